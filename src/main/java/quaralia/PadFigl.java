package quaralia;

//collega due Fnode, cioè due insiemi di punti in cui ogni punto p e q sta nell'intorno l'uno dall'altro
//se sin è true, l'intorno è a sinistra del segmento
//se sin è false l'intorno sta a destra del segmento (guardando il segmento in modo che a=x minore di x di b
//è utile perchè a sin e a des in archi lavorano da sopra e sotto e, se i due archi si incrociano in un punto
//si salva in mappe almeno due elementi del punto e se è un punto di scambio il pedale deve cambiare

class PadFigl{
	Fnode pad, fig;
	boolean sin;       //specifica se fig sta a sinistra
	int codPad;
	
	PadFigl(){
		pad = null; fig=null;codPad = 0;
	}
	
	PadFigl(Fnode fPad, Fnode fFig, boolean s){
		pad = fPad; fig = fFig;codPad = fPad.hashCode(); sin = s;
	}
	
	public String toString() {
		String s = new String();
		s = "pad:"+pad.toString()+", figl: "+fig.toString()+", "+((sin)?"true":"false")+" cod "+String.format("%d", codPad);
		return s;
	}

}
