/*
 * Draws a filled polygon on a JavaFX scene whose corners are named Anchor points looked up in
 * Geometria's shared tables. It covers generic polygons, regular ones built from a centre and a
 * handle vertex P, squares and rectangles. The constructors attach property listeners to the
 * defining anchors, so a move rewrites the Polygon's coordinate list. The same listeners then
 * refresh dependent objects: transformed copies in elTrasf, intersection points in puntiComune and
 * attached normals in elNormali. Mouse presses are routed by the global mode Geometria.azione to
 * Geometria's builders, and a context menu plus inDaPopUp expose area, perimeter, colour and
 * border width. Deletion detaches the polygon from its vertices, from any transformation that
 * produced it and from Geometria.elPoligoni.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.StrokeLineCap;

/**
 * Extends Polygon so that the inherited getPoints list is the drawn outline; the update methods
 * below rewrite that list in place as x,y pairs taken from the anchors' getx and gety values.
 */
public class PoligonoN extends Polygon {

	PopUpCampiClasse popUpJTable;
	
	enum TipoPol { RETTANGOLO, QUADRATO, GENERICO, REGOLARE, SIMMETRICO }
	/**
	 * Defaults to GENERICO; isRettangolo and isQuadrato read it to decide which corners are
	 * recomputed when A or B moves, and comeString prints it.
	 */
	TipoPol  tipoPol = TipoPol.GENERICO;
 

	String nomeSecManigliQuadrato;   // per il quadrato, nome dell'altro pdv manigliato (A,B)

	int spessoreBordo= 2;  // in pixel
	double prodVet; // prodotto vettoriale per individuare l'orientamento dei vertici di rettangolo e quadrato
	/**
	 * Read by aggiornaRettangolo and converted with Geometria.distInPixel into the pixel distance
	 * kept between side AB and side CD.
	 */
	double lungLatoRettangolo=0; //per l'aggiornamento durante gli scroll
	String[] vertQuadr;
	/**
	 * Names of Angolo objects added by insAngolo, which refuses any angle that angoliUguali finds
	 * equal to one already listed.
	 */
	ArrayList<String> elAngoli;
	
	int segnRotQuadrato=0;// per sapere il verso di rotazione del quadrato 
	
	
	String curvaOrigine="";  //usando elTrasformazioni, per sapere da quale
							//poligono deriva la curva simmetrica creata con trasformazioni
	
	
	boolean copiaTraformata = false;

	/**
	 * Centre anchor for regular polygons and squares; listenCentro shifts P when it moves, and
	 * nuoviVerticiQuadrato1 rewrites its position.
	 */
	Anchor centro;
	/**
	 * poligonoRegolare tests numLati > 0, so the generic constructors set it to 0 explicitly.
	 */
	int numLati;		// se =0, poligono generico


	
	DragController dragMouse;
    DragContext dragContext;
    PoligonoN poligono;
    static boolean visNome=false;
    
    HashMap<String, PuntiComune> puntiComune; // per archiviare con giacciono punti in comune col cerchio

    /**
     * One menu per instance; creaContextMenu fills it and shows it at the point of each
     * context-menu request.
     */
    ContextMenu contextMenu = new ContextMenu(); 
    
	/**
	 * Ordered names of the vertex anchors; the order matches the drawn x,y pairs, and perimeter,
	 * area, side search and deletion all walk it in that order, closing from the last name back to
	 * the first.
	 */
	ArrayList<String> nomiPuntiVert;
	/**
	 * Keyed by transformation name; aggiornaTrasformazioni rebuilds each result from this polygon
	 * whenever one of its vertices moves.
	 */
	HashMap<String,Trasformazione> elTrasf; //saranno trasformazioni che originano un poligono

	Anchor P;  //vertice maniglia del poligono regolare
	Anchor A;			// vertici del rettangolo o quadrato
	Anchor B;
	/**
	 * The drawn order is A, B, D, C, so D is the corner next to B and C the corner next to A.
	 */
	Anchor C;
	Anchor D;
	
	boolean polChiuso = false; // sarà vero quando il poligono è chiuso
	
	Scene scene;
	Geometria geometria;
	
	String nome; // per le trasformazioni (simmetrico)
	
	Group root;
	ArrayList<String> elNormali; //normali che hanno come punto di origine un vertice
	

	/**
	 * Generic polygon: it is given a fresh name, styled, made clickable, and given a context menu
	 * and Escape handling, but receives no vertices here.
	 */
	PoligonoN(Scene sc, Geometria geo){
		super();
		scene = sc;
		geometria = geo;
	    setNome();
		parametriPol();
		gestMouse();
		creaContextMenu();
		dragContext = new DragContext();
        puntiComune = new HashMap<>();
		toBack();
		if (isRettangolo()){ //allora devo gestire i cambiamenti
			listenRettangolo();
		}
		toBack();
		gestKey();
	}
	
	PoligonoN (Scene sc, Geometria ge, boolean conLati) { //per i poligoni creati dalle trasformazioni; conLati non viene usato
			super();
		    scene =sc;
		    geometria = ge;
		    scene = geometria.getScene();
		    
		    numLati =0;
		    
		    // The scene root must be a Group, or this cast throws ClassCastException.
		    root = (Group) scene.getRoot();
		    
			// Binds the anchors currently listed in Geometria.puntisel to this polygon's points,
			// so the caller must fill that selection before constructing.
			if (!isRettangolo()) creaListenPunti();
			else listenRettangolo();

			
		    dragContext = new DragContext();
		    setNome();
		    parametriPol();
		    dragContext = new DragContext();
	        puntiComune = new HashMap<>();
		    gestMouse();
		    poligono =this;
		    creaContextMenu();

			gestKey();  //posso o posso non chiudere il poligono con escape

		    toBack();
		}
	
	/**
	 * Same steps as the transformation constructor, but with the kind given by the caller and no
	 * anchor listeners; points and any wiring are left to the caller.
	 */
	PoligonoN (Scene sc, Geometria ge, TipoPol tipoP) {
			super();
		    scene =sc;
		    geometria = ge;
		    scene = geometria.getScene();
		    setTipoPol(tipoP);
		    
		    numLati =0;
		    
		    root = (Group) scene.getRoot();
		    
		    dragContext = new DragContext();
		    setNome();
		    parametriPol();
		    dragContext = new DragContext();
	        puntiComune = new HashMap<>();
		    gestMouse();
		    poligono =this;
		    creaContextMenu();
			gestKey();
		    toBack();
		}

	
	// il costruttore del poligono regolare: il costruttore richiede il centro e un punto,
	//il numero di lati e il controller
	PoligonoN(Anchor c, Anchor p, int n, Geometria g) throws MiaEccezione{
		// Fields read by valori (centro, P, numLati) are set before aggiornaPuntiPolEq runs.
		super();
		centro = c;
		geometria = g;
		scene = geometria.getScene();
		
		P = p;
		p.setColor(Geometria.coloremaniglia);
		numLati = n;
		// Fewer than three sides throws MiaEccezione; P has already been recoloured by then.
		if (n<3) throw new MiaEccezione("Numero lati insufficienti:"+Integer.toString(n));

		parametriPol();
		nomiPuntiVert = new ArrayList<String>();
		// With nomiPuntiVert still empty, this puts P's name first and creates and saves one new
		// anchor for each other vertex.
		aggiornaPuntiPolEq();
		tipoPol = TipoPol.REGOLARE;
		
		// Moving P recomputes every vertex; moving the centre shifts P by the same amount, which
		// in turn triggers that recomputation.
		listenPR();
		listenCentro();
		gestMouse();
		setNome();
		dragContext = new DragContext();
		poligono = this;
	    creaContextMenu();
	    puntiComune = new HashMap<>();
	    
	    toBack();  // lo porto in fondo
	    
	}
	
	
	// costruttore quadrato
	PoligonoN (String[] nomiVert, Anchor centr, Geometria g) throws MiaEccezione { //quello del quadrato usa il centro
				super();
				// Null or empty input leaves a bare Polygon with no name, listeners or menu items.
				if (nomiVert== null || nomiVert.length==0) return;
		
				centro = centr;
				geometria = g;
				scene = geometria.getScene();

				tipoPol = TipoPol.QUADRATO;
				parametriPol();
				nomiPuntiVert = new ArrayList<String>();
				getPoints().clear(); 
				// The loop variable A shadows the field A; the fields are filled after the loop
				// from the same names, which must number at least four.
				for (String nomA : nomiVert){
					Anchor A = Geometria.leggiAnchor(nomA);
					if (A==null) throw new MiaEccezione("creazione quadrato: un vertice null");
					getPoints().addAll(A.getx(), A.gety());
					nomiPuntiVert.add(nomA);
				}
				// Names arrive in drawing order A, B, D, C, so index 2 is D and index 3 is C.
				A = Geometria.leggiAnchor(nomiVert[0]);
				B = Geometria.leggiAnchor(nomiVert[1]);
				D = Geometria.leggiAnchor(nomiVert[2]); 
				C = Geometria.leggiAnchor(nomiVert[3]); 
				
				// Only A and B are listened to; C, D and the centre are recomputed from them by
				// nuoviVerticiQuadrato1.
				listenQuadrato(A, B);
				gestMouse();
				// The name must exist before the four vertices record it in their elCurve lists
				// below.
				setNome();
				
				dragContext = new DragContext();
				
				//aggiungo il nome dei 4 vertici tra gli elCurve dei pdv
				A.insInElCurve(nome);
				B.insInElCurve(nome);
				D.insInElCurve(nome);
				C.insInElCurve(nome);
				
				poligono = this;
			    creaContextMenu();
			    puntiComune = new HashMap<>();
			    
			    toBack();  // lo porto in fondo
			    
			}

	
	/**
	 * A polygon counts as regular when its side count is positive, whatever tipoPol says.
	 */
	boolean poligonoRegolare(){
		if (numLati>0) return true;
		else return false;
	}
	
