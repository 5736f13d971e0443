/*
 * Pushes the service picked in the service spinner into the view model's selected-service
 * LiveData. ServiceSelectionObserver installs this listener and reads that value back to choose
 * the spinner's starting position.
 */
package app.publications2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.search.PublicationViewModel;
import com.evsanor.pressreader.android.core.Service;

public final class ServiceSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ArrayAdapter adapter;
    public final PublicationViewModel viewModel;

    public ServiceSelectedListener(ArrayAdapter adapter, PublicationViewModel viewModel) {
        this.adapter = adapter;
        this.viewModel = viewModel;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // setValue must run on the main thread, which is where spinner selection callbacks are
        // delivered.
        Service service = (Service) adapter.getItem(position);
        viewModel.getSelectedService().setValue(service);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
