package com.evsanor.pressreader.android.publications.model

import app.access.PublicationMetadata

import java.io.Serializable
import java.util.Date

data class FeaturedDocument(
    val data: Document
) :
    PublicationMetadata,
    Serializable {

    /**
     * Featured documents carry no version, supplements or issue date, so these members hold fixed
     * defaults.
     */
    override val expungeVersion: String = ""
    override fun hasSupplements(): Boolean = false

    override var isRadioSupported: Boolean = false
        private set
    override var serviceName: String? = null
        private set
    override var schedule: String? = null
        private set
    override val isFree: Boolean = true

    override val title: String = data.title
    /**
     * Without a thumbnail the preview id is an empty string and the size is 0.
     */
    override val previewUrl: String = data.thumbnail?.imageId ?: ""
    /**
     * The numeric id becomes the cid text, for example 42 becomes "42".
     */
    override val cid: String = data.id.toString()
    val previewWidth : Int = data.thumbnail?.width ?: 0
    val previewHeight : Int = data.thumbnail?.width ?: 0
    /**
     * The issue date is the epoch, not a real publication date.
     */
    override val issueDate: Date = Date(0L)
    override var enableSmart: Boolean = false
        private set
    override var issueVersion: Int = 0
        private set
}
