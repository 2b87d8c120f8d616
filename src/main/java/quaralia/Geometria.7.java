package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.ObservableList;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class Geometria extends Jframeesteso{
	
	//dati_________________________________________________________________________________________________________________
	
	static HashMap<String, Retta> elRette;// contenitore rette
	Geometria geom;// pu√≤ qui essere sostituito da this?
	static	HashMap<String, Spezzata> elSpezzate;// contenitore spezzate
	//serve per mantenere l'ordine degli ellementi selezionati
	
	static ArrayList<String> puntisel;
	 static HashMap<String, PoligonoN> elPoligoni;// contenitore poligoni
	static  HashMap<String, SegmentoGN> elSegmenti;//contenitore segmenti
	static  HashMap<String, Cerchio> elCerchi;// contenitore cerchi
	static 	HashMap<String, Ellisse> elEllisse;// contenitore ellissi
	 
	static HashMap<String, Iperbole> elIperboli;
	static  ArrayList<Double> x = new ArrayList<Double>();
	static	ArrayList<Double> y = new ArrayList<Double>();
	
	Ellisse ellisse;
	public static  HashMap<String, Anchor> elAncora;
	
	private static Scene scene;	
	Iperbole iperbole;
	private Geometria geometria;
	//metodi__________________________________________________________________________________________________________________
	
	//denominazioni_____________________________________________________________________________________________________
	
	String[] nomiTrasf() {	
		String nomCurv, nomPunt;	
		String[] elenco = new String[2];
		 if(puntisel == null || puntisel.size() < 2) return null; 			
		if(isAnchor(puntisel.get(0))) {
			nomPunt = puntisel.get(0);
			nomCurv = puntisel.get(1);
		}else if(isAnchor(puntisel.get(1))){
			nomPunt = puntisel.get(1);
			nomCurv = puntisel.get(0);
		}else {
			MessageBox.show("scelta non corretta: scegliere un punto ed una ellisse", "");
			return null;
		}
		elenco[0] = nomPunt;
		elenco[1] = nomCurv;
		return elenco;
	}
	
	
	void gestSimAssiale() {
		// gestSimAssiale:gestisce gli elementi da simm.assiale
		
		if(puntisel == null || puntisel.size() < 2) return; 
		String nomAsse = "", nomCurv = "";
		
		if(isRetta(puntisel.get(0))) {
			nomAsse = puntisel.get(0);
			nomCurv = puntisel.get(1);
		}else if(isRetta(puntisel.get(1))){
			nomAsse = puntisel.get(1);
			nomCurv = puntisel.get(0);
		}else {
			MessageBox.show("scelta non corretta: scegliere una retta ed una curva, poligono, spezzata,...", "");
			puntisel.clear();
		     return;
		}
			
		puntisel.clear();
			
		Retta pivot =  (Retta)leggiTabella(elRette, nomAsse);
		
		if(isEllisse(nomCurv)) simmAssialeEllisse(pivot, nomCurv);
		else if(isParabola(nomCurv)) simmAssialeParabola(pivot, nomCurv);
		else if(isIperbole(nomCurv)) simmAssialeIperbole(pivot, nomCurv);
		else if(isCerchio(nomCurv)) {
			try {
				simmAssialeCerchio(pivot, nomCurv);
			} catch (MiaEccezione e) {
				
				e.printStackTrace();
			}
		}
		else if(isSpezzata(nomCurv)) simmAssialeSpezzata(pivot, nomCurv);
		else if(isSegmento(nomCurv)) simmAssialeSegmento(pivot, nomCurv);
		else if(isPoligono(nomCurv)) simmAssialePoligono(pivot, nomCurv);
		else if(isAnchor(nomCurv)) simmAssialeAnchor(pivot, nomCurv);
		else if(isRetta(nomCurv)) simmAssialeRetta(pivot, nomCurv);
	}
	
	PuntN2D puntoSimCentrale(Anchor punt, Anchor pivot) {
		
		return puntoSimCentrale2( punt,  pivot);
		
	}
	
	PuntN2D puntoSimCentrale2(Anchor punt, Anchor pivot) {
		
		// punto simmetrico rispetto ad un punto centrale
		
		if(punt == null || pivot == null) return null;					  
		double x = 2*pivot.getx()-punt.getx();
		double y = 2*pivot.gety()-punt.gety();
		
		return new PuntN2D(x, y);
		
	}
	
	
						//rotazione base_________________________________________________________________________________________
	
	void ruotaEllisse(double ang, Anchor pivot, String nomEl) {
		Ellisse ellisse;
		Anchor f1, f2, P;
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		
		ellisse = leggiTabella(elEllisse, nomEl);
		if(ellisse == null) return;
		
		f1 = ellisse.fuoc1;
		f2 = ellisse.fuoc2;
		P = ellisse.P;
		double angRad = Math.toRadians(ang);
		
				PuntN2D  piv;
				piv = pivot.getPunt();
				/* se il pivot ha gi√† una trasformazione per nomEl,
				   aggiorna la curva ruotata esistente */
				if(pivot.elTrasf!= null && !pivot.elTrasf.isEmpty()) {
					Trasformazione trasf  = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						ellisse.insTrasformazione(trasf);
						nuovaRotazioneEllisse(trasf);			
						return;
					}
				}
				
					PuntN2D prov  = rotPunt(piv, f1.getPunt(), angRad);
					Anchor f1New = point2DToAnchor(prov, false);
					prov  = rotPunt(piv, f2.getPunt(), angRad);
					Anchor f2New = point2DToAnchor(prov, false);
					prov  = rotPunt(piv, P.getPunt(), angRad);
					Anchor PNew = point2DToAnchor(prov, false);
									
				
					//implementa la nuova ellisse ottenuta per rotazione
					Ellisse ellisseTrasl = new Ellisse(f1New, f2New, PNew,  scene, this);
					ellisseTrasl.setColor(Color.BLUE);
					ellisseTrasl.curvaOrigine = nomEl;
					ellisseTrasl.copiaTraformata = true;
					ellisseTrasl.visualizza();
					
					//crea un oggetto trasformazione	
					Trasformazione trasf = new Trasformazione(ellisse.nome, ellisseTrasl.nome, pivot.getNome(),  this, angRad, Trasformazione.TipoTr.ROTAZIONE);
					ellisse.insTrasformazione(trasf);
					pivot.insTrasformazione(trasf);
	}
	
	
	//simmetria assiale_________________________________________________________________________________________
	
		void simmAssialeEllisse(Retta pivot, String nomEl) {
			Ellisse ellisse;
			Anchor f1, f2, P;
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			ellisse = leggiTabella(elEllisse, nomEl);
			if(ellisse == null) return;
			
			f1 = ellisse.fuoc1;
			f2 = ellisse.fuoc2;
			P = ellisse.P;
			
			/* se l'asse ha gi√† una trasformazione per nomEl,
			   aggiorna la curva simmetrica esistente */
			if(pivot.elTrasf!= null && !pivot.elTrasf.isEmpty()) {
				Trasformazione trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					ellisse.insTrasformazione(trasf);
					nuovaSimAssialeEllisse(trasf);			
					return;
				}
			}
						
						PuntN2D  prov  = pivot.simAssiale(f1.getPunt());
						Anchor f1New = point2DToAnchor(prov, false);
						prov  = pivot.simAssiale(f2.getPunt());
						Anchor f2New = point2DToAnchor(prov, false);
						prov  = pivot.simAssiale(P.getPunt());
						Anchor PNew = point2DToAnchor(prov, false);
										
					
						//implementa la nuova ellisse simmetrica
						Ellisse ellisseTrasl = new Ellisse(f1New, f2New, PNew,  scene, this);
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.copiaTraformata = true;
						ellisseTrasl.curvaOrigine = nomEl;			
						
						//crea un oggetto trasformazione	
						Trasformazione	trasf = new Trasformazione(ellisse.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
						ellisse.insTrasformazione(trasf);
						pivot.insTrasfprmazione(trasf);
					      			
		}
	
		void simmAssialeCerchio(Retta pivot, String nomEl) throws MiaEccezione {
			
			Cerchio cerchioOr, ellisseTrasl;		
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			cerchioOr = (Cerchio) leggiTabella(elCerchi, nomEl);
			if(cerchioOr == null) return;
		/* se l'asse ha gi√† una trasformazione per il cerchio la aggiorna,
		   altrimenti alloca un nuovo cerchio simmetrico */
			if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) 
				ellisseTrasl = nuovocerchioSimmAss(pivot, cerchioOr);			
			else {
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					cerchioOr.insTrasformazione(trasf);
					nuovaSimAssialeCerchio(trasf);
					return;
				}
				else ellisseTrasl = nuovocerchioSimmAss( pivot, cerchioOr);
			}
						ellisseTrasl.copiaTraformata = true;
						ellisseTrasl.curvaOrigine = nomEl;
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.salvaCerchio();
							
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(cerchioOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
			cerchioOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
		}
	
		void simmAssialeSpezzata(Retta pivot, String nomEl) {
		
		Spezzata spezOr;		
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		spezOr = (Spezzata) leggiTabella(elSpezzate, nomEl);
		if(spezOr == null) return;	
	/* se l'asse ha gi√† una trasformazione per la spezzata la aggiorna,
	   altrimenti calcola i vertici simmetrici */
		ArrayList<Anchor> vertici, vertSim;
							vertici =spezOr.vertici;
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {
			
			vertSim = verticiSimmetrici( vertici, pivot);			
		} else {
							
			Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					spezOr.insTrasformazione(trasf);
					nuovaSimAssialeSpezzata(trasf);
					return;
				}
				else vertSim = verticiSimmetrici( vertici, pivot);
		}
						
						// creazione punteggiato 
						Spezzata ellisseTrasl = new Spezzata(vertSim,  this, scene);					
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.salvaInTab();
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}
	
		void simmAssialeSegmento(Retta pivot, String nomEl) {
			
		SegmentoGN spezOr, ellisseTrasl=null;

		
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		spezOr = (SegmentoGN) leggiTabella(elSegmenti, nomEl);
		if(spezOr == null) return;
	/* se l'asse ha gi√† una trasformazione per il segmento la aggiorna,
	   altrimenti alloca un nuovo segmento simmetrico */
		
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {
		
											ellisseTrasl = nuovoSegSimAssiale(spezOr, pivot); 									
					
		
		}
				else {
					Trasformazione	trasf = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						nuovaSimAssialeSegmento(trasf);
						return;
					}
					else ellisseTrasl = nuovoSegSimAssiale( spezOr, pivot);
				}
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}
	
		void simmAssialeRetta(Retta pivot, String nomRet) {
			
		Retta spezOr, rettaTrasf=null;
				
		if(pivot == null || nomRet == null || nomRet.isEmpty()) return;
		spezOr = (Retta) leggiTabella(elRette, nomRet);
		if(spezOr == null) return;
	/* se l'asse ha gi√† una trasformazione per la retta la aggiorna,
	   altrimenti alloca una nuova retta simmetrica */
		
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {

										rettaTrasf = nuovaRettaSimAssiale(spezOr, pivot); 								
			
		}
				else {
					Trasformazione	trasf = pivot.daiTrasf(nomRet);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						aggiornaSimAssialeRetta(trasf);
						return;
					}
					else 	rettaTrasf = nuovaRettaSimAssiale( spezOr, pivot);
				}
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, rettaTrasf.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}

	
		void simmAssialePoligono(Retta pivot, String nomEl) {
			
			PoligonoN spezOr, poligSimm=null;
					
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			spezOr = (PoligonoN) leggiTabella(elPoligoni, nomEl);
			if(spezOr == null) return;
		/* se l'asse ha gi√† una trasformazione per il poligono la aggiorna,
		   altrimenti alloca un nuovo poligono simmetrico */
			
			if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()){}
			else {
				
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						nuovaSimAssialeSegmento(trasf);
						return;
					}
			}
		poligSimm = nuovoPolSimAssiale(spezOr, pivot, poligSimm) ;
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(spezOr.nome, poligSimm.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
			poligSimm.curvaOrigine = nomEl;
			spezOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
			if(spezOr.poligonoRegolare()) {
				spezOr.P.insTrasformazione(trasf);
			}
	
			}	
		void simmAssialeAnchor(Retta pivot, String nomEl) {
			
			Anchor spezOr, ellisseTrasl=null;		
							
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			spezOr = (Anchor) leggiTabella(elAncora, nomEl);
			if(spezOr == null) return;
	
			if(pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					spezOr.insTrasformazione(trasf);
					nuovaSimAssialeSegmento(trasf);
					return;
				}
			}
			PuntN2D pS = pivot.simAssiale(spezOr.getPunt());
			ellisseTrasl = new Anchor(pS.getX(), pS.getY(), scene, true, true, geometria);
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(spezOr.getNome(), ellisseTrasl.getNome(), pivot.getNome(),  this, 0.0, Trasformazione.TipoTr.SIM_ASSIALE);
			ellisseTrasl.curvaOrigine = nomEl;
			ellisseTrasl.copiaTrasformata = true;
			ellisseTrasl.setFill(Color.BLUE);
			ellisseTrasl.noTraslabile = true;
			ellisseTrasl.visInRoot();
			ellisseTrasl.salvaInTab();
			spezOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
		}
		
		SegmentoGN nuovoSegSimAssiale(SegmentoGN segOr, Retta pivot) {
			
			Anchor A, B;
			SegmentoGN ellisseTrasl=null;
			

			A = segOr.A;
			B = segOr.B;
					PuntN2D	prov = pivot.simAssiale(A.getPunt());
					Anchor ANew = point2DToAnchor(prov, false);
					prov = pivot.simAssiale(B.getPunt());
					Anchor BNew = point2DToAnchor(prov, false);
					
					
					ellisseTrasl = new SegmentoGN(this, scene, ANew, BNew, false,
							segOr.vettore);
					ellisseTrasl.setColor(Color.BLUE);
					ellisseTrasl.visualizza();
					ellisseTrasl.salvaInTab();
					return ellisseTrasl;
		}
		
		static int cercaLine(PoliLinea pol, Line lin) {
			ObservableList<Line> spz = pol.spezzata;
			for(int i = 0; i < spz.size(); i++)
				if(lin == spz.get(i))
					return i;
			return -1;
		}
		Retta nuovaRettaSimAssiale(Retta retOrig, Retta pivot) {
			
			Anchor P1, P2; 
			PuntN2D P1N, P2N;
			Retta ellisseTrasl=null;
			

			P1 = retOrig.p1;
			P2 = retOrig.p2; 
			P1N = pivot.simAssiale(P1.getPunt());
			P2N = pivot.simAssiale(P2.getPunt());
			Anchor p1N = point2DToAnchor(P1N, true); 
			Anchor p2N = point2DToAnchor(P2N, true);
			p1N.salvaInTab();
			p2N.salvaInTab();
			//implementa la nuova retta trasformata
				ellisseTrasl = new Retta(scene, p1N, p2N, (Geometria)geom, true);
				ellisseTrasl.setColor(Color.BLUE);
				ellisseTrasl.visualizza();
				ellisseTrasl.salvaInTab();
				return ellisseTrasl;
		}
		Anchor nuovaTraslazioneAnchor(Trasformazione trasf) {
			
			if(trasf == null) return null;
			String nomParOrig, nomVett, nomParTrasl;
			nomParOrig = trasf.origine;
			nomVett = trasf.mezzo;
			nomParTrasl = trasf.finale;
				
			Anchor cercTraslato, cerchioOrig;			
	
				cercTraslato = (Anchor) leggiTabella(elAncora, nomParTrasl);
			if(cercTraslato == null) return null;
	
			cerchioOrig = (Anchor) leggiTabella(elAncora, nomParOrig);
			double x, y ;
			x = cerchioOrig.getx();
			y = cerchioOrig.gety();
	
				SegmentoGN vettore;
				vettore =(SegmentoGN) leggiTabella(elSegmenti, nomVett);
				PuntN2D trasl = vettore.deltaXY();
					cercTraslato.aggiornaCoordinate(x+trasl.getX(), y+trasl.getY());
			return cercTraslato;
			}
			
		PoligonoN nuovoPolSimAssiale(PoligonoN segOr, Retta pivot, PoligonoN polSimm) {

		Double[] punti;
									punti = puntiSimAssialePol( segOr, pivot);
								if(polSimm == null) {	
									polSimm = new PoligonoN(scene,  geom);
									polSimm.setColor(Color.BLUE);
									polSimm.visualizza();
									polSimm.salvaInTab();
								}
								if(!polSimm.getPoints().isEmpty()) polSimm.getPoints().clear();
								polSimm.getPoints().addAll(punti);
								polSimm.copiaTraformata = true;
								
								return polSimm;
		}
	
		ArrayList<Anchor> verticiSimmetrici(ArrayList<Anchor> vert, Retta pivot) {
			
			int nvert = vert.size();
			ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
			Anchor v, vSim;
			PuntN2D vP;
				for( int i = 0; i < nvert; i++) {
					v = vert.get(i);
					vP = pivot.simAssiale(v.getPunt());	
					vSim = point2DToAnchor(vP, false);
					vertSim.add(vSim);
				}
				return vertSim;
		}
	Cerchio nuovocerchioSimmAss(Retta pivot, Cerchio cerchioOr) {
					
				 Anchor C = cerchioOr.centro;
				 
							// simmetrico del centro C
							PuntN2D prov  = pivot.simAssiale(C.getPunt());
							Anchor CNew = point2DToAnchor(prov, false);
						
							Cerchio cercSim;
							if(cerchioOr.arco_3P) {
								PuntN2D	AS = pivot.simAssiale(cerchioOr.A.getPunt());
								PuntN2D BS = pivot.simAssiale(cerchioOr.B.getPunt());
								PuntN2D CS = pivot.simAssiale(cerchioOr.C.getPunt());
								Anchor AN = point2DToAnchor(AS, false),
										BN = point2DToAnchor(BS, false),
										CN = point2DToAnchor(CS, false);
								cercSim = new Cerchio(AN, BN, CN, this, scene, false);
							}else {
								Anchor P;
								if(cerchioOr.cerc3P) P = cerchioOr.A;
								else P = cerchioOr.P2;
								prov = pivot.simAssiale(P.getPunt());
								Anchor PNew = point2DToAnchor(prov, false);
								cercSim = new Cerchio(CNew, scene, PNew, this);
							}
						cercSim.setColor(Color.BLUE);
						cercSim.visualizza();
						cercSim.salvaCerchio();
						return cercSim;
		}
		
		SegmentoGN nuovoSegmentoSimmAss(Retta pivot, SegmentoGN cerchioOr) {
				
			 Anchor A, B; 
			 SegmentoGN cercSim = null;
			 
				// simmetrici degli estremi A e B
				A = cerchioOr.A;
				B = cerchioOr.B;
				PuntN2D prov  = pivot.simAssiale(A.getPunt());
				Anchor ANew = point2DToAnchor(prov, false);
				prov  = pivot.simAssiale(B.getPunt());
				Anchor BNew = point2DToAnchor(prov, false);
				try {
					cercSim = new SegmentoGN( this, scene, ANew, BNew, false);
				} catch (MiaEccezione e) {
					
					e.printStackTrace();
				}
			
					cercSim.setColor(Color.BLUE);
					cercSim.visualizza();
					cercSim.salvaInTab();
		return cercSim;
		}
		
		
	void simmAssialeIperbole(Retta pivot, String nomEl) {
			
			
			Iperbole iperbole;
			Anchor f1, f2, P;
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			iperbole = leggiTabella(elIperboli, nomEl);
			if(iperbole == null) return;
			
			f1 = iperbole.F1;
			f2 = iperbole.F2;
			P = iperbole.P;
			
			/* se l'asse ha gi√† una trasformazione per nomEl,
			   aggiorna la curva simmetrica esistente */
				
			if(pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
				Trasformazione trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					iperbole.insTrasformazione(trasf);
					nuovaSimAssialeIperbole(trasf);			
					return;
				}
			}
			
			PuntN2D prov  = pivot.simAssiale(f1.getPunt());
						Anchor f1New = new  Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
						prov  = pivot.simAssiale(f2.getPunt());
						Anchor f2New = new Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
						prov  = pivot.simAssiale(P.getPunt());
				Anchor PNew = new Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
										
					
						//implementa la nuova iperbole simmetrica
				Iperbole ipTrasl = new Iperbole(f1New, f2New, PNew,  scene, this);
				ipTrasl.setColor(Color.BLUE);
					ipTrasl.visualizza();
					ipTrasl.salvaInTab();
					ipTrasl.copiaTraformata = true;
					ipTrasl.curvaOrigine = nomEl;
						
						//crea un oggetto trasformazione			
						Trasformazione	trasf = new Trasformazione(iperbole.nome, ipTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
						iperbole.insTrasformazione(trasf);
						pivot.insTrasfprmazione(trasf);
	}
	
}
