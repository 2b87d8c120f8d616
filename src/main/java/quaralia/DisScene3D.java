/*
 * Builds and maintains the JavaFX 3D scene: axes with end labels, an optional translucent xy
 * plane, three point lights with glowing marker spheres, and one Group for each plotted name, kept
 * in nodi under the grafici group. Real coordinates become scene units through puntox3D, puntoy3D
 * and puntoz3D, which centre the 3D range on the origin and fit its longer x or y side into LATO.
 * Function surfaces, parametric systems, implicit equations and the points, faces, solids, cones,
 * vectors and polylines defined in the console become meshes, spheres or cylinders. Redraws run
 * their work through suFX on the JavaFX thread and report errors in Swing dialogs; console
 * definitions register a TipoFun in Finestra3D.funzToPlot3D and then draw it.
 */
package quaralia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Point3D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.PointLight;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.CullFace;
import javafx.scene.shape.Cylinder;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.Line;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Sphere;
import javafx.scene.shape.TriangleMesh;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

import javax.swing.SwingUtilities;

/*
 * Scena 3D: assi, piano xy, luci, superfici delle funzioni di due variabili,
 * sistemi parametrici 3D, equazioni e gli oggetti definiti nella console
 * (punti, poligoni, solidi, coni, segmenti, vettori, spezzate).
 *
 * Il gruppo "mondo" ha le coordinate dei punti reali trasformate da puntox3D,
 * puntoy3D e puntoz3D; ruotato di 90 gradi attorno all'asse x mostra l'asse z in alto.
 * Il gruppo "ruotato" contiene il mondo e lo ruota col mouse.
 */
public class DisScene3D {
	/**
	 * Example: x range -5..5 and y range -5..5 give 300/10 = 30 scene units per real unit.
	 */
	static final double LATO = 300; // lato della scena corrispondente al campo x, y
	static final double DIST_CAMERA = 1100; // distanza della camera dall'origine
	/**
	 * Cylinder radii in scene units, for the axes and for the pieces of parametric curves.
	 */
	static final double RAGGIO_ASSI = 1, RAGGIO_CURVE = 1.2;
	/**
	 * Extra stretch applied to z alone in puntoz3D: a value of 2 doubles heights relative to x and
	 * y.
	 */
	static DoubleProperty scalaZ3D = new SimpleDoubleProperty(1);
	static boolean attivaAssi3D = true;
	static boolean superficiePiena = true; // superficie piena o solo contorno (DrawMode.LINE)
	static boolean luciAccese = true;
	// coordinate reali delle luci: x, y, z
	static String coordLuce1 = "-10, -10, 10", coordLuce2 = "10, 10, 10", coordLuce3 = "10, -10, -10";
	static PointLight luce1 = new PointLight(Color.WHITE);
	static PointLight luce2 = new PointLight(Color.gray(0.6));
	static PointLight luce3 = new PointLight(Color.gray(0.4));
	/**
	 * Each light gets a small sphere that glows in its colour; a JavaFX node has a single parent,
	 * so these static spheres can sit in only one gruppoLuci at a time.
	 */
	static Sphere sLuce1 = sferaLuce(luce1), sLuce2 = sferaLuce(luce2), sLuce3 = sferaLuce(luce3);
	/**
	 * Set by setFontLuci; aggiornaLuci adds no lights while it is null.
	 */
	static PointLight[] fontLuci;
	Color coloreSfondo = Color.WHITE;
	Group radice, ruotato, mondo, assi, grafici, gruppoLuci, pianoxy;
	/**
	 * Initial tilt of the view; ruota changes these angles.
	 */
	Rotate rotX = new Rotate(25, Rotate.X_AXIS), rotY = new Rotate(-30, Rotate.Y_AXIS);
	/**
	 * Lets one object be replaced or removed without rebuilding the others; entries are added and
	 * removed together with the matching child of grafici.
	 */
	HashMap<String, Group> nodi = new HashMap<>(); // nome oggetto -> nodi che lo disegnano

	DisScene3D() {
		radice = new Group();
		ruotato = new Group();
		mondo = new Group();
		assi = new Group();
		grafici = new Group();
		gruppoLuci = new Group();
		pianoxy = new Group();
		mondo.getTransforms().add(new Rotate(90, Rotate.X_AXIS));
		// il piano (trasparente) per ultimo, per non nascondere ciò che gli sta dietro
		mondo.getChildren().addAll(assi, grafici, gruppoLuci, pianoxy);
		ruotato.getTransforms().addAll(rotX, rotY);
		ruotato.getChildren().add(mondo);
		radice.getChildren().add(ruotato);
		// The light array must exist before aggiornaLuci, and graficoPiuFunz3D reads
		// Finestra3D.funzToPlot3D, so that map must already exist when a scene is built.
		setFontLuci();
		graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
		aggiornaLuci();
	}// fine costruttore

	// ------------------------------------------------------------ thread e messaggi
	/* esegue nel thread JavaFX */
	static void suFX(Runnable r) {
		// Runs at once when already on the FX thread, so nested calls such as graficoPiuFunz3D
		// calling insAssi3D run in order inside the same task instead of being queued after it.
		if (Platform.isFxApplicationThread())
			r.run();
		else
			Platform.runLater(r);
	}

	/* messaggio di errore nel thread Swing */
	static void messaggio(String mes) {
		// Same rule for Swing: a dialog is shown directly on the event thread, otherwise it is
		// queued there.
		if (SwingUtilities.isEventDispatchThread())
			MessageBox.show(mes, "Error");
		else
			SwingUtilities.invokeLater(() -> MessageBox.show(mes, "Error"));
	}

	// ------------------------------------------------------------ coordinate
	/* unità della scena per unità reale sugli assi x e y */
	static double scala3D() throws MiaEccezione {
		// Both extents must be positive; the larger one fills LATO so the whole x and y range
		// fits, e.g. x -5..5 and y -2..2 give 300/10 = 30.
		double dx = DiMath.XFINAL.get() - DiMath.XINIZ.get();
		double dy = DiMath.YFINAL.get() - DiMath.YINIZ.get();
		if (dx <= 0 || dy <= 0)
			throw new MiaEccezione("Error: 3D extremes of x or y not correct");
		return LATO / Math.max(dx, dy);
	}

	// converte l'ascissa reale in coordinata della scena
	static double puntox3D(double x) throws MiaEccezione {
		// The midpoint of the range maps to 0: with range -5..5 and scale 30, x=2 becomes 60.
		return (x - (DiMath.XINIZ.get() + DiMath.XFINAL.get()) / 2) * scala3D();
	}

	static double puntoy3D(double y) throws MiaEccezione {
		return (y - (DiMath.YINIZ.get() + DiMath.YFINAL.get()) / 2) * scala3D();
	}

	/**
	 * z uses the x/y scale times scalaZ3D, centred on its own midpoint: range 0..10, scale 30 and
	 * scalaZ3D 1 turn z=10 into 150.
	 */
	static double puntoz3D(double z) throws MiaEccezione {
		if (DiMath.ZFIN.get() <= DiMath.ZINIZ.get())
			throw new MiaEccezione("Error: 3D extremes of z not correct");
		return (z - (DiMath.ZINIZ.get() + DiMath.ZFIN.get()) / 2) * scala3D() * scalaZ3D.get();
	}

	static Point3D inScena(double x, double y, double z) throws MiaEccezione {
		return new Point3D(puntox3D(x), puntoy3D(y), puntoz3D(z));
	}

	static Point3D inScena(Punt3D p) throws MiaEccezione {
		return inScena(p.x, p.y, p.z);
	}

