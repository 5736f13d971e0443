/*
 * When a touch ends on the view, opens the catalog-or-home page with an all-publications filter in
 * the host's tab router. Every event is consumed, including down and move.
 */
package app.publications

import android.view.MotionEvent
import android.view.View
import app.catalog.filters.NewspaperFiltersKt.createAllFilter
import app.navigation3.NavigationHost as ConductorActivity

class HubTouchListener(
    val hubController: PublicationsHubViewController
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hubController.pageController.openCatalogOrHome(
                (hubController.activity as ConductorActivity).tabRouter,
                false,
                createAllFilter(),
                false
            )
        }
        return true
    }

}
