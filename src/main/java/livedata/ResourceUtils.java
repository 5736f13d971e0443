package livedata;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

/**
 * Helpers for live data that holds a Resource.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Puts the live data back to Empty, the state before anything was loaded.
     */
    public static <T> void reset(MutableLiveData<Resource<T>> data) {
        data.setValue(new Resource.Empty<T>());
    }
}
