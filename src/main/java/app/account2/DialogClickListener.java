/*
 * Handles a dialog choice for seven unrelated screens in one OnClickListener. Each constructor
 * stores a target and a payload and fixes type, and onClick casts them back according to type.
 * Type 0 cancels a bundle subscription through CancelBundleTask. Type 1 re-handles an issues
 * response. Type 2 starts social sign-in with the chosen account. Type 3 opens a detail screen.
 * Type 4 submits a comment, directly when online or through AccountActionTask when offline. Type 5
 * applies the chosen theme. Type 6 loads products for the chosen service. In types 2, 5 and 6 the
 * clicked index i selects an item from a list or array.
 */
package app.account2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;

import app.access.Holder;
import app.access.MyLibraryManager;
import app.access.NetworkUtils;
import app.account.AccountActionTask;
import app.account.AuthController;
import app.account.SocialAuthHook;
import app.bundles.UserBundleProduct;
import app.catalog2.CancelBundleTask;
import app.comments.CommentsThreadConsumer;
import app.comments.CommentsThreadResultConsumer;
import app.comments.api.CommentService;
import app.comments.model.Comment;
import comments.CommentPreviewData;
import comments.CommentPreviewBinder;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import app.settings.WebContentFragment;
import app.subscription.ServiceTask;
import app.progress.ProgressObserver;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentRequests;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import app.articledetail.PaymentOptionsController;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Set only by the constructors. onClick casts target and payload to the classes the matching
     * constructor took, so every new constructor needs a branch that uses the same pairing.
     */
    public final int type;

    public final Object payload;

    public final Object target;

    public DialogClickListener(MyLibraryManager libraryManager, GetIssuesResponse response) {

        this.type = 1;

        this.target = libraryManager;
        this.payload = response;
    }

    public DialogClickListener(Holder holder, AuthController.Hook hook) {

        this.type = 2;

        this.target = holder;
        this.payload = hook;
    }

    public DialogClickListener(BaseCommentsThreadView threadView, CommentPreviewBinder.Item item) {

        this.type = 4;

        this.target = threadView;
        this.payload = item;
    }

    public DialogClickListener(AuthController authController, Bundle bundle) {

        this.type = 3;

        this.target = authController;
        this.payload = bundle;
    }

    public DialogClickListener(Activity activity, Preference preference) {

        this.type = 5;

        this.target = activity;
        this.payload = preference;
    }

    public DialogClickListener(PaymentOptionsController paymentOptions, List list) {

        this.type = 6;

        this.target = paymentOptions;
        this.payload = list;
    }

    /**
     * Type 0 is the bundle-cancel case. It is built from the account screen and the product to
     * cancel.
     */
    public DialogClickListener(AccountDetailsController controller, UserBundleProduct product) {

        this.type = 0;

        this.target = controller;
        this.payload = product;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (type) {

            case 0: {

                AccountDetailsController controller = (AccountDetailsController) this.target;
                UserBundleProduct userBundleProduct = (UserBundleProduct) this.payload;

                Objects.requireNonNull(controller);
                // The dialog closes before the cancel request starts, so the progress observer and
                // not the dialog covers the wait.
                dialogInterface.dismiss();
                lk.a_2 compositeDisposable = controller.disposables;
                Service service = controller.service;

                // The task needs the product's userProductId and the controller's current service.
                CancelBundleTask cancelBundleTask = new CancelBundleTask(userBundleProduct.userProductId, service);
                compositeDisposable.b(new rk.f_2(cancelBundleTask).t(fl.a_2.c).m(kk.a_2.a())
                        .g(new ProgressObserver<>(controller.getActivity()))
                        .r(new BackgroundRunnable(controller, userBundleProduct),
                                new ControllerActionConsumer(controller, 7)));
            }

            return;

            case 1: {

                MyLibraryManager myLibraryManager = (MyLibraryManager) this.target;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) this.payload;

                Objects.requireNonNull(myLibraryManager);
                dialogInterface.dismiss();
                // Boolean.FALSE is passed as the second argument when the response is handled
                // again after this dialog.
                myLibraryManager.handleIssuesResponse(getIssuesResponse, Boolean.FALSE);
                return;
            }

            case 2: {

                Holder holder = (Holder) this.target;
                AuthController.Hook hook = (AuthController.Hook) this.payload;

                // Unboxing a null holder value would throw NullPointerException, so the holder
                // must start as FALSE.
                Boolean holderValue = (Boolean) holder.value;

                // the holder makes sure only the first choice is handled
                if (!holderValue) {
                    holder.value = Boolean.TRUE;

                    dialogInterface.dismiss();
                    // The hook is cast to SocialAuthHook; any other Hook implementation throws
                    // ClassCastException here.
                    SocialAuthHook authHook = (SocialAuthHook) hook;
                    AuthController authController = authHook.authController;
                    String source = authHook.source;
                    String login = authHook.login;
                    String token = authHook.token;
                    List accounts = authHook.accounts;
                    Objects.requireNonNull(authController);
                    // The clicked index picks the account login. For example, i = 1 passes the
                    // second entry, so i must be within the list's bounds.
                    authController.start(source, login, token, (String) accounts.get(i));
                    return;
                }

                return;
            }

            case 3: {

                AuthController authController = (AuthController) this.target;
                Bundle bundle = (Bundle) this.payload;

                // Unlike the other branches, this one opens the detail screen before dismissing
                // the dialog.
                authController.deviceRepo.openDetailController(ScreenNavigator.getRouter(authController.context), bundle);
                dialogInterface.dismiss();
                return;
            }

            case 4: {

                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.target;
                CommentPreviewBinder.Item adapterCtx = (CommentPreviewBinder.Item) this.payload;

                int threadMode = BaseCommentsThreadView.DEFAULT_MODE;

                Objects.requireNonNull(threadView);
                dialogInterface.dismiss();
                // Progress is shown before the request is built. The consumers created below
                // receive the result or the error.
                threadView.showProgress();

                io.reactivex.disposables.CompositeDisposable compositeDisposable = threadView.disposables;

                CommentService commentService = threadView.commentService;

                Service service = threadView.service;
                Comment comment = threadView.comment;
                String articleId = comment.articleId;
                String targetIssueId = comment.issueId;

                CommentPreviewData previewData = adapterCtx.preview;

                Objects.requireNonNull(commentService);

                jk.v_2 liftedObservable;

                // When online, the comment is sent with CommentRequests.submit using the preview's
                // id. When offline, the source is built from an AccountActionTask together with
                // ServiceTask.OK_RESULT instead of a network request.
                if (NetworkUtils.isConnectedNow()) {

                    liftedObservable = CommentRequests
                            .submit(service, articleId, targetIssueId, previewData.id);

                } else {
                    AccountActionTask task = new AccountActionTask(previewData, service, articleId, targetIssueId);

                    rk.f_2 completable = new rk.f_2(task);
                    ServiceTask serviceTask = ServiceTask.OK_RESULT;
                    liftedObservable = new rk.s_2<>(completable, serviceTask, null);
                }

                jk.v_2 liftedObservable2 = liftedObservable.q(kk.a_2.a());

                // The result goes to CommentsThreadResultConsumer type 1 with the chosen item;
                // errors go to CommentsThreadConsumer type 6.
                CommentsThreadResultConsumer resultEventConsumer = new CommentsThreadResultConsumer(threadView, adapterCtx, 1);
                CommentsThreadConsumer thread = new CommentsThreadConsumer(threadView, 6);


                qk.g_2 subscription = new qk.g_2<>(resultEventConsumer, thread);
                liftedObservable2.b(subscription);

                // Adding the subscription to the view's CompositeDisposable means that disposing
                // the composite also disposes this request.
                compositeDisposable.add(subscription);
                return;
            }

            case 5: {

                Activity activity = (Activity) this.target;
                Preference themePref = (Preference) this.payload;

                String tag = WebContentFragment.TAG;
                dialogInterface.dismiss();

                AppContainer container = AppContainer.getInstance();
                AppPreferences preferences = container.getPreferences();


                int currentTheme = preferences.theme;

                // The chosen index is the theme value. Only a different value is saved under
                // "theme" and recreates the activity; choosing the current theme changes nothing.
                if (currentTheme != i) {
                    preferences.theme = i;
                    // apply() writes the preference asynchronously, but the in-memory field set
                    // just before already holds the new value.
                    preferences.defaultPrefs.edit().putInt("theme", i).apply();
                    activity.recreate();
                }


                AppContainer container_ = AppContainer.getInstance();
                AppPreferences preferences_ = container_.getPreferences();


                // The summary is set even when the theme did not change. The index must be within
                // getThemeLabels(); for example, i = 2 shows the third label.
                themePref.setSummary("" + preferences_.getThemeLabels()[i]);

                return;
            }
        }

        // Type 6, and any type without its own branch, ends here. The payload is treated as the
        // list of services and indexed by the clicked position.
        PaymentOptionsController publicationsRepo = (PaymentOptionsController) this.target;
        List<Service> services = (List) this.payload;

        SimpleDateFormat dateFormat = PaymentOptionsController.dateFormat;
        Objects.requireNonNull(publicationsRepo);
        dialogInterface.dismiss();
        publicationsRepo.loadProducts(services.get(i));
    }
}
