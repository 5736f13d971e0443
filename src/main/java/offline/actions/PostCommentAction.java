/*
 * Offline action that queues posting a comment or reply on an article, with an optional parent,
 * opinion and attachments in a JSON payload. The row constructor rebuilds it from the stored JSON.
 * The read methods pull fields back out with defaults, so callers handling queued comments need
 * not parse the payload themselves.
 */
package offline.actions;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di.AppContainer;

import app.task.ServiceLocator;

import json.JsonUtil;

import smartflow.CommentAttachment;
import comments.CommentPreviewData;
import opinions.Opinion;

import android.support.v4.media.StringBuilders;

import java.util.ArrayList;

public class PostCommentAction extends OfflineAction {
   public String articleId;

   public PostCommentAction(String method, String issueId, CommentPreviewData parent, String articleId, String subject, String text, Opinion opinion, ArrayList<CommentAttachment> attachments) {
      this.articleId = articleId;
      JsonObject payload = new JsonObject();
      payload.addProperty("method", method);
      payload.addProperty("issue_id", issueId);
      payload.addProperty("article_id", articleId);
      payload.addProperty("subject", subject);
      payload.addProperty("text", text);
      // The payload is assigned before the optional fields are added; it is the same object, so
      // those fields still end up in the stored payload.
      this.payload = payload;
      // A parent with a server id is referenced by parent_comment_id. One without is referenced by
      // its offline id, which readOfflineParentId later returns, or -1 when the payload has none.
      if (parent != null) {
         if (parent.id != null) {
            payload.addProperty("parent_comment_id", parent.id);
         } else {
            payload.addProperty("offline_parent_comment_id", parent.offlineId);
         }
      }

      if (opinion != null) {
         this.payload.addProperty("opinion_id", opinion.id);
         this.payload.addProperty("opinion_text", opinion.text);
      }

      // Null or empty attachments add no attachments property. Otherwise the string grows by one
      // piece per attachment, built from the previous string, the "&fileIds=" text and the id, in
      // list order.
      if (attachments != null && attachments.size() > 0) {
         String str = "";

         for (CommentAttachment attachment : attachments) {
            str = StringBuilders.startWith(str, "&fileIds=").append(String.valueOf(attachment.id)).toString();
         }

         payload.addProperty("attachments", str);
      }
   }

   public PostCommentAction(Cursor cursor) {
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
      // The article id is taken from the payload; action_on_item is not read in this constructor.
      this.articleId = readArticleId();
   }

   public String readArticleId() {
      return JsonUtil.getString(this.payload, "article_id", "");
   }

   public String readText() {
      return JsonUtil.getString(this.payload, "text", "");
   }

   public long readOfflineParentId() {
      return JsonUtil.getLong(this.payload, "offline_parent_comment_id", -1);
   }

   @Override
   public String endpoint() {
      return "/pressreader/offline/post_comment";
   }

   @Override
   public int actionType() {
      return 4;
   }

   @Override
   public String itemId() {
      return this.articleId;
   }
}
