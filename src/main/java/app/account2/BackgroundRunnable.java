/*
 * Eight unrelated deferred actions share one RunnableAction. Each constructor fixes an action code
 * together with a target object and one argument. run() switches on that code and casts both
 * fields back to the types that the matching constructor accepted. The fields are final and set
 * only by these constructors, so code and types always match. The branches differ a lot in weight:
 * several only update a view, dialog or list, while the avatar branch does blocking file and
 * network I/O.
 */
package app.account2;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.registration.Subscription;

import app.access.StorageHelper;
import app.article.Article;
import app.article.ItemRef;
import app.articledetail.PaymentConfirmationController;
import app.async.functions.RunnableAction;
import app.avatar.AvatarUploadPresenter;
import app.bundles.UserBundleProduct;
import app.di.AppContainer;
import net.HttpConnection;
import app.loader.CursorQuery;
import app.logging.AppLog;
import app.net.ResourceUrl;
import app.offline.OfflineActionStore;
import app.fensator.ButtonClickListener;
import app.fensator.DismissListener;
import app.fensator.TrialPresenter;
import app.reading.article.BuyIssueClickListener;
import app.util.NumberUtils;
import offline.actions.EditCollectionAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public final class BackgroundRunnable implements RunnableAction {
    /**
     * Set only by the constructors to a value from 0 to 7, each tied to one target type and one
     * argument type, which is what lets run() cast without checks.
     */
    public final int action;
    public final Object target, argument;

    public BackgroundRunnable(AccountDetailsController controller, UserBundleProduct product) {
        action = 0; target = controller; argument = product;
    }

    public BackgroundRunnable(TrialPresenter presenter, Service service) {
        action = 1; target = presenter; argument = service;
    }

    public BackgroundRunnable(BuyIssueClickListener listener, Dialog dialog) {
        action = 2; target = listener; argument = dialog;
    }

    public BackgroundRunnable(EditCollectionAction editAction, Collection collection) {
        action = 3; target = editAction; argument = collection;
    }

    public BackgroundRunnable(TextViewFeedView textView, Newspaper newspaper) {
        action = 4; target = textView; argument = newspaper;
    }

    public BackgroundRunnable(SmartFlow smartFlow, List items) {
        action = 5; target = smartFlow; argument = items;
    }

    public BackgroundRunnable(AvatarUploadPresenter presenter, Bitmap bitmap) {
        action = 6; target = presenter; argument = bitmap;
    }

    public BackgroundRunnable(PaymentConfirmationController controller, Subscription subscription) {
        action = 7; target = controller; argument = subscription;
    }

    @Override
    public final void run() throws AuthService.TokenRetrievalException, IOException {
        switch (action) {
            case 0:
                final AccountDetailsController controller = (AccountDetailsController) target;
                final UserBundleProduct product = (UserBundleProduct) argument;

                // The product leaves the controller's list before refreshContent, so the redrawn
                // content no longer includes it.
                controller.products.remove(product);
                controller.refreshContent();
                break;
            case 1:
                final TrialPresenter presenter = (TrialPresenter) target;
                final Service service = (Service) argument;

                // The service's earlier eligibility result is replaced by a new default response
                // before the dialog is shown.
                service.trialEligibility = new TrialEligibilityResponse();
                // OK goes to the presenter with code 4, and the dismiss listener below reports
                // code 3 however the dialog closes, OK included.
                AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getThemedContext(), R.style.Theme_Pressreader_Info_Dialog_Alert).setTitle(R.string.pressreader_7day_trial_2018_BegunTitle).setMessage(R.string.pressreader_7day_trial_2018_BegunBody).setPositiveButton(R.string.btn_ok, new ButtonClickListener(presenter, 4));
                builder.setOnDismissListener(new DismissListener(presenter, 3));
                builder.show();
                break;
            case 2:
                final BuyIssueClickListener listener = (BuyIssueClickListener) target;
                final Dialog dialog = (Dialog) argument;

                // The listener's owner is dismissed first, then the dialog passed in.
                listener.owner.dismiss();
                dialog.dismiss();
                break;
            case 3:
                final EditCollectionAction editAction = (EditCollectionAction) target;
                final Collection collection = (Collection) argument;

                // Stores the collection's offline id against this edit action for the currently
                // active service.
                OfflineActionStore.updateActionData(AppContainer.getInstance().getSessionStore().getActiveService(), editAction, collection.offlineId);
                break;
            case 4:
                final TextViewFeedView textView = (TextViewFeedView) target;
                final Newspaper newspaper = (Newspaper) argument;

                // The icon is chosen from the value after the flip: true shows ic_favorite_white,
                // false shows ic_favorite_empty_white.
                newspaper.favorite = !newspaper.favorite;
                textView.favoriteButton.setImageResource(newspaper.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
                break;
            case 5:
                final SmartFlow smartFlow = (SmartFlow) target;
                final List items = (List) argument;

                for (ItemRef item : (List<ItemRef>) items) {
                    // Items with no articles are skipped; a stop request ends the outer loop.
                    if (item.articles == null) continue;
                    if (smartFlow.stopped) break;

                    for (final Article article : item.articles) {
                        // Checked before every message, so a stop takes effect partway through an
                        // item; this return and the break above both end run, because nothing
                        // follows the switch.
                        if (smartFlow.stopped) return;
                        // One message per article: artId is the display title, and count, likes
                        // and dislikes take layoutOffset, layoutHeight and layoutDepth.
                        smartFlow.sendMessage(String.format("{ commentsCounts:[ { artId:'%s', count:%d, likes:%d, dislikes:%d } ] }", article.getDisplayTitle(), article.layoutOffset, article.layoutHeight, article.layoutDepth));
                    }
                }
                break;
            case 6:
                final AvatarUploadPresenter avatarPresenter = (AvatarUploadPresenter) target;
                Bitmap bitmap = (Bitmap) argument;
                // The view width is read first and later gives the avatar URL size; it is zero if
                // the view has not been laid out.
                final int avatarSize = avatarPresenter.view.getAvatarView().getWidth();
                Cursor cursor = null;
                // With no bitmap supplied, the image is decoded from imageUri: the MediaStore DATA
                // column gives a file path when the query returns a cursor, otherwise the URI's
                // own path is used.
                if (bitmap == null) {
                    try {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        CursorQuery cursorLoader = new CursorQuery(avatarPresenter.context, avatarPresenter.imageUri, proj, null, null, null);
                        cursor = cursorLoader.load();
                        String result = avatarPresenter.imageUri.getPath();
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            result = cursor.getString(column_index);
                            cursor.close();
                        }

                        bitmap = BitmapFactory.decodeFile(result);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the cursor only when the earlier close was not reached, for
                        // example when getColumnIndexOrThrow threw.
                        if (cursor != null && !cursor.isClosed()) cursor.close();
                    }
                }

                if (bitmap != null) {
                    // The bitmap is re-encoded as JPEG at quality 90 into a temp file under the
                    // "temp" cache directory, and that file is what gets uploaded.
                    final File strm = File.createTempFile("avatar", ".jpg", StorageHelper.getNamedCacheDir("temp"));
                    final FileOutputStream fos = new FileOutputStream(strm);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.close();
                    final String token = AuthService.getToken(avatarPresenter.service);
                    // No token means no upload, and the temp file is deleted at once on that path.
                    if (token == null) strm.delete();
                    if (token != null) {
                        final String uploadUrl = ResourceUrl.INSTANCE.build(avatarPresenter.service, token, "social/UploadPhoto");
                        boolean success = false;
                        try {
                            // An interrupted thread skips the upload, and the outer finally still
                            // deletes the temp file.
                            if (!Thread.currentThread().isInterrupted()) {
                                final HttpConnection connection = new HttpConnection(new URL(uploadUrl), false, null);
                                try {
                                    connection.addFilePart("PhotoFile", strm.getName(), new FileInputStream(strm), null);
                                    HttpURLConnection httpUrlConn = connection.finish();
                                    // Only 200 and 204 count as success; any other status leaves
                                    // success false, so the profile is not reloaded.
                                    success = (200 == httpUrlConn.getResponseCode() || 204 == httpUrlConn.getResponseCode());
                                } finally {
                                    // Disconnects whether the upload or the response read
                                    // succeeded or threw.
                                    connection.urlConnection.disconnect();
                                }

                                if (success && !Thread.currentThread().isInterrupted()) {
                                    // blockingFirst waits for the first profile emission, so
                                    // avatarUrl is set only after the reload has produced one.
                                    avatarPresenter.profileLoader.loadProfile(avatarPresenter.service, true, false).blockingFirst();
                                    String avatarUrl = null;
                                    if (avatarPresenter.service != null && !TextUtils.isEmpty(avatarPresenter.service.domain)) {
                                        // The view width is used for both sizes; width 120 gives
                                        // "<domain>&width=120&height=120", and an empty domain
                                        // leaves avatarUrl null.
                                        avatarUrl = String.format(Locale.US, "%s&width=%d&height=%d", avatarPresenter.service.domain, avatarSize, avatarSize);
                                    }
                                    avatarPresenter.avatarUrl = avatarUrl;
                                }
                            }
                        } finally {
                            strm.delete();
                        }
                    }
                }
                break;
            case 7:
                final PaymentConfirmationController paymentConfirmationController = (PaymentConfirmationController) target;
                Subscription data = (Subscription) argument;

                paymentConfirmationController.hideProgressDialog();
                AppLog.debug("Payment", "Subscription Updated");
                // Every character that is not a digit or a dot is removed, so "$9.99" becomes
                // "9.99" and parses to 9.99; text that cannot be parsed gives 0.
                double amount = NumberUtils.parseDouble(data.price.replaceAll("[^\\d.]+", ""), 0);
                double currencyAsInt = NumberUtils.parseDouble(data.price.replaceAll("[^\\d.]+", ""), 0);
                String amountString = data.price.replaceAll("[^\\d.]+", "");
                // The currency is what is left of the price once the number is removed, so "$9.99"
                // gives "$". A parse of zero or less gives "", and so does a stripped number that
                // is not in the original text, as with "1,000.00".
                String currency = !(currencyAsInt <= .0) && data.price.contains(amountString) ? data.price.replace(amountString, "").trim() : "";

                // Tracking runs after the progress dialog is hidden and before the receipt is
                // shown.
                AppContainer.getInstance().networkHolder.trackEcommercePurchase(amount, currency);
                AppContainer.getInstance().networkHolder.trackPremiumSubscriptionPurchased();
                paymentConfirmationController.showReceipt();
                break;
        }

    }
}
