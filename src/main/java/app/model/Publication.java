/*
 * Describes one publication issue and exposes it through the IssueMetadata getters. Equality and
 * hashing depend on cid alone, so publications with the same cid but other titles, dates or ids
 * are treated as one.
 */
package app.model;

import android.support.v4.media.StringBuilders;

import format.TextFormatter;

import app.access.IssueMetadata;

import java.util.Date;

public final class Publication implements IssueMetadata {

    /**
     * Boxed, so the id may be null; it plays no part in equality or hashing.
     */
    public final Integer id;

    public final String title;

    public final String cid;

    public final String slug;

    public final Date issueDate;

    public final boolean free;

    public Publication(Integer id, String title, String cid, String slug, Date issueDate, boolean free) {
        this.id = id;
        this.title = title;
        this.cid = cid;
        this.slug = slug;
        this.issueDate = issueDate;
        this.free = free;
    }

    @Override
    public boolean equals(Object obj) {
        // cid must be non-null, both here and in hashCode, since both call methods on it directly.
        if (obj != null && (obj instanceof Publication)) {
            return this.cid.equals(((Publication) obj).cid);
        }
        return false;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return this.cid.hashCode();
    }

    @Override
    public boolean isFree() {
        return this.free;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.create("Publication(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", cid=");
        sb.append(this.cid);
        sb.append(", slug=");
        sb.append(this.slug);
        sb.append(", issueDate=");
        sb.append(this.issueDate);
        sb.append(", isFree=");
        return TextFormatter.appendAndBuild(sb, this.free, ")");
    }
}
