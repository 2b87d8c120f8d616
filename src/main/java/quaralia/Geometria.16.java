package quaralia;
import java.util.ArrayList;
import java.util.HashMap;

public class Geometria  extends Jframeesteso {

	static HashMap<String, Retta> elRette;
	static HashMap<String, Parabola> elParabole;
	static HashMap<String, PoligonoN> elPoligoni;

	static HashMap<String, SegmentoGN> elSegmenti;
	static HashMap<String, Cerchio> elCerchi;
	static HashMap<String, Bisettrice> elBisettrici;
	static HashMap<String, Ellisse> elEllisse;
	static HashMap<String, Semiretta> elSemiretta;
	static HashMap<String, Iperbole> elIperboli;

	static PoligonoN poligono;

	Ellisse ellisse;
	Iperbole iperbole;

	// Aggiornamento iperbole e semiretta
	void aggiornaIntersIperboleSemiretta(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomIperbola, nomSemiretta;
		if (isIperbole(nom1)) {
			nomIperbola = nom1;
			nomSemiretta = nom2;
		} else {
			nomIperbola = nom2;
			nomSemiretta = nom1;
		}

		Iperbole par = Geometria.leggiTabella(elIperboli, nomIperbola);
		Semiretta sem = Geometria.leggiTabella(elSemiretta, nomSemiretta);
		if (par == null || sem == null) {
			throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		}
		HashMap<String, PuntiComune> puntiComuneParabola = par.puntiComune;
		HashMap<String, PuntiComune> puntiComuneSemiretta = sem.puntiComune;
		ArrayList<PuntN2D> listp = intersIperboleSemiretta(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaPuntiInt(listp, nomIperbola, puntiComuneSemiretta, true);
		creaPuntiInt(listp, nomSemiretta, puntiComuneParabola, false);
	}

	// Aggiornamento di due bisettrici
	void aggiornaIntersDueBisettrici(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		Bisettrice bis1 = Geometria.leggiTabella(elBisettrici, nom1);
		Bisettrice bis2 = Geometria.leggiTabella(elBisettrici, nom2);
		Semiretta sem1 = bis1.semiretta;
		Semiretta sem2 = bis2.semiretta;
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Almeno una semiretta non  esiste in aggiornaIntersDueSemirette");
		}
		ArrayList<PuntN2D> listp = intersDueSemirette(sem1.getNome(), sem2.getNome());
		if (listp == null) {
			return;
		}
		creaIntersSemirettaSemiretta(listp, sem1, sem2);

	}

	// Aggiornamento di due semirette
	void aggiornaIntersDueSemirette(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSemiretta1 = nom1;
		String nomSemiretta2 = nom2;
		if (!isSemiretta(nomSemiretta1)
				|| !isSemiretta(nomSemiretta2)) {
			return;
		}
		Semiretta sem1 = Geometria.leggiTabella(elSemiretta, nomSemiretta1);
		Semiretta sem2 = Geometria.leggiTabella(elSemiretta, nomSemiretta2);
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Almeno una semiretta non  esiste in aggiornaIntersDueSemirette");
		}
		ArrayList<PuntN2D> listp = intersDueSemirette(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersSemirettaSemiretta(listp, sem1, sem2);

	}

	// Aggiornamento di due rette
	void aggiornaIntersRette(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		ArrayList<PuntN2D> listp = new ArrayList<PuntN2D>();
		// Aggiorna intersezione solo se entrambi gli elementi
		// sono rette
		String nomSemiretta1 = nom1;
		String nomSemiretta2 = nom2;
		if (!isRetta(nomSemiretta1)
				|| !isRetta(nomSemiretta2)) {
			return;
		}
		Retta ret1 = Geometria.leggiTabella(elRette, nomSemiretta1);
		Retta ret2 = Geometria.leggiTabella(elRette, nomSemiretta2);
		if (ret1 == null || ret2 == null) {
			throw new MiaEccezione("Almeno una retta non  esiste in aggiornaInterRette");
		}
		PuntN2D soluz = intersezioneRette(ret1, ret2);

		if (soluz == null) {
			return;
		}
		listp.add(soluz);
		if (listp == null) {
			return;
		}
		creaIntersRettaRetta(listp, ret1, ret2);

	}

