/*
 * Declares an empty sealed class that has no members of its own.
 */
package support.base

 sealed class AbstractBase {}
