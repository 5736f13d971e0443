package app.access

/**
 * Represents the state of a resource.
 */
sealed class Resource<out T>(@JvmField val isStale: Boolean) {
    /**
     * Empty carries no data, so it falls to the null branch.
     */
    val dataOrNull
        get() = when (this) {
            is Success -> data
            is Loading -> data
            is Failure -> data
            else -> null
        }

    /**
     * The copy calls in the form the Java callers make them: the resource first, then every
     * argument, then a mask whose bits take the defaults (the current data and isStale) for the
     * arguments left out.
     */
    companion object {
        @JvmStatic
        fun <T> copyError(resource: Resource<T>, message: String, isFatal: Boolean, data: T?, isStale: Boolean,
                          mask: Int, marker: Any?): Failure<T> =
            resource.copyError(message, isFatal, if (mask and 4 != 0) resource.dataOrNull else data,
                if (mask and 8 != 0) resource.isStale else isStale)

        @JvmStatic
        fun <T> copySuccess(resource: Resource<T>, data: T, isStale: Boolean, mask: Int, marker: Any?): Success<T> =
            resource.copySuccess(data, if (mask and 2 != 0) resource.isStale else isStale)

        @JvmStatic
        fun <T> copyLoading(resource: Resource<T>, data: T?, isStale: Boolean, mask: Int, marker: Any?): Loading<T> =
            resource.copyLoading(if (mask and 1 != 0) resource.dataOrNull else data,
                if (mask and 2 != 0) resource.isStale else isStale)
    }

    /**
     * The current data is discarded and replaced by value, while isStale is kept. Success with a
     * null value throws, and Empty stays Empty with value ignored. For example, Loading(a,
     * true).map(b) gives Loading(b, true).
     */
    fun <R> map(value: R): Resource<R> {
        return when (this) {
            is Empty -> Empty<R>()
            is Success -> Success<R>(value!!, isStale)
            is Loading -> Loading<R>(value, isStale)
            is Failure -> Failure<R>(message, isFatal, value, isStale)
        }
    }

    /**
     * Produces a new [Failure] resource with the given values.
     *
     * Default values for [data] and [isStale] values are the ones set on a current instance.
     */
    fun copyError(
        message: String,
        isFatal: Boolean,
        data: @UnsafeVariance T? = this.dataOrNull,
        isStale: Boolean = this.isStale
    ) = Failure(message, isFatal, data, isStale)

    /**
     * Produces a new successful [Resource] with the given values.
     *
     * Default [isStale] value is the one set on a current instance.
     */
    fun copySuccess(
        data: @UnsafeVariance T,
        isStale: Boolean = this.isStale
    ) = Success(data, isStale)

    /**
     * Produces a new loading [Resource] with the given values.
     *
     * Default values for [data] and [isStale] are the ones set on a current instance.
     */
    fun copyLoading(
        data: @UnsafeVariance T? = this.dataOrNull,
        isStale: Boolean = this.isStale
    ) = Loading(data, isStale)

    /**
     * Successful result, data payload.
     */
    class Success<out T>(@JvmField val data: T, isStale: Boolean = false) :
        Resource<T>(isStale) {
        /** The form the Java callers use: bit 2 of mask takes isStale's default. */
        constructor(data: T, isStale: Boolean, mask: Int) : this(data, if (mask and 2 != 0) false else isStale)

        /** The one-argument form Java callers use: fresh data. */
        constructor(data: T) : this(data, false)
    }

    /**
     * Loading state, optionally carrying already available data.
     */
    class Loading<out T>(@JvmField val data: T? = null, isStale: Boolean = false) :
        Resource<T>(isStale) {
        /** The form the Java callers use: bits 1 and 2 of mask take data's and isStale's defaults. */
        constructor(data: T?, isStale: Boolean, mask: Int) : this(if (mask and 1 != 0) null else data, if (mask and 2 != 0) false else isStale)
    }

    /**
     * Error result, optionally carrying data.
     *
     * @param message the error message
     * @param isFatal whether the error is fatal
     * @param data data kept along with the error, if any
     */
    class Failure<out T>(
        @JvmField val message: String,
        @JvmField val isFatal: Boolean,
        @JvmField val data: T? = null,
        isStale: Boolean = false
    ) : Resource<T>(isStale) {
        /** The form the Java callers use: bits 4 and 8 of mask take data's and isStale's defaults. */
        constructor(message: String, isFatal: Boolean, data: T?, isStale: Boolean, mask: Int) :
            this(message, isFatal, if (mask and 4 != 0) null else data, if (mask and 8 != 0) false else isStale)

        fun getMessage(): String = message

        fun isFatal(): Boolean = isFatal
    }

    /**
     * Empty resource, carries no data.
     */
    class Empty<out T> : Resource<T>(false)

    /** The data under the name the Java callers read it by; null for Empty. */
    fun getData(): T? = dataOrNull

    fun isStale(): Boolean = isStale

    /** The flag under the name the search view models read it by: more items may follow. */
    val hasMore: Boolean
        get() = isStale

    /** A loading copy keeping the data, marked as loading a further page (or not). */
    fun copyLoading(loadingMore: Boolean) = copyLoading(isStale = loadingMore)
}

/**
 * The data of any resource, for callers that hold it as a plain Resource (a Success, Loading or
 * Failure reads its own data field); null for Empty.
 */
val <T> Resource<T>.data: T?
    get() = dataOrNull
