package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class Geometria extends Jframeesteso{ // classe con costanti statiche geometriche e metodi geometrici
	
	double zoomFactor = 1.05; //indica di quanto cambiare xInizio e xfinale ad ogni scroll per l'effetto zoom
	static  boolean semirettaEstremiEsistenti = false; //indica se esistono entrambi gli estremi della semiretta in costruzione
	static boolean scroll = false; //indica che è in corso uno scroll
	// Costanti dimensioni nello spazio reale (di mondo reale)
	static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10);
	public static DoubleProperty XFINAL2D = new SimpleDoubleProperty(10);
	public static DoubleProperty YINIZ2D  ;
	public static DoubleProperty YFINAL2D ;
	static double scala;
	Anchor A ;  // punti di supporto locali
	Anchor B;
	static String azione  = ""; // azione in corso
	static String nomePol = "";// nome del poligono o della polilinea in costruzione
	static HashMap<String ,Retta>  elRette; // elenco rette 
	Spezzata spezzata ;
	static HashMap<String ,Parabola>  elParabole; // elenco parabole
	static ArrayList<String> puntisel; // elenco punti selezionati da cui ricavare i vertici del poligono
	static  boolean chiudiPoligono = false; // indica che il poligono ora può essere chiuso perchè ha i punti necessari 
	static Semiretta semiretta;  // semiretta in costruzione
	Retta retta;
	static  HashMap<String ,SegmentoGN>  elSegmenti; // elenco segmenti 
	static  HashMap<String ,Cerchio>  elCerchi; // elenco cerchi	
	static SegmentoGN segmento;
	static  HashMap<String ,Ellisse>  elEllisse; // elenco ellissi
	static  HashMap<String ,Semiretta>  elSemiretta; // elenco semirette	
	static  HashMap<String ,Iperbole>  elIperboli; // elenco iperboli
	static ArrayList<Double> x = new ArrayList<Double>(); //vec 
	static ArrayList<Double> y = new ArrayList<Double>(); //vec 
	static PoligonoN poligono; // poligono in corso
	static PuntN2D punto = null; // punto in costruzione
	 static List<Double> values; // valori dei maxy o minY
	private static Scene scene; // la scena 
	Iperbole iperbole;
	
	public enum TipoOggetto{RETTA,SEGMENTO,CERCHIO,ELLISSE,IPERBOLE,PARABOLA,SEMIRETTA,PUNTO,POLIGONO,TESTO,ANGOLO};
	
	static PuntN2D[] intersRettaCerchio(PuntN2D orig  , double p, double r) { //intersezione con retta che parte da orig di pendenza p e cerchio di raggio r
		//risultato: i 2 punti intersezione.
			double xo=orig.getX(); // x centro
			double yo=orig.getY(); // y centro
			if(r==0) return null; // se il raggio è nullo il cerchio è il centro e quindi degenere
			PuntN2D[] punti= new PuntN2D[2];
			if(!Double.isFinite(p)) { // se la retta di taglio sta sulla verticale il taglio è immediato
				PuntN2D P1= new PuntN2D(xo,yo+r);
				PuntN2D P2= new PuntN2D(xo,yo-r);
				punti[0] = P1;
				punti[1] = P2;
				return punti;
			}
			double D = r / Math.sqrt((p * p) + 1); //distanza orizzontale delle intersezioni dal centro
			double x1 = xo + D; // 2 ascisse intersezioni
			double x2 = xo - D;
			double y1 = yo + p * (x1 - xo); // 2 quote intersezioni
			double y2 = yo + p * (x2 - xo);
			PuntN2D P1 = new PuntN2D(x1, y1);
	        PuntN2D P2 = new PuntN2D(x2, y2);
	       punti[0] = P1;
	       punti[1] = P2;
	       return punti;
		}
	
	void gestMouse() {
		scene.setOnMousePressed(e ->{
			try {
				rootPressed(e);
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), "");
			}			
		    });
		
		scene.setOnMouseReleased(e -> {
				mouseRelased(e);
		     });
		
		scene.setOnMouseMoved(e -> {
				mouseMoved(e);
		  });
		
		  scene.setOnMouseDragged(e -> {			
				  mouseDragged(e);		
				 });
		
		  scene.setOnScroll(e ->{
			  if(!azione.equals("MUOVE")) {
				  e.consume(); // si agisce solo in azione MUOVE
				  return;
			  }
			  scroll=true;//indica che la scala va cambiata
			  double deltaY = e.getDeltaY();  // uno aggiunto e uno sottratto nei 2 casi seguenti
			  if(deltaY<0) zoomFactor =- zoomFat(XINIZ2D.get(),XFINAL2D.get(),deltaY);
			  		else zoomFactor = zoomFat(XINIZ2D.get(),XFINAL2D.get(), deltaY) ;  
			    		  	  
			  while ((YINIZ2D.get() + zoomFactor) >= (YFINAL2D.get() - zoomFactor)) {
				  zoomFactor/=10; // riduce il fattore finché gli estremi non si invertono
	            }
			  while ((XINIZ2D.get() + zoomFactor) >= (XFINAL2D.get() - zoomFactor)) {
				  zoomFactor/=10; // riduce il fattore finché gli estremi non si invertono
	            }
			  
			  if((YFINAL2D.get() - YINIZ2D.get() - (2 * zoomFactor)) < 0.001 ) // troppo piccolo
	            	return;
	            	
	              if(XINIZ2D.get() + zoomFactor < XFINAL2D.get() - zoomFactor) {
	            	  
	            	    XINIZ2D.set(XINIZ2D.get() + zoomFactor);
	            	    XFINAL2D.set(XFINAL2D.get() - zoomFactor);	            	    
	            	    try {
							scala();
						} catch (MiaEccezione e1) {							
							e1.printStackTrace();
						}	            	    
	            	    estremiY(); // ottiene il nuovo YINIZ2D e YFINAL2D
	            	    
	            	     try {
							disOggetti();// con i nuovi parametri e la nuova scala 
						} catch (Exception e1) {
							MessageBox.show("Geometria: onScroll " + e1.toString(), "");
						} // disegna tutti gli oggetti in root
				
		         	} 
	           
	              visCoordBarraIcone(e.getX(),e.getY()); // visualizza le coordinate sulla barra icone
	              scroll=false;
		  });
		
		  scene.addEventHandler(KeyEvent.KEY_PRESSED, (key)-> {
			  if(key.getCode()==KeyCode.ESCAPE) {
				  System.out.println("Key pressed:ESC ");
				  switch(azione) {
				  case "POLIGONO":
					  chiudiPoligono();
					  break;
				  case "SPEZZATA":
					  chiudiSpezzata();
					  break;
					  
				  }
				  
			  }
			  
		  });
		
			
	}
	
	double zoomFat(double in, double fin, double incr) {
		if(incr==0) return 0; // incremento nullo
		double dif = fin - in ;// differenza tra estremo fin e estremo ini
		if(dif==0)  return 0; // evita x*0/0
		double zf;
		if (dif>100) zf=10;
		   else
		       if(dif>10) zf=2; // sceglie fattore esterno
		   else zf=dif/10;   	
		if(incr>0)
			while(in+zf>= fin-zf)		
			zf/=10;		// riduce il fattore finché gli estremi non si invertono
		else
		return zf;
		return zf;
	}

	void chiudiPoligono() {  // chiude poligono con salvataggio completo e vertici dei nomi in sel
		if(poligono ==null) return;
		 poligono.getPoints().clear();		
		 insPuntiPoligono( poligono ); // ins i vertici in poligono
		 aggiornaPuntiSelPoligono(); // inserisce nel poligono i nomi dei vertici selezionati
		    try {
		    salvaPoligono(poligono);
		   }catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
   		   poligono.creaListenPunti(); // ora che ci sono vertici può creare le reazioni agli Anchor contenuti
		   resettaColAnchor(); 
		   visInRoot(poligono);
		   puntisel.clear();
		   nomePol= ""; // annulla il nome poligono per il prossimo
		   punto= null;
		   poligono=null;
	}
	
	void chiudiSpezzata() {
		if(spezzata==null) return;
		if(spezzata.vertici.get(spezzata.vertici.size()-1).getNome().equals("prov")) //ultimo punto è il provvisorio
			spezzata.vertici.remove(spezzata.vertici.size()-1);
		spezzata.aggiornaPolilinea();		
		spezzata.spezzataChiusa = true;
		spezzata.creaListen();	 // ora che ci sono vertici può creare le reazioni agli Anchor contenuti
		spezzata.creaListen();
		spezzata.salvaInTab();		
		puntisel.clear(); // pulisce i vertici selezionati
		nomePol= ""; // annulla il nome poligono per il prossimo
		punto= null;
		spezzata=null;
		
	}

	static void chiudiSegmento() { // chiude il segmento in corso
		if(segmento !=null) {
		     segmento=null;
		}			
		puntisel.clear(); // pulisce quelli che dovrebbero essere i vertici sel
		
	}
	
	static void chiudiSemiretta() { // chiude la semiretta in corso salvandola in tabella
		if(semiretta !=null) {
			semiretta.salvaInTab();
			semiretta=null;
		}			
		puntisel.clear(); // pulisce quelli che dovrebbero essere i vertici sel
		semirettaEstremiEsistenti=false;
	}
	

	private void aggiornaPuntiSelPoligono() { // inserisce nel poligono i nomi dei vertici in sel
		if (poligono !=  null && puntisel != null) {
            if (puntisel == null) return;
            for (String nomA: puntisel)
            	poligono.insNomeVertice(nomA);
        }		
	}
	
	void nuovaPosizioneSuCurva(Anchor punto, PuntN2D pNew) {
		 String nomeC = punto.nomeCurvaCheContiene; // nome curva che contiene il punto
		 
		 if(isCerchio(nomeC)) {
			 Cerchio cerc = leggiTabella(elCerchi,nomeC);
			 PoliLinea pol = cerc.polilinea;			 
			 aggiornaPosizionePuntoVincolato(punto,pNew,pol);
		  }
		 if(isSegmento(nomeC)) {
			SegmentoGN segmento = leggiTabella(elSegmenti,nomeC);
			segmento.nuovaPosizioneSu(punto, pNew);
			return;
		  }
		 
		 if(isIperbole(nomeC)) {
			 Iperbole iperbole = leggiTabella(elIperboli,nomeC);		 
			 String nomPol = punto.nomePoliLinea;
			 PoliLinea pol;
			 if(nomPol.equals(iperbole.poli1.getNomePol())) pol = iperbole.poli1;
			 else 
				  pol = iperbole.poli2; // se è del ramo 1 si fa riferimento a poli1 altrimenti a quello del ramo2
			 aggiornaPosizionePuntoVincolato(punto,pNew,pol);
			 return;
		  }
		  if(isRetta(nomeC)) {
			  
			  Retta retta= leggiTabella(elRette,nomeC);
			  retta.nuovaPosizioneSu(punto,pNew); 
			  return;
		  }
		  
		  if(isParabola(nomeC)) {
			  Parabola par= leggiTabella(elParabole, nomeC); // determina la nuova posizione su questa parabola
			  PuntN2D p = par.nuovaPosizioneSu(pNew);
			  if(p == null) return;
			  punto.aggiornaCoordinate(p.getX(),p.getY());
		  }
		  if(isSemiretta(nomeC)) {
			  Semiretta par= leggiTabella(elSemiretta, nomeC); // determina la nuova posizione su questa semiretta
			  PuntN2D p = par.nuovaPosizioneSu(pNew);
			  punto.aggiornaCoordinate(p.getX(),p.getY());
		  }
		  if(isEllisse(nomeC)) {
			  Ellisse par = leggiTabella(elEllisse, nomeC); // determina la nuova posizione su questa ellisse
			  PoliLinea pol = par.poliLin;
			  par.nuovaPosizioneSu(punto, pNew,pol);
		  }
	}
	
	static boolean uguali(double x,double x1) { //uguali in modo approssimato		
		int X = (int) (x * 10);
	    int Y = (int) (x1 * 10);
	    if (Math.abs(X - Y) == 0.0) 
	       	return true;
	       
	    else 	
	    	return false;
	}
	
	PuntN2D[] aggiornaPuntiTangenza(Anchor p, Ellisse ellisse,Retta ret) {
		double angRot = ellisse.angolo();
		PuntN2D centr = ellisse.aggiornaCentro();
		PuntN2D pCan = null;
		try {
		pCan = trasformaP(p, -centr.getX(), -centr.getY(),-angRot,centr); 
		}catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
		 PuntN2D eqtan =ellisse.tangente(pCan);// equazione retta tangente nel punto appena assunto
		 PuntN2D[] punti = puntiRettaTangente(eqtan,centr,angRot); // estremi retta tangente
		 PuntN2D p1N = punti[0];
         PuntN2D p2N = punti[1];
		 if(ret != null) {
         ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
		 ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());		 
		 }
		 return punti;		
		}
	
	PuntN2D[] aggiornaPuntiTangenzaCerchio(Anchor p, Cerchio cerchio, Retta ret) {
		if(cerchio == null) return null;
		double xc = cerchio.centro.getx();
		double yc = cerchio.centro.gety();
		double m = -(p.getx() - xc) / (p.gety() - yc); //pendenza tangente
		double q = p.gety() - m * p.getx(); // passaggio retta nel punto 
		PuntN2D p1N = new PuntN2D(0, q);//punti tangente
		PuntN2D p2N = new PuntN2D(100, 100*m+ q);
		if(ret!=null) {
			ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
			ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());
			
		}
		PuntN2D[]punti = new PuntN2D[2];
		punti[0]= p1N;
		punti[1] = p2N;
		return punti;
	}
	
	PuntN2D[] aggiornaPuntiTangenzaIperbole(Anchor p, Iperbole ip,Retta ret) {
		double angRot = ip.angRotRad(); // angolo di rotazione dell'iperbole
		PuntN2D centr = ip.daiCentro(); // centro traslato
		PuntN2D pCan = null;
		try {
		pCan = trasformaP(p, -centr.getX(), -centr.getY(),-angRot,centr);  // punto in forma canonica
		} 
		catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
		PuntN2D p1N;
		PuntN2D p2N;
		PuntN2D punti[];
		if(ugualiD(pCan.getY(),0,2)) { // tangente verticale nella forma canonica
        	p1N = new PuntN2D(pCan.getX(), 100);
	    	p2N = new PuntN2D(pCan.getX(), -100);
	    	punti = new PuntN2D[2];
	    	try {
	    		p1N=trasformaP(point2DToAnchor(p1N,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
	    		p2N=trasformaP(point2DToAnchor(p2N,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
	    	} catch(MiaEccezione e) {MessageBox.show(e.toString(), "");};
	    	punti[0] = p1N;
	    	punti[1] = p2N;
	    }
		else {
		 PuntN2D eqtan =ip.coefTangente(pCan);// equazione retta tangente nel punto appena assunto
		 punti = puntiRettaTangente(eqtan,centr,angRot);
		 p1N = punti[0];
		 p2N = punti[1];
		}
		 if(ret != null) {
				 ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
				 ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());
				 
			 }
		 return punti;
		
		}
	
	static TipoOggetto tipoOgGeom(String nomeClasse) { // tipo di oggetto geometrico ricavato dal nome
		TipoOggetto tipo= null;
		if(isRetta(nomeClasse)) return TipoOggetto.RETTA;
		if(isAnchor(nomeClasse)) return TipoOggetto.PUNTO;
		if(isCerchio(nomeClasse)) return TipoOggetto.CERCHIO;
		if(isEllisse(nomeClasse)) return TipoOggetto.ELLISSE;
		if(isIperbole(nomeClasse)) return TipoOggetto.IPERBOLE;
		if(isParabola(nomeClasse)) return TipoOggetto.PARABOLA;
		if(isSegmento(nomeClasse)) return TipoOggetto.SEGMENTO;
		if(isSemiretta(nomeClasse)) return TipoOggetto.SEMIRETTA;
		if(isPoligono(nomeClasse)) return TipoOggetto.POLIGONO;
		if(isTesto(nomeClasse)) return TipoOggetto.TESTO;
		if(isAngolo(nomeClasse)) return TipoOggetto.ANGOLO;
		return tipo;		
	}
	
	PuntN2D[] puntiRettaTangente(PuntN2D eqtan,PuntN2D centr,double angRot) { // angolo di rotazione generico
		 PuntN2D p1N=null;
		 PuntN2D p2N=null;
		 double m = eqtan.getX();
			double q = eqtan.getY();
			PuntN2D p1 = new PuntN2D(0, q);
			PuntN2D p2 = new PuntN2D(100, 100*m+ q);
		try { 
		 p1N=trasformaP(point2DToAnchor(p1,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
		 p2N=trasformaP(point2DToAnchor(p2,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
		 }catch(MiaEccezione e) {MessageBox.show(e.toString(), "");};
		 
		 PuntN2D[] punti = new PuntN2D[2];
		 punti[0] = p1N;
		 punti[1]= p2N;
		 return punti;		
	}
	
	PuntN2D  angoloTraRette(Retta r1, Retta r2) {//angolo tra 2 rette sul loro punto di intersezione
		if(r1 == null || r2 == null) return null;
		PuntN2D inters = intersezioneTraRette(r1.p1.getPunt(),r1.p2.getPunt(),r2.p1.getPunt(),r2.p2.getPunt());
		if(!inters.Valido()) return null;
		PuntN2D A = r1.p1.getPunt();
		PuntN2D B = r2.p1.getPunt();
		return angoliDaTrePunti(A,inters,B);
	}
	
	static  PuntN2D intersezioneTraRette(PuntN2D A, PuntN2D B, PuntN2D C,PuntN2D D ) {
		if(A==null || B==null || C==null || D==null) return null;
		double xa = A.getX();
		double ya = A.getY();
		double xb = B.getX();		
		double yb = B.getY();
		double xc = C.getX();
		double yc = C.getY();
		double xd = D.getX();
		double yd = D.getY();
		
		double mab = pendenza(A,B);
		double mcd = pendenza(C,D);
 		if (xa == xb ) {// prima retta verticale
 			if (xc == xd)
 				return new PuntN2D(Double.NaN,Double.NaN);// due rette parallele che  possono coincidere o mai intersecarsi
 			else { // se la seconda è obliqua il punto di intersezione è sulla sua quota
 				   // in corrispondenza dell'ascissa di A
 				double x = xa;				
 				double y = yc + mcd * (xa - xc);
 				return new PuntN2D(x,y); // punto intersezione
 			}
 			}
 		if (xc == xd) { // seconda retta verticale
 			double x = xc;
 			double y = ya + mab * (xc - xa);
 			return new PuntN2D(x,y);
 			}
 		if (ya == yb && yc == yd) // due rette orizzontali
 			//non si intersecheranno mai
 			return new PuntN2D(Double.NaN,Double.NaN);
 		double x = (yc - ya + mab * xa - mcd * xc) / (mab - mcd); //qui interviene la NaN
 		double y = ya + mab * (x - xa);
 		return new PuntN2D(x,y);
	}
    
    double angoloTraRette(PuntN2D A, PuntN2D B, PuntN2D A1, PuntN2D B1) {
		if(A == null || B == null || A1 == null || B1==null) return Double.NaN;
	    double m1 = pendenza(A.getX(), A.getY(), B.getX(), B.getY());
	    double m2 = pendenza(A1.getX(), A1.getY(), B1.getX(), B1.getY());
		if ((Double.isInfinite(m2) && Double.isInfinite(m1)) || 
		    (m1 == 0 && m2 == 0) || 
		    (m1 == m2)) 
		    {
	      return 0; // rette parallele
         }
	  if (!Double.isInfinite(m2) && !Double.isInfinite(m1)) { // 2 rette oblique
		 double m = (m2 - m1) / (1 + m1 * m2);
	     double alf = Math.atan(m);
	     if(alf < 0) alf += Math.PI;
	     return alf; // radianti 
			}
		 else
		 { // una retta verticale e una no
				double beta = 0;

			  double alfa; 
			  if(Double.isInfinite(m2)) alfa= Math.atan(m1);
			  else alfa= Math.atan(m2);
			  if (alfa > 0) beta = (Math.PI / 2) - alfa;
			  if (alfa < 0) beta = (Math.PI / 2) + alfa;
			  if (alfa == 0) beta = (Math.PI / 2);
		      return beta; // angolo complementare rispetto a 90 gradi
		}
	}
	
	static PuntN2D angoliDaTrePunti(PuntN2D A, PuntN2D B, PuntN2D C) {
		double ang = 0;
		PuntN2D esito = new PuntN2D(0, 0);
	    PuntN2D pA = A.sot(B);
	    PuntN2D pC = C.sot(B);
	    ang = pA.angoloTraVettori(pC);
	    ang = Math.toDegrees(ang);
	    double angA = angoloPuntoRotPositiva(A,B); //angolo del punto dal vertice rispetto ad x di rotazione positiva
	    double angC = angoloPuntoRotPositiva(C,B); //angolo del punto dal vertice rispetto ad x
	    double angIniz;
	    if (Math.abs(angC - angA) <= 180)
	    	
	    	 angIniz = Math.min(angC,angA); 
	    else
	    	 angIniz = Math.max(angA, angC);
	    
	    esito.setX(ang);
	    esito.setY(angIniz); // angolo inizio
	    return esito;
	}
	
	static double angoloPuntoRotPositiva(PuntN2D A, PuntN2D O) {		
		PuntN2D verX = new PuntN2D(1,0);
		PuntN2D AO = A.sot(O); //vettore da O ad A
		AO = AO.versore();
		double ang = Math.toDegrees(Math.acos(AO.prodScal(verX)));
		int quadrante = quadrante(A,O);
		     if(quadrante==2 || quadrante==3)
		    	 ang = 360 - ang;
		return ang;
	}
	
	static double angoloTraVet(PuntN2D v, PuntN2D u){//angolo tra vettori
  	    double tgv = v.getY()/v.getX();
        double tgu = u.getY()/u.getX();
        double tan = (tgv-tgu)/(1+tgu*tgv);
	    tan = Math.abs(tan);
		double ang = Math.atan(tan);
		return ang;
	}
	
	static double casoRetVerticaleOriz(Anchor A, Anchor B, Anchor C) { // verifica se alcune rette sono verticali o orizzontali
		if( verticale(A,B) ) {
			if(verticale(C,B)) return 0;
	    	if(orizzontale(B,C))
	    		return 90;
	    	else
	    		return Double.NaN;			
		}
		else
		  if(verticale(C,B)) {
		    if(orizzontale(B,A))
		    	return 90;
		    else return Double.NaN;
		   }
		  else
			  if(orizzontale(A,B) && orizzontale(C,B)) 
				  return 0;
			  else
				  return Double.NaN;
	}
	
	static boolean verticale(Anchor A, Anchor B) {
    	if(A == B) return false;
    	return verticale(A.getPunt(),B.getPunt());
    }

	static boolean verticale(PuntN2D A, PuntN2D B) {
    	double pen = pendenza(A, B);
    	if (A.getX() == B.getX() || !Double.isFinite(pen))
    		return true;
		else return false;
    }

	static  boolean orizzontale(Anchor A, Anchor B) {
		if(A == B) return false;
		if(A.gety() == B.gety())
			return true;
		else return false;
	}
	
	static  boolean orizzontale(PuntN2D A, PuntN2D B) {
		if(A == B) return false;
		if(A.getY() == B.getY())
			return true;
		else return false;
	}
	
	static PuntN2D intersRettaCirc(PuntN2D O, PuntN2D A, double r) { //intersezione più vicina ad A tra la retta OA e il cerchio di centro O e raggio r
		if( O == null || A == null || Double.isNaN(r)) 
		 { MessageBox.show("interRettaCirc: parametri nulli", ""); return null;}
		double m = pendenza(O,A); // pendenza tra O e A
		double rad = r/Math.sqrt(1+m*m); // distanza orizzontale delle intersezioni da O
		double x1=O.getX()+rad;
		double x2=O.getX()-rad;						
		double y1 = O.getY() + m*(x1-O.getX());
		double y2 = O.getY() + m*(x2-O.getX());
		PuntN2D P1 = new PuntN2D(x1,y1);
		PuntN2D P2 = new PuntN2D(x2,y2);// le 2 intersezioni
		if(distanza(A, P1) > distanza(A, P2))
			return P2;
		else return P1;
		
		
	}
	
	double[] listToArr() { // copia values in un array
		if(values == null) return null;
		 double[] arr = new double[values.size()];
		 for(int i=0; i < values.size(); i++) {
			 arr[i] = values.get(i);
		 }
		 return arr;
	}
	
	
}// eof metodi geometrici
