package com.evsanor.pressreader.android.publications.model

/**
 * How a hub section orders its publications.
 */
enum class Sort {
    Rate,
    Alpha,
    Order,
    Date,
}
