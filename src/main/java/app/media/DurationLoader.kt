/*
 * Finds a remote media file's duration as a Callable for an executor: it polls the URL with HEAD
 * requests until the server answers 200 with a positive content length, then reads the duration
 * metadata through MediaMetadataRetriever, returning null when none is reported.
 */
package app.media

import android.media.MediaMetadataRetriever
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

class DurationLoader<V>(@JvmField val url: String) : Callable<Long?> {

    @Throws(IOException::class, InterruptedException::class)
    override fun call(): Long? {
        var retryTime = 1_000L
        // Poll with HEAD requests until the media reports a content length
        while (true) {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "HEAD"

            val contentLength = try {
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    conn.contentLength
                } else {
                    -1
                }
            } finally {
                conn.disconnect()
            }

            if (contentLength > 0) {
                break
            }

            // The wait doubles before each sleep and is capped at 5000 ms, so the sleeps run 2000,
            // 4000, 5000, 5000 ms and the starting 1000 is never slept.
            retryTime = retryTime.times(2).coerceAtMost(5000)
            Thread.sleep(retryTime)
        }

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(url, HashMap())
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return duration?.toLong()
        } finally {
            retriever.release()
        }
    }
}
