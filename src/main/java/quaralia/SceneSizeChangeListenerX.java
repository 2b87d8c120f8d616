package quaralia;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.transform.Scale;

/**
 * classe solo per asse x
 * listener per regolare la dimensione della scena in funzione della variazione delle dimensioni della finestra.
 *
 *
 */
public class SceneSizeChangeListenerX implements ChangeListener<Number>   {
	
	   private final Scene scene;     // reference back to the scene
	   private final double initHeight;  // abs value scene height at time of construction
	   private final double initWidth;  // abs value scene width at time of construction

	  
      /** costruttore
       * 
       * @param scene
      */
	  		public SceneSizeChangeListenerX(Scene scene) {
	  			this.scene = scene;
	  			initHeight = scene.getHeight();
	  			initWidth = scene.getWidth();
	  		}
	  		// riscala il valore senza considerare l'effetto di 'oldValue' e 'newValue'
	        @Override
	  			public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
	  				double largScene = scene.getWidth();
	  				double altScene = scene.getHeight();
	  				double rapX = largScene / initWidth;
	  				double rapY = altScene / initHeight;
	  				double rap = Math.max(rapX, rapY); // PRENDE IL VALORE MAGGIORE
	  				Scale scale = new Scale(rap, rap);
	  				scale.setPivotX(0);
	  				scale.setPivotY(0);  // pivot alto sinistra
	  				scene.getRoot().getTransforms().setAll(scale);
	  			} // end changed

	  		
 }// end class
