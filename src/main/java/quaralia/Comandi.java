/*
 * Interprets one line of user input for the math workspace and routes it to the right handler. The
 * entry point comando strips // comments and rejects text that is still non-ASCII after
 * conversion. It then decides whether the text is a batch of ';'-separated statements, the name of
 * a stored object to show, a known command word, a brace-wrapped parametric system, a :=
 * assignment, or an expression or function call to evaluate. Batches come back into comando one
 * statement at a time through elaboraIstruzioni, so each statement gets the same checks. Results
 * go to the DiMath blackboard, and all workspace state lives in static tables of DiMath, Tabelle,
 * Matr, DisScene3D and Finestra3D rather than in this class.
 */
package quaralia;

import Jama.Matrix;
import java.util.Iterator;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.paint.Color;

public class Comandi {
  /**
   * Used only for the two operations that need a DiMath instance: deleting a named object and
   * examining a function definition.
   */
  DiMath dimath;
  /**
   * Static flag shared by every instance; it is written only through setComLetLibri and read back
   * by both getComLetLibri and comandoDaLettore, which return the same value.
   */
  static boolean comDaLettoreLib = false;

  Comandi(DiMath d) {
    dimath = d;
  }

  public static void setComLetLibri(boolean com) {
    comDaLettoreLib = com;
  }

  public static boolean getComLetLibri() {
    return comDaLettoreLib;
  }

  public static boolean comandoDaLettore() {
    return comDaLettoreLib;
  }

  /**
   * Returns silently on null, blank or comment-only input and throws MiaEccezione when non-ASCII
   * characters remain. The order of the tests below matters: a stored name is displayed before
   * command detection, and := assignment is tried only when the first token is not a command word.
   */
  void comando(String strInput) throws MiaEccezione, Exception {
    boolean isComando = false;
    boolean multiIstruz = false;
    String comando = null;
    if (strInput == null) return;
    if (strInput.isBlank()) return;
    // Comments are removed before trimming, so a line holding only a comment ends up empty and is
    // dropped by the next test.
    strInput = eliminaCommenti(strInput);
    strInput = strInput.trim();
    if (strInput.isEmpty()) return;
    Stringhe.esaminaCodici(strInput);
    strInput = Stringhe.convertStringToAscii(strInput);
    if (!Stringhe.isPureAscii(strInput))
      throw new MiaEccezione("No ASCII character on command ");
    strInput = Stringhe.eliminaUltimoSe(strInput, ';');

    //se sono presenti istruzioni multiple
    if (Stringhe.divArgS(strInput, ";").length > 1) {
      // More than one ';'-separated part switches to batch mode, where the whole text is run
      // through the '>' command.
      multiIstruz = true;
      if (strInput.trim().equals(">")) return;
      comando = ">";
      isComando = true;
      // The text after the first '>' token becomes the statement list that the '>' case hands to
      // elaboraIstruzioni.
      strInput = Stringhe.dopoPrimoToken(strInput, ">").trim();
    }

    //visualizza oggetto se nome esiste in tab
    if ((DiMath.elNomi.contains(strInput)) ||
        (Matr.isMatrix(strInput))) {
      // A registered name, or a name Matr recognises as a matrix, is only displayed and nothing
      // else runs.
      visualizzaOggetto(strInput);
      return;
    }

    //se non c'è più di un'istruzione non c'è il comando 
    if (!multiIstruz) {
      //verifica se si tratta di comando
      comando = getComando(strInput);
      // A command is recognised only when the first space-separated token is listed in
      // DiMath.elComandi.
      isComando = (comando != null);
    }
    int numUgual = Stringhe.occorrenze(strInput, '=');
    boolean sistema = false;
    if (!multiIstruz && !isComando) {
      //se singola riga con parens graffe sono sistemi di eq. param.
      if (Stringhe.tuttoTraParentesi(strInput, '{', '}')) {
        // Text wholly enclosed in one pair of braces is read as a parametric system; the braces
        // are stripped before regSistemaEq sees it.
        sistema = true;
        strInput = Stringhe.subTraPar(strInput, '{', '}');
        regSistemaEq(strInput);
        return;
      }
      if (strInput.isEmpty())
        throw new MiaEccezione("comand: Internal error");
      if (strInput.contains(":=") && !sistema) {
        assegnazione(strInput);
        return;
      }

    }//if (!multiIstruz && !isComando)
    //rimuove il nome del comando dagli argomenti
    if (isComando && !multiIstruz) {
      strInput = strInput.trim();
      // The command word is cut off so that elaboraComando receives only its arguments, e.g. 'del
      // f' becomes 'f'. In batch mode the '>' has already been removed.
      if ((comando != null) && !comando.equals(">"))
        strInput = Stringhe.dopoPrimoToken(strInput, " ").trim();
    }
    //se il comando è noto
    if ((comando != null) && isComando) {
      elaboraComando(comando, strInput);
      return;
    }
    //se è espressione o prodVet() calcola
    boolean isExpMatr = Matr.espresMatrix(strInput) ||
        Matr.isEqMatr(strInput);
    if (isExpMatr || Stringhe.isExpOrFunz(strInput)) {
      if (isExpMatr) {
        TipoOg matr =
            Matr.calcolaEsprMatrix("", strInput, Tabelle.tabVar);
        stampaTipoOg(strInput, matr);
        return;
      }
      // A call goes to visFunz only when its first '(' closes at the last character. For 'f(2)+1'
      // the match falls inside the text, so the whole expression is evaluated instead.
      if (Stringhe.isFunz(strInput) && Stringhe.corrispParentesiChiusa(strInput, '(', ')',
          strInput.indexOf('(')) == strInput.length() - 1) {
        visFunz(strInput);
        return;
      }
      // An '=' whose left side looks like f(x) is a definition written without ':=', and it is
      // rejected.
      if (strInput.contains("=") && Stringhe.isFunz(Stringhe.primaPrimoToken(strInput, "="))) {
        throw new MiaEccezione("Incorrect function definition");
      }
      //calcola espressione
      Funzione f = new Funzione(strInput, null);
      DiMath.stampaLavagna(strInput + "=" + Double.toString(f.valuta(false)));
      return;
    }
    if (Stringhe.isFunz(strInput)) {
      visFunz(strInput);
    }

    //error
    //eqz or assignm.
    if (numUgual == 1 && !strInput.contains(">")) {
      if (DiMath.isEquation(strInput))
        throw new MiaEccezione("Equation without a name");
      String primomenbro = Stringhe.primaPrimoToken(strInput, "=").trim();
      if (!DiMath.isNewFunction(primomenbro))
        throw new MiaEccezione(strInput + " Incorrect assignment or equation");
      throw new MiaEccezione("Incorrect assignment or equation");
    }
    MessageBox.show("Sorry, Command not understood: " + strInput,
        "Error");
  }

