/*
 * Binds a user channel header in the feed: name, title and company, location, social and contact
 * buttons, cover image, avatar, follow button, count rows, and a preview of up to three
 * collections. The constructor inflates one count row per ChannelTab into the info list in enum
 * order, so itemHolders is indexed by tab ordinal, and bindCount and bindFollowState look rows up
 * that way. bind stores the service and the ContributorItem in fields that bindFollowState,
 * showCollectionsDialog and openCollection read later, so bind must run before any of them.
 * showCollectionsDialog lists every collection in a dialog, while the header shows at most three.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.UserViewHolder;
import app.home.FlowBlockCallbacks;
import app.home.ViewClickHandler;
import app.profile.UserProfile;
import app.reader.ui.CallbackRecyclerAdapter;
import app.reader.ui.LayoutUtils;
import app.reading.widgets.PageFitSelector;
import app.reading.widgets.PhoneDialListener;
import app.reading.widgets.EmailClickListener;
import app.reading.widgets.TextStyler;
import app.click.ClickActionListener;
import app.article3.SwitchConsumer;
import app.rx.EventBus;
import feed.items.ContributorItem;
import feed.items.FeedItem;
import smartflow.SmartFlowConfig;
import ep.odyssey.ImageContext;
import page.collections.CollectionEvent;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ButtonEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class ChannelViewHolder extends ParallaxViewHolder {

    public static final int DEFAULT_INDEX = 0;
    public final TextView titleView;
    public final TextView nameView;
    public final AvatarView avatarView;
    public final ImageView coverView;
    public final TextView addressView;
    public final SocialNetworksView socialView;
    public final View postsHeaderView;
    public final ButtonEx followButton;
    public final View followDivider;
    public final View privateView;
    public final TextView collectionsCountView;
    public final View collectionsSeeAllView;

    /**
     * Replaced with a new AttachStateListener on every bind, and each one is registered on
     * itemView.
     */
    public View.OnAttachStateChangeListener attachListener;

    /**
     * Holds the views of one count row, the number and its label.
     */
    public static class ChannelItemHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final TextView titleView;

        public ChannelItemHolder(View itemView, AttachStateListener attachListener) {
            super(itemView);
            countView = itemView.findViewById(R.id.count);
            titleView = itemView.findViewById(com.facebook.core.R.id.title);
        }
    }

    /**
     * Holds one row per ChannelTab in declaration order, so get(tab.ordinal()) returns that tab's
     * row.
     */
    public List<ChannelItemHolder> itemHolders = new ArrayList<>();

    public final ViewGroup collectionsListView;
    public io.reactivex.disposables.Disposable settingsHolder;
    /**
     * The item from the latest bind, whose profile supplies all the data shown. It is null until
     * bind runs.
     */
    public ContributorItem channelState;
    public Service service;

    /**
     * Declaration order sets both the on-screen order of the count rows and their index in
     * itemHolders.
     */
    public enum ChannelTab {
        following,
        followers,
        collections,
        isPrivate
    }

    public ChannelViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.channel_title);
        nameView = itemView.findViewById(R.id.channel_name);
        avatarView = itemView.findViewById(R.id.avatar);
        coverView = itemView.findViewById(R.id.channel_cover);
        addressView = itemView.findViewById(R.id.channel_address);
        privateView = itemView.findViewById(R.id.channel_private);
        postsHeaderView = itemView.findViewById(R.id.posts_header);
        socialView = itemView.findViewById(R.id.socialNetworks);
        followButton = itemView.findViewById(R.id.follow);
        followButton.setTextAllCaps(true);
        followDivider = itemView.findViewById(R.id.followDivider);

        ViewGroup channelListContainer = itemView.findViewById(R.id.channelInfoList);
        collectionsCountView = itemView.findViewById(R.id.collections_count);
        collectionsSeeAllView = itemView.findViewById(R.id.collections_see_all);
        collectionsListView = itemView.findViewById(R.id.collections_list);

        // Adds one row per tab. The private tab uses its own layout and gets no label text.
        for (ChannelTab tab : ChannelTab.values()) {
            final View view;
            if (tab == ChannelTab.isPrivate) {
                // Inflates without attaching and then adds the view explicitly, so the rows are
                // added in enum order.
                view = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.channel_items_private, channelListContainer, false);
            } else {
                view = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.channel_items_count, channelListContainer, false);
            }

            channelListContainer.addView(view);
            ChannelItemHolder holder = new ChannelItemHolder(view,null);

            itemHolders.add(holder);

            if (tab.equals(ChannelTab.following)) {
                holder.titleView.setText(R.string.following);
            } else if (tab.equals(ChannelTab.followers)) {
                holder.titleView.setText(R.string.followers);
            } else if (tab.equals(ChannelTab.collections)) {
                holder.titleView.setText(R.string.collections);
            } else if (tab.equals(ChannelTab.isPrivate)) {

            }

            // Every row starts hidden, and bindCount and bindFollowState decide which rows are
            // shown.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the avatar when the holder is recycled so it does not show the previous channel's
     * image.
     */
    @Override
    public void recycle() {
        avatarView.clear();
    }

    @Override
    public void bind(Service service, FeedItem item, FlowBlockCallbacks callbacks, ImageContext imageContext, PageFitSelector pageFit, SmartFlow.SmartFlowMode mode) {
        // The item must be a ContributorItem, or the cast throws a ClassCastException.
        ContributorItem channelItem = (ContributorItem) item;
        this.service = service;
        this.channelState = channelItem;
        attachListener = new AttachStateListener(this, callbacks);
        itemView.addOnAttachStateChangeListener(attachListener);


        TextStyler styler = TextStyler.INSTANCE;
        styler.applyHeadlineStyle(nameView);
        styler.applyLeadStyle(titleView);
        styler.applyLeadStyle(addressView);

        String name = channelState.profile.socialInfo.nickname;
        nameView.setText(name);

        UserProfile.PublicInfo publicInfo = channelState.profile.socialInfo.publicInfo;
        String title = publicInfo.title;
        String company = publicInfo.company;
        // With no title the row is hidden. With a company as well, both are combined through the
        // channel_full_title format string.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(company)) {
                titleView.setText(title);
            } else {
                titleView.setText(itemView.getContext().getString(R.string.channel_full_title, title, company));
            }
        }

        String address = channelState.profile.socialInfo.location;
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }

        String facebook = publicInfo.facebook;
        // Each social handle is built into a profile address. An empty handle passes null to
        // bindLink instead.
        socialView.bindLink(socialView.facebookButton, TextUtils.isEmpty(facebook) ? null : Uri.parse(String.format("https://www.facebook.com/%s", facebook)));

        String google = publicInfo.google;
        socialView.bindLink(socialView.googleButton, TextUtils.isEmpty(google) ? null : Uri.parse(String.format("https://plus.google.com/%s", google)));

        String twitter = publicInfo.twitter;
        socialView.bindLink(socialView.twitterButton, TextUtils.isEmpty(twitter) ? null : Uri.parse(String.format("https://twitter.com/intent/user?user_id=%s", twitter)));

        String website = publicInfo.website;
        if (TextUtils.isEmpty(website)) {
            socialView.bindLink(socialView.webButton, null);
        } else {
            String url = !website.toLowerCase().startsWith("http") ? "http://" + website : website;
            socialView.bindLink(socialView.webButton, Uri.parse(url));
        }

        String tel = publicInfo.tel;
        // The phone and email buttons are shown only when the value is present, and each click
        // listener is built from that value.
        if (TextUtils.isEmpty(tel)) {
            socialView.phoneButton.setVisibility(View.GONE);
        } else {
            socialView.phoneButton.setVisibility(View.VISIBLE);
            socialView.phoneButton.setOnClickListener(new PhoneDialListener(socialView, tel));
        }

        String email = publicInfo.email;
        if (!TextUtils.isEmpty(email)) {
            socialView.emailButton.setVisibility(View.VISIBLE);
            socialView.emailButton.setOnClickListener(new EmailClickListener(socialView, email));
        } else {
            socialView.emailButton.setVisibility(View.GONE);
        }

        String backgroundImageId = channelState.profile.socialInfo.backgroundImageId;
        // A non-empty background image id is handed to a SwitchConsumer together with this holder,
        // and the cover is shown. Otherwise the cover is hidden.
        if (!TextUtils.isEmpty(backgroundImageId)) {
            SmartFlowConfig.getInstance().l(AndroidSchedulers.mainThread()).n(new SwitchConsumer(this, backgroundImageId), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }

        avatarView.bind(channelState.profile.socialInfo.nickname, channelState.profile.socialInfo.photoUrl);

        bindFollowState(callbacks);

        // Clears the preview rows from a previous bind, because the holder is reused.
        collectionsListView.removeAllViews();
        // With no collections, the whole collections section (the parent of the see-all view) is
        // hidden.
        if (channelState.profile.collections.isEmpty()) {
            ((View)collectionsSeeAllView.getParent()).setVisibility(View.GONE);
        } else {
            ((View)collectionsSeeAllView.getParent()).setVisibility(View.VISIBLE);
            // The header shows collections.total, while the preview and the see-all check below
            // use the size of the loaded list.
            collectionsCountView.setText(String.format("(%s)", channelState.profile.collections.total));

            // The preview shows three collections, so see-all appears only with four or more.
            // Three collections hide it, and five show three rows plus see-all.
            if (channelState.profile.collections.size() < 4) {
                collectionsSeeAllView.setVisibility(View.GONE);
            } else {
                collectionsSeeAllView.setVisibility(View.VISIBLE);
            }

            Context context = itemView.getContext();
            collectionsSeeAllView.setOnClickListener(new postInterests.CollectionClickListener(this, context, callbacks));
            // Adds at most three rows, with a divider before each row except the first.
            for (int i = 0; i < channelState.profile.collections.size() && i < 3; i++) {
                if (i > 0) {
                    collectionsListView.addView(LayoutUtils.createDivider(context));
                }

                final int index = i;
                Collection collection = channelState.profile.collections.get(index);

                ViewGroup layout = (ViewGroup) LayoutInflater. from(context).inflate(R.layout.collections_listview_item, collectionsListView, false);
                ((TextView) layout.findViewById(com.facebook.core.R.id.title)).setText(collection.name);
                ((TextView) layout.findViewById(R.id.count)).setText(collection.count);
                // Each preview row gets a click listener that carries its own collection.
                layout.setOnClickListener(new postInterests.CollectionClickListener(this, callbacks, collection));
                collectionsListView.addView(layout);
            }
            collectionsListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the row by the tab's ordinal. A positive count shows the row with the count formatted
     * for the default locale, in green when clickable and grey otherwise, and attaches the
     * listener only when clickable. A count of zero or less hides the row.
     */
    public final void bindCount(ChannelTab type, int count, boolean clickable, View.OnClickListener listener) {
        ChannelItemHolder holder = itemHolders.get(type.ordinal());

        if (count > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.format(Locale.getDefault(), "%d", count));
            int colorResId = clickable ? R.color.pressreader_main_green : R.color.grey_15;
            int textColor = holder.countView.getContext().getResources().getColor(colorResId);
            holder.countView.setTextColor(textColor);

            if (clickable) {
                holder.itemView.setOnClickListener(listener);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }


    }

    public final void bindFollowState(FlowBlockCallbacks callbacks) {
        // Reads channelState.expanded into isPrivate. When it is true, the follow button and
        // private notice are hidden, the divider and posts header are shown, and the following and
        // followers counts become clickable. When it is false, a private profile hides the follow
        // button and posts header and shows the private notice instead.
        boolean isPrivate = channelState.expanded;

        followButton.setVisibility(!isPrivate && !channelState.profile.socialInfo.isProfilePrivate ? View.VISIBLE : View.GONE);
        followDivider.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        privateView.setVisibility(!isPrivate && channelState.profile.socialInfo.isProfilePrivate ? View.VISIBLE : View.GONE);
        postsHeaderView.setVisibility(!isPrivate && channelState.profile.socialInfo.isProfilePrivate ? View.GONE : View.VISIBLE);

        // The last argument selects the list: 0 for following and 1 for followers.
        bindCount(ChannelTab.following, channelState.profile.userFollowers.follows.total, isPrivate, new FollowersClickListener(this, isPrivate, callbacks, 0));
        bindCount(ChannelTab.followers, channelState.profile.userFollowers.followers.total, isPrivate, new FollowersClickListener(this, isPrivate, callbacks, 1));
        // The collections count is always clickable, regardless of isPrivate.
        bindCount(ChannelTab.collections, channelState.profile.collections.total, true, new ClickActionListener(this, callbacks));

        ChannelItemHolder channelItemHolder = itemHolders.get(ChannelTab.isPrivate.ordinal());
        // The private row is shown only when isPrivate is set and the profile is private.
        boolean visible = isPrivate && channelState.profile.socialInfo.isProfilePrivate;
        if (visible) {
            channelItemHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            channelItemHolder.itemView.setVisibility(View.GONE);
        }

        // With isPrivate set, the follow button is hidden above, so its state and click listener
        // are not set.
        if (isPrivate) {
            return;
        }

        // A followed channel shows the following label and icon tinted green. Otherwise the follow
        // label and icon are shown tinted white.
        if (channelState.profile.socialInfo.followedByCurrentUser) {
            followButton.setState(R.string.following, R.drawable.ic_following_boxed, true);
            followButton.icon.setColorFilter(itemView.getResources().getColor(R.color.pressreader_main_green), PorterDuff.Mode.SRC_ATOP);

        } else {
            followButton.setState(R.string.follow, R.drawable.ic_follow_boxed, false);
            followButton.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        followButton.setOnClickListener(new actions.ActionClickListener(this));
    }

    /**
     * Builds an alert dialog around a RecyclerView that lists every collection of the bound
     * channel by name. The OK button has no listener, so the standard AlertDialog behaviour of
     * dismissing on click applies.
     */
    public final void showCollectionsDialog(Context context, FlowBlockCallbacks callbacks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);

        String title = context.getString(R.string.collections);

        builder.setTitle(title);

        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        builder.setPositiveButton(R.string.btn_ok, null);

        builder.setView(listView);

        // The dialog is shown before the adapter is set, so the dialog instance exists and can be
        // passed to each row's click handler, which receives it along with the row's collection.
        final AlertDialog dialog = builder.show();

        listView.setAdapter(new CallbackRecyclerAdapter() {
            @Override
            public int getItemCount() {
                // Reads channelState each time instead of taking a copy, so the count reflects the
                // channel bound at that moment.
                return channelState.profile.collections.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {

                UserViewHolder holder = (UserViewHolder) viewHolder;
                Collection collection = channelState.profile.collections.get(p);
                holder.usernameView.setText(collection.name);

                holder.itemView.setOnClickListener(new ViewClickHandler(ChannelViewHolder.this, callbacks, collection, dialog));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_user_layout, parent, false);
                return new UserViewHolder(v);
            }
        });
    }

    /**
     * Passes the channel name, the full collection list and the chosen collection to the
     * callbacks. A CollectionEvent is posted on the event bus only when a collection was chosen,
     * and null skips the post.
     */
    public final void openCollection(FlowBlockCallbacks callbacks, Collection collection) {
        callbacks.onCollectionsLoaded(channelState.name, channelState.profile.collections, collection);

        if (collection != null) {
            EventBus bus = EventBus.INSTANCE;
            bus.publisher.post(new CollectionEvent(6, collection, null));
        }
    }
}
