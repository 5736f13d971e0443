/*
 * A ViewModel factory that builds a GenresViewModel for an application and an optional owner id.
 */
package app.publications;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.license.GenresViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PresenterViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public final Application application;
    public final Integer ownerId;

    /**
     * The first Application is stored for create; the third goes to the superclass factory.
     */
    public PresenterViewModelFactory(Application application, Integer num, Application application2) {
        super(application2);
        this.application = application;
        this.ownerId = num;
    }

    @Override // androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory, androidx.lifecycle.ViewModelProvider.NewInstanceFactory, androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        Application application = this.application;
        Intrinsics.checkNotNullExpressionValue(application, "application");
        return (T) new GenresViewModel(application, this.ownerId, false);
    }
}
