package app.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import f3.d_2;

import com.bumptech.glide.request.target.Target;

import java.io.InputStream;

import app.navigation3.ScreenNavigator;

import app.image.rxurl.RxUrlLoadModel;

import app.pdfpreview.PdfModel;
import app.pdfpreview.PdfModelLoaderFactory;

import app.ixverel.PdfPageLoaderFactory;
import app.ixverel.PdfPageModel;

public final class AppGlideModule extends d_2 {
    public static boolean isContextAlive(Context context, Object obj) {
        Activity findActivity;
        return (context == null || obj == null || ((findActivity = ScreenNavigator.findActivity(context)) != null && findActivity.isDestroyed())) ? false : true;
    }

    @Deprecated
    public static void clearTarget(Context context, Target<?> target) {
        if (isContextAlive(context, target)) {
            try {
                Glide.e(context).o(target);
            } catch (Throwable unused) {
            }
        }
    }

    @Deprecated
    public static void clearView(Context context, View view) {
        if (isContextAlive(context, view)) {
            try {
                Glide.e(context).n(view);
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public void b(Context context, Glide glide, Registry registry) {
        registry.a(PdfModel.class, InputStream.class, new PdfModelLoaderFactory());
        registry.a(PdfPageModel.class, InputStream.class, new PdfPageLoaderFactory(0));
        registry.a(RxUrlLoadModel.class, InputStream.class, new PdfPageLoaderFactory(1));
    }
}
