/*
 * Cancellable task that passes its service and list to DateFormats.syncCollections when run. Any
 * Throwable raised there, Errors included, is caught and only printed, so run always returns
 * normally.
 */
package app.library.parse;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.net.DateFormats;

import app.access.TaskExecutor;

import java.util.List;

public class ServiceSyncTask extends TaskExecutor.CancellableTask {

    public final List collections;
    public final Service service;

    public ServiceSyncTask(MyLibraryCatalog catalog, String cancellationToken, Service service, List list) {
        super(cancellationToken);
        // The catalog argument is not stored; only the service and list are needed by run.
        this.service = service;
        this.collections = list;
    }

    @Override
    public void run() {
        try {
            DateFormats.syncCollections(this.service, this.collections);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
