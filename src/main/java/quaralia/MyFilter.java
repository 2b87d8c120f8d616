/*
 * Limits console edits to the text after the last prompt: each remove or replace finds the prompt
 * again and passes the edit on only if it starts there or later, or spans the whole document.
 */
package quaralia;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/* Filtro della console: non lascia modificare il testo prima dell'ultimo prompt */
public class MyFilter extends DocumentFilter {

	/**
	 * One past the start of the last prompt; with no prompt lastIndexOf gives -1, so the result is
	 * 0 and edits anywhere pass.
	 */
	int inizioRiga(FilterBypass fb) throws BadLocationException {
		String testo = fb.getDocument().getText(0, fb.getDocument().getLength());
		return testo.lastIndexOf(TapPane.prompt) + 1;
	}

	@Override
	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
		if (offset >= inizioRiga(fb) || fb.getDocument().getLength() == length)
			super.remove(fb, offset, length);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		// Insertions with length 0 pass at any offset, as do replacements whose text begins with
		// the prompt.
		if (length == 0 || offset >= inizioRiga(fb) || text.startsWith(TapPane.prompt)
				|| fb.getDocument().getLength() == length)
			super.replace(fb, offset, length, text, attrs);
	}
}
