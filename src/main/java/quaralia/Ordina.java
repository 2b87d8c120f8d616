package quaralia;

//classe per ordinare le coppie di elementi che sono segmenti verticali.
//identifica i punti alle due estremità dei segmento con il loro valore y
//e dice se ambedue i punti devono
//passare all'elaborazione della secondo stadio, cioè appartenere alla stessa planare

class Ordina {
	double valY;       //valore y di un punto del segmento
	boolean preso;     //se true il punto passa al secondo stadio
	
	Ordina(){
		preso = false;
	}
	
	Ordina(double y, boolean pres){
		valY = y;
		preso = pres;
	}
	
	double getValY() {
		return valY;
	}
	
	boolean marcato() {
		return preso;
	}

}
