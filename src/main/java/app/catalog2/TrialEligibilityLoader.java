/*
 * Requests trial eligibility from subscriptions/trial/eligibility and maps the reply with
 * ServiceResponseMapper(service, 2) into a TrialEligibilityResponse. The loader holds only the
 * repository that supplies the default service.
 */
package app.catalog2;

import app.access.ServiceRepository;
import analytics3.RequestFactory;
import app.article.ServiceResponseMapper;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import reactive.AsyncValue;

public class TrialEligibilityLoader {
    public final ServiceRepository serviceProvider;

    public TrialEligibilityLoader(ServiceRepository serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public AsyncValue<TrialEligibilityResponse> fetchTrialEligibility() {
        // Uses the repository's default service; call requestTrialEligibility directly to query
        // another service.
        return requestTrialEligibility(serviceProvider.getDefaultService());
    }

    public AsyncValue<TrialEligibilityResponse> requestTrialEligibility(Service service) {
        return RequestFactory.createRequest(service, "subscriptions/trial/eligibility")
                .p(new ServiceResponseMapper(service, 2)
                ).s(new TrialEligibilityResponse());
    }
}
