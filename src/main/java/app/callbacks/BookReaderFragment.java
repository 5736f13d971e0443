package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;

import app.articledetail.BaseController;

/**
 * Screen that reads a licensed book. The license comes in the arguments under "LICENSE"; the view
 * is the page host the book is shown in.
 */
public class BookReaderFragment extends BaseController {

    public BookReaderFragment(Bundle args) {
        super(args);
    }

    public Serializable getLicense() {
        return getArgs().getSerializable("LICENSE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        return new FrameLayout(inflater.getContext());
    }
}
