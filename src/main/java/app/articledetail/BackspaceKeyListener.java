/*
 * Handles backspace in the post editor's paragraph list. Each child of the fragment's container is
 * either a text field or a media block that carries its Paragraph under the
 * R.id.toolbar_fmt_header tag.
 */
package app.articledetail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.holamx.ipad.stdviewer.R;

import app.article2.Article.Paragraph;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final CreatePostFragment owner;

    public BackspaceKeyListener(CreatePostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        CreatePostFragment fragment = this.owner;
        // backspace at the start of a paragraph merges it into the previous text,
        // or selects and then removes a preceding image or video block
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN reaches here, so one press acts once and not again on release. The
            // view at index 0 has nothing before it to merge into.
            int index = fragment.container.indexOfChild(v);
            if (index > 0) {
                EditText current = (EditText) fragment.container.getChildAt(index);
                // The cursor must sit at the very start of the field.
                if (current.getSelectionEnd() == 0) {
                    View prev = fragment.container.getChildAt(index - 1);
                    EditText editText;
                    if (prev instanceof EditText) {
                        editText = (EditText) prev;
                        // The length is taken before appending so the cursor lands at the join:
                        // "Hello" plus "world" leaves the cursor at 5.
                        int len = editText.getText().length();
                        editText.getText().append(current.getText());
                        fragment.container.removeViewAt(index);
                        editText.setSelection(len);
                        editText.requestFocus();
                        // Only the merge consumes the key; the media cases return false and let
                        // the event continue.
                        result = true;
                    } else if (prev.getTag(R.id.toolbar_fmt_header) != null) {
                        String type = ((Paragraph) prev.getTag(R.id.toolbar_fmt_header)).getType();
                        if (type.equals("image") || type.equals("video")) {
                            // The first press only selects the block through updateSelection, and
                            // a second press on an already selected block removes it.
                            if (prev.isSelected()) {
                                fragment.container.removeView(prev);
                            } else {
                                fragment.updateSelection(prev);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
