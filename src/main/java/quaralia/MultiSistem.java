/*
 * Named group of Sistem objects kept in an ArrayList. The two-argument constructor stores the
 * caller's list itself, so later changes through either reference are shared.
 */
package quaralia;

import java.util.ArrayList;

class MultiSistem {

	String nome;
	ArrayList<Sistem> sist;

	public MultiSistem() {
		nome = "";
		sist = new ArrayList<Sistem>();
	}

	public MultiSistem(String nom, ArrayList<Sistem> elSis) {
		nome = nom;
		sist = elSis;
	}

	public void addSis(Sistem s) {

		sist.add(s);
	}

	public void removeSist(Sistem s) {
		if (sist.contains(s))
			sist.remove(s);

	}

	public int numSist() {
		return sist.size();
	}

}
