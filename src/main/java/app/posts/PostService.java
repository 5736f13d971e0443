package app.posts;

import android.content.Context;

import app.article2.EmptyArticleCheck;
import app.di.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.google.gson.Gson;

import io.reactivex.Completable;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the post being written: saving a draft writes it as JSON text to post_draft_cache, the
 * file the post editor reads the draft back from (ServiceTask.POST_DRAFT).
 */
public final class PostService {

    /** Saves the unpublished post of the given service's user as the cached draft. */
    public Completable savePost(Service service, EmptyArticleCheck post) {
        return Completable.fromAction(() -> {
            String draft = new Gson().toJson(post);
            FileOutputStream out = AppContainer.getInstance().appContext
                .openFileOutput("post_draft_cache", Context.MODE_PRIVATE);
            try {
                out.write(draft.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        });
    }
}
