/*
 * Controller whose view is only the inflated empty layout, created unattached so the framework
 * adds it. Kotlin checks throw if the inflater, the container or the inflated view is null.
 */
package app.articledetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewFragment extends BaseController {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");

        View view = inflater.inflate(R.layout.viewcontroller_empty, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_empty, container, false)");

        return view;
    }
}
