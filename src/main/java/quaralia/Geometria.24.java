package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.ImageCursor;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso{
    static boolean cerchio3PNoInterattivo = false;
    Anchor A;
    Anchor B;
    static String azione="";
    static Cerchio cerchio;
    Geometria geom;
    static ArrayList<String> puntisel;
    static Anchor p1;
   
    static HashMap<String,SegmentoGN> elSegmenti;
     // hashmap con i cerchi esistenti avente come chiave il nome del cerchio
    static HashMap <String, Cerchio> elCerchi;
    static  ArrayList <Double> x=new ArrayList<>();//lista delle coord.
    static  ArrayList <Double> y=new ArrayList<>();//lista delle coord.
    static PoligonoN poligono;
    
     public  static HashMap<String,Anchor> elAncora;
   
     private static Group root;
     private static  Scene scene;
     
    

   

    static void creaListeParallSeg(SegmentoGN retBase,Retta parall,Anchor punt){
       retBase.A.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               parall.getP2(punt,pend );
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       parall.p2.getx(), parall.p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
       retBase.A.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
        retBase.B.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
       retBase.B.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend);
               parall.setP2(p2);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
               PuntN2D pos=parall.posText();
               parall.nomT.setX(pos.getX());
               parall.nomT.setY(pos.getY());
           }
       });
   }
    static void creaListeParllPunto(Retta retBase,Retta parall,Anchor punt){
       punt.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pend;
               Anchor p2=parall.getP2(punt,pend);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
       punt.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
                double pend=retBase.pend;
                Anchor p2=parall.getP2(punt,pend);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                        p2.getx(), p2.gety()));
           }
       });
      
    }
    static void creaListeParllPuntoSeg(SegmentoGN retBase,Retta parall,Anchor punt){
       punt.getX().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend );
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
       punt.getY().addListener(new ChangeListener<Number>() {
            @Override 
            public void changed(ObservableValue<? extends Number> o,
                    Number oldVal, Number newVal) {
               double pend=retBase.pendenza();
               Anchor p2=parall.getP2(punt,pend);
               parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(),punt.gety(),
                       p2.getx(), p2.gety()));
           }
       });
      
    }
    void canellaPuntiSuCurva (HashMap <String,Anchor> puntiSuCurva,
                String nomeCurva){
     if (puntiSuCurva==null||puntiSuCurva.isEmpty())return;
       String []key=hashMapKey(puntiSuCurva);
       for (String nom:key){// Elimino tutti gli anchor di puntiSuCurva
           Anchor punt=leggiAnchor(nom);
           punt.delAnchor(nomeCurva);
       }     
  }
   void gestPoligono(MouseEvent me){ 
       if(poligono!=null && poligono.polChiuso) {
           return; 
       }
         
       if(poligono==null){
           poligono=new PoligonoN(scene,this);
           if (azione.equals("RETTANGOLO"))poligono.setTipoPol(PoligonoN.TipoPol.RETTANGOLO);
       }
       poligono.salvaInTab(); //aggiungo il poligono alla tabella
       Anchor p=new Anchor(me.getX(),me.getY(),scene,true,this );
       insInPuntiSel(p.getNome());
       try {
           salvaPunto(p);
       } catch (MiaEccezione e) {
           MessageBox.show(e.toString(), "");
       } 
        
        insPuntiPoligono (me.getX(),me.getY(),poligono);//salva le coordinate in x e y
        visInRoot(poligono);
        
       me.consume();
    }
    void gestRettangolo(MouseEvent me){
       
        if(poligono==null){
           poligono=new PoligonoN(scene,this);
           poligono.setTipoPol(PoligonoN.TipoPol.RETTANGOLO);
           poligono.salvaInTab();
       }
        if (puntisel.size()==2) {
            try {
                creaDuePuntiFinaliRett (me);
            } catch (MiaEccezione e) {
                 MessageBox.show(e.toString(), "");
            }
            poligono.listenRettangolo();
        }if (puntisel.size()==3){
        puntisel.clear(); 
        poligono.listenRettangolo();
                }
         
       
      
    }
    double creaQuadrato( String []elPunti){
        if (puntisel!=null&&puntisel.size()==3){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        Anchor P=leggiAnchor(puntisel.get(2));
        
        elPunti[0]=A.getNome();
        elPunti[1]=B.getNome();
        
     
        PuntN2D AB=B.getPunt().sot(A.getPunt());
        PuntN2D AP=P.getPunt().sot(A.getPunt());
        double prodVet=AP.prodVett(AB);
        
       Anchor C=new Anchor(scene,geom);
       Anchor D=new Anchor(scene,geom);
        double pend=pendenza(A,B);//pendenza della retta AB
       
        double l=distanza(A.getPunt(),B.getPunt());
        PuntN2D []punti;
         
        punti=intersRettaCerchio(A.getPunt(),-1/pend,l);
       
        if (distanza (punti[0],P.getPunt())<distanza(punti[1],P.getPunt())){
            C.aggiornaCoordinate(punti[0].getX(), punti[0].getY());
        }else {C.aggiornaCoordinate(punti[1].getX(), punti[1].getY());}
        punti=intersRettaCerchio(B.getPunt(),-1/pend,l);
        if (distanza (punti[0],P.getPunt())<distanza(punti[1],P.getPunt())){
            D.aggiornaCoordinate(punti[0].getX(), punti[0].getY());
        }else {D.aggiornaCoordinate(punti[1].getX(), punti[1].getY());}
       
       C.setNoTraslabile();
       D.setNoTraslabile();
       
       C.salvaInTab();
       D.salvaInTab();
       
       elPunti[2]=D.getNome();
       elPunti[3]=C.getNome();
       
       return prodVet;
        
        }
        return Double.NaN;
    }
   void creaQuadrato1(){
   if (puntisel!=null&&puntisel.size()==3){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        A.setColor(Color.RED);
        B.setColor(Color.RED);
        Anchor P=leggiAnchor(puntisel.get(2));
        
        Anchor centr=point2DToAnchor(creaCentro(A,B,P),false);
        centr.visPunto(false);
        centr.salvaInTab();
        
       try {
           String []nomiVert = valoriQuad(centr, A,B);
           PoligonoN quad=new PoligonoN (nomiVert,centr,geom);
           quad.salvaInTab();
     
           quad.visualizza();
           A.insInElCurve(quad.getNome());
           B.insInElCurve(quad.getNome());
       } catch (MiaEccezione ex) {
           MessageBox.show(ex.toString(), "");
       }
      puntisel.clear();
    }
      
    }
    static PuntN2D creaCentro(Anchor A,Anchor B,Anchor P){//P indica da quale lato di AB sta il centro
        PuntN2D H=puntoMedio (A, B);
        double xH=H.getX();
        double yH=H.getY();
        double x1,y1,x2,y2;
        double l=distanza(A.getPunt(),B.getPunt());
        
        if(orizzontale(A,B)){
            x1=xH;
            x2=xH;
            y1=yH-l/2;
            y2=yH+l/2;
        }else if (verticale (A,B)){
            x1=xH-l/2;
            x2=xH+l/2;
            y1=yH;
            y2=yH;
        }else {
            double p= pendenza(A, B);
            double delt=(l*p)/(2*Math.sqrt(p*p+1));
            x1=xH+delt;
            x2=xH-delt;
            y1=yH-((x1-xH)/p);
            y2=yH-((x2-xH)/p);
        }
        PuntN2D P1=new PuntN2D(x1,y1);
        PuntN2D P2=new PuntN2D(x2,y2);
        PuntN2D O;
        if (distanza(P1,P.getPunt())>distanza(P.getPunt(), P2)){
            O=P2;
        }else O=P1;
        return O;
       
    }
    String [] valoriQuad(Anchor centro,Anchor A,Anchor B)throws MiaEccezione{
        PuntN2D DN=simCentrale(centro.getPunt(),A.getPunt());
         Anchor D=new Anchor(DN.getX(),DN.getY(),scene,true,geom);
         D.setnoTrslabile();
        PuntN2D CN=simCentrale(centro.getPunt(),B.getPunt());
         Anchor C=new Anchor(CN.getX(),CN.getY(),scene,true,geom);
         C.setnoTrslabile();
         D.visInRoot();
         D.salvaInTab();
         C.visInRoot();
         C.salvaInTab();
        String nomVer[]={A.getNome(),B.getNome(),D.getNome(),C.getNome()};
        return nomVer;
    }
    static double daiAngolo(Anchor centro,Anchor P){
        double xc=centro.getx(); 
        double yc=centro.gety(); 
        double xp=P.getx();
        double yp=P.gety();
        double ang=0;
        if(verticale(centro,P)) return Math.PI/2;
        else {
            double pen=pendenza( centro, P);
            double alf=Math.atan(pen);//alfa rispetto all'asse delle x
            if( xp<xc){
                if(yp<yc)ang=Math.PI+alf;
                else if (yp>yc) ang=Math.PI+alf;
                else if (yp==yc) ang=Math.PI;
             }
            if( xp>xc){
                 if(yp<yc)ang=2*Math.PI+alf;
                else if (yp>yc) ang=alf;
                else if (yp==yc) ang=0;
            }
            if ( xp==xc){
                if(yp>yc) ang=Math.PI/2;
                else ang=3*Math.PI/2;
            }
        }
    
        return ang;
    }
    
    static PuntN2D simCentrale(PuntN2D orig,PuntN2D P){
        double xo=orig.getX();
        double yo=orig.getY();
        double xp=P.getX();
        double yp=P.getY();
        return new PuntN2D(xo-(xp-xo),yo-(yp-yo));
    }
    int segnRotQuadrato(){
     Anchor A=leggiAnchor(puntisel.get(0));
     Anchor B=leggiAnchor(puntisel.get(1));
     Anchor P=leggiAnchor(puntisel.get(2));
     PuntN2D AB=A.dif(B);
     double prod=P.getPunt().prodVett(AB);
     return (int) -Math.signum(prod);
    }
     
     
     
    void creaDuePuntiFinaliRett(MouseEvent me)throws MiaEccezione{
        if (puntisel.size()>=2&&poligono.isRettangolo()){
        Anchor A=leggiAnchor(puntisel.get(0));
        Anchor B=leggiAnchor(puntisel.get(1));
        poligono.salvaPoligono();
        poligono.A=A;
        poligono.B=B;
        poligono.A.setColor(Color.RED);
        poligono.B.setColor(Color.RED);
       
        poligono.insNomeVertice(A.getNome());
        poligono.insNomeVertice(B.getNome());
        double pAB=pendenza(A,B);
        
        PuntN2D P=new PuntN2D(me.getX(), me.getY());
        PuntN2D D1,C1;
        if(A.getx()==B.getx()){
            C1=new PuntN2D(me.getX(),A.gety());
            D1=new PuntN2D(me.getX(),B.gety());
        }else {
         D1=risolviSistemaLin(P, pAB,B.getPunt(),-1/pAB); 
         C1=risolviSistemaLin(A.getPunt(),-1/pAB,P, pAB); }
        if(poligono.C!=null){
             poligono.C.aggiornaCoordinate(C1.getX(), C1.getY());
             poligono.D.aggiornaCoordinate(D1.getX(), D1.getY()); 
             poligono.insCoordRettangolo();
            return;
         }
        Anchor C=Poin2DToAnchor(C1);
        C.setNome();
        Anchor D=Poin2DToAnchor(D1);
        D.setNome();
        D.setNoTraslabile();
        C.setNoTraslabile();
       
        poligono.insNomeVertice(D.getNome());
        poligono.insNomeVertice(C.getNome());
        C.salvaInTab();
        C.visInRoot();
        D.visInRoot();
        D.salvaInTab();
        poligono.C=C;
        poligono.D=D;
        poligono.insCoordRettangolo();
       
      }
       
    }
    void chiudiRettangolo(){
        if(poligono==null)return;
        Anchor A=poligono.A;
        Anchor C=poligono.C;
        poligono.lungLatoRettangolo= distPixToReale(distanza( A.getx(),A.gety(),C.getx(),C.gety()));

        
    }
    void CursorePen(){
        Image image = new Image("\\Risorse\\pen.png");
        ImageCursor customCursor = new ImageCursor(image); 
        scene.setCursor(customCursor);
    }
    
    PuntN2D risolviSistemaLin(PuntN2D A,double pA,PuntN2D B,double pB){
        if (!Double.isFinite( pA)||!Double.isFinite( pB)||pA==pB)return null;
        double xA=A.getX();
        double yA=A.getY();
        double xB=B.getX();
        double yB=B.getY();
        double x=(pB*xB-pA*xA+yA-yB)/(pB-pA);
        double y=yA+pA*(x-xA);
        return new PuntN2D(x,y);
        
    }
       
     boolean primoPuntoInPuntisel(String nome){
      if(puntisel ==null ||puntisel.isEmpty())  return false;
      return puntisel.get(0).equals(nome);
  }
      /**
     * Conosciuto un punto P con coordinate P(x,y) valuta se tale punti
     * appartiene al segmento AB
     * N.B.:In alcuni casi(P quasi dentro al segmento il punto non viene
     * riconosciuto
     **/
    
    static boolean suSegmento(PuntN2D A,PuntN2D B,PuntN2D P){
       if(A==null|B==null|P==null)return false;
       double xA=A.getX();
       double yA=A.getY();
       double xB=B.getX();
       double yB=B.getY(); 
       double xP=P.getX();
       double yP=P.getY();
       Intervallo in=new Intervallo(xA,xB);
       if (!in.inIntervallo(xP))return false;//evita puntiproiettati al di fuori del segmento
       in.set(yA,yB);
       if(!in.inIntervallo(yP))return false;
       if (xA==xB){//Segmento verticale
           if(yP>=Math.min(yA,yB)&&yP<=Math.max(yA,yB))return true;
               return false;
       }
       if(!(Math.abs(xA-xP)<5||Math.abs(xB-xP)<5)){
        PuntN2D u=B.sot(A).versore();//Versore nella dir del segmento
        PuntN2D PA=P.sot(A);//PA:Punto relativo al punto A
        double pr=PA.prodScal(u);
        PuntN2D C=A.add(u.prodNum(pr));//Ricava la proiezione del punto P sul segmento
        double mod=P.sot(C).mod();//distanza tra P e C
        boolean ug=ugualiD(mod,0,-2);
        return ug; 
       }
       return true;   
   }
    void azzeraAnchorSel(){//Cancella gli anchor selezionati
  for (String key:puntisel) {//Svisualizza gli anchor
      if (key==null)continue;
      if(!root.getChildren().contains(key))continue;
      if(!elAncora.containsKey(key))continue;
      Anchor a=elAncora.get(key);
         if(root.getChildren().contains(key))root.getChildren().remove(key);
         elAncora.remove(key);
  }
}
     /**
     *
     * @param nom è il nome dell'Anchor al centro del cerchio
     * @return
     *         la chiave del cerchio che ha come centro nom, altrimenti
     * la stringa vuota
     */
    
