/*
 * Wraps either a JAMA Matrix or a scalar double, tagged by Tipm, and hosts a static interpreter
 * for matrix expressions typed as text. Registered matrices live in the static map elMatrix keyed
 * by name: salvaMatr writes to it, asking the user through MessageBox before overwriting, while
 * leggMatr and daiMatr read from it and transpose when the text ends in an apostrophe.
 * calcolaEsprMatrix is the main dispatcher. It handles assignments, equations of the form P*Q=R
 * through solveEquation, bracket literals through estraiElemMatr, element-wise .* ./ .\ operators
 * and matrix functions through valutaFunzMatr. Any other text is turned into a TokMatr expression
 * tree and walked recursively by valuta. The shared scalar table tabVar is taken from the first
 * caller's map that finds it null, and results are printed as text by stampaMatr and stampaMatrF.
 */
package quaralia;

import Jama.Matrix;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javafx.geometry.Point2D;

public class Matr {
	
	 /**
	  * Passed to Stringhe.tab in stampaMatrF to indent every printed row.
	  */
	 static int TAB = 3; //il numero di spazi ogni volta che c'è un \t
	 /**
	  * Names accepted as matrix functions: isNomFunz scans this array directly, and
	  * caricaElFunMatr copies it into the set elFunM, where the repeated identity collapses into
	  * one entry. Only some names have a case in valutaFunzMatr; the rest, such as get, reach its
	  * default branch and yield null.
	  */
	 static String funzM[] = {"random","inverse","identity","det","identity","rank","trace","inv","zero","get"};
	 static int spazioCol = 2;
	 /**
	  * numCifre and cifFr are handed to Stringhe.formatDouble for every element printed by
	  * stampaMatrF.
	  */
	 static int numCifre = 8;
	 static int cifFr = 3;
	 
	/**
	 * Tag deciding which payload counts. MATRICE means mat holds the value and SCALARE means val
	 * does. The constructor that takes the variable tables leaves it null, so both isMatrix and
	 * isNumeric are false for such an object.
	 */
	Tipm tipo;
	Matrix mat;
	
	String nome; //nome della matrice in un'assegnazione
	/**
	 * Scalar payload, read only when tipo is SCALARE; matrix objects keep the default 0.0 here.
	 */
	double val;
		
		/**
		 * Unnamed matrix wrapper; each matrix or scalar constructor also calls caricaElFunMatr so
		 * the shared function-name set is filled on first use.
		 */
		Matr(Matrix m) {
			mat = m;
			tipo = Tipm.MATRICE;
			caricaElFunMatr();
		}
		
		Matr(Matrix m, String nom) {
			mat = m;
			tipo = Tipm.MATRICE;
			caricaElFunMatr();
			nome = nom;
		}
		
		
		/**
		 * Assigns the given tables to the static fields tabVar and elNomi, so every Matr sees the
		 * replacement, not only this one; tipo stays null.
		 */
		Matr(HashMap<String, Double> tabVar, HashSet<String> elNomi) {
			this.tabVar = tabVar;
			this.elNomi = elNomi;
		}
		
		
		void setNome(String nom) {
			nome = nom;
		}
		
		String getNome() {
			return nome;
		}
		
		
		/**
		 * Same as the plain matrix constructor, but first replaces the shared static tabVar with
		 * tab.
		 */
		Matr(HashMap<String, Double> tab,Matrix m) {
			tabVar = tab;
			mat = m;
			tipo = Tipm.MATRICE;
			caricaElFunMatr();
		}
		
		
		void setTipo(Tipm t) {tipo = t;}
		
		/**
		 * A matrix needs both the MATRICE tag and a non-null mat; a scalar built from a double
		 * fails on the tag.
		 */
		boolean isMatrix() {
			if(mat == null || tipo != Tipm.MATRICE)
				return false;
			return true;
		}
		
		
		/**
		 * Scalar wrapper: mat stays null, so isMatrix is false and numRighe and numCol both report
		 * 1.
		 */
		Matr(double val) {
			this.val = val;
			tipo = Tipm.SCALARE;
			caricaElFunMatr();
		}
		
		boolean isNumeric() {
			if(tipo == Tipm.SCALARE)
				return true;
			return false;
		}
		
		/**
		 * Recognises P*Q=R as a matrix equation: the whole string must have exactly one '=' and
		 * exactly one '*'. No '=' or extra '*' gives false. When neither factor is a matrix it
		 * throws instead, so callers meet a malformed equation as an exception. Example: 'A*X=B'
		 * with A and B registered gives true, because A is a matrix and so is the right side.
		 */
		static boolean isEquation(String str) throws MiaEccezione {
			if(str.contains("=") && Stringhe.occorrenze(str, '=') <= 1) {
				//ricalcolo l'equazione tokenizzando
				String primM = Stringhe.primaPrimoToken(str,"=");
				String secM = Stringhe.dopoPrimoToken(str, "=");
				
				if(!primM.contains("*") || Stringhe.occorrenze(str, '*') > 1)
					return false;
				// With a single '*' allowed, splitting before the last token and after the first
				// token cut at the same place, so fat1 is the left factor and fat2 the right one.
				String fat1 = Stringhe.primaUltimoToken(primM, "*").trim();
				String fat2 = Stringhe.dopoPrimoToken(primM, "*").trim();
				if(isMatrixG(fat1) || isMatrix(fat2)) {//qualcuno è matrice
					//controllo se il secondo membro è matrice
					return isMatrixG(secM.trim());
				}
				else 
					throw new MiaEccezione("Bad matrix equation: "+str);
			}
			else return false;
		}
		
		
		/**
		 * Solves P*Q=R for whichever factor is not a registered matrix and stores the solution
		 * under that factor's name via salvaMatr, also adding the name to DiMath's name list.
		 * Known matrix on the left (A*X=B): X is A.solve(B). Known matrix on the right (X*A=B): X
		 * is A.solveTranspose(B).transpose(). JAMA solves with LU for square A and with least
		 * squares otherwise. Returns null when the text has no single '='.
		 */
		public static TipoOg solveEquation(String str) throws MiaEccezione, Exception {
			if(str.contains("=") && Stringhe.occorrenze(str, '=') <= 1) {
				//ricalcolo l'equazione tokenizzando
				String primM = Stringhe.primaPrimoToken(str,"=");
				String secM = Stringhe.dopoPrimoToken(str, "=").trim();
				
				String fat1 = Stringhe.primaUltimoToken(primM, "*").trim();
				String fat2 = Stringhe.dopoPrimoToken(primM, "*").trim();
				
				if(fat1 == null || fat2==null || secM == null)
					throw new MiaEccezione("bad equation:"+str);
					
				// Both factors known leaves no unknown to solve for, so this case is refused with
				// a request to delete or rename one.
				if(isMatrixG(fat1) && isMatrix(fat2)) {
					throw new MiaEccezione(fat1+" e "+fat2+" sono matrici registrate: cancella quella incognita o rinomina ");
				}
				Matrix A;
				// true means the unknown is the left factor, i.e. the equation reads X*A=B with A
				// taken from fat2.
				boolean incognitaSin = false;//se true allora l'incognita è a sinisra
				// Known left factor: a registered name is read directly; a bracket literal is
				// built through calcolaEsprMatrix. nomeMatr strips apostrophes before the lookup,
				// and the transpose is applied afterwards.
				if(isMatrixG(fat1) ) {
					if(isMatrix(fat1))//è una matrice senza apici
						A = leggMatr(Matr.nomeMatr(fat1));
					else
						A = Matr.calcolaEsprMatrix("", Matr.nomeMatr(fat1), tabVar).getMatrix();
					if(Stringhe.parolaConApice(fat1)) 
						A = A.transpose();
				}
				else if(isMatrix(fat2) ) {
					A = leggMatr(Matr.nomeMatr(fat2));
					if(Stringhe.parolaConApice(fat2)) 
						A = A.transpose();
					incognitaSin = true;
				}
				else 
					throw new MiaEccezione("bad equation:"+str);
				// The right side must also be matrix-like. Its apostrophe is removed before
				// reading, and B is transposed afterwards, mirroring the treatment of A.
				if(isMatrixG(secM)) {
					//leggo la matrice secM
					boolean conApice = Stringhe.parolaConApice(secM);
					if(conApice) {
						secM = Stringhe.elimCarDx(secM, '\'');
					}
					Matrix B;
					if(isMatrix(secM)) {
						B = leggMatr( secM);
					}
					else {
						B = Matr.calcolaEsprMatrix("", secM, tabVar).getMatrix();
					}
					if(B != null && conApice)
						B = B.transpose();
					Matrix X;
					// Examples with A=[2 0;0 4]: A*X=[4;8] gives X=[2;2] through solve, and X*A=[4
					// 8] gives X=[2 2], since (A'\B')' solves X*A=B.
					X = incognitaSin? A.solveTranspose(B).transpose():A.solve(B); 
					String nomeX = incognitaSin? fat1:fat2;
					// An unknown written with an apostrophe, as in A*X'=B, was solved as X', so it
					// is transposed back and stored under the bare name X.
					if(Matr.trasposta(nomeX)) {
						nomeX = Matr.nomeMatr(nomeX);
						X = X.transpose();
					}
					Matr.salvaMatr(nomeX,X);
					if(!DiMath.elNomi.contains(nomeX))
						DiMath.salvaInElNomi(nomeX);
					return new TipoOg(new Matr(X),nomeX);
				}
				else {
					throw new MiaEccezione("Unknown matrix: "+secM);
				}
				
			}
			return null;
		}
		
