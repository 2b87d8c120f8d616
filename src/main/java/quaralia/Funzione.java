/*
 * Holds a numeric function as an expression tree of Fnode nodes, together with its name, its
 * formal parameters, the variables found in its body and a map from each parameter name to a bound
 * value. A function is built in one of two ways. One is from an existing tree, whose variables are
 * collected recursively. The other is from definition text such as "f(x,y):=x*y,[h:p]", which is
 * split into header, body and bracketed auxiliary part, tokenized by VetTok into postfix form and
 * turned into a tree that ValidExp must accept. Callers bind values through the setParam or valuta
 * overloads, then evaluation walks the tree recursively, falling back to the global Tabelle.tabVar
 * for unbound names. Calls inside the body go to LibFunz, to declared functions in Tabelle.tabF,
 * or to tabulated ones in Tabelle.tabFt.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class Funzione extends ExpTree
{
private static final long serialVersionUID = 1L;
String nomef;
/**
 * elencoVar lists the variables met in the body in order of first appearance; elParamForm lists
 * the names written in the header parentheses, and stays null when no header was parsed.
 */
String[] elencoVar, elParamForm;
int nArg;
/**
 * Set only by the string constructor: true when the text has no '=' and no secondary name was
 * given, in which case valuta reads every variable from Tabelle.tabVar and ignores param.
 */
boolean noParForm;
/**
 * A null value marks a name as known but unbound, so valuta and calcArg fall back to
 * Tabelle.tabVar for it.
 */
HashMap <String, Double>param;

String paramAusil;//può contenere una sola indeterminata, che può essere una matrice
						//ad esempio [k:n,k:m], A([ k:i,k:j ]),.... 
						//serve per separare una variabile non appartenente alla funzione
						//ad esempio h in g(x,l) + p, con paramAusil = [h:p]

Funzione()
  {
  nArg=0;
  paramAusil=null;
  param=new HashMap <String,Double>();
  }

public int getNArg()
 {return nArg;}

/**
 * Every distinct variable of the tree becomes both an element of elencoVar and a null-valued key
 * of param, and nArg counts them; no formal parameters are recorded.
 */
public Funzione(Fnode nod, String nom) throws MiaEccezione
    {
    super();
    if(nod==null)
      throw new MiaEccezione("Funzione: null root");
    root = nod; param=new HashMap <String,Double>(); paramAusil=null;
    nomef = nom;
    elencoVar=null;
    
    ArrayList <String> elVar = new ArrayList<String>();
    // daiVariabili walks left before right, so the list follows the left-to-right order of the
    // tree.
    daiVariabili(root,elVar); elVar=elimDuplicati(elVar);
    if(!elVar.isEmpty())
      {
	  elencoVar = new String[elVar.size()]; elencoVar = elVar.toArray(elencoVar);
      }

	  // A tree without variables, such as a constant, leaves elencoVar null and nArg at 0.
	  nArg = elencoVar==null ? 0 : elencoVar.length;

    if(param==null)
      param =new HashMap <String,Double>();
    if(elencoVar!=null)
      for (String var: elencoVar)
        { param.put(var,null); }
    }
     
public Funzione(Fnode nod, String nom,String paramF) throws MiaEccezione
  {
  super();
  if(nod==null)
    throw new MiaEccezione("Funzione: null root");
  root = nod; 
  param=new HashMap <String,Double>();
  paramAusil=null;
  nomef = nom;
  elencoVar=null;
  ArrayList <String> elVar = new ArrayList<String>();
  daiVariabili(root,elVar);
  if(!elVar.isEmpty())
    {
	  elencoVar = new String[elVar.size()]; elencoVar = elVar.toArray(elencoVar);
    }

	  nArg = elencoVar==null ? 0 : elencoVar.length;

  if(param==null)
    param =new HashMap <String,Double>();
  
  // Without paramF the body variables become the keys; with it, only the names parsed from paramF
  // are added, and nArg takes the count of pieces, so a name repeated in paramF counts twice while
  // param keeps one key.
  if(paramF==null || paramF.isEmpty())
    {
    if(elencoVar!=null)
      for (String var: elencoVar)
        { param.put(var,null); }
    }
  else
    {
    String[] par = Stringhe.divArg(paramF);
    for (String p: par)
      {
      if(!param.containsKey(p))
        {param.put(p, null);}
      }
    nArg=par.length;
    }
  }

/**
 * Keeps the first occurrence of each name and its position, e.g. [x, y, x] gives [x, y]; the set
 * makes each membership test constant-time.
 */
