/*
 * Paints nine concentric filled circles centred in the component, cycling green, white and red,
 * starting from the largest circle that fits.
 */
package quaralia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class GraphComponent extends JComponent {
	// array di colori
	private Color[] colors = { Color.RED, Color.GREEN, Color.WHITE };
	@Override
	public void paintComponent(Graphics g) {
		Dimension size = getSize();
		int d = Math.min(size.width, size.height);
		for (int i = 1; i < 10; i++) {
			g.setColor(colors[i % 3]);
			int x = (size.width - d) / 2;
			int y = (size.height - d) / 2;
			g.fillOval(x, y, d, d);					
			// Integer division: a diameter of 100 becomes 80; below 10 it stops shrinking.
			d = d - d/10*2;
			}
	}
} // termina la classe
