package quaralia;

/*
 * Equazione in x, y, z con nome, ad esempio  s: x^2+y^2+z^2=4
 * La superficie è l'insieme dei punti in cui f(x,y,z) = primo membro - secondo membro vale 0.
 */
class Equaz {
	String nome;
	String primoMembro, secondoMembro;
	String parF = "x,y,z"; // variabili indipendenti (parametri formali di f)
	Funzione f;

	/**
	 * @param nom nome dell'equazione
	 * @param def primo membro = secondo membro
	 */
	Equaz(String nom, String def) throws MiaEccezione {
		nome = nom.trim();
		if (!Stringhe.isNome(nome))
			throw new MiaEccezione("Incorrect equation name: " + nome);
		if (Stringhe.occorrenze(def, '=') != 1)
			throw new MiaEccezione("An equation needs one '=': " + def);
		primoMembro = Stringhe.primaPrimoToken(def, "=").trim();
		secondoMembro = Stringhe.dopoPrimoToken(def, "=").trim();
		if (primoMembro.isEmpty() || secondoMembro.isEmpty())
			throw new MiaEccezione("Incorrect equation: " + def);
		f = new Funzione(nome + "(" + parF + "):=(" + primoMembro + ")-(" + secondoMembro + ")", null);
		// prova: le variabili diverse da x, y, z devono essere note
		try {
			valuta(0.5, 0.5, 0.5);
		} catch (Exception e) {
			throw new MiaEccezione("Incorrect equation " + nome + ": " + e.toString());
		}
	}

	// valore di primo membro - secondo membro nel punto (x,y,z)
	double valuta(double x, double y, double z) throws MiaEccezione, Exception {
		return f.valuta(new double[] { x, y, z });
	}

	@Override
	public String toString() {
		return nome + ": " + primoMembro + " = " + secondoMembro;
	}
}
