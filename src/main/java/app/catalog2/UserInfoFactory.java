/*
 * Combines three asynchronous results in one of two ways, chosen by the constructor. Built with a
 * Service, it builds a UserInfo from three JSON objects, registers the user id, stores the
 * UserInfo on the service and publishes a change event. Built with a PaymentOptionsController, it
 * applies SKU details and builds the controller's ProductOptions.
 */
package app.catalog2;

import android.util.SparseArray;

import app.articledetail.PaymentOptionsController;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import app.rx.EventBus;
import io.reactivex.functions.Function3;
import stateevents.ServiceUserInfoChangedEvent;
import users.UserRegistry;

import java.util.List;
import java.util.Map;

public final class UserInfoFactory implements Function3 {
    // 0 builds the UserInfo of a Service, any other value combines payment option results
    public final int kind;

    public final Object target;

    public UserInfoFactory(Service service) {
        this.kind = 0;
        this.target = service;
    }

    public UserInfoFactory(PaymentOptionsController paymentOptionsController) {
        this.kind = 1;
        this.target = paymentOptionsController;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {

        switch (this.kind)

        {

            case 0:
                Service service = (Service) this.target;

                JsonElement jsonElement = (JsonElement) obj;

                JsonElement jsonElement2 = (JsonElement) obj2;
                JsonElement jsonElement3 = (JsonElement) obj3;

                // getAsJsonObject throws if any response is not a JSON object, before the service
                // is changed.
                UserInfo info = new UserInfo(jsonElement.getAsJsonObject(), jsonElement2.getAsJsonObject(), jsonElement3.getAsJsonObject());
                UserRegistry.register(service.serviceId, info.getUserId());

                // userInfo is set before the event is published, so subscribers reading
                // service.userInfo see the new value.
                service.userInfo = info;
                EventBus eventBus = EventBus.EventBusInstance;
                ServiceUserInfoChangedEvent serviceUserInfoChangedEvent = new ServiceUserInfoChangedEvent(service);
                eventBus.events.publish(serviceUserInfoChangedEvent);
                return info;

            default:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;

                List list = (List) obj;

                SparseArray sparseArray = (SparseArray) obj2;
                Map map = (Map) obj3;
                // SKU details are applied before ProductOptions is built from the list and sparse
                // array.
                paymentOptionsController.issuesResponse.applySkuDetails(map);
                return paymentOptionsController.new ProductOptions(list, sparseArray);
        }

    }
}
