/*
 * Builds a country's flag image url. ImageUrlService supplies base flag urls for the services from
 * the service locator's reachability helper. The function given to p then maps each base url to
 * base + "flags/countries/<size>/<isoCode>.png", with the pixel size chosen from the screen
 * density.
 */
package app.imageloader;

import app.catalog.filters.CategoryFilter;
import app.catalog2.ImageUrlService;
import app.task.ServiceLocator;
import kotlin.collections.CollectionsKt;
import display.DensityUtils;
import io.reactivex.functions.Function;
import jk.v_2;

public final class FlagUrlBuilder {
    public final v_2<String> buildFlagUrl(final CategoryFilter country) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        return ImageUrlService.getFlagUrls(CollectionsKt.toList(serviceLocator.getClips().getServices(true))).p(new Function() {
            @Override
            public Object apply(Object o) {
                String url = (String) o;
                StringBuilder builder = new StringBuilder().append(url);
                float density = DensityUtils.density;
                int size = 96;
                // Densities of 3 or more keep 96, and 2 up to 3 gives 64. Above 1 gives 48, and at
                // or below 1 gives 48 on tablets and 32 elsewhere. For example, a 1.5 density
                // gives 48, and a 1.0 phone gives 32.
                if (density < 3.0f) {
                    size = density >= 2.0f ? 64 : density > 1.0f ? 48 : DensityUtils.isTablet() ? 48 : 32;
                }
                String isoCode = country.isoCode;
                builder.append("flags/countries/" + size + "/" + isoCode + ".png");
                return builder.toString();
            }
        });
    }
}
