/*
 * Draws the perpendicular bisector of segment AB as a line built on Normale. The full constructor
 * computes the axis once through aggiornaAsse, which places the midpoint anchor M and a second
 * point on the perpendicular. It then adds a name label and listeners on A's and B's coordinates.
 * Each coordinate change recomputes the axis, and once the label exists, also moves the line's
 * endpoints and the label. Scene and geometry are static, so every instance shares the ones set by
 * the last full constructor.
 */
package quaralia;

import java.util.ArrayList;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point2D;
import javafx.scene.Scene;

public class AsseSeg extends Normale {
	/**
	 * A and B are the segment's ends; M is the midpoint anchor, created on the first computation
	 * and moved in place afterwards, and it is the axis's first point.
	 */
	Anchor A, B, M;
	static Scene scene;
	int count;
	static Geometria geometria;
	static StringProperty nomPunto;
//--------------------------------------------------------------------------------------------------------------------------
	AsseSeg(Scene sc, Anchor p1, Anchor p2, Geometria geom) throws MiaEccezione {
		super(geom);
		geometria = geom;
		A = p1;
		B = p2;
		scene = sc;
		dimScene(scene);
//lo costruisco con Anchor^M e creo Anchor^M
		aggiornaAsse();
		creaTesto(nome, A, B);
		creaBinding(A, B);
		creaListenTesto();
		}
//--------------------------------------------------------------------------------------------------------------------------
	AsseSeg(Geometria geom) {
		super(geom);
		geometria = geom;
	}
//--------------------------------------------------------------------------------------------------------------------------
	/*
		ricalcola gli estremi dell'asse a partire da A e B
	 */
	void aggiornaAsse() throws MiaEccezione {
		// Computes the start and end coordinates from the current A and B, then hands them to the
		// parent to redraw the line.
		ArrayList<Double> valE = daiDuePuntiRetta(A, B);
		nuoviEstremiRetta(valE);
	}
//--------------------------------------------------------------------------------------------------------------------------
	Point2D puntMedio(double x1, double y1, double x2, double y2) {
		// Plain average of the coordinates, e.g. (0,0) and (4,2) give (2,1).
		return new Point2D((x1 + x2) / 2, (y1 + y2) / 2);
		}
//--------------------------------------------------------------------------------------------------------------------------
	/*
		calcola e MEMORIZZA gli estremi VisX2D dell'asse
		@param A, B, M, Anchor
		@return ArrayList<Double> listaPunti = new ArrayList<>();
			listaPunti.add(startX);
			listaPunti.add(startY);
			listaPunti.add(endX);
			listaPunti.add(endY);
		@exception MiaEccezione, se A o B sono null
	 */
	ArrayList<Double> daiDuePuntiRetta(Anchor A, Anchor B) throws MiaEccezione {
		// If either anchor is null, nothing is computed and MiaEccezione is thrown.
		if (A != null && B != null) {
//aggiorno Anchor^M
			PuntN2D pm = Geometria.puntoMedio(A, B);
			// M is created only once; later calls move the same anchor, so the object stays the
			// same between updates.
			if (M == null) M = geometria.point2DToAnchor(pm, true);
			else M.aggiornaCoordinate(pm.getX(), pm.getY());
			p1 = M;
			if (p1.getNome() == null) p1.setNome();
			try {
// aggiorno la pendenza dell'asse
				double pendasse;
				// A and B with equal x give a horizontal axis, slope 0; equal y gives a vertical
				// axis, which is stored as NaN; otherwise the slope is the negative reciprocal,
				// e.g. A(0,0), B(2,2) give slope 1 and axis slope -1.
				if (Geometria.verticale(A, B)) {
					pendasse = 0;
					} else if (Geometria.orizzontale(A, B)) {
						pendasse = Double.NaN;
						} else pendasse = -1 / Retta.pendenza(A, B);
				setPend(pendasse);
				// This p2 exists only inside the try; the return after the catch reads the
				// inherited p2 field instead.
				Anchor p2 = getP2(M, pendasse);
				setP2(p2);
//controllo la normalita
				double distA2 = Geometria.distanza(A, p2);
				double distB2 = Geometria.distanza(B, p2);
				// Each point on the bisector is as far from A as from B, so unequal distances
				// (within the tolerance of uguali) only raise a warning, and the result is still
				// returned.
				if (!Geometria.uguali(distA2, distB2)) MessageBox.show("AsseSeg: normale errata", "");
				} catch (MiaEccezione e) {
					// Errors while computing the slope or the second point are shown to the user,
					// not passed on.
					MessageBox.show(e.toString(), "");
					}
//ora aggiorno i punti
			return puntiEstremiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety());
			}
		else throw new MiaEccezione("daiDuePuntiRetta: almeno un punto non \u00e8 valido");
		}
