/*
 * Publication cover cell that fits the downloaded cover to the cell. transformBitmap scales the
 * image to the cell width, keeping its aspect ratio but never making it shorter than the cell.
 * roundCorners then crops it to the cell height and masks it to a rounded rectangle. The corner
 * radius is read once from app resources in the full constructor; the mask constructor only fills
 * in defaults and delegates to it. width and height are inherited from OpenItemAction.
 */
package publications.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.access.PublicationMetadata;
import app.di.AppContainer;
import app.issuelist.OpenItemAction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import kotlin.jvm.internal.Intrinsics;

public class CoverCell extends OpenItemAction {
    public final float cornerRadius;

    // Bits 0x20, 0x40, 0x80 and 0x100 of defaultsMask replace the matching trailing arguments with their defaults.
    public CoverCell(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, boolean enablePressureActions, boolean hideTitleAndSubtitle, boolean disableAnimatedImages, NewspaperFilter.FilterMode mode, int defaultsMask) {
        // NewspaperCell and OpenIssueCell pass 384, which is 0x100 + 0x80: the mode becomes All,
        // and disableAnimatedImages becomes false.
        this(newspaper, subscription, baseUrl, width, height, (defaultsMask & 0x20) != 0 ? false : enablePressureActions, (defaultsMask & 0x40) != 0 ? false : hideTitleAndSubtitle, (defaultsMask & 0x80) != 0 ? false : disableAnimatedImages, (defaultsMask & 0x100) != 0 ? NewspaperFilter.FilterMode.All : mode);
    }

    @Override // app.issuelist.OpenItemAction
    public Bitmap transformBitmap(Bitmap bitmap) {
        // The factor maps the bitmap width to the cell width. For a 200x300 bitmap in a 100x120
        // cell, the factor is 0.5 and scaledHeight is 150.
        float scaleFactor = ((float) this.width) / ((float) bitmap.getWidth());
        int scaledHeight = (int) (((float) bitmap.getHeight()) * scaleFactor);
        int width = this.width;
        int height = this.height;
        // A short image is stretched to at least the cell height, so the crop below always fills
        // the cell. For example, 200x100 into 100x120 gives 50, which is raised to 120.
        if (scaledHeight < height) {
            scaledHeight = height;
        }
        // Passing false for filter scales without bilinear filtering.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, false);
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "scaledBitmap");
        return roundCorners(scaledBitmap);
    }

    public final Bitmap roundCorners(Bitmap source) {
        // Keeps only the top of a tall image, so 150 rows become 120; a bitmap no taller than the
        // cell keeps its height.
        int croppedHeight = source.getHeight() <= this.height ? source.getHeight() : this.height;
        Bitmap cropped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), croppedHeight);
        Intrinsics.checkNotNullExpressionValue(cropped, "new");
        // A new ARGB_8888 bitmap provides the alpha channel that the transparent corners need.
        Bitmap output = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, cropped.getWidth(), cropped.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to fully transparent so the area outside the rounded rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        float radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps cover pixels only where the rounded rectangle was drawn, which cuts off the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, rect, rect, paint);
        // Detaches the canvas from output before output is returned.
        canvas.setBitmap(null);
        Intrinsics.checkNotNullExpressionValue(output, "output");
        return output;
    }

    public CoverCell(PublicationMetadata newspaper, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, boolean enablePressureActions, boolean hideTitleAndSubtitle, boolean disableAnimatedImages, NewspaperFilter.FilterMode mode) {
        // Java requires the super call first, so OpenItemAction receives the arguments before the
        // null checks below run.
        super(newspaper, subscription, baseUrl, width, height, enablePressureActions, hideTitleAndSubtitle, disableAnimatedImages, mode);
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(mode, "mode");
        AppContainer tempAppContainer = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(tempAppContainer, "ServiceLocator.getInstance()");
        Context context = tempAppContainer.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "ServiceLocator.getInstance().context");
        // getDimension returns the radius in pixels, already scaled for the device density.
        this.cornerRadius = context.getResources().getDimension(com.holamx.ipad.stdviewer.R.dimen.publications_cell_corner_radius);
    }
}
