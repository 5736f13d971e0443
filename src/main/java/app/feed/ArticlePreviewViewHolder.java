/*
 * Binds one article feed item into a reusable card with headline, preview text, byline or issue
 * status, counts, tags, lead image and a social header. bind is the entry point: it stores the
 * service, calls bindArticle for the article itself, then fills socialInfoBody from the item's
 * feed info, a playable block or its section, and finally calls onBoundCallback. Click listeners
 * read currentModel and currentService when clicked, so they follow whatever was bound last. Lead
 * images are sized by computeImageLayout and loaded with Glide in bindTopImage. clearImage runs on
 * recycle and before each bind so the previous picture goes away.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialInfoBookmark;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.AvatarView;
import accounts.UserAccounts;
import app.device.AppSettings;
import app.article.Article;
import app.article.Article2;
import app.article.Bounds;
import app.article.Byline;
import app.article.ImageInfo;
import app.article.ImageItem;
import app.article.Issue;
import app.article.RichText;
import app.account3.AuthManagerLookup;
import feed.items.ArticleItem;
import feed.items.ArticleItem.ArticleConfig;
import comments.CommentsAdapter;
import kotlin.Unit;
import app.di.AppContainer;
import display.DensityUtils;
import ep.odyssey.ImageContext;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.home.FlowBlockCallbacks;
import app.image.AppUtils;
import app.image.AppGlideModule;
import app.navigation3.NavigationTab;
import app.reading.widgets.PageFitSelector;
import com.bumptech.glide.request.RequestOptions;
import app.reading.article.ArticleCounts;
import comments.CommentPreviewData;
import social.SocialData;
import social.SocialData.ArticleBookmarks;
import social.SocialData.ArticleBookmarks.BookmarkEntry;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import transforms.TopCropTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import widgets.BaseClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * ViewHolder for an article preview card.
 */
public class ArticlePreviewViewHolder extends ParallaxViewHolder<ArticleItem> {

    /**
     * Value holder for a view's new and previous bounds, with field-by-field equals, hashCode and
     * toString; right and oldRight are the only fields that can change after construction.
     */
    public static final class LayoutState {
        public final int left;
        public final int top;
        public int right;
        public final int bottom;
        public final int oldLeft;
        public final int oldTop;
        public int oldRight;
        public final int oldBottom;

        /**
         * Takes the four new coordinates first, then the four previous ones, and stores them as
         * given.
         */
        public LayoutState(int left2, int top2, int right2, int bottom2, int oldLeft2, int oldTop2, int oldRight2, int oldBottom2) {
            this.left = left2;
            this.top = top2;
            this.right = right2;
            this.bottom = bottom2;
            this.oldLeft = oldLeft2;
            this.oldTop = oldTop2;
            this.oldRight = oldRight2;
            this.oldBottom = oldBottom2;
        }

        /**
         * The last argument is a bit mask: when bit n (1, 2, 4 up to 128) is set, the n-th
         * coordinate is replaced with 0. For example a mask of 5 zeroes left and right and keeps
         * the other six values.
         */
        public LayoutState(int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) {
            this((i10 & 1) != 0 ? 0 : i2, (i10 & 2) != 0 ? 0 : i3, (i10 & 4) != 0 ? 0 : i4, (i10 & 8) != 0 ? 0 : i5, (i10 & 16) != 0 ? 0 : i6, (i10 & 32) != 0 ? 0 : i7, (i10 & 64) != 0 ? 0 : i8, (i10 & 128) != 0 ? 0 : i9);
        }

