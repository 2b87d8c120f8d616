/*
 * Static wrappers around JOptionPane dialogs for messages, yes/no questions and text input.
 */
package quaralia;

import javax.swing.JOptionPane;

public class MessageBox {
	static boolean siNo;


	public MessageBox() {
		siNo = false;
	}

	public static void show(String message, String title) {

		JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static boolean showAns(String message, String title) {

		// The dialog title is always "Questione", whatever title is passed in.
		int dialogResult = JOptionPane.showConfirmDialog(null, message, "Questione", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		// Only YES counts as true, so NO or closing the dialog leaves siNo false.
		siNo = false;
		if (dialogResult == JOptionPane.YES_OPTION)
			siNo = true;

		return siNo;
	}

	static String input(String op) {
		// JOptionPane returns null when the dialog is cancelled.
		String inputValue = JOptionPane.showInputDialog("", op);
		return inputValue;
	}
}
