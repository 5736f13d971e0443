/*
 * Handles a selection from the bookmarks popup for one of two hosts, picked by which constructor
 * was used. For a NewspaperView, it builds a light-themed SimpleArticleView inside an AlertDialog.
 * It fills that view with the article, its service, its images, a header image and the byline,
 * binds header and content, applies the selection, and shows the dialog. For a NativeSmartFlow, it
 * hands the article and selection to NativeSmartFlow.updateFlowBlock.
 */
package app.article3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.SimpleArticleView;
import app.click.ClickActionListener;

import java.util.Objects;

import app.article.Article;
import app.article.Article2;
import app.bookmarks.BookmarksPopup;
import app.selection.SelectionModel;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ArticleOpener implements BookmarksPopup.Listener {
    public final Object target;
    public final Article article;
    /**
     * Set to 0 by the NewspaperView constructor and 1 by the NativeSmartFlow constructor.
     * onSelected casts target by this value, so the two must match; any value other than 0 takes
     * the NativeSmartFlow branch.
     */
    public final int kind;

    public ArticleOpener(NewspaperView target, Article article) {
        this.kind = 0;
        this.target = target;
        this.article = article;
    }

    public ArticleOpener(NativeSmartFlow target, Article article) {
        this.kind = 1;
        this.target = target;
        this.article = article;
    }

    @Override
    public final void onSelected(SelectionModel.ItemSelection selection) {
        switch (kind) {
            case 0: {
                // Shows the article in a standalone dialog on top of the reader.
                NewspaperView newspaperView = (NewspaperView) this.target;
                Article article = this.article;
                String pendingArticleId = NewspaperView.pendingArticleId;
                // Throws NullPointerException for a null target before any view or dialog is
                // created.
                Objects.requireNonNull(newspaperView);
                Context context = newspaperView.windowContentContainer.getContext();
                // The view is built in a light theme wrapper whatever the reader's own theme is,
                // which is why the toolbar is later forced to black text on white.
                SimpleArticleView articleView = new SimpleArticleView(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light), null, newspaperView);
                articleView.setPdfController(newspaperView.pdfController);
                AlertDialog.Builder builder = new AlertDialog.Builder(newspaperView);
                builder.setView(articleView);
                AlertDialog dialog = builder.create();
                // The listener receives both the view and the dialog that hosts it, so the dialog
                // must be created before this line.
                articleView.setListener(new ArticleViewListener(newspaperView, articleView, dialog));
                // Uses the current issue's service name to fetch the service, so currentIssue must
                // be set on the reader.
                Service service = newspaperView.favouritesStore.getService(newspaperView.currentIssue.getServiceName());
                int imageMaxWidth = articleView.getImageMaxWidth();
                articleView.article = article;
                articleView.displayedArticle = article;
                articleView.service = service;
                // The image list comes from the article, and the header image is then taken out of
                // it so it no longer sits among the remaining images.
                articleView.images = article.getImages();
                Article shownArticle = articleView.article;
                Article2 headerImage = shownArticle.leadImage;
                // The largest image is used only when no lead image is set.
                if (headerImage == null) {
                    headerImage = shownArticle.getLargestImage();
                }
                if (headerImage != null) {
                    articleView.currentItem = headerImage;
                    articleView.images.remove(headerImage);
                }
                // Assigned again unconditionally, so when there is neither a lead image nor a
                // largest image, currentItem ends up null before bindMainImage runs.
                articleView.currentItem = headerImage;
                articleView.bindMainImage(imageMaxWidth);
                // Only with a byline is the source row hidden and the author row shown with the
                // creator's name, date and avatar. Without a byline, both rows keep their existing
                // visibility.
                if (article.byline != null) {
                    articleView.sourceView.setVisibility(View.GONE);
                    articleView.postAuthorView.setVisibility(View.VISIBLE);
                    articleView.postAuthorView.setOnClickListener(new ClickActionListener(articleView, article));
                    articleView.postAuthorTitle.setText(article.byline.getCreatorName());
                    articleView.postAuthorDate.setText(article.byline.getFormattedDate());
                    articleView.postAuthorAvatar.setAvatar(article.byline.getCreatorName(), article.byline.getIconUrl());
                }
                articleView.toolbar.setTitleTextColor(Color.BLACK);
                articleView.toolbar.setSubtitleTextColor(Color.BLACK);
                articleView.toolbar.setBackgroundResource(R.color.white);
                // Dialog mode and every field above are set before bindHeader and bindContent run,
                // so binding works on the fully filled view.
                articleView.setDialogMode(true);
                articleView.bindHeader();
                articleView.bindContent();
                // The selection is applied after the content is bound, and the dialog is shown
                // only as the last step.
                articleView.setTranslation(selection);
                dialog.show();
                return;
            }
            default:
                // Kind 1: the flow itself updates its block for this article and selection; no
                // dialog is involved.
                NativeSmartFlow.updateFlowBlock((NativeSmartFlow) this.target, this.article, selection);
                return;
        }
    }
}
