package analytics3;

/**
 * Sends one tracking hit to its URL, with the placeholders already filled in.
 */
public interface EventSender {
    void send(String url);
}
