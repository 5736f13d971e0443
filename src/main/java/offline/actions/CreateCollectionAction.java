/*
 * Offline action that queues creating a collection with a title and a public flag. The row
 * constructor restores the service, the action id and the payload; the title and flag come back
 * only through the payload.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

public class CreateCollectionAction extends OfflineAction {
   public CreateCollectionAction(String title, boolean isPublic) {
      JsonObject payload = new JsonObject();
      payload.addProperty("title", title);
      payload.addProperty("is_public", isPublic);
      this.payload = payload;
   }

   public CreateCollectionAction(Cursor cursor) {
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
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/create_collection";
   }

   @Override
   public int actionType() {
      return 8;
   }

   /**
    * The class has no id field, so the endpoint path is returned as the item id.
    */
   @Override
   public String itemId() {
      return "/pressreader/offline/create_collection";
   }
}
