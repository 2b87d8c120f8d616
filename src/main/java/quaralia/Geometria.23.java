package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {

    static String azione = "";
    static HashMap<String, Retta> elRette;
    static Cerchio cerchio;
    static HashMap<String, TangCurve> elTangentiCurve;
    static HashMap<String, Parabola> elParabole;
    static ArrayList<String> puntisel;
    static Anchor p1;
    static HashMap<String, PoligonoN> elPoligoni;
    static HashMap<String, SegmentoGN> elSegmenti;
    static HashMap<String, Cerchio> elCerchi;
    static Normale perpendicolare;
    static HashMap<String, Ellisse> elEllisse;
    static HashMap<String, Semiretta> elSemiretta;
    static HashMap<String, Iperbole> elIperboli;
    static int count = 0;
    static boolean drawShape = true;
    static PuntN2D punto = null;
    static List<Double> values;
    public static HashMap<String, Anchor> elAncora;
    static Retta rettaBase;
    private static Scene scene;
    private Geometria geometria;

    TangCurve tangDiPunto(String punt, String nomCurva) {
        if (punt == null) {
            return null;
        }
        if (elTangentiCurve == null) {
            return null;
        }
        if (nomCurva == null) {
            return null;
        }
        String[] punti = hashMapKey(elTangentiCurve);
        if (punti == null || punti.length == 0) {
            return null;
        }
        for (String el : punti) {
            TangCurve tan = elTangentiCurve.get(el);
            if (tan.nomeCurva == null) {
                MessageBox.show("nomeCurva null in Geometria.tangDiPunto", "");
                return null;
            }
            Anchor puntT = tan.getPunt();
            if (puntT.getNome().equals(punt) && tan.nomeCurva.equals(nomCurva)) {
                return tan;
            }
        }
        return null;
    }

    public double[] dimScene() throws MiaEccezione {
        if (scene == null) {
            throw new MiaEccezione("Errore interno: scene null");
        }
        double[] val = new double[2];
        val[0] = scene.getWidth();
        val[1] = scene.getHeight();
        return val;
    }

    elIconeGeom.elAzioni tipo(String key) {
        if (isInTab(elSemiretta, key)) {
            return elIconeGeom.elAzioni.SEMIRETTA;
        }
        if (isInTab(elAncora, key)) {
            return elIconeGeom.elAzioni.PUNTO;
        }
        if (isInTab(elEllisse, key)) {
            return elIconeGeom.elAzioni.ELLISSE;
        }
        if (isInTab(elParabole, key)) {
            return elIconeGeom.elAzioni.PARABOLA;
        }
        if (isInTab(elRette, key)) {
            return elIconeGeom.elAzioni.RETTA;
        }
        if (isInTab(elPoligoni, key)) {
            return elIconeGeom.elAzioni.POLIGONO;
        }
        if (isInTab(elCerchi, key)) {
            return elIconeGeom.elAzioni.CERCHIO;
        }
        if (isInTab(elSemiretta, key)) {
            return elIconeGeom.elAzioni.SEMIRETTA;
        }
        if (isInTab(elSegmenti, key)) {
            return elIconeGeom.elAzioni.SEGMENTO;
        }
        if (isInTab(elIperboli, key)) {
            return elIconeGeom.elAzioni.IPERBOLE;
        }
        return elIconeGeom.elAzioni.NIENTE;
    }

    void creaTangentiEllisse(String nomePunto, String nomeEllisse) {
        Anchor P = elAncora.get(nomePunto);
        Ellisse cerc = elEllisse.get(nomeEllisse);
        try {
            cerc.creaTangenti(P);
            P.addCurvaTang(nomeEllisse);
            P.setPTang(true);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    void creaTangentiCerchio(String nomePunto, String nomeCerchio) throws MiaEccezione {
        if (elAncora == null || elCerchi == null) {
            throw new MiaEccezione("Tabella Anchor o tebella parabole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        if (P == null) {
            throw new MiaEccezione("punto di taangenza " + nomePunto + " non trovato");
        }
        Cerchio cerc = elCerchi.get(nomeCerchio);
        try {
            cerc.creaTangenti(P);
            P.addCurvaTang(nomeCerchio);
            salvaInTab(elCerchi, nomeCerchio, cerc);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    void creaTangentiParabola(String nomePunto, String nomeParabola) throws MiaEccezione {
        if (elAncora == null || elParabole == null) {
            throw new MiaEccezione("Tabella Anchor o tebella parabole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        if (P == null) {
            throw new MiaEccezione("punto di taangenza " + nomePunto + " non trovato");
        }
        Parabola par = leggiTabella(elParabole, nomeParabola, true);
        try {
            par.creaTangenti(P);
            P.addCurvaTang(nomeParabola);
            P.setPTang(true);
            salvaInTab(elParabole, nomeParabola, par);
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
    }

    TangCurve cercaPuntTangente(String nomTang) {
        if (elTangentiCurve == null || elTangentiCurve.isEmpty()) {
            return null;
        }
        String[] elKey = hashMapKey(elTangentiCurve);
        for (String el : elKey) {
            TangCurve tang = elTangentiCurve.get(el);
            if (tang.retTang != null) {
                String nomRet = tang.retTang.getNome();
                if (nomRet.equals(nomTang)) {
                    return tang;
                }
            }
        }
        return null;
    }

    void creaTangentiIperbole(String nomePunto, String nome) throws MiaEccezione {
        if (elAncora == null || elIperboli == null) {
            throw new MiaEccezione("Tabella Anchor o tebella iperbole null");
        }
        Anchor P = leggiTabella(elAncora, nomePunto, true);
        Iperbole ip = leggiTabella(elIperboli, nome, true);
        if (!P.getNome().equals(ip.F1.getNome()) && !P.getNome().equals(ip.F2.getNome()) && !P.getNome().equals(ip.P.getNome())) {
            try {
                ip.creaTangenti(P);
                P.addCurvaTang(nome);
                P.setPTang(true);
                puntisel.clear();
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
        }
    }

    void delTangPuntEst(String nomePunt) {
        if (elTangentiCurve == null) {
            return;
        }
        String[] elenco = hashMapKey(elTangentiCurve);
        for (String nom : elenco) {
            TangCurve tang = elTangentiCurve.get(nom);
            if (tang.puntT.getNome().equals(nomePunt)) {
                if (tang.sem1 != null) {
                    tang.sem1.cancella();
                }
                if (tang.sem2 != null) {
                    tang.sem2.cancella();
                }
                Anchor pT = tang.puntT;
                Retta ret = tang.retTang;
                pT.rimuoviTangente(tang.getNome());

                pT.delTang(tang.getNome());
            }
        }
    }

    static boolean isInTab(HashMap<String, ?> tab, String nome) {
        if (tab == null) {
            return false;
        }
        if (tab.containsKey(nome)) {
            return true;
        } else {
            return false;
        }
    }

    static Color coloreAttivo() {
        Color colore = null;
        try {
            colore = Stringhe.convColor(BarraIconeGeometria.coloreGrafico.getSelectedColor().toString());
        } catch (MiaEccezione e) {
            e.printStackTrace();
        }
        return colore;
    }

    void gestNormale() throws MiaEccezione {
        if (puntisel.size() != 2) {
            return;
        }
        Retta rettaBase = null;
        String nomRetta = null;
        String nomPunt = null;
        if (!isRetta(puntisel.get(1)) || !isAnchor(puntisel.get(0))) {
            return;
        }
        if (isRetta(puntisel.get(0)) && isAnchor(puntisel.get(1))) {
            nomRetta = puntisel.get(0);
            nomPunt = puntisel.get(1);
        } else if (isRetta(puntisel.get(1)) && isAnchor(puntisel.get(0))) {
            nomRetta = puntisel.get(1);
            nomPunt = puntisel.get(0);
        } else {
            return;
        }
        Anchor punto = leggiTabella(elAncora, nomPunt);
        rettaBase = leggiTabella(elRette, nomRetta);
        Normale norm = new Normale(rettaBase, punto, scene, this);
        norm.visualizza();
        salvaRetta(norm);
        punto.insElCurve(norm.getNome());
        rettaBase.insNormale(norm.getNome());
        puntisel.clear();
        perpendicolare = null;
        rettaBase = null;
    }

    void gestNormaleSeg() throws MiaEccezione {
        if (puntisel.size() != 2) {
            return;
        }
        String nomSeg;
        String nomPunt;
        if (isSegmento(puntisel.get(1)) && isAnchor(puntisel.get(0))) {
            nomSeg = puntisel.get(1);
            nomPunt = puntisel.get(0);
        } else if (isSegmento(puntisel.get(0)) && isAnchor(puntisel.get(1))) {
            nomSeg = puntisel.get(0);
            nomPunt = puntisel.get(1);
        } else {
            return;
        }
        Anchor punto = leggiTabella(elAncora, nomPunt);
        SegmentoGN segmento = leggiTabella(elSegmenti, nomSeg);
        Normale normale = new Normale(segmento, punto, this.geometria, scene);
        normale.tratteggio(Color.BLUE);
        normale.visualizza();
        normale = null;
        puntisel.clear();
    }

    static <T> T leggiTabella(HashMap<String, T> tab, String nome) {
        if (tab == null) {
            return null;
        }
        if (tab.containsKey(nome)) {
            T el = tab.get(nome);
            return el;
        } else {
            return null;
        }
    }

    static <T> String[] keyHashMap(HashMap<String, T> tab) {
        if (tab == null) {
            return null;
        }
        return hashMapKey(tab);
    }

    static <T> T leggiTabella(HashMap<String, T> tab, String nome, boolean avviso) throws MiaEccezione {
        if (tab == null || !tab.containsKey(nome)) {
            throw new MiaEccezione("Geometria: Elemento " + nome + " non trovato in tabella");
        }
        T el = tab.get(nome);
        return el;
    }

    void rettaPerp(MouseEvent me) {
        PuntN2D puntEsterno = null;
        if (puntisel.size() == 1) {
            if (isRetta(puntisel.get(0))) {
                rettaBase = leggiTabella(elRette, puntisel.get(0));
                puntEsterno = new PuntN2D(me.getX(), me.getY());
                if (perpendicolare != null) {
                    perpendicolare.p2.setCenterX(me.getX());
                    perpendicolare.p2.setCenterY(me.getY());
                    perpendicolare.aggiornaNormale();
                } else {
                    perpendicolare = new Normale(rettaBase, puntEsterno, scene, this);
                    insNodeInRoot1(perpendicolare);
                    perpendicolare.salvaInTabeSeNonSalvata();

                }
            }
        }
    }

    static PuntN2D intersPerp(Anchor P1, Anchor P2, double p) {
        double x1 = P1.getx();
        double y1 = P1.gety();
        double x2 = P2.getx();
        double y2 = P2.gety();
        double x = 1.0 / (p * p + 1) * (p * (y2 - y1) + p * p * x1 + x2);
        double y = y1 + p * (x - x1);
        return new PuntN2D(x, y);
    }

    static void listenPerp(Anchor P2) {
        Anchor P1 = rettaBase.p1;
        Anchor P3 = rettaBase.p2;
        P1.getX().addListener(new ChangeListener<Number>() {
            //P1 x
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P1, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), newVal.doubleValue(), P1.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P1.getY().addListener(new ChangeListener<Number>() {
            //P1 y
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P1, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P3.getX().addListener(new ChangeListener<Number>() {
            //P3 x
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P3, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
        P3.getY().addListener(new ChangeListener<Number>() {
            //P3 y
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pen = rettaBase.pend;
                PuntN2D in = intersPerp(P3, P2, pen);
                ArrayList<Double> puntEstr = perpendicolare.puntiEstremiRetta(in.getX(), in.getY(), P2.getx(), P2.gety());
                perpendicolare.nuoviEstremiRetta(puntEstr);
            }
        });
    }

    void terminaInsCerchio() {
        if (cerchio != null) {
            if (elCerchi == null) {
                elCerchi = new HashMap<>();
            }
            cerchio.setNome();
            cerchio.centro.setNomeCentroCerchio(cerchio.getNome());
            cerchio.centro.insInElCurve(cerchio.getNome());
            cerchio.listenCentro();
            if (Stringhe.uguali("CERCHIO", azione) || azione.equals("COMPASSO")) {
                if (cerchio.P2 != null) {
                    if (cerchio.P2.getNome() == null) {
                        cerchio.setNome();
                    }
                    cerchio.listenerPuntoP2();
                }
                if (cerchio.P2 != null) {
                    if (!isInRoot(cerchio.P2)) {
                        cerchio.P2.visInRoot();
                    }
                }
            }
            cerchio.P2.insInElCurve(cerchio.getNome());
            cerchio.P2.salvaInTab();
            if (cerchio.gestMouseCerchio.nome == null) {
                cerchio.gestMouseCerchio.setName(cerchio.nome);
            }
            cerchio.salvaCerchio();
            Anchor c = cerchio.getCentro();
            if (c.getNome() == null) {
                c.setNome();
            }
            if (cerchio.nome != null && !cerchio.nome.isEmpty()) {
                cerchio.salvaCurvaInAnchor(c);
                cerchio.salvaCurvaInAnchor(cerchio.P2);
            }
            cerchio.polilinea.mouseTrasparente(false);
        }
        puntisel.clear();
        drawShape = false;
        cerchio = null;
        punto = null;
        count = 0;
    }

    Cerchio creaCerchio() throws MiaEccezione {
        if (puntisel == null || puntisel.size() < 2) {
            return null;
        }
        Anchor c = leggiAnchor(puntisel.get(0)); //centro
        Anchor P = leggiAnchor(puntisel.get(1)); //punto circonferenza
        if (c == null || P == null) {
            throw new MiaEccezione("Centro o punto della circonferenza null");
        }
        if (azione.equals("COMPASSO")) {
            cerchio = new Cerchio(c, P, true, scene, this, true);
        } else {
            cerchio = new Cerchio(c, scene, P, this);
        }
        cerchio.polilinea.visualizza();
        return cerchio;
    }

    void modificaCentroCerchio(double newX, double newY, Cerchio cer) {
        cer.centro.setCenterX(newX);
        cer.centro.setCenterY(newY);
        cer.aggiornaCerchio(false);
    }

    double daiRaggio(MouseEvent mouseEvent, PuntN2D punto) {
        double Dx = Math.pow((mouseEvent.getX() - punto.getX()), 2);
        double Dy = Math.pow(mouseEvent.getY() - punto.getY(), 2);
        return Math.sqrt(Dx + Dy);
    }

    static void addValues(double v) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(v);
    }

    static void gesPerp(String nome) {
        if (!azione.equals("PERPRETTA")) {
            return;
        }
        if (rettaBase != null) {
            return;
        }
        if (elRette != null && elRette.containsKey(nome)) {
            rettaBase = elRette.get(nome);
        } else {
            MessageBox.show("Errore interno: retta " + nome + " non trovata in tabella", "");
        }

    }

    void gestParallela(String nomRet) {
        if (puntisel != null && puntisel.size() < 1) {
            MessageBox.show("Primo punto non fornito", "");
            return;
        }
        if (isSegmento(nomRet)) {
            parallelaSegmento(nomRet);
            return;
        }
        Anchor punt = elAncora.get(puntisel.get(0));
        Retta ret = elRette.get(nomRet);
        double pend = ret.getPendenza();
        Retta paral = new Retta(scene, punt, pend, this);
        ret.insParallela(paral.getNome());
        paral.insParallela(nomRet);
        insNodeInRoot(paral);
        punt.insElCurve(paral.getNome());
        salvaRetta(paral);
        creaListeParall(ret, paral, punt);
        creaListeParllPunto(ret, paral, punt);
        resettaOperazioni();
    }

    void parallelaSegmento(String nomeSeg) {
        if (puntisel != null && puntisel.size() < 1) {
            MessageBox.show("Primo punto non fornito", "");
            return;
        }
        Anchor punt = elAncora.get(puntisel.get(0));
        SegmentoGN ret = elSegmenti.get(nomeSeg);
        double pend = ret.pendenza();
        Retta paral = new Retta(scene, punt, pend, this);
        ret.insParallela(paral.getNome());
        paral.insParallela(nomeSeg);
        insNodeInRoot(paral);
        salvaRetta(paral);
        creaListeParallSeg(ret, paral, punt);
        creaListeParllPuntoSeg(ret, paral, punt);
        resettaOperazioni();
    }

    static void addValues(double x, double y) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(x);
        values.add(y);
    }

    static void creaListeParall(Retta retBase, Retta parall, Anchor punt) {
        retBase.p1.getX().addListener(new ChangeListener<Number>() {
            //retBase=P1
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), parall.p2.getx(), parall.p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
        retBase.p1.getY().addListener(new ChangeListener<Number>() {
            //retBase.p1
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });

        retBase.p2.getX().addListener(new ChangeListener<Number>() {
            //retBase.p2
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
        retBase.p2.getY().addListener(new ChangeListener<Number>() {
            //p2
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal) {
                double pend = retBase.getPendenza();
                Anchor p2 = parall.getP2(punt, pend);
                parall.setP2(p2);
                parall.nuoviEstremiRetta(parall.puntiEstremiRetta(punt.getx(), punt.gety(), p2.getx(), p2.gety()));
                PuntN2D pos = parall.posText();
                parall.nomT.setX(pos.getX());
                parall.nomT.setY(pos.getY());
            }
        });
    }

}
