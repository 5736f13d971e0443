package app.logging;

import cp.a_2.b_2;

public final class HttpLogTree implements b_2 {
    @Override
    public void a(String message) {
        AppLog.broadcastTree.verbose("HTTP", message);
    }
}
