package callback;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.publications2.PublicationItemsAdapter;
import app.search.PublicationViewModel;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the view model's publications into the details view's paged adapter each time they change.
 * A view whose adapter is not the paged one (any more) is left alone.
 */
public final class PublicationDetailsObserver implements Observer<List<HubItem.Newspaper>> {
    public final PublicationDetailsView detailsView;
    public final PublicationViewModel viewModel;

    public PublicationDetailsObserver(PublicationDetailsView detailsView, PublicationViewModel viewModel) {
        this.detailsView = detailsView;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(List<HubItem.Newspaper> newspapers) {
        RecyclerView.Adapter<?> adapter = detailsView.itemsRecycler.getAdapter();
        if (adapter instanceof PublicationItemsAdapter) {
            ((PublicationItemsAdapter) adapter).setItems(new ArrayList<HubItemView<?>>(HubItemViewKt.toHubItemViewPublications(newspapers)));
        }
    }
}
