/*
 * Offline action that queues a vote on an article, keeping the article id as itemId() and the vote
 * value in the payload. vote() reads that value back from the JSON, so it behaves the same for
 * actions built directly or rebuilt from a stored row.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

public class VoteArticleAction extends OfflineAction {
   public String articleId;

   public VoteArticleAction(String articleId, int vote) {
      this.articleId = articleId;
      JsonObject payload = new JsonObject();
      payload.addProperty("article_id", articleId);
      payload.addProperty("vote", vote);
      this.payload = payload;
   }

   public VoteArticleAction(Cursor cursor) {
      int serviceId = cursor.getColumnIndex("service_id");
      int actionId = cursor.getColumnIndex("action_id");
      int actionType = cursor.getColumnIndex("action_type");
      int actionOnItem = cursor.getColumnIndex("action_on_item");
      int actionData = cursor.getColumnIndex("action_data");
      // Uses the current service when the stored service id does not resolve.
      this.service = AppContainer.getInstance().getSessionStore().getService(cursor.getLong(serviceId));
      if (this.service == null) {
         this.service = ServiceLocator.currentService();
      }

      this.actionId = cursor.getLong(actionId);
      this.articleId = cursor.getString(actionOnItem);
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/vote_article";
   }

   @Override
   public int actionType() {
      return 0;
   }

   @Override
   public String itemId() {
      return this.articleId;
   }

   public int vote() {
      // Throws if the payload has no vote entry; payloads built by the first constructor always
      // have one.
      return this.payload.get("vote").getAsInt();
   }
}
