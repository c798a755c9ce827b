/*
 * Pairs a rect with an int score and orders pairs by descending score, so sorting puts the highest
 * score first. intersect, clipTo and transform each build a new RectF and keep the score. clipTo
 * bounds the rect to 0..width by 0..height. transform takes the bounding box of the four mapped
 * corners.
 */
package geometry.regions;

import android.graphics.PointF;
import android.graphics.RectF;

import com.otaliastudios.cameraview.size.Size;

public class ScoredRect implements Comparable<ScoredRect> {
   public final RectF rect;
   public final int score;

   public ScoredRect(RectF rect, int score) {
      this.rect = rect;
      this.score = score;
   }

   public ScoredRect intersect(RectF rect2) {
      RectF result = new RectF();
      result.set(Math.max(rect2.left, this.rect.left), Math.max(rect2.top, this.rect.top), Math.min(rect2.right, this.rect.right), Math.min(rect2.bottom, this.rect.bottom));
      return new ScoredRect(result, this.score);
   }

   public ScoredRect clipTo(Size size) {
      return this.intersect(new RectF(0.0F, 0.0F, size.getWidth(), size.getHeight()));
   }

   public int compareByScore(ScoredRect other) {
      // Integer compareTo gives -1, 0 or 1, so negating it cannot overflow; score 5 against 3
      // yields -1, which places 5 first.
      return -Integer.valueOf(this.score).compareTo(other.score);
   }

   @Override
   public int compareTo(ScoredRect other) {
      return this.compareByScore(other);
   }

   // Maps the four corners and returns their bounding box.
   public ScoredRect transform(Projection projection) {
      // Starts inverted at the float extremes, so the first mapped corner sets all four edges.
      RectF result = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -3.4028235E38F, -3.4028235E38F);
      PointF point = new PointF();
      point.set(this.rect.left, this.rect.top);
      point = projection.mapPoint(point);
      this.expandToInclude(result, point);
      point.set(this.rect.right, this.rect.top);
      point = projection.mapPoint(point);
      this.expandToInclude(result, point);
      point.set(this.rect.right, this.rect.bottom);
      point = projection.mapPoint(point);
      this.expandToInclude(result, point);
      point.set(this.rect.left, this.rect.bottom);
      this.expandToInclude(result, projection.mapPoint(point));
      return new ScoredRect(result, this.score);
   }

   /**
    * Mutates the passed rect rather than returning a new one.
    */
   public final void expandToInclude(RectF rect, PointF point) {
      rect.left = Math.min(rect.left, point.x);
      rect.top = Math.min(rect.top, point.y);
      rect.right = Math.max(rect.right, point.x);
      rect.bottom = Math.max(rect.bottom, point.y);
   }
}
