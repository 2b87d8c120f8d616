/*
 * Models a line drawn perpendicular to a base line or segment AB, passing through a point p2, with
 * p1 as its second point, usually the foot of the perpendicular on AB. Each constructor first
 * fixes A, B and p2, then p1, and records the object in the tables. It then attaches listeners to
 * the coordinates of A and B (listen) and to those of p2 and p1 (listeP2). Whenever any of these
 * points moves, the listeners call aggiornaNormale, which recomputes p1 and the drawn end points.
 * Points placed on the normal are kept in puntiCurva and carried along by visPuntiSu.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.MenuItem;
import javafx.scene.paint.Color;

public class Normale extends Retta {
	
	/**
	 * Set only by the SegmentoGN constructor; the delete menu item then also removes this normal's
	 * name from segmentoBase.
	 */
	boolean segBase = false;        //identifica cioè se p2 sta su un segmento.
	SegmentoGN segmentoBase;     //retta su cui giace p2; può essere null se p2 non sta su alcuna retta
	Anchor A;
	Anchor B;    //punti estremi della retta base su cui sta il segmento che definisce la normale: AB
	Geometria geometria;
	Retta rettaBase;
	/**
	 * Created lazily by insPuntoSu; keys are point names, and the points are looked up again by
	 * name through Geometria.leggiAnchor.
	 */
	HashMap<String,Anchor> puntiCurva = null;  //punti aggiunti alla retta
	/**
	 * Set through setAngRetto and refreshed whenever p1 or p2 moves, and also when A's x changes.
	 */
	Angolo angRetto;   //angolo che giace sulla NORMALE e sulla retta base
	
	Normale(Geometria geomet) {
		super(geomet);
		geometria = geomet;
	}
	
	/**
	 * Builds a new Anchor at p's coordinates as p2. On a null scene or a null p, it shows a
	 * message and returns before any listener is attached.
	 */
	Normale(Retta retB, PuntN2D p, Scene scen, Geometria geomet){//caso che si parte da una retta e un punto
		super(geomet);
		rettaBase = retB;
		geometria = geomet;
		if (scen == null) {MessageBox.show("Errore scene null nel costruttore di Normale", "");return;}
		A = (Anchor) retB.p1;
		B = (Anchor) retB.p2;
		setText();
		geometria.visInRoot(nomT);
		scene = scen;
		dimScene(scene);
		
		if (p==null) {MessageBox.show("Errore: punto p null nel costruttore di Normale", "");return;}  //caso temporaneo piede null
		// pendAsse gives the negative reciprocal of Geometria.pendenza(A,B); if that returns 0.5,
		// pend is -2.
		double pend = pendAsse(A,B);
		
		setPend(pend);
		p2 = new Anchor(p.getX(),p.getY(), scene, false, geometria);
		aggiornaNormale();
		posizionaTesto();
		salvaInTab();
		listenText(p1,p2);
		rettaBase.insNormale(nome);
		listen();
		listeP2();
	}
	
	
	/**
	 * Reuses the given anchor itself as p2, so moving p moves the normal directly; no name text is
	 * created here.
	 */
	Normale(Retta retB, Anchor p, Scene scen, Geometria geomet){//caso che si trasforma un SegmentoGN e il suo punto medio B in una normale 
		super(geomet);
		rettaBase = retB;
		geometria = geomet;
		if (scen == null) {MessageBox.show("Errore scene null nel costruttore di Normale", "");return;}
		A = (Anchor) retB.p1;
		B = (Anchor) retB.p2;
		scene = scen;
		dimScene(scene);
		
		if (p==null) {MessageBox.show("Errore: punto p null nel costruttore di Normale", "");return;}  //caso temporaneo piede null
		double pend = pendAsse(A,B);
		setPend(pend);

		p2 = p;
		aggiornaNormale();
		salvaInTab();
		listen();
		listeP2();
	}
	
	
	
	/**
	 * The foot p1 comes from secondoPuntoPerpend and is named, hidden and saved. The normal's name
	 * is registered on both the segment and P so that each can find it.
	 */
	Normale(SegmentoGN seg, Anchor P, Geometria geomet, Scene sce){//segmento e punto su di esso
		super(geomet);
		scene = sce;
		segBase = true;
		Anchor P1 = seg.A;
		Anchor P2 = seg.B;
		A = P1;
		B = P2;
		segmentoBase = seg;
		geometria = geomet;
		PuntN2D piede = secondoPuntoPerpend(A,B,P);
		p2 = P;
		p1 = geometria.Poin2DToAnchor(piede);
		p1.setNome();
		p1.insElCurve(nome);
		p1.setVisibile(false);
		p1.salvaInTab();
		seg.insNormale(nome);
		salvaInTab();
		aggiornaPuntiEstremi();
		listen();
		listeP2();
		P.insElCurve(nome);
		if (visNome) {
			try {creaTesto(nome, p1, p2); listenText(p1,p2);} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
		}
	}
	
	/**
	 * Gets the foot straight from geometria.piedePerpDaP and marks the normal to be drawn as a
	 * segment.
	 */
	Normale (Anchor P1, Anchor P2, Anchor P, Geometria geomet, Scene sce){     //coinvolge un segmento non ancora reso una retta e un punto.
		super(geomet);
		scene = sce;
		A = P1;
		B = P2;
		setComeSegmento(true);
		geometria = geomet;
		PuntN2D piede = geometria.piedePerpDaP(P1.getPunt(), P2.getPunt(), P.getPunt());
		p2 = P;
		p1 = geometria.Poin2DToAnchor(piede);
		p1.setNome();
		p1.setVisibile(false);
		p1.salvaInTab();
		aggiornaPuntiEstremi();
		salvaInTab();
		listen();
		listeP2();
	}
	
	/**
	 * Returns a point other than P on the perpendicular through P, not the foot. Trace: A(0,0),
	 * B(2,2), P(1,1), and geometria.pendenza gives 1. Then x = xa = 0, the normal slope is -1, and
	 * y = 1 + (0-1)(-1) = 2, which gives (0,2).
	 */
	PuntN2D secondoPuntoPerpend(Anchor A, Anchor B, Anchor P){    //fornisce il secondo punto che passa per la perpendicolare da P alla retta A B
		double xa = A.getx();
		double xb = B.getx();
		double xp = P.getx();
		double yp = P.gety();
		double y, x;
		// When P has A's x, x = xa would give P's own x again, so x is moved to xp/10 instead.
		if (xa==xp) {  //retta perpedicolare AB perpendicolare all'asse x e passante per un estremo del segmento. Casdo p su A
			x = xp/10;
		}else x = xa;
		// With a vertical AB the perpendicular is horizontal, so y is simply P's y.
		if (xa==xb) y = yp; //la retta trovata passa per p2 e va spostato il punto A
		else if (A.gety()==B.gety()) {x = xp; y = A.gety();} //AB orizzontale: piede (xp, ya)
		else {
			double pendNormale = -1/geometria.pendenza(A, B);
			y = yp+(x-xp)*pendNormale;
		}//fine else
		PuntN2D secondoP = new PuntN2D(x,y);
		return secondoP;
	}
	
	/**
	 * When comeRetta is false, p1 is set to the true foot from p2 onto AB. Otherwise creaP1
	 * derives p1 from p2 alone. Both branches then stretch the drawn line between the end points
	 * from puntiEstremiAsse.
	 */
	void aggiornaNormale() {   //ricalcola il piede p1 e gli estremi della normale
		if (p2==null) return;   //caso nullo da risolvere
		if (!comeRetta) {    //caso normale
			PuntN2D piede = geometria.piedePerpendicolare(p2, A, B);
			p1.setCenterX(piede.getX());
			p1.setCenterY(piede.getY());
		}else {        //caso retta
			creaP1( p2.getx(), p2.gety());
		}
		ArrayList<Double> val = puntiEstremiAsse();
		nuoviEstremiRetta(val);
	}
	
	
	@Override
	void creaContextMenu() {
		MenuItem nascondiNome = new MenuItem("Nascondi/Mostra nome");
		MenuItem cancella = new MenuItem("Cancella");
		MenuItem colore = new MenuItem("Colore");
		MenuItem spessore = new MenuItem("Spessore");
		MenuItem tratteggio = new MenuItem("Tratteggio");
		MenuItem nascondi = new MenuItem("Nascondi");
		contextMenu.getItems().add(nascondiNome);
		contextMenu.getItems().add(cancella);
		contextMenu.getItems().add(colore);
		contextMenu.getItems().add(spessore);
		contextMenu.getItems().add(tratteggio);
		contextMenu.getItems().add(nascondi);
		MenuItem comeRettaSegm = new MenuItem("Come retta/segmento");
		contextMenu.getItems().add(comeRettaSegm);
		comeRettaSegm.setOnAction(e -> {
		// Toggling is skipped when p2 is A or B, where p2 already lies on the base.
		if (A!=p2 && B!= p2) {
			comeRetta = !comeRetta;
			aggiornaP1SuRettaBase();
			trasformaInSegmento();
		}
		});
		nascondiNome.setOnAction(e -> {
			visNome = !visNome;
			posizionaTesto();
			nomT.visibile = visNome;
			nomT.visualizzaInRoot();
			nomT.setVisible(visNome);
			});
		nascondi.setOnAction(e -> {
			visibile = false; 
			this.setVisible(false);
				}
			);
		cancella.setOnAction(e -> {
		if (segBase) segmentoBase.delNormale(nome);
		cancellaRetta();
		}
		);
		colore.setOnAction(e -> {
			Color col;
			try {
				col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
				cambiaColore(col);
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), "");
			}
		}
				);
		spessore.setOnAction(e -> {
			String spes = MessageBox.input(Integer.toString(spessoreTrat));
			// Non-numeric input is ignored, and only widths from 1 to 9 are applied.
			if (!Stringhe.isNumeric(spes)) return;
			int sp = Integer.parseInt(spes);
			if (sp>0 && sp < 10) setStrokeWidth(sp);
				}
		);
		tratteggio.setOnAction(e -> {
			tratteggio();
		});
	}
	
	
	/**
	 * Places p1 from (x2,y2) using the perpendicular slope. Vertical AB gives (x2/2, y2),
	 * horizontal AB gives (x2, yB/2), and any other AB uses x1 = x2/2. Example: p2(4,3) with
	 * pendAsse -1 gives x1 = 2 and y1 = 3 + (2-4)(-1) = 5. p1 is created hidden on the first call
	 * and only moved on later calls.
	 */
	PuntN2D creaP1(double x2, double y2) {
		double x1, y1;
		if (A.getx()==B.getx()) {x1 = x2/2; y1 = y2;}
		else if(A.gety()==B.gety()){x1 = x2; y1 = B.gety()/2;}
		else {
			x1 = x2/2;
			y1 = y2+(x1-x2)*pendAsse(A, B);
		}
		PuntN2D P1N = new PuntN2D(x1,y1);
		if (p1==null) {
			p1 = geometria.Poin2DToAnchor(P1N); 
			p1.setNome();
			p1.setVisibile(false);
		}else {
			p1.aggiornaCoordinate(x1, y1);
		}
		return P1N;
	}
	
	void aggiornaP1SuRettaBase() {   //p1 si modifica perchè viene calcolata la perpendicolare da p2 alla retta base
		PuntN2D punt = geometria.piedePerpendicolare(p2, A, B);
		p1.aggiornaCoordinate(punt.getX(), punt.getY());
	}
	
	void visP2() {  //rende visibile il punto p2 con il suo nome
		if (p2==null) return;
		p2.setNome(true);
		p2.salvaInTab();
		p2.visPunto(true);
		p2.salvaInTab();
	}
	
	/**
	 * Checks only A; B is not tested.
	 */
	boolean isNormale() {   //vero se la retta base ha il primo estremo definito
		if (A != null) return true;
		return false;
	}
	
	static double pendAsse(Anchor A, Anchor B) {   //calcola la pendenza della retta perpendicolare al segmento AB
		double pendenzaB = 0;
		// Null end points yield NaN, so callers receive NaN rather than a slope.
		if (A==null||B==null) {MessageBox.show("punti estremi retta nulli","");return Double.NaN;}
		pendenzaB = -1/Geometria.pendenza(A, B);  //antireciproco della pendenza della retta base
		return pendenzaB;
	}
	
	void setAngRetto(Angolo ang) {angRetto = ang;}
	
	ArrayList<Double> puntiEstremiAsse() {
		ArrayList<Double> coord =  puntiEstremiRetta(p1.getx(),p1.gety(),p2.getx(),p2.gety());
		return coord;
	}
	
	void aggiornaAngRetto() {
		if (angRetto==null) return;
		angRetto.aggiornaAngoloRetto();
	}
	
	Point2D anchorToPoint2D(Anchor an) {
		return new Point2D(an.getx(),an.gety());
	}
	
	/**
	 * Each call adds another four listeners, so calling it twice would run aggiornaNormale twice
	 * per move. Only the A.x listener refreshes angRetto; the other three refresh the named angles
	 * when there are any.
	 */
	void listen() {
		if (A==null || B==null) {MessageBox.show("creaBinding: A o B null", "");return;}
		A.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				if (angRetto != null) angRetto.aggiornaAngoloRetto();
			}
		});
		A.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				if (elNomAngoli!= null && !elNomAngoli.isEmpty()) aggiornaAngoli();
			}
		});
		B.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				if (elNomAngoli!= null && !elNomAngoli.isEmpty()) aggiornaAngoli();
			}
		});
		B.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				if (elNomAngoli!= null && !elNomAngoli.isEmpty()) aggiornaAngoli();
			}
		});
	}
	
	/**
	 * When the current action is not "MUOVE", each listener writes the old value back, which
	 * undoes the move and fires the listener once more with the restored value. The A.x listener
	 * reads Geometria.azione, while the other three read elIconeGeom.azioneIcon.
	 */
	void creaListenTesto () {
		if (nomT == null) return;
		A.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				if (!Stringhe.uguali(Geometria.azione, "MUOVE")){
					A.setX((Double)oldVal);
				} else aggiornaNormale();
			}
		});
		A.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				if (!Stringhe.uguali(elIconeGeom.azioneIcon.get(), "MUOVE")){
					A.setY((Double)oldVal);
				} else aggiornaNormale();
			}
		});
		B.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				if (!Stringhe.uguali(elIconeGeom.azioneIcon.get(), "MUOVE")){
					B.setX((Double)oldVal);
				} else aggiornaNormale();
			}
		});
		B.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				if (!Stringhe.uguali(elIconeGeom.azioneIcon.get(), "MUOVE")){
					B.setY((Double)oldVal);
				} else aggiornaNormale();
			}
		});
	}
	
	/**
	 * Each listener passes the moved point, the other end as the pivot, and the old coordinate to
	 * visPuntiSu. Attached points can then be repositioned relative to the previous position.
	 */
	void listeP2() {
		p2.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				aggiornaAngRetto();
				aggiornaPuntiComune();
				visPuntiSu(p2, p1, (double)oldVal, p2.gety());
			}
		});
		p2.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				aggiornaAngRetto();
				aggiornaPuntiComune();
				visPuntiSu(p2, p1, p2.getx(), (double)oldVal);
			}
		});
		p1.getX().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale(); 
				aggiornaAngRetto();
				aggiornaPuntiComune();
				visPuntiSu(p1, p2, (double)oldVal, p1.gety());
			}
		});
		p1.getY().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> o,Number oldVal, 
					Number newVal){
				aggiornaNormale();
				aggiornaAngRetto();
				aggiornaPuntiComune();
				visPuntiSu(p1, p2, p1.getx(), (double)oldVal);
			}
		});
	}
	
	@Override
	void visPuntiSu(Anchor punMob, Anchor centroRot, double vecchioX, double vecchioY) {
		// Points flagged noTraslabile or inters stay where they are; every other attached point
		// gets coordinates from nuoveCoord around centroRot.
		if (puntiCurva==null || puntiCurva.isEmpty()) return;
		String[] nomi = Geometria.hashMapKey(puntiCurva);
		for (String key:nomi) {
			Anchor punt = Geometria.leggiAnchor(key);
			if (punt != null && !punt.noTraslabile && !punt.inters) {
				PuntN2D coord = nuoveCoord(punt, centroRot, punMob, vecchioX, vecchioY);
				punt.aggiornaCoordinate(coord.getX(), coord.getY());
			}
		}
	}
	
	/**
	 * Re-projects each attached point onto the normal with coordPuntoSu. A name with no stored
	 * point shows a message and the loop continues with the next one.
	 */
	void aggiornaPuntiVincolati() {
		if (puntiCurva==null || puntiCurva.isEmpty()) return;
		String[] nomi = Geometria.hashMapKey(puntiCurva);
		for (String key:nomi) {
			Anchor punt = Geometria.leggiAnchor(key);
			if (punt==null) {MessageBox.show("punto vincolato: "+key+" null in Retta ", null); continue;}
			if (!punt.noTraslabile && !punt.inters) {
				PuntN2D coord = coordPuntoSu(punt);
				punt.setCenterX(coord.getX());
				punt.setCenterY(coord.getY());
			}
		}
	}
	
	@Override
	void insPuntoSu(Anchor punt) {
		punt.insNomePuntoSu(nome);
		if (puntiCurva==null) puntiCurva = new HashMap<>();
		puntiCurva.put(punt.getNome(), punt);
		geometria.salvaAnchor(punt); 
		Geometria.visInRootAnchor(punt);
	}
	
	@Override
	public boolean rettaNormale() {return true;}
	
	String nomeRettaBase() {return rettaBase.getNome();} //ritorna il nome della retta base
	
	
	/**
	 * Expects at least four values in the order startX, startY, endX, endY, as puntiEstremiRetta
	 * returns them.
	 */
	void setNewPoint(ArrayList<Double> punti) {
		setStartX(punti.get(0));
		setStartY(punti.get(1));
		setEndX(punti.get(2));
		setEndY(punti.get(3));
	}

}
