/*
 * Converts between a LocalizedString and a flat JSON object that maps language keys to strings,
 * using an empty-string key to mark a NonLocalized value.
 */
package io.jalbetix.androidsdk.publication

import com.squareup.moshi.JsonReader
import io.jalbetix.androidsdk.publication.LocalizedString

class LocalizedStringAdapter  {

  fun fromJson(input: JsonReader): LocalizedString {
    @Suppress("UNCHECKED_CAST")
    val map: Map<String, String> = input.readJsonValue() as Map<String, String>

    return when {
      // The empty key wins over all others, e.g. {"":"x","en":"Hi"} gives NonLocalized("x") and
      // drops "en".
      map.containsKey("") -> NonLocalized(map[""] ?: error("Cannot parse Localized String as Map"))
      else -> Localized(map)
    }
  }

  fun toJson(value: LocalizedString): String {
    return when (value) {
      is NonLocalized -> """{ "": "${escape(value.value)}"}"""
      is Localized ->
        buildString {
          append('{')
          // Keys and values are escaped as JSON strings, e.g. entries {"en":"Hi"} give
          // {"en":"Hi"}.
          append(value.entries.map { """"${escape(it.key)}":"${escape(it.value)}"""" }.joinToString(","))
          append('}')
        }
    }
  }

  private fun escape(s: String): String = buildString {
    for (c in s) {
      when (c) {
        '"' -> append("\\\"")
        '\\' -> append("\\\\")
        '\n' -> append("\\n")
        '\r' -> append("\\r")
        '\t' -> append("\\t")
        else -> if (c < ' ') append(String.format("\\u%04x", c.code)) else append(c)
      }
    }
  }
}
