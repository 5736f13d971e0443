package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;

import app.article.ItemRef;

/**
 * One page thumbnail of the slider: shows the page's rendered thumbnail file once it exists;
 * until then it stays empty and not loaded.
 */
public class PageSliderPageView extends ImageView {
    public PageSliderView owner;
    public ItemRef page;
    public boolean loaded;

    public PageSliderPageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    public void bind(PageSliderView owner, ItemRef page) {
        this.owner = owner;
        if (page != this.page) {
            this.page = page;
            loaded = false;
            setImageBitmap(null);
        }
        reload(false, false);
    }

    /**
     * Reads the thumbnail file again; force reads it even when one is shown already. With
     * animate the new image fades in.
     */
    public void reload(boolean force, boolean animate) {
        if (page == null || owner == null || owner.item == null || (loaded && !force)) {
            return;
        }
        MyLibraryItem item = owner.item;
        File thumb = item.getThumbnailFile(true, page.pageNumber, 0, owner.controller.itemImageHeight);
        if (thumb == null || thumb.length() == 0) {
            thumb = item.getThumbnailFile(false, page.pageNumber, 0, owner.controller.itemImageHeight);
        }
        if (thumb == null || thumb.length() == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(thumb.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        setImageBitmap(bitmap);
        loaded = true;
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
