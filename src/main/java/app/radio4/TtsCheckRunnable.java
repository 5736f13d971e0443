/*
 * Starts the text-to-speech install flow with request code 10000, and onActivityResult answers
 * that result by sending the force-English command.
 */
package app.radio4;

public final class TtsCheckRunnable implements Runnable {
    public final RadioViewController controller;

    @Override // java.lang.Runnable
    public final void run() {
        RadioViewController.requestTtsInstall(this.controller, 10000);
    }

    public TtsCheckRunnable(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }
}