    /**
     * Recomputes the regular polygon: valori gives one corner pair per side starting at P, and the
     * first listed anchor takes the first pair. Existing anchors are moved to the following pairs,
     * new anchors are created when the list runs short, and then the outline is refilled. Example:
     * with an empty list and numLati = 5, P's name goes first and four new anchors are saved.
     */
    void aggiornaPuntiPolEq(){
		boolean noPunti=false;
		getPoints().clear();
		try {
			// If valori throws (zero sides or P on the centre), the catch shows the message and
			// the outline stays empty because it was cleared above.
			Double[] punti =  valori(numLati);
			if (numLati!=punti.length/2) System.out.println("aggiornaPuntiPolEq:numero di double non coerente dal numero dei lati");
			
			if (nomiPuntiVert==null) {
				nomiPuntiVert = new ArrayList<String>();
				noPunti=true;
			}
			if (nomiPuntiVert.isEmpty()) noPunti=true;
			
			// A new list starts with P, which already sits at punti[0], punti[1] because valori
			// starts at P's angle and radius.
			if (noPunti) nomiPuntiVert.add(P.getNome());
			else{
				Anchor p2 = Geometria.leggiAnchor(nomiPuntiVert.get(0));
				p2.aggiornaCoordinate(punti[0],punti[1]);
			}
			
			int ind=1;
			// i walks the x index of each pair after the first; ind is the matching position in
			// nomiPuntiVert.
			for(int i=2; i < punti.length-1 ; i+=2){ // parto dal punto successivo al vertice di manipolazione
				if (noPunti || ind >= nomiPuntiVert.size()){
					Anchor p = new Anchor(punti[i],punti[i+1] , scene, true,false, geometria);
					p.salvaInTab();
					nomiPuntiVert.add(p.getNome());
					ind++;
				}
				else{
					Anchor p = Geometria.leggiAnchor(nomiPuntiVert.get(ind++));
					p.aggiornaCoordinate(punti[i], punti[i+1]);
				}
			}
			// The outline is refilled only after every anchor has been placed.
			getPoints().addAll(punti);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		
	}
    
	
    /**
     * Clears the outline and moves P; the rebuild comes from the listeners that listenPR attached
     * to P.
     */
    void aggiornaPuntiPolEq(double Dx, double Dy){ 
		getPoints().clear();
		traslaVertici(Dx, Dy);
		
	}
    
    
	/**
	 * Shared styling: a black, 2-pixel, round-capped border matching the default spessoreBordo,
	 * and a cornsilk fill whose saturation deriveColor scales by 1.2 and opacity by 0.6.
	 */
	void parametriPol(){
		setStroke(Color.BLACK);
		setStrokeWidth(2);
		setStrokeLineCap(StrokeLineCap.ROUND);

		setFill(Color.CORNSILK.deriveColor(0, 1.2, 1, 0.6));
		setStyle("-fx-view-order: 5");
	}
	
	
	
	void setProdVet(double prod){ //per il riconoscimento rettangolo e quadrato
		prodVet = prod;
	}

	int getSegnRotQuad(){
		return segnRotQuadrato;
	}
	
	void set2PuntoQuadr(String nomeSecPunt){
		nomeSecManigliQuadrato = nomeSecPunt;
	}
	
	String getNomSecMan(){
		return nomeSecManigliQuadrato;
	}
	
	void setSegnRotQuadr(int s){
		segnRotQuadrato = s;
	}

	
	void setTipoPol(TipoPol tipo){
		tipoPol = tipo;
	}
	
	TipoPol getTipoPol(){
		return tipoPol;
	}
	
	/**
	 * Adds a vertex name once; a repeated name keeps its first position.
	 */
	void insNomeVertice(String nomV){
		if (nomiPuntiVert==null) nomiPuntiVert = new ArrayList<String>();
		if (!nomiPuntiVert.contains(nomV)) nomiPuntiVert.add(nomV);
	}
	

	boolean isRettangolo(){
		if (tipoPol == TipoPol.RETTANGOLO) return true;
		else return false;
	}
	
	/**
	 * Builds the menu items, adds eight of them to the menu and wires each action; the menu opens
	 * at the screen point of the request.
	 */
	void creaContextMenu(){
        MenuItem visVertici = new MenuItem("Visualizza i Vertici");
        MenuItem cancella = new MenuItem("Cancella");
        MenuItem misura = new MenuItem("Area");
        MenuItem perimetro = new MenuItem("Perimetro");
        MenuItem numeroLati = new MenuItem("Numero lati");
        MenuItem colore = new MenuItem("Colore");
        MenuItem mostraPunti = new MenuItem("Mostra tutti i vertici");
        MenuItem spessore = new MenuItem("Spessore bordo");
        MenuItem nome = new MenuItem("Nome poligono");
        
		contextMenu.getItems().addAll( misura,perimetro,cancella, colore,spessore, mostraPunti, numeroLati,nome);
				
		 setOnContextMenuRequested((ContextMenuEvent e) -> { 
		        contextMenu.show(this, e.getScreenX(), e.getScreenY());

		   });
	
			 cancella.setOnAction((ActionEvent e) -> { 
				cancella();
		});
			 
			 nome.setOnAction((ActionEvent e) -> { 
				 MessageBox.show(getNome(),"");
		});
		
			 mostraPunti.setOnAction((ActionEvent e) -> { 
						 // Only squares and rectangles show C and D; other kinds return at once.
						 if (tipoPol != TipoPol.QUADRATO && tipoPol != TipoPol.RETTANGOLO) return;
				
						C.setVisible(true);
						D.setVisible(true);
						
						C.visInRoot();
						D.visInRoot();
		});

		 spessore.setOnAction((ActionEvent e) -> { 
					spessoreM();
		});				 
			 
		
	        perimetro.setOnAction(e->{
		        double per =perimetro();
		        MessageBox.show(Double.toString(per),"");
			});

	        colore.setOnAction(e->{
		        Color col = Geometria.daiColoreCorrente();
		        // deriveColor(1,1,1,0.5) shifts the hue of the current colour by one degree and
		        // halves its opacity.
		        setFill(col.deriveColor(1, 1, 1, 0.5));
			});

	        visVertici.setOnAction(e->{
		        if (! poligonoRegolare()) return;
				creaVisVerticiPolReg(true);
			});
	        
	        misura.setOnAction(e->{
			    // A regular polygon needs its centre for the area, and any other polygon needs a
			    // vertex list.
			    if (poligonoRegolare() && centro==null) return;
			    if (nomiPuntiVert==null ) return;
		        MessageBox.show(areaPoligono(),"");
			});
	        
	        numeroLati.setOnAction(e->{
		        if (! poligonoRegolare()) return;
		        // The prompt is pre-filled with the current count; text that does not parse leaves
		        // numLati unchanged and skips the rebuild.
		        String numL = MessageBox.input(Integer.toString(numLati));
		        try {
		        	numLati = Integer.parseInt(numL);
		        } catch (NumberFormatException ex) {
		        	return;
		        }
				aggiornaPuntiPolEq();
		});
		
	}
	

	/**
	 * Asks for a width through Geometria.inputInt, applies it to the border and returns it as text
	 * for the popup.
	 */
	String spessoreM(){
		spessoreBordo = Geometria.inputInt(Integer.toString(spessoreBordo),spessoreBordo);
		setStrokeWidth(spessoreBordo);
		return Integer.toString(spessoreBordo);
	}
	
	
	String perimetroM(){
	      double per =perimetro();
	       return Double.toString(per);
	}
	
	/**
	 * Applies the current colour to the fill at half opacity and returns the colour's text form.
	 */
	String coloreM(){
        Color col = Geometria.daiColoreCorrente();
        setFill(col.deriveColor(1, 1, 1, 0.5));
        return col.toString();
	}
	
	/**
	 * Uses the same guards as the Area menu item, but returns an empty string where the menu item
	 * does nothing.
	 */
	String misuraM(){
	    if (poligonoRegolare() && centro==null) return "";
	    if (nomiPuntiVert==null ) return "";
        return areaPoligono();

	}
	
	/**
	 * Dispatches on the field name in campi[0]; each known name applies or computes its value and
	 * returns it as text, and any other name gives null.
	 */
	public String inDaPopUp(String[] campi){
		String nomeCom = campi[0];
		
		//nota: associare la descrizione del campo al nome della funzione che si occupa
		//di affidare il nuovo valore alla variabile
		if (nomeCom.equals("spessore")) return spessoreM();
		if (nomeCom.equals("perimetro")) return perimetroM();
		if (nomeCom.equals("colore")) return coloreM();
		if (nomeCom.equals("area")) return misuraM();

		return null;
		
	}
	
	
	// tutti i valori che possono essere attribuiti con la tastiera
	ArrayList<datiTabelle> elencoCampi(){
		// Builds the rows of the popup table; the colour row reads the stroke and casts it, so a
		// non-Color stroke paint would throw ClassCastException.
		ArrayList<datiTabelle> elenco = new ArrayList<datiTabelle>();
		Color col = (Color) getStroke();
		elenco.add(new datiTabelle("colore", col.toString()));
		elenco.add(new datiTabelle("spessore", Integer.toString(spessoreBordo)));
		// Area and perimeter are computed afresh each time the list is built.
		elenco.add(new datiTabelle("area", misuraM()));
		elenco.add(new datiTabelle("perimetro", perimetroM()));
		return elenco;
	}
    
    void mostraVertici(){

		// Puts every vertex anchor that can still be resolved into the root, skipping names
		// missing from Geometria's table.
		if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return;
		for (String nom : nomiPuntiVert){
			Anchor punt = Geometria.leggiAnchor(nom);
			if (punt != null) punt.visInRoot();
		}
    }
    
    
    void insAngolo(String nomAng){
    	if (elAngoli==null) elAngoli = new ArrayList<>();
    	// A name already listed returns silently; an angle that matches a listed one under
    	// angoliUguali is refused with a message.
    	if (elAngoli.contains(nomAng)) return;
    	Angolo ang1 = Geometria.leggiTabella(Geometria.elAngoli, nomAng);
    	for (String nAng : elAngoli){
    		Angolo ang = Geometria.leggiTabella(Geometria.elAngoli, nAng);
    		if (angoliUguali(ang1, ang)){
    			MessageBox.show("Angolo gi\u00e0 inserito","");
    			return;
    		}
    	}
    	elAngoli.add(nomAng);
    }
    
    
    // due angoli sono uguali se hanno lo stesso vertice e gli stessi due punti, in qualunque ordine
    boolean angoliUguali(Angolo ang1, Angolo ang2){
    	// Fields are compared with ==; for example vertex V with points P,Q equals vertex V with
    	// points Q,P, while a null angle never equals anything.
    	if (ang1==null || ang2==null) return false;
    	if (ang1.vert != ang2.vert) return false;
    	if (ang1.punt1 == ang2.punt1 && ang1.punt2 == ang2.punt2) return true;
    	if (ang1.punt1 == ang2.punt2 && ang1.punt2 == ang2.punt1) return true;
    	return false;
    }
	
    
    
    /**
     * Sums the side lengths between consecutive vertices, then adds the closing side from the last
     * vertex back to the first. Example: (0,0), (1,0), (1,1), (0,1) gives 1 + 1 + 1 plus the
     * closing 1, a total of 4.
     */
    double perimetro(){
    	double lung=0;
    	//verifica se nomi punti esistono sempre
    	if (nomiPuntiVert==null || nomiPuntiVert.size()==0) creaVerticiPolRegolare();
    	for (int i=0; i<nomiPuntiVert.size()-1 ; i++){
    		String nomA=nomiPuntiVert.get(i);
    		String nomB=nomiPuntiVert.get(i+1);
    		lung+=dist(nomA,nomB);
    	}
    	String nomA=nomiPuntiVert.get(0);
		String nomB=nomiPuntiVert.get(nomiPuntiVert.size()-1);
		lung+=dist(nomA,nomB);
    	
    	return lung;
    }


	/**
	 * Distance between two named anchors, measured on the real coordinates returned by
	 * getPuntCoordReali.
	 */
	double dist(String nomA, String nomB) {
		Anchor A = Geometria.leggiAnchor(nomA);
    	Anchor B = Geometria.leggiAnchor(nomB);
    	return Geometria.distanza(A.getPuntCoordReali(), B.getPuntCoordReali());
	}
    
    
    /**
     * Creates the regular polygon's vertex anchors and sets their visibility in one step.
     */
    void creaVisVerticiPolReg(boolean vis){
    	creaVerticiPolRegolare();
		visualizzaVertici(vis);
    }
    
    //crea i vertici del poligono regolare e li aggiunge all'elenco
    void creaVerticiPolRegolare(){ //presume che il primo vertice sia stato assegnato

        // Only regular polygons are handled; each outline pair whose x differs from P's becomes a
        // new anchor, so P's own corner is skipped by its x alone.
        if (! poligonoRegolare()) return;
        Cerchio cerchio=null;
		ObservableList<Double> punti = getPoints();
		boolean conCerchio=false;
		String nomeCerchio="";
		// If the centre is also the centre of a circle, the new vertices are added to that circle
		// and marked as lying on it.
		if ( centro.centroNomeCerchio!=null && !centro.centroNomeCerchio.isEmpty()){
			conCerchio=true;
			nomeCerchio = centro.centroNomeCerchio;
		}
		
		int dim = punti.size();
		// The shared selection is cleared and then holds exactly the names of the new anchors.
		Geometria.puntisel.clear();
		if (nomiPuntiVert==null) nomiPuntiVert = new ArrayList<String>();
		if (conCerchio) {
			cerchio = Geometria.leggiTabella(Geometria.elCerchi, nomeCerchio);
		}
		
		for (int i=0; i<dim-1; i+=2 ){ // dim e' doppio di quanto sia l'array dei punti del poligono
    		double x = punti.get(i);
    		double y = punti.get(i+1);
			if (x!=P.getx()){ // non è il punto manipolo
		    	Anchor p = new Anchor(x, y, scene, true,false, geometria);
				Geometria.puntisel.add(p.getNome());
	    		nomiPuntiVert.add(p.getNome());  // aggiungo il punto alla componente del poligono
				p.insElCurve(nome);
				marcaComePuntiVicolatiSuCerchio(p);
				if (conCerchio) cerchio.insPunto(p);   //lo aggiungo al cerchio
				
				geometria.salvaAnchor(p);
			}
    	}
		// From here on, moving P also moves these anchors through aggiornaAnchorVerticiPolReg.
		listenVerticiPolReg();
    }
    
    
    /**
     * Puts each listed vertex anchor into the root and sets it visible or hidden according to vis.
     */
    void visualizzaVertici(boolean vis){
		if (nomiPuntiVert==null || nomiPuntiVert.size()==0) return;
		for (String nomP : nomiPuntiVert){
			Anchor A = Geometria.leggiAnchor(nomP);
			Geometria.visInRoot1(A );
			A.setVisibile(vis);
		}
    }

	void marcaComePuntiVicolatiSuCerchio(Anchor p) {
		// Tags the anchor with the name of the circle that the centre belongs to, when there is
		// one.
		if ( centro.centroNomeCerchio!=null && !centro.centroNomeCerchio.isEmpty()){
			p.nomeCurvaCheContiene=centro.centroNomeCerchio;
		}
	}    
    
    // usato per la manipolazione del vertice P
    void aggiornaAnchorVerticiPolReg(){
    	// Matches outline pairs to names in order: the k-th pair whose x differs from P's moves
    	// the k-th listed anchor through nuoviCoordSistema, and the walk stops once the names run
    	// out.
    	if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return;
    	int prog=0;
    	ObservableList<Double> punti = getPoints();
    	for (int i=0; i<punti.size()-1;  i+=2){ // doppio xchè deve saltare pure la coordinata y del vertice
    		double x=punti.get(i);
    		double y=punti.get(i+1);
    		if (x!=P.getx() && prog<nomiPuntiVert.size()){
    			String nomA= nomiPuntiVert.get(prog++);
    			Anchor p = Geometria.leggiAnchor(nomA);
    			p.nuoveCoordSistema(x, y);
    		}
    	}
    }
    
    
	void aggiornaVertQuadrato(){
	}	
	

	
	boolean nomeInserito(String nom){
		if (nomiPuntiVert == null || nomiPuntiVert.isEmpty()) return false;
	    return nomiPuntiVert.contains(nom);
	}
    

    // coordinate degli n vertici del poligono regolare, partendo dal vertice maniglia P
    Double[] valori(int n) throws  MiaEccezione {
		// Radius and starting angle come from P, so the first pair is P's own position and each
		// following vertex is 2π/n further around. Example: with angP = 0, r = 1, centre (0,0) and
		// n = 4, the pairs are about (1,0), (0,1), (-1,0), (0,-1).
		double r= Geometria.distanza(centro, P); //P è il vertice maniglia
		// A negative n does not throw; it yields an empty array because the loop never runs.
		if (n==0 || r==0 ) throw new MiaEccezione("numero lati nullo o raggio nullo");
		double alf = 0,  x=0, y=0;
		ArrayList<Double> val = new ArrayList<Double>();
		double angP = Geometria.daiAngolo(centro, P);
		alf = 2*Math.PI/n;
		for (int i=0; i<n; i++){
			double t = i*alf + angP;
			x=centro.getx()+r*Math.cos(t);
			y=r*Math.sin(t)+centro.gety();
			val.add(x);
			val.add(y);
		}
		Double[] punt = new Double[val.size()];
		punt= val.toArray(punt);
		return punt;
    }
    

 
    
void cancella(){
 	// Deletion is refused while any common points exist; a transformed copy is detached from its
 	// source's transformation, any other polygon has its defining points deleted, and both paths
 	// end in cancellaPoligono.
 	if (! poligonoCancellabile() ) {
		MessageBox.show("Poligono non cancellabile: eliminare prima eventuali tangenti o punti sulla circonferenza","");
		return;
	}
        String key = getNome();
        // The name check applies only to polygons that are not transformed copies.
        if (key==null && !copiaTraformata){
        	MessageBox.show("Errore: poligono senza nome in poligonoN.cancella","");
        	return;
        }
        if (!copiaTraformata) cancellaPuntiDiDefinizione();
        else aggiornaCurvaElTrasf();
        
        cancellaPoligono(this);
}
	/**
	 * Removes the polygon's name from each vertex's elCurve, drops the node from the root, and
	 * removes the table entry only while the key still maps to this same object.
	 */
	void cancellaPoligono(PoligonoN cerc){

        if (cerc ==null) return;
        
        String key = cerc.nome;
        if (key==null){ 
        	MessageBox.show("Errore: poligono senza nome in salvaCerchio","");
        	return;
        }
    	
    	aggiornaElCurve();
    	
    	Geometria.elimNodeDaRoot(cerc);
    	if (Geometria.elPoligoni!=null && Geometria.elPoligoni.containsKey(key)) Geometria.elPoligoni.remove(key,cerc);
    	cerc = null;
		return;
	
	}



		void aggiornaElCurve() {
			// Vertices that can no longer be resolved, or that have no curve list, are skipped.
			if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return;
		
			for (String nom : nomiPuntiVert){
    			Anchor punt = Geometria.leggiAnchor(nom);
    			if (punt!=null && punt.elCurve != null && !punt.elCurve.isEmpty()){
    				if (punt.elCurve.contains(nome)) punt.elCurve.remove(nome);
    			}
    		}
    		
		}



		Trasformazione cercaTraf(PoligonoN parOr, String nomCurvTrasf){
			// Scans the source's transformations and returns the first whose finale equals the
			// given name; it returns null when none matches or an argument is missing.
			if (parOr==null || nomCurvTrasf==null || nomCurvTrasf.isEmpty()) return null;
	    	String[] nomi = Geometria.hashMapKey(parOr.elTrasf);
	    	for (String el :nomi){
	    		Trasformazione trasf = parOr.elTrasf.get(el);
	    		if (trasf.finale.equals(nomCurvTrasf)) return trasf;
	    	}
	    	return null;
		}



		void aggiornaCurvaElTrasf() {
			// Used when deleting a transformed copy: finds the source polygon's transformation
			// that produced this polygon and removes it from the source, from the source's handle
			// P when the source is regular, and from the segment, anchor or line named as its
			// mezzo.
			if (curvaOrigine==null || curvaOrigine.isEmpty()) return;
			
			PoligonoN parOr = Geometria.leggiTabella(Geometria.elPoligoni, curvaOrigine);
	    	Trasformazione trasf = cercaTraf(parOr, nome); // questo serve per scoprire la trasformazione
	    	if (trasf==null) return;
	    	    	
	    	//elimina la definizione di questa trasformazione dall'elenco delle trasormazioni della curva iniziale
	    	parOr.elTrasf.remove(trasf.getNome());
	    	
	    	// se la curva iniziale è regolare, deve eliminare dal suo punto manipolo
	    	if (parOr.poligonoRegolare())  
	    		if (parOr.P.elTrasf!=null && parOr.P.elTrasf.containsKey(trasf.getNome()))
	    			parOr.P.elTrasf.remove(trasf.getNome());
	    	
	    	String nomMezzo = trasf.mezzo;
	    	String nomeTrasf = trasf.getNome();
	    	// mezzo is checked as a segment, an anchor or a line; any other kind gets no further
	    	// cleanup.
	    	if (Geometria.isSegmento(nomMezzo)) {
	    		SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo);
    			seg.cancellaTrasf(nomeTrasf);
	    	}
	    	else if (Geometria.isAnchor(nomMezzo)) {
	    		Anchor seg = Geometria.leggiTabella(Geometria.elAncora, nomMezzo);
    			seg.cancellaTrasf(nomeTrasf);
	    	}
	    	else if (Geometria.isRetta(nomMezzo)) {
	    		Retta seg = Geometria.leggiTabella(Geometria.elRette, nomMezzo);
    			seg.cancellaTrasf(nomeTrasf);
	    	}
	    	return;
	    	
		}



