/*
 * Tests that caricaLibri turns an AES-encrypted HTML file into a book window titled after the page
 * and listing its headings, and that a non-book file only yields a message. apri arms a chooser
 * watcher, clicks the button on the Swing thread, then looks for the showing window.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* Lettore di libri: il pulsante caricaLibri apre un file .MaC criptato */
class LibriTest {
	@TempDir
	Path cartella;

	// sceglie il file nel dialogo JFileChooser appena compare
	static void scegli(File file) {
		// Returning true stops the watcher after the first chooser, and the selection is posted to
		// the Swing thread.
		Programma.nelDialogo(JFileChooser.class, fc -> {
			SwingUtilities.invokeLater(() -> {
				fc.setSelectedFile(file);
				fc.approveSelection();
			});
			return true;
		});
	}

	EditorPaneFX apri(File file) throws Exception {
		DiMath d = Programma.avvia();
		scegli(file);
		SwingUtilities.invokeAndWait(() -> DiMath.caricaLibri.doClick());
		Programma.console();
		// Returns null when no book window appeared, which fileCheNonELibro relies on; the found
		// window is disposed so the next test cannot pick it up.
		for (Window w : Window.getWindows())
			if (w instanceof EditorPaneFX && w.isShowing()) {
				w.dispose();
				return (EditorPaneFX) w;
			}
		return null;
	}

	@Test
	void libroCriptatoConDueTitoli() throws Exception {
		String html = "<html><head><title>Prova</title></head><body><h1 id=\"a\">Primo&nbsp;capitolo</h1><p>uno</p>"
				+ "<h2>Secondo</h2><p>due</p></body></html>";
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new Cript().key.getBytes(), "AES"));
		File libro = cartella.resolve("prova.MaC").toFile();
		Files.write(libro.toPath(), c.doFinal(html.getBytes(StandardCharsets.UTF_8)));
		EditorPaneFX fin = apri(libro);
		assertEquals("Prova", fin.getTitle());
		assertEquals(2, fin.elTitoli.getModel().getSize());
		assertEquals("Primocapitolo", fin.elTitoli.getModel().getElementAt(0).text.trim());
		assertTrue(fin.elTitoli.getModel().getElementAt(1).text.contains("Secondo"));
	}

	@Test
	void fileCheNonELibro() throws Exception {
		File falso = cartella.resolve("falso.MaC").toFile();
		Files.writeString(falso.toPath(), "non un libro");
		// Cleared first so only a message shown during this test can pass the check.
		Programma.ultimoMessaggio = "";
		EditorPaneFX fin = apri(falso);
		assertEquals(null, fin);
		assertTrue(Programma.ultimoMessaggio.contains("non è un libro"));
	}
}
