/*
 * Fills a recycled feed card for one opinion group from a LeaderboardItem: its title, a
 * server-drawn map image loaded with Glide, tag labels, a featured comment preview, the support
 * button and four sections (leaders, recent supporters, related opinions, featured articles) read
 * from the item's JSON root. Each section is first hidden or cleared and then refilled only when
 * its data is present, so a holder reused for another opinion never keeps stale rows. The
 * `opinion` field set by bind is the state shared with updateSupportState, so bind must run before
 * it. showUserListDialog opens a paged dialog of leaders or followers, fetching 50 users per
 * request after those already loaded. onRecycled releases the map image when the holder leaves the
 * screen.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.opinion.OpinionItemBinder;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ButtonEx;

import app.actions.UserClickCallback;
import app.article.Article;
import app.article.RichText;
import app.article3.FlowMapper;
import app.bookmarks.ActionDispatcher;
import app.bookmarks.UserListDialog;
import comments.CommentsAdapter;
import app.di.AppContainer;
import app.home.FlowBlockCallbacks;
import app.image.AppGlideModule;
import ep.odyssey.ImageContext;
import opinions.Opinion;
import app.opinion.OpinionItemHolder;
import app.paging.PagedAdapter;
import app.paging.PagedLoader;
import app.profile.UserSummary;
import io.reactivex.Observable;
import reactive.AsyncValue;
import io.reactivex.internal.operators.single.SingleToObservable;
import app.reader.ui.SeparatorFactory;
import app.reading.article.ArticleCounts;
import app.reading.widgets.PageFitSelector;
import app.reading.widgets.TextStyler;
import app.task.ServiceLocator;
import app.net.ResourceUrl;
import app.paging.PagedUsers;
import display.DensityUtils;
import feed.items.FeedItem;
import feed.items.LeaderboardItem;

import java.util.Iterator;
import java.util.Locale;

/**
 * Card holder whose view lookups are done once in the constructor, so each later bind only refills
 * these cached views.
 */
public class OpinionViewHolder extends ParallaxViewHolder {

    public static final int VIEW_TYPE = 0;

    public final ImageView mapImage;
    public final TextView titleView;
    public final ViewGroup tagContainer;
    public final ViewGroup commentContainer;
    public final TextView supportCountView;
    public final ButtonEx supportButton;

    /**
     * Item from the latest bind; updateSupportState reads its group, so it has nothing to read
     * before bind has run.
     */
    public LeaderboardItem opinion;

    public OpinionViewHolder(View view) {
        super(view);
        this.mapImage = view.findViewById(R.id.opinion_map);
        this.titleView = view.findViewById(R.id.opinion_title);
        this.supportCountView = view.findViewById(R.id.opinion_count);
        this.supportButton = view.findViewById(R.id.opinion_btn_support);
        this.tagContainer = view.findViewById(R.id.opinion_tags);
        this.commentContainer = view.findViewById(R.id.opinion_featured_comment_container);
    }

