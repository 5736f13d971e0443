/*
 * Offline action that queues changing a collection's title and public flag. The payload holds only
 * title and is_public, and the collection id is exposed separately as itemId(). The row
 * constructor restores that id from the action_on_item column.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

public class EditCollectionAction extends OfflineAction {
   public String collectionId;

   public EditCollectionAction(String collectionId, String title, boolean isPublic) {
      this.collectionId = collectionId;
      JsonObject payload = new JsonObject();
      payload.addProperty("title", title);
      payload.addProperty("is_public", isPublic);
      this.payload = payload;
   }

   public EditCollectionAction(Cursor cursor) {
      int serviceId = cursor.getColumnIndex("service_id");
      int actionId = cursor.getColumnIndex("action_id");
      int actionOnItem = cursor.getColumnIndex("action_on_item");
      int actionData = cursor.getColumnIndex("action_data");
      // Uses the current service when the stored service id does not resolve.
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
      return "/pressreader/offline/edit_collection";
   }

   @Override
   public int actionType() {
      return 7;
   }

   @Override
   public String itemId() {
      return this.collectionId;
   }
}
