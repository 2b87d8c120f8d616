/*
 * Wraps one drawable object of one of several kinds, together with its display name, colour string
 * and a tipoOggetto tag. Each constructor or putF overload stores the object in the field for its
 * kind, and azzera clears those fields first. Callers find the kind through the is* predicates, or
 * get the object as a plain Object through getFun. copia moves the whole state from another
 * instance.
 */
package quaralia;

import javafx.scene.shape.Polygon;

/**
	 * Contenitore di oggetti eterogenei da disegnare
	 *
	 */
	class TipoFun{

		Funzione f;
		FunzT ft;
		LibFunz lf;
		Sistem sist;
		MultiSistem mSist;
		Polygon poligono;
		PuntSfera punto;
		Equaz eq;
		Vettore[] vet;
		boolean equazione;
		boolean spezzata;
		String nome;
		Lato3D lato3D;
		Solido solido;
		/**
		 * Default colour string; the Sistem, PuntSfera, Lato3D and Solido constructors replace it
		 * with the source object's colour.
		 */
		String colore="255,0,200,1.0";
		Vettore vettore;
		tipoOggetto tipo;
		String[] elVarIndip;

		TipoFun(){
			azzera();
		}
		
		TipoFun(Funzione f){
			azzera();
			this.f=f;
			nome=f.getNome();
			punto=null;
			tipo = tipoOggetto.FUNZIONE;
		}
		TipoFun(Funzione f,boolean eq,String nom ){
			azzera();
			this.f=f;
			this.equazione=eq;
			nome=nom;
			tipo = tipoOggetto.EQUAZIONE;
		}
		/**
		 * Returns true if any of f, sist, lf, mSist, poligono, lato3D, eq or vet is set; ft,
		 * punto, solido and vettore are not checked.
		 */
		boolean noNullo(){
			if( f==null && 
					sist==null && lf==null && 
					mSist==null && poligono==null && 
					lato3D== null && eq==null && vet==null ) return false;
			return true;
		}
		
		/**
		 * Constructors of this form call noNullo instead of azzera, and throw MiaEccezione when
		 * noNullo reports a field already set.
		 */
		TipoFun(FunzT f) throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			ft=f;
			tipo = tipoOggetto.FUNZIONE;
			nome=f.nome;
		}
		TipoFun(LibFunz lf){
			azzera();
			this.lf=lf;
			nome=lf.getNomFunz();
			tipo = tipoOggetto.FUNZIONE;
		}
		TipoFun(LibFunz lf,boolean eq, String nom){
			azzera();
			this.lf=lf;
			equazione=eq;
			nome=nom;
			tipo = tipoOggetto.FUNZIONE;
		}
		TipoFun(Sistem nom) throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			sist=nom;
			nome=nom.nomS;
			// Takes the colour from the static Sistem.colore, not from the nom instance.
			colore=Sistem.colore;
			tipo = tipoOggetto.SISTEMAPARAM;
		}
		TipoFun(Vettore[] vet1,String nom) throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			vet=vet1;
			spezzata = true;
			nome=nom;
			tipo = tipoOggetto.SPEZZATA;
		}
		TipoFun(Equaz equaz,String nom) throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			eq = equaz;
			equazione = true;
			nome=nom;
			// Stores the pieces that Stringhe.divArg returns for equaz.parF, which toString later
			// prints.
			elVarIndip = Stringhe.divArg(equaz.parF);
			tipo = tipoOggetto.EQUAZIONE;
		}
	
		TipoFun(MultiSistem nom)throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			mSist = nom;
			nome = nom.nome;
			tipo = tipoOggetto.MULTISIST;
		}
		TipoFun(String nom, Polygon pol){
			azzera();
			poligono = pol;
			nome=nom;
			tipo = tipoOggetto.POLIGONO;
		}
		TipoFun(PuntSfera nom)throws MiaEccezione{
			if(noNullo())throw new MiaEccezione("Error in TipoFun: multiple assignment");
			punto = nom;
			nome = nom.nome;
			colore = nom.col;		
			tipo = tipoOggetto.PUNTO;
		}
		TipoFun(Lato3D lato){
			azzera();
			lato3D = lato;
			nome = lato.nome;
			colore = lato.colore;
			tipo = tipoOggetto.LATO3D;
		}
		TipoFun(Solido sol){
			azzera();
			nome=sol.nome;
			solido = sol;
			colore = sol.colore;
			tipo = tipoOggetto.SOLIDO;
		}
		TipoFun(Vettore vet){
			azzera();
			nome=vet.nome;
			vettore = vet;
			tipo = tipoOggetto.VETTORE;
		}
	
		public boolean isEquazion(){
			return equazione;
		}
		
		/**
		 * Copies references only, so both instances share the same vet and elVarIndip arrays and
		 * the same wrapped objects.
		 */
		void copia(TipoFun orig){
			this.f=orig.f;this.ft=orig.ft;
			this.lf=orig.lf;this.sist=orig.sist;
			this.colore=orig.colore;this.elVarIndip=orig.elVarIndip;
			this.nome = orig.nome;this.mSist=orig.mSist;
			this.punto=orig.punto;this.poligono=orig.poligono;
			this.lato3D=orig.lato3D;this.vettore=orig.vettore;			
			this.solido=orig.solido;this.eq=orig.eq;this.vet=orig.vet;
			this.tipo=orig.tipo;this.equazione=orig.equazione;this.spezzata=orig.spezzata;
		}
	
		/**
		 * Checks f, lf, sist, ft, mSist, poligono, lato3D and vettore; an instance holding only
		 * punto, solido, eq or vet counts as empty.
		 */
		boolean vuoto(){
			if(f==null && lf==null && sist==null && ft==null  && 
					mSist==null && poligono==null && lato3D==null && 
					vettore==null)return true;
			else
				return false;
		}
		String getColor(){
			return colore;
		}
		
		public void setColor(String col){
			 this.colore = col;
		}
	
		/**
		 * Checks the fields in a fixed order and returns the first non-null one, so with both f
		 * and sist set the result is f; vet is never returned and an empty instance gives null.
		 */
		Object  getFun(){
			if(f!=null)return f;
			if(lf!=null)return lf;
			if(ft!=null)return ft;
			if(mSist!=null)return mSist;
			if(vettore!=null)return vettore;
			if(lato3D!=null)return lato3D;
			if(punto!=null)return punto;
			if(poligono!=null)return poligono;
			if(sist!=null)return sist;
			if(solido!=null)return solido;
			if(eq!=null)return eq;
			return null;
		}
		
		public boolean isNull(){
			return vuoto();
		}
		boolean isFunzione(){
			if(f!=null)return true;
			return false;
		}
		boolean isFunzLib(){
			if(lf!=null)return true;
			return false;
		}
		 boolean isPolygon(){
			if(poligono!=null)return true;
			return false;
		}
		boolean isSistem(){
			if(sist!=null)return true;
			return false;
		}
		boolean isMSistem(){
			if(mSist!=null)return true;
			return false;
		}
		boolean isFunzT(){
			if(ft!=null)return true;
			return false;
		}
		boolean isSpezzata(){
			return spezzata;
		}
		
		boolean isEquaz(){
			return equazione;
		}
		boolean isPunto(){
			if(punto!=null)return true;
			return false;
		}
		boolean isLato3D(){
			if(lato3D!=null)return true;
			return false;
		}
		boolean isSolido(){
			if(solido!=null)return true;
			return false;
		}
		boolean isVettore(){
			if(vettore!=null)return true;
			return false;
		}
		/**
		 * putF overloads set the object and name but leave tipo unchanged, because azzera does not
		 * reset it.
		 */
		void putF(Funzione fu){
			azzera();
			f=fu;
			nome=f.getNome();
		}
		void putF(Funzione fu,boolean eq, String nom){
			azzera();
			f=fu;
			equazione=eq;
			nome=nom;
		}
		/**
		 * Resets every object field, elVarIndip, nome and equazione; colore, spezzata and tipo
		 * keep their values.
		 */
		void  azzera(){
			this.f=null;
			this.lf=null;
			this.elVarIndip=null;
			this.sist=null;
			this.ft=null;
			equazione=false;
			nome=null;		
			this.mSist=null;
			this.punto=null;
			this.poligono=null;
			this.lato3D=null;
			this.solido=null;
			this.vettore=null;
			this.vet=null;
		}
		void putF(LibFunz fu){
			azzera();
			lf=fu;
			nome=lf.getNomFunz();
			
		}
		void  putF(Sistem fu){
			azzera();
			sist=fu;
			nome=sist.nomS;
		}
		void putF(MultiSistem fu){
			azzera();
			this.mSist=fu;
			nome=mSist.nome;
		}
		void putF(FunzT fu){
			azzera();
			this.ft=fu;
			nome=fu.getNome();
		}
		/**
		 * The point is stored before the name check, so after the exception the instance already
		 * holds it.
		 */
		void putF(PuntSfera fu)throws MiaEccezione{
			azzera();
			this.punto=fu;
			nome=fu.nome;
			if(fu.nome.isEmpty()) throw new MiaEccezione("TipoFun:Point name not provided");
		}
		void putElVarIndip(String[] ele){
			elVarIndip=ele;
		}
		String[] getElVarIndip(){
			return elVarIndip;
		}
		String getNome(){
			return nome;
		}
		
		@Override
		public String toString() {
			// Adds each elVarIndip entry after a space, or a marker text when the array is null.
			String str = this.getNome()+", "+this.getFun().toString();
			if(this.elVarIndip != null){
				for(String el:this.elVarIndip){
					str += " " + el;
				}
			}
			else str += ", elVarIndip  null";
			return str;			
		}
		
	}
