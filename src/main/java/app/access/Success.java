package app.access;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one result value, which may be null, and passes null to ConstructorBase. Two instances are
 * equal when their data are equal under a null-aware comparison. The hash is the data's hash, or 0
 * for null, and the text form is "Success(data=...)".
 */
public final class Success<T> extends ConstructorBase {
   public final T data;

   public Success(T data) {
      super(null);
      this.data = data;
   }

   @Override
   public int hashCode() {
      T value = this.data;
      int hash;
      if (value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public boolean equals( Object other) {
      if (this != other) {
         if (other instanceof Success) {
            Success otherSuccess = (Success)other;
            // Intrinsics.areEqual treats two nulls as equal, so new Success(null) equals another
            // new Success(null).
            if (Intrinsics.areEqual(this.data, otherSuccess.data)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = android.support.v4.media.StringBuilders.create("Success(data=");
      builder.append(this.data);
      builder.append(")");
      return builder.toString();
   }
}
