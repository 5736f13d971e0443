package stateevents

import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Function

/**
 * Typed face of ServiceKeyRefreshMapper: refreshes and saves the key's service, then returns it.
 */
object ServiceKeyMapper : Function<ServiceKey, Service> {

    override fun apply(key: ServiceKey): Service =
        ServiceKeyRefreshMapper.INSTANCE.apply(key) as Service
}
