package quaralia;
import java.util.ArrayList;
import java.util.HashMap;

public class Geometria extends Jframeesteso {
	static HashMap<String,Retta> elRette;
	static Cerchio cerchio;
	boolean intersParabole = false;
	static HashMap<String,Parabola> elParabole;
	static ArrayList<String> puntisel; //elenco delle figure trovate in un punto con il mouse premuto
	Parabola parabola;
	static HashMap<String,Cerchio> elCerchi;
	static HashMap<String,Ellisse> elEllisse;
	static HashMap<String,Iperbole> elIperboli;
	Ellisse ellisse;
	Iperbole iperbole;
	
	/**
	 * collega una parabola e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra parabola e poligono
	 * @param pol
	 * @param el
	 * @throws MiaEccezione 
	 */
	void creaIntersParabolaPoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Parabola el) throws MiaEccezione{
		if (el== null || pol == null)throw new MiaEccezione("Parabola o poligono nulli in creaIntersParabolaPoligono");
		HashMap<String,PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePar = el.puntiComune;

		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(el.getNome());
			el.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComunePar,el.getNome(),listp);
	
	}//creaIntersParabolaPoligono
	 
	/**
	 * collega due poligoni tra di loro in un punti comune
	 * e riprogetta i poligoni. 
	 * @param listp lista dei punti tra i due poligoni
	 * @param ret
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersPoligonoPoligono(ArrayList<PuntN2D> listp, PoligonoN ret, PoligonoN pol) throws MiaEccezione{
		if (ret== null || pol == null)throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(ret.getNome());
			ret.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneRetta,ret.getNome(),listp);
	}//creaIntersPoligonoPoligono
 
	/**
	 * collega una semiretta e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra semiretta e poligono
	 * @param semi
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersSemirettaPoligono(ArrayList<PuntN2D> listp, Semiretta semi, PoligonoN pol) throws MiaEccezione{
		if (semi== null || pol == null)throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneSemi  = semi.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0 ){
			pol.azzeraPuntiCom(semi.getNome());
			semi.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneSemi,semi.getNome(),listp);
	
	}//creaIntersSemirettaPoligono

	/**
	 * collega una retta e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra retta e poligono
	 * @param ret
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersRettaPoligono(ArrayList<PuntN2D> listp, Retta ret, PoligonoN pol) throws MiaEccezione{
		if (ret== null || pol == null)throw new MiaEccezione("Retta o poligono nulli in creaIntersRettaPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(ret.getNome());
			ret.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneRetta,ret.getNome(),listp);
	
	}//creaIntersRettaPoligono

	/**
	 * collega una iperbole e una ellisse 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra iperbole ed ellisse
	 * @param par
	 * @param retta
	 * @throws MiaEccezione 
	 */
	void creaIntersEllisseIperbole(ArrayList<PuntN2D> listp, Iperbole par, Ellisse retta) throws MiaEccezione{
		if (par == null || retta == null)throw new MiaEccezione("Iperbole o ellisse nulli in creaIntersEllisseIperbole");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersEllisseIperbole
	
	/**
	 * collega un segmento e una Iperbole 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra iperbole e segmento
	 * @param par
	 * @param retta
	 * @throws MiaEccezione 
	 */
	void creaIntersSegmentoIperbole(ArrayList<PuntN2D> listp, Iperbole par, SegmentoGN retta) throws MiaEccezione{
		if (par == null || retta == null)throw new MiaEccezione("Iperbole o ellisse nulli in creaIntersEllisseIperbole");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersSegmentoIperbole
	
	/**
	 * collega un segmento e una parabola 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra segmento e parabola
	 * @param par
	 * @param segmento
	 * @throws MiaEccezione 
	 */
	void creaIntersSegmentoParabola(ArrayList<PuntN2D> listp, Parabola par, SegmentoGN segmento) throws MiaEccezione{
		if (par == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(segmento.getNome());
			segmento.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersSegmentoParabola
	
	/**
	 * collega un cerchio e unsegmento 
	 * e riprogetta le figure. 
	 */
	void creaIntersCerchioSegmento(ArrayList<PuntN2D> listp, Cerchio par, SegmentoGN segmento) throws MiaEccezione{
		if (par == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComuneCerchio = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		//aggiornare il grafico assegnando quando non vi sono punti di intersezione
		if (listp == null || listp.size() == 0){
			azzeraPuntiCom(par.puntiComune,par.puntiTang,segmento.getNome());
			segmento.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComuneCerchio,par.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersCerchioSegmento
	
	/**
	 * collega un segmento e una ellisse 
	 * e riprogetta le figure.
	 * @param listp lista dei punti tra ellisse e segmento
	 * @param ell
	 * @param segmento
	 * @throws MiaEccezione 
	 */
	void creaIntersEllisseSegmento(ArrayList<PuntN2D> listp, Ellisse ell, SegmentoGN segmento) throws MiaEccezione{
		if (ell == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComuneEllisse = ell.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		if (listp == null || listp.size() == 0){
			ell.azzeraPuntiCom(segmento.getNome());
			segmento.azzeraPuntiCom(ell.getNome());
		}else aggiornaPuntiComune(tabPuntiComuneEllisse,ell.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersEllisseSegmento
	
	/**
	 * aggiorna le intersezioni tra un cerchio e una iperbole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersCerchioIperbole(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomCerchio;
		if(isIperbole(nom) && isCerchio(nom2)){
			nomIp=nom;nomCerchio=nom2;
		}else if(isIperbole(nom2) && isCerchio(nom)){
			nomIp=nom2;nomCerchio=nom;
		}else {MessageBox.show("Cerchio o iperbole non selzionati correttamente", "");
			   puntisel.clear();
			   return;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Cerchio  cerchio         = leggiTabella(elCerchi,nomCerchio);
		if (iperbole== null || cerchio== null)throw new MiaEccezione("Cerchio o iperbole null in aggiornaIntersCerrchioIperbole");
		ArrayList<PuntN2D> listp = intersCerchioIperbole(nom, nom2);
		if(listp==null)return;
		creaIntersCerchioIperbole(listp,iperbole,cerchio);
	}
	
	/**
	 * agiorna e crea punti di intersezione tra una ellisse e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersEllisseParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParabola,nomEllisse;
		if(isParabola(nom)){
			nomParabola=nom;nomEllisse=nom2;
		}else{
			nomParabola=nom2;nomEllisse=nom;
		}
		Parabola par       = leggiTabella(elParabole,nomParabola);
		Ellisse retta      = leggiTabella(elEllisse,nomEllisse);
		if (par== null || retta== null)throw new MiaEccezione("Ellisse o oarabola null in aggiornaIntersEllisseParabola");
		ArrayList<PuntN2D> listp = intersParabolaEllisse(par, retta);
		if(listp==null)return;
		creaIntersEllisseParabola(listp,par,retta);
	}
	
	/**
	 * aggiorna e crea punti di intersezione tra due parabole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersParabolaParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParabola,nomEllisse;
		if(isParabola(nom) && isParabola(nom2)){
			nomParabola=nom;nomEllisse=nom2;
		}else {MessageBox.show("Parabole non selezionate correttamente", "");
			   puntisel.clear();
			   return;
		}
		Parabola par       = leggiTabella(elParabole,nomParabola);
		Parabola retta     = leggiTabella(elParabole,nomEllisse);
		if (par== null || retta== null)throw new MiaEccezione("Almeno una parabola non trovata in aggiornaIntersParabolaParabola");
		ArrayList<PuntN2D> listp = intersParabole( par,retta);
		if(listp==null)return;
		creaIntersParabolaParabola(listp,par,retta);
	}
	
	/**
	 * agiorna e creaintersezioni tra un cerchio e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersParabolaCerchio(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomPar,nomCerchio;
		if(isParabola(nom) && isCerchio(nom2)){
			 nomPar=nom;nomCerchio=nom2;
		}else if(isParabola(nom2) && isCerchio(nom)){
			 nomPar=nom2;nomCerchio=nom;
		}else {MessageBox.show("parabola o cerchio non selezionati correttamente", "");
			   puntisel.clear();
			   return;
		}
		Parabola parabola        = leggiTabella(elParabole,nomPar);
		Cerchio  cerchio         = leggiTabella(elCerchi,nomCerchio);
		if (parabola== null || cerchio== null)throw new MiaEccezione("Ellisse o iperbole null in aggiornaIntersEllisseIperbole");
		ArrayList<PuntN2D> listp = intersCerchioParabola(parabola, cerchio);
		creaIntersParabolaCerchio(listp,cerchio,parabola);
	}
	
	/**
	 * aggiorna e crea la intersezione tra una retta e una iperbole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersRettaIperbole(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomRetta;
		if(isIperbole(nom)){
			nomIp=nom;nomRetta=nom2;
		}else{
			nomIp=nom2;nomRetta=nom;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Retta    ret             = leggiTabella(elRette,nomRetta);
		HashMap<String,PuntiComune> puntiComunePar = iperbole.puntiComune;
		HashMap<String,PuntiComune>puntiComuneRet = ret.puntiComune;
		ArrayList<PuntN2D> listp = intersRettaIperbole( nom, nom2);
		if(listp==null)return;
		creaPuntiInt(listp,nomIp, puntiComuneRet, true);
		creaPuntiInt(listp,nomRetta, puntiComunePar, false);
	}
	
	/**
	 * aggiorna e crea intersezioni tra una iperbole e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersIperboleParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomParabola;
		if(isIperbole(nom)){
			nomIp=nom;nomParabola=nom2;
		}else{
			nomIp=nom2;nomParabola=nom;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Parabola parab             = leggiTabella(elParabole,nomParabola);
		ArrayList<PuntN2D> listp = intersParabolaIperbole( nom, nom2);
		if(listp==null)return;
		creaIntersIperboleParabola(listp,parab,iperbole);
	}
	
	/**
	 * collega una iperbole con una parabola
	 * @param listp
	 * @param par
	 * @param retta
	 * @throws MiaEccezione
	 */
	void creaIntersIperboleParabola(ArrayList<PuntN2D> listp, Parabola par, Iperbole retta) throws MiaEccezione{
		if (par== null || retta== null)throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersIperboleParabola
	
	/**
	 * riprogetta la intersezione tra una retta e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersRettaParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParab,nomRetta;
		if(isParabola(nom)){
			nomParab=nom;nomRetta=nom2;
		}else{
			nomParab=nom2;nomRetta=nom;
		}
		Parabola par     = leggiTabella(elParabole,nomParab);
		Retta ret        = leggiTabella(elRette,nomRetta);
		ArrayList<PuntN2D> listp = intersRettaParabola( nom, nom2);
		if(listp==null)return;
		creaIntersRettaParabola(listp,par,ret);
	}

	/**
	 * riprogetta intersezione tra una retta e una ellisse
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersRettaEllisse(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomEll,nomRetta;
		if(isEllisse(nom) && isRetta(nom2)){
			 nomEll=nom;nomRetta=nom2;
		}else if(isEllisse(nom2) && isRetta(nom)){
			 nomEll=nom2;nomRetta=nom;
		}else {MessageBox.show("Errore nella scelta della retta o dell'ellisse, riprova", "");
			   return;
		}
		Ellisse ell      = leggiTabella(elEllisse,nomEll);
		Retta ret        = leggiTabella(elRette,nomRetta);
		ArrayList<PuntN2D> listp = intersRettaEllisse( nom, nom2);
		if(listp==null)return;
		creaIntersRettaEllisse(listp,ell,ret);
	}
	
	/**
	 * riprogetta intersezione tra due Ellissi
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersEllisseEllisse(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomEll,nomRetta;
		if(isEllisse(nom) && isEllisse(nom2)){
			nomEll=nom;nomRetta=nom2;
		}else {MessageBox.show("Errore nella scelta delle ellissi, riprova", "");
			return;
		}
		Ellisse ell      = leggiTabella(elEllisse,nomEll);
		Ellisse ret      = leggiTabella(elEllisse,nomRetta);
		ArrayList<PuntN2D> listp = intersDueEllissi( nom, nom2);
		creaIntersEllisseEllisse(listp,ell,ret);
	}
	
	/**
	 * riprogetta le figure collegate se vi sono modifiche a cerchio o retta collegati 
	 * al cerchio
	 * @param nom
	 * @param nom2
	 */
	void aggiornaIntersRettaCerchio(String nom,String nom2){
	   ArrayList<PuntN2D> listp = null;
		try {
			listp = intersRettaCerchio( nom, nom2);
		} catch (MiaEccezione e1) {
			e1.printStackTrace();
		}
	   String nomeCerchio,nomRetta;
		if(isCerchio(nom) && isRetta(nom2)){
			 nomeCerchio=nom;nomRetta=nom2;
		}else if(isCerchio(nom2) && isRetta(nom)){
			 nomeCerchio=nom2;nomRetta=nom;
		}else {	MessageBox.show("retta e cerchio non selezionati correttamente, riprova", "");
			   return;
		}
		if(listp==null)return;

		Retta retta            = leggiTabella(elRette,nomRetta);
		Cerchio  cerc          = leggiTabella(elCerchi,nomeCerchio);
			try {
				creaIntersCerchioRetta(listp,cerc,retta);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
	}
	
	/**
	 * collega nomRetta e nomPar e le rispettive Anchor
	 * @param nom1
	 * @param nom2
	 */
	void collegaRettaParabola(String nom1,String nom2,ArrayList<Anchor> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elParabole==null || elRette == null )return;
		String nomRetta = isRetta(nom2)?nom2:nom1;
		String nomParabola = isParabola(nom2)?nom2:nom1;
		if(nomRetta.equals(nomParabola))throw new MiaEccezione("nome retta uguale a nome parabola");
		Retta ret   = elRette.get(nomRetta);
		Parabola par2  = elParabole.get(nomParabola);
	    ret.figuraCollegata(nomParabola,listp);
	    par2.figuraCollegata(nomRetta,listp);
	}
	
	/**
	 * collega due cerchi
	 * @param nom1
	 * @param nom2
	 * @param listp
	 * @throws MiaEccezione
	 */
	void collegaCerchi(String nom1,String nom2,ArrayList<PuntN2D> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elCerchi==null)return;
		if(nom1.equals(nom2))throw new MiaEccezione("due cerhi uguali");
		Cerchio cerc1   = elCerchi.get(nom1);
		Cerchio cerc2   = elCerchi.get(nom2);

		creaIntersCerchioCerchio( listp,cerc1,cerc2);
	}
	
	/**
	 * collega 2 rette le intersezioni sono punti 'attaccati'
	 * @param nom1
	 * @param nom2
	 * @param listp
	 * @throws MiaEccezione 
	 */
	void collegaRette(String nom1,String nom2,ArrayList<PuntN2D> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elRette==null || nom1.equals(nom2))throw new MiaEccezione("due rette uguali o non trovate");
		Retta ret1 = elRette.get(nom1);
		Retta ret2 = elRette.get(nom2);

	    creaIntersRettaRetta( listp,ret1, ret2);
	} 
	
	/**
	 * collega due parabole tra di loro in un punti comune
	 * e riprogetta le parabole. 
	 * @param nom1
	 * @param nom2
	 * @param lista
	 */
	void collegaParabole(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elParabole==null )return;
		Parabola par1   = elParabole.get(nom1);
		Parabola par2  = elParabole.get(nom2);
	    par1.figuraCollegata(nom2,lista);
	    par2.figuraCollegata(nom1,lista);
	}
	
	/**
	 * collega due iperboli
	 * @param nom1
	 * @param nom2
	 * @param lista
	 */
	void collegaIperboli(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elIperboli==null )return;
		Iperbole par1   = elIperboli.get(nom1);
		Iperbole par2  = elIperboli.get(nom2);
	    par1.figuraCollegata(nom2,lista);
	    par2.figuraCollegata(nom1,lista);
	}
	
	/**
	 * collega nomC e nomR e le rispettive Anchor
	 * @param nom1
	 * @param nom2
	 */
	void collegaRettaCerchio(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		String nomC = isCerchio(nom1)?nom1:nom2;
		String nomR = isRetta(nom2)?nom2:nom1;
		if(nom1.equals(nom2))MessageBox.show("nomi retta e cerchio uguali",nomR);
		if(elCerchi==null || elRette == null )return;
		Cerchio cer   = elCerchi.get(nomC);
		Retta ret  = elRette.get(nomR);
	    cer.figuraCollegata(nomR,lista);
	    ret.figuraCollegata(nomC,lista);
	}
}//Geometria
