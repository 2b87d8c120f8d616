/*
 * Sistem holds a named system of two or three parametric equations and the ranges of their
 * parameters. It is built either from ready Funzione objects or by parsing a command string. The
 * parsing constructor splits off the definition and uses the count of '=' signs to decide whether
 * a z equation exists. It then stores the bracketed arguments, turning the first one that contains
 * ':' into parAus and dropping it from variabili. valEstremi evaluates a range on demand, and
 * estrInf and estrSup read their values from it.
 */
package quaralia;

import java.io.Serializable;
import java.util.ArrayList;

final class Sistem implements Serializable{
	private static final long serialVersionUID = 1L;
	Funzione eqx, eqy, eqz;
	String nomS, variabili[], parAus;
	/**
	 * Static, so putColore on any instance changes the colour of every system.
	 */
	static String colore="0, 0, 200, 1"; //colore permanente per tutti i sistemi

	Sistem(String n, Funzione x, Funzione y) {
		nomS=n; eqx=x; eqy=y; eqz= null;
	}
	Sistem(){
		nomS=null; eqx=null; eqy=null;eqz= null;
	}
	Sistem(String n, Funzione x, Funzione y, Funzione z) {
		nomS=n; eqx=x; eqy=y; eqz=z;
	}
	public Sistem(String nome, String argComando) throws MiaEccezione{		
		nomS=nome;
		if(nomS.isEmpty())throw new MiaEccezione("System name is missing or missing ':'");
		String nom = Stringhe.primaPrimoToken(argComando, ":"), defFunz;
		// If the text before the first ':' is already a function, there is no name, and the whole
		// argument is the definition.
		if(Stringhe.isFun(nom))
			defFunz = argComando; //non c'è il nome
		else
			defFunz = Stringhe.dopoPrimoToken(argComando, ":");
		// The '=' signs are counted over the whole argument: 2 means x and y only, 3 adds z.
		int numUg = Stringhe.occorrenze(argComando, '=');
		if(numUg<=1) throw new MiaEccezione("invalid system");
		defFunz = Stringhe.noEscape(defFunz);
		String[] fun = Stringhe.divArg(defFunz); //funzioni del sistema
		// At least one piece must follow the equations, so "x=t,y=t" alone is rejected.
		if(fun.length<=numUg) throw new MiaEccezione("creaSistem Sistem "+nomS+" not correct");
		eqx = new Funzione(fun[0], null); //x(t)=...
		eqy = new Funzione(fun[1], null); // y(t)=...
		if(numUg==3) eqz = new Funzione(fun[2], null);// z(t)=...
		variabili = Stringhe.argTraPar(argComando, '[', ']'); //gli argomenti fra []
		parAus = getParAus(argComando); //cerca il parametro ausiliario
		variabili = togliParAus(variabili);
	} 
	String getParAus(String def) throws MiaEccezione{
		String argomenti[] = Stringhe.subTraParentesi(def, '[', ']'); //tipo ", t, 0:2*pi" o ;"{ u:pi+cos(v), v:2*pi}"
		if(argomenti==null||argomenti.length==0)return null;
		int indicePar = -1, numDuePunti=0;
		for(String cont: argomenti) {
			if(cont.indexOf(':')>-1) {
				if(Stringhe.occorrenze(cont, ':')>1) throw new MiaEccezione("too many :");
				if(++numDuePunti>1) throw new MiaEccezione("too many auxiliary parameters");
				indicePar++;
				String conParAus = cont;
				// For example, "u:pi+cos(v)" becomes "u,pi+cos(v)".
				conParAus = cont.replace(':', ',');
				return conParAus;
			}
		}
		return null;
	}
	private String[] togliParAus(String[] arr) {
		ArrayList<String> arrL = new ArrayList<>();
		for(String elem: arr) {
			if(elem.indexOf(':')==-1)arrL.add(elem);
		}
		String[] dsf = new String[arrL.size()];
		arrL.toArray(dsf);
		return dsf;
	}
	public String toString() {
		String s = nomS + ", " + eqx.toString() + ", " + eqy.toString();
		if(eqz!=null)s= s+", "  + eqz.toString();
		s=s+"\nEstremi variabile: ";
		for(String v: variabili) s=s+v + ", ";
		return s;
	}
	/**
	 * Returns {lower, upper, auxiliary value} for the variable at index i.
	 */
	double[] valEstremi(int i) throws MiaEccezione, Exception {
		double[] estr = new double[3];
		if (i<0||i>variabili.length-1) throw new MiaEccezione("Sistem, valEstremi: index out of bounds:"+Integer.toString(i));
		// An entry such as "t, 0, 2*pi" splits into name, lower bound and upper bound, with an
		// optional numeric fourth item.
		String[] el = Stringhe.divArg(variabili[i]);
		if(el.length<3)throw new MiaEccezione("Wrong system of parametric equations");
		Funzione f = new Funzione(el[1], null);
		estr[0] = f.valuta(false); // estremo inferiore dell'intervallo di variabilità del parametro
		f = new Funzione(el[2], null);
		estr[1] = f.valuta(false); // estremo superiore dell'intervallo di variabilità del parametro
		if(el.length==4&&Stringhe.isNumeric(el[3])){ // restituisce il valore del parametro ausiliario se presente
			estr[2] = Double.parseDouble(el[3]);
		}else{
			estr[2]=0; // l'estremo 2 (valore del parametro ausiliario) è sempre 0 se non c'è un parametro ausiliario
		}
		return estr;
	}
	double estrInf(int i) throws MiaEccezione, Exception {
		return valEstremi(i)[0];
	}
	double estrSup(int i) throws MiaEccezione, Exception {
		return valEstremi(i)[1];
	}
	String getNomS() {
		return nomS;
	}
	void putColore(String col) {
		colore = col;
	}
}