final ArrayList <String> elimDuplicati(ArrayList <String> elVar)
  {
  ArrayList <String> elVarN = new ArrayList<String>();
  HashSet <String> el = new HashSet <String>();
  for (String elem: elVar)
    if(!el.contains(elem))
      {
      elVarN.add(elem); 
      el.add(elem);
      }

  return elVarN;
  }

/**
 * Returns the keys of param in HashMap iteration order, which need not match the order of the
 * header or of the body.
 */
public ArrayList <String> getPar()
  {
  ArrayList <String> p = new ArrayList <String>();
  Set<String> set = param.keySet();
  for(Iterator <String> it= set.iterator();it.hasNext();)
    p.add(it.next());
  return p;
  }

/**
 * Parses a full definition. For "g(x):=x*a+h,[h:p]", the bracketed text "h:p" becomes paramAusil
 * and "h" becomes a key, the header gives the formal parameter x and the name g, and only "x*a+h"
 * is tokenized. A non-empty nome makes all body variables keys as well.
 */
public Funzione(String s,String nome) throws MiaEccezione
  {
  super();
  nArg=0;
  boolean conduepunti = false; 
  strOut=new StringBuffer();
  param =new HashMap <String,Double>();

  boolean conNomeSec= nome!=null && !nome.isEmpty();
  
  int indVirg = s.indexOf('[');
	// At most one balanced bracket pair is allowed, since paramAusil can hold only one auxiliary
	// part.
	if (Stringhe.numParBilGen(s, '[',']')> 1)
	  throw new MiaEccezione ("Too many brackets '[' and ']' in the Function definition");
  
  if(indVirg>-1)
    { 
    // Only the part before ':' is registered as a parameter name; the part after it stays in
    // paramAusil for getParAus.
    paramAusil = Stringhe.subTraPar(s,'[',']');
    String parAus=Stringhe.primaPrimoToken(paramAusil, ":").trim();
    s = Stringhe.primoToken(s,"[");
    s=Stringhe.elimCarDx(s, ',');
    if(parAus!=null)
      param.put(parAus, null);
    }
  else
   {String parAus=null; }
    
  // ":=" is looked for first; when it is present the later cut on "=" still lands after the ':',
  // so both spellings leave the same body.
  int indUg = s.indexOf(":=");
  if(indUg > -1)
    {
    conduepunti = true;
    }
  else
   indUg = s.indexOf("=");
  boolean conNome = indUg > -1;
  
  noParForm=true;
  if(conNome)
    noParForm=false;
  else
    if(conNomeSec)
      noParForm=false;
  
  // str keeps header and body together, because elParametri and nomeFunz need the header after s
  // has been reduced to the body.
  String str=s;
  if(indUg>0 )
    s = Stringhe.dopoPrimoToken(s,"=");
  if(s.isEmpty())
    throw new MiaEccezione("Errore nella definizione della funzione "+s);
  ind_strOut=0; ValidExp v = new ValidExp();
  VetTok vetTok = new VetTok(s, false);
  
  // Text with neither a header nor a secondary name is treated as a plain numeric expression, so
  // no variables are recorded.
  if(!conNome && !conNomeSec) //se solo numeri
    elencoVar = new String[0];
  else
    {
	elencoVar = vetTok.getVariabili(); 
	elencoVar = Stringhe.separaConVirgola(elencoVar);
    }
  if(conNome)
    {
    elParamForm = elParametri(str);
    nArg=elParamForm.length;
    parFormInParam();
    nomef = nomeFunz(str);
    }
  if(conNomeSec)
    {
    insParam();  
    // The count of all map keys replaces the header count, so the auxiliary name and every body
    // variable are included.
    nArg=param.size(); 
    }

  vetTok.ConvertToPostfix();
  root = vetTok.CreaExpTreeDaPostfix();
  // The tree is printed back to text and revalidated, and the trailing ';' added by the printer is
  // dropped first so that ValidExp accepts it.
  String sp=VetTok.printAlbero(root, false, true); sp=Stringhe.eliminaUltimoSe(sp, ';');
  if(!v.valid(sp))
    throw new MiaEccezione("Funzione. Expression " + sp+" not correct");
  }

/**
 * Adds formal parameters as unbound keys without overwriting a value already present, such as the
 * auxiliary name registered earlier.
 */
void parFormInParam()
  {
  if(elParamForm==null || elParamForm.length==0)
    return;
  if(param==null)
    param = new HashMap<String,Double>();
  for (String s:elParamForm)
    {
    if(!param.containsKey(s))
      param.put(s, null);
    }
   }

