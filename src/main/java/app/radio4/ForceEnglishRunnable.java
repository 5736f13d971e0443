/*
 * Runs sendForceEnglishCommand on the controller, which throws if the controller's view model is
 * not set yet.
 */
package app.radio4;

public final class ForceEnglishRunnable implements Runnable {
    public final RadioViewController controller;

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.sendForceEnglishCommand();
    }

    public ForceEnglishRunnable(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }
}
