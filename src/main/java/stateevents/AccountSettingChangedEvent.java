/*
 * Event carrying a Service that must not be null. Equality uses Kotlin's areEqual on the services,
 * which defers to Service.equals. The hash is the serviceId cast to int, and toString prints
 * AccountSettingChanged(service=…).
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSettingChangedEvent {
    public final Service service;

    public AccountSettingChangedEvent(Service service) {
        // Throws for a null service, so the null branches in hashCode can never be taken.
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    @Override
    public int hashCode() {
        Service service = this.service;
        // The cast truncates serviceId to its low 32 bits; for example, 7 hashes to 7.
        int n = service != null ? (int)service.serviceId : 0;
        return n;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof AccountSettingChangedEvent) {
            AccountSettingChangedEvent accountSettingChangedEvent = (AccountSettingChangedEvent)object;
            if (Intrinsics.areEqual(this.service, accountSettingChangedEvent.service)) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = android.support.v4.media.StringBuilders.create("AccountSettingChanged(service=");
        stringBuilder.append(this.service);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
