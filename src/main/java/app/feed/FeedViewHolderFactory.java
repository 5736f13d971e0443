/*
 * Turns an integer view type into a new, unbound feed row holder for a RecyclerView list, with one
 * switch case per supported type. Nearly every case inflates an XML layout against the parent
 * without attaching it, then wraps the view in a holder. The recommended card is instead assembled
 * in code, and the interests row also wires a nested horizontal list. Type numbers group by
 * hundreds: 1xx single article cells, and 2xx, 3xx and 4xx composite rows whose layouts are named
 * for two, three and four columns. Negative loading rows and the two highest int values complete
 * the set.
 */
package app.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import app.feed2.SectionHeaderViewHolder;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import display.DensityUtils;
import com.holamx.ipad.stdviewer.R;
import androidx.core.content.ContextCompat;
import app.preview.Layout3ArticleHolder;
import app.preview.Layout3SimpleHolder;
import app.preview.Layout4ArticleHolder;
import app.preview.Layout4MixedHolder;
import app.preview.Layout4PlainHolder;
import app.preview.Layout4SimpleHolder;
import app.preview.Layout5ArticleHolder;
import app.preview.Layout6ArticleHolder;
import app.preview.Layout8ArticleHolder;
import app.preview2.FiveArticleViewHolder;
import app.preview2.FourArticleViewHolder;
import app.preview2.SingleArticleViewHolder;
import app.preview2.SixArticleViewHolder;
import app.preview2.ThreeArticleFeatureViewHolder;
import app.preview2.ThreeArticleGridViewHolder;
import app.preview2.ThreeArticleImagesViewHolder;
import app.preview2.ThreeArticleMixedViewHolder;
import app.preview2.ThreeArticleViewHolder;
import app.preview2.TwoArticleCenterImageViewHolder;
import app.preview2.TwoArticleLeftImageViewHolder;
import app.preview2.TwoArticleNoImageViewHolder;
import app.preview2.TwoArticleRightImageViewHolder;
import articlepreview.FourArticleFeaturedHolder;
import articlepreview.FourArticleHolder;
import articlepreview.SingleArticleHolder;
import articlepreview.SoloArticleHolder;
import articlepreview.ThreeArticleFeaturedHolder;
import articlepreview.ThreeArticleHolder;
import articlepreview.ThreeArticleWideHolder;
import articlepreview.TwoArticleAltHolder;
import articlepreview.TwoArticleHolder;
import articlepreview.TwoArticleVisibilityHolder;
import articlepreview.TwoArticleWideHolder;
import app.image.AppUtils;
import app.model.Interest;
import app.reader.ui.ButtonStyle;
import app.reader.ui.OnboardingCardBuilder;

/**
 * Factory to create view holder for diff view types
 */
public class FeedViewHolderFactory {

