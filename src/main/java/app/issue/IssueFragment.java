package app.issue;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * A screen about one issue, from which the issue can be opened again.
 */
public class IssueFragment extends Fragment {

    /** What the screen shows. */
    public static final class Item {
        /** The issue to open. */
        public NewspaperInfo issue;
    }

    public Item item;
}