	// ------------------------------------------------------------ luci
	static Sphere sferaLuce(PointLight luce) {
		Sphere s = new Sphere(5);
		s.setMaterial(materialeLuce(luce.getColor()));
		return s;
	}

	/* materiale che brilla del colore della luce (la luce è dentro la sfera) */
	static PhongMaterial materialeLuce(Color col) {
		// Self-illumination does not depend on the scene lights, so the sphere shows the light's
		// colour although the light sits inside it.
		PhongMaterial m = new PhongMaterial(col);
		WritableImage imm = new WritableImage(1, 1);
		imm.getPixelWriter().setColor(0, 0, col);
		m.setSelfIlluminationMap(imm);
		return m;
	}

	static void setFontLuci() {
		fontLuci = new PointLight[] { luce1, luce2, luce3 };
	}

	static void setColorSfera(Sphere sfera, Color col) {
		suFX(() -> sfera.setMaterial(materialeLuce(col)));
	}

	/* accende o spegne le luci (a luci spente JavaFX usa la luce di default della camera) */
	static void mostraLuci() {
		if (Finestra3D.disScene != null)
			Finestra3D.disScene.aggiornaLuci();
	}

	void aggiornaLuci() {
		suFX(() -> {
			// Rebuilt from scratch on each call; with the lights off the group stays empty and the
			// scene falls back to the default light.
			gruppoLuci.getChildren().clear();
			if (luciAccese && fontLuci != null) {
				gruppoLuci.getChildren().addAll(fontLuci);
				gruppoLuci.getChildren().addAll(sLuce1, sLuce2, sLuce3);
			}
		});
	}

	/* posiziona luci e sfere secondo le coordinate reali coordLuce1..3 */
	void posizionaLuci() {
		// The index passed on matches the position of each light in fontLuci.
		String[] coord = { coordLuce1, coordLuce2, coordLuce3 };
		for (int i = 0; i < 3; i++)
			ImpostFormView.insCoordLuce(coord[i], i);
	}

	/* rotazione col mouse */
	void ruota(double dx, double dy) {
		// 0.4 degrees per pixel of drag; the vertical tilt is clamped to -180..180.
		rotY.setAngle(rotY.getAngle() - dx * 0.4);
		rotX.setAngle(Math.max(-180, Math.min(180, rotX.getAngle() - dy * 0.4)));
	}

	// ------------------------------------------------------------ assi e piano xy
	void insAssi3D() {
		suFX(() -> {
			// Cleared first so a redraw never duplicates the axes; with the axes turned off the
			// group simply stays empty.
			assi.getChildren().clear();
			if (!attivaAssi3D)
				return;
			try {
				double xi = DiMath.XINIZ.get(), xf = DiMath.XFINAL.get();
				double yi = DiMath.YINIZ.get(), yf = DiMath.YFINAL.get();
				double zi = DiMath.ZINIZ.get(), zf = DiMath.ZFIN.get();
				// gli assi passano per l'origine se è nel campo, altrimenti per l'estremo più vicino
				double ox = Math.max(xi, Math.min(xf, 0)), oy = Math.max(yi, Math.min(yf, 0)),
						oz = Math.max(zi, Math.min(zf, 0));
				// The clamps above put the meeting point of the axes at 0 when 0 is inside a
				// range, otherwise at the nearer end, e.g. x range 2..8 gives ox=2; each axis then
				// runs between its two extremes.
				Segment[] seg = {
						new Segment("x", inScena(xi, oy, oz), inScena(xf, oy, oz), new PhongMaterial(Color.RED)),
						new Segment("y", inScena(ox, yi, oz), inScena(ox, yf, oz), new PhongMaterial(Color.GREEN)),
						new Segment("z", inScena(ox, oy, zi), inScena(ox, oy, zf), new PhongMaterial(Color.BLUE)) };
				double[][] estremi = { { xi, xf }, { yi, yf }, { zi, zf } };
				for (int i = 0; i < 3; i++) {
					// cilindro returns null when the segment isNull, and then only the two labels
					// are added.
					Node c = cilindro(seg[i], RAGGIO_ASSI);
					if (c != null)
						assi.getChildren().add(c);
					// The start label is the bare number; the end label adds the axis name, e.g.
					// "5 x".
					assi.getChildren().add(testo(numero(estremi[i][0]), seg[i].getStart()));
					assi.getChildren().add(testo(numero(estremi[i][1]) + " " + seg[i].nome,
							seg[i].getEnd()));
				}
			} catch (MiaEccezione e) {
				messaggio(e.toString());
			}
		});
	}

	/* ridisegna assi, piano e luci (dopo un cambio di scala o di estremi) */
	void aggiornaAssi3D() {
		suFX(() -> {
			// The nested suFX calls run inline here, so axes, plane and lights are rebuilt in this
			// order within one FX task.
			insAssi3D();
			creaPianoxy3D();
			posizionaLuci();
		});
	}

	/* piano xy (z=0) trasparente con una griglia, se mostraPianoxy3D */
	void creaPianoxy3D() {
		suFX(() -> {
			pianoxy.getChildren().clear();
			// The flag is read on each call, so changing it takes effect only at the next call.
			if (!Finestra3D.mostraPianoxy3D)
				return;
			try {
				PianoCart piano = new PianoCart();
				// The plane spans the x/y range in scene units, anchored at the (XINIZ, YINIZ)
				// corner: range -5..5 with scale 30 gives x0=-150 and sizex=300.
				double x0 = puntox3D(DiMath.XINIZ.get()), y0 = puntoy3D(DiMath.YINIZ.get());
				piano.sizex = puntox3D(DiMath.XFINAL.get()) - x0;
				piano.sizey = puntoy3D(DiMath.YFINAL.get()) - y0;
				piano.wall = new Rectangle(piano.sizex, piano.sizey);
				piano.color = Color.rgb(120, 120, 255, 0.25);
				piano.gridCol = Color.rgb(80, 80, 160, 0.6);
				piano.getChildren().add(piano.wall);
				piano.setFill(piano.color);
				int nDiv = 10;
				// Ten divisions give 11 lines in each direction, both edges included.
				for (int i = 0; i <= nDiv; i++) {
					double x = piano.sizex * i / nDiv, y = piano.sizey * i / nDiv;
					Line lx = new Line(x, 0, x, piano.sizey), ly = new Line(0, y, piano.sizex, y);
					lx.setStroke(piano.gridCol);
					ly.setStroke(piano.gridCol);
					piano.getChildren().addAll(lx, ly);
				}
				// The plane sits at z=0 when 0 is in the z range, otherwise at the nearer z
				// extreme, like the axes.
				double z0 = Math.max(DiMath.ZINIZ.get(), Math.min(DiMath.ZFIN.get(), 0));
				piano.getTransforms().setAll(new Translate(x0, y0, puntoz3D(z0)));
				pianoxy.getChildren().add(piano);
			} catch (MiaEccezione e) {
				messaggio(e.toString());
			}
		});
	}

	// ------------------------------------------------------------ disegno
	/* TUTTI: ridisegna assi, piano, luci e tutti gli oggetti di Finestra3D.funzToPlot3D */
	void graficoPiuFunz3D(DiMath.tipoCalcolo tipo) {
		suFX(() -> {
			// Every plotted group is cleared and each name in funzToPlot3D is rebuilt, over a
			// snapshot of the keys.
			insAssi3D();
			creaPianoxy3D();
			posizionaLuci();
			grafici.getChildren().clear();
			nodi.clear();
			for (String nome : new ArrayList<>(Finestra3D.funzToPlot3D.keySet()))
				disegnaOggetto(nome);
		});
	}

