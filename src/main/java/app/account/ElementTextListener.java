/*
 * A SAX end-text listener with two modes chosen by constructor. Kind 0 records element text into a
 * map. Kind 1 builds a path from a prefix and the text, then stores it on the result reached
 * through the StartListener's chain of outer references.
 */
package app.account;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import article.ContentParser;

import java.util.HashMap;

import app.access.Holder;

public final class ElementTextListener implements EndTextElementListener {

        public final Object value;
        public final int kind;
        /**
         * A HashMap for kind 0 and a StartListener for kind 1. value holds the Holder or the
         * prefix string to match.
         */
        public final Object target;

        public ElementTextListener(HashMap arrayList, Holder holder) {
            kind = 0;
            this.target = arrayList;
            this.value = holder;
        }

        public ElementTextListener(ContentParser.Handler.Section.Element.StartListener listener, String str) {
            kind = 1;
            this.target = listener;
            this.value = str;
        }

        @Override
        public final void end(String arg0) {
            switch (kind) {
                case 0:
                    HashMap target= (HashMap) this.target;
                    Holder holder = (Holder) this.value;
                    // Empty text is skipped. Otherwise the key is the text, and the value is the
                    // holder's value if it is non-empty, or else the text itself. For example,
                    // "news" with holder "News Daily" maps to "News Daily", while an empty holder
                    // maps "news" to "news".
                    if (!TextUtils.isEmpty(arg0)) {
                        target.put(arg0,
                                TextUtils.isEmpty((CharSequence) holder.value) ? arg0 : (String) holder.value);
                    }
                    break;

                case 1:
                    ContentParser.Handler.Section.Element.StartListener target1 = (ContentParser.Handler.Section.Element.StartListener) this.target;
                    // For example, prefix "issues" and text "12" produce the path "issues/12".
                    target1.outer2.outer1.outer.result.path = ((String) this.value) + "/" + arg0;
                    break;
                }
            return;
        }

}
