package files

import streams.StreamUtils
import java.io.InputStream

/**
 * The whole stream read as UTF-8 text; the stream is closed afterwards.
 */
fun InputStream.readString(): StringBuilder = use { StreamUtils.readText(it) }
