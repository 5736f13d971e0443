package com.evsanor.pressreader.android.core.net.exception;

/**
 * The server answered a request with an error: its status (or error) code and message.
 */
public class ResponseException extends RuntimeException {
    public final int statusCode;

    public ResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