		void cancellaPuntiDiDefinizione() {
			// Regular polygons delete only P and the centre; other polygons delete vertices that
			// belong to some curve, do not lie on another named curve and are not definition
			// points for this polygon.
			if (poligonoRegolare()) {
				delPuntiDefPolRegolare();
				return;
			}
			if (nomiPuntiVert==null) return;
			
	    	// Names are collected first and removed after the loop, because removing from
	    	// nomiPuntiVert while the for-each walks it would throw
	    	// ConcurrentModificationException.
	    	ArrayList<String> nomPuntCan = new ArrayList<String>();
	    	for (String nom : nomiPuntiVert){
	    		Anchor punto = Geometria.leggiAnchor(nom);
	    		if (punto!=null && !punto.elCurve.isEmpty()){
	    			//se in elCurve di quel vertice c'è anche il SUO quadrato -> non lo cancello
	    			if ( (punto.nomeCurvaCheContiene==null || punto.nomeCurvaCheContiene.equals(nome)) 
	    					&& !punto.puntoDefinizione(nome)) {
	    				nomPuntCan.add(punto.getNome());
	    				punto.delAnchor(getNome());
	    			}
	    		}
	    	}
	    	if (nomPuntCan!=null)
	    		for (String nom : nomPuntCan)
	    			nomiPuntiVert.remove(nom);
	    	
		}