	 	//restituisce un Matrix con nome nomeM ed espressione espr se la matrice contiene espressioni
		//se nomeM è un'assegnazione dopo := si ha l'espressione da calcolare
	 	static TipoOg calcolaEsprMatrix(String nomeM,String espr,HashMap<String, Double> tabVar) throws MiaEccezione, Exception {
	 		//scopro quale sia l'espressione
	 		
	 		espr = espr.trim();
	 		// Only the first caller's variable table becomes the shared one; later calls with
	 		// other maps do not replace it.
	 		if(Matr.tabVar == null)
	 			Matr.tabVar = tabVar;
	 		
	 		if(espr == null || espr.isEmpty()) return null;
	 		// A bare registered name, optionally with apostrophes, is answered straight from
	 		// elMatrix; leggMatr applies the transpose.
	 		if(isMatrix(espr)) {
	 			return new TipoOg(new Matr(leggMatr(espr),espr),nomeM);
	 		}
	 		else if(espr.contains(":=")||espr.contains("=")) {
	 			String sep = espr.contains(":=")? ":":"=";
		 		if(sep.equals("=") && isEquation(espr)) {
		 			return solveEquation(espr);
		 		}
	 			nomeM = Stringhe.primaPrimoToken(espr,sep).trim();
	 			espr = Stringhe.dopoPrimoToken(espr, "=");
	 		}
	 		//la trasposta
	 		boolean trasposta = Matr.tuttaTrsposta(espr);
	 		if(trasposta) {
	 			int nApici = contaApici(espr);
	 			trasposta = nApici%2 == 1;
	 			espr = senzaApici(espr);
	 		}
	 		// Literal matrix: estraiElemMatr builds it, and it is returned under the assignment
	 		// name.
	 		if(Stringhe.tuttoTraParentesi(espr, '[', ']')) {
	 			Matrix matr = estraiElemMatr(espr);
	 			if(trasposta)
	 				matr = matr.transpose();
	 			return new TipoOg(new Matr(matr,nomeM),nomeM);
	 		}
	 		// Element-wise operators: the operand before '.' must be a registered name, and the
	 		// one after the last operator character is read with leggMatr. JAMA requires both to
	 		// have equal sizes. With A=[1 2] and B=[3 4]: A.*B is [3 8], A./B is [1/3 0.5], and
	 		// A.\B divides B by A, giving [3 2].
	 		if(Matr.contieneOpPunto(espr)) {
	 			if(elMatrix == null || elMatrix.isEmpty())
	 				throw new MiaEccezione("Undefined matrices");
	 			String matrS = Stringhe.primaPrimoToken(espr, ".").trim();
	 			if(!elMatrix.containsKey(matrS))
	 				throw new MiaEccezione("Unknown matrix "+matrS);
	 			Matrix mS = elMatrix.get(matrS);
	 			char c = Matr.opDopoPunto(espr);
	 			switch(c) {
	 				case '*':
	 					String secOp = Stringhe.dopoUltimoToken(espr, "*").trim();
	 					Matrix mD = Matr.leggMatr(secOp);
	 					return new TipoOg(new Matr(mS.arrayTimes(mD)),nomeM);
	 				case '/':
	 					secOp = Stringhe.dopoUltimoToken(espr, "/").trim();
	 					mD = Matr.leggMatr(secOp);
	 					return new TipoOg(new Matr(mS.arrayRightDivide(mD)),nomeM);
	 				case '\\':
	 					secOp = Stringhe.dopoUltimoToken(espr, "\\").trim();
	 					mD = Matr.leggMatr(secOp);
	 					return new TipoOg(new Matr(mS.arrayLeftDivide(mD)),nomeM);
	 			}
	 		}
	 		// A matrix function call is evaluated with an empty name, so nothing is stored here
	 		// even inside an assignment.
	 		if(isFunMatrix(espr))
	 			return valutaFunzMatr(Stringhe.primaPrimoToken(espr, "("),"", Stringhe.subTraPar(espr, '(',')'));
	 		else {
	 			// Everything else goes through the expression tree; the parity transpose found
	 			// above is applied to the result's matrix.
	 			TipoOg tipo = Matr.valutaEsp(nomeM, espr,Matr.tabVar);
	 			if(trasposta)
	 				tipo.matr.mat = tipo.matr.mat.transpose();
	 			return tipo;
	 		}
	 		
	 	}
	 	
	 	
	 	//esprime l'espressione con id e determina il suo valore col metodo valuta
	 	static TipoOg valutaEsp(String nomeM,String espr,HashMap<String, Double> tabVar) throws MiaEccezione, Exception {
	 			 		
	 		
	 		if(espr == null) return null;
	 		// One layer of parentheses around the whole text is peeled off, because the tokenizer
	 		// works on the inner expression.
	 		if(Stringhe.tuttoTraParentesi(espr, '(', ')'))
	 			espr = Stringhe.subTraPar(espr, '(', ')');
	 		if(espr == null) return null;
	 		// ConvertToPostfix must run before CreaExpTreeDaPostfix, since the tree is built from
	 		// the postfix form; an empty tree gives null.
	 		TokMatr vetTok = new TokMatr(espr,false);
	 		vetTok.ConvertToPostfix();
	 		Fnode rootM = vetTok.CreaExpTreeDaPostfix();
	 		if(rootM == null) return null;
	 		TipoOg tipo = valuta(nomeM,rootM,tabVar);
	 		return tipo;

	 	}
	 	
	 	
	 	
	 	/**
	 	 * True only for a single operand that ends in an apostrophe and that, with all trailing
	 	 * apostrophes removed, is a plain name, a [ ] literal or a ( ) group. Text that
	 	 * Stringhe.tokenizzaS splits at + - * / into several tokens gives false, so A'*B' is not a
	 	 * transpose of the whole.
	 	 */
	 	public static boolean trasposta(String str) throws MiaEccezione {
			if(str == null) return false;
			String[] tok = Stringhe.tokenizzaS("+-*/", str,true);
			if(tok.length > 1)
				return false;
			
			if(Stringhe.ultimoCar(str) == '\'') { 
				String nomM = senzaApici(str);
				if(Stringhe.isNome(nomM) || Stringhe.tuttoTraParentesi(nomM, '[', ']') || Stringhe.tuttoTraParentesi(nomM, '(', ')'))
					return true;
			}
			return false;
		}
		
	 	
	 	
