/*
 * Tests the geometry window by opening it once through the program's own icon and then driving its
 * tools. They do so either by calling the window's handler methods on the JavaFX thread or by
 * firing synthetic mouse and scroll events at the scene and clicking Swing menus and buttons. The
 * window `g` and Geometria's static selection list `puntisel`, current tool `azione` and the
 * static tables of points, lines, circles and polygons are shared by every test, so objects made
 * by one test stay in the tables for later ones. The helpers `fx`, `nuovi` and `scegli` do three
 * jobs: `fx` runs code on the JavaFX thread and waits for it, `nuovi` finds what an action added
 * by diffing a table's keys, and `scegli` stands in for choosing objects with the mouse. Each test
 * ends by checking that `Programma.ultimoMessaggio`, emptied before each test, is still empty.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/* La finestra Geometria, aperta da iconGeometria, e i suoi strumenti */
class GeometriaTest {
	/**
	 * Static because JUnit makes a new instance of the class for each test method; keeping the
	 * window here lets every test reuse the single window opened by the first one.
	 */
	static Geometria g;

	// apre la finestra come il programma, una volta sola, e attende la scena JavaFX
	@BeforeEach
	void apri() throws Exception {
		// Only the first test opens the window; later tests find `g` already set and skip straight
		// to resetting the shared state.
		if (g == null) {
			Programma.avvia();
			// `invokeAndWait` returns once the click handler finishes on the Swing thread, but the
			// window and its JavaFX scene can appear later, hence the polling loop that follows.
			SwingUtilities.invokeAndWait(() -> DiMath.iconGeometria.doClick());
			// Polls at most 50 rounds of `Programma.attendi`, scanning every AWT window for a
			// showing Geometria, and stops as soon as that window has a JavaFX scene.
			for (int i = 0; i < 50 && (g == null || g.getScene() == null); i++) {
				Programma.attendi();
				for (Window w : Window.getWindows())
					if (w instanceof Geometria && w.isShowing()) g = (Geometria) w;
			}
			assertNotNull(g.getScene());
		}
		// Resets the static selection, tool and last message so that a test cannot inherit another
		// test's picks or message; the final empty-message assertion of each test then reflects
		// only that test.
		Geometria.puntisel.clear();
		Geometria.azione = "MUOVE";
		Programma.ultimoMessaggio = "";
	}

	// esegue nel thread JavaFX e ne rende il risultato
	static <T> T fx(Callable<T> c) throws Exception {
		// The task runs on the JavaFX thread via `runLater`, while the test thread blocks in
		// `get`; after 20 seconds `get` throws `TimeoutException` instead of hanging the run.
		FutureTask<T> f = new FutureTask<>(c);
		Platform.runLater(f);
		try {
			return f.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwraps the `ExecutionException` so that the original exception, or an assertion
			// `Error` raised inside the task, reaches JUnit as is.
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw (java.lang.Error) e.getCause();
		}
	}

	/**
	 * Creates and stores a point at the given screen coordinates, on the JavaFX thread as the
	 * window's own code requires.
	 */
	static Anchor punto(double x, double y) throws Exception {
		return fx(() -> g.creaESalvaAnchor(x, y));
	}

	// gli oggetti aggiunti alla tabella dall'azione
	static <T> List<T> nuovi(Supplier<HashMap<String, T>> tab, Callable<?> azione) throws Exception {
		// Snapshot of the table's keys before the action, with a null table treated as empty; it
		// is copied because the live key set would change along with the table.
		Set<String> prima = tab.get() == null ? Set.of() : new HashSet<>(tab.get().keySet());
		fx(azione);
		// Returns the values under keys absent before the action; they come in HashMap order, so
		// when an action adds several objects their order means nothing, and objects replaced
		// under an existing key are not reported.
		return tab.get().entrySet().stream().filter(e -> !prima.contains(e.getKey())).map(Map.Entry::getValue)
				.collect(Collectors.toList());
	}

	static List<Anchor> nuoviPunti(Callable<?> azione) throws Exception {
		return nuovi(() -> Geometria.elAncora, azione);
	}

	// gli oggetti scelti col mouse, in ordine
	static void scegli(String... nomi) {
		// Replaces any previous selection; the order of the names is the order of the clicks,
		// which tools such as the midpoint or normal read from `puntisel`.
		Geometria.puntisel.clear();
		Geometria.puntisel.addAll(List.of(nomi));
	}

	static void vicino(double x, double y, Anchor p) {
		// Compares screen coordinates within 1e-6, using the point's name as the failure message.
		assertEquals(x, p.getx(), 1e-6, p.getNome());
		assertEquals(y, p.gety(), 1e-6, p.getNome());
	}

