package app.network.request

/**
 * Outcome of a request: success or failure.
 */

sealed class DqResult