	 	/**
	 	 * Counts every apostrophe in the text, not only trailing ones.
	 	 */
	 	static int contaApici(String nom) {
	 		if(nom == null || nom.isEmpty()) return 0;
	 		return Stringhe.occorrenze(nom, '\'');
	 	}
	 	
	 	
		/**
		 * Throws when nothing is registered yet and returns null for an unknown name. When
		 * trasposta accepts the text, the apostrophes are removed for the lookup and the result is
		 * transposed. Example: with A=[1 2] registered, A' gives the 2x1 column.
		 */
		public static Matrix leggMatr(String str) throws MiaEccezione {
			if(elMatrix == null || elMatrix.isEmpty()) {//non c'è alcuna matrice registrata
				throw new MiaEccezione("Unknown matrix:"+str);
			}
			boolean trasposta = trasposta(str);
			String nomM;
			if(trasposta) {
				nomM = Stringhe.elimCarDx(str, '\'');
			}
			else
				nomM = str;
			if(elMatrix.containsKey(nomM)) {
				Matrix matrice = elMatrix.get(nomM);
				if(trasposta)
					matrice = matrice.transpose();
				return matrice;
			}
			return null;
		}
		
		
		
		
		 /**
		  * Only the first '.' is inspected: the character at the index that Stringhe.prossimoCar
		  * returns after it must be '*', '/' or '\\'. A.*B gives true; text with no '.' or nothing
		  * after it gives false.
		  */
		 static boolean contieneOpPunto(String esp) {
		    	//verifico che ci sia il punto e poi che ci siano gli operatori * / \
		    	if(!esp.contains("."))
		    		return false;
		    	int indPunt = esp.indexOf('.');
		    	if(indPunt < esp.length()-1) {
		    		int i = Stringhe.prossimoCar(esp.toCharArray(), indPunt+1);
		    		if(i != -1) {
		    			if(esp.charAt(i) == '*' || esp.charAt(i) == '/' || esp.charAt(i) == '\\')
		    				return true;
		    			else 
		    				return false;
		    		}
		    	}
		    	
		    	return false;
		    }
		    
		    
		    /**
		     * Same scan as contieneOpPunto, but returns the operator found, or '\0' when there is
		     * none.
		     */
		    static char opDopoPunto(String esp) {
		    	if(esp == null)
		    		return '\0';
		    	if(!esp.contains("."))
		    		return '\0';
		    	int indPunt = esp.indexOf('.');
		    	if(indPunt < esp.length()-1) {
		    		int i = Stringhe.prossimoCar(esp.toCharArray(),indPunt+1);
		    		if(i != -1) {
		    			char c = esp.charAt(i);
		    			if(c == '*' || c == '/' || c == '\\')
		    				return c;
		    		}
		    	}
		    	
		    	return '\0';
		    }
	 	
	 	
	 	/**
	 	 * Splits an expression into pieces appended to pezziStr, keeping each balanced [ ] block
	 	 * whole. Input that Stringhe.parBilGen rejects adds nothing, and a trailing ';' is removed
	 	 * first. Text with no '[' is split by Stringhe.tokenizzaCon at ( ) + - * / ^ ' and
	 	 * backslash. Text before each '[' is processed recursively, and the bracket block up to
	 	 * its matching ']' is then added as one piece.
	 	 */
	 	static void tokenizzaMatr(String str,ArrayList<String> pezziStr) throws MiaEccezione {
	 		if(str == null || !Stringhe.parBilGen(str))
		    	return ;
	 		str = str.trim();
	 		str = Stringhe.elimUltCar(str, ';');
	 		if(!str.contains("[")) {
	 			String[] el = Stringhe.tokenizzaCon("()+-*/^'\\",str, true);
	 			for(String e:el)
	 				pezziStr.add(e);
	 			return;
	 		}
	    	while (true){	
	    		if(str.length() <= 0)
	    			return ;
	    		int indPar = str.indexOf("[");
	    		if(indPar == -1 || indPar > 0) {
	    			if(indPar > 0) {
	    				String s = Stringhe.primaPrimoToken(str,"[");
	    				tokenizzaMatr(s,pezziStr);
	    				str = str.substring(indPar);
	    			}
	    			else {
	    			//se ho un elemento della matrice con + o -
	    			String[] els = Stringhe.tokenizzaCon("+-*/'^",str, true);
	   		    	for(String e:els)
	   		    		pezziStr.add(e);
	   		    	return;
	    			}
	    		}
	    		else { 
	    			int indParC = Stringhe.corrispParentesiChiusa(str,'[', ']', 0);
	    			// A '[' without a matching ']' stops tokenizing with an exception instead of
	    			// looping.
	    			if(indParC == -1) throw new MiaEccezione("tokenizzaMatr: unbalanced brackets");
	    		
		  			pezziStr.add(str.substring(0, indParC+1));
		  			str = str.substring(indParC+1);
	   			}
	    	}
	    	
	    }
	 	
	 	
	 	//calcola l'espressione matriciale espr
	 	//di tipo root e ne determina un assegnamento a nomeMatr 
	 	static TipoOg valuta(String nomeMatr,Fnode sr,HashMap<String, Double> tabVar1) throws MiaEccezione, Exception {
			// Same first-caller rule as calcolaEsprMatrix for the shared scalar table.
			if(Matr.tabVar == null) Matr.tabVar = tabVar1;
	 		
	 		TipoOg x = null,y = null,val = null;
	 		if(sr == null) return null;
	 		// Numeric leaf: parsed with Double.parseDouble into a scalar result.
	 		if(sr.tipo == tok_tipo.NUM) {
	 			TipoOg to = new TipoOg(Double.parseDouble(sr.inftok));
	 			return to;
	 		}
			// A variable or matrix leaf that names a registered matrix returns the stored matrix
			// directly, already transposed by leggMatr when it ends in an apostrophe.
			if(sr.tipo == tok_tipo.VARIABILE || sr.tipo == tok_tipo.MATRIX) 
		    //è un foglia e salvo in val il valore
				if(isMatrix(sr.inftok)) //cerco la matrice dentro elMatrix con key = nome_di_sr
					return new TipoOg(new Matr(leggMatr(sr.inftok)),nomeMatr);
			switch(sr.tipo) {
			
				// Scalar variables are not read at this point: the name, with its apostrophe
				// removed, is only looked up in elMatrix, and a miss gives an empty TipoOg.
				case VARIABILE://scopro se ci sono matrici
					String nomeM = sr.inftok.trim(); //identifica la matrice in elMatrix se matrice
					boolean conApice = Stringhe.parolaConApice(nomeM);
					if(conApice) 
						nomeM = Stringhe.elimCarDx(nomeM, '\'');
					if(elMatrix != null && elMatrix.containsKey(nomeM)) {
						val = new TipoOg(elMatrix.get(nomeM));
					}
					if(conApice && val != null) {
						val = new TipoOg(val.matr.mat.transpose());
					}
					if(val == null)
						val = new TipoOg();
					break;
				case OPERATORE://operatore o singolo operatore o funzione su matrici
					int numApici ;
					boolean trasp ;
					// Binary node: the left operand is evaluated according to its node type before
					// the right one. Results are TipoOg values holding either a scalar Matr or a
					// matrix.
					if(sr.nOperandi == 2) {
						switch(sr.left.tipo) {
							case NUM:
								x = new TipoOg(new Matr(sr.left.val()),"");
								break;
							case VARIABILE://può essere un nome di  matrice senza t([x]) oppure una funzione su scalari
									// The scalar table is checked first, so a scalar variable
									// hides a matrix of the same name. A name absent from both
									// throws. For a matrix, an odd number of apostrophes
									// transposes it.
									if(!Matr.tabVar.containsKey(sr.left.inftok)) {
										nomeM = senzaApici(sr.left.inftok).trim();
										if(isMatrix(nomeM)) {
											numApici = contaApici(sr.left.inftok);
											trasp = numApici%2 == 1;
											Matrix m = leggMatr(nomeM);
											if(trasp)
												m = m.transpose();
											x = new TipoOg(m);
										}
										else {
											throw new MiaEccezione(sr.left.inftok+" not known");
										}
									}
									else 
										x = new TipoOg(new Matr(tabVar.get(sr.left.inftok)),"");
									break;
							case OPERATORE:
									// Nested operators recurse with the same assignment name, so
									// inner results carry it too until the top result is named.
									x = Matr.valuta(nomeMatr,sr.left,tabVar1);
									break;
							case FUNZIONE:
									TipoOg v = valutaFunzMatr(sr.left.inftok,nomeMatr,sr.left.argFunz); //testo se è funzione su matrice
									if(v == null)
										throw new MiaEccezione("Error in: "+sr.left.inftok);
									else if(v.isMatr()) 
										x = v;
									else if(v.isDoub()) 
										x = v;
									else 
										x = v;
									break;
							case MATRIX:
									// A bracket literal on the left is evaluated by
									// calcolaEsprMatrix with an empty name.
									x = Matr.calcolaEsprMatrix("", sr.left.inftok,tabVar);
									break;
							default: 
									throw new MiaEccezione("Operand unknown: "+sr.left.inftok);
						}
						// The right child must exist; testPar turns a missing node into "Incorrect
						// expression".
						Matr.testPar(sr.rigth);	
						switch(sr.rigth.tipo) {
							case NUM: 
								y = new TipoOg(new Matr(Double.parseDouble(sr.rigth.inftok)),"");
								break;
							case OPERATORE:
								y = Matr.valuta(nomeMatr,sr.rigth,tabVar1);
								break;
							case FUNZIONE:
								TipoOg v = valutaFunzMatr(sr.rigth.inftok,nomeMatr,sr.rigth.argFunz);
								if(v == null)
									throw new MiaEccezione("Error in: "+sr.rigth.inftok);
								else if(v.isMatr()) 
									y = v;
								break;
							case MATRIX:
								y = valuta(nomeMatr,sr.rigth,Matr.tabVar);
								break;
							default: throw new MiaEccezione("Object unknown: "+sr.rigth.inftok);
						}
					}
					else {//nOperandi = 1:è un uminus, un apice o una funzione
						// Single-operand node (unary minus or plus, transpose or function): only
						// the right child exists, and x stays null, which the operator switch
						// relies on for unary plus.
						x = null;
						switch(sr.rigth.tipo) {
							case NUM:
								y = new TipoOg(new Matr(Double.parseDouble(sr.rigth.inftok)),"");
								break;
							case OPERATORE://è un uminus espresso alla sinistra di=
								// Only nested '*', '+' and '-' are evaluated here; any other
								// nested operator leaves y unset.
								switch(sr.rigth.inftok) {
									case "*":
									case "+":
									case "-":
										y = Matr.valuta("",sr.rigth,tabVar1);
										break;
									default: 
										break;
								}
								
								break;
							case FUNZIONE://se è funzione su matrice
						 			String nomefun = sr.rigth.inftok;
						 			if(!isFunMatrix(nomefun)) {
						 				throw new MiaEccezione("Operand unknown: "+sr.rigth.inftok);
						 			}
						 			else {
						 				y = valutaFunzMatr(nomefun,nomeMatr,sr.rigth.argFunz);
						 			}
								break;
							
							case MATRIX:
								y = valuta(nomeMatr,sr.rigth,Matr.tabVar);
								break;
							default: 
								throw new MiaEccezione("Operand unknown: "+sr.rigth.inftok);
							}
					}
					
					
					switch(sr.inftok) {
						// Unary plus passes y through. Binary plus needs two matrices of equal
						// size, added by JAMA plus, or two scalars; a matrix and a scalar together
						// throw. Example: [1 2]+[3 4] gives [4 6].
						case "+":
							Matr.testPar(y);
							if(sr.left == null) {
								if(y.isMatrix())
									val = new TipoOg(y.getMatrix());
								else
									val = new TipoOg(y.getVal());
							}
							else {
								Matr.testPar(x);
								if((x.isNum() && y.isMatrix()) || (x.isMatrix() && y.isNum()))
									throw new MiaEccezione("Bad operands: you can't add a matrix by a scalar");
								if(x.isMatrix() && y.isMatrix()) {
									val = new TipoOg(x.matr.mat.plus(y.matr.mat));
								}
								else if(x.isNum() && y.isNum())
									val = new TipoOg(x.getVal()+y.getVal());
								else val = new TipoOg((Matrix)null);
							}							break;
						// One operand means negation, scalar or matrix. Two operands must be of
						// the same kind, so 5-2 gives 3 and [3 4]-[1 1] gives [2 3]; a mixed pair
						// throws.
						case "-": //uMinus ha nOperandi = 1
							//è un uMinus, solo un operand alla sinistra
							if(sr.nOperandi == 1) {
								Matr.testPar(y);
								if(y.isMatrix())
									val = new TipoOg(y.matr.mat.uminus());
								else 
									val = new TipoOg(-y.matr.val);
							}
							else {//cioè c'è un operando a sinistra e sr.rigth è sempre diverso da null
								Matr.testPar(x);
								Matr.testPar(y);
								if( x.isMatrix() && y.isMatrix()) 
									val = new TipoOg(x.matr.mat.minus(y.matr.mat));
								else if(x.isNum() && y.isNum()) {
									double n = x.getVal()-y.getVal();
									val = new TipoOg(n);
								}
								else
									throw new MiaEccezione("Bad expression"+sr.toString());
							}
							break;
						// Scalar times scalar multiplies values, and a scalar on either side
						// scales the matrix, e.g. 2*[1 2] gives [2 4]. Two matrices use JAMA
						// times, which needs x's column count to equal y's row count: [1 2]*[3;4]
						// gives the 1x1 matrix 11.
						case "*":
							Matr.testPar(x);
							Matr.testPar(y);
							if(x.matr != null && x.matr.isNumeric()) {
								Matr.testPar(y);
								if(y.isNum() && x.isNum() )
									val = new TipoOg(x.getVal()*y.getVal());
								else if(y.isMatrix()) {
									val = new TipoOg(y.matr.mat.times(x.matr.val));
								}
								else
									throw new MiaEccezione("Incorrect matrix expression");
							}
							else if(y.matr.isNumeric()) {
								if(x.isMatrix()) {
									val = new TipoOg(x.matr.mat.times(y.matr.val));
								}
								else
									throw new MiaEccezione("Incorrect matrix expression");
							}
							else {
								if(x.matr == null && y.isMatrix() && x.isNum()) {
									val = new TipoOg(y.matr.mat.times(x.matr.val));
								}
								if(x.isMatrix() && y.isMatrix()) {
									val = new TipoOg(x.matr.mat.times(y.matr.mat));
								}
							}
							break;
						// Matrix division x/y is computed as (y'\x')', the solution X of X*y=x.
						// Example: [2 4]/[2 0;0 4] gives [1 1]. Scalars divide normally.
						case "/":
							Matr.testPar(x);
							Matr.testPar(y);
							//nel caso di matrici
							if(x.isMatrix() && y.isMatrix())
								val = new TipoOg(y.matr.mat.solveTranspose(x.matr.mat).transpose());
							else if(x.isNum() && y.isNum())
								val = new TipoOg(x.getVal()/y.getVal());
							else
								throw new MiaEccezione("Non-array operands for operator /");
							break;
						// Left division x\y solves x*X=y with JAMA solve. Example: [2 0;0 4]\[2;4]
						// gives [1;1]. Only matrices are accepted.
						case "\\":
							Matr.testPar(x);
							Matr.testPar(y);
							if(x.isMatrix() && y.isMatrix())
								val = new TipoOg(x.matr.mat.solve(y.matr.mat));
							else
								throw new MiaEccezione("Non-array operands for operator \\");
							break;
						// The exponent is y's scalar cast to int, which truncates toward zero, so
						// 2.9 acts as 2. The base matrix goes to potenzaMatr.
						case "^":
							if(x == null || y== null ) break;
							if(Double.isNaN(y.matr.val)) {
								break;
							}
							int esp = (int)y.matr.val;
							val = new TipoOg(Matr.potenzaMatr(x.getMatrix(), esp));
							break;
							
						// Transpose is a single-operand node, so only y is used.
						case "'"://nel caso di trasposta: nel caso di un solo operando
							val = new TipoOg((y.matr.mat.transpose()));
							break;
						default:
							throw new MiaEccezione("Operator not valid:"+sr.inftok);
					}
					break;
				// When the argument text is a matrix expression, it is evaluated first and passed
				// as a Matr to the other overload; otherwise the raw text goes to the string
				// overload. Both branches return at once, so the assignment name below is not set
				// on them.
				case FUNZIONE:
	 				//cerco se la funzione argFunz è una matrice espcreata: in questo caso la valuto secondo la funzione
					if(espresMatrix(sr.argFunz)) {
						TipoOg argFunz = calcolaEsprMatrix("", sr.argFunz,tabVar1);
						if(argFunz != null)
							return valutaFunzMatr(sr.inftok,nomeMatr,argFunz.matr);
					}
					return valutaFunzMatr(sr.inftok,nomeMatr,sr.argFunz);
				// A matrix node that is not a registered name is parsed as a literal by daiMatr.
				case MATRIX://potrebbe essere [..]
					val = new TipoOg(daiMatr(sr.inftok));
					break;
				default: throw new MiaEccezione("Error in valuta: "+sr.inftok+" not correct");
			}//fine dello switch sr.tipo e ritorno il tipo
		// The final result takes the assignment name passed down by the caller.
		val.nome = nomeMatr;
		return val;
	 	}
	 	
	 	
	 	
