package quaralia;

import java.util.ArrayList;

/** classe per la definizione in movimento di intersezioni di segmenti
 * definisce gli oggetti necessari per rappresentare la stessa intersezione su due o più segmenti
 * 
 *
 */
public class PuntiComune     {
    String nomFigura; // nome della figura
    ArrayList<Anchor> elenco; // elenco punti ancore significativi
    
    PuntiComune(String nom)  {
    	nomFigura = nom;
    	elenco = new ArrayList<Anchor>();
    }// end costruttore
    
    
    /** inserisce punto in elenco dei punti di intersezione
     * assegna il punto corrente come "intersezione" da posizionare
     * @param punt ancora che rappresenta un punto significativo
     */
    void insPuntComune(Anchor punt) {
    	if (punt == null) {return;}
    	if (elenco.contains(punt)) {return;}
    	elenco.add(punt);
    	punt.inselInters(nomFigura); // va ad inserire nella classe Anchor il nome della figura di appartenenza
    	return;
    } // end insPuntComune
    
    void delPunti(int iniz, int fin) { // cancella i punti dal minore fra iniz e fin in poi
    	int min = Math.min(iniz, fin);
    	int max = Math.max(fin,iniz);
    	int lungElenco = elenco.size();
    	if (min > lungElenco - 1 || max > lungElenco - 1) {return;}
    	// costruisce altro elenco con punti fino a 'min' 
    	ArrayList<Anchor> nuovo = new ArrayList<Anchor>();
    	for (int i = 0 ; i < min; i++) {
    		nuovo.add(elenco.get(i));
    	} // end for
    	elenco = nuovo;
    	return;
    }
    /**
     cancella un punto se è nell'elenco
     * @param punt
     * @return true se il punto è stato trovato e cancellato
     */
    public boolean delPunto(Anchor punt)
    {
    	for (Anchor el : elenco)
		{
			if (el ==  punt)
			{
				// trovato punt in elenco
				elenco.remove(punt);
				return true;
			}
		}// end for
    	return false;
    } // end delPunto

    /** cancella tutti i punti e li elimina anche dalla bacheca principale */
    void azzeraPunti() {
    	if (elenco == null || elenco.isEmpty()) {return;}
    	for (Anchor p : elenco) {
    		p.delDaRoot();
    	} // end for
    	elenco.clear();
        return;
    }// end azzera
    
    /** nasconde i punti ma al tempo stesso rimangono nella bacheca principale*/
    void nascondiPunti() {
    	if (elenco == null || elenco.isEmpty()) {return;}
    	for (Anchor p : elenco) {
    		p.setVisible(false);
    	} // end for
    	return;
    }// end nascondiPunti

    Anchor getAnchor(int ind) {
    	if (ind < 0) {return null;}
    	if (elenco.isEmpty()) {return null;}
    	if (ind < elenco.size()) {return elenco.get(ind);}
    	else {return null;} // indice troppo elevato
    }
    /** aggiorna le coordinate e mette visibile il punto
     * 
     * @param ind indice
     * @param punt punto contenente le coordinate
     */
    void aggiornaPunt(int ind, PuntN2D punt) {
    	if (elenco == null || ind >= elenco.size()) {return;}
    	Anchor A = elenco.get(ind);
    	A.setVisibile(true);
     	A.aggiornaCoordinate(punt.getX(),  punt.getY());
        return; 
    }// end aggiornaPunt
    
    /** nasconde un punto dalla scena
     * 
     * @param ind
     */
    void nascondiPunto(int ind) {
    	if (elenco == null || ind >= elenco.size()) {return;}
    	Anchor A = elenco.get(ind);
    	A.setVisibile(false);
        return; 
    }// end nascondiPunto

    boolean contiene(Anchor anch) {
    	for (int i = 0; i < elenco.size(); i++) {
    		if (anch == elenco.get(i)) {return true;}
    	} // end for
    	return false;
    } // end contiene
    /**  copia un elenco nel parametro elenco di questa classe
     * 
     * @param el elenco da copiare
     */
    void copiaElenco(ArrayList<Anchor> el) {
    	if (elenco == null) {elenco = new ArrayList<Anchor>();}
    	// copia i punti in elenco sotto elenco della classe
    	for (Anchor p : el) {
    		elenco.add(p);
    	} // end for
    }
}// end class
