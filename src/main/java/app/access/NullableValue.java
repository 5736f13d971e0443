package app.access;

/**
 * Immutable box for a value that may be null. of() maps null to the single shared EMPTY, while the
 * constructor can still make other boxes holding null.
 */
public final class NullableValue<T> {
   public final T value;
   public static final NullableValue<?> EMPTY = new NullableValue<>(null);

   public NullableValue(T value) {
      this.value = value;
   }

   // Returns the shared empty instance for null values.
   public static <T> NullableValue<T> of(T value) {
      if (value == null) {
         // The unchecked cast holds for any T because EMPTY's value is null.
         return (NullableValue<T>) EMPTY;
      }
      return new NullableValue<>(value);
   }
}
