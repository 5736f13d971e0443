package dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A row of the service picker was tapped: the service at that row goes to the callback. The rows
 * are listed in the order of services.
 */
public final class ServiceItemClickListener implements DialogInterface.OnClickListener {
    public final Function1 callback;
    public final List<Service> services;

    public ServiceItemClickListener(Function1 callback, List<Service> services) {
        this.callback = callback;
        this.services = services;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(services.get(which));
    }
}
