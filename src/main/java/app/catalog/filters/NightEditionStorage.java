/*
 * Holds the Context and the Moshi List of Publication type that NightEditionCache uses to read and
 * write its saved list.
 */
package app.catalog.filters;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NightEditionStorage {
    public final Context context;
    public final ParameterizedType publicationListType;

    public NightEditionStorage(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        // Built once here so every adapter request reuses this one type.
        this.publicationListType = Types.newParameterizedType(List.class, CustomCatalogXmlLoader.Publication.class);
    }
}
