package app.access

/**
 * Represents the state of a resource.
 */
sealed class Resource<out T>(val isStale: Boolean) {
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
    class Success<out T>(val data: T, isStale: Boolean = false) :
        Resource<T>(isStale) {
        /** The form Java callers use: bit 1 of defaults leaves isStale at its default. */
        constructor(data: T, isStale: Boolean, defaults: Int) :
            this(data, if ((defaults and 2) != 0) false else isStale)
    }

    /**
     * Loading state, optionally carrying already available data.
     */
    class Loading<out T>(val data: T? = null, isStale: Boolean = false) :
        Resource<T>(isStale) {
        /** The form Java callers use: bits 0 and 1 of defaults leave data and isStale at theirs. */
        constructor(data: T?, isStale: Boolean, defaults: Int) :
            this(if ((defaults and 1) != 0) null else data, if ((defaults and 2) != 0) false else isStale)
    }

    /**
     * Error result, optionally carrying data.
     *
     * @param message the error message
     * @param isFatal whether the error is fatal
     * @param data data kept along with the error, if any
     */
    class Failure<out T>(
        val message: String,
        val isFatal: Boolean,
        val data: T? = null,
        isStale: Boolean = false
    ) : Resource<T>(isStale) {
        /** The form Java callers use: bits 2 and 3 of defaults leave data and isStale at theirs. */
        constructor(message: String, isFatal: Boolean, data: T?, isStale: Boolean, defaults: Int) :
            this(message, isFatal, if ((defaults and 4) != 0) null else data, if ((defaults and 8) != 0) false else isStale)
    }

    /**
     * Empty resource, carries no data.
     */
    class Empty<out T> : Resource<T>(false)
}
