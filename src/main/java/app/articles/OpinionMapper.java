/*
 * Maps each incoming JSON opinion to a new CreateObservable driven by OpinionLoader, which writes
 * paging state back to owner.
 */
package app.articles;

import com.google.gson.JsonElement;

import observables.CreateObservable;
import io.reactivex.functions.Function;

public class OpinionMapper implements Function {

  public final OpinionFeed owner;

  public OpinionMapper(OpinionFeed feed) {
    owner = feed;
  }

  @Override
  public Object apply(Object obj) throws Exception {
    return new CreateObservable<>(new OpinionLoader(this, (JsonElement)obj));
  }
}
