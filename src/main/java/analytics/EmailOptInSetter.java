/*
 * A deferred Function0 that sets the Braze user's email subscription from a UserInfo: OPTED_IN
 * when emailOptIn is true, otherwise UNSUBSCRIBED. The user is read from the UserInfoCallback when
 * invoke runs, not when the setter is built, and invoke returns Unit.
 */
package analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.NoWhenBranchMatchedException;

public final class EmailOptInSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

	public final UserInfo userInfo;
	public final BrazeAnalytics.UserInfoCallback updateContext;

	/**
	 * Only userInfo and callback are kept; the analytics object and the second UserInfo are passed
	 * but not stored.
	 */
	public EmailOptInSetter(UserInfo userInfo, BrazeAnalytics analytics, BrazeAnalytics.UserInfoCallback callback, UserInfo updatedInfo) {
		super(0);
		this.userInfo = userInfo;
		this.updateContext = callback;
	}

	@Override
	public Object invoke() {
		NotificationSubscriptionType notificationSubscriptionType;
		AppboyUser user = updateContext.user;
		if (userInfo.emailOptIn) {
			notificationSubscriptionType = NotificationSubscriptionType.OPTED_IN;
		} else {
			if (userInfo.emailOptIn) {
				throw new NoWhenBranchMatchedException();
			}
			notificationSubscriptionType = NotificationSubscriptionType.UNSUBSCRIBED;
		}


		user.setEmailNotificationSubscriptionType(notificationSubscriptionType);

        return kotlin.Unit.INSTANCE;
    }

}
