package quaralia;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.transform.Scale;

/**
 * propone due listener per regolare la dimensione della scena in funzione della variazione delle dimensioni della finestra.
 *
 *
 */
public class SceneSizeChangeListener     {
	
	   private final Scene scene;     // reference back to the scene
	   private final double initHeight;  // abs value scene height at time of construction
	   private final double initWidth;  // abs value scene width at time of construction
	   private final Pane contentPane; // the root pane
	  
      /** costruttore
       * 
       * @param scene
       * @param contentPane pane sulla quale si opera
       */
	  		public SceneSizeChangeListener(Scene scene, Pane contentPane) {
	  			this.scene = scene;
	  			initHeight = scene.getHeight();
	  			initWidth = scene.getWidth();
	  			this.contentPane = contentPane;
	  		}
	  		// riscala il valore senza considerare l'effetto di 'oldValue' e 'newValue'
	  		ChangeListener<Number> asseX = new ChangeListener<Number>() {
	  			@Override
	  			public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
	  				double largScene = scene.getWidth();
	  				double altScene = scene.getHeight();
	  				double rapX = largScene / initWidth;
	  				double rapY = altScene / initHeight;
	  				double rap = Math.max(rapX, rapY); // prende il valore maggiore
	  				Scale scale = new Scale(rap, rap);
	  				scale.setPivotX(0);
	  				scale.setPivotY(0);
	  				scene.getRoot().getTransforms().setAll(scale);
	  			} // end changed
	  		}; // end asseX
	  		ChangeListener<Number> asseY = new ChangeListener<Number>() {
	  			@Override
	  			public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
	  				double largScene = scene.getWidth();
	  				double altScene = scene.getHeight();
	  				double rapX = largScene / initWidth;
	  				double rapY = altScene / initHeight;
	  				double rap = Math.max(rapX, rapY);
	  				Scale scale = new Scale(rap, rap);
	  				scale.setPivotX(0);
	  				scale.setPivotY(0);
	  				scene.getRoot().getTransforms().setAll(scale);
	  			} // end changed
	  		}; // end asseY
 }// end class
