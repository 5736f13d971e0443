/*
 * Keeps up to ten recent network responses in memory, keyed by a CRC32 checksum built from each
 * request's fields. Each lookup, save and removal first turns the request into a key with getKey
 * and then acts on the shared LruCache. Entries pair a response with an expiry time that this
 * class stores but never checks.
 */
package app.cache;

import android.util.LruCache;

import app.network.request.Request;
import app.network.request.Response;

import kotlin.jvm.internal.Intrinsics;

import util.FileUtil;

public final class ResponseCache {

   /**
    * LruCache counts each entry as size 1 by default, so a limit of 10 means at most ten entries,
    * with the least recently used one evicted first.
    */
   public final LruCache<String, CacheEntry> cache = new LruCache<>(10);

   // Cache key: CRC32 of the endpoint, the request body and the service.
   public final String getKey(Request request) {
      // When activation is null, string concatenation appends the text "null", so the key is still
      // computed.
      return FileUtil.computeCRC32(request.endpoint + request.requestBody + (request.activation != null ? request.activation.toString() : null));
   }

   public static final class CacheEntry {
      public final Response response;
      public final long expires;

      public CacheEntry(Response response, long expires) {
         this.response = response;
         this.expires = expires;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof CacheEntry)) {
            return false;
         }

         CacheEntry entry = (CacheEntry) o;

         // Intrinsics.areEqual compares without throwing when either response is null.
         if (!Intrinsics.areEqual(response, entry.response)) {
            return false;
         }
         return expires == entry.expires;
      }

      @Override
      public int hashCode() {
         int result = (response != null ? response.hashCode() : 0);
         // Folds the 64-bit expiry into an int the same way Long.hashCode does.
         result = 31 * result + (int) (expires ^ (expires >>> 32));
         return result;
      }

      @Override
      public String toString() {
         return "CacheEntry(response=" + response + ", expires=" + expires + ")";
      }
   }
   /** The entry kept for the request, or null. */
   public final CacheEntry getCachedResponse(Request request) {
      return cache.get(getKey(request));
   }

   public final void saveCachedResponse(Request request, CacheEntry entry) {
      // Replaces any entry already under the same key and may evict the oldest one.
      cache.put(getKey(request), entry);
   }

   public final void removeCachedResponse(Request request) {
      cache.remove(getKey(request));
   }
}
