package quaralia;

/** 
 * Prevede la divisione per zero.
 *
 */
class DivZeroExc extends Exception{

    private static final long serialVersionUID = 1L;
    @Override
    public String toString(){return "Divisione per zero";}
    
}
