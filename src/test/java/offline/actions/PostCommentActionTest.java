/*
 * Checks that PostCommentAction names a reply's parent by its offline id until the parent has a
 * server id, then by that id, and that attachments become a query string.
 */
package offline.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;

import comments.CommentPreviewData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import smartflow.CommentAttachment;

public class PostCommentActionTest {

    @Test
    public void aReplyToAnUnsyncedCommentIsQueuedAgainstItsOfflineIdWithItsAttachments() {
        CommentPreviewData parent = new CommentPreviewData();
        // Only an offline id: the parent has no server id yet.
        parent.offlineId = 12L;
        // The two attachments spell the key differently ("Id", "id"); both ids must be read.
        ArrayList<CommentAttachment> attachments = new ArrayList<>(Arrays.asList(
                new CommentAttachment(JsonParser.parseString("{\"Id\":4}").getAsJsonObject()),
                new CommentAttachment(JsonParser.parseString("{\"id\":9}").getAsJsonObject())));

        PostCommentAction action = new PostCommentAction("post", "issue-1", parent, "article-7", "s", "Well said",
                null, attachments);

        assertEquals(12L, action.readOfflineParentId());
        assertFalse(action.payload.has("parent_comment_id"));
        // Each attachment's id is joined as a repeated fileIds parameter.
        assertEquals("&fileIds=4&fileIds=9", action.payload.get("attachments").getAsString());

        // once the parent is synced, the reply names its server id instead
        parent.id = 30L;
        // Null attachments leave the payload without an attachments key.
        action = new PostCommentAction("post", "issue-1", parent, "article-7", "s", "Well said", null, null);
        assertEquals(30L, action.payload.get("parent_comment_id").getAsLong());
        // -1 means the reply has no offline parent to wait for.
        assertEquals(-1L, action.readOfflineParentId());
        assertFalse(action.payload.has("attachments"));
    }
}
