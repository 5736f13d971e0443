/*
 * Holds the short profile of a user, read from server JSON written in one of two key styles. If
 * the object has Nickname, capitalised keys are read; otherwise the same fields are read under
 * lower-camel keys. In both styles profileId falls back from the id key to the name key. When
 * isCurrentUser is not sent, it is worked out by comparing the sent account number with the
 * current service's.
 */
package app.profile;

import com.google.gson.JsonElement;

import app.task.ServiceLocator;

import json.JsonUtil;

/**
 * Kortfattad data om en person
 */
@SuppressWarnings("WeakerAccess") public class UserSummary {
	public String  profileId;
	public String  photoUrl;
	public String  location;
	public String  nickname;
	public boolean isProfilePrivate;
	public boolean followedByCurrentUser;
	public boolean isCurrentUser;

	/**
	 * Leaves every field at its default, null or false, for callers that set the fields
	 * themselves.
	 */
	public UserSummary() {}
	/**
	 * Konstruerar med data från server.
	 *
	 * @param userObject jsonobjekt
	 */
	public UserSummary(JsonElement userObject) {
		// Only the presence of Nickname picks the branch, so an object sent as {"nickname": ...}
		// is read entirely with the lower-camel keys below.
		if (userObject.getAsJsonObject().has("Nickname")) {
			isProfilePrivate = JsonUtil.getBoolean(userObject, "IsProfilePrivate");
			nickname  = JsonUtil.getString(userObject, "Nickname");
			// If neither ProfileId nor ProfileName is present, profileId stays null.
			if (userObject.getAsJsonObject().has("ProfileId"))
				profileId  = JsonUtil.getString(userObject, "ProfileId");
			else if (userObject.getAsJsonObject().has("ProfileName"))
				profileId  = JsonUtil.getString(userObject, "ProfileName");
			photoUrl             = JsonUtil.getString(userObject, "PhotoUrl");
			location          = JsonUtil.getString(userObject, "Location");
			followedByCurrentUser = JsonUtil.getBoolean(userObject, "FollowedByCurrentUser");
			// An explicit IsCurrentUser wins. Otherwise the flag becomes true only when
			// AccountNumber is present, a current service exists and both numbers are equal, e.g.
			// 42 and 42; in every other case it stays false.
			if (userObject.getAsJsonObject().has("IsCurrentUser"))
				isCurrentUser = JsonUtil.getBoolean(userObject, "IsCurrentUser");
			else {
				if (userObject.getAsJsonObject().has("AccountNumber") && ServiceLocator.currentService() != null)
					isCurrentUser = JsonUtil.getLong(userObject, "AccountNumber") == ServiceLocator.currentService().accountNumber;
			}
		} else {
			isProfilePrivate = JsonUtil.getBoolean(userObject, "isProfilePrivate");
			nickname  = JsonUtil.getString(userObject, "nickname");
			if (userObject.getAsJsonObject().has("profileId"))
				profileId  = JsonUtil.getString(userObject, "profileId");
			else if (userObject.getAsJsonObject().has("profileName"))
				profileId  = JsonUtil.getString(userObject, "profileName");
			photoUrl             = JsonUtil.getString(userObject, "photoUrl");
			location          = JsonUtil.getString(userObject, "location");
			followedByCurrentUser = JsonUtil.getBoolean(userObject, "followedByCurrentUser");
			if (userObject.getAsJsonObject().has("isCurrentUser"))
				isCurrentUser = JsonUtil.getBoolean(userObject, "isCurrentUser");
			else {
				if (userObject.getAsJsonObject().has("accountNumber") && ServiceLocator.currentService() != null)
					isCurrentUser = JsonUtil.getLong(userObject, "accountNumber") == ServiceLocator.currentService().accountNumber;
			}
		}
	}


	/**
	 * Builds a minimal summary in which the profile name serves as both id and nickname, while
	 * location and all flags keep their defaults.
	 */
	public UserSummary(String profileName, String photoUrl) {
		this.profileId = profileName;
		this.nickname  = profileName;
		this.photoUrl  = photoUrl;
	}
}
