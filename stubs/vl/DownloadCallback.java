// Stands in for Kotlin's kotlin.jvm.functions.Function2 as the code names it without type arguments (two values in, one out).
package vl;

import kotlin.jvm.functions.Function2;

public interface DownloadCallback extends Function2<Object, Object, Object> {
}
