package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.Service;
import com.holamx.ipad.stdviewer.R;

import app.article.Article;
import app.device.AppSettings;
import app.reading.widgets.ArticleToolClickListener;
import smartpopup.MenuOptions;

/**
 * The tool row under an article: save (bookmark), download (or report, where the article cannot
 * be kept offline) and more (the article's menu). The save button shows whether the article is
 * saved.
 */
public class ArticleToolsBlock extends LinearLayout {
    /**
     * Marks the tool row's own refreshes on the event bus.
     */
    public static final int FLAG = 1;

    public final ImageButton bookmarkButton;
    public final ImageButton downloadButton;
    public final ImageButton moreButton;
    /**
     * The article shown; it also keeps which collections it is saved in.
     */
    public Article collectionsHolder;
    public Service service;
    public boolean online;
    public Callback callback;
    public Listener listener;
    /**
     * The buttons' actions, handed to whichever of callback or listener is set.
     */
    public final ToolListener tools = new ToolListener() {
        @Override
        public void onFirstAction() {
            if (callback != null) {
                callback.onBookmarkClicked();
            } else if (listener != null) {
                listener.onBookmarkClick();
            }
        }

        @Override
        public void onSecondAction() {
            if (callback != null) {
                callback.onDownloadClicked();
            } else if (listener != null) {
                listener.onDownloadClick();
            }
        }

        @Override
        public void onThirdAction(View anchor) {
            if (callback != null) {
                callback.onMoreClicked(anchor);
            } else if (listener != null) {
                listener.onArticleClick(anchor);
            }
        }
    };

    public ArticleToolsBlock(Context context) {
        this(context, null);
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        bookmarkButton = addButton(context, R.drawable.ic_bookmark, 0);
        downloadButton = addButton(context, R.drawable.ic_download, 1);
        moreButton = addButton(context, R.drawable.ic_more_vert_24dp, 2);
    }

    private ImageButton addButton(Context context, int icon, int action) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackground(null);
        button.setOnClickListener(new ArticleToolClickListener(tools, action));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Shows the tools for the article in a reading screen that wants the whole callback set.
     */
    public void bind(Article article, boolean online, Service service, Callback callback) {
        this.callback = callback;
        this.listener = null;
        bindArticle(article, online, service);
    }

    /**
     * Shows the tools for the article in the paged article reader.
     */
    public void bind(Article article, boolean online, Service service, Listener listener) {
        this.listener = listener;
        this.callback = null;
        bindArticle(article, online, service);
    }

    private void bindArticle(Article article, boolean online, Service service) {
        this.collectionsHolder = article;
        this.online = online;
        this.service = service;
        refreshView();
    }

    /**
     * Brings the buttons in line with the article: the save button filled when it is saved, the
     * download button (the article kept in the reader's collections) for articles of an issue.
     */
    public void refreshView() {
        Article article = collectionsHolder;
        setVisibility(article == null ? GONE : VISIBLE);
        if (article == null) {
            return;
        }
        bookmarkButton.setImageResource(article.hasFavorites() ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark);
        downloadButton.setVisibility(article.issue != null ? VISIBLE : GONE);
    }

    /**
     * Whether the article's tools are limited: its issue's content restrictions, as the menu's
     * options hold them, do not let it be read.
     */
    public static boolean isRestricted(Article article, Object menuOptions, AppSettings settings) {
        return article != null && menuOptions instanceof MenuOptions && !((MenuOptions) menuOptions).allowReading;
    }

    /**
     * The three buttons' actions, in order.
     */
    public interface ToolListener {
        void onFirstAction();

        void onSecondAction();

        void onThirdAction(View anchor);
    }

    /**
     * What a reading screen does for the tools.
     */
    public interface Callback {
        void onBookmarkClicked();

        void onReportClicked();

        void onDownloadClicked();

        void onMoreClicked(View anchor);

        void onOpenClicked();
    }

    /**
     * What the paged article reader does for the tools.
     */
    public interface Listener {
        void onBookmarkClick();

        void onReportClick();

        void onDownloadClick();

        void onArticleClick(View anchor);

        void onHideClick();
    }
}
