package quaralia;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javax.swing.JButton;

public class Geometria  extends Jframeesteso {
    static double scala;
    public static HashMap  <String, Anchor> elAncora;//tutti i punti sia cerchi o rette
    private static Group root;
    Assi2D assi2D;
    //sistema di elementi
    static HashMap  <String, Retta> elRette;
    static  HashMap  <String, Cerchio> elCerchi;
    static HashMap <String, Ellisse> elEllisse;
    public static HashMap<String,Testo> elTesto;
    static HashMap <String, PoligonoN> elPoligoni;
    static HashMap <String, SegmentoGN> elSegmenti;
    static HashMap <String, Parabola> elParabole;
    static HashMap  <String,Angolo> elAngoli;
    static HashMap <String,PolylinDis> elDisegni;
    static  ArrayList <String> puntisel;
    Spezzata spezzata; //spezzate
    private static Scene scene;
    static  ArrayList <Double>x=new ArrayList <>();		        // Queue for x
    static  ArrayList <Double>y=new ArrayList <>();                               // Queue for y

    //---------------------------------image declaration-------------
    static JButton frecciaB=new JButton();
    static String azione="";

    static void visInRoot(Node nod){
        if(nod==null)return;
        if(root==null){
            MessageBox.show("Errore interno:root nullo","");
            return;}
        root.getChildren();
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                if(root.getChildren().contains(nod))return;
                root.getChildren().add(nod);
            }});
    }
    
    static void delPoligonoInRoot(PoligonoN pol) {
        if(pol==null)return;
           if (root!=null &&root.getChildren().contains(pol))
               root.getChildren().remove(pol);
       }

    static void visInRootAnchor(Anchor nod){
       if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
        if(root.getChildren().contains(nod))
                root.getChildren().remove(nod);
        root.getChildren().add(nod);
     }

    static void visInRoot(ObservableList<Line> spezzata, PoliLinea pol){
        if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
         delVisInRoot(spezzata);
        root.getChildren().addAll(spezzata);
       
    }

    static void delVisInRoot(ObservableList<Line>  spezzata){
        if(spezzata==null||spezzata.size()==0)return;
        for (Line lin:spezzata){
           if(root.getChildren().contains(lin))
                    root.getChildren().remove(lin);
        }
    }
    static void visInRoot1(Node nod){
           if(nod==null)return;
           if(root==null){
           MessageBox.show("Errore interno:root nullo","");
           return;}
         Platform.runLater(new Runnable() {
            @Override
            public void run() {
               if(root.getChildren().contains(nod))return;
               root.getChildren().add(nod);
            }});

     }

    static void insDelInsRooot(ObservableList<Line>  spezzata){
        if(spezzata==null||spezzata.size()==0) return;
        for (Line lin:spezzata){//controlla la presenza del segmento nella finestra grafica
           if(root.getChildren().contains(lin))root.getChildren().remove(lin);//lo rimuove
                  root.getChildren().add(lin);//poi lo inserisce per renderlo visibile
            }
    }

    static void salvaPoligono(PoligonoN pol) throws MiaEccezione{
        String nom;
        if(elPoligoni==null) {
            elPoligoni=new HashMap<>();
        }
        if(pol==null) throw new MiaEccezione("salvaPoligono:poligono null");
        nom=pol.getNome();
        if(nom==null||nom.isEmpty()){MessageBox.show("Nome poligono non conosciuto","Erroe");return;}
        if(elPoligoni.containsKey(nom))elPoligoni.replace(nom,pol);
        else elPoligoni.put(nom,pol);
    }

    void rimuovePol(PoligonoN pol) throws MiaEccezione {
        String nome;
        if (elPoligoni!=null&&pol!=null) {
            nome=pol.getNome();
            if (nome==null) throw new MiaEccezione("Poligono: "+nome+" non trovato");
            if (elPoligoni.containsKey(pol.getNome())) elPoligoni.remove(pol.getNome());
        }
    }
//--------------------------------------------------------------------------------------
    static DoubleProperty doubToDoubProperty(double val){
            return new SimpleDoubleProperty(val);
    }

     static void salvaSegmento(SegmentoGN seg){
         if(elSegmenti==null)elSegmenti=new HashMap<>();
         String nome=seg.getNome();
         if(nome==null||nome.isEmpty()) {
           MessageBox.show("Errore: nome del segmento sconosciuto","");
           return;}
         if(elSegmenti.containsKey(nome))elSegmenti.replace(nome,seg);
         else elSegmenti.put(nome,seg);
    }
