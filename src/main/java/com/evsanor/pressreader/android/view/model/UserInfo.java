package com.evsanor.pressreader.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The signed-in user's profile: the account profile, its notification settings and the social
 * profile, as the server returns them. rawData keeps all three, so a parcel or a stored copy
 * rebuilds the same values.
 */
public class UserInfo implements Parcelable {

    public final JsonObject rawData;
    public String userId;
    public String firstName;
    public String lastName;
    public String email;
    public String nickname;
    public String displayName;
    public String label;
    /** The profile's reference number ("recodeNo"); null until a profile with one is loaded. */
    public String recodeNo;
    /** Set only while the user edits the account; never read from the server. */
    public String password;
    public boolean newsConsent;
    public boolean offersConsent;
    public boolean emailOptIn;
    public boolean caslOptIn;

    /** Rebuilds a user from rawData as written by a parcel or the service table; empty gives no user data. */
    public UserInfo(String raw) {
        this(TextUtils.isEmpty(raw) ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject());
    }

    /** Profile and settings as JSON text (either may be null), with the social profile. */
    public UserInfo(String profile, String settings, JsonObject social) {
        this(parse(profile), parse(settings), social);
    }

    public UserInfo(JsonObject profile, JsonObject settings, JsonObject social) {
        this(combine(profile, settings, social));
    }

    /** Builds the values that a settings update sends: offers first, as UserAccountApi's callers pass them. */
    public UserInfo(String firstName, String lastName, String email, String nickname, Boolean offersOptIn, Boolean newsOptIn) {
        this(new JsonObject());
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.nickname = nickname;
        this.newsConsent = Boolean.TRUE.equals(newsOptIn);
        this.offersConsent = Boolean.TRUE.equals(offersOptIn);
    }

    private UserInfo(JsonObject raw) {
        rawData = raw;
        JsonObject profile = child(raw, "profile");
        JsonObject settings = child(raw, "settings");
        JsonObject social = child(raw, "social");
        // The social profile is read as UserSummary reads it: ProfileId / Nickname, or camelCase.
        userId = text(profile, "userId", text(social, "userId", text(social, "ProfileId", null)));
        recodeNo = text(profile, "recodeNo", null);
        firstName = text(profile, "firstName", text(social, "firstName", null));
        lastName = text(profile, "lastName", text(social, "lastName", null));
        email = text(profile, "email", text(social, "email", null));
        nickname = text(profile, "nickname", text(social, "nickname", text(social, "Nickname", null)));
        displayName = text(social, "displayName", nickname);
        newsConsent = flag(settings, "mailOptIn");
        offersConsent = flag(settings, "dealsOptIn");
        emailOptIn = newsConsent;
        caslOptIn = flag(profile, "caslOptIn");
        String fullName = getFullName();
        label = !TextUtils.isEmpty(displayName) ? displayName : !TextUtils.isEmpty(fullName) ? fullName : email;
    }

    /** "first last", or whichever of the two is set; empty when neither is. */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName);
        }
        return sb.toString();
    }

    public String getUserId() {
        return userId;
    }

    /** The text stored for this user; {@link #UserInfo(String)} reads it back. */
    public String getCacheKey() {
        return rawData.toString();
    }

    /** The body of a notification settings update. */
    public JsonObject toSettingsJson() {
        JsonObject json = new JsonObject();
        json.addProperty("mailOptIn", newsConsent);
        json.addProperty("dealsOptIn", offersConsent);
        return json;
    }

    private static JsonObject parse(String json) {
        return TextUtils.isEmpty(json) ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    private static JsonObject combine(JsonObject profile, JsonObject settings, JsonObject social) {
        JsonObject raw = new JsonObject();
        if (profile != null) raw.add("profile", profile);
        if (settings != null) raw.add("settings", settings);
        if (social != null) raw.add("social", social);
        return raw;
    }

    private static JsonObject child(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject json, String name, String fallback) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    private static boolean flag(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawData.toString());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
