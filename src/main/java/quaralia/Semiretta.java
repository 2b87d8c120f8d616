/*
 * Draws a geometric ray as a JavaFX Line that starts at an origin anchor, passes through a second
 * anchor and ends at a far point where the ray meets a circle centred on the origin with the scene
 * width as radius. Listeners on both anchors' centre coordinates recompute the slope and the far
 * end, refresh crossing points with other figures through Geometria, and slide the points placed
 * on the ray. salvaInTab stores a ray in the shared Geometria.elSemiretta table under its
 * automatic name, where the mouse handler and deletion look it up again. The context menu and the
 * popup-table path share the same handlers for colour, thickness, dashing and visibility, while a
 * single mouse handler routes presses by the current Geometria.azione. Deletion unlinks tangent
 * data, common crossing points and anchors before the node leaves the scene root and the table.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

/**
 * The Line's start follows orig and its end normally follows puntEstremo, which lies beyond
 * secPunto on the same side of the origin.
 */
public class Semiretta extends Line{
    PopUpCampiClasse popUpJTable;
    /**
     * visualizza mirrors the node visibility toggled by nascondiM; tratteggio records whether the
     * dash pattern is on, so tratteggioM knows whether to add or clear it.
     */
    boolean visualizza=true,tratteggio=false;
    /**
     * Width last accepted from the thickness prompt; it starts at 3 while the first constructor
     * sets the real stroke from Geometria.spessoreCurve, so the two can differ until the user sets
     * a width.
     */
    int spessore=3;
    /**
     * When set, a press in INTERSEZIONE mode selects this name instead of the ray's own.
     */
    String nomeBisettrice;
    /**
     * Read only by comeString, which then appends the slope.
     */
    boolean tangente=false;
    /**
     * Filled once by creaContextMenu and shown on a secondary-button press.
     */
    ContextMenu contextMenu = new ContextMenu();
    /**
     * When non-empty, cancellaSemiretta refuses to delete the ray.
     */
    String nomeCurvaTangente;//solo per le retta trovata come tangente di una curva
	Anchor orig;
	/**
	 * Fixes the direction: the far end is always picked on this point's side of the origin.
	 */
	Anchor secPunto;
    PuntN2D puntEstremo;//punto su bordi
	Scene scena;
	/**
	 * Slope in screen coordinates from getPendenza: plus or minus Infinity for a vertical ray, NaN
	 * when both anchors coincide; recomputed before each far-end calculation.
	 */
	double pend;
	String nome;
	/**
	 * Counter shared by every instance, read and advanced only by creaNome.
	 */
	static int numSem=0;
    /**
     * Instance used for the non-static intersection, tangent and anchor calls.
     */
    Geometria geometria;
    /**
     * Keyed by the other figure's name; that figure keeps a matching entry keyed by this ray's
     * name, which cancellaPuntiComune removes as well.
     */
    HashMap<String,PuntiComune> puntiComune;//tutti gli anchors di intersezione con altri oggetti
 //eventuali punti sulla Retta, segnati dal tratto continuo
    HashMap<String,Anchor> puntiCurva;
    
    // <editor-fold defaultstate="collapsed" desc="COSTRUTTORI">
         //CASO GENERALE
  
    public Semiretta(Anchor or,Anchor p,Scene sc,Geometria geome)
            throws MiaEccezione{
        // Of the two constructors, only this one sets the stroke width from the shared default.
        setStrokeWidth(Geometria.spessoreCurve);
        orig=or; geometria=geome;  secPunto=p;
        puntiComune=new HashMap<>();
        if(or==null || p==null)
            throw new MiaEccezione("origine o secondo punto semiretta null");
        // The null check runs before creaNome, so a rejected call does not advance numSem.
        nome=creaNome(); 
        pend=getPendenza();
        // A nameless second point is given a name through setNome, with visNome(false) applied to
        // it.
        if(p.getNome()==null || p.getNome().isEmpty()){
            p.setNome(); p.visNome(false);
            }
		scena=sc;
        // scena must be set before creaSemiretta, because intersCerchio reads the scene width;
        // creaSemiretta also registers the anchor listeners.
        creaSemiretta(); gestMoue(); creaContextMenu();
    }
    /**
     * Creates the shared table on first use and stores this ray under nome; the INS_PUNTO press
     * path reads the ray back from this table, so this must run before that mode is used on the
     * ray.
     */
    void salvaInTab(){
        if(Geometria.elSemiretta==null)
            Geometria.elSemiretta=new HashMap<>();
        Geometria.salvaInTab(Geometria.elSemiretta, nome, this);
    }
    /**
     * Wraps two plain points in new anchors with the given visibility; unlike the first
     * constructor it neither sets the stroke width nor names the second point.
     */
    public Semiretta(PuntN2D or,boolean orVis,PuntN2D p,boolean pVis, Scene sc, Geometria geome)
			throws MiaEccezione{
        orig=new Anchor(or.getX(),or.getY(),sc,orVis,geome); orig.setVisibile(orVis);
        geometria=geome; 
        secPunto=new Anchor(p.getX(),p.getY(),sc,pVis,geome); secPunto.setVisibile(pVis);
        puntiComune=new HashMap<>();
        if(or==null || p==null)
            throw new MiaEccezione("origine o secondo punto semiretta null");
	    nome=creaNome(); 
            pend=getPendenza();
		scena=sc;
        creaSemiretta(); gestMoue(); creaContextMenu();
    }
    /**
     * Only hides the node; anchors, table entries and listeners stay in place.
     */
    void azzSemiretta(){
      setVisible(false);
    }
    public void setTangente(){//la retta è una semiretta tangente a una curva
        tangente=true;
    }
    
	
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="CONTEXT MENU">
    //********************** CONTEXT MENU ***************************
    void cancella(){
       // Removes the table entry, deletes both anchors and takes the node off the root; each
       // failure is shown in a message box and the following steps still run.
       try {
           Geometria.cancInTab(Geometria.elSemiretta, nome, this);
       } catch (MiaEccezione e) {
           MessageBox.show(e.toString(), "");
       }
       // An origin flagged as tangent point is kept; delAnchor gets null here, while
       // cancellaPuntiDef passes the ray's name.
       if(!orig.puntoTang) orig.delAnchor(null);
       secPunto.delAnchor(null);
       try {
           visInRoot(false);
       } catch (MiaEccezione e) {MessageBox.show(e.toString(), ""); 
       }    
   }
    
