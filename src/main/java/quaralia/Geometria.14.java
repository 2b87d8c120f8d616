package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso{

	static HashMap<String, Retta> elRette;
	static Cerchio cerchio;
	static HashMap<String, Parabola> elParabole;
	static ArrayList<String> puntisel;
	static HashMap<String, PoligonoN> elPoligoni;
	static HashMap<String, SegmentoGN> elSegmenti;
	static HashMap<String, Cerchio> elCerchi;
	static HashMap<String, Ellisse> elEllisse;
	static HashMap<String, Iperbole> elIperboli;
	Ellisse ellisse;
	public static HashMap<String, Anchor> elAncora ;
	private static Scene scene;

	// ruota i vertici attorno al pivot creando nuovi punti
 
	ArrayList<Anchor> ruotaVerticiSpez(ArrayList<Anchor> vert, double angRad, Anchor pivot) {
		ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
		Anchor p;
		PuntN2D pS;
		PuntN2D pivotN = pivot.getPunt();
		if (vert == null || vert.isEmpty() || pivot == null)
			return null;
		if (Double.isNaN(angRad))
			return null;

		for (int i = 0; i < vert.size(); i++) {
			p = vert.get(i);
			pS = rotPunt(pivotN, p.getPunt(), angRad);
			vertSim.add(new Anchor(pS.getX(), pS.getY(), scene, false, this));
		}
		return vertSim;
	}

	ArrayList<Anchor> simmCentraleVerticiSpez(ArrayList<Anchor> vert, Anchor pivot) {
		ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
		Anchor p, pN;
		PuntN2D psAn;
		if (vert == null || vert.isEmpty() || pivot == null)
			return null;

		for (int i = 0; i < vert.size(); i++) {
			p = vert.get(i);
			psAn = puntoSimCentrale(p, pivot);
			if (psAn == null) {
				MessageBox.show("errore interno conversione calcolo punto simmetrico", "");
				return null;
			}
			pN = point2DToAnchor(psAn, true);
			pN.salvaInTab();
			vertSim.add(pN);
		}
		return vertSim;
	}

	Ellisse aggiornaSimAssialeEllisse(Retta pivot, String nomEllisse) {
		Anchor F1N = null;
		Anchor F2N = null;
		Anchor P3N = null;
		Anchor PNew = null;
		PuntN2D prov;
		Ellisse cerchioTral = null;
		Ellisse cerchioOrig = leggiTabella(elEllisse, nomEllisse);

		// recupero 2 fuochi
		// ripeto procedura riflesso simm assiale per i 3 punti

		Anchor f1 = cerchioOrig.fuoc1;
		Anchor f2 = cerchioOrig.fuoc2;
		Anchor P = cerchioOrig.P;

		prov = pivot.simAssiale(f1.getPunt());
		F1N = point2DToAnchor(prov, false);
		prov = pivot.simAssiale(f2.getPunt());
		F2N = point2DToAnchor(prov, false);
		prov = pivot.simAssiale(P.getPunt());
		PNew = point2DToAnchor(prov, false);

		cerchioTral = new Ellisse(F1N, F2N, PNew, scene, this);
		cerchioTral.setColor(Color.BLUE);
		cerchioTral.visualizza();
		salvaInTab(elEllisse, cerchioTral.nome, cerchioTral);
		
		return cerchioTral;
	}

	static void aggiornaTabAnchor(Anchor p) {
		if (elAncora == null)
			elAncora = new HashMap<String, Anchor>();
		if (elAncora.containsKey(p.getNome()))
			elAncora.replace(p.getNome(), p);
		else
			elAncora.put(p.getNome(), p);
	}

	Cerchio nuovaTraslazioneCerchio(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomParOrig = trasf.origine;
		String nomVett = trasf.mezzo;
		String nomParTrasl = trasf.finale;
		Cerchio cercTraslato = leggiTabella(elCerchi, nomParTrasl);
		if(cercTraslato==null) return null;
		Cerchio cerchioOrig= leggiTabella(elCerchi, nomParOrig);
		SegmentoGN vettore = leggiTabella(elSegmenti, nomVett);
		PuntN2D trasl = vettore.deltaXY();

		Anchor c;
		if (cerchioOrig.arco_3P) {
			// spostare A,B,C
			Anchor[] punti= puntiCerchioTrasl3P(cerchioOrig, trasl);
			cercTraslato.A=punti[0];
			cercTraslato.B=punti[1];
			cercTraslato.C=punti[2];
			cercTraslato.aggiornaVisualizza( punti[0], punti[1], punti[2]);
		} else {
			// trasla centro e P2
			// se invece era da 3 punti usa A
			Anchor P2V;
			c = cerchioOrig.centro;
			if (cerchioOrig.cerc3P)
				P2V = cerchioOrig.A;
			else
				P2V = cerchioOrig.P2;

			Anchor centro = new Anchor(c.getx() + trasl.getX(), c.gety() + trasl.getY(), scene, false, this);
			Anchor P2T = new Anchor(P2V. getx() + trasl.getX(), P2V.gety() + trasl.getY(), scene, false, this);
			cercTraslato.centro = centro;
			cercTraslato.P2 = P2T;
			cercTraslato.aggiornaCerchio(false);
			cercTraslato.polilinea.visualizza();
		}
		return cercTraslato;
	}

	Iperbole nuovaTraslazioneIperbole(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomParOrig = trasf.origine;
		String nomVett = trasf.mezzo;
		String nomParTrasl = trasf.finale;
		
		Iperbole parOrig = leggiTabella(elIperboli, nomParOrig);
		Iperbole iperbTrasl = leggiTabella(elIperboli, nomParTrasl);
		if (iperbTrasl == null) {
			MessageBox.show("iperbole traslata null","");
			return null;
		}
		SegmentoGN vettore = leggiTabella(elSegmenti, nomVett);
		PuntN2D trasl = vettore.deltaXY();

		Anchor f1 = parOrig.F1;
		Anchor f2 = parOrig.F2;
		Anchor P = parOrig.P;
		iperbTrasl.F1.aggiornaCoordinate(f1.getx() + trasl.getX(), f1.gety() + trasl.getY());
		iperbTrasl.F2.aggiornaCoordinate(f2.getx() + trasl.getX(), f2.gety() + trasl.getY());
		iperbTrasl.P.aggiornaCoordinate(P.getx() + trasl.getX(), P.gety() + trasl.getY());

		iperbTrasl.aggiornaIperbole();
		iperbTrasl.salvaInTab();
		iperbTrasl.visualizza();
		iperbTrasl.aggiornaPuntiVinc(trasf);
		return iperbTrasl;
	}

	static void eliminaDaParabole(Parabola par) {
		if (elParabole == null || elParabole.isEmpty() || par==null  || par.nome==null)
			return;
		if (elParabole.containsKey(par.nome))
			elParabole.remove(par.nome);
		delObjInRoot(par);

	}

	static void eliminaDaRette(Retta par) {
		if (elRette == null || elRette.isEmpty() || par==null  || par.nome==null)
			return;
		if (elRette.containsKey(par.nome))
			elRette.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaPoligoni(PoligonoN par) {
		if (elPoligoni == null || elPoligoni.isEmpty() || par==null  || par.nome==null)
			return;
		if (elPoligoni.containsKey(par.nome))
			elPoligoni.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaSegmenti(SegmentoGN par) {
		if (elSegmenti == null || elSegmenti.isEmpty() || par==null  || par.nome==null)
			return;
		if (elSegmenti.containsKey(par.nome))
			elSegmenti.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaCerchi(Cerchio par) {
		if (elCerchi == null || elCerchi.isEmpty() || par==null  || par.nome==null) return;
		par.cancellaCerchio(par);
		par.cancellaDaRoot();
		
	}

	static void eliminaDaIperboli(Iperbole par) {
		if (elIperboli == null || elIperboli.isEmpty() || par==null  || par.nome==null) return;
		par.cancellaDaRoot();
	}

	static void eliminaDaEllissi(Ellisse par) {
		if(par==null) return;
		try {
			cancInTab(elEllisse, par.nome, par);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		par.poliLin.cancella();

	}


	void aggiornaTrasfParabola(Parabola par, String vett, Anchor fNew, Retta dirNew) {
		if(par==null||par.elTrasf==null||par.elTrasf.isEmpty()) return;
		
		Parabola parN;
		Trasformazione trasf;	
		
		Set<String> set=par.elTrasf.keySet();
		Iterator<String> it=set.iterator();
		String nomPar;
		while(it.hasNext()) {			
			String key=it.next();
			trasf = par.elTrasf.get(key);
			if(!vett.equals(trasf.mezzo)) 
				continue;
			nomPar=trasf.finale;
			parN= leggiTabella(elParabole, nomPar);
		
			try {
				parN.aggiornaParabola(fNew, dirNew);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}
	

	Anchor puntTraslato(Anchor p, PuntN2D trasl) {
		if(p==null) return null;
		double x=p.getx()+trasl.getX();
		double y=p.gety()+trasl.getY();
		return new Anchor(x,y, scene, false, this);
	}

	 void aggiornaIntersEllisseCerchio(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null||nom2==null) return;
		String nomCerchio;
		String nomEllisse;
		ArrayList<PuntN2D> listp=null;
		if(isCerchio(nom1)&&isEllisse(nom2) ){
				nomCerchio=nom1;
				nomEllisse=nom2;
			}
			else if(isCerchio(nom2)&&isEllisse(nom1)){
				nomCerchio=nom2;
				nomEllisse=nom1;
			}
			else{
				MessageBox.show("Errore selezione cerchio o ellisse. Riprova","");
				puntisel.clear();
				return;
			}
			Cerchio cerchio= leggiTabella(elCerchi,nomCerchio);
			Ellisse ellisse= leggiTabella(elEllisse,nomEllisse);
			if(cerchio==null || ellisse==null)
				throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");		
			
		listp = intersEllisseCerchio(nom1, nom2);					
		creaIntersCerchioEllisse(listp, cerchio, ellisse);
	}

	void aggiornaIntersCerchioCerchio(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null||nom2==null) return;
		String nomCerchio;
		String nomCerchio2;
		ArrayList<PuntN2D> listp=null;
		if(isCerchio(nom1)&&isCerchio(nom2) ){
				nomCerchio=nom1;
				nomCerchio2=nom2;
			}
		else{
				MessageBox.show("Errore selezione dei due cerchi. Riprova","");
				puntisel.clear();
				return;
			}
			Cerchio cerchio = leggiTabella(elCerchi,nomCerchio);
			Cerchio cerchio2 = leggiTabella(elCerchi,nomCerchio2);
			if(cerchio==null || cerchio2==null)
				throw new MiaEccezione("Cerchio o cerchio null in aggiornaIntersCerchioIperbole");		
		listp = intersCerchi(nom1, nom2);
		creaIntersCerchioCerchio(listp, cerchio,cerchio2);
	}

void creaIntersCerchioEllisse(ArrayList<PuntN2D> listp, Cerchio cerchio, Ellisse ellisse) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComuneCerc, tabPuntiComuneEll;
	if (cerchio==null||ellisse==null) 
		throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");
	tabPuntiComuneCerc = cerchio.puntiComune;
	tabPuntiComuneEll = ellisse.puntiComune;
	if (listp == null || listp.size()==0) {
		// ellisse e cerchio non si intersecano
		azzeraPuntiCom(cerchio.puntiComune, cerchio.puntiTang, ellisse.getNome());
		azzeraPuntiCom(ellisse.puntiComune, ellisse.puntiTang, cerchio.getNome());
	} else {
		aggiornaPuntiComune( tabPuntiComuneCerc, cerchio.getNome(), tabPuntiComuneEll,
				ellisse.getNome(), listp);
		
	}
}

 void creaPuntiComune(HashMap<String, PuntiComune> tabPuntiComune1, String nom1,
			HashMap<String, PuntiComune> tabPuntiComune2, String nom2, ArrayList<PuntN2D> listp) throws MiaEccezione{
		PuntiComune pcCurv1;
		PuntiComune pcCurv2;
		if (tabPuntiComune1 == null || tabPuntiComune2 == null || listp == null)  return;
		if (tabPuntiComune1.containsKey(nom2) || tabPuntiComune2.containsKey(nom1))		return;
			pcCurv1 = new PuntiComune(nom2);
			pcCurv2 = new PuntiComune(nom1);
			tabPuntiComune1.put(nom2, pcCurv1);
			tabPuntiComune2.put(nom1, pcCurv2);
			insInPuntiComune(pcCurv1, nom1, pcCurv2, nom2, listp);
		}	

void creaIntersCerchioRetta(ArrayList<PuntN2D> listp, Cerchio cerchio, Retta retta) throws MiaEccezione {
		HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
		if (cerchio==null||retta==null)
				throw new MiaEccezione("Retta o cerchio nulli in creaIntersCerchioRetta");
		puntiComuneCerc = cerchio.puntiComune;
		puntiComuneEll = retta.puntiComune;
		if (listp == null || listp.size()==0) {
			// retta e cerchio non si intersecano
			azzeraPuntiCom(cerchio.puntiComune, cerchio.puntiTang, retta.getNome());
			retta.azzeraPuntiCom(cerchio.getNome());
		} else {
			aggiornaPuntiComune(puntiComuneCerc, cerchio.getNome(), puntiComuneEll,
					retta.getNome(), listp);
		
		}	
}

void creaIntersParabolaSemicerchio(ArrayList<PuntN2D> listp, Cerchio ellis, Semiretta semiretta) throws MiaEccezione {
	HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
	if (ellis==null||semiretta==null)
			throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
	puntiComuneCerc = ellis.puntiComune;
	puntiComuneEll = semiretta.puntiComune;
	if (listp == null || listp.size()==0) {
		azzeraPuntiCom(ellis.puntiComune, ellis.puntiTang, ellis.getNome());
		semiretta.azzeraPuntiCom(ellis.getNome());
	} else {
		if (puntiComuneCerc==null) puntiComuneCerc = new HashMap<String, PuntiComune>();
		if (puntiComuneEll==null) puntiComuneEll = new HashMap<String, PuntiComune>();
		
		if (puntiComuneCerc.isEmpty()) {// primo punto creato
			PuntiComune pcRetta= new PuntiComune(ellis.getNome());
			PuntiComune pcellis= new PuntiComune(semiretta.getNome());
			puntiComuneEll.put(ellis.getNome(), pcRetta);
			puntiComuneCerc.put(semiretta.getNome(), pcellis);
			insInPuntiComune(pcellis, ellis.getNome(), pcRetta, 
					semiretta.getNome(), listp);
			return;
		}
		PuntiComune cerc=puntiComuneCerc.get(semiretta.getNome());
		PuntiComune ell=puntiComuneEll.get(ellis.getNome());
		if(cerc.elenco.isEmpty()) {
			insInPuntiComune(cerc, ellis.getNome(), ell, 
					semiretta.getNome(), listp);
			return;
		}
		//significa che c'era gia' la lista quindi sto aggiornando
		cerc.aggiornaPunt(0, listp.get(0));
		if(listp.size()==2) {
			//doppio punto
			cerc.aggiornaPunt(1, listp.get(1));
			ell.aggiornaPunt(1, listp.get(1));
		}else {
			// un solo punto: nasconde il secondo
			cerc.nascondiPunto(1);
			ell.nascondiPunto(1);
	
		}
		ell.aggiornaPunt(0, listp.get(0));
	}
}

void creaIntersRettaEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Retta retta) throws MiaEccezione {
	HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
	if (ellis==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		// retta ed ellisse non si intersecano
		ellis.azzeraPuntiCom(ellis.getNome());
		retta.azzeraPuntiCom(ellis.getNome());
	} else {
		puntiComuneCerc = ellis.puntiComune;
		puntiComuneEll = retta.puntiComune;
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, retta.getNome(), listp);
	}
	
}

void creaIntersRettaParabola(ArrayList<PuntN2D> listp, Parabola par, Retta retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
	
}

void creaIntersEllisseParabola(ArrayList<PuntN2D> listp, Parabola par, Ellisse retta) throws MiaEccezione  {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		// ellisse e parabola non si intersecano
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
		
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
		
	}
	
}

	 
void creaInterIperboleParabola(ArrayList<PuntN2D> listp, Parabola par, Iperbole retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
			if (par==null||retta==null)
					throw new MiaEccezione("Iperbole o parabola nulli in creaIntersRettaEllisse");
			if (listp == null || listp.size()==0) {
				// iperbole e parabola non si intersecano
				par.azzeraPuntiCom(par.getNome());
				retta.azzeraPuntiCom(par.getNome());
			} else {
				
				tabPuntiComunePar = par.puntiComune;
				tabPuntiComuneRetta = retta.puntiComune;
				aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
				
			}
			
		}

void creaIntersCerchioIperbole(ArrayList<PuntN2D> listp, Iperbole par, Cerchio retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Iperbole o cerchio nulli in creaIntersCerchioIperbole");
	if (listp == null || listp.size()==0) {
		// iperbole e cerchio non si intersecano
		azzeraPuntiCom(par.puntiComune, par.puntiTang, retta.getNome());
		azzeraPuntiCom(retta.puntiComune, retta.puntiTang, par.getNome());
	} else {
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
}


void creaIntersParabolaParabola(ArrayList<PuntN2D> listp, Parabola par, Parabola retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("almeno una parabola non trovata nulli in creaIntersParabolaParabola");

	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
	
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}

}

void creaIntersParabole(ArrayList<PuntN2D> listp, Parabola par, Parabola retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");

	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
	
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
	
}
}
