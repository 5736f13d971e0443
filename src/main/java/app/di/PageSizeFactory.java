/*
 * A Provider that builds a new PageFitSelector on every get from PageSizeModule and the provided
 * Context. Every id branch in the constructor and in both switches runs the same code, so the id
 * never changes the result.
 */
package app.di;

import android.content.Context;

import app.reading.widgets.PageFitSelector;
import javax.inject.Provider;

public final class PageSizeFactory implements Provider {
    public final int id;
    public final PageSizeModule module;
    public final Provider<Context> contextProvider;

    public PageSizeFactory(PageSizeModule module, Provider contextProvider, int id) {
        this.id = id;
        if (id != 1) {
            this.module = module;
            this.contextProvider = contextProvider;
            return;
        }
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached, so every call measures the screen again.
     */
    public PageFitSelector create() {
        switch (id) {
            case 0:
                return module.createPageSize(contextProvider.get());
            default:
                return module.createPageSize(contextProvider.get());
        }
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return create();
            default:
                return create();
        }
    }
}
