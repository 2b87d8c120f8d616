package quaralia;

/* Riga di una tabella degli oggetti: nome e descrizione */
public class datiTabelle {
	String nome;
	String descrizione;

	datiTabelle(String nome, String descrizione) {
		this.nome = nome;
		this.descrizione = descrizione;
	}

	public String getNome() {
		return nome;
	}

	public String getDescrizione() {
		return descrizione;
	}
}
