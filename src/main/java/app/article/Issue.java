/*
 * Holds one issue's metadata and builds URLs from it. The id-based constructor derives year from
 * the first four id characters and date from characters 4 to 11 read as yyyyMMdd. fromJson accepts
 * two JSON shapes, and both hand the masthead object to loadMastheads, which subscribes a
 * SwitchConsumer for this issue to SmartFlowConfig. getLibraryItem and getSlug resolve their
 * values on first use and cache them in fields.
 */
package app.article;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.access.FormatUtil;
import app.access.NetworkUtils;
import app.article3.SwitchConsumer;
import app.catalog2.ImageUrlService;
import app.di.AppContainer;
import smartflow.SmartFlowConfig;
import text.Strings;
import json.JsonUtil;
import functions.ErrorConsumers;

public class Issue
{
	public int version;
public String issueId, title;
	public Date date;
	public String year;
	public String slug;
	public String imageBaseUrl, thumbnailBaseUrl;
	public String language;

	@Deprecated
	public MyLibraryItem libraryItem;

	public Issue() {}

	@SuppressLint("CheckResult")
	public static Issue fromJson(JsonObject root){
if(root.isJsonNull()) return null;

		Issue issue;
        // Without "issueVer" or "version", id and title are read directly. Otherwise the id is
        // assembled from the nested newspaper object.
        if (!root.has("issueVer") && !root.has("version")) {
        	String issueId = JsonUtil.getFirstString(root, null, "id", "Id");
        	String title = JsonUtil.getFirstString(root, null, "title", "Title");
			issue = new Issue(issueId, title);

			issue.language = JsonUtil.getFirstString(root, null, "Language", "language");

			loadMastheads(issue, root);
		} else {
			JsonObject newspaperElement = JsonUtil.getObject(root, "newspaper");

			{
				final String title = JsonUtil.getString(newspaperElement, "name", null);

				final String date = JsonUtil.getString(root, "date", null);
				final String year = JsonUtil.getString(newspaperElement, "cid", null);
				final String issuePostfix = "000000";

				final String bundleIdPattern = "001001";

				int version = 0;
				if (root.has("issueVer")) {
					// The version is kept and set on the issue once it is built.
					version = JsonUtil.getInt(root, "issueVer", 0);
				} else if (root.has("version")) {
					version = JsonUtil.getInt(root, "version", 0);
				}

				// Concatenates cid, date, "000000", "00" and "001001". With cid C and date D this
				// gives C + D + "00000000001001", and the constructor then takes year and date
				// from whatever lands at those positions.
				String issueId = String.format(Locale.US, "%s%s%s%02d%s", year, date, issuePostfix, 0, bundleIdPattern);
				issue = new Issue(issueId, title);
				issue.version = version;
			}

			// Reads the dotted path "slugs.newspaper"; only this shape sets slug here.
			issue.slug = JsonUtil.getFirstString(root, null, "slugs.newspaper");
			loadMastheads(issue, newspaperElement);
		}
		return issue;
	}

	/**
	 * A non-empty id must have at least four characters, or substring throws.
	 */
	public static String extractYear(String issueId) {
		return !TextUtils.isEmpty(issueId)
				? issueId.substring(0, 4)
				: null;
	}

	/**
	 * Ids of twelve or more characters are parsed. Shorter ids, and any parse failure, give null
	 * because the exception is swallowed.
	 */
	public static Date parseDate(String issueId) {
		String datePart = !TextUtils.isEmpty(issueId) && issueId.length() > 11
				? issueId.substring(4, 12)
				: null;
		Date date = null;
		if (!TextUtils.isEmpty(datePart)) {
			try {
				date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(datePart);
			} catch (Throwable e) {}
		}
		return date;
	}

	/**
	 * Subscribes only when a "Mastheads" or "mastheads" object exists, and returns the same issue
	 * so callers can chain.
	 */
	public static Issue loadMastheads(Issue issue, JsonObject root) {
		JsonObject mastheads = JsonUtil.getFirstObject(root, "Mastheads", "mastheads");

		if (mastheads != null)
			SmartFlowConfig.getInstance().subscribe(new SwitchConsumer(mastheads, issue), ErrorConsumers.onSuccess, ErrorConsumers.onError, ErrorConsumers.onFinish);

		return issue;
	}

