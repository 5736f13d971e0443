// Part of the server stand-in (see StandInServer): one XML command as the app posts it,
// <nd><client-info>...</client-info><request id='0' type='CMD'>[auth]params</request></nd>.
package server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public final class XmlRequest {

    /** An error reply: {@code <error-code>code</error-code><error-message>message</error-message>extra}. */
    public static final class Failure extends Exception {
        public final int code;
        public final String extra;

        public Failure(int code, String message) {
            this(code, message, "");
        }

        public Failure(int code, String message, String extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    public final String type;
    public final Element request;
    private final Element clientInfo;

    private XmlRequest(String type, Element request, Element clientInfo) {
        this.type = type;
        this.request = request;
        this.clientInfo = clientInfo;
    }

    static XmlRequest parse(String body) throws Failure {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(body.trim())));
            Element nd = document.getDocumentElement();
            Element request = Xml.child(nd, "request");
            if (request == null) {
                throw new Failure(400, "No request");
            }
            return new XmlRequest(request.getAttribute("type"), request, Xml.child(nd, "client-info"));
        } catch (Failure e) {
            throw e;
        } catch (Exception e) {
            throw new Failure(400, "Bad request: " + e.getMessage());
        }
    }

    /** The text of the request's child element {@code name}, or null when it is not sent. */
    public String param(String name) {
        Element e = Xml.child(request, name);
        return e == null ? null : e.getTextContent();
    }

    /** The text of {@code <authentication><name>}: user-name, activation-number, client-number. */
    public String auth(String name) {
        Element authentication = Xml.child(request, "authentication");
        Element e = authentication == null ? null : Xml.child(authentication, name);
        return e == null ? null : e.getTextContent();
    }

    /** The text of {@code <client-info><name>}. */
    public String clientInfo(String name) {
        Element e = clientInfo == null ? null : Xml.child(clientInfo, name);
        return e == null ? null : e.getTextContent();
    }

    /** The text written straight into {@code <request>}, outside any element. */
    public String bareText() {
        StringBuilder text = new StringBuilder();
        NodeList nodes = request.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.TEXT_NODE) {
                text.append(n.getNodeValue());
            }
        }
        return text.toString().trim();
    }

    /**
     * The device that sent an authenticated command (its activation number), or a 204 error, the
     * code the app reads as an unknown service.
     */
    public State.Device device(State state) throws Failure {
        State.Device device = state.device(auth("activation-number"));
        if (device == null) {
            throw new Failure(204, "Unknown activation");
        }
        return device;
    }
}
