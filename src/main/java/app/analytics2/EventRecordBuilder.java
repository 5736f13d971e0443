/*
 * Chains writes and reads on an l0_2 message held in the inherited field b, and both constructors
 * start from l0_2.y1(). Every mutator runs the same guard: when the inherited flag c is set, it
 * calls g() and clears c. It then passes b and its arguments to one static l0_2 method and returns
 * this. Getters skip the guard and read b directly. List getters wrap their result in an
 * unmodifiable view, and the EventEntry and EventParam variants convert their argument with l()
 * before storing it.
 */
package app.analytics2;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.p0_2;

/**
 * Builder for {@code l0_2} messages. Each mutator first copies the message
 * via {@code g()} if it was already built, then applies the change and
 * returns {@code this} so callers can chain.
 */
public final class EventRecordBuilder extends m1_2 {
   
   public EventRecordBuilder() {
      // The starting message comes from l0_2.y1(), the same value the other constructor uses.
      super(l0_2.y1());
   }

   
   public final EventRecordBuilder setOrigin(String value) {
      // The guard comes before the write, and b is cast only afterwards, so the write goes to
      // whatever b holds once g() returns. Clearing c means the next call in a chain skips g()
      // until c is set again.
      if (c) {
         this.g();
         c = false;
      }

      // Setters differ only in which static l0_2 method they call and in the value type (String,
      // long, int or boolean), and none of them checks or converts the value itself.
      l0_2.H0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearOrigin() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.h0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setOffset(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.D0((l0_2)b, value);
      return this;
   }

   
   public final int getVersion() {
      // No guard here: reads b as it is, without calling g() or changing c.
      return ((l0_2)b).g1();
   }

   
   /**
    * Stores a p0_2 as given, through the same l0_2.w0 call that addEntry makes after converting an
    * EventEntry.
    */
   public final EventRecordBuilder addEntryValue(p0_2 value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.w0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setLocale(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.I0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setRate(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.P((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setIndex(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.X((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearSampled() {
      if (c) {
         this.g();
         c = false;
      }

      // Clear methods use the same guard as setters and differ only in passing b alone, with no
      // value.
      l0_2.Z((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder clearSource() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.g0((l0_2)b);
      return this;
   }

   
   /**
    * Values have a bulk add (addAllValues) and this clear, but no single add or getter in this
    * builder.
    */
   public final EventRecordBuilder clearValues() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.d0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setDuration(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.H((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder addAllEntries(Iterable values) {
      if (c) {
         this.g();
         c = false;
      }

      // Hands the whole Iterable to l0_2.s0 in one call, so this builder does no per-element work
      // or checks of its own.
      l0_2.s0((l0_2)b, values);
      return this;
   }

   
   public final EventRecordBuilder setTimestamp(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.O((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setSource(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.e0((l0_2)b, value);
      return this;
   }

   
   public final p0_2 getEntry(int index) {
      // No bounds check is done in this builder, and the index is passed through as is.
      return ((l0_2)b).z1(index);
   }

   
   public final EventRecordBuilder setStartTime(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.B0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setSeconds(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.i0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setCount(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.N0((l0_2)b, value);
      return this;
   }

   
   public final String getName() {
      return ((l0_2)b).y();
   }

   
   public final EventRecordBuilder setOrder(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.W((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder addEntry(EventEntry entry) {
      if (c) {
         this.g();
         c = false;
      }

      // The cast requires entry.l() to yield a p0_2, or else a ClassCastException is thrown before
      // anything is stored. That happens after the guard has already run g() and cleared c.
      l0_2.w0((l0_2)b, (p0_2)entry.l());
      return this;
   }

   
   public final long getTimestamp() {
      // Like every getter, this reads b without the guard, so reading between writes does not call
      // g().
      return ((l0_2)b).p1();
   }

   
   public final EventRecordBuilder setTarget(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.a0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setPriority(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.J0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setSessionId(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.u0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setSize(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.y0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setSampled(boolean value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.b0((l0_2)b, value);
      return this;
   }

   
   public final g0_2 getParamAt(int index) {
      // Returns the g0_2 itself rather than an EventParam, the reverse of what addParam accepts.
      return ((l0_2)b).w1(index);
   }

   
   public final int getCount() {
      return ((l0_2)b).k1();
   }

   
   public final EventRecordBuilder setNameValue(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.U((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setToken(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.P0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder addAllParams(Iterable values) {
      if (c) {
         this.g();
         c = false;
      }

      // Bulk forms take any Iterable and pass it through whole, running the guard once per call
      // rather than once per element.
      l0_2.c0((l0_2)b, values);
      return this;
   }

   
   public final EventRecordBuilder addParam(EventParam param) {
      if (c) {
         this.g();
         c = false;
      }

      // Same pattern as addEntry: l() must yield a g0_2, or the cast throws ClassCastException
      // after the guard but before l0_2.N is called.
      l0_2.N((l0_2)b, (g0_2)param.l());
      return this;
   }

   
   public final EventRecordBuilder setEnabled(boolean value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.S((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder addAllValues(Iterable values) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.M((l0_2)b, values);
      return this;
   }

   
   public final EventRecordBuilder clearFlags() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.t0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setLabel(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.L((l0_2)b, value);
      return this;
   }

   
   public final List getParams() {
      // Callers get a read-only wrapper, so add, set or remove on it throw
      // UnsupportedOperationException. Changes go through the builder's add, set and clear methods
      // instead.
      return Collections.unmodifiableList(((l0_2)b).F());
   }

   
   public final EventRecordBuilder setEndTime(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.z0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearCount() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.I((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder clearSessionId() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.C0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setSessionIndex(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.x0((l0_2)b, value);
      return this;
   }

   
   public final List getEntries() {
      // Read-only wrapper as in getParams, so use addEntry, setEntryAt or clearEntries to change
      // entries.
      return Collections.unmodifiableList(((l0_2)b).G());
   }

   
   public final EventRecordBuilder setParamAt(int index, EventParam param) {
      if (c) {
         this.g();
         c = false;
      }

      // The index is forwarded along with the converted param, so the slot to replace is chosen
      // inside l0_2.K and is not checked here.
      l0_2.K((l0_2)b, index, (g0_2)param.l());
      return this;
   }

   
   public final EventRecordBuilder clearEntries() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.V((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setLimit(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.f0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setAppVersion(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.K0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearOrder() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.Q0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setRegion(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.M0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearDuration() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.E0((l0_2)b);
      return this;
   }

   
   public final String getLabel() {
      return ((l0_2)b).B1();
   }

   
   public final EventRecordBuilder setVersion(int value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.J((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setHost(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.L0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder failMutation() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2 message = (l0_2)b;
      int value = l0_2.zza;
      // Always fails with a NullPointerException.
      throw null;
   }

   
   public final long getUptime() {
      return ((l0_2)b).t1();
   }

   
   public final EventRecordBuilder clearTimestamp() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.T((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setCategory(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.G0((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setAction(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.Y((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder clearParams() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.F0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setMessage(String value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.Q((l0_2)b, value);
      return this;
   }

   
   public final EventRecordBuilder setEntryAt(int index, p0_2 value) {
      if (c) {
         this.g();
         c = false;
      }

      // Index and p0_2 are forwarded as given; this is the positional counterpart of
      // addEntryValue.
      l0_2.v0((l0_2)b, index, value);
      return this;
   }

   
   public final EventRecordBuilder clearPriority() {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.O0((l0_2)b);
      return this;
   }

   
   public final EventRecordBuilder setUptime(long value) {
      if (c) {
         this.g();
         c = false;
      }

      l0_2.A0((l0_2)b, value);
      return this;
   }

   /**
    * Builds the same starting state as the no-argument constructor, from l0_2.y1().
    */
   public EventRecordBuilder(e1_2 builder) {
      super(l0_2.y1());
   }
}
