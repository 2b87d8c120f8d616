package quaralia;

import javafx.geometry.Point3D;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Rotate;

public class PianoCart extends Pane {    //classe col piano cartesiano
	Rectangle wall;
	double sizex = 0, sizey = 0;
	Color color = null;        //colore su cui si scrivono assi e numeri
	Color gridCol = null;     //colore su cui tracciare le griglie

	public void setFill(Paint paint) {
		wall.setFill(paint);
	}
	
	public void pianoCartOriz() {
		setRotationAxis(Rotate.X_AXIS);
        Rotate rot = new Rotate(90, 0, sizey/2,0, new Point3D(1,0,0));
        getTransforms().add(rot);
	}
	
	
}
