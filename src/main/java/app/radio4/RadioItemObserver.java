/*
 * Reacts to each new radio item by handing the page preview its renderer, library entry and issue.
 * It then hides the loading indicator and sets up gestures for the current view mode. The preview
 * fields are plain assignments from controller state, so they reflect whatever document and
 * library item the controller holds when the event arrives.
 */
package app.radio4;

import android.view.View;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;

import ep.odyssey.ImageContext;
import app.issues2.ArticleListener;
import app.issues2.ContentScope;
import app.issues2.IssueCatalog;
import kotlin.jvm.internal.Intrinsics;

public final class RadioItemObserver<T> implements Observer<ArticleListener> {
    public final RadioViewController controller;

    public RadioItemObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(ArticleListener radioItem) {
        ArticleListener item = radioItem;
        // Any item that is not a IssueCatalog is replaced with a new empty IssueCatalog, so the
        // preview always gets a station.
        IssueCatalog radioStation = item instanceof IssueCatalog ? (IssueCatalog) item : new IssueCatalog();
        RadioViewController radioViewController = this.controller;
        RadioPagePreview radioPagePreview = radioViewController.preview;
        if (radioPagePreview != null) {
            ImageContext documentRenderer = radioViewController.document;
            MyLibraryItem libraryEntry = radioViewController.libraryItem;
            Intrinsics.checkNotNullExpressionValue(radioStation, "item");
            Intrinsics.checkNotNullParameter(radioStation, "radioItem");
            // The three fields are assigned together, and only when the preview exists. Otherwise
            // the item is dropped, though the loading indicator is still hidden below.
            radioPagePreview.document = documentRenderer;
            radioPagePreview.publication = libraryEntry;
            radioPagePreview.issue = radioStation;
        }
        View view = this.controller.getView();
        // The loading indicator is hidden on every item, including one replaced by an empty
        // catalog.
        View findViewById = view != null ? view.findViewById(R.id.radio_loading) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        // Gestures depend on the view mode, so they are set up only when it has a value.
        ContentScope nowPlaying = RadioViewController.getViewModel(this.controller).viewMode.getValue();
        if (nowPlaying != null) {
            RadioViewController.setupGestures(this.controller, nowPlaying);
        }
    }
}
