// Stands in for an EPUB rendering engine, which no package registry serves that runs here: a plain
// rendering of a book's archive as the text of its content documents (its XHTML entries), in the
// order the archive holds them, each one's markup dropped. An entry that META-INF/encryption.xml
// marks as compressed (Method 8, the flags LicenseLoader reads) is inflated first; nothing is
// deciphered.
package epub;

import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ArchiveText {

    private ArchiveText() {
    }

    /** The text of the archive's content documents, one paragraph break between two. */
    public static String read(File archive, Map<String, Boolean> compressed) throws IOException {
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (!entry.getName().endsWith(".xhtml") && !entry.getName().endsWith(".html")) {
                    continue;
                }
                byte[] bytes;
                try (InputStream in = zip.getInputStream(entry)) {
                    bytes = in.readAllBytes();
                }
                if (Boolean.TRUE.equals(compressed.get(entry.getName()))) {
                    bytes = inflate(bytes);
                }
                String document = new String(bytes, StandardCharsets.UTF_8);
                text.append(Html.fromHtml(document, Html.FROM_HTML_MODE_LEGACY).toString().trim()).append("\n\n");
            }
        }
        return text.toString().trim();
    }

    /** Raw deflated bytes (no zlib header), inflated. */
    private static byte[] inflate(byte[] bytes) throws IOException {
        Inflater inflater = new Inflater(true);
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && inflater.needsInput()) {
                    throw new IOException("Truncated entry");
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
