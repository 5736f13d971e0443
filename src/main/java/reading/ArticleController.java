package reading;

import app.state2.StateStore;
import app.sync.PurchaseSyncConfig;

/**
 * Drives one reading screen: loads its issues through the purchase sync configuration (the SOAP
 * client with the device's identity) and keeps the screen's state in its own store.
 */
public final class ArticleController {
    public final PurchaseSyncConfig loader;
    public final StateStore store;

    public ArticleController(PurchaseSyncConfig loader, StateStore store) {
        this.loader = loader;
        this.store = store;
    }
}
