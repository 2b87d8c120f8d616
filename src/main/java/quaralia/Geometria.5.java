package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class Geometria extends Jframeesteso {

	static Color coloremaniglia = Color.RED;
	static boolean segmentoEstremiEsistenti = false;
	static boolean semirettaEstremiEsistenti = false;
	static boolean cerchio3PNoInterattivo = false;
	static boolean trascinaFoglio = false;
	double startX;
	double startY;
	double translateX;
	double translateY;
	
	static DoubleProperty XINIZ2D = new SimpleDoubleProperty(-10);
	public static DoubleProperty XFINAL2D = new SimpleDoubleProperty(10);
	public static DoubleProperty YINIZ2D;
	public static DoubleProperty YFINAL2D;
	Anchor A;
	Anchor B;
	static String azione = "";
	static Cerchio cerchio;
	Spezzata spezzata;
	Geometria geom;
	static ArrayList<String> puntisel;
	static Semiretta semiretta;
	Retta retta;
	static HashMap<String, SegmentoGN> elSegmenti;
	static HashMap<String, Cerchio> elCerchi;
	static SegmentoGN segmento;
	static HashMap<String, Iperbole> elIperboli;
	
	static ArrayList<Double> x = new ArrayList<Double>();
	static ArrayList<Double> y = new ArrayList<Double>();
	static PoligonoN poligono;
	static PuntN2D punto = null;
	
	Ellisse ellisse;
	public static HashMap<String, Anchor> elAncora;
	private static Group root;
	private static Scene scene;
	Iperbole iperbole;
	private Geometria geometria;
	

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
}

	
}
