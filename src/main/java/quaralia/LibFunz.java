/*
 * Table of named math functions loaded once from VETF, mapping each trimmed name to its
 * argument-count string. The names are also added to DiMath.elNomi. The loading runs lazily from
 * the name constructor and from isIn. The valf overloads wrap their arguments in an array and pass
 * them to valfN, which evaluates by name through java.lang.Math.
 */
package quaralia;

import java.util.HashMap;
import java.util.HashSet;

public final class LibFunz implements listF {

	String nomF;
	int dimTabF;
	static HashMap<String, String> tabFunzLib = new HashMap<>();

	/**
	 * Loading is skipped when the table already has entries, so repeated calls add nothing twice
	 * to DiMath.elNomi.
	 */
	static void caricaTabellaFLib() throws Exception {
		if (tabFunzLib.isEmpty()) {
			if (DiMath.elNomi == null) {
				DiMath.elNomi = new HashSet<>();
			}

			for (int i = 0; i < VETF.length; i++) {
				tabFunzLib.put(VETF[i][0].trim(), VETF[i][1]);
				DiMath.elNomi.add(VETF[i][0].trim());
			}
		}
	}

	public LibFunz() throws Exception {
		nomF = "";
	}

	public int numArgomenti(String funz) throws MiaEccezione {
		if (esisteTabF()) {
			// For a name missing from the table, get returns null and parseInt throws
			// NumberFormatException rather than MiaEccezione.
			return Integer.parseInt(tabFunzLib.get(funz));
		}
		throw new MiaEccezione(funz + "not found");
	}

	public LibFunz(String nomeF) throws MiaEccezione, Exception {
		nomF = nomeF;
		dimTabF = VETF.length;

		if (tabFunzLib == null || tabFunzLib.isEmpty()) {
			caricaTabellaFLib();
		}
	}


	public String getNomFunz() {
		return nomF;
	}

	public void putNomFunz(String nf) throws MiaEccezione {
		if (tabFunzLib.containsKey(nf)) {
			nomF = nf;
		} else {
			throw new MiaEccezione("Unknow " + nf + " function");
		}
	}

	public String[] elencoFun() {
		String[] el = new String[VETF.length];
		for (int i = 0; i < VETF.length; i++) {
			el[i] = VETF[i][0];
		}
		return el;
	}

	public String toString() {
		String s;
		s = nomF + "(x";
		if (esisteTabF()) {
			if (tabFunzLib.get(nomF) == "2") {
				s += ",y";
			}
		}
		s += ")";
		return s;
	}

	static boolean esisteTabF() {
		if (tabFunzLib != null && !tabFunzLib.isEmpty()) {
			return true;
		}
		return false;
	}

	public static boolean isIn(String nfunz) throws Exception {
		// The name is cut with Stringhe.primaPrimoToken on "(" and trimmed before lookup, and the
		// table is loaded first if it is still empty.
		nfunz = Stringhe.primaPrimoToken(nfunz, "(").trim();

		if (esisteTabF()) {
			return tabFunzLib.containsKey(nfunz);
		} else {
			caricaTabellaFLib();
			return tabFunzLib.containsKey(nfunz);
		}
	}

	public static double valf(String nfunz, double[] arg) throws MiaEccezione, Exception {


		return valfN(nfunz, arg);
	}

	public static double valf(String nfunz, double arg) throws MiaEccezione, Exception {

		if (nfunz.isEmpty() || nfunz.isBlank()) {
			throw new MiaEccezione("Bad name for the function");
		}

		// A single argument becomes a one-element array, so valfN leaves var2 as NaN.
		double[] argv = { arg };

		return valfN(nfunz, argv);

	}

	public static double valf(String nfunz, double arg1, double arg2) throws MiaEccezione, Exception {

		double arg[] = { arg1, arg2 };
		return valfN(nfunz, arg);
	}

	/**
	 * The first array element is always read, so an empty array throws
	 * ArrayIndexOutOfBoundsException. An unknown name falls to the default case and returns NaN.
	 * For example, atan2 with 1 and 1 gives Math.atan2(1, 1), about 0.785, while pow given a
	 * single value computes pow(x, NaN) and yields NaN.
	 */
	public static double valfN(String nomFunz, double[] variabili) {

		double var = variabili[0];
		double var2 = Double.NaN;
		if (variabili.length > 1) {
			var2 = variabili[1];
		}


		double valfunz = Double.NaN;

		switch (nomFunz) {

		case "sin" -> valfunz = Math.sin(var);

		case "cos" -> valfunz = Math.cos(var);

		case "tan" -> valfunz = Math.tan(var);

		case "log" -> valfunz = Math.log(var);

		case "abs" -> valfunz = Math.abs(var);

		case "sqrt" -> valfunz = Math.sqrt(var);

		case "exp" -> valfunz = Math.exp(var);

		case "asin" -> valfunz = Math.asin(var);

		case "acos" -> valfunz = Math.acos(var);

		case "atan" -> valfunz = Math.atan(var);

		case "signum" -> valfunz = Math.signum(var);

		case "ceil" -> valfunz = Math.ceil(var);

		case "sinh" -> valfunz = Math.sinh(var);

		case "cosh" -> valfunz = Math.cosh(var);

		case "tanh" -> valfunz = Math.tanh(var);

		case "cbrt" -> valfunz = Math.cbrt(var);

		case "log10" -> valfunz = Math.log10(var);

		case "atan2" -> valfunz = Math.atan2(var, var2);

		case "pow" -> valfunz = Math.pow(var, var2);

		default -> {
		}
		}
		return valfunz;
	}

}
