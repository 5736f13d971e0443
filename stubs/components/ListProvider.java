// Stands in for Firebase components' lazy set (the values of several providers, collected on first use) under the name the code uses.
package components;

import app.callback.ProviderResult;

import java.util.ArrayList;
import java.util.List;

public class ListProvider<T> implements ProviderResult<List<T>> {
    public volatile List<T> values;
    public final List<ProviderResult<T>> pendingResults = new ArrayList<>();

    @Override
    public synchronized List<T> get() {
        if (values == null) {
            values = new ArrayList<>();
            for (ProviderResult<T> result : pendingResults) {
                values.add(result.get());
            }
            pendingResults.clear();
        }
        return values;
    }
}
