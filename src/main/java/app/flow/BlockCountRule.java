/*
 * Decides whether a list of flow blocks meets a rule chosen by mode. `matches` keeps only the
 * ArticleItem entries and compares their count with minBlocks(). In modes 1 and 2 it also requires
 * issues on the leading articles. The constructor fixes minBlocks and value from the mode, and
 * both getters return those fields whatever the mode.
 */
package app.flow;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import feed.items.ArticleItem;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import flow.FlowRule;

public final class BlockCountRule implements FlowRule {
    public final int value;
    public final int mode;
    public final int minBlocks;


    @Override
    public int minBlocks() {
        // Every branch returns the same field, so the result is whatever the constructor stored,
        // which is 2 for every mode.
        switch (mode) {
            case 0:
                return minBlocks;
            case 1:
                return minBlocks;
            case 2:
                return minBlocks;
            default:
                return minBlocks;

        }

    }

    @Override
    public int value() {
        switch (mode) {
            case 0:
                return value;
            case 1:
                return value;
            case 2:
                return value;
            default:
                return value;

        }

    }

    @Override
    public boolean matches(List flowBlocks) {
        boolean result;
        ArrayList articles;
        Intrinsics.checkNotNullParameter(flowBlocks, "flowBlocks");
        // Each branch filters flowBlocks again. A list with no ArticleItem gives size 0 and fails
        // every branch.
        switch (mode) {
            case 0: {
                articles = (ArrayList) CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                if (articles.size() >= minBlocks())
                    result = true;
                else
                    result = false;
                break;
            }
            case 1: {
                articles = (ArrayList) CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                // The size check runs first, so with minBlocks 2 the && stops before get(1) when
                // there are fewer than two articles. Only the second article's issue is checked
                // here.
                if (articles.size() >= minBlocks() && (((ArticleItem) articles.get(1)).article.issue != null))
                    result = true;
                else
                    result = false;
                break;
            }

            case 2: {
                articles = (ArrayList) CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                // Both the first and second article must have a non-null issue. For example, three
                // articles where only the first has an issue fail this mode.
                if (articles.size() >= minBlocks() && (((ArticleItem) articles.get(0)).article.issue != null) && (((ArticleItem) articles.get(1)).article.issue != null))
                    result = true;
                else
                    result = false;
                break;
            }
            default: {
                articles = (ArrayList) CollectionsKt.filterIsInstance(flowBlocks, ArticleItem.class);
                // Mode 3, and any mode not listed, needs only one article here, not minBlocks().
                if (articles.size() >= 1)
                    result = true;
                else
                    result = false;
                break;
            }
        }

        return result;
    }

    // Every mode needs two article blocks; only the reported value differs.
    public BlockCountRule(Context context, int mode) {
        // Mode 0 and any unlisted mode take the default branch and get value 203.
        this.mode = mode;
        switch (mode) {
            case 1:
                minBlocks = 2;
                value = 209;
                break;
            case 2:
                minBlocks = 2;
                value = 201;
                break;
            case 3:
                minBlocks = 2;
                value = 211;
                break;
            default:
                minBlocks = 2;
                value = 203;
                break;
        }
    }
}
