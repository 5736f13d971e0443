package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.di.AppContainer;

import com.holamx.ipad.stdviewer.R;

/**
 * A settings page that shows web content: the page at the URL its arguments hold under
 * {@link #URL_KEY}, or nothing when there is none.
 */
public class WebContentFragment extends Fragment {
    public static final String TAG = "WebContentFragment";
    public static final String URL_KEY = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        Bundle args = getArguments();
        String url = args != null ? args.getString(URL_KEY) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * The choices of the back-issue cleanup setting: "never" (stored as -1), then keeping the
     * last {@link #values} issues.
     */
    public static final class CleanupOptions {
        public final int[] values = {1, 3, 5, 7, 10, 20, 30};
        public final CharSequence[] labels;

        public CleanupOptions() {
            labels = new CharSequence[values.length + 1];
            labels[0] = AppContainer.getInstance().appContext.getString(R.string.cleanup_never);
            for (int i = 0; i < values.length; i++) {
                labels[i + 1] = AppContainer.getInstance().appContext.getString(R.string.keep_back_issues, values[i]);
            }
        }

        /** The dialog row of a stored value: 0 for -1 ("never") or any value not offered. */
        public int indexOf(int value) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) {
                    return i + 1;
                }
            }
            return 0;
        }
    }
}
