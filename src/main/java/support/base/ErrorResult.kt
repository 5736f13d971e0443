package support.base

/**
 * A sign-in that ended in failure, with the exception that ended it (may be null).
 */
class ErrorResult(@JvmField val exception: Throwable?) : AbstractMarkerBase()
