/*
 * Controller that starts the Piano ID sign-in activity and, when it returns, exchanges the token
 * for an app login. onCreateView launches the activity with request code 1 and returns an empty
 * frame. onActivityResult parses the result. For a token, it shows a spinner while an RxJava chain
 * fetches a request key, authorizes that key with the token through ExternalAuthMapper, and passes
 * the key to RequestKeyHandler. Each consumer in the chain closes the spinner on its own path.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evsanor.pressreader.android.core.Service;

import app.account3.ServiceLookup;
import app.articledetail.BaseController;
import app.device.DeviceIdentity;
import app.di.AppContainer;
import app.logging.AppLog;
import display.DensityUtils;

import analytics3.ParsingMapper;
import analytics3.RequestFactory;

import app.piano.d_2;
import app.piano.PianoIdSdk;
import pianoid.ResultParser;

import io.piano.android.id.PianoIdActivity;
import io.piano.android.id.models.PianoIdToken;

import kotlin.NoWhenBranchMatchedException;

import support.base.AbstractMarkerBase;
import support.base.ErrorResult;
import support.base.TokenResult;

import kotlin.jvm.internal.Intrinsics;

public final class PianoIdLoginFragment extends BaseController {
    public final ResultParser resultParser = new ResultParser();
    public DeviceIdentity settings;

    public PianoIdLoginFragment(Bundle args) {
        super(args);
        AppContainer locator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        settings = locator.generalInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // The SDK client must already be initialized; if it is not, an IllegalStateException is
        // thrown instead of a view being returned.
        d_2 client = PianoIdSdk.sdk;
        if (client != null) {
            Intrinsics.checkNotNullParameter(client, "client");
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(activity, "context");
            // Sign-up stays enabled and no widget name is passed.
            Intent intent = new Intent(activity, PianoIdActivity.class).putExtra("io.piano.android.id.PianoIdActivity.DISABLE_SIGN_UP", false).putExtra("io.piano.android.id.PianoIdActivity.WIDGET", (String) null).addFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, PianoIdA….FLAG_ACTIVITY_CLEAR_TOP)");
            // Request code 1 is what onActivityResult checks to recognize the result of this
            // launch.
            startActivityForResult(intent, 1);
            return new FrameLayout(container.getContext());
        }
        throw new IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it via init()".toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The controller finishes as soon as a code-1 result arrives, before the result is
            // parsed. A null parse result ends handling here with nothing more done.
            finish();
            AbstractMarkerBase result = resultParser.parseResult(resultCode, data);
            if (result != null) {
                if (result instanceof TokenResult) {
                    PianoIdToken token = ((TokenResult) result).token;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ProgressBar progressBar = new ProgressBar(getActivity());
                    int padding = DensityUtils.dpToPx(16);
                    progressBar.setPadding(padding, padding, padding, padding);
                    AlertDialog dialog = builder.setView(progressBar).create();
                    dialog.show();
                    Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
                    // Chain: the GetRequestKey request, parsing the key, authorizing it with the
                    // token, then RequestKeyHandler for the final login. An error before
                    // RequestKeyHandler is reached closes the spinner through
                    // ErrorDialogDismisser.
                    RequestFactory.createRequest(service, "ExternalAuth/GetRequestKey").map(ParsingMapper.GET_KEY).flatMap(new ExternalAuthMapper<>(service, token)).subscribe(new RequestKeyHandler<>(dialog, this), new ErrorDialogDismisser<>(dialog));

                } else if (result instanceof ErrorResult) {
                    // A failed sign-in is only logged; no spinner or message is shown.
                    AppLog.logThrowable("Piano", ((ErrorResult) result).exception);
                } else {
                    // Any other result subtype throws.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
    }
}
