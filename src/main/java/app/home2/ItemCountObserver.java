/*
 * Reacts to an item count by marking the home adapter expanded when the count is at most one, and
 * by syncing the ToggleRow that may sit at adapter position 2.
 */
package app.home2;

import androidx.lifecycle.Observer;

import listitems.AdapterItem;

import feed.items.FeedItem;
import feed.rows.ToggleRow;

import hub.adapter.HubSmartFlowAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemCountObserver<T extends Integer> implements Observer<Integer> {
   public final HomeController fragment;

   @Override
   public void onChanged(Integer count) {
      HubSmartFlowAdapter adapter = this.fragment.adapter;
      if (adapter != null) {
         boolean single;
         if (count <= 1) {
            single = true;
         } else {
            single = false;
         }

         adapter.expanded = single;
         // Position 2 is touched only when it exists and holds a ToggleRow; any other item there
         // is left alone and no redraw is requested. For example, a count of 1 sets both expanded
         // and enabled to true, while 3 sets both to false.
         if (adapter.getItemCount() > 2) {
            AdapterItem item = adapter.getItemAt(2);
            Intrinsics.checkNotNullExpressionValue(item, "getItemAtPosition(2)");
            FeedItem model = item.model;
            FeedItem candidate = model;
            if (!(model instanceof ToggleRow)) {
               candidate = null;
            }

            ToggleRow toggleRow = (ToggleRow)candidate;
            if (toggleRow != null) {
               toggleRow.enabled = single;
               adapter.notifyItemChanged(2);
            }
         }
      }

   }

   public ItemCountObserver(HomeController fragment) {
      this.fragment = fragment;
   }
}
