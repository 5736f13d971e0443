/*
 * Shows an opinion's title in a list row and hides the row when the store reports that same
 * opinion deleted. The constructor finds the row's text view once. bind records the opinion and
 * writes its title. delete compares ids against the recorded opinion, so a delete that arrives
 * before any bind does nothing.
 */
package app.opinion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import opinions.Opinion;
import opinions.OpinionStore;

/**
 * One opinion row: shows the opinion's title; deleting the opinion it shows removes the row.
 */
public class OpinionItemHolder implements OpinionStore {
    public final View itemView;
    public final TextView title;
    public Opinion opinion;

    public OpinionItemHolder(View itemView) {
        this.itemView = itemView;
        this.title = findTitle(itemView);
    }

    /**
     * Searches depth-first and returns the first TextView in child order, or the view itself when
     * it is one.
     */
    private static TextView findTitle(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTitle(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
            // A new TextView is added only to a group with no children. A group whose children
            // contain no text view gives null, and bind then sets no text.
            if (group.getChildCount() == 0) {
                TextView added = new TextView(view.getContext());
                group.addView(added);
                return added;
            }
        }
        return null;
    }

    public void bind(Opinion opinion) {
        this.opinion = opinion;
        if (title != null) {
            title.setText(opinion.title);
        }
    }

    @Override
    public void delete(Opinion deleted) {
        // Matching is by id rather than by reference, so a different Opinion object with the same
        // id also hides the row.
        if (opinion != null && deleted != null && opinion.id == deleted.id) {
            itemView.setVisibility(View.GONE);
        }
    }
}
