/*
 * Decides whether a run of feed blocks fits one of thirty rule variants, chosen by the integer
 * kind: kinds 0 to 28 have their own branches and every other value takes the default. The
 * constructor fills two final ints from a per-kind table. minCount and maxLength hand those ints
 * back, except that kinds 0, 2, 6 and 7 return them the other way round. matches keeps only the
 * ArticleItem entries, in their original order, and tests the leading ones against rules on item
 * count, lead images, title and description lengths, article weight or measured title space. Every
 * branch of matches checks the article count against minCount, or against 1, before it reads any
 * item by index. Because the fields are final, minCount gives the same answer on every call.
 */
package app.flowrule;

import android.content.Context;

import app.article.RichText;

import bindings.ViewBindingsKt;

import feed.items.ArticleItem;

import flow.FlowRule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A rule object holds no state beyond its three final fields, so one instance can be asked
 * minCount, maxLength and matches any number of times, in any order.
 */
public final class DescriptionRule implements FlowRule {

    // Depending on kind, either of these two fields holds the layout id or the required block count.
    public final int lengthLimit;
    public final int countLimit;
    /**
     * Selects the row of the constructor's table and the branch taken in minCount, maxLength and
     * matches. It is fixed for the life of the object.
     */
    public final int kind;

    /**
     * Only kind drives the table. Each branch assigns both final fields exactly once, which Java
     * requires before the constructor ends.
     */
    public DescriptionRule(Context context, int kind) {
        this.kind = kind;
        // Kind 0 has no case here and falls through to default. It gets countLimit 408 and
        // lengthLimit 8, which minCount and maxLength then read crosswise.
        switch (kind) {
            case 1:
                countLimit = 5;
                lengthLimit = 405;
                break;
            case 2:
                countLimit = 402;
                lengthLimit = 4;
                break;
            case 3:
                countLimit = 4;
                lengthLimit = 406;
                break;
            case 4:
                countLimit = 4;
                lengthLimit = 407;
                break;
            case 5:
                countLimit = 4;
                lengthLimit = 403;
                break;
            case 6:
                countLimit = 409;
                lengthLimit = 6;
                break;
            case 7:
                countLimit = 415;
                lengthLimit = 3;
                break;
            case 8:
                countLimit = 4;
                lengthLimit = 416;
                break;
            case 9:
                countLimit = 5;
                lengthLimit = 312;
                break;
            case 10:
                countLimit = 4;
                lengthLimit = 311;
                break;
            case 11:
                countLimit = 1;
                lengthLimit = 306;
                break;
            case 12:
                countLimit = 6;
                lengthLimit = 313;
                break;
            case 13:
                countLimit = 3;
                lengthLimit = 301;
                break;
            case 14:
                countLimit = 3;
                lengthLimit = 302;
                break;
            case 15:
                countLimit = 3;
                lengthLimit = 304;
                break;
            case 16:
                countLimit = 3;
                lengthLimit = 305;
                break;
            case 17:
                countLimit = 3;
                lengthLimit = 303;
                break;
            case 18:
                countLimit = 2;
                lengthLimit = 310;
                break;
            case 19:
                countLimit = 2;
                lengthLimit = 309;
                break;
            case 20:
                countLimit = 2;
                lengthLimit = 307;
                break;
            case 21:
                countLimit = 2;
                lengthLimit = 308;
                break;
            case 22:
                countLimit = 3;
                lengthLimit = 314;
                break;
            case 23:
                countLimit = 4;
                lengthLimit = 205;
                break;
            case 24:
                countLimit = 4;
                lengthLimit = 207;
                break;
            case 25:
                countLimit = 1;
                lengthLimit = 202;
                break;
            case 26:
                countLimit = 1;
                lengthLimit = 208;
                break;
            case 27:
                countLimit = 3;
                lengthLimit = 210;
                break;
            case 28:
                countLimit = 3;
                lengthLimit = 204;
                break;
            case 29:
                countLimit = 3;
                lengthLimit = 206;
                break;
            // Covers kind 0 and every value outside 1 to 28, including negatives.
            default:
                countLimit = 408;
                lengthLimit = 8;
                break;
        }
    }

