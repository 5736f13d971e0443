/*
 * Inflates a layout resource using the LayoutInflater of the given view group's context.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate2(ViewGroup activity, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(activity.getContext()).inflate(resource, root, attachToRoot);
    }

}