    /**
     * Items appear in the order they are added; each action calls the same handler that inDaPopUp
     * uses, except Mostra nome and Cancella, which exist only in the menu.
     */
    void creaContextMenu(){
        
        MenuItem visNome = new MenuItem("Mostra nome");
        MenuItem cancella = new MenuItem("Cancella");
        MenuItem colore = new MenuItem("Colore");
        MenuItem spessore = new MenuItem("Spessore");
        MenuItem tratteggio = new MenuItem("Tratteggio");
        MenuItem nascondi = new MenuItem("Nascondi/visualizza");
        
        contextMenu.getItems().add(visNome);
        contextMenu.getItems().add(cancella);
        contextMenu.getItems().add(colore);
        contextMenu.getItems().add(spessore);
        contextMenu.getItems().add(tratteggio);
        contextMenu.getItems().add(nascondi);
        
        visNome.setOnAction ((ActionEvent ev) -> {
            MessageBox.show(nome,null);
        });

        cancella.setOnAction ((ActionEvent ev) -> {
            cancellaSemiretta();
        });

        colore.setOnAction ((ActionEvent ev) -> {
            coloreM();
        });

        spessore.setOnAction ((ActionEvent ev) -> {
           spessoreM();
        });

        tratteggio.setOnAction ((ActionEvent ev) -> {
            tratteggioM();
        });

        nascondi.setOnAction((ActionEvent ev) -> {
            nascondiM();
        });


    }
        
    //********************** GESTIONE CONTEXT MENU ***************************
    String spessoreM(){
        // Prompts with the current width; non-numeric input leaves it unchanged and only 1 to 9 is
        // applied, so entering 12 keeps 3 and returns "3". The returned text is always the width
        // in force afterwards.
        String spes=MessageBox.input(Integer.toString(spessore));            
        if(!Stringhe.isNumeric(spes)) return Integer.toString(spessore);
        int sp= Integer.parseInt(spes);
        if(sp>0 && sp<10){
            setStrokeWidth(sp); spessore=sp;}
        return Integer.toString(spessore);
            
    }
     String tratteggioM(){
        // Toggle first, then apply: true adds the dash pattern, false clears the array, so through
        // this toggle the pattern is never appended twice in a row.
        tratteggio=!tratteggio;
        if(tratteggio) tratteggio();
        else this.getStrokeDashArray().clear();
        return tratteggio? "tratteggio": "tratto continuo"; 
    }
     
     String coloreM(){
       // The colour is Geometria's active choice; a null colour is still passed to cambiaColore
       // and reported as an empty string.
       Color col= Geometria.coloreAttivo();
       cambiaColore(col);
       return col==null ? "" : col.toString(); 
     }
     
     /**
      * Flag and node visibility flip together, and the returned text describes the new state.
      */
     String nascondiM(){ visualizza=!visualizza; setVisible(visualizza);
         return visualizza? "Visualizzata": "non visualizzata";
     }
    
     /**
      * Dispatches on the first field, which must match the row names from elencoCampi exactly,
      * including the capitalised Nascondi/Visualizza; any other name returns null.
      */
     public String inDaPopUp(String[] campi){
       String nomeCom=campi[0];
       if(nomeCom.equals("spessore")) return spessoreM();
       if(nomeCom.equals("tratteggio")) return tratteggioM();
       if(nomeCom.equals("colore")) return coloreM();
       if(nomeCom.equals("Nascondi/Visualizza")) return nascondiM();
       return null;   
     }
     
    ArrayList<datiTabelle> elencoCampi(){
        ArrayList<datiTabelle> elenco=new ArrayList<>();
        elenco.add(new datiTabelle("tratteggio","tratto continuo"));
        // The cast expects the current stroke to be a Color.
        Color col= (Color)this.getStroke();
        elenco.add(new datiTabelle("colore",col.toString()));
        elenco.add(new datiTabelle("spessore",Integer.toString(spessore)));
        elenco.add(new datiTabelle("Nascondi/Visualizza","Nascondere o visualizzare"));
        return elenco;
    }
    //********************** end GESTIONE CONTEXT MENU ***************************
     // </editor-fold>
     
     // <editor-fold defaultstate="collapsed" desc="TRATTEGGIO">
  
