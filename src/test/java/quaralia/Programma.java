package quaralia;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/* Avvia una sola volta la finestra principale per i test e legge la console */
class Programma {
	/**
	 * One window shared by all tests in the JVM. The synchronized avvia creates it only once.
	 */
	static DiMath dimath;
	/**
	 * Written by the dialog-polling thread and read by the tests, hence volatile.
	 */
	static volatile String ultimoMessaggio = "";
	static volatile Object ultimoOggetto;

	static synchronized DiMath avvia() throws Exception {
		if (dimath == null) {
			SwingUtilities.invokeAndWait(() -> {
				dimath = new DiMath();
				dimath.setVisible(true);
			});
			// Started once: its action always returns false, so it keeps answering every later
			// JOptionPane.
			rispondiSi();
		}
		return dimath;
	}

	// esegue una riga come la console, dopo averla svuotata
	static String esegui(String riga) throws Exception {
		avvia();
		SwingUtilities.invokeAndWait(() -> TapPane.textInOut.clear());
		dimath.tapPane.comandi.comando(riga);
		return console();
	}

	// attende che JavaFX e Swing abbiano eseguito quanto in coda
	static void attendi() throws Exception {
		// Four rounds, because JavaFX work can queue Swing work and the other way round. Each
		// round waits up to 10 s for JavaFX, then empties the Swing queue.
		for (int i = 0; i < 4; i++) {
			java.util.concurrent.CountDownLatch l = new java.util.concurrent.CountDownLatch(1);
			javafx.application.Platform.runLater(l::countDown);
			l.await(10, java.util.concurrent.TimeUnit.SECONDS);
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	static String console() throws Exception {
		// Three empty Swing tasks let output queued by earlier tasks reach the console.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(() -> { });
		return TapPane.textInOut.getText();
	}

	// risponde Si alle domande (MessageBox.showAns) e chiude i messaggi
	static void rispondiSi() {
		nelDialogo(JOptionPane.class, op -> {
			ultimoOggetto = op.getMessage();
			ultimoMessaggio = String.valueOf(ultimoOggetto);
			// dopo l'evento componentShown del dialogo, che ne azzera il valore
			SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> op.setValue(JOptionPane.YES_OPTION)));
			return false;
		});
	}

	// esegue azione su ogni componente del tipo dato in un dialogo aperto, finché azione dà true
	static <T> void nelDialogo(Class<T> tipo, java.util.function.Predicate<T> azione) {
		// Polls every 100 ms until azione returns true or the thread is interrupted. As a daemon,
		// it does not keep the JVM alive.
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						T c = trova(((JDialog) w).getContentPane(), tipo);
						if (c != null && azione.test(c)) return;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// il primo componente del tipo dato dentro c
	static <T> T trova(java.awt.Container c, Class<T> tipo) {
		// Depth-first search that includes c itself.
		if (tipo.isInstance(c)) return tipo.cast(c);
		for (java.awt.Component f : c.getComponents())
			if (f instanceof java.awt.Container) {
				T t = trova((java.awt.Container) f, tipo);
				if (t != null) return t;
			}
		return null;
	}
}