    /**
     * For kind 0 this returns lengthLimit, which is 8. For a kind above 28 it returns countLimit,
     * which is 408, even though both come from the same default row.
     */
    @Override
    public int minCount() {
        // Kinds 0, 2, 6 and 7 return lengthLimit and all others return countLimit. Example: kind 2
        // stores countLimit 402 and lengthLimit 4, so minCount is 4. Kind 3 stores 4 and 406, so
        // minCount is also 4.
        switch (kind) {
            case 0:
                return lengthLimit;
            case 1:
                return countLimit;
            case 2:
                return lengthLimit;
            case 3:
                return countLimit;
            case 4:
                return countLimit;
            case 5:
                return countLimit;
            case 6:
                return lengthLimit;
            case 7:
                return lengthLimit;
            case 8:
                return countLimit;
            case 9:
                return countLimit;
            case 10:
                return countLimit;
            case 11:
                return countLimit;
            case 12:
                return countLimit;
            case 13:
                return countLimit;
            case 14:
                return countLimit;
            case 15:
                return countLimit;
            case 16:
                return countLimit;
            case 17:
                return countLimit;
            case 18:
                return countLimit;
            case 19:
                return countLimit;
            case 20:
                return countLimit;
            case 21:
                return countLimit;
            case 22:
                return countLimit;
            case 23:
                return countLimit;
            case 24:
                return countLimit;
            case 25:
                return countLimit;
            case 26:
                return countLimit;
            case 27:
                return countLimit;
            case 28:
                return countLimit;
            // Reached by any kind above 28 or below 0, giving 408.
            default:
                return countLimit;
        }
    }

    /**
     * Mirrors minCount: whichever field minCount does not return for a kind is returned here. Kind
     * 7 therefore gives 415, and kind 9 gives 312.
     */
    @Override
    public int maxLength() {
        switch (kind) {
            case 0:
                return countLimit;
            case 1:
                return lengthLimit;
            case 2:
                return countLimit;
            case 3:
                return lengthLimit;
            case 4:
                return lengthLimit;
            case 5:
                return lengthLimit;
            case 6:
                return countLimit;
            case 7:
                return countLimit;
            case 8:
                return lengthLimit;
            case 9:
                return lengthLimit;
            case 10:
                return lengthLimit;
            case 11:
                return lengthLimit;
            case 12:
                return lengthLimit;
            case 13:
                return lengthLimit;
            case 14:
                return lengthLimit;
            case 15:
                return lengthLimit;
            case 16:
                return lengthLimit;
            case 17:
                return lengthLimit;
            case 18:
                return lengthLimit;
            case 19:
                return lengthLimit;
            case 20:
                return lengthLimit;
            case 21:
                return lengthLimit;
            case 22:
                return lengthLimit;
            case 23:
                return lengthLimit;
            case 24:
                return lengthLimit;
            case 25:
                return lengthLimit;
            case 26:
                return lengthLimit;
            case 27:
                return lengthLimit;
            case 28:
                return lengthLimit;
            default:
                return lengthLimit;
        }
    }

