package quaralia;

import javafx.scene.Group;

/*
 * Gruppo che raccoglie i nodi (polyline, cerchi) di un solo grafico,
 * così che il grafico si possa colorare o cancellare tutto insieme
 */
public class Xform extends Group {
}
