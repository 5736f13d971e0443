package com.evsanor.pressreader.android.core.net.exception;

/**
 * The server refused the content because the issue has to be bought (or a subscription is
 * missing or no longer valid).
 */
public class IssueBuyingRequiredException extends Exception {

    public IssueBuyingRequiredException() {
        super("IssueBuyingRequired");
    }
}
