/*
 * Checks that CookieSender sends back cookies set by earlier responses, but only by successful
 * ones. A thread serves three requests on a loopback socket, records the Cookie header of each
 * request and answers the second with status 500. Three senders then call the server in turn, and
 * the recorded headers are compared.
 */
package analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class CookieSenderTest {

    @Test
    public void trackingHitsReplayTheCookiesOfEarlierSuccessfulResponses() throws Exception {
        List<String> received = new ArrayList<>();
        // a plain HTTP/1.0 server on this machine that answers three hits, the second with 500
        ServerSocket server = new ServerSocket(0, 3, InetAddress.getLoopbackAddress());
        Thread answering = new Thread(() -> {
            for (int hit = 0; hit < 3; hit++) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    String cookie = null;
                    // Headers end at the first empty line; the Cookie header is matched without
                    // regard to case, and its value is kept without the header name.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.regionMatches(true, 0, "Cookie:", 0, 7)) cookie = line.substring(7).trim();
                    }
                    // A request with no Cookie header adds null.
                    received.add(cookie);
                    String reply = hit == 1 ? "HTTP/1.0 500 Error\r\nSet-Cookie: lost=1\r\n"
                            : "HTTP/1.0 200 OK\r\nSet-Cookie: visitor=42\r\n";
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 0 tells the client the reply has no body, so it need not wait
                    // for the socket to close.
                    out.write((reply + "Content-Length: 0\r\n\r\n").getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    // On a socket error, such as the server socket being closed, the thread stops
                    // answering.
                    return;
                }
            }
        });
        answering.start();
        // A fresh CookieManager goes into the static field, so cookies from other tests do not
        // reach this one.
        CookieSender.cookieManager = new CookieManager();
        String base = "http://localhost:" + server.getLocalPort();
        try {
            new CookieSender(null).send(base + "/hit");
            new CookieSender(null).send(base + "/fail");
            new CookieSender(null).send(base + "/hit");
            // join makes the thread's additions to received visible here, waiting at most five
            // seconds.
            answering.join(5000);
        } finally {
            server.close();
        }

        // The first hit has no earlier response, so it carries no cookie.
        assertNull(received.get(0));
        assertEquals("visitor=42", received.get(1));
        // a failed response's cookie is not kept
        assertEquals("visitor=42", received.get(2));
    }
}
