package app.bookmarks;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.holamx.ipad.stdviewer.R;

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

    /** Shows the options; without a translation there is nothing to offer. */
    public void show() {
        if (translation == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.translate)
                .setItems(new CharSequence[]{translation.title}, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTranslationChosen(translation);
                    }
                })
                .show();
    }
}
