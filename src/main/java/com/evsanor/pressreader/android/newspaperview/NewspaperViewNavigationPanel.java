/*
 * Runs a reader navigation panel that slides horizontally through translationX, between shown at 0
 * and hidden at minus the panel width, or plus the width for right-to-left issues. setItem must
 * run first, because it sets currentIssue, inflates the layout and binds every view, and most
 * other methods dereference these. Drags arrive through scrollBy or scrollByFraction, which clamp
 * the offset and may then start autoScroll, while slidePanel moves the panel to a fixed end. Every
 * motion shares the single scrollAnimator, which drives MyAnimation, and each entry point cancels
 * it first. loadCatalogDates seeds the calendar with dates from the local library, then subscribes
 * to the latest-issues repository, and updateIssueDates replaces those dates when results arrive.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.article3.ResultConsumer;
import app.device.AppSettings;
import app.di.AppContainer;
import display.DensityUtils;
import app.account2.ErrorHandlerConsumer;
import app.repository.LatestIssuesRepository;
import app.access.Resource;

import com.google.android.material.button.MaterialButton;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.CalendarView;

import io.reactivex.disposables.CompositeDisposable;
import app.rx.EventBus;
import functions.ErrorConsumers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import stateevents.ReaderToolbarItem;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public class NewspaperViewNavigationPanel extends LinearLayout {

    /**
     * Computed once when the class is initialised and used as the slide distance on tablets.
     */
    public static final int tabletWidth = NewspaperView.getNavigationPanelWidth();

    /**
     * Serves as the animator target; its setScrollX writes this panel's translationX.
     */
    public final MyAnimation scrollTarget = new MyAnimation();

    /**
     * Holds the latest-issues subscription; it is cleared before each new subscription and on
     * detach.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public CalendarView calendarView;
    public View favoriteButton;
    public View bottomView;
    public SearchView searchView;
    public TextView titleView;
    public View pageViewSelected;
    public View textViewSelected;
    public View[] actionButtons;
    public View radioButton;
    public View fontButton;
    public View fontIncreaseButton;
    public View fontDecreaseButton;
    public View moreView;
    public View pageViewButton;
    public View textViewButton;
    public boolean issueDatesLoaded;
    /**
     * When true, scrollBy moves the panel but does not start autoScroll afterwards.
     */
    public boolean scrollSuspended;
    public boolean autoScrollEnabled;
    /**
     * Starts true, and while it is true scrollBy only cancels animation and ignores the drag.
     */
    public boolean inactive = true;
    public MyLibraryItem currentIssue;

    public ObjectAnimator scrollAnimator;

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Responses still in the Loading state are ignored. A non-empty list gives one date per
     * newspaper, while a null or empty list falls back to the local library dates. Both paths need
     * calendarView and currentIssue set by setItem.
     */
    public static void updateIssueDates(NewspaperViewNavigationPanel newspaperViewNavigationPanel, Resource<List<Newspaper>> listResource) {
        if (!(listResource instanceof Resource.Loading)){
            List<Newspaper> newspapers = listResource.getData();
            List<IssueDateInfo> dates = new ArrayList<>();
            if (newspapers != null && !newspapers.isEmpty()) {
                for (Newspaper newspaper : newspapers) {
                    dates.add(new IssueDateInfo(newspaper));
                }
            }else {
                dates = newspaperViewNavigationPanel.getIssueCatalogDates();
            }
            newspaperViewNavigationPanel.calendarView.setData(newspaperViewNavigationPanel.currentIssue.getIssueDate(), dates, "", false);
            newspaperViewNavigationPanel.calendarView.refresh();
        }
    }

    public static void postAction(NewspaperViewNavigationPanel newspaperViewNavigationPanel, ReaderToolbarItem.ToolbarButton radio) {
        EventBus.EventBusInstance.subject.post(new ReaderToolbarItem(radio));
    }

    private AppSettings getAppConfiguration() {
        return AppContainer.getInstance().getSettings();
    }

    /**
     * Collects library items that share the current issue's cid while holding the library's read
     * lock, and builds the dates from the copied list after the lock is released. An empty cid
     * yields an empty list.
     */
    private List<IssueDateInfo> getIssueCatalogDates() {
        List<IssueDateInfo> issuesCatalogDates = new ArrayList<>();
        MyLibraryCatalog catalog = AppContainer.getInstance().getMyLibrary();
        String cid = currentIssue.getCid();
        List<MyLibraryItem> catalogIssues = new ArrayList<>();
        if (!TextUtils.isEmpty(cid)) {
            MyLibraryCatalog.lock.readLock().lock();
            try {
                for (MyLibraryItem item : catalog.getItems()) {
                    if (item.getCid().equals(cid)) {
                        catalogIssues.add(item);
                    }
                }
            } finally {
                MyLibraryCatalog.lock.readLock().unlock();
            }
        }
        for (MyLibraryItem myLibraryItem : catalogIssues) {
            issuesCatalogDates.add(new IssueDateInfo(myLibraryItem.getIssueDate()));
        }
        return issuesCatalogDates;
    }

    /**
     * Cancels any running motion first, so when auto-scroll is disabled a call still stops the
     * animation. Otherwise it animates from the current offset to the hidden end over 200 ms,
     * after a 200 ms delay: left-to-right with a width of 400 and an offset of -100 animates from
     * -100 to -400.
     */
    public final void autoScroll() {
        final int width = getMaxWidth();

        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        if (!autoScrollEnabled)
            return;

        // In right-to-left mode, +width is the hidden state, so there is nothing to do. In
        // left-to-right mode, the early exit is at -width, the hidden state.
        if (currentIssue.isRtl()) {
            if (getTranslationX() == width)
                return;
        } else {
            if (getTranslationX() == -width)
                return;
        }

        scrollAnimator = ObjectAnimator.ofFloat(scrollTarget, "scrollX", getTranslationX(),
                currentIssue.isRtl() ? width : -width);
        scrollAnimator.setDuration(200).setInterpolator(new DecelerateInterpolator());
        scrollAnimator.setStartDelay(200);
        scrollAnimator.start();
    }

    /**
     * A fraction of 0 means hidden and 1 means fully shown, and it is converted into the delta
     * that scrollBy needs to reach that offset. For example, left-to-right with a width of 400, a
     * fraction of 0.25 and a current offset of -400 gives a target of -300 and a delta of 100.
     * Right-to-left, scrollBy subtracts the delta, which yields 400 - 0.25 * 400 = 300.
     */
    public void scrollByFraction(float fraction) {
        if (fraction < 0)
            fraction = 0;
        else if (fraction > 1)
            fraction = 1;

        setVisibility(VISIBLE);

        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        final int width = getMaxWidth();
        if (currentIssue.isRtl())
            scrollBy(getTranslationX() + (-width + fraction * width));
        else
            scrollBy((-width + fraction * width) - getTranslationX());
    }

    /**
     * Positive dx moves the panel right in left-to-right mode, clamped to -width..0, and the sign
     * is reversed in right-to-left mode, clamped to 0..width. Unless scrollSuspended is set, the
     * drag ends by calling autoScroll, which can animate the panel back to hidden.
     */
    public void scrollBy(float dx) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        if (inactive)
            return;

        final int width = getMaxWidth();
        if (currentIssue.isRtl())
            setTranslationX(Math.min(width, Math.max(0, getTranslationX() - dx)));
        else
            setTranslationX(Math.max(-width, Math.min(0, getTranslationX() + dx)));

        if (!scrollSuspended)
            autoScroll();
    }

    public void setPanelShown(boolean shown) {
        slidePanel(shown, 200);
    }

    /**
     * The target is 0 when shown and ±width when hidden. A duration of 0 or less jumps straight to
     * the target. When the panel is already at the target, it only cancels the animator. Hiding
     * also clears focus from the tablet search field.
     */
    public void slidePanel(boolean shown, int duration) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }

        final int width = getMaxWidth();
        float target = shown ? 0 : (currentIssue.isRtl() ? width : -width);
        if (getTranslationX() != target) {
            if (duration > 0) {
                scrollAnimator = ObjectAnimator.ofFloat(scrollTarget, "scrollX", getTranslationX(), target);
                scrollAnimator.setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator());
                scrollAnimator.start();
            } else {
                setTranslationX(target);
            }
        }

        if (!shown && searchView != null)
            searchView.clearFocus();
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }

    /**
     * Tablets use the fixed panel width; phones use the full screen width, read on each call.
     */
    public int getMaxWidth() {
        if (DensityUtils.isTablet()) {
            return tabletWidth;
        } else {
            return DensityUtils.getScreenSize(getContext()).x;
        }
    }

    public View getMoreView() {
        return moreView;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Returns early with no issue set. The local-library fill happens only on the first call,
     * because the flag blocks repeats. Each call drops the previous subscription before
     * subscribing again, so at most one stays active. Results keyed by the (service, cid) pair are
     * delivered on the main thread to ResultConsumer.
     */
    public void loadCatalogDates(LatestIssuesRepository latestIssuesRepository) {
        if (currentIssue == null)
            return;

        if (!issueDatesLoaded) {
            issueDatesLoaded = true;
            List<IssueDateInfo> dates = getIssueCatalogDates();
            calendarView.setData(currentIssue.getIssueDate(), dates, "", false);
            calendarView.refresh();
        }

        subscriptions.clear();
        Service service = AppContainer.getInstance().getSessionStore().getService(currentIssue.getServiceName());
        Pair request = new Pair<>(service, currentIssue.getCid());
        final Observable<Resource<List<Newspaper>>> issuesObservable = latestIssuesRepository.getOrCreateSubject(request);
        latestIssuesRepository.loadFirstPage(request, null);
        subscriptions.add(issuesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this),
                        ErrorHandlerConsumer.ISSUE_LOAD_ERROR,
                        ErrorConsumers.SILENT,
                        ErrorConsumers.EMPTY_CONSUMER
                ));
    }

    /**
     * Exactly one of the two selection markers is visible, and INVISIBLE keeps the hidden marker's
     * space in the layout.
     */
    public void setPageTextMode(boolean pageSelected) {
        pageViewSelected.setVisibility(pageSelected ? VISIBLE : INVISIBLE);
        textViewSelected.setVisibility(pageSelected ? INVISIBLE : VISIBLE);
    }

    /**
     * Drops the subscription and stops any animation, so neither updates the panel after it leaves
     * the window.
     */
    @Override
    public void onDetachedFromWindow() {
        subscriptions.clear();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * On a layout change, the bottom spacer is resized to the navigation bar height. On phones,
     * where the width follows the screen size, a panel that is not fully shown snaps to the hidden
     * offset for the current width without animation.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            bottomView.getLayoutParams().height = DensityUtils.getNavigationBarHeight(getContext());
        }
        if (changed && !DensityUtils.isTablet() && getTranslationX() != 0)
            slidePanel(false, 0);
    }

    /**
     * Keys not listed here are ignored. Hiding uses GONE so the button frees its space.
     */
    public void setActionVisibility(ReaderToolbarItem.ToolbarButton key, boolean on) {
        if (ReaderToolbarItem.ToolbarButton.Radio.equals(key))
            radioButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.Font.equals(key))
            fontButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.FontIncrease.equals(key))
            fontIncreaseButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.FontDecrease.equals(key))
            fontDecreaseButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.More.equals(key))
            moreView.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.PageView.equals(key))
            pageViewButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.TextView.equals(key))
            textViewButton.setVisibility(on ? VISIBLE : GONE);
        else if (ReaderToolbarItem.ToolbarButton.Favorites.equals(key))
            favoriteButton.setVisibility(on ? VISIBLE : GONE);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        this.autoScrollEnabled = enabled;
    }

    /**
     * An image button swaps its icon, and a material button swaps its text and colour. Any other
     * view type is left unchanged.
     */
    public void setIsFavorite(boolean isFavorite) {
        if (favoriteButton instanceof ImageView) {
            ((ImageView) favoriteButton).setImageResource(isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        } else if (favoriteButton instanceof MaterialButton) {
            MaterialButton followBtn = (MaterialButton) favoriteButton;
            if (isFavorite) {
                followBtn.setText(getResources().getString(R.string.following));
                followBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                followBtn.setText(getResources().getString(R.string.follow));
                followBtn.setTextColor(getResources().getColor(R.color.pressreader_main_green));
            }
        }
    }

    /**
     * The layout must be inflated before any findViewById call. Tablet-only parts are the search
     * field and a back button, and phones use a separate title view that accepts clicks. The
     * listed action buttons start hidden until setActionVisibility turns them on. The final
     * slidePanel call needs both currentIssue and the bound views, and places the panel at its
     * hidden offset immediately.
     */
    public void setItem(MyLibraryItem currentIssue) {
        this.currentIssue = currentIssue;
        LayoutInflater.from(getContext()).inflate(R.layout.newspaper_view_navigation_panel, this);

        bottomView = findViewById(R.id.bottomView);
        setBackgroundColor(DensityUtils.isTablet() ? Color.BLACK : getResources().getColor(R.color.newspaper_view_navigation_panel_phone_bg));
        View statusDummy = findViewById(R.id.statusDummy);
        statusDummy.getLayoutParams().height = DensityUtils.getStatusBarHeight(getContext());
        statusDummy.setVisibility(DensityUtils.isTablet() && AppContainer.getInstance().getPreferences().showStatusDummy ? VISIBLE : GONE);
        findViewById(R.id.topTablet).setVisibility(DensityUtils.isTablet() ? VISIBLE : GONE);
        if (DensityUtils.isTablet()) {
            // Right-to-left issues use the back button on the right side of the layout.
            final ImageView backBtn = (ImageView) findViewById(currentIssue.isRtl() ? R.id.backRight : R.id.back);
            backBtn.setOnClickListener(new AccountItemClickListener(this));
            backBtn.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        if (DensityUtils.isTablet()) {
            searchView = (SearchView) findViewById(R.id.search);
            searchView.reset();
        }
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        if (DensityUtils.isTablet()) {
            titleView = (TextView) findViewById(R.id.txtTitle);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView = (TextView) findViewById(R.id.txtTitlePhone);
            View phoneTitle = findViewById(R.id.titlePhone);
            phoneTitle.setVisibility(VISIBLE);
            phoneTitle.setOnClickListener(new CacheFactory(this));
        }
        radioButton = findViewById(com.facebook.login.R.id.radio);
        radioButton.setOnClickListener(new EditorController(this));
        favoriteButton = findViewById(R.id.favorite);
        fontButton = findViewById(R.id.font);
        fontButton.setOnClickListener(new ServicesUpdateTask(this));
        fontIncreaseButton = findViewById(R.id.font_increase);
        fontIncreaseButton.setOnClickListener(new BackClickListener(this));
        fontDecreaseButton = findViewById(R.id.font_decrease);
        fontDecreaseButton.setOnClickListener(new FontDecreaseListener(this));
        moreView = findViewById(R.id.more);
        moreView.setOnClickListener(new MoreListener(this));
        // Only these five buttons are hidden by the loop below; the favorite, page-view and
        // text-view buttons keep their layout visibility.
        actionButtons = new View[]{radioButton, fontButton, fontDecreaseButton, fontIncreaseButton, moreView};
        pageViewButton = findViewById(R.id.page_view_button);
        textViewButton = findViewById(R.id.text_view_button);
        textViewButton.setContentDescription(getContext().getString(R.string.text_view_desc));
        pageViewSelected = findViewById(R.id.page_view_selected);
        textViewSelected = findViewById(R.id.text_view_selected);
        View exitButton = findViewById(R.id.exit_pr);
        exitButton.setVisibility(GONE);
        exitButton.setOnClickListener(new ChildController(this));
        ((TextView) exitButton.findViewById(R.id.exit_pr_text)).setText(getAppConfiguration().sdkModeOptions.exitText);
        ((ImageView) findViewById(R.id.icPageView)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(R.id.icTextView)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        for (View btn : actionButtons) {
            btn.setVisibility(GONE);
        }
        setPageTextMode(true);
        pageViewButton.setOnClickListener(new PageViewListener(this));
        textViewButton.setOnClickListener(new ContextProvider(this));
        favoriteButton.setOnClickListener(new CatalogRepository(this));
        setIsFavorite(false);
        bottomView.getLayoutParams().height = DensityUtils.getNavigationBarHeight(getContext());
        slidePanel(false, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    // Target of the "scrollX" property animation; moves the panel horizontally.
    @Keep
    public class MyAnimation {

        private MyAnimation() {}

        public void setScrollX(float x) {
            NewspaperViewNavigationPanel.this.setTranslationX(x);
        }
    }
}
