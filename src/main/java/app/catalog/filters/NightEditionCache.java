/*
 * Keeps an in-memory map from publication cid to night edition link and fills it from two sources.
 * The constructor restores the last saved list from SharedPreferences through NightEditionStorage.
 * It also subscribes to CatalogLoadedEvent on the EventBus. Each loaded catalogue is reduced to
 * the publications with a non-empty night edition, written back as JSON under the same key, then
 * applied to the map. Both paths go through updateEntries, which replaces the map's whole
 * contents, so the map holds whichever list was applied last.
 */
package app.catalog.filters;

import android.content.SharedPreferences;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.rx.EventBus;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.util.OpenHashSet;

public final class NightEditionCache {
    public final NightEditionStorage storage;
    /**
     * The LinkedHashMap keeps cids in the order of the list last applied. A cid repeated in that
     * list keeps only its last link.
     */
    public final Map<String, String> urlsById = new LinkedHashMap();

    public NightEditionCache(NightEditionStorage nightEditionStorage) {
        Intrinsics.checkNotNullParameter(nightEditionStorage, "storage");
        this.storage = nightEditionStorage;
        // Restores the saved night edition links in the background
        io.reactivex.disposables.Disposable p = new rk.f_2(new io.reactivex.functions.Action() {
            @Override
            public final void run() throws IOException {
                NightEditionStorage nightEditionStorage2 = NightEditionCache.this.storage;
                kotlin.jvm.functions.Function1 callback = o -> {
                    List list = (List) o;
                    Intrinsics.checkNotNullParameter(list, "it");
                    updateEntries(NightEditionCache.this, list);
                    return kotlin.Unit.INSTANCE;
                };
                Objects.requireNonNull(nightEditionStorage2);
                // Reads the "data" key of the private "NightEditionStorage" preferences file. If
                // nothing has been saved yet, the map stays as it is.
                String string = nightEditionStorage2.context.getSharedPreferences("NightEditionStorage", 0).getString("data", null);
                if (string != null) {
                    // Moshi parses with the List of Publication type held by storage. Malformed
                    // JSON throws IOException out of run, and a JSON null gives null and skips the
                    // update.
                    List list = (List) new Moshi.Builder().build().adapter(nightEditionStorage2.publicationListType).fromJson(string);
                    if (list != null) {
                        callback.invoke(list);
                    }
                }
            }
        }).p();
        Objects.requireNonNull(p, "disposable is null");
        OpenHashSet disposables = new OpenHashSet<>(16, 0.75F);
        disposables.add(p);
        // Keeps only publications that have a night edition, saves them and refreshes the map
        io.reactivex.disposables.Disposable l = EventBus.instance.on(CustomCatalogXmlLoader.CatalogLoadedEvent.class).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                Iterable iterable = ((CustomCatalogXmlLoader.CatalogLoadedEvent) o).getPublications();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (true) {
                    boolean z = true;
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    // A publication is kept only when its night edition string has at least one
                    // character; an empty string drops it.
                    if (((CustomCatalogXmlLoader.Publication) next).getNightEdition().length() <= 0) {
                        z = false;
                    }
                    if (z) {
                        arrayList.add(next);
                    }
                }
                NightEditionStorage nightEditionStorage2 = NightEditionCache.this.storage;
                Objects.requireNonNull(nightEditionStorage2);
                Intrinsics.checkNotNullParameter(arrayList, "data");
                // Same preferences file and key as the restore path, so the next start restores
                // exactly this filtered list.
                SharedPreferences sharedPreferences = nightEditionStorage2.context.getSharedPreferences("NightEditionStorage", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026e\", Context.MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                edit.putString("data", new Moshi.Builder().build().adapter(nightEditionStorage2.publicationListType).toJson(arrayList));
                // apply() makes the change visible in memory at once and writes it to disk
                // asynchronously; the map update below does not wait for the disk write.
                edit.apply();
                // Runs after saving, so the map and the stored list hold the same publications.
                updateEntries(NightEditionCache.this, arrayList);
            }
        });
        Objects.requireNonNull(l, "disposable is null");
        disposables.add(l);
    }

    /**
     * Static helper that both the restore action and the catalogue consumer call with the cache
     * passed in. It clears the map first, so publications missing from the new list lose their
     * link; a list holding only cid x leaves just x mapped.
     */
    public static final void updateEntries(NightEditionCache nightEditionCache, List list) {
        nightEditionCache.urlsById.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CustomCatalogXmlLoader.Publication publication = (CustomCatalogXmlLoader.Publication) it.next();
            nightEditionCache.urlsById.put(publication.getCid(), publication.getNightEdition());
        }
    }
}
