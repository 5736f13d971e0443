package widgets;

import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

/**
 * The views of a title row: the title text and the marks shown at its start and its end.
 */
public final class TitleHolder {
    public final TextView title;
    public final View startView;
    public final View endView;

    public TitleHolder(View root) {
        title = (TextView) root.findViewById(R.id.title);
        startView = root.findViewById(R.id.title_start);
        endView = root.findViewById(R.id.title_end);
    }
}
