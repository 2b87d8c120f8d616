package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polyline;
import javafx.scene.transform.Rotate;

/**
 * Hyperbola defined by two foci F1, F2 and a point P on the curve. Each branch is its own
 * polyline: poli1 holds the x > 0 branch of the canonical frame (centre at the origin, focal axis
 * along x) and poli2 the x < 0 branch. Both are sampled in that frame and then rotated and
 * translated onto the foci.
 */
public class Iperbole {

	boolean nascosto = false;
	PopUpCampiClasse popUpJTable; 

	String curvaOrigine = ""; // nome della curva di origine, nel caso di una copia trasformata
	boolean copiaTraformata = false;
	HashMap<String, ListenOss> tabListenerPuntiTang = new HashMap<>(); // lista di <nome punto tang, listener>
	boolean tratteggio = false;
	double a;
	double b;
	HashMap<String, TangCurve> elTangenti;
	HashMap<String, Trasformazione> elTrasf;
	double passo = 25;
	HashMap<String, Anchor> puntiCurva;
	double c; // dist tra fuoco e centro
	Line F1F2;
	EventHandler<MouseEvent> mouseEvent;
	boolean teatteggio = false;
	HashMap<String, PuntiComune> puntiComune;
	int spessoreCurva = 3;
	Anchor F1;
	Anchor T;
	Anchor T1;
	Anchor F2;
	String nome;
	Color colore = Color.BLACK;
	HashMap<String, Anchor> puntiTang;
	private Set<String> puntiConListener = new HashSet<String>();
	PuntN2D centro;
	Point2D V1; // primo vertice
	Point2D V2; // secondo vertice
	Anchor P;
	Scene scene;
	Geometria geometria;
	int spessore = 3;
	PoliLinea poli1;
	Semiretta sem1;
	Semiretta sem2;
	ContextMenu contextMenu = new ContextMenu();

	Rotate rot;
	PoliLinea poli2;
	double alt;
	double larg;
	static int numIp = 0;

