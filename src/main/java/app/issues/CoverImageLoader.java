/*
 * Loads a newspaper cover for the payment screen. Invoking it with an Activity and an integer size
 * builds an image request for the stored issue info at a rounded size. It loads the image into a
 * CoverImageTarget, which writes the bitmap into the view model's coverBitmapLiveData.
 */
package app.issues;

import android.app.Activity;

import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.imageloader.ImageLoaderManager;
import app.imageloader.CoverRequestFactory;
import app.imageloader.SizeRounder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CoverImageLoader extends Lambda implements Function2 {
    public final PaymentViewModel viewModel;
    public final NewspaperInfo info;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Activity activity = (Activity) obj;
        int i = ((Number) obj2).intValue();
        CoverRequestFactory coverRequestFactory = new CoverRequestFactory(this.info);
        coverRequestFactory.size = SizeRounder.nearestStepDp(i);
        ImageLoaderManager.ResizeMode mode = ImageLoaderManager.ResizeMode.None;
        RequestBuilder requestForActivity = coverRequestFactory.requestForActivity(activity);

        CoverImageTarget coverImageTarget = new CoverImageTarget(this);
        // The target keeps a reference to this loader so its callback can reach viewModel; the
        // image arrives asynchronously, after invoke has already returned Unit.
        requestForActivity.into(coverImageTarget);

        return Unit.INSTANCE;
    }

    public CoverImageLoader(PaymentViewModel viewModel, NewspaperInfo newspaperInfo) {
        super(2);
        this.viewModel = viewModel;
        this.info = newspaperInfo;
    }
}
