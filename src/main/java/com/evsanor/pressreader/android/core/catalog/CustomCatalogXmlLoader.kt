/*
 * Ties a catalog's service to cleanup and publication data. Publication is a Moshi-mapped record,
 * CatalogLoadedEvent pairs a possibly null catalog with its publications, and deleteCatalogData
 * runs four steps on one database, all keyed by the loader's service id.
 */
package com.evsanor.pressreader.android.core.catalog

import android.database.sqlite.SQLiteDatabase
import app.task.ServiceLocator
import app.storage.MyLibraryDocumentItem
import app.storage.ViewModelModule
import com.evsanor.pressreader.android.core.Service
import com.squareup.moshi.JsonClass

class CustomCatalogXmlLoader(catalog: Catalog) {
    val service: Service = catalog.service

    /**
     * generateAdapter = true makes Moshi use the generated adapter; all six properties are
     * non-null, so each must be present in the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Publication(
        val cid: String,
        val tag: String,
        val categories: List<String>,
        val supplements: List<String>,
        val editions: List<String>,
        val nightEdition: String
    )

    companion object {
        @JvmStatic
        fun deleteCatalogData(loader: CustomCatalogXmlLoader, database: SQLiteDatabase) {
            MyLibraryDocumentItem.search(database, loader.service.serviceId)
            ServiceLocator.getInstance().purchases.search(database, loader.service.serviceId)
            ViewModelModule.deleteData(database, loader.service.serviceId)
            // Removes every newspaper_edition row whose service_id equals the loader's id, such as
            // service_id=42; the deleted count is ignored.
            database.delete("newspaper_edition", "service_id=${loader.service.serviceId}", null)
        }
    }

    data class CatalogLoadedEvent(
        val catalog: Catalog?,
        val publications: List<Publication>
    )
}
