package quaralia;

import java.util.HashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

/**
 * Indica la bisettrice di un angolo fra due rette.
 */
public class Bisettrice {
    HashMap<String,PuntiComune> puntiComune;
    int spessore = 2;
    Color colore = Color.BLUE;
    Anchor P1, P2, P3;
    Retta retta1;
    Semiretta semiretta;
    Retta retta2;
    Geometria geometria;
    Anchor puntInt;         //punto di intersezione delle due rette
    static int cont = 0;    //serve per contare gli oggetti
    Retta bis1, bis2;               //le due rette bisettrici  
    Scene scene; 
    String nome;            //nome distintivo della bisettrice

    /**
     * Dati due riferimenti alle rette, crea le bisettrici
     */
    Bisettrice(Geometria g, Scene sc, Retta r1, Retta r2) throws MiaEccezione {
        scene = sc;
        geometria = g;
        retta1 = r1;
        retta2 = r2;
        setNome();
        creaBisettrici();
        visualizzaBisettrici();
    }
/**
 * Crea le due bisettrici del'angolo tra due rette già date 
 */
    void creaBisettrici(){
        if (retta1 != null && retta2 != null) {    
            PuntN2D inters = intersezioneN(); //intersezione tra le due rette
            PuntN2D[] rette = calcolaBisettrici(inters, retta1, retta2);
            if (bis1 == null) { 
                puntInt = new Anchor(inters.getX(), inters.getY(), scene, false, geometria);
                bis1 = new Retta(rette[0], rette[1], scene, geometria, true, false, false); 
                bis2 = new Retta(rette[2], rette[3], scene, geometria, true, false, false); 
                param(bis1);
                param(bis2);
                bis1.visualizza();
                bis2.visualizza();
                Geometria.salvaRetta(bis1);
                Geometria.salvaRetta(bis2);
                listePuntInt();
            }
            else { //già esistono, ne aggiorno le coordinate
                puntInt.aggiornaCoordinate(inters.getX(), inters.getY());
                bis1.p1.aggiornaCoordinate(rette[0].getX(), rette[0].getY());
                bis1.p2.aggiornaCoordinate(rette[1].getX(), rette[1].getY());
                bis2.p1.aggiornaCoordinate(rette[2].getX(), rette[2].getY());
                bis2.p2.aggiornaCoordinate(rette[3].getX(), rette[3].getY());                    
            }
        }
        else
            MessageBox.show("Errore calcolo bisettrici: rette non fornite","");
    }
    
    /**
     * Dato il punto di intersezione C tra le due rette, calcola una coppia di punti per ciascuna bisettrice.
     */
    PuntN2D[] calcolaBisettrici(PuntN2D C, Retta ret1, Retta ret2){
        PuntN2D [] punti1 = Geometria.intersRettaCerchio(C, ret1.p1.getPunt(), 100);            
        PuntN2D [] punti2 = Geometria.intersRettaCerchio(C, ret2.p1.getPunt(), 100);    
        PuntN2D A1 = punti1[0];  PuntN2D A2 = punti1[1]; //punti estremi di ret1
        PuntN2D B1 = punti2[0];  PuntN2D B2 = punti2[1]; //punti estremi di ret2
        A1 = A1.sot(C);   // trasformata traslazione in (0,0)
        A2 = A2.sot(C);
        B1 = B1.sot(C);
        B2 = B2.sot(C);
        PuntN2D P1 = (A1.add(B1)).add(C);
        PuntN2D P2 = (A2.add(B2)).add(C);
        PuntN2D Q1 = (A1.add(B2)).add(C);
        PuntN2D Q2 = (B1.add(A2)).add(C);
        PuntN2D punti[] = new PuntN2D[4];
        punti[0] = P1; punti[1] = P2; 
        punti[2] = Q1; punti[3] = Q2; //punti della seconda bisettrice
        return punti;       
    }
    
