package quaralia;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.transform.Rotate;

public class PoliLinea {
	
	boolean  visibile = true,
			mouseTrasparente = false;  //indica se la line si puo toccare o trasparente al mouse
	Rotate  rot;  //serve per ruotare la poliLinea
	GestMouseCurve gestMouse;
	boolean tratteggio=false,  //stile traratteggio
			poliChiusa = false;
	double  traslateX=0, traslateY=0;
	String nomePol;
	static int prog = 0;  //progressivo delle polilinee nate
	String nome;
	
	PuntN2D  puntiS[];   //punti che costituiscono i vertici della formula     
	Point2D pivot;       //pivot per eventuale rotazione
	ObservableList<Line> spezzata;
	ObservableList<Line> spezzataOld;
	ContextMenu contextMenu;  //riferimento al contextMenu della poliLinea
	 int spessore = Geometria.spessoreCurve; 
	Color col;  //colore delle lines costituenti la spezzata	
    EventHandler<MouseEvent> mouseEvent;  //evento generale si mouse da passare a ogni line della poliLinea
	Scene scene;  //riferimento alla scena genarle (pannello destro di Pane)
	Geometria geometria;  //riferimento alla geometria generale ossia alla finestra della parte destra di Pane
	Object chiamante;  //riferimento all'oggetto geometrico a cui appartiene la spezzata (cerchio, poli, retta, arco accetta zero, ovvero può non farne parte della serie sintattica
	
	//ogni line ha un evento
	
	public PoliLinea(Scene sc,  //pannello in cui è inserita la x
	          Geometria ge, //costruttore della geometria
	          ContextMenu cm, //riferimento al contextMenu in cui far transitare la poliLinea
			  String nom, //nome della poliLinea (in realtà dell'oggetto che l'ha creata
			  EventHandler<MouseEvent> ev, //evento per eventuale mouse
			  Object sorg, //riferimento all'oggetto geometrico che chiama(Curva, Cerchio, Compasso
			  boolean chiusa  //indica se la curva va chiusa
			  ){
		    super();
		    geometria = ge;
		    chiamante = sorg;
		    scene = sc;
		    nome = nom;
		    nomePol = creaNome();
		    puntiS = new PuntN2D[0];
		    pivot = new Point2D(0,0);
		    mouseEvent = ev;
		    col = Color.BLACK;
		    spezzata = FXCollections.observableArrayList();
		    contextMenu = cm;
		    poliChiusa = chiusa;
	}
	
	public PoliLinea( PuntN2D p[],  //punti di controllo
		   Scene sc,  //pane contenitore generale
		   Geometria ge, //geometria contenitore specifica curva o forumla che è padre
		   ContextMenu cm,  //contextMenu in cui inserire l'eventuale evento di mouse della poliLine
		   String nom,  //nome dell'oggetto padre
		   EventHandler<MouseEvent> ob,  //evento di mouse persocnalizzato
		   Object sorg  //oggetto passato al gestore di mouse
		   ){                        
		puntiS = p;
		pivot = new Point2D(0,0);
		if(col == null) col = Color.BLACK;  //imposta colore
		chiamante = sorg;
		spezzata = FXCollections.observableArrayList();
		geometria = ge;
		scene = sc;
		contextMenu = cm;
		nome =nom;
		mouseEvent = ob;
		}
	
	public PoliLinea(ArrayList<PuntN2D> punt,
	          Scene sc, 
			  Geometria ge,
			  ContextMenu cm, 
			  String nom, 
			  EventHandler<MouseEvent> ob,
			 Object sorg){
		puntiS = arrListToArray(punt);
		pivot = new Point2D(0,0);
		if(col == null) col = Color.BLACK;  //imposta il colore nero se la formula è vuota ma chiamato
		chiamante = sorg;
		spezzata = FXCollections.observableArrayList();
		mouseEvent = ob;
		try {
			creaSpezzata();  //crea la spezzata
		} catch (MiaEccezione e){
            e.printStackTrace();
            }
		geometria = ge;
		scene = sc;
		contextMenu = cm;
		nome = nom;
		mouseEvent = ob;
	}
	
