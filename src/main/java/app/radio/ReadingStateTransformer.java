package app.radio;

import app.issues2.IssueCatalog;

import operators.PeekingObservable;

import io.reactivex.Observable;
import rx.StreamSource;
import rx.StreamTransformer;

/**
 * Attaches the stored reading state to each catalog as it passes through, without changing the
 * stream's element type.
 */
public final class ReadingStateTransformer<Upstream, Downstream> implements StreamTransformer<IssueCatalog, IssueCatalog> {
   public static final ReadingStateTransformer INSTANCE = new ReadingStateTransformer<>();

   @Override
   public final StreamSource<IssueCatalog> apply(Observable<IssueCatalog> upstream) {
      ReadingStateLoader loader = ReadingStateLoader.INSTANCE;
      return new PeekingObservable<>(upstream, loader);
   }
}
