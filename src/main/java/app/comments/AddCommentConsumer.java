/*
 * Handles the results and errors of the comment view's network calls, with the branch picked by
 * the action code given at construction. Code 0 merges a loaded CommentsThread into the view's
 * thread. Codes 1, 2 and every other code except 3 report a Throwable. Code 3 takes a video link
 * string, posts it as a video comment and chains a new AddCommentConsumer with code 4 for that
 * request's error. Most branches reach the view through handler message numbers, and the accepted
 * object is cast to the type its branch expects, so a mismatched value throws ClassCastException.
 */
package app.comments;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.article3.SwitchConsumer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import commentsdata.CommentsThread;
import java.util.Locale;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import observers.CallbackObserver;
import app.videometa.VideoInfo;
import app.videometa.VideoResolver;

public final class AddCommentConsumer implements Consumer<Object>{
    public final AddCommentView commentView;
    public final int action;
    @Override
    public final void accept(Object o) {
        int i = action;

        switch (i) {


            case 0:
                AddCommentView addCommentView = commentView;
                CommentsThread response = (CommentsThread)o;
                addCommentView.handler.sendEmptyMessage(200005);
                // Merge the loaded thread data into the current thread
                CommentsThread thread = addCommentView.thread;
                thread.service = response.service;
                // A title, subtitle or summary already set locally is kept, and only a null or
                // empty one takes the response value. The fields below are always overwritten by
                // the response.
                if (TextUtils.isEmpty(thread.title)) {
                    thread.title = response.title;
                }

                if (TextUtils.isEmpty(thread.subtitle)) {
                    thread.subtitle = response.subtitle;
                }

                if (TextUtils.isEmpty(thread.summary)) {
                    thread.summary = response.summary;
                }

                thread.author = response.author;
                thread.date = response.date;
                thread.language = response.language;
                thread.count = response.count;
                thread.commentsById = response.commentsById;
                thread.comments = response.comments;
                addCommentView.handler.sendEmptyMessage(200001);
                break;
            case 1:
                addCommentView = commentView;
                Throwable exception = (Throwable)o;
                exception.printStackTrace();
                addCommentView.handler.sendEmptyMessage(200005);
                // The error travels as the message object under 500001, queued on the same handler
                // after 200005, so the handler receives both in that order.
                Message message = new Message();
                message.what = 500001;
                message.obj = exception;
                addCommentView.handler.sendMessage(message);
                break;

            case 2:
                addCommentView = commentView;
                Throwable onImageError = (Throwable) o;
                onImageError.printStackTrace();
                // Only the progress bar is hidden here; unlike the other error branches, no
                // handler message is sent.
                addCommentView.progressBar.setVisibility(View.GONE);
                break;

            case 3:
                addCommentView = commentView;
                // The value is the video link that AddCommentClickListener's code 1 passes on from
                // VideoLinkDialog.
                String imagePath = (String) o;
                addCommentView.handler.sendEmptyMessage(200004);
                CompositeDisposable composite = addCommentView.disposables;
                Service threadService = addCommentView.thread.service;
                // VideoResolver supplies the video id, the provider name and the thumbnail URL
                // that fill the last three form fields.
                VideoInfo info = VideoResolver.resolve(imagePath);
                // Values are URL encoded before they go into the form body, so an '&' or '='
                // in the URL stays inside its field.
                String body = String.format(Locale.US, "videoUrl=%s&videoId=%s&videoMetaType=%s&previewUrl=%s", Uri.encode(imagePath), Uri.encode(info.videoId), Uri.encode(info.providerName), Uri.encode(info.thumbnailUrl));
                ApiRequest request = new ApiRequest(threadService, "social/addcommentvideo");
                request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                request.body = body;
                // The response is observed on the Android main thread, so the consumers below may
                // touch views.
                Observable addVideoCommentCall = request.send().toObservable().observeOn(AndroidSchedulers.mainThread());
                // On success the response goes to SwitchConsumer with the view and the link. On
                // failure it comes back to this class with code 4, which falls to the default
                // branch.
                SwitchConsumer addVideoCommentConsumer = new SwitchConsumer(addCommentView, imagePath);
                AddCommentConsumer addVideoCommentErrorConsumer = new AddCommentConsumer(addCommentView, 4);
                CallbackObserver observer = new CallbackObserver<>(addVideoCommentConsumer, addVideoCommentErrorConsumer);
                addVideoCommentCall.subscribe(observer);
                // Adding the observer to the view's disposables lets the view cancel the request
                // by disposing that set.
                composite.add(observer);
                break;
            default:
                addCommentView = commentView;
                Throwable error = (Throwable) o;
                // Reached for code 4 and any other unlisted code: it logs the error and sends only
                // 200005.
                error.printStackTrace();
                addCommentView.handler.sendEmptyMessage(200005);
                break;
        }
    }
    public AddCommentConsumer(AddCommentView view, int n) {
        super();
        this.action = n;
        this.commentView = view;
    }

}
