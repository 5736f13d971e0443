package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.article.Issue;
import menu.MenuAdapter;
import menu.MenuItem2;
import selection.ArticleSelection;

/**
 * The page menu of the reader when page sets can be made: the menu items, for the page at
 * selectedPage of the issue, from which a page set starts.
 */
public class CreatePageSetContextView extends LinearLayout {

    /** Told about the page set made from the menu. */
    public interface Listener {
    }

    public final Issue issue;
    public final int selectedPage;
    public final ArticleSelection selection;
    public final Listener listener;
    public final Service service;
    public final boolean allowEdit;

    public CreatePageSetContextView(Context context, List<MenuItem2> menuOptions, Issue issue, int pageNumber,
                                    ArticleSelection selection, Listener listener, Service service, boolean allowEdit) {
        super(context);
        setOrientation(VERTICAL);
        this.issue = issue;
        this.selectedPage = pageNumber;
        this.selection = selection;
        this.listener = listener;
        this.service = service;
        this.allowEdit = allowEdit;
        ListView list = new ListView(context);
        list.setAdapter(new MenuAdapter(context, menuOptions));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
