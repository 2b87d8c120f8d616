/*
 * A JavaFX Text node that places a label or comment on the drawing, holding both its screen
 * position (x, y) and a Cartesian position (xCart, yCart) converted through Geometria's static
 * functions. Each constructor gives it a name "textN" from a shared counter, registers it in
 * Geometria.elTesto under that name, wires mouse handlers for dragging, cursor changes and a
 * right-click menu, and attaches a Rotate transform. The context menu and inDaPopUp both route to
 * the same ...M methods, which read a new value through MessageBox.input and return a string
 * describing the result.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.transform.Rotate;

public class Testo extends Text
{
	PopUpCampiClasse popUpJTable;
	Geometria geometria;
	Rotate rot;
	Font font;
	double angRot = 0.;
	/**
	 * Maximum line width in pixels, applied with setWrappingWidth by two constructors and by
	 * larghezzaM.
	 */
	int largText = 200;
	/**
	 * Last mouse position in local coordinates, so each drag event moves the text only by its own
	 * increment.
	 */
	double xIniz,yIniz;
	/**
	 * Cartesian position, refreshed from the screen position by setCoord, the drag handler and
	 * aggiornaCoordReali.
	 */
	double xCart,yCart;
	
	String nome;
	/**
	 * Shared by every Testo and incremented before use, so the first name created is "text1".
	 */
	static int count = 0;
	int dimCar = 12; //dimensione del carattere
	/**
	 * Stays true until comeTestoCommento is called; while true, comeString returns an empty
	 * string.
	 */
	boolean testoNome = true; 
	boolean visibile = true;
	ContextMenu contextMenu = new ContextMenu();
	PuntN2D angAltoS,angBassoD;		//definiscono il rettangolo esterno al pdt contenente il testo 
	Scene scene;



	Testo(String test, Scene sc, Geometria ge)
	{
		super(test);
		geometria = ge;
		try {
			rot = new Rotate(angRot,Geometria.puntox(xCart),Geometria.puntoy(yCart)); //ruotato rispetto al centro dell sfera osservazione
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		font = Font.font ("Verdana", FontWeight.NORMAL, FontPosture.ITALIC, dimCar);
		setFont(font);
		// creaNome must run before salvaInTab, because salvaInTab uses nome as the table key.
		creaNome();
		scene = sc;
		attivaMouse();
		creaContextMenu();
		salvaInTab();
		// Binding the pivot to x and y keeps the rotation centred on the text's anchor as it is
		// dragged.
		rot = new Rotate();
		rot.pivotXProperty().bind(xProperty());
		rot.pivotYProperty().bind(yProperty());
		getTransforms().add(rot);
		setWrappingWidth(largText); //larghezza massima della riga
		setStrikethrough(false);
	} //costruttore Testo
	
	Testo(String test, Geometria ge)
	{
		super(test);
		geometria = ge;
		font = Font.font ("Times new roman", FontWeight.NORMAL, FontPosture.ITALIC, dimCar);
		setFont(font);
		attivaMouse();
		creaContextMenu();
		creaNome();
		salvaInTab();
		rot = new Rotate();
		rot.pivotXProperty().bind(xProperty());
		rot.pivotYProperty().bind(yProperty());
		getTransforms().add(rot);
		setWrappingWidth(largText); //larghezza massima della riga
	
	} //costruttore Testo separato

	void cambiaFontStile(int post)
	{
		Font.font(post);
	}
	
	
	/*
	* fa corrispondere coordinate di sistema (interne non visualizzate) alle coordinate locali x,y di Testo (visualizzate)
	* */	
	void aggiornaCoordSistema() throws MiaEccezione
	{
		// Only finite Cartesian values are converted; with NaN or infinity the node keeps its
		// current position.
		if (Double.isFinite(xCart)&&Double.isFinite(yCart)) {
			 					Geometria.puntox(xCart);		
								Geometria.puntox(yCart);				
								setX(Geometria.puntox(xCart));
								setY(Geometria.puntoy(yCart));
		}
		else
		return;
	} //aggiornaCoordSistema
	
	/**
	 * Inverse of aggiornaCoordSistema: reads the screen position and stores the matching Cartesian
	 * values.
	 */
	void aggiornaCoordReali()
	{
		try {
			xCart = Geometria.Xtox(getX());
			yCart = Geometria.Ytoy(getY());
		} catch (MiaEccezione e) 
		{
			e.printStackTrace();
		}
	}
	
	public void setLarg(int lar) //larghezza massima riga
	{
		largText = lar;
	}
	
	
	void comeTestoCommento()
	{
		testoNome = false;
	}
	boolean comeNome()
	{
		return testoNome;
	}
	Testo(String test, double x, double y, Scene sc, Geometria ge)
	{
		super(test);
		geometria = ge;
		font = Font.font ("Times new roman", FontWeight.NORMAL, FontPosture.ITALIC, dimCar);
		setCoord(x,y);
		setFont(font);
		scene = sc;
		attivaMouse();
		creaNome();
		creaContextMenu();
		// In this constructor the pivot is set once to the starting x, y rather than bound to the
		// position, and the initial angle comes from angRot.
		rot = new Rotate();
		rot.setAngle(angRot);   //angolo di rotazione del testo
		rot.setPivotX(x);
		rot.setPivotY(y);
		getTransforms().addAll(rot);
		salvaInTab();
	} //costruttore testo con x,y
	
	void ruota(double ang)
	{
		angRot = ang;
		rot.setAngle(ang);
	}
	
	void setCoord(double x,double y)
	{
		setX(x);
		setY(y);
		try {
			xCart = Geometria.Xtox(x);
			yCart = Geometria.Ytoy(y);
		} catch (MiaEccezione e) {
 		    	   MessageBox.show(e.toString(),"");
		}
	}
	
	void invisibile()
	{
		visibile = false;
		setVisible(visibile);
	}
	
	void visualizzaInRoot()
	{
		Geometria.visInRoot(this);
	}
	
	void setVisibile(boolean opz)
	{
		setVisible(opz);
	} //setVisibile
	
	public void setNome(String nom)
	{
		setText(nom);
	}
	
	String creaNome()
	{
	   	// Pre-increment: with count at 4 this yields "text5" and leaves count at 5.
	   	nome = "text"+Integer.toString(++count);
		return nome;
	}
	//salva la riga in tabella
	void salvaInTab()
	{
		if (Geometria.elTesto == null)
			Geometria.elTesto = new HashMap<String,Testo>();
		// When the name is already present, the entry registered first is kept and this object is
		// not stored.
		if (Geometria.elTesto.containsKey(nome))
			return;
		Geometria.elTesto.put(nome, this);
	}
	
	void cancella()
	{
	     if (Geometria.elTesto == null)
	    	return;
	     if (Geometria.elTesto.containsKey(nome))
	    	 Geometria.elTesto.remove(nome);
	}
	
	public String getNome()
	{
		return nome;
	}
	
	void attivaMouse()
	{
		//inizio selezione primo punto
		setOnMousePressed(new EventHandler<MouseEvent>(){
  	             public void handle(MouseEvent ev){
  	                 // The press position is truncated to a whole number, so a press at 10.7
  	                 // stores 10.0.
  	                 xIniz = (int) ev.getX();
  	                 yIniz = (int) ev.getY();
  	             }
  	         });
		//trascinamento testo
	    setOnMouseDragged( new EventHandler<MouseEvent>()
	    	{
	                	public void handle(MouseEvent ev){
	                		// Example: press at 10, drag to 14 moves the text by 4, then a drag to
	                		// 15 moves it by 1, because xIniz is updated after each event.
	                		double Dx = ev.getX() - xIniz;
	                		double Dy = ev.getY() - yIniz;
	                		double x = getX() + Dx;
	                		double y = getY() + Dy;
	                		xIniz = ev.getX();
	                		yIniz = ev.getY();
	                		setX(x);
	                		setY(y);
	                		try {
								xCart = Geometria.Xtox(x);
								yCart = Geometria.Ytoy(y);
							} catch (MiaEccezione e) {
	        		    	   MessageBox.show(e.toString(),"");
							}
	                	  }
	                	});
  		setOnMouseEntered(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent mouseEvent)
            {
          	  // scene is null for objects built with the two-argument constructor, which never
          	  // sets it, so the cursor is left unchanged.
          	  if (scene != null)
          		 scene.setCursor(Cursor.HAND);
            }
        }); //setOnMouseEntered
        
        setOnMouseExited
        
        (new EventHandler<MouseEvent>()
        {
            public void handle(MouseEvent mouseEvent)
            {
          	  if (scene != null)
             		 scene.setCursor(Cursor.DEFAULT);
            }
        }); //setOnMouseExited
   //pulsante destro
        setOnMouseClicked(ev ->{
   	   if (ev.getButton() == MouseButton.SECONDARY)  
   	   {
   		   // Opens the menu to the right of the clicked node, offset by 5 pixels horizontally and
   		   // vertically.
   		   contextMenu.show((Node)(ev.getSource()), Side.RIGHT, 5, 5);
   	   }
   	   }); //setOnMouseClicked	
	} //fine attivaMouse
	
	void cancellaTesto()
	{
		cancella();
		Geometria.delObjInRoot(this);
	}

	//comandi disponibili sul ocntextmenu
	void creaContextMenu()
	{
		 MenuItem cancella = new MenuItem("Cancella");
		 MenuItem larghezza = new MenuItem("Larghezza riga");
		 MenuItem ruota = new MenuItem("Ruota testo");
		 MenuItem dimCarattere = new MenuItem("Dimensione carattere");
		 MenuItem nascondi = new MenuItem("Nascondi");
		 contextMenu.getItems().addAll(cancella, larghezza, ruota,dimCarattere, nascondi);
		 //cancella dalla gerarcahia 3D e dall'elenco dei testi
		 cancella.setOnAction(e ->
		 {	
			try {
				// Removal goes through Geometria.cancInTab, and the node is then taken out of the
				// root even if that call throws.
				Geometria.cancInTab(Geometria.elTesto, nome, this);
			} catch (MiaEccezione e1) {
				e1.printStackTrace();
			}
			 Geometria.delObjInRoot(this);
		});
		 //larghezza riga
		 larghezza.setOnAction(e -> 
			{
			larghezzaM();
			});
		 //nasconde il testo
		 nascondi.setOnAction(e->
			{ nascondiM();
			});
		//ruota il testo
		 ruota.setOnAction( e-> 
			{ ruotaM();
			});
		//modifica dimensione carattere
		 dimCarattere.setOnAction( e->
			{ dimCarattereM();
			});
	} //createContextMenu
	
	String larghezzaM()  //menu
	{ 
		// The dialog is prefilled with the current width; empty or non-numeric input leaves the
		// width unchanged, but the current value is still returned.
		String mes = MessageBox.input(Integer.toString(largText)); //non può essere vuota
		if (mes!=null && !mes.isEmpty())
		if (Stringhe.isNumeric(mes))
		{
			largText = Integer.parseInt(mes);
			setWrappingWidth(largText); //larghezza massima della riga
		}
		return Integer.toString(largText);
	} //larghezzaM
	String nascondiM()
	{
		// Each call toggles the flag, so two calls restore the original visibility.
		visibile = !visibile;
		setVisible(visibile);
		return visibile?"visibile":"non visibile";
	}
	String ruotaM()
	{
		String angN = MessageBox.input(Double.toString(angRot));
		// Invalid input keeps the previous angle, and ruota then reapplies that same angle.
		if (angN != null && !angN.isEmpty() && Stringhe.isNumeric(angN))
			 angRot = Double.parseDouble(angN);
		ruota(angRot);
		return Stringhe.toString(angRot,1);
	}
	String dimCarattereM()
	{
		String angN = MessageBox.input(Integer.toString(dimCar));
		if ((angN != null) && (!angN.isEmpty()) && Stringhe.isNumeric(angN))
			 dimCar = Integer.parseInt(angN);
		// Builds a new font from dimCar, whether or not the input was accepted.
		font = Font.font ("Taims new Roman", dimCar); 
		setFont (font);
		return Integer.toString(dimCar);
	}
	
	String modificaM()
	{
		double x = 0, y = 0;
		try {
			// Converts the Cartesian position back to screen coordinates so the dialog opens where
			// the text is; if conversion throws, it opens at 0, 0.
			x = Geometria.puntox(xCart);
			y = Geometria.puntoy(yCart);
		} catch (MiaEccezione e)
		{
			e.printStackTrace();
		}
		String testo = getText();
		MyDialog dialog = new MyDialog(geometria, (int) x, (int) y, testo);
		testo = dialog.getValidatedText();
		setText(testo);
		return "testo inserito";
	}
	
	//determinazione elenco degli attributi del testo
	ArrayList<datiTabelle> elencoCampi()
	{
		// Each label here must match one of the command names tested in inDaPopUp; "nascondi"
		// carries the current visibility text.
		ArrayList<datiTabelle> elenco = new ArrayList<>();
		elenco.add(new datiTabelle("nascondi",isVisibile()));
		elenco.add(new datiTabelle("dimensione carattere", Integer.toString(dimCar)));
		elenco.add(new datiTabelle("angolo", Stringhe.toString(angRot, 1)));
		elenco.add(new datiTabelle("modifica","")); //equivale a inserisci testo
		return elenco;
	}
	//gestisce gli attributi di myCell campi
	public String inDaPopUp(String[] campi)
	{
		// campi[0] holds the command name; a name that matches none of the four returns null.
		String nomeCom = campi[0];
		if (nomeCom.equals("nascondi"))
	 		return nascondiM();
	 	if (nomeCom.equals("angolo"))
	 		return ruotaM();	
	 	if (nomeCom.equals("dimensione carattere"))
	 		return dimCarattereM();	 
	 	if (nomeCom.equals("modifica"))
	 		return modificaM();
	 	return null;
	}
	
	boolean visibile()
	{
		return visibile;
	}
	
	String isVisibile()
	{
		return visibile?"visibile":"non visibile";
	}
	
	String comeString()
	{
		if (comeNome())
			return "";
		String descr = "Testo commento. ";
		// Reports the Cartesian position, not the screen one, rounded to one decimal.
		descr = descr + "Posizione: X= " + Stringhe.toString(xCart, 1) + ", Y=" + Stringhe.toString(yCart, 1);
		// The rotation line is added only for a non-zero angle.
		if (angRot != 0)
			descr = descr + "\n Ruotato di gradi: " + Double.toString(angRot) + ".";
		descr = descr+" Larghezza riga: "+Integer.toString(largText)+", ";
		descr = descr + (isVisible()?"Visibile":"non visibile");
		descr = descr + ", Font: "+getFont().toString();
		return descr;
	} //comeString
	
	public String toString()
	{
		String desc;
		desc = "nome :"+nome+", testo: "+getText()+",  x = "+Double.toString(getX())+", y ="+Double.toString(getY());
		desc = desc + "\nxCart= "+ Double.toString(xCart)+", yCart = "+Double.toString(yCart);
		return desc;
	} //toString
	
//coordinate reali	
	
	double xCart(double x)  
	{
		// Returns 0 when the conversion throws.
		double xC = 0;
		try {
			xC = Geometria.Xtox(x);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		return xC;
	}
	double yCart(double x)  
	{
		double xC = 0;
		try {
			xC = Geometria.Ytoy(x);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
		return xC;
	}
} //fine Testo