		void delPuntiDefPolRegolare() {
	    	if (!poligonoRegolare()) return;
	    	// Each defining anchor is asked to delete itself on behalf of this polygon's name.
	    	if (P!=null)  P.delAnchor(nome);
	    	if (centro!=null)  centro.delAnchor(nome);
		
		}	
    



	boolean poligonoCancellabile(){
        // The polygon stays deletable only while it shares no points with another curve.
        if (puntiComune !=null && !puntiComune.isEmpty()) return false;
        return true;	
    }
    

    
    Anchor[] cercaLatoCliccato(MouseEvent me){
    	// Tests each side in vertex order with Geometria.suSegmento at the click's local x,y, then
    	// the closing side from last to first; it returns the endpoints of the first hit as a
    	// two-element array, or null.
    	if (nomiPuntiVert == null || nomiPuntiVert.size()==0) return null;
    	double x = me.getX();
    	double y = me.getY();
    	int dim =  nomiPuntiVert.size();
		Anchor[] lato = new Anchor[2];
    	for (int i=0; i<dim-1; i++ ){
    		Anchor A = Geometria.leggiAnchor(nomiPuntiVert.get(i));
    		Anchor B = Geometria.leggiAnchor(nomiPuntiVert.get(i+1));
    		//if sul segmento
    		if (Geometria.suSegmento(A.getPunt(), B.getPunt(), new PuntN2D(x,y))){
    			lato[0]= A;
    			lato[1]= B;
    			return lato;
    		}
    	}
    	Anchor A = Geometria.leggiAnchor(nomiPuntiVert.get(dim-1));
		Anchor B = Geometria.leggiAnchor(nomiPuntiVert.get(0));
		if (Geometria.suSegmento(A.getPunt(), B.getPunt(), new PuntN2D(x,y))){
			lato[0] = A;
			lato[1] = B;
			return lato;
		}
    	
    	return null;
    }


    /**
     * Angle of P around the centre from the arctangent of Geometria.pendenza: π is added when P
     * lies left of the centre, 2π when P lies right of it with a smaller y, and vertical alignment
     * gives π/2 or 3π/2 directly.
     */
    double daiAngolo(){
    	double xc = centro.getx();
    	double yc = centro.gety();
    	double xp = P.getx();
    	double yp = P.gety();
    	double ang = 0;
    	double pen = Geometria.pendenza(centro, P);
    	double alf =Math.atan(pen);

    	if (xp<xc){   // x estremo < centro x
    		if (yp<yc) ang = Math.PI + alf; 
    		else if (yp>yc) ang = Math.PI + alf;
    		else if (yp==yc) ang = Math.PI;
    	}

        if (xp>xc){
    		if (yp<yc) ang = 2*Math.PI  + alf;
    		else if (yp>yc) ang = alf;
    		else if (yp==yc) ang = 0;            		
        }

        if (xp==xc){
    		if (yp>yc) ang = Math.PI/2;
    		else ang = 3*Math.PI/2;
        }		
    	return ang;
    }

	
	/**
	 * Counter shared by all polygons and used by creaNomePol; it is pre-incremented, so the first
	 * polygon is named "pol 1".
	 */
	static int numPol = 0;
	
	/**
	 * Each call takes a new number, so calling it again renames the polygon.
	 */
	public String setNome(){
		nome = creaNomePol();
		return nome;
	}
	
	
	void azzeraPuntiCom(String nomeCurva){
		// A null map is replaced by an empty one; otherwise the points shared with the named curve
		// are hidden.
		if (puntiComune==null) {
			puntiComune = new HashMap<>();
			return;
		}
		if (!puntiComune.containsKey(nomeCurva)) return;
		PuntiComune pc = puntiComune.get(nomeCurva);
		for (Anchor p : pc.elenco) p.setVisibile(false);
	}
	
	
	void attivaPuntiCom(String nomeCurva){
		// Shows again the points shared with the named curve; an unknown curve name does nothing.
		if (!puntiComune.containsKey(nomeCurva)) return;
		PuntiComune pc = puntiComune.get(nomeCurva);
		for (Anchor p : pc.elenco) p.setVisibile(true);
	}
	
	
	/**
	 * Registers a transformation under its name; a null name or an existing key leaves the map
	 * unchanged, so the first registration wins.
	 */
	void insTrasfprmazione(Trasformazione trasf) {
		if (elTrasf==null) elTrasf = new HashMap<String,Trasformazione>();
        String nom = trasf.getNome();
        if (nom!=null && !elTrasf.containsKey(nom)) elTrasf.put(nom, trasf); 
	}
	
	
	boolean isQuadrato(){
		if (tipoPol == TipoPol.QUADRATO) return true;
		else return false;
	}
	
	
	// con escape si chiude il poligono in costruzione
	void gestKey(){
		// Adds a new handler to the whole scene on each call; Escape closes the polygon under
		// construction only while the current action is POLIGONO.
		scene.addEventHandler(KeyEvent.KEY_PRESSED, key -> {
			if (key.getCode() == KeyCode.ESCAPE){
				switch (Geometria.azione){
					case "POLIGONO":
						geometria.chiudiPoligono();
						break;
					default:
						break;
				}
			}
		});
	}
	

