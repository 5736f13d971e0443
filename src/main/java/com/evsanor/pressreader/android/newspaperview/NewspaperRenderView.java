/*
 * Hosts one page-render view, chosen at construction from a styled attribute, and a growing pool
 * of logo overlays that each show a loading bar for one page index. showLogo claims an overlay
 * whose tag is null or equal to the requested index, or creates one, then positions it and fills
 * its bar from the controller's load state. hideLogoLoaders releases every overlay by clearing its
 * tag, and refreshLogoProgress re-reads progress only for overlays that still carry an index.
 * Until setPdfDocumentController is called, no progress is read.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LogoLoaderLayout;

import ep.odyssey.ImageContext;
import ep.odyssey.PdfRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NewspaperRenderView extends CoordinatorLayout {

    public BaseRenderView currentView;
    public List<LogoLoaderLayout> logoLoaders = new ArrayList<>();
    public ImageContext pdfController;

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewspaperRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.NewspaperRenderView, defStyle, 0);

        BaseRenderView view = null;
        // Reads attribute 0 of the styleable array with a default of 0, so a missing attribute
        // gives the single-page view and any other value gives the double-page view.
        if (a.getInt(0, 0) == 0) {
            view = new SinglePageNewspaperView(context, null);
        } else {
            view = new DoublePageNewspaperView(context, null);
        }
        view.setFitsSystemWindows(getContext().getResources().getBoolean(R.bool.newspaper_view_fits_system_windows));
        currentView = view;
        // Index 0 keeps the page view beneath every overlay that showLogo later appends with
        // addView.
        addView(view, 0);

        a.recycle();
    }

    /**
     * Overlays are never removed, only parked: a translation of -500 moves each one left of its
     * resting position, and the null tag marks it as free for showLogo to reuse.
     */
    public void hideLogoLoaders() {
        for (LogoLoaderLayout layout : logoLoaders) {
            layout.setTranslationX(-500);
            layout.setTag(null);
        }
    }

    public void refreshLogoProgress() {
        if (pdfController == null) {
            return;
        }
        for (LogoLoaderLayout layout : logoLoaders) {
            Integer index = (Integer) layout.getTag();
            if (index != null) {
                updateLogoProgress(index, layout);
            }
        }
    }

    /**
     * pdfController must be non-null here because it is dereferenced without a check. Progress is
     * 100 once a document exists; otherwise it comes from the first range whose inclusive
     * start..end contains the index, e.g. index 5 with a range 3..7 carrying progress 40 gives 40,
     * and no match leaves 0. The bar is indeterminate at 0 or below and at 100, and determinate in
     * between.
     */
    public final void updateLogoProgress(Integer index, LogoLoaderLayout layout) {
        int progress=0;
        if (pdfController.document != null) {
            progress = 100;
        } else {
            Map<PdfRange, Integer> progressByRangeCopy = pdfController.progressByRange;
            // The loop holds the map's own monitor, so it does not interleave with any other block
            // that synchronizes on the same map.
            synchronized (progressByRangeCopy) {
                for (Iterator<PdfRange> it = progressByRangeCopy.keySet().iterator(); it.hasNext(); ) {
                    PdfRange r = it.next();
                    if (index.intValue() >= r.start && index.intValue() <= r.end) {
                        progress = r.progress;
                        break;
                    }
                }
            }
        }
        layout.getProgressBar2().setIndeterminate(progress <= 0 || progress == 100);
        layout.getProgressBar2().setProgress(progress);
    }

    public void showLogo(Integer index, float x, boolean hideLogo, boolean hideProgress) {
        LogoLoaderLayout progressHolder = null;
        for (LogoLoaderLayout layout : logoLoaders) {
            // This is a value comparison on Integer, so an overlay already tagged with an equal
            // index is reused; otherwise a free overlay is taken.
            if (layout.getTag()==null || Objects.equals(layout.getTag(), index)) {
                progressHolder = layout;
                break;
            }
        }
        // A new overlay shows only its second bar, whose maximum of 100 matches the percentage
        // scale used by updateLogoProgress, and it is centred vertically.
        if (progressHolder==null) {
            progressHolder = new LogoLoaderLayout(getContext(), null);
            progressHolder.getProgressBar().setVisibility(GONE);
            progressHolder.getProgressBar2().setMax(100);
            progressHolder.getProgressBar2().setVisibility(VISIBLE);

            addView(progressHolder);
            ((LayoutParams)progressHolder.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            logoLoaders.add(progressHolder);
        }
        progressHolder.setTag(index);
        progressHolder.setLogoVisibility(hideLogo ? INVISIBLE : VISIBLE);
        progressHolder.getProgressBar2().setVisibility(hideProgress ? GONE : VISIBLE);
        // x is taken as the centre of the logo: with x = 300 and a logo width of 80, the overlay
        // is translated to 260.
        progressHolder.setTranslationX(x - progressHolder.getLogoWidth() / 2.f);
        if (pdfController != null) {
            updateLogoProgress(index, progressHolder);
        }
    }

    public BaseRenderView getCurrent() {
        return currentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The double-page view also receives every event seen at this level, including events a
        // child will get. The default interception result is still returned, so this forwarding
        // does not take the gesture away from the children.
        if (currentView instanceof DoublePageNewspaperView) {
            currentView.dispatchTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setPdfDocumentController(ImageContext controller) {
        this.pdfController = controller;
    }
}
