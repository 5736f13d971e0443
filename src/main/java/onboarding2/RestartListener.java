package onboarding2;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.evsanor.pressreader.android.oem.Main;

/**
 * Starts the app again from its launcher activity in a fresh task, so onboarding runs from the
 * start.
 */
public final class RestartListener implements View.OnClickListener {
    public final Main main;

    public RestartListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(main, Main.class));
        main.startActivity(intent);
        main.finish();
    }
}
