/*
 * Holds global name tables as static maps: functions, FunzT objects and variable values. Any code
 * can reach them without an instance.
 */
package quaralia;

import java.util.HashMap;
import java.util.Set;

public class Tabelle {
	public static HashMap< String,Funzione>tabF=new HashMap< String,Funzione>();// key:nome_fun value: oggetto Funzione della funzione
	public static HashMap< String,FunzT>tabFt=new HashMap< String,FunzT>();// key:nome_funT value: oggetto FunzT della funzione
		public static HashMap<String,Double>tabVar=new HashMap<String,Double>();	// key: nome_var value: valore_var
	void azzeraVar(){
		tabVar.clear();
	}
	void azzeratabF(){
		tabF.clear();
	}
	static void stampaVar(){
		Set<String> ks=tabVar.keySet();
		for(String i:ks)
			System.out.println(i);
	}
	/**
	 * Replaces the table with a new map built from the argument, so later puts or removes on the
	 * argument leave it unchanged. A null argument keeps the current table.
	 */
	public static void	copiaVar(HashMap< String,Double>t){
		 if(t==null) return;
	tabVar= new HashMap<String,Double>(t);
	}
	public static void	copiaFun(HashMap< String,Funzione>t){
		if(t==null) return;
		tabF= new HashMap<String,Funzione>(t);
	}
	public static void	copiaFunT(HashMap< String,FunzT>t){
		if(t==null) return;
		tabFt= new HashMap<String,FunzT>(t);
	}
}
