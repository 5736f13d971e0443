package files

import streams.StreamUtils
import java.io.File

/**
 * Writes this text to the file as UTF-8, replacing what it held.
 */
fun String.writeToFile(file: File) = StreamUtils.writeText(this, file)
