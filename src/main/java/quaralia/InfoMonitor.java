package quaralia;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.FocusManager;

public class InfoMonitor {
GraphicsEnvironment ambienteGrafico;
GraphicsDevice[] devices;
GraphicsDevice defaultDevice;
int numDevices;
static Rectangle[] dimMonit;

  InfoMonitor(){
   dimMonit=new Rectangle[2];
   ambienteGrafico=GraphicsEnvironment.getLocalGraphicsEnvironment();
   defaultDevice=GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    devices=ambienteGrafico.getScreenDevices();
    numDevices=devices.length;
    // per il monitor 1 (\Display0, monitor primario) si usa il Rectangle nel caso 0
    dimMonit[0]=devices[0].getConfigurations()[0].getBounds();
    // per il monitor 2 (\Display1, monitor secondario) si usa il Rectangle nel caso 1
    if(numDevices==2) dimMonit[1]=devices[1].getConfigurations()[0].getBounds();
  }
  public static Rectangle getDimMon(int num){
   if(num<0 || num>1) return null;
   return dimMonit[num];
  }// fine metodo  
  
  public static Rectangle dimMonAttivo(){
   String da=getSchermoAttivo();
   if(da.equals("\\Display0")) return dimMonit[0];
   else return dimMonit[1] != null ? dimMonit[1] : dimMonit[0]; // un solo monitor (o non Windows)
  }// fine metodo   
  
// tipo di device 
public static String getTipoDevice(GraphicsDevice monitor){
 int i=monitor.getType();
 if(i==0) return "TYPE_RASTER_SCREEN";
 else if(i==1) return "TYPE_PRINTER";
 else return "SCONOSCIUTO";
}// fine metodo

// finestra attiva (usa sempre la componente swing )
public static Window getWindowAttiva(){
 return FocusManager.getCurrentManager().getActiveWindow();
}// fine metodo

// device su cui si trova la windows attiva
public static GraphicsDevice getDeviceAttivo(){
 return DiMath.getGraphicsDevice(InfoMonitor.getWindowAttiva());
}// fine metodo

// schermo attivo
public static String getSchermoAttivo(){
 return getDeviceAttivo().getIDstring();
}// fine metodo
}// fine classe
