/*
 * Builds the horizontal Swing toolbar of the 2D chart window and wires two actions: recolouring a
 * plotted function, and saving a chart snapshot to a file. The constructor calls tavoloDis2D first
 * so the buttons exist, then adds them to the panel in a fixed left-to-right order. The recolour
 * action reads the colour from coloreGrafico and the function name from DiMath.boxSceltaFun2D. It
 * looks the function up in DiMath.funzToPlot and restyles the Polyline nodes held in
 * DiMath.elencoXform or DiMath.elPolyLine. Saving snapshots a JavaFX scene on the FX thread,
 * copies it into an RGB image and writes it as PNG where a FileChooser points.
 */
package quaralia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Polyline;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
  Barra delle icone nella finestra 2D
 */
public class BarraIcone2D extends JPanel {
    JFrame fin2D;
    /**
     * These buttons are static, so every BarraIcone2D shares them and building a new toolbar
     * replaces the references held by the earlier one.
     */
    static JButton bPlot, bClear;
    public static JButton bNewColor;
    static JLabel labMousePos;
    static JButton bSaveImage;
    static JButton uscita2D;
    boolean finGraficoAttiva = false;
    /**
     * Holds the colour that bNewColor applies; it starts as blue and is read only when bNewColor
     * is clicked.
     */
    static ColorChooserButton coloreGrafico;
    Pane pane;
    
