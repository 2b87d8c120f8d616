/*
 * Within the Stato0 automaton, digits stay in 4, ',' gives 6 and '(' gives 1 without raising the
 * depth.
 */
package quaralia;

// returns the next state of the automaton
class stato4 extends Stato0 {
    @Override
    int transition (char c) {
        if (cifra (c)) return 4;
        if (c == ')'  && get_paren () > 0 ) 
            { dec_paren (); return 9; }
        if (c == '(') return 1; 
        if (c == ',') return 6; 
        // '\0' at zero depth gives 10, and every unmatched character gives 8.
        if (c == '\0' && get_paren () == 0 ) return 10; 
        return 8; 
    }
}
