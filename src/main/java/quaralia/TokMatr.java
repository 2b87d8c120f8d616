/*
 * Turns an infix expression string, which may contain bracketed matrix literals and function
 * calls, into a table of classified tokens, then into an expression tree that can be printed back
 * as infix or evaluated to a double. The constructor with a string runs creaTok, which fills pTok
 * and indpTok in reading order and returns the names of the variables it found. ConvertToPostfix
 * then rewrites pTok in place into postfix order and drops the parentheses, and
 * CreaExpTreeDaPostfix builds Fnode nodes from that postfix table, so the two must run in that
 * order; creaAlbEsp does both. printAlbero writes into the static alberoInf buffer, which every
 * instance and every call shares.
 */
package quaralia;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;

public class TokMatr extends Tok {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the infix tokens after creaTok and the postfix tokens after ConvertToPostfix; only the
     * first indpTok entries are meaningful.
     */
    Tok[] pTok; // puntatore alla tabella dei Token
    /**
     * Count of valid entries in pTok; ConvertToPostfix lowers it by the number of parenthesis
     * tokens it removed.
     */
    int indpTok; // totale dei token
    String[] variabili; // mantiene traccia delle variabili in espressione
    /**
     * Shared by all instances: printAlbero clears it only on its outermost call, and the recursive
     * calls append into the same buffer.
     */
    static StringBuilder alberoInf = new StringBuilder();

    /**
     * Accepts ASCII letters only, unlike the Character.isLetter checks in creaTok; since & binds
     * tighter than |, this reads as a-z or A-Z.
     */
    boolean isalpha(char c) {
        return c >= 'a' & c <= 'z' | c >= 'A' & c <= 'Z';
    }

    boolean isdigit(char c) {
        return c >= '0' & c <= '9';
    }

    public TokMatr() {
        this.pTok = null;
        this.indpTok = 0;
        variabili = null;
    }

    public TokMatr(String str, boolean conCostanti) throws MiaEccezione {
        variabili = creaTok(str, conCostanti);
    }

    String[] getVariabili() {
        return variabili;
    }

    // determina il tipo del carattere dato in input
    tipoCar cheCarattere(char car) {
        tipoCar tipoc;
        if (isalpha(car)) {
            tipoc = tipoCar.LETTERA;
        } else if (isdigit(car)) {
            tipoc = tipoCar.CIFRA;
        } else {
            tipoc = tipoCar.ALTRO;
        }
        return tipoc;
    }

    // determina se gli operatori sono left o right associative
    boolean op_left_assoc(String c) {
        // Matches by substring, so any token containing one of these symbols or "mod" counts as
        // left associative; "^" and "=" return false and are handled as right associative in
        // ConvertToPostfix.
        if (c.contains("*") || c.contains("/") || c.contains("+") || c.contains("-") || c.contains("mod") || c.contains("%")) {
            return true;
        } else if (c.contains("=")) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Passes the node's operand count, so a unary minus node gets NEG_POS rather than ADD_SOTT.
     */
    public static Priorita priorita(Fnode sn) {
        return TokMatr.prior(sn.inftok, sn.nOperandi);
    }

    // determina la priorità per un particolare carattere
    static Priorita prior(String c, int t) {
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

    // confronta due priorità
    int confPriorita(Priorita x, Priorita y) {
        // Enum compareTo compares declaration order, so the ranking comes from the order of the
        // Priorita constants.
        return x.compareTo(y);
    }

    public void stampaToken() {
        System.out.println("Elenco token in pTok: ");
        for (int i = 0; i < indpTok; i++) {
            System.out.println("token: " + pTok[i].toString());
        }
    }

    int daiNumTok() {
        return this.indpTok;
    }

    Tok[] daiVetTok() {
        return this.pTok;
    }

    /**
     * One line per token: its text, three spaces, its type and, for a function, its argument in
     * parentheses.
     */
    String printTok() { // elenca i token con il loro tipo
        StringBuilder strb = new StringBuilder();
        for (int i = 0; i < indpTok; i++) {
            strb.append(pTok[i].inftok);
            strb.append("   " + pTok[i].tipo);
            if (pTok[i].tipo == tok_tipo.FUNZIONE) {
                strb.append(String.format("(%s)", pTok[i].argFunz));
            }
            strb.append("\n");
        }
        return strb.toString();
    } // end printTok

    // stampa l'equazione nella notazione postfissa
    String printPost() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < indpTok; i++) {
            s.append(pTok[i].inftok);
            if (pTok[i].tipo == tok_tipo.FUNZIONE) {
                s.append(pTok[i].argFunz);
            }
        }
        return s.toString();
    }

