/*
 * Reacts to events and results for a comments thread screen, with the branch picked by the action
 * code set at construction. Codes 0 and 1 move the view to another service, and code 3 installs a
 * freshly loaded thread. Codes 2, 4, 5 and 6 report failures, and any other code shares a comment
 * URL. Each failure branch ends by clearing the view's progress or loading indicator, so the
 * screen is not left waiting.
 */
package app.comments;

import android.view.View;
import android.widget.Toast;

import analytics2.AnalyticsEvents;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import app.share.ArticleActions;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import commentsdata.CommentsThread;
import comments.CommentPreviewBinder;
import io.reactivex.functions.Consumer;
import stateevents.ServicePair;

public final class CommentsThreadConsumer implements Consumer<Object> {
    public final BaseCommentsThreadView threadView;
    public final int action;

    public CommentsThreadConsumer(BaseCommentsThreadView view, int action) {
        this.action = action;
        this.threadView = view;
    }

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0: {
                // The incoming object is ignored. The app's currently selected service is set on
                // both the view and its thread before the reload.
                Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
                threadView.service = service;
                threadView.thread.service = service;
                threadView.loadThread(service, threadView.opinion, threadView.threadId);
                return;
            }
            case 1: {
                ServicePair pair = (ServicePair) o;
                Service oldService = pair.first;
                // When the view's service is the one being replaced (same serviceId), the view
                // moves to pair.second; otherwise it resets to the current service. A null first
                // service also takes the otherwise path.
                if (oldService != null && oldService.serviceId == threadView.service.serviceId) {
                    threadView.setService(pair.second);
                } else {
                    threadView.setService(AppContainer.getInstance().getServiceManager().getCurrentService());
                }
                return;
            }
            case 2: {
                Throwable error = (Throwable) o;
                threadView.hideProgress();
                String message = error.getMessage();
                // The server text BookmarkLimitPerIssueExceeded is replaced by its localized
                // string; any other message is shown as it is.
                String text = "BookmarkLimitPerIssueExceeded".equals(message)
                        ? AppContainer.getInstance().context.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded)
                        : message;
                Toast.makeText(AppContainer.getInstance().context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                return;
            }
            case 3: {
                CommentsThread thread = (CommentsThread) o;
                threadView.loadingView.setVisibility(View.GONE);
                threadView.thread = thread;
                // The binder is rebuilt after the thread is replaced and before showComments runs,
                // so it wraps the new thread rather than the old one.
                threadView.previewBinder = new CommentPreviewBinder(threadView.thread, threadView.itemListener, threadView.service);
                threadView.showComments();
                return;
            }
            case 4: {
                Throwable error = (Throwable) o;
                threadView.loadingView.setVisibility(View.GONE);
                Toast.makeText(threadView.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // Codes 5 and 6 behave the same: they log the error and hide progress without telling
            // the user.
            case 5: {
                ((Throwable) o).printStackTrace();
                threadView.hideProgress();
                return;
            }
            case 6: {
                ((Throwable) o).printStackTrace();
                threadView.hideProgress();
                return;
            }
            default: {
                String url = (String) o;
                // The URL is shared with an empty string alongside it. A Comment share is then
                // recorded against the view's opinion id, which needs an opinion to be set.
                ArticleActions.shareText(ScreenNavigator.getActivity(threadView.getContext()), "", url);
                AppContainer.getInstance().analytics.trackContentShared(AnalyticsEvents.ShareContentType.Comment, threadView.opinion.getId());
                return;
            }
        }
    }

}
