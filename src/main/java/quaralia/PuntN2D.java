package quaralia;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Point2D;

public class PuntN2D{
 DoubleProperty X,Y;
 public PuntN2D(double x,double y){ 
  X=new SimpleDoubleProperty(x);
  Y=new SimpleDoubleProperty(y);
 }
 DoubleProperty getx(){return X;}
 DoubleProperty gety(){return Y;}
 double getX(){return X.get();}
 double getY(){return Y.get();}
 
 void setX(double x){ X.set(x);}
 void setY(double y){ Y.set(y);}
 boolean uguale(PuntN2D P){
  if(Math.abs(getX()-P.getX() ) >=1e-06 ) return false;
  if(Math.abs(getY()-P.getY() ) >=1e-06 ) return false;
  return true;
 }
 //prodotto vettoriale (anche scalare). Due linearmente dipendenti generano 0
 double prodVett(PuntN2D v){
   return (getX()*v.getY()-(v.getX()*getY() ) );
 }
 static double prodVet(PuntN2D A,PuntN2D B,PuntN2D C,PuntN2D D){
  PuntN2D AB=B.sot(A);
  PuntN2D CD=D.sot(C);
  return AB.prodVett( CD );
 }
 Point2D toPoint2D(){
  return new Point2D(getX(),getY());
 }
 PuntN2D versore(){
  double modulo=mod();
  double x=getX()/modulo; 
  double y=getY()/modulo; 
  return new PuntN2D(x,y);
 }
 public Punt3D toPunt3D(){
   return new Punt3D(X.get(),Y.get(),0.);
 }
 double pend(){
  return getY()/getX();
 }
//su x e y non sono stati riscontrati valori infiniti o nan
boolean Valido(){
 if(Double.isFinite(getX()) && Double.isFinite(getY()) ) return true;
	return false;
} 
//prodotto per un numero di un vettore
PuntN2D prodNum(double n){
 return new PuntN2D(getX()*n,getY()*n);
}
//proiezione di un vettore su un altro
PuntN2D proiezioneSu(PuntN2D vet){
PuntN2D versore=versore();
double proiez=versore.prodScal(vet);
return versore.prodNum(proiez);
} 
PuntN2D sot(PuntN2D v){
 return new PuntN2D(X.get()-v.getX(),getY()-v.getY() );
}
//traslazione del punto di un vettore side O-> v
static PuntN2D traslaPunt(PuntN2D S,PuntN2D v){
 PuntN2D O=new PuntN2D(0,0);
 PuntN2D OP=S.sot(O).add(v);
 return OP;
}
PuntN2D add(PuntN2D v){
 return new PuntN2D(getX()+v.getX(), getY()+v.getY());
}
//prodotto interno
double prodScal(PuntN2D v){
   return getX()*v.getX()+getY()*v.getY();
}
//ritorna true se il prodotto scalare tra CA e CB è positivo
static boolean proiezionePositiva(PuntN2D A,PuntN2D B,PuntN2D C){
 PuntN2D CB=B.sot(C);
 PuntN2D CA=A.sot(C);
 if(CA.prodScal(CB)>0) return true;
 return false;
}
static PuntN2D versoreTang(PuntN2D tan){
 return tan.versore();
}
double angoloTraVettori(PuntN2D v){
 double prod=versore().prodScal(v.versore());
 return Math.acos(prod);
}
 //se riceve in ingresso la tangente ritorna la normale, se riceve in ingresso la perpendicolare ritorna la tangente
PuntN2D normale(){
  return new PuntN2D(getY(),-getX());
}
PuntN2D verNormale(){
	 return new PuntN2D(getY(),-getX() ).versore();
}
PuntN2D opposto(){
 return new PuntN2D(-getX(),-getY() ); 
}
double mod(){
  return Math.sqrt((getX()*getX()+getY()*getY() ) );
 }
public String toString(){
	String s="";
	s=s+"x = "+Double.toString(getX());
	s=s+", y = "+Double.toString(getY());
	return s;
}
}
