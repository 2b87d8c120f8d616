package quaralia;

class Solido extends Lato3D{
	String nome;
	String[] lati; //se lati==null serve parametri
	String tipoSolido; //cilindro, cono, sfera test 
	String[] parametri;
	String colore;
	Solido(){
		nome="";
		lati=null;
		tipoSolido = null;
		parametri=null;
	}
	Solido(String nom, String[] lat, String col) {
		nome=nom;
		lati=lat; // lati alle facce che delimitano il solido, oppure null
		tipoSolido=null;
		parametri=null;
		colore = col;
	}
	Solido(String nom, String tipo, String[] par, String col) {
		nome=nom;
		tipoSolido=tipo; //cilindro, cono, sfera test
		lati=null;
		parametri=par;
		colore=col;
	}
	boolean noLati() {
		if(lati==null) return true;
		else return false;
	}
	int getNumLati() {
		if(lati==null) return 0;
		else return lati.length;
	}
	void setNome(String nom) {
		nome=nom;
	}
	void setLati(String[] lat) {
		lati=lat;
	}
}
