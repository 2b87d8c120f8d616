package quaralia;

import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;

/** descrive il singolo punto di tipo numerico
 * 
 *
 */
class Punto2D    {
    double x, y; // coordinate
    String nome; // nome del punto
	public Punto2D(double x1, double y1) {
		x = x1; y = y1;
	}
	public void set(double x1, double y1) { // assegna i valori
		x = x1; y = y1;
	}
	public double getY() {return y;}
	
	boolean vuoto() {
		if (Double.isNaN(x) || Double.isNaN(y)) {return true;} // manca una coordinata
		if (y < x || x == y) {return true;} // coordinate errate
		return false;
	}// vuoto
	public double getX() {return x;}
	/** traccia i numeri e la griglia lungo l'asse x o y
     * @param passo di conteggio valori
     * @param unit unità di arrotondamento (numero cifre)
     * @param verso positivo per incremento, negativo per decremento
     * @param assex true per l'asse x, false per l'asse y
     */
    void tracciaRiga(double passo, int unit, int verso, boolean assex) throws MiaEccezione  {
    	Text num = new Text();
    	num.setStroke(Color.BLACK); // colore contorno traccia numero
    	num.setStrokeWidth(1); // dimensioni traccia numero
    	if (verso > 1) {verso = 1;} // incremento
    	else if (verso < 0) {verso = -1;} // decremento
    	else if (verso == 0) {throw new MiaEccezione("tracciaRig: wrong direction");}
    	double finale = assex ? DiMath.XFINAL2D.get() : DiMath.YFINAL2D.get();
    	double iniz = assex ? DiMath.XINIZ2D.get() : DiMath.YINIZ2D.get();
    	for (double p = 0; (verso > 0 && p <= finale) || (verso < 0 && p >= iniz); p += passo*verso) {
    		double pi = Stringhe.round(p, unit);
    		if (assex) {
    			Line l = new Line(DisScene.puntox(pi), DisScene.puntoy(0.0), DisScene.puntox(pi), DisScene.puntoy(0.0) + 5.0);
    			Line lVert = new Line(DisScene.puntox(pi), Math.floor(DisScene.puntoy(DiMath.YINIZ2D.get())), DisScene.puntox(pi), 
    					Math.floor(DisScene.puntoy(DiMath.YFINAL2D.get())));
    			lVert.setStroke(Color.LIGHTGREY);
    			num = new Text(DisScene.puntox(pi), DisScene.puntoy(0.0) + 15.0 ,Double.toString(pi));
				Finestra2D.root2D.getChildren().addAll(l, num, lVert);
			 }
			else {
				Line l = new Line(DisScene.puntox(0.0), DisScene.puntoy(pi), DisScene.puntox(0.0)+5.0, DisScene.puntoy(pi));
				Line lOriz = new Line(Math.floor(DisScene.puntox(DiMath.XINIZ2D.get())), Math.floor(DisScene.puntoy(pi)), 
						Math.floor(DisScene.puntox(DiMath.XFINAL2D.get())), Math.floor(DisScene.puntoy(pi)));
				lOriz.setStroke(Color.LIGHTGREY);
				num = new Text(DisScene.puntox(0.0)+5.0, DisScene.puntoy(pi), Double.toString(pi));
				Finestra2D.root2D.getChildren().addAll(l, num, lOriz);
			}// asse y		
			
    	}// end for
    	
    	} // end tracciaRiga   

} // end Punto2D
