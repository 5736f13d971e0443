/*
 * A Glide data fetcher that takes a URL string from the model's reactive source, opens an HTTP
 * connection to it and hands the response stream to Glide. loadData subscribes. The mapping step
 * stores the connection and stream in fields so that cleanup can later disconnect and close them.
 * cancel only sets a flag and disposes the subscription. A null mapped value or an error reaches
 * the callback as a load failure.
 */
package app.image.rxurl

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class HttpUrlFetcher(val model: RxUrlLoadModel) : DataFetcher<InputStream> {
    var stream: InputStream? = null
    /**
     * Set by cancel and checked once, right after connecting, so a cancel that comes later does
     * not stop delivery.
     */
    var cancelled = false
    var connection: HttpURLConnection? = null
    var disposable: Disposable? = null

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        // Releases whatever loadData recorded; an IOException on close is swallowed so the fields
        // are still reset to null.
        disposable?.dispose()
        connection?.disconnect()
        connection = null
        if (stream != null) {
            try {
                stream?.close()
            } catch (ignored: IOException) {

            }
        }
        stream = null
    }

    override fun cancel() {
        cancelled = true
        disposable?.dispose()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        disposable = model.source.map(Function<Any?, InputStream?> { s: Any? ->
            val url = URL(s as String)
            val connection: HttpURLConnection = (url.openConnection() as HttpURLConnection).also {
                this@HttpUrlFetcher.connection = it
            }
            // Both limits are 30000 ms, which is 30 seconds, for connecting and for each read.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.useCaches = false
            connection.doInput = true
            connection.instanceFollowRedirects = true
            connection.connect()
            // Kept in the field so cleanup can close it even if the status check below throws.
            stream = connection.inputStream
            if (cancelled) return@Function null
            val statusCode = connection.responseCode
            // Every status except 200 throws, including 206 and 304, and the exception becomes the
            // error in the callback.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw HttpException(connection.responseMessage, statusCode, null)
            }
            // Only unencoded responses are wrapped with their declared content length
            return@Function if (TextUtils.isEmpty(connection.contentEncoding)) {
                streams.LengthCheckedInputStream(connection.inputStream, connection.contentLength)
            } else {
                connection.inputStream
            }
        }).subscribe(resultCallback(callback))
    }

    private fun resultCallback(callback: DataFetcher.DataCallback<in InputStream>): BiConsumer<Any?, Any?> {
        return object : BiConsumer<Any?, Any?> {

            override fun accept(`in`: Any?, error: Any?) {
                if (`in` != null) {
                    callback.onDataReady(`in` as InputStream)
                } else {
                    // The thrown Throwable becomes the cause of a plain Exception.
                    callback.onLoadFailed(Exception(error as Throwable?))
                }
            }
        }
    }
}
