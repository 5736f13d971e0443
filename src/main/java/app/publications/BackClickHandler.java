/*
 * A no-argument Kotlin function used as the publications toolbar's back action. Each call pops the
 * current controller from the fragment's router and returns Unit, as Function0 requires.
 */
package app.publications;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackClickHandler extends Lambda implements Function0 {
    public final PublicationsFragment fragment;

    public BackClickHandler(PublicationsFragment publicationsFragment) {
        super(0);
        this.fragment = publicationsFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