	//----------------------
	public PoliLinea(PuntN2D p[],
			  Scene sc,
			  Geometria ge,
			  ContextMenu cm, 
			  String nom,
			  EventHandler<MouseEvent> ob,
			  Object sorg,//oggetto sorgente chiamante
			  boolean chiusa)
         {  
		puntiS = p;
		pivot = new Point2D(0,0);
		if(col == null) col = Color.BLACK;  //imposta il colore nero se la formula è vuota ma chiamata
		chiamante = sorg;
		spezzata = FXCollections.observableArrayList();
		mouseEvent = ob;
		poliChiusa = chiusa;
		try {
			creaSpezzata();
		} catch (MiaEccezione e){
		    String av = e.toString();
		    MessageBox.show( av ,"");
		}
		geometria = ge;
		scene = sc;
		contextMenu = cm;
		nome =nom;
		mouseEvent = ob;
		poliChiusa = chiusa;
		}
	//-----------
	public String getNomePol() {
		return nomePol;
	}
	
	public void setPoints( PuntN2D punti[]){
		puntiS = punti;
	}
	void setColor(Color co){
		col = co;
		cambiaColore( co);
	}
	
	void nascondVisualizza(){  //nasconde-visualizza la poliLinea
		if(spezzata == null) return;
		visibile = !visibile;  //inverte lo stato di visibilità
		for(Line lin: spezzata){
		   lin.setVisible(visibile);
		}
	}
	PuntN2D[] arrListToArray(ArrayList<PuntN2D> punt){//trasforma un arraylst in un array 
		if(punt == null) return null;
		PuntN2D puntiN[] = new PuntN2D[punt.size()];
		puntiN = punt.toArray(puntiN);
		return puntiN;
	}
	
	void cambiaColore(Color col){  //cambia il colore di tutte le lines della spezzata
		for(int i=0; i < spezzata.size(); i++ ){
			Line lin = spezzata.get(i);
			lin.setStroke(col);
		}	
	}
    
	/*
	 * costruisce la spezzata che unisce ogni punto della serie
	 * la spezzata è un ObservableList<Line>
	 */
	ObservableList<Line> creaSpezzata() throws MiaEccezione {
		if( puntiS == null || puntiS.length == 0 ) return null;
		int lung = puntiS.length;
		PuntN2D punt1 = null, punt2 = null;
		for(int i=0; i < lung-1; i++ ){
			punt1 = puntiS[i];
			punt2 = puntiS[i+1];
			if(punt2 == null) break;  //punto non inizializzato
			Line newLin = creaLine(punt1, punt2);
			if(newLin != null){
				if(chiamante instanceof Cerchio) {
				   Cerchio cerc = (Cerchio) chiamante;
				   if(cerc.compasso || cerc.angolo){
				     setStile(newLin, i);
				   }}
				spezzata.add(newLin);
				if(mouseEvent != null)  attivaMouse(newLin);  //gestione del mouse sulle lines
		   
			}
		}
		if(poliChiusa){
			Line newLin = creaLine(puntiS[0], puntiS[lung-1]);
			if(newLin != null) {
				attivaMouse(newLin);  //gestione del mouse sulle lines
				spezzata.add(newLin);
			}
		}
		return spezzata;
	}
	
