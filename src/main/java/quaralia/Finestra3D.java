package quaralia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.PerspectiveCamera;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

/*
 * Finestra dei grafici 3D: in alto la barra delle icone (BarraIcone3D),
 * al centro la scena JavaFX 3D (camera prospettica, rotazione col mouse)
 * in cui DisScene3D disegna assi, superfici e oggetti.
 * La crea nascosta la finestra principale; BPlot3D la mostra, uscita3D la nasconde.
 */
public class Finestra3D extends JFrame {
	private static final long serialVersionUID = 1L;
	static final int LARG_FIN = 900;
	static final int ALT_FIN = 650;
	static DisScene3D disScene; // la scena: esiste anche a finestra mai aperta
	static HashMap<String, TipoFun> funzToPlot3D = new HashMap<>(); // oggetti disegnati
	static boolean mostraPianoxy3D = false;
	static JButton uscita3D;
	static PerspectiveCamera camera;
	static Scene scene3D;
	static String coordLuce1 = DisScene3D.coordLuce1, coordLuce3 = DisScene3D.coordLuce3;
	DiMath dimath;
	BarraIcone3D barraIc3D;
	JFXPanel pannelloFX;
	JCheckBox pianoXY;
	double mouseX, mouseY; // ultima posizione del mouse (rotazione)

