package quaralia;

import javafx.scene.paint.PhongMaterial;

/** assegna una PhongMaterial e  non un colore
 *  
 * descrive un segmento in Scene3D passando per il punto iniziale e finale
 * ed eventualmente un colore
 * 
 *
 */
class Segmento     {
     Punt3D A, B; // punto iniziale e finale
     PhongMaterial colore; // colore
     String nome; // optional distingue un segmento da un altro
     /** costruttore vuoto*/
     Segmento() {
    	 A = B = null; 
    	 nome = null;
     }
     Segmento(String nom, Punt3D a, Punt3D b, PhongMaterial mat)  {
    		 A = a; B = b;
    		 nome = nom;
    		 colore = mat;
    }
     
     Segmento(Segmento s) {
    	 A = s.A;
    	 B = s.B;
    	 nome = s.nome;
    	 colore = s.colore;
     }
     
} // end class
