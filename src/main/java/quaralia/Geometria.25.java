package quaralia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {

    static boolean segmentoEstremiEsistenti = false;
    static boolean scroll = false;
    static String azione = "";
    static HashMap<String, Retta> elRette;
    static HashMap<String, Spezzata> elSpezzate;
    static ArrayList<String> puntisel;
    static boolean stopCerchio = false;
    static HashMap<String, PoligonoN> elPoligoni;
    static HashMap<String, SegmentoGN> elSegmenti;
    static SegmentoGN segmento;
    static HashMap<String, Ellisse> elEllisse;
    static BooleanProperty puntoSelezionato = new SimpleBooleanProperty(false);
    static int count = 0;
    static boolean drawShape = true;
    static PuntN2D punto = null;
    boolean visPunti = true;
    static int largSchermo;
    static int altSchermo;
    public static HashMap<String, Anchor> elAncora;

    void gestOmotetia() {
        if (puntisel.size() < 2) {
            return;
        }
        double rapporto = 0.5;
        String val = MessageBox.input("0.5");
        if (Stringhe.isNumeric(val)) {
            rapporto = Double.parseDouble(val);
        }
        if (rapporto == 0.) {
            MessageBox.show("Il rapporto di omotetia non deve essere nullo", "");
            return;
        }
        String nomPunto;
        String nomCurva;
        if (isAnchor(puntisel.get(0))) {  
            nomPunto = puntisel.get(0);
            nomCurva = puntisel.get(1);
        } else {
            nomPunto = puntisel.get(1);
            nomCurva = puntisel.get(0);
        }
        Anchor centro = leggiAnchor(nomPunto);
        if (isRetta(nomCurva)) {
            Retta ret = leggiTabella(elRette, nomCurva);
            rettaDiOmotetia(rapporto, ret, centro);
            puntisel.clear();
            return;
        }
        if (isSegmento(nomCurva)) {
            SegmentoGN seg = leggiTabella(elSegmenti, nomCurva);
            segmentoDiOmotetia(rapporto, seg, centro);
            puntisel.clear();
            return;
        }
        if (isPoligono(nomCurva)) {
            PoligonoN pol = leggiTabella(elPoligoni, nomCurva);
            try {
            omotetiaPoligono(pol, nomPunto, rapporto);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            puntisel.clear();
            return;
        }
        if (isSpezzata(nomCurva)) {
            Spezzata pol = leggiTabella(elSpezzate, nomCurva);
            Anchor pivot = leggiAnchor(nomPunto);
            creaOmotetiaSpezzata(pivot, pol.getNome(), rapporto);
            puntisel.clear();
            return;
        }
        if (isCerchio(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaCerchio(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isEllisse(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaEllisse(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isIperbole(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaIperbole(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        if (isParabola(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaParabola(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        
        if (isAnchor(nomCurva)) {
            Anchor pivot = leggiTabella(elAncora, nomPunto);
            creaOmotetiaPunto(pivot, nomCurva, rapporto);
            puntisel.clear();
            return;
        }
        
    }

    
    void rettaDiOmotetia(double rap, Retta retOrig, Anchor centro) {
        Anchor p1 = retOrig.p1;
        Anchor p2 = retOrig.p2;
        Anchor p1N = omotetiaPunto(p1, centro, rap, null);
        Anchor p2N = omotetiaPunto(p2, centro, rap, null);
        Retta rettaTrasf = new Retta(scene, p1N, p2N, this, true, false);
        rettaTrasf.salvaInTab();
        rettaTrasf.setColor(Color.BLUE);
        rettaTrasf.visualizza();
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), rettaTrasf.getNome(), centro.getNome(), this, rap,
                Trasformazione.TipoTr.OMOTETIA);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        rettaTrasf.insTrasformazione(trasf);
        rettaTrasf.copiaTraformata=true;
        rettaTrasf.curvaOrigine=retOrig.getNome();
        salvaInTab(elRette, rettaTrasf.getNome(), rettaTrasf);
    }

    void segmentoDiOmotetia(double rap, SegmentoGN retOrig, Anchor centro) {
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        Anchor p1N = omotetiaPunto(p1, centro, rap, null);
        p1N.testoVisibile(false);
        p1N.salvaInTab();
        Anchor p2N = omotetiaPunto(p2, centro, rap, null);
        p2N.testoVisibile(false);
        p2N.salvaInTab();
        SegmentoGN segmentoTrasf = null;
        try {
            segmentoTrasf = new SegmentoGN(geom, scene, p1N, p2N, false);
            segmentoTrasf.salvaInTab();
            segmentoTrasf.setColor(Color.BLUE);
            segmentoTrasf.visualizza(false);
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), segmentoTrasf.getNome(), centro.getNome(), this, rap,
                Trasformazione.TipoTr.OMOTETIA);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        segmentoTrasf.insTrasformazione(trasf);
        segmentoTrasf.copiaTraformata=true;
        segmentoTrasf.curvaOrigine=retOrig.getNome();
        retOrig.insTrasformazione(trasf);
        salvaInTab(elSegmenti, segmentoTrasf.getNome(), segmentoTrasf);
    }
    
    
    void aggiornaOmotetiaSegmento(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        SegmentoGN segOrig = leggiTabella(elSegmenti, trasf.origine);
        SegmentoGN segTrasf = leggiTabella(elSegmenti, trasf.finale);
        Anchor centro = leggiAnchor(trasf.mezzo);

        omotetiaPunto(segOrig.A, centro, trasf.rapporto, segTrasf.A);
        omotetiaPunto(segOrig.B, centro, trasf.rapporto, segTrasf.B);
    }    
  
    void aggiornaOmotetiaPunto(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        Anchor segOrig = leggiTabella(elAncora, trasf.origine);
        Anchor segTrasf = leggiTabella(elAncora, trasf.finale);        
        Anchor centro = leggiAnchor(trasf.mezzo);

        omotetiaPunto(segOrig, centro, trasf.rapporto, segTrasf);
    }      
      
    
    
    
    
    void simCentraleSegmento(SegmentoGN retOrig, Anchor centro) {
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        PuntN2D P1s = puntoSimCentrale(p1, centro);
        PuntN2D P2s = puntoSimCentrale(p2, centro);
        Anchor p1N = point2DToAnchor(P1s, true);
        Anchor p2N = point2DToAnchor(P2s, true);
        p1N.salvaInTab();
        p2N.salvaInTab(); 
        SegmentoGN segSim = null;
        try {
            segSim = new SegmentoGN(geom, scene, p1N, p2N, false);
            segSim.salvaInTab();
            segSim.setColor(Color.BLUE);
            segSim.visualizza();
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        Trasformazione trasf = new Trasformazione(retOrig.getNome(), segSim.getNome(), centro.getNome(), this, 0.,
                Trasformazione.TipoTr.SIM_CENTRALE);
        retOrig.insTrasformazione(trasf);
        centro.insTrasformazione(trasf);
        salvaInTab(elSegmenti, segSim.getNome(), segSim);
    }
    
    void aggiornaOmotetiaRetta(Trasformazione trasf) {
        if (trasf == null) {
            return;
        }
        double rap = trasf.rapporto;
        Anchor centro = leggiAnchor(trasf.mezzo);
                
        Retta retOrig = leggiTabella(elRette, trasf.origine);
        Retta reTrasf = leggiTabella(elRette, trasf.finale);
        if (reTrasf == null) {
            MessageBox.show("La retta trasformata non esiste: " + trasf.finale, "");
            return;
        }
        Anchor p1 = retOrig.p1;
        Anchor p2 = retOrig.p2;
        
        Anchor p1N=reTrasf.p1;
        Anchor p2N=reTrasf.p2;
        p1N=omotetiaPunto(p1, centro, rap, p1N);
        p2N=omotetiaPunto(p2, centro, rap, p2N);
    }
    
    
    void aggiornaSimCentraleSegmento(Trasformazione trasf) {
        if(trasf==null || trasf.tipo!=Trasformazione.TipoTr.SIM_CENTRALE) 
            return;
        Anchor centro = leggiAnchor(trasf.mezzo);
        SegmentoGN retOrig = leggiTabella(elSegmenti, trasf.origine);
        SegmentoGN reTrasf = leggiTabella(elSegmenti, trasf.finale);
        Anchor p1 = retOrig.A;
        Anchor p2 = retOrig.B;
        Anchor p1N=reTrasf.A;
        Anchor p2N=reTrasf.B;
        PuntN2D pT1=puntoSimCentrale2(p1, centro);
        PuntN2D pT2=puntoSimCentrale2(p2, centro);
        p1N.aggiornaCoordinate(pT1.getX(), pT1.getY());       
        p2N.aggiornaCoordinate(pT2.getX(), pT2.getY());       
    }
    
        
    Anchor omotetiaPunto(Anchor punt, Anchor c, double rap, Anchor puntFin) {
        double xc = c.getx();
        double yc = c.gety();
        double xp = punt.getx();
        double yp = punt.gety();
        double x = xc + rap * (xp - xc);
        double y = yc + rap * (yp - yc);
        if (puntFin == null) {
            puntFin = new Anchor(scene, geom);
            puntFin.visTesto = false;
            puntFin.setNome(false);
        }
        puntFin.aggiornaCoordinate(x, y);
        return puntFin;
    }    


    

    private static Group root;
    private static Scene scene;

    Anchor A;
    Anchor B;
    static Cerchio cerchio;

    Spezzata spezzata;
    Geometria geom;

    void gestCerchio(MouseEvent me) throws MiaEccezione {
        if(puntisel!=null && puntisel.size()<1)
            return;       
        if (puntisel.size()<=2) {      
            if ((azione.equals("CERCHIO")) || (azione.equals("COMPASSO"))) {              
                if (puntisel.size() == 1) {
                    Object ob=me.getSource();
                    if(ob instanceof Anchor) {
                        Anchor p1 = (Anchor) (me.getSource());
                        return;
                    }
                    if (cerchio != null && cerchio.P2 != null) {
                        cerchio.P2.aggiornaCoordinate(me.getX(), me.getY());
                        cerchio.P2.setNome();
                    }                   
                }
                else {
                    Anchor p=leggiAnchor(puntisel.get(1));
                    cerchio.P2=p;
                }                
            }
            terminaInsCerchio();
            puntisel.clear();
            cerchio = null;
            stopCerchio = true;
            return;
        }
    }
    
    void gestPuntMedio() {
        if (puntisel.size() < 2) {
            return;
        }
        Anchor A = leggiAnchor(puntisel.get(0));
        Anchor B = leggiAnchor(puntisel.get(1));
        Anchor M = new Anchor((A.getx() + B.getx()) / 2., (A.gety() + B.gety()) / 2., scene, true, this);
        try {
            salvaPunto(M);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        visInRoot(M);
        puntisel.clear();
        listenPuntMedio(A, B, M);
    }

    void puntiVisibili() {
        if (elAncora == null) {
            return;
        }
        visPunti = !visPunti;
        Set<String> set = elAncora.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            Anchor an = elAncora.get(it.next());
            an.setVisible(visPunti);
            if (an.testo != null) {
                an.testo.setVisibile(visPunti);
            }

        }
    }

    static void listenPuntMedio(Anchor A, Anchor B, Anchor M) {
        A.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        A.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        B.getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });
        B.getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o,
                                Number oldVal, Number newVal) {
                if (scroll) {
                    return;
                }
                PuntN2D pm = puntoMedio(A, B);
                M.aggiornaCoordinate(pm.getX(), pm.getY());
            }
        });

    }

    static Anchor leggiAnchor(String nome) {
        if (nome == null) {
            return null;
        }
        if (elAncora != null && elAncora.containsKey(nome)) {
            return elAncora.get(nome);
        } else {
            return null;
        }
    }

    static PuntN2D puntoMedio(Anchor A, Anchor B) {
        if (A == null || B == null) {
            return null;
        }
        return new PuntN2D((A.getx() + B.getx()) / 2., (A.gety() + B.gety()) / 2.);
    }

    public static PuntN2D puntoMedio(PuntN2D A, PuntN2D B) {
        if (A == null || B == null) {
            return null;
        }
        return new PuntN2D((A.getX() + B.getX()) / 2., (A.getY() + B.getY()) / 2.);
    }

    Retta retta;

    void gestRetta() {
        if (puntisel == null || puntisel.size() < 2 || puntisel.size() == 0) {
            return;
        }
        if (Geometria.segmentoEstremiEsistenti && puntisel.size() == 2) {
            Anchor p1 = leggiAnchor(puntisel.get(0));
            Anchor p2 = leggiAnchor(puntisel.get(1));
            if (p1 == null || p2 == null) {
                MessageBox.show("Errore interno: punti estremi sconosciuti", "");
                return;
            }
            retta = new Retta(Geometria.scene, p1, p2, this, true);
            retta.salvaRetta();
            retta.visualizza();
            Geometria.segmentoEstremiEsistenti = false;
        }
        if (retta == null) {
            return;
        }
        if (retta.p2 != null) {
            retta.p2.setVisibile(true);
        }
        salvaRetta(retta);
        punto = null;
        puntisel.clear();
        p1 = null;
        count = 0;
        retta = null;
    }

    static Dimension dimSchermo() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        altSchermo = dim.height;
        largSchermo = dim.width;
        return dim;
    }

    static Anchor p1;

   
    void gestPunto() {
        if (!drawShape) {
            return;
        }
        if (azione.equals("INTERSEZIONI")) {
            return;
        }
        if (punto == null) {
            return;
        }
        DoubleProperty x = new SimpleDoubleProperty(punto.getX());
        DoubleProperty y = new SimpleDoubleProperty(punto.getY());
        if (puntisel.size() == 0) {
            Anchor punt = new Anchor(x, y, scene, this);
            punt.setNome();
            elAncora.put(punt.getNome(), punt);
            root.getChildren().add(punt);
            return;
        }
        punto = null;
        puntisel.clear();
    }

    void salvaEllisse(Ellisse el) {
        if (elEllisse == null) {
            elEllisse = new HashMap<>();
        }
        if (Geometria.elEllisse.containsKey(el.getNome())) {
            return;
        }
        Geometria.elEllisse.put(el.getNome(), el);
    }

    void gestSegGN() throws MiaEccezione {
        if(puntisel.size()<2)
            return;
        if (azione.equals("SEGMENTO")) {
            Anchor A = elAncora.get(puntisel.get(0));
            Anchor B = elAncora.get(puntisel.get(1));
            B.setVisible(true);
            B.visInRoot();
            if (A == null || B == null) {
                return;
            }
            if (segmento != null) {
                segmento.aggiornaSegmento();
                if (B != segmento.B) {
                    segmento.B = B;
                    segmento.listen();
                }
                segmento.aggiornaSecPunto(B.getx(), B.gety());
                segmento = null;
                puntisel.clear();
            } else {
                segmento = new SegmentoGN(this, scene, A, B, true);
                segmento.visualizza();
                puntisel.clear();
                segmento = null;
                segmentoEstremiEsistenti = false;
            }
        }

        if (azione.equals("SPEZZATA")) {
            if (spezzata == null) {
                spezzata = new Spezzata(geom, scene, puntisel);
            } else {
                if(puntoSelezionato.get()) 
                    resettaOperazioni();
               
                return;               
            }

        } else {
            if (!puntoSelezionato.get() && azione.equals("POLIGONO")) {
                return;
            }
            if (!puntoSelezionato.get()) {
                return;
            }
            Anchor A = elAncora.get(puntisel.get(0));
            boolean visText = true;
            for (int i = 1; i < puntisel.size(); i++) {
                Anchor B = elAncora.get(puntisel.get(i));
                try {
                    if (azione.equals("POLIGONO")) {
                        visText = false;
                    }
                    SegmentoGN seg1 = new SegmentoGN(this, scene, A, B, visText);
                    A = B;
                    visInRoot(seg1);
                    salvaSegmento(seg1);
                } catch (MiaEccezione e) {
                    e.toString();
                }
            }
            if (azione.equals("POLIGONO")) {
                Anchor B = elAncora.get(puntisel.get(0));
                try {
                    new SegmentoGN(this, scene, A, B, false);
                } catch (MiaEccezione e) {
                    MessageBox.show(e.toString(), "");
                }
            }
            puntisel.clear();
        }
    }

    Anchor cercaAnchor(MouseEvent ev) {

        ArrayList<String> oggetti = getClickedChildIndex(root, ev.getX(), ev.getY());        
        if (oggetti == null || oggetti.isEmpty()) {
            return null;
        }
        for (String el : oggetti) {
            if (isAnchor(el)) {
                Anchor punt = leggiAnchor(el);
                return punt;
            }
        }
        return null;
    }

    void gestSpezzata(MouseEvent ev) {
        if (puntisel == null) {
            return;
        }
        if (spezzata == null) {
            return;
        }
        Anchor A = new Anchor(ev.getX(), ev.getY(), scene, true, geom);
        puntisel.add(A.getNome());
        salvaAnchor(A);
        spezzata.addVert(A);
        A.visInRoot();
        ev.consume();
    }

    boolean puntiselVuoto() {
        if (puntisel == null || puntisel.size() == 0) {
            return true;
        }
        return false;
    }

    boolean inPuntiSel(String nom) {
        if (puntiselVuoto()) {
            return false;
        }
        for (String key : puntisel) {
            if (key.equals(nom)) {
                return true;
            }
        }
        return false;
    }

    void gestVettore() {
        if (puntisel.size() < 2) {
            return;
        }
        if (azione.equals("VETTORE")) {
            if (segmento != null && segmento.vettore) {
                segmento.B.aggiornaCoordCart();
                segmento.B.setVisibile(true);
                segmento.B.insElCurve(segmento.nome);
            }
            segmento = null;
            puntisel.clear();
        }
    }

    static int quadrante(PuntN2D A, PuntN2D C) {
        double xa = A.getX();
        double ya = A.getY();
        double xc = C.getX();
        double yc = C.getY();
        if (xa > xc && ya > yc) {
            return 1;
        }
        if (xa > xc && ya < yc) {
            return 2;
        }
        if (xa < xc && ya < yc) {
            return 3;
        }
        if (xa < xc && ya > yc) {
            return 4;
        }
        if (xa > xc && ya == yc) {
            return 5;
        }
        if (xa == xc && ya < yc) {
            return 6;
        }
        if (xa < xc && ya == yc) {
            return 7;
        }
        return 8;
    }
}
