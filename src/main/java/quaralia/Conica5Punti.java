/*
 * Fits a conic through five draggable anchors and draws it as up to two JavaFX polylines.
 * aggiornaArrM fills the 5x6 matrix M with one row x², xy, y², x, y, 1 per anchor, and coefConicaY
 * turns signed 5x5 minors of M into A..F. puntiConica5P then sweeps x across the visible range,
 * solves the quadratic in y at each step and stitches the roots into one or two point lists, which
 * creaCurvaP loads into poliL1 and poliL2. Listeners on every anchor coordinate rerun that chain
 * through aggiorna, while the context menu on the polylines changes stroke, colour or dashing, or
 * removes the curve and its listeners.
 */
package quaralia;

import Jama.Matrix;
import java.util.ArrayList;
import java.util.Collections;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polyline;

public class Conica5Punti {

	enum TipoC {
		IPERBOLE, ELLISSE, PARABOLA
	};

	/**
	 * When true, setStile gives the strokes a 25/20 dash pattern; toggled from the context menu.
	 */
	boolean tratteggio = false;
	ContextMenu contextMenu = new ContextMenu();
	int spessoreCurva = 3;
	Color color = Color.BLACK;
	/**
	 * Code indexes these as 0..4, so at least five are needed; the matrix ignores any beyond the
	 * fifth, but listeners are attached to all.
	 */
	Anchor[] punti;
	Polyline poliL1;
	Polyline poliL2;
	/**
	 * Row i holds x², xy, y², x, y, 1 for anchor i, rebuilt by aggiornaArrM before each
	 * coefficient update.
	 */
	double[][] M;
	Matrix matr;
	String nome;
	/**
	 * Shared by all instances; setNome increments it to build distinct default names.
	 */
	static int prog = 0;
	/**
	 * Kept as a field because a method reference yields a new object each time, and removeListener
	 * needs the same instance that was added.
	 */
	ChangeListener <Number> cListPuntiDefin;
	/**
	 * Coefficients of A x² + B xy + C y² + D x + E y + F = 0, set by coefConicaY.
	 */
	double A;
	double B;
	double C;
	double D;
	double E;
	double F;
	/**
	 * Quadratic-in-y coefficients of the current sample, overwritten on every step of
	 * puntiConica5P.
	 */
	double a;
	double b;
	double c;
	Scene  scene;
	Geometria geometria;//gestore disegni della  geometria stage2D
	
	/**
	 * Builds both empty polylines, computes M and the coefficients and hooks the listeners, but
	 * draws nothing until aggiorna runs.
	 */
	Conica5Punti(Anchor[] punt, Geometria ge, Scene sc) throws MiaEccezione{
		punti = punt; //5 punti
		if(punt.length < 5) 
			throw new MiaEccezione("Numero di punti insufficiente");
		scene = sc;
		geometria = ge;
		M = new double[5][6];
		poliL1 = nuovoPolyline(null);
		poliL1.setStrokeWidth(spessoreCurva);
		this.addGestMouse(poliL1);	
		poliL2 = nuovoPolyline(null);
		poliL2.setStrokeWidth(spessoreCurva);
		this.addGestMouse(poliL2);
		 
		aggiornaArrM();//genera una matrrice 5x6 
		 
		matr = new Matrix(M);//matrice
		coefConicaY();// coefficenti per scrivere eq Y cioè a y*y + b*y +c = 0  con a,b,c in funz di x 
		 
		creaListener();
		creaContextMenu();
		
	} //costruttore
	
    /**
     * Leaves punti and both polylines unset, so both addGestMouse calls return at once;
     * aggiornaCurva must then supply anchors, build the curve and attach listeners.
     */
    Conica5Punti(Geometria ge, Scene sc) throws MiaEccezione{
	   	scene = sc;
    	geometria = ge;
		M = new double[5][6];
		this.creaContextMenu();
		this.addGestMouse(poliL1);	
		this.addGestMouse(poliL2);
    }//secondo costruttore
	
	
	/**
	 * The column order must match the +,-,+,-,+,- sign pattern used in coefConicaY and valore.
	 */
	void aggiornaArrM(){
		if(M == null) M = new double[5][6];
		colQuad(0);
		colxy();
		colQuad(2);
		col3o4(3);
		col3o4(4);
		col5();
	}
	