    // stampa l'espressione dall'albero binario di espressioni nell'ordine infisso
    // ricevendo il solo nodo di partenza
    public static String stampaEspressione(Fnode nodo) throws MiaEccezione {
        // Starts a fresh traversal with function arguments included.
        return printAlbero(nodo, true, true);
    }

    // stampa l'espressione partendo dall'albero binario
    // uso ricorsivo con partenza dalla radice ricevuta come argomento
    public static String printAlbero(Fnode nodo, boolean conArg, boolean inizio) {
        boolean operatoreFig = false;
        boolean inPar = false;
        if (inizio) {
            alberoInf.delete(0, alberoInf.length());
        }
        if (nodo != null) {
            if (nodo.left != null) {
                if (nodo.left.tipo == tok_tipo.OPERATORE) {
                    operatoreFig = true;
                }
                // A left operand that is itself an operator is wrapped when maggiore reports this
                // node's priority above the child's, as with (a+b)*c.
                if (operatoreFig && nodo.tipo == tok_tipo.OPERATORE
                        && priorita(nodo).maggiore(priorita(nodo.left))) {
                    alberoInf.append("(");
                    inPar = true;
                }
                printAlbero(nodo.left, conArg, false);
                if (operatoreFig && inPar) {
                    alberoInf.append(")");
                    inPar = false;
                }
                operatoreFig = false;
            }
            // A unary operator has no left child, so its symbol comes before its operand, as in
            // -x.
            alberoInf.append(nodo.inftok);

            if (nodo.tipo == tok_tipo.FUNZIONE && conArg) {
                alberoInf.append("(");
                alberoInf.append(nodo.argFunz);
                alberoInf.append(")");
            }
            if (nodo.rigth != null) {
                if (nodo.rigth.tipo == tok_tipo.OPERATORE) {
                    operatoreFig = true;
                }
                // Since && binds tighter than ||, an operator right child is also always wrapped
                // under "/" or "-". For example, the tree of a-(b+c) prints "a-(b+c)" and not
                // "a-b+c", which would change the result.
                if (operatoreFig && (nodo.tipo == tok_tipo.OPERATORE
                        && priorita(nodo).maggiore(priorita(nodo.rigth)) || nodo.inftok.equals("/") || nodo.inftok.equals("-"))) {
                    alberoInf.append("(");
                    inPar = true;
                }
                printAlbero(nodo.rigth, conArg, false);
                if (operatoreFig && inPar) {
                    alberoInf.append(")");
                }
            }
        }
        return alberoInf.toString();
    } // end printAlbero

    // genera l'ArrayList di Token a partire dall'albero delle
    // espressioni.
    public static void daAlberoAToken(Fnode nod, ArrayList<Tok> elenco) {
        // Looks only at the given node and its direct children and does not recurse into children
        // that are not leaves; a null node adds nothing, and a leaf is added alone.
        if (nod == null) {
            return;
        }
        if (nod.foglia()) {
            elenco.add(nod);
            return;
        }
        if (nod.left != null && nod.left.foglia()) {
            elenco.add(nod.left);
        }
        elenco.add(nod);
        if (nod.rigth != null && nod.rigth.foglia()) {
            Tok op = new Tok();
            op.inftok = nod.inftok;
            elenco.add(op);
            elenco.add(nod.rigth);
        }
    }

    void azzeraStringAlbInfis() {
        // StringBuilder.delete caps the end at the current length, so passing capacity() clears
        // the whole shared buffer.
        alberoInf.delete(0, alberoInf.capacity());
    }

