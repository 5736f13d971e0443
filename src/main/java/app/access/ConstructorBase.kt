package app.access

/**
 * Declares no members, so subclasses inherit only this type.
 */
abstract class ConstructorBase
