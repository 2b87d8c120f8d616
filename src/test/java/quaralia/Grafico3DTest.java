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

	static Group disegna(String nome) throws Exception {
		DiMath d = Programma.avvia();
		SwingUtilities.invokeAndWait(() -> d.BPlot3D.doClick());
		SwingUtilities.invokeAndWait(() -> DiMath.boxSceltaFun3D.setSelectedItem(nome));
		SwingUtilities.invokeAndWait(() -> DiMath.bDisGrafico3D.doClick());
		Programma.attendi();
		return Finestra3D.disScene.nodi.get(nome);
	}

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
		ObservableFloatArray p = ((TriangleMesh) m.getMesh()).getPoints();
		assertTrue(p.size() > 300);
		double sc = DisScene3D.scala3D();
		for (int i = 0; i < p.size(); i += 3) {
			double x = p.get(i) / sc, y = p.get(i + 1) / sc, z = DisScene3D.puntoz3D(x * x - y * y);
			assertEquals(z, p.get(i + 2), 1e-2 * Math.max(1, Math.abs(z)));
		}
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
		Programma.esegui("point A(0,0,0)");
		Programma.esegui("point B(2,0,0)");
		Programma.esegui("point C(0,2*1,0)");
		Programma.esegui("point D(0,0,2)");
		assertEquals(2.0, DiMath.elPunti3D.get("C").y);
		assertTrue(Programma.esegui("points").contains("D"));
		Programma.esegui("polygon F1(A, B, C)");
		Programma.esegui("polygon F2(A, B, D)");
		Programma.esegui("polygon F3(A, C, D)");
		Programma.esegui("polygon F4(B, C, D)");
		Programma.esegui("solid T(F1, F2, F3, F4)");
		assertTrue(DiMath.elFacce.containsKey("F1") && DiMath.elSolidi.containsKey("T"));
		assertTrue(Programma.esegui("T").contains("F1, F2, F3, F4"));
		Programma.esegui("translatesSolid T(1, 0, 0)");
		assertEquals(1.0, DiMath.elPunti3D.get("A").x, 1e-9);
		Programma.esegui("vector v(1, 2, 3)");
		Programma.esegui("segment g(A, B)");
		Programma.esegui("cone K(A, D, 1)");
		Programma.esegui("polygonal3D q(A, B, C)");
		assertTrue(DiMath.elVettori.containsKey("v") && DiMath.elSpezzate.containsKey("q"));
		String lista = Programma.esegui("plot3D");
		assertTrue(lista.contains("T") && lista.contains("K") && lista.contains("v"), lista);
		Programma.attendi();
		assertTrue(Finestra3D.disScene.nodi.containsKey("T"));
		Programma.esegui("color T 255,0,0");
		Programma.attendi();
		assertTrue(Finestra3D.funzToPlot3D.get("T").colore.startsWith("255"));
	}

	@Test
	void equazioneEScalaZ() throws Exception {
		Programma.esegui("eq sf: x^2+y^2+z^2=4");
		assertTrue(DiMath.tabEquaz.containsKey("sf"));
		assertTrue(Programma.esegui("sf").contains("="));
		Programma.attendi();
		assertTrue(mesh(Finestra3D.disScene.nodi.get("sf")) != null);
		Programma.esegui("scaleZ3D 2");
		assertEquals(2.0, DisScene3D.scalaZ3D.get());
		Programma.esegui("scaleZ3D 1");
		assertThrows(Exception.class, () -> Programma.esegui("point P(1,2)"));
	}
}
