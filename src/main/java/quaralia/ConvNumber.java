/*
 * Tells whether a string parses as an int or a double by attempting the parse and turning
 * NumberFormatException into false.
 */
package quaralia;

/** Verifica se una stringa rappresenta un numero intero o reale
 * 
 */


public class ConvNumber {

    public static boolean isInteger(String snum){
        try{
            Integer.parseInt(snum);
            return true;
        }catch (NumberFormatException e){
           return false;
        }
    }
 
    public static boolean isDouble(String snum){
        // PI and E count as reals; a null argument throws here rather than returning false.
        if ((snum.equals("PI"))||(snum.equals("E"))) return true;
        
        try{
            Double.parseDouble(snum);
            return true;
        }catch (NumberFormatException e){
           return false;
        }
    }

}
