package quaralia;

import java.util.HashMap;
import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso{



	  Color coloreCurvaTrasf = Color.BLUE;

	  Anchor A, B;


	  Color colCurvTrasf = Color.BLUE;

	  static HashMap<String, Retta>elRette;


	  static Cerchio cerchio;

	  Spezzata spezzata;
	  Geometria geom;


	  static HashMap<String, Parabola> elParabole;
	  static HashMap<String, Spezzata> elSpezzate;
	  Parabola parabola;


	  static TextArea areaTesto;

	  static HashMap<String, PoligonoN> elPoligoni;


	  static HashMap<String, SegmentoGN> elSegmenti;


	  static HashMap<String, Cerchio> elCerchi;
	  static HashMap <String, Ellisse>elEllisse;

	  static HashMap <String, Iperbole>elIperboli;
	  static boolean cliccato = false;

	  static public HashMap<String, Anchor>elAncora;

	  private static Scene scene;
	  Iperbole iperbole;





// applico   una simmetria assiale ad una parabola
// la simmetria è data dalla retta generica pivot passata in parametro
// sulla parabola di nome   nomEl
  void simmAssialeParabola(Retta pivot, String nomEl){

	  if( pivot== null || nomEl == null || nomEl.isEmpty())return;
	   Parabola parabOr = leggiTabella(elParabole, nomEl);
	   if( parabOr == null )return;

// se esiste un trasformazione  valida , applico quella
	  if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		  Trasformazione trasf =  pivot.daiTrasf( nomEl);
		  if( trasf != null  ){
			  parabOr.insTrasformazione(trasf);
			   nuovaSimAssialeParabola( trasf );
			   return;
		  }
	  }
	     Anchor f1=  parabOr.fuoco;

// per la direttrice è n problema  gli estremi sono ancore
//  che devo trasformare  , diventa un nuovo oggetto

	     Retta dir = parabOr.dir;

	     Anchor prop = dir.p1;
	     Anchor  P1 = prop;
	     prop = dir.p2;
	     Anchor P2 = prop;


	     // applico le trasformazioni ed ottengo il nuovo oggetto
	     Anchor f1New = point2DToAnchor( pivot.simAssiale( f1.getPunt() ), false );
	     Anchor P1New = point2DToAnchor( pivot.simAssiale(  P1.getPunt() ), false );
	     Anchor P2New = point2DToAnchor( pivot.simAssiale( P2.getPunt() ), false );


	     // creo la trasformata
	     Retta dirSim = new Retta(scene, P1New, P2New, geom, cliccato, true);

	     Parabola parsimm=null;
		try {
			 parsimm = new Parabola(f1New, dirSim, scene, geom);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
	     // la visualizzo e la salvo in memoria
		parsimm.setColor( coloreCurvaTrasf );
		parsimm.visualizza();  // visualizzo la parabola
		parsimm.salvaInTab();  //  la salvo in tabella
	     // devo memorizzare la trasformazione


	     Trasformazione trasf = new Trasformazione(parabOr.nome, parsimm.nome,
	    		 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_ASSIALE
	    		 );
	     parabOr.insTrasformazione( trasf );
	     pivot.insTrasfprmazione( trasf );
	     return;
   }

// metodi generali

// aggiunge un messaggio all'area di testo, se presente
  static void appendTesto (String mess){
	  if(areaTesto == null)return;
	  areaTesto.appendText("\n"+mess);
  }
// come il metodo Stringhe.toString, con una cifra decimale
  static String arrot(double x){
	 return Stringhe.toString(x, 1);
 }





 // ruota una parabola. Dati
 // immediati: la parabola, l'ancora pivot e angolo per la rotazione.
 //  Quindi  il fuoco e la direttrice ruotati  e determinare la nuova parabola ruotata.
 // Per la direttrice sorge un problema , gli estremi sono ancore e quindi
 // devono ruotare anche esse. Quindi diventa un nuovo oggetto

 void ruotaParabola (double ang, Anchor pivot, String  nomPar){

  if( pivot== null ||  nomPar == null || nomPar.isEmpty())return;
   Parabola parabola = leggiTabella(elParabole, nomPar);
   if( parabola == null)return;

   Anchor f1=parabola.fuoco;

   Retta dir=parabola.dir;
   Anchor P1Dir = dir.p1;
   Anchor P2Dir = dir.p2;
   double angRad =  Math.toRadians(ang) ;
   PuntN2D piv = pivot.getPunt();

 //    se esiste un trasformazione  valida , applico quella
   if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
	  Trasformazione trasf =  pivot.daiTrasf(nomPar);
	  if( trasf != null  ){
		  parabola.insTrasformazione(trasf);

		  nuovaRotazioneParabola(trasf,  pivot.elTrasf);
		   return;
	  }
   }

// applico le trasformazioni ed ottengo il nuovo oggetto


   PuntN2D prov = rotPunt(piv, f1.getPunt(), angRad) ;
   Anchor f1New = point2DToAnchor( prov, false );
   prov= rotPunt(piv, P1Dir.getPunt(), angRad);
   Anchor P1New = point2DToAnchor( prov, false );
   prov=rotPunt(piv, P2Dir.getPunt(), angRad);
   Anchor P2New = point2DToAnchor( prov, false );

//   creo la direttrice  ruotata, senza visualizzarla
   Retta  dirNew = new Retta(scene, P1New ,P2New,this, false );


   // creo la trasformata
   Parabola parTrasl;
try {
	parTrasl = new Parabola(f1New, dirNew, scene,   this );


   parTrasl.setColor( Color.BLUE );
   parTrasl.visualizza();  // visualizzo la parabola
   salvaInTab(this.elParabole, parTrasl.nome, parTrasl );  //  la salvo in tabella

   // devo memorizzare la trasformazione
   Trasformazione trasf = new Trasformazione(parabola.nome, parTrasl.nome,
   pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

   parabola.insTrasformazione( trasf );
   pivot.insTrasformazione( trasf );
} catch (MiaEccezione e) {
	MessageBox.show(e.toString(), "");
}
   return;

}







    // ruota  Iperbole
      //   Dati:angolo di rotazione, ancora, e nome iperbole .


     void ruotaIperbole (double ang, Anchor pivot, String  nomPar){

      if( pivot== null ||  nomPar == null || nomPar.isEmpty())return;
       Iperbole parabola = leggiTabella(elIperboli, nomPar);
       if( parabola == null)return;

       Anchor f1=parabola.F1;
       Anchor f2=parabola.F2;
       Anchor P = parabola.P;

       double angRad =  Math.toRadians(ang) ;
       PuntN2D piv = pivot.getPunt();

// verifico se esiste una trasformazione
    if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
	  Trasformazione trasf =  pivot.daiTrasf(  nomPar);
      if( trasf != null  ){
      parabola.insTrasformazione(trasf);
      nuovaRotazioneIperbole( trasf );
      return;
	   }
     }
     // applicare le trasformazioni ed ottengo il nuovo oggetto
           PuntN2D prov = rotPunt(piv, f1.getPunt(), angRad) ;
           Anchor f1New = point2DToAnchor( prov, false );

           prov = rotPunt(piv, f2.getPunt(), angRad) ;
           Anchor f2New = point2DToAnchor( prov, false );

           prov = rotPunt(piv, P.getPunt(), angRad) ;
           Anchor PNew = point2DToAnchor( prov, false );

          // creo la trasformata
           Iperbole parTrasl   = new Iperbole( f1New,f2New, PNew, scene,   this) ;

           parTrasl.setColor(   Color.BLUE );
           parTrasl.curvaOrigine =  nomPar;
           parTrasl.copiaTraformata=true;
           parTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione
           parTrasl.salvaInTab();  //   per salvarla in tabella


           // devo memorizzare la trasformazione
           Trasformazione trasf = new Trasformazione(parabola.nome, parTrasl.nome,
                   pivot.getNome(), this, angRad ,quaralia.Trasformazione.TipoTr.ROTAZIONE);

           parabola.insTrasformazione( trasf );
          pivot.insTrasformazione( trasf );
        return;

      }




      // ruota un cerchio . Dati :
     // angolo di rotazione, ancora , nome del cerchio,
   // per la trasformata


       void ruotaCerchio(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

        Cerchio cerchio = leggiTabella(elCerchi, nomCerc);
       if( cerchio == null)return;



      double angRad =  Math.toRadians(ang);

//  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf( nomCerc);
      	  if( trasf != null  ){
      		  cerchio.insTrasformazione(trasf);
      		   nuovaRotazioneCerchio( trasf );
      		   return;
      	  }
         }

    // applico le trasformazioni ed ottengo il nuovo oggetto

    Cerchio cercTrasl = aggiornaRotazionecerchio(  pivot,  angRad,  nomCerc, null);


      // devo memorizzare la trasformazione
           Trasformazione trasf = new Trasformazione(cerchio.nome, cercTrasl.nome,
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

           pivot.insTrasformazione( trasf );
           cerchio.insTrasformazione(trasf);
      return;

   }

     // ruota un   poligono
     //      dati: angolo di rotazione, ancora , nome del poligono,

      void ruotaPoligono(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           PoligonoN  polig = leggiTabella(elPoligoni, nomCerc);
           PoligonoN parTrasl = null;
       if( polig == null)return;



      double angRad =  Math.toRadians(ang);

//  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf( nomCerc);
      	   if( trasf != null  ){
      		   polig.insTrasformazione(trasf);
      		   parTrasl = nuovaRotazionePoligono( trasf , pivot.elTrasf);
      		   return;
      	    }
         }