  /**
   * Evaluates and prints a call name(args). The name is checked against the special prodVet case,
   * then the user functions in tabF, then the t-functions in tabFt, and finally the built-in
   * LibFunz library. A name found nowhere is reported on the blackboard rather than thrown.
   */
  void visFunz(String strInput) throws Exception {
    // verifica Funz
    String nome = Stringhe.primaPrimoToken(strInput, "(");
    String argom = Stringhe.subTraPar(strInput, '(', ')');
    // Only the LibFunz branch uses the split pieces; the table functions re-read the raw argument
    // text.
    String argStr[] = Stringhe.divArg(argom);
    if (nome.equals("prodVet")) {
      Vettore.prodotto(argStr);
      return;
    }
    if (inTabF(nome)) {
      // funzione definita (tabella funzioni)
      Funzione funz = Tabelle.tabF.get(nome);
      boolean cost = funz.funzCostante();
      // A constant function ignores its arguments and prints the value of its root node.
      if (cost) {
        double val = funz.getRoot().val();
        DiMath.stampaLavagna(strInput + "= " + Double.toString(val));
        return;
      }

      // Arguments are computed from the raw text, and setParam runs before valuta(true) so that
      // evaluation sees these values.
      double[] arg = funz.calcArg(argom, false);
      funz.setParam(arg);
      double val = funz.valuta(true);
      DiMath.stampaLavagna(strInput + "= " + Double.toString(val));
      return;
    } else
      if (inTabFt(nome)) {
        // funzione definita (tabella Funzt)
        FunzT funz = Tabelle.tabFt.get(nome);
        String val = "";
        // A plain numeric argument is parsed directly, while anything else, such as 'pi/2', is
        // first evaluated as an expression. The numeric branch prints only the value; the other
        // prints 'name= value'.
        if (Stringhe.isNumeric(argom)) {
          double arg = Double.parseDouble(argom);
          double v = funz.valuta(arg);
          val = val + Double.toString(v);
          DiMath.stampaLavagna(val);
          return;
        }
        Funzione fz = new Funzione(argom, null);
        double valArg = fz.valuta(false);
        DiMath.stampaLavagna(nome + "= " + Double.toString(funz.valuta(valArg)));
        return;
      } else { //se funzione matematica predefinita
        LibFunz lf = new LibFunz();

        if (lf.isIn(nome)) {
          // Built-ins take one or two arguments. For one argument only argStr[0] is used, while a
          // two-argument built-in given any other count throws MiaEccezione naming that count.
          if (lf.numArgomenti(nome) == 1) {
            Funzione f = new Funzione(argStr[0], null);
            double val = lf.valf(nome, f.valuta(false));
            DiMath.stampaLavagna(strInput + "= " + Double.toString(val));
            return;
          }
          else if (lf.numArgomenti(nome) == 2) {
            if (argStr.length != 2) {
              String na = Integer.toString(argStr.length);
              throw new MiaEccezione("the number of arguments to the " +
                  "function is incorrect:" + na);
            }
            Funzione f1 = new Funzione(argStr[0], null);
            Funzione f2 = new Funzione(argStr[1], null);
            double[] valri = { f1.valuta(false), f2.valuta(false) };
           
            double val = lf.valf(nome, valri[0], valri[1]);
            DiMath.stampaLavagna(strInput + "= " + Double.toString(val));
            return;
          } // fine if funz a 2 arg
        } //(lf.isIn(nome))
        DiMath.stampaLavagna("funzione: " + strInput + " sconosciuta");
      } //fine else
  } //fine visFunz()

