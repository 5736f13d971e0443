/*
 * Sets a default HTTP timeout of 30000 milliseconds on every Glide request, applied once when
 * Glide builds its defaults through this app module.
 */
package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions

class OemAppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions().set(com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.TIMEOUT, 30000)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
