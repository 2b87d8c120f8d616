/*
 * Models one circle, arc or semicircle of an interactive geometry drawing and keeps its JavaFX
 * polyline in step with the points that define it. Each constructor fixes the kind: centre and
 * radius, compass, three points, three-point arc, or two-point semicircle. It then takes a name
 * from a shared counter, records that name in the defining Anchors and attaches change listeners
 * to their x and y properties. When a defining point moves, the listeners recompute centre and
 * radius, rebuild the polyline and move the points bound to the curve back onto it. They also
 * refresh intersections, tangents and transformed copies through Geometria's static tables.
 * Deletion undoes these links: it first checks that no tangent or dependent point remains, then
 * detaches the listeners and removes the curve from the shared circle table.
 */
package quaralia;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import quaralia.Trasformazione.TipoTr;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point3D;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

/**
 * scene, root and count are static, so every constructor overwrites the scene and root seen by all
 * instances, and count numbers circles across the whole drawing rather than per instance.
 */
public class Cerchio {

	/**
	 * Kind of construction; daiRaggio chooses its radius formula from it, and constructors set it
	 * together with the boolean flags below, which many methods test instead.
	 */
	enum TipoCerchio {
		CENTRO_PUNTO, TRE_PUNTI, ARCO, SEMI_CIRC, COMPASSO
	}

	boolean nascosto = false;

	PopUpCampiClasse popUpJTable;

	/**
	 * Stroke width that puntiCerchioReale uses for compass circles and angle arcs, which it also
	 * always draws dashed.
	 */
	int spessoreCompasso = 3;

	/**
	 * Listener instances kept in fields so rimuoviListenerCentroP2 can detach exactly these
	 * objects; they stay null until creaListenerP2 or creaListCentro runs, which is what the null
	 * checks in the removal rely on.
	 */
	ChangeListener<Number> cListP2X;
	ChangeListener<Number> cListP2Y;
	ChangeListener<Number> cListCentroX;
	ChangeListener<Number> cListCentroY;
	/**
	 * A single lambda attached to every coordinate of A, B and C, so removing this one object from
	 * each property undoes creaListener.
	 */
	ChangeListener<Number> cListPuntiDefin;

	/**
	 * Name of the circle this one was derived from by a transformation; aggiornaCurvaElTrasf reads
	 * it when a transformed copy is deleted, and an empty value makes it return at once.
	 */
	String curvaOrigine = "";
	
	/**
	 * True for a circle produced by a transformation; on deletion it is unlinked from its source
	 * instead of having its defining and common points deleted.
	 */
	boolean copiaTraformata = false;



	TipoCerchio tipo;
	/**
	 * Listener pairs attached to each tangent point, keyed by the point's name; listeTangenti
	 * checks this map so that a point gets at most one pair, and rimuoviListener finds them here.
	 */
	HashMap<String, ListenOss> tabListenerPuntiTang = new HashMap<String, ListenOss>();
	Geometria geometria = null;

	boolean tratteggio = false;
	int spessoreCurva = 3;
	/**
	 * puntiTang holds the points from which tangents to this circle are drawn, keyed by point
	 * name; elTrasf holds the transformations that take this circle as source, keyed by
	 * transformation name.
	 */
	HashMap<String, Anchor> puntiTang;
	HashMap<String, Trasformazione> elTrasf;

	public static double ragAngolo = 30;
	boolean compasso = false;

	/**
	 * Created lazily by creaspezzata or puntiArco, so it is null until one of them has run.
	 */
	PoliLinea polilinea = null;
	GestMouseCerchio gestMouseCerchio;
	/**
	 * Sampling counts: a semicircle gets nDiv + 1 = 201 points and an arc nDivArco + 1 = 51; full
	 * circles ignore both and step by 3 units along x.
	 */
	int nDiv = 200;
	int nDivArco = 50;
	/**
	 * Intersection points shared with other figures, keyed by the other figure's name.
	 */
	HashMap<String, PuntiComune> puntiComune = null;
	/**
	 * Points bound to lie on this curve, keyed by point name; visPuntiSu moves them back onto the
	 * curve after each change.
	 */
	HashMap<String, Anchor> puntiCurva;
	ContextMenu contextMenu = new ContextMenu();

	Anchor centro;
	double raggio;
	String nome;
	Text testo;
	static Scene scene;
	static Group root;
	static int count = 0;
	/**
	 * These flags pick the construction kind alongside tipo; toString, comeString, puntiArco and
	 * the listener code branch on them, so each constructor sets the matching one.
	 */
	public boolean arco_3P = false;
	public boolean semiCirc = false;
	public boolean cerc3P = false;
	public boolean angolo = false;

	/**
	 * P2 is the circumference point of centre-based circles; A, B, C define three-point circles
	 * and arcs, and for a semicircle B stays null.
	 */
	Anchor P2;

	Anchor A, B, C;

	private Color color = Color.GREY;
	
	
	

	/**
	 * costruttore per centro e raggio
	 * 
	 * @param c
	 * @param r
	 * @param sc
	 * @param geom
	 * @param conNome
	 * @param mouseTrap
	 */

	public Cerchio(Anchor c, double r, Scene sc, Geometria geom, boolean conNome, boolean mouseTrap) {
		preparaDatiCerchio(c, r, sc, geom, conNome);

	}

	/**
	 * Preparazione dei dati per un cerchio dato centro e raggio
	 * 
	 * @param c
	 * @param r
	 * @param sc
	 * @param geom
	 * @param conNome
	 */

	void preparaDatiCerchio(Anchor c, double r, Scene sc, Geometria geom, boolean conNome) {
		geometria = geom;
		compasso = false;
		raggio = r;
		scene = sc;
		tipo = TipoCerchio.CENTRO_PUNTO;
		root = (Group) scene.getRoot();
		puntiComune = new HashMap<String, PuntiComune>();

		// P2 is placed on the horizontal through the centre at distance r: centre (100, 50) and r
		// = 30 give P2 at (130, 50), so the centre-to-P2 distance equals the requested radius.
		P2 = new Anchor(c.getx() + r, c.gety(), sc, false, geom);
		P2.setColor(Geometria.coloremaniglia);
		// This overload stores only the scene and centre; no polyline is built at this point.
		creaCerchio(c, r, sc);// cerchio con punto

		// Naming must come before salvaCurvaInAnchor, whose calls below are skipped while the name
		// is null or empty.
		if (conNome)
			setNome();

		// inserimento di P2 nella curva
		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(c);
			salvaCurvaInAnchor(P2);
		}
		

		centro.setNomeCentroCerchio(nome);
		creaContextMenu();
		// The mouse handler receives the circle name and the context menu, so both setNome and
		// creaContextMenu must have run before it.
		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		listenerPuntoP2();

