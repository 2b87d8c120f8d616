package quaralia;

import javafx.geometry.Point2D;

/**
Intervallo [xmin,xmax]
*/

public class Intervallo {
 double xmin,xmax;
 boolean siEstremi; // se true include gli estremi
 
 Intervallo(double x1,double x2){
  siEstremi=true;
  if(x1>x2){
   Point2D ord=ordina(x1,x2);
   x1=ord.getX();
   x2=ord.getY();
  }  
  xmin=x1; 
  xmax=x2;
 }
 
 Intervallo(){
 siEstremi=true;
 xmin=Double.NaN;
 xmax=Double.NaN;
 }
 
 public double getXmin(){
 return xmin;
 }
 
 public double getXmax(){
 return xmax;
 }
 // se il parametro ==false non include gli estremi
 void setEstremi(boolean tip){
 siEstremi=tip;
 }
 // il terzo parametro se true include gli estremi
 static boolean inIntervallo(double xA,double xB,double x,boolean estremiInclusi){
   Intervallo intX=new Intervallo(xA,xB);
   intX.setEstremi(estremiInclusi);
   return intX.inIntervallo(x);
 }
 
public void set(double x1,double x2){
 if(x1>x2){
   Point2D ord=ordina(x1,x2);
   xmin=ord.getX();
   xmax=ord.getY();
  } 
  else{
   xmin=x1; 
   xmax=x2;
  }
}

// estremi inclusi
static boolean inSegmento(PuntN2D A,PuntN2D B,PuntN2D P){
 if(A==null || B==null || P==null) return false;
 Intervallo intX=new Intervallo(A.getX(),B.getX());
 Intervallo intY=new Intervallo(A.getY(),B.getY());
 if(intX.inIntervallo(P.getX()) && intY.inIntervallo(P.getY())) return true;
 else return false;
}

/**
Intersezione di this con un intervallo
se ((a2<a1) || (b2<b1)) eccezione per estremi errati
Ritorno null se int1 termina prima dell'inizio di this; un intervallo degenere se la fine di int1 coincide con l'inizio di this
*/
 public Intervallo interseca(Intervallo int1) throws MiaEccezione{
 double a1=int1.getXmin();
 double a2=int1.getXmax();
 double b1=xmin;
 double b2=xmax;
 if((a1>a2) || (b2<b1)) throw new MiaEccezione("interseca:wrong extremes");
 Intervallo esito=new Intervallo();
 if(a2<b1) return null;
 else if(a2==b1){
  esito.set(b1,b1);
  return esito;
 }
 else if(b1<=a2 && b1>=a1){
  esito.set(b1,Math.min(a2,b2));;
  return esito;
 }
 else if(b1<=a1 && b2>=a1){
  esito.set(a1,Math.min(a2,b2));
  return esito;
 } 
 return esito;
}

 
 boolean inIntervallo(double x){
  if((x==xmin||x==xmax) && siEstremi){
   return true;
  }
  if(x>xmin && x<xmax) return true;
  else return false; // non inclusi gli estremi
 }
 
 boolean isValido(){
  if(Double.isFinite(xmax) && Double.isFinite(xmin)) return true;
  else return false;
 }
 
 static boolean valido(Intervallo interv){
  if(interv==null || !interv.isValido()) return false;
  else return true;
 }
 
 
// ordina due valori in ordine crescente, cioè prima il valore più piccolo
 public static Point2D ordina(double x1,double x2){
  double prov;
  if(x1>x2){ // scambia
   prov=x1;
   x1=x2;
   x2=prov;
  }
  return new Point2D(x1,x2);
 }
 
 
Point2D toPoint2D(){
 Point2D point=new Point2D(xmin,xmax);
 return point;
}



}// fine classe
