package app.more

import android.widget.ImageView
import com.evsanor.pressreader.android.core.Service

/**
 * A screen of the More section (the section list or the account details shown in it).
 */
interface MoreView {

    /** The image the account's avatar is shown in. */
    val avatarView: ImageView

    /** Told when an account is added; screens that keep no account list ignore it. */
    fun onServiceAdded(service: Service) {
    }
}
