package billing;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

/**
 * Puts a result LiveData back to Resource.Empty: set at once on the main thread, posted from
 * any other.
 */
public final class LiveDataUtils {

    private LiveDataUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clear(LiveData<?> liveData) {
        MutableLiveData target = (MutableLiveData) liveData;
        Resource empty = new Resource.Empty();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setValue(empty);
        } else {
            target.postValue(empty);
        }
    }

    public static void setEmpty(LiveData<?> liveData) {
        clear(liveData);
    }

    public static void reset(LiveData<?> liveData) {
        clear(liveData);
    }

    public static void init(LiveData<?> liveData) {
        clear(liveData);
    }
}
