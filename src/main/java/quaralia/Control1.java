/*
 * Builds a panel with two buttons, a text label and an empty combo box, and shows it in a 400 by
 * 400 window when run directly; closing that window ends the program.
 */
package quaralia;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Control1 extends JPanel{
    private JButton button;
    private JButton bott2;
    private JLabel label=new JLabel("Pippo");
    private JComboBox<String> combo =new JComboBox<String>();
    
    //costruttore
    public Control1(JFrame jf){
        JPanel jp = new JPanel();
        button=new JButton("Button1");
        bott2=new JButton("bott2");
        // Components go into the panel's default flow layout in this order, left to right.
        add(button); add(bott2); add(label); add(combo);
        
    }
    
    public static void main(String...args){
        JFrame jf=new JFrame("quaralia Control1");
        Control1 cont1=new Control1(jf);
        jf.add(cont1);
        
       
        jf.setSize(400, 400);
        jf.setVisible(true);
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }
}
