// Stands in for Kotlin's kotlin.jvm.functions.Function1 as the code names it without type arguments (one value in, one out).
package vl;

import kotlin.jvm.functions.Function1;

public interface BitmapCallback extends Function1<Object, Object> {
}
