/*
 * Rebuilds the service selection header each time the view model's latest newspaper changes. It
 * gathers that newspaper's services through MyLibraryManager. It then either shows a spinner of
 * them with bottom padding, wiring ServiceSelectedListener to report picks, or hides the spinner
 * and removes the padding. PublicationDetailsAdapter registers it for the service selection header
 * row.
 */
package app.publications2;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import app.access.MyLibraryManager;
import app.account3.ServiceLookup;
import app.search.PublicationViewModel;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout;

import java.util.ArrayList;

public final class ServiceSelectionObserver<T> implements Observer<Newspaper> {

    public final AutoDownloadViewHolder holder;
    public final PublicationViewModel viewModel;


    public ServiceSelectionObserver(AutoDownloadViewHolder itemViewHolder, PublicationViewModel model) {
        this.holder = itemViewHolder;
        this.viewModel = model;
    }

    @Override
    public void onChanged(Newspaper newspaper) {
        Newspaper latest = newspaper;
        AutoDownloadViewHolder holder = this.holder;
        PublicationViewModel viewModel = this.viewModel;
        ArrayList services = new ArrayList();
        // The entry carries the newspaper's own service into collectServices; its defaultService
        // is read below as a fallback selection.
        MyLibraryManager.LibraryEntry libEntry = new MyLibraryManager.LibraryEntry();
        libEntry.newspaperService = latest.service;
        MyLibraryManager.collectServices(latest, null, services, libEntry);
        ServiceSelectionFrameLayout picker = holder.itemView.findViewById(R.id.service_selection_root);
        Spinner serviceSpinner = holder.itemView.findViewById(R.id.service_spinner);
        // The picker is shown only when the view model has no fixed service and there is a real
        // choice. With one service, or with a fixed service, the spinner is hidden and the padding
        // is reset to 0.
        if (viewModel.getService() == null && services.size() > 1) {
            serviceSpinner.setVisibility(View.VISIBLE);
            View view = holder.itemView;
            Context context = view.getContext();
            // Bottom padding, taken from the publication cell spacing dimension, separates the
            // visible spinner from the cells below it.
            picker.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));

            View holderView = holder.itemView;
            Context holderContext = holderView.getContext();
            ArrayAdapter serviceAdapter = new ArrayAdapter(holderContext, android.R.layout.simple_spinner_item, services);
            serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            serviceSpinner.setAdapter(serviceAdapter);
            serviceSpinner.setOnItemSelectedListener(new ServiceSelectedListener(serviceAdapter, viewModel));
            // The starting selection comes first from the value already chosen in the view model,
            // then from the library entry's default, then from the ServiceLookup result.
            Service currentService = viewModel.getSelectedService().getValue();
            if (currentService == null) {
                currentService = libEntry.defaultService;
            }
            Service toSelect = currentService != null ? currentService : ServiceLookup.getService("ServiceLocator.getInstance()");
            // Passing false sets the position without animation.
            serviceSpinner.setSelection(serviceAdapter.getPosition(toSelect), false);
        } else {
            serviceSpinner.setVisibility(View.GONE);
            picker.setPadding(0, 0, 0, 0);
        }
    }
}
