/*
 * Offline action that queues adding one article to a set of collections. The first constructor
 * builds a JSON payload from the user's choice. The second restores the service, action id,
 * article id and payload from a stored row, and itemId() gives the article id.
 */
package offline.actions;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.di.AppContainer;

import java.util.HashSet;
import java.util.Set;

import app.task.ServiceLocator;

public class AddToCollectionAction extends OfflineAction {
   public String articleId;

   public AddToCollectionAction(String articleId, Set<Collection> collections) {
      this.articleId = articleId;
      HashSet<String> collectionNames = new HashSet<>();
      HashSet<String> offlineCollectionIds = new HashSet<>();

      // Collections with an offline id (not -1) are sent by that id, and the rest by name.
      // Example: "Travel" with offline id -1 plus one with offline id 7 give collections "Travel"
      // and offline_collections "7". Duplicate names collapse in the set, and several entries are
      // joined in HashSet order, not input order.
      for (Collection collection : collections) {
         if (collection.offlineId != -1L) {
            offlineCollectionIds.add(String.valueOf(collection.offlineId));
         } else {
            collectionNames.add(collection.name);
         }
      }

      JsonObject payload = new JsonObject();
      payload.addProperty("article_id", articleId);
      payload.addProperty("collections", TextUtils.join(",", collectionNames));
      payload.addProperty("offline_collections", TextUtils.join(",", offlineCollectionIds));
      this.payload = payload;
   }

   public AddToCollectionAction(Cursor cursor) {
      int serviceId = cursor.getColumnIndex("service_id");
      int actionId = cursor.getColumnIndex("action_id");
      int actionType = cursor.getColumnIndex("action_type");
      int actionOnItem = cursor.getColumnIndex("action_on_item");
      int actionData = cursor.getColumnIndex("action_data");
      // Falls back to the current service when the stored service id no longer resolves to a
      // session service.
      this.service = AppContainer.getInstance().getSessionStore().getService(cursor.getLong(serviceId));
      if (this.service == null) {
         this.service = ServiceLocator.currentService();
      }

      this.actionId = cursor.getLong(actionId);
      this.articleId = cursor.getString(actionOnItem);
      // action_data must hold a JSON object; a parse failure or a non-object value throws out of
      // the constructor.
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/add_article_to_collection";
   }

   @Override
   public int actionType() {
      return 5;
   }

   @Override
   public String itemId() {
      return this.articleId;
   }
}