/**
 * Algebra.stampaAlbero fills one string per row, and the rows are joined with a newline after each
 * one.
 */
public static String stampaAlbero(Fnode root)
{ArrayList <String> matr = new ArrayList<String> ();
 Algebra.stampaAlbero(root, 0,0, matr);
 String ret="";
 for (int rig = 0; rig < matr.size(); rig++)
  {
    ret+= matr.get(rig)+"\n";
  }
 return ret;
}

/**
 * Builds the function without a secondary name, then, when argF is given, replaces every key of
 * param with the trimmed names from argF. This also drops the auxiliary name and the body
 * variables from the map. elParamForm keeps the untrimmed pieces.
 */
public static Funzione newFunzione(String str,String nome,String argF) throws MiaEccezione
  {
  Funzione funz = new Funzione(str,nome);

  if(argF==null || argF.isEmpty())
    return funz;

  HashMap <String,Double> par = funz.param;
  par.clear();
  funz.elParamForm = Stringhe.divArg(argF);

  for(String p:funz.elParamForm)
    {
    p = p.trim();
    par.put(p, null);
    }

  funz.nArg= funz.elParamForm.length;
  funz.nomef=nome;
  
  return funz;
  }

/**
 * E and PI are skipped because valuta resolves them as constants through Tabelle.tabVar; existing
 * values are never overwritten.
 */
private void insParam()
  {
  if(elencoVar==null)
    return;
  
  for (String i1:elencoVar)
    {
    i1=i1.trim();
    if(i1.equals("E") || i1.equals("PI"))
      continue;
    if(!param.containsKey(i1))
      param.put(i1.trim(), null);
  	}
  }

/**
 * Returns the text before the first '(', e.g. "f" for "f(x):=x", or null when there is no
 * parenthesis at all.
 */
private String nomeFunz(String str)
  {
  if(str==null || Stringhe.occorrenze(str, '(')==0)
    return null;
  return Stringhe.primaPrimoToken(str,"(");
  }

/**
 * Counts every key of param, including the auxiliary name and any body variables, not only the
 * header names.
 */
public int geNumParForm(){return param.size();}
     
/**
 * Cuts the definition before '=' (or before ':' for ":="), requires a call form such as "f(x,y)"
 * and returns its comma-separated arguments with empty entries removed, here [x, y].
 */
private String[] elParametri(String def) throws MiaEccezione
{ if(def==null || def.isEmpty())
   return null;
  
  int indUg= def.indexOf(":=");
  if (indUg==-1)
    def=Stringhe.primaPrimoToken(def,"=");
  else
    def=Stringhe.primaPrimoToken(def,":");
  if(!Stringhe.isFun(def))
    throw new MiaEccezione("parametri formli assenti per "+def);
  String s=Stringhe.primaPrimoToken(def, "=");
  String[] arg =Stringhe.subTraParentesi(s,'(',')');
  if(arg==null)
    return null;
  return Stringhe.eliminaElemVuoti( Stringhe.separaConVirgola(arg));
}

/**
 * Rebuilds elencoVar with the names of parF first, followed by the old entries not in parF, in
 * their original order; elencoVar must already be set.
 */
void ordinaElencoVar(String[] parF)
  {
  if(parF==null || parF.length==0)
    return;
  //inserisco in elencoVar parF e gli altri in elencoVar rimuovendo i duplicati
  int dimParF=parF.length,dimElPar=elencoVar.length;
  ArrayList <String> prov = new ArrayList<String>();
  HashSet <String>el = new HashSet<String>();
  for (String el1: parF)
    prov.add(el1);
  for (String el1:elencoVar)
    if(!prov.contains(el1))
      prov.add(el1);
  
  elencoVar = prov.toArray(elencoVar);
  }
     

  
/**
 * Collects variable names into elVar without duplicates by walking the tree left before right.
 */
