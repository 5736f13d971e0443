/*
 * An RxJava Function whose behaviour is fixed by kind. Kind 0 turns a list of article selections
 * into a request for their ids, mapped by FlowMapper. Kind 1 turns a user-info JSON element into
 * UserInfo, stores its cache key, assigns it to the service and posts a change event. Any other
 * kind deserializes trial eligibility with Gson and stores it on the service.
 */
package app.article;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequests;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.util.HashSet;
import java.util.List;

import app.article3.FlowMapper;
import selection.ArticleSelection;
import app.rx.EventBus;
import io.reactivex.functions.Function;
import prefs.Preferences;
import stateevents.ServiceUserInfoChangedEvent;

public final class ServiceResponseMapper implements Function  {
    public final int kind;
    public final Service service;

    /**
     * Every branch stores the service the same way; kind only matters in apply.
     */
    public ServiceResponseMapper(Service service, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.service = service;
                return;
            case 1:
                this.service = service;
                return;
            default:
                this.service = service;
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Service service = this.service;
                List<ArticleSelection> selections = (List) obj;
                // The set drops duplicate ids, so the request lists each id once while FlowMapper
                // still gets the full selection list.
                HashSet<String> selectionIds = new HashSet<>();
                for (ArticleSelection selection : selections) {
                    selectionIds.add(selection.id);
                }
                return ServiceRequests.create(service, selectionIds).map(new FlowMapper(selections));
            case 1:
                Service service2 = this.service;
                JsonElement element = (JsonElement) obj;
                UserInfo userInfo = new UserInfo((String) null, (String) null, element.getAsJsonObject());
                // The cache key is saved and userInfo assigned before the event is posted, so
                // listeners read the new value from the service.
                Preferences.store(service2.serviceId, userInfo.getCacheKey());
                service2.userInfo = userInfo;
                EventBus.instance.publisher.post(new ServiceUserInfoChangedEvent(service2));
                return userInfo;
            default:
                Service service3 = this.service;
                JsonElement element2 = (JsonElement) obj;
                TrialEligibilityResponse resp = new Gson().fromJson(element2, TrialEligibilityResponse.class);
                service3.trialEligibility = resp;
                return resp;
        }
    }
}
