/*
 * Reports loading as finished: for whatever Throwable arrives, the stored function gets false and
 * the error itself goes no further.
 */
package app.repository;

public final class LoadingFalseConsumer<T> implements io.reactivex.functions.Consumer {

    public final kotlin.jvm.functions.Function1 loadingLive;

    public LoadingFalseConsumer(kotlin.jvm.functions.Function1 liveData) {
        this.loadingLive = liveData;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        loadingLive.invoke(Boolean.FALSE);
    }
}
