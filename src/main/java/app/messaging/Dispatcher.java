/*
 * Packs many unrelated callbacks into one class. Each constructor records a kind number and stores
 * one object in value, and the methods cast value back to what their kind stored. The kinds cover
 * view overlays, bitmap transcoding, notification images, registration replies, remote and
 * telemetry calls, content-provider settings, watermark formatting and plain collections. Only
 * accept, addDrawable, removeDrawable and size2 branch on kind; the rest assume the caller built
 * the matching kind, so a mismatch ends in a ClassCastException. The marker constructor instead
 * creates a fresh default value for the kind it is given.
 */
package app.messaging;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;

import app.analytics2.ContentConfigLoader;
import app.analytics2.ValueLoader;
import app.device.AppSettings;
import app.navigation3.NavigationTab;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import calls.RemoteCall;

import cast.CastClient;
import cast.Logger;

import androidx.collection.ArrayMap;

import kotlin.collections.MapsKt;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.cast.e3_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.evsanor.pressreader.android.core.Service;

import app.tasks.TaskCompletionSource;

import okhttp3.internal.concurrent.TaskRunner;

import okhttp3.internal.connection.RealConnectionPool;

import render.CoreHolder;

import kotlin.jvm.functions.Function1;
import imaging.NotificationImages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.load.Options;

import logging.LoggingOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import parcel.ParcelWriter;

import com.bumptech.glide.load.engine.Resource;

import io.reactivex.disposables.CompositeDisposable;

import session.RemoteSession;

import source.Source;

import store.Store;

import support.Plugin;

