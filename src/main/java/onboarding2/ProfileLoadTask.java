/*
 * Action that, when run, reloads the user profile for the captured service through the activity's
 * repository, passing true and false as its flags. The list given to the constructor is stored
 * alongside the activity and service.
 */
package onboarding2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import java.util.List;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import app.issues4.AccountInfoRepository;

public final class ProfileLoadTask implements Action {
    public final Main activity;
    public final List items;
    public final Service service;

    @Override
    public final void run() {
        AccountInfoRepository accountInfoRepository = this.activity.userProfileRepository;
        // userProfileRepository is a late-set field; if run happens before it is assigned, the
        // error names the property instead of loading anything.
        if (accountInfoRepository != null) {
            accountInfoRepository.loadProfile(this.service, true, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userProfileRepository");
        throw null;
    }

    public ProfileLoadTask(Main main, List list, Service service) {
        this.activity = main;
        this.items = list;
        this.service = service;
    }
}
