package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates the server writes in its replies.
 */
public final class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private DateUtils() {
    }

    /** A date and time such as 2020-12-31T18:30:00, or a date alone; throws when it is neither. */
    public static Date parseDate(String value) throws ParseException {
        if (value == null) {
            throw new ParseException("No date", 0);
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException ignored) {
                // the next pattern is tried
            }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }
}
