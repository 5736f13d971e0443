/*
 * Prints the stack trace of each Throwable it receives; the store passed to the constructor is not
 * kept.
 */
package app.offline;

import io.reactivex.functions.Consumer;

public class ErrorLogger implements Consumer {
    public ErrorLogger(OfflineActionStore offlineActionStore) {
    }

    @Override
    public void accept(Object th2) throws Exception {
        ((Throwable) th2).printStackTrace();
    }
}
