/*
 * Holds a fixed table of one-sentence Italian usage hints, one for each geometry drawing action.
 * The table is filled once when the class loads and is afterwards only read through get, which
 * turns a missing entry into an empty string so callers can always display the result.
 */
package quaralia;

import java.util.HashMap;

/*
 * Testi di aiuto delle icone di Geometria: per ogni azione
 * (la chiave che elIconeGeom e BarraIconeGeometria passano a get)
 * una frase che dice come si usa lo strumento, mostrata da Geometria.visAiuto
 */
public class Aiuto {

	/**
	 * Keyed by the action's upper-case identifier. The map is private and written only in the
	 * static initializer, so after class loading its content no longer changes, and class
	 * initialisation makes the full table visible to any thread that calls get.
	 */
	private static final HashMap<String, String> testi = new HashMap<>();

	static {
		// Each key must match, case included, the action string callers pass to get; a key spelt
		// differently here yields an empty help text rather than an error.
		testi.put("MUOVE", "Muovi: trascina un punto per spostarlo insieme alle figure che dipendono da esso; "
				+ "la rotella del mouse ingrandisce o riduce il foglio, il tasto destro su una figura ne mostra le proprietà.");
		// Texts are shown to the user as written, so they stay in Italian and name the mouse
		// gestures and keys (click, drag, wheel, right button, ESC) that each tool description
		// refers to.
		testi.put("PUNTO", "Punto: clicca sul foglio nel punto in cui vuoi crearlo.");
		testi.put("SEGMENTO", "Segmento: clicca il primo estremo e poi il secondo (sul foglio o su punti già esistenti).");
		testi.put("RETTA", "Retta: clicca due punti (sul foglio o già esistenti) per tracciare la retta che passa per essi.");
		testi.put("POLIGONO", "Poligono: clicca i vertici uno dopo l'altro e chiudi il poligono cliccando di nuovo sul primo vertice (o premendo ESC).");
		testi.put("CERCHIO", "Cerchio: clicca il centro, muovi il mouse per scegliere il raggio e clicca di nuovo per fissare la circonferenza.");
		testi.put("CERCHIO3P", "Cerchio per 3 punti: clicca tre punti e viene tracciata la circonferenza che passa per essi.");
		testi.put("ASSESEGM", "Asse del segmento: clicca due punti già disegnati, o un segmento, e viene tracciato l'asse del segmento.");
		testi.put("PERPRETTA", "Perpendicolare: clicca il punto da cui tracciarla e poi la retta o il segmento; per una retta puoi anche cliccare prima la retta e poi il punto.");
		testi.put("PARALLELA", "Parallela: clicca un punto già esistente e poi la retta o il segmento a cui tracciare la parallela.");
		testi.put("PUNTMED", "Punto medio: clicca due punti e viene creato il punto medio tra di essi.");
		testi.put("SEMIRETTA", "Semiretta: clicca l'origine e poi un secondo punto che ne dà la direzione.");
		testi.put("TANGENTI", "Tangenti: clicca un punto esterno e poi la circonferenza, l'ellisse, la parabola o l'iperbole a cui condurre le tangenti.");
		testi.put("BISETTRICE", "Bisettrice: clicca tre punti già esistenti (il secondo è il vertice dell'angolo) oppure due rette.");
		testi.put("SPEZZATA", "Spezzata: clicca i vertici uno dopo l'altro e premi ESC per terminarla.");
		testi.put("ELLISSE", "Ellisse: clicca i due fuochi e poi un punto dell'ellisse.");
		testi.put("CONICA5P", "Conica per 5 punti: clicca cinque punti e viene tracciata la conica che passa per essi.");
		testi.put("PARABOLA", "Parabola: clicca il fuoco (un punto già esistente) e poi la direttrice (una retta già tracciata).");
		testi.put("IPERBOLE", "Iperbole: clicca i due fuochi e poi un punto dell'iperbole.");
		// Entries that end with "scrivi" (write) describe tools that ask for a typed value after
		// the clicks, such as the number of sides, an angle in degrees or a ratio.
		testi.put("POLIG_REG", "Poligono regolare: clicca il centro e poi un vertice, quindi scrivi il numero dei lati.");
		testi.put("QUADRATO", "Quadrato: clicca i due estremi di un lato e poi un punto dalla parte in cui costruire il quadrato.");
		testi.put("RETTANGOLO", "Rettangolo: clicca due punti già disegnati, estremi di un lato, muovi il mouse per scegliere l'altro lato e clicca sul vertice che si muove per fissarlo.");
		testi.put("COMPASSO", "Compasso: clicca il centro, muovi il mouse per aprire il compasso e clicca il punto della circonferenza.");
		// Several texts list the kinds of objects a click may hit; keep them in step with what the
		// tool accepts, since the help is the only place the user learns it.
		testi.put("INTERSEZIONE", "Intersezione: clicca due oggetti (rette, segmenti, circonferenze, coniche, poligoni) per crearne i punti di intersezione.");
		testi.put("INS_PUNTO", "Punto su oggetto: clicca una retta, un segmento, una curva o un poligono per crearvi un punto vincolato ad esso.");
		testi.put("ARCO_3PUNTI", "Arco per 3 punti: clicca i tre punti per cui passa l'arco.");
		testi.put("SEMI_CIRC", "Semicirconferenza: clicca i due estremi del diametro.");
		testi.put("AREA_TESTO", "Testo: clicca nel punto del foglio in cui vuoi il testo e scrivilo nella finestra che si apre.");
		testi.put("ANGOLO", "Angolo: clicca tre punti già disegnati (il secondo è il vertice) oppure due rette, due segmenti o due semirette.");
		testi.put("VETTORE", "Vettore: clicca il punto di applicazione e poi la punta del vettore.");
		testi.put("PRODVET", "Prodotto vettoriale: clicca due vettori e il loro prodotto vettoriale viene disegnato nella finestra 3D.");
		testi.put("TRASLA", "Traslazione: clicca la figura da traslare e poi il vettore di traslazione.");
		testi.put("RUOTA", "Rotazione: clicca il centro di rotazione e la figura, poi scrivi l'angolo in gradi.");
		testi.put("SIM_ASSIALE", "Simmetria assiale: clicca la retta asse di simmetria e la figura da ribaltare.");
		testi.put("SIM_CENTRALE", "Simmetria centrale: clicca il centro di simmetria e la figura.");
		testi.put("OMOTETIA", "Omotetia: clicca il centro e la figura, poi scrivi il rapporto di omotetia.");
		// Last entry; adding a tool means adding a line here with exactly the key its icon passes
		// to get.
		testi.put("DISGRAFICO", "Disegno a mano libera: tieni premuto il tasto del mouse e trascinalo sul foglio per disegnare; per un nuovo disegno clicca di nuovo l'icona.");
	}

	/*
	 * Testo di aiuto dell'azione key (stringa vuota se l'azione non ne ha)
	 */
	static String get(String key) {
		// HashMap.get returns null both for an unknown key and for a null key, so get never
		// returns null: for example get("ZOOM") gives "".
		String testo = testi.get(key);
		return testo == null ? "" : testo;
	}
}