	Iperbole(Anchor f1, Anchor f2, Anchor p, Scene sc, Geometria ge) {
		F1 = f1;
		F2 = f2;
		P = p;
		F1.setColor(Geometria.coloremaniglia);
		F2.setColor(Geometria.coloremaniglia);
		P.setColor(Geometria.coloremaniglia);
	    scene = sc;
		geometria = ge;
		// nome must exist before the mouse handler and the polylines are built, since both receive
		// it.
		creaNome();
		puntiTang = new HashMap<>();

		mouseEvent = new GestMouseCurve(sem1, sc, ge, nome, contextMenu);
		poli1 = new PoliLinea(scene, geometria, contextMenu, nome, mouseEvent, this, false);
		poli2 = new PoliLinea(scene, geometria, contextMenu, nome, mouseEvent, this, false);
		poli1.setSpessore(spessore);
		poli2.setSpessore(spessore);
		f1.insElCurve(nome);
		f2.insElCurve(nome);
		p.insElCurve(nome);
		((GestMouseCurve) mouseEvent).addPoliLinea(poli1);
		((GestMouseCurve) mouseEvent).addPoliLinea(poli2);
		puntiComune = new HashMap<>();
		// larg and alt must be set before aggiornaCurva, which samples the branches up to them.
		dimScene(sc);
		try {
			aggiornaCurva();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		listen();
		creaContextMenu();
	}

	void setColor(Color col) {
		colore = col;
		poli1.col = col;
		poli2.col = col;
		poli1.setColor(col);
		poli2.setColor(col);
		//TODO altri elementi, quali le tangenti ecc
	}

	/**
	 * On failure larg and alt keep their previous values, which are 0 for a new curve.
	 */
	void dimScene(Scene sc) {
		try {
			double[] val = geometria.dimScene();
			larg = val[0];
			alt = val[1];
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
	}

	void salvaIperbole() {
		// Keeps one entry per name, replacing any existing one.
		if (Geometria.elIperboli == null)
			Geometria.elIperboli = new HashMap<>();
		if (Geometria.elIperboli.containsKey(nome))
			Geometria.elIperboli.remove(nome);

		Geometria.elIperboli.put(nome, this);

	}

	/* @invisible
	 * Il punto appartenga all'iperbole. Salva il punto nel vettore dei punti propri
	 * e lo visualizza
	 */
	void insPunto(Anchor punt) {
		punt.insNomePuntoSu(nome);
		if (puntiCurva == null)
			puntiCurva = new HashMap<>();
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt);
		Geometria.visInRootAnchor(punt);
	}

	double quad(double x) {
		return x * x;
	}

	/*
	 * Trova il nuovo punto di posizione, quando pNew \u00E8 libera ma deve appartenere
	 * alla curva
	 */
	public PuntN2D nuovaPosizioneSu(Anchor punto, PuntN2D pNew) {
		PuntN2D puntoV = Geometria.anchorToPoint2D(punto);
		return nuovaPosizioneSu(pNew, puntoV);
	}

	/*
	 * Trova il nuovo punto di posizione, quando pNew \u00E8 libera ma deve appartenere
	 * alla curva verifica quale ramo di iperbole si deve considerare come
	 */
	public PuntN2D nuovaPosizioneSu(PuntN2D pNew, PuntN2D pOld) {
		// Works in the canonical frame. It moves the old point along its tangent by the projection
		// of the drag. It then snaps to the curve along a horizontal line, choosing of the two
		// mirror solutions the one nearer the focus on the old point's side. This keeps the point
		// on its branch.
		double angRot = angRotRad();

		PuntN2D centr = daiCentro(); // traslo il piano in modo da portare il centro dell'iperbole nell'origine
		PuntN2D pNewCan = null; // punto nuovo con piano trasformato
		PuntN2D pOldCan = null; // punto vecchio con piano trasformato
		PuntN2D origine = new PuntN2D(0.0, 0.0);
		try {
			pNewCan = Geometria.trasformaP(geometria.point2DToAnchor(pNew, false), -centr.getX(), -centr.getY(), -angRot,
					centr);
			pOldCan = Geometria.trasformaP(geometria.point2DToAnchor(pOld, false), -centr.getX(), -centr.getY(), -angRot,
					centr);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		pNewCan = pOldCan.add(compVetSuTang(pOldCan, pNewCan)); // punto ortogonale a tang. in pOldCan e passante per
																// pNewCan

		PuntN2D fuoco = fuocoDiPuntoSu(pOldCan);
		PuntN2D inters[] = intersRettaOriz(pNewCan, fuoco); // Intersezioni della perpendicolare con l'iperbole

		PuntN2D sol1 = inters[0]; // soluzioni
		PuntN2D sol2 = inters[1];
		PuntN2D sol;
		if (Geometria.distanza(sol1, fuoco) < Geometria.distanza(sol2, fuoco))
			sol = sol1;
		else
			sol = sol2;
		PuntN2D puntReale = null;
		Anchor prov;
		prov =  geometria.point2DToAnchor( sol,false);		
		// faccio la stessa operazione al contrario
		try {
			puntReale = Geometria.trasformaP(prov, centr.getX(), centr.getY(), angRot, origine);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		return puntReale;
	}

	double abs(double x) {
		return Math.abs(x);
	}

	PuntN2D posSuLine(Line lin) {
		if (lin == null)
			return null;
		double x = (lin.getStartX() + lin.getEndX()) / 2;
		double y = (lin.getStartY() + lin.getEndY()) / 2;
		return new PuntN2D(x, y);

	}

	//TODO fare caso che non esista la curva
	void azzeraPuntiCom(String nomeCurva) {
		if (puntiComune == null) {
			puntiComune = new HashMap<>();
			return;
		}
		if (puntiComune.containsKey(nomeCurva)) {
			PuntiComune pc = puntiComune.get(nomeCurva);
			for (Anchor p : pc.elenco) // tolgo l'indicazione di punto in comune
				p.setVisibile(false);
		}
	}

	public String getNome() {
		return nome;
	}

	/**
	 * The canonical foci are (±c, 0). Returns null when c = 0, and a tie gives f2.
	 */
	PuntN2D fuocoDiPuntoSu(PuntN2D punt) {
		if (c == 0 || punt == null)
			return null;
		PuntN2D f1 = new PuntN2D(-c, 0);
		PuntN2D f2 = new PuntN2D(c, 0);
		PuntN2D v1 = punt.sot(f1);
		PuntN2D v2 = punt.sot(f2);
		if (v1.mod() < v2.mod())
			return f1;
		else
			return f2;
	}

	/*
	 * Trova le intersezioni di un fuoco con una perpendicolare al versore tangente
	 * passante per P, con l'iperbole. Restituisce un vettore di dim 2 con i punti
	 * di intersezione
	 */
	PuntN2D[] intersRettaOriz(PuntN2D punt, PuntN2D fuoc) {
		// Intersects the horizontal line y = punt.y with the canonical hyperbola: x = ±(a/b)·√(b²
		// + y²). There are always two points, the first with x ≥ 0.
		double y1, y2, x1, x2;
		y1 = y2 = punt.getY();
		double D = a * (Math.sqrt(quad(b) + quad(y1))) / b;
		x1 = D;
		x2 = -D;

		PuntN2D punti[] = new PuntN2D[2];
		punti[0] = new PuntN2D(x1, y1);
		punti[1] = new PuntN2D(x2, y2);
		return punti;
	}

	// TODO verifica
	/*
	 * Calcola il versore in direzione della perpendicolare a pTan (punto di
	 * tangenza) e passante per puntMouse
	 */

	PuntN2D compVetSuTang(PuntN2D pTan, PuntN2D puntMouse) {
		PuntN2D vet = puntMouse.sot(pTan);

		PuntN2D versTan;
		// At a vertex the tangent is vertical, so its direction is (0,1) and tangente is never
		// called with yo = 0.
		if (pTan.getY() == 0)
			versTan = new PuntN2D(0, 1.0);
		else {
			PuntN2D eqTan = tangente(pTan); // coefficienti dell'equazione della tangente
			versTan = PuntN2D.versoreTang(eqTan); // calcola il versore
		}
		return versTan.proiezioneSu(vet);
	}

	// TODO verifica
	/*
	 * Retruituisce i coefficiente (m q) della retta tangente all'iperbole nel punto
	 * pTan=(xo yo) y= mx+q
	 */

	PuntN2D tangente(PuntN2D pTan) {
		// Uses the same formula as coefTangente but has no guard for yo = 0. Callers must avoid
		// the vertices, as compVetSuTang does.
		if (pTan == null)
			return null;
		double xo = pTan.getX();
		double yo = pTan.getY();
		double m = quad(b / a) * xo / yo;
		double q = -quad(b) / yo;
		PuntN2D ret = new PuntN2D(m, q);
		return ret;
	}

	void aggiornaIperboleEstremi() {
		
		try {
			F1.setCenterX(Geometria.puntox(F1.xCart));
			F1.setCenterY(Geometria.puntoy(F1.yCart));
			F2.setCenterX(Geometria.puntox(F2.xCart));
			F2.setCenterY(Geometria.puntoy(F2.yCart));
			P.setCenterX(Geometria.puntox(P.xCart));
			P.setCenterY(Geometria.puntoy(P.yCart));
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");				
		}

		F1.visPunto(false);
		F2.visPunto(false);
		P.visPunto(false);
		aggiornaIperbole();
//TODO correggere la posizione dei punti
	}

	public PuntN2D nuovaPosizioneSuCurva(Anchor punto, int ind) {
		PuntN2D punt = null;

		String nomePol = punto.getNomePoliLinea();
		if(nomePol.equals(poli1.nomePol))
			punt = posizioneSuPolilinea(poli1,ind,punto);
		else
			punt = posizioneSuPolilinea(poli2,ind,punto);

		return punt;
	}

	/* @invisible
	 * Restituisce la posizione di punto entro la polilinea. ind
	 * rappresenta l'indice della polilinea in cui \u00E8 il punto, cio\u00E8 tra
	 * punti[ind] e punti[ind+1].
	 * @param ind indice del punto nella polilinea
	 */
	PuntN2D posizioneSuPolilinea(PoliLinea poli, int ind, Anchor punto) {
		// ind is valid only from 0 to punti.length − 2, the start index of segment ind.
		if(poli==null || punto==null)
			return null;
		PuntN2D punti[] = poli.puntiS;
		if(ind>punti.length-2)
			return null;

		if (ind > -1 && ind < punti.length - 1) {
			PuntN2D A = punti[ind];
			PuntN2D B = punti[ind + 1];
			return geometria.puntoSuCurva(A, B, punto, punti, ind);
		}
		return null;
	}
	
	/**
	 * Calcola la nuova posizione di pOLD in un segmento
	 * 
	 *             A                           B
	 * 
	 *             *                           *
	 *                          *   pOLd *
	 *          punti[ind]                  punti[ind+1]
	 */

	PuntN2D nuovaPosizioneInPolilinea(PoliLinea poli, int ind, Anchor punto,PuntN2D pNew) {
		if(poli==null||punto==null||pNew==null)
			return null;
		PuntN2D punti[] = poli.puntiS;
		if(ind>punti.length-2)
			return null;
		PuntN2D A = punti[ind];
		PuntN2D B = punti[ind + 1];
		pNew.getX();
		int ind1 = -1; // indice del punto su polilinea

		if (ind > -1 && ind < punti.length - 1) {
			A = punti[ind];
			B = punti[ind + 1];
			return geometria.puntoInSegmento(A, B, punto, pNew, punti, ind);
		}
		return null;
	}
	
	/**
	 * Verifica se il punto A di indice ind che vuole inserire un punto B si trova
	 * su un segmento contiguo (A e' vertice di due segmenti). Restituisce il nuovo
	 * indice. Viene fornita la lista dei vertici della curva.
	 */
	
	int intervalloContiguo(Point2D[] poli, int ind, double x) {
		// ind needs a neighbour on both sides, 1 ≤ ind ≤ dim − 2. The left segment is tested
		// first, so an x inside both returns ind − 1.
		int dim = poli.length;

		if (ind < 1 || ind > dim - 2)
			return -1;
		Point2D A = poli[ind];
		Point2D Ainf = poli[ind - 1];
		Point2D Asup = poli[ind + 1];
		Intervallo inf = new Intervallo(Ainf.getX(), A.getX());
		inf.setEstremi(false);
		Intervallo sup = new Intervallo(A.getX(), Asup.getX());
		sup.setEstremi(false);

		if (inf.inIntervallo(x))
			return ind - 1;
		if (sup.inIntervallo(x))
			return ind + 1;

		return -1;
	}
	
	/**
	 * Cerca l'intervallo [punti[i],punti[i+1]] che contiene pNew e ne
	 * restituisce l'indice. Restituisce -1 se NON appartiene a nessun
	 * intervallo
	 */
	int cercaIntervallo1(Point2D[] punti, int ind, Anchor pOLd, Point2D pNew) {
		// Returns the first segment whose x-range and y-range both contain pNew.
		int dim = punti.length;
		double xNew = pNew.getX();
		double yNew = pNew.getY();

		for (int i = 0; i < dim - 1; i++) {
			Point2D A = punti[i];
			Point2D B = punti[i + 1];
			Intervallo intX = new Intervallo(A.getX(), B.getX());
			Intervallo intY = new Intervallo(A.getY(), B.getY());
			if (intX.inIntervallo(xNew) && intY.inIntervallo(yNew)) {
				return i;
			}
		}
		return -1;
	}

	void insTrasfprmazione(Trasformazione trasf) {
		if (elTrasf == null) {
			elTrasf = new HashMap<>();
		}
		String nom = trasf.nome;
		if (nom == null) {
			MessageBox.show("Parabola: nome trasformazione null", "");
			return;
		}
		// The first transformation with a given name is kept, and duplicates are ignored.
		if (nom != null && !elTrasf.containsKey(nom)) {
			elTrasf.put(nom, trasf);
		}

	}

	/**
	 * Calcola il segmento pi\u00F9 vicino al punto pNew
	 */

	int segmentoVicino(Point2D[] seg, Point2D pNew) {
		if (seg == null)
			return -1;
		double px = pNew.getX();
		double py = pNew.getY();

		for (int i = 0; i < seg.length - 1; i++) {
			Point2D A = seg[i];
			Point2D B = seg[i + 1];
			Intervallo intX = new Intervallo(A.getX(), B.getX());
			Intervallo intY = new Intervallo(A.getY(), B.getY());
			if (intX.inIntervallo(px) && intY.inIntervallo(py)) {
				return i;
			}
		}
		return -1;
	}

	void insTrasformazione(Trasformazione trasf) {
		if (elTrasf == null) {
			elTrasf = new HashMap<>();
		}
		String nom = trasf.getNome();
		if (nom != null && !elTrasf.containsKey(nom)) {
			elTrasf.put(nom, trasf);
		}
	}

	void aggiornaIperbole() {
		try {
			aggiornaCurva();
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		visualizza();
	}

	void cancVisRoot(Iperbole canc) {
		visualizza();
	}

	// TODO servirebbe un controllo errori nella costruzione degli oggetti
	void salvaInTab() {
		if (Geometria.elIperboli == null)
			Geometria.elIperboli = new HashMap<>();
		if (Geometria.elIperboli.containsKey(nome))
			Geometria.elIperboli.replace(nome, this);
		else
			Geometria.elIperboli.put(nome, this);
	}

	void aggiornaCurva() throws MiaEccezione {
		aggiornaParametri(); // aggiorna vari parametri
		// a is 0 when P is equally far from both foci, and c is 0 when the foci coincide. In
		// either case the curve is degenerate and the polylines keep their previous points.
		if(a==0)
			return;
		if(c==0)
			return;
		if (poli1 == null)
			poli1 = new PoliLinea(scene, geometria, contextMenu, nome, mouseEvent, this, false);
		if (poli2 == null)
			poli2 = new PoliLinea(scene, geometria, contextMenu, nome, mouseEvent, this, false);
		double ang = angRotRad();
		poli1.clear();
		ArrayList<PuntN2D[]> valoriC = valoriFormaCanonica(false);

		ArrayList<PuntN2D[]> valori = valoriFormaReale(valoriC, ang, centro);
		poli1.addAll(valori.get(0));
		poli2.clear();
		poli2.addAll(valori.get(1));
		setColor(colore);

		poli1.aggiornaTratteggio();
		poli2.aggiornaTratteggio();
		visualizza();

	}
	
	/**
	 * Aggiorna tutti i parametri associati all'iperbole
	 */
	
	void aggiornaParametri() {
		// These values follow from the focal definition |PF1 − PF2| = 2a. Example: foci (−5,0) and
		// (5,0), P at (3,0). The distances are 8 and 2, so c = 5, a = 3 and b = √(25 − 9) = 4. For
		// Euclidean distances the triangle inequality keeps a ≤ c, so b is real. a = c, with P on
		// the focal line outside the foci, gives b = 0.
		c = Cerchio.dist(F2,F1) / 2;
		a =  abs(Cerchio.distanza(F1,P) - Cerchio.distanza(F2,P))/2;
		b = Math.sqrt(c * c - a * a);
		centro = Geometria.puntoMedio(F2,F1);
	}

	void resettaPuntiComune(String nomeCurv) {
		if (puntiComune == null)
			return;
		if (puntiComune.containsKey(nomeCurv)) {
			PuntiComune pCom = puntiComune.get(nomeCurv);
			for (Anchor p : pCom.elenco) // tolgo l'indicazione di punto in comune
				p.setVisible(false);
		}
	}

	PuntN2D[] valoriPart() {
		// Returns two points on the vertical axis at ±alt.
		PuntN2D[] val = new PuntN2D[] { new PuntN2D(0, -alt), new PuntN2D(0, alt) };
		return val;
	}

	double sin(double a) {
		return Math.sin(a);
	}

	double cos(double a) {
		return Math.cos(a);
	}

	/**
	 * atan of the slope gives an angle in (−π/2, π/2), so F1→F2 and F2→F1 give the same angle. The
	 * hyperbola is symmetric about its centre, so the drawing does not depend on which focus is
	 * which. If pendenza throws, the angle stays 0.
	 */
	double angRotRad() {
		double pen = 0;

		try {
			pen = Retta.pendenza(F2, F1);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		double alf = Math.atan(pen); // angolo di rotazione
		return alf;
	}

	String creaNome() {
		// The pre-increment makes the first hyperbola "ip1". Because the counter is static, names
		// are unique across all instances in the run.
		nome = "ip" + Integer.toString(++numIp);
		return nome;
	}

	// TODO non permettere ad un punto di diventare punto tang. 2 volte

	public void creaTangenti(Anchor p) throws MiaEccezione {
		if (puntiTang == null)
			puntiTang = new HashMap<>();
		if (!puntiTang.containsKey(p.getNome()))
			puntiTang.put(p.getNome(), p);
		p.setPTang(true);
		modificaTangenti(p);
		Geometria.puntisel.clear();
		listeTangenti();
	}

	/**
	 * Membership is checked by name only, not by position.
	 */
	boolean puntoSu(Anchor punto) {
		if (punto == null) {
			MessageBox.show("Iperbole.puntoSu: punto null", "");
			return false;
		}
		if (puntiCurva == null || puntiCurva.isEmpty())
			return false;
		if (puntiCurva.containsKey(punto.getNome())) // appartiene alla curva
			return true;
		return false;

	}

	/*
	 * Retituisce i coefficiente (m q) della retta tangente all'iperbole nel punto
	 * pCan=(xp yp) y= mx+q sistema di coordinate vuole punto canonico
	 */

	PuntN2D coefTangente(PuntN2D pCan) {
		if (pCan.getY() == 0)
			return null;
		double xp = pCan.getX();
		double yp = pCan.getY();
		// Tangent at (xp, yp) is x·xp/a² − y·yp/b² = 1, solved for y. Example: a = 3, b = 4 at (5,
		// 16/3) gives m = 5/3 and q = −3. Returns null at yp = 0 because the tangent at a vertex
		// is vertical.
		double m = quad(b) * xp / (quad(a) * yp);
		double q = -quad(b) / yp;
		return new PuntN2D(m, q);
	}

	/**
	 * Three kinds of point get a full tangent line through them: points on this curve, P itself,
	 * and intersection points. Any other point gets two half-lines to the tangency points from
	 * puntiTang, which are hidden when none exist. Each TangCurve is created once per point and
	 * curve pair and then reused.
	 */
	public void modificaTangenti(Anchor PTang) throws MiaEccezione {

		ArrayList<Double> pt;
		if(!PTang.puntoTang && !PTang.puntoTang)
			return ;
		if ((PTang != null) &&
			((PTang.nomeCurvaCheContiene != null && PTang.nomeCurvaCheContiene.equals(nome)) 
		     || PTang == P || (PTang.inters)	)) {
			aggiornaTangentePerUnPunto(PTang);
			return;
		}
		pt = puntiTang(PTang);

		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<>();
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());
		if (tang == null) { // crea la tangente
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
		Anchor T = new Anchor(pt.get(0), pt.get(1), scene, false, geometria);
		Anchor T1 = new Anchor(pt.get(2), pt.get(3), scene, false, geometria);
		T1.visNome(false);
		T.visNome(false);
		if (sem1 == null) {
			sem1 = new Semiretta(PTang, T, scene, geometria);
			sem1.setStroke(geometria.coloreTangente);
			sem1.setStrokeWidth(Geometria.spessoreTangenti);
			sem1.nomeCurvaTangente = getNome();
			geometria.salvaSemiRetta(sem1); // salva ma non visualizza
		} else { // non c'e' bisogno di crerare una nuova retta, ma di aggiornare quella esistente
			T = sem1.secPunto; // questi punti hanno i listener giusti ed i riferimenti alla semiretta
			T1 = sem2.secPunto;
			T.aggiornaCoordinate(pt.get(0), pt.get(1));
			T1.aggiornaCoordinate(pt.get(2), pt.get(3));
		}
		if (sem2 == null) {
			sem2 = new Semiretta(PTang, T1, scene, geometria);
			sem2.setStroke(geometria.coloreTangente);
			sem2.setStrokeWidth(Geometria.spessoreTangenti);
			sem2.nomeCurvaTangente = getNome();
			geometria.salvaSemiRetta(sem2);

		} else
			sem2.aggiornaSecPunto(pt.get(2), pt.get(3));
		sem1.setVisible(true);
		sem2.setVisible(true);
		if (!tang.semiretteEsistenti())
			tang.setSemirette(sem1, sem2);

		tang.visualizza();
	}

	void setPListen(Anchor p) {
		P = p; // il relativi listener hanno F1 F2 e P come maniglia
		aggiornaParametri();
		listen(); // e' uilizzata in caso di trasformazioni
	}

	TangCurve tangDiPumto(String punt) {
		if (punt == null || elTangenti == null)
			return null;
		// Searches every tangent for the one whose tangency point has this name.
		String puntiT[] = Geometria.hashMapKey(elTangenti);
		if (puntiT == null)
			return null;
		for (String el : puntiT) { // elenco dei nomi di puntiTang
			TangCurve tan = elTangenti.get(el);
			Anchor puntT = tan.getPunt();
			if (puntT.getNome().equals(punt))
				return tan;
		}
		return null;
	}

	/**
	 * For a point on the curve, the Retta is built the first time. Later calls only move its two
	 * end points.
	 */
	void aggiornaTangentePerUnPunto(Anchor PTang) {
		if (PTang == null)
			return;
		PuntN2D punti[] = geometria.aggiornaPuntiTangenzaIperbole(PTang, this, null);
		PuntN2D p1N = null;
		PuntN2D p2N = null;
		p1N = punti[0];
		p2N = punti[1];
		Retta tan = null;
		if (Geometria.elTangentiCurve == null)
			Geometria.elTangentiCurve = new HashMap<>();
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());
		if (tang == null) { // crea nuova retta tangente
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
		} else { // la tangente preesisteva
			if (tang.retTang != null)
				tan = tang.retTang;
		}
		// aggiorno la retta tangente ed i punti di tangenza per quanto riguarda i
		// puntTang
		if (puntoSu(PTang) || PTang == P || PTang.curvaIntersezione(getNome())) {
			if (tang.retTang == null) {// non esiste la retta tangente
				Anchor P1 = new Anchor(p1N.getX(), p1N.getY(), scene, true, false, geometria);
				Anchor P2 = new Anchor(p2N.getX(), p2N.getY(), scene, true, false, geometria);
				tan = new Retta(scene, P1, P2, geometria, true, false);
				tan.nomePuntoTangenza = PTang.getNome();
				tan.setStroke(Color.BLUE);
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
			} else { // esiste la retta tangene
				if (tan == null) {
					System.out.println("Ellisse.tangente nulla in aggiornaTangentePerUnPunto");
					return;
				}
				tan.p1.aggiornaCoordinate(p1N.getX(), p1N.getY());
				tan.p2.aggiornaCoordinate(p2N.getX(), p2N.getY());
				tan.aggiornaPuntiEstremi();
				tan.visualizzaSeNonVisualizzata();
			}
		} // fine se punto su curva oppure punto P o appartenente ad una intersezione
	}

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

	Semiretta getSem1() {
		return sem1;
	}

	Semiretta getSem2() {
		return sem2;
	}

	/**
	 * trova i punti con coordinate sulla iperbole da cui condure la tangente uscenre da PTang
	 * 
	 * @param PTang
	 * @throws MiaEccezione 
	 */

	ArrayList<Double> puntiTang(Anchor PTang) throws MiaEccezione {

		// Finds the tangents from an external point. In the canonical frame, y = mx + q touches
		// x²/a² − y²/b² = 1 exactly when q² = a²m² − b². With q = yi − m·xi this becomes a
		// quadratic in m whose reduced discriminant is D. D < 0 means no tangent exists from this
		// point, and the method returns null. The result holds xT, yT, xT1, yT1 in real
		// coordinates. Example: a = 3, b = 4, point (1,0) gives D = 128, m = ∓√2, and tangency
		// points (9, −8√2) and (9, 8√2).
		if(PTang==null)
			return null;
		double xo = PTang.getx();
		double yo = PTang.gety();
		if(Double.isNaN(a))
			MessageBox.show("Errore interno in puntiTangParabola: a e' NaN", "");
		ArrayList<Double> el = new ArrayList<>();

		double anfE = angRotRad();

		// traslazione del punto
		double xi = xo;
		double yi = yo;

		PuntN2D ver = daiCentro();
		double trasX = ver.getX();
		double trasY = ver.getY();

		PuntN2D Punt = Geometria.trasformaP(PTang, -trasX, -trasY, -anfE, ver);
		xi = Punt.getX();
		yi=  Punt.getY();

		double D = (quad(a) * (quad(yi) + quad(b)) - quad(xi) * quad(b));
		if (D < 0) { 
			return null;
		}
		//TODO calibrare il rapporto xi/yi
		double m1 = (xi * yi + Math.sqrt(D)) / (quad(xi)-quad(a)) ;
		double m2 = (xi * yi - Math.sqrt(D)) / (quad(xi)-quad(a));
		if(Double.isNaN(m1))
			MessageBox.show(	"puntiTangIperbole: m1 NaN, D ="+Double.toString(D), "");
		if(Double.isNaN(m2))
			MessageBox.show("puntiTangIperbole: m2 NaN", "");

		// calcolo i punti di tangenza
		double q = yi - m1 * xi;
		double xT = a*a*m1*q / (b*b-a*a*m1*m1);
		double yT = m1 * xT + q;

		q = yi - m2 * xi;
		double xT1 = a*a*m2*q / (b*b-a*a*m2*m2);
		double yT1 = m2 * xT1 + q;
		
		// The check runs in the canonical frame, so it must come before the inverse transform
		// below.
		if(!verificaTangenti(xT,yT,xT1,yT1))
			MessageBox.show("punti di tangenza errati", "");
				
		// trasformazione inversa
		PuntN2D Pt = Geometria.trasformaP(xT, yT, trasX, trasY, anfE, new PuntN2D(0, 0));
		PuntN2D Pt1 = Geometria.trasformaP(xT1, yT1, trasX, trasY, anfE, new PuntN2D(0, 0));
		xT = Pt.getX();
		yT = Pt.getY();
		xT1 = Pt1.getX();
		yT1 = Pt1.getY();

		el.add(0, xT);
		el.add(1, yT);
		el.add(2, xT1);
		el.add(3, yT1);

		return el;
	}

	boolean verificaTangenti(double xT, double yT, double xT1, double yT1) {
		// i punti di tangenza appartengono all'iperbole?
		double valT = quad(xT)/quad(a) - quad(yT)/quad(b)  - 1 ;
		double valT1 = quad(xT1)/quad(a) - quad(yT1)/quad(b) - 1;
		if(Geometria.uguali(valT, 0) && Geometria.uguali(valT1, 0))
			return true;
		return false;
	}

	void cancellaDaRoot() {
		poli1.cancella();
		poli2.cancella();
	}

	/*
	 * Elimina l'iperbole dal Hashmap  curve e dal root
	 */
	void eliminaIperbole() {
		if (Geometria.elIperboli != null && Geometria.elIperboli.containsKey(nome))
			Geometria.elIperboli.remove(nome);
		cancellaDaRoot();
	}

	/**
	 * Restituisce il centro dell'iperbole (punto medio dei fuochi)
	 */

	PuntN2D daiCentro() {

		return new PuntN2D((F1.getx() + F2.getx()) / 2, (F1.gety() + F2.gety()) / 2);
	}

	/**
	 * Gestione dei lsiteners per le tangenti
	 */

	void listeTangenti() {
		// puntiConListener.add returns false for a name already handled. Each tangency point
		// therefore gets its pair of listeners only once, however often this method runs.
		Set<String> set = puntiTang.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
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

	PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, String nome) {
		PuntN2D pivot = new PuntN2D(0, 0);
		PuntN2D trasf = null;
		try {
			trasf = Geometria.trasformaP(Pi, trasX, trasY, ang, pivot);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		return trasf;

	}

	/**
	 * Rende visibili i rami di iperbole
	 */

	public void visualizza() {
		poli1.visualizza();
		poli2.visualizza();
	}

	/**
	 * Aggiorna i punti che appartengo ad una polilinea
	 * 
	 * @param nomePolilinea nome della polilinea in coord canoniche
	 * @param puntiCan      punti della polinlinea in coord. canoniche
	 */

	void aggiornaPuntiSu(String nomePolilinea, PuntN2D[] puntiCan, double ang, PuntN2D trasl) {
		// TODO le nuove polilineee hanno una diversa ordinazione degli indici
		if (puntiCurva == null || puntiCurva.isEmpty())
			return;
		// Positions are matched against the canonical polyline, then moved back with trasl and
		// ang.
		String keyArr[] = Geometria.hashMapKey(puntiCurva);
		for (int i = 0; i < keyArr.length; i++) {
			String key = keyArr[i];
			Anchor p = puntiCurva.get(key);
			String nomPol = p.nomePoliLinea;
			if (nomPol.equals(nomePolilinea)) {
				centro = Geometria.puntoMedio(F1,F2); // calcola il nuovo centro
				PuntN2D punt = null;
				try {
					punt = Geometria.trasformaP(p, -trasl.getX(), -trasl.getY(), -ang, centro); // porta il punto nel
																									// sistema di
																									// coordinate
																									// dell'iperbole non
																									// trasformata
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				punt = puntosullaCurvaCanonica(punt, puntiCan);
				// One point that fits no segment ends the loop, and later points keep their
				// coordinates.
				if (punt == null)
					return;
				punt = geometria.trasformaP(punt, new PuntN2D(0, 0), trasl.getX(), trasl.getY(), ang);
				p.aggiornaCoordinate(punt.getX(), punt.getY());
			}
		}
	}

	

	/**
	 * Finds the first segment whose y-range contains y and interpolates x on it. Example: segment
	 * (3,0)–(4,4) has slope 4, so y = 2 gives x = 3.5. A vertical segment has infinite slope and
	 * gives xa.
	 */
	PuntN2D puntosullaCurvaCanonica(PuntN2D punt, PuntN2D[] puntiCan) {
		double y = punt.getY();
		int ind = -1;
		for (int i = 0; i < puntiCan.length - 1; i++) {
			PuntN2D p1 = puntiCan[i];
			PuntN2D p2 = puntiCan[i + 1];
			Intervallo intY = new Intervallo(p1.getY(), p2.getY());
			if (intY.inIntervallo(y)) {
				ind = i;
				break;
			}
		}
		if (ind == -1)
			return null;
		double xa = puntiCan[ind].getX();
		double ya = puntiCan[ind].getY();
		double m = Geometria.pendenza(puntiCan[ind], puntiCan[ind + 1]);
		double x = xa + (y - ya) / m;
		if (Double.isInfinite(m))
			x = xa;
		return new PuntN2D(x, y);
	}

	
	//TODO problema con la parte sinistra
	/**
	 * 
	 * Restituisse una lista di due vettori di PuntN2D che contengono le coordinate
	 * (x,y) dei punti sulle le polilinee.
	 */
	ArrayList<PuntN2D[]> valoriFormaCanonica(boolean sin) {
		// Samples y in steps of passo from −ymax up to, but not including, ymax, and sets x =
		// (a/b)·√(y² + b²), which satisfies x²/a² − y²/b² = 1. ymax is the y where the branch
		// reaches x = larg, capped at alt. Example with a = 3, b = 4: y = 0 gives x = 3, and y = 4
		// gives x ≈ 4.24. If larg < a the square root is NaN and Math.min returns NaN. The loop
		// then runs zero times and both arrays are empty.
		double x1 = 0;
		ArrayList<PuntN2D[]> valoriRit = new ArrayList<>(); // lista dei punti delle polilinee

		ArrayList<PuntN2D> arrl = new ArrayList<>(); // per ramo destro
		ArrayList<PuntN2D> arr2 = new ArrayList<>(); // per ramo sinistro

		double ymax = b/a * Math.sqrt(larg*larg- a*a);
		ymax = Math.min(alt, ymax);
		for (double y = -ymax; y < ymax; y = y + passo) {
			x1 = a/b * Math.sqrt(y*y + b*b) ;
			// Skips samples that fall just past the scene width.
			if(x1>larg)
				continue;
			PuntN2D punto1 = new PuntN2D(x1, y);
			PuntN2D punto2 = new PuntN2D(-x1, y);

			arrl.add(punto1);
			arr2.add(punto2);
		}
		PuntN2D[] val = new PuntN2D[arrl.size()];
		val = arrl.toArray(val);
		valoriRit.add(val);
		val = new PuntN2D[arr2.size()];
		val = arr2.toArray(val);
		valoriRit.add(val);
		return valoriRit;

	}

	ArrayList<PuntN2D[]> valoriFormaReale(ArrayList<PuntN2D[]> puntiC, double ang, PuntN2D trasl) {
		if(puntiC==null)
			return null;
		ArrayList<PuntN2D[]> puntiR = new ArrayList<>();
		// A branch whose transform is null is left out, so the list may hold fewer than two
		// arrays.
		PuntN2D punti1[] = geometria.trasformaFigura(puntiC.get(0), ang, trasl);
		if (punti1 != null)
			puntiR.add(punti1);
		PuntN2D punti2[] = geometria.trasformaFigura(puntiC.get(1), ang, trasl);
		if (punti2 != null)
			puntiR.add(punti2);
		return puntiR;
	}

	/**
	 * Setta la posizione di punti appartenenti all'iperbole in base alla nuova
	 * posizione dello fuoco
	 * 
	 * @param F  nuova posizione fuoco
	 * @param FN fuoco che si sta muovendo
	 */

	void visPuntiSu(PuntN2D F, Anchor FN) throws MiaEccezione {
		if (puntiCurva == null || puntiCurva.isEmpty())
			return;
		String nomiPunti[] = Geometria.hashMapKey(puntiCurva);
		for (String el : nomiPunti) {
			Anchor punt = Geometria.leggiAnchor(el);
			if (punt == null)
				return;
			// Intersection points and non-translatable points are left in place.
			if (punt.noTraslabile || punt.inters)
				continue;
			aggiornaPuntoSu(punt, F, FN);
			punt.controllaElCurve(0,0); //ai tiene in callo le tangenti ad una curva
		}
	}

	/**
	 * TODO usare per tracciare la retta
	 */

	void visRetta(Anchor punt, Anchor F, Anchor FN) {
		Line ret = new Line(punt.getx(), punt.gety(), F.getx(), F.gety());
		try {
			Geometria.visInRoot(ret);
		} catch (MiaEccezione e) {e.printStackTrace();}

	}

	/**
	 * Calcola la nuova posizione di punt che deve appartenere all'iperbole. Il
	 * fuoco F NON si sta muovendo, FN SI.
	 * 
	 * @param F  nuova posizione fuoco NON in movimento
	 * @param FN fuoco che si sta muovendo
	 */

	void aggiornaPuntoSu(Anchor punt, PuntN2D F, Anchor FN) {
		PuntN2D centr = daiCentro(); // traslo il piano in modo che l'origine si trovi nel centro
		double angRot = angRotRad();
		PuntN2D puntCan = null;
		PuntN2D puntR = null;
		// Parameters are refreshed first so the snap uses the current position of the foci.
		aggiornaParametri();
		try {
		puntCan = Geometria.trasformaP(punt,-centr.getX(), -centr.getY(), -angRot,centr);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		PuntN2D pos = nuovaPosizionePunto(puntCan);
		puntR = geometria.trasformaP  ( pos,  new PuntN2D(0,0) , centr.getX(), centr.getY(), angRot);
		// Coordinates are written only for a valid result; otherwise the point stays where it is.
		if(puntR.Valido())
			punt.aggiornaCoordinate(puntR.getX(), puntR.getY());
	}

		
	/**
	 * Se F e' null si sta trascinando uno dei due fuochi
	 */

	PuntN2D nuovaPosizione(Anchor punt, PuntN2D F, Anchor FN, Anchor fuocFisso) {
		if(F==null) // sta trascinando uno dei due fuochi, punto non presente
			return posizionePunto(punt);
		Anchor fuocoVicino = fuocoVicino(punt, geometria.point2DToAnchor(F, false) , fuocFisso);// da chiedere
		return intersRettaIperbole(fuocoVicino.getPunt(),punt.getPunt());
	}
	
	/**
	 * Corregge la posizione di punt, se nonappartiene alla curva
	 * @param punt punto che non appartiene all'iperbole in coord reali
	 * 
	 */
	
	PuntN2D posizionePunto(Anchor punt ) {
		PuntN2D f1 = new PuntN2D(-c,0);
		PuntN2D f2 = new PuntN2D(c,0);
		PuntN2D fuocoVicino = fuocoVicino(punt.getPunt(), f1 , f2);// da chiedere
		return intersRettaIperbole(fuocoVicino,punt.getPunt());
		
	}

	/**
	 * Verifica se due punti si trovano nello stesso quadrate 
	 */
	
	boolean stessoQuadrante( PuntN2D p1 , PuntN2D p2) {
		PuntN2D centro = new PuntN2D(0,0);
		int quadr1 = Geometria.quadrante(p1, centro);
		int quadr2 = Geometria.quadrante(p2, centro);
		// Quadrants 1 and 2 are grouped, as are 3 and 4. Any other pairing returns false.
		if(quadr1==1||quadr1==2)
			if(quadr2==1||quadr2==2)
				return true;
		if(quadr1==3||quadr1==4)
			if(quadr2==3||quadr2==4)
				return true;
		return false;	
	}
	
	Anchor fuocoVicino(Anchor punto, Anchor f1, Anchor f2) {
		if (Geometria.distanza(punto.getPunt(), f1.getPunt()) < Geometria.distanza(punto.getPunt(), f2.getPunt()))
			return f1;
		else
			return f2;
	}
	
	/**
	 * A tie gives f2.
	 */
	PuntN2D fuocoVicino(PuntN2D punto, PuntN2D f1, PuntN2D f2) {
		if (Geometria.distanza(punto, f1) < Geometria.distanza(punto, f2))
			return f1;
		else
			return f2;
	}
	
	/*
	 * Restiuisce il fuoco fisso
	 */

	Anchor fuocoFisso(String nomFuocN) {
		if (F1.getNome().equals(nomFuocN))
			return F2; // F1 si sta muovendo, riamane F2
		else
			return F1;
	}
	
	/**
	 * Calcola le coordinate di intersezione di una retta (dato un punto P e la
	 * pendaenza m) con l'iperbole. Il punto P e' quello che si sta trascinando
	 * troviamo l'intersezione tra la retta e tutti e due i rami di
	 * iperbole
	 */

	PuntN2D[] intersRettaIperbole(PuntN2D P, double m) {
		// For a finite slope, the x values solve (b² − a²m²)x² − 2a²mqx − a²(q² + b²) = 0. D is
		// NaN when the line misses the curve. The denominator is zero when m = ±b/a, that is, when
		// the line is parallel to an asymptote.
		double x1, y1, y2, x2;

		if (!Double.isFinite(m)) { // la retta e' parallela fasse della iperbole
			x1 = P.getX();
			y1 = y2 = b * Math.sqrt(quad(x1) - quad(a));
			y2 = -y1;
			x2 = x1;
		} else { // retta non parallela all'asse x
			
			double q = P.getY() - m * P.getX(); // x= - q/m
			 double D = b*Math.sqrt(quad(q) + quad(b) - quad(a*m));
			x1 = a*(m*q*a+D) / (quad(b)-quad(a*m));
			x2 = a*(m*q*a-D) / (quad(b)-quad(a*m));
			y1 = m * x1 + q;
			y2 = m * x2 + q;
		}
		PuntN2D p1 = new PuntN2D(x1, y1);
		PuntN2D p2 = new PuntN2D(x2, y2);
		PuntN2D[] punti = new PuntN2D[2];
		punti[0] = p1;
		punti[1] = p2;
		return punti;

	}

	double rad(double X) {
		return Math.sqrt(X);
	}
	

	//TODO non ragruardare il ramo su cui si trova
	/*
	 * Calcola l'intersezione tra la retta passante per due punti e l'iperbole
	 * F e' il coefficiente del fuoco che NON si sta muovendo
	 * P e' il punto che sta trasinando
	 * Si deve considerare il ramo che corrisponde al fuoco che si sta muovendo
	 * 
	 */

	PuntN2D intersRettaIperbole(PuntN2D F, PuntN2D P) { //F=coordinate del fuoco che non si sta muovendo
		if(F==null||P==null)
			return null;
		double x; // ascissa punto su iperbole
		double y; // ordinata del punto
		if(Math.abs(P.getX())>centro.getX()) {
			x= Math.signum(P.getX())*centro.getX();
			System.out.println("valore x eccessivo in intersRettaIperbole");
		}
		else
			x=P.getX();
		//corpo
		double D = b * rad(x*x - a*a)/a;
		if(D<0) {
			System.out.print("intersRettaIperbole: radicando negativo");
			return P;
		}
		// y goes to the same side of the focal axis as P.
		if(P.getY() > 0)
			y = D; //scelgo ramo positivo di iperbole
		else        // oppure negativo
			y = -D; // scelgo ramo negativo di iperbole
		return new PuntN2D(x,y);
	
	}

	/**
	 * Calcola la nuova posizione del punto P su iperbole SENZA presenza lateralae di fuoco
	 * Non appartiene alla curva e si vuole trovare la piu' vicina
	 * @param P punto in coord canoniche
	 * 
	 */
	
	PuntN2D nuovaPosizionePunto(PuntN2D P) {
		// Approximates the nearest point on the curve. Inside the circle of radius a about the
		// centre, the point snaps to the vertex on its side. Otherwise it moves to the curve point
		// at the same distance rag from the centre, in P's quadrant. From x² + y² = rag² and y² =
		// b²(x²/a² − 1) we get x² = a²(rag² + b²)/(a² + b²). Example: a = 3, b = 4, rag = 5 gives
		// x ≈ 3.84 and y = 3.2. For rag ≥ a the radicand of y1 is never negative.
		if(P==null)
			return null;
		double xp = P.getX(); //posizione x del punto
		double x1,x2,x,y,y1;
		PuntN2D centr = new PuntN2D(0,0);
		double rag = Geometria.distanza(P, centr);
		if(rag<a) { //se P e` interno al cerchio
			if(xp>0)
				x = a;
			else
				x = -a;
			y = 0;
			return new PuntN2D(x, y);
		}
		
		x1 = a*rad( ( b*b + rag*rag) / (a*a + b*b) );
		x2 = -x1;
 		// x = 0 goes to the left branch and y = 0 to the lower half.
 		if(xp>0) {//P e' a destra dell'asse della iperbole
			x=x1;
		}
		else   //	P e' a sinistra dell'asse dell'iperbole
			x = x2;
		y1 = b*rad(x*x - a*a)/a; // lo pongo su ramo positivo
		if(P.getY()>0) //P e' sopra l'asse
			y = y1;
		else
			y = -y1; //P e' sotto lasse asse, ordinato punto su ramo negtiv
		return new PuntN2D(x,y);
	}

	// TODO completare con semimentio, tangente, cerchio
	void aggiornaTrasformazioni() {
		if (elTrasf == null || elTrasf.isEmpty())
			return;
		Set<String> set = elTrasf.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			Trasformazione trasf = elTrasf.get(key);
			String mezzo = trasf.mezzo;
			// A segment mezzo makes a translated copy. Each tipo check below runs on its own, so
			// none of them excludes the others.
			if (Geometria.isSegmento(mezzo)) {
				Iperbole trasl = geometria.nuovaTraslazioneIperbole(trasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.ROTAZIONE) {
				geometria.nuovaRotazioneIperbole(trasf);
			}
			if (trasf.tipo == Trasformazione.TipoTr.SIM_ASSIALE) {
				geometria.nuovaSimAssialeIperbole(trasf);
			}
			if (trasf.tipo == Trasformazione.TipoTr.SIM_CENTRALE) {
				Iperbole trasl = geometria.nuovaSimCentraleIperbole(trasf);
				trasf.finale = trasl.nome;
			}
			if (trasf.tipo == Trasformazione.TipoTr.OMOTETIA) {
				geometria.aggiornaOmotetiaIperbole(trasf);
			}
		}
	}

	/**
	 * Inserisce in un HashMap<String, PuntiComune> puntiComune All'interno di
	 * PuntiComune insrisce la lista dei punti in comune trovati sull'intersezione
	 * tra questa figura (iperbole) e la figura Finale
	 * 
	 * @param nome
	 * @param lista
	 */
	void figuraCollegata(String nome, ArrayList<Anchor> lista) {
		// The first list registered for a figure is kept. Later calls with the same name do
		// nothing.
		if (puntiComune == null)
			puntiComune = new HashMap<>();
		if (puntiComune.containsKey(nome))
			return;
		PuntiComune pc = new PuntiComune(nome);
		if (pc.elenco == null || pc.elenco.isEmpty())
			pc.elenco = lista;
		puntiComune.put(nome, pc);
	}

	/**
	 * Aggiorna ogni punto in comune tra la curva e le figure collegate
	 * 
	 * @post vengono modificati i valori in PuntiComune puntiCommune
	 */

	void aggiornaPuntiComune() {
		if (puntiComune == null || puntiComune.isEmpty())
			return;

		String elenco[] = Geometria.hashMapKey(puntiComune);
		for (String nomF : elenco) { // nome fiigura finale
			if (Geometria.isIperbole(nomF)) { // intersezione tra iperboli
				try {
				geometria.aggiornaIntersIperboli(nome, nomF);
				} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if (Geometria.isRetta(nomF)) {
				try {
				geometria.aggiornaIntersRettaIperbole(nomF, nome);
				} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if(Geometria.isParabola(nomF)) {
				try {
				geometria.aggiornaIntersIperboleParabola(nome,nomF);
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if(Geometria.isEllisse(nomF)) {
				try {
				geometria.aggiornaIntersEllisseIperbole(nomF, nome);			
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if(Geometria.isSemiretta(nomF)) {
				try {
				geometria.aggiornaIntersIperboleSemiretta(nome, nomF);				
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
		}
			if(Geometria.isCerchio(nomF)) {
				try {
				geometria.aggiornaIntersCerchioIperbole(nome, nomF);		
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if(Geometria.isSegmento(nomF)) {
				try {
				geometria.aggiornaIntersIperboleSegmento(nome, nomF);
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			if(Geometria.isPoligono(nomF)) {
				try {
				geometria.aggiornaIntersIperbolePoligono(nome, nomF);				
			} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
			}
			// TODO completare tutti i vari casi
		}
	}
	 	
	void rimuoviPuntoTang(Anchor punt) {
		if (puntiTang == null || puntiTang.isEmpty())
			return;
		if (puntiTang.containsKey(punt.getNome())) {
			// TODO cancella il puntoTang avviso
			puntiTang.remove(punt.getNome());

		}
	}
	
	ArrayList<Point2D> trasformaIperbola(Polyline pol){	
		ObservableList<Double> puntiCan1 = pol.getPoints();
		ArrayList<Point2D> punti = new ArrayList<>();
		
		// Polyline points are a flat list of x,y values read in pairs. A trailing odd value is
		// ignored.
		for(int i=0; i<puntiCan1.size()-1;i=i+2) {
			double x = puntiCan1.get(i);
			double y = puntiCan1.get(i+1);
			
			Point2D puntoT = new Point2D(x, y);
			punti.add(puntoT);

		}
		return punti;
	}

	/**
	 * Imposta i listener sui due fuochi e, tramite listenP, sul punto P.
	 * Se la curva e' una copia traformata aggiorna soltanto i punti su curva
	 */
	
	void listen() {
		// Every listener follows the same order. aggiornaCurva recomputes a, b, c and the branches
		// before points on the curve are moved onto them. Tangents, common points and transformed
		// copies are updated after that. A transformed copy only repositions its points.
		F1.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					if(copiaTraformata) {
						visPuntiSu(new PuntN2D(((double) oldVal),
								 F1.gety()), F1);
						return;
					}
					aggiornaCurva();
					visPuntiSu(new PuntN2D(((double) oldVal),
							 F1.gety()), F1);
					visualizza();
				modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
				aggiornaPuntiComune();
				aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		F1.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					if(copiaTraformata) {
						visPuntiSu(new PuntN2D(F1.getx(),(double) oldVal), F1);
						return;
					}
					aggiornaCurva();
					visPuntiSu(new PuntN2D(F1.getx(),(double) oldVal), F1);
					visualizza();
					modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
					aggiornaPuntiComune();
					aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		F2.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					if(copiaTraformata) {
						visPuntiSu(new PuntN2D(((double) oldVal), F2.gety()), F2);
						return;
					}
					aggiornaCurva();
					visPuntiSu(new PuntN2D(((double) oldVal), F2.gety()), F2);
					visualizza();
					modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
					aggiornaPuntiComune();
					aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		F2.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					if(copiaTraformata) {
						visPuntiSu(new PuntN2D(F2.getx(),(double) oldVal), F2);
						return;
					}
					aggiornaCurva();
					visPuntiSu(new PuntN2D(F2.getx(),(double) oldVal), F2);
					visualizza();
					modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
					aggiornaPuntiComune();
					aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		listenP();
	}
	
	 void listenP() {
		P.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					if(copiaTraformata) {
						visPuntiSu(null, null);
						return;
					}
					aggiornaCurva();
					visPuntiSu(null, null);
					visualizza();
					modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
					aggiornaPuntiComune();
					aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		P.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					if(copiaTraformata)
						return;
				try {
					if(copiaTraformata) {
						visPuntiSu(null, null);
						return;
					}
					aggiornaCurva();
					visPuntiSu(null, null);
					visualizza();
					modificaTangentiPerPuntiTang(); // modifica le tagenti per tutti i punti tang
					aggiornaPuntiComune();
					aggiornaTrasformazioni(); 
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				
			}
		});
	}
	 
		/**
		 * Aggiorna le tangenti per le tutti punti che hanno un tangente.
		 */

		void modificaTangentiPerPuntiTang() {
			if(puntiTang == null || puntiTang.isEmpty())
				return;

			Anchor punt = null;
			String nomePunto = null;

			Set<String> set = puntiTang.keySet(); // keyList: lista chiavi dell'HashMap puntiTang
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				nomePunto = it.next(); // nome puntoTang
				punt = Geometria.leggiAnchor(nomePunto);
				if (!punt.puntoTang)
					continue; // salta al ciclo successivo
				try {
					modificaTangenti(punt);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		}

		/**
		 * Riposiziona sull'iperbole tutti i punti che vi appartenevano, cercandoli
		 * nella polilinea del ramo su cui si trovano
		 */

		void visPuntiSu() throws MiaEccezione  {
			if (puntiCurva == null || puntiCurva.isEmpty())
				return;
			if (poli1 == null || poli2 == null)
				return;
			int ind = -1;
			PuntN2D nuoveCoord = null;
			String key[] = Geometria.hashMapKey(puntiCurva);
			for (String nomC : key) { // nomC: nome del punto su curva
				Anchor punt = Geometria.leggiAnchor(nomC);
				if (punt == null)
					return;
				if (punt.noTraslabile || punt.inters)
					continue;
				String nomPol = punt.getNomePoliLinea();
				if(nomPol!=null && !nomPol.isEmpty()) {
					if(Stringhe.uguali(poli1.getNomePol(), nomPol)) {
						ind = cercaPuntoInPliLinea(punt,poli1);
					}
					else
						ind = cercaPuntoInPliLinea(punt,poli2);			
				}
				nuoveCoord = nuovaPosizioneSuCurva(punt, ind);
				if (nuoveCoord == null)
					return;
				punt.aggiornaCoordinate(nuoveCoord.getX(), nuoveCoord.getY());
				punt.controllaElCurve(0,0); //ai tiene in callo le tangenti ad una curva

			}
		}
	
		/*
		 * Va sulla trasformazione Trasf: se non c'e' errore,
		 * aggiorna le coordinate dei punti presenti sulla curva.
		 * 
		 */
		
		void aggiornaPuntiVinc(Trasformazione trasf) {
			if(trasf==null)
				return;
			if (puntiCurva == null || puntiCurva.isEmpty())
				return;
			if (poli1 == null || poli2 == null)
				return;
			String key[] = Geometria.hashMapKey(puntiCurva);
			for (String nomC : key) { // nomCelemento della curva
				Anchor punt = Geometria.leggiAnchor(nomC);
				if (punt == null)
					return;
				if(trasf.tipo==Trasformazione.TipoTr.TRASLAZIONE) {
					 PuntN2D pN = Geometria.puntoSuLine(this, punt);
					 punt.aggiornaCoordinate(pN.getX(),pN.getY());
				}
				//TODO fare tutti i vai altri casi
			}
		}	
		

		/**
		 * Cerca se il punto e' tra i punti di una certa polinilea.  
		 * Restituisce l'indice (-1 se non esiste in quella polilinea)
		 * 
		 * @param punt
		 * @param pol
		 * @return
		 */
		
		int cercaPuntoInPliLinea(Anchor punt, PoliLinea pol) {
			if(punt==null) 
				return -1;
			PuntN2D punto = Geometria.anchorToPoint2D(punt);
			int ind = pol.inSpezzata(punto);
			return ind;
		}

		
		void creaContextMenu() {

			MenuItem nomeIp = new MenuItem("mostra nome");
			MenuItem cancella = new MenuItem("Cancella");
			MenuItem spessoreC = new MenuItem("spessore curva");
			MenuItem coloreP = new MenuItem("Colore curva");
			MenuItem tratteggioP = new MenuItem("Tratteggio");

			contextMenu.getItems().add(nomeIp);
			contextMenu.getItems().add(cancella);
			contextMenu.getItems().add(spessoreC);
			contextMenu.getItems().add(tratteggioP);
			contextMenu.getItems().add(coloreP);

			nomeIp.setOnAction(e -> MessageBox.show("Nome iperbole: " + nome, ""));
			cancella.setOnAction(e -> cancellaIperbole(this));
			spessoreC.setOnAction(e -> {
				spessoreCM();
			});		
			tratteggioP.setOnAction(e -> {
				tratteggioPM();
			});		
			coloreP.setOnAction(e -> {
				Color col = null;
				try {
					col = Stringhe
							.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
				} catch (MiaEccezione e1) {MessageBox.show(e1.toString(), "");}
				setColor(col);
			});
		}

		String spessoreCM() {
			// One width applies to both branches and is also stored in spessoreCurva for the
			// properties table.
			spessoreCurva = Geometria.inputInt(Integer.toString(poli1.spessore));
			poli1.spessore =  spessoreCurva;
			poli2.spessore =  spessoreCurva;
			poli1.aggiornaSpessore();
			poli2.aggiornaSpessore();
			return Integer.toString(poli1.spessore);
		}
		
		String tratteggioPM() {
			// Both branches follow the same toggled flag.
			tratteggio = ! tratteggio;
			poli1.tratteggio = tratteggio;
			poli2.tratteggio = tratteggio;
			aggiornaTratteggio();
			return (poli1.tratteggio)? "Tratteggio": "tratto continuo";
		}
		
		String colorePM() {
			Color col = null;
			try {
				col = Stringhe
						.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), "");
			}
			setColor(col);
			return col.toString();
		}
		
		String nascondiM() {
			if(poli1==null || poli2 == null)
				return "";
			poli1.nascondVisualizza();
			poli2.nascondVisualizza();		
			return (poli1.visibile)? "Visibile": "nascosta";
		}
		
		ArrayList<datiTabelle> elencoCampi() {
			ArrayList<datiTabelle> elenco = new ArrayList<>();
			elenco.add(new datiTabelle("tratteggio", "tratto continuo"));
			elenco.add(new datiTabelle("colore", ""));
			elenco.add(new datiTabelle("spessore", Integer.toString(spessoreCurva)));
			elenco.add(new datiTabelle("Nascondi/Visualizza", "Nascondere o visualizzare"));		
			return elenco;
		}
		
		/**
		 * campi[0] must match one of the labels built in elencoCampi. An unknown label returns
		 * null.
		 */
		public String inDaPopUp(String[] campi) {
			String nomeCom = campi[0];
			String dato = campi[1];
			if (nomeCom.equals("spessore")) 
				return spessoreCM();
			if (nomeCom.equals("tratteggio")) 
				return tratteggioPM();
			if (nomeCom.equals("colore")) 
				return colorePM();
			if (nomeCom.equals("Nascondi/Visualizza")) 
				return nascondiM();
			return null ;
		}
		
		/**
		 * Cancella completamente l'iperbole
		 * 
		 * @param iperb
		 */

		// TODO e' da completere
		void cancellaIperbole(Iperbole iperb) {
			if (iperb == null)
				return;
			String key = iperb.nome;
			if (key == null) {
				MessageBox.show("Errore: iperbole senza nome in cancellaIperbole", "");
				return;
			}
			// cancellatrasf e punitTang
			if(!copiaTraformata) {
				cancellaPuntiDiDefinizione();
				cancellaPuntiComune();
				geometria.canellaPuntiSuCurva(puntiCurva, getNome());
			}
			else {
				try {
					aggiornaCurvaElTrasf();
					geometria.canellaPuntiSuCurva(puntiCurva, getNome());
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
			iperb.poli1.cancella();
			iperb.poli2.cancella();
			Geometria.elimNodeDaRoot(iperb);
			
			try {
				Geometria.cancInTab(Geometria.elIperboli, key, this); // cancella "this" iperbole in elIperboli
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), null);
			}
		
		}

		Trasformazione cercaTraf(Ellisse parOr, String nomCurvTrasf) {
			if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty())
				return null;
			Trasformazione trasf;
			String[] nomi = Geometria.hashMapKey(parOr.elTrasf);
			for (String el : nomi) {
				trasf = parOr.elTrasf.get(el);
				if (trasf.finale.equals(nomCurvTrasf)) 
					return trasf;
			}
			return null;

		}
		/**
		 * Nel caso che questa iperbole sia una copia di un'altra, cancella l'elemento trasformazione 
		 * associato.
		 *@throws MiaEccezione 
		 */
		
		void aggiornaCurvaElTrasf() throws MiaEccezione {
			// A copy with no origin name throws. A copy whose transformation is no longer in the
			// origin returns quietly.
			if (curvaOrigine ==null || curvaOrigine.isEmpty())
				throw new MiaEccezione("Errore: curva nome origne sconosciuta");
			Iperbole parOr = Geometria.leggiTabella(Geometria.elIperboli,curvaOrigine);
			Trasformazione trasf = cercaTraf(parOr, nome);
			if(trasf == null)
				return;

			parOr.elTrasf.remove(trasf.getNome());

			String nomMezzo = trasf.mezzo;
			String nomeTrasf = trasf.getNome();
			if (Geometria.isSegmento(nomMezzo)) {
				SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti,nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}
			if (Geometria.isAnchor(nomMezzo)) {
				Anchor seg = Geometria.leggiTabella(Geometria.elAncora,nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}
			if (Geometria.isRetta(nomMezzo)) {
				Retta seg = Geometria.leggiTabella(Geometria.elRette,nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}	
			//TODO i vari altri casi
		}
		
		Trasformazione cercaTraf(Iperbole parOr, String nomCurvTrasf) {
			if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty())
				return null;
			Trasformazione trasf;
			String[] nomi = Geometria.hashMapKey(parOr.elTrasf);
			for (String el : nomi) {
				trasf = parOr.elTrasf.get(el);
				if (trasf.finale.equals(nomCurvTrasf)) 
					return trasf;
			}
			return null;

		}
		
		void cancellaPuntiComune() {
			if (puntiComune == null || puntiComune.isEmpty())
				return;
			String nomi[] = Geometria.hashMapKey(puntiComune);
			for(String nome : nomi)
				azzeraPuntiCom(nome);
		}
		
		/*
		 * Cancella tutti i punti visualizzati che definiscono questa iperbole/
		 */
	
		void cancellaPuntiDiDefinizione() {
			F1.delAnchor(nome);
			F2.delAnchor(nome);
			P.delAnchor(nome);
		}
		
		void aggiornaTratteggio() {
			if(tratteggio) {
				poli1.tratteggio = true;
				poli2.tratteggio = true;
				poli1.aggiornaTratteggio();
				poli2.aggiornaTratteggio();
				return;
			}
			poli1.aggiornaTratteggio();
			poli2.aggiornaTratteggio();
	}
		
		/** 
		 * Restituisce l'intestazione della curva per la visualizzazione
		 * in popUp
		 */
		
		String comeString() {

			String str = "Iperbole. Fuoco 1: " + (F1.getNome()) + ", fuoco 2: " + F2.getNome();
			str = str + "\n Punto di definizione: " + P.getNome(); //
			if(copiaTraformata) {
				Trasformazione.TipoTr tipo = null;
				String nomOrig = curvaOrigine;
				str = str + "\n" + " curva trasformata della curva: " + nomOrig;
				if(elTrasf!=null) {
					String elKey[] = Geometria.hashMapKey(elTrasf);
					for(String el: elKey) {
						Trasformazione trasf = elTrasf.get(el);
						if(trasf!=null) {
							tipo = trasf.getTipo();
							if(tipo!=null) 
								str = str +
									", tipo trasformazione: " + tipo.toString();
						}
					}
					return str;
				}
			}
			return str;
			}
		
		public String toString() {
			String str = "Iperbole: " + getNome();
			str = str + "fuoco 1:"+ F1.toString() + "\n fuoco2:" + F2.toString();
			str = str + "punto-maniglia: " + P.toString();
			return str;
		}
		
		
}
