/*
 * Turns one publication JSON object from a catalog search into a Publication, or into null when it
 * cannot. It reads the fields, hands the nested latestIssue object to the repository's parseIssue,
 * and takes the publication date from the parsed issue. PublicationRepository creates one mapper
 * per response and calls invoke for each object in the items array, dropping the nulls.
 */
package app.catalog5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.model.Issue;
import app.model.Publication;

public final class PublicationMapper extends Lambda implements Function1 {
    /**
     * Supplies parseIssue for the nested latest issue.
     */
    public final PublicationRepository owner;

    public PublicationMapper(PublicationRepository publicationRepository) {
        super(1);
        this.owner = publicationRepository;
    }

    @Override
    public Object invoke(final Object obj) {
        final JsonObject jsonObject = (JsonObject) obj;
        final JsonElement idElement = jsonObject.get("id");
        final JsonElement nameElement = jsonObject.get("name");
        final JsonElement cidElement = jsonObject.get("cid");
        final JsonElement slugElement = jsonObject.get("slug");
        final JsonElement latestIssueElement = jsonObject.get("latestIssue");
        final JsonElement isFreeElement = jsonObject.get("isFree");
        // id, name, cid, slug and latestIssue must all be present. isFree is not checked here, so
        // any exception from reading the fields, including from an absent isFree, is caught below
        // and gives null.
        if (idElement != null && nameElement != null && cidElement != null && slugElement != null && latestIssueElement != null) {
        try {
            if (latestIssueElement.isJsonObject()) {
                final JsonObject latestIssue = latestIssueElement.getAsJsonObject();
                final Issue issue = this.owner.parseIssue(latestIssue);
                // parseIssue returns null when the issue has no usable id, cid or issueDate, and
                // the publication is then dropped as well.
                if (issue != null) {
                    final Integer id = idElement.getAsInt();
                    final String name = nameElement.getAsString();
                    final String cid = cidElement.getAsString();
                    final String slug = slugElement.getAsString();
                    final Date date = issue.date;
                    return new Publication(id, name, cid, slug, date, isFreeElement.getAsBoolean());
                }
            }
        }
        catch (final Exception ex) {
            return null;
        }
        }
        return null;
    }
}
