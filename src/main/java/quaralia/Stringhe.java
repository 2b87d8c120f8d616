/*
 * Static text helpers that scan and split formula-like strings, check brackets, recognise names,
 * numbers and function forms, format numbers and convert colours between JavaFX, AWT and text.
 * Most splitting rests on a few building blocks. The comma splitters divArg and divArgGen cut only
 * where the rest of the text is bracket-balanced, divArg(str, sep) cuts only where the part before
 * the separator is balanced, and tokenizzaS tracks nesting depth with a stack. A list of strings
 * serves as a character grid: setText, insText, insTraStr1 and the padding helpers write text at a
 * column and row, and linea draws runs of "|" or "-" through them. There are no fields, so calls
 * share no state, and only gToRad needs an instance.
 */
package quaralia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;

import javafx.scene.paint.Color;

public class Stringhe {

    /**
     * Splits str at any character listed in delim and drops the delimiters. Runs of delimiters
     * yield no empty tokens, so Tokenizza(",", "a,,b") gives ["a","b"]. countTokens sizes the
     * array before the tokens are read, which keeps the index within bounds.
     */
    static public String[] Tokenizza(String delim, String str) {
        StringTokenizer st = new StringTokenizer(str, delim, false);
        int ntok = st.countTokens();
        int i = 0;
        String[] vetok = new String[ntok];
        while (st.hasMoreTokens()) {
            vetok[i++] = st.nextToken();
        }
        return vetok;
    }

    
     /**
      * Lines come from divArg(str, "\n"), so each line is trimmed and blank lines are dropped. A
      * newline inside an unbalanced bracket segment does not end a line: "f(a", a newline and "b)"
      * stay one entry.
      */
     public static String[] daiLinee(String str) throws MiaEccezione {
    /** da una stringa ottiene le linee di una matrice 
*      
*/
    if (str == null) return null;
    String[] arr = divArg(str, "\n");
    return arr;
    }

     /**
      * Grows tav with empty rows until index y exists, then puts text into row y at column x via
      * insText. Characters already at or right of x shift right rather than being overwritten.
      * Example: row "ab", x=4 and text "|" give "ab  |", padded with two spaces so the bar sits at
      * column 4. A negative x or y leaves tav untouched.
      */
     static void setText(int x, int y, String text, ArrayList<String> tav) {
        /**
         * inserisce la stringa text con ascissa x e ordinata y in tav se la
         * linea non esiste aggiunge medianti stringhe vuote in tav
         */
        
        if (tav == null) {
            tav = new ArrayList<String>();
        }
        if (x < 0 || y < 0) return;
        // For y=3 on an empty list the loop adds four empty rows, indices 0 to 3, so get(y) below
        // succeeds.
        if (tav.isEmpty() || tav.size() <= y) {
            for (int i = tav.size(); i <= y; i++) {
                tav.add(new String(""));
            }
        } else {        
            tav.ensureCapacity(y);
        } // tav si suppone esista
        String rig = tav.get(y);
        insText(x, text, rig);
        tav.set(y, insText(x, text, rig));
    }

    /**
     * Builds a character-by-character copy; null or empty input gives "".
     */
    static String copiaString(String sorg) {
        String dest = "";
        if (sorg == null || sorg.isEmpty()) return dest;
        for (int i = 0; i < sorg.length(); i++) {
            char c = sorg.charAt(i);
            dest = dest + c;
        }
        return dest;
    }

    /**
     * When yi differs from yf the run is vertical at column xi and xf is ignored, so a diagonal
     * request also draws a vertical run; otherwise it is horizontal on row yf. The end coordinate
     * is exclusive: linea(2,1,2,4,m) puts "|" in rows 1, 2 and 3 at column 2, while a yf below yi
     * draws nothing. A single point draws nothing.
     */
    static void linea(int xi, int yi, int xf, int yf, ArrayList<String> matr) {
        /*
         crea orizzontale o verticale
         */
        if (xi < 0 || yi < 0 || xf < 0 || yf < 0 || matr == null) return;
        boolean vertic = yi != yf;
        if (xi == xf && yi == yf) return;
        if (vertic) {
            for (int i = yi; i < yf; i++) {
                setText(xi, i, "|", matr);
            }
        } else {
            for (int i = xi; i < xf; i++) {
                setText(i, yf, "-", matr);
            }
        }
    }

    /**
     * A null str is treated as empty, and a negative pos returns str unchanged. When str is
     * shorter than pos it is first padded with spaces; insTraStr1 then pads up to pos if still
     * needed and splices text in, so text starts at column pos.
     */
    static String insText(int pos, String text, String str) {
        /*
         inserisce nella stringa str il testo text alla posizione pos
         */
        if (str == null) {
            str = new String();
            str = "";
        }
        if (pos < 0) return str;
        // Example: str "ab" and pos 4 give insSpazi(str, 3), which pads to length 3 ("ab "), and
        // insTraStr1 extends that to "ab  " before inserting.
        if (str.length() < pos) str = insSpazi(str, pos - str.length() + 1, false);
        return insTraStr1(str, text, pos);
    }

    /**
     * Walks the characters once, pushing each opening bracket and popping on each closing one; a
     * delimiter splits only when the stack is empty. Each token is collected as a list of
     * one-character strings and joined at the end. With delim "+-", "a+(b-c)" gives ["a","(b-c)"],
     * or ["a","+","(b-c)"] with con. A leading or doubled delimiter yields an empty token, so "-x"
     * gives ["","x"]. Any closing kind pops any opening kind.
     */
    public static String[] tokenizzaS(String delim, String str, boolean con) throws MiaEccezione{
        /**
         * separa una stringa in token usando come delimitatori i caratteri di
         * delim, ignorando quelli tra parentesi; con con=true i delimitatori
         * sono restituiti come token
         */
        char[] elCar = str.toCharArray();
        // parBilGen compares only the totals of openers and closers, so ")(" passes here and is
        // then rejected in the loop when ')' meets an empty stack.
        if (!parBilGen(str)) throw new MiaEccezione("Parentesi non bilanciate");
        Stack<Character> pila = new Stack();
        ArrayList<ArrayList<String>> arrL = new ArrayList();
        ArrayList<String> arrP = new ArrayList(); //lista di token correnti
        arrL.add(arrP);
        for (char car : elCar) { //ciclo su tutto l'array di caratteri
            if (carIn(delim, car)) { //se il carattere è in delimitatore
                if (pila.isEmpty()) { //se non è tra parentesi lo considero delimitatore
                    if (con) { //col delimitatore
                        arrP = new ArrayList(); //lista di nuovo arraylist che contiene il delimitatore
                        arrP.add(Character.toString(car)); //un delimitatore per arrayList
                        arrL.add(arrP); //aggiungo il delimitatore a lista dei delimitatori
                        arrP = new ArrayList(); 
                        arrL.add(arrP); //nuovo token corrente
                    } else {//senza delimitatore
                        arrP = new ArrayList();
                        arrL.add(arrP);
                    }
                } else { //altrimenti è tra parentesi e lo metto in arrP
                    arrP.add(Character.toString(car));
                }
            } //if dei delimitatori
            else if (car == '(' || car == '[' || car == '{') { // parentesi aperta
                pila.push(car); //lo metto sulla pila
                arrP.add(Character.toString(car)); //lo aggiungo a arrP 

            } else if (car == ')' || car == ']' || car == '}') {
                if (pila.isEmpty()) throw new MiaEccezione("Parentesi non bilanciate");
                pila.pop(); //se è parentesi lo tolgo dalla pila
                arrP.add(Character.toString(car)); //lo aggiungo a arrP

            } else if( car == ']'){
                    pila.pop(); //se è parentesi lo tolgo dalla pila
                    arrP.add(Character.toString(car)); //lo aggiungo a arrP
            }
            else { //altrimenti metto il carattere nel correnti
                arrP.add(Character.toString(car));
            }
        }
        //ora faccio il vettore di stringhe  da arrL
        String[] rit = new String[arrL.size()];
        for (int i = 0; i < rit.length; i++) {
            arrP = arrL.get(i); //recupero un arraylist di stringe e lo converto in una stringa
            rit[i] = arrayListToString(arrP);

        }
        return rit;
    }
    /**
     * Splits at top-level + - / * ^: "2*(x+1)-y" gives ["2","(x+1)","y"], or
     * ["2","*","(x+1)","-","y"] with con.
     */
    public static String[] tokenizzaAritm(String str, boolean con) throws MiaEccezione{
        return Stringhe.tokenizzaS("+-/*^", str, con);
    }

    /**
     * Joins the elements in order with no separator; an empty list gives "".
     */
    public static String arrayListToString(ArrayList<String> arrL) {
        String str = ""; //contenitore della stringa
        for (int i = 0; i < arrL.size(); i++) {
            str = str + arrL.get(i); //concateno tutto perche tanto  sono strighe
        }
        return str;
    }

    /**
     * Each character of the trimmed elenCar removes only the first remaining occurrence of that
     * character, so a character listed twice removes two. Example: elimCar("f(x)(y)", "()") gives
     * "fx(y)". Spaces at either end of elenCar are trimmed away and so are never removed.
     */
    public static String elimCar(String sorg, String elenCar) {
        /**
         * elimina una lista di caratteri entro una stringa
         */
        StringBuilder str = new StringBuilder(sorg);
        //elimina dalla stringa la prima occorrenza di ciascun carattere contenuto nella  striga di caratteri elenCar
        int ind;
        elenCar = elenCar.trim();
        int ncar = elenCar.length();
        if (ncar == 0) return sorg;
        elenCar = elenCar.trim();
        for (int i = 0; i < ncar; i++) {
            char ch = elenCar.charAt(i);
            ind = str.indexOf(Character.toString(ch));
            if (ind >= 0) str.deleteCharAt(ind);
        }
        return str.toString();
    }

