package keycodes

import java.io.File

/**
 * The files of key codes handed to the document reader.
 */
object KeyCodeFiles {

    /** Deletes the file once its key codes have been taken in. */
    fun remove(file: File) {
        file.delete()
    }
}
