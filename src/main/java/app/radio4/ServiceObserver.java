/*
 * Creates and connects the radio player when service information arrives. The player is taken from
 * the service locator for the controller's activity and stored on the controller. It is then
 * initialised with the issue string and service, given its connect listener and response callback,
 * and only after that connected. Because both callbacks are set before connect, anything the
 * connection reports can reach them.
 */
package app.radio4;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import app.access.RadioPlayer;
import app.task.ServiceLocator;
import app.issues2.IssueBuyingRequest;

public final class ServiceObserver<T> implements Observer<IssueBuyingRequest> {
    public final RadioViewController controller;

    public ServiceObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(IssueBuyingRequest radioServiceInfo) {
        IssueBuyingRequest info = radioServiceInfo;
        RadioViewController radioViewController = this.controller;
        String str = info.issueString;
        Service service = info.service;
        Objects.requireNonNull(radioViewController);
        ServiceLocator locator = ServiceLocator.getInstance();
        // The locator's player replaces the controller's player reference on every event.
        RadioPlayer player = locator.getRadioPlayer(radioViewController.getActivity());
        radioViewController.radioPlayer = player;
        player.init(str, service);
        RadioPlayer radioPlayer = radioViewController.radioPlayer;
        if (radioPlayer != null) {
            radioPlayer.connectListener = new RadioConnectListener(radioViewController);
        }
        if (radioPlayer != null) {
            radioPlayer.responseCallback = new IssuesResponseCallback(radioViewController, locator);
        }
        if (radioPlayer != null) {
            radioPlayer.connect();
        }
    }
}
