/*
 * Shows one collection's child collections in a vertical list, with a title, a close button and a
 * retry button on the loading view. The view model is built once per controller from its arguments
 * and kept in the controller's view model store, so later views of the same controller reuse it
 * and its loaded data. Each new view observes the view model's collections and newspaper with the
 * view's lifecycle owner, so the observers end with the view. A picked collection is handed to the
 * page controller to open, and the view references are dropped when the view is destroyed.
 */
package collection;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;
import app.articledetail.BaseController;
import app.collection.CollectionViewModel;
import app.collections.CollectionsAdapter;
import bindings.ViewBindingsKt;
import paging.PagedResult;
import views.ToolbarUtils;

/**
 * One section or collection (from the arguments: CID, COLLECTION, COLLECTION_PROFILE_ID): its title
 * and the collections it holds; picking one opens it in a new CollectionController.
 */
public final class CollectionController extends BaseController {

    public CollectionViewModel viewModel;
    public Toolbar toolbar;
    public LoadingStatusView loadingView;
    public RecyclerView recyclerView;

    public CollectionController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        final Application application = (Application) container.getContext().getApplicationContext();
        // Only the first view builds the view model; a recreated view reuses it, along with any
        // reload already under way.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // The factory ignores modelClass and always builds a CollectionViewModel from
                    // this controller's arguments; this is sound only because get asks for that
                    // class alone.
                    return (T) new CollectionViewModel(application, getArgs());
                }
            }).get(CollectionViewModel.class);
        }
        View view = inflater.inflate(R.layout.collections_popup, container, false);
        toolbar = view.findViewById(R.id.oem_collections_toolbar);
        loadingView = view.findViewById(R.id.collections_loading_status_view);
        recyclerView = view.findViewById(R.id.collections_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));

        final TextView title = view.findViewById(R.id.oem_collections_title);
        Collection collection = viewModel.getCollection();
        if (title != null) {
            // The title first shows the collection's name, or nothing when the view model has no
            // collection. The newspaper observer below may replace it later.
            title.setText(collection != null ? collection.name : null);
        }
        ImageView logo = view.findViewById(R.id.oem_collections_logo);
        if (logo != null) {
            // The logo is always hidden on this screen.
            ToolbarUtils.setVisible(logo, false);
        }
        ImageView close = view.findViewById(R.id.oem_collections_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRouter().popController(CollectionController.this);
                }
            });
        }
        if (loadingView != null && loadingView.getButton() != null) {
            loadingView.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry only asks the view model to load again; the new result reaches the
                    // list through the collections observer.
                    viewModel.reload();
                }
            });
        }

        final CollectionsAdapter adapter = new CollectionsAdapter();
        adapter.listener = new CollectionsAdapter.OnCollectionClickListener() {
            @Override
            public void onCollectionClick(Collection picked, String profileId) {
                // The picked collection opens under the same cid as this one, with the profile id
                // the adapter reports for it.
                getPageController().openCollection(getRouter(), viewModel.getCid(), picked, profileId);
            }
        };
        recyclerView.setAdapter(adapter);

        viewModel.getCollections().observe(getViewLifecycleOwner(), new Observer<Resource<PagedResult>>() {
            @Override
            public void onChanged(Resource<PagedResult> resource) {
                PagedResult page = resource != null ? resource.getData() : null;
                // A null resource, or one with no data yet, gives an empty PagedResult(0, 0). The
                // list is then cleared, not left showing the previous page.
                adapter.collections = page != null ? page : new PagedResult(0, 0);
                adapter.notifyDataSetChanged();
                if (loadingView != null) {
                    // The loading view reflects the resource's state, with the
                    // collections_empty_result text shown when there is nothing to list.
                    ViewBindingsKt.bindLoadingStatusWithEmptyText((Resource) resource, loadingView, null,
                            getStringNotNull(R.string.collections_empty_result));
                }
            }
        });
        // A publication's collections are titled with the publication
        viewModel.getNewspaper().observe(getViewLifecycleOwner(), new Observer<Resource<Newspaper>>() {
            @Override
            public void onChanged(Resource<Newspaper> resource) {
                Newspaper newspaper = resource != null ? resource.getData() : null;
                // The title changes only when newspaper data is present, so a pending or failed
                // load keeps the collection's name.
                if (newspaper != null && title != null) {
                    title.setText(newspaper.title);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The views are released so the controller, which can outlive its view on the back stack,
        // does not hold a destroyed view.
        toolbar = null;
        loadingView = null;
        recyclerView = null;
    }
}
