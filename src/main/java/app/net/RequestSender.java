/*
 * send blocks the calling thread for one request to the given URL, and returns once its status
 * arrives or the request fails.
 */
package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import analytics3.EventSender;
import analytics3.TrackerInfo;

/**
 * Sends tracking hits as plain GET requests, without cookies; the response body is not read.
 */
public final class RequestSender implements EventSender {
    public final TrackerInfo info;

    public RequestSender(TrackerInfo info) {
        this.info = info;
    }

    @Override
    public void send(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            try {
                urlConnection.connect();
                // Waits for the server's reply; the status code itself is thrown away.
                urlConnection.getResponseCode();
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            // Failures are only printed and never passed on, so a failed hit is dropped.
            e.printStackTrace();
        }
    }
}