  boolean inTabF(String nome) {
    return Tabelle.tabF.containsKey(nome.trim());
  }

  boolean inTabFt(String nome) {
    if (nome == null) return false;
    return Tabelle.tabFt.containsKey(nome.trim());
  }

  /**
   * Prints a matrix or scalar result with a label. The object's own name wins, then the text
   * passed in; with neither, the output starts on a new line. A null result prints nothing.
   */
  void stampaTipoOg(String nome, TipoOg matr) throws MiaEccezione {
    if (matr == null) return;
    String nom = "\n";
    if (matr.nome != null && (!matr.nome.isEmpty()))
      nom = matr.nome + "=";
    else if (nome != null && (!nome.isEmpty())) nom = nome + "=";
    if (matr.matr != null && matr.isMatrix() && (matr.matr.mat != null)) {
      Matr.stampaLavagna(nom, matr.matr.mat);
      return;
    }
    if (matr.isDoub())
      DiMath.stampaLavagna(nom + Double.toString(matr.matr.val));

  }

  /**
   * Dispatches a command word to its handler, with English and Italian aliases sharing each case.
   * A word listed in DiMath.elComandi but not matched here falls to the empty default and does
   * nothing.
   */
  void elaboraComando(String comando, String strInput) throws MiaEccezione, Exception {
    switch (comando) {
      case ">":
        elaboraIstruzioni(strInput);
        break;
      case "variables":
      case "variabili":
        DiMath.stampaLavagna(DiMath.leggiTabelle(Tabelle.tabVar));
        break;
      case "names":
      case "elencoNomi":
        DiMath.stampaLavagna("Numero nomi: " + Integer.toString(DiMath.elNomi.size()));
        Iterator<String> itnom = DiMath.elNomi.iterator();
        while (itnom.hasNext()) {
          String keyNom = itnom.next();
          DiMath.stampaLavagna(keyNom + ": " + keyNom);
        }
        break;
      case "istruzioni":
      case "instructions":
        elaboraIstruzioni(strInput);
        break;
      case "delete":
      case "del":
      case "cancella":
        // Deletion requires the name to be registered in elNomi and a confirmation from the user.
        // The success line is printed only when cancellaOggetto returns true.
        if (strInput == null || strInput.isEmpty()) return;
        String oggetto = strInput.trim();
        if (oggetto == null || oggetto.isEmpty()) return;
        if (!DiMath.elNomi.contains(oggetto)) {
          MessageBox.show(oggetto + " not found", "Error");
          return;
        }

        if (MessageBox.showAns("Delete " + strInput + "?",
            "Question"))
          if (dimath.cancellaOggetto(oggetto))
            DiMath.stampaLavagna(oggetto + " deleted");
        break;
      case "albero":
      case "tree":
        DiMath.visAlbero(strInput);
        break;
      case "eq":
      case "equation":
      case "Eq":
      case "Equazione":
      case "equazione":
        Finestra3D.disScene.equazione(strInput);
        break;
      case "scalaZ3D":
      case "scaleZ3D":
        // parseDouble throws NumberFormatException for non-numeric text, so the NaN test only
        // catches the literal 'NaN'. After the scale is set, the axes are rebuilt before every 3D
        // function is replotted.
        double sc = Double.parseDouble(strInput);
        if (Double.isNaN(sc)) return;
        DisScene3D.scalaZ3D.set(sc);
        Finestra3D.disScene.aggiornaAssi3D();
        Finestra3D.disScene.graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
        break;
      case "point":
      case "punto":
      case "Punto":
        Finestra3D.disScene.defPunto(strInput);
        break;
      case "polygon":
      case "poligono":
      case "pol":
      case "faccia":
        DisScene3D.registraPoligono(strInput);
        break;
      case "solido":
      case "solid":
        DisScene3D.solido(strInput);
        DiMath.stampaLavagna(strInput);
        break;
      case "cone":
      case "cono":
        Finestra3D.disScene.registraCono(strInput);

        DiMath.stampaLavagna(strInput);
        break;
      case "segment":
      case "segmento":
      case "seg":
        if (strInput == null) return; 
        DisScene3D.registraVettore(strInput, Color.BLUE, false);
        DiMath.stampaLavagna("segment " + strInput);
        break;
      case "vector":
      case "vettore":
        // This is the only case that removes occurrences of the command word from its arguments.
        // The final true marks a vector, where the segment case passes false.
        strInput = strInput.replace(comando, "");
        DisScene3D.registraVettore(strInput, Color.BLUE, true);
        DiMath.stampaLavagna("vector " + strInput);
        break;
      case "polygonal3D":
      case "spezzata3D":
       Finestra3D.disScene.spezzata3D(strInput);
        break;
      case "visSolid":
      case "visSolido":
        Finestra3D.disScene.visSolido(strInput.trim());
        break;
     
      case "translatesSolid":
      case "traslaSolido":
        Finestra3D.disScene.traslaSolido(strInput);
        break;
      case "colore":
      case "color":
        // The argument is copied because strInput is reassigned elsewhere in this method and so
        // cannot be captured by the anonymous class. The colour change runs later on the JavaFX
        // thread, so its errors are shown in a message box instead of reaching the caller.
        String str = strInput;
        Platform.runLater(new Runnable() {
          @Override
          public void run() {
            try {
              Finestra3D.disScene.colore(str, false);
            }
            catch (Exception e) {
              MessageBox.show(e.toString(), "");
              e.printStackTrace();
            }
          }
        });
        break;
      case "plot2D": {
        // Lists the keys of the 2D plot table after their count, then shows the tree for the
        // arguments.
        Set<String> key = DiMath.funzToPlot.keySet();//chiavi
        Iterator<String> it = key.iterator();
        int dim = key.size();
        String mes = Integer.toString(dim) + " functions in 2D\n";
        DiMath.stampaLavagna(mes);
        while (it.hasNext()) {
          DiMath.stampaLavagna(it.next());
        }
        DiMath.visAlbero(strInput);
        break;
      }
        
      case "plot3d":
      case "plot3D":
        // With no 3D plot table or an empty one, a notice is printed; otherwise each key is
        // listed.
        if (Finestra3D.funzToPlot3D == null ||
            Finestra3D.funzToPlot3D.isEmpty()) { //error
          DiMath.stampaLavagna("There are no objects to plot");
          return;
        }
        Set<String> o = Finestra3D.funzToPlot3D.keySet();//chiavi
        Iterator<String> it = o.iterator();
        while (it.hasNext()) {
          String key = it.next();
          DiMath.stampaLavagna(key);
        }
        break;
      case "points":
      case "punti":
        if (DiMath.elPunti3D == null || DiMath.elPunti3D.isEmpty())
          DiMath.stampaLavagna("No points");
        else {
          Set<String> elP = DiMath.elPunti3D.keySet();
          Iterator<String> it1 = elP.iterator();
          while (it1.hasNext()) {
            String puntKey = it1.next();
            Punt3D point = DiMath.elPunti3D.get(puntKey);
            DiMath.stampaLavagna(point.toString());
          }
        }
        break;

      default:
      }
  }

