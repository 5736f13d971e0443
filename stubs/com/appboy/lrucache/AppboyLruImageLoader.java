// Stand-in for the Braze (Appboy) SDK's image loader: an in-memory LRU cache of bitmaps.
package com.appboy.lrucache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AppboyLruImageLoader {
    private final LruCache<String, Bitmap> memoryCache;

    public AppboyLruImageLoader(int maxBytes) {
        memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getBitmapFromCache(String key) {
        return memoryCache.get(key);
    }

    /** A pending store of a loaded bitmap under its key. */
    public static final class c_2 {
        public final AppboyLruImageLoader loader;
        public final String key;

        public c_2(AppboyLruImageLoader loader, String key) {
            this.loader = loader;
            this.key = key;
        }

        public static void a(c_2 pending, Bitmap bitmap) {
            if (pending.key != null && bitmap != null) {
                pending.loader.memoryCache.put(pending.key, bitmap);
            }
        }
    }
}
