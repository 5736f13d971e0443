/*
 * Builds PUT requests against v1/accounts/current for password, email, name and notification
 * settings, each wrapped in IgnoreResultAction, and loads a user's profile. For a device account
 * the profile comes from the social profile alone. Otherwise three responses are zipped and
 * combined by UserInfoFactory, which also stores the resulting UserInfo on the service.
 */
package app.catalog2;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;
import actions.IgnoreResultAction;
import analytics3.RequestFactory;
import app.article.ServiceResponseMapper;
import reactive.AsyncAction;
import reactive.AsyncValue;

import java.util.List;

public class UserAccountApi {

    public static class AccountDetails {
        public String name;
        public List<Pair<Integer, String>> items;
    }


    public static AsyncAction changePassword(Service service, String oldPassword, String newPassword) {
        JsonObject jsonObject = new JsonObject();
        // A null old password is omitted but an empty one is sent; the new password is omitted
        // when null or empty.
        if (oldPassword != null) jsonObject.addProperty("currentPassword", oldPassword);
        if (!TextUtils.isEmpty(newPassword)) jsonObject.addProperty("newPassword", newPassword);

        RestRequest request = new RestRequest(service, "v1/accounts/current/password");
        request.setBody(jsonObject);
        return new IgnoreResultAction<>(request.put());
    }

    public static AsyncAction updateEmail(Service service, UserInfo userInfo) {

        RestRequest request = new RestRequest(service, "v1/accounts/current/email");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", userInfo.email);
        request.setBody(jsonObject);
        return new IgnoreResultAction<>(request.put());
    }

    /**
     * The profile editor's name: only the first and last name of userInfo are sent.
     */
    public static AsyncAction updateName(Service service, UserInfo userInfo) {

        RestRequest request = new RestRequest(service, "v1/accounts/current/profile");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("firstName", userInfo.firstName);
        jsonObject.addProperty("lastName", userInfo.lastName);
        request.setBody(jsonObject);
        return new IgnoreResultAction<>(request.put());
    }

    public static AsyncAction updateNotificationSettings(Service service, Boolean mailOptIn, Boolean dealsOptIn) {

        RestRequest request = new RestRequest(service, "v1/accounts/current/notificationsettings");

        // A throwaway UserInfo with empty text fields carries the two flags, and its
        // toSettingsJson output becomes the body.
        UserInfo userInfo = new UserInfo("", "", "", "", mailOptIn, dealsOptIn);
        request.setBody(userInfo.toSettingsJson());

        return new IgnoreResultAction<>(request.put());
    }

    public static AsyncValue<UserInfo> fetchProfile(Service service) {
        // A device account gets its UserInfo from the social profile alone, mapped by
        // ServiceResponseMapper(service, 1).
        if (service.isDeviceAccount()) {
            return SocialProfileApi.fetchCurrentProfile()
                    .p(new ServiceResponseMapper(service, 1));
        }

        // The three responses reach UserInfoFactory in this order: account profile, notification
        // settings, social profile. Its apply reads them by position, so reordering would build
        // UserInfo from the wrong objects.
        return AsyncValue.zip(
                RequestFactory.createRequest(service, "v1/accounts/current/profile"),
                RequestFactory.createRequest(service, "v1/accounts/current/notificationsettings"),
                SocialProfileApi.fetchCurrentProfile(), new UserInfoFactory(service));
    }


}
