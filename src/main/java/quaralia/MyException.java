/*
 * Exception that builds its text from an Error constant plus a detail message.
 */
package quaralia;

public class MyException extends Exception {
	Error e;
	String mes;
	String mes1;

	MyException(Error e, String m) {
		this.e = e;
		this.mes1 = m;
	}

	public MyException(String e) {
		this.mes1 = e;
	}

	@Override
	public String toString() {
		return excep(e);
	}

	public String getMes() {
		return mes1;
	}

	public String excep(String s) {
		return s;
	}

	/**
	 * With a null constant only mes1 is returned. Otherwise a fixed Italian prefix is joined to
	 * it, so DIV_ZERO with "x/0" gives "divisione per zero x/0". An unmatched constant gives an
	 * empty prefix and a leading space.
	 */
	String excep(Error e) {
		if (e == null)
			return mes1;

		switch (e) {
		case FLP_ERR:
			mes = "Errore nei calcoli";
			break;
		case NUM_ERR:
			mes = "Errore: Numero non corretto";
			break;
		case DIV_ZERO:
			mes = "divisione per zero";
			break;
		case ARG_NO_VAL:
			mes = "argomento non valido";
			break;
		case VAL_TROPPO_GRANDE:
			mes = "valore troppo grande";
			break;
		case FUORI_LIM:
			mes = "valore fuori dai limiti";
			break;
		case NO_FUNZ:
			mes = "funzione non corretta o sconosciuta";
			break;
		default:
			mes = "";
			break;
		}

		mes = mes + " " + mes1;
		return mes;
	}
}
