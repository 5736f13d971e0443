package com.evsanor.pressreader.android.accounts.registration.view;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.holamx.ipad.stdviewer.R;

import app.catalog2.UserAccountApi;
import app.di.AppContainer;
import app.issues4.AccountInfoRepository;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks the user for the account's contact info: shows the name and the e-mail address of the
 * current service's account and lets the user give or correct the e-mail address. The address
 * can be typed or picked from the device's accounts (the pick comes back through resultHandler).
 * The listener hears onContinue once the info is saved, onRetry when a failed load is retried,
 * and close when the user skips the request.
 */
public class RequestUserInfoView extends BaseUserInfoView {

    /** Request code of the device account chooser that fills the e-mail field. */
    public static final int PICK_EMAIL_REQUEST = 30201;

    /** Takes the activity results of the requests this view starts. */
    public final ResultHandler resultHandler = new ResultHandler();

    public final TextView message;
    public final EditText nameInput;
    public final EditText emailInput;
    public final Button pickEmailButton;
    public final Button continueButton;
    public final Button closeButton;
    public final ProgressBar progress;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AccountInfoRepository repository;
    public Service service;
    public UserInfo userInfo;

    public RequestUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The form is the first child of the scroll view, which is the first child of this view:
        // the dialog host measures the form's height there.
        ScrollView content = new ScrollView(context);
        content.setId(R.id.content_view);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);

        message = new TextView(context);
        message.setVisibility(View.GONE);
        form.addView(message);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        form.addView(progress);

        nameInput = new EditText(context);
        nameInput.setHint(R.string.name);
        nameInput.setEnabled(false);
        form.addView(nameInput);
        emailInput = new EditText(context);
        emailInput.setHint(R.string.email_address);
        form.addView(emailInput);

        pickEmailButton = addButton(form, R.string.email_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickEmail();
            }
        });
        continueButton = addButton(form, R.string.onboarding_continue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        closeButton = addButton(form, R.string.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });

        content.addView(form);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Button addButton(LinearLayout form, int text, View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        form.addView(button);
        return button;
    }

    /**
     * Takes the repository of the account screens and loads the current service's profile into
     * the form.
     */
    public void bind(AccountInfoRepository repository) {
        this.repository = repository;
        this.service = AppContainer.getInstance().getSessionStore().getCurrentService();
        load();
    }

    /** Loads the profile; a failure shows the error and turns the continue button into retry. */
    public void load() {
        disposables.clear();
        if (service == null) {
            return;
        }
        setLoading(true);
        disposables.add(Single.wrap(UserAccountApi.fetchProfile(service))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    setLoading(false);
                    userInfo = info;
                    nameInput.setText(info.getFullName());
                    if (TextUtils.isEmpty(emailInput.getText())) {
                        emailInput.setText(info.email);
                    }
                    continueButton.setText(R.string.onboarding_continue);
                    continueButton.setOnClickListener(v -> submit());
                    notifyLayoutChanged();
                }, error -> {
                    setLoading(false);
                    message.setText(R.string.error_network_error);
                    message.setVisibility(View.VISIBLE);
                    continueButton.setText(R.string.btn_retry);
                    continueButton.setOnClickListener(v -> retry());
                    notifyLayoutChanged();
                }));
    }

    private void retry() {
        message.setVisibility(View.GONE);
        if (listener != null) {
            listener.onRetry();
        }
        load();
    }

    /**
     * Saves a new or changed e-mail address and then continues; an unchanged one continues at
     * once. A failure is shown and the form stays open.
     */
    public void submit() {
        String email = emailInput.getText().toString().trim();
        if (userInfo == null || service == null || TextUtils.equals(email, userInfo.email)) {
            if (listener != null) {
                listener.onContinue();
            }
            return;
        }
        final String previousEmail = userInfo.email;
        userInfo.email = email;
        setLoading(true);
        disposables.add(Completable.wrap(UserAccountApi.updateEmail(service, userInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    setLoading(false);
                    if (listener != null) {
                        listener.onContinue();
                    }
                }, error -> {
                    userInfo.email = previousEmail;
                    setLoading(false);
                    message.setText(R.string.error_network_error);
                    message.setVisibility(View.VISIBLE);
                    notifyLayoutChanged();
                }));
    }

    /** Opens the device's account chooser; the chosen account's name fills the e-mail field. */
    public void pickEmail() {
        Context context = getContext();
        if (context instanceof Activity) {
            Intent intent = AccountManager.newChooseAccountIntent(null, null, null, null, null, null, null);
            ((Activity) context).startActivityForResult(intent, PICK_EMAIL_REQUEST);
        }
    }

    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        continueButton.setEnabled(!loading);
        pickEmailButton.setEnabled(!loading);
    }

    private void notifyLayoutChanged() {
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /**
     * The activity results of this view's requests, handed on by the screen that hosts it.
     */
    public class ResultHandler {

        /** True when the result was this view's account pick; a cancelled pick changes nothing. */
        public boolean handleResult(int requestCode, Intent data) {
            if (requestCode != PICK_EMAIL_REQUEST) {
                return false;
            }
            String account = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            if (!TextUtils.isEmpty(account)) {
                emailInput.setText(account);
            }
            return true;
        }
    }
}
