/*
 * Produces the thumbnail for one article as a NullableValue, because RxJava 2 does not allow null
 * values and the image may be missing. Online, it asks Glide for the article's pictureUrl with a
 * scale query parameter sized to the display, and blocks until the bitmap arrives. Offline, it
 * asks the presenter's preferences for the best page item and looks for a cached image file under
 * the issue's article_html_image folder. If needed it renders one through ArticleImageLoader, then
 * decodes the file to a Bitmap.
 */
package app.radio2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import app.access.NetworkUtils;
import app.access.NullableValue;
import app.article.Article;
import app.article.Article2;
import app.article.Bounds;
import app.article.Issue;
import app.task.ServiceLocator;
import display.DensityUtils;
import app.issues2.ArticleInfo;
import links.ArticleImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

public class ThumbnailLoader
    implements Callable {

    public final ArticleInfo article;
    public final ReaderPresenter presenter;

    public ThumbnailLoader(ReaderPresenter presenter, ArticleInfo article) {
        this.presenter = presenter;
        this.article = article;
    }

    @Override
    public Object call() throws Exception {
        boolean connected = NetworkUtils.isConnectedNow();
        // This default scale percentage is used when the picture size is unknown.
        int scale = 150;
        File file = null;
        Object result = null;
        NullableValue value;
        if (connected) {
            if (!TextUtils.isEmpty(this.article.pictureUrl)) {
                RequestBuilder<Bitmap> request =
                        Glide.with(ServiceLocator.getInstance().context.getApplicationContext()).asBitmap();
                // scale is appended with & when the URL already has a query string, and with ?
                // otherwise.
                StringBuilder builder = new StringBuilder().append(this.article.pictureUrl)
                        .append(this.article.pictureUrl.contains("?") ? "&" : "?")
                        .append("scale=");
                Rect bounds = this.article.pictureSize;
                if (bounds != null) {
                    // Fit the image to the screen width or half the screen height, at most 400 percent.
                    Point point = DensityUtils.getDisplaySize(ServiceLocator.getInstance().context.getApplicationContext());
                    // For example, a 1080 by 1920 display and a 400 by 300 picture give
                    // min(1030/400, 960/300) = min(2.575, 3.2), so scale 257; a 200 by 100 picture
                    // gives 515, which is capped to 400.
                    scale = Math.min(400,
                            (int) (Math.min((float) (point.x - 50) / bounds.width(), point.y / 2.0F / bounds.height()) * 100.0F));
                }
                result = request.load(builder.append(scale).toString())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            }
            // With no pictureUrl the result stays null and an empty value is returned.
            value = NullableValue.of(result);
        } else {
            Article2 page = this.presenter.preferences.pickBestItem(this.article.sourceArticle);
            if (page != null) {
                int width = this.presenter.preferences.width;
                Bounds size = page.layoutRect;
                if (size != null) {
                    int sizeWidth = size.width;
                    // Landscape or square items at least 150 wide, and items with no layout
                    // rectangle, use the width divided by screen density; for example, 1080 at
                    // density 3 becomes 360. Portrait or narrower items keep the full width.
                    if (sizeWidth >= size.height && sizeWidth >= 150) {
                        width = (int) (width / DensityUtils.density);
                    }
                } else {
                    width = (int) (width / DensityUtils.density);
                }
                // Every path that finds an image leaves it in file; with no layout rectangle no
                // file is looked up and the value is empty.
                imageFile: {
                    if (size != null) {
                        Article sourceArticle = page.issue;
                        if (sourceArticle != null) {
                            Issue issue = sourceArticle.issue;
                            if (issue != null && issue.getLibraryItem() != null) {
                                // Reuse a cached rendering of the image when there is one.
                                File folder = new File(sourceArticle.issue.getLibraryItem().getIssueRootDir(true), "article_html_image/");
                                // The cache name joins issue id, article id, page article id and
                                // width, then ends in h1, for example a name ending in _w360h1.
                                file = new File(folder,
                                        String.format(Locale.US, "%s_%s_%s_w%sh%s", sourceArticle.issue.getIssueId(),
                                        sourceArticle.getId(), page.articleId, Integer.valueOf(width), Integer.valueOf(1)));
                                // A zero-length file counts as absent, so the image is rendered
                                // again.
                                if (file.exists() && file.length() != 0L) {
                                    result = file;
                                } else {
                                    try {
                                        PdfDocument.isPDFSupported();
                                        // A rendering at the chosen width is tried first, and
                                        // getFallbackImage is used only when that returns null.
                                        file = ArticleImageLoader.getImage(page, width, true);
                                        if (file != null) {
                                            result = file;
                                            break imageFile;
                                        }
                                        file = ArticleImageLoader.getFallbackImage(null, page, 400);
                                        result = file;
                                        break imageFile;
                                    } catch (Throwable e) {
                                        // Any Throwable here, including one from the PDF support
                                        // check, is printed and followed by one more getImage
                                        // attempt.
                                        e.printStackTrace();
                                    }
                                    file = ArticleImageLoader.getImage(page, width, true);
                                    result = file;
                                }
                            } else {
                                // Without an issue or library item the image is rendered directly,
                                // with no cache check.
                                file = ArticleImageLoader.getImage(page, width, true);
                                result = file;
                            }
                        } else {
                            file = ArticleImageLoader.getImage(page, width, true);
                            result = file;
                        }
                    }
                }
                // decodeFile gives null for a file it cannot decode, and ThumbnailConsumer skips
                // null values.
                value = file == null ? NullableValue.EMPTY
                        : NullableValue.of(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                // When no suitable page item is found offline, the value is empty.
                value = NullableValue.EMPTY;
            }
        }

        return value;
    }
}
