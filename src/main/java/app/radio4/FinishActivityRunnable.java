/*
 * Closes the screen by calling finish on the controller; onActivityResult uses it as the alert's
 * Cancel action.
 */
package app.radio4;

public final class FinishActivityRunnable implements Runnable {
    public final RadioViewController controller;

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.finish();
    }

    public FinishActivityRunnable(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }
}
