package quaralia;

// returns the next state of the automaton
class stato1 extends Stato0 {
    @Override
    int transition (char c) {
        if (c == '(') {
            inc_paren(); return 1; }
        if (lettera(c)) return 3; 
        if (c == ')') {
            dec_paren(); return 9; }
        return 8; 
    }
}
