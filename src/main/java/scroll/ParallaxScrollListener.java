package scroll;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import app.reader.ui.ToolbarTheme;

/**
 * Scrolling of the article popup: the toolbar theme follows the offset, and the header image
 * moves up at half the scroll speed.
 */
public final class ParallaxScrollListener implements ParallaxScrollView.Listener {
    public final ArticleDetailsView detailsView;
    public final ParallaxScrollView scrollView;
    public final ToolbarTheme theme;

    public ParallaxScrollListener(ArticleDetailsView detailsView, ParallaxScrollView scrollView, ToolbarTheme theme) {
        this.detailsView = detailsView;
        this.scrollView = scrollView;
        this.theme = theme;
    }

    @Override
    public void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY) {
        theme.onScroll(scrollY);
        if (detailsView.mainImageView != null) {
            detailsView.mainImageView.setTranslationY(scrollY / 2f);
        }
    }
}
