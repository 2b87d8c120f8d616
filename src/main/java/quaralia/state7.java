/*
 * Sends each accepted character to the same next state as state1 does, and any other character to
 * state 10.
 */
package quaralia;

// returns the next state of the expression automaton
class state7 extends State0 {
    @Override
    int transition (char c) {
        if (c == '(') {
            // Counts the opening parenthesis before moving to state 1.
            inc_paren ();
            return 1;
        }
        if (lettera (c))
            return 3;
        if (cifra (c))
            return 4;
        if (c == '.')
            return 5;
        if (c == '-' || c == '+')
            return 2;
        return 10;
    }
}
