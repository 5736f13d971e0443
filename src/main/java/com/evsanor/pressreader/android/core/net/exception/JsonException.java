package com.evsanor.pressreader.android.core.net.exception;

/**
 * A REST call failed; the message is the error body the server sent.
 */
public class JsonException extends Exception {

    public JsonException(String body) {
        super(body);
    }
}
