// Stand-in for the Braze (Appboy) SDK's content cards screen: keeps the state it is restored with.
package com.appboy.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class AppboyContentCardsFragment extends Fragment {
    private Bundle restoredState;

    public Bundle getRestoredState() {
        return restoredState;
    }

    /** Restores the screen from its saved state. */
    public static void g(AppboyContentCardsFragment fragment, Bundle savedInstanceState) {
        fragment.restoredState = savedInstanceState;
    }
}
