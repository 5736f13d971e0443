/*
 * Routes item clicks from HubSmartFlowAdapter to HomeController.showPopupMenu, passing the clicked
 * view on unchanged.
 */
package app.home2;

import android.view.View;

import hub.adapter.HubSmartFlowAdapter;

public final class ViewCallbackAdapter implements HubSmartFlowAdapter.OnItemClickListener {
   public final HomeController fragment;

   @Override
   public void onItemClick(View view) {
      this.fragment.showPopupMenu(view);
   }

   public ViewCallbackAdapter(HomeController fragment) {
      this.fragment = fragment;
   }
}
