/*
 * Declares an empty sealed base type for a closed class hierarchy.
 */
package core

sealed class SealedBase