    /**
     * Crea la bisettrice dell'angolo definito da tre punti, con vertice in B.
     * Versione per tre punti.
     */
        Bisettrice(Anchor A, Anchor B, Anchor C, Geometria geom, Scene sc) {
        scene = sc;
        geometria = geom;
        P1 = A;
        P2 = B;
        P3 = C;
        setNome();
        semiretta = bisettriceTraPunti(P1, P2, P3);
        semiretta.nomeBisettrice = nome;
        if (Geometria.elSemiretta == null)
            Geometria.elSemiretta = new HashMap<>();
        Geometria.salvaInTab(Geometria.elSemiretta, semiretta.getNome(), semiretta);
        salvaInTab();
        listenSemiretta();
        visualizzaBisettrici();
    }
    
    /**
     * Parametri grafici per la visualizzazione della retta
     */
    void param(Retta ret) {
        ret.setStroke(colore);
        ret.getStrokeDashArray().addAll(20d, 5d);
        ret.setStrokeDashOffset(8);
        ret.setStrokeWidth(spessore);
    }
    
    /**
     * Inserisce nel root le bisettrici già create
     */
    public void visualizzaBisettrici(){
        if (bis1 != null) {
            Geometria.insNodeInRoot1(bis1);
            Geometria.insNodeInRoot1(bis2);
        }
        if (semiretta != null)
            Geometria.insNodeInRoot1(semiretta);
    }
    
    /**
     * Salva il riferimento a "this" nella Hashmap delle bisettrici
     */
    void salvaInTab(){
        if (Geometria.elBisettrici == null)
            Geometria.elBisettrici = new HashMap<>();
        Geometria.salvaInTab(Geometria.elBisettrici, nome, this);
    }
    /**
     * Nasconde i punti comuni associati alla curva "nomeCurva"
     */
    void azzeraPuntiCom(String nomeCurva){
        if (puntiComune == null) {
            puntiComune = new HashMap<>();
            return;
        }
        if (puntiComune.containsKey(nomeCurva)){
            PuntiComune pc = puntiComune.get(nomeCurva);
            for (Anchor p: pc.elenco)
                p.setVisibile(false);
        }
    }
    
    void setNome() {
        nome = "biset" + Integer.toString(++cont);
    }
    
    String getNome() {
        return nome;
    }    
 
    /**
     * @return  le pendenze delle due bisettrici tra retta1 e retta2
     * @throws quaralia.MiaEccezione se le rette sono sconosciute o parallele
     */
    double []pendBis() throws MiaEccezione {
        if (retta1 != null && retta2 != null) {
            double m1 = retta1.getPendenza();
            double m2 = retta2.getPendenza();
            return pendBis(m1, m2);
        }
        throw new MiaEccezione("Rette sconosciute");
    }
    
    /**
     * Calcola le pendenze delle due bisettrici date le pendenze di due rette
     */
    double[] pendBis(double m1, double m2) throws MiaEccezione{
        if (m1 == m2)
            throw new MiaEccezione("Rette parallele");
        double m3 = (m1 * radPend(m2) + m2 * radPend(m1))/ (radPend(m1)+ radPend(m2));
        double m4 = (m2 * radPend(m1) - m1 * radPend(m2))/ (radPend(m1) - radPend(m2));
        double pend[] = {m3, m4};    
        return pend;
    } 

    /**
     * ipotenusa = sqrt(1 + tan²)
     */
    private double radPend(double m) {
        return Math.sqrt(1 + m * m);
    } 

    /**
     * Restituisce l'intersezione tra "retta1" e "retta2",
     * calcolata dai quattro punti delle due rette (A, B, C, D).
     */
    PuntN2D intersezione() {
        PuntN2D A = retta1.p1.getPunt();
        PuntN2D B = retta1.p2.getPunt();
        PuntN2D C = retta2.p1.getPunt();
        PuntN2D D = retta2.p2.getPunt();
        return Geometria.intersezioneTraRette(A, B, C, D);
    }
        
    /**
     * Ritorna l'intersezione tra le due rette "retta1" e "retta2".
     */
    PuntN2D intersezioneN() {
        return intersezione();
    }    

