/*
 * Loads a set of twelve per-slot speech-rate numbers for one language and reading speed, first
 * from a comma-separated string in SharedPreferences and otherwise from a bundled JSON asset
 * array, falling back to all zeros when loading fails. Each number is stored multiplied by 100
 * alongside a divisor, and getAdjustedRates divides them back out.
 */
package app.speech

import android.content.SharedPreferences
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

class SpeechRateModel(
  language: String,
  private val speed: ReadingSpeed,
  @JvmField val prefs: SharedPreferences,
  private val assets: AssetManager
) {
  /**
   * The slots are filled by init, which runs after these initializers because it appears later in
   * the class; for example, a stored "0.35" becomes 35.0 with divisor 100, and getAdjustedRates
   * returns 0.35.
   */
  @JvmField val rates =
      arrayOf<Double>(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
  @JvmField val divisors = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
  @JvmField val modelName: String = "model_${language}_${speed.value}"
  /**
   * Speed value as a fraction, so a value of 150 gives 1.5.
   */
  val paceScale = lazy { speed.value / 100.0 }

  fun getAdjustedRates(): Array<Double> {
    return arrayOf(
        divide(rates[0], divisors[0]),
        divide(rates[1], divisors[1]),
        divide(rates[2], divisors[2]),
        divide(rates[3], divisors[3]),
        divide(rates[4], divisors[4]),
        divide(rates[5], divisors[5]),
        divide(rates[6], divisors[6]),
        divide(rates[7], divisors[7]),
        divide(rates[8], divisors[8]),
        divide(rates[9], divisors[9]),
        divide(rates[10], divisors[10]),
        divide(rates[11], divisors[11])
    )
  }

  /**
   * The preferences value wins over the asset when present. Any count other than twelve, and any
   * read or parse exception, leaves every rate at 0.0 with divisor 1, so getAdjustedRates then
   * yields twelve zeros.
   */
  init {
    try {
      val raw: List<String> = when (val modelData: String? = prefs.getString(modelName, null)) {
        null -> assets.open("${modelName}.json").bufferedReader().use {
          Gson().fromJson(it, JsonArray::class.java).map(JsonElement::toString)
        }
        else -> modelData.split(",")
      }
      if (raw.size != 12) {
        throw RuntimeException("Not valid model")
      }
      for (i in 0..11) {
        rates[i] = raw[i].toDouble() * 100
        divisors[i] = 100
      }
    } catch (e: Exception) {
      for (i in 0..11) {
        rates[i] = 0.0
        divisors[i] = 1
      }
    }
  }

  /**
   * A zero divisor returns the numerator unchanged instead of dividing by zero.
   */
  private fun divide(numerator: Double, denominator: Int): Double {
    if (0 == denominator) {
      return numerator
    }
    return numerator / denominator
  }
}
