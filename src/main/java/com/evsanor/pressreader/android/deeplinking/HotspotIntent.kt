package com.evsanor.pressreader.android.deeplinking

import android.content.Intent

/**
 * The result of a hotspot sign-in link: nothing to open, the sign-in runs on its own and the app
 * stays where it is.
 */
class HotspotIntent : Intent()