//--------------------------------------------------------------------------------------------------------------------------
	/*
		@exception MiaEccezione, per NullPointerException, vedi pendenza
		@return ArrayList<Double> listaPunti = new ArrayList<>(); : punti con i nuovi estremi in VisX2D
		 */
	ArrayList<Double> puntiEstremiAsse(double xA, double yA, double xB, double yB) throws MiaEccezione {
		Point2D pm = puntMedio(xA, yA, xB, yB);
		if (M == null) M = new Anchor(pm.getX(), pm.getY(), scene, false, geometria);
		else {
			M.setX(pm.getX());
			M.setY(pm.getY());
		}
		double pendasse;
		if (Geometria.uguali(xA, xB)) {
			pendasse = 0;
			} else if (Geometria.uguali(yA, yB)) {
				pendasse = Double.NaN;
				} else pendasse = -1 / Retta.pendenza(xA, yA, xB, yB);
//il metodo setP2 del padre
		setP2(pm.getX(), pm.getY(), pendasse);
		// The returned list is startX, startY, endX, endY, the order setNewPoint expects.
		return puntiEstremiRetta(pm.getX(), pm.getY(), p2.getx(), p2.gety());
		}
//--------------------------------------------------------------------------------------------------------------------------
	@Override
	void creaListenTesto() {
		A.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				// Until the label nomT has been created there is nothing to reposition, so the
				// change is ignored.
				if (nomT == null) return;
				try {
					// The changed coordinate is taken from newVal and the other three are read
					// from the anchors, so the axis follows the point being dragged.
					ArrayList<Double> val = puntiEstremiAsse((double) newVal, A.gety(), B.getx(), B.gety());
					setNewPoint(val);
					PuntN2D pos = posText();
					nomT.setX(pos.getX());
					nomT.setY(pos.getY());
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
						}
			}
			});
		A.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (nomT == null) return;
				try {
					ArrayList<Double> val = puntiEstremiAsse(A.getx(), (double) newVal, B.getx(), B.gety());
					setNewPoint(val);
					PuntN2D pos = posText();
					nomT.setX(pos.getX());
					nomT.setY(pos.getY());
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
						}
				}
			});
		B.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (nomT == null) return;
				try {
					ArrayList<Double> val = puntiEstremiAsse(A.getx(), A.gety(), (double) newVal, B.gety());
					setNewPoint(val);
					PuntN2D pos = posText();
					nomT.setX(pos.getX());
					nomT.setY(pos.getY());
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
						}
				}
			});
		B.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				if (nomT == null) return;
				try {
					ArrayList<Double> val = puntiEstremiAsse(A.getx(), A.gety(), B.getx(), (double) newVal);
					setNewPoint(val);
					PuntN2D pos = posText();
					nomT.setX(pos.getX());
					nomT.setY(pos.getY());
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
	}
//--------------------------------------------------------------------------------------------------------------------------
	/*
		@exception MiaEccezione
		@return ArrayList<Double> listaPunti = new ArrayList<>(); : punti con i nuovi estremi in VisX2D
		 */
	ArrayList<Double> daiDuePuntiRetta(double x1, double y1, double x2, double y2) throws MiaEccezione {
		// M must already exist here, or setX throws NullPointerException; the slope is taken from
		// the A and B fields, not from the given coordinates.
		double xm = (x1 + x2) / 2;
		double ym = (y1 + y2) / 2;
		M.setX(xm);
		M.setY(ym);
		double pendasse = -1 / Retta.pendenza(A, B);
		setP1(M);
//il metodo setPend del padre
		setPend(pendasse);
//il metodo getP2 del padre
		getP2(M, pendasse);
		return puntiEstremiRetta(M.getx(), M.gety(), p2.getx(), p2.gety());
		}
//--------------------------------------------------------------------------------------------------------------------------
	 /*
		aggiorna l'asse, in binding, se si muove A o B
		@param A, B : Anchors, se null lancia un messaggio di avviso
	  */
	void creaBinding(Anchor A, Anchor B) {
		// With a missing endpoint no listener is added, so the axis will not follow later moves.
		if (A == null || B == null) {
			MessageBox.show("creaBinding: A o B null", "");
			return;
			}
		A.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					// All four listeners do the same thing: any move of A or B recomputes the
					// whole axis from both anchors.
					aggiornaAsse();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
		A.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					aggiornaAsse();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
		B.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					aggiornaAsse();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
		B.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				try {
					aggiornaAsse();
					} catch (MiaEccezione e) {
						MessageBox.show(e.toString(), "");
					}
				}
			});
	}
//--------------------------------------------------------------------------------------------------------------------------
	@Override
	void setNewPoint(ArrayList<Double> punti) {
		// The list must hold at least four values, in the order start x, start y, end x, end y.
		setStartX(punti.get(0));
		setStartY(punti.get(1));
		setEndX(punti.get(2));
		setEndY(punti.get(3));
	}
//--------------------------------------------------------------------------------------------------------------------------
	PuntN2D puntoMedio(Anchor p1, Anchor p2) {
		return puntoMedio(p1, p2, scene);
		}
//--------------------------------------------------------------------------------------------------------------------------
	static PuntN2D puntoMedio(Anchor p1, Anchor p2, Scene scene) {
		// Returns null rather than throwing when either anchor is missing, so callers must check
		// the result.
		if (p1 == null || p2 == null) return null;
		// Reads the property values directly, e.g. (2,4) and (6,0) give (4,2).
		double X = (p1.getX().get() + p2.getX().get()) / 2;
		double Y = (p1.getY().get() + p2.getY().get()) / 2;
		return new PuntN2D(X, Y);
		}
//--------------------------------------------------------------------------------------------------------------------------
}
