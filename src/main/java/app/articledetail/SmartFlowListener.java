package app.articledetail;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.article.Article;
import comments.CommentPreviewData;
import app.navigation3.ScreenNavigator;

import u5.d1_2;

/**
 * Relays smart-flow events to the native flow; mode and title changes are ignored.
 */
public final class SmartFlowListener extends ArticleHtmlWebViewRoot.Listener {

    public final View view;

    public final NativeSmartFlow flow;

    /**
     * The fragment argument is not kept.
     */
    public SmartFlowListener(View view, NativeSmartFlow nativeSmartFlow, NewsfeedFragment newsfeedFragment) {
        super();
        this.view = view;
        this.flow = nativeSmartFlow;
    }

    @Override
    public void onShowComments(Article article, CommentPreviewData commentPreviewData) {
        d1_2.n(article, "article");
        d1_2.n(commentPreviewData, "comment");
        flow.showComments(article, commentPreviewData);
    }

    @Override 
    public void onOpenArticle(Article article) {
        d1_2.n(article, "article");
        flow.openArticleDetails(article);
    }

    @Override 
    public void onBack() {
        // Back is sent to the activity found from the view's context; with none found it does
        // nothing.
        Activity findActivity = ScreenNavigator.RouterLookup.findActivity(view.getContext());
        if (findActivity != null) {
            findActivity.onBackPressed();
        }
    }

    @Override 
    public void onModeChanged(SmartFlow.SmartFlowMode smartFlowMode) {
        d1_2.n(smartFlowMode, "m");
    }

    @Override 
    public void onTitleChanged(String str, boolean z) {
        d1_2.n(str, "titleBar");
    }
}
