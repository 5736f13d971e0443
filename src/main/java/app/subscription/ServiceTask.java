/*
 * Provides Callable tasks selected by an integer kind and exposed as shared constants. The sync
 * task pulls subscriptions from every service into the local table, and others build a Gift from a
 * fixed JSON literal or return a JSON object holding ok set to true. Two further tasks read cached
 * text from app-private files, returning a post draft string or a parsed JSON element. call
 * dispatches on kind, and any value not matched by cases 0 to 3 falls to the profile header
 * branch. SubscriptionRepository.loadSubscriptionsAsync runs the sync task on an IO scheduler.
 */
package app.subscription;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.content.AppUtilsKt;
import app.di.AppContainer;
import app.events.SubscriptionsUpdated;
import social.Gift;
import app.logging.AppLog;
import app.task.StartupTaskRunnable;
import streams.StreamUtils;
import json.JsonUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ServiceTask implements Callable {
    public static final ServiceTask FETCH_SUBSCRIPTIONS = new ServiceTask(0);
    public static final ServiceTask SAMPLE_GIFT = new ServiceTask(1);
    public static final ServiceTask OK_RESULT = new ServiceTask(2);
    public static final ServiceTask POST_DRAFT = new ServiceTask(3);
    public static final ServiceTask PROFILE_HEADER = new ServiceTask(4);
    /**
     * Set at construction and never changed; it selects the branch that call takes.
     */
    public final int kind;

    public ServiceTask(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a different type for each kind, so callers must cast to what their kind produces;
     * the file branches throw FileNotFoundException when the cache file is absent.
     */
    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                SubscriptionDao dao = SubscriptionRepository.dao;
                AppUtilsKt.getMainHandler().post(StartupTaskRunnable.SUBSCRIPTION_SYNC_TASK);
                // The table contents before the sync are kept so that updateSyncState can compare
                // them with the result.
                List<SubscriptionItem> previous = SubscriptionRepository.loadAllSubscriptions();
                // Each service is fetched separately, and a failure in one is only logged. Because
                // the delete comes after performRequest returns, a failed request leaves that
                // service's old rows in place.
                for (Service service : SubscriptionRepository.serviceSettings.getAllServices()) {
                    try {
                        List<SubscriptionItem> newSubscriptions = new ArrayList<>();
                        ServiceRequest request = new ServiceRequest("get-subscriptions", false, false);
                        request.extraParams = "<subscription-type>All</subscription-type>";
                        request.responseElement
                                .getChild("subscription")
                                .setStartElementListener(new ElementHandler(service, newSubscriptions));
                        request.performRequest(service, null, 30000);

                        // Replaces the service's rows rather than merging them: the old rows are
                        // deleted before the fresh list is inserted, so an empty reply clears all
                        // of that service's rows.
                        dao.deleteByService(service);
                        dao.insertAll(newSubscriptions);
                    } catch (Exception ex) {
                        AppLog.logThrowable("IxnoTor", ex);
                    }
                }

                List<SubscriptionItem> current = SubscriptionRepository.loadAllSubscriptions();
                SubscriptionRepository.updateSyncState(previous, current);
                // The whole table as re-read after the sync, not just the fetched items, is posted
                // as a SubscriptionsUpdated event on the main thread and also returned.
                AppUtilsKt.getMainHandler().post(new SubscriptionsUpdated(current));

                return current;
            }
            case 1: {
                JsonParser parser = new JsonParser();
                // The literal is parsed on every call, so each returned Gift wraps a new
                // JsonObject.
                JsonObject object = parser.parse("{\n" +
                        "    \"campaignId\": 16815165,\n" +
                        "    \"giftItem\": {\n" +
                        "        \"giftType\": 1,\n" +
                        "        \"key\": \"9d16:20180501\",\n" +
                        "        \"claimKey\": \"9d16:20180501\",\n" +
                        "        \"cid\": \"9d16\",\n" +
                        "        \"issueKey\": \"9d162018050100000000001001\",\n" +
                        "        \"issueDate\": \"2018-05-01T00:00:00\",\n" +
                        "        \"firstPage\": {\n" +
                        "            \"width\": 567,\n" +
                        "            \"height\": 774\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"owner\": {\n" +
                        "        \"profileId\": \"SampleReader\",\n" +
                        "        \"nickname\": \"SampleReader\",\n" +
                        "        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n" +
                        "        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n" +
                        "    },\n" +
                        "    \"user\": {\n" +
                        "        \"claimed\": false,\n" +
                        "        \"hasAccess\": false,\n" +
                        "        \"following\": false,\n" +
                        "        \"canManage\": false,\n" +
                        "        \"canShare\": true\n" +
                        "    },\n" +
                        "    \"offer\": {\n" +
                        "        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n" +
                        "        \"text\": \"Please follow us on NewsHub and receive a gift\",\n" +
                        "        \"motto\": null\n" +
                        "    },\n" +
                        "    \"theme\": {\n" +
                        "        \"cover\": {\n" +
                        "            \"fileId\": null\n" +
                        "        },\n" +
                        "        \"colors\": {\n" +
                        "            \"background\": \"#ecb29c\",\n" +
                        "            \"text\": null,\n" +
                        "            \"buttons\": \"#7814df\"\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"claims\": {\n" +
                        "        \"remaining\": 9\n" +
                        "    },\n" +
                        "    \"status\": 40,\n" +
                        "    \"videoAd\": {\n" +
                        "        \"provider\": \"YouTube\",\n" +
                        "        \"parameters\": {\n" +
                        "            \"videoId\": \"Wdnk8F7nXIc\"\n" +
                        "        },\n" +
                        "        \"minWatchingTime\": 10\n" +
                        "    },\n" +
                        "    \"placement\": {\n" +
                        "        \"homeFeed\": true,\n" +
                        "        \"articleLanding\": true,\n" +
                        "        \"ownerChannel\": true\n" +
                        "    }\n" +
                        "}").getAsJsonObject();
                JsonUtil.prepare(object);
                return new Gift(object);
            }
            case 2: {
                JsonObject object = new JsonObject();
                object.addProperty("ok", true);
                return object;
            }
            case 3: {
                // Reads the whole app-private draft file as a string; openFileInput throws
                // FileNotFoundException when no draft has been saved.
                FileInputStream in = AppContainer.getInstance().appContext.openFileInput("post_draft_cache");
                String draft = StreamUtils.read(in).toString();
                return draft;
            }
            // Kind 4, and any other value not handled above, reads the profile header cache and
            // returns it parsed as a JsonElement; malformed content makes the parser throw.
            default: {
                AppContainer container = AppContainer.getInstance();
                FileInputStream in = container.appContext.openFileInput("profile_header_cache");
                String response = StreamUtils.read(in).toString();
                JsonParser parser = new JsonParser();

                JsonElement element = parser.parse(response);
                return element;
            }
        }
    }

    /** The post editor's name: the cached post draft. */
    public static final ServiceTask DEFAULT = POST_DRAFT;
}
