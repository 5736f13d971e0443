package app.rx;

import gl.BehaviorSubject;
import smartflow.SmartFlowConfig;

/**
 * Holds the image server's configuration (SmartFlowConfig.getInstance()) as a subject, so that
 * image links can be built once it is known; a new subscriber gets the latest one at once.
 */
public final class AppRxHolder {

    private AppRxHolder() {
    }

    public static BehaviorSubject<SmartFlowConfig> getSubject() {
        return SmartFlowConfig.getInstance();
    }
}
