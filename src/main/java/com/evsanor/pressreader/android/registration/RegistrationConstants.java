package com.evsanor.pressreader.android.registration;

import android.util.SparseArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import app.logging.AppLog;
import app.task.ServiceLocator;
import registration.RegistrationField;
import registration.validation.RegistrationValidator;

/**
 * The registration and billing form fields: which view ids make up the billing and the card
 * parts of the form, loading the field definitions (res/raw registration configs) and reading
 * the values the user typed.
 */
public final class RegistrationConstants {

    /** Every billing field, in form order. */
    public static final int[] BILLING_FIELD_IDS = {
            R.id.user_credit_card_country, R.id.payment_credit_card_type, R.id.payment_credit_card_holder,
            R.id.payment_credit_card_number, R.id.payment_credit_cvv, R.id.payment_credit_card_expire_month,
            R.id.payment_credit_card_expire_year, R.id.payment_credit_card_street, R.id.payment_credit_card_city,
            R.id.payment_credit_card_state, R.id.payment_credit_card_zip};

    /** The card fields, in the order a full card update sends them. */
    public static final int[] CARD_FIELD_ORDER = {
            R.id.payment_credit_card_type, R.id.payment_credit_card_holder, R.id.payment_credit_card_number,
            R.id.payment_credit_cvv, R.id.payment_credit_card_expire_month, R.id.payment_credit_card_expire_year};

    public static final Set<Integer> CARD_FIELD_IDS = new HashSet<>(Arrays.asList(
            R.id.payment_credit_card_type, R.id.payment_credit_card_holder, R.id.payment_credit_card_number,
            R.id.payment_credit_cvv, R.id.payment_credit_card_expire_month, R.id.payment_credit_card_expire_year));

    private RegistrationConstants() {
    }

    /**
     * Adds the fields defined in a raw XML resource, keyed by their view id; a field already in
     * fields is replaced. A resource id of 0 (no such resource) adds nothing.
     */
    public static void loadFields(SparseArray<RegistrationField> fields, int rawResId) {
        if (rawResId == 0) {
            return;
        }
        try (InputStream in = ServiceLocator.getInstance().appContext.getResources().openRawResource(rawResId)) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList nodes = document.getElementsByTagName("field");
            for (int i = 0; i < nodes.getLength(); i++) {
                RegistrationField field = new RegistrationField((Element) nodes.item(i));
                fields.put(field.layoutId, field);
            }
        } catch (Exception e) {
            AppLog.logThrowable("RegistrationConstants", e);
        }
    }

    /** The hint of an account (not billing) field: that it is to be filled in. */
    public static CharSequence getHintText() {
        return ServiceLocator.getInstance().appContext.getText(R.string.error_required_field);
    }

    /** The text of the form field with this view id, or null when the form has no such field. */
    public static String getFieldText(View form, int id) {
        View view = form.findViewById(id);
        if (view instanceof Spinner) {
            Object selected = ((Spinner) view).getSelectedItem();
            return selected != null ? selected.toString() : null;
        }
        TextView input = RegistrationValidator.findInput(view);
        return input != null ? input.getText().toString().trim() : null;
    }

    /** Reads the form's values into the fields with these view ids. */
    public static void fillFields(SparseArray<RegistrationField> fields, View form, int... ids) {
        for (int id : ids) {
            RegistrationField field = fields.get(id);
            if (field != null) {
                field.readValue(form);
            }
        }
    }

    /** The billing details the fields hold (the typed value, else the loaded one), by view id. */
    public static BillingInfoUiData toBillingInfo(SparseArray<RegistrationField> fields) {
        SparseArray<String> values = new SparseArray<>();
        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                RegistrationField field = fields.valueAt(i);
                String value = field.value != null ? field.value : field.defaultValue;
                if (value != null) {
                    values.put(fields.keyAt(i), value);
                }
            }
        }
        return new BillingInfoUiData(values);
    }

    public static BillingInfoUiData toBillingInfoUiData(SparseArray<RegistrationField> fields) {
        return toBillingInfo(fields);
    }

    /** What the billing screen opens with: the stored card's details. */
    public static BillingInfoUiData paymentArgs(SparseArray<RegistrationField> paymentCards) {
        return toBillingInfo(paymentCards);
    }

    /** What the payment dialog opens with: the stored card's details. */
    public static BillingInfoUiData getFields(SparseArray<RegistrationField> paymentCards) {
        return toBillingInfo(paymentCards);
    }
}