// applico le trasformazioni ed ottengo il nuovo oggetto
  // creo la trasformata

        parTrasl = aggiornaRotazionePoligono(  pivot, angRad,  nomCerc,  parTrasl);


        parTrasl.setColor(  colCurvTrasf );
        parTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione


        try {
			salvaPoligono(  parTrasl);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}  //   per salvarla in tabella



         // devo memorizzare la trasformazione
              Trasformazione trasf = new Trasformazione(polig.nome, parTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

              polig.insTrasformazione( trasf );
              pivot.insTrasformazione(trasf);
              if( polig.P!=null)polig.P.insTrasformazione(trasf);
         return;

      }


       //   ruota SPEZZATA
      // dati l'angolo, il punto pivot e il nome della spezzata

       void ruotaSpezzata(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           Spezzata spezzata = leggiTabella(elSpezzate, nomCerc);
       if( spezzata == null)return;



       double angRad =  Math.toRadians(ang);





 //  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
      	  if( trasf != null  ){
      		  spezzata.insTrasformazione(trasf);
      		   nuovaRotazioneSpezzata( trasf , pivot.elTrasf);
      		   return;
      	  }
         }

        Spezzata spezTrasl  = aggiornaRotazioneSpezzata( pivot, angRad, nomCerc);
        spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione

       spezTrasl.salvaInTab();  //   per salvarla in tabella
       spezTrasl.curvaOrigine =  nomCerc;  // il nome della curva da cui deriva

       spezTrasl.setColor( Color.BLUE );




        // devo memorizzare la trasformazione
             Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

            spezzata.insTrasformazione( trasf );
            pivot.insTrasformazione(trasf);
         return;

      }




       // ruota   Retta
      // dati l'angolo, il punto pivot e il nome della Retta


       void ruotaRetta(double ang, Anchor pivot, String nomCerc){
            if(
            pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                    )return;

           Retta spezzata = leggiTabella(elRette, nomCerc);
       if( spezzata == null)return;



       double angRad =  Math.toRadians(ang);

 //  SE ESISTE un trasformazione , applico quella
       if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
      	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
      	   if( trasf != null  ){
      		  spezzata.insTrasformazione(trasf);
      		   nuovaRotazioneRetta( trasf , pivot.elTrasf);
      		   return;
      	   }
         }

        Retta spezTrasl  = aggiornaRotazioneRetta( pivot, angRad, nomCerc);
        spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione

       spezTrasl.salvaInTab();  //   per salvarla in tabella
       spezTrasl.copiaTraformata=true;
       spezTrasl.curvaOrigine =  nomCerc;

       spezTrasl.setColor( Color.BLUE );




        // devo memorizzare la trasformazione
             Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
             pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE);

            spezzata.insTrasformazione( trasf );
            pivot.insTrasformazione(trasf);
         return;

      }




    // ruota   Anchor
       // dati l'angolo, il punto pivot e il nome della Anchor

   void ruotaAnchor(double ang, Anchor pivot, String nomCerc){
         if( pivot== null ||  nomCerc == null || nomCerc.isEmpty() )return;

        Anchor spezzata = leggiTabella(elAncora, nomCerc);
    if( spezzata == null)return;



    double angRad =  Math.toRadians(ang);

//SE ESISTE un trasformazione , applico quella
    if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
   	  Trasformazione trasf =  pivot.daiTrasf(nomCerc);
   	  if( trasf != null  ){
   		  spezzata.insTrasformazione(trasf);
   		   nuovaRotazioneAnchor( trasf , null);
   		   return;
   	  }
      }

     Anchor spezTrasl  = aggiornaRotazioneAnchor( pivot, angRad, nomCerc);
     spezTrasl.visInRoot();  // per visualizzare la curva che nasce dalla trasformazione

    spezTrasl.salvaInTab();  //   per salvarla in tabella
    spezTrasl.copiaTrasformata = true;
    spezTrasl.curvaOrigine =  nomCerc;

    spezTrasl.setColor( Color.BLUE );
    spezTrasl.noTraslabile=true;



     // devo memorizzare la trasformazione
          Trasformazione trasf = new Trasformazione(spezzata.getNome(), spezTrasl.getNome(),
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

         spezzata.insTrasformazione( trasf );
         pivot.insTrasformazione(trasf);
      return;

   }




   // ruota   segmento
  // dati l'angolo, il punto pivot e il nome del segmento
   void ruotaSegmento(double ang, Anchor pivot, String nomCerc){
         if(
         pivot== null ||  nomCerc == null || nomCerc.isEmpty() 
                 )return;

        SegmentoGN spezzata = leggiTabella(   elSegmenti,   nomCerc);
    if( spezzata == null)return;
    Anchor A = spezzata.A;
    Anchor B = spezzata.B;

    SegmentoGN spezTrasl=null;
    double angRad =  Math.toRadians(ang);

    PuntN2D p1N= rotPunt(pivot.getPunt(),  A.getPunt(), angRad);
    PuntN2D p2N  = rotPunt(pivot.getPunt(),  B.getPunt(), angRad);

    Anchor AN = new  	 Anchor(p1N.getX(),
    p1N.getY(),    scene,   true, false, geom);
    Anchor BN = new  Anchor( p2N.getX(),
       p2N.getY(),    scene,   true, false, geom);


     try {
  		spezTrasl =  new SegmentoGN( geom,   scene,  AN,BN,false);
  	} catch (MiaEccezione e) {
  		MessageBox.show(e.toString(), "");
  	}

     spezTrasl.visualizza();  // per visualizzare la curva che nasce dalla trasformazione
     spezTrasl.salvaInTab();  //   per salvarla in tabella
     spezTrasl.setColor( Color.BLUE );
     spezTrasl.copiaTraformata = true;
     spezTrasl.curvaOrigine =  nomCerc;

     // devo memorizzare la trasformazione
          Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
          pivot.getNome(), this, angRad,quaralia.Trasformazione.TipoTr.ROTAZIONE );

          spezzata.insTrasformazione( trasf );
          pivot.insTrasformazione(trasf);
      return;

   }