//------------------------------------------------------------------
    void cancellaTesto(String nome){
        if(elTesto!=null&&elTesto.containsKey(nome))
            elTesto.remove(nome);
    }
    void salvaPunto(Anchor punto) throws MiaEccezione {
       String nome;
       if(punto==null) throw new MiaEccezione("Punto nullo, non salvabile");
       nome=punto.getNome();
       if(nome==null)return;
       if(elAncora==null)elAncora=new HashMap<>();
       if(!elAncora.containsKey(nome))//punto nuovo
         elAncora.put(nome,punto);
       else  elAncora.replace(nome,punto);
       if(puntisel==null)puntisel=new ArrayList<>();
       if(!puntisel.contains(nome)){
           insInPuntiSel(nome);
        }
        insNodeInRoot(punto);//inserisce il punto nella root
    }

   void salvaVisualizzaPunto(Anchor punto) throws MiaEccezione {
        String nome;
        if(punto==null) throw new MiaEccezione("Punto nullo, non salvabile");
       nome=punto.getNome();
       if(nome==null) throw new MiaEccezione("salvaPunto: nome nullo");
      if(elAncora==null)
            elAncora=new HashMap<>();
      if(!elAncora.containsKey(nome))
         elAncora.put(nome,punto);
      else  elAncora.replace(nome,punto);
      if(puntisel==null)puntisel=new ArrayList<>();
       if(!puntisel.contains(nome)){
           insInPuntiSel(nome);
        }
     punto.visPunto(false);//visualizza e rappresenta il punto
    }

    void salvaPunto(Anchor punto,boolean rimuove){
        if(elAncora==null)elAncora=new HashMap<>();
        if(!elAncora.containsKey(punto.getNome())||rimuove) elAncora.put(punto.getNome(), punto);
        else if(rimuove) elAncora.replace(punto.getNome(), punto);
            if(azione.equals("SEMIRETTA"))return;
		if(puntisel==null)puntisel=new ArrayList();
		if(!puntisel.contains(punto.getNome())){
			insInPuntiSel(punto.getNome());
		}
                insNodeInRoot(punto);
        }
    
    void salvaAnchor(Anchor punto){
        if(elAncora==null)elAncora=new HashMap<>();
        if(punto.getNome()==null) { MessageBox.show("Anchor senza nome: non registrabile",""); return;}
        if(elAncora.containsKey(punto.getNome()))return;
        elAncora.put(punto.getNome(), punto);
     }
    
    void salvaModificaAnchor(Anchor punto){
        if(elAncora==null)elAncora=new HashMap<>();
        if(punto.getNome()==null) { MessageBox.show("Anchor senza nome: non registrabile",""); return;}
        if(elAncora.containsKey(punto.getNome()))elAncora.remove(punto.getNome());
        elAncora.put(punto.getNome(), punto);
    }

     static void salvaRetta(Retta retta){
            if(elRette==null)elRette=new HashMap<>();
            if(retta==null)return;
            if(retta.getNome()==null){MessageBox.show("Retta senza nome",""); return; }
            if(!elRette.containsKey(retta.getNome()))elRette.put(retta.getNome(), retta);
            else elRette.replace(retta.getNome(), retta);
        }
         
    void delPoligonoRoot(Polygon pol,ObservableList<Anchor> ol ){
        root.getChildren();
        if(pol!=null)root.getChildren().remove(pol);
        if(ol==null)return;
        int dim=ol.size();
        if(dim==0)return;
        for(Anchor punt:ol)
               if(root.getChildren().contains(punt))
                       root.getChildren().remove(punt);
     }
    
    void dichiaraIcona(JButton bot,String imm,String toolt){
		if(bot==null) return;
		bot.setContentAreaFilled(false);
		bot.setBorderPainted(false);
		if(imm!=null&&!imm.isEmpty())
			DiMath.immagBottone(imm,bot);
		bot.setPreferredSize(new Dimension(20,20));
		if(toolt!=null)bot.setToolTipText(toolt);
	}
    void istanziaBottGeom(){
        dichiaraIcona(frecciaB,"icons8-cursor-30.png","Movimento oggetti");
        frecciaB.setSelected(true);
     }
