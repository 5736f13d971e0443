package tocdata

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem

/**
 * Asks for the table of contents of one issue.
 */
class TocRequest(val item: MyLibraryItem)
