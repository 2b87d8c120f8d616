/*
 * Handles mouse events on an ellipse and on its line segments: entering and leaving switch the
 * scene cursor, and a right press opens the context menu. A primary press or click puts this
 * ellipse's name into the shared selection list Geometria.puntisel, then calls the Geometria
 * handler for the current mode. The mode comes from the static Geometria.azione, except tangents,
 * which follow elIconeGeom.azioneIcon. Handlers such as gestTrasla or gestTangenti read puntisel,
 * so the name is inserted before each of them is called.
 */
package quaralia;

import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

// gestione degli eventi-mouse sull'ellisse
public class GestMouseEllisse implements EventHandler<MouseEvent>{
Geometria geometria;
Scene scene;
/**
 * Set by puntoSuLine from the event source, then read by the INS_PUNTO branch to find the
 * segment's index in the ellipse's polyline.
 */
javafx.scene.shape.Line linea;
/**
 * Name inserted into puntisel and used to look this ellipse up in Geometria.elEllisse; setNome
 * replaces it.
 */
String nome;
ContextMenu contextMenu;
Ellisse ellisse;

public GestMouseEllisse(Ellisse el,Scene sc,Geometria geo,String nom,ContextMenu contexM){
  scene=sc;
  nome=nom;
  contextMenu=contexM;
  geometria=geo;
  ellisse=el;
}    

void setNome(String nom){
  nome=nom;
}

public void handle(MouseEvent ev) {
  if(ev.getEventType() == MouseEvent.MOUSE_ENTERED) {
      scene.setCursor(Cursor.HAND);
      return;
      }
  if(ev.getEventType() == MouseEvent.MOUSE_EXITED) {
      scene.setCursor(Cursor.DEFAULT);
      return;
      }  
  if(ev.getEventType() == MouseEvent.MOUSE_CLICKED ){
    if(ev.getButton() == MouseButton.SECONDARY) {
     ev.consume();
     return;
     }
    // A primary click in tangent mode adds this ellipse and runs gestTangenti; puntisel is cleared
    // only when that succeeds, while a MiaEccezione is shown in a message box and leaves the
    // selection as it was.
    if(ev.getButton() == MouseButton.PRIMARY && Stringhe.uguali(elIconeGeom.azioneIcon.get(),"TANGENTI")){
      geometria.insInPuntiSel(nome);
      try{geometria.gestTangenti();
          Geometria.puntisel.clear();
         }
      catch(MiaEccezione e){MessageBox.show(e.toString(),"");}
      }
      if(ev.getButton() == MouseButton.SECONDARY) contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
      ev.consume();
      return;
      }
      
  if(ev.getEventType() == MouseEvent.MOUSE_RELEASED) scene.setCursor(Cursor.HAND);
  if(ev.getEventType() == MouseEvent.MOUSE_PRESSED){
     if(ev.getButton() == MouseButton.SECONDARY) {
          contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5,5);
          ev.consume();
          return;
          }
      String nome1;
      // On a press in tangent mode the ellipse is added when puntisel is empty, or when it holds
      // one entry that does not start with 'e'; with one such entry the press is ignored. This
      // branch always consumes and returns, so the action checks below are skipped.
      if(Stringhe.uguali(elIconeGeom.azioneIcon.get(),"TANGENTI")){
        if(geometria.puntisel.size()==0) geometria.insInPuntiSel(nome);
        else if(geometria.puntisel.size()==1){
            nome1=geometria.puntisel.get(0);  
            if(nome1.charAt(0)=='e'){
             ev.consume();
             return;
             }       
            else geometria.insInPuntiSel(nome);          
            }
        else if (geometria.puntisel.size()==0){
         geometria.insInPuntiSel(nome); // la aggiunge a puntisel
         ev.consume();
         }
         ev.consume();
         return;
        }
      // These checks are independent ifs; the branches that do not return fall through to the
      // consume at the end.
      if(Geometria.azione.equals("INTERSEZIONE")){ 
        geometria.insInPuntiSel(nome); // la aggiunge a puntisel
        geometria.gestIntersezione();
        }
      if(Geometria.azione.equals("ELLISSE")){  
         geometria.creaESalvaAnchor(ev.getX(),ev.getY());
         geometria.gestEllisse(ev);
         }
      if(Geometria.azione.equals("INS_PUNTO")){
          PuntN2D punto=puntoSuLine(ev);
          Anchor p=geometria.creaESalvaAnchor(punto.getX(),punto.getY());
          String nom=ellisse.poliLin.nomePol;
          p.setNomPoliLinea(nom); 
          p.insInElCurve(nome);
          // Relies on puntoSuLine having stored the pressed segment in linea just above.
          p.numLine=Geometria.cercaLine(ellisse.poliLin,linea);
          // inserisce l'Anchor nell'ellisse
          Ellisse el=Geometria.leggiTabella(Geometria.elEllisse, nome);
          el.insPunto(p); 
          return;
          } 
      if(Geometria.azione.equals("TRASLA")){
          geometria.insInPuntiSel(nome); // la aggiunge a puntisel
          geometria.gestTrasla();
          return;
          }
      if(Geometria.azione.equals("RUOTA")){ 
          geometria.insInPuntiSel(nome); // la aggiunge a puntisel
          geometria.gestRuota();
          return;
          } 
      if(Geometria.azione.equals("SIM_ASSIALE")){  
          geometria.insInPuntiSel(nome); // la aggiunge a puntisel
          geometria.gestSimAssiale();
          return;
          }   
      if(Geometria.azione.equals("SIM_CENTRALE")){ 
          geometria.insInPuntiSel(nome); // la aggiunge a puntisel
          geometria.gestSimCentrale();
          }
      if(Geometria.azione.equals("OMOTETIA")){        
          geometria.insInPuntiSel(nome); // la aggiunge a puntisel
          geometria.gestOmotetia();
          }
        ev.consume();
        return;
        }
      if(ev.getEventType()==MouseEvent.MOUSE_ENTERED)
       if(!ev.isPrimaryButtonDown())scene.setCursor(Cursor.HAND);
      if(ev.getEventType()==MouseEvent.MOUSE_EXITED)
       if(!ev.isPrimaryButtonDown())scene.setCursor(Cursor.DEFAULT);
      if(ev.getEventType()==MouseEvent.MOUSE_DRAGGED)
       if(!ev.isPrimaryButtonDown())scene.setCursor(Cursor.DEFAULT);
  }// fine handle   
    
    
 /**
 * INS_PUNTO
 * @return punto di mezzo della linea dell'ellisse su cui si e' premuto il mouse
 */  
PuntN2D puntoSuLine(MouseEvent ev){ 
 // The source is cast to a JavaFX Line, so INS_PUNTO presses are expected on the ellipse's
 // segments.
 linea=(javafx.scene.shape.Line)ev.getSource();
 if(linea==null)return null; 
 PuntN2D[] punti=Geometria.estremiLine(linea);
 // Endpoints (0,0) and (4,2) give the new point (2,1).
 PuntN2D puntoSu=Geometria.puntoMedio(punti[0],punti[1]);
 return puntoSu;
 }
 


}// fine classe
