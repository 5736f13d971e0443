/*
 * Checks FileDownloader.instance.downloadFile against a file: URI in a temporary folder. The file
 * is copied whole, it is fetched again only when the overwrite flag is true, and a string with no
 * URI scheme gives false rather than an exception.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileIsFetchedWholeAndOnlyFetchedAgainWhenOverwriting() throws Exception {
        // more than one 16 KB chunk
        byte[] body = new byte[40000];
        // A fixed seed keeps the 40000 bytes the same on every run, so a failure can be
        // reproduced.
        new Random(7).nextBytes(body);
        File source = folder.newFile("creative.bin");
        Files.write(source.toPath(), body);
        File target = new File(folder.getRoot(), "saved.bin");

        // 40000 bytes is two full 16384-byte chunks plus 7232, so the copy must join several reads
        // in order.
        assertTrue(FileDownloader.instance.downloadFile(target, source.toURI().toString(), false));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));

        // The source now holds three bytes. With overwrite false, the existing target must still
        // hold the first body.
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        FileDownloader.instance.downloadFile(target, source.toURI().toString(), false);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        FileDownloader.instance.downloadFile(target, source.toURI().toString(), true);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(target.toPath()));

        // "no scheme" cannot be opened as a URL, and downloadFile must report false for it.
        assertFalse(FileDownloader.instance.downloadFile(new File(folder.getRoot(), "x"), "no scheme", true));
    }
}
