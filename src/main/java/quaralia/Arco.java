/*
 * Builds a JavaFX arc centred on an existing anchor, with a fixed 50-unit radius, start angle zero
 * and a sweep set from two other anchors, and gives a text description of it.
 */
package quaralia;

import javafx.geometry.Point2D;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;

public class Arco extends Arc
{
    Anchor centro;
    double ampiezza;
    double angIniz;
    Point2D Raggio;

    /** Arco con centro in un punto esistente, raggio fisso e angolo iniziale nullo */
    Arco(Anchor centro, Anchor punt1, Anchor punt2, ArcType tipo)
    {
           this.centro= centro;
    	   // Whatever Cerchio.dist returns for the two points becomes the sweep in degrees, so a
    	   // result of 90 draws a quarter circle.
    	   float lung= (float)Cerchio.dist(punt1, punt2);
           setCenterX(centro.getx());
           setCenterY(centro.gety());
           setRadiusX(50);
           setRadiusY(50);
           
           Geometria.pendenza(centro, punt1);
           setStartAngle(0);
           setLength(lung);
           setType(tipo);
    }

    String comeString()
    {
    	String str= "Arco con: \nangolo iniziale ";
    	// The description reports the angIniz field, which the constructor leaves at its default
    	// of zero.
    	str+= Stringhe.toString(angIniz, 1);
    	str+= " , centro: "+ centro.getNome();
    	return str;
    }
} //fine classe
