/*
 * Stores one geometric transformation (rotation, translation, axial or central symmetry,
 * homothety) that links an origin curve, a tool and a resulting curve, all held by name, together
 * with a Geometria reference. The constructor sets the shared fields through campoiTrasformazione,
 * which also gives the object a numbered name from the static counter. The numeric argument
 * becomes the ratio or the angle depending on the type.
 */
package quaralia;

public class Trasformazione {

    enum TipoTr {
        ROTAZIONE {
            @Override
            public String toString() {
                return "rotazione";
            }
        },
        TRASLAZIONE {
            @Override
            public String toString() {
                return "traslazione";
            }
        },
        SIM_ASSIALE {
            @Override
            public String toString() {
                return "simmetria assiale";
            }
        },
        SIM_CENTRALE {
            @Override
            public String toString() {
                return "simmetria centrale";
            }
        },
        OMOTETIA {
            @Override
            public String toString() {
                return "omotetia";
            }
        }
    }
    /**
     * Shared by all instances; setNome pre-increments it, so the first name produced is "trasf1",
     * the second "trasf2".
     */
    static int cont = 0;
    String nome;
    String origine;
    TipoTr tipo;
    String finale, mezzo;
    Geometria geometria;
    /**
     * The ratio starts at 1, so every type except OMOTETIA keeps a scale factor of 1.
     */
    double angolo, rapporto = 1.;

    Trasformazione(String or, String fin, String mez, Geometria ge,
            double ang, TipoTr tipoTr) {
        campoiTrasformazione(or, fin, mez, tipoTr, ge);
        tipo = tipoTr;
        // The value ang is read as the ratio for OMOTETIA and as the angle for ROTAZIONE; for the
        // other three types it is ignored.
        if (tipo == TipoTr.OMOTETIA) {
            rapporto = ang;
            if (Double.isFinite(ang) == false) {
                MessageBox.show("rapporto non corretto", "");
                return;
            }
        } else if (tipo == TipoTr.ROTAZIONE) {
            angolo = ang;
            if (Double.isFinite(ang) == false) {
                MessageBox.show("rapporto non corretto", "");
                return;
            }
        }

    }

    void campoiTrasformazione(String or, String fin, String mez, TipoTr tip,
            Geometria ge) {
        origine = or;
        finale = fin;
        mezzo = mez;
        // Each call takes a new counter value, so calling this method again renames the
        // transformation.
        setNome();     // nome della trasformazione
        geometria = ge;
        tipo = tip;

    }

    TipoTr getTipo() {
        return tipo;
    }

    void setTipo(TipoTr t) {
        tipo = t;
    }

    void setAngolo(double an) {
        angolo = an;
    }

    void setNome() {
        nome = "trasf" + Integer.toString(++cont);
    }

    String getNome() {
        return nome;
    }

    void setFinale(String nom) {
        finale = nom;
    }

    void cancellaFinaleDaRoot() {
        Parabola par;
        if (finale != null) {
            // Only a parabola result is looked up in elParabole and removed; a null result or any
            // other curve kind leaves the geometry unchanged.
            if (Geometria.isParabola(finale) == true) {
                par = Geometria.leggiTabella(Geometria.elParabole, finale);
                Geometria.cancellaNodo(par);
            }
        }
    }

    @Override
    public String toString() {
        String s = "nome: " + nome;
        s += ", corva iniziale:" + origine + ", Strumento per trasf.: " + mezzo;
        s += ", curva trasformata: " + finale;
        return s;
    }

}