	double q(double x){return x*x;}
	
	void creaListener(){
		cListPuntiDefin = this::onchangePunti;
		// Any change to any coordinate of any anchor triggers a full recomputation, so moving a
		// point in both axes recomputes twice.
		for(Anchor pu: punti){
            pu.getX().addListener(cListPuntiDefin);
            pu.getY().addListener(cListPuntiDefin);
		}	
	}
	
	private void onchangePunti(ObservableValue <? extends Number > observable,  Number oldValue, Number newValue){
    	aggiorna();
    }
    
	/**
	 * Removes the instance stored by creaListener, so it must run against the same punti array
	 * used when adding.
	 */
	void rimuoviListener(){
		for(Anchor pu: punti){
            pu.getX().removeListener(cListPuntiDefin);
            pu.getY().removeListener(cListPuntiDefin);
		}
 	}//rimuoviListener
 	
	
	/**
	 * Index 0 writes x² into column 0; any other index writes y² into that column.
	 */
	void colQuad(int ind){
		for(int i = 0; i <5; i++){
			if(ind == 0 )
			    M[i][ind] = q(punti[i].getx());
			else   M[i][ind] = q(punti[i].gety());
		}
	}
	
	void colxy(){
		for(int i = 0; i <5; i++){
			M[i][1] = (punti[i].getx())*(punti[i].gety());
		}
	}
	
	/**
	 * Index 3 writes x into column 3; any other index writes y into column 4.
	 */
	void col3o4(int ind){
		for(int i = 0; i <5; i++){
			if(ind == 3)
			      M[i][3] = punti[i].getx();
			else  M[i][4] = punti[i].gety();
		}
	}
	
	void col5(){
		for(int i = 0; i <5; i++){
		M[i][5] = 1;
		}
	}
	
	
	/**
	 * Expands the 6x6 determinant whose first row is x², xy, y², x, y, 1 along that row,
	 * recomputing each minor; it is zero on the conic and uses the unnormalized coefficients.
	 */
	public double valore(float x, float y){
		double val = q(x) * valC(0) - x * y * valC(1) + q(y) * valC(2)	- x * valC(3) + y * valC(4) - valC(5);
		return val;
	}
	
	//ritorna la sottomat. 5x5 senza la colonna c, indicizzazione da 0
	double[][] delColonna(int c){
		// Columns outside 0..5 give null instead of a minor.
		if((c < 0) || (c > 5)) return null;
		return daiMatrMinore(c);
	}
	
	
	
	double valC(int col){
		Matrix mat = new Matrix(delColonna(col));
		return mat.det();
	}//valC	
	
	/**
	 * A..F are the first-row cofactors of that 6x6 determinant, so each of the five anchors
	 * satisfies the equation. Dividing by |F| keeps every sign, so tipoConica's result is
	 * unchanged: F = -4 scales all six by 1/4, leaving F = -1. When F is zero nothing is scaled.
	 */
	void coefConicaY(){//a*y*y + b*y +c = 0
		A = valMinore(0);
		B = -valMinore(1);
		C = valMinore(2);
		D = -valMinore(3);
		E = valMinore(4);
		F = -valMinore(5);
		if(F != 0){
		    double f = Math.abs(F);
		    A/= f;
		    B/= f;
		    C/= f;
		    D/= f;
		    E/= f;
		    F/= f;
		}
	}
	
	double valMinore(int c){
		Matrix m = new Matrix(daiMatrMinore(c));
		return m.det();
	}
	
