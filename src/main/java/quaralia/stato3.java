package quaralia;

// returns the next state of the automaton
class stato3 extends Stato0 {
    @Override
    int transition (char c) {
        if (lettera (c)) return 3;
        if (c == '(') return 1;
        if (cifra (c)) return 4; 
        if (c == ')') return 9; 
        if (c == ',') return 5; 
        if (c == '=') return 10; 
        return 8; 
    }
}
