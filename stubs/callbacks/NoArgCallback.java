// Stands in for Kotlin's kotlin.jvm.functions.Function0 (a callback without arguments) under the made-up name the code uses.
package callbacks;

import kotlin.jvm.functions.Function0;

public interface NoArgCallback<R> extends Function0<R> {
}