  /**
   * Splits the brace contents on ';'. A single piece passes the whole text to equazParametriche,
   * while several pieces go together to multEquazParam.
   */
  void regSistemaEq(String strInput) throws MiaEccezione {
    String[] multSist = Stringhe.Tokenizza(";", strInput);
    if (multSist.length == 1) DiMath.equazParametriche(strInput);
    else DiMath.multEquazParam(multSist);
  }

  /**
   * Handles 'name := expression' text. Matrix functions are tried first, then matrix literals or
   * matrix expressions when the text is not a function head; everything else goes to
   * DiMath.esaminaFunz.
   */
  void assegnazione(String strInput) throws MiaEccezione, Exception {
    //matrix
    String espr = Stringhe.dopoPrimoToken(strInput, "=");
    if (Matr.isFunMatrix(espr)) {
      TipoOg to =
   
          Matr.elaboraFunz(strInput);
      DiMath.stampaLavagna(to.toString());
      return;
    }
    //funzioni
    if (!Stringhe.isFunz(strInput)) {
      if ((strInput.contains("[") || strInput.contains("]"))) {
        // Unbalanced brackets are accepted only when funzioneTratti recognises a piecewise
        // definition.
        if (!Stringhe.parBilGen(espr) && !funzioneTratti(strInput))
          throw new MiaEccezione("Incorrect parentheses");
      }
      // verifica matrice
      if (Stringhe.tuttoTraParentesi(strInput, '[', ']') ||
          Matr.espresMatrix(espr)) {
        String nomeMatr = Stringhe.primaPrimoToken(strInput, ":=").trim();
        //error se nome non è matrix e già esiste
        if (DiMath.elNomi.contains(nomeMatr) &&
            (!Matr.isMatrix(nomeMatr)))
          throw new MiaEccezione("Name already used:" + nomeMatr);
        Matr.calcolaMatrix(nomeMatr, espr, Tabelle.tabVar);
        if (!DiMath.elNomi.contains(nomeMatr))
          DiMath.elNomi.add(nomeMatr);
        Matrix m = daiMatrixTab(nomeMatr);
        if (m != null) Matr.stampaLavagna(nomeMatr, m);
        return;
      }//if(Stringhe.tuttoParentesi
    }//if (!Stringhe.isFunz(strInput)) {

    // esaminaFunz returns null or a code, optionally followed by '.' and a message. The code is
    // the text before the first dot and the message the text after the last dot, so '-1.Bad name'
    // prints 'Bad name'. Only code -1 prints anything.
    String esito = dimath.esaminaFunz(strInput);
    String messaggio = "";
    if (esito != null) {
      if (Stringhe.contiene(esito, '.')) {
        messaggio = Stringhe.dopoUltimoToken(esito, ".");
        esito = Stringhe.primaPrimoToken(esito, ".").trim();
      }
      if (esito.equals("-1"))
        DiMath.stampaLavagna(messaggio);
      return;
    } //if (esito != null) 
  }

