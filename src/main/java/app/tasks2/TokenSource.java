/*
 * Declares a token provider that returns the token directly or as a c_2 task and accepts
 * listeners.
 */
package app.tasks2;

import com.google.android.gms.tasks.c_2;

public interface TokenSource {

    void addListener(final Listener listener);

    c_2<String> getTask();

    String getToken();

    interface Listener {}
}
