/*
 * Kotlin function object that maps a Service to its name. ServiceRepository uses it as the element
 * transform when joining services into its summary string.
 */
package app.access;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceKeySelector extends Lambda implements Function1 {
    public static final ServiceKeySelector INSTANCE = new ServiceKeySelector();

    public ServiceKeySelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Service service = (Service) obj;
        Intrinsics.checkNotNullParameter(service, "it");
        return service.getName();
    }
}
