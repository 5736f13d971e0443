/*
 * Home feed variant of the radio page preview that always reloads the page thumbnail from the
 * image URL service and covers it with a uniform translucent fog instead of an article cut-out.
 */
package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.text.TextUtils
import app.catalog2.ImageUrlService
import app.imageloader.BitmapDownloadTask
import app.imageloader.ImageLoaderManager
import app.issues2.ArticleInfo
import app.account3.ServiceLookup
import java.util.Locale

class HomeFeedRadioPagePreview(context: Context) : RadioPagePreview(context) {
    override fun bindArticle(article: ArticleInfo) {
        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)
        ImageLoaderManager.getInstance().execute(
            BitmapDownloadTask(
                pagePreview,
                article.sourceArticle?.issue?.let {
                    val baseUrl = ServiceLookup.lookup("ServiceLocator.getInstance()")?.let { service ->
                        ImageUrlService.getThumbnailUrl(service).baseUrl
                    }
                    // With an issue and a base URL, the query carries the issue's year as cid, the
                    // page number, date part, version and a fixed height of 550; otherwise the
                    // task gets a null URL.
                    if (!TextUtils.isEmpty(baseUrl)) {
                        val params = String.format(
                            Locale.US,
                            "?cid=%s&page=%s&date=%s&v=%d&height=%d",
                            it.year,
                            article.pageNumber,
                            it.datePart,
                            it.version,
                            550,
                        )
                        baseUrl + params
                    } else null
                },
            ) { updateFog() },
        )
    }

    override fun updateFog() {
        // The fog bitmap is recreated at the preview's current size on each call; a failure, such
        // as a zero size before layout, clears the fog and stops.
        try {
            fogBitmap?.recycle()
            fogBitmap = Bitmap.createBitmap(
                pagePreview.width,
                pagePreview.height,
                Bitmap.Config.ARGB_4444,
            )
        } catch (t: Throwable) {
            pagePreviewFog.setImageBitmap(null)
            return
        }
        fogBitmap?.also { bitmap ->
            val c = Canvas(bitmap)
            c.drawColor(0, PorterDuff.Mode.CLEAR)
            // Alpha 0x88 darkens the whole page with no article outline.
            c.drawARGB(0x88, 0, 0, 0)
            pagePreviewFog.setImageBitmap(bitmap)
        }
    }
}
