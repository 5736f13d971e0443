// Stands in for Dagger's dagger.internal.DoubleCheck under its obfuscated name; see zj.DoubleCheck.
package zj;

import javax.inject.Provider;

public final class b_2<T> extends DoubleCheck<T> {

    public b_2(Provider<T> provider) {
        super(provider);
    }
}
