package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polyline;

public class Geometria extends Jframeesteso {

	static HashMap<String, Retta> elRette;
	static HashMap<String, Parabola> elParabole;
	ArrayList<Polyline> spezzDebug;
	static Anchor p1;

	Retta retta;
	static HashMap<String, PoligonoN> elPoligoni;
	static HashMap<String, Cerchio> elCerchi;
	static HashMap<String, Semiretta> elSemiretta;
	static HashMap<String, Iperbole> elIperboli;

	private static Group root;

	// intersezione Parabola Poligono
	ArrayList<PuntN2D> intersParabolaPoligono(String nom1, String nom2) throws MiaEccezione {
		String nomIperbola, nomPoligono;
		if (isParabola(nom1) && isPoligono(nom2)) {
			nomIperbola = nom1;
			nomPoligono = nom2;
		} else {
			nomIperbola = nom2;
			nomPoligono = nom1;
		}
		Parabola parabola = leggiTabella(elParabole, nomIperbola);
		PoligonoN pol = leggiTabella(elPoligoni, nomPoligono);
		if ((parabola == null) || (pol == null)) {
			return null;
		}
		PuntN2D[] puntiPar = parabola.daiPunti();
		PuntN2D[] puntiPol = pol.puntiCoordSistemaPoligono();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiPar, false, puntiPol, true, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersSemirettaPoligono(String nomPoligono, String nomSemiret) throws MiaEccezione {
		Semiretta semiret = leggiTabella(elSemiretta, nomSemiret);
		PoligonoN pol = leggiTabella(elPoligoni, nomPoligono);
		if ((semiret == null) || (pol == null)) {
			return null;
		}
		PuntN2D[] puntiSemir = semiret.puntiEstremi();
		PuntN2D[] puntiPol = pol.puntiCoordSistemaPoligono();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiSemir, false, puntiPol, true,  soluzioni);
		return soluzioni;
	}
	
