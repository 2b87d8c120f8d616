package quaralia;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/*
 * Visualizzatore delle celle della colonna "Descrizione" di tabOggettiGeometria:
 * un'area di testo che va a capo per mostrare tutta la descrizione dell'oggetto
 */
public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TextAreaRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());
		setText(value == null ? "" : value.toString());
		// larghezza della colonna per calcolare gli a capo
		setSize(table.getColumnModel().getColumn(column).getWidth(), getPreferredSize().height);
		return this;
	}
}
