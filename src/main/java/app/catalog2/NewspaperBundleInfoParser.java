/*
 * Attaches each cid item nested under a bundle element to the bundle that BundleAttributesParser
 * last put in the shared holder. Excluded items are dropped, as are items seen while the holder is
 * empty or the bundle has no info list. Because the holder is set for every bundle, items follow
 * their own bundle even when that bundle is not collected.
 */
package app.catalog2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.xml.sax.Attributes;

public final class NewspaperBundleInfoParser implements StartElementListener {
    public final ObjectRef holder;

    @Override
    public final void start(Attributes attributes) {
        Intrinsics.checkNotNull(attributes);
        NewspaperBundleInfo newspaperBundleInfo = new NewspaperBundleInfo(attributes);
        if (!newspaperBundleInfo.isExclude()) {
            Bundle bundle = (Bundle) holder.element;
            if (bundle != null) {
                List<NewspaperBundleInfo> list = bundle.getInfos();
                if (list != null) {
                    list.add(newspaperBundleInfo);
                }
            }
        }
    }

    public NewspaperBundleInfoParser(ObjectRef holder) {
        this.holder = holder;
    }
}
