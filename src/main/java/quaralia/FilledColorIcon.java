/*
 * Paints a fixed-size rectangle filled with the current colour and outlined in dark gray; setColor
 * changes the fill for the next paint and ignores null.
 */
package quaralia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/*
 * Icona riempita di un colore (per i pulsanti dei colori delle luci 3D)
 */
public class FilledColorIcon implements Icon {
	private Color colore;
	private final int larghezza, altezza;

	public FilledColorIcon(Color col, int larg, int alt) {
		colore = col;
		larghezza = larg;
		altezza = alt;
	}

	public void setColor(Color col) {
		if (col != null)
			colore = col;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(colore);
		g.fillRect(x, y, larghezza, altezza);
		// The outline uses size minus one because drawRect covers one pixel more than its width
		// and height.
		g.setColor(Color.DARK_GRAY);
		g.drawRect(x, y, larghezza - 1, altezza - 1);
	}

	@Override
	public int getIconWidth() {
		return larghezza;
	}

	@Override
	public int getIconHeight() {
		return altezza;
	}
}
