package quaralia;

public enum tok_tipo{
    //Simbolo fine righe, operatore, numero, variabile, lpar, rpar, uguale e matrix
    NUL, NUM, VARIABILE, OPERATORE, FUNZIONE, LPAR, RPAR, UGUALE, MATRIX;
    /**
     * One per constant, shared by every token of that kind; defaults to '\0'.
     */
    char simbolo;
}
