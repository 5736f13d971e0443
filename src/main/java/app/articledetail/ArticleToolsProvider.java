/*
 * A no-argument Kotlin function that looks up the article tools block in the held view by id on
 * each invoke; it yields null when no view has that id.
 */
package app.articledetail;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import com.holamx.ipad.stdviewer.R;

public final class ArticleToolsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final View view;

    public ArticleToolsProvider(View view2) {
        super(0);
        this.view = view2;
    }

    @Override
    public Object invoke() {
        return (ArticleToolsBlock) view.findViewById(R.id.article_tools_block);
    }
}