    /**
     * Returns the first non-space character. null gives char 0, while an empty or all-blank string
     * makes charAt throw StringIndexOutOfBoundsException.
     */
    public static char primoCar(String str) {
        /**
         * dà il primo carattere della string str
         */
        if (str == null) return (char) 0;
        str = str.trim(); // elimina spazi iniziali e finali
        return str.charAt(0);
    }

    /**
     * Any '=' returns false. The text is then split at top-level arithmetic operators, and more
     * than one piece counts as an expression, as in "a+b" or "-x", which splits to ["","x"]. A
     * single piece counts only when it is a plain name or number: "x1" and "3.5" pass, "f(x)" and
     * "(a)" return false. Unbalanced brackets make tokenizzaS throw MiaEccezione.
     */
    public static boolean isExpressionG(String espr) throws MiaEccezione{
        /**
         * determina cè una espressione che non ha assegnamento (una equazione)
         * senza funzioni trigonometriche
         *
         */
        espr = espr.trim();
        if (espr.contains("=") || espr.contains("=")) return false;

        String[] tok = tokenizzaAritm(espr, false);
        if (tok.length > 1) return true;
        if (isNome(tok[0]) || isNumeric(tok[0])) return true;
        if (primoCar(espr) == '-') return true; // per valori negativi
        return false;
    }

    /**
     * Requires a '(' with all three bracket kinds balanced, a name of letters and digits before
     * the first '(', and nothing but blanks after the last ')'. "sin(x)" is true. "sin(x)+1" fails
     * on the "+1", "2(x)" fails because "2" does not start with a letter, and "(x)" fails because
     * nothing precedes '('.
     */
    public static boolean isFun(String fun) {
        /**
         * determina se una stringa è una funzione con due parentesi aperte e
         * chiuse
         */
        if (fun == null || fun == "") return false;
        int ind = fun.indexOf('(');
        if (ind == -1) return false;
        if (!parBil(fun)) return false;
        String primaDiPar = Stringhe.primaPrimoToken(fun, "(").trim();
        if (!isNome(primaDiPar)) return false; //se prima della parentesi tonda non c'è un nome
        primaDiPar = dopoUltimoToken(fun.trim(), ")");
        if (primaDiPar.isBlank() || primaDiPar.isEmpty()) return true;
        return false;
    }

