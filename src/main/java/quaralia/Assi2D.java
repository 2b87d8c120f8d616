/*
 * Draws a JavaFX group of 2D Cartesian axes: the two axis lines, small ticks at regular steps,
 * numeric labels beside the ticks and light grey grid lines across the plotting area. All
 * positions come from static state in Geometria, whose puntox and puntoy turn plot values into
 * screen coordinates and whose XINIZ2D, XFINAL2D, YINIZ2D and YFINAL2D give the visible range.
 * plotAssi clears the group, computes one step shared by both axes, walks each axis outward from
 * zero in both directions and then adds the axis lines. Nodes are built on the calling thread but
 * attached through Platform.runLater, so they appear only when the JavaFX thread runs the queued
 * tasks.
 */
package quaralia;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;

public class Assi2D extends Group {
	enum VersoAssi {
		CRESCENTE, DECRESCENTE
		}
	static double scalaX, scalaY;
	Assi2D assi2D;
	Geometria geometria;
//--------------------------------------------------------------------------------------------------------------------------
	Assi2D(Geometria geo) {
		geometria = geo;
		// Kept so the Runnable in visInRoot can hand over the group itself, since this inside the
		// anonymous class is the Runnable.
		assi2D = this;
		try {
			Geometria.scala();
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		try {
			plotAssi();
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
//--------------------------------------------------------------------------------------------------------------------------
	void plotAssi() throws MiaEccezione {
		// Clearing first lets ricalcola redraw without piling new ticks on top of old ones.
		getChildren().clear();
		Line assX = new Line(0, Geometria.puntoy(0), Geometria.largFin2D, Geometria.puntoy(0));
		Line assY = new Line(Geometria.puntox(0), Geometria.puntoy(Geometria.YINIZ2D.get()), Geometria.puntox(0), Geometria.puntoy(Geometria.YFINAL2D.get()));
		double passo = passo();
		righellox(passo);
		righelloy(passo);
		// Queued after the tick tasks from righellox and righelloy, so the axis lines are added
		// last and sit above the grey grid lines.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				getChildren().addAll(new Node[]{assX, assY});
				}
			});
		}
//--------------------------------------------------------------------------------------------------------------------------
/* 
	Il passo dipende dalla larghezza della finestra e dalla scala
	@exception MiaEccezione se il passo risulta nullo
	@return il passo tra le graduazioni degli assi, arrotondato alla prima cifra significativa
*/
	double passo() throws MiaEccezione {
		// Aims at about twenty steps across the window width: with largFin2D 800 and scale 10 the
		// raw step is 800 / (10 * 20) = 4.
		double passo = Geometria.largFin2D / (Geometria.scala() * 20);
		// A zero step would leave the loop in tracciaRiga stuck at p = 0, so it is rejected here.
		if (passo == 0) throw new MiaEccezione("passo nullo in righellox");
//arrotondamento del passo alla prima cifra significativa
		return Stringhe.arrotPrimaCifS(passo);
	}
//--------------------------------------------------------------------------------------------------------------------------
	void righellox(double passo) throws MiaEccezione {
//posizione dell'unità
		int unit = Stringhe.posPrimaCifSig(passo);
		tracciaRiga(passo, unit, VersoAssi.CRESCENTE, true);
		tracciaRiga(passo, unit, VersoAssi.DECRESCENTE, true);
		}
//--------------------------------------------------------------------------------------------------------------------------
	void righelloy(double passo) throws MiaEccezione {
//posizione dell'unità
		int unit = Stringhe.posPrimaCifSig(passo);
		tracciaRiga(passo, unit, VersoAssi.CRESCENTE, false);
		tracciaRiga(passo, unit, VersoAssi.DECRESCENTE, false);
		}
//--------------------------------------------------------------------------------------------------------------------------
	/*
	disegna l'asse, crescente o decrescente
	@param passo : distanza tra le tacche
	@param unit: posizione della prima cifra significativa
	@param verso: se crescente o decrescente
	@param assex: true per l'asse X, false per l'asse Y
 */
	void tracciaRiga(double passo, int unit, VersoAssi verso, boolean assex) throws MiaEccezione {
		// Sign applied to the step, so one loop walks from zero either towards larger or towards
		// smaller values.
		int vers = verso == VersoAssi.CRESCENTE ? 1 : -1;
		double finale = assex ? Geometria.XFINAL2D.get() : Geometria.YFINAL2D.get();
		double iniz = assex ? Geometria.XINIZ2D.get() : Geometria.YINIZ2D.get();
		// Starting at zero rather than at the range edge puts ticks on multiples of the step; the
		// increasing pass stops once past finale, the decreasing one once below iniz.
		for (double p = 0; (verso == VersoAssi.CRESCENTE && p <= finale) || (verso == VersoAssi.DECRESCENTE && p >= iniz); p += (passo * vers)) {
			// Repeated addition of a decimal step drifts in binary floating point, so each
			// position is rounded at the step's significant digit before it is used for placement
			// and label text.
			double pi = Stringhe.round(p,unit);
			if (assex) {
//a margine
				Line lin = new Line(Geometria.puntox(pi), Geometria.puntoy(0), Geometria.puntox(pi), Geometria.puntoy(0) + 5);
//a fondo schermo
				Line lVert = new Line(Geometria.puntox(pi), Math.floor(Geometria.puntoy(Geometria.YINIZ2D.get())), Geometria.puntox(pi), Math.floor(Geometria.puntoy(Geometria.YFINAL2D.get())));
//debole colore
				lVert.setStroke(Color.LIGHTGREY);
				// The label sits 15 pixels below the axis, past the 5-pixel tick, because screen y
				// grows downward.
				Text num = new Text(Geometria.puntox(pi), Geometria.puntoy(0) + 15, Double.toString(pi));
				num.setStroke(Color.DARKGREEN);
				num.setStrokeWidth(1);
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						getChildren().addAll(new Node[]{lin, num, lVert});
						}
					});
//		asse Y			
			} else {
				Line lin = new Line(Geometria.puntox(0), Geometria.puntoy(pi), Geometria.puntox(0) + 5, Geometria.puntoy(pi));
				Line lOriz = new Line(Math.floor(Geometria.puntox(Geometria.XINIZ2D.get())), Math.floor(Geometria.puntoy(pi)), Math.floor(Geometria.puntox(Geometria.XFINAL2D.get())), Math.floor(Geometria.puntoy(pi)));
				lOriz.setStroke(Color.LIGHTGREY);
				Text num = new Text(Geometria.puntox(0) + 5, Geometria.puntoy(pi), Double.toString(pi));
				num.setStroke(Color.BLACK);
				num.setStroke(Color.DARKGREEN);
				num.setStrokeWidth(1);
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						getChildren().addAll(new Node[]{lin, num, lOriz});
						}
					});
				}
			}
		}
//--------------------------------------------------------------------------------------------------------------------------
	void delAssi() {
		getChildren().clear();
		}
//--------------------------------------------------------------------------------------------------------------------------
	void ricalcola() {
		try {
			plotAssi();
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
//--------------------------------------------------------------------------------------------------------------------------
	public void visInRoot() {
		// JavaFX rejects adding the same child twice to one parent, so the group is attached only
		// when it is not already in the root.
		if (Geometria.isInRoot(this)) return;
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				geometria.getRoot().getChildren().add(assi2D);
			}
			});
		}
//--------------------------------------------------------------------------------------------------------------------------
}
