/*
 * Counts its one-shot latch down on either success or failure, so a waiting thread wakes once the
 * task settles.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class AwaitListener implements OnSuccessListener, OnFailureListener {
   @Override
   public final void onFailure(Exception e) {
      this.latch.countDown();
   }

   @Override
   public final void onSuccess(Object object) {
      this.latch.countDown();
   }

   public final CountDownLatch latch = new CountDownLatch(1);
}
