/*
 * A button whose icon is a 16×16 swatch of the current colour; clicking it opens the standard
 * colour dialog and, unless cancelled, adopts the colour picked.
 */
package quaralia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/*
 * Pulsante che mostra il colore scelto; premuto, apre la scelta del colore (JColorChooser)
 */
public class ColorChooserButton extends JButton {
	private static final long serialVersionUID = 1L;
	static final int LARG_ICONA = 16, ALT_ICONA = 16;
	private Color coloreScelto;

	public ColorChooserButton(Color colore) {
		super();
		setSelectedColor(colore);
		addActionListener(e -> {
			// showDialog returns null when the user cancels, which keeps the previous colour and
			// icon.
			Color nuovo = JColorChooser.showDialog(this, "Scegli il colore", coloreScelto);
			if (nuovo != null)
				setSelectedColor(nuovo);
		});
	}

	public Color getSelectedColor() {
		return coloreScelto;
	}

	public void setSelectedColor(Color colore) {
		coloreScelto = colore;
		// The icon is rebuilt on every change, so the swatch always matches getSelectedColor.
		setIcon(creaIcona(colore));
	}

	// quadratino pieno del colore, bordato di nero
	static ImageIcon creaIcona(Color colore) {
		BufferedImage imm = new BufferedImage(LARG_ICONA, ALT_ICONA, BufferedImage.TYPE_INT_ARGB);
		Graphics g = imm.getGraphics();
		g.setColor(colore);
		g.fillRect(0, 0, LARG_ICONA, ALT_ICONA);
		g.setColor(Color.BLACK);
		// Drawn at size minus one because drawRect covers one pixel beyond its width and height,
		// e.g. pixels 0..15 on a 16-pixel icon.
		g.drawRect(0, 0, LARG_ICONA - 1, ALT_ICONA - 1);
		g.dispose();
		return new ImageIcon(imm);
	}
}
