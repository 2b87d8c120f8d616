/*
 * Draws a polyline on the geometry canvas and keeps its vertices in a second coordinate system
 * that Geometria converts to and from, so the line can be redrawn after a view change. Each
 * constructor names the shape, wires the mouse handlers, sets the stroke style, builds a
 * right-click menu and registers the shape in Geometria.elDisegni under its name. copiaPuntiReali
 * must run before aggiornaPunti, which reads puntiReali. The menu and mouse handlers change
 * colour, thickness, dashing and selection when events arrive.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polyline;

//classe che gestisce le polylinee e che serve nel programma geometria aggiornato
//con javafx
public class PolylinDis extends Polyline{
  String nome;
  /**
   * Shared by every instance, so names run PolyDis1, PolyDis2 and so on across all polylines.
   */
  static int prog;
  int spessoreCurva = 3;
  PuntN2D[] puntiReali;
  Color colore=Color.BLACK;
  ContextMenu contextMenu=new ContextMenu();
  boolean tratteggio=false;
  
  Geometria geometria;
  PolylinDis(Geometria ge){
   super();
   setNome();
   gestMouse();
   setStile();
   creaContextMenu();
   salvaInTab();
   // geometria is set after the handlers are wired, which is enough because the press handler
   // reads it only when an event arrives.
   geometria=ge;
  }
  PolylinDis(double[] punti,Geometria geo){
   super(punti);
   setNome();
   gestMouse(); 
   setStile();
   creaContextMenu();
   salvaInTab();
   geometria=geo;
 }
  //se non c'è lo definisce
  String setNome(){
   // Later calls return the existing name without advancing prog.
   if(nome==null){
     nome="PolyDis"+Integer.toString( ++prog); 
    }
   return nome; 
  }
  void salvaInTab(){
   if(Geometria.elDisegni==null) Geometria.elDisegni=new HashMap<>();  
   Geometria.salvaInTab(Geometria.elDisegni,nome,this); 
  }
  //cancella dalla tabella dei disegni
  void delDaTab(){
   // Returns quietly if the table was never created or the name is not in it.
   if(Geometria.elDisegni==null||!Geometria.elDisegni.containsKey(nome)) return;  
   Geometria.elDisegni.remove(nome);
  }
  
  void copiaPuntiReali(){
   ObservableList<Double> punti=getPoints();
   if(punti.isEmpty()) return;
   ArrayList<PuntN2D> prov=new ArrayList<>();
   // Reads coordinates as x,y pairs, and i stops before size-1, so a trailing unpaired value is
   // ignored: [10,20,30,40,50] gives two points.
   for( int i=0; i< punti.size()-1;i=i+2){
    double x=punti.get(i);
    double y=punti.get(i+1);
    try {
     x=Geometria.Xtox(x);
     y=Geometria.Ytoy(y);
    } catch (MiaEccezione e) {
     MessageBox.show(e.toString(),"");
    }
    PuntN2D punt=new PuntN2D(x,y);
    prov.add(punt);
   }
   
   puntiReali=new PuntN2D[prov.size()];
   puntiReali=prov.toArray(puntiReali);
  }
  //aggiorna i punti in base alla situazione di x,y
  void aggiornaPunti(){
   ObservableList<Double> punti=getPoints();
   int dim=punti.size();
   int dimPuntReali=puntiReali.length;
   int ind=0;
   // Writes each stored point back through puntox/puntoy into slots 2i and 2i+1. The list must
   // already hold at least 2*puntiReali.length values, because set does not grow it.
   for(int i=0;i<puntiReali.length;i++){
    PuntN2D punt=puntiReali[i];
	double x=punt.getX();
	double y=punt.getY();
	try {
     x=Geometria.puntox(x);
     y=Geometria.puntoy(y);
    } catch (MiaEccezione e) {
     MessageBox.show(e.toString(),"");
    }
	punti.set(ind++,x);
	punti.set(ind++,y);
   }
  }
  PuntN2D[] daiPuntiReali(){
   return puntiReali; 
  }
  void visualizza(){
   Geometria.visInRoot(this);
  }
  void aggiornaTratteggio(){
   setStile();  
  }
  //imposta stile (per ora tratteggio e spessore riga)
  void setStile(){
   setStrokeWidth(spessoreCurva);
   getStrokeDashArray().clear();
   // The dash pattern is 25 units drawn and 20 left blank. Clearing first lets turning tratteggio
   // off restore a solid line.
   if(tratteggio) getStrokeDashArray().addAll(25d,20d);
  }
  void creaContextMenu(){
   MenuItem cancella=new MenuItem("Cancella curva");
   MenuItem nome=new MenuItem("nome circonferenza");
   MenuItem spessore=new MenuItem("Spessore curva");
   MenuItem colore=new MenuItem("Colore curva");
   MenuItem tratteggioP=new MenuItem("Curva tratteggiata/non tratteggiata");
   
   contextMenu.getItems().addAll(cancella,nome); 
   contextMenu.getItems().add(spessore);
   contextMenu.getItems().add(colore);
   contextMenu.getItems().add(tratteggioP); 
   
   cancella.setOnAction(e-> {Geometria.cancellaNodo(this);delDaTab();});
   tratteggioP.setOnAction(e-> {tratteggio=! tratteggio;aggiornaTratteggio();});
   // If the picked colour cannot be converted, col stays null and is still passed to setColor.
   colore.setOnAction(e-> {Color col=null;
                           try {
                             col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
                           } catch (MiaEccezione e1) {
                             MessageBox.show(e1.toString(),"");
                           }
                           setColor(col);
                           }
                        );
   // inputInt gets the current thickness both as its text and as its fallback value.
   spessore.setOnAction(e-> {spessoreCurva = Geometria.inputInt(Integer.toString(spessoreCurva),spessoreCurva);
                             aggiornaSpessore();});
   nome.setOnAction(e-> {MessageBox.show(getNome(),"");});
   
  }
  void setColor(Color col){ 
   colore=col;
   setStroke(colore); 
  }
  void aggiornaSpessore(){
   setStrokeWidth(spessoreCurva);  
  }
  String getNome(){
   return nome;  
  }
  void gestMouse(){
   setOnMousePressed(new EventHandler<MouseEvent>() {
     @Override
     public void handle(MouseEvent ev) {
      // The right button opens the menu beside the shape. In INTERS mode any press also adds this
      // shape's name to geometria's selection.
      if((ev.getButton().toString()).equals("SECONDARY")) contextMenu.show((Node)ev.getSource(), Side.RIGHT, 5, 5);
      if(Geometria.azione.equals("INTERS")){
       geometria.insInPuntiSel(getNome());
      }
     }
    }
   );
   setOnMouseEntered(new EventHandler<MouseEvent>() {
     @Override
     public void handle(MouseEvent ev) {
      setCursor(Cursor.HAND);
     }
    }
   );
   setOnMouseExited(new EventHandler<MouseEvent>() {
     @Override
     public void handle(MouseEvent mouseEvent) {
      setCursor(Cursor.DEFAULT); 
     }
    }
   );
  }
}