//  simmetria centrale di una spezzata


    void  simCentraleSpezzata(Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty() 
	           )return;

	   Spezzata spezzata = leggiTabella(elSpezzate, nomCurv);
	if( spezzata == null)return;


	Spezzata spezTrasl = aggiornaSimCentraleSpezzata( pivot,  nomCurv);

	 spezTrasl.copiaTraformata=true;
	 spezTrasl.curvaOrigine = nomCurv;


	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( colCurvTrasf );

	Trasformazione trasf = new Trasformazione(spezzata.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	spezzata.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}


    // simmetria centrale di una parabola

    void  simCentraleParabola (Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty() 
	           )return;

	   Parabola parabola = leggiTabella(elParabole, nomCurv);
	if( parabola == null)return;


	// se era già stata applicata una trasformazione ripristinotutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
	 	  if( trasf != null  ){
	 		 parabola.insTrasformazione(trasf);
	 		 nuovaSimCentraleParabola( trasf );
	 		 return;

	 	  }

	 	  }



	Parabola spezTrasl = aggiornaSimCentraleParabola(  pivot,  nomCurv);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( coloreCurvaTrasf );

	Trasformazione trasf = new Trasformazione(parabola.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	// per semplicità memorizzo tutto nell'Anchor pivot
	// ma la memorizzazione è su due piani
	 pivot.salvaInTab();

	parabola.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}




   // simmetria centrale di una Iperbole di nome   nomCurv
    // prendendo il punto pivot come centro  della simmetria

    void  simCentraleIperbole (Anchor pivot, String nomCurv)   throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	           )return;

	   Iperbole iperbole = leggiTabella(elIperboli, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
		// guardando le trasformazioni
		if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
			 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		 	  if( trasf != null  ){
		 		 iperbole.insTrasformazione(trasf);
		 		nuovaSimCentraleIperbole( trasf );
		 		 return;

		 	  }

		 	  }



	Iperbole spezTrasl = aggiornaSimCentraleIperbole( pivot,  nomCurv, null);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}






    // simmetria centrale di un Cerchio di nome   nomCurv
    // prendendo il punto pivot come centro  della simmetria

    void  simCentraleCerchio ( Anchor pivot, String nomCurv)  throws MiaEccezione{

	   if(
	   pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	           )return;

	   Cerchio iperbole = leggiTabella(elCerchi, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
		// guardando le trasformazioni
		if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
			 Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		 	  if( trasf != null  ){
		 		 iperbole.insTrasformazione(trasf);
		 		 nuovaSimCentraleCerchio( trasf );
		 		 return;

		 	  }

		 	  }



	Cerchio spezTrasl = aggiornaSimCentraleCerchio(  pivot,  nomCurv, null );

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	 pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

return;



	}






