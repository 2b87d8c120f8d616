package quaralia;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class Geometria extends Jframeesteso {

  Color coloreCurvaTrasf = Color.BLUE;
  Anchor A;
  Color colCurvTrasf = Color.BLUE;
  Geometria geom;
  static HashMap<String, Parabola> elParabole;
  static HashMap<String, Spezzata> elSpezzate;
  static HashMap<String, PoligonoN> elPoligoni;
  static HashMap<String, SegmentoGN> elSegmenti;
  static HashMap<String, Cerchio> elCerchi;
  static HashMap<String, Ellisse> elEllisse;
  static HashMap<String, Iperbole> elIperboli;
  static PoligonoN poligono;
  public static HashMap<String, Anchor> elAncora;
  private static Scene scene;




  //{**************************** trasformazioni

  // {{*************************** simmetria centrale

  // trasforma uno o piu' oggetti del sistema
  void simCentraleAnchor(Anchor pivot, String nomCurv) throws MiaEccezione {
    if (pivot == null || nomCurv == null || nomCurv.isEmpty()) {
      return;
    }
    Anchor pOrigine = leggiTabella(elAncora, nomCurv);
    if (pOrigine == null) {
      return;
    }
    Trasformazione trasf;
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {
        pOrigine.insTrasformazione(trasf);
        nuovaSimCentraleRetta(trasf);
        return;
      }
    }
    // qui non è mai stata fatta la trasformazione
    Anchor pSim = aggiornaSimCentraleAnchor(pivot, nomCurv);
    pSim.testoVisualizzabile(false);
    pSim.noTraslabile = true;
    pSim.visInRoot();
    pSim.salvaInTab();
    pSim.setColor(Color.BLUE);
    pSim.curvaOrigine = nomCurv;
    // segno la trasformazione anche sul punto iniziale e nel pivot
    trasf = new Trasformazione(pOrigine.getNome(), pSim.getNome(), pivot.getNome(), this, 0, Trasformazione.TipoTr.SIM_CENTRALE);
    pOrigine.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
  }//end simCentraleAnchor

  void simCentralePoligono(Anchor pivot, String nomCurv) throws MiaEccezione {
    if (pivot == null || nomCurv == null || nomCurv.isEmpty()) {
      return;
    }
    PoligonoN poligono = leggiTabella(elPoligoni, nomCurv);
    PoligonoN spezTrasl = null;
    if (poligono == null) {
      return;
    }
    Trasformazione trasf;
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {
        poligono.insTrasformazione(trasf);
        spezTrasl = nuovaSimCentralePoligono(trasf);
        return;
      }
    }
    // qui non è mai stata fatta la trasformazione
    spezTrasl = aggiornaSimCentralePoligono(pivot, nomCurv, spezTrasl);
    spezTrasl.visualizza();
    spezTrasl.curvaOrigine = nomCurv;
    spezTrasl.copiaTraformata = true;
    spezTrasl.salvaInTab();
    spezTrasl.setColor(colCurvTrasf);
    // segno la trasformazione anche sul poligono iniziale e nel pivot
    trasf = new Trasformazione(poligono.nome, spezTrasl.nome, pivot.getNome(), this, 0, Trasformazione.TipoTr.SIM_CENTRALE);
    poligono.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
    if (poligono.poligonoRegolare()) {
      // è poligono regolare
      poligono.P.insTrasformazione(trasf);
    }
  }//end simCentralePoligono

  // usato in simCentralePoligono
  PoligonoN aggiornaSimCentralePoligono(Anchor pivot, String nomIpOrig, PoligonoN polSim) {
    PoligonoN poligonoOrig = leggiTabella(elPoligoni, nomIpOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Double[] puntiSim = puntiSimCentralePol(poligonoOrig, pivot);
    if (polSim == null) {
      polSim = new PoligonoN(scene, geom);
    }
    if (!polSim.getPoints().isEmpty()) {
      polSim.getPoints().clear();
    }
    polSim.getPoints().addAll(puntiSim);
    return polSim;
  }//end aggiornaSimCentralePoligono

// {{*******************************omotetia
  // chiamata da omotetiaPoligono
  PoligonoN aggiornaOmotetiaPoligono(Anchor pivot, String polpOrig, PoligonoN polSim, double rap) {
    PoligonoN poligonoOrig = leggiTabella(elPoligoni, polpOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Double[] puntiSim = puntiOmotetiaPol(poligonoOrig, pivot, rap);
    if (polSim == null) {
      polSim = new PoligonoN(scene, geom);
    }
    if (!polSim.getPoints().isEmpty()) {
      polSim.getPoints().clear();
    }
    polSim.getPoints().addAll(puntiSim);
    return polSim;
  }//end aggiornaOmotetiaPoligono

  Cerchio creaOmotetiaCerchio(Anchor pivot, String nomOrig, double rap) {
    Cerchio polOrig = leggiTabella(elCerchi, nomOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Cerchio cerOrig = leggiTabella(elCerchi, nomOrig);
    Cerchio cercTrasf;
    if (polOrig.cerc3P) {
      Anchor AN = omotetiaPunto(cerOrig.A, pivot, rap, null);
      Anchor BN = omotetiaPunto(cerOrig.B, pivot, rap, null);
      Anchor CN = omotetiaPunto(cerOrig.C, pivot, rap, null);
      cercTrasf = new Cerchio(AN, BN, CN, scene, this);
    } // cerchio tre punti
    else {
      Anchor centr = cerOrig.centro;
      Anchor p2 = cerOrig.P2;
      Anchor centrN = omotetiaPunto(centr, pivot, rap, null);
      Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
      cercTrasf = new Cerchio(centrN, scene, p2N, geom);
    }
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaCerchio();
    cercTrasf.visualizza();
    // è Omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    polOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaCerchio

  Ellisse creaOmotetiaEllisse(Anchor pivot, String nomOrig, double rap) {
    Ellisse polOrig = leggiTabella(elEllisse, nomOrig);
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Ellisse cerOrig = leggiTabella(elEllisse, nomOrig);
    Anchor f1 = cerOrig.fuoc1;
    Anchor f2 = cerOrig.fuoc2;
    Anchor p = cerOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor pN = omotetiaPunto(p, pivot, rap, null);
    Ellisse cercTrasf = new Ellisse(f1N, f2N, pN, scene, geom);
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaEllisse();
    cercTrasf.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    polOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaEllisse

  Iperbole creaOmotetiaIperbole(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Iperbole cerOrig = leggiTabella(elIperboli, nomOrig);
    Anchor f1 = cerOrig.F1;
    Anchor f2 = cerOrig.F2;
    Anchor p2 = cerOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    Iperbole cercTrasf = new Iperbole(f1N, f2N, p2N, scene, geom);
    cercTrasf.setColor(Color.BLUE);
    cercTrasf.salvaInTab();
    cercTrasf.visualizza();
    cercTrasf.copiaTraformata = true;
    cercTrasf.curvaOrigine = nomOrig;
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, cercTrasf.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    cercTrasf.insTrasformazione(trasf);
    return cercTrasf;
  }//creaOmotetiaIperbole

  Parabola creaOmotetiaParabola(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Parabola cerOrig = leggiTabella(elParabole, nomOrig);
    Retta dir = cerOrig.dir;
    Anchor p1 = dir.p1;
    Anchor p2 = dir.p2;
    Anchor f = cerOrig.fuoco;
    Anchor p1N = omotetiaPunto(p1, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    Anchor fN = omotetiaPunto(f, pivot, rap, null);
    Retta dirN = new Retta(scene, p1N, p2N, geom, false);
    Parabola parTras = null;
    try {
      parTras = new Parabola(fN, dirN, scene, geom);
    } catch (MiaEccezione e) {
      e.printStackTrace();
    }
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    return parTras;
  }//creaOmotetiaParabola

  Spezzata creaOmotetiaSpezzata(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Spezzata cerOrig = leggiTabella(elSpezzate, nomOrig);
    ArrayList<String> nomiTr = new ArrayList<>();
    for (Anchor A : cerOrig.vertici) {
      Anchor AN = omotetiaPunto(A, pivot, rap, null);
      AN.salvaInTab();
      nomiTr.add(AN.getNome());
    }//end for
    Spezzata parTras = null;
    parTras = new Spezzata(this, scene, nomiTr);
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visualizza();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    for (Anchor A : cerOrig.vertici) {
      A.insTrasformazione(trasf);
    }//end for
    return parTras;
  }//creaOmotetiaSpezzata

  Anchor creaOmotetiaPunto(Anchor pivot, String nomOrig, double rap) {
    if (pivot == null) {
      MessageBox.show("pivot nullo in aggiornaSimCentraleIperbole", "");
      return null;
    }
    Anchor cerOrig = leggiTabella(elAncora, nomOrig);
    Anchor p1N = omotetiaPunto(cerOrig, pivot, rap, null);
    Anchor parTras = null;
    parTras = new Anchor(p1N.getx(), p1N.gety(), scene, true, false, this);
    parTras.setColor(Color.BLUE);
    parTras.salvaInTab();
    parTras.visInRoot();
    //**************************** qui segno le trasformazioni
    // è omotetia, rapporto
    Trasformazione trasf = new Trasformazione(nomOrig, parTras.getNome(), pivot.getNome(), geom, rap, Trasformazione.TipoTr.OMOTETIA);
    // segno la trasf nel pivot
    pivot.insTrasformazione(trasf);
    // e nell'origine
    cerOrig.insTrasformazione(trasf);
    parTras.insTrasformazione(trasf);
    return parTras;
  }//creaOmotetiaPunto

  // segue gli spostamenti di un cerchio per cui non lo ricrea
  void aggiornaOmotetiaCerchio(Trasformazione trasf) {

    if (trasf == null) {
      return;
    }
    Cerchio cOrig = leggiTabella(elCerchi, trasf.origine);
    Cerchio cFin = leggiTabella(elCerchi, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    if (cOrig.cerc3P) {
      Anchor AN = omotetiaPunto(cOrig.A, pivot, rap, null);
      Anchor BN = omotetiaPunto(cOrig.B, pivot, rap, null);
      Anchor CN = omotetiaPunto(cOrig.C, pivot, rap, null);
      cFin.A.aggiornaCoordinate(AN.getx(), AN.gety());
      cFin.B.aggiornaCoordinate(BN.getx(), BN.gety());
      cFin.C.aggiornaCoordinate(CN.getx(), CN.gety());
    } // cerchio tre punti
    else {
      Anchor centr = cOrig.centro;
      Anchor p2 = cOrig.P2;
      Anchor centrN = omotetiaPunto(centr, pivot, rap, null);
      Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
      cFin.centro.aggiornaCoordinate(centrN.getx(), centrN.gety());
      cFin.P2.aggiornaCoordinate(p2N.getx(), p2N.gety());
      cFin.aggiornaCerchio(false);
    }
  }//aggiornaOmotetiaCerchio

  // segue gli spostamenti di un'iperbole per cui non la ricrea
  void aggiornaOmotetiaIperbole(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Iperbole cOrig = leggiTabella(elIperboli, trasf.origine);
    Iperbole cFin = leggiTabella(elIperboli, trasf.finale);
    if (cFin == null) {
      System.out.println("trasformazione non eliminata: " + trasf.getNome());
      return;
    }
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    Anchor f1 = cOrig.F1;
    Anchor f2 = cOrig.F2;
    Anchor p2 = cOrig.P;
    Anchor f1N = omotetiaPunto(f1, pivot, rap, null);
    Anchor f2N = omotetiaPunto(f2, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    cFin.F1.aggiornaCoordinate(f1N.getx(), f1N.gety());
    cFin.F2.aggiornaCoordinate(f2N.getx(), f2N.gety());
    cFin.P.aggiornaCoordinate(p2N.getx(), p2N.gety());
    cFin.aggiornaIperbole();
  }//aggiornaOmotetiaIperbole

  // segue gli spostamenti di una parabola per cui non la ricrea
  void aggiornaOmotetiaParabola(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Parabola cOrig = leggiTabella(elParabole, trasf.origine);
    Parabola cFin = leggiTabella(elParabole, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    Anchor f = cOrig.fuoco;
    Retta dir = cOrig.dir;
    Anchor p1 = dir.p1;
    Anchor p2 = dir.p2;
    Retta dirTrasf = cFin.dir;
    Anchor p1N = omotetiaPunto(p1, pivot, rap, null);
    Anchor p2N = omotetiaPunto(p2, pivot, rap, null);
    dirTrasf.p2.aggiornaCoordinate(p2N.getx(), p2N.gety());
    dirTrasf.p1.aggiornaCoordinate(p1N.getx(), p1N.gety());
    Anchor fN = omotetiaPunto(f, pivot, rap, null);
    cFin.fuoco.aggiornaCoordinate(fN.getx(), fN.gety());
  }//aggiornaOmotetiaParabola

  // segue gli spostamenti di una spezzata per cui non la ricrea
  void aggiornaOmotetiaSpezzata(Trasformazione trasf) {
    if (trasf == null) {
      return;
    }
    Spezzata cOrig = leggiTabella(elSpezzate, trasf.origine);
    Spezzata cFin = leggiTabella(elSpezzate, trasf.finale);
    Anchor pivot = leggiAnchor(trasf.mezzo);
    double rap = trasf.rapporto;
    int i = 0;
    for (Anchor A : cOrig.vertici) {
      Anchor ATraf = cFin.vertici.get(i++);
      Anchor AN = omotetiaPunto(A, pivot, rap, null);
      ATraf.aggiornaCoordinate(AN.getx(), AN.gety());
    }//end for
    cFin.aggiornaPolilinea();
  }//aggiornaOmotetiaSpezzata

  void omotetiaPoligono(PoligonoN poligono, String nomCentro, double rap) throws MiaEccezione {
    if (nomCentro == null || poligono == null || nomCentro.isEmpty()) {
      return;
    }
    Anchor pivot = leggiAnchor(nomCentro);
    Trasformazione trasf;
    PoligonoN spezTrasl = null;
    String nomCurv = poligono.getNome();
    if (pivot.elTrasf != null && !pivot.elTrasf.isEmpty()) {
      trasf = pivot.daiTrasf(nomCurv);
      if (trasf != null) {

        spezTrasl = nuovaOmotetiaPoligono(trasf);
        return;
      }
    }
    // stavolta è la prima volta che viene eseguita questa trasf
    spezTrasl = aggiornaOmotetiaPoligono(pivot, nomCurv, spezTrasl, rap);
    spezTrasl.visualizza();
    spezTrasl.curvaOrigine = nomCurv;
    spezTrasl.copiaTraformata = true;
    spezTrasl.salvaInTab();
    spezTrasl.setColor(colCurvTrasf);
    // segno la trasformazione sulla curva iniziale e nel pivot
    trasf = new Trasformazione(poligono.nome, spezTrasl.nome, pivot.getNome(), this, rap, Trasformazione.TipoTr.OMOTETIA);
    poligono.insTrasformazione(trasf);
    pivot.insTrasformazione(trasf);
    if (poligono.P != null) {
      poligono.P.insTrasformazione(trasf);
    }
    // segno la trasf sulla curva finale
    spezTrasl.insTrasformazione(trasf);
  }//omotetiaPoligono

//**************************************traslazioni di curve
  // traslazione di parabola
 void traslaParabola(String nomOrig, String vett) throws MiaEccezione {
    if (nomOrig == null || vett == null || nomOrig.isEmpty() || vett.isEmpty()||!isParabola(nomOrig)||!isVector(vett))
      return;

    Parabola parN = null;
    Parabola parOrig = leggiTabella(elParabole, nomOrig);
    if (parOrig == null) {
      MessageBox.show("Parabola " + nomOrig + " non trovata", "");
      return;
    }
    SegmentoGN vettore = leggiTabella(elSegmenti, vett);
    if (vettore == null) {
      MessageBox.show("vettore " + vett + " non trovata", "");
      return;
    }
    Trasformazione trasf;
    if (vettore.elTrasf != null && !vettore.elTrasf.isEmpty()) {
      trasf = vettore.daiTrasf(nomOrig);
      if (trasf != null) {
        parOrig.insTrasfprmazione(trasf);
        nuovaTraslazioneParabola(trasf);
        return;
      }
    }
    // stavolta è la prima volta che viene eseguita questa trasf
    PuntN2D trasl = vettore.deltaXY();
    Retta dir = parOrig.dir;
    Anchor f = parOrig.fuoco;
    Anchor fNew = new Anchor(f.getx() + trasl.getX(), f.gety() + trasl.getY(), scene, false, this);
    Anchor P1 = puntTraslato(dir.p1, trasl);
    Anchor P2 = puntTraslato(dir.p2, trasl);
    Retta dirNew = new Retta(scene, P1, P2, this,false);
    parN = new Parabola(fNew, dirNew, scene, this);
    parN.copiaTraformata = true;
    parN.curvaOrigine = nomOrig;
    parN.setColor(coloreCurvaTrasf);
    // segno la trasformazione sulla parabola iniziale e sul vettore
    trasf = new Trasformazione(nomOrig, parN.nome, vett, this, 0, Trasformazione.TipoTr.TRASLAZIONE);
    parOrig.insTrasfprmazione(trasf);
    vettore.insTrasfprmazione(trasf);
    visInRoot(parN);
    salvaInTab(elParabole, parN.nome, parN);
  }//traslaParabola

}
