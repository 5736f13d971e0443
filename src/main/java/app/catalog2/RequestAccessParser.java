/*
 * Reads the result attributes of a request-access response element into two Holders. result is set
 * to false for result 7 and otherwise left as it was. message gets a localized text for the codes
 * 102 and 103, and otherwise the server's full description.
 */
package app.catalog2;

import android.sax.StartElementListener;

import app.access.Holder;
import app.di.AppContainer;

import com.holamx.ipad.stdviewer.R;

import org.xml.sax.Attributes;

public class RequestAccessParser implements StartElementListener {

    public final Holder result;
    public final Holder message;

    public RequestAccessParser(Holder result, Holder message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public void start(Attributes att) {
        if ("7".equals(att.getValue("result"))) {
            result.value = Boolean.FALSE;
        }
        if ("102".equals(att.getValue("request-access-result"))) {
            message.value = AppContainer.getInstance().appContext.getString(R.string.error_request_access_result_102);
        } else if ("103".equals(att.getValue("request-access-result"))) {
            message.value = AppContainer.getInstance().appContext.getString(R.string.error_request_access_result_103);
        } else {
            // This may be null when the attribute is absent.
            message.value = att.getValue("result-full-description");
        }
    }
}
