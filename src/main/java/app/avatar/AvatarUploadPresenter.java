package app.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.account2.BackgroundRunnable;
import app.article3.MultiTask;
import app.article3.ResultConsumer;
import app.issues4.AccountInfoRepository;
import app.more.MoreView;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's picture on the account screens: picks a new one from the device's images, uploads it
 * and shows it; also links and unlinks the account's social profile.
 */
public final class AvatarUploadPresenter {
    /**
     * Request code of the image picker.
     */
    public static final int PICK_IMAGE_REQUEST = 30101;

    public final MoreView view;
    public final AccountInfoRepository profileLoader;
    public Service service;
    public final Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The picked image.
     */
    public Uri imageUri;
    /**
     * Address of the uploaded picture, once the upload went through.
     */
    public String avatarUrl;
    /**
     * What the avatar view shows: the uploaded picture's address.
     */
    public Object avatar;

    public AvatarUploadPresenter(MoreView view, AccountInfoRepository profileLoader, Service service, Context context) {
        this.view = view;
        this.profileLoader = profileLoader;
        this.service = service;
        this.context = context;
    }

    /**
     * Opens the device's image picker; the answer comes back through handleActivityResult.
     */
    public void changeAvatar() {
        if (context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_REQUEST);
        }
    }

    /**
     * Takes the picker's answer: uploads the picked image and shows it once uploaded. False when
     * the result is not the picker's.
     */
    public boolean handleActivityResult(int requestCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST) {
            return false;
        }
        if (data == null || data.getData() == null) {
            return true;
        }
        imageUri = data.getData();
        disposables.add(Completable.fromAction(new BackgroundRunnable(this, (android.graphics.Bitmap) null))
                .subscribeOn(Schedulers.io())
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        avatar = avatarUrl;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiTask(this), new ResultConsumer(this)));
        return true;
    }

    /**
     * Links the account to the user's social profile.
     */
    public void linkAccount() {
        ApiRequest request = new ApiRequest(service, "social/LinkAccount");
        request.method = "POST";
        disposables.add(request.launch());
    }

    /**
     * Removes the link to the user's social profile.
     */
    public void unlinkAccount() {
        ApiRequest request = new ApiRequest(service, "social/UnlinkAccount");
        request.method = "POST";
        disposables.add(request.launch());
    }
}
