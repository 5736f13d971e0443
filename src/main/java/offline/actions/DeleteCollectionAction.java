/*
 * Offline action that queues deleting one collection. The collection id goes into the payload and
 * is also returned by itemId(). The row constructor takes the id from action_on_item and the rest
 * from the stored JSON, using the current service when the stored service id no longer resolves.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

public class DeleteCollectionAction extends OfflineAction {
   public String collectionId;

   public DeleteCollectionAction(String collectionId) {
      this.collectionId = collectionId;
      JsonObject payload = new JsonObject();
      payload.addProperty("collection_id", collectionId);
      this.payload = payload;
   }

   public DeleteCollectionAction(Cursor cursor) {
      int serviceId = cursor.getColumnIndex("service_id");
      int actionId = cursor.getColumnIndex("action_id");
      int actionOnItem = cursor.getColumnIndex("action_on_item");
      int actionData = cursor.getColumnIndex("action_data");
      this.service = AppContainer.getInstance().getSessionStore().getService(cursor.getLong(serviceId));
      if (this.service == null) {
         this.service = ServiceLocator.currentService();
      }

      this.actionId = cursor.getLong(actionId);
      this.collectionId = cursor.getString(actionOnItem);
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/delete_collection";
   }

   @Override
   public int actionType() {
      return 6;
   }

   @Override
   public String itemId() {
      return this.collectionId;
   }
}
