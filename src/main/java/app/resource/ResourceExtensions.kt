package app.resource

import app.access.Resource

/**
 * The same data marked as loading again, so a list keeps showing while it is refreshed; a
 * missing resource becomes an empty loading one.
 */
fun <T> Resource<T>?.asLoading(): Resource<T> =
    if (this == null) Resource.Loading(null) else Resource.Loading(this.dataOrNull, this.isStale)
