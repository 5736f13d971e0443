/*
 * Combines two RxJava results according to kind. Kind 0 pairs a subscription state with a
 * SparseArray in an androidx Pair, kind 1 returns the first list, and any other kind pairs two
 * JSON elements in an android.util.Pair. The casts throw ClassCastException when the inputs do not
 * fit the chosen kind.
 */
package app.account2;

import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonElement;

import java.util.List;

import app.access.SubscriptionState;
import io.reactivex.functions.BiFunction;

public final class ResultCombiner implements BiFunction {

    public static final ResultCombiner ENTRY_COMBINER = new ResultCombiner(0);
    public static final ResultCombiner LIST_COMBINER = new ResultCombiner(1);
    public static final ResultCombiner JSON_PAIR_COMBINER = new ResultCombiner(2);
    public final int kind;

    public ResultCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0:
                return new androidx.core.util.Pair<>((SubscriptionState) first, (SparseArray) second);
            case 1:
                // The second argument is not used; the first list is returned as it is.
                return (List) first;
            default:
                return new Pair<>((JsonElement) first, (JsonElement) second);
        }
    }
}
