/*
 * Converts a scored rect into a T and maps single points.
 */
package geometry.regions;

import android.graphics.PointF;
import android.graphics.RectF;

public interface Projection<T> {
   T mapRect(RectF rect, int score);

   PointF mapPoint(PointF point);
}
