package bookmarks

import io.reactivex.subjects.PublishSubject

/**
 * Follow state of the interest shown on screen, shared by the screens that show it: true once it
 * is followed, false once it is not.
 */
class FollowStates private constructor() {
    private val changes: PublishSubject<Boolean> = PublishSubject.create()

    /** Later follow state changes; none is replayed to a new observer. */
    val stateChanges: jk.p_2<Boolean>
        get() = jk.p_2.from(changes)

    companion object {
        @JvmStatic
        val instance = FollowStates()
    }
}
