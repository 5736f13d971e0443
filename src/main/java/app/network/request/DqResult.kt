package app.network.request

/**
 * Outcome of a request: success or failure.
 */

abstract class DqResult() {
    /** The form the Java subclasses call it in, with the marker argument they pass (always null). */
    constructor(marker: Any?) : this()
}
