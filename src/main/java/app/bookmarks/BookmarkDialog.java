package app.bookmarks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.home.FontSettingsSheet;

/**
 * Dialog of the text view's toolbar that holds the text size settings sheet.
 */
public class BookmarkDialog extends Dialog {

    public BookmarkDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before the content is set.
        requestWindowFeature(1);
        FontSettingsSheet sheet = new FontSettingsSheet();
        View root = LayoutInflater.from(getContext()).inflate(sheet.layoutId, null);
        sheet.viewBinder.bind(root);
        setContentView(root);
    }
}
