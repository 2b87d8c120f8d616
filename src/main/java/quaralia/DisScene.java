package quaralia;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polyline;
import javafx.scene.text.Text;

public class DisScene {
	DiMath dimath;
	Finestra2D fin2D;
	BarraIcone2D barraIc2D;
	Scene scene2D;
	static Group paneCent = null; //pane centrale di fin2D
	double xiniz;	//estremi
	double xfin;
	double yiniz;
	double yfin;
	double startX;
	double startY;
	/**
	 * This field is static, so every sampling call overwrites it.
	 */
	static Funzione f_sel; //funzione selezionata
	double translateX;
	double translateY;
	/**
	 * This step is shared between visGraficoFunT and calcolaVaori through this field.
	 */
	double passoP; // passo per la visualizzazione grafica
	static final double BORDER_RADIUS = 0.0;

	DisScene( DiMath dimath, Finestra2D f2D) {
		this.fin2D=f2D;
		this.dimath=dimath;
		this.scene2D=Finestra2D.scene2D;
		paneCent = Finestra2D.root2D;
		gestMouse(scene2D, paneCent);
		// Mouse handlers are registered at once, while the first drawing is queued for the JavaFX
		// thread.
		Platform.runLater ( new Runnable(){
		    public void run() {
				try {
					disScene2D(paneCent);
				} catch (Exception e) {
					MessageBox.show("DiScene2D: "+e.toString(), "");
				}
			}
		});
	}// fine costruttore

	/* elimina da pane il grafico corrispondente a fun*/
	public static boolean delItem2D( TipoFun fun){
		// True means a graphic was found and its removal queued. The pane itself changes later, on
		// the JavaFX thread.
		boolean deleted=false;
		String sfun=null;

		if( fun==null)
			return false;
		sfun=fun.nome;
		/*elimina la corrispondente polyline*/
		if(fun.isFunzione()){
			Funzione f = fun.f;
			// Functions with auxiliary parameters are drawn as an Xform group in elencoXform,
			// others as a single Polyline in elPolyLine. Each kind is removed from its own map.
			if( f.paramAusil!=null){
				Xform xf = DiMath.elencoXform.get(fun.nome);
				if( xf!=null){
					if( paneCent!=null)
						delDaRoot( xf);
					DiMath.elencoXform.remove( fun.nome);
					DiMath.funzToPlot.remove( fun.nome);
					deleted=true;
				}
				DiMath.delToFunzToPlot( sfun);
				return deleted;
			}
			if(DiMath.elPolyLine!=null){
				Polyline polGraf = DiMath.elPolyLine.get(sfun);
				delDaRoot( polGraf);
				DiMath.elPolyLine.remove(sfun);
				DiMath.delDatiFunz( sfun);
			}
		}else{
			// Non-function graphs drawn as groups are looked up in elencoXform first; otherwise
			// the polyline block below applies.
			if(DiMath.elencoXform!=null && DiMath.elencoXform.containsKey(sfun)){
				Xform xf =DiMath.elencoXform.get(sfun);
				if( paneCent!=null && paneCent.getChildren().contains( xf)){
					delDaRoot( xf);
					DiMath.elencoXform.remove(sfun);
					deleted=true;
					DiMath.delToFunzToPlot( sfun);
					DiMath.delDatiFunz(sfun);
					return deleted;
				}
			}
		}
		if(DiMath.elPolyLine != null && DiMath.elPolyLine.containsKey(sfun)){ //cancella la polyline dai gruppi grafici
			Polyline pol =DiMath.elPolyLine.get(sfun);
			if( paneCent!=null && paneCent.getChildren().contains( pol)){
				delDaRoot( pol);
				DiMath.delToFunzToPlot(sfun);
				DiMath.delDatiFunz( sfun);
				deleted=true;
			}
		}
		return deleted;
	}// fine delItem2D

	/*
	 * inizializza e disegna il grafico della funzione scelta
	 */
	public void inizioPlot2D(){
		try{
			TipoFun fun = leggiDaBox();
			if( fun ==null)
				return;
			// The selection is read on the calling thread. Drawing happens later on the JavaFX
			// thread with conCalcolo true, so the values are recomputed.
			Platform.runLater ( new Runnable(){
			    public void run() {
			    	try {
						grafico2D( fun, true);
					} catch (Exception e) {
						MessageBox.show("DiScene2D. bplot "+e.toString(), "");
					}
			    }
			});
		}catch( Exception e){
			MessageBox.show("grafico2D "+e.toString(), "");
		}
	}// fine inizioPlot

	static TipoFun leggiDaBox() throws MiaEccezione, Exception {
		String scelta= Combo.getValSel( DiMath.boxSceltaFun2D);
		TipoFun fun;
		if( scelta==null || scelta.isEmpty()){
			MessageBox.show("Choose a function first", "");
			return null;
		}
		scelta=scelta.trim();
		if(DiMath.funzToPlot==null)
			DiMath.funzToPlot=new HashMap<String, TipoFun>();
		// TipoFun objects are cached in funzToPlot under the trimmed name, so later calls return
		// the same object.
		if(!DiMath.funzToPlot.containsKey(scelta)){
			fun = DiMath.getTipoFun2D( scelta);
			if(fun==null){
				MessageBox.show(scelta+" not found", "Error");
				return null;
			}
			DiMath.funzToPlot.put(scelta, fun);
		}else{
			fun = DiMath.funzToPlot.get(scelta);
		}
		// The colour is read from the chooser on every call, so replotting a cached function uses
		// the current choice.
		fun.colore = ( BarraIcone2D.coloreGrafico.getSelectedColor()).toString();
		return fun;
	}// fine leggiDaBox

