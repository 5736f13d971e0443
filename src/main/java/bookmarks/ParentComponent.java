package bookmarks;

/**
 * A bookmarks screen part that shows a dialog while its requests run; progress holds those
 * requests, and closing the dialog disposes them.
 */
public class ParentComponent {
    public final io.reactivex.disposables.CompositeDisposable progress = new io.reactivex.disposables.CompositeDisposable();
}