    /**
     * Links each anchor in Geometria.puntisel, by position, to pair 2i, 2i+1 of the outline; a
     * move rewrites that coordinate and then refreshes transformations, common points and normals.
     * The outline must already hold one pair per anchor when a move happens, or points.set throws.
     */
    void creaListenPunti(){
        if ( Geometria.puntisel == null || Geometria.puntisel.isEmpty() ) return;
        // The vertex list is copied from the selection only if none exists yet.
        if (nomiPuntiVert==null) nomiPuntiVert = new ArrayList<String>(Geometria.puntisel);
        if (Geometria.elAncora==null ) return;
    	String key = "";
    	ObservableList<Double> points = getPoints();
    	for (int i=0; i<Geometria.puntisel.size(); i++){
    		// Captured per iteration so each listener writes its own pair; for example the third
    		// anchor writes indices 4 and 5.
    		final int ind=2*i;
    		key = Geometria.puntisel.get(i);

	        Anchor anc = Geometria.elAncora.get(key);
	        // A missing anchor stops the wiring, leaving the later anchors unlinked.
	        if (anc==null ) return;

	        
    		anc.getX().addListener(new ChangeListener<Number>() {
    			@Override
    			public void changed(final ObservableValue<? extends Number> ov, final Number oldX,
    					final Number x) {
    					points.set(ind, (double) x);
    					aggiornaTrasformazioni();
    					aggiornaPuntiComune();
    					aggiornaNorm();
    	        }   
    		});
    		anc.getY().addListener(new ChangeListener<Number>() {
    			@Override
    			public void changed(final ObservableValue<? extends Number> ov, final Number oldX,
    					final Number y) {
    					points.set(ind+1, (double) y);
    					aggiornaTrasformazioni();
    					aggiornaPuntiComune();
    					aggiornaNorm();
    	        }   
    		});
    	
    	}

	 }
	
  
    /*
     * Sposta C e D in modo che restino alla distanza lungLatoRettangolo dal lato AB
     */
    void aggiornaRettangolo(){

    	double xa=A.getx(), ya=A.gety();
    	double xB = B.getx(), yB = B.gety();
    	
    	double pAB = Geometria.pendenza(A, B);
        // The side length is stored in units and converted to pixels here.
        double  lato = Geometria.distInPixel(lungLatoRettangolo);
    	
    	// For a vertical AB, C is placed horizontally from A by lato on the side where C already
    	// is, and D is placed level with B.
    	if (xa==B.getx()){
    		double x = xa > C.getx() ? xa - lato : xa + lato;  //se quadrato in senso antiorario uso >
    		double y = ya;
    		C.aggiornaCoordinate(x, y);
    		D.aggiornaCoordinate(x, yB);
    	}
    	else if (ya==yB){
    		// For a horizontal AB, C is placed vertically from A, again on C's current side.
    		double x = xa, y=ya < C.gety() ? ya + lato : ya - lato; //se quadrato in senso antiorario uso <
    		C.aggiornaCoordinate(x, y);
    		D.aggiornaCoordinate(xB, y);
    	}
    	else{
	    	double p = -1/pAB;  //pendenza nuova. Visto che A,B e C sono noti ne ricavo i due punti.
	    	// Dx is the x step along the perpendicular that gives length lato; for example pAB = 1
	    	// and lato = √2 give p = −1 and Dx = 1, with candidates (xa+1, ya−1) and (xa−1, ya+1).
	    	double Dx = lato /Math.sqrt(1+p*p);
	    	double x1 = xa + Dx;
	    	double x2 = xa - Dx;
	    	double y1 = ya - (x1-xa)/pAB;
	    	double y2 = ya - (x2-xa)/pAB;
	        PuntN2D AN = A.getPunt();
	        PuntN2D CN = C.getPunt();
	    	
	    	PuntN2D  P1 = new PuntN2D(x1,y1);
	    	// AC = C-A:
	    	PuntN2D AC = CN.sot(AN);
	    	// AP1 = P1 - A:
	    	PuntN2D AP1 = P1.sot(AN);
	    	
	    	double x,y;
	    	// A positive dot product of AP1 and AC means P1 lies on C's side of AB, so the
	    	// rectangle does not flip over when A or B moves.
	    	if  (AP1.prodScal(AC) > 0){  // devono avere segno concorde
	    		x = x1;
	    		y = y1;
	    	}
	    	else{
	    		x = x2;
	    		y = y2;
	    	}
	    	C.aggiornaCoordinate(x, y);
	    	
	    	// calcolare intersezione tra retta por da C e retta AB
	    	PuntN2D D1 =  geometria.risolviSistemaLin(C.getPunt(),pAB,B.getPunt(), -1/pAB);
	    	// When the solver returns null the method stops, leaving D and the outline as they
	    	// were, although C has already moved.
	    	if (D1==null) return;
	    	
	    	D.aggiornaCoordinate(D1.getX(), D1.getY());
    		// Only this general case re-adds the polygon to the root when it is missing.
    		visualizzaSeNon();

    	}
    	
    	// Redraws the outline from the four corners.
    	insCoordRettangolo();
	}
    
    void visualizzaSeNon(){
		// Adds the polygon to the root only when it is not already a child, avoiding a
		// duplicate-child error.
		if (!geometria.getRoot().getChildren().contains(this)) 
			geometria.getRoot().getChildren().add(this);
    }
    
    
    void listenPR(){
    	// A change in either coordinate of P rebuilds all vertices, so a diagonal drag recomputes
    	// twice.
    	P.getX().addListener(new ChangeListener<Number>() {
    		@Override
    		public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
    				final Number newVal) {
    		    	aggiornaPuntiPolEq();
    		}
    	});
      
