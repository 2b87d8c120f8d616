/*
 * Swing panel that shows the geometry objects held in Geometria's maps as a two-column name and
 * description table with maxRighe fixed rows. aggiornaTabella blanks every cell, rebuilds dati by
 * turning each non-null, non-empty map into a list of datiTabelle entries through inStringa, then
 * copies the entries into the rows in order. Clicking any cell passes that row's name to
 * Geometria.menuDaTabella. stampaSolido and stampaLato3D are separate helpers that join string
 * lists with commas.
 */
package quaralia;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class tabOggettiGeometria extends JPanel {
/**
 * Row capacity is set once when the table is built, and aggiornaDatiN stops writing at this count.
 */
int maxRighe = 200;
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every instance shares it and constructing another panel replaces it.
	 */
	static JTable tableTap;
	/**
	 * Holds one inner list per map that produced a group, in the order aggiornaTableView visits
	 * the maps.
	 */
	ArrayList<ArrayList<datiTabelle>> dati = null;

	public tabOggettiGeometria() {
		super(new GridLayout(1, 0));
		// This constructor creates a DefaultTableModel, which pulisciTabella relies on when it
		// casts the model.
		tableTap = new JTable(maxRighe,2);
		nomiColonne();
		tableTap.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());
		TableColumn columnNome = tableTap.getColumnModel()
				.getColumn(0);
				columnNome.setPreferredWidth(40);
	    TableColumn columnDescfr = tableTap.getColumnModel()
				.getColumn(1);
				columnDescfr.setPreferredWidth(300);
	    tableTap.setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableTap.setFillsViewportHeight(true);	
		// Sorting makes view rows differ from model rows, which is why the click handler converts
		// the row index.
		tableTap.setAutoCreateRowSorter(true);
		JScrollPane scrollPane = new JScrollPane(tableTap);
		tableTap.setShowHorizontalLines(true);
        tableTap.setShowVerticalLines(true);
        tableTap.setShowGrid(true);
        tableTap.setGridColor(Color.BLUE);
		// This overrides the width of 40 set for column 0 above.
		tableTap.getColumnModel().getColumn(0)
		.setPreferredWidth(100);	
		add(scrollPane);
		setOpaque(true);
		mouseListenr();
	}

	
void mouseListenr() {
	tableTap.addMouseListener(new MouseAdapter() {  
    	   @Override
    	   public void mouseClicked(MouseEvent evt) {  
			// Clicks do nothing until a refresh has filled dati.
			if (dati == null || dati.size() == 0) return;
    		   	int row = tableTap.rowAtPoint(evt.getPoint());  
                int col = tableTap.columnAtPoint(evt.getPoint());  
                if (row < 0 || col <0 ) return;
                if (col < 0 || col > 1) return;
    	       if( col < 2 && col >= 0) {
    	    	   // Whichever column was clicked, the name is read from column 0 of the model
    	    	   // row.
    	    	   String value = tableTap.getModel().getValueAt(tableTap.convertRowIndexToModel(row), 0).toString();    	    	   
    	    	   Geometria.menuDaTabella( value, evt);
    	           }
    	      }
    	  }  
    	);	
}


void nomiColonne() {
	String[] nomiColonne;
	nomiColonne = new String[] { "Nome", "Descrizione"};
	TableColumn tc = tableTap.getColumnModel().getColumn(0);
	tc.setHeaderValue(nomiColonne[0]);
	tc = tableTap.getColumnModel().getColumn(1);
	tc.setHeaderValue(nomiColonne[1]);
}


/**
 * The steps must run in this order, since pulisciTabella clears dati before it is rebuilt and
 * written.
 */
public void aggiornaTabella() {
	pulisciTabella();
	dati = aggiornaTableView();
	aggiornaDatiN();
}


public void pulisciDati() {
	if (dati == null || dati.isEmpty()) return;
	// Empties each group but keeps the outer list and its group count.
	for ( ArrayList<datiTabelle> rig : dati) rig.clear();
}


public void pulisciTabella() {
	if (dati != null) dati.clear();
	if (tableTap == null) return;
	DefaultTableModel dm = (DefaultTableModel) tableTap.getModel();
	int rowCount = dm.getRowCount();
	// Blanks both columns of every model row, not only the rows written last time.
	for (int i = rowCount - 1; i >= 0; i--) {
		dm.setValueAt("", i, 0);
		dm.setValueAt("", i, 1);
	}
}
	
	/**
	 * Writes the entries one row after another and skips empty groups. For example, groups of 150
	 * and 60 fill rows 0 to 199, then the message appears and 10 entries are left out.
	 */
	void aggiornaDatiN() {
		int indRig = 0;
		String nom, descr;		
		if (dati == null) return;
		for (ArrayList<datiTabelle> rig : dati) {
			if (rig == null || rig.isEmpty()) continue;
			for (datiTabelle dat : rig) {
				if (indRig >= maxRighe) {
					MessageBox.show("Numero righe oltre il programmato: non tutto è visualizzabile","");
					return;
				}
		nom = dat.getNome();
		descr = dat.getDescrizione();
		tableTap.getModel().setValueAt(nom, indRig, 0);
		tableTap.getModel().setValueAt(descr, indRig, 1);
		// Each filled row is made 100 pixels tall to leave room for the multi-line description
		// renderer.
		tableTap.setRowHeight(indRig++,100);
			}		
		}	
	}	
	

