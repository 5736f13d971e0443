// Stands in for Kotlin's kotlin.jvm.internal.Ref.IntRef under its obfuscated name (element is a).
package wl;

import java.io.Serializable;

public final class u_2 implements Serializable {

    public int a;

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
