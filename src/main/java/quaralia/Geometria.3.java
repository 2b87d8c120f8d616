package quaralia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Cursor;
import javafx.scene.DepthTest;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class Geometria extends Jframeesteso {

    static HashMap<String, PolylinDis> elDisegni = null;

    PolylinDis poliLyneDis;

    static HashMap<String, Conica5Punti> elConiche = null;

    tabOggettiGeometria tabellaFigure;

    double startX;
    double startY;

    Bisettrice bisettrice;

    static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10);
    public static DoubleProperty XFINAL2D = new SimpleDoubleProperty(10);
    public static DoubleProperty YINIZ2D;
    public static DoubleProperty YFINAL2D;
    static double scalaX, scala, scalaY, altFin2D;

    static String azione = "";

    static HashMap<String, Retta> elRette;
    static HashMap<String, Angolo> elAngoli;

    static Cerchio cerchio;

    public static HashMap<String, Testo> elTesto;
    static HashMap<String, PoligonoN> elPoligoni;

    Spezzata spezzata;

    VBox vertBox;

    static HashMap<String, Parabola> elParabole;
    static HashMap<String, Spezzata> elSpezzate;
    static ArrayList<String> puntisel;

    static boolean chiudiPoligono = false;

    static Anchor p1;

    Parabola parabola;

    static TextArea areaTesto;

    static Anchor puntPerp = null;

    elIconeGeom icone;

    static HashMap<String, Cerchio> elCerchi;

    static SegmentoGN segmento;

    static Normale perpendicolare;

    static HashMap<String, Ellisse> elEllisse;

    static HashMap<String, Semiretta> elSemiretta;

    static BooleanProperty puntoSelezionato = new SimpleBooleanProperty(false);

    Tangenti tangenti;
    JTabbedPane tabbedPane;
    SplitP splitPane;

    static HashMap<String, Iperbole> elIperboli;

    static int count = 0;

    static boolean drawShape = true;
    static PoligonoN poligono;

    static PuntN2D punto = null;
    static Line line = null;

    static boolean cliccato = false;

    static List<Double> values;

    static String nomeSeg = "";

    Ellisse ellisse;
    public static HashMap<String, Anchor> elAncora; //HashMap  contenente i punti per nome

    static Retta rettaBase;

    private static Group root;
    private static Group rootIcon;

    private static Scene scene;

    static int LARG_FIN = 1280, ALT_FIN = 700, splitFin1Larg = 300, splitLarg = LARG_FIN;

    static double largAreaDis = splitLarg;

    int splitAlt = ALT_FIN;
    int altAreaTesto = 250;

    Iperbole iperbole;

    private final JFXPanel jfxPanel = new JFXPanel();
    private final JFXPanel jfxPanelIcon = new JFXPanel();

    void salvaSemiRetta(Semiretta sem) throws MiaEccezione {
        if (elSemiretta == null) {
            elSemiretta = new HashMap<>();
        }
        String nome = sem.getNome();
        if ((nome == null) || (nome.isEmpty())) {
            throw new MiaEccezione("SalvaSemiRetta: nome noon valido");

        }
        if ((elSemiretta.containsKey(nome))) {
            return;
        }
        elSemiretta.put(nome, sem);

    }

    void gestBisettrice() throws MiaEccezione {
        if (puntisel.size() < 2) {
            return;
        }
        if ((puntisel.size() == 2) && (tuttiAnchor())) {
            return;
        }
        int tipo = esaminaPuntiselBis();
        if (tipo == 3) { //bisettrice data 3 Anchor
            bisetrice3Punti();
        } else if (tipo == 2) // bisettrice fra due rette
        {
            bisettrice2Rette();
        }
        puntisel.clear();

    }

    boolean tuttiAnchor() {
        if ((puntisel == null) || (puntisel.size() == 0)) {
            return false;
        }
        for (String p : puntisel) {
            if (!(isAnchor(p))) {
                return false;
            }
        }
        return true;
    }

    int esaminaPuntiselBis() {
        if ((puntisel.size() == 3)
                && (isAnchor(puntisel.get(0)))
                && (isAnchor(puntisel.get(1)))
                && (isAnchor(puntisel.get(2)))) {
            return 3;
        }

        if ((puntisel.size() == 2)
                && (isRetta(puntisel.get(0)))
                && (isRetta(puntisel.get(0)))) {
            return 2;
        }
        return 0;
    }

    void bisetrice3Punti() {
        Anchor A = leggiAnchor(puntisel.get(0));
        Anchor B = leggiAnchor(puntisel.get(1));
        Anchor C = leggiAnchor(puntisel.get(2));
        bisettrice = new Bisettrice(A, B, C, this, scene);
        bisettrice.salvaInTab();

    }

    void bisettrice2Rette() {
        String nom1 = puntisel.get(0);
        String nom2 = puntisel.get(1);
        if (!(isRetta(nom1)) || (!isRetta(nom2))) {
            MessageBox.show("seleziona prima due rette", "");
            puntisel.clear();
            return;
        }
        Retta r1 = elRette.get(nom1);
        Retta r2 = elRette.get(nom2);
        try {
            bisettrice = new Bisettrice(this, scene, r2, r1);
            bisettrice.visualizzaBisettrici();
            bisettrice.salvaInTab();
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }

    }

    Anchor Poin2DToAnchor(PuntN2D punt) {
        return new Anchor(punt.getX(), punt.getY(), scene, false, this);
    }

    void salvaInPuntisel(String nome) {
        if (puntisel == null) {
            puntisel = new ArrayList<>();
        }
        insInPuntiSel(nome);

    }

    static boolean isRetta(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elRette == null) || (elRette.isEmpty())) {
            return false;
        }
        return elRette.containsKey(nome);
    }

    static boolean isPoligono(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elPoligoni == null) || (elPoligoni.isEmpty())) {
            return false;
        }
        return elPoligoni.containsKey(nome);
    }

    static boolean isTesto(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elTesto == null) || (elTesto.isEmpty())) {
            return false;
        }
        return elTesto.containsKey(nome);
    }

    static boolean isAngolo(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elAngoli == null) || (elAngoli.isEmpty())) {
            return false;
        }
        return elAngoli.containsKey(nome);
    }

    static boolean isDisegno(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elDisegni == null) || (elDisegni.isEmpty())) {
            return false;
        }
        return elDisegni.containsKey(nome);
    }

    static boolean isAnchor(String nome) {
        if ((nome == null) || (nome.isEmpty())) {
            return false;
        }
        if ((elAncora == null) || (elAncora.isEmpty())) {
            return false;
        }
        return elAncora.containsKey(nome);
    }

    static boolean isCerchio(String nome) {
        if ((elCerchi == null) || (elCerchi.isEmpty())) {
            return false;
        }
        return elCerchi.containsKey(nome);
    }

    static boolean isSpezzata(String nome) {
        if ((elSpezzate == null) || (elSpezzate.isEmpty())) {
            return false;
        }

        return elSpezzate.containsKey(nome);
    }

    static boolean isIperbole(String nome) {
        if ((elIperboli == null) || (elIperboli.isEmpty())) {
            return false;
        }
        return elIperboli.containsKey(nome);
    }

    static boolean isEllisse(String nome) {
        if ((elEllisse == null) || (elEllisse.isEmpty())) {
            return false;
        }
        return elEllisse.containsKey(nome);
    }

    static boolean isSemiretta(String nome) {
        if ((elSemiretta == null) || (elSemiretta.isEmpty())) {
            return false;
        }
        return elSemiretta.containsKey(nome);
    }

    static boolean isParabola(String nom) {
        if ((elParabole == null) || (elParabole.isEmpty())) {
            return false;
        }
        return elParabole.containsKey(nom);
    }

    static boolean isConica(String nom) {
        if ((elConiche == null) || (elConiche.isEmpty())) {
            return false;
        }
        return elConiche.containsKey(nom);
    }

    static void salvaConica(Conica5Punti con) {
        if (con == null) {
            return;
        }

        if ((con.nome == null) || (con.nome.isEmpty())) {
            MessageBox.show("Salvataggio conica per 5 punti:nome non fornito", "");
            return;
        }
        if (elConiche == null) {
            elConiche = new HashMap<>();
        }
        if ((elConiche.containsKey(con.nome))) {
            return;
        }
        elConiche.put(con.nome, con);

    }

    static void elimNodeDaRoot(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Anchor) {
            ((Anchor) obj).delTesto();
        }

        if (root.getChildren().contains(obj)) {
            root.getChildren().remove(obj);
        }
    }

    static void insNodeInRoot(Node obj) {
        if (root == null) {
            MessageBox.show("Errore: root null", "");
            return;
        }
        if (obj == null) {
            return;
        }
        if (root.getChildren().contains(obj)) {
            return;
        }
        root.getChildren().add(obj);
    }

    // elimina preventivamente l'oggetto obj, poi lo inserisce in root
    static void insNodeInRoot1(Node obj) {
        if (root == null) {
            MessageBox.show("Errore: root null", "");
            return;
        }
        if (obj == null) {
            return;
        }
        if (root.getChildren().contains(obj)) {
            root.getChildren().remove(obj);
        }
        root.getChildren().add(obj);
    }

    void addSplitP() {
        splitPane = new SplitP(JSplitPane.HORIZONTAL_SPLIT,
                tabbedPane, jfxPanel,
                new Dimension(splitAlt, splitLarg),
                splitFin1Larg);

    }

    private static Scene initFX(final JFXPanel fxPanel, final Group root,
            final int larg, final int alt)
            throws Exception {
        Scene scena = null;

        root.setDepthTest(DepthTest.ENABLE);

        try {
            scena = createScene(root, larg, alt);
        } catch (Exception e) {
            MessageBox.show("Errore in initFX: " + e.toString(), "");
        }
        fxPanel.setScene(scena);
        return scena;
    }

    private static Scene createScene(Group root, int larg, int alt)
            throws Exception {
        Scene scena = null;
        scena = new Scene(root, larg, alt, true, SceneAntialiasing.BALANCED);
        return scena;
    }

    private void initComponents() {

        this.setTitle("MathPlace-Geometria");
        this.setSize(LARG_FIN, ALT_FIN);
        DiMath.setIcona(this);
        this.creaAmbiente();
        getContentPane().add(splitPane, BorderLayout.CENTER);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowEvent) {
                setVisible(false);
            }
        });

    }

    void creaAmbiente() {
        tabbedPane = new JTabbedPane();
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        vertBox = new VBox();

        this.areaTesto = new TextArea("Aiuto");
        this.areaTesto.setWrapText(true);

        ImageIcon icon = new ImageIcon(DiMath.caricaImmagJ("figure.png"));
        tabbedPane.addTab("", icon,
                this.jfxPanelIcon,
                "Costruzioni geometriche");

        Platform.runLater(new Runnable() {
            public void run() {

                ScrollPane scrollPane = new ScrollPane();
                scrollPane.setPrefSize(splitFin1Larg, 500);

                scrollPane.setMaxHeight(550);
                scrollPane.setContent(icone.getGridPane());
                scrollPane.vbarPolicyProperty().setValue(ScrollPane.ScrollBarPolicy.ALWAYS);

                BorderPane bpane = new BorderPane();

                bpane.setStyle("-fx-background-color: #ABABAB");

                areaTesto.setPrefHeight(altAreaTesto);
                areaTesto.setPrefWidth(splitFin1Larg);
                areaTesto.setStyle("-fx-highlight-text-fill: #000000; -fx-text-fill: #000000;-fx-font-family: Serif");
                areaTesto.setStyle("-fx-font-size: 16px;");
                areaTesto.setEditable(false);

                bpane.setLeft(scrollPane);
                bpane.setBottom(areaTesto);
                rootIcon.getChildren().add(bpane);

            }
        });

        icon = new ImageIcon(DiMath.caricaImmagJ("Survey.png"));

        if (tabellaFigure == null) {
            tabellaFigure = new tabOggettiGeometria();
        }

        tabbedPane.addTab("", icon, tabellaFigure, "Elenco figure");

        addSplitP();
    }

    void insInPuntiSel(String nome) {
        if (nome == null) {
            MessageBox.show("Geometria.insInPuntiSel: nome null", "");
            return;
        }

        if (puntisel == null) {
            puntisel = new ArrayList<>();
        }
        if (puntisel.contains(nome)) {
            if ((puntisel.size() > 0) && (puntisel.get(0).equals(nome)) && (azione.equals("POLIGONO"))) {
                chiudiPoligono();
            }
            return;
        }

        puntisel.add(nome);

    }

    void resettaColAnchor() {
        if (this.elAncora == null) {
            return;
        }

        resettaColAnchor(null);
    }

    /*
     se nome non e' vuoto, ricostruisce il colore di tutti gli anchor secondo lo stato Anchor.inters
     */
    void resettaColAnchor(String nome) {
        if (this.elAncora == null) {
            return;
        }

        Set<String> set = elAncora.keySet();
        Iterator<String> it = set.iterator();
        Anchor an;
        while (it.hasNext()) {
            an = elAncora.get(it.next());
            if ((nome != null) && (!nome.isEmpty())) {
                if (an.inters) {
                    an.setColor(Color.BLUE);
                } else {
                    an.setColor(an.getColor());
                }
            }
        }
    }

    void resettaOperazioni() {

        drawShape = false;
        punto = null;
        poligono = null;
        line = null;
        cliccato = false;
        puntoSelezionato.set(false);
        count = 0;
        punto = null;
        p1 = null;
        if ((this.puntisel != null) && (!this.puntisel.isEmpty())) {
            this.puntisel.clear();
        }
        if (segmento != null) {
            segmento = null;
        }
        nomeSeg = null;
        if (Geometria.values != null) {
            Geometria.values.clear();
        }

        puntPerp = null;
        parabola = null;
        if (ellisse != null) {
            ellisse = null;
        }
        iperbole = null;
        cerchio = null;
        perpendicolare = null;
        rettaBase = null;
        startX = 0;
        startY = 0;

        tangenti = null;

        if (scene != null) {
            scene.setCursor(Cursor.DEFAULT);
        }
        if (poliLyneDis != null) {
            poliLyneDis.copiaPuntiReali();
            poliLyneDis.salvaInTab();
            this.poliLyneDis = null;

        }

    }

    static double distanza(double x1, double y1, double x2, double y2) {
        if (x1 == x2) {
            return abs(y2 - y1);
        }
        if (y1 == y2) {
            return abs(x2 - x1);
        }

        return Math.sqrt(quad(x1 - x2) + quad(y1 - y2));

    }

    /*
     legge l'anchor ind-esimo di puntisel
     */
    Anchor leggiAnchor(int ind) throws MiaEccezione {
        if ((puntisel == null) || puntisel.size() < ind + 1) {
            throw new MiaEccezione("puntisel null o indice non valido in leggiAnchor");
        }

        if (elAncora.containsKey(puntisel.get(ind))) {

            return elAncora.get(puntisel.get(ind));
        } else {
            return null;
        }
    }

    /*
     Crea un anchor con nome, lo aggiunge a puntisel e lo salva in elAncora
     */
    Anchor creaESalvaAnchor(double x, double y) {

        Anchor p = new Anchor(x, y, scene, true, this);
        String nome = p.getNome();
        if (puntisel == null) {
            puntisel = new ArrayList<>();
        }

        puntisel.add(nome);

        this.salvaAnchor(p);

        p.visInRoot();

        return p;
    }

    public static double scalaX() throws MiaEccezione {
        estremiAssiEScala();
        return scalaX;
    }

    public static double scala() throws MiaEccezione {
        if (XFINAL2D.get() <= XINIZ2D.get()) {
            throw new MiaEccezione("Error: extreme values of y are wrong");
        }
        if (largAreaDis == 0) {
            throw new MiaEccezione("Error: the ordinate width is zero");
        }

        scala = largAreaDis / (XFINAL2D.get() - XINIZ2D.get());
        if (Double.isNaN(scala)) {
            throw new MiaEccezione("Errore interno: scala errata");
        }
        return scala;

    }

    static double estremiAssiEScala() {
        Geometria.estremiY();

        scalaX = scala;
        scalaY = scala;

        return scala;

    }

    static void estremiY() {
        try {
            scala = scala();
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        if (YFINAL2D == null) {
            YFINAL2D = new SimpleDoubleProperty();
        }
        if (YINIZ2D == null) {
            YINIZ2D = new SimpleDoubleProperty();
        }

        YFINAL2D.set((altFin2D / (2 * scala)));

        YINIZ2D.set(-YFINAL2D.get());

        return;
    }

    void aggiornaScale() {
        try {
            scala = scala();
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        return;
    }

    // ricostruisce i punti del poligono da puntisel e aggiunge il punto (x, y)
    void insPuntiPoligono(double x, double y, PoligonoN pol) {
        insPuntiPoligono(pol);
        pol.getPoints().addAll(new Double[]{x, y});
    }

    // inserisce nel poligono i punti degli anchor di puntisel
    void insPuntiPoligono(PoligonoN pol) {
        ArrayList<Double> anch = new ArrayList<>();
        pol.getPoints().clear();

        Anchor p;
        String nome;
        Double[] punti;
        for (int i = 0; i < puntisel.size(); i++) {
            nome = puntisel.get(i);
            p = leggiAnchor(nome);
            if (p != null) {
                anch.add(p.getx());
                anch.add(p.gety());
                p.insElCurve(pol.nome);
            }
        }

        punti = new Double[anch.size()];

        punti = anch.toArray(punti);
        pol.getPoints().addAll(punti);

    }

    //chiude la spezzata in costruzione
    void chiudispezzata() {
        if (spezzata == null) {
            return;
        }
        if (puntisel.isEmpty()) {
            return;
        }
        spezzata.delVerticeProv();
        spezzata.aggiornaPolilinea();
        spezzata.salvaInTab();
        this.aggiornaAncorElCurve(spezzata);
        spezzata.creaListen();
        puntisel.clear();

        spezzata = null;

    }

    void aggiornaAncorElCurve(Spezzata spezzata) {
        if ((spezzata == null) || (spezzata.vertici == null)) {
            return;
        }
        ArrayList<Anchor> vert = spezzata.vertici;
        for (Anchor punt : vert) {
            punt.insElCurve(spezzata.nome);
        }

    }

    void visCoordBarraIcone(double x, double y) {
        try {
            x = Xtox(x);
            y = Ytoy(y);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }

        String strCoord = "";
        strCoord = "x= " + Stringhe.toString(x, 1) + " y= " + Stringhe.toString(y, 1);
        BarraIconeGeometria.labMousePos.setText(strCoord);
    }

    Anchor newAnchor(double x, double y, boolean conNome) {
        return new Anchor(x, y, scene, conNome, this);
    }

}
