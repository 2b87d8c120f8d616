package quaralia;

import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Sphere;

//punto di un disegno 3D. oltre a Punt3D contiene la sfera e altri elementi
public class PuntSfera extends Punt3D{
 Sphere sfera;
 double diametro=5;
 
 String col; //colore della sfera
 PuntSfera(){
  sfera=null;   
 }
 PuntSfera(Punt3D punt,Color col){
  x=punt.x;
  y=punt.y;
  z=punt.z;
  nome=punt.nome;
  sfera=new Sphere();
  PhongMaterial pmat=new PhongMaterial();
  pmat.setDiffuseColor(col);
  sfera.setMaterial(pmat);
 }
 String getCol(){
  return col; 
 }
 Punt3D getPunt3D(){
  return this; 
 }
 Sphere getSphere(){
  return sfera; 
 }
 void setDiametro(double d){
  diametro=d;  
 }
}
