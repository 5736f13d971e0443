/*
 * Value type describing an error dialog: a title, a message and two ErrorActions, which
 * ErrorDialogs turns into buttons. Equality and hashCode cover all four fields, and any of them
 * may be null.
 */
package app.access;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent {
    public final ErrorAction negativeAction;
    public final ErrorAction positiveAction;
    public final String message;
    public final String title;

    public ErrorEvent(String str, String message, ErrorAction positiveAction, ErrorAction negativeAction) {
        this.title = str;
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    public boolean equals(Object r) {
        if (this != r) {
            return (r instanceof ErrorEvent) && Intrinsics.areEqual(this.title, ((ErrorEvent) r).title) && Intrinsics.areEqual(this.message, ((ErrorEvent) r).message) && Intrinsics.areEqual(this.positiveAction, ((ErrorEvent) r).positiveAction) && Intrinsics.areEqual(this.negativeAction, ((ErrorEvent) r).negativeAction);
        }
        return true;
    }

    /**
     * The fields fold in as ((h(title)*31+h(message))*31+h(positive))*31+h(negative), with null
     * counting as 0. For example, title "a" with the rest null gives 97*31*31*31 = 2889727.
     */
    public int hashCode() {
        String str = this.title;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.message;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        ErrorAction errorAction = this.positiveAction;
        int hashCode3 = (hashCode2 + (errorAction != null ? errorAction.hashCode() : 0)) * 31;
        ErrorAction errorAction2 = this.negativeAction;
        if (errorAction2 != null) {
            i = errorAction2.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        StringBuilder a = StringBuilders.create("ErrorEvent(title=");
        a.append(this.title);
        a.append(", message=");
        a.append(this.message);
        a.append(", positiveAction=");
        a.append(this.positiveAction);
        a.append(", negativeAction=");
        a.append(this.negativeAction);
        a.append(")");
        return a.toString();
    }
}
