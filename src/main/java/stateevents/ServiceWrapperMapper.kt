package stateevents

import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Function

/**
 * Typed face of ServiceWrapperRefreshMapper: refreshes and saves the wrapped service, then returns it.
 */
object ServiceWrapperMapper : Function<ServiceWrapper, Service> {

    override fun apply(wrapper: ServiceWrapper): Service =
        ServiceWrapperRefreshMapper.INSTANCE.apply(wrapper) as Service
}
