/*
 * A single click listener class serves every button of ArticleToolsBlock and routes by the kind
 * given at construction. Kind 0 calls onFirstAction and kind 1 calls onSecondAction. Any other
 * value, e.g. 2 or -1, calls onThirdAction, which is the only action that receives the clicked
 * view.
 */
package app.reading.widgets;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

public final class ArticleToolClickListener implements View.OnClickListener {
    public final int kind;

    public final ArticleToolsBlock.ToolListener target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.target.onFirstAction();
                return;
            case 1:
                this.target.onSecondAction();
                return;
            default:
                this.target.onThirdAction(view);
                return;
        }
    }

    public ArticleToolClickListener(ArticleToolsBlock.ToolListener toolListener, int i) {
        this.kind = i;
        this.target = toolListener;
    }
}