//-----------------------------------------------------------------------------
    void disOggetti() throws MiaEccezione{//mappe degli elementi geometrici
        if (root==null) {
            return;
        }
        try {
            scala=scala(); 
            } catch (MiaEccezione e){MessageBox.show(e.toString(),"");}
         visualizzaOggetti();
    }

    void visualizzaOggetti(){//mappe degli elementi geometrici
    //questa chiamata serve da ricalcolare tutti i punti in relazione alla nuova scala
        root.getChildren().remove(assi2D);
        try {
            scala();
        } catch (MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
        assi2D.ricalcola();
        root.getChildren().add(assi2D);
        try {
               visElemTabella(elAncora);
               visElemTabella(elAngoli);
               visElemTabella(elTesto);
               visElemTabella(elDisegni);
               visElemTabella(elTesto);
        } catch (MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
    }        
     

    static void aggiornaTabAnchor(){
        String key;
        Anchor punt;
        if(elAncora==null)return;
        Set<String> set=elAncora.keySet();
        Iterator<String>  it=set.iterator();
        while(it.hasNext()){
            key=it.next();
            punt=(Anchor)(elAncora.get(key));
            punt.aggiornaCoordSistema();
        }
    }

    static <T> void visElemTabella(HashMap<String, T> tab) throws MiaEccezione {
        Anchor punt,vert;
        PolylinDis  curv;
        PuntN2D puntA;
        Rectangle rett;
        if(tab==null||tab.isEmpty())return;
        Set<String>  set=tab.keySet();
        Iterator<String> it=set.iterator();
        while(it.hasNext()){
            String key=it.next();
            T obj=tab.get(key);
                if(obj instanceof Testo txt1 ){
                    if(txt1!=null)
                        txt1.aggiornaCoordSistema();}
                if(isAnchor(key)){
                    punt= (Anchor)obj;
                    if(punt.tipo== Anchor.TipoPunt.VINCOLATO){//se si trova su una linea, non rigidamente.
                        Retta ret=leggiRetta(punt.nomeCurvaCheContiene);
                        puntA=ret.coordPuntoSu(punt);//trova le coordinate del punt su retta
                        punt.aggiornaCoordinate(puntA.getX(),puntA.getY());
                    }
                    else
                        punt.aggiornaCoordSistema();
                    continue;
                }
		if(isAngolo(key)){
                        Angolo punt1 = (Angolo) obj;
			vert=punt1.vert;
                        vert.aggiornaCoordSistema();
			rett =punt1.rettAngRet;
                        if(rett!=null){
                            rett.setX(vert.getx());
                            rett.setY(vert.gety());
			}
		}
                if(isDisegno(key)){
                    curv=(PolylinDis) obj;
                    curv.aggiornaPunti();
                }
         }
    }
    
    static Retta leggiRetta(String nom){
        return leggiTabella(elRette,nom);
    }
	
  void cancellaAssiDaRoot(){
	   assi2D.setVisible(false);
  }
  
  void cancellaAnchor(String nome){
     if(nome==null){
         MessageBox.show("Nome del punto sconosciuto: non cancellabile","");
         return;
     }
     if(elAncora==null||!elAncora.containsKey(nome))return;
	 Anchor punt=elAncora.get(nome);
     if(punt.nomeCurvaCheContiene!=null&&!punt.nomeCurvaCheContiene.isEmpty()){
         String nomCurv=punt.nomeCurvaCheContiene;
         if(isCerchio(nomCurv)){
             Cerchio c=(Cerchio) leggiTabella(elCerchi, nomCurv);
             c.puntiCurva.remove(nome);
             return;
         }
     }
		Testo tes=punt.testo;
		delObjInRoot(punt);
		delObjInRoot(tes);
		elAncora.remove(nome);
  }
  
  static void cancellaRetta(String nome){
     if(nome==null){
         MessageBox.show("Nome retta sconosciuta: non cancellabile","");
         return;
     }
     if(elRette!=null&&elRette.containsKey(nome)){
         Retta punt=elRette.get(nome);
         elRette.remove(nome); 
         Testo tes=punt.nomT;
         delObjInRoot(punt);
         delObjInRoot(tes);
     }
     else MessageBox.show("Errore: nome non cancellato","");
  }
  

  static void  delObjInRoot(Node obj){
    if(root!=null&&root.getChildren().contains(obj)){
            Platform.runLater(new Runnable() {
            @Override
            public void run() {
                root.getChildren().remove(obj);
            }});
      }
  }
  
  void cancellaPuntoDaCurva(Anchor punt){
     String nome=punt.getNome();
	 String nomCurv;
     if(punt.nomeCurvaCheContiene!=null&&!punt.nomeCurvaCheContiene.isEmpty()){
         nomCurv=punt.nomeCurvaCheContiene;
         if(isCerchio(nomCurv)){
             Cerchio c= leggiTabella(elCerchi, nomCurv);
             c.puntiCurva.remove(nome);
             return;
         }
          isEllisse(nomCurv);
     }
  }
     
  static  <T> void eliminaCurva(HashMap <String ,T> tab,String nom){
	   if(tab == null || tab.isEmpty()||nom==null||nom==null) return;
	   T curv=null;
	   if(tab.containsKey(nom))
            curv=tab.get(nom);
	   delObjInRoot((Node) curv);
	   tab.remove(nom);
   }
   
    static  <T>void salvaInTab(HashMap <String ,T> tab,String key,T obj){
         if(tab==null)return;
         if(key==null||key.isEmpty()||obj==null){
             MessageBox.show("Salvataggio di "+key+" non riuscito","Errore interno");
             return;
         }
         if(tab.containsKey(key))return;//se la chiave è già in tabella non cancella il valore e non lo aggiorna
         tab.put(key,obj);
      }
    
    //cancellazione di un oggetto in tabella
    static  <T>void cancInTab(HashMap <String, T> tab,String key,T obj)throws MiaEccezione{
         if(tab==null)return;
         if(key==null||key.isEmpty()||obj==null){
             MessageBox.show("Salvataggio di "+key+" non riuscito","Errore interno");
             return;
         }
         if(tab.containsKey(key))
             tab.remove(key, obj);
         return;
    }
     
   void istanziaTabelle(){
    if(elAncora==null)elAncora=new HashMap<>();
   }

 private ObservableList<Anchor> createControlAnchorsFor(final ObservableList<Double> points) {
        ObservableList<Anchor> anchors = FXCollections.observableArrayList();

        for (int i=0; i<points.size();i+=2) {
            final int idx = i;

            DoubleProperty xProperty = new SimpleDoubleProperty(points.get(i));
            DoubleProperty yProperty = new SimpleDoubleProperty(points.get(i + 1));

            xProperty.addListener(new ChangeListener<Number>() {
                    @Override public void changed(ObservableValue<? extends Number> ov, Number oldX, Number x) {
                        points.set(idx, (Double) x);
                    }
                });

            yProperty.addListener(new ChangeListener<Number>() {
                    @Override public void changed(ObservableValue<? extends Number> ov, Number oldY, Number y) {
                        points.set(idx + 1, (Double) y);
                    }
            });

            anchors.add(new Anchor(xProperty, yProperty, scene, this));
        }

        return anchors;
    }
 
   static Cerchio caricaCerchio(String nome){
       if(elCerchi==null||elCerchi.isEmpty())return null;
		if(elCerchi.containsKey(nome)) 
			return elCerchi.get(nome);
		return null;
    }
   //-------------------------------------------------------------------------------------------------------
   void nuovoCerchio(Cerchio cer,PuntN2D centro,Anchor puntCirc){
       if(puntCirc==null)return;
       Anchor c=new Anchor(centro.getX(),centro.getY(),scene,true,this);
       double r=Cerchio.dist(puntCirc,c);
	   Cerchio cerchio=new  Cerchio(c,r,scene,puntCirc,this);
	   salvaCerchio(cerchio);
       cer.cancellaCerchio(cer);
    }

    static void salvaCerchio(Cerchio cerc){
        if(cerc==null)return;
        if(elCerchi==null)elCerchi=new HashMap<>();
        String key=cerc.getNome();
        if(elCerchi.containsKey(key))
            elCerchi.replace(key, cerc);
        else
            elCerchi.put(key, cerc);
    }

   static void cancellaEllisse(Ellisse cerc){
	if(cerc==null)return;
	Anchor p=cerc.P;
	if(p!=null)p.delDaRoot();
	String key=cerc.getNome();
	if(key==null){
          MessageBox.show("Errore: ellisse senza nome in salvaCerchio","");
          return;}
      cerc.poliLin.cancella();
      elimNodeDaRoot(cerc);
      if(elEllisse!=null&&elEllisse.containsKey(key)) elEllisse.remove(key,cerc);
      cerc=null;
   }

    public static  void cancellaNodo(Node nod){
       if(nod==null)return;
       if(root.getChildren().contains(nod))
                    root.getChildren().remove(nod);
     }
//----------------------------------------------
   static int inputInt(String mess){
       if(mess==null) mess="";
       String risp= MessageBox.input(mess);
       if(risp==null||risp.isEmpty())risp=mess;
       return(Integer.parseInt(risp));
   }
   
   static int inputInt(String mess,int def){
       String risp= MessageBox.input(mess);
       if(risp==null||risp.isEmpty())return(def);
       return(Integer.parseInt(risp));
   }

    public static void cancellaNodo(ObservableList<Line> nod){
       if(nod==null||root==null||nod.isEmpty())return;
       int i;
       for(i=0;i<nod.size();i++){
          Line seg=nod.get(i);
          if(root.getChildren().contains(seg))
               root.getChildren().remove(seg);
       }
       nod.clear();
       return;
    }
   
//--------------------------------------------------------

    PuntN2D piedePerpendicolare(Anchor p,Anchor A,Anchor B) {
        return piedePerpDaP(A.getPunt(),B.getPunt(),p.getPunt());
    }

    <T> void cancDaPuntiCurva(T classe,String nome){
     
        if(classe instanceof Cerchio) {
			if(((Cerchio) classe).puntiCurva!=null && !((Cerchio) classe).puntiCurva.isEmpty())
				((Cerchio) classe).puntiCurva.remove(nome);
        }
    }
   //--------------------------------------------------------------------
   //trasformazioni geometriche
   static PuntN2D rotPunt(double ox,double oy,double px,double py,double alf){
        
        double xf=(px-ox)*Math.cos(alf)-(py-oy)*Math.sin(alf)+ox;
        double yf=(px-ox)*Math.sin(alf)+(py-oy)*Math.cos(alf)+oy;
        return(new PuntN2D(xf,yf));
    }

   static PuntN2D rotPunt(PuntN2D pivot,PuntN2D P,double alf){
       return(rotPunt(pivot.getX(),pivot.getY(),P.getX(),P.getY(),alf));
    }
   
   PuntN2D trasformaP(PuntN2D Pi,PuntN2D centro,double trasX,double trasY,double ang){
        PuntN2D rot;
        rot=rotPunt(centro.getX(),centro.getY(),Pi.getX(),Pi.getY(),ang);
        rot=new PuntN2D(rot.getX()+trasX,rot.getY()+trasY);
        return(rot);
    }
   
   static double pendenza(Anchor p1,Anchor p2){
    if(p1==null||p2==null||p1.xCart==p2.xCart)return(Double.NaN);
    return((p2.gety()-p1.gety())/(p2.getx()-p1.getx()));
    }
    
    PuntN2D[] arrayListToPuntN2D(ArrayList<PuntN2D> xInt){
        if(xInt==null)return(null);
        PuntN2D[] rit=new PuntN2D[xInt.size()];
        rit=xInt.toArray(rit);
        return(rit);
    }

	Scene getScene(){
		return(scene);
	}
        static void delParabola(String nom){
            if(elParabole.containsKey(nom))
            elParabole.remove(nom);
        }
        
        public ArrayList<String> getClickedChildIndex(Group hbox, double sceneX, double sceneY) {
		ArrayList<String> elIndici =new ArrayList();
                ObservableList<Node> figli=hbox.getChildren();
		for ( int i=0 ; i < figli.size() ; i++ ) {
			Node child = (Node) hbox.getChildren().get(i);
			if (child.contains(hbox.sceneToLocal(sceneX, sceneY))&&child instanceof Anchor){
				String nome=((Anchor)child).getNome();
				elIndici.add(nome);
			}
		}
		return elIndici;
	}
}