	 	/**
	 	 * Power by repeated multiplication. For esp > 0, m is multiplied by itself esp-1 times.
	 	 * For esp < 0, m is inverted once and the inverse is multiplied |esp|-1 times, so a
	 	 * singular m makes JAMA inverse throw. For esp 0, the identity with m's rows and columns
	 	 * is returned. Example: m=[2] gives [8] for esp 3 and [0.25] for esp -2.
	 	 */
	 	static Matrix potenzaMatr(Matrix m,int esp) {
	 		if(m == null)
	 			return m;
	 		int i;
	    	if(esp == 0) {
	    		Matrix matr = Matrix.identity(m.getRowDimension(), m.getColumnDimension());
	    		return matr;
	    	}
	    	Matrix inv = esp < 0 ? m.inverse() : null;
	    	Matrix invBase = inv;
	    	boolean espPos = esp > 0;
	    	Matrix mPot = m;
	    	for(i = 1 ; i < Math.abs(esp); i++) {
	    		if(espPos)
	    			mPot = mPot.times(m);
	    		else
	    			inv = inv.times(invBase);
	    	}
	    	if(espPos) 
	    		return(mPot);
	    	else 
	    		return inv;
		}
	 	
	 	
	 	/**
	 	 * Null in, null out; otherwise an unnamed matrix result.
	 	 */
	 	TipoOg convertTipoOg(Matrix matr) {
	 		if(matr == null)
	 			return null;
	 		return new TipoOg(new Matr(matr),"");
	 	}
	 	
	 	
	 	/**
	 	 * Generic null guard used before each operand in valuta; a null becomes
	 	 * MiaEccezione("Incorrect expression") instead of a NullPointerException deeper in.
	 	 */
	 	static<T> void testPar(T x) throws MiaEccezione {
	 		if(x == null) 
	 			throw new MiaEccezione("Incorrect expression");
	 	}
	 	
	 	
	/**
	 * A matrix prints with its name through stampaMatr. Anything else prints val, so an object
	 * with null tipo shows 0.0.
	 */
	public String toString() {
		String s;
		if(isMatrix())
			s = stampaMatr(nome, mat);
		else
			s = Double.toString(val);
		return s;
	}
	
	
	 	//effettua il calcolo su espressioni matriciali, su scalari sarà un metodo di DiMath
	 	//introduco localmente il nome della matrice
	 	static void calcolaMatrix(String nome,String espres,HashMap<String, Double> tabVar1) throws MiaEccezione,Exception {
	 		//scopro quale sia l'espressione
	 		if(nome == null || nome.isEmpty()) return;
	 		// Empty name or expression returns silently. A matrix result is stored under nome
	 		// through salvaMatr, which may ask before overwriting; a scalar result is not stored.
	 		// The name is added to DiMath's name list in both cases.
	 		if(espres == null || espres.isEmpty()) return;
			if(Matr.tabVar == null)    	
				Matr.tabVar = tabVar1;
			TipoOg matr = calcolaEsprMatrix(nome, espres,Matr.tabVar);
			if(matr.isMatrix())
				salvaMatr(nome,matr.matr.mat);
			if(!DiMath.elNomi.contains(nome))
	 			DiMath.salvaInElNomi(nome);
			
	 	}
	 	
	 	
	 	//determina su quanti e quali foglie della matrice si possono effettuare le operazioni di matrice
	 	//restituisce un Point2D con i valori numRig e numCol  ESPRESS PER FOGLIE
	 	static Point2D testEspresMatrix(Fnode rad) throws MiaEccezione, Exception{
	 		int rig,col;
	 		
	 		// Returns the largest rows and columns met anywhere in the tree, as a Point2D, with
	 		// (-1,-1) meaning unknown.
	 		Point2D error = new Point2D(-1,-1);
	 		Point2D dims = new Point2D(-1,-1);
	 		Point2D dimd = new Point2D(-1,-1);
	 		// An empty registry is created when none exists, so the elMatrix lookups made here and
	 		// in daiMatr have a map to query.
	 		if(elMatrix == null)
	 			elMatrix = new HashMap<>();
	 		
	 		if(rad != null) {
	 			// A lone leaf reports its own size through daiMatr, or (-1,-1) when it cannot be
	 			// resolved.
	 			if(rad.foglia()) {
	 				Matrix matr = Matr.daiMatr(rad.inftok);
	 				if(matr == null) 
	 					return error;
	 				else {
	 					return new Point2D(matr.getRowDimension(),matr.getColumnDimension());
	 				}
	 			}
	 			
	 			String infMatr;
	 			if(rad.left != null) {
	 				infMatr = rad.left.inftok;
	 				if(rad.left.foglia()) {
	 					Matrix m = Matr.daiMatr(infMatr);
	 					if(m != null) {
	 						rig = m.getRowDimension();
	 						col = m.getColumnDimension();
	 						dims = new Point2D(rig,col);
	 					}
	 				}
	 				else
	 					dims = testEspresMatrix(rad.left);
	 			}
	 			if(rad.rigth != null) {
	 				if(rad.rigth.foglia()) {
	 					infMatr = rad.rigth.inftok.trim();
	 					Matrix m = Matr.daiMatr(infMatr);
	 					if(m != null) {
	 						rig = m.getRowDimension();
	 						col = m.getColumnDimension();
	 						dimd = new Point2D(rig,col);
	 					}
	 				}
	 				else 
	 					dimd	= testEspresMatrix(rad.rigth);
	 			}
	 		}
	 		//quì verifica la validità del nodo rad
	 		Point2D padre;
	 		// An inner node combines its own size (if its token names a registered matrix) with
	 		// the left and right results, component by component. Example: '+' over [1 2 3] (1x3)
	 		// and [1;2] (2x1) gives (2,3).
	 		if(rad != null && rad.inftok != null && elMatrix.containsKey(rad.inftok.trim())) {
	 			Matrix mat =elMatrix.get(rad.inftok.trim());
	 			padre = new Point2D(mat.getRowDimension(),mat.getColumnDimension());
	 		}
	 		else
	 			padre = new Point2D(-1,-1);
	 		error = maxTraPoint2D(padre, dims);
			error = maxTraPoint2D(error, dimd);
	 		return error;
	 	}
	 	
	 	
	 	/**
	 	 * Component-wise maximum of two points.
	 	 */
	 	static Point2D maxTraPoint2D(Point2D p1,Point2D p2) {
	 		Double x = Math.max(p1.getX(),p2.getX());
	 		double y = Math.max(p1.getY(), p2.getY());
	 		return new Point2D(x,y);
	 	}
		
	 	
	 	
	 	
	 	/**
	 	 * True when the trimmed text, with trailing apostrophes removed by nomeMatr, is a key in
	 	 * elMatrix, so both A and A' count. Null, empty text or an empty registry give false.
	 	 */
	 	static boolean isMatrix(String nom)
		{	
			if(nom == null || nom.isEmpty()) return false;
			nom = nom.trim();
			if(elMatrix == null || elMatrix.isEmpty()) return false;
			if(elMatrix.containsKey(nomeMatr(nom)))
				return true;
			return false;		
		}
		
	 	
		//determina se esp o esp' sono nomi di matrici
	 	static boolean isMatrixG(String esp) throws MiaEccezione {
	 		if(isMatrix(esp)) return true;
	 		if(Matr.trasposta(esp))
	 			esp = Stringhe.elimCarDx(esp, '\'');
	 		if(Stringhe.tuttoTraParentesi(esp, '[', ']'))
	 			return true;
	 		return false;
	 			
	 	}
	 	
	 	
	 	
