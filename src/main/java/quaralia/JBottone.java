package quaralia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class JBottone extends JButton{
boolean trasparente=true;
int altezza=40;
int larg=40;
boolean selezionato=false;
public static final Color celeste=new java.awt.Color(173,216,230);
private Color sfondoTrasp=new Color(0,0,100,0); // 0 questo ultimo valore indica trasparente
private Color sfondoSistema=new Color(238,238,238,1);
private Color colSfondo=sfondoTrasp; // il pulsante è trasparente quando il mouse non è sopra e non è premuto

public JBottone(String text){
  super(text);
  this.setContentAreaFilled(false);
}


public JBottone(String immagine,String tooltip){
   this.setBorderPainted(false);
   this.setContentAreaFilled(false);
   this.setPreferredSize(new Dimension(larg,altezza));
   colSfondo=this.getBackground();
   if(immagine!=null && !immagine.isEmpty())DiMath.immagBottone(immagine,this);
   if(tooltip!=null)this.setToolTipText(tooltip);
   this.setBackground(sfondoSistema);
   gestMouse();
  }
  
  void gestMouse(){
   this.addMouseListener(new MouseAdapter() {
   public void mouseEntered(MouseEvent me) {
     setContentAreaFilled(true);
     setBackground(celeste);
    }
   public void mouseExited(MouseEvent me) {
    setContentAreaFilled(false);
    if(Geometria.azione.equals("MUOVE"))setBackground(celeste);
   }
   });
  }// fine metodo

 
/**
  evidenzia il pulsante
*/
void selezionato(){
 selezionato=true;
 colorSelezione();
}

/**
  toglie l'evidenziazione del pulsante
*/
void noSelezionato(){
 selezionato=false;
 this.setOpaque(false);
 this.setBackground(sfondoSistema);
}



/**
 setta l'immagine del pulsante
*/
void seticoma(String nomeImm){
DiMath.immagBottone(nomeImm,this);
}

// imposta come colore di sfondo quello trasparente
void coloreNormale(){
colSfondo=sfondoTrasp;
}



/**
  colorSelezione
*/
void colorSelezione(){
colSfondo=celeste;
setOpaque(true);
setBackground(celeste);
}

} // fine classe
