/*
 * Holds a language's display name, lower-case ISO code and sort order; when the code is a known
 * ISO 639 code, the constructor swaps the given name for that language's name in the default
 * locale. Equality and hashing use only the code.
 */
package app.catalog.filters;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;

public class Language implements Cloneable {
    /**
     * Filled once at class load with every code Locale reports, lower-cased, so lookups must use
     * lower case.
     */
    public static final HashSet<String> ISO_LANGUAGES = new HashSet<>();

    static {
        for (String lang : Locale.getISOLanguages()) {
            if (!TextUtils.isEmpty(lang)) {
                ISO_LANGUAGES.add(lang.toLowerCase());
            }
        }
    }

    public String name;
    public final String iso;
    public int sortOrder;

    public static String normalizeLanguageCode(String code) {
        // iw it is deprecated ISO 639-1 language code.
        // Now Hebrew use code he.

        return "iw".equals(code) ? "he" : code;
    }


    public Language(String name, String isoName) {
        this.name = name;
        iso = isoName.toLowerCase();

        // Unknown or empty codes keep the name passed in; the lookup uses the lower-cased code, so
        // the casing of the code does not matter.
        if (TextUtils.isEmpty(isoName) || !ISO_LANGUAGES.contains(iso)) {
            return;
        }

        try {
            Locale loc = new Locale(isoName);
            this.name = loc.getDisplayLanguage(Locale.getDefault());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    @Override
    public Object clone() {
        // Returns a shallow field copy, or null if cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match, so a subclass never equals a Language; instances built from "EN"
        // and "en" are equal since both store "en".
        if (Language.class != obj.getClass())
            return false;
        return iso.equals(((Language)obj).iso);
    }

    @Override
    public int hashCode() {
        return iso.hashCode();
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Language{");
        sb.append("mIso='").append(iso).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
