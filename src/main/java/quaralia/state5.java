package quaralia;

// returns the next state of the expression automaton
class state5 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 6;
        return 10;
    }
}
