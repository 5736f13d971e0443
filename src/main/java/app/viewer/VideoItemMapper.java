/*
 * RxJava Function that turns a VideoInfo into a paragraph of type "video", copying its title,
 * thumbnail, size and source URL. A null input gives null, and the presenter argument is not used.
 */
package app.viewer;

import app.article2.Article;
import app.videometa.VideoInfo;

import io.reactivex.functions.Function;

public class VideoItemMapper implements Function {
	
	public VideoItemMapper(ViewerPresenter presenter) {
	}
	
	@Override
	public Object apply(Object o) throws Exception {
		VideoInfo videoInfo = (VideoInfo) o;
		Article.Paragraph videoParagraph = null;

		if (videoInfo!=null) {
			videoParagraph = new Article.Paragraph();
			videoParagraph.setType("video");
			videoParagraph.setCaption(videoInfo.title);
			videoParagraph.setThumbnail(videoInfo.thumbnailUrl);
			videoParagraph.setWidth(videoInfo.width);
			videoParagraph.setHeight(videoInfo.height);
			videoParagraph.setUrl(videoInfo.sourceUrl);
		}
		
		return videoParagraph;
	}
}