	 	/**
	 	 * Handles 'name := f(args)' or just 'f(args)'; text without a parenthesis pair gives null.
	 	 * With an '=', the name is the text before ':=' and the call is the text after '='. The
	 	 * function name and argument are then split at '(' and handed to valutaFunzMatr together
	 	 * with the name, so results can be stored.
	 	 */
	 	public static TipoOg elaboraFunz(String def) throws MiaEccezione, Exception {
	   		if(def == null||def.isEmpty()) 
				 return null;
	   		if(Stringhe.coppiePar(def, '(', ')') < 1)
	   			return null;//non è una funzione matrice
	   		
	   		boolean conNome = def.contains("=");
	   		
	   		String nomeMatr = "";
	   		if(conNome) {
	   			nomeMatr = Stringhe.primaPrimoToken(def, ":=").trim();
	   			def = Stringhe.dopoPrimoToken(def, "=");
	   		}
	   		String nomef = Stringhe.primaPrimoToken(def, "(").trim();
	   		if(nomef == null)
	   			return null;
	   		String arg = Stringhe.subTraPar(def, '(', ')');
			TipoOg val = valutaFunzMatr(nomef, nomeMatr, arg);
			return val;
		}
		
		
	 	//nomef è il nome della funzione definita fra funzM, nomeM non c'è o è il nome di una matrice
		// arg è l'argomento della funzione
		//restituisce un TipoOg 
		static TipoOg valutaFunzMatr(String nomef,String nomeMatr,String arg) throws MiaEccezione,Exception {
			if(nomef == null || arg == null)
				return null;
			// Only a non-empty name makes a result get stored in elMatrix.
			boolean conNome = (nomeMatr != null && !nomeMatr.isEmpty());
			Matrix matr = null;
			TipoOg daRit = null;
			TipoOg valArg = new TipoOg();
			switch(nomef) {
	 		// zero(r,c) needs a comma and builds an r-by-c zero matrix, stored under the name if
	 		// one is given. Integer.parseInt throws on sizes that are not integers.
	 		case "zero": {
	 			if(arg.isEmpty() || Stringhe.occorrenze(arg, ',') == 0)
	 				throw new MiaEccezione("invalid function argument");
	 			String[] argSep = Stringhe.divArg(arg);
	 			int rig = Integer.parseInt(argSep[0]);
	 			int col = Integer.parseInt(argSep[1]);
	 			double[][] mpr = new double[rig][col];
	 			for(int r = 0; r < rig; r++)
	 				for(int c = 0; c < col; c++)
	 					mpr[r][c] = 0;
	 			Matrix mat = new Matrix(mpr);
	 			if(conNome)
	 				salvaMatr(nomeMatr,mat);
	 			return new TipoOg(mat);
	 		}
	 		// rank tries, in order, a registered name, a nested matrix function and a bracket
	 		// literal; anything else throws. Example: rank([1 2;2 4]) is 1.
	 		case "rank": //restituisce il numero di righe linearmente indipedenti
	 			//se l'argomento è una matrice registrata
	 			if(matrIn(arg)) {
	 				matr = elMatrix.get(arg);
	 				int rank = matr.rank();
	 				daRit = new TipoOg(rank);
	 				return daRit;
	 			}
	 			// Apostrophes can be dropped here because a matrix and its transpose have the same
	 			// rank.
	 			arg = Matr.senzaApici(arg);
	 			//se l'argomento è una funzione 
	 			if(Matr.isFunMatrix(arg)) {
	 				String nomf = Stringhe.primaPrimoToken(arg, "(").trim();
	 				valArg = Matr.valutaFunzMatr(nomf,"",Stringhe.subTraPar(arg, '(', ')'));
	 				matr = valArg.getMatrix();
	 				if(matr != null) {
	 					int rank = matr.rank();
	 					daRit = new TipoOg(rank);
	 					return daRit;
	 				}
	 			}
	 			if(Stringhe.tuttoTraParentesi(arg, '[', ']')) {
	 				Matrix mat = Matr.estraiElemMatr(arg);
	 				int rank = mat.rank();
	 				daRit = new TipoOg(rank);
	 				return daRit;
	 			}
	 			throw new MiaEccezione("Unknown element");
	 		// JAMA Matrix.random fills the requested size with values in [0,1); the result is
	 		// stored only when named.
	 		case "random":
	 			daRit = daiRandom(arg);
	 			if(conNome) {
	 				Matr.salvaMatr(nomeMatr, daRit.getMatrix());
	 			}
	 			return daRit;
	 		// trace takes a nested matrix function or a registered name and sums the main
	 		// diagonal; for a registered A=[1 2;3 4] it gives 5. Other text throws "Wrong size for
	 		// trace".
	 		case "trace":
	 			if(Matr.isFunMatrix(arg)) {
	 				TipoOg matA = valutaFunzMatr(Stringhe.primaPrimoToken(arg, "(").trim(),nomeMatr, Stringhe.subTraPar(arg, '(', ')'));
	 				if(!matA.isMatrix())
	 					throw new MiaEccezione("bad matrix:"+arg);
	 				Matrix mp = matA.getMatrix();
	 				daRit = new TipoOg(mp.trace());
	 				return daRit;
	 			}
	 			if(!Matr.matrIn(arg))
	 				throw new MiaEccezione("Wrong size for trace");
	 			Matrix mt = Matr.daiMatr(arg);
	 			daRit = new TipoOg(mt.trace());
	 			return daRit;
	 		// det tries a registered name, then a nested function, then daiMatr on a literal. JAMA
	 		// det requires a square matrix. Example: det([1 2;3 4]) is -2.
	 		case "det":
	 			if(Matr.matrIn(arg)) {
	 				daRit = new TipoOg(elMatrix.get(arg).det());
	 				return daRit;
	 			}
	 			if(Matr.isFunMatrix(arg)) {
	 				TipoOg matrArg = valutaFunzMatr(Stringhe.primaPrimoToken(arg, "(").trim(),"", Stringhe.subTraPar(arg, '(', ')'));
	 				daRit = new TipoOg(matrArg.getMatrix().det());
	 				return daRit;
	 			}
	 			 Matrix matrp = Matr.daiMatr(arg);
	 			 if(matrp == null)
	 				throw new MiaEccezione("bad matrix:"+arg);
	 			 daRit = new TipoOg(matrp.det());
	 			 return daRit;
	 		// 'm,n' is split at the first comma; JAMA identity puts ones on the main diagonal, so
	 		// identity(2,3) is [1 0 0;0 1 0].
	 		case "identity":
	 			int m = Integer.parseInt(Stringhe.primaPrimoToken(arg, ","));
	 			int n = Integer.parseInt(Stringhe.dopoPrimoToken(arg, ","));
	 			matr = Matrix.identity(m, n);
	 			daRit = new TipoOg(new Matr(matr),nomeMatr);
	 			if(conNome)
	 				salvaMatr(nomeMatr, matr);
	 			return daRit;
	 		// A registered name is inverted and stored under the given name. Any other argument is
	 		// evaluated by calcolaEsprMatrix and inverted without being stored. Example: inv([2
	 		// 0;0 4]) is [0.5 0;0 0.25].
	 		case "inv"://calcola l'inverso di una matrice registrata o di una espressione funzionale
	 		case "inverse":
	 			if(arg == null || arg.isEmpty())
	 				return null;
	 			if(matrIn(arg)) {
	 				matr = elMatrix.get(arg);
	 				if(matr == null)
	 					throw new MiaEccezione("matrix "+arg+" null");
	 				matr  = matr.inverse();
	 				daRit = new TipoOg(new Matr(matr),nomeMatr);
	 				if(conNome && nomeMatr != null) {
	 					salvaMatr(nomeMatr, matr);
	 				}
	 			}
	 			else {
						valArg = calcolaEsprMatrix("",arg,tabVar);
						Matr ma = new Matr( valArg.matr.mat.inverse());
						daRit = new TipoOg(ma,"");
	 			}
	 			return daRit;
	 		default :
	 			return daRit;
			}
		}
	
		
		
		
		/**
		 * Strips trailing apostrophes one call at a time until none remain, e.g. A'' becomes A;
		 * null or empty text gives null.
		 */
		static String senzaApici(String nome) {
			if(nome == null || nome.isEmpty()) return null;
			while(nome != null && Stringhe.ultimoCar(nome) == '\'') {
				nome = Stringhe.elimCarDx(nome, '\'');
			}
			return nome;
		}
		
		
		/**
		 * The argument must split into exactly two integers, rows and columns; other counts throw.
		 * Text that Stringhe.strinOK rejects gives null.
		 */
		static TipoOg daiRandom(String arg) throws MiaEccezione {
			if(!Stringhe.strinOK(arg))
				return null;
			String[] dim = Stringhe.divArg(arg);
			if(dim.length != 2)
				throw new MiaEccezione("Wrong size for random");
			Matrix m = Matrix.random(Integer.parseInt(dim[0]), Integer.parseInt(dim[1]));
			return (new TipoOg(m));
		}


		
		
		/**
		 * Overload for an argument that is already evaluated: rank, trace, det and inverse are
		 * applied directly to arg.mat. Only the inverse returns a named Matr, and nothing is
		 * stored in elMatrix here. A null function name, a null arg or an arg without a matrix
		 * gives null.
		 */
		static TipoOg valutaFunzMatr(String nomef,String nomeMatr,Matr arg) throws MiaEccezione,Exception {
			if(nomef == null || arg == null)
				return null;
				if(arg.mat == null)
					return null;
				
				conNome(arg);
				boolean conNome = (nomeMatr != null && !nomeMatr.isEmpty());
				TipoOg daRit = null;
				switch(nomef) {
					case "rank": //restitui il numero di righe linearmente indipedenti
			 			Matrix matr = arg.mat;
			 			int rank = matr.rank();
			 			daRit = new TipoOg(rank);
			 			return daRit;
					case "trace":
			 			daRit = new TipoOg(arg.mat.trace());
			 			return daRit;
					case "det":
			 			daRit = new TipoOg(arg.mat.det());
			 			return daRit;
					case "inverse":
					case "inv":
			 			Matr m = new Matr(arg.mat.inverse(),nomeMatr);
			 			daRit = new TipoOg(m,nomeMatr);			
			 			return daRit;
					default :
						return daRit;
				}
		}
		
		
		/**
		 * True when m's name has any non-whitespace content.
		 */
		static boolean conNome(Matr m) {
			if(m.nome == null || m.nome.isBlank() || m.nome.isEmpty())
				return false;
			return true;
		}
		

		/**
		 * Exact key test with no trimming or apostrophe handling, so A' is not found even when A
		 * is registered.
		 */
		static boolean matrIn(String nome) {
			if(elMatrix == null)
				return false;
			return elMatrix.containsKey(nome);
		}
	
		
		