		// inserimento di P2 nella curva
		

		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(c);
			salvaCurvaInAnchor(P2);
		}
		
		// cListCentroX and cListCentroY are still null on this path, so only the P2 pair attached
		// by listenerPuntoP2 above is detached here.
		rimuoviListenerCentroP2();
	}

	/**
	 * Costruttore di un cerchio con il compasso: centro e punto su circonferenza
	 * 
	 * @param c
	 *            : centro del cerchio
	 * @param puntCirc
	 *            punto su circonferenza
	 * @param compass
	 * @param sc
	 *            scena di interfaccia
	 * @param geom
	 * @param mousTrasp
	 */
	public Cerchio(Anchor c, Anchor puntCirc, boolean compass, Scene sc, Geometria geom, boolean mousTrasp) {
		// A compass circle has no stored radius: aggiornaCerchio derives it from the current
		// centre-to-P2 distance, which is why both point listeners are attached before the first
		// drawing.
		geometria = geom;
		compasso = true;
		P2 = puntCirc;
		centro = c;

		tipo = TipoCerchio.COMPASSO;
		scene = sc;

		root = (Group) scene.getRoot();
		setNome();
		puntiComune = new HashMap<String, PuntiComune>();

		listenCentro();
		listenerPuntoP2();
		aggiornaCerchio(true);

		creaContextMenu();
		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		// The polyline already exists from aggiornaCerchio, so creaspezzata clears and refills it
		// instead of creating a new one, again with compass thickness, dashing and mouse
		// transparency.
		creaspezzata(spessoreCompasso, true, true);
		if (puntiCurva != null)
			System.out.println("puntiCurva non vuoto");

		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(c);
			salvaCurvaInAnchor(P2);
		}
		
		centro.setNomeCentroCerchio(nome);
	}

	/**
	 * inserisce il nome di una curva contenente ilpunto nel punto
	 */
	void salvaCurvaInAnchor(Anchor punt) {
		// Unlike insInAnchor, this creates the point's elCurve set when it is missing; being a
		// set, recording the same name twice leaves one entry.
		if (punt==null) return;
		if (punt.elCurve == null) punt.elCurve = new HashSet<String>();
		punt.elCurve.add(nome);
	}



	/**
	 * Costruttore di un cerchio dato centro e raggio
	 * 
	 * @param c
	 *            : centro del cerchio
	 * @param r
	 *            raggio del cerchio
	 * @param sc
	 * @param puntCirc
	 * @param geom
	 */
	public Cerchio(Anchor c, double r, Scene sc, Anchor puntCirc, Geometria geom) {
		// The first drawing uses the given r, not the centre-to-P2 distance; the next move of P2
		// or of the centre makes aggiornaCerchio replace raggio with that distance.
		geometria = geom;
		compasso = false;
		scene = sc;
		raggio = r;
		P2 = puntCirc;

		root = (Group) scene.getRoot();
		tipo = TipoCerchio.CENTRO_PUNTO;
		creaCerchio(c, r, sc);
		setNome();
		listenerPuntoP2();
		listenCentro();
		puntiComune = new HashMap<String, PuntiComune>();

		creaContextMenu();
		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		puntiCerchioReale(true);

		if (puntiCurva != null)
			System.out.println("puntiCurva non vuoto");

		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(c);
			salvaCurvaInAnchor(P2);
		}
		
		centro.setNomeCentroCerchio(nome);
	}

	/**
	 * Costruttore di un cerchio dato centro e punto su circonferenza
	 * 
	 * @param c
	 *            : centro del cerchio
	 * @param sc
	 * @param puntCirc
	 *            punto su circonferenza
	 * @param geom
	 */
	public Cerchio(Anchor c, Scene sc, Anchor puntCirc, Geometria geom) {
		geometria = geom;
		compasso = false;
		scene = sc;
		P2 = puntCirc;
		centro = c;
		// These calls run before setNome, so nome is still null and they record nothing; the
		// salvaCurvaInAnchor calls after naming do the recording.
		insInAnchor(c);
		insInAnchor(P2);
		tipo = TipoCerchio.CENTRO_PUNTO;
		puntiComune = new HashMap<String, PuntiComune>();
		root = (Group) scene.getRoot();
		setNome();
		listenerPuntoP2();
		creaContextMenu();
		// No mouse handler or polyline exists yet on this path; creaspezzata, reached through
		// aggiornaCerchio, creates both.
		aggiornaCerchio(true);

		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(c);
			salvaCurvaInAnchor(P2);
		}
		
		centro.setNomeCentroCerchio(nome);
	}

	/**
	 * Costruttore di un cerchio di nome per 3 punti
	 * 
	 * @param geom
	 * @param sc
	 */

	
	Cerchio(Anchor p1, Anchor p2, Anchor p3, Scene sc, Geometria geom) {
		// The name is taken before the coincidence check, so an aborted construction still uses up
		// a counter value.
		geometria = geom;
		tipo = TipoCerchio.TRE_PUNTI;
		setNome();

		scene = sc;
		cerc3P = true;

		// Coincidence is tested by reference, so two distinct Anchors at the same coordinates pass
		// this check.
		if (p2 == p3 || p1 == p2 || p1 == p3) {
			MessageBox.show("Due punti coincidenti", "");
			return;
		}

		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		puntiComune = new HashMap<String, PuntiComune>();

		A = p1;
		B = p2;
		C = p3;

		insInAnchor(A);
		insInAnchor(B);
		insInAnchor(C);
		
		
		// Computes the circumcentre, creating a hidden, non-translatable centre Anchor, and sets
		// raggio to its distance from p1; when no circumcentre exists the centre stays null and
		// raggio becomes infinite.
		creaCerchio(p1, p2, p3);
		setNome();
		polilinea = new PoliLinea(sc, geom, contextMenu, nome, gestMouseCerchio, this, false);

		creaListener();
		// With an infinite radius creaspezzata returns null straight away and the polyline stays
		// empty.
		creaspezzata(Geometria.spessoreCurve, false, true);
		// aggiornaModificheCentroCerchio reacts to centre moves only once the name is found in
		// Geometria.elCerchi, so the hand-off to salvaCerchio here matters for later updates.
		Geometria.salvaCerchio(this);
		creaContextMenu();
		
		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(A);
			salvaCurvaInAnchor(B);
			salvaCurvaInAnchor(C);
		}
		
		centro.setNomeCentroCerchio(nome);

	}

	/**
	 * Costruttore arco per 3 punti
	 * 
	 * @param A
	 * @param B
	 * @param C
	 * @param ge
	 * @param sc
	 */

	public Cerchio(Anchor A, Anchor B, Anchor C, Geometria ge, Scene sc, boolean angol) {
		PuntN2D c = null;
		if (angol) {
			angolo = true;
		}

		geometria = ge;
		scene = sc;
		tipo = TipoCerchio.ARCO;
		arco_3P = true;
		
		
		
		

		if (A == B || A == C || B == C) {
			MessageBox.show("Due punti coincidenti", "");
			return;
		}
		

		setNome();
		try {
			c = centro(A, B, C);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);

		

		this.A = A;
		this.B = B;
		this.C = C;
		
		insInAnchor(A);
		insInAnchor(B);
		insInAnchor(C);
		

		// The centre comes from the circumcentre of A, B and C, and the radius is its distance
		// from A.
		centro = geometria.Poin2DToAnchor(c);
		raggio = Geometria.distanza(c, Geometria.anchorToPoint2D(A));
		creaListener();
		// aggiornaVisualizza computes the centre again and samples the arc from A through B to C
		// into the polyline.
		aggiornaVisualizza(A, B, C);
		creaContextMenu();
		
		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(A);
			salvaCurvaInAnchor(B);
			salvaCurvaInAnchor(C);
		}
		
		centro.setNomeCentroCerchio(nome);

	}

	/**
	 * Costruttore di una semicirconferenza per 2 punti
	 * 
	 * @param A
	 * @param C
	 * @param ge
	 * @param sc
	 */

	public Cerchio(Anchor A, Anchor C, Geometria ge, Scene sc) {
		// A semicircle is fixed by its diameter AC, so B stays null; insInAnchor ignores null,
		// creaListener skips B when semiCirc is set, and puntiArco does not read it.
		Anchor B = null;
		double xa = A.getx(), ya = A.gety();
		double xc = C.getx(), yc = C.gety();
		geometria = ge;
		scene = sc;
		semiCirc = true;
		tipo = TipoCerchio.SEMI_CIRC;
		setNome();

		if (A == C) {
			MessageBox.show("Due punti coincidenti", "");
			return;
		}
		
		// These run after setNome, so this circle's name is added to A and C when those points
		// already have an elCurve set.
		insInAnchor(A);
		insInAnchor(B);
		insInAnchor(C);
		
		
		
		// The centre is the midpoint of AC and the radius half its length: A = (0, 0) and C = (6,
		// 8) give centre (3, 4) and radius 5.
		centro = new Anchor((xa + xc) / 2, (ya + yc) / 2, sc, false, ge);
		raggio = Geometria.distanza(A.getx(), A.gety(), C.getx(), C.gety()) / 2;

		gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		this.A = A;
		this.B = B;
		this.C = C;
		creaListener();
		aggiornaVisualizza(A, B, C);
		creaContextMenu();
		
		
		if (nome != null && !nome.isEmpty()) {
			salvaCurvaInAnchor(A);
			salvaCurvaInAnchor(B);
			salvaCurvaInAnchor(C);
		}

		centro.setNomeCentroCerchio(nome);

	}

	/**
	 * Erases the old polyline, then updates the centre (midpoint of AC for a semicircle,
	 * circumcentre otherwise), resamples the arc and shows the new points; the order matters
	 * because puntiArco samples around the current centre.
	 */
	void aggiornaVisualizza(Anchor A, Anchor B, Anchor C) {
		if (polilinea != null && !polilinea.spezzata.isEmpty())
			polilinea.cancella();
		if (semiCirc)
			aggCentroSemiCirc(A, C);
		else
			aggiornaCentro(A, B, C);
		puntiArco(A, B, C);
		polilinea.visualizza();

	}

	/**
	 * Adds nothing when the point has no elCurve set yet or the circle is unnamed;
	 * salvaCurvaInAnchor handles the missing set.
	 */
	void insInAnchor(Anchor n) {
		if (n != null && n.elCurve != null && nome != null  && !nome.isEmpty()) n.elCurve.add(nome);
	}

	void cancellaDaRoot() {
		polilinea.cancella();
	}

	/**
	 * Reads the field B, not a parameter; for a semicircle puntiArco does not use it.
	 */
	void aggiornaVisualizza(Anchor A, Anchor C) {
		if (polilinea != null && !polilinea.spezzata.isEmpty()) polilinea.cancella();;
		aggCentroSemiCirc(A, C);
		puntiArco(A, B, C);
		polilinea.visualizza();
	}

	/**
	 * Recomputes raggio from the current points according to tipo, stores it and returns it;
	 * CENTRO_PUNTO has no break, so it shares the COMPASSO formula, and a semicircle uses half of
	 * |AC|.
	 */
	double daiRaggio() {
		switch (tipo) {
		case CENTRO_PUNTO:
			;
		case COMPASSO:
			raggio = Geometria.distanza(centro.getPunt(), P2.getPunt());
			break;

		case TRE_PUNTI:
			raggio = raggio = distanza(A, centro);
			break;

		case ARCO:
			raggio = Geometria.distanza(centro.getPunt(), A.getPunt());
			break;

		case SEMI_CIRC:
			raggio = Geometria.distanza(A.getx(), A.gety(), C.getx(), C.gety()) / 2;
			break;
		}
		return raggio;
	}

	/**
	 * da' il raggio diviso per la scala
	 * 
	 * @return
	 */
	double raggioReale() {
		// The screen radius is divided by Geometria.scala(): radius 120 at scale 40 gives 3; if
		// that call throws, a message is shown and 0 is returned.
		double rag = 0;
		try {
			 rag = daiRaggio() / Geometria.scala();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		return rag;

	}

	/**
	 * Sets raggio to half the horizontal distance between A and C and moves B to the centre's x
	 * with y raised by raggio: A.x = 2 and C.x = 10 give raggio 4 and B at the centre's y + 4.
	 */
	void aggPuntB(Anchor A, Anchor C) {
		double xb = centro.getx();
		raggio = abs(A.getx() - C.getx()) / 2;
		double yb = centro.gety() + raggio;
		B.setCenterX(xb);
		B.setCenterY(yb);

	}

	/**
	 * True when the point is P2 or is registered by name in puntiCurva; with no bound points only
	 * P2 qualifies.
	 */
	boolean puntoSu(Anchor punto) {

		if (puntiCurva == null || puntiCurva.isEmpty()) {
			if (punto == P2)
				return true;
			else
				return false;
		} else {
			if (puntiCurva.containsKey(punto.getNome())) {
				return true;
			} else {
				if (punto == P2)
					return true;
				else
					return false;
			}

		}

	}

	/**
	 * Redraws with the new P2 before attaching listeners to it; listeners on the previous P2 are
	 * not touched here.
	 */
	void cambiaP2(Anchor Pnew) {
		P2 = Pnew;
		aggiornaCerchio(false);
		listenerPuntoP2();
	}

	/**
	 * Keeps the first transformation registered under a name; a later one with the same name, or
	 * one with a null name, is ignored.
	 */
	void insTrasformazione(Trasformazione trasf) {
		if (elTrasf == null)
			elTrasf = new HashMap<String, Trasformazione>();
		String nom = trasf.getNome();
		if (nom != null && !elTrasf.containsKey(nom))
			elTrasf.put(nom, trasf);

	}

	/**
	 * Linear scan of the global tangent table for the entry whose tangent line has the given name;
	 * null when the table is empty or nothing matches.
	 */
	Anchor cercaPuntTangenza(String retta) {
		if (Geometria.elTangentiCurve == null || Geometria.elTangentiCurve.isEmpty())
			return null;
		String[] elKey = Geometria.hashMapKey(Geometria.elTangentiCurve);
		for (String el : elKey) {
			TangCurve tang = Geometria.elTangentiCurve.get(el);
			String nomRet = tang.retTang.getNome();
			if (nomRet.equals(retta)) {
				return tang.getPunt();
			}

		}
		return null;
	}

	Anchor daiPuntoTangenza(String nomeRet) {
		TangCurve tang;

		// The lookup uses this circle's name.
		tang = geometria.cercaPuntTangente(nome);
		return tang.getPunt();

	}

	void setColor(Color col) {
		// polilinea must exist; the colour is stored in the field and also applied to the drawn
		// curve.
		color = col;
		polilinea.setColor(col);

	}

	void visualizza() {
		polilinea.visualizza();
	}

	void aggiornaCerchio(boolean mousTrasp) {
		// Order matters: raggio is recomputed from centre and P2 before resampling, and dashing is
		// reapplied after creaspezzata has set the polyline's flag; points bound to the curve are
		// moved only while Geometria.scroll is false.
		raggio = Geometria.distanza(centro.getx(), centro.gety(), P2.getx(), P2.gety());
		puntiCerchioReale(mousTrasp);
		aggiornaTratteggio();
		polilinea.visualizza();
		if (Geometria.scroll == false)
			visPuntiSu(null);

	}

	void aggiornaCerchioCentro(PuntN2D oldCentro) {

		// Used after the centre moved: passing the old centre to visPuntiSu makes bound points
		// keep their direction from the centre (see traslCentro) instead of being projected
		// radially.
		raggio = Geometria.distanza(centro.getx(), centro.gety(), P2.getx(), P2.gety());
		puntiCerchioReale(false);
		polilinea.visualizza();
		visPuntiSu(oldCentro);
		// Tangent half-lines are rebuilt through creaSem when the tangent tool reports no tangent
		// through a point on the curve; transformed copies are then regenerated.
		if (geometria.tangenti != null) {
			if (geometria.tangenti.tangentePerPuntoSu() == false) geometria.tangenti.creaSem();
		}

		if (elTrasf != null)
			gesttrasformazioni();

	}

	/**
	 * Aggiornamento solo delle coordinate degli estremi utili a determinare la
	 * geometria della curva (punti P2 o estremi A e C per figure definite da 3
	 * punti)
	 */
	void aggiornaCerchioEstremi() {
		// Centre-based circles recompute the centre from its Cartesian coordinates, then P2, then
		// redraw; three-point figures and semicircles only refresh their defining points and
		// redraw, since their centre follows from those points.
		if (!cerc3P && !arco_3P) {

			if (semiCirc) {
				A.aggiornaCoordSistema();
				C.aggiornaCoordSistema();
				A.visPunto(false);
				C.visPunto(false);
				polilinea.visualizza();
			} else {
				aggiornaCoordCentro();
				P2.aggiornaCoordSistema();
				aggiornaCerchio(false);
				centro.visPunto(false);
				P2.visPunto(false);
			}
		} else {
			A.aggiornaCoordSistema();
			B.aggiornaCoordSistema();
			C.aggiornaCoordSistema();
			A.visPunto(false);
			B.visPunto(false);
			C.visPunto(false);
			polilinea.visualizza();
		}
	}

	/**
	 * Rows for the property table; each key must match a name tested in inDaPopUp, which is how an
	 * edited row reaches spessoreM, tratteggioPM, coloreM or nascondiVisualizza.
	 */
	ArrayList<datiTabelle> elencoCampi() {
		ArrayList<datiTabelle> elenco = new ArrayList<datiTabelle>();
		elenco.add(new datiTabelle("tratteggio", "tratto continuo"));
		elenco.add(new datiTabelle("colore", ""));
		elenco.add(new datiTabelle("spessore", Integer.toString(spessoreCurva)));
		elenco.add(new datiTabelle("Nascondi/Visualizza", "Nascondere o visualizzare"));

		return elenco;
	}

	/**
	 * Risposta ad un messaggio in uscita a seguito di una modifica di un campo
	 * tabella in ingresso, dopo la pressione di un tasto. Inviato dalla tabella
	 * derivata dalla superclasse.
	 * 
	 * @param campi
	 *            dati del campo
	 */

	public String inDaPopUp(String[] campi) {
		// campi[0] selects the action by exact string match; the returned text is the new value
		// for the table row, and an unknown key yields null.
		String nomeCom = campi[0];
		String dato = campi[1];

		if (nomeCom.equals("spessore")) {
			return spessoreM();
		}

		if (nomeCom.equals("tratteggio")) {
			return tratteggioPM();
		}

		if (nomeCom.equals("colore")) {
			return coloreM();
		}

		if (nomeCom.equals("cancella"))
			return (cancellaCerchio(this));

		if (nomeCom.equals("Nascondi/Visualizza")) {
			return (nascondiVisualizza());
		}

		return null;
	}

	String nascondiVisualizza() {
		// Toggles visibility on the polyline and reports the state it reached.
		polilinea.nascondVisualizza();
		return (polilinea.visibile ? "Visibile" : "non visibile");
	}

	void aggiornaCoordCentro() {
		// Converts the centre's stored Cartesian coordinates to screen coordinates; if the
		// conversion throws, a message is shown and the centre goes to (0, 0).
		double x = 0, y = 0;
		try {
			x = Geometria.puntox(centro.xCart);
			y = Geometria.puntoy(centro.yCart);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		centro.aggiornaCentro(x, y);
	}

	public boolean isArco() {
		return arco_3P;
	}

	/**
	 * Regenerates only the first transformation, in HashMap iteration order, whose type is one of
	 * the five handled and then stops; aggiornaTrasformazioni is the variant that processes every
	 * entry.
	 */
	void gesttrasformazioni() {

		if (elTrasf == null)
			return;
		Set<String> set = elTrasf.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			Trasformazione trasf = elTrasf.get(key);

			if (trasf.tipo == TipoTr.SIM_ASSIALE) {
				geometria.nuovaSimAssialeCerchio(trasf);
				break;
			}
			if (trasf.tipo == TipoTr.SIM_CENTRALE) {
				geometria.nuovaSimCentralCerchio(trasf);
				break;
			}
			if (trasf.tipo == TipoTr.ROTAZIONE) {
				geometria.nuovaRotazioneCerchio(trasf);
				break;
			}
			if (trasf.tipo == TipoTr.TRASLAZIONE) {
				geometria.nuovaTraslazioneCerchio(trasf);
				break;
			}
			
			if (trasf.tipo == TipoTr.OMOTETIA) {
				geometria.aggiornaOmotetiaCerchio(trasf);
				break;
			}

			
			

		}

	}

	/**
	 * Clears the intersection points shared with the named curve on both sides: this circle's
	 * entries through geometria, and the other curve's through its own azzeraPuntiCom (ellipse,
	 * hyperbola) or through geometria with its tables (circle, parabola).
	 */
	void azzeraPuntiComune(String nomeCurva) {
		if (puntiComune == null || puntiComune.isEmpty())
			return;

		if (Geometria.isEllisse(nomeCurva)) {
			Ellisse curv2 = Geometria.leggiTabella(Geometria.elEllisse, nomeCurva);
			geometria.azzeraPuntiCom(puntiComune, puntiTang, nomeCurva);
			curv2.azzeraPuntiCom(nome);
		}

		if (Geometria.isIperbole(nomeCurva)) {
			Iperbole curv2 = Geometria.leggiTabella(Geometria.elIperboli, nomeCurva);
			geometria.azzeraPuntiCom(puntiComune, puntiTang, nomeCurva);
			curv2.azzeraPuntiCom(nome);
		}

		if (Geometria.isCerchio(nomeCurva)) {
			Cerchio curv2 = Geometria.leggiTabella(Geometria.elCerchi, nomeCurva);
			geometria.azzeraPuntiCom(puntiComune, puntiTang, nomeCurva);
			geometria.azzeraPuntiCom(curv2.puntiComune, curv2.puntiTang, nome);
		}

		if (Geometria.isParabola(nomeCurva)) {
			Parabola curv2 = Geometria.leggiTabella(Geometria.elParabole, nomeCurva);
			geometria.azzeraPuntiCom(puntiComune, puntiTang, nomeCurva);
			geometria.azzeraPuntiCom(curv2.puntiComune, curv2.puntiTang, nome);
		}

	}

	void attivaPuntiCom(String nomeCurva) {
		// Makes every common point shared with the named figure visible again; a name not in the
		// table changes nothing.
		if (puntiComune.containsKey(nomeCurva)) {
			PuntiComune pc = puntiComune.get(nomeCurva);
			for (Anchor p : pc.elenco) {
				p.setVisibile(true);
			}
		}

	}

	void delTangPuntEst(String nomePunt) {
		geometria.delTangPuntEst(nomePunt);
	}

	private void creaCerchio(Anchor c, double r, Scene sc) {
		// r is not stored here; each caller assigns raggio itself.
		scene = sc;
		centro = c;
	}

	public double getRadius() {
		return raggio;
	}

	void setCompasso() {
	}

	ArrayList<PuntN2D> puntiCerchioReale(boolean mousTrasp) {
		// Compass circles and angle arcs are always dashed and use spessoreCompasso; other circles
		// use the user's thickness and dash setting.
		if (compasso || angolo)
			return creaspezzata(spessoreCompasso, true, mousTrasp);
		else
			return creaspezzata(spessoreCurva, tratteggio, mousTrasp);

	}

	void insTrasfprmazione(Trasformazione trasf) {
		if (elTrasf == null)
			elTrasf = new HashMap<String, Trasformazione>();
		// Same rule as insTrasformazione, but reads the nome field directly and shows a message
		// instead of silently ignoring a null name.
		String nom = trasf.nome;
		if (nom == null) {
			MessageBox.show("Parabola: nome trasformazione null", "");
			return;
		}

		if (nom != null && !elTrasf.containsKey(nom))
			elTrasf.put(nom, trasf);

	}

	void insPunto(Anchor punt) {
		// Binds a point to this curve: the point records the curve's name, the curve indexes it by
		// point name (replacing any point with that name), and Geometria saves and displays it.
		punt.nomeCurvaCheContiene = nome;

		if (puntiCurva == null)
			puntiCurva = new HashMap<String, Anchor>();
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt);
		Geometria.visInRootAnchor(punt);
	}

	void salvaCerchio() {
		if (Geometria.elCerchi == null)
			Geometria.elCerchi = new HashMap<String, Cerchio>();
		// Removing before putting leaves the same result as a plain put: the table maps this name
		// to this instance.
		if (Geometria.elCerchi.containsKey(nome))
			Geometria.elCerchi.remove(nome);
		Geometria.elCerchi.put(nome, this);
	}

	ArrayList<PuntN2D> creaspezzata(int spes, boolean trat, boolean mousTrasp) {
		// Builds the full circle as a closed polygon: it samples the upper-left quarter from x =
		// -raggio to 0 in steps of 3 and mirrors it to the right. It then mirrors the upper half
		// downward, closes the loop and shifts everything by the centre through trasformaFigura.
		// For raggio 6, x = -6, -3, 0 give (-6, 0), (-3, 5.196), (0, 6); mirroring adds (3,
		// 5.196), (6, 0); the lower half adds (3, -5.196), (0, -6), (-3, -5.196); closing adds
		// (-6, 0), nine points in all.
		double x = -raggio;
		if (Double.isInfinite(raggio))
			return null;
		double passo = 3.0;
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		for (; x <= 0; x += passo) {
			double y = Math.sqrt(Geometria.quad(raggio) - Geometria.quad(x));
			punti.add(new PuntN2D(x, y));
		}
		PuntN2D pf = punti.get(punti.size() - 1);
		// When raggio is not a multiple of 3 the last sample falls short of x = 0, so the top
		// point is added: raggio 5 samples x = -5 and -2, then adds (0, 5).
		if (pf.getX() < 0) {
			punti.add(new PuntN2D(0, raggio));
		}

		int dimPunti = punti.size();

		// Starting at size - 2 keeps the top point from being duplicated by the left-to-right
		// mirror.
		for (int i = dimPunti - 2; i >= 0; i--) {
			PuntN2D p = punti.get(i);
			punti.add(new PuntN2D(-p.getX(), p.getY()));
		}

		// Running from size - 2 down to 1 keeps the two ends of the horizontal diameter, which lie
		// on the mirror axis, from being duplicated.
		for (int i = punti.size() - 2; i > 0; i--) {
			punti.add(new PuntN2D(punti.get(i).getX(), -punti.get(i).getY()));
		}
		punti.add(punti.get(0));

		// Only the shifted copy goes into the polyline; the returned list stays relative to the
		// centre.
		PuntN2D[] puntTras = geometria.trasformaFigura(punti, 0, new PuntN2D(centro.getx(), centro.gety()));
		if (gestMouseCerchio == null)
			gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		if (polilinea == null)
			polilinea = new PoliLinea(scene, geometria, contextMenu, nome, gestMouseCerchio, this,false);
		else
			polilinea.clear();

		// A thickness of 0 keeps the polyline's current thickness.
		if (spes != 0)
			polilinea.spessore = spes;
		polilinea.tratteggio = trat;
		polilinea.mouseTrasparente = mousTrasp;
		polilinea.addAll(puntTras);

		return punti;

	}

	/**
	 * restituisce i punti dell'arco o della semicirconferenza
	 */
	ArrayList<PuntN2D> puntiArco(PuntN2D A, PuntN2D B, PuntN2D C) {
		// Samples a semicircle or a three-point arc into the polyline, replacing its previous
		// points; an arc whose B equals C by value returns null and keeps the old drawing, and
		// angle arcs are forced to thickness 1.
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D[] puntiFin;

		if (arco_3P && B.uguale(C) && polilinea != null && polilinea.spezzata != null)
			return null;

		if (semiCirc)
			puntiSemiCirc(A, C, punti, nDiv);
		else
			puntiArcAB(A, B, C, punti, nDivArco);

		puntiFin = new PuntN2D[punti.size()];
		puntiFin = punti.toArray(puntiFin);
		if (gestMouseCerchio == null)
			gestMouseCerchio = new GestMouseCerchio(this, scene, geometria, nome, contextMenu);
		if (polilinea == null)
			polilinea = new PoliLinea(scene, geometria, contextMenu, nome, gestMouseCerchio, this, false);
		else
			polilinea.cancella();
		polilinea.clear();
		if (angolo)
			polilinea.spessore = 1;
		polilinea.addAll(puntiFin);

		return punti;

	}

	/**
	 * Converts the Anchors to plain points; B is skipped for a semicircle, where it is null.
	 */
	ArrayList<PuntN2D> puntiArco(Anchor A, Anchor B, Anchor C) {
		PuntN2D B1 = null;
		PuntN2D A1 = Geometria.anchorToPoint2D(A);
		if (!semiCirc)
			B1 = Geometria.anchorToPoint2D(B);
		PuntN2D C1 = Geometria.anchorToPoint2D(C);
		return puntiArco(A1, B1, C1);

	}

	/**
	 * Recomputes centre and radius, then walks from A's polar angle about the centre in nDiv steps
	 * of angoloAlCentro / nDiv, nDiv + 1 points in all; the step is negated when versoOrario(A, B,
	 * C) is true. A quarter arc split into 50 steps advances about 0.0314 rad per step.
	 */
	void puntiArcAB(PuntN2D A, PuntN2D B, PuntN2D C, ArrayList<PuntN2D> punti, int nDiv) {
		if (A == null || B == null || punti == null)
			return;
		aggiornaCentroRaggio(A, B, C);

		double xc = centro.getx(), yc = centro.gety();
		PuntN2D centr = geometria.anchorToPoint2D(centro);

		double angABC = angoloAlCentro(A, B, C, centr);
		double teta = angABC / nDiv;

		double ma = Geometria.pendenza(centr, A);
		double mc = Geometria.pendenza(centr, C);
		double alfa = angoloDaPendenza(A, ma, centr);

		boolean versoOrario;
		if (semiCirc)
			versoOrario = true;
		else
			versoOrario = versoOrario(A, B, C);

		teta = versoOrario ? -teta : teta;
		double x, y, ang;

		for (int i = 0; i <= nDiv; i++) {

			ang = alfa + teta * i;

			x = xc + raggio * cos(ang);
			y = yc + raggio * sin(ang);
			PuntN2D p = new PuntN2D(x, y);
			punti.add(p);
		}

	}

	/**
	 * Sweeps exactly PI from A's polar angle about the midpoint of AC, with increasing angle, in
	 * nDiv steps; with nDiv 200 each step is PI/200 ≈ 0.0157 rad, and the last sample is
	 * diametrically opposite A, that is on C.
	 */
	void puntiSemiCirc(PuntN2D A, PuntN2D C, ArrayList<PuntN2D> punti, int nDiv) {
		double xa = A.getX(), ya = A.getY();
		aggCentroSemiCirc(A, C);

		double xc = centro.getx(), yc = centro.gety();
		if (A == null || C == null || punti == null)
			return;

		PuntN2D centr = geometria.anchorToPoint2D(centro);

		double angABC = PI;
		double teta = angABC / nDiv;

		double ma = Geometria.pendenza(centr, A);
		double alfa = angoloDaPendenza(A, ma, centr);

		double x, y, ang;

		for (int i = 0; i <= nDiv; i++) {

			ang = alfa + teta * i;

			x = xc + raggio * cos(ang);
			y = yc + raggio * sin(ang);
			PuntN2D p = new PuntN2D(x, y);
			punti.add(p);
		}

	}

	double gradi(double ang) {
		// Radians to degrees: PI/2 gives 90.
		return ang * 180 / PI;
	}

	/**
	 * Returns the central angle in radians of the arc from A to C that contains B. alfa, beta and
	 * gamma are the polar angles of A, B and C about O. Each case decides whether beta lies
	 * between alfa and gamma, taking |alfa - gamma|, or whether the complementary arc applies,
	 * taking 2PI minus it. When no case applies the result is -1.
	 */
	double angoloAlCentro(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D O) {

		double ma, mb, mc;

		ma = Geometria.pendenza(A, O);
		mc = Geometria.pendenza(C, O);
		mb = Geometria.pendenza(B, O);

		boolean verOrario = versoOrario(A, B, C);

		double alfa = aggiornaAngoloArco(A, ma, O);
		double gamma = aggiornaAngoloArco(C, mc, O);
		double beta = aggiornaAngoloArco(B, mb, O);
		double ret = -1;

		int suAsseA = suAsse(A, O);
		int suAsseC = suAsse(C, O);
		int quadA = quadrante(A, O);
		int quadB = quadrante(B, O);
		int quadC = quadrante(C, O);

		// suAsse gives -1 both off the axes and at O itself, so this branch runs only when A and C
		// both lie on an axis line through O.
		if (suAsseA != -1 && suAsseC != -1) {

			// A at angle 0 and C at PI/2 with B at PI/4: B lies between, so the result is PI/2;
			// with B at PI it is 2PI - PI/2 = 3PI/2.
			if (compreso(alfa, gamma, beta)) {
				return abs(alfa - gamma);
			} else {
				return 2 * PI - abs(alfa - gamma);
			}
		}

		if (quadA == quadC) {
			if (compreso(alfa, gamma, beta)) {
				return abs(alfa - gamma);
			} else {
				return 2 * PI - abs(alfa - gamma);
			}
		}

		// angolo casistica generale

		if (quadA == 1 && quadC != 1) {
			if (compreso(alfa, gamma, beta)) {
				return abs(alfa + abs(gamma));
			} else {

				return 2 * PI - abs(alfa - gamma);

			}
		}

		if (quadC == 1 && quadA != 1) {
			if (verOrario)
				return 2 * PI - abs(alfa - gamma);
			else
				return abs(alfa - gamma);
		}

		if (quadA != 1 && quadC != 1 && quadA != quadC) {
			if (compreso(alfa, gamma, beta))
				return abs(alfa - gamma);
			else
				return 2 * PI - abs(alfa - gamma);
		}

		return ret;
	}

	/**
	 * True when b lies strictly between a and c in either order; equal endpoints, or b on an
	 * endpoint, give false. compreso(0, 2, 1) is true, compreso(2, 0, 2) is false.
	 */
	boolean compreso(double a, double c, double b) {

		if (a < c) {
			if (a < b & c > b) {
				return true;
			} else {
				return false;
			}
		}

		if (a > c) {
			if (c < b & a > b) {
				return true;
			} else {
				return false;
			}

		}
		return false;
	}

	double abs(double a) {
		return Math.abs(a);
	}

	/**
	 * Turns the slope of OA into A's polar angle. Vertical and horizontal cases get exact values.
	 * A positive slope keeps atan in quadrant 1 and subtracts PI in quadrant 3, while a negative
	 * slope keeps atan in quadrant 2 and gives -PI - |atan| in quadrant 4. quadrante(A) measures
	 * against this circle's centre, not against O. With O at the centre, A = (-1, -1) relative to
	 * it has slope 1 and is in quadrant 3, giving -PI + PI/4 = -3PI/4.
	 */
	double aggiornaAngoloArco(PuntN2D A, double ma, PuntN2D O) {

		double xa = A.getX();
		double ya = A.getY();

		double xo = O.getX();
		double yo = O.getY();

		double ang = Math.atan(ma);

		double alfa = ang;
		int quad = quadrante(A);
		if (xa == xo) {
			alfa = ya > yo ? PI / 2 : -PI / 2;
		}

		if (ma == 0)
			alfa = xa > xo ? 0 : PI;

		if (ma > 0) {

			if (quad == 1)
				alfa = ang;

			if (quad == 3)
				alfa = -(PI) + ang;

		}

		if (ma < 0) {

			if (quad == 2)
				alfa = ang;

			if (quad == 4)
				alfa = -PI - abs(ang);

		}

		return alfa;
	}

	/**
	 * Classifies A relative to O: 1 on the horizontal with larger x, 3 with smaller x, 4 on the
	 * vertical with larger y, 2 with smaller y, and -1 when A is at O or on neither line. A = (5,
	 * 0), O = (0, 0) gives 1.
	 */
	int suAsse(PuntN2D A, PuntN2D O) {
		double r = Geometria.distanza(A, O);

		double xa = A.getX();
		double ya = A.getY();

		double xo = O.getX();
		double yo = O.getY();

		if (r == 0)
			return -1;

		if (xa == xo) {
			if (ya > yo)
				return 4;
			else
				return 2;
		}

		if (ya == yo) {
			if (xa < xo)
				return 3;
			else
				return 1;
		}

		return -1;

	}

	double angoloAllaCirconferenza(double corda) {
		// Central angle subtended by a chord: beta is the base angle of the isosceles triangle
		// with two sides of length raggio, so the apex is PI - 2 beta. A chord equal to raggio
		// gives beta = acos(0.5) = PI/3 and a result of PI/3; a chord longer than the diameter
		// gives NaN.
		double HB = corda / 2;
		double beta = Math.acos(HB / raggio);
		return PI - 2 * beta;
	}

	/**
	 * Sign of the z component of (B - O) x (C - O): a negative value means C is turned clockwise
	 * from B about O in the usual y-up orientation, and the method returns true. O = (0, 0), B =
	 * (1, 0), C = (0, 1) give k = 1 and false; swapping B and C gives k = -1 and true; collinear
	 * points give 0 and false.
	 */
	static boolean versoOrario(PuntN2D O, PuntN2D B, PuntN2D C) {

		// per il calcolo del verso orario rispetto al centro = O
		double xb = B.getX(), xc = C.getX();
		double xo = O.getX(), yo = O.getY();
		double yb = B.getY(), yc = C.getY();
		double k = (xb - xo) * (yc - yo) - (yb - yo) * (xc - xo);

		if (k < 0)
			return true;
		else
			return false;

	}

	int quadrante(PuntN2D A) {
		return quadrante(A, Geometria.anchorToPoint2D(centro));

	}

	/**
	 * Quadrant of A around C: 1 when both x and y are greater, 2 for greater x and smaller y, 3
	 * when both are smaller; any other position, including points on the lines through C, returns
	 * 4. A = (1, 1), C = (0, 0) gives 1; A = (-1, 1) gives 4.
	 */
	static int quadrante(PuntN2D A, PuntN2D C) {
		double xa = A.getX();
		double ya = A.getY();
		double xc = C.getX();
		double yc = C.getY();

		if (xa > xc && ya > yc)
			return 1;
		if (xa > xc && ya < yc)
			return 2;
		if (xa < xc && ya < yc)
			return 3;
		else
			return 4;

	}

	/**
	 * Maps an atan-style angle to a full-turn angle by the side of the centre on which A lies: to
	 * the left, PI is added to a negative angle and subtracted from a positive one. ang == PI with
	 * A below the centre's y gives -PI/2; a positive angle with A exactly above or below the
	 * centre leaves 0. For ang = 0.5 with A left of the centre the result is 0.5 - PI.
	 */
	double angoloVero(PuntN2D A, double ang) {
		double xc = centro.getx();
		double yc = centro.gety();
		double xa = A.getX();
		double ya = A.getY();
		double alf = 0;

		if (ang == PI && ya < yc) {
			return -PI / 2;
		}

		if (ang < 0) {
			if (xa < xc)
				alf = PI + ang;
			else
				alf = ang;
		}

		if (ang > 0) {
			if (xa < xc) {
				alf = -PI + ang;
			} else if (xa > xc) {
				alf = ang;
			}
		}

		if (ang == 0) {
			alf = xa < xc ? PI : ang;
		}
		return alf;

	}

	/**
	 * Registra il punto come punto di tangenza, crea o modifica le tangenti al
	 * cerchio passanti per esso
	 * 
	 * @param p
	 * @throws MiaEccezione
	 */

	public void creaTangenti(Anchor p) throws MiaEccezione {

		// Registers the point once, marks it as a tangent point and draws or updates its tangents.
		// Only then does it clear the global selection and make sure the point's coordinate
		// listeners keep the tangents in step; an exception from modificaTangenti skips both.
		if (puntiTang == null)
			puntiTang = new HashMap<String, Anchor>();
		if (!puntiTang.containsKey(p.getNome()))
			puntiTang.put(p.getNome(), p);

		p.setPTang(true);
		modificaTangenti(p);

		Geometria.puntisel.clear();
		listeTangenti();
		;
	}

	/**
	 * Resolves each registered tangent point by name through Geometria.leggiAnchor and attaches
	 * one x and one y listener that call modificaTangenti; points already in tabListenerPuntiTang
	 * are skipped, so repeated calls do not stack listeners.
	 */
	void listeTangenti() {
		// listener sulle coordinate di punt
		Set<String> set = puntiTang.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String el = it.next();
			Anchor punt = Geometria.leggiAnchor(el);
			if (tabListenerPuntiTang.containsKey(punt.getNome()))
				continue;
			ChangeListener<Number> clx = new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					try {
						modificaTangenti(punt);
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			};

			ChangeListener<Number> cly = new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					try {
						modificaTangenti(punt);
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			};

			ListenOss lo = new ListenOss(el, clx, cly);

			tabListenerPuntiTang.put(punt.getNome(), lo);
			punt.getX().addListener(clx);
			punt.getY().addListener(cly);
		}

	}

	/**
	 * Reverses listeTangenti for one point: detaches both stored listeners and removes the entry;
	 * a point without an entry is left alone.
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
	 * Modifica/crea i punti tangenti ed il segmento di tangenza della curva
	 * 
	 * @param PTang
	 * @throws MiaEccezione
	 */

	public void modificaTangenti(Anchor PTang) throws MiaEccezione {

		// Points not flagged as tangent points are ignored.
		if (PTang != null && !PTang.puntoTang)
			return;

		// A point lying on this circle gets one tangent line through it instead of two half-lines.
		// That holds when it is recorded on the circle, equals P2, is A, B or C of a three-point
		// circle, or is an intersection point.
		if (PTang != null && ((PTang.nomeCurvaCheContiene != null && PTang.nomeCurvaCheContiene.equals(nome))
				|| (PTang == P2) || (cerc3P && (PTang == A || PTang == B || PTang == C)) || PTang.inters)) {
			aggiornaTangentePerUnPunto(PTang);
			return;
		}

		// From here the point is off the circle: puntiTangCerchio gives the two touch points, or
		// null when the point is inside.
		ArrayList<Double> pt = puntiTangCerchio(PTang);

		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();

		// Reuses the TangCurve found for this point and this circle, so repeated calls move the
		// same half-lines rather than adding new ones.
		TangCurve tang = geometria.tangDiPunto((PTang.getNome()), getNome());
		if (tang == null) {
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);

			PTang.insTang(tang.getNome());

		}

		Semiretta sem1 = tang.getSem1(), sem2 = tang.getSem2();
		;

		if (pt == null) {

			tang.nascondiSemitette();
			return;
		}

		// These new Anchors are used only when the half-lines do not exist yet; otherwise they are
		// replaced by the existing second points, which are moved instead.
		Anchor T = new Anchor(pt.get(0), pt.get(1), scene, false, geometria);
		Anchor T1 = new Anchor(pt.get(2), pt.get(3), scene, false, geometria);
		T1.visNome(false);
		T.visNome(false);

		if (sem1 == null) {
			sem1 = new Semiretta(PTang, T, scene, geometria);
			sem1.setStroke(geometria.coloreTangente);
			sem1.setStrokeWidth(Geometria.spessoreTangenti);
			sem1.tangente = true;
			sem1.nomeCurvaTangente = getNome();
			geometria.salvaSemiRetta(sem1);

		} else {
			T = sem1.secPunto;
			T1 = sem2.secPunto;

			T.aggiornaCoordinate(pt.get(0), pt.get(1));
			T1.aggiornaCoordinate(pt.get(2), pt.get(3));

		}

		// sem2 is updated through aggiornaSecPunto, while sem1's second point was already moved
		// above.
		if (sem2 == null) {
			sem2 = new Semiretta(PTang, T1, scene, geometria);
			sem2.setStroke(geometria.coloreTangente);
			sem2.setStrokeWidth(Geometria.spessoreTangenti);
			sem2.tangente = true;
			sem2.nomeCurvaTangente = getNome();
			geometria.salvaSemiRetta(sem2);
		} else
			sem2.aggiornaSecPunto(pt.get(2), pt.get(3));

		sem1.setVisible(true);
		sem2.setVisible(true);

		// The half-lines are attached to the tangent record only the first time.
		if (tang.semiretteEsistenti() != true) {
			tang.setSemirette(sem1, sem2);
		}
		tang.visualizza();

	}

	/**
	 * caso particolare di aggornamento della tangente quando il punto di
	 * tangenza si trova sul cerchio
	 * 
	 * @param PTang
	 */

	void aggiornaTangentePerUnPunto(Anchor PTang) {

		if (PTang == null)
			return;

		boolean trovata = false;
		PuntN2D[] punti = null;
		// Asks geometria for the two end points of the tangent segment at PTang. The first call
		// for a point creates a Retta with those ends, styles it, saves it and links it to PTang
		// and the TangCurve; later calls only move its two end points. Nothing happens unless
		// PTang is on the curve, is a defining point, or is an intersection with this circle.
		punti = geometria.aggiornaPuntiTangenzaCerchio(PTang, this, null);
		PuntN2D p1N = null, p2N = null;

		p1N = punti[0];
		p2N = punti[1];
		Retta tan = null;
		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();
		TangCurve tang = geometria.tangDiPunto((PTang.getNome()), getNome());
		if (tang == null) {
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
		} else {
			trovata = true;
			tan = tang.retTang;
		}

		if (puntoSu(PTang) || puntoDiDefSuCirc(PTang) || PTang.curvaIntersezione(getNome())) {

			if (trovata == false) {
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
				PTang.addCurvaTang(tan.getNome());

				PTang.addTang(tan.getNome());

				tan.salvaInTabeSeNonSalvata();
				tan.visualizzaSeNonVisualizzata();
				Geometria.puntisel.clear();
			} else {
				if (tan == null) {
					System.out.println("tangente nulla in Cerchio.aggiornaTangentePerUnPunto");
					return;
				}
				tan = tang.retTang;

				tan.p1.aggiornaCoordinate(p1N.getX(), p1N.getY());
				tan.p2.aggiornaCoordinate(p2N.getX(), p2N.getY());

				tan.aggiornaPuntiEstremi();
				tan.visualizzaSeNonVisualizzata();
			}

		}

	}

	/**
	 * True only for A, B or C of a full three-point circle; arcs and semicircles give false.
	 */
	boolean puntoDiDefSuCirc(Anchor P) {
		if (P == null)
			return false;
		if (cerc3P && (P == A || P == B || C == P))
			return true;
		return false;
	}

	/**
	 * Reruns modificaTangenti for each registered tangent point; a failure on one shows a message
	 * and the loop moves on to the next.
	 */
	void modificaTangentiPerPuntiTang() {
		Anchor punt = null;

		if (puntiTang == null || puntiTang.isEmpty())
			return;

		String[] nomPunti = Geometria.hashMapKey(puntiTang);
		for (String nomePunto : nomPunti) {
			punt = (Geometria.leggiAnchor(nomePunto));
			try {
				modificaTangenti(punt);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}

	/**
	 * For a point P outside the circle, returns the two touch points as [xT, yT, xT1, yT1]; null
	 * for P inside or for a NaN radius. Each touch point is the foot of the perpendicular from the
	 * centre to the tangent y = yo + m (x - xo). Centre (0, 0), radius 1 and P = (2, 0) give
	 * slopes ±0.577 and touch points (0.5, -0.866) and (0.5, 0.866).
	 */
	ArrayList<Double> puntiTangCerchio(Anchor P) {

		if (P == null) {
			MessageBox.show("puntiTangCerchio: cerchio null", "");
			return null;
		}

		try {
			// For a three-point circle the centre is rebuilt from A, B, C first, so the tangents
			// follow the current defining points.
			if (cerc3P)
				centro = aggiornaCentro3P();// centro ricalcolato dai tre punti
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		if (centro == null)
			MessageBox.show("puntiTangCerchio(): cerchio null o centro null", "");
		double r = (getRadius());
		if (Double.isNaN(r)) {
			return null;
		}

		double xc = centro.getx(), yc = centro.gety();
		double d = dist(P, centro);
		// d equal to r passes this test; only d < r, a point strictly inside, has no tangents.
		if (d < r)
			return null;

		double xT = 0, yT = 0, XT1 = 0, YT1 = 0;
		double xo = P.getx(), yo = P.gety();
		double pV[] = pendTang(P, centro, r);
		double m1 = pV[0], m2 = pV[1];

		// A NaN slope is treated as a vertical tangent x = xo touching the circle at height yc.
		if (Double.isNaN(m1)) {
			xT = xo;
			yT = yc;
		} else {
			xT = (m1 * (yc - yo) + xc + m1 * m1 * xo) / (m1 * m1 + 1);
			yT = yo + m1 * (xT - xo);

		}

		if (Double.isNaN(m2)) {
			XT1 = xo;
			YT1 = yc;
		} else {
			XT1 = (m2 * (yc - yo) + xc + m2 * m2 * xo) / (m2 * m2 + 1);
			YT1 = yo + m2 * (XT1 - xo);

		}

		ArrayList<Double> coord = new ArrayList<Double>();
		coord.add(0, xT);
		coord.add(1, yT);
		coord.add(2, XT1);
		coord.add(3, YT1);

		return coord;
	}

	/**
	 * Calcola le pendenze delle rette passanti per il punto P e tangenti alla
	 * circonferenza di centro C con raggio r
	 * 
	 * @param P
	 * @param C
	 * @param r
	 * @return
	 */

	double[] pendTang(Anchor P, Anchor C, double r) {

		// Putting y = yo + m (x - xo) into the condition that the centre's distance from the line
		// equals r gives a m² + 2 b m + c = 0, so m = (-b ± sqrt(b² - a c)) / a. C = (0, 0), r =
		// 1, P = (2, 0) give a = 3, b = 0, c = -1, D1 = 3 and m = ±0.577. When |xc - xo| equals r,
		// a is 0 and the division yields an infinite or NaN slope.
		if (Double.isNaN(r))
			MessageBox.show("raggio e' NaN: " + Double.toString(r), "");
		// calcolo le due pendenze m1 e m2 delle tangenti
		double xc = C.getx(), yc = C.gety();
		double xo = P.getx(), yo = P.gety();
		double m1, m2;
		double a = (xc - xo) * (xc - xo) - r * r;
		double b = (xc - xo) * (yo - yc);
		double c = (yo - yc) * (yo - yc) - r * r;
		double D1 = b * b - a * c;

		m1 = (-b + Math.sqrt(D1)) / a;
		m2 = (-b - Math.sqrt(D1)) / a;

		double val[] = new double[2];
		val[0] = m1;
		val[1] = m2;

		return val;

	}

	/**
	 * Polar angle of A about O from the slope ma. On the axis lines it gives exact values (PI/2,
	 * -PI/2, PI, 0) and NaN when A equals O; otherwise atan(ma) is corrected by the quadrant that
	 * quadrante(A) reports against this circle's centre. With O at the centre, A in quadrant 3
	 * with slope 1 gives -PI + PI/4.
	 */
	Double angoloDaPendenza(PuntN2D A, double ma, PuntN2D O) {
		double xa = A.getX();
		double ya = A.getY();
		double xo = O.getX();
		double yo = O.getY();
		if (xa == xo) {
			if (ya > yo)
				return PI / 2;
			if (ya < yo)
				return -PI / 2;
			else
				return Double.NaN;
		}
		if (ya == yo) {
			if (xa < xo)
				return PI;
			else
				return 0.0;
		}

		int quad = quadrante(A);
		double ang = Math.atan(ma);
		if (ma > 0) {
			if (quad == 1)
				return ang;
			else
				return -PI + ang;
		} else if (ma < 0) {

			if (quad == 4)
				return -PI - abs(ang);
			else
				return ang;
		}
		return Double.NaN;
	}

	public void setP2(Anchor p) {
		P2 = p;
	}

	public Anchor getP2() {
		return P2;
	}

	public Anchor getCentro() {
		return centro;
	}

	void aggiornaP2(double x, double y) {
		// Screen coordinates are set first and the Cartesian copy is refreshed from them
		// afterwards.
		P2.setCenterX(x);
		P2.setCenterY(y);
		P2.aggiornaCoordCart();

	}

	DoubleProperty getXProp() {
		// The new property holds a copy of the centre's current x and is not bound, so later
		// centre moves do not change it.
		DoubleProperty x = new SimpleDoubleProperty(centro.getx());
		return x;
	}

	DoubleProperty getYProp() {
		DoubleProperty y = new SimpleDoubleProperty(centro.gety());
		return y;
	}

	String getNome() {
		return nome;
	}

	public boolean perTrePunti() {
		// True whenever A is set, which covers arcs and semicircles as well as three-point
		// circles.
		if (A == null)
			return false;
		else
			return true;

	}

	void setCenterX_A(double x) {
		A.setCenterX(x);
	}

	static double quad(double x) {
		return x * x;
	}

	/**
	 * Moves a dragged position pNew back onto the circle. Past the left or right edge it keeps
	 * newY and solves for x on that side; past the y range it keeps newX and solves for y. Outside
	 * both ranges at once it returns pOld. Within the box it keeps newX and picks the y on the
	 * same side of the centre as newY: centre (0, 0), raggio 5 and pNew = (3, 1) give (3, 4).
	 */
	PuntN2D nuovaPosizioneSuCurva(Anchor punto, PuntN2D pOld, PuntN2D pNew) {
		double newX = pNew.getX(), newY = pNew.getY();
		double x = newX, y = newY;
		double yOld = pOld.getY();

		double yc = centro.gety();
		double xc = centro.getx();

		if (newX < xc - raggio) {
			if (newY < yc - raggio || newY > yc + raggio)
				return pOld;

			x = xc - Math.sqrt(raggio * raggio - Geometria.quad(newY - yc));
			y = newY;
			if (Double.isNaN(x))
				System.out.println("x fuori limiti: x= " + Double.toString(x));
			return new PuntN2D(x, y);

		}

		if (newX > xc + raggio) {
			if (newY < yc - raggio || newY > yc + raggio)
				return pOld;
			x = xc + Math.sqrt(quad(raggio) - quad(newY - yc));
			y = newY;

			if (x > xc + raggio)
				System.out.println("x fuori limiti: x= " + Double.toString(x));
			return new PuntN2D(x, y);
		}

		if (newY < yc - raggio) {
			if (newX < xc - raggio || newX > xc + raggio)
				return pOld;
			y = yc - Math.sqrt(raggio * raggio - quad(newX - xc));
			if (Double.isNaN(y))
				y = yOld;
			x = newX;
			return new PuntN2D(x, y);
		}

		if (newY > yc + raggio) {

			if (newX < xc - raggio || newX > xc + raggio)
				return pOld;
			y = yc + Math.sqrt(raggio * raggio - quad(newX - xc));
			if (Double.isNaN(y))
				y = yOld;
			x = newX;
			PuntN2D T = new PuntN2D(x, y);
		}

		double D = Math.sqrt(raggio * raggio - quad(newX - xc));
		double y1 = yc + D, y2 = yc - D;

		if (newY > yc)
			y = y1;
		if (newY < yc)
			y = y2;
		if (newY == yc)
			y = yc;

		if (x > xc + raggio || x < xc - raggio)
			System.out.println("x fuori limiti: x= " + Double.toString(x));

		return new PuntN2D(x, y);

	}

	void setCenterY_A(double y) {
		A.setCenterY(y);
	}

	void setCenterX_B(double x) {
		B.setCenterX(x);
	}

	void setCenterY_B(double y) {
		B.setCenterY(y);
	}

	void setCenterX_C(double x) {
		C.setCenterX(x);
	}

	void setCenterY_C(double y) {
		C.setCenterY(y);
	}

	void creaCerchio(Anchor p1, Anchor p2, Anchor p3) {
		aggiornaCentro(p1, p2, p3);

		// An infinite radius marks points with no circumcentre; creaspezzata then draws nothing.
		if (centro == null)
			raggio = Double.POSITIVE_INFINITY;
		else
			raggio = distanza(p1, centro);
		setNome();
	}

	void aggCentroSemiCirc(Anchor A, Anchor C) {
		aggCentroSemiCirc(geometria.anchorToPoint2D(A), geometria.anchorToPoint2D(C));
	}

	void aggCentroSemiCirc(PuntN2D A, PuntN2D C) {
		// Moves the existing centre Anchor to the midpoint of AC and updates raggio, so centro
		// must already exist.
		PuntN2D c = geometria.puntoMedio(A, C);
		centro.setCenterX(c.getX());
		centro.setCenterY(c.getY());
		aggRaggioSemiCirc(A, C);
	}

	void aggRaggioSemiCirc(PuntN2D A, PuntN2D C) {
		raggio = Geometria.distanza(A.getX(), A.getY(), C.getX(), C.getY()) / 2;

	}

	/**
	 * Creates the centre on first use, visible unless this is a three-point circle, and moves it
	 * afterwards. A null result leaves the centre unchanged, as does a NaN x for an arc. A
	 * three-point circle's centre is hidden and marked noTraslabile.
	 */
	void aggiornaCentro(Anchor p1, Anchor p2, Anchor p3) {

		PuntN2D punto;
		try {
			punto = centro(p1, p2, p3);
			if (punto == null)
				return;
			if (Double.isNaN(punto.getX()) && arco_3P)
				return;
			if (centro == null) {
				centro = new Anchor(punto.getX(), punto.getY(), scene, !cerc3P, geometria);
			} else {
				centro.setCenterX(punto.getX());
				centro.setCenterY(punto.getY());
			}
			if (cerc3P) {
				centro.noTraslabile = true;
				centro.aggiornaVisibile(false);
			}

		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

	}

	void aggiornaCentroRaggio(PuntN2D p1, PuntN2D p2, PuntN2D p3) {
		// The centre is updated first because raggio is measured from it to p1.
		aggiornaCentro(p1, p2, p3);
		raggio = Geometria.distanza(centro.getx(), centro.gety(), p1.getX(), p1.getY());

	}

	void aggiornaCentro(PuntN2D p1, PuntN2D p2, PuntN2D p3) {

		// Temporary Anchors let the Anchor-based centre computation be reused; raggio is then set
		// to the distance from the centre to p1.
		Anchor P1 = geometria.point2DToAnchor(p1, false);
		Anchor P2 = geometria.point2DToAnchor(p2, false);
		Anchor P3 = geometria.point2DToAnchor(p3, false);
		aggiornaCentro(P1, P2, P3);
		double rag = Geometria.distanza(centro.getx(), centro.gety(), p1.getX(), p1.getY());
		if (rag != raggio) {
			raggio = rag;
		}

	}

	void creaCerchio(PuntN2D p1, PuntN2D p2, PuntN2D p3) {

		try {
			// Creates a fresh centre Anchor and saves it through geometria; with no circumcentre
			// the method returns before saving, keeping the previous centre and radius.
			PuntN2D punto = centroCerchio(p1, p2, p3);
			if (punto == null)
				return;
			centro = new Anchor(punto.getX(), punto.getY(), scene, true, geometria);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		try {
			geometria.salvaPunto(centro);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		raggio = Geometria.distanza(p1, geometria.anchorToPoint2D(centro));
		setNome();
	}

	public void setCenterX(double x) {
		centro.setX(x);
	}

	public void setCenterY(double y) {
		centro.setY(y);
	}

	PuntN2D centro(Anchor p1, Anchor p2, Anchor p3) throws MiaEccezione {
		// Null inputs throw; otherwise the points are converted and daiCentro3P returns null for
		// three points on one vertical or one horizontal line.
		if (p1 == null || p2 == null || p3 == null)
			throw new MiaEccezione("Cerchio.centro: punti non validi");
		PuntN2D P1 = Geometria.anchorToPoint2D(p1);
		PuntN2D P2 = Geometria.anchorToPoint2D(p2);
		PuntN2D P3 = Geometria.anchorToPoint2D(p3);
		return centroCerchio(P1, P2, P3);

	}

	PuntN2D centroCerchio(PuntN2D p1, PuntN2D p2, PuntN2D p3) throws MiaEccezione {

		return daiCentro3P(p1, p2, p3);

	}

	/**
	 * Intersects the perpendicular bisectors of p1p2, through midpoint M, and p2p3, through N;
	 * with chord slope p each bisector is y = yMid - (x - xMid) / p, and solving the pair gives
	 * the general formula at the end. Vertical and horizontal chords are handled first to avoid
	 * using an undefined or zero slope. p1 = (0, 0), p2 = (2, 0), p3 = (0, 2): p1p2 is horizontal,
	 * so x = xM = 1; N = (1, 1) and pN = -1 give y = 1, centre (1, 1).
	 */
	PuntN2D daiCentro3P(PuntN2D p1, PuntN2D p2, PuntN2D p3) {
		if (p1 == null || p2 == null || p3 == null)
			return null;

		double pM = Double.NaN, pN = Double.NaN;
		PuntN2D M = Geometria.puntoMedio(p1, p2);
		PuntN2D N = Geometria.puntoMedio(p2, p3);
		double xN = N.getX(), yN = N.getY();
		double xM = M.getX(), yM = M.getY();

		// A slope stays NaN for a vertical chord; the branches below reach the general formula
		// only when neither chord is vertical.
		if (p1.getX() != p2.getX())
			pM = Geometria.pendenza(p2, p1);

		if (p2.getX() != p3.getX())
            pN = Geometria.pendenza(p2, p3);

		double x, y;

		// retta AB verticale
		if (p1.getX() == p2.getX()) {// A e B sulla stessa retta verticale
			// A vertical chord has the horizontal bisector y = yM; putting that into the other
			// bisector gives x.
			if (p2.getX() != p3.getX()) {// C non appartiene lalla retta verticale
				x = xN + pN * (yN - yM);;
				y = yM;
				return new PuntN2D(x, y) ;
			}
			
				return null;// retta verticale con 3 punti
			
		}
		
		// retta BC verticale

		if (p2.getX() == p3.getX()) {// B e C appartengono alla stessa retta verticale
           
			x = xM + pM * (yM - yN);;
			y = yN;
			return new PuntN2D(x, y) ;

		}

				
		// retta AB orizzontale

		if (p1.getY() == p2.getY()) {//A e B sulla stessa riga
			
			if (p2.getY() == p3.getY()) {
				return null;
			}
			x = xM;
			y = yN - ((x - xN) / pN);
			return new PuntN2D(x, y);
		}

		// retta BC orizzontale
		if (p2.getY() == p3.getY()) {
			x = xN;
			y = yM - ((x - xM) / pM);
			return new PuntN2D(x, y);
		}

		if (Geometria.verticale(p1, p2) && Geometria.verticale(p1, p3)) {
			return null;
		} else {
			x = (pM * pN * (yN - yM) + pM * xN - pN * xM) / (pM - pN);
			y = yM - ((x - xM) / (pM));
			return new PuntN2D(x, y) ;
		}
		

	}

	Anchor aggiornaCentro3P() throws MiaEccezione {
		// Replaces centro with a new Anchor at the circumcentre of A, B, C; any figure other than
		// a full three-point circle gets null.
		if (cerc3P == false)
			return null;
		if (A == null || B == null || C == null)
			throw new MiaEccezione(" aggiornaCantro3P: punti sulla circonferenza non forniti");
		PuntN2D cen = centro(A, B, C);
		centro = geometria.point2DToAnchor(cen, false);
		return centro;
	}

	ArrayList<Anchor> getPuntiComune(String nomF) {
		if (nomF == null || nomF.isEmpty())
			return null;

		if (puntiComune == null)
			return null;

		return puntiComune.get(nomF).elenco;
	}

	void aggiornaPuntiComune() {
		// Recomputes the intersections with every figure this circle shares points with.
		if (puntiComune == null || puntiComune.isEmpty())
			return;

		String nomF;

		Set<String> set = puntiComune.keySet();

		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			nomF = it.next();
			aggiornaIntersezioni(nomF);

		}

	}

	void aggiornaIntersezioni(String nomeFigura) {
		// Dispatches on the kind of the named figure to the matching Geometria update; each test
		// is independent, and an exception shows a message without stopping later tests. For a
		// line the order is reversed, with the line name first.
		if (nomeFigura == null || nomeFigura.isEmpty())
			return;

		if (Geometria.isCerchio(nomeFigura))
			try {
				geometria.aggiornaIntersCerchioCerchio(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isRetta(nomeFigura))
			geometria.aggiornaIntersRettaCerchio(nomeFigura, nome);

		if (Geometria.isEllisse(nomeFigura))
			try {
				geometria.aggiornaIntersEllisseCerchio(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isSemiretta(nomeFigura))
			try {
				geometria.aggiornaIntersCerchioSemiretta(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isIperbole(nomeFigura))
			try {
				geometria.aggiornaIntersCerchioIperbole(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isSegmento(nomeFigura))
			try {
				geometria.aggiornaIntersCerchioSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isParabola(nomeFigura))
			try {
				geometria.aggiornaIntersParabolaCerchio(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

		if (Geometria.isPoligono(nomeFigura))
			try {
				geometria.aggiornaIntersCerchioPoligono(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
	}

	ArrayList<Anchor> creaPuntiInt(ArrayList<PuntN2D> listp, String nomeFigura) {
		// Finds or creates the PuntiComune bucket for the figure and lets geometria update and
		// save the points listp in it, returning the resulting Anchors.
		if (puntiComune == null)
			puntiComune = new HashMap<String, PuntiComune>();

		if (nomeFigura == null || nomeFigura.isEmpty()) {
			MessageBox.show("creaPuntiIntParabola: nome figura non valido", "");
			return null;
		}

		PuntiComune punti = puntiComune.get(nomeFigura);
		if (punti == null) {
			puntiComune.put(nomeFigura, new PuntiComune(nomeFigura));
			punti = puntiComune.get(nomeFigura);
		}
		return geometria.aggiornaSalvaPuntiComune(listp, punti, true);
	}

	/**
	 * Aggiornamento del cerchio in seguito a modifica di un punto di definizione
	 * 
	 * @param observable
	 * @param oldValue
	 * @param newValue
	 */

	private void onChangePunti(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
		// Runs on every coordinate change of A, B or C, so a move that changes both coordinates
		// runs it twice. An arc resamples and a semicircle recomputes its midpoint centre; a full
		// three-point circle also rebuilds its tangents and transformed copies. Common points are
		// refreshed for every kind.
		if (arco_3P)
			aggiornaVisualizza(A, B, C);
		if (semiCirc)
			aggSemiCerchio(A, C);
		if (!arco_3P & !semiCirc) {
			
			if (B == C)
				MessageBox.show("onChangePunti: punti B e C uguali", "");
			aggCerchio(A, B, C);

			modificaTangentiPerPuntiTang();

			aggiornaTrasformazioni();
			
		}
		aggiornaPuntiComune();
	}

	void creaListener() {

		// The same lambda goes on each coordinate; B is skipped for a semicircle, where it is
		// null.
		cListPuntiDefin = (o, old, newVal) -> onChangePunti(o, old, newVal);
		A.getX().addListener(cListPuntiDefin);
		A.getY().addListener(cListPuntiDefin);
		if (semiCirc == false) {
			B.getX().addListener(cListPuntiDefin);
			B.getY().addListener(cListPuntiDefin);
		}

		C.getX().addListener(cListPuntiDefin);
		C.getY().addListener(cListPuntiDefin);

	}

	void aggCerchio(Anchor N, Anchor B, Anchor C) {
		// Recomputes the circumcentre of N, B, C, moves the centre Anchor there keeping it hidden,
		// and sets raggio to its distance from B. A null or invalid centre returns before
		// redrawing, after the old polyline has already been erased.
		if (B == C)
			MessageBox.show("Cerchio.aggCerchio:due punti uguali", "");

		if (polilinea != null && !polilinea.spezzata.isEmpty())
			polilinea.cancella();
		try {
			PuntN2D cent = centro(N, B, C);

			if (cent == null)
				return;

			if (!cent.Valido()) {
				MessageBox.show("Cerchio.aggCerhio: centro cerchio errato con i punti: " + N.toString()
						+ ", \n" + B.toString() + ",\n " + C.toString(), "");
				return;
			}

			centro.aggiornaCoordinate(cent.getX(), cent.getY());
			centro.visibile = false;
			raggio = Geometria.distanza(centro.getx(), centro.gety(), B.getx(), B.gety());
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		
		puntiCerchioReale(false);
		polilinea.visualizza();
		visPuntiSu(null);

	};

	void aggSemiCerchio(Anchor A, Anchor C) {

		// Erases, recomputes the midpoint centre and half-diameter radius, resamples, then moves
		// the bound points back onto the curve.
		if (polilinea != null && !polilinea.spezzata.isEmpty())
			polilinea.cancella();

		aggCentroSemiCirc(A, C);

		aggRaggioSemiCirc(geometria.anchorToPoint2D(A), geometria.anchorToPoint2D(C));

		aggiornaVisualizza(A, B, C);

		visPuntiSu(null);

	}

	/**
	 * Skips points flagged noTraslabile and intersection points, which aggiornaPuntiComune
	 * updates. With oldCentro the points follow the moved centre (traslCentro); without it they
	 * are projected radially onto the new radius (nuoveCoord).
	 */
	void visPuntiSu(PuntN2D oldCentro) {
		// aggiornamento dei punti sulla curva
		if (puntiCurva == null || puntiCurva.isEmpty())
			return;

		Anchor punt;
		PuntN2D nuoveCoord;

		Set<String> set = puntiCurva.keySet();

		for (Iterator<String> it = set.iterator(); it.hasNext();) {

			punt = Geometria.leggiAnchor(it.next());
			if (punt == null || punt.noTraslabile || punt.inters)
				continue;
			nuoveCoord = nuoveCoord(punt, oldCentro);
			punt.nuoveCoordSistema(nuoveCoord.getX(), nuoveCoord.getY());
			punt.controllaElCurve(0, 0);
		}
	}

	PuntN2D nuoveCoord(Anchor punt, PuntN2D oldCentro) {
		// Radial projection: the point keeps its direction from the centre and is put at distance
		// raggio. Centre (0, 0), raggio 5 and point (6, 8) give r = 10, scale 0.5 and result (3,
		// 4). For a three-point circle the centre is first rebuilt from A, B, C.
		double x0 = punt.getx(), y0 = punt.gety();

		if (oldCentro != null)
			return traslCentro(punt, oldCentro);

		try {
			if (cerc3P)
				aggiornaCentro3P();
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		double xc = centro.getx(), yc = centro.gety();
		double Dx0 = x0 - xc, Dy0 = y0 - yc;
		double r = Math.sqrt(Dx0 * Dx0 + Dy0 * Dy0);
		double x1 = raggio / r * Dx0 + xc, y1 = raggio / r * Dy0 + yc;
		return new PuntN2D(x1, y1);

	}

	/**
	 * After the centre moved from oldCentro to centro, places the point on the new circle in the
	 * direction it had from the old centre. The sign of the dot product with the old offset
	 * chooses between the two candidates on the line of slope m through the new centre. Old centre
	 * (0, 0), point (3, 4), new centre (10, 0) and raggio 5 give m = 4/3, D = 3, candidates (13,
	 * 4) and (7, -4); the dot product is 25, so (13, 4).
	 */
	PuntN2D traslCentro(Anchor punt, PuntN2D oldCentro) {
		double xp = punt.getx();
		double yp = punt.gety();
		double xc = oldCentro.getX();
		double yc = oldCentro.getY();
		double xq = centro.getx();
		double yq = centro.gety();
		double m = (yp - yc) / (xp - xc);

		if (xp == xc) {
			double x1 = xq, y1 = yq + (yp > yc ? raggio : -raggio);
			return new PuntN2D(x1, y1);
		}

		double D = raggio / Math.sqrt(1 + m * m);
		double x1 = xq + D, x2 = xq - D;
		double y1 = yq + m * (x1 - xq);
		double y2 = yq + m * (x2 - xq);
		double prod1 = (xp - xc) * (x1 - xq) + (yp - yc) * (y1 - yq);
		if (Math.signum(prod1) > 0)
			return new PuntN2D(x1, y1);

		return new PuntN2D(x2, y2);

	}

	void creaListenerP2() {
		// Each call builds new lambdas and overwrites the fields, so rimuoviListenerCentroP2 can
		// only detach the most recent pair.
		cListP2X = (o, old, newVal) -> onChangeP2X(o, old, newVal);
		cListP2Y = (o, old, newVal) -> onChangeP2Y(o, old, newVal);
	}

	private void onChangeP2X(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
		// Only the x listener also calls gesttrasformazioni, after aggiornaModificheCerchio has
		// already run aggiornaTrasformazioni.
		aggiornaModificheCerchio();
		gesttrasformazioni();

	}

	private void onChangeP2Y(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
		aggiornaModificheCerchio();
	}

	void aggiornaModificheCerchio() {

		// Redraws with the new radius before intersections, tangents and transformed copies, which
		// read the updated centre and radius; bound points follow unless scrolling.
		aggiornaCerchio(false);
		aggiornaPuntiComune();
		modificaTangentiPerPuntiTang();
		aggiornaTrasformazioni();
		if (Geometria.scroll == false) visPuntiSu(null);

	}

	public void listenerPuntoP2() {
		// Without P2 no listeners are created.
		if (P2 == null)
			return;
		creaListenerP2();

		P2.getX().addListener(cListP2X);
		P2.getY().addListener(cListP2Y);

	}

	void listenCentro() {
		if (centro == null)
			return;

		creaListCentro();
		centro.getX().addListener(cListCentroX);
		centro.getY().addListener(cListCentroY);

	}

	void creaListCentro() {
		cListCentroX = (o, old, nuovo) -> onChangeCentroX(o, old, nuovo);
		cListCentroY = (o, old, nuovo) -> onChangeCentroY(o, old, nuovo);

	}

	void aggiornaCentro(double newX, double newY) {
		// Moving the centre through setCenterX/Y fires the centre listeners when they are
		// attached; common points are refreshed here as well.
		centro.setCenterX(newX);
		centro.setCenterY(newY);
		aggiornaPuntiComune();
	}

	private void onChangeCentroY(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
		aggiornaModificheCentroCerchio();
	}

	private void onChangeCentroX(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
		aggiornaModificheCentroCerchio();
	}

	void aggiornaModificheCentroCerchio() {

		// Centre changes are ignored while the name is missing from Geometria.elCerchi, such as
		// after cancellaCerchioRaw has removed it.
		if (!Geometria.inTab(Geometria.elCerchi, nome))
			return;
		
		aggiornaCerchio(false);

		aggiornaPuntiComune();
		modificaTangentiPerPuntiTang();
		aggiornaTrasformazioni();
	}

	public static double dist(Anchor A, Anchor B) {
		// Plain Euclidean distance of the two Anchors' screen coordinates.
		double d = (A.getx() - B.getx()) * (A.getx() - B.getx()) + (A.gety() - B.gety()) * (A.gety() - B.gety());
		return sqrt(d);
	}

	void setRadius(double r) {
		raggio = r;
	}

	void aggiornaTrasformazioni() {
		// Regenerates every transformed copy and records the new circle's name as the
		// transformation's finale, which cercaTraf later matches; homothety copies are updated in
		// place and their finale is left unchanged.
		if ((elTrasf == null) || (elTrasf.isEmpty()))
			return;
		Set<String> set = elTrasf.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			Trasformazione trasf = elTrasf.get(key);
			String mezzo = trasf.mezzo;

			if (trasf.tipo == TipoTr.TRASLAZIONE) {
				Cerchio trasl = geometria.nuovaTraslazioneCerchio(trasf);
				trasf.finale = trasl.nome;
				
			
				
				
			}
			if (trasf.tipo == TipoTr.ROTAZIONE) {
				Cerchio trasl = geometria.nuovaRotazioneCerchio(trasf);
				trasf.finale = trasl.nome;
				
			
				
			}
			if (trasf.tipo == TipoTr.SIM_ASSIALE) {
				Cerchio trasl = geometria.nuovaSimAssialeCerchio(trasf);
				trasf.finale = trasl.nome;
				
			
				
			}
			if (trasf.tipo == TipoTr.SIM_CENTRALE) {
				Cerchio trasl = geometria.nuovaSimCentralCerchio(trasf);
				trasf.finale = trasl.nome;
				
			
				
			}
			
			if (trasf.tipo == TipoTr.OMOTETIA) {
				geometria.aggiornaOmotetiaCerchio(trasf);
				
			}
		}
	}

	static double distanza(Anchor A, Anchor B) {
		if (A == null ||B ==null) System.out.println("Cechio:A o B null in distaqnza");
		// Distance in the plane, computed through DiMath on points with z = 0.
		Point3D PA = new Point3D(A.getx(), A.gety(), 0);
		Point3D PB = new Point3D(B.getx(), B.gety(), 0);
		return DiMath.distanzaPunti(PA, PB);
	}

	/**
	 * Crea o aggiorna il centro del cerchio a partire dai punti M e N e dalle
	 * pendenze pM e pN, e lo inserisce nella root.
	 * 
	 * @param M
	 * @param N
	 * @param pM
	 * @param pN
	 */

	void daiCentro(Anchor M, Anchor N, double pM, double pN) {
		// Computes the centre from midpoints M, N and chord slopes pM, pN, creates it on first use
		// or moves it, names it if it is unnamed and inserts it in the scene root.
		PuntN2D point;
		try {
			point = daiPointCentro(M, N, pM, pN);
			if (centro == null) {
				centro = new Anchor(point.getX(), point.getY(), scene, false, geometria);
			} else {
				centro.setCenterX(point.getX());
				centro.setCenterY(point.getY());
			}
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		if (centro.getNome() == null)
			centro.setNome();
		Geometria.insNodeInRoot(centro);
	}

	PuntN2D daiPointCentro(Anchor M, Anchor N, double pM, double pN) throws MiaEccezione {
		if (N == null || M == null) {
			MessageBox.show("daiCentro: M o N null", "");
			return null;
		}

		return daiPointCentro(geometria.anchorToPoint2D(M), geometria.anchorToPoint2D(N), pM, pN);

	}

	void eliminaCerchio() {
		Geometria.eliminaDaCerchi(this);
	}

	void cancVisRoot(Cerchio canc) {
		cancellaCerchio(canc);
		visualizza();
	}

	void salvaInTab() {
		// Leaves the table mapping this name to this instance whether or not an entry existed.
		if (Geometria.elCerchi == null)
			Geometria.elCerchi = new HashMap<String, Cerchio>();
		if (Geometria.elCerchi.containsKey(nome))
			Geometria.elCerchi.replace(nome, this);
		else
			Geometria.elCerchi.put(nome, this);

	}

	/**
	 * Same bisector intersection as daiCentro3P but with given chord slopes: a zero slope means a
	 * vertical bisector through that midpoint and an infinite slope a horizontal one. Both zero or
	 * both infinite give parallel bisectors and null. M = (1, 0), pM = 0, N = (1, 1), pN = -1 give
	 * x = 1 and y = 1 - 0 / -1 = 1.
	 */
	static PuntN2D daiPointCentro(PuntN2D M, PuntN2D N, double pM, double pN) {
		if (N == null || M == null) {
			MessageBox.show("daiCentro: M o N null", "");
			return null;
		}

		if (pN == 0 && pM == 0) {
			return null;
		}

		double xN = N.getX(), yN = N.getY();
		double xM = M.getX(), yM = M.getY();

		if (!Double.isFinite(pN) && !Double.isFinite(pM))
			return null;

		double x, y, yR;

		// intersezione con retta m
		if (pM == 0) {
			if (pN == 0)
				return null;

			x = xM;
			yR = yN - ((x - xN) / pN);
			return new PuntN2D(x, yR);
		}

		if (pN == 0) {

			x = xN;
			yR = yM - ((x - xM) / pM);
			return new PuntN2D(x, yR);

		}

		// pN infinito
		if (!Double.isFinite(pN)) {
			x = xM + pM * (yM - yN);
			y = yN;
			return new PuntN2D(x, y);
		}

		if (!Double.isFinite(pM)) {
			x = xN + pN * (yN - yM);
			y = yM;
			return new PuntN2D(x, y);
		}

		x = (pM * pN * (yN - yM) + pM * xN - pN * xM) / (pM - pN);
		y = yM - ((x - xM) / pM);

		return new PuntN2D(x, y);

	}

	static double daiRaggio(PuntN2D cent, Anchor punt) throws MiaEccezione {
		// A null centre throws; otherwise the distance to the Anchor is computed through DiMath
		// with z = 0.
		if (cent == null)
			throw new MiaEccezione("centro cerchio nullo");
		return DiMath.distanza(cent.getX(), cent.getY(), 0, punt.getx(), punt.gety(), 0);
	}

	public String setNome() {
		// Assigns "circ" plus the next value of the shared counter only when no name is set, so
		// repeated calls keep the first name; after azzCont the next new circle is circ1.
		if (nome == null || nome.isEmpty())
			nome = "circ" + Integer.toString(++count);
		return nome;
	}

	static void azzCont() {
		count = 0;
	}

	boolean isCerchio(String nome) {
		if (Geometria.elCerchi == null)
			return false;
		if (Geometria.elCerchi.containsKey(nome))
			return true;
		return false;
	}

	/**
	 * Point where the line from the centre through the midpoint of AB meets the circle of radius
	 * |A - centre|, taking the intersection nearer the midpoint. Centre (0, 0), A = (5, 0), B =
	 * (0, 5): M = (2.5, 2.5), m = 1, g ≈ 3.536, so (3.536, 3.536).
	 */
	static PuntN2D intersDiametro(PuntN2D A, PuntN2D B, PuntN2D centr) {

		PuntN2D M = Geometria.puntoMedio(A, B);
		PuntN2D pend = null;
		double x1, x2, y1, y2;
		double m = Geometria.pendenza(centr.getX(), centr.getY(), M.getX(), M.getY());
		double rag = Geometria.distanza(A.getX(), A.getY(), centr.getX(), centr.getY());
		double g = rag / Math.sqrt(1 + m * m);
		x1 = centr.getX() + g;
		x2 = centr.getX() - g;
		y1 = centr.getY() + m * (x1 - centr.getX());
		y2 = centr.getY() + m * (x2 - centr.getX());

		double dist1 = Geometria.distanza(x1, y1, M.getX(), M.getY());
		double dist2 = Geometria.distanza(x2, y2, M.getX(), M.getY());

		if (dist1 <= dist2) {
			pend = new PuntN2D(x1, y1);
		} else {
			pend = new PuntN2D(x2, y2);
		}

		return pend;
	}

	/**
	 * Centre of a circle of radius rag through A and B, choosing of the two possible centres the
	 * one nearer D. OM is the offset from the midpoint along the bisector. A = (0, 0), B = (4, 4),
	 * rag = 4: M = (2, 2), OM ≈ 2.828, mAB = 1 and add = 2 give candidates (4, 0) and (0, 4); D =
	 * (5, 0) picks (4, 0). If rag is shorter than half of AB, OM is NaN.
	 */
	static PuntN2D centroCircPerAB(PuntN2D A, PuntN2D B, double rag, PuntN2D D) {

		PuntN2D M;
		PuntN2D O = null;
		double xa = A.getX();
		double ya = A.getY();
		double xb = B.getX();
		double yb = B.getY();
		M = new PuntN2D((xa + xb) / 2, (ya + yb) / 2);
		double mAB = Geometria.pendenza(A, B);
		double x1, x2, y1, y2;
		double xm = M.getX();
		double ym = M.getY();
		double AM = sqrt(quad(xa - xm) + quad(ya - ym));
		double OM = sqrt(quad(rag) - quad(AM));
		double add = (OM * mAB / sqrt(1 + quad(mAB)));
		x1 = xm + add;
		x2 = xm - add;
		y1 = ym - ((x1 - xm) / mAB);
		y2 = ym - ((x2 - xm) / mAB);
		double O1D = Geometria.distanza(x1, y1, D.getX(), D.getY());
		double O2D = Geometria.distanza(x2, y2, D.getX(), D.getY());

		if (O1D < O2D)
			O = new PuntN2D(x1, y1);
		else
			O = new PuntN2D(x2, y2);

		return O;
	}

	/**
	 * Point of that circle on the line from its centre through the midpoint of AB, on the side
	 * nearer the midpoint. Continuing the example, centre (4, 0), M = (2, 2), m = -1 and rad ≈
	 * 2.828 give candidates (6.828, -2.828) and (1.172, 2.828); the second is nearer M.
	 */
	static PuntN2D puntoSuCircIntRaggioPerpCordaAB(PuntN2D A, PuntN2D B, double rag, PuntN2D D) {
		PuntN2D M;
		PuntN2D cent = centroCircPerAB(A, B, rag, D);
		double xa = A.getX();
		double ya = A.getY();
		double xb = B.getX();
		double yb = B.getY();
		double x1, x2, y1, y2, r;
		r = rag;
		M = new PuntN2D((xa + xb) / 2, (ya + yb) / 2);

		double m = Geometria.pendenza(cent, M);

		double rad = r / Math.sqrt(1 + m * m);

		x1 = cent.getX() + rad;
		y1 = cent.getY() + m * (x1 - cent.getX());

		x2 = cent.getX() - rad;
		y2 = cent.getY() + m * (x2 - cent.getX());
		double MC1 = Geometria.distanza(x1, y1, M.getX(), M.getY());
		double MC2 = Geometria.distanza(x2, y2, M.getX(), M.getY());
		if (MC1 < MC2)
			return new PuntN2D(x1, y1);
		else
			return new PuntN2D(x2, y2);
	}
	


	void figuraCollegata(String nomeF, ArrayList<Anchor> lista) {
		// Registers a linked figure only once; an existing entry keeps its list, and a new one
		// adopts the given list.
		if (puntiComune == null) puntiComune = new HashMap<String,PuntiComune>();
		if (puntiComune.containsKey(nomeF)) return;
		PuntiComune pc = new PuntiComune(nomeF);
		if (pc.elenco==null || pc.elenco.isEmpty()) pc.elenco =lista;
		puntiComune.put(nomeF, pc);
	}

	void creaContextMenu() {

		// Appends five items on each call; the local item called nome hides the field, but its
		// handler reads the field through getNome().
		MenuItem cancella = new MenuItem("Cancella curva");
		MenuItem nome = new MenuItem("nome circonferenza");
		MenuItem spessore = new MenuItem("Spessore curva");
		MenuItem colore = new MenuItem("Colore curva");
		MenuItem tratteggioP = new MenuItem("Curva tratteggiata/non tratteggiata");

		contextMenu.getItems().addAll(cancella, nome);

		contextMenu.getItems().add(spessore);
		contextMenu.getItems().add(colore);
		contextMenu.getItems().add(tratteggioP);

		cancella.setOnAction(e -> cancellaCerchio(this));
		tratteggioP.setOnAction(e -> {
			 tratteggioPM();
			
		});

		colore.setOnAction(e -> 
			coloreM()
		);

		spessore.setOnAction(e -> 
			 spessoreM()
		);

		nome.setOnAction(e -> MessageBox.show(getNome(),""));

	}

	/**
	 * alterna la curva tra tratteggio e tratto continuo
	 */
	String tratteggioPM() {
		// The polyline flag is set here directly because aggiornaTratteggio only ever sets it to
		// true; without this line a dashed curve could not go back to solid.
		tratteggio = !tratteggio;
		polilinea.tratteggio = tratteggio;
		aggiornaTratteggio();
		return tratteggio ? "Tratteggio" : "tratto continuo";
	}

	String coloreM() {

		Color col = null;
		try {
			// Reads the colour currently selected in the toolbar colour picker and converts its
			// text form.
			col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
		} catch (MiaEccezione e1) {
			MessageBox.show(e1.toString(), "");
		}
		setColor(col);
		return col.toString();
	}

	String spessoreM() {
		// Passes the current thickness as text to Geometria.inputInt and pushes the returned value
		// to the polyline.
		spessoreCurva = Geometria.inputInt( Integer.toString(spessoreCurva));
		polilinea.spessore = spessoreCurva;
		polilinea.aggiornaSpessore();
		return Integer.toString(spessoreCurva);
	}

	void aggiornaTratteggio() {
		// Only switches dashing on; switching it off relies on callers clearing
		// polilinea.tratteggio first, as tratteggioPM does.
		if (tratteggio == true)
			polilinea.tratteggio = true;
		polilinea.aggiornaTratteggio();
	}

	String cancellaCerchio(Cerchio cerc) {
		String canellato="Attivo";
		if (cerc==null) return canellato;
		
		// Refuses while tangents or bound points depend on the circle. An original circle then
		// deletes its defining and common points, while a transformed copy is unlinked from its
		// source. Points on the curve, listeners, the polyline and the table entry are removed
		// afterwards, in that order.
		if (!cerchioCancellabile()) {
			MessageBox.show("Circonferenza non cancellabile: eliminare prima eventuali tangenti o punti sulla circonferenza", "");
			return canellato;
		}
		

		
		String key = getNome();
		if (key == null && copiaTraformata==false) { MessageBox.show("Errore: cerchio senza nome in salvaCerchio", ""); return canellato;}
		// rimuove i punti di definizione del cerchio
		if (!copiaTraformata) {
			cancellaPuntiDiDefinizione();
			cancellaPuntiComune();
		}else aggiornaCurvaElTrasf();
		
			
		
		
		// rimozione punti su curva
		geometria.canellaPuntiSuCurva(puntiCurva, getNome());

		// rimuove i listener
		rimuoviListenerCentroP2();
		if (cerc3P || arco_3P || semiCirc)
			rimuoviListener3P();

		cancellaCerchioRaw();
		canellato="Cancellato";
		
		return canellato;
	}
	
	void rimuoviListener3P() {
		// Detaches the shared lambda from every defining coordinate; B is skipped when null, as
		// for a semicircle.
		if (!cerc3P && !arco_3P && !semiCirc) return;
		A.getX().removeListener(cListPuntiDefin);
		A.getY().removeListener(cListPuntiDefin);
		if (B != null) {
			B.getX().removeListener(cListPuntiDefin);
			B.getY().removeListener(cListPuntiDefin);
		}
		C.getX().removeListener(cListPuntiDefin);
		C.getY().removeListener(cListPuntiDefin);
	}

	void rimuoviListenerCentroP2() {
		// Each pair is detached only if it was created; P2 and centro are read without checks.
		if (cListP2X!=null)  P2.getX().removeListener(cListP2X);
		if (cListP2Y!=null) P2.getY().removeListener(cListP2Y);
		if (cListCentroX!=null) centro.getX().removeListener(cListCentroX);
		if (cListCentroY!=null) centro.getY().removeListener(cListCentroY);

	}
	

	void aggiornaCurvaElTrasf() {
		// For a transformed copy, finds the transformation in the source circle whose result is
		// this circle and removes it from the source. It then removes it from the figure used as
		// its means: a segment, a point or a line, checked in that order.
		if (curvaOrigine==null || curvaOrigine.isEmpty()) return;
		Cerchio parOr = Geometria.leggiTabella(Geometria.elCerchi,curvaOrigine);
		Trasformazione trasf = cercaTraf(parOr,nome);
		if (trasf==null) return;
		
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


	Trasformazione cercaTraf(Cerchio parOr, String nomCurvTrasf) {
		// Scans the source's transformations for the one whose finale equals the given curve name.
		if (parOr==null || nomCurvTrasf==null || nomCurvTrasf.isEmpty()) return null;
		
		
		for (String el: Geometria.hashMapKey(parOr.elTrasf)) {
			Trasformazione trasf = parOr.elTrasf.get(el);
			if (trasf.finale.equals(nomCurvTrasf)) {
				return trasf;
			}
		}
		return null;
	}

	
	

	public boolean  copiaTrasfmata() {
		return copiaTraformata;
	}

	public void setCopiaTrasformata(boolean ct) {
		copiaTraformata = ct;
	}

	void rimuoviPuntoTang(Anchor punt) {
		// Forgets a tangent point by name; listeners are removed separately through
		// rimuoviListener.
		if (puntiTang==null || puntiTang.isEmpty()) return;
		if (puntiTang.containsKey(punt.getNome())) {
			puntiTang.remove(punt.getNome());
		}
	}

	boolean cerchioCancellabile() {
		// Not removable while any tangent in the global table names this circle. Removable when
		// both puntiCurva and elTrasf were never created, or when Geometria.tabVuota reports
		// elTrasf, puntiCurva and puntiTang all empty.
		if (Geometria.elTangentiCurve != null) {
			for (TangCurve tang : Geometria.elTangentiCurve.values()) {
				if (getNome().equals(tang.nomeCurva)) {
					return false;
				}
			}
		}
		
		if ((puntiCurva==null) && (elTrasf==null))
			return true;
		
		if (Geometria.tabVuota(elTrasf) && Geometria.tabVuota(puntiCurva) && Geometria.tabVuota(puntiTang)) return true;
		
		 
		return false;
	}


	void cancellaCerchioRaw() {

		// The two-argument remove deletes the entry only when it maps to this instance, so another
		// circle registered under the same name stays.
		String key = getNome();
		if (key == null) { MessageBox.show("Errore: cerchio senza nome in salvaCerchio", ""); return;}
		// rimuove il poligono
		polilinea.cancella();
		// togliere la curva dal pane
		cancellaDaRoot();
		// rimuove la tabella
		if (Geometria.elCerchi != null && Geometria.elCerchi.containsKey(key)) {
			Geometria.elCerchi.remove(key, this);
		}
	}
	/**
	 * cancella il centro del cerchio, P2 e i punti di definizione A, B, C
	 */

	void cancellaPuntiDiDefinizione() {
		
		// The centre is deleted only when puntoCancellabile allows it; otherwise just this
		// circle's name is removed from it. P2 is always deleted.
		if (centro != null &&  centro.puntoCancellabile())
				centro.delAnchor(nome);
		else centro.delDaElCurve(nome);
		if (P2 != null)
			P2.delAnchor(nome);
		
		cancellaPunto3P(A);
		cancellaPunto3P(B);
		cancellaPunto3P(C);
		
	}
	
	void cancellaPunto3P(Anchor A) {
		if (A==null) return;
		// The name is removed from the point first, and the point itself is deleted only when
		// liberoDaVincoli reports no other constraints.
		A.delDaElCurve(nome);
		if (A.liberoDaVincoli()) A.delAnchor(nome);
	}
	

	/**
	 * Cancella tutti i compnonenti del cerchio comuni a riette, segmenti, cerchi,
	 * parabole, iperboli
	 */
	void cancellaPuntiComune() {

		// The local nome hides the field, so each call passes the other figure's key, not this
		// circle's name, to azzeraPuntiCom.
		String nome = null;
		if (puntiComune == null || puntiComune.isEmpty())
			return;
		String[] nomi = Geometria.hashMapKey(puntiComune);

		for (String key : nomi) {
			nome = key;
			geometria.azzeraPuntiCom(puntiComune, puntiTang, nome);

		}
	}

	/**
	 * Short description in screen units for lists; the radius is shown only for full circles, not
	 * arcs, semicircles or compass circles.
	 */
	@Override
	public String toString() {
		String des = "";
		if (cerc3P)
			des += "Circongerenza per 3 punti: " + A.getNome() + ", " + B.getNome() + ", " + C.getNome();

		if (arco_3P)
			des += " arco per 3 punti" + A.getNome() + ", " + B.getNome() + ", " + C.getNome();
		if (semiCirc)
			des += "semicirconferenza";
		if (compasso)
			des += ",compasso";
		if (!arco_3P && !semiCirc && !compasso) {
			Double r = raggio;
			String s = Stringhe.toString(r,1);
			des += " Raggio: " + s;
		}

		return des;

	}

	String comeString() {
		// Longer description in real units: for a circle with real radius 3 it adds length 2·3·PI
		// ≈ 18.85 and area 9·PI ≈ 28.27, rounded by Stringhe.arrotPrimaCifS, plus the centre name
		// and P2 when present.
		String des = "";
		if (cerc3P){
			des += "Circonferenza per 3 punti: " + A.getNome() + ", " + B.getNome() + ", " + C.getNome();

		}
		if (arco_3P)
			des += "Arco per 3 punti" + A.getNome() + ", " + B.getNome() + ", " + C.getNome();
		if (semiCirc)
			des += "Semicirconferenza per i punti " + A.getNome() + ", " + C.getNome();
		if (compasso)
			des += "Compasso";
		

		if (!arco_3P && !semiCirc) {
			double rag = raggioReale();
			des += "\n Raggio: " + Stringhe.toString(rag,1);
			des += ", lunghezza = " + Stringhe.arrotPrimaCifS(2*rag*Math.PI);
			des += ", area cerchio = " + Stringhe.arrotPrimaCifS(rag*rag*Math.PI);
			des += ", centro: "+centro.getNome();
			if (P2 != null)
				des += ", punto su curva: " + P2.getNome();
		}
		if (copiaTraformata) des += ", curva trasformata della curva: "+curvaOrigine;
		return des;

	}

}
