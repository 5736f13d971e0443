package app.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.articledetail.BaseController;
import books.Book;

/**
 * Details of one book: its title, subtitle and description. The book comes in the arguments
 * under "ITEM_ID".
 */
public class BookDetailsFragment extends BaseController {

    public BookDetailsFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Book book = (Book) getArgs().getSerializable("ITEM_ID");
        ScrollView root = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        if (book != null) {
            addText(content, book.title, 22);
            addText(content, book.subtitle, 18);
            addText(content, book.description, 14);
        }
        return root;
    }

    private static void addText(LinearLayout content, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(content.getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        content.addView(view);
    }
}
