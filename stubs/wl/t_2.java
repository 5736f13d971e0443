// Stands in for Kotlin's kotlin.jvm.internal.Ref.BooleanRef under its obfuscated name (element is a).
package wl;

import java.io.Serializable;

public final class t_2 implements Serializable {

    public boolean a;

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
