/*
 * Renders the publication details screen each time the observed newspaper changes. It picks a
 * masthead source, loads the order page into the embedded web viewer, refreshes the subscribe
 * button, and for favorites opens the issue through the library navigator. The masthead comes from
 * the view model title if one is set, otherwise from the newspaper's theme image loaded
 * asynchronously, and otherwise from the newspaper title as text. The image subscription is kept
 * in the controller's subscription container, and its result reaches MastheadImageConsumer on the
 * main thread.
 */
package app.publications;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.view.PageName;
import com.evsanor.pressreader.android.view.WebViewerLayout;

import app.article3.ReaderActivity;
import app.catalog.filters.ThemeImages;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import app.search.PublicationDetailsViewModel;
import app.util.TextViewHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperObserver implements Observer<Newspaper> {
    public final PublicationDetailsController fragment;

    @Override
    public final void onChanged(Newspaper newspaper) {
        PublicationDetailsController fragment = this.fragment;
        // A null newspaper throws here, before any view is touched.
        Intrinsics.checkNotNullExpressionValue(newspaper, "newspaper");
        PublicationDetailsViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A title on the view model wins over both the theme image and the newspaper's own title.
        if (viewModel.getTitle() != null) {
            TextView mastheadView = fragment.mastheadView;
            if (mastheadView != null) {
                PublicationDetailsViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                TextViewHelper.setText(mastheadView, "", viewModel2.getTitle());
            }
        } else if (newspaper.themeImages != null) {
            Resources resources = fragment.getResources();
            // Fall back to a fixed height when resources are not available
            int height = resources != null ? resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height)
                    : 48;
            // The image is loaded asynchronously, and observeOn returns the result to the main
            // thread before MastheadImageConsumer updates views; keeping the disposable in the
            // controller's subscription container groups it with the controller's other
            // subscriptions.
            fragment.getSubscription().add(ThemeImages.ThemeImageLoader.load(newspaper.themeImages.whiteImageId, height)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MastheadImageConsumer<>(fragment, newspaper)));
        } else {
            TextView mastheadView = fragment.mastheadView;
            if (mastheadView != null) {
                TextViewHelper.setText(mastheadView, "", newspaper.title);
            }
        }
        // The web viewer and the subscribe button are refreshed for every newspaper, whichever
        // masthead branch ran above.
        WebViewerLayout webViewerLayout = this.fragment.webViewerLayout;
        if (webViewerLayout != null) {
            webViewerLayout.loadPageContent(PageName.ORDER, newspaper, 0);
        }
        PublicationDetailsController.updateSubscribeButtonVisibility(this.fragment);
        // Favorites open at once. The service name comes from the selected service, and falls back
        // to the newspaper's own service name when no service is selected or the selected one has
        // no name.
        if (PublicationDetailsController.requireViewModel(this.fragment).isFavorite()) {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = newspaper.cid;
            newspaperInfo.issueDate = PublicationDetailsController.requireViewModel(this.fragment).getIssueDate();
            Service service = PublicationDetailsController.requireViewModel(this.fragment).getSelectedService().getValue();
            String serviceName;
            if (service == null || (serviceName = service.getName()) == null) {
                serviceName = newspaper.getServiceName();
            }
            newspaperInfo.serviceName = serviceName;
            newspaperInfo.edition = newspaper.getEdition();
            ReaderActivity activityAsBase = this.fragment.getActivityAsBase();
            IssueOpener.OpenOptions openOptions = new IssueOpener.OpenOptions(newspaperInfo);
            openOptions.allowDownload = true;
            MyLibraryNavigator.fetchAndOpen(activityAsBase, openOptions, null);
        }
    }

    public NewspaperObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }
}
