/*
 * Claims a gifted campaign and then adds the publication to the user's subscriptions.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import app.task.ServiceLocator;
import io.reactivex.Completable;
import io.reactivex.Single;

public class GiftAccess {

    public static Completable allocateGift(String campaignId, String cid) {
        Single single = new RestRequest(ServiceLocator.currentService(),
                String.format("gifts/campaigns/%s/allocategift/", campaignId)).post();
        // The subscribe step runs only after the POST succeeds, and a failed POST ends the
        // Completable with that error. For campaign "abc" the path is
        // gifts/campaigns/abc/allocategift/.
        return new CompletableFromSingle<>(single).andThen(new SubscriptionManager().toggleSubscriptionByCid(ServiceLocator.getInstance().getSessionStore().getCurrentService(), cid, true));
    }

    public static class GiftCampaign {
    }
}