	/**
	 * ind restarts on every row so the kept columns pack left: for c = 1 the row x², xy, y², x, y,
	 * 1 becomes x², y², x, y, 1.
	 */
	double[][] daiMatrMinore(int c){
		if(M == null) return null;
		double [][] min = new double[5][5];
		int ind = 0;
		for(int i = 0; i < 5; i++){
			ind = 0;
			for(int j = 0; j < 6; j++) {
				if(j != c) {
					min[i][ind] = M[i][j];
					ind++;
				} //if col diversa
			} // for j
		} // for i
		return min;
	} //daiMatrMinore
	
	
	/**
	 * Regroups the conic as C y² + (B x + E) y + (A x² + D x + F) = 0 for a fixed x, returned as
	 * [a, b, c]; the circle A = C = 1, F = -1 at x = 0.6 gives [1, 0, -0.64].
	 */
	double[] coefEquazione(double x){
		double[] rit = new double[3]; 
		rit[0] = C;
		rit[1] = B*x + E;
		rit[2] = A*x*x + D*x + F;
		return rit;
	}
	
	/**
	 * Both limits start at 0, so the range always contains 0: anchors with x from 2 to 5 give {0,
	 * 5}.
	 */
	double[] xEstremi(){
		double xmin = 0;
		double xmax = 0;
		for(Anchor p: punti){
			if(p.getx() < xmin) xmin = p.getx();
			if(p.getx() > xmax) xmax = p.getx();
		}
		return new double[]{xmin, xmax};
	}//xEstremi
	