        public LayoutState() {
            // A mask of 255 sets all eight bits, so every coordinate starts at 0 whatever the
            // first eight arguments are.
            this(0, 0, 0, 0, 0, 0, 0, 0, 255);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LayoutState)) {
                return false;
            }
            LayoutState layoutState = (LayoutState) obj;
            if (this.left == layoutState.left && this.top == layoutState.top && this.right == layoutState.right && this.bottom == layoutState.bottom && this.oldLeft == layoutState.oldLeft && this.oldTop == layoutState.oldTop && this.oldRight == layoutState.oldRight && this.oldBottom == layoutState.oldBottom) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 polynomial over the fields in declaration order, so
            // states that are equal under equals get equal hashes; int overflow simply wraps.
            return (((((((((((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom) * 31) + this.oldLeft) * 31) + this.oldTop) * 31) + this.oldRight) * 31) + this.oldBottom;
        }

        @Override
        public String toString() {
            // Produces text like LayoutState(left=0, top=0, ..., oldBottom=0), in the same field
            // order as the constructor.
            StringBuilder sb = new StringBuilder();
            sb.append("LayoutState(left=");
            sb.append(this.left);
            sb.append(", top=");
            sb.append(this.top);
            sb.append(", right=");
            sb.append(this.right);
            sb.append(", bottom=");
            sb.append(this.bottom);
            sb.append(", oldLeft=");
            sb.append(this.oldLeft);
            sb.append(", oldTop=");
            sb.append(this.oldTop);
            sb.append(", oldRight=");
            sb.append(this.oldRight);
            sb.append(", oldBottom=");
            sb.append(this.oldBottom);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Read in bindArticle to decide whether the comment and similar-article counts may be shown.
     */
    public final AppSettings appConfig;
    /**
     * The item last passed to bindArticle; listeners read it when clicked instead of capturing it,
     * so they act on the item currently shown.
     */
    public ArticleItem currentModel;
    /**
     * Set by bind before anything else, and used for the write-comment avatar and the sign-in
     * check.
     */
    public Service currentService;
    /**
     * Any view field looked up by id may be null when the inflated layout lacks that id, which is
     * why most uses check for null first.
     */
    public final View divider;
    public final TextView title;
    public final TextView description;
    public final ImageView downloadedIcon;
    /**
     * Called with this holder at the end of every bind; starts as the no-op EmptyActionCallback.
     */
    public Function1<? super ArticlePreviewViewHolder, Unit> onBoundCallback;
    public final ImageView image;
    public final View imageContainer;
    /**
     * A single comment preview row per holder, moved into socialInfoBody whenever comments, a bump
     * preview or a playable block are shown.
     */
    public final CommentsAdapter.CommentPreviewHolder commentPreview;
    public final ViewGroup socialInfoBody;
    public final View socialInfoInfo;
    public final TextView socialInfoText;
    public final View statusFrame;
    public final View articleStatusLine;
    public final TagsPanel tagsPanel;
    public final TextView statusLine2;
    public final TextView status;
    public final AvatarView statusAvatar;
    public final TextView comments;
    public final TextView similar;
    public final TextView commentsCaption;
    public final TextView similarCaption;
    public final ImageView contextMenu;
    /**
     * Built in code rather than found in the layout, and added to socialInfoBody only when
     * bookmark entries exist.
     */
    public final SocialInfoBookmark bookmarkView;
    public final ImageView socialInfoIcon;

    public ArticlePreviewViewHolder(View view) {
        super(view);
        // Cached once per holder; later settings are not re-read here.
        AppSettings settings = AppContainer.getInstance().getSettings();
        this.appConfig = settings;
        this.divider = view.findViewById(R.id.divider);
        View findViewById = view.findViewById(com.facebook.core.R.id.title);
        this.title = (TextView) findViewById;
        this.description = (TextView) view.findViewById(R.id.description);
        this.downloadedIcon = (ImageView) view.findViewById(R.id.downloadedIcon);
        ImageView findViewById2 = this.image = (ImageView) view.findViewById(com.facebook.login.R.id.image);
        View findViewById3 = view.findViewById(R.id.image_container);
        // When the layout has no image_container, the image itself serves as the container, so
        // showing or hiding the container still toggles the image.
        this.imageContainer = findViewById3 != null ? findViewById3 : findViewById2;
        this.status = (TextView) view.findViewById(R.id.status);
        this.tagsPanel = (TagsPanel) view.findViewById(R.id.tags_panel);
        this.statusLine2 = (TextView) view.findViewById(R.id.status_line2);
        this.comments = (TextView) view.findViewById(R.id.status_comments);
        this.similar = (TextView) view.findViewById(R.id.status_similar);
        this.commentsCaption = (TextView) view.findViewById(R.id.status_comments_caption);
        this.similarCaption = (TextView) view.findViewById(R.id.status_similar_caption);
        this.socialInfoBody = (ViewGroup) view.findViewById(R.id.social_info_body);
        this.contextMenu = (ImageView) view.findViewById(R.id.image_contextMenu);
        this.socialInfoInfo = view.findViewById(R.id.social_info_info);
        this.socialInfoText = (TextView) view.findViewById(R.id.social_info_text);
        this.bookmarkView = new SocialInfoBookmark(view.getContext());
        this.socialInfoIcon = (ImageView) view.findViewById(R.id.social_info_icon);
        this.statusAvatar = (AvatarView) view.findViewById(R.id.status_avatar);
        this.statusFrame = view.findViewById(R.id.status_frame);
        this.articleStatusLine = view.findViewById(R.id.article_status_line);
        // Starting with the shared no-op instance means bind can invoke the callback without a
        // null check.
        this.onBoundCallback = EmptyActionCallback.INSTANCE;
        // Inflated against socialInfoBody so it gets that parent's layout params, but not
        // attached; bindComments attaches it later.
        this.commentPreview = new CommentsAdapter.CommentPreviewHolder(LayoutInflater.from(view.getContext()).inflate(R.layout.article_comments_comment_preview, this.socialInfoBody, false));
    }

    public static final void notifyArticleClick(ArticlePreviewViewHolder articlePreviewViewHolder, Article article, FlowBlockCallbacks flowBlockCallbacks) {
        // The lead image is read at click time, after bindArticle may have filled it in, and can
        // still be null.
        flowBlockCallbacks.onArticleAction(article, article.leadImage);
    }

    @Override
    public void recycle() {
        // Clears the picture so a recycled holder neither shows nor keeps loading the previous
        // article's image.
        clearImage();
    }

    /**
     * Shows the given preview data as the only child of socialInfoBody and wires the preview and
     * write-comment clicks; bind calls it for comments, bump previews and playable blocks.
     */
    public final void bindComments(CommentPreviewData commentPreviewData, FlowBlockCallbacks flowBlockCallbacks) {
        ViewGroup viewGroup = this.socialInfoBody;
        if (viewGroup == null) {
            return;
        }
        // The reused preview view may already be a child here from an earlier bind, and adding a
        // view that still has a parent throws, so the body is emptied first.
        viewGroup.removeAllViews();
        View itemView = this.commentPreview.itemView;
        this.socialInfoBody.addView(itemView);
        this.socialInfoBody.setVisibility(View.VISIBLE);
        this.commentPreview.bind(0, commentPreviewData, true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArticleItem model = ArticlePreviewViewHolder.this.currentModel;
                Article article = model != null ? model.article : null;
                // A null model reports a null article, and null preview data reports a null
                // comment.
                flowBlockCallbacks.onCommentClick(article, commentPreviewData != null ? commentPreviewData.comment : null);
            }
        });
        this.commentPreview.container.setBackgroundResource(R.drawable.comments_preview_rounded_bg);
        Service service = this.currentService;
        if (service != null) {
            String displayName = service.displayName;
            // Falls back to userName when displayName is null or empty; without a current service
            // the avatar keeps what it showed before.
            String name = (displayName == null || displayName.length() == 0) ? service.userName : service.displayName;
            ((AvatarView) this.commentPreview.itemView.findViewById(R.id.write_comment_avatar)).bind(name, service.domain);
        }
        this.commentPreview.itemView.findViewById(R.id.write_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The sign-in state is checked at click time, so a user who signs in after the
                // bind goes straight to the editor.
                if (!UserAccounts.isSignedIn(ArticlePreviewViewHolder.this.currentService)) {
                    flowBlockCallbacks.onLoginRequired();
                } else {
                    ArticleItem model = ArticlePreviewViewHolder.this.currentModel;
                    flowBlockCallbacks.onWriteComment(model != null ? model.article : null, commentPreviewData);
                }
            }
        });
    }

    /**
     * Sets sizes in sp (unit 2 is TypedValue.COMPLEX_UNIT_SP) from ArticleCounts.sumCounts, with
     * 20 passed for the bold title and 16 for the description. It runs at the start of each
     * bindArticle, so a reused holder picks up the current values.
     */
    public void applyTextSizes() {
        TextView textView = this.title;
        if (textView != null) {
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 20));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        TextView textView2 = this.description;
        if (textView2 != null) {
            textView2.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
        }
    }

    @Override
    public void bind(Service service, ArticleItem articleItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode mode) {
        this.currentService = service;
        // The header is filled only after bindArticle, which hides socialInfoBody, clears its tag
        // and sets currentModel that the bookmark branch writes to. Feed info takes priority, then
        // the article's playable block, then the section.
        bindArticle(articleItem, flowBlockCallbacks, imageContext, pageFitSelector, mode);
        SocialData feedInfo = articleItem.feedInfo;
        HomeFeedSection section = articleItem.section;
        // Whether the social info header has already been filled in.
        boolean z = true;
        // Two flags track the header label. z2 becomes true once a TopNews section title or the
        // bookmarked label is set. z matters only for the bump preview and ends up true when z2 is
        // true or the bumped flag has set the label.
        if (feedInfo != null && this.socialInfoBody != null) {
            ViewGroup viewGroup = this.socialInfoBody;
            Object tag = viewGroup.getTag();
            // On a new tag the body is emptied and hidden, the label row is hidden and the icon
            // shown, so every branch below starts from a blank header.
            if (!Objects.equals(feedInfo, tag)) {
                this.socialInfoBody.setTag(feedInfo);
                this.socialInfoBody.removeAllViews();
                this.socialInfoBody.setVisibility(View.GONE);
                View view = this.socialInfoInfo;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                ImageView imageView = this.socialInfoIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                boolean z2;
                // In TopNews mode a non-empty section puts its title in the label row and hides
                // the icon; z2 then stops the later branches from relabelling the row as commented
                // or bookmarked.
                if (mode == SmartFlow.SmartFlowMode.TopNews && section != null && !section.isEmpty()) {
                    View view2 = this.socialInfoInfo;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView2 = this.socialInfoIcon;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.GONE);
                    }
                    TextView textView = this.socialInfoText;
                    if (textView != null) {
                        textView.setText(section.title);
                    }
                    z2 = true;
                } else {
                    z2 = false;
                }
                CommentPreviewData commentPreviewData = feedInfo.comments;
                // Comments win outright: bookmarks, the bumped flag and the bump preview are not
                // looked at when comment data exists.
                if (commentPreviewData != null) {
                    if (!z2) {
                        View view3 = this.socialInfoInfo;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                        ImageView imageView3 = this.socialInfoIcon;
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.ic_commented_small);
                        }
                        TextView textView2 = this.socialInfoText;
                        if (textView2 != null) {
                            textView2.setText(R.string.commented);
                        }
                    }
                    bindComments(commentPreviewData, flowBlockCallbacks);
                } else {
                    if (feedInfo.bookmarks != null) {
                        if (!z2) {
                            View view4 = this.socialInfoInfo;
                            if (view4 != null) {
                                view4.setVisibility(View.VISIBLE);
                            }
                            ImageView imageView4 = this.socialInfoIcon;
                            if (imageView4 != null) {
                                imageView4.setImageResource(R.drawable.ic_bookmark_black_24dp);
                            }
                            TextView textView3 = this.socialInfoText;
                            if (textView3 != null) {
                                textView3.setText(R.string.bookmarked);
                            }
                            z2 = true;
                        }
                        ArticleBookmarks articleBookmarks = feedInfo.bookmarks;
                        List<BookmarkEntry> entries = articleBookmarks.entries;
                        // Only the first bookmark entry is shown: its user name, avatar and quote,
                        // wrapped in double quotes and cut to ten lines with an ellipsis at the
                        // end.
                        if (entries != null && entries.size() > 0) {
                            ViewGroup viewGroup2 = this.socialInfoBody;
                            if (viewGroup2 != null) {
                                viewGroup2.addView(this.bookmarkView);
                            }
                            ViewGroup viewGroup3 = this.socialInfoBody;
                            if (viewGroup3 != null) {
                                viewGroup3.setVisibility(View.VISIBLE);
                            }
                            SocialInfoBookmark socialInfoBookmark = this.bookmarkView;
                            List<BookmarkEntry> list = articleBookmarks.entries;
                            // The size check above means the null fallback here is not taken.
                            BookmarkEntry bookmarkEntry = (list == null || list.size() <= 0) ? null : articleBookmarks.entries.get(0);
                            String username = bookmarkEntry.username;
                            TextView textView4 = socialInfoBookmark.username;
                            textView4.setText(username);
                            TextView textView5 = socialInfoBookmark.username;
                            if (textView5 != null) {
                                textView5.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 14));
                                textView5.setLineSpacing(0.0f, 1.1f);
                            }
                            TextView textView6 = socialInfoBookmark.text;
                            if (textView6 != null) {
                                textView6.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
                            }
                            String avatarUrl = bookmarkEntry.avatarUrl;
                            socialInfoBookmark.avatar.bind(username, avatarUrl);
                            TextView textView7 = socialInfoBookmark.textMore;
                            textView7.setVisibility(View.GONE);
                            TextView textView8 = socialInfoBookmark.text;
                            textView8.setEllipsize(TextUtils.TruncateAt.END);
                            TextView textView9 = socialInfoBookmark.text;
                            textView9.setMaxLines(10);
                            TextView textView10 = socialInfoBookmark.text;
                            // String.format prints a null quote as the text null inside the
                            // quotes.
                            String format = String.format("\"%s\"", bookmarkEntry.quote);
                            textView10.setText(format);
                        }
                        // pinned is stored on the model, and the next bindArticle of this item
                        // shows the label row from the start.
                        ArticleItem model = this.currentModel;
                        if (model != null) {
                            model.pinned = !articleBookmarks.collections.isEmpty();
                        }
                        // The joined collection names replace whatever label text was set,
                        // including a TopNews section title. For example, collections Saved and
                        // Travel give "Saved, Travel".
                        if (!articleBookmarks.collections.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (String str3 : articleBookmarks.collections) {
                                if (sb.length() > 0) {
                                    sb.append(", ");
                                }
                                sb.append(str3);
                            }
                            TextView textView11 = this.socialInfoText;
                            if (textView11 != null) {
                                textView11.setText(sb.toString());
                            }
                        }
                        // After the bookmark branch z2 is always true, so the bump preview below
                        // never relabels the header.
                        z = z2;
                    } else if (feedInfo.bumped && !z2) {
                        View view5 = this.socialInfoInfo;
                        if (view5 != null) {
                            view5.setVisibility(View.VISIBLE);
                        }
                        ImageView imageView5 = this.socialInfoIcon;
                        if (imageView5 != null) {
                            imageView5.setImageResource(R.drawable.ic_bump_filled_small);
                        }
                        TextView textView12 = this.socialInfoText;
                        if (textView12 != null) {
                            textView12.setText(R.string.bumped);
                        }
                    } else {
                        z = z2;
                    }
                    // A bump preview is shown even alongside bookmarks. It labels the header as
                    // bumped only when z is false, that is when no section title, bookmark label
                    // or bumped label is there.
                    if (feedInfo.bumpPreview != null) {
                        if (!z) {
                            View view6 = this.socialInfoInfo;
                            if (view6 != null) {
                                view6.setVisibility(View.VISIBLE);
                            }
                            ImageView imageView6 = this.socialInfoIcon;
                            if (imageView6 != null) {
                                imageView6.setImageResource(R.drawable.ic_bump_filled_small);
                            }
                            TextView textView13 = this.socialInfoText;
                            if (textView13 != null) {
                                textView13.setText(R.string.bumped);
                            }
                        }
                        bindComments(feedInfo.bumpPreview, flowBlockCallbacks);
                    }
                }
            }
        } else if (articleItem.article.getPlayableBlock() != null) {
            bindComments(articleItem.article.getPlayableBlock(), flowBlockCallbacks);
        } else if (section != null) {
            ViewGroup viewGroup4 = this.socialInfoBody;
            // The tag check here works the same way as for feed info; bindArticle clears the tag,
            // so each bind refills the header.
            if (viewGroup4 != null && !Objects.equals(section, viewGroup4.getTag())) {
                ViewGroup viewGroup5 = this.socialInfoBody;
                viewGroup5.setTag(section);
                viewGroup5.removeAllViews();
                viewGroup5.setVisibility(View.GONE);
                if (!section.isEmpty()) {
                    View view7 = this.socialInfoInfo;
                    if (view7 != null) {
                        view7.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView7 = this.socialInfoIcon;
                    if (imageView7 != null) {
                        imageView7.setVisibility(View.GONE);
                    }
                    TextView textView14 = this.socialInfoText;
                    if (textView14 != null) {
                        textView14.setText(section.title);
                    }
                }
            }
        }
        // Reached on every path through bind, after all views are set.
        this.onBoundCallback.invoke(this);
    }

    /**
     * Resets and refills the card for one article. The order matters: the old image and text sizes
     * are reset first, currentModel is set before any listener is built, and the lead image is
     * picked before the description and image choices that depend on it.
     */
    public void bindArticle(ArticleItem articleItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode mode) {
        clearImage();
        applyTextSizes();
        Article article = articleItem.article;
        ArticleConfig config = articleItem.config;
        // A missing config is replaced by a default one so the hide flags below can be read
        // without null checks; the downloaded-icon check at the end still reads articleItem.config
        // directly.
        if (config == null) {
            config = new ArticleConfig(false, false, false, false, false, false, 63);
        }
        this.currentModel = articleItem;
        ViewGroup viewGroup = this.socialInfoBody;
        // Every bind starts with the social body hidden and untagged, so bind's tag comparison
        // cannot match a previous item.
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            viewGroup.setTag(null);
        }
        View view2 = this.socialInfoInfo;
        if (view2 != null) {
            // pinned was set by an earlier bind's bookmark collections, so a pinned item keeps its
            // label row visible even before bind runs.
            view2.setVisibility(articleItem.pinned ? View.VISIBLE : View.GONE);
        }
        String formattedText;
        // Uses the main headline text, or an empty string when the headline or its text is null.
        if (article.getMainHeadline() != null) {
            RichText title2 = article.getMainHeadline();
            formattedText = title2.text;
            if (formattedText == null) {
                formattedText = "";
            }
        } else {
            formattedText = "";
        }
        TextView textView = this.title;
        ArticleTextFormatter articleTextFormatter = ArticleTextFormatter.INSTANCE;
        Context context = textView.getContext();
        String sectionSeparator = article.sectionSeparator;
        // The formatter receives sectionSeparator (or an empty string), the keywords and 0 as the
        // last argument; bindDescriptionText passes a visible character count in that place
        // instead.
        textView.setText(articleTextFormatter.format(context, formattedText, sectionSeparator != null ? sectionSeparator : "", article.keywords, 0));
        TextView commentsView = this.comments;
        if (commentsView != null) {
            // The number is shown only when layoutOffset is positive and the feature flag is
            // enabled, and it is displayed as is, for example 12.
            boolean z2 = article.layoutOffset > 0 && this.appConfig.featureFlags.enabled;
            if (z2) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(String.valueOf(article.layoutOffset));
                commentsView.setOnClickListener(new ItemClickListener(article, flowBlockCallbacks, this.commentsCaption, config, commentsView));
            } else {
                commentsView.setVisibility(View.GONE);
            }
            TextView textView2 = this.commentsCaption;
            if (textView2 != null) {
                String string = textView2.getResources().getString(R.string.comments);
                Locale locale = Locale.getDefault();
                // The caption is the comments string lowercased in the default locale, and it is
                // visible only when the count is shown and the config does not hide it.
                String lowerCase = string.toLowerCase(locale);
                textView2.setText(lowerCase);
                textView2.setVisibility(z2 && !config.hideCommentsCaption ? View.VISIBLE : View.GONE);
                textView2.setOnClickListener(new SecondaryClickListener(z2, this, article, flowBlockCallbacks, config));
            }
        }
        TextView similarView = this.similar;
        if (similarView != null) {
            // Same pattern as the comment count: columnCount must be positive and readingSettings
            // enabled, and the text is the more_articles string formatted with the count.
            boolean z3 = article.columnCount > 0 && this.appConfig.readingSettings.enabled;
            if (z3) {
                similarView.setVisibility(View.VISIBLE);
                similarView.setText(this.similar.getResources().getString(R.string.more_articles, Integer.valueOf(article.columnCount)));
                similarView.setOnClickListener(new ArticleSelectListener(this, article, flowBlockCallbacks, config));
            } else {
                similarView.setVisibility(View.GONE);
            }
            TextView textView3 = this.similarCaption;
            if (textView3 != null) {
                textView3.setVisibility(z3 && !config.hideSimilarStoriesCaption ? View.VISIBLE : View.GONE);
                textView3.setOnClickListener(new SimilarCaptionClickListener(z3, this, article, flowBlockCallbacks, config));
            }
        }
        if (this.statusFrame != null) {
            TextView textView4 = this.status;
            ViewParent parent = textView4 != null ? textView4.getParent() : null;
            View view4 = this.articleStatusLine;
            // The status line is moved only when status and articleStatusLine share a parent; the
            // params built here are RelativeLayout params, so that parent is laid out as a
            // RelativeLayout.
            if (Objects.equals(parent, view4 != null ? view4.getParent() : null)) {
                Issue source = article.issue;
                boolean z4 = source != null && source.hasImage();
                // Both sizes are wrap content (-2). Rule 1 is RIGHT_OF and rule 3 is BELOW, so
                // with an issue image the line sits to the right of status, otherwise below it.
                // With a tags panel it also goes below tags_panel, and alignWithParent lets it
                // align to the parent when that anchor is gone.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(z4 ? 1 : 3, R.id.status);
                if (z4 && this.tagsPanel != null) {
                    layoutParams.addRule(3, R.id.tags_panel);
                    layoutParams.alignWithParent = true;
                }
                View view5 = this.articleStatusLine;
                if (view5 != null) {
                    view5.setLayoutParams(layoutParams);
                }
            }
        }
        TagsPanel tagsPanel3 = this.tagsPanel;
        if (tagsPanel3 != null) {
            // INVISIBLE rather than GONE keeps the panel's space when the article has no videos;
            // the tags are still set, so a reused panel drops the old ones.
            if (article.videos.isEmpty()) {
                tagsPanel3.setVisibility(View.INVISIBLE);
            } else {
                tagsPanel3.setVisibility(View.VISIBLE);
            }
            // The explicit tag text size is 14dp converted to pixels for the current density.
            float dpToPx = DensityUtils.dpToPxFloat(14);
            tagsPanel3.setClickable(true);
            tagsPanel3.setListener(new TagSelectionListener(flowBlockCallbacks));
            tagsPanel3.setExplicitTextSize(dpToPx);
            tagsPanel3.setTags(article.videos);
        }
        TextView textView5 = this.status;
        // Status is made visible first because the issue branch below may have hidden it on a
        // previous bind, and it may hide it again.
        if (textView5 != null && textView5.getVisibility() != View.VISIBLE) {
            textView5.setVisibility(View.VISIBLE);
        }
        Byline byline = article.byline;
        // Three cases by what the article carries: a byline shows creator, date and avatar;
        // otherwise an issue shows issue information; otherwise status is cleared. Each case sets
        // the click action for the status views.
        if (byline != null) {
            TextView textView6 = this.status;
            if (textView6 != null) {
                textView6.setText(byline.getCreatorName());
                // Removes any compound drawables left on the reused view.
                textView6.setCompoundDrawables(null, null, null, null);
            }
            TextView textView7 = this.statusLine2;
            if (textView7 != null) {
                View view6 = this.itemView;
                Context context2 = view6.getContext();
                Byline byline2 = article.byline;
                Date created = byline2.getCreated();
                textView7.setText(articleTextFormatter.formatDate(context2, created));
            }
            AvatarView avatarView = this.statusAvatar;
            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
                Byline byline3 = article.byline;
                String creatorName = byline3.getCreatorName();
                Byline byline4 = article.byline;
                avatarView.bind(creatorName, byline4.getIconUrl());
            }
            setClickAction(new ArticleSourceAction(flowBlockCallbacks, article));
        } else if (article.issue != null) {
            setClickAction(new IssueStatusAction(this, article, flowBlockCallbacks));
            AvatarView avatarView2 = this.statusAvatar;
            if (avatarView2 != null) {
                avatarView2.setVisibility(View.GONE);
            }
            Issue source2 = article.issue;
            if (source2 != null) {
                CharSequence original;
                // With showAuthorInsteadDate, the second line shows the caption text, falling back
                // to the issue title and then an empty string; otherwise it shows the formatted
                // issue.
                if (config.showAuthorInsteadDate) {
                    RichText creator = article.getCaption();
                    if (creator == null || (original = creator.text) == null) {
                        Issue source3 = article.issue;
                        original = source3 != null ? source3.getTitle() : null;
                    }
                    if (original == null) {
                        original = "";
                    }
                } else {
                    View view7 = this.itemView;
                    Context context3 = view7.getContext();
                    original = articleTextFormatter.formatIssue(context3, source2);
                }
                TextView textView8 = this.statusLine2;
                if (textView8 != null) {
                    textView8.setText(original);
                }
            }
            TextView textView9 = this.status;
            if (textView9 != null) {
                textView9.setCompoundDrawables(null, null, null, null);
                // Status is hidden when the config hides the issue title. In any mode except
                // SmartFlow it is bound from the issue, with the last argument marking Search
                // mode. In SmartFlow it shows the caption, or is hidden when there is none.
                if (config.hideIssueTitle) {
                    textView9.setVisibility(View.GONE);
                    textView9.setText(null);
                } else if (mode != SmartFlow.SmartFlowMode.SmartFlow && source2 != null) {
                    articleTextFormatter.bindIssueStatus(source2, textView9, mode == SmartFlow.SmartFlowMode.Search);
                } else if (article.getCaption() != null) {
                    RichText byline6 = article.getCaption();
                    textView9.setText(byline6.text);
                    textView9.setVisibility(View.VISIBLE);
                } else {
                    textView9.setVisibility(View.GONE);
                    textView9.setText(null);
                }
            }
        } else {
            TextView textView10 = this.status;
            if (textView10 != null) {
                // With neither byline nor issue the status text is cleared, but the view stays
                // visible from the step above.
                textView10.setText(null);
            }
            setClickAction(new ArticleFallbackAction(this, article, flowBlockCallbacks));
        }
        Article currentArticle = articleItem.article;
        ImageView imageView3 = this.contextMenu;
        if (imageView3 != null) {
            // The more icon reports onArticleClick, while a tap on the card itself reports
            // onArticleAction below.
            imageView3.setOnClickListener(new ArticleMoreClickListener(flowBlockCallbacks, currentArticle));
        }
        this.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void handleClick(View view) {
                ArticlePreviewViewHolder.notifyArticleClick(ArticlePreviewViewHolder.this, currentArticle, flowBlockCallbacks);
            }
        });
        // The lead image is picked once and stored on the article itself, so later binds of the
        // same article reuse it and skip pickBestItem; it stays null when nothing is picked.
        if (currentArticle.leadImage == null) {
            currentArticle.leadImage = pageFitSelector.pickBestItem(currentArticle);
        }
        boolean z5 = currentArticle.leadImage != null;
        if (this.description != null) {
            CharSequence previewText = buildPreviewText(currentArticle);
            // The description shows only when the preview text is non-empty, there is no lead
            // image or hidesDescription is false, and allowsCustomFont is true. With the three
            // methods as defined in this class, a holder that is not a SingleCellViewHolder shows
            // it only when there is no lead image.
            if (!((z5 && hidesDescription()) || previewText.length() == 0) && allowsCustomFont()) {
                TextView textView11 = this.description;
                if (textView11 != null) {
                    textView11.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
                    AppContainer instance = AppContainer.getInstance();
                    // Merriweather is used unless the app build disables custom fonts; the line
                    // spacing multiplier is 1.3 either way.
                    if (!instance.getSettings().appBuild.customFontsDisabled) {
                        textView11.setTypeface(ResourcesCompat.getFont(textView11.getContext(), R.font.merriweather));
                    }
                    textView11.setLineSpacing(0.0f, 1.3f);
                }
                this.description.setText(previewText);
                this.description.setVisibility(View.VISIBLE);
            } else {
                this.description.setVisibility(View.GONE);
            }
        }
        if (this.image != null) {
            // Without a lead image the image area is hidden and the divider shown in its place.
            if (!z5) {
                View view9 = this.imageContainer;
                if (view9 != null) {
                    view9.setVisibility(View.GONE);
                }
                View view10 = this.divider;
                if (view10 != null) {
                    view10.setVisibility(View.VISIBLE);
                }
            } else {
                Article2 topImage = currentArticle.leadImage;
                // A width of 0 means the image has not been laid out yet, so the binding is posted
                // to run after layout, when computeImageLayout can use the measured width.
                if (this.image.getWidth() > 0) {
                    bindTopImage(imageContext, pageFitSelector, topImage);
                } else {
                    this.image.post(new Runnable() {
                        @Override
                        public final void run() {
                            ArticlePreviewViewHolder.this.bindTopImage(imageContext, pageFitSelector, topImage);
                        }
                    });
                }
            }
        }
        if (this.downloadedIcon != null) {
            AppContainer instance2 = AppContainer.getInstance();
            // The downloaded marker is only considered on the My Library tab.
            if (instance2.navigationTab.selectedTab == NavigationTab.TabName.MY_LIBRARY) {
                // The cast assumes getItems returns an ArrayList. An article without an issue
                // matches no item.
                Iterator<?> it = ((ArrayList<?>) AppContainer.getInstance().getMyLibrary().getItems()).iterator();
                boolean z7 = false;
                // The search stops at the first library item whose issue id equals the article's
                // issue id.
                while (currentArticle.issue != null && it.hasNext()) {
                    if (((MyLibraryItem) it.next()).getIssueId().equals(currentArticle.issue.getIssueId())) {
                        z7 = true;
                        break;
                    }
                }
                if (z7) {
                    ArticleConfig articleConfig = articleItem.config;
                    if (articleConfig == null || !articleConfig.hideDownloadedIcon) {
                        this.downloadedIcon.setVisibility(View.VISIBLE);
                        // Returning here skips the GONE below; this is the last step of
                        // bindArticle, so nothing else is skipped.
                        return;
                    }
                }
            }
            // In every other case, including other tabs and a config that hides the icon, the
            // marker is hidden.
            this.downloadedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the image for the lead image, shows its container, lets the subclass hooks hide the
     * divider and description, wires the image click, then starts a Glide load.
     */
    public void bindTopImage(ImageContext imageContext, PageFitSelector pageFitSelector, Article2 topImage) {
        ViewGroup.LayoutParams computeImageLayout = computeImageLayout(pageFitSelector.width, topImage);
        ImageView imageView = this.image;
        imageView.setLayoutParams(computeImageLayout);
        View view = this.imageContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (hidesDivider()) {
            View view2 = this.divider;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        if (hidesDescription()) {
            TextView textView = this.description;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        // Drops the old drawable so the previous article's picture is not shown while the new one
        // loads.
        this.image.setImageDrawable(null);
        this.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping an ImageItem opens its URL with ACTION_VIEW in a new task (268435456 is
                // FLAG_ACTIVITY_NEW_TASK); any other lead image acts like a tap on the card.
                if (topImage instanceof ImageItem) {
                    Context context = ArticlePreviewViewHolder.this.image.getContext();
                    ImageInfo imageItem = ((ImageItem) topImage).imageInfo;
                    Uri uri = Uri.parse(imageItem.url);
                    context.startActivity(new Intent("android.intent.action.VIEW", uri).setFlags(268435456));
                } else {
                    ArticlePreviewViewHolder.this.itemView.callOnClick();
                }
            }
        });
        try {
            // An ImageItem is top-cropped; every other lead image is fitted with FitCenter.
            if (topImage instanceof ImageItem) {
                Glide.with(this.image).load(AppUtils.createItem(imageContext, topImage)).apply(RequestOptions.bitmapTransform(new TopCropTransformation())).transition(DrawableTransitionOptions.withCrossFade()).into(this.image);
            } else if (computeImageLayout.width / topImage.layoutRect.width > 1 && imageContext == null) {
                // Load the sized image with the default one as a thumbnail.
                Glide.with(this.image).load(AppUtils.createItemAt(imageContext, topImage, computeImageLayout.width)).apply(RequestOptions.bitmapTransform(new FitCenter())).transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(Glide.with(this.image).load(AppUtils.createItem(imageContext, topImage)).apply(RequestOptions.bitmapTransform(new FitCenter()))).into(this.image);
            } else {
                // Default case: the image made by AppUtils.createItem, fitted and cross-faded in.
                Glide.with(this.image).load(AppUtils.createItem(imageContext, topImage)).apply(RequestOptions.bitmapTransform(new FitCenter())).transition(DrawableTransitionOptions.withCrossFade()).into(this.image);
            }
        } catch (Exception e) {
            // Failures while starting the load are printed, and the image stays blank.
            e.printStackTrace();
        }
    }

    /**
     * Prefers the measured image width over the given one, then keeps the lead image's aspect
     * ratio with the height capped at two thirds of the width. For example, width 900 with bounds
     * 1200x1000 gives 750, capped to 600; bounds 1200x600 gives 450. Integer division truncates,
     * and layoutRect.width must be nonzero as it is the divisor. It changes and returns the
     * image's own LayoutParams.
     */
    public ViewGroup.LayoutParams computeImageLayout(int i2, Article2 topImage) {
        ImageView imageView = this.image;
        if (imageView.getWidth() > 0) {
            i2 = this.image.getWidth();
        }
        Bounds bounds = topImage.layoutRect;
        int height = bounds.height * i2 / bounds.width;
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        layoutParams.width = i2;
        layoutParams.height = Math.min(height, (i2 * 2) / 3);
        return layoutParams;
    }

    public final void clearImage() {
        ImageView imageView = this.image;
        if (imageView == null) {
            return;
        }
        try {
            // Clears only when the view is attached; any exception is ignored, and the tag is
            // cleared either way.
            if (imageView.isAttachedToWindow()) {
                AppGlideModule.clearView(this.image.getContext(), this.image);
            }
        } catch (Exception e) {
            // ignored
        }
        this.image.setTag(null);
    }

    /**
     * Returns the paragraphs starting at the first match of the search query, or the summary text.
     */
    public final String buildPreviewText(Article article) {
        String summaryText;
        // The query search runs only when authState.enabled is false and sectionSeparator is
        // non-empty; otherwise the summary is used.
        if (!AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").authState.enabled) {
            String sectionSeparator = article.sectionSeparator;
            int i2 = 0;
            if (!(sectionSeparator == null || sectionSeparator.length() == 0)) {
                String query = article.sectionSeparator;
                List<String> collectText = article.collectText(true, true, false);
                // The cast requires collectText to return an ArrayList.
                ArrayList<String> lines = (ArrayList<String>) collectText;
                while (i2 < lines.size()) {
                    String str2 = lines.get(i2);
                    // Each line is matched without regard to case, lowercased in the default
                    // locale; the first matching line wins.
                    int indexOf = str2.toLowerCase().indexOf(query.toLowerCase());
                    if (indexOf != -1) {
                        StringBuilder sb = new StringBuilder();
                        // A match past index 20 gives an ellipsis plus the line from 20 characters
                        // before the match; for example a match at 50 keeps the text from index
                        // 30. An earlier match keeps the whole line.
                        if (indexOf > 20) {
                            sb.append(new StringBuilder("\u2026").append(str2.substring(indexOf - 20)).toString());
                        } else {
                            sb.append(str2);
                        }
                        int i3 = i2 + 1;
                        if (i3 < lines.size()) {
                            sb.append("\n");
                            // Later non-empty lines are appended, each followed by a newline,
                            // while the length is under 700; the check happens before each append,
                            // so the result can pass 700 by up to one line.
                            for (; sb.length() < 700 && i3 < lines.size(); i3++) {
                                String str3 = lines.get(i3);
                                if (!str3.isEmpty()) {
                                    sb.append(str3);
                                    sb.append("\n");
                                }
                            }
                        }
                        return sb.toString();
                    }
                    i2++;
                }
            }
        }
        // Reached when not searching or when no line matches; a null summary gives an empty
        // string.
        summaryText = article.getSummaryText();
        return summaryText == null ? "" : summaryText;
    }

    /**
     * One action is shared by the avatar, the second status line and the status text, so tapping
     * any of them does the same thing.
     */
    public final void setClickAction(Function0<Unit> action) {
        AvatarView avatarView = this.statusAvatar;
        if (avatarView != null) {
            avatarView.setOnClickListener(new AvatarClickListener(action));
        }
        TextView textView = this.statusLine2;
        if (textView != null) {
            textView.setOnClickListener(new StatusLine2ClickListener(action));
        }
        TextView textView2 = this.status;
        if (textView2 != null) {
            textView2.setOnClickListener(new StatusClickListener(action));
        }
    }

    /**
     * Formats the preview text with the number of characters that fit in the view's visible lines
     * as the last argument.
     */
    public final void bindDescriptionText(TextView textView, Article article) {
        String previewText = buildPreviewText(article);
        int maxLines = textView.getMaxLines();
        Spannable spanned = null;
        // getMaxLines returns -1 unless a line count is set, and with zero or fewer lines the text
        // is set to null.
        if (maxLines > 0) {
            // Count how many characters fit into the visible lines.
            TextPaint paint = textView.getPaint();
            int lineCount = textView.getMaxLines();
            int line = 0;
            int visibleTextLength;
            // Each step adds how many of the remaining characters breakText fits in one line of
            // the view's width, stopping after maxLines lines or at the end. For example, 3 lines
            // of 40 characters over a 200-character text give 120. A width of 0 fits nothing and
            // gives 0.
            for (visibleTextLength = 0; line < lineCount && visibleTextLength < previewText.length(); visibleTextLength += paint.breakText(previewText.subSequence(visibleTextLength, previewText.length())
                    .toString(), true, textView.getWidth(), null), line++) {}
            ArticleTextFormatter articleTextFormatter = ArticleTextFormatter.INSTANCE;
            Context context = textView.getContext();
            String sectionSeparator = article.sectionSeparator;
            spanned = articleTextFormatter.format(context, previewText, sectionSeparator == null ? "" : sectionSeparator, article.keywords, visibleTextLength);
        }
        textView.setText(spanned);
    }

    public boolean allowsCustomFont() {
        // This and the two hooks below return true for every holder except SingleCellViewHolder
        // instances, including its subclasses.
        return !(this instanceof SingleCellViewHolder);
    }

    public boolean hidesDescription() {
        return !(this instanceof SingleCellViewHolder);
    }

    public boolean hidesDivider() {
        return !(this instanceof SingleCellViewHolder);
    }

    /** The article item last bound, under the name the subclasses read it by. */
    public ArticleItem getModel() {
        return currentModel;
    }
}
