package quaralia;

public class Stato0 {// analizza: variabili, funzioni, operatori , parentssi
	final char _virgola='.';
	static int index;
	static int paren_count;
	static String expression;
	;
	Stato0(){
		index=0;
		paren_count=0;
	};
	Stato0(String st){
		index=0;
		paren_count=0;
		expression=st;
	};
	int get_paren(){
		return paren_count;
	};
	void inc_paren(){
		paren_count++;
	};
	void dec_paren(){
		paren_count--;
	};
	void setIndex(int ind){
		index=ind;
	};
	boolean cifra(char ch){
		return Character.isDigit(ch);
		
	};
	boolean lettera(char ch){
		return Character.isLetter(ch);
		
	};
	// salta gli spazi e ritorna il carattere successivo, '\0' a fine stringa
	char get_char(){
		int lens=expression.length();
		if(lens<=index)
			return '\0';
			assert(expression.length()>index);
		while( (lens>index)&&(expression.charAt(index)==' '))
			index++;
		return (lens>index)?(expression.charAt(index++)):'\0';
	}
	void unget_char(){
		index--;
	}
	
	int transition(char ch){
		/*****************************
		 * viene richiamato dopo get_char()
		 * dopo aver letto il primo carattere
		 * analizza L(not null) che puo' essere:
		 * lettera o parentesi
		 */
		if(lettera(ch))
			return 3;
		else 
		if (ch=='('){
			inc_paren();
			return 1;
			}
		else
			return 8;
		
		
	}

}
