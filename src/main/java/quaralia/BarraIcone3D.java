/*
 * Lays out the 3D window's toolbar in a left-aligned FlowLayout, adding controls held as static
 * fields of DiMath plus a borderless exit button. The constructor creates that exit button and
 * stores it in Finestra3D.uscita3D.
 */
package quaralia;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/*
  Barra delle icone nella finestra 3D  
 */
public class BarraIcone3D extends JPanel {
    /**
     * Disegna la barra e inizializza pulsanti
     */
    BarraIcone3D() {
        int spazio = 1;
        GridLayout layout = new GridLayout(1, 5);
        layout.setHgap(0);
        // Finestra3D.uscita3D is assigned only once a BarraIcone3D has been built. The DiMath
        // controls are not created here, only added.
        Finestra3D.uscita3D = new JButton("");
        DiMath.eliminaBordoBottone(Finestra3D.uscita3D);
        // The FlowLayout uses 3-pixel horizontal and 5-pixel vertical gaps and wraps controls onto
        // a new row when the window is too narrow. The 1-pixel rigid areas add to those gaps.
        FlowLayout flowL = new FlowLayout(FlowLayout.LEFT, 3, 5);
        setLayout(flowL);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(DiMath.bDisGrafico3D);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(DiMath.bClearGraf3D);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(DiMath.tipoSuperficie3D);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(DiMath.visLuci);
        add(Box.createRigidArea(new Dimension(spazio, 0))); 
        add(DiMath.boxSceltaFun3D);
        add(Box.createRigidArea(new Dimension(spazio, 0))); 
        add(DiMath.colori3D); 
        add(Box.createRigidArea(new Dimension(spazio, 0)));  
        add(DiMath.bNewColor3D);
        add(DiMath.coloreSfondo);
        add(DiMath.salvaIm3D);
        add(Finestra3D.uscita3D); 
    }
    
    /**
     * Aggiunge il tooltip al pulsante del tipo di superficie
     */
    void bottoneDis(){
       // Sets only the tooltip and is separate from the constructor, so it has effect only when
       // called.
       DiMath.tipoSuperficie3D.setToolTipText("Superficie: piena o solo contorno");
    }
}
