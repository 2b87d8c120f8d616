/*
 * Stays in 14 on each cifra; ')' lowers the depth and gives 9, an operatore match 7, and '\0' at
 * zero depth 8.
 */
package quaralia;

// returns the next state of the expression automaton
class state14 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 14;
        if (c == ')') {
            dec_paren ();
            return 9;
        }
        if (operatore (c))
            return 7;
        // Reached only for characters the operatore test above rejected, since that test runs
        // first.
        if (c == '+' || c == '-')
            return 2;
        if (c == '\0' && get_paren () == 0)
            return 8;
        return 10;
    }
}
