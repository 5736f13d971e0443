/*
 * Builds CollectionViewModel from a Bundle naming the profile, with the app and its server
 * started, and waits for the collections it loads.
 */
package app.collection;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.access.Resource;
import testsupport.AppStart;

// The collection screen's model, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class CollectionViewModelTest {

    private final AppStart app = new AppStart();

    /**
     * Runs after every test, failing ones too, so the server started by app.start() is shut down.
     */
    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void aCollectionOpenedWithItsProfileListsThatProfilesCollections() throws Exception {
        app.start();
        Bundle args = new Bundle();
        args.putString("COLLECTION_PROFILE_ID", "current");
        CollectionViewModel model = new CollectionViewModel(RuntimeEnvironment.getApplication(), args);

        // The load is asynchronous: this polls until the LiveData holds a Resource.Success before
        // reading its data.
        AppStart.waitFor(() -> model.getCollections().getValue() instanceof Resource.Success);
        assertEquals("Read later", model.getCollections().getValue().getData().get(0).name);
    }
}
