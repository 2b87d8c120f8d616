package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;

public class Geometria  extends Jframeesteso {
    public static HashMap<String,Anchor> elAncora;                  // tutti i punti
    static HashMap<String,Cerchio> elCerchi=null;
    static HashMap<String,SegmentoGN> elSegmenti  ;
    static HashMap<String,Retta> elRette  ;
    static HashMap<String,Semiretta> elSemiretta ;
    static HashMap<String,Parabola> elParabole;
    static HashMap<String,Iperbole> elIperboli;
    static HashMap<String,PoligonoN> elPoligoni;
    static HashMap<String,Angolo> elAngoli;
    private static Scene scene;
    private static Group root;
    static Semiretta semiretta;
    static Cerchio cerchio;
    Angolo angolo;
    static Anchor p1;
    Geometria geom;
    static ArrayList<String> puntisel;          // lista dei punti selezionati
    static boolean semirettaEstremiEsistenti=false;
    Tangenti tangenti;
    Parabola parabola;
    Iperbole iperbole;
    static Anchor puntPerp=null;
    Ellisse ellisse;
    static String nomeCerchio="";
/*
 * Date la parabola e la retta, inserisce
 * i listeners
*/
void listenRetParab(String nom1,String nom2,Anchor Q1,Anchor Q2){
    String par,ret;
    if(isParabola(nom1)){par=nom1; ret=nom2; }
    else {par=nom2; ret=nom1;  }
    // retta e parabola
    Retta retta=leggiTabella(elRette,ret);
    Parabola parabola=leggiTabella(elParabole,par);
    // fuoco
    parabola.fuoco.getX().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o,Number oldVal,Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
        };
    });
    parabola.fuoco.getY().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
        };
    });
    // punti retta
    retta.getP1().getX().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
      };
    });
    retta.getP2().getY().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
            ArrayList<PuntN2D> inters=intersRettaParabola(nom1,nom2);
            PuntN2D p1=inters.get(0);
            PuntN2D p2=inters.get(1);
            Q1.setCenterX(p1.getX());
            Q1.setCenterY(p1.getY());
            Q2.setCenterX(p2.getX());
            Q2.setCenterY(p2.getY());
     };
    });

}
/*
 * rimuove l'anchor e la sua label
 * dalla root
 *
*/
void rimuoviAnchorDaRoot(Anchor an){
    if(an==null || root==null)return;
    Testo test=an.testo;
    // rimuove la label da scene
    if(test!=null)cancellaTesto(test.nome);
    // rimuove l'anchor da root
    if(root.getChildren().contains(test))root.getChildren().remove(test);
    if(root.getChildren().contains(an))root.getChildren().remove(an);
}
/*
 * Aggiorna le intersezioni fra
 * i due cerchi
 * Aggiorna i due Anchor con le coordinate delle intersezioni presenti
 *
*/
void aggiornaInterDueCerchi(String nom1,String nom2,Anchor p1,Anchor p2){
    ArrayList<PuntN2D> inters=intersCerchi(nom1,nom2);
    if(inters==null) {
        // nascondo gli Anchor relativi con le inters dei due cerchi
        p1.setVisibile(false);          // punto int 1
        p2.setVisibile(false);          // punti int 2
        return;
    }
    p1.setVisibile(true);          // punto int 1
    p2.setVisibile(true);          // punti int 2
    PuntN2D int1=inters.get(0);
    PuntN2D int2=inters.get(1);
    if(int1==null || int2==null)return;
    // aggiorno gli Anchor con le intersezioni
    p1.aggiornaCoordinate(int1.getX(),int1.getY());
    p2.aggiornaCoordinate(int2.getX(),int2.getY());
}
/*
 * Aggiorna le intersezioni fra una retta
 * e un cerchio
 *
*/
void aggiornaIntersezioni(String nom1,String nom2,Anchor p1,Anchor p2){

    // estrae il nome del cerchio e della retta
    ArrayList<PuntN2D> inters=null;
    String nomRetta;
    if(isRetta(nom1)){nomRetta=nom1;nomeCerchio=nom2;}
    else  {nomRetta=nom2;nomeCerchio=nom1;}
    if(!isRetta(nomRetta) || !isCerchio(nomeCerchio)){
        MessageBox.show("aggiornaIntersezioni: nomi retta o cerchio non corretto","");
        return;
    }
    try {
        inters=intersRettaCerchio(nom1,nom2);
    }
    catch(MiaEccezione  e){e.printStackTrace();}
    // estrae la retta dalla lista
    Retta ret=leggiTabella(elRette,nomRetta);
    // estrae i punti comuni
    HashMap<String, PuntiComune> puntComRet=ret.puntiComune;
    // estrae il cerchio dalla lista
    Cerchio cerchio=leggiTabella(elCerchi,nomeCerchio);
    // estrae i punti comuni
    HashMap<String, PuntiComune> puntiComCerchio=cerchio.puntiComune;
    // procede all'aggiornamento degli Anchor
    try {creaPuntiInt(inters,nomRetta,puntiComCerchio,true);creaPuntiInt(inters,nomeCerchio,puntComRet,false);}
    catch(MiaEccezione  e){e.printStackTrace();}
}

