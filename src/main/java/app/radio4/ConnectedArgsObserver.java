/*
 * Reacts to the player's connection flag for the radio screen. Once the flag becomes true, it
 * reads the issue arguments of RadioViewController and asks the view model to add that issue when
 * its service is known. It then tells the player service to set up the radio provider and marks
 * the view model as playing. A false value does nothing, so every later true runs all of these
 * steps again.
 */
package app.radio4;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;

import java.util.Arrays;
import java.util.Objects;

import app.issues2.IssueBuyingRequest;
import app.playback.PlayerViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedArgsObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override
    public void onChanged(Object obj) {
        // The cast and the Kotlin check make a null value fail with a NullPointerException instead
        // of counting as false.
        Boolean isConnected = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(isConnected, "isConnected");
        if (isConnected.booleanValue()) {
            PlayerViewModel viewModel = RadioViewController.getViewModel(this.fragment);
            Bundle args = this.fragment.getArgs();
            Intrinsics.checkNotNullExpressionValue(args, "args");
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(args, "args");
            String string = args.getString("issue_cid");
            String string2 = args.getString("issue_date");
            // findService looks the service up by its name argument; when none matches, the issue
            // request is skipped but the radio set-up below still runs.
            Service serviceByName = viewModel.serviceManager.findService(args.getString("issue_service_name"));
            if (serviceByName != null) {
                // The issue string is the cid followed directly by the date, e.g. "abc" and "123"
                // give "abc123"; String.format writes a missing argument as "null".
                String issueString = String.format("%s%s", Arrays.copyOf(new Object[]{string, string2}, 2));
                Intrinsics.checkNotNullExpressionValue(issueString, "java.lang.String.format(format, *args)");
                Intrinsics.checkNotNullParameter(issueString, "issueString");
                Intrinsics.checkNotNullParameter(serviceByName, "service");
                // The screen's player gets the issue into the library (ServiceObserver).
                IssueBuyingRequest request = new IssueBuyingRequest();
                request.issueString = issueString;
                request.service = serviceByName;
                viewModel.notice.setValue(request);
            }
            // The command is sent with the whole argument bundle, after any issue request, so the
            // provider gets the same cid, date and service name.
            viewModel.serviceConnection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", args);
            viewModel.playingState.setValue(Boolean.TRUE);
            viewModel.paused.setValue(Boolean.FALSE);
            // The plain flag is set alongside the LiveData values because RadioConnectListener
            // reads it to decide whether to toggle.
            viewModel.playing = true;
        }
    }
    public ConnectedArgsObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
