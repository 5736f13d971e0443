// Stands in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef under its obfuscated name (element is a).
package wl;

import java.io.Serializable;

public final class w_2<T> implements Serializable {

    public T a;

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
