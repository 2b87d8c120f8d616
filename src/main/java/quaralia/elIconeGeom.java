/*
 * Builds the geometry toolbar: a Group wrapping a three-column GridPane of ToggleButtons, one per
 * drawing or transformation tool, all in a single static ToggleGroup so only one tool is selected
 * at a time. The constructor first resets the current action to MUOVE. Then commutaBottone creates
 * the buttons and their handlers, and disponiIcone lays them out in the order they were created.
 * Each button's mouse handler writes the chosen tool into shared static state (azioneIcon,
 * Geometria.azione and, for a few tools, the azione enum), shows the matching help text and asks
 * Geometria to reset pending operations. A listener on the group restyles the old and new
 * selection, and the arrow button is kept in a static field so static code can select it again.
 */
package quaralia;

import java.util.ArrayList;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

/**
 * Each instance has its own Group, grid and button array, but shares the toggle group, the arrow
 * button and the action fields with every other instance through statics.
 */
public class elIconeGeom extends Group {

  /**
   * Tool constants; only a handful of handlers below assign one, and some action strings they use,
   * such as BISETTRICE, have no constant here, so azioneIcon is the value every handler writes.
   */
  enum elAzioni {
    NIENTE, MUOVE, PUNTO, SEGMENTO, RETTA, SEMIRETTA, POLIGONO, CIRCONFERENZA, PUNTO_MEDIO, CERCHIO, CERCHIO3P, 
    CLEAR, PERPRETTA, PARALLELA, PUNTMED, TANGENTI, SPEZZATA, ELLISSE, PARABOLA, IPERBOLE, POLIG_REG, COMPASSO, INTERSEZIONE, 
    INS_PUNTO, ARCO_3PUNTI, SEMI_CIRC, AREA_TESTO, ANGOLO, VETTORE, TRASLA, RUOTA, SIM_ASSIALE, SIM_CENTRALE, ASSESEGM,
    SPOSTA, QUADRATO, RETTANGOLO, CONICA5P,DISGRAFICO, INTERS, OMOTETIA, PRODVET, HOME};

  static public StringProperty azioneIcon = new SimpleStringProperty(); // azioni comunicate alla Geometria per verifiche su punti selezionati
  /**
   * Static so attivaFreccia can reach it; it is assigned in commutaBottone, so it stays null until
   * an instance has been built, and each new instance replaces it with its own arrow button.
   */
  static ToggleButton freccia;

  /**
   * Starts as NIENTE and is changed only by the clear, arrow, point, segment, line, polygon,
   * circle and three-point circle handlers.
   */
  public static elAzioni azione = elAzioni.NIENTE;
  GridPane gridPane = new GridPane();
  ToggleButton elBott[];
  /**
   * Static, so every instance's buttons join the same group, and commutaBottone adds its listener
   * to this one shared group.
   */
  static ToggleGroup toggleGroup = new ToggleGroup();
  /**
   * Grid width used by disponiIcone; with the 37 grouped buttons created here it yields 13 rows,
   * the last holding only disGrafico.
   */
  int numColonneIcone = 3;
  Geometria geometria;

  elIconeGeom(Geometria g) // contruttore
  {
    geometria = g;
    // Start in move mode, matching the arrow button that commutaBottone marks selected; both the
    // property and Geometria's static string are set because most tool handlers keep the two in
    // step.
    azioneIcon.set("MUOVE");
    Geometria.azione = "MUOVE";
    // puntisel may not exist yet when the first toolbar is built, hence the null check; the arrow,
    // segment and clear handlers clear it without one, so it must exist by the time those buttons
    // are pressed.
    if (Geometria.puntisel != null) Geometria.puntisel.clear();

    // Buttons must exist before they can be laid out; the array kept here is the one returned by
    // both getIcone and getElencoTButton.
    elBott = commutaBottone();
    disponiIcone(elBott);
    this.getChildren().add(gridPane);
    // A zero column gap keeps neighbouring buttons touching; setting it after the grid is added
    // still takes effect on the grid's next layout pass.
    gridPane.setHgap(0); // spazio tra colonne
  }

  public GridPane getGridPane() {
    return gridPane;
  }

  ToggleButton[] getElencoTButton() {
    return elBott;
  }

