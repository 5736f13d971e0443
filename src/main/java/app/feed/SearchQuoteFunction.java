package app.feed;

import java.util.regex.Pattern;

import u5.d1_2;

/**
 * Quotes each term so regex metacharacters match literally. For example, "c++" matches the text
 * c++.
 */
public final class SearchQuoteFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final SearchQuoteFunction INSTANCE = new SearchQuoteFunction();

    public SearchQuoteFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        d1_2.n(str, "it");
        d1_2.n(str, "literal");
        String quote = Pattern.quote(str);
        d1_2.m(quote, "Pattern.quote(literal)");
        return quote;
    }
}
