/*
 * Swing frame that listens to its own resize and window-state events, keeping a 460 by 600 floor
 * size and sizing itself to the active monitor when maximized. componentResized snaps the frame
 * back to the default size when it gets too short. windowStateChanged names the new state bitmask
 * with convertStateToString before picking a size. The finestraMassimizzata flag carries over
 * between state events: the first maximize sets an explicit monitor-sized bound, and a later one
 * hands over to setExtendedState.
 */
package quaralia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;

public class Jframeesteso extends JFrame implements ComponentListener,
		ItemListener, WindowStateListener {
	static int LARG_FINESTRA = 460;
	static int ALT_FINESTRA = 600;
	int xPos = -1, yPos = -1;
	InfoMonitor infoMonitor;

	Jframeesteso(int larg, int alt) {
		infoMonitor = new InfoMonitor();
	}

	boolean finestraMassimizzata = false;

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		Component c = e.getComponent();

		int larg = c.getWidth();
		int alt = c.getHeight();
		// Only the height is tested, but both sides are reset, so a frame 900 wide and 300 tall
		// becomes 460 by 600.
		if (alt < ALT_FINESTRA) {
			setSize(LARG_FINESTRA, ALT_FINESTRA);
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {

	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

	@Override
	public void itemStateChanged(ItemEvent e) {

	}

	public void windowStateChanged(WindowEvent e) {

		int state = e.getNewState();

		String stato = convertStateToString(state);

		// A combined state such as iconified plus maximized is named "ICONIFIEDMAXIMIZED_BOTH",
		// fails this test and takes the restore branch.
		if (stato.equals("MAXIMIZED_BOTH")) {
			Rectangle recMonitor = InfoMonitor.dimMonAttivo();
			Dimension dimWindow = getSize();

			Insets insets = getInsets();
			if (dimWindow.width < recMonitor.width && !finestraMassimizzata) {
				// The bottom inset is taken off the monitor height so the frame keeps to the area
				// above it.
				setSize(recMonitor.width, recMonitor.height - insets.bottom);
				finestraMassimizzata = true;
			} else {
				finestraMassimizzata = true;
				setExtendedState(MAXIMIZED_BOTH);

			}
		} else {
			finestraMassimizzata = false;
			setSize(LARG_FINESTRA, ALT_FINESTRA);
		}
	}

	private String convertStateToString(int state) {
		if (state == Frame.NORMAL) {
			return "NORMAL";
		}

		// The lone space marks that nothing has been appended yet, and the final trim removes it
		// from any real name.
		String strState = " ";
		if ((state & Frame.ICONIFIED) != 0) {
			strState += "ICONIFIED";
		}
		if ((state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
			strState += "MAXIMIZED_BOTH";
		} else {
			if ((state & Frame.MAXIMIZED_VERT) != 0) {
				strState += "MAXIMIZED_VERT";
			}
			if ((state & Frame.MAXIMIZED_HORIZ) != 0) {
				strState += "MAXIMIZED_HORIZ";
			}
		}
		if (" ".equals(strState)) {
			strState = "UNKNOWN";
		}
		return strState.trim();
	}
}