		/**
		 * Stores mat under nome, creating the map and the name set on demand. If the name already
		 * exists the user is asked through MessageBox.showAns: declining keeps the old matrix and
		 * returns, accepting replaces it. The name is then recorded in Matr's own elNomi set.
		 */
		static void salvaMatr(String nome,Matrix mat) {
			if(elMatrix == null)
				elMatrix = new HashMap<String,Matrix>();
			if(elMatrix.containsKey(nome)) {
				if(MessageBox.showAns("Matrix "+nome+" already present. To modify? ", "Question"))
					elMatrix.replace(nome, mat);
				else 
					return;
			}
			elMatrix.put(nome,mat);
			if(elNomi == null)
				elNomi = new HashSet<String>();
			if(!elNomi.contains(nome))
				elNomi.add(nome);
		}
		
		
		
		
		
	
		/**
		 * Decides whether text involves matrices. It is true for a bracket literal, after one
		 * trailing apostrophe is dropped. Otherwise any token from tokenizzaMatr must be a matrix
		 * function, a literal that defEspMatrix accepts, or a registered name. Operators and
		 * tokens containing '()' are skipped. Example: A+1 with A registered gives true; 2+3 gives
		 * false.
		 */
		public static boolean espresMatrix(String espressione) throws MiaEccezione {
			if(espressione == null || espressione.isEmpty())
				return false;
			if(Stringhe.ultimoCar(espressione) == '\'') //distacca la trasposta
				espressione = Stringhe.elimUltCar(espressione, '\'');	
			if(Stringhe.tuttoTraParentesi(espressione, '[', ']'))
				return true;
			ArrayList<String> elenco = new ArrayList<String>();
			tokenizzaMatr(espressione,elenco);
			if(elenco.isEmpty()) return false;
			for(String t:elenco) {
				t = t.trim();
				if(t.isEmpty()) continue;
				t = Stringhe.sistemaSegni(t);
				if(t == null || Stringhe.isoperator(t) || Stringhe.contieneSeq(t, "()")) continue;
				else if(isFunMatrix(t))
					return true;
				if(Stringhe.parolaConApice(t)) {
					t = Stringhe.elimCarDx(t, '\'');
					if(Matr.defEspMatrix(t) ) return true;
				}
				if(Matr.defEspMatrix(t))
					return true;
				if(elMatrix != null)
					if(elMatrix.containsKey(t))
						return true;
			}
			return false;
				
		}
		
		
		 /**
		  * True when there is exactly one '=' and the right side is a registered name, apostrophes
		  * allowed; A=B with B registered gives true.
		  */
		 public static boolean isEqMatr(String str) {
		    	//se l'uguale non c'è non è un'assegnazione oppure ha dei blank
		    	if(!str.contains("=")) return false;
		    	if(Stringhe.occorrenze(str, '=') > 1) return false;
		    	String secM = Stringhe.dopoPrimoToken(str, "=").trim();
		    	if(Matr.isMatrix(secM)) return true;
		    return false;
		    }
		    
		    
		    //verifica che str sia una matrice
		    public static boolean defEspMatrix(String str) throws MiaEccezione {
		    	if(!Stringhe.tuttoTraParentesi(str, '[', ']')) return false;
		    	str = Stringhe.subTraPar(str, '[', ']');
		    	if(str == null)return false;
		    	String[] elem = Stringhe.Tokenizza(" ;", str);
		    	for(String e:elem) {
		    		if(!Stringhe.isExpression(e)) {return(false);}
		    	}
		    	return true;
		    }
		    
		    
		    
		    /**
		     * Evaluates a bracket literal into a double[][]: rows split on ';', entries on spaces,
		     * and each entry is computed as a Funzione expression. Every row must have the first
		     * row's column count or it throws. Values are collected row by row into one list, so
		     * entry (i,j) sits at index i*colM+j. Example: [1 2;3 4] gives {{1,2},{3,4}}.
		     */
		    public static double[][] valutaMatrTraPar(String str) throws MiaEccezione,Exception {
		    	if(!Stringhe.tuttoTraParentesi(str, '[', ']'))
		    		throw new MiaEccezione("incorrect array ad valutaMatr");
		        LinkedList<Double> list = new LinkedList<Double>();
		    	int colM = 0,righeM,riga = 0,col = 0,colV = 0;
		    	str = Stringhe.subTraPar(str, '[', ']');
		    	String[] rigM = Stringhe.Tokenizza(";", str);
		    	righeM = rigM.length;
		    	for( String rig:rigM) {
		    		String[] rigSep = Stringhe.Tokenizza(" ", rig);
		    		colM = rigSep.length;
		    		if(colV != 0  && colM != colV)
		    			throw new MiaEccezione("valutaMatr: incorrect matrix expression");
		    		colV = colM;
		    		for(int i = 0; i < rigSep.length; i++) {
		    			Funzione f = new Funzione(rigSep[i],"f");
		    			list.add(f.valuta(true));
		    		}
		    	}
		    	double[][] array = new double[righeM][colM];
		    	int ind = 0;
		    	for(int i = 0;i < righeM;i++) {
		    		for(int j = 0; j < colM; j++) {
		    			array[i][j] = list.get(ind++);
		    		}
		    	}
		    	
		    	return array;
		    }
		    
		    
		    /**
		     * Requires ':='. The definition after the last '=' is parsed by estraiElemMatr only
		     * when the input has exactly one [ ] pair; no brackets gives null and more pairs
		     * throw.
		     */
		    public static Matrix creaMatrice(String strInput) throws MiaEccezione, Exception {
		    	//tokenizzo con :
		    	if(!strInput.contains(":="))
		    		throw new MiaEccezione("Operator ':=' not present");
		    	String nomeM = Stringhe.primaPrimoToken(strInput,":=");
		    	String def = Stringhe.dopoUltimoToken(strInput,"=");
		    	int coppParAp_Ch = Stringhe.coppiePar(strInput, '[', ']');
		    	if(coppParAp_Ch > 1) 
		    		throw new MiaEccezione("many brackets");
		    	else if(coppParAp_Ch == 1) {
		    		Matrix matr = Matr.estraiElemMatr(def);
		    		return matr;
		    	}
		    	else 
		    		return null;
		    }
		    
		   
		    
		    
		    //estrae gli elementi della matrice e se questi sono numeri o funzioni con x senza la variabile già definita
		    // els[0][0] ....[0][numcol-1]....[1][0] ecc
		    public static Matrix estraiElemMatr(String def) throws MiaEccezione, Exception {
		    	if(def == null || def.isEmpty()) throw new MiaEccezione("Incorrect definition of matrix");
		    	if(Stringhe.cercaCar(def, '[', 0) == -1) throw new MiaEccezione("Incorrect definition of matrix");//non è una definizione corretta
		    	def = Stringhe.sistemaSegni(def);
		    	ArrayList<Double> elemMatr = new ArrayList<>();
		    	
		    	// Exactly one bracket pair is allowed, so nested literals are refused here.
		    	if(Stringhe.coppiePar(def, '[', ']') != 1)
		    		throw new MiaEccezione("Incorrect number of parentheses") ; //unbalanced parentheses
		    	// The whole-literal transpose must be detected before the brackets are stripped,
		    	// because its apostrophe sits after the closing ']'.
		    	boolean tuttaTrasposta = tuttaTrsposta(def);
		    	def = Stringhe.subTraPar(def,'[',']');
		    	if(def.contains(":") && !def.contains(";")) 
		    		throw new MiaEccezione("Bad matrix expression"); //not a valid array expression
		    	//elimina le parentesi tonde che racchiudono tutta la stringa
		    	
		    	
		    	while(Stringhe.tuttoTraParentesi(def, '(', ')'))
		    		def = Stringhe.subTraPar(def, '(', ')');
		    	
		    	String[] elRighe = Stringhe.divArg(def, ";");
		    	String riga;
		    	// The final size comes from righe_Col, which expands registered matrices, so it
		    	// can exceed the number of ';' rows.
		    	Point2D dimMatr = righe_Col(def);
		    	int rig = (int)dimMatr.getX();
		    	int numCol =(int) dimMatr.getY();
		    	
		    	for(String r:elRighe) {
		    		riga = r;
		    		boolean isMatr = Matr.isMatrix(riga);
		    		String[] elementiRiga =  Stringhe.divArgS(riga, " "); //le prossime righe se contengono matrici
		    		
		    		// A row that is one registered matrix contributes all its entries, row by row.
		    		if(isMatr) {//la riga è una matrice registrata
		    			Matrix matr = Matr.daiMatr(riga);
		    			for(int i = 0; i < matr.getRowDimension(); i++) 
			    			for(int j = 0; j < matr.getColumnDimension(); j++)
			    				elemMatr.add(matr.get(i, j));
		    		}
		    		else if(Matr.tutteMatrix(elementiRiga)) {
		    			//qui viene verificata l'assegnazione tipo s= [t t a + [x y w]]
		    			unisciMatrOr(elementiRiga,elemMatr);
		    		}
		    		else if(elementiRiga.length == 1 &&  espresMatrix(elementiRiga[0])) {
		    			//potrebbe essere una matrice su cui viene effettuata un'operazione
		    			
		    			TipoOg matr = valutaEsp("", elementiRiga[0],tabVar);
		    			for(int i = 0; i < matr.numRig(); i++)
		    				for(int j = 0; j < matr.numCol(); j++) {
		    					double v;
		    					if(matr.isMatr()) {
		    						Matrix m = matr.getMatr().mat;
		    						v = m.get(i, j);
		    					}
		    					else if(matr.isDoub())
		    						v = matr.getDuoble();
		    					else 
		    						v = matr.getInt();
		    					elemMatr.add(v);
		    				}
		    		}
		    		else {//viene valutata come espressione funzionale
			    		// Otherwise each space-separated entry is a scalar expression evaluated by
			    		// Funzione.
			    		for(String e:elementiRiga) {
			    			Funzione f = new Funzione(e,"f");
			    			elemMatr.add(f.valuta(f.getRoot(),true));
			    		}
		    		}
		    	}		
		    	
		    	// The list is read row-major at index i*numCol+j, so it must hold at least
		    	// rig*numCol values or ArrayList.get throws. Example: with two columns, the values
		    	// 1,2,5,6 give [1 2;5 6].
		    	double[][] prov = new double[rig][numCol];
				for(int i = 0;i < rig; i++)
					for(int j = 0;j<numCol; j++)
							prov[i][j] = elemMatr.get(i*numCol+j);
				Matrix matrRit = new Matrix(prov);
				if(tuttaTrasposta)
					matrRit = matrRit.transpose();	
				return matrRit;
		    }
		    
		    
		    
		    
			/**
			 * Only elMatrix changes; neither Matr.elNomi nor DiMath's name list is touched.
			 */
			static void cancellaMatrix(String nomeM) {
				if(elMatrix != null)
					if(elMatrix.containsKey(nomeM))
						elMatrix.remove(nomeM);
				
			}



