/*
 * Polygon face of a 3D shape, held as a name, vertex names and a colour string. The full
 * constructor refuses fewer than three vertices and sets the default red "200, 0, 0, 1.0". getLung
 * returns -1 when there are no vertices.
 */
package quaralia;

class Lato3D {
	String[] vertici;
	String nome;


	String colore;

	Lato3D() {
		vertici = null;
		nome = "";
		colore = "";
	}

	Lato3D(String n, String[] vert) throws MiaEccezione {

		if (vert.length < 3) {
			throw new MiaEccezione("number of vertices of the side < 3");
		}

		vertici = vert;

		nome = n;
		colore = "200, 0, 0, 1.0";
	}

	int getLung() {
		if (vertici != null) {
			return vertici.length;
		}
		return -1;
	}

	String getNome() {
		return nome;
	}

	void seNome(String nom) {
		nome = nom;
	}

	void setColore(String c) {
		colore = c;
	}

	String getColore() {
		return colore;
	}

	boolean latoPieno() {
		if (vertici != null && vertici.length > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		String s = "faccia composta dai vertici: ";

		// Every vertex is followed by ", ", so the text ends with a trailing separator; a side
		// built with the empty constructor has null vertici and fails here.
		for (String vert : vertici) {
			s += vert + ", ";
		}
		return s;
	}

}
