/*
 * Loads one gallery image through Block.loadBitmap on an executor thread and posts it to the bound
 * view. Binding uses the url as tag without clearing the view, so the previous image stays until
 * the new one arrives. A null result posts nothing.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.article.Block;

public class GalleryItemTask extends ImageTask {

    public String url;

    public GalleryItemTask(ImageView view, String url, int heightWidth) {
        super("LoadGalleryItemTask");
        target.bindView(view, url, false);
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = Block.loadBitmap(url);

        target.postBitmap(bitmap);
    }
}
