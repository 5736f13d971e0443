package display

/** This many density-independent pixels, in screen pixels. */
fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)

/** This many density-independent pixels, in screen pixels (named apart from dpToPx(Int) on the JVM). */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

/** This many density-independent pixels, in screen pixels. */
fun toPixels(dp: Int): Int = DensityUtils.toPixels(dp)