// il quadrato

static double quad(double x){return x*x;}

/* Parametri dell'iperbole, da p[0] a p[8],
 * calcolati dai fuochi e dal punto P
 *
*/

double[] paramIperbole(Iperbole ip){
    if(ip==null)return null;
    double[] param=new double[9];
    // focali e punto variabile sull'Iperbole
    Anchor F1=ip.F1;
    Anchor F2=ip.F2;
    double x1=F1.getx();
    double y1=F1.gety();
    double x2=F2.getx();
    double y2=F2.gety();
    Anchor P=ip.P;
    // parametro "a"
    double a=(Math.abs(Cerchio.distanza(F1, P)-Cerchio.distanza(F2, P)))/2.;
    double d=2.0*a;
    // valori di comodo
    double J=2.0*(x2-x1);
    double K=2.0*(y2-y1);
    double L=quad(x1)+quad(y1)-quad(y2)-quad(x2)-quad(d);
    double L1=quad(x2)+quad(y2)-quad(x1)-quad(y1)-quad(d);
    // il vettore dei parametri da calcolare
    param[0]=quad(J)-4*d*d;
    param[1]=2.*J*K;
    param[2]=K*K-4.*d*d;
    param[3]=8.0*x2*quad(d)+2.*J*L;
    param[4]=8.0*d*d*y2+2.*K*L;
    param[5]=quad(L)-4.*quad(d*x2)-4.*quad(d*y2);
    param[6]=8.0*x1*quad(d)-2.*J*L1;
    param[7]=8.0*d*d*y1-2.*K*L1;
    param[8]=quad(L)-4.*quad(d*x1)-4.*quad(d*y1);
    return param;
}
/*
 * Se P dista da F1 piu che da F2
 * ritorna true
 *
*/
boolean DistPF1MagDistF2(Anchor P,Anchor F1,Anchor F2){
	// punto
	double x=P.getx();
	double y=P.gety();
	double x1=F1.getx();
    double y1=F1.gety();
    double x2=F2.getx();
    double y2=F2.gety();	
    double dist1=Math.sqrt(quad(x-x1)+quad(y-y1));
    double dist2=Math.sqrt(quad(x-x2)+quad(y-y2));
    if(dist1>dist2) return true;
    return false;
}     
/*
 * Data una coppia x,y, con nome
 * di una Iperbole, verifica se passa
 * per quella coppia
 *
*/
boolean soluzIperbole(String nome,double x,double y){
   // restituisce false se nome non presente
   Iperbole ip=null;
   if(elIperboli!=null){
       if(elIperboli.containsKey(nome))ip=elIperboli.get(nome);
   }
   if(ip==null)return false;
   // estraggo P, F1 ed F2
   double xp=ip.P.getx();
   double yp=ip.P.gety();
   Anchor F1=ip.F1;
   Anchor F2=ip.F2;
   double xF1=F1.getx();
   double yF1=F1.gety();
   double xF2=F2.getx();
   double yF2=F2.gety();
   // 2a = valorAssoluto(PF1-PF2)
   double a=ip.a;
   // il valore che deve essere 0 se i parametri sono corretti
   double val=Math.abs(Math.sqrt(quad(x-xF1)+quad(y-yF1))-Math.sqrt(quad(x-xF2)+quad(y-yF2)))-2.*a;
   double valp=Math.abs(Math.sqrt(quad(xp-xF1)+quad(yp-yF1))-Math.sqrt(quad(xp-xF2)+quad(yp-yF2)))-2.*a;
   if(val==0.)return true;
   return false;
}      
// senza eccezioni
double sin(double a){return Math.sin(a);}
double cos(double a){return Math.cos(a);}
/*
 * Ottenuti i tre punti
 * salva l'Iperbole in tabella
 * e la presenta
 *
*/
void gestIperbole() throws MiaEccezione {
    if(puntisel.size()<3)return;
    if(elAncora==null){
        throw new MiaEccezione("Errore interno: punti non trovati in tabella");
    }
    if(iperbole==null){
        MessageBox.show("Errore creazione inperbole","");
        return;
    }
    // ok, creo la HashMap se null
    if(elIperboli==null)elIperboli=new HashMap<>();
    // salvo l'iperbole in tabella
    salvaInTab(elIperboli,iperbole.nome,iperbole);
    // visualizzo il terzo punto
    if(iperbole.P!=null){
    	iperbole.P.visInRoot();
    	iperbole.P.visTesto();
    }
    iperbole.visualizza();
    puntisel.clear();
}    
/*
 * Ottenuti i tre punti
 * costruisce la Ellisse
 * e la presenta
 *
*/
void gestEllisse(MouseEvent me){
	if(puntisel.size()==3){
		Anchor P=elAncora.get(puntisel.get(2));
		if(ellisse==null){
			Anchor f1=elAncora.get(puntisel.get(0));
			Anchor f2=elAncora.get(puntisel.get(1));
			nuovoEllisseP(f1,f2,P);
		}
		else {
			// sposta il punto sull'ellisse
            ellisse.setPListen(P);
            ellisse.P.insElCurve(ellisse.nome);
		}
		String nome=P.getNome();
		if(nome==null || nome.isEmpty())P.setNome();
		visInRoot(P);
		ellisse.gestMouse.setNome(ellisse.nome);
		puntisel.clear();
		resettaOperazioni();
		return;
	}
}
/*
 * Ottenuti i tre punti
 * costruisce la Ellisse
 * e la presenta
 *
*/
void gestEllisseP(MouseEvent me){
	if(puntisel.size()==3){
		Anchor P=elAncora.get(puntisel.get(2));
		if(ellisse==null){
			Anchor f1=elAncora.get(puntisel.get(0));
			Anchor f2=elAncora.get(puntisel.get(1));
			nuovoEllisse(f1,f2,P);
		}
		String nome=P.getNome();
		if(nome==null || nome.isEmpty())P.setNome();
		visInRoot(P);
		puntisel.clear();
		resettaOperazioni();
		return;
	}
}