	/**
	 * Each step with a non-negative discriminant adds the +sqrt root to puntiSup and the -sqrt
	 * root to puntiInf; the first gap after filled steps closes them into puntiRamo1. Ellipses and
	 * parabolas stop there, while hyperbolas keep sweeping for a second branch.
	 */
	ArrayList <ArrayList<PuntN2D>>  puntiConica5P() throws MiaEccezione{
		ArrayList <ArrayList <PuntN2D>> ritorno = new ArrayList <>();
		ArrayList<PuntN2D> puntiSup = new ArrayList<> ();
		ArrayList<PuntN2D> puntiInf = new ArrayList<> ();
		ArrayList<PuntN2D> puntiRamo1 = null, puntiRamo2 = null;;
	    boolean inizioPieno = false;
	    boolean dueRami = false;
	    boolean primoRamoIns = false; //già inserito
	    double y1, y2;
	    double passo = 0.9;
	    //al posto dell=estremo destro si può cercare
	    //il più piccolo x tale che Delta < 0 e poi disegnare a ritroso per rimettere i pezzi
	    // in ordinR
	    double xMin = Geometria.puntox(Geometria.XINIZ2D.get());
	    double xMaxVideo = Geometria.puntox(Geometria.XFINAL2D.get());
	    double x = xMin;
	    boolean spazioVuoto = false; //due rami
	    boolean finPieno = false;
	    TipoC tipo = this.tipoConica();
	    PuntN2D pS = null, pI = null;
	    
	    //calcolo a priori se xMarVideo ha il punto sulla conica se non ce l'ha dopo l'estremo
	    //non ce l'avrà in nessun punto
	    finPieno = puntoEsistente(xMaxVideo);
	    
	    while (x < xMaxVideo){
	    	
	    	double[] coef = coefEquazione(x);
	    	a = coef[0];  b = coef[1];  c = coef[2];
	    	// With the circle example, x = 0.6 gives 2.56 and roots 0.8 and -0.8, while x = 1.2
	    	// gives -1.76, a gap.
	    	double D1 = b*b - 4*a*c;
	    	 
	    	// Exact equality holds only on the first pass, since x starts at xMin and only grows.
	    	if(x == xMin){
	    		if(D1 >= 0 )  inizioPieno = true;
	    	}
	    	
	    	if(D1 < 0) {//vuoto 
	    		// Gaps before any filled sample are skipped; the lists are cleared so later
	    		// samples start a new branch.
	    		if(! primoRamoIns ){
	    			if(! puntiSup.isEmpty()){
	    				// The outline is closed back to its start only when the sweep began in a
	    				// gap, so the branch's left end lies inside the sweep.
	    				puntiRamo1 = chiudiRamo(puntiSup, puntiInf, true, ! inizioPieno);
	    				primoRamoIns = true;
	    				puntiSup.clear();
	    				puntiInf.clear();
		    			if(tipo != TipoC.IPERBOLE) break; //parabola ellisse
	    			}
	    	 	}else{ 
	    	 		 // After the first branch, a gap with no point at the right edge means nothing
	    	 		 // further is drawable; otherwise it separates two branches.
	    	 		 if(! finPieno ) //finPieno determinato all'inizio out !!
    	            	   break;//path destro non disegnabile
	    	 		    spazioVuoto = true;
	    	 	} //if else
	    		 
	    	} // if vuoto
	    	else{//pieno  
	    		// Filled again after a gap, with the sweep having started filled, so these samples
	    		// form a second branch.
	    		if(inizioPieno && spazioVuoto ) dueRami = true; 
	    		// C == 0 leaves a linear equation in y, so both lists get the single root -c/b.
	    		if(a == 0) {
	    			 y1 = y2 = -c/b;
	    		}else{
	    			y1 = (-b + Math.sqrt( D1))/(2*a);
			    	y2 = (-b - Math.sqrt( D1))/(2*a);
	    		}
	    		//scegliere opportunamente i punti
	    		pS = new PuntN2D(x, y1);
		    	pI = new PuntN2D(x, y2);
		    	puntiSup.add(pS);
		    	puntiInf.add(pI);
	    	} // if else empty
	    	
	    	x += passo;
	    }// while

	  //tipo.ellisse e iniz era pieno gli estremi potrebbero essere in liste diverse: essendo un ricopronirsi
	  // i punti finali di una lista sono anche i punti iniziali della successiva
		
	  
		if(dueRami){// | | puntiSup   puntiInf (- parte dx) ^ ---> | | > puntiSup ^  puntiInf
			//al ritorno vuota 
			puntiRamo2 = copiaArraList(puntiSup, false);
			puntiRamo2.addAll(puntiInf);
					
		 	ritorno.add(puntiRamo1);
			ritorno.add(puntiRamo2);
		}
		else{
			// A branch closed inside the loop is returned alone, whatever remains in the lists.
			if((puntiRamo1 != null) &&! puntiRamo1.isEmpty()){
				ritorno.add(puntiRamo1);
				return ritorno;
			}
			
			if(inizioPieno){//puntiSup puntiInf presenti aggiungi chiudi ramo
				if(finPieno){
		            // Filled at both edges: the two root lists are returned as separate open
		            // curves.
		            ritorno.add(puntiSup);
		            ritorno.add(puntiInf);
					
				}else{//finale vuoto
					puntiRamo2= chiudiRamo(puntiSup, puntiInf, true, false);
					ritorno.add(puntiRamo2);
				}
				
			}else{//inizioVuoto...iper & palabola destra
				if(finPieno){
					puntiRamo2= chiudiRamo(puntiSup, puntiInf, false, false);
				}else{
					//vuoto
				   puntiRamo2= chiudiRamo(puntiSup, puntiInf, true,true);
				    
				}//finPieno finVuoto
				ritorno.add(puntiRamo2);
			}//iniziofinale...
			
		}
		return ritorno;
		
	}//puntiConica5P();
	
	
	boolean puntoEsistente(double x){//se esiste torna true
		// True when the quadratic in y has a real root, so the vertical line at x meets the conic.
		double[] coef = coefEquazione(x);
    	double a = coef[0];  
    	double b = coef[1];  
    	double c = coef[2];
    	
		double D1 = b*b - 4*a*c;
    	 
		if(D1 < 0 ) return false;
    	return true;
    	 
	}
	
	/**
	 * Delta = B² - 4AC: positive is hyperbola, negative ellipse, exactly zero parabola; the circle
	 * A = C = 1, B = 0 gives -4.
	 */
	TipoC tipoConica(){
		//A,B,C
		double Delta = B * B - 4*A*C;
		if(Delta > 0) return TipoC.IPERBOLE;
		if(Delta < 0) return TipoC.ELLISSE;
		return TipoC.PARABOLA;		
	}//tipoConica
	
	
	
