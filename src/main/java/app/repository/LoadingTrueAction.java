/*
 * Reports loading as started by invoking the stored function with true each time the action runs.
 */
package app.repository;

public final class LoadingTrueAction implements io.reactivex.functions.Action {

    public final kotlin.jvm.functions.Function1 loadingLive;

    public LoadingTrueAction(kotlin.jvm.functions.Function1 liveData) {
        this.loadingLive = liveData;
    }

    @Override
    public final void run() {
        loadingLive.invoke(Boolean.TRUE);
    }
}
