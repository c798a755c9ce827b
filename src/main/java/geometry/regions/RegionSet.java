/*
 * Builds scored rects around a point or rect, clipped to an image size, and then ranks or
 * reprojects them. build returns the primary rect plus an optional wider context rect. transform
 * maps each rect through a Projection. toResults sorts by descending score and turns each rect
 * into a result. toResults sorts the public regions list in place.
 */
package geometry.regions;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.otaliastudios.cameraview.size.Size;

public class RegionSet {
   public final List<ScoredRect> regions;

   public RegionSet(List<ScoredRect> regions) {
      this.regions = regions;
   }

   public static RegionSet build(Size size, RectF rect, int score, boolean fullContext) {
      List<ScoredRect> regions = new ArrayList<ScoredRect>();
      PointF center = new PointF(rect.centerX(), rect.centerY());
      float width = rect.width();
      float height = rect.height();
      regions.add(new ScoredRect(rect, score));
      if (fullContext) {
         // Adds a larger rect around the same center with a tenth of the score.
         RectF outerRect = rectAround(center, 1.5F * width, 1.5F * height);
         // A score of 15 gives Math.round(1.5F), which is 2.
         regions.add(new ScoredRect(outerRect, Math.round(0.1F * (float)score)));
      }

      List<ScoredRect> clipped = new ArrayList<ScoredRect>();

      // A rect lying wholly outside the 0..width by 0..height bounds comes back inverted, with
      // left above right, rather than being dropped.
      for (ScoredRect scoredRegion : regions) {
         clipped.add(scoredRegion.clipTo(size));
      }

      return new RegionSet(clipped);
   }

   public static RegionSet buildAround(Size size, PointF point) {
      return buildNear(size, point, 1000);
   }

   public static RegionSet buildNear(Size size, PointF point, int score) {
      // Five percent of size.getWidth() by size.getHeight(), so 1000 by 2000 gives a 50 by 100 rect.
      RectF rect = rectAround(point, 0.05F * size.getWidth(), 0.05F * size.getHeight());
      return build(size, rect, score, true);
   }

   public <T> List<T> toResults(int maxResults, Projection<T> projection) {
      List<T> results = new ArrayList<T>();
      // The sort is stable, so an equal-scoring context rect stays behind the primary one; every
      // region is mapped before truncation, and the returned subList is a view of the results
      // list.
      Collections.sort(this.regions);

      for (ScoredRect scoredRegion : this.regions) {
         results.add(projection.mapRect(scoredRegion.rect, scoredRegion.score));
      }

      return results.subList(0, Math.min(maxResults, results.size()));
   }

   public RegionSet transform(Projection projection) {
      List<ScoredRect> regions = new ArrayList<ScoredRect>();

      for (ScoredRect existingRegion : this.regions) {
         regions.add(existingRegion.transform(projection));
      }

      return new RegionSet(regions);
   }

   /**
    * For center x 100 and width 50, left is 75 and right is 125.
    */
   public static RectF rectAround(PointF point, float width, float height) {
      return new RectF(point.x - width / 2.0F, point.y - height / 2.0F, point.x + width / 2.0F,
              point.y + height / 2.0F);
   }
}