	/**
	 * With inizPrimo, [s0,s1,s2] and [i0,i1,i2] give s0 s1 s2 i2 i1 i0, plus s0 when chiudi;
	 * otherwise the caller's puntiSup is reversed in place, giving s2 s1 s0 i0 i1 i2, plus s0 when
	 * chiudi. A null or empty puntiSup gives null.
	 */
	ArrayList<PuntN2D> chiudiRamo(ArrayList<PuntN2D> puntiSup, ArrayList<PuntN2D> puntiInf, boolean inizPrimo, boolean chiudi ){
		//se puntiInf e puntiSup sono ambeduei non nulli, cadono 2 cucurve a destra !I2
		if((puntiSup == null) || puntiSup.isEmpty()) return null;
		ArrayList<PuntN2D> ramoFin = new ArrayList<>();
		
		if(inizPrimo){//Sup/n ...........Inf   :chiudi
			ramoFin.addAll(puntiSup);
			for(int i = puntiInf.size() - 1; i >= 0; i--){//dal fondo inf  alla testa
			 	PuntN2D p = puntiInf.get(i);
			 	ramoFin.add(p);
			}
			if(chiudi) ramoFin.add(puntiSup.get(0));//ritorno sull inizio
		}else{//Inf............Sup
			Collections.reverse(puntiSup);
			ramoFin.addAll(puntiSup);
			ramoFin.addAll(puntiInf);
			if(chiudi){
				// After the reversal the last element is the original first point.
				PuntN2D ult = puntiSup.get(puntiSup.size() - 1);   
				ramoFin.add(ult);
			}
		}
		return ramoFin;
		
	} //chiudiRamo
	
	/**
	 * true returns a same-order list, false a reversed one; the PuntN2D objects are shared.
	 */
	ArrayList<PuntN2D> copiaArraList(ArrayList<PuntN2D> puntiSup, boolean ordDiretto ){
		ArrayList<PuntN2D> ritorno = new ArrayList <> ();
		if(ordDiretto){
			for(PuntN2D p: puntiSup){
				ritorno.add(p);
			}
			return ritorno;
		}
		for(int i = puntiSup.size() - 1; i >=  0; i--){
			PuntN2D p = puntiSup.get(i);
			ritorno.add(p);
		}
		return ritorno;
	}//copiaArraList
	
	//puntiRamo l.punti
	void creaCurvaP(ArrayList <ArrayList<PuntN2D>> punti) throws MiaEccezione{
		if((punti == null) || punti.isEmpty()) return ;
		double[] puntiR1 = null;
    	double[] puntiR2 = null;
    	int numCurv = punti.size();
    	puntiR1 = ArrListToDoub(punti.get(0));   //iper 2rami         
    	if(numCurv == 2)puntiR2 = ArrListToDoub(punti.get(1));
    	
    	//non creare nuovi poliLine
		if(poliL1 == null){
			poliL1 = nuovoPolyline(puntiR1);//gestMouse in new..
		}else{
			poliL1.getPoints().clear();
			this.insInpolyline(puntiR1, poliL1);
			this.visualizza(poliL1);
		}
		this.visualizza(poliL1);
    	
		if(numCurv == 2){
    	   if(poliL2 == null){
    	 	   poliL2 = nuovoPolyline(puntiR2);
    	   }else{
    	 	   poliL2.getPoints().clear();
    	 	   this.insInpolyline(puntiR2, poliL2);
			}
    	    this.visualizza(poliL2);
		}
		 
		// With one branch, poliL2 is emptied so an earlier second branch does not stay on screen.
		if(numCurv == 1 && poliL2 != null){
   	   		poliL2.getPoints().clear();
		}
		
		
	}//creaCurvaP
	
	
	
