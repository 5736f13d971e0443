/*
 * Adjusts articles for text-to-speech. When the force_tts_language resource is non-empty, an
 * article lacking a short title gets that value as both titles. When clearExtras is set and the
 * account's features have TTS off, the article's tags are emptied.
 */
package app.articles;

import android.content.Context;

import com.holamx.ipad.stdviewer.R;

import java.util.Set;

import app.account3.AuthManagerLookup;
import app.article.Article;
import kotlin.jvm.internal.Intrinsics;

public final class TtsLanguageDecorator implements ArticleDecorator {
	public final boolean ttsEnabled;
	public final String ttsLanguage;
	public boolean clearExtras;

	public TtsLanguageDecorator(Context context) {
		String language = context.getResources().getString(R.string.force_tts_language);
		Intrinsics.checkNotNullExpressionValue(language, "context.resources.getStr…tring.force_tts_language)");
		this.ttsLanguage = language;
		ttsEnabled = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").features.ttsEnabled;
	}

	@Override
	public void decorate(Article article) {
		Intrinsics.checkNotNullParameter(article, "article");
		CharSequence forced = (CharSequence)ttsLanguage;

		boolean hasForced = forced.length() > 0;
		if (hasForced) {
			CharSequence current = article.shortTitle;
			if (current == null || current.length() == 0) {
				// This runs only when shortTitle is null or empty; an article that has a short
				// title keeps both of its titles.
				article.longTitle = article.shortTitle = ttsLanguage;
			}
		}

		if (clearExtras && !ttsEnabled) {
			Set<String> tags = article.tags;
			if (tags != null) {
				tags.clear();
			}
		}
	}
}
