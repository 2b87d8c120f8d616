/*
 * Builds the main Swing window, with the icon bar on top and the tabbed pane in the centre, and
 * keeps in static fields the state shared by the whole program: the 2D and 3D plotting ranges as
 * JavaFX properties, the set of all defined names and one table per kind of object. elNomi is the
 * common namespace: definitions check it with nomeInseribile, register in it with salvaInElNomi
 * and in their own table, and cancellaOggetto removes a name from every table and from both
 * function lists. Console definitions of variables, functions and parametric systems are parsed by
 * esaminaFunz, equazParametriche and multEquazParam.
 */
package quaralia;

import Risorse.AppRisorse;

import java.awt.BorderLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Point3D;
import javafx.scene.Group;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.shape.Polyline;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/*
 * Finestra principale: barra delle icone e schede (console dei comandi,
 * impostazioni, elenco oggetti). Tiene le tabelle e le impostazioni comuni.
 */
public class DiMath extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Passed to DisScene3D.graficoPiuFunz3D when a full 3D redraw is requested.
	 */
	enum tipoCalcolo { TUTTI }

	// finestre dei grafici
	static Finestra2D stage2D;
	/**
	 * Created once in the constructor, handed to TapPane and shown by the 3D plot button.
	 */
	static Finestra3D fin3D;
	static Finestra3D stage3D; // finestra 3D aperta dall'utente
	TapPane tapPane;
	Geometria geometria; // una sola finestra Geometria: le sue tabelle sono statiche

	// estremi 3D
	static DoubleProperty XINIZ = new SimpleDoubleProperty(-5), XFINAL = new SimpleDoubleProperty(5);
	/**
	 * The 3D scene fits the longer of the x and y ranges into a fixed side and scales z by the
	 * same factor (see DisScene3D.scala3D).
	 */
	static DoubleProperty YINIZ = new SimpleDoubleProperty(-5), YFINAL = new SimpleDoubleProperty(5);
	static DoubleProperty ZINIZ = new SimpleDoubleProperty(-5), ZFIN = new SimpleDoubleProperty(5);
	/**
	 * Grid divisions per side for 3D surfaces: a function surface gets (n+1)^2 samples, e.g. 40
	 * gives 41×41 = 1681, while implicit equations cap n at 60.
	 */
	static IntegerProperty nDivMesh = new SimpleIntegerProperty(40);
	/**
	 * Number of segments drawn for a one-parameter 3D system (a curve).
	 */
	static IntegerProperty nDivPar3D = new SimpleIntegerProperty(100);
	// estremi 2D
	static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10), XFINAL2D = new SimpleDoubleProperty(10);
	static DoubleProperty YINIZ2D = new SimpleDoubleProperty(-10), YFINAL2D = new SimpleDoubleProperty(10);
	static DoubleProperty numDiv = new SimpleDoubleProperty(500);
	/**
	 * scalaX and scalaY are filled lazily by Xtox and Ytoy while still 0; largFin2D and altFin2D
	 * are copied from Finestra2D by setSize2D.
	 */
	static double largFin2D, altFin2D, scalaX, scalaY;

	// oggetti definiti
	static HashSet<String> elNomi = new HashSet<>();
	/**
	 * Console keywords, kept apart from the user names in elNomi; the set is case-sensitive, so
	 * "Punto" and "punto" are listed separately.
	 */
	static HashSet<String> elComandi = new HashSet<>(Arrays.asList(">", "variables", "variabili", "names",
			"elencoNomi", "istruzioni", "instructions", "delete", "del", "cancella", "albero", "tree", "eq",
			"equation", "Eq", "Equazione", "equazione", "scalaZ3D", "scaleZ3D", "point", "punto", "Punto",
			"polygon", "poligono", "pol", "faccia", "solido", "solid", "cone", "cono", "segment", "segmento", "seg",
			"vector", "vettore", "polygonal3D", "spezzata3D", "visSolid", "visSolido", "translatesSolid",
			"traslaSolido", "colore", "color", "plot2D", "plot3d", "plot3D", "points", "punti"));
	/**
	 * 2D drawings by name; cancellaOggetto uses it to find the drawing to remove from the 2D
	 * scene.
	 */
	static HashMap<String, TipoFun> funzToPlot = new HashMap<>();
	static HashMap<String, Xform> elencoXform = new HashMap<>();
	static HashMap<String, Polyline> elPolyLine = new HashMap<>();
	static HashMap<String, DatiFunz> elDatiFunz = new HashMap<>();
	static HashMap<String, Vettore> elVettori = new HashMap<>();
	static HashMap<String, Punt3D> elPunti3D = new HashMap<>();
	static HashMap<String, Lato3D> elFacce = new HashMap<>();
	static HashMap<String, Solido> elSolidi = new HashMap<>();
	/**
	 * Parametric systems split by dimension: a Sistem without a z equation goes to a 2D table,
	 * otherwise to a 3D one; the M tables hold several systems under one name.
	 */
	static HashMap<String, Sistem> elSistem2D = new HashMap<>(), elSistem3D = new HashMap<>();
	static HashMap<String, MultiSistem> elSistemM2D = new HashMap<>(), elSistemM3D = new HashMap<>();
	static HashMap<String, Vettore[]> elSpezzate = new HashMap<>();
	static HashMap<String, TipoFun> tabEquaz = new HashMap<>();
	static {
		// resetta keeps only these two entries of tabVar, so any further built-in constant must
		// also be listed there.
		Tabelle.tabVar.put("PI", Math.PI); // costanti lette da Funzione.valuta
		Tabelle.tabVar.put("E", Math.E);
	}

	// liste e pulsanti
	static JComboBox<String> boxSceltaFun2D = new JComboBox<>(), boxSceltaFun3D = new JComboBox<>();
	static ColorChooserButton colori3D;
	JButton BPlot2D = creaBott("2DGraf.png", "Grafico 2D");
	JButton BPlot3D = creaBott("3DGraf.png", "Grafico 3D");
	JButton resetta = creaBott("reset.png", "Cancella tutti gli oggetti definiti");
	static JButton clearTA, caricaLibri, iconGeometria;
	static JButton bDisGrafico3D, bClearGraf3D, tipoSuperficie3D, visLuci, bNewColor3D, coloreSfondo, salvaIm3D;

	public static void main(String[] args) {
		// Keeps the JavaFX runtime alive after its last window closes, so FX windows can be opened
		// again; the frame itself is built on the Swing event thread.
		Platform.setImplicitExit(false);
		SwingUtilities.invokeLater(() -> new DiMath().setVisible(true));
	}

	public DiMath() {
		super("DiMath");
		// Creating a JFXPanel starts the JavaFX toolkit; this must happen before any
		// Platform.runLater, which throws if the toolkit is not running.
		new JFXPanel(); // avvia JavaFX
		new Matr(Tabelle.tabVar, elNomi); // Matr riceve le tabelle del programma
		clearTA = creaBott("clear.png", "Pulisci la console");
		caricaLibri = creaBott("libri.png", "Apri un libro");
		iconGeometria = creaBott("figure.png", "Geometria");
		bDisGrafico3D = creaBott("3DGraf.png", "Disegna grafico 3D");
		bClearGraf3D = creaBott("2DGrafCanc.png", "Cancella grafico 3D");
		tipoSuperficie3D = creaBott("superficie.png", "Superficie: piena o solo contorno");
		visLuci = creaBott("luci.png", "Luci");
		bNewColor3D = creaBott("tavolozza.png", "Nuovo colore");
		coloreSfondo = creaBott("sfondo.png", "Colore di sfondo");
		salvaIm3D = creaBott("salva.png", "Salva immagine");
		colori3D = new ColorChooserButton(java.awt.Color.ORANGE);
		setIcona(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Both graph windows are created before TapPane, which receives them.
		stage2D = new Finestra2D(this);
		fin3D = new Finestra3D(this);
		tapPane = new TapPane(this, stage2D, fin3D);
		getContentPane().add(new BarraIcone(this), BorderLayout.NORTH);
		getContentPane().add(tapPane, BorderLayout.CENTER);
		BPlot3D.addActionListener(e -> fin3D.setVisible(true));
		// Errors during the reset are shown in a dialog instead of propagating into the event
		// thread.
		resetta.addActionListener(e -> {
			try {
				resetta();
			} catch (Exception ex) {
				MessageBox.show(ex.toString(), "Error");
			}
		});
		clearTA.addActionListener(e -> TapPane.textInOut.clear());
		iconGeometria.addActionListener(e -> {
			// The geometry window is created on the first click and reused afterwards.
			if (geometria == null) geometria = new Geometria(this);
			geometria.setVisible(true);
		});
		caricaLibri.addActionListener(e -> EditorPaneFX.apriLibro(this));
		setSize(900, 700);
	}

	// cancella tutti gli oggetti definiti e i grafici
	void resetta() throws Exception {
		Finestra3D.funzToPlot3D.clear(); // nessun ridisegno di un solido dopo la cancellazione delle sue facce
		// Iterates over a copy because cancellaOggetto removes from elNomi; names that belong to
		// library functions (LibFunz.tabFunzLib) survive the reset.
		for (String nome : new ArrayList<>(elNomi))
			if (!LibFunz.tabFunzLib.containsKey(nome)) cancellaOggetto(nome);
		// Variables not registered in elNomi are dropped too, keeping only PI and E; the function
		// tables are emptied entirely.
		Tabelle.tabVar.keySet().retainAll(Arrays.asList("PI", "E"));
		Tabelle.tabF.clear();
		Tabelle.tabFt.clear();
	}

	// ----------------------------------------------------------- console
	static void stampaLavagna(String riga) throws MiaEccezione {
		TapPane.stampaLavagnaln(riga);
	}

	static String leggiTabelle(HashMap<String, Double> tab) {
		// One "name= value" line per entry in HashMap order, which is unspecified, e.g. {a=3.0}
		// gives "a= 3.0\n"; an empty map gives "".
		String s = "";
		for (Map.Entry<String, Double> e : tab.entrySet())
			s += e.getKey() + "= " + e.getValue() + "\n";
		return s;
	}

	static void salvaInElNomi(String nome) {
		// Stored trimmed, so " f " and "f" count as the same name.
		elNomi.add(nome.trim());
	}

	// il nome è libero o già di un oggetto della stessa tabella
	static boolean nomeInseribile(HashMap<String, ?> tab, String nome) throws MiaEccezione {
		if (nome == null || nome.isBlank()) throw new MiaEccezione("Name is missing");
		// True when the name is unused, or already belongs to tab (a redefinition of the same
		// kind); with tab null only unused names pass. Example: "P" defined as a 3D point passes
		// for elPunti3D but fails for elFacce.
		return !elNomi.contains(nome) || (tab != null && tab.containsKey(nome));
	}

	static boolean isNewFunction(String nome) {
		// Only the text before the first "(" is checked, so "f(x)" checks "f"; true when no object
		// has that name.
		return !elNomi.contains(Stringhe.primaPrimoToken(nome, "(").trim());
	}

	// una sola uguaglianza fra due espressioni, senza nome
	static boolean isEquation(String s) {
		// Exactly one "=" and no ":=" (that would be a definition); both sides must be non-empty
		// and the left side must not be a function head, e.g. "x^2+y^2=4" qualifies while "a:=3"
		// and "x=1=2" do not.
		if (Stringhe.occorrenze(s, '=') != 1 || s.contains(":=")) return false;
		String primo = Stringhe.primaPrimoToken(s, "=").trim();
		return !primo.isEmpty() && !Stringhe.dopoPrimoToken(s, "=").trim().isEmpty() && !Stringhe.isFunz(primo);
	}

	/*
	 * definizione di una variabile (a:=3), di una funzione (f(x):=...) o di una
	 * funzione a tratti; restituisce null oppure "-1.messaggio"
	 */
	String esaminaFunz(String def) throws Exception {
		// The body is everything after the first ":=".
		String testa = Stringhe.primaPrimoToken(def, ":=").trim();
		String corpo = def.substring(def.indexOf(":=") + 2).trim();
		// The name is the head up to "("; a head without "(" defines a variable.
		String nome = Stringhe.primaPrimoToken(testa, "(").trim();
		if (nome.isEmpty() || corpo.isEmpty()) return "-1.Incorrect definition: " + def;
		if (LibFunz.isIn(nome)) return "-1.Name of a library function: " + nome;
		if (!testa.contains("(")) { // variabile
			// A variable may overwrite an existing variable but not a name held by another kind of
			// object.
			if (elNomi.contains(nome) && !Tabelle.tabVar.containsKey(nome)) return "-1.Name already used: " + nome;
			// The body is evaluated once now and the number is stored, so later changes to names
			// it used do not update the variable.
			double val = new Funzione(corpo, null).valuta(false);
			Tabelle.tabVar.put(nome, val);
			salvaInElNomi(nome);
			stampaLavagna(nome + "= " + val);
			return null;
		}
		// A function (re)definition first removes any object with that name, of any kind, from all
		// tables and lists.
		if (elNomi.contains(nome)) cancellaOggetto(nome);
		int nVar;
		// A "{" in the body marks a piecewise function; only the text between the braces is passed
		// on, joined to the head with "=".
		if (corpo.contains("{")) { // funzione a tratti
			FunzT ft = new FunzT(testa + "=" + Stringhe.subTraPar(corpo, '{', '}'));
			Tabelle.tabFt.put(nome, ft);
			nVar = ft.numParam();
		} else {
			Funzione f = new Funzione(testa + ":=" + corpo, null);
			Tabelle.tabF.put(nome, f);
			nVar = f.getNArg();
		}
		salvaInElNomi(nome);
		stampaLavagna(def);
		// Only functions of one or two arguments are offered for plotting, one in the 2D list and
		// two in the 3D list; others are stored but not listed.
		if (nVar == 1) Combo.add(boxSceltaFun2D, nome);
		else if (nVar == 2) Combo.add(boxSceltaFun3D, nome);
		return null;
	}

	boolean cancellaOggetto(String nome) {
		// Unknown names return false and change nothing; removal from elNomi decides the result.
		if (!elNomi.remove(nome)) return false;
		Tabelle.tabVar.remove(nome);
		Tabelle.tabF.remove(nome);
		Tabelle.tabFt.remove(nome);
		if (Matr.elMatrix != null) Matr.elMatrix.remove(nome);
		// Removes the name from every per-kind table; removing an absent key does nothing.
		for (HashMap<String, ?> tab : Arrays.asList(elVettori, elPunti3D, elFacce, elSolidi, elSistem2D,
				elSistem3D, elSistemM2D, elSistemM3D, elSpezzate, tabEquaz))
			tab.remove(nome);
		if (funzToPlot.containsKey(nome)) {
			TipoFun fun = funzToPlot.get(nome);
			// The 2D drawing is removed on the JavaFX thread, using the TipoFun captured now.
			Platform.runLater(() -> DisScene.delItem2D(fun));
		}
		Combo.remove(nome, boxSceltaFun2D);
		// Only a name that was in the 3D list is also dropped from the 3D plot map, followed by a
		// full 3D redraw.
		if (Combo.remove(nome, boxSceltaFun3D) && Finestra3D.funzToPlot3D != null) {
			Finestra3D.funzToPlot3D.remove(nome);
			Platform.runLater(() -> Finestra3D.disScene.graficoPiuFunz3D(tipoCalcolo.TUTTI));
		}
		return true;
	}

	// mostra l'albero dell'espressione di una funzione
	static void visAlbero(String nome) throws MiaEccezione {
		// Blank names are ignored; otherwise ordinary functions are looked up before piecewise
		// ones.
		nome = nome.trim();
		if (nome.isEmpty()) return;
		if (Tabelle.tabF.containsKey(nome)) {
			Funzione f = Tabelle.tabF.get(nome);
			stampaLavagna(f.toString() + "\n" + Funzione.stampaAlbero(f.getRoot()));
		} else if (Tabelle.tabFt.containsKey(nome))
			stampaLavagna(Tabelle.tabFt.get(nome).toString());
		else
			stampaLavagna(nome + " not found");
	}

	// sistema di equazioni parametriche: nome: x=..., y=...[, z=...], [t, a, b]
	static void equazParametriche(String def) throws MiaEccezione {
		// The name is the text before the first ":"; Sistem parses the whole definition, and a
		// system with no z equation is 2D.
		String nome = Stringhe.primaPrimoToken(def, ":").trim();
		Sistem s = new Sistem(nome, def);
		// A name may be reused only by a system of the same dimension.
		if (!nomeInseribile(s.eqz == null ? elSistem2D : elSistem3D, nome))
			throw new MiaEccezione("Name already used:" + nome);
		(s.eqz == null ? elSistem2D : elSistem3D).put(nome, s);
		salvaInElNomi(nome);
		stampaLavagna(s.toString());
		Combo.add(s.eqz == null ? boxSceltaFun2D : boxSceltaFun3D, nome);
	}

	// più sistemi con un solo nome, quello del primo
	static void multEquazParam(String[] defs) throws MiaEccezione {
		// Every system takes the first definition's name; definitions without a ":" get it
		// prefixed, e.g. with first "c: x=t, y=t", a later "x=-t, y=t" becomes "c:x=-t, y=t".
		String nome = Stringhe.primaPrimoToken(defs[0], ":").trim();
		ArrayList<Sistem> el = new ArrayList<>();
		for (String d : defs)
			el.add(new Sistem(nome, d.contains(":") ? d : nome + ":" + d));
		// The dimension is taken from the first system alone.
		boolean in3D = el.get(0).eqz != null;
		if (!nomeInseribile(in3D ? elSistemM3D : elSistemM2D, nome))
			throw new MiaEccezione("Name already used:" + nome);
		(in3D ? elSistemM3D : elSistemM2D).put(nome, new MultiSistem(nome, el));
		salvaInElNomi(nome);
		stampaLavagna(nome + ": " + el.size() + " systems");
		Combo.add(in3D ? boxSceltaFun3D : boxSceltaFun2D, nome);
	}

	// ----------------------------------------------------------- 2D
	static TipoFun getTipoFun2D(String nome) throws MiaEccezione {
		// The lookup order decides which kind wins if a name is in several tables: function,
		// piecewise, system, multi-system; null when none matches.
		if (Tabelle.tabF.containsKey(nome)) return new TipoFun(Tabelle.tabF.get(nome));
		if (Tabelle.tabFt.containsKey(nome)) return new TipoFun(Tabelle.tabFt.get(nome));
		if (elSistem2D.containsKey(nome)) return new TipoFun(elSistem2D.get(nome));
		if (elSistemM2D.containsKey(nome)) return new TipoFun(elSistemM2D.get(nome));
		return null;
	}

	void salvaDatiFunz(String nome, double[] dati) {
		elDatiFunz.put(nome, new DatiFunz(nome, dati, this));
	}

	static double[] datiFunz(String nome) {
		DatiFunz d = elDatiFunz.get(nome);
		// Null for a name with no stored data.
		return d == null ? null : d.dati;
	}

	static void delDatiFunz(String nome) {
		elDatiFunz.remove(nome);
	}

	static void delToFunzToPlot(String nome) {
		funzToPlot.remove(nome);
	}

	// seleziona la funzione nella lista e porta davanti la sua finestra se aperta
	static void disegnaAttivaFin(JComboBox<String> jc, JFrame fin, String nome) {
		jc.setSelectedItem(nome);
		// The window is raised only when it exists and is visible.
		if (fin != null && fin.isVisible()) fin.toFront();
	}

	static boolean inPane(Group pane, Polyline pol) {
		// False for a null pane.
		return pane != null && pane.getChildren().contains(pol);
	}

	static void setSize2D() {
		largFin2D = Finestra2D.LARG_FIN;
		altFin2D = Finestra2D.ALT_FIN;
	}

	// coordinata video -> coordinata reale (inverse di DisScene.puntox e puntoy)
	static double Xtox(double x) throws MiaEccezione {
		// The scale is fetched once and cached; x grows rightwards from XINIZ2D, e.g. scale 25
		// pixels per unit and XINIZ2D -10: pixel 250 gives 0.
		if (scalaX == 0) scalaX = DisScene.scalaX();
		return XINIZ2D.get() + x / scalaX;
	}

	static double Ytoy(double y) throws MiaEccezione {
		if (scalaY == 0) scalaY = DisScene.scalaY();
		// Screen y grows downwards, so real y counts down from YFINAL2D: scale 25 and YFINAL2D 10
		// turn pixel 100 into 6.
		return YFINAL2D.get() - y / scalaY;
	}

	// arrotonda alla prima cifra significativa
	static double arrotPrimaCifS(double x) {
		return Stringhe.arrotPrimaCifS(x);
	}

	static double[] convArrayToDouble(ArrayList<Double> el) {
		double[] v = new double[el.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = el.get(i);
		return v;
	}

	// colore AWT -> colore JavaFX, attraverso la stringa "R,G,B,opacità"
	static javafx.scene.paint.Color convStrToColor(java.awt.Color col) throws MiaEccezione {
		return Stringhe.convColor(Stringhe.colorToRGBString(col));
	}

	static double distanza(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
	}

	static double distanzaPunti(Point3D a, Point3D b) {
		return a.distance(b);
	}

	static GraphicsDevice getGraphicsDevice(Window w) {
		// Falls back to the default screen when the window is null or not yet on a screen.
		if (w == null || w.getGraphicsConfiguration() == null)
			return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return w.getGraphicsConfiguration().getDevice();
	}

	// ----------------------------------------------------------- immagini e pulsanti
	static Image caricaImmagJ(String nome) {
		// The part after the first "/" is the resource name passed to AppRisorse, which throws
		// IllegalArgumentException when no such resource exists.
		return AppRisorse.getIcon(Stringhe.dopoPrimoToken(nome, "/")).getImage();
	}

	static void immagBottone(String nome, JButton bott) {
		ImpostFormView.immagBottone(nome, bott);
	}

	static void eliminaBordoBottone(JButton bott) {
		bott.setBorder(BorderFactory.createEmptyBorder());
		// Removes border and background so only the icon shows.
		bott.setContentAreaFilled(false);
	}

	static JButton creaBott(String immagine, String tooltip) {
		JButton b = new JButton();
		immagBottone(immagine, b);
		b.setToolTipText(tooltip);
		return b;
	}

	static ToggleButton creaBottFX(String immagine, String tooltip, String testo) {
		// The image is read as a stream relative to AppRisorse; a missing resource fails here with
		// an exception instead of producing an empty button.
		ToggleButton b = new ToggleButton(testo,
				new ImageView(new javafx.scene.image.Image(AppRisorse.class.getResourceAsStream(immagine))));
		b.setTooltip(new Tooltip(tooltip));
		b.setContentDisplay(javafx.scene.control.ContentDisplay.GRAPHIC_ONLY); // griglia di sole icone (il testo resta per il confronto)
		return b;
	}

	static void setIcona(JFrame fin) {
		fin.setIconImage(caricaImmagJ("Home.png"));
	}
}
