/*
 * Dialog button handler that deletes a post. It closes the dialog, shows a non-cancelable progress
 * dialog and sends a delete request to a path built from the post's display title. On success the
 * owner's listener receives onArticleChanged with the post; on failure the error message is shown
 * in a toast. The request is added to the owner's disposables so it goes away with them.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.article.Article;

import text.Strings;

import jk.v_2;

public class PostActionListener implements DialogInterface.OnClickListener {

    public final Article post;
    public final ArticleMenuPopup owner;

    public PostActionListener(ArticleMenuPopup owner, Article post) {
        this.owner = owner;
        this.post = post;
    }

    /**
     * which is not checked, so any button this listener is attached to starts the delete.
     */
    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        final ProgressDialog progressDialog = ProgressDialog.show(
                owner.themedContext,
                null, owner.themedContext.getString(R.string.dlg_processing), true);
        progressDialog.show();
        // Request path is "posts/" plus the post's display title; the post is deleted.
        v_2 request = new ApiRequest(owner.service, Strings.concat("posts/", post.getDisplayTitle())).delete();
        owner.disposables.add(
                new rk.i_2<>(request)
                .r(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        owner.listener.onArticleChanged(post);
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable) o;
                        progressDialog.dismiss();
                        Toast.makeText(owner.themedContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