public static String cercaSeCentroCerchio(String nom){// ritorna una stringa di nome
                                                 //nomCurva del cerchi nel caso 
                                                   //il punto nom
                                                  //è un cerchio altrimenti ritorna
                                                   //la stringa vuota
     if (elCerchi==null) return "";
     if (nom==null||nom.isEmpty()){
            MessageBox.show("Geometria:Nome centro cerchio non conosciuto", "");
            return "";
     }
    
     Anchor cent=elAncora.get(nom);
     Set<String> set=elCerchi.keySet();
     
     Iterator <String> it=set.iterator();
     Cerchio circ=null;
     String key="";
     while (it.hasNext()){//verifica di avere cliccato sul centro cerchio 
           key=it.next();
           circ=elCerchi.get(key);
           Anchor centro=circ.getCentro();
           if (centro ==null)MessageBox.show("Errore: il centro di "+key+"e' null", "");
              if(cent==circ.getCentro()) return key;//Se è un cerchio esco restituendo la chiave key del cerchio
       }
      return "";
    }
               
     void gestAsseSegm(){
    if(puntisel!=null&& puntisel.size()==1&& isSegmento(puntisel.get(0))){
        creaAsseSeg(puntisel.get(0));
        return;
    }
    if(puntisel!=null&&puntisel.size()==2){
         String nome=puntisel.get(0);
         p1=elAncora.get(nome);
         nome=puntisel.get(1);
         Anchor p2=elAncora.get(nome);
         creaAssePerDuePunti (p1,p2);
         puntisel.clear();
      }
    }
  AsseSeg creaAssePerDuePunti (Anchor p1,Anchor p2){// dati due punti costruisce l'asse del segmento
        AsseSeg asse=null;
        try {
            asse=new AsseSeg(scene,p1,p2,this);
            visInRoot(asse);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
        salvaRetta(asse);
        
     return asse;
     }
  void creaAsseSeg(String nomSeg){// dato il nome del segmento costruisce l'asse
        if (!isSegmento(nomSeg))return;
        SegmentoGN seg=leggiTabella(elSegmenti,nomSeg);
        if (seg==null)return;
        Anchor A=seg.A;
        Anchor B=seg.B;
        AsseSeg asse=null;
        try {
            asse=new AsseSeg(scene,A,B,this);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
        seg.insNormale(asse.getNome());
        try {
            visInRoot(asse);
        } catch (MiaEccezione e) {
             MessageBox.show(e.toString(), "");
        }
            salvaRetta(asse);
            puntisel.clear();
        
    }
 
    void gestCerchio3P(){
    if (puntisel.size()==3){
        Anchor p1=elAncora.get(puntisel.get(0));
        Anchor p2=elAncora.get(puntisel.get(1));
        Anchor p3=elAncora.get(puntisel.get(2));
        if (cerchio!=null){
           if(p3!=cerchio.C){               
               Anchor c=cerchio.C;
               c.setCenterX(p3.getx());
               c.setCenterY(p3.gety());
               if(cerchio.nome==null||cerchio.nome.isEmpty())cerchio.setNome();
           }
           
        }else {
           cerchio=new Cerchio(p1,p2,p3,scene,this);
           cerchio.visualizza();
           cerchio3PNoInterattivo = false;
           
        }
      if(elCerchi==null) elCerchi=new HashMap<>();
       salvaInTab(elCerchi,cerchio.nome,cerchio);//Inserisce il cerchio in elCerchi
       salvaAnchor(p3);
       visInRootAnchor(p3);
       cerchio=null;
       puntisel.clear();  
    }
   }
}