  ToggleGroup getTogBroup() {
    return toggleGroup;
  }

  /**
   * Changes only the observable property; Geometria.azione and the azione enum keep their values,
   * so listeners on azioneIcon see the new action while code reading the static string does not.
   */
  static public void setAzione(String az) {
    azioneIcon.set(az);
  }
  /**
   * If the arrow was not already selected, selecting it fires the group listener, which itself
   * calls resettaOperazioni before the explicit call below; the arrow's mouse-press filter does
   * not run, so azioneIcon and Geometria.azione keep their current values.
   */
  public void resettaAzione() {
    freccia.setSelected(true);
    geometria.resettaOperazioni();
    BarraIconeGeometria.frecciaB.selezionato();
  }

  /**
   * Static counterpart of resettaAzione without the explicit reset; both freccia and
   * BarraIconeGeometria.frecciaB must already be set, so at least one instance has to exist first.
   */
  static void attivaFreccia () {
    freccia.setSelected(true);
    BarraIconeGeometria.frecciaB.selezionato();
  }
  /**
   * Returns the same array reference as getElencoTButton, so a change to one of its slots is seen
   * through both getters.
   */
  public ToggleButton[] getIcone() {
    return elBott;
  }

  static public StringProperty getAzione() {
    return azioneIcon;
  }

