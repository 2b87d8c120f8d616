package quaralia;

// returns the next state of the expression automaton
class state13 extends State0 {
    @Override
    int transition (char c) {
        if (cifra (c))
            return 14;
        return 10;
    }
}
