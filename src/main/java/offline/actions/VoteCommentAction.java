/*
 * Offline action that queues a vote on a comment, with the issue id, post id and vote in its
 * payload and the post id as itemId(). When rebuilt from a row, the post id comes from
 * action_on_item and the issue id from the payload, empty when absent.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

import json.JsonUtil;

public class VoteCommentAction extends OfflineAction {
   public String postId;
   public String issueId;

   public VoteCommentAction(String issueId, String postId, int vote) {
      this.issueId = issueId;
      this.postId = postId;
      JsonObject payload = new JsonObject();
      payload.addProperty("issue_id", issueId);
      payload.addProperty("post_id", this.postId);
      payload.addProperty("vote", vote);
      this.payload = payload;
   }

   public VoteCommentAction(Cursor cursor) {
      int serviceId = cursor.getColumnIndex("service_id");
      int actionId = cursor.getColumnIndex("action_id");
      int actionOnItem = cursor.getColumnIndex("action_on_item");
      int actionData = cursor.getColumnIndex("action_data");
      this.service = AppContainer.getInstance().getSessionStore().getService(cursor.getLong(serviceId));
      // Uses the current service when the stored service id does not resolve.
      if (this.service == null) {
         this.service = ServiceLocator.currentService();
      }

      this.actionId = cursor.getLong(actionId);
      this.postId = cursor.getString(actionOnItem);
      this.payload = (new JsonParser()).parse(cursor.getString(actionData)).getAsJsonObject();
      this.issueId = JsonUtil.getString(this.payload, "issue_id", "");
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/vote_comment";
   }

   @Override
   public int actionType() {
      return 1;
   }

   @Override
   public String itemId() {
      return this.postId;
   }
}
