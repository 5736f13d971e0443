/*
 * Contract for a host that reports item clicks by view and list position and exposes its
 * ArticleDetailsView.
 */
package lormerex;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import org.jetbrains.annotations.NotNull;

public interface ArticleViewHost {

    public abstract void onItemClick(@NotNull View view, int position);

    @NotNull
    public abstract ArticleDetailsView getArticleDetails();
}
