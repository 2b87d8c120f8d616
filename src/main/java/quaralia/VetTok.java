/*
 * Turns an arithmetic expression string into tokens, reorders them into postfix, builds a binary
 * expression tree from them, then either evaluates the tree numerically or prints it back as
 * bracketed infix text. The constructor with a string calls creaTok, which fills pTok and indpTok
 * and returns the variable names it found. creaAlbEsp must run next: ConvertToPostfix rewrites
 * pTok in place into postfix order and sets each operator's nOperandi, and CreaExpTreeDaPostfix
 * reads exactly that to build Fnode trees. valutaNum walks a tree recursively. printAlbero writes
 * into the static alberoInf buffer, which every instance shares.
 */
package quaralia;

import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

public class VetTok extends Tok {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the tokens built by creaTok in source order; ConvertToPostfix later overwrites its
     * first indpTok slots with the postfix sequence, so only the first indpTok entries are valid.
     */
    Tok[] pTok;                        //vettore di token
    /**
     * A count of valid entries in pTok, not a cursor: creaTok sets it to the token count and
     * ConvertToPostfix lowers it by the number of brackets removed.
     */
    int indpTok;                                    //indice in pTok
    String[] variabili;
    /**
     * Static, so one buffer is shared by all instances and by every printAlbero call; a top-level
     * call must pass inizio=true to clear text left by a previous expression.
     */
    static StringBuilder alberoInf=new StringBuilder();  //stringa infisso ottenuta dall'albero

    boolean isalpha(char c) {
        return ((c >= 'a') & (c <= 'z') | (c >= 'A') & (c <= 'Z'));
    }

    boolean isdigit(char c) {
        // Accepts '1' through '9' only, so cheCarattere reports '0' as ALTRO.
        return ((c >= '1') && (c <= '9'));
    }

    boolean isoperator(String str) {
        // Apart from "mod", only the first character is tested, so "+3" also counts; an empty or
        // all-blank string makes charAt(0) throw StringIndexOutOfBoundsException.
        str = str.trim();
        char c = str.charAt(0);
        return ((str.equals("mod")) || (str.equals("%")) || (c == '+') || (c == '-') || (c == '/')
                || (c == '*') || (c == '^') || (c == '!'));

    }
//---------------------------------------

    public VetTok() {
        pTok = null;
        indpTok = 0;
        variabili = null;
        
            }

    public VetTok(String str, boolean conCostanti) throws MiaEccezione {
        // Tokenizes at construction, so pTok and indpTok are ready for creaAlbEsp; a syntax error
        // surfaces here as MiaEccezione.
        variabili = creaTok(str, conCostanti);
    }
//---------------------------------------

    String[] getVariabili() {
        return variabili;
    }

    tipoCar cheCarattere(char c) {
        tipoCar tipoc;
        if (isalpha(c)) {
            tipoc = tipoCar.LETTERA;
        } else if (isdigit(c)) {
            tipoc = tipoCar.CIFRA;
        } else {
            tipoc = tipoCar.ALTRO;
        }
        return tipoc;
    }

    boolean op_left_assoc(String c) {
//        se c null genera eccezione
        if (c.contains("*") || c.contains("/") || c.contains("+") || c.contains("-") || c.contains("mod") || c.contains("%")) {
            return true;
        } else if (c.contains("=")) {
            return false;
        } else {
            return false;
        }
    }

    public static Priorita priorita(Fnode sn) {
        return prior(sn.inftok, sn.nOperandi);
    }

    static Priorita prior(String c, int t) {

        // Tests run in this order using contains, so "^" wins over other symbols in the same
        // string; for "+" or "-" the operand count t separates the sign form (1) from addition and
        // subtraction (2).
        if (c.contains("^")) {
            return Priorita.POT;
        } else if (c.contains("*") || c.contains("/") || c.contains("mod") || c.contains("%")) {
            return Priorita.MOLT_DIV;
        } else if (c.contains("+") || c.contains("-")) {
            if (t == 1) {
                return Priorita.NEG_POS;
            } else {
                return Priorita.ADD_SOTT;
            }
        } else if (c.contains("=")) {
            return Priorita.UGUAG;
        } else {
            return Priorita.ZERO;
        }

    }