	/**
	 * Null gives an empty polyline; style, colour and mouse handlers are applied either way.
	 */
	Polyline nuovoPolyline(double[] punti){
		Polyline pol;
		if(punti != null)
			pol = new Polyline(punti);
		else pol = new Polyline();
		setStile(pol);
		pol.setStroke(color);
		addGestMouse(pol);
		return pol;
	}//
	
	
	void eliminaCurva(Polyline pol){
		if(pol == null) return;
		if(!(geometria.getRoot().getChildren().contains(pol))) return;
		geometria.getRoot().getChildren().remove(pol);		
	}//
	
	
	//visualizza pol con gestMouse nella finKeston
	void visualizza(Polyline pol){
		if(pol == null) return;
		// Removing first leaves pol in the root just once after each refresh.
		this.delDaRoot(pol);
		Geometria.insNodeInRoot(pol);
	}
	
	//del dalla root da DISEGNO
	void delDaRoot(Polyline pol){
		if(pol == null) return;
		if(geometria.getRoot().getChildren().contains(pol))
			geometria.getRoot().getChildren().remove(pol);
	}
	
	
	//converte l'arrayList in double[]
	double[] ArrListToDoub(ArrayList<PuntN2D> punt){
		if(punt == null) return null;
		//2 double per ogni punto e tailla:puntiRamo.size()*2
		ArrayList<Double> arrL = new ArrayList<>();
        for (PuntN2D p : punt){ 
         	double x  = p.getX();
         	double y  = p.getY();
         	arrL.add(x);
         	arrL.add(y);
        }
		
		Double[] pN = new Double[arrL.size()];
        pN = arrL.toArray(pN);
		
		double[] rit = new double[pN.length]; 
		for(int i = 0; i < pN.length; i++){
				rit[i] = pN[i];
			} 
		return rit;
	}//
	
	void insInpolyline(double[] punti, Polyline pol){
    	// Null or empty input leaves pol untouched, old points included.
    	if((punti == null) || punti.length == 0) return;
    	pol.getPoints().clear();
    	for(int i = 0; i < punti.length; i++){
    		pol.getPoints().add(punti[i]);
    	}
    }
	
	
	//ALLO STADIO POINT AGGIORNA NON FA 
	//L'INSERIMENTO DI CERCHIO NELLA KeyStoneGeom
	void aggiornaCurva(Anchor [] punt){
		// The curve is built before the name is set and the conic saved, and the listeners are
		// attached last.
		this.punti = punt;//aggiornati
		aggiorna();//aggiorna
		this.setNome();
		this.addGestMouse(poliL1);
		this.addGestMouse(poliL2);
		Geometria.salvaConica(this);
		for(Anchor p: punt){
			p.insInElCurve(nome);
		}
		this.creaListener();		
		
		
	}//aggiornaCurva
		
	
	public void aggiorna(){
		// M and A..F are rebuilt before sweeping so the sweep sees the current anchors; a failure
		// in one stage is shown and the next stage still runs, creaCurvaP ignoring a null list.
		aggiornaArrM();
		coefConicaY();
		ArrayList<ArrayList<PuntN2D>> punti = null;
        try {
        	punti = puntiConica5P();
		}catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
        try {
			creaCurvaP(punti);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}

		
	}
	
	/**
	 * Tab-separated dump of the first rig rows and col columns.
	 */
	String stampaMatr(double[][] M, int rig, int col){
		String str = "";
		for(int i = 0; i < rig; i++){
			for(int j = 0; j < col; j++){
				str += Double.toString(M[i][j]) + "\t ";
			}
			str += "\n";
		}
		return str;
	}
	
	
	String setNome(){
		// The name is assigned only once; the first unnamed conic gets suffix 1.
		if(nome == null || nome.isEmpty()) {
			nome = "conica5P" + Integer.toString(++prog);
		}
		return nome;
	}
	
	String getNome(){
		// Requires setNome to have run first.
		return nome.trim();
	}
	
	
	private  void  addGestMouse(Polyline shape){//visual
        if(shape == null) return;
    	// click secondario mostra contesstMenu
		shape.setOnMouseClicked((ev) -> {
			if (ev.getButton() == MouseButton.SECONDARY) {
		        contextMenu.show((Node) ev.getSource(), Side.RIGHT,5.0,5.0);
		    }
	    });
	   // Cambia il cursore quando passi sopra
	   shape.setOnMouseEntered(event  -> {
	       scene.setCursor(Cursor.HAND);
	   });
	 
	   shape.setOnMouseExited(event ->  {
	       scene.setCursor(Cursor.DEFAULT);
	   }); 
    }
	
