package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {
	static Anchor p1;
	static ArrayList<String> puntisel;
	static HashMap<String, Retta> elRette;
	static HashMap<String, Parabola> elParabole;
	static HashMap<String, SegmentoGN> elSegmenti;
	static HashMap<String, Cerchio> elCerchi;
	static HashMap<String, Ellisse> elEllisse;
	static HashMap<String, Semiretta> elSemiretta;
	
	Conica5Punti conica5P;
	Geometria geom;
	private static Scene scene;
	
	
	void creaIntersParabolaCerchio(ArrayList<PuntN2D> listp, Cerchio cerchio, Parabola parabola) throws MiaEccezione {
		if(parabola==null || cerchio ==null) throw new MiaEccezione("cerchio o parabola nulli in creaIntersRettaEllisse");
		HashMap<String, PuntiComune> tabPuntiComuneCer= cerchio.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComunePar= parabola.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(parabola.puntiComune,parabola.puntiTang, cerchio.getNome());
			azzeraPuntiCom(cerchio.puntiComune,cerchio.puntiTang, parabola.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneCer, cerchio.getNome(), tabPuntiComunePar, parabola.getNome(), listp);
	}
	


	void aggiornaPuntiComune(HashMap<String, PuntiComune> tabPuntiComune1, String nom1,
							 HashMap<String, PuntiComune> tabPuntiComune2, String nom2, ArrayList<PuntN2D> listp) {
		if(tabPuntiComune1==null) tabPuntiComune1=new HashMap<>();
		if(tabPuntiComune2==null) tabPuntiComune2=new HashMap<>();
		PuntiComune pCom1, pCom2;
		if(!tabPuntiComune2.containsKey(nom1)) {
			pCom1=new PuntiComune(nom2);
			pCom2=new PuntiComune(nom1);
			tabPuntiComune1.put(nom2, pCom1);
			tabPuntiComune2.put(nom1, pCom2);
			try {
				insInPuntiComune(pCom2, nom2, pCom1, nom1, listp);
			} catch (MiaEccezione e) { MessageBox.show(e.toString(), ""); }
			return ;
		}

		pCom1=tabPuntiComune1.get(nom2);
		pCom2=tabPuntiComune2.get(nom1);
		try {
			insInPuntiComune(pCom1, nom1, pCom2, nom2, listp);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
	}


	void azzeraPuntiCom(HashMap<String, PuntiComune> puntiComune, HashMap<String, Anchor> puntiTang, String nomeCurva) {
		if (puntiComune == null) {
			puntiComune = new HashMap<>();
			return;
		}
		if(puntiComune.containsKey(nomeCurva)){
			PuntiComune pc= puntiComune.get(nomeCurva);
			for(Anchor p : pc.elenco) {
				p.setVisibile(false);
				if(p.puntoTang && p.elCurveTang!=null) for(String nom : p.elTangenti) {
					Retta ret=leggiRetta(nom);
					if(ret !=null) ret.visualizza(false);
				}
				if(puntiTang!=null && puntiTang.containsKey(p.getNome())) puntiTang.remove(p.getNome());
			}
		}
	}



	void creaIntersSemirettaEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}

	void creaIntersSemirettaSegmento(ArrayList<PuntN2D> listp, SegmentoGN segment, Semiretta semiretta) throws MiaEccezione {
		if(segment ==null || semiretta==null) throw new MiaEccezione("segmentse o semiretta nulli in creaIntersSemirettaSegmento");
		HashMap<String, PuntiComune> puntiComuneCerc= segment.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			segment.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(segment.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, segment.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}



	void creaIntersSemirettaCerchio(ArrayList<PuntN2D> listp, Cerchio ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(ellis.puntiComune,ellis.puntiTang, semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersRettaSemiretta(ArrayList<PuntN2D> listp, Retta retta, Semiretta semiretta) throws MiaEccezione {
		if(retta ==null || semiretta==null) throw new MiaEccezione("Retta o semiretta nulli in creaIntersSemirettaRetta");
		HashMap<String, PuntiComune> puntiComuneRetta= retta.puntiComune;
		HashMap<String, PuntiComune> puntiComuneSem= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			retta.azzeraPuntiCom(retta.getNome());
			semiretta.azzeraPuntiCom(retta.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneRetta, retta.getNome(), puntiComuneSem, semiretta.getNome(), listp);
	}


	void creaIntersParabolaSemiretta(ArrayList<PuntN2D> listp, Parabola ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Parabola o semiretta nulli in creaIntersParabolaSemiretta");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersSemirettaSemiretta(ArrayList<PuntN2D> listp, Semiretta ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}

	void creaIntersBisettriceBisettrice(ArrayList<PuntN2D> listp, Bisettrice ellis, Bisettrice semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersSegmentoSegmento(ArrayList<PuntN2D> listp, SegmentoGN seg1, SegmentoGN seg2) throws MiaEccezione {
		if(seg1 ==null || seg2==null)
			throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= seg1.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= seg2.puntiComune;
		if(listp==null || listp.size()==0) {
			seg1.azzeraPuntiCom(seg2.getNome());
			seg2.azzeraPuntiCom(seg1.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, seg1.getNome(), puntiComuneEll, seg2.getNome(), listp);
	}

	void creaIntersRettaSegmento(ArrayList<PuntN2D> listp, Retta ellis, SegmentoGN segmento) throws MiaEccezione {
		if(ellis ==null || segmento==null) throw new MiaEccezione("Retta o segmento non validi in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= segmento.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			segmento.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, segmento.getNome(), listp);
	}

	void creaIntersEllisseEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Ellisse ellis2) throws MiaEccezione {
		if(ellis ==null || ellis2==null) throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= ellis2.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis2.getNome());
			ellis2.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, ellis2.getNome(), listp);
	}

	void creaIntersCerchioCerchio(ArrayList<PuntN2D> listp, Cerchio cerchio1, Cerchio cerchio2) throws MiaEccezione {
		if(cerchio1==null || cerchio2==null ) throw new MiaEccezione("uno dei due cerchii sono nulli in creaIntersCerchiocerchio");
		HashMap<String, PuntiComune> tabPuntiComuneC1= cerchio1.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneC2= cerchio2.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(cerchio1.puntiComune,cerchio1.puntiTang, cerchio2.getNome());
			azzeraPuntiCom(cerchio2.puntiComune,cerchio2.puntiTang, cerchio1.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneC1, cerchio1.getNome(), tabPuntiComuneC2, cerchio2.getNome(), listp);

	}

	void creaIntersRettaRetta(ArrayList<PuntN2D> listp, Retta retta1, Retta retta2) throws MiaEccezione {
		if(retta1==null || retta2==null ) throw new MiaEccezione("uno delle due rette e' nullo in creaIntersRettaRetta");
		HashMap<String, PuntiComune> tabPuntiComuneC1= retta1.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneC2= retta2.puntiComune;
		if(listp==null || listp.size()==0) {
			retta1.azzeraPuntiCom(retta1.getNome());
			retta2.azzeraPuntiCom(retta2.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneC1, retta1.getNome(), tabPuntiComuneC2, retta2.getNome(), listp);
	}




	void insInPuntiComune(PuntiComune pCom1, String nom1, PuntiComune pCom2, String nome2,
						  ArrayList<PuntN2D> listp) throws MiaEccezione {
		if(pCom1==null || pCom2==null || listp==null) return;
		if(pCom1.elenco==null || pCom2.elenco==null) throw new MiaEccezione("Errore in insInPuntiComune: elenco null");
		int dimP1=pCom1.elenco.size(), dimP2=pCom2.elenco.size();
		int dimList=listp.size();
		if(dimP1!=dimP2) return;
		if(dimP1==dimList) {
			aggiorna(pCom1.elenco, listp);
			return;
		}
		if(dimP1>=dimList) {
			// fewer intersections than before: move the first ones, hide the rest
			for( int i=0; i< dimList; i++) {
				Anchor an=pCom1.elenco.get(i);
				an.aggiornaCoordinate(listp.get(i).getX(), listp.get(i).getY());
				an.setVisibile(true);
			}
			for(int i=dimList; i<dimP1; i++) {
				Anchor an=pCom1.elenco.get(i);
				an.setVisibile(false);
				retteNonVisibili(an);
			}
			return;
		}
		if(dimP1 ==0) {
			for( int i=0; i< dimList; i++) {
				PuntN2D p=listp.get(i);
				Anchor pNew = creaAnchor(p);
				pCom1.insPuntComune(pNew);
				pCom2.insPuntComune(pNew);
				pNew.salvaInTab();
				pNew.visInRoot();
			}
			return;
		}
		Anchor a1= pCom1.elenco.get(0);
		a1.aggiornaCoordinate(listp.get(0).getX(), listp.get(0).getY());
		Anchor pN=creaAnchor(listp.get(1));
		pCom1.insPuntComune(pN);
		pCom2.insPuntComune(pN);
	}

	Anchor creaAnchor(PuntN2D p) {
		Anchor pNew= new Anchor(p.getX(), p.getY(), scene, true, false,geom);
		pNew.salvaInTab();
		pNew.visInRoot();
		pNew.inters=true;
		pNew.setColor(Color.BLUE);
		pNew.setNoTraslabile();
		return pNew;
	}

	void retteNonVisibili(Anchor p) {
		if(p.elTangenti==null) return;
		for(String nom: p.elTangenti) {
			Retta ret=leggiRetta(nom);
			ret.setVisible(false);
		}
	}

	void aggiorna(ArrayList<Anchor> el, ArrayList<PuntN2D> nuovi) {
		int dimA=el.size();
		for(int i=0; i<dimA; i++) {
			Anchor p=el.get(i);
			PuntN2D p1=nuovi.get(i);
			p.aggiornaCoordinate(p1.getX(), p1.getY());
			p.setVisible(true);
			p.visInRoot();
		}
	}
	
	void gestConica5P() {
		if(puntisel.size()<5) return;
		Anchor[] punti = null;
		punti=new Anchor[puntisel.size()];
		for(int i=0; i<puntisel.size(); i++) {
			punti[i]=leggiAnchor(puntisel.get(i));
		}
		if(conica5P==null) {
			try {
				conica5P=new Conica5Punti(this, scene ); 
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		conica5P.aggiornaCurva(punti);
		puntisel.clear();
		conica5P=null;
	}

	void gestDisGrafico() {
	}
	void aggiornaIntersRettaSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomRetta, nomSemiretta;
		if(isRetta(nom1)) {
			nomRetta=nom1; nomSemiretta=nom2;}
		else  {
			nomRetta=nom2; nomSemiretta=nom1;
		}

		Retta ret=leggiTabella(elRette, nomRetta);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");
		ArrayList<PuntN2D> listp= intersRettaSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersRettaSemiretta(listp, ret, sem);
	}

	void aggiornaIntersCerchioSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomCerchio, nomSemiretta;
		if(isCerchio(nom1)) {
			nomCerchio=nom1; nomSemiretta=nom2;}
		else  {
			nomCerchio=nom2; nomSemiretta=nom1;
		}

		Cerchio ret=leggiTabella(elCerchi, nomCerchio);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersCerchioSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersSemirettaCerchio(listp, ret, sem);
	}

	void aggiornaIntersSegmentoSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomSegmento=null, nomSemiretta=null;
		if(isSemiretta(nom1) && isSegmento(nom2)) {
			nomSegmento=nom2; nomSemiretta=nom1;}
		else if(isSemiretta(nom2) && isSegmento(nom1)) {
			nomSegmento=nom1; nomSemiretta=nom2;
		}
		else {
			MessageBox.show("Semiretta o segmento non correttamnete selezionati", "");
			puntisel.clear();
			return;
		}


		SegmentoGN ret=leggiTabella(elSegmenti, nomSegmento);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersSegmentoSemiretta");
		ArrayList<PuntN2D> listp= intersSegmentoSemiretta(nomSegmento, nomSemiretta);
		if(listp==null) return;
		creaIntersSemirettaSegmento(listp, ret, sem);
	}

	void aggiornaIntersEllisseSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomEllisse, nomSemiretta;
		if(isEllisse(nom1)) {
			nomEllisse=nom1; nomSemiretta=nom2;}
		else  {
			nomEllisse=nom2; nomSemiretta=nom1;
		}
		Ellisse ell=leggiTabella(elEllisse, nomEllisse);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ell==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersEllisseSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersSemirettaEllisse(listp, ell, sem);
	}

	void aggiornaIntersParabolaSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomParabola, nomSemiretta;
		if(isParabola(nom1) && isSemiretta(nom2)) {
			nomParabola=nom1; nomSemiretta=nom2;}
		else  if(isParabola(nom2) && isSemiretta(nom1)) {
			nomParabola=nom2; nomSemiretta=nom1; }
		else {
			MessageBox.show("Parabola o semiretta non correttamente selezionate", "");
			return;
		}
		Parabola par=leggiTabella(elParabole, nomParabola);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(par==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersParabolaSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersParabolaSemiretta(listp, par, sem);
	}



}
