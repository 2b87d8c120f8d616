/*
 * A JavaFX Label that shows instruction text wrapped and justified within a maximum width, offset
 * 25 pixels from its parent's origin. It is added to the scene through Geometria.visInRoot.
 */
package quaralia;

import javafx.scene.control.Label;
import javafx.scene.text.TextAlignment;

/**
 * Un cartello per mostrare delle istruzioni
 */
public class Cartello extends Label {
    int larg = 200;
    int largWrap = 200;
    String testo;

    
    public Cartello (int lar, int wrpL, String tx) {
        super();
        larg = lar;
        largWrap = wrpL;
        testo = tx;
        setMaxWidth(larg); 
        setTranslateX(25);
        setTranslateY(25);
        setText(tx);
        // Wrapping takes effect because setMaxWidth caps the label at larg pixels.
        setWrapText(true);
        setTextAlignment(TextAlignment.JUSTIFY);        
    }
    
    public void visualizzaInRoot(){
        Geometria.visInRoot(this);
    }
}
