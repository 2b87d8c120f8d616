/*
 * Draws a parabola defined by a focus Anchor and a directrix Retta as a JavaFX Polyline and keeps
 * the objects that depend on it in step. valori samples the canonical curve y = x²/(4a) around the
 * origin, where a is half the focus-directrix distance. creaParabola then places that curve on
 * screen with a Translate to the vertex and a Rotate by angoloRot. Listeners registered by listen
 * on the focus and on both directrix endpoints redraw the curve, reproject the points held on it,
 * redraw tangents, recompute intersections and regenerate transformed copies. The instance is
 * found through Geometria's static tables by name, and its mouse handlers feed that name into
 * Geometria's selection for the active tool.
 */
package quaralia;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polyline;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;

public class Parabola extends Polyline {
	/**
	 * Mirrors the node's visibility; nascondiM flips it and applies it with setVisible.
	 */
	boolean visibile = true;
	PopUpCampiClasse popUpJTable;
	/**
	 * True for a curve produced by transforming another parabola: cancellaParabola then removes
	 * the transformation record from the source curve instead of deleting focus, directrix and the
	 * points held on the curve.
	 */
	boolean copiaTraformata = false;
	/**
	 * Name of the source parabola of a transformed copy; null or empty makes aggiornaCurvaElTrasf
	 * do nothing.
	 */
	String curvaOrigine = "";
	/**
	 * X and Y change listeners stored per point name, so rimuoviListener can detach both.
	 */
	HashMap<String, ListenOss> tabListenerPuntiTang = new HashMap<String, ListenOss>();
	/**
	 * Names of tangency points that listeTangenti has already wired; Set.add returning false is
	 * what stops a point from getting a second pair of listeners.
	 */
	private Set<String> puntiConListener = new HashSet<String>();
	Double[] puntiPar;
	String nomeTrasf;
	/**
	 * Screen width, refreshed by valori and used there to bound the sampled x range.
	 */
	int largScermo;
	/**
	 * Points whose tangents to this curve are kept up to date, keyed by point name;
	 * modificaTangentiPerPuntiTang walks this map after every move.
	 */
	HashMap<String, Anchor> puntiTang;
	HashMap<String, TangCurve> elTangenti;
	Color colore = Color.BLACK;
	/**
	 * Points held on the curve, keyed by name; visPuntiSu reprojects them after each change, and
	 * puntoSu tests membership here rather than by geometry.
	 */
	HashMap<String, Anchor> puntiCurva;
	/**
	 * Screen height, refreshed by valori together with the width.
	 */
	int altSchermo;
	Anchor fuoco;
	/**
	 * Step along x, in canonical units, between consecutive vertices; a smaller step gives more
	 * points and a smoother curve.
	 */
	double passo = 10; // per il disegno
	/**
	 * Initial stroke width applied by parametri; spessoreCurva holds the width later chosen from
	 * the menu.
	 */
	double spessore = Geometria.spessoreCurve;
	/**
	 * Transformations applied to this curve, keyed by transformation name; aggiornaTrasformazioni
	 * regenerates their results whenever the curve moves.
	 */
	HashMap<String, Trasformazione> elTrasf;
	/**
	 * Outside point whose two tangents, the rays sem1 and sem2 touching at T and T1, are
	 * maintained by aggiornaPuntTangParabola.
	 */
	Anchor P;
	Semiretta sem1;
	Semiretta sem2;
	Anchor T;
	Anchor T1;
	ContextMenu contextMenu = new ContextMenu();
	/**
	 * Vertex in screen coordinates: the midpoint of the focus and the foot of the perpendicular
	 * from the focus to the directrix, and the origin of the canonical frame.
	 */
	PuntN2D vertice;
	Retta dir;
	Scene scene;
	/**
	 * Half the focus-directrix distance, i.e. the vertex-to-focus distance in y = x²/(4a); zero
	 * means the focus lies on the directrix and creaParabola leaves the transforms alone.
	 */
	double a;
	Geometria geometria;
	int spessoreCurva = 3;
	/**
	 * Rotation in degrees about the canonical origin; aggiornaParabola(Anchor, Retta) adds it
	 * after trasl, so each canonical point is rotated about the origin and then shifted onto the
	 * vertex.
	 */
	Rotate rot;
	boolean tratteggio = false;
	/**
	 * Moves the canonical origin onto the vertex; creaParabola creates it only when a is non-zero.
	 */
	Translate trasl;
	String nome;
	Anchor orTrasf;
	/**
	 * Counter shared by all instances for generated names; each creaNome call advances it by one.
	 */
	static int numPar = 0;
	static HashMap<String, String> figurePuntiCom;
	/**
	 * Points in common with other figures, keyed by the other figure's name;
	 * aggiornaParabola(Anchor, Retta) replaces it with an empty map.
	 */
	HashMap<String, PuntiComune> puntiComune;

	/**
	 * Order matters: aggiornaParabola sets fuoco, dir and nome, which listen, the mouse handlers
	 * and insElCurve then rely on. A null directrix throws after only scene, geometria and the
	 * stroke width have been set.
	 */
	Parabola(Anchor fuoc, Retta d, Scene sc, Geometria g) throws MiaEccezione {
		scene = sc;
		geometria = g;
		parametri();
		if (d == null)
			throw new MiaEccezione("direttrice nulla!");
		aggiornaParabola(fuoc, d);
		listen();
		attivaMouse();
		creaContextMenu();
		fuoco.insElCurve(nome);
	}

	/**
	 * On the first call it adopts the given focus and directrix; later calls copy the new
	 * coordinates into the existing objects instead. It then recomputes a and the vertex, resets
	 * the common-point map and redraws. A name is created only when none exists, so a rebuilt
	 * curve keeps its table key.
	 */
	void aggiornaParabola(Anchor fuoc, Retta d) throws MiaEccezione {
		if (d == null)
			throw new MiaEccezione("direttrice nulla!");
		if (dir != null) {
			dir.setP1(d.p1);
			dir.setP2(d.p2);
		} else {
			dir = d;
		}
		// Marks the line as a directrix; cancellaPuntiDiDefinizione clears the mark again.
		dir.direttrice = true;
		if (fuoco != null) {
			fuoco.setCenterX(fuoc.getCenterX());
			fuoco.setCenterY(fuoc.getCenterY());
		} else {
			fuoco = fuoc;
		}
		if (rot == null) {
			rot = new Rotate();
		}
		parametri();
		a = aggiornaA();
		vertice = daiVertice();
		// Earlier common points are dropped here, so intersections have to be rebuilt afterwards.
		puntiComune = new HashMap<String, PuntiComune>();
		creaParabola();
		// trasl is created by creaParabola only when a is non-zero, so this step expects a focus
		// off the directrix.
		getTransforms().add(trasl);
		getTransforms().add(rot);
		if (nome == null) {
			creaNome();
		}
	}

