/*
 * Immutable value holding an issue's id, cid and date, compared and hashed on all three fields.
 */
package app.model;

import android.support.v4.media.StringBuilders;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class Issue {

    public final int id;

    public final String cid;

    public final Date date;

    public Issue(int id, String cid, Date date) {
        this.id = id;
        this.cid = cid;
        this.date = date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Issue)) {
            return false;
        }
        Issue issue = (Issue) obj;
        // Intrinsics.areEqual treats two nulls as equal, so a missing cid or date on both sides
        // still matches.
        if (this.id != issue.id || !Intrinsics.areEqual(this.cid, issue.cid) || !Intrinsics.areEqual(this.date, issue.date)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields as (id*31 + cidHash)*31 + dateHash, with null hashing to 0; id 2 with
        // null cid and date gives 1922.
        int result = this.id * 31;
        String str = this.cid;
        int dateHash = 0;
        int hashCode = (result + (str != null ? str.hashCode() : 0)) * 31;
        Date date = this.date;
        if (date != null) {
            dateHash = date.hashCode();
        }
        return hashCode + dateHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders.create("Issue(id=");
        sb.append(this.id);
        sb.append(", cid=");
        sb.append(this.cid);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(")");
        return sb.toString();
    }
}
