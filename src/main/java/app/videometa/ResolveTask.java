/*
 * Callable that fetches video info over the network from the first VideoResolver source matching
 * the URL, and throws a RuntimeException when none matches.
 */
package app.videometa;

import java.util.concurrent.Callable;

public class ResolveTask implements Callable {

    public final String url;

    public ResolveTask(String sourceUrl) {
        this.url = sourceUrl;
    }

    @Override
    public Object call() throws Exception {
        for (VideoSource source: VideoResolver.sources) {
            if (source.matches(url)) {
                return source.fetchInfo(url);
            }
        }

        throw new RuntimeException("Service not matched");

    }
}
