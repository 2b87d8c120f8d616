package quaralia;

import java.net.URL;

import javax.swing.ImageIcon;

/** Classe ausiliaria che crea un'icona
 *  da un file immagine tra le risorse.
 *
 */
public class CreaIcon {
   

    protected static ImageIcon icon(String path){
        URL imgURL=CreaIcon.class.getResource(path);

        if (imgURL!=null){
           return (new ImageIcon(imgURL,""));
        }
        else{
            System.err.println("Couldn't find file: "+path);
            return null;
        }
    }
}
