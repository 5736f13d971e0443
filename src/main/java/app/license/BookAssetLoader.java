package app.license;

import app.access.StorageHelper;
import app.state.SerializableState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * Fetches one asset of a book (its content or its preview, BookAsset.url) into the file that
 * LicenseLoader reads, and gives the licence the reader is opened with.
 */
public final class BookAssetLoader<V> implements Callable {
    public final String url;

    @Override
    public Object call() throws Exception {
        // The same file for every book, as LicenseLoader names it.
        File file = new File(StorageHelper.getDataDir(true), "books/null/file");
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            connection.disconnect();
        }
        return new SerializableState();
    }

    public BookAssetLoader(String url) {
        this.url = url;
    }
}
