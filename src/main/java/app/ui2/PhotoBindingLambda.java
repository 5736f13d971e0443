/*
 * A one-argument Kotlin function that places a received Bitmap into the image view of the
 * payment-options cell holder given at construction. It returns Unit.
 */
package app.ui2;

import android.graphics.Bitmap;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PhotoBindingLambda extends Lambda implements Function1 {

  public final PaymentOptionsAdapter.SingleIssueCellViewHolder viewHolder;


  @Override
  public Object invoke(Object o) {
    Bitmap bitmap = (Bitmap) o;
    // A null bitmap throws here, leaving the image view unchanged.
    Intrinsics.checkNotNullParameter(bitmap, "it");
    this.viewHolder.imageView.setImageBitmap(bitmap);
    return Unit.INSTANCE;
  }

  public PhotoBindingLambda(PaymentOptionsAdapter.SingleIssueCellViewHolder viewHolder) {
    // Arity 1 matches Function1.
    super(1);
    this.viewHolder = viewHolder;
  }
}
