/*
 * Tests the 2D plot window: functions are defined through Programma.esegui, chosen in the function
 * box and drawn with the plot button, then the drawn polylines are mapped back to real coordinates
 * with Xtox and Ytoy and checked against the formula. Other tests redraw and clear to check that
 * no old node stays in root2D, give parametric systems with empty or zero-step ranges that must
 * still finish drawing, and change the axis range before reapplying the settings. Each Swing
 * action runs on the event thread and is followed by Programma.attendi before JavaFX state is
 * read.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import javafx.scene.shape.Polyline;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/* La finestra dei grafici 2D, aperta da BPlot2D */
class Grafico2DTest {

	/**
	 * Opens the window through BPlot2D, selects the function by name and presses plot, waiting for
	 * JavaFX after the window opens and after drawing.
	 */
	static void disegna(String nome) throws Exception {
		DiMath d = Programma.avvia();
		SwingUtilities.invokeAndWait(() -> d.BPlot2D.doClick());
		Programma.attendi();
		SwingUtilities.invokeAndWait(() -> DiMath.boxSceltaFun2D.setSelectedItem(nome));
		SwingUtilities.invokeAndWait(() -> BarraIcone2D.bPlot.doClick());
		Programma.attendi();
	}

	@Test
	void funzioneDisegnataECancellata() throws Exception {
		Programma.esegui("p(x):=x^2-1");
		disegna("p");
		Polyline pol = DiMath.elPolyLine.get("p");
		assertTrue(Finestra2D.root2D.getChildren().contains(pol));
		// ogni punto video dentro la finestra, riportato in coordinate reali, sta sulla parabola
		int visti = 0;
		// Points are flat x, y pairs, hence the step of two.
		for (int i = 0; i < pol.getPoints().size(); i += 2) {
			double x = DiMath.Xtox(pol.getPoints().get(i)), y = DiMath.Ytoy(pol.getPoints().get(i + 1));
			// Points outside the visible y range are skipped; at least ten checked points are
			// required.
			if (y < DiMath.YINIZ2D.get() || y > DiMath.YFINAL2D.get()) continue;
			assertEquals(x * x - 1, y, 1e-6);
			visti++;
		}
		assertTrue(visti > 10);
		// The second drawing replaces the polyline in elPolyLine; after clear neither the old nor
		// the new one may stay in the root.
		disegna("p"); // ridisegnata: la vecchia polyline deve sparire
		Polyline pol2 = DiMath.elPolyLine.get("p");
		SwingUtilities.invokeAndWait(() -> BarraIcone2D.bClear.doClick());
		Programma.attendi();
		assertFalse(Finestra2D.root2D.getChildren().contains(pol));
		assertFalse(Finestra2D.root2D.getChildren().contains(pol2));
	}

	@Test
	void funzioneATrattiESistema() throws Exception {
		// A piecewise function; the check after clear is that no Xform node remains in the root.
		Programma.esegui("t(x):={x^2,[-2,0);x+1,[0,3]}");
		disegna("t");
		disegna("t"); // ridisegnata: dopo clear non ne resta alcuna copia
		SwingUtilities.invokeAndWait(() -> BarraIcone2D.bClear.doClick());
		Programma.attendi();
		assertTrue(Finestra2D.root2D.getChildren().stream().noneMatch(n -> n instanceof Xform));
		// The family for k = 1, 2, 3 must give three polylines in a single Xform, present only
		// once in the root even after drawing it twice.
		Programma.esegui("g(x):=k*x, [k:1,2,3]");
		disegna("g");
		disegna("g"); // una retta per ogni valore di k, anche ridisegnata
		Xform rette = DiMath.elencoXform.get("g");
		assertEquals(3, rette.getChildren().filtered(n -> n instanceof Polyline).size());
		assertEquals(1, Finestra2D.root2D.getChildren().filtered(n -> n == rette).size());
		SwingUtilities.invokeAndWait(() -> BarraIcone2D.bClear.doClick());
		Programma.attendi();
		assertFalse(Finestra2D.root2D.getChildren().contains(rette));
		// A parametric ellipse is stored in elSistem2D and, once drawn, is kept in funzToPlot.
		Programma.esegui("{e: x(t)=3*cos(t), y(t)=2*sin(t), [t, 0, 2*PI]}");
		assertTrue(DiMath.elSistem2D.containsKey("e"));
		disegna("e");
		assertTrue(DiMath.funzToPlot.containsKey("e"));
	}

