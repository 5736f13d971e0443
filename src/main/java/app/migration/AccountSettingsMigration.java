/*
 * Contract for each migration step: migrate receives an account id and the target Service.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;

import jk.b_2;

public interface AccountSettingsMigration {
    b_2 migrate(String accountId, Service to);
}
