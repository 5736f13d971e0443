package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.article.Article;
import app.dispatch.SwitchRunnable;
import app.view2.AnimatorUpdateListener;

/**
 * Small preview of the newspaper page the current article is on. A new page slides in from the
 * side of the reading direction over the previous one; the whole preview fades in and out.
 */
public class AnimatedPagePreview extends FrameLayout {
    /**
     * Value of pageUrl before any page was shown.
     */
    public static final int INIT_MARKER = -1;

    public ImageView frontImage;
    public ImageView backImage;
    /**
     * The two images under the names the fade animation uses.
     */
    public ImageView primaryView;
    public ImageView secondaryView;
    public Article article;
    public String pageUrl;
    /**
     * Controller of the local PDF, for issues read offline; may be null.
     */
    public Object pdfDocumentController;
    public ValueAnimator visibilityAnimator;
    /**
     * Spins over the preview until the page image arrives.
     */
    public ProgressBar progressView;
    private ImageTarget pageTarget;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        backImage = createImage(context);
        frontImage = createImage(context);
        addView(backImage);
        addView(frontImage);
        primaryView = frontImage;
        secondaryView = backImage;
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    private static ImageView createImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    public void setPdfDocumentController(Object pdfDocumentController) {
        this.pdfDocumentController = pdfDocumentController;
    }

    /**
     * Shows the page of the article. The same page again changes nothing; with animate the new
     * page slides in (from the right when forward), otherwise it replaces the old one at once.
     */
    public void setArticle(Article article, String pageUrl, boolean forward, boolean animate) {
        this.article = article;
        if (pageUrl == null || pageUrl.equals(this.pageUrl)) {
            return;
        }
        this.pageUrl = pageUrl;
        if (animate && getVisibility() == View.VISIBLE && getWidth() > 0) {
            // The old page stays behind while the new one slides over it.
            backImage.setImageDrawable(frontImage.getDrawable());
            frontImage.setImageDrawable(null);
            frontImage.setTranslationX(forward ? getWidth() : -getWidth());
            pageTarget = new SlideTarget(this);
        } else {
            pageTarget = new ImageTarget(this);
        }
        Glide.with(getContext()).load(pageUrl).into(pageTarget);
    }

    public void show(Article article, String pageUrl, boolean forward, boolean animate) {
        setArticle(article, pageUrl, forward, animate);
    }

    public void showPage(Article article, String pageUrl, boolean forward, boolean animate) {
        setArticle(article, pageUrl, forward, animate);
    }

    /**
     * Fades the preview's images from one alpha to the other over duration ms and leaves the view
     * with the given visibility (shown during the fade).
     */
    public void animateVisibility(final int visibility, int duration, float fromAlpha, float toAlpha) {
        if (visibilityAnimator != null) {
            visibilityAnimator.cancel();
        }
        if (duration <= 0) {
            primaryView.setAlpha(toAlpha);
            secondaryView.setAlpha(toAlpha);
            setVisibility(visibility);
            return;
        }
        setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.addUpdateListener(new AnimatorUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(visibility);
            }
        });
        visibilityAnimator = animator;
        animator.start();
    }

    public void animateTo(int visibility, int duration, float fromAlpha, float toAlpha) {
        animateVisibility(visibility, duration, fromAlpha, toAlpha);
    }

    /**
     * Receives a loaded page and shows it at once (a hidden preview fades in).
     */
    public static class ImageTarget extends CustomTarget<Drawable> {
        public final AnimatedPagePreview owner;

        public ImageTarget(AnimatedPagePreview owner) {
            this.owner = owner;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            // A page asked for earlier that arrives late is not shown.
            if (owner.pageTarget != this) {
                return;
            }
            owner.post(new SwitchRunnable(new PagePreviewHolder(this), resource));
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    /**
     * Receives a loaded page and slides it in over the previous one.
     */
    public static final class SlideTarget extends ImageTarget {

        public SlideTarget(AnimatedPagePreview owner) {
            super(owner);
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            if (owner.pageTarget != this) {
                return;
            }
            owner.progressView.setVisibility(View.GONE);
            owner.frontImage.setImageDrawable(resource);
            owner.frontImage.animate().translationX(0f).setDuration(300L).start();
        }
    }
}