    	P.getY().addListener(new ChangeListener<Number>() {
    		@Override
    		public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
    				final Number newVal) {
    		    	aggiornaPuntiPolEq();
    		}
    	});

    }
    
    
    	// se si muove il centro si trasla il vertice manipolo e con esso tutti i vertici
    void listenCentro(){
	  	// Each axis shifts P by the centre's change on that axis; for example x going from 10 to
	  	// 13 moves P by +3, and P's listeners then redraw.
	  	centro.getX().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
						final Number newVal) {
			    	traslaVertici((double)newVal - (double)oldVal, 0);
				}
		});
	  
	  	centro.getY().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
						final Number newVal) {
			    	traslaVertici(0,(double)newVal - (double)oldVal );
				}
		});

    }
	
    

    
    void listenQuadrato(Anchor A, Anchor B){
    	
       // Any coordinate change of A or B recomputes the square when tipoPol is QUADRATO, then
       // refreshes transformations and common points; for other kinds only the refresh runs.
       A.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
					final Number newVal) {
	    		if ( isQuadrato() )  nuoviVerticiQuadrato1();
				aggiornaTrasformazioni();
				aggiornaPuntiComune();
			}
		});
      
    	A.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
					final Number newVal) {
	    		if ( isQuadrato() )  nuoviVerticiQuadrato1();
				aggiornaTrasformazioni();
				aggiornaPuntiComune();
			}
		});
      
    	
    	
    	B.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
					final Number newVal) {
	    		if ( isQuadrato() )  nuoviVerticiQuadrato1();
				aggiornaTrasformazioni();
				aggiornaPuntiComune();
			}
		});
      
    	B.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
					final Number newVal) {
	    		if ( isQuadrato() )  nuoviVerticiQuadrato1();
				aggiornaTrasformazioni();
				aggiornaPuntiComune();
			}
		});
    	
		
	}
    
    
   
    
    void listenRettangolo(){
    	
        // Follows the same pattern as listenQuadrato, using aggiornaRettangolo; the fields A and B
        // must already be set when this is called.
        A.getX().addListener(new ChangeListener<Number>() {
 			@Override
 			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
 					final Number newVal) {
 		    	if ( isRettangolo() )  aggiornaRettangolo();
 				aggiornaTrasformazioni();
 				aggiornaPuntiComune();
 			}
 		});
       
     	A.getY().addListener(new ChangeListener<Number>() {
 			@Override
 			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
 					final Number newVal) {
 		    	if ( isRettangolo() )  aggiornaRettangolo();    		
 				aggiornaTrasformazioni();
 				aggiornaPuntiComune();
 			}
 		});

        B.getX().addListener(new ChangeListener<Number>() {
 			@Override
 			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
 					final Number newVal) {
 		    	if ( isRettangolo() )  aggiornaRettangolo();    		
 				aggiornaTrasformazioni();
 				aggiornaPuntiComune();
 			}
 		});
       
     	B.getY().addListener(new ChangeListener<Number>() {
 			@Override
 			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
 					final Number newVal) {
 		    	if ( isRettangolo() )  aggiornaRettangolo();    		
 				aggiornaTrasformazioni();
 				aggiornaPuntiComune();
 			}
 		});



	}

    
    // se si muove il vertice maniglia P tutti i vertici vengono rimessi in ordine
	void listenVerticiPolReg(){
		// Moves the vertex anchors to the current outline pairs whenever P changes.
		P.getX().addListener(new ChangeListener<Number>() {
  			@Override
  			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
  					final Number newVal) {
  		    	aggiornaAnchorVerticiPolReg();
  			}
  		});
  		P.getY().addListener(new ChangeListener<Number>() {
  			@Override
  			public void changed(final ObservableValue<? extends Number> o, final Number oldVal,
  					final Number newVal) {
  		    	aggiornaAnchorVerticiPolReg();
  			}
  		});
	}
    
	
    void nuoviVerticiQuadrato(){
    	// Builds the square on side AB: C is A moved by length AB along the perpendicular, taking
    	// the candidate nearer the current C, D is B moved by the same offset, and the outline is
    	// written as A, B, D, C.
    	double lung = Geometria.distanza(A.getPunt(), B.getPunt());
    	double xa = A.getx(), ya = A.gety(), xb = B.getx(), yb = B.gety();
    	PuntN2D P1 = new PuntN2D(0.0, 0.0), P2 = new PuntN2D(0.0, 0.0);
    	
    	if (xa == xb && ya == yb) System.out.println("nuoviVerticiQuadrato(A e B coincidenti");
    	
    	double x1, y1, x2, y2;
    	// A horizontal AB puts the candidates straight above and below A; a vertical AB puts them
    	// left and right of A.
    	if (Geometria.orizzontale(A, B)){
    		x1 = xa;
    		y1 = ya + lung;
    		x2 = xa;
    		y2 = ya - lung;
    	}
    	else if (Geometria.verticale(A, B)){
    		x1 = xa - lung;
    		y1 = ya;
    		x2 = xa + lung;
    		y2 = ya;
    	}
    	else {
    		double p = Geometria.pendenza(A, B);
    		// The offset (Delt, −Delt/p) has length lung and is perpendicular to slope p; for
    		// example p = 1 and lung = √2 give Delt = 1 and candidates (xa+1, ya−1) and (xa−1,
    		// ya+1).
    		double Delt = p*lung/Math.sqrt(1+ p*p);
    		x1 = xa + Delt;
    		x2 = xa - Delt;
    		y1 = ya - (x1 - xa)/p ;
    		y2 = ya - (x2 - xa)/p ;
    		
    		// Prints a message when the candidate's squared distance from A differs from lung
    		// squared; nothing else depends on it.
    		double val = quad(x1-xa)+quad(y1-ya)-quad(lung);
    		if (Math.abs( val) > 1.E-5) System.out.println("Calcolo C errato: val= "+Double.toString(val));
    	}
    	
    	P1.setX(x1); P1.setY(y1);
    	P2.setX(x2); P2.setY(y2);
    	
    	//sceglie il punto più vicino a C provvisorio
    	double xcN, ycN;
    	// On a tie, P1 is chosen.
    	if (Geometria.distanza(P1, C.getPunt())>Geometria.distanza(P2, C.getPunt())){
    		xcN = x2; ycN = y2;
    	}
    	else {
    		xcN = x1; ycN = y1;
    	}

    	C.aggiornaCoordinate(xcN, ycN); 
		if (Geometria.orizzontale(A, B))  D.aggiornaCoordinate(xb, ycN);
    	else if (Geometria.verticale(A, B)) D.aggiornaCoordinate(xcN, yb);
    	else {
    		// D = B + (C − A), which closes the square.
    		double Dx = xcN - xa; 
    		double Dy = ycN - ya;
      	
    		D.aggiornaCoordinate(xb + Dx, yb + Dy);
    		
    		if (D.getx()==C.getx()) System.out.println(" C e D verticali");
        	double dist = Geometria.distanza(C.getPunt(), D.getPunt());
        	if (Math.abs(dist-lung)>1) 
        		System.out.println("distanza tra C e D non corretta. CD= "+Double.toString(dist)
        				+ ", AB= "+ Double.toString(lung));
    	}

    	getPoints().clear(); 
    	getPoints().addAll(new Double[]{
    			A.getx(), A.gety(), xb, yb, D.getx(), D.gety(), xcN, ycN });
	}

    
    double quad(double x){
    	return x*x;
    }
    

    // C e D sono i simmetrici di B e A rispetto al centro del quadrato
    void nuoviVerticiQuadrato1(){
	       // Geometria.creaCentro finds the square's centre from A, B and the current centre; the
	       // centre anchor is moved there before C and D are taken as the reflections of B and A
	       // through it.
	       PuntN2D centr = Geometria.creaCentro(A, B, centro);
	       centro.aggiornaCoordinate(centr.getX(), centr.getY());
	       PuntN2D CN = Geometria.simCentrale(centr, B.getPunt());
	       PuntN2D DN = Geometria.simCentrale(centr, A.getPunt());
	       D.aggiornaCoordinate(DN.getX(), DN.getY() );
	       C.aggiornaCoordinate(CN.getX(), CN.getY());	   
	       
		    // Writing the outline as A, B, D, C keeps C next to A and D next to B.
		    getPoints().clear(); 
	    	getPoints().addAll(new Double[]{
		    			A.getx(), A.gety(), B.getx(), B.gety(), D.getx(), D.gety(), C.getx(), C.gety() });
	}


    void aggiornaPuntiComune() {
    	// For each curve sharing points with this polygon, asks Geometria to recompute the
    	// intersection according to the curve's kind; each error is shown in a message box and the
    	// loop goes on.
    	if (puntiComune==null||puntiComune.isEmpty()) return;
	    Set<String> set = puntiComune.keySet();
	    for (Iterator<String> it = set.iterator(); it.hasNext();) {
	        String nomF = it.next();
	        if (Geometria.isIperbole(nomF)) try {
	          geometria.aggiornaIntersIperbolePoligono( nome, nomF); //chiama la aggiornaPuntiComune nel poligono
	        } catch (MiaEccezione e) {
	          MessageBox.show(e.toString(),"");
	        }
	        if (Geometria.isRetta(nomF)) {
	          try {
	            geometria.aggiornaIntersRettaPoligono( nome, nomF);
	          } catch (MiaEccezione e) {
	            MessageBox.show(e.toString(),"");
	          }
	          // Lines skip the remaining kind checks; the other kinds fall through to them.
	          continue;
	        }
	        if (Geometria.isParabola(nomF)) try {
	          geometria.aggiornaIntersParabolaPoligono( nome, nomF);
	        } catch (MiaEccezione e) {
	          MessageBox.show(e.toString(),"");
	        }
	        if (Geometria.isEllisse(nomF)) try {
		          // The ellipse update takes the curve name first and the polygon name second.
		          geometria.aggiornaIntersEllissePoligono( nomF, nome);
		        } catch (MiaEccezione e) {
		          MessageBox.show(e.toString(),"");
		        }
	        if (Geometria.isSemiretta(nomF)) try{
		          geometria.aggiornaIntersSemirettaPoligono( nome, nomF);
	        } catch (MiaEccezione e) {
	          MessageBox.show(e.toString(),"");
	        }
	        if (Geometria.isCerchio(nomF)) try {
	          geometria.aggiornaIntersCerchioPoligono( nome, nomF);
	        } catch (MiaEccezione e) {
	          MessageBox.show(e.toString(),"");
	        }
	        if (Geometria.isPoligono(nomF)) try {
	          geometria.aggiornaIntersPoligonoPoligono( nome, nomF);
	        } catch (MiaEccezione e) {
	          MessageBox.show(e.toString(),"");
	        }
	      }
    }


