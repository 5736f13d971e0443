/*
 * Represents one article row, holding the Article plus optional display flags (ArticleConfig), the
 * home-feed section and social data it came from, and a title. Three constructors each fill a
 * different subset; all of them set level to 1, and fields they do not set stay null or false. The
 * row id is the hash of the article's display title, and the view type is read from the mutable
 * type field, so a caller can change how the row renders after it is created. ArticleConfig is an
 * immutable value class of six flags with value-based equals and hashCode.
 */
package feed.items;

import app.article.Article;
import social.SocialData;
import android.support.v4.media.StringBuilders;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleItem implements FeedItem {
    /**
     * Null unless the two-argument constructor supplied it.
     */
    public ArticleConfig config;
    public boolean expanded;
    /**
     * Set only by the four-argument constructor.
     */
    public HomeFeedSection section;
    public String title;

    /**
     * Set only by the four-argument constructor; null otherwise.
     */
    public SocialData feedInfo;

    public boolean pinned;

    /**
     * Every constructor starts this at 1, not at the int default of 0.
     */
    public int level;

    public int viewMode;

    public int count;

    public Article article;

    /**
     * Only this constructor checks article for null. It leaves title null, so calling title() on
     * such an item throws.
     */
    public ArticleItem(final Article article) {
        this.level = 1;
        Intrinsics.checkNotNullParameter(article, "article");
        this.article = article;
    }

    @Override
    public String title() {
        final String title = this.title;
        // Throws NullPointerException when title was never set, which the first two constructors
        // never do.
        Intrinsics.checkNotNull(title);
        return title;
    }

    @Override
    public long getItemId() {
        // Articles with equal display titles get the same row id.
        return this.article.getDisplayTitle().hashCode();
    }

    public ArticleItem(final Article article, final ArticleConfig config) {
        this.level = 1;
        this.article = article;
        this.config = config;
    }

    /**
     * Used for home-feed rows: sets the section, title and social data but no config.
     */
    public ArticleItem(final Article article, final SocialData feedInfo, final HomeFeedSection section, final String title) {
        this.level = 1;
        this.article = article;
        this.section = section;
        this.title = title;
        this.feedInfo = feedInfo;
    }

    @Override
    public int viewType() {
        // Reads the type field declared at the end of the class, which starts at 2.
        return type;
    }

    /**
     * Six read-only display flags that are compared by value.
     */
    public static final class ArticleConfig {
        public final boolean alwaysShowDescription;
        public final boolean hideCommentsCaption;
        public final boolean hideDownloadedIcon;
        public final boolean hideIssueTitle;
        public final boolean hideSimilarStoriesCaption;
        public final boolean showAuthorInsteadDate;

        public ArticleConfig() {
            // 63 is 0x3F, which sets all six low bits, so every flag is forced to false regardless
            // of the arguments.
            this(false, false, false, false, false, false, 63);
        }

        public ArticleConfig(final boolean hideIssueTitle, final boolean showAuthorInsteadDate, final boolean hideDownloadedIcon, final boolean alwaysShowDescription, final boolean hideCommentsCaption, final boolean hideSimilarStoriesCaption) {
            this.hideIssueTitle = hideIssueTitle;
            this.showAuthorInsteadDate = showAuthorInsteadDate;
            this.hideDownloadedIcon = hideDownloadedIcon;
            this.alwaysShowDescription = alwaysShowDescription;
            this.hideCommentsCaption = hideCommentsCaption;
            this.hideSimilarStoriesCaption = hideSimilarStoriesCaption;
        }

        // Each set bit of defaultsMask (0x1 .. 0x20) resets the matching argument to false.
        public ArticleConfig(boolean hideIssueTitle, boolean showAuthorInsteadDate, boolean hideDownloadedIcon, boolean alwaysShowDescription, boolean hideCommentsCaption, boolean hideSimilarStoriesCaption, final int defaultsMask) {
            // For example, mask 0x5 (bits 0x1 and 0x4) clears hideIssueTitle and
            // hideDownloadedIcon, while the other four flags keep their arguments.
            this.hideIssueTitle = (defaultsMask & 0x1) != 0 ? false : hideIssueTitle;
            this.showAuthorInsteadDate = (defaultsMask & 0x2) != 0 ? false : showAuthorInsteadDate;
            this.hideDownloadedIcon = (defaultsMask & 0x4) != 0 ? false : hideDownloadedIcon;
            this.alwaysShowDescription = (defaultsMask & 0x8) != 0 ? false : alwaysShowDescription;
            this.hideCommentsCaption = (defaultsMask & 0x10) != 0 ? false : hideCommentsCaption;
            this.hideSimilarStoriesCaption = (defaultsMask & 0x20) != 0 ? false : hideSimilarStoriesCaption;
        }

        @Override
        public boolean equals(final Object o) {
            // The same instance is equal at once; otherwise the other object must be an
            // ArticleConfig and all six flags must match.
            if (this != o) {
                if (!(o instanceof ArticleConfig)) {
                    return false;
                }
                final ArticleConfig articleConfig = (ArticleConfig)o;
                if (this.hideIssueTitle != articleConfig.hideIssueTitle || this.showAuthorInsteadDate != articleConfig.showAuthorInsteadDate || this.hideDownloadedIcon != articleConfig.hideDownloadedIcon || this.alwaysShowDescription != articleConfig.alwaysShowDescription || this.hideCommentsCaption != articleConfig.hideCommentsCaption || this.hideSimilarStoriesCaption != articleConfig.hideSimilarStoriesCaption) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each flag becomes 0 or 1 and is folded in field order by multiplying by 31, so equal
            // configs give equal hashes. For example, only hideSimilarStoriesCaption true gives 1,
            // and only hideCommentsCaption true gives 31.
            final int hideIssueTitle = this.hideIssueTitle ? 1 : 0;
            final int showAuthorInsteadDate = this.showAuthorInsteadDate ? 1 : 0;
            final int hideDownloadedIcon = this.hideDownloadedIcon ? 1 : 0;
            final int alwaysShowDescription = this.alwaysShowDescription ? 1 : 0;
            final int hideCommentsCaption = this.hideCommentsCaption ? 1 : 0;
            final int hideSimilarStoriesCaption = this.hideSimilarStoriesCaption ? 1 : 0;
            return ((((hideIssueTitle * 31 + showAuthorInsteadDate) * 31 + hideDownloadedIcon) * 31 + alwaysShowDescription) * 31 + hideCommentsCaption) * 31 + hideSimilarStoriesCaption;
        }

        @Override
        public String toString() {
            // The labels for showAuthorInsteadDate and hideDownloadedIcon use longer names than
            // the fields themselves.
            final StringBuilder builder = android.support.v4.media.StringBuilders.create("Config(hideIssueTitle=");
            builder.append(this.hideIssueTitle);
            builder.append(", showIssueAuthorOrPublicationNameInsteadDate=");
            builder.append(this.showAuthorInsteadDate);
            builder.append(", hideIssueDownloadedIcon=");
            builder.append(this.hideDownloadedIcon);
            builder.append(", alwaysShowDescription=");
            builder.append(this.alwaysShowDescription);
            builder.append(", hideCommentsCaption=");
            builder.append(this.hideCommentsCaption);
            builder.append(", hideSimilarStoriesCaption=");
            return StringBuilders.appendAndBuild(builder, this.hideSimilarStoriesCaption, ")");
        }
    }
    /** The row's view type: 2 for a plain article row; 101 for the article header of a similar-articles list. */
    public int type = 2;
}
