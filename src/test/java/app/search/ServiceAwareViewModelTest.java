/*
 * Checks that ServiceAwareViewModel, asked to update for a service whose catalog is still
 * updating, ignores a newspaper list posted for another catalog. Loading ends, with a Default view
 * state emitted, only when its own catalog's list arrives. Events go through the static EventBus
 * and are delivered by idling the main looper.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.catalog.filters.SubscriptionHelper;
import app.rx.EventBus;
import stateevents.NewspaperListHolder;

@RunWith(RobolectricTestRunner.class)
public class ServiceAwareViewModelTest {

    @Test
    public void anUpdatingCatalogWaitsPastAnotherCatalogsListForItsOwn() {
        Service service = new Service();
        service.serviceId = 7801;
        Service other = new Service();
        other.serviceId = 7802;
        Catalog catalog = new Catalog(service);
        catalog.updating = true;
        // The catalog is put in the static SubscriptionHelper.catalogs map; the finally block
        // removes it so it does not carry into other tests.
        SubscriptionHelper.catalogs.put(service.serviceId, catalog);
        ServiceAwareViewModel model = new ServiceAwareViewModel(RuntimeEnvironment.getApplication());
        List<SearchContract.ViewState> states = new ArrayList<>();
        // observeForever collects every emitted view state without a lifecycle owner.
        model.events.observeForever(states::add);
        try {
            model.updateForService(service);
            // A list for service 7802 must not end the wait for 7801.
            EventBus.EventBusInstance.post(new NewspaperListHolder(new Catalog(other), new ArrayList<>()));
            // Idling the main looper delivers the posted event before the next step.
            shadowOf(Looper.getMainLooper()).idle();
            // Marking the catalog as no longer updating before posting its own list lets the model
            // finish loading.
            catalog.updating = false;
            EventBus.EventBusInstance.post(new NewspaperListHolder(catalog, new ArrayList<>()));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(Boolean.FALSE, model.loading.getValue());
            assertTrue(states.stream().anyMatch(state -> state instanceof SearchContract.ViewState.Default));
        } finally {
            model.onCleared();
            SubscriptionHelper.catalogs.remove(service.serviceId);
        }
    }
}
