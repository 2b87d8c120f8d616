/*
 * Checked exception whose getMes and toString both return the stored message.
 */
package quaralia;

public class MiaEccezione extends Exception {

	private static final long serialVersionUID = 1L;
	String mes;

	public MiaEccezione(String m) {
		mes = m;
	}

	public String getMes() {
		return mes;
	}

	@Override
	public String toString() {

		return mes;

	}
}
