package callbacks;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.article.Article;
import io.reactivex.functions.Consumer;
import registration2.RegistrationController;
import translation.Translations;

/**
 * Two small steps of the reading and sign-up screens: kind 0 leaves the registration screen once
 * the user has read that they are already signed in elsewhere; kind 1 shows an article's
 * translation once it has loaded.
 */
public final class BackClickListener implements Runnable, Consumer<Object> {
    public final int kind;
    public final Object target;
    public final Translations.Translation translation;

    public BackClickListener(RegistrationController controller) {
        this.kind = 0;
        this.target = controller;
        this.translation = null;
    }

    public BackClickListener(ArticleDetailsView view, Translations.Translation translation) {
        this.kind = 1;
        this.target = view;
        this.translation = translation;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((RegistrationController) target).finish();
        }
    }

    /**
     * The translated article replaces the shown one (keeping its long title), and the view is
     * bound again.
     */
    @Override
    public void accept(Object value) {
        ArticleDetailsView view = (ArticleDetailsView) target;
        Article translated = (Article) value;
        translated.longTitle = view.article.longTitle;
        view.article = translated;
        view.images = translated.getImages();
        view.inlineImages = null;
        view.bindHeader();
        view.bindContent();
        view.updateButtons();
        view.onTranslationShown();
        if (view.listener != null) {
            view.listener.setLoading(false);
        }
    }
}
