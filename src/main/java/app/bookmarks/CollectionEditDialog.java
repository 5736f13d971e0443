/*
 * A dialog that edits how bookmarks are filed into collections and manages the collections
 * themselves. onCreate inflates the layout, binds views and wires ButtonClickListener codes and
 * event-bus subscriptions, then loads the collections into an adapter. Two panes share the window,
 * the collection list and the create/edit form, and setViewStates switches between them. Switching
 * also clears the collection being edited. Network work goes through the CollectionProvider in
 * presenter, and results come back through DialogEventConsumer codes on the main thread. Work that
 * shows progressDialog clears it again on error and after a save.
 */
package app.bookmarks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Objects;
import java.util.Set;

import app.access.ActionConsumer;
import app.access.NetworkUtils;

import app.account2.DialogDismissListener;

import adapters.BookmarksAdapter;

import app.article.Article;

import app.catalog2.CollectionService;

import page.collections.CollectionEvent;
import collectionevents.CollectionsRefreshed;

import collections.CollectionsRepository;

import app.di.AppContainer;

import io.reactivex.disposables.CompositeDisposable;

import app.rx.EventBus;

import handlers.DeleteConfirmListener;
import app.article3.FlowMapper;
import app.article3.MultiTask;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.dialogs.ProgressDialogListener;

import providers.ArticleCollectionProvider;
import providers.CollectionProvider;

import app.reading.article.DismissHandler;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import singles.CallableSingle;

import tasks.CollectionDeleteCallable;

import display.DensityUtils;

public class CollectionEditDialog extends ResizableDialog {
    /**
     * Upper bound for the dialog width used by resize, from DensityUtils.dp(450).
     */
    public static final int maxWidth = DensityUtils.dp(450);
    public RecyclerView bookmarksList;
    public LinearLayout bookmarksContainer;
    public BookmarksAdapter adapter;
    public View labelListView;
    public View createLabelView;
    public TextView createLabelButton;
    public TextView deleteLabelButton;
    public View backButton;
    public TextView doneButton;
    public TextView titleView;
    public View deletionView;
    public TextInputLayout nameInput;
    public CheckBox publicCheckBox;
    public Collection collection;
    /**
     * At most one progress dialog is tracked; showProgress and dismissProgress create and clear
     * it.
     */
    public volatile Dialog progressDialog;
    public CollectionProvider presenter;
    /**
     * Holds every subscription the dialog starts, including event-bus listeners and load, save and
     * delete calls.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Service service;
    /**
     * True only when a non-empty set was given at construction; it decides whether the deletion
     * view is shown and how the done button behaves.
     */
    public boolean hasBookmarks;

    public CollectionEditDialog(Context context, Service service, Set set) {
        super(context);
        this.service = service;
        // A null set is treated the same as an empty one.
        this.hasBookmarks = set != null && set.size() > 0;
        setOnDismissListener(new DismissHandler(this));
    }

