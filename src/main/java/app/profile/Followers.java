/*
 * Builds a user's follower and follows lists from a server JSON object. parse reads the
 * IsFollowing flag, then handles each of the two arrays the same way: it creates a paged list
 * sized to the array, with a total, and fills it through addUsers, one UserSummary per element.
 */
package app.profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.paging.PagedUsers;

import json.JsonUtil;

import java.util.List;

/**
 * Vilka användare (följare och följs) av en användare
 */
public class Followers {
	public boolean                  isFollowing;
	public PagedUsers<UserSummary> followers;
	public PagedUsers<UserSummary> follows;

	/**
	 * Skapar ett en instans från data från servern.
	 *
	 * @param jsonObject jsonobjekt
	 */
	public static Followers parse(JsonElement jsonObject) {
		Followers followers = new Followers();
		followers.isFollowing = JsonUtil.getBoolean(jsonObject, "IsFollowing");

		JsonArray fers = JsonUtil.getJsonArray(jsonObject, "Followers");
		// The second argument is FollowersTotal minus FollowersOtherCount, so 120 and 20 give 100;
		// the follows list below uses the same rule.
		followers.followers = new PagedUsers<>(fers.size(),
				JsonUtil.getInt(jsonObject, "FollowersTotal") - JsonUtil.getInt(jsonObject, "FollowersOtherCount"));
		addUsers(fers, followers.followers);

		JsonArray fows = JsonUtil.getJsonArray(jsonObject, "Follows");
		followers.follows = new PagedUsers<>(fows.size(),
				JsonUtil.getInt(jsonObject, "FollowsTotal") - JsonUtil.getInt(jsonObject, "FollowsOtherCount"));
		addUsers(fows, followers.follows);
		return followers;
	}

	/**
	 * Adds to the list in array order; each element must be a JSON object, because UserSummary
	 * calls getAsJsonObject on it.
	 */
	public static void addUsers(JsonArray json, List<UserSummary> list) {
		for (JsonElement element : json)
			list.add(new UserSummary(element));
	}
}