     //********************** TRATTEGGIO***************************
     void tratteggio(){
         // Dashes of 20 with gaps of 15, shifted by 8; addAll appends, so the array must have been
         // cleared since the previous call.
         this.getStrokeDashArray().addAll(20d, 15d);
         this.setStrokeDashOffset(8);
     }
     //********************** END TRATTEGGIO ***************************
    
     // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="CAMBIA COLORE">
    //********************** CAMBIA COLORE ***************************
    void cambiaColore(Color col){
        setStroke(col);
    }
     
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="CANCELLA RETTA">
    //********************** end CAMBIA COLORE ***************************
     //********************** CANCELLA RETTA ***************************
     void cancellaSemiretta(){
         // Deletion order: a ray tangent to a curve is refused, then one carrying points, then
         // linked objects are unlinked before the node and the table entry go.
         if(nomeCurvaTangente!=null && !nomeCurvaTangente.isEmpty()){
             MessageBox.show("Semiretta tangente, concellare il punto per dove si sono mandate le tangenti", "");
             return;
         }
        // cancellabile is false while puntiCurva holds any point added by insPunto.
        if(!cancellabile()){ MessageBox.show("Retta non cancellabile: elimina prima oggetti ad essa collegati",""); return;}
        aggiornaOggettiCollegatiPerCancellazione();
        cancellaDaRoot(); Anchor pTang=orig;
        cancellaDaTab();
        
    }
    
    void cancellaDaTab(){
        // Does nothing when the table is missing, empty or lacks this name.
        if(Geometria.elSemiretta==null || Geometria.elSemiretta.isEmpty()) return;
        if(Geometria.elSemiretta.containsKey(nome)) Geometria.elSemiretta.remove(nome);
    }
    
    boolean cancellabile(){
      if(puntiCurva==null) return true;
      else if(puntiCurva!=null && puntiCurva.isEmpty()) return true;
     return false;
    }
    
