package quaralia;

import javafx.geometry.Point3D;
import javafx.scene.paint.PhongMaterial;

/** assegna una PhongMaterial e  non un colore
 *  
 * descrive un segmento in Scene3D passando per il punto iniziale e finale
 * ed eventualmente un colore
 * 
 *
 */
class Segment     {
     Point3D p1, p2; // punto iniziale e finale
     PhongMaterial col; // colore
     String nome; // optional distingue un segmento da un altro

     /** costruttore vuoto*/
     Segment() {
    	p1 = p2 = null;   
     }
     Segment( Point3D punt1, Point3D punt2, PhongMaterial pm)  {
        p1 = new Point3D(punt1.getX(), punt1.getY(), punt1.getZ()); p2 = new Point3D(punt2.getX(), punt2.getY(), punt2.getZ());
        col = pm;
    }
    Segment( String nom, Point3D punt1, Point3D punt2, PhongMaterial pm)  {
       p1 = new Point3D(punt1.getX(), punt1.getY(), punt1.getZ()); p2 = new Point3D(punt2.getX(), punt2.getY(), punt2.getZ());
        col = pm;
        nome = nom;
    }
     
     Point3D getEnd() {
         return p2;
      }
     Point3D getStart() {
         return p1;
      }
      double lung() {
    	  Point3D dif = p1.subtract(p2);
    	  return Math.sqrt(  Math.pow(dif.getX(),2) + Math.pow(dif.getY(), 2)+ Math.pow(dif.getZ(), 2));
      }
    // determina se il segmento è parallelo a uno degli assi (x, y, z)
      boolean isAsse() {
    	  Point3D dif = p2.subtract(p1);
    	  double x = dif.getX(), y = dif.getY(), z = dif.getZ();
    	  if (x != 0 && y == 0 && z == 0) {return true;}
    	  else if ( x == 0 && y != 0 && z == 0) {return true;}
    	  else if ( x == 0 && y == 0 && z != 0) {return true;}
    	  else {return false;}
      } // end isAsse()
    /** costruttore di copia
     * 
     * @param s
     */
    Segment(Segment s) {
    	p1 = s.p1;
    	p2 = s.p2;
    	nome = s.nome;
    	col = s.col;
    }
    
    boolean isNull() { // se risulta senza lunghezza
    	if (lung() == 0) return true;
    	return false;
    }
} // end class
