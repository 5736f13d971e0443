/*
 * Shows a document as a cover cell. The image URL comes from the document's thumbnail id and the
 * issue cid, and the bitmap is scaled to the cell height with a minimum width. A tap logs a
 * carousel event and then opens the document in the reader. createActionState wires up a
 * DownloadStateTracker whose click handler acts on the library item's download status.
 */
package app.issuelist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.article3.ReaderActivity;
import app.task.ServiceLocator;
import app.image.ThumbnailLink;
import app.imageloader.SizeRounder;
import app.issues3.MyLibraryNavigator;

import analytics2.CompositeAnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import publications.cells.CoverCell;

public final class DocumentThumbnail extends CoverCell {
    public final Document document;
    public final CompositeAnalyticsTracker analytics;
    public final int position;

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        // Scales to the cell height and keeps the aspect ratio. If that makes the image narrower
        // than 70% of the cell width, the width is raised to that minimum and the height grows by
        // the same factor. Example with a 200x300 cell and a 100x400 bitmap: scale 0.75 gives
        // width 75, which is below 140, so the height becomes 300*140/75 = 560 and the width 140.
        float scale = (float) super.height / (float) bitmap.getHeight();
        int targetWidth = (int) ((float) bitmap.getWidth() * scale);
        int targetHeight = super.height;
        int minAllowedWidth = (int) (super.width * 0.7D);
        if (targetWidth < minAllowedWidth) {
            targetHeight = (int) ((float) targetHeight * minAllowedWidth / targetWidth);
            targetWidth = minAllowedWidth;
        }

        Bitmap resized = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        Intrinsics.checkNotNullExpressionValue(resized, "Bitmap.createScaledBitma\u2026ight, false\n            )");
        return roundCorners(resized);
    }

    @Override
    public DownloadStateTracker createActionState() {

        final class StateClickHandler extends Lambda
                implements Function2 {

            @Override
            public Object invoke(Object first, Object second) {
                // Generic Function2 entry point: casts the raw arguments to their real types and
                // always returns Unit.INSTANCE.
                this.invoke((Activity) first, (DownloadStateTracker.ItemState) second);
                return Unit.INSTANCE;
            }

            public final void invoke(Activity activity, DownloadStateTracker.ItemState state) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(state, "state");
                NewspaperDownloadProgress.DownloadStatus status = state.status;
                switch (status) {
                    case Cloud:
                        MyLibraryItem item = state.item;
                        if (item != null) {
                            // Tapping a cloud item clears its download flags.
                            // The download it starts, one the reader asked for, shows its "Open"
                            // notification.
                            item.isActive = true;
                            item.busRegistrationPending = true;
                            item.clearDownloadFlags(false);
                        }
                        break;
                    case Downloading:
                        MyLibraryItem item1 = state.item;
                        if (item1 != null) {
                            // A Downloading status marks the item downloaded instead of opening
                            // anything.
                            item1.markDownloaded();
                        }
                        break;
                    default:
                        // Any other status opens a new Document whose id is the issue cid parsed
                        // as an int, so a non-numeric cid throws NumberFormatException. Its other
                        // fields are copied from this document.
                        MyLibraryNavigator.openDocument((ReaderActivity) activity, new Document(Integer.parseInt(getIssue().getCid()), document.getTitle(), document.getLanguage(),
                                document.getReadingDirection(), document.getOwnerId(), document.getThumbnail(), document.getFormats()));
                }
            }

            StateClickHandler() {
                super(2);
            }
        }


        // The tracker's event-bus subscriptions go into the disposable from getActions(), so
        // disposing it stops state updates for this cell.
        return new DownloadStateTracker(getIssue(), getActions(), new StateClickHandler());
    }

    @Override
    public Object buildImageUrl() {
        // The cid query is always present, and width is added only when positive, rounded by
        // SizeRounder.
        StringBuilder query = new StringBuilder("?cid=" + getIssue().getCid());
        if (super.width > 0) {
            query.append("&width=").append(SizeRounder.nearestStepDp(super.width));
        }

        StringBuilder path = new StringBuilder();
        String base = super.baseUrl;
        Document.Thumbnail thumbnail = document.getThumbnail();
        // The path is baseUrl followed directly by the image id, with no separator added here.
        return ThumbnailLink.createWithThumbnail(path.append(base).append(thumbnail != null ? thumbnail.getImageId() : null).toString(), query.toString());
    }

    @Override
    public void open(Context context, boolean isEditMode) {
        // context must be a ReaderActivity, since it is cast to Activity for tracking and to
        // ReaderActivity for navigation. Any other type throws ClassCastException.
        this.analytics.trackSponsorCarouselTap((Activity) context, this.position, this.document.getTitle());
        MyLibraryNavigator.openDocument((ReaderActivity) context, this.document);
    }

    public DocumentThumbnail(CompositeDisposable subscription, String baseUrl, int width, int height, Document document, int position) {
        // Newspaper.fromDocument runs inside the super call, before document is null-checked on
        // the next lines.
        super(Newspaper.fromDocument(document), subscription, baseUrl, width, height, false, false, false, null, 256);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(document, "document");

        this.document = document;
        this.position = position;
        this.analytics = ServiceLocator.getInstance().analyticsTracker;
    }

}
