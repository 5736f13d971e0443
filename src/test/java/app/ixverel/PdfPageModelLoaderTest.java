/*
 * Checks that the PDF page loader gives two models of the same page different Glide source keys
 * when their two rendering flags differ, and equal keys when the models are built alike, all at
 * one 200×280 size.
 */
package app.ixverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.article.ItemRef;

import com.bumptech.glide.load.Options;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PdfPageModelLoaderTest {

    @Test
    public void aPageRenderedToCoverItsBoundsIsNotServedForTheFitWidthRendering() {
        // Only the library item's issue id is set, and the same ItemRef goes into every model, so
        // the flags are the only input that changes between the compared keys.
        ItemRef page = new ItemRef();
        page.item = new MyLibraryItem();
        page.item.issueId = "9d1620261217";
        PdfPageModelLoader loader = new PdfPageModelLoader();

        assertNotEquals(loader.buildLoadData(new PdfPageModel(null, page, true, false), 200, 280, new Options()).sourceKey,
                loader.buildLoadData(new PdfPageModel(null, page, false, true), 200, 280, new Options()).sourceKey);
        // Identical models must give equal keys; without this check, keys that differed on every
        // call would pass the first assertion too.
        assertEquals(loader.buildLoadData(new PdfPageModel(null, page, true, false), 200, 280, new Options()).sourceKey,
                loader.buildLoadData(new PdfPageModel(null, page, true, false), 200, 280, new Options()).sourceKey);
    }
}
