/*
 * Chooses the next state after a lettera: operatore gives 7, '!' 11, more letters stay in 3, a
 * cifra 6, and '\0' at zero depth 8.
 */
package quaralia;

// returns the next state of the expression automaton
class state3 extends State0 {
    @Override
    int transition (char c) {
        if (operatore (c))
            return 7;
        if (c == '!')
            return 11;
        // An unmatched ')' at depth zero falls through to the later tests and ends in 10.
        if (c == ')' && get_paren () > 0) {
            dec_paren ();
            return 9;
        }
        if (lettera (c))
            return 3;
        // '(' raises the depth so a later ')' can close it.
        if (c == '(') {
            inc_paren ();
            return 1;
        }
        if (cifra (c))
            return 6;
        if (c == '\0' && get_paren () == 0)
            return 8;
        return 10;
    }
}
