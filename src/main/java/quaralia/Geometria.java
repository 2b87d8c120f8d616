package quaralia;

import Risorse.AppRisorse;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polyline;
import javafx.scene.shape.Rectangle;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/*
 * Finestra del menu Geometria: area di disegno JavaFX, barra delle icone
 * e tabelle degli oggetti geometrici creati.
 */

public class Geometria extends Jframeesteso {

  static HashMap<String, Normale> elNormali;
  double zoomFactor = 1.05;

  static HashMap<String, PolylinDis> elDisegni;
  PolylinDis poliLyneDis;
  static HashMap<String, Conica5Punti> elConiche;
  static HashMap<String, ChangeList> elChangeList;

  ChangeListener<Number> cListeIntRette;
  ArrayList<String> elencoListener;
  static Color coloremaniglia = Color.RED;
  static boolean segmentoEstremiEsistenti = false;
  static boolean semirettaEstremiEsistenti = false;
  TextInput finestraInput;
  tabOggettiGeometria tabellaFigure;
  static boolean cerchio3PNoInterattivo = false;
  static boolean trascinaFoglio = false;
  double xiniz, xfin, yiniz, yfin, startX, startXSist, startYSist, startY;
  double translateX, translateY;
  static boolean scroll = false;
  Bisettrice bisettrice;
  static double largFin2D;
  Color coloreCurvaTrasf = Color.BLUE;
  Color coloreTangente = Color.BLUE;
  static boolean visAssi = false;

  static double altFin2D;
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
  Anchor A, B;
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

  static String azione = "";
  static String nomePol = "";
  static String nomeSeg = "";
  static String nomeCerchio = "";
  static String nomeRetta = "";
  static HashMap<String, Retta> elRette;
  static HashMap<String, Angolo> elAngoli;

  static Cerchio cerchio;

  Spezzata spezzata;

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
  Geometria geom;
  static HashMap<String, Parabola> elParabole;
  static HashMap<String, Spezzata> elSpezzate;
  static ArrayList<String> puntisel;
  ArrayList<Polyline> spezzDebug;
  static boolean chiudiPoligono = false;
  static boolean stopCerchio = false;
  static Anchor p1;
  static Semiretta semiretta;
  Parabola parabola;
  Retta retta;
  static TextArea areaTesto;
  private DiMath dimath;
  static Anchor puntPerp = null; // per segmento perpendicolare
  static double coefPerp = Double.NaN;
  elIconeGeom icone;
  Assi2D assi2D;
  static HashMap<String, PoligonoN> elPoligoni;
  static HashMap<String, SegmentoGN> elSegmenti;
  static HashMap<String, Cerchio> elCerchi;
  static HashMap<String, Bisettrice> elBisettrici;
  static SegmentoGN segmento;
  static Normale perpendicolare;
  public static HashMap<String, Testo> elTesto;
  static HashMap<String, Ellisse> elEllisse;
  static HashMap<String, Semiretta> elSemiretta;
  private Geometria geometria;
  static BooleanProperty puntoSelezionato = new SimpleBooleanProperty(false);
  Tangenti tangenti;
  int altAreaTesto = 250;

  static HashMap<String, Iperbole> elIperboli;
  static ArrayList<Double> x = new ArrayList<>();
  static ArrayList<Double> y = new ArrayList<>();
  static int count = 0;
  static boolean drawShape = true;
  static PoligonoN poligono;
  static PuntN2D punto = null;
  static Line line = null;
  static boolean cliccato = false;
  boolean visPunti = true;
  static int largSchermo;
  static int altSchermo;
  Dimension screenSize;
  static List<Double> values;
  static int numPunti;
  String nomePrimoPuntoSeg = "";
  Color colorPunto = Color.PALEGREEN;
  Ellisse ellisse;
  static int numPunto = 0;
  public static HashMap<String, Anchor> elAncora;
  static Retta rettaBase;
  static boolean inputPerp = false;
  JTabbedPane tabbedPane;
  SplitP splitPane;
  private static Group root;
  private static Group rootIcon;
  private static Scene sceneIcon;
  JMenuBar menBar;
  JScrollPane scrollIcons;
  private static Scene scene;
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
    assi2D.setVisible(this.visAssi);
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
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

}
