/*
 * Registers Glide loaders that produce InputStreams for PDF, PDF-page and RxUrlLoadModel models,
 * and offers helpers that clear Glide requests only while the given context is still usable.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.LibraryGlideModule;

import com.bumptech.glide.request.target.Target;

import java.io.InputStream;

import app.navigation3.ScreenNavigator;

import app.image.rxurl.RxUrlLoadModel;

import app.pdfpreview.PdfModel;
import app.pdfpreview.PdfModelLoaderFactory;

import app.ixverel.PdfPageLoaderFactory;
import app.ixverel.PdfPageModel;

public final class AppGlideModule extends LibraryGlideModule {
    /**
     * Returns false when either argument is null or the context belongs to a destroyed Activity; a
     * context for which findActivity returns null counts as alive.
     */
    public static boolean isContextAlive(Context context, Object obj) {
        Activity findActivity;
        return (context == null || obj == null || ((findActivity = ScreenNavigator.findActivity(context)) != null && findActivity.isDestroyed())) ? false : true;
    }

    @Deprecated
    public static void clearTarget(Context context, Target<?> target) {
        if (isContextAlive(context, target)) {
            // Any Throwable from Glide is swallowed, so clearing never passes an error to the
            // caller.
            try {
                Glide.with(context).clear(target);
            } catch (Throwable unused) {
            }
        }
    }

    @Deprecated
    public static void clearView(Context context, View view) {
        if (isContextAlive(context, view)) {
            try {
                Glide.with(context).clear(view);
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(PdfModel.class, InputStream.class, new PdfModelLoaderFactory());
        // PdfPageLoaderFactory serves two model classes, told apart by the int given to its
        // constructor.
        registry.append(PdfPageModel.class, InputStream.class, new PdfPageLoaderFactory(0));
        registry.append(RxUrlLoadModel.class, InputStream.class, new PdfPageLoaderFactory(1));
    }
}
