/*
 * Models ad slot settings as a closed set of ad kinds, each with a unit id, placement and
 * position, and turns them into Gson JSON objects. Each subclass overrides toJson to add its own
 * keys and writes the enum's string value, not the enum name. toString returns that JSON text, so
 * logging an ad shows its serialized form.
 */
package app.ads

import com.google.gson.JsonObject

sealed class AdUnit(val unitId: String, @JvmField val placement: Placement, @JvmField val position: Position) {
    class BannerAd(unitId: String, placement: Placement, position: Position) :
        AdUnit(unitId, placement, position) {
        override fun toJson(): JsonObject {
            return JsonObject().apply {
                addProperty("unitId", unitId)
                addProperty("placement", placement.placement)
                addProperty("position", position.position)
            }
        }
    }

    class InterstitialAd(
        unitId: String,
        placement: Placement,
        position: Position,
        val interstitialFirst: Int,
        val interstitialBetween: Int,
        val interstitialPerSession: Int,
        val interstitialSizes: List<Pair<Int, Int>>
    ) : AdUnit(unitId, placement, position) {
        /**
         * Writes no position key, unlike the other two kinds. Each size pair becomes "first x
         * second" text, so [(320,480),(768,1024)] yields "320x480,768x1024", and an empty list
         * yields an empty string.
         */
        override fun toJson(): JsonObject {
            return JsonObject().apply {
                addProperty("unitId", unitId)
                addProperty("placement", placement.placement)
                addProperty("interstitialFirst", interstitialFirst)
                addProperty("interstitialBetween", interstitialBetween)
                addProperty("interstitialPerSession", interstitialPerSession)
                addProperty("interstitialSizes",
                    interstitialSizes.map { "${it.first}x${it.second}" }.joinToString(",")
                )
            }
        }
    }

    class InlineAd(unitId: String, placement: Placement, position: Position, val inlinePosition: Int) :
        AdUnit(unitId, placement, position) {
        override fun toJson(): JsonObject {
            return JsonObject().apply {
                addProperty("unitId", unitId)
                addProperty("placement", placement.placement)
                addProperty("position", position.position)
                addProperty("inlinePosition", inlinePosition)
            }
        }
    }

    /**
     * The base version returns an empty object, and every subclass shown here overrides it.
     */
    open fun toJson(): JsonObject {
        return JsonObject()
    }

    override fun toString(): String {
        return toJson().toString()
    }
}