//simmetria centrale di un Ellisse di nome   nomCurv
//prendendo il punto pivot come centro  della simmetria

void  simCentraleEllisse (Anchor pivot, String nomCurv)  throws MiaEccezione{

	if(
			pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	)return;

	Ellisse iperbole = leggiTabella(elEllisse, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
 	  if( trasf != null  ){
 		 iperbole.insTrasformazione(trasf);
 		nuovaSimCentraleEllisse( trasf );
 		 return;

 	  }

 	  }



Ellisse spezTrasl = aggiornaSimCentraleEllisse(  pivot,  nomCurv, null  );


spezTrasl.visualizza();
spezTrasl.salvaInTab();
spezTrasl.setColor( Color.BLUE );

Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

iperbole.insTrasformazione( trasf );
pivot.insTrasformazione( trasf );

return;



}




//simmetria centrale di una Retta di nome   nomCurv
//prendendo il punto pivot come centro  della simmetria

void  simCentraleRetta (Anchor pivot, String nomCurv) throws MiaEccezione {

	if(
			pivot== null ||  nomCurv == null || nomCurv.isEmpty()
	)return;

	Retta iperbole = leggiTabella(elRette, nomCurv);
	if( iperbole == null)return;


	// se era già stata applicata quella trasformazione ripristino tutte le copie
	// guardando le trasformazioni
	if( pivot.elTrasf !=null && !pivot.elTrasf.isEmpty()){
		Trasformazione trasf =  pivot.daiTrasf(   nomCurv);
		if( trasf != null  ){
			iperbole.insTrasformazione(trasf);
			nuovaSimCentraleRetta( trasf );
			return;

		}

	}



	Retta spezTrasl = aggiornaSimCentraleRetta(  pivot,  nomCurv);

	spezTrasl.visualizza();
	spezTrasl.salvaInTab();
	spezTrasl.setColor( Color.BLUE );

	Trasformazione trasf = new Trasformazione(iperbole.nome, spezTrasl.nome,
	pivot.getNome(), this, 0, quaralia.Trasformazione.TipoTr.SIM_CENTRALE );

	iperbole.insTrasformazione( trasf );
	pivot.insTrasformazione( trasf );

	return;



}

}
