package models;

import android.net.Uri;

import com.google.gson.JsonObject;

import smartflow.CommentAttachment;

/**
 * An image or video attached to a comment being written; for a picked image the local uri is kept
 * to show it before the comment is sent.
 */
public class CommentImage extends CommentAttachment {
    public final Uri localUri;

    public CommentImage(JsonObject json) {
        this(json, null);
    }

    public CommentImage(JsonObject json, Uri localUri) {
        super(json);
        this.localUri = localUri;
    }
}
