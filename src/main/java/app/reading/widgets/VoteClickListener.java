/*
 * Click handler for the two vote buttons of VoteBar. Kind 0 submits +1 for the article and any
 * other kind submits -1, passing the bar's CompositeDisposable so the vote call is cleared with
 * it. VoteBar creates one with kind 0 for vote_up and one with kind 1 for vote_down.
 */
package app.reading.widgets;

import android.view.View;

import app.article.Article;

import io.reactivex.disposables.CompositeDisposable;

public final class VoteClickListener implements View.OnClickListener {
    public final int kind;
    public final CompositeDisposable disposables;
    public final Article item;
    public final VoteBar owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.submitVote(this.item, 1, this.disposables);
                return;
            default:
                this.owner.submitVote(this.item, -1, this.disposables);
                return;
        }
    }

    public VoteClickListener(VoteBar voteBar, Article article, CompositeDisposable compositeDisposable, int i) {
        this.kind = i;
        this.owner = voteBar;
        this.item = article;
        this.disposables = compositeDisposable;
    }
}
