/*
 * A plain holder pairing a text with its date; it has no behaviour of its own.
 */
package app.article;

import java.util.Date;

public class DatedText {
    public String text;
    public Date date;
}