final void daiVariabili(Fnode root,ArrayList <String> elVar) throws MiaEccezione
{ if(root==null || root.vuoto())
   return;
  if (root.foglia())
    {
      if(root.tipo==tok_tipo.VARIABILE)
        {
          if(!elVar.contains(root.inftok))
            elVar.add(root.inftok);
          return;
        }
    else
      if(root.tipo==tok_tipo.FUNZIONE)  
        {
         // For a call to a declared function, the variables of that function's body are added, not
         // the actual call arguments, and the walk stops there.
         if(Tabelle.tabF.containsKey(root.inftok))
           {
           Funzione f=Tabelle.tabF.get(root.inftok);
           if(f.elencoVar!=null && f.elencoVar.length>0)
             {
             for (int i=0;i<f.elencoVar.length;i++)
               if(!elVar.contains(f.elencoVar[i]))
                 elVar.add(f.elencoVar[i]);
             }
             return;
           }
          else
            if(Stringhe.isExpression(root.argFunz))
               {
               // Otherwise the argument text is parsed into a temporary function only to reach its
               // tree, whose variables are then collected recursively.
               Funzione f = new Funzione(root.argFunz,"");
               Fnode r=f.root;
               daiVariabili(r, elVar);
               return;
               }
           
        }
  return;
  }
 if(root.left!=null)
   daiVariabili(root.left,elVar);
 if(root.rigth!=null)
   daiVariabili(root.rigth,elVar);
    }

/**
 * A null argument is ignored, so an existing auxiliary part is never cleared this way.
 */
public void setParAusil(String par)
  {
  if(par==null)
    return;
  paramAusil=par;
  }

/**
 * Returns the name before ':' in the auxiliary part, e.g. "h" for "h:p", or null when no auxiliary
 * part is set.
 */
public String getNomeParAus()
{
if(paramAusil==null || paramAusil.isEmpty())
  return null;
else
  return Stringhe.primaPrimoToken(paramAusil,":").trim();
}

/**
 * Built from the keys of param, so it can contain more than the header names and follows HashMap
 * order.
 */
public String[] getParametriForm()
  {
  ArrayList <String> elencoPar = new ArrayList<String>();
  elencoPar = getPar();
  String[] el = new String[elencoPar.size()];
  el=elencoPar.toArray(el);
  return el;
  }

/**
 * Returns the names that are neither formal parameters, nor E or PI, nor the auxiliary name. For
 * "f(x):=x*a+h,[h:p]" it keeps only "a". Both name arrays must be non-null.
 */
public String[] elPanNoForm()
  {
  ArrayList <String> parTutti = getElTuttiParametri();
  ArrayList <String> parNoF = new ArrayList <String> ();
  String parAus = getNomeParAus();
  for (String el: parTutti)
    {
    if(el.equals("E") || el.equals("PI"))
      continue;
    else
      if(!isParForm(el))
        if(parAus == null || !parAus.equals(el))
          parNoF.add(el);
    }
  String[] par = new String[parNoF.size()];
  par = parNoF.toArray(par);
  return par;
  }


/**
 * Linear search over elParamForm, which must be non-null.
 */
public boolean isParForm(String str)
{
if(str==null || str.isEmpty())
return false;
for(String el:elParamForm)
  {if(str.equals(el))
    return true;
  }

return false;
}

/**
 * Formal parameters come first, then body variables not already listed, so each name appears once.
 */
public ArrayList <String> getElTuttiParametri()
  {
  ArrayList <String> elp=new ArrayList <String> ();
  for (String el: elParamForm)
    {if(!elp.contains(el))
      elp.add(el);
    }
  for (String el: elencoVar)
    {if(!elp.contains(el))
      elp.add(el);
    }
  return elp;
  }

public String getParAusil()
  {
  return paramAusil;
  }

public String[] getParAusA()
  {
  return Stringhe.Tokenizza(",",paramAusil);
  }

/**
 * Removes ':' so that ":=" reads as '=', validates the assignment with ValiExpAss, then takes the
 * name before '(' and the list up to the matching ')'. The trimmed list names become keys of
 * param, and the untrimmed pieces become elencoVar through setArg. Each structural failure throws
 * its own MiaEccezione.
 */
final boolean daiNomeFunzione(String esp) throws MiaEccezione
{ 
   int lungs=esp.length();
   esp=Stringhe.elimCar(esp,":");
   if(lungs==0)
     return false;
   ValiExpAss v = new ValiExpAss();
   int indUg = esp.indexOf('=');
   if(v.valid(esp) && indUg!=0)
     {
     String nome = esp.substring(0,indUg).trim();
     int indParAp =nome.indexOf('(');
     if(indParAp>0)
       {
       int indParC = nome.indexOf (')',indParAp);
       if(indParC!=-1 && indParC>=indParAp)
         {
         String nomefu = nome.substring(0,indParAp);
         String elencVar = nome.substring(indParAp+1,indParC);
         if(Stringhe.noSeparator(elencVar,','))
          throw new MiaEccezione("No commas in: "+elencVar);
         verifCoerVar(elencVar,esp);
         // A negative limit keeps trailing empty strings, so "x," gives two pieces.
         String []vetVar=elencVar.split(",",-2);
         if(param==null)
           param =new HashMap <String,Double>();
         for(String s:vetVar)
          {if(!param.containsKey(s.trim()))
           param.put(s.trim(), null);
          }
         setNome(nomefu.trim());setArg (vetVar);
         return true;
         }
       else
        throw new MiaEccezione("Incorrect parentheses in: "+esp);
       }
     else
       throw new MiaEccezione("Function parameters "+esp+" not provided");
     }
   else
    throw new MiaEccezione("Expression "+esp+" not correct");
  }