/**
 * The call order fixes the order of the groups in the table, and maps that are null or empty add
 * no group.
 */
public static  ArrayList<ArrayList<datiTabelle>>  aggiornaTableView() {	   
    ArrayList<ArrayList<datiTabelle>>  data = 
		new ArrayList<ArrayList<datiTabelle>> ();
		datiTabella(Geometria.elAncora, data);
		datiTabella(Geometria.elCerchi, data);
		datiTabella(Geometria.elRette, data);
		datiTabella(Geometria.elParabole, data);
		datiTabella(Geometria.elIperboli, data);
		datiTabella(Geometria.elPoligoni, data);
		datiTabella(Geometria.elEllisse, data);
		datiTabella(Geometria.elAngoli, data);
		datiTabella(Geometria.elSegmenti, data);
		datiTabella(Geometria.elSemiretta, data);
		datiTabella(Geometria.elSpezzate, data);
		datiTabella(Geometria.elConiche, data);
		datiTabella(Geometria.elBisettrici, data);
		datiTabella(Geometria.elTesto, data);
		return data;
	}



public static <T> void datiTabella(HashMap<String, T> tab,
		ArrayList<ArrayList<datiTabelle>> data) {
	if (tab == null) return; 
		if (!tab.isEmpty()) {
			ArrayList<datiTabelle> datiT = new ArrayList<datiTabelle> ();
			String descrVal;
			String[] elenco = Geometria.hashMapKey(tab);
			for (String key: elenco) {
				// The reference comparison applies this filter only to the elTesto map, and it
				// skips Testo entries whose comeNome() is true.
				if (tab == Geometria.elTesto) {
					Testo test;
					if ((test = (Testo) tab.get(key)).comeNome())
						continue;
					}
				descrVal = inStringa(tab.get(key));
				datiT.add(new datiTabelle(key, descrVal));
				}
				// The group is added even when every text entry was skipped, and aggiornaDatiN
				// then passes over it as empty.
				data.add(datiT);
			}
	}
	
	/**
	 * aggiornaTabella already clears dati, so pulisciDati first only empties the old groups.
	 */
	public void resettaTabella() {
		pulisciDati();
		aggiornaTabella();
		}


/**
 * Appends one entry per key to data in hashMapKey order, without the Testo filtering that
 * datiTabella applies.
 */
public  static <T> void aggiornaTableView(ArrayList<datiTabelle> data, HashMap<String, T> tab) {
if (tab == null) return;  
String descrVal;
if (data == null) data = new ArrayList<datiTabelle> ();
if (!tab.isEmpty()) {
	String[] elenco = Geometria.hashMapKey(tab);
	for (String key: elenco) {
		descrVal = inStringa(tab.get(key));
		data.add(new datiTabelle(key, descrVal ) );
		}
	} 
}

	/**
	 * The first matching instanceof decides which comeString is used, and any other type falls
	 * back to toString. A null argument matches none of the checks and throws a
	 * NullPointerException at toString.
	 */
	static <T> String inStringa(T ogg) {
		if (ogg instanceof Anchor)
			return ((Anchor) ogg).comeString();
		if (ogg instanceof Conica5Punti)
			return ((Conica5Punti) ogg).comeString();
		if (ogg instanceof Cerchio)
			return ((Cerchio) ogg).comeString();
		if (ogg instanceof Ellisse)
			return ((Ellisse) ogg).comeString();
		if (ogg instanceof Parabola)
			return ((Parabola) ogg).comeString();
		if (ogg instanceof Iperbole)
			return ((Iperbole) ogg).comeString();
		if (ogg instanceof PoligonoN)
			return ((PoligonoN) ogg).comeString();
		if (ogg instanceof Retta)
			return ((Retta) ogg).comeString();
		if (ogg instanceof Spezzata)
			return ((Spezzata) ogg).comeString();
		if (ogg instanceof Semiretta)
			return ((Semiretta) ogg).comeString();
		if (ogg instanceof Angolo)
			return ((Angolo) ogg).comeString();
		if (ogg instanceof Bisettrice)
			return ((Bisettrice) ogg).comeString();
		if (ogg instanceof Testo)
			return ((Testo) ogg).comeString();
		if (ogg instanceof SegmentoGN)
			return ((SegmentoGN) ogg).comeString();
		return ogg.toString();
	}


/**
 * Joins sol.lati with ", ", so the sides A, B, C give "A, B, C". It returns "" when DiMath.elFacce
 * or sol.lati is null.
 */
static String stampaSolido(Solido sol) {
	if (DiMath.elFacce == null) return "";
	String solido = "";
	if ( sol.lati == null ) return solido;
	for ( String lat : sol.lati) {
		if (solido.isEmpty()) solido = lat;
		else solido += ", "+lat;
		}	
	return solido;
	}


/**
 * Joins the vertex names with ", " in list order, so an empty list gives "".
 */
static String stampaLato3D(Lato3D lat) {
	String lati = "";
	for ( String vert : lat.vertici) {
		if (lati.isEmpty()) lati = vert;
		else lati += ", "+vert;
		}
	return lati;
	}



}
