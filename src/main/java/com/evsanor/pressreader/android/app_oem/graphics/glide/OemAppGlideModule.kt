package com.evsanor.pressreader.android.app_oem.graphics.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import h3.h_2

class OemAppGlideModule : f3.a_2() {
    override fun a(context: Context, builder: GlideBuilder) {
        // The options are built once here, when the builder is configured, rather than for each
        // load.
        val requestOptions = h_2().A(w2.a_2.b, 30000)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
