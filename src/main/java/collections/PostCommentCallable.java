/*
 * Saves a comment as an offline PostCommentAction and returns the Long from the offline action
 * store. Editing a comment whose parent has a nonzero id updates the stored action under that id,
 * using type PostComment. Anything else inserts a new action with defaultType. The action's parent
 * preview is the parent's source when it has one, else the parent itself. details must be
 * non-null, since its owner, subject and body fill the action.
 */
package collections;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.offline.OfflineActionStore;
import comments.CommentDetails;
import comments.CommentPreviewData;
import offline.actions.PostCommentAction;
import opinions.Opinion;

public final class PostCommentCallable implements Callable {

    public final ViewModelModule owner;
    public final boolean isEdit;
    public final CommentPreviewData parent;
    public final String defaultType;
    public final CommentDetails details;
    public final String text;
    public final Opinion attachments;
    public final ArrayList tags;


    public PostCommentCallable(ViewModelModule owner, boolean isEdit, CommentPreviewData parent, String defaultType
            ,CommentDetails details, String text, Opinion attachments, ArrayList tags) {
        this.owner = owner;
        this.isEdit = isEdit;
        this.parent = parent;
        this.defaultType = defaultType;
        this.details = details;
        this.text = text;
        this.attachments = attachments;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        final ViewModelModule viewModel = owner;
        final boolean isEdit = this.isEdit;
        final CommentPreviewData parent = this.parent;
        final String defaultType = this.defaultType;
        final CommentDetails details = this.details;
        final String text = this.text;
        final Opinion attachments = this.attachments;
        final ArrayList tags = this.tags;
        Objects.requireNonNull(viewModel);


        // Update existing offline action or create a new one
        boolean isUpdate = isEdit && parent != null && parent.id != null && parent.id != 0;

        CommentPreviewData parentPreview = null;
        boolean hasParentPreview = false;
        if (parent != null) {
            parentPreview = parent.source;
            hasParentPreview = parentPreview != null;

            if (parent.source == null) {
                parentPreview = parent;
            }
        }

        final PostCommentAction action = new PostCommentAction(
                isUpdate ? "PostComment" : defaultType
                , details.owner
                , isUpdate && !hasParentPreview ? null : parentPreview
                , details.subject
                , details.body
                , text
                , attachments
                , tags);

        Long actionId;
        if (isUpdate) {
            // Update the existing action
            actionId = OfflineActionStore.updateActionData(viewModel.serviceHolder.getService(), action
                    , parent.id.longValue());
        } else {
            // Insert a new action
            actionId = OfflineActionStore.insertAction(viewModel.serviceHolder.getService(), action);
        }

        return actionId;
    }
}
