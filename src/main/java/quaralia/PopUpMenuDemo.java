/*
 * Standalone demo. main schedules a button on the Swing event thread; clicking it opens a popup
 * menu holding a second button and two plain text items. The first button is shown inside a
 * message dialog.
 */
package quaralia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class PopUpMenuDemo {
    public static void main (String[] args) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                final JButton b = DiMath.creaBott("spost.png","Sposta foglio disegno");
				JButton tabella = DiMath.creaBott("Refresh.png","Aggiorna tabella figure");
                final JPopupMenu menu = new JPopupMenu("Menu");
				
                menu.add(tabella);
                menu.add("B");
                menu.add("C");
                
                b.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // Offsets of half the width and half the height put the menu's corner at
                        // the button's centre.
                        menu.show(b, b.getWidth()/2, b.getHeight()/2);
                    }
                });
                JOptionPane.showMessageDialog(null, b);
            }
        };
        SwingUtilities.invokeLater(r);
    }
}
