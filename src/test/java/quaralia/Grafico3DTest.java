/*
 * Tests the 3D window and the 3D console commands. A surface is drawn by opening BPlot3D, choosing
 * it and pressing the draw button, then its TriangleMesh vertices from Finestra3D.disScene.nodi
 * are checked against the formula after undoing the 3D scale. Console tests build points, polygons
 * and solids with Programma.esegui, check DiMath's tables, the drawn nodes and the z scaling, and
 * check that reset leaves no plots and no message. One test reuses GeometriaTest's shared window
 * and helpers to check that a vector product in Geometria draws its factors in 3D.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.collections.ObservableFloatArray;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/* La finestra 3D (BPlot3D) e gli oggetti 3D della console */
class Grafico3DTest {

	/**
	 * Returns the node drawn under that name, or null if none was drawn.
	 */
	static Group disegna(String nome) throws Exception {
		DiMath d = Programma.avvia();
		SwingUtilities.invokeAndWait(() -> d.BPlot3D.doClick());
		SwingUtilities.invokeAndWait(() -> DiMath.boxSceltaFun3D.setSelectedItem(nome));
		SwingUtilities.invokeAndWait(() -> DiMath.bDisGrafico3D.doClick());
		Programma.attendi();
		return Finestra3D.disScene.nodi.get(nome);
	}

	/**
	 * Depth-first search for the first MeshView inside a node.
	 */
	static MeshView mesh(Node n) {
		if (n instanceof MeshView) return (MeshView) n;
		if (n instanceof Group)
			for (Node f : ((Group) n).getChildren())
				if (mesh(f) != null) return mesh(f);
		return null;
	}

	@Test
	void superficieDisegnataECancellata() throws Exception {
		Programma.esegui("s(x,y):=x^2-y^2");
		MeshView m = mesh(disegna("s"));
		// The vertex array holds x, y, z triples.
		ObservableFloatArray p = ((TriangleMesh) m.getMesh()).getPoints();
		assertTrue(p.size() > 300);
		double sc = DisScene3D.scala3D();
		for (int i = 0; i < p.size(); i += 3) {
			// x and y are stored multiplied by scala3D, while z goes through puntoz3D; the
			// tolerance is 1% of |z| and never below 0.01.
			double x = p.get(i) / sc, y = p.get(i + 1) / sc, z = DisScene3D.puntoz3D(x * x - y * y);
			assertEquals(z, p.get(i + 2), 1e-2 * Math.max(1, Math.abs(z)));
		}
		// The switch turns the surface to wireframe; it is clicked again at the end to restore the
		// mode for later tests.
		SwingUtilities.invokeAndWait(() -> DiMath.tipoSuperficie3D.doClick());
		Programma.attendi();
		assertEquals(DrawMode.LINE, mesh(Finestra3D.disScene.nodi.get("s")).getDrawMode());
		SwingUtilities.invokeAndWait(() -> DiMath.bClearGraf3D.doClick());
		Programma.attendi();
		assertFalse(Finestra3D.disScene.nodi.containsKey("s"));
		SwingUtilities.invokeAndWait(() -> DiMath.tipoSuperficie3D.doClick());
	}

	@Test
	void oggetti3DDellaConsole() throws Exception {
		// The coordinate 2*1 is evaluated, so Pc's y is stored as 2.0.
		Programma.esegui("point Pa(0,0,0)");
		Programma.esegui("point Pb(2,0,0)");
		Programma.esegui("point Pc(0,2*1,0)");
		Programma.esegui("point Pd(0,0,2)");
		assertEquals(2.0, DiMath.elPunti3D.get("Pc").y);
		assertTrue(Programma.esegui("points").contains("Pd"));
		Programma.esegui("polygon Fa(Pa, Pb, Pc)");
		Programma.esegui("polygon Fb(Pa, Pb, Pd)");
		Programma.esegui("polygon Fc(Pa, Pc, Pd)");
		Programma.esegui("polygon Fd(Pb, Pc, Pd)");
		// Four triangular faces over the four points form a tetrahedron.
		Programma.esegui("solid Tet(Fa, Fb, Fc, Fd)");
		assertTrue(DiMath.elFacce.containsKey("Fa") && DiMath.elSolidi.containsKey("Tet"));
		assertTrue(Programma.esegui("Tet").contains("Fa, Fb, Fc, Fd"));
		// Translating the solid by (1,0,0) moves its point Pa from x = 0 to x = 1 in elPunti3D.
		Programma.esegui("translatesSolid Tet(1, 0, 0)");
		assertEquals(1.0, DiMath.elPunti3D.get("Pa").x, 1e-9);
		Programma.esegui("vector vv(1, 2, 3)");
		Programma.esegui("segment sg(Pa, Pb)");
		Programma.esegui("cone Cn(Pa, Pd, 1)");
		Programma.esegui("polygonal3D pq(Pa, Pb, Pc)");
		assertTrue(DiMath.elVettori.containsKey("vv") && DiMath.elSpezzate.containsKey("pq"));
		// Returns the list of drawn objects; the nodes exist after the wait.
		String lista = Programma.esegui("plot3D");
		assertTrue(lista.contains("Tet") && lista.contains("Cn") && lista.contains("vv"), lista);
		Programma.attendi();
		assertTrue(Finestra3D.disScene.nodi.containsKey("Tet"));
		Programma.esegui("color Tet 255,0,0");
		Programma.attendi();
		assertTrue(Finestra3D.funzToPlot3D.get("Tet").colore.startsWith("255"));
	}

