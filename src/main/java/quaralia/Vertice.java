/*
 * Holds a grid position, an index, a Punt3D value and a validity flag, with setters for the three
 * integers.
 */
package quaralia;

class Vertice {
	int rig,col, indice;
	boolean valido;
	Punt3D val;
	
	
	Vertice(int r, int c, int i, Punt3D v, boolean valid) {
		rig = r;
		col = c;
		indice = i;
		val = v;
		valido = valid;
	}
	void SetRig(int r){
		rig = r;
	}
	void setCol(int c){
		col = c;
	}
	void setIndice(int i){
		indice = i;
	}
	@Override
	public String toString() { 
	    // Calls val.toString(), so val must be non-null when printing.
	    return "(rig.: " + String.valueOf(rig) + ", col: " + String.valueOf(col) + "), indice: " + String.valueOf(indice) + 
	    		", z: " + val.toString() + " valido: " + (valido ? "true" : "false"); 
	    
	} 
}
