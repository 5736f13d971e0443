// Stands in for Firebase Analytics' task that sets the user id on the measurement client, under its obfuscated name.
package app.analytics2;

public class i0_2 implements Runnable {

    public final s0_2 client;
    public final String userId;
    public final int kind;

    public i0_2(s0_2 client, String userId, int kind) {
        this.client = client;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.setUserId(userId);
    }
}
