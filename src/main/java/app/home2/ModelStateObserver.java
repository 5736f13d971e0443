/*
 * Reacts to HomeViewModel state changes. A closed state opens the publications editor. A ready
 * state points the controller's feed source at the current service, then resets the adapter's feed
 * and the adapter itself.
 */
package app.home2;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;

import app.account3.ServiceLookup;
import app.articles.BaseFeed;
import app.hub.HomeViewModel;
import app.feed3.BaseListAdapter;

public final class ModelStateObserver<T> implements Observer<HomeViewModel.ModelState> {
   public final HomeController fragment;

   @Override
   public void onChanged(HomeViewModel.ModelState state) {
      // each state is handled only once
      if (state != null && !state.handled) {
         // Setting the flag before acting means a state delivered again, such as the last value
         // LiveData replays to a new observer, does nothing the second time.
         state.handled = true;
         HomeController controller = this.fragment;
         Service service;
         BaseFeed feed;
         if (state instanceof HomeViewModel.ModelState.ModelStateClosed) {
            controller.openPublicationsEditor(true);
         } else if (state instanceof HomeViewModel.ModelState.ModelStateReady && (service = ServiceLookup.currentService("ServiceLocator.getInstance()")) != null) {
            controller.feedSource.setService(service);
            BaseListAdapter adapter = controller.adapter;
            if (adapter != null) {
               feed = adapter.getFeedSource();
               if (feed != null) {
                  feed.reset();
               }
            }

            adapter = controller.adapter;
            if (adapter != null) {
               adapter.reset();
            }
         }
      }

   }

   public ModelStateObserver(HomeController fragment) {
      this.fragment = fragment;
   }
}
