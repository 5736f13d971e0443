package display

/** This many density-independent pixels, in screen pixels. */
fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)

/** This many density-independent pixels, in screen pixels. */
fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

/** This many density-independent pixels, in screen pixels. */
fun toPixels(dp: Int): Int = DensityUtils.toPixels(dp)
