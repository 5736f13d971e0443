package app.home;

import android.view.View;

import java.util.Date;

import feed.items.BaseItem;

/**
 * What a section header in a feed asks of its screen: a tap on its icon, and a tap on its label
 * (open the section, with its subtitle, title and date when it has them). Screens name the two
 * actions either way; each name hands on to the other's default.
 */
public interface ArticleActionListener extends FlowBlockCallbacks {

    default void onArticleTap(BaseItem.ItemType type, View view) {
        onItemTap(type, view);
    }

    default void onItemTap(BaseItem.ItemType type, View view) {
    }

    default void onArticleSelected(BaseItem.ItemType type, View view, String subtitle, String title, Date date) {
        onSectionPickerClick(type, view, subtitle, title, date);
    }

    default void onSectionPickerClick(BaseItem.ItemType type, View view, String subtitle, String title, Date date) {
    }
}
