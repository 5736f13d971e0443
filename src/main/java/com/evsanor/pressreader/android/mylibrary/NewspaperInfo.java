/*
 * Identifies one issue and carries it between Android components as a Parcel, with writeToParcel
 * and the Parcel constructor keeping the same field order. Two infos are equal when cid and
 * issueDate match, whatever their id, service, article or page. fromIssueId rebuilds cid and date
 * from a compact issue key.
 */
package com.evsanor.pressreader.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What is needed to open one issue: the publication's cid, the issue date, the service that
 * sells it, and optionally the article or page to open it at.
 */
public class NewspaperInfo implements Parcelable {
    public String cid;
    /** The key of one issue (cid, date and version), when one issue is meant. */
    public String id;
    public Date issueDate;
    public String serviceName;
    public String title;
    public String edition;
    public String articleId;
    public String pageId;
    public int pageNumber;
    public boolean enableSmart;

    public NewspaperInfo() {
    }

    public static NewspaperInfo create(String cid, Date issueDate) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.issueDate = issueDate;
        return info;
    }

    /** The info of an issue id: four characters of cid, then the date as yyyyMMdd. */
    public static NewspaperInfo fromIssueId(String issueId) {
        NewspaperInfo info = new NewspaperInfo();
        // A key shorter than 4 characters gives an empty info, 4 to 11 characters give only the
        // cid, and 12 or more also parse characters 4 to 11 as the date.
        if (issueId != null && issueId.length() >= 4) {
            info.cid = issueId.substring(0, 4);
            if (issueId.length() >= 12) {
                try {
                    // The date is read in the device's default time zone, and SimpleDateFormat is
                    // lenient by default, so an out-of-range month or day rolls over to a later
                    // date instead of failing.
                    info.issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueId.substring(4, 12));
                } catch (ParseException e) {
                    // On a date that cannot be parsed, the cid stays set and only the date is
                    // dropped.
                    info.issueDate = null;
                }
            }
        }
        return info;
    }

    protected NewspaperInfo(Parcel in) {
        cid = in.readString();
        id = in.readString();
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a null date.
        issueDate = time == -1L ? null : new Date(time);
        serviceName = in.readString();
        title = in.readString();
        edition = in.readString();
        articleId = in.readString();
        pageId = in.readString();
        pageNumber = in.readInt();
        // The boolean travels as the int 1 or 0.
        enableSmart = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(id);
        dest.writeLong(issueDate != null ? issueDate.getTime() : -1L);
        dest.writeString(serviceName);
        dest.writeString(title);
        dest.writeString(edition);
        dest.writeString(articleId);
        dest.writeString(pageId);
        dest.writeInt(pageNumber);
        dest.writeInt(enableSmart ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            return new NewspaperInfo(in);
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewspaperInfo)) {
            return false;
        }
        NewspaperInfo that = (NewspaperInfo) other;
        // Date.equals compares exact milliseconds, so two dates on the same day at different times
        // are not equal.
        return (cid == null ? that.cid == null : cid.equals(that.cid))
                && (issueDate == null ? that.issueDate == null : issueDate.equals(that.issueDate));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so infos that are equal also hash alike.
        return 31 * (cid != null ? cid.hashCode() : 0) + (issueDate != null ? issueDate.hashCode() : 0);
    }
}
