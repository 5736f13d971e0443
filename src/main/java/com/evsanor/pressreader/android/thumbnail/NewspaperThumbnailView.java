package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.imageloader.CoverRequestFactory;

/**
 * The cover of an issue, laid out at the size asked for and loaded through its cover request.
 */
public class NewspaperThumbnailView extends ImageView {

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void load(int width, int height, CoverRequestFactory request) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        request.request(this).into(this);
    }

    /** Stops any load and shows no cover. */
    public void clear() {
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
    }
}
