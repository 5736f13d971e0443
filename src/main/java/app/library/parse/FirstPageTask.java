/*
 * Background task that renders the first PDF page of a library item into cached PNGs through
 * MyLibraryItemDownloader.renderThumbnail, at scales derived from the display. It always renders a
 * portrait-width version first and, on high-density screens, a second larger one. It stops early
 * when the item has a pending download, the document is missing or the page has no size. The image
 * context is released in every case once it was opened.
 */
package app.library.parse;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.access.TaskExecutor;
import app.di.AppContainer;
import display.DensityUtils;
import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;
import ui.ReaderChrome;

public class FirstPageTask extends TaskExecutor.CancellableTask {

    public final MyLibraryItemDownloader owner;

    public FirstPageTask(MyLibraryItemDownloader owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageContext imageContext = null;
        try {
            if (owner.item.hasPendingDownload())
                return;

            imageContext = new ImageContext(owner.item, false);
            PdfDocument pdf = imageContext.getDocument(1);
            if (pdf == null || pdf.getPageCount() < 1)
                return;

            Context context = AppContainer.getInstance().appContext;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics m = new DisplayMetrics();
            display.getMetrics(m);

            int imgWidth = (int) pdf.getWidth(1);
            int imgHeight = (int) pdf.getHeight(1);

            if (imgHeight <= 0 || imgHeight <= 0)
                return;

            int statusBarHeight = DensityUtils.getStatusBarHeight(context);
            // Screen width in portrait, the shorter of full height (metrics plus status bar) and
            // width: 1080x2220 metrics with a 60px status bar give min(2280, 1080) = 1080, and a
            // 612-wide page gets scale 1080/612 ≈ 1.76, cached as page-176.
            int thumbWidth = Math.min(m.heightPixels + statusBarHeight, m.widthPixels);

            if (imgWidth <= 0)
                return;

            MyLibraryItemDownloader.renderThumbnail(owner, (float) thumbWidth / (float) imgWidth, imageContext);

            // Checked again between renders, so a download that starts meanwhile skips the larger
            // rendition.
            if (owner.item.hasPendingDownload())
                return;

            // a second, larger rendition for denser screens
            if (DensityUtils.level >= 3) {
                int mastheadHeight = 0;

                float scale;

                if (AppContainer.getInstance().getPreferences().isSinglePageMode(owner.item.getCid())) {
                    // Single-page mode fills the long side: 2280/612 ≈ 3.73 in the example above.
                    thumbWidth = Math.max(m.heightPixels + statusBarHeight, m.widthPixels);
                    scale = (float) thumbWidth / (float) imgWidth;
                } else {

                    // Vertical space taken by reader chrome, status and navigation bars; zero when
                    // navigation is hidden, so the page may use the whole short side.
                    int mastheadPadding = AppContainer.getInstance().getPreferences().hideNavigation
                            ? 0
                            : ReaderChrome.getTopHeight() + statusBarHeight + ReaderChrome.getBottomHeight() + DensityUtils.getNavigationBarHeight(context);

                    int deviceHeightOrHalfWidth = Math.min(m.heightPixels + statusBarHeight, m.widthPixels);
                    int maxHeight = Math.max(m.heightPixels + statusBarHeight, m.widthPixels);

                    // Two pages side by side must fit their height into the remaining short side
                    // and two page widths into the long side, so the smaller ratio wins.
                    scale = Math.min((float) (deviceHeightOrHalfWidth - mastheadHeight - mastheadPadding) / (float) imgHeight,
                            (float) maxHeight / (float) (imgWidth * 2));
                }

                MyLibraryItemDownloader.renderThumbnail(owner, scale, imageContext);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (imageContext != null)
                imageContext.release();
        }
    }
}
