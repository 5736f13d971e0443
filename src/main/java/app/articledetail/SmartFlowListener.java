/*
 * Listener for the NativeSmartFlow of the similar-articles feed. Comment and article-open events
 * go straight back to that flow, and back presses go to the activity found from the root view's
 * context. Mode and title changes are only checked for null and otherwise ignored.
 */
package app.articledetail;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.article.Article;
import comments.CommentPreviewData;
import app.navigation3.ScreenNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class SmartFlowListener extends ArticleHtmlWebViewRoot.Listener {

    public final View view;

    public final NativeSmartFlow flow;

    public SmartFlowListener(View view, NativeSmartFlow nativeSmartFlow, NewsfeedFragment newsfeedFragment) {
        super();
        this.view = view;
        this.flow = nativeSmartFlow;
    }

    @Override
    public void onShowComments(Article article, CommentPreviewData commentPreviewData) {
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(commentPreviewData, "comment");
        // The flow is fixed at construction and is not null-checked here.
        flow.showComments(article, commentPreviewData);
    }

    @Override 
    public void onOpenArticle(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        flow.openArticleDetails(article);
    }

    @Override 
    public void onBack() {
        // If no activity is found from the context, the event is ignored.
        Activity findActivity = ScreenNavigator.RouterLookup.findActivity(view.getContext());
        if (findActivity != null) {
            findActivity.onBackPressed();
        }
    }

    @Override 
    public void onModeChanged(SmartFlow.SmartFlowMode smartFlowMode) {
        // Only validates the argument: a null mode throws, and otherwise nothing changes.
        Intrinsics.checkNotNullParameter(smartFlowMode, "m");
    }

    @Override 
    public void onTitleChanged(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "titleBar");
    }
}
