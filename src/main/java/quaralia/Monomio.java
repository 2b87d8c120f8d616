/*
 * Models an algebraic monomial held as expression trees of Fnode: a coefficient tree, a variables
 * tree and a map from each variable name to its summed exponent. Building from a tree or a parsed
 * string runs creaMonomio, which validates the shape with isMonomio, folds numeric leaf pairs,
 * then has potenze strip every variable leaf not listed in Algebra.elCostanti into elVar while
 * leaving the remainder as coef. ricreaAlbero then rebuilds var from elVar, and the three-argument
 * semplificaCoef pulls named constants out of coef and reattaches them as signed products.
 * sommaMonomi combines two monomials only after monomioSimile has matched their degree and
 * exponents, and the evaluation helpers walk numeric trees or delegate to Funzione.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

//Tipo Monomio
public class Monomio {
    /**
     * Tree the monomial was built from; sommaMonomi gives its result a fresh node here whose
     * operator is "*" but whose children are left unset.
     */
    Fnode nodo;            //nodo completo: coefficiente*prodotto variabili
    Fnode coef;            //nodo coefficiente
    Fnode var;             //nodo variabili
    Algebra algebra;
    /**
     * Variable name to exponent, filled by potenze; it is the source for var, getVariabili,
     * elencoVariabili and the similarity test.
     */
    HashMap <String,Double> elVar=new HashMap<String,Double>();
    /**
     * Compared first in monomioSimile; in the shown code it is written only by the no-argument
     * constructor (0) and by sommaMonomi, which copies it.
     */
    int grado;

    /**
     * Empty shell with fresh nodes and an empty exponent map, which sommaMonomi fills field by
     * field.
     */
    public Monomio()
    {
        nodo=new Fnode();
        elVar=new HashMap<String,Double>();
        var=new Fnode();
        coef=new Fnode();
        grado=0;
        algebra=new Algebra();
    }

    /**
     * creaMonomio returns nothing useful, so the constant extraction is run again here with a
     * fresh constant map and its result becomes coef.
     */
    public  Monomio(Fnode  root) throws MiaEccezione 
	{
        nodo=root;
        algebra=new Algebra();
        creaMonomio(root);
        coef=semplificaCoef(coef,null,null);
	}

    /**
     * The text is parsed by Funzione and its root used as the tree; coef and var start as empty
     * nodes so that toString does not see null before potenze and albVariabili replace them.
     */
    public  Monomio(String  def) throws MiaEccezione 
	{
        var=new Fnode();
        coef=new Fnode();
        Funzione f=new Funzione(def,null);
        nodo=f.root;
        creaMonomio(f.root);
	}

    /**
     * The product links the existing coef and var subtrees rather than copying them, so later
     * edits to either show through this tree.
     */
    Fnode  monomioIntero()
    {
        Fnode root=new Fnode();
        root.inftok="*"; 
        root.left=coef;
        root.rigth=var; 
        return root;
    } 

    /**
     * The order matters: potenze must fill elVar and set coef before ricreaAlbero can build var
     * from that map, and the constant pass works on the coef potenze left behind.
     */
    public void  creaMonomio(Fnode nodo) throws MiaEccezione
    {
        if (!isMonomio(nodo)) throw new MiaEccezione(nodo.toString()+" not a monomial");
        // semplificaNodi edits in place and returns the same root it was given.
        nodo=semplificaNodi(nodo);
        potenze(nodo,null,elVar);
        ricreaAlbero(elVar);
        semplificaCoef(coef,null,null);
        System.out.println("Monomio: "+this.toString());
    }

    /**
     * Similar means equal grado, the same number of variables and, for every variable here, an
     * equal Double exponent in mon; with equal sizes this forces identical key sets, so x^2*y
     * matches y*x^2 but not x*y^2.
     */
    boolean monomioSimile(Monomio mon)
    {
        if (grado!=mon.grado) return false;
        if (elVar.size()!=mon.elVar.size()) return false;

        Set <String> set = elVar.keySet();  // list of keys to manneger.      
        Iterator<String> it = set.iterator();
        String key;
        while(it.hasNext()) { 
            key=it.next();
            if (!mon.elVar.containsKey(key) || !mon.elVar.get(key).equals(elVar.get(key))) return false;
        } 
        return true;
    }

	/**
	 * Throws unless mon is given, the operator is "+" or "-", and the monomials are similar.
	 */
	Monomio sommaMonomi(Monomio mon,String operatore) throws MiaEccezione
	{
        if (mon==null) throw new  MiaEccezione("sommaMonomi: mon null");
        if (operatore==null || (!operatore.equals("+") && !operatore.equals("-")))
			throw new  MiaEccezione("sommaMonomi: operator null");
        if (!monomioSimile(mon))  throw new  MiaEccezione("sommaMOnomi: non-similar monomials");

        // The new coefficient is an operator node whose children are the two coef trees
        // themselves, not copies.
        Fnode somCoef=new Fnode();
        somCoef.left=coef;
        somCoef.rigth=mon.coef;
        somCoef.inftok=operatore;
        Double s;
        // Only when both coefficients are numeric leaves is the arithmetic done here: coefficients
        // 3 and 5 with "-" give s = -2.0, passed as text to insFoglia.
        if (somCoef.left!=null && somCoef.rigth!=null && somCoef.left.foglia() && somCoef.left.nodoNumerico() 
        && somCoef.rigth.foglia() && somCoef.rigth.nodoNumerico())
        {
            s=Double.parseDouble(somCoef.left.inftok);
            if (somCoef.inftok.equals("+")) s+=Double.parseDouble(somCoef.rigth.inftok);
            else s-=Double.parseDouble(somCoef.rigth.inftok);
            somCoef.insFoglia(Double.toString(s));
        }
        Monomio monSom=new Monomio();
        monSom.coef=somCoef;
        // var and elVar are shared with this monomial, so changing the sum's exponents also
        // changes this one's.
        monSom.var=var;
        monSom.nodo.inftok="*";
        monSom.grado=grado;
        monSom.elVar=elVar;
		return monSom; 
	}

	/**
	 * Names come out in HashMap iteration order, which is not the order they appear in the
	 * expression.
	 */
	public   String[] getVariabili()
    {
        String[] variabili=new String[elVar.size()];
        Set <String> set = elVar.keySet();  // list of keys to manneger.      
        Iterator<String> it = set.iterator();
        int cont=0;
        while(it.hasNext()) { 
           String nomevar=it.next();
           variabili[cont++]=nomevar;
        } 
        return variabili;
    }

    /**
     * Reads the left child of nodo, which can differ from the coef field that semplificaCoef and
     * potenze set.
     */
    Fnode getCoef() { return nodo.left; }
    int getGrado() { return grado; }

    /**
     * Negates in place: the current node is copied into a new child and nodo becomes a unary "-"
     * (left null) over that copy; a missing left child or a left value of 0 makes it return
     * unchanged.
     */
    public void opposto() {
        if (nodo.left==null || nodo.left.val()==0) return;
        Fnode  nuovo=new Fnode();
        nuovo.copiaNod(nodo);
        nodo.left=null;
        nodo.inftok="-";nodo.rigth=nuovo;
    } 

    /**
     * A node with no left child is treated as unary, so its operator is the leading sign, for
     * example "-" after opposto; any binary node reports "+".
     */
    String segnoIniz() {
        if (nodo.left==null ) return nodo.inftok;
        else 
            return "+";
        }

    /**
     * Recursive shape check: a leaf always passes; for "+" or "-", a unary node over a "*" passes
     * at once, a binary node missing a child throws, and otherwise isAlbNum must accept the right
     * child and any left child; "/" needs an isAlbNum divisor before the generic check; every
     * other operator needs both children to be monomials, and a null child fails.
     */
    boolean isMonomio(Fnode nod) throws MiaEccezione{
        if(nod == null){
            return false;
        }
        else if(nod.foglia()){
            return true;
        }
        else if (nod.inftok.equals("+") || nod.inftok.equals("-")){
            if (nod.nOperandi==1 && nod.rigth!=null && nod.rigth.inftok.equals("*")) return true;
            if (nod.nOperandi==2 && (nod.left==null || nod.rigth==null))
                throw new MiaEccezione("Monomial error");
            if ( !isAlbNum(nod.rigth)) return false; 
            if (nod.left!=null && !isAlbNum(nod.left)) return false; 
            return true;
        }else if(nod.inftok.equals("/")){
            if(!isAlbNum(nod.rigth)){
                return false;
            }
        }
        if(isMonomio(nod.left)==false){
            return false;
        }else if(isMonomio(nod.rigth) == false){
            return false;
        }
        return true;
    }

    Fnode  coefficiente()
    {
        return coef;
    }

    /**
     * A null node fails and a leaf accepted by isExpNumeric passes; for anything else the node
     * fails only when some non-null child subtree fails.
     */
    boolean isAlbNum(Fnode nod) throws MiaEccezione{
        if(nod == null){
            return false;
        }
        if(nod!=null && nod.foglia() && isExpNumeric(nod.inftok)){
            return true;
        }
        if(nod.left!=null && isAlbNum(nod.left)==false){
            return false;
        }
        if(nod.rigth!=null && isAlbNum(nod.rigth)==false){
            return false;
        }

        return true;
    }

    /**
     * Accepts numeric text, a name listed in Algebra.elCostanti, or a function call with balanced
     * parentheses whose inner argument passes this same test recursively.
     */
    boolean isExpNumeric(String str) throws MiaEccezione{
        if(Stringhe.isNumeric(str)){
            return true;
        }else if(Algebra.elCostanti.containsKey(str)){
            return true;
        }else if(Stringhe.isFunz(str) && Stringhe.parInCoppia(str)){
            String arg=Stringhe.subTraPar(str, '(',')');
            return isExpNumeric(arg);
        }
        return false;
    }

	/**
	 * Division nodes only get their non-leaf children simplified; a "+"/"-" tree is flattened to
	 * tokens, its numbers summed and its constants and function calls rebuilt as text, then
	 * reparsed into a new tree; other nodes come back unchanged.
	 */
	Fnode semplifica(Fnode nodo) throws MiaEccezione 
	{ 
        if (nodo==null) return nodo;
        if (nodo.foglia()) return nodo;

		HashMap<String,String> costanti=new  HashMap <String,String>();
        String newAlbero="", op;
        int i;
        double val=0;
        Tok t;
        ArrayList <Tok> elencoTok = new  ArrayList<Tok>() ;
        if (nodo.inftok.contentEquals("/")) 
        {
            if (!nodo.left.foglia()) nodo.left=semplifica(nodo.left);
            if (!nodo.rigth.foglia()) nodo.rigth=semplifica(nodo.rigth);
        }
        if (nodo.isPlusOrMin())
        {
            VetTok.daAlberoAToken(nodo, elencoTok) ;
            // costanti fills the map with each constant or function token and the token before it,
            // which serves as its sign.
            costanti(elencoTok,costanti);
            op="";
            // Each number takes its sign from the token just before it, the first token counting
            // as positive: for 2 - k + 3, with k a listed constant, the numbers give val = 2 + 3 =
            // 5.
            for (i=0;i<elencoTok.size();i++) { t=(Tok)elencoTok.get(i);
                if (t.tipo==tok_tipo.OPERATORE) op=t.inftok;
                if (t.tipo==tok_tipo.NUM)
                { 
                    if (i==0) op="";
                    else op=elencoTok.get(i-1).inftok;
                    val+=Double.parseDouble(t.inftok)*(op.equals("-")?-1:1);
                } 
            };
            Set <String> set = costanti.keySet();  // list of keys to manneger.      
            Iterator<String> it = set.iterator();
            String key,s;
            while(it.hasNext()) { 
                key=it.next();
                s=costanti.get(key);
                if (newAlbero.isEmpty() && s.equals("+")) s="";
                newAlbero+=s+key;
            }
        // The numeric sum is always appended, even when it is 0.0.
        newAlbero+="+"+Double.toString(val);
        VetTok vetTok=new VetTok(newAlbero,true);
        vetTok.ConvertToPostfix();
        nodo= vetTok.CreaExpTreeDaPostfix();
        return nodo;
        }
        else return nodo;
	}

   /**
    * Keys are a constant's name, or a function's name with its argument in parentheses; the value
    * is the text of the preceding token ("" for the first), and a repeated key keeps only the last
    * sign seen.
    */
   void costanti( ArrayList <Tok> pTok,HashMap<String,String> cost)
   { 
	   int i;
	   String tok,segn;
	   for (i=0;i<pTok.size();i++)
	   { 
		   	tok=pTok.get(i).inftok;
			segn=(i==0?"":pTok.get(i-1).inftok);
			if (pTok.get(i).tipo==tok_tipo.VARIABILE || pTok.get(i).tipo==tok_tipo.FUNZIONE)
				if (Algebra.elCostanti.containsKey(tok))
					 cost.put(tok,segn); 
				else if (pTok.get(i).tipo==tok_tipo.FUNZIONE)
			   {
				  tok +="("+pTok.get(i).argFunz+")";
				  cost.put(tok,segn);
			   }
	   }
   }  

    /**
     * Checks the left child first, so when both children are numeric the result is 0; -1 means
     * neither is.
     */
    int figlioNum(Fnode nod)
    {
        if(nod.left !=null && nod.left.nodoNumerico()){
            return 0;
        }else if(nod.rigth !=null && nod.rigth.nodoNumerico()){
            return 1;
        }
 
        return -1;
    }

    /**
     * Any index other than 0 or 1, or a chosen child that is not numeric, yields NaN.
     */
    double valFiglio(Fnode nod, int indF)
    {
        if(indF==0 && nod.left.nodoNumerico()){
            return Double.parseDouble(nod.left.inftok);
        }else if(indF==1 && nod.rigth.nodoNumerico()){
            return Double.parseDouble(nod.rigth.inftok);
        }
        return Double.NaN;
    }

    /**
     * Single pass from the top: a "+", "-" or "*" node whose two leaf children both have numeric
     * values becomes a leaf, as 2*3 becomes "6.0"; other operators leave val NaN so nothing
     * changes, and since children are folded afterwards, (2*3)*4 ends as 6.0*4.
     */
    Fnode semplificaNodi(Fnode root){
        if(root==null){
            return root;
        }else if(root.foglia()){
            return root;
        }
        Fnode sin=root.left, destr=root.rigth; 
        if(sin!=null && sin.foglia() && destr!=null && destr.foglia() && root.tipo==tok_tipo.OPERATORE){
            double val=Double.NaN;
            double vals=valNodo(root.left);
            double vald=valNodo(root.rigth);
            if(Double.isNaN(vals)==false && Double.isNaN(vald)==false){
                switch(root.inftok){
                    case "+":
                        val=vals+vald;
                        break;
                    case "-":
                        val=vals-vald;
                        break;
                    case "*":
                    val=vals*vald;
                        break;
                }
                if(Double.isNaN(val)==false){
                    assegnaFoglia(root, Double.toString(val));
                }
            }
        }

        // The recursive results go only into locals; the children are still updated because the
        // recursion edits them in place.
        if(sin!=null && sin.foglia()==false){
            sin=semplificaNodi(sin);
        }
        if(destr!=null && destr.foglia()==false){
            destr=semplificaNodi(destr);
        }
        return root;
    }

    /**
     * Product and quotient nodes are simplified child by child; a "+"/"-" node over another
     * "+"/"-" node tries to merge its right-hand number into the inner node's left or right
     * number, with the sign taken from signNod.
     */
    Fnode semplificaCoef(Fnode root) throws MiaEccezione{
        if(root==null){
            return root;
        }else if(root.foglia()){
            return root;
        }
        Fnode sin=root.left, destr=root.rigth;

        if(root.isDiv() || root.isMolt()){
            root.left=semplificaCoef(root.left);
            root.rigth=semplificaCoef(root.rigth);
        }
        else if(root.isPlusOrMin() && sin!=null && sin.isPlusOrMin()){
            if(sin.left.nodoNumerico() && destr.nodoNumerico()){
                double som=sin.left.val()+destr.val()*destr.signNod();
                if(Double.isNaN(som)==false){
                    sin.left=null;sin.rigth=null;sin.inftok=Double.toString(som);
                    // The node returned is the inner one, now a numeric leaf, so the caller must
                    // store it in place of root.
                    root=root.left;
                    return root;
                }
            }
            if(sin.rigth.nodoNumerico() && destr.nodoNumerico()){
                double som=sin.rigth.val()+destr.val()*root.signNod();
                if(Double.isNaN(som)==false){
                    // The merged number replaces destr and the inner node's left operand is lifted
                    // into root, so (a+2)+3 becomes a plus 5.0.
                    destr.inftok=Double.toString(som);
                    root.left=sin.left;
                    return root;
                }
            }
        }
        return root;
    }

    /**
     * Removes every non-constant variable leaf from the tree, adding its exponent into elVar, so
     * x*x gives x with 2 and x^3 gives 3; for 3*x^2 the power node is cut from the product, elVar
     * gets x with 2.0 and coef becomes the "*" node still holding 3.
     */
    Fnode potenze(Fnode root, Fnode padre, HashMap<String,Double> elVar){
        if(root==null){
            return root;
        }
        boolean primaVolta;
        // Only the outermost call, with no parent, stores its result in coef.
        if(padre==null) primaVolta=true; else primaVolta=false;

        Fnode sin=root.left;
        Fnode des=root.rigth;

        if(sin!=null && sin.foglia()){//riconosco il nodo sinistro
            if(sin.variabile()==true && Algebra.elCostanti.containsKey(sin.inftok)==false) {
                String var=sin.inftok;
                double esp=0;
                // The exponent is parsed as a double from the right child's text, so a non-numeric
                // exponent such as x^n throws NumberFormatException.
                if(root.inftok.equals("^")) esp=Double.parseDouble(des.inftok);
								else esp=1;
                if(elVar.containsKey(var)){
                    esp=esp+elVar.get(var);
                    elVar.replace(var, esp);
                }
                else{
                    elVar.put(var, esp);
                }
                root.left=null;
								sin=null;
								// A detached power node is removed from its parent as a whole,
								// together with its exponent leaf.
								if(root.inftok.equals("^") && padre!=null){
									if(padre.left==root) padre.left=null; else padre.rigth=null;
									root=null;des=null;
								}
								else if(root.isMinus()==false && padre!=null){
									padre.collegaNipote(root,des);
								}
            }
        }else if(sin!=null && sin.alberoNumerico()==false){
            potenze(sin,root,elVar);
        }
        // The left pass can detach root entirely, in which case there is nothing left to scan.
        if(root==null) return root;
        // Children are reread because the left pass may have relinked them.
        sin=root.left;
        des=root.rigth;//elimina variabile
        if(des!=null){
            if(des.foglia()){
                if(des.variabile() && Algebra.elCostanti.containsKey(des.inftok)==false){
                    String var=des.inftok;
                    double esp=1;
										// When the variable is the right child of "^", the
										// exponent is parsed from the left child's text instead.
										if(root.inftok.equals("^")) esp=Double.parseDouble(root.left.inftok);
                    if(elVar.containsKey(var)){
                        esp=esp+elVar.get(var);
                        elVar.replace(var, esp);
                    }
                    else{
                        elVar.put(var, esp);
                    }
										des=null;
										if(padre!=null){
											if(sin==null) padre.collegaNipote(root, null);
                    	else padre.collegaNipote(root, sin);
										}else{
											if(sin==null) root=null;
										}
                }
                if(sin==null && padre!=null) padre.collegaNipote(root, des);
            }else{
                potenze(des,root,elVar);
            }
        }
        // Handles a tree that is a single variable: its exponent defaults to 1 and the leaf
        // becomes "1.0", so the coefficient reads as 1.
        if(root!=null && root.foglia() && root.tipo==tok_tipo.VARIABILE && Algebra.elCostanti.containsKey(root.inftok)==false){
            if(elVar.containsKey(root.inftok)==false) elVar.put(root.inftok,  1.0);
            root.inftok="1.0";
        }
        if(primaVolta) this.coef=root;
        return root;
    }

    /**
     * Moves named constants out of the coefficient tree into elCost, as a signed integer count per
     * name, and on the outermost call rebuilds the tree with each constant appended as a signed
     * product; numeric or variable-free trees are returned unchanged.
     */
    Fnode semplificaCoef(Fnode root,Fnode padre, HashMap<String,Nodo> elCost) throws MiaEccezione{ //grande albero tipo (a+b)+x
        if(root==null){
            return null;
        }
        boolean primaChiamata=false;
        // A null map marks the outermost call, the only one that rebuilds at the end.
        if(elCost==null){
            elCost=new HashMap<String,Nodo>();
            primaChiamata=true;
        }
        if(root.alberoNumerico()){
            return root;
        }else if((alberoNoVariabili(root)==true)){
            return root;
        }
        Fnode sin=null,des=null;
        if(root.left!=null) sin=root.left;
        if(root.rigth!=null) des=root.rigth;
        if(sin!=null && sin.alberoNumerico()==false){//riconosco il nodo sinistro
            if(root.inftok.equals("*")){
                // An integer leaf times a constant, n*k, is saved as count n; the sign is the
                // parent's operator when root is its right child and "+" otherwise;
                // Integer.parseInt means text like "3.0" throws.
                if(sin.foglia() && sin.nodoNumerico() && costante(des)){
                    int coef=Integer.parseInt(sin.inftok);
											String segn;
											if(padre.rigth==root) segn=padre.inftok; else segn="+";
                    salvaCostante(des.inftok,coef,segn,elCost);
                    if(padre!=null) {eliminaRoot(root,padre); root=null;}
                }
                // Every "*" node returns null here whether or not a constant was taken out.
                return null;
            }else if(root.isPlusOrMin()==false) return null; 
            if(numerico(sin)==false &&  sin!=null){//caso 3*x oppure b (c*3 o semplice variabile)
                if(sin.foglia()){
                    if(costante(sin)){
                        String var=sin.inftok;
                        salvaCostante(var,1,root.inftok,elCost);
                        root.left=null;
                    }
                }
                else  semplificaCoef(sin, root,elCost);
            }
        }
        // A constant right leaf is saved with root's operator as its sign and cut off: without a
        // left child root is detached from its parent, otherwise the right child is cleared and an
        // operator left child takes root's place.
        if(des!=null && numerico(des)==false){
            sin=root.left;
            if(des!=null){
                if(des.foglia()){
                    if(costante(des)){
                        salvaCostante(des.inftok,1,root.inftok,elCost);                    
                        if(sin==null){
                            eliminaRoot(root, padre);
                            root=null;
                        }else{
                            root.rigth=null;
                            if(root.isPlusOrMin() && sin.tipo==tok_tipo.OPERATORE){
                                //((3*z-y)*x)!!
                                if(padre!=null){
                                    if(padre.left==root){
                                        padre.left=sin;
                                    }
                                    else{
                                        padre.creaFiglDestr();
                                        padre.rigth=sin;
                                    }
                                }
                                else{
                                    root=sin;
                                }
                            }
                        }
                        des=null;
                    }
                    // Two numeric children collapse root into a single numeric leaf.
                    if(nodoNumerico(sin)){
                        if(nodoNumerico(des)){
                            double som=root.valNodoConFoglie();
                            if(Double.isNaN(som)==false){
                                root.creaFoglia(som);
                                return null;
                            }
                        }
                        if(costante(des)){
                            salvaCostante(des.inftok,1,root.inftok,elCost);                    
                            root.copiaNod(sin);
                        }
                    }
                    if(sin==null){
                        if(costante(des)){
                            salvaCostante(des.inftok,1,root.inftok,elCost);                    
                            eliminaRoot(root, padre);
                            root=null;
                        }
                        if(des!=null && des.nodoNumerico() && root.inftok.equals("+")){
                            root.copiaNod(des);
                        }
                    }
                }else{
                    semplificaCoef(des,root,elCost);
                }
            }
        }
        // insCostanti reattaches every saved constant to whatever remains of the tree.
        if(primaChiamata){
            if(root!=null && algebra==null){
                algebra=new Algebra();
            }
            root=insCostanti(root,elCost);
        }
        return root;
    }

    /**
     * When root is not the left child, the parent's right child is cleared and its operator text
     * emptied; false means root had no parent.
     */
    boolean eliminaRoot(Fnode root, Fnode padre){
        if(padre!=null){
            if(padre.left!=null && padre.left==root){
                padre.left=null;
            }else{
                padre.rigth=null;
                padre.inftok="";
            }
            return true;
        }
        return false;
    }

    /**
     * A constant is any variable node whose name is a key of Algebra.elCostanti.
     */
    boolean costante(Fnode nod){
        if(nod==null) return false;
				if(nod.variabile() && Algebra.elCostanti.containsKey(nod.inftok)){
            return true;
        }
        return false;
    }

    /**
     * Keeps a signed running count per constant: an entry "+" 2 plus a new "-" 3 gives e = -1,
     * stored as "-" with 1; reaching 0 removes the entry, and any stored sign other than "+"
     * counts as negative.
     */
    void salvaCostante(String cost,int coef,String segn,HashMap<String, Nodo> elCost){
            if(cost==null || cost.isEmpty()) return;
            if(elCost.containsKey(cost)){
                Nodo nod=elCost.get(cost);
								int e;
								if(nod.segno.equals("+")) e=nod.esp; else e=-1*nod.esp;
								if(segn.equals("+")) e+=coef; else e-=1*coef;
                nod.segno=(e>0 ? "+" : "-"); nod.esp=Math.abs(e);
								if(e==0) elCost.remove(cost);
								else elCost.replace(cost, nod);
            }else{
                Nodo nod=new Nodo(cost,segn,coef);
                elCost.put(cost,nod);
            }
    }

    boolean nodoNumerico(Fnode nod){
        if(nod==null) return false;
        return nod.nodoNumerico();
    }

    /**
     * Each constant wraps the tree so far as the left child of a new sign node, in HashMap order;
     * a root 5 with k as "+" 2 becomes 5 + 2*k.
     */
    Fnode insCostanti(Fnode root, HashMap<String,Nodo> elCost){
        if(elCost==null) return root;
        Set <String> set = elCost.keySet();  
        Iterator<String> it = set.iterator();
        Fnode nodFin=new Fnode();
        nodFin=root;
        while(it.hasNext()){
            String var=it.next();
            nodFin=creaNodoVariabile(elCost.get(var),nodFin);
        }
        return nodFin;
    }

    /**
     * The new node's operator is the sign text itself, with the previous tree on the left and the
     * count-times-name product on the right.
     */
    Fnode creaNodoVariabile(Nodo nod,Fnode root){
        int coef=nod.esp;
        String segn=nod.segno;
        String var=nod.var;
        Fnode nodP=new Fnode();
        nodP.inftok="*";
        Fnode nodFin=new Fnode();
        nodFin.inftok=segn;
        nodFin.left=root;
        nodP=coefPerVar(var,coef);
        nodFin.rigth=nodP;
        return nodFin;
    }

    /**
     * Fails when any child subtree fails or when a direct child is a variable leaf not listed in
     * Algebra.elCostanti; a numeric leaf passes, and so does a node whose children all pass.
     */
    public boolean alberoNoVariabili(Fnode root){
        if(root.foglia() && root.tipo==tok_tipo.NUM){
            return true;
        }
        if(root.left!=null && alberoNoVariabili(root.left)==false) return false;
        if(root.rigth!=null && alberoNoVariabili(root.rigth)==false) return false;
        if(root.left!=null && root.left.foglia() && root.left.tipo==tok_tipo.VARIABILE &&
            !Algebra.elCostanti.containsKey(root.left.inftok)) return false;
        if(root.rigth!=null && root.rigth.foglia() && root.rigth.tipo==tok_tipo.VARIABILE &&
            !Algebra.elCostanti.containsKey(root.rigth.inftok)) return false;
        return true;
    }

    /**
     * A count of 1 gives the bare name leaf, otherwise count*name such as 3*k; a null or empty
     * name gives null.
     */
    Fnode coefPerVar(String var, int coef){
        if(var==null || var.isEmpty()) return null;
        Fnode rad=new Fnode();
        if(coef==1) rad.creaFoglia(var);
        else {
            rad.istanziaFigli();
            rad.inftok="*";
            rad.left.creaFoglia(coef);
            rad.rigth.creaFoglia(var);
        }
        return rad;
    }

    /**
     * The argument is not read; albVariabili builds from the field elVar.
     */
    void ricreaAlbero(HashMap<String,Double> elVar)    //ricrea albero potenze
    {
        albVariabili();
    }

    /**
     * Builds var as a chain: each variable except the last goes into the left child of its own
     * node, the last is written into its node directly and hung as the right child of a "*" node
     * whose left holds the chain so far; x with 1 and y with 2 give a "*" with x on the left and
     * the power of y on the right.
     */
    void albVariabili(){
        Set <String> set = elVar.keySet();  // list of keys to manneger.        
        // With no variables var keeps whatever it held before.
        if(elVar.isEmpty())return;
        Iterator<String> it = set.iterator();
        boolean fineVar=false;
        Fnode nod1=null,nod2=new Fnode();
        while(it.hasNext()){
            String var=it.next();
            // The last key is marked so the loop stores the finished tree in var and stops.
            if(it.hasNext()==false) fineVar=true;
            double grado=elVar.get(var);
            nod2=insVariabile(nod1,var,grado,fineVar);
           if(fineVar){this.var=nod2; return;}
            nod1=new Fnode();
            nod1.left=nod2;
        }
    }

    /**
     * An exponent of exactly 1 gives a plain leaf, any other a power node from insPotenza; with a
     * parent the node becomes its right child, the parent gets "*" if its operator text is empty,
     * and the parent is returned.
     */
    Fnode insVariabile(Fnode padre,String var, double grado, boolean fineVar){
        Fnode nod=new Fnode(); 
        nod.left=new Fnode();
        if(grado==1){ 
            if(fineVar) nod.insFoglia(var); else nod.left.insFoglia(var);
        }
        else if(fineVar==false) nod.left.insPotenza(var,grado);
        else nod.insPotenza(var,grado);
        if(padre!=null){
            padre.rigth=nod;
            if(padre.inftok.isEmpty())padre.inftok="*";
            return padre;
        }else{
            return nod;
        }
    }

    /**
     * When either part is missing or empty, coef is returned if it is not null (even when empty),
     * else var; only two non-empty parts are joined with "*".
     */
    public  Fnode alberoMonomio(){
        Fnode root=new Fnode();
        if(coef==null || coef.vuoto() || var==null || var.vuoto()){
            if(coef!=null)return coef;
            else return var;
        }
        root.inftok="*";
        root.left=coef;
        root.rigth=var;
        return root;
    }

    /**
     * Turns the node into a leaf in place by dropping both children before setting its text.
     */
    void assegnaFoglia(Fnode nod, String val){
        nod.left=null;nod.rigth=null;
        nod.inftok=val;
    }

	/**
	 * A non-numeric leaf gives NaN; a unary node over a leaf gives that leaf's value, negated for
	 * "-"; any other node has its own text parsed.
	 */
	double valNodo(Fnode nod){
		if(nod.foglia()){
            if(Stringhe.isNumeric(nod.inftok)) return Double.parseDouble(nod.inftok);
			else return Double.NaN;
		}
		double val;
		if(nod.left==null && nod.rigth.foglia()){
			val=Double.parseDouble(nod.rigth.inftok);
			if(nod.inftok.equals("-")) val=-val;
		}else{
			val=Double.parseDouble(nod.inftok);
		}
        return val;
    }

	/**
	 * The result is whether x is a key of elVar; it is false when nodo or elVar is null or elVar
	 * is empty.
	 */
	public boolean cercaVariabile(String x){
		if(nodo==null || elVar==null) return false;
			for(int i=0;i<elVar.size();i++){
				if(elVar.containsKey(x)) return true;
			}
		return false;
	}

	/**
	 * Evaluates bottom-up; any non-numeric leaf makes the whole result NaN, as does an operator
	 * outside + - * / ^; (2+3)^2 gives 25.0.
	 */
	double valuta(Fnode nod) throws MiaEccezione{
		if(nod.foglia()){
            if(Stringhe.isNumeric(nod.inftok)) return Double.parseDouble(nod.inftok);
			else return Double.NaN;
        }
		double val,vals,vald;vals=valuta(nod.left);vald=valuta(nod.rigth);
		// Both sides are evaluated before the NaN checks, so a zero divisor is reported even when
		// the other side is NaN.
		if(Double.isNaN(vals)) return Double.NaN;if(Double.isNaN(vald)) return Double.NaN;
        switch(nod.inftok){
            case "+":
                val=vals+vald;
                break;
            case "-":
                val=vals-vald;
                break;
            case "*":
                val=vals*vald;
                break;
            case "/":
                if(vald!=0) val=vals/vald;
                else{
                    throw new MiaEccezione("division by zero:"+nod.toString());
                }
                break;
            case "^":
                val=Math.pow(vals,vald);
                break;
            default:
                return Double.NaN;
        }
        return val;
	}

	/**
	 * A leaf is numeric when its text is; a node with only a right child follows that child; with
	 * both children, both subtrees must be numeric.
	 */
	boolean numerico(Fnode root){
		if(root==null) return false;
        boolean sinNum=true,desNum=true;
        Fnode sin=root.left, des=root.rigth; 
		if(root.foglia()) return Stringhe.isNumeric(root.inftok); 
        if(sin!=null && sin.foglia()){
            if(Stringhe.isNumeric(sin.inftok)) sinNum=true;
            else sinNum=false;
        }
        if(des!=null && des.foglia()){
            if(Stringhe.isNumeric(des.inftok)) desNum=true;
            else desNum=false;
        }
        if(sin==null && des!=null) return numerico(des);
        else if(sin!=null && des!=null){
            sinNum=numerico(sin);
            desNum=numerico(des);
        }
        if(sinNum && desNum) return true;
        else return false;
	}

	/**
	 * Evaluates the full tree nodo, not coef or var, through Funzione; a name given twice in
	 * valori keeps the later value.
	 */
	double valMonomio(Variabile[] valori) throws MiaEccezione,Exception{
		Funzione fun=new Funzione();
		fun.root=this.nodo;
		fun.elencoVar=this.elencoVariabili();
		if(fun.param==null) fun.param=new HashMap<>();
		for(int i=0;i<valori.length;i++){
			fun.param.put(valori[i].nome,valori[i].valore);
		}
		return fun.valuta(true);
	}

	/**
	 * Names are returned in HashMap iteration order.
	 */
	String[] elencoVariabili(){
		String[] vet=new String[this.elVar.size()];
		Set <String> set = this.elVar.keySet();
		vet=set.toArray(vet);
		return vet;
	}

    /**
     * Both parts must be non-null, otherwise the text is empty; creaMonomio prints this text each
     * time a monomial is built.
     */
    public String toString(){
        if(coef!=null && var!=null){
			Fnode root=alberoMonomio();
        	return root.toString();
        }
        return "";
    }
}
