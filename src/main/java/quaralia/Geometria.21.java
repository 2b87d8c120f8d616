package quaralia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.shape.Line;

public class Geometria extends Jframeesteso {
    static HashMap<String, ChangeList> elChangeList;
    static HashMap<String, Retta> elRette;
    ArrayList<Line> segmenti;

    static HashMap<String, Cerchio> elCerchi;
    static HashMap<String, Bisettrice> elBisettrici;
    static PuntN2D punto = null;
    static private Scene scene;
    static int LARG_FIN = 1280;
    private Geometria geometria;

    // rimuove tutti i segmenti in segmenti     //
    void azzeraElSegmenti(){
        for (int i = 0; i < segmenti.size(); i++) {
            delObjInRoot(segmenti.get(i));
        }
        segmenti.clear();
    }

   // visualizza i punti di ArrayList<PuntN2D> punti numerandoli //
    void visVertici(ArrayList<PuntN2D> punti){
        for (int i = 0; i < punti.size(); i++) {
            PuntN2D p = punti.get(i);
            Anchor anc = new Anchor(p.getX(), p.getY(),scene,true,this);
            anc.setNome(Integer.toString(i));
            visInRoot(anc);
        }
    }

    // coordinate successive si considerano a due a due (x,y) di un punto.  //
    // con numero di coordinate dispari segnala l'errore                    //
    static ArrayList<PuntN2D> trasfPoint2D(Double[] par){
        if (par == null) return null;
        if (!pari(par.length))MessageBox.show("Geometria.trasfPoint2D: numero coordinate dispari","");
        ArrayList<PuntN2D> al1 = new ArrayList<>();
        for (int i = 0; i < par.length-1; i+=2) {
            if (par[i]==null) {
                MessageBox.show("par["+Integer.toString(i)+"] e' null in trasfPoint2D",
                        "");
            }else {
                al1.add(new PuntN2D(par[i],par[i+1]));
            }
        }
        return al1;
    }

    static boolean pari(int num){
        if (Math.floorMod(num,2)==0) return true;
        return false;
    }

    // x é interno a inf e sup                        //
    boolean inIntervallo(double x, double inf, double sup){
        if (x<inf||x>sup) return false;
        return true;
    }

    Double[] converteArrayLToArray(ArrayList<Double> arrl){
        Double[] doub = new Double[arrl.size()];
        doub = arrl.toArray(doub);
        return doub;
    }

    void stampaPunto2D(String mess, Punto2D punto){
        System.out.println(mess+Double.toString(punto.getX())+","+Double.toString(
                punto.getY()));
    }

    void stampa(String mes, ArrayList<PuntN2D> int1){
        System.out.println(mes);
        for (int i = 0; i < int1.size(); i++) {
            PuntN2D p = int1.get(i);
            System.out.println(Double.toString(p.getX())+", "+Double.toString(p.getY()));
        }
    }

    void stampaIntervalli(ArrayList<PuntN2D> int1a, ArrayList<PuntN2D> int2a){
        Double[] int1 = new Double[int1a.size()*2];
        Double[] int2 = new Double[int2a.size()*2];
        int ind=0;
        for (int i = 0; i < int1a.size(); i++) {
            PuntN2D p = int1a.get(i);
            int1[ind] = p.getX();
            ind++;
            int1[ind] = p.getY();
            ind++;
        }
        ind=0;
        for (int i = 0; i < int2a.size(); i++) {
            PuntN2D p = int2a.get(i);
            int2[ind] = p.getX();
            ind++;
            int2[ind] = p.getY();
            ind++;
        }

        System.out.println("Prima parabo\u00f2a");
        for (int i = 0; i < int1.length - 3; i+=4) {
            if (int1[i]==null) System.out.println("int1["+Integer.toString(i)+"] e' nullo:");
            System.out.println(Double.toString(int1[i]) + ", " + Double.toString(int1[i + 2]));
        }
        System.out.println("Seconda parabola");
        for (int i = 0; i < int2.length - 3; i+=4) {
            System.out.println(Double.toString(int2[i]) + ", " + Double.toString(int2[i + 2]));
        }
    }