/**
 * Splits on commas and spaces and requires each name to occur as a substring of espress; any miss
 * throws.
 */
boolean verifCoerVar(String elVar,String espress) throws MiaEccezione
{StringTokenizer st=new StringTokenizer(elVar,", ",false);
 String var;
 while(st.hasMoreTokens())
  { var=st.nextToken();
    if(!espress.contains(var))
     throw new MiaEccezione("incorrect function definition");
  }
 return true;
}

String stampaAlbero() throws MiaEccezione
{
return VetTok.printAlbero(root,true, true);
}

void inc_strOut()
{ ind_strOut++; }
void azz_strOut()
{ ind_strOut=0;strOut.delete(0, strOut.length()); }

/**
 * Stores the given array itself as elencoVar and makes nArg its length.
 */
void setArg(String []narg)
{ elencoVar=narg;nArg=narg.length;}
String[] getArg()
{ return elencoVar; }

public String[] getElencoVar()
  {
  return elencoVar;
  }

/**
 * ':' is turned into ',' so that both sides of a part such as "h:p" come back as separate items;
 * paramAusil must be non-null.
 */
public String[] getParAus() throws MiaEccezione
{ String par=paramAusil;
 if(Stringhe.contiene(par, ':'))
  par=par.replace(':',',');
 return Stringhe.divArg(par);
}

/**
 * Returns the first formal parameter, or null when there is none.
 */
public String daiUnParam() throws MiaEccezione
{ String[] par=null;
  if(paramAusil==null || paramAusil.isEmpty())
    ;
  else
   par = getParAus();
  if(elParamForm==null || elParamForm.length<=0)
   return null;
  return elParamForm[0];
}

public HashMap<String,Double> getParam()
  {
  return param;
  }

/**
 * Writes "name(a,b):=" followed by the printed tree and ",[aux]". The "):=" is added only when
 * formal parameters exist, and a printing failure leaves the tree part out.
 */
@Override public String toString()
{ if(root==null)
    return "";
  StringBuilder strb = new StringBuilder();
  strb.append(nomef);
  strb.append("(");
  if(elParamForm!=null)
    {
    for(int i=0;i<elParamForm.length;i++)
      {
      String s=elParamForm[i];
      strb.append(s);
      if(i<elParamForm.length-1)
        strb.append(",");
      }
    strb.append("):=");
    }
  try{strb.append(stampaAlbero());} catch (MiaEccezione eccezione){}
  if(paramAusil!=null)
    strb.append(",["+paramAusil+"]");
  return strb.toString();
}

          
Fnode daiRadAlb()
{ return root;}

void printExp()
{System.out.printf("\n"); System.out.printf("%s",strOut);}

public void setNome(String n){nomef=n;}
/**
 * Besides clearing the output buffer, drops the tree, so the function cannot be evaluated until a
 * new root is set.
 */
void azzFunz()
{ ind_strOut=0;strOut.delete(0,strOut.length()); if (root!=null) root=null; }
public String getNome()
{return nomef;}

public double valuta( boolean parametriPropri) throws MiaEccezione,Exception
{
    Fnode rad=getRoot();
   
    return valuta(rad,parametriPropri);
}
    

/**
 * Binds one name, then evaluates with parametriPropri set, so that bound value is used.
 */
public double valuta(String nomParam,double x) throws MiaEccezione,Exception
    {setParam(nomParam,x);
     return valuta(true);  
    }

/**
 * Binds the values to the formal parameters by position, then evaluates with parametriPropri set.
 */
public double valuta(double[] var) throws MiaEccezione,Exception
{
	setParam(var) ;
	return valuta(true);
}

/**
 * True only when the whole tree is a single number leaf, so "2+3" is not constant; root must be
 * non-null.
 */
public boolean funzCostante()
  {
  if(!root.foglia())
    return false;
  if(root.tipo==tok_tipo.NUM)
    return true;
  return false;
  }