	@Test
	void multiSistemaConIntervalloNegativo() throws Exception {
		// Two branches, y = t² and y = −t², over the negative range [−4, −1].
		Programma.esegui("{w: x(t)=t, y(t)=t^2, [t,-4,-1]; x(t)=t, y(t)=-t^2, [t,-4,-1]}");
		Programma.esegui("{z: x(t)=t, y(t)=t^2, [t, 0, 1, 0]}"); // passo nullo
		Programma.esegui("{u: x(t)=t, y(t)=t^2, [t, 1, 1]}"); // estremi uguali
		try {
			// Runs the drawing in another thread and aborts it after 20 seconds, so a drawing that
			// never ends fails the test instead of hanging it.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> { disegna("w"); disegna("z"); disegna("u"); }); // il disegno deve finire
		} finally {
			for (String s : new String[] { "w", "z", "u" })
				DiMath.funzToPlot.remove(s); // un disegno senza fine non va ripetuto dai test seguenti
		}
		Polyline pol = DiMath.elPolyLine.get("w");
		int sopra = 0, sotto = 0;
		for (int i = 0; i < pol.getPoints().size(); i += 2) {
			double x = DiMath.Xtox(pol.getPoints().get(i)), y = DiMath.Ytoy(pol.getPoints().get(i + 1));
			assertTrue(x > -4 - 1e-6 && x < -1 + 1e-6);
			// |y| = x² covers both branches; at least 51 points must come from each.
			assertEquals(x * x, Math.abs(y), 1e-6);
			if (y > 0) sopra++; else sotto++;
		}
		assertTrue(sopra > 50 && sotto > 50);
	}

	@Test
	void applicaRidisegnaConIlNuovoIntervallo() throws Exception {
		Programma.esegui("q(x):=2*x");
		disegna("q");
		// The x range [−2, 6] is 8 wide, so the x scale must become largFin2D / 8 pixels per unit.
		DiMath.XINIZ2D.set(-2);
		DiMath.XFINAL2D.set(6);
		// Moving both ends up by 5 puts the centre at 5 only if it was 0 before, as the reset at
		// the end of this test leaves it.
		DiMath.YINIZ2D.set(DiMath.YINIZ2D.get() + 5); // spostata in alto, come trascinandola
		DiMath.YFINAL2D.set(DiMath.YFINAL2D.get() + 5);
		javafx.application.Platform.runLater(new ApplicaImpostazioni(null));
		Programma.attendi();
		assertEquals(DiMath.largFin2D / 8, DiMath.scalaX, 1e-9);
		Polyline pol = DiMath.elPolyLine.get("q");
		assertEquals(1, Finestra2D.root2D.getChildren().filtered(n -> n == pol).size());
		double xMax = -Double.MAX_VALUE;
		for (int i = 0; i < pol.getPoints().size(); i += 2)
			xMax = Math.max(xMax, DiMath.Xtox(pol.getPoints().get(i)));
		// The rightmost point must reach x = 6 within 0.1, showing the curve was recomputed for
		// the new range.
		assertEquals(6, xMax, 0.1); // ricalcolata sul nuovo intervallo
		assertEquals(5, (DiMath.YINIZ2D.get() + DiMath.YFINAL2D.get()) / 2, 1e-9); // lo spostamento verticale resta
		// Restores [−10, 10] on both axes and applies it, so later tests start from the same view.
		DiMath.XINIZ2D.set(-10);
		DiMath.XFINAL2D.set(10);
		DiMath.YINIZ2D.set(-10);
		DiMath.YFINAL2D.set(10);
		javafx.application.Platform.runLater(new ApplicaImpostazioni(null));
		Programma.attendi();
	}

	@Test
	void nessunaFunzioneScelta() throws Exception {
		// Opens the window, then clears the selection explicitly before pressing plot.
		disegna(null);
		SwingUtilities.invokeAndWait(() -> DiMath.boxSceltaFun2D.setSelectedItem(null));
		Programma.ultimoMessaggio = "";
		SwingUtilities.invokeAndWait(() -> BarraIcone2D.bPlot.doClick());
		Programma.attendi();
		assertEquals("Choose a function first", Programma.ultimoMessaggio);
	}
}
