/*
 * A deferred Function0 that, when invoked, copies the first name from the UserInfo given at
 * construction onto the Braze user held by the UserInfoCallback, and returns Unit.
 */
package analytics;

import com.evsanor.pressreader.android.view.model.UserInfo;

public final class FirstNameSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

	public final UserInfo userInfo;
	public final BrazeAnalytics.UserInfoCallback updateContext;

	public FirstNameSetter(UserInfo userInfo, BrazeAnalytics analytics, BrazeAnalytics.UserInfoCallback callback, UserInfo updatedInfo) {
		super(0);
		this.userInfo = userInfo;
		this.updateContext = callback;
	}

	@Override
	public Object invoke() {
		this.updateContext.user.setFirstName(this.userInfo.firstName);
        return kotlin.Unit.INSTANCE;
    }

}
