/*
 * Handles mouse events on a line segment of a curve, mostly a hyperbola, acting on the static mode
 * string Geometria.azione and the shared static selection list Geometria.puntisel. Clicks open the
 * context menu or, for tangent, intersection and transformation modes, add this curve's name to
 * the selection and call the matching Geometria method. Presses insert a point on the segment,
 * complete a hyperbola or collect curves for tangents. Inserted points are tied to the hyperbola
 * named by nome and, through poliLinee, to the polyline and segment they fall on.
 */
package quaralia;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Line;

public class GestMouseCurve implements EventHandler<MouseEvent> {

    Scene scene;
    /**
     * Segment last pressed; puntoSuLine sets it from the event source and the polyline lookup in
     * INS_PUNTO reads it afterwards, so that order must hold.
     */
    Line linea;
    Geometria geometria;
    /**
     * Polylines known to this handler, filled by addPoliLinea; only the first two are searched
     * when inserting a point.
     */
    ArrayList<PoliLinea> poliLinee;

    String nome;
    ContextMenu contextMenu;
    Iperbole iperbole;

    public GestMouseCurve(Line l, Scene sc, Geometria geo, String nom, ContextMenu contexM) {
        scene = sc;
        nome = nom;
        contextMenu = contexM;
        geometria = geo;
    }

