package quaralia;

import java.util.Objects;

 /* 
  nodo dell'albero di un'espressione: un tok con figlio sinistro e destro.
  Operatore binario: left e rigth sono gli operandi; operatore unario (es. -x): left null, operando in rigth.
  Foglia: numero, variabile o funzione (argomento in argFunz)
*/
/**
 * The Fnode class is a node of the expression tree: a Tok with a left and a rigth child
 *
 */
public class Fnode extends Tok {
	private static final long serialVersionUID = 1L;
	Fnode left, rigth; // figli sinistro e destro

	/**
	 * Constructor: nodo vuoto senza figli
	 */
	public Fnode(){
		super();
		left = null; rigth = null;
	}
	/**
	 * Constructor of a node with the given tok and children
	 * @param tipo tipo del tok
	 * @param inftok info del tok (operatore, numero, variabile o nome funzione)
	 * @param left figlio sinistro (anche null)
	 * @param rigth figlio destro (anche null)
	 * @param argFunz argomento se funzione
	 */
	public Fnode(tok_tipo tipo, String inftok, Fnode left, Fnode rigth, String argFunz){
		super();
		this.tipo = tipo;
		this.inftok = inftok;
		this.left = left;
		this.rigth = rigth;
		this.argFunz = (argFunz == null) ? "" : argFunz;
		if (tipo == tok_tipo.OPERATORE)			// unario se manca solo il sinistro
			nOperandi = (left == null && rigth != null) ? 1 : 2;
	}
	/**
	 * Check for leaf
	 * @return true if the node has no children
	 */
	public boolean foglia(){
		return left == null && rigth == null;
	}
	/**
	 * Check for empty node
	 * @return true if the node has no info and no children
	 */
	public boolean vuoto(){
		return (inftok == null || inftok.isEmpty()) && foglia();
	}
	/**
	 * Check for variable leaf
	 * @return true if the node is a leaf of type VARIABILE
	 */
	public boolean variabile(){
		return tipo == tok_tipo.VARIABILE && foglia();
	}
	/**
	 * Check for numeric leaf
	 * @return true if the node is a leaf containing a number
	 */
	public boolean nodoNumerico(){
		return foglia() && !Double.isNaN(numero(inftok));
	}
	/**
	 * Check for numeric tree
	 * @return true if all the leaves of the tree rooted in this node are numbers
	 */
	public boolean alberoNumerico(){
		if (foglia())
			return nodoNumerico();
		return (left == null || left.alberoNumerico()) && (rigth == null || rigth.alberoNumerico());
	}
	public boolean isPlusOrMin(){
		return "+".equals(inftok) || "-".equals(inftok);
	}
	public boolean isMinus(){
		return "-".equals(inftok);
	}
	public boolean isMolt(){
		return "*".equals(inftok);
	}
	public boolean isDiv(){
		return "/".equals(inftok);
	}
	/**
	 * Sign of the node
	 * @return -1 if the node is the operator '-', 1 otherwise
	 */
	public int signNod(){
		return isMinus() ? -1 : 1;
	}
	/**
	 * Assignment of tok and children (not copied) of the given node
	 * @param n the node
	 */
	public void copiaNod(Fnode n){
		if (n == null) return;
		Fnode l = n.left, r = n.rigth; // n può essere un figlio di this
		copiaTok(n);
		left = l;
		rigth = r;
	}
	/**
	 * Assignment of the tok of the given node; the children are not changed
	 * @param n the node
	 */
	public void put(Fnode n){
		copiaTok(n);
	}
	/**
	 * Check of equality of the trees rooted in this and in the given node
	 * @param n the root of the tree to be compared
	 * @return true if the two trees have the same toks in the same places
	 */
	public boolean uguali(Fnode n){
		if (n == null || tipo != n.tipo || !Objects.equals(inftok, n.inftok) || !Objects.equals(argFunz, n.argFunz))
			return false;
		return (left == null ? n.left == null : left.uguali(n.left))
				&& (rigth == null ? n.rigth == null : rigth.uguali(n.rigth));
	}
	/**
	 * The node becomes a leaf: number if s is numeric, variable otherwise
	 * @param s info of the leaf
	 */
	public void creaFoglia(String s){
		left = null; rigth = null;
		inftok = s;
		tipo = Double.isNaN(numero(s)) ? tok_tipo.VARIABILE : tok_tipo.NUM;
		nOperandi = 0;
		argFunz = "";
	}
	/**
	 * The node becomes a numeric leaf
	 * @param val the number
	 */
	public void creaFoglia(double val){
		creaFoglia(Double.toString(val));
	}
	/**
	 * The node becomes a leaf (see creaFoglia)
	 * @param s info of the leaf
	 */
	public void insFoglia(String s){
		creaFoglia(s);
	}
	/**
	 * The node becomes the power var^esp
	 * @param var name of the variable
	 * @param esp the exponent
	 */
	public void insPotenza(String var, double esp){
		tipo = tok_tipo.OPERATORE; inftok = "^"; nOperandi = 2; argFunz = "";
		left = new Fnode(); left.creaFoglia(var);
		rigth = new Fnode(); rigth.creaFoglia(esp);
	}
	/**
	 * Creates two empty children
	 */
	public void istanziaFigli(){
		left = new Fnode();
		rigth = new Fnode();
	}
	/**
	 * Creates an empty right child if missing
	 */
	public void creaFiglDestr(){
		if (rigth == null) rigth = new Fnode();
	}
	/**
	 * Replaces the child figlio of this with nipote (child of figlio)
	 * @param figlio the child to be removed
	 * @param nipote the node that takes its place (also null)
	 */
	public void collegaNipote(Fnode figlio, Fnode nipote){
		if (left == figlio) left = nipote;
		else if (rigth == figlio) rigth = nipote;
	}
	/**
	 * Value of the node whose children are leaves
	 * @return the value, NaN if a child is not a leaf or not a number
	 */
	public double valNodoConFoglie(){
		if ((left != null && !left.foglia()) || (rigth != null && !rigth.foglia()))
			return Double.NaN;
		return val();
	}
	/**
	 * Numeric value of the tree rooted in this node: numbers, operators, library functions
	 * and variables of Tabelle.tabVar
	 * @return the value, NaN if not computable
	 */
	public double val(){
		if (foglia()){
			if (tipo == tok_tipo.FUNZIONE)
				return valFunz();
			double v = numero(inftok);
			if (!Double.isNaN(v)) return v;
			if (Tabelle.tabVar != null && Tabelle.tabVar.containsKey(inftok))
				return Tabelle.tabVar.get(inftok);
			return Double.NaN;
		}
		double x = (left == null) ? 0 : left.val(); // unario: x=0
		double y = (rigth == null) ? 0 : rigth.val();
		switch (inftok){
			case "+": return x + y;
			case "-": return x - y;
			case "*": return x * y;
			case "/": return (y == 0) ? Double.NaN : x / y;
			case "%": return x % y;
			case "^": return Math.pow(x, y);
			default: return Double.NaN;
		}
	}
	// valore della funzione di libreria con argomenti costanti
	private double valFunz(){
		try {
			String[] arg = Stringhe.divArg(argFunz);
			double[] valArg = new double[arg.length];
			for (int i = 0; i < arg.length; i++){
				Fnode rad = Stringhe.alberoEspres(arg[i]);
				valArg[i] = (rad == null) ? Double.NaN : rad.val();
			}
			return LibFunz.valf(inftok, valArg);
		} catch (Exception e){
			return Double.NaN;
		}
	}
	// numero contenuto nella stringa, NaN se non è un numero
	private static double numero(String s){
		if (s == null || s.isBlank() || Character.isLetter(s.trim().charAt(0))) return Double.NaN;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e){
			return Double.NaN;
		}
	}
	/**
	 * String representation
	 * @return the expression in infix form
	 */
	public String toString(){
		return VetTok.printAlbero(this, true, true);
	}
}
