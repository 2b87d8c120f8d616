/*
 * Records a tangent to a named curve in one of two forms: two half-lines from an external point,
 * or a single line. tangPuntoEsterno selects the form. Each object takes a name from a class-wide
 * counter. visualizza shows whichever form is set. cancellaTangenti deletes the half-lines and
 * removes the name from Geometria.elTangentiCurve.
 */
package quaralia;

public class TangCurve {
	
	Semiretta sem1;
	Semiretta sem2;
	Anchor puntT;
	Retta retTang;
	String nomeCurva;
	boolean tangPuntoEsterno=false;
	String nome;
	static int prog=0;
	void creaNome(){
		// prog is static and pre-incremented, so successive objects get tang1, tang2 and so on.
		nome ="tang"+ Integer.toString(++prog);
	}
	 /**
	  * Flags both half-lines as tangents before storing the external-point form.
	  */
	 TangCurve(Anchor punt,Semiretta s1,Semiretta s2,String nomC){
		 puntT=punt;
		 nomeCurva = nomC;
		 sem1=s1;
		 sem1.tangente=true;
		 sem2=s2;
		 sem2.tangente=true;
		 creaNome();
		 tangPuntoEsterno=true;
	 };
	 TangCurve(Anchor punt,Retta ret,String nomC){
		 puntT=punt;
		 retTang=ret;
		 nomeCurva=nomC;
		 creaNome();
		 if(sem1!=null)
			 tangPuntoEsterno=true; 
	 };
	TangCurve(Anchor punt){
		puntT=punt;	
		creaNome();
	}
	public String getNome(){
		return nome;
	}
	String getNomePunt(){
		return puntT.getNome();
	}
	boolean tangPuntoEsterno(){
		return tangPuntoEsterno;
	}
	Anchor getPunt(){
		return puntT;
	}
	void nascondiSemitette(){
		if(tangPuntoEsterno()){
			if(sem1!=null)
				sem1.azzSemiretta();
			if(sem2!=null)
				sem2.azzSemiretta();
		}
	}
	void setSemirette(Semiretta s1,Semiretta s2){
		sem1=s1;
		sem2=s2;
		tangPuntoEsterno=true;
	}
	/**
	 * Switching to a single line also turns the half-line mode off, so visualizza will draw
	 * retTang.
	 */
	void setRettaTang(Retta ret){
		retTang=ret;
		tangPuntoEsterno=false;
	}
	Retta getRetta(){
		return retTang;
	}
	boolean  conSemirette() {
		if( sem1!=null)
			return true;
		return false;
	}
	boolean semiretteEsistenti() {
		if(sem1==null)
			return false;
		else 
			return true;
	}
	Semiretta getSem1(){return sem1;}
	Semiretta getSem2(){return sem2;}
	void visualizza(){
		if(tangPuntoEsterno){
			try {
				// Each half-line is added to the scene root only if absent, so repeated calls add
				// no duplicates.
				if (!Geometria.isInRoot(sem1)) 
					 Geometria.visInRoot(sem1);
				if (!Geometria.isInRoot(sem2)) 
					 Geometria.visInRoot(sem2);
				
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(),"");
			}
			
		}
		else 
			retTang.visualizza();
	}
	void cancellaTangenti(){
		/*** se queste tangenti NON sono cancellabili **/
		if ( !(sem1.cancellabile())||!(sem2.cancellabile() )){
			MessageBox.show("tangenti non cancellabili",null);
			return;
		}
		sem1.cancella();
		sem2.cancella();
		
		if(Geometria.elTangentiCurve.containsKey(nome))
			 Geometria.elTangentiCurve.remove(nome);
		
	}
}