/**
 * Recursively evaluates a subtree. Numbers are parsed, variables are resolved through param or
 * Tabelle.tabVar, operators combine their children, and function calls first evaluate their
 * argument text with calcArg.
 */
@SuppressWarnings("incomplete-switch")
double valuta(Fnode sr,boolean parametriPropri) throws MiaEccezione,Exception
  {
   double val=0,x,y;

   if(sr==null)
    throw new MiaEccezione("Problem in valuta(): Fnodo null");

   switch(sr.tipo)
	 {
      case NUM:
        val += Double.parseDouble(sr.inftok);
      break;
     case VARIABILE:
       if (param==null)
        param = new HashMap<String,Double>();
       // In the no-header mode every variable, bound or not, must exist in Tabelle.tabVar.
       if(noParForm)
         {
         val=leggiTabVar(sr.getInfTok());
         if (Double.isNaN(val))
           throw new MiaEccezione(sr.inftok+" sconosciuta");
         break;
         }
	   if(param.isEmpty() && !param.containsKey(sr.inftok) && !sr.inftok.equals("PI") && !sr.inftok.equals("E"))
            throw new MiaEccezione("Variable "+sr.inftok+ " not found in valuta");
 
	   // A missing key also yields null here, so any unbound name is read from Tabelle.tabVar. The
	   // NaN that leggiTabVar uses as "not found" turns into an exception, which also rejects a
	   // table entry whose value is NaN.
	   if(param.get(sr.inftok)==null) //considero variabili formali
         {val=leggiTabVar(sr.getInfTok());
		 if (Double.isNaN(val))
		   throw new MiaEccezione("Variable "+sr.inftok+ " not found in valuta");
         }
       else
        { 
        // When parametriPropri is false, E and PI come from Tabelle.tabVar even if param holds
        // values for them.
        if(!parametriPropri && (sr.inftok.equals("PI") || sr.inftok.equals("E")))
          {
          val=leggiTabVar(sr.getInfTok());
          if (Double.isNaN(val))
            throw new MiaEccezione("Variable "+sr.inftok+ " not found in valuta");
          }
         else
           val=param.get(sr.inftok);
        }//if
    break;
      case OPERATORE:
 	// For a one-operand node x stays 0, so unary '-' yields 0 - y and '!' uses only y.
 	if(sr.nOperandi==2)
	   {
        // When Stringhe.numero gives 0 for either operand token, the product returns 0 at once
        // without evaluating either subtree.
        if(sr.inftok.equals("*"))
          if(Stringhe.numero(sr.left.inftok)==0 || Stringhe.numero(sr.rigth.inftok)==0)
             return 0;
        x=valuta(sr.left,parametriPropri);
	   }
	else
	  x=0;
	y=valuta(sr.rigth,parametriPropri);
	switch(sr.inftok)
       {     case "+": val = x + y; 
  break;
             case "-": val = x - y; 
     break;
             case "/":
             	      // Division by zero yields NaN instead of an infinity; an operator not listed
             	      // leaves the result at 0.
             	      if(y==0)
             	        val = Double.NaN;
             	      else
             	       val = x / y; 
 		break;
             case "%": val =x%y; 
 		break;
             case "*": val = x * y; 
	 	break;
             case "^": val = Math.pow(x,y); 
		break;
             case "!": val = fat(y);
		break;
       }
	
     break;
     
      case FUNZIONE:
	double[] valVar=calcArg(sr.argFunz,parametriPropri);
	
	// Library functions are checked first, so a library name takes precedence over a declared or
	// tabulated function of the same name.
	if (LibFunz.isIn(sr.inftok)) //considero le varie funzioni di libreria e l'esponenziale
	  {val=LibFunz.valf(sr.inftok,valVar);
	   }
	else
        if(Tabelle.tabF.containsKey(sr.inftok))//se trovo solo una funzione dichiarata
         val = valutaFunz(sr,valVar,parametriPropri);
        else
        if(Tabelle.tabFt.containsKey(sr.inftok))//se trovo una funzione nota, anche come funzione tabulata
         val = valutaFunzT(sr,valVar);
	else
	   throw new MiaEccezione(sr.inftok+ ": not a known function or not a function");
	break;
	     
    default:
         throw new MiaEccezione("Error in valuta: "+ sr.inftok+" not correct");
 	}
      
   return(val);
}

/**
 * NaN is the "not found" signal used by the callers, and a missing table also yields NaN.
 */
