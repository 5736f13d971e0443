/*
 * Builds a book's detail screen in code: a scroll view around a vertical column. The book taken
 * from the arguments is passed to the factory of a LicenseDetailViewModel kept in the controller's
 * view-model store. Each time the view model's live data emits, the column is emptied and refilled
 * with the texts and action buttons, so repeated emissions never stack duplicate rows. A button's
 * chain ends in a LicenseResultConsumer given the view model and the router.
 */
package app.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.holamx.ipad.stdviewer.R;

import app.articledetail.BaseController;
import app.image.AppUtils;
import app.license.BookAssetLoader;
import app.license.LicenseDetailViewModel;
import app.license.LicenseViewModelFactory;
import app.license.LicenseResultConsumer;
import books.Book;
import books.BookAsset;
import singles.CallableSingle;

/**
 * Details of one book: its title, subtitle and description, and its Read (content) and Sample
 * (preview) actions, which fetch that asset and open the reader on it. The book comes in the
 * arguments under "ITEM_ID" and is shown as LicenseDetailViewModel gives it.
 */
public class BookDetailsFragment extends BaseController {

    public BookDetailsFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // A missing argument gives null; any other serialized type fails the cast with a
        // ClassCastException.
        Book book = (Book) getArgs().getSerializable("ITEM_ID");
        // The same store and class give back the same instance, so the factory builds it only once
        // and a recreated view reuses it.
        LicenseDetailViewModel viewModel = new ViewModelProvider(getViewModelStore(),
                new LicenseViewModelFactory(getActivity().getApplication(), book)).get(LicenseDetailViewModel.class);
        ScrollView root = new ScrollView(inflater.getContext());
        root.setBackgroundColor(AppUtils.resolveAttributeColor(inflater.getContext(), android.R.attr.windowBackground));
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        // Bound to the view's lifecycle owner, so the observer is removed when the view is
        // destroyed.
        viewModel.licenseLiveData.observe(getViewLifecycleOwner(), shown -> {
            content.removeAllViews();
            // A null emission leaves the column empty.
            if (shown != null) {
                // Sizes are 22 for the title, 18 for the subtitle and 14 for the description;
                // addText skips empty ones.
                addText(content, shown.title, 22);
                addText(content, shown.subtitle, 18);
                addText(content, shown.description, 14);
                addAction(content, R.string.book_read, shown.content, viewModel);
                addAction(content, R.string.book_sample, shown.preview, viewModel);
            }
        });
        return root;
    }

    /** A button that fetches the asset and hands the licence (or the error) to LicenseResultConsumer. */
    private void addAction(LinearLayout content, int label, BookAsset asset, LicenseDetailViewModel viewModel) {
        // No button for a missing asset: a book with content but no preview shows only Read.
        if (asset == null) {
            return;
        }
        Button button = new Button(content.getContext());
        button.setText(label);
        button.setOnClickListener(v -> viewModel.disposables.b(new CallableSingle<>(new BookAssetLoader(asset.url), 1)
                .z(fl.a_2.c)
                .q(kk.a_2.a())
                .w(new LicenseResultConsumer(viewModel, getRouter()))));
        content.addView(button);
    }

    private static void addText(LinearLayout content, String text, int sizeSp) {
        // Covers both a null and a zero-length text, so no blank row is added.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(content.getContext());
        view.setText(text);
        // The one-argument setTextSize takes scaled pixels (sp).
        view.setTextSize(sizeSp);
        content.addView(view);
    }
}
