package smartpopup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.article.Article;
import app.device.AppSettings;
import app.di.AppContainer;

/**
 * Which entries the article menu offers, and whether the article may be read at all. Built from
 * the app's settings, narrowed by the issue and by the issue's content restrictions.
 */
public class MenuOptions {
    public final Service service;
    public boolean allowReading = true;
    public boolean pageViewEnabled = true;
    public boolean textViewEnabled = true;
    public boolean translateEnabled = true;
    public boolean showComments;
    public boolean showSave = true;
    public boolean showRadio;
    public boolean showShare = true;
    public boolean copyEnabled = true;
    public boolean editEnabled;
    public boolean fontSizeEnabled = true;
    public boolean voteEnabled;
    public boolean showFollow;
    public boolean showReport;
    public boolean showHide;

    public MenuOptions(Service service) {
        this.service = service;
        AppSettings settings = AppContainer.getInstance().getSettings();
        this.showComments = settings.features.commentsEnabled;
        this.voteEnabled = settings.features.commentsEnabled;
        this.showRadio = settings.readingSettings.radioEnabled && settings.features.ttsEnabled;
        this.showFollow = settings.readingSettings.followEnabled;
    }

    /** The options for an article; one without an issue has no page to show. */
    public static MenuOptions forArticle(Service service, Article article) {
        MenuOptions options = new MenuOptions(service);
        if (article != null && article.issue == null) {
            options.pageViewEnabled = false;
        }
        return options;
    }

    /** The options for an article of an issue in the library. */
    public static MenuOptions forItem(MyLibraryItem item, Service service) {
        MenuOptions options = new MenuOptions(service);
        if (item != null) {
            options.showRadio &= item.isRadioSupported();
        }
        return options;
    }

    /**
     * The options for an issue not in the library (the item stands in for it, its fields unset),
     * narrowed by the issue's content restrictions; absent flags allow.
     */
    public static MenuOptions parseJson(JsonObject json, MyLibraryItem item, Service service) {
        MenuOptions options = new MenuOptions(service);
        options.allowReading &= allowed(json, "AllowReading");
        options.showShare &= allowed(json, "AllowSharing");
        options.showComments &= allowed(json, "AllowComments");
        options.showRadio &= allowed(json, "AllowListening");
        options.copyEnabled &= allowed(json, "AllowCopying");
        options.translateEnabled &= allowed(json, "AllowTranslation");
        options.showSave &= allowed(json, "AllowSaving");
        return options;
    }

    private static boolean allowed(JsonObject json, String name) {
        JsonElement value = json != null ? json.get(name) : null;
        return value == null || value.isJsonNull() || value.getAsBoolean();
    }
}