    /**
     * Raw List input of mixed block types. Non-article blocks are dropped before any rule is
     * applied, so they never count toward minCount and never shift an item's index.
     */
    @Override
    public boolean matches(List flowBlocks) {
        // Each branch first requires enough articles, so the indexed reads after a
        // short-circuiting && cannot run past the end of the filtered list.
        switch (kind) {
            case 0: {
                // Kind 0 needs 8 articles and matches only if all of the first 8 have a lead
                // image.
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()) {
                    // take limits the test to the first minCount articles. Later articles with or
                    // without images do not affect the result.
                    Iterable first = CollectionsKt.take(items, minCount());
                    ArrayList withImage = new ArrayList<>();
                    for (Object o : first) {
                        if (((ArticleItem) o).article.leadImage != null) {
                            withImage.add(o);
                        }
                    }
                    // Equality means no article in the prefix lacked an image. For example, 7 of 8
                    // images gives false.
                    if (withImage.size() == minCount()) {
                        return true;
                    }
                }
                return false;
            }
            // minCount is 5, so indices 0 to 2 exist. Only those three are checked for a lead
            // image.
            case 1: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null;
            }
            // Kind 2 needs at least 4 articles and puts no condition on their content.
            case 2:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= minCount();
            // Kind 3 needs 4 articles: the first two with lead images, and items 2 and 3 each
            // scoring at least 250. Title or text that is null counts as length 0.
            case 3: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(2)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    String description = ((ArticleItem) items.get(2)).article.description();
                    int descriptionLength = description != null ? description.length() : 0;
                    // Title characters weigh 1.5 times description characters. A title of 20 with
                    // a description of 230 scores 30 + 230 = 260, which passes. A title of 100
                    // with no description scores 150, which fails.
                    if (titleLength * 1.5 + descriptionLength >= 250) {
                        RichText title2 = ((ArticleItem) items.get(3)).article.title();
                        int titleLength2 = title2 != null && title2.text != null ? title2.text.length() : 0;
                        String description2 = ((ArticleItem) items.get(3)).article.description();
                        if (titleLength2 * 1.5 + (description2 != null ? description2.length() : 0) >= 250) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Kind 4 needs 4 articles, the first two with lead images, and the titles of items 2
            // and 3 each longer than 30 characters.
            case 4: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(2)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    // Strictly greater: a title of exactly 30 characters fails here, unlike the >=
                    // 30 test in kind 7.
                    if (titleLength > 30) {
                        RichText title2 = ((ArticleItem) items.get(3)).article.title();
                        int titleLength2 = title2 != null && title2.text != null ? title2.text.length() : 0;
                        if (titleLength2 > 30) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Kind 5 needs 4 articles, all of them with lead images.
            case 5: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null
                        && ((ArticleItem) items.get(3)).article.leadImage != null;
            }
            // Kind 6 is the inverse of kind 0: all of the first 6 articles must lack a lead image.
            case 6: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()) {
                    Iterable first = CollectionsKt.take(items, minCount());
                    ArrayList withoutImage = new ArrayList<>();
                    for (Object o : first) {
                        if (((ArticleItem) o).article.leadImage == null) {
                            withoutImage.add(o);
                        }
                    }
                    // One imaged article among the first 6 leaves the count at 5, so the match
                    // fails.
                    if (withoutImage.size() == minCount()) {
                        return true;
                    }
                }
                return false;
            }
            // Kind 7 needs 3 articles but inspects only the first. It passes if title >= 30 with
            // description >= 350, or title >= 60 with description >= 150.
            case 7: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    if (titleLength >= 30) {
                        String description = ((ArticleItem) items.get(0)).article.description();
                        if ((description != null ? description.length() : 0) >= 350) {
                            return true;
                        }
                    }
                    // The second test reads the same first article again. A title of 70 with a
                    // description of 200 fails the first test and passes here.
                    RichText title2 = ((ArticleItem) items.get(0)).article.title();
                    int titleLength2 = title2 != null && title2.text != null ? title2.text.length() : 0;
                    if (titleLength2 >= 60) {
                        String description = ((ArticleItem) items.get(0)).article.description();
                        if ((description != null ? description.length() : 0) >= 150) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Any single article is enough here, although minCount reports 4 for this kind.
            case 8:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= 1;
            // Kind 9 needs 5 articles and a weighted score of at least 300 for the first article
            // alone, with no image check. Example: title 40 and description 240 give 60 + 240 =
            // 300, which passes.
            case 9: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    String description = ((ArticleItem) items.get(0)).article.description();
                    if (titleLength * 1.5 + (description != null ? description.length() : 0) >= 300) {
                        return true;
                    }
                }
                return false;
            }
            // Kind 10 needs 4 articles with images on the first two.
            case 10: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null;
            }
            // Kind 11 needs one article, and it must have a lead image.
            case 11: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            // Kind 12 needs 6 articles, and every one of the six must have a lead image.
            case 12: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null
                        && ((ArticleItem) items.get(3)).article.leadImage != null
                        && ((ArticleItem) items.get(4)).article.leadImage != null
                        && ((ArticleItem) items.get(5)).article.leadImage != null;
            }
            // Kinds 13 and 14 both need 3 articles of any content.
            case 13:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= minCount();
            case 14:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= minCount();
            // Kind 15 needs 3 articles, and the first must have an image and score at least 300
            // with the 1.5 title weighting.
            case 15: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount() && ((ArticleItem) items.get(0)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    String description = ((ArticleItem) items.get(0)).article.description();
                    if (titleLength * 1.5 + (description != null ? description.length() : 0) >= 300) {
                        return true;
                    }
                }
                return false;
            }
            // Kind 16 needs 3 articles: images on items 0 and 1, and item 2 scoring at least 350.
            // For example, title 60 with description 260 gives exactly 350 and passes.
            case 16: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(2)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    String description = ((ArticleItem) items.get(2)).article.description();
                    if (titleLength * 1.5 + (description != null ? description.length() : 0) >= 350) {
                        return true;
                    }
                }
                return false;
            }
            // Kind 17 needs 3 articles, all with lead images.
            case 17: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null;
            }
            // Kinds 18 and 19 share the same test: 2 articles, the first with a lead image.
            case 18: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            case 19: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            // Kind 20 needs 2 articles of any content.
            case 20:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= minCount();
            // Kind 21 needs 2 articles: the second must have a lead image, and the first must
            // score at least 450. A title of 100 and a description of 300 give exactly 450.
            case 21: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount() && ((ArticleItem) items.get(1)).article.leadImage != null) {
                    RichText title = ((ArticleItem) items.get(0)).article.title();
                    int titleLength = title != null && title.text != null ? title.text.length() : 0;
                    String description = ((ArticleItem) items.get(0)).article.description();
                    if (titleLength * 1.5 + (description != null ? description.length() : 0) >= 450) {
                        return true;
                    }
                }
                return false;
            }
            // Any single article is enough here, although minCount reports 3 for this kind.
            case 22:
                return CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class).size() >= 1;
            // Kind 23 needs 4 articles and checks images at positions 0, 1 and 3. Position 2 is
            // not read.
            case 23: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(3)).article.leadImage != null;
            }
            case 24: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null;
            }
            // Kinds 25 and 26 need one article with a lead image and a weight of 3 or more. A
            // weight of 2 fails even when the image is present.
            case 25: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(0)).article.weight >= 3;
            }
            case 26: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null
                        && ((ArticleItem) items.get(0)).article.weight >= 3;
            }
            // Kind 27 needs 3 articles and passes when the first description has 150 characters or
            // more. A null description counts as 0.
            case 27: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()) {
                    String description = ((ArticleItem) items.get(0)).article.description();
                    if ((description != null ? description.length() : 0) >= 150) {
                        return true;
                    }
                }
                return false;
            }
            // Kind 28 needs 3 articles with an image on the first.
            case 28: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                return items.size() >= minCount()
                        && ((ArticleItem) items.get(0)).article.leadImage != null;
            }
            // Reached for kinds outside 0 to 28, where minCount is 408. It needs images on items 1
            // and 2, then compares their title space with the first article's footprint.
            default: {
                List items = CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (items.size() >= minCount()
                        && ((ArticleItem) items.get(1)).article.leadImage != null
                        && ((ArticleItem) items.get(2)).article.leadImage != null) {
                    // measureTitleSpace takes an ArticleItem and returns a double. These values
                    // are added to a description character count below.
                    double secondSpace = ViewBindingsKt.measureTitleSpace((ArticleItem) items.get(1));
                    double pairSpace = (ViewBindingsKt.measureTitleSpace((ArticleItem) items.get(2)) + secondSpace) * 2;
                    double firstSpace = ViewBindingsKt.measureTitleSpace((ArticleItem) items.get(0));
                    ArticleItem first = (ArticleItem) items.get(0);
                    String description = first.article.description();
                    // The doubled sum of items 1 and 2 must reach the first item's title space
                    // plus its description length. Example: spaces 40 and 50 give 180, and a first
                    // space of 60 plus a 100-character description gives 160, so the result is
                    // true.
                    if (pairSpace >= firstSpace + (description != null ? description.length() : 0)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
