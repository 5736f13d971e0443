package app.radio4;

import android.view.View;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;

import ep.odyssey.ImageContext;
import model.RadioItem;
import model.RadioNowPlaying;
import model.RadioStation;
import u5.d1_2;

public final class RadioItemObserver<T> implements Observer<RadioItem> {
    public final RadioViewController controller;

    public RadioItemObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(RadioItem radioItem) {
        RadioItem item = radioItem;
        // Any item that is not a RadioStation is replaced with a new empty RadioStation, so the
        // preview always gets a station.
        RadioStation radioStation = item instanceof RadioStation ? (RadioStation) item : new RadioStation();
        RadioViewController radioViewController = this.controller;
        RadioPagePreview radioPagePreview = radioViewController.preview;
        if (radioPagePreview != null) {
            ImageContext documentRenderer = radioViewController.document;
            MyLibraryItem libraryEntry = radioViewController.libraryItem;
            d1_2.m(radioStation, "item");
            d1_2.n(radioStation, "radioItem");
            radioPagePreview.document = documentRenderer;
            radioPagePreview.publication = libraryEntry;
            radioPagePreview.issue = radioStation;
        }
        View view = this.controller.getView();
        View findViewById = view != null ? view.findViewById(R.id.radio_loading) : null;
        if (findViewById != null) {
            // The loading indicator is hidden once an item arrives, whatever its type.
            findViewById.setVisibility(8);
        }
        RadioNowPlaying nowPlaying = RadioViewController.getViewModel(this.controller).nowPlaying.d();
        // Gestures are set up only when now-playing data is already present at this point.
        if (nowPlaying != null) {
            RadioViewController.setupGestures(this.controller, nowPlaying);
        }
    }
}
