/*
 * Gathers static helpers for the image and list screens: choosing a PDF or link model for an
 * article, measuring RecyclerView scroll position, URL encoding and query parsing, and reading
 * strings, theme colors and Resource states. Each method stands alone and keeps no state between
 * calls.
 */
package app.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.article.Article;
import app.article.Article2;
import app.article.Issue;
import app.links.ArticleLinks;
import app.pdfpreview.PdfModel;

import ep.odyssey.ImageContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

public class AppUtils {

    /**
     * Returns a PdfModel only when an ImageContext is given and the article's issue has a library
     * item; otherwise it falls back to an ArticleLinks link at position 0 with the flag false.
     */
    public static Object createItem(ImageContext imageContext, Article2 item) {
        Article article = item.issue;
        if (imageContext != null && article != null) {
            Issue issue = article.issue;
            if (issue != null && issue.getLibraryItem() != null) {
                return new PdfModel(imageContext, item);
            }
        }
        return ArticleLinks.createLink(item, 0, false);
    }

    /**
     * Same choice as createItem, but the fallback link carries the caller's position and the flag
     * true.
     */
    public static Object createItemAt(ImageContext imageContext, Article2 item, int position) {
        Article article = item.issue;
        if (imageContext != null && article != null) {
            Issue issue = article.issue;
            if (issue != null && issue.getLibraryItem() != null) {
                return new PdfModel(imageContext, item);
            }
        }
        return ArticleLinks.createLink(item, position, true);
    }

    /**
     * Counts items from the last attached child to the adapter's end: with 50 items and the last
     * child at position 47 it returns 3. Returns -1 when no children are attached or no adapter is
     * set.
     */
    public static final int getCellsUntilEnd(RecyclerView recyclerView) {
        int lastPosition;
        RecyclerView.Adapter adapter;
        Intrinsics.checkNotNullParameter(recyclerView, "$this$getCellsUntilEnd");
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0) {
            return -1;
        }
        lastPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
        adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return -1;
        }
        return adapter.getItemCount() - lastPosition;
    }

    /**
     * Null yields an empty string; a missing UTF-8 charset is rethrown as an unchecked exception.
     */
    public static String decodeUrl(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String encodeUrl(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Rewrites URLEncoder's form encoding into percent-encoding: '*' becomes %2A, '+' becomes %20,
     * and %7E turns back into '~'. For example "a b*~" encodes to "a+b*%7E" and comes out as
     * "a%20b%2A~".
     */
    public static String encodeUrlComponent(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String encodeUrl = encodeUrl(str);
        int length = encodeUrl.length();
        for (int i = 0; i < length; i++) {
            char charAt = encodeUrl.charAt(i);
            if (charAt == '*') {
                sb.append("%2A");
            } else if (charAt == '+') {
                sb.append("%20");
            } else if (charAt != '%' || i + 2 >= length || encodeUrl.charAt(i + 1) != '7' || encodeUrl.charAt(i + 2) != 'E') {
                sb.append(charAt);
            } else {
                sb.append('~');
                // Skips the "7E" that was consumed together with the '%'.
                i += 2;
            }
        }
        return sb.toString();
    }

    /**
     * Derives the fade from the first child's offset below the top padding; it stays 0 with no
     * children, and the offset is forced to 1 when the first visible child is not adapter position
     * 0.
     */
    public static final float getTopFadeFraction(RecyclerView recyclerView, int fadeLength) {
        int offset = 0;
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            View childAt = recyclerView.getChildAt(0);
            if (recyclerView.getChildAdapterPosition(childAt) == 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                Intrinsics.checkNotNull(layoutManager);
                offset = layoutManager.getDecoratedTop(childAt) - recyclerView.getPaddingTop();
            } else {
                offset = 1;
            }
        }
        // An offset of 0 means item 0 sits exactly at the top padding, giving no fade; any
        // positive offset gives the full value 1.
        if (offset == 0) {
            return 0.0f;
        }
        if (offset >= 0) {
            return 1.0f;
        }
        // A negative offset scales linearly and caps at 1: with fadeLength 60, -30 gives 0.5 and
        // -100 gives 1.0. A fadeLength of 0 with a negative offset divides 0 by 0 and yields NaN.
        float f = (float) fadeLength;
        return Math.min(f, -(float) offset) / f;
    }

    /**
     * Same as getTopFadeFraction: how far the list has scrolled under a bar of the given height,
     * from 0 (at the top) to 1.
     */
    public static final float getScrollFraction(RecyclerView recyclerView, int fadeLength) {
        return getTopFadeFraction(recyclerView, fadeLength);
    }

    public static final String getString3(AndroidViewModel viewModel, int res) {
        return getString(viewModel, res);
    }

    public static final int getAttrColor(Context context, int attr) {
        return resolveAttributeColor(context, attr);
    }

    /**
     * The message shown when the server cannot be reached.
     */
    public static final String connectionError(Context context) {
        return context.getString(com.holamx.ipad.stdviewer.R.string.error_connection);
    }

    public static final boolean isLoading(app.access.Resource<?> resource) {
        return app.content.AppUtilsKt.isLoading(resource);
    }

    public static final boolean isSuccess(app.access.Resource<?> resource) {
        return app.content.AppUtilsKt.isSuccess(resource);
    }

    public static final boolean isFailure(app.access.Resource<?> resource) {
        // A Resource counts as a failure when the isError check holds for it.
        return app.content.AppUtilsKt.isError(resource);
    }

    public static final String getString(AndroidViewModel viewModel, int res) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$getString");
        String string = viewModel.getApplication().getString(res);
        Intrinsics.checkNotNullExpressionValue(string, "getApplication<Application>().getString(res)");
        return string;
    }

    public static final int resolveAttributeColor(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "$this$resolveAttributeColor");
        // getColor falls back to 0 when the attribute resolves to no color; the finally block
        // recycles the TypedArray even if reading throws.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "theme.obtainStyledAttributes(intArrayOf(attr))");
        try {
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static final void removeItemDecorations(RecyclerView recyclerView) {
        // Removes index 0 repeatedly because each removal shifts the rest down; removing by
        // ascending index would skip entries.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Parses an a=1&b style string into a key-sorted map; a later duplicate key replaces an
     * earlier one, and a null input gives an empty map.
     */
    public static TreeMap<String, String> parseQuery(String uri, boolean decode) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (uri == null) {
            return treeMap;
        }
        for (String str : uri.split("&")) {
            // The limit of 2 keeps any further '=' in the value, so "c=x=y" maps c to "x=y".
            // Decoding runs after splitting, so an encoded %26 or %3D stays inside its key or
            // value.
            String[] split = str.split("=", 2);
            if (split.length == 2) {
                if (decode) {
                    treeMap.put(decodeUrl(split[0]), decodeUrl(split[1]));
                } else {
                    treeMap.put(split[0], split[1]);
                }
            } else if (!TextUtils.isEmpty(split[0])) {
                if (decode) {
                    treeMap.put(decodeUrl(split[0]), "");
                } else {
                    treeMap.put(split[0], "");
                }
            }
        }
        return treeMap;
    }
}
