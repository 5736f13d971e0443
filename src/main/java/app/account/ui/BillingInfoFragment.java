/*
 * Shows a billing-information form, checks what the user typed and sends it to the server as a
 * credit card update. onCreateView builds the view model and wires its progress, error and finish
 * streams to BillingObserver. It also reads the billing data, service and promo subscription from
 * the arguments, loads the field table and binds the form view. submit then checks the card number
 * and the form, copies the form into the field table, builds an XML body from the non-empty
 * entries and runs the request on a background scheduler. submit relies on the fields set in
 * onCreateView, and onPointChanged reports the dialog's size.
 */
package app.account.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.RegistrationConstants;
import com.evsanor.pressreader.android.registration.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import analytics2.AnalyticsEvents;
import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.di.AppContainer;
import app.di.AppComponent;
import com.evsanor.pressreader.android.core.net.DateFormats;
import app.network.SoapClient;
import app.network.request.Activation;
import app.network.request.Request;
import app.issues4.AccountInfoRepository;
import app.issues4.CreditUpdateMapper;
import io.reactivex.disposables.Disposable;
import rxschedulers.SchedulerPool;
import app.sync.SessionRequest;
import app.task.ActionDispatcher;
import billing.BillingInfoViewModel;
import billing.UpdateErrorHandler;
import billing.UpdateSuccessHandler;
import registration.RegistrationField;
import registration.update.UpdateData;
import registration.validation.RegistrationValidator;

public class BillingInfoFragment extends BaseController implements PointCallback {
    /**
     * Billing data read from the arguments. It is bound into the form view and later handed to the
     * success handler of the update.
     */
    public BillingInfoUiData billingInfo;
    public BillingInfoView billingInfoView;
    public Service service;
    /**
     * Field table keyed by form view id. It is loaded from the raw registration config on each
     * view creation and filled from the form in submit, and every value sent comes from it.
     */
    public SparseArray<RegistrationField> fieldMappings;
    /**
     * Read from the arguments and false by default. When true, the request body also carries the
     * is-for-trial element.
     */
    public boolean navigateToTrial;
    public Toolbar toolbar;
    public AnalyticsEvents tracker = AppContainer.getInstance().analytics;
    public BillingInfoViewModel viewModel;
    public ViewModelProvider.Factory viewModelFactory;
    public RegistrationValidator analyser;
    public Subscription promoSubscription;

    public BillingInfoFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppComponent component = app.di.ComponentHolder.component;
        viewModelFactory = ((AppComponent) component).viewModelFactoryProvider.get();

        // The view model comes from the fragment's own ViewModelStore, and the observers are bound
        // to the view lifecycle, so updates stop once the view is destroyed. Codes 0, 1 and 2
        // select the progress, error and finish branches of BillingObserver.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory)
                .get(BillingInfoViewModel.class);
        viewModel.showProgress.observe(
                getViewLifecycleOwner(),
                new BillingObserver(this, 0)
        );
        viewModel.errorMessage.observe(
                getViewLifecycleOwner(),
                new BillingObserver(this, 1)
        );
        viewModel.finish.observe(
                getViewLifecycleOwner(),
                new BillingObserver(this, 2)
        );

        View root = inflater.inflate(R.layout.billing_info, container, false);

        fieldMappings = new SparseArray<>();
        analyser = new RegistrationValidator();

        toolbar = root.findViewById(R.id.toolbar);
        // The confirm and close buttons may be missing from the toolbar layout. When present, they
        // get action 0 (submit) and action 1 (finish).
        TextView confirmButton = toolbar.findViewById(R.id.dialog_confirm);
        if (confirmButton != null) {
            confirmButton.setText(com.facebook.login.R.string.abc_action_mode_done);
            confirmButton.setOnClickListener(new BillingButtonListener(this, 0));
        }
        TextView textView = root.findViewById(R.id.dialog_title);
        textView.setText(R.string.billing_information);