    Punto2D scambia(double x1, double x2){
        double prov;
        prov = x1;
        x1 = x2;
        x2 = prov;
        return new Punto2D(x1,x2);
    }

    Intervallo intersezione(Intervallo p1, Intervallo p2) throws MiaEccezione {
        return p1.interseca(p2);
    }

    // ordina gli estremi: in p1 e in p2 x non e' mai maggiore di y         //
    Punto2D intersezione(Punto2D p1, Punto2D p2) throws MiaEccezione {
        if (p1.x>p1.y) p1 = scambia(p1.x,p1.y);
        if (p2.x>p2.y) p2 = scambia(p2.x,p2.y);
        return DisScene.interseca(p1,p2);
    }

    PuntN2D intersezione(PuntN2D p1, PuntN2D p2) throws MiaEccezione {
        if (p1!=null && p2!=null) {
            Punto2D P1 = new Punto2D(p1.getX(),p1.getY());
            Punto2D P2 = new Punto2D(p2.getX(),p2.getY());
            Punto2D ris = intersezione(P1,P2);
            return new PuntN2D(ris.x,ris.y);
        } else {
            MessageBox.show("intersezione: uno degli estremi e' null","");
        }
        return null;
    }

    static HashMap<String, Parabola> elParabole;
    static ArrayList<String> puntisel;
    static Anchor p1;
    Parabola parabola;

    // genera una parabola con il punto e la retta selezionati    //
    void gestParabola() throws MiaEccezione {
        if (puntisel == null) return;
        if (puntisel.size() >= 2) {
            String punto = "";
            String ret = "";
            for (int i = 0; i < puntisel.size(); i++) {
                if (isAnchor(puntisel.get(i))) punto = puntisel.get(i);
                else if (isRetta(puntisel.get(i))) ret = puntisel.get(i);
            }
            if (punto.isEmpty() || ret.isEmpty()) {
                puntisel.clear();
                throw new MiaEccezione("Selezionare un punto ed una retta. Ripeti"+
                        " operazioni");
            }
            parabola = new Parabola(leggiAnchor(punto), getRetta(ret), scene,this);
            visInRoot(parabola);
            if (elParabole == null) elParabole = new HashMap<String, Parabola>();
            elParabole.put(parabola.getNome(), parabola);
        }
    }


    // converte p in PuntN2D         //
    static PuntN2D anchorToPoint2D(Anchor p){
        if (p == null) return null;
        return new PuntN2D(p.getx(),p.gety());
    }

    Anchor point2DToAnchor(PuntN2D p, boolean conNome){
        if (p == null) return null;
        return new Anchor(p.getX(), p.getY(), scene, conNome, false, this);
    }

    void salvaBisettrice(Bisettrice bis){
    // salva in una HashMap le Bisettrici //
        if (elBisettrici==null) elBisettrici = new HashMap<>();
        elBisettrici.put(bis.getNome(),bis);
    }

