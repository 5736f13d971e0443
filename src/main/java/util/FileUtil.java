package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Small file and stream helpers: a CRC32 key of a text, and reading a whole stream as text.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The CRC32 of the text's UTF-8 bytes, in hexadecimal; a null text counts as empty.
     */
    public static String computeCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update((text != null ? text : "").getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /**
     * Reads the stream to its end as UTF-8 text, lines joined with "\n". The stream is left open.
     */
    public static StringBuilder readStream(InputStream stream) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
        return text;
    }
}