    // analizza l'espressione ricevuta come input e ritorna l'elenco delle variabili
    // verifica la correttezza dell'input: controlla se il numero di parentesi è
    // bilanciato
    // genera l'elenco dei token
    // determina il tipo di ogni token trovato: il tipo può però essere
    // riconfermato all'atto della generazione dall'albero delle espressioni
    // genera l'elenco delle variabili
    final String[] creaTok(String str, boolean contaCostanti) throws MiaEccezione {
        str = Stringhe.convertStringToAscii(str);
        char car;
        int i, nParentesi = 0;
        // vetVar e' l'elenco dei nomi delle variabili in eq.
        // nTok e' il numero di token in esame
        indpTok = 0;
        ArrayList<String> vetVar = new ArrayList<>();
        str = str.trim();
        boolean insnum = false;
        int nTok = 0;
        // Splitting happens at operators, so "1e-5" arrives as "1e", "-" and "5". The merge below
        // glues them back: "1e" sets insnum, "-" joins to give "1e-", and "5" joins to give "1e-5"
        // and clears insnum.
        String[] vet = tokenizzaMatr(str);
        // Every piece adds at most one entry, so vet.length is enough room.
        String[] vetStr = new String[vet.length];
        for (String s : vet) {
            String stok1 = s.trim();
            if (stok1.isEmpty()) {
                continue;
            }
            car = Stringhe.primoCarLett(stok1);
            // la lettera E e' riservata
            if (Character.isDigit(car) && stok1.indexOf("E") > 0) {
                throw new MiaEccezione("E is a reserved word");
            }

            // Matrix literals from tokenizzaMatr stay whole, whatever they contain.
            if (stok1.startsWith("[")) {
                vetStr[nTok++] = stok1;
                continue;
            }
            // A sign, a star or a digit piece joins the previous token only while an exponent is
            // open and that token starts with a digit; otherwise it starts a new token.
            if (stok1.equals("+") || stok1.equals("-") || Character.isDigit(car) || stok1.equals("*")) {
                if (nTok > 0 && insnum && isNumeroF(vetStr[nTok - 1])) {
                    vetStr[nTok - 1] = vetStr[nTok - 1] + stok1;
                    if (Character.isDigit(stok1.charAt(0))) {
                        insnum = false;
                    } else {
                        insnum = true;
                    }
                    continue;
                } else {
                    vetStr[nTok++] = stok1;
                    if (stok1.endsWith("e")) {
                        insnum = true;
                    }
                    continue;
                }
            }
            else if (stok1.equals("e")) {
                if (nTok > 0 && !(Stringhe.isoperator(vetStr[nTok - 1]) || vetStr[nTok - 1].equals("("))) {
                    if (Stringhe.isNumeric(vetStr[nTok - 1])) {
                        vetStr[nTok - 1] = vetStr[nTok - 1] + stok1;
                        insnum = true;
                        continue;
                    }
                } else {
                    vetStr[nTok++] = stok1;
                    continue;
                }
            }
            else if (Character.isDigit(stok1.charAt(0))) {
                if (insnum) {
                    vetStr[nTok - 1] = vetStr[nTok - 1] + stok1;
                    insnum = false;
                    continue;
                }
            } else {
                // The net count must be zero at the end or the whole expression is rejected.
                if (stok1.equals("(")) {
                    nParentesi++;
                }
                else if (stok1.equals(")")) {
                    nParentesi--;
                }
                char c = stok1.charAt(0);
                // Rejects a leading character code above 256 that remains after the ASCII
                // conversion.
                if (c > 256) {
                    throw new MiaEccezione("Character " + stok1 + " not ASCII");
                }
                vetStr[nTok++] = stok1;

            }

        }
        
        if (nParentesi != 0) {
            throw new MiaEccezione("Error: unbalanced brackets in " + str);
        }

        // pTok is sized to the merged count; entries that get no type do not advance indpTok and
        // are overwritten by the next token.
        pTok = new Tok[nTok];

        for (i = 0; i < nTok; i++) {
            String stok = vetStr[i].trim();
            car = Stringhe.primoCarLett(stok);
            pTok[indpTok] = new Tok();
            pTok[indpTok].inftok = stok;
            if (car == '[') {
                pTok[indpTok].tipo = tok_tipo.MATRIX;                
                pTok[indpTok++].inftok = stok;                
                continue;
            }
            if (Character.isDigit(car) || Character.isLetter(car)) {
                if (Character.isLetter(car)) {
                    // A name followed by "(" is a function: the loop below walks to the matching
                    // ")" by tracking depth and absorbs the parentheses and argument, so they
                    // never become separate tokens.
                    if (i + 1 < nTok && (vetStr[i + 1].equals("("))) {
                        pTok[indpTok].tipo = tok_tipo.FUNZIONE;
                        int y = ++i;
//apertura funzione
                        int npar = 1;
                        boolean parbil = false; // vero nel caso le parentesi
// siano bilanciate
                        while (++i < nTok && !parbil) {// cerco un argomento per la funzione
                            if (vetStr[i].equals(")")) {
                                parbil = --npar == 0;
                                continue;
                            }
                            if (vetStr[i].equals("(")) {
                                parbil = ++npar == 0;
                                continue;
                            }

                            car = vetStr[i].charAt(0);

                            // Inside the argument, a name not followed by "(" and other than "PI"
                            // is recorded once as a variable; in sin(x+1), x is recorded.
                            if (Character.isLetter(car) && !vetStr[i + 1].equals("(")
                                    && (vetVar.contains(vetStr[i]) == false) && !vetStr[i].equals("PI")) {
                                vetVar.add(vetStr[i]);
                            }
                        }

                        // The loop stops one past the closing ")", so stepping back must land on
                        // it or the brackets did not close.
                        i--;
                        if (!vetStr[i].equals(")")) {
                            throw new MiaEccezione("Error: unbalanced brackets");
                        }
                        // The argument is the text strictly between the parentheses: "x+1" for
                        // sin(x+1), or null for f(). Putting i back on ")" lets the for loop's
                        // increment move past it.
                        pTok[indpTok].argFunz = cercaArg(vetStr, ++y, --i); // contiene il range di indici

                        i++;
                    } else {
                        // A known matrix name becomes MATRIX and is never recorded as a variable.
                        if (Matr.elMatrix != null) {
                            if (Matr.isMatrix(stok)) {
                                pTok[indpTok].tipo = tok_tipo.MATRIX;
                                indpTok++;
                                continue;
                            }
                        }

                        pTok[indpTok].tipo = tok_tipo.VARIABILE;
                        // A new name is recorded if it is in Algebra.elCostanti while
                        // contaCostanti is set, or otherwise if Matr.elMatrix exists and has no
                        // entry for it.
                        if ((vetVar.contains(vetStr[i]) == false)) { // sono VARIABILE oppure costanti
                            if (contaCostanti && (Algebra.elCostanti.containsKey(vetStr[i]))) {
                                vetVar.add(vetStr[i]);
                            } else if ((Matr.elMatrix != null)) {
                                if ((!Matr.elMatrix.containsKey(stok))) {
                                    vetVar.add(vetStr[i]);
                                }
                            }
                        }
                    }
                } else {
                    pTok[indpTok].tipo = tok_tipo.NUM;

                }
                indpTok++;
            } else {
                // Operators, the quote and the backslash become OPERATORE; whether an operator is
                // unary is settled later in ConvertToPostfix.
                if (car == '(' || car == ')') {
                    pTok[indpTok++].tipo = (car == '(') ? tok_tipo.LPAR : tok_tipo.RPAR;
                } else if (Stringhe.isoperator(String.valueOf(car)) || car == '\''
                        || car == '\\') {
                    pTok[indpTok++].tipo = tok_tipo.OPERATORE;
                }
            }
        }
        // A single collected name is passed through Stringhe.divArg instead of being returned as a
        // one-element array.
        String[] s;
        if (vetVar.size() == 1) {
            s = Stringhe.divArg(vetVar.get(0));
        } else {
            s = new String[vetVar.size()];
            s = vetVar.toArray(s);
        }
        return s;
    } // end creaTok

