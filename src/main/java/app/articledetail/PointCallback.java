/*
 * Callback receiving an integer id with an updated Point.
 */
package app.articledetail;

import android.graphics.Point;

public interface PointCallback {
    void onPointChanged(int id, Point point);
}
