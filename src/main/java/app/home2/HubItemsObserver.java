/*
 * Applies each Resource<PublicationData> emission to the home screen in two independent steps: the
 * loading status view, then the HubSmartFlowAdapter. Both are read from the shared HomeController,
 * and each step is skipped when its view is null. A null resource is ignored entirely.
 */
package app.home2;

import androidx.lifecycle.Observer;

import bindings.ViewBindingsKt;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;
import app.publication.PublicationData;

import hub.adapter.HubSmartFlowAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HubItemsObserver<T> implements Observer<Resource<PublicationData>> {
   public final HomeController fragment;

   @Override
   public void onChanged(Resource<PublicationData> resource) {
      PublicationData data;
      if (resource != null) {
         HomeController controller = this.fragment;
         LoadingStatusView loadingStatusView = controller.loadingStatusView;
         boolean empty;
         if (loadingStatusView != null) {
            data = resource.getData();
            if (data != null) {
               List<HubItem.Newspaper> issues = data.issues;
               // Data counts as empty only when issues is non-null and issues, latestIssues and
               // newspapers are all empty; null data or a null issues list counts as not empty.
               if (issues != null && issues.isEmpty() && data.latestIssues.isEmpty() && data.newspapers.isEmpty()) {
                  empty = true;
               } else {
                  empty = false;
               }
            } else {
               empty = false;
            }

            // A bare spinner is shown only while loading with nothing to display; every other case
            // goes through the shared binding helper.
            if (resource instanceof Resource.Loading && empty) {
               loadingStatusView.showLoading(null);
            } else {
               ViewBindingsKt.bindLoadingStatusNoMessage$default(resource, loadingStatusView, null, 2);
            }
         }

         HubSmartFlowAdapter adapter = controller.adapter;
         if (adapter != null) {
            data = resource.getData();
            if (data == null) {
               // Missing data falls back to the default, so the adapter is reset instead of
               // keeping old sections.
               data = PublicationData.DEFAULT;
            }

            if (!Intrinsics.areEqual((Object)data, (Object)adapter.sectionState)) {
               // With promo enabled, only the row at topCount is refreshed in place; otherwise the
               // item list is rebuilt from the copied state and fully redrawn.
               if (adapter.promoEnabled) {
                  adapter.sectionState.copyFrom(data);
                  adapter.notifyItemChanged(adapter.topCount);
               } else {
                  adapter.sectionState.copyFrom(data);
                  adapter.items.clear();
                  adapter.addNewspaperItems();
                  adapter.notifyDataSetChanged();
               }
            }
         }
      }

   }

   public HubItemsObserver(HomeController fragment) {
      this.fragment = fragment;
   }
}
