/*
 * Shows every named object held in the program's static maps as a read-only, sortable Swing table
 * with a name column and a text description column. The static aggiornaTableView gathers eleven
 * maps into one list per map. The inner model flattens those lists into a shared static Object
 * array, and the table reads from that array. A refresh builds a new model, which rewrites the
 * shared array, then fires a data-change event on the model the table already holds.
 */
package quaralia;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class tabTabelle extends JPanel {
    /**
     * Static and reassigned by each constructor, so it refers to the table of the most recently
     * built panel.
     */
    static JTable tableTap;
    MyTableModel tabModel = new MyTableModel();
    public tabTabelle() {
        super(new GridLayout(1, 0));

        tableTap = new JTable(tabModel);
        tableTap.setFillsViewportHeight(true);
        tableTap.setAutoCreateRowSorter(true);
        //Imposta la larghezza della prima colonna
        tableTap.getColumnModel().getColumn(0).setMinWidth (100) ;

        // Equal minimum and maximum widths fix the name column at 100 pixels, leaving the
        // remaining width to the description column.
        tableTap.getColumnModel().getColumn(0).setMaxWidth (100) ;
        JScrollPane scrollPane = new JScrollPane(tableTap);
        add(scrollPane);

        setOpaque(true); //content panes must be opaque
    }

    public void aggiornaTabella(){
        // Only the constructor's side effect matters here: it recomputes the static data array,
        // and the model still attached to the table reads from that array.
        tabModel= new MyTableModel();
        ((MyTableModel) tableTap.getModel()).aggiorna(); // i dati sono statici: avvisa la tabella
    }

    class MyTableModel extends AbstractTableModel {
        int dim=0;
        private String[] columnNames = {"Nome oggetto", "Descrizione"};
        final  ArrayList<ArrayList<datiTabelle>> dati =tabTabelle.aggiornaTableView();
        /**
         * Shared by every model instance, so the constructor that ran last decides what all of
         * them return.
         */
        static Object[][] data;
        public MyTableModel() {
            for (int i = 0; i < dati.size(); i++) {
                ArrayList<datiTabelle> al= dati.get(i);
                dim+=al.size();
            }
            // dim is the sum of all group sizes: groups of 3 and 2 give 5 rows, filled as rows 0-2
            // and then rows 3-4.
            data = new Object[dim][2];
            caricaDati();
        }
        public static void clear(){
            data=null;
        }
        public void aggiorna() {
            fireTableDataChanged();
        }
        void caricaDati(){
            int r=0;
            for (int rig = 0; rig < dati.size(); rig++) {
                ArrayList<datiTabelle> riga=dati.get(rig);
                for (int col = 0; col < riga.size(); col++) {
                    datiTabelle d=riga.get(col);
                    data[r][0]=d.getNome();
                    data[r++][1]=d.getDescrizione();
                }
            }
        }
        public int getColumnCount() {
            return columnNames.length; //2
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            // Reports the out-of-range access in a message box before indexing.
            if (row >= data.length || col > 1){
                MessageBox.show("tabTabelle: riga o colonna oltre il limite per la matrice data", "Errore");
            }
            return data[row][col];
        }

        /*
         * Don't need to implement this method unless your table's
         * editable.
         */
        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col < 2) {
                // There are only two columns, so this branch always applies and no cell can be
                // edited.
                return false;
            } else {
                return true;
            }
        }

        /*
         * Don't need to implement this method unless your table's
         * data can change.
         */
        public void setValueAt(Object value, int row, int col) {
            data[row][col] = value;
        }

        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
        }
    }

    public static ArrayList<ArrayList<datiTabelle>> aggiornaTableView(){
        ArrayList<ArrayList<datiTabelle>> data= new ArrayList <>();
        int i=0;
        //Prepara array con le 11 righe di dati
        for(int j=0;j<11;j++) {
            data.add(new ArrayList());
        }
        // The order of these calls sets the group order, so rows appear grouped as listed here
        // until the user sorts a column.
        aggiornaTableView(data.get(i++),Tabelle.tabVar);
        aggiornaTableView(data.get(i++),DiMath.elSistem2D);
        aggiornaTableView(data.get(i++),Tabelle.tabF);
        aggiornaTableView(data.get(i++),DiMath.elSistemM2D);
        aggiornaTableView(data.get(i++),DiMath.elPunti3D);
        aggiornaTableView(data.get(i++),DiMath.elSistem3D);
        aggiornaTableView(data.get(i++),DiMath.elSistemM3D);
        aggiornaTableView(data.get(i++),DiMath.tabEquaz);
        aggiornaTableView(data.get(i++),DiMath.elFacce);
        aggiornaTableView(data.get(i++),DiMath.elSolidi);
        aggiornaTableView(data.get(i++),DiMath.elVettori);
        return data;
    }

    /**
     * Appends one entry per key of tab to data and returns data. A null map leaves data untouched,
     * and a null list is replaced by a fresh one. Within a group, rows follow HashMap iteration
     * order, which is unspecified.
     */
    public static <T> ArrayList<datiTabelle> aggiornaTableView(ArrayList<datiTabelle> data, HashMap<String,T> tab) {
        if(tab==null)
            return data;
        if(data==null) 
            data= new ArrayList <>();
        if(!tab.isEmpty()) {
            Set<String> set = tab.keySet();
            Iterator<String> it= set.iterator();
            String key;
            String descrVal;
            while (it.hasNext()) {
                key=it.next();
                descrVal= inStringa(tab.get(key));
                data.add(new datiTabelle(key, descrVal));
            }
        }
        return data;
    }
    static <T> String inStringa(T ogg){
        // Solids and 3D edges get their component names joined, and any other value uses its own
        // toString.
        if(ogg instanceof Solido)return stampaSolido((Solido)ogg);
        if(ogg instanceof Lato3D)return stampaLato3D((Lato3D)ogg);
        return ogg.toString();
    }
    /**
     * Joins the solid's lati with commas, so AB and BC give "AB, BC". Returns an empty string
     * while DiMath.elFacce is null or when lati is null.
     */
    static String  stampaSolido(Solido sol){
        //Se non è ancora stato eseguito DiMath
        if (DiMath.elFacce==null) 
            return "";
        String solido="";
        if(sol.lati==null) return solido;
        for (String lat : sol.lati) {
            if (solido.isEmpty()) 
                solido = lat;
            else solido = solido + ", " + lat;
        }
        return solido;
    }
    /**
     * Joins the edge's vertici in the same way, so A then B gives "A, B".
     */
    static String  stampaLato3D(Lato3D lat){
        String lati="";
        for(String vert : lat.vertici){
            if(lati.isEmpty()) 
                lati=vert;
            else lati+=", "+vert;
        }
        return lati;
    }
}
