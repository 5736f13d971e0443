// Stands in for Firebase components' Provider (a component's value handed to a waiting callback) under the name the code uses; hands on to it.
package app.callback;

public interface ProviderResult<T> extends com.google.firebase.inject.Provider<T> {
}
