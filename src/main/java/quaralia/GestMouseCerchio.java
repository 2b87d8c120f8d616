/*
 * Handles mouse events on a circle's shapes, choosing what to do from the static mode string
 * Geometria.azione and feeding the circle's name into the shared static selection list
 * Geometria.puntisel. Most modes add this name to the selection and hand over to a Geometria
 * method that reads that list, so the order of selections built up across handlers decides the
 * construction. Arc and semicircle modes instead finish the shape by placing its end point through
 * gestPuntoFin. Entering and leaving the shape switch the scene cursor.
 */
package quaralia;

import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Line;

public class GestMouseCerchio implements EventHandler<MouseEvent> {
    Geometria geometria;
    Scene scene;
    /**
     * Name under which this circle is entered into the selection and looked up in
     * Geometria.elCerchi; setName keeps it in step when it changes.
     */
    String nome;
    Cerchio cerchio;
    ContextMenu contextMenu;

    public GestMouseCerchio(Cerchio cerc, Scene sc, Geometria geo, String nom, ContextMenu contexM) {
        scene = sc;
        nome = nom;
        contextMenu = contexM;
        geometria = geo;
        cerchio = cerc;
    }

    public void setName(String nom) {
        nome = nom;
    }

    @Override
    public void handle(MouseEvent ev) {

        if (ev.getEventType() == MouseEvent.MOUSE_CLICKED) {
            if (ev.getButton() == MouseButton.PRIMARY) {
                ev.consume();
            }
            if (ev.getButton() == MouseButton.SECONDARY) {
                // The menu opens to the right of the clicked node, offset by 5 pixels each way.
                contextMenu.show((Node) ev.getSource(), Side.RIGHT, 5, 5);
            }
            ev.consume();
        }

        if (ev.getEventType() == MouseEvent.MOUSE_PRESSED) {
            if (Geometria.azione.equals("TANGENTI")) {
                // The selection size picks the step: the first press only stores this circle, the
                // second stores it and computes tangents, and with two entries already stored
                // tangents are computed without adding it again; larger sizes are ignored.
                switch (Geometria.puntisel.size()) {
                    case 0:
                        geometria.insInPuntiSel(nome);
                        break;
                    case 1:
                        geometria.insInPuntiSel(nome);
                        try {
                            geometria.gestTangenti();
                        } catch (MiaEccezione e) {
                            MessageBox.show(e.toString(), "");
                        }
                        break;
                    case 2:
                        try {
                            geometria.gestTangenti();
                        } catch (MiaEccezione e) {
                            MessageBox.show(e.toString(), "");
                        }
                        break;
                    default:
                        break;
                }
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("INTERSEZIONE")) {
                // The event is not consumed here, so it can still reach other handlers.
                geometria.insInPuntiSel(nome);
                geometria.gestIntersezione();
                return;
            }

            if ((Geometria.azione.equals("CERCHIO") || Geometria.azione.equals("COMPASSO")) && ev.getButton() == MouseButton.PRIMARY) {// chiude il cerchio
                // Returning leaves a press on an anchor to the anchor's own handler, and without a
                // selected centre point there is nothing to close yet.
                if (geometria.anchorSottoMouse(ev)) {
                    return;
                } // se già un anchor sotto il mouse
                if (Geometria.puntisel.size() == 0) {
                    return;
                } // nessun punto selezionato
                geometria.chiudiCerchio(ev);
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("CERCHIO3P") && ev.getButton() == MouseButton.PRIMARY) {// cerchio per 3 punti
                Anchor punt = null;
                // A press on an anchor adds that point to the selection and lets gestCerchio3P
                // decide whether enough points are collected; a press elsewhere on a circle built
                // from three points moves its centre C to the mouse, saves it and empties the
                // selection.
                if (geometria.anchorSottoMouse(ev)) {// mouse su anchor
                    punt = geometria.cercaAnchor(ev);// punt contiene l'anchor sotto il mouse
                    geometria.insInPuntiSel(punt.getNome());
                    geometria.gestCerchio3P();
                    ev.consume();
                    return;
                } // if anchorSottoMouse
                if (cerchio != null && cerchio.cerc3P) {
                    Anchor C = cerchio.C;
                    C.setCenterX(ev.getX());
                    C.setCenterY(ev.getY());
                    C.aggiornaCoordCart();
                    C.setNome();
                    C.visPunto(true);
                    C.salvaInTab();
                    Geometria.puntisel.clear();
                    ev.consume();
                }
                return;
            }

            // This branch does not return, so the semicircle check below still runs afterwards.
            if (Geometria.azione.equals("ARCO_3PUNTI") && Geometria.puntisel.size() == 2) {// due punti già selezionati: gestisce il punto finale
                if (cerchio == null || !cerchio.isArco()) {
                    return;
                } // non è un arco
                gestPuntoFin(ev);
            }

            if (cerchio.semiCirc) {// semicirconferenza: gestisce il punto finale
                gestPuntoFin(ev);
                ev.consume();
            }// if semiCirc

            if (Geometria.azione.equals("INS_PUNTO")) {// Inserisce un punto sulla spezzata
                // The source is cast to Line, so this mode expects the handler to sit on a
                // polyline segment; the local cerchio read from the table by name hides the field,
                // and the new point records which segment it was placed on.
                Line linea = (Line) ev.getSource();
                Anchor p = geometria.creaESalvaAnchor(ev.getX(), ev.getY());
                Cerchio cerchio = Geometria.leggiTabella(Geometria.elCerchi, nome);
                //aggiungi punto
                cerchio.insPunto(p);
                p.numLine = Geometria.cercaLine(cerchio.polilinea, linea);
                ev.consume();
                return;
            } // end if azione

            if (Geometria.azione.equals("TRASLA")) {
                geometria.insInPuntiSel(nome);
                geometria.gestTrasla();
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("RUOTA")) {
                geometria.insInPuntiSel(nome);
                geometria.gestRuota();
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("SIM_ASSIALE")) {
                geometria.insInPuntiSel(nome);
                geometria.gestSimAssiale();
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("SIM_CENTRALE")) {
                geometria.insInPuntiSel(nome);
                geometria.gestSimCentrale();
                ev.consume();
                return;
            }

            if (Geometria.azione.equals("OMOTETIA")) {
                geometria.insInPuntiSel(nome);
                geometria.gestOmotetia();
                ev.consume();
                return;
            }

            ev.consume();
        } // if mouse_press

        // Skipped while the primary button is held, so a drag keeps its cursor.
        if (ev.getEventType() == MouseEvent.MOUSE_ENTERED && !ev.isPrimaryButtonDown()) {
            scene.setCursor(Cursor.HAND);
        }

        if (ev.getEventType() == MouseEvent.MOUSE_EXITED && !ev.isPrimaryButtonDown()) {
            scene.setCursor(Cursor.DEFAULT);
        }

    }

    /**
     * Uses the circle's existing end point C or creates one at the mouse, names it if it has no
     * name, shows and saves it, then clears the selection and Geometria.cerchio so the next
     * construction starts from nothing; a save failure is shown in a message box and the reset
     * still happens.
     */
    void gestPuntoFin(MouseEvent ev) {
        Anchor C = cerchio.C;
        if (C == null) {
            C = new Anchor(ev.getX(), ev.getY(), scene, true, geometria);
            cerchio.C = C;
        }
        C.aggiornaCoordCart();
        String nome = C.getNome();
        if (nome == null || nome.isEmpty()) {
            C.setNome();
        }
        Geometria.visInRootAnchor(C);
        try {
            geometria.salvaPunto(C);
        } // salva il punto nella tabella
        catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        Geometria.puntisel.clear();
        if (Geometria.cerchio != null) {
            Geometria.cerchio = null;
        }
    }
}
