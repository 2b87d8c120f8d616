/*
 * Models an ellipse defined by two focus anchors and one point on the curve, draws it as a closed
 * polyline in a JavaFX scene and keeps the objects that depend on it in step. The constructor
 * derives the semiaxes from the foci and the point, builds the polyline and registers the instance
 * in the shared Geometria.elEllisse table. It also attaches change listeners to the three defining
 * anchors. Each listener redraws the curve, then refreshes, in this order, intersection points,
 * tangents from tangent points, transformed copies and points constrained to the curve. Tangent
 * points and line intersections are computed in a canonical frame centred on the focal midpoint
 * and rotated by the focal-axis angle, then mapped back.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.paint.Color;

public class Ellisse {

	boolean nascosto = false;
	PopUpCampiClasse popUpJTable;

	/**
	 * Name of the ellipse this one was derived from when it is a transformed copy;
	 * aggiornaCurvaElTrasf throws if it is empty.
	 */
	String curvaOrigine = "";
	/**
	 * Selects the deletion path in cancellaEllisse: originals delete their defining and common
	 * points, while copies unlink themselves from the origin's transformation table.
	 */
	boolean copiaTraformata = false;
	/**
	 * Keyed by tangent-point name; listeTangenti checks it so that each tangent point gets only
	 * one pair of coordinate listeners.
	 */
	HashMap<String, ListenOss> tabListenerPuntiTang = new HashMap<String, ListenOss>();

	Anchor fuoc1, fuoc2;
	/**
	 * Counter shared by all instances; creaNome pre-increments it, so the first ellipse is named
	 * "el1" and names are not reused after deletion.
	 */
	static int prog = 0;

	String nome;

	/**
	 * Last focus coordinates handled by the focus listeners. A listener returns early when the
	 * stored value is non-zero and equals the current coordinate, so a repeated notification at
	 * the same position does no work.
	 */
	Double xF1 = 0., yF1 = 0., xF2 = 0., yF2 = 0.;

	Color colore = Color.BLACK;// colore default
	/**
	 * External or on-curve points whose tangents follow this ellipse, keyed by point name; a
	 * non-empty map blocks deletion.
	 */
	HashMap<String, Anchor> puntiTang;
	PoliLinea poliLin;

	/**
	 * Half the focal distance; with a (semi-major axis) and b (semi-minor axis) it is set only by
	 * aggiornaCoefficienti.
	 */
	double c;
	int spessoreCurva = 3;
	double a;
	boolean tratteggio = false;
	/**
	 * Number of steps across the major axis for the upper half, so the closed outline has about
	 * 2*nDiv+2 points.
	 */
	int nDiv = 200;
	ContextMenu contextMenu = new ContextMenu();

	double b;
	Group root;
	Geometria geometria;
	HashMap<String, Trasformazione> elTrasf;
	/**
	 * Anchors constrained to lie on this ellipse, keyed by name; filled by insPunto and
	 * repositioned by visPuntiSu.
	 */
	HashMap<String, Anchor> puntiCurva;
	Double[] punti;
	String nomeCurvaCheContiene = "";
	/**
	 * Sets of intersection points keyed by the name of the other curve; initialised by the
	 * constructor, which attivaPuntiCom relies on.
	 */
	HashMap<String, PuntiComune> puntiComune;

	Anchor P, centro;

	Scene scene;
	GestMouseEllisse gestMouse;

	/**
	 * The name must exist before GestMouseEllisse is built and before aggiornaEllisse creates the
	 * polyline, because both receive nome. Listeners are attached only after the first drawing, so
	 * the initial computation does not trigger the update chain.
	 */
	Ellisse(Anchor f1, Anchor f2, Anchor P0, Scene sc, Geometria geom) {
		root = (Group) sc.getRoot();
		P = P0;
		P.setColor(Geometria.coloremaniglia);
		scene = sc;
		fuoc1 = f1;
		fuoc2 = f2;
		puntiComune = new HashMap<String, PuntiComune>();
		double xc = (f1.getx() + f2.getx()) / 2.;
		double yc = (f1.gety() + f2.gety()) / 2.;
		geometria = geom;
		creaNome();
		centro = new Anchor(xc, yc, scene, false, geometria);
		gestMouse = new GestMouseEllisse(this, sc, geom, nome, contextMenu);
		aggiornaEllisse();
		// Each defining anchor records this ellipse's name so it knows which curves it belongs to.
		fuoc1.insElCurve(nome);
		fuoc2.insElCurve(nome);
		P.insElCurve(nome);

		creaContextMenu();
		listenP();
		salvaEllisse();
	}

	/**
	 * Returns a fresh midpoint of the foci; it does not move the centro anchor, which only
	 * aggVarFuoco updates.
	 */
	PuntN2D aggiornaCentro() {
		PuntN2D centro = new PuntN2D((fuoc1.getx() + fuoc2.getx()) / 2., (fuoc1.gety() + fuoc2.gety()) / 2.);
		return centro;
	}

	void cancVisRoot(Ellisse canc) {
		Geometria.cancellaEllisse(canc);
		visualizza();
	}

	/**
	 * Either branch leaves the name mapped to this instance; the table is created on first use.
	 */
	void salvaInTab() {
		if (Geometria.elEllisse == null) {
			Geometria.elEllisse = new HashMap<String, Ellisse>();
		}
		if (Geometria.elEllisse.containsKey(nome)) {
			Geometria.elEllisse.replace(nome, this);
		} else {
			Geometria.elEllisse.put(nome, this);
		}
	}

	void cancellaDaRoot() {
		poliLin.cancella();
	}

	/**
	 * For each transformation recorded on this ellipse whose origin is an ellipse, Geometria
	 * builds the transformed ellipse again and the new curve's name is stored in trasf.finale. The
	 * five type checks are independent ifs, so only the branch matching trasf.tipo runs.
	 */
	void aggiornaTrasformazioni() {
		if (elTrasf == null || elTrasf.isEmpty()) {
			return;
		}
		Set<String> set = elTrasf.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			Trasformazione trasf = elTrasf.get(key);
			Trasformazione.TipoTr tipo = trasf.tipo;
			String nomeCurv = trasf.origine;
			String mezzo = trasf.mezzo;
			if (tipo == Trasformazione.TipoTr.TRASLAZIONE && Geometria.isEllisse(nomeCurv)) {
				Ellisse trasl = geometria.nuovaTraslazioneEllisse(trasf);
				trasf.finale = trasl.nome;
			}
			if (tipo == Trasformazione.TipoTr.ROTAZIONE && Geometria.isEllisse(nomeCurv)) {
				Ellisse rot = geometria.nuovaRotazioneEllisse(trasf);
				trasf.finale = rot.nome;
			}

			if (tipo == Trasformazione.TipoTr.SIM_ASSIALE && Geometria.isEllisse(nomeCurv)) {
				Ellisse rot = geometria.nuovaSimAssialeEllisse(trasf);
				trasf.finale = rot.nome;
			}

			if (tipo == Trasformazione.TipoTr.SIM_CENTRALE && Geometria.isEllisse(nomeCurv)) {
				Ellisse el = geometria.nuovaSimCentraleEllisse(trasf);
				trasf.finale = el.nome;
			}

			if (tipo == Trasformazione.TipoTr.OMOTETIA && Geometria.isEllisse(nomeCurv)) {
				Ellisse el = geometria.nuovaOmotetiaEllisse(trasf);
				trasf.finale = el.nome;
			}

		}

	}

	/**
	 * Moves the three defining anchors to the screen positions of their Cartesian coordinates
	 * through Geometria.puntox/puntoy and shows them. A conversion error is reported, but the
	 * curve is still redrawn afterwards.
	 */
	void aggiornaEllisseEstremi() {
		try {
			fuoc1.setCenterX(Geometria.puntox(fuoc1.xCart));
			fuoc1.setCenterY(Geometria.puntoy(fuoc1.yCart));
			fuoc2.setCenterX(Geometria.puntox(fuoc2.xCart));
			fuoc2.setCenterY(Geometria.puntoy(fuoc2.yCart));
			P.setCenterX(Geometria.puntox(P.xCart));
			P.setCenterY(Geometria.puntoy(P.yCart));
			fuoc1.visPunto(true);
			fuoc2.visPunto(true);
			P.visPunto(true);

		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		aggiornaEllisse();
	}

	public boolean copiaTrasfmata() {
		return copiaTraformata;
	}

	public void setCopiaTrasformata(boolean ct) {
		copiaTraformata = ct;

	}

	/**
	 * Handles three cases. Non-tangent points are ignored. A point on this curve, the point P or
	 * an intersection point gets a single tangent line through aggiornaTangentePerUnPunto. Any
	 * other point gets two half-lines from it to the tangency points found by puntiTangEl. The
	 * TangCurve for the pair (point, curve) is reused when Geometria already holds one.
	 */
	public void modificaTangenti(Anchor PTang) throws MiaEccezione {
		if (PTang == null) {
			return;
		}
		if (PTang != null && !PTang.puntoTang) {
			return;
		}
		if (PTang != null && (PTang.nomeCurvaCheContiene != null && PTang.nomeCurvaCheContiene.equals(nome) || PTang == P
				|| PTang.inters)) { // sulla curva, punto origine o intersezione
			aggiornaTangentePerUnPunto(PTang);
			return;
		}

		ArrayList<Double> pt = puntiTangEl(PTang);
		if (Geometria.elTangentiCurve == null) {
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();
		}
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());

		if (tang == null) {
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
			PTang.insTang(tang.getNome());
		}
		Semiretta sem1 = tang.getSem1();
		Semiretta sem2 = tang.getSem2();

		// A null result means the point lies inside the ellipse, so the existing half-lines are
		// hidden instead of being removed.
		if (pt == null) {
			tang.nascondiSemitette();
			return;
		}
		// Fresh endpoints are used only when the half-lines are created. Otherwise the stored
		// second points are taken and moved to the new tangency coordinates.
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
			T = sem1.secPunto;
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
		} else {
			sem2.aggiornaSecPunto(pt.get(2), pt.get(3));
		}

		sem1.setVisible(true);
		sem2.setVisible(true);
		// The half-lines are attached to the TangCurve only the first time.
		if (!tang.semiretteEsistenti()) {
			tang.setSemirette(sem1, sem2);
		}
		tang.visualizza();

	}

	/**
	 * Moves p into the canonical frame as (xi, yi). A line y = m x + Y is tangent to x²/a² + y²/b²
	 * = 1 when Y² = a²m² + b². Substituting Y = yi − m xi gives (a²−xi²)m² + 2 xi yi m + (b²−yi²)
	 * = 0, whose discriminant/4 is D. The tangency point is x = −a²mY/(b²+a²m²). Example: a=2,
	 * b=1, point (0,2) gives D=12, m=±0.866, Y=2 and T=(−1.732, 0.5). Both points are mapped back
	 * before returning [xT, yT, xT1, yT1].
	 */
	ArrayList<Double> puntiTangEl(Anchor p) throws MiaEccezione {
		/**
		 *
		 * @param p
		 * @return l'arrayList costituito dalle coordinate dei due punti di
		 *         tangenza tra l'ellisse e le tangenti passanti per p
		 */
		PuntN2D centro = aggiornaCentro();
		double xc = centro.getX();
		double yc = centro.getY();
		ArrayList<Double> el = new ArrayList<Double>();
		double a = getRadiusX();
		double b = getRadiusY();

		double angolo = angolo();

		PuntN2D Pi = Geometria.trasformaP(p, -xc, -yc, -angolo, centro);
		double xi = Pi.getX();
		double yi = Pi.getY();
		double D = xi * xi * yi * yi - (a * a - xi * xi) * (b * b - yi * yi);

		// A negative D has no real slopes: no tangent line passes through a point inside the
		// ellipse.
		if (D < 0) {// p interno
			return null;
		}

		double m1 = (-xi * yi + Math.sqrt(D)) / (a * a - xi * xi);
		double m2 = (-xi * yi - Math.sqrt(D)) / (a * a - xi * xi);

		double Y1 = yi - m1 * xi;
		double Y2 = yi - m2 * xi;

		double xT = -(a * a * m1 * Y1) / (b * b + a * a * m1 * m1);
		double yT = m1 * xT + Y1;

		double xT1 = -(a * a * m2 * Y2) / (b * b + a * a * m2 * m2);
		double yT1 = m2 * xT1 + Y2;

		Anchor T1, T;
		T = new Anchor(xT, yT, scene, false, geometria);
		T1 = new Anchor(xT1, yT1, scene, false, geometria);

		PuntN2D Pt = Geometria.trasformaP(T, xc, yc, angolo, new PuntN2D(0, 0));
		PuntN2D Pt1 = Geometria.trasformaP(T1, xc, yc, angolo, new PuntN2D(0, 0));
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

	/**
	 * Builds or moves the single tangent line at a point on the curve, at P or at an intersection,
	 * using the two points from Geometria.aggiornaPuntiTangenza. On first creation the line is
	 * drawn in blue, saved, registered on the point as curve, tangent curve and tangent, and the
	 * selection list is cleared.
	 */
	void aggiornaTangentePerUnPunto(Anchor PTang) {
		if (PTang == null) {
			return;
		}
		boolean trovata = false;
		PuntN2D[] punti = null;
		punti = geometria.aggiornaPuntiTangenza(PTang, this, null);
		PuntN2D p1N = null, p2N = null;
		p1N = punti[0];
		p2N = punti[1];
		Retta tan = null;

		if (Geometria.elTangentiCurve == null) {
			Geometria.elTangentiCurve = new HashMap<String, TangCurve>();
		}
		TangCurve tang = geometria.tangDiPunto(PTang.getNome(), getNome());

		if (tang == null) {// creo la tangente
			tang = new TangCurve(PTang);
			tang.nomeCurva = getNome();
			Geometria.elTangentiCurve.put(tang.getNome(), tang);
		} else {// gia' creata
			if (tang.retTang == null) {// punto sulla curva ma retta tangente
										// non ancora creata
				trovata = false;
			} else {
				trovata = true;
				tan = tang.retTang;
			}
		}
		// The line is created or moved only when the point belongs to this curve: constrained to
		// it, equal to P, or an intersection with it.
		if (puntoSu(PTang) || PTang == P || PTang.curvaIntersezione(getNome())) {
			if (tang.retTang == null) {// retta tangente non ancora creata:
										// la creo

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
	 * Registers p once, marks it as a tangent point and draws its tangents now. listeTangenti then
	 * attaches listeners so later moves of p redraw them.
	 */
	public void creaTangenti(Anchor p) throws MiaEccezione {
		if (puntiTang == null) {
			puntiTang = new HashMap<String, Anchor>();
		}
		if (!puntiTang.containsKey(p.getNome())) {
			puntiTang.put(p.getNome(), p);
		}
		p.setPTang(true);
		modificaTangenti(p);
		Geometria.puntisel.clear();

		listeTangenti();
	}

	/**
	 * Uses the circle, not this ellipse: the tangent at p is perpendicular to the radius, with
	 * slope −(px−xc)/(py−yc). It is returned as two points at x=0 and x=100. Example: centre (0,0)
	 * and p (3,4) give m=−0.75, q=6.25, and the points (0, 6.25) and (100, −68.75). When ret is
	 * given, its endpoints are moved too.
	 */
	PuntN2D[] aggiornaPuntiTangenzaellisse(Anchor p, Cerchio cerchio, Retta ret) {
		if (cerchio == null) {
			return null;
		}

		double xc = cerchio.centro.getx();
		double yc = cerchio.centro.gety();

		double m = -(p.getx() - xc) / (p.gety() - yc);
		double q = p.gety() - m * p.getx();
		PuntN2D p1N = new PuntN2D(0., q);
		PuntN2D p2N = new PuntN2D(100., 100 * m + q);

		if (ret != null) {
			ret.p1.aggiornaCoordinate(p1N.getX(), p1N.getY());
			ret.p2.aggiornaCoordinate(p2N.getX(), p2N.getY());
		}

		PuntN2D[] punti = new PuntN2D[2];
		punti[0] = p1N;
		punti[1] = p2N;
		return punti;

	}

	/**
	 * Requires the polyline to exist, which holds after any drawing with non-zero semiaxes.
	 */
	void setColor(Color col) {
		colore = col;
		poliLin.setColor(col);
	}

	/**
	 * Hides every intersection point shared with the named curve and any lines recorded as
	 * tangents on those points, and drops them from puntiTang. The entry itself stays in
	 * puntiComune, so attivaPuntiCom can show the points again.
	 */
	void azzeraPuntiCom(String nomeCurva) {
		if (puntiComune == null) {
			puntiComune = new HashMap<String, PuntiComune>();
			return;
		}
		if (puntiComune.containsKey(nomeCurva)) {
			PuntiComune pc = puntiComune.get(nomeCurva);
			for (Anchor p : pc.elenco) {
				p.setVisibile(false);
				if (p.puntoTang) {
					if (p.elTangenti != null) {
						for (String nom : p.elTangenti) {
							Retta ret = Geometria.leggiRetta(nom);
							if (ret != null) {
								ret.visualizza(false);
							}
						}
					}
				}
				if (puntiTang != null && puntiTang.containsKey(p.getNome())) {
					puntiTang.remove(p.getNome());
				}
			}
		}
	}

	/**
	 * Scans every TangCurve in the shared table, whatever its curve, over a snapshot of the keys.
	 * It deletes both half-lines of the tangents whose tangency point has the given name and
	 * unregisters them from that point.
	 */
	void delTangPuntEst(String nomePunt) {
		/**
		 * cancella le tangenti che hanno come punto tangenza il punto nomePunt
		 *
		 */
		if (Geometria.elTangentiCurve == null) {
			return;
		}
		String[] elenco = Geometria.hashMapKey(Geometria.elTangentiCurve);
		for (String nom : elenco) {
			TangCurve tang = Geometria.elTangentiCurve.get(nom);
			if (tang.puntT.getNome().equals(nomePunt)) {
				if (tang.sem1 != null) {
					tang.sem1.cancella();
				}
				if (tang.sem2 != null) {
					tang.sem2.cancella();
				}
				Anchor pT = tang.puntT;
				pT.rimuoviTangente(tang.getNome());
				pT.delTang(tang.getNome());
			}
		}
	}

	void rimuoviPuntoTang(Anchor punt) {
		if (puntiTang == null || puntiTang.isEmpty()) {
			return;
		}
		if (puntiTang.containsKey(punt.getNome())) {
			puntiTang.remove(punt.getNome());
		}
	}

	/**
	 * Each menu item calls the same handler that the property pop-up uses through inDaPopUp.
	 */
	void creaContextMenu() {
		MenuItem cancella = new MenuItem("Cancella curva");
		MenuItem nome = new MenuItem("nome ellisse");
		MenuItem spessore = new MenuItem("Spessore curva");
		MenuItem colore = new MenuItem("Colore curva");
		MenuItem tratteggioP = new MenuItem("Curva tratteggiata/non tratteggiata");

		contextMenu.getItems().addAll(cancella, nome);
		contextMenu.getItems().add(spessore);
		contextMenu.getItems().add(colore);
		contextMenu.getItems().add(tratteggioP);

		cancella.setOnAction(e -> {
			cancellaEllisse();
		});
		tratteggioP.setOnAction(e -> {
			tratteggioPM();
		});
		colore.setOnAction(e -> {
			coloreM();
		});
		spessore.setOnAction(e -> {
			spessoreM();
		});

		nome.setOnAction(e -> {
			MessageBox.show(getNome(), "");
		});
	}

	/**
	 * Asks for an integer with the current thickness as default and stores it in both this object
	 * and the polyline before restyling it.
	 */
	String spessoreM() {
		this.spessoreCurva = Geometria.inputInt(Integer.toString(this.poliLin.spessore));
		this.poliLin.spessore = this.spessoreCurva;
		poliLin.aggiornaSpessore();

		return Integer.toString(this.poliLin.spessore);
	}

	/**
	 * Toggles the flag on both objects; aggiornaTratteggio then applies the polyline's flag.
	 */
	String tratteggioPM() {
		this.tratteggio = !this.tratteggio;
		this.poliLin.tratteggio = this.tratteggio;
		aggiornaTratteggio();

		return this.tratteggio ? "Curva tratteggiata" : "Non tratteggiata";
	}

	/**
	 * Reads the colour from the toolbar picker and converts it through Stringhe.convColor;
	 * conversion errors are shown in a message box.
	 */
	String coloreM() {
		Color col = null;
		try {
			col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
		} catch (MiaEccezione e1) {

			MessageBox.show(e1.toString(), "");
		}
		this.setColor(col);
		return col.toString();
	}

	String nascondiM() {
		if (this.poliLin == null) {
			return "";
		}
		this.poliLin.nascondVisualizza();

		return this.poliLin.visibile ? "Visibile" : "Non visibile";
	}

	/**
	 * Rows offered by the property pop-up; their first column is the command name that inDaPopUp
	 * matches.
	 */
	ArrayList<datiTabelle> elencoCampi() {
		ArrayList<datiTabelle> elenco = new ArrayList<datiTabelle>();
		elenco.add(new datiTabelle("tratteggio", "tratto continuo")); // booleano
		elenco.add(new datiTabelle("colore", ""));
		elenco.add(new datiTabelle("spessore", Integer.toString(this.spessoreCurva)));
		elenco.add(new datiTabelle("Nascondi/Visualizza", "Nascondere o visualizzare"));
		return elenco;
	}

	/**
	 * Dispatches on the command name in campi[0]; an unknown name returns null.
	 */
	public String inDaPopUp(String[] campi) {

		String nomeCom = campi[0];
		String dato = campi[1];
		if (nomeCom.equals("spessore")) {
			return this.spessoreM();
		}
		if (nomeCom.equals("tratteggio")) {
			return this.tratteggioPM();
		}
		if (nomeCom.equals("colore")) {
			return this.coloreM();
		}
		if (nomeCom.equals("Nascondi/Visualizza")) {
			return this.nascondiM();
		}
		else {
			return null;
		}

	}

	/**
	 * Used when a transformed copy is deleted. It finds the origin's transformation that produced
	 * this ellipse, removes it from the origin's table and tells the segment, anchor or line used
	 * as its means to drop it. Emptying the origin's table is what lets ellisseCancellabile accept
	 * deleting the origin later.
	 */
	void aggiornaCurvaElTrasf() throws MiaEccezione {
		if (curvaOrigine == null || curvaOrigine.isEmpty()) {
			throw new MiaEccezione("Errore: curva nome origne sconosciuta");
		}
		Ellisse parOr = Geometria.leggiTabella(Geometria.elEllisse, curvaOrigine);
		Trasformazione trasf = cercaTraf(parOr, this.nome);
		if (trasf == null) {
			return;
		}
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
		}
	}

	/**
	 * Linear scan; the first transformation whose finale equals the given name wins.
	 */
	Trasformazione cercaTraf(Ellisse parOr, String nomCurvTrasf) {
		if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty()) {
			return null;
		}
		String[] nomi = Geometria.hashMapKey(parOr.elTrasf);
		for (String el : nomi) {
			Trasformazione trasf = parOr.elTrasf.get(el);
			if (trasf.finale.equals(nomCurvTrasf)) {
				return trasf;
			}
		}
		return null;
	}

	/**
	 * Refuses while any tangent refers to this curve, transformations hang off it or tangent
	 * points remain. For an original it deletes the defining anchors that fail puntoDefinizione
	 * for this name, hides common points and removes constrained points. For a copy it unlinks
	 * from the origin. Both paths then remove constrained points and the curve itself.
	 */
	void cancellaEllisse() {
		if (!ellisseCancellabile()) {
			MessageBox.show("Ellisse non cancellabile: " + "eliminare prima eventuali tangenti o punti sulla circonferenza", "");
			return;
		}
		String key = getNome();

		if (key == null && !copiaTraformata) {
			MessageBox.show("Errore: cerchio senza nome " + "in salvaCerchio", "");
			return;
		}
		if (!copiaTraformata) {
			cancellaPuntiDiDefinizione();
			cancellaPuntiComune();
			geometria.canellaPuntiSuCurva(puntiCurva, getNome());
		} else {
			try {
				aggiornaCurvaElTrasf();
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		geometria.canellaPuntiSuCurva(puntiCurva, getNome());// se copia
																// trasformata
																// il punto su
																// curva esiste
																// nel programma
		cancellaEllisseRaw();

	}

	/**
	 * Removes the table entry only while it still maps to this very instance, through the
	 * two-argument remove.
	 */
	void cancellaEllisseRaw() {
		String key = getNome();
		if (key == null) {
			MessageBox.show("Errore: cerchio senza nome " + "in salvaCerchio", "");
			return;
		}
		poliLin.cancella();
		cancellaDaRoot();
		if (Geometria.elEllisse != null) {
			if (Geometria.elEllisse.containsKey(key)) {
				Geometria.elEllisse.remove(key, this);
			}
		}
	}

	/**
	 * Iterates over a snapshot of the keys and hides each curve's common points.
	 */
	void cancellaPuntiComune() {
		if (puntiComune == null || puntiComune.isEmpty()) {
			return;
		}
		String[] nomi = Geometria.hashMapKey(puntiComune);
		for (String nome : nomi) {
			azzeraPuntiCom(nome);
		}
	}

	void cancellaPuntiDiDefinizione() {
		if (!fuoc1.puntoDefinizione(this.nome)) {
			fuoc1.delAnchorRaw();
		}
		if (!fuoc2.puntoDefinizione(this.nome)) {
			fuoc2.delAnchorRaw();
		}
		if (!P.puntoDefinizione(this.nome)) {
			P.delAnchorRaw();
		}

	}

	/**
	 * Any tangent in the shared table naming this curve, any transformation, or any tangent point
	 * makes deletion impossible.
	 */
	boolean ellisseCancellabile() {
		if (Geometria.elTangentiCurve != null) {
			for (TangCurve tang : Geometria.elTangentiCurve.values()) {
				if (getNome().equals(tang.nomeCurva)) {
					return false;
				}
			}
		}
		if (elTrasf != null && !elTrasf.isEmpty()) {
			return false;
		}
		if (puntiTang != null && !puntiTang.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * Only switching dashing on sets the polyline flag here; switching it off relies on
	 * tratteggioPM having already cleared the polyline's flag.
	 */
	void aggiornaTratteggio() {
		if (this.tratteggio) {
			this.poliLin.tratteggio = true;
			this.poliLin.aggiornaTratteggio();
		} else {
			this.poliLin.aggiornaTratteggio();
		}
	}

	/**
	 * For each curve sharing points with this one, asks Geometria to recompute the intersections
	 * by the type of that curve's name. Errors are shown per curve and the loop goes on with the
	 * next one.
	 */
	void aggiornaPuntiComune() {
		if (puntiComune == null || puntiComune.isEmpty()) {
			return;
		}
		Set<String> set = puntiComune.keySet();

		Iterator<String> it = set.iterator();

		while (it.hasNext()) {
			String nomF = it.next();
			if (Geometria.isIperbole(nomF)) { // intersezione con iperbole
				try {
					geometria.aggiornaIntersEllisseIperbole(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
			if (Geometria.isRetta(nomF)) { // intersezione con retta
				try {
					geometria.aggiornaIntersRettaEllisse(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isParabola(nomF)) { // intersezione con
												// parabola
				try {
					geometria.aggiornaIntersEllisseParabola(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isEllisse(nomF)) { // intersezione con
												// ellisse
				try {
					geometria.aggiornaIntersEllisseEllisse(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isCerchio(nomF)) { // intersezione con
												// cerchio
				try {
					geometria.aggiornaIntersEllisseCerchio(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isSemiretta(nomF)) { // intersezione con semiretta
				try {
					geometria.aggiornaIntersEllisseSemiretta(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isSegmento(nomF)) { // intersezione con segmento
				try {
					geometria.aggiornaIntersEllisseSegmento(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			if (Geometria.isPoligono(nomF)) { // intersezione con poligono
				try {
					geometria.aggiornaIntersEllissePoligono(this.nome, nomF);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

		}
	}

	void attivaPuntiCom(String nomeCurva) {
		if (puntiComune.containsKey(nomeCurva)) {
			PuntiComune pc = puntiComune.get(nomeCurva);
			for (Anchor p : pc.elenco) {
				p.setVisibile(true);
			}
		}
	}

	/**
	 * Attaches X and Y listeners to each tangent point not yet in tabListenerPuntiTang, so any
	 * move of the point redraws its tangents. The ListenOss keeps the listener pair under the
	 * point's name.
	 */
	void listeTangenti() {
		Set<String> set = puntiTang.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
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

	double getRadiusX() {
		return a;
	}

	double getRadiusY() {
		return b;
	}

	/**
	 * Samples the upper half y = (b/a)√(a²−x²) from x=−a in steps of 2a/nDiv. Floating-point
	 * accumulation can stop short of x=a, in which case (a,0) is appended. The upper points except
	 * the last are mirrored in reverse order for the lower half, and the first point is repeated
	 * to close the loop. Example: a=100, nDiv=200 gives a step of 1. The canonical outline is then
	 * rotated by angolo() and translated to the focal midpoint.
	 */
	PuntN2D[] creaPuntiEllisseReale() {

		// b is zero when P lies on the segment between the foci (the distances sum to 2c); then
		// there is no outline and the polyline keeps its previous points.
		if (a == 0 || b == 0) {
			return null;
		}

		ArrayList<PuntN2D> pCan1 = new ArrayList<PuntN2D>();
		double passo = (2.0 * a) / nDiv;

		for (double x = -a; x <= a; x += passo) {

			double y = (b / a) * Math.sqrt(a * a - x * x);
			pCan1.add(new PuntN2D(x, y));
		}

		if (pCan1.size() == nDiv) {
			pCan1.add(new PuntN2D(a, 0));
		}
		for(int i =pCan1.size()-2;i>=0;i--) {
			pCan1.add(new PuntN2D(pCan1.get(i).getX(),-pCan1.get(i).getY()));
		}
		pCan1.add(pCan1.get(0));
		double xc = (fuoc1.getx() + fuoc2.getx())/2.;
		double yc = (fuoc1.gety() + fuoc2.gety())/2.;
		PuntN2D trasl = new PuntN2D(xc,yc);
		new ArrayList<PuntN2D>();
		PuntN2D[] punti = geometria.trasformaFigura(pCan1, angolo(),
				trasl);
		return punti;

	}

	/**
	 * The polyline is created lazily on the first drawing with non-zero semiaxes and afterwards
	 * only receives new points.
	 */
	void creaPunti() {

		PuntN2D[] punti = creaPuntiEllisseReale();
		if (punti == null) {
			return;
		}

		if (poliLin == null) {// non creata
			poliLin = new PoliLinea(scene, geometria, contextMenu, nome, gestMouse, this, false);

		}
		poliLin.setPoints(punti);

	}

	/**
	 * Ricalcola i coefficienti e i punti della curva e la ridisegna.
	 */
	void aggiornaEllisse() {
		// Coefficients first, because the sampling in creaPunti reads a and b.
		aggiornaCoefficienti();
		creaPunti();
		visualizza();
	}

	/**
	 * Recomputes the coefficients for the new point and attaches the update listeners to it; the
	 * curve is redrawn when those listeners fire.
	 */
	void setPListen(Anchor p) {
		P = p;

		aggiornaCoefficienti();
		listenP();

	}

	/**
	 * The semi-major axis is half the sum of the focal distances of P. Example: foci (−3,0) and
	 * (3,0) with P (0,4) give distances 5 and 5, so a=5.
	 */
	double daiRagX() {
		if (P == null) {
			MessageBox.show("Punto P sull'ellisse null", "Errore");
			return 0.;
		}

		a = (Cerchio.distanza(fuoc1, P) + Cerchio.distanza(fuoc2, P)) / 2.;
		return a;
	}

	String creaNome() {
		nome = "el" + Integer.toString(++prog);
		return nome;
	}

	void setXP(double x) {
		P.setX(x);
	}

	void setYP(double y) {
		P.setY(y);
	}

	void aggiornaP(double x, double y) {
		P.setX(x);
		P.setY(y);
	}

	/**
	 * The triangle inequality gives a ≥ c, so the square root has a non-negative argument.
	 * Example: foci (−3,0) and (3,0) with P (0,4) give c=3, a=5, b=4.
	 */
	void aggiornaCoefficienti() {
		c = Cerchio.distanza(fuoc1, fuoc2) / 2.;
		a = (Geometria.distanza(fuoc1.getx(), fuoc1.gety(), P.getx(), P.gety())
				+ Geometria.distanza(fuoc2.getx(), fuoc2.gety(), P.getx(), P.gety())) / 2.;
		b = Math.sqrt(a * a - c * c);// a,b semiassi c=semidistanza focale
	}

	double getC() {
		return c;
	}

	/**
	 * Removes every node from the scene's root group, not only this ellipse's polyline.
	 */
	void clearRoot() {
		Group root = (Group) scene.getRoot();
		if (root != null) {
			root.getChildren().clear();
		}
	}

	/**
	 * Refreshes the polyline geometry, reapplies dashing when it is on, shows the polyline and
	 * restores this curve's colour.
	 */
	public void visualizza() {
		if (poliLin == null) {
			return;
		}
		try {
			poliLin.aggiornaSpezzata();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		if (tratteggio) {
			aggiornaTratteggio();
		}

		poliLin.visualizza();
		poliLin.setColor(colore);
	}

	public String getNome() {
		return nome;
	}

	/**
	 * Moving P redraws the curve, then refreshes intersections, tangents, transformed copies and
	 * constrained points. Constrained points are skipped while Geometria.scroll is set.
	 */
	void listenP() {
		P.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(null, null);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});

		P.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(null, null);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});

		// Focus listeners also pass the old focus position and the focus anchor to visPuntiSu, so
		// constrained points keep their direction from the moving focus.
		fuoc1.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {

				if (xF1 != 0 && xF1 == fuoc1.getx()) { // valore gia' elaborato
					return;
				}
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();

				// Recorded after the tangent refresh, so a nested notification at the same
				// coordinate returns through the guard above.
				xF1 = fuoc1.getx();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(new PuntN2D((Double) oldVal, fuoc1.gety()), fuoc1);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		fuoc1.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (yF1 != 0 && yF1 == fuoc1.gety()) { // valore gia' elaborato
					return;
				}
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();
				yF1 = fuoc1.gety();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(new PuntN2D(fuoc1.getx(), (Double) oldVal), fuoc1);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		fuoc2.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (xF2 != 0 && xF2 == fuoc2.getx()) { // valore gia' elaborato
					return;
				}
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();
				xF2 = fuoc2.getx();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(new PuntN2D((Double) oldVal, fuoc2.gety()), fuoc2);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});
		fuoc2.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (yF2 != 0 && yF2 == fuoc2.gety()) { // valore gia' elaborato
					return;
				}
				aggiornaEllisse();
				aggiornaPuntiComune();
				modificaTangentiPerPuntiTang();
				yF2 = fuoc2.gety();
				aggiornaTrasformazioni();
				try {
					if (!Geometria.scroll) {
						visPuntiSu(new PuntN2D(fuoc2.getx(), (Double) oldVal), fuoc2);
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}
		});

	}

	/**
	 * Redraws the tangents of every registered tangent point; an error for one point is shown and
	 * the others are still processed.
	 */
	void modificaTangentiPerPuntiTang() {
		Anchor punt = null;
		String nomePunto = null;

		if (puntiTang == null || puntiTang.isEmpty()) {
			return;
		}

		Set<String> set = puntiTang.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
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
	 * Recomputes the coefficients and moves the centro anchor to the focal midpoint.
	 */
	void aggVarFuoco() {
		aggiornaCoefficienti();
		double xc = (fuoc1.getx() + fuoc2.getx()) / 2.;
		double yc = (fuoc1.gety() + fuoc2.gety()) / 2.;
		centro.setX(xc);
		centro.setY(yc);
	}

	/**
	 * The focal-axis angle is atan of the slope, so it lies in (−π/2, π/2) and ignores which focus
	 * comes first. Example: foci (0,0) and (4,4) give slope 1 and angle π/4. If Retta.pendenza
	 * throws, the error is shown and the angle is 0.
	 */
	double angolo() {
		double pend = 0.;
		try {
			pend = Retta.pendenza(fuoc1, fuoc2);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}// m=(y2-y1)/(x2-x1)
		return Math.atan(pend);

	}

	/**
	 * Removing before putting leaves exactly one entry for the name, mapped to this instance.
	 */
	void salvaEllisse() {
		if (Geometria.elEllisse == null) {
			Geometria.elEllisse = new HashMap<String, Ellisse>();
		}
		if (Geometria.elEllisse.containsKey(nome)) {
			Geometria.elEllisse.remove(nome);
		}
		Geometria.elEllisse.put(nome, this);

	}

	void stampa() {
		String s = fuoc1.toString() + ",\n" + fuoc2.toString() + "\n" + P.toString();
		System.out.println(s);
	}

	public void nuovaPosizioneSu(Anchor punto, PuntN2D pNew, PoliLinea pol) {
		Geometria.aggiornaPosizionePuntoVincolato(punto, pNew, pol);

	}

	/**
	 * From two candidate points, picks the one in the same upper or lower half as pN, as judged by
	 * Geometria.quadrante around the origin. Quadrants 1 and 2 count as upper. With no candidates
	 * it returns the vertex (0, b) or (0, −b).
	 */
	PuntN2D ascissaInters(PuntN2D[] punti, PuntN2D pN) {

		PuntN2D origine = new PuntN2D(0, 0);
		int quadrP = Geometria.quadrante(pN, origine);
		if (punti == null) {
			double x = 0, y = 0;
			if (quadrP == 1 || quadrP == 2) {
				y = b;
			} else {
				y = -b;
			}
			return new PuntN2D(x, y);
		}
		PuntN2D p1 = punti[0];
		PuntN2D p2 = punti[1];
		if (quadrP == 1 || quadrP == 2) {// semipiano superiore
			if (Geometria.quadrante(p1, origine) == 1 || Geometria.quadrante(p1, origine) == 2) {
				return p1;
			} else {
				return p2;
			}
		} else {// quadranti 3,4
			if (Geometria.quadrante(p1, origine) == 3 || Geometria.quadrante(p1, origine) == 4) {
				return p1;
			} else {
				return p2;
			}
		}

	}

	/**
	 * Same choice as ascissaInters but by left or right half: quadrants 1 and 4 count as positive
	 * x. A single non-null candidate is returned directly, and no candidates give null.
	 */
	PuntN2D ordinataInters(PuntN2D[] punti, PuntN2D pO) {

		PuntN2D origine = new PuntN2D(0, 0);
		int quadrPO = Geometria.quadrante(pO, origine);
		if (punti == null) {
			return null;
		}
		PuntN2D p1 = punti[0];
		PuntN2D p2 = punti[1];
		if (p1 == null) {
			return p2;
		}
		if (p2 == null) {
			return p1;
		}

		if (quadrPO == 1 || quadrPO == 4) {// x positivo
			if (Geometria.quadrante(p1, origine) == 1 || Geometria.quadrante(p1, origine) == 4) {
				return p1;
			} else {
				return p2;
			}
		} else {// quadranti 2,3
			if (Geometria.quadrante(p1, origine) == 2 || Geometria.quadrante(p1, origine) == 3) {
				return p1;
			} else {
				return p2;
			}
		}

	}

	/**
	 * The tangent to the canonical ellipse at (xo, yo) is x·xo/a² + y·yo/b² = 1, so y =
	 * −(b²xo)/(a²yo)·x + b²/yo. The slope is returned as X and the intercept as Y. Example: a=2,
	 * b=1 at (0,1) gives m=0, q=1.
	 */
	PuntN2D tangente(PuntN2D pTan) {
		if (pTan == null) {
			return null;
		}
		double xo = pTan.getX();
		double yo = pTan.getY();

		double m = -(quad(b) * xo) / (quad(a) * yo);
		double q = quad(b) / yo;
		PuntN2D ret = new PuntN2D(m, q);
		return ret;
	}

	/**
	 * Scalar product times the direction vector; this is the projection of vet when vers has unit
	 * length.
	 */
	PuntN2D componenteVersore(PuntN2D vet, PuntN2D vers) {
		double comp = vet.prodScal(vers);
		return vers.prodNum(comp);
	}

	boolean puntoSu(Anchor punto) {
		if (puntiCurva == null || puntiCurva.isEmpty()) {
			return false;
		}
		if (puntiCurva.containsKey(punto.getNome())) {
			return true;
		}
		return false;

	}

	/**
	 * Projects the mouse displacement from pTan onto the tangent direction at pTan, so a dragged
	 * point slides along the curve.
	 */
	PuntN2D compVetSuTang(PuntN2D pTan, PuntN2D puntMouse) {
		PuntN2D vet = puntMouse.sot(pTan);
		PuntN2D eqTan = tangente(pTan); // restituisce m e q
		PuntN2D versTan = PuntN2D.versoreTang(eqTan);
		return versTan.proiezioneSu(vet);// proiezione di vet su versTan
	}

	/**
	 * The canonical ellipse meets y=yk at x = ±(a/b)√(b²−yk²); null outside [−b, b] or for
	 * non-finite yk. Example: a=2, b=1, yk=0.5 gives x=±1.732.
	 */
	PuntN2D[] intersRettaOrizzontale(double yk) {
		if (yk > b || yk < -b || !Double.isFinite(yk)) {
			return null;
		}
		double D = a * Math.sqrt(quad(b) - quad(yk)) / b;
		double x1 = D, x2 = -D;

		PuntN2D p1 = new PuntN2D(x1, yk);
		PuntN2D p2 = new PuntN2D(x2, yk);
		PuntN2D[] punti = new PuntN2D[2];
		punti[0] = p1;
		punti[1] = p2;
		return punti;

	}

	/**
	 * Mirror of intersRettaOrizzontale: y = ±(b/a)√(a²−xk²), with null outside [−a, a].
	 */
	PuntN2D[] intersRettaVerticale(double xk) {
		if (xk > a || xk < -a || !Double.isFinite(xk)) {
			return null;
		}
		double D = b * Math.sqrt(quad(a) - quad(xk)) / a;
		double y1 = D, y2 = -D;

		PuntN2D p1 = new PuntN2D(xk, y1);
		PuntN2D p2 = new PuntN2D(xk, y2);
		PuntN2D[] punti = new PuntN2D[2];
		punti[0] = p1;
		punti[1] = p2;
		return punti;
	}

	/**
	 * A transformation whose name is already present is ignored, so the first one registered under
	 * a name is kept.
	 */
	void insTrasformazione(Trasformazione trasf) {
		if (elTrasf == null) {
			elTrasf = new HashMap<String, Trasformazione>();
		}
		String nom = trasf.nome;
		if (nom == null) {
			MessageBox.show("Parabola: nome trasformazione null", "");
			return;
		}
		if (nom != null && !elTrasf.containsKey(nom)) {
			elTrasf.put(nom, trasf);

		}
	}

	/**
	 * ind must name a segment from punti[ind] to punti[ind+1]; placing the point inside that
	 * segment is delegated to Geometria.puntoInSegmento.
	 */
	PuntN2D nuovaPosizioneInPolilinea(PoliLinea poli, int ind, Anchor punto, PuntN2D pNew) {
		if (poli == null || punto == null || pNew == null) {
			return null;
		}
		PuntN2D[] punti = poli.puntiS;
		if (ind > punti.length - 2) {
			return null;
		}
		PuntN2D A, B;
		A = punti[ind];
		B = punti[ind + 1];
		double x = pNew.getX();
		int ind1 = -1;
		if (ind > -1 && ind < punti.length - 1) {
			A = punti[ind];
			B = punti[ind + 1];
			return geometria.puntoInSegmento(A, B, punto, pNew, punti, ind);
		} else {
			return null;
		}

	}// nuovaPosizioneInPolilinea

	/**
	 * For each constrained point of the given polyline, maps it into the canonical frame, finds
	 * the outline point with the same y and maps it back. If any point cannot be matched, the
	 * whole method returns and the remaining points are not moved.
	 */
	void aggiornaPuntiSu(String nomePolilinea, PuntN2D[] puntiCan, double ang, PuntN2D trasl) {
		if (puntiCurva == null || puntiCurva.isEmpty()) {
			return;
		}
		String[] keyArr = Geometria.hashMapKey(puntiCurva);
		for (int i = 0; i < keyArr.length; i++) {
			String key = keyArr[i];
			Anchor p = puntiCurva.get(key);
			String nomPol = p.nomePoliLinea;
			if (nomPol.equals(nomePolilinea)) {
				PuntN2D pivot = Geometria.puntoMedio(fuoc1, fuoc2);
				PuntN2D punt = null;

				try {
					punt = Geometria.trasformaP(p, -trasl.getX(), -trasl.getY(), -ang, pivot);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				// trasformo la curva in canonica

				// in canonica trovo il punto sulla curva
				punt = puntosullaCurvaCanonica(punt, puntiCan);

				if (punt == null) {
					return;
				}
				punt = geometria.trasformaP(punt, new PuntN2D(0, 0), trasl.getX(), trasl.getY(), ang);

				p.setCenterX(punt.getX());
				p.setCenterY(punt.getY());
			}
		}

	}// aggiornaPuntiSu

	/**
	 * Takes the first outline segment whose y-range contains y and interpolates x linearly.
	 * Example: segment (0,0)–(2,4) with y=1 gives slope 2 and x=0.5. A vertical segment has
	 * infinite slope, so x is taken from its start. Null means no segment spans y.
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
		if (ind == -1) {
			return null;
		}
		double xa = puntiCan[ind].getX();
		double ya = puntiCan[ind].getY();

		double m = Geometria.pendenza(puntiCan[ind], puntiCan[ind + 1]);
		double x = xa + (y - ya) / m;
		if (Double.isInfinite(m)) {
			x = xa;
		}

		return new PuntN2D(x, y);
	}// puntosullaCurvaCanonica

	/**
	 * Records this ellipse on the point, keeps the point in puntiCurva, saves it in Geometria and
	 * shows it in the root.
	 */
	void insPunto(Anchor punt) {
		punt.insNomePuntoSu(nome);
		if (puntiCurva == null) {
			puntiCurva = new HashMap<String, Anchor>();
		}
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt);

		Geometria.visInRootAnchor(punt);
	}

	/**
	 * Moves every constrained point back onto the curve, skipping non-translatable and
	 * intersection points. A name missing from Geometria stops the whole loop.
	 */
	void visPuntiSu(PuntN2D F, Anchor FN) throws MiaEccezione {

		if (puntiCurva == null || puntiCurva.isEmpty()) {
			return;
		}
		if (this.poliLin == null) {
			return;
		}
		Set<String> set = puntiCurva.keySet();

		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			Anchor punt = Geometria.leggiAnchor(it.next());
			if (punt == null) {
				return;
			}
			if(punt.noTraslabile || punt.inters) {
				continue;
			}

			aggiornaPuntoSuEllisse(punt, F, FN);
			punt.controllaElCurve(0, 0);
		}

	}// visPuntiSu

	/**
	 * With a focus move, intersects the ellipse with the line through the new focus parallel to
	 * the old-focus-to-point direction. It keeps the intersection on the same side, where the
	 * scalar product is ≥ 0. Without one, it takes the line through the centre and the point and
	 * keeps the nearer intersection. Example: a=2, b=1 and a point at (4,0) give intersections
	 * (±2, 0), and (2, 0) is chosen. The result is mapped back from the canonical frame.
	 */
	void aggiornaPuntoSuEllisse(Anchor punt, PuntN2D FV, Anchor FN) {/**
																	 * aggiornare il
																	 * punto sulla curva
																	 */
		double angRot = angolo();
		PuntN2D fuocVCan = null, fuocNCan = null;

		PuntN2D centr = aggiornaCentro();
		PuntN2D puntCan = null;
		try {
			// centro (0,0)
			puntCan = Geometria.trasformaP(punt, -centr.getX(), -centr.getY(), -angRot, centr);
			if (FV != null) {
				fuocVCan = Geometria.trasformaP(geometria.point2DToAnchor(FV, false), -centr.getX(), -centr.getY(),
						-angRot, centr);
				fuocNCan = Geometria.trasformaP(FN, -centr.getX(), -centr.getY(), -angRot, centr);
			}

		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		PuntN2D soluzione;
		if (FV != null) {
			double m = Geometria.pendenza(puntCan.getX(), puntCan.getY(), fuocVCan.getX(), fuocVCan.getY());
			double q = fuocNCan.getY() - m * fuocNCan.getX();

			PuntN2D[] punti = interEllisseRetta(m, q);
			PuntN2D P1 = punti[0];
			PuntN2D P2 = punti[1];
			// si sceglie l'intersezione orientata dal nuovo fuoco come il
			// punto dal vecchio fuoco
			PuntN2D vet1 = puntCan.sot(fuocVCan);
			PuntN2D vet2 = P1.sot(fuocNCan);
			double prod = vet1.prodScal(vet2);
			if (prod >= 0.) {// stesso verso
				soluzione = P1;
			} else {
				soluzione = P2;
			}
		} else {// trovare l'intersezione piu vicina al punto sulla retta per il centro (0,0)
			PuntN2D centroCan = new PuntN2D(0, 0);
			double m = Geometria.pendenza(centroCan, puntCan);
			PuntN2D[] punti = interEllisseRetta(m, 0);
			PuntN2D P1 = punti[0];
			PuntN2D P2 = punti[1];
			PuntN2D vet1 = puntCan.sot(P1);
			PuntN2D vet2 = puntCan.sot(P2);
			if (vet1.mod() <= vet2.mod()) {
				soluzione = P1;
			} else {
				soluzione = P2;
			}
		}
		Anchor prov = geometria.point2DToAnchor(soluzione, false);
		try {
			puntCan = Geometria.trasformaP(prov, centr.getX(), centr.getY(), angRot, new PuntN2D(0.0, 0.0));
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		punt.nuoveCoordSistema(puntCan.getX(), puntCan.getY());
	}// aggiornaPuntoSuEllisse

	/**
	 * Substituting y = mx + q into x²/a² + y²/b² = 1 gives (b²+a²m²)x² + 2a²mq·x + a²(q²−b²) = 0;
	 * its roots factor as a(−maq ± D)/(b²+a²m²). The coefficients are refreshed first so a and b
	 * are current. Example: a=2, b=1, m=0, q=0 give D=1 and x=±2. A line missing the ellipse gives
	 * NaN coordinates.
	 */
	PuntN2D[] interEllisseRetta(double m, double q) {// intersezioni ellisse canonica - retta y=mx+q
		aggiornaCoefficienti();

		double D = Math.sqrt(quad(m * a * q) - (quad(b) + quad(a * m)) * (quad(q) - quad(b)));
		double x1 = (a * (-m * a * q + D) / (quad(b) + quad(a * m)));
		double x2 = (a * (-m * a * q - D) / (quad(b) + quad(a * m)));
		double y1 = m * x1 + q;
		double y2 = m * x2 + q;

		PuntN2D sol[] = new PuntN2D[2];
		sol[0] = new PuntN2D(x1, y1);
		sol[1] = new PuntN2D(x2, y2);
		return sol;
	}

	/**
	 * Checks the canonical equation within Geometria.uguali's tolerance.
	 */
	boolean verifica(PuntN2D sol) {
		double calc = quad(sol.getX()) / quad(a) + quad(sol.getY()) / quad(b) - 1.0;
		if (Geometria.uguali(calc, 0.)) {
			return true;
		}
		return false;
	}

	double quad(double x) {
		return (x * x);
	}

	/**
	 * Returns the polyline's segment index for the point as given by inSpezzata, or −1 for a null
	 * point.
	 */
	int cercaPuntoInPliLinea(Anchor punt, PoliLinea pol) {
		if (punt == null) {
			return -1;
		}
		PuntN2D punto = Geometria.anchorToPoint2D(punt);
		int ind = pol.inSpezzata(punto);
		return ind;
	}

	@Override
	public String toString() {
		String des = "Ellisse: " + getNome();
		des = des + ", f1: " + fuoc1.getNome() + " , f2: " + fuoc2.getNome() + ", Punto: " + P.getNome();
		return des;
	}

	/**
	 * Longer description than toString, naming the roles of the foci and the point.
	 */
	String comeString() {
		String str = "Ellisse , " + "fuoco f1: " + fuoc1.getNome() + " ," + " fuoco f2: " + fuoc2.getNome() + ","
				+ " Punto dell'ellisse: " + P.getNome();
		return str;
	}

} // Ellisse