    Anchor toAnchor(PuntN2D punt, boolean conNome){
        return point2DToAnchor(punt, conNome);
    }

   
    //  N e' la nuova posizione del punto, V la posizione precedente (pOld) //
    PuntN2D puntoInSegmento(PuntN2D A, PuntN2D B, Anchor pOld, PuntN2D pNew, PuntN2D[]
            punti, int ind){
        double xa = A.getX();
        double ya = A.getY();
        double xb = B.getX();
        double yb = B.getY();
        double xNew = pNew.getX();
        PuntN2D N = pNew;
        double xv = pOld.getx();
        double yv = pOld.gety();
        double xQ = 0;
        double yQ = 0;
        double alfa;
        PuntN2D V = anchorToPoint2D(pOld);
        // pendenza         //
        double m = (ya-yb)/(xa-xb);
        if (m==0){
            return suSegmentoContiguo(A,B,new PuntN2D(xNew,V.getY()),ind,punti);
        }                                          // retta orizzontale           //
        if (xa==xb) alfa = Math.PI/2;
        else alfa = Math.atan(m);
        // intersezione retta A,B con asseX  
        PuntN2D R = IntersRettaAsseX(A,m);

        // determina VQ
        double VQ=0;
        if (m>0){
            if (xa<xv) VQ = proiezSuAB(V,A,B,N);
            if (xa>xv) VQ = proiezSuAB(V,B,A,N);
            if (xa==xv) {
                if (ya<yv) VQ = proiezSuAB(V,A,B,N);
                else VQ = proiezSuAB(V,B,A,N);
            }
        }
        if (m<0){
            if (xa>xv) VQ = proiezSuAB(V,A,B,N);
            if (xa<xv) VQ = proiezSuAB(V,B,A,N);
            if (xa==xv) {
                if (xb>xv) VQ = proiezSuAB(V,B,A,N);
                else VQ = proiezSuAB(V,A,B,N);
         }
        }
        // RV distanza tra R e V, RQ distanza tra R e Q
        double RV = distanza(R.getX(),R.getY(),V.getX(),V.getY());
        double RQ = RV+VQ;
        // calcola Q spostando V di |VQ| lungo la retta di angolo alfa     //
        if (m>0) {
            if (RV < RQ) {
                xQ = V.getX() + abs(VQ) * cos(alfa);
                yQ = V.getY() + abs(VQ) * Math.sin(alfa);
            }
            if (RV > RQ) {
                xQ = V.getX() - abs(VQ) * cos(alfa);
                yQ = V.getY() - abs(VQ) * sin(alfa);
            }
            if (RV == RQ) return V;
        }
        if (m<0) {
            double alf = -alfa;
            if (RV < RQ) {
                xQ = V.getX() - abs(VQ) * cos(alf);
                yQ = V.getY() + abs(VQ) * sin(alf);
            }
            if (RV > RQ) {
                xQ = V.getX() + abs(VQ) * cos(alf);
                yQ = V.getY() - abs(VQ) * sin(alf);
            }
            if (RV == RQ) return V;
        }
        if (xa==xb){
            xQ = V.getX();
            if (RV < RQ) {
                yQ = V.getY() + abs(VQ);
            }
            if (RV > RQ) {
                yQ = V.getY() - abs(VQ);
            }
            if (RV == RQ) return V;
        }
        PuntN2D Q = new PuntN2D(xQ,yQ);
        PuntN2D pNuovo = suSegmentoContiguo(A,B,Q,ind,punti);
        if (entroLimitiVis(pNuovo)) return suSegmentoContiguo(A,B,Q,ind,punti);
        return V;
    }

    // calcola il piede della perpendicolare al segmento AB passante per punt //
    PuntN2D puntoSuCurva(PuntN2D A, PuntN2D B, Anchor punt, PuntN2D[] punti, int ind){
        double xa = A.getX();
        double ya = A.getY();
        double xp = punt.getx();
        double yp = punt.gety();

        // se la retta AB e' parallela ad Y la perpendicolare per punt e' orizzontale //
        if (verticale(A,B)) return new PuntN2D(xa,yp);
        // se la retta AB e' orizzontale                       //
        if (orizzontale(A,B)) return new PuntN2D(xp,ya);
        PuntN2D nuovo = geometria.piedePerpDaP(A,B,punt.getPunt());
        return nuovo;
    }

    public static boolean ugualiD(double x, double y, int esp){
        double pot10 = Math.pow(10,esp);
        int X = (int) (pot10*x);
        int Y = (int) (pot10*y);
        if (X==Y) return true;
        return false;
    }

    // controlla che punto sia entro l'area visibile //
    boolean entroLimitiVis(PuntN2D punto){
        double larg = LARG_FIN - 30;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int alt = (int) screen.getHeight();
        if (punto == null) return false;
        if (punto.getX() < 0 || punto.getX() > larg) return false; 
        if (punto.getY()< 0 || punto.getY() > alt) return false;
        return true;
    }

    // se Q e' fuori di AB lo riporta sul segmento contiguo di punti //
    PuntN2D suSegmentoContiguo(PuntN2D A, PuntN2D B, PuntN2D Q, int ind,
                                                               PuntN2D[] punti){
        if (SegmentoGN.inSegmento(A, B, Q)) return Q;
        double raggio;
        PuntN2D centro;
        PuntN2D secPunto;
        if (puntoPiuVicinoQ(A,B,Q)==0) {
            if (ind==0) return A;
            ind--;
            A = punti[ind];
            B = punti[ind+1];
            raggio = distanza(B,Q);
            centro = B;
            secPunto = A;
        } else {                                                 // B e' piu'vicino //
            if (ind==punti.length-2) return B;
            ind++;
            A = punti[ind];
            B = punti[ind+1];
            raggio = distanza(A,Q);
            centro = A;
            secPunto = B;
        }
        Q = intersCircoSegmento(raggio, centro,secPunto);
        return Q;
    }

