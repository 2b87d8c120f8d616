/*
 * Pairs an object name with two Number change listeners, one for X and one for Y, which can be set
 * at construction or through the setters.
 */
package quaralia;

import javafx.beans.value.ChangeListener;

class ListenOss {
	String nomOgg;
	ChangeListener<Number> listX, listY;

	ListenOss(String nom) {
		nomOgg = nom;
	}

	ListenOss(String nom, ChangeListener<Number> lx, ChangeListener<Number> ly) {
		nomOgg = nom;
		listX = lx;
		listY = ly;
	}

	void setListX(ChangeListener<Number> lx) {
		listX = lx;
	}

	void setListY(ChangeListener<Number> lx) {
		listY = lx;
	}

	ChangeListener<Number> getListX() {
		return listX;
	}

	ChangeListener<Number> getListY() {
		return listY;
	}

}
