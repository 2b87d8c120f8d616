/*
 * Static helpers for JavaFX ComboBox and Swing JComboBox lists of strings: search, membership,
 * removal, first-item lookup and insertion. Adding to a JComboBox also redraws through DiMath,
 * picking the 2D stage or the 3D frame by comparing the box with DiMath.boxSceltaFun2D. The JavaFX
 * search returns a boxed index so that null can signal absence, and removal reuses that index.
 */
package quaralia;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class Combo {
    
	/**
	 * Linear scan that returns the index of the first equal item, or null when nothing matches.
	 */
	static Integer cerca(String item, ComboBox <String> boxSceltaFun2D){
		ObservableList <String> ol = boxSceltaFun2D.getItems();
		int nIt = ol.size();
		
		for(Integer i = 0; i < nIt;i++){
			
			String el = ol.get(i);
			if(el.equals(item)){
		    	return i;//oggetto trovato
		    }
	    }
	    return null;
	}
	
	static boolean contenuta(String item, ComboBox <String> box){
		Integer ind = Combo.cerca(item, box);
		return (ind != null);
	}//contenuta
	

	
	static boolean remove(String item, ComboBox <String> cb){
		Integer ind = cerca(item, cb);
		if(ind == null) return false;
		// intValue() makes this the remove-by-position overload; passing the Integer would search
		// for an element equal to it instead.
		cb.getItems().remove(ind.intValue());
		return true;
	}//remove
	
	static boolean remove(String item, JComboBox <String> cb){
		boolean esito = JCombo.remove(item,  cb);
		return esito;
	}
	
	/**
	 * Returns the first item in the list, not the selected one, and the empty string for a null or
	 * empty box.
	 */
	static String getValue(ComboBox <String> cb){
		if((cb == null) || (cb.getItems().size() == 0)) return "";
	    	return cb.getItems().get(0);
	}
	
	static String getValue(JComboBox <String> cb){
		if((cb == null) || (cb.getItemCount() == 0)) return "";
		String str = cb.getItemAt(0);
		return str;
	}
	
	
	public static boolean cancellaComboBox(JComboBox <String> cb, String str){
		return JCombo.remove(str, cb);
	};
	
	static boolean cancellaComboBox(ComboBox <String> cb, String str){
		if(cb == null) return false;
		ObservableList <String> olist = cb.getItems();
		if(olist.contains(str)){
		   	olist.remove(str);//già aggiornato
			// Removing an item can leave a stale selection, so the selection is cleared.
			cb.getSelectionModel().select(null);
			return true;
		}
		return false;
	}
	
	static boolean inComboBox(String str, ComboBox <String> cb){
		ObservableList <String> olist = cb.getItems();
		if(olist.contains(str)){
			   	return true;
			}
		return false;
	}
	
	/**
	 * The redraw below runs even when the string was already present and nothing was added.
	 */
	static void add(JComboBox <String> jc, String str){
		if(! contiene(jc, str)){
			jc.addItem(str);
		}
		//Aggiorna i 2 combo
		JFrame frame = (jc ==  DiMath.boxSceltaFun2D) ? DiMath.stage2D: DiMath.fin3D;
		DiMath.disegnaAttivaFin(jc, frame, str);  //disegna e attiva funzione
	}
	
	static boolean contiene(JComboBox <String> jc, String st){
		ComboBoxModel model = jc.getModel();
		int cont = model.getSize();
		for(int i = 0; i < cont;i++){
			Object item = model.getElementAt(i);
			if(item.equals(st)){
		    	return true;
		    }
	    }
	    return false;
	}
	
	static void azzera(JComboBox <String> jc){
		if(jc == null) return;
		jc.removeAllItems();
	}
	
	static boolean vuoto(JComboBox <String> jc){
		if(jc.getItemCount() <= 0) return true;
		return false;
	}
	
	/**
	 * The presence check is repeated inside add, so a duplicate is skipped twice over but still
	 * never redrawn here.
	 */
	static void salvaSeNonContenuto(JComboBox <String> jc, String str) throws MiaEccezione{ 
		if(jc == null) return;
		if(!(contiene(jc, str))){
				add(jc, str);				
			}//if
	 } //salvaSeNonContenuto
	
	static void salvaSeNoNull(JComboBox <String> jc, String str){
		if(jc != null) add(jc, str);
	}
	
	static void addArrayString(JComboBox <String> jc, String [] arr){
		// Replaces the whole model, so earlier items are dropped and no redraw is triggered.
		jc.setModel(new DefaultComboBoxModel<>(arr));
	}
	
	static String getValSel(JComboBox <String> jc){
		return (String)jc.getSelectedItem() ;
	}
	
}
