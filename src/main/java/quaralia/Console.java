package quaralia;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;

/** Crea l'oggetto Console da inserire in ScrollPane ma NON lo visualizza. 
 * Di default mostra il messaggio in {@code TapPane.prompt} come invito a scrivere.
 *<p> 
 * Il metodo {@link #setColorSfondo(Color)} permette di cambiare il colore
 * di sfondo alla console; il metodo clear() permette di pulirla eliminando
 * tutto il testo tranne il messaggio di invito a scrivere.
 *</P>
 * 
 */

@SuppressWarnings("serial")
public class Console extends JTextArea {
    Color colSfondo=new Color(250,255,255);
    Font font=new Font("Serif", Font.ITALIC, 20);
    
    final String newline = "\n";

    //costruttore
    public Console(){
        append(TapPane.prompt);
        
        setCaretPosition(1);
        setLineWrap(true);
        setWrapStyleWord(true);
        setBackground(colSfondo);
        setFont(font);
        setWrapStyleWord(true);
    }

   /** Imposta colore sfondo console 
    *  @param col Colore da impostare di fondo
    * */
    void setColorSfondo(Color col){
        colSfondo=col;
        setBackground(colSfondo);
    }
    
    /** Svuota la console inserendo il prompt
     * 
     */
    
    void clear(){
        this.setText(TapPane.prompt);
        
    }   
}
