/*
 * Looks up the radio rows stored for one issue of a service in the app database, which it reaches
 * through AppContainer.
 */
package app.radio3;

import android.database.Cursor;

import app.di.AppContainer;

import app.issues2.IssueCatalog;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import database.BaseTable;

import kotlin.jvm.internal.Intrinsics;

public final class RadioTable extends BaseTable {
    public static Cursor queryByIssue(long serviceId, IssueCatalog ic) {
        AppContainer serviceLocator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        DatabaseHelper databaseHelper = serviceLocator.databaseHelper;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "ServiceLocator.getInstance().databaseHelper");
        String selection = "SERVICE_ID=? AND ISSUE_ID=?";
        // Both values go in as bound arguments for the two placeholders. A null ic throws here,
        // before any query runs.
        String[] selArgs = new String[]{String.valueOf(serviceId), ic.issueId};
        Cursor cursor = BaseTable.query(databaseHelper.getDatabase(), "newspaper_radio", (String[])null, selection, selArgs, (String)null);
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    protected RadioTable() {
        super(0);
    }
}
