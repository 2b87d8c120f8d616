/*
 * Decrypts an AES-encrypted file into UTF-8 text kept in a static field that all instances share.
 * decripta clears that field, runs the cipher over the whole file, then returns the field, so a
 * failed run yields null. daiTesto returns the last text stored.
 */
package quaralia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/** Cripta/Decripta files con l'algoritmo AES.
 *
 */
public class Cript {
       /**
        * Its bytes, taken in the platform default charset, become the raw AES key; their count
        * sets the key size.
        */
       String key = "PLACEHOLDER_AES_KEY_24CH"; // 192 bit key
       File encryptedFile;
       File decryptedFile;
       byte[] inputBytes;
       File selectedDirectory;
       static String testoHTML=null;

       Cript(){
           // decripta takes its own file argument and does not read these two paths.
           encryptedFile = new File("C:/Programmazione/Manuali_Appunti/fileMAC/test.MaC");
           decryptedFile = new File("C:/Programmazione/Manuali_Appunti/fileMAC/"+"test"+".HTML");
       }

       String decripta(File inputFile){
           testoHTML=null;
           execCryptDecrypt(Cipher.DECRYPT_MODE, key, inputFile);
           return testoHTML;
       }

       String daiTesto(){
            return testoHTML;
        }

       /** Il metodo è sincrono */
       private static void execCryptDecrypt(int cipherMode ,String key, File inputFile){
           try {
                  Key secretKey = new SecretKeySpec(key.getBytes(), "AES");
                  Cipher cipher = Cipher.getInstance("AES");
                  cipher.init(cipherMode, secretKey);

                  byte[] inputBytes;

                    try(FileInputStream inputStream = new FileInputStream(inputFile)){
                                   // The whole file is loaded first because doFinal processes all
                                   // of the input in one pass.
                                   inputBytes = new byte[(int) inputFile.length()];
                                   inputStream.read(inputBytes);
                     }
                    byte[] outputBytes = cipher.doFinal(inputBytes);
                     // Only decryption stores its result; output from any other mode is discarded.
                     if(cipherMode==Cipher.DECRYPT_MODE){
                     testoHTML=new String(outputBytes, StandardCharsets.UTF_8);
                    }
                }
               catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IOException e) {
                       // Errors are printed, not thrown, which leaves testoHTML null for
                       // decripta's caller.
                       e.printStackTrace();
            }
       }
}
