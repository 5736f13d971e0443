package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import presenter.ChangePasswordPresenter;

/**
 * The change password form: current, new and confirmed password, plus a new e-mail when the
 * account has none. The controller inflates the layout into it and fills the fields.
 */
public class ChangePasswordView extends FrameLayout {

    /** Told when the change went through or the form is closed. */
    public interface Listener {
        void onProfileUpdated();

        void close();
    }

    public ChangePasswordPresenter presenter;
    public Toolbar toolbar;
    public ViewGroup form;
    public TextInputLayout newEmailInput;
    public TextInputLayout currentPasswordInput;
    public TextInputLayout newPasswordInput;
    public TextInputLayout confirmPasswordInput;
    public Button confirmButton;
    /** True when the account has no e-mail, so one must be entered. */
    public boolean emailRequired;
    public Listener listener;

    public ChangePasswordView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Height the dialog needs: the toolbar and the form as laid out. */
    public int getContentHeight() {
        int height = 0;
        if (toolbar != null) {
            height += toolbar.getHeight();
        }
        if (form != null) {
            height += form.getHeight();
        }
        return height;
    }
}
