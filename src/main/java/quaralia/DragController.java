package quaralia;

/*
 * Tipo del campo dragMouse di PoligonoN, dichiarato ma mai usato:
 * la classe resta vuota perché nessuno ne chiama membri
 * (il trascinamento è gestito dagli Anchor).
 */
public class DragController {
}
