/*
 * A two-argument Kotlin function that casts its arguments to Boolean and Exception, then returns
 * Unit without using them; INSTANCE is shared.
 */
package app.callbacks;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class FlagExceptionCallback extends Lambda implements Function2 {

  public static final FlagExceptionCallback INSTANCE = new FlagExceptionCallback();

  // Ignores the reported result.
  @Override
  public Object invoke(Object o, Object o1) {
    // A non-Boolean first argument throws ClassCastException here.
    Boolean flag = (Boolean) o;
    Exception exception = (Exception) o1;
    return Unit.INSTANCE;
  }

  public FlagExceptionCallback() {
    super(2);
  }
}