	/**
	 * Recomputes the curve from the current focus and directrix and makes sure it is in the scene.
	 * The scene root must be a Group for the cast. A failure in creaParabola is printed and the
	 * node is still added.
	 */
	void aggiornaParabola() {
		a = aggiornaA();
		vertice = daiVertice();
		try {
			creaParabola();
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		Group root = (Group) scene.getRoot();
		if (!root.getChildren().contains(this))
			root.getChildren().add(this);
	}

	/**
	 * Applies the default stroke width spessore.
	 */
	void parametri() {
		setStrokeWidth(spessore);
	}

	/**
	 * Builds the right-click menu opened by attivaMouse; each item calls the matching method:
	 * delete, show name, width, colour, dashed or solid.
	 */
	void creaContextMenu() {
		MenuItem cancella = new MenuItem("Cancella curva");
		MenuItem nome = new MenuItem("Nome curva");
		MenuItem spessore = new MenuItem("Spessore curva");
		MenuItem colore = new MenuItem("Colore curva");
		MenuItem tratteggioP = new MenuItem("Curva tratteggiata/non tratteggiata");
		contextMenu.getItems().addAll(cancella, nome);
		contextMenu.getItems().add(spessore);
		contextMenu.getItems().add(colore);
		contextMenu.getItems().add(tratteggioP);
		cancella.setOnAction(e -> cancellaParabola(this));
		tratteggioP.setOnAction(e -> tratteggioPM());
		colore.setOnAction(e -> coloreM());
		spessore.setOnAction(e -> spessoreM());
		nome.setOnAction(e -> MessageBox.show(getNome(), ""));
	}

	/**
	 * Prompts for an integer width, starting from the current one, applies it and returns it as
	 * text.
	 */
	String spessoreM() {
		spessoreCurva = Geometria.inputInt(Integer.toString(spessoreCurva));
		setStrokeWidth(spessoreCurva);
		return Integer.toString(spessoreCurva);
	}

	/**
	 * Toggling on appends a dash of 2 and a gap of 15; toggling off clears the whole array, so
	 * through this path the array holds at most one pair. The returned label is chosen by the new
	 * state.
	 */
	String tratteggioPM() {
		tratteggio = !tratteggio;
		if (tratteggio) {
			aggiornaTratteggio();
		} else {
			getStrokeDashArray().clear();
		}
		return tratteggio ? "tratto pieno" : "tratteggio";
	}

	/**
	 * Takes Geometria's active colour and stores it in colore as well as in the stroke, so the
	 * next creaParabola keeps it.
	 */
	String coloreM() {
		Color col = Geometria.coloreAttivo();
		setColor(col);
		return col.toString();
	}

	String nascondiM() {
		visibile = !visibile;
		setVisible(visibile);
		return visibile ? "visibile" : "non visibile";
	}

	/**
	 * Dispatches a popup command by the name in campi[0], which has to match one of the names
	 * produced by elencoCampi; an unknown name returns null. Only campi[0] is read.
	 */
	public String inDaPopUp(String[] campi) {
		String nomeCom = campi[0];
		if (nomeCom.equals("spessore"))
			return spessoreM();
		if (nomeCom.equals("tratteggio"))
			return tratteggioPM();
		if (nomeCom.equals("colore"))
			return coloreM();
		if (nomeCom.equals("Nascondi/Visualizza"))
			return nascondiM();
		return null;
	}

	/**
	 * Rows for the property popup, each pairing a command name with a hint or the current value;
	 * the names are the keys inDaPopUp recognises. The stroke must be a Color, which setColor and
	 * creaParabola keep true, or the cast throws.
	 */
	ArrayList<datiTabelle> elencoCampi() {
		ArrayList<datiTabelle> elenco = new ArrayList<datiTabelle>();
		elenco.add(new datiTabelle("tratteggio", "tratto continuo"));
		Color col = (Color) getStroke();
		elenco.add(new datiTabelle("colore", col.toString()));
		elenco.add(new datiTabelle("spessore", Integer.toString(spessoreCurva)));
		elenco.add(new datiTabelle("Nascondi/Visualizza", "Nascondere o visualizzare"));
		return elenco;
	}

	/**
	 * An original curve removes its common points, its focus and directrix and the points held on
	 * it, while a transformed copy only unlinks itself from the transformation that produced it.
	 * Both paths then remove the directrix and the curve from the scene and from
	 * Geometria.elParabole. For an original a null name stops with a message; a copy goes ahead
	 * without a name.
	 */
	void cancellaParabola(Parabola par) {
		if (par == null)
			return;
		String key = par.getNome();
		if (key == null && !copiaTraformata) {
			MessageBox.show("Errore: Parabola senza nome in cancellaParabola", "");
			return;
		}
		if (!copiaTraformata) {
			cancellaPuntiComune();
			cancellaPuntiDiDefinizione(); // fuoco e direttrice
			geometria.canellaPuntiSuCurva(puntiCurva, getNome());
		} else { // copiaTrasformata
			aggiornaCurvaElTrasf();
		}
		par.dir.cancellaDaRoot();
		// remove(key, value) drops the entry only while it still maps to this very curve.
		if (Geometria.elParabole != null)
			if (Geometria.elParabole.containsKey(key))
				Geometria.elParabole.remove(key, par);
		cancellaDaRoot();
		par = null;
	}

	/**
	 * Finds the source curve by curvaOrigine and the transformation whose result is this curve. It
	 * removes that transformation from the source's elTrasf, then tells the tool object, tested as
	 * segment, then point, then line, to forget the transformation name. A missing source or no
	 * matching transformation returns quietly, since cercaTraf gives null for both.
	 */
	void aggiornaCurvaElTrasf() {
		if (curvaOrigine == null || curvaOrigine.isEmpty())
			return;
		Parabola parOr = Geometria.leggiTabella(Geometria.elParabole, curvaOrigine);
		Trasformazione trasf = cercaTraf(parOr, nome);
		if (trasf == null)
			return;
		parOr.elTrasf.remove(trasf.getNome());
		String nomMezzo = trasf.mezzo;
		String nomeTrasf = trasf.getNome();
		if (Geometria.isSegmento(nomMezzo)) {
			SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
		if (Geometria.isAnchor(nomMezzo)) {
			Anchor seg = Geometria.leggiTabella(Geometria.elAncora, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
		if (Geometria.isRetta(nomMezzo)) {
			Retta seg = Geometria.leggiTabella(Geometria.elRette, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
	}

	/**
	 * Linear search over a snapshot of the source's transformation names for the one whose finale
	 * equals the given name; every stored finale must be non-null for the equals call. Null or
	 * empty inputs, or no match, give null.
	 */
	Trasformazione cercaTraf(Parabola parOr, String nomCurvTrasf) {
		if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty())
			return null;
		String[] nomi = Geometria.hashMapKey(parOr.elTrasf);
		for (String el : nomi) {
			Trasformazione trasf = parOr.elTrasf.get(el);
			if (trasf.finale.equals(nomCurvTrasf))
				return trasf;
		}
		return null;
	}

	/**
	 * Hides, through azzeraPuntiCom, each group of points this curve shares with another figure,
	 * iterating over a key snapshot from Geometria.hashMapKey.
	 */
	void cancellaPuntiComune() {
		if (puntiComune == null || puntiComune.isEmpty())
			return;
		String[] nomi = Geometria.hashMapKey(puntiComune);
		for (String nome : nomi)
			azzeraPuntiCom(nome); // rende invisibili i punti e le eventuali tangenti
	}

	/**
	 * Removes this curve's entry from its focus and deletes the directrix; transformed copies skip
	 * it. dir must be non-null, and its directrix flag is cleared before cancellaRetta runs.
	 */
	void cancellaPuntiDiDefinizione() {
		if (copiaTraformata)
			return;
		// cancello fuoco e direttrice
		if (fuoco != null)
			fuoco.delAnchor(getNome());
		dir.direttrice = false;
		dir.cancellaRetta();
	}

	String getNome() {
		return nome;
	}

	/**
	 * Appends a dash of 2 and a gap of 15 to the existing dash array without clearing it.
	 */
	void aggiornaTratteggio() {
		getStrokeDashArray().addAll(2d, 15d);
	}

	/**
	 * Draws the canonical curve with no Translate or Rotate, so its points stay in the origin
	 * frame; no context menu is built and the curve is not registered with its focus. The null
	 * check runs right after dir is assigned, before any other field is set.
	 */
	Parabola(Anchor fuoc, Retta d, Scene sc, Geometria g, boolean noTrasl) throws MiaEccezione {
		dir = d;
		if (dir == null)
			throw new MiaEccezione("direttrice nulla!");
		fuoco = fuoc;
		scene = sc;
		geometria = g;
		a = aggiornaA();
		parametri();
		puntiComune = new HashMap<String, PuntiComune>();
		getPoints().clear();
		getPoints().addAll(valori());
		creaNome();
		listen();
		attivaMouse();
	}

	/**
	 * Maps the canonical points to screen points through Geometria.trasformaFigura, using the
	 * rotation angle and the stored vertice, so an earlier update must have set vertice. If the
	 * angle fails, a message is shown and 0 is used.
	 */
	PuntN2D[] daiPunti() {
		ObservableList<Double> ol = getPoints();
		ArrayList<PuntN2D> arrl = new ArrayList<PuntN2D>();
		double ang = 0;
		try {
			ang = angoloRot();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		PuntN2D tras = new PuntN2D(vertice.getX(), vertice.getY());
		return geometria.trasformaFigura(ol, ang, tras);
	}

	/**
	 * Moves the focus node to the screen position of its Cartesian coordinates via
	 * Geometria.puntox/puntoy, shows it and redraws the curve; errors appear in a message box.
	 */
	void aggiornaParabolaEstremi() {
		try {
			fuoco.setCenterX(Geometria.puntox(fuoco.xCart));
			fuoco.setCenterY(Geometria.puntoy(fuoco.yCart));
			fuoco.visPunto(true);
			aggiornaParabola();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
	}

	/**
	 * Stops tracking tangents for the point's name; a missing map or name does nothing.
	 */
	void rimuoviPuntoTang(Anchor punt) {
		if (puntiTang == null || puntiTang.isEmpty())
			return;
		if (puntiTang.containsKey(punt.getNome()))
			puntiTang.remove(punt.getNome());
	}

	/**
	 * Registers p as a tangency point of this curve, draws its tangents, clears Geometria's
	 * selection and gives p move listeners. A point already registered keeps its entry, so
	 * repeated calls add no duplicates.
	 */
	public void creaTangenti(Anchor p) throws MiaEccezione {
		if (puntiTang == null)
			puntiTang = new HashMap<String, Anchor>();
		if (!puntiTang.containsKey(p.getNome()))
			puntiTang.put(p.getNome(), p);
		p.setPTang(true);
		modificaTangenti(p);
		Geometria.puntisel.clear();
		listeTangenti();
	}

	/**
	 * A point held on this curve, the stored point P or an intersection point gets a single
	 * tangent line through aggiornaTangentePerUnPunto. Any other point gets the two tangents from
	 * outside, drawn as rays from PTang through the two tangency points. The TangCurve is looked
	 * up by point and curve name and created only if missing. For a point inside the curve
	 * puntiTangParabola returns null and the rays are hidden.
	 */
	public void modificaTangenti(Anchor PTang) throws MiaEccezione {
		if (!PTang.puntoTang)
			return;
		if (PTang.nomeCurvaCheContiene != null && PTang.nomeCurvaCheContiene.equals(nome) || PTang == P
				|| PTang.inters) {
			aggiornaTangentePerUnPunto(PTang);
			return;
		}
		ArrayList<Double> pt = puntiTangParabola(PTang);
		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());
		if (tang == null) { // per evitare doppioni
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
			PTang.insTang(tang.getNome());
		}
		Semiretta sem1 = tang.getSem1();
		Semiretta sem2 = tang.getSem2();
		if (pt == null) {
			tang.nascondiSemitette();
			return;
		}
		// New anchors are made on each call, but they are used only when the rays do not exist
		// yet; otherwise the rays' own second points are moved.
		Anchor T = new Anchor(pt.get(0), pt.get(1), scene, false, geometria);
		Anchor T1 = new Anchor(pt.get(2), pt.get(3), scene, false, geometria);
		T1.visNome(false);
		T.visNome(false);
		if (sem1 == null) {
			sem1 = new Semiretta(PTang, T, scene, geometria);
			sem1.setStroke(geometria.coloreTangente);
			sem1.setStrokeWidth(Geometria.spessoreTangenti);
			sem1.nomeCurvaTangente = getNome();
			geometria.salvaSemiRetta(sem1);
		} else {
			// This branch expects sem2 to exist too, since both rays are created together on the
			// first pass.
			T = sem1.secPunto;
			T1 = sem2.secPunto;
			T.aggiornaCoordinate(pt.get(0), pt.get(1));
			T1.aggiornaCoordinate(pt.get(2), pt.get(3));
		}
		if (sem2 == null) {
			sem2 = new Semiretta(PTang, T1, scene, geometria);
			sem2.setStroke(geometria.coloreTangente);
			sem2.setStrokeWidth(Geometria.spessoreTangenti);
			geometria.salvaSemiRetta(sem2);
			sem2.nomeCurvaTangente = getNome();
		} else
			sem2.aggiornaSecPunto(pt.get(2), pt.get(3));
		sem1.setVisible(true);
		sem2.setVisible(true);
		// Only the first pass attaches the rays to the TangCurve; later passes move the same rays.
		if (!tang.semiretteEsistenti())
			tang.setSemirette(sem1, sem2);
		tang.visualizza();
	}

	/**
	 * Looks in this curve's elTangenti for the tangent whose point has the given name; a null
	 * name, a missing map or no match gives null.
	 */
	TangCurve tangDiPumto(String punt) {
		if (punt == null)
			return null;
		if (elTangenti == null)
			return null;
		String[] punti = Geometria.hashMapKey(elTangenti);
		if (punti == null)
			return null;
		for (String el : punti) {
			TangCurve tan = elTangenti.get(el);
			Anchor puntT = tan.getPunt();
			if (puntT.getNome().equals(punt))
				return tan;
		}
		return null;
	}

	/**
	 * Detaches the X and Y listeners stored under the point's name and forgets them; does nothing
	 * if none are stored.
	 */
	void rimuoviListener(Anchor pT) {
		if (tabListenerPuntiTang == null || tabListenerPuntiTang.isEmpty())
			return;
		if (tabListenerPuntiTang.containsKey(pT.getNome())) {
			ListenOss lo = tabListenerPuntiTang.get(pT.getNome());
			ChangeListener<Number> cl = lo.getListX();
			pT.getX().removeListener(cl);
			pT.getY().removeListener(lo.getListY());
			tabListenerPuntiTang.remove(pT.getNome());
		}
	}

	/**
	 * Both endpoints of the tangent come from aggiornaPuntiTangenzaParabola. The line is created
	 * once, in blue, and registered with the point and the global tables; later calls only move
	 * its endpoints. Nothing is drawn unless the point is held on this curve, is P, or is an
	 * intersection point of this curve.
	 */
	void aggiornaTangentePerUnPunto(Anchor PTang) {
		if (PTang == null)
			return;
		PuntN2D[] punti = null;
		try {
			punti = aggiornaPuntiTangenzaParabola(PTang, this, null);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		PuntN2D p1N = null;
		PuntN2D p2N = null;
		p1N = punti[0];
		p2N = punti[1];
		Retta tan = null;
		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());
		if (tang == null) {
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
		} else if (tang.retTang != null)
			tan = tang.retTang;
		if (puntoSu(PTang) || PTang == P || PTang.curvaIntersezione(getNome())) {
			if (tang.retTang == null) {
				Anchor P1 = new Anchor(p1N.getX(), p1N.getY(), scene, true, false, geometria);
				Anchor P2 = new Anchor(p2N.getX(), p2N.getY(), scene, true, false, geometria);
				tan = new Retta(scene, P1, P2, geometria, true, false);
				tan.nomePuntoTangenza = PTang.getNome();
				tan.setStroke(Color.BLUE);
				tan.setStrokeWidth(Geometria.spessoreTangenti);
				tan.visualizza();
				tan.p1.salvaInTab();
				tan.p2.salvaInTab();
				tang.setRettaTang(tan);
				tan.setTangente(true, nome);
				PTang.insElCurve(tan.getNome());
				PTang.addTang(tan.getNome());
				PTang.addCurvaTang(nome);
				tan.salvaInTabeSeNonSalvata();
				tan.visualizzaSeNonVisualizzata();
				Geometria.puntisel.clear();
			} else {
				if (tan == null) {
					System.out.println("Ellisse.tangente nulla in aggiornaTangentePerUnPunto");
					return;
				}
				tan.p1.aggiornaCoordinate(p1N.getX(), p1N.getY());
				tan.p2.aggiornaCoordinate(p2N.getX(), p2N.getY());
				tan.aggiornaPuntiEstremi();
				tan.visualizzaSeNonVisualizzata();
			}
		}
	}

	/**
	 * Checks registration in puntiCurva by name, not whether the point lies on the curve; a null
	 * point shows a message and gives false.
	 */
	boolean puntoSu(Anchor punto) {
		if (punto == null) {
			MessageBox.show("Iperbole.puntoSu: punto null", "");
			return false;
		}
		if (puntiCurva == null || puntiCurva.isEmpty())
			return false;
		if (puntiCurva.containsKey(punto.getNome()))
			return true;
		else
			return false;
	}

	/**
	 * p is moved into the canonical frame, with the vertex at the origin and the axis along y. If
	 * its canonical y equals 0 within the tolerance passed to ugualiD, the tangent is the x axis,
	 * spanned by (-100, 0) and (100, 0) and mapped back. Otherwise coefTangente gives slope and
	 * intercept and Geometria.puntiRettaTangente builds the endpoints. A given ret has its
	 * endpoints moved as well.
	 */
	PuntN2D[] aggiornaPuntiTangenzaParabola(Anchor p, Parabola ip, Retta ret) throws MiaEccezione {
		double angRot = angoloRot();
		PuntN2D centr = daiVertice();
		PuntN2D pCan = null;
		try {
			pCan = Geometria.trasformaP(p, -centr.getX(), -centr.getY(), -angRot, centr);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		PuntN2D p1N;
		PuntN2D p2N;
		PuntN2D[] punti;
		if (Geometria.ugualiD(pCan.getY(), 0, 2)) { // tangente orizzontale
			p1N = new PuntN2D(-100, 0);
			p2N = new PuntN2D(100, 0);
			punti = new PuntN2D[2];
			try {// rototraslo sul centro
				p1N = Geometria.trasformaP(geometria.point2DToAnchor(p1N, false), centr.getX(), centr.getY(), angRot,
						new PuntN2D(0, 0));
				p2N = Geometria.trasformaP(geometria.point2DToAnchor(p2N, false), centr.getX(), centr.getY(), angRot,
						new PuntN2D(0, 0));
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			punti[0] = p1N;
			punti[1] = p2N;
		} else {
			PuntN2D eqtan = ip.coefTangente(pCan);
			punti = geometria.puntiRettaTangente(eqtan, centr, angRot);
			p1N = punti[0];
			p2N = punti[1];
		}
		if (ret != null) {
			ret.p1.aggiornaCoordinate(p1N.getX(), p1N.getY());
			ret.p2.aggiornaCoordinate(p2N.getX(), p2N.getY());
		}
		return punti;
	}

	/**
	 * Tangent to y = x²/(4a) at canonical point (xp, yp), packed as (m, q) with m = xp/(2a) and q
	 * = -yp. For a = 1 and (2, 1) this gives y = x - 1, which passes through (2, 1). An exact y of
	 * 0 returns null.
	 */
	PuntN2D coefTangente(PuntN2D pCan) { // tangente non orizzontale
		if (pCan.getY() == 0)
			return null;
		double xp = pCan.getX();
		double yp = pCan.getY();
		double m = xp / (2 * a);
		double q = -yp;
		return new PuntN2D(m, q);
	}

	public Semiretta getSem1() {
		return sem1;
	}

	public Semiretta getSem2() {
		return sem2;
	}

	/**
	 * Refills the points with the canonical samples only, leaving the transforms as they are;
	 * throws if no directrix is set.
	 */
	void aggiornaPar() throws MiaEccezione {
		if (dir == null)
			throw new MiaEccezione("Direttrice non fornita");
		getPoints().clear();
		getPoints().addAll(valori());
	}

	void visualizza() {
		Geometria.visInRoot(this);
	}

	void cancellaDaRoot() {
		Geometria.delObjInRoot(this);
	}

	/**
	 * Records the common points with figure nome once; later calls for the same name are ignored.
	 */
	void figuraCollegata(String nome, ArrayList<Anchor> lista) {
		if (puntiComune == null)
			puntiComune = new HashMap<String, PuntiComune>();
		if (puntiComune.containsKey(nome))
			return;
		PuntiComune pc = new PuntiComune(nome);
		if (pc.elenco == null || pc.elenco.isEmpty())
			pc.elenco = lista;
		puntiComune.put(nome, pc);
	}

	/**
	 * A focus 40 units from the directrix gives a = 20; the value is also stored in the field.
	 */
	double aggiornaA() {
		a = Retta.distPunt(dir.p1, dir.p2, fuoco) / 2;
		return a;
	}

	/**
	 * Samples y = x²/(4a) from -xmax up to just below xmax in steps of passo, flattened as x, y
	 * pairs. With xmax = 2·sqrt(|a|·width), the last |y| is close to the screen width: a = 50 and
	 * width 1000 give xmax ≈ 447 and y ≈ 1000. a = 0 yields a single point at the origin.
	 */
	Double[] valori() {
		double x = 0;
		double a = aggiornaA();
		if (a == 0) {
			Double[] v = { 0.0, 0.0 };
			return v;
		}
		Dimension screenSize = Geometria.dimSchermo();
		altSchermo = (int) screenSize.getHeight();
		largScermo = (int) screenSize.getWidth();
		ArrayList<Double> arrl = new ArrayList<Double>();
		double xmax = 2 * Math.sqrt(abs(a) * largScermo);
		for (x = -xmax; x < xmax; x = x + passo) {
			double y = (x * x) / (4 * a);
			arrl.add(x);
			arrl.add(y);
		}
		Double[] val = new Double[arrl.size()];
		val = arrl.toArray(val);
		return val;
	}

	/**
	 * Takes the next number from the shared counter, so each call gives a new name; the first call
	 * gives par1.
	 */
	String creaNome() {
		nome = "par" + Integer.toString(++numPar);
		return nome;
	}

	/**
	 * Radians that turn the canonical frame, directrix on the smaller-y side of the focus, onto
	 * the actual one, judged from where the foot M lies relative to the focus F. Equal x gives 0
	 * when M has the smaller y and π when it has the larger, e.g. F = (0, 10), M = (0, 0) gives 0.
	 * Equal y gives ±π/2 by which side F is on. Otherwise atan of the F-M slope is shifted by π/2
	 * according to which point has the smaller y. NaN for M throws, and a = 0 gives 0.
	 */
	double angoloRot() throws MiaEccezione {
		PuntN2D PP = piedePerpDaF();
		Anchor M = new Anchor(PP.getX(), PP.getY(), scene, false, geometria);
		double xM = PP.getX();
		double yM = PP.getY();
		if (Double.isNaN(xM) || Double.isNaN(yM))
			throw new MiaEccezione("angoloRot: errore nel calcolo piede perpendicolare");
		double alfa = 0;
		double xF = fuoco.getx();
		double yF = fuoco.gety();
		if (a == 0)
			return 0;
		if (xM == xF) {
			if (yM < yF)
				return 0;
			else if (yM > yF)
				return Math.PI;
		}
		double pen = Retta.pendenza(fuoco, M);
		double beta = Math.atan(pen); // da -pi/2 a pi/2
		if (beta > 0) {
			if (yM < yF)
				alfa = beta - Math.PI / 2;
			if (yM > yF)
				alfa = beta + Math.PI / 2;
			return alfa;
		} else if (pen == 0) { // M e F sulla stessa y
			return xF > xM ? -Math.PI / 2 : Math.PI / 2;
		}
		if (beta < 0) {
			if (yF < yM) {
				alfa = -Math.PI / 2 + beta;
				return alfa;
			} else if (yF > yM) {
				alfa = Math.PI / 2 - abs(beta);
				return alfa;
			}
		}
		return 0;
	}

	/**
	 * Screen coordinates of the drawn curve as points, via trasformaParabola; an empty polyline
	 * gives null.
	 */
	public PuntN2D[] daiPuntiReali() {
		ObservableList<Double> punti = getPoints();
		if (punti == null || punti.isEmpty())
			return null;
		Double[] puntT = trasformaParabola();
		PuntN2D[] punt = geometria.doubleToPoint2DArray(puntT);
		return punt;
	}

	double abs(double v) {
		return Math.abs(v);
	}

	PuntN2D nuoveCoord(PuntN2D punt) {
		return nuovaPosizioneSu(punt);
	}

	/**
	 * Reprojects each point held on the curve onto its new shape, looking each one up again by
	 * name. Points flagged noTraslabile and intersection points are left where they are. A null
	 * projection, outside the window or with a = 0, ends the whole loop, so the remaining points
	 * keep their old positions.
	 */
	void visPuntiSu() {
		if (puntiCurva == null || puntiCurva.isEmpty())
			return;
		Set<String> set = puntiCurva.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String nomePunto = it.next();
			Anchor punt = Geometria.leggiAnchor(nomePunto);
			if (punt == null) {
				System.out.println("visPuntiSu: punto " + nomePunto + " non esiste");
				continue;
			}
			if (!punt.noTraslabile && !punt.inters) {
				PuntN2D nuoveCoord = nuoveCoord(Geometria.anchorToPoint2D(punt));
				if (nuoveCoord == null)
					return;
				punt.aggiornaCoordinate(nuoveCoord.getX(), nuoveCoord.getY());
			}
		}
	}

	/**
	 * Whenever the focus or either directrix endpoint moves, the handlers redraw, reproject held
	 * points, redraw tangents, recompute intersections, reproject again and regenerate transformed
	 * copies. The handlers differ only in whether intersections are updated before or after the
	 * tangents. Errors appear in a message box.
	 */
	void listen() {
		fuoco.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					aggiornaPuntiComune();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		fuoco.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					aggiornaPuntiComune();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		// per la direttrice
		dir.getP1().getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					aggiornaPuntiComune();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		dir.getP1().getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					aggiornaPuntiComune();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		dir.getP2().getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					aggiornaPuntiComune();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		dir.getP2().getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					creaParabola();
					visPuntiSu();
					modificaTangentiPerPuntiTang();
					aggiornaPuntiComune();
					visPuntiSu();
					aggiornaTrasformazioni();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		// Further focus listeners, registered after the first ones, which repeat the point
		// reprojection and tangent update.
		fuoco.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				visPuntiSu();
				modificaTangentiPerPuntiTang();
			}
		});
		fuoco.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				visPuntiSu();
				modificaTangentiPerPuntiTang();
			}
		});
	}

	/**
	 * Keeps the two tangents from P up to date as P moves; P must be set before this is called.
	 */
	void listenTangenti() {
		P.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				modificaTangentiPerPuntiTang();
			}
		});
		P.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				modificaTangentiPerPuntiTang();
			}
		});
	}

	/**
	 * Creates or updates the intersection anchors with nomeFigura through Geometria, storing them
	 * in this curve's common-point map. A null list gives null; a failure shows a message and also
	 * gives null.
	 */
	ArrayList<Anchor> creaPuntiInt(ArrayList<PuntN2D> listp, String nomeFigura) {
		if (listp == null)
			return null;
		if (puntiComune == null)
			puntiComune = new HashMap<String, PuntiComune>();
		ArrayList<Anchor> elPunti = null;
		try {
			elPunti = geometria.creaPuntiInt(listp, nomeFigura, puntiComune, true);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		return elPunti;
	}

	/**
	 * Resizes the anchor list to the number of intersection points, then moves each anchor onto
	 * its point. Surplus anchors are taken from the end and removed from Geometria: 3 anchors and
	 * 1 point delete the last two. Each kept anchor is blue, without label or mouse handling,
	 * shown, named and saved.
	 */
	ArrayList<Anchor> aggiornaSalvaPuntiComune(ArrayList<PuntN2D> listp, PuntiComune punti) {
		if (punti.elenco == null)
			punti.elenco = new ArrayList<Anchor>();
		int numPunt = listp.size(); // di intersezione
		int puntiA = punti.elenco.size(); // creati
		if (puntiA < numPunt) { // creo punti
			for (int i = puntiA; i < numPunt; i++) {
				Anchor a = new Anchor(scene, geometria);
				a.visNome(false);
				a.visNome(false);
				punti.elenco.add(a);
			}
		} else if (puntiA > numPunt) {
			for (int i = numPunt; i < puntiA; i++) {
				Anchor a = punti.elenco.get(punti.elenco.size() - 1);
				geometria.delAnchor(a.getNome());
				punti.elenco.remove(punti.elenco.size() - 1);
			}
		}
		for (int i = 0; i < numPunt; i++) {
			Anchor pa = punti.elenco.get(i);
			pa.setCenterX(listp.get(i).getX());
			pa.setCenterY(listp.get(i).getY());
			pa.visNome(false);
			pa.setMouseEv(false);
			pa.setColor(Color.BLUE);
			Geometria.visInRoot(pa);
			pa.setNome();
			geometria.salvaAnchor(pa);
		}
		return punti.elenco;
	}

	/**
	 * Stores this curve in Geometria.elParabole under its name, replacing any earlier entry with
	 * that name.
	 */
	void salvaParabola() {
		if (Geometria.elParabole == null)
			Geometria.elParabole = new HashMap<String, Parabola>();
		if (Geometria.elParabole.containsKey(nome))
			Geometria.elParabole.remove(nome);
		Geometria.elParabole.put(nome, this);
	}

	/**
	 * A segment as tool makes a new translated parabola. Rotation, axial symmetry and central
	 * symmetry each build a new parabola too, and in these cases the new curve's name goes into
	 * finale. A homothety is updated in place. The tool test and the type tests are separate
	 * checks, not alternatives.
	 */
	void aggiornaTrasformazioni() {
		if (elTrasf == null || elTrasf.isEmpty())
			return;
		Set<String> set = elTrasf.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			Trasformazione trasf = elTrasf.get(key);
			String mezzo = trasf.mezzo;
			if (Geometria.isSegmento(mezzo)) {
				Parabola trasl = geometria.nuovaTraslazioneParabola(trasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.ROTAZIONE) {
				Parabola trasl = geometria.nuovaRotazioneParabola(trasf, elTrasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.SIM_ASSIALE) {
				Parabola trasl = geometria.nuovaSimAssialeParabola(trasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.SIM_CENTRALE) {
				Parabola trasl = geometria.nuovaSimCentraleParabola(trasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.OMOTETIA) {
				geometria.aggiornaOmotetiaParabola(trasf);
			}
		}
	}

	/**
	 * Adds a transformation under its name; the first one stored under a name is kept, and a null
	 * name shows a message.
	 */
	void insTrasformazione(Trasformazione trasf) {
		if (elTrasf == null)
			elTrasf = new HashMap<String, Trasformazione>();
		String nom = trasf.nome;
		if (nom == null) {
			MessageBox.show("Parabola: nome trasformazione null", "");
			return;
		}
		if (nom != null && !elTrasf.containsKey(nom))
			elTrasf.put(nom, trasf);
	}

	/**
	 * Removes the given curve from the scene root and shows this one.
	 */
	void cancVisRoot(Parabola canc) {
		Geometria.delObjInRoot(canc);
		visualizza();
	}

	/**
	 * Recomputes intersections with every figure this curve has common points with.
	 */
	void aggiornaPuntiComune() {
		if (puntiComune == null || puntiComune.isEmpty())
			return;
		Set<String> set = puntiComune.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String nomF = it.next();
			aggiornaIntersezioni(nomF);// lavora anche sui punti intersezioni
		}
	}

	/**
	 * Chooses the intersection routine by the kind of the other figure, told apart by Geometria's
	 * name tests. Each kind is checked on its own, and a failure shows a message without skipping
	 * the later checks.
	 */
	void aggiornaIntersezioni(String nomeFigura) {
		if (nomeFigura == null || nomeFigura.isEmpty())
			return;
		if (Geometria.isParabola(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaParabola(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isRetta(nomeFigura))
			try {
				aggiornaIntersRettaParabola(nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isIperbole(nomeFigura))
			try {
				geometria.aggiornaIntersIperboleParabola(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isEllisse(nomeFigura))
			try {
				geometria.aggiornaIntersEllisseParabola(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isSemiretta(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaSemiretta(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isSegmento(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isCerchio(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaCerchio(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		if (Geometria.isPoligono(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaPoligono(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
	}

	/**
	 * Intersects this curve with line nom2 and writes the points to both sides: into this curve's
	 * map under the line's name and into the line's map under this name, with a different flag for
	 * each. A null result changes neither. The line must be present in Geometria.elRette.
	 */
	void aggiornaIntersRettaParabola(String nom2) throws MiaEccezione {
		ArrayList<PuntN2D> listp = geometria.intersRettaParabola(nome, nom2);
		Retta retta = Geometria.leggiTabella(Geometria.elRette, nom2);
		HashMap<String, PuntiComune> puntiComPar = puntiComune; // di this
		HashMap<String, PuntiComune> puntiRet = retta.puntiComune;
		if (listp == null)
			return;
		geometria.creaPuntiInt(listp, nom2, puntiComPar, true);
		geometria.creaPuntiInt(listp, nome, puntiRet, false);
	}

	/**
	 * Same result as salvaParabola: the table ends up with this curve under its name.
	 */
	void salvaInTab() {
		if (Geometria.elParabole == null)
			Geometria.elParabole = new HashMap<String, Parabola>();
		if (Geometria.elParabole.containsKey(nome))
			Geometria.elParabole.replace(nome, this);
		else
			Geometria.elParabole.put(nome, this);
	}

	/**
	 * Midpoint of the focus and the foot: F = (0, 10) and foot (0, 0) give (0, 5).
	 */
	PuntN2D daiVertice() {
		PuntN2D PP = piedePerpDaF();
		double xF = fuoco.getx();
		double yF = fuoco.gety();
		return new PuntN2D((PP.getX() + xF) / 2, (PP.getY() + yF) / 2);
	}

	/**
	 * Refreshes tangents for every registered tangency point, re-reading each by name; an error on
	 * one point is shown and the loop carries on.
	 */
	void modificaTangentiPerPuntiTang() {
		Anchor punt = null;
		String nomePunto = null;
		if (puntiTang == null)
			return;
		Set<String> set = puntiTang.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			nomePunto = it.next();
			punt = Geometria.leggiAnchor(nomePunto);
			try {
				modificaTangenti(punt);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}

	/**
	 * Hides the points shared with nomeCurva, hides the tangent lines of those that are tangency
	 * points and stops tracking their tangents; the map keeps its entry. If the map is missing it
	 * is created empty and nothing else happens.
	 */
	void azzeraPuntiCom(String nomeCurva) { // metto invisibili punti
		if (puntiComune == null)
			puntiComune = new HashMap<String, PuntiComune>();
		else if (puntiComune.containsKey(nomeCurva)) {
			// key: figura con cui ha punti comuni
			PuntiComune pc = puntiComune.get(nomeCurva);
			for (Anchor p : pc.elenco) { // nascondo le tangenti e tolgo da puntiTang
				p.setVisibile(false);
				if (p.puntoTang && p.elCurveTang != null) {
					for (String nom : p.elTangenti) {
						Retta ret = Geometria.leggiRetta(nom);
						if (ret == null)
							continue;
						ret.visualizza(false);
					}
				}
				if (puntiTang != null)
					if (puntiTang.containsKey(p.getNome()))
						puntiTang.remove(p.getNome());
			}
		}
	}

	/**
	 * Updates the two tangents from the stored point P. It hides the rays when P is inside the
	 * curve, otherwise it moves T, T1 and the rays' second points. sem1, sem2, T and T1 must exist
	 * whenever tangents are found.
	 */
	void aggiornaPuntTangParabola() {
		try {
			ArrayList<Double> pt = puntiTangParabola(P);
			if (pt == null) {
				if (sem1 != null)
					sem1.setVisible(false);
				if (sem2 != null)
					sem2.setVisible(false);
				return;
			}
			sem1.setVisible(true);
			sem2.setVisible(true);
			T.setX(pt.get(0));
			T.setY(pt.get(1));
			T1.setX(pt.get(2));
			T1.setY(pt.get(3));
			sem1.aggiornaSecPunto(T.getx(), T.gety());
			sem2.aggiornaSecPunto(T1.getx(), T1.gety());
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
	}

	/**
	 * Gives each registered tangency point X and Y listeners that redraw its tangents, once per
	 * point name. Every name in puntiTang must resolve through Geometria.leggiAnchor.
	 */
	void listeTangenti() {
		Set<String> set = puntiTang.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String el = it.next();
			if (!puntiConListener.add(el))
				continue;
			Anchor punt = Geometria.leggiAnchor(el);
			punt.getX().addListener(new ChangeListener<Number>() {
				public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					try {
						modificaTangenti(punt);
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
			punt.getY().addListener(new ChangeListener<Number>() {
				public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					try {
						modificaTangenti(punt);
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
		}
	}

	/**
	 * Acute angle from tan θ = |(mr - ms)/(1 + mr·ms)|: slopes 1 and 0 give π/4. When r's slope is
	 * negative infinity the result is atan(ms), taken without abs.
	 */
	double angoloTraRette(Retta r, Retta s) {
		double mr = r.getPendenza();
		double ms = s.getPendenza();
		if (mr == Double.NEGATIVE_INFINITY) {
			return Math.atan(ms);
		}
		double m = (mr - ms) / (1 + mr * ms);
		m = Math.abs(m);
		return Math.atan(m);
	}

	/**
	 * A vertical directrix gives the directrix x and the focus y. Otherwise, with the line y = m(x
	 * - x1) + y1, xM = (xf + m·yf + m(m·x1 - y1))/(m² + 1); for the line y = x and focus (2, 0)
	 * that gives (1, 1).
	 */
	PuntN2D piedePerpDaF() {
		double xM, yM; // piede della perpendicolare
		if (dir.verticale()) {
			xM = dir.getP1().getx();
			yM = fuoco.gety();
		} else {
			double m = dir.getPendenza();
			double xf = fuoco.getx();
			double yf = fuoco.gety();
			double x1 = dir.getP1().getx();
			double y1 = dir.getP1().gety();
			xM = (xf + m * yf + m * (m * x1 - y1)) / (m * m + 1);
			yM = m * (xM - x1) + y1;
		}
		return new PuntN2D(xM, yM);
	}

	/**
	 * Makes punt a point held on this curve: marks it with the curve name, stores it in puntiCurva
	 * by name, saves it and shows it.
	 */
	void insPunto(Anchor punt) {
		punt.insNomePuntoSu(nome);
		if (puntiCurva == null)
			puntiCurva = new HashMap<String, Anchor>();
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt);
		Geometria.visInRootAnchor(punt);
	}

	void insTraf(String tras) {
		nomeTrasf = tras;
	}

	/**
	 * Right click opens the context menu; a left click in tangent mode selects this curve and runs
	 * the tangent tool, and the click is consumed in every case. A press passes this curve's name
	 * to the tool selected in Geometria.azione. Enter and release set the hand cursor and exit
	 * restores the default, unless the primary button is held.
	 */
	void attivaMouse() {
		setOnMouseClicked(ev -> {
			if (ev.getButton() == MouseButton.SECONDARY) {
				contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
			}
			if (ev.getButton() == MouseButton.PRIMARY && Stringhe.uguali(Geometria.azione, "TANGENTI")) {
				geometria.insInPuntiSel(nome);
				try {
					geometria.gestTangenti();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				ev.consume();
			}
			ev.consume();
		});
		setOnMouseReleased(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent mouseEvent) {
				scene.setCursor(Cursor.HAND);
			}
		});
		setOnMousePressed(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent ev) {
				// tangenti
				if (Stringhe.uguali(elIconeGeom.azioneIcon.get(), "TANGENTI")) {
					// Tangent mode is read here from elIconeGeom.azioneIcon, while the tools below
					// read Geometria.azione; an empty selection simply receives this curve.
					if (Geometria.puntisel.size() == 0)
						geometria.insInPuntiSel(nome);
					else if (Geometria.puntisel.size() == 1) {
						String nome1 = Geometria.puntisel.get(0);
						// If the one selected name starts with 'e', the press is consumed and this
						// curve is not added.
						if (nome1.charAt(0) == 'e') {
							ev.consume();
							return;
						}
						geometria.insInPuntiSel(nome);
					} else if (Geometria.puntisel.size() == 0) {
						geometria.insInPuntiSel(nome);
						ev.consume();
					}
					ev.consume();
				}
				if (Geometria.azione.equals("INTERSEZIONE")) {
					geometria.insInPuntiSel(nome);
					geometria.gestIntersezione();
					ev.consume();
				}
				if (Geometria.azione.equals("INS_PUNTO")) {
					// Creates a point at the press position and holds it on the curve read back
					// from elParabole by name, so the curve must have been saved there first.
					Anchor p = geometria.creaESalvaAnchor(ev.getSceneX(), ev.getSceneY());
					Parabola ip = Geometria.leggiTabella(Geometria.elParabole, nome);
					ip.insPunto(p);
				}
				if (Geometria.azione.equals("TRASLA")) {
					geometria.insInPuntiSel(nome);
					geometria.gestTrasla();
				}
				if (Geometria.azione.equals("RUOTA")) {
					geometria.insInPuntiSel(nome);
					geometria.gestRuota();
				}
				if (Geometria.azione.equals("SIM_ASSIALE")) {
					geometria.insInPuntiSel(nome);
					geometria.gestSimAssiale();
				}
				if (Geometria.azione.equals("SIM_CENTRALE")) {
					geometria.insInPuntiSel(nome);
					geometria.gestSimCentrale();
				}
				if (Geometria.azione.equals("OMOTETIA")) {
					geometria.insInPuntiSel(nome);
					geometria.gestOmotetia();
				}
			}
		});
		setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent mouseEvent) {
				if (!mouseEvent.isPrimaryButtonDown())
					scene.setCursor(Cursor.HAND);
			}
		});
		setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent mouseEvent) {
				if (!mouseEvent.isPrimaryButtonDown())
					scene.setCursor(Cursor.DEFAULT);
			}
		});
	}

	// punti di tangenza delle tangenti condotte da P alla parabola
	ArrayList<Double> puntiTangParabola(Anchor P) throws MiaEccezione {
		// P is rotated by -angle about the vertex and shifted by -vertex to (xi, yi). A line
		// through it with slope m touches y = x²/(4a) when a·m² - xi·m + yi = 0, so m = (xi ±
		// sqrt(d))/(2a) with d = xi² - 4a·yi; d < 0 means P is inside and null is returned. Each
		// touch point is (2a·m, yi + m(2a·m - xi)), then rotated and shifted back. For a = 1 and
		// (0, -1): d = 4, m = ±1, points (2, 1) and (-2, 1).
		if (P == null)
			return null;
		double xo = P.getx();
		double yo = P.gety();
		if (Double.isNaN(a)) {
			MessageBox.show("Errore interno in puntiTangParabola: a NaN", "");
		}
		ArrayList<Double> el = new ArrayList<Double>();
		double anfE = angoloRot();
		if (Double.isNaN(anfE)) {
			MessageBox.show("puntiTangParabola: angolo NaN", "");
		}
		PuntN2D vertice = daiVertice();
		double trasX = vertice.getX();
		double trasY = vertice.getY();
		double xi = xo;
		double yi = yo;
		PuntN2D Punt = Geometria.rotPunt(vertice.getX(), vertice.getY(), xo, yo, -anfE);
		xi = Punt.getX();
		yi = Punt.getY();
		xi = xi + (-trasX);
		yi = yi + (-trasY);
		double xT, yT, xT1, yT1, m1, m2;
		double d = xi * xi - 4 * a * yi;
		if (d < 0)
			return null;
		else {
			m1 = (xi + Math.sqrt(d)) / (2 * a);
			m2 = (xi - Math.sqrt(d)) / (2 * a);
			if (Double.isNaN(m1)) {
				MessageBox.show("puntiTangParabola: m1 NaN, D =" + Double.toString(d), "");
			}
			if (Double.isNaN(m2)) {
				MessageBox.show("punti TangParabola: m2 NaN", "");
			}
			xT = 2 * a * m1;
			yT = yi + m1 * (xT - xi);
			xT1 = 2 * a * m2;
			yT1 = yi + m2 * (xT1 - xi);
			PuntN2D p1 = Geometria.rotPunt(0, 0, xT, yT, anfE);
			el.add(p1.getX() + trasX);
			el.add(p1.getY() + trasY);
			p1 = Geometria.rotPunt(0, 0, xT1, yT1, anfE);
			el.add(p1.getX() + trasX);
			el.add(p1.getY() + trasY);
		}
		return el;
	}

	/**
	 * Rotates Pi about the origin by ang, then shifts it by (trasX, trasY).
	 */
	PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, String nome) {
		PuntN2D rot = Geometria.rotPunt(0, 0, Pi.getx(), Pi.gety(), ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}

	/**
	 * Screen coordinates of the canonical points, flattened as x, y pairs, using a freshly
	 * computed vertex and angle; if the angle fails, a message is shown and 0 is used.
	 */
	Double[] trasformaParabola() {
		ObservableList<Double> puntiCan = getPoints();
		PuntN2D vertice = daiVertice();
		double ang = 0;
		try {
			ang = angoloRot();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		PuntN2D[] trf = geometria.trasformaFigura(puntiCan, ang, vertice);
		ArrayList<Double> rit1 = new ArrayList<Double>();
		for (int i = 0; i < trf.length; i++) {
			PuntN2D el = trf[i];
			rit1.add(el.getX());
			rit1.add(el.getY());
		}
		Double[] rit = new Double[rit1.size()];
		rit = rit1.toArray(rit);
		return rit;
	}

	/**
	 * First Rotate in the node's transform list, or null if there is none.
	 */
	Rotate daiRotate() {
		Rotate rot = null;
		ObservableList<Transform> ol = getTransforms();
		for (int i = 0; i < ol.size(); i++) {
			if (ol.get(i) instanceof javafx.scene.transform.Rotate) {
				rot = (Rotate) ol.get(i);
				break;
			}
		}
		return rot;
	}

	/**
	 * Resamples the canonical points and reapplies colore, then updates the vertex, a and the two
	 * transforms; with a = 0 it stops after sampling. The Translate is only created here and is
	 * added to the node by aggiornaParabola(Anchor, Retta). A new Rotate is added directly,
	 * pivoting on the canonical origin.
	 */
	void creaParabola() throws MiaEccezione {
		getPoints().clear();
		getPoints().addAll(valori());
		setStroke(colore);
		vertice = daiVertice();
		a = aggiornaA();
		if (a == 0)
			return;
		double alf = angoloRot();
		double alfaDeg = Math.toDegrees(alf);
		double traslX = vertice.getX();
		double traslY = vertice.getY();
		if (trasl == null)
			trasl = new Translate(traslX, traslY);
		else {
			trasl.setX(traslX);
			trasl.setY(traslY);
		}
		if (rot == null) {
			rot = new Rotate(alfaDeg, Rotate.Z_AXIS);
			rot.setPivotX(0);
			rot.setPivotY(0);
			getTransforms().add(rot);
		} else
			rot.setAngle(alfaDeg);
	}

	/**
	 * Shows a point named F at the canonical focus (0, a).
	 */
	void visFuocoCanon() {
		a = aggiornaA();
		Anchor F = new Anchor(0, a, scene, true, geometria);
		F.setNome("F");
		Geometria.visInRoot1(F);
	}

	/**
	 * If either list is missing or shorter than one pair, the other is returned. Different first x
	 * values join val2 reversed onto the end of val1. The same first x with different last x puts
	 * val2 reversed before val1. If both ends match in x, the end with the smaller y gap is
	 * joined.
	 */
	ArrayList<Double> sistemaCurve(ArrayList<Double> val1, ArrayList<Double> val2) {
		if (val1 == null || val1.size() < 2)
			return val2;
		if (val2 == null || val2.size() < 2)
			return val1;
		double x1i, y1i, y2i, x1f, y1f, x2i, x2f, y2f;
		x1i = val1.get(0);
		y1i = val1.get(1);
		y2i = val2.get(1);
		x1f = val1.get(val1.size() - 2);
		y1f = val1.get(val1.size() - 1);
		x2i = val2.get(0);
		x2f = val2.get(val2.size() - 2);
		y2f = val2.get(val2.size() - 1);
		if (x1i != x2i)
			return collegaFine(val1, val2);
		if (x1f != x2f && x1i == x2i)
			return collegaInizi(val1, val2);
		if (Math.abs(y1i - y2i) > Math.abs(y1f - y2f))
			return collegaFine(val1, val2);
		else
			return collegaInizi(val1, val2);
	}

	/**
	 * Builds a new list of val2's pairs in reverse order followed by val1; val2 needs an even
	 * length. [x0, y0, x1, y1] becomes x1, y1, x0, y0 ahead of val1.
	 */
	ArrayList<Double> collegaInizi(ArrayList<Double> val1, ArrayList<Double> val2) {
		if (val1 == null)
			return val2;
		if (val2 == null)
			return val1;
		ArrayList<Double> prov = null;
		prov = new ArrayList<Double>();
		for (int i = val2.size() - 1; i >= 0; i = i - 2) {
			prov.add(val2.get(i - 1));
			prov.add(val2.get(i));
		}
		for (int i = 0; i < val1.size(); i++)
			prov.add(val1.get(i));
		return prov;
	}

	/**
	 * Appends val2's pairs in reverse order to val1 and returns val1 itself, so the caller's list
	 * changes.
	 */
	ArrayList<Double> collegaFine(ArrayList<Double> val1, ArrayList<Double> val2) {
		if (val1 == null)
			return val2;
		if (val2 == null)
			return val1;
		for (int i = val2.size() - 1; i >= 0; i = i - 2) {
			val1.add(val2.get(i - 1));
			val1.add(val2.get(i));
		}
		return val1;
	}

	/**
	 * Intersects the line through F with slope m and the line through the two given points,
	 * solving m·x + q = m1(x - x1) + y1. Gives true if the crossing's x or y lies between the two
	 * points, lower bound included and upper excluded; parallel lines give false.
	 */
	boolean daPartiOpposteAsse(Anchor F, double m, double x1, double y1, double x2, double y2) {
		double m1 = Retta.pendenza(x1, y1, x2, y2);
		if (m1 == m)
			return false;
		double q = F.gety() - m * F.getx(); // y= mx+ q
		double x = (q - y1 + m1 * x1) / (m1 - m);
		double y = m * x + q;
		if (x1 <= x && x < x2 || x2 <= x && x < x1)
			return true;
		if (y1 <= y && y < y2 || y2 <= y && y < y1)
			return true;
		return false;
	}

	// serve per mantenere i punti sulla parabola con le trasformazioni
	public PuntN2D nuovaPosizioneSu(PuntN2D pNew) {
		// In the canonical frame, a point with negative y keeps its x and gets y = x²/(4a);
		// otherwise it keeps its y and gets x = ±2·sqrt(a·y) with the sign of its x. For a = 1:
		// (3, -2) becomes (3, 2.25) and (3, 4) becomes (4, 4). Beyond half the window size, or
		// with a = 0, the result is null. trasl must exist, so creaParabola must already have run
		// with a non-zero a.
		if (a == 0)
			return null;
		PuntN2D vertice;
		vertice = daiVertice();
		double ang = 0;
		try {
			ang = angoloRot();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		double traslX = trasl.getX();
		double traslY = trasl.getY();
		// riporto a canonica
		PuntN2D puntCan = geometria.trasformaP(pNew, vertice, -traslX, -traslY, -ang);
		double x, y;
		if (puntCan.getY() < 0) {
			x = puntCan.getX();
			y = (x * x) / (4 * a);
		} else {
			y = puntCan.getY();
			if (puntCan.getX() >= 0)
				x = 2 * Math.sqrt(y * a);
			else
				x = -2 * Math.sqrt(y * a);
		}
		if (Double.isNaN(x) || Double.isNaN(y))
			System.out.println("nuovaPosizioneSu: NaN");
		if (Math.abs(x) > Geometria.LARG_FIN / 2 || Math.abs(y) > Geometria.ALT_FIN / 2)
			return null; // fuori finestra
		return geometria.trasformaP(new PuntN2D(x, y), new PuntN2D(0, 0), traslX, traslY, ang);
	}

	/**
	 * Keeps colore and the stroke in step, because creaParabola reapplies colore.
	 */
	void setColor(Color col) {
		colore = col;
		setStroke(col);
	}

	/**
	 * Same behaviour as insTrasformazione.
	 */
	void insTrasfprmazione(Trasformazione trasf) {
		if (elTrasf == null) {
			elTrasf = new HashMap<String, Trasformazione>();
		}
		String nom = trasf.nome;
		if (nom == null) {
			MessageBox.show("Parabola: nome trasformazione null", "");
			return;
		}
		if (nom != null)
			if (!elTrasf.containsKey(nom))
				elTrasf.put(nom, trasf);
	}

	/**
	 * Text with the name, focus, directrix and a.
	 */
	public String toString() {
		String s = "nome:" + nome;
		s += ", fuoco: " + fuoco.toString();
		s += "\ndirettrice: " + dir.toString();
		s += "\n a = " + Double.toString(a);
		return s;
	}

	String comeString() {
		String str = "Parabola., fuoco: " + fuoco.toString();
		str += "\ndirettrice: " + dir.toString();
		str += "\n a = " + Double.toString(a);
		return str;
	}

}
