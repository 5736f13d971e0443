/*
 * Emits the pages of an opinion feed from one JSON opinion object. On subscribe it records the
 * opinion id on the owning OpinionFeed. It then emits a list holding a LeaderboardItem built from
 * the opinion, its tags and an optional featured comment. A second list follows with the parsed
 * articles, or a single LoadingItem when there are none, and then the emitter completes.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import comments.CommentPreviewData;
import feed.items.FeedItem;
import feed.items.LeaderboardItem;
import feed.items.LoadingItem;
import observables.CreateObservable;
import opinions.Opinion;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class OpinionLoader implements ObservableOnSubscribe<List<FeedItem>> {

  public final OpinionMapper parent;
  public final JsonElement element;

  public OpinionLoader(OpinionMapper opinionMapper, JsonElement jsonElement) {
    parent = opinionMapper;
    element = jsonElement;
  }

  @Override
  public void subscribe(ObservableEmitter<List<FeedItem>> subscriber) throws Exception {
    ArrayList<FeedItem> ret = new ArrayList<>();

    JsonObject json = element.getAsJsonObject();

    // A missing OpinionId, FeaturedComment or Articles key throws out of subscribe; a
    // FeaturedComment that is explicitly JSON null is allowed.
    parent.owner.opinionId = json.get("OpinionId").getAsLong();
    Opinion opinion = new Opinion(json);

    JsonArray tags = json.getAsJsonArray("Tags");
    JsonElement fc = json.get("FeaturedComment");
    CommentPreviewData featuredComment = null;
		if(!fc.isJsonNull()) {
      featuredComment = new CommentPreviewData(fc.getAsJsonObject());
		}

    ret.add(new LeaderboardItem(opinion, tags, featuredComment, json));
    // The cast holds because OpinionMapper always builds this loader inside a CreateObservable.
    CreateObservable.CreateEmitter emitter = (CreateObservable.CreateEmitter) subscriber;
    emitter.onNext(ret);

    JsonArray articles = json.get("Articles").getAsJsonArray();
		if (articles.size() > 0) {
      // The offset is one past the count: five articles set articleOffset to 6. The -1 below marks
      // that no articles came.
      parent.owner.articleOffset = articles.size() + 1;
      OpinionFeed owner = parent.owner;
      // blockingGet waits for the parse inside subscribe, on whichever thread subscribed.
      emitter.onNext((List) owner.parseItems(articles, new OpinionFeedParams(owner)).blockingGet());
    } else {
      parent.owner.articleOffset = -1;
      ret = new ArrayList<>();
      ret.add(new LoadingItem());
      emitter.onNext(ret);
    }

    emitter.onComplete();
  }
}
