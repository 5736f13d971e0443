package app.repository;

/**
 * Sets the loading flag to true when it runs.
 */
public final class LoadingTrueAction implements mk.a_2 {

    public final vl.l_2 loadingLive;

    public LoadingTrueAction(vl.l_2 liveData) {
        this.loadingLive = liveData;
    }

    @Override
    public final void run() {
        loadingLive.i(Boolean.TRUE);
    }
}