    @Override
    public void onRecycled() {
        // Hands the map image view to AppGlideModule.clearView on recycling, before a later bind
        // loads another opinion's map into it.
        AppGlideModule.clearView(this.itemView.getContext(), this.mapImage);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageSizeSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        // The cast requires the feed item to be a LeaderboardItem; any other type throws
        // ClassCastException.
        this.opinion = (LeaderboardItem) feedItem;
        TextView textView = this.titleView;
        if (textView != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the value ArticleCounts.sumCounts returns
            // for 28 is applied in scaled pixels.
            textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 28));
        }
        this.titleView.setText(this.opinion.group.title);
        Context context = this.itemView.getContext();
        // Map URL is the current service's base URL plus opinions/{id}/map, with the page width as
        // both width and visibleWidth and 180dp as height; e.g. id 42, width 1080 and density 3
        // give opinions/42/map?width=1080&height=540&visibleWidth=1080. Locale.US keeps the digits
        // ASCII.
        Glide.with(context).load(String.format(Locale.US, "%sopinions/%d/map?width=%d&height=%d&visibleWidth=%d", ResourceUrl.DEFAULT.baseUrl(AppContainer.getInstance().getSessionStore().getCurrentService()), Long.valueOf(this.opinion.group.id), Integer.valueOf(pageSizeSelector.width), Integer.valueOf(DensityUtils.dpToPx(180)), Integer.valueOf(pageSizeSelector.width))).into(this.mapImage);
        // Tags are rebuilt only when the data has entries; with none, the container is hidden.
        this.tagContainer.setVisibility(View.GONE);
        if (this.opinion.data.size() > 0) {
            this.tagContainer.setVisibility(View.VISIBLE);
            // Clears labels from an earlier bind so a reused holder does not pile up tags.
            this.tagContainer.removeAllViews();
            Iterator<JsonElement> it = this.opinion.data.iterator();
            while (it.hasNext()) {
                JsonElement next = it.next();
                View inflate = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.opinion_trend_label, this.tagContainer, false);
                this.tagContainer.addView(inflate);
                TextView textView2 = inflate.findViewById(com.facebook.core.R.id.title);
                // Each entry is read with getAsString, so the data array is expected to hold
                // string values.
                textView2.setText(next.getAsString());
                textView2.setSingleLine();
                // The listener receives the raw tag element together with the flow callbacks.
                inflate.setOnClickListener(new TagClickListener(this, flowBlockCallbacks, next));
            }
        }
        if (this.opinion.loader != null) {
            this.commentContainer.setVisibility(View.VISIBLE);
            // Replace the previously added comment preview, keeping the first child
            if (this.commentContainer.getChildCount() > 1) {
                // Index 0 is the container's fixed first child and index 1 the preview added by an
                // earlier bind, so at most one preview is present after this.
                this.commentContainer.removeViewAt(1);
            }
            CommentsAdapter.CommentPreviewHolder holder = new CommentsAdapter.CommentPreviewHolder(LayoutInflater.from(this.commentContainer.getContext()).inflate(R.layout.article_comments_comment_preview, this.commentContainer, false));
            this.commentContainer.addView(holder.itemView);
            // Binds position 0 of the opinion's loader, so only the first comment is previewed.
            holder.bind(0, this.opinion.loader, true);
            holder.contentView.setBackgroundResource(R.color.transparent);
            // The preview layout's triangle and write-comment controls are hidden on this card.
            holder.itemView.findViewById(R.id.comment_triangle).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.write_comment).setVisibility(View.GONE);
        }
        // Follower count and button state come from the bound group before the click listener is
        // attached.
        updateSupportState();
        this.supportButton.setOnClickListener(new FollowClickListener(this));

        ViewGroup leaderList = this.itemView.findViewById(R.id.leader_list);
        // The leaders section is the list's parent; hiding it first means it stays hidden unless
        // Leaders is a non-empty array.
        View leaderContainer = (View) leaderList.getParent();
        leaderContainer.setVisibility(View.GONE);
        // JsonObject.get returns null for an absent key, so Leaders must be present; a JSON null
        // or non-array value leaves the section hidden.
        JsonElement jsonElement3 = this.opinion.root.get("Leaders");
        if (jsonElement3.isJsonArray()) {
            JsonArray asJsonArray4 = jsonElement3.getAsJsonArray();
            if (asJsonArray4.size() > 0) {
                leaderContainer.setVisibility(View.VISIBLE);
                View view = this.itemView.findViewById(R.id.leader_see_all);
                // See-all appears only when there are more leaders than the three shown inline;
                // e.g. 5 leaders give three rows, the link and the label "(5)".
                view.setVisibility(asJsonArray4.size() > 3 ? View.VISIBLE : View.GONE);
                // The listener receives the whole array, not just the three shown rows.
                view.setOnClickListener(new LeadersClickListener(this, flowBlockCallbacks, asJsonArray4));
                ((TextView) this.itemView.findViewById(R.id.leader_count)).setText(String.format("(%d)", Integer.valueOf(asJsonArray4.size())));
                leaderList.removeAllViews();
                int i = 0;
                // At most three rows with a separator before each row after the first, so 3
                // leaders give row, separator, row, separator, row.
                while (i < asJsonArray4.size() && i < 3) {
                    if (i > 0) {
                        leaderList.addView(SeparatorFactory.create(this.itemView.getContext()));
                    }
                    View inflate2 = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.opinion_header_leader_item, leaderList, false);
                    leaderList.addView(inflate2);
                    JsonObject asJsonObject = asJsonArray4.get(i).getAsJsonObject();
                    String asString = asJsonObject.get("Nickname").getAsString();
                    // ProfileName is passed to the row's click listener, while Nickname is shown
                    // as the name and given to the avatar.
                    String asString2 = asJsonObject.get("ProfileName").getAsString();
                    ((AvatarView) inflate2.findViewById(R.id.avatar)).setUser(asString, asJsonObject.get("PhotoUrl").getAsString());
                    ((TextView) inflate2.findViewById(com.facebook.core.R.id.title)).setText(asString);
                    JsonElement jsonElement4 = asJsonObject.get("UserLocation");
                    TextView textView3 = inflate2.findViewById(R.id.location);
                    // Each row is freshly inflated, so the location starts visible and only needs
                    // hiding when UserLocation is a JSON null, object or array.
                    if (jsonElement4.isJsonPrimitive()) {
                        textView3.setText(jsonElement4.getAsString());
                    } else {
                        textView3.setVisibility(View.GONE);
                    }
                    ((TextView) inflate2.findViewById(R.id.count)).setText(String.format("+%d", Long.valueOf(asJsonObject.get("NumberOfRecruitedPeople").getAsLong())));
                    inflate2.setOnClickListener(new TextClickListener(this, flowBlockCallbacks, asString2));
                    i++;
                }
            }
        }
        // NumberOfFollowers must be a number; zero or less hides see-all, count and list in the
        // else branch.
        int asInt = this.opinion.root.get("NumberOfFollowers").getAsInt();
        if (asInt > 0) {
            View supView = this.itemView.findViewById(R.id.supporter_see_all);
            // See-all appears above five followers, matching the five avatars shown inline; e.g. 8
            // followers give five avatars, "(8)" and the link.
            supView.setVisibility(asInt > 5 ? View.VISIBLE : View.GONE);
            supView.setOnClickListener(new SupportersClickListener(this, flowBlockCallbacks, asInt));
            this.itemView.findViewById(R.id.supporter_count).setVisibility(View.VISIBLE);
            ((TextView) this.itemView.findViewById(R.id.supporter_count)).setText(String.format("(%d)", Integer.valueOf(asInt)));
            ViewGroup supporterList = this.itemView.findViewById(R.id.supporter_list);
            supporterList.setVisibility(View.VISIBLE);
            supporterList.removeAllViews();
            // Avatars come from RecentlyJoined, which may hold fewer entries than
            // NumberOfFollowers; the loop stops at its size or five, whichever is smaller.
            JsonArray asJsonArray5 = this.opinion.root.getAsJsonArray("RecentlyJoined");
            int i2 = 0;
            while (i2 < asJsonArray5.size() && i2 < 5) {
                if (i2 > 0) {
                    View space = new Space(this.itemView.getContext());
                    // A zero-width Space with weight 1 sits between avatars, so in the
                    // LinearLayout these params target the spare width is shared evenly between
                    // the gaps.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(1));
                    layoutParams.weight = 1.0f;
                    space.setLayoutParams(layoutParams);
                    supporterList.addView(space);
                }
                View inflate3 = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.opinion_header_supporter_item, supporterList, false);
                supporterList.addView(inflate3);
                JsonObject asJsonObject2 = asJsonArray5.get(i2).getAsJsonObject();
                String asString3 = asJsonObject2.get("Nickname").getAsString();
                String asString4 = asJsonObject2.get("ProfileName").getAsString();
                ((AvatarView) inflate3.findViewById(R.id.avatar)).setUser(asString3, asJsonObject2.get("PhotoUrl").getAsString());
                // The avatar's click listener receives ProfileName.
                inflate3.setOnClickListener(new LinkClickListener(this, flowBlockCallbacks, asString4));
                i2++;
            }
        } else {
            this.itemView.findViewById(R.id.supporter_see_all).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.supporter_count).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.supporter_list).setVisibility(View.GONE);
        }

        ViewGroup relatedList = itemView.findViewById(R.id.related_list);
        View relatedContainer = (View) relatedList.getParent();
        relatedContainer.setVisibility(View.GONE);
        // RelatedOpinions must be an object holding Total; Total, not the size of Items, drives
        // the shown count and whether the section appears.
        JsonObject asJsonObject3 = this.opinion.root.getAsJsonObject("RelatedOpinions");
        int asInt2 = asJsonObject3.get("Total").getAsInt();
        if (asInt2 > 0) {
            ((TextView) this.itemView.findViewById(R.id.related_count)).setText(String.format("(%d)", Integer.valueOf(asInt2)));
            relatedContainer.setVisibility(View.VISIBLE);
            relatedList.removeAllViews();
            JsonArray asJsonArray6 = asJsonObject3.getAsJsonArray("Items");
            // Up to three related opinions, each parsed into an Opinion and bound into a newly
            // inflated OpinionItemHolder with a separator between them.
            for (int i3 = 0; i3 < asJsonArray6.size() && i3 < 3; i3++) {
                if (i3 > 0) {
                    relatedList.addView(SeparatorFactory.create(this.itemView.getContext()));
                }
                Opinion opinion = new Opinion(asJsonArray6.get(i3).getAsJsonObject());
                OpinionItemHolder holder2 = new OpinionItemHolder(LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.opinion_listview_item, null));
                holder2.bind(opinion);
                // The callback adapter gets this holder, the row holder and its Opinion, so row
                // actions can be routed through the flow callbacks.
                OpinionItemBinder.bind(holder2, new OpinionCallbackAdapter(this, flowBlockCallbacks, holder2, opinion));

                TextView supportText = holder2.title;
                if (supportText != null) {
                    // Related titles use the same size call as the card title but with 18 instead
                    // of 28, in sp, plus 1.2 times line spacing.
                    supportText.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
                    supportText.setLineSpacing(0, 1.2f);
                }
                relatedList.addView(holder2.itemView);
            }
        }

        ViewGroup featuredList = itemView.findViewById(R.id.featured_list);
        View featuredContainer = (View) featuredList.getParent();
        // Hidden first so the section shows only when a featured count is chosen below.
        featuredContainer.setVisibility(View.GONE);
        JsonArray popularArticles = this.opinion.root.getAsJsonArray("MostPopularArticles");
        int articleCount = this.opinion.root.getAsJsonArray("Articles").size();
        // One featured article for 3-5 articles, two for more
        int popularCount = 0;
        if (articleCount >= 3) {
            popularCount = articleCount > 5 ? 2 : 1;
        }
        // Worked cases: 2 articles give 0 and the section stays hidden, 4 give 1, 6 give 2.
        if (popularCount > 0) {
            featuredContainer.setVisibility(View.VISIBLE);
            featuredList.removeAllViews();
            // Also bounded by the size of MostPopularArticles, so 6 articles with a single popular
            // entry show one row.
            for (int j = 0; j < popularCount && j < popularArticles.size(); j++) {
                if (j > 0) {
                    featuredList.addView(SeparatorFactory.create(itemView.getContext()));
                }
                JsonObject asJsonObject4 = popularArticles.get(j).getAsJsonObject();
                Article article = new Article();
                // ArticleId is stored in customTitle; this Article is what the row's click
                // listener receives.
                article.customTitle = asJsonObject4.get("ArticleId").getAsString();
                final JsonElement jsonElement5 = asJsonObject4.get("Title");
                // A JSON null Title leaves headline unset; the title text below then falls back to
                // an empty string when getMainHeadline returns null.
                if (!jsonElement5.isJsonNull()) {
                    article.headline = new RichText(jsonElement5);
                }
                article.fromCache = true;
                final View inflate4 = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.opinion_featured_article_item, featuredList, false);
                TextView titleText = inflate4.findViewById(com.facebook.core.R.id.title);
                TextView statusText = inflate4.findViewById(R.id.status);
                TextView countText = inflate4.findViewById(R.id.count);
                TextStyler.INSTANCE.applyTitleStyle(titleText, null, statusText, null);
                titleText.setText(article.getMainHeadline() != null ? article.getMainHeadline().text : "");
                // Status is two lines: newspaper name, then issue date exactly as given in the
                // JSON.
                statusText.setText(String.format("%s\n%s", asJsonObject4.get("NewspaperName").getAsString(), asJsonObject4.get("IssueDate").getAsString()));
                countText.setText(String.format("+%d", Integer.valueOf(asJsonObject4.get("NumberOfRecruitedPeople").getAsInt())));
                inflate4.setOnClickListener(new ContentClickListener(this, flowBlockCallbacks, article));
                featuredList.addView(inflate4);
            }
        }
    }

    /**
     * Needs bind to have set opinion; the label is supporting when the current user follows the
     * group and support-now otherwise, and the same flag is passed as the button's third argument.
     */
    public final void updateSupportState() {
        this.supportCountView.setText(String.valueOf(this.opinion.group.followerCount));
        ButtonEx buttonEx = this.supportButton;
        Opinion opinion02 = this.opinion.group;
        buttonEx.setState(opinion02.followedByCurrentUser ? R.string.supporting : R.string.support_now, 0, opinion02.followedByCurrentUser);
    }

    /**
     * Opens a dialog listing users of one opinion; listType chooses the leaders or followers
     * endpoint and pageSize is handed to PagedLoader.
     */
    public final void showUserListDialog(final Context context, int titleRes, final long opinionId, FlowBlockCallbacks flowBlockCallbacks, PagedUsers<UserSummary> pagedUsers, int pageSize, final String listType) {
        UserListDialog dialog = new UserListDialog(context);
        dialog.alertBuilder.setTitle(titleRes);
        PagedLoader<UserSummary> loader = new PagedLoader<UserSummary>(pageSize, pagedUsers) {

            @Override
            public Observable load() {
                AsyncValue observable;
                String str2 = listType;
                switch (str2) {
                    case "leaders": {
                        long j2 = opinionId;
                        // skip is the number of users already loaded, so each call fetches the
                        // next batch: after 50 users the request has skip=50 and take=50. take
                        // stays 50 whatever pageSize is.
                        int size = this.items.size();
                        // Path is Opinions/{id}/leaders; the same id also goes into the opinionId
                        // query parameter, alongside orderBy=2 and useContentProxy=true.
                        ApiRequest request = new ApiRequest(ServiceLocator.currentService(), "Opinions/" + j2 + "/leaders");
                        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
                        String skipValue = String.valueOf(size);
                        request.uriBuilder.appendQueryParameter("skip", skipValue == null ? "" : skipValue);
                        String takeValue = String.valueOf(50);
                        request.uriBuilder.appendQueryParameter("take", takeValue == null ? "" : takeValue);
                        String idValue = String.valueOf(j2);
                        request.uriBuilder.appendQueryParameter("opinionId", idValue == null ? "" : idValue);
                        request.uriBuilder.appendQueryParameter("orderBy", "2");
                        observable = request.execute();
                        break;
                    }
                    case "followers": {
                        long j3 = opinionId;
                        int size2 = this.items.size();
                        // Same query as the leaders case; only the path ends in followers.
                        ApiRequest request2 = new ApiRequest(ServiceLocator.currentService(), "Opinions/" + j3 + "/followers");
                        request2.uriBuilder.appendQueryParameter("useContentProxy", "true");
                        String skipValue = String.valueOf(size2);
                        request2.uriBuilder.appendQueryParameter("skip", skipValue == null ? "" : skipValue);
                        String takeValue = String.valueOf(50);
                        request2.uriBuilder.appendQueryParameter("take", takeValue == null ? "" : takeValue);
                        String idValue = String.valueOf(j3);
                        request2.uriBuilder.appendQueryParameter("opinionId", idValue == null ? "" : idValue);
                        request2.uriBuilder.appendQueryParameter("orderBy", "2");
                        observable = request2.execute();
                        break;
                    }
                    default:
                        observable = null;
                        break;
                }
                // The request result goes through a FlowMapper built on this loader and is then
                // wrapped as an Observable, the type load must return.
                AsyncValue mapped = observable.p(new FlowMapper(this));
                return new SingleToObservable<>(mapped);
            }
        };
        // One callback is shared by every row and holds the dialog and the flow callbacks.
        ActionDispatcher.ActionCallback callback = new UserClickCallback(dialog, flowBlockCallbacks);
        dialog.adapter = new PagedAdapter(loader) {

            @Override
            public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
                // Items are cast to UserSummary and holders to ActionDispatcher, the type
                // createHolder builds.
                UserSummary user = (UserSummary) item;
                ((ActionDispatcher) holder).bind(user, callback);
            }

            @Override
            public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
                // Each row inflates simple_user_layout into a new ActionDispatcher holder.
                return new ActionDispatcher(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_user_layout, parent, false));
            }
        };
        dialog.show();
    }
}
