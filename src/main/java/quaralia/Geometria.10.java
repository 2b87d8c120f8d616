package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.ObservableList;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class Geometria extends Jframeesteso {
   static HashMap<String, Retta>   elRette;
   Geometria   geom;
   static  HashMap<String,Spezzata> elSpezzate;
  static  Anchor p1;
  static HashMap<String, PoligonoN> elPoligoni;
  static HashMap<String , SegmentoGN>  elSegmenti;
  static  HashMap<String,Cerchio> elCerchi;
  static  HashMap<String,Ellisse> elEllisse;
  static  HashMap<String,Iperbole> elIperboli;
  static ArrayList<Double> x=new ArrayList<>();
  static ArrayList<Double> y=new ArrayList<>();  
  public static HashMap<String,Anchor> elAncora;
  private static Scene scene;
  private Geometria geometria;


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



	
}
