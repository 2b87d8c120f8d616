package quaralia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

import javax.swing.JFrame;

/*
 * Finestra dei grafici 2D: in alto la barra delle icone (BarraIcone2D),
 * al centro la scena JavaFX in cui DisScene disegna assi e grafici.
 * La crea nascosta la finestra principale; BPlot2D la mostra, uscita2D la nasconde.
 */
public class Finestra2D extends JFrame {
	private static final long serialVersionUID = 1L;
	// dimensioni (minime) dell'area di disegno
	static final int LARG_FIN = 800;
	static final int ALT_FIN = 600;
	static Group root2D;	//pane in cui DisScene disegna
	static Scene scene2D;
	static DisScene disscene;
	DiMath dimath;
	BarraIcone2D barraIc2D;
	JFXPanel pannelloFX;

	public Finestra2D(DiMath dim) {
		super("Grafico 2D");
		dimath = dim;
		DiMath.setIcona(this);
		DiMath.setSize2D();	//dimensioni iniziali dell'area di disegno
		DisScene.aggiornaScala();	//scala ed estremi y adatti all'area
		try {
			barraIc2D = new BarraIcone2D();
		} catch (Exception e) {
			MessageBox.show("Finestra2D: barra icone " + e.toString(), "Error");
		}
		getContentPane().add(barraIc2D, BorderLayout.NORTH);
		pannelloFX = new JFXPanel();
		pannelloFX.setPreferredSize(new Dimension(LARG_FIN, ALT_FIN));
		getContentPane().add(pannelloFX, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		BarraIcone2D.uscita2D.addActionListener(e -> setVisible(false));
		/* le dimensioni dell'area di disegno sono quelle del pannello FX */
		pannelloFX.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				if (disscene != null)
					disscene.componentResized(e);
			}
		});
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				initFX();
			}
		});
	}// fine costruttore

	/* crea la scena nel thread JavaFX e la scena di disegno DisScene */
	void initFX() {
		root2D = new Group();
		scene2D = new Scene(root2D, LARG_FIN, ALT_FIN, Color.WHITE);
		pannelloFX.setScene(scene2D);
		disscene = new DisScene(dimath, this);
	}// fine initFX
}// fine Finestra2D
