package smartflow;

import subjects.StateSubject;

/**
 * Where the content images of the current service are downloaded from (baseUrl, followed by an
 * image or document id) and the article style of its smart flow. The current one is held by
 * getInstance(); it is empty until the client configuration has been read.
 */
public final class SmartFlowConfig {
    private static final StateSubject<SmartFlowConfig> instance = new StateSubject<>();

    public final String baseUrl;
    public final String style;

    public SmartFlowConfig(String baseUrl, String style) {
        this.baseUrl = baseUrl;
        this.style = style;
    }

    public static StateSubject<SmartFlowConfig> getInstance() {
        return instance;
    }
}
