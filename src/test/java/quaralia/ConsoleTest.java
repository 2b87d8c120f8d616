/*
 * Each test drives the program through Programma: avvia opens the main window, esegui runs one
 * console command and returns its output, and console returns the console text. Results are
 * checked either in that output or in the static tables that commands fill (Tabelle,
 * Matr.elMatrix, DiMath.elNomi). Some tests also press window buttons on the Swing event thread.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/* I lavori della console, dall'avvio del programma */
class ConsoleTest {

	@Test
	void avvioEComandoDigitato() throws Exception {
		DiMath d = Programma.avvia();
		assertTrue(d.isShowing());
		assertEquals(3, d.tapPane.tabbedPane.getTabCount());
		Programma.console();
		// The command is typed into the console text area in two steps and only runs when the
		// newline arrives; operator precedence gives 2+3*4 = 2+12 = 14.0.
		SwingUtilities.invokeAndWait(() -> TapPane.textInOut.append("2+3*4"));
		Programma.console();
		SwingUtilities.invokeAndWait(() -> TapPane.textInOut.append("\n"));
		assertTrue(Programma.console().contains("2+3*4=14.0"), Programma.console());
	}

	@Test
	void espressioniEFunzioniDiLibreria() throws Exception {
		assertTrue(Programma.esegui("sin(0)+2^3").contains("=8.0"));
		// A single library call is printed as "= value", while a compound expression is printed as
		// "=value".
		assertTrue(Programma.esegui("sqrt(16)").contains("= 4.0"));
		assertTrue(Programma.esegui("pow(2,10)").contains("= 1024.0"));
		assertTrue(Programma.esegui("sin(0)+cos(0)").contains("=1.0"), Programma.console());
		// 5! = 120, so 5!+1 = 121.
		assertTrue(Programma.esegui("5!+1").contains("=121.0"), Programma.console());
		assertThrows(Exception.class, () -> Programma.esegui("2+*3"));
	}

	@Test
	void variabili() throws Exception {
		Programma.esegui("a:=3");
		assertTrue(Programma.esegui("a*2").contains("=6.0"));
		assertTrue(Programma.esegui("a").contains("a= 3.0"));
		assertTrue(Programma.esegui("variables").contains("a= 3.0"));
	}

	@Test
	void funzioni() throws Exception {
		Programma.esegui("f(x):=x^2+1");
		assertTrue(Programma.esegui("f(2)").contains("= 5.0"));
		assertTrue(Programma.esegui("names").contains("f: f"));
		assertTrue(Programma.esegui("f").contains("f(x):="));
		// f(2) = 4+1 = 5 and f(3) = 9+1 = 10, so the sum is 15.
		assertTrue(Programma.esegui("f(2)+f(3)").contains("=15.0"), Programma.console());
		Programma.esegui("delete f");
		assertFalse(DiMath.elNomi.contains("f"));
		assertFalse(Tabelle.tabF.containsKey("f"));
	}

	@Test
	void funzioneATratti() throws Exception {
		Programma.esegui("h(x):={x^2,[0,1);x+1,[1,2]}");
		// 0.5 falls in [0,1), where x^2 gives 0.25; 1.5 falls in [1,2], where x+1 gives 2.5.
		assertTrue(Programma.esegui("h(0.5)").contains("0.25"));
		assertTrue(Programma.esegui("h(1.5)").contains("2.5"));
		assertTrue(Tabelle.tabFt.containsKey("h"));
	}

