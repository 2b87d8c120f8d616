package quaralia;

// returns the next state of the expression automaton
class state12 extends State0 {
    @Override
    int transition (char c) {
        if (c == '-' || c == '+')
            return 13;
        if (cifra (c))
            return 14;
        return 10;
    }
}
