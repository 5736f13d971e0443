/*
 * Runs one AccountSettingsMigration with the account id and target service held by a shared
 * MigrationRequest, and returns what n() gives on the migration's result. Callers must set both
 * request fields before apply runs.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class MigrationApplier<T, R> implements Function {
    public final MigrationRequest request;

    @Override
    public Object apply(Object obj) {
        AccountSettingsMigration it = (AccountSettingsMigration) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        String accountId = request.accountId;
        // A null accountId makes checkNotNull throw before any migration starts.
        Intrinsics.checkNotNull(accountId);
        Service to = request.targetService;
        // When targetService is null, Intrinsics.throwUninitializedPropertyAccessException reports "to", and the throw after it is never
        // reached.
        if (to != null) {
            return it.migrate(accountId, to).n();
        }
        Intrinsics.throwUninitializedPropertyAccessException("to");
        throw null;
    }

    public MigrationApplier(MigrationRequest request) {
        super();
        this.request = request;
    }
}
