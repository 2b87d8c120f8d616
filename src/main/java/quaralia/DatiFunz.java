/*
 * Pairs a name and a DiMath reference with an optional array of values; the two-argument
 * constructor leaves the array null until insDati, and numeroDati counts null as zero.
 */
package quaralia;

public class DatiFunz {
    String nome;
    double[] dati;
    DiMath dimath;
    
    
    DatiFunz(String nom,DiMath dim){
        nome=nom;
        dimath=dim;
    }
    
    DatiFunz(String nom, double[] dat,DiMath dim){
        nome=nom;
        dati=dat;
        dimath=dim;
    }
    
    boolean conDati(){
        return (dati!=null)&&(dati.length!=0);
    }
    
    void insDati(double[] dat){
        dati=dat;
    }
    
    int numeroDati(){
        return dati==null?0:dati.length;
    }
}
