/*
 * Collects static helpers written in Kotlin extension style, where the first parameter is the
 * receiver: Context lookups for colors, drawables, the connection error text and a LayoutInflater,
 * a lazily made main-thread Handler, and tests over Resource states. The state tests, such as
 * isLoading and isError, feed combineResults. It merges two resources into one that holds a Pair
 * of their data, taking any failure message and flag from errorMessageOf and errorFlagOf.
 * showIssue turns an issue response into a NewspaperInfo for MyLibraryNavigator, and errorResult
 * turns any throwable into a fatal connection-error Failure.
 */
package app.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.access.Resource;
import app.article3.ReaderActivity;
import app.feed2.CompactFeedAdapter;
import app.feed2.ExtendedFeedAdapter;
import app.feed2.FeedAdapter;
import app.issues3.MyLibraryNavigator;
import app.util.Quadruple;

import androidx.core.content.ContextCompat;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public class AppUtilsKt {

    /**
     * Shared across callers; getMainHandler fills it on first use and returns the same instance
     * afterwards.
     */
    public static Handler mainHandler;

    public static final int getColorCompat(Context $this$getColorCompat, int colorId) {
        return ContextCompat.getColor($this$getColorCompat, colorId);
    }

    public static final String getConnectionErrorString(Context $this$getConnectionErrorString) {
        String string = $this$getConnectionErrorString.getResources().getString(R.string.error_connection);
        // Kotlin's null check throws with this expression text if the lookup returned null, so
        // callers always get a non-null string.
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.error_connection)");
        return string;
    }

    public static final Drawable getDrawableCompat(Context $this$getDrawableCompat, int drawableId) {
        return $this$getDrawableCompat.getDrawable(drawableId);
    }

    /**
     * A null resource gives null; otherwise the data is returned as is, which is itself null for a
     * resource that holds none.
     */
    public static final <T> T valueOrNull(Resource<T> $this$valueOrNull) {
        if ($this$valueOrNull == null) {
            return null;
        }
        return $this$valueOrNull.getData();
    }

    /**
     * The first resource wins: if both failed, only the first message is returned, and the empty
     * string means neither failed.
     */
    public static final <D, T> String errorMessageOf(Resource<T> first, Resource<D> second) {
        if (first instanceof Resource.Failure) {
            return ((Resource.Failure) first).message;
        }
        if (second instanceof Resource.Failure) {
            return ((Resource.Failure) second).message;
        }
        return "";
    }

    /**
     * Same precedence as errorMessageOf: with first a non-fatal Failure and second a fatal one,
     * the result is false because the second is never examined.
     */
    public static final <D, T> boolean errorFlagOf(Resource<T> first, Resource<D> second) {
        if (first instanceof Resource.Failure) {
            return ((Resource.Failure) first).isFatal;
        }
        return second instanceof Resource.Failure && ((Resource.Failure) second).isFatal;
    }

    /**
     * Lazily binds a Handler to the main Looper so work posted to it runs on the UI thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static final LayoutInflater getLayoutInflater(Context $this$getLayoutInflater) {
        LayoutInflater from = LayoutInflater.from($this$getLayoutInflater);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(this)");
        return from;
    }

    /**
     * true picks CompactFeedAdapter and false picks ExtendedFeedAdapter; each call makes a new
     * adapter.
     */
    public static final FeedAdapter createLayoutStrategy(boolean isCompact) {
        return isCompact ? new CompactFeedAdapter() : new ExtendedFeedAdapter();
    }

    public static final boolean hasValue(Resource<?> $this$hasValue) {
        return $this$hasValue != null && $this$hasValue.getData() != null;
    }

    public static final boolean isError(Resource<?> $this$isError) {
        return $this$isError != null && $this$isError instanceof Resource.Failure;
    }

    /**
     * Either side null gives false, so (5, null) is false while (5, 3) unboxes and compares to
     * true.
     */
    public static final boolean isGreaterThan(Integer $this$isGreaterThan, Integer other) {
        return $this$isGreaterThan != null && other != null && $this$isGreaterThan > other;
    }

    public static final boolean isSuccess(Resource<?> $this$isSuccess) {
        return $this$isSuccess != null && $this$isSuccess instanceof Resource.Success;
    }

    /**
     * True for Success and Failure, false for Loading, Empty and null.
     */
    public static final boolean hasResult(Resource<?> $this$hasResult) {
        return $this$hasResult != null && ($this$hasResult instanceof Resource.Success || $this$hasResult instanceof Resource.Failure);
    }

    public static final boolean isLoading(Resource<?> $this$isLoading) {
        return $this$isLoading != null && $this$isLoading instanceof Resource.Loading;
    }

    /**
     * Null gives false, while Failure and Empty give true.
     */
    public static final boolean isErrorOrEmpty(Resource<?> $this$isErrorOrEmpty) {
        return $this$isErrorOrEmpty != null && (!($this$isErrorOrEmpty instanceof Resource.Success) && !($this$isErrorOrEmpty instanceof Resource.Loading));
    }

    /**
     * A missing resource counts as idle, the same as Empty.
     */
    public static final boolean isIdle(Resource<?> $this$isIdle) {
        return $this$isIdle == null || $this$isIdle instanceof Resource.Empty;
    }

    /**
     * The checks run in a fixed order, so Empty outranks Loading, Loading outranks Failure, and
     * Success needs none of those; a Loading first with a Failure second yields a Loading that
     * carries both data values. Both arguments must be non-null once the Empty check passes, since
     * zipPair reads data from each.
     */
    public static final <T, D> Resource<Pair<T, D>> combineResults(Resource<T> first, Resource<D> second) {
        if ((first instanceof Resource.Empty) || (second instanceof Resource.Empty)) {
            return new Resource.Empty();
        }
        if (isLoading(first) || isLoading(second)) {
            return new Resource.Loading(zipPair(first, second), false, 2);
        }
        if (isError(first) || isError(second)) {
            return new Resource.Failure(errorMessageOf(first, second), errorFlagOf(first, second), zipPair(first, second), false, 8);
        }
        return new Resource.Success(zipPair(first, second), false, 2);
    }

    /**
     * Copies the newspaper id, the issue date and the service name, which is null when the
     * response has no service, then hands the info with the issue state and showInReader to
     * MyLibraryNavigator.openOrBuy.
     */
    public static final void showIssue(ReaderActivity $this$showIssue, GetIssuesResponse issueResponse, boolean showInReader) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = issueResponse.getNewspaperId();
        newspaperInfo.issueDate = issueResponse.getIssueDate();
        Service service = issueResponse.service;
        newspaperInfo.serviceName = service != null ? service.getName() : null;
        MyLibraryNavigator.openOrBuy($this$showIssue, newspaperInfo, issueResponse.issueState, showInReader);
    }

    /**
     * The throwable is not inspected: every error maps to the same connection message, marked
     * fatal and with no data.
     */
    public static final <T> Resource<T> errorResult(Throwable $this$errorResult, Context context) {
        return new Resource.Failure(getConnectionErrorString(context), true, null, false, 12);
    }

    /**
     * An existing resource goes through Resource.copyLoading; null gives a fresh Loading with no
     * data.
     */
    public static final <T> Resource.Loading<T> toLoading(Resource<T> $this$toLoading) {
        return $this$toLoading != null ? Resource.copyLoading($this$toLoading, null, false, 3, null) : new Resource.Loading<>(null, false, 3);
    }

    /**
     * Either data value may be null, but both resources must be non-null.
     */
    public static final <D, T> Pair<T, D> zipPair(Resource<T> $this$zipPair, Resource<D> second) {
        return new Pair<>($this$zipPair.getData(), second.getData());
    }

    public static final <D, T, P, A> Quadruple<T, D, P, A> zipQuad(Resource<T> $this$zipQuad, Resource<D> second, Resource<P> third, Resource<A> fourth) {
        return new Quadruple<>($this$zipQuad.getData(), second.getData(), third.getData(), fourth.getData());
    }

    /** Whether the resource carries data: a success, or a loading or failed one that kept its data. */
    public static final boolean hasData(Resource<?> resource) {
        return resource != null && resource.getData() != null;
    }
}
