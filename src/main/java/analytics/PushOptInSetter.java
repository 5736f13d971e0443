/*
 * A deferred Function0 that sets the Braze user's push subscription to SUBSCRIBED or UNSUBSCRIBED
 * from a shared BooleanRef. The ref is read when invoke runs, so a change to its element after
 * construction still decides the value sent.
 */
package analytics;

import com.appboy.enums.NotificationSubscriptionType;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class PushOptInSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

	public final kotlin.jvm.internal.Ref.BooleanRef pushState;
	public final BrazeAnalytics.UserInfoCallback updateContext;

	public PushOptInSetter(kotlin.jvm.internal.Ref.BooleanRef state, BrazeAnalytics analytics, BrazeAnalytics.UserInfoCallback callback, UserInfo userInfo) {
		super(0);
		this.pushState = state;
		this.updateContext = callback;
	}

	@Override
	public Object invoke() {
		this.updateContext.user.setPushNotificationSubscriptionType(this.pushState.element ? NotificationSubscriptionType.SUBSCRIBED : NotificationSubscriptionType.UNSUBSCRIBED);
        return kotlin.Unit.INSTANCE;
    }

}
