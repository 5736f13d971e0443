// Stand-in for Google Play services' measurement event record: named fields, params, entries and values, changed through static helpers.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class l0_2 extends m0_2 {
    public static int zza = 0;

    public final List<g0_2> params = new ArrayList<>();
    public final List<p0_2> entries = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static l0_2 y1() {
        return new l0_2();
    }

    @Override
    protected m0_2 copy() {
        l0_2 copy = new l0_2();
        copy.fields.putAll(fields);
        copy.params.addAll(params);
        copy.entries.addAll(entries);
        copy.values.addAll(values);
        return copy;
    }

    private Object field(String key, Object fallback) {
        Object value = fields.get(key);
        return value != null ? value : fallback;
    }

    public int g1() { return (Integer) field("version", 0); }

    public String y() { return (String) field("nameValue", ""); }

    public long p1() { return (Long) field("timestamp", 0L); }

    public long t1() { return (Long) field("uptime", 0L); }

    public String B1() { return (String) field("label", ""); }

    public int k1() { return params.size(); }

    public p0_2 z1(int index) { return entries.get(index); }

    public g0_2 w1(int index) { return params.get(index); }

    public List<g0_2> F() { return params; }

    public List<p0_2> G() { return entries; }

    public static void H0(l0_2 m, String value) { m.fields.put("origin", value); }
    public static void h0(l0_2 m) { m.fields.remove("origin"); }
    public static void D0(l0_2 m, long value) { m.fields.put("offset", value); }
    public static void w0(l0_2 m, p0_2 entry) { m.entries.add(entry); }
    public static void I0(l0_2 m, String value) { m.fields.put("locale", value); }
    public static void P(l0_2 m, long value) { m.fields.put("rate", value); }
    public static void X(l0_2 m, int value) { m.fields.put("index", value); }
    public static void Z(l0_2 m) { m.fields.remove("sampled"); }
    public static void g0(l0_2 m) { m.fields.remove("source"); }
    public static void d0(l0_2 m) { m.values.clear(); }
    public static void H(l0_2 m, long value) { m.fields.put("duration", value); }
    public static void s0(l0_2 m, Iterable values) { for (Object v : values) m.entries.add((p0_2) v); }
    public static void O(l0_2 m, long value) { m.fields.put("timestamp", value); }
    public static void e0(l0_2 m, String value) { m.fields.put("source", value); }
    public static void B0(l0_2 m, long value) { m.fields.put("startTime", value); }
    public static void i0(l0_2 m, long value) { m.fields.put("seconds", value); }
    public static void N0(l0_2 m, long value) { m.fields.put("count", value); }
    public static void W(l0_2 m, long value) { m.fields.put("order", value); }
    public static void a0(l0_2 m, String value) { m.fields.put("target", value); }
    public static void J0(l0_2 m, int value) { m.fields.put("priority", value); }
    public static void u0(l0_2 m, int value) { m.fields.put("sessionId", value); }
    public static void y0(l0_2 m, long value) { m.fields.put("size", value); }
    public static void b0(l0_2 m, boolean value) { m.fields.put("sampled", value); }
    public static void U(l0_2 m, String value) { m.fields.put("nameValue", value); }
    public static void P0(l0_2 m, String value) { m.fields.put("token", value); }
    public static void c0(l0_2 m, Iterable values) { for (Object v : values) m.params.add((g0_2) v); }
    public static void N(l0_2 m, g0_2 param) { m.params.add(param); }
    public static void S(l0_2 m, boolean value) { m.fields.put("enabled", value); }
    public static void M(l0_2 m, Iterable values) { for (Object v : values) m.values.add(v); }
    public static void t0(l0_2 m) { m.fields.remove("flags"); }
    public static void L(l0_2 m, String value) { m.fields.put("label", value); }
    public static void z0(l0_2 m, long value) { m.fields.put("endTime", value); }
    public static void I(l0_2 m) { m.fields.remove("count"); }
    public static void C0(l0_2 m) { m.fields.remove("sessionId"); }
    public static void x0(l0_2 m, int value) { m.fields.put("sessionIndex", value); }
    public static void K(l0_2 m, int index, g0_2 param) { m.params.set(index, param); }
    public static void V(l0_2 m) { m.entries.clear(); }
    public static void f0(l0_2 m, int value) { m.fields.put("limit", value); }
    public static void K0(l0_2 m, String value) { m.fields.put("appVersion", value); }
    public static void Q0(l0_2 m) { m.fields.remove("order"); }
    public static void M0(l0_2 m, String value) { m.fields.put("region", value); }
    public static void E0(l0_2 m) { m.fields.remove("duration"); }
    public static void J(l0_2 m, int value) { m.fields.put("version", value); }
    public static void L0(l0_2 m, String value) { m.fields.put("host", value); }
    public static void T(l0_2 m) { m.fields.remove("timestamp"); }
    public static void G0(l0_2 m, String value) { m.fields.put("category", value); }
    public static void Y(l0_2 m, String value) { m.fields.put("action", value); }
    public static void F0(l0_2 m) { m.params.clear(); }
    public static void Q(l0_2 m, String value) { m.fields.put("message", value); }
    public static void v0(l0_2 m, int index, p0_2 entry) { m.entries.set(index, entry); }
    public static void O0(l0_2 m) { m.fields.remove("priority"); }
    public static void A0(l0_2 m, long value) { m.fields.put("uptime", value); }
}
