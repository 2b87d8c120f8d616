package quaralia;

import java.io.Serializable;

 /* 
  registra un tok distinto e ne definisce le caratteristiche 
*/
/**
 * The Tok class has the inftok field that represents an operator or other
 *
 */
public class Tok implements Serializable {
	private static final long serialVersionUID = 1L;
	tok_tipo tipo; // tipo del tok
	String inftok; // info di tok ( nome operatore o numero )
	int nOperandi; // numero di operandi richiesti
	String argFunz;//argomenti della funzione (se estremi tipo funzione)
	/**
	 * Constructor: init to NULL type
	 */
	public Tok(){
		tipo=tok_tipo.NUL;nOperandi=0;inftok="";argFunz = "";
	}
	/**
	 * Check of identity of the given Tok with this
	 * @param t the Tok to be compared
	 * @return true if the two Toks are equals
	 */
	boolean uguale(Tok t){// controlla uguaglianza tra il tok dato e questo
		if((this.tipo == t.tipo)&&(this.inftok.equals(t.inftok))&& 
				this.nOperandi == t.nOperandi &&(this.argFunz.equals(t.argFunz)))return true;
		return false;
	}
	/**
	 * Get the inftok field
	 * @return the inftok field
	 */
	public String getInfTok(){
		return this.inftok;
	}
	/**
	 * String representation 
	 * @return string representation of the Tok object
	 */
	public String toString(){
		return "Tok: "+this.inftok+", tipo: "+this.tipo+", nOperandi: "+this.nOperandi+", argFunz: " +this.argFunz;
	}
	/**
	 * Check for difference of type with the given Tok
	 * @param rtok the Tok to check for difference
	 * @return true if the given Tok has a different type from this
	 */
	public boolean notEgual(Tok rtok){
		if(this.tipo != rtok.tipo)return true;
		return false;
	}
	/**
	 * Get the inftok field
	 * @return the inftok field
	 */
	public String dai_inftok(){
		return this.inftok; 
	}
	
	/**
	 * Clear the fields of the this Tok
	 */
	void del_tok(){
		this.inftok = "";
		if(this.tipo == tok_tipo.FUNZIONE)this.argFunz  = "";
	}
	

	/**
	 * Assignment of the given info as inftok field
	 * @param inf the string to be assigned to the inftok field
	 */
	public void putInf(String inf){
		this.inftok = inf;
		return;
	}
	/**
	 * Assignment of the fields of given Tok
	 * @param t the Tok
	 */
	public void copiaTok(Tok t){
		if (t == null) return;
		tipo=t.tipo;
		inftok=t.inftok;
		argFunz = t.argFunz;
		nOperandi=t.nOperandi;
		argFunz=t.argFunz;
	}
	/**
	 * Constructor of a Tok from a given Tok
	 * @param t the Toc
	 */
	public Tok(Tok t){
		tipo=t.tipo;
		inftok=t.inftok;
		argFunz = t.argFunz;
		nOperandi=t.nOperandi;
		argFunz=t.argFunz;
	}
}
