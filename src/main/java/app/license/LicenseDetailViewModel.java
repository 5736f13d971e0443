/*
 * Holds the book opened on a detail screen, exposes it as licenseLiveData and releases disposables
 * in onCleared.
 */
package app.license;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import books.Book;

import u5.d1_2;

public final class LicenseDetailViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Book initialLicense;
    public final lk.a_2 disposables;
    public MutableLiveData<Book> licenseLiveData;

    public LicenseDetailViewModel(Application application, Book book) {
        super(application);
        d1_2.n(application, "application");

        this.disposables = new lk.a_2();
        this.licenseLiveData = new MutableLiveData<Book>();
        this.initialLicense = book;
        // postValue delivers on the main thread later, so licenseLiveData.getValue() can still be
        // null right after construction.
        licenseLiveData.postValue(book);
    }

    @Override
    public void onCleared() {
        disposables.d();
    }
}
