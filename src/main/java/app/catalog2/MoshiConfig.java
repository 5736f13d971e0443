/*
 * Holds one Moshi built at class load that decodes Kotlin classes by reflection and reads Date
 * values through MoshiDateAdapter, with JSON null mapped to null.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.net.MoshiDateAdapter;
import com.squareup.moshi.KotlinJsonAdapterFactory;
import com.squareup.moshi.Moshi;

import java.util.Date;

public final class MoshiConfig {

    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new KotlinJsonAdapterFactory());
        builder.add(Date.class, new MoshiDateAdapter().nullSafe());
        MOSHI = builder.build();
    }
}
