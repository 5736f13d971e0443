/*
 * Builds a premium confirmation dialog whose content depends on the integer
 * PremiumConfirmationViewControllerType argument. Type 0 shows a tinted logo with premium texts,
 * and types 1 and 2 show an issue cover thumbnail with subscription or single-issue text.
 * onCreateView copies NewspaperInfo, the publication schedule and the skip-download flag from the
 * arguments into fields, which the two click listeners read when a button is tapped. Without a cid
 * and date, the action button reads continue and the not-now button is hidden.
 */
package app.issues;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.PublicationPeriod;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.content.AppUtilsKt;
import app.imageloader.CoverRequestFactory;
import app.imageloader.ImageLoaderManager;
import app.imageloader.SizeRounder;
import app.util.LayoutInflaterUtils;
import display.DensityUtils;

public final class PremiumConfirmationDialog extends BaseController implements PointCallback {
    /**
     * Read from ISSUE_SCHEDULE_KEY in onCreateView; for type 1 its localized text fills the
     * subtitle.
     */
    public PublicationPeriod issueSchedule;
    public NewspaperInfo newspaperInfo;
    /**
     * True both here and when the SKIP_DOWNLOAD argument is missing, so NotNowClickListener opens
     * nothing unless a caller passes false.
     */
    public boolean skipDownload = true;

    public PremiumConfirmationDialog(Bundle bundle) {
        super(bundle);
    }

    /**
     * Writes the wanted dialog size into the given point: the width comes from the dialog_width
     * dimension and the height is 600 dp converted to pixels. The point is left unchanged while no
     * view exists, and the int argument is not read.
     */
    @Override
    public void onPointChanged(int i, Point point) {
        View view = getView();
        if (view != null) {
            point.x = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
            point.y = DensityUtils.dpToPx(600);
        }
    }

    /**
     * Returns true only when newspaperInfo is non-null and both its cid and issueDate are
     * non-null. A null cid makes the inner expression yield null, so the result is false.
     */
    public final boolean hasIssueInfo() {
        NewspaperInfo newspaperInfo = this.newspaperInfo;
        return (((newspaperInfo != null ? newspaperInfo.cid : null) == null || newspaperInfo == null) ? null : newspaperInfo.issueDate) != null;
    }

    /**
     * Starts an asynchronous cover load for types 1 and 2 and does nothing without issue info. A
     * fresh NewspaperInfo holding only the cid and date is built for the request. The requested
     * size is 164 dp in pixels, rounded by SizeRounder.nearestStepDp.
     */
    public final void loadThumbnail(View view) {
        if (hasIssueInfo()) {
            NewspaperInfo newspaperInfo = this.newspaperInfo;
            NewspaperInfo info = NewspaperInfo.create(newspaperInfo != null ? newspaperInfo.cid : null, newspaperInfo != null ? newspaperInfo.issueDate : null);
            CardView cardView = (CardView) view.findViewById(R.id.image_container);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            CoverRequestFactory coverRequestFactory = new CoverRequestFactory(info);
            coverRequestFactory.size = SizeRounder.nearestStepDp(DensityUtils.dpToPx(164));
            ImageLoaderManager.Transformation transformation = ImageLoaderManager.Transformation.None;
            CoverRequestFactory coverRequestFactory2 = coverRequestFactory;
            RequestBuilder request = coverRequestFactory2.requestFor(coverRequestFactory2.findServiceUrl(), cardView);
            // ThumbnailTarget applies the bitmap and the card elevation once the image arrives.
            request.into(new ThumbnailTarget(imageView, cardView));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.premium_confirmation, viewGroup, false);
        // 0 is View.VISIBLE; it is switched to 4 (View.INVISIBLE) below when issue info is
        // missing, so the hidden button still keeps its space.
        int visibility = 0;
        // The fields are filled before the switch because loadThumbnail and hasIssueInfo read
        // newspaperInfo.
        this.newspaperInfo = (NewspaperInfo) getArgs().getParcelable("NEWSPAPER_INFO");
        Bundle args = getArgs();
        this.issueSchedule = LayoutInflaterUtils.readPublicationPeriod(args, "ISSUE_SCHEDULE_KEY");
        this.skipDownload = getArgs().getBoolean("SKIP_DOWNLOAD", true);
        // A missing type argument means type 0. Unknown values fall to default and leave the
        // layout's own image and texts.
        switch (getArgs().getInt("PremiumConfirmationViewControllerType", 0)) {
            case 0:
                ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.premium_confirmation_logo);
                Context context = inflate.getContext();
                imageView.setColorFilter(AppUtilsKt.getColorCompat(context, R.color.premium_confirmation_logo_color_filter));
                imageView.getLayoutParams().width = DensityUtils.dpToPx(126);
                imageView.getLayoutParams().height = DensityUtils.dpToPx(149);
                ((TextView) inflate.findViewById(R.id.title)).setText(R.string.premium_confirmation_premium);
                ((TextView) inflate.findViewById(R.id.subtitle)).setText(R.string.premium_confirmation_premium_subtitle);
                break;
            case 1:
                loadThumbnail(inflate);
                ((TextView) inflate.findViewById(R.id.title)).setText(R.string.premium_confirmation_issue_subscription);
                PublicationPeriod schedule = this.issueSchedule;
                // Without a schedule, type 1 keeps whatever subtitle the layout defines.
                if (schedule != null) {
                    Context context2 = inflate.getContext();
                    String scheduleName = schedule.toString(context2);
                    String string = inflate.getResources().getString(R.string.premium_confirmation_subscribing_subtitle_format, new Object[]{scheduleName});
                    ((TextView) inflate.findViewById(R.id.subtitle)).setText(string);
                    break;
                }
                break;
            case 2:
                loadThumbnail(inflate);
                ((TextView) inflate.findViewById(R.id.title)).setText(R.string.premium_confirmation_single_issue);
                break;
            default:
                break;
        }
        boolean missingIssueInfo = false;
        if (!hasIssueInfo()) {
            missingIssueInfo = true;
        }
        int actionTextId = missingIssueInfo ? R.string.premium_confirmation_continue : R.string.menu_issue_open;
        ((TextView) inflate.findViewById(R.id.action_button)).setText(actionTextId);
        View notNowView = inflate.findViewById(R.id.not_now_button);
        TextView textView = (TextView) notNowView;
        if (missingIssueInfo) {
            visibility = 4;
        }
        textView.setVisibility(visibility);
        // Both listeners hold this dialog and read its fields at click time, not when they are
        // created.
        inflate.findViewById(R.id.action_button).setOnClickListener(new ActionButtonClickListener(this));
        inflate.findViewById(R.id.not_now_button).setOnClickListener(new NotNowClickListener(this));
        return inflate;
    }
}
