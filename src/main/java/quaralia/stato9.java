package quaralia;

// returns the next state of the automaton
class stato9 extends Stato0 {
    @Override
    int transition (char c) {
        if (c == '=') return 10;
        if (c == '\0' && get_paren () == 0 ) return 10; 
        return 8; 
    }
}
