/*
 * Responds to the keyboard's editor action. Depending on which constructor built it, it either
 * splits a paragraph in the post editor or passes a tweet composer's text on.
 */
package app.articledetail;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.article2.Article.Paragraph;
import app.article2.EmptyArticleCheck;

import com.twitter.sdk.android.tweetcomposer.ComposerView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The value is 0 for a CreatePostFragment owner and 1 for a ComposerView owner, and
     * onEditorAction casts the owner back according to it.
     */
    public final int mode;
    public final Object owner;

    public EditorActionListener(CreatePostFragment owner) {
        this.mode = 0;
        this.owner = owner;
    }

    public EditorActionListener(ComposerView owner) {
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId is not checked, so any editor action triggers the branch.
        switch (mode) {
            case 0: {
                CreatePostFragment fragment = (CreatePostFragment) this.owner;
                EditText current = (EditText) v;
                Paragraph newParagraph = EmptyArticleCheck.createTextParagraph();
                // If no child has focus, indexOfChild returns -1 and the new paragraph goes in at
                // position 0.
                int position = fragment.container.indexOfChild(fragment.container.getFocusedChild());
                // text after the cursor moves into a new paragraph below
                if (current.getSelectionStart() < current.getText().length()) {
                    Editable txt = current.getText();
                    // Example: "abcdef" with the cursor at 3 leaves "abc" here and moves "def"
                    // into the new paragraph. With the cursor at the end, the new paragraph starts
                    // empty.
                    CharSequence text = txt.subSequence(current.getSelectionStart(), current.getText().length());
                    newParagraph.setText(text.toString());
                    txt.delete(current.getSelectionStart(), current.getText().length());
                }

                EditText editText = fragment.createTextItem(newParagraph, false);
                fragment.container.addView(editText, position + 1);
                editText.requestFocus();
                editText.setSelection(0);
                return true;
            }
            default: {
                ComposerView view = (ComposerView) this.owner;
                ((com.twitter.sdk.android.tweetcomposer.a_2.b_2) view.j).a(view.getTweetText());
                return true;
            }
        }
    }
}
