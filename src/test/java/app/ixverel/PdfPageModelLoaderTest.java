package app.ixverel;

import static org.junit.Assert.assertNotEquals;

import app.article.ItemRef;

import com.bumptech.glide.load.Options;

import org.junit.Test;

public class PdfPageModelLoaderTest {

    @Test
    public void aPageRenderedToCoverItsBoundsIsNotServedForTheFitWidthRendering() {
        ItemRef page = new ItemRef();
        PdfPageModelLoader loader = new PdfPageModelLoader();

        assertNotEquals(loader.buildLoadData(new PdfPageModel(null, page, true, false), 200, 280, new Options()).sourceKey,
                loader.buildLoadData(new PdfPageModel(null, page, false, true), 200, 280, new Options()).sourceKey);
    }
}
