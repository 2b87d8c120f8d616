package quaralia;

/* Codici di errore usati da MyException */
public enum Error {
	FLP_ERR, NUM_ERR, DIV_ZERO, ARG_NO_VAL, VAL_TROPPO_GRANDE, FUORI_LIM, NO_FUNZ
}
