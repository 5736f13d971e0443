package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import app.article.Article2;
import app.image.AppUtils;
import ep.odyssey.ImageContext;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The article's further images under its text, one under the other at the text's width; a tap
 * on one opens the gallery at it.
 */
public class ArticleImages extends LinearLayout {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Listener listener;

    public ArticleImages(Context context) {
        this(context, null);
    }

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows every image but the one already shown at the top of the article; the view is hidden
     * when none is left.
     */
    public void bind(List<Article2> images, Article2 shown, ImageContext imageContext, int width) {
        removeAllViews();
        if (images != null) {
            for (final Article2 image : images) {
                if (image == null || image == shown) {
                    continue;
                }
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams params = new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
                addView(view, params);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onArticleSelected(image);
                        }
                    }
                });
                Glide.with(view).load(AppUtils.createItemAt(imageContext, image, width)).into(view);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public interface Listener {
        void onArticleSelected(Article2 image);
    }
}
