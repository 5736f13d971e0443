package lormerex;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import org.jetbrains.annotations.NotNull;

/**
 * Close callback from the ad view builder; hides the ad views.
 */
public final class CloseAdAction extends wl.j_2 implements vl.a_2 {


    public final AdInterstitialObserver owner;

    @Override
    @NotNull
    public Object invoke() {
       ArticlesView.hideAdViews(owner.articlesView);
        return jl.m_2.a;
    }

    public CloseAdAction(AdInterstitialObserver owner) {
        super(0);
        this.owner = owner;
    }
}
