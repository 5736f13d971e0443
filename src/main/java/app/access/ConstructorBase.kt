package app.access

/**
 * Declares no members, so subclasses inherit only this type.
 */
abstract class ConstructorBase() {
    /** The form the subclasses call it in, with the marker argument they pass (always null). */
    constructor(marker: Any?) : this()
}