	protected void disScene2D(final Group pane) throws Exception {
		if( pane==null)
			return;
		disegna2D();
		/*HANDLER BOTTONI */
		BarraIcone2D.bClear.addActionListener(e->{
			String nomeFun=null;
			TipoFun fun;
		    try {
		    	if( DiMath.funzToPlot==null)
					throw new MiaEccezione( "List of functions to be drawn null, operation not possible");
		    	if(DiMath.boxSceltaFun2D!=null)
					nomeFun = Combo.getValSel( DiMath.boxSceltaFun2D);
				// Without a usable selection, some remaining entry is cleared instead. HashMap
				// order is unspecified, so which entry is not fixed.
				if( nomeFun==null || !DiMath.funzToPlot.containsKey( nomeFun))
					nomeFun = prossimo( DiMath.funzToPlot);
				if( nomeFun == null)
					return;
				fun = DiMath.funzToPlot.get( nomeFun);
		    	if( fun == null)
		    		fun = DiMath.funzToPlot.get( prossimo( DiMath.funzToPlot));
		    	if( fun != null){
    				delItem2D(fun);
    				if( DiMath.funzToPlot.containsKey( nomeFun)) {
        				DiMath.funzToPlot.remove( nomeFun);
        			}
    			}
			} catch ( MiaEccezione em) {
				MessageBox.show("bClear: Errore interno", "Error");
			}catch ( Exception ex) {
				MessageBox.show("bClear: Errore interno"+ex.toString(), "Error");
			}
		});
		BarraIcone2D.bPlot.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inizioPlot2D();
			}
		});
	}//fine disScene2D

	/* restituisce la prossima chiave*/
	static String prossimo( HashMap<String, TipoFun> hm ){
		// Returns the first non-null, non-empty key in HashMap iteration order. Returns null for
		// an empty map or one holding only empty keys.
		String key;
		if( hm.isEmpty())
			return null;
		Set<String> s = hm.keySet();
		Iterator<String> it= s.iterator();
		while( it.hasNext()){
			key=it.next();
			if( key==null || key.isEmpty())
				continue;
			return key;
		}
		return null;
	}// fine prossimo

	/*funzioni ausiliari*/
	static void delDaRoot( Object pol){
		// Removal is deferred to the JavaFX thread because callers include Swing button handlers.
		// The contains check inside makes a repeated removal of the same node harmless.
		Platform.runLater(new Runnable() {
			@Override public void run() {
				if( paneCent!=null && paneCent.getChildren().contains(pol))
					paneCent.getChildren().remove(pol);
			}
		});
	}//fine delDaRoot

	void disegna2D() throws Exception{
		if( paneCent == null)
			throw new MiaEccezione("Pane nullo in disegna2D");
		// Scale and y bounds are updated on the calling thread before the deferred redraw, so the
		// axes and graphs drawn below use the new values.
		aggiornaScala();

		Platform.runLater ( new Runnable(){
		    @Override	public void run() {
		    	// Every redraw starts from an empty pane: axes first, then each entry of
		    	// funzToPlot again.
		    	paneCent.getChildren().clear();
				try {
					plotAssi(paneCent);
					if(DiMath.funzToPlot!=null && !DiMath.funzToPlot.isEmpty()){
						visGrafici2D();
					}
				} catch (Exception e) {
					MessageBox.show(e.toString(), "");
				}
		    }
		});
	}// fine disegna2D

	/*Imposta i limiti dell'asse X*/
	void aggiornaScalaX( double xmin, double xmax) throws MiaEccezione{
		// An empty or reversed range is rejected before it reaches scalaX.
		if( xmin>= xmax )
			throw new MiaEccezione( "aggiornaScalaX:Estremi asse x non corretti");
		DiMath.XFINAL2D.set(xmax);
		DiMath.XINIZ2D.set(xmin);
		aggiornaScala();
	}// fine aggiornaScalaX

	/*** genera e salva il poligonale di lati che approssima il grafico
	 * di puntiGraf nel root da visualizzare
	 //eccezioni: se name nullo o vuoto
	 */
	void visGrafico(final TipoFun funz,final double[] puntiGraf, final Group pane) throws MiaEccezione{
		Polyline polGrafic;
		if(puntiGraf==null || puntiGraf.length==0 )
			return;
		polGrafic = new Polyline(puntiGraf);
		try{
			if(funz.colore!=null && !funz.colore.equals("")){//colore del grafico
				if( funz.colore!=null)
					polGrafic.setStroke(Stringhe.stringToColor( funz.colore));
				else
					System.out.println( "colore null in visGrafico");
			}
		}catch(Exception e){
			// An unreadable colour leaves the default stroke in place and only shows a message.
			MessageBox.show("visGrafico.incorrect color: "+funz.colore, "Error");
		}
		String nomFun = funz.getNome();
		if( nomFun==null || nomFun.isEmpty())
			throw new MiaEccezione("visGrafico: name "+nomFun+" invalid function / system");
		// This code changes the pane directly, so it must run on the JavaFX thread; grafico2D
		// reaches it from runLater tasks.
		if(paneCent!=null){
			// Any earlier polyline with this name is removed before the new one is added, so the
			// map holds one polyline per name.
			if( DiMath.elPolyLine!=null && DiMath.inPane( paneCent, DiMath.elPolyLine.get( nomFun))) paneCent.getChildren().remove( DiMath.elPolyLine.get( nomFun));
			paneCent.getChildren().add( polGrafic);
			if(DiMath.elPolyLine==null) DiMath.elPolyLine = new HashMap<String, Polyline>();
			if( DiMath.elPolyLine.containsKey(nomFun)) DiMath.elPolyLine.remove( nomFun);
			DiMath.elPolyLine.put( nomFun, polGrafic);
			// funzToPlot is keyed by the part of the name before '@' and must be non-null here.
			if( !DiMath.funzToPlot.containsKey( (Stringhe.primoToken( nomFun,"@")).trim()))
				DiMath.funzToPlot.put( Stringhe.primoToken( nomFun,"@"), funz);
		}else{
			MessageBox.show("visGrafico: pane null!", "Error");
		}
	}// fine visGrafico con puntiGraf

	void gestMouse(Scene scene2D, Group pane) {
		/* scroll event per ingrandire o diminuire l'immagine**/
		scene2D.setOnScroll(e->{
			double zoomFactor =1.05;
			double deltaY = e.getDeltaY();
			if (deltaY <0){
				// Scrolling down gives a negative factor, which moves both ends outwards. The
				// amount comes from the x range only and is applied unchanged to y.
				zoomFactor=-zoomFat(DiMath.XINIZ2D.get(), DiMath.XFINAL2D.get(), deltaY);
			}else{
				zoomFactor=zoomFat(DiMath.XINIZ2D.get(), DiMath.XFINAL2D.get(), deltaY);
			}
			while( DiMath.YINIZ2D.get()+zoomFactor>= DiMath.YFINAL2D.get()-zoomFactor) zoomFactor= zoomFactor/10;
			while( DiMath.XINIZ2D.get()+zoomFactor>= DiMath.XFINAL2D.get()-zoomFactor) zoomFactor= zoomFactor/10;
			// The y bounds set here only fix the midpoint. disegna2D calls aggiornaScala, which
			// recomputes the y half-height from the new x scale and the window height.
			if( DiMath.YINIZ2D.get()+zoomFactor< DiMath.YFINAL2D.get()-zoomFactor){
				DiMath.XINIZ2D.set( DiMath.XINIZ2D.get()+zoomFactor);
				ImpostFormView.XINIT2DV.setValue(DiMath.XINIZ2D.get());
				DiMath.XFINAL2D.set( DiMath.XFINAL2D.get()-zoomFactor);
				ImpostFormView.XFINAL2DV.setValue(DiMath.XFINAL2D.get());
				DiMath.YINIZ2D.set( DiMath.YINIZ2D.get()+zoomFactor);
				ImpostFormView.YINIT2DV.setValue(DiMath.YINIZ2D.get());
				DiMath.YFINAL2D.set( DiMath.YFINAL2D.get()-zoomFactor);
				ImpostFormView.YFINAL2DV.setValue(DiMath.YFINAL2D.get());
				try {
					disegna2D();
				} catch (Exception e1) {
					MessageBox.show("DisScene: onScroll "+e1.toString(), "");
				}
			}
		});

		/* onMouseMoved: mostra la posizione del cursore nella barra*/
		scene2D.setOnMouseMoved( e-> {
			try {
				String val = Stringhe.toString( DiMath.Xtox(e.getX()));
					BarraIcone2D.labMousePos.setText( val+" "+Stringhe.toString( DiMath.Ytoy(e.getY())));
			} catch (MiaEccezione ex) {
				MessageBox.show("DiScene2D"+ex.toString(), "Errore");
			}
		});

		/*registrazione mousePressed*/
		scene2D.setOnMousePressed( me -> {
			xiniz=DiMath.XINIZ2D.get();
			xfin=DiMath.XFINAL2D.get();
			yiniz=DiMath.YINIZ2D.get();
			yfin=DiMath.YFINAL2D.get();
			try {
				startX = DiMath.Xtox( me.getX());
				startY = DiMath.Ytoy( me.getY());
			} catch (MiaEccezione ex) {
				MessageBox.show("setOnMousePressed:"+ ex.toString(), "Errore");
			}
		});

		/*registrazione/gestione mouseReleased*/
		scene2D.setOnMouseReleased(me->{
			try {
				double x2 =  DiMath.Xtox( me.getX());
				double y2 =  DiMath.Ytoy( me.getY());
				// This is the drag distance in real units. Subtracting it from every bound moves
				// the view so the point under the cursor follows the mouse. Dragging 2 units right
				// turns x in [-10,10] into [-12,8].
				translateX = x2 - startX;
				translateY = y2 - startY;
				// A click without movement leaves the view unchanged and skips the redraw.
				if( translateX==0 && translateY==0)
					return;
				DiMath.XINIZ2D.set( DiMath.XINIZ2D.get()-translateX);
				DiMath.XFINAL2D.set( DiMath.XFINAL2D.get()-translateX);
				DiMath.YINIZ2D.set( DiMath.YINIZ2D.get()-translateY);
				DiMath.YFINAL2D.set( DiMath.YFINAL2D.get()-translateY);
				disegna2D();
			}catch( MiaEccezione e1){
				MessageBox.show("DisScene: "+e1.toString(), null);
			} catch (Exception e1) {
				MessageBox.show("DisScene: "+e1.toString(), null);
			}
			startX=0.0; startY=0.0;
		});
	}// fine gestMouse

	/**
	 * ROUTINE PER LA GRAFICA X DESCARTES
	 */
	/* plotta il grafico della funz */
	public void grafico2D( final TipoFun funz, boolean conCalcolo) throws MiaEccezione, Exception{
		if(funz==null)
			return;
		if(funz.isFunzione()){
			Funzione f = (Funzione) funz.getFun();
			if( f.getParAusil()!=null){
				if(DiMath.elencoXform!=null && DiMath.elencoXform.containsKey( f.nomef)){
					Xform xf = DiMath.elencoXform.get( f.nomef);
					if(paneCent.getChildren().contains( xf))
						paneCent.getChildren().remove( xf);
					// The previous group is dropped first, since visGraficoParAus refuses a name
					// already present in elencoXform.
					DiMath.elencoXform.remove(f.nomef);
					DiMath.delDatiFunz(f.nomef);
				}
				Xform grafici = new Xform();
				String[] parAus = f.getParAus();
				int lung = parAus.length;
				// parAus[0] names the parameter, and every later entry is an expression for one of
				// its values. Each value yields its own polyline, and its data is saved as name_1,
				// name_2 and so on.
				for(int i=1; i<lung; i++){
					final Funzione par = new Funzione(parAus[i], null);
					f.setParam(parAus[0].trim(), par.valuta(false));
					double[] dati;
					final double[] valReali;
					valReali = calcolaValoriassoluti( funz);
					dimath.salvaDatiFunz(funz.getNome()+"_"+Integer.toString(i), valReali);
					dati = convertiValDaRealiAdVideo(valReali);
					// Polylines are added to the group in later JavaFX tasks, after
					// visGraficoParAus has already placed the group in the pane.
					Platform.runLater ( new Runnable(){
					    public void run() {
					    	try{
								Polyline pol = new Polyline(dati);
								pol.setStroke( Stringhe.stringToColor(funz.colore));
								grafici.getChildren().add(pol);
					    	} catch (Exception e) {
								MessageBox.show("grafico2D "+e.toString(), "");
							}
					    }
					});
				}
				visGraficoParAus( funz, grafici);
			}else{	//funz senza parametri ausiliari
				double[] valReali = calcolaValoriassoluti(funz);
				dimath.salvaDatiFunz(funz.getNome(), valReali);
				double[] dati = convertiValDaRealiAdVideo(valReali);
				visGrafico( funz, dati, paneCent);
			}
		}else{
			if( funz.isFunzLib()){
				double[] noScala = calcolaValoriassoluti( funz);
				visGrafico( funz, convertiValDaRealiAdVideo( noScala), paneCent);
			}
			else if(funz.isFunzT())
				visGraficoFunT( funz);
			else if(funz.isMSistem())
				visGraficoSist(funz, paneCent);
			else if( funz.sist.variabili.length==2)//2 parametri nel sistema
				visGrafico(funz, calcolaValoriSist( funz.sist), paneCent);
			else{
				double[] noScala;
				// Only in this branch does conCalcolo matter. With false, the real values saved
				// earlier by salvaDatiFunz are reused; visGrafici2D relies on this on every
				// redraw.
				if( conCalcolo==true){
					noScala = calcolaValoriassoluti(funz);
					dimath.salvaDatiFunz(funz.getNome(), noScala);
				}else{
					noScala = DiMath.datiFunz( funz.nome);
					if( noScala==null){
						MessageBox.show("grafico2: dati funzione non trovati", "");
						return;
					}
				}
				visGrafico( funz, convertiValDaRealiAdVideo( noScala), paneCent);
			}
		}
	}// fine grafico2D

	static double abs( double x){return Math.abs( x);}

	/*-massimo in valore assoluto dei valori y contenuti in punti,
	 -restituisce NaN se punti è null o vuoto*/
	static double absMax( double[] punti ){
		if( punti==null || punti.length==0)
			return Double.NaN;
		double mas=0.0;
		// Only the y values at odd indices are read, so the length must be even. The result is
		// never below 0.0.
		for( int i=0; i< punti.length; i+=2){
			double val= punti[i+1];
			if (abs(val) > abs(mas))
				mas = abs(val);
		}
		return mas;
	}// fine absMax

	/***Calcola i valori reali del grafico nell'intervallo dell'asse x,
	 * escludendo i punti NaN; struttura x0,y0,x1,y1,...
	 */
	double[] calcolaValoriassoluti(TipoFun fToPlot) throws  Exception {
		// Systems are handed to calcolaValoriSistUnPar. Everything else returns real-value pairs
		// x0,y0,x1,y1.
		if(fToPlot.isSistem())
			return calcolaValoriSistUnPar(fToPlot);
		double xi;
		double yi;
		double valFL[] = {0,0};
		ArrayList<Double> punt = new ArrayList<Double> ();
		double puntiGraf1[]=null;
		// A zero numDiv is replaced by 500, and the change is global.
		if(DiMath.numDiv.get()==0)
			DiMath.numDiv.set(500);
		// With [-10,10] and 500 divisions the step is 0.04. Repeated addition accumulates rounding
		// error, so the last sample may miss XFINAL2D.
		double passo = ( DiMath.XFINAL2D.get()-DiMath.XINIZ2D.get())/DiMath.numDiv.get();
		for(xi= DiMath.XINIZ2D.get(); xi<= DiMath.XFINAL2D.get(); xi=xi+passo){
			if(fToPlot.isFunzione()){
				f_sel = (Funzione) fToPlot.getFun();
				if( f_sel.funzCostante()){
					punt.add( xi);
					punt.add( f_sel.getRoot().val());
				}else{
					String nomPar = f_sel.elParamForm[0];
					if( nomPar==null || nomPar.isEmpty())
						throw new MiaEccezione("Function corrupted");
					yi = f_sel.valuta( nomPar,xi);
					// NaN samples are dropped, so the polyline joins the points on either side of
					// the gap with a straight segment.
					if( Double.isNaN( yi))
						continue;
					punt.add( xi);
					punt.add( yi);
				}
			}else if(fToPlot.isFunzLib()){
				valFL[0]=xi;
				LibFunz lf = (LibFunz) fToPlot.getFun();
				String nomeFunz = lf.getNomFunz();
				yi = LibFunz.valf( nomeFunz, valFL);
				if( Double.isNaN( yi))
					continue;
				punt.add( xi);
				punt.add( yi);
			}
		}//fine for( xi=xiniz; )
		if(puntiGraf1 == null || puntiGraf1.length!=punt.size())
			puntiGraf1 = new double[punt.size()];
		for(int i=0; i< punt.size(); i++){
			puntiGraf1[i]=punt.get(i);
		}
		return puntiGraf1;
	}//fine calcolaValoriassoluti

	/***Calcola i valori reali e li converte in coordinate video
	 */
	double[] calcolaValori(TipoFun fToPlot) throws Exception{
		double[] noScala = calcolaValoriassoluti( fToPlot);
		double dati[] = new double[noScala.length];

		for(int i=0; i< noScala.length-1; i+=2){
			dati[i]= puntox( noScala[i]);
			dati[i+1]=puntoy( noScala[i+1]);
		}
		return dati;
	}// fine calcolaValori

	/**
	 * @param dati non è null e ha struttura x1 y1 x2 y2 ...; substituisce a   
	 * a xi yi le corrispondenti coordinate video
	 * @return null o i valori convertiti (struttura x1 y1 x2 y2 ...)
	 */
	double[] convertiValDaRealiAdVideo( double[] dati){
		if( dati==null)
			return null;
		double[] newDat = new double[dati.length];
		for( int i=0; i<dati.length-1; i+=2){
			// A pair that fails to convert is left as 0,0. For an odd length, the final element
			// stays 0.
			try {
				newDat[i] = puntox( dati[i]);
				newDat[i+1] = puntoy( dati[i+1]);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}

		}
		return newDat;
	}// fine convertiVa

	/**
	 * @param nom nome della funzione i cui dati reali sono salvati
	 * @return null o i valori convertiti in coordinate video (struttura x1 y1 x2 y2 ...)
	 */
	double[] leggiDatiRealiInVideo(String nom){
		double[] dat = DiMath.datiFunz( nom);
		if(dat==null)
			return null;
		return convertiValDaRealiAdVideo(dat);
	}// fine leggiDatiInVideo

	/**
	 * calcola la traduzione di fToPlot, espressa in VARIABILI DI VIDEO
	 * e restituisce l'array delle immagini dei punti equidistanziati a partire da xi
	 */
	double[] calcolaVaori(Double xi,double xf, TipoFun fToPlot, int numDiv) throws MiaEccezione, Exception{
		int i;
		double yi;
		ArrayList<Double> punt=new ArrayList<Double>();// contiene i valori allocati successivamente
		double volori[] = {0,0};
		double puntiGraf1[]=null;
		double passo = (DiMath.XFINAL2D.get()-DiMath.XINIZ2D.get())/DiMath.numDiv.get();
		for( i=0; i<DiMath.numDiv.get(); i++){
			if(fToPlot.isFunzione()){
				f_sel = (Funzione) fToPlot.getFun();
				String nomPar = f_sel.elencoVar[0];
				if( nomPar==null || nomPar.isEmpty())
					throw new MiaEccezione("Function corrupted");
				yi = f_sel.valuta( nomPar,xi);
				if( Double.isNaN( yi)){
					xi+=passoP;
					continue;
				}
				punt.add( puntox( xi));
				punt.add( puntoy( yi));
			}else if(fToPlot.isFunzLib()){
				volori[0]=xi;
				LibFunz lf = (LibFunz) fToPlot.getFun();
				String nomeFunz = lf.getNomFunz();
				yi = LibFunz.valf( nomeFunz, volori);
				if( Double.isNaN( yi)){
					xi+=passoP;
					continue;
				}
				punt.add( puntox( xi));
				punt.add( puntoy( yi));
			}
			xi+=passo;
		}//fine for
		if(puntiGraf1 == null || puntiGraf1.length!=punt.size())
			puntiGraf1 = new double[punt.size()];
		for(i=0; i< punt.size(); i++){
			puntiGraf1[i]=punt.get(i);
		}
		return puntiGraf1;
	}//fine calcolaVaori

	/**calcola i valori reali di un sistema a un parametro;
	 * gli estremi e il passo del parametro sono presi dalla prima variabile del sistema,
	 * altrimenti dall'intervallo dell'asse x
	 * @param fToPlot deve contenere un sistema
	 * @return i valori reali (struttura x0,y0,x1,y1,...); null se fToPlot non è un sistema
	 * @throws Exception 
	 */
	double[] calcolaValoriSistUnPar(TipoFun fToPlot) throws Exception {
		if(!fToPlot.isSistem())
			return null;
		String parForm="";
		ArrayList<Double> punt=new ArrayList<Double>();// contiene i valori allocati successivamente
		double puntiGraf1[]=null;
		double valIniz=0;
		double valFin=0;		
		double passo=0;
		Sistem sistema = fToPlot.sist;
		String parAus= sistema.parAus;
		if(DiMath.numDiv.get()==0)
			DiMath.numDiv.set(500);
		if( sistema.variabili.length==0){//estremi dell'asse x
			valIniz= DiMath.XINIZ2D.get();
			valFin= DiMath.XFINAL2D.get();
			passo=(valFin-valIniz)/DiMath.numDiv.get();
		}else{//deduco gli estremi dal sistema
			// The first variable holds a name, a start, an end and an optional step, each after
			// the name being an expression. A missing or zero step becomes (end-start)/numDiv.
			String[] variabili = Stringhe.divArg(sistema.variabili[0]);	
			Funzione f = new Funzione( variabili[1],null);
			valIniz= f.valuta(false);
			parForm= variabili[0];
			f= new Funzione( variabili[2],null);
			valFin= f.valuta(false);
			if( variabili.length==4){
				f= new Funzione( variabili[3],null);
				passo=f.valuta( false);
			}
			if( passo==0)
				passo=(valFin-valIniz)/DiMath.numDiv.get();
		}
		Funzione funzY= sistema.eqy;
		Funzione funzX= sistema.eqx;
		if(parAus!=null){
			// parAus must have the form name,value with a single comma. The value must parse as a
			// number, or parseDouble throws.
			if( Stringhe.occorrenze(parAus,',')>1)
				throw new MiaEccezione("Error on the number of values of the auxiliary parameter");
			double valp = Double.parseDouble(Stringhe.dopoPrimoToken(parAus, ","));//valore del parametro
			String nomp=Stringhe.primaPrimoToken(parAus, ",");//nome parametro
			if( !Double.isNaN(valp)){
				funzX.setParam(nomp, valp);
				funzY.setParam(nomp, valp);
			}
		}
		for( double xi=valIniz; xi<=valFin; xi=xi+passo){
			// eqx and eqy both receive the current value under their own first formal parameter
			// name.
			funzX.setParam((funzX.elParamForm[0]).trim(), xi);
			parForm = funzY.elParamForm[0];
			funzY.setParam((funzY.elParamForm[0]).trim(),xi);
			double x=funzX.valuta(true);
			double y=funzY.valuta(true);
			punt.add( x);
			punt.add( y);
			// A zero step would never advance, so only one point is produced.
			if( passo==0)
				break;
		}
		//copia in punt in puntiGraf1 in struttura x0,y0,x1,y1,...
		if(puntiGraf1 == null || puntiGraf1.length!=punt.size())
			puntiGraf1 = new double[punt.size()];
		for(int i=0; i< punt.size(); i++){
			puntiGraf1[i]=punt.get(i);
		}
		return puntiGraf1;
	}// fine calcolaValoriSistUnPar

	//grafico di una funzione con parametri ausiliari
	static void visGraficoParAus( TipoFun funz, Xform xPoly)throws MiaEccezione{
		if( funz==null || xPoly==null || paneCent==null)
			return;
		paneCent.getChildren().add(xPoly);
		if( DiMath.funzToPlot==null)
			DiMath.funzToPlot=new HashMap<String, TipoFun>();
		if( !DiMath.funzToPlot.containsKey( funz.nome))
			DiMath.funzToPlot.put( funz.nome, funz);
		if( DiMath.elencoXform==null)
			DiMath.elencoXform = new HashMap<String, Xform>();
		if( DiMath.elencoXform.containsKey( funz.nome))
			throw new MiaEccezione("visGraficoParAus: graphic of "+funz.nome+" already registered");
		DiMath.elencoXform.put( funz.nome, xPoly);
	}// fine visGraficoParAus

	/*disegna il grafico di una funz definita a tratti*/
	void visGraficoFunT( TipoFun funz) throws MiaEccezione, Exception {
		if(!funz.isFunzT())
			throw new MiaEccezione("incorrect function");
		Punto2D interv = new Punto2D(0,0);
		ArrayList<Double> punti = new ArrayList<Double>();
		Xform xGrafico = new Xform();
		int numFun = funz.ft.getNumFunz();
		FunzT f = funz.ft;
		for( int nf=0; nf<numFun; nf++){
			punti.clear();
			ElFunzT subFunz = f.getFunz( nf);
			interv.set( subFunz.getEstrInf(), subFunz.getEstrSup());
			// Each piece's domain is clipped to the visible x range, and pieces entirely outside
			// it are skipped.
			interv=interseca(interv, new Punto2D(DiMath.XINIZ2D.get(),DiMath.XFINAL2D.get()));
			if(interv.vuoto())
				continue;
			double xmin = interv.getX();
			double xmax = interv.getY();
			// A closed endpoint that is visible is marked by a circle of radius 4 in scene units.
			if( subFunz.getEstrInf()==xmin && subFunz.estrInfComp==true){
				xGrafico.getChildren().add( new Circle( puntox(xmin), puntoy(f.valuta(xmin,nf)), 4));
			}
			if(subFunz.getEstrSup() ==xmin && subFunz.estrSupComp==true){
				new Circle (xmin, f.valuta(xmin,nf), 2);
			}
			if(subFunz.getEstrInf()==xmax && subFunz.estrInfComp==true){
				new Circle (xmax, f.valuta(xmax,nf), 2);
			}
			if(subFunz.getEstrSup() ==xmax && subFunz.estrSupComp==true){
				Circle c = new Circle	(puntox(xmax) ,puntoy(f.valuta(xmax, nf)),4);
				xGrafico.getChildren().add(c);
			}
			if(DiMath.numDiv.get()==0)
				DiMath.numDiv.set(150);
			passoP= ( xmax-xmin)/DiMath.numDiv.get();
			// A piece clipped to a single point gives a zero step; 1.0 lets the loop draw that
			// point once.
			if( passoP==0 )
				passoP=1.0;
			if( Double.isNaN(passoP)) continue;
			for( double i=xmin; i<=xmax; i+=passoP){
				double yi = f.valuta(i, nf);
				if( !Double.isNaN(yi)){
					punti.add( puntox(i));
					punti.add( puntoy(yi));
				}
			}//fine for
			// Each piece gets its own polyline, so jumps between pieces are not joined.
			if( !punti.isEmpty()){
				double[]puntGr = DiMath.convArrayToDouble(punti);
				Polyline polGrafic = new Polyline(puntGr);
				if( funz.colore!=null){ //colore del grafico
					polGrafic.setStroke( Stringhe.stringToColor(funz.colore));
				}
				xGrafico.getChildren().add( polGrafic);
			}
		}//fine numfun
		if(paneCent==null ){
			MessageBox.show("visGrafico: pane null!", "Errore");
			return;
		}
		// The old group for this name is taken off the pane before the new one is added.
		if(DiMath.elencoXform!=null) paneCent.getChildren().remove( DiMath.elencoXform.get( f.getNome()));
		paneCent.getChildren().add( xGrafico);
		if(DiMath.elencoXform==null) DiMath.elencoXform = new HashMap<String, Xform>();
		if( DiMath.elencoXform.containsKey( f.getNome()) ){
			DiMath.elencoXform.replace( f.getNome(), xGrafico);
		}else{
			DiMath.elencoXform.put( f.getNome(), xGrafico);
		}
		if( !DiMath.funzToPlot.containsKey( f.getNome()))
			DiMath.funzToPlot.put( f.getNome(), funz);
	}// fine visGraficoFunT

	/*valuta il sistema funz ; deve esistere nella mappa*/
	void visGraficoSist(TipoFun funz, Group pane) throws MiaEccezione, Exception{
		if( funz.isMSistem()){
			MultiSistem ms = DiMath.elSistemM2D.get( funz.nome);
			double[] val = valoriMSistem( ms);
			visGrafico( funz, val, pane);
		}else{
			if( funz.sist.variabili.length>0)
				visGrafico( funz, calcolaValoriSist(funz.sist), pane);
		}
	}// fine visGraficoSist
	
	/***Calcolo dei valori del sistema da visualizzare su video:
	 * le variabili del sistema (una o due) sono iterate tra gli estremi definiti nel sistema;
	 * il passo è quello definito nel sistema o, se nullo, dedotto da numDiv
	 * @param sist
	 * @return una struttura x0,y0,x1,y1,..aventi le coordinate reali tradotte in VIDEO
	 * @throws MiaEccezione
	 * @throws Exception 
	 */
	double[] calcolaValoriSist(Sistem sist) throws MiaEccezione, Exception{
		double xi;
		double yi;
		Funzione asc,ord;
		int numVarSist = sist.variabili.length;
		int numPar=0;
		String[] elVariabilix=null;
		String[] elVariabiliy=null;
		if( numVarSist==0){
			throw new MiaEccezione ("Incorrect parametric equation system");
		}
		double ampiezza1=0;
		double ampiezza2=0;
		double estrInf=0;
		double estrSup=0;
		double passo1=0;//passo per la variabile 1
		double passo2=0;//passo per la variabile 2
		ArrayList<Double> punt=new ArrayList<Double>();// contiene i valori allocati successivamente
		double puntiGraf1[]=null;
		
		asc = sist.eqx; //funzioni
		ord = sist.eqy;
		elVariabilix = asc.getElencoVar();
		elVariabiliy = ord.getElencoVar();
		if( numVarSist > elVariabilix.length ||
				numVarSist > elVariabiliy.length){
			throw new MiaEccezione("Incorrect number of parameters");
		}
		if( numVarSist==0) {//il caso della funz non parametrica
			numPar= asc.getNArg();
			switch( numPar ){
			case 1: //il sistema ha una sola var
				ampiezza1=DiMath.XINIZ2D.get(); ampiezza2=DiMath.XFINAL2D.get();
				estrInf=0; estrSup=0;
				break;
			case 2: //il sistema ha una 2 var
				ampiezza1=DiMath.XINIZ2D.get();
				ampiezza2=DiMath.XFINAL2D.get();
				estrInf=DiMath.XINIZ2D.get(); estrSup=DiMath.XFINAL2D.get();
				break;
			default: throw new MiaEccezione("System definition error"+sist.nomS);
			}
		}else	{//ritrovo gli estremi definiti nel sistema
			ampiezza1 = sist.estrInf( 0);
			ampiezza2 = sist.estrSup( 0);
			estrInf=(numVarSist==2 ? sist.estrInf( 1) : 0);//estrInf del 2 par
			estrSup=(numVarSist==2 ? sist.estrSup( 1): 0);//estrSup del 2 par
		}
		if(DiMath.numDiv.get()==0)
			DiMath.numDiv.set(100);
		if(( passo1=sist.valEstremi(0)[2])==0){	//passo non definito nel sistema
			// A zero-width range gets a step of 10, so the loop runs once.
			if( ampiezza2==ampiezza1)
				passo1=10;
			else
				passo1= ( ampiezza2-ampiezza1)/(DiMath.numDiv.get());
		}
		if( numVarSist==2 ){
			if(( passo2=sist.valEstremi(1)[2])==0){	//passo non definito nel sistema
				if( estrSup==estrInf)
					passo2=10;
				else
					passo2= ( estrSup-estrInf)/(DiMath.numDiv.get());
			}
		}else
			passo2= 0.5;
		if( sist.parAus != null){
			double valp = Double.parseDouble(Stringhe.dopoPrimoToken(sist.parAus, ","));//valore del parametro
			String nom=Stringhe.primaPrimoToken(sist.parAus, ",");//nome parametro
			if( !Double.isNaN(valp)){
				asc.setParam(nom, valp);
				ord.setParam(nom, valp);
			}
		}
		// Points come out row by row, outer variable first, and end up in one polyline, so with
		// two variables consecutive rows are joined as well. The values are already scene
		// coordinates.
		for( double i=ampiezza1; i<=ampiezza2; i=i+passo1){
			for( double j=estrInf; j<=estrSup; j=j+passo2){
				asc.setParam( elVariabilix[0], i);
				ord.setParam( elVariabiliy[0], i);
				if( numVarSist==2){
					asc.setParam( elVariabilix[1],j);
					ord.setParam( elVariabiliy[1],j);
				}
				xi = asc.valuta(true);
				yi = ord.valuta(true);
				punt.add( puntox( xi));
				punt.add( puntoy( yi));
			}
		}
		puntiGraf1 = new double[punt.size()];
		for( int i=0; i<punt.size(); i++){ 
			puntiGraf1[i] = punt.get(i);
		}
		return puntiGraf1;
	}// fine calcolaValoriSist

	//converte l'ascissa reale in coordinata video
	public static double puntox(double x) throws MiaEccezione{
		// Converts a real x to a scene x: XINIZ2D maps to 0 and XFINAL2D to largFin2D. With x in
		// [-10,10] and a width of 800, x=0 gives (0+10)*40 = 400.
		return (x-DiMath.XINIZ2D.get())*scala2D();
	}// fine puntox

	//scala moltiplicativa degli assi
	public static double scala2D( ) {
		double scala=0.0;
		try {
			scala= scalaX( );
		} catch (MiaEccezione e) {
			// On failure the message is shown and 0 is returned, so callers get a zero scale
			// rather than an exception.
			MessageBox.show(e.toString(), "");
		}
		return scala;
	}//fine scala2D

	/** may throw exceptions*/
	public static double scalaX() throws MiaEccezione{
		if( DiMath.XFINAL2D.get() <= DiMath.XINIZ2D.get())
			throw new MiaEccezione("Error: extreme abscissas not corrected");
		if( DiMath.largFin2D==0)
			throw new MiaEccezione("scalaX Error: width of the abscissa is zero");
		return DiMath.largFin2D /( DiMath.XFINAL2D.get() - DiMath.XINIZ2D.get() );
	}

	/**  aggiorna la scala e la restituisce*/
	public static double scalaY() throws MiaEccezione{
		return aggiornaScala();
	}

	/**Calcola la scala e di conseguenza stabilisce lo YINIZ2D e lo YFINAL2D
	 * */
	static void estremiAssiEScala(){
		aggiornaScala();
	}// fine estremiAssiEScala

	static void estremiY( double scala) {
		// Zero means "not computed yet". scala2D itself returns 0 when the x range or the window
		// width is unusable, and the bounds then come out infinite or NaN.
		if(scala==0.0)
			scala=scala2D();
		if( DiMath.YFINAL2D==null)
			DiMath.YFINAL2D= new SimpleDoubleProperty();
		if( DiMath.YINIZ2D==null)
			DiMath.YINIZ2D= new SimpleDoubleProperty();
		double centro = (DiMath.YFINAL2D.get()+DiMath.YINIZ2D.get())/2.0;
		// A zero scale turns the previous bounds into plus and minus infinity, and their sum is
		// NaN. Falling back to 0 recentres the y axis instead of carrying NaN into every later
		// redraw.
		if( Double.isNaN(centro) || Double.isInfinite(centro))
			centro=0.0;
		// Keeps the midpoint of the current y range and sets its half-height to
		// altFin2D/(2*scala). The scale is the same as on x, so one unit has equal length on both
		// axes. With largFin2D=800 over x in [-10,10] the scale is 40, and altFin2D=600 then gives
		// y in [c-7.5, c+7.5].
		DiMath.YFINAL2D.set(centro + (DiMath.altFin2D) / (2.0* scala));
		DiMath.YINIZ2D.set( centro - (DiMath.altFin2D) / (2.0* scala));
	}//fine estremiY

	/**aggiorna scala
	 * imposta scalaX e scalaY*/
	static double aggiornaScala() {
		double scala = scala2D();
		//pone YINIZ2D e YFINAL2D;
		estremiY(scala);
		DiMath.scalaX=scala;
		DiMath.scalaY=scala ;
		return scala;
	}// fine aggiornaScala

	//converte l'ordinata reale in coordinata video, ribaltando l'asse y
	public static double puntoy(double y) throws MiaEccezione{
		// scalaY is set only by aggiornaScala, so this check refuses conversions before a scale
		// exists. puntox has no such check.
		if(DiMath.scalaY==0.0)
			throw new MiaEccezione("puntoy. Error: the scale is null");
		// Scene y grows downward, so YFINAL2D maps to 0 and YINIZ2D to the bottom edge. With
		// YFINAL2D=7.5 and scale 40, y=0 gives 300 and y=7.5 gives 0.
		return (DiMath.YFINAL2D.get()-y)*scala2D();
	}// fine puntoy

	//SPOSTA E RIDIMENSIONA IL GRAFICO NELLO STAGE
	public void componentResized( ComponentEvent e) {
		Component c = e.getComponent();
		int larg = c.getWidth(), alt=c.getHeight();
		if( alt< Finestra2D.ALT_FIN) fin2D.setSize(Finestra2D.LARG_FIN,Finestra2D.ALT_FIN);//controllo dimensioni
		// A size larger than the screen is not stored, and setSize2D decides the size instead.
		// Scale and drawing are then redone for the new width and height.
		if( alt <= Toolkit.getDefaultToolkit().getScreenSize().height && larg <= Toolkit.getDefaultToolkit().getScreenSize().width){
			DiMath.altFin2D=alt;
			DiMath.largFin2D=larg;
		}else
			DiMath.setSize2D();
		try {
			aggiornaScala();
			disegna2D();
		} catch (Exception e1) {
			MessageBox.show("DiSCene2D: addComponentListener "+e1.toString(), "");
		}
	}//fine cComponentResized

	//interseca due intervalli di reali impostati tramite Punto2D
	static Punto2D interseca( Punto2D s1, Punto2D s2) throws MiaEccezione{
		double a1 =s1.getX();
		double a2 =s1.getY();
		double b1= s2.getX();
		double b2= s2.getY();
		if( a1 > a2)
			throw new MiaEccezione("interseca:wrong extremes");
		if(b2 < b1)
			throw new MiaEccezione("interseca:wrong extremes");
		// Intervals are held as (lower, upper) in a Punto2D, and no overlap returns (NaN, NaN).
		// [0,5]∩[3,8] and [3,8]∩[0,5] both give [3,5]; [0,3]∩[3,5] gives [3,3].
		Punto2D esito= new Punto2D(Double.NaN,Double.NaN);
		if( a2<b1 )
		{//  -A--!- B--
			return esito;
		}
		else if (a2==b1 )
		{// ---A-B-!--
			esito.set(b1,b1);
			return esito;
		}
		else if ((b1 <= a2) && (b1 >= a1)) {
			//  --A-!-b1--
			esito.set( b1, Math.min( a2,b2));
			return esito;
		}
		else if ((b1 <= a1) && (b2 >= a1)) {
			//  --a1-!--b1--b2
			esito= new Punto2D(a1, Math.min(a2, b2));
		}//fine if
		return esito;
	}// fine interseca

	//calcola i valori del multisistema
	double[] valoriMSistem( MultiSistem ms) throws MiaEccezione, Exception{
		int dim=ms.sist.size();
		List<Double> valori=new ArrayList<Double>();
		Sistem sit;
		double[] valsist;
		// Systems without variables are skipped and the rest are concatenated. As a result, the
		// last point of one system joins the first point of the next in the polyline.
		for( int i=0;i<dim; i++){
			sit = ms.sist.get(i);
			if( sit.variabili.length>0){
				valsist=calcolaValoriSist(sit);
				for( Double v: valsist) //metto le coordinate nell'array valori
					valori.add(v);
			}
		}
		double[] valsistM = new double[valori.size()];
		for(int i=0; i<valori.size(); i++)
			valsistM[i]=valori.get(i);
		return valsistM;
	}// fine valoriMSistem

	//RESTITUISCE L'ORIGINE DEGLI ASSI
	Punto2D origineAssi(){
		double scala=scala2D();
		// This is the scene position of the real origin, equal to puntox(0), puntoy(0).
		return new Punto2D( -DiMath.XINIZ2D.get()*scala,DiMath.YFINAL2D.get()*scala);
	}// fine origineAssi

	// ASSE X,asse y
	void  plotAssi( Group paneCent) throws MiaEccezione{
		Line assX = new Line( 0, puntoy(0.0), DiMath.largFin2D, puntoy(0.0));
		Line assY = new Line( puntox(0.0), puntoy(DiMath.YINIZ2D.get()), puntox(0), puntoy(DiMath.YFINAL2D.get()));

		righellox( paneCent);
		righelloy( paneCent);
		// Axes are added after the rulers so they are drawn over the grid lines.
		paneCent.getChildren().addAll( assX , assY);
	}// fine plotAssi

	//****TACCHETTE SULL'ASSE ox
	void righellox( Group pane) throws MiaEccezione{
		// largFin2D/scalaX is the visible x width, so the raw step is a tenth of it; a width of 20
		// gives 2 before rounding.
		double passo = DiMath.largFin2D/(DiMath.scalaX*10);
		int unit;
		if( passo==0) throw new MiaEccezione("passo nullo in righellox");
		passo= Stringhe.arrotPrimaCifS(passo);
		unit = Stringhe.posPrimaCifSig(passo);
		tracciaRiga( passo, unit, +1, true, paneCent);
		tracciaRiga(  passo, unit, -1, true, paneCent);
	}// fine righelloX

	void righelloy( Group pane) throws MiaEccezione{
		// This also uses largFin2D. Since scalaY equals scalaX, the y step is the same as the x
		// step.
		double passo = DiMath.largFin2D/(DiMath.scalaY*10);
		int unit;
		passo = DiMath.arrotPrimaCifS(passo);
		unit = Stringhe.posPrimaCifSig(passo);
		tracciaRiga(  passo, unit, +1, false, pane);
		tracciaRiga(  passo, unit, -1, false, pane);
	}// fine righelloy

	/** assex indica se trattasi del righello sull'asse x*/
	void  tracciaRiga( double passo, int unit, int verso, boolean assex, Group pane) throws MiaEccezione{
		double p;
		Text num = new Text();//numero
		num.setStroke( Color.BLACK); num.setStrokeWidth( 1);
		Line l; //lineetta su asse x
		Line lVert; //segmento verticale
		Line lOriz; //segmento orizzontale
		// verso is reduced to +1 or -1, and 0 is rejected.
		if( verso>1 )//righello verso destra
			verso = 1;
		else if(verso<0)//righello verso sinistra
			verso =-1;
		else if(verso==0)
			throw new MiaEccezione("tracciaRig: wrong direction");
		double finale= assex? DiMath.XFINAL2D.get() :  DiMath.YFINAL2D.get();
		double iniz= assex? DiMath.XINIZ2D.get() :  DiMath.YINIZ2D.get();
		// Ticks start at 0 and walk toward each end in turn, so 0 is drawn by both calls. passo
		// must be positive, or the loop never ends.
		for(p=0;    verso>0 && p<= finale || verso<0 && p>=iniz; p+=(passo*verso) ){
			// p is built by repeated addition and carries errors such as 0.30000000000000004, so
			// it is rounded through Stringhe.round before use.
			double pi=Stringhe.round(p, unit);
			if(assex){//sull'asse x
				l = new Line( puntox(pi), puntoy( 0), puntox(pi),puntoy( 0)+5);
				lVert = new Line( puntox(pi), Math.floor(puntoy(DiMath.YINIZ2D.get())) , puntox(pi), Math.floor(puntoy(DiMath.YFINAL2D.get())));
				lVert.setStroke(Color.LIGHTGREY);
				num = new Text( puntox(pi), puntoy(0)+15, Double.toString( pi));
				pane.getChildren().addAll( l,num,lVert);
			}else{
				l = new Line( puntox(0.0), puntoy( pi), puntox( 0.0)+5,puntoy( pi));
				lOriz =new  Line( Math.floor(puntox(DiMath.XINIZ2D.get()) ), Math.floor(puntoy( pi)) , Math.floor(puntox(DiMath.XFINAL2D.get()) ),Math.floor( puntoy( pi)) );
				lOriz.setStroke(Color.LIGHTGREY);
				num = new Text( puntox(0.0)+5, puntoy( pi), Double.toString( pi));
				pane.getChildren().addAll( l,num,lOriz);
			}
		}//fine for
	}//fine tracciaRiga

	void visGrafici2D() throws MiaEccezione,Exception {
		TipoFun fun;
		if( DiMath.funzToPlot ==null || DiMath.funzToPlot.isEmpty())
			return;
		String nomefun;
		Set<String> set = DiMath.funzToPlot.keySet();
		Iterator<String> it= set.iterator();
		while( it.hasNext()){
			nomefun = it.next();
			fun = DiMath.funzToPlot.get(nomefun);
			grafico2D( fun, false);
		}
	}// fine visGrafici2D

	/** calcolo un fattore di zoom differenziato per immagini grandi e piccole al fine
	 di risparmiare tempo
	 * @param in estremo iniziale
	 * @param fin estremo finale
	 * @param incr incremento: + crescita del grafico; -diminuzione  
	 * @return 0 se incr è nullo o in coincide con fin, altrimenti il fattore di zoom
	 * */
	double zoomFat(double in ,double fin, double incr){
		if( incr==0.0)
			return 0.0;
		double dif=fin-in;
		if( dif==0)
			return 0;
		double zf;
		// Coarse steps: 2 for a range wider than 100, 1 for one wider than 10, otherwise a tenth
		// of the range. A range of 5 gives 0.5, so zooming in turns [0,5] into [0.5,4.5].
		if( dif>100 )
			zf=2;
		else if(dif>10 )
			zf=1;
		else
			zf= dif/10;
		// Only zooming in can close the range, so only then is zf cut by tenths until in+zf stays
		// below fin-zf.
		if(incr>0){
			while(in+zf>= fin-zf) zf = zf/10;
		}
		return zf;
	}// fine zoomFat
	
}//fine DisScene
