package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;

public class Geometria extends Jframeesteso {

	static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10);
	public static DoubleProperty YFINAL2D;
	static double scalaX;
	static double scalaY;
	Anchor A;
	Anchor B;
	static HashMap<String, Retta> elRette;
	boolean intersParabole = false;
	static HashMap<String, Parabola> elParabole;
	static ArrayList<String> puntisel;
	static HashMap<String, PoligonoN> elPoligoni;
	static HashMap<String, Cerchio> elCerchi;
	static HashMap<String, Ellisse> elEllisse;
	static HashMap<String, Iperbole> elIperboli;

	static ArrayList<Double> x = new ArrayList<Double>();
	static ArrayList<Double> y = new ArrayList<Double>();
	static PuntN2D punto = null;
	public static HashMap<String, Anchor> elAncora;
	private static Group root; 
	private static Scene scene;

	static double Ytoy(double Y) throws MiaEccezione {
		if (scalaY == 0)
			scalaY = DisScene.scalaY();
		double y2D = YFINAL2D.get() - Y / scalaY;
		return y2D;
	}

	static double Xtox(double X) throws MiaEccezione {
		if (scalaX == 0)
			scalaX = scalaX();
		double x2D = XINIZ2D.get() + X / scalaX;
		return x2D;
	}

	void aggiornaIntersIperboli(String nom1, String nom2) throws MiaEccezione {
		if (isIperbole(nom1) && isIperbole(nom2)) {
			String nomIperbole1;
			String nomIperbole2;
			nomIperbole1 = nom1;
			nomIperbole2 = nom2;
			Iperbole ip1 = leggiTabella(elIperboli, nomIperbole1);
			Iperbole ip2 = leggiTabella(elIperboli, nomIperbole2);
			if (ip1 == null || ip2 == null) {
				throw (new MiaEccezione("iperbole null in aggiornaIntersEllisseParabola"));
			}
			if (ip1.a == 0 || ip2.a == 0) {
				ip1.resettaPuntiComune(nomIperbole2);
				ip2.resettaPuntiComune(nomIperbole1);
				ArrayList<PuntN2D> listp = null;
				return;
			}
			ArrayList<PuntN2D> listp = intersIperboli(ip1, ip2);
			if (listp == null)
				return;
			creaIntersIperboleIperbole(listp, ip1, ip2);
		} else {
			MessageBox.show("Iperboli non selezionati correttamente", "");
			puntisel.clear();
			return;
		}
	}

	void creaIntersIperboleIperbole(ArrayList<PuntN2D> listp, Iperbole par, Iperbole retta) throws MiaEccezione {
		String nomPar;
		String nomRetta;
		if (par == null || retta == null) {
			throw (new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse"));
		}
		nomPar = par.getNome();
		nomRetta = retta.getNome();
		HashMap<String, PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0) {
			par.resettaPuntiComune(nomRetta);
			retta.resettaPuntiComune(nomPar);
			return;
		}
		aggiornaPuntiComune(tabPuntiComunePar, nomPar, tabPuntiComuneRetta, nomRetta, listp);
	}

	void eliminaPuntiIntersDaRoot() {
		if (root == null)
			return;
		ObservableList<Node> obl = root.getChildren();
		for (int i = 0; i < obl.size(); i++) {
			Node nod = obl.get(i);
			if (nod instanceof Anchor) {
				if (((Anchor) nod).getInters()) {
					Anchor anch = ((Anchor) nod);
					anch.delTestoDaRoot();
					obl.remove(i);
					i--;
				}
			}
		}
	}

	ArrayList<Anchor> creaPuntiInt(ArrayList<PuntN2D> listp, String nomeFigura,
			HashMap<String, PuntiComune> puntiComune, boolean visualizza) throws MiaEccezione {
		if (listp == null)
			return null;
		if (puntiComune == null)
			throw new MiaEccezione("puntiComune in creaPunti e' nullo");
		if (nomeFigura == null || nomeFigura.isEmpty()) {
			MessageBox.show("creaPuntiInt: nome figura non valido", "");
			return null;
		}
		PuntiComune punti = puntiComune.get(nomeFigura);
		if (punti == null) {
			puntiComune.put(nomeFigura, new PuntiComune(nomeFigura));
			punti = puntiComune.get(nomeFigura);
		}
		return aggiornaSalvaPuntiComune(listp, punti, visualizza);
	}

	void delAnchor(String nome) {
		if (nome == null || nome.isEmpty())
			return;
		if (elAncora != null && elAncora.containsKey(nome)) {
			Anchor a = elAncora.get(nome);
			a.delDaRoot();
			elAncora.remove(nome);
		}
	}

	ArrayList<PuntN2D> intersCerchioParabola(Parabola par, Cerchio cerc) throws MiaEccezione {
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		PuntN2D[] puntiRamoParabola = par.daiPunti();
		PuntN2D[] puntiCerchio = cerc.polilinea.getPoints();
		intersDueRami(puntiRamoParabola, puntiCerchio, soluzioni);
		return soluzioni;
	}

	ArrayList<Anchor> aggiornaSalvaPuntiComune(ArrayList<PuntN2D> listpNuovi, PuntiComune punti, boolean visualizza) {
		int i, numPuntiVecchi, numPuntNuovi;
		Anchor pa, a;
		if (punti.elenco == null)
			punti.elenco = new ArrayList<Anchor>();
		numPuntiVecchi = punti.elenco.size();
		if (listpNuovi == null || listpNuovi.isEmpty()) {
			if (numPuntiVecchi > 0)
				delElenco(punti, 0, (punti.elenco.size() - 1));
			return null;
		}
		numPuntNuovi = listpNuovi.size();
		if (numPuntiVecchi < numPuntNuovi) {
			for (i = numPuntiVecchi; i < numPuntNuovi; i++) {
				a = new Anchor(scene,this);
				a.visNome(false);
				punti.elenco.add(a);
			}
		} else if (numPuntiVecchi > numPuntNuovi) {
			delElenco(punti, numPuntNuovi, numPuntiVecchi - 1);
		}
		for (i = 0; i < listpNuovi.size(); i++) {
			pa = punti.elenco.get(i);
			pa.setCenterX(listpNuovi.get(i).getX());
			pa.setCenterY(listpNuovi.get(i).getY());
			pa.visNome(false);
			pa.setMouseEv(false);
			pa.setColor(Color.BLUE);
			pa.setNome();
			if (visualizza) {
				if (!root.getChildren().contains(pa)) {
					pa.visPunto(true);
				}
			}
		}
		return punti.elenco;
	}

	void noVisPuntoBlu(ArrayList<Anchor> punti) {
		if (root == null)
			return;
		int i;
		Anchor punto;
		for (i = 0; i < punti.size(); i++) {
			punto = punti.get(i);
			delAnchor(punto.getNome());
		}
		punti.clear();
	}

	void delElenco(PuntiComune punti, int iniz, int fin) {
		Anchor a;
		int ind = punti.elenco.size() - 1;
		ind = Math.min(fin, ind);
		for (int i = iniz; i <= ind; i++) {
			a = punti.elenco.get(i);
			if (a != null)
				delAnchor(a.getNome());
		}
		punti.delPunti(iniz, fin);
	}

	ArrayList<PuntN2D> intersCerchi(String nom1, String nom2) {
		Cerchio cerc1 = leggiTabella(elCerchi, nom1);
		Cerchio cerc2 = leggiTabella(elCerchi, nom2);
		if (cerc1 == null || cerc2==null) return null;
		Anchor centro1, centro2;
		centro1 = cerc1.getCentro();
		centro2 = cerc2.getCentro();
		double a1, b1, c1, a2, b2, c2, m, q, A, B, C, D, x1, x2, y1, y2;

		// circles as x^2 + y^2 + a x + b y + c = 0
		a1 = -2 * centro1.getx();
		b1 = -2 * centro1.gety();
		a2 = -2 * centro2.getx();
		b2 = -2 * centro2.gety();
		c1 = centro1.getx() * centro1.getx() + centro1.gety() * centro1.gety() - cerc1.getRadius() * cerc1.getRadius();
		c2 = centro2.getx() * centro2.getx() + centro2.gety() * centro2.gety() - cerc2.getRadius() * cerc2.getRadius();

		// radical axis y = m x + q put into the first circle
		m = -(a1 - a2) / (b1 - b2);
		q = -(c1 - c2) / (b1 - b2);
		A = 1 + m * m;
		B = 2 * m * q + b1 * m + a1;
		C = b1 * q + c1 + q * q;
		D = B * B - 4 * A * C;
		x1 = (-B + Math.sqrt(D)) / (2 * A);
		x2 = (-B - Math.sqrt(D)) / (2 * A);
		y1 = -(a1 - a2) / (b1 - b2) * x1 - (c1 - c2) / (b1 - b2);
		y2 = -(a1 - a2) / (b1 - b2) * x2 - (c1 - c2) / (b1 - b2);
		ArrayList<PuntN2D> list = new ArrayList<PuntN2D>();
		list.add(new PuntN2D(x1, y1));
		list.add(new PuntN2D(x2, y2));
		return list;
	}

	ArrayList<PuntN2D> intersRettaParabola(String nom1, String nom2) {
		Retta ret;
		Parabola par;
		if (isParabola(nom1) && isRetta(nom2)) {
			ret = leggiTabella(elRette, nom2);
			par = leggiTabella(elParabole, nom1);
		} else {
			if (isParabola(nom2) && isRetta(nom1)) {
				ret = leggiTabella(elRette, nom1);				
				par = leggiTabella(elParabole, nom2);
			} else {
				return null;
			}
		}
		Anchor p1 = ret.getP1();
		Anchor p2 = ret.getP2();
		Rotate rot;
		rot =par.daiRotate();
		double alf = Math.toRadians(rot.getAngle());
		double traslX = par.trasl.getX();
		double traslY = par.trasl.getY();
		
		PuntN2D pt1;
		PuntN2D P1;
		PuntN2D P2;
		PuntN2D pt2;
		P1 = new PuntN2D(p1.getx(), p1.gety());
		P2 = new PuntN2D(p2.getx(), p2.gety());
		// line points brought into the parabola's own frame
		pt1 = trasformaP(P1, par.daiVertice(), -traslX, -traslY, -alf);
		pt2 = trasformaP(P2, par.daiVertice(), -traslX, -traslY, -alf);
		double xT1 = pt1.getX();
		double yT1 = pt1.getY();
		double xT2 = pt2.getX();
		double yT2 = pt2.getY();
		double X1,Y1,X2,Y2;
		double mt = Retta.pendenza(xT1, yT1, xT2, yT2);
		double a = par.aggiornaA();
		double D = 4 * a * a * mt * mt - 4 * a * (mt * xT1 - yT1);
		 X1 = 2 * a * mt + Math.sqrt(D);
		 X2 = 2 * a * mt - Math.sqrt(D);
		 Y1 = mt * (X1 - xT1) + yT1;
		 Y2 = mt * (X2 - xT1) + yT1;
		pt1 = new PuntN2D(X1, Y1);
		pt2 = new PuntN2D(X2, Y2);
		PuntN2D ptr1,ptr2;

		ptr1 = trasformaP(pt1, new PuntN2D(0, 0), traslX, traslY, alf);
		ptr2 = trasformaP(pt2, new PuntN2D(0, 0), traslX, traslY, alf);

		ArrayList<PuntN2D> al = new ArrayList<PuntN2D>();
		al.add(ptr1);
		al.add(ptr2);
		return al;
	}

	PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, String nome) {
		PuntN2D rot = rotPunt(0, 0, Pi.getx(), Pi.gety(), ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}
	PuntN2D trasformaP(double x, double y, double trasX, double trasY, double ang) {
		PuntN2D rot = rotPunt(0, 0,x,y, ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}

	static PuntN2D trasformaP(double x, double y, double trasX, double trasY, double ang, PuntN2D pivot) {
		PuntN2D rot = rotPunt(pivot.getX(), pivot.getY(),x,y, ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}

	ArrayList<PuntN2D> intersParabole(Parabola par1, Parabola par2) {

		if (par1 == null || par2 == null)
			return null;

		ArrayList<PuntN2D> punti1 = trasfPoint2D(par1.trasformaParabola());
		ArrayList<PuntN2D> punti2 = trasfPoint2D(par2.trasformaParabola());

		return intersezioni(punti1, punti2);
	}

	ArrayList<PuntN2D> intersIperboli(Iperbole par1, Iperbole par2) throws MiaEccezione {
		if (par1 == null || par2 == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiRamo1Iperbole2 = par2.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole2 = par2.poli2.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiRamo1Iperbole2, soluzioni);
		intersDueRami(puntiRamo1Iperbole1, puntiRamo2Iperbole2, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamo1Iperbole2, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamo2Iperbole2, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersEllisseIperbole(String nom1, String nom2) throws MiaEccezione {
		String ell1, nomeIper;
		if (isEllisse(nom1) && isIperbole(nom2)) {
			ell1 = nom1;
			nomeIper = nom2;
		} else {
			ell1 = nom2;
			nomeIper = nom1;
		}
		Iperbole par1 = leggiTabella(elIperboli, nomeIper);
		Ellisse par2 = leggiTabella(elEllisse, ell1);
		if (par1 == null || par2 == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiRamoEllisse1 = par2.poliLin.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiRamoEllisse1, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamoEllisse1, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersRettaPoligono(String nom1, String nom2) throws MiaEccezione {
		String rett, pol;
		if (isRetta(nom1) && isPoligono(nom2)) {
			rett = nom1;
			pol = nom2;
		} else if (isRetta(nom2) && isPoligono(nom1)) {
			rett = nom2;
			pol = nom1;
		} else {
			MessageBox.show("Retta o Poligono non scelti correttamente", "");
			puntisel.clear();
			return null;
		}
		Retta retta = leggiTabella(elRette, rett);
		PoligonoN poligono = leggiTabella(elPoligoni, pol);
		if (retta == null || pol == null)
			return null;

		PuntN2D[] puntiRamoPoligono = poligono.puntiCoordSistemaPoligono();
		double estremiCoord[] = coordEstreme(puntiRamoPoligono);
		retta.adeguaPuntiEstremi(estremiCoord);
		PuntN2D[] puntiRetta = retta.getPuntiEstremi();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();

		intersDueRami(puntiRamoPoligono, true, puntiRetta, false, soluzioni);
		return soluzioni;
	}

	double[] coordEstreme(PuntN2D[] punti) {
		if (punti == null || punti.length == 0)
			return null;
		double xmin = punti[0].getX();
		double ymin = punti[0].getY();
		double xmax = xmin;
		double ymax = ymin;
		for (PuntN2D p : punti) {
			if (xmin > p.getX())
				xmin = p.getX();
			if (xmax < p.getX())
				xmax = p.getX();
			if (ymin > p.getY())
				ymin = p.getY();
			if (ymax < p.getY())
				ymax = p.getY();
		}
		double ret[];
		ret = new double[4];
		ret[0] = xmin;
		ret[1] = ymin;
		ret[2] = xmax;
		ret[3] = ymax;
		return ret;
	}

	ArrayList<PuntN2D> intersCerchioIperbole(String nom1, String nom2) throws MiaEccezione {
		String ell1, nomeIper;
		if (isCerchio(nom1) && isIperbole(nom2)) {
			ell1 = nom1;
			nomeIper = nom2;
		} else {
			ell1 = nom2;
			nomeIper = nom1;
		}
		Iperbole iperbole = leggiTabella(elIperboli, nomeIper);
		Cerchio cerchio = leggiTabella(elCerchi, ell1);
		if (iperbole == null || cerchio == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = iperbole.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = iperbole.poli2.getPoints();
		PuntN2D[] puntiCerchio = cerchio.polilinea.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiCerchio, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiCerchio, soluzioni);
		return soluzioni;
	}

	PuntN2D[] trasformaFigura(ObservableList<Double> puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D puntoT;
		for (int i = 0; i < puntiCan.size() - 1; i += 2) {
			double x = (double) puntiCan.get(i);
			double y = (double) puntiCan.get(i + 1);
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}

	PuntN2D[] trasformaFigura(PuntN2D[] puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D punt, puntoT;
		for (int i = 0; i < puntiCan.length; i++) {
			punt = puntiCan[i];
			double x = punt.getX();
			double y = punt.getY();
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}

	PuntN2D[] arrListToArray(ArrayList<PuntN2D> arr) {
		PuntN2D[] vet = new PuntN2D[arr.size()];
		vet = arr.toArray(vet);
		return vet;
	}

	public PuntN2D[] doubleToPoint2DArray(Double[] punt) {
		ArrayList<PuntN2D> puntArr = new ArrayList<PuntN2D>();
		if (punt == null || punt.length == 0)
			return null;
		int i;
		for (i = 0; i < punt.length - 1; i++) {
			PuntN2D p = new PuntN2D(punt[i], punt[i + 1]);
			puntArr.add(p);
		}
		PuntN2D[] rit = new PuntN2D[puntArr.size()];
		rit = puntArr.toArray(rit);
		return rit;
	}

	PuntN2D[] arrListAnchorToArray(ArrayList<Anchor> arr) {
		if (arr == null)
			return null;
		PuntN2D[] vet = new PuntN2D[arr.size()];
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) != null) {
				vet[i] = arr.get(i).getPunt();
			}
		}
		return vet;
	}

	static <T> boolean inTab(HashMap<String, T> tab, String nom) {
		if (tab == null)
			return false;
		if (tab.containsKey(nom))
			return true;
		return false;
	}

	static <T> String[] hashMapKey(HashMap<String, T> tab) {
		if (tab == null)
			return null;
		ArrayList<String> el = new ArrayList<String>();
		Set<String> set = tab.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			el.add(key);
		}
		String[] rit = new String[el.size()];
		rit = el.toArray(rit);
		return rit;
	}

	PuntN2D[] trasformaFigura(ArrayList<PuntN2D> puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D p, puntoT;
		for (int i = 0; i < puntiCan.size(); i++) {
			p = puntiCan.get(i);
			double x = (double) p.getX();
			double y = (double) p.getY();
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}
}