    static double abs(double x){
       return Math.abs(x);
    }

    // proiezione del vettore VN sulla direzione da A a B //
    double proiezSuAB(PuntN2D V, PuntN2D A, PuntN2D B, PuntN2D N){
        double VB = distanza(A,B);
        if (VB==0) return 0;
        double[] v = new double[2];
        v[0]=(B.getX()-A.getX())/VB;
        v[1]=(B.getY()-A.getY())/VB;
        double[] n = new double[2];
        n[0] = N.getX()-V.getX();
        n[1] = N.getY()-V.getY();

        return v[0]*n[0]+v[1]*n[1];
    }

    // punto a distanza r da A sulla retta AB, dalla parte di B //
    PuntN2D intersCircoSegmento(double r, PuntN2D A, PuntN2D B){
        double xa = A.getX();
        double ya = A.getY();
        double xb = B.getX();
        double yb = B.getY();
        double x1 = 0;
        double y1 = 0;
        if (xa==xb) {
            x1 = A.getX();
            if (ya>yb) y1 = ya-r;
            else y1 = ya + r;
            return new PuntN2D(x1,y1);
        }
        double m = pendenza(A,B);
        if (xb<xa) x1 = xa-r/Math.sqrt(1+m*m);
        else x1 = xa + r / Math.sqrt(1 + m * m);
        y1 = ya+m*(x1-xa);

        return new PuntN2D(x1,y1);
    }


    int puntoPiuVicinoQ(PuntN2D A, PuntN2D B, PuntN2D Q){
        if (distanza(A,Q)>distanza(B,Q)) return 1;
        else return 0;
    }

    static double distanza(PuntN2D A, PuntN2D B){
        if (A==null || B==null) return Double.NaN;
        return distanza(A.getX(), A.getY(), B.getX(), B.getY());
    }

    static double distanza(Anchor A, Anchor B) {
        return distanza(A.getPunt(),B.getPunt());
    }

      // sulla pendenza non ho controlli di pendenza verticale //
      static double pendenza(PuntN2D A, PuntN2D B){
         if (A==null || B==null) return Double.NaN;
         return pendenza(A.getX(), A.getY(), B.getX(), B.getY());
     }

   // distanza PUNTO retta A B  //
    static double distSegmento(PuntN2D A, PuntN2D B, PuntN2D P){
        if (A==null || B==null || P==null) return Double.NaN;
        double m = pendenza(A,B);
        double xa = A.getX();
        double ya = A.getY();
        double xp = P.getX();
        double yp = P.getY();
        if (Double.isInfinite(m)) return Math.abs(xp-xa);

        return Math.abs(m*xp-yp+ya-m*xa)/Math.sqrt(m*m+1);
    }

    // intersezione con l'asse X della retta per A con pendenza m //  
    PuntN2D IntersRettaAsseX(PuntN2D A, double m){
        if (m==0) return null;
        if (Double.isInfinite(m) || Double.isNaN(m)) return new PuntN2D(A.getX(), 0);
        return new PuntN2D(A.getX()-A.getY()/m, 0);
    }

   // angolo tra due segmenti passati come parametri //  
   PuntN2D angoloTraSegmenti(SegmentoGN seg1, SegmentoGN seg2){
        if (seg1 == null || seg2 == null) return null;
        Retta ret1 = seg1.segToRetta();
        Retta ret2 = seg2.segToRetta();
        return angoloTraRette(ret1, ret2);
  }

  double angoloTraSegmenti(PuntN2D A, PuntN2D B, PuntN2D A1, PuntN2D B1){
       return angoloTraRette(A,B,A1,B1);
  }

