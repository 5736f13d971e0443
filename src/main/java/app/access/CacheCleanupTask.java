/*
 * Clears cache storage as a background task. It first deletes the preferred cache directory
 * outright. It then removes files older than seven days from the "temp" and "store_thumbnail"
 * cache directories and runs the link cache cleanup. Each of those three later steps sits in its
 * own catch-all block, so one failing does not skip the others.
 */
package app.access;

import java.util.Calendar;

import app.links.LinkCacheCleaner;

public class CacheCleanupTask extends TaskExecutor.CancellableTask {
   public CacheCleanupTask(String name) {
      super(name);
   }

   @Override
   public void run() {
      StorageHelper.deleteRecursive(StorageHelper.getPreferredCacheDir());

      // Drop temporary files older than a week.
      try {
         Calendar calendar = Calendar.getInstance();
         // Field 5 is Calendar.DAY_OF_MONTH, so the cutoff is exactly one week before now.
         calendar.add(5, -7);
         LinkCacheCleaner.deleteOlderThan(StorageHelper.getNamedCacheDir("temp"), calendar.getTimeInMillis());
      } catch (Exception | Error e) {
      }

      try {
         LinkCacheCleaner.cleanup();
      } catch (Exception | Error e) {
      }

      try {
         Calendar calendar = Calendar.getInstance();
         calendar.add(5, -7);
         LinkCacheCleaner.deleteOlderThan(StorageHelper.getNamedCacheDir("store_thumbnail"), calendar.getTimeInMillis());
      } catch (Exception | Error e) {
      }
   }
}