	// intersezione retta cerchio
	ArrayList<PuntN2D> intersRettaCerchio(String nom1, String nom2) throws MiaEccezione {
		String nomeRetta, nomCerchio;
		if (isRetta(nom1) && isCerchio(nom2)) {
			nomeRetta = nom1;
			nomCerchio = nom2;
		} else {
			nomeRetta = nom2;
			nomCerchio = nom1;
		}
		Cerchio par1 = leggiTabella(elCerchi, nomCerchio);
		Retta par2 = leggiTabella(elRette, nomeRetta);
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamoCerchio = par1.polilinea.getPoints();
		PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamoCerchio, puntiRamoRetta, soluzioni);
		return soluzioni;
	}

	// intersezione Parabola Iperbole
	ArrayList<PuntN2D> intersParabolaIperbole(String nom1, String nom2) throws MiaEccezione {
		String nomeParabola, nomeIper;
		if (isParabola(nom1) && isIperbole(nom2)) {
			nomeParabola = nom1;
			nomeIper = nom2;
		} else {
			nomeParabola = nom2;
			nomeIper = nom1;
		}
		Iperbole par1 = leggiTabella(elIperboli, nomeIper);
		Parabola par2 = leggiTabella(elParabole, nomeParabola);
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiParabola = par2.daiPunti();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiParabola, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiParabola, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersParabolaEllisse(Parabola par2, Ellisse par1) throws MiaEccezione {
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamoParabola = par2.daiPunti();
		PuntN2D[] puntiRamoEllisse = par1.poliLin.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamoEllisse, puntiRamoParabola, soluzioni);
		return soluzioni;
	}

	/** intersezione due rami: se i minimi rettangoli circoscritti ai rami
	non si intersecano non ci sono soluzioni, altrimenti cerca i punti di
	inters. dei segmenti dei due rami e li aggiunge a soluzioni.*/
	ArrayList<PuntN2D> intersDueRami(PuntN2D[] puntiRamo1, PuntN2D[] puntiRamo2, ArrayList<PuntN2D> soluzioni)
			throws MiaEccezione {
		if (soluzioni == null) {
			soluzioni = new ArrayList<PuntN2D>();
		}
		ArrayList<PuntN2D> soluz = new ArrayList<PuntN2D>();
		boolean conInters = intersLungAssi(puntiRamo1, puntiRamo2); // inters
																	// dei
																	// minimi
																	// rettangoli
																	// circoscritti
		if (!conInters) {
			return soluzioni; // perche' se min rettangoli non si intersecano i
								// rami sicuramente no
		}
		ArrayList<PuntN2D> nuovoRamo1 = new ArrayList<PuntN2D>(); // liste
																	// appogio
		ArrayList<PuntN2D> nuovoRamo2 = new ArrayList<PuntN2D>();
		nuovoRamo1 = point2DToArraylist(puntiRamo1);
		nuovoRamo2 = point2DToArraylist(puntiRamo2);
		soluz = intersezioni(nuovoRamo1, nuovoRamo2);
		if (soluz == null || soluz.isEmpty()) {
			return soluzioni;
		}
		for (int i = 0; i < soluz.size(); i++) {
			soluzioni.add(soluz.get(i));
		}
		return soluzioni;
	} 

	ArrayList<PuntN2D> intersDueRami(PuntN2D[] puntiRamo1, boolean pol1, PuntN2D[] puntiRamo2, boolean pol2, ArrayList<PuntN2D> soluzioni) {
		ArrayList<PuntN2D> nuovoRamo1 = new ArrayList<PuntN2D>(); // liste appogio
		ArrayList<PuntN2D> nuovoRamo2 = new ArrayList<PuntN2D>();
		nuovoRamo1 =  point2DToArraylist(puntiRamo1);
		nuovoRamo2 =  point2DToArraylist(puntiRamo2);
		ArrayList<PuntN2D> soluz;
		if(pol1||pol2) {			
			soluz = intersezioniPol(nuovoRamo1, pol1, nuovoRamo2, pol2);
		}else {
			soluz = intersezioni(nuovoRamo1, nuovoRamo2);
		}
		if(soluz==null || soluz.isEmpty()) return soluzioni;
		for(int i=0;i<soluz.size();i++) soluzioni.add(soluz.get(i));
		return soluzioni;
	}


	boolean intersLungAssi(PuntN2D[] puntiRamo1, PuntN2D[] puntiRamo2) throws MiaEccezione {
		Intervallo estremiX1 = estremiX(puntiRamo1);
		Intervallo estremiX2 = estremiX(puntiRamo2);
		Intervallo estremiY1 = estremiY(puntiRamo1);
		Intervallo estremiY2 = estremiY(puntiRamo2);
		if (estremiX1 == null || estremiX2 == null || estremiY1 == null || estremiY2 == null) {
			return false;
		}

		Intervallo intersX = estremiX1.interseca(estremiX2);
		Intervallo intersY = estremiY1.interseca(estremiY2);

		if (intersX == null || intersY == null || !intersX.isValido() || !intersY.isValido()) {
			return false;
		}
		return true;
	}

	void selezionaNuoviPunti(PuntN2D[] puntiRamo, ArrayList<PuntN2D> nuovoRamo, double xmin, double xmax, double ymin,
			double ymax) {
		Intervallo estrX = new Intervallo(xmin, xmax);
		Intervallo estrY = new Intervallo(ymin, ymax);
		Intervallo intX, intY;
		intX = new Intervallo();
		intY = new Intervallo();
		for (int i = 0; i < puntiRamo.length - 1; i++) {
			PuntN2D punt1 = puntiRamo[i];
			PuntN2D punt2 = puntiRamo[i + 1];
			intX.set(punt1.getX(), punt2.getX());
			intY.set(punt1.getY(), punt2.getY());
			Intervallo intersX;
			Intervallo intersY;
			try {
				intersX = intX.interseca(estrX);
				intersY = intY.interseca(estrY);
				if ((intersX != null && intersX.isValido()) && (intersY != null && intersY.isValido())) {
					if (nuovoRamo.size() == 0) {
						nuovoRamo.add(punt1);
					}
					nuovoRamo.add(punt2);
				}
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}

	Polyline visPoligonale(PuntN2D[] puntiRam) {
		Polyline pol = new Polyline();
		pol.setStroke(Color.GREEN);
		pol.setStrokeWidth(5);
		for (int i = 0; i < puntiRam.length; i++) {
			PuntN2D p = puntiRam[i];
			double x = p.getX();
			double y = p.getY();
			pol.getPoints().add(x);
			pol.getPoints().add(y);
		}
		if (spezzDebug == null) {
			spezzDebug = new ArrayList<Polyline>();
		}
		spezzDebug.add(pol);
		visInRoot(pol);
		return pol;
	}

	static void delPolylinea(Polyline pol) {
		if ((root != null) && (root.getChildren().contains(pol))) {
			root.getChildren().remove(pol);
		}
	}

	static void visInRoot(Line lin) throws MiaEccezione {
		if (root == null) {
			throw new MiaEccezione("root null!");
		}
		if (root.getChildren().contains(lin)) {
			root.getChildren().remove(lin);
		}
		root.getChildren().add(lin);
	}

	ArrayList<ArrayList<PuntN2D>> dimezzaRamo(ArrayList<PuntN2D> ramo) {
		if (ramo == null || ramo.isEmpty()) {
			return null;
		}
		ArrayList<PuntN2D> ramo1 = new ArrayList<PuntN2D>();
		ArrayList<PuntN2D> ramo2 = new ArrayList<PuntN2D>();
		ArrayList<ArrayList<PuntN2D>> ritorna = new ArrayList<ArrayList<PuntN2D>>();
		int lung = ramo.size();
		int lungMeta = lung / 2;
		if (ramo.size() == 2) {
			ramo1 = ramo;
			ramo2 = null;
		} else {
			for (int i = 0; i < lungMeta; i++) { // da 0 a meta - 1
				ramo1.add(ramo.get(i));
			}
			for (int i = lungMeta; i < lung; i++) {
				ramo2.add(ramo.get(i));
			}
		}
		ritorna.add(ramo1);
		ritorna.add(ramo2);
		return ritorna;
	}

	PuntN2D intersSegmenti(Segmento2D seg1, Segmento2D seg2) {
		double x1 = seg1.estr1.getX();
		double y1 = seg1.estr1.getY();
		double x2 = seg1.estr2.getX();
		double y2 = seg1.estr2.getY();

		double X1 = seg2.estr1.getX();
		double Y1 = seg2.estr1.getY();
		double X2 = seg2.estr2.getX();
		double Y2 = seg2.estr2.getY();

		double m1 = Retta.pendenza(x1, y1, x2, y2); // pendenza seg1
		double m2 = Retta.pendenza(X1, Y1, X2, Y2); // pendenza seg2

		double x = (Y1 - y1 + m1 * x1 - m2 * X1) / (m1 - m2);
		double y = y1 + m1 * (x - x1);
		return new PuntN2D(x, y);
	}

	// ----------------- METODI STATIC -------------

	static PuntN2D[] arraListToPoint2D(ArrayList<PuntN2D> arrl) {
		PuntN2D[] point = new PuntN2D[arrl.size()];
		point = arrl.toArray(point);
		return point;
	}

	static ArrayList<PuntN2D> point2DToArraylist(PuntN2D[] punti) {
		ArrayList<PuntN2D> arrl = new ArrayList<PuntN2D>();
		if (punti == null || punti.length == 0) {
			return arrl;
		}
		for (int i = 0; i < punti.length; i++) {
			arrl.add(punti[i]);
		}
		return arrl;
	}

	// ------------------- ALTRI METODI -----------------

	boolean ramiConInters(Intervallo estr1, Intervallo estr2) {
		Intervallo intersezione2Rami = null;
		try {
			intersezione2Rami = estr1.interseca(estr2);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		if (intersezione2Rami == null) {
			return false;
		}
		return true;
	}

	boolean intersValida(PuntN2D inters) {
		if (inters == null || Double.isNaN(inters.getX()) || Double.isNaN(inters.getY())) {
			return false;
		}
		return true;
	}

	void concatena(ArrayList<PuntN2D> list1, ArrayList<PuntN2D> list2) {
		if (list1 == null || list2 == null || list2.isEmpty()) {
			return;
		}
		for (int i = 0; i < list2.size(); i++) {
			list1.add(list2.get(i));
		}
	}

	ArrayList<PuntN2D> interseRettaParebola(String nom1, String nom2) throws MiaEccezione {
		if (nom1 == null || nom2 == null || nom1.isEmpty() || nom2.isEmpty()) {
			return null;
		}
		String nomRetta = isRetta(nom2) ? nom2 : nom1;
		String nomParabola = isParabola(nom2) ? nom2 : nom1;
		if (nomRetta.equals(nomParabola)) {
			throw new MiaEccezione("intersezione retta parabola: nomi retta e parabola uguali");
		}
		if (!isRetta(nomRetta) || !isParabola(nomParabola)) {
			throw new MiaEccezione("intersezione retta parabola: nome retta o nome parabola errato");
		}
		Parabola par2 = leggiTabella(elParabole, nomParabola);
		Retta retta = leggiTabella(elRette, nomRetta);
		ArrayList<PuntN2D> puntiRetta = retta.puntiEstremi();
		ArrayList<PuntN2D> puntiParabola = trasfPoint2D(par2.trasformaParabola());
		return intersezioni(puntiRetta, puntiParabola);
	}

	ArrayList<PuntN2D> intersezioni(ArrayList<PuntN2D> punti1, ArrayList<PuntN2D> punti2) {
		Intervallo intX, intY;
		Segmento2D seg1, seg2;
		PuntN2D estrSecCurvaInf = null, estrSecCurvaSup = null;
		ArrayList<PuntN2D> puntiComumi = new ArrayList<PuntN2D>();
		seg1 = new Segmento2D();
		seg2 = new Segmento2D();
		for (int i = 0; i < punti1.size() - 1; i++) { // ciclo per ogni segmento del 1 ramo
			PuntN2D estrPrimP1 = punti1.get(i);
			PuntN2D estrPrimP2 = punti1.get(i + 1);
			double x1 = estrPrimP1.getX(); // estremi seg1
			double y1 = estrPrimP1.getY();
			double xx1 = estrPrimP2.getX();
			double yy1 = estrPrimP2.getY();
			if (x1 == xx1 && y1 == yy1) {
				continue;
			}
			Intervallo int1ervalloCaurva1X = new Intervallo(x1, xx1);
			Intervallo int1ervalloCaurva1Y = new Intervallo(y1, yy1);
			intX = new Intervallo(); // intervalli per settare estremi seg2
			intY = new Intervallo();

			for (int j = 0; j < punti2.size() - 1; j++) { // per ogni segmento di un ramo confronto lungh con ogni segm
															// di cui punti2
				estrSecCurvaInf = punti2.get(j);
				estrSecCurvaSup = punti2.get(j + 1);
				double x2 = estrSecCurvaInf.getX();
				double y2 = estrSecCurvaInf.getY();
				double xx2 = estrSecCurvaSup.getX();
				double yy2 = estrSecCurvaSup.getY();
				if (x2 == xx2 && y2 == yy2) {
					continue;
				}
				intX.set(x2, xx2);
				intY.set(y2, yy2);
				Intervallo intersx = null, intersy = null;
				try {
					intersx = int1ervalloCaurva1X.interseca(intX);
					if (!Intervallo.valido(intersx)) {
						continue;
					}
					intersy = int1ervalloCaurva1Y.interseca(intY);
					if (!Intervallo.valido(intersy)) {
						continue;
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				seg1.set(estrPrimP1, estrPrimP2);
				seg2.set(estrSecCurvaInf, estrSecCurvaSup);
				PuntN2D inters = null;
				try {
					inters = seg1.inters2D(seg2);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				if (inters != null) {
					int dim = puntiComumi.size();
					if (dim <= 0 || !puntiComumi.get(dim - 1).uguale(inters)) {
						puntiComumi.add(inters);
					}
				}
			}
		}
		return puntiComumi;
	}

	PuntN2D intersezioneSegmenti(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		double t = intersRet(A, B, C, D);
		if (t < 0 || t > 1) {
			return null;
		}
		PuntN2D AB = B.sot(A);
		AB = AB.prodNum(t);
		PuntN2D P = A.add(AB);
		return P;
	}

	PuntN2D intersRette(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		double t = intersRet(A, B, C, D);
		if (!Double.isFinite(t)) {
			return null;
		}
		PuntN2D AB = B.sot(A);
		AB = AB.prodNum(t);
		PuntN2D P = A.add(AB);
		return P;
	}

	double intersRet(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		PuntN2D AB = B.sot(A);
		PuntN2D CD = D.sot(C);
		PuntN2D n = CD.verNormale();
		PuntN2D AC = C.sot(A);
		double t = AC.prodScal(n) / AB.prodScal(n);
		return t;
	}

	ArrayList<PuntN2D> intersezioniPol(ArrayList<PuntN2D> punti1, boolean pol1, ArrayList<PuntN2D> punti2,
			boolean pol2) {
		int dim1 = punti1.size();
		int dim2 = punti2.size();
		ArrayList<PuntN2D> puntiComuni = intersezioni(punti1, punti2);
		// inters primo segmento e ultimo
		if (pol1)
			altreIntersezioni(punti1, punti2, puntiComuni);
		if (pol2)
			altreIntersezioni(punti2, punti1, puntiComuni);

		if (pol1 && pol2) {
			ArrayList<PuntN2D> int1 = new ArrayList<PuntN2D>();
			ArrayList<PuntN2D> int2 = new ArrayList<PuntN2D>();
			int1.add(punti1.get(dim1 - 2));
			int1.add(punti1.get(dim1 - 1));
			int2.add(punti2.get(dim2 - 2));
			int2.add(punti2.get(dim2 - 1));
			ArrayList<PuntN2D> sol = intersezioni(int1, int2);
			if (sol != null) {
				for (PuntN2D p : sol)
					puntiComuni.add(p);
			} else {
				return puntiComuni;
			}
		}
		return puntiComuni;
	}

	void altreIntersezioni(ArrayList<PuntN2D> punti1, ArrayList<PuntN2D> punti2, ArrayList<PuntN2D> puntiComumi) {
		int dim1 = punti1.size();
		if (dim1 == 0)
			return;
		ArrayList<PuntN2D> int1 = new ArrayList<PuntN2D>();
		PuntN2D P1 = punti1.get(dim1 - 1);
		PuntN2D p2 = punti1.get(0);
		int1.add(P1);
		int1.add(p2);
		ArrayList<PuntN2D> sol1 = intersezioni(int1, punti2);
		if (sol1 != null) {
			for (PuntN2D p : sol1)
				puntiComumi.add(p);
		} else {
			return;
		}
	}

	// --------------------- static ----------------
	public static double pendenza(double xA, double yA, double xB, double yB) {
		if (xB == xA)
			return Double.NaN;
		return (yB - yA) / (xB - xA);
	}

	Intervallo estremiX(PuntN2D[] punti) {
		if (punti == null)
			return null;
		if (punti.length == 0)
			return null;
		double min = punti[0].getX();
		double max = punti[0].getX();
		for (int i = 1; i < punti.length; i++) {
			PuntN2D p = punti[i];
			min = Math.min(min, p.getX());
			max = Math.max(max, p.getX());
		}
		return new Intervallo(min, max);
	}

	Intervallo estremiY(PuntN2D[] punti) {
		if (punti == null || punti.length == 0)
			return null;
		double min = punti[0].getY();
		double max = punti[0].getY();
		for (int i = 1; i < punti.length; i++) {
			PuntN2D p = punti[i];
			min = Math.min(min, p.getY());
			max = Math.max(max, p.getY());
		}
		return new Intervallo(min, max);
	}

	// ----------------- DISEGNO ELEMENTI GEOMETRICI
	// ----------------------------------------

	static Line disSegmento(PuntN2D puntA, PuntN2D puntB) {
		if (puntA == null || puntB == null)
			return null;
		Line segm = new Line(puntA.getX(), puntA.getY(), puntB.getX(), puntB.getY());
		segm.setStroke(Color.RED);
		segm.setStrokeWidth(3d);
		try {
			visInRoot(segm);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		return segm;
	}

	/**
	 * disegna i segmenti tra i punti contenuti in lista
	 */
	void disegnaPoligonale(ArrayList<PuntN2D> punti) {
		for (int i = 0; i < punti.size() - 1; i++) {
			PuntN2D p1 = punti.get(i);
			PuntN2D p2 = punti.get(i + 1);
			disSegmento(p1, p2);
		}
	}

	/**
	 * disegna i segmenti tra i punti contenuti in lista (coppie x,y) trasl di
	 * (traslX,trasly)
	 */
	void disegnaPoligonale(ObservableList<Double> punti) {
		int traslX = 0;
		int trasly = 0;
		for (int i = 0; i < punti.size() - 3; i += 2) {
			PuntN2D p1 = new PuntN2D(punti.get(i) + traslX, punti.get(i + 1) + trasly);
			PuntN2D p2 = new PuntN2D(punti.get(i + 2) + traslX, punti.get(i + 3) + trasly);
			disSegmento(p1, p2);
		}
	}


}
