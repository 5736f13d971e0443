package app.license;

import android.app.Application;

import app.state.SerializableState;
import books.Book;

import java.io.Serializable;

/**
 * Builds the book screens' view models from their argument: LicenseDetailViewModel from the book
 * of the details, LicenseViewModel from the licence of the reader.
 */
public final class LicenseViewModelFactory extends androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory {
    public final Application application;
    public final Serializable argument;

    public LicenseViewModelFactory(Application application, Serializable argument) {
        super(application);
        this.application = application;
        this.argument = argument;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
        if (cls == LicenseViewModel.class) {
            return (T) new LicenseViewModel(application, (SerializableState) argument);
        }
        return (T) new LicenseDetailViewModel(application, (Book) argument);
    }
}
