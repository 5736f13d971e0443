/*
 * An open unchecked exception carrying a message and, optionally, the cause behind it.
 */
package com.evsanor.pressreader.android.core.auth

open class AuthorizationException : RuntimeException {
    constructor(message: String) : super(message, null)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
