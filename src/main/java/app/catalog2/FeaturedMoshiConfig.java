/*
 * Builds one shared Moshi for featured content, where the JSON field type picks the concrete
 * FeaturedContent subtype, other classes fall to Kotlin reflection, and dates go through
 * MoshiDateAdapter.
 */
package app.catalog2;

import adapters.PolymorphicJsonAdapterFactory;
import com.evsanor.pressreader.android.core.net.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FeaturedMoshiConfig {

    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        // Labels of the "type" field and the subtypes they select, in matching order.
        List labels = Collections.emptyList();
        List subtypes = Collections.emptyList();
        // Each label is appended only after checking it is not already present, keeping the label
        // and subtype lists index-aligned; with both starting lists empty, neither check can fire
        // as written.
        if (labels.contains("Publication")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        ArrayList publicationLabels = new ArrayList<>(labels);
        publicationLabels.add("Publication");
        ArrayList publicationSubtypes = new ArrayList<>(subtypes);
        publicationSubtypes.add(FeaturedContent.FeaturedContentPublication.class);
        if (publicationLabels.contains("Document")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        ArrayList allLabels = new ArrayList<>(publicationLabels);
        allLabels.add("Document");
        ArrayList allSubtypes = new ArrayList<>(publicationSubtypes);
        allSubtypes.add(FeaturedContent.FeaturedContentDocument.class);
        // Added before the Kotlin factory because Moshi consults factories in the order added, so
        // FeaturedContent is resolved through its type label first.
        builder.add(new PolymorphicJsonAdapterFactory<>(FeaturedContent.class, "type", allLabels, allSubtypes, null));
        builder.add(new KotlinJsonAdapterFactory());
        // nullSafe lets a JSON null date read and write as Java null without reaching the adapter.
        builder.add(Date.class, new MoshiDateAdapter().nullSafe());
        MOSHI = builder.build();
    }
}
