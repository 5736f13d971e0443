package app.bookmarks;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.holamx.ipad.stdviewer.R;

import java.util.Locale;

import app.article.Article;
import translation.Translations.Translation;

/**
 * Options of an article opened in the text view: reading it in the offered translation. The
 * article, its issue's library item and the view mode are set by the opener before show().
 */
public class BookmarkOptions {

    /** Told when the reader picks the translation. */
    public interface Listener {
        void onTranslationChosen(Translation translation);
    }

    public final Context context;
    public final Translation translation;
    public Article article;
    public SmartFlow.SmartFlowMode mode;
    public MyLibraryItem item;
    public Listener listener;

    public BookmarkOptions(Context context, Translation translation) {
        this.context = context;
        this.translation = translation;
    }

    /**
     * Shows the options: the given translation (back to the original of a translated article), or
     * else the reader's language when the article is in another one; with neither there is nothing
     * to offer.
     */
    public void show() {
        Translation offered = translation;
        String reader = Locale.getDefault().getLanguage();
        if (offered == null && article != null && article.getLanguage() != null && !reader.equals(article.getLanguage())) {
            offered = new Translation(reader, new Locale(reader).getDisplayLanguage(), new String[0]);
        }
        if (offered == null) {
            return;
        }
        final Translation chosen = offered;
        new AlertDialog.Builder(context)
                .setTitle(R.string.translate)
                .setItems(new CharSequence[]{chosen.title}, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTranslationChosen(chosen);
                    }
                })
                .show();
    }
}
