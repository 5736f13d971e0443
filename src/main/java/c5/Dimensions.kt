package c5

import display.DensityUtils

/** This many density-independent pixels, in whole screen pixels. */
val Int.dp: Int
    get() = DensityUtils.dpToPx(this)

/** This many density-independent pixels, in screen pixels as a float. */
val Int.dpF: Float
    get() = DensityUtils.dpToPxFloat(this)
