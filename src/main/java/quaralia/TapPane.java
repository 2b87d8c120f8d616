/*
 * Builds a three-tab panel (a console, an ImpostFormView and a tabTabelle with a refresh button)
 * and runs the console as a prompt-based command line. A document listener handles each insertion
 * by queuing a task that reads the text, keeps the caret after the newest prompt and, on a lone
 * newline, passes the typed line to Comandi and appends a new prompt. When text is removed it
 * restores the prompt if the document or its last line becomes empty. A caret listener moves the
 * caret off offset 0 and past a trailing prompt. Document edits are queued with
 * SwingUtilities.invokeLater because a Swing document may not be changed during its own listener
 * notification.
 */
package quaralia;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Scene;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class TapPane extends JPanel 
{
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 2L;
	
	JScrollPane scrollPane;
	JTabbedPane tabbedPane;
	
	DiMath  dimath;
	/**
	 * Static so that stampaLavagnaln can reach it; each constructor call replaces it, so static
	 * writes go to the console of the most recently built TapPane.
	 */
	static Console textInOut; 
	
	Finestra2D fin2D;
	Finestra3D fin3D;
	Comandi comando;
	tabTabelle tabelle;
	
	/**
	 * The code compares against prompt.charAt(0) and puts the caret at 1, right after a prompt at
	 * offset 0.
	 */
	static public String prompt = "#";  	//inizializzare sempre con unsolo carattere

	Document doc;

	String ultimoCar = prompt;
	boolean nonCambiaColore = true;
	
	StringProperty coordLuce2 = new SimpleStringProperty("4, 0, 10");
	StringProperty coordLuce1 = new SimpleStringProperty("0, 4, -10");
	
	Comandi comandi;
	
	/**
	 * Holds the last line taken on Enter and keeps it after the command runs.
	 */
	String input = "";
	boolean aCapo = false;  
	Scene scene3D;
	
	/**
	 * Safe to call from any thread, since the append runs on the event thread; an empty riga
	 * inserts just "\n", which the insert handling treats as Enter.
	 */
	static 	public void stampaLavagnaln(final String riga)
	{
       	   SwingUtilities.invokeLater(new Runnable() {
                @Override
                  public void run() {
                	  textInOut.append(riga+"\n");
                  } // run
                }); //runnable
	} //stampaLav
	
	/**
	 * Appends the prompt, not messaggio, in a queued task, so document listeners can call it
	 * without editing the document during notification.
	 */
	void append(String messaggio)
	{
		SwingUtilities.invokeLater(new Runnable() {
       	   
               @Override
                 public void run() {
            	   textInOut.append(prompt);
                 } // run
               }); //runnable
	} //append
	
	/**
	 * Runs for every insertion; because the work is queued, later edits may already be in the
	 * document when the task reads it.
	 */
	private void insertText(DocumentEvent e)
	{
		Runnable doHighlight = new Runnable() {
            @Override
          public void run() {
          	  Document doc = e.getDocument();
          	  int offset = e.getOffset();
          	  String aggiunto = "";
          	  String testo = "";
          	    try {
          	    	testo = doc.getText(0, doc.getLength());
          	    	aggiunto = doc.getText(offset, e.getLength());
      	    	  }
          	    	catch (BadLocationException e1) {
  		    	   MessageBox.show(e.toString(),"");
          	    	}
                   // For example, "#a\n#" ends with the prompt and holds two of them, so the caret
                   // moves to the end at 4.
                   if (Stringhe.ultimoCar(testo) == prompt.charAt(0)) //blocco cursore a destra
                   {
                   	   int lungText = testo.length();
                   	   if (Stringhe.occorrenze(testo,prompt.charAt(0))>1) // se ci sono più prompt
                    		textInOut.setCaretPosition(lungText);
                   }
                   //invio
                   if (aggiunto.equals("\n"))
                   {
                    	 input = Stringhe.dopoUltimoToken(testo, prompt);
                    	 // Input of one character or less is not run, but the prompt is still
                    	 // appended.
                    	 if (input.length()>1)
                    	 try {
							comandi.comando(input);
						} catch (MiaEccezione e1) {
  		    	   MessageBox.show(e1.toString(),"");
						} //try
                    	 catch (Exception e1)
                    	 {
       		    	   MessageBox.show(e1.toString(),"");
                    	 } //
                    	 // Queued after the command, so output the command queued through
                    	 // stampaLavagnaln appears before the new prompt.
                    	 append(prompt);
                   }
          } //run
      }; //runnable
    SwingUtilities.invokeLater(doHighlight);
	} //insertText
	
	//  controlla se viene premuto prima del prompt e in tal caso ripristinava caret al dopo prompt
	CaretListener listener = new CaretListener()
	{
	      @Override
	      public void caretUpdate(CaretEvent caretEvent) 
	      {
	         // A selection that reaches offset 0 collapses to 1, and a caret at 0 in a non-empty
	         // document moves to 1, keeping the caret off the first character; each
	         // setCaretPosition re-enters this listener with dot 1.
	         int pos = caretEvent.getDot(); 								//inizio intervallo
	         int mark = caretEvent.getMark(); 								//fine intervallo
	         if ((pos == 0) && (mark != pos)) //cursore all'inizio e cursore a destra
	        	 textInOut.setCaretPosition(pos+1);
	         int dot = caretEvent.getDot();
		     if (mark == dot && mark ==0)
		     {
		    	 int lung = textInOut.getDocument().getLength();
		    	 if (lung>0)
		    		 textInOut.setCaretPosition(1);
		     }
	  		 try {
				// mark still holds the value from the event, not any position set just above.
				ultimoCar(mark);			//verifica se alla fine prompt ritorna caret alla posizione prima
			} catch (BadLocationException e) {
  		    	   MessageBox.show(e.toString(),"");
			}
	      } //caretUpdate
	};
	
	/*
	 * blocca il cursore a sinistra
	 */
	void ultimoCar(int posCaret) throws BadLocationException
	{
  	  // For example, document "#" with caret 0 gives "#" from 0 to the end, so the caret moves to
  	  // 1; with the caret at or past the end, testo stays "" and nothing moves.
  	  Document doc = textInOut.getDocument();
  	  int lung = doc.getLength();
  	  String testo = "";
  	  if (lung>posCaret)
  		 testo = doc.getText(posCaret, lung-posCaret);
  	  if (testo.equals(prompt))
  		  textInOut.setCaretPosition(posCaret+1); 		//cursore a destra		
	} //UltimoCar
	
	/**
	 * Returns the whole text, or "" after a message box if the read fails.
	 */
	String getText(Document doc)
	{
  	  int lung = doc.getLength();
  	  String testo = "";
  	    try {
  	    	testo = doc.getText(0, lung);
	    	  }
  	    	catch (BadLocationException e1) {
		    	   MessageBox.show(e1.toString(),"");
  	    	}
		return testo;
	}
	/**
	 * Replaces characters 0 to lung with the prompt followed by ultimo and puts the caret after
	 * the prompt; for example, one-line document "ab" with ultimo "ab" becomes "#ab" with caret 1.
	 */
	void insertText(String ultimo, int pos, int lung)
	{
		Runnable insert = new Runnable() {
      @Override
    public void run() {
    	textInOut.replaceRange(prompt+ultimo, pos,lung);
    	textInOut.setCaretPosition(1);
      } //run
  }; //runnable
SwingUtilities.invokeLater(insert);
	} //insertText
	
	
	public TapPane(final DiMath dima, Finestra2D f2, Finestra3D f3) 
	{
       // A 1x1 grid makes the tabbed pane fill the panel.
       super(new GridLayout(1, 1));
       dimath = dima;
       fin2D = f2;
       fin3D = f3;
       comandi = new Comandi(dimath);
       
       
       tabbedPane = new JTabbedPane();
       tabbedPane.setTabPlacement(JTabbedPane.TOP);
       
       ImageIcon icon = new ImageIcon(DiMath.caricaImmagJ("Input.png"));
       textInOut = new Console(); //per una singola istanza, valori statici, da eliminare se più di una
       ((AbstractDocument) textInOut.getDocument()).setDocumentFilter(new MyFilter());
       final JScrollPane scrollP = new JScrollPane(textInOut);
       final JComponent inputText = scrollP;
       tabbedPane.addTab("", icon, inputText,  "Input comandi");
       icon = new ImageIcon(DiMath.caricaImmagJ("impostazioni.png"));
       tabbedPane.addTab("",icon, new ImpostFormView(dimath),"Impostazioni");
       icon = new ImageIcon(DiMath.caricaImmagJ("Survey.png"));
       
       JPanel panelGen = new JPanel();
       panelGen.setLayout(new BorderLayout());
       tabelle = new tabTabelle();
       panelGen.add(tabelle,BorderLayout.CENTER);
       JButton aggiorna = new JButton("");
       aggiorna.setToolTipText("Refresh view");
       DiMath.immagBottone("Refresh.png",aggiorna);
       aggiorna.setToolTipText("Aggiorna la lista");
  	  // The click already runs on the event thread; invokeLater only postpones the refresh until
  	  // the handler returns.
  	  aggiorna.addActionListener(e ->{
          	   SwingUtilities.invokeLater(new Runnable() {
                 @Override
                   public void run() {
                 	  tabelle.aggiornaTabella();
                   } // run
                 }); //runnable      		  
  			   });
  	  panelGen.add(aggiorna, BorderLayout.SOUTH);

       tabbedPane.addTab("", icon,panelGen,"Elenco oggetti");
       add(tabbedPane);
          
       // The listeners are attached last, so none of the setup above triggers them.
       textInOut.addCaretListener(listener);
          
       textInOut.getDocument().addDocumentListener(new DocumentListener()
       {
          @Override
          public void removeUpdate(DocumentEvent e)
          {
		                 	Document doc = e.getDocument();
		                 	String testo = getText(doc);
		                 	// Deleting everything puts back a lone prompt.
		                 	if (testo.length()==0) //se cancella tutto rimette prompt
		                 		{
				                 	append(prompt);
				                 	return;
		                 		}
		                 	//verifica che non cancelli fino al prompt.
		                 	//verifica che ci sia ancora abbastanza testo
		                 	int posCar = textInOut.getCaretPosition();
		                 	// ultimo is the text after the last newline; when the text ends in
		                 	// "\n" it is empty and a prompt is appended.
		                 	String ultimo = Stringhe.dopoUltimoToken(testo, "\n");
		                 	int lung = ultimo.length();
		                 	if (lung == 0)
		                	 	{
		 	                 	append(prompt);
		 	                 	return;
		                	 	}
		                 	// Caret at 1 means the deletion reached the start; the queued
		                 	// insertText rebuilds the prompt line, and the caret is set to 1 now
		                 	// and again when that task runs.
		                 	if (posCar == 1)
		                 	{
		                 		 insertText(ultimo, 0,lung); //inserisce e setta il caret
		                 		 textInOut.setCaretPosition(1);
		                 	}
          } //removeUpdate

          @Override
          public void insertUpdate(DocumentEvent e)
          {
        	  insertText(e);
          } //insertUpdate

          @Override
          public void changedUpdate(DocumentEvent e) 
          {
        	  
          } //changedUpdate
      } //DocumentListener
  ); //AddDocumentListener
} //tapPane
} //TapPane
