/*
 * Holds a full user profile: the summary fields plus a background image id and an optional
 * public-info block. The constructor lets UserSummary parse the shared fields first, then reads
 * the image id by the dotted path BackgroundImageSettings.ImageId. It maps the PublicInfo object
 * with Gson into the nested class, passing both spellings PublicInfo and publicInfo to the lookup.
 */
package app.profile;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import json.JsonUtil;

/**
 * Data om en person
 */
@SuppressWarnings("WeakerAccess") public class UserProfile extends UserSummary {
	public PublicInfo publicInfo;
	public String     backgroundImageId;

	/**
	 * Konstruerar med data från server.
	 *
	 * @param userObject jsonobjekt
	 */
	public UserProfile(JsonElement userObject) {
		super(userObject);
		backgroundImageId = JsonUtil.getString(userObject, "BackgroundImageSettings.ImageId");
		JsonObject json = JsonUtil.getJsonObject(userObject, "PublicInfo", "publicInfo");
		// When no public-info object is found, publicInfo stays null, so readers must check it
		// before use.
		if (json != null)
			publicInfo = new Gson().fromJson(json, PublicInfo.class);
	}

	/**
	 * Offentlig info om en person (kan t.ex. vara länkar till hens sidor i sociala media)
	 */
	@SuppressWarnings("WeakerAccess") public static class PublicInfo {
		/**
		 * Gson maps each field by its SerializedName key, and the keys differ in case: Company is
		 * capitalised but title is not, and Name also accepts name. A key absent from the JSON
		 * leaves its field null.
		 */
		@Expose @SerializedName("Company") public  String company;
		@Expose @SerializedName(value = "Name", alternate = "name") public String name;
		@Expose @SerializedName("Tel") public       String tel;
		@Expose @SerializedName("Email") public     String email;
		@Expose @SerializedName("title") public     String title;
		@Expose @SerializedName("Facebook") public String facebook;
		@Expose @SerializedName("FacebookProfileLink") public String facebookProfileLink;
		@Expose @SerializedName("FacebookUserName") public    String facebookUserName;
		@Expose @SerializedName("Twitter") public  String twitter;
		@Expose @SerializedName("TwitterProfileLink") public String twitterProfileLink;
		@Expose @SerializedName("TwitterUserName") public     String twitterUserName;
		@Expose @SerializedName("Google") public   String google;
		@Expose @SerializedName("GoogleProfileLink") public String googleProfileLink;
		@Expose @SerializedName("GoogleUserName") public      String googleUserName;
		@Expose @SerializedName("Website") public  String website;
	}
}