	// la retta per due nuovi punti, come la crea gestRetta
	static Retta retta(double x1, double y1, double x2, double y2) throws Exception {
		// Both end points are created and saved first, then the line is built on them, saved into
		// `elRette` and shown, in that order, all within one JavaFX task.
		Anchor a = punto(x1, y1), b = punto(x2, y2);
		return fx(() -> {
			Retta r = new Retta(g.getScene(), a, b, g, true);
			r.salvaRetta();
			r.visualizza();
			return r;
		});
	}

	// il cerchio di centro c e raggio r come lo costruisce lo strumento Cerchio col mouse
	static Cerchio cerchio(Anchor c, double r) throws Exception {
		return fx(() -> {
			Geometria.azione = "CERCHIO";
			// The circle is also stored in `Geometria.cerchio`, the field the mouse tool fills,
			// before `terminaInsCerchio` runs; `azione` is then set back to MUOVE so that later
			// events act as moves.
			Cerchio k = Geometria.cerchio = new Cerchio(c, r, g.getScene(), g, false, true);
			k.aggiornaCerchio(true);
			g.terminaInsCerchio();
			Geometria.azione = "MUOVE";
			return k;
		});
	}

	static MouseEvent evento(javafx.event.EventType<MouseEvent> tipo, double x, double y) {
		// Primary button, one click, no modifier keys, primary button down, marked as synthesized,
		// no pick result; scene and screen coordinates are the same pair.
		return new MouseEvent(tipo, x, y, x, y, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, true, false, false, null);
	}

	// un evento del mouse sul foglio
	static void sulFoglio(javafx.event.EventType<MouseEvent> tipo, double x, double y) throws Exception {
		// Fired at the scene rather than at a node, so only handlers that see the event through
		// the scene react, as a click on empty paper would.
		fx(() -> { Event.fireEvent(g.getScene(), evento(tipo, x, y)); return null; });
	}

	static MouseEvent clic() {
		// The position does not matter here, since the event is fired straight at the target node.
		return evento(MouseEvent.MOUSE_CLICKED, 5, 5);
	}

	static javafx.scene.input.ScrollEvent scorri(double dy) {
		// A vertical scroll at (300,300) whose delta and total delta are both `dy`, with no
		// modifiers, no inertia and no touch points; the zoom test uses +40 and then −40.
		return new javafx.scene.input.ScrollEvent(javafx.scene.input.ScrollEvent.SCROLL, 300, 300, 300, 300, false, false,
				false, false, false, false, 0, dy, 0, dy, javafx.scene.input.ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
				javafx.scene.input.ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null);
	}

	/**
	 * Depth-first search of the Swing hierarchy for the first `AbstractButton` whose tooltip
	 * equals `suggerimento`; it returns null when none matches, and it also finds menu items,
	 * which are `AbstractButton`s.
	 */
	static AbstractButton bottone(java.awt.Container c, String suggerimento) {
		for (java.awt.Component f : c.getComponents()) {
			if (f instanceof AbstractButton && suggerimento.equals(((AbstractButton) f).getToolTipText())) return (AbstractButton) f;
			if (f instanceof java.awt.Container) {
				AbstractButton b = bottone((java.awt.Container) f, suggerimento);
				if (b != null) return b;
			}
		}
		return null;
	}

	// distanza del punto (x,y) dalla retta per (x1,y1) e (x2,y2)
	static double distRetta(double x, double y, double x1, double y1, double x2, double y2) {
		// Cross product magnitude over segment length. Example: point (0,1) and line (0,0)–(2,0)
		// give |2·(0−1) − 0·0| / 2 = 1. When the two line points coincide both parts are 0 and the
		// result is NaN.
		return Math.abs((x2 - x1) * (y1 - y) - (x1 - x) * (y2 - y1)) / Math.hypot(x2 - x1, y2 - y1);
	}