    /**
     * The first character may be any Unicode letter, but the rest must be ASCII letters or digits
     * by isLetterOrDigit below. So "x1" is true, while "x_1" and "x1è" are false.
     */
    static boolean alfaNum(String str) {
        /**
         * una stringa è alfanumerica se inizia con una lettera
         */
        str = str.trim();
        if (str == null || str.isEmpty()) return false;
        if (!Character.isAlphabetic(str.charAt(0))) return false;
        for (int i = 1; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!isLetterOrDigit(c)) return false;

        }
        return true;
    }

    /**
     * Accepts only ASCII a to z, A to Z and 0 to 9 by code range. Accented letters and other
     * Unicode digits return false, unlike Character.isLetterOrDigit.
     */
    public static boolean isLetterOrDigit(char c) {
        if (c == 0) return false;
        if (c >= 97 && c <= 122 || c >= 65 && c <= 90 || c >= 48 && c <= 57) return true;
        return false;
    }

    /**
     * Counts closers that meet a pending opener. The first closer with nothing open returns -1 at
     * once, and openers left unclosed at the end are ignored. "(a)(b" gives 1 and ")(" gives -1.
     */
    public static int numParBilGen(String str, char parA, char parC) {
        /*
         dà il numero di coppie bilanciate usando i caratteri parA e parC
         */
        if (str == null) return 0;
        int nparA = 0;
        int nparC = 0;
        int numparB = 0;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == parA) nparA++;
            if (ch == parC) {
                if (nparA <= 0) return -1; // lo ha andato sotto
                numparB++;
                nparA--;
            }
        }
        return numparB;
    }

    /**
     * Repeats car numSpaz times; zero or a negative count gives "". spazi(3, "-") gives "---".
     */
    public static String spazi(int numSpaz, String car) {
        String str = "";
        for (int i = 0; i < numSpaz; i++) {
            str = str + car;
        }
        return str;
    }

    /**
     * After trimming, checks each interior space and returns true as soon as one has neighbours on
     * both sides and neither contains sep. With ',': "a b" is true, "a, b" is false because the
     * space follows ',', and "a  b" is true because the first space's right neighbour is another
     * space.
     */
    static boolean noSeparator(String str, char sep) {
        /**
         * true se in str c'è uno spazio non adiacente al separatore sep
         */
        str = str.trim();
        String seps = Character.toString(sep);
        String[] elenco = strToArray(str);
        int i = 0;
        for (String c : elenco) {
            if (c.equals(" ") && i > 0) { if (!elenco[i - 1].contains(seps) && i + 1 < elenco.length) {
                        if (!elenco[i + 1].contains(seps)) return true;
                    }
            }
            i++;
        }
        return false;
    }

    /**
     * isExpressionG runs first, so text with unbalanced brackets throws MiaEccezione before isFunz
     * is reached.
     */
    public static boolean isExpOrFunz(String str) throws MiaEccezione{
        /**
         * vero se espressione o funzione
         */
        if (isExpressionG(str) || isFunz(str)) return true;
        return false;
    }

    /**
     * Only the ' ' character is dropped; tabs and other whitespace inside are kept. Blank input
     * returns null rather than an empty array. " a b " gives ["a","b"].
     */
    public static String[] riduciSpazi(String str) {
        /**
         * restituisce i caratteri della stringa senza gli spazi
         */
        str = str.trim();
        if (str == null || str.isEmpty()) return null;
        ArrayList<String> el = new ArrayList();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ') el.add(Character.toString(c));
        }
        String[] rit = new String[el.size()];
        rit = el.toArray(rit);
        return rit;
    }

    /**
     * Keeps the order and drops entries that are empty or whitespace only.
     */
    static String[] eliminaElemVuoti(String[] vet) {
        ArrayList<String> prov = new ArrayList();
        for (String s : vet) {
            if (!s.isBlank() && !s.isEmpty()) prov.add(s);
        }
        String[] rit = new String[prov.size()];
        rit = prov.toArray(rit);
        return rit;
    }

    /**
     * The arguments reach inString in swapped order, so nCifFrat becomes the %g precision, which
     * counts significant digits rather than decimals. formatDouble(3.14159, 3, 8) formats with
     * "%8.3g" and, with a decimal point locale, yields "    3.14": four spaces, then four
     * characters.
     */
    public static String formatDouble(Double val, int nCifFrat, int lungStr) {
        return Stringhe.inString(val, lungStr, nCifFrat);
    }

    /**
     * Returns spazi spaces; zero gives "", and a negative count makes the StringBuilder
     * constructor in insCarDx throw.
     */
    public static String tab(int spazi) {
        String str = "";
        return insCarDx(str, spazi);
    }

    /**
     * Text holding '=' returns null, so assignments and equations get no tree. Otherwise a VetTok
     * is built from the trimmed text, ConvertToPostfix is called on it, then CreaExpTreeDaPostfix,
     * and that call's Fnode is returned.
     */
    public static Fnode alberoEspres(String espr) throws MiaEccezione{
          /**
         * formo un albero di espressioni per la valutazione
         */
        if(espr.indexOf('=')>-1) return null;
        if(espr==null || espr.isEmpty()) return null;
        espr = espr.trim();
        VetTok vetTok = new VetTok(espr,false);
        vetTok.ConvertToPostfix();
        return vetTok.CreaExpTreeDaPostfix();
    }

    /**
     * Only the first character is tested unless the whole text is "mod" or "%", so "+x" counts as
     * an operator while "x+" does not.
     */
    static boolean isoperator(String str) {
        /**
         * dice se la stringa è un operatore 
         */
        if (str == null) return false;
        str = str.trim();
        if (str.isEmpty()) return false;
        char c = str.charAt(0);
        if (str.equals("mod") || str.equals("%")) return true;
        if (c == '+' || c == '-' || c == '/' || c == '*' || c == '^' || c == '!') return true;
        return false;
    }

    /**
     * Whitespace is removed first with noSpaziVuoti. Then the first character whose code exceeds
     * 128 throws MiaEccezione, naming that code in decimal and the stripped text; codes up to and
     * including 128 pass.
     */
    public static void esaminaCodici(String str) throws MiaEccezione{
        /**
         * verifica che la stringa, tolti gli spazi, contenga solo caratteri ASCII
         */
        
        str = noSpaziVuoti(str);
                   char[] codici = str.toCharArray();
                  
                   for (char c: codici) { //scorro il vettore dei caratteri
                        if (c > 128) { //codice oltre 128
                            throw new MiaEccezione("Characte no ASCII: " + Integer.toString(c) + " at:" + str);
                        } //chiudo if codice
                    } //chiudo for 

    }
    
    
    /**
     * Drops every character that Character.isWhitespace accepts, including tabs and line breaks,
     * not just spaces.
     */
    static String noSpaziVuoti(String str){
                final StringBuilder sb = new StringBuilder(str.length());
                char[] codici = str.toCharArray();
                for(char c : codici) {
                  if(!Character.isWhitespace(c)) {
                    sb.append(c);
                  }
                }
                return sb.toString();
           }

    /**
     * True only when the trimmed text starts with parA and the partner of that first bracket is
     * the last character. "(a+b)" is true; "(a)+(b)" is false because the ')' at index 2 closes
     * the first bracket. An unclosed opener gives -1 and so false; an empty string makes primoCar
     * throw.
     */
    public static boolean tuttoTraParentesi(String str, char parA, char parC) throws MiaEccezione{
        if(str==null || parA=='\0' || parC=='\0') return false;
        str = str.trim();
        char pCar = Stringhe.primoCar(str);
        if (pCar == parA && Stringhe.corrispParentesiChiusa(str, parA, parC, 0) == str.length() - 1) return true;
        return false;
    }

    /**
     * Linear scan with equals; a null array gives false.
     */
    public static boolean inArray2(String[] arr, String key) {
        /**
         * vero se key èun elemento di arr
         */
        if (arr == null) return false;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(key)) return true;
        }
        return false;
    }

    /**
     * Trailing spaces are trimmed first, so "f' " counts; null or blank text gives false.
     */
    static boolean parolaConApice(String str) {
        /**
         * vero se la parola termina con l'apice
         */
        if (str == null || str.isBlank()) return false;
        str = str.trim();
        if (str.endsWith("'")) return true;
        return false;
    }

    /**
     * Skips only ' ' characters, not tabs. Returns the first other index at or after indInizio, or
     * -1 when the rest is spaces or indInizio is at or past the end.
     */
    public static int prossimoCar(char[] setChar, int indInizio) {
        /**
         * da la posizione del prossimo elemento nell'array setChar a partire
         * dall'indice indInizio
         */
        int dim = setChar.length;
        for (int i = indInizio; i < dim; i++) {
            if (setChar[i] != ' ') return i;
        }
        return -1;
    }

    /**
     * With conDelim each delimiter character comes back as its own token: tokenizzaCon("=", "a=b",
     * true) gives ["a","=","b"]. A null text or null delimiters give null.
     */
    public static String[] tokenizzaCon(String delim, String str, boolean conDelim) {
        /**
         * sepata una stringa in token separati da un delimitatore con
         * eventuale esportazione del delimitatori che deve essere un carattere
         */
        if (str == null || delim == null) return null;
        StringTokenizer st = new StringTokenizer(str, delim, conDelim);
        int ntok = st.countTokens();
        int i = 0;
        String[] vetok = new String[ntok];
        while (st.hasMoreTokens()) {
            vetok[i++] = st.nextToken();
        }
        return vetok;
    }

    /**
     * When the trimmed text ends with ultCar, returns the text before the last occurrence of
     * ultCar, which is that final character: "a;b;" with ';' gives "a;b". Otherwise the trimmed
     * text comes back unchanged.
     */
    static String elimUltCar(String str, char ultCar) {
        /**
         * elimina ultimo carattere
         */
        if (str == null || ultCar == '\0') return str;
        str = str.trim();

        if (ultimoCar(str) == ultCar) {

            return primaUltimoToken(str, Character.toString(ultCar));
        }
        return str;
    }

    /**
     * Throws MiaEccezione unless the character at start is parA. From there it keeps a depth count
     * and returns the index where the depth first falls back to zero, or -1 if it never does.
     * "(a(b))c" with start 0 gives 5.
     */
    static int corrispParentesiChiusa(String str, char parA, char parC, int start) throws MiaEccezione{
        /**
         * trova la parentesi chiusa dato l'indice dell'apertura
         */
        if (str == null || parA == '\0' || parC == '\0') return -1;
        int nParA = 0;
        char c = '\0';
        if (str.charAt(start) != parA) throw new MiaEccezione("error at corrispParentesiChiusa");
        for (int i = start; i < str.length(); i++) {
            c = str.charAt(i);
            if (c == parA) {
                nParA++;
            } else if (c == parC) nParA--;
            if (nParA == 0) return i;
        }
        return -1;
    }

    /**
     * Returns the trimmed text before the first del, plus one extra character (the first of del)
     * when con is true: ("f:x", ":", true) gives "f:". If del is absent or starts the text, the
     * whole trimmed text is returned.
     */
    public static String primaPrimoTokenCon(String str, String del, boolean con) {
        /**
         * prende la sottostringa con e senza il token
         */
        if (str == null || str.length() == 0) return "";
        str = str.trim();
        int ind = str.indexOf(del); 
        if (ind == -1 || ind == 0) return str;
        return str.substring(0, ind + (con ? 1 : 0)); //esporta il delimitatore
    }

    /**
     * Removes every occurrence of the first character of car and ignores the rest of car:
     * elimCarS("a b c", " x") gives "abc".
     */
    public static String elimCarS(String sorg, String car) {
        /**
         * elimina il carattere car nella stringa sorg
         */
        if (car.isEmpty()) return sorg;
        return sorg.replace(car.substring(0, 1), "");
    }

    /**
     * isBlank also covers the empty case, so the result is true only for non-null text with a
     * non-whitespace character.
     */
    public static boolean strinOK(String str) {
        if (str == null || str.isEmpty() || str.isBlank()) return false;
        return true;
    }

    /**
     * Empty seq gives false, since the loop never runs.
     */
    public static boolean contieneSeq(String str, String seq) {
        /**
         * verifica che il testo str contenga almeno uno dei caratteri di seq
         */
        if (str == null || seq == null) return false;
        for(int i = 0; i< seq.length(); i++){
          char c = seq.charAt(i);
          if(contiene(str,c)) return true;
        }
        return false;
    }

    // da fare altri controlli
    public static String sistemaSegni(String str) {
        /**
         * elimina gli spazi che seguono i segni + e -
         */
        if (str == null) return null;
        String s = "";
        char[] elCar = str.toCharArray();
        int dim = str.length();
        for (int i = 0; i < dim; i++) {
            char c = elCar[i];
            if (c == '-' || c == '+') {
                s = s + c;
                int j = Stringhe.prossimoCar(elCar, i + 1); //a partire dal successivo
                if (j == -1) return s;
                // Setting i to j - 1 lets the loop increment land exactly on the next non-space
                // character.
                if (j >= i + 1) i = j - 1;
            } else s = s + Character.toString(c);
        }//fine for
        return s;
    }

    /**
     * Searches from the right and deletes only the last occurrence of car. After a deletion the
     * result is trimmed, but when car is absent sorg comes back untrimmed. "f(x) " with ')' gives
     * "f(x".
     */
    public static String elimCarDx(String sorg, char car) {
        if (car == '\0') return sorg;
        StringBuilder str = new StringBuilder(sorg);
        int lungS = sorg.length();
        for (int i = lungS - 1; i >= 0; i--) {
            if (str.charAt(i) == car) {
                str.deleteCharAt(i);
                return str.toString().trim();
            }
        }
        return str.toString();
    }

    /**
     * Trims, then drops the final character only if it equals car. An empty or blank sorg makes
     * charAt throw StringIndexOutOfBoundsException.
     */
    public static String eliminaUltimoSe(String sorg, char car) {
        sorg = sorg.trim();
        int lungS = sorg.length();
        StringBuilder str = new StringBuilder(sorg);
        if (str.charAt(lungS - 1) == car) str.deleteCharAt(lungS - 1);
        return str.toString().trim();
    }

    /**
     * Finds the first parA and returns what lies between it and its matching parC, counting nested
     * pairs of the same kind. For "f(a(b)c)d" the depth starts at 1, rises to 2 at the inner '('
     * and falls to 0 at index 7, giving "a(b)c". No parA gives null, parA as the last character
     * gives "", and an unclosed parA throws MiaEccezione.
     */
    public static String subTraPar(String str, char parA, char parC) throws MiaEccezione{
        int inizParA = 0;
        int lung = str.length();
        int bilanciate = 0;
        inizParA = str.indexOf(parA);
        if (inizParA == -1) { //non c'è la parentesi aperta  
            return null;
        } else if (++inizParA >= lung) { //parentesi alla fine 
            return "";
        }
        //cerco la parentesi chiusa
        int inizParC = inizParA; //controllo da identificato la prima parentesi aperta
        bilanciate++; //valuto la prima aperta
        while (inizParC < lung) {
            char car = str.charAt(inizParC);
            if (car == parA) {
                bilanciate++; //aggiungo una bilanciata perchè ho trovato un altra aperta    

                inizParC++;
                continue;
            } else if (car == parC) {
                if (bilanciate == 0 || --bilanciate == 0) break; //mi si annulla la bilanciata  
            }
            inizParC++;
        } //while
        if (bilanciate != 0) throw new MiaEccezione("Unbalanced " + parA + parC + " brackets in " + str);
        return str.substring(inizParA, inizParC);
    }

    /**
     * A sign counts too, so "-3" is true.
     */
    public static boolean conOperatore(String str) {
        if (str == null || str.isEmpty()) return false;
        char[] elCar = str.toCharArray();
        for (char c : elCar) {
            if (c == '+' || c == '-' || c == '/' || c == '*' || c == '^') return true;
        }
        return false;
    }

    /**
     * Only interior ' ' characters count, because leading and trailing spaces are trimmed away
     * first.
     */
    public static boolean conBlank(String str) {
        if (str == null || str.isEmpty()) return false;
        str = str.trim();
        if (str.indexOf(' ') > -1) return true;
        return false;
    }

    /**
     * For each comma, tests the text from that comma to the end with parBil. If that remainder is
     * balanced, the comma lies outside all brackets, provided the whole text is balanced. For
     * "f(a,b),c" the remainder ",b),c" has an extra ')', so the first comma is skipped. The
     * remainder ",c" is balanced, so "f(a,b)" is cut there, and "c" is added when no comma
     * remains. Parts are trimmed. An empty string gives an empty array, and a comma as the last
     * character ends the loop without an empty trailing part: "a," gives ["a"].
     */
    public static String[] divArg(String str) throws MiaEccezione{
        /**
         * separo glia argomenti che non siano in parentesi utilizzare per fare
         * un vettore di parti dalle virgloe
         */
        if(str==null) throw new MiaEccezione("divArg:stringa nulla");
        int index = 0;
        int index1 = 0;
        int i = 0;
        int lung = str.length();
        ArrayList<String> elenco = new ArrayList();

        do {
            // Reached after a comma was the final character: index becomes -1 and continue jumps
            // to the loop test, which ends the loop.
            if (index == -1 || index > lung - 1) {
                index = -1;
                continue;
            }
            index = str.indexOf(',', index);
            if (index == -1) {
                elenco.add(str.substring(index1).trim()); //aggiungo l'ultima parte
                i++;
                break;
            }
            if (parBil(str.substring(index))) {
                elenco.add(str.substring(index1, index).trim());
                index1 = index + 1;
                i++;
            }
            index++;
        } while (index != -1);
        String[] s = new String[i];
        elenco.toArray(s);
        return s;
    }

    /**
     * Same scan as divArg(String), but the remainder is tested with parBilGen, which sums all
     * bracket kinds together. The two can differ: for a remainder ",x](" parBil fails on each
     * kind, while parBilGen counts zero and cuts there.
     */
    public static String[] divArgGen(String str) throws MiaEccezione{
        /**
         * separo glia argomenti che non siano in parentesi utilizzare per fare
         * un vettore di parti dalle virgloe
         */
        if (str == null) {
            throw new MiaEccezione("divArg:stringa nulla");
        }
        int index = 0;
        int index1 = 0;
        int i = 0;
        int lung = str.length();
        ArrayList<String> elenco = new ArrayList();

        do {
            if (index == -1 || index > lung - 1) {
                index = -1;
                continue;
            }
            index = str.indexOf(',', index);
            if (index == -1) {
                elenco.add(str.substring(index1).trim()); //aggiungo l'ultima parte
                i++;
                break;
            }
            if (parBilGen(str.substring(index))) {
                elenco.add(str.substring(index1, index).trim());
                index1 = index + 1;
                i++;
            }
            index++;
        } while (index != -1);
        String[] s = new String[i];
        elenco.toArray(s);
        return s;
    }

    /**
     * Unlike the comma splitters, tests the segment between the previous cut and the separator.
     * The separator cuts only if that segment is balanced; otherwise the segment grows to the next
     * separator. With ";", "f(a;b);c" skips the first ';' because "f(a" is unbalanced, cuts
     * "f(a;b)" at the second, then adds "c". Parts are trimmed, and eliminaElemVuoti drops blank
     * parts at the end.
     */
    public static String[] divArg(String str, String sep) throws MiaEccezione {
        int index = 0;
        int index1 = 0;
        if (str == null) throw new MiaEccezione("divArg:stringa nulla");
        int i = 0;
        int lung = str.trim().length();
        ArrayList<String> elenco = new ArrayList();
        String subStr = "";

        do {
            str = str.trim();
            if (index == -1 || index > lung - 1) {
                // Adds a pending segment whole when the last separator ended the text without
                // cutting, as in "f(a;", whose only ';' left "f(a" unbalanced.
                if (index1 < index) { //aggiungo l'ultima parte se c'è
                    elenco.add(str.substring(index1, index).trim());
                    i++;
                }
                index = -1;
                continue;
            }
            index = str.indexOf(sep, index);
            if (index == -1) {
                subStr = str.substring(index1).trim().trim();
                if (!subStr.isEmpty()) elenco.add(str.substring(index1).trim()); //aggiungo l'ultima parte
                i++;
                break;
            }
            if (parBil(str.substring(index1, index))) {
                subStr = str.substring(index1).trim();
                if (!subStr.isEmpty()) elenco.add(str.substring(index1, index).trim());
                index1 = index + 1;
                i++;
            }
            index++;
        } while (index != -1);
        String[] s = new String[i];
        elenco.toArray(s);
        return eliminaElemVuoti(s);
    }

    /**
     * Returns the parts of divArg(str, sep), again without entries that are empty or whitespace
     * only.
     */
    public static String[] divArgS(String str, String sep) throws MiaEccezione{
        /**
         * duivide stringa in argomenti ed elimina quelli che sono vuoti
         */
        String[] el = divArg(str, sep);
        ArrayList<String> al = new ArrayList();
        for (String c : el) {
            if (!c.isBlank() && !c.isEmpty()) al.add(c);
        }
        String[] st = new String[al.size()];
        st = al.toArray(st);
        return st;
    }

    /**
     * Counts the non-blank top-level parts, so "a;;b" with ";" gives 2. numRighe(String) instead
     * counts every line, blank ones included.
     */
    public static int numRighe(String str, String sep) throws MiaEccezione{
        String[] righe = divArg(str, sep);
        return righe.length;
    }

    /**
     * Only ' ' counts, so a tab between words still gives true.
     */
    public static boolean unaParola(String str) {
        str = str.trim();
        if (str.indexOf(' ') == -1) return true;
        return false;
    }

    /**
     * Splits the slice from indIn up to, but not including, indF at top-level commas. When indIn
     * is not below indF, the whole str (not a slice) comes back as a single element.
     */
    public static String[] divArg(String str, int indIn, int indF) throws MiaEccezione{
        if (indIn >= indF) {
            String[] s = new String[1];
            s[0] = str;
            return s;
        }
        String strN = str.substring(indIn, indF);
        return divArg(strN);
    }

    /**
     * Counts each bracket kind separately and compares only the final totals, so order is not
     * checked: ")(" and "([)]" return true, while "(]" returns false.
     */
    public static boolean parBil(String str) {
        int npar = 0;
        int nparQ = 0;
        int nParG = 0;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '(') npar++;
            if (ch == ')') npar--;
            if (ch == '[') nparQ++;
            else if (ch == ']') nparQ--;
            if (ch == '{') {
                nParG++;
            } else if (ch == '}') {
                nParG--;
            }
        }
        if (npar == 0 && nparQ == 0 && nParG == 0) return true;
        return false;

    }

    /**
     * All kinds share one counter, so "(]" is balanced here even though parBil rejects it.
     */
    public static boolean parBilGen(String str) {
        int npar = 0;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '(' || ch == '[' || ch == '{') npar++;
            if (ch == ')' || ch == ']' || ch == '}') npar--;
        }
        if (npar == 0) return true;
        return false;
    }

    /**
     * True only for a single letter. Longer text gives false, and an empty string makes charAt
     * throw.
     */
    public static boolean isCar(String str) {
        if (str.length() > 1) return false;
        char c = str.charAt(0);
        return Character.isLetter(c);
    }

    /**
     * "%10f" pads to width 10 with six decimals, so 3.5 gives "  3.500000"; the default locale
     * picks the decimal separator.
     */
    public static String toString(double val) {
        return String.format("%10f", val);

    }
    /**
     * With cifD 2, 3.14159 gives " 3.14", padded to width 5; a locale with decimal commas prints "
     * 3,14".
     */
    public static String toString(double val,int cifD)
 {
      String dec = "%5."+Integer.toString(cifD)+"f";
      String sf4 = String.format(Locale.getDefault(), dec, val);
      return sf4;
 }

    /**
     * %g treats nCifD as the count of significant digits and lungCar as the minimum width;
     * formatDouble has a worked example.
     */
    public static String inString(double val, int lungCar, int nCifD) {
        String dec = "%" + Integer.toString(lungCar) + "." + Integer.toString(nCifD) + "g";
        return String.format(dec, val);
    }

    /**
     * BigDecimal.valueOf works from the shortest decimal text of d, so 2.675 rounds half up to
     * 2.68 even though its binary value is slightly below 2.675. A negative precise rounds left of
     * the point: 1234.5 with -2 gives 1200.0. NaN and infinities give NaN.
     */
    static Double round(Double d, int precise) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.NaN;
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        bigDecimal = bigDecimal.setScale(precise, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Each indexOf restarts one past the previous hit, so occorrenze("a,b,,c", ',') counts 3.
     */
    public static int occorrenze(String sorg, char c) {
        int ind1 = sorg.indexOf(c);
        int cont = (ind1 > -1) ? 1 : 0;
        while (ind1 > -1) {
            ind1 = sorg.indexOf(c, ind1 + 1);
            cont += ind1 > -1 ? 1 : 0;
        }
        return cont;
    }

    /**
     * Cuts str just before the last occurrence of car, dropping that character and everything
     * after it, then appends a comma and daAgg: ("f(x)", ')', "y") gives "f(x,y". If car is absent
     * the result is "", not str.
     */
    public static String insDopoUltimoCar(String str, int car, String daAgg) {
        /**
         * tronca str all'ultima occorrenza di car e vi aggiunge una virgola e
         * il contenuto di daAgg
         */
        if (str == null) return "";
        int ind = str.lastIndexOf(car);
        if (ind == -1) return "";
        String nuova = str.substring(0, ind);
        nuova = nuova + "," + daAgg;
        return nuova;
    }

    /**
     * Needs some '(' and some ')' at an index above 0, and their order is not checked. "f)x(" is
     * true, while "(x)" is false because its '(' is at index 0.
     */
    public static boolean coppiaParBilT(String sorg) {
        int ind = sorg.indexOf('(');
        if (ind > 0) if (sorg.indexOf(')') > 0) return true;
        return false;
    }

    /**
     * Tracks opener positions on a stack and records a pair's text only when it closes at depth
     * zero, so nested pairs come back inside their outer pair: "f(a(b)),g(c)" gives ["a(b)","c"].
     * A closer with no opener makes pop throw EmptyStackException.
     */
    public static String[] argTraPar(String sorg, char parA, char parC) throws MiaEccezione{
        ArrayList<String> al = new ArrayList();
        int bilanc = 0;
        int lung = sorg.length();
        Stack<Integer> stack = new Stack<>();
        for (int i = 0; i < lung; i++) {
            if (sorg.charAt(i) == parA) {
                bilanc++;
                stack.push(i);
            } else if (sorg.charAt(i) == parC) {
                bilanc--;
                int indParA = stack.pop();
                if (bilanc == 0) al.add(sorg.substring(indParA + 1, i));
            }
        }
        int dim = al.size();
        String[] arr = new String[dim];
        al.toArray(arr);
        return arr;
    }

    /**
     * Index ind counts only the non-blank parts that divArg keeps, so with ";" the text "a;;b"
     * gives "b" at index 1. An index past the end gives null.
     */
    static String getElemVet(String vett, String car, int ind) throws MiaEccezione{
        /**
         * separo elementi di un vettore che possono stare anche nelle
         * parentesi...e ritorno l'elemento richiesto
         */
        String v[] = divArg(vett, car);
        if (v.length > ind) return v[ind];
        return null;
    }

    /**
     * Puts sep only between elements; an empty array gives "".
     */
    static String unioneString(String[] vet, String sep) {
        /**
         * unisce gli elementi di vet con sep tra di loro
         */
        String s = "";
        for (int i = 0; i < vet.length; i++) {
            s = s + vet[i];
            if (i < vet.length - 1) s = s + sep;
        }
        return s;
    }

    /**
     * Counts all occurrences of each bracket and returns the smaller count without checking order:
     * "(()" gives 1, and ")(" also gives 1.
     */
    public static int coppiePar(String sorg, char parA, char parC) throws MiaEccezione{
        /**
         * ottiene il numero di coppie presenti di parentesi parA e parC
         */
        if (sorg == null || sorg.length() == 0) return 0;
        int nParA = 0; //parAperta
        int nParC = 0; //parChiusa
        int indParC = 0;
        for (int indParA = 0; indParA > -1; indParA++) {
            indParA = sorg.indexOf(parA, indParA);
            if (indParA > -1) nParA++;
            else break;
        }
        for (; indParC > -1; indParC++) {
            indParC = sorg.indexOf(parC, indParC);
            if (indParC > -1) nParC++;
            else break;
        }
        if (nParA != nParC) //numero parentesi aperte diverse da nchiuse
        return(int)Math.min(nParA, nParC);
        return nParA;
    }

    /**
     * Returns the first token, trimmed; StringTokenizer drops leading delimiters, so (" a,b", ",")
     * gives "a". Text made only of delimiters leaves no tokens, and tok[0] then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String primoToken(String str, String del) {
        /**
         * prende la sottostringa del primo token e esclude il separatore del
         * del token
         */
        if (str != null && !str.isEmpty()) {
            String[] tok = Stringhe.Tokenizza(del, str);
            return tok[0].trim();
        }
        return "";
    }

    /**
     * Returns the trimmed text after the first character of del. If del is absent, indexOf gives
     * -1 and the whole trimmed str comes back.
     */
    public static String secondoToken(String str, String del) {
        /**
         * prende la sottostringa dal secondo token
         */
        int ind = str.indexOf(del);
        return str.substring(ind + 1).trim();
    }

    /**
     * Returns the untrimmed text after the first character of del, or str itself when del is
     * absent: "a=b" with "=" gives "b".
     */
    public static String dopoPrimoToken(String str, String del) {
        /**
         * prende la sootstringa dopo il token
         */
        if (str.length() == 0) return "";
        int pos = str.indexOf(del);
        if (pos == -1) return str;
        return str.substring(pos + 1);
    }

    /**
     * Same as dopoPrimoToken but from the last del; convColor uses it to take "5" out of "R=5".
     */
    public static String dopoUltimoToken(String str, String del) {
        /**
         * prende la sootstringa dopo il token
         */
        if (str.length() == 0) return "";
        int pos = str.lastIndexOf(del);
        if (pos == -1) return str;

        return str.substring(pos + 1);
    }

    /**
     * Returns the trimmed text before the first del, without trimming its right end, so "a = b"
     * with "=" gives "a " (isFun trims the result). del at index 0 gives "", and an absent del
     * gives the whole trimmed text.
     */
    public static String primaPrimoToken(String str, String del) {
        /**
         * prende la sottostringa del primo token e esclude il separatore
         */
        if (str.length() == 0) return "";
        str = str.trim();
        int ind = str.indexOf(del);
        if (ind == 0) return "";
        if (ind == -1) return str;
        return str.substring(0, ind);
    }

    /**
     * Like primaPrimoToken but cuts at the last tok, and returns "" only for empty input: "a.b.c"
     * with "." gives "a.b".
     */
    public static String primaUltimoToken(String str, String tok) {
        /**
         * prende la sottostringa del ultimo token e lo esclude
         */
        if (str.length() == 0) return "";
        str = str.trim();
        int ind = str.lastIndexOf(tok);
        if (ind == -1) return str;
        return str.substring(0, ind);
    }

    /**
     * Returns null when the two brackets are the same character, either is absent, or their counts
     * differ. Otherwise the text from the first parA on is split at top-level commas, and each
     * part is replaced by the content of its first bracket pair: "f(a),g(b)" gives ["a","b"]. A
     * part with no parA becomes null.
     */
    public static String[] subTraParentesi(String str, char parA, char parCh) throws MiaEccezione{
        /**
         * ottiene la sottostringa dimezzo alle parentesi
         */
        if (parA == parCh) return null;
        if (str.indexOf(parA) == -1 || str.indexOf(parCh) == -1) return null;
        int ind = 0;
        int occParA = occorrenze(str, parA);
        int occParCh = occorrenze(str, parCh);
        if (occParA != occParCh) return null;
        int posiz1 = str.indexOf(parA);
        str = str.substring(posiz1);
        String[] elenco = divArg(str);
        for (String t : elenco) {
            elenco[ind++] = Stringhe.subTraPar(t, parA, parCh);
            //cerco qualcosa dal temrine di una parentesi alla successiva
        }
        return elenco;

    }

    /**
     * Walks left from ind, ind included, to the nearest parA, then right from ind to the first
     * parC, and returns the text between them: "f(a,b)" with ind 3 gives "a,b". With no parA at or
     * before ind the count never reaches zero and "" is returned; the same happens when no parC
     * follows.
     */
    public static String subTraParConInd(String str, int ind, char parA, char parC) {
        int parBil = 0;
        int i;
        for (i = ind; i > -1; i--) {
            char car = str.charAt(i);
            if (str.charAt(i) == parA) {
                parBil++;
                break;
            }
        }
        if (ind < 0) return "";
        int indParA = i;
        for (i = ind; i < str.length(); i++) {
            if (str.charAt(i) == parC) if (--parBil == 0) break;
        }
        int indParC = i;
        if (parBil != 0) return "";
        String subPar = str.substring(indParA + 1, indParC);
        return subPar;
    }

    /**
     * Replaces the characters from indI up to, but not including, indF with strIn: ("sin(x)",
     * "cos", 0, 3) gives "cos(x)". A null or empty strIn returns str unchanged, so this cannot
     * delete a range.
     */
    static String insString(String str, String strIn, int indI, int indF) {
        if (str == null) return null;
        if (strIn == null || strIn.length() == 0) return str;
        String str1 = str.substring(0, indI);
        String str2 = str.substring(indF);
        return str1 + strIn + str2;
    }

    /**
     * Inserts strIn before index indI: ("ab", "X", 1) gives "aXb".
     */
    static String insString(String str, String strIn, int indI) {
        if (str == null) return null;
        if (strIn == null || strIn.length() == 0) return str;
        String str1 = str.substring(0, indI);
        String str2 = str.substring(indI);
        return str1 + strIn + str2;
    }

    /**
     * Drops as many characters as strIn has, starting at indI, and puts sost in their place; the
     * text at indI is not compared with strIn. ("sin(x)", "sin", "sen", 0) gives "sen(x)".
     */
    static String sostituisci(String str, String strIn, String sost, int indI) {
        /**
         * sostituisce nella stringa str ad indice indI la parola contenuta in
         * strIn con la sostitutoria parola sost
         */
        if (str == null) return null;
        if (strIn == null || strIn.length() == 0) return str;
        int dimStrIn = strIn.length();
        String str1 = str.substring(0, indI);
        String str2 = str.substring(indI + dimStrIn);
        return str1 + sost + str2;
    }

    /**
     * The opener is the first '(', or the first '[' when there is none; the closer is likewise ')'
     * or else ']'. Returns true when the closer comes after the opener: "sen(v1)" is true, ")x("
     * is false.
     */
    public static boolean parInCoppia(String str) {
        /**
         * cerca stringhe del tipo sen(v1)
         */
        int indPa = str.indexOf('(');
        if (indPa == -1) if ((indPa = str.indexOf('[')) == -1) return false;
        int indPc = str.indexOf(')');
        if (indPc == -1) if ((indPc = str.indexOf(']')) == -1) return false;
        return (indPc > indPa);
    }

    /**
     * Removes only the first '(', '[', ')' and ']', one of each, so "f((x))" gives "f(x)".
     */
    public static String elimPar(String str) {
        return elimCar(str, "([)]");
    }

    /**
     * Accepts an optional sign or a leading dot, then only digits and dots, with at most one dot
     * overall. "-3.5" and ".5" are true; "3.5.1", "1e5" and a lone "-" are false.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) return false;
        if (str.indexOf('.') != str.lastIndexOf('.')) return false; //il pamntto è solo uno
        str = str.trim();
        char c = str.charAt(0);
        if (!(c == '.' || c == '-' || c == '+' || Character.isDigit(c))) return false;
        if (str.length() == 1 && !Character.isDigit(c)) return false;
        str = str.substring(1);
        for (char ch : str.toCharArray()) {
            if (!Character.isDigit(ch) && ch != '.') return false;
        }
        return true;
    }

    /**
     * Returns the first character whose code is at most 122 (the code of 'z'), so digits, spaces
     * and punctuation also qualify; '\0' if there is none.
     */
    public static char primoCarLett(String str) {
        char[] elCar = str.toCharArray();
        int dim = elCar.length;
        for (int i = 0; i < dim; i++) {
            if (elCar[i] <= (char) 122) return elCar[i];
        }
        return '\0';
    }

    /**
     * Inserts sot before index ind; an ind past the end returns sorg unchanged.
     */
    public static String insTraStr(String sorg, String sot, int ind) {
        if (sorg == null || ind > sorg.length()) return sorg;
        sorg = sorg.substring(0, ind) + sot + sorg.substring(ind);
        return sorg;

    }

    /**
     * When ind is beyond the last index, pads sorg with spaces up to length ind, so the insertion
     * lands at column ind: ("ab", "|", 4) gives "ab  |".
     */
    public static String insTraStr1(String sorg, String sot, int ind) {
        if (sorg == null) return sorg;
        if (ind > sorg.length() - 1) sorg = insSpazi(sorg, ind, false);
        sorg = sorg.substring(0, ind) + sot + sorg.substring(ind);
        return sorg;

    }

    /**
     * Converts degrees to radians, so 180 gives pi. It is the only instance method here, so it
     * needs a Stringhe object.
     */
    double gToRad(double ang) {
        return (ang * Math.PI) / 180.0;
    }

    /**
     * Gives NaN for anything isNumeric rejects, such as "1e5", instead of letting parseDouble
     * throw.
     */
    static double numero(String str) {
        boolean isN = isNumeric(str);
        if (isN == false) return Double.NaN;
        return Double.parseDouble(str);
    }

    /**
     * Plain membership test; an empty str gives false.
     */
    static boolean carIn(String str, char c) {
        int ind = 0;
        for (ind = 0; ind < str.length(); ind++) {
            if (str.charAt(ind) == c) return true;

        }
        return false;

    }

    /**
     * Counts '\n' characters plus one, so "" gives 1 and "a\n" gives 2. Blank lines count, unlike
     * in numRighe(str, sep).
     */
    public static int numRighe(String str) {
        return occorrenze(str, (char) '\n') + 1;
    }

    /**
     * Drops backspace, tab, form feed, carriage return, both quote marks and backslash; line feeds
     * and all other characters are kept in order.
     */
    public static String noEscape(String str) {
        StringBuilder strB = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\b':
                case '\t':
                case '\f':
                case '\r':
                case '\'':
                case '\"':
                case '\\':
                    break;
                default:
                    strB.append(c);
            }
        }
        return strB.toString();
    }

    /**
     * True when the US-ASCII encoder can encode the whole string.
     */
    public static boolean isPureAscii(String v) {
        return Charset.forName("US-ASCII").newEncoder().canEncode(v);
    }

    /**
     * Copies ASCII characters. Every other char becomes a backslash, the letter u and four
     * uppercase hex digits. A character outside the basic plane is two chars and so gives two
     * escapes.
     */
    public static String convertStringToAscii(String utf8String) {
        CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();
        StringBuilder result = new StringBuilder();
        for (Character character : utf8String.toCharArray()) {
            if (asciiEncoder.canEncode(character)) {
                result.append(character);
            } else {
                // OR-ing with 0x10000 forces five hex digits, so substring(1) keeps four with
                // leading zeros: code 233 is E9, 0x100E9 prints as "100e9", and the result is
                // "00E9".
                result.append("\\u").
                        append(Integer.toHexString(character | 0x10000).substring(1).toUpperCase());
            }
        }
        return new String(result);
    }

    /**
     * Removes the characters from ind1 through ind2, both included: ("abcdef", 1, 3) gives "aef".
     * Indexes outside 0 to the length, or an ind1 above ind2, throw MiaEccezione.
     */
    public static String delSubstring(String str, int ind1, int ind2) throws MiaEccezione{
        /*
        elimino  nella stringa da ind1 a ind2
         */
        int dim = str.length();
        String esito = "";
        if (ind1 < 0 || ind1 > dim || ind2 < 0 || ind2 > dim || ind1 > ind2) throw new MiaEccezione("Stringhe.elimina: incorrect indexes");
        esito = str.substring(0, ind1) + str.substring(ind2 + 1);
        return esito;
    }

    /**
     * Returns the index of the first car at or after ind, or -1 when the scan reaches the end.
     */
    public static int cercaCar(String str, char car, int ind) {
        for (; ind < str.length(); ind++) { //cerco il carattere car a partire da ind
            if (str.charAt(ind) == car) break;
        }
        if (ind == str.length()) return -1;
        return ind;
    }

    /**
     * Checks only the text before the first ':' or, when there is no ':', before the first '='.
     * That text is rejected if ';' or '=' remains; otherwise it goes to isFun. "f(x)=x^2" is true;
     * "y=f(x)" is false because only "y" is tested; "f(x);g" is false.
     */
    public static boolean isFunz(String str) {
        /**
         * determina se la stringa è una funzione anche del tipo a=b=f(x) e
         * f1:(sen(x)) senza spazi fra le parole
         */
        if (str == null || str.isEmpty()) return false;
        if (contiene(str, ':')) str = primaPrimoToken(str, ":");
        else if (contiene(str, '=')) str = primaPrimoToken(str, "=");
        if (occorrenze(str, ';') > 0 || occorrenze(str, '=') > 0) return false;
        return isFun(str.trim());
    }

    /**
     * Requires an alphabetic first character followed only by Unicode letters or digits: "x1" and
     * "è2" are true, "x_1" is false. Empty text gives false.
     */
    static boolean isNome(String str) {
        if (str.isEmpty()) return false;
        str = str.trim();
        if (!iniziaConLettera(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean isLet = Character.isLetter(c);
            if (!Character.isLetter(c) && !Character.isDigit(c)) { //se il carattere non è né lettera né cifra
                return false;
            }
        }
        return true;
    }

    /**
     * A blank or empty string makes charAt throw StringIndexOutOfBoundsException.
     */
    public static boolean iniziaConLettera(String str) {
        str = str.trim();
        if (Character.isAlphabetic(str.charAt(0))) return true;
        return false;
    }

    /**
     * Writes red, green, blue and opacity as two lowercase hex digits each, in that order, so
     * opaque red gives "ff0000ff". stringToColor reads this form back.
     */
    public static String colorToHex(Color color) {
        return colorChanelToHex(color.getRed())
                + colorChanelToHex(color.getGreen())
                + colorChanelToHex(color.getBlue())
                + colorChanelToHex(color.getOpacity());
    }

    /**
     * AWT channels are ints from 0 to 255, so they are turned into fractions first;
     * colorChanelToHex scales them back and rounds, giving the same eight-digit layout as the
     * JavaFX overload.
     */
    public static String colorToHex(java.awt.Color color) {
        return colorChanelToHex(color.getRed() / 255.0)
                + colorChanelToHex(color.getGreen() / 255.0)
                + colorChanelToHex(color.getBlue() / 255.0)
                + colorChanelToHex(color.getAlpha() / 255.0);

    }

    /**
     * Red, green and blue stay whole numbers while alpha becomes a fraction: opaque red gives
     * "255,0,0,1.0".
     */
    public static String colorToRGBString(java.awt.Color color) {
        String col = "";
        col += String.valueOf(color.getRed()) + ",";
        col += String.valueOf(color.getGreen()) + ",";
        col += String.valueOf(color.getBlue()) + ",";
        col += String.valueOf(color.getAlpha() / 255.0);
        return col;
    }

    /**
     * Scales the fraction to 0 to 255, rounds it and caps it at 255, then prints lowercase hex
     * with a leading zero when there is a single digit. 0.5 gives 127.5, rounded to 128, so "80";
     * 0.02 gives 5, so "05".
     */
    private static String colorChanelToHex(double chanelValue) {

        String rtn = Integer.toHexString((int) Math.min(Math.round(chanelValue * 255), 255));
        if (rtn.length() == 1) {
            rtn = "0" + rtn;
        }
        return rtn;
    }

    /**
     * Gives decimal components separated by commas, with opacity as a raw fraction. Single-digit
     * values are zero-padded, so opaque red gives "255,00,00,1.0". stringToColor accepts this
     * comma form back through convColor.
     */
    public static String colorToInt(Color color) {
        return colorChanelToInt(color.getRed())
                + "," + colorChanelToInt(color.getGreen())
                + "," + colorChanelToInt(color.getBlue())
                + "," + color.getOpacity();
    }

    /**
     * Same scaling and cap as colorChanelToHex, but in decimal: single digits get a leading zero,
     * so 5 gives "05" while 12 stays "12".
     */
    private static String colorChanelToInt(double chanelValue) {

        String rtn = Integer.toString((int) Math.min(Math.round(chanelValue * 255), 255));
        if (rtn.length() == 1) {
            rtn = "0" + rtn;
        }
        return rtn;
    }

    /**
     * Text with a comma goes to convColor. Otherwise anything up to the first 'x' is dropped, so
     * "0xA8B1D1" becomes "A8B1D1", and the first six hex digits are red, green and blue. Only a
     * length of exactly eight adds an opacity byte divided by 255 ("80" gives about 0.502). Other
     * lengths of six or more give an opaque colour, and fewer than six characters make substring
     * throw.
     */
    public static Color stringToColor(String col) throws MiaEccezione{
        //converte una stringa con codice A8B1D1 che ha per ultimi due byte l'opacità in un colore
        if (col == null || col.isBlank()) return null;
        if (!(col.indexOf(',') == -1)) {//se in questo formato RGBO
            return convColor(col);
        }
        if (col.contains("x")) col = Stringhe.dopoPrimoToken(col, "x");
        int r = Integer.parseInt(col.substring(0, 2), 16); //red
        int g = Integer.parseInt(col.substring(2, 4), 16); //green
        int b = Integer.parseInt(col.substring(4, 6), 16); //blue
        if (col.length() == 8) { //ci sono due byte di opacità
            double a = Integer.parseInt(col.substring(6, 8), 16) / 255.0;
            return Color.rgb(r, g, b, a); //opacity
        }
        return Color.rgb(r, g, b);

    }

    /**
     * Bracketed text is first reduced to its content with subTraPar, then split at top-level
     * commas. Each component's number is the text after its last '=', or the whole part when there
     * is no '='. So "[R=5, G=3, B=10, opacity=0.65]" and "5,3,10,0.65" give the same colour.
     * Without a fourth part the opacity is 1; fewer than three parts make the array access throw.
     */
    public static Color convColor(String colS) throws MiaEccezione{
        //converte da [R=5, G=3, B=10, opacity=0.65] a Color
        if (colS.indexOf('[') > -1) colS = Stringhe.subTraPar(colS, '[', ']');
        String comp[] = divArg(colS); //ricavo gli elementi
        int dim = comp.length;
        int R = Integer.parseInt(dopoUltimoToken(comp[0], "="));
        int G = Integer.parseInt(dopoUltimoToken(comp[1], "="));
        int B = Integer.parseInt(dopoUltimoToken(comp[2], "="));
        double o = dim == 4 ? Double.parseDouble(dopoUltimoToken(comp[3], "=")) : 1;
        return Color.rgb(R, G, B, o);

    }

    /**
     * Loses the opacity parsed by convColor, because convFxToAWT always builds an opaque AWT
     * colour.
     */
    static java.awt.Color convAWTColor(String colS) throws MiaEccezione{
        Color col = Stringhe.convColor(colS);
        return Stringhe.convFxToAWT(col);
    }

    /**
     * Returns whatever valid returns for a new ValidExp on str.
     */
    public static boolean isExpression(String str) {
        /**
         * @param str String that so be an expressione as Latex obbject
         * http://www.objecthunter.net/exp4j/#latex verify if str is number
         * math operation + - * etc
         */
        ValidExp v = new ValidExp();
        return v.valid(str);
    }

    /**
     * Allows only digits and + - / * ^, after trimming the ends. "2*3" is true, while "3.5", "2 *
     * 3" and "x" are false.
     */
    public static boolean isEspNumeric(String str) throws MiaEccezione{
        if (str == null || str.isEmpty()) return false;
        str = str.trim();
        char[] car = str.toCharArray();
        for (char c : car) {
            if (Character.isDigit(c)) continue;

            if (c == '+' || c == '-' || c == '/' || c == '*' || c == '^') continue;
            return false;
        }
        return true;
    }

    /**
     * Splits every element at top-level commas and keeps each distinct part once, in first-seen
     * order; the HashSet answers membership and the ArrayList keeps the order. ["a,b","b,c"] gives
     * ["a","b","c"]. An empty input array is returned as it is.
     */
    public static String[] separaConVirgola(String[] vet) throws MiaEccezione{
        if (vet.length == 0) return vet;
        HashSet<String> hash = new HashSet<>();
        ArrayList<String> array = new ArrayList<>();
        for (String el : vet) { //per ciasun elemento che può contenere anche virgole
            String[] campi = Stringhe.divArg(el);
            for (String c : campi) {
                if (!hash.contains(c)) {
                    hash.add(c);
                    array.add(c);
                }
            }
        }
        String[] esito = new String[array.size()];
        esito = array.toArray(esito);
        return esito;
    }

    /**
     * Turns an alpha of 0 to 255 into an opacity of 0 to 1; red, green and blue pass through as
     * ints.
     */
    public static Color convAwtToFx(java.awt.Color awtColor) {
        int r = awtColor.getRed();
        int g = awtColor.getGreen();
        int b = awtColor.getBlue();
        int a = awtColor.getAlpha();
        double opacity = a / 255.0;
        Color fxColor = Color.rgb(r, g, b, opacity);
        return fxColor;
    }

    /**
     * Copies the channels as float fractions, but alpha is fixed at 1, so every result is opaque
     * whatever the JavaFX opacity.
     */
    public static java.awt.Color convFxToAWT(Color col) {
        float r = (float) col.getRed();
        float g = (float) col.getGreen();
        float b = (float) col.getBlue();
        float a = 1f;
        return new java.awt.Color(r, g, b, a);

    }

    /**
     * nCol is the target length, not a count: insSpazi("ab", 4, false) gives "ab  ". When nCol is
     * not above the length, the count passed on is zero or negative and the helpers add nothing.
     */
    public static String insSpazi(String str, int nCol, boolean prima) {
        /**
         * aggiunge gli spazi alla stringa str
         */
        int dim = str.length();
        if (nCol <= 0 && nCol <= dim) return str;
        if (prima) return Stringhe.insCarSin(str, nCol - dim);
        else  return Stringhe.insCarDx(str, nCol - dim);
    }

    /**
     * Prepends nSpazi spaces. A null text comes back as null. A negative count adds nothing,
     * unless it exceeds the text length, in which case the StringBuilder constructor throws.
     */
    public static String insCarSin(String str, int nSpazi) {
        if (str == null || nSpazi == 0) return str;
        final StringBuilder strb = new StringBuilder(nSpazi + str.length());
        for (int i = 0; i < nSpazi; i++) {
            strb.append(' ');
        }
        strb.append(str);
        return strb.toString();
    }

    /**
     * Removes every one-character piece equal to car: ("a+b+c", "+") gives "abc". A car longer
     * than one character matches nothing, so str comes back unchanged.
     */
    static String rimuoviTuttiCar(String str, String car) {
        String nuovoStr = "";
        if (car == null) return str;
        String[] arrS = strToArray(str);
        for (int i = 0; i < arrS.length; i++) {
            if (!arrS[i].equals(car)) nuovoStr += arrS[i];
        }
        return nuovoStr;
    }

    /**
     * Returns one string per char, so a character outside the basic plane is split into its two
     * surrogate halves.
     */
    static String[] strToArray(String str) {
        int lung = str.length();
        String[] array = new String[lung];
        for (int i = 0; i < lung; i++) {
            array[i] = String.valueOf(str.charAt(i));
        }
        return array;
    }

    /**
     * Appends nSpazi spaces, with the same null and negative rules as insCarSin.
     */
    public static String insCarDx(String str, int nSpazi) {
        if (str == null || nSpazi == 0) return str;
        final StringBuilder strb = new StringBuilder(nSpazi + str.length());
        strb.append(str);
        for (int i = 0; i < nSpazi; i++) {
            strb.append(' ');
        }
       return strb.toString();
    }

    /**
     * For a magnitude below 1, counts the multiplications by 10 needed to reach 1, which is the
     * decimal place of the first significant digit: 0.0042 gives 3. Zero, 1.0 and anything above 1
     * give 0.
     */
    static int posPrimaCifSig(double d) { //posizione della prima cifra significativa
        d = Math.abs(d);
        if (d == 0) return 0;
        if (d > 1.0) return 0;
        int n = 0;
        while (d < 1.0) {
            n = n + 1;
            d *= 10;
        }
        return n;
    }

    /**
     * Same conversion as convAwtToFx.
     */
    static Color convertCol(java.awt.Color col) {
        //converte da Color di awt ad una di Fx
        int r = col.getRed();
        int g = col.getGreen();
        int b = col.getBlue();
        int a = col.getAlpha();
        double opacity = a / 255.0;
        return Color.rgb(r, g, b, opacity);

    }

    /**
     * Magnitudes below 1 are multiplied by 10 until they reach 1, floored, scaled back and given
     * d's sign: 0.0378 gives 0.03, up to binary rounding. A positive d above 1 is floored. A
     * negative d of magnitude 1 or more skips the loop and is cut toward zero, so -2.7 gives -2.
     * Zero gives 0.
     */
    static double arrotPrimaCifS(double d) {
        /**
         * se d è maggiore di 1 ne prende la parte intera, altrimenti lo tronca
         * alla prima cifra significativa
         */
        int esp = 0;
        double da = Math.abs(d);
        if (d > 1.0) return Math.floor(d);
        while (da < 1 && da != 0) { //mentre umero è minore di 1
            da = da * 10.0;
            esp++;
        }
        da = Math.floor(da) * Math.pow(10.0, -esp) * Math.signum(d);
        return da;
    }

    /**
     * Integer division truncates toward zero, so negatives work too: -123 gives 3, and 0 gives 1.
     */
    static int numCifre(int num) {
        int n = 0;
        if (num == 0) return 1;
        while (num != 0) {
            num = num / 10;
            n++;
        }
        return n;
    }

    /**
     * True when ';' occurs and divArg finds more than one non-blank top-level part: "a;b" is true,
     * while "a;" and "f(a;b)" are false.
     */
    static boolean multiIstruzioni(String str) throws MiaEccezione{
        /*
         vero se formato da più di una istruzione
         */
        if (!contiene(str, ';')) return false;
        String[] elenco = divArg(str, ";");
        if (elenco.length == 1) return false;
        return true;
    }

    static boolean contiene(String str, char c) {
        if (str.indexOf(c) == -1) return false;
        return true;
    }

    /**
     * Returns the last non-space character after trimming, or '\0' for blank text.
     */
    static char ultimoCar(String str) {
        str = str.trim();
        int dim = str.length();
        if (dim == 0) return '\0';
        return str.charAt(dim - 1);

    }

    static String charToString(char c) {
        return String.valueOf(c);
    }

    /**
     * Returns -1 for null or blank text and for a pos outside 0 to the second-to-last index.
     * Otherwise it skips backspace characters from pos and returns one less than the index of the
     * first other character. So when the character at pos is not a backspace, the result is pos -
     * 1.
     */
    public static int proxCarNoB(String str, int pos) {
        if (str == null || str.isBlank() || str.isEmpty()||pos >= str.length() - 1 || pos < 0) return -1;
        while (str.charAt(pos) == '\b') {
            pos++;
        }
        return pos - 1;
    }

    /**
     * Searches from pos for the trimmed del. A '#' as the last character of del matches any digit
     * 0 to 9 as well as itself, so cercaString("ax12", "x#", 0) gives 1. A pos past the end or a
     * del longer than str gives -1; an empty del makes delCar[0] throw.
     */
    public static int cercaString(String str, String del, int pos) {
        del = del.trim();
        char[] delCar = del.toCharArray();
        int dimDel = delCar.length;
        if (pos > str.length() || dimDel > str.length()) return -1;
        for (int i = pos; i < str.length(); i++) {
            char car = str.charAt(i);
            if (car == delCar[0]) {
                if (delCar.length == 1) return i;
                for (int j = 1; j < delCar.length; j++) {
                    // The '#' test comes first, so a digit ends the match before the plain
                    // comparison below can reject it.
                    if (j == delCar.length - 1 && delCar[j] == '#' && i + j < str.length() && str.charAt(i + j) >= '0' && str.charAt(i + j) <= '9') {
                        return i;
                    }
                    if (i + j < str.length()) { if (str.charAt(i + j) == delCar[j]) {
                                if (j == delCar.length - 1) return i;
                            } else break;
                    } else break;
                }
            }
        }
        return -1;
    }

    /**
     * Plain search for sotSt from pos, with no trimming and no '#' rule. Returns the first index
     * or -1, and -1 for a pos of -1.
     */
    public static int cercaStringN(String str, String sotSt, int pos) {
        char[] delCar = sotSt.toCharArray();
        int dimDel = delCar.length;
        if (pos > str.length() || dimDel > str.length()) return -1;
        int i = pos;
        if (i == -1) return i;
        while (i < str.length()) {
            char car = str.charAt(i);
            if (car != delCar[0]) {
                i++;
                continue;
            }
            if (delCar.length == 1) return i;

            for (int j = 1; j < delCar.length; j++) {
                car = i + j < str.length() ? str.charAt(i + j) : car;
                if (i + j < str.length()) if (car == delCar[j]) {
                        if (j == delCar.length - 1) return i;
                } else break;
                else break;
            }
            i++;

        }
        return -1;
    }

    /**
     * Removes the first match again and again, with cercaString's trimming and '#' rule, while sub
     * is still shorter than the text. A text that has shrunk to sub itself is kept: ("a+b+c", "+")
     * gives "abc", and ("abab", "ab") gives "ab".
     */
    public static String eliminaSubStringAll(String str, String sub) {
        if (sub.length() >= str.length()) return str;
        // si ferma quando la stringa non è più lunga di sub, che non verrebbe più eliminata
        while (Stringhe.cercaString(str, sub, 0) > -1 && sub.length() < str.length()) {
            str = eliminaSubString(str, sub);
        }
        return str;
    }

    /**
     * Removes sub.length() characters starting at the first match found by cercaString. With no
     * match, or a sub not shorter than str, str is returned.
     */
    public static String eliminaSubString(String str, String sub) {
        int ind = Stringhe.cercaString(str, sub, 0);
        if (sub.length() >= str.length() || ind == -1) return str;
        String sfin = "";
        for (int i = 0; i < str.length(); i++) {
            if (i < ind || i >= ind + sub.length()) {
                sfin += (String.valueOf(str.charAt(i)));
            }
        }
        return sfin;
    }

    /**
     * Returns the characters after the first double quote up to the next one, or to the end when
     * no closing quote follows: the text  say "hi" now  gives hi. No quote gives null, and a quote
     * as the last character gives "".
     */
    public static String subTraVirgolette(String str) {
        String esito = "";
        int inizParA = 0;
        int lung = str.length();
        char parC = '\"';
        inizParA = str.indexOf('\"');
        if (inizParA == -1) { //non c'è la virgoletta di apertura  
            return null;
        } else if (++inizParA >= lung) { //virgoletta alla fine 
            return "";
        }
        //cerco la virgoletta di chiusura
        int inizParC = inizParA;
        while (inizParC < lung) {
            char car = str.charAt(inizParC);
            if (car == parC) break;
            esito += car;
            inizParC++;
        } //while
        return esito;
    }

    /**
     * Runs eliminaTraParentesi once per pair counted by coppiePar: "a(b)c(d)e" gives "ac(d)e"
     * after the first pass and "ace" after the second.
     */
    public static String eliminaSubTraPar(String str, char parA, char parC) throws MiaEccezione{
        int numCoppiePar = coppiePar(str, parA, parC);
        for (int i = 0; i < numCoppiePar; i++) {
            str = eliminaTraParentesi(str, parA, parC); //risolvoi la successiva
        }
        return str;
    }

    /**
     * Deletes from the first parA through the first parC, both included. When parC comes first,
     * every index passes the test and str is returned whole; blank text gives "".
     */
    public static String eliminaTraParentesi(String str, char parA, char parC) {
        /**
         * elimina dentro le parentesi
         */
        if (!strinOK(str)) return "";
        int ind1 = str.indexOf(parA);
        int ind2 = str.indexOf(parC);
        StringBuilder strB = new StringBuilder();
        if (ind1 < 0 || ind2 < 0) return str;
        for (int i = 0; i < str.length(); i++) {
            if (i < ind1 || i > ind2) strB.append(str.charAt(i));
        }
        return strB.toString();
    }

    /**
     * Reverses char by char, so surrogate pairs end up with their halves swapped.
     */
    public static String reverseString(String myString) {
        /**
         * rovescia la stringa
         */
        if (myString == null) return myString;
        String reverseString = "";
        for (int i = myString.length() - 1; i >= 0; i--) {
            reverseString += myString.charAt(i);
        }
        return reverseString;
    }

    /**
     * Splits Double.toString(ang) at the point, multiplies the fraction by 60 and keeps whole
     * minutes. For 12.5 the degrees are "12" and the minutes "30", so the result is 12, a degree
     * sign, 30 and an apostrophe. A negative angle keeps its sign only on the degrees.
     */
    static String gradiPrimi(double ang) {
        //dato un angolo in gradi decimali lo trasforma in gradi e primi
        if (Double.isNaN(ang)) return "NaN";
        String gradiS = parteIntera(ang);
        String parteFratta = parteFratta(ang);
        double primi = Double.parseDouble(parteFratta);
        primi = primi * 60.0;
        String primiS = Double.toString(primi);
        primiS = primaPrimoToken(primiS, ".");
        return gradiS + "\u00B0" + primiS + "'";
    }

    /**
     * Returns the text before the first '.' of Double.toString(num), so 12.5 gives "12".
     */
    static String parteIntera(double num) {
        String numstr = Double.toString(num);
        return primaPrimoToken(numstr, ".");

    }

    /**
     * Returns '.' followed by the text after the first '.' of Double.toString(num), so 12.5 gives
     * ".5".
     */
    static String parteFratta(double num) {
        String numstr = Double.toString(num);
        return "." + dopoPrimoToken(numstr, ".");

    }



    /**
     * Compares both strings after trimming, so " ab" and "ab " are equal. A null on either side
     * gives false, even when both are null.
     */
    static boolean uguali(String s1, String s2) {
        if (s1 == null || s2 == null) return false;
        if (s1 == s2) return true;
        if (s1.trim().length() != s2.trim().length()) return false;//lunghezza diversa
        for (int i = 0; i < s1.trim().length(); i++) {
            if (s1.trim().charAt(i) != s2.trim().charAt(i)) return false;
        }
        return true;
    }

}
