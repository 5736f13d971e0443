/*
 * Reads a downloaded book archive inside a Callable. It locates the file under the app data
 * directory, opens it as a zip and parses META-INF/encryption.xml with SAX listeners that fill a
 * MethodFlagMap. It returns the file and that map as a pair. LicenseViewModel runs it, and
 * LicenseLoadConsumer consumes the pair.
 */
package app.license;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.access.StorageHelper;
import app.state.SerializableState;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import u5.d1_2;

import wl.w_2;

import xmlconfig.MethodAttributeListener;
import xmlconfig.MethodFlagMap;
import xmlconfig.UriAttributeListener;

// license loader file
public final class LicenseLoader<V> implements Callable {
    public final SerializableState license;

    @Override
    public Object call() throws Exception {
        File dataDir = StorageHelper.getDataDir(true);
        Objects.requireNonNull(license);
        Object cl = (Object) new File(dataDir, "books/null/file");
        if (!((File) cl).exists()) {
            Objects.requireNonNull(license);
            throw null;
        } else {
            MethodFlagMap itemsFlagsMap = new MethodFlagMap();
            // The zip is closed in finally, after the parse, so the entry stream is read while the
            // archive is still open.
            ZipFile zipFile = new ZipFile((File) cl);
            try {
            // getEntry returns null when the archive lacks this entry, and getInputStream then
            // throws, so the exception leaves call.
            InputStream inputStream = zipFile.getInputStream(zipFile.getEntry("META-INF/encryption.xml"));
            d1_2.m(inputStream, "zipFile.getInputStream(z\u2026ETA-INF/encryption.xml\"))");
            d1_2.n(inputStream, "file");
            // Listeners sit on two paths under EncryptedData: CipherData > CipherReference, and
            // EncryptionProperties > EncryptionProperty > Compression. The android.sax handler
            // ignores elements on other paths.
            RootElement rootElement = new RootElement("urn:oasis:names:tc:opendocument:xmlns:container", "encryption");
            Element child = rootElement.getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptedData");
            w_2 cipherUri = new w_2<String>();
            cipherUri.a = "";
            // Both listeners receive the same cipherUri holder, so a value one stores there is
            // visible to the other during this single parse.
            child.getChild("http://www.w3.org/2001/04/xmlenc#", "CipherData").getChild("http://www.w3.org/2001/04/xmlenc#", "CipherReference").setStartElementListener(new UriAttributeListener(cipherUri));
            child.getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptionProperties").getChild("http://www.w3.org/2001/04/xmlenc#", "EncryptionProperty").getChild("http://www.idpf.org/2016/encryption#compression", "Compression").setStartElementListener(new MethodAttributeListener(itemsFlagsMap, cipherUri));
            Xml.parse(inputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());

            return new kotlin.Pair(cl, itemsFlagsMap);
            } finally {
                zipFile.close();
            }
        }
    }

    public LicenseLoader(SerializableState license) {
        this.license = license;
    }
}
