package flowitems;

/**
 * An action of the article menu, bound to what it acts on: the article (first), the selection on
 * the page (second) and the collections or items chosen (third). Running it executes it.
 */
public abstract class NativeFlowItem implements Runnable, menu.MenuItem2.ItemListener {
    public final Object first;
    public final Object second;
    public final Object third;
    /** The same three values under the names the actions use. */
    public final Object article;
    public final Object selection;
    public final Object items;

    public NativeFlowItem(Object article, Object selection, Object items) {
        this.first = article;
        this.second = selection;
        this.third = items;
        this.article = article;
        this.selection = selection;
        this.items = items;
    }

    /** What the action does; run() calls it. */
    public void execute() {
    }

    @Override
    public void run() {
        execute();
    }

    /** As a menu entry's listener, a tap runs the action. */
    @Override
    public void onItemClick(android.view.View view, menu.MenuItem2 item, int position) {
        run();
    }
}
