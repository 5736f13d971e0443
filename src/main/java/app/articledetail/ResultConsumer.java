/*
 * Turns a video link into a video block in the post editor. Mode 0 takes the entered URL and
 * starts resolving it. The outcome returns to two further instances of this class: mode 1 for a
 * resolved Paragraph and mode 2 for an error. All three share the same fragment owner, so the new
 * view lands in the editor the link came from.
 */
package app.articledetail;

import android.view.View;
import android.widget.Toast;

import app.article2.Article.Paragraph;
import app.videometa.ResolveTask;
import app.videometa.VideoResolver;
import app.videometa.VideoSource;
import app.viewer.ViewerPresenter;
import app.viewer.VideoItemMapper;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final CreatePostFragment owner;

    public ResultConsumer(CreatePostFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        switch (mode) {
            case 0: {
                CreatePostFragment fragment = this.owner;
                String url = (String) value;
                ViewerPresenter presenter = (ViewerPresenter) fragment.presenter;
                List<VideoSource> sources = VideoResolver.sources;
                // The URL is wrapped in a ResolveTask, whose result is then mapped by
                // VideoItemMapper for the presenter.
                ResolveTask task = new ResolveTask(url);
                jk.v_2 source = new singles.CallableObservable<>(task, 1);
                Scheduler io = Schedulers.io();
                // Resolving and mapping run on the io scheduler, and the result is delivered on
                // the scheduler from AndroidSchedulers.mainThread() so views are only touched there.
                jk.v_2 observable = source.z(io)
                        .p(new VideoItemMapper(presenter))
                        .z(io)
                        .q(AndroidSchedulers.mainThread());
                // ConsumerSingleObserver calls the first consumer on success and the second on
                // error, so each outcome reaches exactly one of modes 1 and 2.
                observable.b(new ConsumerSingleObserver<>(new ResultConsumer(fragment, 1),
                        new ResultConsumer(fragment, 2)));
                break;
            }
            case 1: {
                CreatePostFragment fragment = this.owner;
                Paragraph para = (Paragraph) value;
                // A null paragraph adds nothing. Otherwise findInsertPosition picks the container
                // index for the new view.
                if (para != null) {
                    View item = fragment.createVideoItem(para);
                    int position = fragment.findInsertPosition();
                    fragment.container.addView(item, position);
                }
                break;
            }
            default: {
                CreatePostFragment fragment = this.owner;
                Throwable e = (Throwable) value;
                // The error's message is shown as a short toast on the fragment's activity.
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
