/*
 * Holds a start and end page; the constructor requires a non-null number string and keeps only the
 * two page ints.
 */
package app.issues2;

import kotlin.jvm.internal.Intrinsics;

public final class PageSpan {
    public final int endPage;
    public final int startPage;

    public PageSpan(String str, String str2, int i2, int i3) {
        Intrinsics.checkNotNullParameter(str, "number");
        this.startPage = i2;
        this.endPage = i3;
    }
}
