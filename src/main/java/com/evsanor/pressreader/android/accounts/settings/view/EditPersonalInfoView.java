/*
 * Builds the profile edit form in code from the UserInfo handed to the constructor and pre-fills
 * its fields from it. setService must run before save(), because save() sends a change only when
 * service is set. save() writes the edited values straight into that same UserInfo before the
 * requests go out, and puts the old values back if the requests fail. Pending requests are dropped
 * when the view leaves the window.
 */
package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.holamx.ipad.stdviewer.R;

import app.catalog2.UserAccountApi;
import app.image.AppUtils;
import app.di.AppContainer;
import app.issues4.AccountInfoRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The edit personal info form: the user's name and the e-mail address (the nickname read only),
 * under a toolbar that closes it. Saving sends a changed name and a changed e-mail address to the
 * account; the listener hears onProfileUpdated once they went through, and close when the form is
 * closed.
 */
public class EditPersonalInfoView extends BaseUserInfoView {
    /**
     * Shared with the caller and changed in place by save(). When it is null the fields start
     * empty and save() sends nothing.
     */
    public final UserInfo userInfo;
    public final Toolbar toolbar;
    public final EditText nameInput;
    public final EditText nicknameInput;
    public final EditText emailInput;
    public final Button saveButton;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until setService runs. While it is null, save() skips both updates and still reports
     * onProfileUpdated.
     */
    public Service service;
    public AccountInfoRepository repository;

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        // No attribute set, since the view is only built in code.
        super(context, null);
        this.userInfo = userInfo;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The dialog's window is transparent: the form paints its own ground.
        root.setBackgroundColor(AppUtils.resolveAttributeColor(context, android.R.attr.windowBackground));
        toolbar = new Toolbar(context);
        toolbar.setId(R.id.toolbar);
        toolbar.setTitle(R.string.settings_profile_edit);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        // The close icon only tells the listener to close; edits that were not saved are dropped
        // with the form.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView content = new ScrollView(context);
        content.setId(R.id.content_view);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // Pre-filled with getFullName(), the same value save() compares against, so an untouched
        // name field sends no name update.
        nameInput = addField(form, R.string.name, userInfo != null ? userInfo.getFullName() : null);
        nicknameInput = addField(form, R.string.nickname, userInfo != null ? userInfo.nickname : null);
        // Shown only: save() never reads the nickname field.
        nicknameInput.setEnabled(false);
        emailInput = addField(form, R.string.email_address, userInfo != null ? userInfo.email : null);
        saveButton = new Button(context);
        saveButton.setText(R.string.btn_ok);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        form.addView(saveButton);
        content.addView(form);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root);
    }

    private EditText addField(LinearLayout form, int hint, String value) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        // A null value leaves the field empty.
        input.setText(value);
        form.addView(input);
        return input;
    }

    /** The service whose account is edited, by id; an unknown id (-1) means the current service. */
    public void setService(long serviceId) {
        // -1 skips the lookup. An id the session store does not find also falls back, so
        // setService(-1) and an unknown id both give the current service.
        Service found = serviceId != -1 ? AppContainer.getInstance().getSessionStore().getService(serviceId) : null;
        service = found != null ? found : AppContainer.getInstance().getSessionStore().getCurrentService();
    }

    public void bindRepository(AccountInfoRepository repository) {
        this.repository = repository;
    }

    public ViewGroup getToolbar() {
        return toolbar;
    }

    /**
     * Sends what changed: the name (its first word the first name, the rest the last name) and the
     * e-mail address; with no change the form reports the profile as it is. A failure is shown and
     * the form stays open.
     */
    public void save() {
        // Both texts are trimmed before they are compared with the stored values, so added spaces
        // alone count as no change.
        String email = emailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        // Starts as an already completed step: with nothing changed, the subscribe below fires
        // onProfileUpdated at once.
        io.reactivex.Completable change = io.reactivex.Completable.complete();
        // Snapshot of the values taken before any are overwritten, so the error branch can restore
        // them.
        final String oldFirstName = userInfo != null ? userInfo.firstName : null;
        final String oldLastName = userInfo != null ? userInfo.lastName : null;
        final String oldEmail = userInfo != null ? userInfo.email : null;
        if (userInfo != null && service != null && !TextUtils.equals(name, userInfo.getFullName())) {
            // Splits at the first space, for example "Anna Maria Lopez" gives first "Anna" and
            // last "Maria Lopez", while "Cher" gives first "Cher" and last "".
            int space = name.indexOf(' ');
            userInfo.firstName = space < 0 ? name : name.substring(0, space);
            userInfo.lastName = space < 0 ? "" : name.substring(space + 1).trim();
            change = io.reactivex.Completable.wrap(UserAccountApi.updateName(service, userInfo));
        }
        if (userInfo != null && service != null && !TextUtils.equals(email, userInfo.email)) {
            userInfo.email = email;
            // andThen starts the e-mail update only after the name update has completed, and a
            // failed name update stops the chain before it.
            change = change.andThen(io.reactivex.Completable.wrap(UserAccountApi.updateEmail(service, userInfo)));
        }
        // Disabled while the requests run and enabled again on either outcome, so one tap sends
        // one save.
        saveButton.setEnabled(false);
        disposables.add(change
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    saveButton.setEnabled(true);
                    if (listener != null) {
                        listener.onProfileUpdated();
                    }
                }, error -> {
                    saveButton.setEnabled(true);
                    // Restores all three values, since any of them may have been overwritten
                    // above.
                    if (userInfo != null) {
                        userInfo.firstName = oldFirstName;
                        userInfo.lastName = oldLastName;
                        userInfo.email = oldEmail;
                    }
                    // The failure is shown only as a toast, and the form stays open so the user
                    // can save again.
                    Toast.makeText(getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes of pending requests, so their handlers no longer reach a detached view,
        // and it keeps the container usable for a later save().
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
