/*
 * Loads an ImageView's image from a url. It first tries a file in the "radio" cache directory
 * named by ImageLoaderManager.hashKey. Otherwise it downloads to a "_tmp" sibling file, decodes
 * that file and copies it into the cache. The constructor binds the view with the url as tag and
 * blanks it. Between slow steps, isTargetValid abandons the work once the view is rebound or the
 * task is cancelled. A decoded bitmap goes to the view through target.postBitmap, and the callback
 * is then posted on the main handler.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.access.NetworkUtils;
import app.access.StorageHelper;
import app.content.AppUtilsKt;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import streams.StreamUtils;

import java.io.File;

public class BitmapDownloadTask extends ImageTask {
    public final String url;
    public final Runnable callback;

    public BitmapDownloadTask(ImageView imageView, String url, Runnable callback) {
        super("BitmapDownloaderTask");
        this.url = url;
        this.callback = callback;
        target.bindView(imageView, url, true);
    }

    @Override
    public void run() {
        // The view may already be rebound to another url before this task gets a thread, and then
        // nothing is read or fetched.
        if (!target.isTagMatching()) {
            return;
        }
        // hashKey strips an http host, so the same image path on two hosts shares one cache file.
        String hashKey = ImageLoaderManager.hashKey(url);
        File cacheFile = new File(StorageHelper.getNamedCacheDir("radio"), hashKey);
        Bitmap bitmap = null;
        // A zero-length file counts as absent.
        if (cacheFile.exists() && cacheFile.length() > 0)
            bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());

        if (bitmap == null) {
            String _url = url;
            try {
                if (isTargetValid()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores two bytes per pixel and no alpha, so the retry and the
                    // download decode use half the memory of the default config.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    // This retry is reached only when the plain decode above returned null. Any
                    // Throwable from decoding leaves the bitmap null.
                    if (bitmap == null && cacheFile.exists() && cacheFile.length() > 0) {
                        try {
                            bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                        } catch (Throwable e) {
                            bitmap = null;
                        }
                    }

                    if (isTargetValid()) {
                        if (bitmap == null) {
                            if (NetworkUtils.isConnectedNow()) {
                                // The download goes to a temporary name, so a partial download
                                // never sits under the cache name that the first check reads.
                                File tmpFile = new File(cacheFile.getParent(), cacheFile.getName() + "_tmp");
                                if (ServiceRequest.downloadFile(null, _url, tmpFile)) {
                                    if (isTargetValid()) {
                                        try {
                                            if (tmpFile.exists() && tmpFile.length() > 0) {
                                                bitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), options);
                                                // The copy runs after the decode, so a failure while
                                                // copying is swallowed and still leaves the decoded
                                                // bitmap to be shown.
                                                StreamUtils.copyFile(tmpFile, cacheFile, false);
                                            }
                                        } catch (Throwable e) {
                                        }
                                    } else {
                                        // The view was rebound during the download, so nothing is
                                        // posted.
                                        return;
                                    }
                                }
                                // The temporary file is removed whether or not the download
                                // succeeded.
                                tmpFile.delete();
                                if (!isTargetValid()) {
                                    bitmap = null;
                                }
                            }
                        }
                    } else {
                        bitmap = null;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The callback runs only when a bitmap was actually posted.
        if (target.isTagMatching() && bitmap != null) {
            target.postBitmap(bitmap);
            AppUtilsKt.getMainHandler().post(callback);
        }
    }
}
