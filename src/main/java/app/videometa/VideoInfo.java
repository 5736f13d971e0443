/*
 * Plain holder for a video's id, provider, title, size, thumbnail and URL.
 */
package app.videometa;

public class VideoInfo {

    public String videoId;
    public String providerName;
    public String title;
    public int width;
    public int height;
    public String thumbnailUrl;
    public String sourceUrl;


}
