package app.playback;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback used when unsubscribing. It only passes its arguments to
 * Intrinsics.checkNotNullParameter and keeps nothing.
 */
public final class ChildrenCallback extends MediaBrowserCompat.SubscriptionCallback {
  @Override // android.support.v4.media.MediaBrowserCompat.SubscriptionCallback
  public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
    Intrinsics.checkNotNullParameter(parentId, "parentId");
    Intrinsics.checkNotNullParameter(children, "children");
  }
}
