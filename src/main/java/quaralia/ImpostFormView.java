/*
 * Builds a settings panel of labelled formatted fields for the 3D and 2D plot ranges, the z scale,
 * the division counts, and the position and colour of three scene lights. Each field has a "value"
 * listener that writes the committed number or string straight into static properties of DiMath or
 * DisScene3D, so the shared values change as soon as a field commits; the Apply button separately
 * schedules ApplicaImpostazioni on the JavaFX thread. Every widget is appended to comp in display
 * order and handed to MioGrid, which builds the grid. The constructor must create the Apply button
 * before calling build, because build adds applica to the grid. The static helpers map light index
 * 0, 1 or 2 to luce1..luce3 and to their marker spheres sLuce1..sLuce3.
 */
package quaralia;

import Risorse.AppRisorse;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javafx.application.Platform;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class  ImpostFormView extends JPanel {
  
    /**
     * Apply button; created by bottoneApplica and placed in the grid by build, so it must exist
     * before build runs.
     */
    JButton applica;
    /**
     * Row count passed to MioGrid; the 40 entries that build appends fit in 10 rows of 4 columns.
     */
    int numRigheGriglia=11;
    /**
     * Width given to each label's Componente, matching the first and third entries of dimCol.
     */
    int largLabel=70;
    int numCaraLabel=8;
    /**
     * Width given to each field's Componente, matching the second and fourth entries of dimCol.
     */
    int largCampNum= 100;
    int largComp;
    int altComp;
    DiMath dimath;
    int nComponenti=33;
    private JLabel XINITL;
    /**
     * The range fields are public static so other classes can reach them; constructing another
     * panel replaces the references held here.
     */
    public static  JFormattedTextField XINITV;
    private JLabel XFINAL;
    public static JFormattedTextField XFINALV;
    private JLabel YINIT;
    public static JFormattedTextField YINITV;
    private JLabel YFINAL;
    public static JFormattedTextField YFINALV;
    private JLabel XINITL2D;
    public static JFormattedTextField XINIT2DV;
    private JLabel XFINAL2D;
    public static JFormattedTextField XFINAL2DV;
    private JLabel YINITL2D;
    public static JFormattedTextField YINIT2DV;
    private JLabel YFINAL2D;
    public static JFormattedTextField YFINAL2DV;
    private JLabel ZINIT;
    public static JFormattedTextField ZINITV;
    private JLabel ZFINAL;
    public static JFormattedTextField ZFINALV;
    private JLabel nDivMesh;
    private JFormattedTextField nDivMeshV;
    private JLabel nDivPar3D;
    private JFormattedTextField nDivPar3DV;
    private JLabel luce1;
    private JFormattedTextField luce1V;
    private JButton luce1C;
    private JLabel scalaZ;
    private JFormattedTextField zScala;
    private JLabel numDiv2D;
    private JFormattedTextField nDiv2D;

    /**
     * Ordered list of sized widgets; the order of the add calls is the order the grid receives
     * them.
     */
    ArrayList<Componente>  comp=new ArrayList<Componente>();

    /**
     * Creates every label, field and button, wires each to its shared property, then lays them
     * out; the panel argument is not read, the grid is built on this panel.
     */
    private JPanel build(final JPanel panel) throws MiaEccezione {
        altComp=25;
    	//Dimensioni delle nColonne
    	int[] dimCol={70,100,70,100};
        // Every label's text goes through Stringhe.insSpazi with numCaraLabel (8) and true.
        XINITL=new JLabel(Stringhe.insSpazi("XINIT3D",  numCaraLabel, true));
        XINITL.setToolTipText("Valore minimo ascissa 3D");
        comp.add(new Componente(largLabel,altComp, XINITL));
        // Constructing the field with a value lets JFormattedTextField choose a formatter from
        // that value's type, so a numeric initial value gives a numeric field.
        XINITV = new JFormattedTextField(DiMath.XINIZ.getValue());
        XINITV.setColumns(10);
        XINITV.setValue(DiMath.XINIZ.getValue());
        XINITV.setEditable(true);
        comp.add(new Componente(largCampNum,altComp, XINITV));
        // The "value" property changes only when an edit is committed, such as on Enter or on
        // losing focus, so the shared value is not touched while the user is still typing.
        XINITV.addPropertyChangeListener("value", new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {
			Object source=evt.getSource();
			if (source==XINITV)
			{
				// Casting to Number rather than Double accepts whatever numeric type the formatter
				// yields, such as Long or Double.
				DiMath.XINIZ.set(((Number)XINITV.getValue()).doubleValue());	
			}
		}
        });
        
        XFINAL=new JLabel(Stringhe.insSpazi("XFINAL3D",  numCaraLabel, true));
        XFINAL.setToolTipText(    "Valore massimo ascissa");
        comp.add(new Componente(largLabel,altComp, XFINAL));
        
        XFINALV = new JFormattedTextField(DiMath.XFINAL.getValue());
        XFINALV.setColumns(10);
        XFINALV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
  			Object source=evt.getSource();
  			if (source==XFINALV)
  			{
  				DiMath.XFINAL.set(((Number)XFINALV.getValue()).doubleValue());	
  			}
  		}
          });
        comp.add(new Componente(largCampNum,altComp, XFINALV));
        
        YINIT=new JLabel(Stringhe.insSpazi("YINIT3D",  numCaraLabel, true));
        YINIT.setToolTipText("Valore minimo y");
        comp.add(new Componente(largLabel,altComp, YINIT));
        YINITV = new JFormattedTextField(DiMath.YINIZ.getValue());
        YINITV.setColumns(10);
        YINITV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
  			Object source=evt.getSource();
  			if (source==YINITV)
  			{
  				DiMath.YINIZ.set(((Number)YINITV.getValue()).doubleValue());	
  			}
  		}
          });
        comp.add(new Componente(largCampNum,altComp, YINITV));
        
        YFINAL=new JLabel(Stringhe.insSpazi("YFINAL3D",  numCaraLabel, true));
        YFINAL.setToolTipText("Valore massimo y");
        YFINALV =  new JFormattedTextField(DiMath.YFINAL.getValue());
        YFINALV.setColumns(10);
        YFINALV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
  			Object source=evt.getSource();
  			if (source==YFINALV)
  			{
  				DiMath.YFINAL.set(((Number)YFINALV.getValue()).doubleValue());	
  			}
  		}
          });
        // Label and field are added after the listener here, but the label still precedes the
        // field in comp, so the label-then-field column order is kept.
        comp.add(new Componente(largLabel,altComp, YFINAL));
        comp.add(new Componente(largCampNum,altComp, YFINALV));
        
        
        ZINIT=new JLabel(Stringhe.insSpazi("ZINIT",  numCaraLabel, true));
        ZINIT.setToolTipText("Valore minimo asse z");
        ZINITV =  new JFormattedTextField(DiMath.ZINIZ.getValue());
        ZINITV.setColumns(10);
        ZINITV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
  			Object source=evt.getSource();
  			if (source==ZINITV)
  			{
  				DiMath.ZINIZ.set(((Number)ZINITV.getValue()).doubleValue());	
  			}
  		}
          });
        comp.add(new Componente(largLabel,altComp, ZINIT));
        comp.add(new Componente(largCampNum,altComp, ZINITV));
        
        ZFINAL=new JLabel(Stringhe.insSpazi("ZFINAL",  numCaraLabel, true));
        ZFINAL.setToolTipText("Valore massimo z");
        ZFINALV =  new JFormattedTextField(DiMath.ZFIN.getValue());
        ZFINALV.setColumns(10);
        ZFINALV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
  			Object source=evt.getSource();
  			if (source==ZFINALV)
  			{
  				DiMath.ZFIN.set(((Number)ZFINALV.getValue()).doubleValue());	
  			}
  		}
          });
        comp.add(new Componente(largLabel,altComp, ZFINAL));
        comp.add(new Componente(largCampNum,altComp, ZFINALV));
        
        scalaZ= new JLabel(Stringhe.insSpazi("Scalaz3D",  numCaraLabel, true));
        scalaZ.setToolTipText("Valore della scala asse z");
        // Initial value comes from the 3D scene's z scale, not from DiMath, and edits write back
        // to DisScene3D.scalaZ3D.
        zScala=new JFormattedTextField(DisScene3D.scalaZ3D.get());
        zScala.setColumns(10);
        zScala.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            	Object source=evt.getSource();
            	if (source==zScala)
            	{
            		DisScene3D.scalaZ3D.set(((Number)zScala.getValue()).doubleValue());	
            	}
  		}
          });
        comp.add(new Componente(largLabel,altComp, scalaZ));
        comp.add(new Componente( largCampNum,altComp, zScala));
        
        numDiv2D= new JLabel(Stringhe.insSpazi("numDiv2D",  numCaraLabel, true));
        numDiv2D.setToolTipText("Numero di divisioni dell'intervallo"
        		+ " dei valori della variabile in 2D");
        nDiv2D=new JFormattedTextField(DiMath.numDiv.getValue());
        nDiv2D.setColumns(10);
        nDiv2D.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            	Object source=evt.getSource();
            	if (source==nDiv2D)
            	{
            		// The division count is stored as a double, unlike the two 3D counts below,
            		// which are stored with intValue.
            		DiMath.numDiv.set(((Number)nDiv2D.getValue()).doubleValue());	
            	}
  		}
          });
        comp.add(new Componente(largLabel,altComp, numDiv2D));
        comp.add(new Componente( largCampNum,altComp, nDiv2D));
        
        //Numero divisioni lato mesh tridimensionale
        nDivMesh= new JLabel(Stringhe.insSpazi("nDivMesh3D",  numCaraLabel, true));
        nDivMesh.setToolTipText("Numero divisioni" + " per ogni lato del campo di variabilità in 3D ");
        nDivMeshV=new JFormattedTextField(DiMath.nDivMesh.getValue());
        nDivMeshV.setColumns(10);
        nDivMeshV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            	Object source=evt.getSource();
            	if (source==nDivMeshV)
            	{
            		// intValue truncates toward zero, so a committed value of 20.9 is stored as
            		// 20.
            		DiMath.nDivMesh.set(((Number)nDivMeshV.getValue()).intValue());	
            	}
  		}
          });
        comp.add(new Componente(largLabel,altComp, nDivMesh));
        comp.add(new Componente( largCampNum,altComp, nDivMeshV));
        
        //Numero divisioni per curva tridimensionale
        nDivPar3D= new JLabel(Stringhe.insSpazi("nDivPar3D",  numCaraLabel, true));
        nDivPar3D.setToolTipText("Numero divisioni per curva in 3D");
        nDivPar3DV=new JFormattedTextField(DiMath.nDivPar3D.getValue());
        nDivPar3DV.setColumns(10);
        nDivPar3DV.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            	Object source=evt.getSource();
            	if (source==nDivPar3DV)
            	{
            		DiMath.nDivPar3D.set(((Number)nDivPar3DV.getValue()).intValue());	
            	}
  		}
          });
        comp.add(new Componente(largLabel,altComp, nDivPar3D));
        comp.add(new Componente( largCampNum,altComp, nDivPar3DV));
        
        
        //campi 2D
        XINITL2D= new JLabel(Stringhe.insSpazi("XINIT2D",  numCaraLabel, true));
        XINITL2D.setToolTipText("Valore minimo ascissa 2D");
        comp.add(new Componente(largLabel,altComp, XINITL2D));
        // The 2D ranges come from DiMath properties read with get() rather than getValue().
        XINIT2DV = new JFormattedTextField(DiMath.XINIZ2D.get());
        XINIT2DV.setColumns(10);
        XINIT2DV.setValue(DiMath.XINIZ2D.get());
        XINIT2DV.setEditable(true);
        comp.add(new Componente(largCampNum,altComp, XINIT2DV));
        
        XINIT2DV.addPropertyChangeListener("value", new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {
			Object source=evt.getSource();
			if (source==XINIT2DV)
			{
				// Writes the property only when the committed value differs from the stored one,
				// so committing an unchanged number does not set the property again.
				if(DiMath.XINIZ2D.get()!=((Double)XINIT2DV.getValue()))
						DiMath.XINIZ2D.set(((Number)XINIT2DV.getValue()).doubleValue());	
			}
		}
        });
        
        XFINAL2D=new JLabel(Stringhe.insSpazi("XFINAL2D",  numCaraLabel, true));
        XFINAL2D.setToolTipText("Valore massimo ascissa 2D");
        comp.add(new Componente(largLabel,altComp, XFINAL2D));
        
        XFINAL2DV = new JFormattedTextField(DiMath.XFINAL2D.get());
        XFINAL2DV.setColumns(10);
        XFINAL2DV.setValue(DiMath.XFINAL2D.get());
        XINIT2DV.setEditable(true);
        comp.add(new Componente(largCampNum,altComp, XFINAL2DV));
        XFINAL2DV.addPropertyChangeListener("value", new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {
			Object source=evt.getSource();
			if (source==XFINAL2DV)
			{
				if(DiMath.XFINAL2D.get()!=((Double)XFINAL2DV.getValue()))
						DiMath.XFINAL2D.set(((Number)XFINAL2DV.getValue()).doubleValue());	
			}
		}
        });
        
        
        YINITL2D=new JLabel(Stringhe.insSpazi("YINIT2D",  numCaraLabel, true));
        YINITL2D.setToolTipText("Valore minimo ordinata 2D");
        comp.add(new Componente(largLabel,altComp, YINITL2D));
        YINIT2DV = new JFormattedTextField(DiMath.YINIZ2D.get());
        YINIT2DV.setColumns(10);
        YINIT2DV.setValue(DiMath.YINIZ2D.get());
        YINIT2DV.setEditable(true);
        comp.add(new Componente(largCampNum,altComp, YINIT2DV));
        YINIT2DV.addPropertyChangeListener("value", new PropertyChangeListener() {
        	@Override
        	public void propertyChange(PropertyChangeEvent evt) {
        		Object source=evt.getSource();
        		if (source==YINIT2DV)
        		{
        			if(DiMath.YINIZ2D.get()!=((Double)YINIT2DV.getValue()))
						DiMath.YINIZ2D.set(((Number)YINIT2DV.getValue()).doubleValue());	
        		}
        	}
        });
        
        
        YFINAL2D=new JLabel(Stringhe.insSpazi("YFINAL2D",  numCaraLabel, true));
        YFINAL2D.setToolTipText("Valore massimo ascissa 2D");
        comp.add(new Componente(largLabel,altComp, YFINAL2D));
        
        YFINAL2DV = new JFormattedTextField(DiMath.YFINAL2D.get());
        YFINAL2DV.setColumns(10);
        YFINAL2DV.setValue(DiMath.YFINAL2D.get());
        YINIT2DV.setEditable(true);
        comp.add(new Componente(largCampNum,altComp, YFINAL2DV));
        YFINAL2DV.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				Object source=evt.getSource();
				if (source==YFINAL2DV)
				{
					// Unlike the other three 2D fields, this listener writes the property without
					// first comparing it to the stored value.
					DiMath.YFINAL2D.set(((Number)YFINAL2DV.getValue()).doubleValue());	
				}
			}
		});
        
       // The light font is created lazily the first time a panel needs it and reused afterwards.
       if (DisScene3D.fontLuci==null)
       {
    	   DisScene3D.setFontLuci();
       }
        
        //Lampadine
        luce1=new JLabel(Stringhe.insSpazi("luce 1",  numCaraLabel, true));
        luce1.setToolTipText("Coordinate luce 1 e suo colore");
        // The initial text comes from Finestra3D.coordLuce1, while edits write
        // DisScene3D.coordLuce1; a String value gives a plain text field whose getValue returns a
        // String.
        luce1V=new JFormattedTextField(Finestra3D.coordLuce1.toString());
        comp.add(new Componente(largLabel,altComp, luce1));
        comp.add(new Componente(largCampNum,altComp, luce1V));
        luce1V.addPropertyChangeListener("value", new PropertyChangeListener() {
        	@Override
        	public void propertyChange(PropertyChangeEvent evt) {
        		Object source=evt.getSource();
        		if (source==luce1V)
        		{
        			// Keeps the raw text in DisScene3D, then parses it and moves light 0 and its
        			// sphere.
        			DisScene3D.coordLuce1=(String) luce1V.getValue();
        			insCoordLuce((String) luce1V.getValue(), 0);
        		}
        	}
        });
        // The 20 by 20 swatch starts with the light's current JavaFX colour converted to AWT.
        FilledColorIcon icon1 = new FilledColorIcon(Stringhe.convFxToAWT(DisScene3D.luce1.getColor()),
        		20,20);
        luce1C=new JButton(icon1);
        luce1C.setBorder(BorderFactory.createEmptyBorder());
        luce1C.setToolTipText("Colore luce in 3D, dal bottone colori 3D");
        luce1C.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		// Takes whatever colour is currently selected in DiMath.colori3D; a click updates
        		// the swatch, the light's colour through insColor, and the marker sphere's colour.
        		Color col=DiMath.colori3D.getSelectedColor();
        		icon1.setColor(col);
        		javafx.scene.paint.Color colfx=Stringhe.convAwtToFx(col);
        		insColor(colfx,0);
        		DisScene3D.setColorSfera(DisScene3D.sLuce1,colfx);
        	}
        }
        
        );
        comp.add(new Componente(20, 20, luce1C));
        // applica fills the fourth column of the first light row; it is non-null only because the
        // constructor calls bottoneApplica before build.
        comp.add(new Componente(largCampNum,altComp, applica));
       
        JLabel luce2=new JLabel(Stringhe.insSpazi("luce 2",  numCaraLabel, true));
        luce2.setToolTipText("Coordinate luce 2 e suo colore");
        comp.add(new Componente(largLabel,altComp, luce2));
        JFormattedTextField luce2V=new JFormattedTextField(DisScene3D.coordLuce2.toString());
        luce2V.addPropertyChangeListener("value", new PropertyChangeListener() {
        	@Override
        	public void propertyChange(PropertyChangeEvent evt) {
        		Object source=evt.getSource();
        		if (source==luce2V)
        		{
        			DisScene3D.coordLuce2=(String) luce2V.getValue();
        			insCoordLuce((String) luce2V.getValue(), 1);
        		}
        	}
        });
        comp.add(new Componente(largCampNum,altComp, luce2V));
        FilledColorIcon icon2 = new FilledColorIcon(Stringhe.convFxToAWT(DisScene3D.luce2.getColor()),
        		20,20);
        JButton luce2C=new JButton(icon2);
        
        luce2C.setContentAreaFilled(false);
        
        luce2C.setBorder(BorderFactory.createEmptyBorder());
        luce2C.setToolTipText("Colore luce in 3D, dal bottone colori 3D");
        luce2C.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		Color col=DiMath.colori3D.getSelectedColor();
        		icon2.setColor(col);
        		javafx.scene.paint.Color colfx=Stringhe.convAwtToFx(col);
        		insColor(colfx,1);
        		DisScene3D.setColorSfera(DisScene3D.sLuce2,colfx);
        	}
        }
        
        );
        comp.add(new Componente(20,altComp, luce2C));
        
        // Appends an entry with no component, 100 wide and 20 high, after the second light's
        // button.
        comp.add(new Componente(100, 20,null));
        
        JLabel luce3=new JLabel(Stringhe.insSpazi("luce 3",  numCaraLabel, true));
        luce3.setToolTipText("Coordinate luce 3 e suo colore");
        comp.add(new Componente(largCampNum,altComp, luce3));
        JFormattedTextField luce3V=new JFormattedTextField(Finestra3D.coordLuce3.toString());
        comp.add(new Componente(largCampNum,altComp, luce3V));
        luce3V.addPropertyChangeListener("value", new PropertyChangeListener() {
        	@Override
        	public void propertyChange(PropertyChangeEvent evt) {
        		Object source=evt.getSource();
        		if (source==luce3V)
        		{
        			DisScene3D.coordLuce3=(String) luce3V.getValue();
        			insCoordLuce((String) luce3V.getValue(), 2);
        		}
        	}
        });
        FilledColorIcon icon3 = new FilledColorIcon(Stringhe.convFxToAWT(DisScene3D.luce3.getColor()),
        		20,20);
        JButton retLuce3=new JButton(icon3);
        comp.add(new Componente(20,altComp, retLuce3));
    
        retLuce3.setBorder(BorderFactory.createEmptyBorder());
        retLuce3.setToolTipText("Colore luce in 3D, dal bottone colori 3D");
        retLuce3.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		Color col=DiMath.colori3D.getSelectedColor();
        		icon3.setColor(col);
        		javafx.scene.paint.Color colfx=Stringhe.convAwtToFx(col);
        		insColor(colfx,2);
        		DisScene3D.setColorSfera(DisScene3D.sLuce3,colfx);
        	}
        }
        
        );
        // Final entry with no component, 10 by 10, after the third light's button; it brings comp
        // to 40 entries.
        comp.add(new Componente(10,10,null));
       
        Componente[] c=new Componente[comp.size()];
        // The array is pre-sized to comp.size(), so toArray fills it in place rather than
        // allocating another.
        c=comp.toArray(c);
        // MioGrid receives the column widths, 11 rows, 4 columns, the ordered components and this
        // panel; the returned panel is ignored by the constructor.
        MioGrid mg=new MioGrid(dimCol,numRigheGriglia,4,5,5,c,this,0);
        return mg.getPanel();
    }
    
    
    /**
     * Modifica le posizioni delle luci da campi di testo
     */
    static void insCoordLuce(String coord , int ind)
    {
    	// An index outside 0 to 2 only shows a message; execution continues, the switch below
    	// matches no case, and nothing is moved.
    	if (ind<0 || ind >2) 
    	{
    		MessageBox.show("insCoordLuce: indice errato", "");
    	}
    	double x=0,y=0,z=0;
    	String[] campi=null;
		try {
			// Stringhe.divArg splits the text into fields; exactly three are required, otherwise a
			// message is shown and nothing is moved.
			campi = Stringhe.divArg(coord);
			if (campi.length != 3) {
			MessageBox.show("Classe Punto3D: errore numero coordinate","");
			return ;
			}
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(),"");
			
		}

		// The three numbers are mapped through DisScene3D.puntox3D/puntoy3D/puntoz3D into scene
		// coordinates. If a later field fails to parse, earlier converted values are kept and the
		// rest stay 0; for example, valid x and y with a non-numeric z give z = 0.
		try {
			x=DisScene3D.puntox3D(Double.parseDouble(campi[0]));
			y=DisScene3D.puntoy3D(Double.parseDouble(campi[1]));
			z=DisScene3D.puntoz3D(Double.parseDouble(campi[2]));
		} catch (NumberFormatException | MiaEccezione e) {
			e.printStackTrace();
		}
    	// The light and its marker sphere are translated to the same point, so the visible marker
    	// shows where the light is.
    	switch(ind)
    	{
    	case 0:
    		DisScene3D.luce1.setTranslateX(x);
    		DisScene3D.luce1.setTranslateY(y);
    		DisScene3D.luce1.setTranslateZ(z);
    		
    		DisScene3D.sLuce1.setTranslateX(x);
    		DisScene3D.sLuce1.setTranslateY(y);
    		DisScene3D.sLuce1.setTranslateZ(z);
    		break;
    		
    	case 1:
    		DisScene3D.luce2.setTranslateX(x);
    		DisScene3D.luce2.setTranslateY(y);
    		DisScene3D.luce2.setTranslateZ(z);
    		
    		DisScene3D.sLuce2.setTranslateX(x);
    		DisScene3D.sLuce2.setTranslateY(y);
    		DisScene3D.sLuce2.setTranslateZ(z);
    		break;
    	
    	case 2:
    		DisScene3D.luce3.setTranslateX(x);
    		DisScene3D.luce3.setTranslateY(y);
    		DisScene3D.luce3.setTranslateZ(z);
    		
    		DisScene3D.sLuce3.setTranslateX(x);
    		DisScene3D.sLuce3.setTranslateY(y);
    		DisScene3D.sLuce3.setTranslateZ(z);
    		break;
  
    	}
    	
    	
    }
    
    /**
     * Sets the colour of light 0, 1 or 2; an index outside that range shows a message, matches no
     * case and changes nothing.
     */
    static void insColor(javafx.scene.paint.Color col ,int ind)
    {
    	if (ind<0 || ind >2) 
    	{
    		MessageBox.show("insCoordLuce: indice errato", "");
    	}
    	
    	switch(ind)
    	{
    	case 0:
    		DisScene3D.luce1.setColor(col);
    		break;
    		
    	case 1:
    		DisScene3D.luce2.setColor(col);
    		break;
    	
    	case 2:
    		DisScene3D.luce3.setColor(col);
    		break;
  
    	}
    	
    	
    }
    
    
    /**
     * posiziona la sfera ind nelle coordinate trasformate coerentemente
     * con quelle del composito
     * @param ind =0 prima sfera =1 seconda sfera ecc
     */
    static void posizionaSfera(String coord,int ind) throws MiaEccezione
    {
    	// Moves only the marker sphere, not the light itself, to the point converted through the
    	// puntox3D/puntoy3D/puntoz3D mappings. A wrong field count shows a message and returns; a
    	// non-numeric field throws NumberFormatException to the caller.
    	String[] campi=null;
		try {
			campi = Stringhe.divArg(coord);
			if (campi.length != 3) {
				MessageBox.show("Classe Punto3D: errore numero coordinate","");
				return ;
				}
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(),"");
			
		}
 
    	double x=Double.parseDouble(campi[0]);
    	double y=Double.parseDouble(campi[1]);
    	double z=Double.parseDouble(campi[2]);
    	// Reads the field at position ind, so ind must be 0 to 2 here as well, or an
    	// ArrayIndexOutOfBoundsException is thrown before the default case is reached.
    	double val=Double.parseDouble(campi[ind]);
    	    	
    	switch (ind)
    	{
    	case 0:  

    		DisScene3D.sLuce1.setTranslateX(DisScene3D.puntox3D(x));
    		DisScene3D.sLuce1.setTranslateY(DisScene3D.puntoy3D(y));
    		DisScene3D.sLuce1.setTranslateZ(DisScene3D.puntoz3D(z));
    		break;
    		
    	case 1:
    		DisScene3D.sLuce2.setTranslateX(DisScene3D.puntox3D(x));
    		DisScene3D.sLuce2.setTranslateY(DisScene3D.puntoy3D(y));
    		DisScene3D.sLuce2.setTranslateZ(DisScene3D.puntoz3D(z));
    		break;
    		
    		
    	case 2: 
    		DisScene3D.sLuce3.setTranslateX(DisScene3D.puntox3D(x));
    		DisScene3D.sLuce3.setTranslateY(DisScene3D.puntoy3D(y));
    		DisScene3D.sLuce3.setTranslateZ(DisScene3D.puntoz3D(z));
    		break;
    	// Any index other than 0, 1 or 2 shows a message and moves nothing.
    	default:
    		MessageBox.show("indice lampadina errato","");
    		return ;
    	}
    }
    
    /**
     * Parses three coordinates without converting them to scene units; for example, fields 1, 2, 3
     * yield {1.0, 2.0, 3.0}. A field count other than three shows a message and returns null, and
     * a non-numeric field throws NumberFormatException.
     */
    double[] coordNum(String coord)
    {
    	double[] rit=new double[3];
    	String[] campi=null;
		try {
			campi = Stringhe.divArg(coord);
			if (campi.length != 3) {
			MessageBox.show("Classe Punto3D: errore numero coordinate","");
			return null;
			}
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}

		rit[0]=Double.parseDouble(campi[0]);
		rit[1]=Double.parseDouble(campi[1]);
		rit[2]=Double.parseDouble(campi[2]);
		
		
		return rit;
    	
    }
    
    
    /**
     * Sets a button's icon from an application resource; a null button, or a null or empty name,
     * returns with the button unchanged.
     */
    public static void immagBottone(String nomeImm,JButton bott)
    {

     if (bott==null) return; 	
    	
     if(  nomeImm==null || nomeImm.isEmpty()) return;
     // The name passes through Stringhe.dopoPrimoToken with "/" before the resource lookup.
     nomeImm=Stringhe.dopoPrimoToken(nomeImm, "/");
		try {
		  ImageIcon imi=  AppRisorse.getIcon(nomeImm);
		  bott.setIcon(imi);
		}
		catch(Exception e)
		{
			MessageBox.show("immagBottone:"+e.toString()+"Nome bottone: "+nomeImm,
				"Error");
		}

		return;	
	}
    
    void bottoneApplica()
    {
    	// Reuses an existing button, but each call registers one more listener, so calling this
    	// twice would run the apply action twice per click.
    	if (applica==null) applica=new JButton();
    	// Style 2 is Font.ITALIC, at size 12.
    	applica.setFont(new Font("Serif",2,12));
    	immagBottone("Checked 2.png",applica);
    	// Platform.runLater runs ApplicaImpostazioni on the JavaFX application thread rather than
    	// on the Swing event thread that delivers the click.
    	applica.addActionListener(e->Platform.runLater(new ApplicaImpostazioni(this)));
    }

    
    
    /**
     * Keeps the DiMath instance, prepares the Apply button, then builds the grid; the order
     * matters because build adds applica.
     */
    public ImpostFormView(final DiMath dimath) {
        this.dimath=dimath;
        
        bottoneApplica();
        try {
			build(this);
		} catch (MiaEccezione e) {
			// A MiaEccezione raised during build is reported in a message box, and the constructor
			// still returns normally.
			MessageBox.show(e.toString(),"");
			
		}
    }
    
  }
