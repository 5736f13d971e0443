/*
 * Binds a voting row for one article. The constructor wires the up and down buttons, draws the
 * current state and subscribes to ArticleVote events on the main thread. updateView reads three
 * Article fields: layoutHeight as the up count, layoutDepth as the down count and the sign of
 * layoutWidth as the user's own vote. submitVote sends the vote over the network or builds an
 * offline VoteRequest. It does not redraw, so the row changes only when updateView runs again.
 */
package app.reading.widgets;

import collections.VoteHandler;
import collections.VoteRequest;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.VoteApi;
import com.evsanor.pressreader.android.core.net.VoteResultMapper;

import app.article.Article;
import app.di.AppContainer;
import app.access.NetworkUtils;
import app.article3.ActionTask;
import app.article3.SwitchConsumer;
import app.task.ServiceLocator;

import page.collections.ArticleVote;

import app.rx.EventBus;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import operations.Completable;
import operations.ObservableOperation;

import java.util.Objects;

public class VoteBar {
    /**
     * Owned by the caller; the event subscription and every vote call are added to it, so clearing
     * it stops both.
     */
    public final CompositeDisposable disposables;
    public final Article item;
    /**
     * On a small bar, a zero vote shows both icons fully opaque.
     */
    public final boolean mSmallBar;
    public final View mView;
    public VoteHandler voteHandler;

    public VoteBar(Article article, View view, CompositeDisposable disposables, boolean smallBar) {
        this.item = article;
        this.mView = view;
        this.mSmallBar = smallBar;
        this.disposables = disposables;
        this.voteHandler = AppContainer.getInstance().componentGraph.credentialsProvider.get();
        view.findViewById(R.id.vote_up).setOnClickListener(new VoteClickListener(this, article, this.disposables, 0));
        view.findViewById(R.id.vote_down).setOnClickListener(new VoteClickListener(this, article, this.disposables, 1));
        // The row is drawn once before subscribing, so it is correct before any ArticleVote event
        // arrives.
        updateView();
        this.disposables.add(EventBus.EventBusInstance.ofType(ArticleVote.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SwitchConsumer(this, article)));
    }

    public void updateView() {
        Context context = this.mView.getContext();
        ImageView imageView = (ImageView) this.mView.findViewById(R.id.vote_up_image);
        ImageView imageView2 = (ImageView) this.mView.findViewById(R.id.vote_down_image);
        TextView textView = (TextView) this.mView.findViewById(R.id.vote_up_count);
        TextView textView2 = (TextView) this.mView.findViewById(R.id.vote_down_count);
        View findViewById = this.mView.findViewById(R.id.vote_bar_up);
        View findViewById2 = this.mView.findViewById(R.id.vote_bar_down);
        // A count above 0 appears in the bump_it_counter label and shows the bar. At 0 the plain
        // bump_it label is shown and the bar becomes INVISIBLE.
        if (this.item.layoutHeight > 0) {
            textView.setText(context.getString(R.string.bump_it_counter, Integer.valueOf(this.item.layoutHeight)));
            findViewById.setVisibility(View.VISIBLE);
        } else {
            textView.setText(this.mView.getContext().getString(R.string.bump_it));
            findViewById.setVisibility(View.INVISIBLE);
        }
        if (this.item.layoutDepth > 0) {
            textView2.setText(context.getString(R.string.dump_it_counter, Integer.valueOf(this.item.layoutDepth)));
            findViewById2.setVisibility(View.VISIBLE);
        } else {
            textView2.setText(this.mView.getContext().getString(R.string.dump_it));
            findViewById2.setVisibility(View.INVISIBLE);
        }
        Resources resources = context.getResources();
        // Theme colour for idle icons and both labels, defaulting to 0 if the attribute is unset;
        // the finally block recycles the TypedArray even if reading fails.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.feedCardTitleTextColor});
        int color;
        try {
            color = obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // The up icon turns green for a positive layoutWidth and the down icon red for a negative
        // one; otherwise both use the theme colour.
        imageView.setColorFilter(this.item.layoutWidth > 0 ? resources.getColor(R.color.green) : color);
        imageView2.setColorFilter(this.item.layoutWidth < 0 ? resources.getColor(R.color.red) : color);
        int i = 128;
        // Alpha 255 marks the active side and 128 the other, e.g. layoutWidth -1 gives up 128 and
        // down 255. A layoutWidth of 0 gives 128 to both on a normal bar and 255 to both on a
        // small bar.
        int i2 = (this.item.layoutWidth > 0 || (this.mSmallBar && this.item.layoutWidth == 0)) ? 255 : 128;
        if (this.item.layoutWidth < 0 || (this.mSmallBar && this.item.layoutWidth == 0)) {
            i = 255;
        }
        imageView.setAlpha(i2);
        imageView2.setAlpha(i);
        textView.setTextColor(color);
        textView2.setTextColor(color);
        // The counts become layout weights, so 3 up and 1 down split the space between the two
        // bars 3:1; the cast needs a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById.getLayoutParams();
        layoutParams.weight = this.item.layoutHeight;
        findViewById.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById2.getLayoutParams();
        layoutParams2.weight = this.item.layoutDepth;
        findViewById2.setLayoutParams(layoutParams2);
    }

    public final void submitVote(Article item, int vote, CompositeDisposable disposables) {
        VoteHandler voteHandler2 = this.voteHandler;
        Service service = AppContainer.getInstance().getSessionStore().getCurrentService();
        // Throws before any vote is sent if no handler was obtained in the constructor.
        Objects.requireNonNull(voteHandler2);
        io.reactivex.Completable operation;
        // When online and clips are not limited, the vote goes to VoteApi for the current service
        // and the article's root title, and the result is mapped through VoteResultMapper for this
        // article.
        if (NetworkUtils.isConnectedNow() && !AppContainer.getInstance().getClips().isLimited()) {
            Observable observable = VoteApi.vote(ServiceLocator.currentService(), item.getRootTitle(), vote).map(new VoteResultMapper(item));
            operation = new ObservableOperation<>(observable);
        } else if (!NetworkUtils.isConnectedNow() && item.layoutWidth != vote) {
            VoteRequest voteRequest = new VoteRequest(item, vote, service);
            operation = new Completable(voteRequest);
        } else {
            ActionTask noOp = ActionTask.noOp;
            operation = new Completable(noOp);
        }
        // onErrorComplete turns any failure into completion, so the bare subscribe never gets an
        // error; the subscription goes into the given disposables.
        disposables.add(operation.onErrorComplete().subscribe());
    }
}