	/* toglie dalla scena l'oggetto nome */
	void cancellaGrafico(String nome) {
		suFX(() -> {
			// Removes both the map entry and its node; unknown names do nothing.
			Group g = nodi.remove(nome);
			if (g != null)
				grafici.getChildren().remove(g);
		});
	}

	/* (ri)disegna l'oggetto nome di Finestra3D.funzToPlot3D */
	void disegnaOggetto(String nome) {
		suFX(() -> {
			// The old drawing is removed first so a redraw replaces rather than stacks; a name no
			// longer in funzToPlot3D simply disappears.
			cancellaGrafico(nome);
			TipoFun fun = Finestra3D.funzToPlot3D.get(nome);
			if (fun == null)
				return;
			Group g = new Group();
			try {
				// The TipoFun fields are tested in a fixed order and the first non-null one
				// decides what is drawn.
				Color col = Stringhe.convColor(fun.colore);
				if (fun.f != null)
					g.getChildren().add(superficieFunzione(fun.f, col));
				else if (fun.sist != null)
					g.getChildren().add(graficoSistema(fun.sist, col));
				else if (fun.mSist != null) {
					for (Sistem s : fun.mSist.sist)
						g.getChildren().add(graficoSistema(s, col));
				} else if (fun.punto != null)
					disegnaPunto(fun.punto, col, g);
				else if (fun.solido != null)
					disegnaSolido(fun.solido, col, g);
				else if (fun.lato3D != null)
					g.getChildren().add(faccia(fun.lato3D, col));
				else if (fun.vettore != null)
					disegnaVettore(fun.vettore, col, g);
				else if (fun.vet != null) {
					for (Vettore v : fun.vet)
						disegnaVettore(v, col, g);
				} else if (fun.eq != null)
					g.getChildren().add(superficieEquazione(fun.eq, col));
				else
					throw new MiaEccezione("nothing to draw");
			} catch (Exception e) {
				// Any failure shows a dialog and leaves the object undrawn, its previous group
				// already removed.
				messaggio(nome + ": " + e.toString());
				return;
			}
			nodi.put(nome, g);
			grafici.getChildren().add(g);
		});
	}

	/* l'oggetto 3D di nome nome, dalle tabelle */
	static TipoFun creaTipoFun(String nome) throws MiaEccezione {
		// Lookup order: function, 3D system, multi-system, point, solid, face, vector, polyline,
		// equation; a function must take exactly two arguments.
		if (Tabelle.tabF.containsKey(nome)) {
			Funzione f = Tabelle.tabF.get(nome);
			if (f.getNArg() != 2)
				throw new MiaEccezione(nome + " is not a function of two variables");
			return new TipoFun(f);
		}
		if (DiMath.elSistem3D.containsKey(nome))
			return new TipoFun(DiMath.elSistem3D.get(nome));
		if (DiMath.elSistemM3D.containsKey(nome))
			return new TipoFun(DiMath.elSistemM3D.get(nome));
		if (DiMath.elPunti3D.containsKey(nome))
			return new TipoFun(puntoSfera(DiMath.elPunti3D.get(nome)));
		if (DiMath.elSolidi.containsKey(nome))
			return new TipoFun(DiMath.elSolidi.get(nome));
		if (DiMath.elFacce.containsKey(nome))
			return new TipoFun(DiMath.elFacce.get(nome));
		if (DiMath.elVettori.containsKey(nome)) {
			// A vector that has its own material uses that material's diffuse colour as the
			// TipoFun colour string.
			TipoFun fun = new TipoFun(DiMath.elVettori.get(nome));
			Vettore v = DiMath.elVettori.get(nome);
			if (v.colore != null)
				fun.colore = Stringhe.colorToInt(v.colore.getDiffuseColor());
			return fun;
		}
		if (DiMath.elSpezzate.containsKey(nome))
			return new TipoFun(DiMath.elSpezzate.get(nome), nome);
		if (DiMath.tabEquaz.containsKey(nome))
			return DiMath.tabEquaz.get(nome);
		throw new MiaEccezione(nome + ": nothing to draw in 3D");
	}

	static PuntSfera puntoSfera(Punt3D p) {
		// A PuntSfera is returned as it is; any other point is wrapped in red, with the matching
		// colour string.
		if (p instanceof PuntSfera)
			return (PuntSfera) p;
		PuntSfera ps = new PuntSfera(p, Color.RED);
		ps.col = "255,0,0,1.0";
		return ps;
	}

	// ------------------------------------------------------------ materiali e forme
	static PhongMaterial materiale(Color col) {
		PhongMaterial m = new PhongMaterial(col);
		// A dim grey highlight keeps surfaces from shining white.
		m.setSpecularColor(Color.gray(0.3));
		return m;
	}

	static MeshView vistaMesh(TriangleMesh mesh, Color col) {
		MeshView mv = new MeshView(mesh);
		// No culling, so both sides of open surfaces are visible; fill or wireframe follows
		// superficiePiena when the mesh is created, so a change needs a redraw.
		mv.setCullFace(CullFace.NONE);
		mv.setDrawMode(superficiePiena ? DrawMode.FILL : DrawMode.LINE);
		mv.setMaterial(materiale(col));
		return mv;
	}

