package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {
    static boolean scroll = false;
    static HashMap<String,Retta> elRette;
    static HashMap<String,Parabola> elParabole;
    static HashMap<String,Spezzata> elSpezzate;
    static HashMap<String,PoligonoN> elPoligoni;
    static HashMap<String,SegmentoGN> elSegmenti;
    static HashMap<String,Cerchio> elCerchi;
    static HashMap<String,Ellisse> elEllisse;
    static HashMap<String,Iperbole> elIperboli;
    public static HashMap<String,Anchor> elAncora;
    
 
    
    Spezzata nuovaSimAssialeSpezzata(Trasformazione trasf){
		if(trasf == null) return null;
		
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    Spezzata spezSim = leggiTabella(elSpezzate,nomEllTrasl);
	    Spezzata spezOrig = leggiTabella(elSpezzate,nomEllOrig);	        
	    Retta pivot = leggiTabella(elRette,nomAnchor);
	    
	    if(pivot == null){
	         MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
	         return null;
	    }
	      
	    ArrayList<Anchor> vertici = spezOrig.vertici;
	    ArrayList<Anchor> verticiSim = verticiSimmetrici(vertici,pivot);
	    
	    spezSim.aggiornaPol(verticiSim);
	    spezSim.visualizza();
	      
	    return spezSim;
	}
    
    SegmentoGN nuovaSimAssialeSegmento(Trasformazione trasf){
		if(trasf == null) return null;
		
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    SegmentoGN spezSim = leggiTabella(elSegmenti,nomEllTrasl);
	    SegmentoGN segOr = leggiTabella(elSegmenti,nomEllOrig);	        
	    Retta pivot = leggiTabella(elRette,nomAnchor);
	    
	    if(pivot == null){
	         MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
	         return null;
	    }
	      
	    aggirnaSegSimmAssiale(trasf,segOr);
	      
	    return spezSim;
	}
    
    Retta aggiornaSimAssialeRetta(Trasformazione trasf){
    	if(trasf == null) return null;
    	
        String nomEllOrig =  trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        
        Retta retSim = leggiTabella(elRette,nomEllTrasl);
        Retta rettaOrig = leggiTabella(elRette,nomEllOrig);	        
        Retta pivot = leggiTabella(elRette,nomAnchor);
        
        if(pivot == null){
            MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
            return null;
        }
         
        Anchor P1 = rettaOrig.p1;
        Anchor P2 = rettaOrig.p2;
        PuntN2D P1N = pivot.simAssiale(P1.getPunt());  
        PuntN2D P2N = pivot.simAssiale(P2.getPunt());  
         
        retSim.p1.aggiornaCoordinate(P1N.getX(),P1N.getY());
        retSim.p2.aggiornaCoordinate(P2N.getX(),P2N.getY()); 
         
       

        return retSim;
    }

    // Aggiorna il segmento trasformato con il simmetrico assiale di segOr rispetto alla retta trasf.mezzo
    void aggirnaSegSimmAssiale(Trasformazione trasf, SegmentoGN segOr){
        Retta pivot = leggiTabella(elRette,trasf.mezzo);
        SegmentoGN segTrasl = leggiTabella(elSegmenti,trasf.finale);
        if(segTrasl == null) return;
        
        Anchor A = segOr.A;
        Anchor B = segOr.B;
        PuntN2D prov = pivot.simAssiale(A.getPunt());
        Anchor ANew = point2DToAnchor(prov,false);
        prov = pivot.simAssiale(B.getPunt());
        Anchor BNew = point2DToAnchor(prov,false);
        
        segTrasl.vettore = segOr.vettore;
        segTrasl.A = ANew;
        segTrasl.B = BNew;
        segTrasl.aggiornaSegmento();
        if(segTrasl.vettore)
            segTrasl.punta.aggiornaPunta(ANew.getPunt(),BNew.getPunt());
    }
    
    Spezzata aggiornaSimCentraleSpezzata(Trasformazione trasf){
	    if(trasf == null) return null;
	   
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    Spezzata spezSim = leggiTabella(elSpezzate,nomEllTrasl);
	    Spezzata spezOrig = leggiTabella(elSpezzate,nomEllOrig);
	        
	    if(spezSim == null){
	        
	        System.out.println("aggiornaSimCentraleSpezzata: trasf non eliminata");        
	        return null;
	    }
	    
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
	    if(pivot == null){
	          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	          return null;
	      }
	      
	    ArrayList<Anchor> vertici = spezOrig.vertici;
	    for(int i = 0; i< vertici.size(); i++){
	          PuntN2D punt =  puntoSimCentrale2(vertici.get(i),pivot);        
	          spezSim.vertici.get(i).aggiornaCoordinate(punt.getX(), punt.getY());        
	      }
	    
	    spezSim.aggiornaPolilinea();
	    return spezSim;
    } 
    
    Parabola nuovaSimCentraleParabola( Trasformazione trasf){
	      
	 	  if(trasf == null) return null;
	 	  String nomEllOrig =  trasf.origine;
	      String nomAnchor = trasf.mezzo;
	      String nomParsim = trasf.finale;
	      Parabola parSim = leggiTabella(elParabole,nomParsim);
	      Parabola parabolaOrig = leggiTabella(elParabole,nomEllOrig);
	      
	    
	      Anchor pivot = leggiTabella(elAncora,nomAnchor);
	      if(pivot == null){
	          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	          return null;
	      }
	      
	      Anchor fuoco = parabolaOrig.fuoco;
	      Retta dir = parabolaOrig.dir;
	      PuntN2D fuocNew = puntoSimCentrale(fuoco, pivot);
	      PuntN2D p1New = puntoSimCentrale(dir.p1, pivot);
	      PuntN2D p2New = puntoSimCentrale(dir.p2, pivot);
	      
	      Retta dirSim = parSim.dir;
	      Anchor fSim = parSim.fuoco;
	      dirSim = aggiornaDir(dirSim,p1New,p2New);
	      
	      fSim.AggiornaCon(fuocNew);
	      	      
	      parSim.aggiornaParabola();
	      trasf.finale = parSim.nome;
	      parSim.cancVisRoot(parSim);
	      parSim.salvaInTab();
	      
	      return parSim;
	}
    
    Iperbole nuovaSimCentraleIperbole( Trasformazione trasf){
    
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Iperbole spezSim = leggiTabella(elIperboli,nomParsim);
      Iperbole parabolaOrig = leggiTabella(elIperboli,nomEllOrig);
    
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
     
      aggiornaSimCentraleIperbole(pivot, nomEllOrig, spezSim);
          
      
      return spezSim;
}
    
    Cerchio nuovaSimCentraleCerchio( Trasformazione trasf){
    
       if(trasf == null) return null;
       String nomEllOrig =  trasf.origine;
       String nomAnchor = trasf.mezzo;
       String nomParsim = trasf.finale;
       Cerchio cercSim = leggiTabella(elCerchi,nomParsim);
    
     
       Anchor pivot = leggiTabella(elAncora,nomAnchor);
       if(pivot == null){
           MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
           return null;
       }
       
       Cerchio parSim = aggiornaSimCentraleCerchio(pivot, nomEllOrig, cercSim);
  	
       return parSim;
 }
    
    Ellisse nuovaSimCentraleEllisse( Trasformazione trasf){
        
       if(trasf == null) return null;
       String nomEllOrig =  trasf.origine;
       String nomAnchor = trasf.mezzo;
       String nomSimm = trasf.finale;
       Ellisse spezSim = leggiTabella(elEllisse,nomSimm);
       Anchor pivot = leggiTabella(elAncora,nomAnchor);
       if(pivot == null){
           MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
           return null;
       }
            
         
       aggiornaSimCentraleEllisse(pivot,nomEllOrig,spezSim);    
          
      return spezSim;
}
    
    Ellisse nuovaOmotetiaEllisse( Trasformazione trasf){
        
   	    if(trasf == null) return null;
   	    String nomEllOrig =  trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomSimm = trasf.finale;
   	    Ellisse spezSim = leggiTabella(elEllisse,nomSimm);
   	    Ellisse ellOrig = leggiTabella(elEllisse,nomEllOrig);
   	    double rap  = trasf.rapporto;
   	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
       
	    if(pivot == null){
	        MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
	        return null;
	    }
        
	    omotetiaPunto(ellOrig.fuoc1,pivot,rap,spezSim.fuoc1);
	    omotetiaPunto(ellOrig.fuoc2,pivot,rap,spezSim.fuoc2);
	    omotetiaPunto(ellOrig.P,pivot,rap,spezSim.P);     
          
   	    return spezSim;
 }
 
    Retta nuovaSimCentraleRetta( Trasformazione trasf){
    
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Retta spezSim = leggiTabella(elRette,nomParsim);
    
      if(spezSim!=null){
          spezSim.cancellaDaRoot();
          delObjInRoot(spezSim);
          
      }
    
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
      
     Retta parSim = aggiornaSimCentraleRetta(pivot,nomEllOrig);
	 parSim.setColor(Color.BLUE);
       
     trasf.finale = parSim.nome;
     parSim.cancVisRoot(spezSim);
     parSim.salvaInTab();
          
     return parSim;
}
 
 Anchor nuovaSimCentraleAnchor(Trasformazione trasf){
    
	if(trasf == null) return null;
	String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomParsim = trasf.finale;
    Anchor pSimm = leggiTabella(elAncora,nomParsim);
    if(pSimm == null){
        MessageBox.show("nuovaSimCentraleAnchor: Anchor simmetrico inesistente", null);
        return null;
    } 
    
    Anchor pivot = leggiTabella(elAncora,nomAnchor);
    if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
  	   
    Anchor prov = aggiornaSimCentraleAnchor(pivot,nomEllOrig);
    pSimm.aggiornaCoordinate(prov.getx(),prov.gety());
	
   
   return pSimm;
}
   
 PoligonoN nuovaSimCentralePoligono(Trasformazione trasf){
	        
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
	  if(pivot == null){
          MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
          return null;
      }
	  PoligonoN polSim = leggiTabella(elPoligoni,nomParsim);
	  aggiornaSimCentralePoligono(pivot,nomEllOrig,polSim);
      return polSim;
	}
    
 PoligonoN nuovaOmotetiaPoligono(Trasformazione trasf){
	    
  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor pivot = leggiTabella(elAncora,nomAnchor);
      PoligonoN parSim = leggiTabella(elPoligoni,nomParsim);  

      if(pivot==null || parSim == null){
          MessageBox.show("Centro o poligono trasformato  non trovato nella tabella", "");
          return null;
      }
      aggiornaOmotetiaPoligono(pivot,nomEllOrig,parSim,trasf.rapporto);
      return parSim;
	}
 
  
 Cerchio nuovaSimCentralCerchio( Trasformazione trasf){
     
   	  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Cerchio spezSim = leggiTabella(elCerchi,nomParsim);
 	  
     
   	  Anchor pivot = leggiTabella(elAncora,nomAnchor);
   	  if(pivot == null){
   		  MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
   		  return null;
   	  }
   	 
   	  aggiornaSimCentraleCerchio(pivot,nomEllOrig,spezSim);
 	            
   	  return spezSim;
 }
 
  
  Anchor nuovaSimCentralAnchor( Trasformazione trasf){
     
   	  if(trasf == null) return null;
      String nomEllOrig =  trasf.origine;
      String nomAnchor = trasf.mezzo;
      String nomParsim = trasf.finale;
      Anchor spezSim = leggiTabella(elAncora,nomParsim);
 	   
      Anchor puntoOr = leggiTabella(elAncora,nomEllOrig);
      double x = puntoOr.getx();
      double y = puntoOr.gety();
     
   	  Anchor pivot = leggiTabella(elAncora,nomAnchor);
   	  if(pivot == null){
   		  MessageBox.show("Anchor "+nomAnchor+" non trovato nella tabella", "");
   		  return null;
   	  }
   	 
   	  PuntN2D c = puntoSimCentrale(puntoOr,pivot);
   	  spezSim.setCenterX(x+c.getX());
   	  spezSim.setCenterY(y+c.getY());
 	            
   	  return spezSim;
 }
 
 Iperbole nuovaSimAssialeIperbole(Trasformazione trasf){
     
    if(trasf == null) return null;
    String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomEllTrasl = trasf.finale;
    Iperbole ellTraslata = leggiTabella(elIperboli,nomEllTrasl);
    Iperbole parOrig = leggiTabella(elIperboli,nomEllOrig);	        
    Retta pivot = leggiTabella(elRette,nomAnchor);
    if(pivot == null){
          MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
          return null;
     }
      
    Anchor f1 = parOrig.F1;
    Anchor f2 = parOrig.F2;
    Anchor P = parOrig.P;
    
    PuntN2D F1 = pivot.simAssiale(f1.getPunt());
    PuntN2D F2 = pivot.simAssiale(f2.getPunt());
    PuntN2D PP = pivot.simAssiale(P.getPunt());
    
    
    if(Geometria.scroll){
    	ellTraslata.F1.aggiornaCoordSistema();
    	ellTraslata.F2.aggiornaCoordSistema();
    	ellTraslata.P.aggiornaCoordSistema();
    }else{
    	ellTraslata.F1.aggiornaCoordinate(F1.getX(),F1.getY());
    	ellTraslata.F2.aggiornaCoordinate(F2.getX(),F2.getY());
    	ellTraslata.P.aggiornaCoordinate(PP.getX(),PP.getY());
    }
    ellTraslata.aggiornaIperbole();
    try {
		ellTraslata.visPuntiSu();
	} catch (MiaEccezione e) {
		e.printStackTrace();
	}
         
    return ellTraslata;   
  }
  
  Parabola nuovaSimAssialeParabola(Trasformazione trasf){
      
    if(trasf == null) return null;
    String nomEllOrig =  trasf.origine;
    String nomAnchor = trasf.mezzo;
    String nomEllTrasl = trasf.finale;
    Parabola ellTraslata = leggiTabella(elParabole,nomEllTrasl);
    Parabola parOrig = leggiTabella(elParabole,nomEllOrig);	        
    Retta pivot = leggiTabella(elRette,nomAnchor);
   
    if(pivot == null){
          MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella", "");
          return null;
     }
      
    Parabola ellTraslataNew = aggSimAssialeParabola(parOrig,ellTraslata,pivot);
    ellTraslataNew.cancVisRoot(ellTraslata);
    trasf.finale = ellTraslataNew.nome;
    return ellTraslataNew;   
  }
  
 Parabola aggSimAssialeParabola(Parabola parOrig, Parabola parSimm, Retta pivot){    	 
	  
	  Anchor f1 = parOrig.fuoco;
	  Retta dir = parOrig.dir;
	  Anchor P1 = dir.p1;
	  Anchor P2 = dir.p2;
	  
	  if(parSimm == null) return null;
	  
	  Anchor f1New = point2DToAnchor(pivot.simAssiale(f1.getPunt()),false);
	  Anchor P1New = point2DToAnchor(pivot.simAssiale(P1.getPunt()),false);
	  Anchor P2New = point2DToAnchor(pivot.simAssiale(P2.getPunt()),false);
	  
	  Retta dirSim = parSimm.dir;
	  aggiornaDir(dirSim,P1New,P2New);
	  
	  Anchor fSim = parSimm.fuoco;
	  fSim.AggiornaCon(f1New);
	  
	  parSimm.aggiornaParabola();
	  parSimm.salvaInTab();
      return parSimm;
  }
  
  Parabola nuovaRotazioneParabola(Trasformazione trasf,HashMap<String, Trasformazione> tabTrasf){
	  if(trasf == null) return null;
	  String nomEllOrig =  trasf.origine;
	  String nomAnchor = trasf.mezzo;
	  String nomParRot = trasf.finale;
	  double angRad = trasf.angolo;
	  String nomeTrasf = trasf.getNome();
	  Parabola parTraslata = leggiTabella(elParabole,nomParRot);
	  Parabola parOrig = leggiTabella(elParabole,nomEllOrig);	        
	  Anchor pivot = leggiTabella(elAncora, nomAnchor);

	  Anchor f1 = parOrig.fuoco;
	  Retta dir = parOrig.dir;
	  Anchor p1 = dir.p1;
	  Anchor p2 = dir.p2;
	  
	  PuntN2D F1 = rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad); 
	  PuntN2D P1 = rotPunt(pivot.getx(),pivot.gety(),p1.getx(),p1.gety(),angRad); 
	  PuntN2D P2 = rotPunt(pivot.getx(),pivot.gety(),p2.getx(),p2.gety(),angRad);

      Anchor f1New = point2DToAnchor(F1,false);

      Retta dirRuot = parTraslata.dir;
      Anchor fRuot = parTraslata.fuoco;
      aggiornaDir(dirRuot,toAnchor(P1,false),toAnchor(P2,false));
      fRuot.AggiornaCon(f1New);
      visInRoot(parTraslata);
      trasf.finale = parTraslata.nome;
      if(tabTrasf.containsKey(nomeTrasf))
    	    tabTrasf.replace(nomeTrasf, trasf);
      salvaInTab(elParabole, parTraslata.nome, parTraslata);
      
      return parTraslata;
	}
  
  Iperbole nuovaRotazioneIperbole(Trasformazione trasf){
	    if(trasf == null) return null;
	    String nomEllOrig =  trasf.origine;
	    String nomAnchor = trasf.mezzo;
	    String nomEllTrasl = trasf.finale;
	    double angRad = trasf.angolo;
	    trasf.getNome();
	    Iperbole iperbRuotata = leggiTabella(elIperboli, nomEllTrasl);
	    Iperbole parOrig = leggiTabella(elIperboli, nomEllOrig);	        
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);

	    Anchor f1 = parOrig.F1;
	    Anchor f2 = parOrig.F2;
	    Anchor P = parOrig.P;

	    PuntN2D F1 = rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad); 
	    PuntN2D F2 = rotPunt(pivot.getx(),pivot.gety(),f2.getx(),f2.gety(),angRad);
	    PuntN2D PP = rotPunt(pivot.getx(),pivot.gety(),P.getx(),P.gety(),angRad);

	    if(Geometria.scroll){	    	
	    	iperbRuotata.F1.aggiornaCoordSistema();
	    	iperbRuotata.F2.aggiornaCoordSistema();
	    	iperbRuotata.P.aggiornaCoordSistema();
	    }else{
	    	iperbRuotata.F1.aggiornaCoordinate(F1.getX(),F1.getY());
	    	iperbRuotata.F2.aggiornaCoordinate(F2.getX(),F2.getY());
	    	iperbRuotata.P.aggiornaCoordinate(PP.getX(),PP.getY());
	    }
	    try {
			iperbRuotata.aggiornaCurva();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
	    return iperbRuotata;   
  }
  
  Cerchio nuovaRotazioneCerchio(Trasformazione trasf){
      
      if(trasf == null) return null;
		        
		String nomEllOrig =  trasf.origine;
		String nomAnchor = trasf.mezzo;
		String nomEllTrasl = trasf.finale;
		double angRad = trasf.angolo;
		
	    Anchor pivot = leggiTabella(elAncora,nomAnchor);
		 
		Cerchio cercTrasl = leggiTabella(elCerchi,nomEllTrasl);	        
		
		aggiornaRotazionecerchio(pivot,angRad,nomEllOrig,cercTrasl);
		  
		return cercTrasl;   
		}
  
}
