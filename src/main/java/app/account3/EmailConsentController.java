/*
 * Shows an onboarding card with a continue button and two email consent switches, one for the news
 * digest and one for offers and promotions. Each toggle sends both consent flags for the active
 * service to UserAccountApi.updateNotificationSettings. The Action handler posts an
 * AccountSettingChangedEvent and tracks the permission; the Consumer handler flips the switch back
 * and shows a network error toast. The service is read once from the container at construction.
 * Back finishes the screen and notifies the optional DismissListener, and onPointChanged reports
 * the size the card wants.
 */
package app.account3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.catalog2.UserAccountApi;
import app.rx.EventBus;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.di.AppContainer;
import stateevents.AccountSettingChangedEvent;
import app.reader.ui.OnboardingCardBuilder;
import kotlin.jvm.internal.Intrinsics;
import display.DensityUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class EmailConsentController extends BaseController implements PointCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Optional; when set, handleBack calls it after finish.
     */
    public DismissListener listener;
    /**
     * Local copies of the two switch states. Both go out on every request, so each must mirror its
     * switch.
     */
    public boolean newsConsent;
    public boolean offersConsent;
    /**
     * Active service captured at construction; later changes to the active service are not seen
     * here.
     */
    public Service service;

    public EmailConsentController(Bundle bundle) {
        super(bundle);
        AppContainer instance = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        this.service = instance.getSessionStore().getActiveService();
    }

    @Override
    public void onPointChanged(int index, Point outSize) {
        Intrinsics.checkNotNullParameter(outSize, "outSize");
        // Without a view, outSize is left as the caller passed it.
        View view = getView();
        if (view != null) {
            // min is the smaller of the configured minimum dialog height and the screen height;
            // for example, a 900px minimum on an 800px-tall screen gives 800.
            int min = Math.min(view.getResources().getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_min_height), DensityUtils.getScreenSize(getView() != null ? getView().getContext() : null).y);
            outSize.x = view.getResources().getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_width);
            // Height is the larger of the laid-out view height and min, plus 150dp. For example, a
            // 600px view with min 800 gives 800 plus 150dp in pixels.
            outSize.y = Math.max(view.getHeight(), min) + DensityUtils.dpToPx(150);
        }
    }

    @Override
    public boolean handleBack() {
        // Returning true marks back as handled, so the router does not pop on its own.
        finish();
        DismissListener dismissListener = this.listener;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(button, "button");
        // consentType is the label used when tracking. An unknown switch still sends a request
        // with the flags unchanged.
        final String consentType;
        if (button.getId() == R.id.email_consent_news_switch) {
            this.newsConsent = isChecked;
            consentType = "newsdigest";
        } else if (button.getId() == R.id.email_consent_offers_and_promo_switch) {
            this.offersConsent = isChecked;
            consentType = "promo";
        } else {
            consentType = "unknown";
        }
        // Results are observed through AndroidSchedulers.mainThread() so the handlers can touch views.
        getSubscription().add(UserAccountApi.updateNotificationSettings(this.service, this.offersConsent, this.newsConsent).m(AndroidSchedulers.mainThread()).r(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                EventBus eventBus = EventBus.EventBusInstance;
                Service service = EmailConsentController.this.service;
                // service must be non-null here, or checkNotNull throws before the event is
                // posted.
                Intrinsics.checkNotNull(service);
                eventBus.subject.b(new AccountSettingChangedEvent(service));
                AppContainer instance = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                instance.networkHolder.trackEmailPermission(consentType, isChecked);
            }
        }, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                // The listener is detached while the switch is reset, so setChecked does not call
                // onCheckedChanged and send another request.
                button.setOnCheckedChangeListener(null);
                CompoundButton compoundButton = button;
                int id = compoundButton.getId();
                // For an unknown switch id, restored stays false, so that switch ends up
                // unchecked.
                boolean restored = false;
                if (id == R.id.email_consent_news_switch) {
                    EmailConsentController emailConsentController = EmailConsentController.this;
                    // Reverts the toggle to the value held before the failed request.
                    restored = !isChecked;
                    emailConsentController.newsConsent = restored;
                } else if (id == R.id.email_consent_offers_and_promo_switch) {
                    EmailConsentController emailConsentController2 = EmailConsentController.this;
                    restored = !isChecked;
                    emailConsentController2.offersConsent = restored;
                }
                // For example, if turning news on fails with isChecked true, newsConsent and the
                // switch both go back to false.
                compoundButton.setChecked(restored);
                // Reattaching this controller restores normal handling of later toggles.
                button.setOnCheckedChangeListener(EmailConsentController.this);
                throwable.printStackTrace();
                Activity activity = EmailConsentController.this.getActivity();
                AppContainer instance = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                Toast.makeText(activity, instance.context.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        Context context = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        OnboardingCardBuilder builder = new OnboardingCardBuilder(context, 0, 0, false, 14);

        String string = context.getResources().getString(R.string.news_digest);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.news_digest)");
        String string2 = context.getResources().getString(R.string.news_digest_description);
        Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr….news_digest_description)");
        String string3 = context.getResources().getString(R.string.offers_and_promotions);
        Intrinsics.checkNotNullExpressionValue(string3, "context.resources.getStr…ng.offers_and_promotions)");
        String string4 = context.getResources().getString(R.string.offers_and_promotions_description);
        Intrinsics.checkNotNullExpressionValue(string4, "context.resources.getStr…d_promotions_description)");
        // The app name is the only format argument for the offers description.
        Object[] formatArgs = {context.getResources().getString(R.string.app_name)};
        String format = com.facebook.b_2.a(formatArgs, formatArgs.length, string4, "java.lang.String.format(format, *args)");
        OnboardingCardBuilder.addImage(builder, R.drawable.email_optin, 0, DensityUtils.dpToPx(20), 0, 0, 24);
        OnboardingCardBuilder.addTitle(builder, R.string.stay_up_to_date, 0, DensityUtils.dpToPx(10), 0.0f, null, 0, 0, 0, 0, 0, 1016);
        OnboardingCardBuilder.addText(builder, R.string.get_latest_news_updates_and_new_issue_alerts, 0, DensityUtils.dpToPx(30), 0, 0, DensityUtils.dpToPx(35), DensityUtils.dpToPx(35), 0, 0, 0, 0.0f, 0, 3992);
        int newsSwitchId = R.id.email_consent_news_switch;
        int newsSwitchMargin = 12;
        // Both switches report to this controller through onCheckedChanged, which tells them apart
        // by these ids.
        OnboardingCardBuilder.addSwitch(builder, string, string2, 0, DensityUtils.dpToPx(newsSwitchMargin), this, 0, 0, newsSwitchId, 96);
        OnboardingCardBuilder.addSwitch(builder, string3, format, 0, DensityUtils.dpToPx(30), this, 0, 0, R.id.email_consent_offers_and_promo_switch, 96);
        // Continue is handled by ConsentContinueListener, which receives this controller.
        OnboardingCardBuilder.addButton(builder, R.string.onboarding_continue, 0, DensityUtils.dpToPx(2), new ConsentContinueListener(this), 0, 0, R.id.btn_yes, 48);
        // The builder's container becomes the controller's root view.
        LinearLayout linearLayout = builder.container;
        linearLayout.setGravity(16);
        linearLayout.setBackground(context.getDrawable(R.drawable.banner_bg));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return linearLayout;
    }

    /**
     * Callback told when back finishes the screen; it is set through the public listener field.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
