/*
 * A SAX end-text listener that writes an element's text into a shared Holder in the way its kind
 * selects. Most kinds store the raw text. Others parse an integer, append to a PageRange or
 * ResourceUrl, keep only the first non-empty value, or parse a date into an IssueDateInfo. Kind 23
 * fills a names map instead.
 */
package app.account;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.DateFormats;

import java.text.ParseException;

import app.access.Holder;
import sections.PageRange;
import app.net.ResourceUrl;

public final class ValueTextListener implements EndTextElementListener {

        /**
         * Shared with the caller. Its value must already have the type the kind expects: PageRange
         * for 16, ResourceUrl for 20, and IssueDateInfo for 21 and 22.
         */
        public final Holder holder;
        public final int kind;

        /**
         * This constructor leaves names null, so kind 23 built here simply stores the text in the
         * holder.
         */
        public ValueTextListener(Holder device, int i) {
            this.kind = i;
            switch (i) {
                default:
                    this.holder = device;
                    return;
            }
        }


        @Override
        public final void end(String arg0) {
            switch (kind) {
                // These kinds, like default, overwrite the value, so the last matching element
                // wins.
                case 0:
                    holder.value = arg0;
                    break;
                case 1:
                    holder.value = arg0;
                    break;
                case 2:
                    holder.value = arg0;
                    break;
                case 3:
                    holder.value = arg0;
                    break;
                case 4:
                    holder.value = arg0;
                    break;
                case 5:
                    holder.value = arg0;
                    break;
                case 6:
                    holder.value = arg0;
                    break;
                case 7:
                    holder.value = arg0;
                    break;
                case 8:
                    holder.value = arg0;
                    break;
                case 9:
                    holder.value = arg0;
                    break;
                case 10:
                    holder.value = arg0;
                    break;
                case 11:
                    holder.value = arg0;
                    break;
                case 12:
                    holder.value = arg0;
                    break;
                case 13:
                    holder.value = arg0;
                    break;
                case 14:
                    holder.value = arg0;
                    break;
                case 15:
                    holder.value = arg0;
                    break;
                // Appends the text to the PageRange's values and does not replace it.
                case 16:
                    ((PageRange) holder.value).values.add(arg0);
                    break;
                case 17:
                    // For example, "42" stores Integer 42. Empty or non-numeric text throws
                    // NumberFormatException and leaves the holder unchanged.
                    holder.value = Integer.parseInt(arg0);
                    break;
                case 18:
                    holder.value = Integer.parseInt(arg0);
                    break;
                case 19:
                    // Keeps the first non-empty value. For example, texts "a" and then "b" leave
                    // "a".
                    if (TextUtils.isEmpty((CharSequence) holder.value)) {
                        holder.value = arg0;
                    }
                    break;
                case 20:
                    // Does nothing for empty text or when the holder has no ResourceUrl yet.
                    if (!TextUtils.isEmpty(arg0) && (holder.value != null)) {
                        ((ResourceUrl) holder.value).add(arg0);
                    }
                    break;
                case 21:
                    // On a ParseException the previous date is kept and the stack trace is
                    // printed.
                    try {
                        ((IssueDateInfo) holder.value).date = DateFormats.getDateFormat().parse(arg0);
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 22:
                    try {
                        ((IssueDateInfo) holder.value).date = DateFormats.getDateFormat().parse(arg0);
                    }
                    catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 23:
                    // With a names map (the credential lookup) the element's text is the service's
                    // name and the holder has the display name its start tag carried; without
                    // one, the text is the holder's value.
                    if (names == null) {
                        holder.value = arg0;
                    } else {
                        // A repeated service name keeps the display name from its last occurrence.
                        names.put(arg0, (String) holder.value);
                    }
                    break;
                default:
                    holder.value = arg0;
                    break;
            }
            return;
        }

        /** Kind 23: service names found in the response, each with its display name. */
        public java.util.Map<String, String> names;

        /** Kind 23: puts each element's text into names, with the display name held in displayName. */
        public ValueTextListener(java.util.Map<String, String> names, Holder displayName) {
            this.kind = 23;
            this.holder = displayName;
            this.names = names;
        }
    }
