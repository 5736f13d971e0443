/*
 * Holds an Android Resources object for ResourceSource users; the constructor rejects null with a
 * NullPointerException.
 */
package app.view2;

import android.content.res.Resources;

import java.util.Objects;

public class ResourceProvider implements ResourceSource {
    public final Resources resources;

    public ResourceProvider(Resources resources) {
        Objects.requireNonNull(resources);
        this.resources = resources;
    }

}
