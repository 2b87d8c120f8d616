/*
 * Represents a 3D vector both by components and by endpoints A and B, plus a name, an arrow flag
 * and a material. The constructors compute the components as B minus A. prodVet builds a cross
 * product anchored at a given point or at the origin. prodotto looks up two named vectors in
 * DiMath.elVettori, stores their product under a joined name, and registers that name with the
 * selection box and the name list.
 */
package quaralia;

import java.util.HashMap;

import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;

final class Vettore {
	double x, y, z;
	Punt3D A, B;
	boolean punta;
	PhongMaterial colore;
	String nome;
	int spessore = 3;
	Vettore() {
		A = null;
		B = null;
		punta = false;
		nome = null;
		}
	public Vettore(String nom, Punt3D a, Punt3D b, PhongMaterial mat, boolean tipo) {
		A = a;
		B = b;
		// Components are end minus start, for example a=(1,2,3) and b=(4,6,3) give (3,4,0).
		x = b.getX() - a.getX();
		y = b.getY() - a.getY();
		z = b.getZ() - a.getZ();
		punta = tipo;
		nome = nom;
		colore = mat;				
		}
	
	public Vettore(String nom, Punt3D a, Punt3D b, boolean tipo) {
		A = a;
		B = b;
		x = b.getX() - a.getX();
		y = b.getY() - a.getY();
		z = b.getZ() - a.getZ();
		punta = tipo;
		nome = nom;
		colore = new PhongMaterial(Color.RED);				
		}
	Vettore(double x, double y, double z) {
		A = new Punt3D(0,0,0);
		B = new Punt3D((float)x,(float)y, (float)z);		
		this.x = x;
		this.y = y;
		this.z = z;		
		}
	boolean isVett() {
		return punta;
		}
	/**
	 * A, B and colore keep the same objects as v, so a setColor on either vector changes both.
	 */
	Vettore(Vettore v) {
		A = v.A;
		B = v.B;			
		x = v.x;
		y = v.y;
		z = v.z;
		punta =v.punta;
		nome = v.nome;	
		colore = v.colore;
		}
	double getX() {
		return x;
		}
	double getY() {
		return y;
		}
	double getZ() {
		return z;
		}
	@Override
	public String toString() {
		String s = nome+": "+A.toString()+",\n"+B.toString();
		return s;
		}
	public Vettore prodVet(Vettore B, PuntN2D C) {
		if (B == null ) { MessageBox.show("Prodotto vettoriale: un fattore è nullo", ""); return null; }
		// Standard cross product, for example (1,0,0)×(0,1,0) gives (0,0,1).
		double x = this.y*B.z - this.z*B.y;
		double y = this.z*B.x - this.x*B.z;
		double z = this.x*B.y - this.y*B.x;
		Punt3D O, P;
		if ( C == null ) O = new Punt3D(0,0,0);
		else O = C.toPunt3D();
		P = new Punt3D( (float)x+O.x, (float)y+O.y, (float)z);
		// The name joins both factor names, so "u" and "v" give "uv".
		Vettore prod =  new Vettore(nome+B.nome, O, P, colore, true);
		prod.colore = new PhongMaterial(Color.RED);
		return prod;														
		}
	static void prodotto(String[] fat ) {
		if ( fat == null || fat.length == 0) return;
		// Expects at least two names, read from fat[0] and fat[1].
		Vettore v1 = DiMath.elVettori.get(fat[0]);
		v1.colore.setDiffuseColor(Color.GREEN);
		Vettore v2 = DiMath.elVettori.get(fat[1]);
		Vettore v = v1.prodVet(v2, null);
		if ( v == null ) return;
		try {
		if ( !DiMath.nomeInseribile(DiMath.elVettori, v.nome) ) return;
		} catch (MiaEccezione e) {MessageBox.show(e.toString(), "");  }
		v.salvaInTab();
		Combo.salvaSeNoNull(DiMath.boxSceltaFun3D, v.nome);
		DiMath.salvaInElNomi(v.nome);
		}
	void salvaInTab() {
		if ( DiMath.elVettori == null) DiMath.elVettori = new HashMap<String, Vettore>();
		// An existing entry with this name is removed first, so the newest vector takes its place.
		if ( DiMath.elVettori.containsKey(nome)) DiMath.elVettori.remove(nome);
		DiMath.elVettori.put(nome, this);
		}
	
	public void setColor(Color col) {
		colore.setDiffuseColor(col);
		}
	}
