/*
 * An RxJava Consumer that holds two unrelated callbacks in one class, chosen by the kind that each
 * constructor fixes. Kind 0 receives a Throwable. It dismisses the opener's progress, prints the
 * trace and reports the stored flag to the listener unless the activity is finishing. Kind 1
 * receives a cover URL string and loads it through Glide into the view holder, first cancelling
 * the earlier requests the holder still tracks. The three Object slots and the flag keep the
 * constructor arguments, whose types depend on kind, and accept casts them back.
 */
package app.issues3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.access.MyLibraryManager;
import app.article3.ReaderActivity;
import app.feed.AnimatedImageTarget;
import app.feed.NewspaperImageTarget;
import app.feed.NewspaperViewHolder;
import app.image.AppGlideModule;
import app.image.ThumbnailLink;
import app.imageloader.CoverRequestFactory;
import app.imageloader.SizeRounder;
import com.bumptech.glide.load.model.GlideUrl;
import io.reactivex.functions.Consumer;

public final class ConsumerHandler implements Consumer {
    /**
     * Picks the branch in accept: 0 for the error case, and any other value for cover loading.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    /**
     * Cover-loading variant (kind 1); animate is passed on to the AnimatedImageTarget.
     */
    public ConsumerHandler(NewspaperViewHolder holder, Context context, CoverRequestFactory request, boolean animate) {
        this.kind = 1;
        this.first = holder;
        this.second = context;
        this.third = request;
        this.flag = animate;
    }

    /**
     * Error variant (kind 0); success is the value handed to the listener, not the outcome of the
     * call that failed.
     */
    public ConsumerHandler(IssueOpener opener, MyLibraryManager.InvokeCallbackListener listener, ReaderActivity activity, boolean success) {
        this.kind = 0;
        this.first = opener;
        this.second = listener;
        this.third = activity;
        this.flag = success;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                IssueOpener opener = (IssueOpener) this.first;
                MyLibraryManager.InvokeCallbackListener listener = (MyLibraryManager.InvokeCallbackListener) this.second;
                // The cast requires the third argument to be a ReaderActivity.
                Activity activity = (ReaderActivity) this.third;
                boolean success = this.flag;
                Throwable error = (Throwable) o;
                opener.dismissProgress();
                error.printStackTrace();
                // listener may be null, and a finishing activity gets no callback; the progress is
                // dismissed in either case.
                if (listener != null && !activity.isFinishing()) {
                    listener.onResult(success);
                }
                return;
            }
            default: {
                NewspaperViewHolder holder = (NewspaperViewHolder) this.first;
                Context context = (Context) this.second;
                CoverRequestFactory request = (CoverRequestFactory) this.third;
                boolean animate = this.flag;
                String url = (String) o;

                // A null or empty URL leaves the holder untouched, including its old requests.
                if (!TextUtils.isEmpty(url)) {
                    // The old primary and secondary requests are cleared first so a late result
                    // cannot overwrite the new cover.
                    AppGlideModule.clearTarget(context, holder.primaryImageRequest);
                    holder.primaryImageRequest = null;
                    AppGlideModule.clearTarget(context, holder.secondaryImageRequest);
                    holder.secondaryImageRequest = null;

                    GlideUrl thumbnailUrl;
                    if (holder.imageBounds.width() == 0) {
                        // Without a measured size, load a tiny placeholder first and use a small thumbnail
                        CoverRequestFactory placeholderRequest = (CoverRequestFactory) request.clone();
                        // The clone gets its own size, so the caller's request keeps its size for
                        // the full cover below.
                        placeholderRequest.size = SizeRounder.nearestStepDp(1);
                        RequestBuilder placeholder = Glide.with(context)
                                .load(ThumbnailLink.createWithThumbnail(url, placeholderRequest.buildQueryUrl()));
                        NewspaperImageTarget placeholderTarget = new NewspaperImageTarget(holder);
                        placeholder.into(placeholderTarget);
                        // Tracked as primary so the next bind clears the placeholder load.
                        holder.primaryImageRequest = placeholderTarget;
                        // The same clone is reused at the 80 dp step to build the thumbnail URL
                        // for the main request.
                        placeholderRequest.size = SizeRounder.nearestStepDp(80);
                        thumbnailUrl = ThumbnailLink.createWithThumbnail(url, placeholderRequest.buildQueryUrl());
                    } else {
                        // With measured bounds, no placeholder is started and the thumbnail
                        // request is given a null model.
                        thumbnailUrl = null;
                    }

                    // The full cover uses the caller's request unchanged and shows the smaller
                    // thumbnail until it arrives.
                    RequestBuilder coverRequest = Glide.with(context)
                            .load(ThumbnailLink.createWithThumbnail(url, request.buildQueryUrl()))
                            .thumbnail(Glide.with(context).load(thumbnailUrl));
                    AnimatedImageTarget coverTarget = new AnimatedImageTarget(holder, animate);
                    coverRequest.into(coverTarget);
                    // Tracked as secondary so a later bind can cancel it.
                    holder.secondaryImageRequest = coverTarget;
                }
                return;
            }
        }
    }
}
