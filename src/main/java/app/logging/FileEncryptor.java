/*
 * Copies one file to another through an AES/CBC cipher, encrypting or decrypting according to a
 * flag, with the key and IV derived from a digest of a string key. copyEncrypted opens the two
 * files and calls cipherStream. That method streams the data through a CipherOutputStream when
 * encrypting and through a CipherInputStream when decrypting. cipherStream turns every failure
 * into a RuntimeException, and copyEncrypted catches and prints all of them, so its callers never
 * see an error.
 */
package app.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileEncryptor {

    public FileEncryptor(LogReportCollector collector) {
    }

    /**
     * If the cipher step fails midway, the target keeps whatever was written before the failure,
     * because FileOutputStream has already created or truncated it.
     */
    public void copyEncrypted(File source, File target, boolean encrypt, String key) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(source);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(target);
                cipherStream(in, out, encrypt, key);
                out.flush();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // In the normal path cipherStream has already closed both streams through the
                // cipher stream; closing a file stream again has no effect.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void cipherStream(InputStream in, OutputStream out, boolean encrypt, String cipherKey) {
        MessageDigest md;
        AlgorithmParameterSpec paramSpec;
        try {
            md = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        try {
            md.update((cipherKey + "").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException(e2);
        }
        // Both the AES key and the IV are taken from the digest of the given key.
        byte[] bCipherKey = md.digest();
        Cipher c;
        try {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the first 16 bytes of the digest, which is the AES block size, so the same
            // key always gives the same IV.
            paramSpec = new IvParameterSpec(bCipherKey, 0, 16);
            // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
            c.init(encrypt ? 1 : 2, new SecretKeySpec(bCipherKey, "AES"), paramSpec);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }

        // Data moves in chunks of at most 10240 bytes, so memory use does not grow with file size.
        byte[] buffer = new byte[10240];

        try {
            if (encrypt) {
                CipherOutputStream cipherOut = new CipherOutputStream(out, c);
                try {
                    while (true) {
                        int read = in.read(buffer);
                        // read returns -1 at end of stream; stopping on 0 as well also ends the
                        // loop if a read returns nothing.
                        if (read <= 0) {
                            break;
                        }
                        cipherOut.write(buffer, 0, read);
                        cipherOut.flush();
                    }
                } finally {
                    // Closing writes the final padded block and closes out; without it the end of
                    // the ciphertext would be missing.
                    cipherOut.close();
                }
            } else {
                CipherInputStream cipherIn = new CipherInputStream(in, c);
                try {
                    while (true) {
                        int read = cipherIn.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Closing the cipher stream also closes in.
                    cipherIn.close();
                }
            }
        } catch (Throwable t2) {
            throw new RuntimeException(t2);
        }
    }
}
