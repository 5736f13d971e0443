/*
 * Binds the feed's recommended card, whose text and button depend on how far the user got through
 * onboarding. bind treats the model as an OnboardingItem and picks one of two states. For
 * NotCompleted or Canceled it shows the empty texts and a choose-interests button wired to
 * EmptyStateClickListener. For Completed it shows the half-empty texts, with a button wired to
 * HalfEmptyStateClickListener. Both listeners call the presenter's setRefreshing, with false and
 * true respectively.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import ep.odyssey.ImageContext;
import feed.items.FeedItem;
import feed.items.OnboardingItem;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendedCardViewHolder extends app.feed.ParallaxViewHolder<FeedItem> {
    public TextView secondTitle;
    public TextView secondText;
    public TextView button;

    /**
     * Each lookup returns null when the layout lacks that id, which is why bind checks every field
     * before use.
     */
    public RecommendedCardViewHolder(View view) {
        super(view);
        secondTitle = view.findViewById(R.id.newsfeed_recommended_card_second_title);
        secondText = view.findViewById(R.id.newsfeed_recommended_card_second_text);
        button = view.findViewById(R.id.newsfeed_recommended_card_button);
    }

    @Override
    public void bind(Service service, FeedItem model, FlowBlockCallbacks listener, ImageContext imageContext, PageFitSelector articlePreviewLayoutManager, SmartFlow.SmartFlowMode mode) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The cast throws ClassCastException for any other FeedItem, so this holder works only
        // with onboarding items.
        OnboardingItem onboardingItem = (OnboardingItem) model;
        // A status outside the three cases matches neither branch, so the texts and click listener
        // from the holder's previous bind stay in place.
        switch (onboardingItem.status) {
            case NotCompleted:
            case Canceled:
                TextView textView = secondTitle;
                if(textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_empty);
                }

                textView = secondText;
                if(textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_empty_description);
                }

                textView = button;
                if(textView != null) {
                    textView.setText(R.string.onboarding_choose_interests);
                }

                textView = button;
                if(textView != null) {
                    textView.setOnClickListener(new EmptyStateClickListener(listener));
                }
                break;
            case Completed:
                textView = secondTitle;
                if(textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_halfempty);
                }

                textView = secondText;
                if(textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }

                textView = button;
                if(textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }

                textView = button;
                if(textView != null) {
                    textView.setOnClickListener(new HalfEmptyStateClickListener(listener));
                }
        }

    }

    /**
     * Nothing to undo on recycle: bind adds no observers, and the next bind for a listed status
     * replaces the texts and click listener.
     */
    @Override
    public void onRecycled() {}
}
