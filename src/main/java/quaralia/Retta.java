/*
 * Models a straight line through two anchor points as a JavaFX Line, drawn across the whole
 * visible area or, when comeRetta is false, only between the two anchors. The constructors store
 * or create the anchors, compute the drawn endpoints through puntiEstremiRetta and
 * nuoviEstremiRetta, and attach coordinate listeners so that moving an anchor redraws the line and
 * then refreshes its intersections, constrained points, angles, transformations and
 * perpendiculars. Mouse handlers add this line's name to the shared selection Geometria.puntisel
 * according to the tool named in Geometria.azione, and a context menu offers styling and deletion.
 * Related objects are held by name in Geometria's static tables, so registration (salvaRetta) and
 * removal (cancellaRetta) must keep both sides of each link in step.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class Retta extends Line{

    /**
     * Requested visibility: nuoviEstremiRetta reapplies it on every redraw and forces it to false
     * when the endpoints cannot be computed, so after such a failure the line stays hidden until
     * nascondiM or visualizza(true) sets it back.
     */
    boolean visibile = true;
    /**
     * Names of the perpendicular lines built on this line; aggiornaNorm refreshes them when the
     * line moves and aggiornaNormali detaches them when the line is deleted.
     */
    ArrayList<String> elNomali;
    ArrayList<String> elencoListener;
    /**
     * Name of the line this one was produced from by a transformation; aggiornaCurvaElTrasf uses
     * it to find and drop the matching transformation record, and an empty value means there is no
     * source.
     */
    String curvaOrigine = "";
    /**
     * When true, cancellaRetta treats the line as a transformed copy and unlinks it from its
     * source's transformations instead of cleaning its definition points and intersections.
     */
    boolean copiaTraformata = false;
    /**
     * A directrix cannot be deleted on its own: cancellaRetta refuses and stampa adds a note.
     */
    boolean direttrice = false;
    /**
     * True draws the line clipped to the scene; false makes puntiEstremiRetta return the anchors'
     * own coordinates, so the line is drawn as a segment.
     */
    boolean comeRetta = true;
    /**
     * Slope from the last endpoint computation; NaN when the two x coordinates are equal.
     */
    double pend;
    /**
     * Scene width and height used to clip the line; when either is zero, puntiEstremiRetta falls
     * back to Geometria's screen size.
     */
    double larg;
    double alt;
    Scene scene;
    /**
     * Anchors constrained to lie on this line, keyed by anchor name; null until insPuntoSu adds
     * the first one, and a non-empty map blocks deletion in rettaCancellabile.
     */
    HashMap<String, Anchor> puntiCurva = null;
    /**
     * Intersection point sets keyed by the name of the other figure; aggiornaPuntiComune walks
     * these keys on every move to recompute the intersections.
     */
    HashMap<String, PuntiComune> puntiComune;
    /**
     * Anchor at the first visible endpoint of the drawn line, created lazily by nuoviEstremiRetta
     * and moved afterwards; posText and getPuntiEstremi read it.
     */
    Anchor puntEstr1;
    boolean visNome = true;
    /**
     * Stroke width shown in the properties table and used by tratteggio(Color); spessoreM only
     * accepts values from 1 to 9.
     */
    int spessoreTrat = 3;
    javafx.scene.control.ContextMenu contextMenu = new ContextMenu();

    /**
     * Anchor at the second visible endpoint, managed together with puntEstr1.
     */
    Anchor puntEstr2;
    String nome;
    Testo nomT;
    /**
     * Shared counter for automatic names: setNome pre-increments it, so after resettaNumRetta the
     * next line is named "r1".
     */
    static int numRetta = 0;
    Anchor p1;
    Anchor p2;
    Geometria geometria;
    PopUpCampiClasse popUpJTable;
    String nomeCurvaTangente;
    String nomePuntoTangenza;

    boolean conNome = true; //di default creo sempre nomi agli oggetti geometrici
    /**
     * Transformations whose source is this line, keyed by transformation name; replayed by
     * aggiornaTrasf whenever an anchor moves.
     */
    HashMap<String, Trasformazione> elTrasf;
    /**
     * Names of lines declared parallel to this one; rettaParallela reads it and aggiornaParallele
     * removes the link on both sides at deletion.
     */
    LinkedList<String> elParallele;
    /**
     * Names of angles built on this line; recomputed by aggiornaAngoli on every move, and a
     * non-empty list blocks deletion.
     */
    LinkedList<String> elNomAngoli;

    /**
     * Builds a line without anchors: creaTesto assigns an automatic name, while paramRetta stops
     * after styling and creaLissten returns at once because p1 is still null.
     */
    public Retta(Geometria geom) {
        geometria = geom;
        creaTesto();
        puntiComune = new HashMap<>();
        paramRetta();
        gestMouse();
        creaContextMenu();
        creaLissten();
        puntiComune = new HashMap<>();
    }

    /**
     * Looks up the transformation stored under nom by walking the key set; returns null when the
     * map was never created or no key matches.
     */
    Trasformazione daiTrasf(String nom) {
        if (elTrasf == null) {
            return null;
        }
        Set<String> set = elTrasf.keySet();
        Iterator<String> it = set.iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            if (key.equals(nom)) {
                return (Trasformazione) elTrasf.get(key);
            }
        }
        return null;
    }

    /**
     * Creates the map on first use; a transformation with a null name is ignored, and one whose
     * name is already present does not replace the stored entry.
     */
    void insTrasfprmazione(Trasformazione trasf) {

        if (elTrasf == null) {
            elTrasf = new HashMap<>();
        }

        String nom = trasf.getNome();
        if (nom != null && !elTrasf.containsKey(nom)) {
            elTrasf.put(nom, trasf);
        }
    }

    /**
     * Creates a new anchor p1 at (x, y) and derives p2 from the slope pen; dimScene must run
     * before p2RettaNormale because that method reads larg. Coordinate listeners are attached only
     * when conBind is true.
     */
    public Retta(Scene sc, double x, double y, double pen, boolean conBind, Geometria geom) {
        geometria = geom;

        p1 = new Anchor(x, y, sc, true, geometria);
        scene = sc;
        dimScene(sc);
        p2 = p2RettaNormale(p1, pen);
        paramRetta();
        if (conBind) {
            creaLissten();
        }
        gestMouse();
        creaContextMenu();
        puntiCurva = null;
    }

    /**
     * Places the second point at x = (larg - p1.x) / 2 and follows the slope from p1. With larg
     * 800, p1 at (200, 100) and slope 0.5: x = 300 and y = 100 + 0.5 * (300 - 200) = 150. Returns
     * null when p1 is null.
     */
    Anchor p2RettaNormale(Anchor p1, double pend) {
        if (p1 == null) {
            return null;
        }
        double x = (larg - p1.getx()) / 2;
        double y = p1.gety() + pend * (x - p1.getx());
        return (geometria.newAnchor(x, y, true));
    }

    /**
     * Builds a line through an existing anchor with a given slope. A null anchor shows a message
     * and leaves the object without anchors or listeners; otherwise dimScene runs first so that
     * daiP2 can use the scene width.
     */
    public Retta(Scene sc, Anchor punt, double pen, Geometria geom) {
        geometria = geom;

        if (punt == null) {
            MessageBox.show("Errore interno: punto del cerchio null", "");
            return;
        }

        p1 = punt;
        scene = sc;
        dimScene(sc);
        pend = pen;
        daiP2(p1, pen);
        paramRetta();
        creaLissten();
        gestMouse();
        creaContextMenu();

        puntiComune = new HashMap<>();
        puntiCurva = null;
    }

    /**
     * Two-point constructor that creates new, named anchors and then sets the stroke to
     * Geometria.spessoreCurve.
     */
    public Retta(Scene sc, double x1, double y1,
            double x2, double y2, Geometria geom) {
        creaRetta(sc, x1, y1, x2, y2, geom, true, false, true);
        setStrokeWidth(Geometria.spessoreCurve);
        puntiCurva = null;
    }

    /**
     * Same as the previous constructor, except that conNom decides whether names are created; the
     * label is not made visible.
     */
    public Retta(Scene sc, double x1, double y1,
            double x2, double y2, Geometria geom, boolean conNom) {
        creaRetta(sc, x1, y1, x2, y2, geom, conNom, false, true);
        puntiCurva = null;
    }

    /**
     * Builds the line from two PuntN2D positions by creating new anchors at their coordinates.
     */
    public Retta(PuntN2D punt1, PuntN2D punt2, Scene sc, Geometria geom, boolean conNom, boolean visNom,
            boolean visNomPunt) {
        creaRetta(sc, punt1.getX(), punt1.getY(), punt2.getX(), punt2.getY(), geom, conNom,
                visNom, visNomPunt);
        return;
    }

    /**
     * Creates both anchors with their labels hidden, styles the line, then reads the scene size
     * before daiPuntiRetta so that clipping uses real dimensions. Listeners, mouse handling and
     * the context menu come last, once p1 and p2 exist.
     */
    void creaRetta(Scene sc, double x1, double y1,
            double x2, double y2, Geometria geom, boolean siNom, boolean visNom, boolean visPunt) {

        geometria = geom;

        scene = sc;
        conNome = siNom;
        visNome = visNom;
        p1 = new Anchor(x1, y1, sc, siNom, visPunt, geometria);
        p1.testoVisibile(false);
        p2 = new Anchor(x2, y2, sc, siNom, visPunt, geometria);
        p2.testoVisibile(false);
        paramRetta();
        dimScene(sc);

        puntiComune = new HashMap<>();
        try {
            daiPuntiRetta(x1, y1, x2, y2);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        creaLissten();
        gestMouse();
        creaContextMenu();

    }

    /**
     * Only the curve name is stored; isTangente reports true while it is non-null.
     */
    void setTangente(boolean tang, String nomeCurva) {
        nomeCurvaTangente = nomeCurva;

    }

    boolean isTangente() {
        if (nomeCurvaTangente != null) {
            return true;
        } else {
            return false;
        }
    }

    String nomeCurvaTangente() {
        return nomeCurvaTangente;
    }

    /**
     * Base lines answer false; the casts to Normale elsewhere in this class run only when this
     * returns true.
     */
    public boolean rettaNormale() {
        return false;
    }

    boolean comeRetta() {
        return comeRetta;
    }

    /**
     * Records a perpendicular's name once, creating the list on first use.
     */
    void insNormale(String nomNor) {
        if (elNomali == null) {
            elNomali = new ArrayList<>();
        }
        if (!elNomali.contains(nomNor)) {
            elNomali.add(nomNor);
        }
    }

    /**
     * Sets comeRetta directly: true means a full clipped line, false a segment. The endpoints are
     * not recomputed here.
     */
    void setComeSegmento(boolean come) {
        comeRetta = come;
    }

    /**
     * Switches to segment mode and redraws between the anchors' current coordinates, with no
     * clipping to the scene.
     */
    void rettaToSegmento() {
        comeRetta = false;
        ArrayList<Double> val = new ArrayList();
        val.add(p1.getx());
        val.add(p1.gety());
        val.add(p2.getx());
        val.add(p2.gety());
        nuoviEstremiRetta(val);
    }

    /**
     * Rows for the properties popup; the row names must match the strings that inDaPopUp compares
     * against.
     */
    ArrayList<datiTabelle> elencoCampi() {
        ArrayList<datiTabelle> elenco = new ArrayList<>();
        elenco.add(new datiTabelle("spessore", Integer.toString(spessoreTrat)));
        elenco.add(new datiTabelle("nascondi/visualizza", visualizzata() ? "Visibile" : "Non visibile"));

        elenco.add(new datiTabelle("colore", ""));
        return elenco;
    }

    /**
     * Dispatches on the field name in campi[0] and returns the new displayed value, or null for an
     * unknown name or a cancelled edit; campi must hold at least two entries.
     */
    public String inDaPopUp(String[] campi) {
        String nomeCom = campi[0];
        String dato = campi[1];

        if (nomeCom.equals("spessore")) {
            return spessoreM();
        }

        if (nomeCom.equals("nascondi/visualizza")) {
            return nascondiM();
        }

        if (nomeCom.equals("colore")) {
            return colore();

        }

        return null;
    }

    /**
     * Reports parallelism only from recorded links: r1's name is in elParallele, or both lines are
     * perpendiculars whose nomeRettaBase names match. Slopes are not compared here; parallele does
     * that.
     */
    boolean rettaParallela(Retta r1) {
        if (elParallele != null && !elParallele.isEmpty()) {
            for (String nom : elParallele) {
                if (nom.equals(r1.getNome())) {
                    return true;
                }
            }

        }
        if (r1.rettaNormale() && rettaNormale()) {
            String nom1 = ((Normale) r1).nomeRettaBase();
            String nom2 = ((Normale) this).nomeRettaBase();
            if (nom1.equals(nom2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the JavaFX node visibility, which can differ from the visibile field.
     */
    boolean visualizzata() {
        return isVisible();
    }

    /**
     * Adds a parallel line's name once, creating the list on first use.
     */
    void insParallela(String nome) {
        if (elParallele == null) {
            elParallele = new LinkedList<>();
        }
        if (elParallele.contains(nome)) {
            return;
        }
        elParallele.add(nome);
    }

    /**
     * Adds a listener name once, creating the list on first use.
     */
    void insNomListener(String nom) {
        if (elencoListener == null) {
            elencoListener = new ArrayList<>();
        }
        if (elencoListener.contains(nom)) {
            return;
        }
        elencoListener.add(nom);
    }

    /**
     * Acts only when nom names an entry of Geometria.elChangeList described as "intersRette"; that
     * entry's listener is then removed from the x and y properties of every anchor it lists. Other
     * descriptions are ignored.
     */
    void delListener(String nom) {
        if (nom == null || nom.isEmpty()) {
            return;
        }
        if (Geometria.elChangeList == null || Geometria.elChangeList.isEmpty()) {
            return;
        }

        if (Geometria.elChangeList.containsKey(nom)) {
            ChangeList cl = Geometria.elChangeList.get(nom);
            if (cl.getDecrizione().equals("intersRette")) {
                if (cl.nomiAnchor == null || cl.nomiAnchor.isEmpty()) {
                    return;
                }
                for (String nomA : cl.nomiAnchor) {
                    Anchor an = Geometria.leggiAnchor(nomA);
                    an.getX().removeListener(cl.cList);
                    an.getY().removeListener(cl.cList);
                }
            }
        }
    }

    /**
     * Adds an angle name once, creating the list on first use.
     */
    void insAngolo(String nome) {
        if (elNomAngoli == null) {
            elNomAngoli = new LinkedList<>();
        }
        if (elNomAngoli.contains(nome)) {
            return;
        }
        elNomAngoli.add(nome);
    }

    void delAngolo(String nomeA) {
        if (elNomAngoli == null) {
            return;
        }
        if (elNomAngoli.contains(nomeA)) {
            elNomAngoli.remove(nomeA);
        }
    }

    /**
     * Deletes every anchor in the intersection set for nomeCurva but keeps the set itself in
     * puntiComune; when the map is null it is only created.
     */
    void azzeraPuntiCom(String nomeCurva) {
        if (puntiComune == null) {
            puntiComune = new HashMap<>();
            return;
        }
        if (puntiComune.containsKey(nomeCurva)) {
            PuntiComune pc = puntiComune.get(nomeCurva);
            for (Anchor p : pc.elenco) {
                p.delAnchor(null);
            }
        }
    }

    /**
     * Makes the intersection anchors for nomeCurva visible again; puntiComune must not be null.
     */
    void attivaPuntiCom(String nomeCurva) {
        if (puntiComune.containsKey(nomeCurva)) {
            PuntiComune pc = puntiComune.get(nomeCurva);
            for (Anchor p : pc.elenco) {
                p.setVisibile(true);
            }
        }
    }

    /**
     * Recomputes the slope and the drawn endpoints from the anchors' current positions; exceptions
     * are only printed.
     */
    void aggiornaRetta() {
        try {
            daiPuntiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety());
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the node from the root and the table entry directly, without the dependency checks
     * and unlinking that cancellaRetta performs.
     */
    void eliminaRetta() {
        Geometria.delObjInRoot(this);
        Geometria.cancellaRetta(nome);
    }

    /**
     * Builds on existing anchors; if the scene or either anchor is null it returns and leaves the
     * line uninitialised. The conNom flag also sets label visibility.
     */
    public Retta(Scene sc, Anchor a1, Anchor a2, Geometria g, boolean conNom) {
        puntiCurva = null;
        if (sc == null || a1 == null || a2 == null) {
            return;
        }
        iniziaParam(sc, a1, a2, g, conNom, conNom);
        return;
    }

    /**
     * Same as the previous constructor but with separate label visibility; it has no null guard
     * before iniziaParam.
     */
    public Retta(Scene sc, Anchor a1, Anchor a2, Geometria g, boolean conNom, boolean visNome) {
        puntiCurva = null;
        this.visNome = visNome;

        iniziaParam(sc, a1, a2, g, conNom, visNome);

    }

    /**
     * Order matters: dimScene gives the clipping size before daiPuntiRetta computes the endpoints,
     * and paramRetta runs after that so the label can be placed using puntEstr1 and puntEstr2.
     */
    void iniziaParam(Scene sc, Anchor a1, Anchor a2, Geometria g, boolean conNom, boolean visNome) {

        geometria = g;

        scene = sc;
        p1 = a1;
        p2 = a2;
        conNome = conNom;
        this.visNome = visNome;
        puntiComune = new HashMap<>();
        dimScene(scene);
        try {
            daiPuntiRetta(a1.getx(), a1.gety(), a2.getx(), a2.gety());
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        paramRetta();
        creaLissten();
        gestMouse();
        creaContextMenu();

    }

    /**
     * Assigns a name when none exists, applies the default stroke, and uses a red dashed style
     * while the selected icon action is "ASSESEGM". With both anchors present, it places the label
     * and adds this line's name to each anchor's elCurve, which later protects those anchors from
     * deletion.
     */
    void paramRetta() {
        if ((nome == null || nome.isEmpty()) && conNome) {
            creaTesto();
        }
        setStrokeWidth(Geometria.spessoreCurve);

        if (elIconeGeom.azioneIcon.get().equals("ASSESEGM")) {
            setStroke(Color.RED);
            this.getStrokeDashArray().addAll(20d, 5d);
            this.setStrokeDashOffset(8);
        } else {
            setStroke(Color.BLACK);
        }

        if (p1 == null) {
            return;
        }

        try {
            if (visNome && nome != null) {
                creaTesto(nome, p1, p2);
            }
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }

        p1.insElCurve(nome);
        p2.insElCurve(nome);

    }

    /**
     * Dashed style in a given colour, using the stored spessoreTrat width.
     */
    void tratteggio(Color col) {
        tratteggio();
        setStroke(col);
        setStrokeWidth(spessoreTrat);
    }

    /**
     * Dash of 20 on and 5 off, offset by 8. addAll appends, so each call lengthens the dash array
     * with another pair.
     */
    void tratteggio() {
        this.getStrokeDashArray().addAll(20d, 5d);
        this.setStrokeDashOffset(8);
    }

    /**
     * Returns the visible endpoints; nuoviEstremiRetta must have run at least once or puntEstr1
     * and puntEstr2 are null.
     */
    PuntN2D[] getPuntiEstremi() {
        PuntN2D[] punti = new PuntN2D[2];

        punti[0] = puntEstr1.getPunt();
        punti[1] = puntEstr2.getPunt();
        return punti;
    }

    /**
     * Converts the colour text through Stringhe.convColor; a conversion error is passed to the
     * caller.
     */
    public void setcol(String col) throws MiaEccezione {

        Color colore = Stringhe.convColor(col);
        setStroke(colore);
    }

    public void setColor(Color col) {
        setStroke(col);
    }

    void cancellaDaRoot() {
        Geometria.delObjInRoot(this);
    }

    /**
     * Removes the line canc from the table by name and then shows this line in the root.
     */
    void cancVisRoot(Retta canc) {
        Geometria.cancellaRetta(canc.nome);
        try {
            Geometria.visInRoot(this);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    public void spessore(int sp) {
        setStrokeWidth(sp);
    }

    /**
     * Only the exact text "trattwggiato" changes the style; any other value leaves the line as it
     * is.
     */
    public void tipoLinea(String tipo) {
        if (tipo.equals("trattwggiato")) {
            this.getStrokeDashArray().addAll(20d, 5d);
            this.setStrokeDashOffset(8);
        }
    }

    /**
     * Intercept q = y1 - m·x1 from p1 and the slope. For anchors (2,5) and (4,9): m = 2 and q = 5
     * - 4 = 1. For a vertical line m is not finite, so q is not finite either.
     */
    double daiQ() throws MiaEccezione {
        double x1 = p1.getx(), y1 = p1.gety();
        double m = pendenza(p1, p2);
        return (y1 - m * x1);
    }

    /**
     * Like insTrasfprmazione but reads the name field and reports a null name with a message; an
     * existing name is not overwritten.
     */
    void insTrasformazione(Trasformazione trasf) {

        if (elTrasf == null) {
            elTrasf = new HashMap<>();
        }

        String nom = trasf.nome;
        if (nom == null) {
            MessageBox.show("Parabola: nome trasformazione null", "");
            return;
        }
        if (nom != null && !elTrasf.containsKey(nom)) {
            elTrasf.put(nom, trasf);
        }
    }

    /**
     * Moves p1's centre directly.
     */
    void setP1(double x, double y) {
        p1.setCenterX(x);
        p1.setCenterY(y);
    }

    /**
     * Drops a transformation record by name; blank names and unknown keys are ignored.
     */
    void cancellaTrasf(String nomTrasf) {

        if (nomTrasf == null || nomTrasf.isEmpty()) {
            return;
        }

        if (elTrasf == null || !elTrasf.containsKey(nomTrasf)) {
            return;
        }
        elTrasf.remove(nomTrasf);
    }

    /**
     * Rebuilds every transformed figure after this line moves, dispatching on the transformation
     * type and on the kind of the source figure. Each rebuilt figure's name goes into trasf.finale
     * and the figure is saved to its table. replace keeps the key set unchanged, so the live
     * iterator is unaffected.
     */
    void aggiornaTrasf() {

        if (elTrasf == null || elTrasf.isEmpty()) {
            return;
        }

        Set<String> set = elTrasf.keySet();
        Iterator<String> it = set.iterator();
        String key;
        Trasformazione trasf;
        while (it.hasNext()) {
            key = it.next();
            trasf = elTrasf.get(key);
            Trasformazione.TipoTr tipo = trasf.tipo;
            String orig = trasf.origine;
            // Axial symmetry: the origin checks are separate ifs, so a name matched by several
            // type predicates would be processed by each matching branch.
            if (tipo == Trasformazione.TipoTr.SIM_ASSIALE) {

                if (Geometria.isEllisse(orig)) {
                    Ellisse parN = geometria.nuovaSimAssialeEllisse(trasf);
                    trasf.finale = parN.nome;
                    parN.salvaEllisse();
                }

                if (Geometria.isParabola(orig)) {
                    Parabola parN = geometria.nuovaSimAssialeParabola(trasf);
                    trasf.finale = parN.nome;
                    elTrasf.replace(key, trasf);
                    parN.salvaParabola();
                }

                if (Geometria.isCerchio(orig)) {
                    geometria.nuovaSimAssialeCerchio(trasf);
                }

                if (Geometria.isIperbole(orig)) {
                    Iperbole parN = geometria.nuovaSimAssialeIperbole(trasf);
                    trasf.finale = parN.nome;
                    elTrasf.replace(key, trasf);
                    parN.salvaIperbole();
                }

                if (Geometria.isSpezzata(orig)) {
                    Spezzata spezzata = geometria.nuovaSimAssialeSpezzata(trasf);
                    trasf.finale = spezzata.nome;
                    elTrasf.replace(key, trasf);
                    spezzata.salvaSpezzata();
                }

                if (Geometria.isAnchor(orig)) {
                    Anchor spezzata = geometria.nuovaSimAssialeAnchor(trasf);
                    trasf.finale = spezzata.getNome();
                    elTrasf.replace(key, trasf);
                }

                if (Geometria.isSegmento(orig)) {
                    SegmentoGN parN = geometria.nuovaSimAssialeSegmento(trasf);
                    trasf.finale = parN.nome;
                    parN.salvaSegmento();
                }

                // For a polygon, the previous image (trasf.finale) and the mirror line
                // (trasf.mezzo) are looked up and passed in, so nuovoPolSimAssiale can work with
                // the existing image.
                if (Geometria.isPoligono(orig)) {
                    PoligonoN parN;
                    PoligonoN polOr = (PoligonoN) (Geometria.leggiTabella(Geometria.elPoligoni, orig));
                    parN = Geometria.leggiTabella(Geometria.elPoligoni, trasf.finale);
                    Retta pivot = Geometria.leggiTabella(Geometria.elRette, trasf.mezzo);
                    parN = geometria.nuovoPolSimAssiale(polOr, pivot, parN);
                    trasf.finale = parN.nome;
                    parN.salvaPoligono();
                }

                if (Geometria.isRetta(orig)) {
                    geometria.aggiornaSimAssialeRetta(trasf);
                }
            }
            if (tipo == Trasformazione.TipoTr.SIM_CENTRALE && Geometria.isRetta(orig)) {
                Retta spezzata = geometria.nuovaSimCentraleRetta(trasf);
                trasf.finale = spezzata.nome;
                elTrasf.replace(key, trasf);
                spezzata.salvaRetta();
            }

            if (tipo == Trasformazione.TipoTr.ROTAZIONE && Geometria.isRetta(orig)) {
                Retta retta = geometria.nuovaRotazioneRetta(trasf);
                trasf.finale = retta.nome;
                elTrasf.replace(key, trasf);
                retta.salvaRetta();
            }

            // Translated lines are coloured blue before saving.
            if (tipo == Trasformazione.TipoTr.TRASLAZIONE && Geometria.isRetta(orig)) {
                Retta retta = geometria.nuovaTraslazioneRetta(trasf);
                retta.setColor(Color.BLUE);
                trasf.finale = retta.nome;
                elTrasf.replace(key, trasf);
                retta.salvaRetta();
            }
            // Homothety is refreshed for any source kind, not only lines.
            if (tipo == Trasformazione.TipoTr.OMOTETIA) {
                geometria.aggiornaOmotetiaRetta(trasf);
            }

        }
    }

    /**
     * Removes this line from Geometria.elRette if present; a null or empty table is left alone.
     */
    void cancellaDaTab() {
        if (Geometria.elRette == null || Geometria.elRette.isEmpty()) {
            return;
        }
        if (Geometria.elRette.containsKey(nome)) {
            Geometria.elRette.remove(nome);
        }
    }

    /**
     * Stores this line under its name, replacing any earlier entry; the table is created on first
     * use.
     */
    void salvaRetta() {
        if (Geometria.elRette == null) {
            Geometria.elRette = new HashMap<>();
        }
        if (Geometria.elRette.containsKey(nome)) {
            Geometria.elRette.remove(nome);

        }
        Geometria.elRette.put(nome, this);
    }

    /**
     * Recomputes this line's intersections with one named figure by calling the Geometria routine
     * for its kind. The argument order differs between routines (circle and hyperbola take the
     * figure first) and must stay as written. A failure in the parabola or hyperbola branch falls
     * through to the remaining type checks.
     */
    void aggiornaIntersezioni(String nomeFigura) {

        if (nomeFigura == null || nomeFigura.isEmpty()) {
            return;
        }

        if (Geometria.isCerchio(nomeFigura)) {
            geometria.aggiornaIntersRettaCerchio(nomeFigura, nome);
            return;
        }

        if (Geometria.isParabola(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaParabola(nome, nomeFigura);
                return;
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");

            }
        }

        if (Geometria.isIperbole(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaIperbole(nomeFigura, nome);
                return;
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
        }

        if (Geometria.isEllisse(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaEllisse(nome, nomeFigura);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");

            }
            return;
        }

        if (Geometria.isSemiretta(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaSemiretta(nome, nomeFigura);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            return;
        }

        if (Geometria.isSegmento(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaSegmento(nome, nomeFigura);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            return;
        }
        if (Geometria.isPoligono(nomeFigura)) {
            try {
                geometria.aggiornaIntersRettaPoligono(nome, nomeFigura);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            return;
        }
        if (Geometria.isRetta(nomeFigura)) {
            try {
                geometria.aggiornaIntersRette(nome, nomeFigura);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            return;
        }

    }

    /**
     * Unlike salvaRetta, an existing entry under the same name is kept.
     */
    void salvaInTabeSeNonSalvata() {
        if (Geometria.elRette == null) {
            Geometria.elRette = new HashMap<>();
        }
        if (Geometria.elRette.containsKey(nome)) {
            return;
        }
        Geometria.elRette.put(nome, this);

    }

    /**
     * Ensures there is a PuntiComune entry for the figure and hands the new intersection
     * coordinates to geometria.aggiornaSalvaPuntiComune, which returns the anchors; a blank figure
     * name yields null.
     */
    ArrayList<Anchor> creaPuntiInt(ArrayList<PuntN2D> listp, String nomeFigura) {
        if (puntiComune == null) {
            puntiComune = new HashMap<>();
        }

        if (nomeFigura == null || nomeFigura.isEmpty()) {
            MessageBox.show("creaPuntiIntParabola: nome figura non valido", "");
            return null;
        }

        PuntiComune punti = puntiComune.get(nomeFigura);
        if (punti == null) {
            puntiComune.put(nomeFigura, new PuntiComune(nomeFigura));
            punti = puntiComune.get(nomeFigura);
        }

        return geometria.aggiornaSalvaPuntiComune(listp, punti, true);
    }

    /**
     * The secondary button opens the context menu from both the click and the press handler; the
     * primary button's tools are split between the two.
     */
    void gestMouse() {

        this.setOnMouseClicked(ev -> {
            if (ev.getButton() == MouseButton.SECONDARY) { //metto sul bottone menù opzioni
                contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
                return;
            }
            // Parallel construction and the parabola tool react on click, while the other tools
            // below react on press.
            if (Geometria.azione.equals("PARALLELA")) {
                geometria.gestParallela(nome);
            }

            if (elIconeGeom.azioneIcon.get().equals("PARABOLA")) {
                try {
                    geometria.gestParabola();
                } catch (MiaEccezione e) {
                    MessageBox.show(e.toString(), "");

                }
            }
        });

        // Press handler: most tools add this line's name to Geometria.puntisel and, once enough
        // objects are selected, call the Geometria routine for the current action.
        this.setOnMousePressed((MouseEvent ev) -> {
            if (ev.getButton() == MouseButton.SECONDARY) { //metto sul bottone menù opzioni
                contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
                return;
            }

            switch (Geometria.azione) {

                // The perpendicular tool works in steps: an empty selection stores this line; a
                // line already selected with a pending perpendicular finishes it at the mouse
                // position; an anchor already selected adds this line and builds the perpendicular
                // through gestNormale; two selections go to rettaPerp.
                case "PERPRETTA":
                    if (Geometria.puntisel != null && Geometria.puntisel.size() < 2) {

                        if (Geometria.puntisel.size() == 1) {
                            if (Geometria.isRetta(Geometria.puntisel.get(0))) {

                                // Finishes the pending perpendicular: name its free point, move it
                                // to the press position, link it to the perpendicular, save it,
                                // clear the selection, show it, record the perpendicular on this
                                // line and clear the pending reference.
                                if (Geometria.perpendicolare != null) {
                                    Geometria.perpendicolare.p2.setNome();
                                    Geometria.perpendicolare.p2.aggiornaCoordinate(ev.getX(), ev.getY());
                                    Geometria.perpendicolare.p2.insElCurve(Geometria.perpendicolare.getNome());

                                    Geometria.perpendicolare.p2.aggiornaInTab();
                                    Geometria.puntisel.clear();
                                    Geometria.perpendicolare.visP2();
                                    insNormale(Geometria.perpendicolare.getNome());
                                    Geometria.perpendicolare = null;
                                    ev.consume();

                                }
                                return;

                            } else if (Geometria.isAnchor(Geometria.puntisel.get(0))) {
                                Geometria.puntisel.add(nome);
                                try {
                                    geometria.gestNormale();
                                    ev.consume();
                                } catch (MiaEccezione e) {
                                    MessageBox.show(e.toString(), "");
                                }
                                return;
                            }

                        }
                        if (Geometria.puntisel.size() == 0) {
                            Geometria.puntisel.add(nome);
                            ev.consume();
                            return;
                        }
                    }

                    if (Geometria.puntisel != null && Geometria.puntisel.size() == 2) {
                        geometria.rettaPerp(ev);
                    }
                    ev.consume();
                    break;

                // The symmetry, rotation and translation tools collect at most two names and run
                // their routine once the second arrives; puntisel must not be null here.
                case "SIM_CENTRALE":
                    if (Geometria.puntisel.size() < 2) {
                        Geometria.puntisel.add(nome);
                    }
                    if (Geometria.puntisel.size() == 2) {
                        geometria.gestSimCentrale();
                    }
                    ev.consume();
                    break;

                case "SIM_ASSIALE":
                    if (Geometria.puntisel.size() < 2) {
                        Geometria.puntisel.add(nome);
                    }
                    if (Geometria.puntisel.size() == 2) {
                        geometria.gestSimAssiale();
                    }
                    ev.consume();
                    break;

                case "RUOTA":
                    if (Geometria.puntisel.size() < 2) {
                        Geometria.puntisel.add(nome);
                    }
                    if (Geometria.puntisel.size() == 2) {
                        geometria.gestRuota();
                    }
                    ev.consume();
                    break;

                case "TRASLA":
                    if (Geometria.puntisel.size() < 2) {
                        Geometria.puntisel.add(nome);
                    }
                    if (Geometria.puntisel.size() == 2) {
                        geometria.gestTrasla();
                    }
                    ev.consume();
                    break;

                // The ellipse tool adds the name with no limit and lets gestEllisse decide what to
                // do with the event.
                case "ELLISSE":
                    Geometria.puntisel.add(nome);
                    geometria.gestEllisse(ev);
                    break;

                // Creates a constrained anchor at the press position, moves it onto the line with
                // coordPuntoSu (keeping the x matching its Cartesian x), colours it and registers
                // it in puntiCurva through insPuntoSu.
                case "INS_PUNTO":
                    if (Geometria.azione.equals("INS_PUNTO")) { //aggiungo punto su retta
                        Anchor p = geometria.creaESalvaAnchor(ev.getX(), ev.getY());
                        p.tipo = Anchor.TipoPunt.VINCOLATO;
                        PuntN2D punt = coordPuntoSu(p);
                        if (punt != null) { //il punto in sorgente non è su retta: lo sposto nel punto  giusto
                            p.aggiornaCoordinate(punt.getX(), punt.getY());
                        }
                        p.setColor(Geometria.colPuntiVincolati);
                        insPuntoSu(p);
                        ev.consume();
                    }
                    break;

                case "INTERSEZIONE":
                    geometria.insInPuntiSel(nome);
                    geometria.gestIntersezione();
                    ev.consume();
                    break;

                case "BISETTRICE":
                    geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestBisettrice();
                    } catch (MiaEccezione e) {
                        MessageBox.show(e.toString(), "");
                    }
                    ev.consume();
                    break;

                case "ANGOLO":
                    if (Geometria.puntisel.size() < 2) {
                        Geometria.puntisel.add(nome);
                        ev.consume();
                    }
                    if (Geometria.puntisel.size() == 2) {
                        geometria.gestAngolo();
                    }
                    ev.consume();
                    break;

                case "PARABOLA":
                    geometria.insInPuntiSel(nome);
                    break;

                case "OMOTETIA":
                    geometria.insInPuntiSel(nome);
                    geometria.gestOmotetia();
                    break;
                default:
                    ev.consume();
                    break;

            }
            // Consumes the press after the switch so it goes no further; the early returns in the
            // perpendicular case skip this line.
            ev.consume();

        });

        // Shows a hand cursor on hover unless the primary button is held during a drag.
        this.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                if (mouseEvent.getButton() == MouseButton.SECONDARY) { //metto sul bottone menù opzioni
                    return;
                }
                if (!mouseEvent.isPrimaryButtonDown()) {
                    scene.setCursor(Cursor.HAND);
                }
            }
        });

        // Restores the default cursor on exit unless the primary button is held.
        this.setOnMouseExited(
                new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                if (mouseEvent.getButton() == MouseButton.SECONDARY) { //metto sul bottone menù opzioni
                    return;
                }
                if (!mouseEvent.isPrimaryButtonDown()) {
                    scene.setCursor(Cursor.DEFAULT);
                }

            }
        });
    }

    /**
     * Exact equality of the two y values; nearly horizontal lines are not treated as horizontal.
     */
    boolean orizzontale() {
        if (p1.gety() == p2.gety()) {
            return true;
        }
        return false;
    }

    public Anchor getP1() {
        return p1;
    }

    /**
     * Links the anchor both ways: the anchor records this line's name, this line records the
     * anchor in puntiCurva, and the anchor is saved and shown.
     */
    void insPuntoSu(Anchor punt) {//inserisco il nome della retta in elcurve di punt e in questa puntiCurva

        punt.insNomePuntoSu(nome);
        if (puntiCurva == null) {
            puntiCurva = new HashMap<>();
        }
        puntiCurva.put(punt.getNome(), punt);
        geometria.salvaAnchor(punt);
        Geometria.visInRootAnchor(punt);
    }

    /**
     * Moves p2 and refreshes its Cartesian coordinates; does nothing when p2 is null.
     */
    void aggiornaP2(double x, double y) {
        if (p2 == null) {
            return;
        }
        p2.setCenterX(x);

        p2.setCenterY(y);
        p2.aggiornaCoordCart();
    }

    /**
     * Slope Δy/Δx from the anchors. For (0,0) and (2,4) it gives 2; equal x values give an
     * infinite result, or NaN when the anchors coincide.
     */
    double getPendenza() {
        return (p2.gety() - p1.gety()) / (p2.getx() - p1.getx());
    }

    /**
     * Saves the line under its name (creating one if needed), then creates an anchor at the mouse
     * position, saves it, puts it under perpendicular tracking and ends the perpendicular input
     * mode.
     */
    void salvaInTab(MouseEvent ev) {
        if (Geometria.elRette == null) {
            Geometria.elRette = new HashMap<>();
        }
        if (nome == null) {
            setNome();
        }

        if (Geometria.elRette.containsKey(nome)) {
            Geometria.elRette.remove(nome);

        }
        Geometria.elRette.put(nome, this);

        Anchor P1 = new Anchor(ev.getX(), ev.getY(), scene, true, geometria);
        Geometria.insNodeInRoot(P1);
        try {
            geometria.salvaPunto(P1);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        Geometria.listenPerp(P1);
        Geometria.inputPerp = false;

    }

    void salvaInTab() {
        Geometria.salvaRetta(this);
    }

    /**
     * Compares slopes exactly, and also treats two vertical lines as parallel; NaN slopes from
     * coinciding anchors never compare equal.
     */
    boolean parallele(Retta r) {
        double m1, m2;
        m1 = r.getPendenza();
        m2 = getPendenza();
        if (m1 == m2 || (Double.isInfinite(m2) && Double.isInfinite(m1))) {
            return true;
        }
        return false;
    }

    /**
     * Foot of the perpendicular from P. For a line through p1 (0,0) with slope 1 and P = (2,0): xM
     * = (2 + 0 + 1·(0 - 0)) / 2 = 1 and yM = 1. A vertical line keeps P's y.
     */
    PuntN2D piedePerpDaP(PuntN2D P) {
        double xM, yM;
        if (verticale()) {
            xM = getP1().getx();
            yM = P.getY();
        } else {

            double m = getPendenza();
            double xf = P.getX(), yf = P.getY();
            double x1 = getP1().getx(), y1 = getP1().gety();

            xM = (xf + m * yf + m * (m * x1 - y1)) / (m * m + 1);
            yM = m * (xM - x1) + y1;
        }

        return new PuntN2D(xM, yM);
    }

    /**
     * Mirror image of P across this line. Horizontal and vertical lines reflect one coordinate
     * about p1's y or x. Otherwise the two candidates lie on the perpendicular through the foot M
     * at distance PM, and the one whose prodVet sign differs from P's is returned.
     */
    PuntN2D simAssiale(PuntN2D P) {
        double yp = P.getY();
        double xp = P.getX();

        if (orizzontale()) {
            double k = p1.gety();
            double PM = abs(yp - k);
            double y = (yp >= k) ? k - PM : k + PM;
            double x = xp;
            return new PuntN2D(x, y);
        }
        if (verticale()) {
            double xm = p1.getx();
            double PM = abs(xm - xp);
            double x = (xp >= xm) ? xm - PM : xm + PM;
            double y = yp;
            return new PuntN2D(x, y);

        }
        double m = getPendenza();
        PuntN2D M = piedePerpDaP(P);
        double PM = Geometria.distanza(P, M);
        double xm = M.getX(), ym = M.getY();
        // D is the x offset for a step of length PM along the perpendicular, whose slope is -1/m.
        // For a line through (0,0) and (1,1) with P = (2,0): M = (1,1), PM = √2 and D = 1, giving
        // candidates P1 = (0,2) and P2 = (2,0), which is P itself.
        double D = m * PM / Math.sqrt(1 + m * m);
        double x1 = xm - D, x2 = xm + D;
        double y1 = ym - (x1 - xm) / m, y2 = ym - (x2 - xm) / m;

        PuntN2D P1 = new PuntN2D(x1, y1), P2 = new PuntN2D(x2, y2);

        double prod = PuntN2D.prodVet(M, P, M, p1.getPunt()), prod1 = PuntN2D.prodVet(M, P1, M, p1.getPunt());

        if (Math.signum(prod) == Math.signum(prod1)) {
            return P2;
        }
        return P1;

    }

    double abs(double x) {
        return Math.abs(x);
    }

    /**
     * Creates the label only when conNome is set. If the visible endpoints do not exist yet, it
     * returns without placing the label. It throws when an anchor is null, and adds the label to
     * the root when a scene is present.
     */
    void creaTesto(String nome, Anchor p1, Anchor p2) throws MiaEccezione {
        if (!conNome) {
            return;
        }
        creaTesto();
        if (puntEstr1 == null || puntEstr2 == null) {
            return;
        }
        if (p1 == null || p2 == null || puntEstr1 == null) {
            throw new MiaEccezione("estremi retta " + nome + " nulli");
        }

        posizionaTesto();
        if (scene != null) {
            Geometria.visInRoot(nomT);
        }

    }

    /**
     * Distance from P to the line through P1 and P2 using |a·x - y + y1 - a·x1| / √(a² + 1), or
     * |Δx| for a vertical line. With P1 (0,0), P2 (1,1) and P (2,0): a = 1, numerator 2, result
     * √2.
     */
    static double distPunt(Anchor P1, Anchor P2, Anchor P) {
        double a = 0;
        if (P1.getx() == P2.getx()) {
            return Math.abs(P.getx() - P1.getx());
        }

        try {
            a = pendenza(P1, P2);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        double num = Math.abs(a * P.getx() - P.gety() + P1.gety() - a * P1.getx());
        return num / Math.sqrt(a * a + 1);

    }

    /**
     * Converts each anchor's stored Cartesian coordinates back to screen coordinates through
     * Geometria.puntox and puntoy, then redraws and shows the line and both anchors.
     */
    void aggiornaRettaEstremi() throws MiaEccezione {
        p1.setCenterX(Geometria.puntox(p1.xCart));
        p1.setCenterY(Geometria.puntoy(p1.yCart));
        p2.setCenterX(Geometria.puntox(p2.xCart));
        p2.setCenterY(Geometria.puntoy(p2.yCart));
        aggiornaRetta();
        visualizza();
        p1.visPunto(true);
        p2.visPunto(true);

    }

    /**
     * Recomputes the visible endpoints, takes the one nearer p1, and passes p1, that endpoint and
     * half their distance to Geometria.intersRettaCerchio. Of the two points returned, the one
     * closer to the chosen endpoint becomes the label position.
     */
    PuntN2D posText() {
        aggiornaPuntiEstremi();
        Anchor P;
        if (Geometria.distanza(p1, puntEstr1) > Geometria.distanza(p1, puntEstr2)) {
            P = puntEstr2;
        } else {
            P = puntEstr1;
        }
        double AP = Geometria.distanza(p1, P) / 2;

        PuntN2D[] inters = Geometria.intersRettaCerchio(p1, P, AP);
        if (Geometria.distanza(inters[0], P.getPunt()) > Geometria.distanza(inters[1], P.getPunt())) {
            return inters[1];
        } else {
            return inters[0];

        }

    }

    /**
     * The label is drawn 7 pixels right of and below the computed point, then shown and saved; an
     * invalid position leaves it where it is.
     */
    void posizionaTesto() {

        if (p1 == null || p2 == null || nomT == null) {
            return;
        }

        PuntN2D pos = posText();

        if (!pos.Valido()) {
            return;
        }
        nomT.setX(pos.getX() + 7);
        nomT.setY(pos.getY() + 7);
        nomT.visualizzaInRoot();
        nomT.salvaInTab();

    }

    /**
     * coordEs holds xmin, ymin, xmax and ymax. Only the endpoint anchors move to the extended
     * range; the Line's own start and end are not changed here.
     */
    void adeguaPuntiEstremi(double[] coordEs) {
        if (coordEs == null || coordEs.length == 0) {
            return;
        }

        ArrayList<Double> estremi = puntiEstremiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety(), coordEs[0], coordEs[1],
                coordEs[2], coordEs[3]);
        puntEstr1.aggiornaCoordinate(estremi.get(0), estremi.get(1));
        puntEstr2.aggiornaCoordinate(estremi.get(2), estremi.get(3));

        getPendenza();

        Geometria.pendenza(puntEstr1, puntEstr2);

    }

    /**
     * Repositions the label whenever either coordinate of A or B changes. Listeners are added on
     * each call and are not removed here.
     */
    void listenText(Anchor A, Anchor B) {

        if (A == null || B == null) {
            return;
        }

        this.setText();

        A.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {
                posizionaTesto();
            }
        });

        A.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {
                posizionaTesto();
            }
        });

        B.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {
                posizionaTesto();
            }
        });

        B.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {
                posizionaTesto();
            }
        });

    }

    /**
     * Creates the label on first use with the current name, so the name must already be set;
     * creaTesto calls setNome first.
     */
    void setText() {
        if (nomT == null) {
            nomT = new Testo(nome, geometria);

        }
    }

    /**
     * Keeps an existing scene reference but reads the size from sc on every call. A zero size, as
     * before the window is shown, makes puntiEstremiRetta use the screen size instead.
     */
    void dimScene(Scene sc) {
        if (scene == null) {
            scene = sc;
        }
        larg = sc.getWidth();
        alt = sc.getHeight();

    }

    public void setP1(Anchor p) {
        p1 = p;
    }

    public void setP2(Anchor p) {
        p2 = p;
    }

    public void setPend(double pen) {
        pend = pen;
    }

    public void visNome(boolean vis) {
        visNome = vis;
    }

    /**
     * Derives or moves p2 from p1 and the slope, then recomputes the drawn endpoints.
     */
    void daiP2(Anchor p1, double pen) {
        p2 = getP2(p1, pen);
        try {
            daiPuntiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety());
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    Anchor getP2(Anchor p1, double pen) {
        if (p1 == null) {
            return null;
        }
        return setP2(p1.getx(), p1.gety(), pen);
    }

    /**
     * Moves the existing p2 when there is one, otherwise creates it, so callers holding p2 keep
     * the same object.
     */
    Anchor setP2(double xA, double yA, double pen) {

        Point2D p = calcSecPunto(xA, yA, pen);

        if (p2 == null) {
            p2 = new Anchor(p.getX(), p.getY(), scene, true, false, geometria);

        } else {
            p2.setCenterX(p.getX());
            p2.setCenterY(p.getY());
        }
        return p2;
    }

    public Anchor getP2() {
        return p2;
    }

    public Point2D calcSecPunto(double xA, double yA, double pen) {

        return calcSecPunto(xA, yA, pen, larg).toPoint2D();
    }

    /**
     * Second point found by stepping half the remaining width to the right: d = (largFin - xA) / 2
     * and y2 = yA + d·pen. If y2 < 0 it is clamped to 0 and x2 is solved on the line. With largFin
     * 800, A (200,100) and pen -1: d = 300, y2 = -200, so y2 = 0 and x2 = 200 - 100 / -1 = 300. A
     * non-finite slope gives a vertical step to half the remaining height.
     */
    public static PuntN2D calcSecPunto(double xA, double yA, double pen, double largFin) {
        double x2, y2;
        double d = (largFin - xA) / 2;
        double h = (Geometria.altFin2D - yA) / 2;

        if (!Double.isFinite(pen)) {
            x2 = xA;
            y2 = h;
        } else {

            x2 = xA + d;

            y2 = d * pen + yA;
            if (y2 < 0) {
                y2 = 0;
                x2 = xA - yA / pen;

            }
        }

        return new PuntN2D(x2, y2);
    }

    /**
     * Each coordinate listener uses the new value directly, recomputes the endpoints, and then,
     * unless Geometria.scroll is set, updates in this order: intersections, points on the line,
     * angles, transformations and perpendiculars. p2 must be set whenever p1 is.
     */
    void creaLissten() {

        if (p1 == null) {
            return;
        }

        p1.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {

                ArrayList<Double> arl = puntiEstremiRetta(newVal.doubleValue(), p1.gety(), p2.getx(), p2.gety());
                nuoviEstremiRetta(arl);

                // While scrolling only the drawing is refreshed, and every dependent update is
                // skipped.
                if (Geometria.scroll) {
                    return;
                }
                aggiornaPuntiComune();

                // p1 is the moving point and p2 the pivot; the old x is passed together with the
                // current y.
                visPuntiSu(p1, p2, oldVal.doubleValue(), p1.gety());
                aggiornaAngoli();
                aggiornaTrasf();
                aggiornaNorm();
            }

        });

        p1.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {
                ArrayList<Double> arl = puntiEstremiRetta(p1.getx(), newVal.doubleValue(), p2.getx(), p2.gety());

                nuoviEstremiRetta(arl);

                if (Geometria.scroll) {
                    return;
                }
                aggiornaPuntiComune();

                visPuntiSu(p1, p2, p1.getx(), oldVal.doubleValue());
                aggiornaAngoli();
                aggiornaTrasf();
                aggiornaNorm();
            }

        });

        p2.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {

                ArrayList<Double> arl = puntiEstremiRetta(p1.getx(), p1.gety(), newVal.doubleValue(), p2.gety());

                nuoviEstremiRetta(arl);

                if (Geometria.scroll) {
                    return;
                }
                aggiornaPuntiComune();

                // Roles swap when p2 moves: p1 becomes the pivot for the constrained points.
                visPuntiSu(p2, p1, oldVal.doubleValue(), p2.gety());
                aggiornaAngoli();
                aggiornaTrasf();
                aggiornaNorm();
            }

        });

        p2.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                    Number newVal) {

                ArrayList<Double> arl = puntiEstremiRetta(p1.getx(), p1.gety(), p2.getx(), newVal.doubleValue());

                nuoviEstremiRetta(arl);

                if (Geometria.scroll) {
                    return;
                }
                aggiornaPuntiComune();

                visPuntiSu(p2, p1, p2.getx(), oldVal.doubleValue());
                aggiornaAngoli();
                aggiornaTrasf();
                aggiornaNorm();
            }

        }
        );

    }

    /**
     * Recomputes each angle listed by name in Geometria.elAngoli.
     */
    void aggiornaAngoli() {
        if (elNomAngoli == null || elNomAngoli.isEmpty()) {
            return;
        }
        Angolo ang;
        for (String nomAng : elNomAngoli) {
            ang = (Angolo) (Geometria.leggiTabella(Geometria.elAngoli, nomAng));
            ang.aggiornaAngGenerico();

        }

    }

    /**
     * In segment mode the anchors themselves are the endpoints; otherwise the line is clipped to
     * the scene.
     */
    void aggiornaPuntiEstremi() {
        ArrayList<Double> arl;

        if (!comeRetta) {
            arl = new ArrayList<>();
            arl.add(p1.getx());
            arl.add(p1.gety());
            arl.add(p2.getx());
            arl.add(p2.gety());
        } else {
            arl = puntiEstremiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety());
        }

        nuoviEstremiRetta(arl);
    }

    /**
     * Adds the line to the root; errors are only printed.
     */
    void visualizza() {
        try {
            Geometria.visInRoot(this);

        } catch (MiaEccezione e) {
            e.printStackTrace();

        }

    }

    /**
     * The label is shown when vis is true, but hiding the line leaves the label as it is.
     */
    public void visualizza(boolean vis) {

        visibile = vis;
        setVisible(vis);

        if (vis && nomT != null) {
            nomT.setVisibile(vis);

        }
    }

    /**
     * Delegates to Geometria.visInRoot1 to show the line.
     */
    void visualizzaSeNonVisualizzata() {
        Geometria.visInRoot1(this);

    }

    /**
     * Expects exactly x1, y1, x2, y2. Any other input hides the line and clears visibile. The
     * endpoint anchors are created on the first valid call and moved on later ones.
     */
    void nuoviEstremiRetta(ArrayList<Double> val) {
        if (val == null || val.size() != 4) {
            visibile = false;
            setVisible(false);
            return;
        }
        setVisible(visibile);
        setStartX(val.get(0));
        setStartY(val.get(1));
        setEndX(val.get(2));
        setEndY(val.get(3));
        if (puntEstr1 != null) {
            puntEstr1.aggiornaCoordinate(val.get(0), val.get(1));
        } else {
            puntEstr1 = new Anchor(val.get(0), val.get(1), scene, false, geometria);
        }
        if (puntEstr2 != null) {
            puntEstr2.aggiornaCoordinate(val.get(2), val.get(3));
        } else {
            puntEstr2 = new Anchor(val.get(2), val.get(3), scene, false, geometria);
        }

    }

    /**
     * Same test as verticale: exact equality of the anchors' x values.
     */
    boolean vertivale() {
        if (p1.getx() == p2.getx()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the slope (NaN for equal x values) and redraws through the clipping routine.
     */
    void daiPuntiRetta(double x1, double y1, double x2, double y2) throws MiaEccezione {
        pend = pendenza(x1, y1, x2, y2);

        ArrayList<Double> arrl = puntiEstremiRetta(x1, y1, x2, y2);

        nuoviEstremiRetta(arrl);

    }

    public String getNome() {
        return nome;
    }

    //dato un punto A e un punto C sulla retta AB di pendenza pend, trova il valore di C.y
    double calcY(double xc, double x1, double y1, double pend) {
        // Example: A (0,10), pend 2 and xc 5 give 10 + 2·5 = 20.
        return (y1 + pend * (xc - x1));
    }

    //dato un punto C su AB trova C.x
    double calcX(double yc, double x1, double y1, double pend) {
        // Example: A (0,10), pend 2 and yc 20 give 0 + 10 / 2 = 5.
        return x1 + ((yc - y1) / pend);
    }

    /**
     * Clips the infinite line to [0, larg] × [0, alt]. It starts at x = 0 and ends at x = larg,
     * and where the y there leaves 0..alt it moves along the line to that border. Invalid
     * coordinates return null, which hides the line.
     */
    ArrayList<Double> puntiEstremiRetta(double xA, double yA, double xB, double yB) {
        if (!Geometria.doubleValido(xA) || !Geometria.doubleValido(yA) || !Geometria.doubleValido(xB) || !Geometria.doubleValido(yB)) {
            return null;
        }

        double x1, y1, x2, y2;

        ArrayList<Double> arrl;
        arrl = new ArrayList<>();
        if (!comeRetta) {
            arrl.add(xA);
            arrl.add(yA);
            arrl.add(xB);
            arrl.add(yB);
            return arrl;
        }

        // A zero size (scene not yet laid out) falls back to Geometria's screen size; with no
        // scene at all the call fails.
        if (alt == 0 || larg == 0) {
            if (scene == null) {
                MessageBox.show("Errore:Scene null", "");

                return null;
            } else {
                alt = Geometria.altSchermo;
                larg = Geometria.largSchermo;
            }
        }

        // A vertical line spans the full height at xA.
        if (Geometria.verticale(new PuntN2D(xA, yA), new PuntN2D(xB, yB))) {
            x1 = xA;
            y1 = 0;
            x2 = xA;
            y2 = alt;
            arrl.add(x1);
            arrl.add(y1);
            arrl.add(x2);
            arrl.add(y2);
            return arrl;

        }

        pend = pendenza(xA, yA, xB, yB);
        if (!Double.isFinite(pend)) {
            System.out.println("pendenza non corretta in Retta.puntiEstremiRetta");
        }

        // Example with larg 800, alt 600, A (100,100) and pend 1: y1 = 0 at x1 = 0 is inside; y2 =
        // 800 exceeds 600, so y2 = 600 and x2 = 100 + 500 / 1 = 600, giving (0,0)–(600,600).
        x1 = 0;

        y1 = calcY(0, xA, yA, pend);

        // x1 is still 0 here, the same value as the new y1, so calcX returns the x where the line
        // meets y = 0.
        if (y1 < 0) {
            y1 = 0;
            x1 = calcX(x1, xA, yA, pend);
        } else if (y1 > alt) {
            y1 = alt;
            x1 = calcX(y1, xA, yA, pend);
        }

        x2 = larg;

        y2 = calcY(x2, xA, yA, pend);

        if (y2 < 0) {
            y2 = 0;
            x2 = calcX(y2, xA, yA, pend);
        } else if (y2 > alt) {
            y2 = alt;
            x2 = calcX(y2, xA, yA, pend);
        }

        arrl.add(x1);
        arrl.add(y1);
        arrl.add(x2);
        arrl.add(y2);
        return arrl;

    }

    //calcola le coordinate dei punti estremi della retta per AB di pendenza pend in base alle nuov coordinate di sf
    ArrayList<Double> puntiEstremiRetta(double xA, double yA, double xB, double yB, double xmin, double ymin,
            double xmax, double ymax) {
        // Invalid coordinates are only reported and the computation continues. The bounds are
        // widened to cover both the given range and the screen, and y is not clipped, so the ends
        // sit at xmin and xmax whatever their height.
        if (!Geometria.doubleValido(xA) || !Geometria.doubleValido(yA) || !Geometria.doubleValido(xB) || !Geometria.doubleValido(yB)) {
            System.out.println("Retta.puntiEstremiRetta: coordinate non corrette");
        }

        double x1, y1, x2, y2;

        ArrayList<Double> arrl;
        arrl = new ArrayList<>();
        if (!comeRetta) {
            arrl.add(xA);
            arrl.add(yA);
            arrl.add(xB);
            arrl.add(yB);
            return arrl;
        }

        // Overwrites the stored size with the screen size, which later calls to the four-argument
        // version then use.
        alt = Geometria.altSchermo;
        larg = Geometria.largSchermo;

        xmin = Math.min(0, xmin);
        xmax = Math.max(xmax, larg);
        ymin = Math.min(ymin, 0);
        ymax = Math.max(ymax, alt);

        if (Geometria.verticale(new PuntN2D(xA, yA), new PuntN2D(xB, yB))) {
            x1 = xA;
            y1 = ymin;
            x2 = xA;
            y2 = ymax;
            arrl.add(x1);
            arrl.add(y1);
            arrl.add(x2);
            arrl.add(y2);
            return arrl;

        }

        pend = pendenza(xA, yA, xB, yB);
        if (!Double.isFinite(pend)) {
            System.out.println("pendenza non corretta in Retta.puntiEstremiRetta");
        }

        x1 = xmin;

        y1 = calcY(xmin, xA, yA, pend);

        x2 = xmax;

        y2 = calcY(x2, xA, yA, pend);

        arrl.add(x1);
        arrl.add(y1);
        arrl.add(x2);
        arrl.add(y2);
        return arrl;

    }

    /**
     * Pre-increments the shared counter, so the first name after a reset is "r1".
     */
    String setNome() {
        nome = "r" + Integer.toString(++numRetta);
        return nome;
    }

    /**
     * Name first, then the label object that uses it, then listeners that keep the label beside
     * the anchors, and finally the first placement.
     */
    void creaTesto() {

        if (nome == null || nome.isEmpty()) {
            setNome();
        }

        setText();
        listenText(p2, p1);
        posizionaTesto();

    }

    public static void resettaNumRetta() {
        numRetta = 0;
    }

    public static double pendenza(Anchor p1, Anchor p2) throws MiaEccezione
    {
        // Null or identical anchors give NaN with a message; distinct anchors with equal x divide
        // by zero and give an infinite slope or NaN.
        if (p1 == null || p2 == null || p1 == p2) {
            MessageBox.show("pensdenza: p1 o p2 null o punti coincidenti", "");
            return Double.NaN;
        }
        
        return (p2.gety() - p1.gety()) / (p2.getx() - p1.getx());
    }

    public static double pendenza(double xA, double yA, double xB, double yB) {
        // Equal x values give NaN rather than infinity, so callers test the result with
        // Double.isFinite.
        if (xB == xA) {
            return Double.NaN;
        }

        return (yB - yA) / (xB - xA);

    }

    /**
     * Exact equality of the anchors' x values.
     */
    boolean verticale() {
        if (p1.getx() == p2.getx()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Point on the line matching punt: its Cartesian x is converted to a screen x and the line's y
     * at that x is computed. A vertical line keeps punt's y instead. If the conversion fails, x
     * stays 0.
     */
    PuntN2D coordPuntoSu(Anchor punt) { //punto della retta con l'ascissa di punt

        if (punt == null) {
            return null;
        }
        double x, y;
        double yp = punt.gety();
        double xpC = punt.xCart;

        x = y = 0;
        if (verticale()) {
            x = p1.getx();
            y = yp;
        } else {

            try {
                x = Geometria.puntox(xpC);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }

            y = p1.gety() + (x - p1.getx()) * Geometria.pendenza(p1, p2);
        }
        return new PuntN2D(x, y);
    }

    /**
     * Point-to-line distance |m·x - y + q| / √(m² + 1) with q from daiCost; a non-finite slope
     * uses the horizontal gap. For slope 1, q = 0 and point (2,0): 2 / √2 = √2.
     */
    double distDaPunto(Point2D p) {

        double m = getPendenza();

        double d;

        if (!Double.isFinite(m)) {
            d = Math.abs(p1.getx() - p.getX());
        } else {
            d = Math.abs(m * p.getX() - p.getY() + this.daiCost()) / Math.sqrt(m * m + 1);
        }

        return d;
    }

    ArrayList<PuntN2D> puntiEstremi() {

        // Computes the clipped endpoints without moving the drawn line or the endpoint anchors; it
        // does update the pend field.
        ArrayList<Double> p = puntiEstremiRetta(p1.getx(), p1.gety(), p2.getx(), p2.gety());
        if (p == null) {
            return null;
        }

        ArrayList<PuntN2D> puntiE = new ArrayList<>();
        PuntN2D p1 = new PuntN2D(p.get(0).doubleValue(), p.get(1).doubleValue());
        PuntN2D p2 = new PuntN2D(p.get(2).doubleValue(), p.get(3).doubleValue());
        puntiE.add(p1);
        puntiE.add(p2);
        return puntiE;

    }

    PuntN2D[] puntiEstremi1() {
        ArrayList<PuntN2D> puntiE = puntiEstremi();
        if (puntiE == null) {
            return null;
        }
        PuntN2D[] punti = new PuntN2D[2];
        punti[0] = puntiE.get(0);
        punti[1] = puntiE.get(1);
        return punti;

    }

    //inserisco in questa retta l'elenco dei punti comuni a nome che ho creato
    void figuraCollegata(String nome, ArrayList<Anchor> lista) {
        // The first registration for a figure wins: an existing entry is left untouched and lista
        // is discarded. Otherwise the caller's list object itself becomes the set's elenco.
        if (puntiComune == null) {
            puntiComune = new HashMap<>();
        }
        if (puntiComune.containsKey(nome)) {
            return;
        }
        PuntiComune pc = new PuntiComune(nome);
        if (pc.elenco == null || pc.elenco.isEmpty()) {
            pc.elenco = lista;
        }
        puntiComune.put(nome, pc);
    }

//al cambiamento di punti estremi aggiornao punti comuni della retta con segmenti,
    //parabole, iperboli, cerchi, ellissi
    void aggiornaPuntiComune() {
        // Recomputes the intersection with every figure that currently shares points with this
        // line.
        if (puntiComune == null || puntiComune.isEmpty()) {
            return;
        }
        Set<String> set = puntiComune.keySet();
        Iterator<String> it = set.iterator();
        String nomF;
        while (it.hasNext()) {
            nomF = it.next();
            aggiornaIntersezioni(nomF);
        }
    }

    /**
     * Intercept computed like daiQ, but without pendenza's checks and messages.
     */
    double daiCost() {
        return p1.gety() - getPendenza() * p1.getx();
    }

    /**
     * Builds a readable description: anchors, visibility, parallels, perpendicular base, directrix
     * flag, intersection anchors and tangency.
     */
    public String stampa() {
        String str = "";
        str += ("Retta: " + nome + ". Per i punti " + p1.getNome() + ", " + p2.getNome());
        if (!this.isVisible()) {
            str += (", non visualizzata ");
        }
        if (elParallele != null && !elParallele.isEmpty()) {
            str += ("\n Parallele: ");
            for (String nom : elParallele) {
                str += (nom + " ");
            }

        }

        if (rettaNormale()) {
            Normale norm = (Normale) this;
            if (norm.rettaBase != null) {
                str += ("\nPerpendicolare alla retta: " + norm.rettaBase.getNome());
            } else if (norm.segmentoBase != null) {
                str += ("\nPerpendicolare al segmento: " + norm.segmentoBase.getNome());
            }

        }

        if (direttrice) {
            str += (", retta direttrice ");
        }

        if (puntiComune != null && !puntiComune.isEmpty()) {
            str += ("\n elenco dei punti di intersezione con altri oggetti: " + elencoPuntiComune());

        }
        if (nomeCurvaTangente != null && !nomeCurvaTangente.isEmpty()) {
            str += (", tangente alla curva: " + nomeCurvaTangente + " nel punto: " + nomePuntoTangenza);

        }

        return str;
    }

    /**
     * Names of all intersection anchors separated by spaces, grouped by figure in the key order
     * that Geometria.keyHashMap returns.
     */
    String elencoPuntiComune() {
        String str = "";
        if (puntiComune == null || puntiComune.isEmpty()) {
            return str;
        }

        String[] puntiCom = Geometria.keyHashMap(puntiComune);

        for (String nom : puntiCom) {
            PuntiComune pc = puntiComune.get(nom);
            for (int i1 = 0; i1 < pc.elenco.size(); i1++) {
                Anchor an = pc.elenco.get(i1);
                str += (an.getNome() + " ");
            }

        }
        return str;
    }

    /**
     * Only redraws; the caller must set comeRetta beforehand, as the context menu does.
     */
    void trasformaInSegmento() {
        aggiornaPuntiEstremi();
    }

    void creaContextMenu() {

        // The local item named nome hides the field, but its action calls getNome, which reads the
        // field.
        MenuItem nascondiNome = new MenuItem("Nascondi/Mostra nome"),
                nome = new MenuItem("Mostra nome"),
                cancella = new MenuItem("Cancella"),
                colore = new MenuItem("Colore"),
                spessore = new MenuItem("Spessore"),
                tratteggio = new MenuItem("Tratteggio"),
                comeSegmento = new MenuItem("Come retta/segmento"),
                nascondi = new MenuItem("Nascondi");

        contextMenu.getItems().add(nascondiNome);
        contextMenu.getItems().add(nome);
        contextMenu.getItems().add(cancella);
        contextMenu.getItems().add(colore);
        contextMenu.getItems().add(spessore);
        contextMenu.getItems().add(tratteggio);
        contextMenu.getItems().add(comeSegmento);
        contextMenu.getItems().add(nascondi);

        // Toggles label visibility; nomT must exist.
        nascondiNome.setOnAction((e) -> {
            visNome = !visNome;
            nomT.setVisible(visNome);
        });
        nome.setOnAction((e) -> {
            MessageBox.show(getNome(), "");
        });
        nascondi.setOnAction((e) -> {
            nascondiM();
        });
        // The flag is flipped before converting, because rettaToSegmento and segmentoToRetta both
        // draw according to comeRetta.
        comeSegmento.setOnAction((e) -> {

            comeRetta = !comeRetta;
            if (!comeRetta) {
                rettaToSegmento();
            } else {
                segmentoToRetta();
            }

        });
        cancella.setOnAction((e) -> {
            cancellaM();
        });
        colore.setOnAction((e) -> {
            colore();
        });
        spessore.setOnAction((e) -> {
            spessoreM();
        });
        tratteggio.setOnAction((e) -> {
            tratteggio();
        });

    }

    /**
     * Toggles line and label together; the returned text matches the values in elencoCampi.
     */
    String nascondiM() {
        visibile = !visibile;
        setVisible(visibile);
        nomT.setVisibile(visibile);
        return visibile ? "Visibile" : "Non visibile";
    }

    void cancellaM() {
        cancellaRetta();
    }

    /**
     * Takes the colour currently selected in the toolbar picker, applies it and returns its text,
     * or an empty string when conversion fails.
     */
    String colore() {
        Color col = null;
        String coloreS = "";
        try {
            col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
            cambiaColore(col);
            if (col != null) {
                coloreS = col.toString();
            }
        } catch (MiaEccezione e1) {
            MessageBox.show(e1.toString(), "");
        }
        return coloreS;
    }

    /**
     * Input dialog pre-filled with the current width. Only integers from 1 to 9 are applied and
     * returned; an empty entry, a non-number or an out-of-range value returns null and leaves the
     * width unchanged.
     */
    String spessoreM() {
        String spes = MessageBox.input(Integer.toString(spessoreTrat));
        if (spes == null || spes.isEmpty()) {
            return null;
        }
        int sp;
        try {
            sp = Integer.parseInt(spes);
        } catch (NumberFormatException e) {
            return null;
        }
        if (sp > 0 && sp < 10) {
            this.setStrokeWidth((double) sp);
            spessoreTrat = sp;

            return spes;
        }
        return null;

    }

    @Override
    public String toString() {
        String str = "";
        str += ("Nome: " + this.getNome() + ", Retta per: " + p1.getNome()
                + ",  " + p2.getNome());
        return str;
    }

    String comeString() {
        String str = stampa();
        return str;

    }

    //converte un segmento in retta
    void segmentoToRetta() {
        // Only redraws; comeRetta must already be true for the result to be a full line.
        aggiornaPuntiEstremi();

    }

    //inserisce punto su retta mantenendone l'ordinata o l'ascissa
    void nuovaPosizioneSu(Anchor punto, PuntN2D pNew) {
        // Keeps the new x (pNew's, or the point's own when pNew is null) and puts y on the line
        // through p2. For a vertical line it snaps x to the line and keeps y.
        double x1 = p2.getx(), y1 = p2.gety();
        double xp = punto.getx(), yp = punto.gety();
        double newX = (pNew != null) ? pNew.getX() : xp;
        double m = Geometria.pendenza(p1, p2);
        double x, y; //coord di punto

        x = y = 0;
        if (this.verticale()) {
            x = p1.getx();
            y = (pNew != null) ? pNew.getY() : yp;
            punto.aggiornaCoordinate(x, y);
            return;
        }

        x = newX;
        y = y1 + m * (x - x1);

        punto.aggiornaCoordinate(x, y);
    }

    void cambiaColore(Color col) {
        setStroke(col);
    }

    /**
     * Deletion order: refuse a directrix or a line with dependents, remove the label, unlink
     * parallels, perpendiculars, tangency and intersections, and take the node off the root. An
     * original line then cleans its anchors' links, constrained points and perpendicular base,
     * while a transformed copy drops its record at the source. Finally free definition points are
     * deleted and the table entry removed.
     */
    void cancellaRetta() {

        if (direttrice) {
            MessageBox.show("Rette direttrice: cancellare la parabola", "");
            return;
        }

        if (!rettaCancellabile()) {
            MessageBox.show("Retta non cancellabile: elimina prima oggetti ad essa collegati", "");
            return;
        }

        cancellaTesto();

        aggiornaOggettiCollegatiPerCancellazione();

        cancellaDaRoot();

        // Removing this name from the anchors' elCurve here is what lets
        // cancellaPuntiDiDefinizione treat anchors used only by this line as free. On the copy
        // path the name stays in elCurve, so those anchors are kept.
        if (!copiaTraformata) {
            cancellaDaPuntiDiDefinizione(this.getNome());
            cancellaPuntiComune();
            geometria.canellaPuntiSuCurva(puntiCurva, this.getNome());

            eliminaSeNormaleDaRettaBase();
        } else {
            aggiornaCurvaElTrasf(); //cancello questa retta da elTrasf della retta la cui trasformata è questa
        }

        cancellaPuntiDiDefinizione();

        cancellaDaTab();

    }

    /**
     * An anchor is deleted only when no curve, transformation or containing curve refers to it;
     * anchors shared with other objects stay.
     */
    void cancellaPuntiDiDefinizione() {
        boolean p1Lib = true;
        boolean p2Lib = true;
        if (p1.elCurve != null && !p1.elCurve.isEmpty()) {
            p1Lib = false;
        }
        if (p1.elTrasf != null && !p1.elTrasf.isEmpty()) {
            p1Lib = false;
        }
        if (p1.nomeCurvaCheContiene != null && !p1.nomeCurvaCheContiene.isEmpty()) {
            p1Lib = false;
        }

        if (p2.elCurve != null && !p2.elCurve.isEmpty()) {
            p2Lib = false;
        }
        if (p2.elTrasf != null && !p2.elTrasf.isEmpty()) {
            p2Lib = false;
        }
        if (p2.nomeCurvaCheContiene != null && !p2.nomeCurvaCheContiene.isEmpty()) {
            p2Lib = false;
        }

        if (p1Lib) {
            p1.delAnchor(this.getNome());
        }
        if (p2Lib) {
            p2.delAnchor(this.getNome());

        }
    }

    /**
     * Deletes the label and clears the reference, so later code finds nomT null.
     */
    public void cancellaTesto() {
        if (nomT != null) {
            nomT.cancellaTesto();
            nomT = null;
        }
    }

    /**
     * For a perpendicular, removes its name from the base line's elNomali so the base line no
     * longer refreshes it.
     */
    void eliminaSeNormaleDaRettaBase() {
        if (this.rettaNormale()) {
            Retta retBase = ((Normale) this).rettaBase;
            if (retBase == null) {
                return;
            }

            if (retBase.elNomali == null || retBase.elNomali.isEmpty()) {
                return;
            }

            if (retBase.elNomali.contains(nome)) {
                retBase.elNomali.remove(nome);

            }

        }
    }

    /**
     * Removes this line from each parallel's list, then empties its own list, so the link
     * disappears on both sides.
     */
    void aggiornaParallele() {
        if (elParallele == null || elParallele.isEmpty()) {
            return;
        }

        for (String nomP : elParallele) { //cancello nelle elParallele delle parallele di this this
            Retta ret = (Retta) (Geometria.leggiTabella(Geometria.elRette, nomP));
            if (ret != null && ret.elParallele != null && ret.elParallele.contains(this.getNome())) {
                ret.elParallele.remove(this.getNome());
            }
        }
        elParallele.clear(); //svuoto this di parallele
    }

    /**
     * A perpendicular only drops its own name from the elNomali reached through the Normale cast.
     * A base line clears rettaBase on each of its perpendiculars so they no longer point at it.
     */
    void aggiornaNormali() {
        if (this.rettaNormale()) {
            if (((Normale) this).elNomali != null) {
                ((Normale) this).elNomali.remove(nome);
            }
            return;

        }
        if (elNomali == null || elNomali.isEmpty()) {
            return;
        }

        Normale nor;
        for (String el : elNomali) {
            nor = (Normale) (Geometria.leggiTabella(Geometria.elRette, el));
            if (nor.rettaBase == null) {
                continue;
            }
            nor.rettaBase = null;
        }

    }

    /**
     * Refreshes the angles and constrained points of each perpendicular; names missing from the
     * table are logged and skipped.
     */
    void aggiornaNorm() {
        if (elNomali == null || elNomali.isEmpty()) {
            return;
        }
        Normale nor;
        for (String el : elNomali) {
            nor = (Normale) (Geometria.leggiTabella(Geometria.elRette, el));
            if (nor == null) {
                System.out.println("Retta. normale " + el + " non trovata in tabella");
                continue;
            }
            nor.aggiornaAngoli();
            nor.aggiornaPuntiVincolati();
        }

    }

    /**
     * The shared intersection listener is detached first. For each linked figure, the points in
     * that figure's set for this line are reset and the reverse entry is removed, then the local
     * entry goes. The loop runs over an array of keys, so removing map entries inside it does not
     * disturb the iteration.
     */
    void cancellaPuntiComune() {

        if (puntiComune == null || puntiComune.isEmpty()) {
            return;
        }

        cancellaListener();

        String[] nomi = Geometria.hashMapKey(puntiComune);

        for (String nomeC : nomi) {
            if (Geometria.isRetta(nomeC)) {
                Retta retta = (Retta) (Geometria.leggiTabella(Geometria.elRette, nomeC));
                PuntiComune pc = retta.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                retta.puntiComune.remove(this.getNome());
            }
            if (Geometria.isCerchio(nomeC)) {
                Cerchio cerc = (Cerchio) (Geometria.leggiTabella(Geometria.elCerchi, nomeC));
                PuntiComune pc = cerc.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                cerc.puntiComune.remove(this.getNome());
            }
            if (Geometria.isEllisse(nomeC)) {
                Ellisse cerc = (Ellisse) (Geometria.leggiTabella(Geometria.elEllisse, nomeC));
                PuntiComune pc = cerc.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                cerc.puntiComune.remove(this.getNome());
            }
            if (Geometria.isParabola(nomeC)) {
                Parabola cerc = (Parabola) (Geometria.leggiTabella(Geometria.elParabole, nomeC));
                PuntiComune pc = cerc.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                cerc.puntiComune.remove(this.getNome());
            }

            if (Geometria.isIperbole(nomeC)) {
                Iperbole cerc = (Iperbole) (Geometria.leggiTabella(Geometria.elIperboli, nomeC));
                PuntiComune pc = cerc.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                cerc.puntiComune.remove(this.getNome());
            }
            if (Geometria.isPoligono(nomeC)) {
                PoligonoN cerc = (PoligonoN) (Geometria.leggiTabella(Geometria.elPoligoni, nomeC));
                PuntiComune pc = cerc.puntiComune.get(this.getNome());
                pc.azzeraPunti();
                cerc.puntiComune.remove(this.getNome());
            }

            puntiComune.remove(nomeC);

        }

    }

    /**
     * Uses the listener of the shared "intersRette" entry and removes it from the anchors of every
     * line in puntiComune and from this line's own anchors.
     */
    void cancellaListener() {
        if (Geometria.elChangeList == null) {
            return;
        }

        ChangeList cl = Geometria.elChangeList.get("intersRette");
        ChangeListener<Number> changList = cl.cList;
        String[] elPuntiCom = Geometria.hashMapKey(puntiComune);
        for (String nomPC : elPuntiCom) {
            if (Geometria.isRetta(nomPC)) {
                Retta retta = (Retta) (Geometria.leggiTabella(Geometria.elRette, nomPC));

                retta.p1.getX().removeListener(changList);
                retta.p1.getY().removeListener(changList);
                retta.p2.getX().removeListener(changList);
                retta.p2.getY().removeListener(changList);
            }
        }
        p1.getX().removeListener(changList);
        p1.getY().removeListener(changList);
        p2.getX().removeListener(changList);
        p2.getY().removeListener(changList);

    }

    /**
     * Finds the source line named in curvaOrigine and the transformation whose result is this
     * line, removes it from the source, then from the object used as its means (segment, anchor or
     * line).
     */
    void aggiornaCurvaElTrasf() {
        if (curvaOrigine == null || curvaOrigine.isEmpty()) {
            return;
        }

        Retta parOr = (Retta) (Geometria.leggiTabella(Geometria.elRette, curvaOrigine));
        Trasformazione trasf = cercaTraf(parOr, this.nome);
        if (trasf == null) {
            return;
        }

        parOr.elTrasf.remove(trasf.getNome());
        String nomMezzo = trasf.mezzo;
        String nomeTrasf = trasf.getNome();

        if (Geometria.isSegmento(nomMezzo)) {
            SegmentoGN seg = (SegmentoGN) (Geometria.leggiTabella(Geometria.elSegmenti, nomMezzo));
            seg.cancellaTrasf(nomeTrasf);
            return;
        }
        if (Geometria.isAnchor(nomMezzo)) {
            Anchor seg = (Anchor) (Geometria.leggiTabella(Geometria.elAncora, nomMezzo));
            seg.cancellaTrasf(nomeTrasf);
            return;
        }
        if (Geometria.isRetta(nomMezzo)) {
            Retta seg = (Retta) (Geometria.leggiTabella(Geometria.elRette, nomMezzo));
            seg.cancellaTrasf(nomeTrasf);
            return;
        }

    }

    /**
     * Linear search of the source's transformations for one whose finale equals the given name;
     * null when none matches or the inputs are missing.
     */
    Trasformazione cercaTraf(Retta parOr, String nomCurvTrasf) {
        if (parOr == null || nomCurvTrasf == null || nomCurvTrasf.isEmpty()) {
            return null;
        }
        Trasformazione trasf;

        String[] nomi = Geometria.hashMapKey(parOr.elTrasf);

        for (String el : nomi) {
            trasf = parOr.elTrasf.get(el);
            if (trasf.finale.equals(nomCurvTrasf)) {
                return trasf;
            }
        }
        return null;
    }

    /**
     * Unlinks parallels, perpendiculars and tangency before the intersections, which are skipped
     * when there are none.
     */
    void aggiornaOggettiCollegatiPerCancellazione() {
        aggiornaParallele();
        aggiornaNormali();

        if (nomeCurvaTangente != null && !nomeCurvaTangente.isEmpty()) {
            sistemaTangenti();
        }

        if (puntiComune == null || puntiComune.isEmpty()) {
            return;
        }

        cancellaPuntiComune();
    }

    /**
     * Removes one anchor from the intersection set shared with figure pol; an unknown figure is
     * ignored.
     */
    void cancAnchorInPunticomune(Anchor punt, String pol) {

        PuntiComune pcThis;

        pcThis = puntiComune.get(pol); //pc dei punti comuni della retta con pol
        if (pcThis == null) {
            return;
        }

        pcThis.delPunto(punt);

    }

    /**
     * Only constrained points and angles block deletion; parallels and transformations are
     * unlinked during cancellaRetta instead. Example: with only elParallele filled, the result is
     * true.
     */
    boolean rettaCancellabile() {

        if (puntiCurva == null && elTrasf == null && elParallele == null && elNomAngoli == null) {
            return true;
        }

        if (puntiCurva != null && !puntiCurva.isEmpty()) {
            return false;
        }

        if (elNomAngoli != null && !elNomAngoli.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Drops this line's name from both anchors' elCurve and removes the label node when it still
     * exists.
     */
    void cancellaDaPuntiDiDefinizione(String nomeRet) {
        if (p1 != null && p1.elCurve != null && !p1.elCurve.isEmpty()) {
            if (p1.elCurve.contains(nomeRet)) {
                p1.elCurve.remove(nomeRet);
            }
        }

        if (p2 != null && p2.elCurve != null && !p2.elCurve.isEmpty()) {
            if (p2.elCurve.contains(nomeRet)) {
                p2.elCurve.remove(nomeRet);
            }
        }

        if (nomT != null) {
            Geometria.delObjInRoot(nomT);
        }
    }

    /**
     * Moves each constrained anchor to keep its distance from the pivot anchor on the updated
     * line. Anchors flagged noTraslabile or inters stay put, and names missing from the table are
     * reported.
     */
    void visPuntiSu(Anchor punMob, Anchor centroRot, double vecchioX, double vecchioY) {
        if (puntiCurva == null || puntiCurva.isEmpty()) {
            return;
        }
        PuntN2D nuoveCoord;
        Anchor punt;

        String[] nomi = Geometria.hashMapKey(puntiCurva);

        for (String key : nomi) {

            punt = Geometria.leggiAnchor(key);
            if (punt == null) {
                MessageBox.show("punto vincolato: " + key + " null in Retta ", null);
            } else if (!punt.noTraslabile && !punt.inters) {
                nuoveCoord = nuoveCoord(punt, centroRot, punMob, vecchioX, vecchioY);
                punt.aggiornaCoordinate(nuoveCoord.getX(), nuoveCoord.getY());
            }

        }
    }

    /**
     * Moves p2 directly, updates the stored slope and refreshes p2's Cartesian coordinates; a NaN
     * x is only reported.
     */
    void aggiungiSecondoPunto(double x, double y) throws MiaEccezione {
        if (p2 == null) {
            throw new MiaEccezione("Secondo punto di semiretta " + nome + " non esiste");
        }
        if (Double.isNaN(x)) {
            System.out.println("Semiretta.aggiornaSecPunto: x =" + Double.toString(x) + ", y = " + Double.toString(y));
        }

        p2.setCenterX(x);
        p2.setCenterY(y);

        pend = getPendenza();
        puntiEstremi();

        p2.aggiornaCoordCart(x, y);

    }

    //nuova posizione di punt sulla retta, alla stessa distanza dal pivot
    PuntN2D nuoveCoord(Anchor punt, Anchor pivot, Anchor puntMob, double vecchioX, double vecchioY) {
        // The two points at the current distance from the pivot come from intersRettaCerchio. The
        // one passing PuntN2D.proiezionePositiva against the point's current position and the
        // pivot is kept, otherwise the other. Example: pivot (0,0), point (3,4), horizontal line:
        // distance 5, candidates (5,0) and (-5,0).
        double xa = pivot.getx(), ya = pivot.gety();
        double xp = punt.getx(), yp = punt.gety();
        double distAP = Math.sqrt(quad(xa - xp) + quad(ya - yp));

        //devo calcolare intersezione di retta e circonferenza di centro pivot
        PuntN2D[] punti = intersRettaCerchio(pivot, distAP);
        if (punti == null) {
            return null;
        }

        if (PuntN2D.proiezionePositiva(punti[0], punt.getPunt(), pivot.getPunt())) {
            return punti[0];
        } else {
            return punti[1];
        }
    }

    double quad(double x) {
        return x * x;
    }

    PuntN2D[] intersRettaCerchio(Anchor orig, double r) {

        // Returns the two points at distance r from orig along the direction of this line, taken
        // through orig. The vertical and horizontal cases step along one axis only.
        double xo = orig.getx(), yo = orig.gety();
        double x1 = 0, y1 = 0, x2, y2;
        PuntN2D[] punti = new PuntN2D[2];

        if (verticale()) {
            x1 = xo;
            y1 = yo - r;
            x2 = xo;
            y2 = yo + r;

        } else if (orizzontale()) {
            x1 = xo - r;
            x2 = xo + r;
            y1 = y2 = yo;

        } else {
            //altrimenti faccio eq sistema
            double pend = getPendenza();
            // D is the x step for a length r along slope m. With pend 0.75 and r 5: D = 5 / 1.25 =
            // 4, giving (xo + 4, yo + 3) and (xo - 4, yo - 3).
            double D = r / Math.sqrt(1 + quad(pend));
            x1 = xo + D;
            x2 = xo - D;
            y1 = yo + pend * (x1 - xo);
            y2 = yo + pend * (x2 - xo);
        }

        PuntN2D P1 = new PuntN2D(x1, y1), P2 = new PuntN2D(x2, y2);
        punti[0] = P1;
        punti[1] = P2;
        return punti;
    }

    /**
     * Looks up the tangency record for this line and undoes it for the curve's kind: removes the
     * line and curve from the tangent anchor's lists, detaches the anchor's listener from the
     * curve, clears its tangent flag, and drops the record from Geometria.elTangentiCurve and the
     * point from the curve's puntiTang. nomeCurvaTangente is emptied in each branch.
     */
    void sistemaTangenti() {

        TangCurve tang = geometria.cercaPuntTangente(nome);
        if (tang == null) {
            MessageBox.show("aggiornaOggettiCollegatiPerCancellazione: informazioni non trovate", null);
            return;

        }
        Anchor pT = tang.getPunt();
        if (pT.elTangenti != null && pT.elTangenti.contains(nome)) {
            pT.elTangenti.remove(nome);
        }

        if (Geometria.isCerchio(nomeCurvaTangente)) {
            Cerchio cerc = (Cerchio) (Geometria.leggiTabella(Geometria.elCerchi, nomeCurvaTangente));

            if (pT != null && pT.elTangenti != null && pT.elCurveTang.contains(cerc.getNome())) {
                pT.elCurveTang.remove(cerc.getNome());
            }

            cerc.rimuoviListener(pT);
            pT.setPTang(false);
            if (Geometria.elTangentiCurve != null && Geometria.elTangentiCurve.containsKey(tang.getNome())) {
                Geometria.elTangentiCurve.remove(tang.getNome());
            }
            nomeCurvaTangente = "";
            if (pT.elCurve != null && !pT.elCurve.isEmpty()) {
                pT.elCurve.remove(nome);
            }
            cerc.puntiTang.remove(pT.getNome());

        }

        if (Geometria.isEllisse(nomeCurvaTangente)) {
            Ellisse cerc = (Ellisse) (Geometria.leggiTabella(Geometria.elEllisse, nomeCurvaTangente));

            pT.setPTang(false);
            if (Geometria.elTangentiCurve != null && Geometria.elTangentiCurve.containsKey(tang.getNome())) {
                Geometria.elTangentiCurve.remove(tang.getNome());
            }
            nomeCurvaTangente = "";
            if (pT.elCurve != null && !pT.elCurve.isEmpty()) {
                pT.elCurve.remove(nome);
            }

            if (pT.elCurveTang != null && pT.elCurveTang.contains(cerc.getNome())) {
                pT.elCurveTang.remove(cerc.getNome());
            }
            cerc.puntiTang.remove(pT.getNome());

        }

        if (Geometria.isParabola(nomeCurvaTangente)) {
            Parabola cerc = (Parabola) (Geometria.leggiTabella(Geometria.elParabole, nomeCurvaTangente));

            if (pT.elTangenti != null && pT.elTangenti.contains(nome)) {
                pT.elTangenti.remove(nome);
            }

            if (pT.elCurveTang != null && pT.elCurveTang.contains(cerc.getNome())) {
                pT.elCurveTang.remove(cerc.getNome());
            }
            cerc.rimuoviListener(pT);
            pT.setPTang(false);
            if (Geometria.elTangentiCurve != null && Geometria.elTangentiCurve.containsKey(tang.getNome())) {
                Geometria.elTangentiCurve.remove(tang.getNome());
            }
            nomeCurvaTangente = "";
            if (pT.elCurve != null && !pT.elCurve.isEmpty()) {
                pT.elCurve.remove(nome);
            }
            cerc.puntiTang.remove(pT.getNome());

        }

        if (Geometria.isIperbole(nomeCurvaTangente)) {
            Iperbole iperb = (Iperbole) (Geometria.leggiTabella(Geometria.elIperboli, nomeCurvaTangente));

            if (pT != null && pT.elTangenti != null && pT.elTangenti.contains(nome)) {
                pT.elTangenti.remove(nome);
            }
            if (pT.elCurveTang != null && pT.elCurveTang.contains(iperb.getNome())) {
                pT.elCurveTang.remove(iperb.getNome());
            }
            if (pT != null) {
                iperb.rimuoviListener(pT);
                pT.setPTang(false);
                if (Geometria.elTangentiCurve != null && Geometria.elTangentiCurve.containsKey(tang.getNome())) {
                    Geometria.elTangentiCurve.remove(tang.getNome());
                }
                nomeCurvaTangente = "";
                if (pT.elCurve != null && !pT.elCurve.isEmpty()) {
                    pT.elCurve.remove(nome);
                }
                iperb.puntiTang.remove(pT.getNome());

            }
        }
    }

}
