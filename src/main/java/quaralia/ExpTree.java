/*
 * Computes the symbolic derivative of an expression tree made of Fnode nodes and rewrites trees
 * into simpler equivalent forms. derivata looks at the operator or token at each node and applies
 * the sum, product, quotient, power and chain rules, and it uses helper builders for the
 * derivatives of single functions. It passes each intermediate result through semplificaAlbEs.
 * That method folds numeric subtrees, merges equal branches, and delegates to sempSomma,
 * moltFattNum and sempFraz. Those three build their results in instance fields (som, nVar, prodRic
 * and the two factor lists), which are reset only by a call with the starting flag, so such calls
 * must not interleave on one instance.
 */
package quaralia;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class ExpTree implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tree held by this object; it is set only by the constructors, and derivata works on whatever
	 * tree it is given rather than on this field.
	 */
	Fnode root;
	/**
	 * Text buffer filled by prints; ind_strOut is the position where the next insertion goes.
	 */
	StringBuffer strOut;
	int ind_strOut = 0;
	int colDerivata = 0;
	int spaz = 10;
	int altEsp = 10;
	int fontDim = 20;
	boolean esponente = false;
	double sopraLinFra = 15.0;
	int spazText = 2;
	int livEsp = 0;
	double larg_Rad = 0.0;
	int numCaratteri = 0;

	/**
	 * Leaves both root and strOut null, so prints on such an object only reports the missing
	 * buffer.
	 */
	ExpTree() {
		root = null;
	}

	/**
	 * Only this constructor allocates strOut and puts the insertion index back at 0.
	 */
	public ExpTree(Fnode r) {
		root = r;
		if (strOut == null) {
			strOut = new StringBuffer();
			ind_strOut = 0;
		}
	}

	void preorder(Fnode sr) {
	}

	public Fnode getRoot() {
		return root;
	}

	/**
	 * Inserts the string with one space on each side at ind_strOut, then puts a '\0' after it
	 * without moving the index past it. The next call therefore writes in front of that
	 * terminator. Example: on an empty buffer, prints("ab") leaves " ab \0" with ind_strOut = 4.
	 */
	void prints(String str) {
		if (strOut == null) {
			System.out.printf("Strout non allocata\n");
			return;
		}
		strOut.insert(ind_strOut++, ' ');
		for (int i = 0; i < str.length(); i++)
			strOut.insert(ind_strOut++, str.charAt(i));
		strOut.insert(ind_strOut++, ' ');
		strOut.insert(ind_strOut, '\0');
	}

	/**
	 * Produces the text of the tree by calling VetTok.printAlbero, with both of its flags set to
	 * true.
	 */
	String stampaEspressione(Fnode rad) throws MiaEccezione {
		return (VetTok.printAlbero(rad, true, true));
	}

	/**
	 * A node counts as a leaf only when it is non-null and has no children; null gives false.
	 */
	boolean nodFoglia(Fnode nod) {
		if (nod == null || nod.left != null || nod.rigth != null)
			return false;
		return true;
	}

	/**
	 * True only for the characters '-', '/' and '^'.
	 */
	boolean AssoD(char c) {
		if (c == '-' || c == '/' || c == '^')
			return true;
		return false;
	}

	/**
	 * Returns a new tree for the derivative and never returns null; a null input throws
	 * MiaEccezione. The branch is chosen from the token of the simplified input, in this order:
	 * sum or difference, product, numeric token, variable, quotient, power, function.
	 */
	public Fnode derivata(Fnode radice) throws MiaEccezione, Exception {
		if (radice == null)
			throw new MiaEccezione("Espressione non definita");
		Fnode radDer = new Fnode();
		// Simplifying first lets constant subtrees collapse to a single NUM leaf before the rules
		// below test the token; semplificaAlbEs may also change radice in place.
		radice = semplificaAlbEs(radice);
		// (f ± g)' = f' ± g'. copiaTok gives radDer the same operator token as radice.
		if (radice.inftok.equals("+") || radice.inftok.equals("-")) {
			if (radice.left != null)
				radDer.left = derivata(radice.left);
			radDer.copiaTok(radice);
			// A non-leaf right operand is differentiated and simplified. For a numeric right leaf,
			// radDer becomes a copy of the left derivative, so x+3 gives just 1. Any other right
			// leaf is differentiated directly, and a missing right operand is an error.
			if (radice.rigth != null && !nodFoglia(radice.rigth))
				radDer.rigth = semplificaAlbEs(derivata(radice.rigth));
			else if (radice.rigth != null && radice.rigth.tipo == tok_tipo.NUM && radDer.left != null)
				radDer.copiaNod(radDer.left);
			else if (radice.rigth != null)
				radDer.rigth = derivata(radice.rigth);
			else
				throw new MiaEccezione("albero espressione corrotto");
			return semplificaAlbEs(radDer);
		} else if (radice.inftok.equals("*")) {
			// A product node with only one operand that is the variable differentiates to 1.
			if (radice.left != null && radice.left.tipo == tok_tipo.VARIABILE && radice.rigth == null) {
				radDer = new Fnode(tok_tipo.NUM, "1", null, null, "");
				return radDer;
			} else if (radice.rigth != null && radice.rigth.tipo == tok_tipo.VARIABILE && radice.left == null) {
				radDer = new Fnode(tok_tipo.NUM, "1", null, null, "");
				return semplificaAlbEs(radDer);
			} else if (radice.left.tipo == tok_tipo.NUM || radice.rigth.tipo == tok_tipo.NUM) {
				boolean leftNum = (radice.left.tipo == tok_tipo.NUM) ? true : false;
				radDer = new Fnode(tok_tipo.OPERATORE, "*", leftNum ? radice.left : radice.rigth,
						leftNum ? derivata(radice.rigth) : derivata(radice.left), "");
				return semplificaAlbEs(radDer);
			} else {
				// General case f'*g + f*g'. When a factor's derivative is the number 1, that term
				// is just the other factor. Example: for x*sin(x), derLeft is 1, so the left term
				// is sin(x) and the right term is x*cos(x).
				Fnode derLeft = derivata(radice.left);
				boolean leftUno = false, rigthUno = false;
				Fnode derRigth = derivata(radice.rigth);
				if (derLeft.tipo == tok_tipo.NUM && Stringhe.numero(derLeft.inftok) == 1)
					leftUno = true;
				if (derRigth.tipo == tok_tipo.NUM && Stringhe.numero(derRigth.inftok) == 1)
					rigthUno = true;
				radDer = new Fnode(
						tok_tipo.OPERATORE, "+", leftUno ? radice.rigth
								: new Fnode(tok_tipo.OPERATORE, "*", derLeft, radice.rigth, ""),
						rigthUno ? radice.left : new Fnode(tok_tipo.OPERATORE, "*", radice.left, derRigth, ""), "");
				return semplificaAlbEs(radDer);
			}
		} else if (Stringhe.isNumeric(radice.inftok)) {
			radDer.inftok = "0";
			return semplificaAlbEs(radDer);
		} else if (radice.tipo == tok_tipo.VARIABILE) {
			radDer.inftok = "1";
			radDer.tipo = tok_tipo.NUM;
			return radDer;
		} else if (radice.inftok.equals("/")) {
			return semplificaAlbEs(derQuoz(radice));
		} else if (radice.inftok.equals("^")) {
			radDer = semplificaAlbEs(potenza(radice));
			// Chain rule for a compound base: the result is multiplied by the base's derivative.
			// Example: (x+1)^3 gives 3*(x+1)^2.0 times the derivative of x+1, which is 1.
			if(!nodFoglia(radice.left)) {
				Fnode prov=semplificaAlbEs(derivata(radice.left));
				radDer=prodNod(radDer,prov);
				return semplificaAlbEs(radDer);
			}
			return semplificaAlbEs(radDer);
		} else if (radice.tipo == tok_tipo.FUNZIONE) {
			Fnode fun = new Fnode();
			fun.copiaNod(radice);
			String argF=radice.argFunz;
			// sin and cos only rename the copy. The other cases listed build a new tree from the
			// argument, and names not listed keep the unchanged copy.
			switch (radice.inftok) {
			case "sin":
				fun.inftok = "cos"; // nodo di f
				break;
			case "cos":
				fun.inftok = "-sin"; // nodo di f
				break;
			case "tg":
				fun = derTg(radice);
				break;
			// exp is its own derivative, so the copy stays as it is.
			case "exp":
				break;
			case "log":
				fun = derLog(radice);
				break;
			case "asin":
				fun = asin(radice);
				break;
			case "sqrt":
				fun = radq(radice);
				break;
			case "log10":
				fun = derLog10(radice);
				break;
			case "atan":
				fun = derAtan(radice);
				break;
			}
			// The argument text is parsed into a tree. If it has children, the chain rule
			// multiplies fun by the argument's simplified derivative; a leaf argument returns fun
			// alone. When argFunz is null or empty, control reaches the final return of radice.
			if(!(argF==null || argF.equals(""))) {
				VetTok fArg=new VetTok(argF,false);
				Fnode albE=fArg.creaAlbEsp();
				// argomento non foglia: derivata della funzione per la derivata dell'argomento
				if(albE.left!=null || albE.rigth!=null) {
					albE=derivata(albE);
					albE=semplificaAlbEs(albE);		// derivata dell'argomento
					Fnode prod=new Fnode(tok_tipo.OPERATORE,"*",fun,albE,"");
					return semplificaAlbEs(prod);
				}
				else				// albE è nodo foglia --> ritorna solo fun
					return fun;
			}			
		}
		// Reached by tokens that match none of the branches above; the simplified input comes back
		// unchanged.
		return radice;
	}
	/**
	 * Builds an unsimplified '*' node that holds references to both factors, without copying them.
	 */
	Fnode prodNod(Fnode fat1,Fnode fat2) {
		Fnode prod=new Fnode();
		prod.inftok="*";
		prod.tipo=tok_tipo.OPERATORE;
		prod.left=fat1;
		prod.rigth=fat2;
		return prod;
	}
	/**
	 * Builds 1/sqrt(1-x*x). x is a VARIABILE leaf whose token is the whole argument text, and the
	 * sqrt node gets its argument as the text from arg.toString().
	 */
	Fnode asin(Fnode root) {
		Fnode x = new Fnode(tok_tipo.VARIABILE, root.argFunz, null,null, "");
		Fnode quad=new Fnode(tok_tipo.OPERATORE, "*",x, x, "");					// x*x
		Fnode arg=new Fnode(tok_tipo.OPERATORE, "-",new Fnode(tok_tipo.NUM,"1",null, null,""), quad,"");//1-(x*x)
		quad=new Fnode(tok_tipo.FUNZIONE, "sqrt",null,null,arg.toString());				 //sqrt(1-(x*x))
		return invers(quad);
	}

	/**
	 * Constant leaves shared by radq; every tree that radq returns refers to these same two
	 * instances.
	 */
	Fnode uno = new Fnode(tok_tipo.NUM, "1", null, null, "");
	Fnode due = new Fnode(tok_tipo.NUM, "2", null,null, "");
	/**
	 * Receives the sqrt node itself and returns (1/2) * (1/sqrt(u)), which is 1/(2*sqrt(u)). The
	 * chain factor u' is added afterwards by derivata.
	 */
	Fnode radq(Fnode root) {		// mi passa: sqrt....
		Fnode unMezzo = new Fnode(tok_tipo.OPERATORE, "/", uno, due, "");
		Fnode rad = new Fnode(tok_tipo.OPERATORE, "*", unMezzo, invers(root), "");
		return rad;
	}

	/**
	 * Starts radDer from radice through put, then replaces its two branches with the numerator and
	 * denominator built by the helpers below.
	 */
	Fnode derQuoz(Fnode radice) throws Exception {		// argomento: tutto l'albero (operatore '/')
		Fnode radDer = new Fnode();
		radDer.put(radice);
		// numeratore: f1'*f2 - f1*f2'
		radDer.left = derQuozSin(radice);

		// denominatore: f2^2
		radDer.rigth = derQuozDex(radice);
		return radDer;
	}
	/**
	 * Builds 1/(1+u^2), where u is the argument parsed from argFunz. It uses local 1 and 2 leaves
	 * rather than the shared fields.
	 */
	Fnode derAtan(Fnode rad) throws MiaEccezione {
		Fnode uno = new Fnode(tok_tipo.NUM, "1", null, null, "");
		Fnode due = new Fnode(tok_tipo.NUM, "2", null, null, "");
		Fnode argF = alberoEsp(rad.argFunz);
		Fnode der = new Fnode(tok_tipo.OPERATORE, "+", uno, new Fnode(tok_tipo.OPERATORE, "^", argF, due, ""),"");
		return invers(der);
	}
	/**
	 * Builds 1/u, where u is the parsed argument tree.
	 */
	Fnode derLog(Fnode rad) throws MiaEccezione {
		VetTok fArg=new VetTok(rad.argFunz,false);
		Fnode albE=fArg.creaAlbEsp();
		Fnode log =new Fnode( tok_tipo.OPERATORE,"/",new Fnode(tok_tipo.NUM,"1",null,null,""),albE,"");
		return log;
	}
	/**
	 * Builds 1/(u*log(10)); the log node carries "10" as its argument text.
	 */
	Fnode derLog10(Fnode rad) throws MiaEccezione {
		Fnode argF = new Fnode();
		VetTok argLog = new VetTok(rad.argFunz,false);
		argF=argLog.creaAlbEsp();
		Fnode denom= new Fnode( tok_tipo.OPERATORE,"*",argF,new Fnode(tok_tipo.FUNZIONE,"log",null,null,"10"),"");
		Fnode log = invers(denom);
		return log;
	}
	/**
	 * Builds the numerator f1'*f2 - f1*f2' for the quotient f1/f2 and throws when the node or
	 * either branch is missing.
	 */
	Fnode derQuozSin(Fnode quoz) throws MiaEccezione, Exception {

		Fnode esito = new Fnode();
		Fnode per1 = new Fnode();
		Fnode per2 = new Fnode();
		if (quoz == null || quoz.left == null || quoz.rigth == null)
			throw new MiaEccezione("derivata: non non corretto");

		// LEFT_ALBERO= f1/f2
		esito.inftok = "-"; // Nodo interno operatore -
		esito.tipo = tok_tipo.OPERATORE;

		// LEFT: left = derivata f1 X rigth = f2.

		per1.left = derivata(quoz.left); // left =f1'
		// When f1' has the numeric value 0, the first term is dropped altogether.
		if(Stringhe.numero(per1.left.inftok)==0)
			per1=null;
		else {
			per1.tipo = tok_tipo.OPERATORE; // operatore moltiplicazione *
			per1.inftok = "*";
			per1.rigth = quoz.rigth; 
		}
		// When f1' is 1, the term f1'*f2 takes the content of f2 through copiaNod.
		if ( per1!=null && per1.left!=null && Stringhe.numero(per1.left.inftok) == 1)
			per1.copiaNod(quoz.rigth);
		// RIGTH diventa: 'f1*f2''.

		per2.tipo = tok_tipo.OPERATORE; // operatore *
		per2.inftok = "*";
		per2.nOperandi=2;

		per2.left = quoz.left;
		per2.rigth = derivata(quoz.rigth);
		per2=semplificaAlbEs(per2);
		// With no first term, the result is a unary minus (nOperandi = 1) over f1*f2', with an
		// empty left branch.
		if(per1==null) {
			esito=new Fnode(tok_tipo.OPERATORE,"-",null,per2,"");
			esito.nOperandi=1;
		}
		else {
			esito.left = per1;
			esito.rigth = per2;
			esito.nOperandi = 2;
		}
		if(per2==null)
			esito.copiaNod(per1);
		return esito;
	}

	/**
	 * Parses expression text into a tree through VetTok; this is used here for function arguments.
	 */
	public static Fnode alberoEsp(String arg) throws MiaEccezione {
		VetTok v = new VetTok(arg,false);
		return v.creaAlbEsp();
	}
	/**
	 * Builds f2^2 from the right branch of a '/' node; anything else throws.
	 */
	Fnode derQuozDex(Fnode quoz) throws MiaEccezione {	// f=quoz
		if (quoz.inftok.equals("/") && quoz.left != null && quoz.rigth != null) 
			return new Fnode(tok_tipo.OPERATORE, "^", quoz.rigth, new Fnode(tok_tipo.NUM, "2", null, null, ""), "");
		else {
			throw new MiaEccezione("Derivata di un quoziente non possibile");
		}
	}
	/**
	 * Builds n * base^(n-1). The base and exponent come from a deep copy, so the input tree is
	 * left unchanged. The exponent token must parse as a double, or parseDouble throws.
	 */
	Fnode potenza(Fnode rad) throws MiaEccezione {
		if(!(rad.inftok.equals("^")))
			throw new MiaEccezione("Espressione potenza non corretta");

		Fnode nodo=new Fnode();
		nodo.inftok="*";
		nodo.tipo=tok_tipo.OPERATORE;
		nodo.left=new Fnode();
		nodo.left.inftok=new String(rad.rigth.inftok);	// x*n
		nodo.rigth=new Fnode();
		// Example: for x^3 the left factor holds the text "3", and the copy's exponent becomes
		// "2.0", giving 3*x^2.0.
		nodo.rigth=copiaAlbero(rad);
		nodo.rigth.rigth.putInf(Double.toString(Double.parseDouble(rad.rigth.inftok)-1));
		return nodo;
	}

	/**
	 * Applies rewrite rules in a fixed order and often returns as soon as one rule fires. The
	 * result may be a new node or root changed in place.
	 */
	public Fnode semplificaAlbEs(Fnode root) throws Exception {
		// Example: a tree for 2*3 contains no variable, so it comes back as the single leaf "6.0".
		if (alberoNum(root)) {
			return new Fnode(tok_tipo.NUM, Double.toString(valAlbNum(root)), null, null, "");
		}
		// Numeric subtrees below the root are replaced by their value, so the rules below can
		// compare leaves.
		if (alberoNum(root.left) && !nodFoglia(root.left))
			root.left = new Fnode(tok_tipo.NUM, Double.toString(valAlbNum(root.left)), null, null, "");
		if (alberoNum(root.rigth) && !nodFoglia(root.rigth))
			root.rigth = new Fnode(tok_tipo.NUM, Double.toString(valAlbNum(root.rigth)), null, null, "");

		// rami uguali: x+x -> 2*x, x*x -> x^2
		if (root.left != null && root.rigth != null)
			if (alberiUguali(root.left, root.rigth)) {
				// Equal branches: x+x becomes 2*x, passed to moltFattNum to gather numeric
				// factors, and x*x becomes x^2.
				if (root.inftok.equals("+")) {
					root = new Fnode(tok_tipo.OPERATORE, "*", new Fnode(tok_tipo.NUM, "2", null, null, ""), root.left,
							"");
					root = moltFattNum(root, true);			// raccoglie i fattori numerici
				} else if (root.inftok.equals("*")) {
					root = new Fnode(tok_tipo.OPERATORE, "^", root.left, new Fnode(tok_tipo.NUM, "2", null, null, ""),
							"");
				}			
			}
		// A short sum or difference has its numeric parts folded, with the variable name fixed as
		// "x".
		if (binomio(root))
			root = semplificaBin(root,"x");

		// Numeric exponent: exponent 1 returns the base and exponent 0 returns the leaf 1. Any
		// other value at most 1 goes through sempSomma, which only works on '+' or '-' branches
		// below a '^' root.
		if (root.inftok.equals("^") && Stringhe.isNumeric(root.rigth.inftok) && Double.parseDouble(root.rigth.inftok) <= 1) {
			if (Double.parseDouble(root.rigth.inftok) == 1)
				return root.left;
			else if (Double.parseDouble(root.rigth.inftok) == 0)
				return new Fnode(tok_tipo.NUM, "1", null, null, "");
			root=sempSomma(root,"x",true);
		}
		if (root.inftok.equals("-")) {
		}
		// x+0 and 0+x reduce to the other operand. The left test compares the text "0.0", which is
		// the form Double.toString gives for folded zeros. After that, sempSomma gathers constants
		// and x terms, and equal branches left over become 2*x.
		if (root.inftok.equals("+")) {
			if (root.rigth.tipo==tok_tipo.NUM && Stringhe.numero(root.rigth.inftok)==0 && root.left!=null) {	// x+0 <=> x
				root.copiaNod(root.left);
				return root;
			}
			else if(root.left.inftok.equals("0.0") && root.rigth!=null) {
				root.copiaNod(root.rigth);
				return root;
			}			
			else if (Stringhe.isNumeric(root.rigth.inftok) && Double.parseDouble(root.rigth.inftok)==0) {
				root.inftok=root.left.inftok;
				root.tipo=root.left.tipo;
				root.left=null;
				root.rigth=null;
				return root;
			}
			root=sempSomma(root,"x",true);
			if (alberiUguali(root.left, root.rigth)) {
				Fnode r=new Fnode(tok_tipo.OPERATORE,"*",new Fnode(tok_tipo.NUM, "2", null, null, ""),root.left,"");
				return r;
			}
		}
		// Product rules in order: equal factors, a unit factor on either side, then two numeric
		// leaves multiplied together. Non-numeric leaf pairs return unchanged; deeper products go
		// to moltFattNum.
		if(root.inftok.equals("*")) {
			// x*x -> x^2
			if (alberiUguali(root.left, root.rigth)) {
				Fnode r = new Fnode(tok_tipo.OPERATORE, "^", root.left, new Fnode(tok_tipo.NUM, "2", null, null, ""),
						"");
				return r;
			}
			// 1*x <=> x
			else if (nodFoglia(root.left)&& Stringhe.isNumeric(root.left.inftok) && Stringhe.numero(root.left.inftok)==1) {
				root.copiaNod(root.rigth);
				return root;
			}
			// x*1 <=> x
			else if (nodFoglia(root.rigth)&& Stringhe.isNumeric(root.rigth.inftok) && Stringhe.numero(root.rigth.inftok)==1) {
				root.copiaNod(root.left);
				return root;
			}
			// 3*5 <=> {15}
			else if(nodFoglia(root.left) && nodFoglia(root.rigth)) {
				if(Stringhe.isNumeric(root.left.inftok) && Stringhe.isNumeric(root.rigth.inftok)) {
					String val=Double.toString(Stringhe.numero(root.left.inftok)*Stringhe.numero(root.rigth.inftok));
					root.copiaNod(new Fnode(tok_tipo.NUM,val,null,null,""));
				}
				return root;
			}
			root =moltFattNum(root,true);
		}
		// sempFraz cancels common factors by changing the subtrees of root in place; its return
		// value is not used here.
		if(root.inftok.equals("/"))
			sempFraz(root);	
		return root;
	}
	/**
	 * Rewrites the signs in the tree in place, working on operator children first. '+' becomes
	 * '-', a binary '-' becomes '+', and a unary '-' is replaced by its operand. Below the top
	 * level, '*' and '/' nodes get their left operand wrapped in a unary minus.
	 */
	Fnode opposto(Fnode rad,boolean primaVolta) {
		if(rad==null)
			return rad;

		if( rad.left!=null && rad.left.tipo==tok_tipo.OPERATORE)
			rad.left=opposto(rad.left,false);
		if(rad.rigth!=null && rad.rigth.tipo==tok_tipo.OPERATORE)
			rad.rigth=opposto(rad.rigth,false);

		if(rad.inftok.equals("+"))
			rad.inftok="-";														// + 		->		-
		else if(rad.inftok.equals("-")) {	// - 	->		+ 
			if(rad.nOperandi==1)
				rad.copiaNod(rad.rigth);
			else
				rad.inftok="+";
		}
		if(!primaVolta) {
			if(rad.inftok.equals("*") || rad.inftok.equals("/")) {
				rad.left=new Fnode(tok_tipo.OPERATORE,"-",null,rad.left,"");
				rad.left.nOperandi=1;
				return rad;
			}
		}
		return rad;
	}
	/**
	 * Decides whether the tree can be evaluated without variables. Null and non-numeric leaves
	 * give false, and any other childless node gives true. A node with two NUM children is
	 * numeric, and otherwise both children must be numeric, so a node with a missing child does
	 * not qualify.
	 */
	boolean alberoNum(Fnode rad) {
		if (rad == null)
			return false;
		if (nodFoglia(rad) && rad.tipo != tok_tipo.NUM)
			return false;
		if (rad.left == null && rad.rigth == null)
			return true;
		// A product with an operand whose numeric value is 0 counts as numeric whatever the other
		// operand is.
		if (rad.inftok.equals("*") && rad.left != null && rad.rigth != null && (Stringhe.numero(rad.left.inftok) == 0 || Stringhe.numero(rad.rigth.inftok) == 0))
			return true;
		if (rad.nOperandi == 1 && rad.left == null && rad.tipo == tok_tipo.OPERATORE)
			return true;
		if (rad.left != null && rad.rigth != null && rad.left.tipo == tok_tipo.NUM && rad.rigth.tipo == tok_tipo.NUM)
			return true;
		if (alberoNum(rad.left) && alberoNum(rad.rigth))
			return true;
		return false;
	}

	/**
	 * Returns NaN for non-numeric trees and parses numeric leaves directly. Any other tree is
	 * evaluated through Funzione.valuta.
	 */
	double valAlbNum(Fnode rad) throws MiaEccezione, Exception {
		double res;
		if (!alberoNum(rad))
			return (res = Double.NaN);
		else if (nodFoglia(rad) && rad.tipo == tok_tipo.NUM)
			return Stringhe.numero(rad.inftok);
		else {
			Funzione f = new Funzione(rad, null);
			return f.valuta(false);
		}
	}
	/**
	 * Product of the numeric factors that moltFattNum has removed so far; it is reset to 1 only by
	 * a call with inizio true.
	 */
	double prodRic=1.0;
	/**
	 * Removes the numeric factors from a product chain and multiplies them into prodRic. At the
	 * top call (inizio true), a product other than 1 is put back as one leading factor. Recursive
	 * calls return the stripped subtree, or null when nothing but numbers was left.
	 */
	Fnode moltFattNum(Fnode rad,boolean inizio) {
		if (inizio) {
			prodRic=1;
		}
		// operatore diverso da '*': raccoglie i fattori nei rami prodotto
		if (!rad.inftok.equals("*") && rad.tipo == tok_tipo.OPERATORE) {
			// For a non-product operator, each '*' branch is handled on its own. The gathered
			// product is put in front of that branch only when it is greater than 1.
			if (rad.left != null && rad.left.inftok.equals("*")) {
				rad.left = moltFattNum(rad.left, false);
				if (inizio && prodRic > 1) {
					rad.left = prodNod(new Fnode(tok_tipo.NUM, Double.toString(prodRic), null, null, ""), rad.left);
					prodRic = 1;
				}
			}
			if (rad.rigth != null && rad.rigth.inftok.equals("*")) {
				rad.rigth = moltFattNum(rad.rigth, false);
				if (inizio && prodRic > 1) {
					rad.rigth = prodNod(new Fnode(tok_tipo.NUM, Double.toString(prodRic), null, null, ""), rad.rigth);
					prodRic = 1;
				}
			}
			return rad;
		}
		// Example: for 3*4 at the top, prodRic becomes 12 and the node is dropped, so
		// ritornaAlbFat returns the leaf "12.0" times a null operand.
		if(rad.left.tipo==tok_tipo.NUM && rad.rigth.tipo==tok_tipo.NUM) {		// I due rami sono numeri
			prodRic*=Double.parseDouble(rad.left.inftok)*Double.parseDouble(rad.rigth.inftok);
			rad=null;							// cancello l'albero
			return ritornaAlbFat(rad,inizio);
		}			
		if(rad!=null) {
			// Numeric operands at either end are absorbed into prodRic, and the node takes over
			// its other branch. Nested products are then processed recursively, and a branch that
			// comes back null is replaced by its sibling.
			if (rad.inftok.equals("*")) {
				if (rad.left != null && rad.left.tipo == tok_tipo.NUM) {
					prodRic *= Double.parseDouble(rad.left.inftok);
					rad.copiaNod(rad.rigth);
				}
				if (rad.inftok.equals("*") && rad.rigth != null && rad.rigth.tipo == tok_tipo.NUM) {
					prodRic *= Double.parseDouble(rad.rigth.inftok);
					rad.copiaNod(rad.left);
				}
				if(!rad.inftok.equals("*"))
					return ritornaAlbFat(rad,inizio);
				if(rad.left.inftok.equals("*")) {
					rad.left=moltFattNum(rad.left, false);
					if(rad.left==null)
						rad.copiaNod(rad.rigth);
				}
				if(rad.rigth.inftok.equals("*")) {
					rad.rigth=moltFattNum(rad.rigth, false);
					if(rad.rigth==null)
						rad.copiaNod(rad.left);
				}
				if(Stringhe.isNumeric(rad.rigth.inftok)) {
					prodRic *= Stringhe.numero(rad.rigth.inftok);
					rad.copiaNod(rad.left);
				}
				if(rad.left!=null && Stringhe.isNumeric(rad.left.inftok)) {
					prodRic *= Stringhe.numero(rad.left.inftok);
					rad.copiaNod(rad.rigth);
				}
				if (rad==null || (rad.rigth==null && rad.left==null))
					return ritornaAlbFat(rad,inizio);
				if (rad!=null && rad.left!=null && rad.left.tipo==tok_tipo.NUM && rad.rigth.inftok.equals("*")) {
					prodRic *= Double.parseDouble(rad.left.inftok);
					rad.copiaNod(rad.rigth);
					if(rad==null || !rad.inftok.equals("*"))
						return ritornaAlbFat(rad,inizio);
				}
				if (!rad.inftok.equals("*") && !inizio)
					return rad;
			}
			// un ramo presenta il nullo
			if(rad.left==null && rad.rigth==null)
				rad=null;
			// il ramo sinistro è il nullo
			else if(rad.left==null)
				rad.copiaNod(rad.rigth);
			else if(rad.rigth==null)
				rad.copiaNod(rad.left);
		}
		// The gathered product is put back only at the top level, and only when it differs from 1.
		if (inizio && prodRic!=1) {
				return prodNod ( new Fnode( tok_tipo.NUM , Double.toString(prodRic) , null, null, "" ) , rad) ;			
		}		
		else return rad;			
	}
	/**
	 * Wraps rad as prodRic*rad at the top level when prodRic is not 1; otherwise returns rad,
	 * possibly null.
	 */
	Fnode ritornaAlbFat(Fnode rad,boolean inizio) {
		if (inizio && prodRic!=1)
			return prodNod ( new Fnode( tok_tipo.NUM , Double.toString(prodRic) , null, null, "" ) , rad) ;
		else
			return rad;
	}
	/**
	 * Deep copy: copiaTok copies the token data of each node, and the children are copied
	 * recursively. null gives null.
	 */
	public Fnode copiaAlbero(Fnode rad) {
		if (rad == null)
			return null;
		Fnode cop = new Fnode();
		cop.copiaTok(rad);
		if (rad.left != null)
			cop.left = copiaAlbero(rad.left);
		if (rad.rigth != null)
			cop.rigth = copiaAlbero(rad.rigth);
		return cop;
	}
	/**
	 * Builds 1/rad; rad is referenced, not copied.
	 */
	Fnode invers(Fnode rad) {
		Fnode rec;
		rec = new Fnode(tok_tipo.OPERATORE,"/",new Fnode(tok_tipo.NUM,"1",null,null,""),rad,"");
		return rec;
	}
	/**
	 * Builds 1 + rad^2, where rad is the original tangent node used as the base without copying.
	 */
	Fnode derTg(Fnode rad) {
		Fnode tg = new Fnode();
		Fnode pot = new Fnode(tok_tipo.OPERATORE, "^", rad, null, "");
		pot.rigth = new Fnode(tok_tipo.NUM, "2", null, null, "");
		tg.inftok = "+"; // Nodo interno operatore +
		tg.left = new Fnode(tok_tipo.NUM, "1", null, null, ""); // 1
		tg.rigth = pot; // ARGOMENTO ^2
		tg.tipo = tok_tipo.OPERATORE; // operatore somma
		return tg;
	}
	/**
	 * Structural equality that accepts either order of the two branches at each binary node,
	 * provided the operator tokens match; so a+b equals b+a. Leaves are compared by token text.
	 */
	boolean alberiUguali(Fnode rad1,Fnode rad2) {
		if (rad1==null && rad2==null)
			return true;
		if (rad1.tipo != rad2.tipo)
			return false;
		if(((rad1.left==null && rad2.left!=null)||(rad1.left!=null && rad2.left==null)) )
			return false;
		if (nodFoglia(rad1) && !nodFoglia(rad2))
			return false;
		if (nodFoglia(rad1) && nodFoglia(rad2) && rad1.inftok.equals(rad2.inftok))
			return true;
		// Both nodes must have two children here; any other shape not settled above gives false.
		if (rad1.left != null && rad1.rigth != null && 
				rad2.left != null && rad2.rigth != null) {
			if (    
					(alberiUguali(rad1.left, rad2.left) && alberiUguali(rad1.rigth, rad2.rigth)) || 
					(alberiUguali(rad1.rigth, rad2.left) && alberiUguali(rad1.left, rad2.rigth)))
				if(rad1.inftok.equals(rad2.inftok)) 
					return true;
				else
					return false;
		}
		return false;
	}
	/**
	 * Factor entries for the numerator and the denominator. Each PadFigl holds the parent product
	 * node, the factor, and whether the factor is the left child.
	 */
	LinkedList<PadFigl> lListLeft = new LinkedList<PadFigl>();
	LinkedList<PadFigl> lListRigth = new LinkedList<PadFigl>();

	/**
	 * Collects the operands of a '*' chain that are not themselves products, together with their
	 * parents. Deeper factors are added first. Example: for a*(b*c) the order is b, c, then a.
	 * ramSin picks the list, and inizio clears both lists first.
	 */
	void cercaFat(Fnode rad, boolean inizio, boolean ramSin) {
		if(inizio) {
			lListLeft.clear();lListRigth.clear();
		}
		if (!(rad.inftok.equals("*")))
			return;
		if(rad.left.inftok.equals("*"))
			cercaFat(rad.left,false,ramSin);
		if(rad.rigth.inftok.equals("*"))
			cercaFat(rad.rigth,false,ramSin);
		if (rad.left!=null && !rad.left.inftok.equals("*"))	{
			PadFigl p=new PadFigl(rad,rad.left,true);
			if(ramSin)
				lListLeft.add(p);
			else
				lListRigth.add(p);
		}
		if (rad.rigth!=null && !rad.rigth.inftok.equals("*")) {
			PadFigl p=new PadFigl(rad,rad.rigth,false);
			if(ramSin)
				lListLeft.add(p);
			else
				lListRigth.add(p);
		}			
	}


	// controlla: uguaglianza tra fattori del numeratore e denominatore
	public Fnode sempFraz(Fnode rad) {
		// Returns null unless rad is '/' with at least one child.
		if (rad==null || (rad.left==null &&rad.rigth==null))
			return null;
		if (!rad.inftok.equals("/"))
			return null;

		// Only the first call clears the lists, so the numerator entries survive the second call.
		// When either side is not a product, one list stays empty and null is returned.
		cercaFat(rad.left,true,true);			// mi fa l'elenco sia dei fattori sin che dex
		cercaFat(rad.rigth,false,false); 		//lListLeft contiene tutti i fattori del ramo sinistro
		// lListRigth tutti i fattori del ramo destro

		if( lListLeft.isEmpty() || lListRigth.isEmpty())
			return null;

		// Both lists are walked from back to front, so outer factors are visited before the deeper
		// ones.
		Iterator<PadFigl> it = lListLeft.descendingIterator();
		while(it.hasNext()){
			PadFigl item = it.next();				//SINISTRA
			Iterator<PadFigl> itR = lListRigth.descendingIterator();
			while(itR.hasNext()){
				PadFigl itemR = itR.next();			// DESTRA
				// For each matching pair (compared with uguali), both factors leave their
				// products: each parent takes the content of the other branch through cambiaPadre.
				// An entry whose sibling branch is missing has its parent reference set to null
				// instead.
				if(item.fig.uguali(itemR.fig)) {		// fattori uguale ?
					// sinistro uguale destro.
					if(item.sin) {					// fattore sinistro
						if(item.pad.rigth!=null) {
							cambiaPadre(item.pad,item.pad.rigth,true);
							System.out.println("item.pad %s "+item.pad.toString());
						}
						else 
							item.pad=null;
					}																// figlio destro diventa il nuovo padre	
					else if(item.pad.left!=null) {									// caso di a*a1*b
						cambiaPadre(item.pad,item.pad.left,true);
					}
					else 
						item.pad=null;

					if(itemR.sin) {					// fattore sinistro
						if(itemR.pad.rigth!=null)
							cambiaPadre(itemR.pad,itemR.pad.rigth,false);
						else 
							itemR.pad=null;
					}																// figlio destro diventa il nuovo padre	
					else if(itemR.pad.left!=null) {									// caso di a*a1*b
						cambiaPadre(itemR.pad,itemR.pad.left,false);
						System.out.println("itemR.pad %s "+itemR.pad.toString());
					}
					else 
						itemR.pad=null;
				}
			}
		}
		return rad;
	}
	/**
	 * Updates the other entries in the same list whose parent matches the node being removed,
	 * giving them the surviving branch's content. The numerator side compares against a copy taken
	 * before the change, and the denominator side compares against padOld itself.
	 */
	void cambiaPadre(Fnode padOld, Fnode padNew,boolean sin) {
		Fnode old=new Fnode();	
		old.copiaNod(padOld);
		if(sin) {
			Iterator<PadFigl> it = lListLeft.descendingIterator();
			while(it.hasNext()){
				PadFigl item = it.next();
				if(item.pad.uguali(old))
					item.pad.copiaNod(padNew);					// a * a*b
			}
		}
		else {
			Iterator<PadFigl> it = lListRigth.descendingIterator();
			while(it.hasNext()){
				PadFigl item = it.next();
				if(item.pad.uguali(padOld))
					item.pad.copiaNod(padNew);
			}
		}
	}
	/**
	 * Running constant sum and running coefficient of the variable for sempSomma; both are reset
	 * only by a call with inizio true.
	 */
	double som=0;
	double nVar=0;
	/**
	 * Gathers the constant terms and the var terms of a '+' chain. Numeric leaves directly under a
	 * '+' are added to som and removed, and var terms found by variabile add their coefficient to
	 * nVar and are removed. At the top level the collected parts come back as a new left branch.
	 */
	Fnode sempSomma(Fnode rad,String var,boolean inizio) {	// es:  3*x+2+4*x-3 
		if (inizio) {
			som=0;
			nVar=0;
		}
		// At the top level a binomial is returned untouched; deeper down it is folded by
		// semplificaBin.
		if (binomio(rad)) {
			if (inizio) {						// if per evitare che a*a diventi a^2 perché è binomio
				return rad;				
			}
			else 
				rad=semplificaBin(rad,var);
		}
		if (rad.tipo==tok_tipo.OPERATORE && rad.inftok.equals("+") ) {
			if(rad.left!=null && rad.left.inftok.equals("+") && !nodFoglia(rad.left))
				rad.left=sempSomma(rad.left,var, false);
			if(rad.rigth!=null && rad.rigth.inftok.equals("+") && !nodFoglia(rad.rigth))
				rad.rigth=sempSomma(rad.rigth,var,false);
			// A removed branch is set to null, and the node then takes over the remaining branch
			// through copiaNod.
			if(rad.left!=null) {
				if(rad.left.tipo==tok_tipo.NUM) {
					som+=Stringhe.numero(rad.left.inftok);
					rad.left=null;
				}
				else
					rad.left=variabile(rad.left,var);
			}
			if(rad.rigth!=null) {
				if(rad.rigth.tipo==tok_tipo.NUM) {
					som+=Stringhe.numero(rad.rigth.inftok);
					rad.rigth=null;
				}
				else
					rad.rigth=variabile(rad.rigth,var);
			}
			if(rad.left==null && rad.rigth!=null)
				rad.copiaNod(rad.rigth);							// mi ritorna il ramo esistente permetendo la cancellazione dell'altro
			else if (rad.rigth==null && rad.left!=null)
				rad.copiaNod(rad.left);
			// Example: with nVar = 7 and som = 2 the new left branch is (7.0*x) + 2.0. With nVar =
			// 1 it is just x, and with no var terms only the constant remains.
			if(inizio && (nVar >=1 || som!=0)) {
				Fnode ris=(nVar>1) ? new Fnode(tok_tipo.OPERATORE, "*", new Fnode(tok_tipo.NUM, Double.toString(nVar), null, null, ""),
						new Fnode(tok_tipo.VARIABILE, var, null, null, ""), "") : (nVar==1) ? new Fnode(tok_tipo.VARIABILE, var, null, null, "") : null;
				Fnode left= new Fnode();
				if (som != 0) {
					left.tipo = tok_tipo.OPERATORE;
					left.inftok = "+";
					left.left = ris;
					left.rigth = new Fnode(tok_tipo.NUM, Double.toString(som), null, null, "");
					left.argFunz = "";
				} else if (ris != null)
					left.copiaNod(ris);
				rad = new Fnode(tok_tipo.OPERATORE, "+", left, rad, "");
			}
		return rad;
		}
		else {
			// Other operators are not gathered; only their '+' or '-' branches are processed
			// recursively.
			if((rad.left!=null && rad.left.inftok.equals("+")) || (rad.left!=null && rad.left.inftok.equals("-"))) 
				rad.left=sempSomma(rad.left,var,false);
			if((rad.rigth!=null && rad.rigth.inftok.equals("+")) ||(rad.rigth!=null && rad.rigth.inftok.equals("-")))
				rad.rigth=sempSomma(rad.rigth,var,false);
			return rad;
		}
	}
	/**
	 * Returns null and adds to nVar when the node is the variable (adding 1) or is a product of a
	 * numeric leaf and the variable (adding that number). Any other shape is returned unchanged.
	 */
	Fnode variabile(Fnode rad, String var) {
		if(rad==null)
			return rad;
		if(rad.foglia() && rad.inftok.equals(var)) {
			nVar+=1;
			rad=null;
			return rad;
		}
		if(rad.left==null && rad.rigth==null)
			return rad;
		else {
			if(!rad.left.foglia() && !rad.rigth.foglia())
				return rad;
			else {
				if(rad.left.tipo==tok_tipo.NUM && rad.rigth.inftok.equals(var)) {
					nVar+=Stringhe.numero(rad.left.inftok);
					return null;
				}
				else if(rad.rigth.tipo ==tok_tipo.NUM&& rad.left.inftok.equals(var)) {
					nVar+=Stringhe.numero(rad.rigth.inftok);
					rad=null;
				}
			}
		}
		return rad;
	}
	/**
	 * Folds a binomial in place, processing a left product first. 0*var and var*0 become the NUM
	 * leaf "0.0".
	 */
	Fnode semplificaBin(Fnode rad,String var) {
		if(rad.left.inftok.equals("*"))
			semplificaBin(rad.left,var);
		if (rad.inftok.equals("*") && (
				(rad.left.tipo==tok_tipo.NUM && Stringhe.numero(rad.left.inftok)==0 && rad.rigth.inftok.equals(var)) 
				|| (rad.rigth.tipo==tok_tipo.NUM && Stringhe.numero(rad.rigth.inftok)==0 && rad.left.inftok.equals(var))   
				)) {
			rad.inftok="0.0";
			rad.left=null;
			rad.rigth=null;
			rad.tipo=tok_tipo.NUM;
			return rad;
		}
		// Two numeric leaves are replaced by the result: 5-2 gives "3.0", 5*2 gives "10.0", 5+2
		// gives "7.0".
		if (rad.left!=null && rad.rigth!=null &&  rad.left.foglia() && rad.rigth.foglia() && rad.left.tipo==tok_tipo.NUM && rad.rigth.tipo==tok_tipo.NUM) {
			rad.inftok=Double.toString(rad.inftok.equals("-") ? Stringhe.numero(rad.left.inftok)-Stringhe.numero(rad.rigth.inftok)
					: rad.inftok.equals("*") ? Stringhe.numero(rad.left.inftok)*Stringhe.numero(rad.rigth.inftok)
					: Stringhe.numero(rad.left.inftok)+Stringhe.numero(rad.rigth.inftok));
			rad.left=null;
			rad.rigth=null;
			rad.tipo=tok_tipo.NUM;
			rad.nOperandi=0;
		}
		return rad;
	}
	/**
	 * True for a '+' or '-' node whose two operands are leaves, or that has a product on one side
	 * and a leaf on the other.
	 */
	public boolean binomio(Fnode root) {
		if (root == null)
			return false;
		if (root.inftok.equals("+") || root.inftok.equals("-")) {
			if (nodFoglia(root.left) && nodFoglia(root.rigth)) {
				return true;
			}
			if (root.left!=null && root.left.inftok.equals("*") && nodFoglia(root.rigth)) {
				return true;
			}
			if (root.rigth!=null && root.rigth.inftok.equals("*") && nodFoglia(root.left)) {
				return true;
			}
		}
		return false;
	}
}