  /**
   * Returns the stored matrix for a name, or null when the table is absent or the name is not in
   * it.
   */
  public static Matrix daiMatrixTab(String nome) {
    if (Matr.elMatrix == null) return null;
    if (Matr.elMatrix.containsKey(nome)) return Matr.elMatrix.get(nome);
    return null;
  }

  //gestione funzioni a tratti
  boolean funzioneTratti(String fun) throws MiaEccezione {
    if (fun == null || fun.isEmpty()) return false;
    if (Stringhe.coppiePar(fun, '{', '}') != 1) return false;
    String testa = Stringhe.primaPrimoToken(fun, ":");
    String def = Stringhe.dopoPrimoToken(fun, "=").trim();
    if (Stringhe.isFunz(testa) &&
        Stringhe.tuttoTraParentesi(def, '[', '}')) return true;
    return false;
  }

  // restituisce null se non è un comando, altrimenti il primo token
  // (separato da spazio)
  String getComando(String com) throws MiaEccezione {
    if (com == null || com.isEmpty()) return null;
    String[] el = Stringhe.divArg(com.trim(), " ");
    if (DiMath.elComandi.contains(el[0]))
      return el[0];
    return null;
  }

  /**
   * Looks the name up in the object tables in a fixed order. The first eight checks return after
   * printing, but the last four (polylines, vectors, t-functions, 2D systems) do not return, so a
   * name kept in several of these prints once for each.
   */
  void visualizzaOggetto(String strInput) throws MiaEccezione, Exception {
    strInput = strInput.trim();
    if ((strInput == null) || strInput.isEmpty()) return;
    //funzione
    if ((Tabelle.tabF != null) &&
        Tabelle.tabF.containsKey(strInput)) {
      Funzione f = Tabelle.tabF.get(strInput);
      DiMath.stampaLavagna(f.toString());
      return;
    }
    //variabile ordinaria
    if ((Tabelle.tabVar != null) &&
        Tabelle.tabVar.containsKey(strInput)) {
      double s = Tabelle.tabVar.get(strInput);
      DiMath.stampaLavagna(strInput + "= " + Double.toString(s));
      return;
    }

    //Punto in 3D
    if ((DiMath.elPunti3D != null) &&
        DiMath.elPunti3D.containsKey(strInput)) {
      Punt3D p = DiMath.elPunti3D.get(strInput);
      DiMath.stampaLavagna(p.toString());
      return;
    }
    // Sistem
    if ((DiMath.elSistem3D != null) &&
        DiMath.elSistem3D.containsKey(strInput)) {
      Sistem s = DiMath.elSistem3D.get(strInput);
      DiMath.stampaLavagna(s.toString());
      return;
    }

    // facce
    if ((DiMath.elFacce != null) &&
        DiMath.elFacce.containsKey(strInput)) {
      Lato3D fac = DiMath.elFacce.get(strInput);
      DiMath.stampaLavagna(fac.toString());
      return;
    }
    // corpo solido
    if ((DiMath.elSolidi != null) &&
        DiMath.elSolidi.containsKey(strInput)) {
      Solido fac = DiMath.elSolidi.get(strInput);
      DiMath.stampaLavagna(strInput + ": " + tabTabelle.stampaSolido(fac));
      return;
    }
    //matrice
    if (Matr.isMatrix(strInput)) {
      Matrix matr = Matr.daiMatr(strInput);
      Matr.stampa(Matr.stampaMatr(strInput, matr));
      return;
    }
    // equazioni
    if ((DiMath.tabEquaz != null) &&
        DiMath.tabEquaz.containsKey(strInput)) {
      // Entries in the equation table wrap the equation, which is read from their eq field.
      Equaz eq = DiMath.tabEquaz.get(strInput).eq;
      DiMath.stampaLavagna(eq.toString());
      return;
    }
    // spezzata3D
    if ((DiMath.elSpezzate != null) &&
        DiMath.elSpezzate.containsKey(strInput)) {
      Vettore[] vet = DiMath.elSpezzate.get(strInput);
      String s = "";
      // Each vector of the polyline is printed on its own line.
      for (int i = 0; i < vet.length; i++)
        s = s + vet[i].toString() + "\n";
      DiMath.stampaLavagna(s);
    }
    // vettori 3D
    if ((DiMath.elVettori != null) &&
        DiMath.elVettori.containsKey(strInput)) {
      Vettore vet = DiMath.elVettori.get(strInput);
      DiMath.stampaLavagna(vet.toString());
    }
    // funzioni della variabile indipendente t
    if ((Tabelle.tabFt != null) && Tabelle.tabFt.containsKey(strInput)) {
      FunzT fun = Tabelle.tabFt.get(strInput);
      DiMath.stampaLavagna(fun.toString());
    }

    // sistemi
    if ((DiMath.elSistem2D != null) && DiMath.elSistem2D.containsKey(strInput)) {

      Sistem sis = DiMath.elSistem2D.get(strInput);
      DiMath.stampaLavagna(sis.toString());
    }
  }

  //esegue istruzioni multiple separate da ;
  void elaboraIstruzioni(String strInput) throws MiaEccezione, Exception {
    eliminaCommenti(strInput);

    // Each non-blank piece re-enters comando as a single statement and is parsed exactly like
    // typed input; empty pieces from doubled ';' are skipped.
    String[] istruz = Stringhe.divArgS(strInput, ";");
    int numRighe = istruz.length;

    for (int i = 0; i < numRighe; i++)
      if (!istruz[i].trim().isEmpty()) {
        strInput = istruz[i];
        comando(strInput);
      }
  }

  //elimina da ogni riga la parte che segue //
  String eliminaCommenti(String strInput) throws MiaEccezione {
    // Keeps the text before the first '//' of each line and joins the kept parts with no separator
    // added, so statements on separate lines still need ';' to stay apart.
    String[] linee = Stringhe.daiLinee(strInput);
    String rit = "";
    for (String s : linee) {
      rit += Stringhe.primaPrimoToken(s, "//");
    }
    return rit;
  }
  }//Comandi
