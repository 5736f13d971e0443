/*
 * Builds a GenresViewModel for one publication id, whatever class is requested.
 */
package app.publications;

import android.app.Application;

import app.license.GenresViewModel;

public final class GenresViewModelFactory extends androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory {
    public final Application application;
    public final Integer publicationId;

    /**
     * The first application goes to the view model and the second only to the superclass; num may
     * be null.
     */
    public GenresViewModelFactory(Application application, Integer num, Application application2) {
        super(application2);
        this.application = application;
        this.publicationId = num;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
        Application application = this.application;
        Integer publicationId = this.publicationId;
        // The third constructor argument is always true here.
        return (T) new GenresViewModel(application, publicationId, true);
    }
}
