/*
 * Gson ReflectionAccessor that makes any field, method or constructor accessible by calling
 * setAccessible(true).
 */
package reflection.compat;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

public final class AccessibleReflectionAccessor extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject object) {
    object.setAccessible(true);
  }
}
