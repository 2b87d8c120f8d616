package quaralia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;

/*
 * Lettore dei libri: mostra il testo HTML di un libro (.MaC decriptato da Cript)
 * con l'elenco dei suoi titoli (trovati da TestCaricaHTML); scegliendo un titolo
 * il testo scorre al suo posto.
 */
public class EditorPaneFX extends JFrame {
	private static final long serialVersionUID = 1L;

	JEditorPane testo = new JEditorPane();
	JList<Heading> elTitoli;

	// titolo del libro: testo, altezza (1..6 di <hN>), id del tag
	static class Heading {
		String text;
		int altezza;
		String id;

		Heading(String text, int altezza, String id) {
			this.text = text;
			this.altezza = altezza;
			this.id = id;
		}

		@Override
		public String toString() { // rientro secondo l'altezza
			return "    ".repeat(Math.max(altezza - 1, 0)) + text.trim();
		}
	}

	// sceglie un file .MaC, lo decripta e lo mostra
	static void apriLibro(Component padre) {
		JFileChooser scelta = new JFileChooser();
		scelta.setFileFilter(new FileNameExtensionFilter("Libri (*.MaC)", "MaC"));
		if (scelta.showOpenDialog(padre) != JFileChooser.APPROVE_OPTION)
			return;
		File file = scelta.getSelectedFile();
		String html = new Cript().decripta(file);
		if (html == null || !html.toLowerCase().contains("<html")) {
			MessageBox.show("Il file non è un libro: " + file.getName(), "Libri");
			return;
		}
		String titolo = TestCaricaHTML.cercaTitolo(html).text.trim();
		new TestCaricaHTML(html);
		new EditorPaneFX(titolo.isEmpty() ? file.getName() : titolo, html, TestCaricaHTML.heading)
				.setVisible(true);
	}

	EditorPaneFX(String titolo, String html, Heading[] titoli) {
		super(titolo);
		DiMath.setIcona(this);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		testo.setContentType("text/html");
		testo.setEditable(false);
		testo.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		testo.setText(html);
		testo.setCaretPosition(0);
		elTitoli = new JList<>(titoli);
		elTitoli.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && elTitoli.getSelectedIndex() > -1)
				vaiA(elTitoli.getSelectedIndex());
		});
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(elTitoli),
				new JScrollPane(testo));
		split.setDividerLocation(250);
		getContentPane().add(split, BorderLayout.CENTER);
		setSize(1000, 700);
	}

	// scorre il testo fino al titolo n-esimo: il tag con il suo id, altrimenti l'n-esimo <hN>
	void vaiA(int n) {
		Heading h = elTitoli.getModel().getElementAt(n);
		ElementIterator it = new ElementIterator(testo.getDocument());
		int conta = 0, pos = -1, posN = -1;
		for (Element el = it.next(); el != null; el = it.next()) {
			if (pos < 0 && h.id != null && h.id.equals(el.getAttributes().getAttribute(HTML.Attribute.ID)))
				pos = el.getStartOffset();
			if (el.getName().matches("h[1-6]") && conta++ == n)
				posN = el.getStartOffset();
		}
		if (pos < 0)
			pos = posN;
		if (pos < 0)
			return;
		try {
			Rectangle r = testo.modelToView2D(pos).getBounds();
			r.height = testo.getVisibleRect().height; // il titolo in cima alla vista
			testo.scrollRectToVisible(r);
		} catch (BadLocationException e) {
			MessageBox.show(e.toString(), "Libri");
		}
	}
}
