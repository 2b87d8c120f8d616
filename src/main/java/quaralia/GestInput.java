/*
 * Interprets one line of user input against the shared static tables in Tabelle, so every
 * definition persists and shapes later queries. input is the entry point: text with ":=" goes to
 * inputExp, which stores a Funzione in tabF, a FunzT in tabFt, or an evaluated number in tabVar.
 * Other input reads the tables back, as a definition ("name?"), a listing ("funzioni",
 * "variabili"), a variable value or a function call. Results come back as strings, with "?" or ""
 * for unknown or ignored input.
 */
package quaralia;

import java.util.Set;

public class GestInput {

    /**
     * Returns "ft:" plus the name, "f:" plus the name, the variable name, or "" when nothing is
     * defined.
     */
    String inputExp(String esp) throws MiaEccezione, Exception {
        int lungs = esp.length();
        String paramSupplem = null;
        String esito = "";
        int indDuePunti = -1;

        int j;
        j = esp.indexOf(';');

        // Any ';' sends the whole text to FunzT, even before the empty check; an existing entry
        // with the same name is kept rather than replaced.
        if (j > -1) {
            FunzT ft = new FunzT(esp);
            String nomef = ft.getNome();
            if (!Tabelle.tabFt.containsKey(nomef)) {
                Tabelle.tabFt.put(nomef, ft);
            }
            return "ft:" + nomef;
        }
        if (lungs == 0) {
            return "";
        }
        int indParAp = esp.indexOf('[');

        if (indParAp > -1) {
            // Counts every ':' in the whole text, including the one inside ":=", so at most one
            // colon may appear in total.
            int numDuePunti = Stringhe.occorrenze(esp, ':');
            if (numDuePunti > 0) {
                indDuePunti = esp.indexOf(':');
            }

            if (numDuePunti > 1) {
                throw new MiaEccezione("troppi parametri supplementari");
            }
            if (numDuePunti == 1) {
                paramSupplem = Stringhe.subTraParConInd(esp, indDuePunti, '[', ']');
            }

            // Removes the bracketed part together with the character just before '[', then strips
            // trailing commas.
            esp = esp.substring(0, indParAp - 1).trim();
            esp = Stringhe.elimCarDx(esp, ',');
        }

        // verifica che non ci sia più di un uguale
        int numUg = Stringhe.occorrenze(esp, '=');
        // The ":=" itself holds one '=', so this allows no other '=' anywhere.
        if (numUg > 1) {
            throw new MiaEccezione("Espressione non corretta:" + esp);
        }
        //verifica che ci sia un :=
        int indUg = esp.indexOf(":=");
        if (indUg >= 0) {
            String nome = esp.substring(0, indUg).trim();
            String espressione = esp.substring(indUg + 2).trim();
            if (espressione.isEmpty()) {
                return "";
            }
            indParAp = nome.indexOf('(');
            // Only a '(' after at least one character makes a function; otherwise the whole left
            // side is a variable name.
            if (indParAp > 0) {
//definisce funzione
                String nomef = nome.substring(0, indParAp);
                // A function is built from the full text, name and ":=" included, while a variable
                // below uses only the right side.
                Funzione f = new Funzione(esp, null);
                if (paramSupplem != null) {
                    f.setParAusil(paramSupplem.replace(':', ','));
                }
                if (Tabelle.tabF.containsKey(nomef)) {
                    // Declining the dialog leaves the old definition in place.
                    boolean ans = MessageBox.showAns("funzione gi\u00e0 definita. Modificarla?", "Questione");
                    if (ans == false) {
                        return "";
                    }
                }
                Tabelle.tabF.put(nomef, f);
                esito = "f:" + nomef;
            } else {
                //definisce variabile
                String nomef = nome;
                Funzione f = new Funzione(espressione, null);
                // The value is computed once here and stored as a number, so later changes to the
                // names it uses do not update it.
                Tabelle.tabVar.put(nomef, f.valuta(true));
                esito = nomef;
            }
        } else {
            return "";
        }
        return esito;
    }

    public String input(String str) throws MiaEccezione, Exception {
        String esito = "";
        String sint;
        if (str.isEmpty()) {
            return esito;
        }

        //gestisce input di una equazione con ":="
        if (str.indexOf(":=") > 0) {
            return (inputExp(str));
        }

        // determina se int espressione o prog
        if (str.endsWith("?")) {
            sint = str.substring(0, str.length() - 1).trim();
            // A function definition wins over a variable with the same name.
            esito = getFunz(sint);
            if (esito.length() > 0) {
                return esito;
            }

            if (Tabelle.tabVar.containsKey(sint)) {
                sint = (Tabelle.tabVar.get(sint)).toString();
                return sint;
            }
            return "";
        }

        if (str.equals("funzioni")) {
            Set<String> keySet = Tabelle.tabF.keySet();
            for (String key : keySet) {
                esito += getFunz(key) + "\n";
            }
            return esito;
        }

        if (str.equals("variabili")) {
            Set<String> keySet = Tabelle.tabVar.keySet();
            for (String key : keySet) {
                esito += key + "= " + Double.toString(Tabelle.tabVar.get(key)) + "\n";
            }
            return esito;
        }

        // Text without '(' or with unbalanced parentheses is treated as a variable lookup.
        if (!isFun(str)) {
            if (!Tabelle.tabVar.containsKey(str)) {
                return "?";
            } else {
                return str + " = " + Double.toString(Tabelle.tabVar.get(str));
            }
        }

        if (!isFun(str)) {
            return "?";
        }

        // The name is the text before the first '('; the arguments are parsed, set on the stored
        // Funzione and then evaluated, so the parameters stay set on that shared object.
        String nome = str.substring(0, str.indexOf('(')).trim();
        if (nome.equals("")) {
            return "?";
        }
        if (Tabelle.tabF.containsKey(nome)) {
            Funzione f = Tabelle.tabF.get(nome);
            String arg = Stringhe.subTraPar(str, '(', ')');
            double[] lista = f.calcArg(arg, false);

            f.setParam(lista);
            double res = f.valuta(true);
            esito = Double.toString(res);
            return esito;
        }
        return "?";
    }

    public boolean isFun(String fun) {
        int ind;
        if (fun == null || fun == "") {
            return false;
        }
        ind = fun.indexOf('(');
        // A call needs a '(' and parentheses balanced according to parBil.
        if (ind != -1 && Stringhe.parBil(fun)) {
            return true;
        }
        return false;
    }

    String getFunz(String sint) {
        if (Tabelle.tabF.containsKey(sint)) {
            Funzione f = Tabelle.tabF.get(sint);
            return f.toString();
        }
        return "";
    }

    // converte in double i valori separati da virgola in argomento, uno per elemento di s
    double[] strToDoub(String[] s, String argomento) {
        double[] vd = new double[s.length];
        // The negative limit keeps trailing empty fields. For example, s of length 2 with "1.5,3"
        // gives [1.5, 3.0]. Fewer fields than s throws an index exception, and an empty field
        // throws NumberFormatException.
        String snum[] = argomento.split(",", -2);
        int i;
        for (i = 0; i < s.length; i++) {
            vd[i] = Double.parseDouble(snum[i]);
        }
        return vd;
    }
}