	@Test
	void matrici() throws Exception {
		Programma.esegui("A:=[1 2;3 4]");
		// det([1 2;3 4]) = 1*4-2*3 = -2, and A*A = [7 10;15 22].
		assertTrue(Programma.esegui("det(A)").contains("-2"));
		String quadrato = Programma.esegui("A*A");
		assertTrue(quadrato.contains("7") && quadrato.contains("22"), quadrato);
		Programma.esegui("B:=[2 0;0 2]");
		String diviso = Programma.esegui("A/B");
		// B is 2 times the identity, so A/B halves A to [0.5 1;1.5 2]; the regex matches the rows
		// as printed, each ending with '|'.
		assertTrue(diviso.matches("(?s).*0\\.500\\s+1\\.00\\|.*1\\.50\\s+2\\.00\\|.*"), diviso);
		Programma.esegui("D:=[5 6;7 8]");
		Programma.esegui("Y*A=D"); // incognita a sinistra: Y = [-1 2; -2 3]
		Jama.Matrix y = Matr.elMatrix.get("Y");
		// Check: the first row of Y times A is [-1+6, -2+8] = [5 6], the first row of D.
		assertTrue(y.minus(new Jama.Matrix(new double[][] {{-1, 2}, {-2, 3}})).normInf() < 1e-9, Programma.console());
		assertTrue(y.times(Matr.elMatrix.get("A")).minus(Matr.elMatrix.get("D")).normInf() < 1e-9);
		Programma.esegui("A'*X=D"); // A trasposta una volta sola
		assertTrue(Matr.elMatrix.get("A").transpose().times(Matr.elMatrix.get("X")).minus(Matr.elMatrix.get("D")).normInf() < 1e-9);
		assertTrue(Programma.esegui("det(A)+1").contains("=-1.0"), Programma.console());
		// A+B = [3 2;3 6], so A*(A+B) = [9 14;21 30].
		assertTrue(Programma.esegui("A * (A+B)").contains("30.0"), Programma.console());
		Programma.esegui("S:=[1 2;2 4]");
		// S^2 = [5 10;10 20].
		assertTrue(Programma.esegui("S^2").contains("20.0"), Programma.console());
	}

	@Test
	void matriceDaFunzioneFraINomi() throws Exception {
		DiMath d = Programma.avvia();
		Programma.esegui("A:=[1 2;3 4]");
		Programma.esegui("C:=inv(A)");
		assertTrue(Programma.esegui("names").contains("C: C"), Programma.console());
		Programma.esegui("delete C");
		assertFalse(Matr.elMatrix.containsKey("C"));
		Programma.esegui("C:=inv(A)");
		// Pressing reset must also remove matrices created from functions.
		SwingUtilities.invokeAndWait(() -> d.resetta.doClick());
		assertFalse(Matr.elMatrix.containsKey("C"));
	}

	@Test
	void alberoDellaFunzione() throws Exception {
		Programma.esegui("g(x):=x*2+1");
		String albero = Programma.esegui("tree g");
		assertTrue(albero.contains("+") && albero.contains("*"), albero);
	}

	@Test
	void istruzioniMultipleECommenti() throws Exception {
		Programma.esegui("> b:=1; c:=b+1 // commento");
		assertTrue(Programma.esegui("c").contains("c= 2.0"));
		Programma.esegui("// solo un commento"); // come una riga vuota: nessun errore
	}

	@Test
	void elencoOggettiAggiornato() throws Exception {
		DiMath d = Programma.avvia();
		Programma.esegui("v:=7");
		// A one-element array lets the listener lambda set the flag.
		boolean[] avvisata = { false };
		tabTabelle.tableTap.getModel().addTableModelListener(e -> avvisata[0] = true);
		SwingUtilities.invokeAndWait(() -> d.tapPane.tabelle.aggiornaTabella());
		assertTrue(avvisata[0]); // la tabella mostrata si aggiorna
		boolean trovato = false;
		// The loop counts rows through the row sorter's view, so it looks at what the table shows.
		for (int r = 0; r < tabTabelle.tableTap.getRowSorter().getViewRowCount(); r++)
			trovato |= "v".equals(tabTabelle.tableTap.getValueAt(r, 0));
		assertTrue(trovato);
	}

	@Test
	void resetEPulisci() throws Exception {
		DiMath d = Programma.avvia();
		Programma.esegui("w:=5");
		SwingUtilities.invokeAndWait(() -> d.resetta.doClick());
		assertFalse(DiMath.elNomi.contains("w"));
		SwingUtilities.invokeAndWait(() -> DiMath.clearTA.doClick());
		// After clearing, the console text must match a regular expression built from the prompt
		// followed by '+'.
		assertTrue(Programma.console().matches(TapPane.prompt + "+"), Programma.console());
	}
}
