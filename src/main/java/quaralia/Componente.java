/*
 * Pairs an AWT component with a width and a height, which are exposed through getters and printed
 * by toString.
 */
package quaralia;

import java.awt.Component;

public class Componente{
    int larg;
    int alt;
    Component comp;
    
    Componente(int l, int a, Component obj){
        larg = l;
        alt = a;
        comp = obj;
    }
    
    public int getLarg(){
        return larg;
    }
  
    public int getAlt(){
        return alt;
    }

   
    
    /**
     * The component text follows the height with no separator between them.
     */
    public String toString(){
        String s = "";
        s += "larg =" + Integer.toString(larg) + ", alt= " + Integer.toString(alt);
        s += comp;
        return s;
    }
}
