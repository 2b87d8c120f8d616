package quaralia;

// returns the next state of the automaton
class stato5 extends Stato0 {
    @Override
    int transition (char c) {
        if (c == '(')  
            return 1;
        if (c == '+' || c == '-') return 2;
        if (lettera (c)) return 3; 
        return 8; 
    }
}
