/*
 * Wraps a Document so it can be used as PublicationMetadata. Title, id and thumbnail come from the
 * Document, while every other property returns a fixed default, such as free, no supplements and
 * an epoch issue date.
 */
package com.evsanor.pressreader.android.publications.model

import app.access.PublicationMetadata

import java.io.Serializable
import java.util.Date

data class FeaturedDocument(
    val data: Document
) :
    PublicationMetadata,
    Serializable {

    override fun getExpungeVersion(): String = ""
    override fun hasSupplements(): Boolean = false

    override fun isRadioSupported(): Boolean = false
    override fun getServiceName(): String? = null
    override fun getSchedule(): String? = null
    override fun isFree(): Boolean = true

    override fun getTitle(): String = data.title
    /**
     * A missing thumbnail gives an empty preview URL rather than null.
     */
    override fun getPreviewUrl(): String = data.thumbnail?.imageId ?: ""
    override fun getCid(): String = data.id.toString()
    /**
     * Both dimensions are read once at construction and fall back to 0 when there is no thumbnail.
     */
    val previewWidth : Int = data.thumbnail?.width ?: 0
    val previewHeight : Int = data.thumbnail?.height ?: 0
    override fun getIssueDate(): Date = Date(0L)
    override fun getEnableSmart(): Boolean = false
    override fun getIssueVersion(): Int = 0
}
