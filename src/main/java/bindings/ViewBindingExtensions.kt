package bindings

import app.access.Resource
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Kotlin forms of the ViewBindingsKt bindings: the status of a resource bound as an extension of
 * the resource or with the resource first, and a thumbnail bound as an extension of the view.
 */
@JvmName("bindLoadingStatusOf")
fun <T> Resource<T>.bindLoadingStatus(view: LoadingStatusView?, message: String? = null) =
    ViewBindingsKt.bindLoadingStatus(this, view, message)

fun <T> bindLoadingStatus(resource: Resource<T>, view: LoadingStatusView?, message: String? = null) =
    ViewBindingsKt.bindLoadingStatus(resource, view, message)

fun ThumbnailView.bindNewspaperThumbnail(item: HubItem.Newspaper) =
    ViewBindingsKt.bindNewspaperThumbnail(this, item)
