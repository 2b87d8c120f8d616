/*
 * Reads a text file into a string held in a static field shared by every instance, and writes a
 * string to a file.
 */
package quaralia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LeggiScriviFileInStringa {
	static String stringa;

	LeggiScriviFileInStringa() {
		stringa = "";

	}

	/**
	 * Each line gets "\n" appended, so the result always ends with a newline when there is text.
	 * On an IOException the error is printed and whatever was read so far is kept, possibly empty.
	 */
	static String leggiFile(String nomeFile) {

		StringBuilder contenuto = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new FileReader(nomeFile))) {
			String riga;
			while ((riga = reader.readLine()) != null) {
				contenuto.append(riga).append("\n");
			}
		} catch (IOException e) {
			System.err.println("Errore durante la lettura del file: " + e.getMessage());
		}
		stringa = contenuto.toString();
		return stringa;
	}

	public String daiStringa() {
		return stringa;
	}

	static void writeText(final String text, final String nomeF) {
		try {

			// FileWriter opened this way replaces any existing content of the file.
			final BufferedWriter out = new BufferedWriter(new FileWriter(nomeF));

			out.write(text);

			out.close();
		}

		catch (final IOException e) {
			System.out.println("Exception ");

		}
	}
}
