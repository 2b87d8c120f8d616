/*
 * Tests holds a Geometria and a Scene; its static matrVet prints, then returns, the offsets of B
 * and C from O as two rows.
 */
package quaralia;

import javafx.scene.Scene;

public class Tests 
{
	Geometria geometria;
	Scene scene;
	
	Tests(Geometria ge, Scene sc)
	{
		geometria = ge;
		scene = sc;
	}
	
	static String matrVet(PuntN2D 	 O,  PuntN2D B, PuntN2D C, String mes)
	{
		String s = "\n"+mes+"\n";
		s = s+Double.toString(B.getX()-O.getX())+"    "+Double.toString(B.getY()-O.getY());
		s = s+"\n"+Double.toString(C.getX()-O.getX())+"    "+Double.toString(C.getY()-O.getY());
		System.out.println(s);
		return s;
	}

	

}
