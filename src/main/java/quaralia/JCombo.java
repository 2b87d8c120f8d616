package quaralia;

import javax.swing.JComboBox;

public class JCombo {
  
  // cerca un item in una combo
  static Integer cerca(String item,JComboBox<String> boxSceltaFun2D){
   int nIt=boxSceltaFun2D.getItemCount();
   for(int i=0;i<nIt;i++){
    String el=boxSceltaFun2D.getItemAt(i);
    if(el.equals(item))return i;
   }
   return -1; // se non lo trova
  }
  
  // elemento contenuto in una combo
  static boolean contenuta(String item,JComboBox<String> boxSceltaFun2D){
   Integer ind=cerca(item,boxSceltaFun2D);
   if(ind!=-1)return true;
   else return false;
  }  
  
 // elimina la funzione dalla combo
 static boolean remove(String item,JComboBox<String> cb){
  Integer ind=cerca( item,cb);
  if(ind==-1) return false;
  cb.removeItem(item);
  return true;
 } 

  static String getValue(JComboBox<String> cb){
    if(cb==null || cb.getItemCount()==0) return "";
    return cb.getItemAt(0);
    }
 // item contenuto in una combo
 static boolean inComboBox(String str,JComboBox<String> cb){ return contenuta(str,cb);}
   
 // cancella un item in una combo
 static boolean cancellaComboBox(JComboBox<String> cb,String str){
	 if(cb==null)return false;
	 else return remove(str,cb);
	 }   
} // fine classe
