/*
 * Picks the first matching source and builds its VideoInfo from the URL alone, without a request.
 */
package app.videometa;

import app.di.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class VideoResolver {

    /**
     * Order matters: Vimeo is tried first, and YouTubeSource matches every URL, so it takes the
     * rest.
     */
    public static List<VideoSource> sources = new ArrayList<VideoSource>(2) { { add(new VimeoSource()); add(new YouTubeSource(AppContainer.getInstance().appContext)); } };

    public static VideoInfo resolve(final String url) {

        for (VideoSource source: sources) {
            if (source.matches(url)) {
                return source.buildInfo(url);
            }
        }

        throw new RuntimeException("Service not matched");
    }

}
