/*
 * Converts reader view settings between a flat string map and ViewSettings. fromJson first logs
 * the whole input map under the "Navigator" tag, then reads each known key. toJson writes back
 * only the properties that are non-null, so a missing setting leaves no key in the map rather than
 * an empty value.
 */
package io.jalbetix.androidsdk.navigator

import android.util.Log

import settings.ViewSettings

class ViewSettingsAdapter {
    fun fromJson(input: Map<String, String>): ViewSettings {
        Log.d("Navigator", input.toString())
        // A number that fails to parse, such as "12px", becomes null just like a missing key. A
        // mode string that is not recognized also maps to null, and matching is case-sensitive, so
        // "Auto" gives null.
        return ViewSettings(
            columnGap = input["column-gap"]?.toIntOrNull(),
            columnMax = input["column-max"]?.toIntOrNull(),
            columnMin = input["column-min"]?.toIntOrNull(),
            fontSize = input["font-size"]?.toIntOrNull(),
            fontFamily = input["font-family"],
            spreadMode = when (input["spread-mode"]) {
                "auto" -> SpreadMode.Auto
                "single" -> SpreadMode.Single
                "double" -> SpreadMode.Double
                else -> null
            },
            readingMode = when (input["reading-mode"]) {
                "day" -> Theme.Day
                "night" -> Theme.Night
                "sepia" -> Theme.Sepia
                else -> null
            },
        )
    }

    /**
     * Builds a new HashMap on every call, and the order of its keys is unspecified.
     */
    fun toJson(obj: ViewSettings): Map<String, String> = HashMap<String, String>().also { map ->
        obj.columnGap?.let { 
            map["column-gap"] = it.toInt().toString()
        }
        obj.columnMax?.let {
            map["column-max"] = it.toInt().toString()
        }
        obj.columnMin?.let {
            map["column-min"] = it.toInt().toString()
        }
        obj.fontSize?.let {
            map["font-size"] = it.toInt().toString()
        }
        obj.fontFamily?.let {
            map["font-family"] = it
        }
        obj.spreadMode?.let {
            map["spread-mode"] = it.string
        }
        obj.readingMode?.let {
            map["reading-mode"] = it.string
        }
    }
}