    int confPriorita(Priorita x, Priorita y) {
        return x.compareTo(y);
    }

    public void stampaToken() {
        System.out.println("Elenco token in pTok: ");
        for (int i = 0; i < indpTok; i++) {
            System.out.println("token: " + pTok[i].toString());
        }
    }

    int daiNumTok() {
        return indpTok;
    }

    Tok[] daiVetTok() {
        return pTok;
    }

    String printTok() {
        StringBuilder strb = new StringBuilder();
        for (int i = 0; i < indpTok; i++) {
            strb.append(pTok[i].inftok);
            strb.append("   " + pTok[i].tipo);
            if (pTok[i].tipo == tok_tipo.FUNZIONE) {
                strb.append("(%s)" + pTok[i].argFunz);
            }
            strb.append("\n");
        }
        return strb.toString();
    }

    String printPost() {
        StringBuilder s = new StringBuilder();
        // Joins tokens with no separator, so after ConvertToPostfix (a+b)*c prints as ab+c*; a
        // function token is followed by its argument text without brackets.
        for (int i = 0; i < indpTok; i++) {
            s.append(pTok[i].inftok);
            if (pTok[i].tipo == tok_tipo.FUNZIONE) {
                s.append(pTok[i].argFunz);
            }
        }
        return s.toString();
    }   


    public static String stampaEspressione(Fnode nodo) throws MiaEccezione {
        return printAlbero(nodo, true, true);
    }


 public static String printAlbero(Fnode nodo, boolean conArg, boolean inizio) {
        boolean operatorefig = false;
        boolean inPar = false;
        // Only the top-level call clears alberoInf; recursive calls pass false, so every level
        // appends to the same buffer.
        if (inizio) {
            alberoInf.delete(0, alberoInf.length());
        }
        if (nodo != null) {
            if (nodo.left != null) {
                if (nodo.left.tipo == tok_tipo.OPERATORE) {
                    operatorefig = true;
                }
                // The left subtree is bracketed when it is an operator and either maggiore ranks
                // this node above it or this node is "^".
                if (operatorefig && nodo.tipo == tok_tipo.OPERATORE && (VetTok.priorita(nodo).maggiore(VetTok.priorita(nodo.left)) || nodo.inftok.equals("^"))) {
                    alberoInf.append("(");
                    inPar = true;
                }
                printAlbero(nodo.left, conArg, false);
                if (operatorefig && inPar) {
                    alberoInf.append(")");
                    inPar = false;
                }
                operatorefig = false;
            }// fine if left !=null
            // Unary nodes from CreaExpTreeDaPostfix keep their operand in rigth, so for "!" the
            // operand is printed first and the sign after it. A compound operand is bracketed,
            // giving (a+b)!. The early return skips the general right-child handling.
            if (nodo.inftok.equals("!")) { // fattoriale: l'operando precede !
                boolean par = nodo.rigth.tipo == tok_tipo.OPERATORE;
                if (par) alberoInf.append("(");
                printAlbero(nodo.rigth, conArg, false);
                if (par) alberoInf.append(")");
                alberoInf.append("!");
                return alberoInf.toString();
            }
            // Unary + and - have a null left child, so they print here as a prefix before their
            // right operand.
            alberoInf.append(nodo.inftok);
            if (nodo.tipo == tok_tipo.FUNZIONE && conArg) {
                alberoInf.append("(");
                alberoInf.append(nodo.argFunz);
                alberoInf.append(")");
            }

            if (nodo.rigth != null) {

                if (nodo.rigth.tipo == tok_tipo.OPERATORE) {
                    operatorefig = true;
                }

                // The && groups before the ||, and the whole test sits under operatorefig.
                // Brackets therefore appear only when the right child is an operator and either
                // this node outranks it or this node is "/" or "-". For a-(b-c) the root is "-"
                // with an operator on its right, so the brackets are kept.
                if (operatorefig && ((nodo.tipo == tok_tipo.OPERATORE) && VetTok.priorita(nodo).maggiore(VetTok.priorita(nodo.rigth))
                        || (nodo.inftok.equals("/")) || (nodo.inftok.equals("-")))) {

                    alberoInf.append("(");
                    inPar = true;
                }
                printAlbero(nodo.rigth, conArg, false);

                if (operatorefig && inPar) {
                    alberoInf.append(")");
                    inPar = false;
                }
            }// fine if rigth != null
        }// fine if nodo != null      
        return (alberoInf.toString());
    }

