/*
 * Represents a named point on the geometry canvas as a draggable JavaFX Circle that keeps two
 * coordinate pairs. The canvas pair lives in xPunto/yPunto, which centre listeners keep equal to
 * the circle centre. The Cartesian pair, xCart/yCart, comes from Geometria's conversion functions.
 * Points are found by name in the static Geometria.elAncora map, so a point must be named and
 * registered with salvaInTab before code that looks it up, such as dragging along a curve. Mouse
 * handlers read the current Geometria.azione string: they add the point's name to
 * Geometria.puntisel and call the matching geometria builder, or, in "MUOVE" mode, move the point
 * and refresh the curves, tangents and transformations listed in its link sets. Deletion through
 * delAnchor and cancellaM checks those same link sets, and the context menu and inDaPopUp send
 * user commands to shared handler methods.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Text;

public class Anchor extends Circle {
    PopUpCampiClasse popUpJTable;
    /**
     * Names of the curves this point is an intersection of; inselInters creates the list on first
     * use and adds each name once, and comeString lists them.
     */
    ArrayList <String> elCurveInters;
    /**
     * Index stored by setIndLine; -1 until then.
     */
    int numLine = -1;
    TipoPunt tipo;
    boolean fisso = false;
    /**
     * Set by setNomeCentroCerchio to whatever circle name the caller passes.
     */
    String centroNomeCerchio = ""; 
    /**
     * Read by aggiornaCurvaElTrasf, which looks this name up in Geometria.elAncora, so for a
     * transformed point it must name the source Anchor.
     */
    String curvaOrigine = ""; // nome dell'oggetto da cui è stato costruito
    /**
     * Set to true by nuovoAnchorSimAssiale; delAnchor then calls aggiornaCurvaElTrasf to unlink
     * this point from the transformation that produced it.
     */
    boolean copiaTrasformata = false;
    /**
     * Marks a tangency point; it changes the deletion paths in delAnchor and cancellaM and is
     * reported by comeString.
     */
    boolean puntoTang = false;
    
    /**
     * Counter shared by every Anchor: creaNomePunto increments it before use, so names run p1, p2,
     * ... until resettaContatore sets it back to 0.
     */
    static int numPunto = 0;
    /**
     * Canvas coordinates read by getx/gety. The centre listeners write into whatever property this
     * field holds when the centre changes, so replacing it through setX, aggiornaCentro or
     * aggiornaParametri sends later updates to the new property.
     */
    private DoubleProperty xPunto;
    private DoubleProperty yPunto;
    private String nome;             // nome del punto
    boolean visNome = true;         // visualizzare nome
    boolean visibile  = true;
    boolean inters = false;      // se punto d'intersezione
    /**
     * Kept in step with the centre by aggiornaCoordinate, aggiornaCoordCart and the free drag. It
     * is used the other way by aggiornaCoordSistema and nuoveCoordinateM to place the circle from
     * Cartesian values.
     */
    double xCart, yCart;           // coordinate reali in unità Cartesiane
    ContextMenu contextMenu = new ContextMenu();
    /**
     * enableDrag reads this only when installing the handlers; setMouseEv also makes the node
     * mouse-transparent, and that is what stops events afterwards.
     */
    boolean mouseAtivo = true;  // se catturare gli eventi del mouse
    Scene scene;
    private Color colore = Color.GOLD;
    /**
     * Transformations that start from this point, keyed by transformation name. insTrasformazione
     * creates it on first use, gestTrasformazioni replays it after a drag, and a non-empty map
     * blocks delAnchor.
     */
    HashMap <String, Trasformazione> elTrasf;
    /**
     * Static, so a radius chosen through raggioPuntM becomes the resting radius and the label
     * offset used by every Anchor from then on.
     */
    static int raggio = 5;

    static int maxRaggio = 15;  // per ingrandimento dopo evento enter
    /**
     * Set by paramAnchor only when the scene root is a Group and stays null otherwise;
     * visualizzato, delDaRoot and testoInRoot then act as if the point were not shown.
     */
    private Group root;

    /**
     * Created on demand by creaTesto or nascondiNomeM, and set back to null by
     * testoVisibile(false), delDaRoot and setNome("prov"), so most methods test it for null first.
     */
    public Testo testo;   // serve per la visualizzazione del nome
    boolean visTesto = true; // serve per sapere se va visualizzato il nome
    boolean noTraslabile = false;  // punto non traslabile con il mouse
    Geometria geometria;
    
    /**
     * segmentoFisso finds a fixed-length segment only when this set has exactly one entry, and any
     * entry other than the caller makes puntoDefinizione block deletion.
     */
    HashSet <String> elCurve;   //elenco degli oggetti geometrici collegati al punto
    HashSet <String> elTangenti;  // elenco delle rette tangenti a partire da questo punto
    HashSet <String> elCurveTang;    // curve con tangenti che partono da questo punto
    /**
     * Name of the curve the point is constrained to, or empty. A non-empty value makes dragging go
     * through geometria.nuovaPosizioneSuCurva, and makes deletion remove the point from that
     * curve's puntiCurva.
     */
    String nomeCurvaCheContiene = "";
    String nomePoliLinea = ""; // nome della polilinea a cui appertiene il punto. Può essere vuoto

    /**
     * Creates an unnamed point at canvas (0, 0), with Cartesian coordinates converted from that
     * position. xPunto and yPunto are created before paramAnchor so the centre listeners it
     * registers have properties to write into.
     */
    public Anchor(Scene sc, Geometria g) {
        super();
        setRadius(raggio);
        scene = sc;
        geometria = g;
        elCurve = new HashSet <>(); 
        xPunto = new SimpleDoubleProperty(0.0);
        yPunto = new SimpleDoubleProperty(0.0);
        aggiornaCoordCart (0.0, 0.0);
        setViewOrder(-1.0);
        paramAnchor();
        toFront();
        setStyle("-fx-view-order: 0");
        creaContextMenu(); 
    }

    /**
     * Uses the given properties directly as the canvas coordinates. The superclass constructor
     * places the circle before paramAnchor adds the centre listeners, so this first placement does
     * not write back into x and y.
     */
    Anchor(DoubleProperty x, DoubleProperty y, Scene scen, Geometria geom) {
        super(x.get(), y.get(), raggio);
        geometria = geom;
        xPunto = x;
        yPunto = y;
        elCurve= new HashSet <>(); 
        setViewOrder(-1.0);
        scene = scen;
        paramAnchor();
        setStyle("-fx-view-order: 0");
        creaContextMenu(); 
        aggiornaCoordCart (x.get(), y.get());
        toFront();
    }
    
    /**
     * Builds new properties from x and y. With conNome true the point gets the next generated
     * name, and because visTesto starts true, it also gets a label through creaTesto.
     */
    public Anchor(double x, double y, Scene scen, boolean conNome, Geometria geom) {
        super(x, y, raggio);
        geometria = geom;
        DoubleProperty xp = new SimpleDoubleProperty(x);
        DoubleProperty yp = new SimpleDoubleProperty(y);        
        xPunto = xp;
        yPunto = yp;
        scene = scen;
        elCurve = new HashSet <>(); 
        paramAnchor();
        if (conNome) setNome ();
        aggiornaCoordCart (x, y);
        toFront();
        creaContextMenu(); 

    }
    
    /**
     * visTesto takes visNome before setNome runs, so with visNome false the generated name gets no
     * label from setNome. creaTesto(getNome()) is then called in every case: it builds or
     * refreshes the Testo and adds another pair of centre listeners. visibile is set to visNome,
     * so visPunto skips a hidden point.
     */
    public Anchor(double x, double y, Scene scen, boolean conNome, boolean visNome, Geometria geom) {
        super(x, y, raggio);
        geometria = geom;
        DoubleProperty xp = new SimpleDoubleProperty(x);
        DoubleProperty yp = new SimpleDoubleProperty(y);      
        xPunto = xp;
        yPunto = yp;
        scene = scen;
        elCurve = new HashSet <>();
        paramAnchor();
        visTesto = visNome;
        if (conNome) setNome ();
        try {
            creaTesto (getNome());
        } catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
        visibile = visNome;
        aggiornaCoordCart (x, y);
        creaContextMenu(); 
        toFront();

    }

    /**
     * Re-initialises an existing point. It creates new coordinate properties and a new empty
     * elCurve set, which drops earlier links. The new paramAnchor call registers another set of
     * centre listeners and mouse handlers, and creaContextMenu appends another full set of items
     * to the same menu. With visual false no name is assigned and visibile becomes false.
     */
    void aggiornaParametri (double x, double y, Scene scen, boolean visual, 
        Geometria geom) {
        geometria = geom;
        DoubleProperty xp = new SimpleDoubleProperty(x);
        DoubleProperty yp = new SimpleDoubleProperty(y);      
        xPunto = xp;
        yPunto = yp;
        scene = scen;
        elCurve = new HashSet <>();
        paramAnchor();
        if (visual)
            setNome ();
        else visibile = false;
        creaContextMenu(); 
    }

    /**
     * Sets the flag that creaTesto() checks; an existing label is not changed.
     */
    void testoVisualizzabile (boolean siNo){
        visTesto = siNo;
    }
    
    /**
     * Aggiorna le coordinate interne (xCart, yCart) del punto in base ai valori 
     * di Canvas.
     * @param x  coordinata orizzontale del Canvas
     * @param y  coordinata verticale del Canvas
     */
    void aggiornaCoordCart (double x, double y) {
        // A conversion error is shown in a message box; if Ytoy fails, xCart has already taken its
        // new value while yCart keeps the old one.
        try {
            xCart  = Geometria.Xtox(x);
            yCart  = Geometria.Ytoy(y);
        } catch (MiaEccezione e) { MessageBox.show(e.toString(), "");}
    }
    
    /**
     * Aggiorna il centro del punto grafico (Anchor)
     * @param x
     * @param y 
     */
    void aggiornaCoordinate (double x, double y){
        // The centre is set first so the listeners update xPunto/yPunto and the label, even when
        // the Cartesian update below is skipped.
        setCenterX(x);
        setCenterY(y);
        // Non-finite canvas values would give non-finite Cartesian ones, so xCart/yCart keep their
        // last values.
        if (!Double.isFinite(x) || !Double.isFinite(y))
            return;
        // Se non ho fatto lo scrolling del Canvas aggiorno x e y
        if (Geometria.scroll) 
            return;
        // Reached only when Geometria.scroll is false; while it is true only the screen position
        // changes and xCart/yCart keep the point's Cartesian position.
        try {
            xCart  = Geometria.Xtox(x);
            yCart  = Geometria.Ytoy(y);
            // The NaN check only prints a trace to standard output; the value is kept.
            if (Double.isNaN(xCart))
                System.out.println("xCart NaN in aggiornaCoordinate di " + getNome() + " x = " + Double.toString(x));
        } catch (MiaEccezione e) { MessageBox.show(e.toString(), ""); }
    }

     // Salva il punto in elAncora, con chiave il nome del punto 
    public void salvaInTab() {
        // Creates the shared map on first use and, if needed, names the point without a label. An
        // existing entry under the same name is never replaced, so if another Anchor already holds
        // that key this one stays unregistered.
        if (Geometria.elAncora == null)
            Geometria.elAncora = new HashMap <>();
        if(nome == null)
            nome = setNome(false);
        if (nome != null && Geometria.elAncora.containsKey(nome))
            return;
        Geometria.elAncora.put(nome, this);
    }
    
    /**
     * Same as salvaInTab, except that an unnamed point is left out instead of being given a
     * generated name.
     */
    public void aggiornaInTab () {
        if (nome == null)
            return;
        if (Geometria.elAncora == null)
            Geometria.elAncora = new HashMap <>();
        if (nome != null && Geometria.elAncora.containsKey(nome))
            return;
        Geometria.elAncora.put(nome, this);
    }
    
     /**
      * Recomputes the Cartesian coordinates from xPunto/yPunto rather than from the centre; the
      * two normally agree because the centre listeners copy every centre change into them.
      */
     void aggiornaCoordCart() {
        try {
            xCart  = Geometria.Xtox(getx());
            yCart  = Geometria.Ytoy(gety());
            if (Double.isNaN(xCart))
                System.out.println("xCart NaN in aggiornaCoordCart");
        } catch(MiaEccezione e) {MessageBox.show(e.toString(), ""); }
    }
     
    /**
     * Adds a curve name once, keeping insertion order in an ArrayList created on first use.
     */
    void inselInters (String nomC) {
        if (elCurveInters == null)
            elCurveInters = new ArrayList<>();
        if (!elCurveInters.contains(nomC))
            elCurveInters.add(nomC);
    }
    
    /**
     * False for a null name, or when no intersection has been recorded.
     */
    boolean curvaIntersezione (String nomC){
        if (elCurveInters == null || nomC == null)
            return false;
        if (elCurveInters.contains(nomC))
            return true;
        return false;
    }
    
    /**
     * Same effect as addCurvaTang: records a curve with tangents from this point in a set created
     * on first use.
     */
    void cerchio(String nome) {
        if (elCurveTang == null)
            elCurveTang = new HashSet<>();
        elCurveTang.add(nome);
    }
   
     /**
      * Hiding removes the label from the root and drops the reference, so a later creaTesto builds
      * a new Testo; showing only sets the flag and does not add the label back.
      */
     void testoVisibile (boolean vis){
         if (testo == null)
             return;
        testo.visibile = vis;
        if (!vis && testo != null)
            if (Geometria.isInRoot(testo)) {
                Geometria.delObjInRoot(testo);
                testo = null;
            }
     }
    
    void setNomeCentroCerchio(String nomC) {
        centroNomeCerchio = nomC;
    }
    
    /**
     * Moving the centre also refreshes xPunto/yPunto and the label through the centre listeners;
     * xCart/yCart are not changed.
     */
    void aggiornaCoordSistema (){
        // Converte le coordinate del sistema Cartesiano in quelle di Canvas
        try {
            setCenterX(Geometria.puntox(xCart));
            setCenterY(Geometria.puntoy(yCart));
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }
    
    /**
     * Canvas coordinates, read from xPunto/yPunto.
     */
    PuntN2D getPunt () {
        return new PuntN2D (getx(), gety());
    }
    
    /**
     * Returns the same Cartesian pair as getPuntCoordReali, as a new object on each call.
     */
    PuntN2D toPuntNCart () {
        return new PuntN2D (xCart, yCart);
    }
    
    PuntN2D getPuntCoordReali () {
        return new PuntN2D (xCart, yCart);
    }   

    /**
     * Styling comes first, then the centre listeners and mouse handlers, then the root lookup.
     * When called from the constructors, noTraslabile is still false and mouseAtivo still true, so
     * the handlers are always installed.
     */
    private void paramAnchor () {
        
        setColor(colore);
        setStroke(Color.BLACK);
        setStrokeWidth(1); 
        setStrokeType(StrokeType.OUTSIDE);  
        listenPuntoCentro () ;
        enableDrag();
        // Without a scene, root stays null; the listeners and handlers are already installed by
        // this point.
        if (scene == null){
            MessageBox.show("Anchor: scene null", "");
            return;
        }
        if (scene.getRoot() instanceof Group)
            root =  (Group)scene.getRoot();
    }
    
    public void insElCurve (String nom) {
        if (nom == null || nom.isEmpty())
            return;
        if (elCurve == null)
            elCurve = new HashSet<>();
        if (!elCurve.contains(nom))
            elCurve.add(nom);
    }
    
    /**
     * Keeps xPunto/yPunto equal to the circle centre. Each listener reads the field when the
     * change happens, so it follows a property swapped in later by setX/setY or aggiornaCentro.
     * The centre properties are DoubleProperty, so newVal is a Double and the cast unboxes it.
     */
    void listenPuntoCentro () {
        centerXProperty().addListener(new ChangeListener<Number>() {
            @Override public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                if (xPunto == null) MessageBox.show ("xPunto nullo in Anchor", "");
                xPunto.set((double)newVal);
            }
        });
        centerYProperty().addListener(new ChangeListener<Number>() {
            @Override public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                if (yPunto == null) MessageBox.show ("yPunto nullo in Anchor", "");
                yPunto.set((double)newVal);
            }
        });
    }
    
    // Registra il nome della curva su cui il punto è vincolato
    void insNomePuntoSu (String nome){
        nomeCurvaCheContiene = nome;
    }
    
    /**
     * Marks the point as an intersection. A dragged circle centre with this flag does not move,
     * and puntoTangEsterno no longer treats the point as external.
     */
    public void setIners () {
        inters = true;
    }
    
    public boolean getInters () {
        return inters;
    } 
    
    /**
     * Generates a name and label if the point has none; otherwise it returns the current name.
     */
    public String setNome () {
        return setNome (true);
    }
    
    void setPTang (boolean tipo){
        puntoTang = tipo;
    }
    
    boolean puntoDiTangenza () {
        return puntoTang;
    }
    
    /**
     * Calcola il simmetrico di un punto  "segOr" rispetto ad una retta "pivot"
     * e lo assegna a "polSimm"
     * @return polSimm aggiornato
     */
    Anchor nuovoAnchorSimAssiale (Anchor segOr, Retta pivot, Anchor polSimm) {
        // Calcola le coordinate del punto simmetrico
        PuntN2D nuovoSim  = pivot.simAssiale(segOr.getPunt());
        // Aggiorna le coordinate del punto simmetrico
        polSimm.aggiornaCoordinate(nuovoSim.getX(), nuovoSim.getY());
        // Marks the result as produced by a transformation, so delAnchor later unlinks it from its
        // source through aggiornaCurvaElTrasf. The method works only on its arguments and does not
        // use this point.
        polSimm.copiaTrasformata = true;
        return polSimm;        
    }
    
    void setIndLine(int in) {
        numLine = in;
    }
    
     /**
     * Crea il nome per il punto e visualizza il nome
     */
    public String setNome (boolean conTesto) {
        // Only an unnamed point receives a generated name, so a second call keeps the first name
        // and does not use up another counter value. The label comes from creaTesto(), which does
        // nothing unless visTesto is true.
        if (nome == null || nome.isEmpty()) {
            nome = creaNomePunto(); 
            if (conTesto)
                creaTesto();
            return nome;
        }
        return nome;

    }
    
    /**
     * Needs a name and visTesto. After creaTesto(nome), the label is added to the root only if its
     * own visibile flag is set, but it is made visible as a node in both cases.
     */
    void creaTesto () {
        if (nome == null)
            return;
        if (visTesto) {
            try {
                creaTesto (nome);
            } catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
            if (testo.visibile)
                Geometria.visInRoot(testo);
            testo.setVisible(true);
        }
    }
    
    Color getColor () {
        return colore;
    }
    
    /**
     * enableDrag reads mouseAtivo only when installing the handlers; the mouse-transparent flag is
     * what lets later events pass to the nodes below.
     */
    void setMouseEv (boolean ev) {
        mouseAtivo = ev;
        setMouseTransparent(!ev);
    }
    
        /**
         * Moves by an offset; for example, centre (100, 50) with trasla(10, -5) becomes (110, 45).
         * The centre listeners update xPunto/yPunto first, and aggiornaCoordCart then converts
         * those values.
         */
        void trasla (double traslX, double traslY){
        setCenterX(centerXProperty().get() + traslX);
        setCenterY(centerYProperty().get() + traslY);
        aggiornaCoordCart();
    }
    
    /**
     * Only shows or hides an existing label; setNome(String) also reads visNome before adding the
     * label to the root.
     */
    void visNome (boolean vis) {
        visNome = vis;
        if (testo != null)
            testo.setVisible(vis);
    }
        
    /**
     * Fails when the coordinates are missing or the shared radius is 0. A new label starts just
     * below and to the right of the centre: with raggio 5 and centre (100, 50) it is placed at
     * (107, 57). An existing label only gets the new text. Each call adds another pair of centre
     * listeners through listenText.
     */
    void creaTesto (String nome) throws MiaEccezione {
        if (yPunto == null || raggio == 0.0) {
            throw (new MiaEccezione ("Raggio o coordinate di Anchor non definite"));
        }
        if (testo == null) {
            testo = new Testo (nome, centerXProperty().get() + raggio + 2.0,
                yPunto.get() + raggio + 2.0 , scene, geometria);
        } else testo.setText(nome);
        listenText ();
    }
    
    /**
     * Every centre change repositions the label through aggiornaTesto; the listeners stay
     * registered for the life of the point and do nothing while the label is null.
     */
    void listenText (){
        // Il testo segue gli spostamenti del centro
         centerXProperty().addListener(new ChangeListener<Number>() {
            @Override public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                aggiornaTesto();
            }
        });
         centerYProperty().addListener(new ChangeListener<Number>() {
            @Override public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                aggiornaTesto();
            }
        });
    }
    
    /**
     * The offset is raggio + 5 on both axes: with raggio 5, a centre at (100, 50) puts the label
     * at (110, 60). testo.aggiornaCoordReali then refreshes the label's own Cartesian position.
     */
    void aggiornaTesto () {
        if (testo == null)
            return;
        testo.setX(getx() + raggio + 5);
        testo.setY(gety()+ raggio + 5);
        testo.aggiornaCoordReali();
    }
    
    public Text getTesto () {
        return testo;
    }
    
    // Il punto non può essere traslabile
    public void setnoTrslabile() {
        noTraslabile = true;
    }
    
    /**
     * Changes node visibility only; the visibile flag that visPunto checks is not updated here.
     */
    void setVisibile(boolean vis) {
        setVisible(vis);
        if (testo == null)
            return;
        testo.setVisible(vis);
    }
    
    // Crea un Anchor con coordinate identiche alle sue, senza nome
    public Anchor copia () {
        // The copy comes from the scene-only constructor, so it has no name, no elAncora entry, no
        // label and no links. The Cartesian values are copied, not recomputed from the centre.
        Anchor punt = new Anchor(scene, geometria);
        punt.setCenterX(getx());
        punt.setCenterY(gety());
        punt.xCart = xCart;
        punt.yCart = yCart;
        return punt;
    }
    
     /**
      * Renaming re-keys elAncora: an entry under the old name is moved to the new key, and nothing
      * is added if the point was not registered. The label is removed from the root first. The
      * name "prov" drops the label, and any other name creates or updates it. The label is shown
      * again only when visNome is true. root must be set, because it is used here without a null
      * check.
      */
     public void setNome(String nom) {
        if (Geometria.elAncora != null && Geometria.elAncora.containsKey(nome)) {
            Anchor an = Geometria.elAncora.get(nome);
            Geometria.elAncora.remove(nome);
            Geometria.elAncora.put(nom, an);
        }
        nome = nom;
        if (root.getChildren().contains(testo))
            root.getChildren().remove(testo);
        try {
            if (!nom.equals("prov"))
                creaTesto(nom);
            else testo = null;
        } catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
        if (testo != null && visNome)
           Geometria.visInRoot(testo);
    }
    
    /**
     * The fill gets half the opacity through deriveColor, with the hue shifted by one degree and
     * saturation and brightness unchanged, while colore keeps the colour as given. For example,
     * GOLD at opacity 1.0 is drawn at 0.5. A null colour is ignored.
     */
    public void setColor(Color col) {
        if (col != null) {
            setFill(col.deriveColor(1, 1, 1, 0.5));
            colore = col;           
        }
    }
    
    /**
     * Copies only the centre: the listeners update xPunto/yPunto and the label, but xCart/yCart
     * keep their old values.
     */
    void AggiornaCon (Anchor prov){
        setCenterX(prov.getCenterX());
        setCenterY(prov.getCenterY());
    }
    
    /**
     * Unlike the Anchor overload, this path also refreshes the Cartesian coordinates, through
     * aggiornaCoordinate.
     */
    void AggiornaCon (PuntN2D prov){
        aggiornaCoordinate (prov.getX(), prov.getY());
    }
    
    /**
     * Vector from this point to B in canvas coordinates: this at (10, 20) and B at (40, 60) give
     * (30, 40).
     */
    PuntN2D dif (Anchor B) {
        return new PuntN2D (B.getx() - this.getx(), B.gety()- this.gety());
    }

    public String getNome(){
        return nome;
    } 
    
    //-----------------------------------------------------------    
    // Crea un nome del tipo: 'p'+Integer.toString(numPunto).trim() 
    //-----------------------------------------------------------     

    public String creaNomePunto() {

        String nome = "p";
        // The local variable hides the field, so this method does not rename the point; setNome
        // assigns the result. The counter is incremented even when the result is thrown away, and
        // right after resettaContatore the first name is p1.
        nome = nome + Integer.toString(++numPunto).trim();
        return nome;
    }
     
    /**
     * Reads the coordinate property, which follows the centre through the listeners. After
     * setX(double) it can hold a value the circle does not have until the next centre change.
     */
    public double getx () {
        return getX().get();
    }
    
     public double gety () {
        return getY().get();
    }
     
    /**
     * Checks only that some Anchor is stored under this name, not that it is this instance.
     */
    boolean puntoRegistrato() {
        if (Geometria.elAncora == null || Geometria.elAncora.isEmpty())
            return false;
        return Geometria.elAncora.containsKey(nome);
    }
    
    /**
     * Installs nothing when the point is fixed or mouse input is off at this moment. Later changes
     * to these flags are handled inside the drag handler (noTraslabile) or by setMouseEv.
     */
    private void enableDrag () {

        if (noTraslabile)
            return;
        
        if (!mouseAtivo)
            return;

            // In construction modes, each press adds this point's name to Geometria.puntisel and
            // calls the builder for the current azione, which decides when enough points are
            // selected. The switch is on a String, so Geometria.azione must not be null here.
            setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
            MouseButton b = mouseEvent.getButton();
            // The right button is left to the click handler, which opens the context menu.
            if(b.toString().equals("SECONDARY"))
                 return;
             
            // In move mode the press is consumed, and the drag handler does the work.
            if (Stringhe.uguali(Geometria.azione, "MUOVE")) {
                mouseEvent.consume();
                return;
            }

            scene.setCursor(Cursor.MOVE);
            mouseEvent.consume();
            
            switch (Geometria.azione) {
                // Two-point selection: once the selection holds more than two names it is cleared
                // and no transformation is built, so for example a third press after an unfinished
                // pair starts over.
                case "SIM_CENTRALE" :
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() > 2)
                        Geometria.puntisel.clear();
                    else geometria.gestSimCentrale();
                    break;    

// Controllo se la spezzata è ancora aperta o se è sta già chiusa
                case "SPEZZATA" :  
                    // With no polyline started, or one with no vertices, the point is only
                    // selected. Otherwise, pressing the first vertex again closes the polyline if
                    // it has more than one vertex, and pressing any other point does nothing here.
                    if (geometria.spezzata == null || geometria.spezzata.vertici.size() <= 0){
                        geometria.insInPuntiSel(nome);
                        mouseEvent.consume();
                    }
                    else {
                     Anchor p = geometria.spezzata.vertici.get(0);
                     
                    if(p.nome.equals(nome) && geometria.spezzata.vertici.size() > 1)
                        geometria.chiudispezzata();
                    }                    
                    mouseEvent.consume();
                    break;

                // The name is added and gestTangenti is called on press; the release handler adds
                // the name and calls it again.
                case "TANGENTI" : 
                    geometria.insInPuntiSel(nome);
                    try {geometria.gestTangenti (); }
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    break;
                    
                // gestBisettrice runs on press after adding the name, and again on release without
                // adding it.
                case "BISETTRICE" : // -------------------------------------------
                    geometria.insInPuntiSel(nome);
                    try {geometria.gestBisettrice (); }
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    break;
                    
                case "POLIG_REG" : //---------------------------------------------
                    geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestPolReg();}
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    break;

                // A size of one right after adding means this press chose the first point, which
                // is recorded in segmentoEstremiEsistenti before gestRetta; the release handler
                // calls gestRetta again.
                case "RETTA" : //---------------------------------------------
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() == 1)
                        Geometria.segmentoEstremiEsistenti = true;
                    geometria.gestRetta();
                    break;   
        //--------------------
                case "INTERSEZIONE" : //---------------------------------------------
                    geometria.insInPuntiSel(nome);
                    geometria.gestIntersezione();
                    break; 
                    
               case "ANGOLO":
                   geometria.insInPuntiSel(nome);      
                   geometria.gestAngolo();
                   break;
                   
               // VETTORE and SEGMENTO share this path. With no segment in progress, the point is
               // registered in elAncora if no Anchor of that name exists yet, and the segment is
               // started. Otherwise the press finishes the segment: the segment's B gets a label
               // and the segment is closed. Exceptions are only printed.
               case "VETTORE":
               case "SEGMENTO":
                   try {
                       geometria.insInPuntiSel(nome);
                       if(Geometria.segmento == null) {
                           if (!Geometria.isAnchor(nome)) {
                               salvaInTab();
                           }
                           if (Geometria.puntisel.size() == 1)
                               Geometria.segmentoEstremiEsistenti = true;
                           geometria.gestSegGN();
                           mouseEvent.consume();;
                       } else {                      
                           if (Geometria.segmento.B != null)
                               Geometria.segmento.B.creaTesto ();
                           Geometria.segmento.posizionaTesto();
                           Geometria.chiudiSegmento();
                           mouseEvent.consume();
                           break;
                       }
                   } catch (MiaEccezione e) { e.printStackTrace(); }
                   

                   break;
                   
                // With no ray in progress, the press starts one through gestSemiretta. Otherwise
                // it labels the ray's secPunto, closes the ray and empties the selection for the
                // next one.
                case "SEMIRETTA": //---------------------------------------
                    geometria.insInPuntiSel(nome);
                    if (Geometria.semiretta == null) {
// Se è stato dato anche l'estremo
                        Geometria.semirettaEstremiEsistenti = true;
                        geometria.insInPuntiSel(nome);
                        geometria.gestSemiretta(mouseEvent);
                        mouseEvent.consume();
                    } else {
                        if (Geometria.semiretta.secPunto != null)
                            Geometria.semiretta.secPunto.creaTesto ();
                        Geometria.chiudiSemiretta();
                        mouseEvent.consume();
                        Geometria.puntisel.clear();
                    }
                    break; 
                    
                // CERCHIO and COMPASSO add at most two names; later presses still reach
                // gestCerchio, which also runs again on release.
                case "CERCHIO" : //------------------------------------------------
                    if (Geometria.puntisel.size()< 2)
                        geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestCerchio(mouseEvent);
                    } catch (MiaEccezione e) { MessageBox.show(e.toString(), ""); }
                    mouseEvent.consume();
                    break;  
                    
                case "COMPASSO" : //------------------------------------------------
                    if (Geometria.puntisel.size()< 2)
                        geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestCerchio(mouseEvent);
                    } catch (MiaEccezione e) { MessageBox.show(e.toString(), ""); }
                    mouseEvent.consume();

                    break;   
                case "PERPRETTA": //------------------------------------------------
                    geometria.insInPuntiSel(nome);   
                    break;
                    
                case "PARALLELA": //------------------------------------------------
                    geometria.insInPuntiSel(nome);   
                    break;
                    
                // Sets the non-interactive flag, adds the name while fewer than two are selected,
                // and builds the half circle once two are selected.
                case "SEMI_CIRC": //--------------------------------------------------
                    Geometria.cerchio3PNoInterattivo = true;
                    if (Geometria.puntisel == null || Geometria.puntisel.size() < 2)
                        geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() == 2)
                        geometria.semiCirconferena();
                    // prosegue come CERCHIO3P
                 
                case "CERCHIO3P"://------------------------------------------------  
                    // The non-interactive flag is set when this press starts a new selection. The
                    // circle is built once three names are selected, and the release handler makes
                    // the same check.
                    if (Geometria.puntisel.size() == 0)
                        Geometria.cerchio3PNoInterattivo = true;
                    if (Geometria.puntisel.size() <3)                        
                        geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() == 3)
                        geometria.gestCerchio3P();               
                    break;
                    
               // Collects up to three names and builds the arc at exactly three.
               case "ARCO_3PUNTI"://------------------------------------------------  
                    Geometria.cerchio3PNoInterattivo = true;

                    if (Geometria.puntisel == null || Geometria.puntisel.size() < 3)                        
                        geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() == 3)
                        geometria.arcoPer3P();
                    mouseEvent.consume();
                    break;

               // Every press is passed to creaQuadrato1 together with the current selection.
               case "QUADRATO":  
                    geometria.insInPuntiSel(nome);  
                    geometria.creaQuadrato1 ();
                    break;
                    
                // Same two-point pattern as SIM_CENTRALE: a selection of more than two names is
                // discarded; otherwise gestRuota handles it.
                case "RUOTA": 
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() > 2)
                        Geometria.puntisel.clear();
                    else geometria.gestRuota();
                    break;
                    
                case "TRASLA": 
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() > 2)
                        Geometria.puntisel.clear();
                    else geometria.gestTrasla();
                    break;
                    
                case "SIM_ASSIALE": 
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() > 2)
                        Geometria.puntisel.clear();
                    else geometria.gestSimAssiale();
                    break;
                    
                case "OMOTETIA": 
                    if (Geometria.azione.equals("MUOVE")) {
                        return;
                    }
                    geometria.insInPuntiSel(nome);
                    geometria.gestOmotetia();
                    break; 
                    
                // gestConica5P runs after every press, with no count check here.
                case "CONICA5P": 
                    geometria.insInPuntiSel(nome);
                    geometria.gestConica5P();
                    break;
                    
                // The rectangle is closed once the third name has been selected.
                case "RETTANGOLO":
                    geometria.insInPuntiSel(nome); 
                    if (Geometria.puntisel.size() == 3)
                        geometria.chiudiRettangolo();
                    break;
                    
                // Polygon vertices are only collected here; the click handler closes the polygon.
                case "POLIGONO" : // -------------------------------------------
                    geometria.insInPuntiSel(nome);
                    break;
                  
                  // gestEllisse receives the event on press, on click and on release.
                  case "ELLISSE":
                    geometria.insInPuntiSel(nome);
                    geometria.gestEllisse(mouseEvent);
                   break;
            }
            }
        });         

        // Tasto destro: menu contestuale; altrimenti gestione del clic
        setOnMouseClicked(ev -> {
            
            // The secondary button opens the context menu to the right of the point, offset by 5
            // pixels on each axis.
            if (ev.getButton() == MouseButton.SECONDARY) {
                contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
             } else {
                switch (Geometria.azione) {

                case "ELLISSE":
                    geometria.gestEllisse(ev);
                    break;

                case "POLIGONO":
                    // Clicking the first selected point again, once more than one is selected,
                    // closes the polygon.
                    if(Geometria.puntisel.size() > 1 && geometria.primoPuntoInPuntisel(nome)) {
                        geometria.chiudiPoligono();
                    } 
                    break;
                    
                case "CERCHIO" :
                    // Chiudiamo il cerchio con ancora P2
                    ev.consume();
                    // Only a circle in progress that has a centre can be completed; otherwise the
                    // click ends here.
                    if (Geometria.cerchio == null || Geometria.cerchio.centro == null)
                        return;
                    // The circle started earlier is completed with this point through cambiaP2.
                    // The selection and Geometria.cerchio are then reset, so the next click starts
                    // a new circle.
                    Geometria.cerchio.cambiaP2 (this);
                    Geometria.puntisel.clear();
                    if (Geometria.azione.equals("COMPASSO"))
                        Geometria.cerchio.polilinea.mouseTrasparente (false);
                    Geometria.cerchio = null;
                    Geometria.puntisel.clear();
                    ev.consume();
                    
                    ev.consume();
                    break;
                case "PARABOLA" :
                    try {
                        geometria.gestParabola ();
                    } catch (MiaEccezione e) { MessageBox.show(e.toString(), "");}
                    break;
                // On click this mode is named POL_REGOLARE, while the press handler uses
                // POLIG_REG; both add the name and call gestPolReg.
                case "POL_REGOLARE" :
                    geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestPolReg(); }
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                } 
            }
            // Consumes the click so it does not reach the nodes under the point.
            ev.consume();
        });
        
        // Eventi che cominciano con un evento primario. Il controllo di destro
        // o sinistro avviene in questa funzione
        setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent ev) {
                
            // Right-button releases are ignored; otherwise the cursor returns to the hand shape
            // used while hovering.
            if(ev.getButton().toString().equals("SECONDARY"))
                return;
            scene.setCursor(Cursor.HAND);  
            switch (Geometria.azione) {
                
                case "MUOVE":
                    return; 

                case "CERCHIO" :

                    // Geometria.stopCerchio turns off the release step of circle construction.
                    if (Geometria.stopCerchio) {
                        ev.consume();
                        return;
                    }
                    // The release records the point with salvaInPuntisel, instead of insInPuntiSel
                    // as on press, before calling gestCerchio again.
                    geometria.salvaInPuntisel(nome);

                    try {
                        geometria.gestCerchio(ev);
                        
                        ev.consume();
                    } catch (MiaEccezione e) { MessageBox.show(e.toString(), "");}
                    break;
                    
                case "POLIGONO" :
                    ev.consume();
                    break;
                    
                case "PARABOLA" :
                    geometria.salvaInPuntisel(nome);
                    break;
                    
                case "BISETTRICE" : 
                    try {geometria.gestBisettrice (); }
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    break;
                    
                case "TANGENTI" : 
                    try {geometria.insInPuntiSel(nome);
                        geometria.gestTangenti (); }
                    catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    break;
                    
                // The midpoint is handled entirely on release.
                case "PUNTMED":
                    geometria.salvaInPuntisel(nome);
                    geometria.gestPuntMedio ();  break;
                    
                case "ELLISSE":
                    geometria.gestEllisse (ev);   break;
                    
                case "RETTA" :
                    geometria.gestRetta();
                    break;
                    
                // The hyperbola is built once at least three names are selected.
                case "IPERBOLE" :
                    geometria.salvaInPuntisel(nome);
                    if (Geometria.puntisel.size() >= 3) {
                        try { geometria.gestIperbole(); }
                        catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); }
                    }
                    break;
                  
                case "CERCHIO3P":
                    if (Geometria.puntisel.size() == 3)
                        geometria.gestCerchio3P ();
                    break;
                    
                // gestAsseSegm runs only when exactly two names are selected.
                case "ASSESEGM": 
                    geometria.insInPuntiSel(nome);
                    if (Geometria.puntisel.size() == 2)
                        geometria.gestAsseSegm();
                    break;
                   
            }
            }
        });
        
        // Works only in MUOVE mode. noTraslabile is read on each event, so toggling it through
        // fissoM takes effect at once. The cases are tried in this order: circle centre,
        // fixed-length segment, point constrained to a curve, free move.
        setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                if (noTraslabile)
                    return;
                if (!Stringhe.uguali(Geometria.azione, "MUOVE")) {                 
                    mouseEvent.consume();
                    return;
                }
                // I vertici dei poligoni regolari non si spostano liberamente
                if (verticePoligRegolare())
                    return;
                // The scene coordinates of the mouse are used directly as the new centre.
                double newX = mouseEvent.getSceneX();
                double newY = mouseEvent.getSceneY();
                double larg = scene.getWidth();
                if (Stringhe.uguali(Geometria.azione, "ELLISSE")) {
                    geometria.aggiornaP(mouseEvent.getX(), mouseEvent.getY());
                }
                //------------------------------------------
                // Il punto designa il centro di un cerchio
                
                String nomeCerc = Geometria.cercaSeCentroCerchio (nome);
                // A point that is the centre of a circle moves the circle. An intersection point
                // does not move, and a circle whose A field is set is not moved from here.
                if (!nomeCerc.isEmpty()) {
                    if (noTraslabile || inters) {
                        mouseEvent.consume();
                        return;
                    }
                    Cerchio cer = Geometria.caricaCerchio(nomeCerc);
                         
                    if (cer == null)
                        return;
                    if (cer.A != null)
                        return;
                    
                    // Controlliamo se il centro è vincolato su una curva
                    double x = xPunto.get();
                    double y = yPunto.get();
                    // For a centre constrained to a curve, the position first goes through
                    // aggiornaSeVicolato and x/y are read back from the result; otherwise the
                    // centre goes straight to the mouse position. The circle then updates its
                    // centre, its shared points and its transformations.
                    if (nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty()) {
                        aggiornaSeVicolato (newX, newY);
                        x = getx();
                        y = gety();
                    } else aggiornaCoordinate (newX, newY);
                    cer.aggiornaCerchioCentro(new PuntN2D(x, y));
                    cer.aggiornaPuntiComune();
                    cer.aggiornaTrasformazioni();
                    return;
                }
                //--------------------------------------------
                // Se è stato fissato la lunghezza di segmenti
                //--------------------------------------------
                
                 SegmentoGN[] seg = segmentoFisso();
                 // segmentoFisso returns at most one segment. A point tied to a fixed-length
                 // segment is repositioned by aggiornaSegmentoFisso instead of following the
                 // mouse.
                 if (seg != null && seg.length > 0) {
                    aggiornaSegmentoFisso (mouseEvent, seg[0]);
                    mouseEvent.consume();
                    return; 
                }
                //--------------------------------------------
                // Controlliamo se il punto è vincolato
                //--------------------------------------------

                if (puntoVincolato()) {                    
                    // geometria.nuovaPosizioneSuCurva receives the point looked up by name, so the
                    // point must be registered in elAncora; linked curves are then refreshed.
                    PuntN2D pNew = new PuntN2D(newX, newY);
                    geometria.nuovaPosizioneSuCurva(Geometria.leggiAnchor(nome), pNew);
                    controllaElCurve (newX, newY);
                    mouseEvent.consume();
                    return;
                }
                
                // Muove un punto in piena libertà, aggiornando le curve collegate ad esso
                if(newX > 0 && newX < larg) {
                    setCenterX(newX);                  
                    try {xCart = Geometria.Xtox(newX); }
                    catch (MiaEccezione e) {MessageBox.show (e.toString(), ""); }
                }
                if(newY > 0 && newY < scene.getHeight()) {
                    setCenterY(newY); 
                    try {yCart = Geometria.Ytoy(newY); }
                    catch (MiaEccezione e) {MessageBox.show (e.toString(), ""); }
                }
                controllaElCurve (newX, newY);
                // aggiornamento delle trasformazioni
                if (elTrasf != null) {
                    // The transformations recorded on this point are replayed after every free
                    // move.
                    gestTrasformazioni ();
                }
                mouseEvent.consume();
            }
        });
        
        setOnMouseEntered(new EventHandler<MouseEvent>() {
        @Override
        public void handle(MouseEvent mouseEvent) {
            // Hovering enlarges the point to maxRaggio and paints it red; the exit handler
            // restores it.
            enfasiCerchio ();
            scene.setCursor(Cursor.HAND);
        }
        });

        setOnMouseExited(new EventHandler<MouseEvent>() {

        @Override
        public void handle(MouseEvent mouseEvent) {
            cerchioNormale();
            if(!mouseEvent.isPrimaryButtonDown())
                scene.setCursor(Cursor.DEFAULT);
            scene.setCursor(Cursor.DEFAULT);
        }       
        } );
    }

    Anchor daiAnchor(){
        return this;
    }

    // Vero se il punto è vincolato su una curva
    boolean puntoVincolato () {
        if (nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty())
            return true;
        return false;
    }

    // Segmenti a lunghezza fissa collegati al punto (null se le curve collegate sono più di una)
    SegmentoGN[] segmentoFisso () {
        // Returns null when there are no links or more than one, so a point shared by two objects
        // is never treated as a fixed-length endpoint. With exactly one link, the array has one
        // element if that link is a fixed-length segment, and none otherwise. Example: {s1} with
        // s1 fixed gives [s1]; {s1, c2} gives null.
        if (elCurve == null || elCurve.isEmpty())
            return null;
        if (elCurve.size() > 1)
            return null;
        ArrayList<SegmentoGN> elSeg = new ArrayList<>();
        for (String el : elCurve) {
            if (Geometria.isSegmento(el)) {
                SegmentoGN s = Geometria.leggiTabella(Geometria.elSegmenti, el);
                if (s.lunghezzaFissa)
                    elSeg.add(s);
            }
        }
        SegmentoGN[] rit = new SegmentoGN[elSeg.size()];
        rit = elSeg.toArray(rit);
        return rit;
    }

