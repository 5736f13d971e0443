// Stands in for the over-scroll effect decorator of the overscroll-decor library (the object that reports over-scroll states).
package app.overscroll;

import android.view.View;

public interface OverScrollDecor {
    /** The view the effect is attached to. */
    View getView();
}
