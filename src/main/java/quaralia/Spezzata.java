/*
 * Models a polyline whose vertices are shared Anchor points, draws it through a PoliLinea, and
 * registers it by name in the static Geometria.elSpezzate table. It can be built from anchor
 * names, from a ready list of anchors, or empty, in which case addVert grows it point by point and
 * chiudi registers it. One listener on every vertex redraws the line and regenerates the curves
 * derived from it (elTrasf) whenever a vertex moves. Deletion is refused while derived
 * transformations exist. Deleting a transformed copy first unlinks its transformation from the
 * origin curve and from the segment, anchor or line used as its means.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Side;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public  class Spezzata {
	String curvaOrigine=""; // se è una curva generata da una trasformazione
	boolean copiaTraformata=false;//true  se questa spezzata  è copia curva di origine trasformata
	ArrayList<Line> elencoLine;
	boolean tratteggio = false;
	int spessoreCurva=3;
	ArrayList<Anchor> vertici;
	Scene scene;
	Geometria geometria;
	boolean spezzataChiusa = false;
	PoliLinea polilin;
	Group root;
	static int cont = 0;
	ContextMenu contextMenu = new ContextMenu();
	public String nome;
	Color colore;
	HashMap<String, Trasformazione> elTrasf; //trasformazioni derivate dalla spezzata
	/**
	 * A single listener instance is shared by all vertices, so creaListen and cancellaVertici can
	 * remove it by identity; any change to x or y redraws the line and then rebuilds the dependent
	 * curves.
	 */
	ChangeListener<Number> ascoltaVertice = new ChangeListener<Number>(){
		public void changed(ObservableValue<? extends Number> ov, Number oldX, Number x){
			aggiornaPolilinea();
			aggiornaTrasformazioni();
		}};
	//COSTRUTTORI
	public Spezzata(Geometria ge, Scene sc, ArrayList<String> ver){
		geometria = ge;
		scene=sc;
		root = (Group) scene.getRoot();
		// With fewer than two names the constructor returns here, leaving vertici, polilin and
		// nome unset.
		if(ver==null||ver.size()<2)return;
		vertici = new ArrayList<Anchor>(); // elenco iniziale di vertici
		creaContextMenu();
		// Vertices must be filled and the name set before PoliLinea and GestMouseSpezzata are
		// built, because both receive them.
		aggiorna(ver);
		setNome();
		GestMouseSpezzata gestMouse = new GestMouseSpezzata(null, sc, ge, nome, contextMenu);
		polilin = new PoliLinea(geometria.arrListAnchorToArray(vertici), sc, ge, contextMenu, nome, gestMouse, this, spezzataChiusa);
		polilin.visualizza();
		creaListen();
	}
	/**
	 * The caller's list is stored as vertici, not copied, so later changes to that list also
	 * change this polyline.
	 */
	public Spezzata(ArrayList<Anchor> ver, Geometria ge, Scene sc){
		geometria = ge;
		scene=sc;
		root = (Group) scene.getRoot();
		if(ver==null||ver.size()<2)return;
		vertici=ver;
		setNome();
		creaContextMenu();
		GestMouseSpezzata gestMouse = new GestMouseSpezzata(null, sc, ge, nome, contextMenu);
		PuntN2D[] punti = arrListToPunt2D(ver);
		polilin = new PoliLinea(punti, sc, ge, contextMenu, nome, gestMouse, this);
		// A MiaEccezione from creaSpezzata is only shown to the user; construction still goes on
		// to attach the vertex listeners.
		try {
			polilin.creaSpezzata();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		creaListen();
	}
	/**
	 * Rebuilds the drawing from the current anchor positions: clear then addAll replaces the
	 * points, and a transformed copy is repainted in geometria.colCurvTrasf every time.
	 */
	void aggiornaPolilinea(){ 
		PuntN2D[] punti = arrListToPunt2D(vertici);
		polilin.clear();
		if(copiaTraformata) polilin.setColor(geometria.colCurvTrasf);
		polilin.addAll(punti);
		polilin.aggiornaTratteggio();
		polilin.visualizza();
		}
	/**
	 * For axial symmetry, rotation and translation the geometria call returns a new Spezzata, and
	 * its name goes into trasf.finale so the transformation points to the newest image; central
	 * symmetry is updated in place and finale is left unchanged. Other types are skipped.
	 */
	void aggiornaTrasformazioni(){ // trasformazioni che hanno la spezzata come origine (trasf nomeSpezz Rif)
		if(elTrasf==null||elTrasf.isEmpty())return;
		Set<String> set = elTrasf.keySet(); //set delle trasformazioni della spezzata
		Iterator<String>it = set.iterator();
		while(it.hasNext()){
			String key = it.next(); //il nome della trasformazione
			Trasformazione trasf = elTrasf.get(key);
			if(trasf.tipo== Trasformazione.TipoTr.SIM_ASSIALE){
				Spezzata trasl =  geometria.nuovaSimAssialeSpezzata(trasf);
				trasf.finale = trasl.nome;
				continue;
			}

			if(trasf.tipo== Trasformazione.TipoTr.ROTAZIONE){
				Spezzata trasl =  geometria.nuovaRotazioneSpezzata(trasf, elTrasf);
				trasf.finale = trasl.nome;
				continue;
			}
			
			if(trasf.tipo== Trasformazione.TipoTr.SIM_CENTRALE){
				 geometria.aggiornaSimCentraleSpezzata(trasf);
				continue;
			}

			if(trasf.tipo== Trasformazione.TipoTr.TRASLAZIONE){
				Spezzata trasl =  geometria.nuovaTraslazioneSpezzata(trasf);
				trasf.finale = trasl.nome;
				continue;
			}

		}
	}
	/**
	 * Consecutive vertex pairs are tested in order and the first segment containing the point
	 * wins; the closing segment from first to last vertex is tested only after that. Example: for
	 * P0,P1,P2 a point on P1P2 returns {P1,P2}.
	 */
	Anchor[] puntiEstremi(double x, double y){//trova i punti iniziale e finale del segmento in cui è compreso il punto x, y
		if(vertici==null||vertici.size()==0)return null;
		Anchor[] pseg = null;
		int dim = vertici.size();
		for(int i = 0; i<dim-1; i++){
			pseg = cercaSegmento(i, i+1, x, y);
			if(pseg!=null)break;
		}
		if(pseg==null)
			pseg = cercaSegmento(0, dim-1, x, y); //controlla il segmento di chiusura fra primo e ultimo vertice
		return pseg;
	}
	/**
	 * A quick range test on x and then y runs before the exact Geometria.suSegmento test; breaking
	 * out of the labelled block leads to the null result.
	 */
	Anchor[] cercaSegmento(int i1, int i2, double x, double y){
		Anchor[] pseg = new Anchor[2];
		Anchor A = vertici.get(i1);
		Anchor B = vertici.get(i2);   
		controllo: {
			Intervallo intX = new Intervallo(A.getx(), B.getx());
			if(intX.inIntervallo(x)==false)break controllo;
			intX.set(A.gety(), B.gety());
			if(intX.inIntervallo(y)==false)break controllo;
			if(Geometria.suSegmento(A.getPunt(), B.getPunt(), new PuntN2D(x, y))){
				pseg[0]=A;
				pseg[1]=B;
				return pseg;
			}
		}
		return null;
	}
	void aggiornaSpezzataEstremi(){
		aggiornaPuntiScala();
		aggiornaPolilinea();
	}
	/**
	 * Only a last vertex named "prov" is removed; a provisional point elsewhere in the list stays.
	 */
	void delVerticeProv(){//fra i vertici toglie l'ultimo elemento se ha nome prov
		if(vertici==null||vertici.isEmpty())return;
		int indV = vertici.size();
		Anchor V = vertici.get(indV-1);
		if(V.getNome()!=null&&V.getNome().equals("prov"))vertici.remove(indV-1); //toglie il vertice prov
	}
	void chiudi(){
		Geometria.puntisel.clear();
		salvaInTab();
		salvaSpezzata();
	}
	/**
	 * Used for interactive drawing. spezzataChiusa is set from Geometria.azione before
	 * creaContextMenu runs, so only closed polylines get the "Area" entry; only this constructor
	 * passes itself to GestMouseSpezzata.
	 */
	public Spezzata(Geometria ge, Scene sc){ //COSTRUTTORE VUOTO
		scene=sc;
		geometria = ge;
		setNome();
		if(Geometria.azione.equals("POLIG_CHIUSA"))spezzataChiusa = true;
		root = (Group) scene.getRoot();
		vertici = new ArrayList<Anchor>(); // elenco iniziale di vertici
		creaContextMenu();
		GestMouseSpezzata gestMouse = new GestMouseSpezzata(this, sc, ge, nome, contextMenu);
		polilin = new PoliLinea(sc, ge, contextMenu, nome, gestMouse, this, spezzataChiusa);
	}
	void eliminaSpezzata(){
		polilin.cancella();
		cancellaDaTab();
	}
	public void cancellaDaTab() {
		if(Geometria.elSpezzate==null)return;
		if(!Geometria.elSpezzate.containsKey(nome))return;
		Geometria.elSpezzate.remove(nome);
	}
	boolean inVertici(Anchor A){
		return vertici.contains(A);
	}
	/**
	 * Each name is looked up in Geometria.elAncora in order, so the vertex order matches the order
	 * of the names.
	 */
	void aggiorna(ArrayList<String> ver){
		Anchor A = Geometria.elAncora.get(ver.get(0));
		vertici.add(A);
		Anchor B;
		for(int i = 1; i<ver.size(); i++){
			B = Geometria.elAncora.get(ver.get(i));
			vertici.add(B);
			A = B;
		}
	}	
	void salvaSpezzata(){
		if(Geometria.elSpezzate==null)Geometria.elSpezzate = new HashMap<String, Spezzata>();
		if(Geometria.elSpezzate.containsKey(nome))Geometria.elSpezzate.remove(nome);
		Geometria.elSpezzate.put(nome, this);
	}
	PuntN2D[] arrListToPunt2D(ArrayList<Anchor> arr) {
		if(arr==null||arr.size()==0)return null;
		PuntN2D arrP[] = new PuntN2D[arr.size()];
		for(int i=0; i<arr.size(); i++) {
			PuntN2D p  = Geometria.anchorToPoint2D(arr.get(i));
			arrP[i]=p;
		}
		return arrP;
	}
	void setColor(Color col) {
		colore = col;
		polilin.setColor(col);
	}
	void aggiornaPol(ArrayList<Anchor> vert){
		vertici=vert;
		PuntN2D[] punt = arrListToPunt2D(vert);
		polilin.clear();
		polilin.addAll(punt);
		polilin.aggiornaCurva();
	}
	void visualizza(){
		if(polilin!=null)polilin.visualizza();
	}
	/**
	 * Five entries are always added, plus "Area" for closed polylines; the handlers read the
	 * fields when clicked, not when the menu is built.
	 */
	void creaContextMenu() {
		if(contextMenu==null)contextMenu=new ContextMenu();
		MenuItem cancella = new MenuItem("Cancella spezzata");
		MenuItem spessoreP=new MenuItem("Spessore");
		MenuItem coloreP = new MenuItem("Colore");
		MenuItem misuraP=new MenuItem("Lunghezza");
		MenuItem tratteggioP = new MenuItem("Tratteggio/no tratteggio");
		contextMenu.getItems().add(cancella);
		contextMenu.getItems().add(spessoreP);
		contextMenu.getItems().add(coloreP);
		contextMenu.getItems().add(misuraP);
		contextMenu.getItems().add(tratteggioP);
		cancella.setOnAction(e -> {
			cancellaSpezzata();
		});
		spessoreP.setOnAction(e -> {
			String spes = Integer.toString(spessoreCurva);
			// The current thickness is passed to the input as its starting value.
			spessoreCurva = Geometria.inputInt(spes);
			polilin.aggiornaspessore(spessoreCurva);
		});
		coloreP.setOnAction(e -> {
			Color col = null; try {
				col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), ""); 
			}
			setColor(col);
		});
		misuraP.setOnAction(e -> { try {
			MessageBox.show(Double.toString(lunghezza()), "");
		} catch (MiaEccezione e1) {
			MessageBox.show(e1.toString(), ""); }
		});
		tratteggioP.setOnAction(e -> {
			tratteggio = !tratteggio;
			polilin.tratteggio = tratteggio;
			aggiornaTratteggio();
		});
		if(spezzataChiusa){
			MenuItem area = new MenuItem("Area");
			contextMenu.getItems().add(area);
			area.setOnAction(e -> {});
		}
	}
	/**
	 * Refused while other curves derive from this one. A failure in aggiornaCurvaElTrasf, such as
	 * the one thrown for a polyline with an empty curvaOrigine, is only printed, and the raw
	 * deletion still runs.
	 */
	void cancellaSpezzata(){
		if(!cancellabile()){
			MessageBox.show("Spezzata non cancellabile: eliminare le traformazioni", "");
			return;
		}
		String key = getNome();
		if (key==null&&!copiaTraformata){
			MessageBox.show("Errore: spezzata senza nome in cancellaSpezzata", ""); return;
		}
		try {
			aggiornaCurvaElTrasf();
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		cancellaSpezzataRaw();
	}
	void visSpezzata(PuntN2D[] punti){
		if(punti==null||punti.length==0)return;
		if(elencoLine==null) elencoLine = new ArrayList<Line>();
		for(int i=0; i<punti.length-1; i++){
			PuntN2D p1=punti[i]; PuntN2D p2 = punti[i+1];
			Line seg=new Line(p1.getX(), p1.getY(), p2.getX(), p2.getY());
			seg.setStroke(Color.GREEN);
			seg.setStrokeWidth(5);
			elencoLine.add(seg);
			visualizza();
		}
	}
	/**
	 * Finds the origin polyline, finds the transformation whose finale is this polyline's name,
	 * and removes it from the origin's elTrasf; then the means (segment, anchor or line, checked
	 * in that order) forgets the transformation by name. If nothing matches it returns silently.
	 */
	void aggiornaCurvaElTrasf() throws MiaEccezione{ //toglie trasformazione da parente e da mezzo
			if(curvaOrigine==null||curvaOrigine.isEmpty())throw new MiaEccezione("Errore: nome curva nullo");
			Spezzata parOr = Geometria.leggiTabella(Geometria.elSpezzate, curvaOrigine);
			Trasformazione trasf = cercaTraf(parOr, nome); //cerca nell'elenco elTrasf di parOr il nome selCurve restituendo la trasformazione relativa
			if(trasf==null) return;
			parOr.elTrasf.remove(trasf.getNome());//nome della trasformazione
			String nomMezzo = trasf.mezzo;
			String nomeTrasf = trasf.getNome(); //nome della trasformazione
			if(Geometria.isSegmento(nomMezzo)){
				SegmentoGN seg =  Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}
			if(Geometria.isAnchor(nomMezzo)){
				Anchor seg =  Geometria.leggiTabella(Geometria.elAncora, nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}
			if(Geometria.isRetta(nomMezzo)){
				Retta seg =  Geometria.leggiTabella(Geometria.elRette, nomMezzo);
				seg.cancellaTrasf(nomeTrasf);
				return;
			}
		}
	/**
	 * Returns the first transformation of parOr whose final curve has the given name, or null.
	 */
	Trasformazione cercaTraf(Spezzata parOr, String nomCurvTrasf){
	if(parOr==null||nomCurvTrasf==null||nomCurvTrasf.isEmpty())return null;
	String[]nomi = Geometria.hashMapKey(parOr.elTrasf);
	for(String el: nomi){
		Trasformazione trasf = parOr.elTrasf.get(el);
		if(trasf.finale.equals(nomCurvTrasf))
			return trasf;
	}
	return null;
}
	boolean cancellabile(){
		if(elTrasf==null||elTrasf.isEmpty())return true;
		else return false;
	}
	/**
	 * remove(key, value) drops the entry only if the table still maps the name to this very
	 * object.
	 */
	void cancellaSpezzataRaw(){
		PoliLinea pol = polilin;
		pol.cancella();
		cancellaVertici();
		if(Geometria.elSpezzate==null)return;
		if(Geometria.elSpezzate.containsKey(nome))Geometria.elSpezzate.remove(nome, this);
	}
	/**
	 * Each vertex loses this polyline's listener and is told through delAnchor(nome) that the
	 * polyline no longer uses it.
	 */
	void cancellaVertici(){
		if(vertici==null||vertici.isEmpty())return;
		for(Anchor punt: vertici){
			punt.getX().removeListener(ascoltaVertice);
			punt.getY().removeListener(ascoltaVertice);
			punt.delAnchor(nome);
		}
	}
	String getNome(){
		return nome;
	}
	/**
	 * Turning dashes on appends the 25, 20, 20 pattern to every segment of the PoliLinea; turning
	 * them off clears the pattern.
	 */
	void aggiornaTratteggio(){
		if(tratteggio){
			for(Line lin: polilin.spezzata){
				lin.getStrokeDashArray().addAll(25d, 20d, 20d);
			}
		}
		else{
			for(Line lin: polilin.spezzata){
				lin.getStrokeDashArray().clear();
			}
		}
	}
	/**
	 * Each drawn segment's screen endpoints are converted back to Cartesian coordinates before
	 * measuring, so the result is in model units; e.g. Cartesian ends (0,0) and (3,4) add 5.
	 * Returns 0 without a PoliLinea.
	 */
	double lunghezza() throws MiaEccezione{
		double lung = 0;
		if(polilin==null) return lung;
		for(Line lin: polilin.spezzata){
			lung = lung + 
					Geometria.distanza(Geometria.Xtox(lin.getStartX()),
							Geometria.Ytoy(lin.getStartY()), 
							Geometria.Xtox(lin.getEndX()),
							Geometria.Ytoy(lin.getEndY()));
		}
		return lung;
	}	
	void visContMenu(MouseEvent ev){
		contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
		}
	/**
	 * Sums signed trapezoids between each edge, including the closing edge, and the x axis.
	 * Example: square (0,0),(1,0),(1,1),(0,1) gives 0+0-1+0 = -1, so the sign follows the vertex
	 * order; the sum is formatted with one decimal.
	 */
	String areaPoligono(){
		Anchor A = null, B = null;
		double area = 0;
		for(int i = 0; i<vertici.size()-1; i++){
			A = vertici.get(i);
			B = vertici.get(i+1);
			area= area + areaDaPunti(A, B);
		}
		A = vertici.get(vertici.size()-1); //compone il segmento chiuso
		B= vertici.get(0);
		area= area + areaDaPunti(A, B);
		return Stringhe.toString(area, 1);
	}
	/**
	 * The sign is the sign of the x step from A to B (dot product with (1,0)), so vertical edges
	 * contribute 0.
	 */
	double areaDaPunti(Anchor A, Anchor B){
		PuntN2D ver = new PuntN2D(1, 0);
		PuntN2D Ap = new PuntN2D(A.xCart, A.yCart);
		PuntN2D Bp = new PuntN2D(B.xCart, B.yCart);
		PuntN2D difAB = Bp.sot(Ap);
		double segno = Math.signum(difAB.prodScal(ver));
		return segno*areaStriscia(A, B);
	}
	/**
	 * Trapezoid under the edge: |Dx|*(yA+yB)/2, e.g. A=(0,1), B=(2,3) gives 2*4/2 = 4.
	 */
	double areaStriscia(Anchor A, Anchor B){
		double Dx = Math.abs(B.xCart-A.xCart);
		return (Dx*(A.yCart+B.yCart))/2;
	}
	void aggiornaColore(){
		setColor(colore);
	}
	/**
	 * With more than one vertex, a trailing "prov" point is dropped before adding. A vertex
	 * already in the list is ignored; otherwise the PoliLinea points are reset and rebuilt from
	 * all vertices.
	 */
	public void addVert(Anchor A){
		if(vertici==null)vertici = new ArrayList<Anchor>();
		int indV = vertici.size();
		if(indV>1)delVerticeProv();
		if(!vertici.contains(A)){ //se non è già definito
			vertici.add(A);
			polilin.azzeraPuntiS();
			polilin.addAll(geometria.arrListAnchorToArray(vertici));
			polilin.visualizza();
		}
	}
	/**
	 * Replaces the vertices by name lookup and erases the drawing without redrawing it.
	 */
	void aggiornaPunti(ArrayList<String>punt){
		if(punt==null||punt.isEmpty())return;
		vertici.clear();
		for(String p: punt){
			Anchor an = Geometria.leggiAnchor(p);
			vertici.add(an);
		}
		polilin.cancella();
		polilin.clear();
	}
	/**
	 * Recomputes each anchor's screen centre from its stored Cartesian coordinates; an error on
	 * one vertex is shown and the loop goes on.
	 */
	void aggiornaPuntiScala(){
		for(Anchor el: vertici){
			try{
				el.setCenterX(Geometria.puntox(el.xCart));
				el.setCenterY(Geometria.puntoy(el.yCart));
			}catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
		}
	}
	/**
	 * Removing before adding keeps exactly one registration per coordinate even when this is
	 * called again.
	 */
	void creaListen(){ //MOLTI ASCOLTATORI
		if(vertici==null)return;
		for(Anchor punt: vertici){
			punt.getX().removeListener(ascoltaVertice);
			punt.getY().removeListener(ascoltaVertice);
			punt.getX().addListener(ascoltaVertice);
			punt.getY().addListener(ascoltaVertice);		
		}
	}
	/**
	 * The static counter is shared by all instances and never decremented, so names go spez1,
	 * spez2, … and are not reused in a run.
	 */
	void setNome(){
		nome = "spez"+Integer.toString(++cont);
	}
	public void salvaInTab() {
		if(Geometria.elSpezzate==null) Geometria.elSpezzate = new HashMap<>();
		if(Geometria.elSpezzate.containsKey(nome)) Geometria.elSpezzate.replace(nome, this);
		else Geometria.elSpezzate.put(nome, this);
	}
	/**
	 * Transformations without a name are ignored, and the first one stored under a name is kept.
	 */
	void insTrasformazione(Trasformazione trasf){
		if(elTrasf==null)	elTrasf = new HashMap<String, Trasformazione>();
		String nom = trasf.getNome();
		if(nom==null||elTrasf.containsKey(nom))return;
		elTrasf.put(nom, trasf);
	}
	public String toString() {
		String str="nome: "+nome;
		return str;
	}
	/**
	 * Lists vertex names in order, adding the origin curve's name for a transformed copy.
	 */
	public String comeString() {
		String str="Spezzata. Elenco vertici: ";
		for(Anchor el: vertici) {
			str=str+el.getNome()+" ";
		}
		if(copiaTraformata) str = str+"\n copia trasformata della spezzata: "+curvaOrigine;
		return str;
	}
}
