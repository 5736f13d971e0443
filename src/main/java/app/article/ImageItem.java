/*
 * Wraps an ImageInfo as an Article2 image: its layout rect spans the full image size from the
 * origin, its URL is the thumbnail, and its caption and byline are empty.
 */
package app.article;

public class ImageItem extends Article2{

    public ImageInfo imageInfo;

    public ImageItem(ImageInfo info)
    {
        imageInfo = info;
        layoutRect = new Bounds(0, 0, info.width, info.height);
        url = info.thumbnailUrl;
        issue = null;
        regionGuid = null;
        caption = new RichText();
        byline = new RichText();
    }

}
