package rh;

import app.feed3.BaseListAdapter;

/**
 * One adapter action posted to run later on the view's thread; the kind picks it. Kind 1 loads the
 * feed's next items.
 */
public final class ContextProvider implements Runnable {
    public final BaseListAdapter adapter;
    public final int kind;

    public ContextProvider(BaseListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                adapter.loadItems(true);
                break;
            default:
                break;
        }
    }
}