	// Aggiornamento di due segmenti
	void aggiornaIntersDueSegmenti(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento1 = nom1;
		String nomSegmento2 = nom2;
		if (!isSegmento(nomSegmento1) || !isSegmento(nomSegmento2)) {
			return;
		}
		SegmentoGN sem1 = Geometria.leggiTabella(elSegmenti, nomSegmento1);
		SegmentoGN sem2 = Geometria.leggiTabella(elSegmenti, nomSegmento2);
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersDueSegmenti(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoSegmento(listp, sem1, sem2);

	}

	// Aggiornamento retta e segmento
	void aggiornaIntersRettaSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomRetta;
		if ((!isSegmento(nom1)) && (!isRetta(nom2)) && (!isSegmento(nom2))
				&& (!isRetta(nom1))) {
			return;
		}
		if (isSegmento(nom1) && isRetta(nom2)) {
			nomSegmento = nom1;
			nomRetta = nom2;
		} else if (isSegmento(nom2) && isRetta(nom1)) {
			nomSegmento = nom2;
			nomRetta = nom1;
		} else {
			MessageBox.show("Retta o segmento non ciorretti", "");
			return;
		}

		Retta ret = Geometria.leggiTabella(elRette, nomRetta);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersRettaSegmento(nomSegmento, nomRetta);
		if (listp == null) {
			return;
		}
		creaIntersRettaSegmento(listp, ret, seg);

	}

