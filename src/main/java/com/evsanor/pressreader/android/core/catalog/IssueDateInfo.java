package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;
import java.util.List;

/**
 * One date on which a title has an issue, with the id of that issue when it is known (the
 * calendar lists these, and the issue list matches its issues to them by id).
 */
public class IssueDateInfo {
    public Date date;
    public String id;
    /** The other issue dates known for the same title, when they have been loaded. */
    public List<Date> dates;

    public IssueDateInfo() {
    }

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /** The date and id of the newspaper's issue. */
    public IssueDateInfo(Newspaper newspaper) {
        this.date = newspaper.issueDate;
        this.id = newspaper.issueId;
    }

    /** The issue's code as the dates list gives it. */
    public String label;
    /** The issue's page status as the dates list gives it. */
    public int pages;
}