    @Override
    public void handle(MouseEvent ev) {
        // These return early, so enter and exit events never reach the checks further down.
        if (ev.getEventType() == MouseEvent.MOUSE_ENTERED) {
            scene.setCursor(Cursor.HAND);
            return;
        }
        if (ev.getEventType() == MouseEvent.MOUSE_EXITED) {
            scene.setCursor(Cursor.DEFAULT);
            return;
        }

        if (ev.getEventType() == MouseEvent.MOUSE_CLICKED) {
            if (ev.getButton() == MouseButton.SECONDARY) {
                if (contextMenu != null) {
                    contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
                }
            }

            if (ev.getButton() == MouseButton.PRIMARY) {
                // This check reads the mode from elIconeGeom.azioneIcon rather than
                // Geometria.azione, and it clears the selection after computing so the next
                // tangent starts anew.
                if (Stringhe.uguali(elIconeGeom.azioneIcon.get(), "TANGENTI")) {
                    geometria.insInPuntiSel(nome);
                    try {
                        geometria.gestTangenti();
                    } catch (MiaEccezione e) {
                        MessageBox.show(e.toString(), "");
                    }
                    Geometria.puntisel.clear();

                    ev.consume();
                }
                if (Geometria.azione.equals("INTERSEZIONE")) {
                    geometria.insInPuntiSel(nome);
                    geometria.gestIntersezione();

                }
            }

            // These transformation modes run for any button, not only the primary one.
            if (Geometria.azione.equals("RUOTA")) {
                geometria.insInPuntiSel(nome);
                geometria.gestRuota();
            }

            if (Geometria.azione.equals("SIM_ASSIALE")) {
                geometria.insInPuntiSel(nome);
                geometria.gestSimAssiale();
            }

            if (Geometria.azione.equals("SIM_CENTRALE")) {
                geometria.insInPuntiSel(nome);
                geometria.gestSimCentrale();
            }

            if (Geometria.azione.equals("OMOTETIA")) {
                geometria.insInPuntiSel(nome);
                geometria.gestOmotetia();
            }

            ev.consume();
        }

        if (ev.getEventType() == MouseEvent.MOUSE_RELEASED) {
            scene.setCursor(Cursor.HAND);
            return;
        }

        if (ev.getEventType() == MouseEvent.MOUSE_PRESSED) {
            // A secondary press is swallowed here; the menu is opened by the click branch above.
            if (ev.getButton() == MouseButton.SECONDARY) {
                ev.consume();
                return;
            }

            Point2D punto;
            switch (Geometria.azione) {
                case "INS_PUNTO":
                    punto = puntoSuLine(ev);
                    Anchor p = geometria.creaESalvaAnchor(punto.getX(), punto.getY());

                    // The first polyline holding the segment wins; the anchor stores its name and
                    // segment index so later edits know where it sits.
                    if (poliLinee != null && poliLinee.size() > 0) {

                        if (inPoliLinea(poliLinee.get(0), linea)) {
                            PoliLinea pol = poliLinee.get(0);
                            int indLine = Geometria.cercaLine(pol, linea);
                            String nom = pol.nomePol;
                            p.setNomPoliLinea(nom);
                            p.setIndLine(indLine);
                        } else if (poliLinee.size() > 1 && inPoliLinea(poliLinee.get(1), linea)) {
                            PoliLinea pol = poliLinee.get(1);
                            int indLine = Geometria.cercaLine(pol, linea);
                            String nom = pol.nomePol;
                            p.setNomPoliLinea(nom);
                            p.setIndLine(indLine);
                        }
                    }

                    Iperbole ip = Geometria.leggiTabella(Geometria.elIperboli, nome);
                    if (ip == null) {
                        // With no hyperbola of this name the point is still created but added to
                        // no curve, and the event is left unconsumed.
                        return;
                    }
                    //aggiungi punto
                    ip.insPunto(p);
                    break;

                case "TRASLA":
                    geometria.insInPuntiSel(nome);
                    geometria.gestTrasla();
                    break;

                case "IPERBOLE":
                    // With two points already chosen, the hyperbola's point P is added as the
                    // third entry before gestIperbole builds the curve; errors are only printed.
                    if (Geometria.puntisel != null && Geometria.puntisel.size() == 2) {
                        ip = Geometria.leggiTabella(Geometria.elIperboli, nome);

                        Geometria.puntisel.add(ip.P.getNome());
                        try {
                            geometria.gestIperbole();
                        } catch (MiaEccezione e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "INTERSEZIONE":
                    geometria.insInPuntiSel(nome);
                    geometria.gestIntersezione();
                    break;

                case "SIM_CENTRAALE":
                    geometria.insInPuntiSel(nome);
                    geometria.gestSimCentrale();
                    break;

                case "TANGENTI":
                    // The first two presses add this curve's name; once two names are stored,
                    // further presses add nothing.
                    if (Geometria.puntisel.size() == 0) {
                        geometria.insInPuntiSel(nome);
                    } else if (Geometria.puntisel.size() == 1) {
                        String nome1 = Geometria.puntisel.get(0);

                        geometria.insInPuntiSel(nome);
                        ev.consume();
                    } else if (Geometria.puntisel.size() == 0) {
                        geometria.insInPuntiSel(nome);
                        ev.consume();
                    }

                    ev.consume();
                    break;

                default:
                    break;
            }
            ev.consume();
        }

        if (ev.getEventType() == MouseEvent.MOUSE_ENTERED && !ev.isPrimaryButtonDown()) {
            scene.setCursor(Cursor.HAND);
        }
        if (ev.getEventType() == MouseEvent.MOUSE_EXITED && !ev.isPrimaryButtonDown()) {
            scene.setCursor(Cursor.DEFAULT);
        }
    }

    Iperbole daiIperbole(String nomeIp) {
        if (nomeIp == null) {
            return null;
        }
        return Geometria.leggiTabella(Geometria.elIperboli, nomeIp);
    }

    /**
     * Keeps the mouse x and computes y on the segment's line from its start point and the slope
     * from Geometria.pendenza, so a press slightly off the line still lands on it: start (0,0) and
     * slope 0.5 with mouse x 4 give (4,2).
     */
    Point2D puntoSuLine(MouseEvent ev) {
        double xM, x1, y1, x2, y2;
        linea = (Line) ev.getSource();
        xM = ev.getX();
        x1 = linea.getStartX();
        y1 = linea.getStartY();
        x2 = linea.getEndX();
        y2 = linea.getEndY();
        double m = Geometria.pendenza(x1, y1, x2, y2);
        double y = y1 + m * (xM - x1);
        return new Point2D(xM, y);
    }

    /**
     * Removing before adding keeps one copy and moves a re-added polyline to the end, which
     * changes which one INS_PUNTO checks first.
     */
    public void addPoliLinea(PoliLinea poli) {
        if (poliLinee == null) {
            poliLinee = new ArrayList<>();
        }
        if (poliLinee.contains(poli)) {
            poliLinee.remove(poli);
        }
        poliLinee.add(poli);
    }

    void insPoliLineaInAnchor(Anchor punt) {
        PoliLinea pol1;
        if (poliLinee == null) {
            return;
        }
        pol1 = poliLinee.get(0);

    }

    boolean inPoliLinea(PoliLinea polLin, Line linea) {
        //verifica che la linea selezionata stia in polLinea
        ObservableList<Line> spezzata = polLin.spezzata;
        if (spezzata.contains(linea)) {
            return true;
        } else {
            return false;
        }
    }
}
