package app.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the result of the service reachability check (true when it answered) to the completion.
 */
public final class ConnectionResultConsumer<T> implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {

    public final Function1<Boolean, Unit> completion;

    public ConnectionResultConsumer(Function1<Boolean, Unit> completion) {
        this.completion = completion;
    }

    @Override
    public void accept(Object o) {
        completion.invoke((Boolean) o);
    }

    /** The check completed: the service answered. */
    @Override
    public void run() {
        completion.invoke(Boolean.TRUE);
    }
}