    /**
     * Cuts the string at parentheses and at + - / ^ * and backslash, emitting each of these as its
     * own piece. Between "[" and "]" everything stays in the current piece, which closes at "]":
     * "2*[1,2]+x" gives "2", "*", "[1,2]", "+", "x". Spaces are kept and trimmed later by creaTok.
     */
    static String[] tokenizzaMatr(String str) throws MiaEccezione {
        if (!Stringhe.parBilGen(str)) {
            throw new MiaEccezione("Unbalanced parentheses");
        }
        LinkedList<String> token = new LinkedList<>();
        char[] el = str.toCharArray();
        String s = "";
        boolean parAp = false;
        boolean parApT = false;
        for (char c : el) {
            if (c == '[') {
                parAp = true;
                s += Character.toString(c);
            } else if (c == ']') {
                parAp = false;
                s += Character.toString(c);
                token.add(s);
                s = "";
            } else if (c == '(' && !parAp) {
                if (!s.isEmpty()) {
                    token.add(s);
                }
                s = "";
                parApT = true;
                token.add(Character.toString(c));
            } else if (c == ')' && !parAp) {
                parApT = false;
                if (!s.isEmpty()) {
                    token.add(s);
                }
                s = "";
                token.add(Character.toString(c));
            } else if (c == '+' || c == '-' || c == '/' || c == '^'
                    || c == '*' || c == '\\') {
                if (!parAp) {
                    if (!s.isEmpty()) {
                        token.add(s);
                        s = "";
                    }
                    token.add(Character.toString(c));
                } else {
                    s += c;
                }
            } else {
                s += Character.toString(c);
            }
        }
        if (!s.isEmpty()) {
            token.add(s);
        }
        String[] vetTok = new String[token.size()];
        vetTok = token.toArray(vetTok);
        return vetTok;
    }

