package tasks;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * Binds the article's main image once the view knows its width; posted while the width is still
 * unknown (0), it asks again after the next layout pass.
 */
public final class ArticleRunnable implements Runnable {
    public final ArticleDetailsView view;

    public ArticleRunnable(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.bindMainImage(view.getImageMaxWidth());
    }
}