    public BarraIcone2D() throws MiaEccezione, Exception {
        int spazio = 3;
        GridLayout layout = new GridLayout(1, 7);
        layout.setHgap(0);
        coloreGrafico = new ColorChooserButton(Color.BLUE);
        coloreGrafico.setMaximumSize(new Dimension(30, 20));
        coloreGrafico.setMaximumSize(new Dimension(50, 20));
        // With X_AXIS the children sit left to right in the order of the add calls below, and the
        // rigid areas between them are fixed gaps of spazio pixels.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        labMousePos = new JLabel("");
        labMousePos.setMinimumSize(new Dimension(100, 20));
        labMousePos.setMaximumSize(new Dimension(130, 20));
        DiMath.boxSceltaFun2D.setMaximumSize(new Dimension(100, 20));
        DiMath.boxSceltaFun2D.setMinimumSize(new Dimension(100, 20));
        DiMath.boxSceltaFun2D.setToolTipText("Lista funzioni 2D");
        coloreGrafico.setContentAreaFilled(false);
        // Must come before the add calls: it creates the buttons, which would otherwise still be
        // null on a first construction or left over from an earlier instance.
        tavoloDis2D();
        add(labMousePos);
        add(Box.createRigidArea(new Dimension(spazio, 0)));   //spazio tra i pulsanti
        add(bPlot);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(bClear);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(bNewColor);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(DiMath.boxSceltaFun2D);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(coloreGrafico);
        add(Box.createRigidArea(new Dimension(spazio, 0)));
        add(bSaveImage);
        // The exit button gets a double gap so it sits apart from the others.
        add(Box.createRigidArea(new Dimension(2 * spazio, 0)));   
        add(uscita2D);    
    }   
    /**
     * Disegna e inizializza pulsanti
     */
    void tavoloDis2D() throws MiaEccezione, Exception {
        bClear = new JButton("");
        DiMath.immagBottone("imag/2DGrafCanc.png", bClear);
        DiMath.eliminaBordoBottone(bClear);           
        bSaveImage = new JButton("");
        DiMath.immagBottone("imag/salva.png", bSaveImage);
        DiMath.eliminaBordoBottone(bSaveImage);        
        bSaveImage.setToolTipText("Save 2D chart");
        // The click arrives on the Swing event thread, but Scene.snapshot and the FileChooser must
        // run on the JavaFX Application Thread, so the work is handed over with Platform.runLater.
        bSaveImage.addActionListener((ActionEvent e) -> {
            Platform.runLater(new Runnable() {   
                @Override
                public void run() {
                    // The nested runLater queues the save once more on the FX thread, so it runs
                    // after any events already queued there.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            BarraIcone2D.salvaImmagine(false);
                        }
                    });
                }
            }); 
        });        
        bPlot = new JButton("");
        bPlot.setToolTipText("Draw 2D chart");
        DiMath.immagBottone("imag/2DGraf.png", bPlot);
        DiMath.eliminaBordoBottone(bPlot);
        bClear.setToolTipText("Delete 2D graphs");
        bNewColor = new JButton("");
        bNewColor.setToolTipText("Cambia colore grafico");
        DiMath.immagBottone("imag/tavolozza.png", bNewColor);
        DiMath.eliminaBordoBottone(bNewColor); 
        //Rendo il bottone trasparente
        bNewColor.setContentAreaFilled(false);
        bNewColor.setBorderPainted(false);
        // Each guard below returns silently when something is missing. Only a missing polyline for
        // a plain function shows a message.
        bNewColor.addActionListener((ActionEvent e) -> {
            if (coloreGrafico == null ||coloreGrafico.getSelectedColor() == null)
                return;
            Color col = coloreGrafico.getSelectedColor();
            String colDecoded = Stringhe.colorToRGBString(col);
            if (DiMath.funzToPlot == null || DiMath.funzToPlot.isEmpty())
                return;
            if (DiMath.boxSceltaFun2D == null)
                return;
            String nomFunz = (String) DiMath.boxSceltaFun2D.getSelectedItem();
            if (nomFunz == null)
                return;
            if (nomFunz.isEmpty() || nomFunz.isBlank())
                return;
            TipoFun fun = DiMath.funzToPlot.get(nomFunz);
            if (fun == null)               
                return;
            // The colour is stored on the function before any node is looked up, so it is kept
            // even when a later guard returns without restyling anything.
            fun.colore = colDecoded;
            // Parametric functions keep their curves in an Xform keyed by fun.nome, not by the
            // combo-box text. Only its Polyline children are restyled and other nodes are skipped.
            if (fun.isFunzT()) { //funzione parametrica 
                if (DiMath.elencoXform == null || DiMath.elencoXform.isEmpty())
                    return;
                if (!DiMath.elencoXform.containsKey(fun.nome))
                    return;
                Xform xform = DiMath.elencoXform.get(fun.nome);
                for (int i = 0; i < xform.getChildren().size(); i++) {                        
                    Node pol = (Node) xform.getChildren().get(i);
                    if (pol instanceof Polyline) {
                        Polyline poliline = (Polyline) pol;    
                        try {
                            // The conversion runs once per child. A failure shows a message and
                            // the loop goes on with the next child.
                            poliline.setStroke(DiMath.convStrToColor(col));
                        } catch (MiaEccezione e1) {
                            MessageBox.show(e1.toString(),"");
                        }
                    }
                }
                return;
            }
            if (fun.isFunzione()) { //funzione non parametrica
                Funzione f = fun.f;
                // A function with paramAusil is drawn as a parametric curve whose Xform is keyed
                // by f.nomef; here each child is treated as a Polyline.
                if (f.paramAusil != null) { //curva parametrica definita da una funzione non parametica ausiliaria
                    if (DiMath.elencoXform == null || !DiMath.elencoXform.containsKey(f.nomef))
                        return;
                    Xform xcurve = DiMath.elencoXform.get(f.nomef);
                    int numCirv = xcurve.getChildren().size();
                    for (int i = 0; i < numCirv; i++) {
                        Polyline pol = (Polyline) xcurve.getChildren().get(i);
                        try {
                            pol.setStroke(DiMath.convStrToColor(col));
                        } catch (MiaEccezione e1) {
                            MessageBox.show(e1.toString(),"");
                        }
                    }
                    return;
                }
            }
            //funzione non parametrica
            if (DiMath.elPolyLine == null || DiMath.elPolyLine.isEmpty())
                return;
            // Reached for a plain function without paramAusil, and also when fun is neither
            // parametric nor a function. The single polyline is found by the name shown in the
            // combo box.
            Polyline polilin = DiMath.elPolyLine.get(nomFunz);
            if (polilin == null) {
                MessageBox.show("polilin nullo in in bNewColor","");
                return;
            }
            try {
                polilin.setStroke(DiMath.convStrToColor(col));
            } catch (MiaEccezione e1) {
                MessageBox.show(e1.toString(),"");
            } 
        });
        uscita2D = new JButton("");
        DiMath.eliminaBordoBottone(uscita2D); 
        uscita2D.setToolTipText("Nascondi finestra");
        DiMath.immagBottone("imag/exit.png", uscita2D);

    }
    /**
     * Salva immagine della finestra 3D o della finestra 2D
     * @param is3D: se true è la finestra 3D 
     */
    static void salvaImmagine(boolean is3D) {
        WritableImage imm;
        SnapshotParameters snp = new SnapshotParameters();        
        if (is3D) {            
            snp.setCamera(Finestra3D.camera);            
            imm = Finestra3D.scene3D.snapshot(null);
        }
        else {
            // Scene.snapshot must run on the JavaFX Application Thread, which is why bSaveImage
            // reaches this method through Platform.runLater.
            imm = Finestra2D.scene2D.snapshot(null);
        }
        trasImmagESalva(imm);
    }
    
    /**
     * Does its own Platform.runLater, so it can be called from the Swing thread with any scene.
     */
    static void salvaImmagine2D(Scene scene) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                WritableImage imm = scene.snapshot(null);
                trasImmagESalva(imm);
            }
        });
    }
    
    static void trasImmagESalva(WritableImage imm) {
        BufferedImage bufImageARGB = SwingFXUtils.fromFXImage(imm, null);
        // Drawing the ARGB snapshot onto a fresh TYPE_INT_RGB image drops the alpha channel, so
        // fully transparent areas come out black.
        BufferedImage bufImageRGB = new BufferedImage(
                        bufImageARGB.getWidth(), bufImageARGB.getHeight(),
                        BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = bufImageRGB.createGraphics();
        graphics.drawImage(bufImageARGB, 0, 0, null);
        FileChooser fileChooser = new FileChooser();
        Stage secondStage=new Stage();
        setExtFilters(fileChooser);
        // The dialog blocks until the user closes it, with a new, unshown Stage as owner. A null
        // result means it was cancelled and nothing is written.
        File file =  fileChooser.showSaveDialog(secondStage);
        if (file != null) {
            try {
                // The data is always encoded as PNG, whatever extension or filter the user picked.
                ImageIO.write(bufImageRGB, "png", file);
            } catch (IOException ex) {
                MessageBox.show("Error saving image","Error");
            }
        }
        graphics.dispose();
    }
    
    private static void setExtFilters(FileChooser chooser) {
        // These filters only narrow which files the dialog lists; they do not affect the format
        // written.
        chooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("All Images", "*.*"),
                new FileChooser.ExtensionFilter("PNG", "*.png"),
                new FileChooser.ExtensionFilter("BMP", "*.bmp"),
                new FileChooser.ExtensionFilter("JPG", "*.jpg"));
    }
}
