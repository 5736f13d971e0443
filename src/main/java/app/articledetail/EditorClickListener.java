/*
 * Serves several buttons of the post-creation screen through one listener, with mode choosing the
 * action. Mode 0 submits the post, 1 closes the screen, 2 toggles title style on the focused
 * paragraph, 3 opens an image picker, and any other value asks for a video link. Submission
 * gathers the editor contents from the fragment and hands them to its ViewerPresenter, which
 * either shows an error dialog or starts the upload. The image and video actions do nothing while
 * offline.
 */
package app.articledetail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.holamx.ipad.stdviewer.R;

import app.access.NetworkUtils;
import app.article2.Article.TextRun;
import app.article2.Article.Paragraph;
import app.di.AppContainer;
import app.viewer.PostPresenter;
import app.viewer.PostView;
import app.article3.MultiTask;
import app.viewer.ViewerPresenter;
import dialogs.VideoLinkDialog;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class EditorClickListener implements View.OnClickListener {
    public final int mode;
    public final CreatePostFragment owner;

    public EditorClickListener(CreatePostFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CreatePostFragment fragment = this.owner;
                // collectPostData yields the metadata as first and the paragraph list as second.
                // Both are passed to setResultDetails before presenter.result is checked.
                androidx.core.util.Pair po = fragment.collectPostData();
                ViewerPresenter viewerPresenter = (ViewerPresenter) fragment.presenter;
                TextRun metadata = (TextRun) po.first;
                List paragraphs = (List) po.second;
                ViewerPresenter presenter = viewerPresenter;
                presenter.setResultDetails(metadata, paragraphs);
                // An empty result stops here with an alert built on the controller's activity, and
                // nothing is sent.
                if (presenter.result.isEmpty()) {
                    PostView view = presenter.view;
                    String message = AppContainer.getInstance().appContext.getString(R.string.error_post_empty);
                    Controller controller = (CreatePostFragment) view;
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(controller.getActivity());
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(message);
                    builder.show();
                } else {
                    ((CreatePostFragment) presenter.view).showProgress();
                    // Progress is shown before submitting, and the submission's subscription is
                    // kept in the presenter's disposables.
                    presenter.disposables
                            .add(presenter.repository.submit(AppContainer.currentService(), presenter.result)
                                    .m(AndroidSchedulers.mainThread())
                                    .r(new MultiTask(presenter), new app.viewer.ResultConsumer(presenter, 2)));
                }
                break;
            }
            case 1: {
                CreatePostFragment fragment = this.owner;
                fragment.finish();
                break;
            }
            case 2: {
                CreatePostFragment fragment = this.owner;
                View child = fragment.container.getFocusedChild();
                // Both checks are needed because the focused child may be a media block or an
                // untagged view, and only a tagged text field has a Paragraph to restyle.
                if ((child instanceof EditText) && (child.getTag(R.id.toolbar_fmt_header) != null)) {
                    Paragraph p = (Paragraph) child.getTag(R.id.toolbar_fmt_header);
                    // toggles the focused paragraph between plain text (0) and title (2)
                    switch (p.getStyle()) {
                        // Style and type change together before applyTextStyle gets the paragraph
                        // and its field. Any style other than 0 or 2 is left unchanged.
                        case 0:
                            p.setStyle(2);
                            p.setType("title");
                            fragment.applyTextStyle(p, (EditText) child);
                            break;
                        case 2:
                            p.setStyle(0);
                            p.setType("text");
                            fragment.applyTextStyle(p, (EditText) child);
                    }
                }
                break;
            }
            case 3: {
                Controller fragment = this.owner;
                if (NetworkUtils.isConnectedNow()) {
                    Activity activity = fragment.getActivity();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);
                    try {
                        // The picked image comes back to the fragment under request code 10001. If
                        // no app handles the pick intent, a short toast is shown instead.
                        fragment.startActivityForResult(intent, 10001);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                CreatePostFragment fragment = this.owner;
                if (NetworkUtils.isConnectedNow()) {
                    // ResultConsumer mode 0 receives the entered link and starts resolving it into
                    // a video paragraph.
                    VideoLinkDialog.show(fragment.getActivity(), new ResultConsumer(fragment, 0));
                }
                break;
            }
        }
    }
}
