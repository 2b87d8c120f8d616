package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.ObservableList;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso { 
	
	public enum TipoOggetto{
		RETTA,SEGMENTO,CERCHIO,ELLISSE,IPERBOLE,PARABOLA,SEMIRETTA,PUNTO,POLIGONO,TESTO,ANGOLO
	}
	
	static boolean 							scroll = false;
	static HashMap<String,Retta> 			elRette;
	static HashMap<String,Angolo>			elAngoli;
	Geometria 								geom;
	static HashMap<String,Parabola>			elParabole;
	static HashMap<String,Spezzata>			elSpezzate;
	static HashMap<String,PoligonoN>		elPoligoni;
	static HashMap<String,SegmentoGN>		elSegmenti;
	static HashMap<String,Cerchio>			elCerchi;
	public static HashMap<String,Testo>		elTesto;
	static HashMap<String,Ellisse>			elEllisse;
	static HashMap<String,Semiretta>		elSemiretta;
	static HashMap<String,Iperbole>			elIperboli;
	public static HashMap<String,Anchor>    elAncora;
	private static Scene 					scene;
	private Geometria 						geometria;
	
	
	Double[] puntiOmotetiaPol(PoligonoN polOrig,Anchor pivot, double rap) {
		ObservableList<Double> olPunt=polOrig.getPoints();
		ArrayList<Double> arList= new ArrayList<Double>();
		for (int i=0;i<olPunt.size()-1;i+=2) {
			Double xD=olPunt.get(i);
			Double yD=olPunt.get(i+1);
			PuntN2D P=new PuntN2D(xD,yD);
			Anchor PAn=point2DToAnchor(P, false);
			Anchor PS=omotetiaPunto(PAn,pivot,rap,null);
			arList.add(PS.getx());
			arList.add(PS.gety());
			
		}
		Double[] puntiTr=new Double[arList.size()];
		puntiTr=arList.toArray(puntiTr);
		return puntiTr;
	}
	
	
	Parabola nuovaTraslazioneParabola(Trasformazione trasf) {
		if(trasf==null) return null;
		
		Anchor P1,P2;
		
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		
		Parabola parOrig=leggiTabella(elParabole,nomEllisseOrig);
		Parabola parTraslata=leggiTabella(elParabole,nomParTrasl);
		SegmentoGN vettore=leggiTabella(elSegmenti,nomVett);
		
		PuntN2D trasl=vettore.deltaXY();
		
		Retta dir=parOrig.dir;
		Anchor f=parOrig.fuoco;
		Anchor fNew=new Anchor(f.getx()+trasl.getX(),f.gety()+trasl.getY(),scene,false,this);
		P1=puntTraslato(dir.p1,trasl);
		P2=puntTraslato(dir.p2,trasl);
		
		Retta dirTrasl=parTraslata.dir;
		dirTrasl=Geometria.this.aggiornaDir(dirTrasl,P1,P2);
		Anchor f1Tr=parTraslata.fuoco;
		f1Tr.AggiornaCon(fNew);
		parTraslata.aggiornaParabola();
		Geometria.visInRoot(parTraslata);
		Geometria.salvaInTab(elParabole,parTraslata.nome,  parTraslata); 
		
		return parTraslata;		
		
	}
	
	Retta aggiornaDir(Retta dirTrasl,Anchor P1,Anchor P2) {
		dirTrasl.p1.aggiornaCoordinate(P1.getx(),P1.gety());
		dirTrasl.p2.aggiornaCoordinate(P2.getx(),P2.gety());
		return dirTrasl;
	}
	
	Retta aggiornaDir(Retta dirTrasl,PuntN2D P1,PuntN2D P2) {
		dirTrasl.p1.aggiornaCoordinate(P1.getX(),P1.getY());
		dirTrasl.p2.aggiornaCoordinate(P2.getX(),P2.getY());
		return dirTrasl;
	}
	
	Retta nuovaTraslazioneRetta(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		Retta curva=Geometria.leggiTabella(elRette,nomParTrasl);
		eliminaDaRette(curva);
		Retta parOrig=Geometria.leggiTabella(elRette,nomEllisseOrig);
		Retta parTraslata=null;
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		PuntN2D trasl=vettore.deltaXY();
		Anchor p1=parOrig.p1;
		Anchor p2=parOrig.p2;
		Anchor p1New=new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
		Anchor p2New=new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
		try {
			 parTraslata=new Retta(scene,p1New,p2New,geom,true,false); 
			 Geometria.visInRoot(parTraslata);
			 Geometria.salvaInTab(elRette, parTraslata.nome, parTraslata);
		}catch(MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
		return parTraslata;
	}
	
	PoligonoN nuovaTraslazionePoligono(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		PoligonoN parTraslata=Geometria.leggiTabella(elPoligoni,nomParTrasl);
		PoligonoN parOrig=Geometria.leggiTabella(elPoligoni,nomEllisseOrig);
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		Double[] puntitralati = puntiTraslgPol(parOrig,vettore);
		parTraslata.getPoints().clear();
		parTraslata.getPoints().addAll(puntitralati);
		Geometria.visInRoot(parTraslata);
		Geometria.salvaInTab(elPoligoni, parTraslata.nome, parTraslata); 	
		return parTraslata;
		
	}
	
	SegmentoGN nuovaTraslazioneSegmento(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomEllisseOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomParTrasl 	 =trasf.finale;
		SegmentoGN curva=Geometria.leggiTabella(elSegmenti,nomParTrasl);
		eliminaDaSegmenti(curva);
		SegmentoGN parOrig=Geometria.leggiTabella(elSegmenti,nomEllisseOrig);
		SegmentoGN parTraslata=null;
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		if (vettore==null) {
			MessageBox.show("vettore "+nomVett +"nullo","");
			return null;}
		
		PuntN2D trasl=vettore.deltaXY();
		
		Anchor p1=parOrig.A;
		Anchor p2=parOrig.B;
		Anchor p1New=new Anchor(p1.getx()+trasl.getX(),p1.gety()+trasl.getY(),scene,false,this);
		Anchor p2New=new Anchor(p2.getx()+trasl.getX(),p2.gety()+trasl.getY(),scene,false,this);
		try {
			 parTraslata=new SegmentoGN(geometria,scene,p1New,p2New,false); 
			 parTraslata.setColor(Color.BLUE);
			 Geometria.visInRoot(parTraslata);
			 Geometria.salvaInTab(elSegmenti, parTraslata.nome, parTraslata);
		}catch(MiaEccezione e) {
			MessageBox.show(e.toString(),"");
		}
		return parTraslata;
	}
	
	Spezzata nuovaTraslazioneSpezzata(Trasformazione trasf) {
		if(trasf==null) return null;
		String nomSpezzataOrig=trasf.origine;
		String nomVett 		 =trasf.mezzo;
		String nomSpezzataTrasl 	 =trasf.finale;
		Spezzata parOrig=Geometria.leggiTabella(elSpezzate,nomSpezzataOrig);
		Spezzata parTraslata=Geometria.leggiTabella(elSpezzate,nomSpezzataTrasl);
		if (parTraslata==null) {MessageBox.show("Spezzata traslata non trovata","");return null;} 
		
		parTraslata.eliminaSpezzata();
		SegmentoGN vettore=Geometria.leggiTabella(elSegmenti,nomVett);
		
		if (vettore==null) {MessageBox.show("vettore "+nomVett +"nullo","");return null;}
		
		PuntN2D trasl=vettore.deltaXY();
		
		ArrayList<Anchor> vert=verticiSpezzataTrasl(parOrig,trasl);
		parTraslata = new Spezzata(vert,geom,  scene);
		parTraslata.aggiornaPolilinea();
		parTraslata.setColor(Color.BLUE);
		parTraslata.visualizza();
		parTraslata.salvaInTab();
		trasf.finale=parTraslata.nome;
		return parTraslata;
	}

	void aggPuntiSpezzataTrasl(Spezzata spez,Spezzata speTr,PuntN2D trasl) {
		if(spez==null||speTr==null||trasl==null) return;
		ArrayList<Anchor> vert =spez.vertici;
		Anchor An;
		for(int i=0;i<vert.size();i++) {
			An=speTr.vertici.get(i);
			An.setCenterX(vert.get(i).getx()+trasl.getX());
			An.setCenterY(vert.get(i).gety()+trasl.getY());
			An.aggiornaCoordCart();
		}
	}
	ArrayList<Anchor> verticiSpezzataTrasl(Spezzata spez,PuntN2D trasl) {
		if(spez==null||trasl==null) return null;
		ArrayList<Anchor> puntTrasl =new ArrayList<Anchor>();
		for(int i=0;i<spez.vertici.size();i++) {
			Anchor  An=spez.vertici.get(i);
			Anchor puntN=An.copia();
			puntN.setCenterX(puntN.getx()+trasl.getX());
			puntN.setCenterY(puntN.gety()+trasl.getY());
			puntN.aggiornaCoordCart();
			puntTrasl.add(puntN);
		}
		return puntTrasl;
	}
	
	Ellisse nuovaTraslazioneEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		String nomParOrig=trasf.origine;
		String nomVett=trasf.mezzo;
		String nomParTrasl=trasf.finale;
		Ellisse parTraslata=leggiTabella( elEllisse,nomParTrasl);
		if (parTraslata==null)return null;
		Ellisse parOrig=leggiTabella( elEllisse,nomParOrig);
		SegmentoGN vettore=leggiTabella( elSegmenti,nomVett);
		PuntN2D trasl=vettore.deltaXY();
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		Anchor f1New=new Anchor(f1.getx()+trasl.getX(),f1.gety()+trasl.getY(),scene,false,this);
		Anchor f2New=new Anchor(f2.getx()+trasl.getX(),f2.gety()+trasl.getY(),scene,false,this);
		Anchor PNew =new Anchor(P.getx() +trasl.getX(),P.gety()+trasl.getY() ,scene,false,this);
		parTraslata.fuoc1=f1New;
		parTraslata.fuoc2=f2New;
		parTraslata.P    =PNew  ;
		parTraslata.aggiornaEllisse();
		return parTraslata;
	}
	
	Ellisse nuovaRotazioneEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		
		PuntN2D F1,F2,PP;
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		double angRad =trasf.angolo;
		
		Ellisse ellTraslata=leggiTabella(elEllisse,nomParSimm);
		Ellisse parOrig=leggiTabella( elEllisse,nomEllOrig);
		Anchor pivot=  leggiTabella(elAncora,nomAnchor);
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		
		F1=rotPunt(pivot.getx(),pivot.gety(),f1.getx(),f1.gety(),angRad);
		F2=rotPunt(pivot.getx(),pivot.gety(),f2.getx(),f2.gety(),angRad);
		PP=rotPunt(pivot.getx(),pivot.gety(),P.getx(),P.gety(),angRad);
		
		ellTraslata.fuoc1.aggiornaCoordinate(F1.getX(), F1.getY());
		ellTraslata.fuoc2.aggiornaCoordinate(F2.getX(), F2.getY());
		ellTraslata.P.aggiornaCoordinate(PP.getX(), PP.getY());
		
		ellTraslata.aggiornaEllisse();
		return ellTraslata;
	}
	
	
	Retta nuovaRotazioneRetta(Trasformazione trasf){
		if (trasf==null) return null;
		
		PuntN2D F1,F2;
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		double angRad =trasf.angolo;
		
		Retta ellTraslata=leggiTabella(elRette,nomParSimm);
		Retta parOrig=leggiTabella( elRette,nomEllOrig);
		Anchor pivot=  leggiTabella(elAncora,nomAnchor);
		Anchor p1=parOrig.p1;
		Anchor p2=parOrig.p2;
		
		F1=rotPunt(pivot.getx(),pivot.gety(),p1.getx(),p1.gety(),angRad);
		F2=rotPunt(pivot.getx(),pivot.gety(),p2.getx(),p2.gety(),angRad);
		
		Anchor f1New=point2DToAnchor(F1,false);
		Anchor f2New=point2DToAnchor(F2,false);
		
		
		ellTraslata.p1=f1New;
		ellTraslata.p2=f2New;
		
		ellTraslata.aggiornaRetta();
		return ellTraslata;
	}
	
	/** Apre la finestra con i campi dell'oggetto geometrico indicato dal nome */
	static void menuDaTabella(String nomeEl, java.awt.event.MouseEvent ev) {
		TipoOggetto tipoC=Geometria.tipoOgGeom(nomeEl);
		if (tipoC==null) return;
		switch(tipoC) {
			case 	RETTA: 	{Retta ret=Geometria.leggiRetta(nomeEl);
							if (ret.popUpJTable==null) 
								ret.popUpJTable=new PopUpCampiClasse(" Retta: "+ret.getNome(),ret.elencoCampi());
								ret.popUpJTable.setVisible(true);break;
							}
			case	SEGMENTO:{SegmentoGN seg=Geometria.leggiTabella( elSegmenti,nomeEl);
							if (seg.popUpJTable==null)
								seg.popUpJTable=new PopUpCampiClasse(" segmento: "+seg.getNome(),seg.elencoCampi());
								seg.popUpJTable.setVisible(true);break;
								}
			case CERCHIO:{  Cerchio cer=Geometria.leggiTabella(elCerchi,nomeEl);
							if (cer.popUpJTable==null)
								cer.popUpJTable=new PopUpCampiClasse(" Cerchio: "+cer.getNome(),cer.elencoCampi());
								cer.popUpJTable.setVisible(true);break;
											}
			case ELLISSE:{  Ellisse el=Geometria.leggiTabella(elEllisse,nomeEl);
							if (el.popUpJTable==null)
								el.popUpJTable=new PopUpCampiClasse(" Ellisse: "+el.getNome(),el.elencoCampi());
								el.popUpJTable.setVisible(true);break;
											}
			case IPERBOLE:{	Iperbole ip=Geometria.leggiTabella(elIperboli,nomeEl);
							if (ip.popUpJTable==null)
								ip.popUpJTable=new PopUpCampiClasse(" Iperbole: "+ip.getNome(),ip.elencoCampi());
								ip.popUpJTable.setVisible(true);break;
											}
			case PARABOLA:{	Parabola 	par=Geometria.leggiTabella(elParabole,nomeEl);
							if (par.popUpJTable==null)
								par.popUpJTable=new PopUpCampiClasse(" Parabola: "+par.getNome(),par.elencoCampi());
								par.popUpJTable.setVisible(true);break;
											}
			case SEMIRETTA:{ 	Semiretta 	sem=Geometria.leggiTabella(elSemiretta,nomeEl);
							 if (sem.popUpJTable==null) 
								 sem.popUpJTable=new PopUpCampiClasse(" semiretta: "+sem.getNome(),sem.elencoCampi());
						  	sem.popUpJTable.setVisible(true);
						  	break;
							}
			case PUNTO:{	  	  Anchor 	p=Geometria.leggiAnchor(nomeEl);
							if (p.popUpJTable==null) 
								p.popUpJTable=new PopUpCampiClasse(" Punto: "+p.getNome(),p.elencoCampi());
								p.popUpJTable.setVisible(true);break;
							}
			case POLIGONO:{  	PoligonoN 	pol=Geometria.leggiTabella(elPoligoni,nomeEl);
								if (pol.popUpJTable==null) 
									pol.popUpJTable=new PopUpCampiClasse(" semiretta: "+pol.getNome(),pol.elencoCampi());
								pol.popUpJTable.setVisible(true);
								break;
										}
			case TESTO:{  	 Testo 	test=Geometria.leggiTabella(elTesto,nomeEl);
							if (test.comeNome()) return ;
									if (test.popUpJTable==null) 
								test.popUpJTable=new PopUpCampiClasse(" semiretta: "+test.getNome(),test.elencoCampi());
								test.popUpJTable.setVisible(true);break;
										}
			case ANGOLO: {Angolo ang=leggiTabella(elAngoli, nomeEl);
						if (ang.popUpJTable==null) 
							ang.popUpJTable=new PopUpCampiClasse(" angolo: "+ang.getNome(),ang.elencoCampi());
						ang.popUpJTable.setVisible(true);break;
							}
			default:
				break;
		}
		
	}
	
	Ellisse nuovaSimAssialeEllisse(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomParSimm=trasf.finale;
		Ellisse ellTraslata=leggiTabella( elEllisse,nomParSimm);
		Ellisse parOrig=leggiTabella( elEllisse,nomEllOrig);
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
		Anchor f1=parOrig.fuoc1;
		Anchor f2=parOrig.fuoc2;
		Anchor P =parOrig.P;
		
		PuntN2D F1=pivot.simAssiale(f1.getPunt());
		PuntN2D F2=pivot.simAssiale(f2.getPunt());
		PuntN2D PP=pivot.simAssiale(P.getPunt());
		
		Anchor f1New=point2DToAnchor(F1,false);
		Anchor f2New=point2DToAnchor(F2,false);
		Anchor PNew =point2DToAnchor(PP,false);
		
		
		ellTraslata.fuoc1=f1New;
		ellTraslata.fuoc2=f2New;
		ellTraslata.P    =PNew;
		
		ellTraslata.aggiornaEllisse();
		return ellTraslata;
	}
	
	Cerchio nuovaSimAssialeCerchio(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomEllTrasl=trasf.finale;
		Cerchio cerchioSimm=leggiTabella( elCerchi,nomEllTrasl);
		Cerchio cercOrig=leggiTabella( elCerchi,nomEllOrig);
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
	
		if (cerchioSimm.arco_3P) {
			PuntN2D AS=pivot.simAssiale(cercOrig.A.getPunt());
			PuntN2D BS=pivot.simAssiale(cercOrig.B.getPunt());
			PuntN2D CS=pivot.simAssiale(cercOrig.C.getPunt());
			Anchor AN= point2DToAnchor(AS, false);
			Anchor BN= point2DToAnchor(BS, false);
			Anchor CN= point2DToAnchor(CS, false);
			cerchioSimm.aggiornaVisualizza(AN,BN,CN);
			return cerchioSimm;
		}
		
		Anchor C=cercOrig.centro;
		Anchor P;
		if (cercOrig.cerc3P) P=cercOrig.A;
		else P=cercOrig.P2;
		
		
		
		PuntN2D C1=pivot.simAssiale(C.getPunt());
		PuntN2D P1=pivot.simAssiale(P.getPunt());
		
		if(scroll) {
			
			cerchioSimm.centro.aggiornaCoordSistema();
			cerchioSimm.P2.aggiornaCoordSistema();
			
		}else {
			
			cerchioSimm.centro.aggiornaCoordinate(C1.getX(),  C1.getY());
			cerchioSimm.P2.aggiornaCoordinate(P1.getX(), P1.getY());
		}
		  
			
		cerchioSimm.aggiornaCerchio(false);
		return cerchioSimm;
	}
	
	Anchor nuovaSimAssialeAnchor(Trasformazione trasf){
		if (trasf==null) return null;
		
		String nomEllOrig=trasf.origine;
		String nomAnchor=trasf.mezzo;
		String nomEllTrasl=trasf.finale;
		Anchor cerchioSimm=leggiTabella( elAncora,nomEllTrasl);
		Anchor cercOrig=leggiTabella( elAncora,nomEllOrig);
		double x=cercOrig.getx();
		double y=cercOrig.gety();
		Retta pivot=  leggiTabella(elRette,nomAnchor);
		if(pivot==null) {MessageBox.show("Retta "+nomAnchor+" non trovata nella tabella","");return null;}
		PuntN2D prov=pivot.simAssiale(cercOrig.getPunt());
		
		cerchioSimm.aggiornaCoordinate(prov.getX(),prov.getY());
		
		return cerchioSimm;
	}
	
}