	/**
	 * Meant to run once per instance, since each call appends another set of items.
	 */
	void creaContextMenu(){
		MenuItem cancella = new MenuItem("Cancella curva");
		MenuItem nome = new MenuItem("nome circonferenza");
		MenuItem spessore = new MenuItem("Spessore curva");
		MenuItem colore = new MenuItem("Colore curva");
		MenuItem tratteggioP = new MenuItem("Curva tratteggiata/non tratteggiata");
		contextMenu.getItems().addAll(cancella, nome);
		contextMenu.getItems().add(spessore);
		contextMenu.getItems().add(colore);
		contextMenu.getItems().add(tratteggioP);
		
		
		//************************gestione menuItem**********************************
		cancella.setOnAction((e) -> {
			cancellaCurva();
		});
		
		tratteggioP.setOnAction((e) -> {
	    	tratteggio = ! tratteggio;
	    	this.aggiornaTratteggio();
		});
		
		colore.setOnAction((e) -> {
			Color col = null;
			try {
				// The toolbar picker's colour text is converted to a JavaFX Color; on failure the
				// message is shown and col stays null.
				col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());//java.awt.Color
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), "");
			}//convColor
	    	color = col;
	    	if(poliL1 != null) poliL1.setStroke(col);
	    	if(poliL2 != null) poliL2.setStroke(col);
		});
		
		spessore.setOnAction((e) -> {
	    	// The new width is stored too, so polylines created later use it.
	    	spessoreCurva = Geometria.inputInt(Integer.toString(spessoreCurva));
	    	cambiaSpessore(spessoreCurva);
		});
		
		nome.setOnAction((e) -> {
	    	MessageBox.show(this.getNome(), "");
		});
	}//contextMenù
	
	
	void cambiaSpessore(int spes){
		if(poliL1 != null) poliL1.setStrokeWidth(spes);
		if(poliL2 != null) poliL2.setStrokeWidth(spes);
	}
	
	void setStile(Polyline pol){
		pol.setStrokeWidth(spessoreCurva);
		pol.getStrokeDashArray().clear();
		if(tratteggio) pol.getStrokeDashArray().addAll(25d, 20d);
	}
	
	void cancellaCurva(){
		// Removing the name from the shared registry, both polylines from the root and the
		// listeners means later anchor moves no longer recompute.
		if((Geometria.elConiche != null) && Geometria.elConiche.containsKey(nome)){
			Geometria.elConiche.remove(nome);
		}
		this.delDaRoot(poliL1);
		this.delDaRoot(poliL2);
		rimuoviListener();	
	}
	
	void setColor(Color col){ 
		color = col;
		if(poliL1 != null) poliL1.setStroke(col);
		if(poliL2 != null) poliL2.setStroke(col);
	}
	
	void aggiornaTratteggio(){
		if(this.tratteggio) tratteggio = true;
		// setStile rebuilds the dash array from tratteggio.
		if(poliL1 != null) this.setStile(poliL1);
		if(poliL2 != null) this.setStile(poliL2);
	}
	
	String tostrig(){
    	// Lists the five anchor names followed by a fixed suffix.
    	String str = "Punti: " + punti[0].getNome() + ", " + punti[1].getNome() + ", " + punti[2].getNome() +  "\n" + ", " + punti[3].getNome() + ", " + punti[4].getNome() + "pppppppp ssssssssrrrrr vvvvvvvvvvvvvvvvv"; 
    	return str;
    }	
	
    public String comeString(){
    	// The second line of the text begins with a comma.
    	String str = "Conica per cinque punti.\nPunti: " + punti[0].getNome() + ", " + punti[1].getNome() + ", " + punti[2].getNome() +  "\n" + ", " + punti[3].getNome() + ", " + punti[4].getNome() ; 
    	return str;
    }
    
}
