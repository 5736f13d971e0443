package presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: holds the subscriptions a presenter makes for its view, and drops them
 * all when the view goes away.
 */
public abstract class BasePresenter {
    public CompositeDisposable disposables;

    public BasePresenter() {
        this.disposables = new CompositeDisposable();
    }

    /**
     * Form used by subclasses that keep every default: the mask names the defaulted arguments and
     * the marker is unused.
     */
    public BasePresenter(int defaultsMask, Object marker) {
        this();
    }

    /**
     * Cancels every pending subscription; the presenter may subscribe again afterwards.
     */
    public void destroy() {
        this.disposables.clear();
    }
}