    /**
     * Looks only at nod and its direct children; children that are not leaves are neither added
     * nor visited. For a + node with leaves a and b, the list receives a, the + node, a new Tok
     * whose inftok is "+", and b.
     */
    public static void daAlberoAToken(Fnode nod, ArrayList<Tok> elenco) {
        if (nod == null) {
            return;
        }
        if (nod.foglia()) {
            elenco.add(nod);
            return;
        }
        if ((nod.left != null) && (nod.left.foglia())) {
            elenco.add(nod.left);
        }
        elenco.add(nod);

        if ((nod.rigth != null) && (nod.rigth.foglia())) {

            Tok op = new Tok();
            op.inftok = nod.inftok;
            elenco.add(op);
            elenco.add(nod.rigth);
        }
    }

    void azzeraStringAlbInfis() {
        // Passing capacity() as the end works because StringBuilder.delete clamps an end past the
        // length, so all content is removed.
        alberoInf.delete(0, alberoInf.capacity());
    }

    final String[] creaTok(String str, boolean contaCostanti) throws MiaEccezione {
// splitta la stringa sfruttando gli operatori in un vettore di Token  
        str = Stringhe.convertStringToAscii(str);
        int nparentesi = 0;
        indpTok = 0;
        ArrayList<String> vetVar = new ArrayList<>();
        str = str.trim();
        // Set while the last stored token is a number still being rebuilt; it tells the next sign
        // or digit token to be glued onto vetStr[nTok - 1].
        boolean insnum = false;
        int nTok = 0;
        // Delimiters come back as tokens, so operators, brackets and single spaces arrive
        // separately, while letters, digits, '.', '=' and the word mod stay inside longer tokens.
        // countTokens is only an upper bound, which is why nTok marks the end of vetStr.
        StringTokenizer st = new StringTokenizer(str, "!()^+-%/* ", true);
        String[] vetStr = new String[st.countTokens()];
        while (st.hasMoreTokens()) {
            String stok = st.nextToken();

            char car = Stringhe.primoCarLett(stok);

            // Single-space delimiter tokens are dropped here.
            if (stok.contains(" ")) {
                continue;
            }
            if ((Character.isDigit(car)) && (stok.indexOf("E") > 0)) {
                throw new MiaEccezione("E is a reserved word");
            } else if ((stok.equals("+") || (stok.equals("-")) || (Character.isDigit(car)))) {
                // Gluing needs insnum set and a previous token that starts with a digit. When this
                // branch stores a token ending in e, such as 1.5e, insnum is set. A following "-"
                // is appended to give 1.5e- and leaves insnum set, and the next digit token is
                // appended to give 1.5e-3, which clears insnum.
                if (nTok > 0 && insnum == true && isNumeroF(vetStr[nTok - 1])) {
                    vetStr[nTok - 1] = vetStr[nTok - 1] + stok;

                    if (Character.isDigit(stok.charAt(0))) {
                        insnum = false;
                    } else {
                        insnum = true;
                    }
                } else {
                    vetStr[nTok++] = stok;
                    if (stok.endsWith("e")) {
                        insnum = true;
                    }
                }

            } else if (stok.equals("e")) {
                // A lone e is joined to a preceding numeric token and starts exponent gluing. At
                // the start, or after an operator or "(", it becomes a token of its own. After any
                // other token it is neither appended nor stored.
                if (nTok > 0 && (!isoperator(vetStr[nTok - 1]) && !vetStr[nTok - 1].equals("("))) {
                    if (Stringhe.isNumeric(vetStr[nTok - 1])) {
                        vetStr[nTok - 1] = vetStr[nTok - 1] + stok;
                        insnum = true;
                    }
                } else {
                    vetStr[nTok++] = stok;
                }
                continue;
            } else if (Character.isDigit(stok.charAt(0))) {
                // Reached only when the token starts with a digit but car is not a digit; it is
                // glued on while insnum is set and otherwise discarded.
                if (insnum) {
                    vetStr[nTok - 1] = vetStr[nTok - 1] + stok;
                    insnum = false;
                }
                continue;
            } else {
                if (stok.equals("(")) {
                    nparentesi++;
                } else {
                    if (stok.equals(")")) {
                        nparentesi--;
                        // A closing bracket with no open partner is reported at once; leftover
                        // open brackets are checked after the loop.
                        if (nparentesi < 0) {
                            throw new MiaEccezione("Error: unbalanced brackets in " + str);
                        }
                    }
                }
                char c = stok.charAt(0);
                // This branch stores names, words such as mod, brackets and operator symbols; a
                // first character above 256 is refused.
                if (c > 256) {
                    throw new MiaEccezione("Character " + stok + " not ASCII");
                }
                vetStr[nTok++] = stok;
            }

        }// fine while
        if (nparentesi != 0) {
            throw new MiaEccezione("Error: unbalanced brackets in " + str);
        }

//                ***********construime il vettore dei token *******************

        pTok = new Tok[nTok];
        // Each stored string becomes one Tok, except that a function name swallows its whole
        // bracketed argument list.
        for (int i = 0; i < nTok; i++) {
            String stok = vetStr[i];
            char car = Stringhe.primoCarLett(stok);
            pTok[indpTok] = new Tok();
            pTok[indpTok].inftok = stok;
            if (Character.isDigit(car) || Character.isLetter(car)) {
                if (Character.isLetter(car)) {
                    // A name followed by "(" is a function. For sin(x+1), the name is at 0 and the
                    // matching ")" at 5. The scan leaves i at 6, and i-- brings it back to 5.
                    // argFunz becomes strings 2 to 4 joined, x+1. After i++ and the loop's own
                    // increment, reading resumes after the bracket.
                    if ((i + 1 < nTok) && (vetStr[i + 1].equals("("))) {
                        pTok[indpTok].tipo = tok_tipo.FUNZIONE;
// cerca tutti gli argomenti e modifica indice
                        i++;
                        int y = i;
                        int npar = 1;
                        boolean parbil = false;
                        // npar counts open brackets from the function's "(", so nested calls are
                        // skipped as part of the argument; parbil turns true at the matching ")".
                        while (++i < nTok && (!parbil)) {
                            if (vetStr[i].equals(")")) {
                                parbil = (--npar == 0);
                            } else if (vetStr[i].equals("(")) {
                                parbil = (++npar == 0);
                            } else {
// se corrisponde ad una funzione non la considero una variabile
                                car = vetStr[i].charAt(0);
                                // A letter-led string not followed by "(" is recorded as a
                                // variable unless it is PI or already listed, so inner function
                                // names are not reported.
                                if (Character.isLetter(car) && (!vetStr[i + 1].equals("("))
                                        && (!vetVar.contains(vetStr[i])) && !vetStr[i].equals("PI")) {
                                    vetVar.add(vetStr[i]);
                                }
                            }
                        }
                        i--;
                        // After the scan, i points at the last string read; if that is not ")",
                        // the function's bracket never closed.
                        if (!vetStr[i].equals(")")) {
                            throw new MiaEccezione("Error: unbalanced brackets");
                        } else {
//* --- ritorna una stringa con l'argomento della funzione ---
                            pTok[indpTok].argFunz = cercaArg(vetStr, ++y, --i);
                        }
                        i++; //riporta l'indice sulla parentesi chiusa della funzione
                    } else {
                        pTok[indpTok].tipo = tok_tipo.VARIABILE;
                        // Each distinct name is added once, in first-seen order.
                        if (!vetVar.contains(vetStr[i])) {
                            if (contaCostanti && Algebra.elCostanti.containsKey(vetStr[i])) {
                                vetVar.add(vetStr[i]);
                            } else {
                                vetVar.add(vetStr[i]);
                            }
                        }

                    }
                } else {
                    // Anything whose car is a digit, including rebuilt exponent forms such as
                    // 1.5e-3, becomes a number.
                    pTok[indpTok].tipo = tok_tipo.NUM;
                }
                indpTok++;
            } else if ((car == '(') || (car == ')')) {
                pTok[indpTok++].tipo = (car == '(') ? tok_tipo.LPAR : tok_tipo.RPAR;
            } else if (isoperator(String.valueOf(car))) {
                // A string matching none of these branches leaves indpTok unchanged, so the next
                // Tok overwrites its slot and the string is dropped.
                pTok[indpTok++].tipo = tok_tipo.OPERATORE;
            }
        }
// replica la lista vetVar in un array di String     
        String[] s;
        // A single name goes through Stringhe.divArg instead of being wrapped in a one-element
        // array.
        if (vetVar.size() == 1) {
            s = Stringhe.divArg(vetVar.get(0));
        } else {
            s = new String[vetVar.size()];
            s = vetVar.toArray(s);
        }
        return s;

    }

