package menu;

/**
 * The "save to collection" item of the article menu; it knows whether the article is already
 * saved in a collection.
 */
public class BookmarkMenuItem extends MenuItem2 {
    /** True while the article is in at least one collection. */
    public boolean saved;

    public BookmarkMenuItem(int groupId, int iconRes, String title, String subtitle, MenuItem2.ItemListener listener) {
        super(groupId, iconRes, title, subtitle, listener);
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setBookmarked(boolean bookmarked) {
        setSaved(bookmarked);
    }
}
