/*
 * Contract for objects that are bound to a ViewGroup with an AnalyticsTracker and a Marker, then
 * released; a Provider creates new instances.
 */
package app.view.registry;

import android.view.ViewGroup;

import analytics.AnalyticsTracker;

public interface ViewAttacher {

    void bind(ViewGroup viewGroup, AnalyticsTracker analyticsTracker, Marker marker);

    void release();

    interface Marker {
    }

    interface Provider {
        ViewAttacher create();
    }
}
