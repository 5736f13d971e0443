/*
 * Offline action that queues deleting a comment; the payload carries the article, post and issue
 * ids, while itemId() is the post id. When rebuilt from a row, only postId is set as a field, and
 * the article and issue ids stay inside the payload.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

public class DeleteCommentAction extends OfflineAction {
   public String postId;

   public DeleteCommentAction(String issueId, String articleId, String postId) {
      this.postId = postId;
      JsonObject payload = new JsonObject();
      payload.addProperty("article_id", articleId);
      payload.addProperty("post_id", this.postId);
      payload.addProperty("issue_id", issueId);
      this.payload = payload;
   }

   public DeleteCommentAction(Cursor cursor) {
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
      this.postId = cursor.getString(actionOnItem);
      // action_data must hold a JSON object, or the constructor throws.
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/delete_comment";
   }

   @Override
   public int actionType() {
      return 3;
   }

   @Override
   public String itemId() {
      return this.postId;
   }
}
