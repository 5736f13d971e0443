package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.article.ItemRef;
import ep.odyssey.ImageContext;
import slider.PageSliderAdapter;
import slider.PageSliderListener;

/**
 * The strip of page thumbnails under the page reader: one cell per page of the bound issue, the
 * current page marked, a tap selects the page for the listener. Thumbnails are rendered in the
 * background by the slider's controller and shown as they become ready.
 */
public class PageSliderView extends FrameLayout {

    /**
     * Whether the strip is shown (open) or folded away.
     */
    public static final class State {
        public boolean isOpen = true;
    }

    /**
     * The slider controller seen by the thumbnail updates: the view whose cells reload.
     */
    public static class PageUpdateListener extends PageSliderController {
        public final PageSliderView owner;

        public PageUpdateListener(PageSliderView owner) {
            this.owner = owner;
        }
    }

    /**
     * The slider controller seen by the cache: the view whose list holds the cells.
     */
    public static class SliderController extends PageUpdateListener {
        public final PageSliderView outer;

        public SliderController(PageSliderView outer) {
            super(outer);
            this.outer = outer;
        }
    }

    /**
     * The controller of one slider view (every name above is this one object).
     */
    public static class ViewController extends SliderController {
        public final PageSliderView sliderView;

        public ViewController(PageSliderView sliderView) {
            super(sliderView);
            this.sliderView = sliderView;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final PageSliderAdapter adapter;
    public final State state = new State();
    public final ViewController controller;
    public PageSliderListener listener;
    public MyLibraryItem item;

    public PageSliderView(Context context) {
        this(context, null);
    }

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new ViewController(this);
        container = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PageSliderAdapter(this);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the pages of the issue; the document renders the thumbnails.
     */
    public void bindItem(MyLibraryItem item) {
        this.item = item;
        controller.newspaper = item;
        controller.currentPage = null;
        controller.pdfDocument = item != null ? new ImageContext(item, true) : null;
        controller.loadedPages.clear();
        refresh();
    }

    /**
     * A new issue binds it; the same issue only refreshes (its layout may have loaded since).
     */
    public void refresh(MyLibraryItem item) {
        if (item != this.item) {
            bindItem(item);
        } else {
            refresh();
        }
    }

    /**
     * Takes the pages from the layout again, marks the current page and brings it into
     * view, and queues the thumbnails still missing.
     */
    public void refresh() {
        MyLibraryItem item = this.item;
        if (item == null || item.articleIndex == null) {
            adapter.setPages(null);
            return;
        }
        adapter.setPages(item.articleIndex.getPages());
        ItemRef current = controller.getCurrentPage();
        int position = adapter.indexOf(current);
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(position);
        }
        controller.loadVisiblePages();
    }

    /**
     * Ready once an issue with a loaded layout is bound.
     */
    public boolean isReady() {
        return item != null && item.articleIndex != null && recyclerView.getAdapter() != null;
    }

    public void setSliderOpen(boolean open) {
        state.isOpen = open;
        setVisibility(open ? VISIBLE : GONE);
    }

    /**
     * A tap on a page: it becomes the current page and the listener is told.
     */
    public void selectPage(ItemRef page) {
        controller.setCurrentPage(page);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    /**
     * Stops rendering thumbnails while the reader is in the background.
     */
    public void pause() {
        controller.paused = true;
        controller.loadDisposables.clear();
    }

    public void resume() {
        controller.paused = false;
        controller.loadVisiblePages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.loadDisposables.clear();
        controller.disposables.clear();
    }
}
