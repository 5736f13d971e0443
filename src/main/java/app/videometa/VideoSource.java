/*
 * Contract for a video provider: match a URL, then build or fetch its info.
 */
package app.videometa;

public interface VideoSource {

    VideoInfo fetchInfo(String url);
    VideoInfo buildInfo(String url);
    boolean matches(String url);

}
