package quaralia;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Tangenti {
	 Geometria geometria;
	Anchor T,T1; // punti di tangenza
	String nome;
	static int prog=0;
	 /**
	  * Tangenti di una ellisse da un punto P:
	  * 2 Semirette che si muovono solidalmente al punto P,
	  * oppure una retta tangente se P sta sull'ellisse
	  * **/
	Cerchio cerchio;
	Iperbole iperbole;
	Anchor P;
	Semiretta sem1,sem2;
	Scene scene;
	String nomeRettaTang;
	Ellisse ellisse;
	Parabola parabola;

	Semiretta getTang1(){return sem1;}
	Tangenti(Ellisse el,Anchor p,Geometria ge,Scene sc) throws MiaEccezione{
		  ellisse=el;
		P=p;
		scene=sc;
		nome=setNome();
		geometria=ge;// puntatore per disegnare in scene
		if((ellisse!=null)&&ellisse.puntoSu(p)) {
			Retta tan=
				rettaTangentePerPunto(p);
			tan.setStroke(geometria.coloreTangente);
			tan.setTangente(true,el.getNome());
			nomeRettaTang=tan.getNome();
			/** non visibili i punti **/
				tan.p1.setVisible(false);
				tan.p2.setVisible(false);
			tan.visualizza();
			tan.p1.salvaInTab();
			tan.p2.salvaInTab();
			/*** registro nel punto che la retta gli appartiene **/
			p.insElCurve(tan.getNome());
			tan.salvaInTabeSeNonSalvata();
			Geometria.puntisel.clear();
			return;
		}
		ArrayList <Double>pt=puntiTangEl(p);// * ritorna null se non ci sono tangenti possibili
		if(pt==null){
			if(sem1!=null)
				sem1.azzSemiretta();
			if(sem2!=null)
				sem2.azzSemiretta();
			return;
		}
		T=new Anchor(pt.get(0),pt.get(1),scene,false,geometria);// PUNTI T E T1 non salvati in tabella
		T.visNome(false);
		T1=new Anchor(pt.get(2),pt.get(3),scene,false,geometria);
		T1.visNome(false);
		 sem1=new Semiretta(P,T,scene,geometria);
		sem1.setStroke(Color.BLUE);
		 sem2=new Semiretta(P,T1,scene,geometria);
		sem2.setStroke(Color.BLUE);
		geometria.salvaSemiRetta(sem1);
		geometria.salvaSemiRetta(sem2);
		visualizza();
		listeEll();
	}
	void visualizza(){
			if(sem1==null || sem2==null)
				return;
		try {
			Geometria.visInRoot(sem1);
			Geometria.visInRoot(sem2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
	}
	
		Retta rettaTangentePerPunto(Anchor p)
		{
			 PuntN2D[]	punti=geometria.aggiornaPuntiTangenza(
					p,//Anchor p,
					ellisse,//Ellisse cur1,
					null);//Anchor punt)
			PuntN2D p1N=null,p2N=null;
			p1N=punti[0];
			p2N=punti[1];
				return new Retta(scene,p1N.getX(),p1N.getY(),p2N.getX(),p2N.getY(),geometria);
		
		}
		Retta rettaTangentePerPuntoCerchio(Anchor p)
		{
			 PuntN2D[]	punti=geometria.aggiornaPuntiTangenzaCerchio(
					p,//Anchor p,
					cerchio,
					null);//Anchor punt)
			PuntN2D p1N=null,p2N=null;
			p1N=punti[0];
			p2N=punti[1];
				return new Retta(scene,p1N.getX(),p1N.getY(),p2N.getX(),p2N.getY(),geometria);
		
		}
	
	void testoInvisibile(Testo t){
		Group root=null;
		root =  (Group) scene.getRoot(); 
			if (	root.getChildren().contains(t))
				root.getChildren().remove(t);
		
	}
	boolean cerchioNonValido(){
		if(cerchio==null)
			return true;
		else 
		  if(Double.isNaN(cerchio.centro.getx()))
			  return true;
		  else
			  return false;
	};
	Semiretta getTang2(){return sem2;}
	
	
	boolean tangentePerPuntoSu(){
		if( nomeRettaTang!=null)
			return true;
		else 
			return false;
		
	}
	/*** calcolo dei punti di tangenza di un punto ESTERNO ad una ELLISSE ***/
	ArrayList <Double> puntiTangEl(Anchor p) throws MiaEccezione{
		if(ellisse==null) return null;
		PuntN2D centro=ellisse.aggiornaCentro();
		double xc=centro.getX();
		double yc=centro.getY();
		ArrayList<Double> el =new ArrayList<Double>();
		double a=ellisse.getRadiusX();
		double b=ellisse.getRadiusY();
		double angolo = ellisse.angolo();
		/*** porto il punto nel sistema dell'ellisse centrata e non ruotata **/
		PuntN2D	Pi = Geometria.trasformaP(p,//Anchor Pi,
				-xc,//trasX,
				-yc,//trasY,
				-angolo,//double ang,
				centro);
		double xi=Pi.getX();
		double yi=Pi.getY();
		
		/** tangenti da (xi,yi) all'ellisse (x²/a²) + (y²/b²) = 1 ********/
		double D=xi*xi*yi*yi-(a*a-xi*xi)*(b*b-yi*yi);
		if(D<0) // punto interno: nessuna tangente
			return null;
		double m1,m2,Y1,Y2;
		double xT,xT1,yT,yT1;
		m1=(-xi*yi+Math.sqrt(D))/(a*a-xi*xi);
			m2=(-xi*yi-Math.sqrt(D))/(a*a-xi*xi);
			Y1=yi-m1*xi;
			Y2=yi-m2*xi;
			xT=-(a*a*m1*Y1)/(b*b + a*a*m1*m1);
			yT=m1*xT+Y1;
			xT1=-(a*a*m2*Y2)/(b*b + a*a*m2*m2);
			yT1=m2*xT1+Y2;
			 Anchor T=new Anchor(xT,yT,scene,false,geometria);// PUNTI T E T1 non salvati in tabella
		Anchor	T1=new Anchor(xT1,yT1,scene,false,geometria);
		/*** DETRASFORMO LE COORDINATE DEI PUNTI **/
		Point2D Pt,Pt1;
		Pt=trasformaP(T,//Anchor Pi,
				xc,//trasX,
				yc,//trasY,
				angolo, //*ang,
				null);//String nome)/
		
		Pt1=trasformaP(T1,//Anchor Pi,
				 xc,//trasX,
				 yc,//trasY,
				 angolo, //*ang,
				 null);//String nome);
		xT=Pt.getX();
		yT=Pt.getY();
		xT1=Pt1.getX();
		yT1=Pt1.getY();
		
		
		el.add(0,xT);
		el.add(1,yT);
		el.add(2,xT1);
		el.add(3,yT1);
		return el;
	}//end puntiTangEl
	 /***Calcola coordinate di un punto Pi ruotato di ang e traslato di trasX e trasY **/
	Point2D trasformaP(Anchor Pi,double trasX, double trasY,double ang,String nome){
		 
		Point2D rot =  rotPunt(0,0,Pi.getx(),Pi.gety(),ang);
		rot= new Point2D(  rot.getX() +trasX, rot.getY() +trasY); 
		return rot;
		
	}
	/**  ruoto un punto attorno a (ox,oy) **/
	Point2D rotPunt(double ox,double oy,double px, double py,double alf){ 
		double xf,yf;
	   xf=(px-ox) * Math.cos(alf)
	   - (py-oy) * Math.sin(alf) + ox;
	   yf=(px-ox) * Math.sin(alf)
	   + (py-oy) * Math.cos(alf) + oy;
	   return new Point2D(xf,yf);
	}
	
	String setNome(){
		return "tang"+ Integer.toString(++prog);
	}
	/** * * *pendTang pendenze delle rette tangenti a un cerchio 
	 * uscenti da un punto * */
	double[] pendTang(Anchor P,Anchor C,double r){// Anchor centro ,double raggio_cerchio
		if(Double.isNaN(r))
			MessageBox.show("raggio e' NaN: "+Double.toString(r),"");
		double D1,m1;
		double m2;
		double xc,yc,xo,yo,a,b,c;
		
		xc=C.getx(); yc=C.gety();// coord di centro
		xo=P.getx(); yo=P.gety(); // coord punto
		a= (xc-xo)*(xc-xo)-(r)*(r);
		b= (xc-xo)*(yo-yc) ;
		c = (yo-yc)*(yo-yc)-r*r;
		D1=b*b-a*c;
		m1=(-b + Math.sqrt(D1))/a;    // * trovo i 2 valori di m
		m2=(-b - Math.sqrt(D1))/a;
	
	 if(Double.isNaN(m1)){
		 MessageBox.show("m1 NaN con: a="+Double.toString(a)+
		 "D= "+Double.toString(D1)+"r= "+Double.toString(r),"");
		
	 }
	 double[] val=new double[2];
	 val[0]=m1;
	 val[1]=m2;
		return val;
	 }
	void listeEll(){
		/*** ricalcolo delle tangenti se modificati il punto o la curva*/
		
		P.getX().addListener(new ChangeListener<Number>() {
					@Override
					public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
						aggirnaPuntTangEl();
					}
				});
		P.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		ellisse.P.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		ellisse.P.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		
		ellisse.fuoc1.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		ellisse.fuoc1.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		ellisse.fuoc2.getX().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
		});
		ellisse.fuoc2.getY().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
				aggirnaPuntTangEl();
			}
			
		});
	}
	 
	void aggirnaPuntTangEl(){// P punto (ancora fissa)
		ArrayList <Double>punti=null;
		try {
			punti=puntiTangEl(P);
		} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
		}
		if(punti==null) {
			// nessuna tangente: si nascondono le semirette
			sem1.setVisible(false);
			sem2.setVisible(false);
			return;
		}
		sem1.setVisible(true);
		sem2.setVisible(true);
		try {
			sem1.aggiornaSecPunto(punti.get(0),punti.get(1));
			sem2.aggiornaSecPunto(punti.get(2),punti.get(3));
		} catch (MiaEccezione e) {
			MessageBox.show( e.toString(),"");
		}
	} // end calcolo
	void creaSem(){
		if(sem1==null || sem2==null)
			return;
		ArrayList <Double>pt=null;
		
		if(pt==null)
		{
			sem1.setVisible(false);
			sem2.setVisible(false);
			return;
		}
		sem1.setVisible(true);
		sem2.setVisible(true);
		
		T.setX(pt.get(0));
		T.setY(pt.get(1));
		T1.setX(pt.get(2));
		T1.setY(pt.get(3));
		
			try {
				sem1.aggiornaSecPunto(pt.get(0),pt.get(1));
			sem2.aggiornaSecPunto(pt.get(2),pt.get(3));
			
		} catch (MiaEccezione e) {
			
			MessageBox.show(e.toString(),"");
		}
	}
}// end Tang
