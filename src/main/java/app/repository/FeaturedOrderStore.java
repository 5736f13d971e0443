/*
 * Persists the recommended-title order of a response into the local newspapers table for one
 * service, then passes the response on unchanged as a Single. Inside one database transaction it
 * first clears the featured flag and order number on every row of the service. It then marks each
 * recommended cid as featured, with a 1-based position taken from response order. A
 * FeaturedTitlesChangedEvent is published only when the transaction commits; any exception is
 * printed, and the response is still emitted.
 */
package app.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import app.task.ServiceLocator;
import stores.CatalogRepository;
import kotlin.collections.CollectionsKt;
import app.rx.EventBus;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleJust;
import stateevents.FeaturedTitlesChangedEvent;

import java.util.ArrayList;
import java.util.Objects;

public final class FeaturedOrderStore<T, R> implements Function {
    public final Service service;

    public FeaturedOrderStore(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        FeaturedContentRecommendedResponse response = (FeaturedContentRecommendedResponse) o;
        Intrinsics.checkNotNullParameter(response, "response");
        CatalogRepository catalogRepository = ServiceLocator.getInstance().getDownloads();
        ArrayList<String> cids = null;
        Iterable items = response.getItems();
        if (items != null) {
            // The cids keep the response order, and that order becomes featured_order_num.
            cids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (final FeaturedContent.FeaturedContentPublication publication : (Iterable<FeaturedContent.FeaturedContentPublication>) items) {
                cids.add(publication.getData().getCid());
            }
        }

        Service currentService = service;
        // Throws a NullPointerException if the downloads repository is missing, before any
        // database work starts; the updates themselves go straight through the session database.
        Objects.requireNonNull(catalogRepository);
        SQLiteDatabase db = ServiceLocator.getInstance().sessionProvider.getDatabase();
        boolean success = false;
        // With no open database nothing is written, success stays false and no event is published.
        if (db != null) {
            try {
                // clear the featured flags of the service, then mark the recommended titles in order
                ContentValues values = new ContentValues();
                values.put("title_is_featured", 0);
                values.put("featured_order_num", 0);
                db.beginTransaction();
                // Resets every title of the service, so titles that are no longer recommended lose
                // their flag and order.
                db.update("newspapers", values, "service_id=?", new String[]{String.valueOf(currentService.serviceId)});
                if (cids != null) {
                    values.put("title_is_featured", 1);
                    // For example, cids [a, b, c] get order 1, 2 and 3 on the rows matching each
                    // cid for this service. A cid with no matching row updates nothing.
                    int num = 1;
                    for (final String cid : cids) {
                        values.put("featured_order_num", num);
                        db.update("newspapers", values, "cid=? AND service_id=?",
                                new String[]{cid, String.valueOf(currentService.serviceId)});
                        ++num;
                    }
                }
                // Only a call to setTransactionSuccessful lets endTransaction commit. If any
                // update throws, endTransaction in finally rolls everything back and the previous
                // flags stay as they were.
                db.setTransactionSuccessful();
                success = true;
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                db.endTransaction();
            }
        }
        if (success) {
            EventBus.INSTANCE.subject.publish(new FeaturedTitlesChangedEvent());
        }
        // The same response is returned as a Single whatever happened in the database.
        return new SingleJust<>(response);
    }

}
