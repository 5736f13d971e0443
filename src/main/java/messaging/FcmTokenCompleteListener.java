package messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the push token, once the token request has finished, to a token listener. A failed or
 * empty request hands nothing on; later tokens come through GcmListener.onNewToken.
 */
public final class FcmTokenCompleteListener implements OnCompleteListener<String> {

    public final TokenListener listener;

    public FcmTokenCompleteListener(TokenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            if (token != null && token.length() > 0) {
                listener.onToken(token);
            }
        }
    }
}
