package social;

import java.util.ArrayList;
import java.util.List;

import comments.CommentPreviewData;

/**
 * What the social feed knows about an article: its comments preview, who bookmarked it (with the
 * collections it is in) and whether it was bumped up the feed.
 */
public class SocialData {
    public CommentPreviewData comments;
    public ArticleBookmarks bookmarks;
    public boolean bumped;
    /** The comment that bumped the article, shown under it as a preview. */
    public CommentPreviewData bumpPreview;

    /**
     * The article's bookmarks: who bookmarked it, with their quote, and the collections it is in.
     */
    public static class ArticleBookmarks {
        public List<BookmarkEntry> entries = new ArrayList<>();
        public List<String> collections = new ArrayList<>();

        /**
         * One user's bookmark of the article.
         */
        public static class BookmarkEntry {
            public String username;
            public String avatarUrl;
            public String quote;
        }
    }
}
