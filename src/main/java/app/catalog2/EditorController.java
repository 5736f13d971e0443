package app.catalog2;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import app.bundles.UserBundleProduct;
import bundles.UserBundleHolder;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The start of each user-bundle element of the active bundles reply: the bundle is read as
 * BundleProductParser reads a user product, added to the list and made the holder's current
 * product, so the bundle's items that follow are added to it.
 */
public final class EditorController implements StartElementListener {
    public final List bundles;
    public final UserBundleHolder holder;

    public EditorController(List bundles, UserBundleHolder holder) {
        this.bundles = bundles;
        this.holder = holder;
    }

    @Override
    public void start(Attributes attributes) {
        ObjectRef current = new ObjectRef();
        new BundleProductParser(bundles, current).start(attributes);
        holder.product = (UserBundleProduct) current.element;
    }
}
