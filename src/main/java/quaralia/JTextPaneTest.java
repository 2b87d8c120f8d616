package quaralia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

public class JTextPaneTest extends JFrame {	
	private String text = "Nel mezzo del cammin di nostra vita\n" + 
						  "mi ritrovai per una selva oscura\n" +
						  "che la diritta via era smarrita";
	// incapsulo il document in JTextPane perché ha metodi utili per la visualizzazione
	private JTextPane textPane = new JTextPane();
	private JButton save = new JButton("SAVE");
	private String filePath = "/Desktop";
	private Document document;
	/**
	 * This is a relative path, so the file is resolved against the working directory. Each save
	 * overwrites it.
	 */
	private File file = new File("prova.doc");
	/**
	 * salvo il testo in un file
	 */
private class SaveAction implements ActionListener {		
		public void actionPerformed(ActionEvent ae) {			
			/* Posso castare a un oggetto SyledDocument perché il documento
			 * contenuto nel pannello di testo è esattamente un'istanza 
			 * della classe DefaultStyledDocument.
			 */
			StyledDocument doc = 
							(StyledDocument) textPane.getDocument();
			HTMLEditorKit kit = new HTMLEditorKit();
			try {
				if(!file.exists())
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream out = 
							new BufferedOutputStream(fos);
				// HTMLEditorKit writes the range as HTML markup, even though the file is named
				// with a .doc extension. The start offset plus getLength covers the whole
				// document.
				kit.write(out, doc, doc.getStartPosition().getOffset(),
										doc.getLength());
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Instanzio il document e lo mando in output alla variabile
	 * document
	 * @return il document in un JTextPane
	 */
	private Document initDoc(){
		document = new DefaultStyledDocument();
		/* Non posso usare JLabel.setFont perché DefaultStyledDocument
		 * non funziona a livello di componenti.
		 * Per impostare il font di testo del documento in un JTextPane:
		 */
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		// attrs rappresenta una lista di proprietà di stile
		attrs.addAttribute(StyleConstants.CharacterConstants.Foreground,
							Color.BLUE);
		attrs.addAttribute(StyleConstants.CharacterConstants.Bold,
							Boolean.TRUE);
		/* Dopo aver impostato, posso aggiungere il testo con 
		 * l'insertString
		 */
		try{
			// The document is new and empty, so inserting at offset 0 gives the whole text blue
			// bold attributes.
			document.insertString(0, text, attrs);		
		}catch(Exception e){
			return null;
		}
		return document;
	}
public JTextPaneTest() {
	super("Test di salvataggio");
	setSize(400, 400);
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	// This installs a DefaultStyledDocument, which is what lets SaveAction cast to StyledDocument.
	textPane.setDocument(initDoc());
	getContentPane().add(new JScrollPane(textPane),
						BorderLayout.CENTER);
	getContentPane().add(save, BorderLayout.SOUTH);
	save.addActionListener(new SaveAction());
	// Shown last, after all components and the listener are attached.
	setVisible(true);
}

public static void main(String[] args) {
	new JTextPaneTest();			
}
}