  /**
   * metodo per creare il ToggleButton[] relative alle icone
   * 
   * @return che contiene l'elenco delle icone
   */
  ToggleButton[] commutaBottone () {
    // Registered before any button joins the group, so it also sees the arrow becoming selected
    // while this method is still running.
    toggleGroup.selectedToggleProperty().addListener(new ChangeListener<Toggle>() { // interattività

      public void changed(ObservableValue<? extends Toggle> ov,
          Toggle toggle, Toggle new_toggle) {
        // toggle is the previously selected button and is null on the first selection; its style
        // is reset and, if its text is Muovi, the external arrow indicator is switched off.
        if (toggle != null) {
          ToggleButton tb = (ToggleButton) toggle;
          tb.setStyle("-fx-body-color");
          if (tb.getText().equals("Muovi"))
            BarraIconeGeometria.frecciaB.noSelezionato();
        }
        // new_toggle is null when the group is left with no selection, as when the selected
        // ToggleButton is clicked again; only a non-null one is highlighted.
        ToggleButton tbNew = (ToggleButton) new_toggle;
        if (tbNew != null ) {
          tbNew.setStyle("-fx-background-color: lightblue");
          // This branch can run while the toolbar is still being built, when
          // BarraIconeGeometria.frecciaB may not be set yet, hence the null check.
          if (tbNew == freccia && BarraIconeGeometria.frecciaB != null) BarraIconeGeometria.frecciaB.selezionato();
        }

        // Runs on every selection change, including a change to no selection, so the tool
        // handlers' own reset calls come on top of this one.
        geometria.resettaOperazioni();
      }
    });

    // Collects the buttons in display order; the order of the add calls below decides each
    // button's grid cell.
    ArrayList<ToggleButton> bottoni = new ArrayList<ToggleButton>();

    //icona clear
    ToggleButton clear = DiMath.creaBottFX("cestinoSmallAz.png", "Elimina tutto", "Pulisci disegno"); 

    // Sets the enum and the property to CLEAR and empties the selected points, but leaves
    // Geometria.azione unchanged.
    clear.setOnMouseClicked((e) -> {
      azione = elAzioni.CLEAR;
      Geometria.puntisel.clear();
      azioneIcon.set("CLEAR");
    });

   // icona freccia per muovere ma anche per la selezione
    freccia = DiMath.creaBottFX("icons8-cursor-30.png", "Selezione o muovimento oggetti", "Muovi");
    // Marked selected before joining the group, so joining makes it the group's selected toggle
    // and triggers the listener above.
    freccia.setSelected(true);
    freccia.setToggleGroup(toggleGroup);
    bottoni.add(freccia);
    
    // A press filter runs in the capture phase, ahead of the button's own handling, so move mode,
    // the emptied selection, the dropped rettaBase and the help text are all set before the toggle
    // changes. It is also the only handler that passes true to attivaIcona; every other tool
    // passes false.
    freccia.addEventFilter(MouseEvent.MOUSE_PRESSED, e -> {
      azione = elAzioni.MUOVE;
      azioneIcon.set("MUOVE");
      Geometria.azione = "MUOVE";
      Geometria.puntisel.clear();
      Geometria.rettaBase = null;
      Geometria.visAiuto(Aiuto.get("MUOVE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, true);
      geometria.resettaOperazioni();
    });

    //icona punto
    ToggleButton punto = DiMath.creaBottFX("punto.png","Crea punto", "Punto");
    punto.setToggleGroup(toggleGroup);
    bottoni.add(punto);
    
    // Click handlers run after the button has toggled, so the group listener has already reset
    // operations once before the reset here; this handler leaves puntisel as it is.
    punto.setOnMouseClicked (e ->{
      azione = elAzioni.PUNTO;
      azioneIcon.set("PUNTO");
      Geometria.azione = "PUNTO";
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
      Geometria.visAiuto(Aiuto.get("PUNTO"));
      geometria.resettaOperazioni();
    });

    // icona segmento
    ToggleButton segmento = DiMath.creaBottFX("segmento.png","Crea segmento per 2 punti", "Segmento");
    segmento.setToggleGroup(toggleGroup);

    segmento.setOnMouseClicked (e -> {
      azione = elAzioni.SEGMENTO;
      azioneIcon.set("SEGMENTO");
      Geometria.azione = "SEGMENTO";
      // Apart from the arrow and clear buttons, only this handler empties puntisel, and it does so
      // before resettaOperazioni.
      Geometria.puntisel.clear();
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("SEGMENTO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });
    bottoni.add(segmento);

    ToggleButton retta = DiMath.creaBottFX("retta.png","Crea retta per 2 punti","Retta");
    // Adding to the list before joining the group changes nothing: list order sets the grid cell
    // and group membership sets selection, independently.
    bottoni.add(retta);
    retta.setToggleGroup(toggleGroup);

    retta.setOnMouseClicked ((e) -> {
      azione = elAzioni.RETTA;
      azioneIcon.set("RETTA");
      Geometria.azione = "RETTA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("RETTA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton poligono = DiMath.creaBottFX("poligono.png","Crea poligono", "Poligono");
    poligono.setToggleGroup(toggleGroup);
    bottoni.add(poligono);
    poligono.setOnMouseClicked((e) -> {
      azione = elAzioni.POLIGONO;
      azioneIcon.set("POLIGONO");
      Geometria.azione = "POLIGONO";
      Geometria.visAiuto(Aiuto.get("POLIGONO"));
      geometria.resettaOperazioni();
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton cerchio = DiMath.creaBottFX("cerchio.png","cerchio", "Cerchio");
    cerchio.setToggleGroup(toggleGroup);
    bottoni.add(cerchio);

    cerchio.setOnMouseClicked((e) -> {
      azione = elAzioni.CERCHIO;
      azioneIcon.set("CERCHIO");
      Geometria.azione = "CERCHIO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("CERCHIO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton cerchio3P = DiMath.creaBottFX("cerchio3P.png","cerchio per 3 punti", "Cerchio3P");
    cerchio3P.setToggleGroup(toggleGroup);
    bottoni.add(cerchio3P);

    cerchio3P.setOnMouseClicked(e -> {
      azione = elAzioni.CERCHIO3P;
      azioneIcon.set("CERCHIO3P");
      Geometria.azione = "CERCHIO3P";
      Geometria.visAiuto(Aiuto.get("CERCHIO3P"));
      geometria.resettaOperazioni();
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton asseSegm = DiMath.creaBottFX("asseSeg.png","asse Seg", "Asse segm.");
    asseSegm.setToggleGroup(toggleGroup);
    bottoni.add(asseSegm);
    
    // From here on handlers set only azioneIcon and Geometria.azione, so the azione enum keeps
    // whatever the last enum-setting handler stored.
    asseSegm.setOnMouseClicked((e) ->{
      azioneIcon.set("ASSESEGM");
      Geometria.azione = "ASSESEGM";
      Geometria.visAiuto(Aiuto.get("ASSESEGM"));
      geometria.resettaOperazioni();
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton perpRetta = DiMath.creaBottFX("perpretta.png","perpendicolare retta per un punto", "Perpend.re");
    perpRetta.setToggleGroup(toggleGroup);
    bottoni.add(perpRetta);
    perpRetta.setOnMouseClicked((e) -> {
      azioneIcon.set("PERPRETTA");
      Geometria.azione = "PERPRETTA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("PERPRETTA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton parallela = DiMath.creaBottFX("parallela.png","parallela  retta per un punto", "Parallela");
    parallela.setToggleGroup(toggleGroup);
    bottoni.add(parallela);
    parallela.setOnMouseClicked((e) -> {
      azioneIcon.set("PARALLELA");
      Geometria.azione = "PARALLELA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("PARALLELA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton puntMed = DiMath.creaBottFX("puntMedio.png","punto medio tra due punti", "Punto medio");
    puntMed.setToggleGroup(toggleGroup);
    bottoni.add(puntMed);
    puntMed.setOnMouseClicked((e) -> {
      azioneIcon.set("PUNTMED");
      Geometria.azione = "PUNTMED";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("PUNTMED"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton semiretta = DiMath.creaBottFX("semiretta.png","semiretta", "Semiretta");
    semiretta.setToggleGroup(toggleGroup);
    bottoni.add(semiretta);
    
    semiretta.setOnMouseClicked ((e) -> {
      azioneIcon.set("SEMIRETTA");
      Geometria.azione = "SEMIRETTA";
      Geometria.visAiuto(Aiuto.get("SEMIRETTA"));
      geometria.resettaOperazioni();
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton tangenti = DiMath.creaBottFX("tangenti.png","tangenti al cerchio", "Tangenti");
    tangenti.setToggleGroup(toggleGroup);
    bottoni.add(tangenti);

    tangenti.setOnMouseClicked((e) -> {
      azioneIcon.set("TANGENTI");
      Geometria.azione = "TANGENTI";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("TANGENTI"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton bisettrice = DiMath.creaBottFX("bisettrice.png","bisettrice", "Bisettrice");
    bisettrice.setToggleGroup(toggleGroup);
    bottoni.add(bisettrice);
    bisettrice.setOnMouseClicked((e) -> {
      // BISETTRICE has no constant in elAzioni; only the two strings carry this action.
      azioneIcon.set("BISETTRICE");
      Geometria.azione = "BISETTRICE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("BISETTRICE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton segmGN = DiMath.creaBottFX("spezzata.png","Spezzata", "Spezzata");
    segmGN.setToggleGroup(toggleGroup);
    bottoni.add(segmGN);
    
    segmGN.setOnMouseClicked((e) -> {
      azioneIcon.set("SPEZZATA");
      Geometria.azione = "SPEZZATA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("SPEZZATA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton ellisse = DiMath.creaBottFX("ellisse.png","Ellisse", "Ellisse");
    ellisse.setToggleGroup(toggleGroup);
    bottoni.add(ellisse);
    
    ellisse.setOnMouseClicked((e) -> {
      azioneIcon.set("ELLISSE");
      Geometria.azione = "ELLISSE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("ELLISSE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton conica5P = DiMath.creaBottFX("con5Punti.png","Conica per 5 punti", "Con5punti");
    conica5P.setToggleGroup(toggleGroup);
    bottoni.add(conica5P);
    
    // CONICA5P does have a constant in elAzioni, but like the handlers before it this one sets
    // only the strings.
    conica5P.setOnMouseClicked((e) -> {
      azioneIcon.set("CONICA5P");
      Geometria.azione = "CONICA5P";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("CONICA5P"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton parabola = DiMath.creaBottFX("parabola.png","Parabola dati il fuoco e la direttrice", "Parabola");
    parabola.setToggleGroup(toggleGroup);
    bottoni.add(parabola);
    
    parabola.setOnMouseClicked((e) -> {
      azioneIcon.set("PARABOLA");
      Geometria.azione = "PARABOLA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("PARABOLA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton iperbole = DiMath.creaBottFX("iperbole.png","Iperbole dati i due fuochi e un suo punto", "Iperbole");
    iperbole.setToggleGroup(toggleGroup);
    bottoni.add(iperbole);
    
    iperbole.setOnMouseClicked((e) -> {
      azioneIcon.set("IPERBOLE");
      Geometria.azione = "IPERBOLE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("IPERBOLE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton polRegolare = DiMath.creaBottFX("polReg.png","Poligono regolare dati il centro e un vertice", 
        "Pol.regolare");
    polRegolare.setToggleGroup(toggleGroup);
    bottoni.add(polRegolare);
    
    polRegolare.setOnMouseClicked((e) -> {
      azioneIcon.set("POLIG_REG");
      Geometria.azione = "POLIG_REG";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("POLIG_REG"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton quadrato = DiMath.creaBottFX("quadrato.png","Quadrato dati due punti", "Quadrato");
    quadrato.setToggleGroup(toggleGroup);
    bottoni.add(quadrato);
    
    quadrato.setOnMouseClicked((e) -> {
      azioneIcon.set("QUADRATO");
      Geometria.azione = "QUADRATO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("QUADRATO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton rettangolo = DiMath.creaBottFX("rettangolo.png","Rettangolo dati due punti di un lato", "Rettangolo");
    rettangolo.setToggleGroup(toggleGroup);
    bottoni.add(rettangolo);
    
    rettangolo.setOnMouseClicked((e) -> {
      azioneIcon.set("RETTANGOLO");
      Geometria.azione = "RETTANGOLO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("RETTANGOLO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton compasso = DiMath.creaBottFX("compasso.png","Cerchio come compasso", "Compasso");
    compasso.setToggleGroup(toggleGroup);
    bottoni.add(compasso);
    
    compasso.setOnMouseClicked((e) -> {
      azioneIcon.set("COMPASSO");
      Geometria.azione = "COMPASSO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("COMPASSO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton intersezione = DiMath.creaBottFX("intersezione.png","Punto intersezione tra oggetti", "Intersez.ne");
    intersezione.setToggleGroup(toggleGroup);
    bottoni.add(intersezione);
    
    intersezione.setOnMouseClicked((e) ->{
      azioneIcon.set("INTERSEZIONE");
      Geometria.azione = "INTERSEZIONE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("INTERSEZIONE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton puntoSu = DiMath.creaBottFX("PuntoSu.png","Inserimento di un punto su un oggetto grafico", "Punto_Su");
    puntoSu.setToggleGroup(toggleGroup);
    bottoni.add(puntoSu);
    puntoSu.setOnMouseClicked((e) -> {
      azioneIcon.set("INS_PUNTO");
      Geometria.azione = "INS_PUNTO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("INS_PUNTO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton arco3P = DiMath.creaBottFX("arco3P.png","Arco per tre punti", "Arco_3P");
    arco3P.setToggleGroup(toggleGroup);
    bottoni.add(arco3P);
    
    arco3P.setOnMouseClicked((e) ->{
      azioneIcon.set("ARCO_3PUNTI");
      Geometria.azione = "ARCO_3PUNTI";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("ARCO_3PUNTI"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton alfCirc = DiMath.creaBottFX("semiCirc.png","semi circonferenza", "SEMI_CIRC");
    alfCirc.setToggleGroup(toggleGroup);
    bottoni.add(alfCirc);
    
    alfCirc.setOnMouseClicked((e) -> {
      azioneIcon.set("SEMI_CIRC");
      Geometria.azione = "SEMI_CIRC";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("SEMI_CIRC"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton testo= DiMath.creaBottFX("Input.png","Area per inserire del testo", "Area Testo");
    testo.setToggleGroup(toggleGroup);
    bottoni.add(testo);
    
    testo.setOnMouseClicked((e) ->{
      azioneIcon.set("AREA_TESTO");
      Geometria.azione = "AREA_TESTO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("AREA_TESTO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton angolo = DiMath.creaBottFX("angolo.png","Angolo", "Angolo");
    angolo.setToggleGroup(toggleGroup);
    bottoni.add(angolo);
    
    angolo.setOnMouseClicked((e) ->{
      azioneIcon.set("ANGOLO");
      Geometria.azione = "ANGOLO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("ANGOLO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton vettore= DiMath.creaBottFX("vettore.png","Vettore", "Vettore");
    vettore.setToggleGroup(toggleGroup);
    bottoni.add(vettore);
    
    vettore.setOnMouseClicked((e) -> {
      azioneIcon.set("VETTORE");
      Geometria.azione = "VETTORE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("VETTORE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    // As the 31st button added (index 30), it lands at row 10, column 0, with trasla beside it in
    // column 1.
    ToggleButton prodVet = DiMath.creaBottFX("prodVet.png","Prodotto vettoriale", "Prod_vet");
    prodVet.setToggleGroup(toggleGroup);
    bottoni.add(prodVet);
    
    prodVet.setOnMouseClicked((e) ->{
      azioneIcon.set("PRODVET");
      Geometria.azione = "PRODVET";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("PRODVET"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton trasla= DiMath.creaBottFX("trasla.png","Traslazione di una figura", "Trasla");
    trasla.setToggleGroup(toggleGroup);
    bottoni.add(trasla);
    
    trasla.setOnMouseClicked((e) -> {
      azioneIcon.set("TRASLA");
      Geometria.azione = "TRASLA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("TRASLA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton ruota= DiMath.creaBottFX("ruota.png","Rotazzione di una figura", "Ruota");
    ruota.setToggleGroup(toggleGroup);
    bottoni.add(ruota);
    
    ruota.setOnMouseClicked((e) ->{
      azioneIcon.set("RUOTA");
      Geometria.azione = "RUOTA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("RUOTA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton assiale= DiMath.creaBottFX("simAssiale.png","simmetria assiale di una figura", "Sim_assiale");
    assiale.setToggleGroup(toggleGroup);
    bottoni.add(assiale);
    
    assiale.setOnMouseClicked((e) -> {
      azioneIcon.set("SIM_ASSIALE");
      Geometria.azione = "SIM_ASSIALE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("SIM_ASSIALE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    ToggleButton simCentrale= DiMath.creaBottFX("simCentrale.png","simmetria centrale di una figura", "Sim_centrale");
    simCentrale.setToggleGroup(toggleGroup);
    bottoni.add(simCentrale);
    
    simCentrale.setOnMouseClicked((e) ->{
      azioneIcon.set("SIM_CENTRALE");
      Geometria.azione = "SIM_CENTRALE";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("SIM_CENTRALE"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    
    ToggleButton omotetia= DiMath.creaBottFX("omotetia.png","omotetia di una figura", "omotetia");
    omotetia.setToggleGroup(toggleGroup);
    bottoni.add(omotetia);
    
    omotetia.setOnMouseClicked((e) -> {
      azioneIcon.set("OMOTETIA");
      Geometria.azione = "OMOTETIA";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("OMOTETIA"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });

    // Last button added (index 36), so it alone fills row 12, column 0.
    ToggleButton disGrafico= DiMath.creaBottFX("manolibera.png","Disegna grafico a mano", "disGrafico");
    disGrafico.setToggleGroup(toggleGroup);
    bottoni.add(disGrafico);
    
    disGrafico.setOnMouseClicked((e) -> {
      azioneIcon.set("DISGRAFICO");
      Geometria.azione = "DISGRAFICO";
      geometria.resettaOperazioni();
      Geometria.visAiuto(Aiuto.get("DISGRAFICO"));
      BarraIconeGeometria.attivaIcona (Geometria.frecciaB, false);
    });


    ToggleButton bot[] = new ToggleButton[bottoni.size()];
    // toArray fills the pre-sized array and returns it, giving the 37 grouped buttons in insertion
    // order.
    bot = bottoni.toArray(bot); // costruisce un elenco di ToggleButton
    return bot;
  }

  /**
   * Places buttons row by row: col advances after each add and wraps to column 0 of the next row
   * when it reaches numColonneIcone. With three columns, button 0 goes to (0,0), button 2 to
   * (2,0), button 3 wraps to (0,1) and button 36 to (0,12). The wrap test comes before each add,
   * so an empty array adds nothing and no empty row is started.
   */
  void disponiIcone(ToggleButton[] bottoni) {
    int rig = 0;
    int col = 0;
    for (ToggleButton bot : bottoni) {
      if (col == numColonneIcone) {
        rig++;
        col = 0;
      }
      gridPane.add(bot, col++, rig);
    }
  }
}
