/*
 * Action that, when ServiceLookup returns a service, fetches that service's thumbnail URL and
 * posts it to the view model's imageUrl.
 */
package app.catalog6;

import com.evsanor.pressreader.android.core.Service;

import app.account3.ServiceLookup;
import app.catalog2.ImageUrlService;
import io.reactivex.functions.Action;

public final class ServiceRefreshTask implements Action {
	public final BundlesViewModelFactory viewModel;

	@Override
	public final void run() {
		Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
		if(service != null) {
			// blockingGet holds the thread running this action until the URL arrives; postValue
			// then hands it to observers on the main thread.
			String url = (String) ImageUrlService.getThumbnailUrl(service).blockingGet();
			viewModel.imageUrl.postValue(url);
		}
	}

	public ServiceRefreshTask(BundlesViewModelFactory bundlesviewmodelfactory) {
		viewModel = bundlesviewmodelfactory;
	}
}