    @Override // app.bookmarks.ResizableDialog
    public void resize() {
        // Width is 90% of the display width, capped at maxWidth. For example, a 1000 px wide
        // display gives 900, kept only if maxWidth is at least 900. Height is left as the window
        // had it.
        Point displaySize = DensityUtils.getDisplaySize(getContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        int i2 = (int) (((double) displaySize.x) * 0.9d);
        int i3 = maxWidth;
        if (i2 > i3) {
            i2 = i3;
        }
        layoutParams.width = i2;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Arguments are visibilities for the list pane, the form pane and the done button, then a
     * title string resource. Every switch also clears collection, so a later save creates rather
     * than edits unless collection is set again afterward.
     */
    public void setViewStates(int i2, int i3, int i4, int i5) {
        this.collection = null;
        this.labelListView.setVisibility(i2);
        this.createLabelView.setVisibility(i3);
        this.doneButton.setVisibility(i4);
        this.titleView.setText(i5);
    }

    public void closeDialog() {
        dismiss();
    }

    public final void deleteBookmarks(Set<Collection> set) {
        // Removal runs on the io scheduler with results on the main thread. Errors go to code 5,
        // which clears progress and shows the error.
        this.disposables.add(this.presenter.removeBookmarks(set).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MultiTask(this), new DialogEventConsumer(this, 5)));
    }

    public final void deleteCollection(Collection collection, Runnable runnable, boolean z) {
        // With z false only a confirmation alert is shown; the delete itself runs on the z-true
        // path.
        if (!z) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.btn_delete);
            builder.setMessage(R.string.dialogs_dlg_confirm_delete_collection);
            builder.setPositiveButton(R.string.btn_delete, new DeleteConfirmListener(this, collection, runnable));
            builder.setNegativeButton(R.string.btn_cancel, DialogDismissListener.DISMISS_3);
            builder.create().show();
            return;
        }
        showProgress();
        CompositeDisposable compositeDisposable = this.disposables;
        CollectionProvider collectionProvider = this.presenter;
        CollectionsRepository collectionsRepository = collectionProvider.repository;
        Service service = collectionProvider.service;
        Objects.requireNonNull(collectionsRepository);
        Single<JsonElement> single;
        // Online deletes go to the server; offline, a repository callable removes the collection
        // locally.
        if (NetworkUtils.isConnectedNow()) {
            single = CollectionService.deleteCollection(service, collection.id);
        } else {
            single = new CallableSingle<>(new CollectionDeleteCallable(collectionsRepository, collection), 1);
        }
        // Success goes to ActionConsumer with the collection and runnable, which may be null;
        // errors go to code 4.
        compositeDisposable.add(single.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, collection, runnable), new DialogEventConsumer(this, 4)));
    }

    public void dismissProgress() {
        Dialog dialog = this.progressDialog;
        // The field is cleared even when the dialog is no longer showing, so the next showProgress
        // always builds a fresh one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    public void showError(Throwable th) {
        // Uses the connection-error title for every error, with the throwable's message as the
        // body.
        AppContainer.getInstance().getProfiles().createAlert(getContext(), AppContainer.getInstance().appContext.getResources().getString(R.string.error_connection), th.getMessage()).show();
    }

    public void hideKeyboard() {
        ((InputMethodManager) AppContainer.getInstance().appContext.getSystemService("input_method")).hideSoftInputFromWindow(this.bookmarksList.getWindowToken(), 0);
    }

    public void showProgress() {
        Dialog dialog = this.progressDialog;
        // A new progress dialog is made only when none exists or the last one is hidden, so
        // repeated calls don't stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            this.progressDialog = AppContainer.getInstance().getProfiles().createProgressDialog(getContext(), "", AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, true, null);
            this.progressDialog.setCanceledOnTouchOutside(true);
            // Cancelling by touch outside or back is passed to ProgressDialogListener with this
            // dialog.
            this.progressDialog.setOnCancelListener(new ProgressDialogListener(this));
        }
    }

    public void bindViews() {
        this.labelListView = findViewById(R.id.label_list);
        this.createLabelView = findViewById(R.id.create_label);
        this.createLabelButton = (TextView) findViewById(R.id.create_label_button);
        this.deleteLabelButton = (TextView) findViewById(R.id.delete_label_button);
        this.backButton = findViewById(R.id.dialog_back);
        this.doneButton = (TextView) findViewById(R.id.dialog_done);
        this.titleView = (TextView) findViewById(com.facebook.core.R.id.title);
        View findViewById = findViewById(R.id.bookmark_deletetion_view);
        this.deletionView = findViewById;
        // Action codes 0 to 4 given here are the codes ButtonClickListener switches on.
        findViewById.setOnClickListener(new ButtonClickListener(this, 0));
        this.nameInput = (TextInputLayout) findViewById(R.id.label_name);
        this.publicCheckBox = (CheckBox) findViewById(R.id.label_make_public);
        this.bookmarksList = (RecyclerView) findViewById(R.id.bookmarks);
        this.bookmarksContainer = (LinearLayout) findViewById(R.id.bookmarks_container);
        this.bookmarksList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Button labels are upper-cased in code, not in the layout.
        this.createLabelButton.setText(AppContainer.getInstance().appContext.getString(R.string.collection_save).toUpperCase());
        this.deleteLabelButton.setText(AppContainer.getInstance().appContext.getString(R.string.btn_delete).toUpperCase());
        this.backButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.doneButton.setOnClickListener(new ButtonClickListener(this, 2));
        this.createLabelButton.setOnClickListener(new ButtonClickListener(this, 3));
        this.deleteLabelButton.setOnClickListener(new ButtonClickListener(this, 4));
        // CollectionsRefreshed only re-evaluates the done button; CollectionEvent drives the
        // delete, create and edit transitions in code 1.
        this.disposables.add(EventBus.EventBusInstance.observe(CollectionsRefreshed.class).subscribe(new DialogEventConsumer(this, 0)));
        this.disposables.add(EventBus.EventBusInstance.observe(CollectionEvent.class).subscribe(new DialogEventConsumer(this, 1)));
    }

    public void loadCollections() {
        CollectionProvider collectionProvider = this.presenter;
        // FlowMapper turns the fetched collections into the adapter that code 2 installs; load
        // errors go to code 3.
        this.disposables.add(collectionProvider.fetchCollections(false).flatMapObservable(new FlowMapper(collectionProvider)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogEventConsumer(this, 2), new DialogEventConsumer(this, 3)));
    }

    public void showContent() {
        // Hides the loading message and reveals the list; the deletion view appears only when the
        // dialog was opened with bookmarks.
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        this.bookmarksContainer.setVisibility(View.VISIBLE);
        if (this.hasBookmarks) {
            this.deletionView.setVisibility(View.VISIBLE);
        }
        updateButtons();
    }

    public final void resetForm() {
        // 8 and 0 are View.GONE and View.VISIBLE: the list and done button are hidden and the form
        // is shown. Delete stays hidden until an edit event reveals it.
        setViewStates(8, 0, 8, R.string.collection_options);
        this.nameInput.getEditText().setText((CharSequence) null);
        this.nameInput.setError(null);
        this.deleteLabelButton.setVisibility(View.GONE);
    }

    public void showBookmarkList() {
        hideKeyboard();
        // The reverse of resetForm: the list and done button are shown and the form is hidden.
        setViewStates(0, 8, 0, R.string.bookmark);
    }

    /**
     * Unlike loadCollections, this reuses the existing adapter through code 8, so it needs a first
     * load to have finished.
     */
    public void loadCollectionsList() {
        CompositeDisposable compositeDisposable = this.disposables;
        Single single = this.presenter.fetchCollections(false).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new DialogEventConsumer(this, 8), new DialogEventConsumer(this, 9));
        single.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.edit_bookmark_layout, null));
        // Views are bound before loading starts because the load callbacks write to them.
        bindViews();
        loadCollections();
    }

    public void updateButtons() {
        // Reads adapter.selected, so it needs an adapter to be set before it runs.
        boolean z = this.adapter.selected.size() > 0;
        if (!this.hasBookmarks) {
            // Without bookmarks the button always says save and turns on, in green, only when some
            // collection is selected.
            this.doneButton.setText(R.string.collection_save);
            this.doneButton.setEnabled(z);
            this.doneButton.setTextColor(getContext().getResources().getColor(!z ? R.color.grey_1 : R.color.pressreader_main_green));
            return;
        }
        boolean canDelete = this.presenter.canDelete(this.adapter.selected);
        this.doneButton.setText(!z ? R.string.btn_delete : R.string.collection_save);
        // With bookmarks it is enabled only when canDelete is false and the provider is locked.
        // The colour is grey when disabled, otherwise green with a selection and red without.
        this.doneButton.setEnabled(!canDelete && this.presenter.isLocked());
        this.doneButton.setTextColor(getContext().getResources().getColor((canDelete || !this.presenter.isLocked()) ? R.color.grey_1 : z ? R.color.pressreader_main_green : R.color.red));
    }

    public CollectionEditDialog(Context context, Service service, JsonElement jsonElement, Set<String> set, Article article) {
        this(context, service, set);
        // This constructor sets presenter, which every load, save and delete path reads.
        this.presenter = new ArticleCollectionProvider(service, article, jsonElement, set);
    }

    /** The mode a dialog opens in unless told otherwise (DialogDismissListener reads it). */
    public static final int DEFAULT_MODE = 0;
}