Retta getRetta(String nome){
  if(elRette==null)return null;
  if(elRette.containsKey(nome))return (elRette.get(nome));
  return null;
}
void nuovoEllisse(Anchor f1,Anchor f2,Anchor P){
	ellisse=new Ellisse(f1,f2,P,scene,this);
	ellisse.visualizza();
	insNodeInRoot1(f1);
	insNodeInRoot1(f2);
	insNodeInRoot1(P);
}
void nuovoEllisseP(Anchor f1,Anchor f2,Anchor P){
	ellisse=new Ellisse(f1,f2,P,scene,this);
	ellisse.visualizza();
	insNodeInRoot1(f1);
	insNodeInRoot1(f2);
	insNodeInRoot1(P);
}
/*
 * Crea nella posizione del mouse il punto
 * da cui tracciare la perpendicolare
 *
*/
void gestPerp(MouseEvent ev){
	// già creato
	if(puntPerp!=null)return; 
	// new Anchor
	puntPerp=new Anchor(ev.getX(),ev.getY(),scene,true,this);
	insNodeInRoot(puntPerp);
	try{salvaPunto(puntPerp);}
	catch(MiaEccezione e){MessageBox.show(e.toString(),"");}
}
/*
 * Con  punti A e B della retta e uno esterno
 * alla retta crea il punto di intersezione di AB con la
 * perpendicolare alla AB per P
 *
*/
PuntN2D piedePerpDaP(PuntN2D A,PuntN2D B,PuntN2D P){
	double x0,y0;
	double xA=A.getX();
	double yA=A.getY();
	double xP=P.getX();
	double yP=P.getY();
	double m; // pendenza
	// verticale
	if(verticale(A,B)){
		x0=xA;
		y0=yP;
	}
	else{
		m=pendenza(A,B);
		x0=(xP+m*yP+m*(m*xA-yA))/(m*m+1);
		y0=m*(x0-xA)+yA;
	}
	
	return new PuntN2D(x0,y0);
}
/*
 * Aggiorna le coordinate del punto P dell'ellisse
 *
*/
void aggiornaP(double x,double y){
	ellisse.setXP(x);
	ellisse.setYP(y);
	
}
static boolean doubleValido(double x){
	return Double.isFinite(x);
}