    /**
     * Tells whether a previous token is a number that a following sign or digit may continue as an
     * exponent.
     */
    boolean isNumeroF(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        return Character.isDigit(str.charAt(0));
    }

    /**
     * Joins the pieces from indIn to indF inclusive; an empty range, as in f(), gives null.
     */
    String cercaArg(String[] str, int indIn, int indF) {
        if (indIn > indF) {
            return null;
        }
        assert (indIn <= indF);
        StringBuilder sb = new StringBuilder(indF - indIn + 1);
        for (int i = indIn; i <= indF; i++) {
            sb.append(str[i]);
        }
        return sb.toString();
    }

    // converte l'insieme dei Token infissi nella notazione polacca inversa o "PostFix"
    int ConvertToPostfix() {
        Tok oprStack;
        Stack<Tok> s = new Stack<>();   // risulta di comodo poter lavorare con uno
        int itok, iOut, nOper, nOperSt, numPar;           // stack della libreria standard
        itok = 0;                       // inizializzazione di vari indicatori
        iOut = 0;
        boolean lAss, rAss;
        numPar = 0;
        Tok[] Out
                = new Tok[indpTok];             // uso il solo vettore di token
        for (; itok < indpTok;) {        // tutti i token sono presi in esame
            switch (pTok[itok].tipo) {
                case NUM:                // ogni numero e ogni variabile
                case VARIABILE:
                case FUNZIONE:
                case MATRIX:// sono messi in output
                    Out[iOut++] = pTok[itok++];
                    break;
                // An operator is unary when it is first, follows an operator, "(", "-" or "+", or
                // is "!" or "'". Only binary operators pop the stack; unary ones are pushed
                // directly.
                case OPERATORE:
                    // l'operatore è unario se è il primo token, se segue un altro
                    // operatore o una parentesi aperta, oppure se è ! o '
                    if (itok != 0
                            && pTok[itok - 1].tipo != tok_tipo.OPERATORE
                            && !pTok[itok - 1].inftok.equals("(") // negativo
                            && !pTok[itok - 1].inftok.equals("-")
                            && !pTok[itok - 1].inftok.equals("+")
                            && !pTok[itok].inftok.equals("!")    // fattoriale
                            && !pTok[itok].inftok.equals("'")) { // trasposto
                        pTok[itok].nOperandi = 2;
                    } else {
                        pTok[itok].nOperandi = 1;
                    }
                    if (pTok[itok].nOperandi == 2) { // se l'operazione è binaria
                        //allora devono essere in uscita le operazioni con priorità
                        // maggiore o uguale
                        while (!s.empty()) {
                            // Popping stops at an LPAR, since its type is not OPERATORE, so
                            // operators never leave their parenthesized group early.
                            oprStack = s.peek();
                            if (oprStack.tipo != tok_tipo.OPERATORE) {
                                break;
                            }
                            nOper = pTok[itok].nOperandi;
                            nOperSt = oprStack.nOperandi;
                            // The stack top leaves first when it binds at least as tightly as a
                            // left-associative incoming operator: in a-b-c the first "-" is
                            // emitted before the second, giving (a-b)-c.
                            lAss = TokMatr.prior(oprStack.dai_inftok(), nOperSt).
                                    maggioreOuguale(TokMatr.prior(pTok[itok].dai_inftok(), nOper));

                            // For a right-associative top, only a strictly tighter top leaves
                            // first, so in 2^3^4 the first "^" waits and the result is 2^(3^4).
                            rAss = !op_left_assoc(oprStack.inftok)
                                    && TokMatr.prior(pTok[itok].dai_inftok(),
                                            nOper).minore(TokMatr.prior(
                                                    oprStack.dai_inftok(),
                                                    nOperSt));
                            if (!(op_left_assoc(pTok[itok].inftok) && lAss)
                                    && !(rAss)) {
                                break;
                            }
                            Out[iOut++] = s.pop();
                        }
                    }
                    s.push(pTok[itok]); // e alla fine l'operatore va sempre
                    itok++;
                    break;    // in stack
                case LPAR:                // se è una parentesi aperta
                    // allora sempre in stack
                    // e aumento il conteggio delle parentesi
                    s.push(pTok[itok++]);
                    // Both kinds of parenthesis are counted because neither reaches the output,
                    // and the final length must shrink by their total.
                    numPar++;
                    break;
                case RPAR:
                    numPar++;
                    // Pops operators to the output up to the matching "(", which is discarded; the
                    // balance check in creaTok ensures that it is there.
                    oprStack = s.pop();
                    while (oprStack.tipo != tok_tipo.LPAR) {
                        Out[iOut++] = oprStack;
                        oprStack = s.pop();
                    }
                    itok++;
                default:
                    break;
            }
        }
        while (!s.empty()) {
            oprStack = s.pop();
            Out[iOut++] = oprStack;
        }
        // Parenthesis tokens produced no output, so the count drops by numPar. Copying back
        // replaces the infix table.
        indpTok -= numPar;              // indpTok contiene il numero di token e deve
        System.arraycopy(Out, 0, pTok, 0, indpTok); // essere ricalcolato
        return iOut;
    }

