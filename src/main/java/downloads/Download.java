package downloads;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.access.TaskExecutor;
import app.di.AppContainer;
import app.logging.AppLog;

/**
 * Downloads one file of a library item: the urls are tried in turn until one answers, the bytes
 * go to a temporary file beside the target, which takes the target's place once complete. Progress
 * and the result go to the callbacks set on it.
 */
public class Download extends TaskExecutor.Task {

    /** Told the bytes received so far and the total (-1 while unknown). */
    public interface ProgressCallback {
        void onProgress(long downloadedBytes, long totalBytes);
    }

    /** Told whether the file was downloaded, and the file. */
    public interface Callback {
        void onComplete(boolean success, File file);
    }

    /** The completion callback under the name the thumbnail download uses. */
    public interface CompletionCallback extends Callback {
    }

    public final File file;
    public final MyLibraryItem item;
    public volatile List<String> urls;
    public final AtomicReference<ProgressCallback> progressCallback = new AtomicReference<>();
    public final AtomicReference<Callback> completionCallback = new AtomicReference<>();
    /** The same slot under the name the cover downloads use. */
    public final AtomicReference<Callback> callback = completionCallback;

    public Download(int priority, List<String> urls, File file, MyLibraryItem item) {
        super("Download", priority);
        this.urls = urls != null ? urls : new ArrayList<>();
        this.file = file;
        this.item = item;
    }

    /** Shows the message on the main thread. */
    public static void showError(final int messageId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContainer.getInstance().appContext, messageId, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void run() {
        boolean success = false;
        for (String url : new ArrayList<>(urls)) {
            if (isCancelled()) {
                break;
            }
            try {
                fetch(url);
                success = true;
                break;
            } catch (IOException e) {
                AppLog.error("Download", "Download failed from " + url, e);
            }
        }
        if (isCancelled()) {
            return;
        }
        Callback done = completionCallback.get();
        if (done != null) {
            done.onComplete(success, file);
        }
    }

    private void fetch(String url) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Each run has its own: a stopped download whose request wakes late leaves alone the part
        // of the next download of the same file.
        File partial = File.createTempFile(file.getName(), ".part", parent);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            long received = 0;
            byte[] buffer = new byte[16384];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        throw new IOException("Cancelled");
                    }
                    out.write(buffer, 0, count);
                    received += count;
                    ProgressCallback progress = progressCallback.get();
                    if (progress != null) {
                        progress.onProgress(received, total);
                    }
                }
            }
            if (file.exists() && !file.delete() || !partial.renameTo(file)) {
                throw new IOException("Cannot store " + file);
            }
        } finally {
            connection.disconnect();
            if (partial.exists()) {
                partial.delete();
            }
        }
    }
}
