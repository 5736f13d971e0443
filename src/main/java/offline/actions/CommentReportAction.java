/*
 * Offline action that queues a report on one comment, storing article_id, post_id and the numeric
 * report type in its payload. The row constructor restores the post id from action_on_item and the
 * article id from the payload, and itemId() returns the post id.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

import json.JsonUtil;

public class CommentReportAction extends OfflineAction {
   public String postId;
   public String articleId;

   public CommentReportAction(String articleId, String postId, int reportType) {
      this.articleId = articleId;
      this.postId = postId;
      JsonObject payload = new JsonObject();
      payload.addProperty("article_id", articleId);
      payload.addProperty("post_id", this.postId);
      payload.addProperty("report", reportType);
      this.payload = payload;
   }

   public CommentReportAction(Cursor cursor) {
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
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
      // A payload without article_id yields an empty string, not null.
      this.articleId = JsonUtil.getString(this.payload, "article_id", "");
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/comment_report";
   }

   @Override
   public int actionType() {
      return 2;
   }

   @Override
   public String itemId() {
      return this.postId;
   }
}
