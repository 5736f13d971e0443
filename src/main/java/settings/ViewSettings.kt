package settings

import io.jalbetix.androidsdk.navigator.SpreadMode
import io.jalbetix.androidsdk.navigator.Theme

/**
 * How the reader's navigator lays out a publication; a null setting is left to the navigator.
 */
data class ViewSettings(
    val columnGap: Int? = null,
    val columnMax: Int? = null,
    val columnMin: Int? = null,
    val fontSize: Int? = null,
    val fontFamily: String? = null,
    val spreadMode: SpreadMode? = null,
    val readingMode: Theme? = null,
)
