/*
 * Holds one article's content and page layout for reading: rich-text headline, summary and
 * caption, text lines loaded from a zip archive, images, byline and links to neighbouring
 * articles. Articles form a chain through their previous and next refs, which getRelatedArticles
 * walks. Most getters fall back to, or gather over, that whole chain, and the headline, summary
 * and caption getters keep the first non-empty result in the cached fields. Text reaches
 * collectText, getAllLines and getSummaryText only after loadLines has run. getSummaryText stores
 * its result even when it is empty, so calling it before loadLines keeps an empty summary.
 */
package app.article;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import comments.CommentPreviewData;
import app.di.AppContainer;
import app.logging.AppLog;
import streams.StreamUtils;
import analytics3.TrackerInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Article implements Cloneable {
    public ArrayList<CommentPreviewData> contentBlocks;
    public ItemRef layout;
    public ItemRef compactLayout;
    public String path;
    public Issue2 issueLayout;

    /**
     * Defaults to 2, the value isStandard checks for.
     */
    public int kind = 2;
    /**
     * Page regions the article covers; getBounds merges them through unionRect.
     */
    public final List<Bounds> regions = new ArrayList<Bounds>();
    public Issue issue;

    public String customTitle;


    public RichText headline;

    /**
     * Set once by getHeadline from the first related article with a headline, and never
     * recomputed, so later edits to the chain do not show here.
     */
    public RichText cachedHeadline;
    public RichText lead;
    public RichText summary;
    public RichText cachedSummary;
    public RichText subhead;
    public RichText caption;
    public RichText cachedCaption;

    public int columnCount;
    public RichText pullQuote;
    public String sectionSeparator = "";

    public List<Article2> extraImages = new ArrayList<Article2>();

    public Byline byline;

    public List<Article> subArticles;

    /**
     * Filled by getSummaryText and returned as-is from then on.
     */
    public String summaryCache;
    @Deprecated
    public String legacyText;


    public List<String> keywords;

    public boolean isPrimary;

    public String shortTitle;
    public String longTitle;
    public HomeFeedSection feedSection;
    public List<ImageInfo> images;
    public List<SectionItem> sections;

    /**
     * Written only inside loadLines's lock, after the list is complete; volatile lets the unlocked
     * null check in loadLines see that finished list.
     */
    public volatile List<RichText> textLines;

    public Set<String> tags;

    public List<Article2> mainImages;

    public List<Tag> videos = new ArrayList<Tag>();
    public JsonElement rawJson;
    public ArticleRef next;
    public ArticleRef previous;
    public PageSlot pager;
    public boolean showInList = true;
    public String summaryUrl;
    public Set<String> favoriteIds = new HashSet<String>();

    public List<TrackerInfo> annotations;
    public List<RelatedLink> links = new ArrayList<>();
    /**
     * Lines with soft hyphens inserted from the ".h" entry, or the very same list as textLines
     * when that entry is absent; null until loadLines reads a path.
     */
    public List<RichText> wrappedLines;
    public Article2 leadImage;
    public String fallbackTitle;
    public boolean fromCache;
    public float zoomFactor;
    public double weight;
    public int layoutWidth;
    public int layoutHeight;
    public int layoutDepth;
    public int layoutOffset;

    /**
     * Starts from the first region's rect and unions each later one into it, so the result is the
     * smallest rect covering all of them; e.g. (0,0,10,10) and (20,5,30,15) give (0,0,30,15). A
     * null or empty list gives null.
     */
    public static Rect unionRect(List<Bounds> regions) {
        Rect result = null;
        if (regions != null && !regions.isEmpty()) {
            for (Bounds b : regions) {
                if (result == null)
                    result = b.toRect();
                else
                    result.union(b.toRect());
            }
        }
        return result;
    }

    /**
     * With includeRelated false the article's own headline is returned even when its text is
     * empty. Otherwise an empty headline is replaced by the first non-empty one in the chain,
     * earliest article first; the result is null when no article has one.
     */
    public RichText getHeadline(boolean includeRelated) {
        if ((headline == null || TextUtils.isEmpty(headline.text)) && includeRelated) {
            if (cachedHeadline == null) {
                for (Article a : getRelatedArticles(true, true)) {
                    if (a.headline != null && !TextUtils.isEmpty(a.headline.text)) {
                        cachedHeadline = a.headline;
                        break;
                    }
                }
            }
            return cachedHeadline;
        }

        return headline;
    }

    public boolean hasFavorites() {
        return favoriteIds.size() > 0;
    }

    public boolean isRestricted() {
        // True only when restrictions are switched on in the app config and the issue, its library
        // item or the comments-loaded flag is missing.
        return AppContainer.getInstance().getSettings().appConfig.restrictionsEnabled && (issue == null || issue.getLibraryItem() == null || !issue.getLibraryItem().commentsLoaded);
    }

    /**
     * Double-checked lock so lines load once; textLines is published once reading ends, so a failed
     * or path-less load still leaves a list and is never retried.
     */
    public void loadLines(ZipFile zipManager) {
        if (textLines == null) {
            synchronized (this) {
                if (textLines == null) {
                    final List<RichText> lines = new ArrayList<RichText>();

                    // With no path an empty list is published and wrappedLines stays null, so
                    // hyphenated text falls back to textLines.
                    if (path == null || path.length() == 0) {
                        textLines = lines;
                        return;
                    }


                    try {
                        ZipEntry textEntry = zipManager.getEntry(path);
                        InputStream is = zipManager.getInputStream(textEntry);
                        InputStreamReader isReader = new InputStreamReader(is);
                        BufferedReader br = new BufferedReader(isReader);

                        try {
                            String line;

                            while ((line = br.readLine()) != null) {
                                // Whitespace-only lines are dropped, so list positions do not
                                // match the raw entry's line numbers.
                                if (!TextUtils.isEmpty(line.trim()))
                                    lines.add(new RichText(line));
                            }
                        } finally {
                            StreamUtils.closeQuietly(br);
                            StreamUtils.closeQuietly(isReader);
                            StreamUtils.closeQuietly(is);
                        }

                        {
                            DataInputStream dis = null;
                            try {
                                ZipEntry hyphenEntry = zipManager.getEntry(path + ".h");
                                if (hyphenEntry != null) {
                                    StringBuilder sb = new StringBuilder();
                                    // Joins the kept lines with CRLF; the hyphen offsets below
                                    // index into this joined string, not into the raw entry.
                                    for (RichText rt : lines) {
                                        sb.append(rt).append("\r\n");
                                    }
                                    String str = sb.toString();

                                    dis = new DataInputStream(new BufferedInputStream(zipManager.getInputStream(hyphenEntry)));

                                    // The ".h" entry holds little-endian 16-bit offsets at which soft hyphens are inserted
                                    long len = hyphenEntry.getSize() / 2;
                                    int idx_prev = 0;

                                    StringBuilder sbhy = new StringBuilder();
                                    for (int i = 0; i < len; ++i) {

                                        // Bytes 05 00 read as 0x0500 and reverse to 5; the mask
                                        // keeps the value in 0..65535 instead of a negative short.
                                        int idx = Short.reverseBytes(dis.readShort()) & 0xffff;
                                        // Offsets that go backwards or point past the text are
                                        // skipped, so each character is copied once, in order;
                                        // e.g. "abcdef" with offsets 2, 1, 4 becomes "ab", hyphen,
                                        // "cd", hyphen, "ef".
                                        if (idx < idx_prev || idx > str.length())
                                            continue;

                                        sbhy.append(str.substring(idx_prev, idx));
                                        sbhy.append('\u00AD');
                                        idx_prev = idx;
                                    }

                                    // Copies the text after the last accepted offset.
                                    if (idx_prev < str.length())
                                        sbhy.append(str.substring(idx_prev));


                                    // Splitting again restores the lines, since readLine treats
                                    // the CRLF as a single break; blank lines are dropped again.
                                    wrappedLines = new ArrayList<RichText>();
                                    final BufferedReader reader = new BufferedReader(new StringReader(sbhy.toString()));
                                    try {
                                        String line;
                                        while ((line = reader.readLine()) != null) {
                                            if (!TextUtils.isEmpty(line.trim()))
                                                wrappedLines.add(new RichText(line));
                                        }
                                    } finally {
                                        StreamUtils.closeQuietly(reader);
                                    }
                                } else
                                    wrappedLines = lines;
                            } finally {
                                StreamUtils.closeQuietly(dis);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Assigned last, so readers that skip the lock never see a list that is
                        // still being filled.
                        textLines = lines;
                    }
                }
            }
        }
    }


    /**
     * Replaces the set with each element's "id" string; every element must be a JSON object,
     * because getAsJsonObject throws otherwise. Repeated ids collapse into one entry.
     */
    public void setFavoriteIds(JsonArray ids) {
        favoriteIds.clear();
        for (JsonElement e : ids) {
            favoriteIds.add(e.getAsJsonObject().get("id").getAsString());
        }
    }

    /**
     * Replaces the set with each item's articleId, collapsing repeats.
     */
    public void setFavoriteItems(List<? extends model.Favorite> items) {
        favoriteIds.clear();
        for (model.Favorite item : items) {
            favoriteIds.add(item.articleId);
        }
    }

    /**
     * Candidates are mainImages followed by getImages(). Returns the widest image that has a
     * layout rect, no zero side and a long-to-short side ratio of at most 7. On equal widths the
     * first one is kept, and the result is null when no image passes.
     */
    public Article2 getLargestImage() {
        List<Article2> allImages = new LinkedList<Article2>();

        if (mainImages != null)
            allImages.addAll(mainImages);

        allImages.addAll(getImages());

        Article2 max_img = null;
        int maxWidth = 0;

        for (Article2 img : allImages) {
            if (img.layoutRect == null)
                continue;

            // Ratio of the longer side to the shorter one, 0 when a side is empty
            int longSide = Math.max(img.layoutRect.height, img.layoutRect.width);
            int shortSide = Math.min(img.layoutRect.height, img.layoutRect.width);
            float ratio = longSide != 0 && shortSide != 0 ? longSide * 1.0F / shortSide : 0;
            // e.g. 800x100 has ratio 8 and is skipped, while 600x300 has ratio 2 and is kept.
            if (ratio == 0 || ratio > 7)
                continue;

            int w = img.layoutRect.width;

            if (w > maxWidth) {
                max_img = img;
                maxWidth = w;
            }
        }

        return max_img;
    }

    /**
     * Also points every section item at the new section, so they stay in step with the article.
     */
    public void setFeedSection(HomeFeedSection s) {
        feedSection = s;
        if (sections != null)
            for (SectionItem i : sections)
                i.section = s;
    }

    /**
     * The third argument is stored in layoutDepth; layoutOffset is left unchanged.
     */
    public void setLayoutSize(int w, int h, int o) {
        layoutWidth = w;
        layoutHeight = h;
        layoutDepth = o;
    }

    public boolean isStandard() {
        return kind == 2;
    }

    /**
     * The list is in reading order: earlier articles are inserted at the front, later ones
     * appended, and the list always starts out holding this article. Each direction stops at a ref
     * that findById cannot resolve, or at an article already collected. contains compares by
     * identity, because Article does not override equals, which stops the walk on cycles.
     */
    public final List<Article> getRelatedArticles(boolean expandBefore, boolean expandAfter) {
        ArrayList<Article> result = new ArrayList<Article>();

        result.add(this);

        if (expandBefore) {
            Article tail = this;
            while (tail.previous != null) {
                Article a = tail.previous.findById();
                if (a == null || result.contains(a))
                    break;
                tail = a;
                result.add(0, tail);
            }
        }

        if (expandAfter) {
            Article tail = this;
            while (tail.next != null) {
                Article a = tail.next.findById();
                if (a == null || result.contains(a))
                    break;
                tail = a;
                result.add(tail);
            }
        }

        return result;
    }

    /**
     * super.clone gives a shallow copy: lists, sets and nested objects are shared with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Article copy = null;
        try {
            copy = (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Same shallow copy as clone, without the checked exception in the signature.
     */
    public Article copy() {
        Article copy = null;
        try {
            copy = (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Works like getHeadline with the chain always included: an empty own summary gives the first
     * non-empty one, earliest article first, cached in cachedSummary.
     */
    public RichText getSummary() {
        if ((summary == null || TextUtils.isEmpty(summary.text))) {
            if (cachedSummary == null) {
                for (Article a : getRelatedArticles(true, true)) {
                    if (a.summary != null && !TextUtils.isEmpty(a.summary.text)) {
                        cachedSummary = a.summary;
                        break;
                    }
                }
            }
            return cachedSummary;
        }

        return summary;
    }

    /**
     * Union of the article's regions and, if requested, the headline's own regions; null when
     * neither has any. unionRect returns a new Rect, so the union here changes nothing shared.
     */
    public Rect getBounds(boolean includeHeadline) {
        Rect r = unionRect(regions);

        if (includeHeadline && headline != null) {
            Rect hR = unionRect(headline.items);
            if (r == null)
                r = hR;
            else if (hR != null)
                r.union(hR);
        }

        return r;
    }

    /**
     * Display title of the earliest article in the chain, which is this article when it has no
     * resolvable predecessor.
     */
    public String getRootTitle() {
        Article a = getRelatedArticles(true, true).get(0);
        return a != null ? a.getDisplayTitle() : getDisplayTitle();
    }

    /**
     * Falls back along the chain like getSummary and keeps the result in cachedCaption.
     */
    public RichText getCaption() {
        if (caption != null && !TextUtils.isEmpty(caption.text))
            return caption;

        if (cachedCaption == null) {
            for (Article a : getRelatedArticles(true, true)) {
                if (a.caption != null && !TextUtils.isEmpty(a.caption.text)) {
                    cachedCaption = a.caption;
                    break;
                }
            }
        }
        return cachedCaption;
    }

    public String getFeedTitle() {
        return feedSection != null ? feedSection.title : null;
    }

    /**
     * extraImages from the whole chain in reading order; entries that are null or have no layout
     * rect are left out.
     */
    public List<Article2> getImages() {
        List<Article2> result = new ArrayList<Article2>();

        for (Article a : getRelatedArticles(true, true)) {
            if (a.extraImages == null || a.extraImages.isEmpty())
                continue;
            for (Article2 img : a.extraImages) {
                if (img == null || img.layoutRect == null)
                    continue;
                result.add(img);
            }
        }

        return result;
    }

    /**
     * customTitle unless it is null or empty, then fallbackTitle.
     */
    public String getDisplayTitle() {
        return !TextUtils.isEmpty(customTitle) ? customTitle : fallbackTitle;
    }

    /**
     * Uses this article and its successors only, not predecessors, appending non-empty lines with
     * "\n". Length is checked before each line, so the result can run past 700 chars; e.g. lines
     * of 400 and 500 chars both go in, giving 902.
     */
    public String getSummaryText() {
        if (summaryCache == null) {
            List<String> lines = collectText(false, true, false);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; sb.length() < 700 && i < lines.size(); ++i) {
                String line = lines.get(i);
                if (!line.isEmpty()) {
                    sb.append(line).append("\n");
                }
            }
            summaryCache = sb.toString();
        }

        return summaryCache;
    }

    /**
     * First content block whose media or opinion is active, in list order; null when there are no
     * blocks or none is active.
     */
    public CommentPreviewData getPlayableBlock() {
        if (contentBlocks != null) {
            for (CommentPreviewData pb : contentBlocks) {
                if (pb.media != null && pb.media.active)
                    return pb;
                if (pb.opinion != null && pb.opinion.active)
                    return pb;
            }
        }

        return null;
    }

    /**
     * fallbackTitle of the first chain article marked primary, else of the earliest article.
     */
    public String getPrimaryTitle() {
        List<Article> related = getRelatedArticles(true, true);
        for (Article a : related) {
            if (a.isPrimary)
                return a.fallbackTitle;
        }
        return related.get(0).fallbackTitle;
    }

    /**
     * Builds "channel/yyyyMMdd/" from the byline, or "slug/datepart/" from the issue, then appends
     * the headline text. Any exception while building that prefix is logged and the prefix stays
     * empty.
     */
    public String buildSlug() {
        String c_id = "";
        try {
            if (byline != null)
                c_id = String.format("%s/%s/", byline.getChannelId(), byline.formatDate("yyyyMMdd", Locale.US));
            else if (issue != null)
                c_id = String.format("%s/%s/", issue.getSlug(), issue.getDatePart());
        } catch (Exception e) {
            AppLog.warnThrowable("Article slug", e);
        }
        String slug = c_id + headline.text;
        // Cut to the first 100 chars, which may split a word.
        if (slug.length() > 100)
            slug = slug.substring(0, 100);

        return slug;
    }

    /**
     * Byline date as yyyyMMdd in the US locale, so the digits do not depend on the device locale;
     * else the issue's date part; "" when there is neither.
     */
    public String getDateString() {
        String result = "";
        if (byline != null)
            result = byline.formatDate("yyyyMMdd", Locale.US);
        else if (issue != null)
            result = issue.getDatePart();

        return result;
    }

    /**
     * The byline's channel id, else the issue slug, else "".
     */
    public String getSourceName() {
        String result = "";
        if (byline != null)
            result = byline.getChannelId();
        else if (issue != null)
            result = issue.getSlug();

        return result;
    }
    /**
     * Loaded textLines of every chain article in reading order; articles not yet loaded add
     * nothing.
     */
    public List<RichText> getAllLines() throws IOException {
        List<RichText> result = new ArrayList<RichText>();
        for (Article a : getRelatedArticles(true, true)) {
            if (a.textLines != null)
                result.addAll(a.textLines);
        }
        return result;
    }

    public List<String> getAllTextLines() throws IOException {
        return collectText(true, true, false);
    }

    /**
     * With hyphenated set, wrappedLines is used where present, else textLines; articles with
     * neither loaded are skipped.
     */
    public List<String> collectText(boolean expandBefore, boolean expandAfter, boolean hyphenated) {
        List<String> result = new ArrayList<String>();
        for (Article a : getRelatedArticles(expandBefore, expandAfter)) {
            List<RichText> richTextLines = hyphenated && a.wrappedLines != null ? a.wrappedLines : a.textLines;
            if (richTextLines == null)
                continue;
            for(RichText rt : richTextLines)
                result.add(rt.text);
        }
        return result;
    }

    public RichText getMainHeadline() {
        return getHeadline(true);
    }

    /** Its article id: the parser keeps "ArticleId" (or the plain "id") in customTitle. */
    public String getArticleId() {
        return customTitle;
    }

    /** Its item id: the parser keeps "Id" (or the plain "id") in fallbackTitle. */
    public String getId() {
        return fallbackTitle;
    }
    /** The article's id in the issue layout (AID), or its web address for articles from the feed. */
    public String url;

    /** The language of its issue; null when the issue is not known. */
    public String getLanguage() {
        return issue != null ? issue.language : null;
    }

    /** The title it is read aloud and listed under: its main headline. */
    public RichText getTitle() {
        return getMainHeadline();
    }

    /** Its text, line by line, with the articles it continues into. */
    public List<String> getTextLines() {
        return collectText(true, true, false);
    }

    /** The language code the article is read aloud in; null until one is set. */
    public String languageCode;

    /** Sets the language of its issue; without an issue there is nothing to set. */
    public void setLanguage(String language) {
        if (issue != null) {
            issue.language = language;
        }
    }
    /** Its long (numeric) article id, the "ArticleId" the server gives: the same as getArticleId. */
    public String getLongArticleId() {
        return getArticleId();
    }
    /** How many sections the article has; the header copy of a similar-articles list sets it to 0. */
    public int sectionsCount;
    /** Comments posted on the article, as the stats row shows them. */
    public int commentsCount;

    /** Characters that separate words in the article's language; null means the default ones. */
    public String wordDelimiters;

    /** Words the article text highlights when formatted; null for none. */
    public List<String> formatOptions;

    /** The page the article is laid out on. */
    public ItemRef getMPage() {
        return layout;
    }

    /** The title a feed card shows (getTitle), as the flow rules measure it. */
    public RichText title() {
        return getTitle();
    }

    /** The text a feed card shows under the title (getSummaryText), as the flow rules measure it. */
    public String description() {
        return getSummaryText();
    }
}
