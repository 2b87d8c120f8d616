/*
 * Redraws the plot scene as a Runnable, after first showing the 3D lights. It plots every 3D
 * function, plus the xy plane if enabled, when there are 3D functions and a 3D stage. Otherwise it
 * draws the 2D functions if they and a 2D stage exist; failing that, only the 3D axes or the xy
 * plane. Any exception is shown in a message box.
 */
package quaralia;

/* Disegna la scena 3D o 2D secondo le funzioni presenti */
class RidisegnaScena implements Runnable { // Esegue a parte thread
        final DiMath math;
        RidisegnaScena(DiMath math) { this.math = math; }

        @Override
        public void run() {
           try{
                DisScene3D.mostraLuci();
                if(Finestra3D.funzToPlot3D==null||Finestra3D.funzToPlot3D.isEmpty()||DiMath.stage3D==null){ 
                    if(DiMath.funzToPlot!=null&&!DiMath.funzToPlot.isEmpty()&&DiMath.stage2D!=null){
                        Finestra2D.disscene.disegna2D();
                    } 
                    else{
                        // Axes need only a non-null 3D list, so an empty list still gets axes.
                        if(Finestra3D.funzToPlot3D!=null&&DisScene3D.attivaAssi3D) {
                            Finestra3D.disScene.insAssi3D();
                        }
                        else if(Finestra3D.mostraPianoxy3D) Finestra3D.disScene.creaPianoxy3D();
                    } 
                }
                else {
                    Finestra3D.disScene.graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
                    if (Finestra3D.mostraPianoxy3D) Finestra3D.disScene.creaPianoxy3D();
               }
           } catch(Exception ex){MessageBox.show("applica: "+ex.toString(),"Error");};
    
        }
    
}