double leggiTabVar(String key)
{double val;
if(Tabelle.tabVar!=null && Tabelle.tabVar.containsKey(key))
 val=Tabelle.tabVar.get(key);
else
  val=Double.NaN;
return val;
}

public void insInParam(String nome,double val)
{
if(param==null)
 param =new HashMap <String,Double>();
if(! param.containsKey(nome))
  param.put(nome, val);
else
  param.replace(nome,val);
}

/**
 * Writes the argument values, by position, into the param map of the function stored in
 * Tabelle.tabF, then evaluates it. For g(x,y):=x*y called as g(2,3), the map gets x=2 and y=3 and
 * the result is 6. The values stay in the shared entry after the call.
 */
double valutaFunz(Fnode sr,double[] valVar,boolean parametriPropri) throws MiaEccezione,Exception 
{
if(!Tabelle.tabF.containsKey(sr.inftok))
 return Double.NaN;
Funzione f=Tabelle.tabF.get(sr.inftok);

 int j=0;
 if(valVar.length==f.elParamForm.length)
 for(int i=0;i<valVar.length;i++)
   { String key=f.elParamForm[i];
     if(f.param.containsKey(key))
       f.param.replace(key, valVar[i]);
     else
       f.param.put(key, valVar[i]);
   }
 else
   {throw new MiaEccezione("valutaFunz. Incorrect formal parameter number");
   }

   int numVar=f.elencoVar.length;
   double val = f.valuta(true);
   return val;

}
       
double valutaFunzT(Fnode sr,double[] valVar) throws MiaEccezione,Exception 
  {
  if(!Tabelle.tabFt.containsKey(sr.inftok))
    return Double.NaN;
  FunzT f=Tabelle.tabFt.get(sr.inftok);
  // A tabulated function is evaluated on the first argument only.
  double val=f.valuta(valVar[0]);
  return val;
  } 
       
/**
 * Returns the value at the position where nomeVar matches infTok, e.g. [x, y] with [1, 5] and "y"
 * gives 5. It trims the caller's nomeVar entries in place and throws when there is no match.
 */
double getValVar(String[] nomeVar,double[] valVar,String infTok) throws MiaEccezione
{ infTok=infTok.trim();
  if(valVar==null)
    throw new MiaEccezione("not values for the variable: "+infTok);
  if(nomeVar.length==0)
    throw new MiaEccezione("they are not variable for the function ");
 	for(int i=0;i<nomeVar.length;i++)
 	 { nomeVar[i]=nomeVar[i].trim();
 	   if(nomeVar[i].equals(infTok))
 	     return(valVar[i]);
         }  
	
    throw new MiaEccezione("Inconsistency in the argument of the function");
}

/**
 * Trims the key and stores the value, creating the entry if needed; insInParam does the same
 * without trimming.
 */
public void setParam(String key,double val)
  {
  key=key.trim();
  if(param==null)
    param =new HashMap <String,Double>();
  if(!param.containsKey(key))
    param.put(key, val);
  else
    param.replace(key, val);
  }

public boolean contieneParam(String par)
  {
  if(par==null || par.equals(""))
    return false;
  else
    return param.containsKey(par);
  }

/**
 * Splits the argument text and evaluates each piece to a number. The PI and E checks sit inside
 * the isDouble branch, so they apply only when ConvNumber.isDouble accepts those names.
 */
