/*
 * Decides whether an expression is accepted by running a small automaton. Each step asks the
 * current state object for a character, and that state's transition returns the next state code,
 * until a terminal code appears.
 */
package quaralia;

public class ValiExpAss {
   boolean valid(String expr) {
	  
	 // Surrounding whitespace is removed before Stato0, the only state given the string, sees it.
	 expr = expr.trim();
	 Stato0 x0 = new Stato0(expr);
     stato1 x1 = new stato1();
     stato2 x2 = new stato2();
     stato3 x3 = new stato3();
     stato4 x4 = new stato4();
     stato5 x5 = new stato5();
     stato9 x9 = new stato9();
     
     char ch = x0.get_char();
     int s = x0.transition(ch);
     
     // Codes 8 and 10 end the run. Codes 1 to 5 and 9 pick the state object whose output replaces
     // both ch and s on this pass.
     while(s != 8 && s != 10){
	    switch(s){
	      case 1: ch = x1.get_char();
	    	      s = x1.transition(ch);
	    	      break;
	      case 2: ch = x2.get_char();
	    		  s = x2.transition(ch);
	    	      break;
	      case 3: ch = x3.get_char();
	              s = x3.transition(ch);
	      	      break;
	      case 4: ch = x4.get_char();
			      s = x4.transition(ch);
			      break;	   
	      case 5: ch = x5.get_char();
		 	      s = x5.transition(ch);
		 	      break;	   
	     case 9: ch = x9.get_char();
		 	     s = x9.transition(ch);
		 	     break;
	     default: System.out.println("errore in valid");
	    
	    }
     }
     // Code 8 means rejection and 10 acceptance.
     if (s == 8)
         return false;
     else
    	 return true;
   }
}
