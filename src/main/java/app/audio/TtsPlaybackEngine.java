/*
 * Implements PlaybackEngine with a TtsReader that speaks an article one segment at a time. A
 * DurationEstimator turns text into estimated times, so callers can show a position and a duration
 * and can seek. prepare sets the language, rebuilds the SpeechRateModel for the current rate,
 * fills the reader's segments list with the title, the sentences and pause markers, resets the
 * estimator and posts 105. init must run before any other method, because every method reads
 * engine. The "volume" is a percentage that scales the reader's default speech rate.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import app.article.Article;
import app.article.RichText;
import app.di.AppContainer;
import app.issues2.ArticleInfo;
import app.speech.DurationEstimator;
import app.speech.ReadingSpeed;
import app.speech.SpeechRateModel;
import app.speech.TextStats;
import app.speech.TtsReader;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import collections.CollectionUtils2;

public class TtsPlaybackEngine implements PlaybackEngine, SpeechEventSink {

    public TtsPlaybackEngine(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void init(Context context, String streamer, boolean cdnEnabled) {
        // Each init creates a fresh reader, starting at the rate saved in preferences. getOwner
        // hands this object to the reader as its event sink.
        engine = new TtsReader(
                context,
                streamer,
                AppContainer.getInstance().getPreferences().getPlaybackSpeed(),
                cdnEnabled,
                new TtsReader.Listener() {
                    @Override
                    public SpeechEventSink getOwner() {
                        return TtsPlaybackEngine.this;
                    }

                    @Override
                    public void onSpeechDone() {
                        // Posts 106 to the handler when the reader reports that speech is done.
                        handler.sendMessage(Message.obtain(null, 106));
                    }
                });
    }

    @Override
    public void prepare(Context context, ArticleInfo articleInfo) throws Exception {
        // apply the article's language and rebuild the rate model for it
        Article sourceArticle = articleInfo.sourceArticle;
        // Falls back to English when there is no source article; the title and text steps
        // below are then skipped.
        String languageCode = sourceArticle != null ? sourceArticle.getLanguage() : "en";
        Locale locale;
        try {
            // A null language code throws here and falls back to English.
            locale = new Locale(languageCode);
        } catch (Throwable x) {
            locale = Locale.ENGLISH;
        }
        engine.language = locale;
        engine.tts.setLanguage(locale);

        Locale currentLocale = engine.language;
        String language;
        // Same language fallback as in setVolume, so both build the model the same way.
        if (currentLocale == null || (language = currentLocale.getLanguage()) == null) {
            language = Locale.ENGLISH.getLanguage();
        }
        ReadingSpeed speed = null;
        // The rate must equal a ReadingSpeed value exactly; any other rate uses the REGULAR model.
        for (ReadingSpeed candidate : ReadingSpeed.values()) {
            if (candidate.getValue() == engine.rate) {
                speed = candidate;
                break;
            }
        }
        if (speed == null) {
            speed = ReadingSpeed.REGULAR;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = engine.context.getSharedPreferences("model_image", 0);
        AssetManager assets = engine.context.getAssets();
        SpeechRateModel model = new SpeechRateModel(language, speed, sharedPreferences, assets);
        if (engine.timer != null) {
            engine.timer.switchStats(model);
        }
        if (engine.timer != null) {
            // currentIndex still holds the previous article's position at this point; it is set to
            // 0 just below.
            engine.timer.advanceTo(engine.currentIndex);
        }
        if (engine.callback != null) {
            engine.callback.onSpeechDone();
        }

        // split the article into title and sentences, separated by pause markers
        engine.currentIndex = 0;
        // The segments list is reused. For a title "T" and a single line "Hi. Bye.", it becomes
        // [<article_pause>, T, <paragraph_pause>, "Hi. ", "Bye.", <paragraph_pause>], because a
        // sentence break keeps the trailing space with the sentence before it.
        List<String> segments = engine.segments;
        segments.clear();
        segments.add("<article_pause>");
        RichText title = sourceArticle != null ? sourceArticle.getTitle() : null;
        if (title != null) {
            String titleText = title.text;
            if (titleText != null) {
                segments.add(titleText);
            }
        }
        segments.add("<paragraph_pause>");
        // The sentence rules follow engine.language, which was set above.
        BreakIterator sentenceIterator = BreakIterator.getSentenceInstance(engine.language);
        String articleId = sourceArticle != null ? sourceArticle.getArticleId() : null;
        if (articleId == null && sourceArticle != null) {
            articleId = sourceArticle.getId();
        }
        // The article id is preferred, then getId(); with neither, a random UUID gives each such
        // prepare a distinct id.
        engine.utteranceId = articleId == null ? UUID.randomUUID().toString() : articleId;
        if (sourceArticle != null) {
        for (String textLine : sourceArticle.getTextLines()) {
            sentenceIterator.setText(textLine);
            int start = sentenceIterator.first();
            int end = sentenceIterator.next();
            // An empty line yields no sentences but still adds a paragraph pause.
            while (end != BreakIterator.DONE) {
                engine.segments.add(textLine.substring(start, end));
                start = end;
                end = sentenceIterator.next();
            }
            engine.segments.add("<paragraph_pause>");
        }
        }

        DurationEstimator timer = engine.timer;
        if (timer != null) {
            List<String> portions = engine.segments;
            timer.wordIndex = 0;
            // The estimator holds the same list object as the reader, so both see the same
            // segments.
            timer.words = portions;
            // 0 means not started yet, so the session start is recorded only once.
            if (timer.sessionStart == 0L) {
                timer.sessionStart = System.currentTimeMillis();
            }
            // Position goes back to 0 for the new article.
            timer.baseOffset = 0;
            timer.wordIndex = 0;
        }
        if (engine.timer != null) {
            engine.timer.advanceTo(engine.currentIndex);
        }
        // A reader that is already speaking continues with the new text; a paused one stays
        // paused.
        if (!engine.paused) {
            engine.resume();
        }

        // Posted once segments are ready, the same number that MediaPlayerEngine posts when it is
        // prepared.
        handler.sendMessage(Message.obtain(null, 105));
    }

    @Override
    public void start() {
        // Play after the article was spoken to its end starts it again, from where seekTo(0)
        // puts it.
        if (engine.currentIndex >= engine.segments.size()) {
            engine.currentIndex = 0;
            if (engine.timer != null) {
                // Zeroing baseOffset makes getCurrentPosition report 0 again.
                engine.timer.baseOffset = 0;
                engine.timer.wordIndex = 0;
            }
        }
        engine.resume();
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public boolean isPlaying() {
        // Reflects only the reader's paused flag, not whether audio is actually sounding.
        return !engine.paused;
    }

    @Override
    public void release() {
        engine.stopSpeaking();

        engine.segments.clear();
        engine.currentIndex = 0;
        engine.stopSpeaking();
        // After shutdown this reader can't speak again; init must create a new one.
        engine.tts.shutdown();
    }

    @Override
    public void reset() {
        // Unlike release, this keeps the reader and its speech engine alive for the next prepare.
        engine.segments.clear();
        engine.currentIndex = 0;
        engine.stopSpeaking();
    }

    @Override
    public int getVolume() {
        // Returns the rate percentage, for example 100 for the default rate.
        return engine.rate;
    }

    @Override
    public void setVolume(int volume) {
        // update engine rate and restart speaking
        engine.rate = volume;

        // - re-adjust timer to make it aware of changes in model
        Locale currentLocale = engine.language;
        String language;
        if (currentLocale == null || (language = currentLocale.getLanguage()) == null) {
            language = Locale.ENGLISH.getLanguage();
        }
        ReadingSpeed speed = null;
        // Picks the model for the new rate, falling back to REGULAR exactly as prepare does.
        for (ReadingSpeed candidate : ReadingSpeed.values()) {
            if (candidate.getValue() == volume) {
                speed = candidate;
                break;
            }
        }
        if (speed == null) {
            speed = ReadingSpeed.REGULAR;
        }
        SharedPreferences sharedPreferences = engine.context.getSharedPreferences("model_image", 0);
        AssetManager assets = engine.context.getAssets();
        SpeechRateModel model = new SpeechRateModel(language, speed, sharedPreferences, assets);
        if (engine.timer != null) {
            engine.timer.switchStats(model);
        }
        if (engine.timer != null) {
            engine.timer.advanceTo(engine.currentIndex);
        }
        // After the model swap, the reader gets defaultRate × volume / 100, so volume 150 speaks
        // at 1.5 × the default rate. Pausing and resuming then makes the new rate take effect.
        if (engine.callback != null) {
            engine.callback.onSpeechDone();
        }

        // applies current rate to the reader
        engine.tts.setSpeechRate(engine.defaultRate * 1.0f * volume / 100);

        // stop speaking
        engine.pause();
        // resume speaking
        engine.resume();
    }

    @Override
    public long getCurrentPosition() {
        // Position and duration are estimates from the rate model, not measured audio time; each
        // is 0 without an estimator.
        return (engine.timer!=null) ? engine.timer.baseOffset : 0;
    }

    @Override
    public long getDuration() {
        return (engine.timer!=null) ? engine.timer.estimatedDuration : 0;
    }

    // Moves to the portion whose estimated start time is closest to the requested position.
    @Override
    public void seekTo(long seek) {
        // seekTo always ends by resuming, so a seek while paused starts speech again.
        engine.paused = true;

        engine.pause();

        DurationEstimator timer = engine.timer;
        int index = -1;

        if (timer != null) {
            SpeechRateModel stats = timer.stats;
            if (stats != null) {
                Double[] rates = stats.getAdjustedRates();

                // - current estimated position
                long gap = timer.baseOffset;
                long trueDuration = 0L;
                int indexDelta;
                // When seek equals the current offset, the backward branch runs and stops at once,
                // leaving the index unchanged.
                if (seek > gap) {
                    // - forward: extend the span after the current portion until the seek position is reached
                    long previousDuration = 0L;
                    int steps = 0;
                    long reached;
                    while (true) {
                        reached = gap + trueDuration;
                        // Each step estimates words[wordIndex, wordIndex+steps) minus startedAt.
                        // The loop stops once that span reaches seek, or at the last segment.
                        // Example: offset 10000, seek 13400, spans of 3000 then 5000: reached goes
                        // 10000, 13000, 15000, so steps = 2 and previousDuration = 3000.
                        if (reached >= seek || timer.wordIndex + steps >= timer.words.size() - 1) {
                            break;
                        }
                        steps++;
                        int from = timer.wordIndex;
                        long duration = timer.estimateDuration(new TextStats(CollectionUtils2.joinToStringDefault(
                                timer.words.subList(from, from + steps), null, null, null, 0, null, null, 63)),
                                rates) - timer.startedAt;
                        previousDuration = trueDuration;
                        trueDuration = duration;
                    }
                    indexDelta = Math.min(steps, timer.words.size() - 1 - timer.wordIndex);
                    // - snap to the closer of the last two portion boundaries
                    if (Math.abs(seek - (gap + previousDuration)) < Math.abs(seek - reached)) {
                        indexDelta--;
                    }
                } else {
                    // - backward: extend the span before the current portion until the seek position is reached
                    long previousDuration = 0L;
                    indexDelta = 0;
                    long reached;
                    while (true) {
                        reached = gap - trueDuration;
                        if (reached <= seek) {
                            break;
                        }
                        int from = timer.wordIndex;
                        // Stops at segment 0, so the loop can't go before the first segment.
                        if (from + indexDelta <= 0) {
                            break;
                        }
                        indexDelta--;
                        long duration = timer.estimateDuration(new TextStats(CollectionUtils2.joinToStringDefault(
                                timer.words.subList(from + indexDelta, from), null, null, null, 0, null, null, 63)),
                                rates) - timer.startedAt;
                        previousDuration = trueDuration;
                        trueDuration = duration;
                    }
                    // The same nearest-boundary choice as going forward, but never past index 0.
                    if (timer.wordIndex + indexDelta > 0
                            && Math.abs(seek - (gap - previousDuration)) < Math.abs(seek - reached)) {
                        indexDelta--;
                    }
                }
                index = timer.wordIndex + indexDelta;
            }
        } else {
            // Without an estimator, a seek goes back to the first segment.
            index = 0;
        }

        engine.currentIndex = index;

        DurationEstimator currentTimer = engine.timer;
        if (currentTimer != null) {
            // The offset is re-estimated from the text between the old and the new index; index 0
            // always resets it to 0.
            int from = Math.min(index, currentTimer.wordIndex);
            int to = Math.max(index, currentTimer.wordIndex);
            TextStats span = new TextStats(CollectionUtils2.joinToStringDefault(
                    currentTimer.words.subList(from, to), null, null, null, 0, null, null, 63));
            boolean forward = index > currentTimer.wordIndex;
            SpeechRateModel currentStats = currentTimer.stats;
            if (currentStats != null) {
                long spanDuration = currentTimer.estimateDuration(span, currentStats.getAdjustedRates()) - currentTimer.startedAt;

                // - update offset on position change
                currentTimer.baseOffset = index == 0 ? 0 : forward ? (int) spanDuration + currentTimer.baseOffset : currentTimer.baseOffset - (int) spanDuration;

                // - advance to the point to which we have skipped
                currentTimer.advanceTo(index);
            }
        }

        // Notifies the reader's callback so listeners see the new position.
        if (engine.callback != null) {
            engine.callback.onSpeechDone();
        }

        engine.resume();
    }

    /**
     * Null until init.
     */
    public TtsReader engine;
    public Handler handler;

    @Override
    public Handler getHandler() {
        return handler;
    }
}
