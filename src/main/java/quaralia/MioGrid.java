/*
 * Lays out Swing components at absolute pixel positions in a grid of rows and columns. The
 * constructor switches the panel to a null layout and calls creaGui, which stores a top-left Point
 * for each cell in row-major order in coord and places the initial components. add later positions
 * one more component at a stored cell point, so it depends on coord having been filled by creaGui.
 */
package quaralia;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

public class MioGrid {
	int nRig, nCol, hGap, vGap;

	JPanel panel;

	int[] dimCol;
	ArrayList<Point> coord = new ArrayList<>();

	public MioGrid(int[] dimCo, int nRig, int numCol, int hg, int vg, Componente[] comp, JPanel panel, int dimPanel) {
		this.dimCol = dimCo;
		this.panel = panel;
		panel.setLayout(null);
		creaGui(dimCol, nRig, numCol, hg, vg, comp, panel, dimPanel);
	}

	void add(int rig, int col, int numColM, Componente comp) {
		int largC = comp.larg;
		int altC = comp.alt;
		Component obj = comp.comp;

		// rig and col are 1-based here and shifted to 0-based before indexing; for example, rig 2
		// and col 3 with 4 columns give index 1*4+2 = 6.
		if (rig < 1 || col < 1 || obj == null || coord.size() < rig * col) {
			return;
		}

		int ind = posComp(rig - 1, col - 1, numColM);

		if (ind >= coord.size()) {
			return;
		}

		Point punto = coord.get(ind);

		obj.setBounds(punto.x, punto.y, largC, altC);
		panel.add(obj);
	}

	private JPanel creaGui(int dimCol[], int nRig, int numCol, int hg, int vg, Componente[] comp, JPanel panel,
			int larg) {
		boolean riempiDimCol = false;

		if (numCol == 0) {
			return panel;
		}

		if (dimCol == null) {
			dimCol = new int[numCol];
		}

		// If any width is zero (or the array is empty) and a panel width is given, each column
		// gets an equal share plus the gap; for example, larg 300, 3 columns and hg 5 give 105
		// each.
		if (arrayConZero(dimCol) && larg > 0) {
			int largCol = larg / numCol;
			for (int i = 0; i < numCol; i++) {
				dimCol[i] = largCol + hg;
			}
		}


		if (dimCol.length != numCol) {
			MessageBox.show("creaGui: dim array dimCol diverso da numCol", "");
			return panel;
		}


		hGap = hg;
		vGap = vg;
		nCol = numCol;

		int x = hGap;
		int y = vGap;
		int altMax = 0;
		int largMax = 0;

		coord.ensureCapacity(nRig * numCol);


		// Each row restarts x at the gap, and the row's height comes from its tallest placed
		// component.
		for (int i = 0; i < nRig; i++) {

			altMax = 0;
			largMax = 0;
			x = hGap;

			for (int j = 0; j < nCol; j++) {

				int indice = posComp(i, j, numCol);
				coord.add(indice, new Point(x, y));
				if (indice >= comp.length || comp[indice] == null) {
				} else {
					int largC = comp[indice].larg;
					int altC = comp[indice].alt;
					Component obj = comp[indice].comp;

					if (obj == null) {
						continue;
					}
					altMax = Math.max(altMax, altC);
					largMax = Math.max(largMax, largC);

					obj.setBounds(x, y, largC, altMax);
					panel.add(obj);
				}
				x += dimCol[j];
			}
			y += altMax + hGap;
		}
		return panel;
	}

	public JPanel getPanel() {
		return panel;
	}

	/**
	 * For each column, takes the widest component across the first nR rows, stopping a row at its
	 * first missing entry.
	 */
	private int[] dimColonne(int nR, Componente[] comp, int numCol) {

		int ind, largC = 0, largMax = 0;
		int[] dim = new int[numCol];
		int[] largColMax = new int[nCol];

		for (int i = 0; i < nR; i++) {
			for (int j = 0; j < nCol; j++) {

				ind = posComp(i, j, numCol);

				if (ind >= comp.length || comp[posComp(i, j, numCol)] == null) {
					break;
				}
				largC = comp[posComp(i, j, numCol)].larg;
				largColMax[j] = Math.max(largColMax[j], largC);
				dim[j] = Math.max(dim[j], largColMax[j]);
			}
		}
		return dim;
	}

	/**
	 * Row-major cell index; cells are counted across each row before moving down.
	 */
	int posComp(int rig, int col, int numCol) {
		return rig * numCol + col;
	}

	/**
	 * Treats an empty array like one containing a zero, so either case triggers equal-width
	 * columns.
	 */
	private boolean arrayConZero(int[] arr) {
		if (arr.length == 0) {
			return true;
		}

		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == 0) {
				return true;
			}
		}
		return false;
	}

	JPanel getJPanel() {
		return panel;
	}
}
