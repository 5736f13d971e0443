/*
 * Function object that highlightText applies to each extra search term before building its regex,
 * so characters such as '.' or '+' in a term match literally instead of acting as regex operators.
 */
package app.feed;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQuoteFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final SearchQuoteFunction INSTANCE = new SearchQuoteFunction();

    public SearchQuoteFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "it");
        Intrinsics.checkNotNullParameter(str, "literal");
        String quote = Pattern.quote(str);
        Intrinsics.checkNotNullExpressionValue(quote, "Pattern.quote(literal)");
        return quote;
    }
}
