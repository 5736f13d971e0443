package app.network.request;

import android.text.TextUtils;

public final class XmlEscaper {
    /**
     * Only str is HTML-encoded. str2 and str3 are appended as given, so they must already be valid
     * markup. A null or empty str is appended as it is (null as "null"), as the main client's
     * authentication block does (a device account has no user name).
     */
    public static void appendEscaped(String str, StringBuilder sb, String str2, String str3) {
        sb.append(TextUtils.isEmpty(str) ? str : TextUtils.htmlEncode(str));
        sb.append(str2);
        sb.append(str3);
    }
}
