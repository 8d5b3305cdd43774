/*
 * Interpolator that follows a path from (0,0) to (1,1). The constructor samples the path at evenly
 * spaced arc lengths into parallel x and y arrays. getInterpolation then finds the two samples
 * around the input by binary search and interpolates y linearly between them. The float
 * constructors build a quadratic or cubic curve with those fixed endpoints.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class PathInterpolator implements Interpolator {
  public final float[] xs;
  public final float[] ys;

  public static final float PRECISION = 0.002f;

  
  public PathInterpolator(float controlX, float controlY) {
      this(createQuadPath(controlX, controlY));
  }

  
  public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
      this(createCubicPath(controlX1, controlY1, controlX2, controlY2));
  }

  public static Path createQuadPath(float controlX, float controlY) {
      Path path = new Path();
      path.moveTo(0, 0);
      path.quadTo(controlX, controlY, 1f, 1f);
      return path;
  }

  public static Path createCubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
      Path path = new Path();
      path.moveTo(0, 0);
      path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
      return path;
  }

  public PathInterpolator(Path path) {
      PathMeasure pathMeasure = new PathMeasure(path, false);
      float pathLength = pathMeasure.getLength();
      // One sample per 0.002 of length, plus one: a straight diagonal of length about 1.414 gives
      // 707 + 1 = 708 points.
      int numPoints = (int) (pathLength / PRECISION) + 1;

      float[] xPoints = new float[numPoints];
      float[] yPoints = new float[numPoints];
      float[] position = new float[2];
      for (int i = 0; i < numPoints; i++) {
          // The first sample lies at distance 0 and the last at the full length.
          float distance = (i * pathLength) / (numPoints - 1);
          pathMeasure.getPosTan(distance, position, null);

          xPoints[i] = position[0];
          yPoints[i] = position[1];
      }
      xs = xPoints;
      ys = yPoints;
  }

  
  @Override
  public float getInterpolation(float x) {
      if (x <= 0) {
          return 0;
      } else if (x >= 1) {
          return 1;
      }
      // Do a binary search for the correct x to interpolate between.
      int startIndex = 0;
      int endIndex = xs.length - 1;

      // The search assumes xs never decreases, that is, the path never moves back in x; it stops
      // when the two indices are adjacent.
      while (endIndex - startIndex > 1) {
          int midIndex = (startIndex + endIndex) / 2;
          if (x < xs[midIndex]) {
              endIndex = midIndex;
          } else {
              startIndex = midIndex;
          }
      }

      float xRange = xs[endIndex] - xs[startIndex];
      // Two samples with the same x would divide by zero, so the lower sample's y is returned.
      if (xRange == 0) {
          return ys[startIndex];
      }
      float tInRange = x - xs[startIndex];
      float fraction = tInRange / xRange;

      float startY = ys[startIndex];
      float endY = ys[endIndex];
      // Example: xs 0.4 and 0.5, ys 0.3 and 0.5, x 0.45 give fraction 0.5 and a result of 0.4.
      return startY + (fraction * (endY - startY));
  }
}
