/*
 * Builds a collection picker in code: a list hidden behind a centred progress bar, then starts
 * loading the active service's collections on an io thread. Results arrive on the main thread at
 * two BookmarksConsumer instances, the one tagged 0 taking the result and the one tagged 1 taking
 * the error. showContent swaps the spinner for the list, and showError drops the spinner and shows
 * a connection alert. Each load's subscription goes into one CompositeDisposable that is cleared
 * on dismiss, so a late reply reaches no consumer of a closed dialog.
 */
package app.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

import adapters.BookmarksAdapter;
import app.di.AppContainer;
import collections.CollectionsRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import providers.CollectionProvider;

/**
 * Picker of the collection that the reader's bookmarks are filed into. Picking one closes the
 * dialog and tells the listener.
 */
public class BookmarksDialog extends ResizableDialog {

    /** Told which collection was picked; see BookmarksConsumer. */
    public interface Listener {
    }

    /**
     * Holds the running collection loads; cleared whenever the dialog is dismissed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public RecyclerView bookmarksList;
    public ProgressBar progressView;
    public BookmarksAdapter adapter;
    public Listener listener;

    public BookmarksDialog(NewspaperView newspaperView) {
        this(newspaperView.getContext());
    }

    public BookmarksDialog(Context context) {
        super(context);
        // clear rather than dispose keeps the container usable, so a dialog shown again can start
        // a new load.
        setOnDismissListener(dialog -> disposables.clear());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before the content is set.
        requestWindowFeature(1);
        FrameLayout root = new FrameLayout(getContext());
        bookmarksList = new RecyclerView(getContext());
        bookmarksList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stays hidden until showContent; until then the spinner takes the space.
        bookmarksList.setVisibility(View.GONE);
        root.addView(bookmarksList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(getContext());
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        // Runs after setContentView, so the list and spinner already exist when a consumer reaches
        // them.
        loadCollections();
    }

    /** Loads the collections; the first result installs the list (see BookmarksConsumer). */
    public void loadCollections() {
        CollectionsRepository repository = AppContainer.getInstance().collectionsProvider.get();
        // The service is read when the load starts, so a later load follows whichever service is
        // active by then.
        CollectionProvider provider = new CollectionProvider(AppContainer.getInstance().getSessionStore().getActiveService(), null, repository);
        disposables.add(provider.fetchCollections(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookmarksConsumer(this, 0), new BookmarksConsumer(this, 1)));
    }

    /** The rows of the picker: every collection the user can file into. */
    public List<Collection> buildItems(List<Collection> collections) {
        // Copies the list so later changes to the source do not reach the rows; null gives an
        // empty list.
        return collections != null ? new ArrayList<>(collections) : new ArrayList<>();
    }

    public void showContent() {
        progressView.setVisibility(View.GONE);
        bookmarksList.setVisibility(View.VISIBLE);
    }

    public void showError(Throwable th) {
        progressView.setVisibility(View.GONE);
        // th must not be null, since its message is read for the alert text.
        AppContainer.getInstance().getProfiles().createAlert(getContext(),
                getContext().getResources().getString(R.string.error_connection), th.getMessage()).show();
    }
}
