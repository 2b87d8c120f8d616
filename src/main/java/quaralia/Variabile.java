/*
 * Pairs a name with a number; the no-argument form gives a null name and NaN.
 */
package quaralia;

public class Variabile {

	String nome;
	double valore;
	Variabile(){
		nome = null;
		valore = Double.NaN;
	}
	Variabile(String n, double va)
	{
		nome = n;
		valore = va;
	}
	@Override
	public String toString() {
		return nome + ": " + Double.toString(valore);
	}
	 
	
}
