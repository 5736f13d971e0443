/*
 * Provides stateless consumers shared as eighteen static instances, HANDLER_0 to HANDLER_17, with
 * accept switching on type. Most types are error sinks that print the stack trace or log through
 * AppLog with a fixed tag. Type 11 toasts the message, type 8 also clears
 * MyLibraryCatalog.isSyncing, and type 15 clears CommentsLoader.isLoading. Not all of them take
 * errors: type 5 resets the catalog of a changed service and posts a CatalogRequest, type 16 posts
 * a CommentsChangedEvent, and types 4 and 14 do nothing else.
 */
package app.account2;

import android.content.Context;
import android.widget.Toast;

import app.catalog.filters.SubscriptionHelper;
import app.comments.events.CommentsChangedEvent;
import app.comments.model.Comment;
import app.comments.model.CommentsLoader;
import app.di.AppContainer;
import app.rx.EventBus;
import app.issues3.MyLibraryPresenter;
import app.logging.AppLog;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

import stateevents.CatalogRequest;
import stateevents.ServiceChangedEvent;

public final class ErrorHandlerConsumer implements io.reactivex.functions.Consumer {

    /**
     * Each index selects one branch of accept. For example, HANDLER_6 logs under "DownloadService"
     * and HANDLER_17 falls to the default branch.
     */
    public static final ErrorHandlerConsumer HANDLER_0 = new ErrorHandlerConsumer(0);

    public static final ErrorHandlerConsumer HANDLER_1 = new ErrorHandlerConsumer(1);

    public static final ErrorHandlerConsumer HANDLER_2 = new ErrorHandlerConsumer(2);

    public static final ErrorHandlerConsumer HANDLER_3 = new ErrorHandlerConsumer(3);

    public static final ErrorHandlerConsumer HANDLER_4 = new ErrorHandlerConsumer(4);

    public static final ErrorHandlerConsumer HANDLER_5 = new ErrorHandlerConsumer(5);

    public static final ErrorHandlerConsumer HANDLER_6 = new ErrorHandlerConsumer(6);

    public static final ErrorHandlerConsumer HANDLER_7 = new ErrorHandlerConsumer(7);

    public static final ErrorHandlerConsumer HANDLER_8 = new ErrorHandlerConsumer(8);

    public static final ErrorHandlerConsumer HANDLER_9 = new ErrorHandlerConsumer(9);

    public static final ErrorHandlerConsumer HANDLER_10 = new ErrorHandlerConsumer(10);

    public static final ErrorHandlerConsumer HANDLER_11 = new ErrorHandlerConsumer(11);

    public static final ErrorHandlerConsumer HANDLER_12 = new ErrorHandlerConsumer(12);

    public static final ErrorHandlerConsumer HANDLER_13 = new ErrorHandlerConsumer(13);

    public static final ErrorHandlerConsumer HANDLER_14 = new ErrorHandlerConsumer(14);

    public static final ErrorHandlerConsumer HANDLER_15 = new ErrorHandlerConsumer(15);

    public static final ErrorHandlerConsumer HANDLER_16 = new ErrorHandlerConsumer(16);

    public static final ErrorHandlerConsumer HANDLER_17 = new ErrorHandlerConsumer(17);

    /**
     * Fixed per instance. Callers use the static handlers and do not construct new ones.
     */
    public final int type;

    public ErrorHandlerConsumer(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object args) {

        switch (type) {

            // Type 17 has no case of its own, so it, and any unknown type, only prints the stack
            // trace.
            default:

                ((Throwable) args).printStackTrace();
                return;

            case 10:

                int panelMode = NewspaperViewNavigationPanel.tabletWidth;
                ((Throwable) args).printStackTrace();
                return;

            case 11:

                int threadMode = BaseCommentsThreadView.DEFAULT_MODE;
                Throwable throwable = (Throwable) args;

                String message = throwable.getMessage();
                // 1 is Toast.LENGTH_LONG. The application context lets the toast show without an
                // activity.
                int duration = 1;

                Context context = AppContainer.getInstance().appContext.getApplicationContext();

                Toast.makeText(context, message, duration).show();
                return;

            case 12:

                ((Throwable) args).printStackTrace();
                return;

            case 13:

                ((Throwable) args).printStackTrace();
                return;

            case 14:

                int feedMode = HomeFeedView.DEFAULT_MODE;
                return;

            case 15:

                // Any error value is ignored; only the static loading flag is reset.
                CommentsLoader.isLoading = false;
                return;

            case 16: {

                Comment comment = (Comment) args;
                EventBus bus = EventBus.EventBusInstance;
                // A new CommentsChangedEvent is handed to the shared bus subject whichever comment
                // arrives.
                CommentsChangedEvent event = new CommentsChangedEvent();
                bus.subject.b(event);
                return;
            }

            case 2:

                ((Throwable) args).printStackTrace();
                return;

            case 3:

                ((Throwable) args).printStackTrace();
                return;

            case 4: {

                // The value must be a Service or this cast throws ClassCastException; nothing else
                // happens.
                com.evsanor.pressreader.android.core.Service service =
                        (com.evsanor.pressreader.android.core.Service) args;

                return;
            }

            case 5: {

                ServiceChangedEvent event = (ServiceChangedEvent) args;

                io.reactivex.disposables.CompositeDisposable compositeDisposable = SubscriptionHelper.disposables;
                Service service = event.service;

                // The catalog is looked up before its cache entry is removed by serviceId, so the
                // CatalogRequest carries the same instance that was just reset.
                Catalog catalog = SubscriptionHelper.getCatalog(service);
                catalog.reset();
                SubscriptionHelper.catalogs.remove(service.serviceId);
                EventBus bus = EventBus.EventBusInstance;

                CatalogRequest request = new CatalogRequest(catalog);

                bus.subject.b(request);
                return;
            }

            case 6: {

                Throwable error = (Throwable) args;

                int downloadMode = DownloadService.DEFAULT_MODE;
                // The tags ("DownloadService", "WifiScanner", "MyLibraryController",
                // "AccountDetails") mark which source logged the error.
                AppLog.logThrowable("DownloadService", error);
                return;
            }

            case 7: {

                Throwable error = (Throwable) args;

                AppLog.logThrowable("WifiScanner", error);
                return;
            }

            case 8: {

                Throwable error = (Throwable) args;

                // The static syncing flag is cleared before the trace is printed.
                MyLibraryCatalog.isSyncing = false;
                error.printStackTrace();
                return;
            }

            case 9: {

                Throwable error = (Throwable) args;

                int libraryFlags = MyLibraryPresenter.NO_FLAGS;
                AppLog.logThrowable("MyLibraryController", error);
                return;
            }

            case 0: {

                Throwable err = (Throwable) args;

                AppLog.logThrowable("AccountDetails", err);
                return;
            }

            case 1:

                ((Throwable) args).printStackTrace();
                return;
        }
    }

    /**
     * The plain handler: prints the error's stack trace.
     */
    public static final ErrorHandlerConsumer DEFAULT = HANDLER_17;

    /** A result nothing more is done with, such as a replayed comment's reply (type 14). */
    public static final ErrorHandlerConsumer RESULT_HANDLER = HANDLER_14;

    /**
     * Handler of a failed issue-list load in the newspaper view's navigation panel.
     */
    public static final ErrorHandlerConsumer ISSUE_LOAD_ERROR = HANDLER_10;
}
