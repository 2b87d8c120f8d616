/*
 * Holds a function defined piece by piece, each piece an ElFunzT with its own expression and
 * interval, and evaluates it at a point. The string constructor splits a definition at '=' into a
 * header, whose bracketed part becomes the variable list, and a body that creaList breaks at ';'
 * into pieces. valuta(double) asks getIntervallo, which uses inInterv, for the first piece
 * covering the point, binds the point to that piece's single formal parameter and evaluates it.
 */
package quaralia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FunzT implements Serializable {
    private static final long serialVersionUID = 1L;

    ArrayList<ElFunzT> aFunz;
    String nome; // nome della funzione a tratti
    String elVariabili;

    public FunzT() {
        aFunz = null;
        nome = null;
        elVariabili = null;
    }

    /**
     * Each ';'-separated item gives one piece: the text before its ',' becomes the expression,
     * prefixed with the function header and '=', and the rest is passed as the interval; pieces
     * are appended, so a second call extends the list.
     */
    void creaList(String nome, String def) throws MiaEccezione {
        if (def == null) {
            throw new MiaEccezione("Argument null in the definition of " + nome);
        }
        String[] elInt = Stringhe.Tokenizza(";", def);
        if (aFunz == null) {
            aFunz = new ArrayList<ElFunzT>();
        }
        for (int i = 0; i < elInt.length; i++) {
            ElFunzT e = new ElFunzT(nome + "=" + Stringhe.primoToken(elInt[i], ","), Stringhe.secondoToken(elInt[i], ","));
            aFunz.add(e);
        }
    }

    public String getElVariabili() {
        return elVariabili;
    }

    public FunzT(String def) throws MiaEccezione {
        String nomef = Stringhe.primoToken(def, "=");
        elVariabili = Stringhe.subTraPar(nomef, '(', ')');
        nome = Stringhe.primoToken(nomef, "(");
        String espr = Stringhe.secondoToken(def, "=").trim();
        creaList(nomef, espr);
    }

    @Override
    public String toString() {
        String str = "";
        Iterator<ElFunzT> it = aFunz.iterator();
        while (it.hasNext()) {
            ElFunzT elf = it.next();
            try {
                // The first piece is printed with toString and later ones with stampaAlbero, each
                // followed by its interval, e.g. "...,[0.0,1.0)" for a closed lower and open upper
                // end; if printing throws, that piece and its interval are left out and the error
                // is logged.
                str = !str.equals("") ? str + "," + elf.fz.stampaAlbero()
                        : str + elf.fz.toString();
                str += "," + (elf.estrInfComp ? "[" : "(") + Double.toString(elf.estrInf) + ","
                        + Double.toString(elf.estrSup) + (elf.estrSupComp ? "]" : ")");
            } catch (MiaEccezione ex) {
                Logger.getLogger(FunzT.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return str;
    }

    public String getNome() {
        return nome;
    }

    public int numParam() {
        // Counts commas in the variable list, so "x,y" gives 2.
        return Stringhe.occorrenze(elVariabili, ',') + 1;
    }

    public int getNumFunz() {
        return aFunz.size();
    }

    public void putFunz(ElFunzT f) {
        aFunz.add(f);
    }

    public double valuta(double valX, int nInter) throws MiaEccezione, Exception {
        if (aFunz == null) {
            throw new MiaEccezione("Error, function not defined");
        }
        double valf = Double.NaN;
        ElFunzT f = aFunz.get(nInter);
        // Only one-argument pieces can be evaluated here, since valX is the only value bound.
        if (f.fz.getNArg() > 1) {
            throw new MiaEccezione("Too many parameters for the function");
        }
        if (!f.fz.noParForm) {
            f.fz.setParam(f.fz.elParamForm[0], valX);
        }
        valf = f.fz.valuta(true);
        return valf;
    }

    public double valuta(double valX) throws MiaEccezione, Exception {
        int indInt = getIntervallo(valX);
        if (indInt == -1) {
            throw new MiaEccezione("interval not found for " + Double.toString(valX));
        }
        return valuta(valX, indInt);
    }

    /**
     * Scans in list order, so where intervals overlap the lower index wins; -1 means no piece
     * covers x.
     */
    int getIntervallo(double x) {
        for (int i = 0; i < aFunz.size(); i++) {
            if (inInterv(x, i)) {
                return i;
            }
        }
        return -1;
    }

    public boolean inInterv(double x, int i) {
        ElFunzT f = aFunz.get(i);
        // An end counts only when flagged closed and matched exactly; otherwise x must lie
        // strictly inside. For [0,1), x=0 and x=0.5 pass but x=1 fails.
        if (f.estrInfComp && x == f.estrInf) {
            return true;
        }
        if (f.estrSupComp && x == f.estrSup) {
            return true;
        }
        if (f.estrInf < x && f.estrSup > x) {
            return true;
        }
        return false;
    }

    public ElFunzT getFunz(int i) {
        return aFunz.get(i);
    }
}