    boolean isNumeroF(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        return (Character.isDigit(str.charAt(0)));

    }

    String cercaArg(String[] str, int indIn, int indF) {
        assert indIn <= indF;
        StringBuilder sb = new StringBuilder(indF - indIn + 1);
        for (int i = indIn; i <= indF; i++) {
            // Concatenates str[indIn] through str[indF] inclusive with no separators; the capacity
            // hint counts strings, not characters.
            sb.append(str[i]);
        }
        return sb.toString();
    }

/**
 * Conversione sviluppata in base all'algoritmo Shunting Yard
 * 
 */
//converte un Token array  in forma infissa in postfissa
    int ConvertToPostfix() {
        // Operands and function calls go straight to Out, operators wait on s, and brackets never
        // reach Out. For (a+b)*c the output is a b + c *; both brackets count in numPar, and
        // indpTok drops from 7 to 5.
        Stack<Tok> s = new Stack<>();
        int iOut = 0;
        int itok = 0;
        int numPar = 0;
        Tok Out[] = new Tok[indpTok];
        while (itok < indpTok) {
            switch (pTok[itok].tipo) {
                case NUM:
                case VARIABILE:
                case FUNZIONE:
                    Out[iOut++] = pTok[itok++];
                    break;
                case OPERATORE:
//                    compila nOperandi
                    if (itok == 0 || (pTok[itok - 1].tipo == tok_tipo.OPERATORE && !pTok[itok - 1].inftok.equals("!")) || pTok[itok - 1].inftok.equals("(")
                            || pTok[itok - 1].inftok.equals("-") || pTok[itok - 1].inftok.equals("+")
                            || pTok[itok].inftok.equals("!")) {

                        // An operator is unary at the start, after "(", or after any operator but
                        // "!", and "!" is always unary. For example, the minus in a*-b gets
                        // nOperandi 1. CreaExpTreeDaPostfix later reads this value to decide how
                        // many operands to pop.
                        pTok[itok].nOperandi = 1;
                    } else {
                        pTok[itok].nOperandi = 2;
                    }
                    // Postfix "!" follows its operand, which is already in Out, so it is emitted
                    // at once and never stacked.
                    if (pTok[itok].inftok.equals("!")) { // postfisso: il suo operando è già in uscita
                        Out[iOut++] = pTok[itok++];
                        break;
                    }
                    // Only binary operators pop; a unary one is pushed straight onto s.
                    if (pTok[itok].nOperandi == 2) {
                        while (!s.empty()) {
                            Tok oprStack = s.peek();
                            if (oprStack.tipo == tok_tipo.OPERATORE) {
                                // All ranks are taken with t=2, so a unary + or - waiting on the
                                // stack ranks as ADD_SOTT here.
                                boolean l_ass = (prior(oprStack.dai_inftok(), 2).
                                        maggioreOuguale(prior(pTok[itok].dai_inftok(), 2)));
                                boolean R_ass = (!op_left_assoc(oprStack.inftok)
                                        && (prior(pTok[itok].dai_inftok(), 2).minore(prior(oprStack.dai_inftok(), 2))));

                                // Pops while the new operator is left-associative and the stacked
                                // one ranks at least as high, or the stacked one is
                                // right-associative and outranks the new one; a "(" on top stops
                                // the popping.
                                if ((op_left_assoc(pTok[itok].inftok) && l_ass) || R_ass) {
                                    Out[iOut++] = s.pop();
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    s.push(pTok[itok]);
                    itok++;
                    break;
                case LPAR:
                    s.push(pTok[itok++]);
                    numPar++;
                    break;
                case RPAR:
                    // Both brackets of a pair add to numPar, since neither is copied to Out.
                    numPar++;
                    Tok oprStack;
//  toglie tutte le parentesi tonde  
                    assert (!s.empty());
                    oprStack = s.pop();
                    while (oprStack.tipo != tok_tipo.LPAR) {
                        Out[iOut++] = oprStack;
                        oprStack = s.pop();

                    }
                    itok++;
                    break;
            }//fine switch
        } // fine while
 
        while (!s.empty()) {
            Tok oprStack = s.pop();
            Out[iOut++] = oprStack;
        }
        // indpTok minus all brackets equals iOut, the number of entries written, and only that
        // many are copied back over the start of pTok.
        indpTok = indpTok - numPar;
        System.arraycopy(Out, 0, pTok, 0, indpTok);
        return (iOut);
    }

    public Fnode creaAlbEsp() {

        // Must come first: CreaExpTreeDaPostfix expects pTok in postfix order with nOperandi
        // filled in, which only this conversion provides.
        ConvertToPostfix();

// *****************************estrapola un albero binario
        Fnode alb = null;
        try {
            alb = CreaExpTreeDaPostfix();
        } catch (MiaEccezione e) {
            // A malformed expression is shown in a message box, and null is returned instead of
            // the exception.
            MessageBox.show(e.toString(),"Error");
        }
        return alb;
    }

    Fnode CreaExpTreeDaPostfix() throws MiaEccezione {
        Fnode nright;
        Fnode nleft;
        if (indpTok == 0) {
            return (null);
        }
        // Leaves are pushed, and each operator pops its operands and is pushed as their parent.
        // For a b + c *, the + node takes a and b, then * takes that node and c.
        Stack<Fnode> s = new Stack<>();
        for (int iTok = 0; iTok < indpTok; iTok++) {
            Fnode nodeptr = new Fnode();
            nodeptr.inftok = pTok[iTok].inftok;
            nodeptr.tipo = pTok[iTok].tipo;

            if (pTok[iTok].tipo == tok_tipo.FUNZIONE && !pTok[iTok].argFunz.equals("")) {
                nodeptr.argFunz = pTok[iTok].argFunz;
            }
            nodeptr.nOperandi = pTok[iTok].nOperandi;
            if (pTok[iTok].tipo == tok_tipo.OPERATORE) {
                if (pTok[iTok].nOperandi == 1) {
                    if (s.size() < 1) {
                        throw new MiaEccezione("Wrong expression");
                    }
                    // A unary operator keeps its only operand in rigth with left null, which
                    // printAlbero and valutaNum rely on.
                    nright = s.pop();
                    nleft = null;
                } else {
                    if (s.size() < 2) {
                        throw new MiaEccezione("Wrong expression");
                    }
                    // The first node popped is the right operand, because it was pushed last.
                    nright = s.pop();
                    nleft = s.pop();
                }
                nodeptr.left = nleft;
                nodeptr.rigth = nright;

            } else {
                nodeptr.left = null;
                nodeptr.rigth = null;
            }
            s.push(nodeptr);
        }  //fine for

        // If extra nodes remain, only the topmost is returned.
        return (s.pop());
    }

// --- valuta numericamente l'albero, prendendo i valori delle variabili da Tabelle.tabVar
    double valutaNum(Fnode sr) throws MiaEccezione, Exception {
        double val = 0;
        if (sr != null) {
            // Both children are evaluated first, and a null child counts as 0. So unary minus over
            // 3 gives 0 - 3 = -3, unary plus returns its operand, and "!" passes the right-hand
            // value to Funzione.fat.
            if (isoperator(sr.inftok)) {
                double x = valutaNum(sr.left);

                double y = valutaNum(sr.rigth);

                switch (sr.inftok) {
                    case "+":
                        val = x + y;
                        break;
                    case "-":
                        val = x - y;
                        break;
                    case "*":
                        val = x * y;
                        break;
                    case "^":
                        val = Math.pow(x, y);
                        break;
                    case "/":
                        // The == comparison with 0.0 also catches -0.0.
                        if (y == Double.valueOf(0).doubleValue()) {
                            throw new MiaEccezione("Error: division by zero");
                        }
                        val = x / y;
                        break;
                    case "mod":
                    case "%":
                        // Java's % keeps the dividend's sign, so -7 mod 3 gives -1.
                        val = x % y;
                        break;
                    case "!":
                        val = new Funzione().fat(y);
                        break;
                    default:
                        break;
                }
            } else {
                switch (sr.tipo) {
                    case NUM:
                        val += Double.parseDouble(sr.inftok);
                        break;
                    case VARIABILE:
                        if (Tabelle.tabVar.containsKey(sr.inftok.trim())) {
                            val += Tabelle.tabVar.get(sr.inftok).doubleValue();
                        } else {
                            throw new MiaEccezione("Error: variable " + sr + " contains non-numeric values");
                        }
                        break;
                    case FUNZIONE:
                        throw new MiaEccezione("Error: variable " + sr + " contains non-numeric values");
                    default:
                        throw new MiaEccezione("Error in expression");
                }
            }
        } else {
            return (0);
        }
        return val;
    }

// --- valuta numericamente l'albero,
// dove var array di variabili e valVar il corrispondente array dei valori
    double valutaNum(Fnode sr, String[] var, double[] valVar) throws MiaEccezione, Exception {

        double val = 0;
        // var and valVar are parallel: the value of var[i] is valVar[i].
        assert var.length == valVar.length;
        if (sr != null) {
            if (isoperator(sr.inftok)) {
                double x = valutaNum(sr.left, var, valVar);
                double y = valutaNum(sr.rigth, var, valVar);

                switch (sr.inftok) {
                    case "+":
                        val = x + y;
                        break;
                    case "-":
                        val = x - y;
                        break;
                    case "*":
                        val = x * y;
                        break;
                    case "^":
                        val = Math.pow(x, y);
                        break;
                    case "/":
                        if (y == Double.valueOf(0).doubleValue()) {
                            throw new MiaEccezione("Error:division by zero");
                        }
                        val = x / y;
                        break;
                    case "mod":
                    case "%":
                        val = x % y;
                        break;
                    case "!":
                        val = new Funzione().fat(y);
                        break;
                    default:
                        break;
                }
            } else {
                switch (sr.tipo) {
                    case NUM:
                        val += Double.parseDouble(sr.inftok);
                        break;
                    case VARIABILE:
                        boolean trovato = false;
                        for (int i = 0; i < var.length; i++) {
                            // Names are compared exactly, without trimming, and the first match
                            // wins.
                            if (var[i].equals(sr.inftok)) {
                                val += valVar[i];
                                trovato = true;
                                break;
                            }
                        }
                        if (!trovato) {
                            throw new MiaEccezione("Error: function variable not defined");
                        }
                        break;
                    case FUNZIONE:
                        throw new MiaEccezione("Error: variable contains non-numeric values");
                    default:
                        throw new MiaEccezione("Error in expression");
                }
            }
        } else {
            return (0);
        }
        return (val);
    }

    public int occorrenzeCont(String str, String c) {
        if (str == null || str.length() == 0) {
            return 0;
        }

        char cCar = c.charAt(0);
        int posIn = str.indexOf(c);
        int cont1 = 0;
        int maxCont = 0;
        if (posIn == -1) {
            return 0;
        }
//       es. x^x^x^x
//        conta il massimo numero di occorrenze di c tra due operatori, a partire da posIn
        for (int i = posIn; i < str.length(); i++) {
            // Counts runs of c's first character starting where c first occurs; an operator
            // character ends a run, other characters do not. For xx+xxx with "x" the runs are 2
            // and 3, so 3 is returned. For x^x^x^x with "^" no other operator appears, so all
            // three carets count.
            char car = str.charAt(i);
            if (car == cCar) {
                cont1++;
            } else if (isoperator(Character.toString(car))) {
                maxCont = Math.max(maxCont, cont1);
                cont1 = 0;
            }

        }
        // The last run is included here because no operator follows it.
        return Math.max(cont1, maxCont);

    }
}
