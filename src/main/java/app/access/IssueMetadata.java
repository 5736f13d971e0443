/*
 * Read-only view of one issue: its cid, issue date, title and free flag.
 */
package app.access;

import java.util.Date;

public interface IssueMetadata {
    String getCid();

    Date getIssueDate();

    String getTitle();

    boolean isFree();
}
