package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Shape;

public class Geometria extends Jframeesteso
{
	//------------------------------VARIABILI_CLASSE--------------------------------------------
	static HashMap<String, PolylinDis>elDisegni;
	PolylinDis poliLyneDis;
	static boolean segmentoEstremiEsistenti=false;
  
	double startX;
	double startY;
	Anchor B;
	static String azione = "";
	
	static Cerchio cerchio;
	Spezzata spezzata;
	Geometria geom;
	static ArrayList<String>puntisel;
	static boolean stopCerchio=false;
	static Semiretta semiretta;
	static SegmentoGN segmento;
	static Normale perpendicolare;

	static PuntN2D punto=null;
	//da mettere provvisoriamente public	
	public static HashMap<String, Anchor>elAncora;  //tabella punti
    
	private static Group root;
	private static Scene scene;
	private Geometria geometria;
	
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
	


	
}
