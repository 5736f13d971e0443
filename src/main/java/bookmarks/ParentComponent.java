package bookmarks;

/**
 * A bookmarks screen part that shows a dialog while its requests run; progress holds those
 * requests, and closing the dialog disposes them.
 */
public class ParentComponent {
    public final lk.a_2 progress = new lk.a_2();
}
