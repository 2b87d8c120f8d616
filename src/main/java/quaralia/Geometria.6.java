package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso{
	
	static boolean cerchio3PNoInterattivo = false;
	Anchor A;
	Anchor B;
	
	static String azione = "";
	static Cerchio cerchio;	
	Geometria geom;
	static ArrayList<String> puntisel;
	static HashMap<String, SegmentoGN> elSegmenti;
	static HashMap<String, Bisettrice> elBisettrici;
	static SegmentoGN segmento;
	public static HashMap<String, Anchor> elAncora;
	private static Scene scene;
	private Geometria geometria;

	
	// Arc through three points: the third point follows the mouse while the arc is being drawn.
	void gestArco3P(MouseEvent mouseEvent) {
		if(puntisel== null|| puntisel.size()<2)return;
		
		
		Anchor C=new Anchor(mouseEvent.getX(), mouseEvent.getY(),  scene,false, this);
				
		if(cerchio!=null) {
			if(cerchio.arco_3P) {
			   C= cerchio.C;
               C.setCenterX(mouseEvent.getX());
               C.setCenterY(mouseEvent.getY());
		   }
			return;
		}
		
		A=leggiAnchor(puntisel.get(0));
	
		B=leggiAnchor(puntisel.get(1));
		
		C=new Anchor(mouseEvent.getX(), mouseEvent.getY(),  scene,false, this);
	
		cerchio= new Cerchio( A,B,C,  geom, scene, false);
		
		cerchio.salvaCerchio();
		
	}
	
	
	void  arcoPer3P(){
	if(puntisel== null|| puntisel.size()<3)return;
		Anchor A=leggiAnchor(puntisel.get(0));
		Anchor B=leggiAnchor(puntisel.get(1));
		Anchor C=leggiAnchor(puntisel.get(2));
		
		 cerchio= new Cerchio(A,B,C, geom,    scene, false );	
	
		cerchio.salvaCerchio();
		
		cerchio=null;	
		cerchio3PNoInterattivo=true;
	}

	
	void semiCirconferena(){
		
		if(puntisel== null|| puntisel.size()<2)return;
	Anchor A=leggiAnchor(puntisel.get(0));
	Anchor B=leggiAnchor(puntisel.get(1));
	
	cerchio=new Cerchio(A, B, geom, scene);
	cerchio.salvaCerchio();

	cerchio=null;
	
	cerchio3PNoInterattivo=true;
	
}	
	
	
	static <T>boolean tabVuota(HashMap <String,T> tab) {
		if( tab ==null ||  (tab!=null && tab.isEmpty())) return true;
		else return false;
		}
	
	static Color daiColoreCorrente(){
    	Color col=null;
		try {
			col = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	return col;
        }
	
	
	void creaSegmento() {
		if(segmento==null) {
			if(puntisel== null|| puntisel.size()<2)return;
			try {
			   A=leggiAnchor(0);
			   
			   B=leggiAnchor(1);
			   
			   if(azione.equals("SEGMENTO")) {
				   segmento=new SegmentoGN(geometria, scene, A, B, true);
			       visInRoot(segmento);
		       } else {
		    	   segmento=new SegmentoGN(geometria, scene, A, B, true, true);
		    	   visInRoot(segmento);
		       }
			}	catch(MiaEccezione e) {
				e.printStackTrace();
            }
		}
	}
	
	
	void gestIntersezione () {
		
		if(puntisel.size()< 2) return;
		
		if(puntisel.size()> 2) {
 			MessageBox.show("Selezionati troppi oggetti, ripetere" , "");
			puntisel.clear();
			return;
		}
		
		String nom1=puntisel.get(0);
		String nom2=puntisel.get(1);
			
		if(nom1.equals(nom2)) {
			 MessageBox.show("Forniti due oggetti ugualli, ripetere" , "");
			 puntisel.clear();
			 return;
		}
		
		if (isRetta(nom1))	 {
			if(isRetta(nom2)){
				ArrayList<PuntN2D> listP=new ArrayList <PuntN2D>();
					listP.add(intersRetteP(nom1, nom2));
				try {
					collegaRette(nom1,nom2, listP);			
	              } catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				} 
				puntisel.clear();
				return;
			} else puntisel.clear();  
 		}
		
		if(isEllisse (nom2) && isRetta(nom1) || (isEllisse(nom1) && isRetta(nom2))){
			try {
				aggiornaIntersRettaEllisse(nom1,nom2);
				puntisel.clear();
				return;
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(),"");
			}					
		   	return;
		}
			
		if(isCerchio(nom2)&& isCerchio(nom1)) {
			ArrayList<PuntN2D> listp = intersCerchi(nom1, nom2);
			if(listp==null) return;
		     try {
				 collegaCerchi(nom1,nom2, listp);
			     puntisel.clear();
			 } catch (MiaEccezione e) {
				   MessageBox.show(e.toString(), "");
			}
			puntisel.clear();
			return;
			}
			
	    if( isParabola (nom2) && isRetta(nom1) || ( isParabola(nom1) &&isRetta(nom2)))	{
				try {
					aggiornaIntersRettaParabola( nom1, nom2);
					puntisel.clear();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
				puntisel.clear();
				return;
				}
				
		if(isRetta(nom2)&& isCerchio(nom1) ||
			isRetta(nom1) && isCerchio(nom2) ) {
			aggiornaIntersRettaCerchio( nom1,  nom2);
			puntisel.clear();
			return;
			}
				
		if(isParabola (nom2) && isParabola(nom1)) {
			try {
				aggiornaIntersParabolaParabola( nom1, nom2);				
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}	
			puntisel.clear();
			return;
				}
				
				
        if(isIperbole (nom2) && isIperbole(nom1)) {
        	 if(nom1.equals(nom2)) {
                 MessageBox.show("selezionare due iperboli diverse!" , "");
                 puntisel.clear();
                 return;
        	 }
        	 
				try {
					aggiornaIntersIperboli( nom1, nom2);
					puntisel.clear();
				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");	
				}
				}
        
        if(isIperbole(nom2) && isRetta(nom1) ||(isIperbole(nom1) && isRetta(nom2))) {
        try {
			aggiornaIntersRettaIperbole(nom1,nom2); 
			puntisel.clear();
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");	
		}
		     puntisel.clear();
		     return ;
        } 

       if(
    		   isIperbole(nom2)&& isParabola(nom1)||
    		   isIperbole(nom1)&& isParabola(nom2)	  )	{
    		   try {
	    			aggiornaIntersIperboleParabola(nom1, nom2);
	    			puntisel.clear();
    		   }catch (MiaEccezione e) { e.printStackTrace(); }
    		   return;	   
        }
       
       if (
    		   isIperbole(nom2) && isEllisse(nom1)||
    		   isIperbole(nom1)&& isEllisse(nom2)){
    			   
    		   try {
				aggiornaIntersEllisseIperbole(nom1,nom2);
				puntisel.clear();
    		   } catch (MiaEccezione e) {
    			MessageBox.show(e.toString(), "");	
    		 }
			return;
       }
        
       if(
    		   isIperbole( nom2) && isCerchio(nom1)  ||  
    		   isIperbole(nom1) && isCerchio(nom2) ){		   
    	  
    		   try {
				aggiornaIntersCerchioIperbole(nom1,nom2);
				puntisel.clear();
    		   } catch (MiaEccezione e) {
    			MessageBox.show(e.toString(), "");	
    		 }  
			return;
       } 
       
       if(
    		   isParabola( nom2) && isCerchio(nom1)||
    		   isParabola(nom1) && isCerchio(nom2) ) {
    	   try {
    		   aggiornaIntersParabolaCerchio(nom1,nom2);   
				} catch (MiaEccezione e) {
				e.printStackTrace();
				}
			puntisel.clear();
			return;
       }
				
       if(    isEllisse(nom2) && isEllisse(nom1) )
				{try {
					aggiornaIntersEllisseEllisse(nom1,nom2);   
					puntisel.clear();
				   } catch (MiaEccezione e) {
	   					MessageBox.show(e.toString(), "");	
		         }
				return ;
				}
				
       if( isEllisse(nom2) && isParabola(nom1) || isEllisse(nom1) && isParabola(nom2)){				
				try {
					aggiornaIntersEllisseParabola(  nom1,  nom2);
					puntisel.clear();
					return;		

				} catch (MiaEccezione e) {
					MessageBox.show(e.toString(), "");
				}
       }
       
       if( 
    		   isEllisse(nom2) && isCerchio(nom1) ||
    		   isEllisse(nom1) && isCerchio(nom2))
       	{ try {
   			aggiornaIntersEllisseCerchio( nom1, nom2);
   			puntisel.clear();
   			return;
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
       }
       
       if(isSemiretta(nom2) && isSemiretta(nom1)) { try {
   			aggiornaIntersDueSemirette(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), ""); return;
   		  } 
	   }
		
       if(isSemiretta(nom2) && isRetta(nom1) ||
    		   isSemiretta(nom1) && isRetta(nom2)) { try {
    			aggiornaIntersRettaSemiretta(nom1, nom2);
       			puntisel.clear();
       		    return;
       		    } catch ( MiaEccezione e) {
       		    MessageBox.show(e.toString(), "");
       }	}
       
       if(
    		   isSemiretta(  nom2) && isSegmento(nom1) ||
    		   isSemiretta(  nom1) && isSegmento(nom2)
    		   ) { try {
    			aggiornaIntersSegmentoSemiretta( nom1,  nom2);
       			puntisel.clear();
       		    return;
       		    } catch ( MiaEccezione e) {
       		    MessageBox.show(e.toString(), "");
       }}
       
       
       if(isSemiretta( nom2) && isCerchio(nom1) ||
    		   isSemiretta(nom1) && isCerchio(nom2)) {  try {
   			aggiornaIntersCerchioSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   		} }
       
       if(isSemiretta(nom2) && isEllisse(nom1) ||
    		   isSemiretta(nom1) && isEllisse(nom2)){  try {
   			aggiornaIntersEllisseSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   		} }
       
       if(isSemiretta( nom2) && isParabola(nom1) ||
    		   isSemiretta(nom1) && isParabola(nom2)){  try {
   			aggiornaIntersParabolaSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");	
   			}
       }
       
       if(isSemiretta(nom2) && isIperbole(nom1) ||
    		   isSemiretta(nom1) && isIperbole(nom2)){  try {
   			aggiornaIntersIperboleSemiretta(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");}
       } 
   	
       if(isSegmento( nom2) && isSegmento(nom1)) { try {
   			aggiornaIntersDueSegmenti(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
   		}}
   	
       if(isSegmento( nom2) && isRetta(nom1) ||
    		   isSegmento(nom1) && isRetta(nom2)) { try {
   			aggiornaIntersRettaSegmento( nom1,  nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
       }}
				
       
        if (
        		isSegmento(nom2)&& isEllisse(nom1) ||
        		isSegmento(nom1) && isEllisse(nom2) ) { try {
				aggiornaIntersEllisseSegmento(nom1, nom2);
	   			puntisel.clear();
	   		    return;
	   		    } catch ( MiaEccezione e) {
	   		    MessageBox.show(e.toString(), "");
	   }}
      		
        if(	
        		isSegmento(nom2) && isCerchio(nom1) ||
        		isSegmento(nom1) && isCerchio(nom2)) { try {
			aggiornaIntersCerchioSegmento(nom1, nom2);
   			puntisel.clear();
   		    return;
   		    } catch ( MiaEccezione e) {
   		    MessageBox.show(e.toString(), "");
   		} }
        
        
        if(isSegmento( nom2) && isParabola(nom1) ||
        		isSegmento(nom1) && isParabola(nom2)){  try {
    			aggiornaIntersParabolaSegmento(nom1, nom2);
    			puntisel.clear();
    		    return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");	
        }}
       
        if(isSegmento(nom2) && isIperbole(nom1) ||
        		isSegmento(nom1) && isIperbole(nom2)){ try {
    			aggiornaIntersIperboleSegmento(nom1, nom2);
    			puntisel.clear();
    		    return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");	
        }}
		
        if(isPoligono (nom2) && isRetta(nom1) ||
        		(isPoligono(nom1) && isRetta(nom2))) {
        	try {
    			aggiornaIntersRettaPoligono(nom1, nom2);   			
    		} catch (MiaEccezione e) {
    			e.printStackTrace();
    		}
        	puntisel.clear();
        	
            return;
         }
          
        if(isPoligono(nom2)&& isCerchio(nom1) ||
        		isPoligono(nom1) && isCerchio(nom2)) {
        	try {
    			aggiornaIntersCerchioPoligono(nom1, nom2);
    		} catch (MiaEccezione e) {
    			e.printStackTrace();
    		}
        	puntisel.clear();
        	return;
        }
    
    if(isPoligono(nom2) && isPoligono(nom1)) {
    	try {
			aggiornaIntersPoligonoPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
    	return;
    }
    
    if(isEllisse(nom2) && isPoligono(nom1) ||
    		isEllisse(nom1) && isPoligono(nom2)) {
    	try {
			aggiornaIntersEllissePoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
         return;
    }
    
    if(isIperbole(nom2) && isPoligono(nom1) ||
    		isIperbole(nom1) && isPoligono(nom2)) {
    	try {
			aggiornaIntersIperbolePoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		}
    	puntisel.clear();
    	return;
    }
    
    if(isParabola(nom2) && isPoligono(nom1) ||
    		isParabola(nom1) && isPoligono(nom2)){
    	try {
			aggiornaIntersParabolaPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		} 
       	puntisel.clear();
       	return;
    }  
    
    if(isSemiretta(nom2) && isPoligono(nom1) ||
    		isSemiretta(nom1) && isPoligono(nom2)){
    	try {
			aggiornaIntersSemirettaPoligono(nom1, nom2);
		} catch (MiaEccezione e) {
			e.printStackTrace();
		} 
       	puntisel.clear();
       	return;
    }      
    
    
    if(isBisettrice(nom2) && isBisettrice(nom1)) { try {
    	Bisettrice bis1=leggiTabella(elBisettrici, nom1);
    	Bisettrice bis2=leggiTabella(elBisettrici, nom2);
    	
    	if(bis1.semiretta ==null || bis2.semiretta==null )return;
    	
			aggiornaIntersDueBisettrici(nom1, nom2);
    		puntisel.clear();
    		return;
    		    } catch ( MiaEccezione e) {
    		    MessageBox.show(e.toString(), "");
    		    return;
    		}
    	}                 	
}
	
		
	boolean isBisettrice(String nome) {
		  if(elBisettrici==null || elBisettrici.isEmpty())return false;
		  return elBisettrici.containsKey(nome);	
    }
	
	
	  void stampaPuntisel(){
		  if(puntisel== null || puntisel.size()==0) return;
		     for (  String el: puntisel) {
			    
			    System.out.println(el);
               }
		  }
	
static	boolean isSegmento(String nom) {
		
		if (nom == null || nom.isEmpty()) return false;
		
		if(elSegmenti==null || elSegmenti.isEmpty()) return false;
		
		return elSegmenti.containsKey(nom);
		}
	
static boolean isVector(String nom) {
	 
	if(!isSegmento(nom)) return false;
	SegmentoGN seg=leggiTabella(elSegmenti, nom);
	return seg.vettore ;
}
	
	
void gestTrasla() {
	
	if(puntisel==null || puntisel.size()<2 )return;
	
	String nomVett;
	String nomCurv;
	
	// either of the two selected objects may be the translation vector
	if(isVector(puntisel.get(0))) {
		nomVett=puntisel.get(0);
		nomCurv=puntisel.get(1);
	} else if(isVector(puntisel.get(1))) {
		nomVett=puntisel.get(1);
		nomCurv=puntisel.get(0);
	}else return;
	
	

	 if(isParabola(nomCurv)) {
		 try {
			traslaParabola(nomCurv,nomVett);			
		} catch (MiaEccezione e) {
			MessageBox.show(e.toString(), "");
		}
		puntisel.clear();
	 }
	 
	 	 if(isCerchio(nomCurv)) {
		 traslaCerchio( nomCurv,    nomVett);
		 puntisel.clear();
	 } 

	 if(isEllisse(nomCurv)) {
		 traslaEllisse(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
	 if(isIperbole(nomCurv)) {
		 traslaIperbole(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
     if(isRetta(nomCurv)) {
		 traslaRetta(nomCurv,    nomVett);
		 puntisel.clear();
	 }
     
	   if(isSegmento(nomCurv)) {
		 traslaSegmento(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isPoligono(nomCurv)) {
		 traslaPoligono(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isSpezzata(nomCurv)) {
		 traslaspezzata(nomCurv,    nomVett);
		 puntisel.clear();
	 }

     if(isAnchor(nomCurv)) {
		 traslaAnchor(nomCurv,    nomVett);
		 puntisel.clear();
	 }
	 
}	
	
void gestRuota() {
	
	if( puntisel==null || puntisel.size()<2)return;	
	
	String []el= nomiTrasf(); 
	if(el==null) return;
	String nomPunt=el[0]; String nomCurv= el[1];
	puntisel.clear();
	
	String ang=MessageBox.input("45.0");
	if(ang==null || ang.isEmpty()) return;
	
	Anchor pivot=leggiTabella(elAncora,  nomPunt);
	double angR =(Double.parseDouble(ang));
	
	if(isEllisse(nomCurv) ) {
		ruotaEllisse( angR,     pivot,    nomCurv);
		return;
	}
	
	if(isParabola(nomCurv)) {
		ruotaParabola( angR,     pivot,    nomCurv);
		return;
	}

	if(isIperbole(nomCurv)) {
		ruotaIperbole( angR,     pivot,    nomCurv);
		return;
	}
	
	if(isCerchio(nomCurv)) {
		ruotaCerchio( angR,     pivot,    nomCurv); 
        return;
	}
	
	if(isSpezzata(nomCurv)) {
		ruotaSpezzata( angR,     pivot,    nomCurv); 
        return;
	}
    
    if(isRetta(nomCurv) ) {
		ruotaRetta( angR,     pivot,    nomCurv);
		return;
	}
    
    if(isSegmento(nomCurv) ) {
		ruotaSegmento( angR,     pivot,    nomCurv);
		return;
	}
	
    if(isPoligono(nomCurv)) {
		ruotaPoligono( angR,     pivot,    nomCurv); 
        return;
	}
    
    if(isAnchor(nomCurv) ) {
		ruotaAnchor( angR,     pivot,    nomCurv);
		return;
	}
    
return;
}
	
	
void	gestSimCentrale() {
	
	
		String []el= nomiTrasf();
			if(el==null) return;
		String nomPunt=el[0]; String nomCurv= el[1];
		puntisel.clear();
		
		Anchor pivot=leggiTabella(elAncora,  nomPunt);
		
        if(isSpezzata(nomCurv)){
               try {
					simCentraleSpezzata(pivot,       nomCurv);
					} catch (MiaEccezione e) {
				e.printStackTrace();
			}
               return;
        }
		
		if(isParabola(nomCurv)){
			try {
				simCentraleParabola(pivot,       nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (isIperbole(nomCurv)) {
 		    try {
				simCentraleIperbole( pivot,    nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
				}
		    return;
		    }    
		
		if(isCerchio(nomCurv)) {
			try {
				simCentraleCerchio( 	pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isEllisse(nomCurv)) {
			try {
				simCentraleEllisse(  pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isRetta(nomCurv)) {
			try {
				simCentraleRetta(pivot,     nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isPoligono(nomCurv)) {
			try {
				simCentralePoligono( pivot,	nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isAnchor(nomCurv)) {
			try {
				simCentraleAnchor(	pivot,	nomCurv);
			} catch (MiaEccezione e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(isSegmento(nomCurv)) {
			 SegmentoGN seg=   leggiTabella(elSegmenti, nomCurv);             
			simCentraleSegmento(seg,     pivot);
			return;
		}
		
		
}
	
}