// Riposiziona il punto mantenendo fissa la lunghezza del segmento
    void aggiornaSegmentoFisso(MouseEvent me, SegmentoGN seg) {
         if (seg == null)
            return;
         // The mouse position in scene coordinates and the segment are passed to posRotLungFissa,
         // which places this point.
         seg.posRotLungFissa (this, new PuntN2D (me.getSceneX(), me.getSceneY()), seg, null);
         me.consume();  
    }
    
    void aggiornaSecSegFisso (Anchor P, PuntN2D Q, SegmentoGN secSeg) {
        boolean noTraslabile = P.noTraslabile;
    }
    
    /**
     * Esegue l'aggiornamento del punto se è stato vincolato ad una curva
     * @param newX
     * @param newY 
     */
    void aggiornaSeVicolato (double newX, double newY){
        // geometria.nuovaPosizioneSuCurva receives the Anchor registered under this name.
        if (nomeCurvaCheContiene == null || nomeCurvaCheContiene.isEmpty())
            return;
        PuntN2D pNew = new PuntN2D(newX, newY);
        geometria.nuovaPosizioneSuCurva(Geometria.leggiAnchor(nome), pNew);
    }
    
    // Controlliamo se il punto è un vertice di un poligono regolare
    boolean verticePoligRegolare(){
        // True when this point belongs to a regular polygon and is not that polygon's P; such
        // points are not dragged freely.
        if (elCurve == null || elCurve.isEmpty())
            return false;
        for (String el : elCurve) {
            if (Geometria.isPoligono(el)) {
                PoligonoN pol = Geometria.leggiTabella(Geometria.elPoligoni, el);
                if (pol.poligonoRegolare()) {
                    if (pol.P != this)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes the point if nothing else still depends on it, and returns whether it was deleted.
     * nomCurvChiamante names the object asking for the deletion, or is null for a direct request.
     * A point linked to any other object, or to any object at all when the caller is null, is
     * kept. Example: with links {s1}, delAnchor("s1") drops s1 from elCurve and, if there are no
     * transformations or tangents, deletes the point; links {s1, c1} return false at once.
     */
    boolean delAnchor (String nomCurvChiamante) {
        // Controllare prima se vincolato su un punto di tangenza
        if (nome == null)
            return false;
        if (puntoDefinizione (nomCurvChiamante))
            return false;

        // A tangency point linked to no tangents and no tangent curves stops the deletion with an
        // error.
        if (puntoTang) {
            if ((elCurveTang == null || elCurveTang.isEmpty()) && (elTangenti == null || elTangenti.isEmpty())) {
                MessageBox.show("Errore nella cancellazione", null);
                return false;
            }

            // Punto esterno da cui partono le tangenti
            if(puntoTangEsterno()) {
                // An external point removes all its tangents through geometria and counts as
                // deleted.
                geometria.delTangPuntEst(nome);
                return true;
            }
            
            // Se è un punto individuato sulla tangente, allora bisogna cancellare  
            // curva e punto                      
            if (elTangenti == null) {
                MessageBox.show("delAnchor: elTangenti null", null);
                return false;
            }
            Retta retTang; 

            // A point found on a tangent deletes each tangent line together with the point; the
            // raw deletion runs once per tangent, and the method then continues with the steps
            // below.
            for(String nomR : elTangenti) {
                retTang = Geometria.elRette.get(nomR);
                if(retTang == null){
                    MessageBox.show("Errore:retta tangente non trovata", null);
                    return false;
                }
                retTang.cancellaRetta();
                delAnchorRaw();                
            }
        }
        // A point created by a transformation is first detached from the transformation that
        // produced it.
        if (copiaTrasformata)
            aggiornaCurvaElTrasf ();
        
        // Controlliamo se il punto fa parte delle curve da cancellare
        if (Geometria.elAncora != null && Geometria.elAncora.containsKey(nome)) {
            // A point constrained to a circle, hyperbola, parabola, ellipse or segment loses that
            // constraint, is removed from the curve's puntiCurva, and is deleted outright without
            // the link checks below. Other curve kinds continue to those checks.
            if (nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty()) {
                String nomCurv = nomeCurvaCheContiene;
                nomeCurvaCheContiene = "";
                if (Geometria.isCerchio(nomCurv)) {
                    Cerchio c = Geometria.leggiTabella(Geometria.elCerchi, nomCurv);
                    if (c != null)
                        c.puntiCurva.remove(nome);
                    c.puntiCurva.remove(nome);
                    delAnchorRaw();
                    return true;
                }
                if (Geometria.isIperbole(nomCurv)) {
                    Iperbole c = Geometria.leggiTabella(Geometria.elIperboli, nomCurv);
                    if (c != null)
                        c.puntiCurva.remove(nome);
                    delAnchorRaw();
                    return true;
                }
                if (Geometria.isParabola(nomCurv)) {
                    Parabola c = Geometria.leggiTabella(Geometria.elParabole, nomCurv);
                    if (c != null)
                        c.puntiCurva.remove(nome);
                    delAnchorRaw();
                    return true;
                }
                if (Geometria.isEllisse(nomCurv)) {
                    Ellisse c = Geometria.leggiTabella(Geometria.elEllisse, nomCurv);
                    if (c.puntiCurva != null)
                        c.puntiCurva.remove(nome);
                    delAnchorRaw();
                    return true;
                }
                if (Geometria.isSegmento(nomCurv)) {
                    SegmentoGN c = Geometria.leggiTabella(Geometria.elSegmenti, nomCurv);
                    if (c.puntiCurva != null)
                        c.puntiCurva.remove(nome);
                    delAnchorRaw();
                    return true;
                }
            }    
        }
        
        
        //------------------------------------------------------------
        // Da qui in poi gestisce punti con elementi collegati
        //------------------------------------------------------------
        if (puntoDefinizione (nomCurvChiamante))
            return false;
        // Il punto non è più collegato alla curva che ne richiede la cancellazione
        if (elCurve != null && nomCurvChiamante != null && elCurve.contains(nomCurvChiamante))
            elCurve.remove(nomCurvChiamante);
        
        // Transformations that start from this point prevent deletion; the caller's link has
        // already been removed by now.
        if (elTrasf != null && !elTrasf.isEmpty()) {
            System.out.println("delAnchor: elTrasf non null");
                return false; 
        }
        
        // Aggiorna le curve collegate al punto
        if (elCurve != null && !elCurve.isEmpty()) {            
            try {
                // Linked objects are updated or deleted first; if that fails, the point stays and
                // the method returns false.
                aggiornaElCurve (nomCurvChiamante);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
                return false;
            }
        }

// Se non ci sono elementi collegati viene cancellato
        if (puntoCancellabile()){
            // The point is deleted only once no links, transformations or tangents remain.
            delAnchorRaw();
            return true;
        }
       else return false;
         
    }
    
    /**
     * Rows for the property popup. The keys match the commands inDaPopUp handles, which also
     * accepts "cancella"; the colour row has an empty value.
     */
    ArrayList<datiTabelle> elencoCampi(){
        ArrayList<datiTabelle> elenco = new ArrayList<>();
        elenco.add(new datiTabelle ("raggio", Integer.toString(raggio)));
        elenco.add(new datiTabelle ("nascondi/visualizza", visibile? "Visibile" : "Non visibile"));
        elenco.add(new datiTabelle ("colore", ""));
        elenco.add(new datiTabelle ("coordinate", Stringhe.toString (xCart, 1) + Stringhe.toString(yCart, 1)));
        elenco.add(new datiTabelle ("traslabile/non traslabile", noTraslabile ? "No traslabile" : "traslabile"));
        return elenco;
    }
    
    // Vero se il punto è collegato ad altre curve oltre a quella da cancellare
    boolean puntoDefinizione (String curvaDaCanc) {
        // True when some link differs from curvaDaCanc, or when any link exists and curvaDaCanc is
        // null. Example: links {s1, r2} with s1 give true; {s1} with s1 gives false; no links
        // gives false.
        if (elCurve == null || elCurve.isEmpty())
            return false;
        if (curvaDaCanc == null)
            return true;
        for (String nom : elCurve) {
           if (!nom.equals(curvaDaCanc))
               return true;
        }
        return false;
    }
    
    /**
     * Finds, on the source point named by curvaOrigine, the transformation whose finale is this
     * point. It removes that transformation from the source's elTrasf and from the object named in
     * its mezzo when that object is a segment, a point or a line; other kinds of mezzo are left
     * alone.
     */
    void aggiornaCurvaElTrasf () {
        // Il punto è una trasformazione di un altro punto e deve essere 
        // modificato elenco della trasformazione
        if (curvaOrigine == null || curvaOrigine.isEmpty())
            return;
        Anchor parOr = Geometria.leggiTabella(Geometria.elAncora, curvaOrigine);
        Trasformazione trasf = cercaTraf (parOr, nome);
        if (trasf == null)
            return;
        parOr.elTrasf.remove(trasf.getNome());
        String nomMezzo = trasf.mezzo;
        String nomeTrasf = trasf.getNome();
        if (Geometria.isSegmento(nomMezzo)) {
            SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo);
            seg.cancellaTrasf(nomeTrasf);
            return;
        }
        if (Geometria.isAnchor(nomMezzo)) {
            Anchor seg = Geometria.leggiTabella(Geometria.elAncora, nomMezzo);
            seg.cancellaTrasf(nomeTrasf);
            return;
        }
        if (Geometria.isRetta(nomMezzo)) {
            Retta seg = Geometria.leggiTabella(Geometria.elRette, nomMezzo);
            seg.cancellaTrasf(nomeTrasf);
            return;
        }
    }
    
    /**
     * Scans a snapshot of the source's transformation names and returns the first whose finale
     * equals nomCurvTrasf, or null.
     */
    Trasformazione cercaTraf (Anchor parOr, String nomCurvTrasf){
        if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty())
            return null;
        String [] nomi = Geometria.hashMapKey (parOr.elTrasf);
        for(String el : nomi) {
                Trasformazione trasf = parOr.elTrasf.get(el);
                if (trasf.finale.equals(nomCurvTrasf))
                    return trasf;
        }
        return null;
    }

    // Cancella una trasformazioni che parte da questo punto
    void cancellaTrasf (String nomTrasf) {
        if (nomTrasf == null || nomTrasf.isEmpty())
            return;
        if (elTrasf != null && elTrasf.containsKey(nomTrasf))
            elTrasf.remove(nomTrasf);
    }

    /**
     * Removes the point from geometria's tables and from the scene in every case, with none of the
     * checks delAnchor makes.
     */
    void delAnchorRaw (){
        geometria.cancellaAnchor(nome);
        delDaRoot(); 
        return;
    }
    
    /**
     * True when elCurve, elTrasf and elTangenti are each null or empty. Unlike liberoDaVincoli,
     * the constraining curve is not considered. Example: elCurve empty and elTrasf null give true.
     */
    boolean puntoCancellabile (){
        if (elCurve == null && elTrasf == null && elTangenti == null)
            return true;
        if (elCurve != null && !elCurve.isEmpty())
            return false;
        if (elTrasf != null && !elTrasf.isEmpty())
            return false;
        if (elTangenti != null && !elTangenti.isEmpty())
            return false;
        return true;        
    }

    // cancella il punto e aggiorna gli oggetti su cui era vincolato
    void aggiornaElCurve (String nomeCurvChiamante) throws MiaEccezione {
        // Works on a copy of elCurve so the deletions below can change the set without disturbing
        // the loop.
        if (elCurve == null || elCurve.isEmpty())
            return;
        
        HashSet<String> copia = new HashSet<>();
        for (String el : elCurve)
            copia.add(el);

        for (String nomCurv : copia) {

            // Segments and lines are deleted only when some other object asked for this deletion,
            // and never the one named by the caller; with a null caller they stay.
            if(Geometria.isSegmento(nomCurv)) {
                SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nomCurv);
                if (nomeCurvChiamante != null && ! nomeCurvChiamante.equals(nomCurv))
                    seg.cancellaSegmento();
            }
            
            // A parabola with tangents, or any transformation on this point, makes the whole
            // operation throw. Otherwise the parabola is deleted only when this point is its fuoco
            // and the request is direct. The return ends the loop, so further linked curves are
            // not processed.
            if(Geometria.isParabola(nomCurv)) {
                Parabola par = Geometria.leggiTabella(Geometria.elParabole, nomCurv);   
                if((par.puntiTang != null && !par.puntiTang.isEmpty()) || 
                        (elTrasf != null && !elTrasf.isEmpty()))
                    throw (new MiaEccezione ("Parabola con tangenti o con trasformazioni: non cancellabile"));
                // Il punto è a propria volta un fuoco su cui si basa la parabola: la cancelliamo
                if (par.fuoco == this && nomeCurvChiamante == null)
                    par.cancellaParabola(par);
                return;
            }
                    
            // When this point is the circle's centro or P2, the whole circle case is skipped if
            // anything else depends on it: any tangent registered anywhere, the circle's
            // transformations, its shared points, or points on it. Otherwise the circle is
            // unlinked from both points, each point is deleted only if nothing else holds it, and
            // the circle itself is removed.
            if(Geometria.isCerchio(nomCurv)) {
                Cerchio cerc = Geometria.leggiTabella(Geometria.elCerchi, nomCurv);
// Se il punto cancellato è il centro o un punto cancelliamo il cerchio
                if (this == cerc.centro || this == cerc.P2) {
                    if ((Geometria.elTangentiCurve != null && !Geometria.elTangentiCurve.isEmpty()) ||
                            (cerc.elTrasf != null && !cerc.elTrasf.isEmpty()) ||
                            (cerc.puntiComune != null && !cerc.puntiComune.isEmpty()) ||
                            (cerc.puntiCurva != null && !cerc.puntiCurva.isEmpty()))
                       return;
                    // Both points drop the circle from their links before cancellability is
                    // checked, so a point whose only link was this circle becomes deletable.
                    cerc.centro.elCurve.remove(cerc.getNome());  // hanno l'elenco delle curve
                    cerc.P2.elCurve.remove(cerc.getNome());
                    
                    if (cerc.centro.elCurve != null && cerc.P2.elCurve != null) {
                        if (cerc.P2.puntoCancellabile())
                            cerc.P2.delAnchorRaw();
                        if (cerc.centro.puntoCancellabile())
                            cerc.centro.delAnchorRaw();
                        cerc.cancellaCerchioRaw ();
                        return;
                    }
  
                    cerc.P2.delAnchorRaw();
                    cerc.centro.delAnchorRaw();
                    cerc.cancellaCerchioRaw ();
                }
                // A three-point circle through this point is deleted when cerchioCancellabile
                // allows it; the return after the circle case also ends the loop.
                if (cerc.cerc3P && (cerc.A == this || cerc.B == this || cerc.C == this)) {
                    if (cerc.cerchioCancellabile())
                        cerc.cancellaCerchio(cerc);
                }
                return;
            } 
            

            // Lines follow the same rule as segments, and the return here ends the loop.
            if(Geometria.isRetta(nomCurv)) {
                Retta ret = Geometria.leggiTabella(Geometria.elRette, nomCurv); 
                if (nomeCurvChiamante != null && !nomeCurvChiamante.equals(nomCurv))
                    ret.cancellaRetta();
                return;
            }

            if(Geometria.isPoligono(nomCurv)) {
                PoligonoN pol = Geometria.leggiTabella(Geometria.elPoligoni, nomCurv);
// Se il poligono non ha ancora lati viene cancellato insieme al punto
                if (pol.numLati == 0) {
                    pol.cancella();  
                    delAnchorRaw();
                }
            }
        }
    }
    
    /**
     * Stricter than puntoCancellabile: the point must also not be constrained to a curve.
     */
    boolean liberoDaVincoli () {
        if (elCurve == null && elTrasf == null && elTangenti == null && nomeCurvaCheContiene == null)
            return true;
        if (!nomeCurvaCheContiene.isEmpty())
            return false;
        if (elCurve != null && !elCurve.isEmpty())
            return false;
        if (elTrasf != null && !elTrasf.isEmpty())
            return false;
        if (elTangenti != null && !elTangenti.isEmpty())
            return false;
        return true;
    }
    
    /**
     * Hover look: radius maxRaggio (15) and a red fill.
     */
    void enfasiCerchio () {
        setRadius (maxRaggio);
        setFill(Color.RED);
    }
    
    /**
     * Restores the shared resting radius and the stored colore.
     */
    void cerchioNormale () {
        setRadius(raggio);
        setFill(getColor());
    }
    
    void delDaElCurve (String nom) {
        if (elCurve == null || elCurve.isEmpty())
            return;
        if (elCurve.contains(nom))
            elCurve.remove(nom);
    }
    
    /**
     * A dragged point refreshes its linked curves only when it has at least one link.
     */
    void controllaElCurve (double newX, double newY) {
        if (elCurve == null || elCurve.isEmpty())
            return;
        aggCurveColl (newX, newY);    
    }
    
    /**
     * Null names are ignored; addTang does the same thing without that check.
     */
    void insTang (String nomTang){
        if (nomTang == null)
            return;
        if (elTangenti == null)
            elTangenti = new HashSet <>();
        elTangenti.add(nomTang);
    }
    
    void addCurvaTang (String nome) {
        if (elCurveTang == null)
            elCurveTang = new HashSet<>();
        elCurveTang.add(nome);
    }
    
    void addTang (String nome) {
         if (elTangenti == null)
            elTangenti = new HashSet<>();
        elTangenti.add(nome);
    }
    
    void delTang (String nomT) {
        if (nomT == null || elTangenti == null)
            return;
        if (elTangenti.contains(nomT))
            elTangenti.remove(nomT);
    }
    
     //  Elenco di trasformate collegate
    void gestTrasformazioni () {
        // Replays every transformation that starts from this point, choosing the update by
        // transformation type and by the kind of object its origine names. It iterates over a
        // snapshot of the keys, because several of the methods it calls receive elTrasf itself.
        if (elTrasf == null || elTrasf.isEmpty())
            return;
        String [] nomi = Geometria.hashMapKey (elTrasf);
        for (String key : nomi){
            Trasformazione trasf = elTrasf.get(key);
            if (trasf == null)
                continue;
            if (trasf.getTipo() == Trasformazione.TipoTr.ROTAZIONE) {
                String nomOrigine = trasf.origine;
                if (Geometria.isEllisse(nomOrigine)) {
                    // Returns right after an ellipse rotation, so the remaining transformations in
                    // this map are not replayed in the same call.
                    geometria.nuovaRotazioneEllisse(trasf);
                    return;
                }
                if (Geometria.isParabola(nomOrigine)) {
                    geometria.nuovaRotazioneParabola(trasf, elTrasf);
                }
                if (Geometria.isIperbole(nomOrigine)) {
                    geometria.nuovaRotazioneIperbole(trasf);
                }
                if (Geometria.isCerchio(nomOrigine)) {
                    geometria.nuovaRotazioneCerchio(trasf);
                }
                if (Geometria.isSpezzata(nomOrigine)) {
                    geometria.nuovaRotazioneSpezzata(trasf, elTrasf);
                }
                if (Geometria.isRetta(nomOrigine)) {
                    geometria.nuovaRotazioneRetta(trasf, elTrasf);
                }
                if (Geometria.isSegmento(nomOrigine)) {
                    geometria.nuovaRotazioneSegmento(trasf, elTrasf);
                }
                if (Geometria.isPoligono(nomOrigine)) {
                    geometria.nuovaRotazionePoligono(trasf, elTrasf);
                }
                if (Geometria.isAnchor(nomOrigine)) {
                    geometria.nuovaRotazioneAnchor(trasf, elTrasf);
                } 
            }
            
            if (trasf.getTipo() == Trasformazione.TipoTr.SIM_ASSIALE){
                String nomOrigine = trasf.origine;
                if (Geometria.isEllisse(nomOrigine)) {
                    geometria.nuovaSimAssialeEllisse(trasf);
                }
                if (Geometria.isSpezzata(nomOrigine)) {
                    geometria.nuovaSimAssialeSpezzata(trasf);
                }
                if (Geometria.isAnchor(nomOrigine)) {
                    geometria.nuovaSimAssialeAnchor(trasf);
                }               
           
            }         
            
            if (trasf.getTipo() == Trasformazione.TipoTr.SIM_CENTRALE){
                String nomOrigine = trasf.origine;
                if (Geometria.isSpezzata(nomOrigine)) {
                    geometria.aggiornaSimCentraleSpezzata(trasf);
                }
                if (Geometria.isParabola(nomOrigine)) {
                    // For these origins a new image is built and its name is stored as the
                    // transformation's finale; replace keeps the map entry pointing at the updated
                    // object.
                    Parabola pan = geometria.nuovaSimCentraleParabola(trasf);
                    trasf.finale = pan.nome;
                    elTrasf.replace(key, trasf);
                }
                if (Geometria.isIperbole(nomOrigine)) {
                    Iperbole pan = geometria.nuovaSimCentraleIperbole(trasf);
                    trasf.finale = pan.nome;
                    elTrasf.replace(key, trasf);
                }
                if (Geometria.isCerchio(nomOrigine)) {
                    Cerchio pan = geometria.nuovaSimCentraleCerchio(trasf);
                    trasf.finale = pan.nome;
                    elTrasf.replace(key, trasf);
                }
                if (Geometria.isEllisse(nomOrigine)) {
                    geometria.nuovaSimCentraleEllisse(trasf);
                }
                if (Geometria.isRetta(nomOrigine)) {
                    Retta pan = geometria.nuovaSimCentraleRetta(trasf);
                    trasf.finale = pan.nome;
                    elTrasf.replace(key, trasf);
                }
                if (Geometria.isAnchor(nomOrigine)) {
                    geometria.nuovaSimCentraleAnchor(trasf);
                } 
                if (Geometria.isPoligono(nomOrigine)) {
                    PoligonoN pan = geometria.nuovaSimCentralePoligono(trasf);
                    trasf.finale = pan.nome;
                    elTrasf.replace(key, trasf);
                }
                if (Geometria.isSegmento(nomOrigine)) {
                    geometria.aggiornaSimCentraleSegmento(trasf);
                }
           
            }            
            
            if (trasf.getTipo() == Trasformazione.TipoTr.TRASLAZIONE) {
                String nomOrigine = trasf.origine;
                if (Geometria.isEllisse(nomOrigine)) {
                    geometria.nuovaTraslazioneEllisse(trasf);
                }
                if (Geometria.isSpezzata(nomOrigine)) {
                    geometria.nuovaTraslazioneSpezzata(trasf);
                } 
                if (Geometria.isAnchor(nomOrigine)) {
                    geometria.nuovaTraslazioneAnchor(trasf);
                }  
                if (Geometria.isPoligono(nomOrigine)) {
                    geometria.nuovaTraslazionePoligono(trasf);
                }
            }
            
            if (trasf.getTipo() == Trasformazione.TipoTr.OMOTETIA) {
                String nomOrigine = trasf.origine;
                if (Geometria.isSegmento(nomOrigine)) {
                    geometria.aggiornaOmotetiaSegmento(trasf);
                }
                if (Geometria.isRetta(nomOrigine)) {
                    geometria.aggiornaOmotetiaRetta(trasf);
                }
                if (Geometria.isPoligono(nomOrigine)) {
                    geometria.nuovaOmotetiaPoligono(trasf);
                }
                if (Geometria.isCerchio(nomOrigine)) {
                    geometria.aggiornaOmotetiaCerchio(trasf);
                }
                if (Geometria.isIperbole(nomOrigine)) {
                    geometria.aggiornaOmotetiaIperbole(trasf);
                }
                if (Geometria.isParabola(nomOrigine)) {
                    geometria.aggiornaOmotetiaParabola(trasf);
                }
                if (Geometria.isAnchor(nomOrigine)) {
                    geometria.aggiornaOmotetiaPunto(trasf);
                }
                if (Geometria.isSpezzata(nomOrigine)) {
                    geometria.aggiornaOmotetiaSpezzata(trasf);
                }
                if (Geometria.isEllisse(nomOrigine)) {
                    geometria.nuovaOmotetiaEllisse(trasf);
                }  
            }
        }
    }
    
    //  Elenco delle curve vincolate al punto
    void aggCurveColl (double newX, double newY) {
        // For each linked object: a vector whose B is this point (compared by name) has its B
        // centre moved to the mouse position before the vector and the curves transformed by it
        // are refreshed; a vector whose A is this point only refreshes those curves. Circles and
        // polylines refresh their own transformations. Lines refresh theirs and, when tangent to
        // an ellipse, circle or hyperbola, also their tangency points.
        Iterator <String> it = elCurve.iterator();
        while (it.hasNext()){
            String nom = it.next();
            if (Geometria.isSegmento(nom)) {
                SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nom);             
                if (seg.vettore && seg.B.nome != null && seg.B.nome.equals(nome)) {
                    Anchor A = seg.A;
                    Anchor B = seg.B;
                    B.setCenterX(newX);
                    B.setCenterY(newY);
                    seg.aggiornaVettore(A, B);
                    trasformaCuveSegmento(seg);
                    
                }
                if (seg.vettore && seg.A.nome != null && seg.A.nome.equals(nome))
                    trasformaCuveSegmento(seg);
              
                if (seg.puntiCurva != null)
                    seg.puntiCurva.isEmpty();
                continue;
            }
            
            if (Geometria.isCerchio(nom)) {
                Cerchio cerchio = Geometria.leggiTabella(Geometria.elCerchi, nom);
                cerchio.aggiornaTrasformazioni();
            }
            
            if (Geometria.isRetta(nom)) {
                // Bisogna aggiornare tutto ciò che è collegato 
                Retta retta = Geometria.leggiTabella(Geometria.elRette, nom);
                retta.aggiornaTrasf();
                if (retta.isTangente()) {
                    String nomCurva = retta.nomeCurvaTangente;
                    if (Geometria.isEllisse(nomCurva)) {
                        Ellisse ellisse = Geometria.leggiTabella(Geometria.elEllisse, nomCurva);
                        geometria.aggiornaPuntiTangenza(this, ellisse, retta);
                        continue;
                    }
                    if (Geometria.isCerchio(nomCurva)) {
                        Cerchio cerchio = Geometria.leggiTabella(Geometria.elCerchi, nomCurva);
                        geometria.aggiornaPuntiTangenzaCerchio (this, cerchio, retta);
                        continue;
                    }
                    if (Geometria.isIperbole(nomCurva)) {
                        Iperbole iperb = Geometria.leggiTabella(Geometria.elIperboli, nomCurva);
                        try {
                            iperb.modificaTangenti (this);                            
                        } catch (MiaEccezione e) { e.printStackTrace();}
                    }
                }
                continue;
            }

            if (Geometria.isSpezzata(nom)) {
                Spezzata spez = Geometria.leggiTabella(Geometria.elSpezzate, nom);
                spez.aggiornaPolilinea();
                spez.aggiornaTrasformazioni ();
            }
        }
    }
    
    /**
     * Rebuilds each transformed image of this point and stores the new image's name in finale, so
     * later lookups by finale find the current Anchor. It iterates the live key set.
     */
    void aggiornaTrasformazioni() {
        if (elTrasf == null || elTrasf.isEmpty())
            return;
        Set <String> set = elTrasf.keySet();
        Iterator <String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            Trasformazione trasf = elTrasf.get(key);
            if(trasf.tipo == Trasformazione.TipoTr.TRASLAZIONE) {
               Anchor trasl = geometria.nuovaTraslazioneAnchor(trasf);
               trasf.finale = trasl.nome;
            }
            if(trasf.tipo == Trasformazione.TipoTr.ROTAZIONE) {
               Anchor trasl = geometria.nuovaRotazioneAnchor(trasf, elTrasf);
               trasf.finale = trasl.nome;
            }
            if(trasf.tipo == Trasformazione.TipoTr.SIM_ASSIALE) {
               Anchor trasl = geometria.nuovaSimAssialeAnchor(trasf);
               trasf.finale = trasl.nome;
            }
            if(trasf.tipo == Trasformazione.TipoTr.SIM_CENTRALE) {
              Anchor trasl = geometria.nuovaSimCentralAnchor(trasf);
               trasf.finale = trasl.nome;
            }
        }
    }
    
    // inserisce una nuova trasformazioni che parte da questo punto
    void insTrasfprmazione (Trasformazione trasf) {
        // Adds a transformation under its name; null names are ignored and an existing entry is
        // never replaced. Behaves the same as insTrasformazione.
        if (elTrasf == null)
            elTrasf = new HashMap <>();
        String nom = trasf.getNome();
        if (nom != null && !elTrasf.containsKey(nom))
            elTrasf.put(nom, trasf);
    }
    
    // Restituisce la retta di tangenza che ha il vertice sul punto
    String nomeRettaTangente (String nomCurv) {
        // Returns the name of a tangent from this point to the curve nomCurv, or null. elTangenti
        // is a HashSet, so when several tangents match, which one is returned is not fixed.
        if (elTangenti == null || elTangenti.isEmpty())
            return null;
        for (String nomT : elTangenti) {
            TangCurve tang = Geometria.elTangentiCurve.get(nomT);
            if (tang != null && tang.nomeCurva.equals(nomCurv))
                return nomT;
        }
        return null;
    }
    
    /**
     * Refreshes the objects transformed by segment seg. For translations, the image is rebuilt
     * according to the kind of origine. Circles, ellipses, parabolas, lines and segments have the
     * new image's name stored in finale and in the matching Geometria table. Old line and segment
     * images are first removed from the scene and the tables, and the new ones are drawn in blue.
     * Axial symmetries are rebuilt only for segments, and all other types are ignored.
     */
    void trasformaCuveSegmento (SegmentoGN seg) {
        if (seg.elTrasf == null)
            return;
         Set <String> set = seg.elTrasf.keySet();
         Iterator <String> it = set.iterator();
         while (it.hasNext()) {
             String key = it.next();
             Trasformazione trasf = seg.elTrasf.get(key);
             String orig = trasf.origine;
             String nomV = trasf.finale;
             
             Trasformazione.TipoTr tipo = trasf.tipo;
             
             switch (tipo) {
                 case TRASLAZIONE: 
                     if (Geometria.isParabola(orig)) {
                        Parabola parN = geometria.nuovaTraslazioneParabola(trasf);  
                        trasf.finale = parN.nome;
                        seg.elTrasf.replace(key, trasf);
                        Geometria.salvaInTab(Geometria.elParabole, parN.nome, parN);
                    }
                    
                    if (Geometria.isCerchio(orig)) {
                        Cerchio cerc = Geometria.leggiTabella(Geometria.elCerchi, nomV);
                        Cerchio cerN = geometria.nuovaTraslazioneCerchio(trasf);
                        trasf.finale = cerN.nome;
                        seg.elTrasf.replace(key, trasf);
                        Geometria.salvaInTab(Geometria.elCerchi, cerN.nome, cerN);
                    }
                    
                    if (Geometria.isEllisse(orig)) {
                        Ellisse cerc = Geometria.leggiTabella(Geometria.elEllisse, nomV);
                        Ellisse cerN = geometria.nuovaTraslazioneEllisse(trasf);
                        trasf.finale = cerN.nome;
                        seg.elTrasf.replace(key, trasf);
                        Geometria.salvaInTab(Geometria.elEllisse, cerN.nome, cerN);
                    }   
                            
                    if (Geometria.isIperbole(orig)){
                        geometria.nuovaTraslazioneIperbole(trasf);
                    }  
                    
                    if (Geometria.isRetta(orig)) {
                        Retta cerc = Geometria.leggiTabella(Geometria.elRette, nomV);  
                        if(cerc != null)
                            cerc.cancellaDaRoot();
                        Geometria.cancellaRetta(nomV);
                        trasf.finale = null;
                        Retta cerN = geometria.nuovaTraslazioneRetta(trasf);
                        cerN.setColor(Color.BLUE);
                        trasf.finale = cerN.nome;
                        seg.elTrasf.replace(key, trasf);
                        Geometria.salvaInTab(Geometria.elRette, cerN.nome, cerN);
                    }
                    
                    if (Geometria.isSegmento(orig)) {
                        SegmentoGN cerc = Geometria.leggiTabella(Geometria.elSegmenti, nomV); 
                        if(cerc != null)
                            cerc.cancellaDaRoot();
                        cerc.cancellaSegmento();
                        trasf.finale = null;
                        SegmentoGN cerN = null;
                        cerN = geometria.nuovaTraslazioneSegmento(trasf);
                        cerN.setColor(Color.BLUE);
                        trasf.finale = cerN.nome;
                        seg.elTrasf.replace(key, trasf);
                        Geometria.salvaInTab(Geometria.elSegmenti, cerN.nome, cerN);
                    }
                    
                    if (Geometria.isPoligono(orig))
                        geometria.nuovaTraslazionePoligono(trasf);

                    if (Geometria.isSpezzata(orig))
                        geometria.nuovaTraslazioneSpezzata(trasf);

                    if (Geometria.isAnchor(orig)) {
                        geometria.nuovaTraslazioneAnchor(trasf);
                    }                  
                    break;
                    
                    case SIM_ASSIALE:
                    if (Geometria.isSegmento(orig)) {
                        geometria.nuovaSimAssialeSegmento (trasf);
                    }   
                     break;                
                }
            }          
    }
   
    // inserisce una nuova trasformazioni che parte da questo punto
    void insTrasformazione (Trasformazione trasf) {
        if (elTrasf == null)
            elTrasf = new HashMap <>();
        String nom = trasf.getNome();
        if (nom != null && !elTrasf.containsKey(nom))
            elTrasf.put(nom, trasf);
    }
       
    /**
     * Same result as elTrasf.get(nom), done by a linear scan of the keys; returns null for a
     * missing or null name.
     */
    Trasformazione daiTrasf (String nom) {
        if (elTrasf == null)
            return null;
        
        Set <String> set = elTrasf.keySet();
        Iterator <String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(nom))
                return elTrasf.get(key);
        }        
        return null;
    }

    void delDaRoot () {
        // When the point is not in the root, nothing is removed, not even its label.
        if (root == null || !root.getChildren().contains(this)) 
            return;
        root.getChildren().remove(this);
        if (testo != null) {
            root.getChildren().remove(testo);
            testo = null;
        }
    }
    
    void insInRoot () {
        // JavaFX rejects a node added twice to the same children list, so call this only when
        // visualizzato() is false.
        root.getChildren().add(this);
    }
    
     // Cancella il punto da elAncora
    void delDaTabella () {
        // Removes the elAncora entry and the label's entry in Geometria.elTesto; the scene is not
        // changed here (see delDaRoot).
        if (Geometria.elAncora == null || Geometria.elAncora.isEmpty())
            return;
        if(Geometria.elAncora.containsKey(nome))
            Geometria.elAncora.remove(nome);
        if (testo != null)
            delTesto();
    }
    
    void delTesto (){
        // Needs a non-null testo; delDaTabella checks this before calling.
        if (Geometria.elTesto == null || !Geometria.elTesto.containsKey(testo.nome))
            return;
        Geometria.elTesto.remove(testo.nome);
    }
    
    void aggiornaCoordRealiTesto () {
        if (testo == null)
            return;
        testo.aggiornaCoordReali ();
    }
    
    void delTestoDaRoot() {
       if (testo != null && root != null && root.getChildren().contains(testo)) 
           root.getChildren().remove(testo);
    }
    
     // Aggiunge il punto al gruppo root (rimuovendolo prima se già presente)
     // se è visualizzabile
    void visPunto (Group root, Anchor punto) {
        // Removing and re-adding moves the point to the end of the children list, where a Group
        // draws it above earlier siblings with the same view order.
        if (!visibile) 
            return;
        if (root == null) {
            MessageBox.show ("problema a visualizzare il punto: " + punto.getNome(), "");
            return;
        }
        
        if (visualizzato())
            root.getChildren().remove(punto);
        root.getChildren().add(punto);
    }
    
    /**
     * Controlla se il punto è già stato visualizzato: se sì e se rimuovi è vero
     * lo rimuove e poi lo rivisualizza (può essere necessario dopo un aggiornamento).
     * Se rimuovi è falso esce senza fare niente. 
     * Crea il testo e lo visualizza la prima volta (se Testo non è stato già creato)
     * Visualizza anche il testo
     * @param rimuovi
     * @param conTesto Se con testo
     */
    void visPunto (boolean rimuovi, boolean conTesto) {
        // Hidden or unnamed points are skipped. A point already shown is left as it is unless
        // rimuovi is true, in which case the point and a visible label are removed and added
        // again. A missing label is created only when conTesto is true. Any label with its
        // visibile flag set is then placed 7 pixels to the right of the centre and shown.
        if (!visibile || nome == null) 
            return;
        if (root == null) {
            MessageBox.show ("problema a visualizzare il punto: " + nome, "");
            return;
        }
        
        if (visualizzato()){
            if (!rimuovi)
                return;
            root.getChildren().remove(this);            
            if (testo != null && testo.visibile)
                root.getChildren().remove(testo);
        }
        root.getChildren().add(this);
        if (conTesto) {
            if (testo == null) {
                try {
                    creaTesto (nome);
                } catch (MiaEccezione e) {MessageBox.show (e.toString(), "");}
            }
        }
        
        if (testo != null && testo.visibile){
            aggCoordTesto();
            visTesto(testo);
        }
    }

    /**
     * Example: centre (100, 50) puts the label at (107, 50); the centre listeners later use
     * aggiornaTesto's offsets instead.
     */
    void aggCoordTesto (){
        if (testo == null)
            return;
        testo.setX(getx() + 7);
        testo.setY(gety()); 
    }
    
    void visPunto (boolean rimuovi) {
        visPunto (rimuovi, true);
    }
    
    // Visualizza un testo se non è visualizzato in modo generico
    void visTesto (Testo testo) {
        // Adds the given label only when it is not already a child, so repeated calls are
        // idempotent.
        if (root.getChildren().contains(testo))
            return;
        root.getChildren().add(testo);
    }
    
    // Controlla se il testo è visualizzato ed eventualmente lo visualizza
    void visTesto () {
        if(testo == null)
            return;
        if (root.getChildren().contains(testo))
            return;
        root.getChildren().add(testo);
    }

    /**
     * Like insElCurve, but without the check for null or empty names.
     */
    void insInElCurve (String nomC) {
        if (elCurve == null)
            elCurve = new HashSet<>();
        if (elCurve.contains(nomC))
            return;
        elCurve.add(nomC);
    }
    
    // Controlla se il punto è già stato visualizzato
    boolean visualizzato () {
        if (root != null && root.getChildren().contains(this))
            return true;
        return false;
    }

     /**
      * Changes only the flag read by visPunto and elencoCampi; the node's visibility stays as it
      * is.
      */
     void aggiornaVisibile (boolean vis) {
        visibile = vis;
    }
   
    public DoubleProperty getX(){
        return xPunto;
    }
    
    public DoubleProperty getY(){
        return yPunto;
    }
    
    /**
     * Replacing the property redirects the centre listeners to the new one; the old property keeps
     * its last value and no longer follows the point.
     */
    public void setX(DoubleProperty xd){
        xPunto = xd;
    }
    
    /**
     * The new property holds xd, but the circle does not move; getx returns xd until the next
     * centre change overwrites it.
     */
    public void setX(double xd){
        DoubleProperty x = new SimpleDoubleProperty(xd);
        xPunto = x;
    }
    
    public void setY(DoubleProperty yd){
        yPunto = yd;
    }

    public void setY(double xd){
        DoubleProperty y = new SimpleDoubleProperty(xd);
        yPunto = y;
    }
    
    enum TipoPunt {
        VINCOLATO,
        FISSO,
        NOTRASLABILE,
        PUNTOTANG,
        NONVISIBILE,
        VISIBILE
    }
    
    String inString (double x){
        return Stringhe.toString(x, 1);
    }
    
    /**
     * The next generated name is p1 again. Existing names are not changed, so a later point can
     * receive a name already held by another.
     */
    public static void resettaContatore(){
         numPunto = 0;
    }
    
    /**
     * Builds a multi-line description for the user: Cartesian position, mobility, constraint,
     * visibility, tangents, links, transformations, mouse state and intersection curves. For a
     * tangent name that is not a line, it lists the names of sem1 and sem2 from the matching
     * TangCurve entry, and skips entries that lack either.
     */
    public String comeString () {
         String str = "Punto. ";
         str += " Coordinate; xCart = " + inString(xCart)+ ", yCart = " + inString(yCart);
         str += noTraslabile ? ", punto non Traslabile." : ", punto mobile.";
         if(nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty()) {
            str += "\n vincolato sulla curva:  " + nomeCurvaCheContiene;
            if(puntoTang)
                str += "  punto di tangenza";
        }
        if (!isVisible())
            str += "\nnon visualizzato.";
        if (testo == null)
            str += "Nome non visualizzato";

        if(elTangenti != null && !elTangenti.isEmpty()){
            str += "\nElenco tangenti:";
            String tan;
            Iterator <String> iter = elTangenti.iterator();
            while(iter.hasNext()) {
                tan = iter.next();
                if (Geometria.isRetta(tan)) {
                    str+= " retta: " + tan;
                    continue;
                }
                
                TangCurve tang = Geometria.elTangentiCurve.get(tan);
                if(tang == null || tang.sem1 == null || tang.sem2 == null)
                    continue;
                str+= "," + tang.sem1.getNome() + ", " + tang.sem2.getNome();
            }
        }
        if (elCurve != null && !elCurve.isEmpty()) {
            str += "\nOggetti collegati al pumto: ";
            for (String el : elCurve)
                str += el + ", ";
        }
        if(elTrasf != null && !elTrasf.isEmpty()){
            str += "\nTrasformazioni collegate: ";
            String [] key = Geometria.hashMapKey (elTrasf);
            for (String el : key)
                str += el + ", ";
        }
        if(!mouseAtivo)
            str += "Trasparente al mouse.";
        
        if(elCurveInters != null && !elCurveInters.isEmpty()){
           str += "\nPunto di intersezione delle curve: ";
            for (String el : elCurveInters)
                str += el + ", ";
        }
        return str;
    }

    @Override
    public String toString () {
        // Shows the canvas coordinates from xPunto/yPunto and the Cartesian ones, each to one
        // decimal through inString.
        String str = "Punto: " + nome;
        str += " x = " + inString(xPunto.get()) + " y= " + inString(yPunto.get()) + ", visibile:" + 
                Boolean.toString(isVisible());
        str += "\n xCart = " + inString(xCart)+ ", yCart = " + inString(yCart);
        return str;
    }

    public void setNomPoliLinea(String nom) {
        if(nom == null)
            return;
        nomePoliLinea = nom;
    }

    String getNomePoliLinea (){
        return nomePoliLinea;
    }
    
    boolean testoInRoot (Testo test) {
        if (root == null)
            return false;
        return root.getChildren().contains(test);
    }

    /**
     * Items are added in a fixed order. "Nuove coordinate" is appended only if the point is
     * movable when the menu is built, which is always the case from the constructors, and
     * nuoveCoordinateM checks again when it is used. Each call appends a full new set of items.
     */
    void creaContextMenu () {

        MenuItem nascondiNome = new MenuItem("Nascondi/Mostra nome");  // 0
        MenuItem cancella = new MenuItem("Cancella");  // 1
        MenuItem coordinate = new MenuItem("Coordinate");  //2
        MenuItem colore = new MenuItem("Colore"); //3           
        MenuItem raggioPunt = new MenuItem("Raggio punto"); // 4
        MenuItem fissoP = new MenuItem("Punto fisso/mobile"); // 5
        MenuItem nuovoNome = new MenuItem("Cambia nome");   // 6
        MenuItem nascondi = new MenuItem("Nascondi punto");    // 7

        contextMenu.getItems().addAll(nascondiNome,  cancella, coordinate, colore, 
            raggioPunt, fissoP, nuovoNome, nascondi);
        if (!noTraslabile) {
            MenuItem nuoveCoordinate = new MenuItem("Nuove coordinate"); 
            contextMenu.getItems().add(nuoveCoordinate);
            nuoveCoordinate.setOnAction(e -> nuoveCoordinateM());
        }
        
        nascondiNome.setOnAction(e -> nascondiNomeM());
        nascondi.setOnAction(e -> nascondiM());
        nuovoNome.setOnAction(e -> nuovoNomeM());
        colore.setOnAction(e -> coloreM());
        fissoP.setOnAction(e -> fissoM());
        raggioPunt.setOnAction(e -> raggioPuntM());
        cancella.setOnAction(e -> cancellaM());

        // Mostra le coordinate reali e quelle video
        coordinate.setOnAction((ev) -> 
        {
            // Shows the Cartesian and canvas coordinates at full double precision.
            String coord = "x= " + Double.toString(xCart) + ", y= " + Double.toString(yCart) 
                + "\ncoordinate video: x= " + Double.toString(getx()) 
                 + ", y= " + Double.toString(gety());         
            MessageBox.show(coord, "");
        });        
    }
    
    /**
     * Reads the colour selected in the toolbar picker through its string form, sets it as the fill
     * without the half opacity setColor applies, and stores it in colore. Returns the colour's
     * text, or an empty string when no colour was obtained.
     */
    String coloreM () {
        
        Color col = null;
        String coloreS = "";
        try {
            col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
            setFill(col);
            if (col != null)
                coloreS = col.toString();
        } catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
        colore = col;
        return coloreS;
    }
    
    /**
     * Toggles the label. When no label exists, one is created at the centre, linked to the centre
     * listeners and forced visible, which overrides the toggle. A label missing from the root is
     * added back before its visibility is set.
     */
    void nascondiNomeM () {
        visNome = !visNome;
        if (testo == null) {
            testo = new Testo (getNome(), getx(), gety(), scene, geometria);
            listenText(); 
            testo.setVisibile(true);
            visNome = true;
            visTesto (testo);
        }
        if (!testoInRoot(testo))
            visTesto (testo);
        testo.setVisible(visNome);    
    }
    
    /**
     * Toggles the point and its label together and returns the text shown in the popup.
     */
    String nascondiM() {
        visibile = !visibile;
        setVisible(visibile);
        if (testo != null)
            testo.setVisible(visibile);
        return visibile ? "Visibile" : "Non visibile";
    } 
    
    /**
     * Asks for a new name with the current one filled in; cancelled or empty input keeps the old
     * name. The point is renamed, made visible with a label, and re-keyed in elAncora by
     * aggiornaInTab; if another Anchor already holds the new name, this point is left out of the
     * map.
     */
    void nuovoNomeM () {
        visNome = true;
        String nuovo = MessageBox.input(nome);
        if (nuovo == null || nuovo.isEmpty())
            return;
        String nomV = nome;
        visibile = true;
        visTesto = true;
        nome = nuovo;
        if (testo == null) {
            try {
                creaTesto (nuovo);
            } catch (MiaEccezione e1) { e1.printStackTrace();}
            Geometria.visInRoot(testo);
        } else {
            testo.setNome(nuovo);
            testo.setVisible(true);
            Geometria.visInRoot(testo);
        }
        aggiornaInTab(nomV);
    }
    
    /**
     * The drag handler reads noTraslabile on every event, so the toggle applies immediately.
     */
    String fissoM() {
        noTraslabile = !noTraslabile;
        return noTraslabile ? "Non Traslabile" : "Traslabile";
    }
       
    String raggioPuntM() {
        // Accepts 1 to 14. For example, "8" sets raggio to 8, while "15", "0", non-numeric input
        // or a cancelled prompt (parseInt rejects null) keep the current value. raggio is static,
        // so every Anchor returns to this radius after hovering and uses it for label offsets, but
        // only this point is resized now.
        String rag = MessageBox.input(Integer.toString(raggio)); 
        int r;
        try {
            r = Integer.parseInt(rag);
        } catch (NumberFormatException e) {
            return Integer.toString(raggio);
        }
        if(r > 0 && r < 15) {
            raggio = r;
            setRadius(r);
        }
        return Integer.toString(raggio);
    }
    
    void cancellaM() {
        
        // A constrained point is deleted as a direct request, and removed from its curve's
        // puntiCurva only if the deletion succeeded; the kind of curve decides which table and
        // which puntiCurva are used. For lines that are normals, the Normale's own puntiCurva is
        // used. The method returns after this branch whatever the outcome.
        if(nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty()) {
            String nomCurva = nomeCurvaCheContiene;
            boolean normale;
            if (Geometria.isIperbole(nomCurva)) {
                Iperbole ip = Geometria.leggiTabella(Geometria.elIperboli, nomCurva);
                if (delAnchor(null)) 
                    ip.puntiCurva.remove(nome);
            }
            
            if (Geometria.isCerchio(nomCurva)) {
                Cerchio cerc = Geometria.leggiTabella(Geometria.elCerchi, nomCurva);
                if (delAnchor(null))
                    cerc.puntiCurva.remove(nome);
            }
            
            if(Geometria.isRetta(nomCurva)){
                Normale norm = null;
                normale = false;
                Retta ret = Geometria.leggiTabella(Geometria.elRette, nomCurva);
                if (ret.rettaNormale()) { // E' un'altezza
                    norm = (Normale) ret;
                    normale = true;
                }
                if (normale) {
                    if (norm.puntiCurva != null) {
                        if (norm.puntiCurva.containsKey(nome)) {
                            if (delAnchor(null))
                                norm.puntiCurva.remove(nome);
                        }
                    }
                } else if (ret.puntiCurva != null) {
                        if (ret.puntiCurva.containsKey(nome)) {
                            if (delAnchor(null))
                                ret.puntiCurva.remove(nome);
                        }
                }                    
            }
            
            if(Geometria.isSemiretta (nomCurva)){
                Semiretta sem = Geometria.leggiTabella(Geometria.elSemiretta, nomCurva);
                if (sem.puntiCurva != null) {
                    if (sem.puntiCurva.containsKey(nome)) {
                        if (delAnchor(null))
                            sem.puntiCurva.remove(nome);
                    }
                }
            }
            
            if (Geometria.isParabola(nomCurva)) {
                Parabola par = Geometria.leggiTabella(Geometria.elParabole, nomCurva);
                if (par.puntiCurva != null) {
                    if (par.puntiCurva.containsKey(nome)) {
                        if (delAnchor(null))
                            par.puntiCurva.remove(nome);
                    }
                }
            }
            
            if (Geometria.isEllisse(nomCurva)) {
                Ellisse ell = Geometria.leggiTabella(Geometria.elEllisse, nomCurva);
                if (ell.puntiCurva != null) {
                    if (ell.puntiCurva.containsKey(nome)) {
                        if (delAnchor(null))
                            ell.puntiCurva.remove(nome);
                    }
                }
            }
            if (Geometria.isSegmento(nomCurva)) {
                SegmentoGN seg = Geometria.leggiTabella(Geometria.elSegmenti, nomCurva);
                if (seg.puntiCurva != null) {
                    if (seg.puntiCurva.containsKey(nome.trim())) {
                        if (delAnchor(null))
                            seg.puntiCurva.remove(nome);                         
                    }
                }
            }
            return;
        }
        // Se è un punto di tangenza da una curva bisogna cancellare tutti i punti
        if (puntoTang) {
            // A tangency point is detached from each curve in elCurveTang: the external-point
            // tangents, the curve link and the curve's record of the point are removed, and a
            // deletion is attempted for each curve. Afterwards the flag is cleared, the tangent
            // entry named after this point is dropped, elTangenti is reduced to names still
            // registered, and a final deletion is attempted.
            if (elCurveTang == null) {
                    MessageBox.show("Errore: no elenco curve con tangenti", "");
                    return;
                }
                for (String nomCurv : elCurveTang ) {
                    if (Geometria.isCerchio(nomCurv)) {
                        Cerchio cerc = Geometria.leggiTabella(Geometria.elCerchi, nomCurv);
                        cerc.delTangPuntEst (getNome());
                        
                        if (elCurve.contains(nomCurv))
                            elCurve.remove(nomCurv);
                        cerc.rimuoviPuntoTang (this);
                        delAnchor(null) ;  // sarà cancellato il punto
                        continue;
                    } 
                    if (Geometria.isEllisse(nomCurv)) {
                        Ellisse cerc = Geometria.leggiTabella(Geometria.elEllisse, nomCurv);
                        cerc.delTangPuntEst (getNome());
                        
                        if (elCurve.contains(nomCurv))
                            elCurve.remove(nomCurv);
                        cerc.rimuoviPuntoTang (this);
                        delAnchor(null);
                        continue;
                    }
                    if (Geometria.isParabola(nomCurv)) {
                        Parabola cerc = Geometria.leggiTabella(Geometria.elParabole, nomCurv);
                        geometria.delTangPuntEst(getNome());
                        if (elCurve.contains(nomCurv))
                            elCurve.remove(nomCurv);
                        cerc.rimuoviPuntoTang (this);
                        delAnchor(null);
                        continue;
                    }
                    if (Geometria.isIperbole(nomCurv)) {
                        Iperbole cerc = Geometria.leggiTabella(Geometria.elIperboli, nomCurv);
                        geometria.delTangPuntEst(getNome());
                        if (elCurve.contains(nomCurv))
                            elCurve.remove(nomCurv);
                        cerc.rimuoviPuntoTang (this);
                        delAnchor(null);
                    }
                }
                puntoTang = false;
                rimuoviTangente(nome);
                aggiornaElTangenti();
                delAnchor(null);
                return;
        }
        // Any other point takes the normal deletion path as a direct request.
        delAnchor(null);    
    }
    
    public  boolean traslabile () {
        return !noTraslabile;
    }
    
    /**
     * The prompt is filled in with "x  y" in Cartesian units. The first two parts of the answer
     * become the new Cartesian coordinates, and the circle moves to their canvas position. Returns
     * the rounded coordinates, unchanged if the input is cancelled, empty or has fewer than two
     * parts.
     */
    String nuoveCoordinateM() {
        if (noTraslabile) {
            MessageBox.show("punto noTraslabile: coordinate non modificabili.", null);
            return coordCartToString();
        }
        String [] c = null;
        String nuovC = Double.toString(xCart) + "  " + Double.toString(yCart);
        nuovC = MessageBox.input(nuovC);
        
         try {              
            if (nuovC == null || nuovC.isEmpty())
                return coordCartToString();
            c = Stringhe.divArg(nuovC, " ");           
        } catch (MiaEccezione e1) {e1.printStackTrace(); }
        if (c.length < 2)
            return coordCartToString();
         
        xCart = Double.parseDouble(c[0]);
        yCart = Double.parseDouble(c[1]);
        try {
            setCenterX(Geometria.puntox(xCart));
            setCenterY(Geometria.puntoy(yCart));
        } catch (MiaEccezione e1){MessageBox.show(e1.toString(), null);}
        
        return coordCartToString();
   }
    
    /**
     * Two values rounded by Geometria.arrot and separated by two spaces, the same layout
     * nuoveCoordinateM puts in its prompt.
     */
    String coordCartToString (){
        return Geometria.arrot(xCart) + "  " + Geometria.arrot(yCart);
    }
    
    void cancellaPuntoComune(String curv1, String curv2){
        // Acts only on a line and a polygon given in either order. For example, with r1 a line and
        // pol2 a polygon, ("r1", "pol2") and ("pol2", "r1") both give nRet = r1 and nPol = pol2;
        // any other pair returns at once.
        if ((!Geometria.isRetta(curv1) || !Geometria.isPoligono(curv2))  &&
                (!Geometria.isRetta(curv2) || !Geometria.isPoligono(curv1)))
            return;
        String nRet, nPol;
        if (Geometria.isRetta(curv1)) {
            nRet = curv1;
            nPol = curv2;
        } else {
            nRet = curv2;
            nPol = curv1;
        }
        Retta ret = Geometria.leggiRetta(nRet);
        PoligonoN pol = Geometria.leggiTabella(Geometria.elPoligoni, nPol);
        if (ret == null || pol == null) {
            MessageBox.show("Rettta o poligono non trovati", "");
            return;
        }
        // Both objects drop this point from their shared points before it leaves the scene and
        // elAncora.
        ret.cancAnchorInPunticomune (this, nPol);
        pol.cancAnchorInPunticomune (this, nRet);
        delDaRoot();
        delDaTabella ();
    }
   
    /**
     * Drops the old key, then registers under the current name without replacing an existing
     * entry.
     */
    void aggiornaInTab(String nomeV) {
        if (Geometria.elAncora != null && Geometria.elAncora.containsKey(nomeV))
            Geometria.elAncora.remove(nomeV);
        salvaInTab();
    }
    
    void setNoTraslabile () {
        noTraslabile = true;
    }

    /**
     * True for a tangency point that is neither constrained to a curve nor an intersection. &&
     * binds before ||, so inters alone also makes it false.
     */
    boolean puntoTangEsterno () {
        if(!puntoTang)
            return false;
        if (nomeCurvaCheContiene != null && !nomeCurvaCheContiene.isEmpty() || inters)
            return false;
        return true;
    }
      
    /**
     * When no tangents are registered globally, the set is cleared, and removeIf on the empty set
     * then never evaluates its predicate. Otherwise only names still present in
     * Geometria.elTangentiCurve are kept.
     */
    void aggiornaElTangenti () {
        if (elTangenti == null || elTangenti.isEmpty())
            return;
        if (Geometria.elTangentiCurve == null || Geometria.elTangentiCurve.isEmpty()) {
            elTangenti.clear();                
        }
        elTangenti.removeIf(nom -> !Geometria.elTangentiCurve.containsKey(nom));
    }
    
    void rimuoviTangente (String nomeT) {
        if(Geometria.elTangentiCurve == null || Geometria.elTangentiCurve.isEmpty())
            return;
        if (!Geometria.elTangentiCurve.containsKey(nomeT))
            return;
        Geometria.elTangentiCurve.remove(nomeT);
    }
    
    /**
     * Needs elTangenti to be non-null; returns an arbitrary element of the HashSet, or null when
     * it is empty.
     */
    String primaTang () {
        Iterator <String> it = elTangenti.iterator();
        if (it.hasNext())
            return it.next();
        return null;
    }
    
    /**
     * Sets the centre, then derives the Cartesian coordinates from xPunto/yPunto, which the
     * listeners have just updated.
     */
    void nuoveCoordSistema (double x, double y){
        setCenterX(x);
        setCenterY(y);
        aggiornaCoordCart();
    }
      
    /**
     * Unbinding comes first because setting a bound property throws. The centre listeners write x
     * and y into the old properties, which are then replaced by new ones holding the same values,
     * so anything holding the old properties stops seeing later moves.
     */
    void aggiornaCentro(double x, double y) {
        // Scollega eventuali binding del centro per aggiornare le coordinate
        centerXProperty().unbind();
        centerYProperty().unbind();
        setCenterX(x);
        setCenterY(y);
        xPunto = new SimpleDoubleProperty(x);
        yPunto = new SimpleDoubleProperty(y);        
    }
    
    /**
     * Returns early when the point is already shown, even if its label is not. Otherwise a visible
     * label is added before the point.
     */
    public void visInRoot () {
        if (Geometria.isInRoot(this))
            return;
        if (testo != null  && testo.visibile)
            Geometria.visInRoot(testo);
        Geometria.visInRoot(this);
    }
       
    /**
     * Same as coloreM, except that colore is not updated, so cerchioNormale returns to the earlier
     * colour after the next hover.
     */
    String colore(){
        Color col = null;
        String coloreS = "";
        try {
            col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
            setFill(col);
            if (col != null)
                coloreS = col.toString();
        } catch (MiaEccezione e) {MessageBox.show(e.toString(), "");}
        return coloreS;
    }
    
    /**
     * Handles a popup command named in campi[0] and returns the new value to display. "raggio",
     * "colore", "coordinate", "nascondi/visualizza" and "traslabile/non traslabile" return their
     * handler's result, "cancella" returns an empty string, and any other name returns null.
     */
    public String inDaPopUp (String [] campi){
        String nomeCom = campi [0];
        String dato = campi[1];
        if(nomeCom.equals("raggio"))
            return raggioPuntM();
        if(nomeCom.equals("cancella")) {
            cancellaM();
            return "";
        }
        if(nomeCom.equals("colore")) 
            return coloreM();
        if(nomeCom.equals("coordinate"))
            return nuoveCoordinateM();
        if(nomeCom.equals("nascondi/visualizza"))
           return nascondiM();    
        if(nomeCom.equals("traslabile/non traslabile"))
           return fissoM();
        
        return null;
    }
    
}
