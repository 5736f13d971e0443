/*
 * Background task adding the owner's item to the app's search index; any failure is printed and
 * swallowed, so the caller never sees it.
 */
package app.library.parse;

import app.access.TaskExecutor;
import app.di.AppContainer;

public class SearchTask extends TaskExecutor.CancellableTask {

    public final MyLibraryItemDownloader owner;

    public SearchTask(MyLibraryItemDownloader owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            AppContainer.getInstance().getSearch().addIndex(owner.item);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
