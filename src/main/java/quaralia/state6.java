/*
 * Keeps reading digits in state 6, and sends 'E' or 'e' to 12 and '(' to 1 after raising the
 * depth.
 */
package quaralia;

// returns the next state of the expression automaton
class state6 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 6;
        if (operatore (c))
            return 7;
        // Here ')' decrements the depth with no check that it is above zero.
        if (c == ')') {
            dec_paren ();
            return 9;
        }
        if (c == '(') {
            inc_paren ();
            return 1;
        }
        if (c == 'E' || c == 'e')
            return 12;
        if (c == '\0' && get_paren () == 0)
            return 8;
        return 10;
    }
}