    /**
     * Versione per tre punti.
     */
    Semiretta bisettriceTraPunti(Anchor A, Anchor B, Anchor C){
        Semiretta sem = null;
        PuntN2D M = aggiornaSemiretta(A, B,C);
        try {
            sem = new Semiretta (B.getPunt(), false, M, false, scene, geometria);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");  
        }
        sem.setStroke(colore);
        sem.getStrokeDashArray().addAll(20d, 5d);
        sem.setStrokeDashOffset(8);
        sem.setStrokeWidth(Geometria.spessoreCurve); 
        return sem;
    }
        
    PuntN2D aggiornaSemiretta(Anchor A, Anchor B, Anchor C){ //bisettrice per tre punti
        double r = Geometria.distanza(A.getPunt(),B.getPunt());   //raggio cerchio
        double xb = B.getx(), yb = B.gety(); 
        double m = Geometria.pendenza(B, C);     //pendenza retta per B e C
        double D = r/Math.sqrt((m * m) + 1);
        double x1 = xb + D; //coordinate punti della bisettrice
        double y1 = yb + m*(x1-xb);
        double x2= xb - D;
        double y2 = yb + m*(x2-xb);
        double x, y;
        if((Geometria.distanza(C.getx(),C.gety(),x1,y1) < (Geometria.distanza(C.getx(),C.gety(),x2,y2)))) {
           x = x1; y = y1;
        }
        else {
          x = x2; y = y2;  
        }
        return Geometria.puntoMedio(A.getPunt(), new PuntN2D(x, y));   
    }
    
    /**
     * Modifica la semiretta già creata sulla base dei valori aggiornati del triplo di anchor iniziale
     */
    void aggiornaBisPerTrePunti(){
        PuntN2D M = aggiornaSemiretta(P1, P2, P3); 
        if (semiretta == null) {
            try {
                semiretta = new Semiretta(P1.getPunt(), false, M, false, scene, geometria);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");              
            }
        }
        else {   
            semiretta.orig.aggiornaCoordinate(P2.getx(), P2.gety());
            semiretta.secPunto.aggiornaCoordinate(M.getX(), M.getY());
        }
    }
    
    /**
     * Aggancia listeners alle coordinate dei punti delle due rette.
     * Quando una di queste coordinate cambia, ricalcola le bisettrici
     */
    void listePuntInt() {
        retta1.getP1().getX().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta1.getP1().getY().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta1.getP2().getX().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta1.getP2().getY().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta2.getP1().getX().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta2.getP1().getY().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta2.getP2().getX().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });
                
        retta2.getP2().getY().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                creaBisettrici(); }
        });   
    }
    
    /**
     * Aggiorna la semiretta quando uno dei tre punti si sposta
     */
    void listenSemiretta() {
        P1.getX().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                aggiornaBisPerTrePunti(); }
        });

        P1.getY().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                aggiornaBisPerTrePunti();}
        });

        P2.getX().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                    aggiornaBisPerTrePunti(); }
        });

        P2.getY().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                    aggiornaBisPerTrePunti(); }
        });

        P3.getX().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                    aggiornaBisPerTrePunti(); }
        });

        P3.getY().addListener(new ChangeListener<Number>(){
            @Override
                public void changed(ObservableValue<? extends Number> o,Number oldVal, Number newVal){
                aggiornaBisPerTrePunti(); }
        });    
    }
        
    /**
     * Ritorna una stringa con le due rette bisettrici
     */
    String tostring() {
        String str = "";
        str += "prima retta:" + bis1.toString();
        str += "\nSeconda retta: " + bis2.toString();
        return str;
    }
    /**
     * La bisettrice è presentata in modo diverso a seconda del metodo utilizzato per definirla
     */
    String comeString() {
        String str = "";
        if (semiretta != null)
            str += "Bisettrice per tre punti: " + P1.getNome() + ", " + P2.getNome() + ", " + P3.getNome();
        else
            str += "Bisettrice tra due rette.\n" + (bis1 != null ? tostring() : "");          
        return str;
        
    }
}
