/*
 * Dialog screen that asks for account details through a RequestUserInfoView built in code and
 * bound to an AccountInfoRepository taken from the app component. The view's listener finishes the
 * controller on continue or close and resets the dialog layout on retry. Activity results go to
 * the view's result handler while the view exists. onPointChanged reports the dialog size from the
 * view's content, and onDestroyView drops the view reference.
 */
package registration2;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.issues4.AccountInfoRepository;
import bindings.ViewBindingsKt;
import app.di2.AppComponent2;
import app.di2.AppComponent;

public class UserInfoController extends BaseController implements PointCallback {

    /**
     * Set in onCreateView and nulled in onDestroyView; onPointChanged reads it without a null
     * check, relying on getView() being non-null at the same time.
     */
    public RequestUserInfoView userInfoView;
    public AccountInfoRepository presenter;

    public UserInfoController(Bundle args) {
        super(args);
    }

    @Override
    public void onPointChanged(int id, Point point) {
        View view = getView();
        if (view != null) {
            ViewGroup content = (ViewGroup) userInfoView.getChildAt(0);
            int contentHeight = content.getChildAt(0).getHeight();

            point.y = contentHeight;
            point.x = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the view's handler, and are dropped once onDestroyView has
        // cleared userInfoView.
        if (userInfoView != null) {
            userInfoView.resultHandler.handleResult(requestCode, data);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container,
                      @Nullable Bundle savedViewState) {
        final int componentState = AppComponent.DEFAULT_MODE;
        final AppComponent component = AppComponent.ComponentHolder.component;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached and component is non-null below.
        if (component == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        // Fetched from the provider each time the view is created, then bound to the new view
        // below.
        presenter = ((AppComponent2) component).accountInfoRepositoryProvider.get();
        userInfoView = new RequestUserInfoView(getActivity(), null);
        userInfoView.setId(R.id.root_view);

        final BaseUserInfoView.Listener listener = new BaseUserInfoView.Listener() {
            @Override
            public void onContinue() {
                UserInfoController.this.finish();
            }

            @Override
            public void onRetry() {
                // Retry only resets the dialog layout; the existing binding to presenter is left
                // as it is.
                ViewBindingsKt.resetDialogContentLayout(UserInfoController.this);
            }

            @Override
            public void close() {
                UserInfoController.this.finish();
            }
        };
        userInfoView.setListener(listener);
        ViewBindingsKt.resetDialogContentLayout(this);
        userInfoView.bind(presenter);
        return userInfoView;
    }

    @Override
    public void onDestroyView(@NonNull final View view) {
        userInfoView = null;
        super.onDestroyView(view);
    }
}
