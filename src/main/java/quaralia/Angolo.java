/*
 * Represents an angle in a geometry drawing as a JavaFX Arc. It is built either from three anchors
 * with the vertex in the middle, or from two lines, segments or rays whose intersection becomes
 * the vertex. Each constructor sets its inputs, calls creaNome, computes the shape, and attaches
 * mouse handlers, the context menu and coordinate listeners. It then registers the angle in
 * Geometria.elAngoli and its label in Geometria.elTesto. When one line is a Normale perpendicular
 * to the other, a rotated rectangle with a 90° label is drawn instead of a measured arc.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.geometry.VPos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Rotate;

public class Angolo extends Arc{
	PopUpCampiClasse popUpJTable;
	boolean valFisso= false;
	/**
	 * Static, so one radius is shared by every angle. It sizes the arc and also fixes where
	 * visTesto places the label.
	 */
	static double raggioArco= 20;
	String mis;
	ContextMenu contextMenu= new ContextMenu();
	String nome;

	Color colore=Color.YELLOW;
	Retta ret1, ret2; //le rette che lo definiscono
	SegmentoGN seg1, seg2; //o i segmenti
	Rectangle rettAngRet; //nel caso l'angolo sia retto
	Group angRetto; //entrambi gli attributi sopra per l'angolo retto

	Arco arco;
	double misura;
	Anchor vert;
	Testo testo;
	Anchor punt1, punt2;

	/**
	 * Set only by the three-anchor constructor. When true, aggiornaVertice does nothing and the
	 * listeners call aggiornaAngolo directly instead of aggiornaAngGenerico.
	 */
	boolean perTrePunti= false;

	Geometria geometria;
	Scene scene;

	/**
	 * Static counter shared by all instances. creaNome pre-increments it, so names run ang1, ang2
	 * and so on.
	 */
	static int cont=0;

	/**
	 * perTrePunti is set before aggiornaAngolo, so the given vertex is used as is and never
	 * recomputed from lines.
	 */
	Angolo(Anchor A, Anchor V, Anchor B, Geometria ge, Scene sce){
		geometria= ge;
		scene= sce;
		vert= V;
		
		punt1= A;
		punt2= B;
		vert= V;
		perTrePunti= true;
		
		creaNome();
		
		try {
			aggiornaAngolo();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");

		}
		gestMouse();
		creaContextMenu();
		visualizza();
		gestListener();
		
		salvaEVisualizza();
	}

	/** Crea un angolo associato ai due segmenti.
	 * Definisce pure i due puntI */
	Angolo(SegmentoGN r1, SegmentoGN r2, Geometria ge, Scene sce){
		// On null input the constructor returns early, leaving an object with no name, no handlers
		// and no table entry.
		if(r1==null||r2==null) {
			MessageBox.show("Errore nel fornire i segmenti", "");
			return;
		}
		
		//ret1 e ret2 per le operazioni geometriche
		geometria= ge;
		seg1=r1; seg2=r2;
		ret1= seg1.daiRetta(true, false);
		ret2= seg2.daiRetta(true, false);
		// The parallel check runs before anything else: without an intersection there is no vertex
		// to draw from.
		PuntN2D inters= geometria.intersezioneRette(ret1, ret2); //rende null se le rette sono parallele
		if(inters==null) {
			MessageBox.show("Rette parallele", "");
			return;
		}
		//restanti parametri
		geometria= ge;
		scene= sce;


		// The name must exist before aggiornaAngGenerico, which passes it to insAngolo on both
		// lines.
		creaNome();
		aggiornaAngGenerico(); //aggiorna il vertice
		gestMouse();
		creaContextMenu();
		
		gestListener();
		// Runs after aggiornaAngGenerico, because that method is what sets punt1 and punt2.
		aggiornaAnchor();
		salvaEVisualizza();
		
	}

	/** Crea un angolo dai due segmenti */
	Angolo(Semiretta r1, Semiretta r2, Geometria ge, Scene sce){
		if(r1==null||r2==null) {
			MessageBox.show("Errore nel fornire i segmenti", "");
			return;
		}

		geometria= ge;
		// Each ray becomes a segment, and the segment then gives the line used for the
		// intersection.
		seg1=r1.daiSegmento(); seg2=r2.daiSegmento();
		ret1= seg1.daiRetta(true, false);
		ret2= seg2.daiRetta(true, false);
		PuntN2D inters= geometria.intersezioneRette(ret1, ret2); //rende null se le rette sono parallele
		if(inters==null) {
			MessageBox.show("Rette parallele", "");
			return;
		}
		geometria= ge;
		scene= sce;
		creaNome();
		aggiornaAngGenerico(); //crea il vertice
		gestMouse();
		creaContextMenu();
		gestListener();
		
		aggiornaAnchor();		
		salvaEVisualizza();
	}

	/** Crea un angolo dalle due rette */
	Angolo(Retta r1, Retta r2, Geometria ge, Scene sce){
		ret1=r1; ret2=r2;
		geometria= ge;
		PuntN2D inters= geometria.intersezioneRette(ret1, ret2); //rende null se le rette sono parallele
		if(inters==null) {
			MessageBox.show("Rette parallele", "");
			return;
		}

		geometria= ge;
		scene= sce;
		creaNome();
		aggiornaAngGenerico();
		gestMouse();
		gestListener();
		creaContextMenu();
		aggiornaAnchor();
		salvaEVisualizza();
	}

	/**
	 * The check on ret1 wins: if ret1 is a Normale, ret2 is never tested as one. If neither line
	 * is a Normale, the result is false.
	 */
	boolean retteNormali(){
		if(ret1.rettaNormale()) return rettePerpendicolari(ret1, ret2);
		if(ret2.rettaNormale())return rettePerpendicolari(ret2, ret1);
		return false;
	}

	void creaContextMenu(){
		MenuItem cancella= new MenuItem("Cancella");
		MenuItem vertice= new MenuItem("Nome vertice");
		MenuItem valoreAngolo= new MenuItem("Valore fisso/variabile");
		MenuItem colore= new MenuItem("Colore");

		contextMenu.getItems().addAll(cancella, vertice, valoreAngolo, colore);

		// punt1 and punt2 are cleared after deletion, so the anchor listeners that check them for
		// null return early.
		cancella.setOnAction((ActionEvent e)->{
			cancellaAngolo();
			punt1= null; punt2= null;
		});
		
		vertice.setOnAction((ActionEvent e)->{
			MessageBox.show(vert.toString(), "vertice");
		});
		
		colore.setOnAction((ActionEvent e)->{
			coloreM();
		});
		
		valoreAngolo.setOnAction((ActionEvent e)->{
			// Only toggles the flag; it is read back through valoreFisso and comeString.
			valFisso= !valFisso;
		});

	} //fine creaContextMenu



	/**
	 * Reads the toolbar's selected colour, converts its string form, applies it, and returns the
	 * colour string as the new field value.
	 */
	String coloreM(){
		Color col=null;
		try {
			col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
		} catch (MiaEccezione e1) {
			MessageBox.show(e1.toString(), "");
		}
		setColor(col);
		return col.toString();
	}

	/**
	 * Delegates the size change to the label and returns the size the label holds afterwards.
	 */
	String dimCarattere(){
		int dimC= testo.dimCar;
		testo.dimCarattereM();
		return Integer.toString(testo.dimCar);
	}


	/**
	 * The field names here are the same strings that inDaPopUp dispatches on.
	 */
	ArrayList<datiTabelle> elencoCampi(){
		ArrayList <datiTabelle> elenco= new ArrayList<>();
		Color col= (Color)getStroke();
		elenco.add(new datiTabelle("colore", col.toString()));
		elenco.add(new datiTabelle("dimensione carattere", Integer.toString(testo.dimCar)));
		return elenco;
	}

	/**
	 * campi[0] names the field. Unknown names return null.
	 */
	public String inDaPopUp(String[] campi){
		String nomeCom= campi[0];
		if(nomeCom.equals("dimensione carattere")){
			return dimCarattere();
		}
		if(nomeCom.equals("colore")){
			return coloreM();
		}
		return null;
	}

	void setColor(Color col){
		// The fill is the chosen colour at half opacity; the black stroke set in aggiornaAngolo is
		// left as it is.
		setFill(col.deriveColor(1,1,1,.5));
		colore= col;
	}

	boolean valoreFisso(){return valFisso;}

	/**
	 * Deletion order: remove from the angle table, then remove the arc and the right-angle group
	 * from the root. The label is removed only if it is registered in elTesto. Then detach from
	 * both lines, then from polygons, then notify geometria.
	 */
	void cancellaAngolo(){
		if(Geometria.elAngoli!=null&&Geometria.elAngoli.containsKey(nome))
			Geometria.elAngoli.remove(nome);
		Geometria.delObjInRoot(this);
		if(angRetto!=null) Geometria.delObjInRoot(angRetto);

		if(testo!=null){
		    if(Geometria.elTesto!=null&&Geometria.elTesto.containsKey(testo.getNome())){
		        Geometria.elTesto.remove(testo.getNome());
		        Geometria.delObjInRoot(testo);
            }
        }

		if(ret1!=null) ret1.delAngolo(nome);
		if(ret2!=null) ret2.delAngolo(nome);
		ret1= null; ret2=null;
		
		cancellaDaiPoligoni();
		
		geometria.cancellaAngolo();
	}

	/** Cancella l'angolo dai poligoni che contengono il vertice */
	void cancellaDaiPoligoni() {
		// The polygons to check are the curves listed on the vertex anchor.
		if(vert.elCurve==null||vert.elCurve.isEmpty()) return;
		PoligonoN pol;
		for(String elC: vert.elCurve){
			if(Geometria.isPoligono(elC)){
				pol= Geometria.leggiTabella(Geometria.elPoligoni, elC);
				if(pol.elAngoli!=null&&pol.elAngoli.contains(getNome())){
					pol.elAngoli.remove(getNome());
				}
			}
		}
	}
	
	String getNome(){
		return nome;
	}


	void salvaEVisualizza(){
		salvaInTab();
		salvaTesto();
		visualizza();
	}


	void salvaTesto() {
		if(testo==null) return;
		if(Geometria.elTesto==null) Geometria.elTesto= new HashMap<String, Testo>();
		if(!Geometria.elTesto.containsKey(testo.getNome())){
			Geometria.elTesto.put(testo.getNome(), testo);
		}
	} //fine salvaTesto
	
	/**
	 * ret1 must be a Normale, because of the cast. The result is true if ret2 is its base line, or
	 * parallel to its base line, or is itself a Normale whose base is ret1.
	 */
	boolean rettePerpendicolari(Retta ret1, Retta ret2){
		String nomRetBase=((Normale)ret1).nomeRettaBase();
		if(nomRetBase.equals(ret2.getNome())) return true;
		Retta rettaBase= Geometria.leggiTabella(Geometria.elRette, nomRetBase);
		if(rettaBase.rettaParallela(ret2)) return true;
		if(ret2.rettaNormale()&& ((Normale)ret2).nomeRettaBase().equals(ret1.nome)) return true;
		return false;
	}

	/**
	 * Recomputes the vertex, then picks the two arm points. It draws either the right-angle marker
	 * or the measured arc, and registers the angle on both lines on every call.
	 */
	void aggiornaAngGenerico(){
		aggiornaVertice();
		Anchor[] punt= puntiDefAngolo();
		punt1= punt[0]; punt2= punt[1];
		if(retteNormali()){
			aggiornaAngoloRetto();
		}
		else
			try {
				aggiornaAngolo();
				
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");

			}
		visualizza();
		ret1.insAngolo(nome); //riferimento nelle rette
		ret2.insAngolo(nome);
	}

	/** Ipotizza che le due rette si intersechino, individua i punti per l'angolo */
	Anchor[] puntiDefAngolo(){
		PuntN2D A1= ret1.p1.getPunt(); PuntN2D A2= ret1.p2.getPunt();
		Anchor[] punti= new Anchor[2];
		PuntN2D B1= ret2.p1.getPunt(); PuntN2D B2= ret2.p2.getPunt();
		PuntN2D A=A2.sot(A1);
		PuntN2D B= B2.sot(B1);
		double prod= A.prodScal(B);
		if(prod>0){ punti[0]= ret1.p2; punti[1]=ret2.p2;}
		else {punti[0]=ret1.p2; punti[1]= ret2.p1;}
		return punti;
	}


	/**
	 * A right-button press opens the context menu beside the arc. Hovering shows a hand cursor,
	 * except while the primary button is held down, for example during a drag.
	 */
	void gestMouse(){
		setOnMousePressed((MouseEvent e)->{
			if(e.getButton() == MouseButton.SECONDARY){
				contextMenu.show((Node)e.getSource(), Side.RIGHT, 5, 5);
				return;
			}
		});

		setOnMouseEntered(new EventHandler<MouseEvent>(){
			public void handle(MouseEvent mouseEvent){
				if (mouseEvent.getButton() == MouseButton.SECONDARY){
					return;
				}
				if(!mouseEvent.isPrimaryButtonDown()){
					scene.setCursor( Cursor.HAND);
				}
			}
		});
		setOnMouseExited(new EventHandler<MouseEvent>(){
			public void handle(MouseEvent mouseEvent){
				if (mouseEvent.getButton() == MouseButton.SECONDARY){
					return;
				}
				if(!mouseEvent.isPrimaryButtonDown())
					scene.setCursor(Cursor.DEFAULT);
			}
		});

	}

	/**
	 * Returns silently if an arm point, the vertex or the computed angles is missing.
	 * angoli.getX() is used as the sweep and getY() as the start, and both are negated before
	 * being given to the Arc.
	 */
	void aggiornaAngolo() throws MiaEccezione{
		if(punt1==null||punt2==null) return;
		if(!perTrePunti) aggiornaVertice();
		if(vert==null) return;

		PuntN2D angoli=Geometria.angoliDaTrePunti(punt1.getPunt(), vert.getPunt(), punt2.getPunt());
		if(angoli==null) return;
		setCenterX(vert.getx());
		setCenterY(vert.gety());
		setRadiusX(raggioArco); setRadiusY(raggioArco);
		setStartAngle(-angoli.getY());
		setLength(-angoli.getX());
		setStroke(Color.BLACK); setStrokeWidth(1);
		setType(ArcType.ROUND);
		setFill(colore.deriveColor(1,1,1,.5));

		// While scrolling, the shape moves but the stored measure and label text stay unchanged.
		if(Geometria.scroll) return; //no aggiornamento della misura
		misura= angoli.getX();
		misura= Stringhe.round(misura, 10);
		// A NaN measure is shown as 90° rather than as a number.
		if(Double.isNaN(misura)) mis= "90\u00b0";
		else mis= Stringhe.gradiPrimi(misura);
		aggiornaTesto(mis);
		visTesto();
	}

	/**
	 * The label is created on first use and only updated after that.
	 */
	void aggiornaTesto(String tes){
		if(testo==null){
			testo= new Testo(tes, scene, geometria);
		}
		else testo.setText(tes);
	}

	void visualizza(){
	    Geometria.visInRoot(this);

	    visTesto();

	}

	/**
	 * Keyed by name, so repeated calls add the angle only once.
	 */
	void salvaInTab(){
		if(Geometria.elAngoli==null) Geometria.elAngoli= new HashMap<String, Angolo>();
		if(!Geometria.elAngoli.containsKey(nome)){
			Geometria.elAngoli.put(nome, this);
		}
	}

	/**
	 * Returns until a measure string exists. On each arm it intersects the line from the vertex to
	 * the arm point with the circle of radius raggioArco, and keeps the crossing nearer to the arm
	 * point.
	 */
	void visTesto(){
		if(mis==null) return;
		PuntN2D p1, p2;
		PuntN2D[] punti=Geometria.intersRettaCerchio(vert, punt1, raggioArco);
		// If an intersection is null, distanza returns NaN and the comparison is false, so
		// punti[0] is kept.
		if(distanza(punt1.getPunt(), punti[0])> distanza(punt1.getPunt(), punti[1])) p1= punti[1];
		else p1=punti[0];
		punti=Geometria.intersRettaCerchio(vert, punt2, raggioArco);
		if(distanza(punt2.getPunt(), punti[0])> distanza(punt2.getPunt(), punti[1])) p2= punti[1];
		else p2=punti[0];
		double y=(p1.getY()+p2.getY())/2; //penso a p1.y>p2.y e a 90 gradi
		// Shifts left by 6 per character to roughly centre the text; for example "45°" moves 18
		// px.
		double x=(p1.getX()+p2.getX())/2- mis.length()*6;
			creaTesto(mis, x,y);
		this.testo.salvaInTab();
		Geometria.visInRoot(this.testo);
	}

	double distanza(PuntN2D p1, PuntN2D p2){
		if(p1==null || p2==null) return Double.NaN;
		return Geometria.distanza(p1,  p2);
	}

	/**
	 * Draws a 25×15 rectangle at the vertex, turned by the slope angle of the normal line. For
	 * example, slope 1 gives atan = π/4, that is 45°. The same Rotate is applied to the 90° label
	 * so both stay aligned.
	 */
	void aggiornaAngoloRetto(){
		aggiornaVertice();
		double angRot=0;
		if(angRetto==null) angRetto= new Group();
		if(rettAngRet==null){
			rettAngRet= new Rectangle(); rettAngRet.setWidth(25); rettAngRet.setHeight(15);
			rettAngRet.setFill(Color.TRANSPARENT);
			rettAngRet.setStroke(Color.BLACK);
			rettAngRet.setFill(colore.deriveColor(1,1,1,.5));
		}
		if(testo==null) testo= new Testo(" 90\u00b0", geometria);
		else testo.setText(" 90\u00b0");

		rettAngRet.setX(vert.getx());rettAngRet.setY(vert.gety());

		testo.setTextOrigin(VPos.TOP);
		testo.setX(vert.getx()); testo.setY(vert.gety());
		testo.setStyle("-fx-view-order: 0");

		Retta norm;
		if(ret1.rettaNormale()){angRot= Math.atan(ret1.getPendenza()); norm=ret1;}
		else{angRot=Math.atan(ret2.getPendenza());norm=ret2;} //appoggiare il rettangolo secondo
		//la pendenza della retta normale
		Rotate rotate= new Rotate();
		rotate.setPivotX(rettAngRet.getX());
		rotate.setPivotY(rettAngRet.getY());
		rotate.setAngle(Math.toDegrees(angRot));
		rettAngRet.getTransforms().clear();
		rettAngRet.getTransforms().add(rotate);
		testo.getTransforms().clear();
		testo.getTransforms().add(rotate);

		// Children are added only the first time, because adding the same node to a Group twice is
		// rejected.
		if(angRetto.getChildren().isEmpty())
			angRetto.getChildren().addAll(testo, rettAngRet);

		((Normale)norm).setAngRetto(this); //riferimento biunivoco
		Geometria.visInRoot(angRetto);

	} //fine aggiornaAngoloRetto

	/**
	 * Does nothing for three-anchor angles. While scrolling, it only refreshes the existing
	 * vertex's coordinates. Otherwise it replaces vert with a new Anchor at the intersection, and
	 * listeners attached earlier stay on the previous vertex object.
	 */
	void aggiornaVertice(){
		if(perTrePunti) return;
		if(Geometria.scroll&& vert!=null){
			vert.aggiornaCoordSistema();
			return;
		}
		PuntN2D pInt=geometria.intersRette(ret1, ret2);
		if(pInt==null) return;
		vert= geometria.toAnchor(pInt, false);
	} //aggiornaVertice

	/**
	 * Stores both the screen position and its Cartesian equivalent on the label. A conversion
	 * failure is reported, and the screen position is kept.
	 */
	Testo creaTesto(String mis, double xT, double yT){
		if(testo!=null){
			testo.setText(mis);
		}
		else {
			testo= new Testo(mis, geometria);
			testo.setStyle("-fx-font:10 arial;");
		}
		testo.setX(xT); testo.setY(yT);
		try {
			testo.xCart=Geometria.Xtox(xT);
			testo.yCart=Geometria.Ytoy(yT);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), null);

		}
		return testo;
	}

	/**
	 * Adds this angle's name to the anchor's curve set. It is skipped when construction ended
	 * before a name was given.
	 */
	void aggiornaPunto(Anchor p){
		if(nome==null) return;
		if(p.elCurve==null) p.elCurve= new HashSet<String>();
		if(!p.elCurve.contains(nome)) p.elCurve.add(nome);
	}

	void aggiornaAnchor(){
		aggiornaPunto(punt1);
		aggiornaPunto(punt2);
	}

	/**
	 * Adds six listeners, on the X and Y of both arm points and the vertex, and each one redraws
	 * the angle. punt1 and punt2 must already be set, which holds because every constructor calls
	 * this after setting them.
	 */
	void gestListener(){
		if(vert==null) return;
		punt1.getX().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(punt1==null) return;
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});
		punt1.getY().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(punt1==null) return;
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});
		punt2.getX().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(punt2==null) return;
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});
		punt2.getY().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(punt2==null) return;
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});

		vert.getX().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});
		vert.getY().addListener(new ChangeListener<Number>(){
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
				if(!perTrePunti) aggiornaAngGenerico();
				else
					try {
						aggiornaAngolo();
					} catch (MiaEccezione e) {
						e.printStackTrace();
					}
			}
		});
	}

	/**
	 * The counter is pre-incremented, so the first angle is named ang1.
	 */
	void creaNome(){nome="ang"+Integer.toString(++cont);}

	/**
	 * An angle built from segments also has ret1 set, so its text names both the segments and the
	 * lines.
	 */
	String comeString(){
		String str="Angolo ";
		if(perTrePunti) str+=" per tre punti: "+punt1.getNome()+", "+punt2.getNome()+", (vertice) "+ vert.getNome();
		else{
			if(seg1!=null) str+="tra i segmenti: "+ seg1.getNome()+", "+seg2.getNome();
			if(ret1!=null) str+="tra le rette: "+ ret1.getNome()+", "+ret2.getNome();
		}
		str+="\n misura, in gradi sessagesimali: "+Stringhe.gradiPrimi(misura);
		if(valFisso) str+= "\nValore fisso";
		return str;
	}
}