	/*
	 * aggiorna le lines esistenti della spezzata con i punti attuali
	 * e crea nuove lines se i punti sono più delle lines
	 */
	void aggiornaSpezzata() throws MiaEccezione {
		if( puntiS == null || puntiS.length == 0 ) return;
		int lungS = puntiS.length;  //lunghezza della serie dei punti che definisce la curva
		PuntN2D punt1 = null, punt2 = null;
		int indSpez=0;  //indice nella spezzata
		int dimSpez = spezzata.size();
			for(int i=0; i < lungS-1; i++ ){ //per ogni puntoSerie
				punt1 = puntiS[i];
				punt2 = puntiS[i+1];
				if(punt2 == null) break;  //punto non inizializzato, fine dei punti
				Line newLin;
				if(indSpez < dimSpez) {
					newLin = spezzata.get(indSpez);  //prende una line della precedente spezzata
					aggiornaEstremiLine(newLin, punt1, punt2);  //aggiorna la line esistente
				}
				else {  //crea nuove lines e le attiva
					newLin = new Line( punt1.getX(), punt1.getY(), punt2.getX(), punt2.getY());
					newLin.setStrokeWidth(Geometria.spessoreCurve);
					newLin.setStroke(col);
					newLin.setMouseTransparent(mouseTrasparente);
					spezzata.add(newLin);
					attivaMouse(newLin);  //gestione del mouse sulle lines
				}
				if(chiamante instanceof Cerchio) {  //stile compasso per andamento della spezzata
					Cerchio cerc = (Cerchio) chiamante;
					if(cerc.compasso || cerc.angolo || tratteggio){//se è compasso o angolo o tratteggio
						spessore = 3;
						setStile(newLin, i);
					}
				}		
				indSpez++;
			}
			if(poliChiusa) {  //segmento di chiusura
				if(indSpez < dimSpez) aggiornaEstremiLine(spezzata.get(indSpez), puntiS[0], puntiS[lungS-1]);
				else {
					Line newLin = creaLine(puntiS[0], puntiS[lungS-1]);
					if(newLin != null) {
						spezzata.add(newLin);
						attivaMouse(newLin);  //gestione del mouse sulle lines
					}
				}
				indSpez++;
			}
			if(indSpez < spezzata.size()) {  //rimuove le lines in eccesso
				Geometria.cancellaNodo(FXCollections.observableArrayList(spezzata.subList(indSpez, spezzata.size())));
				spezzata.remove(indSpez, spezzata.size());
			}
			dimSpez = spezzata.size();
	}
	
	/*
	 * serve per catturare la tastiera durante editaCurva da implementare
	 */
	void gestKey( Line lin){
		lin.setOnKeyPressed(event -> {  //gestione eventi tastiera su Line
			String stato = event.getText();
			System.out.println("Key pressed in PoliLinea: ");
		});
	}
	