import telemetry.TelemetryApi;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import text.StringFormatter;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public class Dispatcher implements ResourceTranscoder<Bitmap, BitmapDrawable>, Function1, com.google.android.gms.common.api.internal.h_2, RemoteCall, ValueLoader, Plugin, Continuation<Bundle, Object> {

    // selects the behaviour of the multi-purpose methods below
    public int kind;

    /**
     * The one object this instance works on, set by the constructor; calling a method meant for
     * another kind fails when that method casts it.
     */
    public Object value;

    /**
     * Wraps a new RealConnectionPool on TaskRunner.INSTANCE as kind 26; for example, count 5 with
     * 5 MINUTES is the default the marker constructor uses for that kind.
     */
    public Dispatcher(int count, long duration, TimeUnit timeUnit) {
        this(new RealConnectionPool(TaskRunner.INSTANCE, count, duration, timeUnit));
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
    }

    public Dispatcher(RemoteSession value) {
        kind = 8;
        this.value = value;
    }

    public static volatile Dispatcher sharedInstance;

    public Dispatcher(j_2 value) {
        kind = 9;
        this.value = value;
    }

    public Dispatcher(TelemetryData value) {
        kind = 10;
        this.value = value;
    }

    public Dispatcher(e3_2 value) {
        kind = 11;
        this.value = value;
    }

    public Dispatcher(ContentConfigLoader value) {
        kind = 12;
        this.value = value;
    }

    /**
     * Overloads are chosen at compile time, so a ViewGroup whose static type is View lands here as
     * kind 14 with a ViewOverlay, not as kind 2.
     */
    public Dispatcher(View value) {
        kind = 14;
        this.value = value.getOverlay();
    }

    public Dispatcher(ViewGroup group) {
        kind = 2;
        this.value = group.getOverlay();
    }

    public Dispatcher(WebSettingsBoundaryInterface value) {
        kind = 3;
        this.value = value;
    }

    public Dispatcher(WebkitToCompatConverterBoundaryInterface value) {
        kind = 4;
        this.value = value;
    }

    public Dispatcher(Resources value) {
        kind = 5;
        this.value = value;
    }

    public Dispatcher(NotificationImages value) {
        kind = 7;
        this.value = value;
    }

    // creates the default value for the given kind
    public Dispatcher(int kind, DefaultConstructorMarker marker) {
        // The switch both records kind and picks the default: kinds 1 and 13 get a HashMap, 22 a
        // CompositeDisposable, 26 a pool of 5 kept for 5 minutes, 15 and 16 keep value null, and
        // every other kind gets a HashSet.
        switch (this.kind = kind) {
            case 1, 13: this.value = new HashMap<>(); break;
            case 22: this.value = new CompositeDisposable(); break;
            case 15, 16: break;
            case 26: this.value = new Dispatcher(5, 5L, TimeUnit.MINUTES).value; break;
            default: this.value = new HashSet<>();
        }
    }

    public Dispatcher(com.google.firebase.messaging.b_2 value) {
        kind = 17;
        this.value = value;
    }

    public Dispatcher(CoreHolder value) {
        kind = 18;
        this.value = value;
    }

    public Dispatcher(NavigationTab.TabName value) {
        kind = 19;
        Intrinsics.checkNotNullParameter(value, "name");
        this.value = value;
    }

    public Dispatcher(ConnectivityManager value) {
        kind = 20;
        Intrinsics.checkNotNullParameter(value, "manager");
        this.value = value;
    }

    public Dispatcher(AppSettings.ReadingSettings value) {
        kind = 21;
        Intrinsics.checkNotNullParameter(value, "readingSettings");
        this.value = value;
    }

    public Dispatcher(Store value) {
        kind = 23;
        this.value = value;
    }

    /**
     * Kind 24 list that addItem and spread append to and that the default branch of size2 counts.
     */
    public Dispatcher(int initialCapacity) {
        kind = 24;
        this.value = new ArrayList<Object>(initialCapacity);
    }

    public Dispatcher(Source value) {
        kind = 25;
        this.value = value;
    }

    public Dispatcher(RealConnectionPool value) {
        kind = 26;
        this.value = value;
    }

    /**
     * Does nothing while value is null, as it is for kinds 15 and 16; otherwise value must be the
     * CompositeDisposable that kind 22 creates.
     */
    public void cancelIfPresent() {
        if (value != null) {
            ((CompositeDisposable) value).dispose();
        }
    }

    @Override
    public void accept(Object clientArg, Object sourceArg) throws RemoteException {
        // Kind 8 runs a remote session call; every other kind is treated as telemetry and needs
        // the TelemetryData constructor (kind 10).
        switch (kind) {
            case 8 -> {
                RemoteSession session = (RemoteSession) value;
                com.google.android.gms.common.internal.b_2 client = (CastClient) clientArg;
                TaskCompletionSource taskSource = (TaskCompletionSource) sourceArg;
                ((com.google.android.gms.cast.internal.i_2) client.D()).g2(session.payload);
                ((com.google.android.gms.cast.internal.i_2) client.D()).J0();
                // The task completes with null only after both calls return; a RemoteException
                // from either propagates before setResult is reached.
                taskSource.task.setResult(null);
            }
            default -> {
                TelemetryData telemetryData = (TelemetryData) value;
                com.google.android.gms.common.internal.b_2 client = (TelemetryClient) clientArg;
                TaskCompletionSource taskSource = (TaskCompletionSource) sourceArg;
                com.google.android.gms.common.api.a_2<LoggingOptions> api = TelemetryApi.API;
                com.google.android.gms.internal.base.a_2 service = (TelemetryService) client.D();
                // The parcel is recycled in finally, so it is released even when transact throws,
                // and the task below then never gets its result.
                Parcel parcel = service.R0();
                ParcelWriter.writeTyped(parcel, telemetryData);
                try {
                    service.a.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
                taskSource.task.setResult(null);
            }
        }
    }

    /**
     * Kind 7: hands the bitmap to applyBitmap with the fixed argument 3; invoke routes Function1
     * calls here.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
        NotificationImages images = (NotificationImages) value;
        Logger logger = NotificationImages.LOG;
        images.applyBitmap(bitmap, 3);
    }

    @Override
    public void c(Bundle bundle) {
        // Every read and write of the holder happens between holder.m.lock() and the unlock in
        // finally, so the lock is released even if j_2.o throws.
        j_2 holder = (j_2) value;
        holder.m.lock();
        try {
            holder = (j_2) value;
            // The first bundle is stored as is; later non-null bundles are merged into it with
            // putAll, with newer keys replacing older ones, and a null bundle that arrives after a
            // stored one is ignored.
            if (holder.i == null) {
                holder.i = bundle;
            } else if (bundle != null) {
                holder.i.putAll(bundle);
            }
            holder = (j_2) value;
            // After merging, success is recorded in j and j_2.o is called, the same path h takes
            // with whatever result it is given.
            holder.j = ConnectionResult.RESULT_SUCCESS;
            j_2.o(holder);
        } finally {
            holder.m.unlock();
        }
    }

    @Override
    public Object then(Task<Bundle> task) throws Exception {
        com.google.firebase.messaging.b_2 messaging = (com.google.firebase.messaging.b_2) value;
        Objects.requireNonNull(messaging);
        Bundle result = task.getResult(IOException.class);
        // Kind 17: a missing Bundle means SERVICE_NOT_AVAILABLE; otherwise registration_id is
        // returned, or unregistered when registration_id is absent, so a Bundle holding only
        // unregistered=x yields x.
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } else {
            String string = result.getString("registration_id");
            if (string == null) {
                string = result.getString("unregistered");
                if (string == null) {
                    String error = result.getString("error");
                    // With neither key present, error RST becomes INSTANCE_ID_RESET, any other
                    // error text becomes the exception message, and a Bundle with none of the
                    // three keys is logged and reported as SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (error != null) {
                        throw new IOException(error);
                    } else {
                        String response = result.toString();
                        // The 21 extra characters are the prefix "Unexpected response: " including
                        // its trailing space, so the builder never has to grow.
                        StringBuilder sb = new StringBuilder(response.length() + 21);
                        sb.append("Unexpected response: ");
                        sb.append(response);
                        Log.w("FirebaseMessaging", sb.toString(), new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
            }

            return string;
        }
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // Kind 5: pairs the stored Resources with the bitmap resource through
        // LazyBitmapDrawableResource.obtain; options are not used.
        return LazyBitmapDrawableResource.obtain((Resources)value, resource);
    }


    @Override
    public void f(int cause, boolean flag) {
        // Uses the same lock as c and h; the first call after a successful k sets l and forwards
        // cause to e.f, while any other call, including a repeat while l is already true or one
        // with k null, clears l and passes cause and flag to j_2.n.
        j_2 holder = (j_2) value;
        holder.m.lock();
        try {
            holder = (j_2) value;
            if (!holder.l && holder.k != null && holder.k.isSuccess()) {
                holder.l = true;
                holder.e.f(cause);
            } else {
                holder.l = false;
                j_2.n(holder, cause, flag);
            }
        } finally {
            holder = (j_2) value;
            holder.m.unlock();
        }
    }


    public void removeDrawable(Drawable drawable) {
        // Kind 2 holds the ViewGroupOverlay from the ViewGroup constructor; any other kind is cast
        // to ViewOverlay, which kind 14 stores.
        switch (kind) {
            case 2 -> ((ViewGroupOverlay) value).remove(drawable);
            default -> ((ViewOverlay) value).remove(drawable);
        }
    }

    /**
     * Works only for kind 2, because only a ViewGroupOverlay can hold views; a kind 14 value fails
     * the cast.
     */
    public void removeView(View view) {
        ((ViewGroupOverlay) value).remove(view);
    }

    public void addDrawable(Drawable drawable) {
        switch (kind) {
            case 2 -> ((ViewGroupOverlay) value).add(drawable);
            default -> ((ViewOverlay) value).add(drawable);
        }
    }

    @Override
    public void h(ConnectionResult connectionResult) {
        // Stores the given result in j and calls j_2.o under the lock, unlike c, which always
        // records success.
        j_2 holder = (j_2) value;
        holder.m.lock();
        try {
            holder = ((j_2) value);
            holder.j = connectionResult;
            j_2.o(holder);
        } finally {
            holder.m.unlock();
        }
    }

    public int size2() {
        // Kind 11 delegates to e3_2.size(); every other kind is counted as the kind 24 ArrayList.
        return switch (kind) {
            case 11 -> ((e3_2) value).size();
            default -> ((ArrayList) value).size();
        };
    }

    public void addItem(Object value) {
            ((ArrayList) this.value).add(value);
    }

    public void spread(Object array) {
        // A null argument adds nothing; otherwise arrays, collections, iterables and iterators are
        // appended in their iteration order, and an iterator is used up.
        if (array == null) return;

        // Only reference arrays match here: an int[] is not an Object[], so it falls through every
        // branch and throws UnsupportedOperationException.
        if (array instanceof Object[] items) {
            if (items.length > 0) {
                var list = (ArrayList) this.value;
                
                list.ensureCapacity(list.size() + items.length);// avoids multiple reallocations
                Collections.addAll(list, items);
            }
        } else if (array instanceof Collection collection) {
            ((ArrayList) this.value).addAll(collection);
        } else if (array instanceof Iterable) {
            ((Iterable<?>) array).forEach(((ArrayList) this.value)::add);
        } else if (array instanceof Iterator) {
            ((Iterator<?>) array).forEachRemaining(((ArrayList) this.value)::add);
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + array.getClass());
        }
    }

    public String formatActivationUrl(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");

        String format = ((AppSettings.ReadingSettings) value).watermarkFormat;
        Pair[] values = new Pair[2];

        // Kind 21: a nonzero timestamp becomes the account id in decimal, and otherwise the
        // activation id stands in, so a timestamp of 0 gives both placeholders the value of
        // getActivationId().
        String accountId =
                service.timestamp != 0L ?
                        String.valueOf(service.timestamp) :
                        service.getActivationId();

        values[0] = new Pair<String, String>("{account_id}", accountId);

        values[1] = new Pair<String, String>("{activation_id}", service.getActivationId());

        // The two pairs become a map keyed by the literal placeholders {account_id} and
        // {activation_id}, which StringFormatter.format receives together with the watermark
        // format.
        String formatted = StringFormatter.format(format, MapsKt.mapOf(values));
        Intrinsics.checkNotNullExpressionValue(formatted, "StringFormatter.format(format, values)");
        return formatted;
    }

    @Override
    public Object load() {
        // Kind 12: reads every row at the loader's uri with its PROJECTION, taking column 0 as the
        // key and column 1 as the value; a repeated key overwrites the earlier row.
        Cursor cursor = ((ContentConfigLoader) value).contentResolver.query(
                ((ContentConfigLoader) value).uri,
                ContentConfigLoader.PROJECTION,
                null,
                null,
                null);

        Map<String, String> result;

        // A null cursor and an empty one both give an immutable empty map, so callers cannot add
        // to the result in those cases.
        if (cursor == null) {
            result = Collections.emptyMap();
        } else {
            try {
                int size = cursor.getCount();

                if (size == 0) {
                    result = Collections.emptyMap();
                } else {
                    // Up to 256 rows use a compact ArrayMap; more rows use a HashMap sized to the
                    // count with load factor 1.0, so 300 rows fit without resizing.
                    if (size <= 256) {
                        result = new ArrayMap<String, String>(size);
                    } else {
                        result = new HashMap<String, String>(size, 1.0f);
                    }

                    while (cursor.moveToNext()) {
                        result.put(cursor.getString(0), cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    public float getFloatValue(Object key, String key2, int index) {
        // Expects the nested HashMap that the marker constructor creates for kinds 1 and 13; a
        // missing key, a null inner map, a missing key2, a null array or an index past the end
        // yields NaN.
        if (!((HashMap<Object, HashMap<String, float[]>>) value).containsKey(key)) {
            return Float.NaN;
        }

        if (((HashMap<Object, HashMap<String, float[]>>) value).get(key) == null || !((HashMap<Object, HashMap<String, float[]>>) value).get(key).containsKey(key2)) {
            return Float.NaN;
        }

        float[] value2 = ((HashMap<Object, HashMap<String, float[]>>) value).get(key).get(key2);

        if (value2 == null) {
            return Float.NaN;
        }

        // The index must be non-negative; with a three-element array, for example, index 2 returns
        // the last entry and index 3 returns NaN.
        if (value2.length > index) {
            return value2[index];
        }

        return Float.NaN;
    }

    public Set<KeyPair> snapshot() {
        // Locks the set itself while wrapping it; the result is a read-only view, not a copy, so
        // later changes to the set show through it.
        synchronized ((Set<KeyPair>) value) {
            Set<KeyPair> unmodifiableSet = Collections.unmodifiableSet((Set<KeyPair>) value);

            return unmodifiableSet;
        }
    }

    /** Kind 7: the loaded bitmap, as the Function1 function form delivers it. */
    @Override
    public Object invoke(Object bitmap) {
        // Returns Unit because a Function1 must return a value, even though onBitmapLoaded returns
        // nothing.
        onBitmapLoaded((Bitmap) bitmap);
        return kotlin.Unit.INSTANCE;
    }
}