	public Finestra3D(DiMath dim) {
		super("Grafico 3D");
		dimath = dim;
		DiMath.setIcona(this);
		// Each new window replaces the static scene, so disScene always refers to the scene of the
		// last window built.
		disScene = new DisScene3D();
		barraIc3D = new BarraIcone3D();
		// uscita3D is static and is read right after bottoneDis. It must be assigned by then, or
		// setToolTipText throws NullPointerException.
		barraIc3D.bottoneDis();
		DiMath.immagBottone("exit.png", uscita3D);
		uscita3D.setToolTipText("Nascondi finestra");
		pianoXY = new JCheckBox("xy");
		pianoXY.setToolTipText("Mostra il piano xy");
		barraIc3D.add(pianoXY);
		azioniBottoni();
		getContentPane().add(barraIc3D, BorderLayout.NORTH);
		// Creating the JFXPanel starts the JavaFX runtime, so it must come before
		// Platform.runLater at the end of the constructor.
		pannelloFX = new JFXPanel();
		pannelloFX.setPreferredSize(new Dimension(LARG_FIN, ALT_FIN));
		getContentPane().add(pannelloFX, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
		// Closing only hides the frame, so its JavaFX scene and plotted objects survive for
		// mostra().
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// la finestra aperta (dal pulsante 3D o da altri) è quella in cui si disegna
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Both events set stage3D, so the last 3D window opened or focused becomes the
				// drawing target.
				DiMath.stage3D = Finestra3D.this;
			}

			@Override
			public void windowActivated(WindowEvent e) {
				DiMath.stage3D = Finestra3D.this;
			}
		});
		// The Scene has to be built on the JavaFX thread. Until initFX runs, scene3D and camera
		// stay null.
		Platform.runLater(() -> initFX());
	}// fine costruttore

	/* crea la scena 3D nel thread JavaFX */
	void initFX() {
		// The depth buffer (true) lets surfaces hide each other by depth rather than by insertion
		// order.
		scene3D = new Scene(disScene.radice, LARG_FIN, ALT_FIN, true, SceneAntialiasing.BALANCED);
		scene3D.setFill(disScene.coloreSfondo);
		camera = new PerspectiveCamera(true);
		// The clip range must contain DIST_CAMERA, or the whole scene falls outside the view.
		camera.setNearClip(1);
		camera.setFarClip(20000);
		camera.setTranslateZ(-DisScene3D.DIST_CAMERA);
		scene3D.setCamera(camera);
		// rotazione col mouse
		scene3D.setOnMousePressed(e -> {
			mouseX = e.getSceneX();
			mouseY = e.getSceneY();
		});
		scene3D.setOnMouseDragged(e -> {
			// Only the movement since the previous event is passed on, and the position is then
			// stored. Each drag step rotates by its own delta, not by the total since the press.
			disScene.ruota(e.getSceneX() - mouseX, e.getSceneY() - mouseY);
			mouseX = e.getSceneX();
			mouseY = e.getSceneY();
		});
		pannelloFX.setScene(scene3D);
	}// fine initFX

	/* azioni dei pulsanti della barra 3D */
	void azioniBottoni() {
		DiMath.bDisGrafico3D.addActionListener(e -> disegna3D());
		DiMath.bClearGraf3D.addActionListener(e -> {
			// Empty or unknown selections are ignored. The map changes on the Swing thread and the
			// nodes are removed on the JavaFX thread.
			String nome = (String) DiMath.boxSceltaFun3D.getSelectedItem();
			if (nome == null || !funzToPlot3D.containsKey(nome))
				return;
			funzToPlot3D.remove(nome);
			Platform.runLater(() -> disScene.cancellaGrafico(nome));
		});
		DiMath.tipoSuperficie3D.addActionListener(e -> {
			// Every click flips the flag, and all surfaces are redrawn to show it.
			DisScene3D.superficiePiena = !DisScene3D.superficiePiena;
			Platform.runLater(() -> disScene.graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI));
		});
		DiMath.visLuci.addActionListener(e -> {
			DisScene3D.luciAccese = !DisScene3D.luciAccese;
			Platform.runLater(new RidisegnaScena(dimath));
		});
		DiMath.bNewColor3D.addActionListener(e -> {
			String nome = (String) DiMath.boxSceltaFun3D.getSelectedItem();
			if (nome == null || !funzToPlot3D.containsKey(nome))
				return;
			Platform.runLater(() -> {
				try {
					disScene.colore(nome, true);
				} catch (Exception ex) {
					DisScene3D.messaggio(ex.toString());
				}
			});
		});
		DiMath.coloreSfondo.addActionListener(e -> {
			// The colour is converted on the Swing thread and captured by value. scene3D can still
			// be null if initFX has not run.
			javafx.scene.paint.Color col = Stringhe.convAwtToFx(DiMath.colori3D.getSelectedColor());
			disScene.coloreSfondo = col;
			Platform.runLater(() -> {
				if (scene3D != null)
					scene3D.setFill(col);
			});
		});
		DiMath.salvaIm3D.addActionListener(e -> Platform.runLater(() -> {
			if (scene3D != null)
				BarraIcone2D.salvaImmagine(true);
		}));
		pianoXY.addActionListener(e -> {
			mostraPianoxy3D = pianoXY.isSelected();
			Platform.runLater(() -> disScene.creaPianoxy3D());
		});
		// The window is only hidden, so BPlot3D can show it again.
		uscita3D.addActionListener(e -> setVisible(false));
	}

	/* mostra la finestra se nascosta */
	static void mostra() {
		// Does nothing until the main window has created the 3D window.
		if (DiMath.fin3D == null)
			return;
		if (!DiMath.fin3D.isVisible())
			DiMath.fin3D.setVisible(true);
	}

	/**
	 * disegna l'oggetto scelto nella lista 3D (funzione di due variabili,
	 * sistema, punto, faccia, solido, vettore, spezzata, equazione)
	 */
	static void disegna3D() {
		String nome = (String) DiMath.boxSceltaFun3D.getSelectedItem();
		if (nome == null || nome.isBlank())
			return;
		try {
			TipoFun fun = DisScene3D.creaTipoFun(nome);
			TipoFun vecchia = funzToPlot3D.get(nome);
			// le funzioni e i sistemi prendono il colore scelto; gli altri oggetti hanno il loro
			if (fun.f != null || fun.sist != null || fun.mSist != null || fun.eq != null)
				fun.colore = Stringhe.colorToInt(Stringhe.convAwtToFx(DiMath.colori3D.getSelectedColor()));
			else if (vecchia != null)
				fun.colore = vecchia.colore;
			// A new object replaces any older one with the same name.
			funzToPlot3D.put(nome, fun);
			disScene.disegnaOggetto(nome);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "Error");
		}
	}
}// fine Finestra3D