public double[] calcArg(String argomf,boolean parametriPropri) throws MiaEccezione,Exception
	{String[] arg=Stringhe.divArg(argomf);
	  
	if(param==null)
	 param =new HashMap <String,Double>();
	double[] val = new double[arg.length];
	Funzione f;
	for(int i=0;i<arg.length;i++)
			{if(ConvNumber.isDouble(arg[i]))
			  {if(arg[i].equals("PI"))
				val[i]=Math.PI;
				else
				  if(arg[i].equals("E"))
				    val[i]=Math.E;
			  else
				val[i]=Double.parseDouble(arg[i]);
			  }
			else 
			  if (!param.containsKey(arg[i]))
				{ f=new Funzione(arg[i],"f");
				   
				  for (int j=0;j<f.elencoVar.length;j++) //setto le variabili
				    { String x=f.elencoVar[j];
				      // With parametriPropri, a value bound in this function wins and
				      // Tabelle.tabVar is the fallback; without it, every value comes from
				      // Tabelle.tabVar. A name found in neither throws.
				      if(parametriPropri)
				        {
                        if(f.param.containsKey(x))
                          {if(param.get(x)!=null) //è una variabile propria della funzione
                            f.param.replace(x,param.get(x));
                            else  	
                              if(Tabelle.tabVar.containsKey(x))
                                    f.param.replace(x, Tabelle.tabVar.get(x)); //la variabile è esterna e la cerco in tabvar
                                  else
                                    throw new MiaEccezione("Variable value "+arg[i]+" unknown");
                          }
				        }
					else
				    {if(Tabelle.tabVar.containsKey(x))
				     f.param.put(x, Tabelle.tabVar.get(x));
				     else
				   	     throw new MiaEccezione("Variable value "+arg[i] +" unknown");
				   }
                      }//for
				val[i]=f.valuta(parametriPropri);
				}
			      else
				  {String key=arg[i]; 
					// A key holding null or NaN counts as unbound, so the value is taken from
					// Tabelle.tabVar instead.
					if(param.get(key)!=null && !Double.isNaN(param.get(key)))
					 val[i]=param.get(key.trim());
					else
					 if(Tabelle.tabVar!=null && Tabelle.tabVar.containsKey(key))
					  val[i]=Tabelle.tabVar.get(arg[i]);
					else
					  throw new MiaEccezione("Variable value "+arg[i] +" unknown");
					 }
				
			}
			return val;
     }

/**
 * For call text such as "f(2,x+1)" only "2,x+1" is kept; each piece is evaluated against this
 * function's bindings and the results are bound to the formal parameters before evaluation. Blank
 * arguments give NaN.
 */
public double valutaConArgExp(String argom) throws Exception
  {
  if(Stringhe.isFunz(argom))
    { 
    argom=Stringhe.subTraPar(argom, '(', ')');
    if(argom==null ||argom.isBlank())
      return Double.NaN;
    }
  double[] arg = calcArg(argom, true); 
  return valuta(arg);
  }

/**
 * Each body variable must exist in Tabelle.tabVar. Map.replace only changes keys already in param,
 * so names never registered stay absent.
 */
public void setParam() throws MiaEccezione,Exception
  {
  if(elencoVar==null)
    return;
  for (String key: elencoVar)
    {
    if(!Tabelle.tabVar.containsKey(key))
      throw new MiaEccezione("variable "+key+" not defined");
    param.replace(key, Tabelle.tabVar.get(key));
    }
  }

/**
 * Values are bound by position to the formal parameters, so elPar needs one entry per formal
 * parameter, and more than that throws. A function with no body variables returns before binding
 * anything.
 */
public void setParam(double[] elPar) throws MiaEccezione,Exception
  {
  if(elencoVar==null)
    return;
  if(elParamForm==null)
    throw new MiaEccezione("setParam: bad formal parameters");

  int i=0;
  if(elParamForm.length<elPar.length)
    throw new MiaEccezione("Wrong number of parameters in "+nomef);

  for (String key: elParamForm)
    {
    if(!param.containsKey(key.trim()))
      param.put(key, elPar[i]);
    else
      param.replace(key, elPar[i]);
    i++;
    }
  }

/**
 * Values are bound by position to the body variables, not to the formal parameters; a non-numeric
 * string unbinds its name, so it falls back to Tabelle.tabVar.
 */
public void setParam(String[] elPar) throws MiaEccezione,Exception
  {
  if(elencoVar==null)
    return;
  for (String key: elencoVar)
    {
    if(!param.containsKey(key))
      throw new MiaEccezione("Parameter "+key+" not defined in the function");
    }
  for (int i=0;i<elPar.length;i++)
    {
    if(ConvNumber.isDouble(elPar[i]))
      param.replace(elencoVar[i], Double.parseDouble(elPar[i]) );
    else
      param.replace(elencoVar[i],null);
    }
  }

/**
 * Each comma-separated piece, empty trailing ones included, must pass ValidExp on its own.
 */
public boolean setEspValid(String stres)
{String[] snum=stres.split(",",-2);
 ValidExp v= new ValidExp();
 for (String nextT: snum)
  {
   if(!v.valid(nextT))
     return false;
  }
 return true;
}

/**
 * Multiplies x, x-1, ... down to the first term at or below 1, which counts as 1. So fat(5)=120,
 * non-integers give fat(3.5)=3.5*2.5*1.5=13.125, and any x at or below 1 gives 1.
 */
double fat(double x)
{double f=1;
 if(x<=1) 
   return(1.0);
 else
  {if(x==0.0)
     f=1.0;
   else
     f=x*fat(x-1.0);
  }
 return(f);
}
}