   // ruota Pi attorno al pivot con angolo ang e lo trasla di trasX e trasY //
  static PuntN2D trasformaP(Anchor Pi, double trasX, double trasY, double ang, PuntN2D pivot)
                                                                   throws MiaEccezione {
        if (Pi==null) throw new MiaEccezione("trasformaP: Pi null");
        if (pivot==null) pivot= new PuntN2D(0,0);
        PuntN2D rot = rotPunt(pivot.getX(), pivot.getY(), Pi.getx(), Pi.gety(), ang);
        rot = new PuntN2D(rot.getX()+trasX, rot.getY()+trasY);
        return rot;
   }

    //  punto di intersezione tra le rette nom1 e nom2 //  
    PuntN2D intersRetteP(String nom1, String nom2){
        if (nom1 == null || nom2 == null) return null;
        Retta r1 = null;
        Retta r2 = null;
        try {
            r1 = leggiTabella(elRette,nom1,true);
            r2 = leggiTabella(elRette,nom2,true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(),"");
        }
        return intersRette(r1,r2);
    }

    Anchor intersRette(String nom1, String nom2){
        PuntN2D p = intersRetteP(nom1,nom2);
        if (p==null) return null;
        return new Anchor(p.getX(), p.getY(),scene,true,this);
    }

    ArrayList<String> elencoListener;

    ChangeListener<Number> cListeIntRette;

    // aggiorna P quando si spostano i punti delle rette nom1 e nom2 //  
    void listenIntRette(String nom1, String nom2, Anchor P){
        if (nom1 == null || nom2 == null || P==null) return;
        Retta r1 = null;
        Retta r2 = null;
        try {
            r1 = leggiTabella(elRette,nom1,true);
            r2 = leggiTabella(elRette,nom2,true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(),"");
        }
        cListeIntRette = new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal){
                PuntN2D p1 = intersRetteP(nom1, nom2);
                if (p1 == null) return;
                P.aggiornaCoordinate(p1.getX(),p1.getY());
            }
        };
        String el = "intersRette";
        ChangeList cList = insInElCangeList(cListeIntRette,el);
        cList.insAnchor(r1.getP1().getNome());
        cList.insAnchor(r1.getP2().getNome());
        cList.insAnchor(r2.getP1().getNome());
        cList.insAnchor(r2.getP2().getNome());
        r1.getP1().getX().addListener(cListeIntRette);
        r1.getP1().getY().addListener(cListeIntRette);
        r1.getP2().getX().addListener(cListeIntRette);
        r1.getP2().getY().addListener(cListeIntRette);
        r2.getP1().getX().addListener(cListeIntRette);
        r2.getP1().getY().addListener(cListeIntRette);
        r2.getP2().getX().addListener(cListeIntRette);
        r2.getP2().getY().addListener(cListeIntRette);
    }

    ChangeList insInElCangeList(ChangeListener<Number> listener, String el){
        if (elChangeList == null) elChangeList = new HashMap<String, ChangeList>();
        if (elencoListener == null) elencoListener = new ArrayList<String>();
        elencoListener.add(el);
        ChangeList clist = new ChangeList(listener, el);
        elChangeList.put(el,clist);
        return clist;
    }

    //Listener di r e cer che aggiorna p1 e p2
    // r : retta
    // cer : cerchio
    void listenIntRettaCerchio(String nom1, String nom2, Anchor p1, Anchor p2)
            throws MiaEccezione {
        if (nom1 == null || nom2 == null || p1==null || p2==null) return;
        Retta r;
        Cerchio cer;
        if (isCerchio(nom2) && isRetta(nom1)) {
            r = leggiTabella(elRette, nom1, true);
            cer = leggiTabella(elCerchi, nom2, true);
        } else if (isCerchio(nom1) && isRetta(nom2)) {
            r = leggiTabella(elRette, nom2, true);
            cer = leggiTabella(elCerchi, nom1, true);
        } else return;
        r.getP1().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP1().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP2().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        r.getP2().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getP2().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                                         Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getP2().getY().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
        cer.getCentro().getX().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal,
                                Number newVal) {
                aggiornaIntersezioni(nom1, nom2, p1, p2);
            }
        });
    cer.getCentro().getY().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> o, Number oldVal,
                             Number newVal) {
            aggiornaIntersezioni(nom1, nom2, p1, p2);
        }
    });

}}
