/*
 * Builds the horizontal toolbar of the 2D geometry window: icon buttons, a mouse-coordinate label,
 * a colour chooser and six buttons that each open a popup of drawing tools. Choosing a tool stores
 * an action code in the static Geometria.azione and calls geometria.resettaOperazioni to reset
 * operations. It then shows the help text keyed by that same code, clears the highlight of
 * Geometria.frecciaB and selects the JavaFX toggle in elIconeG whose text matches. The arrow
 * button returns the window to MUOVE mode. Because frecciaB, coloreGrafico and labMousePos are
 * static, each new toolbar replaces the first two and takes over the single coordinate label.
 */
package quaralia;

import Risorse.AppRisorse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javafx.scene.control.ToggleButton;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Keeps the DiMath window, the Geometria drawing area and the elIconeGeom toggle bar passed to the
 * constructor, since the button handlers call into all three.
 */
public class BarraIconeGeometria extends JPanel
{
	boolean			menuRette	= false;
	/**
	 * Preferred size of 56 by 42 pixels, given to most popup items and to the conic group button;
	 * the segment-bisector, square and rectangle items keep their natural size.
	 */
	Dimension		dimIcone		= new Dimension(56, 42);
	/**
	 * Static so that the static attivaFreccia can reach it; it is null until a toolbar has run
	 * addComponentsToPane, and each later toolbar overwrites it.
	 */
	static JBottone	frecciaB;
	/**
	 * Static colour chooser, recreated by attivaColore for every toolbar that is built.
	 */
	static ColorChooserButton coloreGrafico;
	elIconeGeom		elIconeG;
	private static final long serialVersionUID = 1L;
	DiMath			dimath;
	/**
	 * Installed by the constructor but replaced by the BoxLayout set in addComponentsToPane, so
	 * the components end up in one horizontal row.
	 */
	FlowLayout		flowL	= new FlowLayout(FlowLayout.LEFT, 5, 5);
	Geometria		geometria;
    /**
     * One label shared by every toolbar; a Swing component has a single parent, so adding it to a
     * new toolbar takes it out of the previous one.
     */
    static JLabel labMousePos= new JLabel("coord mouse");
    
	/**
	 * The order of steps matters. attivaColore must create coloreGrafico before
	 * addComponentsToPane adds it to the bar. frecciaB exists only once addComponentsToPane has
	 * run, so it is marked selected last, which makes moving objects the starting state.
	 */
	BarraIconeGeometria(DiMath dima, Geometria ge, elIconeGeom el)
	{
		super();
		this.setLayout(flowL);
		geometria= ge;
		dimath= dima;
		elIconeG= el;
		attivaColore();
		addComponentsToPane();
		frecciaB.selezionato();
	}
	
	void attivaColore()
	{
		// Starts on blue; the minimum and maximum sizes keep it 30 to 50 pixels wide and 20 high,
		// so BoxLayout cannot stretch it across the bar.
		coloreGrafico= new ColorChooserButton(Color.BLUE); 
		coloreGrafico.setMinimumSize(new Dimension(30, 20));
		coloreGrafico.setMaximumSize(new Dimension(50, 20));
		coloreGrafico.setContentAreaFilled(false);
	}
	
	/**
	 * Lets code that has no toolbar instance re-highlight the arrow; the null check covers calls
	 * made before any toolbar has been built.
	 */
	static void attivaFreccia()
	{
		if(frecciaB!=null)
		frecciaB.selezionato();
	}
    
