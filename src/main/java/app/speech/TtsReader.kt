/*
 * Reads a list of text segments aloud through Android TextToSpeech, one segment at a time, and
 * feeds word timings to a DurationEstimator. The constructor builds the estimator from a
 * SpeechRateModel and starts the engine. The engine's init callback sets language and rate, opens
 * initLatch and starts speaking unless paused. Each finished utterance advances currentIndex and
 * queues the next segment until the list ends. Status reaches the listener's owner handler as
 * messages 102, 103 and 104, and pause and resume adjust the estimator's pause bookkeeping.
 */
package app.speech

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import app.audio.SpeechEventSink
import java.util.Locale
import java.util.concurrent.CountDownLatch

class TtsReader(
  @JvmField val context: Context,
  language: String,
  private val speechRate: Int,
  useEnglish: Boolean,
  @JvmField val callback: Listener?,
) {

  /**
   * The system default rate is stored in hundredths, so a setting of 100 becomes 1.0.
   */
  @JvmField val defaultRate: Float = Settings.Secure.getInt(context.contentResolver,
      Settings.Secure.TTS_DEFAULT_RATE, TextToSpeech.Engine.DEFAULT_RATE).let {
    it / 100f
  }
  @JvmField var rate = speechRate

  /**
   * Its count reaches zero only after a successful engine init; resume and speakNext check the
   * count rather than wait on it.
   */
  private val initLatch = CountDownLatch(1)

  @JvmField var language: Locale? =
      if (useEnglish || TextUtils.isEmpty(language)) Locale.ENGLISH else Locale(language)

  @JvmField val segments = mutableListOf<String>()

  @JvmField var paused = false
  /**
   * Cleared by stopSpeaking so that a later onDone does not advance currentIndex, which makes
   * resume repeat the interrupted segment.
   */
  private var speaking = false
  lateinit var tts: TextToSpeech
  private val params = Bundle()
  @JvmField var utteranceId: String? = null
  @JvmField var currentIndex = 0
  @JvmField var timer: DurationEstimator? = null

  init {
    val modelLanguage = this.language?.language ?: Locale.ENGLISH.language
    // to avoid bad state, any invalid speech rate should revert to regular
    val readingSpeed =
        ReadingSpeed.values().find { speechRate == it.value } ?: ReadingSpeed.REGULAR
    // The model uses the locale's language code and the chosen speed, with overrides read from the
    // "model_image" preferences file.
    timer = DurationEstimator().also {
      it.switchStats(
          SpeechRateModel(
              language = modelLanguage,
              speed = readingSpeed,
              prefs = context.getSharedPreferences("model_image", Context.MODE_PRIVATE),
              assets = context.assets
          )
      )
    }
    tts =
        TextToSpeech(
            context
        ) { onInitStatus: Int ->
          if (TextToSpeech.SUCCESS != onInitStatus) {
            // When init fails, message 103 is posted and the engine is shut down.
            callback?.owner?.handler?.sendMessage(
                Message.obtain(null, 103)
            )
            tts.shutdown()
            return@TextToSpeech
          }

          // An exception from setLanguage is treated the same as an unsupported language.
          var result =
              try {
                tts.setLanguage(this.language)
              } catch (t: Throwable) {
                TextToSpeech.LANG_NOT_SUPPORTED
              }
          // Only a non-English request aborts here, with message 104; when useEnglish is set, init
          // continues whatever setLanguage returned.
          if (!useEnglish && (
                  TextToSpeech.LANG_NOT_SUPPORTED == result || TextToSpeech.LANG_MISSING_DATA == result)
          ) {
            tts.shutdown()
            callback?.owner?.handler?.sendMessage(
                Message.obtain(null, 104)
            )
            return@TextToSpeech
          }
          // Scales the system default by speechRate percent; for example, a default of 1.0 with
          // speechRate 150 gives 1.5.
          tts.setSpeechRate(defaultRate * 1.0f * speechRate / 100)
          tts.stop()
          // The latch opens only here, so a resume called earlier just clears paused, and speaking
          // starts on the next line.
          initLatch.countDown()
          if (!paused) {
            resume()
          }
        }.also {
          it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            // With 3 segments, finishing index 2 while speaking makes currentIndex 3, which equals
            // the size, so 102 is posted instead of speaking again.
            override fun onDone(utteranceId: String) {
              if (speaking) {
                currentIndex++
              }
              timer?.wordIndex = currentIndex
              if (paused) {
                return
              }
              if (currentIndex == segments.size && speaking) {
                callback?.owner?.handler?.sendMessage(
                    Message.obtain(null, 102)
                )
                return
              }
              speakNext()
            }

            override fun onStart(utteranceId: String) {
            }

            override fun onError(utteranceId: String) {
            }

            // Duration runs from sessionStart, shifted by the last pause length, to now. For
            // example, with sessionStart 1000, pausedAt 200 and now 1700, duration is 500, and
            // elapsed is 200 if the previous range ended at punctuation (300 ms subtracted) or 500
            // otherwise. Elapsed is recorded under the previous range's text, and then the current
            // range becomes the new text.
            override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
              super.onRangeStart(utteranceId, start, end, frame)
              timer?.let {
                val now = System.currentTimeMillis()
                val duration = (now - (it.sessionStart + it.pausedAt))
                it.pausedAt = 0
                val elapsed = maxOf(
                    duration - (if (it.enabled) 300 else 0),
                    0
                )
                it.baseOffset += (duration * (it.stats?.paceScale?.value ?: 1.0)).toInt()
                it.startedAt += elapsed
                it.sessionStart = now

                if (!it.wordDurations.containsKey(it.text)) {
                  it.wordDurations[it.text] = mutableListOf(elapsed.toDouble())
                  it.pendingDurations[it.text] = mutableListOf(elapsed.toDouble())
                } else {
                  it.wordDurations[it.text]?.add(elapsed.toDouble())
                  it.pendingDurations[it.text]?.add(elapsed.toDouble())
                }
                // wordIndex is kept equal to currentIndex by onDone, so word is the segment being
                // spoken.
                val word = it.words[it.wordIndex]
                // end is clamped to the word length; word[matchEnd] is read only when it exists.
                val matchEnd = if (end >= word.length) word.length else end
                it.text = word.substring(start, matchEnd)
                it.enabled = matchEnd < word.length && it.punctuation.contains(word[matchEnd])
              }
            }
          })
        }
  }

  fun pause() {
    paused = true
    // pausedAt holds the pause timestamp until resume turns it into a pause length.
    timer?.pausedAt = System.currentTimeMillis()
    stopSpeaking()
  }

  fun resume() {
    paused = false
    timer?.let {
      if (it.pausedAt != 0L) {
        // A pause at 5000 and a resume at 5800 leave pausedAt at 800, which onRangeStart subtracts
        // once and then resets to 0.
        it.pausedAt = System.currentTimeMillis() - it.pausedAt
      }
    }
    if (0L == initLatch.count) {
      speakNext()
    }
  }

  private fun speakNext() {
    // Nothing is queued before init completes, while paused, or when there are no segments.
    if (segments.isEmpty() || paused || 0L != initLatch.count) {
      return
    }
    val s = segments[currentIndex]
    timer?.startedAt = 0
    timer?.advanceTo(currentIndex)
    callback?.onSpeechDone()
    // Pause markers become silence of 250 ms or 2000 ms. QUEUE_FLUSH drops anything still queued,
    // and every utterance reuses the same utteranceId.
    when (s) {
      "<paragraph_pause>" -> tts.playSilentUtterance(250, TextToSpeech.QUEUE_FLUSH, utteranceId)
      "<article_pause>" -> tts.playSilentUtterance(2000, TextToSpeech.QUEUE_FLUSH, utteranceId)
      else -> tts.speak(s, TextToSpeech.QUEUE_FLUSH, params, utteranceId)
    }
    speaking = true
  }

  fun stopSpeaking() {
    speaking = false
    tts.stop()
  }

  /**
   * owner's handler receives the numbered status messages, and onSpeechDone is called each time
   * speakNext queues a segment.
   */
  interface Listener {
    val owner: SpeechEventSink

    fun onSpeechDone()
  }
}
