package app.articledetail;

import android.os.Bundle;

import app.article3.ReaderActivity;
import app.rx.EventBus;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import stateevents.LibraryItemSelectedEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public abstract class BaseNewspaperController extends BaseController {
    /**
     * Held apart from the base controller's subscription container, which is cleared with each
     * view, so the events are handled until the controller is destroyed.
     */
    private final Disposable libraryItemSubscription;

    public BaseNewspaperController(Bundle bundle) {
        super(bundle);
        // Events are handled on a background scheduler.
        libraryItemSubscription = EventBus.instance.listen(LibraryItemSelectedEvent.class).i(Schedulers.computation()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                // A controller not attached to an activity has nowhere to open the issue, so it
                // leaves the event and keeps the item.
                if (BaseNewspaperController.this.getActivity() == null) {
                    return;
                }
                MyLibraryItem item = ((LibraryItemSelectedEvent) o).item;
                String cid = item.getCid();
                Intrinsics.checkNotNullExpressionValue(cid, "item.cid");
                Date issueDate = item.getIssueDate();
                // The library item is deleted before it is opened again from its cid and issue
                // date, so the issue is fetched anew.
                item.deleteItem();
                ReaderActivity activityAsBase = BaseNewspaperController.this.getActivityAsBase();
                NewspaperInfo info = NewspaperInfo.create(cid, issueDate);
                MyLibraryNavigator.fetchAndOpen(activityAsBase, new IssueOpener.OpenOptions(info), null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        libraryItemSubscription.dispose();
    }

    public BaseNewspaperController() {
        this((Bundle) null);
    }
}
