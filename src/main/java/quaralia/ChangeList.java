/*
 * Wraps a JavaFX Number change listener with a description and a generated name, numbered from a
 * counter shared by all instances, and keeps a list of anchor names without repeats.
 */
package quaralia;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;

public class ChangeList{
	ChangeListener <Number> cList;

static int prog = 0;
	String nomeList;
	ArrayList<String>  nomiAnchor;//vincolato agli anchor a cui si riferisce
	String nomeClass2;
	String nomeCL;
	ChangeList(ChangeListener <Number> cL, String nom){
		cList = cL;
		nomeList = nom;//es. CerchioDato.java"
		this.setNome();
	}
	
	String setNome(){
		// Pre-increment on the static counter names the first instance ChangL1 and the second
		// ChangL2.
		nomeCL = "ChangL" + Integer.toString(++prog);
		return nomeCL;
	}
	
	String getDecrizione(){
		return nomeList;
	}
	 
	public void insAnchor(String nom){
		// The anchor list is created lazily on the first insertion, so it stays null until then.
		if(nomiAnchor == null){
			nomiAnchor = new ArrayList<>();
		}
		if(! nomiAnchor.contains(nom)){
			nomiAnchor.add(nom);
		}
	}
}//fineChangeList
