package app.repository;

/**
 * Clears the loading flag when an error arrives.
 */
public final class LoadingFalseConsumer<T> implements mk.e_2 {

    public final vl.l_2 loadingLive;

    public LoadingFalseConsumer(vl.l_2 liveData) {
        this.loadingLive = liveData;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        loadingLive.i(Boolean.FALSE);
    }
}
