package quaralia;

// returns the next state of the automaton
class stato2 extends Stato0 {
    @Override
    int transition (char c) {
        if (cifra (c)) return 4;
        if (lettera (c)) return 3; 
        return 8; 
    }
}
