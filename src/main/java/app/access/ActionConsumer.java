/*
 * Six unrelated Rx callbacks share one Consumer, and the type code fixed by each constructor picks
 * which one runs. Type 0 reports a library operation's outcome. Type 1 hands an error to the auth
 * controller with a retry action, type 2 reloads a smart-flow view, type 3 removes a collection
 * from a bookmarks list, and type 4 stores an emitted value on a view. The default branch loads a
 * paragraph image. Each constructor puts its own arguments into target, firstArg and secondArg,
 * and accept casts them back to those types, so the type and the field contents must always match.
 */
package app.access;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;

import app.bookmarks.CollectionEditDialog;
import app.account.AuthController;
import app.account.AuthRetryAction;
import smartflow.SmartFlowConfig;
import app.articledetail.CreatePostFragment;
import app.article2.Article;
import streams.StreamUtils;
import io.reactivex.functions.Consumer;
import adapters.BookmarksAdapter;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 to 4 have their own cases, and any other value, such as the
     * 5 set by the last constructor, falls to the default branch.
     */
    public final int type;
    public final Object target;
    public final Object secondArg;
    public final Object firstArg;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                MyLibraryManager libraryManager = (MyLibraryManager) this.target;
                Runnable runnable = (Runnable) this.firstArg;
                Holder holder = (Holder) this.secondArg;
                Boolean success = (Boolean) obj;
                // busy is cleared and the runnable runs before any dialog, so both happen on
                // success and failure alike, even when the activity is finishing.
                libraryManager.busy = false;
                runnable.run();
                // obj must be a non-null Boolean, because unboxing null here throws a
                // NullPointerException.
                if (!success) {
                    Activity activity = libraryManager.activity;
                    if (activity != null && !activity.isFinishing()) {
                        Throwable error = libraryManager.lastError;
                        String message = (String) holder.value;
                        // With no stored error, the holder's text is shown; with one, a generic
                        // retry message is shown instead of that text.
                        if (error == null) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(libraryManager.activity);
                            builder.setTitle(R.string.error_dialog_title);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.btn_ok, null);
                            builder.show();
                        } else {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(libraryManager.activity);
                            builder.setTitle(R.string.error_dialog_title);
                            builder.setMessage(R.string.error_contacting_server_retry);
                            builder.setPositiveButton(R.string.btn_ok, null);
                            builder.show();
                        }
                    }
                }
                // Progress is dismissed and finish is called only when a callback is set and the
                // activity is still live; otherwise neither happens.
                if (libraryManager.callback != null) {
                    Activity activity = libraryManager.activity;
                    if (activity != null && !activity.isFinishing()) {
                        libraryManager.dismissProgress();
                        libraryManager.finish(success);
                    }
                }
                return;
            }
            case 1: {
                AuthController authController = (AuthController) this.target;
                String first = (String) this.firstArg;
                String second = (String) this.secondArg;
                // The emitted value is the error, and the two strings go into the retry action
                // together with the controller.
                authController.handleAuthError((Throwable) obj, new AuthRetryAction(authController, first, second));
                return;
            }
            case 2: {
                NativeSmartFlow nativeSmartFlow = (NativeSmartFlow) this.target;
                String first = (String) this.firstArg;
                String second = (String) this.secondArg;
                // Existing child views are cleared before loading, so the new content is not added
                // after the old.
                nativeSmartFlow.removeAllViews();
                nativeSmartFlow.load(first, second);
                return;
            }
            case 3: {
                CollectionEditDialog collectionEditDialog = (CollectionEditDialog) this.target;
                Collection collection = (Collection) this.secondArg;
                Runnable runnable2 = (Runnable) this.firstArg;
                collectionEditDialog.dismissProgress();
                BookmarksAdapter adapter = (BookmarksAdapter) collectionEditDialog.bookmarksList.getAdapter();
                adapter.collections.remove(collection);
                // Renumbers the remaining collections after the removed one
                int position = adapter.hasHeader ? 1 : 0;
                // Positions restart at 1 when the adapter has a header row and at 0 otherwise;
                // with a header and three remaining collections they become 1, 2 and 3.
                Iterator<Collection> it = adapter.collections.iterator();
                while (it.hasNext()) {
                    it.next().position = position;
                    position++;
                }
                // The loop cannot touch the removed collection, because it left the list first, so
                // its position field still holds the row it occupied.
                adapter.notifyItemRemoved(collection.position);
                // The follow-up runnable is optional and runs only after the adapter has been
                // notified.
                if (runnable2 != null) {
                    runnable2.run();
                }
                return;
            }
            case 4: {
                InputStream inputStream = (InputStream) this.target;
                View view = (View) this.firstArg;
                ProgressBar progressBar = (ProgressBar) this.secondArg;
                // The stream is closed first, then the result is stored as a tag on the view and
                // the progress bar hidden.
                StreamUtils.closeQuietly(inputStream);
                view.setTag(R.id.toolbar_fmt_header, obj);
                progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                CreatePostFragment createPostFragment = (CreatePostFragment) this.target;
                Article.Paragraph paragraph = (Article.Paragraph) this.firstArg;
                ImageView imageView = (ImageView) this.secondArg;
                SmartFlowConfig imageConfig = (SmartFlowConfig) obj;
                Activity activity3 = createPostFragment.getActivity();
                // getActivity is null before the fragment is attached or after it is destroyed;
                // requireNonNull throws at once in that case instead of letting Glide fail later.
                Objects.requireNonNull(activity3, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // The image id is appended straight to baseUrl with no separator added; for
                // example, baseUrl "b/" and id "x" give "b/x".
                com.bumptech.glide.Glide.with(activity3).load(imageConfig.baseUrl + paragraph.getImageId()).into(imageView);
                return;
            }
        }
    }

    /**
     * Type 0: the runnable runs whatever the outcome, and the holder's value is the error text
     * shown when no lastError is set.
     */
    public ActionConsumer(MyLibraryManager libraryManager, Runnable runnable, Holder holder) {
        this.type = 0;
        this.target = libraryManager;
        this.firstArg = runnable;
        this.secondArg = holder;
    }

    public ActionConsumer(AuthController authController, String first, String second) {
        this.type = 1;
        this.target = authController;
        this.firstArg = first;
        this.secondArg = second;
    }

    public ActionConsumer(NativeSmartFlow nativeSmartFlow, String first, String second) {
        this.type = 2;
        this.target = nativeSmartFlow;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Here firstArg holds the runnable and secondArg the collection, which matches the reads in
     * case 3.
     */
    public ActionConsumer(CollectionEditDialog collectionEditDialog, Collection collection, Runnable runnable) {
        this.type = 3;
        this.target = collectionEditDialog;
        this.secondArg = collection;
        this.firstArg = runnable;
    }

    public ActionConsumer(InputStream inputStream, View view, ProgressBar progressBar) {
        this.type = 4;
        this.target = inputStream;
        this.firstArg = view;
        this.secondArg = progressBar;
    }

    /**
     * Type 5 has no case of its own and is handled by the default branch.
     */
    public ActionConsumer(CreatePostFragment createPostFragment, Article.Paragraph paragraph, ImageView imageView) {
        this.type = 5;
        this.target = createPostFragment;
        this.firstArg = paragraph;
        this.secondArg = imageView;
    }
}
