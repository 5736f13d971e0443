package offline.actions;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

/**
 * A user action queued while offline. It carries the JSON payload sent to endpoint(), and
 * actionType() is its stored type code.
 */
public abstract class OfflineAction {
   public long actionId;
   public Service service;
   public JsonObject payload;

   public abstract int actionType();

   public abstract String endpoint();

   public abstract String itemId();

   /** actionType() and itemId() in the getter form the offline store's database adapter uses. */
   public int getActionType() {
      return actionType();
   }

   public String getItemId() {
      return itemId();
   }

   /** The address the action is sent to once online (its endpoint). */
   public String getPageUrl() {
      return endpoint();
   }
}
