package messaging;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Gets the push token whenever it changes, and a first chance at each push message.
 */
public interface TokenListener {

    void onToken(String token);

    /** @return true when this listener has handled the message, so no other one sees it */
    boolean handleMessage(RemoteMessage message);
}
