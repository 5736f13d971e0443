/*
 * Builds view models from the application, arguments Bundle and Router it was given, choosing the
 * class by the type fixed at construction. create only null-checks modelClass: type 0 gives a
 * PublicationDetailsViewModel and any other value gives a ServiceConfigState. A type that does not
 * match the requested class therefore hands back a model of the other class.
 */
package app.search;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.conductor.Router;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationDetailsViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    public final int type;
    public final Application application;
    public final Bundle args;
    public final Router router;

    public PublicationDetailsViewModelFactory(Application application, Bundle args, Router router, int i) {
        super(application);
        this.type = i;
        this.application = application;
        this.args = args;
        this.router = router;
    }

    @Override
    public ViewModel create(Class modelClass) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return (new PublicationDetailsViewModel(application, args, router));
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return (new ServiceConfigState(application, args, router));
        }
    }
}
