/*
 * Maps a hotspot featured-content response to the items to show. It drops document items that
 * offer no PDF format and keeps every non-document item. As a side effect, it writes the Document
 * data of the kept documents into the static FeaturedRepository.featuredDocuments, so other code
 * can read them outside the Rx chain. That field is replaced on every call and becomes an empty
 * list when the response has no items. Apart from that static write, the shared INSTANCE holds no
 * state.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeaturedDocumentsExtractor<T, R> implements Function {
    public static final FeaturedDocumentsExtractor INSTANCE = new FeaturedDocumentsExtractor();

    @Override
    public Object apply(Object o) {
        FeaturedContentHotSpotResponse response = (FeaturedContentHotSpotResponse) o;
        Intrinsics.checkNotNullParameter(response, "it");
        ArrayList<FeaturedContent> filteredContent = null;
        Iterable items = response.getItems();
        if (items != null) {
            filteredContent = new ArrayList<>();
            // Each item starts as kept, and only FeaturedContentDocument items are tested against
            // their formats.
            for (final FeaturedContent t : (Iterable<FeaturedContent>) items) {
                // documents are kept only when they offer at least one PDF format
                boolean hasPdf = true;
                if (t instanceof FeaturedContent.FeaturedContentDocument) {
                    List<Document.Format> formats = ((FeaturedContent.FeaturedContentDocument) t).getData().getFormats();
                    int count = 0;
                    if (formats != null && !formats.isEmpty()) {
                        Iterator iterator = formats.iterator();
                        while (iterator.hasNext()) {
                            final Document.Format it = (Document.Format) iterator.next();
                            // Counts formats whose content type equals application/pdf, matched
                            // case-sensitively because ignoreCase is false; null formats never
                            // match. The ++count < 0 test fires only on int overflow. For example,
                            // formats [text/html, application/pdf] give count 1 and the document
                            // stays, while a null or empty format list leaves count 0 and drops
                            // it.
                            if (StringsKt.equals(it != null ? it.getContentType() : null, "application/pdf", false) && ++count < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }

                        }
                    }
                    hasPdf = count > 0;
                }

                if (hasPdf) {
                    filteredContent.add(t);
                }
            }
        }

        List documents = null;
        if (filteredContent != null) {
            // Keeps only the document items from the filtered list and maps each to its Document
            // data in the same order. The target list is presized to that count.
            List<FeaturedContent.FeaturedContentDocument> filtered = CollectionsKt.filterIsInstance(filteredContent, FeaturedContent.FeaturedContentDocument.class);
            ArrayList<Document> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
            documents = list;
            for (FeaturedContent.FeaturedContentDocument document : filtered) {
                list.add(document.getData());
            }
        }

        FeaturedRepository.featuredDocuments = (documents == null) ? EmptyList.INSTANCE : documents;
        // Returns an empty list when the response has no items.
        return (filteredContent == null) ? new ArrayList<FeaturedContent>() : filteredContent;
    }

}