	/**
	 * Components are added left to right: arrow, grid, clear, coordinate label, sheet drag, table
	 * refresh, the six tool groups, colour chooser, save and home. Gaps of 10 pixels come before
	 * and after the table button and at the very end.
	 */
	public void addComponentsToPane()
	{
		int spazio = 10;
		// Under BoxLayout these bounds hold the label between 50 and 100 pixels wide.
		labMousePos.setMinimumSize(new Dimension(50, 20));
		labMousePos.setMaximumSize(new Dimension(100, 20));
		frecciaB= new JBottone("icons8-cursor-30.png", "Spostamento oggetti");
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(frecciaB);
		JBottone griglia= new JBottone("assiN.png","Visualizza/nasconde assi e griglia"); 
		add(griglia);
		JBottone resetta= new JBottone("cestinoSmallAz.png", "Pulisce il piano di disegno");
		add(resetta);
		// Created here but added only after the coordinate label, so it sits to the right of the
		// label.
		JBottone spostamento= new JBottone("spost.png","Sposta foglio disegno");
		geometria.dichiaraIcona(Geometria.resettaB,"","Attiva/disattiva spostamento piano disegno");
		JBottone tabella= new JBottone("Refresh.png","Aggiorna tabella figure"); 
		geometria.dichiaraIcona(Geometria.resettaB,"","Aggiorna tabella figure create");	  
		this.add(labMousePos);
		add(spostamento);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		add(tabella);
		add(Box.createRigidArea(new Dimension(spazio, 0)));
		add(rette());
		add(coniche());
		add(poligoni());
		add(trasformazioni());
		add(punti());
		add(angolo());
		add(coloreGrafico);
		JBottone salva= new JBottone("salva.png","Salva area disegni");
		geometria.dichiaraIcona(Geometria.resettaB,"","Salva immagini geometriche");
		add(salva);
        JBottone home=  new JBottone("Home.png","Torna finestra principale");
        add(home);
        // Flips the shared visAssi flag and applies the new value to the axes node, keeping the
        // two in step; a second click restores the earlier state.
        griglia.addActionListener(new ActionListener() {
       	  public void actionPerformed(ActionEvent e) {
        	  Geometria.visAssi= !Geometria.visAssi;
        	  geometria.assi2D.setVisible(Geometria.visAssi);   	 
         } 
       });
        // Saving goes through BarraIcone2D's routine, which receives the scene of this drawing
        // area.
        salva.addActionListener(new ActionListener() {
         	  public void actionPerformed(ActionEvent e) {
         		  BarraIcone2D.salvaImmagine2D(geometria.getScene()); 
           } 
         });
        // Objects are cleared only when the user confirms the dialog; any other answer leaves the
        // drawing untouched.
        resetta.addActionListener(new ActionListener() {
           	  public void actionPerformed(ActionEvent e) {
           		  if(MessageBox.showAns( "Sicuro di voler cancellare tutto?", "Questione"))
                   geometria.resettaOggetti();
                 } 
           });
        // Returns to MUOVE mode. The selected-point list and rettaBase are cleared, dropping
        // points already picked for the previous tool, then operations are reset and this
        // toolbar's arrow is highlighted. Any exception in these steps is reported in a message
        // box instead of propagating out of the handler.
        frecciaB.addActionListener(new ActionListener() {
          	  public void actionPerformed(ActionEvent e) {
          		  try {
          			  elIconeGeom.attivaFreccia();
          			Geometria.azione= "MUOVE";
          			Geometria.frecciaB.setSelected(true);
          			Geometria.puntisel.clear();          			          			
          			Geometria.rettaBase= null;
          			Geometria.visAiuto(Aiuto.get("MUOVE"));
                    geometria.resettaOperazioni();
                    frecciaB.selezionato();
                    } catch (Exception e1) {
           		   MessageBox.show("BarraIcone: problema con la finestra 2D", "");
                       }                  
                } 
          });
        // Toggles sheet dragging. Turning it off resets operations, hides the border and hands
        // selection back to the arrow. Turning it on highlights the button with a red line border.
        // Example: the first click sets trascinaFoglio to true and draws the border; the second
        // sets it to false and removes it.
        spostamento.addActionListener(new ActionListener() {
         	  public void actionPerformed(ActionEvent e) {
         		 Geometria.trascinaFoglio= !Geometria.trascinaFoglio;
         		 if(!Geometria.trascinaFoglio)
         		 {
         			 geometria.resettaOperazioni();
         			spostamento.setBorderPainted(false);
         			 elIconeGeom.attivaFreccia();
         		 }	 
         		 else
         		 {
         			spostamento.setSelected(true);
         			// trascinaFoglio is true in this branch, so attivaIcona always takes its
         			// highlighting path here and paints the light blue background.
         			attivaIcona(spostamento, Geometria.trascinaFoglio);
         			spostamento.setBorderPainted(true);
         			Border ColoreArea = new LineBorder(Color.RED);
         			spostamento.setBorder(ColoreArea);
        			 } 
               } 
         });
        // Rebuilds the figure table on demand rather than after every change to the drawing.
        tabella.addActionListener(new ActionListener() {
         	  public void actionPerformed(ActionEvent e) {
         		  geometria.tabellaFigure.aggiornaTabella();
         		 }
        });
        // Only raises the main DiMath window; this window stays open behind it.
        home.addActionListener(new ActionListener() {
        	  public void actionPerformed(ActionEvent e) {
                    dimath.toFront();
            } 
          }  );
		add(Box.createRigidArea(new Dimension(spazio, 0)));
	}

