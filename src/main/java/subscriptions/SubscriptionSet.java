package subscriptions;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

/**
 * A set of subscriptions that are disposed together: the type the cells and adapters are given
 * their subscription as (lk.a_2, the composite disposable, is one).
 */
public interface SubscriptionSet extends Disposable, DisposableContainer {
}
