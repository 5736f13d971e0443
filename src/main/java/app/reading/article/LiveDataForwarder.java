/*
 * RxJava consumer that posts each value it receives to a MutableLiveData, first casting it to one
 * of four types chosen by the variant number.
 */
package app.reading.article;

import app.access.Resource;

import stateevents.NamedStatus;
import stateevents.ServicePair;

import app.reading.widgets.TextStyler;

public final class LiveDataForwarder implements io.reactivex.functions.Consumer {

    public final androidx.lifecycle.MutableLiveData liveData;

    public final int variant;

    public LiveDataForwarder(androidx.lifecycle.MutableLiveData liveData, int i) {
        this.variant = i;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object obj) {
        androidx.lifecycle.MutableLiveData liveData;
        Object obj2;
        // The casts only check the type: 0 NamedStatus, 1 ServicePair, 2 TextStyler.Companion, any
        // other Resource; a value of the wrong type throws ClassCastException before anything is
        // posted.
        switch (this.variant) {
            case 0:
                liveData = this.liveData;
                obj2 = (NamedStatus) obj;
                break;
            case 1:
                liveData = this.liveData;
                obj2 = (ServicePair) obj;
                break;
            case 2:
                liveData = this.liveData;
                obj2 = (TextStyler.Companion) obj;
                break;
            default:
                liveData = this.liveData;
                obj2 = (Resource) obj;
                break;
        }
        // postValue may be called off the main thread; observers receive the value on the main
        // thread, and of several quick posts only the latest may be delivered.
        liveData.postValue(obj2);
    }
}
