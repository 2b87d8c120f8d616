package quaralia;

//Priorità delle operazioni matematiche
//la prima operazione è quando si leggono le parentesi
enum Priorita {
 ZERO,UGUAG,ADD_SOTT,MOLT_DIV,POT,NEG_POS,FATT;
 boolean uguale(Priorita x){
  if (compareTo(x)==0)return true;
  return false;
 }
 boolean maggiore(Priorita x){
  if (compareTo(x)>0) return true;
  return false;
 }
 boolean maggioreOuguale(Priorita x){
  if (compareTo(x)>=0) return true;
  return false;
 }
 boolean minore(Priorita x){
  if (compareTo(x)<0) return true;
  return false;
 }
}
