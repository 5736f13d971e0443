/*
 * Builds the sign-in option area from a map of external systems, then sets up the texts around it.
 * Each value becomes either a full button added by the controller or a round button in one shared
 * row, and a MoreOptionsSystem is appended after them; an empty map instead makes the controller
 * skip its initial view. The method then fills the title and caption, hides an empty caution text
 * and the progress bar, and posts a RelayoutRunnable on the controller's handler so the dialog
 * layout is redone after these changes.
 */
package app.account3;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import androidx.core.content.ContextCompat;
import display.DensityUtils;
import externalauth.ExternalSystem;
import moreoptions.MoreOptionsSystem;
import io.reactivex.functions.Consumer;

public final class SocialButtonsConsumer implements Consumer {
    public final AuthorizationController controller;
    /**
     * Container that is emptied and refilled on each accept.
     */
    public final ViewGroup socialLayout;
    public final Context activity;
    /**
     * View searched for the title, caption and caution texts.
     */
    public final View root;

    public SocialButtonsConsumer(AuthorizationController authorizationController, ViewGroup viewGroup, Context context, View view) {
        this.controller = authorizationController;
        this.socialLayout = viewGroup;
        this.activity = context;
        this.root = view;
    }

    @Override
    public void accept(Object o) {
        Map map = (Map) o;
        // Clearing first keeps repeated results from stacking buttons.
        this.socialLayout.removeAllViews();
        Collection values = map.values();
        // With no systems no buttons are added, not even More options, but the texts below are
        // still updated.
        if (values.size() == 0) {
            this.controller.skipInitialView();
        } else {
            AuthorizationController controller = this.controller;
            Context context = this.activity;
            ViewGroup socialLayout = this.socialLayout;
            LinkedList<ExternalSystem> systems = new LinkedList<>();
            for (ExternalSystem system : (Collection<ExternalSystem>) values) {
                systems.add(system);
            }
            // This extra entry counts toward the limit. Example: three systems plus it give four
            // full buttons; four systems give five entries, so three full buttons and two round
            // ones.
            systems.add(new MoreOptionsSystem(context));
            // Up to four entries get full buttons; with more, the first three do and the rest share one row of round buttons.
            if (systems.size() <= 4) {
                for (ExternalSystem system : systems) {
                    controller.addSocialButton(system, context, socialLayout);
                }
            } else {
                LinearLayout row = new LinearLayout(context);
                row.setClipChildren(false);
                row.setClipToPadding(false);
                row.setOrientation(0);
                row.setGravity(49);
                // Horizontal row, full width and wrapped height, children at the top and centered
                // horizontally (gravity 49); clipping is off so children may draw past its bounds.
                row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                // 64 dp in pixels, used as each round button's width and height.
                int buttonSize = DensityUtils.dpToPx(64);
                int index = 0;
                for (ExternalSystem system : systems) {
                    // index is increased before the test, so entries 1 to 3 get full buttons and
                    // the fourth onward go into the row.
                    if (++index < 4) {
                        controller.addSocialButton(system, context, socialLayout);
                        continue;
                    }
                    if (index == 4) {
                        // The text header is added once, before the row, which itself is added
                        // only after the loop.
                        socialLayout.addView(LayoutInflater.from(context).inflate(R.layout.authorization_text, socialLayout, false));
                    }
                    View item = LayoutInflater.from(context)
                            .inflate(R.layout.authorization_social_round_button, row, false);
                    OvalButton button = (OvalButton) item.findViewById(R.id.authorization_social_round_button_oval_button);
                    TextView title = (TextView) item.findViewById(R.id.authorization_social_round_button_text);
                    title.setText(system.getTitle());
                    // Zero width with weight 1 splits the row evenly, such as a third each for
                    // three round buttons.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                    params.weight = 1.0F;
                    item.setLayoutParams(params);
                    // If the conversion gives 0, the button keeps its inflated layout params; 17
                    // centers it in its item.
                    if (buttonSize > 0) {
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                        buttonParams.gravity = 17;
                        button.setLayoutParams(buttonParams);
                    }
                    // The system id becomes the content description for accessibility.
                    button.setContentDescription(system.getId());
                    button.setImageResource(system.getIconResId());
                    button.setColor(ContextCompat.getColor(context, system.getColorResId()));
                    // Fill and border both use the system's color.
                    button.setBorderColor(ContextCompat.getColor(context, system.getColorResId()));
                    // Round buttons get their own OptionClickListener here, while full buttons are
                    // set up inside addSocialButton.
                    button.setOnClickListener(new OptionClickListener(controller, system));
                    row.addView(item);
                }
                socialLayout.addView(row);
            }
        }
        TextView titleView = (TextView) this.root.findViewById(R.id.authorization_onboarding_title);
        Resources resources = this.controller.getResources();
        // Without resources the title text is null.
        String title = resources != null ? resources.getString(R.string.sign_in) : null;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            // Gravity 0 replaces whatever gravity the layout set on the title.
            titleView.setGravity(0);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView captionView = (TextView) this.root.findViewById(R.id.authorization_onboarding_caption);
        Resources captionResources = this.controller.getResources();
        String caption;
        if (captionResources != null) {
            caption = captionResources.getString(R.string.sign_in_caption);
        } else {
            caption = null;
        }
        // The onboarding caption replaces the default only when the args ask for onboarding text
        // and the config's onboarding mode is 1.
        if (this.controller.getArgs().getBoolean("show_onboarding_text", false) && this.controller.appConfig.onboarding.mode == 1) {
            Resources onboardingResources = this.controller.getResources();
            caption = onboardingResources != null
                    ? onboardingResources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised) : null;
        }
        if (captionView != null) {
            // A null or empty caption hides the view.
            captionView.setVisibility(caption == null || caption.length() == 0 ? View.GONE : View.VISIBLE);
        }
        if (captionView != null) {
            captionView.setText(caption);
        }
        if (captionView != null) {
            captionView.setVisibility(caption == null || caption.length() == 0 ? View.GONE : View.VISIBLE);
        }
        TextView cautionView = (TextView) this.root.findViewById(R.id.auth_cation);
        if (cautionView != null) {
            CharSequence text = cautionView.getText();
            // The caution text is only ever hidden here, when it is empty, never made visible.
            if (text == null || text.length() == 0) {
                cautionView.setVisibility(View.GONE);
            }
        }
        ProgressBar progressBar = this.controller.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Posting defers the re-layout until after the current pass of view changes; the runnable
        // checks the activity is still alive first.
        this.controller.handler.post(new RelayoutRunnable(this));
    }
}
