package app.profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import opinions.Opinion;
import app.opinion.TrendEntry;

import app.paging.OpinionList;
import app.paging.PagedUsers;
import app.paging.TrendList;

import json.JsonUtil;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Användardata och sidor för en användare
 */
public class SocialInfo {
	/**
	 * Profile, followers, opinions and owned publications for one user.
	 */
	public UserProfile               socialInfo;
	public List<String>              ownedPublications = new ArrayList<>();
	public OpinionList               opinions;
	public Followers                 userFollowers;

	/**
	 * Parsar data från server.
	 *
	 * @param jsonObject json
	 * @return denna instans
	 */
	public SocialInfo parse(JsonElement jsonObject) {
		socialInfo = new UserProfile(JsonUtil.getJsonObject(jsonObject, "SocialInfo", "socialInfo"));

		// Don't parse social data if user profile is private
		if (socialInfo.isProfilePrivate) {
			Followers emptyFollowers = new Followers();
			emptyFollowers.isFollowing = false;
			emptyFollowers.followers   = new PagedUsers<>(0, 0);
			emptyFollowers.follows     = new PagedUsers<>(0, 0);
			userFollowers      = emptyFollowers;
			socialInfo.followedByCurrentUser = userFollowers.isFollowing;
			// The trend lists built here and below are not stored in any field.
			opinions = new OpinionList(0, 0);
			new TrendList(0, 0);
		}
		else {
			userFollowers      = Followers.parse(JsonUtil.getJsonElement(jsonObject, "UserFollowers"));
			socialInfo.followedByCurrentUser = userFollowers.isFollowing;

			JsonArray array = JsonUtil.getJsonArray(jsonObject, "Opinions.Items");
			int opinionCount = JsonUtil.getInt(jsonObject, "OpinionsTotal");
			// A missing items array gives a list of size 0 but the total from the server.
			OpinionList opinionList = new OpinionList(array != null ? array.size() : 0, opinionCount);
			if (array != null)
				for (JsonElement item : array)
					opinionList.add(new Opinion(item.getAsJsonObject()));
			opinions = opinionList;

			array = JsonUtil.getJsonArray(jsonObject, "TrendsWhereUserIsLeader.Items");
			int trendCount = JsonUtil.getInt(jsonObject, "TrendsWhereUserIsLeaderTotal");
			TrendList trends = new TrendList(array != null ? array.size() : 0, trendCount);
			if (array != null)
				for (JsonElement item : array)
					trends.add(new TrendEntry(item.getAsJsonObject()));
		}

		JsonArray jsonArray = JsonUtil.getJsonArray(jsonObject, "ownedPublications");
		// A missing or empty array always gives an empty list, never null.
		if (jsonArray == null || jsonArray.isJsonNull() || jsonArray.size() == 0) {
			ownedPublications = new ArrayList<>(0);
		} else {
			List<String> list = new ArrayList<>(jsonArray.size());
			for (int i = 0; i < jsonArray.size(); ++i) {
				// Each element must be a JSON primitive or getAsString throws.
				list.add(jsonArray.get(i).getAsString());
			}
			ownedPublications = list;
		}
		JsonArray collectionArray = JsonUtil.getJsonArray(jsonObject, "Collections.Items");
		// Like the opinions above: the list holds the items sent, total is the server's count.
		collections = new PagedUsers<>(collectionArray != null ? collectionArray.size() : 0, JsonUtil.getInt(jsonObject, "CollectionsTotal"));
		if (collectionArray != null)
			for (JsonElement item : collectionArray)
				collections.add(new Collection(item.getAsJsonObject()));
		return this;
	}

	/** The user's public collections (first page) and their total. */
	public PagedUsers<Collection> collections = new PagedUsers<>(0, 0);
}
