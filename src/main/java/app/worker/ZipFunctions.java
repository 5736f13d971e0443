package app.worker;

import app.util.Quadruple;
import io.reactivex.functions.Function4;

/**
 * Combiners for zipped sources.
 */
public final class ZipFunctions implements Function4<Object, Object, Object, Object, Object> {

    /** The trial offer's data: card data, eligibility, subscriptions and the has-subscription flag, in that order. */
    public static final ZipFunctions TRIAL_DATA = new ZipFunctions();

    private ZipFunctions() {
    }

    @Override
    public Object apply(Object first, Object second, Object third, Object fourth) {
        return new Quadruple<>(first, second, third, fourth);
    }
}
