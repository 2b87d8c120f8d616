package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class SegmentoGN extends Line {
	boolean visibile = true;
	PopUpCampiClasse popUpJTable;
	ArrayList<String> elNormali; //Nome delle normali
	String curvaOrigine = ""; //Curva da cui deriva la trasformazione
	boolean copiaTraformata = false;
	boolean lunghezzaFissa = false;
	int spessoreCurva = 3;
	boolean tratteggio = false;
	LinkedList<String> elParallele; //Elenco (rette) parallele al segmento
	/** Punto agganciato per segmento. */
	Anchor puntoSotto;
	/** Primo estremo. */
	Anchor A;
	/** se viene usato come vettore. */
	boolean vettore = false;
	/** Solo se e' un vettore. */
	PuntaFreccia punta;
	/** Secondo estremo. */
	Anchor B;
	/** Group di FX. */
	Group root;
	Scene scene;
	/** Nome del segmento. */
	String nome;
	boolean visNome = true;
	Geometria geometria;
	/** Trasformazioni per questa curva. */
	HashMap<String,Trasformazione> elTrasf;
	/** Punti comune con altre curve. */
	HashMap<String,PuntiComune> puntiComune;
	/**Punti che giacciono sulla curva**/
	HashMap<String,Anchor> puntiCurva;
	ContextMenu contextMenu=new ContextMenu();
	/** Oggetto per nome del segmento. */
	Testo testo;
	/** Usata per generare un numero progressivo dei segmenti. */
	static int numProg = 0;

	SegmentoGN(){
	}

	/** costruttore. */
	SegmentoGN(Geometria ge, Scene sc,Anchor estremoA, Anchor estremoB, boolean visTesto) throws MiaEccezione{
		if(estremoA==null || estremoB==null){
			throw new MiaEccezione("SegmentoGN: almeno un punto estremo e' null");
		}
		scene=sc;
		root=(Group) scene.getRoot();
		vettore=false;
		geometria=ge;
		nome=setNome();
		A=estremoA;
		B=estremoB;
		A.insElCurve(nome);
		B.insElCurve(nome);
		if(visTesto) creaTesto();
		gestSegmento();
		toBack();
	}

	/** costruttore per vettore. */
	SegmentoGN(Geometria ge, Scene sc,Anchor estremoA, Anchor estremoB, boolean visTesto, boolean vet){
		if(estremoA==null || estremoB==null) return;
		scene=sc;
		geometria=ge;
		vettore=true;
		A=estremoA;
		B=estremoB;
		nome=setNome();
		A.insElCurve(nome);
		B.insElCurve(nome);
		if(visTesto) creaTesto();
		gestSegmento();
		punta=new PuntaFreccia(A.getPunt(), B.getPunt(), geometria);
		toBack();
		setOpacity(0.7);
	}
	
	void visVettore(){
		try {
			Geometria.visInRoot(this);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		punta.visPunta(true);
	}
	
	void delVettore(){
		punta.visPunta(false);
		Geometria.cancellaNodo(this);
	}

	/** Configura il segmento. */
	void gestSegmento(){
		if(A==null || B==null) return;
		setStartX(A.getx());
		setStartY(A.gety());
		setEndX(B.getx());
		setEndY(B.gety());
		setStrokeWidth(spessoreCurva);
		puntiComune=new HashMap<>();
		gestMouse();
		listen();
		Geometria.salvaSegmento(this);
		creaContextMenu();
	}

	/** Gestione del mouse sul segmento. */
	void gestMouse(){
		setOnMouseClicked((MouseEvent ev) ->{
				if(ev.getButton()==MouseButton.SECONDARY){
					contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
					ev.consume();
					return;
				}
				
				if(Geometria.azione.equals("INTERSEZIONE")){
					geometria.insInPuntiSel(nome);
					geometria.gestIntersezione();
					return;
				}

				if(Geometria.azione.equals("TRASLA")){
					geometria.salvaInPuntisel(nome);
					geometria.gestTrasla();
					return;
				}

				if(Geometria.azione.equals("SIM_ASSIALE")){
					geometria.salvaInPuntisel(nome);
					geometria.gestSimAssiale();
				}

				if(Geometria.azione.equals("RUOTA")){
					geometria.salvaInPuntisel(nome);
					geometria.gestRuota();
				}
				if(Geometria.azione.equals("PERPRETTA")){
					geometria.salvaInPuntisel(nome);
					try {
						geometria.gestNormale();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}

				if(Geometria.azione.equals("PARALLELA")){
					geometria.salvaInPuntisel(nome);
					geometria.parallelaSegmento(nome);
				}
		});

		setOnMousePressed((MouseEvent ev) ->{
				Anchor p;
				switch(Geometria.azione){
				case "ASSESEGM": // Asse del segmento.
					geometria.insInPuntiSel(nome);
					break;
				case "SEGMENTO":
					try {
						Anchor pS=puntoSotto(ev);
						if(pS==null && puntoSotto==null){ // Seleziona questo segmento.
							geometria.insInPuntiSel(nome);
						}
						else{ // Segmento agganciato a un estremo.
							geometria.insInPuntiSel((pS!=null?pS:puntoSotto).getNome());
							geometria.gestSegGN();
							ev.consume();
							Geometria.chiudiSegmento();
						}
						geometria.gestNormaleSeg();
						ev.consume();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
					break;
				case "PERPRETTA":
					geometria.insInPuntiSel(nome);
					try {
						geometria.gestNormaleSeg();
						ev.consume();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
					break;
				case "INS_PUNTO":
					p=geometria.creaESalvaAnchor(ev.getX(),ev.getY());
					SegmentoGN segmento=Geometria.leggiTabella(Geometria.elSegmenti, nome);
					segmento.insPunto(p);
					ev.consume();
					break;
				case "OMOTETIA":
					geometria.insInPuntiSel(nome);
					geometria.gestOmotetia();
					break;
				case "SIM_CENTRALE":
					geometria.insInPuntiSel(nome);
					geometria.gestSimCentrale();
					break;
				case "PRODVET":
					geometria.insInPuntiSel(nome);
					if(Geometria.puntisel.size()==2){
						geometria.gestProdVet();
					}
					break;
				case "ANGOLO":
					if(Geometria.puntisel.size()<2) geometria.insInPuntiSel(nome);
				}
		});

		setOnMouseEntered(new EventHandler <MouseEvent>(){
				@Override
				public void handle(MouseEvent me) {
					scene.setCursor(Cursor.HAND);
					if(geometria.anchorSottoMouse(me)){
						puntoSotto=geometria.cercaAnchor(me);
					}
				}
		});

		setOnMouseExited(new EventHandler <MouseEvent>(){
				@Override
				public void handle(MouseEvent mouseEvent) {
					if(!mouseEvent.isPrimaryButtonDown()) scene.setCursor(Cursor.DEFAULT);
					scene.setCursor(Cursor.DEFAULT);
					if(puntoSotto!=null){
						puntoSotto=null;//Un problema e' il passaggio veloce su un anchor entrando e uscendo e intanto muovendo il mouse.
					}
				}
		});
	}

	/** Dall'evento del mouse ritorna il puntoSotto della scena. */
	Anchor puntoSotto(MouseEvent ev){
		Anchor punto;
		if(geometria.anchorSottoMouse(ev)){
			punto=geometria.cercaAnchor(ev);
		}
		else punto=null;
		return punto;
	}

	/** Ritorna La trasformazione identificata da nom per questa curva, e null se non trovata. */
	Trasformazione daiTrasf(String nom){
		if(elTrasf==null) return null;
		Set<String> set=elTrasf.keySet(); // Nomi delle trasformazioni.
		Iterator<String> it=set.iterator();
		while(it.hasNext()){
			String key=it.next();
			if(key.equals(nom)) return elTrasf.get(key);
		}
		return null;
	}
	
	/** Cancella questa curva dal pane di root. */
	void cancellaDaRoot(){
		Geometria.delObjInRoot(this);
	}
	
	/** Aggiorna il vettore. */
	void aggiornaPunta(){
		if(!vettore) return;
		punta.aggiornaPunta(A.getPunt(), B.getPunt());
		punta.visPunta(true);
	}

	/** Aggiorna il secondo punto, se definito. Se non definito, inizializza in posizione x, y. */
	void aggiornaSecPunto(double x,double y){
		if(B==null){
			B=new Anchor(x,y,scene,false,geometria);
		}
		else{
			B.setCenterX(x);
			B.setCenterY(y);
			B.aggiornaCoordCart();
		}
	}

	/** Ritorna un ArrayList<Anchor> con tutti i punti comune con la figura col nome: nomF.
	 * @param nomF: nome della curva su cui si cercano punti comuni. */
	ArrayList<Anchor> getPuntiComune(String nomF){
		if(nomF==null || nomF.isEmpty()) return null;
		if(puntiComune==null) return null;
		return puntiComune.get(nomF).elenco;  
	}

	/** Aggiunge un punto su questa curva. */
	void insPunto(Anchor punt){
		punt.insNomePuntoSu(nome);
		if(puntiCurva==null) puntiCurva=new HashMap<>();
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt);
		Geometria.visInRootAnchor(punt);
	}

	/** Aggiorna le intersezioni di questo segmento con tutte le figure che sono intersecati. */
	void aggiornaPuntiComune(){
		if(puntiComune==null || puntiComune.isEmpty()) return;
		Set<String> set=puntiComune.keySet();
		Iterator<String> it=set.iterator();
		while(it.hasNext()){
			String nomF=it.next(); // Nome della figura.
			aggiornaIntersezioni(nomF);
		}
	}

	/** Ritorna il segmento: B-A. */
	PuntN2D deltaXY(){
		return new PuntN2D(B.getx()-A.getx(),B.gety()-A.gety());
	}

	/** Ritorna la retta per A e B, in funzione di visualizza, la rende visibile. */
	Retta daiRetta(boolean conNome,boolean visualizza){
		return new Retta(scene,A,B,geometria,conNome,visualizza);
	}

	/** Cancella trasf dalle trasformazioni di questa curva. */
	void cancellaTrasf(String nomTrasf){
		if(nomTrasf == null || nomTrasf.isEmpty()) return;
		if(elTrasf != null && elTrasf.containsKey(nomTrasf)){
			elTrasf.remove(nomTrasf);
		}
	}

	/** Aggiorna le intersezioni di questo segmento con la figura col nome: nomeFigura.
	 * @param nomeFigura: nome della figura in intersezione con questo segmento. */
	void aggiornaIntersezioni(String nomeFigura){
		if(nomeFigura==null || nomeFigura.isEmpty()) return;
		if(Geometria.isRetta(nomeFigura)){
			try {
				geometria.aggiornaIntersRettaSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Ellisse e segmento.
		if(Geometria.isEllisse(nomeFigura)){
			try {
				geometria.aggiornaIntersEllisseSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Semiretta e segmento.
		if(Geometria.isSemiretta(nomeFigura)){
			try {
				geometria.aggiornaIntersSegmentoSemiretta(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Due segmenti.
		if(Geometria.isSegmento(nomeFigura)){
			try {
				geometria.aggiornaIntersDueSegmenti(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Cerchio/segmento.
		if(Geometria.isCerchio(nomeFigura)){
			try {
				geometria.aggiornaIntersCerchioSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Parabola/segmento.
		if(Geometria.isParabola(nomeFigura)){
			try {
				geometria.aggiornaIntersParabolaSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		// Iperbole/segmento.
		if(Geometria.isIperbole(nomeFigura)){
			try {
				geometria.aggiornaIntersIperboleSegmento(nome, nomeFigura);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}

	/** Ricerca e trova il punto sul segmento piu' vicino a P, se P non e' sulla retta, il punto piu' vicino. */
	void nuovaPosizioneSu(Anchor punto,PuntN2D pNew){
		PuntN2D AV=A.getPunt();
		PuntN2D BV=B.getPunt();
		PuntN2D u=BV.sot(AV).versore(); // Versore nella stessa direzione del segmento.
		PuntN2D v=pNew.sot(punto.getPunt()); // Direzione motrice.
		double proiez=v.prodScal(u); // Proiezione vettore spostamento su direzione vettore AB.
		PuntN2D P=u.prodNum(proiez); 
		P=P.add(punto.getPunt()); // P sulla retta per AB.
		if(proiez>0 && Geometria.distanza(P, AV)>Geometria.distanza(AV, BV)) P=BV; // P punto piu' vicino a B.
		if(proiez<0 && Geometria.distanza(P, BV)>Geometria.distanza(AV, BV)) P=AV; // P punto piu' vicino ad A
		punto.aggiornaCoordinate(P.getX(),P.getY());
	}

	/** Prodotto scalare tra il vettore AB e quello di seg. */
	double prodScalare(SegmentoGN seg){
		if(seg==null) return Double.NaN;
		double x1=B.getx()-A.getx();
		double y1=B.gety()-A.gety();
		double x2=seg.B.getx()-seg.A.getx();
		double y2=seg.B.gety()-seg.A.gety();
		return x1*x2+y1*y2;
	}

	/** Ritorna il nome per questo segmento. */
	String creaNome(){
		return "seg"+Integer.toString(++numProg);
	}

	public PuntN2D[] getEstremi(){
		PuntN2D[] estr=new PuntN2D[2];
		PuntN2D p1=new PuntN2D(A.getx(),A.gety());
		PuntN2D p2=new PuntN2D(B.getx(),B.gety());
		estr[0]=p1;
		estr[1]=p2;
		return estr;
	}

	/** Ritorna il nome per questo segmento. */
	public String getNome(){
		return nome;
	}

	/** gestisce i tasti. */
	void gestTasti(){
		setOnKeyPressed(new EventHandler<KeyEvent>(){
			@Override
			public void  handle(KeyEvent event) {
				if(event.getCode()==KeyCode.ESCAPE){
					System.out.println("Escape Pressed");
				}
			} 
		});
	}

	/** true se la x e' nell'intervallo [xa,xb];
	 * @param estr: a true considera anche l'intersezione agli estremi. */
	static boolean inInt(double xa, double xb,double x,boolean estr){
		return Intervallo.inIntervallo(xa, xb, x, estr);
	}

	/** Ritorna la x corrispondente alla y in FX del punto sul segmento AB, NaN se y non e' compresa tra ya e yb. */
	static double ascissaInSegmento(Point2D A,Point2D B,double y){
		double xa=A.getX();
		double ya=A.getY();
		double xb=B.getX();
		double yb=B.getY();
		if(ya==yb) return (xa+xb)/2; // Orizzontale.
		Intervallo intY=new Intervallo(ya, yb);
		if(!intY.inIntervallo(y)) return Double.NaN;
		//Pendenza della retta per AB.
		double m=(ya-yb)/(xa-xb);
		// 	y=ya+m*(x-xa).
		return xa+(y-ya)/m;
	}

	/** Aggiorna le normali su questo segmento. */
	void aggiornaNorm(){
		if(elNormali==null || elNormali.isEmpty()) return;
		Iterator<String> it=elNormali.iterator();
		while(it.hasNext()){
			String el=it.next();
			Normale nor=(Normale) Geometria.leggiTabella(Geometria.elRette, el);
			if(nor==null) continue;
			nor.aggiornaAngoli();
			nor.aggiornaPuntiVincolati();
			nor.aggiornaPuntiComune();
		}
	}

	/**Azzera il numero progressivo dei segmenti. */
	static void azzeraNumSeg(){
		numProg=0;
	}

	/** Listeners. */
	void listen(){
		A.centerXProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				aggiornaSegmento();
				visPuntiSu(A, B, (double) oldVal,A.gety());
				if(vettore){
					punta.aggiornaPunta(A.getPunt(), B.getPunt());
				}
				aggiornaPuntiComune();
				aggiornaTrasformazioni();
				aggiornaNorm();
			}
		});

		A.centerYProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				aggiornaSegmento();
				visPuntiSu(A, B, A.getx(),(double) oldVal);
				if(vettore){
					punta.aggiornaPunta(A.getPunt(), B.getPunt());
				}
				aggiornaPuntiComune();
				aggiornaTrasformazioni();
				aggiornaNorm();
			}
		});

		B.centerXProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				aggiornaSegmento();
				visPuntiSu(B, A,(double) oldVal,B.gety());
				if(vettore){
					punta.aggiornaPunta(A.getPunt(), B.getPunt());
				}
				aggiornaPuntiComune();
				aggiornaTrasformazioni();
				aggiornaNorm();
			}
		});

		B.centerYProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				aggiornaSegmento();
				visPuntiSu(B, A,B.getx(),(double) oldVal);
				if(vettore){
					punta.aggiornaPunta(A.getPunt(), B.getPunt());
				}
				aggiornaPuntiComune();
				aggiornaTrasformazioni();
				aggiornaNorm();
			}
		});
	}

	/** Aggiorna la linea in funzione degli estremi e i punti comune. */
	void aggiornaSegmento(){
		setStartX(A.getx());
		setStartY(A.gety());
		setEndX(B.getx());
		setEndY(B.gety());
		aggiornaPuntiComune();
	}

	/** Aggiorna il vettore. */
	void aggiornaVettore(Anchor A,Anchor B){
		aggiornaSegmento();
		punta.aggiornaPunta(A.getPunt(), B.getPunt());
	}

	/** Agggiorna le coordinate interne dei vertici in funzione delle coordinate cartesiane, necessario quando
	 * usa l'opzione di scrolling. */
	void aggSegmentoEstremi() throws MiaEccezione{
		geometria.aggiornaScale();
		double x=A.xCart;
		double y=A.yCart;
		A.setCenterX(Geometria.puntox(x));
		A.setCenterY(Geometria.puntoy(y));
		x=B.xCart;
		y=B.yCart;
		B.setCenterX(Geometria.puntox(x));
		B.setCenterY(Geometria.puntoy(y));
		if(vettore){
			aggiornaVettore(A,B);
		}
		else aggiornaSegmento();
		visualizza();
	}

	String setNome(){
		nome=creaNome();
		return nome;
	}

	void creaTesto(){
		if(nome==null) nome=creaNome();
		testo=new Testo(nome,geometria);
		listenTesto();
		Geometria.visInRoot(testo);
	}
	
	public boolean lunghezzaFissa(){
		return lunghezzaFissa;
	}

	/** Dati i segmenti per AMob e A, tenendo la distanza con A fissa, riposiziona gli altri punti una distanza da A
	 * corrispondente al rapporto fra la vecchia distanza e quella che divisa per la vecchia distanza di P2 da P1. */
	void visPuntiSu(Anchor punMob,Anchor centroRot,double vecchioX,double vecchioY ){
		if(puntiCurva==null || puntiCurva.isEmpty()) return;
		String[] punti=Geometria.hashMapKey(puntiCurva);
		for(String key:punti){
			Anchor punt=Geometria.leggiAnchor(key);
			if(punt==null || punt.noTraslabile || punt.inters) continue;
			PuntN2D nuoveCoord=nuoveCoord(punt,centroRot,punMob,vecchioX,vecchioY);
			punt.aggiornaCoordinate(nuoveCoord.getX(), nuoveCoord.getY());
		}
	}

	/** Nuova posizione del punto. */
	PuntN2D nuoveCoord(Anchor punt,Anchor A,Anchor puntMob,double vecchioX,double vecchioY){
		double xa=A.getx();
		double ya=A.gety();
		double xp=punt.getx();
		double yp=punt.gety();
		double distAP=Math.sqrt(quad(xa-xp)+quad(ya-yp)); // distanza tra punto da posizionare e punto fisso.
		double distAB=Math.sqrt(quad(xa-vecchioX)+quad(ya-vecchioY)); // Distanza vecchia tra i punti A e Mob.
		double APsuAB=distAP/distAB; // distAP/Vecchia distanza fra i due estremi.
		double distABNew=Geometria.distanza(A.getPunt(), puntMob.getPunt()); // Nuova distanza fra i punti A e Mob.
		if(distAB==0) return new PuntN2D(A.getx(),A.gety());
		double raggio=APsuAB*distABNew; // Raggio cerchio centrato in A, deve intersecare la nuova posizione del segmento.
		PuntN2D[] inters=Geometria.intersRettaCerchio(A,puntMob,raggio);
		if(Geometria.distanza(inters[0],puntMob.getPunt())>Geometria.distanza(inters[1],puntMob.getPunt())) return inters[1];
		else return inters[0];
	}

	/** Quadrato di x. */
	double quad(double x){
		return x*x;
	}

	/** true se il punto P e' compreso negli intervalli delle coordinate del segmento [AB]. */
	static boolean inSegmento(PuntN2D A,PuntN2D B,PuntN2D P){
		double xa=A.getX();
		double ya=A.getY();
		double xb=B.getX();
		double yb=B.getY();
		double xp=P.getX();
		double yp=P.getY();
		Intervallo intX=new Intervallo(xa, xb);
		Intervallo intY=new Intervallo(ya, yb);
		if(Geometria.verticale(A, B)) return intY.inIntervallo(yp);
		if(Geometria.orizzontale(A, B)) return intX.inIntervallo(xp);
		if(!intX.inIntervallo(xp) || !intY.inIntervallo(yp)) return false;
		return true;
	}

	/** Crea, visualizza e salva la retta per A e B. */
	Retta daiRetta(){
		Retta ret=new Retta(scene,A,B,geometria,true,false);
		ret.visualizza();
		ret.salvaInTab();
		return ret;
	}

	/** true se il punto P giace nel segmento [AB]. */
	static boolean nelSegmento(PuntN2D A,PuntN2D B,PuntN2D P){
		if(!inSegmento(A, B, P)) return false;
		double m=Geometria.pendenza(A, B);
		if(!Double.isFinite(m)) return Geometria.ugualiD(P.getX(), A.getX(),1);
		double y=A.getY()+m*(P.getX()-A.getX());
		if(!Geometria.ugualiD(P.getY(),y,2)) return false;
		return true;
	}

	/** true se il punto P giace nel segmento [AB].  */
	boolean nelSegmento(PuntN2D P){
		PuntN2D P1=A.getPunt();
		PuntN2D P2=B.getPunt();
		return nelSegmento(P1,P2,P);
	}
	
	/** Dal segmento ricava la retta per A e B non a scopo di visualizzazione. */
	Retta segToRetta(){
		return new Retta(scene,A,B,geometria,false);
	}

	/** Una volta individuata la posizione, ascoltano eventuali modifiche della retta. */
	void listenTesto(){
		posizionaTesto();
		listeText(A,B);
		Geometria.salvaTesto(testo);
	}

	void posizionaTesto(){
		if(testo==null) return;
		PuntN2D pos=posText();
		if(pos==null) return;
		testo.setCoord(pos.getX()+7,pos.getY()+7);
	}

	PuntN2D posText(){
		PuntN2D P=Geometria.puntoMedio(A,B);
		double AP=Geometria.distanza(A,B)/5;
		PuntN2D[] inters=Geometria.intersRettaCerchio(A,B,AP);
		if(Geometria.distanza(inters[0], P)>Geometria.distanza(inters[1], P)) return inters[1];
		return inters[0];
	}

	/** Ascoltano eventuali modifiche della retta. */
	void listeText(Anchor A,Anchor B){
		A.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				posizionaTesto();
				setStartX((double) newVal);
			}
		});

		A.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				posizionaTesto();
				setStartY((double) newVal);
			}
		});

		B.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				posizionaTesto();
				setEndX((double) newVal);
			}
		});

		B.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> observable, final Number oldVal, final Number newVal) {
				setEndY((double) newVal);
			}
		});
	}
	
	void creaContextMenu(){
		MenuItem nascondiNome=new MenuItem("Nascondi/Mostra nome");
		MenuItem cancella=new MenuItem("Cancella");
		MenuItem pendenza=new MenuItem("Pendenza");
		MenuItem misura=new MenuItem("Lunghezza");
		MenuItem spessoreP=new MenuItem("Spessore");
		MenuItem tratteggioP=new MenuItem("Tratteggio/no tratteggio");
		MenuItem coloreP=new MenuItem("Cambia colore");
		contextMenu.getItems().add(nascondiNome);
		contextMenu.getItems().add(cancella);
		contextMenu.getItems().add(pendenza);
		contextMenu.getItems().add(misura);
		contextMenu.getItems().add(spessoreP);
		contextMenu.getItems().add(tratteggioP);
		contextMenu.getItems().add(coloreP);

		nascondiNome.setOnAction(e -> {
			visNome=!visNome;
			if(testo!=null)	testo.setVisible(visNome);
			MessageBox.show("Nome segmento: "+nome,"");
		});

		cancella.setOnAction(e -> {
			cancellaSegmento();
			if(vettore){
				punta.visPunta(false);
			}
		});

		pendenza.setOnAction(e -> {
			MessageBox.show(pendenzaM(),"");
		});

		misura.setOnAction(e -> {
			double mis=distanza();
			MessageBox.show(Double.toString(mis),"");
		});

		tratteggioP.setOnAction(e -> {
			tratteggioPM();
		});
		
		coloreP.setOnAction(e -> {
			colorePM();
		});
		
		spessoreP.setOnAction(e -> {
			spessorePM();
		});
	}
	
	String tratteggioPM(){
		tratteggio=!tratteggio;
		aggiornaTratteggio();
		return tratteggio?"tratteggio":"tratto continuo";
	}

	String colorePM(){
		Color col=Geometria.coloreAttivo();
		setColor(col);
		return col.toString();
	}
	
	String nascondiM(){
		visibile=!visibile;
		setVisible(visibile);
		return visibile?"visibile":"non visibile";
	}
	
	/** Imposta lo spessore della linea col valore inserito. */
	String spessorePM(){
		spessoreCurva=Geometria.inputInt(Integer.toString(spessoreCurva));
		setStrokeWidth(spessoreCurva);
		return Integer.toString(spessoreCurva);
	}
	
	String pendenzaM(){
		double pend=pendenzaReale();
		return Double.toString(pend);
	}
	
	public String inDaPopUp(String[] campi){
		String nomeCom=campi[0];
		if(nomeCom.equals("spessore")) return spessorePM();
		if(nomeCom.equals("tratteggio")) return tratteggioPM();
		if(nomeCom.equals("colore")) return colorePM();
		if(nomeCom.equals("Nascondi/Visualizza")) return nascondiM();
		if(nomeCom.equals("pendenza")) return pendenzaM();
		return "";
	}
	
	ArrayList<datiTabelle> elencoCampi() {
		ArrayList<datiTabelle> elenco=new ArrayList<>();
		elenco.add(new datiTabelle("tratteggio","tratto continuo"));
		Color col=(Color) getStroke();
		elenco.add(new datiTabelle("colore",col.toString()));
		elenco.add(new datiTabelle("pendenza",pendenzaM()));
		elenco.add(new datiTabelle("spessore",Integer.toString(spessoreCurva)));
		elenco.add(new datiTabelle("Nascondi/Visualizza","Nascondere o visualizzare"));
		return elenco;
	}
	
		
	/** Elimina il segmento. */
	public void cancellaSegmento(){
		if(!cancellabile()){
			MessageBox.show("Circonferenza non cancellabile: eliminare prima eventuali tangenti o punti sulla circonferenza","");
			return;
		}
		if(!copiaTraformata){
			cancellaPuntiDiDefinizione();
			cancellaPuntiComune();
			geometria.canellaPuntiSuCurva(puntiCurva,getNome());
		}
		else aggiornaCurvaElTrasf();
		geometria.canellaPuntiSuCurva(puntiCurva,getNome());
		cancellaSegmentoRaw();
	}
	
	void cancellaSegmentoRaw(){
		A.elCurve.remove(nome);
		B.elCurve.remove(nome);
		Geometria.elSegmenti.remove(nome);
		Testo tes=testo;
		geometria.cancellaTesto(nome);
		Geometria.elimNodeDaRoot(tes);
		Geometria.elimNodeDaRoot(this);
	}
	
	/** Ritorna la trasformazione che ha come copia finale un nome uguale al nomCurvTrasf, null se non trovato.
	 * 
	 *@param nomCurvTrasf: il nome della curva trasformata, se e' un segmento viene passato il nome.
	 *@param parOr: curva che a seguito di trasformazione ha generato la copia. */
	Trasformazione cercaTraf(SegmentoGN parOr,String nomCurvTrasf){
		if(parOr==null || nomCurvTrasf==null || nomCurvTrasf.isEmpty()) return null;
		String[] nomi=Geometria.hashMapKey(parOr.elTrasf);
		for(String el:nomi){ 
			Trasformazione trasf=parOr.elTrasf.get(el);
			if(trasf.finale.equals(nomCurvTrasf)) return trasf;
		}
		return null;
	}
	
	/** Elimina la copia trasformata della curva madre, la sua trasformazione associata e la tabella trasformazioni
	 * di memorizzazione della trasf che ha come copia */
	void aggiornaCurvaElTrasf(){
		if(curvaOrigine==null || curvaOrigine.isEmpty()) return;
		SegmentoGN parOr=Geometria.leggiTabella(Geometria.elSegmenti, curvaOrigine);
		Trasformazione trasf=cercaTraf(parOr,nome);
		if(trasf==null) return;
		parOr.elTrasf.remove(trasf.getNome());
		String nomMezzo=trasf.mezzo;
		String nomeTrasf=trasf.getNome();
		//Puo' essere un segmento.
		if(Geometria.isSegmento(nomMezzo)){
			SegmentoGN seg=Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
		//Puo' essere un anchor.
		if(Geometria.isAnchor(nomMezzo)){
			Anchor seg=Geometria.leggiTabella(Geometria.elAncora, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
		if(Geometria.isRetta(nomMezzo)){
			Retta seg=Geometria.leggiTabella(Geometria.elRette, nomMezzo);
			seg.cancellaTrasf(nomeTrasf);
			return;
		}
	}

	/** Elimina tutti i puntiComune su ogni curva. */
	void cancellaPuntiComune(){
		if(puntiComune==null || puntiComune.isEmpty()) return;
		String[] nomi=Geometria.hashMapKey(puntiComune);
		for(String nomeCurva:nomi) azzeraPuntiCom(nomeCurva);
	}

	/** Elimina i punti di definizione del segmento. */
	void cancellaPuntiDiDefinizione(){
		//Elimina i 2 punti del vettore.
		if(vettore){
			A.delAnchorRaw();
			B.delAnchorRaw();
			return;
		}
		A.delAnchor(getNome());
		B.delAnchor(getNome());
	}

	/** Ritorna vero se e' cancellabile, non deve avere puntiComune, ne puntiSu. */
	boolean cancellabile(){
		if(puntiComune!=null && !puntiComune.isEmpty()) return false;
		if(puntiCurva!=null && !puntiCurva.isEmpty()) return false;
		return true;
	}

	/** Crea o toglie il tratteggio nel segmento. */
	void aggiornaTratteggio(){
		if(tratteggio){
			ObservableList<Double> dashes=getStrokeDashArray();
			dashes.addAll(25d,20d,20d);
		}
		else getStrokeDashArray().clear();
	}

	@Override
	public String toString() {
		String s="";
		if(vettore){
			s=s+" vettore,";
			s=s+"origine; "+A.getNome()+", punta:"+B.getNome();
		}
		else s=s+"segmento per:; "+A.getNome()+", "+B.getNome();
		return s;
	}
	
	String comeString(){
		String s=toString();
		if(lunghezzaFissa) s=s+". Lunghezza fissa: ";
		else s=s+". Lunghezza:";
		s=s+Geometria.arrot(distanza());
		s=s+", Pendenza: "+Geometria.arrot(pendenzaReale());
		return s;
	}
	
	/** Ritorna la pendenza tale che B>A. */
	double pendenza(){
		return Geometria.pendenza(B, A);
	}
	
	/** Pendenza del segmento da sinistra a destra. */
	double pendenzaReale(){
		return (B.yCart-A.yCart)/(B.xCart-A.xCart);
	}

	/** Ritorna la distanza tra A e B. */
	double distanza(){
		double xA=A.xCart;
		double ya=A.yCart;
		double xB=B.xCart;
		double yB=B.yCart;
		return Geometria.distanza(xA, ya, xB, yB);
	}
	
	public void visNome(boolean vis){
		visNome=vis;
	}

	/** Ritorna il punto di intersezione fra questo vettore e il vettore v2, null se non c'e'. */
	PuntN2D intersezione(SegmentoGN v2){
		if(v2==null){
			MessageBox.show("vettore/segmento null","");
			return null;
		}
		return geometria.intersezioneSegmenti(A.toPuntNCart(), B.toPuntNCart(), v2.A.toPuntNCart(), v2.B.toPuntNCart());
	}

	/** Aggiorna le trasformazioni associati. */
	void aggiornaTrasformazioni(){
		if(elTrasf== null || elTrasf.isEmpty()) return;
		Set<String> set=elTrasf.keySet();
		Iterator<String> it=set.iterator();
		while(it.hasNext()){
			String key=it.next();
			Trasformazione trasf=elTrasf.get(key);
			String nomCurva=trasf.origine;
			if(trasf.tipo==Trasformazione.TipoTr.SIM_ASSIALE){
				SegmentoGN trasl= geometria.nuovaSimAssialeSegmento(trasf);
				trasf.finale=trasl.nome;
				continue;
			}
			if(trasf.tipo==Trasformazione.TipoTr.SIM_CENTRALE){
				geometria.aggiornaSimCentraleSegmento(trasf);
				continue;
			}
			if(trasf.tipo==Trasformazione.TipoTr.ROTAZIONE){	
				SegmentoGN trasl= geometria.nuovaRotazioneSegmento(trasf, elTrasf);
				trasf.finale=trasl.nome;
			}
			if(trasf.tipo==Trasformazione.TipoTr.TRASLAZIONE){
				if(Geometria.isPoligono(nomCurva)){
					geometria.nuovaTraslazionePoligono(trasf);
					continue;
				}
				if(Geometria.isSpezzata(nomCurva)){
					geometria.nuovaTraslazioneSpezzata(trasf);
					continue;
				}
				if(Geometria.isIperbole(nomCurva)){
					geometria.nuovaTraslazioneIperbole(trasf);
					continue;
				}
			}

			if(trasf.tipo==Trasformazione.TipoTr.OMOTETIA){
				if(Geometria.isSegmento(nomCurva)) geometria.aggiornaOmotetiaSegmento(trasf);
			}
		}
	}
	
	void insTrasfprmazione(Trasformazione trasf){
		if(elTrasf==null) elTrasf=new HashMap<>();
		String nom=trasf.getNome();
		if(nom==null || elTrasf.containsKey(nom)) return;
		elTrasf.put(nom, trasf);
	}
	void setColor(Color col){
		setStroke(col);
	}
	
	/** Sposta puntRot nella posizione P; se il segmento ha lunghezza fissa, ruota o trasla anche l'altro estremo
	 * e propaga lo spostamento ai segmenti collegati.
	 * segUsati: lista dei segmenti gia' visitati, per evitare cicli infiniti. */
	void posRotLungFissa(Anchor puntRot,PuntN2D P,SegmentoGN seg,ArrayList<String> segUsati){
		if(puntRot==null) return;
		if(segUsati==null) segUsati=new ArrayList<String>();
		segUsati.add(seg.getNome());
		Anchor pr;
		Anchor p1;
		if(puntRot==seg.A){
			pr=seg.A;
			p1=seg.B;
		}
		else{
			pr=seg.B;
			p1=seg.A;
		}
		PuntN2D L=p1.getPunt();//Centro rotazione primo punto ordine.
		PuntN2D Q=pr.getPunt(); //Primo punto di controllo.
		PuntN2D PQ=P.sot(Q); // vettore motore.
		if(!seg.lunghezzaFissa){
			pr.aggiornaCoordinate(P.getX(), P.getY());
			return;
		}
		if(!p1.traslabile()){
			PuntN2D c=rotazione(L,Q,P);
			puntRot.aggiornaCoordinate(c.getX(),c.getY());
			return;
		}
		puntRot.aggiornaCoordinate(P.getX(), P.getY()); // Posizione del primo punto di controllo.
		PuntN2D coord=PuntN2D.traslaPunt(p1.getPunt(), PQ);
		SegmentoGN segNew=altroSetCollAnchor(p1,segUsati);
		if(segNew==null){
			p1.aggiornaCoordinate(coord.getX(), coord.getY());
			return;
		}	
		else{
			posRotLungFissa(p1,coord,segNew,segUsati);
		}
	}
	/**  Scorre gli elementi di elCurve di punt fino a trovare e ritornare una nuovo segmento, null le altre curve sono tutte state visitate. */
	SegmentoGN altroSetCollAnchor(Anchor punt,ArrayList<String> elSeg){
		if(punt.elCurve==null) return null;
		Iterator<String> it=punt.elCurve.iterator();
		while(it.hasNext()){
			String el=it.next();
			if(!elSeg.contains(el)) return Geometria.leggiTabella(Geometria.elSegmenti, el);
		}
		return null;
	}
	/**Calcola il nuovo punto P in funzione della rotazione del segmento LQ attorno al centro L. 
	 * Calcola il punto OH.
	 *     H*
	 *          /
	 *	P*       /
	 *       /
	 *      /
	 *L*---*--------------------------------------Q* 
	 */
	PuntN2D rotazione(PuntN2D L,PuntN2D Q,PuntN2D P){
		PuntN2D LP=P.sot(L);
		PuntN2D LQ=Q.sot(L);
		double modLQ=LQ.mod();
		PuntN2D u=LP.versore(); //La direzione del punto P.
		PuntN2D LH=u.prodNum(modLQ);
		PuntN2D OH=L.add(LH);
		return OH;
	}
	
	/** Visualizza il segmento. */
	void visualizza(){
		visualizza(true);
	}
	
	/** Visualizza il segmento; se visEstremi e' true visualizza anche i due estremi. */
	void visualizza(boolean visEstremi){
		try {
			Geometria.visInRoot(this);
			if(vettore){
				punta.visPunta(true);
			}
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		if(visEstremi){
			A.visPunto(true);
			B.visPunto(true);
		}
	}
	
	/** Salva questo segmento nella tabella dei segmenti, sostituendo quello con lo stesso nome. */
	void salvaSegmento(){
		if(Geometria.elSegmenti==null) Geometria.elSegmenti=new HashMap<>();
		if(Geometria.elSegmenti.containsKey(nome)) Geometria.elSegmenti.remove(nome);
		Geometria.elSegmenti.put(nome,this);
	}
	
	/** Quando una normale fornita di nome nor incide su questo segmento, il nome di questa normale viene aggiunto
	 * alle normali di questo segmento */
	void insNormale(String nor){
		if(nor==null || nor.isEmpty()) return;
		if(elNormali==null) elNormali=new ArrayList<>();
		if(!elNormali.contains(nor)) elNormali.add(nor);
	}
	
	/** Quando la normale fornita di nome nor, che era sulla curva non c'e' piu', il nome di questa normale
	 * va cancellato dalle normali di questo segmento */
	void delNormale(String nor){
		if(nor==null || nor.isEmpty()) return;
		if(elNormali==null) return;
		if(elNormali.contains(nor)) elNormali.remove(nor);
	}
	/** Elimina questo oggetto da scene, Group di Fx. */
	public void cancseg(){
		Group root=(Group)scene.getRoot();
		if(root!=null){
			if(root.getChildren().contains(testo)) root.getChildren().remove(testo);
			if(root.getChildren().contains(this)) root.getChildren().remove(this);
		}
	}
	
	/** Aggiorna l'elenco delle rette parallele. */
	void insParallela(String nome){
		if(elParallele==null) elParallele=new LinkedList<>();
		if(elParallele.contains(nome)) return;
		elParallele.add(nome);
	}
	
	/** Elimina i punti comune fra nomeCurva e il segmento, li rende non visibili. */
	void azzeraPuntiCom(String nomeCurva){
		if(puntiComune==null) puntiComune=new HashMap<>();
		else{
			if(puntiComune.containsKey(nomeCurva)){
				PuntiComune pc=puntiComune.get(nomeCurva);
				for(Anchor p:pc.elenco) p.setVisibile(false);
			}
		}
	}
	
	/** Rende visibili i punti comune al segmento e nomeCurva. */
	void attivaPuntiCom(String nomeCurva){
		if(puntiComune.containsKey(nomeCurva)){
			PuntiComune pc=puntiComune.get(nomeCurva);
			for(Anchor p:pc.elenco) p.setVisibile(true);
		}
	}
	
	/** Assegna trasf come trasformato di questa curva. */
	void insTrasformazione(Trasformazione trasf){
		if(elTrasf==null) elTrasf=new HashMap<>();
		String nom=trasf.nome;
		if(nom==null){
			MessageBox.show("SegmentoGN: nome trasformazione null","");
			return;
		}
		if(nom==null || elTrasf.containsKey(nom)) return;
		elTrasf.put(nom, trasf);
	}

	/** Salva il segmento nella tabella dei segmenti. */
	void salvaInTab() {
		Geometria.salvaSegmento(this);
	}
	
	/** Cancella il segmento. */
	void cancDaTab(){
		cancellaSegmento();
	}
}
