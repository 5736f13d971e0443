/*
 * Binds an article's fields into a feed card view and supplies the text helpers that card binding
 * and the preview holders use. bind, bindWithLimit and bindDefaults$default fill in a default
 * ArticleConfig and all lead into the six-argument bindArticle. That method finds child views by
 * id, fills them from the article, and wires click listeners back to FlowBlockCallbacks. Source
 * lines get a masthead icon through setTextWithIcon, and the icon arrives later through
 * SourceIconTarget, or through NewspaperIconConsumer after a theme-image load. The only shared
 * state is the singleton and the AppSettings captured when the class loads. The remaining public
 * members are aliases that forward to these methods.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.article.Article;
import app.article.Issue;
import app.article.RichText;
import app.catalog.filters.ThemeImages;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.di.AppContainer;
import display.DensityUtils;
import app.home.FlowBlockCallbacks;
import app.image.AppUtils;
import feed.items.ArticleItem;
import app.reading.article.ArticleCounts;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ArticleTextFormatter {
    /**
     * Sole instance; the Layout, Binder and instance fields below refer to this same object.
     */
    public static final ArticleTextFormatter INSTANCE = new ArticleTextFormatter();
    /**
     * Captured once when the class loads; bindArticle reads feedSettings.showSimilar and
     * commentSettings.enabled from this same object on every bind.
     */
    public static final AppSettings appConfiguration;

    static {
        // Runs on the first use of the class, so AppContainer must already be able to supply
        // settings by then; a null from getSettings makes the class fail to initialise.
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        AppSettings appConfiguration2 = serviceLocator.getSettings();
        Intrinsics.checkNotNullExpressionValue(appConfiguration2, "ServiceLocator.getInstance().appConfiguration");
        appConfiguration = appConfiguration2;
    }

    /**
     * With the default bit set the default config is used, otherwise the caller's config is passed on.
     */
    public static void bindDefaults$default(ArticleTextFormatter articleTextFormatter, FlowBlockCallbacks flowBlockCallbacks, View view, Article article, ArticleItem.ArticleConfig articleConfig, int mask) {
        // Only bit 8 of mask is checked: mask 8 replaces even a non-null articleConfig with a
        // fresh default, while mask 0 passes articleConfig on to bind, where a null also becomes
        // the default.
        articleTextFormatter.bind(flowBlockCallbacks, view, article, (mask & 8) != 0 ? new ArticleItem.ArticleConfig(false, false, false, false, false, false, 63) : articleConfig);
    }

    /**
     * A null articleConfig becomes the all-default config; the status line is always reserved, so
     * maxLines 5 leaves the headline at most 4 lines.
     */
    public final void bindWithLimit(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, int maxLines, ArticleItem.ArticleConfig articleConfig) {
        Intrinsics.checkNotNullParameter(article, "article");
        bindArticle(flowBlockCallbacks, view, article, true, maxLines, articleConfig != null ? articleConfig : new ArticleItem.ArticleConfig(false, false, false, false, false, false, 63));
    }

    /**
     * Uses a fixed limit of 4 with the status line reserved, so the headline gets at most 3 lines;
     * a null articleConfig becomes the default.
     */
    public final void bind(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, ArticleItem.ArticleConfig articleConfig) {
        Intrinsics.checkNotNullParameter(flowBlockCallbacks, "listener");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(article, "article");
        bindArticle(flowBlockCallbacks, view, article, true, 4, articleConfig != null ? articleConfig : new ArticleItem.ArticleConfig(false, false, false, false, false, false, 63));
    }

    /**
     * Fills one card in a single pass, in this order: issue status lines, tags, the
     * similar-stories and comments counters with their captions, headline and description text
     * sizes, a layout-change listener, the headline text and line limit, the lead image, and
     * finally the card's own click listener. Most child views are skipped when not found, but the
     * status TextView must exist whenever the article has an issue. The root view must be a
     * ViewGroup because of the final cast. reserveStatusLine takes one line off maxLines for the
     * headline.
     */
    public final void bindArticle(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, boolean reserveStatusLine, int maxLines, ArticleItem.ArticleConfig articleConfig) {
        String str;
        TextView textView = (TextView) view.findViewById(R.id.status);
        Issue issue = article.issue;
        // Without an issue, neither status line is touched, so both keep whatever text and
        // visibility they had before.
        if (issue != null) {
            if (articleConfig.hideIssueTitle) {
                Intrinsics.checkNotNullExpressionValue(textView, "status");
                textView.setVisibility(View.GONE);
            } else {
                ArticleTextFormatter articleTextFormatter = INSTANCE;
                Intrinsics.checkNotNullExpressionValue(textView, "status");
                // Passing false asks for the colour icon unless the theme is dark; see
                // setSourceText.
                articleTextFormatter.setSourceText(issue, textView, false);
                textView.setVisibility(View.VISIBLE);
            }
            // The second line then shows the caption text instead of the issue date. It falls back
            // to the issue title, then to an empty string, so stale text is always replaced.
            if (articleConfig.showAuthorInsteadDate) {
                TextView textView2 = (TextView) view.findViewById(R.id.status_line2);
                if (textView2 != null) {
                    RichText richText = article.getCaption();
                    if (richText == null || (str = richText.text) == null) {
                        Issue issue2 = article.issue;
                        str = issue2 != null ? issue2.getTitle() : null;
                        if (str == null) {
                            str = "";
                        }
                    }
                    textView2.setText(str);
                }
            } else {
                // Otherwise the second line shows the issue date in the abbreviated form returned
                // by formatIssueDate.
                ArticleTextFormatter articleTextFormatter2 = INSTANCE;
                TextView textView3 = (TextView) view.findViewById(R.id.status_line2);
                if (textView3 != null) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    textView3.setText(articleTextFormatter2.formatIssueDate(context, issue));
                }
            }
        }
        TagsPanel tagsPanel = (TagsPanel) view.findViewById(R.id.tags_panel);
        if (tagsPanel != null) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout when the article
            // has no tags.
            if (article.tags.isEmpty()) {
                tagsPanel.setVisibility(View.INVISIBLE);
            } else {
                tagsPanel.setVisibility(View.VISIBLE);
            }
            // Tag text is 14 dp converted to pixels; the panel is filled and given a listener even
            // when the tag list is empty.
            float textSize = DensityUtils.dpToPx(14);
            tagsPanel.setClickable(true);
            tagsPanel.setExplicitTextSize(textSize);
            tagsPanel.setTags(article.tags);
            tagsPanel.setListener(new TagSelectionListener(flowBlockCallbacks));
        }
        TextView textView4 = (TextView) view.findViewById(R.id.status_similar);
        TextView textView5 = (TextView) view.findViewById(R.id.status_similar_caption);
        if (textView4 != null) {
            // The similar-stories count comes from columnCount. For example, 3 with showSimilar on
            // shows the more_articles string formatted with 3, while 0 or the setting turned off
            // hides the counter.
            boolean showSimilar = article.columnCount > 0 && appConfiguration.feedSettings.showSimilar;
            if (showSimilar) {
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(textView4.getResources().getString(R.string.more_articles, Integer.valueOf(article.columnCount)));
                textView4.setOnClickListener(new ItemActionListener(article, textView4, flowBlockCallbacks, textView5, articleConfig));
            } else {
                textView4.setVisibility(View.GONE);
            }
            if (textView5 != null) {
                // The caption shows only when the counter does and the config doesn't hide it; its
                // click listener is set either way and receives showSimilar.
                textView5.setVisibility((!showSimilar || articleConfig.hideSimilarStoriesCaption) ? View.GONE : View.VISIBLE);
                textView5.setOnClickListener(new TextViewClickDelegate(showSimilar, article, textView4, flowBlockCallbacks, textView5, articleConfig));
            }
        }
        TextView textView6 = (TextView) view.findViewById(R.id.status_comments);
        TextView textView7 = (TextView) view.findViewById(R.id.status_comments_caption);
        if (textView6 != null) {
            // The comment count is taken from layoutOffset and shown only when it is positive and
            // comments are enabled in settings.
            boolean showComments = article.layoutOffset > 0 && appConfiguration.commentSettings.enabled;
            if (showComments) {
                textView6.setVisibility(View.VISIBLE);
                textView6.setText(String.valueOf(article.layoutOffset));
                textView6.setOnClickListener(new ItemClickListener(article, flowBlockCallbacks, textView7, articleConfig, textView6));
            } else {
                textView6.setVisibility(View.GONE);
            }
            if (textView7 != null) {
                // The caption is the comments string lowercased with the device's default locale,
                // so that locale's case rules apply.
                String string = textView7.getResources().getString(R.string.comments);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.comments)");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                String lowerCase = string.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                textView7.setText(lowerCase);
                // As with similar stories, the caption hides with the counter or through
                // hideCommentsCaption, and keeps a listener that is told showComments.
                textView7.setVisibility((!showComments || articleConfig.hideCommentsCaption) ? View.GONE : View.VISIBLE);
                textView7.setOnClickListener(new ViewClickDelegate(showComments, article, flowBlockCallbacks, textView7, articleConfig, textView6));
            }
        }
        TextView textView8 = (TextView) view.findViewById(com.facebook.core.R.id.title);
        TextView textView9 = (TextView) view.findViewById(R.id.description);
        // status_frame and image_contextMenu are only passed to the layout listener; the menu view
        // also gets its own click listener built with the callbacks and the article.
        View findViewById = view.findViewById(R.id.status_frame);
        View findViewById2 = view.findViewById(R.id.image_contextMenu);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new ItemClickListener2(flowBlockCallbacks, article));
        }
        // A positive size stored in the view tag overrides the default text size
        if (textView8 != null) {
            // The tag must be a String holding a whole number. A non-String tag counts as missing
            // and becomes 0, while a String that isn't a number makes parseInt throw
            // NumberFormatException.
            Object tag = textView8.getTag(R.id.defaultTextSize);
            if (!(tag instanceof String)) {
                tag = null;
            }
            String str2 = (String) tag;
            int defaultSize = Integer.parseInt(str2 != null ? str2 : "0");
            if (defaultSize > 0) {
                // The size is set in sp (unit 2). For example, a tag of "24" sends 24 to
                // ArticleCounts.sumCounts, and no tag sends 20; the headline is bold in both
                // cases.
                textView8.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", defaultSize));
                textView8.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView8.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 20));
                textView8.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        if (textView9 != null) {
            // The description follows the same tag rule with a default of 16, and its typeface is
            // left unchanged.
            Object tag2 = textView9.getTag(R.id.defaultTextSize);
            if (!(tag2 instanceof String)) {
                tag2 = null;
            }
            String str3 = (String) tag2;
            int defaultSize2 = Integer.parseInt(str3 != null ? str3 : "0");
            if (defaultSize2 > 0) {
                textView9.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", defaultSize2));
            } else {
                textView9.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
            }
        }
        if (textView8 != null) {
            // Registered before the headline text and line limit are set, so the layout pass that
            // those changes cause reaches the listener.
            textView8.addOnLayoutChangeListener(new EllipsizeLayoutListener(textView8, reserveStatusLine, textView9, view, findViewById, findViewById2, article, maxLines));
        }
        if (textView8 != null) {
            RichText mainHeadline = article.getMainHeadline();
            // A missing headline, or one with no text, gives an empty title rather than leaving
            // earlier text.
            textView8.setText((mainHeadline == null || mainHeadline.text == null) ? "" : mainHeadline.text);
        }
        if (textView8 != null) {
            // For example, bind passes 4 with the line reserved, which gives 3 headline lines;
            // with reserveStatusLine false the full maxLines applies.
            textView8.setMaxLines(reserveStatusLine ? maxLines - 1 : maxLines);
        }
        ImageView imageView = (ImageView) view.findViewById(com.facebook.login.R.id.image);
        // With no lead image, any Glide request on the view is cleared and the drawable removed,
        // so an earlier picture isn't left showing.
        if (imageView != null && article.leadImage == null) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }
        if (imageView != null && article.leadImage != null) {
            // The drawable is cleared first. The main request, built with 800, fades in over a
            // second AppUtils.createItem request that acts as a thumbnail until the main one
            // arrives; both are fitted inside the view with FitCenter.
            imageView.setImageDrawable(null);
            Glide.with(imageView).load(AppUtils.createItemAt(null, article.leadImage, 800)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new FitCenter())).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).thumbnail(Glide.with(imageView).load(AppUtils.createItem(null, article.leadImage)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new FitCenter()))).into(imageView);
        }
        ((ViewGroup) view).setOnClickListener(new ArticleOpenListener(flowBlockCallbacks, article));
    }

    /**
     * Shows the issue title with its masthead icon, sized to the feed_source_masthead_height
     * dimension in pixels. The white icon is used when whiteIcon is true or user settings report a
     * dark theme; the theme check gets the Activity only when the TextView's context is one, and
     * null otherwise.
     */
    public final void setSourceText(Issue issue, TextView textView, boolean whiteIcon) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        Intrinsics.checkNotNullParameter(textView, "textView");
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        AppPreferences userSettings = serviceLocator.getPreferences();
        Context context = textView.getContext();
        boolean darkTheme = userSettings.isDarkTheme((Activity) (!(context instanceof Activity) ? null : context));
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "textView.context");
        int dimensionPixelOffset = context2.getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        setTextWithIcon(issue.getTitle(), whiteIcon || darkTheme ? issue.getWhiteIconUrl(dimensionPixelOffset) : issue.getColorIconUrl(dimensionPixelOffset), textView);
    }

    /**
     * The text is set at once in both branches. With a URL, the bitmap loads asynchronously and
     * SourceIconTarget attaches it later, and it may then clear the text. A null URL gives text
     * only.
     */
    public final void setTextWithIcon(String text, String iconUrl, TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        if (iconUrl != null) {
            textView.setText(text);
            RequestBuilder request = Glide.with(context).asBitmap().load(iconUrl);
            request.into(new SourceIconTarget(textView, context));
            return;
        }
        textView.setText(text);
    }

    /**
     * Picks the white or colour theme image id. With an id, an observer built from
     * NewspaperIconConsumer for values and IgnoreErrorConsumer for errors is handed to the
     * ThemeImageLoader result, so the title appears only once an icon URL arrives. The observer is
     * added to subscriptions, which must be a CompositeDisposable, so disposing that container
     * also disposes the load. With no themeImages or no id, only the title is set.
     */
    public final void loadNewspaperIcon(io.reactivex.internal.disposables.DisposableContainer subscriptions, Newspaper newspaper, TextView textView, boolean white) {
        String str;
        Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        if (white) {
            ThemeImages n = newspaper.themeImages;
            str = n != null ? n.whiteImageId : null;
        } else {
            ThemeImages n2 = newspaper.themeImages;
            str = n2 != null ? n2.colorImageId : null;
        }
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        if (str != null) {
            jk.v_2 load = ThemeImages.ThemeImageLoader.load(str, dimensionPixelOffset);
            NewspaperIconConsumer newspaperIconConsumer = new NewspaperIconConsumer<>(newspaper, textView);
            IgnoreErrorConsumer ignoreErrorConsumer = IgnoreErrorConsumer.INSTANCE;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(newspaperIconConsumer, ignoreErrorConsumer);
            load.b(observer);
            ((io.reactivex.disposables.CompositeDisposable) subscriptions).add(observer);
            return;
        }
        setTextWithIcon(newspaper.title, null, textView);
    }

    /**
     * Formats the issue date with DateUtils flag 524288, FORMAT_ABBREV_ALL, so names come out
     * abbreviated for the device locale.
     */
    public final CharSequence formatIssueDate(Context context, Issue issue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(issue, "issue");
        Date date = issue.getDate();
        Intrinsics.checkNotNullExpressionValue(date, "issue.date");
        String formatDateTime = DateUtils.formatDateTime(context, date.getTime(), 524288);
        Intrinsics.checkNotNullExpressionValue(formatDateTime, "DateUtils.formatDateTime…eUtils.FORMAT_ABBREV_ALL)");
        return formatDateTime;
    }

    /**
     * Elapsed minutes come from integer division of the gap to now, so partial minutes round down.
     * For example, 150 minutes gives hoursPast 2 and hours_ago, 60 to 119 minutes give hour_ago,
     * and 1440 or more switches to the device's medium date format. A date in the future yields a
     * negative count in minutes_ago.
     */
    public final String formatPostTime(Context context, Date date) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(date, "date");
        long time = date.getTime();
        long minutesPast = (System.currentTimeMillis() - time) / 60000L;
        String string;
        // Relative time within a day, a medium date after that
        if (minutesPast < 1440) {
            if (minutesPast < 60) {
                string = context.getResources().getString(R.string.minutes_ago, Long.valueOf(minutesPast));
            } else {
                long hoursPast = minutesPast / 60;
                string = context.getResources().getString((int) hoursPast == 1 ? R.string.hour_ago : R.string.hours_ago, Long.valueOf(hoursPast));
            }
            Intrinsics.checkNotNullExpressionValue(string, "if (hoursPast < 60) {\n  …()), hours)\n            }");
        } else {
            string = DateFormat.getMediumDateFormat(context).format(Long.valueOf(time));
            Intrinsics.checkNotNullExpressionValue(string, "DateFormat.getMediumDate…xt).format(postTimeStamp)");
        }
        return string;
    }

    /**
     * Returns text with translucent background spans over search hits, ignoring case throughout.
     * With keywords, the first keyword is matched literally everywhere and the rest only at word
     * starts; with no keywords, searchPhrase is matched literally. A visibleLength above 0 may
     * trim the front so the earliest keyword hit stays in view. All spans refer to cleanText, so
     * the returned Spannable is what must be displayed.
     */
    public final Spannable highlightText(Context context, String text, String searchPhrase, List<String> list, int visibleLength) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(searchPhrase, "searchPhrase");
        // When there is nothing to highlight, the original text is wrapped unchanged and the
        // processing below is skipped.
        if ((list == null || list.isEmpty()) && searchPhrase.length() == 0) {
            return new SpannableString(text);
        }
        // ANDing with 0x66FFFFFF keeps the colour's RGB and caps alpha at 0x66, so an opaque
        // highlight_link becomes about 40% opaque.
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.highlight_link) & 1728053247;
        String cleanText = jo.n_2.Q(text, "\u00ad", "", false, 4);
        Spannable spannableString = new SpannableString(cleanText);
        if (list != null && (true ^ list.isEmpty())) {
            // Cut the start of the text so that the first match stays visible
            if (visibleLength > 0) {
                // Collects each keyword's first case-insensitive position; a keyword that isn't
                // found counts as the text length, so it can never be the minimum.
                int capacity = CollectionsKt.collectionSizeOrDefault(list, 10);
                ArrayList arrayList = new ArrayList(capacity);
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    int index = StringsKt.indexOf(cleanText, it.next(), 0, true);
                    if (index == -1) {
                        index = cleanText.length();
                    }
                    Integer valueOf = Integer.valueOf(index);
                    arrayList.add(valueOf);
                }
                Integer num = (Integer) CollectionsKt.minOrNull((Iterable<Integer>) arrayList);
                int length = num != null ? num.intValue() : cleanText.length();
                // Trims only when the first hit lies past the first three quarters of the window.
                // For example, visibleLength 200 gives margin 50; a hit at 400 exceeds 150, so the
                // text is cut from 250 and, after the leading ellipsis, the hit sits at 151.
                int margin = visibleLength / 4;
                if (length < cleanText.length() && length > visibleLength - margin) {
                    StringBuilder builder = android.support.v4.media.StringBuilders.create("…");
                    String substring = cleanText.substring(length - visibleLength + margin);
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                    builder.append(substring);
                    cleanText = builder.toString();
                    // The replacement SpannableString is made before any span is set, so no spans
                    // are lost.
                    spannableString = new SpannableString(cleanText);
                }
            }
            String str3 = list.get(0);
            // Spans each case-insensitive occurrence of the first keyword, resuming just past the
            // previous match so overlapping hits are skipped; for example, "aa" in "aaa" is
            // spanned once, at 0.
            for (int start = 0; StringsKt.indexOf(cleanText, str3, start, true) >= 0; start = StringsKt.indexOf(cleanText, str3, start, true) + str3.length()) {
                int index2 = StringsKt.indexOf(cleanText, str3, start, true);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge doesn't
                // extend the highlight.
                spannableString.setSpan(new BackgroundColorSpan(color), index2, str3.length() + index2, 33);
            }
            // The remaining terms match as word prefixes
            if (list.size() > 1) {
                // The remaining terms are quoted by SearchQuoteFunction. The lookbehind requires a
                // match to start the text or follow whitespace, and \w* stretches it over the rest
                // of the word, so "run" highlights all of "Running".
                String sb = android.support.v4.media.StringBuilders.appendAndBuild(android.support.v4.media.StringBuilders.create("(?<=\\s|^)(?:"), kl.q_2.d0(list.subList(1, list.size()), "|", null, null, 0, null, SearchQuoteFunction.INSTANCE, 30), ")\\w*");
                kotlin.text.RegexOption option = kotlin.text.RegexOption.IGNORE_CASE;
                Intrinsics.checkNotNullParameter(sb, "pattern");
                Intrinsics.checkNotNullParameter(option, "option");
                int value = option.getValue();
                // Kotlin's IGNORE_CASE value 2 is Pattern.CASE_INSENSITIVE; adding 64,
                // UNICODE_CASE, makes case folding work beyond ASCII letters.
                Pattern compile = Pattern.compile(sb, (value & 2) != 0 ? value | 64 : value);
                Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern,…nicodeCase(option.value))");
                kotlin.text.Regex regex = new kotlin.text.Regex(compile);
                Intrinsics.checkNotNullParameter(cleanText, "input");
                if (cleanText.length() < 0) {
                    String message = new StringBuilder("Start index out of bounds: ").append(0).append(", input length: ").append(cleanText.length()).toString();
                    throw new IndexOutOfBoundsException(message);
                }
                jo.f_2 seedFunction = new jo.f_2(regex, cleanText, 0);
                jo.g_2 nextFunction = jo.g_2.c;
                Intrinsics.checkNotNullParameter(seedFunction, "seedFunction");
                Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
                Iterable matches = kotlin.sequences.SequencesKt.asIterable(kotlin.sequences.SequencesKt.generateSequence(seedFunction, nextFunction));
                int capacity2 = CollectionsKt.collectionSizeOrDefault(matches, 10);
                ArrayList arrayList2 = new ArrayList(capacity2);
                for (jo.c_2 matchResult : (Iterable<jo.c_2>) matches) {
                    // Each regex match from the generated sequence gets the same translucent span
                    // as the first keyword.
                    spannableString.setSpan(new BackgroundColorSpan(color), matchResult.a().a, matchResult.a().b + 1, 33);
                    arrayList2.add(kotlin.Unit.INSTANCE);
                }
            }
        } else if (searchPhrase.length() > 0) {
            // With no keywords, searchPhrase is spanned at each case-insensitive occurrence,
            // without the visibleLength trimming.
            for (int start2 = 0; StringsKt.indexOf(cleanText, searchPhrase, start2, true) >= 0; start2 = StringsKt.indexOf(cleanText, searchPhrase, start2, true) + searchPhrase.length()) {
                int index3 = StringsKt.indexOf(cleanText, searchPhrase, start2, true);
                spannableString.setSpan(new BackgroundColorSpan(color), index3, searchPhrase.length() + index3, 33);
            }
        }
        return spannableString;
    }
    // The same singleton under the names the preview holders read it by.
    public static final ArticleTextFormatter Layout = INSTANCE;
    public static final ArticleTextFormatter Binder = INSTANCE;

    /** Four lines, one of them for the status line, as bind does. */
    public final void bindArticle(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, ArticleItem.ArticleConfig articleConfig) {
        bind(flowBlockCallbacks, view, article, articleConfig);
    }

    /** A line limit of its own, as bindWithLimit does. */
    public final void bindArticle(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, int maxLines, ArticleItem.ArticleConfig articleConfig) {
        bindWithLimit(flowBlockCallbacks, view, article, maxLines, articleConfig);
    }

    /**
     * Same as bindWithLimit; it applies no styling of its own.
     */
    public final void bindArticleWithStyle(FlowBlockCallbacks flowBlockCallbacks, View view, Article article, int maxLines, ArticleItem.ArticleConfig articleConfig) {
        bindWithLimit(flowBlockCallbacks, view, article, maxLines, articleConfig);
    }

    /**
     * Static forwarder with the same mask rule as bindDefaults$default.
     */
    public static void bindArticleDefault(ArticleTextFormatter articleTextFormatter, FlowBlockCallbacks flowBlockCallbacks, View view, Article article, ArticleItem.ArticleConfig articleConfig, int mask) {
        bindDefaults$default(articleTextFormatter, flowBlockCallbacks, view, article, articleConfig, mask);
    }
    /** highlightText, under the name the preview holders call it by. */
    public final Spannable format(Context context, String text, String searchPhrase, List<String> keywords, int visibleLength) {
        return highlightText(context, text, searchPhrase, keywords, visibleLength);
    }

    /** formatPostTime, under the name the preview holders call it by. */
    public final String formatDate(Context context, Date date) {
        return formatPostTime(context, date);
    }

    /** formatIssueDate, under the name the preview holders call it by. */
    public final CharSequence formatIssue(Context context, Issue issue) {
        return formatIssueDate(context, issue);
    }

    /** setSourceText, under the name the preview holders call it by. */
    public final void bindIssueStatus(Issue issue, TextView textView, boolean whiteIcon) {
        setSourceText(issue, textView, whiteIcon);
    }
    /**
     * One more alias of INSTANCE.
     */
    public static final ArticleTextFormatter instance = INSTANCE;

    /** loadNewspaperIcon, under the name the collection titles call it by. */
    public final void bindTitle(io.reactivex.internal.disposables.DisposableContainer subscriptions, Newspaper newspaper, TextView textView, boolean white) {
        loadNewspaperIcon(subscriptions, newspaper, textView, white);
    }
}