void cancAnchorInPunticomune(Anchor punt, String pol){
	// Removes a point from the common points stored under the name pol; an unknown name does
	// nothing.
	PuntiComune pcThis= puntiComune.get(pol);
	if (pcThis==null) return;
	pcThis.delPunto(punt);
}

	
		//aggiornamento avviene da un cambiamento di A o B
    	void aggiornaPuntiRettangolo(){
            // Recomputes D and C through the solver from the slope of AB and its perpendicular;
            // either null result returns before any corner moves.
            double  pAB = Geometria.pendenza(A, B);
    	    	
    	    PuntN2D D1 = geometria.risolviSistemaLin(C.getPunt(), pAB,B.getPunt(), -1/pAB);
    		if (D1==null) return;
    	    PuntN2D C1 = geometria.risolviSistemaLin(A.getPunt(), -1/pAB,C.getPunt(), pAB);
    		if (C1==null) return;
    		
    		if (C == null) { 
    			C = new Anchor(scene, geometria);
	    		C.salvaInTab();
    		}
    		if (D == null) {
	    		D = new Anchor(scene,geometria);
	    		D.salvaInTab();
    		}

    		C.aggiornaCoordinate(C1.getX(), C1.getY());
     		D.aggiornaCoordinate(D1.getX(), D1.getY());
     		
     		insCoordRettangolo();
    	}

		void insCoordRettangolo() {
			// Rewrites the outline in the order A, B, D, C.
			getPoints().clear(); 
    		getPoints().addAll(new Double[]{
    			A.getx(), A.gety(), B.getx(), B.gety(), D.getx(), D.gety(), C.getx(), C.gety() });
		}
    
	//aggiornamento avviene da spostamento di uno dei vertici della curva originale
		void aggiornaTrasformazioni() {
			// Rebuilds each transformation whose origin is a polygon. Translation, rotation and
			// central symmetry get a fresh result polygon whose name is stored in finale. Axial
			// symmetry passes the previous result in so it can be reused, and homothety updates
			// without touching finale.
			if (elTrasf==null || elTrasf.isEmpty()) return;

	    	String[] nomi = Geometria.hashMapKey(elTrasf);
	    	for (String key : nomi){
    			Trasformazione trasf = elTrasf.get(key);
		    	Trasformazione.TipoTr tipo = trasf.tipo;
		    	String nomeCurv = trasf.origine;
		    	String mezzo = trasf.mezzo;
		    	
		    	if (tipo == Trasformazione.TipoTr.TRASLAZIONE && Geometria.isPoligono(nomeCurv) ){
		    		PoligonoN trasl = geometria.nuovaTraslazionePoligono( trasf);
		    		trasf.finale = trasl.nome;
		    	}
		    	
		    	if (tipo == Trasformazione.TipoTr.ROTAZIONE && Geometria.isPoligono(nomeCurv) ){
		    		PoligonoN rot = geometria.nuovaRotazionePoligono( trasf,elTrasf);
		    		trasf.finale = rot.nome;
		    	}
		    	
		    	// Sim Assiale
		    	// nota: le trasformazioni sono algoritmi che COSTRUISCONO QUALCOSA;
		    	// l'aggiorna trasformazioni fa in modo che le trasformazioni
		    	// mantengano costantente in tempo reale una mappa di risultati rispetto al tipo
		    	// di trasformazione, alla struttura da trasformare e alla struttura pivot
		    	
		    	if (tipo == Trasformazione.TipoTr.SIM_ASSIALE && Geometria.isPoligono(nomeCurv) ){
		    		Retta pivot = Geometria.leggiTabella(Geometria.elRette, mezzo);

		    		PoligonoN polOr = Geometria.leggiTabella(Geometria.elPoligoni, nomeCurv);
		    		PoligonoN rot = Geometria.leggiTabella(Geometria.elPoligoni, trasf.finale);

		    		rot = geometria.nuovoPolSimAssiale( polOr, pivot, rot);
		    		trasf.finale = rot.nome;
		    	}
		    	
		    	if (tipo == Trasformazione.TipoTr.SIM_CENTRALE && Geometria.isPoligono(nomeCurv) ){
		    		Anchor pivot = Geometria.leggiAnchor(trasf.mezzo);
		    		pivot.aggiornaCoordSistema(); //serve quando si usa lo scroll
		    		
		    		PoligonoN el = geometria.nuovaSimCentralePoligono( trasf); 
		    		
		    		trasf.finale = el.nome;
		    	}
		    	
		    	if (tipo == Trasformazione.TipoTr.OMOTETIA && Geometria.isPoligono(nomeCurv) ){
		    		Anchor pivot = Geometria.leggiAnchor(trasf.mezzo);
		    		// Central symmetry refreshes its pivot each time, while homothety refreshes it
		    		// only while Geometria.scroll is set.
		    		if (Geometria.scroll) pivot.aggiornaCoordSistema(); //serve quando si usa lo scroll
		    		geometria.nuovaOmotetiaPoligono( trasf); 
		    	}
			}
			
		}


		/**
		 * Saves through Geometria.salvaPoligono and reports any error in a message box.
		 */
		void salvaInTab(){
		try {
			Geometria.salvaPoligono(this);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
			
		}


	/*
	 * Aggiornamento del simmetrico
	 */
	void insTrasformazione(Trasformazione trasf) {
		// Follows the same rule as insTrasfprmazione: the first transformation registered under a
		// name is kept.
		if (elTrasf==null) elTrasf = new HashMap<String,Trasformazione>();
        String nom = trasf.getNome();
        if (nom!=null && !elTrasf.containsKey(nom)) elTrasf.put(nom, trasf); 
	}


	public String getNome() {
    	return nome;
    }
	
	void salvaPoligono(){
        // Creates the shared map when missing and replaces any entry under the same name with this
        // polygon.
        if (Geometria.elPoligoni == null) Geometria.elPoligoni = new HashMap<>();
        if (Geometria.elPoligoni.containsKey(nome)) Geometria.elPoligoni.remove(nome);
        Geometria.elPoligoni.put(nome, this);
    }

	private static String creaNomePol(){
		return "pol "+Integer.toString( ++numPol );
    }

  	 void cancellaDaRoot(){
    	Geometria.delObjInRoot(this);
    }



	/**
	 * Sets the border colour only; the fill is changed by the colour menu item and by coloreM.
	 */
	void setColor(Color col){
		setStroke(col);
	}
	

	void gestMouse(){
		setOnMousePressed(ev -> {
	        // Secondary presses return at once and are left to the context menu; other presses act
	        // according to Geometria.azione.
	        if (ev.getButton().toString().equals("SECONDARY")) return;
			switch (Geometria.azione){//azione gestita dalle linguette
	        	case "COMPASSO" :
	        	case "CERCHIO" :
	        		// Compass and circle modes turn the click into a saved, visible, selected
	        		// anchor before passing the event to gestCerchio.
	        		Anchor punt = new Anchor(ev.getX(), ev.getY(), scene, true,true, geometria);
	        		geometria.insInPuntiSel(punt.getNome());
	        		punt.salvaInTab(); 
	        		punt.visInRoot();
	        		try {
	        			geometria.gestCerchio(ev);
	        		} catch (MiaEccezione e) {
	        			e.printStackTrace();
	        		}
	        		
	        		break;
	        	case "POLIGONO" : 
	        		geometria.gestPoligono(ev);
	        		break;
	        	
	        	case "INTERSEZIONE":
	        		  geometria.insInPuntiSel(nome);
	        		  geometria.gestIntersezione();
	        	    break;
	        	case "SIM_ASSIALE":
	        		// Transformation modes add this polygon to the selection only while fewer than
	        		// two objects are selected.
	        		if (Geometria.puntisel.size()<2){
	        			  geometria.insInPuntiSel(nome);
	        			  geometria.gestSimAssiale();
	        		}
	        		break;
	        	case "TRASLA":
	        		if (Geometria.puntisel.size()<2){
	        			  geometria.insInPuntiSel(nome);
	        			  geometria.gestTrasla();
	        		}
	        		break;
	        	case "RUOTA":
	            		if (Geometria.puntisel.size()<2){
	            			  geometria.insInPuntiSel(nome);
	            			  geometria.gestRuota();
	            		}
	            		break;
	        	case "SIM_CENTRALE":
            		if (Geometria.puntisel.size()<2){
            			  geometria.insInPuntiSel(nome);
            			  geometria.gestSimCentrale();
            		}
	        		break;
	        	case "OMOTETIA":	
		       		if (Geometria.puntisel.size()<2){
            			  geometria.insInPuntiSel(nome);
            			  geometria.gestOmotetia();
            		}
	        		break;
	        	case "PARALLELA":
	            		
	        		SegmentoGN seg = null;
	            	
	        		// A press off every side consumes the event and returns early, skipping the
	        		// mouse-position update at the end.
	        		Anchor punti[] = cercaLatoCliccato(ev);   // prende gli estremi del lato del poligono
	        		if (punti==null) {
	        			ev.consume();
	        			return;
	        		}
	        		
	      	  		try {

	      	  			seg = new SegmentoGN(geometria, scene, punti[0], punti[1], false);
		      	  	   } catch (MiaEccezione e) {
		  				MessageBox.show(e.toString(),"");
		  			}
              		seg.salvaSegmento();   // lo mette nella Geometria.root
              		geometria.gestParallela(seg.getNome());	        	  		
	        		break;

	        		
	        		
	        	case "ASSESEGM":
	        		
		        		Anchor punti1[] = cercaLatoCliccato(ev);   // prende gli estremi del lato del poligono
		        		if (punti1==null) {
		        			ev.consume();
		        			return;
		        		}
		        		
		      	  		// The axis is recorded as a normal, so vertex moves refresh it through
		      	  		// aggiornaNorm.
		      	  		AsseSeg asse = geometria.creaAssePerDuePunti(punti1[0], punti1[1]);
		      	  		
		      	  		insNormale(asse.getNome());
	        	    break;
	        	    
	        	case "PERPRETTA":	
		        	if (Geometria.puntisel == null || Geometria.puntisel.size()==0) break;

		        	// An anchor must be selected first; its name is the first entry of the
		        	// selection.
		        	String nomP = Geometria.puntisel.get(0); // anchor cliccato
	        		if (!Geometria.isAnchor(nomP)) break;

	        		// This local P shadows the field P, the regular polygon's handle.
	        		Anchor P = Geometria.leggiAnchor(nomP);

	        		Anchor seg1[] = cercaLatoCliccato(ev);   // prende gli estremi del lato del poligono
	        		if (seg1==null) {
	        			ev.consume();
	        			return;
	        		}
	        		
	      	  		// Builds the line through the selected point relative to the clicked side,
	      	  		// draws it dashed in red, then clears the selection.
	      	  		Normale normale = new Normale(seg1[0], seg1[1], P, geometria, scene);
  	         		normale.tratteggio(Color.RED);
	      	  		normale.visualizza();
	      	  		
	      	  		Geometria.puntisel.clear();
	        	    break;
	        	default:
	        		break;
	        }
			geometria.aggiornaPosMousePremuto(ev.getX(), ev.getY());
			// Consuming the press stops it from reaching the handlers of parent nodes.
			ev.consume();
        });

		// Shows a hand cursor on entry and the default cursor on exit, unless the primary button
		// is held down as during a drag.
		setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
		          if (mouseEvent.getButton() == MouseButton.SECONDARY) return;
			      if (!mouseEvent.isPrimaryButtonDown()) {
			        scene.setCursor(Cursor.HAND);
			      }
			    }
			});
		
		setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
		          if (mouseEvent.getButton() == MouseButton.SECONDARY) return;
			      if (!mouseEvent.isPrimaryButtonDown()) {
			        scene.setCursor(Cursor.DEFAULT);
			      }
			    }
			});
		
		}

