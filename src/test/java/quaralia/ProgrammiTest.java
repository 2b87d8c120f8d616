/*
 * Launches standalone demo programs and checks what they show: Control1's frame found by title,
 * JTextPaneTest's save button writing prova.doc in the working directory, and PopUpMenuDemo's
 * dialog content as caught by the watcher armed in Programma.avvia.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/* I piccoli programmi con un proprio main */
class ProgrammiTest {

	static Frame finestra(String titolo) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals(titolo)) return f;
		return null;
	}

	@Test
	void control1() throws Exception {
		SwingUtilities.invokeAndWait(() -> Control1.main());
		Frame f = finestra("quaralia Control1");
		assertEquals(4, ((Control1) ((javax.swing.JFrame) f).getContentPane().getComponent(0)).getComponentCount());
		f.dispose();
	}

	@Test
	void jTextPaneTestSalva() throws Exception {
		File file = new File("prova.doc");
		// Removed first so a file left by an earlier run cannot satisfy the check.
		file.delete();
		SwingUtilities.invokeAndWait(() -> {
			JTextPaneTest t = new JTextPaneTest();
			((JButton) t.getContentPane().getComponent(1)).doClick();
			t.dispose();
		});
		assertTrue(Files.readString(file.toPath()).contains("cammin"));
		file.delete();
	}

	@Test
	void popUpMenuDemo() throws Exception {
		Programma.avvia();
		Programma.ultimoOggetto = null;
		PopUpMenuDemo.main(null);
		// Polls at most 50 times 100 ms, about 5 seconds, for the watcher to record the dialog's
		// message object.
		for (int i = 0; i < 50 && Programma.ultimoOggetto == null; i++)
			Thread.sleep(100);
		JButton b = (JButton) Programma.ultimoOggetto;
		assertEquals("Sposta foglio disegno", b.getToolTipText());
		assertTrue(b.getIcon() != null);
	}
}
