/*
 * Contract for a catalog view model that, on top of PurchaseController, exposes LiveData for
 * Resource-wrapped sections, a title and a selection string. It also offers load and a cover
 * loader that hands a Bitmap to a callback.
 */
package app.catalog6;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import app.access.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.imageloader.CoverRequestFactory;
import app.payment.BundlePaymentItem;
import app.issues.PurchaseController;

import java.util.List;

public interface CatalogViewModel extends PurchaseController{
    void load();
    LiveData<Resource<List<BundlePaymentItem<?>>>> getSections();
    LiveData<String> getTitle();
    void loadCover(Activity activity, CoverRequestFactory request, Function1<? super Bitmap, Unit> callback);
    /** The thumbnail server's address the list's covers are loaded from. */
    LiveData<String> getSelection();
}