        ImageView closeButton = toolbar.findViewById(R.id.dialog_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new BillingButtonListener(this, 1));
        }

        // The keys must match those used when the arguments are built. A missing parcelable key
        // yields null.
        billingInfo = getArgs().getParcelable("billing_info");
        service = getArgs().getParcelable("extra_service");
        promoSubscription = getArgs().getParcelable("promo_subscription");

        // The table is filled before binding, so that submit can look up entries such as the card
        // type by view id.
        RegistrationConstants.loadFields(fieldMappings, R.raw.registration_config_base);
        navigateToTrial = getArgs().getBoolean("navigate_to_trial_dialog", false);

        billingInfoView = root.findViewById(R.id.billing_info_view);
        billingInfoView.bind(getActivity(), analyser, billingInfo, promoSubscription, navigateToTrial, new ActionDispatcher(this));

        tracker.trackBillingInfoForm();

        return root;
    }

    @Override
    public void onPointChanged(int seq, Point point) {
        View root = getView();
        if (root != null) {
            ViewGroup headerGroup = root.findViewById(R.id.billing_data);
            int headerHeight = headerGroup.getChildAt(0).getHeight();
            point.y = toolbar.getHeight() + headerHeight;
            point.x = root.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    /**
     * Checks the form and, if it passes, starts the credit card update. When a check fails, only
     * the error is shown and nothing is sent.
     */
    public final void submit() {
        BillingInfoView billingInfoView = this.billingInfoView;
        Activity activity = getActivity();
        final SparseArray<RegistrationField> fieldMappings = this.fieldMappings;
        RegistrationValidator analyser = this.analyser;
        String cardNumber = RegistrationConstants.getFieldText(billingInfoView.formView, R.id.payment_credit_card_number);
        SimpleDateFormat dateFormat = DateFormats.DEFAULT;
        boolean valid;
        if (!TextUtils.isEmpty(cardNumber)) {
            // Dashes are stripped before matching. For example, "4111-1111-1111-1111" becomes 16
            // characters starting with 4 and matches the first pattern (4, then 12 characters,
            // then an optional 3 digits), giving Visa. Most positions in the patterns also accept
            // # and *.
            String digits = cardNumber.replace("-", "");
            Objects.requireNonNull(analyser);
            // Card type is derived from the number's prefix and length
            String cardType;
            if (Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", digits)) {
                cardType = "Visa";
            } else if (Pattern.matches("^5[1-5][0-9#*]{14}$", digits)) {
                cardType = "MasterCard";
            } else if (Pattern.matches("^3[47][0-9#*]{13}$", digits)) {
                cardType = "Amex";
            } else if (Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", digits)) {
                cardType = "Diners Club";
            } else if (Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", digits)) {
                cardType = "Discover";
            } else if (Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", digits)) {
                cardType = "JCB";
            } else {
                cardType = null;
            }
            // An unrecognised number is reported on the card number field and ends the submit
            // before the general validation runs.
            if (cardType == null) {
                analyser.showError(((LabeledEditTextLayout) billingInfoView.findViewById(R.id.payment_credit_card_number))
                        .getTextView(),
                        activity.getString(R.string.error_credit_card_number_not_match));
                valid = false;
            } else {
                // The detected type is stored as the card-type field's value, so it is sent with
                // the other fields without the user entering it.
                fieldMappings.get(R.id.payment_credit_card_type).value = cardType;
                valid = analyser.validate(activity, billingInfoView.formView, RegistrationConstants.BILLING_FIELD_IDS, fieldMappings);
            }
        } else {
            // With no card number there is no type check, and the general validation decides on
            // its own.
            valid = analyser.validate(activity, billingInfoView.formView, RegistrationConstants.BILLING_FIELD_IDS, fieldMappings);
        }
        if (valid) {
            // The progress dialog is shown before the request is built. BillingObserver hides it
            // when the view model's showProgress value becomes false.
            showProgressDialog(null);

            BillingInfoView view = this.billingInfoView;
            SparseArray<RegistrationField> fieldMappings1 = this.fieldMappings;
            // Copies the listed text fields from the form into the table. The country and the
            // expiry year and month are read one by one below.
            RegistrationConstants.fillFields(fieldMappings1, view.formView, R.id.payment_credit_card_holder,
                    R.id.payment_credit_card_number, R.id.payment_credit_cvv, R.id.payment_credit_card_street,
                    R.id.payment_credit_card_city, R.id.payment_credit_card_state, R.id.payment_credit_card_zip
            );
            fieldMappings1.get(R.id.user_credit_card_country).readValue(view.formView);
            fieldMappings1.get(R.id.payment_credit_card_expire_year).readValue(view.formView);
            fieldMappings1.get(R.id.payment_credit_card_expire_month).readValue(view.formView);

            BillingInfoViewModel viewModel = this.viewModel;
            Service service = this.service;
            boolean forTrial = navigateToTrial;
            RegistrationValidator analyser1 = this.analyser;
            SparseArray<RegistrationField> fieldMappings2 = this.fieldMappings;
            BillingInfoUiData billingInfo = this.billingInfo;
            Objects.requireNonNull(viewModel);
            AccountInfoRepository repository = viewModel.accountRepository;

            // Only fields that have a value are sent
            UpdateData updateData = new UpdateData();
            // Entries whose value is null or empty are skipped, so untouched fields are left out
            // of the request. Each kept entry maps its view id to its XML element name and value.
            for (int i = 0; i < fieldMappings2.size(); i++) {
                RegistrationField field = fieldMappings2.valueAt(i);
                String value = field.value;
                SimpleDateFormat dateFormat1 = DateFormats.DEFAULT;
                if (!TextUtils.isEmpty(value)) {
                    int id = field.layoutId;
                    String key = field.xmlId;
                    String fieldValue = field.value;
                    updateData.fields.put(id, new Pair<>(key, fieldValue));
                }
            }

            Objects.requireNonNull(repository);
            SoapClient client = repository.client;
            Objects.requireNonNull(client);
            StringBuilder body = new StringBuilder();
            SoapClient.Companion companion = SoapClient.Companion;
            // The device user name and carrier are HTML-encoded because they are placed inside XML
            // elements. The client and activation numbers are numbers and go in as plain text.
            String deviceUserName = TextUtils.htmlEncode(client.generalInfo.deviceUserName);
            body.append(SoapClient.Companion.tag(companion, "device-username", deviceUserName));
            String operatorName = TextUtils.htmlEncode(client.generalInfo.networkOperatorName);
            body.append(SoapClient.Companion.tag(companion, "carrier-id", operatorName));
            body.append(SoapClient.Companion.tag(companion, "client-number", String.valueOf(client.generalInfo.clientNumber)));
            body.append(SoapClient.Companion.tag(companion, "activation-number", String.valueOf(service.getActivationId())));

            boolean hasCardField = false;
            // Becomes true as soon as any field being sent is one of the card fields.
            for (int id : updateData.fields.keySet()) {
                if (RegistrationConstants.CARD_FIELD_IDS.contains(id)) {
                    hasCardField = true;
                    break;
                }
            }

            // A full card update is sent in a fixed field order; otherwise the masked number is reformatted
            ArrayList<Pair<String, String>> fields;
            // The body is built in CARD_FIELD_ORDER only when a card field, the CVV and the number
            // are all present. Ids missing from the data are skipped, and fields outside that
            // order are not sent.
            if (hasCardField && updateData.contains(R.id.payment_credit_cvv)
                    && updateData.contains(R.id.payment_credit_card_number)) {
                fields = new ArrayList<>(updateData.fields.size());
                for (int id : RegistrationConstants.CARD_FIELD_ORDER) {
                    Pair<String, String> pair = updateData.fields.get(id);
                    if (pair != null) {
                        fields.add(pair);
                    }
                }
            } else {
                // Otherwise, a masked number is reformatted; for example, "4111********1111"
                // becomes "4111-####-####-1111". A number without eight asterisks in a row is sent
                // as typed.
                if (updateData.contains(R.id.payment_credit_card_number)) {
                    Pair<String, String> pair = updateData.fields.get(R.id.payment_credit_card_number);
                    String masked = pair.second.replace("********", "-####-####-");
                    updateData.fields.put(R.id.payment_credit_card_number, new Pair<>(pair.first, masked));
                }
                fields = new ArrayList<>(updateData.fields.values());
            }
            for (Pair<String, String> field : fields) {
                String name = field.first;
                // Values are HTML-encoded, so characters such as < or & cannot break the XML body.
                String value = TextUtils.htmlEncode(field.second);
                body.append("<" + name + ">" + value + "</" + name + ">");
            }
            if (forTrial) {
                body.append("<is-for-trial>1</is-for-trial>");
            }

            Activation activation = service.getSummary();
            String bodyText = body.toString();
            // The body is wrapped in an authentication element and sent as the
            // "update-credit-card" request for the service's activation.
            String envelope = com.facebook.appevents.internal.a_2.a(new StringBuilder().append('<').append("authentication")
                    .append('>').append(bodyText).append("</"), "authentication", '>');
            Request request = new Request(activation, "update-credit-card", envelope, false, false, 16);
            // The call and the mapping run on the background scheduler. UpdateSuccessHandler
            // receives the view model, the field table and the billing data, and failures go to
            // UpdateErrorHandler.
            Disposable task = SoapClient.execute(client, request, null, 0L, 6)
                    .map(new CreditUpdateMapper(repository))
                    .subscribeOn(SchedulerPool.BACKGROUND)
                    .subscribe(new UpdateSuccessHandler<>(viewModel, fieldMappings2, billingInfo),
                            new UpdateErrorHandler<>(viewModel));
            // The subscription is held in the view model's disposables rather than in the
            // fragment.
            viewModel.disposables.add(task);
        }
    }
}
