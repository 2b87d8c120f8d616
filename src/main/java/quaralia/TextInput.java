/*
 * Shows a window with a word-wrapping text area prefilled from the shared static text. Pressing
 * Conferma copies the area's contents into that shared field, hides the window and sets the done
 * flag. fineInput reports that flag, and daiTesto rereads the area into the shared field and
 * returns it.
 */
package quaralia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Finestrino con area di testo per inserimento lungo testo
 *
 */
public class TextInput extends JFrame {

	/**
	 * Static, so it is shared by every instance: a new window opens with the text last read by any
	 * of them.
	 */
	static String testo = "";
	/**
	 * Set only by the Conferma button and never cleared.
	 */
	boolean chiudi = false;
	
	JTextArea textArea;
	@SuppressWarnings("unused")
	Geometria geometria;
	JButton conferma = new JButton("Conferma");
	/**
	 * Costruttore
	 * @param ge Geometria relativa
	 */
	public TextInput(Geometria ge){
		JPanel paneGen = new JPanel(new BorderLayout());
		this.setAutoRequestFocus(true);
		this.geometria=ge;
		this.textArea = new JTextArea(TextInput.testo);		
		addWindowListener(new WindowAdapter() {
    	    @Override
    	    public void windowOpened(WindowEvent e){
    	         // Focus is asked for once the window is open, so typing goes straight into the
    	         // area.
    	         textArea.requestFocusInWindow();
    	    }
    	});
		conferma.setPreferredSize(new Dimension(32,32));

		paneGen.add(textArea,BorderLayout.CENTER);
		paneGen.add(conferma,BorderLayout.SOUTH);
		textArea.setColumns(20);
		textArea.setLineWrap(true);
		textArea.setRows(25);
		textArea.setWrapStyleWord(true);
		getContentPane().add(paneGen);
		
		conferma.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				testo = textArea.getText();
				setVisible(false);
				chiudi = true;
			}
		});
		
	}
	/**
	 * Get the provided text
	 * @return the text
	 */
	String daiTesto(){
		textArea.requestFocusInWindow();
		// Overwrites the shared text even when Conferma has not been pressed.
		testo = textArea.getText();
		if(!testo.isEmpty())return testo;
		return "";
	}
	/**
	 * Check for End of Input
	 * @return true if the text is completed
	 */
	boolean fineInput(){
		return chiudi;
	}

}
