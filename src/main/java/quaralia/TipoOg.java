package quaralia;

import Jama.Matrix;

/**
 * Object of Matr class
 *
 */
class TipoOg {
	Matr matr;
	String nome;
	enum Tipo {MATRIX, DOUBLE, INT}
	/**
	 * Contructor, setting matr to null and the name to empty
	 */
	public TipoOg(){
		azzera();
	}
	/**
	 * Get the name
	 * @return the name
	 */
	String getNome(){
		return nome;
	}
	/**
	 * Constructor. meant to set name (a, b, c1, etc. )
	 * @param M the Matr
	 * @param nom the name
	 */
	public TipoOg(Matr M,String nom) {
		azzera();
		this.matr = M;
		this.nome= nom;
	}
	/**
	 * Constructor
	 * @param m the Matrix
	 */
	public TipoOg(Matrix m){
		azzera();
		this.matr = new Matr(m);
		this.nome="";
	}
	/**
	 * Constructor of a scalar
	 * @param d the scalar value
	 */
	public TipoOg(double d) {
		azzera();
		this.matr = new Matr(d);
	}
	/**
	 * Constructor of a scalar
	 * @param i set the scalar value of the matr field
	 */
	public TipoOg( int i) {
		azzera();
		if(matr == null)this.matr = new Matr(i);
		matr.tipo = Tipm.SCALARE;
	}
	/**
	 * Get the number of rows
	 * @return the number of rows
	 * @throws MiaEccezione bad Matr
	 */
	int numRig() throws MiaEccezione{
		if(matr == null)return 0;
		switch(matr.tipo){
		case SCALARE:return 1;
		case MATRICE:
			return matr.numRighe();
		default:
			throw new MiaEccezione(matr.toString()+" unknown");
		}
	}
	/**
	 * Get the number of columns
	 * @return number of columns
	 * @throws MiaEccezione Matr with errors
	 */
	int numCol() throws MiaEccezione{
		if(matr == null)return 0;
		switch(matr.tipo){
		case SCALARE:return 1;
		case MATRICE:
			return matr.numCol();
		default:
			throw new MiaEccezione(matr.toString()+" unknown");
		}
	}
	/**
	 * Get the Matr field
	 * @return the Matr field
	 */
	public Matr getMatr() {
		return matr;
	}
	/**
	 * Get e value of the Matr field
	 * @return the value as an int
	 */
	public int getInt(){
		return (int)matr.val;
	}
	/**
	 * Get the double value of the Matr field
	 * @return the value as a double
	 * @throws MiaEccezione declared for callers
	 */
	public double getVal()throws MiaEccezione{
		return matr.val;
	}
	/**
	 * Get the Matrix field of the Matr field
	 * @return the Matrix field of the Matr field
	 */
	public Matrix getMatrix(){
		if(matr != null)
		return matr.mat;
		return null;
	}
	/**
	 * Get the Tipo field
	 * @return the Tipo
	 * @throws MiaEccezione bad Matr
	 */
	Tipo getTipo() throws MiaEccezione{
		if(isMatrix())return Tipo.MATRIX;
		if(isDoub())return Tipo.DOUBLE;
		throw new MiaEccezione("TipoOg: bad object");
	}
	/**
	 * Get the double value of the Matr field
	 * @return the double value of the Matr field
	 */
	public double getDuoble(){
		return matr.val;
	}
	
	/**
	 * true of the matrix field is of MATRIX type
	 * @return true if it is a Matrix
	 */
	boolean isMatrix(){
		if(matr != null){
			if(matr.isMatrix())return true;
		}
		return false;
	}

	/**
	 * true if matr is not null
	 * @return true if matr is not null
	 */
	public boolean isMatr(){
		if(this.matr != null)return true;
		return false;
	}

	/**
	 * true if the matr field is numeric and its value is not NaN
	 * @return true if it is a valid number
	 */
	public boolean isDoub(){
		if(matr != null){
			if(matr.isNumeric()){
				return !Double.isNaN(matr.val);
			}
			
		}
		return false;
	}
	/**
	 * true if the matr field is numeric and its value is not NaN
	 * @return true if it is a valid number
	 */
	public boolean isNum(){
		return isDoub(); 
	}
	
	/**
	 * Set to null the Matr field of this object and clear the name
	 */
	final void azzera(){
		matr = null;
		nome = "";
	}
	/**
	 * String representation of the this object
	 * @return string representation of the field matr
	 */
	@Override public String toString(){
		String s = "";
		if(!nome.isEmpty() && !nome.isBlank() ) s = nome + " =";
		s += matr.toString();
		return s;
	}
}
