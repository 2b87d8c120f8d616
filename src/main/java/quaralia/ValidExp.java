/*
 * Checks an expression with a larger automaton of thirteen state objects: one initial state and
 * twelve reached by number. Each state reads a character and returns the next state code. Only
 * State0 receives the string, and the loop stops at code 8 or 10.
 */
package quaralia;

public class ValidExp {

boolean valid(String expr){
	/* gli stati dell'automa sono rappresentati dalle classi State0, state1,
	 * ...., state5, state6, ....., state9, state11, ...., state14 
	 */
	State0 x0 = new State0(expr);       //stato iniziale
    // Each state is created once and reused on every visit, so any data a state keeps carries over
    // when it is entered again.
    state1 x1 = new state1();
    state2 x2 = new state2();
    state3 x3 = new state3();
    state4 x4 = new state4();
    state5 x5 = new state5();
    state6 x6 = new state6();
    state7 x7 = new state7();
    state9 x9 = new state9();
    state11 x11 = new state11();
    state12 x12 = new state12();
    state13 x13 = new state13();
    state14 x14 = new state14();
    
    
    
    // The initial state reads the first character and supplies the first code, so the loop starts
    // past state 0.
    char ch = x0.get_char();
    int s = x0.transition(ch);
    
    // Neither 8 nor 10 has a case, which is why they serve as stop codes.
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
	     case 6: ch = x6.get_char();
	             s = x6.transition(ch);
	 	         break;     
	    case 7: ch = x7.get_char();
	            s = x7.transition(ch);
		        break;     
	    case 9: ch = x9.get_char();
		 	     s = x9.transition(ch);
		 	     break;     
	   case 11: ch = x11.get_char();
	            s = x11.transition(ch);
	            break; 
	   
	   case 12: ch = x12.get_char();
                s = x12.transition(ch);
                break; 
		   
       case 13: ch = x13.get_char();
            s = x13.transition(ch);
            break; 

       case 14: ch = x14.get_char();
            s = x14.transition(ch);
            break; 
	   
	   
	    
	 default: System.out.println("errore in valid");
	    
	    }
    }
    
    // Here 10 means rejection and 8 acceptance, the reverse of the mapping in ValiExpAss.
    if (s == 10)
        return false;
    else
   	 return true;
  }



}