			//restituisce il numero di righe di una matrice
			int numRighe() throws MiaEccezione {
				// A scalar, with mat null, reports one row.
				if(mat == null) return 1;
				return mat.getRowDimension();
			}
			
			//restituisce il numero di colonne di una matrice
			int numCol() {
				if(mat == null) return 1;
				return mat.getColumnDimension();
			}



			
			
			//var temp = [0 1;1 0]; temp' *[1 2;3 4]'
			static boolean tuttaTrsposta(String str) throws MiaEccezione {
				// True when the whole string is one transposed operand: trasposta must accept it
				// and, without apostrophes, it must be a [ ] literal, a ( ) group, or a matrix per
				// isMatrixG. A'*B' gives false because trasposta sees several tokens.
				if(str == null || str.isEmpty() || str.isBlank())
					return false;
				
				String nom;
				boolean conApice = trasposta(str);
				if(conApice) {
					nom = Matr.senzaApici(str);
					if(Stringhe.tuttoTraParentesi(nom, '[', ']') || Stringhe.tuttoTraParentesi(nom, '(', ')'))
						return true;
					if(Matr.isMatrixG(nom))
						return true;
				}
				return false;
			}




			/**
			 * Works out the size of a literal's body. elemMatrixG expands it into a string grid,
			 * columns are counted from the first grid row by numColRig, and the first registered
			 * matrix found in each grid row adds its row count. When none is found, the grid's row
			 * count is used. Blank input gives null; more than one bracket pair throws.
			 */
			static Point2D righe_Col(String str) throws MiaEccezione, Exception {
				if(str == null || str.isEmpty() || str.isBlank())
					return null;
				int numRig = 0,numCol = 0;
				if(Stringhe .coppiePar(str,'[',']')>1)
					throw new MiaEccezione("Too many brackets "+str);
				if(Stringhe.tuttoTraParentesi(str, '(', ')'))
						str = Stringhe.subTraPar(str, '(', ')');
				String[][] matr = elemMatrixG(str);
				boolean inizioRig;
				
				//conto il numero di colonne
				numCol = numColRig(matr[0]);
				
				
				for(String[] arr1:matr) {
					inizioRig = true;
					for(String r:arr1) {
						if(Matr.isMatrix(r)) {
							Matrix m = Matr.leggMatr(r);
							if(inizioRig) 
								numRig += m.getRowDimension();
							inizioRig = false;
						}
					}
				}
				if(numRig == 0)
					numRig = matr.length;
				if(numCol == 0)
					numCol = matr[0].length;
				return new Point2D(numRig,numCol);
			}	




			
			
			
		    /**
		     * A registered name counts its column count and anything else counts one; example: A
		     * (2x2) and 3 give 3.
		     */
		    static int numColRig(String[] riga) throws MiaEccezione {
		    	if(riga == null || riga.length == 0) return 0;
		    	int numCol = 0;
		    	for(String el:riga) {
					if(Matr.isMatrix(el)) {
						Matrix mat = Matr.leggMatr(el);
						numCol += mat.getColumnDimension();
					}
					else
						numCol++;
		    	}
		    	return numCol;
		    }
		    
		    
		    
		    
		    //estrae gli elementi della matrice e se questi sono numeri o funzioni con x senza la variabile già definita
		    // i valori sono doubleList    
		    //es A=[li' li']
		    static String[][] elemMatrixG(String str) throws MiaEccezione,Exception {
		    	String val;
		    	if(str == null )
		    		return null;
		    	int nRig,nCol;
		    	nCol = 0;
		    	ArrayList<ArrayList<String>> arr = new ArrayList<ArrayList<String>>();
		    	int numRigArL = 0;//è il numero di righe di arr che saranno eguali alla dimension rows di matRitorno
		    	if(Stringhe.tuttoTraParentesi(str, '[', ']'))
		    		str = Stringhe.subTraPar(str, '[', ']');
		    	String[] rig = Stringhe.divArg(str,";");
		    	nRig = rig.length;
		    	//caso di un solo elemento
		    	if(rig.length == 1 && Matr.unSoloElemento(str)) {
		    		//str non sarà una matrice
		    		TipoOg tim = valutaEsp("",str,tabVar);
		    		if(tim.matr.isNumeric()) {
		    			String[][] matrFin = new String[1][1];
		    			matrFin[0][0] =  Double.toString(tim.matr.val);
			    		return matrFin;
		    		}
		    		nRig = tim.numRig();
		    		nCol = tim.numCol();
		    		double[][] matrC =tim.matr.mat.getArray();
		    		String[][] matrFin = new String[nRig][nCol];
		    		for(int i = 0; i < nRig; i++)
		    			for(int j = 0; j < nCol; j++)
		    				matrFin[i][j] = Double.toString(matrC[i][j]);
		    		return matrFin;
		    	}
		    	
		    	
		    	for(String r:rig) {
		    		String col[] = Stringhe.divArg(r," ");
		    		
		    		//se le matrici sono incolonnate allora vanno unificate
		    		
		    		if(Matr.tutteMatrix(col)) { 
		    			//unisco la matrici in col in elemMatr
		    			val = "";
		    			ArrayList<Double> arrl = new ArrayList<Double>();
		    			Point2D dim = Matr.unisciMatrOr(col, arrl);
		    			// Example: A B with both 2x1 yields two grid rows of two numbers each.
		    			nCol = (int) Math.max(dim.getY(),nCol);
		    			
		    			for(int i = 0;i<(int)dim.getX(); i++) {
		    				ArrayList<String> prov = new ArrayList<String>();
		    				for(int j = 0;j<(int)dim.getY(); j++){
		    					val = arrl.get(i*(int)dim.getY()+j).toString();
		    					prov.add(val);
		    				}
		    				arr.add(prov);
		    				numRigArL++;
		    			}
		    		}
		    		else {
		    			ArrayList<String> prov = new ArrayList<String>();
		    			for(String c:col)
		    				if(!c.isBlank() &&  !c.isEmpty()) {
		    				prov.add(c);
		    				nCol++;
		    			}
		    		arr.add(prov);
		    		}
		    	}		
		    	
		    	nRig = arr.size();
		    	// The grid width comes from the first row; each later row is read for that many
		    	// entries.
		    	nCol = arr.get(0).size();
		    	
		    	//espando arr in una matrice
		    	String[][] matrFin = new String[nRig][nCol];
		    	for(int i = 0; i < nRig;i++) {
		    		ArrayList<String> arl = arr.get(i);
		    		for(int j = 0; j < nCol; j++)
		    			matrFin[i][j] = arl.get(j);
		    	}
		    	return matrFin;
		    }
		    
		    
		    /**
		     * True for a group fully enclosed in parentheses or for text that splits into a single
		     * space-separated piece.
		     */
		    static boolean unSoloElemento(String str) throws MiaEccezione {
		    	if(str == null || str.isEmpty())
		    		return false;
		    	if(Stringhe.tuttoTraParentesi(str, '(', ')'))
		    		return true;
		    	String[] elem = Stringhe.divArg(str," ");
		    	if(elem.length > 1)
		    		return false;
		    	else
		    		return true;
		    	
		    }
		    
		    
		    //restituisce le dimensioni in righe e colonne di espMatrix
		    public static Point2D dimEspMatr(String esp) throws MiaEccezione {
		    	//esplode l'espressione matriciale nei suoi pezzi
		    	
		    	ArrayList<String> div = new ArrayList<String>();
		    	Matr.tokenizzaMatr(esp, div);
		    	int rig = 0,col = 0; //rig e col sono le dimensioni trovate
		    	if(div.isEmpty()) return new Point2D(0,0);
		    	for(String el:div) {
		    		if(Matr.isMatrixG(el)) {
		    			if(Matr.isMatrix(el)) {//è una matrice
		    				Matrix m = Matr.leggMatr(el);
		    				rig = Math.max(rig, m.getRowDimension());
		    				col = Math.max(col, m.getColumnDimension());
		    			}
		    			
		    		}
		    		else if (Stringhe.tuttoTraParentesi(el, '[', ']')) {
		    			String[] e = Stringhe.divArg(el,";");
		    			String[] c = Stringhe.divArg(el," ");
		    			rig = Math.max(rig,e.length);
						col = Math.max(col, c.length);
		    		}
		    	}
		    	return new Point2D(rig,col);
		    }
		    
		    
		    
