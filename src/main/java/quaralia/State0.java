/*
 * Scans an expression string for a state-machine parser. get_char and unget_char move a cursor,
 * and transition maps each character to a next-state code. The cursor, parenthesis count and text
 * are static, so all instances share one scan.
 */
package quaralia;

public class State0 {
	boolean operatore(char ch){
		if( (ch=='+')||(ch=='-')||(ch=='/')||(ch=='%')||(ch=='*')||(ch=='^') )
			return true;
		return false;
	}
	final char _virgola='.';
	static int index;
	static int paren_count;
	static String expression;
	;
	/**
	 * Both constructors reset the shared cursor and count; this one keeps the previously set
	 * expression.
	 */
	State0(){
		index=0;
		paren_count=0;
	};
	State0(String st){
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
		while( (lens>index)&&(expression.charAt(index)==' ')) {
			index++;
		}
		// The cursor ends just past the returned character: on "  7" from index 0 it returns '7'
		// with index 3.
		return (lens>index)?(expression.charAt(index++)):'\0';
		
	}
	void unget_char(){
		index--;
	}
	/**
	 * Only '(' changes state here, by raising the shared parenthesis count.
	 */
	int transition(char ch){
		if(cifra(ch))
			return 4;
		
		if(ch=='+'||ch=='-') return 2;
		
		if(ch==_virgola)
			return 5;
		if(lettera(ch))
			return 3;
		else if (ch=='('){
			inc_paren();
			return 1;
			}
		else if(ch=='!')
			return 11; 			// stato unario
		else 
				return 10;//ERRORE
		
		
	}

}
