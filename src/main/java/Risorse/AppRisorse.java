/*
 * Loads a named image found next to this class on the classpath as a Swing icon, and rejects names
 * with no matching resource.
 */
package Risorse;

import java.net.URL;

import javax.swing.ImageIcon;

/* Immagini dell'applicazione, nella cartella delle risorse Risorse */
public class AppRisorse {

	public static ImageIcon getIcon(String nome) {
		URL url = AppRisorse.class.getResource(nome);
		if (url == null)
			throw new IllegalArgumentException("Immagine non trovata: " + nome);
		return new ImageIcon(url);
	}
}
