/*
 * Subclass of m1_2 that hands m0_2.s() to the superclass constructor and adds no members of its
 * own.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.m1_2;

public final class DefaultRecordBuilder extends m1_2 {

   public DefaultRecordBuilder(e1_2 extensionRegistry) {
      super(m0_2.s());
   }
}
