/*
 * Builds a reader screen in code: a scroll view holding one TextView on the window background
 * colour. The license from the arguments goes to the factory of a LicenseViewModel, and only a
 * Resource.Success state puts the archive's text on the page.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import app.access.Resource;
import app.articledetail.BaseController;
import app.image.AppUtils;
import app.license.LicenseViewModel;
import app.license.LicenseViewModelFactory;
import app.state.SerializableState;
import epub.ArchiveText;
import xmlconfig.MethodFlagMap;

/**
 * Screen that reads a licensed book. The license comes in the arguments under "LICENSE";
 * LicenseViewModel loads the book's archive for it, and the view shows the archive once loaded
 * (rendered by the plain stand-in epub.ArchiveText).
 */
public class BookReaderFragment extends BaseController {

    public BookReaderFragment(Bundle args) {
        super(args);
    }

    public Serializable getLicense() {
        // Null when the argument is missing; the factory then gets null.
        return getArgs().getSerializable("LICENSE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        LicenseViewModel viewModel = new ViewModelProvider(getViewModelStore(),
                new LicenseViewModelFactory(getActivity().getApplication(), getLicense())).get(LicenseViewModel.class);
        ScrollView root = new ScrollView(inflater.getContext());
        root.setBackgroundColor(AppUtils.resolveAttributeColor(inflater.getContext(), android.R.attr.windowBackground));
        TextView page = new TextView(inflater.getContext());
        root.addView(page);
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.licenseState.observe(getViewLifecycleOwner(), state -> {
            // Any other state leaves the page text as it was.
            if (state instanceof Resource.Success) {
                jl.k_2<SerializableState, File, MethodFlagMap> book = ((Resource.Success<jl.k_2<SerializableState, File, MethodFlagMap>>) state).data;
                // The archive is read inside the observer, that is on the main thread.
                try {
                    page.setText(ArchiveText.read(book.b, book.c.map));
                } catch (IOException e) {
                    // A read failure shows its message in place of the book text.
                    page.setText(e.getMessage());
                }
            }
        });
        return root;
    }
}
