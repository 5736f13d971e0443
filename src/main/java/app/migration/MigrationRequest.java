/*
 * Holds the migrations registered with ServiceLocator, fetched once at construction, plus the
 * account id and target service that callers set afterwards for MigrationApplier.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;

import app.task.ServiceLocator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MigrationRequest {

    public final List<AccountSettingsMigration> migrations;

    public String accountId;

    public Service targetService;

    public MigrationRequest() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        // The list is stored as returned, and checkNotNullExpressionValue throws if ServiceLocator
        // gives null.
        List<AccountSettingsMigration> list = serviceLocator.getAccountMigrations();
        Intrinsics.checkNotNullExpressionValue(list, "ServiceLocator.getInstan\u2026accountSettingsMigrations");
        migrations = list;
    }
}