    /**
     * Returns a new holder for viewType. parent supplies the Context, and every inflate call
     * passes false, so the view is not added to parent here and attachment is left to the list.
     * Several types share a holder class or a layout, so the type number, not the holder class,
     * decides which layout is built. A type without a case throws instead of returning null, so
     * callers may pass only types that appear below.
     */
    public ParallaxViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            // Types 1, 10 and 12 fall through to one body, so a holder made for any of them has
            // the same layout and class as for the others.
            case 1:
            case 10:
            case 12: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section, parent, false);
                return new SectionHeaderHolder(view);
            }

            // This case goes through ViewInflater.inflate2, as every 2xx, 3xx and 4xx composite
            // row does. Type 106 inflates the same article_flow_article layout with LayoutInflater
            // into a different holder, so types 2 and 106 do not produce interchangeable holders.
            case 2: {
                View view = ViewInflater.inflate2(parent, R.layout.article_flow_article, parent, false);
                return new ArticlePreviewViewHolder(view);
            }

            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_header, parent, false);
                return new ChannelViewHolder(view);
            }

            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_header, parent, false);
                return new OpinionViewHolder(view);
            }

            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_nothing, parent, false);
                return new EmptyItemHolder(view);
            }

            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_end_stream, parent, false);
                return new PlaceholderItemHolder(view);
            }

            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_issue_gift, parent, false);
                return new GiftViewHolder(view);
            }

            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_page_set, parent, false);
                return new IssueItemHolder(view);
            }

            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pr_adblock, parent, false);
                return new NewspaperViewHolder(view);
            }

            case 11: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section_continue, parent, false);
                return new ContinueReadingViewHolder(view);
            }

            // The recommended card has no XML layout. The builder receives its pieces in this
            // order: title, subtitle, image, second title, description and button. parent is used
            // only for its Context, and the finished container is returned unattached, like the
            // inflated views.
            case 14: {
                Context context = parent.getContext();
                // Create a linear layout with onboarding card
                OnboardingCardBuilder builder = new OnboardingCardBuilder(context, 0, 0, false, 6);
                // The first title uses the recommended string with a 28dp float and a
                // sans-serif-black typeface, coloured from the theme's feedCardTitleTextColor
                // attribute. The trailing integer arguments are passed through as given.
                OnboardingCardBuilder.addTitle(
                        builder,
                        R.string.recommended,
                        DensityUtils.dpToPx(0),
                        DensityUtils.dpToPx(0),
                        DensityUtils.dpToPxFloat(28),
                        Typeface.create("sans-serif-black", Typeface.NORMAL),
                        AppUtils.getAttrColor(context, R.attr.feedCardTitleTextColor),
                        3,
                        0,
                        0,
                        0,
                        896);
                // The subtitle passes 30dp as its fourth argument and takes its colour from the
                // grey_15 colour resource rather than from a theme attribute as the titles do.
                OnboardingCardBuilder.addText(
                        builder,
                        R.string.newsfeed_recommended_card_subtitle,
                        0,
                        DensityUtils.dpToPx(30),
                        ContextCompat.getColor(context, R.color.grey_15),
                        3,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0.0f,
                        0,
                        3968);
                // The image passes 20dp in the same position where the subtitle passes 30dp, and
                // the remaining arguments are passed through unchanged.
                OnboardingCardBuilder.addImage(
                        builder,
                        R.drawable.newsfeed_recommended_card_image,
                        0,
                        DensityUtils.dpToPx(20),
                        0,
                        0,
                        24);
                // The second title repeats the theme title colour but passes 0f and null where the
                // first title passed the 28dp float and the typeface. It is the first piece given
                // a view id, newsfeed_recommended_card_second_title.
                OnboardingCardBuilder.addTitle(
                        builder,
                        R.string.newsfeed_recommended_card_empty,
                        DensityUtils.dpToPx(0),
                        DensityUtils.dpToPx(10),
                        0.0f,
                        null,
                        AppUtils.getAttrColor(builder.context, R.attr.feedCardTitleTextColor),
                        0,
                        0,
                        0,
                        R.id.newsfeed_recommended_card_second_title,
                        472);
                // The description's string, its 10dp offset and its 300dp width are computed into
                // locals before the call. It uses the grey_30 colour and the id
                // newsfeed_recommended_card_second_text.
                Integer descriptionRes = R.string.newsfeed_recommended_card_empty_description;
                int descriptionTop = DensityUtils.dpToPx(10);
                int descriptionWidth = DensityUtils.dpToPx(300);
                OnboardingCardBuilder.addText(
                        builder,
                        descriptionRes,
                        0,
                        descriptionTop,
                        ContextCompat.getColor(builder.context, R.color.grey_30),
                        0,
                        0,
                        0,
                        descriptionWidth,
                        0,
                        0,
                        0.0f,
                        R.id.newsfeed_recommended_card_second_text,
                        1904);
                // The button uses ButtonStyle.DEFAULT, a 20dp offset and the
                // newsfeed_recommended_card_button id. With the two ids passed earlier, three
                // pieces of the card are given ids.
                OnboardingCardBuilder.addButtonDefaultSize$default(
                        builder,
                        R.string.onboarding_choose_interests,
                        0,
                        DensityUtils.dpToPx(20),
                        ButtonStyle.DEFAULT,
                        0,
                        0,
                        R.id.newsfeed_recommended_card_button,
                        48);
                // Padding goes on the builder's container only after every piece has been added.
                // The value is 16dp, converted once and used for all four sides.
                LinearLayout layout = builder.container;
                int toPx = DensityUtils.dpToPx(16);
                layout.setPadding(toPx, toPx, toPx, toPx);
                // The background colour is read from the current theme's feedCardBackground
                // attribute, and getColor falls back to -1 when that attribute is absent.
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
                int color = obtainStyledAttributes.getColor(0, -1);
                // recycle has to come after the read and before the TypedArray is discarded. The
                // colour was already copied into an int, so it stays usable after recycling.
                obtainStyledAttributes.recycle();
                layout.setBackgroundColor(color);
                // A 2dp elevation is set directly on the container because no layout file carries
                // it.
                layout.setElevation(DensityUtils.dpToPxFloat(2));
                return new RecommendedCardViewHolder(layout);
            }

            // This header comes from the app.feed2 package and uses the section_header layout. It
            // is a different class and layout from the SectionHeaderHolder returned for types 1,
            // 10 and 12.
            case 24: {
                View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                        .inflate(R.layout.section_header, parent, false);
                return new SectionHeaderViewHolder(view);
            }

            // The interests row holds its own RecyclerView. The holder is created first so its
            // recyclerView field exists, then the layout manager and adapter are attached to it
            // before the holder is returned.
            case 25: {
                InterestsViewHolder.Companion companion = InterestsViewHolder.Companion;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.article_homefeed_section_interests, parent, false);
                InterestsViewHolder holder = new InterestsViewHolder(view);
                RecyclerView recyclerView = holder.recyclerView;
                // A horizontal, non-reversed LinearLayoutManager built from the parent's Context
                // makes the nested list scroll sideways.
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                RecyclerView adapterTarget = holder.recyclerView;
                androidx.recyclerview.widget.DiffUtil.ItemCallback<Interest> diffCallback = InterestsViewHolder.DIFF_CALLBACK;
                // The adapter receives the holder, the shared DIFF_CALLBACK for Interest items,
                // the companion object and the outer parent, so each interests row gets its own
                // adapter instance.
                adapterTarget.setAdapter(new InterestAdapter(holder, diffCallback, companion, parent));
                return holder;
            }

            // 1xx types are single article cells, each with its own homefeed layout and holder
            // class.
            case 101: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_anchor, parent, false);
                return new RelatedStoriesViewHolder(view);
            }

            case 102: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_small, parent, false);
                return new SingleCellViewHolder(view);
            }

            case 103: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact, parent, false);
                return new TitleViewHolder(view);
            }

            case 104: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact_image, parent, false);
                return new ArticleViewHolder(view);
            }

            case 105: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_invert, parent, false);
                return new PlaceholderViewHolder(view);
            }

            // This uses the same layout as type 2, but it is inflated with LayoutInflater and
            // wrapped in ArticleViewHolder2.
            case 106: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_article, parent, false);
                return new ArticleViewHolder2(view);
            }

            // 2xx types pair a two-column composite layout with a holder from the articlepreview
            // package. The layout names give the article and image counts each row is built with.
            case 201: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_2articles, parent, false);
                return new TwoArticleWideHolder(view);
            }

            case 202: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_1article, parent, false);
                return new SingleArticleHolder(view);
            }

            case 203: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_2articles_no_images, parent, false);
                return new TwoArticleHolder(view);
            }

            case 204: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_3articles, parent, false);
                return new ThreeArticleHolder(view);
            }

            case 205: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
                return new FourArticleFeaturedHolder(view);
            }

            case 206: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_3articles_2small_images, parent, false);
                return new ThreeArticleWideHolder(view);
            }

            case 207: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_4articles, parent, false);
                return new FourArticleHolder(view);
            }

            case 208: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_1article_right_image, parent, false);
                return new SoloArticleHolder(view);
            }

            case 209: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_2articles_1image, parent, false);
                return new TwoArticleAltHolder(view);
            }

            case 210: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_3articles_no_image, parent, false);
                return new ThreeArticleFeaturedHolder(view);
            }

            // Types 203 and 211 inflate the same no-image two-article layout but return different
            // holders, TwoArticleHolder and TwoArticleVisibilityHolder.
            case 211: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_2column_2articles_no_images, parent, false);
                return new TwoArticleVisibilityHolder(view);
            }

            // 3xx types use three-column composite layouts with holders from the app.preview2
            // package.
            case 301: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles_no_image, parent, false);
                return new ThreeArticleViewHolder(view);
            }

            case 302: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
                return new ThreeArticleGridViewHolder(view);
            }

            case 303: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles, parent, false);
                return new ThreeArticleImagesViewHolder(view);
            }

            case 304: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles_center_image, parent, false);
                return new ThreeArticleFeatureViewHolder(view);
            }

            case 305: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles_2images, parent, false);
                return new ThreeArticleMixedViewHolder(view);
            }

            case 306: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_1article, parent, false);
                return new SingleArticleViewHolder(view);
            }

            case 307: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_2articles_no_image, parent, false);
                return new TwoArticleNoImageViewHolder(view);
            }

            case 308: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_2articles_right_image, parent, false);
                return new TwoArticleRightImageViewHolder(view);
            }

            case 309: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_2articles_left_image, parent, false);
                return new TwoArticleLeftImageViewHolder(view);
            }

            case 310: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_2articles_center_image, parent, false);
                return new TwoArticleCenterImageViewHolder(view);
            }

            case 311: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_4articles_2images, parent, false);
                return new FourArticleViewHolder(view);
            }

            case 312: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_5articles, parent, false);
                return new FiveArticleViewHolder(view);
            }

            case 313: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_6articles, parent, false);
                return new SixArticleViewHolder(view);
            }

            // Type 314 repeats type 301 exactly, with the same layout and the same holder. A
            // change to one leaves the other unchanged unless both are edited.
            case 314: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_3column_3articles_no_image, parent, false);
                return new ThreeArticleViewHolder(view);
            }

            // 4xx types use four-column layouts with app.preview holders. Layout3SimpleHolder
            // serves seven of them, 401, 404 and 411 through 415, each over a different
            // three-article layout.
            case 401: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 402: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_4articles_noimages, parent, false);
                return new Layout4ArticleHolder(view);
            }

            case 403: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_4articles_4images, parent, false);
                return new Layout4SimpleHolder(view);
            }

            case 404: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 405: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_5articles_3images, parent, false);
                return new Layout5ArticleHolder(view);
            }

            case 406: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_4articles_2images, parent, false);
                return new Layout4MixedHolder(view);
            }

            case 407: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_4articles_2images_long, parent, false);
                return new Layout4PlainHolder(view);
            }

            case 408: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_8articles_8images, parent, false);
                return new Layout8ArticleHolder(view);
            }

            case 409: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_6articles_no_images, parent, false);
                return new Layout6ArticleHolder(view);
            }

            case 410: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_center_2_side, parent, false);
                return new Layout3ArticleHolder(view);
            }

            case 411: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 412: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_no_image, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 413: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 414: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
                return new Layout3SimpleHolder(view);
            }

            case 415: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
                return new Layout3SimpleHolder(view);
            }

            // Type 416 repeats type 402, with the same no-image four-article layout and the same
            // holder.
            case 416: {
                View view = ViewInflater.inflate2(parent, R.layout.article_composite_4column_4articles_noimages, parent, false);
                return new Layout4ArticleHolder(view);
            }

            // The two highest types are Integer.MAX_VALUE minus one and Integer.MAX_VALUE. They
            // sit far above the hundred-based ranges, so they cannot collide with a composite row
            // type.
            case 2147483646: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_string_block, parent, false);
                return new EmptyTextItemHolder(view);
            }

            case 2147483647: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknown_block, parent, false);
                return new TextItemHolder(view);
            }

            // Types -2, -3 and -4 all return ShowMoreViewHolder and differ only in the loading
            // layout they inflate.
            case -2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false);
                return new ShowMoreViewHolder(view);
            }

            case -3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_full, parent, false);
                return new ShowMoreViewHolder(view);
            }

            case -4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_manual, parent, false);
                return new ShowMoreViewHolder(view);
            }

            // Unhandled types fail at once. For example, viewType 13 has no case, so it throws
            // IllegalArgumentException with the message "13 not implemented".
            default: {
                String message = viewType + " not implemented";
                throw new IllegalArgumentException(message);
            }
        }
    }
}
