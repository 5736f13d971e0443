/*
 * Shows the settings sections as a single-choice list whose rows, in order, come from
 * SettingsFragment.sectionIds. Each row is labelled by its section id. Tapping a row passes that
 * id to the registered OnSectionSelectedListener; with no listener, taps do nothing. Building the
 * view simulates a click at selectedPosition, so a listener set beforehand receives the initial
 * section right away.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.holamx.ipad.stdviewer.R;

import app.articledetail.SettingsFragment;

/**
 * This represents the settings menu.
 */
public class SettingsMenuFragment extends Fragment {
    /**
     * A row index, not a section id; it defaults to the first row.
     */
    public int selectedPosition = 0;
    public OnSectionSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position maps to a section id; for example, position 0 sends
                    // sectionIds[0].
                    listener.onSectionSelected(SettingsFragment.sectionIds[position]);
                }
            }
        });

        listView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new row instead of reusing convertView.
                View view = View.inflate(getActivity(), R.layout.settings_menu_list_item, null);
                TextView textView = (TextView) view.findViewById(com.facebook.core.R.id.title);
                // Ids 1 to 6 have labels; any other id keeps the layout's default title text.
                switch (SettingsFragment.sectionIds[position]) {
                    case 1:
                        textView.setText(R.string.general);
                        break;
                    case 2:
                        textView.setText(R.string.reading);
                        break;
                    case 3:
                        textView.setText(R.string.hotspots);
                        break;
                    case 4:
                        textView.setText(R.string.information);
                        break;
                    case 5:
                        textView.setText(R.string.for_publishers);
                        break;
                    case 6:
                        textView.setText("DEBUG MODE");
                        break;
                }

                return view;
            }

            @Override
            public Object getItem(int position) {
                // Rows carry no item object or id; click handling uses only the position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                return SettingsFragment.sectionIds.length;
            }
        });

        // In single-choice mode, performItemClick both marks the row checked and fires the click
        // listener, so it must follow setAdapter and setOnItemClickListener.
        listView.performItemClick(listView, selectedPosition, 0);

        return listView;
    }

    public interface OnSectionSelectedListener {
        void onSectionSelected(int section);

    }

    /**
     * Set this before onCreateView so the initial simulated click reaches the listener.
     */
    public void setOnSectionSelectedListener(OnSectionSelectedListener listener) {
        this.listener = listener;
    }
}
