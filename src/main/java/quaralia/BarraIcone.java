/*
 * Builds a horizontal Swing toolbar from buttons held by DiMath, separated by 10-pixel rigid
 * areas. The constructor stores the DiMath instance and then lays the buttons out; only the 2D
 * plot button gets a listener here, which shows DiMath's 2D window again.
 */
package quaralia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BarraIcone extends JPanel {
	private static final long serialVersionUID = 1L;
	JFrame frame2D;
	DiMath dimath;
	Container pane = new Container();
	FlowLayout flowL = new FlowLayout(FlowLayout.LEFT, 5, 5);
//--------------------------------------------------------------------------------------------------------------------------
BarraIcone(DiMath dima) {
	// Replaced right after by the BoxLayout set in addComponentsToPane, which keeps all buttons in
	// a single row.
	setLayout(flowL);
	dimath = dima;
	addComponentsToPane();
	}
//--------------------------------------------------------------------------------------------------------------------------
    public void addComponentsToPane() {
		// Horizontal gap in pixels between neighbouring buttons.
		int spazio = 10;
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// With an empty border and no painted content area only the button's icon or text shows.
		dimath.BPlot2D.setBorder(BorderFactory.createEmptyBorder());
		dimath.BPlot2D.setContentAreaFilled(false);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		add(dimath.BPlot2D);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		dimath.BPlot2D.addActionListener(new ActionListener() {
//se è chiusa e riclicco, si riapre identica a quella chiusa
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Any exception while showing the window is caught and reported in a message
					// box, so the toolbar keeps working.
					DiMath.stage2D.setVisible(true);
					} catch (Exception e1) {
						MessageBox.show("BarraIcone: problema con la finestra 2D", "");
						}
				}
			});
		dimath.BPlot3D.setBorder(BorderFactory.createEmptyBorder());
		add(dimath.BPlot3D);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		add(dimath.resetta);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
//cancellare finestra di testo
		dimath.resetta.setBorder(BorderFactory.createEmptyBorder());
		// A Swing component has a single parent, so adding these static DiMath buttons here takes
		// them out of any container they were in before.
		add(DiMath.clearTA);
		DiMath.clearTA.setBorder(BorderFactory.createEmptyBorder());
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		DiMath.caricaLibri.setBorder(BorderFactory.createEmptyBorder());
		DiMath.caricaLibri.setContentAreaFilled(false);
		add(DiMath.caricaLibri);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		add(DiMath.iconGeometria);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		}
	private static void addAButton(JButton button, Container container) {
		button.setAlignmentX(Component.CENTER_ALIGNMENT);
		container.add(button);
		}
//--------------------------------------------------------------------------------------------------------------------------
}
