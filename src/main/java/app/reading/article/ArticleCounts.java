package app.reading.article;

import app.device.AppPreferences;

import app.di.AppContainer;

public final class ArticleCounts {
    // Both values are checked for null, each with its given message.
    public static int sumCounts(String str, String str2, int i) {
        AppContainer container = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, str);
        AppPreferences preferences = container.getPreferences();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, str2);
        return preferences.getTextViewScale() + i;
    }

    // The same sum as a text size in sp, for callers that set it as a float.
    public static float scaledSize(String str, String str2, int i) {
        return (float) sumCounts(str, str2, i);
    }
}