	/* cilindro che va dall'inizio alla fine del segmento (coordinate della scena) */
	static Cylinder cilindro(Segment s, double raggio) {
		if (s.isNull())
			return null;
		// A JavaFX Cylinder stands along y, centred on its origin: it is moved to the midpoint and
		// turned about y×d by the angle between y and d. When d is parallel to y the cross product
		// vanishes and x serves as axis, giving 0° for +y and 180° for -y; the clamp keeps acos
		// defined under rounding.
		Point3D d = s.getEnd().subtract(s.getStart());
		Cylinder c = new Cylinder(raggio, d.magnitude(), 12);
		c.setMaterial(s.col);
		Point3D m = s.getStart().midpoint(s.getEnd());
		Point3D asse = Rotate.Y_AXIS.crossProduct(d);
		double ang = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, d.normalize().getY()))));
		if (asse.magnitude() < 1e-9)
			asse = Rotate.X_AXIS;
		c.getTransforms().addAll(new Translate(m.getX(), m.getY(), m.getZ()), new Rotate(ang, asse));
		return c;
	}

	static String numero(double val) {
		// Whole values print without ".0", e.g. 5.0 gives "5" and 2.5 gives "2.5".
		return val == Math.rint(val) ? String.valueOf((long) val) : String.valueOf(val);
	}

	/* scritta diritta rispetto al mondo ruotato */
	static Text testo(String s, Point3D p) {
		Text t = new Text(s);
		t.setFont(Font.font(13));
		// Shifted 3 units along x from the point; the -90° about x undoes the world's +90°, so the
		// text reads upright.
		t.getTransforms().addAll(new Translate(p.getX() + 3, p.getY(), p.getZ()), new Rotate(-90, Rotate.X_AXIS));
		return t;
	}

	/* cono di vertice apice e base di centro base e raggio r (coordinate della scena) */
	static MeshView meshCono(Point3D base, Point3D apice, double r, Color col) {
		// 32 rim points. u and w are two perpendicular radius vectors, both orthogonal to the axis
		// d, built from a helper axis that is not nearly parallel to d (x unless |dx| ≥ 0.9).
		// Point 0 is the apex, 1 the base centre, 2..33 the rim.
		int n = 32;
		Point3D d = apice.subtract(base);
		Point3D a = Math.abs(d.normalize().getX()) < 0.9 ? Rotate.X_AXIS : Rotate.Y_AXIS;
		Point3D u = d.crossProduct(a).normalize().multiply(r);
		Point3D w = d.crossProduct(u).normalize().multiply(r);
		TriangleMesh mesh = new TriangleMesh();
		mesh.getTexCoords().addAll(0, 0);
		aggPunto(mesh, apice);
		aggPunto(mesh, base);
		for (int i = 0; i < n; i++) {
			double t = 2 * Math.PI * i / n;
			aggPunto(mesh, base.add(u.multiply(Math.cos(t))).add(w.multiply(Math.sin(t))));
		}
		// Each rim step adds a side triangle to the apex and a base triangle to the centre, wound
		// in opposite directions; (i+1)%n closes the ring.
		for (int i = 0; i < n; i++) {
			int p1 = 2 + i, p2 = 2 + (i + 1) % n;
			mesh.getFaces().addAll(0, 0, p1, 0, p2, 0);
			mesh.getFaces().addAll(1, 0, p2, 0, p1, 0);
		}
		return vistaMesh(mesh, col);
	}

	static void aggPunto(TriangleMesh mesh, Point3D p) {
		mesh.getPoints().addAll((float) p.getX(), (float) p.getY(), (float) p.getZ());
	}

	/*
	 * superficie da una griglia di punti (coordinate della scena; null = punto non valido):
	 * ogni cella dà due triangoli, o uno se un vertice non è valido
	 */
	static MeshView meshGriglia(Point3D[][] p, Color col) throws MiaEccezione {
		// The column count comes from the first row, so every row must be that long; only non-null
		// points receive mesh indices, counted by ind.
		int nr = p.length, nc = p[0].length;
		TriangleMesh mesh = new TriangleMesh();
		mesh.getTexCoords().addAll(0, 0);
		Vertice[][] v = new Vertice[nr][nc];
		int ind = 0;
		for (int i = 0; i < nr; i++)
			for (int j = 0; j < nc; j++) {
				if (p[i][j] != null) {
					v[i][j] = new Vertice(i, j, ind++, new Punt3D(p[i][j].getX(), p[i][j].getY(), p[i][j].getZ()),
							true);
					aggPunto(mesh, p[i][j]);
				} else
					v[i][j] = new Vertice(i, j, -1, null, false);
			}
		for (int i = 0; i < nr - 1; i++)
			for (int j = 0; j < nc - 1; j++) {
				Vertice a = v[i][j], b = v[i + 1][j], c = v[i + 1][j + 1], d = v[i][j + 1];
				// Choosing the diagonal through two valid corners keeps one triangle when a single
				// corner is missing: with c missing, the b-d split still keeps a-b-d.
				if (a.valido && c.valido) { // diagonale a-c
					triangolo(mesh, a, b, c);
					triangolo(mesh, a, c, d);
				} else { // diagonale b-d
					triangolo(mesh, a, b, d);
					triangolo(mesh, b, c, d);
				}
			}
		// A grid with no usable cell throws, so the caller reports it instead of adding an empty
		// mesh.
		if (mesh.getFaces().size() == 0)
			throw new MiaEccezione("no point of the surface in the 3D range");
		return vistaMesh(mesh, col);
	}

	static void triangolo(TriangleMesh mesh, Vertice a, Vertice b, Vertice c) {
		if (a.valido && b.valido && c.valido)
			mesh.getFaces().addAll(a.indice, 0, b.indice, 0, c.indice, 0);
	}

	// ------------------------------------------------------------ funzioni, sistemi, equazioni
	/*
	 * superficie z=f(x,y) su XINIZ..XFINAL x YINIZ..YFINAL con nDivMesh divisioni,
	 * tagliata ai piani z=ZINIZ e z=ZFIN
	 */
	static MeshView superficieFunzione(Funzione f, Color col) throws MiaEccezione {
		// At least one division; nDivMesh 40 gives 41×41 samples, i along x and j along y.
		int n = Math.max(1, DiMath.nDivMesh.get());
		double xi = DiMath.XINIZ.get(), xf = DiMath.XFINAL.get();
		double yi = DiMath.YINIZ.get(), yf = DiMath.YFINAL.get();
		double zi = DiMath.ZINIZ.get(), zf = DiMath.ZFIN.get();
		TriangleMesh mesh = new TriangleMesh();
		mesh.getTexCoords().addAll(0, 0);
		Vertice[][] v = new Vertice[n + 1][n + 1];
		int ind = 0;
		for (int i = 0; i <= n; i++)
			for (int j = 0; j <= n; j++) {
				double x = xi + (xf - xi) * i / n, y = yi + (yf - yi) * j / n, z;
				try {
					// Evaluation errors become NaN, and a non-finite z leaves a null vertex (a
					// hole). Finite points outside zi..zf still enter the mesh but are marked
					// invalid so they can be clipped.
					z = f.valuta(new double[] { x, y });
				} catch (Exception e) {
					z = Double.NaN;
				}
				if (Double.isFinite(z)) {
					v[i][j] = new Vertice(i, j, ind++, new Punt3D(x, y, z), z >= zi && z <= zf);
					aggPunto(mesh, inScena(x, y, z));
				} else
					v[i][j] = null;
			}
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				Vertice a = v[i][j], b = v[i + 1][j], c = v[i + 1][j + 1], d = v[i][j + 1];
				// Diagonal a-c when both corners exist, otherwise b-d; triangles with a null
				// corner are dropped in triangoloTagliato.
				if (a != null && c != null) { // diagonale a-c
					triangoloTagliato(mesh, zi, zf, a, b, c);
					triangoloTagliato(mesh, zi, zf, a, c, d);
				} else { // diagonale b-d
					triangoloTagliato(mesh, zi, zf, a, b, d);
					triangoloTagliato(mesh, zi, zf, b, c, d);
				}
			}
		if (mesh.getFaces().size() == 0)
			throw new MiaEccezione("no point of the surface in the 3D range");
		return vistaMesh(mesh, col);
	}

	/*
	 * triangolo dei vertici a, b, c (valido: z nel campo); se esce dal campo è tagliato
	 * ai piani z=zi e z=zf e la parte interna è divisa in triangoli con vertici nuovi
	 */
	static void triangoloTagliato(TriangleMesh mesh, double zi, double zf, Vertice... tr) throws MiaEccezione {
		for (Vertice v : tr)
			if (v == null)
				return;
		// A triangle fully inside reuses the grid vertices. Otherwise it is clipped in real
		// coordinates, first keeping z ≥ zi and then z ≤ zf, and the result gets new vertices.
		if (tr[0].valido && tr[1].valido && tr[2].valido) {
			triangolo(mesh, tr[0], tr[1], tr[2]);
			return;
		}
		ArrayList<Point3D> pol = new ArrayList<>();
		for (Vertice v : tr)
			pol.add(v.val.toPoint3D());
		pol = taglia(taglia(pol, zi, true), zf, false);
		// A triangle lying wholly outside the range leaves fewer than three points and adds
		// nothing.
		if (pol.size() < 3)
			return;
		// New points start at the current point count (three floats each); the clipped convex
		// polygon, at most five vertices, is split into a fan from its first point.
		int ind = mesh.getPoints().size() / 3;
		for (Point3D p : pol)
			aggPunto(mesh, inScena(p.getX(), p.getY(), p.getZ()));
		for (int k = 1; k < pol.size() - 1; k++)
			mesh.getFaces().addAll(ind, 0, ind + k, 0, ind + k + 1, 0);
	}

	/* parte del poligono con z >= zt (sopra) o z <= zt (Sutherland-Hodgman) */
	static ArrayList<Point3D> taglia(ArrayList<Point3D> pol, double zt, boolean sopra) {
		ArrayList<Point3D> ris = new ArrayList<>();
		for (int k = 0; k < pol.size(); k++) {
			// For each edge p→q, p is kept if inside and the crossing is added when exactly one
			// end is inside: p.z=0, q.z=4, zt=1 with sopra gives the crossing at a quarter of the
			// edge. The ends then lie on opposite sides, so q.z differs from p.z.
			Point3D p = pol.get(k), q = pol.get((k + 1) % pol.size());
			boolean pDentro = sopra ? p.getZ() >= zt : p.getZ() <= zt;
			boolean qDentro = sopra ? q.getZ() >= zt : q.getZ() <= zt;
			if (pDentro)
				ris.add(p);
			if (pDentro != qDentro)
				ris.add(p.add(q.subtract(p).multiply((zt - p.getZ()) / (q.getZ() - p.getZ()))));
		}
		return ris;
	}

	/* valore delle tre equazioni del sistema per i valori val dei parametri nomi */
	static Point3D puntoSistema(Sistem s, String[] nomi, double[] val) {
		try {
			Funzione[] eqz = { s.eqx, s.eqy, s.eqz };
			double[] c = new double[3];
			for (int k = 0; k < 3; k++) {
				// An auxiliary parameter that splits into a name and a numeric value is set before
				// each evaluation; any other form is ignored.
				if (s.parAus != null) {
					String[] aus = Stringhe.divArg(s.parAus);
					if (aus.length > 1 && Stringhe.isNumeric(aus[1]))
						eqz[k].setParam(aus[0], Double.parseDouble(aus[1]));
				}
				for (int i = 0; i < nomi.length; i++)
					eqz[k].setParam(nomi[i], val[i]);
				// A non-finite coordinate or any exception turns the point into null, which leaves
				// a gap in the curve or surface.
				c[k] = eqz[k].valuta(true);
				if (!Double.isFinite(c[k]))
					return null;
			}
			return inScena(c[0], c[1], c[2]);
		} catch (Exception e) {
			return null;
		}
	}

	/* sistema 3D: con un parametro una curva (nDivPar3D tratti), con due una superficie (nDivMesh) */
	static Node graficoSistema(Sistem s, Color col) throws MiaEccezione, Exception {
		if (s.eqz == null)
			throw new MiaEccezione(s.nomS + " is not a 3D system");
		// The number of parameter names fixes the shape: one gives a curve, two a surface, any
		// other count is an error.
		int nVar = s.variabili == null ? 0 : s.variabili.length;
		if (nVar < 1 || nVar > 2)
			throw new MiaEccezione("Incorrect parametric equation system " + s.nomS);
		String[] nomi = new String[nVar];
		// The first field of each variable entry is the parameter name; the bounds come from
		// estrInf and estrSup.
		for (int i = 0; i < nVar; i++)
			nomi[i] = Stringhe.divArg(s.variabili[i])[0].trim();
		if (nVar == 1) {
			int n = Math.max(1, DiMath.nDivPar3D.get());
			double a = s.estrInf(0), b = s.estrSup(0);
			PhongMaterial mat = materiale(col);
			Group g = new Group();
			Point3D prec = null;
			// Consecutive valid samples are joined by cylinders; a null sample breaks the curve,
			// so with p1 null neither p0-p1 nor p1-p2 is drawn.
			for (int i = 0; i <= n; i++) {
				Point3D p = puntoSistema(s, nomi, new double[] { a + (b - a) * i / n });
				if (p != null && prec != null) {
					Cylinder c = cilindro(new Segment(prec, p, mat), RAGGIO_CURVE);
					if (c != null)
						g.getChildren().add(c);
				}
				prec = p;
			}
			return g;
		}
		// Two parameters are sampled on a grid whose null points meshGriglia turns into holes.
		int n = Math.max(1, DiMath.nDivMesh.get());
		double a0 = s.estrInf(0), b0 = s.estrSup(0), a1 = s.estrInf(1), b1 = s.estrSup(1);
		Point3D[][] p = new Point3D[n + 1][n + 1];
		for (int i = 0; i <= n; i++)
			for (int j = 0; j <= n; j++)
				p[i][j] = puntoSistema(s, nomi, new double[] { a0 + (b0 - a0) * i / n, a1 + (b1 - a1) * j / n });
		return meshGriglia(p, col);
	}

	/**
	 * At the cap that is 61^3 = 226981 evaluations of the equation.
	 */
	static final int MAX_DIV_EQ = 60; // la griglia delle equazioni ha (n+1)^3 punti: non oltre 61^3

	// vertici di un cubo e divisione del cubo in sei tetraedri (diagonale 0-6)
	static final int[][] CUBO = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 1 },
			{ 1, 1, 1 }, { 0, 1, 1 } };
	/**
	 * The six tetrahedra all share corners 0 and 6 and together fill the cell.
	 */
	static final int[][] TETRAEDRI = { { 0, 5, 1, 6 }, { 0, 1, 2, 6 }, { 0, 2, 3, 6 }, { 0, 3, 7, 6 }, { 0, 7, 4, 6 },
			{ 0, 4, 5, 6 } };

	/*
	 * superficie dell'equazione f(x,y,z)=0 nel campo 3D: i valori di f sui vertici di una
	 * griglia di nDivMesh divisioni per lato (al più MAX_DIV_EQ); in ogni tetraedro delle
	 * celle in cui f cambia segno la superficie è approssimata da uno o due triangoli
	 * (marching tetrahedra)
	 */
	static MeshView superficieEquazione(Equaz eq, Color col) throws MiaEccezione {
		// Between 2 and MAX_DIV_EQ divisions per side, so nDivMesh 100 is capped at 60.
		int n = Math.min(MAX_DIV_EQ, Math.max(2, DiMath.nDivMesh.get()));
		double[] ini = { DiMath.XINIZ.get(), DiMath.YINIZ.get(), DiMath.ZINIZ.get() };
		double[] fin = { DiMath.XFINAL.get(), DiMath.YFINAL.get(), DiMath.ZFIN.get() };
		Point3D[][][] pos = new Point3D[n + 1][n + 1][n + 1];
		double[][][] val = new double[n + 1][n + 1][n + 1];
		for (int i = 0; i <= n; i++)
			for (int j = 0; j <= n; j++)
				for (int k = 0; k <= n; k++) {
					double x = ini[0] + (fin[0] - ini[0]) * i / n, y = ini[1] + (fin[1] - ini[1]) * j / n,
							z = ini[2] + (fin[2] - ini[2]) * k / n;
					// Positions and values are computed once per grid point, though up to eight
					// cells share each one.
					pos[i][j][k] = inScena(x, y, z);
					try {
						val[i][j][k] = eq.valuta(x, y, z);
					} catch (Exception e) {
						val[i][j][k] = Double.NaN;
					}
				}
		TriangleMesh mesh = new TriangleMesh();
		mesh.getTexCoords().addAll(0, 0);
		Point3D[] p = new Point3D[8];
		double[] w = new double[8];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				for (int k = 0; k < n; k++) {
					boolean valida = true;
					// A cell with any non-finite corner value is skipped entirely.
					for (int c = 0; c < 8; c++) {
						p[c] = pos[i + CUBO[c][0]][j + CUBO[c][1]][k + CUBO[c][2]];
						w[c] = val[i + CUBO[c][0]][j + CUBO[c][1]][k + CUBO[c][2]];
						if (!Double.isFinite(w[c]))
							valida = false;
					}
					if (valida)
						for (int[] t : TETRAEDRI)
							tetraedro(mesh, p, w, t);
				}
		if (mesh.getFaces().size() == 0)
			throw new MiaEccezione("the surface of " + eq.nome + " is not in the 3D range");
		return vistaMesh(mesh, col);
	}

	/* triangoli della superficie f=0 nel tetraedro t */
	static void tetraedro(TriangleMesh mesh, Point3D[] p, double[] w, int[] t) {
		// Corners with f < 0 count as inside and f ≥ 0 (zero included) as outside; a tetrahedron
		// with every corner on one side contains no surface.
		int[] dentro = new int[4], fuori = new int[4];
		int nd = 0, nf = 0;
		for (int v : t) {
			if (w[v] < 0)
				dentro[nd++] = v;
			else
				fuori[nf++] = v;
		}
		if (nd == 0 || nf == 0)
			return;
		// direzione in cui f cresce, per orientare i triangoli
		Point3D cresce = p[fuori[0]].subtract(p[dentro[0]]);
		// One inside corner: a triangle across its three edges; one outside corner: the mirror
		// case; two and two: a quadrilateral on four edges, split into two triangles.
		if (nd == 1)
			aggTriangolo(mesh, cresce, sulLato(p, w, dentro[0], fuori[0]), sulLato(p, w, dentro[0], fuori[1]),
					sulLato(p, w, dentro[0], fuori[2]));
		else if (nf == 1)
			aggTriangolo(mesh, cresce, sulLato(p, w, fuori[0], dentro[0]), sulLato(p, w, fuori[0], dentro[1]),
					sulLato(p, w, fuori[0], dentro[2]));
		else {
			Point3D ac = sulLato(p, w, dentro[0], fuori[0]), ad = sulLato(p, w, dentro[0], fuori[1]);
			Point3D bd = sulLato(p, w, dentro[1], fuori[1]), bc = sulLato(p, w, dentro[1], fuori[0]);
			aggTriangolo(mesh, cresce, ac, ad, bd);
			aggTriangolo(mesh, cresce, ac, bd, bc);
		}
	}

	/* punto in cui f si annulla sul lato a-b (interpolazione lineare) */
	static Point3D sulLato(Point3D[] p, double[] w, int a, int b) {
		// The two values lie on opposite sides of zero, so the denominator is non-zero and t is in
		// [0,1]: w values -1 and 3 give t=0.25.
		double t = w[a] / (w[a] - w[b]);
		return p[a].add(p[b].subtract(p[a]).multiply(t));
	}

	static void aggTriangolo(TriangleMesh mesh, Point3D cresce, Point3D a, Point3D b, Point3D c) {
		int ind = mesh.getPoints().size() / 3;
		// The winding is flipped when needed so every triangle's normal points along cresce,
		// towards growing f, giving the surface one consistent orientation.
		Point3D normale = b.subtract(a).crossProduct(c.subtract(a));
		aggPunto(mesh, a);
		if (normale.dotProduct(cresce) >= 0) {
			aggPunto(mesh, b);
			aggPunto(mesh, c);
		} else {
			aggPunto(mesh, c);
			aggPunto(mesh, b);
		}
		mesh.getFaces().addAll(ind, 0, ind + 1, 0, ind + 2, 0);
	}

	// ------------------------------------------------------------ oggetti della console
	void disegnaPunto(PuntSfera p, Color col, Group g) throws MiaEccezione {
		Point3D c = inScena(p);
		// The scene radius is 0.8 times the point's diametro; the sphere is stored in p.sfera.
		Sphere s = new Sphere(p.diametro * 0.8);
		s.setMaterial(materiale(col));
		s.getTransforms().add(new Translate(c.getX(), c.getY(), c.getZ()));
		p.sfera = s;
		// The label sits 3 scene units off the point in x and z.
		g.getChildren().addAll(s, testo(p.nome, c.add(3, 0, 3)));
	}

	/* faccia piana: ventaglio di triangoli dal primo vertice */
	static MeshView faccia(Lato3D lato, Color col) throws MiaEccezione {
		TriangleMesh mesh = new TriangleMesh();
		mesh.getTexCoords().addAll(0, 0);
		// Vertices are resolved by name or (x,y,z) when drawn, so moved points appear in their new
		// place at each redraw. The fan covers a convex face: 4 vertices give triangles 0-1-2 and
		// 0-2-3.
		for (String v : lato.vertici)
			aggPunto(mesh, inScena(punto(v)));
		for (int i = 1; i < lato.vertici.length - 1; i++)
			mesh.getFaces().addAll(0, 0, i, 0, i + 1, 0);
		return vistaMesh(mesh, col);
	}

	void disegnaSolido(Solido sol, Color col, Group g) throws MiaEccezione, Exception {
		// A solid without faces must be a cone with three parameters: base centre, apex and radius
		// expression; the radius is evaluated in real units and multiplied by scala3D.
		if (sol.noLati()) { // cono: centro della base, vertice, raggio
			if (!"cono".equals(sol.tipoSolido) || sol.parametri == null || sol.parametri.length != 3)
				throw new MiaEccezione("Incorrect solid " + sol.nome);
			double r = new Funzione(sol.parametri[2], null).valuta(false) * scala3D();
			g.getChildren().add(meshCono(inScena(punto(sol.parametri[0])), inScena(punto(sol.parametri[1])), r, col));
			return;
		}
		// Otherwise every named face is drawn in the solid's colour; a face missing from elFacce
		// makes the whole solid fail.
		for (String nomeLato : sol.lati) {
			Lato3D lato = DiMath.elFacce.get(nomeLato);
			if (lato == null)
				throw new MiaEccezione("face " + nomeLato + " not found");
			g.getChildren().add(faccia(lato, col));
		}
	}

	void disegnaVettore(Vettore v, Color col, Group g) throws MiaEccezione {
		PhongMaterial mat = v.colore != null ? v.colore : materiale(col);
		Point3D a = inScena(v.A), b = inScena(v.B);
		double lung = b.distance(a);
		// A vector of zero length draws nothing.
		if (lung == 0)
			return;
		double raggio = v.spessore / 2.0;
		Point3D finAsta = b;
		if (v.punta) { // punta conica
			// The tip is 35% of the length, at most 15 scene units (length 100 gives 15, length 20
			// gives 7); the shaft stops where the tip begins, and the tip cone is 2.5 times the
			// shaft radius.
			double lungPunta = Math.min(15, 0.35 * lung);
			finAsta = b.subtract(b.subtract(a).normalize().multiply(lungPunta));
			MeshView punta = meshCono(finAsta, b, raggio * 2.5, mat.getDiffuseColor());
			punta.setMaterial(mat);
			g.getChildren().add(punta);
		}
		Cylinder c = cilindro(new Segment(v.nome, a, finAsta, mat), raggio);
		if (c != null)
			g.getChildren().add(c);
	}

	// ------------------------------------------------------------ definizioni dalla console
	/* divide "nome(argomenti)" (anche "nome=(..)" o "nome:(..)") in nome e argomenti */
	static String[] nomeEArgomenti(String def, String forma) throws MiaEccezione {
		// Needs a "(" and balanced parentheses; a trailing "=" and then ":" are stripped from the
		// name, so "P:=(1,2,3)" gives "P".
		if (def == null || def.indexOf('(') < 0 || !Stringhe.parBil(def))
			throw new MiaEccezione("Incorrect definition: " + def + "\nForm: " + forma);
		String nome = Stringhe.primaPrimoToken(def, "(").trim();
		if (!nome.isEmpty())
			nome = Stringhe.eliminaUltimoSe(Stringhe.eliminaUltimoSe(nome, '='), ':');
		String arg = Stringhe.subTraPar(def.substring(def.indexOf('(')), '(', ')');
		if (!Stringhe.isNome(nome) || arg == null || arg.isBlank())
			throw new MiaEccezione("Incorrect definition: " + def + "\nForm: " + forma);
		// Library function names are refused; other exceptions from the check are wrapped in
		// MiaEccezione.
		try {
			if (LibFunz.isIn(nome))
				throw new MiaEccezione("Name of a library function: " + nome);
		} catch (MiaEccezione e) {
			throw e;
		} catch (Exception e) {
			throw new MiaEccezione(e.toString());
		}
		return new String[] { nome, arg.trim() };
	}

	static void controllaNome(HashMap<String, ?> tab, String nome) throws MiaEccezione {
		if (!DiMath.nomeInseribile(tab, nome))
			throw new MiaEccezione("Name already used: " + nome);
	}

	/* punto di nome s o di coordinate s = (x, y, z) */
	static Punt3D punto(String s) throws MiaEccezione {
		s = s.trim();
		// A leading "(" means literal coordinates and a new point named by its own text; otherwise
		// the name must be in elPunti3D and the stored object itself is returned, so changes to it
		// reach every user.
		if (s.startsWith("(")) {
			try {
				Punt3D p = new Punt3D(Stringhe.subTraPar(s, '(', ')'));
				p.setNome(s);
				return p;
			} catch (MiaEccezione e) {
				throw e;
			} catch (Exception e) {
				throw new MiaEccezione("Incorrect point " + s + ": " + e.toString());
			}
		}
		Punt3D p = DiMath.elPunti3D.get(s);
		if (p == null)
			throw new MiaEccezione("Point " + s + " not defined");
		return p;
	}

	/* registra l'oggetto, lo mette nella lista 3D e lo disegna nella finestra 3D */
	static void registraEDisegna(TipoFun fun, boolean tutti) {
		// Order: plot map, namespace, 3D list, then window; without a scene nothing is drawn now
		// and the entry waits in funzToPlot3D for the next full redraw.
		Finestra3D.funzToPlot3D.put(fun.nome, fun);
		DiMath.salvaInElNomi(fun.nome);
		Combo.add(DiMath.boxSceltaFun3D, fun.nome);
		Finestra3D.mostra();
		if (Finestra3D.disScene == null)
			return;
		if (tutti) // altri oggetti possono dipendere da questo
			Finestra3D.disScene.graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
		else
			Finestra3D.disScene.disegnaOggetto(fun.nome);
	}

	/* point P(x, y, z): le coordinate possono essere espressioni */
	void defPunto(String def) throws MiaEccezione, Exception {
		String[] na = nomeEArgomenti(def, "point P(x, y, z)");
		controllaNome(DiMath.elPunti3D, na[0]);
		// Coordinates are parsed by Punt3D; the point is stored as a red PuntSfera and drawn with
		// a full redraw.
		Punt3D p = new Punt3D(na[1]);
		p.setNome(na[0]);
		PuntSfera ps = puntoSfera(p);
		DiMath.elPunti3D.put(na[0], ps);
		DiMath.stampaLavagna(ps.toString());
		registraEDisegna(new TipoFun(ps), true);
	}

	/* polygon F(A, B, C, ...): faccia dai punti definiti A, B, C, ... */
	static void registraPoligono(String def) throws MiaEccezione {
		String[] na = nomeEArgomenti(def, "polygon F(A, B, C, ...) with A, B, C defined points");
		controllaNome(DiMath.elFacce, na[0]);
		// Every vertex must be an already defined point; literal coordinates are not accepted
		// here.
		String[] vert = Stringhe.divArg(na[1]);
		for (String v : vert)
			if (!DiMath.elPunti3D.containsKey(v))
				throw new MiaEccezione("Point " + v + " not defined");
		Lato3D lato = new Lato3D(na[0], vert);
		DiMath.elFacce.put(na[0], lato);
		DiMath.stampaLavagna("polygon " + na[0] + ": " + lato.toString());
		registraEDisegna(new TipoFun(lato), false);
	}

	/* solid S(F1, F2, ...): solido delimitato dalle facce definite F1, F2, ... */
	static void solido(String def) throws MiaEccezione {
		String[] na = nomeEArgomenti(def, "solid S(F1, F2, ...) with F1, F2 defined polygons");
		controllaNome(DiMath.elSolidi, na[0]);
		String[] lati = Stringhe.divArg(na[1]);
		for (String l : lati)
			if (!DiMath.elFacce.containsKey(l))
				throw new MiaEccezione("Polygon " + l + " not defined");
		// Solids get this fixed default colour string until colore changes it.
		Solido sol = new Solido(na[0], lati, "0,150,200,1.0");
		DiMath.elSolidi.put(na[0], sol);
		registraEDisegna(new TipoFun(sol), false);
	}

	/* cone C(A, B, r): cono con centro della base A, vertice B (punti o (x,y,z)) e raggio r */
	void registraCono(String def) throws MiaEccezione, Exception {
		String forma = "cone C(A, B, r): A centre of the base, B vertex (names or (x,y,z)), r radius";
		String[] na = nomeEArgomenti(def, forma);
		controllaNome(DiMath.elSolidi, na[0]);
		String[] par = Stringhe.divArg(na[1]);
		if (par.length != 3)
			throw new MiaEccezione("Incorrect cone: " + def + "\nForm: " + forma);
		// These calls only check that both ends resolve; the solid keeps the raw texts, which are
		// resolved again at each draw.
		punto(par[0]);
		punto(par[1]);
		// Written as !(r > 0) so a NaN radius is rejected too.
		if (!(new Funzione(par[2], null).valuta(false) > 0))
			throw new MiaEccezione("Incorrect radius of the cone: " + par[2]);
		Solido sol = new Solido(na[0], "cono", par, "0,180,120,1.0");
		DiMath.elSolidi.put(na[0], sol);
		registraEDisegna(new TipoFun(sol), false);
	}

	/*
	 * segment s(A, B) / vector v(A, B): A, B punti definiti o (x,y,z);
	 * vector v(x, y, z): vettore dall'origine
	 */
	static void registraVettore(String def, Color col, boolean punta) throws MiaEccezione {
		String forma = punta ? "vector v(A, B) or vector v(x, y, z)" : "segment s(A, B)";
		String[] na = nomeEArgomenti(def, forma + " (A, B names of points or (x,y,z))");
		controllaNome(DiMath.elVettori, na[0]);
		String[] arg = Stringhe.divArg(na[1]);
		Punt3D a, b;
		// Two arguments are the endpoints; three, for vectors only, are the components of a vector
		// from the origin, e.g. "vector v(1,2,3)" goes from O to (1,2,3).
		if (arg.length == 2) {
			a = punto(arg[0]);
			b = punto(arg[1]);
		} else if (arg.length == 3 && punta) {
			a = new Punt3D(new Point3D(0, 0, 0), "O");
			b = punto("(" + na[1] + ")");
		} else
			throw new MiaEccezione("Incorrect definition: " + def + "\nForm: " + forma);
		Vettore v = new Vettore(na[0], a, b, new PhongMaterial(col), punta);
		v.salvaInTab();
		TipoFun fun = new TipoFun(v);
		fun.colore = Stringhe.colorToInt(col);
		registraEDisegna(fun, false);
	}

	/* polygonal3D p(A, B, C, ...): spezzata per i punti A, B, C, ... (nomi o (x,y,z)) */
	void spezzata3D(String def) throws MiaEccezione {
		String[] na = nomeEArgomenti(def, "polygonal3D p(A, B, C, ...) (names of points or (x,y,z))");
		controllaNome(DiMath.elSpezzate, na[0]);
		String[] arg = Stringhe.divArg(na[1]);
		if (arg.length < 2)
			throw new MiaEccezione("A polyline needs at least two points");
		// n points give n-1 segments named name plus index (p1, p2, ...), each starting at the
		// previous end, which is the same object.
		Vettore[] vet = new Vettore[arg.length - 1];
		Punt3D prec = punto(arg[0]);
		for (int i = 1; i < arg.length; i++) {
			Punt3D p = punto(arg[i]);
			vet[i - 1] = new Vettore(na[0] + i, prec, p, new PhongMaterial(Color.DARKORANGE), false);
			prec = p;
		}
		DiMath.elSpezzate.put(na[0], vet);
		DiMath.stampaLavagna("polygonal3D " + na[0] + ": " + na[1]);
		TipoFun fun = new TipoFun(vet, na[0]);
		fun.colore = Stringhe.colorToInt(Color.DARKORANGE);
		registraEDisegna(fun, false);
	}

	/* visSolid S: mostra il solido S */
	void visSolido(String nome) throws MiaEccezione {
		Solido sol = DiMath.elSolidi.get(nome);
		if (sol == null)
			throw new MiaEccezione("Solid " + nome + " not found");
		// A solid already plotted keeps its earlier colour.
		TipoFun vecchia = Finestra3D.funzToPlot3D.get(nome);
		TipoFun fun = new TipoFun(sol);
		if (vecchia != null)
			fun.colore = vecchia.colore;
		registraEDisegna(fun, false);
	}

	/* translatesSolid S(dx, dy, dz) o translatesSolid S(v): sposta i vertici del solido */
	void traslaSolido(String def) throws MiaEccezione, Exception {
		String forma = "translatesSolid S(dx, dy, dz) or translatesSolid S(v) with v a vector";
		String[] na = nomeEArgomenti(def, forma);
		Solido sol = DiMath.elSolidi.get(na[0]);
		if (sol == null)
			throw new MiaEccezione("Solid " + na[0] + " not found");
		String[] arg = Stringhe.divArg(na[1]);
		double[] t = new double[3];
		// A single vector name uses its components, three expressions are evaluated, and any other
		// form is an error.
		if (arg.length == 1 && DiMath.elVettori.containsKey(arg[0])) {
			Vettore v = DiMath.elVettori.get(arg[0]);
			t = new double[] { v.x, v.y, v.z };
		} else if (arg.length == 3) {
			for (int i = 0; i < 3; i++)
				t[i] = new Funzione(arg[i], null).valuta(false);
		} else
			throw new MiaEccezione("Incorrect translation: " + def + "\nForm: " + forma);
		// A cone end given as a point name moves that shared point; a literal end is rewritten as
		// new "(x,y,z)" text.
		if (sol.noLati()) { // cono: centro della base e vertice
			for (int i = 0; i < 2; i++) {
				Punt3D p = punto(sol.parametri[i]);
				if (DiMath.elPunti3D.containsKey(sol.parametri[i].trim()))
					trasla(p, t);
				else
					sol.parametri[i] = "(" + (p.x + t[0]) + "," + (p.y + t[1]) + "," + (p.z + t[2]) + ")";
			}
		} else {
			// Vertices are gathered in a set so a point shared by several faces moves once (a cube
			// corner in three faces moves once, not three times); the shared points themselves
			// change, so other objects using them move too.
			HashSet<String> vertici = new HashSet<>();
			for (String nomeLato : sol.lati)
				for (String v : DiMath.elFacce.get(nomeLato).vertici)
					vertici.add(v);
			for (String v : vertici)
				trasla(punto(v), t);
		}
		DiMath.stampaLavagna("solid " + na[0] + " translated by (" + t[0] + ", " + t[1] + ", " + t[2] + ")");
		// The solid is added to the plot map if absent, then everything is redrawn.
		if (!Finestra3D.funzToPlot3D.containsKey(na[0]))
			Finestra3D.funzToPlot3D.put(na[0], new TipoFun(sol));
		Finestra3D.mostra();
		graficoPiuFunz3D(DiMath.tipoCalcolo.TUTTI);
	}

	static void trasla(Punt3D p, double[] t) {
		p.x += t[0];
		p.y += t[1];
		p.z += t[2];
	}

	/*
	 * color nome colore: colore "r,g,b[,opacità]";
	 * daBottone: il colore è quello scelto col pulsante dei colori 3D e str è il nome
	 */
	void colore(String str, boolean daBottone) throws MiaEccezione {
		String nome;
		Color col;
		str = str.trim();
		if (daBottone) {
			nome = str;
			col = Stringhe.convAwtToFx(DiMath.colori3D.getSelectedColor());
		} else {
			// The separator is the first space or, if earlier, the first comma: "S 255,0,0" and
			// "S,255,0,0" both give name "S" and colour "255,0,0".
			int sep = str.indexOf(' ');
			int virg = str.indexOf(',');
			if (sep < 0 || (virg >= 0 && virg < sep))
				sep = virg;
			if (sep < 0)
				throw new MiaEccezione("Form: color name r,g,b[,opacity]");
			nome = str.substring(0, sep).trim();
			String c = str.substring(sep + 1).trim();
			if (c.startsWith(","))
				c = c.substring(1).trim();
			col = Stringhe.convColor(c);
		}
		TipoFun fun = Finestra3D.funzToPlot3D.get(nome);
		// An object not yet in the plot map is looked up and added, so colouring it also makes it
		// visible.
		if (fun == null) {
			fun = creaTipoFun(nome);
			Finestra3D.funzToPlot3D.put(nome, fun);
		}
		String s = Stringhe.colorToInt(col);
		fun.colore = s;
		// The colour string is also copied into the face, solid or point, and vectors with their
		// own material get the new colour.
		if (fun.lato3D != null)
			fun.lato3D.setColore(s);
		if (fun.solido != null)
			fun.solido.colore = s;
		if (fun.punto != null)
			fun.punto.col = s;
		if (fun.vettore != null && fun.vettore.colore != null)
			fun.vettore.setColor(col);
		if (fun.vet != null)
			for (Vettore v : fun.vet)
				if (v.colore != null)
					v.setColor(col);
		disegnaOggetto(nome);
	}

	/* eq nome: primo membro = secondo membro  (superficie f(x,y,z)=0) */
	void equazione(String def) throws MiaEccezione {
		String forma = "eq name: left = right  (e.g. eq s: x^2+y^2+z^2=4)";
		if (def == null || def.indexOf(':') < 0)
			throw new MiaEccezione("Equation without a name\nForm: " + forma);
		String nome = Stringhe.primaPrimoToken(def, ":").trim();
		String corpo = Stringhe.dopoPrimoToken(def, ":").trim();
		// Accepts "eq s:= ..." as well as "eq s: ..." by dropping a leading "=".
		if (corpo.startsWith("="))
			corpo = corpo.substring(1); // eq s:= ...
		if (!Stringhe.isNome(nome))
			throw new MiaEccezione("Incorrect equation name: " + nome + "\nForm: " + forma);
		controllaNome(DiMath.tabEquaz, nome);
		Equaz eq = new Equaz(nome, corpo);
		TipoFun fun = new TipoFun(eq, nome);
		// Equation surfaces start in this fixed blue.
		fun.colore = "0,120,255,1.0";
		DiMath.tabEquaz.put(nome, fun);
		DiMath.stampaLavagna(eq.toString());
		registraEDisegna(fun, false);
	}
}// fine DisScene3D
