/*
 * No-argument Kotlin lambda used as the ad close callback; calling it hides the owner
 * ArticlesView's ad views and returns Unit.
 */
package lormerex;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import org.jetbrains.annotations.NotNull;

public final class CloseAdAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {


    public final AdInterstitialObserver owner;

    @Override
    @NotNull
    public Object invoke() {
       ArticlesView.hideAdViews(owner.articlesView);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * super(0) records the lambda's arity as zero.
     */
    public CloseAdAction(AdInterstitialObserver owner) {
        super(0);
        this.owner = owner;
    }
}