	public void aggiornaCurva(){
		try {
			aggiornaSpezzata();
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * sposta il line alle 2 nuove coordinate
	 */
	Line aggiornaEstremiLine(Line newLin, PuntN2D punt1, PuntN2D punt2){
		   if( newLin == null || punt1 == null || punt2 == null ) return null;
			  newLin.setStartX(punt1.getX());
			  newLin.setStartY(punt1.getY());
			  newLin.setEndX(punt2.getX());
			  newLin.setEndY(punt2.getY());
		   return newLin;
	   }
	
	/*
	 * crea una line tra i 2 punti che sono ipassati
	 */
	Line creaLine(PuntN2D punt1, PuntN2D punt2){
		if(punt1 == null || punt2 == null) return null;
		Line newLin = new Line( punt1.getX(), punt1.getY(), punt2.getX(), punt2.getY());
		newLin.setStyle("-fx-view-order: 5");
		newLin.setStroke(col);
		newLin.setStrokeWidth(spessore);
		newLin.setMouseTransparent(mouseTrasparente); //mouse trasparent
		return newLin;
	}
	
	void aggiornaSpessore(){
		if(spezzata == null || spezzata.size() == 0) return;
		for( Line el: spezzata){
			el.setStrokeWidth(spessore);
		}
	}
	
	/*
	 * costruisce la spezzata tratteggiata di lines a partire dalla spezzata già esistente e quindi non interattiva
	 */
	void aggiornaTratteggio(){
		if(spezzata == null || spezzata.size() == 0) return;
		if(tratteggio) creSpezTratteggio();  //stile si traratteggio
		else  {  //richiesta traratteggio stato normale
			for(Line lin: spezzata){
				lin.setVisible(true);  //rende visibili tutte le lines
				lin.getStrokeDashArray().clear();
			}
		}
	}
	
	/*
	 * crea una spezzata tratteggiata e visibile a partire da quella esistente ma che include anche le non visibili
	 * e non interattiva (lines NON interattive) 
	 */
	void creSpezTratteggio(){
		Line newLin;
		double dist = 0;  //lunghezza della line
		if(spezzata == null || spezzata.size() == 0) return;
		int i = 0;
		int numSalti = 0;  //indica se il passo deve essere interrrotto
		boolean visibile = true;
		int lung = spezzata.size();
		while(i < lung){
			newLin = spezzata.get(i);
         	newLin.setMouseTransparent(mouseTrasparente);  //imposta la trasparenza al mouse delle linee
			dist = Geometria.distanza(newLin.getStartX(), newLin.getStartY()
					,newLin.getEndX(), newLin.getEndY());
			if(numSalti%2 == 0) visibile = !visibile;
			if(visibile ) {
				newLin.setVisible(true);
				if(dist > 10) setStile(newLin, i);  //prova a evitare righe continue se lines molto corte
				numSalti++;
				i++;
				continue;
			}
			else {
				if(dist > 10) {//se le lines sono lunghe restano visibili
					newLin.setVisible(true);
					setStile(newLin, i);
				}
				else newLin.setVisible(false);
				numSalti++;
				i++;
			}
		}
	}
	
	/*
	 * viene richiamato per comunicare ad altre linee del poligono la necessità di essere mouse trasparenti o no
	 */
	public void mouseTrasparente( boolean trasp){
		int lung = spezzata.size();
		int i=0;
		mouseTrasparente = trasp;
		while(i < lung){
			Line newLin = spezzata.get(i++);
			newLin.setMouseTransparent(trasp);
		}
	}
	void setMouseTrap( boolean tr){
		mouseTrasparente = tr;
	}
	
	/*
	 * assegna alla line l'evento di gestione mouse della poliLinea
	 */
	void attivaMouse(Line newLin){
		if( mouseEvent == null) return;
		newLin.setOnMouseClicked(mouseEvent);  //la gestione del muose è restituita a Curva o Formula o altro
		newLin.setOnMousePressed(mouseEvent);
		newLin.setOnMouseEntered(mouseEvent);
		newLin.setOnMouseExited(mouseEvent);
	}
	
	/*
	 * rende la Line tratteggiata
	 */
	void setStile( Line lin, int ind){
		lin.setStrokeWidth(spessore);
		lin.getStrokeDashArray().addAll(new Double[] { 2d, 20d });
	}
	
	/*
	 * consente di copiare una spezzata esistente 
	 */
	ObservableList<Line> copiaSpezzata(ObservableList<Line> dest, ObservableList<Line> sorg){
	    if(sorg == null) return dest;
	    if( dest == null ) {
	    	dest = FXCollections.observableArrayList();
	    }
		if( !dest.isEmpty() ) {
			dest.clear();
		}
		for(int i=0; i < sorg.size(); i++ ){  //copia la spezzata
			dest.add(sorg.get(i));
		}
		return dest;
	}
	
	/*
	 * injetta le poliLinee esistenti nel RootPane
	 */
	void visualizza(){
		if(spezzata == null) return;
		Geometria.visInRoot(spezzata , this);
	}
	
	String creaNome(){  //genera un nuovo nomeP
		nomePol = "pol" + Integer.toString(++prog);  //crea completamente un nuovo nome della poliLinea con il progressivo
		return nomePol;
}
	
	void cancella( ObservableList<Line> spez){
		if(spez == null || spez.isEmpty()) return;  //eventualmente aggiungere qui i controlli di sicurezza e di integrità
		Geometria.cancellaNodo(spez);  //cancella nel pannello i nodi preesistente
	}
	
	/*
	 * cancella dal pane ma non dalla spezzata
	 */
	void cancellaSpezzataInRoot(	ObservableList<Line> spez){
		cancella( spez);  //cancella spezzata
	}
	
	
	/*
	 * controlla se il punto della figura cade in uno dei segmenti della spezzata ed è colineare ai suoi estremi
	 * ritorna l'indice dell'elemento nella spezzata
	 */
	int inSpezzata( PuntN2D punt){
		if(punt == null ) return -1;
	    if( puntiS == null || puntiS.length == 0 ) return -1;
	    for(int i=0; i < puntiS.length - 1; i++ ){
	    	PuntN2D A = puntiS[i];
	    	PuntN2D B = puntiS[i+1];
	    	if(SegmentoGN.inSegmento(A, B, punt))//colineare e in parte di segmento compresa tra i 2 estremi
	    		            return i;  //altrimenti ritorna l'indice
	    }
	    Integer el[] = elSegmPerPunto( punt);
	    if( el.length > 0) return indiceDistanzaMin( punt, el);  //indice
	    return 0;
}
	
	Line getLine( int ind){
		if(spezzata == null || ind < 0) return null;
		if( ind > spezzata.size()-1) return null;
		return spezzata.get(ind);
	}
	
	int dim(){  //dimensione della spezzata
		if(spezzata == null) return 0;
		return spezzata.size();
	}
	
	/*
	 * elenco i vrtici della spezzata in una String
	 */
	String stampaVertici(){
		String str = "";
		if(spezzata == null) return str;
		int ind = 0;
		for(Line lin: spezzata){
			str += "\n" + Integer.toString( ind++) + ", " + Double.toString( lin.getStartX()) + " y,"
				+ Double.toString( lin.getStartY()) + "---";
			str += Double.toString(lin.getEndX()) + " y," + Double.toString(lin.getEndY());
		}
		return str;
	}
	
	/*
	 * individua il segmento il cui punto proiettato = punt è minimo, attribuisce l'indice del suo primo estremo
	 * giace tra i 2 valori estremi x, inMezzo ritorna l'indice del segmento i-esimo el[i]
	 */
	int indiceDistanzaMin( PuntN2D punt, Integer el[]){
		if( el == null || el.length == 0) return -1;
		double dist, min=0;
		int indMin=-1;
		PuntN2D A = puntiS[el[0]];
		PuntN2D B = puntiS[el[0] + 1];
		dist = Geometria.distSegmento(A, B, punt);  //distanza proiesione-punto
		min = dist;
		indMin = el[0];
		int ind=0;
		for(int i=1; i < el.length; i++){
			ind = el[i];
			A = puntiS[ind];
			B = puntiS[ind+1];
			dist = Geometria.distSegmento(A, B, punt);
			if(dist < min){
				min = dist;  //distanza minima
				indMin = ind;
			}
		}
		return indMin;
	}
	
	/*
	 * verifica se x sta tra gli estremi di un dato segmento
	 * conside il punto A con x < B e tra questi è compreso x
	 * ritorna l'elenco degli indici dei segmenti a cui appartiene in x (o in y) il punto in esame
	 */
	Integer[] elSegmPerPunto( PuntN2D punt){
		ArrayList<Integer> elInd= new ArrayList<Integer>();
		for(int i=0; i < puntiS.length-1; i++){
			   PuntN2D A = puntiS[i];
			   PuntN2D B = puntiS[i+1];
			   Intervallo intY = new Intervallo(A.getY() , B.getY() );//intervallo delle y
			   Intervallo intX = new Intervallo(A.getX() , B.getX() );//intervallo delle x
			   if(intX.inIntervallo(punt.getX())) {
				   elInd.add(i);
			   }
			   else if(intY.inIntervallo(punt.getY())) elInd.add(i);
		   }
		Integer el[] = new Integer[elInd.size()];
		el = elInd.toArray(el);
		return el;
	}
	
	/*
	 * valori estremi X della formula (xmin, xmax)
	 */
	Point2D valoriEstremiX(){
		double xMin = puntiS.length > 0 ? puntiS[0].getX() : 0, xMax=0;
		for(int i=0; i < puntiS.length; i++){
			PuntN2D punt = puntiS[i];
			if(xMax < punt.getX()) xMax = punt.getX();
			if(xMin > punt.getX()) xMin = punt.getX();
		}
		Point2D vEstr = new Point2D( xMin, xMax);
		return vEstr;
	}
	
	/*
	 * nuove coord per antondere il punto mobile nelle 2 direzioni
	 */
	PuntN2D nuoveCoord( Anchor punt, PuntN2D pivot, PuntN2D puntMob, double vecchioX, double vecchioY){
		   double  xa = pivot.getX();
		   double ya = pivot.getY();
		   double  xp = punt.getx();
		   double yp = punt.gety();
		   double distAP = Math.sqrt( quad(xa-xp) + quad(ya-yp) );
		   double  x, y;
		   double m = Geometria.pendenza( pivot, puntMob);
		   if( Double.isNaN(m) || Double.isInfinite(m)){
		        x = xa;
		        if( yp >= ya){ //Anchor in basso
		   		    y = ya - distAP;
		   	    }
		        else {//Anchor in alto
		   		    y = ya + distAP;
		   	    }
		        return new PuntN2D( x, y);
		   }
		   else {//la curva non è verticale
		        double x1 = xa + distAP/ Math.sqrt(1 + quad(m));
		        double x2 = xa  - distAP/ Math.sqrt(1 + quad(m));
		        if(( x1 >= pivot.getX() && x1 <= puntMob.getX() )|| 
		        	(x1 >= puntMob.getX() && x1 <= pivot.getX()	)){//se x cade tra ancora pivot e p2
		            x = x1;
		        }
		        else {
		        	x = x2;
		        }
			    y = ya + m*(x-xa);
		   }
		   if( x < 0 || x > Geometria.LARG_FIN || y < 0 || y > Geometria.ALT_FIN) {
			   System.out.println("nuoveCoord: nuove coord non valide");
			   return new PuntN2D( punt.getx(),  punt.gety()); 
			   
		   }
		   else return new PuntN2D( x, y);
	}
	
	//----------------
	double quad( double x){
		return x*x;
	}
	
	Intervallo maxMinX(){  //genera un intervallo di due elementi [minx,xmax]
		double minX = puntiS.length > 0 ? puntiS[0].getX() : 0, maxX=0;
		PuntN2D A = new PuntN2D(0,0);
		for(int i=0; i < puntiS.length; i++){
			A = puntiS[i];
			minX = Math.min(minX, A.getX());
	    	maxX = Math.max(maxX, A.getX());
	    }
	    return new Intervallo(minX, maxX);
	}
	
	Intervallo maxMinY(){  //genera un intervallo di due elementi [minY,ymax]
		double minY = puntiS.length > 0 ? puntiS[0].getY() : 0, maxY=0;
		PuntN2D A = new PuntN2D(0,0);
		for(int i=0; i < puntiS.length; i++){
		   A = puntiS[i];
		   minY = Math.min(minY, A.getY());
	       maxY = Math.max(maxY, A.getY());
	    }
	    return new Intervallo(minY, maxY);
	}
	
	void cancella(){  //cancella spezzata
		if(spezzata != null && !spezzata.isEmpty()){
			Geometria.cancellaNodo(spezzata );
		}
	}
	
	void azzeraPuntiS(){
		puntiS = null;
	}
	
	void setChiusa( boolean tipo){
		poliChiusa = tipo;
	}
	
	void setSpessore( int sp){
		spessore = sp;
	}
	
	void aggiornaspessore( int spes){
		spessore = spes;  //setta spessore
		if(spezzata == null || spezzata.size() == 0) return;
		for(Line lin: spezzata){
			lin.setStrokeWidth(spes);
		}
	}
	
	void clear(){
		puntiS = new PuntN2D[0];
		cancella();
		spezzata.clear();
	}
	
	void addAll(PuntN2D aggiunta[]){
		ArrayList<PuntN2D> arr = new ArrayList<PuntN2D>();
		if(puntiS != null && puntiS.length > 0){
			for(int i=0; i < puntiS.length; i++){ arr.add(puntiS[i]);}
		}
		for(int i=0; i < aggiunta.length; i++){
			arr.add(aggiunta[i]);
		}
		puntiS = new PuntN2D[arr.size()];
		puntiS = arr.toArray(puntiS);
		try {
			aggiornaSpezzata();
		} catch (MiaEccezione e) {
			String av = e.toString();
		    MessageBox.show( av ,"");
		}
	}
	
	PuntN2D[] getPoints(){
		return puntiS;
	}
	
	/*
	 * rotazione di alf (rad) attorno al punto ox, oy
	 * a partire dal punto px,py
	 */
	static Point2D rotPunt( double ox, double oy, double px, double py, double alf){
	    double xf, yf, c=Math.cos(alf), s=Math.sin(alf);
	   	xf = ((px - ox)*c - (py - oy)*s + ox);
		yf = ((px - ox)*s + (py - oy)*c +oy);
		return new Point2D( xf, yf);
	}

	@Override
	public String toString() {
	     String s = "";
	     s += "nome=: " + nomePol + ", chiamante: " + nome;
	     return s;
	}
}
