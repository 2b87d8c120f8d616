/*
 * Shows a modal Swing table of name/value rows for one geometric object and lets the user send a
 * chosen row back to that object. The constructor fills the rows from dati. Clicking a name cell
 * hands that row's name and value to ritornaDati on the JavaFX thread, which dispatches to the
 * object's inDaPopUp. The text it returns is written into the value cell on the Swing thread. The
 * object is looked up by nomeClasse, taken from the caller's name with Stringhe.dopoUltimoToken on
 * ':' and trimmed.
 */
package quaralia;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javafx.application.Platform;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class PopUpCampiClasse extends JDialog{
/**
 * Static, so each new dialog replaces the table that earlier instances and their listeners use.
 */
static JTable tableTap;
private DefaultTableModel tableModel;
int maxRighe=20;
ArrayList<datiTabelle> dati=null;
String primaCol=null,datoCol2=null;
String nomeClasse;
PopUpCampiClasse(String nomeChiam,ArrayList<datiTabelle> dat){
 super((Frame) null, "Modifica valori di"+nomeChiam, true);
 nomeClasse=Stringhe.dopoUltimoToken(nomeChiam,":").trim();
 dati=dat;
 // The table has a fixed maxRighe rows, so dati must fit in them.
 tableTap = new JTable(maxRighe, 2);
  
 nomiColonne();
 tableTap.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
 tableTap.setShowHorizontalLines(true);
 tableTap.setShowVerticalLines(true);
 tableTap.setShowGrid(true);
 tableTap.setGridColor(Color.BLUE);
 tableTap.getColumnModel().getColumn(0).setPreferredWidth(30);
 tableTap.getColumnModel().getColumn(1).setPreferredWidth(100);
 mouseListenr();
 add(new JScrollPane(tableTap));
 setSize(400, 300);
 setLocationRelativeTo(null);
 aggiornaDatiN();
 }
void aggiornaDatiN(){
 int indRig=0;
 if(dati==null) return;
 // Null entries are skipped without leaving a blank row, so a table row index need not match the
 // entry's index in dati.
 for(datiTabelle dat:dati){
  if(dat==null) continue;
  String nom=dat.getNome();
  String descr=dat.getDescrizione();
  tableTap.getModel().setValueAt(nom,indRig,0);
  tableTap.getModel().setValueAt(descr,indRig++,1);
 }
}
 void mouseListenr(){
  tableTap.addMouseListener(new MouseAdapter() {
   @Override
   public void mouseClicked(MouseEvent evt){
    // Clicks on rows past the loaded data are ignored.
    if(tableTap.getSelectedRow()>dati.size()-1)return;
	int row = tableTap.rowAtPoint(evt.getPoint());
	int col = tableTap.columnAtPoint(evt.getPoint());
    if (row >= 0 && col >= 0){
     if(col==0){
      Object obj=tableTap.getModel().getValueAt(row,1);
      if(obj==null){
       datoCol2="";
      } else {
       datoCol2=obj.toString();
      }
      primaCol=tableTap.getModel().getValueAt(row,0).toString();
      Platform.runLater(() -> { // le figure sono nodi JavaFX
       String  rit=ritornaDati();
       // Control returns to the Swing thread to update the table, because Swing components must be
       // changed there.
       SwingUtilities.invokeLater(() -> tableTap.setValueAt(rit,row,1));
      });
     }
	}
   }
  });
  
 }
 //con il nome della classe avvisa la classe della ""modifica"
 String ritornaDati(){
  // Local array holding the clicked name and its current value, separate from the field dati.
  String[] dati={primaCol,datoCol2};
  String ritorno="";
  Geometria.TipoOggetto tipoCl=Geometria.tipoOgGeom(nomeClasse);
  switch(tipoCl){
   case RETTA: Retta ret=Geometria.leggiRetta(nomeClasse);
               ritorno=ret.inDaPopUp(dati);
               break;
   case SEGMENTO: ritorno=Geometria.leggiTabella(Geometria.elSegmenti,nomeClasse).inDaPopUp(dati);
                  break;  
   case CERCHIO: Cerchio c=Geometria.leggiTabella(Geometria.elCerchi,nomeClasse);
                 ritorno=c.inDaPopUp(dati);
                 break;
   case ELLISSE: Ellisse el=Geometria.leggiTabella(Geometria.elEllisse,nomeClasse);
                 ritorno=el.inDaPopUp(dati);
                 break;
   case IPERBOLE:ritorno=Geometria.leggiTabella(Geometria.elIperboli,nomeClasse).inDaPopUp(dati);
                 break;
   case PARABOLA:ritorno=Geometria.leggiTabella(Geometria.elParabole,nomeClasse).inDaPopUp(dati);
                 break;
   case SEMIRETTA:ritorno=Geometria.leggiTabella(Geometria.elSemiretta,nomeClasse).inDaPopUp(dati);
	 break;
   case PUNTO:Anchor punt=Geometria.leggiAnchor(nomeClasse);
              ritorno=punt.inDaPopUp(dati);
              break;            
   case POLIGONO:ritorno=Geometria.leggiTabella(Geometria.elPoligoni,nomeClasse).inDaPopUp(dati);
                 break;
   case TESTO:ritorno=Geometria.leggiTabella(Geometria.elTesto,nomeClasse).inDaPopUp(dati);
              break; 
   case ANGOLO:ritorno=Geometria.leggiTabella(Geometria.elAngoli,nomeClasse).inDaPopUp(dati);
            break; 			
   // Types without a case leave the result as the empty string.
   default: break;
  }
  return ritorno;
 }

 void nomiColonne(){
  String[] nomiColonne={"Elemento","Valore"};
  TableColumn tc=tableTap.getColumnModel().getColumn(0);
  tc.setHeaderValue(nomiColonne[0]);
  tc=tableTap.getColumnModel().getColumn(1);
  tc.setHeaderValue(nomiColonne[1]);
 }
}