/*
 * Costruisce una semiretta
 * presi i due punti come AB
*/
void gestSemiretta(MouseEvent me){
    if(puntisel.size()<2)return;
    Anchor A1=null,B1=null;
    // sono Anchor?
    A1=elAncora.get(puntisel.get(0));
    if(semirettaEstremiEsistenti){
        B1=elAncora.get(puntisel.get(1));
        if(B1!=null){
        	B1.setVisible(true);
        	B1.visInRoot();
        	B1.salvaInTab(); // reinserisce in tabella
        }
    }
    // hanno creato i punti ?
    else {
        semiretta.secPunto.setVisibile(true);
        semiretta.secPunto.visInRoot();
    }
    if(A1==null) {
        MessageBox.show("errore inserimento punti","");
        return;
    }
    if(semiretta!=null){
        semiretta=null;
        puntisel.clear();
    }
    if(B1==null){MessageBox.show("errore creazione Semiretta: secondo punto null","");}
    else {
        try{
            semiretta=new Semiretta(A1,B1,scene,this);
            semiretta.visInRoot(true);
            B1.salvaInTab();        // lo memorizza subito
            chiudiSemiretta();
            me.consume();
        }
        catch(MiaEccezione e){e.printStackTrace();}
    }
    puntisel.clear();
    semiretta=null;
    semirettaEstremiEsistenti=false;
}
/*
 * Se si hanno 3 punti
 * assegna il nome al centro dell'Arco
 *
*/
void gestArco_3P(MouseEvent ev){
    if(puntisel==null || puntisel.size()<3)return;
   cerchio.C.setNome();
   puntisel.clear();
}
/*
 * Riconosciuti i punti selezionati
 * costruisce l'angolo
 *
*/
void gestAngolo() {
        
        if(puntisel.size()<2)return;
        // troppo elementi immessi
        if(puntisel.size()>3) {
            MessageBox.show("numero elementi non corretto. Riprova", "");
            puntisel.clear();
            return;
        }
        boolean punti = false;
        boolean rette = false;
        boolean segmenti = false;
        boolean semirette = false;
        String nom1 = puntisel.get(0), nom2 = puntisel.get(1), nom3="";
        if(puntisel.size()==3)nom3=puntisel.get(2);
        // 3 punti ?
        if((puntisel.size() == 3) && (isAnchor(nom1) && isAnchor(nom2) && isAnchor(nom3)))
            punti = true;
        // 2 rette, segmenti o semirette ?
        if(puntisel.size() == 2) {
            if(!sonoRette() && !sonoSegmenti() && !sonoSemirette())return;
            if(sonoRette()) rette = true;
            if(sonoSegmenti()) segmenti = true;
            if(sonoSemirette()) semirette = true;
        }
        Anchor A=null,V=null,B=null;
        if(punti){
            A=leggiAnchor(puntisel.get(0));     // 1 punto
            V=leggiAnchor(puntisel.get(1));     // vertice 
            B=leggiAnchor(puntisel.get(2));     // 3 punto
            angolo=new Angolo(A,V,B,this,scene);
            aggiornaAngPoligono(angolo.nome);
        }
        if(rette){
            Retta r1=leggiTabella(elRette,nom1);
            Retta r2=leggiTabella(elRette,nom2);
            angolo=new Angolo(r1,r2,this,scene);
        }
        if(segmenti){
            SegmentoGN seg1=leggiTabella(elSegmenti,nom1);
            SegmentoGN seg2=leggiTabella(elSegmenti,nom2);
            angolo=new Angolo(seg1,seg2,this,scene);
        }
        if(semirette){
            Semiretta sem1=leggiTabella(elSemiretta,nom1);
            Semiretta sem2=leggiTabella(elSemiretta,nom2);
            angolo=new Angolo(sem1,sem2,geom,scene);
        }

        if(angolo==null){
            MessageBox.show("Errore nella selezione, ripetere","");
            puntisel.clear();
            return;
        }
        // la prima volta
        if(elAngoli==null)elAngoli=new HashMap<>();
        // lo salva nell'elenco
        salvaInTab(elAngoli,angolo.nome,angolo);
        puntisel.clear();
}    
/*
 * Se il vertice dell'angolo appartiene
 * a dei poligoni, inserisce l'angolo
 * in quei poligoni
 *
*/
void aggiornaAngPoligono(String nomAng){
    if(elPoligoni==null)return;
    if(elPoligoni.isEmpty()) return;
    // estrae l'angolo
    Angolo ang=elAngoli.get(nomAng);
    if(ang==null)return;
    if(ang.vert.elCurve==null)return;
    if(ang.vert.elCurve.isEmpty())return;
  for(String nomC:ang.vert.elCurve) {    
    if(isPoligono(nomC)) {
      PoligonoN pol=leggiTabella(elPoligoni,nomC);
      pol.insAngolo(nomAng);
    }
  }
}
/*
 * Resetta il puntatore angolo
 *
*/
void cancellaAngolo(){
    if(angolo!=null){angolo=null;}
}
boolean sonoRette(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isRetta(puntisel.get(0)) && isRetta(puntisel.get(1)))return true;
   return false;
}
boolean sonoSegmenti(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isSegmento(puntisel.get(0)) && isSegmento(puntisel.get(1)))return true;
   return false;
}
boolean sonoSemirette(){
   if(puntisel==null || puntisel.size()<2)return false;
   if(isSemiretta(puntisel.get(0)) && isSemiretta(puntisel.get(1)))return true;
   return false;
}
 static String stampaArrList(ArrayList<PuntN2D> list){
    String str="";
    if(list==null)return str;
    for(PuntN2D p:list){
        str+=p.toString()+"\n";
    }
    return str;
}
static void stampaTerminale(String str){
    System.out.println(str);
}

