package quaralia;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.shape.Line;

/** punta freccia terminale
 * determinazione coordinate prima per il caso centrale (centro punta di coordinate 0, 0)
 * 
 *
 */
public class PuntaFreccia     {
	// coordinate punta freccia , prima con centro freccia di coordinate 0,0
	PuntN2D A1 = new PuntN2D(-15.0, 5.0); 
    /**
     * Arrowhead template with its tip V at the origin pointing along +x, base 15 units back and 10
     * wide. It is rotated and then moved so the tip lands on the end point.
     */
    PuntN2D A2 = new PuntN2D(-15.0, -5.0);
	PuntN2D V = new PuntN2D(0.0, 0.0);
	Line lin1, lin2, lin3;
	Geometria geometria;
	/** costruttore con punto iniziale e finale
	 * 
	 * @param A punto iniziale
	 * @param V punto finale
	 */
	PuntaFreccia(PuntN2D A, PuntN2D V, Geometria geo) {
		geometria = geo;
		// With a null point no lines are built, so lin1, lin2 and lin3 stay null until
		// aggiornaPunta runs.
		if (A == null || V == null) {
			return;
		}
		aggiornaPunta(A,V);
	}// end costruttore
	
	void aggiornaPunta(PuntN2D A, PuntN2D B)   {
		double angRad = angolorot(A,B); // angolo in radianti
		double angRot = angolorot(A,B)*180.0/Math.PI; // angolo in gradi
		// A NaN angle leaves the lines as they were, or still null.
		if (Double.isNaN(angRot)) {
			MessageBox.show("angolo rotazione errato", "");
			return;
		}
        // punto di traslazione
        double traslX = B.getX();
        double traslY = B.getY();
		// trasforma coordinate
		 PuntN2D P1 = geometria.trasformaP(A1.getX(), A1.getY(), traslX, traslY, angRad);
		 PuntN2D P2 = geometria.trasformaP(A2.getX(), A2.getY(), traslX, traslY, angRad);
		 PuntN2D V1 = geometria.trasformaP(V.getX(), V.getY(), traslX, traslY, angRad);
	    // Existing lines are moved, not recreated, so nodes already in the root follow the new
	    // position.
	    if (lin1 == null) {lin1 = new Line(P1.getX(), P1.getY(), V1.getX(), V1.getY());}
	      else {
	    		 lin1.setStartX(P1.getX());
	    		 lin1.setStartY(P1.getY());
	    		 lin1.setEndX(V1.getX());
          	     lin1.setEndY(V1.getY());
	      }
	    	  if (lin2 == null) {lin2 = new Line(P2.getX(), P2.getY(), V1.getX(), V1.getY());}
	    	  else {
		 	    		 lin2.setStartX(P2.getX());
		    		 lin2.setStartY(P2.getY());
		    		 lin2.setEndX(V1.getX());
		    		 lin2.setEndY(V1.getY());
	      }
	    	   // lin3 closes the triangle across the base.
	    	   if (lin3 == null) {lin3 = new Line(P2.getX(), P2.getY(), P1.getX(), P1.getY());}
	    	   else {
	   		    		 lin3.setStartX(P2.getX());
	   		    		 lin3.setStartY(P2.getY());
	   		    		 lin3.setEndX(P1.getX());
	               	     lin3.setEndY(P1.getY());
	     }
	    	  // The arrowhead ignores the mouse so clicks reach the nodes beneath it.
	    	  lin1.setMouseTransparent(true);     
	    	  lin2.setMouseTransparent(true);   
	    	  lin3.setMouseTransparent(true);   
	 
	}
	
	/** determina angolo di rotazione in radianti fra due punti dati
	 * 
	 * @param A punto iniziale
	 * @param V Punto finale
	 * @return  angolo di rotazione in radianti
	 */
	double angolorot(PuntN2D A, PuntN2D V) {
		double m = Geometria.pendenza(A, V);
		double ang, PI = Math.PI;
		// atan only covers -π/2..π/2, and the switch extends this to the full circle. Example:
		// slope 1 in case 3 gives -π + π/4 = -3π/4.
		ang = Math.atan(m);
		int quadrante = Geometria.quadrante(V,A);
		switch (quadrante) { // correzione dell'angolo secondo il quadrante o l'asse
		case 3:
			ang = -PI + ang; break; 
		case 4:
			ang = -abs(ang) + PI; break;
		case 5 :  // linea orizz asse x
			ang = 0; break;
		case 6 :  // linea verticale asse -y
			ang = -PI/2; break;
		case 7:   // linea orizz. asse -x
			ang = PI; break;
		case 8 :  // linea verticale asse y
			ang = PI/2; break;
		default:
		} // end switch
		return ang;
	}

	/** se parametro true la visualizza se non risulta nella bacheca
	 * @param vis
	 */
	void visPunta(boolean vis) {
		if (vis) {
			try {
				// The three lines are always added together, so lin1 being present stands for all
				// of them.
				if ( ! Geometria.isInRoot(lin1)) {
					Geometria.visInRoot(lin1);
			        Geometria.visInRoot(lin2);
			        Geometria.visInRoot(lin3);
				} // end if
			} catch (MiaEccezione e) {e.printStackTrace();}
			// Visibility is set even when adding to the root threw.
			visualizza(vis); // imposta parametro visibilità degli oggetti
 		} else { // visibile diverso da true
 			visualizza(vis); // imposta parametro visibilità degli oggetti
		} // end else
		return;
	}
	
	/** imposta il parametro visible dei vari oggetti
	 * 
	 * @param vis
	 */
	 void visualizza(boolean vis) {
		lin1.setVisible(vis);
		lin2.setVisible(vis);
		lin3.setVisible(vis);
	}
	 
	 void cancella() {
		 Geometria.delObjInRoot(lin1);
		 Geometria.delObjInRoot(lin2);
		 Geometria.delObjInRoot(lin3);
	 }
	 double abs(double x) {return Math.abs(x);}
	 void listen() {
			// Debug only: it prints on each end-X change of lin1.
			lin1.endXProperty().addListener(new ChangeListener<Number>(){
				  @Override
				  public  void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
					  System.out.println("PuntaFreccia: cambio endX");
				  }
			    });// end addListener
		}

}// end class