    public Fnode creaAlbEsp() {
        // Errors from the tree builder are shown in a dialog and null is returned instead of an
        // exception.
        ConvertToPostfix();
        Fnode alb = null;
        try {
            alb = CreaExpTreeDaPostfix();
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "Error");
        }
        return alb;
    }

    // genero l'albero delle espressioni a partire dal postfisso in Tabella Token
    // utilizzo lo Stack della libreria standard
    Fnode CreaExpTreeDaPostfix() throws MiaEccezione {
        // Each operand is pushed as a leaf; each operator pops its operands and is pushed as their
        // parent, so the last node left on the stack is the root.
        Stack<Fnode> s = new Stack<>();
        Fnode nright, nleft, nodeptr;
        int iTok;
        if (indpTok == 0) {
            return null;
        }
        for (iTok = 0; iTok < indpTok; iTok++) {
            nodeptr = new Fnode();
            nodeptr.inftok = pTok[iTok].inftok; // copio il contenuto di Tok in Fnode
            // quindi l'intero carattere
            nodeptr.tipo = pTok[iTok].tipo;
            // The argument is copied only when it is present and not empty.
            if (pTok[iTok].tipo == tok_tipo.FUNZIONE && pTok[iTok].argFunz != null && !pTok[iTok].argFunz.equals("")) {
                nodeptr.argFunz = pTok[iTok].argFunz; // alloco la stringa con l'argomento
            }
            nodeptr.nOperandi = pTok[iTok].nOperandi; // e con il numero di operandi
            if (pTok[iTok].tipo == tok_tipo.OPERATORE) { // operatore
                // A unary operator gets only a right child; a binary one pops the right operand
                // first because it was pushed last. Too few operands means the postfix is
                // malformed.
                if (pTok[iTok].nOperandi == 1) {
                    if (s.size() < 1) {
                        throw new MiaEccezione("Wrong expression");
                    }
                    nright = s.pop(); //sR
                    nleft = null;
                } else {
                    if (s.size() < 2) {
                        throw new MiaEccezione("Wrong expression");
                    }
                    nright = s.pop(); //sR
                    nleft = s.pop(); //sL
                }
                nodeptr.left = nleft;
                nodeptr.rigth = nright;
            } else {
                nodeptr.left = null;
                nodeptr.rigth = null;
            }
            s.push(nodeptr);
        }
        return s.pop();
    } // fine creaAlbero

    double valutaNum(Fnode sr) throws MiaEccezione, Exception {

        double x, y, val = 0;
        // A null node yields 0, which makes a unary minus work: -5 computes 0 - 5 = -5.
        if (sr != null) {
            if (Stringhe.isoperator(sr.inftok)) {
                x = valutaNum(sr.left);
                y = valutaNum(sr.rigth);
                switch (sr.inftok) {
                    // Only an exact zero divisor is rejected; "%" is Java's floating-point
                    // remainder.
                    case "/" -> {
                        if (y == 0d) {
                            throw new MiaEccezione("Error: division by zero");
                        } else {
                            val = x / y;
                        }
                    }
                    case "^" -> {
                        val = Math.pow(x, y);
                    }
                    case "+" -> {
                        val = x + y;
                    }
                    case "-" -> {
                        val = x - y;
                    }
                    case "*" -> {
                        val = x * y;
                    }
                    case "%" -> {
                        val = x % y;
                    }
                }
            } else {
                switch (sr.tipo) {
                    // Numbers are parsed from their text, variables come from Tabelle.tabVar, and
                    // a function or any other leaf type stops the evaluation.
                    case NUM ->
                        val += Double.parseDouble(sr.inftok);

                    case VARIABILE -> {
                        if (Tabelle.tabVar.containsKey(sr.inftok.trim())) {
                            val += Tabelle.tabVar.get(sr.inftok);
                        } else {
                            throw new MiaEccezione("Error: variable " + sr + " contains non-numeric values");
                        }
                    }

                    case FUNZIONE -> {
                        throw new MiaEccezione("Error: variable " + sr + " contains non-numeric values");
                    }

                    default ->
                        throw new MiaEccezione("Error in expression");
                }
            }
        } // end sr != null
        return val;
    }

    public int occorrenzeCont(String str, String c) {
        int cont1 = 0;
        char car, cCar;
        int i, maxCont = 0, posIn;
        if ((str == null) || (str.length() == 0)) {
            return 0;
        }
        // Only the first character of c is counted.
        cCar = c.charAt(0);
        posIn = str.indexOf(c);

        // Utilizzo cont1 per contare le occorrenze adiacenti del carattere
// aggiornando maxCont per riportare la massima
        if (posIn == -1) {
            return 0;
        }
        // Counts the longest run of that character from its first occurrence. Characters that
        // Stringhe.isoperator accepts end a run; other characters do not, so "aba" with "a" gives
        // 2.
        for (i = posIn; i < str.length(); i++) {
            car = str.charAt(i);
            if (car == cCar) {
                cont1++;
            } else if (Stringhe.isoperator(Character.toString(car))) {
                maxCont = Math.max(maxCont, cont1);
                cont1 = 0;
            }
        }
        // The last run is counted too: for "aa+aaa" with "a", if "+" is an operator, the runs 2
        // and 3 give 3.
        return Math.max(cont1, maxCont);
    }

} // end class TokMatr
