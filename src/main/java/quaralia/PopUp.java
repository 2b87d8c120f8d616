package quaralia;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTextArea;

//classe per avere un frame di  una text area in cui si può scrivere 
public class PopUp extends JFrame {
 JTextArea areaTesto;
 static int largFinPrinc=400,altezzaFinPrinc=500;
 Button button=new Button("fine ins."); 
 DiMath dimath;//riferimento alla classe principale
 String testo;
 JTextArea areatesto;
 PopUp(DiMath di,JTextArea tx){
  super(); 
  setSize(largFinPrinc,altezzaFinPrinc);
  dimath=di;
  areatesto=tx;
  button.addActionListener(e -> gestBott());
  setMinimumSize(new Dimension(largFinPrinc,altezzaFinPrinc));
  areaTesto=new JTextArea();
  DiMath.setIcona(this);//imposta l'icona del frame
  getContentPane().add(areatesto,BorderLayout.CENTER); 
  getContentPane().add(button,BorderLayout.SOUTH); 
  pack();
  setVisible(true);
  }
 //in questo caso il bottone preme solo per leggere il testo inserito
 void gestBott(){
  testo=areatesto.getText(); 
 }
 public String daiTesto(){
  return testo;
 }
}
