package quaralia;

// crea il grafico
class ApplicaImpostazioni implements Runnable {
  final ImpostFormView view;
  
  ApplicaImpostazioni(ImpostFormView view) {
      this.view = view;
     }
  public void run() {
    // With no light source nothing is redrawn; a null array and an empty one are both treated this
    // way.
    if(DisScene3D.fontLuci==null || DisScene3D.fontLuci.length==0) return; // ci deve essere almeno una fonte di luce
  	try{
  		// The 3D window has priority when it is open and has objects. The 2D plot is drawn only
  		// otherwise, and axes or the xy plane are the fallback when nothing is plotted.
  		if(Finestra3D.funzToPlot3D!=null && !Finestra3D.funzToPlot3D.isEmpty() && DiMath.stage3D!=null){
  			Finestra3D.disScene.graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
        if(Finestra3D.mostraPianoxy3D) Finestra3D.disScene.creaPianoxy3D(); 
        }
  		else if(DiMath.funzToPlot!=null && !DiMath.funzToPlot.isEmpty() && DiMath.stage2D!=null)
  			Finestra2D.disscene.disegna2D();
  		else if(Finestra3D.funzToPlot3D!=null && DisScene3D.attivaAssi3D) Finestra3D.disScene.insAssi3D(); // se non ci sono funzioni inserisce solo gli assi   
     else if(Finestra3D.mostraPianoxy3D) Finestra3D.disScene.creaPianoxy3D();        
  	}	
    catch(Exception ex){MessageBox.show("applica: " + ex.toString(),"Error");}

    
  }
}// fine classe
