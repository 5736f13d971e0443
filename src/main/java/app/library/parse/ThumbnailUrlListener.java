/*
 * SAX end-of-text handler that turns each thumbnail element's text into a full request URL and
 * appends it to the current library item's pageIds.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;
import app.di.AppContainer;
import app.imageloader.SizeRounder;
import display.DensityUtils;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.Locale;

public class ThumbnailUrlListener implements EndTextElementListener {
    public final Holder holder;
    public final Service service;

    public ThumbnailUrlListener(MyLibraryCatalog myLibraryCatalog, Holder holder, Service service) {
        this.holder = holder;
        this.service = service;
    }

    /**
     * The text becomes the URL prefix and parameters are joined with &, so it must already carry a
     * query. Locale.US keeps the %d digits ASCII. thumbnailWidth is fixed at 768, and the height
     * of slider_item_image_height, converted to dp and passed through SizeRounder.nearestStepPx,
     * fills the optionalParameters slot.
     */
    @Override
    public void end(String body) {
        // The URL is built and appended only when an item is current; otherwise the text is
        // dropped.
        if (holder.value != null) {
            // completes the element text into a full request with client parameters
            String url = String.format(Locale.US,
                    "%s&clientVer=%s&activationNumber=%s&ClientNumber=%d&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=%d&optionalParameters=true||%s|1&statistics=",
                    body,
                    AppContainer.getInstance().generalInfo.clientVersion,
                    service.description,
                    AppContainer.getInstance().generalInfo.getClientNumber(),
                    768,
                    SizeRounder.nearestStepPx(
                            (int)((float) AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height) / DensityUtils.density)
                    )
            );
            ((MyLibraryItem) holder.value).pageIds.add(url);
        }
    }
}
