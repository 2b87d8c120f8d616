package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class Algebra extends VetTok {
    private static final long serialVersionUID = 1L;
    Font fontLav;
    public static double yLav=40;
    Stack<Point2D> pila;
    public  double xLav=0;
    double altLavagna=300;
    double altNum=0, altDen=0; 
    Color colLav;
    Pane pane;
    Scene scene;
    static int linVert=20, linOr=20;
    double linFrazione=-1; // linea che serve da base per il numeratore e separa dal denominatore.
    Pane grup = new Pane( );
    ScrollPane scrollPaneLav;
    static int spaz=10;
   int altEsp=10;
   boolean esponente = false;
   static int colVisAlb = 5;
   int numCaratteri=0;  //lunghezza espressione in pixel accumulata da lungEspres
   double sopraLinFra=3; // linea di flazione con 2 * sopraLinFra + altFont
   double    yAltRadice; //segna l'altezza del vertice più alto del simbolo di radice
   boolean radiceDiRadice=false;  // se true il radicando è a sua volta una radice. Caso particolare.
   double incremAltRadice=1; // incremento dell'altezza totale del simbolo di radice
   int spazText=2; //spazio aggiunto nel metodo stampaText per incremento larghezza.
   double spazioVertLav=20;  // spazio verticale di separazione tra espressineni sulla lavagna
   int livEsp=0;  
   double larg_Rad=0;  // larghezza del simbolo di radice. 
   public static HashMap<String, Double> elCostanti = new HashMap<String, Double>(); 
   
    public Algebra() {
	grup = new Pane();
	yLav=20;
	pila = new Stack<Point2D>();
    }
    
    public Pane getGup() {
	return grup;
    }
    
    public double getSpazioVertLav() {
	return spazioVertLav;
    }
    
    public void setAltLavagna(double alt) {
	altLavagna = alt;
    }
    
    public double getAltLavagna() {
	return altLavagna;
    }
    
    public void setFont(Font f) {
	fontLav = f;
    }
   
   
    public void setColor(Color col) {
	colLav=col;
    }
    
    
    public Point2D stampaAlbero (Fnode root, Point2D punto, Pane grup) {
	if (root ==null) return null;
	double rig = punto.getY();
	double col = colVisAlb;
	double y = punto.getY();
	Text testo = new Text();
	testo.setFont(Font.font("arial", FontWeight.BOLD,  
		FontPosture.REGULAR, 20));
	testo.setX(col);
	testo.setText(root.inftok);
	testo.setY(rig+10);
	y+=7;
	testo.setFill(Color.CORAL);
	testo.setStrokeWidth(2);
	grup.getChildren().add(testo);
	if (root.left != null) {
	    int lVe;
	    if (foglia(root.left)) lVe = linVert;
	    else lVe = 2*linVert;
	    y+=lVe;
	    grup.getChildren().add(new Line(col, rig+spaz, col, y-10));
	    punto = stampaAlbero (root.left, new Point2D(col, rig+lVe), grup);
	}
	if (root.rigth != null) {
	    if (foglia(root.rigth)) colVisAlb+=linOr;
	    else colVisAlb+=2*linOr;
	    grup.getChildren().add(new Line(col+15, rig, colVisAlb, rig));
	    punto = stampaAlbero (root.rigth, new Point2D(colVisAlb+5, rig), grup);
	}
	yLav=Math.max(y, yLav);
	return new Point2D(rig+linVert+spaz, y+spaz);
    }
    
    public static void stampaAlbero (Fnode root, Point2D punto, ArrayList<String>  matr) {
	if (root ==null) return;
	int incrNumCol=5, incrVert=2;
	int rig =(int) punto.getY();
	int col = (int)punto.getX();
	int y = (int) punto.getY();
	Stringhe.setText(col, y, root.inftok, matr);
	if (y == 0) System.out.println("lung riga 0 "+Integer.toString(matr.get(y).length()));
	if (root.left != null) {
	    Stringhe.linea(col, y+1, col, y+incrVert, matr);
	    stampaAlbero (root.left, new Point2D(col, y+incrVert), matr);
	}
	if (root.rigth != null) {
	    int largMax = maxRig(matr);
	    Stringhe.linea(col+1, y, largMax+incrNumCol, y, matr);
	    stampaAlbero (root.rigth, new Point2D(largMax+incrNumCol+1, y), matr);
	}
	
    }
    
    static int maxRig(ArrayList<String> matr) {
	int dim=0;
	for (int i=0; i<matr.size(); i++) 
	    dim = Math.max(dim,  matr.get(i).length());
	return dim;
    }
    
    static void stampaAlbero (Fnode root, int x, int y, ArrayList<String>  matr) {
	stampaAlbero (root, new Point2D(x, y), matr);
    }
    
    /**
     * stampaFormula funz corrente dopo :=
     * @param nodo	nodo da cui partire nella visita
     * @param inizio	specifica se siamo all'inizio della stampa di un ramo
     * @param x		ascissa iniziale stampa
     * @param y		ordinata iniziale stampa
     * @param yA	ordinata vertice alto della zona rettangolare dove si sta stampando
     * @param linFraz	coordinata y della linea di frazione presente nella formula
     * @return		ascissa x del limite destro della stampa
     * @throws MiaEccezione
     */
    public double stampaFormula(Fnode nodo,boolean inizio, double x, double y, double yA, double linFraz) 
	    throws MiaEccezione {
	    boolean inPar = false;
	    if (nodo != null) {
		if (nodo.left != null) {
		    if (nodo.left.tipo==tok_tipo.OPERATORE) {
			boolean p = priorita(nodo).maggiore(priorita(nodo.left));
			if (nodo.tipo==tok_tipo.OPERATORE && p) inPar=true;
		    }
		    if (nodo.inftok.equals("/")){
		    	x = stampaNodoDivisone (nodo, x, yA, linFraz);
		    }
		    else {
		    	x=stampaFigliSin(nodo, x, yA, linFraz, inPar);
		    	inPar=false;
		    }
		}
	
		if (!nodo.inftok.equals("^")) {
		    if (nodo.inftok.equals("*") && nodo.rigth.tipo==tok_tipo.NUM) { // (es. 2*S) il simbolo * va rappresentato con punto medio 
			double lungStamp = stampaText("\u00B7", x, y, colLav);
			x+=lungStamp;
		    } else {
			if (!nodo.inftok.equals("*") && !nodo.inftok.equals("/") && !nodo.inftok.equals("sqrt")){
			    Point2D altezze = altezzeEspres (nodo);
			    double lifSec;
			    if (pila.empty()) lifSec = linFraz;
			    else {
				if (altezze.getY()>0) lifSec = y -altezze.getY();
				else lifSec = y;
				if (altezze.getY()>0 && (nodo.inftok.equals("+") || nodo.inftok.equals("-")) ) lifSec+=3;
			    }
			    double lungStamp = stampaText(nodo.inftok, x, lifSec, colLav);
			    x+=lungStamp;	      
			}
		    }
		
		    if (nodo.inftok.equals("sqrt")) {
			boolean pilaIns=false;
			Point2D altezze = null;
			if (pila.empty()) {
			    double altEs = altEspres(nodo);
			    yA=y-altEs;
			    altezze = new Point2D(yA, y);
			    pila.push(altezze);
			    pilaIns=true;
			}
			x=stampaRadice(nodo, x,y, yA, linFraz);
			if (pilaIns) {
			    pila.pop();
			}
		    }
	
		}
		else { //potenza
		    if (nodo.rigth.inftok.equals("/")) {
			x+=stampaText("^", x, y-15, colLav);
		    }
		}
		
		if (nodo.tipo == tok_tipo.FUNZIONE && !nodo.inftok.equals("sqrt")) {
		    boolean pilaIns=false;
		    Fnode arg = convAlbEsp (nodo.argFunz);
		    double yAlt, yBas;
		    if (pila.empty()) {
			yAlt = y-altEspres(arg);
			yBas = y;
			pila.push (new Point2D(yAlt, yBas));
			pilaIns=true;
		    }
		    else {
			Point2D altPila = pila.peek();
			yAlt = altPila.getX();
			yBas = altPila.getY();
			
		    }
		    
		    if (yBas>0)  x+=parAp(x, yAlt, yBas); else 
			x+=stampaText("(", x, y, colLav);
		    x = stampaFormula(arg, false, x, y, yA, linFraz);
		    if (pilaIns) pila.pop();
		    if (yBas>0) x+=parCh( x, yAlt, yBas); else
			x+=stampaText(")", x, y, colLav);
		}
		
		if (nodo.rigth!= null) {
		    if(nodo.rigth.tipo==tok_tipo.OPERATORE) {
			boolean p = priorita(nodo).maggiore(priorita(nodo.rigth));
			if (!nodo.inftok.equals("/")){
			    if ((nodo.tipo==tok_tipo.OPERATORE && p) || nodo.inftok.equals("/")) inPar=true;
			    else {
				if((nodo.inftok.equals("-") && (nodo.rigth.inftok.equals("+") || 
											nodo.rigth.inftok.equals("-")))) inPar=true;
			    }
			}
		    }
		    if (nodo.inftok.equals("^")) {//potenza a^b
			esponente=true;
			livEsp++;
		    }
		    if (!nodo.inftok.equals("/")) {
			boolean pilaIns=false;
			Point2D altezze = altezzeEspres (nodo.rigth);
			double yB;
			if (pila.empty()) {
			    if (nodo.inftok.equals("^")) {
				altezze = altezzeEspres (nodo);
				yA = linFraz-altezze.getX();
				yB = yA + altEspres(nodo.rigth);
			    } else {
				yB = linFraz+altezze.getY();
				yA = linFraz-altezze.getX();
			    }
			}
			else { // allineo la linea determinata da op con i lats tantol'altezza viene determinata automaticante 
			    double altL = altEspres(nodo.rigth);
			    Point2D altR = altezzeEspres(nodo.rigth);
			    Point2D altPila = pila.peek();
			    double yLeft = linFraz(nodo.left, altPila.getY());
			    double yRigth = linFraz(nodo.rigth, altPila.getY());
			    yB = Math.min(yLeft, yRigth)+altR.getY();
			    yA = yB-altL;
			}
			pila.push(new Point2D(yA, yB));
			pilaIns=true;
			if (inPar) {
			    x+=parAp( x, yA, yB);
			}
			x = stampaFormula(nodo.rigth, false, x, yB, yA, linFraz);
			if (inPar) {
			    x+=parCh(x, yA, yB);
			    inPar=false;
			}
			if (pilaIns) pila.pop();
		    }
		    if (nodo.inftok.equals("^")) { // fine potenza interna a caso f=x^x
			if (livEsp ==0)  esponente=false;
			else {
			    livEsp--;
			    esponente = livEsp == 0 ? false : true;
			}
		    }
		}
	    }
	    return x;
    }
    
    
    
    /**
     * stampaNodo se divisore
     * @param nodo
     * @param x
     * @param yA
     * @param linFraz
     * @return x che rappresenta la posizione finale lungo l'asse x della stampa
     * @throws MiaEccezione
     */
    double stampaNodoDivisone (Fnode nodo, double x, double yA, double linFraz) throws MiaEccezione {
    	if (!nodo.inftok.equals("/")) return x; //la funzione deve essere chiamata solo se nodo è un divisore
    	boolean pilaIns=false;
    	altDen = altDenominatore(nodo)+sopraLinFra;
    	Point2D altezze;
    	if (pila.empty()) {
    		altezze = altezzeEspres (nodo);
    	    if (linFrazione > 0) altezze = new Point2D(linFrazione-altezze.getX(), linFrazione+altezze.getY());
    	    pila.push(altezze);
    	    pilaIns=true;
    	}
    	else
    		altezze = pila.peek();
    	double y = altezze.getY();
    	x=stampaQuoz(nodo, x, y-altDen, yA, linFraz);
    	if (pilaIns) pila.pop();
    
    	return x;
    }
    
    /**
     * stampaFigliSin parte se nodo non divisore
     * @param nodo
     * @param x
     * @param yA
     * @param linFraz
     * @return x che rappresenta la posizione finale lungo l'asse x della stampa
     * @throws MiaEccezione
     */
    double stampaFigliSin(Fnode nodo, double x, double yA, double linFraz, boolean inPar) throws MiaEccezione {
    	boolean operatoreFig=false;
	    Point2D altezze =altezzeEspres (nodo.left);
	    double altL = altEspres(nodo.left);
		double ybase;	    
	    boolean pilaIns=false;
	    if (!pila.empty()) { // allineo la linea determinata da op con i lats tant l'altezza viene determinata automaticamente dalle chiamate successive
			Point2D altPila = pila.peek();
		    double yLeft = linFraz(nodo.left, altPila.getY());
		    double yRigth = linFraz(nodo.rigth, altPila.getY());
		    ybase = Math.min(yLeft, yRigth)+altezze.getY();
		    yA = ybase-altL;
		}	    
	    else { // allineo la linea determinata da op con i lati 
		ybase = linFraz+altezze.getY();
		yA = linFraz-altezze.getX();
	    }
	    pila.push(new Point2D(yA, ybase));
	    pilaIns=true;   
	    
	    if (nodo.inftok.equals("^") && (nodo.left.inftok.equals("sqrt")||nodo.left.tipo==tok_tipo.FUNZIONE)) inPar=true; // in quel caso mette le parentesi
	    if (inPar) x+=parAp( x, yA, ybase);    
	    x=stampaFormula(nodo.left, false, x, ybase, yA, linFraz);
	    
	    if (pilaIns) pila.pop();
	    
	    if ((operatoreFig&&inPar) || inPar) {
		x+=parCh(x, yA, ybase);
		inPar=false;
		operatoreFig=false;
	    }
	   
    	return x;
    }
    
    
    /**
     * 
     * @param inte	punto che rappresenta posizione di un figlio di un nodo
     * @param est	punto che rappresenta la posizione del padre del nodo
     * @return		punto è interno alla zona per la stampata del nodo=padre
     */
    boolean internoZona(Point2D inte, Point2D est) {
	if (inte.getX() < est.getX()) return false;
	if (inte.getY() > est.getY()) return false;
	return true;
    }
    
    boolean zoneUguali(Point2D inte, Point2D est) {
    if (inte.getX() == est.getX() && inte.getY() == est.getY()) return true;
    else return false;
    }

    
    
    /**
     * parAp crea parentesi aperta
     * @param x		x punto sinistra lungo asse x per stampa figura parentesi aperta su canvas
     * @param yA	y punto in alto lungo asse y per stampa figura parentesi aperta su canvas
     * @param yB	y punto in basso lungo asse y per stampa figura parentesi aperta su canvas
     * @return		lunghezza lungo asse x per stampa figura parentesi aperta su canvas
     */
    double parAp(double x, double yA, double yB) {
	int nh=10;
	if (yA>yB)
	    return x;
	double h=(yB-yA)/10;
	double l=1;
	Line l2 = new Line(x+l, yA+h, x+2*l, yA);
	l2.setStroke(colLav);
	Line l3 = new Line(x+l, yA+h, x, yA+3*h);
	Line l5 = new Line(x, yA+3*h, x, yA+(nh-3)*h);
	l5.setStrokeWidth(2);
	l5.setStroke(colLav);
	l3.setStroke(colLav);
	Line l4 = new Line(x, yA+(nh-3)*h, x+l, yB-h);
	l4.setStroke(colLav);
	Line l6 = new Line(x+1, yB-h, x+2*l, yB );
	l6.setStroke(colLav);
	grup.getChildren().addAll (l2, l3, l4, l5, l6);
	return 3*l;
    }
      
   
    double parCh(double x, double yA, double yB) {
	int nh=10;
	if (yA>yB) return x;
	double h=(yB-yA)/10;
	double l=1;
	Line l2 = new Line(x, yA, x+l, yA+h);
	l2.setStroke(colLav);
	Line l3 = new Line(x+l, yA+h, x+2*l, yA+3*h);
	Line l5 = new Line(x+2*l, yA+3*h, x+2*l, yA+(nh-3)*h);
	l5.setStrokeWidth(2);
	l5.setStroke(colLav);
	l3.setStroke(colLav);
	Line l4 = new Line(x+l, yB-h, x+2*l, yB-3*h);
	l4.setStroke(colLav);
	Line l6 = new Line(x, yB, x+l, yB-h);
	l6.setStroke(colLav);
	grup.getChildren().addAll (l2, l3, l4, l5, l6);
	return 3*l;
    }
    
    /**
     * lungFormula
     * @param nodo nodo da cui parte la valutazione lunghezza formula
     * @param font
     * @return	larghezza in pixel
     * @throws MiaEccezione
     */
    public double lungFormula(Fnode nodo, Font font) throws MiaEccezione {
	double lung=0;
	if (nodo == null) return 0;
	if (nodo.inftok.equals("/")) {
	    double lungNum = lungFormula(nodo.left, font);
	    double lungDen = lungFormula(nodo.rigth, font);
	    lung += Math.max(lungNum, lungDen)+spazText;
	    return lung;
	}
	if (nodo.inftok.equals("sqrt")) {
	    lung += larg_Rad;
	    lung+=lungFormula(convAlbEsp(nodo.argFunz), font)+spazText;
	    return lung;
	}
		
	if (nodo.inftok.equals("^")) {
	    lung += lungFormula(nodo.left, font)+spazText;
	    font = new Font(font.getName(),  2*font.getSize()/3);
	    lung += lungFormula(nodo.rigth, font)+spazText;
	   return lung;
	}
		
	if (nodo.tipo == tok_tipo.OPERATORE) {
	    if (nodo.left != null) 
		lung += lungFormula(nodo.left, font)+spazText;
	    if (nodo.rigth != null) 
		lung += lungFormula(nodo.rigth, font)+spazText;
	}

	if (nodo.tipo == tok_tipo.NUM || nodo.tipo == tok_tipo.VARIABILE) 
	lung += nodo.inftok.length()*(spazText+largFont(fontLav));
	if (nodo.tipo == tok_tipo.FUNZIONE) {
        int numCar = nodo.inftok.length();
        numCar+=nodo.argFunz.length()+2;
        Text txt = new Text("S");
        txt.setFont(font);
        double dimCar = txt.getBoundsInLocal().getWidth();
        lung = numCar * dimCar;
        
	}
	return lung;
    }
    
       
    /**
     * 
     * @param fun	funzione
     * @param x coord 	x del punto di partenza per stampare
     * @param y coord 	y del punto di partenza per stampare
     * @param conNome 	se true includi in formula nome funzione 
     * @return		ascissa limite destro della stampa
     */
   public 
   double  stampaFunz(Funzione fun, double x, double y, double linFrazPrinc,boolean conNome) throws MiaEccezione {
       Fnode rad=fun.root;
       double yA=Double.NaN;
       Point2D altForm=altezzeEspres(rad);
       if (linFrazPrinc>=0) linFrazione=linFrazPrinc;
       else linFrazione = y-altForm.getY();
       double  linFraz;
       if (altForm.getY()>0) linFraz = linFrazione + sopraLinFra;
       else  linFraz =linFrazPrinc > 0 ? linFrazPrinc : y; 
       String nom=Stringhe.primoToken(fun.toString(),"=")+":=";
       if (conNome) x+=stampaText(nom, x, linFraz, colLav);
       x = stampaFormula(rad, true, x, y, yA, linFrazione);
       
       return x;
   }

   /**
    * daiLinFraz() ritorna la coordinata y della linea di frazione presente nella formula.
    * @param rad
    * @param y
    * @return linea di frazione
    */
    public double daiLinFraz(Fnode rad, double y) throws MiaEccezione {
	if (!rad.inftok.equals("/")) return y;
	Point2D altForm=altezzeEspres(rad);
	return y-altForm.getY();
    }
    
   public double stampaFunz(FunzT fun, double x, double y) throws MiaEccezione {
       ArrayList<ElFunzT> aFunz = fun.aFunz;
       for(int i=0; i < aFunz.size(); i++){
	   ElFunzT   elFunz = aFunz.get(i);
	   x+=stampaText(elFunz.toString(), x, yLav, colLav);
       }
       return x;
   }
  
   /**
    * stampaFunzln() 	stampa in modo leggibile funzione e va a capo
    * @param fun	funzione da stampare
    * @param x		ascissa x iniziale stampa
    * @param y		ordinata y iniziale stampa, cioè altezza della lavagna su cui stampare
    * @return
    */
   
   public 
   double stampaFunzln(Funzione fun, double x, double y) throws MiaEccezione {
		altDen=0;
		double lifPrinc=linFraz(fun.root, y);
		x = stampaFunz(fun, x, y, lifPrinc, true);
		yLav+=altDen;
		scrollaVert(yLav);
		xLav=x;
		return x;
   }
   
   
   /**
    * 
    * @param fun	funzione
    * @param x 		ascissa iniziale alla quale stampare
    * @return 		ascissa limite destro della stampa
    */
   public 
   double stampaEquaz(Funzione fun, double x) throws MiaEccezione {
	   yLav+=altEspres(fun.root);
	   x = stampaFormula(fun.root, true, x, yLav, yLav-altEspres(fun.root), yLav);
	   stampaText(" = 0", x, yLav, colLav);
	   yLav+=altEspres(fun.root);
	   scrollaVert(yLav);
	   xLav=x;
	   return x;
   }
   
   /**
    * 
    * @param nome  nome della funzione
    * @param fun	espressione radice 
    * @param fun2	espressione resto
    */
   public 
   double stampaEquaz(String nome, Funzione fun, Funzione fun2, double x) throws MiaEccezione {
	int altEsp = (int) Math.max(altEspres(fun.root), altEspres(fun2.root));
	   yLav+=altEsp;
	   x+=stampaText(nome+": ", x, yLav, colLav);
	   x = stampaFormula(fun.root, true, x, yLav, yLav-altEsp, yLav);
	   x+=stampaText(" = ", x, yLav, colLav);
	   x = stampaFormula(fun2.root, true, x, yLav, yLav-altEspres(fun2.root), yLav);
	   yLav+=Math.max(altEspres(fun.root), altEspres(fun2.root));
	   scrollaVert(yLav);
	   xLav=x;
	   return x;
   }
   
   public double getSopraLineaFr() {
	   return sopraLinFra;
   }
   
   public double stampaText(String txt, double x, double y, Color col) throws MiaEccezione	 {
       if (grup == null)  throw new MiaEccezione("stampaText: grup nullo");
       Text t = new Text();
       t.setFont(fontLav);
       t.setText(txt);
       t.setFill(Color.RED);
       t.setX( x);
       return stampaText(t, x, y, col);
   }
   
   /**
    * stampa riga di testo
    * @param txt	stringa da stampare
    * @param x	coord x punto sinistra di partenza stampa
    * @param y	coord y punto sinistra di partenza stampa
    * @param col
    * @throws MiaEccezione
    */
   public double  stampaRigaText(String txt, double x, double y, Color col) throws MiaEccezione {
	   stampaText(txt, x, y, col);
	   incremYLav();
	   return yLav;
   }
   
   public Point2D sizeText(String s, Font myFont) {
	     // We take an instance of Text in order to process size
	     Text text = new Text(s);
	     text.setFont(myFont);

	     // We need to retain height not including descent value so take
	     // a no descent line bound that contains only our text (as a stencil)
	     Bounds tb = text.getBoundsInLocal();
	     Rectangle stencil = new Rectangle(tb.getMinX(), tb.getMinY(), tb.getWidth(), tb.getHeight());

	     // We apply intersection boolean operator between bounds and our text to produce result
	     Shape intersection = Shape.intersect(text, stencil);

	     // Knowing size of intersection gives us font contribution without any descent value
	     Bounds ib = intersection.getBoundsInLocal();
	     Point2D dim = new Point2D(ib.getWidth(), ib.getHeight());
	     return dim;

	}
   
   public double altezzaFont(Font font) {
       Point2D dimFont = sizeText("f", font);
       Point2D dimFont2 = sizeText("T", font);
       return Math.max(dimFont.getY(), dimFont2.getY());
   }
   
   public double largFont(Font font) {
       Point2D dimFont = sizeText("T", font);
       return dimFont.getX();
   }
 
    
    
    /**
     * stampaText stampa i caratteri di una stringa
     * @param txt 	testo o stringa da stampare
     * @param x		lungo l'asse x punto di partenza
     * @param y		l'asse y punto di partenza
     * @param col 	colore stampa
     * @return 		lunghezza della stampa lungo asse x
     */
    public double stampaText(Text txt, double x, double y, Color col) throws MiaEccezione	 {
	if (grup == null)  throw new MiaEccezione("stampaText: grup nullo");
	if (txt.getFont() == null) {
	    if (fontLav==null) throw new MiaEccezione("stampaText: font sconosciuto");
	    else 
		txt.setFont(fontLav);
	}
	double dimFont=txt.getFont().getSize();
	double d = altezzaFont(txt.getFont());
	if (this.esponente) dimFont= livEsp ==1 ? 2*dimFont/3 : dimFont/2;
	txt.setFont(Font.font (txt.getFont().getName(), FontPosture.ITALIC, dimFont));
	txt.setX(x);
	double larg2 = txt.getLayoutBounds().getWidth()+spazText; 
	if (esponente)
	    if (livEsp == 1) y=y-d/3;
	    else y=y-d/2;
	txt.setY(y);
	txt.setFill(col);
	grup.getChildren().add(txt);
	String testo = txt.getText();
	int nRighe = Stringhe.occorrenze(testo, '\n')+1;
	y+=nRighe*dimFont+spazioVertLav;
	scrollaVert(y);
	return larg2;
    }
    
    public double stampaText(Text txt, double x, double y, Color col, Pane grup) throws MiaEccezione	 {
	if (grup == null)  throw new MiaEccezione("stampaText: grup nullo");
	if (txt.getFont() == null) {
	    if (fontLav==null) throw new MiaEccezione("stampaText: font sconosciuto");
	    else 
		txt.setFont(fontLav);
	}
	double dimFont=txt.getFont().getSize();
	double d = altezzaFont(txt.getFont());
	if (this.esponente) dimFont= livEsp ==1 ? 2*dimFont/3 : dimFont/2;
	txt.setFont(Font.font (txt.getFont().getName(), FontPosture.ITALIC, dimFont));
	txt.setX(x);
	double larg2 = txt.getLayoutBounds().getWidth()+spazText; 
	if (esponente)
	    if (livEsp == 1) y=y-d/3;
	    else y=y-d/2;
	txt.setY(y);
	txt.setFill(col);
	grup.getChildren().add(txt);
	String testo = txt.getText();
	int nRighe = Stringhe.occorrenze(testo, '\n')+1;
	y+=nRighe*dimFont+spazioVertLav;
	scrollaVert(y);
	return larg2;
    }
    
    
    public void incremYLav(){
	yLav=yLav+spazioVertLav;
    }
    
    public void setScrollPaneLav(ScrollPane scrollP){
	this.scrollPaneLav = scrollP;
    }
    
    public void scrollaVert(double y) {
    if (this.scrollPaneLav==null) return;
	    
    }
    
  
    Fnode cerca(Fnode rad, String op) {
	 Fnode nod = null;
	 if (rad.inftok.equals(op)) return rad;
	 if (rad.left != null) nod=cerca(rad.left, op);
	 if (nod != null) return nod;
	 if (rad.rigth != null) nod = cerca(rad.rigth, op);	 
	 return nod;
    }
    
    /**
     * stampaQuoz
     * @param x
     * @param y
     * @param linFraz
     * @param yAlt		non usato
     * @param nodo		nodo tipo "/" da relizzare nella stampa
     * @throws MiaEccezione
     */
    double stampaQuoz(Fnode nodo, double x, double y, double yAlt, double linFraz) throws MiaEccezione {
    	Point2D altezze = sizeText("f", fontLav);
		double xiniz = x;
		double yaus=y, yLinFraz=y;
		if (nodo == null || nodo.left == null || nodo.rigth == null || !nodo.inftok.equals("/")) throw new MiaEccezione("stampaQuoz: estressione non corretta");
		double lungEspNum = lungFormula(nodo.left, fontLav);
		double lungEspDen = lungFormula(nodo.rigth, fontLav);
		double lunMaxNumDen = Math.max(lungEspNum, lungEspDen);	
		yaus = yLinFraz-sopraLinFra;
		if (pila.empty())
		    throw new MiaEccezione("stampaQuoz: pila vuota");
		altezze = pila.peek();
		yAlt = altezze.getX();
		yaus = Math.min(yaus, altezze.getY());
		pila.push(new Point2D(yAlt,yaus));
		double xN = stampaFormula(nodo.left, true, xiniz+lunMaxNumDen/2-lungEspNum/2, yaus, yAlt, linFraz); 
		pila.pop();
		yAlt = yaus + 2*sopraLinFra;
		pila.push(new Point2D(yAlt, altezze.getY()));
		yaus = altezze.getY();
		double xD = stampaFormula(nodo.rigth, true, xiniz+lunMaxNumDen/2-lungEspDen/2, yaus, yAlt, yLinFraz); 
		pila.pop();
		x = Math.max(xN, xD);
		x = xiniz+Math.max(x-xiniz, lunMaxNumDen);
		Line l =new Line(xiniz, yLinFraz, x, yLinFraz);
		l.setFill(colLav);
		l.setStroke(colLav);
		grup.getChildren().addAll (l);
		yLav = Math.max(yLav, yaus+sopraLinFra);
		return x;
	}

    public double altDenominatore(Fnode rad) throws MiaEccezione {
	double altD;
	if (rad == null) throw new MiaEccezione("altDenominatore. Chiamata impropria");
	Point2D altezze = alteFormula(rad, true);
	if (altezze.getY()==0) return 0;
	altD =  altezze.getY()*(altezzaFont (fontLav)+2*sopraLinFra)-2*sopraLinFra;
	return altD ;
    }
    /**
     * 
     * @param rad		albero espressione
     * @param dim		dimensione font
     * @return numero pixel per stampare l'espressione, senza spazi
     * @throws MiaEccezione
     */
    double lungEspres(Fnode rad, int dim, boolean inizio) throws MiaEccezione {
	if (inizio) numCaratteri=0;
	double lunL=0, lunR=0;
	if (rad == null) return 0;
	if (rad.left != null) 
	    lunL=lungEspres(rad.left, dim, false);
	if (rad.rigth != null) 
	    lunR=lungEspres(rad.rigth, dim, rad.inftok.equals("/"));
	if (rad.inftok.equals("/")) return Math.max(lunL, lunR); 
	Text t = new Text();
	t.setText(rad.inftok);
	if (rad.inftok.equals("sqrt")) numCaratteri += larg_Rad==0 ? 10 : larg_Rad; 
	else
	    if (!rad.inftok.equals("^")&&!rad.inftok.equals("/"))
		numCaratteri+=lunStrPix(rad.inftok, dim);
	if (rad.tipo == tok_tipo.FUNZIONE && rad.argFunz != null) {
	    Fnode argF = convAlbEsp(rad.argFunz);
	    lungEspres(argF, dim, false);
	}
	return numCaratteri;
    }
    
    
    /**
     * altEspres calcola l'altezza in pixel dell'espressione
     * @param rad root albero espressione
     * @return	altezza in pixel di un'espressione
     * @throws MiaEccezione
     */
    public double altEspres(Fnode rad) throws MiaEccezione {
	Point2D alt =  alteFormula(rad, true);
	double altN= alt.getX(), altD=alt.getY();
	double s = sopraLinFra, altezza;
	double altFont = altezzaFont(fontLav);
	
	if (altN > 0 && altD == 0) 
	    altezza=altN*altFont+(altN-1)*2*s;
	else
	    if (altN == 0 && altD>0)
		altezza= altD*altFont+(altD-1)*2*s;
	    else
		altezza= (altN+altD-1)*2*s+(altN+altD)*altFont;
	alt = maxRadiciTot(rad);
	double nRad =alt.getX()+alt.getY();
	altezza+=nRad*incremAltRadice;
	return altezza;
    }
    
    public double altNumeratore(Fnode rad) throws MiaEccezione {
	if (rad == null || !rad.inftok.equals("/") || rad.left == null) 
		throw new MiaEccezione("altNumeratore: albero espressione errato");
	Point2D alt =  alteFormula(rad, true);
	double altN= alt.getX();
	double s = sopraLinFra, altezza;
	double altFont = altezzaFont(fontLav);
	altezza=altN*altFont+(altN-1)*2*s;
	return altezza;
    }
    
    /**
     * altezzaFraz() altezza in numero di frazioni della funzione frazione
     * @param rad
     * @return altezza numero frazioni
     * @throws MiaEccezione
     */
    public int altezzaFraz(Fnode rad) throws MiaEccezione {
	int altL=0 ,altR=0;
	if (rad == null || !rad.inftok.equals("/")) return 0;
	if (!rad.left.inftok.equals("/")) 
	     if (rad.left.tipo==tok_tipo.FUNZIONE){ 
		 altL = altFunzTot(rad.left);  
	     }
	      else altL=1;
	else 
	    altL=altezzaFraz(rad.left);
	if (!rad.rigth.inftok.equals("/")) 
	    if (rad.rigth.tipo==tok_tipo.FUNZIONE){ 
		altR = altFunzTot(rad.rigth); 
	    }
	     else altR=1;  
	else 
	    altR=altezzaFraz(rad.rigth);
	return altL+altR;
    }

   /**
    * funzione altFunz calcola l'altezza della funzione
    * @param rad
    * @return
    * @throws MiaEccezione
    */
    Point2D altFunz(Fnode rad) throws MiaEccezione {
	if (rad.tipo!=tok_tipo.FUNZIONE) throw new MiaEccezione("altFunz: funzione non fornita");
	return alteFormula(rad, true); 
	
    }
    /**
     *  altezza intera della funzione
     * @param rad
     * @return
     * @throws MiaEccezione
     */
    int altFunzTot(Fnode rad) throws MiaEccezione {
	if (rad.tipo!=tok_tipo.FUNZIONE) throw new MiaEccezione("altFunzTot: funzione non fornita");
	Point2D altezze = alteFormula(rad, true); 
	return (int)altezze.getX()+(int)altezze.getY();
	
    }
    /**
     * alteFormula calcola le altezza sopra e sotto la linfrazione
     * @param rad
     * @return punto che registra le altezze; in x altezza sopra gnello y sotto
     * @throws MiaEccezione
     */
    public Point2D alteFormula(Fnode rad, boolean inizio) throws MiaEccezione {
	Point2D altP=new Point2D(0, 0);
	Point2D altP1=new Point2D(0, 0);
	if (rad == null) return altP;
	if (esprIntera(rad)) return new Point2D(1, 0);
	int altL=0, altR=0;
	if (foglia(rad) && rad.tipo != tok_tipo.FUNZIONE) {
	    return new Point2D(1, 0);
	}
	else {
	    if (rad.tipo == tok_tipo.FUNZIONE){ 
		Fnode radArg = convAlbEsp (rad.argFunz);
		 return  alteFormula(radArg, false);
	    } else
		switch (rad.inftok){
		case "/":
		    if (rad.left.inftok.equals("/")) altL=altezzaFraz(rad.left); 
		    else 
			if (rad.left.tipo==tok_tipo.OPERATORE){
			    Point2D altS= alteFormula(rad.left, false);
			    altL=(int)altS.getX()+(int)altS.getY();
			}
			else
			    if (rad.left.tipo==tok_tipo.FUNZIONE){
				Point2D altS= alteFormula(rad.left, false);
				altL=(int)altS.getX()+(int)altS.getY();
			    }
			    else altL=1;
		    if (rad.rigth.inftok.equals("/")) altR=altezzaFraz(rad.rigth); 
		    else 
			if (rad.rigth.tipo==tok_tipo.OPERATORE){
			    Point2D altS= alteFormula(rad.rigth, false);
			    altR=(int)altS.getX()+(int)altS.getY();
			}
			else
			    if (rad.rigth.tipo==tok_tipo.FUNZIONE){
				Point2D altS= alteFormula(rad.rigth, false);
				altR=(int)altS.getX()+(int)altS.getY();
			    }
			    else altR=1;  
		    break;
		default:
		    if (rad.left != null && rad.left.tipo == tok_tipo.OPERATORE) 
			altP=alteFormula(rad.left, false);
		    if (rad.rigth != null && rad.rigth.tipo == tok_tipo.OPERATORE) 
			altP1=alteFormula(rad.rigth, false);
		    if (rad.left != null && rad.left.tipo == tok_tipo.FUNZIONE) {
			Fnode radic = convAlbEsp (rad.left.argFunz);
			altP = alteFormula(radic, false);
		    }
		    if (rad.rigth.tipo == tok_tipo.FUNZIONE) {
			Fnode radic = convAlbEsp (rad.rigth.argFunz);
			altP1 = alteFormula(radic, false);
		    } 
		    altL = (int) Math.max(altP.getX(), altP1.getX());
		    altR = (int) Math.max(altP.getY(), altP1.getY());
	    }
	}
	altP = new Point2D(altL, altR);
	return altP;
    }
    
    boolean esprIntera(Fnode rad) throws MiaEccezione {
	if (rad == null) return false;
	if (rad.inftok.equals("/")) return false;
	if (rad.left != null)
	    if (!esprIntera(rad.left)) return false;
	if (rad.rigth != null)
	    if (!esprIntera(rad.rigth)) return false;
	if (rad.tipo == tok_tipo.FUNZIONE)
	    return  esprIntera(convAlbEsp(rad.argFunz));
	return true;
    }
    
    /**
     * linFraz(Fnode rad, double y) calcola la linea frazionaria della formula data
     * @param   rad root formula
     * @param   y punto in cui si è in stampa
     * @return posizione linea frazionaria lungo l'asse y
     * @throws MiaEccezione
     */
    double linFraz(Fnode rad, double y) throws MiaEccezione {
	Point2D esito = altezzeEspres(rad);
	return y-esito.getY();
    }

    /**
     * lunStrPix() determina la lunghezza della stringa in pixel
     * @param stringa
     * @param dim
     * @return
     */
    double lunStrPix(String stringa, double dim) {
	Text t = new Text();
	t.setText(stringa);
	t.setFont(Font.font("Times new roman", FontWeight.NORMAL, 
		FontPosture.ITALIC, dim));
	return t.getLayoutBounds().getWidth();
    }
    
    /**
     * stampaRadice disegna in canvas il simbolo della radice
     * il punto in basso a destra della coda nera vale come punto stampa radice
     * @param rad
     * @param x		(in) punta sinistra della coda 
     * @param y		(in) lo y alla fine della coda nera (prima della curva) 
     * @param yAlt	(in) altezza linea sopra lo simbolo di radice
     * @param linFraz	(in) altezza linea frazione <0 se non cè linea frazione
     * @throws MiaEccezione
     */
    double stampaRadice(Fnode rad, double x, double y, double yAlt, double linFraz)  throws MiaEccezione {
    	Fnode radicando;
    	double xr = 0;
    	double altFont = altezzaFont(fontLav);
    	double ybase=y;
    
    	if (rad.argFunz == null) throw new MiaEccezione("Radicando nullo");
    	radicando = convAlbEsp (rad.argFunz);
    	if (pila.empty()) throw new MiaEccezione("Pila vuota in stampaRadice");
    	Point2D alPila = pila.peek();
    	double yD = alPila.getY();
    	double yA = alPila.getX();
    	ybase=yD;
    	yAlt = yA + incremAltRadice;
    	pila.pop();
    	pila.push(new Point2D (yAlt, yD));
    	
    	if (larg_Rad == 0) larg_Rad = largRad(altFont);
    	Line coda =new Line(x, yD-2*larg_Rad, x+larg_Rad, yD);
    	Line vert = new Line(x+larg_Rad, yA, x+larg_Rad, yD);
    	vert.setStrokeWidth(2);
    	coda.setStroke(colLav);
    	vert.setStroke(colLav);
    	xr=x;
    	if (radicando.inftok.equals("sqrt")) radiceDiRadice=true; 
    	else radiceDiRadice=false;
    	x = stampaFormula(radicando, true, x+larg_Rad+3, ybase, yAlt, linFraz);

    	Line linSup = new Line(xr+larg_Rad, yA, x, yA);  // colma al rettangolo a per lo spazio adeguato 
    	linSup.setStroke(colLav);
    	grup.getChildren().addAll (coda, vert, linSup);
    	yLav = Math.max(yD, yLav);
    	return x;
    }
    
    boolean conRadici(Fnode rad) {
	boolean conRad=false;
	if (rad == null) return false;
	if (rad.inftok.equals("sqrt")) return true;
	if (rad.left != null) conRad=conRadici(rad.left);
	if (conRad) return true;
	if (rad.rigth != null) conRad=conRadici(rad.rigth);
	return conRad;
    }

    /**
     * 
     * @param rad	nodo radice 
     * @return 		numero di radici presenti; nelle frazioni conta solo il numeratore
     * @throws MiaEccezione
     */
    int quanteRadici(Fnode rad) throws MiaEccezione {
	int numRad=0;
	if (rad == null) return 0;
	if (rad.inftok.equals("/")) {
	    numRad += quanteRadici(rad.left);
	    return numRad;
	}
	if (rad.inftok.equals("sqrt")) numRad++;
	if (rad.left != null) numRad += quanteRadici(rad.left);
	if (rad.rigth != null) numRad += quanteRadici(rad.rigth);
	if (rad.tipo == tok_tipo.FUNZIONE) {
	    Fnode radArg = convAlbEsp(rad.argFunz);
	    numRad += quanteRadici(radArg);
	}
	return numRad;
    }
    
    /**
     * maxRadici dà il massimo delle radici presen nei figli
     * @param nodo
     * @param numer
     * @return
     * @throws MiaEccezione
     */
    int maxRadici(Fnode nodo, boolean numer) throws MiaEccezione {
	int numRad=0;
	int numRad1 = 0;
	if (nodo == null) return 0;
	if (nodo.inftok.equals("/")) {
	    if (numer) numRad += maxRadici(nodo.left, true);
	    else numRad += maxRadici(nodo.rigth, true);
	    return numRad;
	}
	if (nodo.inftok.equals("sqrt")&&numer) numRad++;
	if (nodo.inftok.equals("+")||nodo.inftok.equals("-")) {
	    numRad= maxRadici(nodo.left, numer);
	    numRad1 = maxRadici(nodo.rigth, numer);
	    return Math.max(numRad, numRad1);
	}
	else {
	    if (nodo.tipo==tok_tipo.FUNZIONE) {
		Fnode radArg = convAlbEsp(nodo.argFunz);
		numRad += maxRadici(radArg, numer);
	    }
	}
	return numRad;
    }
    
    public 
    Point2D maxRadiciTot(Fnode nodo) throws MiaEccezione {
	return new Point2D(maxRadici(nodo, true), maxRadici(nodo, false));
    }

    /**
     * altezzeEspres(Fnode rad)
     * @param rad	nodo root
     * @return es altezze in x è altezza sopra la linea di frazione in y quella sotto 
     * @throws MiaEccezione
     */
    public Point2D altezzeEspres(Fnode rad) throws MiaEccezione {
	double altFont = altezzaFont(fontLav) ;
	Point2D altezze = alteFormula (rad, true);
	double altN = altezze.getX(); //altezza formula  alta
	double altD = altezze.getY(); // altezza formula bassa
	double yA, yD;
	if (altN > 0 && altD == 0) {
	    yA = altN*altFont+(altN-1)*2*sopraLinFra;
	    yD = 0;
	}
	else
	    if (altN == 0 && altD>0) {
		yA = 0;
		yD = altD*altFont+(altD-1)*2*sopraLinFra;
	    }
	    else {
		yA = altN*altFont+(altN-1)*2*sopraLinFra + sopraLinFra;
		yD = altD*altFont+(altD-1)*2*sopraLinFra +sopraLinFra;
	    }
	Point2D numRadici = maxRadiciTot(rad);
	yA+=numRadici.getX()*incremAltRadice;
	yD+=numRadici.getY()*incremAltRadice;
	altezze = new Point2D(yA, yD);
	return altezze;
    }
    
    Point2D yEstremi(double linFraz, Fnode rad) throws MiaEccezione {
	Point2D altezze = altezzeEspres (rad);
	double yA = linFraz-altezze.getX();
	double yD = linFraz+altezze.getY();
	return new Point2D(yA, yD);
    }
    
    double largRad(double altFont){
	if (larg_Rad == 0)
	    larg_Rad=altFont/3;
	return larg_Rad;
    }
    
    Fnode convAlbEsp (String espressione) throws MiaEccezione{
	ExpTree arg = new ExpTree(ExpTree.alberoEsp(espressione));
	return arg.getRoot();
    }
    
    static boolean foglia(Fnode r) {
	if (r.left==null&&r.rigth==null) return true;
	else return false;
    }
    
    /**
     * derPotenza calcola la derivata della potenza. Per esempio x^2
     * @param rad
     * @return radice alberoBin derivata 
     * @throws MiaEccezione
     */
    Fnode derPotenza(Fnode  rad)  throws MiaEccezione {
	if (!rad.inftok.equals("^")) throw new MiaEccezione("Espressione potenza non corretta");
	Fnode nodo = new Fnode();
	nodo.inftok="*";
	nodo.tipo=tok_tipo.OPERATORE;
	nodo.left=new Fnode();
	nodo.left.inftok = rad.rigth.inftok;
	nodo.rigth=rad;
	nodo.rigth.rigth.inftok=Double.toString(Double.parseDouble(nodo.rigth.rigth.inftok)-1);
	return  nodo;
    }
  
    
    /**
     * zbrac calcola l'intervallo, se esiste, in cui la funzione f(x) del parametro x cambia di segno 
     * @param func 	funzione valutata
     * @param interv 	intervallo iniziale (estremo sinistro, estremo destro)
     * @param nomVar	nome della variabile
     * @return	intervallo in cui funziona cambia segno
     * @throws MiaEccezione
     */
    public Point2D zeroInterv(Funzione func, Point2D interv, String nomVar) 
	    throws MiaEccezione, Exception {
	int j;
	final int NTRY=50;
	double x1 = interv.getX();
	double x2 = interv.getY();
	final double  FACTOR=1.6;
	if (x1 == x2) throw new MiaEccezione("intervallo non buono per zbrac"); 
	double f1=  func.valuta(nomVar,x1);
	double f2 = func.valuta(nomVar, x2);
	for (j=0; j<NTRY; j++) {
	    if (f1*f2<0) return new Point2D(x1, x2);
	    if (Math.abs(f1)<Math.abs(f2))  {
		x1 +=FACTOR*(x1-x2);
		f1 = func.valuta(nomVar, x1);
	    }
	    else   {
		x2 +=FACTOR*(x2-x1);
		f2 = func.valuta(nomVar, x2);
	    }
	}
	return null;
    }
    
    /**
     * zbrak crea dei sottointervalli, contenenti zeri reali della funzione fx
     * In out è un array di intervalli in cui la funzioen fx cambia il segno
     * @param fx	funzione di cui si devono calcolare gli intervalli
     * @param interv	intervallo totale di ricerca (estremo sinistro, estremo destro)
     * @param nomPar	nome del parametro
     * @param nDiv 	numero di divisioni per dividere l'intervallo y2-y1 in sottointervalli
     * @return a array di coppie di valori (xi, xi+1) in cui avviene un cambio di segno della funzione fx[xi, xi+1]
     * @throws
     */
    public Point2D[] zbrak (Funzione fx, Point2D interv,String nomPar, int nDiv) throws  MiaEccezione, Exception {
	ArrayList<Point2D> xInt = new ArrayList<Point2D>();
	int cont = 0;
	double precisione = 0.00001;
	double y1 = interv.getX();
	double y2 = interv.getY();
	double x1=y1;
	double dx=(y2-y1)/(double)nDiv;
	double x2 = x1+dx;
	double f1 = fx.valuta(nomPar, x1);
	while (cont < nDiv  )  {
	    if (x2-y2 > 0) x2=y2;
	    double f2 = fx.valuta(nomPar, x2);
	    if (x1== y1 && Math.abs(f1)<=precisione) {
		xInt.add(new Point2D(x1, x1));
		x1+=dx;
		x2+=dx;
		f1=f2;
		cont++;
		continue;
	    } else
		if (Math.abs(f2)<=precisione) {
		    xInt.add(new Point2D(x2, x2));
		    f1=f2;
		    x1=x2;
		    x2+=dx;
		    cont++;
		    continue;
		}
		else
		    if (Double.isNaN(f1) && !Double.isNaN(f2)) {
			double rad = bisezioneS(fx, new Point2D(x1, x2), nomPar);
			if (!Double.isNaN(rad)) {
			    xInt.add(new Point2D(rad, rad));
			    f1=f2;
			    x1=x2;
			    x2+=dx;
			    cont++;
			    continue;
			}
		    }
		    else
			if (Double.isNaN(f2) && !Double.isNaN(f1)) {
			    double rad = bisezioneD(fx, new Point2D(x1, x2), nomPar);
			    if (!Double.isNaN(rad)) {
				xInt.add(new Point2D(rad, rad));
				f1=f2;
				x1=x2;
				x2+=dx;
				cont++;
				continue;
			    }
			} else
			    if (f2*f1 < 0.) {
				xInt.add(new Point2D(x1, x2));
			    }
	    f1 = f2;
	    x1= x2;
	    x2 += dx;
	    cont++;
	}
	return arrayListToPoint2D(xInt);
    }
    
    double bisezioneS(Funzione fun, Point2D interv, String param) throws Exception {
	double x1 = interv.getX();
	double x2 = interv.getY();
	double prec=0.0001; 
	double radProv=Double.NaN;
	int nIter=150, n=0;
	if (x1 == x2) throw new MiaEccezione("interval null");
	double f1 = fun.valuta(param, x1);
	double f2 = fun.valuta(param, x2);
	if (!Double.isNaN(f1) || Double.isNaN(f2)) return Double.NaN;
	if (Math.abs(f2)<=prec) return x2;
	while (n++ <= nIter)  {
	    double x=(x1+x2)/2;
	    double fx = fun.valuta(param, x);
	    if (Math.abs(fx)<=prec) return x;
	    if (Double.isNaN(fx)) {
		x1=x;
		f1=fx;
		continue;
	    } else
		if (fx*f2 < 0) {
		    radProv = radiceBis(fun, new Point2D(x, x2), param, prec);
		}
	    if (!Double.isNaN(radProv)) return radProv;
	    if ((Math.abs(f1)>Math.abs(fx)) || (Math.abs(f2)<Math.abs(fx)))
		return Double.NaN;
	    x2=x;   
	    f2=fx;
	}
	return Double.NaN;
    }
    
    /**
     * stimaIntervallo()  restituisce l'intervallo in x per cui f(x) è tale che f(x+dx) cambia di segno
     * @param fun	funzione di cui fare stima intervallo
     * @param interv	intervallo di ricerca
     * @param param	parametro usato nella funzione
     * @param nDiv	numero di divisioni per suddividere l'intervallo di ricerca
     * @return
     */
    Point2D stimaIntervallo(Funzione fun, Point2D interv, String param, double nDiv) throws MiaEccezione, Exception {
	double x1 = interv.getX();
	double x2 = interv.getY();
	double prec=0.0001; 
	if (nDiv == 0) nDiv=100;
	double dx;
	if (x1 == x2) throw new MiaEccezione("interval null");
	dx=(x2-x1)/nDiv;
	double f1 = fun.valuta(param, x1);
	if (f1 == 0) return new Point2D(x1, x1+dx);
	double f2 = fun.valuta(param, x2);
	if (!Double.isNaN(f1) && !Double.isNaN(f2))  {
	    if (f1 == 0) return new Point2D(x1, x1+dx);
	    if (f2 == 0) return new Point2D(x2-dx, x2);
	}
	else 
	    if (Double.isNaN(f1) && Double.isNaN(f2)) return null;
	    else 
		if (Double.isNaN(f2) && !Double.isNaN(f1)) {
		    boolean fine=false;
		    double x=x1;
		    do {
			x+=dx; //andiamo a destra
			double fx = fun.valuta(param, x);
			if (Double.isNaN(fx)) {
			    x-=dx;
			    dx/=2;
			} else 
			    if (Math.abs(fx)>Math.abs(f1)) return null;
			    else
				if (Math.abs(fx)<=prec) return new Point2D(x,x); else
				    if (f1*fx<0) return new Point2D(x-dx, x); else f1=fx;
		    } while (!fine);
		}
	return null;
    }
    
    /**
     * 
     * @param fun	funzione
     * @param interv	intervallo in cui è applicato
     * @param param	nome del parametro
     * @return
     */
    double bisezioneD(Funzione fun, Point2D interv, String param) throws Exception {
	double x1 = interv.getX();
	double x2 = interv.getY();
	double prec=0.0001; 
	int nIter=150, n=0;
	if (x1 == x2) throw new MiaEccezione("interval null");
	double f1 = fun.valuta(param, x1);
	double f2 = fun.valuta(param, x2);
	if (!Double.isNaN(f2) || Double.isNaN(f1)) return Double.NaN;
	if (Math.abs(f1)<=prec && Double.isNaN(f2)) { // prova un punto appena a sinistra di x2
	    double xprov = x2-0.0000000001;
	    if (Math.abs(fun.valuta(param, xprov))<=prec) 
		return xprov;
	    else return Double.NaN;
	}
	while (n++<=nIter) {
	    double x=(x1+x2)/2;
	    double fx = fun.valuta(param, x);
	    if (Math.abs(fx)<=prec) return x;
	    if (Double.isNaN(fx)) {
		x2=x;
		f2=fx;
		continue;
	    } else
		if (f1*fx<0) {
		    return radiceBis(fun, new Point2D(x1, x),  param, prec);
		}
	    if (Math.abs(f1) < Math.abs(fx)) return Double.NaN;
	    x1=x;   
	    f1=fx;
	}
	return Double.NaN;
    }
    
    /**
     * stimaIntervalloSin() come stimaIntervallo, ma con la funzione indefinita a sinistra cerca verso sinistra
     * @param fun      funzione
     * @param interv       intervallo in cui valutare
     * @param param     un parametro
     * @param nDiv
     * @return
     */
    Point2D stimaIntervalloSin(Funzione fun, Point2D interv, String param, double nDiv) throws Exception {
        double x1 = interv.getX();
        double x2 = interv.getY();
        double prec=0.000000000000001; 
        if (nDiv == 0) nDiv=100;
        double dx;
        if (x1 == x2) throw new MiaEccezione("interval null");
        dx=(x2-x1)/nDiv;
        double f1 = fun.valuta(param, x1);
        if (f1 == 0) 
            return new Point2D(x1, x1+dx);
        double f2 = fun.valuta(param, x2);
        if (!Double.isNaN(f1) && !Double.isNaN(f2))  {
            if (f1 == 0) return new Point2D(x1, x1+dx);
            if (f2 == 0) return new Point2D(x2-dx, x2);
        }
        else 
            if (Double.isNaN(f1) && Double.isNaN(f2)) return null;
            else 
                if (Double.isNaN(f1) && !Double.isNaN(f2)) {
                    boolean fine=false;
                    double x=x2;
                    do {
                        x-=dx; //andiamo a sinistra
                        double fx = fun.valuta(param, x);
                        if (Double.isNaN(fx)) {
                            x+=dx;
                            dx/=2;
                        } else 
                            if (Math.abs(fx)>Math.abs(f2)) return null;
                            else
                                if (Math.abs(fx)<=prec) 
                                    return new Point2D(x,x); 
                                else
                                    if (f2*fx<0) 
                                        return new Point2D(x, x+dx);
                                    else f2=fx;
                    } while (!fine);
                }
        return null;
        
    }
    Point2D[] arrayListToPoint2D( ArrayList<Point2D> xInt) {
	Point2D[] inter = new Point2D[xInt.size()];
	return xInt.toArray(inter);
    }
    
  
    /**
     * radiceBis trova una radice con il metodo bisezione
     * @param func		funzione di cui calcolare la radice
     * @param intervallo	Point2D intervallo in cui calcolare la radice
     * @param xacc		precisione della radice calcolata
     * @return	    		radice della funzione compresa nell'intervallo con precisione xacc
     * @throws MiaEccezione
     */
    public double radiceBis(Funzione func,Point2D intervallo, String param, double xacc) throws MiaEccezione,Exception {
    	int j;
    	final double JMAX=100;
    	double dx, f, fmid, xmid, rtb;
    	double x1 = intervallo.getX();
    	double x2 = intervallo.getY();
    	f=func.valuta(param, x1);
    	if (x1 == x2) { 
    		if (f == 0) return x1; else return Double.NaN;}
    	fmid=func.valuta(param,x2);
   
    	if (Double.isNaN(f) || Double.isNaN(fmid)) return Double.NaN;
    	if (f == 0) return x1;
    	if (fmid == 0) return x2;
    	if (f*fmid > 0) {
    		System.out.printf("radiceBis: intervallo(%f, %f) con valori (%f, %f)\n", 
    				intervallo.getX(), intervallo.getY(), f, fmid);
    		throw new MiaEccezione(" rootBis: interval not valid");
    	}
    	rtb = f<0.0 ? x1 : x2;
    	dx = f<0.0 ? (x2-x1): (x1-x2);
    	double fold = fmid;
    	for (j=0;j<JMAX;j++) {
    		xmid=rtb+(dx*=0.5);
    		fmid=func.valuta(param, xmid);
    		if (fold*fmid>0 && Math.abs(fmid)>Math.abs(fold)) return Double.NaN;
    		if (fold*fmid>0 && Math.abs(fmid-fold)>1.e16) return Double.NaN;
    		if (fmid <= 0.0) rtb=xmid;
    		if (Math.abs(dx) < xacc || fmid == 0.0) break;
    		fold=fmid;
    	}
    	if (j< JMAX)  {
    		if (Math.abs(fmid) > 1.e-9) return Double.NaN; else 
    			return rtb; 
    	} else throw new MiaEccezione("too many steps in rBis");
    }

    
    public double radBisezione(Funzione func,Point2D intervallo, String param, double xacc) throws MiaEccezione,Exception {
	final double JMAX=8000;
	double TOL = 0.00001;
	double xmid=0, fmid=0;
	double x1 = intervallo.getX();
	double x2 = intervallo.getY();
	double f1 = func.valuta(param, x1);
	double f2 = func.valuta(param, x2);
	if (f1*f2 > 0) return Double.NaN;
	if (x1 == x2) { 
	    if (f1 == 0) return x1;
	    else return Double.NaN;
	}
	for (int j=0; j<JMAX; j++) {
	    xmid=(x1+x2)/2;
	    fmid=func.valuta(param, xmid);
	    if (fmid==0 || x2-x1 < TOL) {
		return xmid; 
	    }
	    if (f1*fmid>0) {
		x1=xmid;
	    }
	    else 
		x2=xmid;
	}
	return Double.NaN;
    }
  
   
  }
