/*
 * A SAX start-element listener whose constructor decides what it does. Each constructor stores a
 * target together with a kind, and start() casts the target back to that type. Kind 0 stores the
 * display-service-name attribute in a Holder. Kind 1 gives a RichText.Binder a new RichText. Kind
 * 2 adds an AccountDevice to a ServiceRequest. Kind 3 puts the response attribute into a map.
 */
package app.account;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import app.access.Holder;
import app.article.RichText;
import app.info.AppEnvironment;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class ElementAttrListener implements StartElementListener {

        /**
         * The runtime type depends on kind. Only the matching constructor guarantees that the cast
         * in start() succeeds.
         */
        public final Object target;
        public final int kind;

        public ElementAttrListener(ServiceRequest request) {
            this.kind = 2;
            this.target = request;
        }

        public ElementAttrListener(RichText.Binder context) {
            this.kind = 1;
            this.target = context;
        }

        public ElementAttrListener(HashMap responses) {
            this.kind = 3;
            this.target = responses;
        }

        public ElementAttrListener(Holder displayServiceName) {
            this.kind = 0;
            this.target = displayServiceName;
        }

        @Override public void start(Attributes attrs) {
            switch(kind) {
                case 0:
                        Holder displayServiceName = (Holder) this.target;
                        // A missing attribute gives null, which overwrites any previous value.
                        displayServiceName.value = attrs.getValue("display-service-name"); break;
                case 1:
                    RichText.Binder context = (RichText.Binder) this.target;
                    // Each matching element replaces the previous content with a new, empty
                    // RichText.
                    context.content = new RichText();
                    break;
                case 2:
                    {ServiceRequest request = (ServiceRequest) this.target;
                        AppEnvironment serverManager = ServiceRequest.serverManager;
                        // A missing or non-numeric timestamp makes Integer.parseInt throw, and
                        // then no device is added.
                        AccountDevice device = new AccountDevice(
                                attrs.getValue("activation-number"),
                                attrs.getValue("client-number"),
                                attrs.getValue("client-name"),
                                Integer.parseInt(attrs.getValue("last-active-at")),
                                Integer.parseInt(attrs.getValue("created-at")));
                        request.accountDevices.add(device);
                    } break;
                    default:
                        {
                        HashMap map = (HashMap) this.target;
                        // The key is fixed, so each later element overwrites the previous
                        // response.
                        map.put("external-service-response", attrs.getValue("response"));}
            }

        }
    }
