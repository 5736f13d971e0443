/*
 * Creates an ApiRequest for the service and URL and returns the result of its execute call as a
 * v_2.
 */
package analytics3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import jk.v_2;

public final class RequestFactory {

    public static v_2 createRequest(Service service, String url) {
        return new ApiRequest(service, url).execute();
    }

}
