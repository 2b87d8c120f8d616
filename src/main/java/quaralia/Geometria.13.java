package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {
    static boolean scroll = false;

    static HashMap<String, Retta> elRette;
    Geometria geom;
    static HashMap<String, Parabola> elParabole;
    static HashMap<String, Spezzata> elSpezzate;
    static HashMap<String, PoligonoN> elPoligoni;
    static HashMap<String, SegmentoGN> elSegmenti;
    static HashMap<String, Cerchio> elCerchi;
    static HashMap<String, Ellisse> elEllisse;
    static HashMap<String, Iperbole> elIperboli;
    public static HashMap<String, Anchor> elAncora;
    private static Scene scene;

    /**Ruota il punto origine di angRad rispetto al pivot e aggiorna il punto finale
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return sempre null
    **/
    Anchor nuovaRotazioneAnchor(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;

        Anchor parTraslata = null;
        Anchor puntoOrig = leggiTabella(elAncora, nomEllOrig);
        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        Anchor cercTrasl = leggiTabella(elAncora, nomEllTrasl);

        PuntN2D prov = rotPunt(pivot.getPunt(), puntoOrig.getPunt(), angRad);
        cercTrasl.aggiornaCoordinate(prov.getX(), prov.getY());
        return parTraslata;
    }
    /**Aggiorna il poligono ruotato di angRad rispetto al pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return PoligonoN
    **/
    PoligonoN nuovaRotazionePoligono(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        String nomeTrasf = trasf.getNome();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);
        if(pivot == null){
            return null;
        }
        PoligonoN polTrasl = leggiTabella(elPoligoni, nomEllTrasl);
        if(polTrasl == null)
            MessageBox.show("polTras null in geometria.nuovaRotazionePoligono", "");
        aggiornaRotazionePoligono(pivot, angRad, nomEllOrig, polTrasl);
        trasf.finale = polTrasl.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return polTrasl;
    }
    /**Ritorna una nuova spezzata ruotata di angRad rispetto al Pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return Spezzata
    **/
    Spezzata nuovaRotazioneSpezzata(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        String nomeTrasf = trasf.getNome();
        Spezzata spezRuotata = null;
        Spezzata spePrec = leggiTabella(elSpezzate, nomEllTrasl);
        if(spePrec != null)
            spePrec.eliminaSpezzata();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        spezRuotata = aggiornaRotazioneSpezzata(pivot, angRad, nomEllOrig);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;
    }

    /**Ritorna una nuova retta ruotata di angRad rispetto al Pivot
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return Retta
    **/
    Retta nuovaRotazioneRetta(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        String nomEllOrig = trasf.origine;
        String nomAnchor = trasf.mezzo;
        String nomEllTrasl = trasf.finale;
        double angRad = trasf.angolo;
        Retta spezRuotata = null;
        String nomeTrasf = trasf.getNome();
        Retta spePrec = leggiTabella(elRette, nomEllTrasl);
        if(spePrec != null)
            spePrec.eliminaRetta();

        Anchor pivot = leggiTabella(elAncora, nomAnchor);

        spezRuotata = aggiornaRotazioneRetta(pivot, angRad, nomEllOrig);
        spezRuotata.visNome(false);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;
    }
    /**Ritorna il segmento ruotato secondo trasf (aggiorna quello esistente)
    * @param Trasformazione trasf
    * @param tabTrasf
    * @return SegmentoGN
    **/
    SegmentoGN nuovaRotazioneSegmento(Trasformazione trasf, HashMap<String, Trasformazione> tabTrasf) {
        if(trasf == null){
            return null;
        }
        SegmentoGN spezRuotata = null;

        String nomeTrasf = trasf.getNome();
        spezRuotata = aggiornaRotazioneSegmento(trasf);
    
        spezRuotata.visNome(false);
        spezRuotata.setColor(Color.BLUE);
        spezRuotata.visualizza();
        spezRuotata.salvaInTab();
        trasf.finale = spezRuotata.nome;
        if(tabTrasf.containsKey(nomeTrasf))
            tabTrasf.replace(nomeTrasf, trasf);
        return spezRuotata;

    }

    Cerchio aggiornaRotazionecerchio (Anchor pivot, double angRad, String nomCerc, Cerchio cerRot) {
        Anchor P1N = null;
        Anchor P2N = null;
        Anchor P3N = null;
        Anchor CNew = null;
        Anchor PNew = null;
        PuntN2D piv = pivot.getPunt();
        
        PuntN2D prov3 = null;
        Cerchio cerchioTral = null; 
        boolean cerchioCreato = false;

        Cerchio cerchioOrig = leggiTabella(elCerchi, nomCerc);
        Anchor C = cerchioOrig.centro; 
        Anchor P = cerchioOrig.P2; 
        PuntN2D prov1, prov2;
        if(!cerchioOrig.cerc3P && !cerchioOrig.arco_3P){
            prov1 = rotPunt(piv, C.getPunt(), angRad); 
            prov2 = rotPunt(piv, P.getPunt(), angRad); 
        }
        else{
            Anchor P1 = cerchioOrig.A; 
            Anchor P2 = cerchioOrig.B; 
            Anchor P3 = cerchioOrig.C; 
            prov1 = rotPunt(piv, P1.getPunt(), angRad);
            prov2 = rotPunt(piv, P2.getPunt(), angRad);
            prov3 = rotPunt(piv, P3.getPunt(), angRad);
        }
        if(!cerchioOrig.cerc3P && !cerchioOrig.arco_3P){   
            if(cerRot == null){
                CNew = point2DToAnchor(prov1, false); 
                PNew = point2DToAnchor(prov2, false); 
                cerchioTral = new Cerchio( CNew,  scene, PNew, this); 
                cerchioCreato = true; 
            }
            else{
                if(Geometria.scroll){
                    cerRot.centro.aggiornaCoordSistema();
                    cerRot.P2.aggiornaCoordSistema();
                }
                else{
                    cerRot.centro.aggiornaCoordinate(prov1.getX(), prov1.getY());
                    cerRot.P2.aggiornaCoordinate(prov2.getX(), prov2.getY());
                }
                cerRot.aggiornaCerchio(false);
            }
        }
        else{
            if(cerRot == null){
                 P1N = point2DToAnchor(prov1, false);
                 P2N = point2DToAnchor(prov2, false);
                 P3N = point2DToAnchor(prov3, false);
                cerchioTral = new Cerchio(P1N, P2N, P3N, scene, this);
                cerchioCreato = true;
            }
            else{//aggiornamento
                cerRot.A.aggiornaCoordinate(prov1.getX(), prov1.getY());
                cerRot.B.aggiornaCoordinate(prov2.getX(), prov2.getY());
                cerRot.C.aggiornaCoordinate(prov3.getX(), prov3.getY());
               
            }


         }
         if(cerchioCreato){
            cerchioTral.setColor(Color.BLUE);
            cerchioTral.copiaTraformata = true;
            cerchioTral.curvaOrigine = nomCerc;
            cerchioTral.visualizza();
            salvaInTab(elCerchi, cerchioTral.nome, cerchioTral);
         }
        return cerchioTral; 
    }
    
    Ellisse creaRotazioneEllisse(Anchor pivot, double angRad, String nomCerc) {
        Anchor F1New = null;
        Anchor F2New = null;
        Anchor PNew = null;
        PuntN2D piv = pivot.getPunt();
        Ellisse ellisseTrsal = null;
        Ellisse ellisseOrig = leggiTabella(elEllisse, nomCerc); 
        Anchor F1 = ellisseOrig.fuoc1; 
        Anchor F2 = ellisseOrig.fuoc2; 
        Anchor P = ellisseOrig.P; 
        PuntN2D prov;
        prov = rotPunt(piv, F1.getPunt(), angRad); 
        F1New = point2DToAnchor(prov, false);
        prov = rotPunt(piv, F2.getPunt(), angRad); 
        F2New = point2DToAnchor(prov, false);
        prov = rotPunt(piv, P.getPunt(), angRad);
        PNew = point2DToAnchor(prov, false);
        ellisseTrsal = new Ellisse(F1New, F2New, PNew, scene, this);
        ellisseTrsal.setColor(Color.BLUE);
        ellisseTrsal.copiaTraformata = true;
        ellisseTrsal.curvaOrigine = nomCerc;
        ellisseTrsal.visualizza();
        salvaInTab(elEllisse, ellisseTrsal.nome, ellisseTrsal);
    
        return ellisseTrsal; 
    }
    
    

    PoligonoN aggiornaRotazionePoligono(Anchor pivot, double angRad, String nomCerc, PoligonoN poligonoRuot) {
        PoligonoN cerchioOrig = leggiTabella(elPoligoni, nomCerc);
        Double[] polRuot = puntiRuotatiPol(cerchioOrig, pivot, angRad);
        if(poligonoRuot == null)
            poligonoRuot = new PoligonoN(scene, geom);
        poligonoRuot.getPoints().clear();
        poligonoRuot.getPoints().addAll(polRuot);
        poligonoRuot.copiaTraformata = true;
        poligonoRuot.curvaOrigine = nomCerc;
        return poligonoRuot; 
    }


    Spezzata aggiornaRotazioneSpezzata(Anchor pivot, double angRad, String nomSpez) {
        Spezzata spezzataOrig = leggiTabella(elSpezzate, nomSpez);
        ArrayList<Anchor> vertici = spezzataOrig.vertici;
        ArrayList<Anchor> puntiSim = ruotaVerticiSpez(vertici, angRad, pivot); 
        return new Spezzata(puntiSim, this, scene); 
    }

    Retta aggiornaRotazioneRetta(Anchor pivot, double angRad, String nomSpez) {
        Retta retta = leggiTabella(elRette, nomSpez);
        Anchor p1 = retta.p1; 
        Anchor p2 = retta.p2; 
        PuntN2D p1N = rotPunt(pivot.getPunt(), p1.getPunt(), angRad);
        PuntN2D p2N = rotPunt(pivot.getPunt(), p2.getPunt(), angRad);
        return new Retta(scene, point2DToAnchor(p1N, false), point2DToAnchor(p2N, false), this, true, false);
    }
    Anchor aggiornaRotazioneAnchor(Anchor pivot, double angRad, String nomSpez) {
        Anchor punto = leggiTabella(elAncora, nomSpez);
        PuntN2D p1N = rotPunt(pivot.getPunt(), punto.getPunt(), angRad);
        Anchor puntRuotato = new Anchor(p1N.getX(), p1N.getY(), scene, true, geom);
        return puntRuotato;
    }
    
    SegmentoGN aggiornaRotazioneSegmento(Trasformazione trasf) {
        if(trasf == null){
            return null;
        }
        Anchor pivot = leggiTabella(elAncora, trasf.mezzo);
        SegmentoGN segOrig = leggiTabella(elSegmenti, trasf.origine); 
        SegmentoGN segRuot = leggiTabella(elSegmenti, trasf.finale);
        Anchor p1 = segOrig.A; 
        Anchor p2 = segOrig.B; 
        PuntN2D p1N = rotPunt(pivot.getPunt(), p1.getPunt(), trasf.angolo);
        PuntN2D p2N = rotPunt(pivot.getPunt(), p2.getPunt(), trasf.angolo);
        if(Geometria.scroll){
            segRuot.A.aggiornaCoordSistema();
            segRuot.B.aggiornaCoordSistema();
        }
        else{
            segRuot.A.aggiornaCoordinate(p1N.getX(), p1N.getY()); 
            segRuot.B.aggiornaCoordinate(p2N.getX(), p2N.getY()); 
        }
        
        return segRuot;
    }
    
    Spezzata aggiornaSimCentraleSpezzata (Anchor pivot, String nomSpez) {
        Spezzata spezzataOrig = leggiTabella(elSpezzate, nomSpez);
        ArrayList<Anchor> vertici = spezzataOrig.vertici;
        ArrayList<Anchor> puntiSim = simmCentraleVerticiSpez(vertici, pivot);
        return new Spezzata(puntiSim, this, scene); 
    }

    Parabola aggiornaSimCentraleParabola (Anchor pivot, String nomSpez) {
        Parabola parabolaOrig = leggiTabella(elParabole, nomSpez);
        Anchor fuoco = parabolaOrig.fuoco;
        Retta dir = parabolaOrig.dir;

        PuntN2D fuocNew = puntoSimCentrale(fuoco, pivot);
        PuntN2D p1New = puntoSimCentrale(dir.p1, pivot);
        PuntN2D p2New = puntoSimCentrale(dir.p2, pivot);

        Anchor FN = point2DToAnchor(fuocNew, true); 
        Anchor P1D = point2DToAnchor(p1New, true);
        Anchor P2D = point2DToAnchor(p2New, true);
        Retta dirNew = new Retta(scene, P1D, P2D, geom, false);
        Parabola parSim = null;
        try{
            parSim = new Parabola(FN, dirNew, scene, geom);
        }catch(MiaEccezione e){
            MessageBox.show(e.toString(),"");
        }
        return parSim;

    }

    Iperbole aggiornaSimCentraleIperbole (Anchor pivot, String nomIpOrig, Iperbole ipTrasf) {
        Iperbole parabolaOrig = leggiTabella(elIperboli, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor fuoco1 = parabolaOrig.F1;
        Anchor fuoco2 = parabolaOrig.F2;
        Anchor P = parabolaOrig.P;

        PuntN2D fuoc1New = puntoSimCentrale(fuoco1, pivot);
        PuntN2D fuoc2New = puntoSimCentrale(fuoco2, pivot);
        PuntN2D PNew = puntoSimCentrale(P, pivot);
        if(ipTrasf == null){
            Anchor F1N = point2DToAnchor(fuoc1New, true); 
            Anchor F2N = point2DToAnchor(fuoc2New, true);
            Anchor PN = point2DToAnchor(PNew, true);
            ipTrasf = new Iperbole(F1N, F2N, PN, scene, geom);
            ipTrasf.setColor(Color.BLUE);
        }
        else if(Geometria.scroll){
            ipTrasf.F1.aggiornaCoordSistema();
            ipTrasf.F2.aggiornaCoordSistema();
            ipTrasf.P.aggiornaCoordSistema();
        }
        else{//aggiornamento
            ipTrasf.F1.aggiornaCoordinate(fuoc1New.getX(), fuoc1New.getY());
            ipTrasf.F2.aggiornaCoordinate(fuoc2New.getX(), fuoc2New.getY());
            ipTrasf.P.aggiornaCoordinate(PNew.getX(), PNew.getY());
        }
        return ipTrasf; 
    }
    Cerchio aggiornaSimCentraleCerchio (Anchor pivot, String nomIpOrig, Cerchio cerSim) {

        Cerchio cerchioOrig = leggiTabella(elCerchi, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }

        Anchor centro = cerchioOrig.centro;
        if(cerchioOrig.arco_3P){
            Anchor A1 = cerchioOrig.A;
            Anchor B1 = cerchioOrig.B;
            Anchor C1 = cerchioOrig.C;
    
            PuntN2D AS = puntoSimCentrale(A1, pivot);
            PuntN2D BS = puntoSimCentrale(B1, pivot);
            PuntN2D CS = puntoSimCentrale(C1, pivot);
            if(cerSim != null){
                cerSim.A.aggiornaCoordinate(AS.getX(), AS.getY());
                return cerSim;
            }
            Anchor AN1 = point2DToAnchor(AS, true);
            Anchor BN1 = point2DToAnchor(BS, true);
            Anchor CN1 = point2DToAnchor(CS, true);
            Cerchio arco = new Cerchio(AN1, BN1, CN1, this, scene, false);
            return arco;
        }
        
        

        Anchor P;
        if(cerchioOrig.cerc3P)
            P = cerchioOrig.A;
        else
            P = cerchioOrig.P2;
        PuntN2D centroNew = puntoSimCentrale(centro, pivot);
        PuntN2D PNew = puntoSimCentrale(P, pivot);
        if(cerSim != null){
            if(Geometria.scroll){
                cerSim.centro.aggiornaCoordSistema();
                cerSim.P2.aggiornaCoordSistema();
            }
            else{
                cerSim.centro.aggiornaCoordinate(centroNew.getX(), centroNew.getY());
                cerSim.P2.aggiornaCoordinate(PNew.getX(), PNew.getY());
            }
            

            cerSim.aggiornaCerchio(false);
            return cerSim;
        }
        Cerchio parSim = null;
        Anchor CN = point2DToAnchor(centroNew, true);
        Anchor PN = point2DToAnchor(PNew, true);
        parSim = new Cerchio(CN, scene, PN, geom);
        parSim.setColor(Color.BLUE);
        parSim.setCopiaTrasformata(true);
        parSim.curvaOrigine = nomIpOrig;
        return parSim;

    }

    Ellisse aggiornaSimCentraleEllisse (Anchor pivot, String nomIpOrig, Ellisse elSim) {
        Ellisse parabolaOrig = leggiTabella(elEllisse, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor f1 = parabolaOrig.fuoc1;
        Anchor f2 = parabolaOrig.fuoc2;
        Anchor P = parabolaOrig.P;
        PuntN2D F1 = puntoSimCentrale2(f1, pivot);
        PuntN2D F2 = puntoSimCentrale2(f2, pivot);
        PuntN2D p = puntoSimCentrale2(P, pivot);
        if(elSim != null){
            elSim.fuoc1.aggiornaCoordinate(F1.getX(), F1.getY());
            elSim.fuoc2.aggiornaCoordinate(F2.getX(), F2.getY());
            elSim.P.aggiornaCoordinate(p.getX(), p.getY());
            return elSim;
        }
        Anchor F1N = point2DToAnchor(F1, true); 
        Anchor F2N = point2DToAnchor(F2, true);
        Anchor PN = point2DToAnchor(p, true);
        Ellisse parSim = null;
        parSim = new Ellisse(F1N, F2N, PN, scene, geom);
        parSim.setColor(Color.BLUE);
        parSim.setCopiaTrasformata(true);
        parSim.curvaOrigine = nomIpOrig;
        return parSim; 
    }

    Retta aggiornaSimCentraleRetta (Anchor pivot, String nomIpOrig){
        Retta parabolaOrig = leggiTabella(elRette, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Anchor p1 = parabolaOrig.p1;
        Anchor p2 = parabolaOrig.p2;
        PuntN2D F1New = puntoSimCentrale(p1, pivot);
        PuntN2D F2New = puntoSimCentrale(p2, pivot);

        Anchor F1N = point2DToAnchor(F1New, true); 
        Anchor F2N = point2DToAnchor(F2New, true);
        Retta parSim = null;
        parSim = new Retta(scene, F1N, F2N, geom, true);
        parSim.setColor(Color.BLUE);
        return parSim; 
    }

    Anchor aggiornaSimCentraleAnchor (Anchor pivot, String nomIpOrig){
        Anchor pOrig = leggiTabella(elAncora, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        PuntN2D p = puntoSimCentrale(pOrig, pivot);
        Anchor parSim = null;
        parSim = new Anchor(p.getX(), p.getY(), scene, true, false, geom);
        parSim.testoVisualizzabile(false);
        parSim.copiaTrasformata = true;
        parSim.setColor(Color.BLUE);
        return parSim; 
    }
    PoligonoN aggiornaOmotetiaPoligono(Anchor pivot, String nomIpOrig, double rap, PoligonoN polSim) {
        PoligonoN poligonoOrig = leggiTabella(elPoligoni, nomIpOrig);
        if(pivot == null){
            MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
            return null;
        }
        Double[] puntiSim = puntiOmotetiaPol(poligonoOrig, pivot, rap); 
        if(polSim == null)
            polSim = new PoligonoN(scene, geom);
        if(!polSim.getPoints().isEmpty())
            polSim.getPoints().clear();

        polSim.getPoints().addAll(puntiSim);

        return polSim; 
    }

}
