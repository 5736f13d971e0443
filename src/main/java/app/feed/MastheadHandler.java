/*
 * Consumes a JSON response describing a newspaper. It reads the right-to-left flag, the name and
 * the masthead image ids. From these it builds a PNG masthead URL sized to the feed's masthead
 * height. The results go to PageSetLoader.load, together with the page set, callbacks and layout
 * config captured at construction. The dark theme prefers the white masthead and the light theme
 * the colour one, each falling back to the other. PageLoadErrorHandler is the matching error path
 * and calls the same load with no name or URL.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.regex.Pattern;

import app.access.FormatUtil;
import smartflow.SmartFlowConfig;
import app.home.FlowBlockCallbacks;
import json.JsonUtil;
import app.pages.PageSetData;
import app.fensator.ServiceAccess;
import app.reading.widgets.PageFitSelector;
import app.text.UrlBuilder;
import io.reactivex.functions.Consumer;

public final class MastheadHandler<T> implements Consumer {
    public final PageSetLoader loader;
    public final PageSetData pageSet;
    public final FlowBlockCallbacks callbacks;
    public final PageFitSelector layoutConfig;

    public MastheadHandler(PageSetLoader loader, PageSetData pageSet, FlowBlockCallbacks callbacks, PageFitSelector layoutConfig) {
        this.loader = loader;
        this.pageSet = pageSet;
        this.callbacks = callbacks;
        this.layoutConfig = layoutConfig;
    }

    @Override
    public void accept(Object result) {
        JsonElement element = (JsonElement) result;
        // "Newspaper", "IsRightToLeft" and "Name" are read without checks. If any is missing,
        // accept throws and load is never called.
        JsonElement jsonElement = element.getAsJsonObject().get("Newspaper");
        JsonObject newspaper = jsonElement.getAsJsonObject();
        boolean isRightToLeft = newspaper.get("IsRightToLeft").getAsBoolean();
        String name = newspaper.get("Name").getAsString();
        Context context = this.loader.mStatus.getContext();
        // Pixel height of the masthead slot, sent as the height query value so the requested image
        // matches the space it fills.
        int mastheadHeight = context.getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        // Looked up by a string key and used here only to ask whether the dark theme applies.
        var themeSettings = ServiceAccess.lookup("ServiceLocator.getInstance()");
        Context statusContext = this.loader.mStatus.getContext();
        String mastheadUrl = null;
        // The white masthead is preferred in the first branch, the colour one in the second
        if (themeSettings.isDarkTheme(statusContext instanceof Activity ? (Activity) statusContext : null)) {
            Integer height = mastheadHeight;
            Pattern pattern = Newspaper.pattern;
            JsonObject jsonObject = JsonUtil.getObject(newspaper, "Mastheads", "mastheads");
            // With no Mastheads object, or neither image id present, mastheadUrl stays null and
            // load still runs with a null URL.
            if (jsonObject != null) {
                String colorImageId = JsonUtil.getString(jsonObject, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtil.getString(jsonObject, null, "WhiteImageId", "whiteImageId");
                if (whiteImageId != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The URL is the base URL plus the image id and "?encoding=png", then
                    // "&height=" and the pixel height. With a 150 px height it ends
                    // "?encoding=png&height=150".
                    UrlBuilder.appendUrl(stringBuilder, SmartFlowConfig.getInstance().getValue().baseUrl, whiteImageId, "?encoding=png");
                    mastheadUrl = FormatUtil.appendFormatted("&height=%s", new Object[]{height}, stringBuilder);
                } else if (colorImageId != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    UrlBuilder.appendUrl(stringBuilder, SmartFlowConfig.getInstance().getValue().baseUrl, colorImageId, "?encoding=png");
                    mastheadUrl = FormatUtil.appendFormatted("&height=%s", new Object[]{height}, stringBuilder);
                }
            }
        } else {
            Integer height = mastheadHeight;
            Pattern pattern = Newspaper.pattern;
            JsonObject jsonObject = JsonUtil.getObject(newspaper, "Mastheads", "mastheads");
            // Same lookup as the dark branch, but the colour id is tried first.
            if (jsonObject != null) {
                String colorImageId = JsonUtil.getString(jsonObject, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtil.getString(jsonObject, null, "WhiteImageId", "whiteImageId");
                if (colorImageId != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    UrlBuilder.appendUrl(stringBuilder, SmartFlowConfig.getInstance().getValue().baseUrl, colorImageId, "?encoding=png");
                    mastheadUrl = FormatUtil.appendFormatted("&height=%s", new Object[]{height}, stringBuilder);
                } else if (whiteImageId != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    UrlBuilder.appendUrl(stringBuilder, SmartFlowConfig.getInstance().getValue().baseUrl, whiteImageId, "?encoding=png");
                    mastheadUrl = FormatUtil.appendFormatted("&height=%s", new Object[]{height}, stringBuilder);
                }
            }
        }

        PageSetLoader loader = this.loader;
        PageSetData pageSetData = this.pageSet;
        // Only name, mastheadUrl and isRightToLeft come from the response; the other arguments
        // pass through unchanged from the constructor.
        loader.load(pageSetData, name, mastheadUrl, isRightToLeft, this.callbacks, this.layoutConfig);
    }
}
