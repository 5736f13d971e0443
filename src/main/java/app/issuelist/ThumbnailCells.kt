package app.issuelist

import app.access.PublicationMetadata
import com.evsanor.pressreader.android.publications.model.Document
import lk.CompositeDisposable
import lk.a_2

/*
 * The cells' Kotlin-side constructors, called with named arguments: they hand on to the Java
 * classes, giving the cell a disposable group that the caller's subscription disposes with it.
 */

private typealias DocumentThumbnailCell = DocumentThumbnail
private typealias DefaultNewspaperThumbnailCell = DefaultNewspaperThumbnail

private fun a_2.asGroup(): CompositeDisposable =
    this as? CompositeDisposable ?: CompositeDisposable().also { b(it) }

fun DocumentThumbnail(
    subscription: a_2,
    baseUrl: String,
    width: Int,
    height: Int,
    document: Document,
    position: Int
): DocumentThumbnail =
    DocumentThumbnailCell(subscription.asGroup(), baseUrl, width, height, document, position)

/** Without a newspaper the cell shows an empty one (the Java constructor's bit 16). */
fun DefaultNewspaperThumbnail(
    subscription: a_2,
    baseUrl: String,
    width: Int,
    height: Int,
    newspaper: PublicationMetadata? = null
): DefaultNewspaperThumbnail =
    DefaultNewspaperThumbnailCell(subscription.asGroup(), baseUrl, width, height, newspaper, if (newspaper == null) 16 else 0)
