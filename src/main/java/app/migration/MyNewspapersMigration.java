/*
 * Brings a "my newspapers" list from the session's current service to a target service according
 * to a MergeStrategy. It sends mynewspapers/GetMyNewspapers to both services and turns each reply
 * into a cid list with CidListMapper. A BiFunction then joins the two lists by applying the
 * strategy. The list it returns goes to a ServicePublicationMapper bound to the target service,
 * which builds one subscription step per cid.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.task.ServiceLocator;

import java.util.List;

import jk.b_2;
import jk.v_2;

import kotlin.collections.CollectionsKt;

import app.catalog2.CidListMapper;
import app.catalog2.SubscriptionManager;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

public final class MyNewspapersMigration implements AccountSettingsMigration {

    public final MergeStrategy strategy;

    @Override
    public b_2 migrate(String accountId, Service to) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.getDownloads();
        Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
        ServiceLocator serviceLocator2 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator2, "ServiceLocator.getInstance()");
        // The source side is the session's current service queried with the given account id,
        // while the target request below clears accountId.
        Service currentService = serviceLocator2.getSessionStore().getService();
        ApiRequest next = new ApiRequest(currentService, "mynewspapers/GetMyNewspapers");
        next.accountId = accountId;
        v_2 fromCids = next.execute().p(CidListMapper.INSTANCE);

        ServiceLocator serviceLocator3 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator3, "ServiceLocator.getInstance()");
        serviceLocator3.getDownloads();
        Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
        ApiRequest module = new ApiRequest(to, "mynewspapers/GetMyNewspapers");
        module.accountId = null;
        v_2 toCids = module.execute().p(CidListMapper.INSTANCE);

        v_2 merged = v_2.C(fromCids, toCids, new io.reactivex.functions.BiFunction() {
            @Override
            public Object apply(Object fromObj, Object toObj) {
                // Example with source [a, b] and target [b, c]: Overwrite starts an unsubscribe of
                // c and returns [a, b]. Merge returns [a, b] and leaves c alone. Skip returns an
                // empty list.
                List fromPublications = (List) fromObj;
                Iterable toPublications = (List) toObj;
                Intrinsics.checkNotNullParameter(fromPublications, "fromPublications");
                Intrinsics.checkNotNullParameter(toPublications, "toPublications");
                // Overwrite clears the target's publications the source lacks; Skip copies nothing
                switch (strategy) {
                    case Overwrite:
                        for (String cid : (Iterable<String>) toPublications) {
                            // Each unsubscribe is started here and not awaited, so titles the source
                            // also has are kept rather than unsubscribed and added again.
                            if (!fromPublications.contains(cid)) {
                                new SubscriptionManager().toggleSubscriptionByCid(to, cid, false).subscribe();
                            }
                        }
                        break;
                    case Merge:
                        break;
                    default:
                        // Skip, like any value without its own case, yields an empty list, so the
                        // mapper below gets no cids.
                        fromPublications = CollectionsKt.emptyList();
                        break;
                }
                return fromPublications;
            }
        });

        // The strategy's list feeds a mapper for the target service, and the computation scheduler
        // is passed to the final call.
        ServicePublicationMapper source = new ServicePublicationMapper<>(to);
        return new wk.m_2<>(merged, source).t(Schedulers.computation());
    }

    public MyNewspapersMigration(MergeStrategy strategy) {
        this.strategy = strategy;
    }
}
