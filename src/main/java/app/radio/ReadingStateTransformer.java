/*
 * Adds saved reading state to an IssueCatalog Single. Each success value passes through
 * ReadingStateLoader before it goes downstream, and if the loader throws, the Single fails
 * instead.
 */
package app.radio;

import app.issues2.IssueCatalog;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class ReadingStateTransformer<Upstream, Downstream> implements SingleTransformer<IssueCatalog, IssueCatalog> {
   public static final ReadingStateTransformer INSTANCE = new ReadingStateTransformer<>();

   @Override
   public final SingleSource<IssueCatalog> apply(Single<IssueCatalog> upstream) {
      ReadingStateLoader loader = ReadingStateLoader.INSTANCE;
      return new SingleDoOnSuccess<>(upstream, loader);
   }
}
