/*
 * Continues a numeric run: digits stay in 4, '.' goes to 6, 'E' or 'e' to 12, '!' to 11, and
 * operators to 7.
 */
package quaralia;

// returns the next state of the expression automaton
class state4 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 4;
        // ')' is accepted only while the depth is above zero, otherwise the character ends in 10.
        if (c == ')' && get_paren () > 0) {
            dec_paren ();
            return 9;
        }
        if (operatore (c))
            return 7;
        if (c == '!')
            return 11;
        if (c == '.')
            return 6;
        if (c == 'E' || c == 'e')
            return 12;
        if (c == '\0' && get_paren () == 0)
            return 8;
        return 10;
    }
}