	public Issue(String issueId, String title) {
		this.issueId = issueId;
		this.title = title;
		this.year = extractYear(issueId);
		this.date = parseDate(issueId);
	}

	public String getYear() {
		return year;
	}

	/**
	 * Appends "&height=N" to imageBaseUrl. StringBuilder turns a null base into the text "null",
	 * which is why getColorIconUrl checks hasImage first.
	 */
	public String getImageUrlForHeight(final int height) {
		StringBuilder builder = new StringBuilder().append(imageBaseUrl);
		return FormatUtil.appendFormatted("&height=%s", new Object[]{height}, builder);
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Same characters as parseDate reads, but with no length check.
	 */
	public String getDatePart() {
		return issueId.substring(4, 12);
	}

	public String formatDate(String format, Locale locale) {
		return new SimpleDateFormat(format, locale).format(date);
	}

	public String getIssueId() {
		return issueId;
	}

	/**
	 * Looks the item up in the library once. If none is found, it caches a new dirty item carrying
	 * this issueId, so later calls return that placeholder without querying again.
	 */
	public MyLibraryItem getLibraryItem() {
		if (libraryItem == null) {
			libraryItem = AppContainer.getInstance().getMyLibrary().getItem(issueId);
		}

		if (libraryItem == null) {
			libraryItem = new MyLibraryItem();
			libraryItem.issueId = issueId;
			libraryItem.isDirty = true;
		}

		return libraryItem;
	}

	public String getPageUrl(Service service, int pageIndex) {
		return buildPageUrl(service, pageIndex, 240);
	}

	/**
	 * The base is used only while the network is connected and a service is given; otherwise null
	 * goes to Strings.combine. With page 3, version 2 and width 240, the query is
	 * "?cid=<year>&page=3&date=<yyyyMMdd>&v=2&width=240". Locale.US keeps the digits ASCII.
	 */
	public String buildPageUrl(Service service, int pageIndex, int pageWidth) {
		String thumbnail = NetworkUtils.isConnectedNow() && service != null ? ImageUrlService.getThumbnailUrl(service).getUrl() : null;
		String params = "?cid=%s&page=%s&date=%s&v=%d&width=%d";
		Locale locale = Locale.US;
		return Strings.combine(thumbnail, String.format(locale, params, year, pageIndex, formatDate("yyyyMMdd", locale), version, pageWidth));
	}

	/**
	 * @return the slug
	 */
	public String getSlug() {
		// Falls back first to year, then to the downloaded newspaper's slug for that year. A null
		// from newspaper.getSlug is not cached, so the lookup runs again next time.
		if (slug == null) {
			slug = getYear();
			Newspaper newspaper = AppContainer.getInstance().getDownloads().getNewspaper(getYear());
			if (newspaper != null) {
				slug = newspaper.getSlug();
			}
		}
		return slug;
	}

	public String getTitle() {
		return title;
	}
	public int getVersion() {
		return version;
	}

	public String getThumbnailUrlForHeight(final int height) {
		StringBuilder builder = new StringBuilder().append(thumbnailBaseUrl);
		return FormatUtil.appendFormatted("&height=%s", new Object[]{height}, builder);
	}

	public boolean hasImage() {
		return imageBaseUrl != null;
	}

	public boolean hasThumbnail() {
		return thumbnailBaseUrl != null;
	}
	/** The white masthead at the given height, or null when the issue has none. */
	public String getWhiteIconUrl(final int height) {
		return hasThumbnail() ? getThumbnailUrlForHeight(height) : null;
	}

	/** The colour masthead at the given height, or null when the issue has none. */
	public String getColorIconUrl(final int height) {
		return hasImage() ? getImageUrlForHeight(height) : null;
	}

	/** The library item of this issue, under the name the flow views read it by. */
	public MyLibraryItem getMyLibraryItem() {
		return getLibraryItem();
	}
}