	@Test
	void finestraConStrumentiMenuEAiuto() throws Exception {
		ToggleButton[] icone = g.icone.getIcone();
		assertTrue(icone.length > 30);
		assertTrue(g.icone.getGridPane().getChildren().containsAll(Arrays.asList(icone)));
		assertTrue(fx(() -> g.getRoot().getChildren().contains(g.assi2D)));
		assertTrue(SwingUtilities.isDescendingFrom(g.tabellaFigure, g));
		assertTrue(SwingUtilities.isDescendingFrom(BarraIconeGeometria.coloreGrafico, g));
		JMenuBar mb = g.getJMenuBar();
		// Every component of the menu bar is cast to `JMenu`; the expected list fixes both the
		// count and the order that the later `getMenu(1)` and `getMenu(2)` rely on.
		List<String> menu = Arrays.stream(mb.getComponents()).map(c -> ((JMenu) c).getText()).collect(Collectors.toList());
		assertEquals(List.of("File", "Cancella", "Nascondi punti"), menu);
		// un clic su ogni strumento lo sceglie e ne mostra l'aiuto
		for (ToggleButton b : icone) {
			if (b.getText().equals("Muovi")) continue;
			// Firing the click and reading the help text inside the same JavaFX task guarantees
			// the text is read after the click handler has run.
			String aiuto = fx(() -> {
				Event.fireEvent(b, clic());
				return Geometria.areaTesto.getText();
			});
			// `elIconeGeom.azioneIcon` must agree with `Geometria.azione`, and the help shown must
			// be exactly `Aiuto`'s text for that action.
			assertEquals(elIconeGeom.azioneIcon.get(), Geometria.azione, b.getText());
			assertFalse(aiuto.isEmpty(), b.getText());
			assertEquals(Aiuto.get(Geometria.azione), aiuto);
		}
		assertEquals("PUNTO", fx(() -> { Event.fireEvent(icone[1], clic()); return Geometria.azione; }));
		// la voce "Punto medio" del menu Punti della barra sceglie il punto medio
		SwingUtilities.invokeAndWait(() -> bottone(g.getContentPane(), "Punti").doClick());
		SwingUtilities.invokeAndWait(() -> bottone(g.getRootPane(), "Punto medio tra due punti").doClick());
		Programma.attendi();
		assertEquals("PUNTMED", Geometria.azione);
		assertEquals(Aiuto.get("PUNTMED"), fx(() -> Geometria.areaTesto.getText()));
		// Nascondi punti nasconde le ancore e le rimostra
		Anchor p = punto(50, 60);
		// Menu 2 is "Nascondi punti"; its first item toggles point visibility, so a second click
		// restores it. Each click is followed by `attendi` before checking.
		SwingUtilities.invokeAndWait(() -> mb.getMenu(2).getItem(0).doClick());
		Programma.attendi();
		assertFalse(p.isVisible());
		SwingUtilities.invokeAndWait(() -> mb.getMenu(2).getItem(0).doClick());
		Programma.attendi();
		assertTrue(p.isVisible());
		// Cancella toglie i disegni e svuota le tabelle, lasciando gli assi
		SwingUtilities.invokeAndWait(() -> mb.getMenu(1).getItem(0).doClick());
		Programma.attendi();
		assertTrue(Geometria.elAncora.isEmpty());
		assertEquals(List.of(g.assi2D), fx(() -> List.copyOf(g.getRoot().getChildren())));
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void puntoMedioInTabella() throws Exception {
		Anchor a = punto(120, 80), b = punto(220, 180);
		scegli(a.getNome(), b.getNome());
		List<Anchor> nuovi = nuoviPunti(() -> { g.gestPuntMedio(); return null; });
		assertEquals(1, nuovi.size());
		Anchor m = nuovi.get(0);
		// Midpoint of (120,80) and (220,180) is ((120+220)/2, (80+180)/2) = (170,130).
		vicino(170, 130, m);
		// coordinate reali coerenti con quelle video
		assertEquals(170, Geometria.puntox(m.xCart), 1e-6);
		assertEquals(130, Geometria.puntoy(m.yCart), 1e-6);
		assertTrue(fx(() -> g.getRoot().getChildren().contains(m)));
		// The table view is a list of lists; it is flattened to find the row of the new point by
		// name, whose description must contain the text `inString` makes from its real x.
		String descr = tabOggettiGeometria.aggiornaTableView().stream().flatMap(List::stream)
				.filter(d -> d.getNome().equals(m.getNome())).findFirst().get().getDescrizione();
		assertTrue(descr.contains(m.inString(m.xCart)), descr);
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void retteIntersezionePerpendicolareParallela() throws Exception {
		// r1: y = 200 + (x-100)/2,  r2: y = 500 - 4(x-150)  ->  x = 950/4.5
		Retta r1 = retta(100, 200, 300, 300), r2 = retta(150, 500, 250, 100), r3 = retta(320, 50, 320, 400);
		assertTrue(Geometria.elRette.containsKey(r1.getNome()));
		// With the slopes 0.5 and −4 from the comment above, 0.5x + 150 = 1100 − 4x gives 4.5x =
		// 950, so x ≈ 211.11.
		PuntN2D i = g.intersRette(r1, r2);
		assertEquals(950 / 4.5, i.getX(), 1e-6);
		assertEquals(200 + (950 / 4.5 - 100) / 2, i.getY(), 1e-6);
		// For the vertical line x = 320, r1 gives y = 200 + (320−100)/2 = 310; the tolerance is
		// tight because no slope of r3 is involved.
		PuntN2D iv = g.intersRette(r3, r1);
		assertEquals(320, iv.getX(), 1e-9);
		assertEquals(310, iv.getY(), 1e-9);
		// perpendicolare e parallela a r1 per P
		Anchor p = punto(400, 100);
		scegli(p.getNome(), r1.getNome());
		Retta n = nuovi(() -> Geometria.elRette, () -> { g.gestNormale(); return null; }).get(0);
		assertEquals(0, distRetta(400, 100, n.getStartX(), n.getStartY(), n.getEndX(), n.getEndY()), 1e-6);
		// r1's direction is (200,100), proportional to (2,1); a zero dot product with (2,1) means
		// the new line is perpendicular to r1.
		assertEquals(0, (n.getEndX() - n.getStartX()) * 2 + (n.getEndY() - n.getStartY()) * 1, 1e-6);
		scegli(p.getNome());
		// Only the point is selected here, since the line is passed to `gestParallela` by name;
		// the new slope must equal r1's 100/200 = 0.5.
		Retta q = nuovi(() -> Geometria.elRette, () -> { g.gestParallela(r1.getNome()); return null; }).get(0);
		assertEquals(0, distRetta(400, 100, q.getStartX(), q.getStartY(), q.getEndX(), q.getEndY()), 1e-6);
		assertEquals(0.5, (q.getEndY() - q.getStartY()) / (q.getEndX() - q.getStartX()), 1e-9);
		// perpendicolare da un punto a un segmento orizzontale: il piede è (xp, ya)
		Anchor s1 = punto(100, 700), s2 = punto(300, 700), ps = punto(180, 600);
		SegmentoGN so = fx(() -> new SegmentoGN(g, g.getScene(), s1, s2, false));
		scegli(ps.getNome(), so.getNome());
		Retta ns = nuovi(() -> Geometria.elRette, () -> { g.gestNormaleSeg(); return null; }).get(0);
		// The segment lies on y = 700, so the foot of the perpendicular from (180,600) is
		// (180,700), and the normal is the vertical x = 180.
		vicino(180, 700, ns.p1);
		assertEquals(180, ns.getStartX(), 1e-6);
		assertEquals(180, ns.getEndX(), 1e-6);
		assertEquals("", Programma.ultimoMessaggio);
		// l'asse di un segmento reso verticale trascinando un estremo è orizzontale
		Anchor e1 = punto(600, 300), e2 = punto(700, 400);
		AsseSeg asse = fx(() -> g.creaAssePerDuePunti(e1, e2));
		// Moving e1 from (600,300) to x = 700 makes the segment run from (700,300) to (700,400);
		// it is vertical, so its bisector is the horizontal line y = (300+400)/2 = 350.
		fx(() -> { e1.setCenterX(700); return null; });
		assertEquals(350, asse.getStartY(), 1e-6);
		assertEquals(350, asse.getEndY(), 1e-6);
		// una semiretta verticale ha l'estremo finito; con un punto sopra non si cancella, e nemmeno i suoi punti
		Anchor o = punto(800, 600), b = punto(800, 500), su = punto(800, 550);
		Semiretta sr = fx(() -> new Semiretta(o, b, g.getScene(), g));
		// The ray from (800,600) through (800,500) is vertical, where a slope would be infinite,
		// so a finite end y shows that case is handled.
		assertTrue(Double.isFinite(sr.getEndY()));
		fx(() -> { sr.insPunto(su); sr.cancellaSemiretta(); return null; });
		// After a point is put on the ray and the ray is deleted, both defining points must still
		// be in `elAncora`.
		assertTrue(Geometria.elAncora.containsValue(o) && Geometria.elAncora.containsValue(b));
	}

	@Test
	void tangentiAlCerchioDaUnPuntoEsterno() throws Exception {
		// P is hypot(200,20) ≈ 201 from the centre, more than the radius 100, so two tangents
		// exist.
		Anchor c = punto(300, 400), p = punto(500, 420);
		Cerchio cer = cerchio(c, 100);
		fx(() -> { g.creaTangentiCerchio(p.getNome(), cer.getNome()); return null; });
		// Filtered by the identity of the tangent point and by the circle's name, since earlier
		// tests may have left other tangents in the table.
		List<TangCurve> tang = Geometria.elTangentiCurve.values().stream()
				.filter(t -> t.puntT == p && cer.getNome().equals(t.nomeCurva)).collect(Collectors.toList());
		assertEquals(1, tang.size());
		for (Semiretta s : List.of(tang.get(0).getSem1(), tang.get(0).getSem2())) {
			Anchor t = s.secPunto;
			assertEquals(100, Math.hypot(t.getx() - 300, t.gety() - 400), 1e-6);
			// Each tangent point lies on the circle, and the centre is exactly one radius from the
			// line through P and that point, which is what makes the line tangent.
			assertEquals(100, distRetta(300, 400, 500, 420, t.getx(), t.gety()), 1e-6);
		}
		// intersezione di due cerchi con i centri alla stessa y
		Anchor c1 = punto(200, 700), c2 = punto(350, 700);
		// Centres 150 apart with radius 100: the intersections are at x = 275 and y = 700 ± √(100²
		// − 75²) ≈ 700 ± 66.14.
		Cerchio k1 = cerchio(c1, 100), k2 = cerchio(c2, 100);
		scegli(k1.getNome(), k2.getNome());
		List<Anchor> inters = nuoviPunti(() -> { g.gestIntersezione(); return null; });
		assertEquals(2, inters.size());
		for (Anchor t : inters) {
			assertEquals(100, Math.hypot(t.getx() - 200, t.gety() - 700), 1e-6);
			assertEquals(100, Math.hypot(t.getx() - 350, t.gety() - 700), 1e-6);
		}
		// l'arco per tre punti con un estremo sotto il centro (300,300) è un quarto di circonferenza
		Anchor a1 = punto(300, 350), a2 = punto(330, 340), a3 = punto(350, 300);
		scegli(a1.getNome(), a2.getNome(), a3.getNome());
		Cerchio arco = nuovi(() -> Geometria.elCerchi, () -> { g.arcoPer3P(); return null; }).get(0);
		for (PuntN2D k : arco.polilinea.puntiS)
			assertTrue(k.getX() > 300 - 1e-6 && k.getY() > 300 - 1e-6, k.getX() + " " + k.getY());
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void ellisseEPoligonoRegolare() throws Exception {
		Anchor f1 = punto(200, 300), f2 = punto(360, 380), q = punto(250, 420);
		// Two foci and then a point on the curve; the ellipse is the set where the distance sum
		// equals the point's.
		scegli(f1.getNome(), f2.getNome(), q.getNome());
		Ellisse el = nuovi(() -> Geometria.elEllisse, () -> { g.gestEllisse(null); return null; }).get(0);
		assertEquals(el.nome, el.gestMouse.nome);
		Ellisse copia = fx(() -> new Ellisse(f1, f2, q, g.getScene(), g)); // come la costruiscono le trasformazioni
		assertEquals(copia.nome, copia.gestMouse.nome);
		// Sum for q: hypot(50,120) = 130 plus hypot(110,40) ≈ 117.05, about 247.05; each polyline
		// vertex may miss it by at most 0.5.
		double somma = Math.hypot(250 - 200, 420 - 300) + Math.hypot(250 - 360, 420 - 380);
		PuntN2D[] curva = el.poliLin.puntiS;
		assertTrue(curva.length > 100);
		for (PuntN2D k : curva)
			assertEquals(somma, Math.hypot(k.getX() - 200, k.getY() - 300) + Math.hypot(k.getX() - 360, k.getY() - 380), 0.5);
		// una seconda ellisse col fuoco f1: spostato f1, anche lei si aggiorna
		Anchor f3 = punto(100, 200), q2 = punto(150, 350);
		scegli(f1.getNome(), f3.getNome(), q2.getNome());
		Ellisse el2 = nuovi(() -> Geometria.elEllisse, () -> { g.gestEllisse(null); return null; }).get(0);
		// Moving the shared focus f1 to (230,300) must also rebuild the second ellipse;
		// hypot(80,50) ≈ 94.34 plus hypot(50,150) ≈ 158.11 gives its new sum.
		fx(() -> { f1.setCenterX(230); return null; });
		double somma2 = Math.hypot(150 - 230, 350 - 300) + Math.hypot(150 - 100, 350 - 200);
		for (PuntN2D k : el2.poliLin.puntiS)
			assertEquals(somma2, Math.hypot(k.getX() - 230, k.getY() - 300) + Math.hypot(k.getX() - 100, k.getY() - 200), 0.5);
		// v is hypot(80,60) = 100 from the centre, so the pentagon's vertices lie at radius 100
		// and each side is 2·100·sin(π/5) ≈ 117.56.
		Anchor centro = punto(600, 300), v = punto(680, 240);
		PoligonoN pol = fx(() -> {
			PoligonoN k = new PoligonoN(centro, v, 5, g);
			Geometria.visInRoot(k);
			g.salvaPoligono(k);
			return k;
		});
		assertTrue(Geometria.elPoligoni.containsValue(pol));
		List<Double> pt = pol.getPoints();
		assertEquals(10, pt.size());
		for (int i = 0; i < 10; i += 2) {
			assertEquals(100, Math.hypot(pt.get(i) - 600, pt.get(i + 1) - 300), 1e-6);
			// The index wraps to 0, so the last vertex is also checked against the first, closing
			// the pentagon.
			int j = (i + 2) % 10;
			assertEquals(2 * 100 * Math.sin(Math.PI / 5), Math.hypot(pt.get(j) - pt.get(i), pt.get(j + 1) - pt.get(i + 1)), 1e-6);
		}
		// una seconda iperbole, o un secondo rettangolo, disegnati senza riscegliere lo strumento non cambiano il primo
		Geometria.azione = "IPERBOLE";
		Anchor i1 = punto(150, 600), i2 = punto(250, 600);
		scegli(i1.getNome(), i2.getNome());
		// With IPERBOLE active and two foci chosen, a mouse move over the sheet adds a new
		// hyperbola; the press and release at the same spot then fix it.
		Iperbole ip = nuovi(() -> Geometria.elIperboli, () -> { Event.fireEvent(g.getScene(), evento(MouseEvent.MOUSE_MOVED, 320, 650)); return null; }).get(0);
		sulFoglio(MouseEvent.MOUSE_PRESSED, 320, 650);
		sulFoglio(MouseEvent.MOUSE_RELEASED, 320, 650);
		Anchor i3 = punto(450, 600), i4 = punto(550, 600);
		scegli(i3.getNome(), i4.getNome());
		// A move after choosing new foci must add exactly one hyperbola, while the first keeps its
		// point P at (320,650).
		assertEquals(1, nuovi(() -> Geometria.elIperboli, () -> { Event.fireEvent(g.getScene(), evento(MouseEvent.MOUSE_MOVED, 620, 650)); return null; }).size());
		vicino(320, 650, ip.P);
		Geometria.azione = "RETTANGOLO";
		Anchor r1 = punto(150, 800), r2 = punto(250, 800);
		scegli(r1.getNome(), r2.getNome());
		PoligonoN ret = nuovi(() -> Geometria.elPoligoni, () -> { Event.fireEvent(g.getScene(), evento(MouseEvent.MOUSE_MOVED, 200, 880)); return null; }).get(0);
		// A press on the rectangle's `C` handle followed by a move changes the first rectangle;
		// its vertices are snapshotted only after that move.
		fx(() -> { Event.fireEvent(ret.C, evento(MouseEvent.MOUSE_PRESSED, 150, 880)); return null; });
		sulFoglio(MouseEvent.MOUSE_MOVED, 205, 885);
		List<Double> vertici = List.copyOf(ret.getPoints());
		Anchor r3 = punto(450, 800), r4 = punto(550, 800);
		scegli(r3.getNome(), r4.getNome());
		assertEquals(1, nuovi(() -> Geometria.elPoligoni, () -> { Event.fireEvent(g.getScene(), evento(MouseEvent.MOUSE_MOVED, 500, 700)); return null; }).size());
		// Waits for pending work so that any late change to the first rectangle would show before
		// its vertices are compared.
		Programma.attendi();
		assertEquals(vertici, ret.getPoints());
		assertTrue(fx(() -> g.getRoot().getChildren().contains(ret)));
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void trasformazioniDiUnPunto() throws Exception {
		Anchor o = punto(400, 300), q = punto(460, 260);
		Anchor v1 = punto(100, 100), v2 = punto(130, 140);
		// The vector runs from (100,100) to (130,140), a shift of (30,40); translating (460,260)
		// gives (490,300).
		SegmentoGN vet = fx(() -> new SegmentoGN(g, g.getScene(), v1, v2, false, true));
		List<Anchor> t = nuoviPunti(() -> { g.traslaAnchor(q.getNome(), vet.getNome()); return null; });
		assertEquals(1, t.size());
		vicino(490, 300, t.get(0));
		Anchor q3 = punto(560, 260); // col mouse: prima il vettore, poi il punto
		Geometria.azione = "TRASLA";
		// Empties the selection so that the mouse clicks alone choose the vector and the point;
		// (560,260) shifted by (30,40) is (590,300).
		scegli();
		List<Anchor> tm = nuoviPunti(() -> {
			Event.fireEvent(vet, evento(MouseEvent.MOUSE_CLICKED, 115, 120));
			Event.fireEvent(q3, evento(MouseEvent.MOUSE_PRESSED, 560, 260));
			return null;
		});
		Geometria.azione = "MUOVE";
		assertEquals(1, tm.size());
		vicino(590, 300, tm.get(0));
		// Central symmetry about (400,300): 2·(400,300) − (460,260) = (340,340).
		List<Anchor> s = nuoviPunti(() -> { g.simCentraleAnchor(o, q.getNome()); return null; });
		vicino(340, 340, s.get(0));
		// Homothety with factor 2: (400,300) + 2·(60,−40) = (520,220).
		List<Anchor> h = nuoviPunti(() -> g.creaOmotetiaPunto(o, q.getNome(), 2));
		vicino(520, 220, h.get(0));
		List<Anchor> r = nuoviPunti(() -> { g.ruotaAnchor(90, o, q.getNome()); return null; });
		Anchor qr = r.get(0);
		// q − o is (60,−40); a 90° turn keeps the length hypot(60,40) ≈ 72.11 and makes the offset
		// perpendicular to (60,−40). Which way it turns is not checked.
		assertEquals(Math.hypot(60, 40), Math.hypot(qr.getx() - 400, qr.gety() - 300), 1e-6);
		assertEquals(0, (qr.getx() - 400) * 60 + (qr.gety() - 300) * -40, 1e-6);
		// la rotazione di un arco è un arco
		Anchor a1 = punto(500, 500), a2 = punto(560, 440), a3 = punto(620, 500);
		scegli(a1.getNome(), a2.getNome(), a3.getNome());
		Cerchio arco = nuovi(() -> Geometria.elCerchi, () -> { g.arcoPer3P(); return null; }).get(0);
		Cerchio arcoR = nuovi(() -> Geometria.elCerchi, () -> { g.ruotaCerchio(90, o, arco.getNome()); return null; }).get(0);
		assertTrue(arcoR.arco_3P);
		// a1 − o is (100,200); the rotated arc's A must be hypot(100,200) ≈ 223.6 from o and
		// perpendicular to (100,200), and the arc must keep its three-point flag.
		assertEquals(0, (arcoR.A.getx() - 400) * 100 + (arcoR.A.gety() - 300) * 200, 1e-6);
		assertEquals(Math.hypot(100, 200), Math.hypot(arcoR.A.getx() - 400, arcoR.A.gety() - 300), 1e-6);
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void trascinareUnPuntoMuoveCioCheNeDipende() throws Exception {
		Anchor a = punto(200, 500), b = punto(300, 560);
		SegmentoGN seg = fx(() -> new SegmentoGN(g, g.getScene(), a, b, false));
		scegli(a.getNome(), b.getNome());
		// Dependants of a: midpoint m = (250,530), and `at` = a shifted by the vector (50,−20) =
		// (250,480).
		Anchor m = nuoviPunti(() -> { g.gestPuntMedio(); return null; }).get(0);
		Anchor v1 = punto(600, 600), v2 = punto(650, 580);
		SegmentoGN vet = fx(() -> new SegmentoGN(g, g.getScene(), v1, v2, false, true));
		Anchor at = nuoviPunti(() -> { g.traslaAnchor(a.getNome(), vet.getNome()); return null; }).get(0);
		// due simmetrie centrali del segmento: si aggiornano entrambe
		Anchor c1 = punto(300, 500), c2 = punto(250, 600);
		SegmentoGN s1 = nuovi(() -> Geometria.elSegmenti, () -> { g.simCentraleSegmento(seg, c1); return null; }).get(0);
		SegmentoGN s2 = nuovi(() -> Geometria.elSegmenti, () -> { g.simCentraleSegmento(seg, c2); return null; }).get(0);
		Geometria.azione = "MUOVE";
		fx(() -> {
			// The drag is fired straight at the point a with the MUOVE tool active.
			Event.fireEvent(a, evento(MouseEvent.MOUSE_DRAGGED, 240, 480));
			return null;
		});
		vicino(240, 480, a);
		assertEquals(Geometria.Xtox(240), a.xCart, 1e-9);
		assertEquals(Geometria.Ytoy(480), a.yCart, 1e-9);
		// With a at (240,480): m = ((240+300)/2, (480+560)/2) = (270,520), and `at` = (240+50,
		// 480−20) = (290,460).
		vicino(270, 520, m);
		vicino(290, 460, at);
		// Symmetric images of a: 2·(300,500) − (240,480) = (360,520) and 2·(250,600) − (240,480) =
		// (260,720).
		vicino(360, 520, s1.A);
		vicino(260, 720, s2.A);
		assertEquals(240, seg.getStartX(), 1e-9);
		assertEquals(480, seg.getStartY(), 1e-9);
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void tabellaFigureMostraICampiDelCerchio() throws Exception {
		Anchor c = punto(700, 500);
		Cerchio cer = cerchio(c, 60);
		// il bottone "Aggiorna tabella figure" riempie la tabella degli oggetti
		SwingUtilities.invokeAndWait(() -> bottone(g.getContentPane(), "Aggiorna tabella figure").doClick());
		JTable t = tabOggettiGeometria.tableTap;
		int riga = -1;
		// Column 0 holds object names; if a name appears in several rows, the last matching row is
		// used.
		for (int i = 0; i < t.getRowCount(); i++)
			if (cer.getNome().equals(t.getValueAt(i, 0))) riga = i;
		assertTrue(riga >= 0);
		assertEquals(cer.comeString(), t.getValueAt(riga, 1));
		// un clic sulla riga apre (modale) la finestra dei campi del cerchio
		java.awt.Rectangle r = t.getCellRect(riga, 0, true);
		// `invokeLater` rather than `invokeAndWait`, because showing a modal dialog blocks the
		// dispatching call until the dialog closes; the test thread would otherwise wait forever.
		SwingUtilities.invokeLater(() -> t.dispatchEvent(new java.awt.event.MouseEvent(t,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false)));
		PopUpCampiClasse pop = null;
		// Polls at most 200 times every 50 ms, about 10 seconds, for the popup to be showing.
		for (int i = 0; i < 200 && pop == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof PopUpCampiClasse && w.isShowing()) pop = (PopUpCampiClasse) w;
		}
		assertNotNull(pop);
		JTable campi = PopUpCampiClasse.tableTap;
		assertEquals("tratteggio", campi.getValueAt(0, 0));
		assertEquals("tratto continuo", campi.getValueAt(0, 1));
		assertEquals("spessore", campi.getValueAt(2, 0));
		assertEquals(String.valueOf(cer.spessoreCurva), campi.getValueAt(2, 1));
		// un clic sul campo "tratteggio" rende tratteggiata la circonferenza
		java.awt.Rectangle r0 = campi.getCellRect(0, 0, true);
		// With the dialog already open, `invokeAndWait` returns once the click is handled, since
		// events are still dispatched while a modal dialog is up.
		SwingUtilities.invokeAndWait(() -> campi.dispatchEvent(new java.awt.event.MouseEvent(campi,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r0.x + 5, r0.y + 5, 1, false)));
		Programma.attendi(); // il campo è eseguito nel thread JavaFX
		assertEquals("Tratteggio", campi.getValueAt(0, 1));
		assertTrue(cer.tratteggio);
		// Disposing the dialog ends its modal state, so later tests' Swing calls are not blocked.
		SwingUtilities.invokeAndWait(pop::dispose);
		assertEquals("", Programma.ultimoMessaggio);
	}

	@Test
	void lozoomConservaLeCoordinateReali() throws Exception {
		Anchor p = punto(500, 200);
		double x = p.xCart, y = p.yCart, x0 = Geometria.XINIZ2D.get();
		// A positive scroll must raise `XINIZ2D` while leaving the point's real coordinates
		// unchanged; only its screen position is recomputed from them.
		fx(() -> { Event.fireEvent(g.getScene(), scorri(40)); return null; });
		double x1 = Geometria.XINIZ2D.get();
		assertTrue(x1 > x0);
		assertEquals(x, p.xCart, 1e-9);
		assertEquals(Geometria.puntox(x), p.getx(), 1e-6);
		assertEquals(Geometria.puntoy(y), p.gety(), 1e-6);
		// A point made after the zoom at the same screen spot must map back to (500,200) under the
		// new scale.
		Anchor q = punto(500, 200);
		assertEquals(500, Geometria.puntox(q.xCart), 1e-6);
		assertEquals(200, Geometria.puntoy(q.yCart), 1e-6);
		// The opposite scroll must restore `XINIZ2D` to within 1e-9 and return p to screen x 500.
		fx(() -> { Event.fireEvent(g.getScene(), scorri(-40)); return null; });
		assertEquals(x0, Geometria.XINIZ2D.get(), 1e-9);
		assertEquals(500, p.getx(), 1e-6);
		assertEquals("", Programma.ultimoMessaggio);
	}
}