		    //restituisce le dimensioni di un nome o espressione matriciale
		    static Point2D daiDimensMatr(String  str) throws MiaEccezione {
		    	if(str == null) return null;
		    	int rig = 0 ,col = 0;
		    	boolean tras = Matr.trasposta(str);//tratto nom come nomeMatr senza '
		    	String nom = Matr.nomeMatr(str).trim();
		    	if(Matr.isMatrix(str) == false) {
		    		rig = 1;col = 0;
		    		String[] el = Stringhe.divArg(str, " ");
		    		for(String e:el) {
		    			e = e.trim();
		    			if(Matr.isMatrixG(e)) {
		    				Matrix mat = Matr.leggMatr(e);
		    				if(mat != null) {
		    					rig = Math.max(rig, mat.getRowDimension());
		    					col = Math.max(col, mat.getColumnDimension());
		    				}
		    			}
		    		}
		    	}
		    	else {
		    		Matrix matr = Matr.leggMatr(nom);
		    		if(matr == null)
		    			return null;
		    		rig = matr.getRowDimension();
		    		col = matr.getColumnDimension();
		    	}
		    	Point2D dim = new Point2D(tras? col:rig,tras?rig:col);
		    	return dim;
		    }
		    
		    
		    //controlla che ci siano le sole matr elencate in elM e le memorizza in una matrice di doubleList
		    //[t t a + [x y w]] elM[0] = "t",elM[1] = "t",elM[2] = "a + [x y w]"
		    // gli elementi sono eguali per il numero di righe
		    static Point2D unisciMatrOr(String[] elM,ArrayList<Double> elemMatr) throws MiaEccezione {
		    	int  i;
		    	String nomeM;
		    	int numMatr = elM.length;
		    	ArrayList<Matrix> arrMatr = new ArrayList<>();
		    	
		    	for(i = 0; i < numMatr; i++) {
		    		boolean conApice = Stringhe.parolaConApice(elM[i]);
		    		if(conApice)
		    			nomeM = Matr.nomeMatr(elM[i]);
		    		else
		    			nomeM = elM[i];
		    		if(!elMatrix.containsKey(nomeM))
		    			throw new MiaEccezione("Unknown matrix: "+elM[i]);
		    		Matrix matr;
		    		if(conApice) {
		    			matr = elMatrix.get(nomeM);
		    			matr = matr.transpose();
		    		}
		    		else
		    			matr = elMatrix.get(nomeM);
		    		arrMatr.add(matr);
		    	}
		    	int nCol = 0;
		    	int nRig = arrMatr.get(0).getRowDimension(); //nRig è il numero di righe che ogni matrice deve avere
		    	for(Matrix m:arrMatr) {
		    		if(m.getRowDimension() != nRig)
		    			throw new MiaEccezione("Arrays with different number of lines");
		    		nCol+=m.getColumnDimension();
		    	}
		    	
		    	for(int r = 0;r<nRig;r++) 
		    		for(int j = 0; j < numMatr; j++) {
		    			Matrix matr = arrMatr.get(j);
		    			for(int c = 0; c < matr.getColumnDimension();c++)
			    			elemMatr.add(matr.get(r, c));
		    		}
		    	
		    	return (new Point2D(nRig,nCol));
		    }
		    
		    
		    //elM fra parentesi quadre ad es  [t' t' [a +b]]
		    //accoda le matrici fra 					0  0 
		    //parentesi quadre		a=				0  0
		    //							a=				1 1
		    //invece che affiancarle
		    static Point2D unisciMatrVer(String[] elM,ArrayList<Double> elemMatr) throws MiaEccezione {
		    	int  i;
		    	int numMatr = elM.length;
		    	int nCol = 0;
		    	ArrayList<Matrix> arrMatr = new ArrayList<>();
		    	for(i = 0; i < numMatr; i++) {
		    		boolean conApice = Stringhe.parolaConApice(elM[i]);
		    		String nomeM = Matr.nomeMatr(elM[i]);
		    		if(!elMatrix.containsKey(nomeM))
		    			throw new MiaEccezione("Unknown matrix: "+elM[i]);
		    		Matrix matr;
		    		if(conApice) {
		    			matr = elMatrix.get(nomeM);
		    			matr = matr.transpose();
		    		}
		    		else
		    			matr = elMatrix.get(nomeM);
		    		arrMatr.add(matr);
		    	}
		    	nCol = arrMatr.get(0).getColumnDimension();
		    	int nRig = arrMatr.get(0).getColumnDimension();//deve essere uguale per tutte le matrici
		    	int nunRig = 0;
		    	for(Matrix m:arrMatr) {
		    		if(m.getColumnDimension() != nRig)
		    			throw new MiaEccezione("Arrays with different number of lines");
		    		nunRig+=m.getRowDimension();
		    	}
		    	
		    	for(int r = 0;r<nRig;r++) 
		    		for(int j = 0; j < numMatr; j++) {
		    			Matrix matr = arrMatr.get(j);
		    			for(int c = 0; c < matr.getColumnDimension();c++)
			    			elemMatr.add(matr.get(r, c));
		    		}
		    	
		    	return (new Point2D(nRig,nCol));
		    }
		    
		    
		    //elimina gli apici a destra del nome
		    
		    static String nomeMatr(String str) {
		    	return Stringhe.elimCarDx(str,'\'');
		    }
		    
		    
		    //restituisce true se tutte le matrici in elM sono registrate 
		    //elemeti di elM sono le matrici
		    static boolean tutteMatrix(String[] elM) {
		    	if(elMatrix == null || elM == null) return false;
		    	for(int i = 0; i < elM.length; i++) {
		    		String el = Stringhe.elimCar(elM[i],"'").trim();
		    		if(elMatrix.containsKey(el) == false)
		    			return false;
		    	}
		    	return true;
		    }
		    
		    
		    //str punta ad una matrice registrata
		    public static Matrix daiMatr(String infMatr) throws MiaEccezione, Exception {
		    	if(infMatr == null || infMatr.isBlank()) return null;
		    	boolean conApice = false;
		    	conApice = Stringhe.parolaConApice(infMatr);
		    	Matrix m = null;
		    	//str non è un nome di matrice ma un'espressione matriciale
		    	if(Stringhe.tuttoTraParentesi(infMatr, '[', ']')) {
		    			m = Matr.estraiElemMatr(infMatr);
		    			if(conApice)
		    				return m.transpose();
		    			return m;
		    	}
		    	
		    	
		    	if(Stringhe.parolaConApice(infMatr))
		    		infMatr = Stringhe.elimCarDx(infMatr, '\'');
		    		
		    	if(elMatrix.containsKey(infMatr))
		    		m = elMatrix.get(infMatr);
		    	
		    	if(conApice)
		    		return m.transpose();
		    	
		    	return m;
		    	
		    }
		    
		    
		    /**
		     * Shared scalar variables, set by the first caller that finds it null.
		     */
		    static HashMap<String,Double> tabVar;
		    /**
		     * Names saved through salvaMatr; the evaluation paths separately update DiMath.elNomi.
		     */
		    static HashSet<String> elNomi; //elementi di elemento ed assegnamento
		    /**
		     * Filled from funzM by caricaElFunMatr and consulted by isFunMatrix.
		     */
		    static HashSet<String> elFunM = new HashSet<String>();
		    /**
		     * Registry of named matrices, created on demand by salvaMatr and testEspresMatrix;
		     * most readers treat null or empty as no matrices.
		     */
		    static HashMap<String,Matrix> elMatrix;
		    
		    
		    /**
		     * Fills the set only once: when it is already non-empty it returns, so later changes
		     * to funzM are not picked up.
		     */
		    static void caricaElFunMatr() {
		    	if(elFunM == null)
		    		elFunM = new HashSet<String>();
		    	if(!elFunM.isEmpty())
		    		return;
		    	if(funzM == null || funzM.length == 0)
		    		return;
		    	for(String s:funzM)
		    		elFunM.add(s);
		    	
			}
		    
			//se nom è nel tipo funz(matr) allora
		    static boolean isNomFunz(String nom) {
		    	if(nom == null || nom.isEmpty() || nom.isBlank())
		    		return false;
		    	if(nom.contains("("))
		    		nom = Stringhe.primaPrimoToken(nom, "(");
		    	nom = nom.trim();
		    	for(String tabFunMatr1:funzM) 
					 if(tabFunMatr1.equals(nom)) 
						 return true;
				return false;
		    }
		    
		    
		    //restituisce true se esp è una funzione matriciale presente in elFunM
		    public static boolean isFunMatrix(String espr) throws MiaEccezione {
		    	if(espr == null) return false;
		    	if(Stringhe.alfaNum(espr)&& isNomFunz(espr))
		    		return true;
		    	if(Stringhe.isFunz(espr) == false) return false;
		    	espr = Stringhe.dopoPrimoToken(espr,"=");
		    	String nomF = Stringhe.primaPrimoToken(espr, "(");
		    	if(nomF == null || nomF.isEmpty() || nomF.isBlank())
		    		return false;
				if(elFunM == null || elFunM.isEmpty())
					caricaElFunMatr();
				if(elFunM != null && elFunM.contains(nomF.trim()))
					return true;
				return false;
		    }
		    
		    //stampa lungo la riga carica la tabella per stampare la matrice
		    static void stampaLavagna(String nome,Matrix matr) throws MiaEccezione {
		    	// Formats with stampaMatr and hands the text to DiMath's board.
		    	DiMath.stampaLavagna(Matr.stampaMatr(nome,matr));
		    }
		    
		    
		    
		    
		    /**
		     * Builds the printed block. It opens with a newline, and each row starts with a
		     * TAB-wide indent and '|', holds each element formatted to cifFr decimals within
		     * numCifre, and ends with '|' and a newline. A null matrix gives the empty string.
		     */
		    public static String stampaMatrF(Matrix matr) {
		    	String str = "";
		    	String tab = Stringhe.tab(TAB);
		    	if(matr == null) return(str);
		    	int rig = matr.getRowDimension();
		    	int col = matr.getColumnDimension();
		    	String spazioEl = Stringhe.spazi(spazioCol," ");
		    	String prov = "";
		    	int prov1;
		    	for(int i = 0;i<rig; i++) {
		    		for(int c = 0; c < col; c++) {
		    			if(i == 0 && c == 0) str+='\n'+tab+'|';
		    			prov = Stringhe.formatDouble(matr.get(i, c), Matr.cifFr,Matr.numCifre);
		    			prov1 = col*Matr.numCifre - prov.length();
		    			str += prov;
		    		}
		    		
		    		str+="|\n";
		    		if(i < rig-1) str+=tab+'|';//non è l'ultima riga
		    	}
		    	return str;
		    }
		    
		    
		    /**
		     * Any MiaEccezione from the board is shown in a MessageBox instead of reaching the
		     * caller.
		     */
		    static void stampa(String arg) {
		    	try {
					DiMath.stampaLavagna(arg);
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
		    }
		     
		    /**
		     * Puts the name and ' =' before the block unless the name already contains '=';
		     * example: A gives 'A =' then the rows. A null matrix gives an empty string, and a
		     * blank name gives the block alone.
		     */
		    public static String stampaMatr(String nome,Matrix matr) {
		    	
		    	if(matr == null) return("");
		    	String matrS = stampaMatrF(matr);
		    	if(nome == null || nome.isEmpty() || nome.isBlank())
		    		return matrS;
		    	if(!Stringhe.contiene(nome, '='))
		    		nome = nome+" =";
		    	return nome+'\n'+matrS;
		    }
		    
		    
		    
		    //strInput è del tipo nomepippo := ......
		    public static void assegnaMatrice(String strInput) {
		    	
		    	if(strInput == null || strInput.isEmpty())
		    		return;
		    	if(!strInput.contains(":="))
		    		return;
		    	// The name comes before ':' and the definition after the first '=', which together
		    	// span the ':=' separator.
		    	String nomeM = Stringhe.primaPrimoToken(strInput,":");
		    	String def = Stringhe.dopoPrimoToken(strInput,"=");//è la dopo :=
		    }
}
