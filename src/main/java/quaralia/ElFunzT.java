package quaralia;

import java.io.Serializable;

 /* 
  un tratto di una funzione definita a tratti (FunzT): la funzione e l'intervallo in cui vale
*/
/**
 * The ElFunzT class is a piece of a piecewise function: the function and its interval
 *
 */
public class ElFunzT implements Serializable {
	private static final long serialVersionUID = 1L;
	Funzione fz; // funzione del tratto
	double estrInf, estrSup; // estremi dell'intervallo
	boolean estrInfComp, estrSupComp; // true se l'estremo è compreso nell'intervallo

	/**
	 * Constructor
	 * @param espr definizione della funzione, es. f(x)=x^2
	 * @param interv intervallo, es. [0,1) oppure ]0,1]: '[' a sinistra o ']' a destra includono l'estremo
	 * @throws MiaEccezione se la funzione o l'intervallo non sono corretti
	 */
	ElFunzT(String espr, String interv) throws MiaEccezione {
		fz = new Funzione(espr, null);
		interv = interv.trim();
		if (interv.length() < 2)
			throw new MiaEccezione("Interval " + interv + " not correct");
		estrInfComp = interv.startsWith("[");
		estrSupComp = interv.endsWith("]");
		String[] estremi = Stringhe.divArg(interv.substring(1, interv.length() - 1));
		if (estremi.length != 2)
			throw new MiaEccezione("Interval " + interv + " not correct");
		estrInf = valEstremo(estremi[0]);
		estrSup = valEstremo(estremi[1]);
	}

	// valore di un estremo (numero o espressione costante, es. 2*PI)
	private static double valEstremo(String estr) throws MiaEccezione {
		Fnode rad = Stringhe.alberoEspres(estr);
		double val = (rad == null) ? Double.NaN : rad.val();
		if (Double.isNaN(val))
			throw new MiaEccezione("Extreme " + estr + " of the interval not correct");
		return val;
	}

	public double getEstrInf(){
		return estrInf;
	}

	public double getEstrSup(){
		return estrSup;
	}

	/**
	 * String representation
	 * @return function and interval, es. f(x):=x^2,[0.0,1.0)
	 */
	public String toString(){
		return fz.toString() + "," + (estrInfComp ? "[" : "(") + estrInf + "," + estrSup + (estrSupComp ? "]" : ")");
	}
}
