/*
 * Term node holding a variable, a sign and an integer exponent.
 */
package quaralia;

class Nodo {

	String var;
	String segno;
	int esp;


	Nodo() {
		var = null;
		segno = null;
	}

	Nodo(String v, String s, int e) {
		var = v;
		segno = s;
		esp = e;
	}

	/**
	 * Nodo("x", "+", 2) prints as "2*x, segno: +".
	 */
	public String toString() {
		String s = "";
		s += Integer.toString(esp) + "*" + var + ", segno: " + segno;
		return s;
	}
}
