package support.base

import io.piano.android.id.models.PianoIdToken

/**
 * A sign-in that ended with a token.
 */
class TokenResult(@JvmField val token: PianoIdToken) : AbstractMarkerBase()