	@Test
	void equazioneEScalaZ() throws Exception {
		// The sphere x² + y² + z² = 4, which is drawn as a mesh.
		Programma.esegui("eq sf: x^2+y^2+z^2=4");
		assertTrue(DiMath.tabEquaz.containsKey("sf"));
		assertTrue(Programma.esegui("sf").contains("sf: x^2+y^2+z^2 = 4"));
		Programma.attendi();
		float[] p = ((TriangleMesh) mesh(Finestra3D.disScene.nodi.get("sf")).getMesh()).getPoints().toArray(null);
		// Scale 2 must keep the vertex count and x, and double every z; the scale is set back to 1
		// afterwards.
		Programma.esegui("scaleZ3D 2");
		Programma.attendi();
		float[] p2 = ((TriangleMesh) mesh(Finestra3D.disScene.nodi.get("sf")).getMesh()).getPoints().toArray(null);
		Programma.esegui("scaleZ3D 1");
		assertEquals(p.length, p2.length);
		for (int i = 0; i < p.length; i += 3) {
			assertEquals(p[i], p2[i], 1e-3);
			assertEquals(2 * p[i + 2], p2[i + 2], 1e-3);
		}
		// A point with only two coordinates must be rejected with an exception.
		assertThrows(Exception.class, () -> Programma.esegui("point P(1,2)"));
	}

	@Test
	void prodottoVettorialeDiGeometriaDisegnaIFattori() throws Exception {
		// Opens or reuses the shared Geometria window and resets its state, as before a
		// GeometriaTest test.
		new GeometriaTest().apri();
		Geometria g = GeometriaTest.g;
		// Both vectors start at o: (60,0) towards a and (0,−60) towards b.
		Anchor o = GeometriaTest.punto(300, 300), a = GeometriaTest.punto(360, 300), b = GeometriaTest.punto(300, 240);
		SegmentoGN v1 = GeometriaTest.fx(() -> new SegmentoGN(g, g.getScene(), o, a, false, true));
		SegmentoGN v2 = GeometriaTest.fx(() -> new SegmentoGN(g, g.getScene(), o, b, false, true));
		GeometriaTest.scegli(v1.getNome(), v2.getNome());
		GeometriaTest.fx(() -> { g.gestProdVet(); return null; });
		Programma.attendi();
		// The 3D scene must hold a node for each factor and one named by joining their two names.
		for (String nome : new String[] { v1.getNome(), v2.getNome(), v1.getNome() + v2.getNome() })
			assertTrue(Finestra3D.disScene.nodi.containsKey(nome), nome);
	}

	@Test
	void resetConUnSolidoSenzaMessaggi() throws Exception {
		DiMath d = Programma.avvia();
		// Three faces over four points form the solid Rs.
		for (String riga : new String[] { "point Ra(0,0,0)", "point Rb(1,0,0)", "point Rc(0,1,0)", "point Rd(0,0,1)",
				"polygon Ga(Ra, Rb, Rc)", "polygon Gb(Ra, Rb, Rd)", "polygon Gc(Ra, Rc, Rd)", "solid Rs(Ga, Gb, Gc)" })
			Programma.esegui(riga);
		Programma.attendi();
		Programma.ultimoMessaggio = "";
		SwingUtilities.invokeAndWait(() -> d.resetta.doClick());
		Programma.attendi();
		// An extra pause so that messages produced late by the reset are also caught.
		Thread.sleep(300);
		assertEquals("", Programma.ultimoMessaggio);
		assertTrue(Finestra3D.funzToPlot3D.isEmpty() && Finestra3D.disScene.nodi.isEmpty());
	}
}