	/**
	 * Each group button owns its own popup, built from the array that menuRette returns. A click
	 * opens the popup at x 5 and y equal to the button height, which is just under the button's
	 * lower edge. coniche, poligoni, trasformazioni, punti and angolo repeat this pattern with
	 * their own item arrays.
	 */
	JBottone rette()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] iconeRetta = menuRette();
	 JBottone rette=  new JBottone("retta.png","Rette, segmenti,..."); 
	 for(JMenuItem it: iconeRetta)
	       menu.add(it);
	 rette.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(rette, 5, rette.getHeight());
	      }
	  });
	 return rette;
	}
	JBottone coniche()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] con = menuConiche();
	 JBottone coniche=  new JBottone("cerchio.png","Circonferenza, ellisse,..."); 
	 // The only group button given the 56 by 42 preferred size; the other group buttons keep their
	 // own size.
	 coniche.setPreferredSize(dimIcone);
	 for(JMenuItem it: con)
	       menu.add(it);
	 coniche.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(coniche, 5, coniche.getHeight());
	      }
	  });
	 return coniche;
	}
	JBottone poligoni()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] con = menuPolgoni();
	 JBottone poligono=  new JBottone("poligono.png","Poligono"); 
	 for(JMenuItem it: con)
	       menu.add(it);
	 poligono.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(poligono, 5, poligono.getHeight());
	      }
	  });
	 return poligono;
	}
	JBottone trasformazioni()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] con = menuTrasformazioni();
	 JBottone trasf=  new JBottone("simAssiale.png","Trasformazioni");
	 for(JMenuItem it: con)
	       menu.add(it);
	 trasf.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(trasf, 5, trasf.getHeight());
	      }
	  });
	 return trasf;
	}
	
	JBottone punti()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] con = menuPunti();
	 JBottone punti=  new JBottone("punto.png","Punti"); 
	 for(JMenuItem it: con)
	       menu.add(it);
	 punti.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(punti, 5, punti.getHeight());
	      }
	  });
	 return punti;
	}
	JBottone angolo()
	{
	 JPopupMenu menu = new JPopupMenu();
	 JMenuItem[] con = menuAngoli();
	 JBottone punti= new JBottone("angolo.png","Angoli");
	 for(JMenuItem it: con)
	       menu.add(it);
	 punti.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
	         menu.show(punti, 5, punti.getHeight());
	      }
	  });
	 return punti;
	}
	/**
	 * With true, the button becomes selected and light blue. With false, the icon background is
	 * restored and any text removed, but the selected state is left as it was, so callers that
	 * need deselection must do it themselves.
	 */
	static void attivaIcona(JButton bott, boolean attiva)
	{
			if(attiva)
			{
				bott.setSelected(attiva);
				bott.setBackground(Geometria.bluChiaro);
			}
			else
			{
				bott.setBackground(Geometria.coloreSfondoIcon);
				bott.setText(null);
			}	
	}
	void defBottone(JBottone bott)
	{
		bott.setBorder(BorderFactory.createEmptyBorder());
		bott.setContentAreaFilled(false);
		bott.setBackground(Geometria.bluChiaro);
	}
	
	/**
	 * Selects every JavaFX toggle whose text equals nome exactly, case included; a name with no
	 * match changes nothing. The labels passed by the menu handlers, such as "Intersez.ne" or
	 * "Asse segm.", must therefore stay identical to the button texts.
	 */
	void seleZionaTButton(String nome)
	{
		for(ToggleButton tb: elIconeG.elBott)
			if(tb.getText().equals(nome))		  
				tb.setSelected(true);
	}

	/**
	 * Builds the nine line tools in popup order. Every handler stores its action code, resets
	 * pending operations, shows the help stored under that same code, clears the arrow highlight
	 * and selects the toggle with the matching label.
	 */
	public JMenuItem[] menuRette()
	{
   JMenuItem retta= menuItem("retta.png", "Retta per due punti" );
   retta.setPreferredSize(dimIcone);
   JMenuItem parallela= menuItem("parallela.png",  "Parallela a retta");
   parallela.setPreferredSize(dimIcone);
   JMenuItem segmento= menuItem("segmento.png", "segmento per due punti");
   segmento.setPreferredSize(dimIcone);
   JMenuItem semiretta = menuItem("semiretta.png",  "semiretta" );
   semiretta.setPreferredSize(dimIcone);
   JMenuItem perpendicolare = menuItem("perpretta.png", "Perpendicolare a retta o segmento" );
   perpendicolare.setPreferredSize(dimIcone);
   JMenuItem bisettrice= menuItem("bisettrice.png","bisettrice");
   bisettrice.setPreferredSize(dimIcone);
   JMenuItem spezzata = menuItem("spezzata.png", "Crea una spezzata");
   spezzata.setPreferredSize(dimIcone);
   JMenuItem vettore = menuItem("vettore.png", "Crea un vettore");
   vettore.setPreferredSize(dimIcone);
   // Unlike the other items in this menu, the segment-bisector item gets no preferred size.
   JMenuItem asseSeg = menuItem("asseSeg.png", "Asse di un segmento");
   JMenuItem[]  ret = {retta, parallela, segmento, semiretta, perpendicolare, bisettrice, spezzata, vettore, asseSeg};
   retta.addActionListener( (e) -> {Geometria.azione="RETTA"; 
                          geometria.resettaOperazioni();
  						  Geometria.visAiuto(Aiuto.get("RETTA"));
						  attivaIcona(Geometria.frecciaB, false);
						  // Only this handler also paints its own menu item blue.
						  retta.setBackground(Color.BLUE);
						  seleZionaTButton("Retta");;
                        }
             );
   parallela.addActionListener( (e) -> {Geometria.azione="PARALLELA"; 
      geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("PARALLELA"));	
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Parallela");
                    }
   );
   segmento.addActionListener( (e) -> {Geometria.azione="SEGMENTO"; 
                       geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("SEGMENTO"));
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Segmento");
                   }
       );
   semiretta.addActionListener( (e) -> {Geometria.azione="SEMIRETTA"; 
                       geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("SEMIRETTA"));
  					attivaIcona(Geometria.frecciaB, false);
					seleZionaTButton("Semiretta");
                    }
          );
   perpendicolare.addActionListener( (e) -> {Geometria.azione="PERPRETTA"; 
                       geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("PERPRETTA"));
  						attivaIcona(Geometria.frecciaB, false);
  						seleZionaTButton("PerRetta");
                    }
           );
   bisettrice.addActionListener( (e) -> {Geometria.azione="BISETTRICE";
   					geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("BISETTRICE"));	
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Bisettrice");
				}
			);
   spezzata.addActionListener( (e) -> {Geometria.azione="SPEZZATA";
							geometria.resettaOperazioni();
							Geometria.visAiuto(Aiuto.get("SPEZZATA"));
							attivaIcona(Geometria.frecciaB, false);
							seleZionaTButton("Spezzata");;
				}
			);
   vettore.addActionListener( (e) -> {Geometria.azione="VETTORE";
   					geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("VETTORE"));	
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Vettore");
				}
			);  
   asseSeg.addActionListener( (e) -> {Geometria.azione="ASSESEGM";
   	geometria.resettaOperazioni();
			Geometria.visAiuto(Aiuto.get("ASSESEGM"));
			// attivaBarraIcona clears the highlight of Geometria.frecciaB whatever button is
			// passed, so this handler ends the same way as the others.
			attivaBarraIcona(Geometria.frecciaB);
			seleZionaTButton("Asse segm.");
	}
	);
	return ret;
	}
	
	void attivaBarraIcona(JButton ic)
	{
		attivaIcona(Geometria.frecciaB, false);
	}
	
	/**
	 * Eleven circle and conic tools, all sized 56 by 42. The listeners are attached in a different
	 * order from the array, which changes nothing because the array alone sets the popup order.
	 */
	public JMenuItem[] menuConiche()
	{
	   JMenuItem cerchio= menuItem("cerchio.png", "Crea un circonferenza" );
	   cerchio.setPreferredSize(dimIcone);
	   JMenuItem cerchio3P= menuItem("cerchio3P.png", "cerchio per tre punti" );
	   cerchio3P.setPreferredSize(dimIcone);
	   JMenuItem compasso= menuItem("compasso.png",  "Compasso");
	   compasso.setPreferredSize(dimIcone);
	   JMenuItem ellisse= menuItem("ellisse.png",  "crea ellisse" );
	   ellisse.setPreferredSize(dimIcone);
	   JMenuItem parabola= menuItem("parabola.png",  "Parabola");
	   parabola.setPreferredSize(dimIcone);
	   JMenuItem iperbole= menuItem("iperbole.png", "Crea una iperbole" );
	   iperbole.setPreferredSize(dimIcone);
	   JMenuItem arco3P= menuItem("arco3P.png", "Crea un arco per tre punti");
	   arco3P.setPreferredSize(dimIcone);
	   JMenuItem semiCirc= menuItem("semiCirc.png", "Crea una semi circonferenza");
	   semiCirc.setPreferredSize(dimIcone);
	   JMenuItem tangenti= menuItem("tangenti.png", "Tangenti ad un conica" );
	   tangenti.setPreferredSize(dimIcone);
	   JMenuItem intersezione= menuItem("intersezione.png", "Interesezione tra due curve");
	   intersezione.setPreferredSize(dimIcone);
	   JMenuItem coniche5P = menuItem("con5Punti.png", "Conica per 5 punti");		// gestione conica da 5 punti
	   coniche5P.setPreferredSize(dimIcone);
	   JMenuItem[]  ret = {cerchio, cerchio3P, compasso, ellisse, parabola, iperbole, arco3P, semiCirc, tangenti, intersezione, coniche5P};
	   cerchio.addActionListener( (e) -> { Geometria.azione="CERCHIO";  
                          geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("CERCHIO"));
  						attivaIcona(Geometria.frecciaB, false);
  							seleZionaTButton("Cerchio");
                    }
            );
	   cerchio3P.addActionListener( (e) -> { Geometria.azione="CERCHIO3P"; 
                    geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("CERCHIO3P"));
						attivaIcona(Geometria.frecciaB, false);
							seleZionaTButton("Cerchio3P");
                  }
     );
	   ellisse.addActionListener( (e) -> {Geometria.azione="ELLISSE";  
                    geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("ELLISSE"));
  						attivaIcona(Geometria.frecciaB, false);
  							seleZionaTButton("Ellisse");
                  }
      );
	   parabola.addActionListener( (e) -> {Geometria.azione="PARABOLA";  
                    geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("PARABOLA"));
  						attivaIcona(Geometria.frecciaB, false);
  							seleZionaTButton("Parabola");
                  }
              );
	   iperbole.addActionListener( (e) -> {Geometria.azione="IPERBOLE";  
                    geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("IPERBOLE"));
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Iperbole");
                  }
      );
	   arco3P.addActionListener( (e) -> {Geometria.azione="ARCO_3PUNTI";  
       				geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("ARCO_3PUNTI"));
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Arco_3P");
                  }
      );
	   semiCirc.addActionListener( (e) -> {Geometria.azione="SEMI_CIRC";  
				geometria.resettaOperazioni();
					Geometria.visAiuto(Aiuto.get("SEMI_CIRC"));
					attivaIcona(Geometria.frecciaB, false);
					seleZionaTButton("SEMI_CIRC");
              }
  );
	   tangenti.addActionListener( (e) -> {Geometria.azione="TANGENTI";  
									geometria.resettaOperazioni();
										Geometria.visAiuto(Aiuto.get("TANGENTI"));
										attivaIcona(Geometria.frecciaB, false); 
										seleZionaTButton("Tangenti");
                                 }
             );
	   compasso.addActionListener( (e) -> { Geometria.azione="COMPASSO";  
									geometria.resettaOperazioni();
										Geometria.visAiuto(Aiuto.get("COMPASSO"));
										attivaIcona(Geometria.frecciaB, false);
										seleZionaTButton("Compasso");
	           }  
        );
	   // Uses the same action code and toggle label as the intersection item in menuPunti, so both
	   // menus switch the window into the same mode.
	   intersezione.addActionListener( (e) -> {Geometria.azione="INTERSEZIONE"; 
				geometria.resettaOperazioni();
						Geometria.visAiuto(Aiuto.get("INTERSEZIONE"));
						attivaIcona(Geometria.frecciaB, false);
						seleZionaTButton("Intersez.ne");
            }
         );
	   coniche5P.addActionListener( (e) -> {Geometria.azione="CONICA5P"; 
		  geometria.resettaOperazioni();
					Geometria.visAiuto(Aiuto.get("CONICA5P"));
					attivaIcona(Geometria.frecciaB, false);
					seleZionaTButton("Con5punti");
            }
         );
	return ret;
	}

	/**
	 * Four polygon tools; only the first two get the 56 by 42 size.
	 */
	public JMenuItem[] menuPolgoni()
	{
	 JMenuItem poligono= menuItem("poligono.png", "Crea un poligono" );
	 poligono.setPreferredSize(dimIcone);
	 JMenuItem poligonoRegolare= menuItem("polReg.png",  "Poligono regolare");
	 poligonoRegolare.setPreferredSize(dimIcone);
     JMenuItem quadrato= menuItem("quadrato.png",  "Quadrato");
	 JMenuItem rettangolo= menuItem("rettangolo.png",  "Rettangolo");
	 JMenuItem[]  ret = {poligono, poligonoRegolare, quadrato, rettangolo};
			poligono.addActionListener( (e) -> {Geometria.azione="POLIGONO";  
                   geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("POLIGONO"));
  						attivaIcona(Geometria.frecciaB, false);
  							seleZionaTButton("Poligono");
                  }
          );
	    poligonoRegolare.addActionListener( (e) -> {Geometria.azione="POLIG_REG";  
				        geometria.resettaOperazioni();
  						Geometria.visAiuto(Aiuto.get("POLIG_REG"));
  						attivaIcona(Geometria.frecciaB, false);
  							seleZionaTButton("Pol.regolare");
   }
             );
	   quadrato.addActionListener( (e) -> {Geometria.azione="QUADRATO";  
		            geometria.resettaOperazioni();
				Geometria.visAiuto(Aiuto.get("QUADRATO"));
  				attivaIcona(Geometria.frecciaB, false);
  				seleZionaTButton("Quadrato");
                  }
           );
	   rettangolo.addActionListener( (e) -> {Geometria.azione="RETTANGOLO";  
				geometria.resettaOperazioni();
				Geometria.visAiuto(Aiuto.get("RETTANGOLO"));
				attivaIcona(Geometria.frecciaB, false);
				seleZionaTButton("Rettangolo");;
                  }
         );
	return ret;
	}
	/**
	 * Five transformation tools, each sized 56 by 42, whose handlers follow the same steps as the
	 * other menus.
	 */
	public JMenuItem[] menuTrasformazioni()
	{
		JMenuItem trasla= menuItem("trasla.png", "Trasla");
		trasla.setPreferredSize(dimIcone);
		JMenuItem ruota= menuItem("ruota.png",  "Rotazione");
		ruota.setPreferredSize(dimIcone);
	    JMenuItem simAssiale= menuItem("simAssiale.png",  "Simmetria assiale");
	    simAssiale.setPreferredSize(dimIcone);
	    JMenuItem simCentrale= menuItem("simCentrale.png", "Simmetria centrale" );
	    simCentrale.setPreferredSize(dimIcone);
	    JMenuItem omotetia = menuItem("omotetia.png", "Omotetia");
	    omotetia.setPreferredSize(dimIcone);
	    JMenuItem[]  ret = {trasla, ruota, simAssiale, simCentrale, omotetia};
				trasla.addActionListener( (e) -> {Geometria.azione="TRASLA";  
		                  geometria.resettaOperazioni();
		        		  Geometria.visAiuto(Aiuto.get("TRASLA"));
		        		  attivaIcona(Geometria.frecciaB, false);
		        			seleZionaTButton("Trasla");
		                      }
		               );
				ruota.addActionListener( (e) -> {Geometria.azione="RUOTA";  
			                  geometria.resettaOperazioni();
			        		  Geometria.visAiuto(Aiuto.get("RUOTA"));
			        		  attivaIcona(Geometria.frecciaB, false);
			        			seleZionaTButton("Ruota");
			                      }
			               );
				simAssiale.addActionListener( (e) -> {Geometria.azione="SIM_ASSIALE";  
		                  geometria.resettaOperazioni();
		        		  Geometria.visAiuto(Aiuto.get("SIM_ASSIALE"));
		        		   attivaIcona(Geometria.frecciaB, false);
		        			seleZionaTButton("Sim_assiale");
		                      }
		               );
				simCentrale.addActionListener( (e) -> {Geometria.azione="SIM_CENTRALE";  
		                  geometria.resettaOperazioni();
					        		  Geometria.visAiuto(Aiuto.get("SIM_CENTRALE"));
		        		  attivaIcona(Geometria.frecciaB, false);
		        			seleZionaTButton("Sim_centrale");
		                      }
		               );
				omotetia.addActionListener( (e) -> {
					   Geometria.azione="OMOTETIA";  
	                  geometria.resettaOperazioni();
	        		  Geometria.visAiuto(Aiuto.get("OMOTETIA"));
	        		  attivaIcona(Geometria.frecciaB, false);
	        			seleZionaTButton("Omotetia");
	                      }
	               );
		return ret;
	}

	/**
	 * Unlike menuItem, gives the item visible text and loads the icon through ImageIcon's
	 * file-name constructor, that is, from a path on disk rather than through AppRisorse.
	 */
	JMenuItem creaMenuItem(String nom,  String nomImm )
	{
		ImageIcon im= new ImageIcon(nomImm);
		return new JMenuItem(nom, im);
	}

	/**
	 * Four point tools; the intersection entry repeats the one in the conic menu.
	 */
	public JMenuItem[] menuPunti()
	{
	   JMenuItem punto= menuItem("punto.png", "Crea un punto" );
	   punto.setPreferredSize(dimIcone);
	   JMenuItem puntoMedio= menuItem("puntMedio.png",  "Punto medio tra due punti");
	   puntoMedio.setPreferredSize(dimIcone);
	   JMenuItem intersezione= menuItem("intersezione.png",  "Intersezione tra due curve");
	   intersezione.setPreferredSize(dimIcone);
	   JMenuItem puntoSu= menuItem("puntoSu.png",  "punto su una curva");
	   puntoSu.setPreferredSize(dimIcone);
	   JMenuItem[]  ret = {punto, puntoMedio, intersezione, puntoSu};
	   punto.addActionListener( (e) -> { Geometria.azione="PUNTO";  
							geometria.resettaOperazioni();
							Geometria.visAiuto(Aiuto.get("PUNTO"));
							attivaIcona(Geometria.frecciaB, false);
								seleZionaTButton("Punto");
                    }
            );
	   puntoMedio.addActionListener( (e) -> {Geometria.azione="PUNTMED";  
							geometria.resettaOperazioni();
							Geometria.visAiuto(Aiuto.get("PUNTMED"));
							attivaIcona(Geometria.frecciaB, false);
								seleZionaTButton("Punto medio");
                      }
             );
	   intersezione.addActionListener( (e) -> {Geometria.azione="INTERSEZIONE";  
									geometria.resettaOperazioni();
										Geometria.visAiuto(Aiuto.get("INTERSEZIONE"));
										attivaIcona(Geometria.frecciaB, false);
										seleZionaTButton("Intersez.ne");
                       }
        );
	   // The action code INS_PUNTO keys the help text, while the differing label Punto_Su is used
	   // only for the toggle search; each must match its own lookup.
	   puntoSu.addActionListener( (e) -> {Geometria.azione="INS_PUNTO";  
											geometria.resettaOperazioni();
											Geometria.visAiuto(Aiuto.get("INS_PUNTO"));
											attivaIcona(Geometria.frecciaB, false);
											seleZionaTButton("Punto_Su");
                              }
             );
	return ret;
	}
	/**
	 * A single angle tool, so the popup of the angle button holds one item.
	 */
	public JMenuItem[] menuAngoli()
	{
	   JMenuItem punto= menuItem("angolo.png", "Crea un angolo" );
	   punto.setPreferredSize(dimIcone);
	   JMenuItem[]  ang = {punto};
	   punto.addActionListener( (e) -> { Geometria.azione="ANGOLO";  
							geometria.resettaOperazioni();
							Geometria.visAiuto(Aiuto.get("ANGOLO"));
							attivaIcona(Geometria.frecciaB, false);
							seleZionaTButton("Angolo");
                 }
        );
	   return ang;
	}
	
	/**
	 * Returns null for a null or empty name without touching resources. Otherwise the name is
	 * looked up through AppRisorse. A failure is shown in an error box and null is returned, so
	 * the caller gets no icon instead of an exception.
	 */
	public static  ImageIcon immagBottone(String nomeImm )
	{
			if(nomeImm==null || nomeImm.isEmpty())
				return null;			
			ImageIcon imi= null;
			nomeImm= Stringhe.dopoPrimoToken(nomeImm, "/");						// tolto dal nome la directory iniziale
			try {imi= AppRisorse.getIcon(nomeImm);
				} catch(Exception e)
			{ MessageBox.show("immagBottone:"+e.toString()+"Nome bottone: "+nomeImm, "Error");	}            
	return imi;
  } 

/**
 * Builds an item that has an icon but no text, so the tooltip is the only written description the
 * user sees; when immagBottone returns null the item shows nothing at all.
 */
JMenuItem menuItem(String nomIcon, String tooltip)
{
	JMenuItem mi= new JMenuItem(BarraIconeGeometria.immagBottone(nomIcon));
	mi.setToolTipText(tooltip);
	return mi;
}

}
