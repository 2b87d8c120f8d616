package quaralia;

import java.io.Serializable;
import java.util.HashMap;

/** per salvare e recuperare variabili e funzioni
 *
 */
class SaveTab implements Serializable   {
    private static final long serialVersionUID = 1L;
    HashMap<String, Double> var; // map nome-variabili
    HashMap<String, Funzione> funz; // map funzioni
    HashMap<String, FunzT> funzT; // map funzioni tabellari
    
    SaveTab(HashMap<String, Double> v, HashMap<String,Funzione> f, HashMap<String,FunzT> fT)    {
        var = v;
        funz = f;
        funzT = fT;
    }
     @Override
     public String toString(){
        String s = var.toString()+"; "+funz.toString()+"; "+funzT.toString();
        return s;
    }
    }// end SaveTab