	// Aggiornamento ellisse e segmento
	void aggiornaIntersEllisseSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomEllisse;
		if ((!isSegmento(nom1)) && (!isEllisse(nom2)) && (!isSegmento(nom2))
				&& (!isEllisse(nom1))) {
			return;
		}
		if (isSegmento(nom1)) {
			nomSegmento = nom1;
			nomEllisse = nom2;
		} else {
			nomSegmento = nom2;
			nomEllisse = nom1;
		}
		Ellisse ret = Geometria.leggiTabella(elEllisse, nomEllisse);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersEllisseSegmento(nomSegmento, nomEllisse);
		if (listp == null) {
			return;
		}
		creaIntersEllisseSegmento(listp, ret, seg);

	}

	// Aggiornamento cerchio e segmento
	void aggiornaIntersCerchioSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomCerchio;
		if ((isSegmento(nom1) && isCerchio(nom2)) || (isSegmento(nom2) && isCerchio(nom1))) {
		} else {
			return;
		}
		if (isSegmento(nom1)) {
			nomSegmento = nom1;
			nomCerchio = nom2;
		} else {
			nomSegmento = nom2;
			nomCerchio = nom1;
		}

		Cerchio ret = Geometria.leggiTabella(elCerchi, nomCerchio);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersCerchioSegmento(nomSegmento, nomCerchio);
		if (listp == null) {
			return;
		}
		creaIntersCerchioSegmento(listp, ret, seg);
	}

	// Aggiornamento di parabola e segmento
	void aggiornaIntersParabolaSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomParabola;
		if (isSegmento(nom1) && isParabola(nom2)) {
			nomSegmento = nom1;
			nomParabola = nom2;
		} else if (isSegmento(nom2) && isParabola(nom1)) {
			nomSegmento = nom2;
			nomParabola = nom1;
		} else {

			return;
		}
		Parabola par = Geometria.leggiTabella(elParabole, nomParabola);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (par == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersParabolaSegmento(nomSegmento, nomParabola);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoParabola(listp, par, seg);
	}

	// Aggiornamento di iperbole e segmento
	void aggiornaIntersIperboleSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomIperbole;
		if (isSegmento(nom1) && isIperbole(nom2)) {
			nomSegmento = nom1;
			nomIperbole = nom2;
		} else if (isSegmento(nom2) && isIperbole(nom1)) {
			nomSegmento = nom2;
			nomIperbole = nom1;
		} else {
			return;
		}
		Iperbole iper = Geometria.leggiTabella(elIperboli, nomIperbole);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (iper == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersIperboleSegmento(nomSegmento, nomIperbole);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoIperbole(listp, iper, seg);
	}

	// Aggiornamento di ellisse e iperbole
	void aggiornaIntersEllisseIperbole(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomIp;
		String nomEllisse;
		if (isIperbole(nom1)) {
			nomIp = nom1;
			nomEllisse = nom2;
		} else {
			nomIp = nom2;
			nomEllisse = nom1;
		}

		Iperbole iperbole = Geometria.leggiTabella(elIperboli, nomIp);
		Ellisse ellisse = Geometria.leggiTabella(elEllisse, nomEllisse);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Ellisse o iperbole null in aggiornaIntersEllisseIperbole");
		}
		ArrayList<PuntN2D> listp = intersEllisseIperbole(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersEllisseIperbole(listp, iperbole, ellisse);
	}

	// Aggiornamento di retta e poligono
	void aggiornaIntersRettaPoligono(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomRetta = null;

		if (isRetta(nom1) && isPoligono(nom2)) {
			nomRetta = nom1;
			nomPoligono = nom2;
		} else if (isRetta(nom2) && isPoligono(nom1)) {
			nomRetta = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Retta iperbole = Geometria.leggiTabella(elRette, nomRetta);
		PoligonoN polig = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (iperbole == null || polig == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersRettaPoligono(nom1, nom2);
		if (listp == null || listp.isEmpty()) {
			return;
		}
		creaIntersRettaPoligono(listp, iperbole, polig);
	}

	// Aggiornamento di circhio e poligono
	void aggiornaIntersCerchioPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomCerchio = null;

		if (isCerchio(nom1) && isPoligono(nom2)) {
			nomCerchio = nom1;
			nomPoligono = nom2;
		} else if (isCerchio(nom2) && isPoligono(nom1)) {
			nomCerchio = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Cerchio iperbole = Geometria.leggiTabella(elCerchi, nomCerchio);
		PoligonoN ellisse = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersCerchioPoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersCerchioPoligono(listp, iperbole, ellisse);
	}

	// Aggiornamento di ellisse e poligono
	void aggiornaIntersEllissePoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeEllisse = null;

		if (isEllisse(nom1) && isPoligono(nom2)) {
			nomeEllisse = nom1;
			nomPoligono = nom2;
		} else if (isEllisse(nom2) && isPoligono(nom1)) {
			nomeEllisse = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Ellisse ellisse = Geometria.leggiTabella(elEllisse, nomeEllisse);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersEllissePoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersEllissePoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di iperbole e poligono
	void aggiornaIntersIperbolePoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeIperbole = null;

		if (isIperbole(nom1) && isPoligono(nom2)) {
			nomeIperbole = nom1;
			nomPoligono = nom2;
		} else if (isIperbole(nom2) && isPoligono(nom1)) {
			nomeIperbole = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}
		Iperbole ellisse = Geometria.leggiTabella(elIperboli, nomeIperbole);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersIperbolePoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersIperbolePoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di parabola e poligono
	void aggiornaIntersParabolaPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeParabola = null;

		if (isParabola(nom1) && isPoligono(nom2)) {
			nomeParabola = nom1;
			nomPoligono = nom2;
		} else if (isParabola(nom2) && isPoligono(nom1)) {
			nomeParabola = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}
		Parabola ellisse = Geometria.leggiTabella(elParabole, nomeParabola);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Parabola o poligono null in aggiornaIntersParabolaPoligono");
		}
		ArrayList<PuntN2D> listp = intersParabolaPoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersParabolaPoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di semiretta e poligono
	void aggiornaIntersSemirettaPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSemiretta = null;
		String nomPoligono = null;

		if (isSemiretta(nom1) && isPoligono(nom2)) {
			nomSemiretta = nom1;
			nomPoligono = nom2;
		} else if (isSemiretta(nom2) && isPoligono(nom1)) {
			nomSemiretta = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}

		Semiretta semiret = Geometria.leggiTabella(elSemiretta, nomSemiretta);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || semiret == null) {
			throw new MiaEccezione("Parabola o poligono null in aggiornaIntersParabolaPoligono");
		}
		ArrayList<PuntN2D> listp = intersSemirettaPoligono(nomPoligono, nomSemiretta);

		if (listp == null) {
			return;
		}
		creaIntersSemirettaPoligono(listp, semiret, poligono);
	}
	// Aggiornamento di due poligoni
	void aggiornaIntersPoligonoPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono1 = null;
		String nomPoligono2 = null;

		if (isPoligono(nom1) && isPoligono(nom2)) {
			nomPoligono1 = nom1;
			nomPoligono2 = nom2;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		PoligonoN iperbole = Geometria.leggiTabella(elPoligoni, nomPoligono1);
		PoligonoN ellisse = Geometria.leggiTabella(elPoligoni, nomPoligono2);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersPoligonoPoligono(nom1,nom2);
		if (listp == null) {
			return;
		}
		creaIntersPoligonoPoligono(listp, iperbole, ellisse);
	}

	void creaIntersCerchioPoligono(ArrayList<PuntN2D> listp, Cerchio ret, PoligonoN pol)
			throws MiaEccezione {

		if (ret == null || pol == null) {
			throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni del poligono il riferimento al cerchio
			pol.azzeraPuntiCom(ret.getNome());
			// rimuove dai punti comuni del cerchio il riferimento al poligono
			azzeraPuntiCom(ret.puntiComune, ret.puntiTang, pol.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneRetta,
				ret.getNome(), listp);

	}

	void creaIntersEllissePoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Ellisse el)
			throws MiaEccezione {

		if (el == null || pol == null) {
			throw new MiaEccezione("Ellisse o poligono nulli in creaIntersEllissePoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneEll = el.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni della polig il riferimento alla ellisse
			pol.azzeraPuntiCom(el.getNome());
			// rimuove dai punti comuni della ellisse il riferimento al poligono
			el.azzeraPuntiCom(pol.getNome());
			return;
		}

		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneEll,
				el.getNome(), listp);

	}

	void creaIntersIperbolePoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Iperbole el)
			throws MiaEccezione {

		if (el == null || pol == null) {
			throw new MiaEccezione("Ellisse o poligono nulli in creaIntersEllissePoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneEll = el.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni del poligono il riferimento alla iperbole
			pol.azzeraPuntiCom(el.getNome());
			// rimuove dai punti comuni della iperbole il riferimento al poligono
			el.azzeraPuntiCom(pol.getNome());
			return;
		}

		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneEll,
				el.getNome(), listp);

	}

}
