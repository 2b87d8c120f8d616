package quaralia;

public class Punto3D   {
    String col; 
    double x, y, z;

    Punto3D() {
      col  = null;
    }
    Punto3D(Punto3D punt) {
        col = punt.col;
        x = punt.x;
        y = punt.y;
        z = punt.z;
      }
    /** costruttore completo
     * 
     * @param colore colore in stringa
     * @param coordin coordinate in stringa formato 'x,y,z'
     * @throws MiaEccezione
     */
    Punto3D(String colore, String coordin) throws MiaEccezione {
       col = colore;
       if (Stringhe.occorrenze(coordin, ',') != 2) {throw new MiaEccezione("Punto3D: wrong coordinates");}
       coordNum(coordin); // compone coordinate
    }
    public String getCol() {
    	return col;
    }
    String coordStr() { // ritorna la stringa con le coordinate
    	return Double.toString(x) + ", " + Double.toString(y) + ", " + Double.toString(z);
    }
   
    public double[] getCoord() { // ritorna la coordinata della classe
    	double[] rit = new double[3];
    	rit[0] = x;  rit[1] = y; rit[2] = z;
    	return rit;
    }
    void setCoord(double x, double y, double z) { // imposta coordinate
    	this.x = x;   	this.y = y;   	this.z = z;
    }
/** dalla stringa contenente le coordinate divide i singoli elementi
     * in un vettore di valori numerici
     * @param coord Stringa di coordinate
     * @return vettore di coordinate
     */
    double[] coordNum(String coord) {
    	double[] rit = new double[3];
    	String[] campi = null;
    	try {
    	campi = Stringhe.divArg(coord);
    	if (campi.length != 3)
    	{
    			MessageBox.show("Classe Punto3D: errore numero coordinate", "");
    			return null;
    	} // end if
    	}  catch (MiaEccezione e) {e.printStackTrace();}
    	rit[0] = Double.parseDouble(campi[0]);
    	rit[1] = Double.parseDouble(campi[1]);
    	rit[2] = Double.parseDouble(campi[2]);
    	x = rit[0]; y = rit[1]; z = rit[2];
      return rit;
    } // end coordNum
   
    protected void setCol(String color) {col = color;}
    
    double getX() {return x;} 
    double getY() {return y;} 
    double getZ() {return z;}
    void setColor(String c) {col = c;}
    
    
    @Override
    public String toString() { 
        String s = col;
        s += "," + coordStr();
        return s;
    } // end toString

    PuntN2D toPuntN2D() {
    	double[] num = getCoord();
    	return new PuntN2D(num[0], num[1]);
    }
    } // end Punto3D
