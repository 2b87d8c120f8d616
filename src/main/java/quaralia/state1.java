/*
 * Maps one input character to the next state number of the expression automaton. Any character it
 * does not match yields state 10.
 */
package quaralia;

// returns the next state of the expression automaton
class state1 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 4;
        if (c == '+' || c == '-')
            return 2;
        if (c == '(') {
            // Counts the opening parenthesis before moving to state 1.
            inc_paren ();
            return 1;
        }
        if (c == '.')
            return 5;
        if (lettera (c))
            return 3;
        return 10;
    }
}
