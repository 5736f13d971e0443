/*
 * Value type that pairs a button label with the Runnable it runs. Equality and hashCode cover both
 * fields, and either field may be null.
 */
package app.access;

import android.support.v4.media.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorAction {
    public final Runnable callback;
    public final String name;

    public ErrorAction(String str, Runnable runnable) {
        this.name = str;
        this.callback = runnable;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ErrorAction) && Intrinsics.areEqual(this.name, ((ErrorAction) obj).name) && Intrinsics.areEqual(this.callback, ((ErrorAction) obj).callback);
        }
        return true;
    }

    /**
     * The hash is 31 times the name's hash plus the callback's hash, with null counting as 0, so
     * both null gives 0.
     */
    public int hashCode() {
        String str = this.name;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Runnable runnable = this.callback;
        if (runnable != null) {
            i = runnable.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder a = StringBuilders.create("ErrorAction(name=");
        a.append(this.name);
        a.append(", callback=");
        a.append(this.callback);
        a.append(")");
        return a.toString();
    }
}
