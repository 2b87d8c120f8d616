package quaralia;

/* Elenco delle funzioni di libreria calcolate da LibFunz.valf: nome e numero di argomenti */
public interface listF {
	String[][] VETF = {
		{ "sin", "1" }, { "cos", "1" }, { "tan", "1" }, { "log", "1" }, { "abs", "1" },
		{ "sqrt", "1" }, { "exp", "1" }, { "asin", "1" }, { "acos", "1" }, { "atan", "1" },
		{ "signum", "1" }, { "ceil", "1" }, { "sinh", "1" }, { "cosh", "1" }, { "tanh", "1" },
		{ "cbrt", "1" }, { "log10", "1" }, { "atan2", "2" }, { "pow", "2" }
	};
}
