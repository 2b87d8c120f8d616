/*
 * Maps one input character to the next state number: an operatore match gives 7, ')' gives 9, a
 * cifra 4, a lettera 3, '.' 5, and '\0' at zero depth gives 8, otherwise 10.
 */
package quaralia;

// returns the next state of the expression automaton
class state11 extends State0 {
    @Override
    int transition (char c) {
        if (operatore (c))
            return 7;
        // Here ')' decrements the depth without first checking that it is above zero.
        if (c == ')') {
            dec_paren ();
            return 9;
        }
        if (operatore (c))
            return 7;
        if (cifra (c))
            return 4;
        if (lettera (c))
            return 3;
        if (c == '.')
            return 5;
        if (c == '\0' && get_paren () == 0)
            return 8;
        return 10;
    }
}
