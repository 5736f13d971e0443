/*
 * Error callback for thumbnail loads started by process(): it casts the error to Throwable and
 * prints its stack trace.
 */
package app.radio2;

public class ErrorConsumer
    implements io.reactivex.functions.Consumer {

    public ErrorConsumer(ReaderPresenter presenter) {
    }

    @Override
    public void accept(Object error) throws Exception {
        ((Throwable)error).printStackTrace();
    }
}
