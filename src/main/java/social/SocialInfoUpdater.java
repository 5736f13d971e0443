package social;

import app.profile.SocialInfo;
import app.rx.EventBus;
import io.reactivex.functions.Consumer;

/**
 * Hands the social info freshly read for an article (kind 0) to the views that show it, as an
 * Updated event on the event bus.
 */
public final class SocialInfoUpdater implements Consumer<Object> {
    /**
     * The social info of one article, by its id.
     */
    public static final class Updated {
        public final String articleId;
        public final SocialInfo info;

        public Updated(String articleId, SocialInfo info) {
            this.articleId = articleId;
            this.info = info;
        }
    }

    public final String articleId;
    public final int kind;

    public SocialInfoUpdater(String articleId, int kind) {
        this.articleId = articleId;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        EventBus.instance.bus.post(new Updated(articleId, (SocialInfo) o));
    }
}
