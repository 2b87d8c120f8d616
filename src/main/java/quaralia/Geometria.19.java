package quaralia;
import java.util.ArrayList;
import java.util.HashMap;

public class Geometria extends Jframeesteso {
    Anchor A;
    static String nomePol = "";
    static Anchor p1;

    //Tabella Rette
    static HashMap<String, Retta> elRette;
    static HashMap<String, Cerchio> elCerchi;
    static HashMap<String, Ellisse> elEllisse;
    static HashMap<String, Parabola> elParabole;
    static HashMap<String, Semiretta> elSemiretta;
    static HashMap<String, Iperbole> elIperboli;
    static HashMap<String, SegmentoGN> elSegmenti;

    //Tabella Poligoni
    static HashMap<String, PoligonoN> elPoligoni;

    static ArrayList<Double> x = new ArrayList<>();
    static ArrayList<Double> y = new ArrayList<>();


    ArrayList<PuntN2D> intersCerchioPoligono(String nom1, String nom2) throws MiaEccezione {
        String nomCerchio, nomePol;
        if (isCerchio(nom1) && isPoligono(nom2)) {
            nomCerchio = nom1;
            nomePol = nom2;
        } else {
            nomCerchio = nom2;
            nomePol = nom1;
        }
        PoligonoN pol = leggiTabella(elPoligoni, nomePol);
        Cerchio cerchio = leggiTabella(elCerchi, nomCerchio);
        if (pol != null && cerchio != null) {
            PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
            PuntN2D[] puntiCerchio = cerchio.polilinea.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1pol1, true, puntiCerchio, false, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllissePoligono(String nom1, String nom2) throws MiaEccezione {
        String nomEllisse, nomePol;
        if (isEllisse(nom1) && isPoligono(nom2)) {
            nomEllisse = nom1;
            nomePol = nom2;
        } else {
            nomEllisse = nom2;
            nomePol = nom1;
        }
        PoligonoN pol = leggiTabella(elPoligoni, nomePol);
        Ellisse  cerchio = leggiTabella(elEllisse, nomEllisse);
        if (pol != null && cerchio != null) {
            PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
            PuntN2D[] puntiCerchio = cerchio.poliLin.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1pol1, true, puntiCerchio, false, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersPoligonoPoligono(String nom1, String nom2) throws MiaEccezione {
        if (isPoligono(nom1) && isPoligono(nom2)) {
            String nomCerchio = nom1, nomePol = nom2;
            PoligonoN pol = leggiTabella(elPoligoni, nomePol);
            PoligonoN pol2 =  leggiTabella(elPoligoni, nomCerchio);
            if (pol != null && pol2 != null) {
                PuntN2D[] puntiRamo1pol1 = pol.puntiCoordSistemaPoligono();
                PuntN2D[] puntiCerchio = pol2.puntiCoordSistemaPoligono();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiRamo1pol1, true, puntiCerchio, true, soluzioni);
                return soluzioni;
            }
        } else {
            MessageBox.show("Poligono non selezionati correttamente", "");
        }
        return null;
    }

    ArrayList<PuntN2D> intersDueEllissi(String nom1, String nom2) throws MiaEccezione {
        String ell1, ell2;
        if (isEllisse(nom1) && isEllisse(nom2)) {

            ell1 = nom2;
            ell2 = nom1;

            Ellisse par1 = leggiTabella(elEllisse, ell1);
            Ellisse par2 = leggiTabella(elEllisse, ell2);
            if (par1 != null && par2 != null) {
                PuntN2D[] puntiRamoEllisse1 = par1.poliLin.getPoints();
                PuntN2D[] puntiRamoEllisse2 = par2.poliLin.getPoints();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiRamoEllisse1, puntiRamoEllisse2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaIperbole(String nom1, String nom2) throws MiaEccezione {
        String nomeRetta, nomeIper;
        if (isRetta(nom1) && isIperbole(nom2)) {
            nomeRetta = nom1;
            nomeIper = nom2;
        } else {
            nomeRetta = nom2;
            nomeIper = nom1;
        }
        Iperbole par1 = leggiTabella(elIperboli, nomeIper);
        Retta par2 = leggiTabella(elRette, nomeRetta);

        if (par1 != null && par2 != null) {
            PuntN2D[] puntiRamo1Iperbole1 = par1.poli1.getPoints();
            PuntN2D[] puntiRamo2Iperbole1 = par1.poli2.getPoints();
            PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamo1Iperbole1, puntiRamoRetta, soluzioni);
            intersDueRami(puntiRamo2Iperbole1, puntiRamoRetta, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaEllisse(String nom1, String nom2) throws MiaEccezione {
        String nomeRetta, nomeEllisse ;
        if (isRetta(nom1) && isEllisse(nom2)) {
            nomeRetta = nom1;
            nomeEllisse = nom2;
        } else {
            nomeRetta = nom2;
            nomeEllisse = nom1;
        }
        Ellisse par1 = leggiTabella(elEllisse, nomeEllisse);
        Retta par2 = leggiTabella(elRette, nomeRetta);

        if (par1 != null && par2 != null) {
            PuntN2D[] puntiRamoEllisse1 = par1.poliLin.getPoints();
            PuntN2D[] puntiRamoRetta = par2.getPuntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamoEllisse1, puntiRamoRetta, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseCerchio(String nom1, String nom2) throws MiaEccezione {
        String nomeCerchio, nomeEllisse ;
        if (isCerchio(nom1) && isEllisse(nom2)) {
            nomeCerchio = nom1;
            nomeEllisse = nom2;
        } else {
            nomeCerchio = nom2;
            nomeEllisse = nom1;
        }
        Ellisse par1 = leggiTabella(elEllisse, nomeEllisse);
        Cerchio cer = leggiTabella(elCerchi, nomeCerchio);

        if (par1 != null && cer != null) {
            PuntN2D[] puntiRamoEllisse = par1.poliLin.getPoints();
            PuntN2D[] puntiCerchio = cer.polilinea.getPoints();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiRamoEllisse, puntiCerchio, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersDueSemirette(String nom1, String nom2) throws MiaEccezione {
        if (isSemiretta(nom1) && isSemiretta(nom2)) {
            Semiretta par1 = leggiTabella(elSemiretta, nom1);
            Semiretta cer = leggiTabella(elSemiretta, nom2);
            if (par1 != null && cer != null) {
                PuntN2D[] puntiSem1 = par1.puntiEstremi();
                PuntN2D[] puntiSem2 = cer.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersDueRette(String nom1, String nom2) throws MiaEccezione  {
        if (isRetta(nom1) && isRetta(nom2)) {
            Retta par1 = leggiTabella(elRette, nom1);
            Retta cer = leggiTabella(elRette, nom2);
            if (par1 != null && cer != null) {
                PuntN2D[] puntiSem1 = par1.puntiEstremi1();
                PuntN2D[] puntiSem2 = cer.puntiEstremi1();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    //Questo metodo ritorna il punto intersezione tra due rette
    PuntN2D intersezioneRette(Retta ret1, Retta ret2) {

        if (ret1 != null && ret2 != null) {
            Anchor A = ret1.p1;
            Anchor C = ret2.p1;
            double xa = A.getx();
            double ya = A.gety();
            double xc = C.getx();
            double yc = C.gety();
            double p1 = ret1.getPendenza();
            double p2 = ret2.getPendenza();
            if (ret1.verticale()) {
                if (ret2.verticale()) {
                    //rette parallele
                    return null;
                }
                //ret1 è verticale
                double x = xa;
                double y = yc + p2 * (x - xc);
                return new PuntN2D(x, y);
            }
            if (ret2.verticale()) {
                double x = xc;
                double y = ya + p1 * (x - xa);
                return new PuntN2D(x, y);
            }
            if (p1 == p2) {
                //rette parallele
                return null;
            }
            double x = (p1 * xa - p2 * xc - ya + yc) / (p1 - p2);
            double y = ya + p1 * (x - xa);
            return new PuntN2D(x, y);

        }
        return null;
    }

    ArrayList<PuntN2D> intersDueSegmenti(String nom1, String nom2) throws MiaEccezione {
        if (isSegmento(nom1) && isSegmento(nom2)) {
            SegmentoGN seg1 = leggiTabella(elSegmenti, nom1);
            SegmentoGN seg2 = leggiTabella(elSegmenti, nom2);
            if (seg1 != null && seg2 != null) {
                PuntN2D[] puntiSem1 = seg1.getEstremi();
                PuntN2D[] puntiSem2 = seg2.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaSegmento(String nom1, String nom2) throws MiaEccezione {
        if (isRetta(nom1) || isSegmento(nom2) || isRetta(nom2) || isSegmento(nom1)) {
            String nomSegmento, nomRetta;
            if (isSegmento(nom1)) {
                nomSegmento = nom1;
                nomRetta = nom2;
            } else {
                nomSegmento = nom2;
                nomRetta = nom1;
            }
            Retta ret = leggiTabella(elRette, nomRetta);
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);
            if (ret != null && seg != null) {
                PuntN2D[] puntiSem1 = ret.getPuntiEstremi();
                PuntN2D[] puntiSem2 = seg.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseSegmento(String nom1, String nom2) throws MiaEccezione {
        if (isEllisse(nom1) || isSegmento(nom2) || isEllisse(nom2) || isSegmento(nom1)) {
            String nomSegmento, nomEllisse;
            if (isSegmento(nom1)) {
                nomSegmento = nom1;
                nomEllisse = nom2;

            } else {
                nomSegmento = nom2;
                nomEllisse = nom1;
            }

            Ellisse ret = leggiTabella(elEllisse, nomEllisse);
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

            if (ret != null && seg != null) {
                PuntN2D[] puntiSem1 = ret.poliLin.getPoints();
                PuntN2D[] puntiSem2 = seg.getEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiSem1, puntiSem2, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }

    ArrayList<PuntN2D> intersCerchioSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomCerchio;
        if (isSegmento(nom1) && isCerchio(nom2)) {
            nomSegmento = nom1;
            nomCerchio = nom2;
        } else if (isSegmento(nom2) && isCerchio(nom1)) {
            nomSegmento = nom2;
            nomCerchio = nom1;
        } else {
            return null;
        }
        Cerchio cerc = leggiTabella(elCerchi, nomCerchio);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (cerc != null && seg != null) {
            PuntN2D[] puntiSem1 = cerc.polilinea.getPoints();
            PuntN2D[] puntiSem2 = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiSem1, puntiSem2, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersParabolaSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomParabola;
        if (isSegmento(nom1) && isParabola(nom2)) {
            nomSegmento = nom1;
            nomParabola = nom2;
        } else if (isSegmento(nom2) && isParabola(nom1)) {
            nomSegmento = nom2;
            nomParabola = nom1;
        } else {
            return null;
        }
        Parabola par = leggiTabella(elParabole, nomParabola);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (par != null && seg != null) {
            PuntN2D[] puntiPar = par.daiPunti();
            PuntN2D[] puntiSeg = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiPar, puntiSeg, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersIperboleSegmento(String nom1, String nom2) throws MiaEccezione {
        String nomSegmento, nomIperbole;
        if (isSegmento(nom1) && isIperbole(nom2)) {
            nomSegmento = nom1;
            nomIperbole = nom2;
        } else if (isSegmento(nom2) && isIperbole(nom1)) {
            nomSegmento = nom2;
            nomIperbole = nom1;
        } else {
            return null;
        }
        Iperbole iper = leggiTabella(elIperboli, nomIperbole);
        SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);

        if (iper != null && seg != null) {
            PuntN2D[] puntiIper1 = iper.poli1.getPoints();
            PuntN2D[] puntiIper2 = iper.poli2.getPoints();
            PuntN2D[] puntiSeg = seg.getEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiIper1, puntiSeg, soluzioni);
            intersDueRami(puntiIper2, puntiSeg, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersRettaSemiretta(String nom1, String nom2) throws MiaEccezione {
        if ((isSemiretta(nom1) || isSemiretta(nom2)) && (isSemiretta(nom2) || isSemiretta(nom1))) {
            String nomRetta, nomSemiretta;
            if (isRetta(nom1)) {
                nomRetta = nom1;
                nomSemiretta = nom2;
            } else  {
                nomRetta = nom2;
                nomSemiretta = nom1;
            }
            Retta ret = leggiTabella(elRette, nomRetta);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (ret != null && sem != null) {
                PuntN2D[] puntiRet = ret.getPuntiEstremi();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiRet, puntiSem, soluzioni);
                return soluzioni;
            }
        }
        return null;
    }


    ArrayList<PuntN2D> intersCerchioSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomCerchio, nomSemiretta;
        if (isCerchio(nom1)) {
            nomCerchio = nom1;
            nomSemiretta = nom2;
        } else  {
            nomCerchio = nom2;
            nomSemiretta = nom1;
        }
            Cerchio cerc = leggiTabella(elCerchi, nomCerchio);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (cerc != null && sem != null) {
                PuntN2D[] puntiCerc = cerc.polilinea.getPoints();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiCerc, puntiSem, soluzioni);
                return soluzioni;
            }
        return null;
    }

    ArrayList<PuntN2D> intersSegmentoSemiretta(String nomSegmento, String nomSemiretta) throws MiaEccezione {
            SegmentoGN seg = leggiTabella(elSegmenti, nomSegmento);
            Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
            if (seg != null && sem != null) {
                PuntN2D[] puntiCerc = seg.getEstremi();
                PuntN2D[] puntiSem = sem.puntiEstremi();
                ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
                intersDueRami(puntiCerc, puntiSem, soluzioni);
                return soluzioni;
            }
        return null;
    }

    ArrayList<PuntN2D> intersEllisseSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomEllisse, nomSemiretta;
        if (isEllisse(nom1)) {
            nomEllisse = nom1;
            nomSemiretta = nom2;
        } else  {
            nomEllisse = nom2;
            nomSemiretta = nom1;
        }
        Ellisse cerc = leggiTabella(elEllisse, nomEllisse);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (cerc != null && sem != null) {
            PuntN2D[] puntiEll = cerc.poliLin.getPoints();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiEll, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }

    ArrayList<PuntN2D> intersParabolaSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomParabola, nomSemiretta;
        if (isParabola(nom1)) {
            nomParabola = nom1;
            nomSemiretta = nom2;
        } else  {
            nomParabola = nom2;
            nomSemiretta = nom1;
        }
        Parabola par = leggiTabella(elParabole, nomParabola);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (par != null && sem != null) {
            PuntN2D[] puntiEll = par.daiPunti();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiEll, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersIperboleSemiretta(String nom1, String nom2) throws MiaEccezione {
        String nomIperbola, nomSemiretta;
        if (isIperbole(nom1)) {
            nomIperbola = nom1;
            nomSemiretta = nom2;
        } else  {
            nomIperbola = nom2;
            nomSemiretta = nom1;
        }
        Iperbole par = leggiTabella(elIperboli, nomIperbola);
        Semiretta sem = leggiTabella(elSemiretta, nomSemiretta);
        if (par != null && sem != null) {
            PuntN2D[] puntiIp1 = par.poli1.getPoints();
            PuntN2D[] puntiIp2 = par.poli2.getPoints();
            PuntN2D[] puntiSem = sem.puntiEstremi();
            ArrayList<PuntN2D> soluzioni = new ArrayList<PuntN2D>();
            intersDueRami(puntiIp1, puntiSem, soluzioni);
            intersDueRami(puntiIp2, puntiSem, soluzioni);
            return soluzioni;
        }
        return null;
    }
    ArrayList<PuntN2D> intersIperbolePoligono(String nom1, String nom2) throws MiaEccezione {
        String nomIperbola, nomPoligono;
        if (isIperbole(nom1) && isPoligono(nom2)) {
            nomIperbola = nom1;
            nomPoligono = nom2;
        } else  {
            nomIperbola = nom2;
            nomPoligono = nom1;
        }
        Iperbole par = leggiTabella(elIperboli, nomIperbola);
        PoligonoN sem = leggiTabella(elPoligoni, nomPoligono);
        if (par != null && sem != null) {
            PuntN2D[] puntiIp1 = par.poli1.getPoints();
            PuntN2D[] puntiIp2 = par.poli2.getPoints();
            PuntN2D[] puntiSem = sem.puntiCoordSistemaPoligono();
            ArrayList<PuntN2D> soluzioni = new ArrayList<>();
            intersDueRami(puntiIp1, false, puntiSem, true, soluzioni);
            intersDueRami(puntiIp2, false, puntiSem, true, soluzioni);
            return soluzioni;
        }
        return null;
    }

}
