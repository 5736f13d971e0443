package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.account2.AccountsController2;

/**
 * The "Account" section of the settings screen: hosts the accounts screen (list and details) in
 * a router of its own inside the settings container.
 */
public final class AccountFragment extends Fragment {
    public Router router;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(View.generateViewId());
        this.router = Conductor.attachRouter(requireActivity(), view, savedInstanceState);
        // The accounts screen is set only once; a restored router keeps its own back stack.
        if (!this.router.hasRootController()) {
            this.router.setRoot(RouterTransaction.with(new AccountsController2(getArguments())));
        }
        return view;
    }
}
