/*
 * Holds a named 3D point as three doubles, built from a JavaFX Point3D, from plain numbers, by
 * copying another point, or from a coordinate text whose three parts are evaluated as expressions
 * by Funzione.
 */
package quaralia;

import javafx.geometry.Point3D;

//il nome di un punto è il nome della variabile
class Punt3D{
 double x,y,z;
 String nome;
 public Punt3D(String nom,Point3D punto){
  nome=nom;
  x=punto.getX();
  y=punto.getY();
  z=punto.getZ();
 }
Punt3D(){
 nome=null;
}

public Point3D toPoint3D(){
 return new Point3D(x,y,z);
}
 
//copia le coordinate e imposta il nome ("???" se vuoto)
Punt3D(Point3D p,String nom){
 x=p.getX();
 y=p.getY();
 z=p.getZ();
 nome=nom;
 // A null name would throw here from isEmpty before any default applies.
 if(nom.isEmpty()) nome="???";
}
/**
 * The name stays null here, so toString prints it as "null".
 */
Punt3D(double a, double o, double alt){
 x=a;y=o;z=alt;
}
Punt3D(String nom,float a, float o, float alt){
 x=a;y=o;z=alt;
 nome=nom;
}
public Point3D conVertPoint3D(){
 return new Point3D(getX(),getY(),getZ() );
}
/**
 * Each axis is evaluated on its own, so if ay or az throws, the earlier coordinates have already
 * been overwritten.
 */
public void trasforma(String ax, String ay,String az) throws Exception{
 Funzione f=new Funzione( ax, null );
 x=f.valuta(false);
 f=new Funzione( ay, null );
 y=f.valuta(false);
 f=new Funzione( az, null );
 z=f.valuta(false);
}
public String toString(){
 return nome+String.format(": x= %f",x)+String.format(", y= %f",y)+String.format(", z= %f",z);
}
//riceve una stringa del tipo (x,y,z) e li ripartisce
Punt3D(String coord) throws MiaEccezione,Exception{
 String[] xyz=Stringhe.divArg(coord);
 // The part count is checked before trasforma, so a wrong count leaves x, y and z at zero.
 if(xyz.length!=3) throw new MiaEccezione("Punt3D: incorrect coordinate number");
 trasforma(xyz[0], xyz[1], xyz[2]);
}

Punt3D(Punt3D p){
 copia(p);
}
void copia(Punt3D p){
 x=p.x;y=p.y;z=p.z;nome=p.nome;
}
void setNome(String n){ nome=n;}
double getX(){return x;}
double getY(){return y;}
double getZ(){return z;}
String getNome(){ return nome;}

}
