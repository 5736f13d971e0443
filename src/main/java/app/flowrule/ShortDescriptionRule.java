/*
 * Decides whether a run of feed blocks fits one of seven rule variants, chosen by kind 0 to 5 or
 * any other value. The constructor sets countLimit to 3 for every kind, so minCount always returns
 * 3. Only lengthLimit varies, and maxLength returns it unchanged. matches keeps only the
 * ArticleItem entries, in their original order. It then tests the first three against lead-image
 * presence and title or description lengths.
 */
package app.flowrule;

import android.content.Context;

import app.article.RichText;

import feed.items.ArticleItem;

import flow.FlowRule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds only final fields, so its answers for a given kind never change between calls.
 */
public final class ShortDescriptionRule implements FlowRule {

    public final int lengthLimit;
    public final int countLimit;
    public final int kind;

    /**
     * Kind 0 is not listed and takes the default row, with lengthLimit 410.
     */
    public ShortDescriptionRule(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                countLimit = 3;
                lengthLimit = 411;
                break;
            case 2:
                countLimit = 3;
                lengthLimit = 413;
                break;
            case 3:
                countLimit = 3;
                lengthLimit = 412;
                break;
            case 4:
                countLimit = 3;
                lengthLimit = 414;
                break;
            case 5:
                countLimit = 3;
                lengthLimit = 404;
                break;
            case 6:
                countLimit = 3;
                lengthLimit = 401;
                break;
            default:
                countLimit = 3;
                lengthLimit = 410;
                break;
        }
    }

    @Override
    public int minCount() {
        switch (kind) {
            case 0:
                return countLimit;
            case 1:
                return countLimit;
            case 2:
                return countLimit;
            case 3:
                return countLimit;
            case 4:
                return countLimit;
            case 5:
                return countLimit;
            default:
                return countLimit;
        }
    }

    @Override
    public int maxLength() {
        switch (kind) {
            case 0:
                return lengthLimit;
            case 1:
                return lengthLimit;
            case 2:
                return lengthLimit;
            case 3:
                return lengthLimit;
            case 4:
                return lengthLimit;
            case 5:
                return lengthLimit;
            default:
                return lengthLimit;
        }
    }

    /**
     * Every branch requires at least 3 articles before reading indices 0 to 2, so those reads stay
     * in range.
     */
    @Override
    public boolean matches(List flowBlocks) {
        switch (kind) {
            // Kinds 0, 1 and 5 and the default all share this test: 3 articles, with a lead image
            // on the first.
            case 0: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            case 1: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            // Kind 2 needs the first article without an image and the next two with images. The
            // first article also needs a title of at least 90 characters and a description of at
            // least 250. A null title or description counts as length 0.
            case 2: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage == null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    if (titleLength >= 90) {
                        String description = ((ArticleItem) items.get(0)).article.description();
                        if ((description != null ? description.length() : 0) >= 250) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Kind 3 accepts any 3 articles.
            case 3:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= minCount();
            // Kind 4 needs two imageless articles, each with a description of 350 characters or
            // more, followed by an imaged third. The first article's title must also reach 60
            // characters. The second title is not checked.
            case 4: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage == null) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    if (titleLength >= 60) {
                        String description = ((ArticleItem) items.get(0)).article.description();
                        if ((description != null ? description.length() : 0) >= 350
                                && ((ArticleItem) items.get(1)).article.leadImage == null) {
                            String description2 = ((ArticleItem) items.get(1)).article.description();
                            if ((description2 != null ? description2.length() : 0) >= 350
                                    && ((ArticleItem) items.get(2)).article.leadImage != null) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            case 5: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            default: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
        }
    }
}
