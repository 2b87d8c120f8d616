package quaralia;

import Risorse.AppRisorse;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Bounds;
import javafx.scene.Cursor;
import javafx.scene.DepthTest;
import javafx.scene.Group;
import javafx.scene.ImageCursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Polyline;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.transform.Rotate;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/*
 * Finestra del menu Geometria: area di disegno JavaFX, barra delle icone
 * e tabelle degli oggetti geometrici creati.
 */

public class Geometria extends Jframeesteso {

  static HashMap<String, Normale> elNormali;
  double zoomFactor = 1.05; //indica di quanto cambiare xInizio e xfinale ad ogni scroll per l'effetto zoom

  static HashMap<String, PolylinDis> elDisegni = null;
  PolylinDis poliLyneDis;
  static HashMap<String, Conica5Punti> elConiche = null;
  static HashMap<String, ChangeList> elChangeList;

  ChangeListener<Number> cListeIntRette;
  ArrayList<String> elencoListener;
  static Color coloremaniglia = Color.RED;
  static boolean segmentoEstremiEsistenti = false;
  static boolean semirettaEstremiEsistenti = false; //indica se esistono entrambi gli estremi della semiretta in costruzione
  TextInput finestraInput;
  tabOggettiGeometria tabellaFigure;
  static boolean cerchio3PNoInterattivo = false;
  static boolean trascinaFoglio = false;
  double xiniz, xfin, yiniz, yfin, startX, startXSist, startYSist, startY;
  double translateX, translateY;
  static boolean scroll = false; //indica che è in corso uno scroll
  Bisettrice bisettrice;
  static double largFin2D;
  Color coloreCurvaTrasf = Color.BLUE;
  Color coloreTangente = Color.BLUE;
  static boolean visAssi = false;

  static double altFin2D;
  // Costanti dimensioni nello spazio reale (di mondo reale)
  static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10);
  public static DoubleProperty XFINAL2D = new SimpleDoubleProperty(10);
  public static DoubleProperty YINIZ2D;
  public static DoubleProperty YFINAL2D;
  static double scalaX;
  static double scala;
  static double scalaY;
  static int dimXMonitor, dimYMonitor;
  static boolean conAssi = true;
  public static int spessoreCurve = 3;
  public static int spessoreTangenti = 2;
  Anchor A, B; // punti di supporto locali
  double ragArcoAngolo = 100;
  Angolo angolo;

  static java.awt.Color bluChiaro = new java.awt.Color(148, 213, 231);

  static java.awt.Color bianco = java.awt.Color.WHITE;

  Color colCurvTrasf = Color.BLUE;
  static Color colPuntiVincolati = Color.GREEN;

  static JButton frecciaB = new JButton();
  static JButton resettaB = new JButton();
  static java.awt.Color coloreSfondoIcon;
  static JButton caricaManuale = new JButton();

  static String azione = ""; // azione in corso
  static String nomePol = ""; // nome del poligono o della polilinea in costruzione
  static String nomeSeg = "";
  static String nomeCerchio = "";
  static String nomeRetta = "";
  //Tabella Rette
  //sistema di elementi
  // contenitore rette
  static HashMap<String, Retta> elRette; // elenco rette
  static HashMap<String, Angolo> elAngoli;

  static Cerchio cerchio;

  Spezzata spezzata; //spezzate

  Aiuto aiuto;

  VBox vertBox;
  Rectangle rettangolo;

  boolean faiTest = true;
  boolean intersParabole = false;

  Conica5Punti conica5P;
  ArrayList<Line> segmenti;

  HashMap<String, Tangenti> elTangenti;
  static HashMap<String, TangCurve> elTangentiCurve;
  ContextMenu contextMenu = new ContextMenu();
  Geometria geom; // pu√≤ qui essere sostituito da this?
  static HashMap<String, Parabola> elParabole; // elenco parabole
  static HashMap<String, Spezzata> elSpezzate; // contenitore spezzate
  //serve per mantenere l'ordine degli ellementi selezionati
  //elenco delle figure trovate in un punto con il mouse premuto
  // lista dei punti selezionati
  static ArrayList<String> puntisel; // elenco punti selezionati da cui ricavare i vertici del poligono
  ArrayList<Polyline> spezzDebug;
  static boolean chiudiPoligono = false; // indica che il poligono ora può essere chiuso perchè ha i punti necessari
  static boolean stopCerchio = false;
  static Anchor p1;
  static Semiretta semiretta; // semiretta in costruzione
  Parabola parabola;
  Retta retta;
  static TextArea areaTesto;
  private DiMath dimath;
  static Anchor puntPerp = null; // per segmento perpendicolare
  static double coefPerp = Double.NaN;
  elIconeGeom icone;
  Assi2D assi2D;
  //Tabella Poligoni
  static HashMap<String, PoligonoN> elPoligoni; // contenitore poligoni
  //contenitore segmenti
  static HashMap<String, SegmentoGN> elSegmenti; // elenco segmenti
  // hashmap con i cerchi esistenti avente come chiave il nome del cerchio
  // contenitore cerchi
  static HashMap<String,Cerchio> elCerchi=null; // elenco cerchi
  static HashMap<String, Bisettrice> elBisettrici;
  static SegmentoGN segmento;
  static Normale perpendicolare;
  public static HashMap<String, Testo> elTesto;
  // contenitore ellissi
  static HashMap<String, Ellisse> elEllisse; // elenco ellissi
  static HashMap<String, Semiretta> elSemiretta; // elenco semirette
  private Geometria geometria;
  static BooleanProperty puntoSelezionato = new SimpleBooleanProperty(false);
  Tangenti tangenti;
  int altAreaTesto = 250;

  static HashMap<String, Iperbole> elIperboli; // elenco iperboli
  //lista delle coord.
  // Queue for x
  static ArrayList<Double> x = new ArrayList<>(); //vec
  //lista delle coord.
  // Queue for y
  static ArrayList<Double> y = new ArrayList<>(); //vec
  static int count = 0;
  static boolean drawShape = true;
  static PoligonoN poligono; // poligono in corso
  static PuntN2D punto = null; // punto in costruzione
  static Line line = null;
  static boolean cliccato = false;
  boolean visPunti = true;
  static int largSchermo;
  static int altSchermo;
  Dimension screenSize;
  static List<Double> values; // valori dei maxy o minY
  static int numPunti;
  String nomePrimoPuntoSeg = "";
  Color colorPunto = Color.PALEGREEN;
  Ellisse ellisse;
  static int numPunto = 0;
  //da mettere provvisoriamente public
  //tabella punti
  // tutti i punti
  //tutti i punti sia cerchi o rette
  public static HashMap<String, Anchor> elAncora; //HashMap  contenente i punti per nome
  static Retta rettaBase;
  static boolean inputPerp = false;
  JTabbedPane tabbedPane;
  SplitP splitPane;
  private static Group root;
  private static Group rootIcon;
  private static Scene sceneIcon;
  JMenuBar menBar;
  JScrollPane scrollIcons;
  private static Scene scene; // la scena
  static int LARG_FIN = 1280;
  static int ALT_FIN = 700;
  Iperbole iperbole;
  int anchorX = 30;
  int anchorY = 10;
  static int splitFin1Larg = 300;
  static int splitLarg = Geometria.LARG_FIN;
  static double largAreaDis = Geometria.splitLarg;
  int splitAlt = Geometria.ALT_FIN;
  private final JFXPanel jfxPanel = new JFXPanel();
  private final JFXPanel jfxPanelIcon = new JFXPanel();

  public static double puntox(double x) throws MiaEccezione {
    // tornaX pixel schermo
    scalaX = scala();

    if (scalaX == 0)
      throw new MiaEccezione("puntox:  scalaX null");
    return (x - XINIZ2D.get()) * scalaX;
  }

  /*
   * dist reale viene trasformata in pixel
   */
  static double distInPixel(double dist) {
    double d = 0;
    try {
      d = dist * scala();
    } catch (MiaEccezione e) {
      MessageBox.show(e.toString(), "");
    }
    return d;
  }

  /*
   * trasforma distanza dei pixel in scala reale
   * ad esempio dist pixel 20 con scala 10 fornisce 20 /10=2
   */
  static double distPixToReale(double dist) {
    double d = 0;
    try {
      d = dist  / scala();
    } catch (MiaEccezione e) {
      MessageBox.show(e.toString(), "");
    }
    return d;
  }

  public static double puntoy(double y) throws MiaEccezione {
    scalaY = scala();
    if (scalaY == 0)
      throw new MiaEccezione("puntoy. Error: the scale is null");
    // tornaY pixel schermo
    return (YFINAL2D.get() - y) * scalaY;
  }

  public Geometria(DiMath dim) {

    super(1300, 700);
    this.geom = this;
    this.dimath = dim;
    dimSchermo();
    geometria = this;
    icone = new elIconeGeom(this);
    elPoligoni = new HashMap<>();

    dimMonitor();

    splitLarg = LARG_FIN;
    splitAlt = ALT_FIN - 60;
    elTangenti = new HashMap<>();
    istanziaTabelle();

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        initComponents();
      }
    });

    root = new Group();
    rootIcon = new Group();

    puntisel = new ArrayList<>();

    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        try {
          scene = initFX(jfxPanel, root, splitLarg - splitFin1Larg, splitAlt);

          gestMouse();

          sceneIcon = initFX(jfxPanelIcon, rootIcon, splitFin1Larg,
              splitAlt);
        } catch (MiaEccezione e) {
          MessageBox.show("Errore in initFX", "");
        } catch (Exception e) {
          MessageBox.show("Finestra2D: errore", "");
        }
      }
    });

    setJMenuBar(genMenuBar());
    getContentPane().add(new BarraIconeGeometria(dim, this, icone), "North");
    aiuto = new Aiuto();
    istanziaBottGeom();

    do {
      try {
        this.coloreSfondoIcon = Stringhe.convAWTColor("238, 238,238,1");
      } catch (MiaEccezione e) {
        MessageBox.show(e.toString(), "");
        break;
      }
    } while (false);

    largFin2D = splitLarg - splitFin1Larg;

    altFin2D = splitAlt;

    estremiY();
    assi2D = new Assi2D(this.geom);
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        assi2D.setVisible(visAssi); // nel thread JavaFX, dopo che Assi2D ha inserito le sue linee
        root.getChildren().add(assi2D);
      }
    });
  }

  void dimMonitor() {
    java.awt.Rectangle rec = InfoMonitor.dimMonAttivo();
    dimXMonitor = (int) rec.getWidth();
    dimYMonitor = (int) rec.getHeight();
    LARG_FIN = dimXMonitor - 0;
    ALT_FIN = dimYMonitor - 0;
    splitLarg = LARG_FIN;
    splitAlt = ALT_FIN;
  }

  /*
   * salvataggio di un Testo nell'elenco degli oggetti
   */
  static void salvaTesto(Testo tes) {
    if (elTesto == null)
      elTesto = new HashMap<>();
    Geometria.elTesto.put(tes.getNome(), tes);
  }

  void creazAsse() {
    /*
     * determinazione dell'asse del Segmento
     */
    puntoSelezionato.addListener(new ChangeListener<Boolean>() {
      @Override
      public void changed(ObservableValue<? extends Boolean> arg0, Boolean arg1, Boolean arg2) {
        if (azione.equals("ASSESEGM")) {
          if (!puntoSelezionato.get())
            return;
          gestAsseSegm();
        }
      }
    });
  }

  static void visAiuto(String aiuto) {
    areaTesto.setText(aiuto);
  }

  Group getRoot() {
    return root;
  }

  /*
   * Crea la barra dei menu File, Cancella e Nascondi punti
   */
  JMenuBar genMenuBar() {

    JMenuBar menuBar = new JMenuBar();
    setJMenuBar(menBar);
    getContentPane().add(menuBar, "North");
    JMenu menuF = new JMenu("File");
    JMenuItem menuItem = new JMenuItem("Uscita", AppRisorse.getIcon("exit.png"));

    menuItem.setActionCommand("Uscita");
    menuF.add(menuItem);
    menuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Platform.runLater(new Runnable() {
          @Override
          public void run() {
            Geometria.this.setVisible(false);
          }

        });
      }
    });
    menuBar.add(menuF);

    JMenu cancella = new JMenu("Cancella");
    menuItem = new JMenuItem("cancella immagini");
    cancella.add(menuItem);
    menuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Platform.runLater(new Runnable() {
          @Override
          public void run() {
            resettaOggetti();
          }

        });
      }
    });
    menuBar.add(cancella);
    JMenu nascondi = new JMenu("Nascondi punti");
    menuItem = new JMenuItem("Nascondi/visualizza punti");
    nascondi.add(menuItem);
    menuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Platform.runLater(new Runnable() {
          @Override
          public void run() {
            puntiVisibili(); // Visibilita' punti
          }
        });
      }
    });
    menuBar.add(nascondi);

    return menuBar;
  }

  /*
   * Azzera l'area di disegno (mantenendo gli assi se presenti),
   * le tabelle degli oggetti e l'azione in corso
   */
  void resettaOggetti() {
    azzeraRoot();
    azione = "MUOVE";

    azzeraTabelle();
    cliccato = false;

    count = 0;
    drawShape = false;
    poligono = null;
    chiudiPoligono = false;
    nomePol = null;
    cerchio = null;
    segmento = null;
    punto = null;
    semiretta = null;
    puntisel.clear();
    annullaAzione();
    elIconeGeom.attivaFreccia();
    Anchor.resettaContatore();
    Retta.resettaNumRetta();
    SegmentoGN.azzeraNumSeg();
    Cerchio.azzCont();
    spezzata = null;
    perpendicolare = null;
    rettaBase = null;
    if (tabellaFigure != null)
      tabellaFigure.pulisciTabella();
  }

  void azzeraTabelle() {
    if (elPoligoni != null)
      elPoligoni.clear();
    if (elCerchi != null)
      elCerchi.clear();
    if (elAncora != null)
      elAncora.clear();
    if (elSegmenti != null)
      elSegmenti.clear();
    if (elRette != null)
      elRette.clear();
    if (elTesto != null)
      elTesto.clear();
    if (elParabole != null)
      elParabole.clear();
    if (elEllisse != null)
      elEllisse.clear();
    if (elIperboli != null)
      elIperboli.clear();
    if (elSemiretta != null)
      elSemiretta.clear();
    if (elAngoli != null)
      elAngoli.clear();
    if (elRette != null)
      elRette.clear();
    if (elSpezzate != null)
      elSpezzate.clear();
    if (elSemiretta != null) elSemiretta.clear();
    if (tangenti != null)
      tangenti = null;
    if (elTangenti != null )
      elTangenti = null;
    if (elTangentiCurve != null)
      elTangentiCurve.clear();
    if (elBisettrici != null)
      elBisettrici.clear();
    if (elConiche != null)
      elConiche.clear();
  }

  void azzeraRoot() {

    Platform.runLater(new Runnable() {
      @Override
      public void run() {

        if (root == null)
          return;
        boolean conAssi = root.getChildren().contains(assi2D);

        root.getChildren().clear();
        if (conAssi)
          root.getChildren().add(assi2D);
      }
    });
  }

  /*
   * Disegna i punti di prova e il segmento AB ruotato attorno al suo centro
   */
  public void faiTest() {
    if (A == null) {
      A = new Anchor(100, 200, scene, false, geometria);
      A.setNome("A");
    }

    aggiornaTest();
  }

  void aggiornaTest() {
    if (B == null) {
      B = new Anchor(200, 100, scene, false, geometria);
      B.setNome("B");
    }
    Anchor A1 = new Anchor(200, 300, scene, false, geometria);
    Anchor B1 = new Anchor(141.4, 300, scene, false, geometria);

    visInRoot(A);
    visInRoot(B);
    visInRoot(A1);
    visInRoot(B1);

    /*
     * Parte geometrica
     * determino il centro di AB
     */
    PuntN2D centroAB = new PuntN2D((A.getx() + B.getx()) / 2, (A.gety() + B.gety()) / 2);
    Line AB = new Line(A.getx(), A.gety(), B.getx(), B.gety());
    AB.setStroke(Color.BLUE);
    AB.setStrokeWidth(2);
    try {
      visInRoot(AB);
    } catch (MiaEccezione e1) {
      e1.printStackTrace();
    }

    double m = pendenza(A, B);
    double ang = Math.atan(m);

    double traslX = 0;
    double traslY = 0;

    PuntN2D AT = null;
    PuntN2D BT = null;
    try {
      AT = trasformaP(A, traslX, traslY, -ang, centroAB);
      BT = trasformaP(B, traslX, traslY, -ang, centroAB);
    } catch (MiaEccezione e) {
      e.printStackTrace();
    }
    Line A1B1 = new Line(AT.getX(), AT.getY(), BT.getX(), BT.getY());
    A1B1.setStroke(Color.RED);
    A1B1.setStrokeWidth(2);
    try {
      visInRoot(A1B1);
    } catch (MiaEccezione e) {
      e.printStackTrace();
    }
  }

  /*
   * elimina l'azione in corso
   *
   */
  static void annullaAzione() {
    azione = "NIENTE";
  }

  PuntN2D intersRette(Retta r1, Retta r2) {

    if (r1 == null || r2 == null)
      return null;
    Anchor A1 = r1.p1;
    Anchor B1 = r1.p2;

    Anchor A2 = r2.p1;
    Anchor B2 = r2.p2;

    double x1 = A1.getx();
    double y1 = A1.gety();
    
    double x2 = A2.getx();
    double y2 = A2.gety();
    
    double x, y, m1, m2;

    m1 = pendenza(A1, B1);
    m2 = pendenza(A2, B2);

    if (r1.orizzontale() & r2.orizzontale()) // entrambe orizzontali
      return null;
    if (r1.verticale() & r2.verticale()) // entrambe verticali
      return null;

    if (r1.verticale()) { // r1 verticale: x=x1, y dalla retta r2
      x = x1;
      y = y2 + m2 * (x - x2);
      return new PuntN2D(x, y);
    }

    if (r2.verticale()) { // r2 verticale: x=x2, y dalla retta r1
      x = x2;
      y = y1 + m1 * (x - x1);
      return new PuntN2D(x, y);
    }

    if (ugualiD(m1, m2, 5)) { // rette parallele
      return null;
    }

    /*
     * y1+m1*(x-x1)=y2+m2*(x-x2)
     * m1*x-m2*x=y2-y1+m1*x1-m2*x2
     * x=(y2-y1+m1*x1-m2*x2)/(m1-m2)
     */
    x = (y2 - y1 + m1 * x1 - m2 * x2) / (m1 - m2);
    y = y1 + m1 * (x - x1);

    return new PuntN2D(x, y);
  }

  PuntN2D intersRettaSegmento(Retta r, SegmentoGN seg) {

    Retta r2 = seg.daiRetta(false, false);
    PuntN2D pint = intersRette(r, r2);
    if (pint == null)
      return null;
    boolean inters = seg.nelSegmento(pint);

    if (inters)
      return pint;
    return null;

  }

  /*
   * Determina l'intersezione di una retta illimitata
   * con un rettangolo
   * Il risultato e' un array di al piu' due punti
   * I due punti possono risultare coincidenti per alcune intersezioni
   * in spigoli del rettangolo o nel caso di tangenza con un lato
   */
  PuntN2D[] interRettaRettangolo(Retta ret, Rettangolo rett) throws MiaEccezione {
    PuntN2D[] puntInt;
    if (ret == null || rett == null)
      return null;
    Anchor A = rett.A;
    Anchor B = rett.B;
    Anchor C = rett.C;
    Anchor D = rett.D;

    ArrayList<PuntN2D> arrP = new ArrayList<>();

    SegmentoGN AB = new SegmentoGN(this, scene, A, B, false);
    SegmentoGN AC = new SegmentoGN(this, scene, A, C, false);
    SegmentoGN BD = new SegmentoGN(this, scene, D, B, false);
    SegmentoGN CD = new SegmentoGN(this, scene, C, D, false);

    PuntN2D intAB = intersRettaSegmento(ret, AB);
    PuntN2D intAC = intersRettaSegmento(ret, AC);
    PuntN2D intBD = intersRettaSegmento(ret, BD);
    PuntN2D intCD = intersRettaSegmento(ret, CD);

    /* se tutti nulli non interseca il rettangolo */
    if (intAB == null & intAC == null & intBD == null & intCD == null)
      return null;

    if (intAB != null)
      arrP.add(intAB);
    if (intAC != null)
      arrP.add(intAC);
    if (intBD != null & arrP.size() < 2)
      arrP.add(intBD);
    if (intCD != null & arrP.size() < 2)
      arrP.add(intCD);

    puntInt = new PuntN2D[arrP.size()];
    puntInt = arrP.toArray(puntInt);

    return puntInt;
  }

  PuntN2D intersCerchio(Anchor orig, Anchor secPunto, double r) {

    if (secPunto == null)
      return null;
    double larg = LARG_FIN;

    PuntN2D[] punti = intersRettaCerchio(orig, secPunto, larg);
    PuntN2D or = orig.getPunt();
    PuntN2D secP = secPunto.getPunt();
    PuntN2D P1 = punti[0];
    PuntN2D P2 = punti[1];
    PuntN2D PS = secP.sot(or);
    PuntN2D p1 = P1.sot(or);
    double prodSc1;

    prodSc1 = p1.prodScal(PS);

    if (prodSc1 > 0)
      return P1;
    return P2;
  }

  /*
   *
   * intersezione tra retta e cerchio
   */
  static PuntN2D[] intersRettaCerchio(Anchor orig, Anchor secPunto, double r) {
    return intersRettaCerchio(orig.getPunt(), secPunto.getPunt(), r);
  }

  /*
   * Overloading per ricevere come input direttamente
   * PuntN2D di posizioni del puntatore per la gestione del mouse
   */
  static PuntN2D[] intersRettaCerchio(PuntN2D orig, PuntN2D secPunto, double r) {

    PuntN2D[] punti;
    PuntN2D P1, P2;
    double x1, x2, y1, y2, pend;
    double D;
    double xo = orig.getX();
    double yo = orig.getY();
    if (secPunto == null)
      return null;
    punti = new PuntN2D[2];
    if (verticale(orig, secPunto)) { // verticale
      x1 = xo;
      y1 = yo - r;
      x2 = xo;
      y2 = yo + r;
    } else {
      pend = pendenza(orig, secPunto);

      D = r / Math.sqrt(1 + quad(pend));

      x1 = xo + D;
      x2 = xo - D;

      /*
       * determina le coordinate reali tramite l'equazione della retta
       */
      y1 = yo + pend * (x1 - xo);
      y2 = yo + pend * (x2 - xo);

    }

    P1 = new PuntN2D(x1, y1);
    P2 = new PuntN2D(x2, y2);
    punti[0] = P1;
    punti[1] = P2;

    return punti;
  }
	
	public enum TipoOggetto{RETTA,SEGMENTO,CERCHIO,ELLISSE,IPERBOLE,PARABOLA,SEMIRETTA,PUNTO,POLIGONO,TESTO,ANGOLO}
	
	static PuntN2D[] intersRettaCerchio(PuntN2D orig  , double p, double r) { //intersezione con retta che parte da orig di pendenza p e cerchio di raggio r
		//risultato: i 2 punti intersezione.
			double xo=orig.getX(); // x centro
			double yo=orig.getY(); // y centro
			if(r==0) return null; // se il raggio è nullo il cerchio è il centro e quindi degenere
			PuntN2D[] punti= new PuntN2D[2];
			if(!Double.isFinite(p)) { // se la retta di taglio sta sulla verticale il taglio è immediato
				PuntN2D P1= new PuntN2D(xo,yo+r);
				PuntN2D P2= new PuntN2D(xo,yo-r);
				punti[0] = P1;
				punti[1] = P2;
				return punti;
			}
			double D = r / Math.sqrt((p * p) + 1); //distanza orizzontale delle intersezioni dal centro
			double x1 = xo + D; // 2 ascisse intersezioni
			double x2 = xo - D;
			double y1 = yo + p * (x1 - xo); // 2 quote intersezioni
			double y2 = yo + p * (x2 - xo);
			PuntN2D P1 = new PuntN2D(x1, y1);
	        PuntN2D P2 = new PuntN2D(x2, y2);
	       punti[0] = P1;
	       punti[1] = P2;
	       return punti;
		}
	
	void gestMouse() {
		scene.setOnMousePressed(e ->{
			try {
				rootPressed(e);
			} catch (MiaEccezione e1) {
				MessageBox.show(e1.toString(), "");
			}			
		    });
		
		scene.setOnMouseReleased(e -> {
				mouseRelased(e);
		     });
		
		scene.setOnMouseMoved(e -> {
				mouseMoved(e);
		  });
		
		  scene.setOnMouseDragged(e -> {			
				  mouseDragged(e);		
				 });
		
		  scene.setOnScroll(e ->{
			  if(!azione.equals("MUOVE")) {
				  e.consume(); // si agisce solo in azione MUOVE
				  return;
			  }
			  scroll=true;//indica che la scala va cambiata
			  double deltaY = e.getDeltaY();  // uno aggiunto e uno sottratto nei 2 casi seguenti
			  if(deltaY<0) zoomFactor =- zoomFat(XINIZ2D.get(),XFINAL2D.get(),deltaY);
			  		else zoomFactor = zoomFat(XINIZ2D.get(),XFINAL2D.get(), deltaY) ;  
			    		  	  
			  while ((YINIZ2D.get() + zoomFactor) >= (YFINAL2D.get() - zoomFactor)) {
				  zoomFactor/=10; // riduce il fattore finché gli estremi non si invertono
	            }
			  while ((XINIZ2D.get() + zoomFactor) >= (XFINAL2D.get() - zoomFactor)) {
				  zoomFactor/=10; // riduce il fattore finché gli estremi non si invertono
	            }
			  
			  if((YFINAL2D.get() - YINIZ2D.get() - (2 * zoomFactor)) < 0.001 ) // troppo piccolo
	            	return;
	            	
	              if(XINIZ2D.get() + zoomFactor < XFINAL2D.get() - zoomFactor) {
	            	  
	            	    XINIZ2D.set(XINIZ2D.get() + zoomFactor);
	            	    XFINAL2D.set(XFINAL2D.get() - zoomFactor);	            	    
	            	    try {
							scala();
						} catch (MiaEccezione e1) {							
							e1.printStackTrace();
						}	            	    
	            	    estremiY(); // ottiene il nuovo YINIZ2D e YFINAL2D
	            	    
	            	     try {
							disOggetti();// con i nuovi parametri e la nuova scala 
						} catch (Exception e1) {
							MessageBox.show("Geometria: onScroll " + e1.toString(), "");
						} // disegna tutti gli oggetti in root
				
		         	} 
	           
	              visCoordBarraIcone(e.getX(),e.getY()); // visualizza le coordinate sulla barra icone
	              scroll=false;
		  });
		
		  scene.addEventHandler(KeyEvent.KEY_PRESSED, (key)-> {
			  if(key.getCode()==KeyCode.ESCAPE) {
				  System.out.println("Key pressed:ESC ");
				  switch(azione) {
				  case "POLIGONO":
					  chiudiPoligono();
					  break;
				  case "SPEZZATA":
					  chiudiSpezzata();
					  break;
					  
				  }
				  
			  }
			  
		  });
		
			
	}
	
	double zoomFat(double in, double fin, double incr) {
		if(incr==0) return 0; // incremento nullo
		double dif = fin - in ;// differenza tra estremo fin e estremo ini
		if(dif==0)  return 0; // evita x*0/0
		double zf;
		if (dif>100) zf=10;
		   else
		       if(dif>10) zf=2; // sceglie fattore esterno
		   else zf=dif/10;   	
		if(incr>0)
			while(in+zf>= fin-zf)		
			zf/=10;		// riduce il fattore finché gli estremi non si invertono
		else
		return zf;
		return zf;
	}

	void chiudiPoligono() {  // chiude poligono con salvataggio completo e vertici dei nomi in sel
		if(poligono ==null) return;
		 poligono.getPoints().clear();		
		 insPuntiPoligono( poligono ); // ins i vertici in poligono
		 aggiornaPuntiSelPoligono(); // inserisce nel poligono i nomi dei vertici selezionati
		    try {
		    salvaPoligono(poligono);
		   }catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
   		   poligono.creaListenPunti(); // ora che ci sono vertici può creare le reazioni agli Anchor contenuti
		   resettaColAnchor(); 
		   visInRoot(poligono);
		   puntisel.clear();
		   nomePol= ""; // annulla il nome poligono per il prossimo
		   punto= null;
		   poligono=null;
	}
	
	void chiudiSpezzata() {
		if(spezzata==null) return;
		if(spezzata.vertici.get(spezzata.vertici.size()-1).getNome().equals("prov")) //ultimo punto è il provvisorio
			spezzata.vertici.remove(spezzata.vertici.size()-1);
		spezzata.aggiornaPolilinea();		
		spezzata.spezzataChiusa = true;
		spezzata.creaListen();	 // ora che ci sono vertici può creare le reazioni agli Anchor contenuti
		spezzata.creaListen();
		spezzata.salvaInTab();		
		puntisel.clear(); // pulisce i vertici selezionati
		nomePol= ""; // annulla il nome poligono per il prossimo
		punto= null;
		spezzata=null;
		
	}

	static void chiudiSegmento() { // chiude il segmento in corso
		if(segmento !=null) {
		     segmento=null;
		}			
		puntisel.clear(); // pulisce quelli che dovrebbero essere i vertici sel
		
	}
	
	static void chiudiSemiretta() { // chiude la semiretta in corso salvandola in tabella
		if(semiretta !=null) {
			semiretta.salvaInTab();
			semiretta=null;
		}			
		puntisel.clear(); // pulisce quelli che dovrebbero essere i vertici sel
		semirettaEstremiEsistenti=false;
	}
	

	private void aggiornaPuntiSelPoligono() { // inserisce nel poligono i nomi dei vertici in sel
		if (poligono !=  null && puntisel != null) {
            if (puntisel == null) return;
            for (String nomA: puntisel)
            	poligono.insNomeVertice(nomA);
        }		
	}
	
	void nuovaPosizioneSuCurva(Anchor punto, PuntN2D pNew) {
		 String nomeC = punto.nomeCurvaCheContiene; // nome curva che contiene il punto
		 
		 if(isCerchio(nomeC)) {
			 Cerchio cerc = leggiTabella(elCerchi,nomeC);
			 PoliLinea pol = cerc.polilinea;			 
			 aggiornaPosizionePuntoVincolato(punto,pNew,pol);
		  }
		 if(isSegmento(nomeC)) {
			SegmentoGN segmento = leggiTabella(elSegmenti,nomeC);
			segmento.nuovaPosizioneSu(punto, pNew);
			return;
		  }
		 
		 if(isIperbole(nomeC)) {
			 Iperbole iperbole = leggiTabella(elIperboli,nomeC);		 
			 String nomPol = punto.nomePoliLinea;
			 PoliLinea pol;
			 if(nomPol.equals(iperbole.poli1.getNomePol())) pol = iperbole.poli1;
			 else 
				  pol = iperbole.poli2; // se è del ramo 1 si fa riferimento a poli1 altrimenti a quello del ramo2
			 aggiornaPosizionePuntoVincolato(punto,pNew,pol);
			 return;
		  }
		  if(isRetta(nomeC)) {
			  
			  Retta retta= leggiTabella(elRette,nomeC);
			  retta.nuovaPosizioneSu(punto,pNew); 
			  return;
		  }
		  
		  if(isParabola(nomeC)) {
			  Parabola par= leggiTabella(elParabole, nomeC); // determina la nuova posizione su questa parabola
			  PuntN2D p = par.nuovaPosizioneSu(pNew);
			  if(p == null) return;
			  punto.aggiornaCoordinate(p.getX(),p.getY());
		  }
		  if(isSemiretta(nomeC)) {
			  Semiretta par= leggiTabella(elSemiretta, nomeC); // determina la nuova posizione su questa semiretta
			  PuntN2D p = par.nuovaPosizioneSu(pNew);
			  punto.aggiornaCoordinate(p.getX(),p.getY());
		  }
		  if(isEllisse(nomeC)) {
			  Ellisse par = leggiTabella(elEllisse, nomeC); // determina la nuova posizione su questa ellisse
			  PoliLinea pol = par.poliLin;
			  par.nuovaPosizioneSu(punto, pNew,pol);
		  }
	}
	
	static boolean uguali(double x,double x1) { //uguali in modo approssimato		
		int X = (int) (x * 10);
	    int Y = (int) (x1 * 10);
	    if (Math.abs(X - Y) == 0.0) 
	       	return true;
	       
	    else 	
	    	return false;
	}
	
	PuntN2D[] aggiornaPuntiTangenza(Anchor p, Ellisse ellisse,Retta ret) {
		double angRot = ellisse.angolo();
		PuntN2D centr = ellisse.aggiornaCentro();
		PuntN2D pCan = null;
		try {
		pCan = trasformaP(p, -centr.getX(), -centr.getY(),-angRot,centr); 
		}catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
		 PuntN2D eqtan =ellisse.tangente(pCan);// equazione retta tangente nel punto appena assunto
		 PuntN2D[] punti = puntiRettaTangente(eqtan,centr,angRot); // estremi retta tangente
		 PuntN2D p1N = punti[0];
         PuntN2D p2N = punti[1];
		 if(ret != null) {
         ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
		 ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());		 
		 }
		 return punti;		
		}
	
	PuntN2D[] aggiornaPuntiTangenzaCerchio(Anchor p, Cerchio cerchio, Retta ret) {
		if(cerchio == null) return null;
		double xc = cerchio.centro.getx();
		double yc = cerchio.centro.gety();
		double m = -(p.getx() - xc) / (p.gety() - yc); //pendenza tangente
		double q = p.gety() - m * p.getx(); // passaggio retta nel punto 
		PuntN2D p1N = new PuntN2D(0, q);//punti tangente
		PuntN2D p2N = new PuntN2D(100, 100*m+ q);
		if(ret!=null) {
			ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
			ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());
			
		}
		PuntN2D[]punti = new PuntN2D[2];
		punti[0]= p1N;
		punti[1] = p2N;
		return punti;
	}
	
	PuntN2D[] aggiornaPuntiTangenzaIperbole(Anchor p, Iperbole ip,Retta ret) {
		double angRot = ip.angRotRad(); // angolo di rotazione dell'iperbole
		PuntN2D centr = ip.daiCentro(); // centro traslato
		PuntN2D pCan = null;
		try {
		pCan = trasformaP(p, -centr.getX(), -centr.getY(),-angRot,centr);  // punto in forma canonica
		} 
		catch(MiaEccezione e) {MessageBox.show(e.toString(), "");}
		PuntN2D p1N;
		PuntN2D p2N;
		PuntN2D punti[];
		if(ugualiD(pCan.getY(),0,2)) { // tangente verticale nella forma canonica
        	p1N = new PuntN2D(pCan.getX(), 100);
	    	p2N = new PuntN2D(pCan.getX(), -100);
	    	punti = new PuntN2D[2];
	    	try {
	    		p1N=trasformaP(point2DToAnchor(p1N,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
	    		p2N=trasformaP(point2DToAnchor(p2N,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
	    	} catch(MiaEccezione e) {MessageBox.show(e.toString(), "");};
	    	punti[0] = p1N;
	    	punti[1] = p2N;
	    }
		else {
		 PuntN2D eqtan =ip.coefTangente(pCan);// equazione retta tangente nel punto appena assunto
		 punti = puntiRettaTangente(eqtan,centr,angRot);
		 p1N = punti[0];
		 p2N = punti[1];
		}
		 if(ret != null) {
				 ret.p1.aggiornaCoordinate(p1N.getX(),p1N.getY());
				 ret.p2.aggiornaCoordinate(p2N.getX(),p2N.getY());
				 
			 }
		 return punti;
		
		}
	
	static TipoOggetto tipoOgGeom(String nomeClasse) { // tipo di oggetto geometrico ricavato dal nome
		TipoOggetto tipo= null;
		if(isRetta(nomeClasse)) return TipoOggetto.RETTA;
		if(isAnchor(nomeClasse)) return TipoOggetto.PUNTO;
		if(isCerchio(nomeClasse)) return TipoOggetto.CERCHIO;
		if(isEllisse(nomeClasse)) return TipoOggetto.ELLISSE;
		if(isIperbole(nomeClasse)) return TipoOggetto.IPERBOLE;
		if(isParabola(nomeClasse)) return TipoOggetto.PARABOLA;
		if(isSegmento(nomeClasse)) return TipoOggetto.SEGMENTO;
		if(isSemiretta(nomeClasse)) return TipoOggetto.SEMIRETTA;
		if(isPoligono(nomeClasse)) return TipoOggetto.POLIGONO;
		if(isTesto(nomeClasse)) return TipoOggetto.TESTO;
		if(isAngolo(nomeClasse)) return TipoOggetto.ANGOLO;
		return tipo;		
	}
	
	PuntN2D[] puntiRettaTangente(PuntN2D eqtan,PuntN2D centr,double angRot) { // angolo di rotazione generico
		 PuntN2D p1N=null;
		 PuntN2D p2N=null;
		 double m = eqtan.getX();
			double q = eqtan.getY();
			PuntN2D p1 = new PuntN2D(0, q);
			PuntN2D p2 = new PuntN2D(100, 100*m+ q);
		try { 
		 p1N=trasformaP(point2DToAnchor(p1,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
		 p2N=trasformaP(point2DToAnchor(p2,false), centr.getX(), centr.getY(), angRot,new PuntN2D(0, 0));
		 }catch(MiaEccezione e) {MessageBox.show(e.toString(), "");};
		 
		 PuntN2D[] punti = new PuntN2D[2];
		 punti[0] = p1N;
		 punti[1]= p2N;
		 return punti;		
	}
	
	PuntN2D  angoloTraRette(Retta r1, Retta r2) {//angolo tra 2 rette sul loro punto di intersezione
		if(r1 == null || r2 == null) return null;
		PuntN2D inters = intersezioneTraRette(r1.p1.getPunt(),r1.p2.getPunt(),r2.p1.getPunt(),r2.p2.getPunt());
		if(!inters.Valido()) return null;
		PuntN2D A = r1.p1.getPunt();
		PuntN2D B = r2.p1.getPunt();
		return angoliDaTrePunti(A,inters,B);
	}
	
	static  PuntN2D intersezioneTraRette(PuntN2D A, PuntN2D B, PuntN2D C,PuntN2D D ) {
		if(A==null || B==null || C==null || D==null) return null;
		double xa = A.getX();
		double ya = A.getY();
		double xb = B.getX();		
		double yb = B.getY();
		double xc = C.getX();
		double yc = C.getY();
		double xd = D.getX();
		double yd = D.getY();
		
		double mab = pendenza(A,B);
		double mcd = pendenza(C,D);
 		if (xa == xb ) {// prima retta verticale
 			if (xc == xd)
 				return new PuntN2D(Double.NaN,Double.NaN);// due rette parallele che  possono coincidere o mai intersecarsi
 			else { // se la seconda è obliqua il punto di intersezione è sulla sua quota
 				   // in corrispondenza dell'ascissa di A
 				double x = xa;				
 				double y = yc + mcd * (xa - xc);
 				return new PuntN2D(x,y); // punto intersezione
 			}
 			}
 		if (xc == xd) { // seconda retta verticale
 			double x = xc;
 			double y = ya + mab * (xc - xa);
 			return new PuntN2D(x,y);
 			}
 		if (ya == yb && yc == yd) // due rette orizzontali
 			//non si intersecheranno mai
 			return new PuntN2D(Double.NaN,Double.NaN);
 		double x = (yc - ya + mab * xa - mcd * xc) / (mab - mcd); //qui interviene la NaN
 		double y = ya + mab * (x - xa);
 		return new PuntN2D(x,y);
	}
    
    double angoloTraRette(PuntN2D A, PuntN2D B, PuntN2D A1, PuntN2D B1) {
		if(A == null || B == null || A1 == null || B1==null) return Double.NaN;
	    double m1 = pendenza(A.getX(), A.getY(), B.getX(), B.getY());
	    double m2 = pendenza(A1.getX(), A1.getY(), B1.getX(), B1.getY());
		if ((Double.isInfinite(m2) && Double.isInfinite(m1)) || 
		    (m1 == 0 && m2 == 0) || 
		    (m1 == m2)) 
		    {
	      return 0; // rette parallele
         }
	  if (!Double.isInfinite(m2) && !Double.isInfinite(m1)) { // 2 rette oblique
		 double m = (m2 - m1) / (1 + m1 * m2);
	     double alf = Math.atan(m);
	     if(alf < 0) alf += Math.PI;
	     return alf; // radianti 
			}
		 else
		 { // una retta verticale e una no
				double beta = 0;

			  double alfa; 
			  if(Double.isInfinite(m2)) alfa= Math.atan(m1);
			  else alfa= Math.atan(m2);
			  if (alfa > 0) beta = (Math.PI / 2) - alfa;
			  if (alfa < 0) beta = (Math.PI / 2) + alfa;
			  if (alfa == 0) beta = (Math.PI / 2);
		      return beta; // angolo complementare rispetto a 90 gradi
		}
	}
	
	static PuntN2D angoliDaTrePunti(PuntN2D A, PuntN2D B, PuntN2D C) {
		double ang = 0;
		PuntN2D esito = new PuntN2D(0, 0);
	    PuntN2D pA = A.sot(B);
	    PuntN2D pC = C.sot(B);
	    ang = pA.angoloTraVettori(pC);
	    ang = Math.toDegrees(ang);
	    double angA = angoloPuntoRotPositiva(A,B); //angolo del punto dal vertice rispetto ad x di rotazione positiva
	    double angC = angoloPuntoRotPositiva(C,B); //angolo del punto dal vertice rispetto ad x
	    double angIniz;
	    if (Math.abs(angC - angA) <= 180)
	    	
	    	 angIniz = Math.min(angC,angA); 
	    else
	    	 angIniz = Math.max(angA, angC);
	    
	    esito.setX(ang);
	    esito.setY(angIniz); // angolo inizio
	    return esito;
	}
	
	static double angoloPuntoRotPositiva(PuntN2D A, PuntN2D O) {		
		PuntN2D verX = new PuntN2D(1,0);
		PuntN2D AO = A.sot(O); //vettore da O ad A
		AO = AO.versore();
		double ang = Math.toDegrees(Math.acos(AO.prodScal(verX)));
		int quadrante = quadrante(A,O);
		     if(quadrante==2 || quadrante==3)
		    	 ang = 360 - ang;
		return ang;
	}
	
	static double angoloTraVet(PuntN2D v, PuntN2D u){//angolo tra vettori
  	    double tgv = v.getY()/v.getX();
        double tgu = u.getY()/u.getX();
        double tan = (tgv-tgu)/(1+tgu*tgv);
	    tan = Math.abs(tan);
		double ang = Math.atan(tan);
		return ang;
	}
	
	static double casoRetVerticaleOriz(Anchor A, Anchor B, Anchor C) { // verifica se alcune rette sono verticali o orizzontali
		if( verticale(A,B) ) {
			if(verticale(C,B)) return 0;
	    	if(orizzontale(B,C))
	    		return 90;
	    	else
	    		return Double.NaN;			
		}
		else
		  if(verticale(C,B)) {
		    if(orizzontale(B,A))
		    	return 90;
		    else return Double.NaN;
		   }
		  else
			  if(orizzontale(A,B) && orizzontale(C,B)) 
				  return 0;
			  else
				  return Double.NaN;
	}
	
	static boolean verticale(Anchor A, Anchor B) {
    	if(A == B) return false;
    	return verticale(A.getPunt(),B.getPunt());
    }

	static boolean verticale(PuntN2D A, PuntN2D B) {
    	double pen = pendenza(A, B);
    	if (A.getX() == B.getX() || !Double.isFinite(pen))
    		return true;
		else return false;
    }

	static  boolean orizzontale(Anchor A, Anchor B) {
		if(A == B) return false;
		if(A.gety() == B.gety())
			return true;
		else return false;
	}
	
	static  boolean orizzontale(PuntN2D A, PuntN2D B) {
		if(A == B) return false;
		if(A.getY() == B.getY())
			return true;
		else return false;
	}
	
	static PuntN2D intersRettaCirc(PuntN2D O, PuntN2D A, double r) { //intersezione più vicina ad A tra la retta OA e il cerchio di centro O e raggio r
		if( O == null || A == null || Double.isNaN(r)) 
		 { MessageBox.show("interRettaCirc: parametri nulli", ""); return null;}
		double m = pendenza(O,A); // pendenza tra O e A
		double rad = r/Math.sqrt(1+m*m); // distanza orizzontale delle intersezioni da O
		double x1=O.getX()+rad;
		double x2=O.getX()-rad;						
		double y1 = O.getY() + m*(x1-O.getX());
		double y2 = O.getY() + m*(x2-O.getX());
		PuntN2D P1 = new PuntN2D(x1,y1);
		PuntN2D P2 = new PuntN2D(x2,y2);// le 2 intersezioni
		if(distanza(A, P1) > distanza(A, P2))
			return P2;
		else return P1;
		
		
	}
	
	double[] listToArr() { // copia values in un array
		if(values == null) return null;
		 double[] arr = new double[values.size()];
		 for(int i=0; i < values.size(); i++) {
			 arr[i] = values.get(i);
		 }
		 return arr;
	}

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

        double centro = (YFINAL2D.get() + YINIZ2D.get()) / 2;
        if (Double.isNaN(centro) || Double.isInfinite(centro)) centro = 0;
        YFINAL2D.set(centro + altFin2D / (2 * scala));

        YINIZ2D.set(centro - altFin2D / (2 * scala));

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
	
	//-------------------------------------Gestione root ------------------------------------------  
	void rootPressed(MouseEvent mouseEvent) throws MiaEccezione
	{
		if (mouseEvent.getButton().toString().equals("SECONDARY"))
			{
				mouseEvent.consume();
				return;
			}

		double x=mouseEvent.getX();
		double y=mouseEvent.getY();
		
		startX=Xtox(x);
		startY=Ytoy(y);
				
		if (puntisel==null)
		{
			puntisel=new ArrayList<String>();
		}
		
		Anchor p=null;

		switch (azione) {
		case "ANGOLO":
			if (puntisel!=null && puntisel.size()>1)
			{
				
				gestAngolo();	
				mouseEvent.consume();
				
				return;
			}
			break;
							
		case "COMPASSO" :
		case "CERCHIO" :

			if (cerchio==null && (puntisel == null || puntisel.size() == 0))
			{
				creaPrimoPunto(mouseEvent);				
				mouseEvent.consume();
				stopCerchio=false;
				return;
			}
			
			if (puntisel!=null && puntisel.size()==1)
				gestCerchio(mouseEvent);
			if(azione.equals("COMPASSO"))
				chiudiCerchio(mouseEvent);

			
			break;
			

		case "TANGENTI":
			if (puntisel.size()==1 && isInTab(elAncora, puntisel.get(0)) || puntisel.size()==2) break;
			// altrimenti prosegue come un segmento
		case "VETTORE":
		case "SEGMENTO":
			
			if (puntisel!=null && puntisel.size()!=0)  
			{ 
			
				if (puntisel.size()==2)
			    {						
					//Modifica in base al punto 
					if(segmento!=null) 
					{
						// Il punto è il secondo estremo del segmento
						// pertanto il nome deve passare da A-B a A-C
						segmento.B.setNome();
						segmento.aggiornaSecPunto(mouseEvent.getX(), mouseEvent.getY());
						segmento.B.setVisibile(true);//rende visibile il punto
						visInRootAnchor(segmento.B);
						segmento.B.salvaInTab();
						
						//Il segmento acquisisce il punto B
						segmento.salvaInTab();
						segmento=null;
						puntisel.clear();
						segmentoEstremiEsistenti=false;
					}
					else
					{
						creaSegmento();
						chiudiSegmento();
					}
					//fine dell'operazione
					return;
				}
				else if (puntisel.size()==1)
				{
					 if(segmento!=null)
					{
						segmento.B.aggiornaCoordinate(x,y);
						segmento.B.salvaInTab();
					}
					else
					{
						// inizio del segmento. Il primo estremo del segmento è un punto
						p= new Anchor (x, y, scene, true, geom);
						p.salvaInTab();				
						p.visInRoot();							
						puntisel.add(p.getNome());

						creaSegmento();//costruisce il pivolo
					}
				}

				if(segmento!=null) segmento.visualizza();
				
				chiudiSegmento();

				mouseEvent.consume();
				
			}
			else // inizio di un nuovo segmento e non di segmenti successivi
			{
				// diversamente si può dire che il punto di un segmento è fisso
				// e partendo da esso si tracciano più segmenti 
				segmentoEstremiEsistenti=false;
				segmento=null;      //solo se i segmenti sono indipendenti
				creaPrimoPunto(mouseEvent);
				return ;
			}
			break;

		case "SEMIRETTA" : 
			if (puntisel.size()==2 ) break;	
			
			if(semiretta!=null && semiretta.secPunto!=null)
			{
				
				semiretta.secPunto.visPunto(true);//rende visibile il punto
				semiretta.secPunto.salvaInTab();//salva anche il secondo estremo
				semiretta.secPunto.visNome(true);
				puntisel.clear();
			
				chiudiSemiretta();			

			}
			
			else
			{
				p= new Anchor (x, y, scene, true,this);
				p.salvaInTab();				
				p.visInRoot();							
				insInPuntiSel(p.getNome());
				gestSemiretta(mouseEvent);
			}
		
            break;
			
		case "RETTA" : 
				if (puntisel.size()==2) break;
			
				// primo estremo della retta
				p = new Anchor (x, y, scene, true,this);
				p.salvaInTab();
				p.visInRoot();
				insInPuntiSel(p.getNome());
			break;

		case "SEMI_CIRC" :
			
			if (puntisel!=null && puntisel.size()!=0)  
			{   if(puntisel.size()==2)
				   semiCirc(mouseEvent);
				mouseEvent.consume();
			}

			else
			{ p= creaPrimoPunto(mouseEvent);
			return;}
			break;

		case "ARCO_3PUNTI" :

			
			if (puntisel!=null && puntisel.size()!=0)
			{ 
				p=new Anchor(mouseEvent.getX(), mouseEvent.getY(),scene, true,this);
				salvaPunto(p);
			
				if (puntisel.size() == 3)
					gestArco_3P(mouseEvent);
				
				mouseEvent.consume();
			}
			else
			{ p= creaPrimoPunto(mouseEvent);
			return;}
			break;

		case "PUNTO" :

			p=new Anchor(x, y,scene, true, this);
			
			
			p.salvaInTab();
			p.visPunto(true);
            break;
		
		case "DISGRAFICO" :
			
			if (poliLyneDis!=null) break;
			
			poliLyneDis=new PolylinDis(this); 
			
			CursorePen();  //cursore di disegno
			
			root.getChildren().add(poliLyneDis);
		
			break;
					
		case "BISETTRICE":
			gestBisettrice();
			break;
		
		case "CERCHIO3P" :
		{
			if (puntisel!=null && puntisel.size()!=0)
			{
				p=new Anchor(x, y,scene, true,geom);
				p.salvaInTab();
				insInPuntiSel(p.getNome());
				p.visInRoot();
			}
			else   // parte un nuovo cerchio
			{
			p=creaPrimoPunto(mouseEvent);
			} // chero come nel compasso
			break;
		}
		
		case "CONICA5P" :
			if (puntisel!=null && puntisel.size()<5)  
				{
					
					p=new Anchor(x, y, scene, true,this);
					p.salvaInTab();
					p.visPunto(true);
					salvaInPuntisel(p.getNome());
					gestConica5P();
					
				}		
			break;
					
		case "INTERS" :
			if (puntisel!=null && puntisel.size()==2) gestIntersPolyline();
			// prosegue in OMOTETIA
		case "OMOTETIA":
			if (puntisel!=null && puntisel.size()==2) gestOmotetia();
			
			break;
			
		case "PERPRETTA" :	
			
		case "PERPSEGMENTO":
			if (puntisel.size()==1 && isAnchor(puntisel.get(0))) 
			{
				return;
			}
			 
			if (puntisel.size()==2)
					 {break;}
			
			if (puntisel!=null && puntisel.size()==0)
			{
				Anchor punt=new Anchor(mouseEvent.getX(),mouseEvent.getY(),scene, true, this);
				
				
				punt.salvaInTab();
				punt.visPunto(false);
				insInPuntiSel(punt.getNome());
			}
			else        //seleziona rette o segmento 
			{if (isRetta(puntisel.get(0)) || isSegmento(puntisel.get(0)))
				if (perpendicolare!=null)
					{
					perpendicolare.p2.salvaInTab();
					puntisel.clear();
					}
				
			}	
			break;

			
		 case "POLIG_REG" :
			 
			p=creaAnchor(mouseEvent);
			gestPolReg();
			break;   

		
		case "IPERBOLE" : 
		
		case "ELLISSE" :
			if (puntisel!=null && puntisel.size()!=0)
			{
				p=new Anchor(x, y,scene, true,geom);
				p.salvaInTab();
				insInPuntiSel(p.getNome());
				p.visInRoot();
			}
			else   // parte una nuova conica
			{
			p=creaPrimoPunto(mouseEvent);
			}
			break;
					
		case "AREA_TESTO":
			gestTesto(mouseEvent);
			mouseEvent.consume();
			break;

		case "POLIGONO":
			gestPoligono(mouseEvent);
			break;

		case "PUNTMED" :
			p=new Anchor(mouseEvent.getX(), mouseEvent.getY(),scene, true, this);	
			p.salvaInTab();
			p.visPunto(false);
			insInPuntiSel(p.getNome());
			break;

		case "QUADRATO": 
			
			if (puntisel==null)
				puntisel=new ArrayList<String>();
			
			if (puntisel.size()<2)
			{
				p=new Anchor(x, y, scene, true,geom);
				p.visInRoot();
				
			}
			else
				p=new Anchor(x, y, scene, true,false,geom);
			
			p.salvaInTab();
			
			insInPuntiSel(p.getNome());
			
			creaQuadrato1();   //crea il quadrato
			
			break;
			
			   
		case "SPEZZATA":
			p=creaPrimoPunto(mouseEvent);
			if (p==null && spezzata!=null)
			{
				
				gestSpezzata(mouseEvent);
				mouseEvent.consume();
				return;
			}
			if (spezzata==null)
			{
			spezzata=new Spezzata (this,scene);
						
			}
			if (spezzata.inVertici(p))
			{
				salvaPunto(p);
				spezzata=null;				
				break;
			}
			
			spezzata.addVert(p);
			
			break;
			
		}
		
		punto=new PuntN2D(x, y);
		
	}
	
	
	//-----------------------intersezione di polyline---------------------------------------
	void gestIntersPolyline()
	{
	PolylinDis pol1=leggiTabella(elDisegni, puntisel.get(0)); 
	PolylinDis pol2=leggiTabella(elDisegni, puntisel.get(1));
	
	Shape intersection = Shape.intersect(pol1, pol2);
	
	intersection.setStroke(Color.RED);

	Bounds bound=intersection.getBoundsInLocal();	
	System.out.println("bound "+bound.toString());
	
	root.getChildren().add(intersection);
	}
	
	//-------------------------------------FINE GESTIONE ROOT-----------------------------------------------
	
	// ----------------------------------Gestione del comando circolo----------------------------------
	
	public void chiudiCerchio(MouseEvent ev)
	{
		if(cerchio == null ) return;
		Anchor p2 = cerchio.P2;
		
		if(p2 == null ) return;
		
		p2.aggiornaCoordinate(ev.getX(), ev.getY());
		p2.setNome(); 
		
		p2.visInRoot();
		p2.salvaInTab();
		geometria.insInPuntiSel(p2.getNome());
		
		if(azione.equals("COMPASSO"))
			cerchio.polilinea.mouseTrasparente(false);
		
		geometria.terminaInsCerchio();

		stopCerchio=true;
		cerchio=null;
		
	}

	// Determina l'ingresso del primo punto selezionato
	Anchor creaPrimoPunto(MouseEvent ev)
	{
		Anchor p = null; 
			
		if (puntisel!=null && puntisel.size()!=0) return p;  
		
		else {p = creaAnchor(ev);return p;}
		
	}

	Anchor creaAnchor(MouseEvent ev)
	{
		Anchor p=new Anchor(ev.getX(), ev.getY(),scene, true, this);

		insInPuntiSel(p.getNome());
		try {
			salvaPunto(p);
		}
		catch(MiaEccezione e){
			 MessageBox.show(e.toString(), "");
		}
		p.visPunto(true);
		
		return p;
	}

	// ------------------------------------- FINE -----------------------------------------------
	
	void mouseDragged(MouseEvent me)
	{
			if (poliLyneDis!=null)
				poliLyneDis.getPoints().addAll(me.getX(),me.getY());
		
		
	}
	

	///////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////// EVENTI MIEI ///////////////////////////////////////////
	
	void mouseMoved(MouseEvent mouseEvent){
		
		visCoordBarraIcone(mouseEvent.getX(), mouseEvent.getY());
		
		if (azione.equals("MUOVE") || azione.equals(("NIENTE"))) {
			mouseEvent.consume();
			return;
		}
		
		if (mouseEvent.getButton() == MouseButton.SECONDARY) {//se è premuto il bottone destro del mouse.
			mouseEvent.consume();
			return;
		}
		
		double x = mouseEvent.getX();
		double y = mouseEvent.getY();
		
		// ultimo punto selezionato, ricalcolato a ogni movimento.
		PuntN2D punto = null;
		if (punto == null && puntisel != null && !puntisel.isEmpty() &&
				elAncora != null && elAncora.containsKey(puntisel.get(puntisel.size() - 1))) {
			String key = puntisel.get(puntisel.size() - 1);
			Anchor p = elAncora.get(key);
			punto = new PuntN2D(p.getx(), p.gety());
		}

		switch (azione) {
		case "SPEZZATA":
		case "POLIG_CHIUSA":
			
			if (puntisel.size() == 0) {
				return;
			} 
			
			if (spezzata == null) {
				spezzata = new Spezzata(this, scene);
			}
			
			Anchor A = creaAnchor(mouseEvent.getX(),mouseEvent.getY(), false);
			A.setVisibile(false);
			A.setNome("prov");
			spezzata.aggiornaPunti(puntisel);

			spezzata.addVert(A);
	
			spezzata.aggiornaPolilinea();
			spezzata.visualizza();

			break;

		case "ARCO_3PUNTI":
			
			if (cerchio3PNoInterattivo) {
				return;
			}
			
			if (puntisel == null || puntisel.size() < 2) {
				return;
			}
			
			if (cerchio != null) {
				if (cerchio.arco_3P) {
					Anchor C = cerchio.C;
					C.setCenterX(mouseEvent.getX());
					C.setCenterY(mouseEvent.getY());
				}
				return;
			}
			
			 A = leggiAnchor(puntisel.get(0));
			 Anchor B = leggiAnchor(puntisel.get(1));
			 Anchor C = new Anchor(mouseEvent.getX(),mouseEvent.getY(), scene, false, this);
			 cerchio = new Cerchio(A, B, C, geom, scene, false);
			 cerchio.salvaCerchio();
			 
			 break;

		case "CERCHIO3P":

			if(cerchio3PNoInterattivo) {
				return;
			}
			
			if (puntisel.size() < 2) {
				return;
			}
			
			C = new Anchor(mouseEvent.getX(),mouseEvent.getY(), scene, false, this);
			A = leggiAnchor(puntisel.get(0));
			B = leggiAnchor(puntisel.get(1));
			
			if (cerchio != null) {
				cerchio.aggCerchio(A, B, C);
				return;
			}
			
			cerchio = new Cerchio(A,B,C, scene, this);
			
			break;
			
		case "CERCHIO":
			
			if (punto == null) {
				return;
			}
			
		case "COMPASSO":

			if (puntisel.isEmpty() || puntisel.size() < 1) {
				return;
			}

			double Dx = Math.pow(mouseEvent.getX() - punto.getX(), 2);
			double Dy = Math.pow(mouseEvent.getY() - punto.getY(), 2);
			double r = Math.sqrt(Dx + Dy);

			// ottengo l'ancora del centro.
			Anchor centro = elAncora.get(puntisel.get(0));

			if (cerchio == null) {

				if (azione.equals("COMPASSO")) {
					Anchor P = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, false, this);
					cerchio = new Cerchio(centro, P, true, scene, geom, true);
				} else {
					cerchio = new Cerchio(centro, r, scene, geom, false, true);
				}
				return;
			}

			cerchio.aggiornaP2(x, y);		
			cerchio.aggiornaCerchio(true);

			break;

		case "RETTA":

			if (segmentoEstremiEsistenti) {
				return;
			}

			if (puntisel.size() == 0) {
				return;
			}

			if (retta != null) {
				try {
					retta.aggiungiSecondoPunto(mouseEvent.getX(), mouseEvent.getY());
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				return;
			}

			if (puntisel != null && puntisel.size() != 0) {
				A = elAncora.get(puntisel.get(0));
				Anchor secP = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, true, this);
				secP.setVisibile(false);
				try {
					salvaPunto(secP);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				insNodeInRoot(secP);
				try {
					retta = new Retta(scene, A, secP, this, true);
					visInRoot(retta);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
			}

			break;

		case "PERPRETTA":

			if (puntisel.size() == 0) {
				return;
			}

			if (puntisel.size() == 1 && isRetta(puntisel.get(0))) {
				rettaPerp(mouseEvent);
			}
			break;
				
		case "IPERBOLE": 
		
			if (puntisel.size() < 2) {
				return;
			}
			
			Anchor P = null;
			Anchor f1 = null;
			Anchor f2 = null;
			
			if (puntisel.size() == 2) {
				
				if (iperbole == null) {
		
					P = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, true, false, this);
					P.salvaInTab();
					P.setColor(coloremaniglia);
					try {
						f1 = leggiAnchor(0);	//ancora sul punto A.
						f2 = leggiAnchor(1);	//ancora sul punto B.
					} catch (MiaEccezione e1) {
						MessageBox.show(e1.toString(), "");
					}
					iperbole = new Iperbole(f1, f2, P, scene, this);
					// faccio salvare l'iperbole negli elementi.
					if (elIperboli == null) {
						elIperboli = new HashMap<>();
					}
					salvaInTab(elIperboli, iperbole.nome, iperbole);
					return;
				}
				if (iperbole.P != null) {
					iperbole.P.aggiornaCoordinate(x, y);
					iperbole.P.insElCurve(iperbole.nome);
				}
				
			}

			break;
			
		case "ELLISSE":
			
			
			if (puntisel.size() < 2) {
				return;
			}
			
			P = null;
	
			if (puntisel.size() == 2) {
				
				P = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, false, this);
				P.setColor(coloremaniglia);
	
				Anchor fuoco1 = null;
				Anchor fuoco2 = null;
				try {
					fuoco1 = leggiAnchor(0);
					fuoco2 = leggiAnchor(1);
				} catch (MiaEccezione e1) {
					MessageBox.show(e1.toString(), "");
				}
				
				if (ellisse != null) {
					ellisse.setPListen(P);
					ellisse.P.insElCurve(ellisse.nome);  
					ellisse.aggiornaEllisse();
					// rende visibili i fuochi.
					visInRoot(fuoco1);
					visInRoot(fuoco2);

					return;
				}

				ellisse = new Ellisse(fuoco1, fuoco2, P, scene, this);
			}
			
			break;
			
		case "SEGMENTO":
		case "VETTORE":
			
			if (puntisel == null || puntisel.size() == 0) {
				
				return;
			}
			
			if (segmento == null) {
				
				if (puntisel == null || puntisel.size() == 0) {
					 
					return;
				}
				
				 
				try {
					if (segmentoEstremiEsistenti) {
						return;
					}
					A = leggiAnchor(0);
					if(A == null) {
						mouseEvent.consume();
						return;
					}
					
					A.aggiornaCoordRealiTesto();
					B = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, false, this);
					B.salvaInTab();
					B.visInRoot();
					
					
					if (!azione.equals("SEGMENTO")) {
						segmento = new SegmentoGN(geometria, scene, A, B, false, true);
						visInRoot(segmento);
						break;
					}
					
					
					if (A != null && B != null) {
						
						segmento = new SegmentoGN(geometria, scene, A, B, true);
						
						visInRoot(segmento);
						
						break;
					}
					 
					mouseEvent.consume();
				} catch (MiaEccezione e2) {
					e2.printStackTrace();
				}
				break;
			}
			segmento.aggiornaSecPunto(mouseEvent.getX(), mouseEvent.getY());
			segmento.aggiornaSegmento();
			segmento.aggiornaPunta();
			break;
			
		case("AREA_TESTO"):
		
			
			break;
			
			
		case "POLIGONO":

			if (puntisel == null || puntisel.isEmpty()) {
				return;
			}
	
			if (puntisel == null) {
				return;
			}

			if (puntisel.size() < 1) {
				return;
			}

			if (poligono == null) {
				poligono = new PoligonoN(scene, this, true);
			}
			insPuntiPoligono(mouseEvent.getX(), mouseEvent.getY(), poligono);
			visInRoot(poligono);
			
			mouseEvent.consume();
			
			break;
			
		case "RETTANGOLO":

			if (puntisel == null || puntisel.isEmpty()) {
				return;
			}
	
			delPoligonoInRoot(poligono);
		
			if (puntisel == null || puntisel.size() <= 1) {
				break;
			}

			if (poligono == null) {
				poligono = new PoligonoN(scene, this, PoligonoN.TipoPol.RETTANGOLO);
			}
			
			geometria.gestRettangolo(mouseEvent);
			visInRoot(poligono);
			mouseEvent.consume();
			break;
			
		case "SEMIRETTA":

			if (puntisel == null || puntisel.size() == 0) {
				return;
			}

			if (semirettaEstremiEsistenti) {
				return;
			}

			if (semiretta != null) {

				try {
					semiretta.aggiornaSecPunto(mouseEvent.getX(), mouseEvent.getY());
				} catch (MiaEccezione e1) {
					MessageBox.show(e1.toString(), "");
				}
				return;
			}

			if (puntisel == null || puntisel.size() == 0) {
				return;
			}
			
			A = elAncora.get(puntisel.get(0));
			Anchor secP = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, false, this);
			try {
				salvaPunto(secP);
			} catch (MiaEccezione e2) {
				MessageBox.show(e2.toString(), "");
			}
			
			try {
				
				semiretta = new Semiretta(A, secP, scene, this);
				semiretta.setMouseTransparent(true);
				visInRoot(semiretta);
				
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
			break;
			
		case "NIENTE":
			break;
		
		case "INTERSEZIONE": 
			
			break;
			
		case "MUOVE":
			
			break;
		
		case "SEMI_CIRC":

			if (cerchio3PNoInterattivo) {
				return;
			}

			if (puntisel == null || puntisel.size() < 1) {
				mouseEvent.consume();
				return;
			}

			if (cerchio != null) {
				if (cerchio.semiCirc) {
					C = cerchio.C;
					C.setCenterX(mouseEvent.getX());
					C.setCenterY(mouseEvent.getY());
				}
				return;
			}
			A = leggiAnchor(puntisel.get(0));
	
			C = new Anchor(mouseEvent.getX(), mouseEvent.getY(), scene, false, this);
			cerchio = new Cerchio(A, C, geom, scene);
			cerchio.salvaCerchio();

			break;

		}
	}

	void mouseRelased(MouseEvent me) {

		if (me.getButton().toString().equals("SECONDARY")) {
			return;
		}
		

		if (trascinaFoglio) {

			double x2 = 0;
			double y2 = 0;

			try {
				x2 = Xtox(me.getX());
				y2 = Ytoy(me.getY());
			} catch (MiaEccezione e1) {
				e1.printStackTrace();
			}
			translateX = x2 - startX;
			translateY = y2 - startY;

			if (translateX == 0 && translateY == 0) {
				return;
			}
			
			XINIZ2D.set(XINIZ2D.get() - translateX);
			XFINAL2D.set(XFINAL2D.get() - translateX);
			YINIZ2D.set(YINIZ2D.get() - translateY);
			YFINAL2D.set(YFINAL2D.get() - translateY);

			visualizzaOggetti();
			
		}

		if (azione.equals("MUOVE")) {
			return;
		}
		
		switch (azione) {
		
		case "POLIG_REG":
			
			try {
				gestPolReg();
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			
		case "POLIGONO":

			break;
			
		case "RETTA":

			gestRetta();

			break;
			
		case "IPERBOLE":

			try {
				gestIperbole();
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}

			break;
			
		case "SPEZZATA":
			
			try {
				gestSegGN();
			} catch (MiaEccezione e) {
			e.printStackTrace();
			}

			break;
			
		case "MUOVE":

			break;

		case "ELLISSE":

			gestEllisse(me);

			break;
			
		case "SEMIRETTA":

			gestSemiretta(me);
			break;
			
		case "PUNTMED":

			gestPuntMedio();

			break;
			
		case "ASSESEGM":

			gestAsseSegm();

			break;
			
		case "CERCHIO3P":
			
			gestCerchio3P();
			me.consume();
			break;
			
		case "PUNTO":
			gestPunto();
			break;
		}
		me.consume();
	}

	void gestTesto(MouseEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		String text;

		MyDialog dialog = new MyDialog(this, x, y);
		text = dialog.getValidatedText();

		if (text == null || text.isEmpty()) {
			return;
		}

		Testo testo = new Testo(text, x, y, scene, this);
		testo.setWrappingWidth(testo.largText);
		testo.comeTestoCommento();
		testo.visualizzaInRoot();
		testo.salvaInTab();
		text = null;

	}

	void gestProdVet() {

		if (puntiselVuoto() || puntisel.size() < 2) {
			return;
		}

		SegmentoGN vet1 = leggiTabella(elSegmenti, puntisel.get(0));
		SegmentoGN vet2 = leggiTabella(elSegmenti, puntisel.get(1));

		PuntN2D inters = vet1.intersezione(vet2);

		Vettore v1 = vet2DTo3D(vet1);
		Color col = (Color) vet1.getStroke();
		v1.colore.setDiffuseColor((Color) vet1.getStroke());

		Vettore v2 = vet2DTo3D(vet2);
		v2.colore.setDiffuseColor((Color) vet2.getStroke());

		if (v1 == null || v2 == null) {
			MessageBox.show("Prodotto vettoriale: un fatore null", "");
			puntisel = null;
			return;
		}
		Vettore v = null;

		v = v1.prodVet(v2, inters);
		v1.salvaInTab();
		v2.salvaInTab();
		v.salvaInTab();
		Combo.salvaSeNoNull(DiMath.boxSceltaFun3D, v1.nome);

		Combo.salvaSeNoNull(DiMath.boxSceltaFun3D, v2.nome);

		Combo.salvaSeNoNull(DiMath.boxSceltaFun3D, v.nome);
		DiMath.salvaInElNomi(v.nome);
		DiMath.salvaInElNomi(v1.nome);
		DiMath.salvaInElNomi(v2.nome);

		if (!DiMath.fin3D.isActive()) {
			DiMath.fin3D.show();
		}

		DiMath.boxSceltaFun3D.setSelectedItem(v1.nome);
		Finestra3D.disegna3D();

		DiMath.boxSceltaFun3D.setSelectedItem(v2.nome);
		Finestra3D.disegna3D();

		DiMath.boxSceltaFun3D.setSelectedItem(v.nome);
		Finestra3D.disegna3D();
	}

	Vettore vet2DTo3D(SegmentoGN vet) {

		PuntN2D A = new PuntN2D(vet.A.xCart, vet.A.yCart);
		PuntN2D B = new PuntN2D(vet.B.xCart, vet.B.yCart);
		Vettore vet3D = new Vettore(vet.nome, A.toPunt3D(), B.toPunt3D(), true);
		return vet3D;
	}

	void aggiornaPosMousePremuto(double x, double y) {
		startX = x;
		startY = y;
	}

	/**
	 * 
	 * Calcola e restituisce la distanza tra due ancore.
	 * 
	 * @param A
	 * @param B
	 * @return distanza reale tra A e B.
	 * 
	 */

	double distReale(Anchor A, Anchor B) {
		return Math.sqrt(quad((A.xCart - B.xCart)) + quad(A.yCart - B.yCart));
	}

	/**
	 * Indica che un nodo è in root se contenuto in Root.
	 * 
	 * @param nod
	 * @return TRUE se è in root.
	 */
	static boolean isInRoot(Node nod) {
		return root.getChildren().contains(nod);
	}

	/**
	 * Indica che le linee sono in root se contenute in Root.
	 * 
	 * @param spez
	 * @return TRUE se sono in root.
	 */
	static boolean isInRoot(ObservableList<Line> spez) {
		return root.getChildren().containsAll(spez);
	}

	void gestPolReg() throws MiaEccezione {
		
	if (puntisel == null || puntisel.size() < 2) {
		return;
	}
	
		
	String el1 = puntisel.get(0);
	String el2 = puntisel.get(1);
	
	if (!isAnchor(el1) || !isAnchor(el2)) {
		throw new MiaEccezione("Selezionare due punti");
	}
	
	Anchor C = leggiAnchor(el1);
	Anchor p = leggiAnchor(el2);
	
	String val = MessageBox.input("5");
	if (val == null || val.isEmpty()) {
		return;
	}
	
	int n = Integer.valueOf(val);
	
	PoligonoN poligonoREg = new PoligonoN(C, p, n, this);

	// Verifica se il centro è il cerchio e allora fa riferimento al punto sulla circonf.
	String nomeCerc = cercaSeCentroCerchio(C.getNome());
	if (nomeCerc != null) {
		Cerchio cerc = leggiTabella(elCerchi, nomeCerc);
		if (cerc != null) {
		Anchor P = cerc.getP2();
				if (P == p) {
					P.insElCurve(poligonoREg.getNome());
				}
			C.insElCurve(poligonoREg.getNome());
		}
	}
	visInRoot(poligonoREg);
	salvaPoligono(poligonoREg);
	puntisel.clear(); // poligono fatto: il rilascio del mouse non deve rifarlo
}

	
	// Arc through three points: the third point follows the mouse while the arc is being drawn.
	void gestArco3P(MouseEvent mouseEvent) {
		if(puntisel== null|| puntisel.size()<2)return;
		
		
		Anchor C=new Anchor(mouseEvent.getX(), mouseEvent.getY(),  scene,false, this);
				
		if(cerchio!=null) {
			if(cerchio.arco_3P) {
			   C= cerchio.C;
               C.setCenterX(mouseEvent.getX());
               C.setCenterY(mouseEvent.getY());
		   }
			return;
		}
		
		A=leggiAnchor(puntisel.get(0));
	
		B=leggiAnchor(puntisel.get(1));
		
		C=new Anchor(mouseEvent.getX(), mouseEvent.getY(),  scene,false, this);
	
		cerchio= new Cerchio( A,B,C,  geom, scene, false);
		
		cerchio.salvaCerchio();
		
	}
	
	
	void  arcoPer3P(){
	if(puntisel== null|| puntisel.size()<3)return;
		Anchor A=leggiAnchor(puntisel.get(0));
		Anchor B=leggiAnchor(puntisel.get(1));
		Anchor C=leggiAnchor(puntisel.get(2));
		
		 cerchio= new Cerchio(A,B,C, geom,    scene, false );	
	
		cerchio.salvaCerchio();
		
		cerchio=null;	
		cerchio3PNoInterattivo=true;
	}

	
	void semiCirconferena(){
		
		if(puntisel== null|| puntisel.size()<2)return;
	Anchor A=leggiAnchor(puntisel.get(0));
	Anchor B=leggiAnchor(puntisel.get(1));
	
	cerchio=new Cerchio(A, B, geom, scene);
	cerchio.salvaCerchio();

	cerchio=null;
	
	cerchio3PNoInterattivo=true;
	
}	
	
	
	static <T>boolean tabVuota(HashMap <String,T> tab) {
		if( tab ==null ||  (tab!=null && tab.isEmpty())) return true;
		else return false;
		}
	
	static Color daiColoreCorrente(){
    	Color col=null;
		try {
			col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	return col;
        }
	
	
	void creaSegmento() {
		if(segmento==null) {
			if(puntisel== null|| puntisel.size()<2)return;
			try {
			   A=leggiAnchor(0);
			   
			   B=leggiAnchor(1);
			   
			   if(azione.equals("SEGMENTO")) {
				   segmento=new SegmentoGN(geometria, scene, A, B, true);
			       visInRoot(segmento);
		       } else {
		    	   segmento=new SegmentoGN(geometria, scene, A, B, true, true);
		    	   visInRoot(segmento);
		       }
			}	catch(MiaEccezione e) {
				e.printStackTrace();
            }
		}
	}
	
	
	void gestIntersezione () {
		
		if(puntisel.size()< 2) return;
		
		if(puntisel.size()> 2) {
 			MessageBox.show("Selezionati troppi oggetti, ripetere" , "");
			puntisel.clear();
			return;
		}
		
		String nom1=puntisel.get(0);
		String nom2=puntisel.get(1);
			
		if(nom1.equals(nom2)) {
			 MessageBox.show("Forniti due oggetti ugualli, ripetere" , "");
			 puntisel.clear();
			 return;
		}
		
		if (isRetta(nom1))	 {
			if(isRetta(nom2)){
				ArrayList<PuntN2D> listP=new ArrayList <PuntN2D>();
					listP.add(intersRetteP(nom1, nom2));
				try {
					collegaRette(nom1,nom2, listP);			
	              } catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				} 
				puntisel.clear();
				return;
			} else puntisel.clear();  
 		}
		
		if(isEllisse (nom2) && isRetta(nom1) || (isEllisse(nom1) && isRetta(nom2))){
			try {
				aggiornaIntersRettaEllisse(nom1,nom2);
				puntisel.clear();
				return;
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(),"");
			}					
		   	return;
		}
			
		if(isCerchio(nom2)&& isCerchio(nom1)) {
			ArrayList<PuntN2D> listp = intersCerchi(nom1, nom2);
			if(listp==null) return;
		     try {
				 collegaCerchi(nom1,nom2, listp);
			     puntisel.clear();
			 } catch (MiaEccezione e) {
				   MessageBox.show(e.toString(), "");
			}
			puntisel.clear();
			return;
			}
			
	    if( isParabola (nom2) && isRetta(nom1) || ( isParabola(nom1) &&isRetta(nom2)))	{
				try {
					aggiornaIntersRettaParabola( nom1, nom2);
					puntisel.clear();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				puntisel.clear();
				return;
				}
				
		if(isRetta(nom2)&& isCerchio(nom1) ||
			isRetta(nom1) && isCerchio(nom2) ) {
			aggiornaIntersRettaCerchio( nom1,  nom2);
			puntisel.clear();
			return;
			}
				
		if(isParabola (nom2) && isParabola(nom1)) {
			try {
				aggiornaIntersParabolaParabola( nom1, nom2);				
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}	
			puntisel.clear();
			return;
				}
				
				
        if(isIperbole (nom2) && isIperbole(nom1)) {
        	 if(nom1.equals(nom2)) {
                 MessageBox.show("selezionare due iperboli diverse!" , "");
                 puntisel.clear();
                 return;
        	 }
        	 
				try {
					aggiornaIntersIperboli( nom1, nom2);
					puntisel.clear();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");	
				}
				}
        
        if(isIperbole(nom2) && isRetta(nom1) ||(isIperbole(nom1) && isRetta(nom2))) {
        try {
			aggiornaIntersRettaIperbole(nom1,nom2); 
			puntisel.clear();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");	
		}
		     puntisel.clear();
		     return ;
        } 

       if(
    		   isIperbole(nom2)&& isParabola(nom1)||
    		   isIperbole(nom1)&& isParabola(nom2)	  )	{
    		   try {
	    			aggiornaIntersIperboleParabola(nom1, nom2);
	    			puntisel.clear();
    		   }catch (MiaEccezione e) { e.printStackTrace(); }
    		   return;	   
        }
       
       if (
    		   isIperbole(nom2) && isEllisse(nom1)||
    		   isIperbole(nom1)&& isEllisse(nom2)){
    			   
    		   try {
				aggiornaIntersEllisseIperbole(nom1,nom2);
				puntisel.clear();
    		   } catch (MiaEccezione e) {
    			MessageBox.show(e.toString(), "");	
    		 }
			return;
       }
        
       if(
    		   isIperbole( nom2) && isCerchio(nom1)  ||  
    		   isIperbole(nom1) && isCerchio(nom2) ){		   
    	  
    		   try {
				aggiornaIntersCerchioIperbole(nom1,nom2);
				puntisel.clear();
    		   } catch (MiaEccezione e) {
    			MessageBox.show(e.toString(), "");	
    		 }  
			return;
       } 
       
       if(
    		   isParabola( nom2) && isCerchio(nom1)||
    		   isParabola(nom1) && isCerchio(nom2) ) {
    	   try {
    		   aggiornaIntersParabolaCerchio(nom1,nom2);   
				} catch (MiaEccezione e) {
				e.printStackTrace();
				}
			puntisel.clear();
			return;
       }
				
       if(    isEllisse(nom2) && isEllisse(nom1) )
				{try {
					aggiornaIntersEllisseEllisse(nom1,nom2);   
					puntisel.clear();
				   } catch (MiaEccezione e) {
	   					MessageBox.show(e.toString(), "");	
		         }
				return ;
				}
				
       if( isEllisse(nom2) && isParabola(nom1) || isEllisse(nom1) && isParabola(nom2)){				
				try {
					aggiornaIntersEllisseParabola(  nom1,  nom2);
					puntisel.clear();
					return;		

				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
       }
       
       if( 
    		   isEllisse(nom2) && isCerchio(nom1) ||
    		   isEllisse(nom1) && isCerchio(nom2))
       	{ try {
   			aggiornaIntersEllisseCerchio( nom1, nom2);
   			puntisel.clear();
   			return;
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
       }
       
       if(isSemiretta(nom2) && isSemiretta(nom1)) { try {
   			aggiornaIntersDueSemirette(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), ""); return;
   		  } 
	   }
		
       if(isSemiretta(nom2) && isRetta(nom1) ||
    		   isSemiretta(nom1) && isRetta(nom2)) { try {
    			aggiornaIntersRettaSemiretta(nom1, nom2);
       			puntisel.clear();
       		    return;
       		    } catch ( MiaEccezione e) {
       		    MessageBox.show(e.toString(), "");
       }	}
       
       if(
    		   isSemiretta(  nom2) && isSegmento(nom1) ||
    		   isSemiretta(  nom1) && isSegmento(nom2)
    		   ) { try {
    			aggiornaIntersSegmentoSemiretta( nom1,  nom2);
       			puntisel.clear();
       		    return;
       		    } catch ( MiaEccezione e) {
       		    MessageBox.show(e.toString(), "");
       }}
       
       
       if(isSemiretta( nom2) && isCerchio(nom1) ||
    		   isSemiretta(nom1) && isCerchio(nom2)) {  try {
   			aggiornaIntersCerchioSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   		} }
       
       if(isSemiretta(nom2) && isEllisse(nom1) ||
    		   isSemiretta(nom1) && isEllisse(nom2)){  try {
   			aggiornaIntersEllisseSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   		} }
       
       if(isSemiretta( nom2) && isParabola(nom1) ||
    		   isSemiretta(nom1) && isParabola(nom2)){  try {
   			aggiornaIntersParabolaSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   			}
       }
       
       if(isSemiretta(nom2) && isIperbole(nom1) ||
    		   isSemiretta(nom1) && isIperbole(nom2)){  try {
   			aggiornaIntersIperboleSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");}
       } 
   	
       if(isSegmento( nom2) && isSegmento(nom1)) { try {
   			aggiornaIntersDueSegmenti(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
   		}}
   	
       if(isSegmento( nom2) && isRetta(nom1) ||
    		   isSegmento(nom1) && isRetta(nom2)) { try {
   			aggiornaIntersRettaSegmento( nom1,  nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
       }}
				
       
        if (
        		isSegmento(nom2)&& isEllisse(nom1) ||
        		isSegmento(nom1) && isEllisse(nom2) ) { try {
				aggiornaIntersEllisseSegmento(nom1, nom2);
	   			puntisel.clear();
	   		    return;
	   		    } catch ( MiaEccezione e) {
	   		    MessageBox.show(e.toString(), "");
	   }}
      		
        if(	
        		isSegmento(nom2) && isCerchio(nom1) ||
        		isSegmento(nom1) && isCerchio(nom2)) { try {
			aggiornaIntersCerchioSegmento(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
   		} }
        
        
        if(isSegmento( nom2) && isParabola(nom1) ||
        		isSegmento(nom1) && isParabola(nom2)){  try {
    			aggiornaIntersParabolaSegmento(nom1, nom2);
    			puntisel.clear();
    		    return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");	
        }}
       
        if(isSegmento(nom2) && isIperbole(nom1) ||
        		isSegmento(nom1) && isIperbole(nom2)){ try {
    			aggiornaIntersIperboleSegmento(nom1, nom2);
    			puntisel.clear();
    		    return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");	
        }}
		
        if(isPoligono (nom2) && isRetta(nom1) ||
        		(isPoligono(nom1) && isRetta(nom2))) {
        	try {
    			aggiornaIntersRettaPoligono(nom1, nom2);   			
    		} catch (MiaEccezione e) {
    			e.printStackTrace();
    		}
        	puntisel.clear();
        	
            return;
         }
          
        if(isPoligono(nom2)&& isCerchio(nom1) ||
        		isPoligono(nom1) && isCerchio(nom2)) {
        	try {
    			aggiornaIntersCerchioPoligono(nom1, nom2);
    		} catch (MiaEccezione e) {
    			e.printStackTrace();
    		}
        	puntisel.clear();
        	return;
        }
    
    if(isPoligono(nom2) && isPoligono(nom1)) {
    	try {
			aggiornaIntersPoligonoPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
    	return;
    }
    
    if(isEllisse(nom2) && isPoligono(nom1) ||
    		isEllisse(nom1) && isPoligono(nom2)) {
    	try {
			aggiornaIntersEllissePoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
         return;
    }
    
    if(isIperbole(nom2) && isPoligono(nom1) ||
    		isIperbole(nom1) && isPoligono(nom2)) {
    	try {
			aggiornaIntersIperbolePoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
    	return;
    }
    
    if(isParabola(nom2) && isPoligono(nom1) ||
    		isParabola(nom1) && isPoligono(nom2)){
    	try {
			aggiornaIntersParabolaPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		} 
       	puntisel.clear();
       	return;
    }  
    
    if(isSemiretta(nom2) && isPoligono(nom1) ||
    		isSemiretta(nom1) && isPoligono(nom2)){
    	try {
			aggiornaIntersSemirettaPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		} 
       	puntisel.clear();
       	return;
    }      
    
    
    if(isBisettrice(nom2) && isBisettrice(nom1)) { try {
    	Bisettrice bis1=leggiTabella(elBisettrici, nom1);
    	Bisettrice bis2=leggiTabella(elBisettrici, nom2);
    	
    	if(bis1.semiretta ==null || bis2.semiretta==null )return;
    	
			aggiornaIntersDueBisettrici(nom1, nom2);
    		puntisel.clear();
    		return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");
    		    return;
    		}
    	}                 	
}
	
		
	boolean isBisettrice(String nome) {
		  if(elBisettrici==null || elBisettrici.isEmpty())return false;
		  return elBisettrici.containsKey(nome);	
    }
	
	
	  void stampaPuntisel(){
		  if(puntisel== null || puntisel.size()==0) return;
		     for (  String el: puntisel) {
			    
			    System.out.println(el);
               }
		  }
	
static	boolean isSegmento(String nom) {
		
		if (nom == null || nom.isEmpty()) return false;
		
		if(elSegmenti==null || elSegmenti.isEmpty()) return false;
		
		return elSegmenti.containsKey(nom);
		}
	
static boolean isVector(String nom) {
	 
	if(!isSegmento(nom)) return false;
	SegmentoGN seg=leggiTabella(elSegmenti, nom);
	return seg.vettore ;
}
	
	
void gestTrasla() {
	
	if(puntisel==null || puntisel.size()<2 )return;
	
	String nomVett;
	String nomCurv;
	
	// either of the two selected objects may be the translation vector
	if(isVector(puntisel.get(0))) {
		nomVett=puntisel.get(0);
		nomCurv=puntisel.get(1);
	} else if(isVector(puntisel.get(1))) {
		nomVett=puntisel.get(1);
		nomCurv=puntisel.get(0);
	}else return;
	
	

	 if(isParabola(nomCurv)) {
		 try {
			traslaParabola(nomCurv,nomVett);			
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		puntisel.clear();
	 }
	 
	 	 if(isCerchio(nomCurv)) {
		 traslaCerchio( nomCurv,    nomVett);
		 puntisel.clear();
	 } 

	 if(isEllisse(nomCurv)) {
		 traslaEllisse(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
	 if(isIperbole(nomCurv)) {
		 traslaIperbole(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
     if(isRetta(nomCurv)) {
		 traslaRetta(nomCurv,    nomVett);
		 puntisel.clear();
	 }
     
	   if(isSegmento(nomCurv)) {
		 traslaSegmento(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isPoligono(nomCurv)) {
		 traslaPoligono(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isSpezzata(nomCurv)) {
		 traslaspezzata(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isAnchor(nomCurv)) {
		 traslaAnchor(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
}	
	
void gestRuota() {
	
	if( puntisel==null || puntisel.size()<2)return;	
	
	String []el= nomiTrasf(); 
	if(el==null) return;
	String nomPunt=el[0]; String nomCurv= el[1];
	puntisel.clear();
	
	String ang=MessageBox.input("45.0");
	if(ang==null || ang.isEmpty()) return;
	
	Anchor pivot=leggiTabella(elAncora,  nomPunt);
	double angR =(Double.parseDouble(ang));
	
	if(isEllisse(nomCurv) ) {
		ruotaEllisse( angR,     pivot,    nomCurv);
		return;
	}
	
	if(isParabola(nomCurv)) {
		ruotaParabola( angR,     pivot,    nomCurv);
		return;
	}

	if(isIperbole(nomCurv)) {
		ruotaIperbole( angR,     pivot,    nomCurv);
		return;
	}
	
	if(isCerchio(nomCurv)) {
		ruotaCerchio( angR,     pivot,    nomCurv); 
        return;
	}
	
	if(isSpezzata(nomCurv)) {
		ruotaSpezzata( angR,     pivot,    nomCurv); 
        return;
	}
    
    if(isRetta(nomCurv) ) {
		ruotaRetta( angR,     pivot,    nomCurv);
		return;
	}
    
    if(isSegmento(nomCurv) ) {
		ruotaSegmento( angR,     pivot,    nomCurv);
		return;
	}
	
    if(isPoligono(nomCurv)) {
		ruotaPoligono( angR,     pivot,    nomCurv); 
        return;
	}
    
    if(isAnchor(nomCurv) ) {
		ruotaAnchor( angR,     pivot,    nomCurv);
		return;
	}
    
return;
}
	
	
void	gestSimCentrale() {
	
	
		String []el= nomiTrasf();
			if(el==null) return;
		String nomPunt=el[0]; String nomCurv= el[1];
		puntisel.clear();
		
		Anchor pivot=leggiTabella(elAncora,  nomPunt);
		
        if(isSpezzata(nomCurv)){
               try {
					simCentraleSpezzata(pivot,       nomCurv);
					} catch (MiaEccezione e) {
				e.printStackTrace();
			}
               return;
        }
		
		if(isParabola(nomCurv)){
			try {
				simCentraleParabola(pivot,       nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (isIperbole(nomCurv)) {
 		    try {
				simCentraleIperbole( pivot,    nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
				}
		    return;
		    }    
		
		if(isCerchio(nomCurv)) {
			try {
				simCentraleCerchio( 	pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isEllisse(nomCurv)) {
			try {
				simCentraleEllisse(  pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isRetta(nomCurv)) {
			try {
				simCentraleRetta(pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isPoligono(nomCurv)) {
			try {
				simCentralePoligono( pivot,	nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isAnchor(nomCurv)) {
			try {
				simCentraleAnchor(	pivot,	nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isSegmento(nomCurv)) {
			 SegmentoGN seg=   leggiTabella(elSegmenti, nomCurv);             
			simCentraleSegmento(seg,     pivot);
			return;
		}
		
		
}
	//metodi__________________________________________________________________________________________________________________
	
	//denominazioni_____________________________________________________________________________________________________
	
	String[] nomiTrasf() {	
		String nomCurv, nomPunt;	
		String[] elenco = new String[2];
		 if(puntisel == null || puntisel.size() < 2) return null; 			
		if(isAnchor(puntisel.get(0))) {
			nomPunt = puntisel.get(0);
			nomCurv = puntisel.get(1);
		}else if(isAnchor(puntisel.get(1))){
			nomPunt = puntisel.get(1);
			nomCurv = puntisel.get(0);
		}else {
			MessageBox.show("scelta non corretta: scegliere un punto ed una ellisse", "");
			return null;
		}
		elenco[0] = nomPunt;
		elenco[1] = nomCurv;
		return elenco;
	}
	
	
	void gestSimAssiale() {
		// gestSimAssiale:gestisce gli elementi da simm.assiale
		
		if(puntisel == null || puntisel.size() < 2) return; 
		String nomAsse = "", nomCurv = "";
		
		if(isRetta(puntisel.get(0))) {
			nomAsse = puntisel.get(0);
			nomCurv = puntisel.get(1);
		}else if(isRetta(puntisel.get(1))){
			nomAsse = puntisel.get(1);
			nomCurv = puntisel.get(0);
		}else {
			MessageBox.show("scelta non corretta: scegliere una retta ed una curva, poligono, spezzata,...", "");
			puntisel.clear();
		     return;
		}
			
		puntisel.clear();
			
		Retta pivot =  (Retta)leggiTabella(elRette, nomAsse);
		
		if(isEllisse(nomCurv)) simmAssialeEllisse(pivot, nomCurv);
		else if(isParabola(nomCurv)) simmAssialeParabola(pivot, nomCurv);
		else if(isIperbole(nomCurv)) simmAssialeIperbole(pivot, nomCurv);
		else if(isCerchio(nomCurv)) {
			try {
				simmAssialeCerchio(pivot, nomCurv);
			} catch (MiaEccezione e) {
				
				e.printStackTrace();
			}
		}
		else if(isSpezzata(nomCurv)) simmAssialeSpezzata(pivot, nomCurv);
		else if(isSegmento(nomCurv)) simmAssialeSegmento(pivot, nomCurv);
		else if(isPoligono(nomCurv)) simmAssialePoligono(pivot, nomCurv);
		else if(isAnchor(nomCurv)) simmAssialeAnchor(pivot, nomCurv);
		else if(isRetta(nomCurv)) simmAssialeRetta(pivot, nomCurv);
	}
	
	PuntN2D puntoSimCentrale(Anchor punt, Anchor pivot) {
		
		return puntoSimCentrale2( punt,  pivot);
		
	}
	
	PuntN2D puntoSimCentrale2(Anchor punt, Anchor pivot) {
		
		// punto simmetrico rispetto ad un punto centrale
		
		if(punt == null || pivot == null) return null;					  
		double x = 2*pivot.getx()-punt.getx();
		double y = 2*pivot.gety()-punt.gety();
		
		return new PuntN2D(x, y);
		
	}
	
	
						//rotazione base_________________________________________________________________________________________
	
	void ruotaEllisse(double ang, Anchor pivot, String nomEl) {
		Ellisse ellisse;
		Anchor f1, f2, P;
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		
		ellisse = leggiTabella(elEllisse, nomEl);
		if(ellisse == null) return;
		
		f1 = ellisse.fuoc1;
		f2 = ellisse.fuoc2;
		P = ellisse.P;
		double angRad = Math.toRadians(ang);
		
				PuntN2D  piv;
				piv = pivot.getPunt();
				/* se il pivot ha gi√† una trasformazione per nomEl,
				   aggiorna la curva ruotata esistente */
				if(pivot.elTrasf!= null && !pivot.elTrasf.isEmpty()) {
					Trasformazione trasf  = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						ellisse.insTrasformazione(trasf);
						nuovaRotazioneEllisse(trasf);			
						return;
					}
				}
				
					PuntN2D prov  = rotPunt(piv, f1.getPunt(), angRad);
					Anchor f1New = point2DToAnchor(prov, false);
					prov  = rotPunt(piv, f2.getPunt(), angRad);
					Anchor f2New = point2DToAnchor(prov, false);
					prov  = rotPunt(piv, P.getPunt(), angRad);
					Anchor PNew = point2DToAnchor(prov, false);
									
				
					//implementa la nuova ellisse ottenuta per rotazione
					Ellisse ellisseTrasl = new Ellisse(f1New, f2New, PNew,  scene, this);
					ellisseTrasl.setColor(Color.BLUE);
					ellisseTrasl.curvaOrigine = nomEl;
					ellisseTrasl.copiaTraformata = true;
					ellisseTrasl.visualizza();
					
					//crea un oggetto trasformazione	
					Trasformazione trasf = new Trasformazione(ellisse.nome, ellisseTrasl.nome, pivot.getNome(),  this, angRad, Trasformazione.TipoTr.ROTAZIONE);
					ellisse.insTrasformazione(trasf);
					pivot.insTrasformazione(trasf);
	}
	
	
	//simmetria assiale_________________________________________________________________________________________
	
		void simmAssialeEllisse(Retta pivot, String nomEl) {
			Ellisse ellisse;
			Anchor f1, f2, P;
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			ellisse = leggiTabella(elEllisse, nomEl);
			if(ellisse == null) return;
			
			f1 = ellisse.fuoc1;
			f2 = ellisse.fuoc2;
			P = ellisse.P;
			
			/* se l'asse ha gi√† una trasformazione per nomEl,
			   aggiorna la curva simmetrica esistente */
			if(pivot.elTrasf!= null && !pivot.elTrasf.isEmpty()) {
				Trasformazione trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					ellisse.insTrasformazione(trasf);
					nuovaSimAssialeEllisse(trasf);			
					return;
				}
			}
						
						PuntN2D  prov  = pivot.simAssiale(f1.getPunt());
						Anchor f1New = point2DToAnchor(prov, false);
						prov  = pivot.simAssiale(f2.getPunt());
						Anchor f2New = point2DToAnchor(prov, false);
						prov  = pivot.simAssiale(P.getPunt());
						Anchor PNew = point2DToAnchor(prov, false);
										
					
						//implementa la nuova ellisse simmetrica
						Ellisse ellisseTrasl = new Ellisse(f1New, f2New, PNew,  scene, this);
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.copiaTraformata = true;
						ellisseTrasl.curvaOrigine = nomEl;			
						
						//crea un oggetto trasformazione	
						Trasformazione	trasf = new Trasformazione(ellisse.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
						ellisse.insTrasformazione(trasf);
						pivot.insTrasfprmazione(trasf);
					      			
		}
	
		void simmAssialeCerchio(Retta pivot, String nomEl) throws MiaEccezione {
			
			Cerchio cerchioOr, ellisseTrasl;		
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			cerchioOr = (Cerchio) leggiTabella(elCerchi, nomEl);
			if(cerchioOr == null) return;
		/* se l'asse ha gi√† una trasformazione per il cerchio la aggiorna,
		   altrimenti alloca un nuovo cerchio simmetrico */
			if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) 
				ellisseTrasl = nuovocerchioSimmAss(pivot, cerchioOr);			
			else {
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					cerchioOr.insTrasformazione(trasf);
					nuovaSimAssialeCerchio(trasf);
					return;
				}
				else ellisseTrasl = nuovocerchioSimmAss( pivot, cerchioOr);
			}
						ellisseTrasl.copiaTraformata = true;
						ellisseTrasl.curvaOrigine = nomEl;
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.salvaCerchio();
							
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(cerchioOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
			cerchioOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
		}
	
		void simmAssialeSpezzata(Retta pivot, String nomEl) {
		
		Spezzata spezOr;		
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		spezOr = (Spezzata) leggiTabella(elSpezzate, nomEl);
		if(spezOr == null) return;	
	/* se l'asse ha gi√† una trasformazione per la spezzata la aggiorna,
	   altrimenti calcola i vertici simmetrici */
		ArrayList<Anchor> vertici, vertSim;
							vertici =spezOr.vertici;
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {
			
			vertSim = verticiSimmetrici( vertici, pivot);			
		} else {
							
			Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					spezOr.insTrasformazione(trasf);
					nuovaSimAssialeSpezzata(trasf);
					return;
				}
				else vertSim = verticiSimmetrici( vertici, pivot);
		}
						
						// creazione punteggiato 
						Spezzata ellisseTrasl = new Spezzata(vertSim,  this, scene);					
						ellisseTrasl.setColor(Color.BLUE);
						ellisseTrasl.visualizza();
						ellisseTrasl.salvaInTab();
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}
	
		void simmAssialeSegmento(Retta pivot, String nomEl) {
			
		SegmentoGN spezOr, ellisseTrasl=null;

		
		if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
		spezOr = (SegmentoGN) leggiTabella(elSegmenti, nomEl);
		if(spezOr == null) return;
	/* se l'asse ha gi√† una trasformazione per il segmento la aggiorna,
	   altrimenti alloca un nuovo segmento simmetrico */
		
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {
		
											ellisseTrasl = nuovoSegSimAssiale(spezOr, pivot); 									
					
		
		}
				else {
					Trasformazione	trasf = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						nuovaSimAssialeSegmento(trasf);
						return;
					}
					else ellisseTrasl = nuovoSegSimAssiale( spezOr, pivot);
				}
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, ellisseTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}
	
		void simmAssialeRetta(Retta pivot, String nomRet) {
			
		Retta spezOr, rettaTrasf=null;
				
		if(pivot == null || nomRet == null || nomRet.isEmpty()) return;
		spezOr = (Retta) leggiTabella(elRette, nomRet);
		if(spezOr == null) return;
	/* se l'asse ha gi√† una trasformazione per la retta la aggiorna,
	   altrimenti alloca una nuova retta simmetrica */
		
		if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()) {

										rettaTrasf = nuovaRettaSimAssiale(spezOr, pivot); 								
			
		}
				else {
					Trasformazione	trasf = pivot.daiTrasf(nomRet);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						aggiornaSimAssialeRetta(trasf);
						return;
					}
					else 	rettaTrasf = nuovaRettaSimAssiale( spezOr, pivot);
				}
	//crea un oggetto trasformazione			
		Trasformazione	trasf = new Trasformazione(spezOr.nome, rettaTrasf.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
		spezOr.insTrasformazione(trasf);
		pivot.insTrasfprmazione(trasf);
	}

	
		void simmAssialePoligono(Retta pivot, String nomEl) {
			
			PoligonoN spezOr, poligSimm=null;
					
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			spezOr = (PoligonoN) leggiTabella(elPoligoni, nomEl);
			if(spezOr == null) return;
		/* se l'asse ha gi√† una trasformazione per il poligono la aggiorna,
		   altrimenti alloca un nuovo poligono simmetrico */
			
			if(pivot.elTrasf == null || pivot.elTrasf.isEmpty()){}
			else {
				
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
					if(trasf != null) {
						spezOr.insTrasformazione(trasf);
						nuovaSimAssialeSegmento(trasf);
						return;
					}
			}
		poligSimm = nuovoPolSimAssiale(spezOr, pivot, poligSimm) ;
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(spezOr.nome, poligSimm.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
			poligSimm.curvaOrigine = nomEl;
			spezOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
			if(spezOr.poligonoRegolare()) {
				spezOr.P.insTrasformazione(trasf);
			}
	
			}	
		void simmAssialeAnchor(Retta pivot, String nomEl) {
			
			Anchor spezOr, ellisseTrasl=null;		
							
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			spezOr = (Anchor) leggiTabella(elAncora, nomEl);
			if(spezOr == null) return;
	
			if(pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
				Trasformazione	trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					spezOr.insTrasformazione(trasf);
					nuovaSimAssialeSegmento(trasf);
					return;
				}
			}
			PuntN2D pS = pivot.simAssiale(spezOr.getPunt());
			ellisseTrasl = new Anchor(pS.getX(), pS.getY(), scene, true, true, geometria);
		//crea un oggetto trasformazione			
			Trasformazione	trasf = new Trasformazione(spezOr.getNome(), ellisseTrasl.getNome(), pivot.getNome(),  this, 0.0, Trasformazione.TipoTr.SIM_ASSIALE);
			ellisseTrasl.curvaOrigine = nomEl;
			ellisseTrasl.copiaTrasformata = true;
			ellisseTrasl.setFill(Color.BLUE);
			ellisseTrasl.noTraslabile = true;
			ellisseTrasl.visInRoot();
			ellisseTrasl.salvaInTab();
			spezOr.insTrasformazione(trasf);
			pivot.insTrasfprmazione(trasf);
		}
		
		SegmentoGN nuovoSegSimAssiale(SegmentoGN segOr, Retta pivot) {
			
			Anchor A, B;
			SegmentoGN ellisseTrasl=null;
			

			A = segOr.A;
			B = segOr.B;
					PuntN2D	prov = pivot.simAssiale(A.getPunt());
					Anchor ANew = point2DToAnchor(prov, false);
					prov = pivot.simAssiale(B.getPunt());
					Anchor BNew = point2DToAnchor(prov, false);
					
					
					ellisseTrasl = new SegmentoGN(this, scene, ANew, BNew, false,
							segOr.vettore);
					ellisseTrasl.setColor(Color.BLUE);
					ellisseTrasl.visualizza();
					ellisseTrasl.salvaInTab();
					return ellisseTrasl;
		}
		
		static int cercaLine(PoliLinea pol, Line lin) {
			ObservableList<Line> spz = pol.spezzata;
			for(int i = 0; i < spz.size(); i++)
				if(lin == spz.get(i))
					return i;
			return -1;
		}
		Retta nuovaRettaSimAssiale(Retta retOrig, Retta pivot) {
			
			Anchor P1, P2; 
			PuntN2D P1N, P2N;
			Retta ellisseTrasl=null;
			

			P1 = retOrig.p1;
			P2 = retOrig.p2; 
			P1N = pivot.simAssiale(P1.getPunt());
			P2N = pivot.simAssiale(P2.getPunt());
			Anchor p1N = point2DToAnchor(P1N, true); 
			Anchor p2N = point2DToAnchor(P2N, true);
			p1N.salvaInTab();
			p2N.salvaInTab();
			//implementa la nuova retta trasformata
				ellisseTrasl = new Retta(scene, p1N, p2N, (Geometria)geom, true);
				ellisseTrasl.setColor(Color.BLUE);
				ellisseTrasl.visualizza();
				ellisseTrasl.salvaInTab();
				return ellisseTrasl;
		}
		Anchor nuovaTraslazioneAnchor(Trasformazione trasf) {
			
			if(trasf == null) return null;
			String nomParOrig, nomVett, nomParTrasl;
			nomParOrig = trasf.origine;
			nomVett = trasf.mezzo;
			nomParTrasl = trasf.finale;
				
			Anchor cercTraslato, cerchioOrig;			
	
				cercTraslato = (Anchor) leggiTabella(elAncora, nomParTrasl);
			if(cercTraslato == null) return null;
	
			cerchioOrig = (Anchor) leggiTabella(elAncora, nomParOrig);
			double x, y ;
			x = cerchioOrig.getx();
			y = cerchioOrig.gety();
	
				SegmentoGN vettore;
				vettore =(SegmentoGN) leggiTabella(elSegmenti, nomVett);
				PuntN2D trasl = vettore.deltaXY();
					cercTraslato.aggiornaCoordinate(x+trasl.getX(), y+trasl.getY());
			return cercTraslato;
			}
			
		PoligonoN nuovoPolSimAssiale(PoligonoN segOr, Retta pivot, PoligonoN polSimm) {

		Double[] punti;
									punti = puntiSimAssialePol( segOr, pivot);
								if(polSimm == null) {	
									polSimm = new PoligonoN(scene,  geom);
									polSimm.setColor(Color.BLUE);
									polSimm.visualizza();
									polSimm.salvaInTab();
								}
								if(!polSimm.getPoints().isEmpty()) polSimm.getPoints().clear();
								polSimm.getPoints().addAll(punti);
								polSimm.copiaTraformata = true;
								
								return polSimm;
		}
	
		ArrayList<Anchor> verticiSimmetrici(ArrayList<Anchor> vert, Retta pivot) {
			
			int nvert = vert.size();
			ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
			Anchor v, vSim;
			PuntN2D vP;
				for( int i = 0; i < nvert; i++) {
					v = vert.get(i);
					vP = pivot.simAssiale(v.getPunt());	
					vSim = point2DToAnchor(vP, false);
					vertSim.add(vSim);
				}
				return vertSim;
		}
	Cerchio nuovocerchioSimmAss(Retta pivot, Cerchio cerchioOr) {
					
				 Anchor C = cerchioOr.centro;
				 
							// simmetrico del centro C
							PuntN2D prov  = pivot.simAssiale(C.getPunt());
							Anchor CNew = point2DToAnchor(prov, false);
						
							Cerchio cercSim;
							if(cerchioOr.arco_3P) {
								PuntN2D	AS = pivot.simAssiale(cerchioOr.A.getPunt());
								PuntN2D BS = pivot.simAssiale(cerchioOr.B.getPunt());
								PuntN2D CS = pivot.simAssiale(cerchioOr.C.getPunt());
								Anchor AN = point2DToAnchor(AS, false),
										BN = point2DToAnchor(BS, false),
										CN = point2DToAnchor(CS, false);
								cercSim = new Cerchio(AN, BN, CN, this, scene, false);
							}else {
								Anchor P;
								if(cerchioOr.cerc3P) P = cerchioOr.A;
								else P = cerchioOr.P2;
								prov = pivot.simAssiale(P.getPunt());
								Anchor PNew = point2DToAnchor(prov, false);
								cercSim = new Cerchio(CNew, scene, PNew, this);
							}
						cercSim.setColor(Color.BLUE);
						cercSim.visualizza();
						cercSim.salvaCerchio();
						return cercSim;
		}
		
		SegmentoGN nuovoSegmentoSimmAss(Retta pivot, SegmentoGN cerchioOr) {
				
			 Anchor A, B; 
			 SegmentoGN cercSim = null;
			 
				// simmetrici degli estremi A e B
				A = cerchioOr.A;
				B = cerchioOr.B;
				PuntN2D prov  = pivot.simAssiale(A.getPunt());
				Anchor ANew = point2DToAnchor(prov, false);
				prov  = pivot.simAssiale(B.getPunt());
				Anchor BNew = point2DToAnchor(prov, false);
				try {
					cercSim = new SegmentoGN( this, scene, ANew, BNew, false);
				} catch (MiaEccezione e) {
					
					e.printStackTrace();
				}
			
					cercSim.setColor(Color.BLUE);
					cercSim.visualizza();
					cercSim.salvaInTab();
		return cercSim;
		}
		
		
	void simmAssialeIperbole(Retta pivot, String nomEl) {
			
			
			Iperbole iperbole;
			Anchor f1, f2, P;
			if(pivot == null || nomEl == null || nomEl.isEmpty()) return;
			
			iperbole = leggiTabella(elIperboli, nomEl);
			if(iperbole == null) return;
			
			f1 = iperbole.F1;
			f2 = iperbole.F2;
			P = iperbole.P;
			
			/* se l'asse ha gi√† una trasformazione per nomEl,
			   aggiorna la curva simmetrica esistente */
				
			if(pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
				Trasformazione trasf = pivot.daiTrasf(nomEl);
				if(trasf != null) {
					iperbole.insTrasformazione(trasf);
					nuovaSimAssialeIperbole(trasf);			
					return;
				}
			}
			
			PuntN2D prov  = pivot.simAssiale(f1.getPunt());
						Anchor f1New = new  Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
						prov  = pivot.simAssiale(f2.getPunt());
						Anchor f2New = new Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
						prov  = pivot.simAssiale(P.getPunt());
				Anchor PNew = new Anchor(prov.getX(), prov.getY(), scene, true, false, geom);
										
					
						//implementa la nuova iperbole simmetrica
				Iperbole ipTrasl = new Iperbole(f1New, f2New, PNew,  scene, this);
				ipTrasl.setColor(Color.BLUE);
					ipTrasl.visualizza();
					ipTrasl.salvaInTab();
					ipTrasl.copiaTraformata = true;
					ipTrasl.curvaOrigine = nomEl;
						
						//crea un oggetto trasformazione			
						Trasformazione	trasf = new Trasformazione(iperbole.nome, ipTrasl.nome, pivot.getNome(),  this, 0.0,Trasformazione.TipoTr.SIM_ASSIALE);
						iperbole.insTrasformazione(trasf);
						pivot.insTrasfprmazione(trasf);
	}





// applico   una simmetria assiale ad una parabola
// la simmetria è data dalla retta generica pivot passata in parametro
// sulla parabola di nome   nomEl
  void simmAssialeParabola(Retta pivot, String nomEl){

	  if( pivot== null || nomEl == null || nomEl.isEmpty())return;
	   Parabola parabOr = leggiTabella(elParabole, nomEl);
	   if( parabOr == null )return;

// se esiste un trasformazione  valida , applico quella
	  if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		  Trasformazione trasf =  pivot.daiTrasf( nomEl);
		  if( trasf != null  ){
			  parabOr.insTrasformazione(trasf);
			   nuovaSimAssialeParabola( trasf );
			   return;
		  }
	  }
	     Anchor f1=  parabOr.fuoco;

// per la direttrice è n problema  gli estremi sono ancore
//  che devo trasformare  , diventa un nuovo oggetto

	     Retta dir = parabOr.dir;

	     Anchor prop = dir.p1;
	     Anchor  P1 = prop;
	     prop = dir.p2;
	     Anchor P2 = prop;


	     // applico le trasformazioni ed ottengo il nuovo oggetto
	     Anchor f1New = point2DToAnchor( pivot.simAssiale( f1.getPunt() ), false );
	     Anchor P1New = point2DToAnchor( pivot.simAssiale(  P1.getPunt() ), false );
	     Anchor P2New = point2DToAnchor( pivot.simAssiale( P2.getPunt() ), false );


	     // creo la trasformata
	     Retta dirSim = new Retta(scene, P1New, P2New, geom, cliccato, true);

	     Parabola parsimm=null;
		try {
			 parsimm = new Parabola(f1New, dirSim, scene, geom);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
	     // la visualizzo e la salvo in memoria
		parsimm.setColor( coloreCurvaTrasf );
		parsimm.visualizza();  // visualizzo la parabola
		parsimm.salvaInTab();  //  la salvo in tabella
	     // devo memorizzare la trasformazione


	     Trasformazione trasf = new Trasformazione(parabOr.nome, parsimm.nome,
	    		 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_ASSIALE
	    		 );
	     parabOr.insTrasformazione( trasf );
	     pivot.insTrasfprmazione( trasf );
	     return;
   }

// metodi generali

// aggiunge un messaggio all'area di testo, se presente
  static void appendTesto (String mess){
	  if(areaTesto == null)return;
	  areaTesto.appendText("\n"+mess);
  }
// come il metodo Stringhe.toString, con una cifra decimale
  static String arrot(double x){
	 return Stringhe.toString(x, 1);
 }





 // ruota una parabola. Dati
 // immediati: la parabola, l'ancora pivot e angolo per la rotazione.
 //  Quindi  il fuoco e la direttrice ruotati  e determinare la nuova parabola ruotata.
 // Per la direttrice sorge un problema , gli estremi sono ancore e quindi
 // devono ruotare anche esse. Quindi diventa un nuovo oggetto

 void ruotaParabola (double ang, Anchor pivot, String  nomPar){

  if( pivot== null ||  nomPar == null || nomPar.isEmpty())return;
   Parabola parabola = leggiTabella(elParabole, nomPar);
   if( parabola == null)return;

   Anchor f1=parabola.fuoco;

   Retta dir=parabola.dir;
   Anchor P1Dir = dir.p1;
   Anchor P2Dir = dir.p2;
   double angRad =  Math.toRadians(ang) ;
   PuntN2D piv = pivot.getPunt();

 //    se esiste un trasformazione  valida , applico quella
   if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
	  Trasformazione trasf =  pivot.daiTrasf(nomPar);
	  if( trasf != null  ){
		  parabola.insTrasformazione(trasf);

		  nuovaRotazioneParabola(trasf,  pivot.elTrasf);
		   return;
	  }
   }

// applico le trasformazioni ed ottengo il nuovo oggetto


   PuntN2D prov = rotPunt(piv, f1.getPunt(), angRad) ;
   Anchor f1New = point2DToAnchor( prov, false );
   prov= rotPunt(piv, P1Dir.getPunt(), angRad);
   Anchor P1New = point2DToAnchor( prov, false );
   prov=rotPunt(piv, P2Dir.getPunt(), angRad);
   Anchor P2New = point2DToAnchor( prov, false );

//   creo la direttrice  ruotata, senza visualizzarla
   Retta  dirNew = new Retta(scene, P1New ,P2New,this, false );


   // creo la trasformata
   Parabola parTrasl;
try {
	parTrasl = new Parabola(f1New, dirNew, scene,   this );


   parTrasl.setColor( Color.BLUE );
   parTrasl.visualizza();  // visualizzo la parabola
   salvaInTab(this.elParabole, parTrasl.nome, parTrasl );  //  la salvo in tabella

   // devo memorizzare la trasformazione
   Trasformazione trasf = new Trasformazione(parabola.nome, parTrasl.nome,
   pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

   parabola.insTrasformazione( trasf );
   pivot.insTrasformazione( trasf );
} catch (MiaEccezione e) {
	MessageBox.show(e.toString(), "");
}
   return;

}







    // ruota  Iperbole
      //   Dati:angolo di rotazione, ancora, e nome iperbole .


     void ruotaIperbole (double ang, Anchor pivot, String  nomPar){

      if( pivot== null ||  nomPar == null || nomPar.isEmpty())return;
       Iperbole parabola = leggiTabella(elIperboli, nomPar);
       if( parabola == null)return;

       Anchor f1=parabola.F1;
       Anchor f2=parabola.F2;
       Anchor P = parabola.P;

       double angRad =  Math.toRadians(ang) ;
       PuntN2D piv = pivot.getPunt();

// verifico se esiste una trasformazione
    if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
	  Trasformazione trasf =  pivot.daiTrasf(  nomPar);
      if( trasf != null  ){
      parabola.insTrasformazione(trasf);
      nuovaRotazioneIperbole( trasf );
      return;
	   }
     }
     // applicare le trasformazioni ed ottengo il nuovo oggetto
           PuntN2D prov = rotPunt(piv, f1.getPunt(), angRad) ;
           Anchor f1New = point2DToAnchor( prov, false );

           prov = rotPunt(piv, f2.getPunt(), angRad) ;
           Anchor f2New = point2DToAnchor( prov, false );

           prov = rotPunt(piv, P.getPunt(), angRad) ;
           Anchor PNew = point2DToAnchor( prov, false );

          // creo la trasformata
           Iperbole parTrasl   = new Iperbole( f1New,f2New, PNew, scene,   this) ;

           parTrasl.setColor(   Color.BLUE );
           parTrasl.curvaOrigine =  nomPar;
           parTrasl.copiaTraformata=true;
           parTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione
           parTrasl.salvaInTab();  //   per salvarla in tabella


           // devo memorizzare la trasformazione
           Trasformazione trasf = new Trasformazione(parabola.nome, parTrasl.nome,
                   pivot.getNome(), this, angRad ,quaralia.Trasformazione.TipoTr.ROTAZIONE);

           parabola.insTrasformazione( trasf );
          pivot.insTrasformazione( trasf );
        return;

      }




      // ruota un cerchio . Dati :
     // angolo di rotazione, ancora , nome del cerchio,
   // per la trasformata


       void ruotaCerchio(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

        Cerchio cerchio = leggiTabella(elCerchi, nomCerc);
       if( cerchio == null)return;



      double angRad =  Math.toRadians(ang);

//  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf( nomCerc);
      	  if( trasf != null  ){
      		  cerchio.insTrasformazione(trasf);
      		   nuovaRotazioneCerchio( trasf );
      		   return;
      	  }
         }

    // applico le trasformazioni ed ottengo il nuovo oggetto

    Cerchio cercTrasl = aggiornaRotazionecerchio(  pivot,  angRad,  nomCerc, null);


      // devo memorizzare la trasformazione
           Trasformazione trasf = new Trasformazione(cerchio.nome, cercTrasl.nome,
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

           pivot.insTrasformazione( trasf );
           cerchio.insTrasformazione(trasf);
      return;

   }

     // ruota un   poligono
     //      dati: angolo di rotazione, ancora , nome del poligono,

      void ruotaPoligono(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           PoligonoN  polig = leggiTabella(elPoligoni, nomCerc);
           PoligonoN parTrasl = null;
       if( polig == null)return;



      double angRad =  Math.toRadians(ang);

//  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf( nomCerc);
      	   if( trasf != null  ){
      		   polig.insTrasformazione(trasf);
      		   parTrasl = nuovaRotazionePoligono( trasf , pivot.elTrasf);
      		   return;
      	    }
         }

// applico le trasformazioni ed ottengo il nuovo oggetto
  // creo la trasformata

        parTrasl = aggiornaRotazionePoligono(  pivot, angRad,  nomCerc,  parTrasl);


        parTrasl.setColor(  colCurvTrasf );
        parTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione


        try {
			salvaPoligono(  parTrasl);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}  //   per salvarla in tabella



         // devo memorizzare la trasformazione
              Trasformazione trasf = new Trasformazione(polig.nome, parTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

              polig.insTrasformazione( trasf );
              pivot.insTrasformazione(trasf);
              if( polig.P!=null)polig.P.insTrasformazione(trasf);
         return;

      }


       //   ruota SPEZZATA
      // dati l'angolo, il punto pivot e il nome della spezzata

       void ruotaSpezzata(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           Spezzata spezzata = leggiTabella(elSpezzate, nomCerc);
       if( spezzata == null)return;



       double angRad =  Math.toRadians(ang);





 //  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
      	  if( trasf != null  ){
      		  spezzata.insTrasformazione(trasf);
      		   nuovaRotazioneSpezzata( trasf , pivot.elTrasf);
      		   return;
      	  }
         }

        Spezzata spezTrasl  = aggiornaRotazioneSpezzata( pivot, angRad, nomCerc);
        spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione

       spezTrasl.salvaInTab();  //   per salvarla in tabella
       spezTrasl.curvaOrigine =  nomCerc;  // il nome della curva da cui deriva

       spezTrasl.setColor( Color.BLUE );




        // devo memorizzare la trasformazione
             Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

            spezzata.insTrasformazione( trasf );
            pivot.insTrasformazione(trasf);
         return;

      }




       // ruota   Retta
      // dati l'angolo, il punto pivot e il nome della Retta


       void ruotaRetta(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           Retta spezzata = leggiTabella(elRette, nomCerc);
       if( spezzata == null)return;



       double angRad =  Math.toRadians(ang);

 //  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
      	   if( trasf != null  ){
      		  spezzata.insTrasformazione(trasf);
      		   nuovaRotazioneRetta( trasf , pivot.elTrasf);
      		   return;
      	   }
         }

        Retta spezTrasl  = aggiornaRotazioneRetta( pivot, angRad, nomCerc);
        spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione

       spezTrasl.salvaInTab();  //   per salvarla in tabella
       spezTrasl.copiaTraformata=true;
       spezTrasl.curvaOrigine =  nomCerc;

       spezTrasl.setColor( Color.BLUE );




        // devo memorizzare la trasformazione
             Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE);

            spezzata.insTrasformazione( trasf );
            pivot.insTrasformazione(trasf);
         return;

      }




    // ruota   Anchor
       // dati l'angolo, il punto pivot e il nome della Anchor

   void ruotaAnchor(double ang, Anchor pivot, String nomCerc){
         if( pivot== null ||  nomCerc == null || nomCerc.isEmpty() )return;

        Anchor spezzata = leggiTabella(elAncora, nomCerc);
    if( spezzata == null)return;



    double angRad =  Math.toRadians(ang);

//SE ESISTE un trasformazione , applico quella
    if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
   	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
   	  if( trasf != null  ){
   		  spezzata.insTrasformazione(trasf);
   		   nuovaRotazioneAnchor( trasf , null);
   		   return;
   	  }
      }

     Anchor spezTrasl  = aggiornaRotazioneAnchor( pivot, angRad, nomCerc);
     spezTrasl.visInRoot();  // per visualizzare la curva che nasce dalla trasformazione

    spezTrasl.salvaInTab();  //   per salvarla in tabella
    spezTrasl.copiaTrasformata = true;
    spezTrasl.curvaOrigine =  nomCerc;

    spezTrasl.setColor( Color.BLUE );
    spezTrasl.noTraslabile=true;



     // devo memorizzare la trasformazione
          Trasformazione trasf = new Trasformazione(spezzata.getNome(), spezTrasl.getNome(),
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

         spezzata.insTrasformazione( trasf );
         pivot.insTrasformazione(trasf);
      return;

   }




   // ruota   segmento
  // dati l'angolo, il punto pivot e il nome del segmento
   void ruotaSegmento(double ang, Anchor pivot, String nomCerc){
         if(
         pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                 )return;

        SegmentoGN spezzata = leggiTabella(   elSegmenti,   nomCerc);
    if( spezzata == null)return;
    Anchor A = spezzata.A;
    Anchor B = spezzata.B;

    SegmentoGN spezTrasl=null;
    double angRad =  Math.toRadians(ang);

    PuntN2D p1N= rotPunt(pivot.getPunt(),  A.getPunt(), angRad);
    PuntN2D p2N  = rotPunt(pivot.getPunt(),  B.getPunt(), angRad);

    Anchor AN = new  	 Anchor(p1N.getX(),
    p1N.getY(),    scene,   true, false, geom);
    Anchor BN = new  Anchor( p2N.getX(),
       p2N.getY(),    scene,   true, false, geom);


     try {
  		spezTrasl =  new SegmentoGN( geom,   scene,  AN,BN,false);
  	} catch (MiaEccezione e) {
  		MessageBox.show(e.toString(), "");
  	}

     spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione
     spezTrasl.salvaInTab();  //   per salvarla in tabella
     spezTrasl.setColor( Color.BLUE );
     spezTrasl.copiaTraformata = true;
     spezTrasl.curvaOrigine =  nomCerc;

     // devo memorizzare la trasformazione
          Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

          spezzata.insTrasformazione( trasf );
          pivot.insTrasformazione(trasf);
      return;

   }


//  simmetria centrale di una spezzata


    void  simCentraleSpezzata(Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty() 
	           )return;

	   Spezzata spezzata = leggiTabella(elSpezzate, nomCurv);
	if( spezzata == null)return;


	Spezzata spezTrasl = aggiornaSimCentraleSpezzata( pivot,  nomCurv);

	 spezTrasl.copiaTraformata=true;
	 spezTrasl.curvaOrigine = nomCurv;


	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( colCurvTrasf );

	Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	spezzata.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}


    // simmetria centrale di una parabola

    void  simCentraleParabola (Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty() 
	           )return;

	   Parabola parabola = leggiTabella(elParabole, nomCurv);
	if( parabola == null)return;


	// se era già stata applicata una trasformazione ripristinotutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
	 	  if( trasf != null  ){
	 		 parabola.insTrasformazione(trasf);
	 		 nuovaSimCentraleParabola( trasf );
	 		 return;

	 	  }

	 	  }



	Parabola spezTrasl = aggiornaSimCentraleParabola(  pivot,  nomCurv);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( coloreCurvaTrasf );

	Trasformazione trasf = new Trasformazione(parabola.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	// per semplicità memorizzo tutto nell'Anchor pivot
	// ma la memorizzazione è su due piani
	 pivot.salvaInTab();

	parabola.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}




   // simmetria centrale di una Iperbole di nome   nomCurv
    // prendendo il punto pivot come centro  della simmetria

    void  simCentraleIperbole (Anchor pivot, String nomCurv)   throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	           )return;

	   Iperbole iperbole = leggiTabella(elIperboli, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
		// guardando le trasformazioni
		if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
			 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		 	  if( trasf != null  ){
		 		 iperbole.insTrasformazione(trasf);
		 		nuovaSimCentraleIperbole( trasf );
		 		 return;

		 	  }

		 	  }



	Iperbole spezTrasl = aggiornaSimCentraleIperbole( pivot,  nomCurv, null);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}






    // simmetria centrale di un Cerchio di nome   nomCurv
    // prendendo il punto pivot come centro  della simmetria

    void  simCentraleCerchio ( Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	           )return;

	   Cerchio iperbole = leggiTabella(elCerchi, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
		// guardando le trasformazioni
		if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
			 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		 	  if( trasf != null  ){
		 		 iperbole.insTrasformazione(trasf);
		 		 nuovaSimCentraleCerchio( trasf );
		 		 return;

		 	  }

		 	  }



	Cerchio spezTrasl = aggiornaSimCentraleCerchio(  pivot,  nomCurv, null );

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}






//simmetria centrale di un Ellisse di nome   nomCurv
//prendendo il punto pivot come centro  della simmetria

void  simCentraleEllisse (Anchor pivot, String nomCurv)  throws MiaEccezione{

	if(
			pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	)return;

	Ellisse iperbole = leggiTabella(elEllisse, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
 	  if( trasf != null  ){
 		 iperbole.insTrasformazione(trasf);
 		nuovaSimCentraleEllisse( trasf );
 		 return;

 	  }

 	  }



Ellisse spezTrasl = aggiornaSimCentraleEllisse(  pivot,  nomCurv, null  );


spezTrasl.visualizza();
spezTrasl.salvaInTab();
spezTrasl.setColor( Color.BLUE );

Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

iperbole.insTrasformazione( trasf );
pivot.insTrasformazione( trasf );

return;



}




//simmetria centrale di una Retta di nome   nomCurv
//prendendo il punto pivot come centro  della simmetria

void  simCentraleRetta (Anchor pivot, String nomCurv) throws MiaEccezione {

	if(
			pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	)return;

	Retta iperbole = leggiTabella(elRette, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		if( trasf != null  ){
			iperbole.insTrasformazione(trasf);
			nuovaSimCentraleRetta( trasf );
			return;

		}

	}



	Retta spezTrasl = aggiornaSimCentraleRetta(  pivot,  nomCurv);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

	return;



}




  //{**************************** trasformazioni

  // {{*************************** simmetria centrale

  // trasforma uno o piu' oggetti del sistema
  void simCentraleAnchor(Anchor pivot, String nomCurv) throws MiaEccezione {
    if (pivot == null || nomCurv == null || nomCurv.isEmpty()) {
      return;
    }
    Anchor pOrigine = leggiTabella(elAncora, nomCurv);
    if (pOrigine == null) {
      return;
    }
    Trasformazione trasf;
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {
        pOrigine.insTrasformazione(trasf);
        nuovaSimCentraleRetta(trasf);
        return;
      }
    }
    // qui non è mai stata fatta la trasformazione
    Anchor pSim = aggiornaSimCentraleAnchor(pivot, nomCurv);
    pSim.testoVisualizzabile(false);
    pSim.noTraslabile = true;
    pSim.visInRoot();
    pSim.salvaInTab();
    pSim.setColor(Color.BLUE);
    pSim.curvaOrigine = nomCurv;
    // segno la trasformazione anche sul punto iniziale e nel pivot
    trasf = new Trasformazione(pOrigine.getNome(), pSim.getNome(), pivot.getNome(), this, 0, Trasformazione.TipoTr.SIM_CENTRALE);
    pOrigine.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
  }//end simCentraleAnchor

  void simCentralePoligono(Anchor pivot, String nomCurv) throws MiaEccezione {
    if (pivot == null || nomCurv == null || nomCurv.isEmpty()) {
      return;
    }
    PoligonoN poligono = leggiTabella(elPoligoni, nomCurv);
    PoligonoN spezTrasl = null;
    if (poligono == null) {
      return;
    }
    Trasformazione trasf;
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {
        poligono.insTrasformazione(trasf);
        spezTrasl = nuovaSimCentralePoligono(trasf);
        return;
      }
    }
    // qui non è mai stata fatta la trasformazione
    spezTrasl = aggiornaSimCentralePoligono(pivot, nomCurv, spezTrasl);
    spezTrasl.visualizza();
    spezTrasl.curvaOrigine = nomCurv;
    spezTrasl.copiaTraformata = true;
    spezTrasl.salvaInTab();
    spezTrasl.setColor(colCurvTrasf);
    // segno la trasformazione anche sul poligono iniziale e nel pivot
    trasf = new Trasformazione(poligono.nome, spezTrasl.nome, pivot.getNome(), this, 0, Trasformazione.TipoTr.SIM_CENTRALE);
    poligono.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
    if (poligono.poligonoRegolare()) {
      // è poligono regolare
      poligono.P.insTrasformazione(trasf);
    }
  }//end simCentralePoligono

  // usato in simCentralePoligono
  PoligonoN aggiornaSimCentralePoligono(Anchor pivot, String nomIpOrig, PoligonoN polSim) {
    PoligonoN poligonoOrig = leggiTabella(elPoligoni, nomIpOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Double[] puntiSim = puntiSimCentralePol(poligonoOrig, pivot);
    if (polSim == null) {
      polSim = new PoligonoN(scene, geom);
    }
    if (!polSim.getPoints().isEmpty()) {
      polSim.getPoints().clear();
    }
    polSim.getPoints().addAll(puntiSim);
    return polSim;
  }//end aggiornaSimCentralePoligono

// {{*******************************omotetia
  // chiamata da omotetiaPoligono
  PoligonoN aggiornaOmotetiaPoligono(Anchor pivot, String polpOrig, PoligonoN polSim, double rap) {
    PoligonoN poligonoOrig = leggiTabella(elPoligoni, polpOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Double[] puntiSim = puntiOmotetiaPol(poligonoOrig, pivot, rap);
    if (polSim == null) {
      polSim = new PoligonoN(scene, geom);
    }
    if (!polSim.getPoints().isEmpty()) {
      polSim.getPoints().clear();
    }
    polSim.getPoints().addAll(puntiSim);
    return polSim;
  }//end aggiornaOmotetiaPoligono

  Cerchio creaOmotetiaCerchio(Anchor pivot, String nomOrig, double rap) {
    Cerchio polOrig = leggiTabella(elCerchi, nomOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Cerchio cerOrig = leggiTabella(elCerchi, nomOrig);
    Cerchio cercTrasf;
    if (polOrig.cerc3P) {
      Anchor AN = omotetiaPunto(cerOrig.A, pivot, rap, null);
      Anchor BN = omotetiaPunto(cerOrig.B, pivot, rap, null);
      Anchor CN = omotetiaPunto(cerOrig.C, pivot, rap, null);
      cercTrasf = new Cerchio(AN, BN, CN, scene, this);
    } // cerchio tre punti
    else {
      Anchor centr = cerOrig.centro;
      Anchor p2 = cerOrig.P2;
      Anchor centrN = omotetiaPunto(centr, pivot, rap, null);
      Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
      cercTrasf = new Cerchio(centrN, scene, p2N, geom);
    }
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaCerchio();
    cercTrasf.visualizza();
    // è Omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    polOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaCerchio

  Ellisse creaOmotetiaEllisse(Anchor pivot, String nomOrig, double rap) {
    Ellisse polOrig = leggiTabella(elEllisse, nomOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Ellisse cerOrig = leggiTabella(elEllisse, nomOrig);
    Anchor f1 = cerOrig.fuoc1;
    Anchor f2 = cerOrig.fuoc2;
    Anchor p = cerOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor pN = omotetiaPunto(p, pivot, rap, null);
    Ellisse cercTrasf = new Ellisse(f1N, f2N, pN, scene, geom);
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaEllisse();
    cercTrasf.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    polOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaEllisse

  Iperbole creaOmotetiaIperbole(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Iperbole cerOrig = leggiTabella(elIperboli, nomOrig);
    Anchor f1 = cerOrig.F1;
    Anchor f2 = cerOrig.F2;
    Anchor p2 = cerOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    Iperbole cercTrasf = new Iperbole(f1N, f2N, p2N, scene, geom);
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaInTab();
    cercTrasf.visualizza();
    cercTrasf.copiaTraformata = true;
    cercTrasf.curvaOrigine = nomOrig;
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaIperbole

  Parabola creaOmotetiaParabola(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Parabola cerOrig = leggiTabella(elParabole, nomOrig);
    Retta dir = cerOrig.dir;
    Anchor p1 = dir.p1;
    Anchor p2 = dir.p2;
    Anchor f = cerOrig.fuoco;
    Anchor p1N = omotetiaPunto(p1, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    Anchor fN = omotetiaPunto(f, pivot, rap, null);
    Retta dirN = new Retta(scene, p1N, p2N, geom, false);
    Parabola parTras = null;
    try {
      parTras = new Parabola(fN, dirN, scene, geom);
    } catch (MiaEccezione e) {
      e.printStackTrace();
    }
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    return parTras;
  }//creaOmotetiaParabola

  Spezzata creaOmotetiaSpezzata(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Spezzata cerOrig = leggiTabella(elSpezzate, nomOrig);
    ArrayList<String> nomiTr = new ArrayList<>();
    for (Anchor A : cerOrig.vertici) {
      Anchor AN = omotetiaPunto(A, pivot, rap, null);
      AN.salvaInTab();
      nomiTr.add(AN.getNome());
    }//end for
    Spezzata parTras = null;
    parTras = new Spezzata(this, scene, nomiTr);
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    for (Anchor A : cerOrig.vertici) {
      A.insTrasformazione(trasf);
    }//end for
    return parTras;
  }//creaOmotetiaSpezzata

  Anchor creaOmotetiaPunto(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Anchor cerOrig = leggiTabella(elAncora, nomOrig);
    Anchor p1N = omotetiaPunto(cerOrig, pivot, rap, null);
    Anchor parTras = null;
    parTras = new Anchor(p1N.getx(), p1N.gety(), scene, true, false, this);
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visInRoot();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    return parTras;
  }//creaOmotetiaPunto

  // segue gli spostamenti di un cerchio per cui non lo ricrea
  void aggiornaOmotetiaCerchio(Trasformazione trasf) {

    if (trasf == null) {
      return;
    }
    Cerchio cOrig = leggiTabella(elCerchi, trasf.origine);
    Cerchio cFin = leggiTabella(elCerchi, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    if (cOrig.cerc3P) {
      Anchor AN = omotetiaPunto(cOrig.A, pivot, rap, null);
      Anchor BN = omotetiaPunto(cOrig.B, pivot, rap, null);
      Anchor CN = omotetiaPunto(cOrig.C, pivot, rap, null);
      cFin.A.aggiornaCoordinate(AN.getx(), AN.gety());
      cFin.B.aggiornaCoordinate(BN.getx(), BN.gety());
      cFin.C.aggiornaCoordinate(CN.getx(), CN.gety());
    } // cerchio tre punti
    else {
      Anchor centr = cOrig.centro;
      Anchor p2 = cOrig.P2;
      Anchor centrN = omotetiaPunto(centr, pivot, rap, null);
      Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
      cFin.centro.aggiornaCoordinate(centrN.getx(), centrN.gety());
      cFin.P2.aggiornaCoordinate(p2N.getx(), p2N.gety());
      cFin.aggiornaCerchio(false);
    }
  }//aggiornaOmotetiaCerchio

  // segue gli spostamenti di un'iperbole per cui non la ricrea
  void aggiornaOmotetiaIperbole(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Iperbole cOrig = leggiTabella(elIperboli, trasf.origine);
    Iperbole cFin = leggiTabella(elIperboli, trasf.finale);
    if (cFin == null) {
      System.out.println("trasformazione non eliminata: " + trasf.getNome());
      return;
    }
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    Anchor f1 = cOrig.F1;
    Anchor f2 = cOrig.F2;
    Anchor p2 = cOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    cFin.F1.aggiornaCoordinate(f1N.getx(), f1N.gety());
    cFin.F2.aggiornaCoordinate(f2N.getx(), f2N.gety());
    cFin.P.aggiornaCoordinate(p2N.getx(), p2N.gety());
    cFin.aggiornaIperbole();
  }//aggiornaOmotetiaIperbole

  // segue gli spostamenti di una parabola per cui non la ricrea
  void aggiornaOmotetiaParabola(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Parabola cOrig = leggiTabella(elParabole, trasf.origine);
    Parabola cFin = leggiTabella(elParabole, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    Anchor f = cOrig.fuoco;
    Retta dir = cOrig.dir;
    Anchor p1 = dir.p1;
    Anchor p2 = dir.p2;
    Retta dirTrasf = cFin.dir;
    Anchor p1N = omotetiaPunto(p1, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    dirTrasf.p2.aggiornaCoordinate(p2N.getx(), p2N.gety());
    dirTrasf.p1.aggiornaCoordinate(p1N.getx(), p1N.gety());
    Anchor fN = omotetiaPunto(f, pivot, rap, null);
    cFin.fuoco.aggiornaCoordinate(fN.getx(), fN.gety());
  }//aggiornaOmotetiaParabola

  // segue gli spostamenti di una spezzata per cui non la ricrea
  void aggiornaOmotetiaSpezzata(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Spezzata cOrig = leggiTabella(elSpezzate, trasf.origine);
    Spezzata cFin = leggiTabella(elSpezzate, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    int i = 0;
    for (Anchor A : cOrig.vertici) {
      Anchor ATraf = cFin.vertici.get(i++);
      Anchor AN = omotetiaPunto(A, pivot, rap, null);
      ATraf.aggiornaCoordinate(AN.getx(), AN.gety());
    }//end for
    cFin.aggiornaPolilinea();
  }//aggiornaOmotetiaSpezzata

  void omotetiaPoligono(PoligonoN poligono, String nomCentro, double rap) throws MiaEccezione {
    if (nomCentro == null || poligono == null || nomCentro.isEmpty()) {
      return;
    }
    Anchor pivot = leggiAnchor(nomCentro);
    Trasformazione trasf;
    PoligonoN spezTrasl = null;
    String nomCurv = poligono.getNome();
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {

        spezTrasl = nuovaOmotetiaPoligono(trasf);
        return;
      }
    }
    // stavolta è la prima volta che viene eseguita questa trasf
    spezTrasl = aggiornaOmotetiaPoligono(pivot, nomCurv, spezTrasl, rap);
    spezTrasl.visualizza();
    spezTrasl.curvaOrigine = nomCurv;
    spezTrasl.copiaTraformata = true;
    spezTrasl.salvaInTab();
    spezTrasl.setColor(colCurvTrasf);
    // segno la trasformazione sulla curva iniziale e nel pivot
    trasf = new Trasformazione(poligono.nome, spezTrasl.nome, pivot.getNome(), this, rap, Trasformazione.TipoTr.OMOTETIA);
    poligono.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
    if (poligono.P != null) {
      poligono.P.insTrasformazione(trasf);
    }
    // segno la trasf sulla curva finale
    spezTrasl.insTrasformazione(trasf);
  }//omotetiaPoligono

//**************************************traslazioni di curve
  // traslazione di parabola
 void traslaParabola(String nomOrig, String vett) throws MiaEccezione {
    if (nomOrig == null || vett == null || nomOrig.isEmpty() || vett.isEmpty()||!isParabola(nomOrig)||!isVector(vett))
      return;

    Parabola parN = null;
    Parabola parOrig = leggiTabella(elParabole, nomOrig);
    if (parOrig == null) {
      MessageBox.show("Parabola " + nomOrig + " non trovata", "");
      return;
    }
    SegmentoGN vettore = leggiTabella(elSegmenti, vett);
    if (vettore == null) {
      MessageBox.show("vettore " + vett + " non trovata", "");
      return;
    }
    Trasformazione trasf;
    if (vettore.elTrasf != null && !vettore.elTrasf.isEmpty()) {
      trasf = vettore.daiTrasf(nomOrig);
      if (trasf != null) {
        parOrig.insTrasfprmazione(trasf);
        nuovaTraslazioneParabola(trasf);
        return;
      }
    }
    // stavolta è la prima volta che viene eseguita questa trasf
    PuntN2D trasl = vettore.deltaXY();
    Retta dir = parOrig.dir;
    Anchor f = parOrig.fuoco;
    Anchor fNew = new Anchor(f.getx() + trasl.getX(), f.gety() + trasl.getY(), scene, false, this);
    Anchor P1 = puntTraslato(dir.p1, trasl);
    Anchor P2 = puntTraslato(dir.p2, trasl);
    Retta dirNew = new Retta(scene, P1, P2, this,false);
    parN = new Parabola(fNew, dirNew, scene, this);
    parN.copiaTraformata = true;
    parN.curvaOrigine = nomOrig;
    parN.setColor(coloreCurvaTrasf);
    // segno la trasformazione sulla parabola iniziale e sul vettore
    trasf = new Trasformazione(nomOrig, parN.nome, vett, this, 0, Trasformazione.TipoTr.TRASLAZIONE);
    parOrig.insTrasfprmazione(trasf);
    vettore.insTrasfprmazione(trasf);
    visInRoot(parN);
    salvaInTab(elParabole, parN.nome, parN);
  }//traslaParabola


 void traslaCerchio(String nomOrig,String vett){
		if ((nomOrig==null)||(vett==null)||
		   (nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isCerchio(nomOrig)&&(isVector(vett))))return; 
		Cerchio parN=null;
		Cerchio cercOrig=leggiTabella(elCerchi ,nomOrig);
		if( cercOrig==null){
			MessageBox.show("Cerchio "+nomOrig+" non trovato", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
	   if(vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
		      Trasformazione trasf=vettore.daiTrasf(nomOrig);
		      if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
		        cercOrig.insTrasfprmazione( trasf);
			      nuovaTraslazioneParabola(trasf);
			      return;
		      } 
		}
		PuntN2D trasl=vettore.deltaXY();
		Anchor P2=cercOrig.P2;
		Anchor f=cercOrig.centro;
		if( cercOrig.arco_3P) {
			   Anchor[] p=puntiCerchioTrasl3P(cercOrig, trasl);
		       parN=new Cerchio(p[0],p[1],p[2],this,scene,false);
		}  else { //con centro
			Anchor centro=new Anchor(f.getx()+trasl.getX(),f.gety()+trasl.getY(),this.scene,false,this);
			 centro.setVisibile(false);	 
			 Anchor P2Tr;
			if(!cercOrig.cerc3P) {
		
			   P2Tr=new Anchor(P2.getx()+trasl.getX(),P2.gety()+trasl.getY(),this.scene,false,this);
			} else    P2Tr=  new Anchor(cercOrig.A.getx()+trasl.getX(),
	        		cercOrig.A.gety()+trasl.getY(),this.scene,false,this);
			P2Tr.setVisibile(false);
			parN=new Cerchio(centro, scene, P2Tr,this);
		}
				 
		parN.setColor(Color.BLUE );
		parN.curvaOrigine=nomOrig;
		parN.copiaTraformata = true;
		Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
	        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
		cercOrig.insTrasfprmazione(trasf);
		vettore.insTrasfprmazione(trasf);
		parN.polilinea.visualizza();
		salvaInTab(elCerchi,parN.nome,parN);
		
	}
    //traslazione di un cerchio nel suo modo 3P
     Anchor[] puntiCerchioTrasl3P(Cerchio cercOrig,PuntN2D trasl){
    	PuntN2D AT=new PuntN2D(cercOrig.A.getx()+trasl.getX(),cercOrig.A.gety()+trasl.getY());
        PuntN2D BT=new PuntN2D(cercOrig.B.getx()+trasl.getX(),cercOrig.B.gety()+trasl.getY());
        PuntN2D CT=new PuntN2D(cercOrig.C.getx()+trasl.getX(),cercOrig.C.gety()+trasl.getY());
        Anchor AN=point2DToAnchor(AT,false);
        AN.visibile=false;
        Anchor BN=point2DToAnchor(BT,false);
        BN.setVisibile(false);
        Anchor CN=point2DToAnchor(CT,false);
        CN.setVisibile(false);
        Anchor[] punti=new Anchor[3];
        punti[0]=AN;punti[1]=BN;punti[2]=CN;
        return punti;
     }
	//traslazione Ellisse
	 void traslaEllisse(String nomOrig,String vett){
		if ((nomOrig==null)||(vett==null)||
		   (nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isEllisse(nomOrig)&&(isVector(vett))))return; 
		Ellisse parN=null;
		Ellisse parOrig=leggiTabella(elEllisse ,nomOrig);
		 if( parOrig==null){
			MessageBox.show("Ellisse "+nomOrig+" non trovato", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		if(vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
		    Trasformazione trasf=vettore.daiTrasf(nomOrig);
		     if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
			     parOrig.insTrasformazione( trasf);
			     nuovaTraslazioneParabola(trasf);
			     return;
		     } 
		} 
		PuntN2D trasl=vettore.deltaXY();
		Anchor fuoc1=parOrig.fuoc1;
		Anchor fuoc2=parOrig.fuoc2; 
		Anchor P=parOrig.P;
		Anchor f1N =new Anchor(fuoc1.getx()+trasl.getX(),fuoc1.gety()+trasl.getY(),this.scene,false,this);
	    Anchor f2N =new Anchor(fuoc2.getx()+trasl.getX(),fuoc2.gety()+trasl.getY(),this.scene,false,this);
	    Anchor PN=new Anchor(P.getx()+trasl.getX(),P.gety()+trasl.getY(),this.scene,false,this);  
        parN=new Ellisse(f1N, f2N, PN,this.scene,this);
        Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
	        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
        parOrig.insTrasformazione(trasf);
        parN.copiaTraformata = true;
		vettore.insTrasfprmazione(trasf);
		parN.curvaOrigine=nomOrig;
		parN.setColor(Color.BLUE);
	    salvaInTab(elEllisse,parN.nome,parN);
		
	}	
	 
	//traslazione Iperbole
	 void traslaIperbole(String nomOrig,String vett){
		if ((nomOrig==null)||(vett==null)||
		   (nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isIperbole(nomOrig)&&(isVector(vett))))return; 
		Iperbole parN=null;
		Iperbole parOrig=leggiTabella(elIperboli ,nomOrig);
		if( parOrig==null){
			MessageBox.show("Iperbole "+nomOrig+" non trovata", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		
		Anchor fuoc1=parOrig.F1;
		Anchor fuoc2=parOrig.F2; 
		Anchor P=parOrig.P;
		PuntN2D f1T=puntoTraslato(vettore,fuoc1.getPunt());
		 Anchor f1N =new Anchor(f1T.getX(),f1T.getY(),this.scene,false,this);
		PuntN2D f2T=puntoTraslato(vettore,fuoc2.getPunt());
	    Anchor f2N =new Anchor(f2T.getX(),f2T.getY(),this.scene,false,this);
		PuntN2D PT=puntoTraslato(vettore,P.getPunt());
	    Anchor PN=new Anchor(PT.getX(),PT.getY(),this.scene,false,this); 
       parN=new Iperbole(f1N, f2N, PN,this.scene,this);
       parN.setColor(Color.BLUE);
       parN.salvaInTab();
       parN.copiaTraformata = true;
		parN.curvaOrigine=nomOrig;
		Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
	        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
		parOrig.insTrasfprmazione(trasf);
	
		vettore.insTrasfprmazione(trasf);
		parN.visualizza();
		return;
	}
	 
	 
	 //trasla punto con un certo vettore
	 static  PuntN2D puntoTraslato(SegmentoGN vettore,PuntN2D punt){
		 PuntN2D trasl=vettore.deltaXY();
			 System.out.println("vet, traslazione:"+trasl.toString());
		 return new PuntN2D(punt.getX()+trasl.getX(),punt.getY()+trasl.getY());
	 }
	 
	 
   //punto medio della linea della polilinea su cui giace il punto
	 static  PuntN2D puntoSuLine(Object curv,Anchor P){
		 PoliLinea pol=null;
		 if(P==null) return null;
		 String nomPol=P.nomePoliLinea;
		 if(curv instanceof Iperbole) {
			Iperbole ip = (Iperbole) curv;
			pol=ip.poli1.getNomePol().equals(nomPol)?ip.poli1:ip.poli2;
		 }	 
		 int indLin=P.numLine;
		 if(indLin==-1)return null;
		 Line line=pol.spezzata.get(indLin);
		 if(line==null)return null;
		 double x=(line.getStartX()+line.getEndX())/2;
		 double y=(line.getStartY()+line.getEndY())/2;
		 return new PuntN2D(x,y);
	 }
	 
	 
	 
	 
	 static  void traslaLine(Line lin,SegmentoGN vettore){
		 PuntN2D trasl=vettore.deltaXY();
		   lin.setStartX(lin.getStartX()+trasl.getX());
	       lin.setStartY(lin.getStartY()+trasl.getY());
	       lin.setEndX(lin.getEndX()+trasl.getX());
	       lin.setEndY(lin.getEndY()+trasl.getY()); 
	 }
    
	 
	 //traslazione rapida
	 void traslaRetta(String nomOrig,String vett){
		if ((nomOrig==null)||(vett==null)||
		   (nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isRetta(nomOrig)&&(isVector(vett))))return; 
		Retta parN=null;
		Retta parOrig=leggiTabella(elRette ,nomOrig);
		if( parOrig==null){
			MessageBox.show("Rettae "+nomOrig+" non trovata", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		if(vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
		    Trasformazione trasf=vettore.daiTrasf(nomOrig);
		     if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
			     parOrig.insTrasfprmazione( trasf);
			     nuovaTraslazioneRetta(trasf);
			     return;
		     } 
		} 
		PuntN2D trasl=vettore.deltaXY();
		Anchor p1=parOrig.p1;
		Anchor p2=parOrig.p2; 
		Anchor f1N =new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
	    Anchor f2N =new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
        parN=new Retta(scene, f1N, f2N,this,true,false);
        parN.setColor(Color.BLUE);
        Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
		parOrig.insTrasfprmazione(trasf);
		vettore.insTrasfprmazione(trasf);
		parN.visualizza();
		parN.curvaOrigine=nomOrig;
		parN.copiaTraformata = true;
		salvaInTab(elRette,parN.nome,parN);
		return;
	} 
	 
	 //traslazione rapida
	 void traslaSegmento(String nomOrig,String vett)   {
		if ((nomOrig==null)||(vett==null)||
		   (nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isSegmento(nomOrig)&&(isVector(vett))))return; 
		SegmentoGN parN=null;
		SegmentoGN parOrig=leggiTabella(elSegmenti ,nomOrig);
		if( parOrig==null){
			MessageBox.show("Rettae "+nomOrig+" non trovata", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		if(vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
		    Trasformazione trasf=vettore.daiTrasf(nomOrig);
		     if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
			     parOrig.insTrasfprmazione( trasf);
			     nuovaTraslazioneSegmento(trasf);
			     return;
		     } 
		} 
		PuntN2D trasl=vettore.deltaXY();
		Anchor p1=parOrig.A;
		Anchor p2=parOrig.B; 
		Anchor f1N =new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
	    Anchor f2N =new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
	   
         try {
			parN=new SegmentoGN(geometria, scene, f1N, f2N,false);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
        parN.setColor(Color.BLUE);
        Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
		parOrig.insTrasfprmazione(trasf);
		vettore.insTrasfprmazione(trasf);
		parN.visualizza();
		parN.curvaOrigine=nomOrig;
		parN.copiaTraformata = true;
		salvaInTab(elSegmenti,parN.nome,parN);
		return;
	} 
		 //traslazione rapida
		 void traslaAnchor(String nomOrig,String vett){
			if ((nomOrig==null)||(vett==null)||
			   (nomOrig.isEmpty())||(vett.isEmpty()))return;
			if (!(isAnchor(nomOrig)&&(isVector(vett))))return; 
			Anchor parN=null;
			Anchor parOrig=leggiTabella(elAncora ,nomOrig);
			if( parOrig==null){
				MessageBox.show("Punto "+nomOrig+" non trovato", "");
				return;
			}
			SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
			if( vettore==null){
				MessageBox.show("vettore "+vett+" non trovata", "");
				return;
			}
			if (vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
			    Trasformazione trasf=vettore.daiTrasf(nomOrig);
			     if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
				     parOrig.insTrasfprmazione( trasf);
				     nuovaTraslazioneSegmento(trasf);
				     return;
			     } 
			} 
			
			 PuntN2D trasl=vettore.deltaXY();
			 double x=parOrig.getx();
			 double y=parOrig.gety();
			 parN=new Anchor(x+trasl.getX(),
			       y+trasl.getY(),scene,true,geom);  
	        parN.setColor(Color.BLUE);
	        Trasformazione trasf=new Trasformazione(nomOrig,parN.getNome(),
	        	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
			parOrig.insTrasfprmazione(trasf);
			vettore.insTrasfprmazione(trasf);
			parN.visPunto(true);
			parN.curvaOrigine=nomOrig;
			parN.copiaTrasformata=true;
			parN.noTraslabile=true;
			salvaInTab(elAncora,parN.getNome(),parN);		
			return;
		} 
	
	//traslazione spezzata

	void traslaspezzata(String nomOrig,String vett){
		if ((nomOrig==null)||(vett==null)||
			(nomOrig.isEmpty())||(vett.isEmpty()))return;
		if (!(isSpezzata(nomOrig)&&(isVector(vett))))return; 
		Spezzata parN=null;
		Spezzata parOrig=leggiTabella(elSpezzate ,nomOrig);
		if( parOrig==null){
			MessageBox.show("Rettae "+nomOrig+" non trovata", "");
			return;
		}
		SegmentoGN vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		if(vettore.elTrasf!=null&&!vettore.elTrasf.isEmpty()) { 
		    Trasformazione trasf=vettore.daiTrasf(nomOrig);
			if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
		          parOrig.insTrasformazione( trasf);
		          nuovaTraslazioneSpezzata(trasf);
	              return;
			} 
		} 
		PuntN2D trasl=vettore.deltaXY();
	    ArrayList<Anchor >vertici=verticiSpezzataTrasl(parOrig, trasl);
	    parN=new Spezzata(vertici, this,scene);
	    parN.setColor(Color.BLUE);
	    Trasformazione trasf=new Trasformazione(nomOrig,parN.nome,
	    	vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
	    parOrig.insTrasformazione(trasf);
	    vettore.insTrasfprmazione(trasf);
	    parN.visualizza();
	    parN.curvaOrigine=nomOrig;
	    salvaInTab(elSpezzate,parN.nome,parN);
	    return;
       } 	
	 

    
   //traslazione poligono con vettore
	void traslaPoligono(String nomOrig,String vett)   {
		if ((nomOrig==null)||(vett==null)||
			   (nomOrig.isEmpty())||(vett.isEmpty()))return;	
		if (!(isPoligono(nomOrig)&&(isVector(vett))))return;		
		PoligonoN parN=null; 
		PoligonoN parOrig=leggiTabella(elPoligoni, nomOrig);
		if( parOrig==null){
			MessageBox.show("Retta "+nomOrig+" non trovata", "");
			return;
		}
		SegmentoGN  vettore=leggiTabella(elSegmenti ,vett);
		if( vettore==null){
			MessageBox.show("vettore "+vett+" non trovata", "");
			return;
		}
		if(vettore.elTrasf!=null && !vettore.elTrasf.isEmpty()) { 
		    Trasformazione trasf=vettore.daiTrasf(nomOrig);
			if(trasf!=null){ //abbia gia' fatto trasformazioni con stesse curve
		          parOrig.insTrasfprmazione( trasf);
		          nuovaTraslazionePoligono(trasf);
	              return;
			} 
		} 
		Double[] puntitraslati= puntiTraslgPol(parOrig,vettore);
		parN = new PoligonoN(this.scene, this);
	    parN.getPoints().addAll(puntitraslati);	
		parN.setStroke(Color.BLUE);
	    parN.copiaTraformata=true;
	    Trasformazione trasf=new Trasformazione(nomOrig,
	        parN.nome,vett,this,0,Trasformazione.TipoTr.TRASLAZIONE);
		parOrig.insTrasfprmazione(trasf);
		vettore.insTrasfprmazione(trasf);
		parN.visualizza();
		parN.curvaOrigine=nomOrig;
		if( parOrig.poligonoRegolare()) {
			parOrig.P.insTrasformazione(trasf);
			
		}
		salvaInTab(elPoligoni,parN.nome,parN);
		return ;
	}
	//poligono traslato
	Double[] puntiTraslgPol(PoligonoN polOrig,SegmentoGN vettore) {
	      ObservableList<Double> olPunt=polOrig.getPoints();
	      ArrayList<Double> arList=new ArrayList<>();
	      PuntN2D trasl=vettore.deltaXY();
	      Double xD,yD;double  x,y;
	      for(int i=0;i<olPunt.size()-1;i+=2) {
	    	  xD=olPunt.get(i);
	    	  yD=olPunt.get(i+1);
	    	  x=xD+trasl.getX();
	    	  y=yD+trasl.getY();
	    	  arList.add(x) ;
	    	  arList.add(y) ;
	      }
	      Double[] puntiTr=new Double[arList.size()];
	      puntiTr=arList.toArray(puntiTr);
	      return puntiTr;
		}
	//poligono ruotato
	Double [] puntiRuotatiPol(PoligonoN polOrig,Anchor pivot,double angRad) {
		if(pivot==null)return null;
		ObservableList<Double> olPunt=polOrig.getPoints();
	      ArrayList<Double> arList=new ArrayList<>();
	      Double xD,yD;
	      double  x,y;
	      for(int i=0;i<olPunt.size()-1;i+=2) {
	    	  xD=olPunt.get(i);
	    	  yD=olPunt.get(i+1);
	    	  PuntN2D P=new PuntN2D(xD,yD);
	    	  PuntN2D PRot=rotPunt(pivot.getPunt(),P, angRad);
	    	  x=PRot.getX();
	    	  y= PRot.getY();
	    	  arList.add(x) ;
	    	  arList.add(y) ;
	      }
	      Double[] puntiTr=new Double[arList.size()];
	      puntiTr=arList.toArray(puntiTr);
	      return puntiTr;
	}
	//poligono simmetrico rispetto retta
	Double [] puntiSimAssialePol(PoligonoN polOrig,Retta pivot) {
		ObservableList<Double> olPunt=polOrig.getPoints();
	      ArrayList<Double> arList=new ArrayList<>();
	      Double xD,yD;
	      double  x,y;
	      for(int i=0;i<olPunt.size()-1;i+=2) {
	    	  xD=olPunt.get(i);
	    	  yD=olPunt.get(i+1);
	    	  PuntN2D P=new PuntN2D(xD,yD);
	    	  PuntN2D PRot=pivot.simAssiale(P);
	    	  x=PRot.getX();
	    	  y= PRot.getY();
	    	  arList.add(x) ;
	    	  arList.add(y) ;
	      }
	      Double[] puntiTr=new Double[arList.size()];
	      puntiTr=arList.toArray(puntiTr);
	      return puntiTr;
	}
	
	//poligono simmetrico rispetto centro
	Double[] puntiSimCentralePol(PoligonoN polOrig,Anchor pivot) {
		ObservableList<Double> olPunt=polOrig.getPoints();
	      ArrayList<Double> arList=new ArrayList<>();
	      Double xD,yD;
	     
	      for(int i=0;i<olPunt.size()-1;i+=2) {
	    	  xD=olPunt.get(i);
	    	  yD=olPunt.get(i+1);
	    	  PuntN2D P=new PuntN2D(xD,yD);
	    	  Anchor PAn=point2DToAnchor(P,false);
	    	  PuntN2D PS=puntoSimCentrale(PAn, pivot);
	    	  arList.add(PS.getX()) ;
	    	  arList.add(PS.getY()) ;
	      }
	      Double[] puntiTr=new Double[arList.size()];
	      puntiTr=arList.toArray(puntiTr);
	      return puntiTr;
	}
	
	
	Double[] puntiOmotetiaPol(PoligonoN polOrig,Anchor pivot, double rap) {
		ObservableList<Double> olPunt=polOrig.getPoints();
		ArrayList<Double> arList= new ArrayList<Double>();
		for (int i=0;i<olPunt.size()-1;i+=2) {
			Double xD=olPunt.get(i);
			Double yD=olPunt.get(i+1);
			PuntN2D P=new PuntN2D(xD,yD);
			Anchor PAn=point2DToAnchor(P, false);
			Anchor PS=omotetiaPunto(PAn,pivot,rap,null);
			arList.add(PS.getx());
			arList.add(PS.gety());
			
		}
		Double[] puntiTr=new Double[arList.size()];
		puntiTr=arList.toArray(puntiTr);
		return puntiTr;
	}
	
	
	Parabola nuovaTraslazioneParabola(Trasformazione trasf) {
		if(trasf==null) return null;
		
		Anchor P1,P2;
		
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		
		Parabola parOrig=leggiTabella(elParabole,nomEllisseOrig);
		Parabola parTraslata=leggiTabella(elParabole,nomParTrasl);
		SegmentoGN vettore=leggiTabella(elSegmenti,nomVett);
		
		PuntN2D trasl=vettore.deltaXY();
		
		Retta dir=parOrig.dir;
		Anchor f=parOrig.fuoco;
		Anchor fNew=new Anchor(f.getx()+trasl.getX(),f.gety()+trasl.getY(),scene,false,this);
		P1=puntTraslato(dir.p1,trasl);
		P2=puntTraslato(dir.p2,trasl);
		
		Retta dirTrasl=parTraslata.dir;
		dirTrasl=Geometria.this.aggiornaDir(dirTrasl,P1,P2);
		Anchor f1Tr=parTraslata.fuoco;
		f1Tr.AggiornaCon(fNew);
		parTraslata.aggiornaParabola();
		Geometria.visInRoot(parTraslata);
		Geometria.salvaInTab(elParabole,parTraslata.nome,  parTraslata); 
		
		return parTraslata;		
		
	}
	
	Retta aggiornaDir(Retta dirTrasl,Anchor P1,Anchor P2) {
		dirTrasl.p1.aggiornaCoordinate(P1.getx(),P1.gety());
		dirTrasl.p2.aggiornaCoordinate(P2.getx(),P2.gety());
		return dirTrasl;
	}
	
	Retta aggiornaDir(Retta dirTrasl,PuntN2D P1,PuntN2D P2) {
		dirTrasl.p1.aggiornaCoordinate(P1.getX(),P1.getY());
		dirTrasl.p2.aggiornaCoordinate(P2.getX(),P2.getY());
		return dirTrasl;
	}
	
	Retta nuovaTraslazioneRetta(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		Retta curva=Geometria.leggiTabella(elRette,nomParTrasl);
		eliminaDaRette(curva);
		Retta parOrig=Geometria.leggiTabella(elRette,nomEllisseOrig);
		Retta parTraslata=null;
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		PuntN2D trasl=vettore.deltaXY();
		Anchor p1=parOrig.p1;
		Anchor p2=parOrig.p2;
		Anchor p1New=new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
		Anchor p2New=new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
		try {
			 parTraslata=new Retta(scene,p1New,p2New,geom,true,false); 
			 Geometria.visInRoot(parTraslata);
			 Geometria.salvaInTab(elRette, parTraslata.nome, parTraslata);
		}catch(MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
		return parTraslata;
	}
	
	PoligonoN nuovaTraslazionePoligono(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		PoligonoN parTraslata=Geometria.leggiTabella(elPoligoni,nomParTrasl);
		PoligonoN parOrig=Geometria.leggiTabella(elPoligoni,nomEllisseOrig);
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		Double[] puntitralati = puntiTraslgPol(parOrig,vettore);
		parTraslata.getPoints().clear();
		parTraslata.getPoints().addAll(puntitralati);
		Geometria.visInRoot(parTraslata);
		Geometria.salvaInTab(elPoligoni, parTraslata.nome, parTraslata); 	
		return parTraslata;
		
	}
	
	SegmentoGN nuovaTraslazioneSegmento(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		SegmentoGN curva=Geometria.leggiTabella(elSegmenti,nomParTrasl);
		eliminaDaSegmenti(curva);
		SegmentoGN parOrig=Geometria.leggiTabella(elSegmenti,nomEllisseOrig);
		SegmentoGN parTraslata=null;
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		if (vettore==null) {
			MessageBox.show("vettore "+nomVett +"nullo","");
			return null;}
		
		PuntN2D trasl=vettore.deltaXY();
		
		Anchor p1=parOrig.A;
		Anchor p2=parOrig.B;
		Anchor p1New=new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
		Anchor p2New=new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
		try {
			 parTraslata=new SegmentoGN(geometria,scene,p1New,p2New,false); 
			 parTraslata.setColor(Color.BLUE);
			 Geometria.visInRoot(parTraslata);
			 Geometria.salvaInTab(elSegmenti, parTraslata.nome, parTraslata);
		}catch(MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
		return parTraslata;
	}
	
	Spezzata nuovaTraslazioneSpezzata(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomSpezzataOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomSpezzataTrasl 	 =trasf.finale;
		Spezzata parOrig=Geometria.leggiTabella(elSpezzate,nomSpezzataOrig);
		Spezzata parTraslata=Geometria.leggiTabella(elSpezzate,nomSpezzataTrasl);
		if (parTraslata==null) {MessageBox.show("Spezzata traslata non trovata","");return null;} 
		
		parTraslata.eliminaSpezzata();
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		
		if (vettore==null) {MessageBox.show("vettore "+nomVett +"nullo","");return null;}
		
		PuntN2D trasl=vettore.deltaXY();
		
		ArrayList<Anchor> vert=verticiSpezzataTrasl(parOrig,trasl);
		parTraslata = new Spezzata(vert,geom,  scene);
		parTraslata.aggiornaPolilinea();
		parTraslata.setColor(Color.BLUE);
		parTraslata.visualizza();
		parTraslata.salvaInTab();
		trasf.finale=parTraslata.nome;
		return parTraslata;
	}

	void aggPuntiSpezzataTrasl(Spezzata spez,Spezzata speTr,PuntN2D trasl) {
		if(spez==null||speTr==null||trasl==null) return;
		ArrayList<Anchor> vert =spez.vertici;
		Anchor An;
		for(int i=0;i<vert.size();i++) {
			An=speTr.vertici.get(i);
			An.setCenterX(vert.get(i).getx()+trasl.getX());
			An.setCenterY(vert.get(i).gety()+trasl.getY());
			An.aggiornaCoordCart();
		}
	}
	ArrayList<Anchor> verticiSpezzataTrasl(Spezzata spez,PuntN2D trasl) {
		if(spez==null||trasl==null) return null;
		ArrayList<Anchor> puntTrasl =new ArrayList<Anchor>();
		for(int i=0;i<spez.vertici.size();i++) {
			Anchor  An=spez.vertici.get(i);
			Anchor puntN=An.copia();
			puntN.setCenterX(puntN.getx()+trasl.getX());
			puntN.setCenterY(puntN.gety()+trasl.getY());
			puntN.aggiornaCoordCart();
			puntTrasl.add(puntN);
		}
		return puntTrasl;
	}
	
	Ellisse nuovaTraslazioneEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		String nomParOrig=trasf.origine;
		String nomVett=trasf.mezzo;
		String nomParTrasl=trasf.finale;
		Ellisse parTraslata=leggiTabella( elEllisse,nomParTrasl);
		if (parTraslata==null)return null;
		Ellisse parOrig=leggiTabella( elEllisse,nomParOrig);
		SegmentoGN vettore=leggiTabella( elSegmenti,nomVett);
		PuntN2D trasl=vettore.deltaXY();
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		Anchor f1New=new Anchor(f1.getx()+trasl.getX(),f1.gety()+trasl.getY(),scene,false,this);
		Anchor f2New=new Anchor(f2.getx()+trasl.getX(),f2.gety()+trasl.getY(),scene,false,this);
		Anchor PNew =new Anchor(P.getx() +trasl.getX(),P.gety()+trasl.getY() ,scene,false,this);
		parTraslata.fuoc1=f1New;
		parTraslata.fuoc2=f2New;
		parTraslata.P    =PNew  ;
		parTraslata.aggiornaEllisse();
		return parTraslata;
	}
	
	Ellisse nuovaRotazioneEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		
		PuntN2D F1,F2,PP;
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		double angRad =trasf.angolo;
		
		Ellisse ellTraslata=leggiTabella(elEllisse,nomParSimm);
		Ellisse parOrig=leggiTabella( elEllisse,nomEllOrig);
		Anchor pivot=  leggiTabella(elAncora,nomAnchor);
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		
		F1=rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad);
		F2=rotPunt(pivot.getx(),pivot.gety(),f2.getx(),f2.gety(),angRad);
		PP=rotPunt(pivot.getx(),pivot.gety(),P.getx(),P.gety(),angRad);
		
		ellTraslata.fuoc1.aggiornaCoordinate(F1.getX(), F1.getY());
		ellTraslata.fuoc2.aggiornaCoordinate(F2.getX(), F2.getY());
		ellTraslata.P.aggiornaCoordinate(PP.getX(), PP.getY());
		
		ellTraslata.aggiornaEllisse();
		return ellTraslata;
	}
	
	
	Retta nuovaRotazioneRetta(Trasformazione trasf){
		if (trasf==null) return null;
		
		PuntN2D F1,F2;
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		double angRad =trasf.angolo;
		
		Retta ellTraslata=leggiTabella(elRette,nomParSimm);
		Retta parOrig=leggiTabella( elRette,nomEllOrig);
		Anchor pivot=  leggiTabella(elAncora,nomAnchor);
		Anchor p1=parOrig.p1;
		Anchor p2=parOrig.p2;
		
		F1=rotPunt(pivot.getx(),pivot.gety(),p1.getx(),p1.gety(),angRad);
		F2=rotPunt(pivot.getx(),pivot.gety(),p2.getx(),p2.gety(),angRad);
		
		Anchor f1New=point2DToAnchor(F1,false);
		Anchor f2New=point2DToAnchor(F2,false);
		
		
		ellTraslata.p1=f1New;
		ellTraslata.p2=f2New;
		
		ellTraslata.aggiornaRetta();
		return ellTraslata;
	}
	
	/** Apre la finestra con i campi dell'oggetto geometrico indicato dal nome */
	static void menuDaTabella(String nomeEl, java.awt.event.MouseEvent ev) {
		TipoOggetto tipoC=Geometria.tipoOgGeom(nomeEl);
		if (tipoC==null) return;
		switch(tipoC) {
			case 	RETTA: 	{Retta ret=Geometria.leggiRetta(nomeEl);
							if (ret.popUpJTable==null) 
								ret.popUpJTable=new PopUpCampiClasse(" Retta: "+ret.getNome(),ret.elencoCampi());
								ret.popUpJTable.setVisible(true);break;
							}
			case	SEGMENTO:{SegmentoGN seg=Geometria.leggiTabella( elSegmenti,nomeEl);
							if (seg.popUpJTable==null)
								seg.popUpJTable=new PopUpCampiClasse(" segmento: "+seg.getNome(),seg.elencoCampi());
								seg.popUpJTable.setVisible(true);break;
								}
			case CERCHIO:{  Cerchio cer=Geometria.leggiTabella(elCerchi,nomeEl);
							if (cer.popUpJTable==null)
								cer.popUpJTable=new PopUpCampiClasse(" Cerchio: "+cer.getNome(),cer.elencoCampi());
								cer.popUpJTable.setVisible(true);break;
											}
			case ELLISSE:{  Ellisse el=Geometria.leggiTabella(elEllisse,nomeEl);
							if (el.popUpJTable==null)
								el.popUpJTable=new PopUpCampiClasse(" Ellisse: "+el.getNome(),el.elencoCampi());
								el.popUpJTable.setVisible(true);break;
											}
			case IPERBOLE:{	Iperbole ip=Geometria.leggiTabella(elIperboli,nomeEl);
							if (ip.popUpJTable==null)
								ip.popUpJTable=new PopUpCampiClasse(" Iperbole: "+ip.getNome(),ip.elencoCampi());
								ip.popUpJTable.setVisible(true);break;
											}
			case PARABOLA:{	Parabola 	par=Geometria.leggiTabella(elParabole,nomeEl);
							if (par.popUpJTable==null)
								par.popUpJTable=new PopUpCampiClasse(" Parabola: "+par.getNome(),par.elencoCampi());
								par.popUpJTable.setVisible(true);break;
											}
			case SEMIRETTA:{ 	Semiretta 	sem=Geometria.leggiTabella(elSemiretta,nomeEl);
							 if (sem.popUpJTable==null) 
								 sem.popUpJTable=new PopUpCampiClasse(" semiretta: "+sem.getNome(),sem.elencoCampi());
						  	sem.popUpJTable.setVisible(true);
						  	break;
							}
			case PUNTO:{	  	  Anchor 	p=Geometria.leggiAnchor(nomeEl);
							if (p.popUpJTable==null) 
								p.popUpJTable=new PopUpCampiClasse(" Punto: "+p.getNome(),p.elencoCampi());
								p.popUpJTable.setVisible(true);break;
							}
			case POLIGONO:{  	PoligonoN 	pol=Geometria.leggiTabella(elPoligoni,nomeEl);
								if (pol.popUpJTable==null) 
									pol.popUpJTable=new PopUpCampiClasse(" semiretta: "+pol.getNome(),pol.elencoCampi());
								pol.popUpJTable.setVisible(true);
								break;
										}
			case TESTO:{  	 Testo 	test=Geometria.leggiTabella(elTesto,nomeEl);
							if (test.comeNome()) return ;
									if (test.popUpJTable==null) 
								test.popUpJTable=new PopUpCampiClasse(" semiretta: "+test.getNome(),test.elencoCampi());
								test.popUpJTable.setVisible(true);break;
										}
			case ANGOLO: {Angolo ang=leggiTabella(elAngoli, nomeEl);
						if (ang.popUpJTable==null) 
							ang.popUpJTable=new PopUpCampiClasse(" angolo: "+ang.getNome(),ang.elencoCampi());
						ang.popUpJTable.setVisible(true);break;
							}
			default:
				break;
		}
		
	}
	
	Ellisse nuovaSimAssialeEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		Ellisse ellTraslata=leggiTabella( elEllisse,nomParSimm);
		Ellisse parOrig=leggiTabella( elEllisse,nomEllOrig);
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		
		PuntN2D F1=pivot.simAssiale(f1.getPunt());
		PuntN2D F2=pivot.simAssiale(f2.getPunt());
		PuntN2D PP=pivot.simAssiale(P.getPunt());
		
		Anchor f1New=point2DToAnchor(F1,false);
		Anchor f2New=point2DToAnchor(F2,false);
		Anchor PNew =point2DToAnchor(PP,false);
		
		
		ellTraslata.fuoc1=f1New;
		ellTraslata.fuoc2=f2New;
		ellTraslata.P    =PNew;
		
		ellTraslata.aggiornaEllisse();
		return ellTraslata;
	}
	
	Cerchio nuovaSimAssialeCerchio(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomEllTrasl=trasf.finale;
		Cerchio cerchioSimm=leggiTabella( elCerchi,nomEllTrasl);
		Cerchio cercOrig=leggiTabella( elCerchi,nomEllOrig);
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
	
		if (cerchioSimm.arco_3P) {
			PuntN2D AS=pivot.simAssiale(cercOrig.A.getPunt());
			PuntN2D BS=pivot.simAssiale(cercOrig.B.getPunt());
			PuntN2D CS=pivot.simAssiale(cercOrig.C.getPunt());
			Anchor AN= point2DToAnchor(AS, false);
			Anchor BN= point2DToAnchor(BS, false);
			Anchor CN= point2DToAnchor(CS, false);
			cerchioSimm.aggiornaVisualizza(AN,BN,CN);
			return cerchioSimm;
		}
		
		Anchor C=cercOrig.centro;
		Anchor P;
		if (cercOrig.cerc3P) P=cercOrig.A;
		else P=cercOrig.P2;
		
		
		
		PuntN2D C1=pivot.simAssiale(C.getPunt());
		PuntN2D P1=pivot.simAssiale(P.getPunt());
		
		if(scroll) {
			
			cerchioSimm.centro.aggiornaCoordSistema();
			cerchioSimm.P2.aggiornaCoordSistema();
			
		}else {
			
			cerchioSimm.centro.aggiornaCoordinate(C1.getX(),  C1.getY());
			cerchioSimm.P2.aggiornaCoordinate(P1.getX(), P1.getY());
		}
		  
			
		cerchioSimm.aggiornaCerchio(false);
		return cerchioSimm;
	}
	
	Anchor nuovaSimAssialeAnchor(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomEllTrasl=trasf.finale;
		Anchor cerchioSimm=leggiTabella( elAncora,nomEllTrasl);
		Anchor cercOrig=leggiTabella( elAncora,nomEllOrig);
		double x=cercOrig.getx();
		double y=cercOrig.gety();
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
		PuntN2D prov=pivot.simAssiale(cercOrig.getPunt());
		
		cerchioSimm.aggiornaCoordinate(prov.getX(),prov.getY());
		
		return cerchioSimm;
	}
    
 
    
    Spezzata nuovaSimAssialeSpezzata(Trasformazione trasf){
		if(trasf == null) return null;
		
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    Spezzata spezSim = leggiTabella(elSpezzate,nomEllTrasl);
	    Spezzata spezOrig = leggiTabella(elSpezzate,nomEllOrig);	        
	    Retta pivot = leggiTabella(elRette,nomAnchor);
	    
	    if(pivot == null){
	         MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
	         return null;
	    }
	      
	    ArrayList<Anchor> vertici = spezOrig.vertici;
	    ArrayList<Anchor> verticiSim = verticiSimmetrici(vertici,pivot);
	    
	    spezSim.aggiornaPol(verticiSim);
	    spezSim.visualizza();
	      
	    return spezSim;
	}
    
    SegmentoGN nuovaSimAssialeSegmento(Trasformazione trasf){
		if(trasf == null) return null;
		
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    SegmentoGN spezSim = leggiTabella(elSegmenti,nomEllTrasl);
	    SegmentoGN segOr = leggiTabella(elSegmenti,nomEllOrig);	        
	    Retta pivot = leggiTabella(elRette,nomAnchor);
	    
	    if(pivot == null){
	         MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
	         return null;
	    }
	      
	    aggirnaSegSimmAssiale(trasf,segOr);
	      
	    return spezSim;
	}
    
    Retta aggiornaSimAssialeRetta(Trasformazione trasf){
    	if(trasf == null) return null;
    	
        String nomEllOrig =  trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        
        Retta retSim = leggiTabella(elRette,nomEllTrasl);
        Retta rettaOrig = leggiTabella(elRette,nomEllOrig);	        
        Retta pivot = leggiTabella(elRette,nomAnchor);
        
        if(pivot == null){
            MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
            return null;
        }
         
        Anchor P1 = rettaOrig.p1;
        Anchor P2 = rettaOrig.p2;
        PuntN2D P1N = pivot.simAssiale(P1.getPunt());  
        PuntN2D P2N = pivot.simAssiale(P2.getPunt());  
         
        retSim.p1.aggiornaCoordinate(P1N.getX(),P1N.getY());
        retSim.p2.aggiornaCoordinate(P2N.getX(),P2N.getY()); 
         
       

        return retSim;
    }

    // Aggiorna il segmento trasformato con il simmetrico assiale di segOr rispetto alla retta trasf.mezzo
    void aggirnaSegSimmAssiale(Trasformazione trasf, SegmentoGN segOr){
        Retta pivot = leggiTabella(elRette,trasf.mezzo);
        SegmentoGN segTrasl = leggiTabella(elSegmenti,trasf.finale);
        if(segTrasl == null) return;
        
        Anchor A = segOr.A;
        Anchor B = segOr.B;
        PuntN2D prov = pivot.simAssiale(A.getPunt());
        Anchor ANew = point2DToAnchor(prov,false);
        prov = pivot.simAssiale(B.getPunt());
        Anchor BNew = point2DToAnchor(prov,false);
        
        segTrasl.vettore = segOr.vettore;
        segTrasl.A = ANew;
        segTrasl.B = BNew;
        segTrasl.aggiornaSegmento();
        if(segTrasl.vettore)
            segTrasl.punta.aggiornaPunta(ANew.getPunt(),BNew.getPunt());
    }
    
    Spezzata aggiornaSimCentraleSpezzata(Trasformazione trasf){
	    if(trasf == null) return null;
	   
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    Spezzata spezSim = leggiTabella(elSpezzate,nomEllTrasl);
	    Spezzata spezOrig = leggiTabella(elSpezzate,nomEllOrig);
	        
	    if(spezSim == null){
	        
	        System.out.println("aggiornaSimCentraleSpezzata: trasf non eliminata");        
	        return null;
	    }
	    
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
	    if(pivot == null){
	          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	          return null;
	      }
	      
	    ArrayList<Anchor> vertici = spezOrig.vertici;
	    for(int i = 0; i< vertici.size(); i++){
	          PuntN2D punt =  puntoSimCentrale2(vertici.get(i),pivot);        
	          spezSim.vertici.get(i).aggiornaCoordinate(punt.getX(), punt.getY());        
	      }
	    
	    spezSim.aggiornaPolilinea();
	    return spezSim;
    } 
    
    Parabola nuovaSimCentraleParabola( Trasformazione trasf){
	      
	 	  if(trasf == null) return null;
	 	  String nomEllOrig =  trasf.origine;
	      String nomAnchor = trasf.mezzo;
	      String nomParsim = trasf.finale;
	      Parabola parSim = leggiTabella(elParabole,nomParsim);
	      Parabola parabolaOrig = leggiTabella(elParabole,nomEllOrig);
	      
	    
	      Anchor pivot = leggiTabella(elAncora,nomAnchor);
	      if(pivot == null){
	          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	          return null;
	      }
	      
	      Anchor fuoco = parabolaOrig.fuoco;
	      Retta dir = parabolaOrig.dir;
	      PuntN2D fuocNew = puntoSimCentrale(fuoco, pivot);
	      PuntN2D p1New = puntoSimCentrale(dir.p1, pivot);
	      PuntN2D p2New = puntoSimCentrale(dir.p2, pivot);
	      
	      Retta dirSim = parSim.dir;
	      Anchor fSim = parSim.fuoco;
	      dirSim = aggiornaDir(dirSim,p1New,p2New);
	      
	      fSim.AggiornaCon(fuocNew);
	      	      
	      parSim.aggiornaParabola();
	      trasf.finale = parSim.nome;
	      parSim.cancVisRoot(parSim);
	      parSim.salvaInTab();
	      
	      return parSim;
	}
    
    Iperbole nuovaSimCentraleIperbole( Trasformazione trasf){
    
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Iperbole spezSim = leggiTabella(elIperboli,nomParsim);
      Iperbole parabolaOrig = leggiTabella(elIperboli,nomEllOrig);
    
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
     
      aggiornaSimCentraleIperbole(pivot, nomEllOrig, spezSim);
          
      
      return spezSim;
}
    
    Cerchio nuovaSimCentraleCerchio( Trasformazione trasf){
    
       if(trasf == null) return null;
       String nomEllOrig =  trasf.origine;
       String nomAnchor = trasf.mezzo;
       String nomParsim = trasf.finale;
       Cerchio cercSim = leggiTabella(elCerchi,nomParsim);
    
     
       Anchor pivot = leggiTabella(elAncora,nomAnchor);
       if(pivot == null){
           MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
           return null;
       }
       
       Cerchio parSim = aggiornaSimCentraleCerchio(pivot, nomEllOrig, cercSim);
  	
       return parSim;
 }
    
    Ellisse nuovaSimCentraleEllisse( Trasformazione trasf){
        
       if(trasf == null) return null;
       String nomEllOrig =  trasf.origine;
       String nomAnchor = trasf.mezzo;
       String nomSimm = trasf.finale;
       Ellisse spezSim = leggiTabella(elEllisse,nomSimm);
       Anchor pivot = leggiTabella(elAncora,nomAnchor);
       if(pivot == null){
           MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
           return null;
       }
            
         
       aggiornaSimCentraleEllisse(pivot,nomEllOrig,spezSim);    
          
      return spezSim;
}
    
    Ellisse nuovaOmotetiaEllisse( Trasformazione trasf){
        
   	    if(trasf == null) return null;
   	    String nomEllOrig =  trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomSimm = trasf.finale;
   	    Ellisse spezSim = leggiTabella(elEllisse,nomSimm);
   	    Ellisse ellOrig = leggiTabella(elEllisse,nomEllOrig);
   	    double rap  = trasf.rapporto;
   	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
       
	    if(pivot == null){
	        MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	        return null;
	    }
        
	    omotetiaPunto(ellOrig.fuoc1,pivot,rap,spezSim.fuoc1);
	    omotetiaPunto(ellOrig.fuoc2,pivot,rap,spezSim.fuoc2);
	    omotetiaPunto(ellOrig.P,pivot,rap,spezSim.P);     
          
   	    return spezSim;
 }
 
    Retta nuovaSimCentraleRetta( Trasformazione trasf){
    
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Retta spezSim = leggiTabella(elRette,nomParsim);
    
      if(spezSim!=null){
          spezSim.cancellaDaRoot();
          delObjInRoot(spezSim);
          
      }
    
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
      
     Retta parSim = aggiornaSimCentraleRetta(pivot,nomEllOrig);
	 parSim.setColor(Color.BLUE);
       
     trasf.finale = parSim.nome;
     parSim.cancVisRoot(spezSim);
     parSim.salvaInTab();
          
     return parSim;
}
 
 Anchor nuovaSimCentraleAnchor(Trasformazione trasf){
    
	if(trasf == null) return null;
	String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomParsim = trasf.finale;
    Anchor pSimm = leggiTabella(elAncora,nomParsim);
    if(pSimm == null){
        MessageBox.show("nuovaSimCentraleAnchor: Anchor simmetrico inesistente", null);
        return null;
    } 
    
    Anchor pivot = leggiTabella(elAncora,nomAnchor);
    if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
  	   
    Anchor prov = aggiornaSimCentraleAnchor(pivot,nomEllOrig);
    pSimm.aggiornaCoordinate(prov.getx(),prov.gety());
	
   
   return pSimm;
}
   
 PoligonoN nuovaSimCentralePoligono(Trasformazione trasf){
	        
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
	  if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
	  PoligonoN polSim = leggiTabella(elPoligoni,nomParsim);
	  aggiornaSimCentralePoligono(pivot,nomEllOrig,polSim);
      return polSim;
	}
    
 PoligonoN nuovaOmotetiaPoligono(Trasformazione trasf){
	    
  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      PoligonoN parSim = leggiTabella(elPoligoni,nomParsim);  

      if(pivot==null || parSim == null){
          MessageBox.show("Centro o poligono trasformato  non trovato nella tabella", "");
          return null;
      }
      aggiornaOmotetiaPoligono(pivot,nomEllOrig,parSim,trasf.rapporto);
      return parSim;
	}
 
  
 Cerchio nuovaSimCentralCerchio( Trasformazione trasf){
     
   	  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Cerchio spezSim = leggiTabella(elCerchi,nomParsim);
 	  
     
   	  Anchor pivot = leggiTabella(elAncora,nomAnchor);
   	  if(pivot == null){
   		  MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
   		  return null;
   	  }
   	 
   	  aggiornaSimCentraleCerchio(pivot,nomEllOrig,spezSim);
 	            
   	  return spezSim;
 }
 
  
  Anchor nuovaSimCentralAnchor( Trasformazione trasf){
     
   	  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor spezSim = leggiTabella(elAncora,nomParsim);
 	   
      Anchor puntoOr = leggiTabella(elAncora,nomEllOrig);
      double x = puntoOr.getx();
      double y = puntoOr.gety();
     
   	  Anchor pivot = leggiTabella(elAncora,nomAnchor);
   	  if(pivot == null){
   		  MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
   		  return null;
   	  }
   	 
   	  PuntN2D c = puntoSimCentrale(puntoOr,pivot);
   	  spezSim.setCenterX(x+c.getX());
   	  spezSim.setCenterY(y+c.getY());
 	            
   	  return spezSim;
 }
 
 Iperbole nuovaSimAssialeIperbole(Trasformazione trasf){
     
    if(trasf == null) return null;
    String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomEllTrasl = trasf.finale;
    Iperbole ellTraslata = leggiTabella(elIperboli,nomEllTrasl);
    Iperbole parOrig = leggiTabella(elIperboli,nomEllOrig);	        
    Retta pivot = leggiTabella(elRette,nomAnchor);
    if(pivot == null){
          MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
          return null;
     }
      
    Anchor f1 = parOrig.F1;
    Anchor f2 = parOrig.F2;
    Anchor P = parOrig.P;
    
    PuntN2D F1 = pivot.simAssiale(f1.getPunt());
    PuntN2D F2 = pivot.simAssiale(f2.getPunt());
    PuntN2D PP = pivot.simAssiale(P.getPunt());
    
    
    if(Geometria.scroll){
    	ellTraslata.F1.aggiornaCoordSistema();
    	ellTraslata.F2.aggiornaCoordSistema();
    	ellTraslata.P.aggiornaCoordSistema();
    }else{
    	ellTraslata.F1.aggiornaCoordinate(F1.getX(),F1.getY());
    	ellTraslata.F2.aggiornaCoordinate(F2.getX(),F2.getY());
    	ellTraslata.P.aggiornaCoordinate(PP.getX(),PP.getY());
    }
    ellTraslata.aggiornaIperbole();
    try {
		ellTraslata.visPuntiSu();
	} catch (MiaEccezione e) {
		e.printStackTrace();
	}
         
    return ellTraslata;   
  }
  
  Parabola nuovaSimAssialeParabola(Trasformazione trasf){
      
    if(trasf == null) return null;
    String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomEllTrasl = trasf.finale;
    Parabola ellTraslata = leggiTabella(elParabole,nomEllTrasl);
    Parabola parOrig = leggiTabella(elParabole,nomEllOrig);	        
    Retta pivot = leggiTabella(elRette,nomAnchor);
   
    if(pivot == null){
          MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
          return null;
     }
      
    Parabola ellTraslataNew = aggSimAssialeParabola(parOrig,ellTraslata,pivot);
    ellTraslataNew.cancVisRoot(ellTraslata);
    trasf.finale = ellTraslataNew.nome;
    return ellTraslataNew;   
  }
  
 Parabola aggSimAssialeParabola(Parabola parOrig, Parabola parSimm, Retta pivot){    	 
	  
	  Anchor f1 = parOrig.fuoco;
	  Retta dir = parOrig.dir;
	  Anchor P1 = dir.p1;
	  Anchor P2 = dir.p2;
	  
	  if(parSimm == null) return null;
	  
	  Anchor f1New = point2DToAnchor(pivot.simAssiale(f1.getPunt()),false);
	  Anchor P1New = point2DToAnchor(pivot.simAssiale(P1.getPunt()),false);
	  Anchor P2New = point2DToAnchor(pivot.simAssiale(P2.getPunt()),false);
	  
	  Retta dirSim = parSimm.dir;
	  aggiornaDir(dirSim,P1New,P2New);
	  
	  Anchor fSim = parSimm.fuoco;
	  fSim.AggiornaCon(f1New);
	  
	  parSimm.aggiornaParabola();
	  parSimm.salvaInTab();
      return parSimm;
  }
  
  Parabola nuovaRotazioneParabola(Trasformazione trasf,HashMap<String, Trasformazione> tabTrasf){
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
	  String nomAnchor = trasf.mezzo;
	  String nomParRot = trasf.finale;
	  double angRad = trasf.angolo;
	  String nomeTrasf = trasf.getNome();
	  Parabola parTraslata = leggiTabella(elParabole,nomParRot);
	  Parabola parOrig = leggiTabella(elParabole,nomEllOrig);	        
	  Anchor pivot = leggiTabella(elAncora, nomAnchor);

	  Anchor f1 = parOrig.fuoco;
	  Retta dir = parOrig.dir;
	  Anchor p1 = dir.p1;
	  Anchor p2 = dir.p2;
	  
	  PuntN2D F1 = rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad); 
	  PuntN2D P1 = rotPunt(pivot.getx(),pivot.gety(),p1.getx(),p1.gety(),angRad); 
	  PuntN2D P2 = rotPunt(pivot.getx(),pivot.gety(),p2.getx(),p2.gety(),angRad);

      Anchor f1New = point2DToAnchor(F1,false);

      Retta dirRuot = parTraslata.dir;
      Anchor fRuot = parTraslata.fuoco;
      aggiornaDir(dirRuot,toAnchor(P1,false),toAnchor(P2,false));
      fRuot.AggiornaCon(f1New);
      visInRoot(parTraslata);
      trasf.finale = parTraslata.nome;
      if(tabTrasf.containsKey(nomeTrasf))
    	    tabTrasf.replace(nomeTrasf, trasf);
      salvaInTab(elParabole, parTraslata.nome, parTraslata);
      
      return parTraslata;
	}
  
  Iperbole nuovaRotazioneIperbole(Trasformazione trasf){
	    if(trasf == null) return null;
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    double angRad = trasf.angolo;
	    trasf.getNome();
	    Iperbole iperbRuotata = leggiTabella(elIperboli, nomEllTrasl);
	    Iperbole parOrig = leggiTabella(elIperboli, nomEllOrig);	        
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);

	    Anchor f1 = parOrig.F1;
	    Anchor f2 = parOrig.F2;
	    Anchor P = parOrig.P;

	    PuntN2D F1 = rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad); 
	    PuntN2D F2 = rotPunt(pivot.getx(),pivot.gety(),f2.getx(),f2.gety(),angRad);
	    PuntN2D PP = rotPunt(pivot.getx(),pivot.gety(),P.getx(),P.gety(),angRad);

	    if(Geometria.scroll){	    	
	    	iperbRuotata.F1.aggiornaCoordSistema();
	    	iperbRuotata.F2.aggiornaCoordSistema();
	    	iperbRuotata.P.aggiornaCoordSistema();
	    }else{
	    	iperbRuotata.F1.aggiornaCoordinate(F1.getX(),F1.getY());
	    	iperbRuotata.F2.aggiornaCoordinate(F2.getX(),F2.getY());
	    	iperbRuotata.P.aggiornaCoordinate(PP.getX(),PP.getY());
	    }
	    try {
			iperbRuotata.aggiornaCurva();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
	    return iperbRuotata;   
  }
  
  Cerchio nuovaRotazioneCerchio(Trasformazione trasf){
      
      if(trasf == null) return null;
		        
		String nomEllOrig =  trasf.origine;
		String nomAnchor = trasf.mezzo;
		String nomEllTrasl = trasf.finale;
		double angRad = trasf.angolo;
		
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
		 
		Cerchio cercTrasl = leggiTabella(elCerchi,nomEllTrasl);	        
		
		aggiornaRotazionecerchio(pivot,angRad,nomEllOrig,cercTrasl);
		  
		return cercTrasl;   
		}

    /**Ruota il punto origine di angRad rispetto al pivot e aggiorna il punto finale
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return sempre null
    **/
    Anchor nuovaRotazioneAnchor(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;

        Anchor parTraslata = null;
        Anchor puntoOrig = leggiTabella(elAncora, nomEllOrig);
        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        Anchor cercTrasl = leggiTabella(elAncora, nomEllTrasl);

        PuntN2D prov = rotPunt(pivot.getPunt(), puntoOrig.getPunt(), angRad);
        cercTrasl.aggiornaCoordinate(prov.getX(), prov.getY());
        return parTraslata;
    }
    /**Aggiorna il poligono ruotato di angRad rispetto al pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return PoligonoN
    **/
    PoligonoN nuovaRotazionePoligono(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        String nomeTrasf = trasf.getNome();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);
        if(pivot == null){
            return null;
        }
        PoligonoN polTrasl = leggiTabella(elPoligoni, nomEllTrasl);
        if(polTrasl == null)
            MessageBox.show("polTras null in geometria.nuovaRotazionePoligono", "");
        aggiornaRotazionePoligono(pivot, angRad, nomEllOrig, polTrasl);
        trasf.finale = polTrasl.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return polTrasl;
    }
    /**Ritorna una nuova spezzata ruotata di angRad rispetto al Pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return Spezzata
    **/
    Spezzata nuovaRotazioneSpezzata(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        String nomeTrasf = trasf.getNome();
        Spezzata spezRuotata = null;
        Spezzata spePrec = leggiTabella(elSpezzate, nomEllTrasl);
        if(spePrec != null)
            spePrec.eliminaSpezzata();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        spezRuotata = aggiornaRotazioneSpezzata(pivot, angRad, nomEllOrig);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;
    }

    /**Ritorna una nuova retta ruotata di angRad rispetto al Pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return Retta
    **/
    Retta nuovaRotazioneRetta(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        Retta spezRuotata = null;
        String nomeTrasf = trasf.getNome();
        Retta spePrec = leggiTabella(elRette, nomEllTrasl);
        if(spePrec != null)
            spePrec.eliminaRetta();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        spezRuotata = aggiornaRotazioneRetta(pivot, angRad, nomEllOrig);
        spezRuotata.visNome(false);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;
    }
    /**Ritorna il segmento ruotato secondo trasf (aggiorna quello esistente)
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return SegmentoGN
    **/
    SegmentoGN nuovaRotazioneSegmento(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        SegmentoGN spezRuotata = null;

        String nomeTrasf = trasf.getNome();
        spezRuotata = aggiornaRotazioneSegmento(trasf);
    
        spezRuotata.visNome(false);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;

    }

    Cerchio aggiornaRotazionecerchio (Anchor pivot, double angRad, String nomCerc, Cerchio cerRot) {
        Anchor P1N = null;
        Anchor P2N = null;
        Anchor P3N = null;
        Anchor CNew = null;
        Anchor PNew = null;
        PuntN2D piv = pivot.getPunt();
        
        PuntN2D prov3 = null;
        Cerchio cerchioTral = null; 
        boolean cerchioCreato = false;

        Cerchio cerchioOrig = leggiTabella(elCerchi, nomCerc);
        Anchor C = cerchioOrig.centro; 
        Anchor P = cerchioOrig.P2; 
        PuntN2D prov1, prov2;
        if(!cerchioOrig.cerc3P && !cerchioOrig.arco_3P){
            prov1 = rotPunt(piv, C.getPunt(), angRad); 
            prov2 = rotPunt(piv, P.getPunt(), angRad); 
        }
        else{
            Anchor P1 = cerchioOrig.A; 
            Anchor P2 = cerchioOrig.B; 
            Anchor P3 = cerchioOrig.C; 
            prov1 = rotPunt(piv, P1.getPunt(), angRad);
            prov2 = rotPunt(piv, P2.getPunt(), angRad);
            prov3 = rotPunt(piv, P3.getPunt(), angRad);
        }
        if(!cerchioOrig.cerc3P && !cerchioOrig.arco_3P){   
            if(cerRot == null){
                CNew = point2DToAnchor(prov1, false); 
                PNew = point2DToAnchor(prov2, false); 
                cerchioTral = new Cerchio( CNew,  scene, PNew, this); 
                cerchioCreato = true; 
            }
            else{
                if(Geometria.scroll){
                    cerRot.centro.aggiornaCoordSistema();
                    cerRot.P2.aggiornaCoordSistema();
                }
                else{
                    cerRot.centro.aggiornaCoordinate(prov1.getX(), prov1.getY());
                    cerRot.P2.aggiornaCoordinate(prov2.getX(), prov2.getY());
                }
                cerRot.aggiornaCerchio(false);
            }
        }
        else{
            if(cerRot == null){
                 P1N = point2DToAnchor(prov1, false);
                 P2N = point2DToAnchor(prov2, false);
                 P3N = point2DToAnchor(prov3, false);
                cerchioTral = cerchioOrig.arco_3P ? new Cerchio(P1N, P2N, P3N, this, scene, false) : new Cerchio(P1N, P2N, P3N, scene, this);
                cerchioCreato = true;
            }
            else{//aggiornamento
                cerRot.A.aggiornaCoordinate(prov1.getX(), prov1.getY());
                cerRot.B.aggiornaCoordinate(prov2.getX(), prov2.getY());
                cerRot.C.aggiornaCoordinate(prov3.getX(), prov3.getY());
               
            }


         }
         if(cerchioCreato){
            cerchioTral.setColor(Color.BLUE);
            cerchioTral.copiaTraformata = true;
            cerchioTral.curvaOrigine = nomCerc;
            cerchioTral.visualizza();
            salvaInTab(elCerchi, cerchioTral.nome, cerchioTral);
         }
        return cerchioTral; 
    }
    
    Ellisse creaRotazioneEllisse(Anchor pivot, double angRad, String nomCerc) {
        Anchor F1New = null;
        Anchor F2New = null;
        Anchor PNew = null;
        PuntN2D piv = pivot.getPunt();
        Ellisse ellisseTrsal = null;
        Ellisse ellisseOrig = leggiTabella(elEllisse, nomCerc); 
        Anchor F1 = ellisseOrig.fuoc1; 
        Anchor F2 = ellisseOrig.fuoc2; 
        Anchor P = ellisseOrig.P; 
        PuntN2D prov;
        prov = rotPunt(piv, F1.getPunt(), angRad); 
        F1New = point2DToAnchor(prov, false);
        prov = rotPunt(piv, F2.getPunt(), angRad); 
        F2New = point2DToAnchor(prov, false);
        prov = rotPunt(piv, P.getPunt(), angRad);
        PNew = point2DToAnchor(prov, false);
        ellisseTrsal = new Ellisse(F1New, F2New, PNew, scene, this);
        ellisseTrsal.setColor(Color.BLUE);
        ellisseTrsal.copiaTraformata = true;
        ellisseTrsal.curvaOrigine = nomCerc;
        ellisseTrsal.visualizza();
        salvaInTab(elEllisse, ellisseTrsal.nome, ellisseTrsal);
    
        return ellisseTrsal; 
    }
    
    

    PoligonoN aggiornaRotazionePoligono(Anchor pivot, double angRad, String nomCerc, PoligonoN poligonoRuot) {
        PoligonoN cerchioOrig = leggiTabella(elPoligoni, nomCerc);
        Double[] polRuot = puntiRuotatiPol(cerchioOrig, pivot, angRad);
        if(poligonoRuot == null)
            poligonoRuot = new PoligonoN(scene, geom);
        poligonoRuot.getPoints().clear();
        poligonoRuot.getPoints().addAll(polRuot);
        poligonoRuot.copiaTraformata = true;
        poligonoRuot.curvaOrigine = nomCerc;
        return poligonoRuot; 
    }


    Spezzata aggiornaRotazioneSpezzata(Anchor pivot, double angRad, String nomSpez) {
        Spezzata spezzataOrig = leggiTabella(elSpezzate, nomSpez);
        ArrayList<Anchor> vertici = spezzataOrig.vertici;
        ArrayList<Anchor> puntiSim = ruotaVerticiSpez(vertici, angRad, pivot); 
        return new Spezzata(puntiSim, this, scene); 
    }

    Retta aggiornaRotazioneRetta(Anchor pivot, double angRad, String nomSpez) {
        Retta retta = leggiTabella(elRette, nomSpez);
        Anchor p1 = retta.p1; 
        Anchor p2 = retta.p2; 
        PuntN2D p1N = rotPunt(pivot.getPunt(), p1.getPunt(), angRad);
        PuntN2D p2N = rotPunt(pivot.getPunt(), p2.getPunt(), angRad);
        return new Retta(scene, point2DToAnchor(p1N, false), point2DToAnchor(p2N, false), this, true, false);
    }
    Anchor aggiornaRotazioneAnchor(Anchor pivot, double angRad, String nomSpez) {
        Anchor punto = leggiTabella(elAncora, nomSpez);
        PuntN2D p1N = rotPunt(pivot.getPunt(), punto.getPunt(), angRad);
        Anchor puntRuotato = new Anchor(p1N.getX(), p1N.getY(), scene, true, geom);
        return puntRuotato;
    }
    
    SegmentoGN aggiornaRotazioneSegmento(Trasformazione trasf) {
        if(trasf == null){
            return null;
        }
        Anchor pivot = leggiTabella(elAncora, trasf.mezzo);
        SegmentoGN segOrig = leggiTabella(elSegmenti, trasf.origine); 
        SegmentoGN segRuot = leggiTabella(elSegmenti, trasf.finale);
        Anchor p1 = segOrig.A; 
        Anchor p2 = segOrig.B; 
        PuntN2D p1N = rotPunt(pivot.getPunt(), p1.getPunt(), trasf.angolo);
        PuntN2D p2N = rotPunt(pivot.getPunt(), p2.getPunt(), trasf.angolo);
        if(Geometria.scroll){
            segRuot.A.aggiornaCoordSistema();
            segRuot.B.aggiornaCoordSistema();
        }
        else{
            segRuot.A.aggiornaCoordinate(p1N.getX(), p1N.getY()); 
            segRuot.B.aggiornaCoordinate(p2N.getX(), p2N.getY()); 
        }
        
        return segRuot;
    }
    
    Spezzata aggiornaSimCentraleSpezzata (Anchor pivot, String nomSpez) {
        Spezzata spezzataOrig = leggiTabella(elSpezzate, nomSpez);
        ArrayList<Anchor> vertici = spezzataOrig.vertici;
        ArrayList<Anchor> puntiSim = simmCentraleVerticiSpez(vertici, pivot);
        return new Spezzata(puntiSim, this, scene); 
    }

    Parabola aggiornaSimCentraleParabola (Anchor pivot, String nomSpez) {
        Parabola parabolaOrig = leggiTabella(elParabole, nomSpez);
        Anchor fuoco = parabolaOrig.fuoco;
        Retta dir = parabolaOrig.dir;

        PuntN2D fuocNew = puntoSimCentrale(fuoco, pivot);
        PuntN2D p1New = puntoSimCentrale(dir.p1, pivot);
        PuntN2D p2New = puntoSimCentrale(dir.p2, pivot);

        Anchor FN = point2DToAnchor(fuocNew, true); 
        Anchor P1D = point2DToAnchor(p1New, true);
        Anchor P2D = point2DToAnchor(p2New, true);
        Retta dirNew = new Retta(scene, P1D, P2D, geom, false);
        Parabola parSim = null;
        try{
            parSim = new Parabola(FN, dirNew, scene, geom);
        }catch(MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
        return parSim;

    }

    Iperbole aggiornaSimCentraleIperbole (Anchor pivot, String nomIpOrig, Iperbole ipTrasf) {
        Iperbole parabolaOrig = leggiTabella(elIperboli, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor fuoco1 = parabolaOrig.F1;
        Anchor fuoco2 = parabolaOrig.F2;
        Anchor P = parabolaOrig.P;

        PuntN2D fuoc1New = puntoSimCentrale(fuoco1, pivot);
        PuntN2D fuoc2New = puntoSimCentrale(fuoco2, pivot);
        PuntN2D PNew = puntoSimCentrale(P, pivot);
        if(ipTrasf == null){
            Anchor F1N = point2DToAnchor(fuoc1New, true); 
            Anchor F2N = point2DToAnchor(fuoc2New, true);
            Anchor PN = point2DToAnchor(PNew, true);
            ipTrasf = new Iperbole(F1N, F2N, PN, scene, geom);
            ipTrasf.setColor(Color.BLUE);
        }
        else if(Geometria.scroll){
            ipTrasf.F1.aggiornaCoordSistema();
            ipTrasf.F2.aggiornaCoordSistema();
            ipTrasf.P.aggiornaCoordSistema();
        }
        else{//aggiornamento
            ipTrasf.F1.aggiornaCoordinate(fuoc1New.getX(), fuoc1New.getY());
            ipTrasf.F2.aggiornaCoordinate(fuoc2New.getX(), fuoc2New.getY());
            ipTrasf.P.aggiornaCoordinate(PNew.getX(), PNew.getY());
        }
        return ipTrasf; 
    }
    Cerchio aggiornaSimCentraleCerchio (Anchor pivot, String nomIpOrig, Cerchio cerSim) {

        Cerchio cerchioOrig = leggiTabella(elCerchi, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }

        Anchor centro = cerchioOrig.centro;
        if(cerchioOrig.arco_3P){
            Anchor A1 = cerchioOrig.A;
            Anchor B1 = cerchioOrig.B;
            Anchor C1 = cerchioOrig.C;
    
            PuntN2D AS = puntoSimCentrale(A1, pivot);
            PuntN2D BS = puntoSimCentrale(B1, pivot);
            PuntN2D CS = puntoSimCentrale(C1, pivot);
            if(cerSim != null){
                cerSim.A.aggiornaCoordinate(AS.getX(), AS.getY());
                return cerSim;
            }
            Anchor AN1 = point2DToAnchor(AS, true);
            Anchor BN1 = point2DToAnchor(BS, true);
            Anchor CN1 = point2DToAnchor(CS, true);
            Cerchio arco = new Cerchio(AN1, BN1, CN1, this, scene, false);
            return arco;
        }
        
        

        Anchor P;
        if(cerchioOrig.cerc3P)
            P = cerchioOrig.A;
        else
            P = cerchioOrig.P2;
        PuntN2D centroNew = puntoSimCentrale(centro, pivot);
        PuntN2D PNew = puntoSimCentrale(P, pivot);
        if(cerSim != null){
            if(Geometria.scroll){
                cerSim.centro.aggiornaCoordSistema();
                cerSim.P2.aggiornaCoordSistema();
            }
            else{
                cerSim.centro.aggiornaCoordinate(centroNew.getX(), centroNew.getY());
                cerSim.P2.aggiornaCoordinate(PNew.getX(), PNew.getY());
            }
            

            cerSim.aggiornaCerchio(false);
            return cerSim;
        }
        Cerchio parSim = null;
        Anchor CN = point2DToAnchor(centroNew, true);
        Anchor PN = point2DToAnchor(PNew, true);
        parSim = new Cerchio(CN, scene, PN, geom);
        parSim.setColor(Color.BLUE);
        parSim.setCopiaTrasformata(true);
        parSim.curvaOrigine = nomIpOrig;
        return parSim;

    }

    Ellisse aggiornaSimCentraleEllisse (Anchor pivot, String nomIpOrig, Ellisse elSim) {
        Ellisse parabolaOrig = leggiTabella(elEllisse, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor f1 = parabolaOrig.fuoc1;
        Anchor f2 = parabolaOrig.fuoc2;
        Anchor P = parabolaOrig.P;
        PuntN2D F1 = puntoSimCentrale2(f1, pivot);
        PuntN2D F2 = puntoSimCentrale2(f2, pivot);
        PuntN2D p = puntoSimCentrale2(P, pivot);
        if(elSim != null){
            elSim.fuoc1.aggiornaCoordinate(F1.getX(), F1.getY());
            elSim.fuoc2.aggiornaCoordinate(F2.getX(), F2.getY());
            elSim.P.aggiornaCoordinate(p.getX(), p.getY());
            return elSim;
        }
        Anchor F1N = point2DToAnchor(F1, true); 
        Anchor F2N = point2DToAnchor(F2, true);
        Anchor PN = point2DToAnchor(p, true);
        Ellisse parSim = null;
        parSim = new Ellisse(F1N, F2N, PN, scene, geom);
        parSim.setColor(Color.BLUE);
        parSim.setCopiaTrasformata(true);
        parSim.curvaOrigine = nomIpOrig;
        return parSim; 
    }

    Retta aggiornaSimCentraleRetta (Anchor pivot, String nomIpOrig){
        Retta parabolaOrig = leggiTabella(elRette, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor p1 = parabolaOrig.p1;
        Anchor p2 = parabolaOrig.p2;
        PuntN2D F1New = puntoSimCentrale(p1, pivot);
        PuntN2D F2New = puntoSimCentrale(p2, pivot);

        Anchor F1N = point2DToAnchor(F1New, true); 
        Anchor F2N = point2DToAnchor(F2New, true);
        Retta parSim = null;
        parSim = new Retta(scene, F1N, F2N, geom, true);
        parSim.setColor(Color.BLUE);
        return parSim; 
    }

    Anchor aggiornaSimCentraleAnchor (Anchor pivot, String nomIpOrig){
        Anchor pOrig = leggiTabella(elAncora, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        PuntN2D p = puntoSimCentrale(pOrig, pivot);
        Anchor parSim = null;
        parSim = new Anchor(p.getX(), p.getY(), scene, true, false, geom);
        parSim.testoVisualizzabile(false);
        parSim.copiaTrasformata = true;
        parSim.setColor(Color.BLUE);
        return parSim; 
    }
    PoligonoN aggiornaOmotetiaPoligono(Anchor pivot, String nomIpOrig, double rap, PoligonoN polSim) {
        PoligonoN poligonoOrig = leggiTabella(elPoligoni, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Double[] puntiSim = puntiOmotetiaPol(poligonoOrig, pivot, rap); 
        if(polSim == null)
            polSim = new PoligonoN(scene, geom);
        if(!polSim.getPoints().isEmpty())
            polSim.getPoints().clear();

        polSim.getPoints().addAll(puntiSim);

        return polSim; 
    }

	// ruota i vertici attorno al pivot creando nuovi punti
 
	ArrayList<Anchor> ruotaVerticiSpez(ArrayList<Anchor> vert, double angRad, Anchor pivot) {
		ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
		Anchor p;
		PuntN2D pS;
		PuntN2D pivotN = pivot.getPunt();
		if (vert == null || vert.isEmpty() || pivot == null)
			return null;
		if (Double.isNaN(angRad))
			return null;

		for (int i = 0; i < vert.size(); i++) {
			p = vert.get(i);
			pS = rotPunt(pivotN, p.getPunt(), angRad);
			vertSim.add(new Anchor(pS.getX(), pS.getY(), scene, false, this));
		}
		return vertSim;
	}

	ArrayList<Anchor> simmCentraleVerticiSpez(ArrayList<Anchor> vert, Anchor pivot) {
		ArrayList<Anchor> vertSim = new ArrayList<Anchor>();
		Anchor p, pN;
		PuntN2D psAn;
		if (vert == null || vert.isEmpty() || pivot == null)
			return null;

		for (int i = 0; i < vert.size(); i++) {
			p = vert.get(i);
			psAn = puntoSimCentrale(p, pivot);
			if (psAn == null) {
				MessageBox.show("errore interno conversione calcolo punto simmetrico", "");
				return null;
			}
			pN = point2DToAnchor(psAn, true);
			pN.salvaInTab();
			vertSim.add(pN);
		}
		return vertSim;
	}

	Ellisse aggiornaSimAssialeEllisse(Retta pivot, String nomEllisse) {
		Anchor F1N = null;
		Anchor F2N = null;
		Anchor P3N = null;
		Anchor PNew = null;
		PuntN2D prov;
		Ellisse cerchioTral = null;
		Ellisse cerchioOrig = leggiTabella(elEllisse, nomEllisse);

		// recupero 2 fuochi
		// ripeto procedura riflesso simm assiale per i 3 punti

		Anchor f1 = cerchioOrig.fuoc1;
		Anchor f2 = cerchioOrig.fuoc2;
		Anchor P = cerchioOrig.P;

		prov = pivot.simAssiale(f1.getPunt());
		F1N = point2DToAnchor(prov, false);
		prov = pivot.simAssiale(f2.getPunt());
		F2N = point2DToAnchor(prov, false);
		prov = pivot.simAssiale(P.getPunt());
		PNew = point2DToAnchor(prov, false);

		cerchioTral = new Ellisse(F1N, F2N, PNew, scene, this);
		cerchioTral.setColor(Color.BLUE);
		cerchioTral.visualizza();
		salvaInTab(elEllisse, cerchioTral.nome, cerchioTral);
		
		return cerchioTral;
	}

	static void aggiornaTabAnchor(Anchor p) {
		if (elAncora == null)
			elAncora = new HashMap<String, Anchor>();
		if (elAncora.containsKey(p.getNome()))
			elAncora.replace(p.getNome(), p);
		else
			elAncora.put(p.getNome(), p);
	}

	Cerchio nuovaTraslazioneCerchio(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomParOrig = trasf.origine;
		String nomVett = trasf.mezzo;
		String nomParTrasl = trasf.finale;
		Cerchio cercTraslato = leggiTabella(elCerchi, nomParTrasl);
		if(cercTraslato==null) return null;
		Cerchio cerchioOrig= leggiTabella(elCerchi, nomParOrig);
		SegmentoGN vettore = leggiTabella(elSegmenti, nomVett);
		PuntN2D trasl = vettore.deltaXY();

		Anchor c;
		if (cerchioOrig.arco_3P) {
			// spostare A,B,C
			Anchor[] punti= puntiCerchioTrasl3P(cerchioOrig, trasl);
			cercTraslato.A=punti[0];
			cercTraslato.B=punti[1];
			cercTraslato.C=punti[2];
			cercTraslato.aggiornaVisualizza( punti[0], punti[1], punti[2]);
		} else {
			// trasla centro e P2
			// se invece era da 3 punti usa A
			Anchor P2V;
			c = cerchioOrig.centro;
			if (cerchioOrig.cerc3P)
				P2V = cerchioOrig.A;
			else
				P2V = cerchioOrig.P2;

			Anchor centro = new Anchor(c.getx() + trasl.getX(), c.gety() + trasl.getY(), scene, false, this);
			Anchor P2T = new Anchor(P2V. getx() + trasl.getX(), P2V.gety() + trasl.getY(), scene, false, this);
			cercTraslato.centro = centro;
			cercTraslato.P2 = P2T;
			cercTraslato.aggiornaCerchio(false);
			cercTraslato.polilinea.visualizza();
		}
		return cercTraslato;
	}

	Iperbole nuovaTraslazioneIperbole(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomParOrig = trasf.origine;
		String nomVett = trasf.mezzo;
		String nomParTrasl = trasf.finale;
		
		Iperbole parOrig = leggiTabella(elIperboli, nomParOrig);
		Iperbole iperbTrasl = leggiTabella(elIperboli, nomParTrasl);
		if (iperbTrasl == null) {
			MessageBox.show("iperbole traslata null","");
			return null;
		}
		SegmentoGN vettore = leggiTabella(elSegmenti, nomVett);
		PuntN2D trasl = vettore.deltaXY();

		Anchor f1 = parOrig.F1;
		Anchor f2 = parOrig.F2;
		Anchor P = parOrig.P;
		iperbTrasl.F1.aggiornaCoordinate(f1.getx() + trasl.getX(), f1.gety() + trasl.getY());
		iperbTrasl.F2.aggiornaCoordinate(f2.getx() + trasl.getX(), f2.gety() + trasl.getY());
		iperbTrasl.P.aggiornaCoordinate(P.getx() + trasl.getX(), P.gety() + trasl.getY());

		iperbTrasl.aggiornaIperbole();
		iperbTrasl.salvaInTab();
		iperbTrasl.visualizza();
		iperbTrasl.aggiornaPuntiVinc(trasf);
		return iperbTrasl;
	}

	static void eliminaDaParabole(Parabola par) {
		if (elParabole == null || elParabole.isEmpty() || par==null  || par.nome==null)
			return;
		if (elParabole.containsKey(par.nome))
			elParabole.remove(par.nome);
		delObjInRoot(par);

	}

	static void eliminaDaRette(Retta par) {
		if (elRette == null || elRette.isEmpty() || par==null  || par.nome==null)
			return;
		if (elRette.containsKey(par.nome))
			elRette.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaPoligoni(PoligonoN par) {
		if (elPoligoni == null || elPoligoni.isEmpty() || par==null  || par.nome==null)
			return;
		if (elPoligoni.containsKey(par.nome))
			elPoligoni.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaSegmenti(SegmentoGN par) {
		if (elSegmenti == null || elSegmenti.isEmpty() || par==null  || par.nome==null)
			return;
		if (elSegmenti.containsKey(par.nome))
			elSegmenti.remove(par.nome);
		delObjInRoot(par);
	}

	static void eliminaDaCerchi(Cerchio par) {
		if (elCerchi == null || elCerchi.isEmpty() || par==null  || par.nome==null) return;
		par.cancellaCerchio(par);
		par.cancellaDaRoot();
		
	}

	static void eliminaDaIperboli(Iperbole par) {
		if (elIperboli == null || elIperboli.isEmpty() || par==null  || par.nome==null) return;
		par.cancellaDaRoot();
	}

	static void eliminaDaEllissi(Ellisse par) {
		if(par==null) return;
		try {
			cancInTab(elEllisse, par.nome, par);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		par.poliLin.cancella();

	}


	void aggiornaTrasfParabola(Parabola par, String vett, Anchor fNew, Retta dirNew) {
		if(par==null||par.elTrasf==null||par.elTrasf.isEmpty()) return;
		
		Parabola parN;
		Trasformazione trasf;	
		
		Set<String> set=par.elTrasf.keySet();
		Iterator<String> it=set.iterator();
		String nomPar;
		while(it.hasNext()) {			
			String key=it.next();
			trasf = par.elTrasf.get(key);
			if(!vett.equals(trasf.mezzo)) 
				continue;
			nomPar=trasf.finale;
			parN= leggiTabella(elParabole, nomPar);
		
			try {
				parN.aggiornaParabola(fNew, dirNew);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}
	

	Anchor puntTraslato(Anchor p, PuntN2D trasl) {
		if(p==null) return null;
		double x=p.getx()+trasl.getX();
		double y=p.gety()+trasl.getY();
		return new Anchor(x,y, scene, false, this);
	}

	 void aggiornaIntersEllisseCerchio(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null||nom2==null) return;
		String nomCerchio;
		String nomEllisse;
		ArrayList<PuntN2D> listp=null;
		if(isCerchio(nom1)&&isEllisse(nom2) ){
				nomCerchio=nom1;
				nomEllisse=nom2;
			}
			else if(isCerchio(nom2)&&isEllisse(nom1)){
				nomCerchio=nom2;
				nomEllisse=nom1;
			}
			else{
				MessageBox.show("Errore selezione cerchio o ellisse. Riprova","");
				puntisel.clear();
				return;
			}
			Cerchio cerchio= leggiTabella(elCerchi,nomCerchio);
			Ellisse ellisse= leggiTabella(elEllisse,nomEllisse);
			if(cerchio==null || ellisse==null)
				throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");		
			
		listp = intersEllisseCerchio(nom1, nom2);					
		creaIntersCerchioEllisse(listp, cerchio, ellisse);
	}

	void aggiornaIntersCerchioCerchio(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null||nom2==null) return;
		String nomCerchio;
		String nomCerchio2;
		ArrayList<PuntN2D> listp=null;
		if(isCerchio(nom1)&&isCerchio(nom2) ){
				nomCerchio=nom1;
				nomCerchio2=nom2;
			}
		else{
				MessageBox.show("Errore selezione dei due cerchi. Riprova","");
				puntisel.clear();
				return;
			}
			Cerchio cerchio = leggiTabella(elCerchi,nomCerchio);
			Cerchio cerchio2 = leggiTabella(elCerchi,nomCerchio2);
			if(cerchio==null || cerchio2==null)
				throw new MiaEccezione("Cerchio o cerchio null in aggiornaIntersCerchioIperbole");		
		listp = intersCerchi(nom1, nom2);
		creaIntersCerchioCerchio(listp, cerchio,cerchio2);
	}

void creaIntersCerchioEllisse(ArrayList<PuntN2D> listp, Cerchio cerchio, Ellisse ellisse) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComuneCerc, tabPuntiComuneEll;
	if (cerchio==null||ellisse==null) 
		throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");
	tabPuntiComuneCerc = cerchio.puntiComune;
	tabPuntiComuneEll = ellisse.puntiComune;
	if (listp == null || listp.size()==0) {
		// ellisse e cerchio non si intersecano
		azzeraPuntiCom(cerchio.puntiComune, cerchio.puntiTang, ellisse.getNome());
		azzeraPuntiCom(ellisse.puntiComune, ellisse.puntiTang, cerchio.getNome());
	} else {
		aggiornaPuntiComune( tabPuntiComuneCerc, cerchio.getNome(), tabPuntiComuneEll,
				ellisse.getNome(), listp);
		
	}
}

 void creaPuntiComune(HashMap<String, PuntiComune> tabPuntiComune1, String nom1,
			HashMap<String, PuntiComune> tabPuntiComune2, String nom2, ArrayList<PuntN2D> listp) throws MiaEccezione{
		PuntiComune pcCurv1;
		PuntiComune pcCurv2;
		if (tabPuntiComune1 == null || tabPuntiComune2 == null || listp == null)  return;
		if (tabPuntiComune1.containsKey(nom2) || tabPuntiComune2.containsKey(nom1))		return;
			pcCurv1 = new PuntiComune(nom2);
			pcCurv2 = new PuntiComune(nom1);
			tabPuntiComune1.put(nom2, pcCurv1);
			tabPuntiComune2.put(nom1, pcCurv2);
			insInPuntiComune(pcCurv1, nom1, pcCurv2, nom2, listp);
		}	

void creaIntersCerchioRetta(ArrayList<PuntN2D> listp, Cerchio cerchio, Retta retta) throws MiaEccezione {
		HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
		if (cerchio==null||retta==null)
				throw new MiaEccezione("Retta o cerchio nulli in creaIntersCerchioRetta");
		puntiComuneCerc = cerchio.puntiComune;
		puntiComuneEll = retta.puntiComune;
		if (listp == null || listp.size()==0) {
			// retta e cerchio non si intersecano
			azzeraPuntiCom(cerchio.puntiComune, cerchio.puntiTang, retta.getNome());
			retta.azzeraPuntiCom(cerchio.getNome());
		} else {
			aggiornaPuntiComune(puntiComuneCerc, cerchio.getNome(), puntiComuneEll,
					retta.getNome(), listp);
		
		}	
}

void creaIntersParabolaSemicerchio(ArrayList<PuntN2D> listp, Cerchio ellis, Semiretta semiretta) throws MiaEccezione {
	HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
	if (ellis==null||semiretta==null)
			throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
	puntiComuneCerc = ellis.puntiComune;
	puntiComuneEll = semiretta.puntiComune;
	if (listp == null || listp.size()==0) {
		azzeraPuntiCom(ellis.puntiComune, ellis.puntiTang, ellis.getNome());
		semiretta.azzeraPuntiCom(ellis.getNome());
	} else {
		if (puntiComuneCerc==null) puntiComuneCerc = new HashMap<String, PuntiComune>();
		if (puntiComuneEll==null) puntiComuneEll = new HashMap<String, PuntiComune>();
		
		if (puntiComuneCerc.isEmpty()) {// primo punto creato
			PuntiComune pcRetta= new PuntiComune(ellis.getNome());
			PuntiComune pcellis= new PuntiComune(semiretta.getNome());
			puntiComuneEll.put(ellis.getNome(), pcRetta);
			puntiComuneCerc.put(semiretta.getNome(), pcellis);
			insInPuntiComune(pcellis, ellis.getNome(), pcRetta, 
					semiretta.getNome(), listp);
			return;
		}
		PuntiComune cerc=puntiComuneCerc.get(semiretta.getNome());
		PuntiComune ell=puntiComuneEll.get(ellis.getNome());
		if(cerc.elenco.isEmpty()) {
			insInPuntiComune(cerc, ellis.getNome(), ell, 
					semiretta.getNome(), listp);
			return;
		}
		//significa che c'era gia' la lista quindi sto aggiornando
		cerc.aggiornaPunt(0, listp.get(0));
		if(listp.size()==2) {
			//doppio punto
			cerc.aggiornaPunt(1, listp.get(1));
			ell.aggiornaPunt(1, listp.get(1));
		}else {
			// un solo punto: nasconde il secondo
			cerc.nascondiPunto(1);
			ell.nascondiPunto(1);
	
		}
		ell.aggiornaPunt(0, listp.get(0));
	}
}

void creaIntersRettaEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Retta retta) throws MiaEccezione {
	HashMap<String, PuntiComune> puntiComuneCerc, puntiComuneEll;
	if (ellis==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		// retta ed ellisse non si intersecano
		ellis.azzeraPuntiCom(ellis.getNome());
		retta.azzeraPuntiCom(ellis.getNome());
	} else {
		puntiComuneCerc = ellis.puntiComune;
		puntiComuneEll = retta.puntiComune;
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, retta.getNome(), listp);
	}
	
}

void creaIntersRettaParabola(ArrayList<PuntN2D> listp, Parabola par, Retta retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
	
}

void creaIntersEllisseParabola(ArrayList<PuntN2D> listp, Parabola par, Ellisse retta) throws MiaEccezione  {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
	if (listp == null || listp.size()==0) {
		// ellisse e parabola non si intersecano
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
		
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
		
	}
	
}

	 
void creaInterIperboleParabola(ArrayList<PuntN2D> listp, Parabola par, Iperbole retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
			if (par==null||retta==null)
					throw new MiaEccezione("Iperbole o parabola nulli in creaIntersRettaEllisse");
			if (listp == null || listp.size()==0) {
				// iperbole e parabola non si intersecano
				par.azzeraPuntiCom(par.getNome());
				retta.azzeraPuntiCom(par.getNome());
			} else {
				
				tabPuntiComunePar = par.puntiComune;
				tabPuntiComuneRetta = retta.puntiComune;
				aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
				
			}
			
		}

void creaIntersCerchioIperbole(ArrayList<PuntN2D> listp, Iperbole par, Cerchio retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Iperbole o cerchio nulli in creaIntersCerchioIperbole");
	if (listp == null || listp.size()==0) {
		// iperbole e cerchio non si intersecano
		azzeraPuntiCom(par.puntiComune, par.puntiTang, retta.getNome());
		azzeraPuntiCom(retta.puntiComune, retta.puntiTang, par.getNome());
	} else {
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
}


void creaIntersParabolaParabola(ArrayList<PuntN2D> listp, Parabola par, Parabola retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("almeno una parabola non trovata nulli in creaIntersParabolaParabola");

	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
	
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}

}

void creaIntersParabole(ArrayList<PuntN2D> listp, Parabola par, Parabola retta) throws MiaEccezione {
	HashMap<String, PuntiComune> tabPuntiComunePar, tabPuntiComuneRetta;
	if (par==null||retta==null)
			throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");

	if (listp == null || listp.size()==0) {
		par.azzeraPuntiCom(par.getNome());
		retta.azzeraPuntiCom(par.getNome());
	} else {
	
		tabPuntiComunePar = par.puntiComune;
		tabPuntiComuneRetta = retta.puntiComune;
		aggiornaPuntiComune(tabPuntiComunePar, par.getNome(), tabPuntiComuneRetta, retta.getNome(), listp);
	}
	
}
	
	
	void creaIntersParabolaCerchio(ArrayList<PuntN2D> listp, Cerchio cerchio, Parabola parabola) throws MiaEccezione {
		if(parabola==null || cerchio ==null) throw new MiaEccezione("cerchio o parabola nulli in creaIntersRettaEllisse");
		HashMap<String, PuntiComune> tabPuntiComuneCer= cerchio.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComunePar= parabola.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(parabola.puntiComune,parabola.puntiTang, cerchio.getNome());
			azzeraPuntiCom(cerchio.puntiComune,cerchio.puntiTang, parabola.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneCer, cerchio.getNome(), tabPuntiComunePar, parabola.getNome(), listp);
	}
	


	void aggiornaPuntiComune(HashMap<String, PuntiComune> tabPuntiComune1, String nom1,
							 HashMap<String, PuntiComune> tabPuntiComune2, String nom2, ArrayList<PuntN2D> listp) {
		if(tabPuntiComune1==null) tabPuntiComune1=new HashMap<>();
		if(tabPuntiComune2==null) tabPuntiComune2=new HashMap<>();
		PuntiComune pCom1, pCom2;
		if(!tabPuntiComune2.containsKey(nom1)) {
			pCom1=new PuntiComune(nom2);
			pCom2=new PuntiComune(nom1);
			tabPuntiComune1.put(nom2, pCom1);
			tabPuntiComune2.put(nom1, pCom2);
			try {
				insInPuntiComune(pCom2, nom2, pCom1, nom1, listp);
			} catch (MiaEccezione e) { MessageBox.show(e.toString(), ""); }
			return ;
		}

		pCom1=tabPuntiComune1.get(nom2);
		pCom2=tabPuntiComune2.get(nom1);
		try {
			insInPuntiComune(pCom1, nom1, pCom2, nom2, listp);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
	}


	void azzeraPuntiCom(HashMap<String, PuntiComune> puntiComune, HashMap<String, Anchor> puntiTang, String nomeCurva) {
		if (puntiComune == null) {
			puntiComune = new HashMap<>();
			return;
		}
		if(puntiComune.containsKey(nomeCurva)){
			PuntiComune pc= puntiComune.get(nomeCurva);
			for(Anchor p : pc.elenco) {
				p.setVisibile(false);
				if(p.puntoTang && p.elCurveTang!=null) for(String nom : p.elTangenti) {
					Retta ret=leggiRetta(nom);
					if(ret !=null) ret.visualizza(false);
				}
				if(puntiTang!=null && puntiTang.containsKey(p.getNome())) puntiTang.remove(p.getNome());
			}
		}
	}



	void creaIntersSemirettaEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}

	void creaIntersSemirettaSegmento(ArrayList<PuntN2D> listp, SegmentoGN segment, Semiretta semiretta) throws MiaEccezione {
		if(segment ==null || semiretta==null) throw new MiaEccezione("segmentse o semiretta nulli in creaIntersSemirettaSegmento");
		HashMap<String, PuntiComune> puntiComuneCerc= segment.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			segment.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(segment.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, segment.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}



	void creaIntersSemirettaCerchio(ArrayList<PuntN2D> listp, Cerchio ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Ellisse o semiretta nulli in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(ellis.puntiComune,ellis.puntiTang, semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersRettaSemiretta(ArrayList<PuntN2D> listp, Retta retta, Semiretta semiretta) throws MiaEccezione {
		if(retta ==null || semiretta==null) throw new MiaEccezione("Retta o semiretta nulli in creaIntersSemirettaRetta");
		HashMap<String, PuntiComune> puntiComuneRetta= retta.puntiComune;
		HashMap<String, PuntiComune> puntiComuneSem= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			retta.azzeraPuntiCom(retta.getNome());
			semiretta.azzeraPuntiCom(retta.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneRetta, retta.getNome(), puntiComuneSem, semiretta.getNome(), listp);
	}


	void creaIntersParabolaSemiretta(ArrayList<PuntN2D> listp, Parabola ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Parabola o semiretta nulli in creaIntersParabolaSemiretta");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(semiretta.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersSemirettaSemiretta(ArrayList<PuntN2D> listp, Semiretta ellis, Semiretta semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}

	void creaIntersBisettriceBisettrice(ArrayList<PuntN2D> listp, Bisettrice ellis, Bisettrice semiretta) throws MiaEccezione {
		if(ellis ==null || semiretta==null) throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= semiretta.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			semiretta.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, semiretta.getNome(), listp);
	}


	void creaIntersSegmentoSegmento(ArrayList<PuntN2D> listp, SegmentoGN seg1, SegmentoGN seg2) throws MiaEccezione {
		if(seg1 ==null || seg2==null)
			throw new MiaEccezione("Semirette nulle in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= seg1.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= seg2.puntiComune;
		if(listp==null || listp.size()==0) {
			seg1.azzeraPuntiCom(seg2.getNome());
			seg2.azzeraPuntiCom(seg1.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, seg1.getNome(), puntiComuneEll, seg2.getNome(), listp);
	}

	void creaIntersRettaSegmento(ArrayList<PuntN2D> listp, Retta ellis, SegmentoGN segmento) throws MiaEccezione {
		if(ellis ==null || segmento==null) throw new MiaEccezione("Retta o segmento non validi in creaIntersSemirettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= segmento.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis.getNome());
			segmento.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, segmento.getNome(), listp);
	}

	void creaIntersEllisseEllisse(ArrayList<PuntN2D> listp, Ellisse ellis, Ellisse ellis2) throws MiaEccezione {
		if(ellis ==null || ellis2==null) throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
		HashMap<String, PuntiComune> puntiComuneCerc= ellis.puntiComune;
		HashMap<String, PuntiComune> puntiComuneEll= ellis2.puntiComune;
		if(listp==null || listp.size()==0) {
			ellis.azzeraPuntiCom(ellis2.getNome());
			ellis2.azzeraPuntiCom(ellis.getNome());
			return;
		}
		aggiornaPuntiComune(puntiComuneCerc, ellis.getNome(), puntiComuneEll, ellis2.getNome(), listp);
	}

	void creaIntersCerchioCerchio(ArrayList<PuntN2D> listp, Cerchio cerchio1, Cerchio cerchio2) throws MiaEccezione {
		if(cerchio1==null || cerchio2==null ) throw new MiaEccezione("uno dei due cerchii sono nulli in creaIntersCerchiocerchio");
		HashMap<String, PuntiComune> tabPuntiComuneC1= cerchio1.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneC2= cerchio2.puntiComune;
		if(listp==null || listp.size()==0) {
			azzeraPuntiCom(cerchio1.puntiComune,cerchio1.puntiTang, cerchio2.getNome());
			azzeraPuntiCom(cerchio2.puntiComune,cerchio2.puntiTang, cerchio1.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneC1, cerchio1.getNome(), tabPuntiComuneC2, cerchio2.getNome(), listp);

	}

	void creaIntersRettaRetta(ArrayList<PuntN2D> listp, Retta retta1, Retta retta2) throws MiaEccezione {
		if(retta1==null || retta2==null ) throw new MiaEccezione("uno delle due rette e' nullo in creaIntersRettaRetta");
		HashMap<String, PuntiComune> tabPuntiComuneC1= retta1.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneC2= retta2.puntiComune;
		if(listp==null || listp.size()==0) {
			retta1.azzeraPuntiCom(retta1.getNome());
			retta2.azzeraPuntiCom(retta2.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComuneC1, retta1.getNome(), tabPuntiComuneC2, retta2.getNome(), listp);
	}




	void insInPuntiComune(PuntiComune pCom1, String nom1, PuntiComune pCom2, String nome2,
						  ArrayList<PuntN2D> listp) throws MiaEccezione {
		if(pCom1==null || pCom2==null || listp==null) return;
		if(pCom1.elenco==null || pCom2.elenco==null) throw new MiaEccezione("Errore in insInPuntiComune: elenco null");
		int dimP1=pCom1.elenco.size(), dimP2=pCom2.elenco.size();
		int dimList=listp.size();
		if(dimP1!=dimP2) return;
		if(dimP1==dimList) {
			aggiorna(pCom1.elenco, listp);
			return;
		}
		if(dimP1>=dimList) {
			// fewer intersections than before: move the first ones, hide the rest
			for( int i=0; i< dimList; i++) {
				Anchor an=pCom1.elenco.get(i);
				an.aggiornaCoordinate(listp.get(i).getX(), listp.get(i).getY());
				an.setVisibile(true);
			}
			for(int i=dimList; i<dimP1; i++) {
				Anchor an=pCom1.elenco.get(i);
				an.setVisibile(false);
				retteNonVisibili(an);
			}
			return;
		}
		if(dimP1 ==0) {
			for( int i=0; i< dimList; i++) {
				PuntN2D p=listp.get(i);
				Anchor pNew = creaAnchor(p);
				pCom1.insPuntComune(pNew);
				pCom2.insPuntComune(pNew);
				pNew.salvaInTab();
				pNew.visInRoot();
			}
			return;
		}
		Anchor a1= pCom1.elenco.get(0);
		a1.aggiornaCoordinate(listp.get(0).getX(), listp.get(0).getY());
		Anchor pN=creaAnchor(listp.get(1));
		pCom1.insPuntComune(pN);
		pCom2.insPuntComune(pN);
	}

	Anchor creaAnchor(PuntN2D p) {
		Anchor pNew= new Anchor(p.getX(), p.getY(), scene, true, false,geom);
		pNew.salvaInTab();
		pNew.visInRoot();
		pNew.inters=true;
		pNew.setColor(Color.BLUE);
		pNew.setNoTraslabile();
		return pNew;
	}

	void retteNonVisibili(Anchor p) {
		if(p.elTangenti==null) return;
		for(String nom: p.elTangenti) {
			Retta ret=leggiRetta(nom);
			ret.setVisible(false);
		}
	}

	void aggiorna(ArrayList<Anchor> el, ArrayList<PuntN2D> nuovi) {
		int dimA=el.size();
		for(int i=0; i<dimA; i++) {
			Anchor p=el.get(i);
			PuntN2D p1=nuovi.get(i);
			p.aggiornaCoordinate(p1.getX(), p1.getY());
			p.setVisible(true);
			p.visInRoot();
		}
	}
	
	void gestConica5P() {
		if(puntisel.size()<5) return;
		Anchor[] punti = null;
		punti=new Anchor[puntisel.size()];
		for(int i=0; i<puntisel.size(); i++) {
			punti[i]=leggiAnchor(puntisel.get(i));
		}
		if(conica5P==null) {
			try {
				conica5P=new Conica5Punti(this, scene ); 
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
		conica5P.aggiornaCurva(punti);
		puntisel.clear();
		conica5P=null;
	}

	void gestDisGrafico() {
	}
	void aggiornaIntersRettaSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomRetta, nomSemiretta;
		if(isRetta(nom1)) {
			nomRetta=nom1; nomSemiretta=nom2;}
		else  {
			nomRetta=nom2; nomSemiretta=nom1;
		}

		Retta ret=leggiTabella(elRette, nomRetta);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Ellisse o cerchio null in aggiornaIntersEllisseIperbole");
		ArrayList<PuntN2D> listp= intersRettaSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersRettaSemiretta(listp, ret, sem);
	}

	void aggiornaIntersCerchioSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomCerchio, nomSemiretta;
		if(isCerchio(nom1)) {
			nomCerchio=nom1; nomSemiretta=nom2;}
		else  {
			nomCerchio=nom2; nomSemiretta=nom1;
		}

		Cerchio ret=leggiTabella(elCerchi, nomCerchio);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersCerchioSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersSemirettaCerchio(listp, ret, sem);
	}

	void aggiornaIntersSegmentoSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomSegmento=null, nomSemiretta=null;
		if(isSemiretta(nom1) && isSegmento(nom2)) {
			nomSegmento=nom2; nomSemiretta=nom1;}
		else if(isSemiretta(nom2) && isSegmento(nom1)) {
			nomSegmento=nom1; nomSemiretta=nom2;
		}
		else {
			MessageBox.show("Semiretta o segmento non correttamnete selezionati", "");
			puntisel.clear();
			return;
		}


		SegmentoGN ret=leggiTabella(elSegmenti, nomSegmento);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ret==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersSegmentoSemiretta");
		ArrayList<PuntN2D> listp= intersSegmentoSemiretta(nomSegmento, nomSemiretta);
		if(listp==null) return;
		creaIntersSemirettaSegmento(listp, ret, sem);
	}

	void aggiornaIntersEllisseSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomEllisse, nomSemiretta;
		if(isEllisse(nom1)) {
			nomEllisse=nom1; nomSemiretta=nom2;}
		else  {
			nomEllisse=nom2; nomSemiretta=nom1;
		}
		Ellisse ell=leggiTabella(elEllisse, nomEllisse);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(ell==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersEllisseSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersSemirettaEllisse(listp, ell, sem);
	}

	void aggiornaIntersParabolaSemiretta(String nom1, String nom2) throws MiaEccezione {
		if(nom1==null || nom2==null) return;
		String nomParabola, nomSemiretta;
		if(isParabola(nom1) && isSemiretta(nom2)) {
			nomParabola=nom1; nomSemiretta=nom2;}
		else  if(isParabola(nom2) && isSemiretta(nom1)) {
			nomParabola=nom2; nomSemiretta=nom1; }
		else {
			MessageBox.show("Parabola o semiretta non correttamente selezionate", "");
			return;
		}
		Parabola par=leggiTabella(elParabole, nomParabola);
		Semiretta sem=leggiTabella(elSemiretta, nomSemiretta);
		if(par==null || sem==null) throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		ArrayList<PuntN2D> listp= intersParabolaSemiretta(nom1, nom2);
		if(listp==null) return;
		creaIntersParabolaSemiretta(listp, par, sem);
	}

	// Aggiornamento iperbole e semiretta
	void aggiornaIntersIperboleSemiretta(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomIperbola, nomSemiretta;
		if (isIperbole(nom1)) {
			nomIperbola = nom1;
			nomSemiretta = nom2;
		} else {
			nomIperbola = nom2;
			nomSemiretta = nom1;
		}

		Iperbole par = Geometria.leggiTabella(elIperboli, nomIperbola);
		Semiretta sem = Geometria.leggiTabella(elSemiretta, nomSemiretta);
		if (par == null || sem == null) {
			throw new MiaEccezione("Semiretta o cerchio null in aggiornaIntersCerchioSemiretta");
		}
		HashMap<String, PuntiComune> puntiComuneParabola = par.puntiComune;
		HashMap<String, PuntiComune> puntiComuneSemiretta = sem.puntiComune;
		ArrayList<PuntN2D> listp = intersIperboleSemiretta(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaPuntiInt(listp, nomIperbola, puntiComuneSemiretta, true);
		creaPuntiInt(listp, nomSemiretta, puntiComuneParabola, false);
	}

	// Aggiornamento di due bisettrici
	void aggiornaIntersDueBisettrici(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		Bisettrice bis1 = Geometria.leggiTabella(elBisettrici, nom1);
		Bisettrice bis2 = Geometria.leggiTabella(elBisettrici, nom2);
		Semiretta sem1 = bis1.semiretta;
		Semiretta sem2 = bis2.semiretta;
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Almeno una semiretta non  esiste in aggiornaIntersDueSemirette");
		}
		ArrayList<PuntN2D> listp = intersDueSemirette(sem1.getNome(), sem2.getNome());
		if (listp == null) {
			return;
		}
		creaIntersSemirettaSemiretta(listp, sem1, sem2);

	}

	// Aggiornamento di due semirette
	void aggiornaIntersDueSemirette(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSemiretta1 = nom1;
		String nomSemiretta2 = nom2;
		if (!isSemiretta(nomSemiretta1)
				|| !isSemiretta(nomSemiretta2)) {
			return;
		}
		Semiretta sem1 = Geometria.leggiTabella(elSemiretta, nomSemiretta1);
		Semiretta sem2 = Geometria.leggiTabella(elSemiretta, nomSemiretta2);
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Almeno una semiretta non  esiste in aggiornaIntersDueSemirette");
		}
		ArrayList<PuntN2D> listp = intersDueSemirette(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersSemirettaSemiretta(listp, sem1, sem2);

	}

	// Aggiornamento di due rette
	void aggiornaIntersRette(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		ArrayList<PuntN2D> listp = new ArrayList<PuntN2D>();
		// Aggiorna intersezione solo se entrambi gli elementi
		// sono rette
		String nomSemiretta1 = nom1;
		String nomSemiretta2 = nom2;
		if (!isRetta(nomSemiretta1)
				|| !isRetta(nomSemiretta2)) {
			return;
		}
		Retta ret1 = Geometria.leggiTabella(elRette, nomSemiretta1);
		Retta ret2 = Geometria.leggiTabella(elRette, nomSemiretta2);
		if (ret1 == null || ret2 == null) {
			throw new MiaEccezione("Almeno una retta non  esiste in aggiornaInterRette");
		}
		PuntN2D soluz = intersezioneRette(ret1, ret2);

		if (soluz == null) {
			return;
		}
		listp.add(soluz);
		if (listp == null) {
			return;
		}
		creaIntersRettaRetta(listp, ret1, ret2);

	}

	// Aggiornamento di due segmenti
	void aggiornaIntersDueSegmenti(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento1 = nom1;
		String nomSegmento2 = nom2;
		if (!isSegmento(nomSegmento1) || !isSegmento(nomSegmento2)) {
			return;
		}
		SegmentoGN sem1 = Geometria.leggiTabella(elSegmenti, nomSegmento1);
		SegmentoGN sem2 = Geometria.leggiTabella(elSegmenti, nomSegmento2);
		if (sem1 == null || sem2 == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersDueSegmenti(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoSegmento(listp, sem1, sem2);

	}

	// Aggiornamento retta e segmento
	void aggiornaIntersRettaSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomRetta;
		if ((!isSegmento(nom1)) && (!isRetta(nom2)) && (!isSegmento(nom2))
				&& (!isRetta(nom1))) {
			return;
		}
		if (isSegmento(nom1) && isRetta(nom2)) {
			nomSegmento = nom1;
			nomRetta = nom2;
		} else if (isSegmento(nom2) && isRetta(nom1)) {
			nomSegmento = nom2;
			nomRetta = nom1;
		} else {
			MessageBox.show("Retta o segmento non ciorretti", "");
			return;
		}

		Retta ret = Geometria.leggiTabella(elRette, nomRetta);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersRettaSegmento(nomSegmento, nomRetta);
		if (listp == null) {
			return;
		}
		creaIntersRettaSegmento(listp, ret, seg);

	}

	// Aggiornamento ellisse e segmento
	void aggiornaIntersEllisseSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomEllisse;
		if ((!isSegmento(nom1)) && (!isEllisse(nom2)) && (!isSegmento(nom2))
				&& (!isEllisse(nom1))) {
			return;
		}
		if (isSegmento(nom1)) {
			nomSegmento = nom1;
			nomEllisse = nom2;
		} else {
			nomSegmento = nom2;
			nomEllisse = nom1;
		}
		Ellisse ret = Geometria.leggiTabella(elEllisse, nomEllisse);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersEllisseSegmento(nomSegmento, nomEllisse);
		if (listp == null) {
			return;
		}
		creaIntersEllisseSegmento(listp, ret, seg);

	}

	// Aggiornamento cerchio e segmento
	void aggiornaIntersCerchioSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomCerchio;
		if ((isSegmento(nom1) && isCerchio(nom2)) || (isSegmento(nom2) && isCerchio(nom1))) {
		} else {
			return;
		}
		if (isSegmento(nom1)) {
			nomSegmento = nom1;
			nomCerchio = nom2;
		} else {
			nomSegmento = nom2;
			nomCerchio = nom1;
		}

		Cerchio ret = Geometria.leggiTabella(elCerchi, nomCerchio);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (ret == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersCerchioSegmento(nomSegmento, nomCerchio);
		if (listp == null) {
			return;
		}
		creaIntersCerchioSegmento(listp, ret, seg);
	}

	// Aggiornamento di parabola e segmento
	void aggiornaIntersParabolaSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomParabola;
		if (isSegmento(nom1) && isParabola(nom2)) {
			nomSegmento = nom1;
			nomParabola = nom2;
		} else if (isSegmento(nom2) && isParabola(nom1)) {
			nomSegmento = nom2;
			nomParabola = nom1;
		} else {

			return;
		}
		Parabola par = Geometria.leggiTabella(elParabole, nomParabola);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (par == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersParabolaSegmento(nomSegmento, nomParabola);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoParabola(listp, par, seg);
	}

	// Aggiornamento di iperbole e segmento
	void aggiornaIntersIperboleSegmento(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSegmento;
		String nomIperbole;
		if (isSegmento(nom1) && isIperbole(nom2)) {
			nomSegmento = nom1;
			nomIperbole = nom2;
		} else if (isSegmento(nom2) && isIperbole(nom1)) {
			nomSegmento = nom2;
			nomIperbole = nom1;
		} else {
			return;
		}
		Iperbole iper = Geometria.leggiTabella(elIperboli, nomIperbole);
		SegmentoGN seg = Geometria.leggiTabella(elSegmenti, nomSegmento);
		if (iper == null || seg == null) {
			throw new MiaEccezione("Segmento null in aggiornaIntersDueSegmenti");
		}
		ArrayList<PuntN2D> listp = intersIperboleSegmento(nomSegmento, nomIperbole);
		if (listp == null) {
			return;
		}
		creaIntersSegmentoIperbole(listp, iper, seg);
	}

	// Aggiornamento di ellisse e iperbole
	void aggiornaIntersEllisseIperbole(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomIp;
		String nomEllisse;
		if (isIperbole(nom1)) {
			nomIp = nom1;
			nomEllisse = nom2;
		} else {
			nomIp = nom2;
			nomEllisse = nom1;
		}

		Iperbole iperbole = Geometria.leggiTabella(elIperboli, nomIp);
		Ellisse ellisse = Geometria.leggiTabella(elEllisse, nomEllisse);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Ellisse o iperbole null in aggiornaIntersEllisseIperbole");
		}
		ArrayList<PuntN2D> listp = intersEllisseIperbole(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersEllisseIperbole(listp, iperbole, ellisse);
	}

	// Aggiornamento di retta e poligono
	void aggiornaIntersRettaPoligono(String nom1, String nom2) throws MiaEccezione {

		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomRetta = null;

		if (isRetta(nom1) && isPoligono(nom2)) {
			nomRetta = nom1;
			nomPoligono = nom2;
		} else if (isRetta(nom2) && isPoligono(nom1)) {
			nomRetta = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Retta iperbole = Geometria.leggiTabella(elRette, nomRetta);
		PoligonoN polig = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (iperbole == null || polig == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersRettaPoligono(nom1, nom2);
		if (listp == null || listp.isEmpty()) {
			return;
		}
		creaIntersRettaPoligono(listp, iperbole, polig);
	}

	// Aggiornamento di circhio e poligono
	void aggiornaIntersCerchioPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomCerchio = null;

		if (isCerchio(nom1) && isPoligono(nom2)) {
			nomCerchio = nom1;
			nomPoligono = nom2;
		} else if (isCerchio(nom2) && isPoligono(nom1)) {
			nomCerchio = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Cerchio iperbole = Geometria.leggiTabella(elCerchi, nomCerchio);
		PoligonoN ellisse = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersCerchioPoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersCerchioPoligono(listp, iperbole, ellisse);
	}

	// Aggiornamento di ellisse e poligono
	void aggiornaIntersEllissePoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeEllisse = null;

		if (isEllisse(nom1) && isPoligono(nom2)) {
			nomeEllisse = nom1;
			nomPoligono = nom2;
		} else if (isEllisse(nom2) && isPoligono(nom1)) {
			nomeEllisse = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		Ellisse ellisse = Geometria.leggiTabella(elEllisse, nomeEllisse);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersEllissePoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersEllissePoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di iperbole e poligono
	void aggiornaIntersIperbolePoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeIperbole = null;

		if (isIperbole(nom1) && isPoligono(nom2)) {
			nomeIperbole = nom1;
			nomPoligono = nom2;
		} else if (isIperbole(nom2) && isPoligono(nom1)) {
			nomeIperbole = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}
		Iperbole ellisse = Geometria.leggiTabella(elIperboli, nomeIperbole);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersIperbolePoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersIperbolePoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di parabola e poligono
	void aggiornaIntersParabolaPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono = null;
		String nomeParabola = null;

		if (isParabola(nom1) && isPoligono(nom2)) {
			nomeParabola = nom1;
			nomPoligono = nom2;
		} else if (isParabola(nom2) && isPoligono(nom1)) {
			nomeParabola = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}
		Parabola ellisse = Geometria.leggiTabella(elParabole, nomeParabola);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || ellisse == null) {
			throw new MiaEccezione("Parabola o poligono null in aggiornaIntersParabolaPoligono");
		}
		ArrayList<PuntN2D> listp = intersParabolaPoligono(nom1, nom2);
		if (listp == null) {
			return;
		}
		creaIntersParabolaPoligono(listp, poligono, ellisse);
	}

	// Aggiornamento di semiretta e poligono
	void aggiornaIntersSemirettaPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomSemiretta = null;
		String nomPoligono = null;

		if (isSemiretta(nom1) && isPoligono(nom2)) {
			nomSemiretta = nom1;
			nomPoligono = nom2;
		} else if (isSemiretta(nom2) && isPoligono(nom1)) {
			nomSemiretta = nom2;
			nomPoligono = nom1;
		} else {
			MessageBox.show("Iperbole o poligono non selezionati", "");
			return;
		}

		Semiretta semiret = Geometria.leggiTabella(elSemiretta, nomSemiretta);
		PoligonoN poligono = Geometria.leggiTabella(elPoligoni, nomPoligono);
		if (poligono == null || semiret == null) {
			throw new MiaEccezione("Parabola o poligono null in aggiornaIntersParabolaPoligono");
		}
		ArrayList<PuntN2D> listp = intersSemirettaPoligono(nomPoligono, nomSemiretta);

		if (listp == null) {
			return;
		}
		creaIntersSemirettaPoligono(listp, semiret, poligono);
	}
	// Aggiornamento di due poligoni
	void aggiornaIntersPoligonoPoligono(String nom1, String nom2) throws MiaEccezione {
		// Controlli preliminari
		if (nom1 == null || nom2 == null) {
			return;
		}
		String nomPoligono1 = null;
		String nomPoligono2 = null;

		if (isPoligono(nom1) && isPoligono(nom2)) {
			nomPoligono1 = nom1;
			nomPoligono2 = nom2;
		} else {
			MessageBox.show("Rettta o poligono non selezionati", "");
			return;
		}
		PoligonoN iperbole = Geometria.leggiTabella(elPoligoni, nomPoligono1);
		PoligonoN ellisse = Geometria.leggiTabella(elPoligoni, nomPoligono2);
		if (iperbole == null || ellisse == null) {
			throw new MiaEccezione("Retta o poligono null in aggiornaIntersRettaPoligono");
		}
		ArrayList<PuntN2D> listp = intersPoligonoPoligono(nom1,nom2);
		if (listp == null) {
			return;
		}
		creaIntersPoligonoPoligono(listp, iperbole, ellisse);
	}

	void creaIntersCerchioPoligono(ArrayList<PuntN2D> listp, Cerchio ret, PoligonoN pol)
			throws MiaEccezione {

		if (ret == null || pol == null) {
			throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni del poligono il riferimento al cerchio
			pol.azzeraPuntiCom(ret.getNome());
			// rimuove dai punti comuni del cerchio il riferimento al poligono
			azzeraPuntiCom(ret.puntiComune, ret.puntiTang, pol.getNome());
			return;
		}
		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneRetta,
				ret.getNome(), listp);

	}

	void creaIntersEllissePoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Ellisse el)
			throws MiaEccezione {

		if (el == null || pol == null) {
			throw new MiaEccezione("Ellisse o poligono nulli in creaIntersEllissePoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneEll = el.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni della polig il riferimento alla ellisse
			pol.azzeraPuntiCom(el.getNome());
			// rimuove dai punti comuni della ellisse il riferimento al poligono
			el.azzeraPuntiCom(pol.getNome());
			return;
		}

		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneEll,
				el.getNome(), listp);

	}

	void creaIntersIperbolePoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Iperbole el)
			throws MiaEccezione {

		if (el == null || pol == null) {
			throw new MiaEccezione("Ellisse o poligono nulli in creaIntersEllissePoligono");
		}
		HashMap<String, PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneEll = el.puntiComune;
		// Se non esiste intersezione
		if (listp == null || listp.size() == 0) {
			// Rimuove dai punti comuni del poligono il riferimento alla iperbole
			pol.azzeraPuntiCom(el.getNome());
			// rimuove dai punti comuni della iperbole il riferimento al poligono
			el.azzeraPuntiCom(pol.getNome());
			return;
		}

		aggiornaPuntiComune(tabPuntiComunePol, pol.getNome(), tabPuntiComuneEll,
				el.getNome(), listp);

	}
	
	/**
	 * collega una parabola e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra parabola e poligono
	 * @param pol
	 * @param el
	 * @throws MiaEccezione 
	 */
	void creaIntersParabolaPoligono(ArrayList<PuntN2D> listp, PoligonoN pol, Parabola el) throws MiaEccezione{
		if (el== null || pol == null)throw new MiaEccezione("Parabola o poligono nulli in creaIntersParabolaPoligono");
		HashMap<String,PuntiComune> tabPuntiComunePol = pol.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePar = el.puntiComune;

		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(el.getNome());
			el.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComunePar,el.getNome(),listp);
	
	}//creaIntersParabolaPoligono
	 
	/**
	 * collega due poligoni tra di loro in un punti comune
	 * e riprogetta i poligoni. 
	 * @param listp lista dei punti tra i due poligoni
	 * @param ret
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersPoligonoPoligono(ArrayList<PuntN2D> listp, PoligonoN ret, PoligonoN pol) throws MiaEccezione{
		if (ret== null || pol == null)throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(ret.getNome());
			ret.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneRetta,ret.getNome(),listp);
	}//creaIntersPoligonoPoligono
 
	/**
	 * collega una semiretta e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra semiretta e poligono
	 * @param semi
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersSemirettaPoligono(ArrayList<PuntN2D> listp, Semiretta semi, PoligonoN pol) throws MiaEccezione{
		if (semi== null || pol == null)throw new MiaEccezione("cerchio o poligono nulli in creaIntersCerchioPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneSemi  = semi.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0 ){
			pol.azzeraPuntiCom(semi.getNome());
			semi.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneSemi,semi.getNome(),listp);
	
	}//creaIntersSemirettaPoligono

	/**
	 * collega una retta e un poligono tra di loro in un punto comune
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra retta e poligono
	 * @param ret
	 * @param pol
	 * @throws MiaEccezione 
	 */
	void creaIntersRettaPoligono(ArrayList<PuntN2D> listp, Retta ret, PoligonoN pol) throws MiaEccezione{
		if (ret== null || pol == null)throw new MiaEccezione("Retta o poligono nulli in creaIntersRettaPoligono");
		HashMap<String,PuntiComune> tabPuntiComuneRetta = ret.puntiComune;
		HashMap<String,PuntiComune> tabPuntiComunePol   = pol.puntiComune;
		if (listp == null || listp.size() == 0){
			pol.azzeraPuntiCom(ret.getNome());
			ret.azzeraPuntiCom(pol.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePol,pol.getNome(),tabPuntiComuneRetta,ret.getNome(),listp);
	
	}//creaIntersRettaPoligono

	/**
	 * collega una iperbole e una ellisse 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra iperbole ed ellisse
	 * @param par
	 * @param retta
	 * @throws MiaEccezione 
	 */
	void creaIntersEllisseIperbole(ArrayList<PuntN2D> listp, Iperbole par, Ellisse retta) throws MiaEccezione{
		if (par == null || retta == null)throw new MiaEccezione("Iperbole o ellisse nulli in creaIntersEllisseIperbole");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersEllisseIperbole
	
	/**
	 * collega un segmento e una Iperbole 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra iperbole e segmento
	 * @param par
	 * @param retta
	 * @throws MiaEccezione 
	 */
	void creaIntersSegmentoIperbole(ArrayList<PuntN2D> listp, Iperbole par, SegmentoGN retta) throws MiaEccezione{
		if (par == null || retta == null)throw new MiaEccezione("Iperbole o ellisse nulli in creaIntersEllisseIperbole");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersSegmentoIperbole
	
	/**
	 * collega un segmento e una parabola 
	 * e riprogetta le figure. 
	 * @param listp lista dei punti tra segmento e parabola
	 * @param par
	 * @param segmento
	 * @throws MiaEccezione 
	 */
	void creaIntersSegmentoParabola(ArrayList<PuntN2D> listp, Parabola par, SegmentoGN segmento) throws MiaEccezione{
		if (par == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(segmento.getNome());
			segmento.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersSegmentoParabola
	
	/**
	 * collega un cerchio e unsegmento 
	 * e riprogetta le figure. 
	 */
	void creaIntersCerchioSegmento(ArrayList<PuntN2D> listp, Cerchio par, SegmentoGN segmento) throws MiaEccezione{
		if (par == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComuneCerchio = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		//aggiornare il grafico assegnando quando non vi sono punti di intersezione
		if (listp == null || listp.size() == 0){
			azzeraPuntiCom(par.puntiComune,par.puntiTang,segmento.getNome());
			segmento.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComuneCerchio,par.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersCerchioSegmento
	
	/**
	 * collega un segmento e una ellisse 
	 * e riprogetta le figure.
	 * @param listp lista dei punti tra ellisse e segmento
	 * @param ell
	 * @param segmento
	 * @throws MiaEccezione 
	 */
	void creaIntersEllisseSegmento(ArrayList<PuntN2D> listp, Ellisse ell, SegmentoGN segmento) throws MiaEccezione{
		if (ell == null || segmento == null)throw new MiaEccezione("Parabola o segmento nulli in  creaIntersSegmentoParabola");
		HashMap<String,PuntiComune> tabPuntiComuneEllisse = ell.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneSeg = segmento.puntiComune;
		if (listp == null || listp.size() == 0){
			ell.azzeraPuntiCom(segmento.getNome());
			segmento.azzeraPuntiCom(ell.getNome());
		}else aggiornaPuntiComune(tabPuntiComuneEllisse,ell.getNome(),tabPuntiComuneSeg,segmento.getNome(),listp);
	}//creaIntersEllisseSegmento
	
	/**
	 * aggiorna le intersezioni tra un cerchio e una iperbole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersCerchioIperbole(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomCerchio;
		if(isIperbole(nom) && isCerchio(nom2)){
			nomIp=nom;nomCerchio=nom2;
		}else if(isIperbole(nom2) && isCerchio(nom)){
			nomIp=nom2;nomCerchio=nom;
		}else {MessageBox.show("Cerchio o iperbole non selzionati correttamente", "");
			   puntisel.clear();
			   return;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Cerchio  cerchio         = leggiTabella(elCerchi,nomCerchio);
		if (iperbole== null || cerchio== null)throw new MiaEccezione("Cerchio o iperbole null in aggiornaIntersCerrchioIperbole");
		ArrayList<PuntN2D> listp = intersCerchioIperbole(nom, nom2);
		if(listp==null)return;
		creaIntersCerchioIperbole(listp,iperbole,cerchio);
	}
	
	/**
	 * agiorna e crea punti di intersezione tra una ellisse e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersEllisseParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParabola,nomEllisse;
		if(isParabola(nom)){
			nomParabola=nom;nomEllisse=nom2;
		}else{
			nomParabola=nom2;nomEllisse=nom;
		}
		Parabola par       = leggiTabella(elParabole,nomParabola);
		Ellisse retta      = leggiTabella(elEllisse,nomEllisse);
		if (par== null || retta== null)throw new MiaEccezione("Ellisse o oarabola null in aggiornaIntersEllisseParabola");
		ArrayList<PuntN2D> listp = intersParabolaEllisse(par, retta);
		if(listp==null)return;
		creaIntersEllisseParabola(listp,par,retta);
	}
	
	/**
	 * aggiorna e crea punti di intersezione tra due parabole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersParabolaParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParabola,nomEllisse;
		if(isParabola(nom) && isParabola(nom2)){
			nomParabola=nom;nomEllisse=nom2;
		}else {MessageBox.show("Parabole non selezionate correttamente", "");
			   puntisel.clear();
			   return;
		}
		Parabola par       = leggiTabella(elParabole,nomParabola);
		Parabola retta     = leggiTabella(elParabole,nomEllisse);
		if (par== null || retta== null)throw new MiaEccezione("Almeno una parabola non trovata in aggiornaIntersParabolaParabola");
		ArrayList<PuntN2D> listp = intersParabole( par,retta);
		if(listp==null)return;
		creaIntersParabolaParabola(listp,par,retta);
	}
	
	/**
	 * agiorna e creaintersezioni tra un cerchio e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersParabolaCerchio(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomPar,nomCerchio;
		if(isParabola(nom) && isCerchio(nom2)){
			 nomPar=nom;nomCerchio=nom2;
		}else if(isParabola(nom2) && isCerchio(nom)){
			 nomPar=nom2;nomCerchio=nom;
		}else {MessageBox.show("parabola o cerchio non selezionati correttamente", "");
			   puntisel.clear();
			   return;
		}
		Parabola parabola        = leggiTabella(elParabole,nomPar);
		Cerchio  cerchio         = leggiTabella(elCerchi,nomCerchio);
		if (parabola== null || cerchio== null)throw new MiaEccezione("Ellisse o iperbole null in aggiornaIntersEllisseIperbole");
		ArrayList<PuntN2D> listp = intersCerchioParabola(parabola, cerchio);
		creaIntersParabolaCerchio(listp,cerchio,parabola);
	}
	
	/**
	 * aggiorna e crea la intersezione tra una retta e una iperbole
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersRettaIperbole(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomRetta;
		if(isIperbole(nom)){
			nomIp=nom;nomRetta=nom2;
		}else{
			nomIp=nom2;nomRetta=nom;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Retta    ret             = leggiTabella(elRette,nomRetta);
		HashMap<String,PuntiComune> puntiComunePar = iperbole.puntiComune;
		HashMap<String,PuntiComune>puntiComuneRet = ret.puntiComune;
		ArrayList<PuntN2D> listp = intersRettaIperbole( nom, nom2);
		if(listp==null)return;
		creaPuntiInt(listp,nomIp, puntiComuneRet, true);
		creaPuntiInt(listp,nomRetta, puntiComunePar, false);
	}
	
	/**
	 * aggiorna e crea intersezioni tra una iperbole e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersIperboleParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomIp,nomParabola;
		if(isIperbole(nom)){
			nomIp=nom;nomParabola=nom2;
		}else{
			nomIp=nom2;nomParabola=nom;
		}
		Iperbole iperbole        = leggiTabella(elIperboli,nomIp);
		Parabola parab             = leggiTabella(elParabole,nomParabola);
		ArrayList<PuntN2D> listp = intersParabolaIperbole( nom, nom2);
		if(listp==null)return;
		creaIntersIperboleParabola(listp,parab,iperbole);
	}
	
	/**
	 * collega una iperbole con una parabola
	 * @param listp
	 * @param par
	 * @param retta
	 * @throws MiaEccezione
	 */
	void creaIntersIperboleParabola(ArrayList<PuntN2D> listp, Parabola par, Iperbole retta) throws MiaEccezione{
		if (par== null || retta== null)throw new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse");
		HashMap<String,PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String,PuntiComune>tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0){
			par.azzeraPuntiCom(retta.getNome());
			retta.azzeraPuntiCom(par.getNome());
		}else aggiornaPuntiComune(tabPuntiComunePar,par.getNome(),tabPuntiComuneRetta,retta.getNome(),listp);
	}//creaIntersIperboleParabola
	
	/**
	 * riprogetta la intersezione tra una retta e una parabola
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione 
	 */
	void aggiornaIntersRettaParabola(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomParab,nomRetta;
		if(isParabola(nom)){
			nomParab=nom;nomRetta=nom2;
		}else{
			nomParab=nom2;nomRetta=nom;
		}
		Parabola par     = leggiTabella(elParabole,nomParab);
		Retta ret        = leggiTabella(elRette,nomRetta);
		ArrayList<PuntN2D> listp = intersRettaParabola( nom, nom2);
		if(listp==null)return;
		creaIntersRettaParabola(listp,par,ret);
	}

	/**
	 * riprogetta intersezione tra una retta e una ellisse
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersRettaEllisse(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomEll,nomRetta;
		if(isEllisse(nom) && isRetta(nom2)){
			 nomEll=nom;nomRetta=nom2;
		}else if(isEllisse(nom2) && isRetta(nom)){
			 nomEll=nom2;nomRetta=nom;
		}else {MessageBox.show("Errore nella scelta della retta o dell'ellisse, riprova", "");
			   return;
		}
		Ellisse ell      = leggiTabella(elEllisse,nomEll);
		Retta ret        = leggiTabella(elRette,nomRetta);
		ArrayList<PuntN2D> listp = intersRettaEllisse( nom, nom2);
		if(listp==null)return;
		creaIntersRettaEllisse(listp,ell,ret);
	}
	
	/**
	 * riprogetta intersezione tra due Ellissi
	 * @param nom
	 * @param nom2
	 * @throws MiaEccezione
	 */
	void aggiornaIntersEllisseEllisse(String nom,String nom2) throws MiaEccezione{
		if(nom==null || nom2==null)return;
		String nomEll,nomRetta;
		if(isEllisse(nom) && isEllisse(nom2)){
			nomEll=nom;nomRetta=nom2;
		}else {MessageBox.show("Errore nella scelta delle ellissi, riprova", "");
			return;
		}
		Ellisse ell      = leggiTabella(elEllisse,nomEll);
		Ellisse ret      = leggiTabella(elEllisse,nomRetta);
		ArrayList<PuntN2D> listp = intersDueEllissi( nom, nom2);
		creaIntersEllisseEllisse(listp,ell,ret);
	}
	
	/**
	 * riprogetta le figure collegate se vi sono modifiche a cerchio o retta collegati 
	 * al cerchio
	 * @param nom
	 * @param nom2
	 */
	void aggiornaIntersRettaCerchio(String nom,String nom2){
	   ArrayList<PuntN2D> listp = null;
		try {
			listp = intersRettaCerchio( nom, nom2);
		} catch (MiaEccezione e1) {
			e1.printStackTrace();
		}
	   String nomeCerchio,nomRetta;
		if(isCerchio(nom) && isRetta(nom2)){
			 nomeCerchio=nom;nomRetta=nom2;
		}else if(isCerchio(nom2) && isRetta(nom)){
			 nomeCerchio=nom2;nomRetta=nom;
		}else {	MessageBox.show("retta e cerchio non selezionati correttamente, riprova", "");
			   return;
		}
		if(listp==null)return;

		Retta retta            = leggiTabella(elRette,nomRetta);
		Cerchio  cerc          = leggiTabella(elCerchi,nomeCerchio);
			try {
				creaIntersCerchioRetta(listp,cerc,retta);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
	}
	
	/**
	 * collega nomRetta e nomPar e le rispettive Anchor
	 * @param nom1
	 * @param nom2
	 */
	void collegaRettaParabola(String nom1,String nom2,ArrayList<Anchor> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elParabole==null || elRette == null )return;
		String nomRetta = isRetta(nom2)?nom2:nom1;
		String nomParabola = isParabola(nom2)?nom2:nom1;
		if(nomRetta.equals(nomParabola))throw new MiaEccezione("nome retta uguale a nome parabola");
		Retta ret   = elRette.get(nomRetta);
		Parabola par2  = elParabole.get(nomParabola);
	    ret.figuraCollegata(nomParabola,listp);
	    par2.figuraCollegata(nomRetta,listp);
	}
	
	/**
	 * collega due cerchi
	 * @param nom1
	 * @param nom2
	 * @param listp
	 * @throws MiaEccezione
	 */
	void collegaCerchi(String nom1,String nom2,ArrayList<PuntN2D> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elCerchi==null)return;
		if(nom1.equals(nom2))throw new MiaEccezione("due cerhi uguali");
		Cerchio cerc1   = elCerchi.get(nom1);
		Cerchio cerc2   = elCerchi.get(nom2);

		creaIntersCerchioCerchio( listp,cerc1,cerc2);
	}
	
	/**
	 * collega 2 rette le intersezioni sono punti 'attaccati'
	 * @param nom1
	 * @param nom2
	 * @param listp
	 * @throws MiaEccezione 
	 */
	void collegaRette(String nom1,String nom2,ArrayList<PuntN2D> listp) throws MiaEccezione{
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elRette==null || nom1.equals(nom2))throw new MiaEccezione("due rette uguali o non trovate");
		Retta ret1 = elRette.get(nom1);
		Retta ret2 = elRette.get(nom2);

	    creaIntersRettaRetta( listp,ret1, ret2);
	} 
	
	/**
	 * collega due parabole tra di loro in un punti comune
	 * e riprogetta le parabole. 
	 * @param nom1
	 * @param nom2
	 * @param lista
	 */
	void collegaParabole(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elParabole==null )return;
		Parabola par1   = elParabole.get(nom1);
		Parabola par2  = elParabole.get(nom2);
	    par1.figuraCollegata(nom2,lista);
	    par2.figuraCollegata(nom1,lista);
	}
	
	/**
	 * collega due iperboli
	 * @param nom1
	 * @param nom2
	 * @param lista
	 */
	void collegaIperboli(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		if(elIperboli==null )return;
		Iperbole par1   = elIperboli.get(nom1);
		Iperbole par2  = elIperboli.get(nom2);
	    par1.figuraCollegata(nom2,lista);
	    par2.figuraCollegata(nom1,lista);
	}
	
	/**
	 * collega nomC e nomR e le rispettive Anchor
	 * @param nom1
	 * @param nom2
	 */
	void collegaRettaCerchio(String nom1,String nom2,ArrayList<Anchor> lista){
		if(nom1==null || nom1.isEmpty() || nom2==null || nom2.isEmpty())return;
		String nomC = isCerchio(nom1)?nom1:nom2;
		String nomR = isRetta(nom2)?nom2:nom1;
		if(nom1.equals(nom2))MessageBox.show("nomi retta e cerchio uguali",nomR);
		if(elCerchi==null || elRette == null )return;
		Cerchio cer   = elCerchi.get(nomC);
		Retta ret  = elRette.get(nomR);
	    cer.figuraCollegata(nomR,lista);
	    ret.figuraCollegata(nomC,lista);
	}

	static double Ytoy(double Y) throws MiaEccezione {
		if (scalaY == 0)
			scalaY = DisScene.scalaY();
		double y2D = YFINAL2D.get() - Y / scalaY;
		return y2D;
	}

	static double Xtox(double X) throws MiaEccezione {
		if (scalaX == 0)
			scalaX = scalaX();
		double x2D = XINIZ2D.get() + X / scalaX;
		return x2D;
	}

	void aggiornaIntersIperboli(String nom1, String nom2) throws MiaEccezione {
		if (isIperbole(nom1) && isIperbole(nom2)) {
			String nomIperbole1;
			String nomIperbole2;
			nomIperbole1 = nom1;
			nomIperbole2 = nom2;
			Iperbole ip1 = leggiTabella(elIperboli, nomIperbole1);
			Iperbole ip2 = leggiTabella(elIperboli, nomIperbole2);
			if (ip1 == null || ip2 == null) {
				throw (new MiaEccezione("iperbole null in aggiornaIntersEllisseParabola"));
			}
			if (ip1.a == 0 || ip2.a == 0) {
				ip1.resettaPuntiComune(nomIperbole2);
				ip2.resettaPuntiComune(nomIperbole1);
				ArrayList<PuntN2D> listp = null;
				return;
			}
			ArrayList<PuntN2D> listp = intersIperboli(ip1, ip2);
			if (listp == null)
				return;
			creaIntersIperboleIperbole(listp, ip1, ip2);
		} else {
			MessageBox.show("Iperboli non selezionati correttamente", "");
			puntisel.clear();
			return;
		}
	}

	void creaIntersIperboleIperbole(ArrayList<PuntN2D> listp, Iperbole par, Iperbole retta) throws MiaEccezione {
		String nomPar;
		String nomRetta;
		if (par == null || retta == null) {
			throw (new MiaEccezione("Retta o ellisse nulli in creaIntersRettaEllisse"));
		}
		nomPar = par.getNome();
		nomRetta = retta.getNome();
		HashMap<String, PuntiComune> tabPuntiComunePar = par.puntiComune;
		HashMap<String, PuntiComune> tabPuntiComuneRetta = retta.puntiComune;

		if (listp == null || listp.size() == 0) {
			par.resettaPuntiComune(nomRetta);
			retta.resettaPuntiComune(nomPar);
			return;
		}
		aggiornaPuntiComune(tabPuntiComunePar, nomPar, tabPuntiComuneRetta, nomRetta, listp);
	}

	void eliminaPuntiIntersDaRoot() {
		if (root == null)
			return;
		ObservableList<Node> obl = root.getChildren();
		for (int i = 0; i < obl.size(); i++) {
			Node nod = obl.get(i);
			if (nod instanceof Anchor) {
				if (((Anchor) nod).getInters()) {
					Anchor anch = ((Anchor) nod);
					anch.delTestoDaRoot();
					obl.remove(i);
					i--;
				}
			}
		}
	}

	ArrayList<Anchor> creaPuntiInt(ArrayList<PuntN2D> listp, String nomeFigura,
			HashMap<String, PuntiComune> puntiComune, boolean visualizza) throws MiaEccezione {
		if (listp == null)
			return null;
		if (puntiComune == null)
			throw new MiaEccezione("puntiComune in creaPunti e' nullo");
		if (nomeFigura == null || nomeFigura.isEmpty()) {
			MessageBox.show("creaPuntiInt: nome figura non valido", "");
			return null;
		}
		PuntiComune punti = puntiComune.get(nomeFigura);
		if (punti == null) {
			puntiComune.put(nomeFigura, new PuntiComune(nomeFigura));
			punti = puntiComune.get(nomeFigura);
		}
		return aggiornaSalvaPuntiComune(listp, punti, visualizza);
	}

	void delAnchor(String nome) {
		if (nome == null || nome.isEmpty())
			return;
		if (elAncora != null && elAncora.containsKey(nome)) {
			Anchor a = elAncora.get(nome);
			a.delDaRoot();
			elAncora.remove(nome);
		}
	}

	ArrayList<PuntN2D> intersCerchioParabola(Parabola par, Cerchio cerc) throws MiaEccezione {
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		PuntN2D[] puntiRamoParabola = par.daiPunti();
		PuntN2D[] puntiCerchio = cerc.polilinea.getPoints();
		intersDueRami(puntiRamoParabola, puntiCerchio, soluzioni);
		return soluzioni;
	}

	ArrayList<Anchor> aggiornaSalvaPuntiComune(ArrayList<PuntN2D> listpNuovi, PuntiComune punti, boolean visualizza) {
		int i, numPuntiVecchi, numPuntNuovi;
		Anchor pa, a;
		if (punti.elenco == null)
			punti.elenco = new ArrayList<Anchor>();
		numPuntiVecchi = punti.elenco.size();
		if (listpNuovi == null || listpNuovi.isEmpty()) {
			if (numPuntiVecchi > 0)
				delElenco(punti, 0, (punti.elenco.size() - 1));
			return null;
		}
		numPuntNuovi = listpNuovi.size();
		if (numPuntiVecchi < numPuntNuovi) {
			for (i = numPuntiVecchi; i < numPuntNuovi; i++) {
				a = new Anchor(scene,this);
				a.visNome(false);
				punti.elenco.add(a);
			}
		} else if (numPuntiVecchi > numPuntNuovi) {
			delElenco(punti, numPuntNuovi, numPuntiVecchi - 1);
		}
		for (i = 0; i < listpNuovi.size(); i++) {
			pa = punti.elenco.get(i);
			pa.setCenterX(listpNuovi.get(i).getX());
			pa.setCenterY(listpNuovi.get(i).getY());
			pa.visNome(false);
			pa.setMouseEv(false);
			pa.setColor(Color.BLUE);
			pa.setNome();
			if (visualizza) {
				if (!root.getChildren().contains(pa)) {
					pa.visPunto(true);
				}
			}
		}
		return punti.elenco;
	}

	void noVisPuntoBlu(ArrayList<Anchor> punti) {
		if (root == null)
			return;
		int i;
		Anchor punto;
		for (i = 0; i < punti.size(); i++) {
			punto = punti.get(i);
			delAnchor(punto.getNome());
		}
		punti.clear();
	}

	void delElenco(PuntiComune punti, int iniz, int fin) {
		Anchor a;
		int ind = punti.elenco.size() - 1;
		ind = Math.min(fin, ind);
		for (int i = iniz; i <= ind; i++) {
			a = punti.elenco.get(i);
			if (a != null)
				delAnchor(a.getNome());
		}
		punti.delPunti(iniz, fin);
	}

	ArrayList<PuntN2D> intersCerchi(String nom1, String nom2) {
		Cerchio cerc1 = leggiTabella(elCerchi, nom1);
		Cerchio cerc2 = leggiTabella(elCerchi, nom2);
		if (cerc1 == null || cerc2==null) return null;
		Anchor centro1, centro2;
		centro1 = cerc1.getCentro();
		centro2 = cerc2.getCentro();
		double a1, b1, c1, a2, b2, c2, m, q, A, B, C, D, x1, x2, y1, y2;

		// circles as x^2 + y^2 + a x + b y + c = 0
		a1 = -2 * centro1.getx();
		b1 = -2 * centro1.gety();
		a2 = -2 * centro2.getx();
		b2 = -2 * centro2.gety();
		c1 = centro1.getx() * centro1.getx() + centro1.gety() * centro1.gety() - cerc1.getRadius() * cerc1.getRadius();
		c2 = centro2.getx() * centro2.getx() + centro2.gety() * centro2.gety() - cerc2.getRadius() * cerc2.getRadius();

		// radical axis y = m x + q put into the first circle
		m = -(a1 - a2) / (b1 - b2);
		q = -(c1 - c2) / (b1 - b2);
		A = 1 + m * m;
		B = 2 * m * q + b1 * m + a1;
		C = b1 * q + c1 + q * q;
		D = B * B - 4 * A * C;
		x1 = (-B + Math.sqrt(D)) / (2 * A);
		x2 = (-B - Math.sqrt(D)) / (2 * A);
		y1 = -(a1 - a2) / (b1 - b2) * x1 - (c1 - c2) / (b1 - b2);
		y2 = -(a1 - a2) / (b1 - b2) * x2 - (c1 - c2) / (b1 - b2);
		if (b1 == b2) { // centri con la stessa y: asse radicale x = -(c1-c2)/(a1-a2)
			x1 = x2 = -(c1 - c2) / (a1 - a2);
			D = b1 * b1 - 4 * (x1 * x1 + a1 * x1 + c1);
			y1 = (-b1 + Math.sqrt(D)) / 2;
			y2 = (-b1 - Math.sqrt(D)) / 2;
		}
		ArrayList<PuntN2D> list = new ArrayList<PuntN2D>();
		list.add(new PuntN2D(x1, y1));
		list.add(new PuntN2D(x2, y2));
		return list;
	}

	ArrayList<PuntN2D> intersRettaParabola(String nom1, String nom2) {
		Retta ret;
		Parabola par;
		if (isParabola(nom1) && isRetta(nom2)) {
			ret = leggiTabella(elRette, nom2);
			par = leggiTabella(elParabole, nom1);
		} else {
			if (isParabola(nom2) && isRetta(nom1)) {
				ret = leggiTabella(elRette, nom1);				
				par = leggiTabella(elParabole, nom2);
			} else {
				return null;
			}
		}
		Anchor p1 = ret.getP1();
		Anchor p2 = ret.getP2();
		Rotate rot;
		rot =par.daiRotate();
		double alf = Math.toRadians(rot.getAngle());
		double traslX = par.trasl.getX();
		double traslY = par.trasl.getY();
		
		PuntN2D pt1;
		PuntN2D P1;
		PuntN2D P2;
		PuntN2D pt2;
		P1 = new PuntN2D(p1.getx(), p1.gety());
		P2 = new PuntN2D(p2.getx(), p2.gety());
		// line points brought into the parabola's own frame
		pt1 = trasformaP(P1, par.daiVertice(), -traslX, -traslY, -alf);
		pt2 = trasformaP(P2, par.daiVertice(), -traslX, -traslY, -alf);
		double xT1 = pt1.getX();
		double yT1 = pt1.getY();
		double xT2 = pt2.getX();
		double yT2 = pt2.getY();
		double X1,Y1,X2,Y2;
		double mt = Retta.pendenza(xT1, yT1, xT2, yT2);
		double a = par.aggiornaA();
		double D = 4 * a * a * mt * mt - 4 * a * (mt * xT1 - yT1);
		 X1 = 2 * a * mt + Math.sqrt(D);
		 X2 = 2 * a * mt - Math.sqrt(D);
		 Y1 = mt * (X1 - xT1) + yT1;
		 Y2 = mt * (X2 - xT1) + yT1;
		pt1 = new PuntN2D(X1, Y1);
		pt2 = new PuntN2D(X2, Y2);
		PuntN2D ptr1,ptr2;

		ptr1 = trasformaP(pt1, new PuntN2D(0, 0), traslX, traslY, alf);
		ptr2 = trasformaP(pt2, new PuntN2D(0, 0), traslX, traslY, alf);

		ArrayList<PuntN2D> al = new ArrayList<PuntN2D>();
		al.add(ptr1);
		al.add(ptr2);
		return al;
	}

	PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, String nome) {
		PuntN2D rot = rotPunt(0, 0, Pi.getx(), Pi.gety(), ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}
	PuntN2D trasformaP(double x, double y, double trasX, double trasY, double ang) {
		PuntN2D rot = rotPunt(0, 0,x,y, ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}

	static PuntN2D trasformaP(double x, double y, double trasX, double trasY, double ang, PuntN2D pivot) {
		PuntN2D rot = rotPunt(pivot.getX(), pivot.getY(),x,y, ang);
		rot = new PuntN2D(rot.getX() + trasX, rot.getY() + trasY);
		return rot;
	}

	ArrayList<PuntN2D> intersParabole(Parabola par1, Parabola par2) {

		if (par1 == null || par2 == null)
			return null;

		ArrayList<PuntN2D> punti1 = trasfPoint2D(par1.trasformaParabola());
		ArrayList<PuntN2D> punti2 = trasfPoint2D(par2.trasformaParabola());

		return intersezioni(punti1, punti2);
	}

	ArrayList<PuntN2D> intersIperboli(Iperbole par1, Iperbole par2) throws MiaEccezione {
		if (par1 == null || par2 == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiRamo1Iperbole2 = par2.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole2 = par2.poli2.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiRamo1Iperbole2, soluzioni);
		intersDueRami(puntiRamo1Iperbole1, puntiRamo2Iperbole2, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamo1Iperbole2, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamo2Iperbole2, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersEllisseIperbole(String nom1, String nom2) throws MiaEccezione {
		String ell1, nomeIper;
		if (isEllisse(nom1) && isIperbole(nom2)) {
			ell1 = nom1;
			nomeIper = nom2;
		} else {
			ell1 = nom2;
			nomeIper = nom1;
		}
		Iperbole par1 = leggiTabella(elIperboli, nomeIper);
		Ellisse par2 = leggiTabella(elEllisse, ell1);
		if (par1 == null || par2 == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiRamoEllisse1 = par2.poliLin.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiRamoEllisse1, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiRamoEllisse1, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersRettaPoligono(String nom1, String nom2) throws MiaEccezione {
		String rett, pol;
		if (isRetta(nom1) && isPoligono(nom2)) {
			rett = nom1;
			pol = nom2;
		} else if (isRetta(nom2) && isPoligono(nom1)) {
			rett = nom2;
			pol = nom1;
		} else {
			MessageBox.show("Retta o Poligono non scelti correttamente", "");
			puntisel.clear();
			return null;
		}
		Retta retta = leggiTabella(elRette, rett);
		PoligonoN poligono = leggiTabella(elPoligoni, pol);
		if (retta == null || pol == null)
			return null;

		PuntN2D[] puntiRamoPoligono = poligono.puntiCoordSistemaPoligono();
		double estremiCoord[] = coordEstreme(puntiRamoPoligono);
		retta.adeguaPuntiEstremi(estremiCoord);
		PuntN2D[] puntiRetta = retta.getPuntiEstremi();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();

		intersDueRami(puntiRamoPoligono, true, puntiRetta, false, soluzioni);
		return soluzioni;
	}

	double[] coordEstreme(PuntN2D[] punti) {
		if (punti == null || punti.length == 0)
			return null;
		double xmin = punti[0].getX();
		double ymin = punti[0].getY();
		double xmax = xmin;
		double ymax = ymin;
		for (PuntN2D p : punti) {
			if (xmin > p.getX())
				xmin = p.getX();
			if (xmax < p.getX())
				xmax = p.getX();
			if (ymin > p.getY())
				ymin = p.getY();
			if (ymax < p.getY())
				ymax = p.getY();
		}
		double ret[];
		ret = new double[4];
		ret[0] = xmin;
		ret[1] = ymin;
		ret[2] = xmax;
		ret[3] = ymax;
		return ret;
	}

	ArrayList<PuntN2D> intersCerchioIperbole(String nom1, String nom2) throws MiaEccezione {
		String ell1, nomeIper;
		if (isCerchio(nom1) && isIperbole(nom2)) {
			ell1 = nom1;
			nomeIper = nom2;
		} else {
			ell1 = nom2;
			nomeIper = nom1;
		}
		Iperbole iperbole = leggiTabella(elIperboli, nomeIper);
		Cerchio cerchio = leggiTabella(elCerchi, ell1);
		if (iperbole == null || cerchio == null)
			return null;
		PuntN2D[] puntiRamo1Iperbole1 = iperbole.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = iperbole.poli2.getPoints();
		PuntN2D[] puntiCerchio = cerchio.polilinea.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiCerchio, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiCerchio, soluzioni);
		return soluzioni;
	}

	PuntN2D[] trasformaFigura(ObservableList<Double> puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D puntoT;
		for (int i = 0; i < puntiCan.size() - 1; i += 2) {
			double x = (double) puntiCan.get(i);
			double y = (double) puntiCan.get(i + 1);
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}

	PuntN2D[] trasformaFigura(PuntN2D[] puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D punt, puntoT;
		for (int i = 0; i < puntiCan.length; i++) {
			punt = puntiCan[i];
			double x = punt.getX();
			double y = punt.getY();
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}

	PuntN2D[] arrListToArray(ArrayList<PuntN2D> arr) {
		PuntN2D[] vet = new PuntN2D[arr.size()];
		vet = arr.toArray(vet);
		return vet;
	}

	public PuntN2D[] doubleToPoint2DArray(Double[] punt) {
		ArrayList<PuntN2D> puntArr = new ArrayList<PuntN2D>();
		if (punt == null || punt.length == 0)
			return null;
		int i;
		for (i = 0; i < punt.length - 1; i++) {
			PuntN2D p = new PuntN2D(punt[i], punt[i + 1]);
			puntArr.add(p);
		}
		PuntN2D[] rit = new PuntN2D[puntArr.size()];
		rit = puntArr.toArray(rit);
		return rit;
	}

	PuntN2D[] arrListAnchorToArray(ArrayList<Anchor> arr) {
		if (arr == null)
			return null;
		PuntN2D[] vet = new PuntN2D[arr.size()];
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) != null) {
				vet[i] = arr.get(i).getPunt();
			}
		}
		return vet;
	}

	static <T> boolean inTab(HashMap<String, T> tab, String nom) {
		if (tab == null)
			return false;
		if (tab.containsKey(nom))
			return true;
		return false;
	}

	static <T> String[] hashMapKey(HashMap<String, T> tab) {
		if (tab == null)
			return null;
		ArrayList<String> el = new ArrayList<String>();
		Set<String> set = tab.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			el.add(key);
		}
		String[] rit = new String[el.size()];
		rit = el.toArray(rit);
		return rit;
	}

	PuntN2D[] trasformaFigura(ArrayList<PuntN2D> puntiCan, double ang, PuntN2D trasl) {
		ArrayList<PuntN2D> punti = new ArrayList<PuntN2D>();
		PuntN2D p, puntoT;
		for (int i = 0; i < puntiCan.size(); i++) {
			p = puntiCan.get(i);
			double x = (double) p.getX();
			double y = (double) p.getY();
			puntoT = trasformaP(x, y, trasl.getX(), trasl.getY(), ang);
			punti.add(puntoT);
		}

		PuntN2D[] rit = new PuntN2D[punti.size()];
		rit = punti.toArray(rit);
		return rit;
	}


    ArrayList<PuntN2D> intersCerchioPoligono(String nom1, String nom2) throws MiaEccezione {
        String nomCerchio, nomePol;
        if (isCerchio(nom1) && isPoligono(nom2)) {
            nomCerchio = nom1;
            nomePol = nom2;
        } else {
            nomCerchio = nom2;
            nomePol = nom1;
        }
        PoligonoN pol = leggiTabella(elPoligoni, nomePol);
        Cerchio cerchio = leggiTabella(elCerchi, nomCerchio);
        if (pol != null && cerchio != null) {
            PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
            PuntN2D[] puntiCerchio = cerchio.polilinea.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1pol1, true, puntiCerchio, false, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllissePoligono(String nom1, String nom2) throws MiaEccezione {
        String nomEllisse, nomePol;
        if (isEllisse(nom1) && isPoligono(nom2)) {
            nomEllisse = nom1;
            nomePol = nom2;
        } else {
            nomEllisse = nom2;
            nomePol = nom1;
        }
        PoligonoN pol = leggiTabella(elPoligoni, nomePol);
        Ellisse  cerchio = leggiTabella(elEllisse, nomEllisse);
        if (pol != null && cerchio != null) {
            PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
            PuntN2D[] puntiCerchio = cerchio.poliLin.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1pol1, true, puntiCerchio, false, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersPoligonoPoligono(String nom1, String nom2) throws MiaEccezione {
        if (isPoligono(nom1) && isPoligono(nom2)) {
            String nomCerchio = nom1, nomePol = nom2;
            PoligonoN pol = leggiTabella(elPoligoni, nomePol);
            PoligonoN pol2 =  leggiTabella(elPoligoni, nomCerchio);
            if (pol != null && pol2 != null) {
                PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
                PuntN2D[] puntiCerchio = pol2.puntiCoordSistemaPoligono();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiRamo1pol1, true, puntiCerchio, true, soluzioni);
                return soluzioni;
            }
        } else {
            MessageBox.show("Poligono non selezionati correttamente", "");
        }
        return null;
    }

    ArrayList<PuntN2D> intersDueEllissi(String nom1, String nom2) throws MiaEccezione {
        String ell1, ell2;
        if (isEllisse(nom1) && isEllisse(nom2)) {

            ell1 = nom2;
            ell2 = nom1;

            Ellisse par1 = leggiTabella(elEllisse, ell1);
            Ellisse par2 = leggiTabella(elEllisse, ell2);
            if (par1 != null && par2 != null) {
                PuntN2D[] puntiRamoEllisse1 = par1.poliLin.getPoints();
                PuntN2D[] puntiRamoEllisse2 = par2.poliLin.getPoints();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiRamoEllisse1, puntiRamoEllisse2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaIperbole(String nom1, String nom2) throws MiaEccezione {
        String nomeRetta, nomeIper;
        if (isRetta(nom1) && isIperbole(nom2)) {
            nomeRetta = nom1;
            nomeIper = nom2;
        } else {
            nomeRetta = nom2;
            nomeIper = nom1;
        }
        Iperbole par1 = leggiTabella(elIperboli, nomeIper);
        Retta par2 = leggiTabella(elRette, nomeRetta);

        if (par1 != null && par2 != null) {
            PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
            PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
            PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1Iperbole1, puntiRamoRetta, soluzioni);
            intersDueRami(puntiRamo2Iperbole1, puntiRamoRetta, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaEllisse(String nom1, String nom2) throws MiaEccezione {
        String nomeRetta, nomeEllisse ;
        if (isRetta(nom1) && isEllisse(nom2)) {
            nomeRetta = nom1;
            nomeEllisse = nom2;
        } else {
            nomeRetta = nom2;
            nomeEllisse = nom1;
        }
        Ellisse par1 = leggiTabella(elEllisse, nomeEllisse);
        Retta par2 = leggiTabella(elRette, nomeRetta);

        if (par1 != null && par2 != null) {
            PuntN2D[] puntiRamoEllisse1 = par1.poliLin.getPoints();
            PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamoEllisse1, puntiRamoRetta, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseCerchio(String nom1, String nom2) throws MiaEccezione {
        String nomeCerchio, nomeEllisse ;
        if (isCerchio(nom1) && isEllisse(nom2)) {
            nomeCerchio = nom1;
            nomeEllisse = nom2;
        } else {
            nomeCerchio = nom2;
            nomeEllisse = nom1;
        }
        Ellisse par1 = leggiTabella(elEllisse, nomeEllisse);
        Cerchio cer = leggiTabella(elCerchi, nomeCerchio);

        if (par1 != null && cer != null) {
            PuntN2D[] puntiRamoEllisse = par1.poliLin.getPoints();
            PuntN2D[] puntiCerchio = cer.polilinea.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamoEllisse, puntiCerchio, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersDueSemirette(String nom1, String nom2) throws MiaEccezione {
        if (isSemiretta(nom1) && isSemiretta(nom2)) {
            Semiretta par1 = leggiTabella(elSemiretta, nom1);
            Semiretta cer = leggiTabella(elSemiretta, nom2);
            if (par1 != null && cer != null) {
                PuntN2D[] puntiSem1 = par1.puntiEstremi();
                PuntN2D[] puntiSem2 = cer.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersDueRette(String nom1, String nom2) throws MiaEccezione  {
        if (isRetta(nom1) && isRetta(nom2)) {
            Retta par1 = leggiTabella(elRette, nom1);
            Retta cer = leggiTabella(elRette, nom2);
            if (par1 != null && cer != null) {
                PuntN2D[] puntiSem1 = par1.puntiEstremi1();
                PuntN2D[] puntiSem2 = cer.puntiEstremi1();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    //Questo metodo ritorna il punto intersezione tra due rette
    PuntN2D intersezioneRette(Retta ret1, Retta ret2) {

        if (ret1 != null && ret2 != null) {
            Anchor A = ret1.p1;
            Anchor C = ret2.p1;
            double xa = A.getx();
            double ya = A.gety();
            double xc = C.getx();
            double yc = C.gety();
            double p1 = ret1.getPendenza();
            double p2 = ret2.getPendenza();
            if (ret1.verticale()) {
                if (ret2.verticale()) {
                    //rette parallele
                    return null;
                }
                //ret1 è verticale
                double x = xa;
                double y = yc + p2 * (x - xc);
                return new PuntN2D(x, y);
            }
            if (ret2.verticale()) {
                double x = xc;
                double y = ya + p1 * (x - xa);
                return new PuntN2D(x, y);
            }
            if (p1 == p2) {
                //rette parallele
                return null;
            }
            double x = (p1 * xa - p2 * xc - ya + yc) / (p1 - p2);
            double y = ya + p1 * (x - xa);
            return new PuntN2D(x, y);

        }
        return null;
    }

    ArrayList<PuntN2D> intersDueSegmenti(String nom1, String nom2) throws MiaEccezione {
        if (isSegmento(nom1) && isSegmento(nom2)) {
            SegmentoGN seg1 = leggiTabella(elSegmenti, nom1);
            SegmentoGN seg2 = leggiTabella(elSegmenti, nom2);
            if (seg1 != null && seg2 != null) {
                PuntN2D[] puntiSem1 = seg1.getEstremi();
                PuntN2D[] puntiSem2 = seg2.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaSegmento(String nom1, String nom2) throws MiaEccezione {
        if (isRetta(nom1) || isSegmento(nom2) || isRetta(nom2) || isSegmento(nom1)) {
            String nomSegmento, nomRetta;
            if (isSegmento(nom1)) {
                nomSegmento = nom1;
                nomRetta = nom2;
            } else {
                nomSegmento = nom2;
                nomRetta = nom1;
            }
            Retta ret = leggiTabella(elRette, nomRetta);
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);
            if (ret != null && seg != null) {
                PuntN2D[] puntiSem1 = ret.getPuntiEstremi();
                PuntN2D[] puntiSem2 = seg.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseSegmento(String nom1, String nom2) throws MiaEccezione {
        if (isEllisse(nom1) || isSegmento(nom2) || isEllisse(nom2) || isSegmento(nom1)) {
            String nomSegmento, nomEllisse;
            if (isSegmento(nom1)) {
                nomSegmento = nom1;
                nomEllisse = nom2;

            } else {
                nomSegmento = nom2;
                nomEllisse = nom1;
            }

            Ellisse ret = leggiTabella(elEllisse, nomEllisse);
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

            if (ret != null && seg != null) {
                PuntN2D[] puntiSem1 = ret.poliLin.getPoints();
                PuntN2D[] puntiSem2 = seg.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersCerchioSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomCerchio;
        if (isSegmento(nom1) && isCerchio(nom2)) {
            nomSegmento = nom1;
            nomCerchio = nom2;
        } else if (isSegmento(nom2) && isCerchio(nom1)) {
            nomSegmento = nom2;
            nomCerchio = nom1;
        } else {
            return null;
        }
        Cerchio cerc = leggiTabella(elCerchi, nomCerchio);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (cerc != null && seg != null) {
            PuntN2D[] puntiSem1 = cerc.polilinea.getPoints();
            PuntN2D[] puntiSem2 = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiSem1, puntiSem2, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersParabolaSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomParabola;
        if (isSegmento(nom1) && isParabola(nom2)) {
            nomSegmento = nom1;
            nomParabola = nom2;
        } else if (isSegmento(nom2) && isParabola(nom1)) {
            nomSegmento = nom2;
            nomParabola = nom1;
        } else {
            return null;
        }
        Parabola par = leggiTabella(elParabole, nomParabola);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (par != null && seg != null) {
            PuntN2D[] puntiPar = par.daiPunti();
            PuntN2D[] puntiSeg = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiPar, puntiSeg, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersIperboleSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomIperbole;
        if (isSegmento(nom1) && isIperbole(nom2)) {
            nomSegmento = nom1;
            nomIperbole = nom2;
        } else if (isSegmento(nom2) && isIperbole(nom1)) {
            nomSegmento = nom2;
            nomIperbole = nom1;
        } else {
            return null;
        }
        Iperbole iper = leggiTabella(elIperboli, nomIperbole);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (iper != null && seg != null) {
            PuntN2D[] puntiIper1 = iper.poli1.getPoints();
            PuntN2D[] puntiIper2 = iper.poli2.getPoints();
            PuntN2D[] puntiSeg = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiIper1, puntiSeg, soluzioni);
            intersDueRami(puntiIper2, puntiSeg, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaSemiretta(String nom1, String nom2) throws MiaEccezione {
        if ((isSemiretta(nom1) || isSemiretta(nom2)) && (isSemiretta(nom2) || isSemiretta(nom1))) {
            String nomRetta, nomSemiretta;
            if (isRetta(nom1)) {
                nomRetta = nom1;
                nomSemiretta = nom2;
            } else  {
                nomRetta = nom2;
                nomSemiretta = nom1;
            }
            Retta ret = leggiTabella(elRette, nomRetta);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (ret != null && sem != null) {
                PuntN2D[] puntiRet = ret.getPuntiEstremi();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiRet, puntiSem, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }


    ArrayList<PuntN2D> intersCerchioSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomCerchio, nomSemiretta;
        if (isCerchio(nom1)) {
            nomCerchio = nom1;
            nomSemiretta = nom2;
        } else  {
            nomCerchio = nom2;
            nomSemiretta = nom1;
        }
            Cerchio cerc = leggiTabella(elCerchi, nomCerchio);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (cerc != null && sem != null) {
                PuntN2D[] puntiCerc = cerc.polilinea.getPoints();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiCerc, puntiSem, soluzioni);
                return soluzioni;
            }
        return null;
    }

    ArrayList<PuntN2D> intersSegmentoSemiretta(String nomSegmento, String nomSemiretta) throws MiaEccezione {
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (seg != null && sem != null) {
                PuntN2D[] puntiCerc = seg.getEstremi();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiCerc, puntiSem, soluzioni);
                return soluzioni;
            }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomEllisse, nomSemiretta;
        if (isEllisse(nom1)) {
            nomEllisse = nom1;
            nomSemiretta = nom2;
        } else  {
            nomEllisse = nom2;
            nomSemiretta = nom1;
        }
        Ellisse cerc = leggiTabella(elEllisse, nomEllisse);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (cerc != null && sem != null) {
            PuntN2D[] puntiEll = cerc.poliLin.getPoints();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiEll, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersParabolaSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomParabola, nomSemiretta;
        if (isParabola(nom1)) {
            nomParabola = nom1;
            nomSemiretta = nom2;
        } else  {
            nomParabola = nom2;
            nomSemiretta = nom1;
        }
        Parabola par = leggiTabella(elParabole, nomParabola);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (par != null && sem != null) {
            PuntN2D[] puntiEll = par.daiPunti();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiEll, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersIperboleSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomIperbola, nomSemiretta;
        if (isIperbole(nom1)) {
            nomIperbola = nom1;
            nomSemiretta = nom2;
        } else  {
            nomIperbola = nom2;
            nomSemiretta = nom1;
        }
        Iperbole par = leggiTabella(elIperboli, nomIperbola);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (par != null && sem != null) {
            PuntN2D[] puntiIp1 = par.poli1.getPoints();
            PuntN2D[] puntiIp2 = par.poli2.getPoints();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiIp1, puntiSem, soluzioni);
            intersDueRami(puntiIp2, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersIperbolePoligono(String nom1, String nom2) throws MiaEccezione {
        String nomIperbola, nomPoligono;
        if (isIperbole(nom1) && isPoligono(nom2)) {
            nomIperbola = nom1;
            nomPoligono = nom2;
        } else  {
            nomIperbola = nom2;
            nomPoligono = nom1;
        }
        Iperbole par = leggiTabella(elIperboli, nomIperbola);
        PoligonoN sem = leggiTabella(elPoligoni, nomPoligono);
        if (par != null && sem != null) {
            PuntN2D[] puntiIp1 = par.poli1.getPoints();
            PuntN2D[] puntiIp2 = par.poli2.getPoints();
            PuntN2D[] puntiSem = sem.puntiCoordSistemaPoligono();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiIp1, false, puntiSem, true, soluzioni);
            intersDueRami(puntiIp2, false, puntiSem, true, soluzioni);
            return soluzioni;
        }
        return null;
    }

	// intersezione Parabola Poligono
	ArrayList<PuntN2D> intersParabolaPoligono(String nom1, String nom2) throws MiaEccezione {
		String nomIperbola, nomPoligono;
		if (isParabola(nom1) && isPoligono(nom2)) {
			nomIperbola = nom1;
			nomPoligono = nom2;
		} else {
			nomIperbola = nom2;
			nomPoligono = nom1;
		}
		Parabola parabola = leggiTabella(elParabole, nomIperbola);
		PoligonoN pol = leggiTabella(elPoligoni, nomPoligono);
		if ((parabola == null) || (pol == null)) {
			return null;
		}
		PuntN2D[] puntiPar = parabola.daiPunti();
		PuntN2D[] puntiPol = pol.puntiCoordSistemaPoligono();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiPar, false, puntiPol, true, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersSemirettaPoligono(String nomPoligono, String nomSemiret) throws MiaEccezione {
		Semiretta semiret = leggiTabella(elSemiretta, nomSemiret);
		PoligonoN pol = leggiTabella(elPoligoni, nomPoligono);
		if ((semiret == null) || (pol == null)) {
			return null;
		}
		PuntN2D[] puntiSemir = semiret.puntiEstremi();
		PuntN2D[] puntiPol = pol.puntiCoordSistemaPoligono();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiSemir, false, puntiPol, true,  soluzioni);
		return soluzioni;
	}
	
	// intersezione retta cerchio
	ArrayList<PuntN2D> intersRettaCerchio(String nom1, String nom2) throws MiaEccezione {
		String nomeRetta, nomCerchio;
		if (isRetta(nom1) && isCerchio(nom2)) {
			nomeRetta = nom1;
			nomCerchio = nom2;
		} else {
			nomeRetta = nom2;
			nomCerchio = nom1;
		}
		Cerchio par1 = leggiTabella(elCerchi, nomCerchio);
		Retta par2 = leggiTabella(elRette, nomeRetta);
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamoCerchio = par1.polilinea.getPoints();
		PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamoCerchio, puntiRamoRetta, soluzioni);
		return soluzioni;
	}

	// intersezione Parabola Iperbole
	ArrayList<PuntN2D> intersParabolaIperbole(String nom1, String nom2) throws MiaEccezione {
		String nomeParabola, nomeIper;
		if (isParabola(nom1) && isIperbole(nom2)) {
			nomeParabola = nom1;
			nomeIper = nom2;
		} else {
			nomeParabola = nom2;
			nomeIper = nom1;
		}
		Iperbole par1 = leggiTabella(elIperboli, nomeIper);
		Parabola par2 = leggiTabella(elParabole, nomeParabola);
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
		PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
		PuntN2D[] puntiParabola = par2.daiPunti();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamo1Iperbole1, puntiParabola, soluzioni);
		intersDueRami(puntiRamo2Iperbole1, puntiParabola, soluzioni);
		return soluzioni;
	}

	ArrayList<PuntN2D> intersParabolaEllisse(Parabola par2, Ellisse par1) throws MiaEccezione {
		if ((par1 == null) || (par2 == null)) {
			return null;
		}
		PuntN2D[] puntiRamoParabola = par2.daiPunti();
		PuntN2D[] puntiRamoEllisse = par1.poliLin.getPoints();
		ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
		intersDueRami(puntiRamoEllisse, puntiRamoParabola, soluzioni);
		return soluzioni;
	}

	/** intersezione due rami: se i minimi rettangoli circoscritti ai rami
	non si intersecano non ci sono soluzioni, altrimenti cerca i punti di
	inters. dei segmenti dei due rami e li aggiunge a soluzioni.*/
	ArrayList<PuntN2D> intersDueRami(PuntN2D[] puntiRamo1, PuntN2D[] puntiRamo2, ArrayList<PuntN2D> soluzioni)
			throws MiaEccezione {
		if (soluzioni == null) {
			soluzioni = new ArrayList<PuntN2D>();
		}
		ArrayList<PuntN2D> soluz = new ArrayList<PuntN2D>();
		boolean conInters = intersLungAssi(puntiRamo1, puntiRamo2); // inters
																	// dei
																	// minimi
																	// rettangoli
																	// circoscritti
		if (!conInters) {
			return soluzioni; // perche' se min rettangoli non si intersecano i
								// rami sicuramente no
		}
		ArrayList<PuntN2D> nuovoRamo1 = new ArrayList<PuntN2D>(); // liste
																	// appogio
		ArrayList<PuntN2D> nuovoRamo2 = new ArrayList<PuntN2D>();
		nuovoRamo1 = point2DToArraylist(puntiRamo1);
		nuovoRamo2 = point2DToArraylist(puntiRamo2);
		soluz = intersezioni(nuovoRamo1, nuovoRamo2);
		if (soluz == null || soluz.isEmpty()) {
			return soluzioni;
		}
		for (int i = 0; i < soluz.size(); i++) {
			soluzioni.add(soluz.get(i));
		}
		return soluzioni;
	} 

	ArrayList<PuntN2D> intersDueRami(PuntN2D[] puntiRamo1, boolean pol1, PuntN2D[] puntiRamo2, boolean pol2, ArrayList<PuntN2D> soluzioni) {
		ArrayList<PuntN2D> nuovoRamo1 = new ArrayList<PuntN2D>(); // liste appogio
		ArrayList<PuntN2D> nuovoRamo2 = new ArrayList<PuntN2D>();
		nuovoRamo1 =  point2DToArraylist(puntiRamo1);
		nuovoRamo2 =  point2DToArraylist(puntiRamo2);
		ArrayList<PuntN2D> soluz;
		if(pol1||pol2) {			
			soluz = intersezioniPol(nuovoRamo1, pol1, nuovoRamo2, pol2);
		}else {
			soluz = intersezioni(nuovoRamo1, nuovoRamo2);
		}
		if(soluz==null || soluz.isEmpty()) return soluzioni;
		for(int i=0;i<soluz.size();i++) soluzioni.add(soluz.get(i));
		return soluzioni;
	}


	boolean intersLungAssi(PuntN2D[] puntiRamo1, PuntN2D[] puntiRamo2) throws MiaEccezione {
		Intervallo estremiX1 = estremiX(puntiRamo1);
		Intervallo estremiX2 = estremiX(puntiRamo2);
		Intervallo estremiY1 = estremiY(puntiRamo1);
		Intervallo estremiY2 = estremiY(puntiRamo2);
		if (estremiX1 == null || estremiX2 == null || estremiY1 == null || estremiY2 == null) {
			return false;
		}

		Intervallo intersX = estremiX1.interseca(estremiX2);
		Intervallo intersY = estremiY1.interseca(estremiY2);

		if (intersX == null || intersY == null || !intersX.isValido() || !intersY.isValido()) {
			return false;
		}
		return true;
	}

	void selezionaNuoviPunti(PuntN2D[] puntiRamo, ArrayList<PuntN2D> nuovoRamo, double xmin, double xmax, double ymin,
			double ymax) {
		Intervallo estrX = new Intervallo(xmin, xmax);
		Intervallo estrY = new Intervallo(ymin, ymax);
		Intervallo intX, intY;
		intX = new Intervallo();
		intY = new Intervallo();
		for (int i = 0; i < puntiRamo.length - 1; i++) {
			PuntN2D punt1 = puntiRamo[i];
			PuntN2D punt2 = puntiRamo[i + 1];
			intX.set(punt1.getX(), punt2.getX());
			intY.set(punt1.getY(), punt2.getY());
			Intervallo intersX;
			Intervallo intersY;
			try {
				intersX = intX.interseca(estrX);
				intersY = intY.interseca(estrY);
				if ((intersX != null && intersX.isValido()) && (intersY != null && intersY.isValido())) {
					if (nuovoRamo.size() == 0) {
						nuovoRamo.add(punt1);
					}
					nuovoRamo.add(punt2);
				}
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
		}
	}

	Polyline visPoligonale(PuntN2D[] puntiRam) {
		Polyline pol = new Polyline();
		pol.setStroke(Color.GREEN);
		pol.setStrokeWidth(5);
		for (int i = 0; i < puntiRam.length; i++) {
			PuntN2D p = puntiRam[i];
			double x = p.getX();
			double y = p.getY();
			pol.getPoints().add(x);
			pol.getPoints().add(y);
		}
		if (spezzDebug == null) {
			spezzDebug = new ArrayList<Polyline>();
		}
		spezzDebug.add(pol);
		visInRoot(pol);
		return pol;
	}

	static void delPolylinea(Polyline pol) {
		if ((root != null) && (root.getChildren().contains(pol))) {
			root.getChildren().remove(pol);
		}
	}

	static void visInRoot(Line lin) throws MiaEccezione {
		if (root == null) {
			throw new MiaEccezione("root null!");
		}
		if (root.getChildren().contains(lin)) {
			root.getChildren().remove(lin);
		}
		root.getChildren().add(lin);
	}

	ArrayList<ArrayList<PuntN2D>> dimezzaRamo(ArrayList<PuntN2D> ramo) {
		if (ramo == null || ramo.isEmpty()) {
			return null;
		}
		ArrayList<PuntN2D> ramo1 = new ArrayList<PuntN2D>();
		ArrayList<PuntN2D> ramo2 = new ArrayList<PuntN2D>();
		ArrayList<ArrayList<PuntN2D>> ritorna = new ArrayList<ArrayList<PuntN2D>>();
		int lung = ramo.size();
		int lungMeta = lung / 2;
		if (ramo.size() == 2) {
			ramo1 = ramo;
			ramo2 = null;
		} else {
			for (int i = 0; i < lungMeta; i++) { // da 0 a meta - 1
				ramo1.add(ramo.get(i));
			}
			for (int i = lungMeta; i < lung; i++) {
				ramo2.add(ramo.get(i));
			}
		}
		ritorna.add(ramo1);
		ritorna.add(ramo2);
		return ritorna;
	}

	PuntN2D intersSegmenti(Segmento2D seg1, Segmento2D seg2) {
		double x1 = seg1.estr1.getX();
		double y1 = seg1.estr1.getY();
		double x2 = seg1.estr2.getX();
		double y2 = seg1.estr2.getY();

		double X1 = seg2.estr1.getX();
		double Y1 = seg2.estr1.getY();
		double X2 = seg2.estr2.getX();
		double Y2 = seg2.estr2.getY();

		double m1 = Retta.pendenza(x1, y1, x2, y2); // pendenza seg1
		double m2 = Retta.pendenza(X1, Y1, X2, Y2); // pendenza seg2

		double x = (Y1 - y1 + m1 * x1 - m2 * X1) / (m1 - m2);
		double y = y1 + m1 * (x - x1);
		return new PuntN2D(x, y);
	}

	// ----------------- METODI STATIC -------------

	static PuntN2D[] arraListToPoint2D(ArrayList<PuntN2D> arrl) {
		PuntN2D[] point = new PuntN2D[arrl.size()];
		point = arrl.toArray(point);
		return point;
	}

	static ArrayList<PuntN2D> point2DToArraylist(PuntN2D[] punti) {
		ArrayList<PuntN2D> arrl = new ArrayList<PuntN2D>();
		if (punti == null || punti.length == 0) {
			return arrl;
		}
		for (int i = 0; i < punti.length; i++) {
			arrl.add(punti[i]);
		}
		return arrl;
	}

	// ------------------- ALTRI METODI -----------------

	boolean ramiConInters(Intervallo estr1, Intervallo estr2) {
		Intervallo intersezione2Rami = null;
		try {
			intersezione2Rami = estr1.interseca(estr2);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		if (intersezione2Rami == null) {
			return false;
		}
		return true;
	}

	boolean intersValida(PuntN2D inters) {
		if (inters == null || Double.isNaN(inters.getX()) || Double.isNaN(inters.getY())) {
			return false;
		}
		return true;
	}

	void concatena(ArrayList<PuntN2D> list1, ArrayList<PuntN2D> list2) {
		if (list1 == null || list2 == null || list2.isEmpty()) {
			return;
		}
		for (int i = 0; i < list2.size(); i++) {
			list1.add(list2.get(i));
		}
	}

	ArrayList<PuntN2D> interseRettaParebola(String nom1, String nom2) throws MiaEccezione {
		if (nom1 == null || nom2 == null || nom1.isEmpty() || nom2.isEmpty()) {
			return null;
		}
		String nomRetta = isRetta(nom2) ? nom2 : nom1;
		String nomParabola = isParabola(nom2) ? nom2 : nom1;
		if (nomRetta.equals(nomParabola)) {
			throw new MiaEccezione("intersezione retta parabola: nomi retta e parabola uguali");
		}
		if (!isRetta(nomRetta) || !isParabola(nomParabola)) {
			throw new MiaEccezione("intersezione retta parabola: nome retta o nome parabola errato");
		}
		Parabola par2 = leggiTabella(elParabole, nomParabola);
		Retta retta = leggiTabella(elRette, nomRetta);
		ArrayList<PuntN2D> puntiRetta = retta.puntiEstremi();
		ArrayList<PuntN2D> puntiParabola = trasfPoint2D(par2.trasformaParabola());
		return intersezioni(puntiRetta, puntiParabola);
	}

	ArrayList<PuntN2D> intersezioni(ArrayList<PuntN2D> punti1, ArrayList<PuntN2D> punti2) {
		Intervallo intX, intY;
		Segmento2D seg1, seg2;
		PuntN2D estrSecCurvaInf = null, estrSecCurvaSup = null;
		ArrayList<PuntN2D> puntiComumi = new ArrayList<PuntN2D>();
		seg1 = new Segmento2D();
		seg2 = new Segmento2D();
		for (int i = 0; i < punti1.size() - 1; i++) { // ciclo per ogni segmento del 1 ramo
			PuntN2D estrPrimP1 = punti1.get(i);
			PuntN2D estrPrimP2 = punti1.get(i + 1);
			double x1 = estrPrimP1.getX(); // estremi seg1
			double y1 = estrPrimP1.getY();
			double xx1 = estrPrimP2.getX();
			double yy1 = estrPrimP2.getY();
			if (x1 == xx1 && y1 == yy1) {
				continue;
			}
			Intervallo int1ervalloCaurva1X = new Intervallo(x1, xx1);
			Intervallo int1ervalloCaurva1Y = new Intervallo(y1, yy1);
			intX = new Intervallo(); // intervalli per settare estremi seg2
			intY = new Intervallo();

			for (int j = 0; j < punti2.size() - 1; j++) { // per ogni segmento di un ramo confronto lungh con ogni segm
															// di cui punti2
				estrSecCurvaInf = punti2.get(j);
				estrSecCurvaSup = punti2.get(j + 1);
				double x2 = estrSecCurvaInf.getX();
				double y2 = estrSecCurvaInf.getY();
				double xx2 = estrSecCurvaSup.getX();
				double yy2 = estrSecCurvaSup.getY();
				if (x2 == xx2 && y2 == yy2) {
					continue;
				}
				intX.set(x2, xx2);
				intY.set(y2, yy2);
				Intervallo intersx = null, intersy = null;
				try {
					intersx = int1ervalloCaurva1X.interseca(intX);
					if (!Intervallo.valido(intersx)) {
						continue;
					}
					intersy = int1ervalloCaurva1Y.interseca(intY);
					if (!Intervallo.valido(intersy)) {
						continue;
					}
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				seg1.set(estrPrimP1, estrPrimP2);
				seg2.set(estrSecCurvaInf, estrSecCurvaSup);
				PuntN2D inters = null;
				try {
					inters = seg1.inters2D(seg2);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				if (inters != null) {
					int dim = puntiComumi.size();
					if (dim <= 0 || !puntiComumi.get(dim - 1).uguale(inters)) {
						puntiComumi.add(inters);
					}
				}
			}
		}
		return puntiComumi;
	}

	PuntN2D intersezioneSegmenti(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		double t = intersRet(A, B, C, D);
		if (t < 0 || t > 1) {
			return null;
		}
		PuntN2D AB = B.sot(A);
		AB = AB.prodNum(t);
		PuntN2D P = A.add(AB);
		return P;
	}

	PuntN2D intersRette(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		double t = intersRet(A, B, C, D);
		if (!Double.isFinite(t)) {
			return null;
		}
		PuntN2D AB = B.sot(A);
		AB = AB.prodNum(t);
		PuntN2D P = A.add(AB);
		return P;
	}

	double intersRet(PuntN2D A, PuntN2D B, PuntN2D C, PuntN2D D) {
		PuntN2D AB = B.sot(A);
		PuntN2D CD = D.sot(C);
		PuntN2D n = CD.verNormale();
		PuntN2D AC = C.sot(A);
		double t = AC.prodScal(n) / AB.prodScal(n);
		return t;
	}

	ArrayList<PuntN2D> intersezioniPol(ArrayList<PuntN2D> punti1, boolean pol1, ArrayList<PuntN2D> punti2,
			boolean pol2) {
		int dim1 = punti1.size();
		int dim2 = punti2.size();
		ArrayList<PuntN2D> puntiComuni = intersezioni(punti1, punti2);
		// inters primo segmento e ultimo
		if (pol1)
			altreIntersezioni(punti1, punti2, puntiComuni);
		if (pol2)
			altreIntersezioni(punti2, punti1, puntiComuni);

		if (pol1 && pol2) {
			ArrayList<PuntN2D> int1 = new ArrayList<PuntN2D>();
			ArrayList<PuntN2D> int2 = new ArrayList<PuntN2D>();
			int1.add(punti1.get(dim1 - 2));
			int1.add(punti1.get(dim1 - 1));
			int2.add(punti2.get(dim2 - 2));
			int2.add(punti2.get(dim2 - 1));
			ArrayList<PuntN2D> sol = intersezioni(int1, int2);
			if (sol != null) {
				for (PuntN2D p : sol)
					puntiComuni.add(p);
			} else {
				return puntiComuni;
			}
		}
		return puntiComuni;
	}

	void altreIntersezioni(ArrayList<PuntN2D> punti1, ArrayList<PuntN2D> punti2, ArrayList<PuntN2D> puntiComumi) {
		int dim1 = punti1.size();
		if (dim1 == 0)
			return;
		ArrayList<PuntN2D> int1 = new ArrayList<PuntN2D>();
		PuntN2D P1 = punti1.get(dim1 - 1);
		PuntN2D p2 = punti1.get(0);
		int1.add(P1);
		int1.add(p2);
		ArrayList<PuntN2D> sol1 = intersezioni(int1, punti2);
		if (sol1 != null) {
			for (PuntN2D p : sol1)
				puntiComumi.add(p);
		} else {
			return;
		}
	}

	// --------------------- static ----------------
	public static double pendenza(double xA, double yA, double xB, double yB) {
		if (xB == xA)
			return Double.NaN;
		return (yB - yA) / (xB - xA);
	}

	Intervallo estremiX(PuntN2D[] punti) {
		if (punti == null)
			return null;
		if (punti.length == 0)
			return null;
		double min = punti[0].getX();
		double max = punti[0].getX();
		for (int i = 1; i < punti.length; i++) {
			PuntN2D p = punti[i];
			min = Math.min(min, p.getX());
			max = Math.max(max, p.getX());
		}
		return new Intervallo(min, max);
	}

	Intervallo estremiY(PuntN2D[] punti) {
		if (punti == null || punti.length == 0)
			return null;
		double min = punti[0].getY();
		double max = punti[0].getY();
		for (int i = 1; i < punti.length; i++) {
			PuntN2D p = punti[i];
			min = Math.min(min, p.getY());
			max = Math.max(max, p.getY());
		}
		return new Intervallo(min, max);
	}

	// ----------------- DISEGNO ELEMENTI GEOMETRICI
	// ----------------------------------------

	static Line disSegmento(PuntN2D puntA, PuntN2D puntB) {
		if (puntA == null || puntB == null)
			return null;
		Line segm = new Line(puntA.getX(), puntA.getY(), puntB.getX(), puntB.getY());
		segm.setStroke(Color.RED);
		segm.setStrokeWidth(3d);
		try {
			visInRoot(segm);
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		return segm;
	}

	/**
	 * disegna i segmenti tra i punti contenuti in lista
	 */
	void disegnaPoligonale(ArrayList<PuntN2D> punti) {
		for (int i = 0; i < punti.size() - 1; i++) {
			PuntN2D p1 = punti.get(i);
			PuntN2D p2 = punti.get(i + 1);
			disSegmento(p1, p2);
		}
	}

	/**
	 * disegna i segmenti tra i punti contenuti in lista (coppie x,y) trasl di
	 * (traslX,trasly)
	 */
	void disegnaPoligonale(ObservableList<Double> punti) {
		int traslX = 0;
		int trasly = 0;
		for (int i = 0; i < punti.size() - 3; i += 2) {
			PuntN2D p1 = new PuntN2D(punti.get(i) + traslX, punti.get(i + 1) + trasly);
			PuntN2D p2 = new PuntN2D(punti.get(i + 2) + traslX, punti.get(i + 3) + trasly);
			disSegmento(p1, p2);
		}
	}

    // rimuove tutti i segmenti in segmenti     //
    void azzeraElSegmenti(){
        for (int i = 0; i < segmenti.size(); i++) {
            delObjInRoot(segmenti.get(i));
        }
        segmenti.clear();
    }

   // visualizza i punti di ArrayList<PuntN2D> punti numerandoli //
    void visVertici(ArrayList<PuntN2D> punti){
        for (int i = 0; i < punti.size(); i++) {
            PuntN2D p = punti.get(i);
            Anchor anc = new Anchor(p.getX(), p.getY(),scene,true,this);
            anc.setNome(Integer.toString(i));
            visInRoot(anc);
        }
    }

    // coordinate successive si considerano a due a due (x,y) di un punto.  //
    // con numero di coordinate dispari segnala l'errore                    //
    static ArrayList<PuntN2D> trasfPoint2D(Double[] par){
        if (par == null) return null;
        if (!pari(par.length))MessageBox.show("Geometria.trasfPoint2D: numero coordinate dispari","");
        ArrayList<PuntN2D> al1 = new ArrayList<>();
        for (int i = 0; i < par.length-1; i+=2) {
            if (par[i]==null) {
                MessageBox.show("par["+Integer.toString(i)+"] e' null in trasfPoint2D",
                        "");
            }else {
                al1.add(new PuntN2D(par[i],par[i+1]));
            }
        }
        return al1;
    }

    static boolean pari(int num){
        if (Math.floorMod(num,2)==0) return true;
        return false;
    }

    // x é interno a inf e sup                        //
    boolean inIntervallo(double x, double inf, double sup){
        if (x<inf||x>sup) return false;
        return true;
    }

    Double[] converteArrayLToArray(ArrayList<Double> arrl){
        Double[] doub = new Double[arrl.size()];
        doub = arrl.toArray(doub);
        return doub;
    }

    void stampaPunto2D(String mess, Punto2D punto){
        System.out.println(mess+Double.toString(punto.getX())+","+Double.toString(
                punto.getY()));
    }

    void stampa(String mes, ArrayList<PuntN2D> int1){
        System.out.println(mes);
        for (int i = 0; i < int1.size(); i++) {
            PuntN2D p = int1.get(i);
            System.out.println(Double.toString(p.getX())+", "+Double.toString(p.getY()));
        }
    }

    void stampaIntervalli(ArrayList<PuntN2D> int1a, ArrayList<PuntN2D> int2a){
        Double[] int1 = new Double[int1a.size()*2];
        Double[] int2 = new Double[int2a.size()*2];
        int ind=0;
        for (int i = 0; i < int1a.size(); i++) {
            PuntN2D p = int1a.get(i);
            int1[ind] = p.getX();
            ind++;
            int1[ind] = p.getY();
            ind++;
        }
        ind=0;
        for (int i = 0; i < int2a.size(); i++) {
            PuntN2D p = int2a.get(i);
            int2[ind] = p.getX();
            ind++;
            int2[ind] = p.getY();
            ind++;
        }

        System.out.println("Prima parabo\u00f2a");
        for (int i = 0; i < int1.length - 3; i+=4) {
            if (int1[i]==null) System.out.println("int1["+Integer.toString(i)+"] e' nullo:");
            System.out.println(Double.toString(int1[i]) + ", " + Double.toString(int1[i + 2]));
        }
        System.out.println("Seconda parabola");
        for (int i = 0; i < int2.length - 3; i+=4) {
            System.out.println(Double.toString(int2[i]) + ", " + Double.toString(int2[i + 2]));
        }
    }

    Punto2D scambia(double x1, double x2){
        double prov;
        prov = x1;
        x1 = x2;
        x2 = prov;
        return new Punto2D(x1,x2);
    }

    Intervallo intersezione(Intervallo p1, Intervallo p2) throws MiaEccezione {
        return p1.interseca(p2);
    }

    // ordina gli estremi: in p1 e in p2 x non e' mai maggiore di y         //
    Punto2D intersezione(Punto2D p1, Punto2D p2) throws MiaEccezione {
        if (p1.x>p1.y) p1 = scambia(p1.x,p1.y);
        if (p2.x>p2.y) p2 = scambia(p2.x,p2.y);
        return DisScene.interseca(p1,p2);
    }

    PuntN2D intersezione(PuntN2D p1, PuntN2D p2) throws MiaEccezione {
        if (p1!=null && p2!=null) {
            Punto2D P1 = new Punto2D(p1.getX(),p1.getY());
            Punto2D P2 = new Punto2D(p2.getX(),p2.getY());
            Punto2D ris = intersezione(P1,P2);
            return new PuntN2D(ris.x,ris.y);
        } else {
            MessageBox.show("intersezione: uno degli estremi e' null","");
        }
        return null;
    }

    // genera una parabola con il punto e la retta selezionati    //
    void gestParabola() throws MiaEccezione {
        if (puntisel == null) return;
        if (puntisel.size() >= 2) {
            String punto = "";
            String ret = "";
            for (int i = 0; i < puntisel.size(); i++) {
                if (isAnchor(puntisel.get(i))) punto = puntisel.get(i);
                else if (isRetta(puntisel.get(i))) ret = puntisel.get(i);
            }
            if (punto.isEmpty() || ret.isEmpty()) {
                puntisel.clear();
                throw new MiaEccezione("Selezionare un punto ed una retta. Ripeti"+
                        " operazioni");
            }
            parabola = new Parabola(leggiAnchor(punto), getRetta(ret), scene,this);
            visInRoot(parabola);
            if (elParabole == null) elParabole = new HashMap<String, Parabola>();
            elParabole.put(parabola.getNome(), parabola);
        }
    }


    // converte p in PuntN2D         //
    static PuntN2D anchorToPoint2D(Anchor p){
        if (p == null) return null;
        return new PuntN2D(p.getx(),p.gety());
    }

    Anchor point2DToAnchor(PuntN2D p, boolean conNome){
        if (p == null) return null;
        return new Anchor(p.getX(), p.getY(), scene, conNome, false, this);
    }

    void salvaBisettrice(Bisettrice bis){
    // salva in una HashMap le Bisettrici //
        if (elBisettrici==null) elBisettrici = new HashMap<>();
        elBisettrici.put(bis.getNome(),bis);
    }

    Anchor toAnchor(PuntN2D punt, boolean conNome){
        return point2DToAnchor(punt, conNome);
    }

   
    //  N e' la nuova posizione del punto, V la posizione precedente (pOld) //
    PuntN2D puntoInSegmento(PuntN2D A, PuntN2D B, Anchor pOld, PuntN2D pNew, PuntN2D[]
            punti, int ind){
        double xa = A.getX();
        double ya = A.getY();
        double xb = B.getX();
        double yb = B.getY();
        double xNew = pNew.getX();
        PuntN2D N = pNew;
        double xv = pOld.getx();
        double yv = pOld.gety();
        double xQ = 0;
        double yQ = 0;
        double alfa;
        PuntN2D V = anchorToPoint2D(pOld);
        // pendenza         //
        double m = (ya-yb)/(xa-xb);
        if (m==0){
            return suSegmentoContiguo(A,B,new PuntN2D(xNew,V.getY()),ind,punti);
        }                                          // retta orizzontale           //
        if (xa==xb) alfa = Math.PI/2;
        else alfa = Math.atan(m);
        // intersezione retta A,B con asseX  
        PuntN2D R = IntersRettaAsseX(A,m);

        // determina VQ
        double VQ=0;
        if (m>0){
            if (xa<xv) VQ = proiezSuAB(V,A,B,N);
            if (xa>xv) VQ = proiezSuAB(V,B,A,N);
            if (xa==xv) {
                if (ya<yv) VQ = proiezSuAB(V,A,B,N);
                else VQ = proiezSuAB(V,B,A,N);
            }
        }
        if (m<0){
            if (xa>xv) VQ = proiezSuAB(V,A,B,N);
            if (xa<xv) VQ = proiezSuAB(V,B,A,N);
            if (xa==xv) {
                if (xb>xv) VQ = proiezSuAB(V,B,A,N);
                else VQ = proiezSuAB(V,A,B,N);
         }
        }
        // RV distanza tra R e V, RQ distanza tra R e Q
        double RV = distanza(R.getX(),R.getY(),V.getX(),V.getY());
        double RQ = RV+VQ;
        // calcola Q spostando V di |VQ| lungo la retta di angolo alfa     //
        if (m>0) {
            if (RV < RQ) {
                xQ = V.getX() + abs(VQ) * cos(alfa);
                yQ = V.getY() + abs(VQ) * Math.sin(alfa);
            }
            if (RV > RQ) {
                xQ = V.getX() - abs(VQ) * cos(alfa);
                yQ = V.getY() - abs(VQ) * sin(alfa);
            }
            if (RV == RQ) return V;
        }
        if (m<0) {
            double alf = -alfa;
            if (RV < RQ) {
                xQ = V.getX() - abs(VQ) * cos(alf);
                yQ = V.getY() + abs(VQ) * sin(alf);
            }
            if (RV > RQ) {
                xQ = V.getX() + abs(VQ) * cos(alf);
                yQ = V.getY() - abs(VQ) * sin(alf);
            }
            if (RV == RQ) return V;
        }
        if (xa==xb){
            xQ = V.getX();
            if (RV < RQ) {
                yQ = V.getY() + abs(VQ);
            }
            if (RV > RQ) {
                yQ = V.getY() - abs(VQ);
            }
            if (RV == RQ) return V;
        }
        PuntN2D Q = new PuntN2D(xQ,yQ);
        PuntN2D pNuovo = suSegmentoContiguo(A,B,Q,ind,punti);
        if (entroLimitiVis(pNuovo)) return suSegmentoContiguo(A,B,Q,ind,punti);
        return V;
    }

    // calcola il piede della perpendicolare al segmento AB passante per punt //
    PuntN2D puntoSuCurva(PuntN2D A, PuntN2D B, Anchor punt, PuntN2D[] punti, int ind){
        double xa = A.getX();
        double ya = A.getY();
        double xp = punt.getx();
        double yp = punt.gety();

        // se la retta AB e' parallela ad Y la perpendicolare per punt e' orizzontale //
        if (verticale(A,B)) return new PuntN2D(xa,yp);
        // se la retta AB e' orizzontale                       //
        if (orizzontale(A,B)) return new PuntN2D(xp,ya);
        PuntN2D nuovo = geometria.piedePerpDaP(A,B,punt.getPunt());
        return nuovo;
    }

    public static boolean ugualiD(double x, double y, int esp){
        double pot10 = Math.pow(10,esp);
        int X = (int) (pot10*x);
        int Y = (int) (pot10*y);
        if (X==Y) return true;
        return false;
    }

    // controlla che punto sia entro l'area visibile //
    boolean entroLimitiVis(PuntN2D punto){
        double larg = LARG_FIN - 30;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int alt = (int) screen.getHeight();
        if (punto == null) return false;
        if (punto.getX() < 0 || punto.getX() > larg) return false; 
        if (punto.getY()< 0 || punto.getY() > alt) return false;
        return true;
    }

    // se Q e' fuori di AB lo riporta sul segmento contiguo di punti //
    PuntN2D suSegmentoContiguo(PuntN2D A, PuntN2D B, PuntN2D Q, int ind,
                                                               PuntN2D[] punti){
        if (SegmentoGN.inSegmento(A, B, Q)) return Q;
        double raggio;
        PuntN2D centro;
        PuntN2D secPunto;
        if (puntoPiuVicinoQ(A,B,Q)==0) {
            if (ind==0) return A;
            ind--;
            A = punti[ind];
            B = punti[ind+1];
            raggio = distanza(B,Q);
            centro = B;
            secPunto = A;
        } else {                                                 // B e' piu'vicino //
            if (ind==punti.length-2) return B;
            ind++;
            A = punti[ind];
            B = punti[ind+1];
            raggio = distanza(A,Q);
            centro = A;
            secPunto = B;
        }
        Q = intersCircoSegmento(raggio, centro,secPunto);
        return Q;
    }

    static double abs(double x){
       return Math.abs(x);
    }

    // proiezione del vettore VN sulla direzione da A a B //
    double proiezSuAB(PuntN2D V, PuntN2D A, PuntN2D B, PuntN2D N){
        double VB = distanza(A,B);
        if (VB==0) return 0;
        double[] v = new double[2];
        v[0]=(B.getX()-A.getX())/VB;
        v[1]=(B.getY()-A.getY())/VB;
        double[] n = new double[2];
        n[0] = N.getX()-V.getX();
        n[1] = N.getY()-V.getY();

        return v[0]*n[0]+v[1]*n[1];
    }

    // punto a distanza r da A sulla retta AB, dalla parte di B //
    PuntN2D intersCircoSegmento(double r, PuntN2D A, PuntN2D B){
        double xa = A.getX();
        double ya = A.getY();
        double xb = B.getX();
        double yb = B.getY();
        double x1 = 0;
        double y1 = 0;
        if (xa==xb) {
            x1 = A.getX();
            if (ya>yb) y1 = ya-r;
            else y1 = ya + r;
            return new PuntN2D(x1,y1);
        }
        double m = pendenza(A,B);
        if (xb<xa) x1 = xa-r/Math.sqrt(1+m*m);
        else x1 = xa + r / Math.sqrt(1 + m * m);
        y1 = ya+m*(x1-xa);

        return new PuntN2D(x1,y1);
    }


    int puntoPiuVicinoQ(PuntN2D A, PuntN2D B, PuntN2D Q){
        if (distanza(A,Q)>distanza(B,Q)) return 1;
        else return 0;
    }

    static double distanza(PuntN2D A, PuntN2D B){
        if (A==null || B==null) return Double.NaN;
        return distanza(A.getX(), A.getY(), B.getX(), B.getY());
    }

    static double distanza(Anchor A, Anchor B) {
        return distanza(A.getPunt(),B.getPunt());
    }

      // sulla pendenza non ho controlli di pendenza verticale //
      static double pendenza(PuntN2D A, PuntN2D B){
         if (A==null || B==null) return Double.NaN;
         return pendenza(A.getX(), A.getY(), B.getX(), B.getY());
     }

   // distanza PUNTO retta A B  //
    static double distSegmento(PuntN2D A, PuntN2D B, PuntN2D P){
        if (A==null || B==null || P==null) return Double.NaN;
        double m = pendenza(A,B);
        double xa = A.getX();
        double ya = A.getY();
        double xp = P.getX();
        double yp = P.getY();
        if (Double.isInfinite(m)) return Math.abs(xp-xa);

        return Math.abs(m*xp-yp+ya-m*xa)/Math.sqrt(m*m+1);
    }

    // intersezione con l'asse X della retta per A con pendenza m //  
    PuntN2D IntersRettaAsseX(PuntN2D A, double m){
        if (m==0) return null;
        if (Double.isInfinite(m) || Double.isNaN(m)) return new PuntN2D(A.getX(), 0);
        return new PuntN2D(A.getX()-A.getY()/m, 0);
    }

   // angolo tra due segmenti passati come parametri //  
   PuntN2D angoloTraSegmenti(SegmentoGN seg1, SegmentoGN seg2){
        if (seg1 == null || seg2 == null) return null;
        Retta ret1 = seg1.segToRetta();
        Retta ret2 = seg2.segToRetta();
        return angoloTraRette(ret1, ret2);
  }

  double angoloTraSegmenti(PuntN2D A, PuntN2D B, PuntN2D A1, PuntN2D B1){
       return angoloTraRette(A,B,A1,B1);
  }

   // ruota Pi attorno al pivot con angolo ang e lo trasla di trasX e trasY //
  static PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, PuntN2D pivot)
                                                                   throws MiaEccezione {
        if (Pi==null) throw new MiaEccezione("trasformaP: Pi null");
        if (pivot==null) pivot= new PuntN2D(0,0);
        PuntN2D rot = rotPunt(pivot.getX(), pivot.getY(), Pi.getx(), Pi.gety(), ang);
        rot = new PuntN2D(rot.getX()+trasX, rot.getY()+trasY);
        return rot;
   }

    //  punto di intersezione tra le rette nom1 e nom2 //  
    PuntN2D intersRetteP(String nom1, String nom2){
        if (nom1 == null || nom2 == null) return null;
        Retta r1 = null;
        Retta r2 = null;
        try {
            r1 = leggiTabella(elRette,nom1,true);
            r2 = leggiTabella(elRette,nom2,true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(),"");
        }
        return intersRette(r1,r2);
    }

    Anchor intersRette(String nom1, String nom2){
        PuntN2D p = intersRetteP(nom1,nom2);
        if (p==null) return null;
        return new Anchor(p.getX(), p.getY(),scene,true,this);
    }

    // aggiorna P quando si spostano i punti delle rette nom1 e nom2 //  
    void listenIntRette(String nom1, String nom2, Anchor P){
        if (nom1 == null || nom2 == null || P==null) return;
        Retta r1 = null;
        Retta r2 = null;
        try {
            r1 = leggiTabella(elRette,nom1,true);
            r2 = leggiTabella(elRette,nom2,true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(),"");
        }
        cListeIntRette = new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal){
                PuntN2D p1 = intersRetteP(nom1, nom2);
                if (p1 == null) return;
                P.aggiornaCoordinate(p1.getX(),p1.getY());
            }
        };
        String el = "intersRette";
        ChangeList cList = insInElCangeList(cListeIntRette,el);
        cList.insAnchor(r1.getP1().getNome());
        cList.insAnchor(r1.getP2().getNome());
        cList.insAnchor(r2.getP1().getNome());
        cList.insAnchor(r2.getP2().getNome());
        r1.getP1().getX().addListener(cListeIntRette);
        r1.getP1().getY().addListener(cListeIntRette);
        r1.getP2().getX().addListener(cListeIntRette);
        r1.getP2().getY().addListener(cListeIntRette);
        r2.getP1().getX().addListener(cListeIntRette);
        r2.getP1().getY().addListener(cListeIntRette);
        r2.getP2().getX().addListener(cListeIntRette);
        r2.getP2().getY().addListener(cListeIntRette);
    }

    ChangeList insInElCangeList(ChangeListener<Number> listener, String el){
        if (elChangeList == null) elChangeList = new HashMap<String, ChangeList>();
        if (elencoListener == null) elencoListener = new ArrayList<String>();
        elencoListener.add(el);
        ChangeList clist = new ChangeList(listener, el);
        elChangeList.put(el,clist);
        return clist;
    }

    //Listener di r e cer che aggiorna p1 e p2
    // r : retta
    // cer : cerchio
    void listenIntRettaCerchio(String nom1, String nom2, Anchor p1, Anchor p2)
            throws MiaEccezione {
        if (nom1 == null || nom2 == null || p1==null || p2==null) return;
        Retta r;
        Cerchio cer;
        if (isCerchio(nom2) && isRetta(nom1)) {
            r = leggiTabella(elRette, nom1, true);
            cer = leggiTabella(elCerchi, nom2, true);
        } else if (isCerchio(nom1) && isRetta(nom2)) {
            r = leggiTabella(elRette, nom2, true);
            cer = leggiTabella(elCerchi, nom1, true);
        } else return;
        r.getP1().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP1().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP2().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP2().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getP2().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getP2().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getCentro().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
    cer.getCentro().getY().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal,
                             Number newVal) {
            aggiornaIntersezioni(nom1, nom2, p1, p2);
        }
    });

}
/*
 * Date la parabola e la retta, inserisce
 * i listeners
*/
void listenRetParab(String nom1,String nom2,Anchor Q1,Anchor Q2){
    String par,ret;
    if(isParabola(nom1)){par=nom1; ret=nom2; }
    else {par=nom2; ret=nom1;  }
    // retta e parabola
    Retta retta=leggiTabella(elRette,ret);
    Parabola parabola=leggiTabella(elParabole,par);
    // fuoco
    parabola.fuoco.getX().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o,Number oldVal,Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
        };
    });
    parabola.fuoco.getY().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
        };
    });
    // punti retta
    retta.getP1().getX().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
      };
    });
    retta.getP2().getY().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
     };
    });

}
/*
 * rimuove l'anchor e la sua label
 * dalla root
 *
*/
void rimuoviAnchorDaRoot(Anchor an){
    if(an==null || root==null)return;
    Testo test=an.testo;
    // rimuove la label da scene
    if(test!=null)cancellaTesto(test.nome);
    // rimuove l'anchor da root
    if(root.getChildren().contains(test))root.getChildren().remove(test);
    if(root.getChildren().contains(an))root.getChildren().remove(an);
}
/*
 * Aggiorna le intersezioni fra
 * i due cerchi
 * Aggiorna i due Anchor con le coordinate delle intersezioni presenti
 *
*/
void aggiornaInterDueCerchi(String nom1,String nom2,Anchor p1,Anchor p2){
    ArrayList<PuntN2D> inters=intersCerchi(nom1,nom2);
    if(inters==null) {
        // nascondo gli Anchor relativi con le inters dei due cerchi
        p1.setVisibile(false);          // punto int 1
        p2.setVisibile(false);          // punti int 2
        return;
    }
    p1.setVisibile(true);          // punto int 1
    p2.setVisibile(true);          // punti int 2
    PuntN2D int1=inters.get(0);
    PuntN2D int2=inters.get(1);
    if(int1==null || int2==null)return;
    // aggiorno gli Anchor con le intersezioni
    p1.aggiornaCoordinate(int1.getX(),int1.getY());
    p2.aggiornaCoordinate(int2.getX(),int2.getY());
}
/*
 * Aggiorna le intersezioni fra una retta
 * e un cerchio
 *
*/
void aggiornaIntersezioni(String nom1,String nom2,Anchor p1,Anchor p2){

    // estrae il nome del cerchio e della retta
    ArrayList<PuntN2D> inters=null;
    String nomRetta;
    if(isRetta(nom1)){nomRetta=nom1;nomeCerchio=nom2;}
    else  {nomRetta=nom2;nomeCerchio=nom1;}
    if(!isRetta(nomRetta) || !isCerchio(nomeCerchio)){
        MessageBox.show("aggiornaIntersezioni: nomi retta o cerchio non corretto","");
        return;
    }
    try {
        inters=intersRettaCerchio(nom1,nom2);
    }
    catch(MiaEccezione  e){e.printStackTrace();}
    // estrae la retta dalla lista
    Retta ret=leggiTabella(elRette,nomRetta);
    // estrae i punti comuni
    HashMap<String, PuntiComune> puntComRet=ret.puntiComune;
    // estrae il cerchio dalla lista
    Cerchio cerchio=leggiTabella(elCerchi,nomeCerchio);
    // estrae i punti comuni
    HashMap<String, PuntiComune> puntiComCerchio=cerchio.puntiComune;
    // procede all'aggiornamento degli Anchor
    try {creaPuntiInt(inters,nomRetta,puntiComCerchio,true);creaPuntiInt(inters,nomeCerchio,puntComRet,false);}
    catch(MiaEccezione  e){e.printStackTrace();}
}

// il quadrato

static double quad(double x){return x*x;}

/* Parametri dell'iperbole, da p[0] a p[8],
 * calcolati dai fuochi e dal punto P
 *
*/

double[] paramIperbole(Iperbole ip){
    if(ip==null)return null;
    double[] param=new double[9];
    // focali e punto variabile sull'Iperbole
    Anchor F1=ip.F1;
    Anchor F2=ip.F2;
    double x1=F1.getx();
    double y1=F1.gety();
    double x2=F2.getx();
    double y2=F2.gety();
    Anchor P=ip.P;
    // parametro "a"
    double a=(Math.abs(Cerchio.distanza(F1, P)-Cerchio.distanza(F2, P)))/2.;
    double d=2.0*a;
    // valori di comodo
    double J=2.0*(x2-x1);
    double K=2.0*(y2-y1);
    double L=quad(x1)+quad(y1)-quad(y2)-quad(x2)-quad(d);
    double L1=quad(x2)+quad(y2)-quad(x1)-quad(y1)-quad(d);
    // il vettore dei parametri da calcolare
    param[0]=quad(J)-4*d*d;
    param[1]=2.*J*K;
    param[2]=K*K-4.*d*d;
    param[3]=8.0*x2*quad(d)+2.*J*L;
    param[4]=8.0*d*d*y2+2.*K*L;
    param[5]=quad(L)-4.*quad(d*x2)-4.*quad(d*y2);
    param[6]=8.0*x1*quad(d)-2.*J*L1;
    param[7]=8.0*d*d*y1-2.*K*L1;
    param[8]=quad(L)-4.*quad(d*x1)-4.*quad(d*y1);
    return param;
}
/*
 * Se P dista da F1 piu che da F2
 * ritorna true
 *
*/
boolean DistPF1MagDistF2(Anchor P,Anchor F1,Anchor F2){
	// punto
	double x=P.getx();
	double y=P.gety();
	double x1=F1.getx();
    double y1=F1.gety();
    double x2=F2.getx();
    double y2=F2.gety();	
    double dist1=Math.sqrt(quad(x-x1)+quad(y-y1));
    double dist2=Math.sqrt(quad(x-x2)+quad(y-y2));
    if(dist1>dist2) return true;
    return false;
}     
/*
 * Data una coppia x,y, con nome
 * di una Iperbole, verifica se passa
 * per quella coppia
 *
*/
boolean soluzIperbole(String nome,double x,double y){
   // restituisce false se nome non presente
   Iperbole ip=null;
   if(elIperboli!=null){
       if(elIperboli.containsKey(nome))ip=elIperboli.get(nome);
   }
   if(ip==null)return false;
   // estraggo P, F1 ed F2
   double xp=ip.P.getx();
   double yp=ip.P.gety();
   Anchor F1=ip.F1;
   Anchor F2=ip.F2;
   double xF1=F1.getx();
   double yF1=F1.gety();
   double xF2=F2.getx();
   double yF2=F2.gety();
   // 2a = valorAssoluto(PF1-PF2)
   double a=ip.a;
   // il valore che deve essere 0 se i parametri sono corretti
   double val=Math.abs(Math.sqrt(quad(x-xF1)+quad(y-yF1))-Math.sqrt(quad(x-xF2)+quad(y-yF2)))-2.*a;
   double valp=Math.abs(Math.sqrt(quad(xp-xF1)+quad(yp-yF1))-Math.sqrt(quad(xp-xF2)+quad(yp-yF2)))-2.*a;
   if(val==0.)return true;
   return false;
}      
// senza eccezioni
double sin(double a){return Math.sin(a);}
double cos(double a){return Math.cos(a);}
/*
 * Ottenuti i tre punti
 * salva l'Iperbole in tabella
 * e la presenta
 *
*/
void gestIperbole() throws MiaEccezione {
    if(puntisel.size()<3)return;
    if(elAncora==null){
        throw new MiaEccezione("Errore interno: punti non trovati in tabella");
    }
    if(iperbole==null){
        MessageBox.show("Errore creazione inperbole","");
        return;
    }
    // ok, creo la HashMap se null
    if(elIperboli==null)elIperboli=new HashMap<>();
    // salvo l'iperbole in tabella
    salvaInTab(elIperboli,iperbole.nome,iperbole);
    // visualizzo il terzo punto
    if(iperbole.P!=null){
    	iperbole.P.visInRoot();
    	iperbole.P.visTesto();
    }
    iperbole.visualizza();
    puntisel.clear();
    iperbole=null;
}    
/*
 * Ottenuti i tre punti
 * costruisce la Ellisse
 * e la presenta
 *
*/
void gestEllisse(MouseEvent me){
	if(puntisel.size()==3){
		Anchor P=elAncora.get(puntisel.get(2));
		if(ellisse==null){
			Anchor f1=elAncora.get(puntisel.get(0));
			Anchor f2=elAncora.get(puntisel.get(1));
			nuovoEllisseP(f1,f2,P);
		}
		else {
			// sposta il punto sull'ellisse
            ellisse.setPListen(P);
            ellisse.P.insElCurve(ellisse.nome);
		}
		String nome=P.getNome();
		if(nome==null || nome.isEmpty())P.setNome();
		visInRoot(P);
		ellisse.gestMouse.setNome(ellisse.nome);
		puntisel.clear();
		resettaOperazioni();
		return;
	}
}
/*
 * Ottenuti i tre punti
 * costruisce la Ellisse
 * e la presenta
 *
*/
void gestEllisseP(MouseEvent me){
	if(puntisel.size()==3){
		Anchor P=elAncora.get(puntisel.get(2));
		if(ellisse==null){
			Anchor f1=elAncora.get(puntisel.get(0));
			Anchor f2=elAncora.get(puntisel.get(1));
			nuovoEllisse(f1,f2,P);
		}
		String nome=P.getNome();
		if(nome==null || nome.isEmpty())P.setNome();
		visInRoot(P);
		puntisel.clear();
		resettaOperazioni();
		return;
	}
}

Retta getRetta(String nome){
  if(elRette==null)return null;
  if(elRette.containsKey(nome))return (elRette.get(nome));
  return null;
}
void nuovoEllisse(Anchor f1,Anchor f2,Anchor P){
	ellisse=new Ellisse(f1,f2,P,scene,this);
	ellisse.visualizza();
	insNodeInRoot1(f1);
	insNodeInRoot1(f2);
	insNodeInRoot1(P);
}
void nuovoEllisseP(Anchor f1,Anchor f2,Anchor P){
	ellisse=new Ellisse(f1,f2,P,scene,this);
	ellisse.visualizza();
	insNodeInRoot1(f1);
	insNodeInRoot1(f2);
	insNodeInRoot1(P);
}
/*
 * Crea nella posizione del mouse il punto
 * da cui tracciare la perpendicolare
 *
*/
void gestPerp(MouseEvent ev){
	// già creato
	if(puntPerp!=null)return; 
	// new Anchor
	puntPerp=new Anchor(ev.getX(),ev.getY(),scene,true,this);
	insNodeInRoot(puntPerp);
	try{salvaPunto(puntPerp);}
	catch(MiaEccezione e){MessageBox.show(e.toString(),"");}
}
/*
 * Con  punti A e B della retta e uno esterno
 * alla retta crea il punto di intersezione di AB con la
 * perpendicolare alla AB per P
 *
*/
PuntN2D piedePerpDaP(PuntN2D A,PuntN2D B,PuntN2D P){
	double x0,y0;
	double xA=A.getX();
	double yA=A.getY();
	double xP=P.getX();
	double yP=P.getY();
	double m; // pendenza
	// verticale
	if(verticale(A,B)){
		x0=xA;
		y0=yP;
	}
	else{
		m=pendenza(A,B);
		x0=(xP+m*yP+m*(m*xA-yA))/(m*m+1);
		y0=m*(x0-xA)+yA;
	}
	
	return new PuntN2D(x0,y0);
}
/*
 * Aggiorna le coordinate del punto P dell'ellisse
 *
*/
void aggiornaP(double x,double y){
	ellisse.setXP(x);
	ellisse.setYP(y);
	
}
static boolean doubleValido(double x){
	return Double.isFinite(x);
}



/*
 * Costruisce una semiretta
 * presi i due punti come AB
*/
void gestSemiretta(MouseEvent me){
    if(puntisel.size()<2)return;
    Anchor A1=null,B1=null;
    // sono Anchor?
    A1=elAncora.get(puntisel.get(0));
    if(semirettaEstremiEsistenti){
        B1=elAncora.get(puntisel.get(1));
        if(B1!=null){
        	B1.setVisible(true);
        	B1.visInRoot();
        	B1.salvaInTab(); // reinserisce in tabella
        }
    }
    // hanno creato i punti ?
    else {
        semiretta.secPunto.setVisibile(true);
        semiretta.secPunto.visInRoot();
    }
    if(A1==null) {
        MessageBox.show("errore inserimento punti","");
        return;
    }
    if(semiretta!=null){
        semiretta=null;
        puntisel.clear();
    }
    if(B1==null){MessageBox.show("errore creazione Semiretta: secondo punto null","");}
    else {
        try{
            semiretta=new Semiretta(A1,B1,scene,this);
            semiretta.visInRoot(true);
            B1.salvaInTab();        // lo memorizza subito
            chiudiSemiretta();
            me.consume();
        }
        catch(MiaEccezione e){e.printStackTrace();}
    }
    puntisel.clear();
    semiretta=null;
    semirettaEstremiEsistenti=false;
}
/*
 * Se si hanno 3 punti
 * assegna il nome al centro dell'Arco
 *
*/
void gestArco_3P(MouseEvent ev){
    if(puntisel==null || puntisel.size()<3)return;
   cerchio.C.setNome();
   puntisel.clear();
}
/*
 * Riconosciuti i punti selezionati
 * costruisce l'angolo
 *
*/
void gestAngolo() {
        
        if(puntisel.size()<2)return;
        // troppo elementi immessi
        if(puntisel.size()>3) {
            MessageBox.show("numero elementi non corretto. Riprova", "");
            puntisel.clear();
            return;
        }
        boolean punti = false;
        boolean rette = false;
        boolean segmenti = false;
        boolean semirette = false;
        String nom1 = puntisel.get(0), nom2 = puntisel.get(1), nom3="";
        if(puntisel.size()==3)nom3=puntisel.get(2);
        // 3 punti ?
        if((puntisel.size() == 3) && (isAnchor(nom1) && isAnchor(nom2) && isAnchor(nom3)))
            punti = true;
        // 2 rette, segmenti o semirette ?
        if(puntisel.size() == 2) {
            if(!sonoRette() && !sonoSegmenti() && !sonoSemirette())return;
            if(sonoRette()) rette = true;
            if(sonoSegmenti()) segmenti = true;
            if(sonoSemirette()) semirette = true;
        }
        Anchor A=null,V=null,B=null;
        if(punti){
            A=leggiAnchor(puntisel.get(0));     // 1 punto
            V=leggiAnchor(puntisel.get(1));     // vertice 
            B=leggiAnchor(puntisel.get(2));     // 3 punto
            angolo=new Angolo(A,V,B,this,scene);
            aggiornaAngPoligono(angolo.nome);
        }
        if(rette){
            Retta r1=leggiTabella(elRette,nom1);
            Retta r2=leggiTabella(elRette,nom2);
            angolo=new Angolo(r1,r2,this,scene);
        }
        if(segmenti){
            SegmentoGN seg1=leggiTabella(elSegmenti,nom1);
            SegmentoGN seg2=leggiTabella(elSegmenti,nom2);
            angolo=new Angolo(seg1,seg2,this,scene);
        }
        if(semirette){
            Semiretta sem1=leggiTabella(elSemiretta,nom1);
            Semiretta sem2=leggiTabella(elSemiretta,nom2);
            angolo=new Angolo(sem1,sem2,geom,scene);
        }

        if(angolo==null){
            MessageBox.show("Errore nella selezione, ripetere","");
            puntisel.clear();
            return;
        }
        // la prima volta
        if(elAngoli==null)elAngoli=new HashMap<>();
        // lo salva nell'elenco
        salvaInTab(elAngoli,angolo.nome,angolo);
        puntisel.clear();
}    
/*
 * Se il vertice dell'angolo appartiene
 * a dei poligoni, inserisce l'angolo
 * in quei poligoni
 *
*/
void aggiornaAngPoligono(String nomAng){
    if(elPoligoni==null)return;
    if(elPoligoni.isEmpty()) return;
    // estrae l'angolo
    Angolo ang=elAngoli.get(nomAng);
    if(ang==null)return;
    if(ang.vert.elCurve==null)return;
    if(ang.vert.elCurve.isEmpty())return;
  for(String nomC:ang.vert.elCurve) {    
    if(isPoligono(nomC)) {
      PoligonoN pol=leggiTabella(elPoligoni,nomC);
      pol.insAngolo(nomAng);
    }
  }
}
/*
 * Resetta il puntatore angolo
 *
*/
void cancellaAngolo(){
    if(angolo!=null){angolo=null;}
}
boolean sonoRette(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isRetta(puntisel.get(0)) && isRetta(puntisel.get(1)))return true;
   return false;
}
boolean sonoSegmenti(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isSegmento(puntisel.get(0)) && isSegmento(puntisel.get(1)))return true;
   return false;
}
boolean sonoSemirette(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isSemiretta(puntisel.get(0)) && isSemiretta(puntisel.get(1)))return true;
   return false;
}
 static String stampaArrList(ArrayList<PuntN2D> list){
    String str="";
    if(list==null)return str;
    for(PuntN2D p:list){
        str+=p.toString()+"\n";
    }
    return str;
}
static void stampaTerminale(String str){
    System.out.println(str);
}

Anchor creaAnchor(double x,double y,boolean conNome){
    return new Anchor(x,y,scene,conNome,this);
}
void semiCirc(MouseEvent ev){

}
/*
 * Da chiamare quando si termina definitivamente la Semiretta
 *
*/
void terminaSemiretta(){if(semiretta!=null && puntisel.size()==2){semiretta=null;resettaOperazioni();}}
/*
 * Crea le tangenti da un punto
 * a un cerchio, un'ellisse, una parabola o un'iperbole
*/
void gestTangenti() throws MiaEccezione {

    if(puntisel.size()<2)return;
    String nom1=puntisel.get(0);
    String nom2=puntisel.get(1);
    String nomeCerchio="";
    String nomePunto="";
    String nomeEllisse="";
    String nomeParabola="";
    String nomeIperbole="";
    elIconeGeom.elAzioni tipo1=tipo(nom1);
    elIconeGeom.elAzioni tipo2=tipo(nom2);

    if(tipo1==tipo2){
        puntisel.clear();
        throw new MiaEccezione("Hai scelto due punti!");
        
    }

    // esamina la tipologia del primo
    switch(tipo1){
        case PUNTO:nomePunto=nom1;break;
        case CERCHIO:nomeCerchio=nom1;break;
        case ELLISSE:nomeEllisse=nom1;break;
        case PARABOLA:nomeParabola=nom1;
        case IPERBOLE:nomeIperbole=nom1;break;
        default:
    }
    // esamina la tipologia del secondo
    switch(tipo2){
        case PUNTO:nomePunto=nom2;break;
        case CERCHIO:nomeCerchio=nom2;break;
        case ELLISSE:nomeEllisse=nom2;break;
        case PARABOLA:nomeParabola=nom2;break;
        case IPERBOLE:nomeIperbole=nom2;break;
        default:
    }
    if(nomePunto.isEmpty()){
    	puntisel.clear();
    	throw new MiaEccezione("Fornire un punto da dove mandare le tangenti");
    }
    if((!nomeCerchio.isEmpty()) && isCerchio(nomeCerchio)){
       if(elCerchi!=null)cerchio= leggiTabella(elCerchi,nomeCerchio);
       creaTangentiCerchio(nomePunto,nomeCerchio);
       puntisel.clear();
       return;
    }
    // c'è un' Ellisse
    if(!nomeEllisse.isEmpty()){
        creaTangentiEllisse(nomePunto,nomeEllisse);
        puntisel.clear();
        return;
    }
    Semiretta s1=null,s2=null;

    // c'è una Parabola
    if(!nomeParabola.isEmpty() && isParabola(nomeParabola)){
       if(elParabole!=null){
           parabola=leggiTabella(elParabole,nomeParabola);
       }
       creaTangentiParabola(nomePunto,nomeParabola);
       puntisel.clear();
       return;
    }
   // c'è una Iperbole
    if(!nomeIperbole.isEmpty() && isIperbole(nomeIperbole)){
        if(elIperboli!=null)iperbole=leggiTabella(elIperboli,nomeIperbole);
        creaTangentiIperbole(nomePunto,nomeIperbole);
        puntisel.clear();
        return;
    }
    if(!nomeCerchio.isEmpty() || !nomeEllisse.isEmpty()) {
        if(tangenti==null)throw new MiaEccezione("Oggetto tangenti null");
    
        s1 = tangenti.getTang1();
        s2 = tangenti.getTang2();
    }
    if(s1!=null)insNodeInRoot(s1);
    if(s2!=null)insNodeInRoot(s2);


}

    TangCurve tangDiPunto(String punt, String nomCurva) {
        if (punt == null) {
            return null;
        }
        if (elTangentiCurve == null) {
            return null;
        }
        if (nomCurva == null) {
            return null;
        }
        String[] punti = hashMapKey(elTangentiCurve);
        if (punti == null || punti.length == 0) {
            return null;
        }
        for (String el : punti) {
            TangCurve tan = elTangentiCurve.get(el);
            if (tan.nomeCurva == null) {
                MessageBox.show("nomeCurva null in Geometria.tangDiPunto", "");
                return null;
            }
            Anchor puntT = tan.getPunt();
            if (puntT.getNome().equals(punt) && tan.nomeCurva.equals(nomCurva)) {
                return tan;
            }
        }
        return null;
    }

    public double[] dimScene() throws MiaEccezione {
        if (scene == null) {
            throw new MiaEccezione("Errore interno: scene null");
        }
        double[] val = new double[2];
        val[0] = scene.getWidth();
        val[1] = scene.getHeight();
        return val;
    }

    elIconeGeom.elAzioni tipo(String key) {
        if (isInTab(elSemiretta, key)) {
            return elIconeGeom.elAzioni.SEMIRETTA;
        }
        if (isInTab(elAncora, key)) {
            return elIconeGeom.elAzioni.PUNTO;
        }
        if (isInTab(elEllisse, key)) {
            return elIconeGeom.elAzioni.ELLISSE;
        }
        if (isInTab(elParabole, key)) {
            return elIconeGeom.elAzioni.PARABOLA;
        }
        if (isInTab(elRette, key)) {
            return elIconeGeom.elAzioni.RETTA;
        }
        if (isInTab(elPoligoni, key)) {
            return elIconeGeom.elAzioni.POLIGONO;
        }
        if (isInTab(elCerchi, key)) {
            return elIconeGeom.elAzioni.CERCHIO;
        }
        if (isInTab(elSemiretta, key)) {
            return elIconeGeom.elAzioni.SEMIRETTA;
        }
        if (isInTab(elSegmenti, key)) {
            return elIconeGeom.elAzioni.SEGMENTO;
        }
        if (isInTab(elIperboli, key)) {
            return elIconeGeom.elAzioni.IPERBOLE;
        }
        return elIconeGeom.elAzioni.NIENTE;
    }

    void creaTangentiEllisse(String nomePunto, String nomeEllisse) {
        Anchor P = elAncora.get(nomePunto);
        Ellisse cerc = elEllisse.get(nomeEllisse);
        try {
            cerc.creaTangenti(P);
            P.addCurvaTang(nomeEllisse);
            P.setPTang(true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    void creaTangentiCerchio(String nomePunto, String nomeCerchio) throws MiaEccezione {
        if (elAncora == null || elCerchi == null) {
            throw new MiaEccezione("Tabella Anchor o tebella parabole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        if (P == null) {
            throw new MiaEccezione("punto di taangenza " + nomePunto + " non trovato");
        }
        Cerchio cerc = elCerchi.get(nomeCerchio);
        try {
            cerc.creaTangenti(P);
            P.addCurvaTang(nomeCerchio);
            salvaInTab(elCerchi, nomeCerchio, cerc);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    void creaTangentiParabola(String nomePunto, String nomeParabola) throws MiaEccezione {
        if (elAncora == null || elParabole == null) {
            throw new MiaEccezione("Tabella Anchor o tebella parabole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        if (P == null) {
            throw new MiaEccezione("punto di taangenza " + nomePunto + " non trovato");
        }
        Parabola par = leggiTabella(elParabole, nomeParabola, true);
        try {
            par.creaTangenti(P);
            P.addCurvaTang(nomeParabola);
            P.setPTang(true);
            salvaInTab(elParabole, nomeParabola, par);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    TangCurve cercaPuntTangente(String nomTang) {
        if (elTangentiCurve == null || elTangentiCurve.isEmpty()) {
            return null;
        }
        String[] elKey = hashMapKey(elTangentiCurve);
        for (String el : elKey) {
            TangCurve tang = elTangentiCurve.get(el);
            if (tang.retTang != null) {
                String nomRet = tang.retTang.getNome();
                if (nomRet.equals(nomTang)) {
                    return tang;
                }
            }
        }
        return null;
    }

    void creaTangentiIperbole(String nomePunto, String nome) throws MiaEccezione {
        if (elAncora == null || elIperboli == null) {
            throw new MiaEccezione("Tabella Anchor o tebella iperbole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        Iperbole ip = leggiTabella(elIperboli, nome, true);
        if (!P.getNome().equals(ip.F1.getNome()) && !P.getNome().equals(ip.F2.getNome()) && !P.getNome().equals(ip.P.getNome())) {
            try {
                ip.creaTangenti(P);
                P.addCurvaTang(nome);
                P.setPTang(true);
                puntisel.clear();
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
        }
    }

    void delTangPuntEst(String nomePunt) {
        if (elTangentiCurve == null) {
            return;
        }
        String[] elenco = hashMapKey(elTangentiCurve);
        for (String nom : elenco) {
            TangCurve tang = elTangentiCurve.get(nom);
            if (tang.puntT.getNome().equals(nomePunt)) {
                if (tang.sem1 != null) {
                    tang.sem1.cancella();
                }
                if (tang.sem2 != null) {
                    tang.sem2.cancella();
                }
                Anchor pT = tang.puntT;
                Retta ret = tang.retTang;
                pT.rimuoviTangente(tang.getNome());

                pT.delTang(tang.getNome());
            }
        }
    }

    static boolean isInTab(HashMap<String, ?> tab, String nome) {
        if (tab == null) {
            return false;
        }
        if (tab.containsKey(nome)) {
            return true;
        } else {
            return false;
        }
    }

    static Color coloreAttivo() {
        Color colore = null;
        try {
            colore = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        return colore;
    }

    void gestNormale() throws MiaEccezione {
        if (puntisel.size() != 2) {
            return;
        }
        Retta rettaBase = null;
        String nomRetta = null;
        String nomPunt = null;
        if (!isRetta(puntisel.get(1)) || !isAnchor(puntisel.get(0))) {
            return;
        }
        if (isRetta(puntisel.get(0)) && isAnchor(puntisel.get(1))) {
            nomRetta = puntisel.get(0);
            nomPunt = puntisel.get(1);
        } else if (isRetta(puntisel.get(1)) && isAnchor(puntisel.get(0))) {
            nomRetta = puntisel.get(1);
            nomPunt = puntisel.get(0);
        } else {
            return;
        }
        Anchor punto = leggiTabella(elAncora, nomPunt);
        rettaBase = leggiTabella(elRette, nomRetta);
        Normale norm = new Normale(rettaBase, punto, scene, this);
        norm.visualizza();
        salvaRetta(norm);
        punto.insElCurve(norm.getNome());
        rettaBase.insNormale(norm.getNome());
        puntisel.clear();
        perpendicolare = null;
        rettaBase = null;
    }

    void gestNormaleSeg() throws MiaEccezione {
        if (puntisel.size() != 2) {
            return;
        }
        String nomSeg;
        String nomPunt;
        if (isSegmento(puntisel.get(1)) && isAnchor(puntisel.get(0))) {
            nomSeg = puntisel.get(1);
            nomPunt = puntisel.get(0);
        } else if (isSegmento(puntisel.get(0)) && isAnchor(puntisel.get(1))) {
            nomSeg = puntisel.get(0);
            nomPunt = puntisel.get(1);
        } else {
            return;
        }
        Anchor punto = leggiTabella(elAncora, nomPunt);
        SegmentoGN segmento = leggiTabella(elSegmenti, nomSeg);
        Normale normale = new Normale(segmento, punto, this.geometria, scene);
        normale.tratteggio(Color.BLUE);
        normale.visualizza();
        normale = null;
        puntisel.clear();
    }

    static <T> T leggiTabella(HashMap<String, T> tab, String nome) {
        if (tab == null) {
            return null;
        }
        if (tab.containsKey(nome)) {
            T el = tab.get(nome);
            return el;
        } else {
            return null;
        }
    }

    static <T> String[] keyHashMap(HashMap<String, T> tab) {
        if (tab == null) {
            return null;
        }
        return hashMapKey(tab);
    }

    static <T> T leggiTabella(HashMap<String, T> tab, String nome, boolean avviso) throws MiaEccezione {
        if (tab == null || !tab.containsKey(nome)) {
            throw new MiaEccezione("Geometria: Elemento " + nome + " non trovato in tabella");
        }
        T el = tab.get(nome);
        return el;
    }

    void rettaPerp(MouseEvent me) {
        PuntN2D puntEsterno = null;
        if (puntisel.size() == 1) {
            if (isRetta(puntisel.get(0))) {
                rettaBase = leggiTabella(elRette, puntisel.get(0));
                puntEsterno = new PuntN2D(me.getX(), me.getY());
                if (perpendicolare != null) {
                    perpendicolare.p2.setCenterX(me.getX());
                    perpendicolare.p2.setCenterY(me.getY());
                    perpendicolare.aggiornaNormale();
                } else {
                    perpendicolare = new Normale(rettaBase, puntEsterno, scene, this);
                    insNodeInRoot1(perpendicolare);
                    perpendicolare.salvaInTabeSeNonSalvata();

                }
            }
        }
    }

    static PuntN2D intersPerp(Anchor P1, Anchor P2, double p) {
        double x1 = P1.getx();
        double y1 = P1.gety();
        double x2 = P2.getx();
        double y2 = P2.gety();
        double x = 1.0 / (p * p + 1) * (p * (y2 - y1) + p * p * x1 + x2);
        double y = y1 + p * (x - x1);
        return new PuntN2D(x, y);
    }

    static void listenPerp(Anchor P2) {
        Anchor P1 = rettaBase.p1;
        Anchor P3 = rettaBase.p2;
        P1.getX().addListener(new ChangeListener<Number>() {
            //P1 x
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P1, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), newVal.doubleValue(), P1.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P1.getY().addListener(new ChangeListener<Number>() {
            //P1 y
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P1, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P3.getX().addListener(new ChangeListener<Number>() {
            //P3 x
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P3, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P3.getY().addListener(new ChangeListener<Number>() {
            //P3 y
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P3, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
    }

    void terminaInsCerchio() {
        if (cerchio != null) {
            if (elCerchi == null) {
                elCerchi = new HashMap<>();
            }
            cerchio.setNome();
            cerchio.centro.setNomeCentroCerchio(cerchio.getNome());
            cerchio.centro.insInElCurve(cerchio.getNome());
            cerchio.listenCentro();
            if (Stringhe.uguali("CERCHIO", azione) || azione.equals("COMPASSO")) {
                if (cerchio.P2 != null) {
                    if (cerchio.P2.getNome() == null) {
                        cerchio.setNome();
                    }
                    cerchio.listenerPuntoP2();
                }
                if (cerchio.P2 != null) {
                    if (!isInRoot(cerchio.P2)) {
                        cerchio.P2.visInRoot();
                    }
                }
            }
            cerchio.P2.insInElCurve(cerchio.getNome());
            cerchio.P2.salvaInTab();
            if (cerchio.gestMouseCerchio.nome == null) {
                cerchio.gestMouseCerchio.setName(cerchio.nome);
            }
            cerchio.salvaCerchio();
            Anchor c = cerchio.getCentro();
            if (c.getNome() == null) {
                c.setNome();
            }
            if (cerchio.nome != null && !cerchio.nome.isEmpty()) {
                cerchio.salvaCurvaInAnchor(c);
                cerchio.salvaCurvaInAnchor(cerchio.P2);
            }
            cerchio.polilinea.mouseTrasparente(false);
        }
        puntisel.clear();
        drawShape = false;
        cerchio = null;
        punto = null;
        count = 0;
    }

    Cerchio creaCerchio() throws MiaEccezione {
        if (puntisel == null || puntisel.size() < 2) {
            return null;
        }
        Anchor c = leggiAnchor(puntisel.get(0)); //centro
        Anchor P = leggiAnchor(puntisel.get(1)); //punto circonferenza
        if (c == null || P == null) {
            throw new MiaEccezione("Centro o punto della circonferenza null");
        }
        if (azione.equals("COMPASSO")) {
            cerchio = new Cerchio(c, P, true, scene, this, true);
        } else {
            cerchio = new Cerchio(c, scene, P, this);
        }
        cerchio.polilinea.visualizza();
        return cerchio;
    }

    void modificaCentroCerchio(double newX, double newY, Cerchio cer) {
        cer.centro.setCenterX(newX);
        cer.centro.setCenterY(newY);
        cer.aggiornaCerchio(false);
    }

    double daiRaggio(MouseEvent mouseEvent, PuntN2D punto) {
        double Dx = Math.pow((mouseEvent.getX() - punto.getX()), 2);
        double Dy = Math.pow(mouseEvent.getY() - punto.getY(), 2);
        return Math.sqrt(Dx + Dy);
    }

    static void addValues(double v) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(v);
    }

    static void gesPerp(String nome) {
        if (!azione.equals("PERPRETTA")) {
            return;
        }
        if (rettaBase != null) {
            return;
        }
        if (elRette != null && elRette.containsKey(nome)) {
            rettaBase = elRette.get(nome);
        } else {
            MessageBox.show("Errore interno: retta " + nome + " non trovata in tabella", "");
        }

    }

    void gestParallela(String nomRet) {
        if (puntisel != null && puntisel.size() < 1) {
            MessageBox.show("Primo punto non fornito", "");
            return;
        }
        if (isSegmento(nomRet)) {
            parallelaSegmento(nomRet);
            return;
        }
        Anchor punt = elAncora.get(puntisel.get(0));
        Retta ret = elRette.get(nomRet);
        double pend = ret.getPendenza();
        Retta paral = new Retta(scene, punt, pend, this);
        ret.insParallela(paral.getNome());
        paral.insParallela(nomRet);
        insNodeInRoot(paral);
        punt.insElCurve(paral.getNome());
        salvaRetta(paral);
        creaListeParall(ret, paral, punt);
        creaListeParllPunto(ret, paral, punt);
        resettaOperazioni();
    }

    void parallelaSegmento(String nomeSeg) {
        if (puntisel != null && puntisel.size() < 1) {
            MessageBox.show("Primo punto non fornito", "");
            return;
        }
        Anchor punt = elAncora.get(puntisel.get(0));
        SegmentoGN ret = elSegmenti.get(nomeSeg);
        double pend = ret.pendenza();
        Retta paral = new Retta(scene, punt, pend, this);
        ret.insParallela(paral.getNome());
        paral.insParallela(nomeSeg);
        insNodeInRoot(paral);
        salvaRetta(paral);
        creaListeParallSeg(ret, paral, punt);
        creaListeParllPuntoSeg(ret, paral, punt);
        resettaOperazioni();
    }

    static void addValues(double x, double y) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(x);
        values.add(y);
    }

    static void creaListeParall(Retta retBase, Retta parall, Anchor punt) {
        retBase.p1.getX().addListener(new ChangeListener<Number>() {
            //retBase=P1
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), parall.p2.getx(), parall.p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
        retBase.p1.getY().addListener(new ChangeListener<Number>() {
            //retBase.p1
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });

        retBase.p2.getX().addListener(new ChangeListener<Number>() {
            //retBase.p2
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
        retBase.p2.getY().addListener(new ChangeListener<Number>() {
            //p2
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
    }
     
    

   

    static void creaListeParallSeg(SegmentoGN retBase,Retta parall,Anchor punt){
       retBase.A.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               parall.getP2(punt,pend );
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       parall.p2.getx(), parall.p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
       retBase.A.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
        retBase.B.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
       retBase.B.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend);
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
   }
    static void creaListeParllPunto(Retta retBase,Retta parall,Anchor punt){
       punt.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pend;
               Anchor p2=parall.getP2(punt,pend);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
       punt.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
                double pend=retBase.pend;
                Anchor p2=parall.getP2(punt,pend);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                        p2.getx(), p2.gety()));
           }
       });
      
    }
    static void creaListeParllPuntoSeg(SegmentoGN retBase,Retta parall,Anchor punt){
       punt.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
       punt.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
      
    }
    void canellaPuntiSuCurva (HashMap <String,Anchor> puntiSuCurva,
                String nomeCurva){
     if (puntiSuCurva==null||puntiSuCurva.isEmpty())return;
       String []key=hashMapKey(puntiSuCurva);
       for (String nom:key){// Elimino tutti gli anchor di puntiSuCurva
           Anchor punt=leggiAnchor(nom);
           punt.delAnchor(nomeCurva);
       }     
  }
   void gestPoligono(MouseEvent me){ 
       if(poligono!=null && poligono.polChiuso) {
           return; 
       }
         
       if(poligono==null){
           poligono=new PoligonoN(scene,this);
           if (azione.equals("RETTANGOLO"))poligono.setTipoPol(PoligonoN.TipoPol.RETTANGOLO);
       }
       poligono.salvaInTab(); //aggiungo il poligono alla tabella
       Anchor p=new Anchor(me.getX(),me.getY(),scene,true,this );
       insInPuntiSel(p.getNome());
       try {
           salvaPunto(p);
       } catch (MiaEccezione e) {
           MessageBox.show(e.toString(), "");
       } 
        
        insPuntiPoligono (me.getX(),me.getY(),poligono);//salva le coordinate in x e y
        visInRoot(poligono);
        
       me.consume();
    }
    void gestRettangolo(MouseEvent me){
       
        if(poligono==null){
           poligono=new PoligonoN(scene,this);
           poligono.setTipoPol(PoligonoN.TipoPol.RETTANGOLO);
           poligono.salvaInTab();
       }
        if (puntisel.size()==2) {
            try {
                creaDuePuntiFinaliRett (me);
            } catch (MiaEccezione e) {
                 MessageBox.show(e.toString(), "");
            }
            poligono.listenRettangolo();
        }if (puntisel.size()==3){
        puntisel.clear(); 
        poligono.listenRettangolo();
        visInRoot(poligono);
        poligono=null;
                }
         
       
      
    }
    double creaQuadrato( String []elPunti){
        if (puntisel!=null&&puntisel.size()==3){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        Anchor P=leggiAnchor(puntisel.get(2));
        
        elPunti[0]=A.getNome();
        elPunti[1]=B.getNome();
        
     
        PuntN2D AB=B.getPunt().sot(A.getPunt());
        PuntN2D AP=P.getPunt().sot(A.getPunt());
        double prodVet=AP.prodVett(AB);
        
       Anchor C=new Anchor(scene,geom);
       Anchor D=new Anchor(scene,geom);
        double pend=pendenza(A,B);//pendenza della retta AB
       
        double l=distanza(A.getPunt(),B.getPunt());
        PuntN2D []punti;
         
        punti=intersRettaCerchio(A.getPunt(),-1/pend,l);
       
        if (distanza (punti[0],P.getPunt())<distanza(punti[1],P.getPunt())){
            C.aggiornaCoordinate(punti[0].getX(), punti[0].getY());
        }else {C.aggiornaCoordinate(punti[1].getX(), punti[1].getY());}
        punti=intersRettaCerchio(B.getPunt(),-1/pend,l);
        if (distanza (punti[0],P.getPunt())<distanza(punti[1],P.getPunt())){
            D.aggiornaCoordinate(punti[0].getX(), punti[0].getY());
        }else {D.aggiornaCoordinate(punti[1].getX(), punti[1].getY());}
       
       C.setNoTraslabile();
       D.setNoTraslabile();
       
       C.salvaInTab();
       D.salvaInTab();
       
       elPunti[2]=D.getNome();
       elPunti[3]=C.getNome();
       
       return prodVet;
        
        }
        return Double.NaN;
    }
   void creaQuadrato1(){
   if (puntisel!=null&&puntisel.size()==3){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        A.setColor(Color.RED);
        B.setColor(Color.RED);
        Anchor P=leggiAnchor(puntisel.get(2));
        
        Anchor centr=point2DToAnchor(creaCentro(A,B,P),false);
        centr.visPunto(false);
        centr.salvaInTab();
        
       try {
           String []nomiVert = valoriQuad(centr, A,B);
           PoligonoN quad=new PoligonoN (nomiVert,centr,geom);
           quad.salvaInTab();
     
           quad.visualizza();
           A.insInElCurve(quad.getNome());
           B.insInElCurve(quad.getNome());
       } catch (MiaEccezione ex) {
           MessageBox.show(ex.toString(), "");
       }
      puntisel.clear();
    }
      
    }
    static PuntN2D creaCentro(Anchor A,Anchor B,Anchor P){//P indica da quale lato di AB sta il centro
        PuntN2D H=puntoMedio (A, B);
        double xH=H.getX();
        double yH=H.getY();
        double x1,y1,x2,y2;
        double l=distanza(A.getPunt(),B.getPunt());
        
        if(orizzontale(A,B)){
            x1=xH;
            x2=xH;
            y1=yH-l/2;
            y2=yH+l/2;
        }else if (verticale (A,B)){
            x1=xH-l/2;
            x2=xH+l/2;
            y1=yH;
            y2=yH;
        }else {
            double p= pendenza(A, B);
            double delt=(l*p)/(2*Math.sqrt(p*p+1));
            x1=xH+delt;
            x2=xH-delt;
            y1=yH-((x1-xH)/p);
            y2=yH-((x2-xH)/p);
        }
        PuntN2D P1=new PuntN2D(x1,y1);
        PuntN2D P2=new PuntN2D(x2,y2);
        PuntN2D O;
        if (distanza(P1,P.getPunt())>distanza(P.getPunt(), P2)){
            O=P2;
        }else O=P1;
        return O;
       
    }
    String [] valoriQuad(Anchor centro,Anchor A,Anchor B)throws MiaEccezione{
        PuntN2D DN=simCentrale(centro.getPunt(),A.getPunt());
         Anchor D=new Anchor(DN.getX(),DN.getY(),scene,true,geom);
         D.setnoTrslabile();
        PuntN2D CN=simCentrale(centro.getPunt(),B.getPunt());
         Anchor C=new Anchor(CN.getX(),CN.getY(),scene,true,geom);
         C.setnoTrslabile();
         D.visInRoot();
         D.salvaInTab();
         C.visInRoot();
         C.salvaInTab();
        String nomVer[]={A.getNome(),B.getNome(),D.getNome(),C.getNome()};
        return nomVer;
    }
    static double daiAngolo(Anchor centro,Anchor P){
        double xc=centro.getx(); 
        double yc=centro.gety(); 
        double xp=P.getx();
        double yp=P.gety();
        double ang=0;
        if(verticale(centro,P)) return Math.PI/2;
        else {
            double pen=pendenza( centro, P);
            double alf=Math.atan(pen);//alfa rispetto all'asse delle x
            if( xp<xc){
                if(yp<yc)ang=Math.PI+alf;
                else if (yp>yc) ang=Math.PI+alf;
                else if (yp==yc) ang=Math.PI;
             }
            if( xp>xc){
                 if(yp<yc)ang=2*Math.PI+alf;
                else if (yp>yc) ang=alf;
                else if (yp==yc) ang=0;
            }
            if ( xp==xc){
                if(yp>yc) ang=Math.PI/2;
                else ang=3*Math.PI/2;
            }
        }
    
        return ang;
    }
    
    static PuntN2D simCentrale(PuntN2D orig,PuntN2D P){
        double xo=orig.getX();
        double yo=orig.getY();
        double xp=P.getX();
        double yp=P.getY();
        return new PuntN2D(xo-(xp-xo),yo-(yp-yo));
    }
    int segnRotQuadrato(){
     Anchor A=leggiAnchor(puntisel.get(0));
     Anchor B=leggiAnchor(puntisel.get(1));
     Anchor P=leggiAnchor(puntisel.get(2));
     PuntN2D AB=A.dif(B);
     double prod=P.getPunt().prodVett(AB);
     return (int) -Math.signum(prod);
    }
     
     
     
    void creaDuePuntiFinaliRett(MouseEvent me)throws MiaEccezione{
        if (puntisel.size()>=2&&poligono.isRettangolo()){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        poligono.salvaPoligono();
        poligono.A=A;
        poligono.B=B;
        poligono.A.setColor(Color.RED);
        poligono.B.setColor(Color.RED);
       
        poligono.insNomeVertice(A.getNome());
        poligono.insNomeVertice(B.getNome());
        double pAB=pendenza(A,B);
        
        PuntN2D P=new PuntN2D(me.getX(), me.getY());
        PuntN2D D1,C1;
        if(A.getx()==B.getx()){
            C1=new PuntN2D(me.getX(),A.gety());
            D1=new PuntN2D(me.getX(),B.gety());
        }else if(A.gety()==B.gety()){ // lato orizzontale: la perpendicolare ha pendenza infinita
            C1=new PuntN2D(A.getx(),me.getY());
            D1=new PuntN2D(B.getx(),me.getY());
        }else {
         D1=risolviSistemaLin(P, pAB,B.getPunt(),-1/pAB); 
         C1=risolviSistemaLin(A.getPunt(),-1/pAB,P, pAB); }
        if(poligono.C!=null){
             poligono.C.aggiornaCoordinate(C1.getX(), C1.getY());
             poligono.D.aggiornaCoordinate(D1.getX(), D1.getY()); 
             poligono.insCoordRettangolo();
            return;
         }
        Anchor C=Poin2DToAnchor(C1);
        C.setNome();
        Anchor D=Poin2DToAnchor(D1);
        D.setNome();
        D.setNoTraslabile();
        C.setNoTraslabile();
       
        poligono.insNomeVertice(D.getNome());
        poligono.insNomeVertice(C.getNome());
        C.salvaInTab();
        C.visInRoot();
        D.visInRoot();
        D.salvaInTab();
        poligono.C=C;
        poligono.D=D;
        poligono.insCoordRettangolo();
       
      }
       
    }
    void chiudiRettangolo(){
        if(poligono==null)return;
        Anchor A=poligono.A;
        Anchor C=poligono.C;
        poligono.lungLatoRettangolo= distPixToReale(distanza( A.getx(),A.gety(),C.getx(),C.gety()));

        
    }
    void CursorePen(){
        Image image = new Image("/Risorse/pen.png");
        ImageCursor customCursor = new ImageCursor(image); 
        scene.setCursor(customCursor);
    }
    
    PuntN2D risolviSistemaLin(PuntN2D A,double pA,PuntN2D B,double pB){
        if (!Double.isFinite( pA)||!Double.isFinite( pB)||pA==pB)return null;
        double xA=A.getX();
        double yA=A.getY();
        double xB=B.getX();
        double yB=B.getY();
        double x=(pB*xB-pA*xA+yA-yB)/(pB-pA);
        double y=yA+pA*(x-xA);
        return new PuntN2D(x,y);
        
    }
       
     boolean primoPuntoInPuntisel(String nome){
      if(puntisel ==null ||puntisel.isEmpty())  return false;
      return puntisel.get(0).equals(nome);
  }
      /**
     * Conosciuto un punto P con coordinate P(x,y) valuta se tale punti
     * appartiene al segmento AB
     * N.B.:In alcuni casi(P quasi dentro al segmento il punto non viene
     * riconosciuto
     **/
    
    static boolean suSegmento(PuntN2D A,PuntN2D B,PuntN2D P){
       if(A==null|B==null|P==null)return false;
       double xA=A.getX();
       double yA=A.getY();
       double xB=B.getX();
       double yB=B.getY(); 
       double xP=P.getX();
       double yP=P.getY();
       Intervallo in=new Intervallo(xA,xB);
       if (!in.inIntervallo(xP))return false;//evita puntiproiettati al di fuori del segmento
       in.set(yA,yB);
       if(!in.inIntervallo(yP))return false;
       if (xA==xB){//Segmento verticale
           if(yP>=Math.min(yA,yB)&&yP<=Math.max(yA,yB))return true;
               return false;
       }
       if(!(Math.abs(xA-xP)<5||Math.abs(xB-xP)<5)){
        PuntN2D u=B.sot(A).versore();//Versore nella dir del segmento
        PuntN2D PA=P.sot(A);//PA:Punto relativo al punto A
        double pr=PA.prodScal(u);
        PuntN2D C=A.add(u.prodNum(pr));//Ricava la proiezione del punto P sul segmento
        double mod=P.sot(C).mod();//distanza tra P e C
        boolean ug=ugualiD(mod,0,-2);
        return ug; 
       }
       return true;   
   }
    void azzeraAnchorSel(){//Cancella gli anchor selezionati
  for (String key:puntisel) {//Svisualizza gli anchor
      if (key==null)continue;
      if(!root.getChildren().contains(key))continue;
      if(!elAncora.containsKey(key))continue;
      Anchor a=elAncora.get(key);
         if(root.getChildren().contains(key))root.getChildren().remove(key);
         elAncora.remove(key);
  }
}
     /**
     *
     * @param nom è il nome dell'Anchor al centro del cerchio
     * @return
     *         la chiave del cerchio che ha come centro nom, altrimenti
     * la stringa vuota
     */
    
public static String cercaSeCentroCerchio(String nom){// ritorna una stringa di nome
                                                 //nomCurva del cerchi nel caso 
                                                   //il punto nom
                                                  //è un cerchio altrimenti ritorna
                                                   //la stringa vuota
     if (elCerchi==null) return "";
     if (nom==null||nom.isEmpty()){
            MessageBox.show("Geometria:Nome centro cerchio non conosciuto", "");
            return "";
     }
    
     Anchor cent=elAncora.get(nom);
     Set<String> set=elCerchi.keySet();
     
     Iterator <String> it=set.iterator();
     Cerchio circ=null;
     String key="";
     while (it.hasNext()){//verifica di avere cliccato sul centro cerchio 
           key=it.next();
           circ=elCerchi.get(key);
           Anchor centro=circ.getCentro();
           if (centro ==null)MessageBox.show("Errore: il centro di "+key+"e' null", "");
              if(cent==circ.getCentro()) return key;//Se è un cerchio esco restituendo la chiave key del cerchio
       }
      return "";
    }
               
     void gestAsseSegm(){
    if(puntisel!=null&& puntisel.size()==1&& isSegmento(puntisel.get(0))){
        creaAsseSeg(puntisel.get(0));
        return;
    }
    if(puntisel!=null&&puntisel.size()==2){
         String nome=puntisel.get(0);
         p1=elAncora.get(nome);
         nome=puntisel.get(1);
         Anchor p2=elAncora.get(nome);
         creaAssePerDuePunti (p1,p2);
         puntisel.clear();
      }
    }
  AsseSeg creaAssePerDuePunti (Anchor p1,Anchor p2){// dati due punti costruisce l'asse del segmento
        AsseSeg asse=null;
        try {
            asse=new AsseSeg(scene,p1,p2,this);
            visInRoot(asse);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
        salvaRetta(asse);
        
     return asse;
     }
  void creaAsseSeg(String nomSeg){// dato il nome del segmento costruisce l'asse
        if (!isSegmento(nomSeg))return;
        SegmentoGN seg=leggiTabella(elSegmenti,nomSeg);
        if (seg==null)return;
        Anchor A=seg.A;
        Anchor B=seg.B;
        AsseSeg asse=null;
        try {
            asse=new AsseSeg(scene,A,B,this);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
        seg.insNormale(asse.getNome());
        try {
            visInRoot(asse);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
            salvaRetta(asse);
            puntisel.clear();
        
    }
 
    void gestCerchio3P(){
    if (puntisel.size()==3){
        Anchor p1=elAncora.get(puntisel.get(0));
        Anchor p2=elAncora.get(puntisel.get(1));
        Anchor p3=elAncora.get(puntisel.get(2));
        if (cerchio!=null){
           if(p3!=cerchio.C){               
               Anchor c=cerchio.C;
               c.setCenterX(p3.getx());
               c.setCenterY(p3.gety());
               if(cerchio.nome==null||cerchio.nome.isEmpty())cerchio.setNome();
           }
           
        }else {
           cerchio=new Cerchio(p1,p2,p3,scene,this);
           cerchio.visualizza();
           cerchio3PNoInterattivo = false;
           
        }
      if(elCerchi==null) elCerchi=new HashMap<>();
       salvaInTab(elCerchi,cerchio.nome,cerchio);//Inserisce il cerchio in elCerchi
       salvaAnchor(p3);
       visInRootAnchor(p3);
       cerchio=null;
       puntisel.clear();  
    }
   }

    void gestOmotetia() {
        if (puntisel.size() < 2) {
            return;
        }
        double rapporto = 0.5;
        String val = MessageBox.input("0.5");
        if (Stringhe.isNumeric(val)) {
            rapporto = Double.parseDouble(val);
        }
        if (rapporto == 0.) {
            MessageBox.show("Il rapporto di omotetia non deve essere nullo", "");
            return;
        }
        String nomPunto;
        String nomCurva;
        if (isAnchor(puntisel.get(0))) {  
            nomPunto = puntisel.get(0);
            nomCurva = puntisel.get(1);
        } else {
            nomPunto = puntisel.get(1);
            nomCurva = puntisel.get(0);
        }
        Anchor centro = leggiAnchor(nomPunto);
        if (isRetta(nomCurva)) {
            Retta ret = leggiTabella(elRette, nomCurva);
            rettaDiOmotetia(rapporto, ret, centro);
            puntisel.clear();
            return;
        }
        if (isSegmento(nomCurva)) {
            SegmentoGN seg = leggiTabella(elSegmenti, nomCurva);
            segmentoDiOmotetia(rapporto, seg, centro);
            puntisel.clear();
            return;
        }
        if (isPoligono(nomCurva)) {
            PoligonoN pol = leggiTabella(elPoligoni, nomCurva);
            try {
            omotetiaPoligono(pol, nomPunto, rapporto);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            puntisel.clear();
            return;
        }
        if (isSpezzata(nomCurva)) {
            Spezzata pol = leggiTabella(elSpezzate, nomCurva);
            Anchor pivot = leggiAnchor(nomPunto);
            creaOmotetiaSpezzata(pivot, pol.getNome(), rapporto);
            puntisel.clear();
            return;
        }
        if (isCerchio(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaCerchio(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isEllisse(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaEllisse(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isIperbole(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaIperbole(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isParabola(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaParabola(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        
        if (isAnchor(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaPunto(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        
    }

    
    void rettaDiOmotetia(double rap, Retta retOrig, Anchor centro) {
        Anchor p1 = retOrig.p1;
        Anchor p2 = retOrig.p2;
        Anchor p1N = omotetiaPunto(p1, centro, rap, null);
        Anchor p2N = omotetiaPunto(p2, centro, rap, null);
        Retta rettaTrasf = new Retta(scene, p1N, p2N, this, true, false);
        rettaTrasf.salvaInTab();
        rettaTrasf.setColor(Color.BLUE);
        rettaTrasf.visualizza();
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), rettaTrasf.getNome(), centro.getNome(), this, rap,
                Trasformazione.TipoTr.OMOTETIA);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        rettaTrasf.insTrasformazione(trasf);
        rettaTrasf.copiaTraformata=true;
        rettaTrasf.curvaOrigine=retOrig.getNome();
        salvaInTab(elRette, rettaTrasf.getNome(), rettaTrasf);
    }

    void segmentoDiOmotetia(double rap, SegmentoGN retOrig, Anchor centro) {
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        Anchor p1N = omotetiaPunto(p1, centro, rap, null);
        p1N.testoVisibile(false);
        p1N.salvaInTab();
        Anchor p2N = omotetiaPunto(p2, centro, rap, null);
        p2N.testoVisibile(false);
        p2N.salvaInTab();
        SegmentoGN segmentoTrasf = null;
        try {
            segmentoTrasf = new SegmentoGN(geom, scene, p1N, p2N, false);
            segmentoTrasf.salvaInTab();
            segmentoTrasf.setColor(Color.BLUE);
            segmentoTrasf.visualizza(false);
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), segmentoTrasf.getNome(), centro.getNome(), this, rap,
                Trasformazione.TipoTr.OMOTETIA);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        segmentoTrasf.insTrasformazione(trasf);
        segmentoTrasf.copiaTraformata=true;
        segmentoTrasf.curvaOrigine=retOrig.getNome();
        retOrig.insTrasformazione(trasf);
        salvaInTab(elSegmenti, segmentoTrasf.getNome(), segmentoTrasf);
    }
    
    
    void aggiornaOmotetiaSegmento(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        SegmentoGN segOrig = leggiTabella(elSegmenti, trasf.origine);
        SegmentoGN segTrasf = leggiTabella(elSegmenti, trasf.finale);
        Anchor centro = leggiAnchor(trasf.mezzo);

        omotetiaPunto(segOrig.A, centro, trasf.rapporto, segTrasf.A);
        omotetiaPunto(segOrig.B, centro, trasf.rapporto, segTrasf.B);
    }    
  
    void aggiornaOmotetiaPunto(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        Anchor segOrig = leggiTabella(elAncora, trasf.origine);
        Anchor segTrasf = leggiTabella(elAncora, trasf.finale);        
        Anchor centro = leggiAnchor(trasf.mezzo);

        omotetiaPunto(segOrig, centro, trasf.rapporto, segTrasf);
    }      
      
    
    
    
    
    void simCentraleSegmento(SegmentoGN retOrig, Anchor centro) {
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        PuntN2D P1s = puntoSimCentrale(p1, centro);
        PuntN2D P2s = puntoSimCentrale(p2, centro);
        Anchor p1N = point2DToAnchor(P1s, true);
        Anchor p2N = point2DToAnchor(P2s, true);
        p1N.salvaInTab();
        p2N.salvaInTab(); 
        SegmentoGN segSim = null;
        try {
            segSim = new SegmentoGN(geom, scene, p1N, p2N, false);
            segSim.salvaInTab();
            segSim.setColor(Color.BLUE);
            segSim.visualizza();
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), segSim.getNome(), centro.getNome(), this, 0.,
                Trasformazione.TipoTr.SIM_CENTRALE);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        salvaInTab(elSegmenti, segSim.getNome(), segSim);
    }
    
    void aggiornaOmotetiaRetta(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        double rap = trasf.rapporto;
        Anchor centro = leggiAnchor(trasf.mezzo);
                
        Retta retOrig = leggiTabella(elRette, trasf.origine);
        Retta reTrasf = leggiTabella(elRette, trasf.finale);
        if (reTrasf == null) {
            MessageBox.show("La retta trasformata non esiste: " + trasf.finale, "");
            return;
        }
        Anchor p1 = retOrig.p1;
        Anchor p2 = retOrig.p2;
        
        Anchor p1N=reTrasf.p1;
        Anchor p2N=reTrasf.p2;
        p1N=omotetiaPunto(p1, centro, rap, p1N);
        p2N=omotetiaPunto(p2, centro, rap, p2N);
    }
    
    
    void aggiornaSimCentraleSegmento(Trasformazione trasf) {
        if(trasf==null || trasf.tipo!=Trasformazione.TipoTr.SIM_CENTRALE) 
            return;
        Anchor centro = leggiAnchor(trasf.mezzo);
        SegmentoGN retOrig = leggiTabella(elSegmenti, trasf.origine);
        SegmentoGN reTrasf = leggiTabella(elSegmenti, trasf.finale);
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        Anchor p1N=reTrasf.A;
        Anchor p2N=reTrasf.B;
        PuntN2D pT1=puntoSimCentrale2(p1, centro);
        PuntN2D pT2=puntoSimCentrale2(p2, centro);
        p1N.aggiornaCoordinate(pT1.getX(), pT1.getY());       
        p2N.aggiornaCoordinate(pT2.getX(), pT2.getY());       
    }
    
        
    Anchor omotetiaPunto(Anchor punt, Anchor c, double rap, Anchor puntFin) {
        double xc = c.getx();
        double yc = c.gety();
        double xp = punt.getx();
        double yp = punt.gety();
        double x = xc + rap * (xp - xc);
        double y = yc + rap * (yp - yc);
        if (puntFin == null) {
            puntFin = new Anchor(scene, geom);
            puntFin.visTesto = false;
            puntFin.setNome(false);
        }
        puntFin.aggiornaCoordinate(x, y);
        return puntFin;
    }

    void gestCerchio(MouseEvent me) throws MiaEccezione {
        if(puntisel!=null && puntisel.size()<1)
            return;       
        if (puntisel.size()<=2) {      
            if ((azione.equals("CERCHIO")) || (azione.equals("COMPASSO"))) {              
                if (puntisel.size() == 1) {
                    Object ob=me.getSource();
                    if(ob instanceof Anchor) {
                        Anchor p1 = (Anchor) (me.getSource());
                        return;
                    }
                    if (cerchio != null && cerchio.P2 != null) {
                        cerchio.P2.aggiornaCoordinate(me.getX(), me.getY());
                        cerchio.P2.setNome();
                    }                   
                }
                else {
                    Anchor p=leggiAnchor(puntisel.get(1));
                    cerchio.P2=p;
                }                
            }
            terminaInsCerchio();
            puntisel.clear();
            cerchio = null;
            stopCerchio = true;
            return;
        }
    }
    
    void gestPuntMedio() {
        if (puntisel.size() < 2) {
            return;
        }
        Anchor A = leggiAnchor(puntisel.get(0));
        Anchor B = leggiAnchor(puntisel.get(1));
        Anchor M = new Anchor((A.getx() + B.getx()) / 2., (A.gety() + B.gety()) / 2., scene, true, this);
        try {
            salvaPunto(M);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        visInRoot(M);
        puntisel.clear();
        listenPuntMedio(A, B, M);
    }

    void puntiVisibili() {
        if (elAncora == null) {
            return;
        }
        visPunti = !visPunti;
        Set<String> set = elAncora.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            Anchor an = elAncora.get(it.next());
            an.setVisible(visPunti);
            if (an.testo != null) {
                an.testo.setVisibile(visPunti);
            }

        }
    }

    static void listenPuntMedio(Anchor A, Anchor B, Anchor M) {
        A.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        A.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        B.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        B.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });

    }

    static Anchor leggiAnchor(String nome) {
        if (nome == null) {
            return null;
        }
        if (elAncora != null && elAncora.containsKey(nome)) {
            return elAncora.get(nome);
        } else {
            return null;
        }
    }

    static PuntN2D puntoMedio(Anchor A, Anchor B) {
        if (A == null || B == null) {
            return null;
        }
        return new PuntN2D((A.getx() + B.getx()) / 2., (A.gety() + B.gety()) / 2.);
    }

    public static PuntN2D puntoMedio(PuntN2D A, PuntN2D B) {
        if (A == null || B == null) {
            return null;
        }
        return new PuntN2D((A.getX() + B.getX()) / 2., (A.getY() + B.getY()) / 2.);
    }

    void gestRetta() {
        if (puntisel == null || puntisel.size() < 2 || puntisel.size() == 0) {
            return;
        }
        if (Geometria.segmentoEstremiEsistenti && puntisel.size() == 2) {
            Anchor p1 = leggiAnchor(puntisel.get(0));
            Anchor p2 = leggiAnchor(puntisel.get(1));
            if (p1 == null || p2 == null) {
                MessageBox.show("Errore interno: punti estremi sconosciuti", "");
                return;
            }
            retta = new Retta(Geometria.scene, p1, p2, this, true);
            retta.salvaRetta();
            retta.visualizza();
            Geometria.segmentoEstremiEsistenti = false;
        }
        if (retta == null) {
            return;
        }
        if (retta.p2 != null) {
            retta.p2.setVisibile(true);
        }
        salvaRetta(retta);
        punto = null;
        puntisel.clear();
        p1 = null;
        count = 0;
        retta = null;
    }

    static Dimension dimSchermo() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        altSchermo = dim.height;
        largSchermo = dim.width;
        return dim;
    }

   
    void gestPunto() {
        if (!drawShape) {
            return;
        }
        if (azione.equals("INTERSEZIONI")) {
            return;
        }
        if (punto == null) {
            return;
        }
        DoubleProperty x = new SimpleDoubleProperty(punto.getX());
        DoubleProperty y = new SimpleDoubleProperty(punto.getY());
        if (puntisel.size() == 0) {
            Anchor punt = new Anchor(x, y, scene, this);
            punt.setNome();
            elAncora.put(punt.getNome(), punt);
            root.getChildren().add(punt);
            return;
        }
        punto = null;
        puntisel.clear();
    }

    void salvaEllisse(Ellisse el) {
        if (elEllisse == null) {
            elEllisse = new HashMap<>();
        }
        if (Geometria.elEllisse.containsKey(el.getNome())) {
            return;
        }
        Geometria.elEllisse.put(el.getNome(), el);
    }

    void gestSegGN() throws MiaEccezione {
        if(puntisel.size()<2)
            return;
        if (azione.equals("SEGMENTO")) {
            Anchor A = elAncora.get(puntisel.get(0));
            Anchor B = elAncora.get(puntisel.get(1));
            B.setVisible(true);
            B.visInRoot();
            if (A == null || B == null) {
                return;
            }
            if (segmento != null) {
                segmento.aggiornaSegmento();
                if (B != segmento.B) {
                    segmento.B = B;
                    segmento.listen();
                }
                segmento.aggiornaSecPunto(B.getx(), B.gety());
                segmento = null;
                puntisel.clear();
            } else {
                segmento = new SegmentoGN(this, scene, A, B, true);
                segmento.visualizza();
                puntisel.clear();
                segmento = null;
                segmentoEstremiEsistenti = false;
            }
        }

        if (azione.equals("SPEZZATA")) {
            if (spezzata == null) {
                spezzata = new Spezzata(geom, scene, puntisel);
            } else {
                if(puntoSelezionato.get()) 
                    resettaOperazioni();
               
                return;               
            }

        } else {
            if (!puntoSelezionato.get() && azione.equals("POLIGONO")) {
                return;
            }
            if (!puntoSelezionato.get()) {
                return;
            }
            Anchor A = elAncora.get(puntisel.get(0));
            boolean visText = true;
            for (int i = 1; i < puntisel.size(); i++) {
                Anchor B = elAncora.get(puntisel.get(i));
                try {
                    if (azione.equals("POLIGONO")) {
                        visText = false;
                    }
                    SegmentoGN seg1 = new SegmentoGN(this, scene, A, B, visText);
                    A = B;
                    visInRoot(seg1);
                    salvaSegmento(seg1);
                } catch (MiaEccezione e) {
                    e.toString();
                }
            }
            if (azione.equals("POLIGONO")) {
                Anchor B = elAncora.get(puntisel.get(0));
                try {
                    new SegmentoGN(this, scene, A, B, false);
                } catch (MiaEccezione e) {
                    MessageBox.show(e.toString(), "");
                }
            }
            puntisel.clear();
        }
    }

    Anchor cercaAnchor(MouseEvent ev) {

        ArrayList<String> oggetti = getClickedChildIndex(root, ev.getX(), ev.getY());        
        if (oggetti == null || oggetti.isEmpty()) {
            return null;
        }
        for (String el : oggetti) {
            if (isAnchor(el)) {
                Anchor punt = leggiAnchor(el);
                return punt;
            }
        }
        return null;
    }

    void gestSpezzata(MouseEvent ev) {
        if (puntisel == null) {
            return;
        }
        if (spezzata == null) {
            return;
        }
        Anchor A = new Anchor(ev.getX(), ev.getY(), scene, true, geom);
        puntisel.add(A.getNome());
        salvaAnchor(A);
        spezzata.addVert(A);
        A.visInRoot();
        ev.consume();
    }

    boolean puntiselVuoto() {
        if (puntisel == null || puntisel.size() == 0) {
            return true;
        }
        return false;
    }

    boolean inPuntiSel(String nom) {
        if (puntiselVuoto()) {
            return false;
        }
        for (String key : puntisel) {
            if (key.equals(nom)) {
                return true;
            }
        }
        return false;
    }

    void gestVettore() {
        if (puntisel.size() < 2) {
            return;
        }
        if (azione.equals("VETTORE")) {
            if (segmento != null && segmento.vettore) {
                segmento.B.aggiornaCoordCart();
                segmento.B.setVisibile(true);
                segmento.B.insElCurve(segmento.nome);
            }
            segmento = null;
            puntisel.clear();
        }
    }

    static int quadrante(PuntN2D A, PuntN2D C) {
        double xa = A.getX();
        double ya = A.getY();
        double xc = C.getX();
        double yc = C.getY();
        if (xa > xc && ya > yc) {
            return 1;
        }
        if (xa > xc && ya < yc) {
            return 2;
        }
        if (xa < xc && ya < yc) {
            return 3;
        }
        if (xa < xc && ya > yc) {
            return 4;
        }
        if (xa > xc && ya == yc) {
            return 5;
        }
        if (xa == xc && ya < yc) {
            return 6;
        }
        if (xa < xc && ya == yc) {
            return 7;
        }
        return 8;
    }

    static void visInRoot(Node nod){
        if(nod==null)return;
        if(root==null){
            MessageBox.show("Errore interno:root nullo","");
            return;}
        root.getChildren();
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                if(root.getChildren().contains(nod))return;
                root.getChildren().add(nod);
            }});
    }
    
    static void delPoligonoInRoot(PoligonoN pol) {
        if(pol==null)return;
           if (root!=null &&root.getChildren().contains(pol))
               root.getChildren().remove(pol);
       }

    static void visInRootAnchor(Anchor nod){
       if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
        if(root.getChildren().contains(nod))
                root.getChildren().remove(nod);
        root.getChildren().add(nod);
     }

    static void visInRoot(ObservableList<Line> spezzata, PoliLinea pol){
        if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
         delVisInRoot(spezzata);
        root.getChildren().addAll(spezzata);
       
    }

    static void delVisInRoot(ObservableList<Line>  spezzata){
        if(spezzata==null||spezzata.size()==0)return;
        for (Line lin:spezzata){
           if(root.getChildren().contains(lin))
                    root.getChildren().remove(lin);
        }
    }
    static void visInRoot1(Node nod){
           if(nod==null)return;
           if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
         Platform.runLater(new Runnable() {
            @Override
            public void run() {
               if(root.getChildren().contains(nod))return;
               root.getChildren().add(nod);
            }});

     }

    static void insDelInsRooot(ObservableList<Line>  spezzata){
        if(spezzata==null||spezzata.size()==0) return;
        for (Line lin:spezzata){//controlla la presenza del segmento nella finestra grafica
           if(root.getChildren().contains(lin))root.getChildren().remove(lin);//lo rimuove
                  root.getChildren().add(lin);//poi lo inserisce per renderlo visibile
            }
    }

    static void salvaPoligono(PoligonoN pol) throws MiaEccezione{
        String nom;
        if(elPoligoni==null) {
            elPoligoni=new HashMap<>();
        }
        if(pol==null) throw new MiaEccezione("salvaPoligono:poligono null");
        nom=pol.getNome();
        if(nom==null||nom.isEmpty()){MessageBox.show("Nome poligono non conosciuto","Erroe");return;}
        if(elPoligoni.containsKey(nom))elPoligoni.replace(nom,pol);
        else elPoligoni.put(nom,pol);
    }

    void rimuovePol(PoligonoN pol) throws MiaEccezione {
        String nome;
        if (elPoligoni!=null&&pol!=null) {
            nome=pol.getNome();
            if (nome==null) throw new MiaEccezione("Poligono: "+nome+" non trovato");
            if (elPoligoni.containsKey(pol.getNome())) elPoligoni.remove(pol.getNome());
        }
    }
//--------------------------------------------------------------------------------------
    static DoubleProperty doubToDoubProperty(double val){
            return new SimpleDoubleProperty(val);
    }

     static void salvaSegmento(SegmentoGN seg){
         if(elSegmenti==null)elSegmenti=new HashMap<>();
         String nome=seg.getNome();
         if(nome==null||nome.isEmpty()) {
           MessageBox.show("Errore: nome del segmento sconosciuto","");
           return;}
         if(elSegmenti.containsKey(nome))elSegmenti.replace(nome,seg);
         else elSegmenti.put(nome,seg);
    }
//------------------------------------------------------------------
    void cancellaTesto(String nome){
        if(elTesto!=null&&elTesto.containsKey(nome))
            elTesto.remove(nome);
    }
    void salvaPunto(Anchor punto) throws MiaEccezione {
       String nome;
       if(punto==null) throw new MiaEccezione("Punto nullo, non salvabile");
       nome=punto.getNome();
       if(nome==null)return;
       if(elAncora==null)elAncora=new HashMap<>();
       if(!elAncora.containsKey(nome))//punto nuovo
         elAncora.put(nome,punto);
       else  elAncora.replace(nome,punto);
       if(puntisel==null)puntisel=new ArrayList<>();
       if(!puntisel.contains(nome)){
           insInPuntiSel(nome);
        }
        insNodeInRoot(punto);//inserisce il punto nella root
    }

   void salvaVisualizzaPunto(Anchor punto) throws MiaEccezione {
        String nome;
        if(punto==null) throw new MiaEccezione("Punto nullo, non salvabile");
       nome=punto.getNome();
       if(nome==null) throw new MiaEccezione("salvaPunto: nome nullo");
      if(elAncora==null)
            elAncora=new HashMap<>();
      if(!elAncora.containsKey(nome))
         elAncora.put(nome,punto);
      else  elAncora.replace(nome,punto);
      if(puntisel==null)puntisel=new ArrayList<>();
       if(!puntisel.contains(nome)){
           insInPuntiSel(nome);
        }
     punto.visPunto(false);//visualizza e rappresenta il punto
    }

    void salvaPunto(Anchor punto,boolean rimuove){
        if(elAncora==null)elAncora=new HashMap<>();
        if(!elAncora.containsKey(punto.getNome())||rimuove) elAncora.put(punto.getNome(), punto);
        else if(rimuove) elAncora.replace(punto.getNome(), punto);
            if(azione.equals("SEMIRETTA"))return;
		if(puntisel==null)puntisel=new ArrayList();
		if(!puntisel.contains(punto.getNome())){
			insInPuntiSel(punto.getNome());
		}
                insNodeInRoot(punto);
        }
    
    void salvaAnchor(Anchor punto){
        if(elAncora==null)elAncora=new HashMap<>();
        if(punto.getNome()==null) { MessageBox.show("Anchor senza nome: non registrabile",""); return;}
        if(elAncora.containsKey(punto.getNome()))return;
        elAncora.put(punto.getNome(), punto);
     }
    
    void salvaModificaAnchor(Anchor punto){
        if(elAncora==null)elAncora=new HashMap<>();
        if(punto.getNome()==null) { MessageBox.show("Anchor senza nome: non registrabile",""); return;}
        if(elAncora.containsKey(punto.getNome()))elAncora.remove(punto.getNome());
        elAncora.put(punto.getNome(), punto);
    }

     static void salvaRetta(Retta retta){
            if(elRette==null)elRette=new HashMap<>();
            if(retta==null)return;
            if(retta.getNome()==null){MessageBox.show("Retta senza nome",""); return; }
            if(!elRette.containsKey(retta.getNome()))elRette.put(retta.getNome(), retta);
            else elRette.replace(retta.getNome(), retta);
        }
         
    void delPoligonoRoot(Polygon pol,ObservableList<Anchor> ol ){
        root.getChildren();
        if(pol!=null)root.getChildren().remove(pol);
        if(ol==null)return;
        int dim=ol.size();
        if(dim==0)return;
        for(Anchor punt:ol)
               if(root.getChildren().contains(punt))
                       root.getChildren().remove(punt);
     }
    
    void dichiaraIcona(JButton bot,String imm,String toolt){
		if(bot==null) return;
		bot.setContentAreaFilled(false);
		bot.setBorderPainted(false);
		if(imm!=null&&!imm.isEmpty())
			DiMath.immagBottone(imm,bot);
		bot.setPreferredSize(new Dimension(20,20));
		if(toolt!=null)bot.setToolTipText(toolt);
	}
    void istanziaBottGeom(){
        dichiaraIcona(frecciaB,"icons8-cursor-30.png","Movimento oggetti");
        frecciaB.setSelected(true);
     }
//-----------------------------------------------------------------------------
    void disOggetti() throws MiaEccezione{//mappe degli elementi geometrici
        if (root==null) {
            return;
        }
        try {
            scala=scala(); 
            } catch (MiaEccezione e){MessageBox.show(e.toString(),"");}
         visualizzaOggetti();
    }

    void visualizzaOggetti(){//mappe degli elementi geometrici
    //questa chiamata serve da ricalcolare tutti i punti in relazione alla nuova scala
        root.getChildren().remove(assi2D);
        try {
            scala();
        } catch (MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
        assi2D.ricalcola();
        root.getChildren().add(assi2D);
        try {
               visElemTabella(elAncora);
               visElemTabella(elAngoli);
               visElemTabella(elTesto);
               visElemTabella(elDisegni);
               visElemTabella(elTesto);
        } catch (MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
    }        
     

    static void aggiornaTabAnchor(){
        String key;
        Anchor punt;
        if(elAncora==null)return;
        Set<String> set=elAncora.keySet();
        Iterator<String>  it=set.iterator();
        while(it.hasNext()){
            key=it.next();
            punt=(Anchor)(elAncora.get(key));
            punt.aggiornaCoordSistema();
        }
    }

    static <T> void visElemTabella(HashMap<String, T> tab) throws MiaEccezione {
        Anchor punt,vert;
        PolylinDis  curv;
        PuntN2D puntA;
        Rectangle rett;
        if(tab==null||tab.isEmpty())return;
        Set<String>  set=tab.keySet();
        Iterator<String> it=set.iterator();
        while(it.hasNext()){
            String key=it.next();
            T obj=tab.get(key);
                if(obj instanceof Testo txt1 ){
                    if(txt1!=null)
                        txt1.aggiornaCoordSistema();}
                if(isAnchor(key)){
                    punt= (Anchor)obj;
                    if(punt.tipo== Anchor.TipoPunt.VINCOLATO){//se si trova su una linea, non rigidamente.
                        Retta ret=leggiRetta(punt.nomeCurvaCheContiene);
                        puntA=ret.coordPuntoSu(punt);//trova le coordinate del punt su retta
                        punt.aggiornaCoordinate(puntA.getX(),puntA.getY());
                    }
                    else
                        punt.aggiornaCoordSistema();
                    continue;
                }
		if(isAngolo(key)){
                        Angolo punt1 = (Angolo) obj;
			vert=punt1.vert;
                        vert.aggiornaCoordSistema();
			rett =punt1.rettAngRet;
                        if(rett!=null){
                            rett.setX(vert.getx());
                            rett.setY(vert.gety());
			}
		}
                if(isDisegno(key)){
                    curv=(PolylinDis) obj;
                    curv.aggiornaPunti();
                }
         }
    }
    
    static Retta leggiRetta(String nom){
        return leggiTabella(elRette,nom);
    }
	
  void cancellaAssiDaRoot(){
	   assi2D.setVisible(false);
  }
  
  void cancellaAnchor(String nome){
     if(nome==null){
         MessageBox.show("Nome del punto sconosciuto: non cancellabile","");
         return;
     }
     if(elAncora==null||!elAncora.containsKey(nome))return;
	 Anchor punt=elAncora.get(nome);
     if(punt.nomeCurvaCheContiene!=null&&!punt.nomeCurvaCheContiene.isEmpty()){
         String nomCurv=punt.nomeCurvaCheContiene;
         if(isCerchio(nomCurv)){
             Cerchio c=(Cerchio) leggiTabella(elCerchi, nomCurv);
             c.puntiCurva.remove(nome);
             return;
         }
     }
		Testo tes=punt.testo;
		delObjInRoot(punt);
		delObjInRoot(tes);
		elAncora.remove(nome);
  }
  
  static void cancellaRetta(String nome){
     if(nome==null){
         MessageBox.show("Nome retta sconosciuta: non cancellabile","");
         return;
     }
     if(elRette!=null&&elRette.containsKey(nome)){
         Retta punt=elRette.get(nome);
         elRette.remove(nome); 
         Testo tes=punt.nomT;
         delObjInRoot(punt);
         delObjInRoot(tes);
     }
     else MessageBox.show("Errore: nome non cancellato","");
  }
  

  static void  delObjInRoot(Node obj){
    if(root!=null&&root.getChildren().contains(obj)){
            Platform.runLater(new Runnable() {
            @Override
            public void run() {
                root.getChildren().remove(obj);
            }});
      }
  }
  
  void cancellaPuntoDaCurva(Anchor punt){
     String nome=punt.getNome();
	 String nomCurv;
     if(punt.nomeCurvaCheContiene!=null&&!punt.nomeCurvaCheContiene.isEmpty()){
         nomCurv=punt.nomeCurvaCheContiene;
         if(isCerchio(nomCurv)){
             Cerchio c= leggiTabella(elCerchi, nomCurv);
             c.puntiCurva.remove(nome);
             return;
         }
          isEllisse(nomCurv);
     }
  }
     
  static  <T> void eliminaCurva(HashMap <String ,T> tab,String nom){
	   if(tab == null || tab.isEmpty()||nom==null||nom==null) return;
	   T curv=null;
	   if(tab.containsKey(nom))
            curv=tab.get(nom);
	   delObjInRoot((Node) curv);
	   tab.remove(nom);
   }
   
    static  <T>void salvaInTab(HashMap <String ,T> tab,String key,T obj){
         if(tab==null)return;
         if(key==null||key.isEmpty()||obj==null){
             MessageBox.show("Salvataggio di "+key+" non riuscito","Errore interno");
             return;
         }
         if(tab.containsKey(key))return;//se la chiave è già in tabella non cancella il valore e non lo aggiorna
         tab.put(key,obj);
      }
    
    //cancellazione di un oggetto in tabella
    static  <T>void cancInTab(HashMap <String, T> tab,String key,T obj)throws MiaEccezione{
         if(tab==null)return;
         if(key==null||key.isEmpty()||obj==null){
             MessageBox.show("Salvataggio di "+key+" non riuscito","Errore interno");
             return;
         }
         if(tab.containsKey(key))
             tab.remove(key, obj);
         return;
    }
     
   void istanziaTabelle(){
    if(elAncora==null)elAncora=new HashMap<>();
   }

 private ObservableList<Anchor> createControlAnchorsFor(final ObservableList<Double> points) {
        ObservableList<Anchor> anchors = FXCollections.observableArrayList();

        for (int i=0; i<points.size();i+=2) {
            final int idx = i;

            DoubleProperty xProperty = new SimpleDoubleProperty(points.get(i));
            DoubleProperty yProperty = new SimpleDoubleProperty(points.get(i + 1));

            xProperty.addListener(new ChangeListener<Number>() {
                    @Override public void changed(ObservableValue<? extends Number> ov, Number oldX, Number x) {
                        points.set(idx, (Double) x);
                    }
                });

            yProperty.addListener(new ChangeListener<Number>() {
                    @Override public void changed(ObservableValue<? extends Number> ov, Number oldY, Number y) {
                        points.set(idx + 1, (Double) y);
                    }
            });

            anchors.add(new Anchor(xProperty, yProperty, scene, this));
        }

        return anchors;
    }
 
   static Cerchio caricaCerchio(String nome){
       if(elCerchi==null||elCerchi.isEmpty())return null;
		if(elCerchi.containsKey(nome)) 
			return elCerchi.get(nome);
		return null;
    }
   //-------------------------------------------------------------------------------------------------------
   void nuovoCerchio(Cerchio cer,PuntN2D centro,Anchor puntCirc){
       if(puntCirc==null)return;
       Anchor c=new Anchor(centro.getX(),centro.getY(),scene,true,this);
       double r=Cerchio.dist(puntCirc,c);
	   Cerchio cerchio=new  Cerchio(c,r,scene,puntCirc,this);
	   salvaCerchio(cerchio);
       cer.cancellaCerchio(cer);
    }

    static void salvaCerchio(Cerchio cerc){
        if(cerc==null)return;
        if(elCerchi==null)elCerchi=new HashMap<>();
        String key=cerc.getNome();
        if(elCerchi.containsKey(key))
            elCerchi.replace(key, cerc);
        else
            elCerchi.put(key, cerc);
    }

   static void cancellaEllisse(Ellisse cerc){
	if(cerc==null)return;
	Anchor p=cerc.P;
	if(p!=null)p.delDaRoot();
	String key=cerc.getNome();
	if(key==null){
          MessageBox.show("Errore: ellisse senza nome in salvaCerchio","");
          return;}
      cerc.poliLin.cancella();
      elimNodeDaRoot(cerc);
      if(elEllisse!=null&&elEllisse.containsKey(key)) elEllisse.remove(key,cerc);
      cerc=null;
   }

    public static  void cancellaNodo(Node nod){
       if(nod==null)return;
       if(root.getChildren().contains(nod))
                    root.getChildren().remove(nod);
     }
//----------------------------------------------
   static int inputInt(String mess){
       if(mess==null) mess="";
       String risp= MessageBox.input(mess);
       if(risp==null||risp.isEmpty()||!Stringhe.isNumeric(risp))risp=mess;
       return(Integer.parseInt(risp));
   }
   
   static int inputInt(String mess,int def){
       String risp= MessageBox.input(mess);
       if(risp==null||risp.isEmpty()||!Stringhe.isNumeric(risp))return(def);
       return(Integer.parseInt(risp));
   }

    public static void cancellaNodo(ObservableList<Line> nod){
       if(nod==null||root==null||nod.isEmpty())return;
       int i;
       for(i=0;i<nod.size();i++){
          Line seg=nod.get(i);
          if(root.getChildren().contains(seg))
               root.getChildren().remove(seg);
       }
       nod.clear();
       return;
    }
   
//--------------------------------------------------------

    PuntN2D piedePerpendicolare(Anchor p,Anchor A,Anchor B) {
        return piedePerpDaP(A.getPunt(),B.getPunt(),p.getPunt());
    }

    <T> void cancDaPuntiCurva(T classe,String nome){
     
        if(classe instanceof Cerchio) {
			if(((Cerchio) classe).puntiCurva!=null && !((Cerchio) classe).puntiCurva.isEmpty())
				((Cerchio) classe).puntiCurva.remove(nome);
        }
    }
   //--------------------------------------------------------------------
   //trasformazioni geometriche
   static PuntN2D rotPunt(double ox,double oy,double px,double py,double alf){
        
        double xf=(px-ox)*Math.cos(alf)-(py-oy)*Math.sin(alf)+ox;
        double yf=(px-ox)*Math.sin(alf)+(py-oy)*Math.cos(alf)+oy;
        return(new PuntN2D(xf,yf));
    }

   static PuntN2D rotPunt(PuntN2D pivot,PuntN2D P,double alf){
       return(rotPunt(pivot.getX(),pivot.getY(),P.getX(),P.getY(),alf));
    }
   
   PuntN2D trasformaP(PuntN2D Pi,PuntN2D centro,double trasX,double trasY,double ang){
        PuntN2D rot;
        rot=rotPunt(centro.getX(),centro.getY(),Pi.getX(),Pi.getY(),ang);
        rot=new PuntN2D(rot.getX()+trasX,rot.getY()+trasY);
        return(rot);
    }
   
   static double pendenza(Anchor p1,Anchor p2){
    if(p1==null||p2==null||p1.xCart==p2.xCart)return(Double.NaN);
    return((p2.gety()-p1.gety())/(p2.getx()-p1.getx()));
    }
    
    PuntN2D[] arrayListToPuntN2D(ArrayList<PuntN2D> xInt){
        if(xInt==null)return(null);
        PuntN2D[] rit=new PuntN2D[xInt.size()];
        rit=xInt.toArray(rit);
        return(rit);
    }

	Scene getScene(){
		return(scene);
	}
        static void delParabola(String nom){
            if(elParabole.containsKey(nom))
            elParabole.remove(nom);
        }
        
        public ArrayList<String> getClickedChildIndex(Group hbox, double sceneX, double sceneY) {
		ArrayList<String> elIndici =new ArrayList();
                ObservableList<Node> figli=hbox.getChildren();
		for ( int i=0 ; i < figli.size() ; i++ ) {
			Node child = (Node) hbox.getChildren().get(i);
			if (child.contains(hbox.sceneToLocal(sceneX, sceneY))&&child instanceof Anchor){
				String nome=((Anchor)child).getNome();
				elIndici.add(nome);
			}
		}
		return elIndici;
	}

     static class TipoFig {
        String nome;
        String tabella;

        public TipoFig(String n, String tab) {
            nome = n;
            tabella = tab;
        }

        String getNome() {
            return nome;
        }

        String getTab() {
            return tabella;
        }
    }

    static class Segmento2D {
        PuntN2D estr1;
        PuntN2D estr2;
        double pend;
        static ArrayList<Line> segVisualizzati = new ArrayList<>();

        Segmento2D(PuntN2D p1, PuntN2D p2) {
            estr1 = p1;
            estr2 = p2;
            pend = pendenza(p1.getX(), p1.getY(), p2.getX(), p2.getY());
        }

        Segmento2D() {
            estr1 = null;
            estr2 = null;
        }

        public PuntN2D inters2D(Segmento2D sec) throws MiaEccezione {

            if (sec == null)
                return null;

            double x1 = estr1.getX();
            double y1 = estr1.getY();
            double X1 = sec.estr1.getX();
            double Y1 = sec.estr1.getY();
            double m2 = sec.pend;
            double m1 = pend;
            double xRis, yRis;
            if (!Double.isFinite(m1) && !Double.isFinite(m2)) {
                return null;
            }
            if (Double.isFinite(m1) && Double.isFinite(m2)) {
                xRis = (Y1 - y1 + m1 * x1 - m2 * X1) / (m1 - m2);
                yRis = y1 + m1 * (xRis - x1);
            }
            else {
                xRis = !Double.isFinite(m1) ? x1 : X1;
                if (!Double.isFinite(m1)) {
                    yRis = Y1 + m2 * (xRis - X1);
                } else {
                    yRis = y1 + m1 * (xRis - x1);
                }
            }
            PuntN2D puntoInters = new PuntN2D(xRis, yRis);
            if (puntoIntersezione(sec, puntoInters))
                return puntoInters;
            return null;
        }
        void visualizzaSegmenti(Segmento2D seg1,Segmento2D seg2){
            seg1.visSegmento();
            seg2.visSegmento();
        }

        static void cancellaSegmentiVisualizzati() {
            if (segVisualizzati == null || segVisualizzati.isEmpty()) {
                return;
            }
            for (int i = segVisualizzati.size() - 1; i >= 0; i--) {
                Line seg = segVisualizzati.get(i);
                nascondiSeg(seg);
                segVisualizzati.remove(i);
            }
        }

        void set(PuntN2D e1, PuntN2D e2) {
            estr1 = e1;
            estr2 = e2;
            pend = pendenza(e1.getX(), e1.getY(), e2.getX(), e2.getY());
        }

        Intervallo intervalloX() {
            return new Intervallo(estr1.getX(), estr2.getX());
        }

        Intervallo intervalloY() {
            return new Intervallo(estr1.getY(), estr2.getY());
        }

        boolean puntoIntersezione(Segmento2D seg, PuntN2D punto) throws MiaEccezione {

            Intervallo intervX1 = intervalloX();
            Intervallo interX2 = seg.intervalloX();
            Intervallo intersezione = intervX1.interseca(interX2);

            if (intersezione.getXmin() > punto.getX() || intersezione.getXmax() < punto.getX()) {
                return false;
            }
            if (!intersezione.inIntervallo(punto.getX()))
                return false;
            intervX1 = intervalloY();
            interX2 = seg.intervalloY();
            intersezione = intervX1.interseca(interX2);
            if (!intersezione.inIntervallo(punto.getY())) {
                return false;
            }

            return true;
       }

        boolean Valido(Segmento2D seg) {
            if (seg == null || seg.estr1 == null || seg.estr2 == null || Double.isNaN(seg.estr1.getX()) || Double.isNaN(seg.estr2.getX())) {
                return false;
            }
            return true;
        }

        void visSegmento() {
            Line seg = new Line(estr1.getX(), estr1.getY(), estr2.getX(), estr2.getY());
            seg.setStroke(Color.RED);
            seg.setStrokeWidth(5);
            visInRootLine(seg);
            segVisualizzati.add(seg);
        }

        void visInRootLine(Line lin) {
            if (root == null) {
                MessageBox.show("Segmento visInRootLine: root null","");
                return;
            }
            if (root.getChildren().contains(lin))
                root.getChildren().remove(lin);
            root.getChildren().add(lin);
        }

        static void nascondiSeg(Line seg) {
            if (seg == null) return;
            if (root != null && root.getChildren().contains(seg))
                root.getChildren().remove(seg);
        }
    }

    // Moves an anchor bound to a polyline along its current side, jumping to the adjacent side when it passes an end
    static void aggiornaPosizionePuntoVincolato(Anchor P, PuntN2D pNew, PoliLinea pol) {
        int indLine = P.numLine;

        Line AB = pol.getLine(indLine);
        if (AB == null) {
            MessageBox.show( " Line null","");
            return;
        }
        PuntN2D Ap = new PuntN2D(AB.getStartX(), AB.getStartY());
        PuntN2D Bp = new PuntN2D(AB.getEndX(), AB.getEndY());
        PuntN2D u = Bp.sot(Ap).versore();

               PuntN2D PvP = pNew.sot(P.getPunt());
        double l = PvP.prodScal(u);
        double PB = distanza(Bp, P.getPunt());
        double PA = distanza(Ap, P.getPunt());

        if (l > 0)
            if (l > PB)
                saltaLine(pol, Ap, Bp, P, indLine, l);
            else nuovaPosSuAB(Ap, Bp, P, l);
        if (l < 0) {
            if (abs(l) > PA)
                saltaLine(pol, Ap, Bp, P, indLine, l);
            if (abs(l) < PA)
                nuovaPosSuAB(Ap, Bp, P, l);
        }

    }
    static void nuovaPosSuAB(PuntN2D A, PuntN2D B, Anchor P, double l) {

        if (!Intervallo.inSegmento(A, B, P.getPunt())) {
            P.aggiornaCoordinate((A.getX() + B.getX()) / 2, (A.getY() + B.getY()) / 2);
        }
        PuntN2D[] punti = intersRettaCerchio(P.getPunt(), B, abs(l));
        PuntN2D P1 = punti[0];
        PuntN2D P2 = punti[1];
        PuntN2D PN = null;
        double P1B = distanza(P1, B);
        double P2B = distanza(P2, B);
        double P1A = distanza(P1, A);
        double P2A = distanza(P2, A);
        if (l > 0) {
            PN = P1B < P2B ? P1 : P2;
        }
        if (l < 0)
            PN = P2A < P1A ? P2 : P1;

        if (l == 0)
            PN = P.getPunt();
        if (PN == null) {
            MessageBox.show("nuovaPosSuAB: risultato null, errore","");
            return;
        }
        P.aggiornaCoordinate(PN.getX(), PN.getY());

    }
    static void saltaLine(PoliLinea pol, PuntN2D A, PuntN2D B, Anchor P, int indLine, double l) {
        int dim = pol.dim() - 2;
        Line newLine;
        double l1 = 0;
        double PB = distanza(P.getPunt(), B);
        double PA = distanza(P.getPunt(), A);
    if (l < 0)
        l1 = abs(l) - PA;
    else if (l > 0)
        l1 = l - PB;
    if (l > 0)
        if (indLine == dim)
            indLine = 0;
        else indLine++;
    if (l < 0)
        if (indLine == 0)
            indLine = dim;
        else indLine--;
        newLine = pol.getLine(indLine);

        if (newLine == null) {
            MessageBox.show("errore in saltaLine","");
            return;
        }
        PuntN2D[] estr = estremiLine(newLine);
        PuntN2D C = estr[0], D = estr[1];
        double xc = C.getX(), yc = C.getY(), xd = D.getX(), yd = D.getY();
        double x, y;
        if (l < 0) {
            x = xd + (l1 / lungLine(newLine)) * (xc - xd);
            y = yd + (l1 / lungLine(newLine)) * (yc - yd);
    }
        else {
            x = xc + (l1 / lungLine(newLine)) * (xd - xc);
            y = yc + (l1 / lungLine(newLine)) * (yd - yc);
    }
        P.numLine = indLine;
        P.aggiornaCoordinate(x, y);

        if (!Intervallo.inSegmento(C, D, P.getPunt()))
            P.aggiornaCoordinate((C.getX() + D.getX()) / 2, (C.getY() + D.getY()) / 2);
    }

 static double lungLine(Line lin) {

        return distanza(lin.getStartX(), lin.getStartY(), lin.getEndX(), lin.getEndY());
    }

    static PuntN2D[] estremiLine(Line lin) {
        PuntN2D A = new PuntN2D(lin.getStartX(), lin.getStartY());
        PuntN2D B = new PuntN2D(lin.getEndX(), lin.getEndY());
        PuntN2D[] punti = new PuntN2D[2];
        punti[0] = A;
        punti[1] = B;
        return punti;
    }

     static PuntN2D posSuLine(Line lin) {
        if (lin == null)
            return null;
        double x = (lin.getStartX() + lin.getEndX()) / 2;
        double y = (lin.getStartY() + lin.getEndY()) / 2;
        return new PuntN2D(x, y);
    }
    boolean anchorSottoMouse(MouseEvent me) {
        ArrayList<String> el = getClickedChildIndex(root, me.getX(), me.getY());
        if (el.size() > 0)
            return true;
        return false;
    }

}
