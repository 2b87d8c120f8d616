package quaralia;
import java.util.ArrayList;
import javafx.scene.Group;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class Geometria extends Jframeesteso {

    public enum TipoOggetto {RETTA, SEGMENTO, CERCHIO, ELLISSE, IPERBOLE, PARABOLA, SEMIRETTA, PUNTO, POLIGONO, TESTO, ANGOLO};

     static class TipoFig {
        String nome;
        String tabella;

        public TipoFig(String n, String tab) {
            nome = n;
            tabella = tab;
        }

        String getNome() {
            return nome;
        }

        String getTab() {
            return tabella;
        }
    }

    static class Segmento2D {
        PuntN2D estr1;
        PuntN2D estr2;
        double pend;
        static ArrayList<Line> segVisualizzati = new ArrayList<>();

        Segmento2D(PuntN2D p1, PuntN2D p2) {
            estr1 = p1;
            estr2 = p2;
            pend = pendenza(p1.getX(), p1.getY(), p2.getX(), p2.getY());
        }

        Segmento2D() {
            estr1 = null;
            estr2 = null;
        }

        public PuntN2D inters2D(Segmento2D sec) throws MiaEccezione {

            if (sec == null)
                return null;

            double x1 = estr1.getX();
            double y1 = estr1.getY();
            double X1 = sec.estr1.getX();
            double Y1 = sec.estr1.getY();
            double m2 = sec.pend;
            double m1 = pend;
            double xRis, yRis;
            if (!Double.isFinite(m1) && !Double.isFinite(m2)) {
                return null;
            }
            if (Double.isFinite(m1) && Double.isFinite(m2)) {
                xRis = (Y1 - y1 + m1 * x1 - m2 * X1) / (m1 - m2);
                yRis = y1 + m1 * (xRis - x1);
            }
            else {
                xRis = !Double.isFinite(m1) ? x1 : X1;
                if (!Double.isFinite(m1)) {
                    yRis = Y1 + m2 * (xRis - X1);
                } else {
                    yRis = y1 + m1 * (xRis - x1);
                }
            }
            PuntN2D puntoInters = new PuntN2D(xRis, yRis);
            if (puntoIntersezione(sec, puntoInters))
                return puntoInters;
            return null;
        }
        void visualizzaSegmenti(Segmento2D seg1,Segmento2D seg2){
            seg1.visSegmento();
            seg2.visSegmento();
        }

        static void cancellaSegmentiVisualizzati() {
            if (segVisualizzati == null || segVisualizzati.isEmpty()) {
                return;
            }
            for (int i = segVisualizzati.size() - 1; i >= 0; i--) {
                Line seg = segVisualizzati.get(i);
                nascondiSeg(seg);
                segVisualizzati.remove(i);
            }
        }

        void set(PuntN2D e1, PuntN2D e2) {
            estr1 = e1;
            estr2 = e2;
            pend = pendenza(e1.getX(), e1.getY(), e2.getX(), e2.getY());
        }

        Intervallo intervalloX() {
            return new Intervallo(estr1.getX(), estr2.getX());
        }

        Intervallo intervalloY() {
            return new Intervallo(estr1.getY(), estr2.getY());
        }

        boolean puntoIntersezione(Segmento2D seg, PuntN2D punto) throws MiaEccezione {

            Intervallo intervX1 = intervalloX();
            Intervallo interX2 = seg.intervalloX();
            Intervallo intersezione = intervX1.interseca(interX2);

            if (intersezione.getXmin() > punto.getX() || intersezione.getXmax() < punto.getX()) {
                return false;
            }
            if (!intersezione.inIntervallo(punto.getX()))
                return false;
            intervX1 = intervalloY();
            interX2 = seg.intervalloY();
            intersezione = intervX1.interseca(interX2);
            if (!intersezione.inIntervallo(punto.getY())) {
                return false;
            }

            return true;
       }

        boolean Valido(Segmento2D seg) {
            if (seg == null || seg.estr1 == null || seg.estr2 == null || Double.isNaN(seg.estr1.getX()) || Double.isNaN(seg.estr2.getX())) {
                return false;
            }
            return true;
        }

        void visSegmento() {
            Line seg = new Line(estr1.getX(), estr1.getY(), estr2.getX(), estr2.getY());
            seg.setStroke(Color.RED);
            seg.setStrokeWidth(5);
            visInRootLine(seg);
            segVisualizzati.add(seg);
        }

        void visInRootLine(Line lin) {
            if (root == null) {
                MessageBox.show("Segmento visInRootLine: root null","");
                return;
            }
            if (root.getChildren().contains(lin))
                root.getChildren().remove(lin);
            root.getChildren().add(lin);
        }

        static void nascondiSeg(Line seg) {
            if (seg == null) return;
            if (root != null && root.getChildren().contains(seg))
                root.getChildren().remove(seg);
        }
    }

     static Anchor p1;
     static PuntN2D punto = null;
     private static Group root;

    // Moves an anchor bound to a polyline along its current side, jumping to the adjacent side when it passes an end
    static void aggiornaPosizionePuntoVincolato(Anchor P, PuntN2D pNew, PoliLinea pol) {
        int indLine = P.numLine;

        Line AB = pol.getLine(indLine);
        if (AB == null) {
            MessageBox.show( " Line null","");
            return;
        }
        PuntN2D Ap = new PuntN2D(AB.getStartX(), AB.getStartY());
        PuntN2D Bp = new PuntN2D(AB.getEndX(), AB.getEndY());
        PuntN2D u = Bp.sot(Ap).versore();

               PuntN2D PvP = pNew.sot(P.getPunt());
        double l = PvP.prodScal(u);
        double PB = distanza(Bp, P.getPunt());
        double PA = distanza(Ap, P.getPunt());

        if (l > 0)
            if (l > PB)
                saltaLine(pol, Ap, Bp, P, indLine, l);
            else nuovaPosSuAB(Ap, Bp, P, l);
        if (l < 0) {
            if (abs(l) > PA)
                saltaLine(pol, Ap, Bp, P, indLine, l);
            if (abs(l) < PA)
                nuovaPosSuAB(Ap, Bp, P, l);
        }

    }
    static void nuovaPosSuAB(PuntN2D A, PuntN2D B, Anchor P, double l) {

        if (!Intervallo.inSegmento(A, B, P.getPunt())) {
            P.aggiornaCoordinate((A.getX() + B.getX()) / 2, (A.getY() + B.getY()) / 2);
        }
        PuntN2D[] punti = intersRettaCerchio(P.getPunt(), B, abs(l));
        PuntN2D P1 = punti[0];
        PuntN2D P2 = punti[1];
        PuntN2D PN = null;
        double P1B = distanza(P1, B);
        double P2B = distanza(P2, B);
        double P1A = distanza(P1, A);
        double P2A = distanza(P2, A);
        if (l > 0) {
            PN = P1B < P2B ? P1 : P2;
        }
        if (l < 0)
            PN = P2A < P1A ? P2 : P1;

        if (l == 0)
            PN = P.getPunt();
        if (PN == null) {
            MessageBox.show("nuovaPosSuAB: risultato null, errore","");
            return;
        }
        P.aggiornaCoordinate(PN.getX(), PN.getY());

    }
    static void saltaLine(PoliLinea pol, PuntN2D A, PuntN2D B, Anchor P, int indLine, double l) {
        int dim = pol.dim() - 2;
        Line newLine;
        double l1 = 0;
        double PB = distanza(P.getPunt(), B);
        double PA = distanza(P.getPunt(), A);
    if (l < 0)
        l1 = abs(l) - PA;
    else if (l > 0)
        l1 = l - PB;
    if (l > 0)
        if (indLine == dim)
            indLine = 0;
        else indLine++;
    if (l < 0)
        if (indLine == 0)
            indLine = dim;
        else indLine--;
        newLine = pol.getLine(indLine);

        if (newLine == null) {
            MessageBox.show("errore in saltaLine","");
            return;
        }
        PuntN2D[] estr = estremiLine(newLine);
        PuntN2D C = estr[0], D = estr[1];
        double xc = C.getX(), yc = C.getY(), xd = D.getX(), yd = D.getY();
        double x, y;
        if (l < 0) {
            x = xd + (l1 / lungLine(newLine)) * (xc - xd);
            y = yd + (l1 / lungLine(newLine)) * (yc - yd);
    }
        else {
            x = xc + (l1 / lungLine(newLine)) * (xd - xc);
            y = yc + (l1 / lungLine(newLine)) * (yd - yc);
    }
        P.numLine = indLine;
        P.aggiornaCoordinate(x, y);

        if (!Intervallo.inSegmento(C, D, P.getPunt()))
            P.aggiornaCoordinate((C.getX() + D.getX()) / 2, (C.getY() + D.getY()) / 2);
    }

 static double lungLine(Line lin) {

        return distanza(lin.getStartX(), lin.getStartY(), lin.getEndX(), lin.getEndY());
    }

    static PuntN2D[] estremiLine(Line lin) {
        PuntN2D A = new PuntN2D(lin.getStartX(), lin.getStartY());
        PuntN2D B = new PuntN2D(lin.getEndX(), lin.getEndY());
        PuntN2D[] punti = new PuntN2D[2];
        punti[0] = A;
        punti[1] = B;
        return punti;
    }

     static PuntN2D posSuLine(Line lin) {
        if (lin == null)
            return null;
        double x = (lin.getStartX() + lin.getEndX()) / 2;
        double y = (lin.getStartY() + lin.getEndY()) / 2;
        return new PuntN2D(x, y);
    }
    boolean anchorSottoMouse(MouseEvent me) {
        ArrayList<String> el = getClickedChildIndex(root, me.getX(), me.getY());
        if (el.size() > 0)
            return true;
        return false;
    }

}
