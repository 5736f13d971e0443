package app.playback;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

import u5.d1_2;

/**
 * Callback used when unsubscribing. It only passes its arguments to d1_2.n and keeps nothing.
 */
public final class ChildrenCallback extends MediaBrowserCompat.SubscriptionCallback {
  @Override // android.support.v4.media.MediaBrowserCompat.SubscriptionCallback
  public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
    d1_2.n(parentId, "parentId");
    d1_2.n(children, "children");
  }
}
