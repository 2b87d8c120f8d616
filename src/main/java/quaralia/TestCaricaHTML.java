package quaralia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class TestCaricaHTML
{
	/**
	 * Shared by every instance: each constructor and each call to caricaTesto or cercaHead
	 * overwrites it.
	 */
	static EditorPaneFX.Heading[] heading;
	String titolo = "";
	static int indF = 0;
	
	TestCaricaHTML()
	{
		
	}
	TestCaricaHTML(File url)
	{
		FileReader f = null;
		try {
			f = new FileReader(url);
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		BufferedReader b = new BufferedReader(f);
		caricaTesto(b);
	}
	
	TestCaricaHTML(String html)
	{
		heading = cercaHeading (html);
	}
	/*
	 * costruisce la pagina html da un url
	 * 
	 */
	public TestCaricaHTML(URL u) throws IOException 
	{
		InputStreamReader in = new InputStreamReader(u.openStream());
		BufferedReader buf = new BufferedReader(in);
		caricaTesto(buf);
	}
	
	public void caricaTesto(BufferedReader b)
	{
		String testo = "";
		String s = "";
		// readLine drops line terminators, so the lines are joined with no separator between them.
		while (true) //legge tutto il testo
		{
			try {
				s =b.readLine();
			} catch (IOException e) {
		    	   MessageBox.show(e.toString(),"");
			}
			if (s == null)
				break;
			testo = testo+s;
		}
		heading = cercaHeading(testo);	
	} //caricaTesto
	
	public void cercaHead(String testo)
	{
		heading = cercaHeading(testo);			
	}
	/**
	 * Collects headings in document order. Each search resumes at the index returned by the
	 * previous match, and the loop stops at the first miss. Returns an empty array if no heading
	 * is found.
	 */
	public static EditorPaneFX.Heading[] cercaHeading(String html)
	{
		int ind = 0;
		ArrayList<EditorPaneFX.Heading> arrL = new ArrayList<>();
		InfTag heading = null;
		while (true)
		{
			heading = nexHeading(html,ind);
			if (heading == null)
					break;
			arrL.add(heading.getHead());
			ind = heading.getInd();
			if (heading == null)
			break;
		}
		EditorPaneFX.Heading[] elenco = new EditorPaneFX.Heading[arrL.size()];
		elenco = arrL.toArray(elenco);
		return elenco;	
	} //cercaHeading
	
	/*
	 * restituisce il titolo contenuto in html
	 */
	static EditorPaneFX.Heading cercaTitolo(String html)
	{
		EditorPaneFX.Heading tit = new EditorPaneFX.Heading("",0,null);
		int indI = Stringhe.cercaString(html, "<title>", 0);
		// The closing tag is searched from just past the 7 characters of "<title>". A missing
		// opening or closing tag returns an empty title.
		int indF = Stringhe.cercaString (html, "</title>", indI+7);
		if ((indI== -1) || (indF==-1))
			return tit;
		// The slice still begins with "<title>", so only the text after the first '>' is kept. For
		// "<title>Ab</title>" the slice is "<title>Ab" and the title is "Ab".
		String testo = html.substring(indI,indF);
		testo = Stringhe.dopoPrimoToken(testo, ">");
		tit.text = testo;
		return tit;	
	}//cercaTipolo
	/*
	 * cerca l'indice di <hN </hN con N = 1..6
	 * cerca la stringa tra <> che identifica il testo
	 * cerca la stringa racchiusa tra </>
	 * costruisce un oggetto InfTag
	 */
	static InfTag nexHeading(String html, int pos)
	{
		String del = "<h#"; //da sostituire numero
		String contenutoID = ""; //stringa racchiusa tra parentesi angolari dopo <h.
		String sottoStr = "";
		String id = "";
		String nome = "";
		int altezza = -1; //altezza testo
		int indI = Stringhe.cercaString (html,del, pos);
		int indF = 0;
		if (indI<0)
			return null;
		indF = Stringhe.cercaString(html, "</h#", indI+1);
		if (indF > -1) //se trova fine </h#
		{
			// 5 is the length of a closing tag such as "</h2>", so the slice ends right after it.
			// For "<h2>Ab</h2>" the closing tag is at 6 and indF becomes 11.
			indF = indF + 5; 
			sottoStr = html.substring(indI,indF);
		}
		else
			return null;
		// Index 2 is the digit after "<h". A non-digit there throws NumberFormatException, which
		// is not caught here.
		altezza = Integer.parseInt(sottoStr.substring(2,3));
		try {
				id = Stringhe.subTraPar(sottoStr,'<','>');
			} catch (MiaEccezione e) 
			{
				e.printStackTrace();
			}
		try {
			// Null when the opening tag has no "id".
			contenutoID = cercaID(id);
			} catch (MiaEccezione e)
			{
	    	   MessageBox.show(e.toString(),"");
			}
		// Tags are removed, and each "&nbsp;" is deleted, not turned into a space.
		nome = cercaNomeHTML(sottoStr);
		nome = Stringhe.eliminaSubStringAll(nome,"&nbsp;"); //elimina tutte le occorrenze
		EditorPaneFX.Heading heading = new EditorPaneFX.Heading(nome,altezza,contenutoID);
		// The next search starts at indF+1.
		return new InfTag (heading,indF+1); 
	}
	//restituisce il contenuto della stringa id = contenuto, estraendo contenuto.
	static String cercaID(String tag) throws MiaEccezione
	{
		if (!Stringhe.strinOK(tag))
			return null;
		int ind = Stringhe.cercaString(tag,"id", 1); //cerca la stringa id
		if (ind > -1)
			return Stringhe.subTraVirgolette(tag);
		return null;
	}
	//eliminat tutto ciò che è racchiuso tra parentesi angolari
	static String cercaNomeHTML(String html)
	{
		String rit = "";
		try {
			rit = Stringhe.eliminaSubTraPar(html,'<', '>');
		} catch (MiaEccezione e)
		{
			e.printStackTrace();
		}
		return rit;
	}
	/**
	 * Pairs a heading with the position where the next search resumes.
	 */
	static class InfTag
	{
		int indF;
		EditorPaneFX.Heading head;
		
		InfTag(EditorPaneFX.Heading h, int ind)
		{
			indF = ind;
			head = h;
		}
		public int getInd()
		{
			return indF;
		}
		public EditorPaneFX.Heading getHead()
		{
			return head;
		}
	} //InfTag
} //TestCaricaHTML
