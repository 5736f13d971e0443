package app.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.evsanor.pressreader.android.core.PublicationPeriod;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * View and bundle helpers: inflaters for a parent, actions put off until a view is laid out or
 * attached, schedule values kept in bundles, and event templates filled from parameters.
 */
public final class LayoutInflaterUtils {

    private LayoutInflaterUtils() {
    }

    public static LayoutInflater from(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater getLayoutInflater(ViewGroup parent) {
        return from(parent);
    }

    /** Runs the action now when the view is laid out, else once its next layout is done. */
    public static void runWhenReady(final View view, final Function1<? super View, ?> action) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }

    /** Works out the view's top offset once it is laid out. */
    public static void applyTopOffset(View view, Function1<? super View, ?> action) {
        runWhenReady(view, action);
    }

    /**
     * Runs the action once the view is attached to a window and laid out (now when it already is),
     * so the action can read the view's measured size.
     */
    public static void doOnAttach(final View view, final Function1<? super View, ?> action) {
        if (ViewCompat.isAttachedToWindow(view)) {
            runWhenReady(view, action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                runWhenReady(v, action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The schedule stored as its ordinal under the key; null when absent or -1. */
    public static PublicationPeriod readPublicationPeriod(Bundle args, String key) {
        int ordinal = args != null ? args.getInt(key, -1) : -1;
        PublicationPeriod[] values = PublicationPeriod.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    public static PublicationPeriod readFromBundle(Bundle args, String key) {
        return readPublicationPeriod(args, key);
    }

    /** The pattern with every parameter key (such as "{page}") replaced by its value. */
    public static String fillTemplate(String pattern, Map<String, String> params) {
        String result = pattern;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        return result;
    }
}