Anchor creaAnchor(double x,double y,boolean conNome){
    return new Anchor(x,y,scene,conNome,this);
}
void semiCirc(MouseEvent ev){

}
/*
 * Da chiamare quando si termina definitivamente la Semiretta
 *
*/
void terminaSemiretta(){if(semiretta!=null && puntisel.size()==2){semiretta=null;resettaOperazioni();}}
/*
 * Crea le tangenti da un punto
 * a un cerchio, un'ellisse, una parabola o un'iperbole
*/
void gestTangenti() throws MiaEccezione {

    if(puntisel.size()<2)return;
    String nom1=puntisel.get(0);
    String nom2=puntisel.get(1);
    String nomeCerchio="";
    String nomePunto="";
    String nomeEllisse="";
    String nomeParabola="";
    String nomeIperbole="";
    elIconeGeom.elAzioni tipo1=tipo(nom1);
    elIconeGeom.elAzioni tipo2=tipo(nom2);

    if(tipo1==tipo2){
        puntisel.clear();
        throw new MiaEccezione("Hai scelto due punti!");
        
    }

    // esamina la tipologia del primo
    switch(tipo1){
        case ANCHOR:nomePunto=nom1;break;
        case CERCHIO:nomeCerchio=nom1;break;
        case ELLISSE:nomeEllisse=nom1;break;
        case PARABOLA:nomeParabola=nom1;
        case IPERBOLE:nomeIperbole=nom1;break;
        default:
    }
    // esamina la tipologia del secondo
    switch(tipo2){
        case ANCHOR:nomePunto=nom2;break;
        case CERCHIO:nomeCerchio=nom2;break;
        case ELLISSE:nomeEllisse=nom2;break;
        case PARABOLA:nomeParabola=nom2;break;
        case IPERBOLE:nomeIperbole=nom2;break;
        default:
    }
    if(nomePunto.isEmpty()){
    	puntisel.clear();
    	throw new MiaEccezione("Fornire un punto da dove mandare le tangenti");
    }
    if((!nomeCerchio.isEmpty()) && isCerchio(nomeCerchio)){
       if(elCerchi!=null)cerchio= leggiTabella(elCerchi,nomeCerchio);
       creaTangentiCerchio(nomePunto,nomeCerchio);
       puntisel.clear();
       return;
    }
    // c'è un' Ellisse
    if(!nomeEllisse.isEmpty()){
        creaTangentiEllisse(nomePunto,nomeEllisse);
        puntisel.clear();
        return;
    }
    Semiretta s1=null,s2=null;

    // c'è una Parabola
    if(!nomeParabola.isEmpty() && isParabola(nomeParabola)){
       if(elParabole!=null){
           parabola=leggiTabella(elParabole,nomeParabola);
       }
       creaTangentiParabola(nomePunto,nomeParabola);
       puntisel.clear();
       return;
    }
   // c'è una Iperbole
    if(!nomeIperbole.isEmpty() && isIperbole(nomeIperbole)){
        if(elIperboli!=null)iperbole=leggiTabella(elIperboli,nomeIperbole);
        creaTangentiIperbole(nomePunto,nomeIperbole);
        puntisel.clear();
        return;
    }
    if(!nomeCerchio.isEmpty() || !nomeEllisse.isEmpty()) {
        if(tangenti==null)throw new MiaEccezione("Oggetto tangenti null");
    
        s1 = tangenti.getTang1();
        s2 = tangenti.getTang2();
    }
    if(s1!=null)insNodeInRoot(s1);
    if(s2!=null)insNodeInRoot(s2);


}

}