void aggiornaNorm() {
    	
    	// Asks each registered normal to refresh its angles, constrained points and common points;
    	// names no longer in elRette are skipped.
    	if (elNormali==null || elNormali.isEmpty()) return;
    	
    	for (String el : elNormali){
    		Normale nor = (Normale) Geometria.leggiTabella(Geometria.elRette, el);
    		if (nor==null) continue;
    		nor.aggiornaAngoli();
            nor.aggiornaPuntiVincolati();
            nor.aggiornaPuntiComune();
    	}
		
	}
	
public void insNormale(String nom){

	// Adds a normal's name once, so repeated registration does not refresh it twice.
	if (elNormali==null) elNormali = new ArrayList<>();
	if (!elNormali.contains(nom)) elNormali.add(nom);
}
	
	
	//visualizza se stesso nella root
	void visualizza(){
		Geometria.visInRoot(this);  
		
	}
	
	
	void aggiornaPoligonoEstremi() throws MiaEccezione{  // visualizza i vertici
		// Recomputes each vertex anchor's screen centre from its Cartesian xCart, yCart through
		// Geometria.puntox and puntoy, shows the anchor, and then puts the polygon into the root.
		if (nomiPuntiVert == null) return ;
		for(String nomA : nomiPuntiVert){
			Anchor A = Geometria.leggiAnchor(nomA);
			double x = A.xCart;
			double y = A.yCart;
			A.setCenterX(Geometria.puntox(x));
			A.setCenterY(Geometria.puntoy(y));
			A.visPunto(true);
		}
		visualizza(); //lo mette nella Root

		return;	
	}
	
	

	
	void eliminaPoligono(){
		Geometria.eliminaDaPoligoni(this);
		
	}
	
	double abs(double x){
		return Math.abs(x);
	}
	

    /**
     * Regular polygons use areaPolReg; other polygons use the shoelace sum over Cartesian
     * coordinates, closing from the last vertex to the first. Example: (0,0), (4,0), (0,3) gives 0
     * + 12 + 0 = 12, halved to 6.
     */
    String areaPoligono(){
		if (nomiPuntiVert==null ) return "";
		
		if  (poligonoRegolare() ) return areaPolReg();

 		double area=0;
		PuntN2D punti[] = null;
		punti = puntiPoligono();
		
		int i;
    	for ( i=0; i<punti.length-1; i++){
    		PuntN2D A = punti[i];
    		PuntN2D B = punti[i+1];
    	    area += A.getX()*B.getY() - A.getY()*B.getX();
    	}
		PuntN2D A = punti[punti.length-1];
		PuntN2D B = punti[0];
	    area += A.getX()*B.getY() - A.getY()*B.getX();
    	
		// The absolute value makes the result independent of clockwise or counter-clockwise vertex
		// order.
		area=abs(area);
		area/=2;
		String esito="";
   		// The number is formatted by Stringhe.toString with argument 1.
   		esito += Stringhe.toString(area,1);
		return esito;
    	   
    }
    


    PuntN2D[] puntiPoligono(){
    	// Builds new PuntN2D objects from each anchor's Cartesian xCart, yCart in list order; an
    	// empty or null list gives null.
    	if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return null;
    	
    	PuntN2D punti[] = new PuntN2D[nomiPuntiVert.size()];
    	for (int i = 0; i< nomiPuntiVert.size(); i++){
    		String nomA = nomiPuntiVert.get(i);
    		Anchor A = Geometria.leggiAnchor(nomA);
    		punti[i] = new PuntN2D(A.xCart, A.yCart);
    	}
    	return punti;
    }
    
    
    PuntN2D[] puntiCoordSistemaPoligono(){
    	// Same as puntiPoligono, but uses getx and gety instead of the Cartesian values.
    	if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return null;
    	
    	PuntN2D punti[] = new PuntN2D[nomiPuntiVert.size()];
    	for (int i = 0; i< nomiPuntiVert.size(); i++){
    		String nomA = nomiPuntiVert.get(i);
    		Anchor A = Geometria.leggiAnchor(nomA);
    		punti[i] = new PuntN2D(A.getx(), A.gety());
    	}
    	return punti;
    }
    
	
	double minOrdPunti(PuntN2D[] punti) throws MiaEccezione{
		// Starts from 0, so it returns the smallest y only when that value is negative; for
		// example y values 3, −2, 5 give −2, and all non-negative values give 0.
		if (punti==null || punti.length == 0) throw new MiaEccezione("Punti polgono sconosciuti");
		double min=0;
		for (PuntN2D p : punti){
			min = p.getY()<min ? p.getY() : min;
		}
		return min;
	}
	
	//routine ausiliaria per l'area del poligono irregolare
	PuntN2D[] traslPuntiAsseYPos() throws MiaEccezione{
		
		// Shifts every y up by the size of the most negative y so the lowest point lands on 0; for
		// example y values −2 and 1 become 0 and 3. The PuntN2D objects come fresh from
		// puntiPoligono, so the anchors are untouched.
		PuntN2D[] punti= puntiPoligono();
		double traslY = minOrdPunti(punti);
		
		if (traslY >=0) return punti;
		
		// le y sono tutte traslate nel semiasse positivo delle y
		traslY = Math.abs(traslY);
		
		if (Double.isNaN(traslY)) throw new MiaEccezione("Errore: punti poligono non trovati");
		for(PuntN2D p : punti){
			p.setY(p.getY() + traslY);
		}
		return punti;
	}
	

    String areaPolReg(){
     	// Area from the half central angle α = π/n: apothem r·cos α, side 2r·sin α, area
     	// apothem·side·n/2. Example: n = 4 and r = 1 give about 0.707·1.414·4/2 = 2; lines for the
     	// side and the radius follow in the text.
     	if (! poligonoRegolare() || centro==null) return "";
    	String esito="";
    	double r = Geometria.distanza(centro.xCart, centro.yCart, P.xCart,P.yCart );  //raggio centro col vertice maniglia
    	double alf = Math.PI/numLati;  //angolo al centro
    	double apotema = r*Math.cos(alf);
    	double lato = 2*r*Math.sin(alf);
    	esito=Stringhe.toString(apotema*lato*numLati/2,1);
    	esito += "\n lato: "+ Stringhe.toString(lato,1);
    	esito += "\nraggio: "+Stringhe.toString(r,1);
    	return esito;
    }
    
	
	double latoPolReg(){
		// Side 2r·sin(π/n) from raggioPolReg and angCentr; for example n = 6 gives a side equal to
		// r.
		double lato = 2*raggioPolReg()*Math.sin(angCentr());	
		return lato;
	}

 	double angCentr(){
    	// Returns π/numLati, half the angle that one side subtends at the centre.
    	double alf = Math.PI/numLati;  //angolo al centro
    	return alf;
    	
    }

 	double raggioPolReg(){
    	// Radius measured in Cartesian coordinates from the centre to the handle P.
    	double r = Geometria.distanza(centro.xCart, centro.yCart, P.xCart,P.yCart ); 
    	return r;
    }
 	
 	
 	void traslaVertici(double trX, double trY){
 		// Moves only P; the other vertices follow through the listeners attached to P.
 		P.aggiornaCoordinate(P.getx()+trX, P.gety()+trY);
 		
 	}
 	
 	
 	/**
 	 * Holder of four public doubles; the constructors each store a new instance in dragContext.
 	 */
 	private static final class DragContext {
 		public double mouseAnchorX;
 		public double mouseAnchorY;
 		public double initialTranslateX;
 		public double initialTranslateY;
 	}
 	
 	
 	@Override
 	public String toString(){
 		String des = "poligono: ";
 		// Regular polygons report numLati, while other polygons report the size of the vertex
 		// list.
 		if (poligonoRegolare()) des += "regolare,";
 		des += "num vertici:";
 		if (poligonoRegolare()) des += Integer.toString(numLati);
 		else des += Integer.toString(nomiPuntiVert.size());
 		return des;
 	}
 	
 	
 	String comeString(){
 		// Builds a description: the kind, triangle or quadrilateral by vertex count for polygons
 		// that are not copies, handle and centre names for regular ones, source and kind for
 		// copies, and then the vertex names, each prefixed by a comma.
 		String str = "Poligono ";
 		if (tipoPol == TipoPol.RETTANGOLO) str += " rettangolo";
 		else if (tipoPol == TipoPol.QUADRATO) str += " quadrato";
 		else if (tipoPol == TipoPol.REGOLARE) str += " regolare generico";
 		
 		if (!copiaTraformata && nomiPuntiVert.size()==3) str += ", triangolo";
 		if (!copiaTraformata && nomiPuntiVert.size()==4) str += ", quadrilato";
 		
 		if (poligonoRegolare()){
 			str += " con "+Integer.toString(numLati)+" lati";
 			str += "\n vertice-maniglia ; "+P.getNome()+", centro: "+centro.getNome();
 		}
 		if (copiaTraformata){
 			str += "simmetrico del poligono: "+curvaOrigine;
 			str += "\n tipo poligono: "+tipoPol.toString();
 		}
 		if (nomiPuntiVert==null || nomiPuntiVert.isEmpty()) return str;
 		str += "\n ellenco vertici: ";
 		for (String nv : nomiPuntiVert) str += ", "+nv;
 		return str;
 	}

}
