package quaralia;

import javafx.scene.paint.Color;

/**
 * rettangolo definito da quattro vertici
 *
 */
public class Rettangolo     {
    Anchor A,B,C,D; /* vertici con coordinate */
    Color col;
    int spessore = 2;
    
    /** cosrtuttore con 4 vertici anche se uno risulta superfluo.
     * Verifica che le diagonali siano uguali
     * @param A1 vertici
     * @param B1 vertici
     * @param C1 vertici
     * @param D1 vertici
     * @throws MiaEccezione se i vertici non sono corretti
     */
    Rettangolo(Anchor A1, Anchor B1, Anchor C1, Anchor D1) throws MiaEccezione {
		 this.A = A1; this.B = B1; this.C = C1; this.D = D1;
		if ( ! verticiCoerenti()) {throw new MiaEccezione("Vertici rettangolo non corretti");}
	} // end costruttore

    boolean verticiCoerenti() {
    	// A–D and C–B are compared as diagonals, so A/D and B/C must be opposite corners.
    	double diag1 = Geometria.distanza(A.getPunt(), D.getPunt());
    	double diag2 = Geometria.distanza(C.getPunt(), B.getPunt());
    	if (Geometria.ugualiD(diag1, diag2, 1)) {return true;} // fino ad un decimo
    	else {return false;}
    }
    /** verifica se il punto è all'interno del rettangolo
     * 
     * @param punt
     * @return true se il punto è interno
     */
    boolean nelRettangolo(PuntN2D punt) {
    	if (punt == null) {return false;} // errore 
    	double xP = punt.getX();
    	double yP = punt.getY();
    	// A must be the lowest-x, lowest-y corner and D the highest, otherwise the result is
    	// always false. Points on the edges count as inside.
    	if (A.getx() <= xP && xP <= D.getx() && A.gety() <= yP && yP <= D.gety()) 
    		{return true;}
    	else {return false;}
    }// end nelRettangolo
    
}// end class
