/*
 * Shows one row per view-model category, each with a header and a section of newspapers taken from
 * that category's result page. A row is filled only once its page resource holds a newspaper list.
 * Header clicks and section scrolls go out through SectionHeaderListener and
 * SectionScrollListener, and the page LiveData is observed with the view lifecycle owner while the
 * row is bound. On recycle, the section's scroll state is saved for its position and passed back
 * on the next bind, and its subscriptions, scroll listener and observers for that position are
 * cleared.
 */
package app.publications2;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.access.Resource;
import app.articledetail.BaseController;
import app.articledetail.LifecycleBridge;
import app.search.PublicationsViewModel;
import app.search.SearchResultVM;
import app.util.LayoutInflaterUtils;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class IssuesSectionsAdapter extends RecyclerView.Adapter {
   public final SectionListener listener;
   public final LifecycleBridge<BaseController> lifecycleOwner;
   /**
    * One saved scroll state per category, indexed by adapter position; it starts as null entries
    * sized to the category count at construction.
    */
   public final List<Parcelable> recycledStates;
   public final PublicationsViewModel viewModel;

   public IssuesSectionsAdapter(PublicationsViewModel viewModel, LifecycleBridge<BaseController> viewLifecycleOwner, SectionListener listener) {
      super();
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
      this.viewModel = viewModel;
      this.lifecycleOwner = viewLifecycleOwner;
      this.listener = listener;
      int n = viewModel.getCategories().size();
      ArrayList<Parcelable> states = new ArrayList<>(n);

      for(int index = 0; index < n; ++index) {
         states.add(null);
      }

      this.recycledStates = states;
   }

   @Override
   public int getItemCount() {
      return this.viewModel.getCategories().size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      HubHeaderViewHolder holder = (HubHeaderViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      PublicationsHeaderView headerView = holder.headerView;
      PublicationsSectionView sectionView = holder.sectionView;
      // Categories, countries and result pages are all read at index i, so the view model's lists
      // must line up and each be at least as long as the categories.
      String sectionId = this.viewModel.getCategories().get(i);
      String sectionName = this.viewModel.getCountries().get(i);
      LiveData<Resource<SearchResultVM>> results = (LiveData)this.viewModel.getResultPages().get(i);
      // If the page, the resource, its data or the newspaper list is missing, the row's views are
      // left untouched and no listeners or observer are attached.
      Resource<SearchResultVM> resource = results != null ? results.getValue() : null;
      if (resource != null) {
         SearchResultVM searchResult = resource.getData();
         if (searchResult != null) {
            List newspapers = searchResult.newspapers;
            if (newspapers != null) {
               Intrinsics.checkNotNullExpressionValue(headerView, "publicationsHeaderView");
               Context context = headerView.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "publicationsHeaderView.context");
               int columnCount = context.getResources().getInteger(R.integer.publications_column_count);
               // The header flag is true only when there are more newspapers than columns plus
               // one; with 3 columns, 5 newspapers give true and 4 give false.
               headerView.bind(sectionName, newspapers.size() > columnCount + 1);
               headerView.setListener(new SectionHeaderListener(this, sectionId, sectionName));
               // The state saved when this position was last recycled is passed back so the
               // section can return to its scroll position; it stays null until the row has been
               // recycled once.
               sectionView.showNewspapersFiltered(newspapers, this.viewModel.getQuery(), this.recycledStates.get(i), this.viewModel.getFilter().getMode());
               sectionView.setScrollListener(new SectionScrollListener(this, sectionId));
               ((LiveData)this.viewModel.getResultPages().get(i)).observe(this.lifecycleOwner, new SectionObserver<>(sectionView));
            }
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Every row is inflated from the same layout, whatever the view type.
      View viewABV  = LayoutInflaterUtils.getLayoutInflater(parent).inflate(R.layout.publications_issues_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(viewABV, "parent.getLayoutInflater…sues_item, parent, false)");
      return new HubHeaderViewHolder(viewABV);
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
      HubHeaderViewHolder holder = (HubHeaderViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // No state is saved for a holder whose position is NO_POSITION.
      int position = holder.getAdapterPosition();
      PublicationsSectionView sectionView = holder.sectionView;
      if (position != RecyclerView.NO_POSITION) {
         this.recycledStates.set(position, sectionView.getRecyclerState());
      }
      // Clearing the section's subscriptions and scroll listener stops a recycled view from acting
      // for the category it showed before.
      sectionView.getSubscription().clear();
      sectionView.setScrollListener((PublicationsSectionView.ScrollListener)null);
      // Observers are removed for the position, matching the observe call made when the row was
      // bound.
      if (position != RecyclerView.NO_POSITION) {
         ((LiveData)this.viewModel.getResultPages().get(position)).removeObservers(this.lifecycleOwner);
      }
   }

   /**
    * Receives the category id and its shown name when a section header is clicked.
    */
   public interface SectionListener {
      void onSectionSelected(String sectionId, String sectionName);
   }
}
