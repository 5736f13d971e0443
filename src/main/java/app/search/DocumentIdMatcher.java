/*
 * One-argument Kotlin predicate over Document: invoke casts its argument and returns whether that
 * document's id equals the documentId fixed at construction, so a non-Document argument throws
 * ClassCastException.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.Document;

public final class DocumentIdMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int documentId;

    @Override
    public Object invoke(Object o) {
        Document document = (Document) o;
        return document.getId() == documentId;
    }

    public DocumentIdMatcher(int documentId) {
        super(1);
        this.documentId = documentId;
    }
}
