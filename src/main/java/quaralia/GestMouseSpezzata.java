/*
 * Handles mouse events on a polyline: right presses and clicks open the context menu, entering and
 * leaving switch the scene cursor, and a primary press is dispatched on the static
 * Geometria.azione. Drawing modes extend the polyline through gestSpezzata, and ASSESEGM builds
 * the axis of the segment under the pointer. Transformation modes add this polyline's name to
 * Geometria.puntisel before calling the matching handler.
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

public class GestMouseSpezzata implements EventHandler<MouseEvent> { // -------------------
Geometria geometria;
Scene scene;
String nome;
Spezzata spezzata;
ContextMenu contextMenu;

public GestMouseSpezzata(Spezzata spez,Scene sc,Geometria geo,String nom,ContextMenu contexM){
 scene=sc;
 nome=nom;
 contextMenu=contexM;
 spezzata=spez;
 geometria=geo;
}


public void setName(String nom){
  nome=nom;
}

 public void handle(MouseEvent ev) {
      if(ev.getEventType()==MouseEvent.MOUSE_CLICKED){       
        // Every click is consumed so it does not reach enclosing nodes; only a secondary click
        // opens the menu.
        if(ev.getButton()==MouseButton.PRIMARY) ev.consume();
        if(ev.getButton()==MouseButton.SECONDARY) contextMenu.show((Node)ev.getSource(), Side.RIGHT, 5, 5);
        ev.consume();
      }// fine MOUSE_CLICKED
      if(ev.getEventType()==MouseEvent.MOUSE_PRESSED){
        if(ev.getButton()==MouseButton.SECONDARY) {
          contextMenu.show((Node)ev.getSource(), Side.RIGHT, 5, 5);
          ev.consume();
          return;
        }
        // There is no default: PARALLELA and any other mode leave the press unconsumed, so it
        // propagates further.
        switch(Geometria.azione){       
          case "PARALLELA":
             break;
           case "SPEZZATA":
            geometria.gestSpezzata(ev);
            ev.consume(); // il vertice è già inserito: non deve inserirlo di nuovo anche la scena
            break;
           // Unlike SPEZZATA, the press is not consumed here, so the scene also receives it.
           case "POLIG_CHIUSA":
            geometria.gestSpezzata(ev);
            break;
           case "ASSESEGM":
              if(spezzata==null){
               MessageBox.show("GestMouseSpezzata: spezzata null","");
               ev.consume();
               return;
              }
              // The coordinates are local to the pressed node; a null result means no segment
              // endpoints were found, and the press is left unconsumed.
              Anchor[] pEstr=spezzata.puntiEstremi(ev.getX(),ev.getY());
              if(pEstr==null)return;
              geometria.creaAssePerDuePunti(pEstr[0],pEstr[1]); 
              ev.consume();
              break;
            case "OMOTETIA":
              geometria.insInPuntiSel(nome); // la aggiunge a puntisel                      
              geometria.gestOmotetia();
              break;
            case "SIM_CENTRALE":
            geometria.insInPuntiSel(nome); // la aggiunge a puntisel
              geometria.gestSimCentrale();
              break;
            case "SIM_ASSIALE":
              geometria.insInPuntiSel(nome); // la aggiunge a puntisel    
              geometria.gestSimAssiale();
              break;
            case "TRASLA":
            geometria.insInPuntiSel(nome); // la aggiunge a puntisel    
              geometria.gestTrasla();
              break;
            case "RUOTA": 
            geometria.insInPuntiSel(nome); // la aggiunge a puntisel                      
              geometria.gestRuota();
              break;  
        }
      }
      // The cursor is left unchanged while the primary button is held.
      if(ev.getEventType()==MouseEvent.MOUSE_ENTERED)
       if(!ev.isPrimaryButtonDown())scene.setCursor(Cursor.HAND);
      if(ev.getEventType()==MouseEvent.MOUSE_EXITED)
       if(!ev.isPrimaryButtonDown())scene.setCursor(Cursor.DEFAULT);
 }// fine handle
 

    
}// fine classe
