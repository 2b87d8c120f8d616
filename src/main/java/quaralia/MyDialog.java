package quaralia;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import javafx.scene.Scene;

/*
 * Finestra modale che compare nel punto (x, y) del foglio di Geometria
 * e restituisce il testo scritto dall'utente (getValidatedText):
 * usata dall'icona "Area Testo" e per modificare un Testo esistente
 */
public class MyDialog {

	private String testoValidato; // testo confermato con OK (null se annullato senza testo iniziale)
	private JDialog dialogo;
	private JTextArea areaTesto;

	MyDialog(Geometria geometria, int x, int y) {
		this(geometria, x, y, null);
	}

	MyDialog(Geometria geometria, int x, int y, String testo) {
		testoValidato = testo; // se si annulla resta il testo di partenza
		Point posizione = puntoSulloSchermo(geometria, x, y);
		Runnable mostra = () -> creaEMostra(geometria, posizione, testo);
		if (SwingUtilities.isEventDispatchThread()) {
			mostra.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(mostra); // attende la chiusura della finestra modale
		} catch (InterruptedException | InvocationTargetException e) {
			MessageBox.show("MyDialog: " + e.toString(), "");
		}
	}

	/*
	 * Converte il punto (x, y) del foglio (scena JavaFX) in coordinate dello schermo
	 */
	static Point puntoSulloSchermo(Geometria geometria, int x, int y) {
		Scene scena = geometria == null ? null : geometria.getScene();
		if (scena != null && scena.getWindow() != null)
			return new Point((int) (scena.getWindow().getX() + scena.getX()) + x,
					(int) (scena.getWindow().getY() + scena.getY()) + y);
		if (geometria != null && geometria.isShowing()) {
			Point p = geometria.getLocationOnScreen();
			return new Point(p.x + x, p.y + y);
		}
		return new Point(x, y);
	}

	private void creaEMostra(Geometria geometria, Point posizione, String testo) {
		dialogo = new JDialog(geometria, "Testo", true);
		dialogo.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		areaTesto = new JTextArea(testo == null ? "" : testo, 4, 25);
		areaTesto.setLineWrap(true);
		areaTesto.setWrapStyleWord(true);

		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			testoValidato = areaTesto.getText();
			dialogo.dispose();
		});
		JButton annulla = new JButton("Annulla");
		annulla.addActionListener(e -> dialogo.dispose());

		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottoni.add(ok);
		bottoni.add(annulla);

		dialogo.getContentPane().add(new JLabel("Scrivi il testo:"), BorderLayout.NORTH);
		dialogo.getContentPane().add(new JScrollPane(areaTesto), BorderLayout.CENTER);
		dialogo.getContentPane().add(bottoni, BorderLayout.SOUTH);
		dialogo.pack();
		dialogo.setLocation(posizione);
		dialogo.setVisible(true); // finestra modale: ritorna alla chiusura
	}

	/*
	 * Testo confermato con OK; se la finestra è chiusa senza OK
	 * è il testo di partenza (null se non c'era)
	 */
	public String getValidatedText() {
		return testoValidato;
	}
}