    void cancellaDaRoot(){ Geometria.delObjInRoot(this);}
    
//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    void aggiornaOggettiCollegatiPerCancellazione(){
       //dagli anchors sulla retta
       //dai punti comuni
       //dalla tangente alla curva
       if(nomeCurvaTangente!=null && !nomeCurvaTangente.isEmpty()){
           // Each curve branch looks up the curve by name and the tangent record by this ray's
           // name, removes the ray and the curve from the tangent point's lists, clears the
           // point's tangent flag, drops the record from Geometria.elTangentiCurve and empties
           // nomeCurvaTangente.
           if(Geometria.isCerchio(nomeCurvaTangente)){
               Cerchio cerc=(Cerchio)Geometria.leggiTabella(Geometria.elCerchi,nomeCurvaTangente);
               TangCurve tang=geometria.cercaPuntTangente(nome);
               // A missing tangent record ends the whole method here, so common points and
               // defining anchors are left as they are.
               if(tang==null) {MessageBox.show("aggiornaOggettiCollegatiPerCancellazione: informazioni non trovate", null); return;}
               Anchor pT=tang.getPunt();
               if(pT!=null && pT.elTangenti!=null){
               if(pT.elTangenti.contains(nome)) pT.elTangenti.remove(nome); if(pT.elCurveTang.contains(cerc.getNome())) pT.elCurveTang.remove(cerc.getNome());}
               cerc.rimuoviListener(pT); pT.setPTang(false);
               if(Geometria.elTangentiCurve!=null  && Geometria.elTangentiCurve.containsKey(tang.getNome())) Geometria.elTangentiCurve.remove(tang.getNome()); nomeCurvaTangente="";
               if(pT.elCurve!=null  && !pT.elCurve.isEmpty()) pT.elCurve.remove(nome);//la curva che contiene il punto tangente
               // Last, the point leaves the circle's own tangent-point map, keyed by the point's
               // name.
               cerc.puntiTang.remove(pT.getNome());
               
           }
           // Same steps for an ellipse, with null checks on the point's lists rather than on the
           // point.
           if(Geometria.isEllisse(nomeCurvaTangente)){
               Ellisse cerc=(Ellisse)Geometria.leggiTabella(Geometria.elEllisse,nomeCurvaTangente);
               TangCurve tang=geometria.cercaPuntTangente(nome);
               if(tang==null) {MessageBox.show("aggiornaOggettiCollegatiPerCancellazione: informazioni non trovate", null); return;}
               Anchor pT=tang.getPunt();
               if(pT.elTangenti!=null && pT.elTangenti.contains(nome)) pT.elTangenti.remove(nome); if(pT.elCurveTang!=null && pT.elCurveTang.contains(cerc.getNome())) pT.elCurveTang.remove(cerc.getNome());
                pT.setPTang(false);
               if(Geometria.elTangentiCurve!=null  && Geometria.elTangentiCurve.containsKey(tang.getNome())) Geometria.elTangentiCurve.remove(tang.getNome()); nomeCurvaTangente="";
               if(pT.elCurve!=null  && !pT.elCurve.isEmpty()) pT.elCurve.remove(nome);//la curva che contiene il punto tangente
               cerc.puntiTang.remove(pT.getNome());
               
           }
              // In the parabola branch the tangent record and its point are used without checks,
              // so both must exist.
              if(Geometria.isParabola(nomeCurvaTangente)){
               Parabola cerc=(Parabola)Geometria.leggiTabella(Geometria.elParabole,nomeCurvaTangente);
               TangCurve tang=geometria.cercaPuntTangente(nome);
               Anchor pT=tang.getPunt();
               if(pT.elTangenti!=null && pT.elTangenti.contains(nome)) pT.elTangenti.remove(nome); if(pT.elCurveTang!=null && pT.elCurveTang.contains(cerc.getNome())) pT.elCurveTang.remove(cerc.getNome());
               cerc.rimuoviListener(pT); 
                pT.setPTang(false);
               if(Geometria.elTangentiCurve!=null  && Geometria.elTangentiCurve.containsKey(tang.getNome())) Geometria.elTangentiCurve.remove(tang.getNome()); nomeCurvaTangente="";
               if(pT.elCurve!=null  && !pT.elCurve.isEmpty()) pT.elCurve.remove(nome);//la curva che contiene il punto tangente
               cerc.puntiTang.remove(pT.getNome());
               
           }
              // The hyperbola branch tolerates a missing record: with no point found only the
              // lookups run and nomeCurvaTangente keeps its value.
              if(Geometria.isIperbole(nomeCurvaTangente)){
               Iperbole iperb=(Iperbole)Geometria.leggiTabella(Geometria.elIperboli,nomeCurvaTangente);
               TangCurve tang=geometria.cercaPuntTangente(nome);
               Anchor pT=(tang==null) ? null : tang.getPunt();
               if(pT!=null && pT.elTangenti!=null && pT.elTangenti.contains(nome)) pT.elTangenti.remove(nome); if(pT!=null && pT.elCurveTang!=null && pT.elCurveTang.contains(iperb.getNome())) pT.elCurveTang.remove(iperb.getNome());
               if(pT!=null){
               iperb.rimuoviListener(pT); 
                pT.setPTang(false);
               if(Geometria.elTangentiCurve!=null  && Geometria.elTangentiCurve.containsKey(tang.getNome())) Geometria.elTangentiCurve.remove(tang.getNome()); nomeCurvaTangente="";
               if(pT.elCurve!=null  && !pT.elCurve.isEmpty()) pT.elCurve.remove(nome);//la curva che contiene il punto tangente
               iperb.puntiTang.remove(pT.getNome());}
               
           }
       }
       // Common points are released first, then both defining anchors by name.
       if(puntiComune!=null && !puntiComune.isEmpty()) cancellaPuntiComune();
       cancellaPuntiDef();
       
   }
     
    void cancellaPuntiDef(){
      orig.delAnchor(nome);
      secPunto.delAnchor(nome); 
    }
    
    void cancellaPuntiComune(){
        if(puntiComune==null || puntiComune.isEmpty()) return;
        // Loops over a key array rather than the live key set because each pass removes an entry
        // from puntiComune; removing while walking the HashMap's own key set would throw
        // ConcurrentModificationException.
        String[] nomi=Geometria.hashMapKey(puntiComune);
        
        for(String nomeC:nomi){
             
         // For each partner found by type, its PuntiComune for this ray is cleared and removed;
         // the partner must hold an entry under nome, since pc is used unchecked.
         if(Geometria.isRetta(nomeC)){
               Retta retta=(Retta)Geometria.leggiTabella(Geometria.elRette,nomeC);
                PuntiComune pc=retta.puntiComune.get(nome);
                pc.azzeraPunti(); retta.puntiComune.remove(nome);}
         if(Geometria.isCerchio(nomeC)){
               Cerchio cerc=(Cerchio)Geometria.leggiTabella(Geometria.elCerchi,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
          if(Geometria.isEllisse(nomeC)){
               Ellisse cerc=(Ellisse)Geometria.leggiTabella(Geometria.elEllisse,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
          if(Geometria.isParabola(nomeC)){
               Parabola cerc=(Parabola)Geometria.leggiTabella(Geometria.elParabole,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
          if(Geometria.isIperbole(nomeC)){
               Iperbole cerc=(Iperbole)Geometria.leggiTabella(Geometria.elIperboli,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
          if(Geometria.isPoligono(nomeC)){
               PoligonoN cerc=(PoligonoN)Geometria.leggiTabella(Geometria.elPoligoni,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
          if(Geometria.isSemiretta(nomeC)){
               Semiretta cerc=(Semiretta)Geometria.leggiTabella(Geometria.elSemiretta,nomeC);
                PuntiComune pc=cerc.puntiComune.get(nome);
                pc.azzeraPunti(); cerc.puntiComune.remove(nome);}
           // The own entry is dropped whatever the partner's type.
           puntiComune.remove(nomeC);
        }
    }
    
    void visInRoot(boolean vis) throws MiaEccezione{
        // true adds the node through Geometria.visInRoot, false removes it through cancellaNodo.
        if(vis)Geometria.visInRoot(this);
        else Geometria.cancellaNodo(this);
    }
         //********************** end CANCELLA RETTA ***************************
         //********************** AGGIORNA SECONDO PUNTO RETTA ##########################
    void aggiornaSecPunto(double x,double y)throws MiaEccezione{
       if(secPunto==null)
           throw new MiaEccezione("Secondo punto di semiretta "
                   +nome+" non esiste");
       // A NaN x is only printed; the update still goes ahead.
       if(Double.isNaN(x)) System.out.println("Semiretta.aggiornaSecPunto: x ="+Double.toString(x)+", y = "+Double.toString(y));
       secPunto.aggiornaCoordinate(x, y);
       pend=getPendenza();
        // After the anchor moves, a vertical or collapsed ray (slope infinite or NaN) ends exactly
        // at (x, y) instead of on the circle, and puntEstremo keeps its old value.
        if(!Double.isFinite(pend)){ setEndX(x); setEndY(y); return;}
        PuntN2D p=intersBordi();
        // A null far end leaves both the Line and puntEstremo untouched.
        if(p==null) return;
        puntEstremo=p;
        setEndX(p.getX()); setEndY(p.getY());
     }
         //********************** end AGGIORNA SECONDO PUNTO RETTA ################
         //********************** PUNTI ESTREMI SEMIRETTA  ############ ##########################
    PuntN2D[] puntiEstremi(){
        PuntN2D[] punti=new PuntN2D[2]; 
        // The origin is copied into a new point, while the far end is the puntEstremo object
        // itself.
        punti[0]=new PuntN2D(orig.getx(),orig.gety()); punti[1]=puntEstremo; return punti;
    }
     
     //********************** CREA SEGMENTO ###############################
     void creaSemiretta()throws MiaEccezione{
         if(orig==null || secPunto==null)
             throw new MiaEccezione("Parametri non validi per il segmento");
         // intersBordi reads pend, so pend must already be current; puntEstremo is replaced before
         // the Line coordinates are set.
         PuntN2D p=intersBordi(); puntEstremo=p;
         setStartX(orig.getx());
         setStartY(orig.gety());
         setEndX(p.getX());
         setEndY(p.getY());
          // listenPunti adds four new listeners on each call, so every call of creaSemiretta
          // registers another set.
          listenPunti();       
		
     }
  
     void aggiornaSemirettaEstremi(){
        try {
            // Screen positions are rebuilt from the anchors' stored Cartesian coordinates through
            // Geometria.puntox and puntoy, then the ray is rebuilt from them.
            orig.setCenterX(Geometria.puntox(orig.xCart));
            orig.setCenterY(Geometria.puntoy(orig.yCart));
            secPunto.setCenterX(Geometria.puntox(secPunto.xCart));
            secPunto.setCenterY(Geometria.puntoy(secPunto.yCart));
            orig.visPunto(true);
            secPunto.visPunto(true);
            
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        try {
            creaSemiretta();
        } catch (MiaEccezione e) {
            MessageBox.show(e.toString(), "");
        }
        // The scene root must be a Group; removing and re-adding makes the Line the last child,
        // which JavaFX draws above earlier siblings.
        Group root=(Group)(scena.getRoot());
        if(root.getChildren().contains(this)) root.getChildren().remove(this);
        root.getChildren().add(this);
        
          }
     
          void azzeraPuntiCom(String nomeCurva){
              // Only hides the anchors shared with the named figure; the entry stays in
              // puntiComune.
              if(puntiComune.containsKey(nomeCurva)){
                  PuntiComune pc=puntiComune.get(nomeCurva);
                  for(Anchor p:pc.elenco) p.setVisibile(false);
              }
          }
     
      //********************** end CREA SEGMENTO ###############################
      //********************** INTERSEZIONE CON BORDI SCHERMO #################
         PuntN2D intersBordi( ){return intersCerchio();}
      
         /**
          * Finds the point at distance r, the scene width, from the origin along the line: D is
          * the x offset, since a step D in x moves pend·D in y and D²(1+pend²)=r². Example: origin
          * (100,100), second point (200,200), width 800 give pend 1, D≈565.7 and candidates
          * (665.7,665.7) and (-465.7,-465.7); the first lies on the second point's side and is
          * returned.
          */
         PuntN2D intersCerchio( ){
            double xo=orig.getx();
            double yo=orig.gety();
            if(secPunto==null) return null;
            double xs=secPunto.getx(), ys=secPunto.gety();
            double larg=scena.getWidth();
            double r=larg;
            // Vertical ray: the end is r straight up or down, toward the second point.
            if(Double.isInfinite(pend)) return new PuntN2D(xo, ys>yo ? yo+r : yo-r);
            double D=r/Math.sqrt(1+quad(pend));//distanza punto su cerchio da orig
            double x1=xo+D, x2=xo-D, y1=yo+pend*(x1-xo), y2=yo+pend*(x2-xo);//2 punti di intersezione retta origine-secondo con il cerchio
            // P1 is measured against the origin with sot and compared to PS, the direction to the
            // second point, through prodScal; a positive product puts P1 on that side, otherwise
            // P2 is taken.
            PuntN2D P1=new PuntN2D(x1,y1), P2=new PuntN2D(x2,y2), PS=new PuntN2D(xs-xo,ys-yo);
            PuntN2D p1= P1.sot(orig.getPunt());double prodSc1=p1.prodScal(PS);
            // sceglie il punto dalla parte del secondo punto
            if(prodSc1>0) return P1;
            else return P2;
         }
         
         /**
          * Rectangle variant: crosses the full line through both anchors with the area from (0,0)
          * to (largFin2D, altFin2D). A vertical line or NaN slope returns the second point itself,
          * one crossing is returned as is, with two N is taken when OS·ON is positive and M
          * otherwise, and any other count gives null.
          */
         PuntN2D intersBordiN( ){
            double x1=orig.getx();
            if(secPunto==null) return null;
            double xs=secPunto.getx(), ys=secPunto.gety();
            Rettangolo ret=null;
            PuntN2D pInters[]=null;
           
            if(Double.isNaN(pend) || x1==xs) return new PuntN2D(xs,ys);
            pend=getPendenza();
             if(Double.isNaN(pend)) MessageBox.show("intersBordi: pendenza NaN", "");
            //RETTANGOLO
            Anchor A=new Anchor(0,0,scena,false, geometria);
            Anchor B=new Anchor(Geometria.largFin2D,0,scena,false, geometria);
            Anchor C=new Anchor(0,Geometria.altFin2D,scena,false, geometria);
            Anchor D=new Anchor(Geometria.largFin2D,Geometria.altFin2D,scena,false, geometria);
            try {
                ret=new Rettangolo(A,B,C,D);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            Retta retSeg=new Retta(scena,orig, secPunto,geometria, false);
            try {
                pInters=geometria.interRettaRettangolo(retSeg, ret);
            } catch (MiaEccezione e) {
                e.printStackTrace();
            }
            if(pInters==null) return null;
            if(pInters.length==1) return pInters[0];
            else if(pInters.length!=2) return null;
            //solo se ci sono 2 intersezioni
             PuntN2D M=pInters[0], N=pInters[1];
             SegmentoGN OS=null, ON=null;
             try {
                OS=new SegmentoGN(geometria, scena, orig,secPunto,false);
                ON=new SegmentoGN(geometria, scena, orig, geometria.point2DToAnchor(N,false), false);
            } catch (MiaEccezione e) {
                e.printStackTrace();
            }
             double prodM=OS.prodScalare(ON);
             if(prodM>0) return N;
             else return M;
            
         }
     
         /**
          * Solves y − y1 = p(x − x1) for x; p must be non-zero.
          */
         private double daiX(double y,double y1,double x1,double p){
             return (y-y1)/p +x1;
         }
         /**
          * The same line equation solved for y.
          */
         private double daiY(double x,double x1,double y1,double pend){
             return y1+pend*(x-x1);
         }
    public Anchor getsecPunt(){return secPunto;}
     
    //********************** end INTERSEZIONE CON BORDI SCHERMO #################
     //******************** BOOLEANI X LIMITI BORDI ################
    boolean neiLimitiX(double x){
       // Strict at zero but inclusive at the size: x = 0 is outside, x equal to the width is
       // inside; neiLimitiY does the same with the height.
       if(x>0 && x<=scena.getWidth()) return true; return false;	
     }
    boolean neiLimitiY(double y){
       if(y>0 && y<=scena.getHeight()) return true; return false;	
     }
     //******************** end BOOLEANI X LIMITI BORDI ################
     //###############  PENDENZA #########################
    double getPendenza(){ 
		   if(orig==null || secPunto==null) return Double.NaN;
		   
		 // The divisor isn't guarded: (0,0) and (0,5) give −5/0 = −Infinity, and coinciding points
		 // give 0/0 = NaN, values the callers test for.
		 return (orig.gety()-secPunto.gety())/(orig.getx()-secPunto.getx());
		 
    }
         //############### end  PENDENZA #########################
     //****************** VISUALIZZA NOME RETTA ##################
     public String setNome(){
		  // Returns nome unchanged; nothing is set.
		  return nome; 
     }
  
     //****************** end VISUALIZZA NOME RETTA ##################
     //################### MUOVI PUNTI SOPRA SEMIRETTA#############
    void visPuntiSu(Anchor punMob,Anchor centroRot,double vecchioX,double vecchioY){
        
        // Each point is looked up again by name in the global anchor table rather than taken from
        // puntiCurva's values; points flagged noTraslabile or inters stay where they are.
        if(puntiCurva==null || puntiCurva.isEmpty()) return;
        Set<String> set=puntiCurva.keySet();
        Iterator<String> it=set.iterator();
 	while (it.hasNext()){
                    String cur=it.next();
                    Anchor punt=Geometria.leggiAnchor(cur);
                                         	
				if(punt!=null && !punt.noTraslabile && !punt.inters){
				Point2D nuoveCoord=nuoveCoord(punt,centroRot,
					punMob,vecchioX,vecchioY);
				punt.setCenterX(nuoveCoord.getX());
				punt.setCenterY(nuoveCoord.getY());}
                    
		}
    }
    
    /**
     * Keeps a point's distance ratio to the pivot: a point half as far as the moving anchor's old
     * position ends half as far along the pivot's line to its new position. Example: pivot (0,0),
     * old position (10,0), P (5,0) give a ratio of 0.5; with the anchor now at (20,10), x = 10 and
     * y follows from the slope m of pivot to anchor.
     */
    Point2D nuoveCoord(Anchor punt,Anchor pivot,Anchor puntMob, 
			double vecchioX, double vecchioY){
	    double xa=pivot.getx();
	    double ya=pivot.gety();
	    double xp=punt.getx(), yp=punt.gety();
	    double distAP=Math.sqrt(quad(xa-xp)+quad(ya-yp));
	    double distAB=Math.sqrt(quad(xa-vecchioX)+quad(ya-vecchioY));
	    double APsuAB=distAP/distAB;
	    // APsuAB is computed before this test, but double division by zero yields Infinity or NaN
	    // without throwing; a zero old distance returns the ray's origin, not the pivot.
	    if(distAB==0) return new Point2D(orig.getx(),orig.gety());
	    double x=xa+APsuAB*(puntMob.getx()-xa);
	    double m=Geometria.pendenza(pivot, puntMob);
	    // Vertical pivot line: x stays at the pivot and y is set distAP away on the opposite side
	    // of P; with pivot y 0 and P at y 5, the new y is −5.
	    if(Double.isNaN(m) || Double.isInfinite(m)){
		x=xa; double y=ya+ (yp>=ya? -distAP:distAP);
		return new Point2D(x,y);
		
	    }
	    
	    double y=ya+m*(x-xa);
	    return new Point2D(x,y);
	}

    double quad(double x){ return x*x;}
     //*****************end MUOVI PUNTI SOPRA SEMIRETTA #################
        String getNome(){ return nome;}
        /**
         * Returns null, after a message, when SegmentoGN rejects the anchors.
         */
        public SegmentoGN daiSegmento(){
            SegmentoGN seg=null;
            try {
                seg=new SegmentoGN(geometria,scena, orig, secPunto, false);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), null);
            }
            return seg;
          }
      /**
       * For each partner name, the matching Geometria update recomputes the crossing points; a
       * failure is shown and the loop moves on. Argument order differs: the two-ray update takes
       * the partner's name first.
       */
      void aggiornaPuntiComune(){
        if(puntiComune==null || puntiComune.isEmpty()) return;
        Set<String> set=puntiComune.keySet();
        Iterator<String> it=set.iterator();
        while(it.hasNext()){String nomF=it.next();
            if(Geometria.isIperbole(nomF)){
                try {
                geometria.aggiornaIntersIperboleSemiretta(nome, nomF);
                } catch (MiaEccezione e) {
                      MessageBox.show(e.toString(), "");
                  }
             }
            if(Geometria.isRetta(nomF)){
        
            try {
				geometria.aggiornaIntersRettaSemiretta(nome, nomF);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
        }
              if(Geometria.isParabola(nomF)){
              
            try {
				geometria.aggiornaIntersParabolaSemiretta(nome, nomF);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
        }
            if(Geometria.isEllisse(nomF)){
          
	    try {
		geometria.aggiornaIntersEllisseSemiretta(nome, nomF);
	    } catch (MiaEccezione e) {
		MessageBox.show(e.toString(), "");
	    }
	}
        if(Geometria.isCerchio(nomF)){
        
            try {
				geometria.aggiornaIntersCerchioSemiretta(nome, nomF);
			} catch (MiaEccezione e) {
				MessageBox.show(e.toString(), "");
			}
        }
            if(Geometria.isSemiretta(nomF)) try {
                geometria.aggiornaIntersDueSemirette(nomF,nome);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            if(Geometria.isSegmento(nomF)) try {
                geometria.aggiornaIntersSegmentoSemiretta(nome,nomF);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
            if(Geometria.isPoligono(nomF)) try {
                geometria.aggiornaIntersSemirettaPoligono(nome,nomF);
            } catch (MiaEccezione e) {
                MessageBox.show(e.toString(), "");
            }
        }
        
}   
    /**
     * Four listeners, one per anchor coordinate, each recomputing pend before intersBordi because
     * the far end depends on it; a null far end stops the update before the Line, crossings or
     * points move.
     */
    void listenPunti(){
        secPunto.centerXProperty().addListener(
                new ChangeListener<Number>(){
                    @Override
                    public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
                        pend=getPendenza();
                        puntEstremo=intersBordi();
                        if(puntEstremo==null) return;
                        setEndX(puntEstremo.getX()); setEndY(puntEstremo.getY());
                        aggiornaPuntiComune();
                          // The moved anchor's old position is rebuilt from the old x and the
                          // current y, since only x changed, and the origin is the pivot; this
                          // handler, unlike the other three, doesn't reset the Line's start.
                          visPuntiSu(secPunto,orig, (Double)oldVal,secPunto.gety());
                    }
                });
        secPunto.centerYProperty().addListener(
                new ChangeListener<Number>(){
                    @Override
                    public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
                        pend=getPendenza();
                        puntEstremo=intersBordi();
                        if(puntEstremo==null) return;
                        setStartX(orig.getx()); setStartY(orig.gety());
                          setEndX(puntEstremo.getX()); setEndY(puntEstremo.getY());
                            aggiornaPuntiComune();
                           // Same rebuild with the old y and the current x.
                           visPuntiSu(secPunto,orig,secPunto.getx(),(Double)oldVal);
                            
                    }
                });
         orig.centerXProperty().addListener(
                 new ChangeListener<Number>(){
                     @Override
                     public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
                     pend=getPendenza();
                     puntEstremo=intersBordi();
                     if(puntEstremo==null) return;
                     setStartX(orig.getx()); setStartY(orig.gety());
                     setEndX(puntEstremo.getX()); setEndY(puntEstremo.getY());
                       aggiornaPuntiComune(); 
                     // When the origin moves, the pivot is the far end turned into an anchor by
                     // point2DToAnchor, so points slide relative to that end.
                     visPuntiSu(orig,geometria.point2DToAnchor(puntEstremo, false),(Double)oldVal,orig.gety());
                 }
                 });
         orig.centerYProperty().addListener(
                 new ChangeListener<Number>(){
                     @Override
                     public void changed(ObservableValue<? extends Number> o, Number oldVal, Number newVal){
                     pend=getPendenza();
                     puntEstremo=intersBordi();
                     if(puntEstremo==null) return;
                     setStartX(orig.getx()); setStartY(orig.gety());
                     setEndX(puntEstremo.getX()); setEndY(puntEstremo.getY());
                       aggiornaPuntiComune(); 
                     visPuntiSu(orig, geometria.point2DToAnchor(puntEstremo, false),orig.getx(),(Double)oldVal);
                     
                 }
                 });
     }
    
    // </editor-fold>
    
    String creaNome(){
        // Pre-increment, so the first ray is sem1 and the next sem2.
        return "sem"+Integer.toString(++numSem);
    }
   
        // <editor-fold defaultstate="collapsed" desc="GESTIONE MOUSE">
    void gestMoue(){
        // The gestMouse field is already set here because field initialisers run before the
        // constructor body calls this.
        setOnMousePressed(gestMouse);
        setOnMouseEntered(gestMouse);
        setOnMouseExited(gestMouse);
    }
    
     EventHandler<MouseEvent> gestMouse=new  EventHandler<MouseEvent> (){
           @Override
           public void handle(MouseEvent ev){
               // The cursor changes only while the primary button isn't held.
               if(ev.getEventType()==MouseEvent.MOUSE_ENTERED && !ev.isPrimaryButtonDown()) scena.setCursor(Cursor.HAND);
               if(ev.getEventType()==MouseEvent.MOUSE_EXITED && !ev.isPrimaryButtonDown()) scena.setCursor(Cursor.DEFAULT);
               if(ev.getEventType()==MouseEvent.MOUSE_PRESSED){
                  // A secondary press always opens the menu at the Line's right with a 5,5 offset;
                  // other presses depend on Geometria.azione.
                  if(ev.getButton()==MouseButton.SECONDARY){ 
                      contextMenu.show((Node)ev.getSource(),Side.RIGHT,5,5);
                        }
                   else if(Geometria.azione.equals("INTERSEZIONE")){ 
                            // A ray that carries a bisector name is selected under that name.
                            if(nomeBisettrice!=null && !nomeBisettrice.isEmpty())  geometria.insInPuntiSel(nomeBisettrice); else geometria.insInPuntiSel(nome);
                       geometria.gestIntersezione();} 
                 else if(Geometria.azione.equals("INS_PUNTO")){
                        Anchor p=geometria.creaESalvaAnchor(ev.getX(),ev.getY()); 
                        // The ray is read back from the table by name, so salvaInTab must have
                        // run; consuming the event keeps it from reaching parent handlers.
                        Semiretta sem=((Semiretta)Geometria.leggiTabella(Geometria.elSemiretta, nome));
                        sem.insPunto(p);
                        ev.consume();}
                 else if(Geometria.azione.equals("ANGOLO")){
                        geometria.insInPuntiSel((getNome()));
                        // The angle is built once two objects are selected.
                        if(Geometria.puntisel.size()==2) geometria.gestAngolo();
                        ev.consume();
               }
               }
           }	   
       };
       // </editor-fold>
    
         // <editor-fold defaultstate="collapsed" desc="INSERISCI PUNTO SUL SEGMENTO">
      
    protected void insPunto(Anchor punt){
         // Tags the anchor with this ray, adds it to puntiCurva (which then blocks deletion),
         // saves it globally and adds it to the root.
         punt.insNomePuntoSu(nome);
         if(puntiCurva==null) puntiCurva=new HashMap<>();
         puntiCurva.put(punt.getNome(), punt);
         geometria.salvaAnchor(punt);
         Geometria.visInRootAnchor(punt);
    }
    /**
     * Moves a point onto the ray by keeping its y and solving the line for x. Example: origin
     * (0,0), second point (10,10), far end (565,565) and point (3,7) give X = 7, inside the range,
     * so (7,7) is returned.
     */
    public PuntN2D nuovaPosizioneSu(PuntN2D pNew){
       double x1=orig.getx(), y1=orig.gety();
       double newX=pNew.getX(); double X=0, m=Geometria.pendenza(orig, secPunto);
       double x=0,y=0;
       // A vertical ray returns here, without the range check.
       if(Double.isInfinite(m)){ y=pNew.getY(); x=x1;return new PuntN2D(x,y);}
       X=x1+(pNew.getY()-y1)/m; y=pNew.getY();
       Intervallo intX=new Intervallo(orig.getx(),puntEstremo.getX());
       // Outside the x range from origin to far end, the result snaps to the end nearer to the
       // given point, with distances measured from pNew rather than from X.
       if(!intX.inIntervallo(X)){
           // fuori dalla semiretta: si prende l'estremo più vicino
           if(Geometria.distanza(x1,y1, newX, pNew.getY()) > Geometria.distanza(puntEstremo.getX(), puntEstremo.getY(), pNew.getX(), pNew.getY())){
               X=puntEstremo.getX(); y=puntEstremo.getY();
           }
           
           else{ X=orig.getx(); y=orig.gety();}
       }
       return new PuntN2D(X,y);
    }
     
    // </editor-fold>
    public String comeString(){
      // A tangent ray adds its slope from the Cartesian coordinates, rounded by Geometria.arrot,
      // not the screen-based pend.
      String s="Semiretta: "+nome+"\n punto origine: "+orig.getNome()+"\n secondo punto: "+secPunto.getNome();
      if(tangente) s+="\nSemiretta tangente. Pendenza: "+Geometria.arrot((secPunto.yCart-orig.yCart)/(secPunto.xCart-orig.xCart));
      return s;

    }
     @Override
     public String toString(){
        String s="nomeSemiretta: "+nome+
                    "\n punto origine: "+orig.toString()
                    +"\n secondo punto: "+secPunto.toString();
         return s;
     }
}
