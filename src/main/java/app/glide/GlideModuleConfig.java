/*
 * Registers three custom Glide model loaders when Glide builds its registry, so PdfModel,
 * PdfPageModel and RxUrlLoadModel instances can each be loaded as an InputStream. The two
 * PdfPageLoaderFactory registrations differ only in the integer passed to the factory.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import app.image.rxurl.RxUrlLoadModel;
import app.pdfpreview.PdfModel;
import app.pdfpreview.PdfModelLoaderFactory;
import app.ixverel.PdfPageLoaderFactory;
import app.ixverel.PdfPageModel;

import kotlin.jvm.internal.Intrinsics;

public final class GlideModuleConfig extends LibraryGlideModule {
   @Override
   public void registerComponents(Context context, Glide glide, Registry registry) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(glide, "glide");
      // append places these loaders after any loaders already registered for the same model and
      // data classes.
      registry.append(PdfModel.class, InputStream.class, new PdfModelLoaderFactory());
      registry.append(PdfPageModel.class, InputStream.class, new PdfPageLoaderFactory(0));
      registry.append(RxUrlLoadModel.class, InputStream.class, new PdfPageLoaderFactory(1));
   }
}
