/*
 * Holds the ordered sections of a publications hub and chooses which list applies. parse reads
 * JSON that is either one section object or an array of sections. Two raw resources are parsed
 * lazily on first access, and a fixed default list is built in code. The pubHubConfiguration
 * getter checks the explorer setting on each read and returns either the parsed explorer resource
 * or the default.
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.holamx.ipad.stdviewer.R
import app.task.ServiceLocator
import util.FileUtil

data class PubHubConfiguration(
    val items: List<Section>,
) {

    companion object {
        /**
         * Empty text gives an empty configuration. Text starting with '{' is read as one section
         * and wrapped in a list. Anything else is read as an array, so leading whitespace before
         * '{' goes down the array path.
         */
        fun parse(json: String): PubHubConfiguration = when {
            json.isEmpty() -> PubHubConfiguration(emptyList())
            json.startsWith("{") -> {
                val section = Gson().fromJson(json, Section::class.java)
                PubHubConfiguration(listOf(section))
            }

            else -> {
                // The anonymous TypeToken subclass keeps the generic List<Section> type so Gson
                // can read it.
                val typeToken = object : TypeToken<List<Section>>() {}.type
                val list: List<Section> = Gson().fromJson(json, typeToken)
                PubHubConfiguration(list)
            }
        }

        /**
         * Read and parsed once, on first access, then cached. The ServiceLocator context must be
         * available by then, and use closes the stream.
         */
        val oem_home by lazy {
            with(ServiceLocator.getInstance().context) {
                this.resources
                    .openRawResource(R.raw.home_config)
                    .use { parse(FileUtil.readStream(it).toString()) }
            }
        }

        val oem_explorer by lazy {
            with(ServiceLocator.getInstance().context) {
                this.resources
                    .openRawResource(R.raw.pubhub_config)
                    .use { parse(FileUtil.readStream(it).toString()) }
            }
        }

        /**
         * Built when the companion is initialised. Sort varies by section: Rate for top
         * newspapers, Alpha for categories, and Date for my publications. Category buttons hide
         * their title.
         */
        val default = PubHubConfiguration(
            listOf(
                Section(type = Type.Recommended, sort = Sort.Order),
                Section(type = Type.HotSpot, sort = Sort.Order),
                Section(type = Type.MyPublications, sort = Sort.Date),
                Section(type = Type.TopNewspapers, sort = Sort.Rate),
                Section(type = Type.TopMagazines, sort = Sort.Rate),
                Section(type = Type.Books, sort = Sort.Rate),
                Section(type = Type.LinkedServices, sort = Sort.Alpha),
                Section(type = Type.RecentlyRead, sort = Sort.Date),
                Section(type = Type.CategoryButtons, sort = Sort.Alpha, show_title = false),
                Section(type = Type.Categories, sort = Sort.Alpha)
            )
        )

        val pubHubConfiguration: PubHubConfiguration
            get() = if (ServiceLocator.getInstance().settings.settings.isOemExplorer) {
                oem_explorer
            } else {
                default
            }
    }
}
