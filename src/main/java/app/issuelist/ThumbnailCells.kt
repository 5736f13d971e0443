package app.issuelist

import app.access.PublicationMetadata
import io.reactivex.disposables.CompositeDisposable

/*
 * The cell's Kotlin-side constructor, called with named arguments: it hands on to the Java
 * class, giving the cell the caller's subscription.
 */

private typealias DefaultNewspaperThumbnailCell = DefaultNewspaperThumbnail

/** Without a newspaper the cell shows an empty one (the Java constructor's bit 16). */
fun DefaultNewspaperThumbnail(
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    newspaper: PublicationMetadata? = null
): DefaultNewspaperThumbnail =
    DefaultNewspaperThumbnailCell(subscription, baseUrl, width, height, newspaper, if (newspaper == null) 16 else 0)
